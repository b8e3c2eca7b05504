/*
 * Shows a device's audio alarm settings as a list of rows and sends the edits back to the device.
 * On the first resume it shows a loading dialog and sends GET requests through cmd902. Replies
 * arrive in didReceiveNotificationForName, which loads the XML and capacity into audioAlarmModel
 * and rebuilds the rows. The adapter calls createHolder and updateHolder for each row, and these
 * read from that model; switches and choice dialogs write into it. The save button serializes the
 * model into a PUT, and the matching ResponseStatus reply closes the dialog and reports success or
 * failure.
 */
package com.jalvidor.mykj.Activity.Settings.Alarm;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import androidx.viewbinding.ViewBinding;

import com.echosoft.gcd10000.core.global.DevicesManage;
import com.jalvidor.mykj.Activity.Settings.LuRecordCustomAudioActivity;
import com.jalvidor.mykj.Activity.Settings.TCGLOBAL_BasicSettingActivity;
import com.jalvidor.mykj.Adapter.ListViewItems.LuGeneralItemViewHolde;
import com.jalvidor.mykj.Adapter.ListViewItems.LuSwitcherItemViewHolde;
import com.jalvidor.mykj.Adapter.LuSettingAdapter;
import com.jalvidor.mykj.Adapter.LuSettingItem;
import com.jalvidor.mykj.DataCenter.LuDataCenter;
import com.jalvidor.mykj.DataCenter.Setting.AlarmConfig.AiConfig.MView_BaseParamModel;
import com.jalvidor.mykj.DataCenter.Setting.AlarmConfig.hivideo_AudioAlarmInfoModel;
import com.jalvidor.mykj.R;
import com.jalvidor.mykj.Tools.LuLog;
import com.jalvidor.mykj.Tools.LuUtils;
import com.jalvidor.mykj.View.LuActionBar;
import com.jalvidor.mykj.View.LuChoiseItemDialog;
import com.jalvidor.mykj.databinding.ActivityLuRootSettingBinding;
import com.smarx.notchlib.NotchScreenManager;

import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class LuAudioAlarmActivity extends TCGLOBAL_BasicSettingActivity implements LuSettingAdapter.LuSettingAdapterCallback, LuDataCenter.LuDataCenterInterface
{
    /**
     * This one instance is also handed to LuRecordCustomAudioActivity through a static field, so
     * changes made in the recorder land here and are redrawn in onResume.
     */
    hivideo_AudioAlarmInfoModel audioAlarmModel;
    private ActivityLuRootSettingBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        applayCustomActionBar(getString(R.string.device_setting_alarm_audio_alarm));
        ((LuActionBar)mActionBar).setNormalRightBtnSrc(R.mipmap.setting_save);

        NotchScreenManager.getInstance().setDisplayInNotch(this);
        translucentStatusBar();

        // Must exist before setupSubviews runs, because reloadData reads enable() from it.
        audioAlarmModel = new hivideo_AudioAlarmInfoModel(m_context);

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
        // Makes this screen the receiver of device notifications each time it becomes visible;
        // willReturnBack clears it again.
        LuDataCenter.getInstance().setInterface(this);

        // Only the first resume queries the device, so returning from the recorder keeps the
        // unsaved edits in the model.
        if(mIsFirstAppear) {
            mIsFirstAppear = false;

            mDialog.showLoad(m_context, this, 0, -1, null, true);
            loadDeviceInfo();
        } else {
            // Back from the recorder, which changes this same model: show its type again.
            mListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void willReturnBack() {
        LuDataCenter.getInstance().setInterface(null);
        super.willReturnBack();
    }

    //---------------------------------------------------------------------------

    final private String g_enable_cell = "g_enable_cell";
    /**
     * Row ids double as mTitleMap keys and as switch case labels, which works because a final
     * String set from a literal is a compile-time constant.
     */
    final private String g_audio_type_cell = "g_audio_type_cell";
    final private String g_audio_duration_cell = "g_audio_duration_cell";
    /**
     * Has a title entry but reloadData never adds a row for it.
     */
    final private String g_volume_cell = "g_volume_cell";



    @Override
    public void setupSubviews() {
        super.setupSubviews();

        mListAdapter = new LuSettingAdapter(m_context);
        mListAdapter.setInterface(this);
        binding.listview.setAdapter(mListAdapter);
        binding.listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                itemClickedAction(position);
            }
        });

        initTitleMap();
        reloadData();
    }

    /**
     * Rebuilds the rows from the model's enable flag. Celltype 1 is a switch, 0 a title/detail row
     * and 17 a split row, for which createHolder returns null. For example, on a non-jalvidor
     * build, enabled gives 4 rows (switch, type, duration, split) and disabled gives 2 (switch,
     * split); jalvidor adds one leading split to each.
     */
    public void reloadData() {
        synchronized (mDataList) {
            mDataList.clear();

            // Only the jalvidor OEM build gets an extra split row at the top.
            if(LuUtils.g_current_oem == LuUtils.g_oem_jalvidor) {
                mDataList.add(new LuSettingItem(17, "g_general_split_cell", false));
            }

            if (audioAlarmModel.enable())
            {

                mDataList.add(new LuSettingItem(1, g_enable_cell, true));
                mDataList.add(new LuSettingItem(0, g_audio_type_cell, true));
                mDataList.add(new LuSettingItem(0, g_audio_duration_cell, true));

                mDataList.add(new LuSettingItem(17, "g_general_split_cell", false));
            }
            else
            {
                mDataList.add(new LuSettingItem(1, g_enable_cell, true));
                mDataList.add(new LuSettingItem(17, "g_general_split_cell", false));
            }


            mListAdapter.setDataList(mDataList);
        }
    }

    public void initTitleMap()
    {
        mTitleMap.put(g_enable_cell, getString(R.string.device_setting_audio_alarm_enable));
        mTitleMap.put(g_audio_type_cell, getString(R.string.device_setting_audio_alarm_type));
        mTitleMap.put(g_audio_duration_cell, getString(R.string.device_setting_audio_alarm_duration));
        mTitleMap.put(g_volume_cell, getString(R.string.device_setting_audio_alarm_volume));
    }

    /**
     * Only the audio alarm reply is handled below. The extra AI reads carry other notification
     * names, so this screen ignores them.
     */
    public void loadDeviceInfo()
    {


        // Cameras that support car detection use the V1 path. The same choice is made when saving,
        // and the ResponseStatus check accepts both paths.
        DevicesManage.getInstance().cmd902(mCamModel.devId,  mCamModel.supportCarDetect() ? "GET /System/1/AudioAlarmConfigV1" : "GET /System/AudioAlarmConfig","");

        if(mCamModel.supportAICapWithName("Motion"))
        {
            DevicesManage.getInstance().cmd902(mCamModel.devId, String.format(Locale.ENGLISH, "GET /Pictures/%d/Motion", 1), "");
        }

        if (mCamModel.supportAICapWithName("ElectronicFence")) {
            DevicesManage.getInstance().cmd902(mCamModel.devId,  "GET /System/ElectronicDenceCfgEx" , "");
        }

        if (mCamModel.supportAICapWithName("TraversePlane")) {
            DevicesManage.getInstance().cmd902(mCamModel.devId,  "GET /System/CrossBorderDetectCfgEx", "");
        }
        if (mCamModel.supportAICapWithName("OffDutyDetect")) {
            DevicesManage.getInstance().cmd902(mCamModel.devId,  "GET /System/OffDutyDetectCfgEx", "");
        }

        if(mCamModel.supportAICapWithName("ObjectTrack"))
        {
            DevicesManage.getInstance().cmd902(mCamModel.devId,  "GET /AI/IntelligentTrack", "");
        }

    }

    @Override
    public void didReceiveNotificationForName(String name, String nodeID, JSONObject capacity) {
        // Notifications for every device come through the shared data center, so those for other
        // devices are dropped.
        if (!nodeID.equals(mCamModel.devId)) {
            return;
        }

        LuLog.d(TAG, "name: " + name + " capacity: " + capacity);

        if (name.equals("AudioAlarm") || name.equals("AudioAlarmConfig"))
        {
            // With a null payload, the dialog still closes and the rows are rebuilt from whatever
            // the model already holds. A JSONException does the same after logging.
            if (capacity != null)
            {
                try {
                    // The two reply names feed different model setters, one for each config
                    // format.
                    if (name.equals("AudioAlarm")) {
                        String xml = capacity.getString("xml");
                        audioAlarmModel.setAudioAlarmInfo(xml, capacity.getJSONObject("capacity"));
                    } else if (name.equals("AudioAlarmConfig")) {
                        String xml = capacity.getString("xml");
                        audioAlarmModel.setAudioAlarmInfoV1(xml, capacity.getJSONObject("capacity"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            mDialog.close();
            reloadData();
        }
        else if (name.equals("ResponseStatus"))
        {
            try
            {
                // The status details sit in a nested "capacity" object that holds the URL that was
                // answered and its status code.
                JSONObject cap = capacity.getJSONObject("capacity");
                String requestURL = cap.getString("requestURL");
                String statusCode = cap.getString("statusCode");

                // startsWith matches "/System/AudioAlarmConfig", and endsWith matches
                // "/System/1/AudioAlarmConfigV1", so replies for either format close the dialog.
                if (requestURL.equals("/System/TransferRequest") ||  requestURL.startsWith("/System/AudioAlarmConfig") || requestURL.endsWith("/AudioAlarmConfigV1") )
                {
                    mDialog.close();
                    // "unsupport" shows an OK-only tip whose OK leaves the screen. "0" counts as
                    // saved, and any other code counts as failed.
                    if (statusCode.equals("unsupport")) {
                        LuUtils.showOnlyOKDialog(m_context, getString(R.string.global_tip), getString(R.string.global_notsupport), new LuUtils.LuConfirmDialogInterface() {
                            @Override
                            public void didClickedOK() {
                                willReturnBack();
                            }

                            @Override
                            public void didClickedCancel() {
                            }
                        });
                    } else {
                        if (statusCode.equals("0")) {
                            showMessage(m_context, R.string.global_save_succeed);
                        } else {
                            showMessage(m_context, R.string.global_save_failed);
                        }
                    }
                }
            }catch (JSONException e)
            {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds the holder for the row's celltype and returns null for split rows.
     */
    @Override
    public Object createHolder(int position, View convertView)
    {
        LuSettingItem item = mDataList.get(position);
        if (item.celltype == 0)
        {
            return new LuGeneralItemViewHolde(m_context, convertView);
        }
        else if(item.celltype == 1)
        {
            LuSwitcherItemViewHolde holder = new LuSwitcherItemViewHolde(m_context, convertView);
            holder.switcherButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The cell id is read from the tag that updateHolder puts on the switch, so a
                    // click always acts on the row the holder currently shows.
                    String cellid = (String)v.getTag();
                    // The new value is the inverse of what the switch shows now.
                    boolean isOn = !holder.getOn();
                    switch (cellid) {
                        case g_enable_cell:
                            audioAlarmModel.setEnable(isOn);
                            break;
                    }

                    // Rebuilding the rows is what shows or hides the type and duration rows after
                    // the enable flag changes.
                    reloadData();
                }
            });

            return holder;
        }
        return null;
    }

    @Override
    public void updateHolder(int position, Object headerItemHolder)
    {
        if (headerItemHolder == null) {
            return;
        }

        LuSettingItem item = mDataList.get(position);
        if (item == null) {
            return;
        }

        if (item.celltype == 0)
        {
            LuGeneralItemViewHolde viewHolder = (LuGeneralItemViewHolde)headerItemHolder;
            // Cleared first because holders are reused, so a recycled row doesn't keep a previous
            // row's detail text.
            viewHolder.detailTextView.setText("");
            viewHolder.showBottomLine(item.bHasBottomLine);
            viewHolder.titleTextView.setText(mTitleMap.get(item.cellid));

            switch (item.cellid)
            {
                case g_audio_type_cell:
                    viewHolder.detailTextView.setText(audioAlarmModel.audioTypeDescrib());
                    break;

                case g_audio_duration_cell:
                    // delay() is an index into delayArr, and the row shows the label at that
                    // index.
                    viewHolder.detailTextView.setText(audioAlarmModel.delayArr.get(audioAlarmModel.delay()));
                    break;
            }
        }
        else if(item.celltype == 1)
        {
            LuSwitcherItemViewHolde viewHolde = (LuSwitcherItemViewHolde)headerItemHolder;

            viewHolde.titleTextView.setText(mTitleMap.get(item.cellid));
            viewHolde.showBottomLine(item.bHasBottomLine);
            viewHolde.switcherButton.setTag(item.cellid);

            switch (item.cellid) {
                case g_enable_cell:
                    viewHolde.setOn(audioAlarmModel.enable());
                    break;
            }
        }
    }

    public void itemClickedAction(int pos)
    {
        LuSettingItem item = mDataList.get(pos);
        if (item == null) {
            return;
        }

        switch (item.cellid)
        {
            case g_audio_type_cell:
            {
                // The type codes and their descriptions are parallel lists, so the dialog position
                // indexes both.
                List<String> audioAlarmTypeArr = mCamModel.audioAlarmTypeList();

                List<String> audioAlarmTypeDescribArr = MView_BaseParamModel.audioAlarmTypeDescribArr(m_context, audioAlarmTypeArr);

                String currentAudioAlarmTypeDescrib = audioAlarmModel.audioTypeDescrib();

                LuChoiseItemDialog dialog = new LuChoiseItemDialog.Builder(m_context, mTitleMap.get(item.cellid), audioAlarmTypeDescribArr, currentAudioAlarmTypeDescrib).create();
                dialog.setInterface(new LuChoiseItemDialog.LuChoiseItemDialogCallback()
                {
                    @Override
                    public void didSelectItem(int id, int pos)
                    {
                        // The first entry opens the custom audio recorder
                        if(pos == 0)
                        {
                            LuRecordCustomAudioActivity.resetData();
                            LuRecordCustomAudioActivity.audioAlarmModel = audioAlarmModel;
                            Bundle bundle = new Bundle();
                            bundle.putString("devid", mCamModel.devId);
                            bundle.putInt("channelID", channelID);
                            LuUtils.gotoActivity(m_context, LuRecordCustomAudioActivity.class, bundle);
                        }
                        else
                        {
                            // For other positions, the type code at the same index as the chosen
                            // description is stored.
                            audioAlarmModel.setAudioType(audioAlarmTypeArr.get(pos));
                            mListAdapter.notifyDataSetChanged();
                        }
                    }
                });
                dialog.show();
                break;
            }

            case g_audio_duration_cell:
            {
                List<String> audioAlarmArr = audioAlarmModel.delayArr;

                // The current label is looked up the same way updateHolder shows it, so the dialog
                // can mark it as selected.
                String currentDuration = audioAlarmModel.delayArr.get(audioAlarmModel.delay());

                LuChoiseItemDialog dialog = new LuChoiseItemDialog.Builder(m_context, mTitleMap.get(item.cellid), audioAlarmArr, currentDuration).create();
                dialog.setInterface(new LuChoiseItemDialog.LuChoiseItemDialogCallback()
                {
                    @Override
                    public void didSelectItem(int id, int pos)
                    {
                        // The chosen position is stored as the delay, so it must stay a valid
                        // index into delayArr.
                        audioAlarmModel.setDelay(pos);
                        mListAdapter.notifyDataSetChanged();
                    }
                });
                dialog.show();
                break;
            }
        }
    }

    /**
     * Triggered by the save button set up in onCreate; isEditMode is not used.
     */
    @Override
    public void willEnterEditMode(boolean isEditMode) {
        hideKeyboard();

        mDialog.showLoad(m_context, null, 0, -1, null);

        String ret = audioAlarmModel.saveParam();
        // The request line and the serialized body are separated by a blank line, and the path
        // follows the same V1 rule as the GET.
        String capacityStr = (mCamModel.supportCarDetect() ? "PUT /System/1/AudioAlarmConfigV1" : "PUT /System/AudioAlarmConfig") + "\r\n\r\n" + ret;
        LuLog.d(TAG, "put: " + ret);
        DevicesManage.getInstance().cmd902(mCamModel.devId, capacityStr, "");
    }

    /**
     * Leaves the screen when the loading dialog is cancelled by hand.
     */
    @Override
    public void onLuDialogManuleCancel(int action) {
        willReturnBack();
    }
}
