/*
 * Shows a camera's audio stream settings as a list of rows and sends edits back to the device. On
 * the first resume it requests the current values and shows a loading dialog. The "AudioStream"
 * notification closes that dialog and rebuilds the rows. The adapter calls createHolder and
 * updateHolder for each row; sliders and picker dialogs write straight into audioStreamModel, and
 * willEnterEditMode sends that model back. Multi-channel devices go through LuDataCenter transfer
 * requests for channel channelID - 1. Other devices get cmd902 text commands, plus an
 * intercom-mode request when AEC is supported. ResponseStatus notifications report whether a save
 * succeeded.
 */
package com.jalvidor.mykj.Activity.Settings.Encode;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.SeekBar;

import androidx.viewbinding.ViewBinding;

import com.echosoft.gcd10000.core.global.DevicesManage;
import com.jalvidor.mykj.Activity.Settings.TCGLOBAL_BasicSettingActivity;
import com.jalvidor.mykj.Adapter.ListViewItems.LuGeneralItemViewHolde;
import com.jalvidor.mykj.Adapter.ListViewItems.LuSliderItemViewHolde;
import com.jalvidor.mykj.Adapter.ListViewItems.LuTipStringItemViewHolde;
import com.jalvidor.mykj.Adapter.LuSettingAdapter;
import com.jalvidor.mykj.Adapter.LuSettingItem;
import com.jalvidor.mykj.DataCenter.LuDataCenter;
import com.jalvidor.mykj.DataCenter.Setting.hivideo_audioStreamModel;
import com.jalvidor.mykj.R;
import com.jalvidor.mykj.Tools.LuLog;
import com.jalvidor.mykj.Tools.LuUtils;
import com.jalvidor.mykj.View.LuActionBar;
import com.jalvidor.mykj.View.LuChoiseItemDialog;
import com.jalvidor.mykj.databinding.ActivityLuRootSettingBinding;
import com.smarx.notchlib.NotchScreenManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class LuAudioParamActivity extends TCGLOBAL_BasicSettingActivity implements  LuSettingAdapter.LuSettingAdapterCallback,LuDataCenter.LuDataCenterInterface{
    /**
     * Holds the same object as mCamModel.audioStreamModel, assigned in onCreate. Slider and picker
     * edits therefore change the camera model's object directly, and saveParam later reads those
     * edits.
     */
    hivideo_audioStreamModel audioStreamModel;
    private ActivityLuRootSettingBinding binding;
    /**
     * The cell ids are compile-time constants because updateHolder and itemClickedAction use them
     * as string switch labels. They are also the keys into mTitleMap.
     */
    private final String g_speak_type_cell = "g_speak_type_cell";
    private final String g_audio_method_cell = "g_audio_in_method_cell";
    private final String g_audio_codec_cell = "g_audio_codec_cell";
    private final String g_audio_in_volume_cell = "g_audio_in_volume_cell";
    private final String g_audio_out_volume_cell = "g_audio_out_volume_cell";
    private final String g_tip_info_cell = "g_tip_info_cell";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        applayCustomActionBar(getString(R.string.device_setting_audio_param));
        LuActionBar vv = (LuActionBar)mActionBar;
        // The right action-bar button gets the save icon; the save request itself is sent from
        // willEnterEditMode.
        vv.setNormalRightBtnSrc(R.mipmap.setting_save);

        // Full Screen & Notch Screen
        NotchScreenManager.getInstance().setDisplayInNotch(this);
        translucentStatusBar();

        hivideo_audioStreamModel tt = mCamModel.audioStreamModel;
        audioStreamModel = tt;
        setupSubviews();
        reloadData();
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_lu_root_setting;
    }

    @Override
    protected ViewBinding getViewBinding() {
        binding = ActivityLuRootSettingBinding.inflate(getLayoutInflater());
        return binding;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-registered on every resume so device notifications reach this screen. willReturnBack
        // clears it.
        LuDataCenter.getInstance().setInterface(this);
        // The device is queried only on the first appearance. The loading dialog is given this
        // activity, and a manual cancel comes back to onLuDialogManuleCancel, which leaves the
        // screen.
        if (mIsFirstAppear == true) {
            mIsFirstAppear = false;
            mDialog.showLoad(m_context, this, 0, -1L, null, true);
            loadDeviceInfo();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    @Override
    public void willReturnBack() {
        // The listener is cleared before leaving so later device notifications are not delivered
        // to this closing screen.
        LuDataCenter.getInstance().setInterface(null);
        super.willReturnBack();
    }

    @Override
    public void setupSubviews() {
        super.setupSubviews();
        mListAdapter = new LuSettingAdapter(m_context);
        // The adapter calls back into createHolder and updateHolder through this interface. Row
        // clicks are routed by position to itemClickedAction.
        mListAdapter.setInterface(this);
        binding.listview.setAdapter(mListAdapter);
        binding.listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                itemClickedAction(position);
            }
        });

        // Titles must be in mTitleMap before rows are bound, because updateHolder looks them up by
        // cell id.
        initTitleMap();
        reloadData();
    }

    public void reloadData() {
        // Rebuilds the rows under mDataList's lock. Cell types are 17 for a split row, 0 for a
        // picker or text row, 2 for a slider and 10 for a tip.
        synchronized (mDataList) {
            mDataList.clear();

            // The leading split row is added only for the g_oem_jalvidor build.
            if (LuUtils.g_current_oem == LuUtils.g_oem_jalvidor) {
                LuSettingItem item = new LuSettingItem(17, "g_general_split_cell", false);
                mDataList.add(item);
            }
            // Multi-channel devices get only the two volume sliders. Speak type, method and codec
            // are not shown for them.
            if (mCamModel.isMultiChannelDevice()){
                List<LuSettingItem> subitem4 = new ArrayList<LuSettingItem>();
                subitem4.add(new LuSettingItem(2, g_audio_in_volume_cell, true));
                subitem4.add(new LuSettingItem(2, g_audio_out_volume_cell, true));
                addSettingItems(mDataList, subitem4);
                LuSettingItem item = new LuSettingItem(17, "g_general_split_cell", false);
                mDataList.add(item);
            }else {
                // The speak-type row and its tip appear only when AEC is supported, matching the
                // intercom-mode GET in loadDeviceInfo. Otherwise the method, codec and volume
                // group comes first.
                if (mCamModel.supportAEC()) {
                    List<LuSettingItem> subitem = new ArrayList<LuSettingItem>();
                    subitem.add(new LuSettingItem(0, g_speak_type_cell, true));
                    addSettingItems(mDataList, subitem);
                    LuSettingItem tipItem = new LuSettingItem(10, g_tip_info_cell, false);
                    mDataList.add(tipItem);
                    LuSettingItem item = new LuSettingItem(17, "g_general_split_cell", false);
                    mDataList.add(item);
                }
                List<LuSettingItem> subitem3 = new ArrayList<LuSettingItem>();
                // audio method
                subitem3.add(new LuSettingItem(0, g_audio_method_cell, true));

                // audio codec
                subitem3.add(new LuSettingItem(0, g_audio_codec_cell, true));

                // audio in volume
                subitem3.add(new LuSettingItem(2, g_audio_in_volume_cell, true));

                // audio out volume
                subitem3.add(new LuSettingItem(2, g_audio_out_volume_cell, true));

                addSettingItems(mDataList, subitem3);

                LuSettingItem item = new LuSettingItem(17, "g_general_split_cell", false);
                mDataList.add(item);
            }

            mListAdapter.setDataList(mDataList);
        }
    }

    /**
     * The tip row also takes its text from this map, through its titleTextView.
     */
    public void initTitleMap() {
        // audio mode
        mTitleMap.put(g_audio_method_cell, getString(R.string.device_setting_audio_mothod));
        // audio codec
        mTitleMap.put(g_audio_codec_cell, getString(R.string.device_setting_audio_codec));
        // audio in volume
        mTitleMap.put(g_audio_in_volume_cell, getString(R.string.device_setting_audio_in_volume));
        // audio out volume
        mTitleMap.put(g_audio_out_volume_cell, getString(R.string.device_setting_audio_out_volume));

        mTitleMap.put(g_speak_type_cell, getString(R.string.speak_type_title));
        mTitleMap.put(g_tip_info_cell, getString(R.string.speak_type_tip));
    }

    /**
     * The multi-channel path tags the request "p2p_AudioStream" and uses a zero-based channel
     * index, so channelID 1 becomes 0. The other path sends the intercom-mode GET first when AEC
     * is supported, then the audio stream GET.
     */
    public void loadDeviceInfo() {
        if (mCamModel.isMultiChannelDevice()) {
            LuDataCenter.getInstance().transferRequestWithUrl("/Streams/AudioStream", "GET", channelID - 1, null, "p2p_AudioStream", mCamModel.devId);
        }else{
            if (mCamModel.supportAEC()) {
                DevicesManage.getInstance().cmd902(mCamModel.devId,"GET /System/DeviceIntercomMode","");
            }
            DevicesManage.getInstance().cmd902(mCamModel.devId,"GET /Streams/AudioStream","");
        }
    }

    @Override
    public void didReceiveNotificationForName(String name, String did, JSONObject capacity){
        // Notifications for any other device id are ignored.
        if (!did.equals(mCamModel.devId)) {
            return;
        }

        LuLog.d(TAG, "name: " + name + " capacity: " + capacity);

        // The reply only ends the loading state and rebuilds the rows; the bound rows then read
        // their values from audioStreamModel.
        if (name.equals("AudioStream")) {
            mDialog.close();
            reloadData();
        }

        // A status reply names the request in requestURL, and statusCode "0" means success. A
        // failed /System/TransferRequest is shown as "not supported" rather than "save failed". A
        // /System/DeviceIntercomMode status matches neither branch and leaves the dialog open. A
        // missing key throws JSONException, which is only printed.
        if (name.equals("ResponseStatus")) {
            try {
                JSONObject capa = capacity.getJSONObject("capacity");
                String requestEbml = capa.getString("requestURL");
                String statusCode = capa.getString("statusCode");
                if (requestEbml.startsWith("/Streams/AudioStream")) {
                    mDialog.close();
                    if (statusCode.equals("0")) {
                        showMessage(m_context, R.string.global_save_succeed);
                    } else {
                        showMessage(m_context, R.string.global_save_failed);
                    }
                }else if (requestEbml.equals("/System/TransferRequest")){
                    mDialog.close();
                    if (statusCode.equals("0")) {
                        showMessage(m_context, R.string.global_save_succeed);
                    } else {
                        showMessage(m_context, R.string.global_notsupport);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public Object createHolder(int position, View convertView) {
        LuSettingItem item = mDataList.get(position);
        // Type 0 gets a general row, type 2 a slider and type 10 a tip row. Any other type, such
        // as the split row 17, returns null, and updateHolder skips null holders.
        if (item.celltype == 0) {
            return new LuGeneralItemViewHolde(m_context, convertView);
        } else if (item.celltype == 2) {
            LuSliderItemViewHolde hold = new LuSliderItemViewHolde(m_context, convertView);
            // Volumes are limited to the range 0 to 100.
            hold.seekbar.setMax(100);
            hold.seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                    LuLog.d(TAG, "onProgressChanged" + progress);
                    // The tag is the cell id set in updateHolder before setProgress, so this
                    // callback knows which volume to write. Any tag other than the in-volume id is
                    // treated as out-volume. It also runs for the programmatic setProgress in
                    // updateHolder, writing the same value back.
                    String ct = (String)seekBar.getTag();
                    if (ct.equals(g_audio_in_volume_cell)) {
                        audioStreamModel.setAudioInVolume(progress);
                    } else {
                        audioStreamModel.setAudioOutVolume(progress);
                    }
                    hold.valueTextView.setText("" + progress);
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                    LuLog.d(TAG, "onStartTrackingTouch");
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    LuLog.d(TAG, "onStopTrackingTouch");
                }
            });
            return hold;
        } else if (item.celltype == 10) {
            return new LuTipStringItemViewHolde(convertView);
        }

        return null;
    }
    @Override
    public void updateHolder(int position, Object obj) {
        // Split rows have no holder, because createHolder returns null for them.
        if (obj == null) {
            return;
        }

        LuSettingItem item = mDataList.get(position);
        if (item == null) {
            return;
        }
        if (item.celltype == 0) {
            LuGeneralItemViewHolde holder = (LuGeneralItemViewHolde )obj;
            // Cleared first so a recycled view shows no stale value while configInfo is still
            // null.
            holder.detailTextView.setText("");
            holder.showBottomLine(item.bHasBottomLine);
            holder.titleTextView.setText(mTitleMap.get(item.cellid));
            hivideo_audioStreamModel model_temp = audioStreamModel;
            // Until the device config is loaded, picker rows show only their title.
            if (model_temp.configInfo == null) {
                return;
            }
            String celltag = item.cellid;
            switch(celltag) {
                case g_speak_type_cell: {
                    // speakType() is used as an index into speakTypeArr; an index of 1 shows the
                    // second label.
                    holder.detailTextView.setText(model_temp.speakTypeArr.get(model_temp.speakType()));
                }
                break;
                case g_audio_method_cell: {
                    holder.detailTextView.setText(model_temp.audioMethodArr.get(model_temp.audioMethod()));
                }
                break;

                case g_audio_codec_cell: {
                    // The codec is only displayed; itemClickedAction has no case for it.
                    String audiocodec_text = model_temp.audioCodec();
                    holder.detailTextView.setText(audiocodec_text);

                }
                break;
            }

        } else if (item.celltype == 2) {
            LuSliderItemViewHolde holder = (LuSliderItemViewHolde )obj;

            holder.titleTextView.setText(mTitleMap.get(item.cellid));
            holder.showBottomLine(item.bHasBottomLine);
            // The tag must be set before setProgress, because onProgressChanged reads it to choose
            // which model field to update.
            holder.seekbar.setTag(item.cellid);
            hivideo_audioStreamModel temp = audioStreamModel;
            if (temp.configInfo == null) {
                return;
            }
            String celltag = item.cellid;
            switch(celltag) {
                case g_audio_out_volume_cell: {
                    holder.seekbar.setProgress(temp.audioOutVolume());
                    holder.valueTextView.setText("" + temp.audioOutVolume());
                }
                break;
                case g_audio_in_volume_cell: {
                    holder.seekbar.setProgress(temp.audioInVolume());
                    holder.valueTextView.setText("" + temp.audioInVolume());
                }
                break;
            }
        } else if (item.celltype == 10) {
            LuTipStringItemViewHolde holder = (LuTipStringItemViewHolde )obj;
            holder.titleTextView.setText(mTitleMap.get(item.cellid));
        }
    }

    /**
     * Only the speak-type and audio-method rows open a picker. Volumes change through their
     * sliders, and the other rows do nothing on click.
     */
    public void itemClickedAction(int position) {
        hivideo_audioStreamModel model_temp = audioStreamModel;
        LuSettingItem item = mDataList.get(position);
        if (item == null) {
            return;
        }
        String liststr;
        LuChoiseItemDialog dialog;

        switch (item.cellid) {
            case g_speak_type_cell: {
                List<String> speakArr = audioStreamModel.speakTypeArr;
                // The current value's label is preselected. The chosen index is written to the
                // model and the list is redrawn, but nothing is sent until willEnterEditMode.
                liststr = speakArr.get(model_temp.speakType());
                dialog = new LuChoiseItemDialog.Builder(m_context,
                        mTitleMap.get(item.cellid), speakArr, liststr).create();

                dialog.setInterface(new LuChoiseItemDialog.LuChoiseItemDialogCallback() {
                    @Override
                    public void didSelectItem(int keyid, int idx){
                        audioStreamModel.setSpeakType(idx);
                        mListAdapter.notifyDataSetChanged();
                    }
                });
                dialog.show();
            }

            break;
            case g_audio_method_cell: {
                List<String> mothodArr = audioStreamModel.audioMethodArr;
                liststr = mothodArr.get(model_temp.audioMethod());
                dialog = new LuChoiseItemDialog.Builder(m_context,
                    mTitleMap.get(item.cellid), mothodArr, liststr).create();

                dialog.setInterface(new LuChoiseItemDialog.LuChoiseItemDialogCallback() {
                    @Override
                    public void didSelectItem(int keyid, int idx){
                        audioStreamModel.setAudioMethod(idx);
                        mListAdapter.notifyDataSetChanged();
                    }
                });
                dialog.show();
            }
            break;
        }
    }
    @Override
    public void willEnterEditMode(boolean didEntered) {
        hideKeyboard();
        // This loading dialog has no cancel callback; didReceiveNotificationForName closes it on
        // the matching status reply.
        mDialog.showLoad(m_context, null, 0, -1L, null);
        if (mCamModel.isMultiChannelDevice()){
            String param = audioStreamModel.saveParam();
            // The multi-channel save uses the same zero-based channel index and tag as the GET in
            // loadDeviceInfo.
            LuDataCenter.getInstance().transferRequestWithUrl("/Streams/AudioStream", "PUT", channelID - 1, param, "p2p_AudioStream", mCamModel.devId);
        }else {
            if (mCamModel.supportAEC()){
                // Each command is a request line, a blank line ("\r\n\r\n") and then the body. The
                // intercom mode is sent before the audio stream settings.
                String cmd2 = "PUT /System/DeviceIntercomMode\r\n\r\n";
                cmd2 += audioStreamModel.intercomSaveParam();
                DevicesManage.getInstance().cmd902(mCamModel.devId, cmd2, "");
            }
            String cmd = "PUT /Streams/AudioStream\r\n\r\n";
            cmd += audioStreamModel.saveParam();
            DevicesManage.getInstance().cmd902(mCamModel.devId, cmd, "");
        }
    }

    @Override
    public void onLuDialogManuleCancel(int did) {
        willReturnBack();
    }
}
