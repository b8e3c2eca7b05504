/*
 * Drives a settings screen where the user edits the device's speaker, microphone and, for device
 * type 8, doorbell volume, plus an LED switch, then sends them in one command. setupSubviews wires
 * a LuSettingAdapter to the list, fills the title map and builds the rows. The adapter calls back
 * into createHolder and updateHolder. Those attach listeners that write slider and switch values
 * into devInfoModel, and bind the model's current values back into each row. The save button
 * serializes devInfoModel, sends it as command 513 through EasyCamApi, and a one-shot callback
 * closes the loading dialog and reports success or failure on the UI thread.
 */
package com.jalvidor.mykj.Activity.Liteos;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.viewbinding.ViewBinding;

import com.jalvidor.mykj.Adapter.ListViewItems.LuCornerButtonItemViewHolde;
import com.jalvidor.mykj.Adapter.ListViewItems.LuSliderItemViewHolde;
import com.jalvidor.mykj.Adapter.ListViewItems.LuSwitcherItemViewHolde;
import com.jalvidor.mykj.Adapter.ListViewItems.LuTipStringItemViewHolde;
import com.jalvidor.mykj.Adapter.LuSettingAdapter;
import com.jalvidor.mykj.Adapter.LuSettingItem;
import com.jalvidor.mykj.R;
import com.jalvidor.mykj.Tools.LuLog;
import com.jalvidor.mykj.databinding.ActivityLuRootSettingBinding;
import com.linkwil.easycamsdk.EasyCamApi;
import com.smarx.notchlib.NotchScreenManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements the adapter callback so LuSettingAdapter asks this activity to build and fill each
 * row's holder by position.
 */
public class LuLiteosVolumeActivity extends LuLiteosSettingBasicActivity implements LuSettingAdapter.LuSettingAdapterCallback {

    private ActivityLuRootSettingBinding binding;

    /**
     * Each cell id is used as the row key, the title-map key and the view tag. Being final with
     * constant initializers, they can also serve as string switch case labels.
     */
    private final String g_speaker_volume_cell = "g_speak_volume_cell";
    private final String g_mic_volume_cell = "g_mic_volume_cell";
    private final String g_ring_volume_cell = "g_ring_volume_cell";
    private final String g_led_cell = "g_led_cell";
    private final String g_tip_info_cell = "g_tip_info_cell";
    private final String g_save_btn_cell = "g_save_btn_cell";
    private final String g_general_split_cell = "g_general_split_cell";

    /**
     * Created in setupSubviews; every later call that touches it assumes setupSubviews has already
     * run.
     */
    private LuSettingAdapter mListAdapter = null;
    private List<LuSettingItem> mDataList = new ArrayList<>();
    /**
     * Has no entry for the split cell, but split rows never get a holder, so their title is never
     * looked up.
     */
    private Map<String, String> mTitleMap = new HashMap<>();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String titleRoot = getString(R.string.liteos_setting_tip_and_light);
        applayCustomActionBar(titleRoot);

        NotchScreenManager.getInstance().setDisplayInNotch(this);
        translucentStatusBar();

        setupSubviews();
    }

    @Override
    public void onDestroy() {
        // Unregisters the save callback in case a save reply is still pending when the screen
        // closes.
        EasyCamApi.getInstance().removeCommandResultCallback(mSetCallback);
        super.onDestroy();
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_lu_root_setting;
    }

    @Override
    protected ViewBinding getViewBinding() {
        // Kept in a field because setupSubviews reaches the list view through it.
        binding = ActivityLuRootSettingBinding.inflate(getLayoutInflater());
        return binding;
    }

    @Override
    public void setupSubviews(){

        // The cast relies on the list view sitting in a LinearLayout; the params are edited and
        // set back so the new side margins take effect.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) binding.listview.getLayoutParams();
        params.setMarginStart((int)getResources().getDimension(R.dimen.general_margin_15));
        params.setMarginEnd((int)getResources().getDimension(R.dimen.general_margin_15));
        binding.listview.setLayoutParams(params);
        mListAdapter = new LuSettingAdapter(m_context);
        mListAdapter.setInterface(this);
        binding.listview.setAdapter(mListAdapter);
        binding.listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                itemClickedAction(position);
            }
        });

        // Titles must be in the map before reloadData, because rows bound afterwards look up their
        // titles by cell id.
        initTitleMap();

        reloadData();
    }

    private void initTitleMap(){
        mTitleMap.put(g_speaker_volume_cell, getString(R.string.liteos_setting_speaker_volume));
        mTitleMap.put(g_mic_volume_cell,getString(R.string.liteos_setting_mic_volume));
        mTitleMap.put(g_led_cell,getString(R.string.liteos_setting_led_power));
        mTitleMap.put(g_ring_volume_cell,getString(R.string.liteos_doorbell_volume));
        mTitleMap.put(g_tip_info_cell,getString(R.string.liteos_led_switch_tip));
        mTitleMap.put(g_save_btn_cell, getString(R.string.global_save));
    }

    /**
     * Rebuilds the row order from scratch, with split rows between groups: 9 rows normally, 11
     * when devType is 8 because a split and a ring-volume row are added.
     */
    private void reloadData(){
        mDataList.clear();

        mDataList.add(new LuSettingItem(17, g_general_split_cell,false));

        mDataList.add(new LuSettingItem(24, g_speaker_volume_cell,false));

        mDataList.add(new LuSettingItem(17, g_general_split_cell, false));

        mDataList.add(new LuSettingItem(24, g_mic_volume_cell,false));

        // 设备类型为8时显示门铃音量
        if(mCamModel.devType == 8) {
            mDataList.add(new LuSettingItem(17, g_general_split_cell, false));

            mDataList.add(new LuSettingItem(24, g_ring_volume_cell, false));
        }

        mDataList.add(new LuSettingItem(17, g_general_split_cell,false));

        mDataList.add(new LuSettingItem(23, g_led_cell,false));

        mDataList.add(new LuSettingItem(10, g_tip_info_cell,false));

        mDataList.add(new LuSettingItem(17, g_general_split_cell,false));

        mDataList.add(new LuSettingItem(7,g_save_btn_cell,false));

        // Adapter positions are resolved against mDataList in createHolder and updateHolder, so
        // the adapter must be given this same row list.
        mListAdapter.setDataList( mDataList);
    }

    @Override
    public void didLoadDeviceInfo(){
        // Only rebinds the existing rows to the freshly loaded devInfoModel values; the row set
        // depends on mCamModel, not on the loaded info.
        mListAdapter.notifyDataSetChanged();
    }

    @Override
    public Object createHolder(int position, View view){
        LuSettingItem item = mDataList.get(position);
        // Chooses a holder by cell type: 23 switch, 24 slider, 10 tip text, 7 save button; any
        // other type, such as split type 17, falls through to null.
        if (item.celltype == 23){
            LuSwitcherItemViewHolde holder = new LuSwitcherItemViewHolde(m_context, view, true);
            holder.switcherButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tag is the cell id that updateHolder assigned to this switch.
                    String tag = (String)v.getTag();
                    // Stores the opposite of the holder's reported state: getOn() true gives 0,
                    // false gives 1, and updateHolder later shows the switch as on only when the
                    // value is 1.
                    int on = holder.getOn() ? 0 : 1;

                    switch (tag){
                        case g_led_cell:
                            devInfoModel.ledSwitch = on;
                            break;
                    }
                    // Rebuilding the rows makes the switch redraw from the model value just
                    // stored.
                    reloadData();
                }
            });

            return holder;
        }
        else if(item.celltype == 24){
            LuSliderItemViewHolde holder = new LuSliderItemViewHolde(m_context,view, true);
            // A max of 100 keeps progress in 0–100, and that value is copied straight into the
            // model's volume fields.
            holder.seekbar.setMax(100);
            holder.seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // Fires both for user drags and for the setProgress calls in updateHolder;
                    // fromUser is not checked, so a programmatic update just writes the same value
                    // back.
                    LuLog.d(TAG, "onProgressChanged"+progress);
                    String tag = (String)seekBar.getTag();
                    if (tag.equals(g_mic_volume_cell)){
                        devInfoModel.micVolume = progress;
                    }else if (tag.equals(g_speaker_volume_cell)){
                        devInfoModel.talkVol = progress;
                    } else if (tag.equals(g_ring_volume_cell)){
                        devInfoModel.ringVolume = progress;
                    }
                    // Keeps the numeric label in step with the thumb, e.g. progress 42 shows "42".
                    holder.valueTextView.setText(""+progress);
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
            return holder;
        }
        else if (item.celltype == 10){
            LuTipStringItemViewHolde holder = new LuTipStringItemViewHolde(view);
            return holder;
        }
        else if(item.celltype == 7){
            LuCornerButtonItemViewHolde holder = new LuCornerButtonItemViewHolde(view);
            holder.confirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    saveBtnAction();
                }
            });
            return holder;
        }

        // Rows with no holder, such as split rows, are skipped by the null check in updateHolder.
        return null;
    }

    @Override
    public void updateHolder(int position, Object v){
        // Split rows have no holder, so there is nothing to bind.
        if (v == null) return;

        LuSettingItem item = mDataList.get(position);
        if(item == null) return ;

        if (item.celltype == 23){
            LuSwitcherItemViewHolde holder = (LuSwitcherItemViewHolde)v;
            holder.titleTextView.setText(mTitleMap.get(item.cellid));
            holder.showBottomLine(item.bHasBottomLine);
            // The click listener from createHolder switches on this tag, so it must be set before
            // the switch can be tapped.
            holder.switcherButton.setTag(item.cellid);
            holder.setLeftImageResid(R.mipmap.icon_zhi);


            switch (item.cellid){
                case g_led_cell:
                    holder.setOn(devInfoModel.ledSwitch == 1);
                    break;
            }
        }
        else if(item.celltype == 24){
            LuSliderItemViewHolde holder = (LuSliderItemViewHolde)v;
            holder.titleTextView.setText(mTitleMap.get(item.cellid));
            holder.showBottomLine(item.bHasBottomLine);
            // The tag is set before setProgress because setProgress can call onProgressChanged,
            // which reads this tag to choose the model field; with no tag yet, tag.equals would
            // fail on null.
            holder.seekbar.setTag(item.cellid);
            switch (item.cellid){
                case g_speaker_volume_cell:
                    holder.setLeftImageResid(R.mipmap.icon_yang);
                    holder.seekbar.setProgress(devInfoModel.talkVol);
                    holder.valueTextView.setText(""+devInfoModel.talkVol);
                    break;
                case g_mic_volume_cell:
                    holder.setLeftImageResid(R.mipmap.icon_mai);
                    holder.seekbar.setProgress(devInfoModel.micVolume);
                    holder.valueTextView.setText(""+devInfoModel.micVolume);
                    break;
                case g_ring_volume_cell:
                    holder.setLeftImageResid(R.mipmap.icon_yang);
                    holder.seekbar.setProgress(devInfoModel.ringVolume);
                    holder.valueTextView.setText(""+devInfoModel.ringVolume);
                    break;
            }
        }
        else if (item.celltype == 10){
            LuTipStringItemViewHolde holder = (LuTipStringItemViewHolde)v;
            holder.titleTextView.setText(mTitleMap.get(item.cellid));
        }
        else if (item.celltype == 7) {
            LuCornerButtonItemViewHolde holder = (LuCornerButtonItemViewHolde) v;
            holder.confirmButton.setText(mTitleMap.get(item.cellid));
        }
    }

    public void itemClickedAction(int position){
        LuSettingItem item = mDataList.get(position);
    }

    void saveBtnAction(){
        // The loading dialog stays up until mSetCallback closes it in either branch.
        mDialog.showLoad(m_context, null, 0, -1L, null);
        // Registered before sending so the reply cannot arrive first; the same command value 513
        // is used here and in sendCommand.
        EasyCamApi.getInstance().addCommandResultCallback(mSetCallback, 513);
        if (mCamModel.encrypt != null) {
            // The camera's secret is applied before sending only when the model carries one.
            EasyCamApi.getInstance().SetSecretString(mCamModel.encrypt);
        }
        // The payload is all of devInfoModel serialized, so every slider and switch edit goes out
        // in this one command; its String length is passed as the size.
        String setparam = devInfoModel.saveParam();
        EasyCamApi.getInstance().sendCommand(loginHandler, setparam, setparam.length(), 513);

    }

    EasyCamApi.CommandResultCallback mSetCallback = new EasyCamApi.CommandResultCallback() {
        @Override
        public void onCommandResult(int handle, int cmdtype, String result, int errcode){
            // Removed on the first reply so each save gets one result; saveBtnAction registers it
            // again on the next tap.
            EasyCamApi.getInstance().removeCommandResultCallback(mSetCallback);

            LuLog.d(TAG, "mCmdCallback, handle = " + handle + "errCode = " + cmdtype + " data = " + result + " seq = " + errcode);
            // Only the sign of the second argument, cmdtype, decides the outcome; a negative value
            // is reported as a failed save.
            if (cmdtype < 0) {   // 设置失败

                // The dialog and the message touch views, so they are run on the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mDialog.close();
                        showMessage(m_context, R.string.global_save_failed);
                    }
                });
            } else {         // 设置已接收到
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mDialog.close();
                        showMessage(m_context, R.string.global_save_succeed);
                    }
                });
            }
        }

    };
}
