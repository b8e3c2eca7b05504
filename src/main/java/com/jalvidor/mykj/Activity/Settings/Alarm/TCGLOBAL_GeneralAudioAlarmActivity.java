/*
 * Shows one camera's alarm switches: an audio-only alarm, an audio-plus-light alarm and, when
 * audio is enabled, a row for choosing the alarm sound. The static polygonCfgModel must be
 * assigned before the screen is created, because reloadData reads it from onCreate onward. The
 * light-warning and audio-alarm models start empty. On first start they are filled from device
 * replies to GET commands sent with cmd902, which arrive through didReceiveNotificationForName
 * once this activity is the data center's listener. Flipping a switch or picking a sound changes
 * the models, rebuilds the list and sends PUT commands for the polygon, light-warning and
 * audio-alarm configs.
 */
package com.jalvidor.mykj.Activity.Settings.Alarm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.annotation.NonNull;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.viewbinding.ViewBinding;

import com.echosoft.gcd10000.core.global.DevicesManage;
import com.jalvidor.mykj.Activity.Settings.TCGLOBAL_BasicSettingActivity;
import com.jalvidor.mykj.Adapter.ListViewItems.LuGeneralItemViewHolde;
import com.jalvidor.mykj.Adapter.ListViewItems.LuSwitcherItemViewHolde;
import com.jalvidor.mykj.Adapter.LuSettingAdapter;
import com.jalvidor.mykj.Adapter.LuSettingItem;
import com.jalvidor.mykj.DataCenter.LuDataCenter;
import com.jalvidor.mykj.DataCenter.Setting.AlarmConfig.AiConfig.MView_BaseParamModel;
import com.jalvidor.mykj.DataCenter.Setting.AlarmConfig.AiConfig.MView_LightWarningModel;
import com.jalvidor.mykj.DataCenter.Setting.AlarmConfig.MView_AudioLightAlarmModel;
import com.jalvidor.mykj.DataCenter.Setting.AlarmConfig.hivideo_AudioAlarmInfoModel;
import com.jalvidor.mykj.DataCenter.Setting.AlarmConfig.hivideo_PolygonConfigModel;
import com.jalvidor.mykj.R;
import com.jalvidor.mykj.Tools.LuLog;
import com.jalvidor.mykj.Tools.LuUtils;
import com.jalvidor.mykj.View.LuChoiseItemDialog;
import com.jalvidor.mykj.databinding.ActivityLuRootSettingBinding;

import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class TCGLOBAL_GeneralAudioAlarmActivity extends TCGLOBAL_BasicSettingActivity implements LuSettingAdapter.LuSettingAdapterCallback, LuDataCenter.LuDataCenterInterface {

    /**
     * Shared through a static field with the screen that opens this one, and cleared by resetData;
     * its enableAudio flag drives which rows appear and which switch is on.
     */
    public static hivideo_PolygonConfigModel polygonCfgModel;
    private MView_AudioLightAlarmModel lightAlarmModel;
    private MView_LightWarningModel lightWarningModel;
    /**
     * isV1Config selects the old or V1 audio-alarm format, both for parsing replies and for
     * saveParam output.
     */
    private hivideo_AudioAlarmInfoModel audioAlarmModel;
    private ActivityLuRootSettingBinding binding;
    /**
     * These ids are the keys of mTitleMap and the tags placed on switch buttons, so clicks can be
     * matched back to a row.
     */
    private final String g_light_alarm_cell = "g_light_alarm_cell";
    private final String g_audio_alarm_cell = "g_audio_alarm_cell";
    private final String g_alarm_content_cell = "g_alarm_content_cell";
    private LuGlobalIntentReceiver mGlobalReceiver = null;
    /**
     * True only between onResume and onPause; saveBtnAction shows the loading dialog only while
     * the screen is visible.
     */
    private boolean isAppeared = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.applayCustomActionBar(getString(R.string.device_setting_light_alarm_title));
        this.translucentStatusBar();

        lightAlarmModel = new MView_AudioLightAlarmModel(this);
        lightWarningModel = new MView_LightWarningModel(this);

        audioAlarmModel = new hivideo_AudioAlarmInfoModel(this);
        // This default only holds until loadDeviceInfo sets the flag from supportCarDetect.
        audioAlarmModel.isV1Config = true;

        this.setupSubviews();
        this.reloadData();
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
    public static void resetData(){
        polygonCfgModel = null;
    }

    @Override
    protected void onStart() {
        super.onStart();
        registerReceiver();

        // Registering here routes device replies to didReceiveNotificationForName; willReturnBack
        // clears the listener again.
        LuDataCenter.getInstance().setInterface(this);

        // mIsFirstAppear makes the GET requests run on the first start only, not on each return
        // from the custom-audio screen.
        if (mIsFirstAppear) {
            mIsFirstAppear = false;
            mDialog.showLoad(m_context, this, 0, -1L, null, true);
            loadDeviceInfo();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        isAppeared = true;
        if (mListAdapter != null) {
            // Refreshes rows on each return, so a sound changed through the shared audioAlarmModel
            // on the custom-audio screen shows in the detail text.
            mListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        isAppeared = false;
    }

    @Override
    protected void onStop() {
        this.unregisterReceiver();
        super.onStop();
    }

    @Override
    public void willReturnBack() {
        LuDataCenter.getInstance().setInterface(null);
        super.willReturnBack();
    }

    @Override
    public void setupSubviews() {
        // The root layout is padded by the bottom system inset so the list is not drawn under the
        // navigation bar; the insets are passed on unchanged.
        ViewCompat.setOnApplyWindowInsetsListener(getWindow().getDecorView(), new OnApplyWindowInsetsListener() {
            @NonNull
            @Override
            public WindowInsetsCompat onApplyWindowInsets(@NonNull View v, @NonNull WindowInsetsCompat insets) {
                // 获取系统UI元素偏移量
                int bottomOffset = insets.getSystemWindowInsetBottom();    // 底部偏移（导航栏）
                int topOffset = insets.getSystemWindowInsetTop();          // 顶部偏移（状态栏）
                int leftOffset = insets.getSystemWindowInsetLeft();        // 左侧偏移
                int rightOffset = insets.getSystemWindowInsetRight();      // 右侧偏移

                // 打印偏移量日志
                LuLog.d("MainMenu", "WindowInsets - 底部偏移: " + bottomOffset + ", 顶部偏移: " + topOffset);
                // 根据需要更新UI
                binding.llRoot.setPadding(0, 0, 0, bottomOffset);
                return insets;

            }
        });
        mListAdapter = new LuSettingAdapter(m_context);
        // The adapter calls back into createHolder and updateHolder through this interface.
        mListAdapter.setInterface(this);
        binding.listview.setAdapter(mListAdapter);

        binding.listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                itemClickedAction(position);
            }
        });

        initTitleMap();
        this.reloadData();
    }

    /**
     * Rebuilds the rows under the mDataList lock. With enableAudio true there are four rows: two
     * switches (type 1), a split row (type 17) and the sound row (type 0). With it false only the
     * two switches remain, so the sound cannot be picked while audio is off.
     */
    public void reloadData(){
        synchronized (mDataList) {
            mDataList.clear();
            if(polygonCfgModel.enableAudio()) {
                mDataList.add(new LuSettingItem(1, g_audio_alarm_cell, false));
                mDataList.add(new LuSettingItem(1, g_light_alarm_cell, false));
                mDataList.add(new LuSettingItem(17, "g_general_split_cell", false));
                mDataList.add(new LuSettingItem(0, g_alarm_content_cell, false));
            }else{
                mDataList.add(new LuSettingItem(1, g_audio_alarm_cell, false));
                mDataList.add(new LuSettingItem(1, g_light_alarm_cell, false));
            }

            mListAdapter.setDataList(mDataList);
        }
    }

    public void initTitleMap(){
        mTitleMap.put(g_light_alarm_cell, getString(R.string.device_setting_light_alarm));
        mTitleMap.put(g_audio_alarm_cell, getString(R.string.device_setting_audio_alarm));
        mTitleMap.put(g_alarm_content_cell, getString(R.string.gran_audio_alarm_content));
    }

    /**
     * The light-warning config is always requested from channel 1. The audio config endpoint
     * depends on supportCarDetect, and isV1Config is set to match so later saves use the same
     * format.
     */
    public void loadDeviceInfo(){
        DevicesManage.getInstance().cmd902(mCamModel.devId, "GET /Alarm/1/LightWarning", "");
        if (mCamModel.supportCarDetect()) {
            audioAlarmModel.isV1Config = true;
            DevicesManage.getInstance().cmd902(mCamModel.devId, "GET /System/1/AudioAlarmConfigV1", "");
        }else{
            audioAlarmModel.isV1Config = false;
            DevicesManage.getInstance().cmd902(mCamModel.devId, "GET /System/AudioAlarmConfig", "");
        }
    }

    @Override
    public void didReceiveNotificationForName(String command, String devid, JSONObject o) {
        // Replies for any other device are ignored.
        if (!devid.equals(mCamModel.devId)) return;

        try {
            if ("ResponseStatus".equals(command)) {
                JSONObject capacity = o.getJSONObject("capacity");
                String requestUrl = capacity.getString("requestURL");
                String statusCode = capacity.getString("statusCode");

                // Only the audio-config PUT result is handled, and only for single-channel
                // devices. It is the last PUT that saveBtnAction sends, so its status closes the
                // loading dialog and reports the outcome.
                if (!mCamModel.isMultiChannelDevice() && (requestUrl.equals("/System/AudioAlarmConfig") || requestUrl.endsWith("/System/AudioAlarmConfigV1"))) {
                    mDialog.close();
                    // A status code of "0" is treated as success; any other value is reported as a
                    // failure.
                    if (statusCode.equals("0")) {
                        showMessage(m_context, R.string.global_save_succeed);
                    }else {
                        showMessage(m_context, R.string.global_operation_failed);
                    }
                }
            } else if ("AudioAlarm".equals(command)) {
                // 警灯警号老版本
                audioAlarmModel.isV1Config = false;
                // The flag is set before parsing so the model reads the reply in the format
                // matching this command: the old format here, V1 in the AudioAlarmConfig branch.
                audioAlarmModel.setConfigInfo(o.getString("xml"), o.getJSONObject("capacity"));
                // For multi-channel devices the model is still updated, but the list is not
                // rebuilt and the dialog is not closed here.
                if (!mCamModel.isMultiChannelDevice()) {
                    reloadData();
                    mDialog.close();
                }
            } else if ("AudioAlarmConfig".equals(command)) {
                // 警灯警号新版本
                audioAlarmModel.isV1Config = true;
                audioAlarmModel.setConfigInfo(o.getString("xml"), o.getJSONObject("capacity"));
                if (!mCamModel.isMultiChannelDevice()) {
                    reloadData();
                    mDialog.close();
                }
            } else if ("LightWarning".equals(command)) {
                lightWarningModel.setConfigInfo(o.getString("xml"), o.getJSONObject("capacity"));
                // A light-warning reply rebuilds the list on any device type but leaves the
                // loading dialog open.
                reloadData();
            }
        } catch (JSONException e) {
            LuLog.e("Gran_AudioAlarmActivity", "JSON解析错误: " + e.getMessage());
        }
    }

    @Override
    public Object createHolder(int position, View convertView ) {
        LuSettingItem item = mDataList.get(position);

        if (item.celltype == 1 ) {
            LuSwitcherItemViewHolde holder = new LuSwitcherItemViewHolde(m_context, convertView);
            holder.switcherButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The tag holds the cellid set in updateHolder, so one listener serves both
                    // switch rows.
                    switchBtnAction((String)view.getTag());
                }
            });

            return holder;
        }else if (item.celltype == 0) {
            ViewGroup.LayoutParams layoutParams =  new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, // 宽度适配父容器
                m_context.getResources().getDimensionPixelSize(R.dimen.general_margin_50));// 设置高度
            convertView.setLayoutParams(layoutParams);
            LuGeneralItemViewHolde holder = new LuGeneralItemViewHolde(m_context, convertView);

            return holder;
        }


        return null;
    }

    @Override
    public void updateHolder(int position, Object holder) {
        LuSettingItem item = mDataList.get(position);
        final String cellid = item.cellid;

        if (item.celltype == 1 ) {
            LuSwitcherItemViewHolde holderObj = (LuSwitcherItemViewHolde) holder;
            holderObj.titleTextView.setText(mTitleMap.get(cellid));
            holderObj.switcherButton.setTag(item.cellid);
            holderObj.tv_detail.setVisibility(View.VISIBLE);

            // The two switches are exclusive. With audio enabled and light off, only audio-only is
            // on. With both enabled, only audio-light is on. With audio disabled, both are off.
            if (g_audio_alarm_cell.equals(cellid)) {
                holderObj.setOn(polygonCfgModel.enableAudio() && !lightWarningModel.enable());
                holderObj.tv_detail.setText(R.string.gran_alarm_audio_only);

            }else if (g_light_alarm_cell.equals(cellid)) {
                holderObj.setOn(polygonCfgModel.enableAudio() && lightWarningModel.enable());
                holderObj.tv_detail.setText(R.string.gran_alarm_audio_light);
            }
        }else if (item.celltype == 0) {
            LuGeneralItemViewHolde holderObj = (LuGeneralItemViewHolde) holder;
            holderObj.titleTextView.setText(mTitleMap.get(item.cellid));
            holderObj.detailTextView.setVisibility(View.VISIBLE);
            // The detail is cleared first because holders are reused, and only the sound row fills
            // it.
            holderObj.detailTextView.setText("");
            holderObj.iconImageView.setVisibility(View.GONE);
            holderObj.showBottomLine(item.bHasBottomLine);

            if (g_alarm_content_cell.equals(cellid)) {
                holderObj.detailTextView.setText(audioAlarmModel.audioTypeDescrib());
            }
        }
    }

    public void itemClickedAction(int position){
        LuSettingItem item = mDataList.get(position);

        // Only the sound row reacts to clicks; the switch rows are handled through their buttons.
        if (g_alarm_content_cell.equals(item.cellid) ) {
            final List<String> audioTypeList = mCamModel.audioAlarmTypeList();
            List<String> audioTypeDescribList = MView_BaseParamModel.audioAlarmTypeDescribArr(m_context, audioTypeList);
            String descrip = audioAlarmModel.audioTypeDescrib();

            LuChoiseItemDialog choiseDialog = new LuChoiseItemDialog.Builder(m_context, mTitleMap.get(item.cellid), audioTypeDescribList, descrip).create();

            choiseDialog.setInterface(new LuChoiseItemDialog.LuChoiseItemDialogCallback() {
                @Override
                public void didSelectItem(int index, int value) {
                    // Value 0 opens the custom-audio screen instead of picking a preset. Any other
                    // value is used as an index into audioTypeList, which relies on the
                    // descriptions keeping that list's order.
                    if (value == 0) {
                        TCGLOBAL_CustomAudioActivity.resetData();
                        Bundle bundle = new Bundle();
                        bundle.putString("devid", mCamModel.devId);
                        bundle.putInt("channelID", channelID);
                        // The same model instance is handed over, so edits made on that screen are
                        // seen here without a reload.
                        TCGLOBAL_CustomAudioActivity.audioAlarmModel = audioAlarmModel;
                        LuUtils.gotoActivity(m_context, TCGLOBAL_CustomAudioActivity.class, bundle);
                    }else{
                        audioAlarmModel.setAudioType(audioTypeList.get(value));
                        reloadData();
                        saveBtnAction();
                    }
                }
            });

            choiseDialog.show();
        }
    }

    /**
     * Sends three PUTs in order: polygon config for channelID, light warning for channel 1, then
     * the audio config. Each command has the form "PUT path", a blank line, then the body.
     */
    void saveBtnAction() {
        if (isAppeared) {
            mDialog.showLoad(m_context, this, 0, -1L, null, true);
        }

        // The audio alarm's own enable flag always follows the polygon's enableAudio before
        // saving.
        audioAlarmModel.setEnable(polygonCfgModel.enableAudio());

        String cmd = String.format(Locale.ENGLISH, "PUT /Alarm/%d/PolygonConfig", channelID) + "\r\n\r\n" + polygonCfgModel.saveParam();
        DevicesManage.getInstance().cmd902(mCamModel.devId, cmd, "");

        cmd = "PUT /Alarm/1/LightWarning" + "\r\n\r\n" + lightWarningModel.saveParam();
        DevicesManage.getInstance().cmd902(mCamModel.devId, cmd, "");

        if (mCamModel.supportCarDetect()) {
            String aucmd = "PUT /System/1/AudioAlarmConfigV1" + "\r\n\r\n" + audioAlarmModel.saveParam();
            DevicesManage.getInstance().cmd902(mCamModel.devId, aucmd, "");
        }else{
            String aucmd = "PUT /System/AudioAlarmConfig" + "\r\n\r\n" + audioAlarmModel.saveParam();
            DevicesManage.getInstance().cmd902(mCamModel.devId, aucmd, "");
        }
    }

    private void switchBtnAction(String cellid) {
        if (g_audio_alarm_cell.equals(cellid)) {
            // on is the opposite of the switch's current state. For example, with audio true and
            // light true, audio-only reads off, so on becomes true: audio stays enabled and light
            // is turned off, which moves the selection to audio-only. Tapping audio-only while it
            // is on gives on false, which disables audio.
            boolean on = !(polygonCfgModel.enableAudio() && !lightWarningModel.enable());
            polygonCfgModel.setEnableAudio(on);
            if (on) {
                lightWarningModel.setEnable(false);
            }
        }else if (g_light_alarm_cell.equals(cellid)) {
            // With audio true and light false, audio-light reads off, so on becomes true and both
            // flags are set, which moves the selection from audio-only to audio-light. Tapping it
            // while on clears both flags.
            boolean on = !(polygonCfgModel.enableAudio() && lightWarningModel.enable());
            polygonCfgModel.setEnableAudio(on);
            lightWarningModel.setEnable(on);
        }
        // The list is rebuilt before saving so the switches and the sound row reflect the change
        // at once, without waiting for the device's reply.
        reloadData();

        saveBtnAction();
    }

    private void registerReceiver() {
    }

    private void unregisterReceiver() {
    }

    class LuGlobalIntentReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {

                default:
                    break;
            }

            LuLog.d("Gran_AudioAlarmActivity", "----------action begin " + action);
            Bundle bundle = intent.getExtras();
            Set<String> keys = bundle.keySet();
            for (String key : keys) {
                try {
                    LuLog.d("Gran_AudioAlarmActivity", key + " = " + intent.getExtras().getString(key));
                } catch (Exception e) {
                    LuLog.d("Gran_AudioAlarmActivity", "conver failed: " + key);
                }
            }
            LuLog.d("Gran_AudioAlarmActivity", "----------action end----------");
        }
    }

}
