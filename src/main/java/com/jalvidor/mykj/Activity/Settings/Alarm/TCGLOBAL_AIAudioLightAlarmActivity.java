/*
 * Lets the user edit the audio and audio-with-light alarm settings of one AI detection feature of
 * a camera, held in the static aiModel that the launching screen sets before starting this
 * activity. For face snap, plate recognition and intelligent tracking, onCreate copies the
 * feature's voice alarm into a separate lightAlarmModel, which the list rows read and edit; for
 * any other feature type that model stays null and only the on/off switches have an effect. Each
 * edit ends in saveBtnAction, which writes the values back into aiModel and calls the static
 * mInterface so the launching screen sends them. The device's ResponseStatus notification then
 * closes the loading dialog, broadcasts the result and shows a toast while the screen is visible.
 */
package com.jalvidor.mykj.Activity.Settings.Alarm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.SeekBar;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.viewbinding.ViewBinding;

import com.jalvidor.mykj.Activity.Settings.DetectTime.TCGLOBAL_DetectTimeActivity;
import com.jalvidor.mykj.Activity.Settings.DetectTime.TCGLOBAL_ScheduleTimeActivity;
import com.jalvidor.mykj.Activity.Settings.TCGLOBAL_BasicSettingActivity;
import com.jalvidor.mykj.Adapter.ListViewItems.LuGeneralItemViewHolde;
import com.jalvidor.mykj.Adapter.ListViewItems.LuSliderItemViewHolde;
import com.jalvidor.mykj.Adapter.ListViewItems.LuSwitcherItemViewHolde;
import com.jalvidor.mykj.Adapter.LuSettingAdapter;
import com.jalvidor.mykj.Adapter.LuSettingItem;
import com.jalvidor.mykj.DataCenter.LuDataCenter;
import com.jalvidor.mykj.DataCenter.Setting.AlarmConfig.AiConfig.MView_AIBasicModel;
import com.jalvidor.mykj.DataCenter.Setting.AlarmConfig.AiConfig.MView_BaseParamModel;
import com.jalvidor.mykj.DataCenter.Setting.AlarmConfig.AiConfig.MView_CarPlateSnapModel;
import com.jalvidor.mykj.DataCenter.Setting.AlarmConfig.AiConfig.MView_CrossBorderDetectModel;
import com.jalvidor.mykj.DataCenter.Setting.AlarmConfig.AiConfig.MView_ElectronicFenceModel;
import com.jalvidor.mykj.DataCenter.Setting.AlarmConfig.AiConfig.MView_FaceSnapModel;
import com.jalvidor.mykj.DataCenter.Setting.AlarmConfig.AiConfig.MView_FireDetectModel;
import com.jalvidor.mykj.DataCenter.Setting.AlarmConfig.AiConfig.MView_IntelligentTrackModel;
import com.jalvidor.mykj.DataCenter.Setting.AlarmConfig.AiConfig.MView_OffDutyDetectModel;
import com.jalvidor.mykj.DataCenter.Setting.AlarmConfig.AiConfig.MView_TrafficFlowStatisticsModel;
import com.jalvidor.mykj.DataCenter.Setting.AlarmConfig.MView_AudioLightAlarmModel;
import com.jalvidor.mykj.R;
import com.jalvidor.mykj.Tools.LuLog;
import com.jalvidor.mykj.Tools.LuUtils;
import com.jalvidor.mykj.View.LuChoiseItemDialog;
import com.jalvidor.mykj.databinding.ActivityLuRootSettingBinding;
import com.smarx.notchlib.NotchScreenManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class TCGLOBAL_AIAudioLightAlarmActivity extends TCGLOBAL_BasicSettingActivity implements LuSettingAdapter.LuSettingAdapterCallback, LuDataCenter.LuDataCenterInterface, TCGLOBAL_ScheduleTimeActivity.Gran_ScheduleTimeActivityDelegate, TCGLOBAL_DetectTimeActivity.Gran_DetectTimeActivityInterface {

    private ActivityLuRootSettingBinding binding;
    private LuGlobalIntentReceiver mGlobalReceiver = null;
    /**
     * True only between onResume and onPause; the loading dialog and the save toasts are shown
     * only while it is set.
     */
    private boolean isAppeared = false;
    /**
     * Working copy of the voice alarm settings that the rows read and edit; it is null unless
     * aiModel is a face snap, plate recognition or intelligent tracking model, so every use checks
     * for null first.
     */
    private MView_AudioLightAlarmModel lightAlarmModel;
    /**
     * Set by the caller before the activity starts and read without a null check in reloadData,
     * updateHolder and switchBtnAction, so it must not be null when this screen is shown.
     */
    public static MView_AIBasicModel aiModel = null;

    /**
     * Each cell id is used as the item's cellid, as the key into mTitleMap for its title, and as
     * the view tag that the click and slider listeners read back.
     */
    static private final String g_audio_alarm_cell = "g_audio_alarm_cell";
    static private final String g_audio_light_alarm_cell = "g_audio_light_alarm_cell";
    static private final String g_alarm_content_cell = "g_alarm_content_cell";
    static private final String g_broadcast_count_cell = "g_broadcast_count_cell";
    static private final String g_volume_cell = "g_volume_cell";
    static private final String g_alarm_time_cell = "g_alarm_time_cell";

    /**
     * Receives willSaveAIAudioParam on every save; static, so the caller assigns it before
     * launching this screen.
     */
    public static Gran_AudioLightAlarmActivityInterface mInterface = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The custom action bar title comes from the "title" intent extra.
        super.onCreate(savedInstanceState);
        applayCustomActionBar(getIntent().getStringExtra("title"));
        NotchScreenManager.getInstance().setDisplayInNotch(this);
        translucentStatusBar();

        // Face snap and plate recognition force a schedule time on the copied model, while
        // intelligent tracking keeps its own setting.
        if (aiModel instanceof MView_FaceSnapModel) {   //人脸抓拍
            lightAlarmModel = new MView_AudioLightAlarmModel(this);
            lightAlarmModel.isForceScheduleTime = true;
            ((MView_FaceSnapModel) aiModel).copyVoiceAlarmToLightAlarmModel(lightAlarmModel);
        }else if (aiModel instanceof MView_CarPlateSnapModel) {   //车牌识别
            lightAlarmModel = new MView_AudioLightAlarmModel(this);
            lightAlarmModel.isForceScheduleTime = true;
            ((MView_CarPlateSnapModel) aiModel).copyVoiceAlarmToLightAlarmModel(lightAlarmModel);
        }else if (aiModel instanceof MView_IntelligentTrackModel) {   //智能跟踪
            lightAlarmModel = new MView_AudioLightAlarmModel(this);
            ((MView_IntelligentTrackModel) aiModel).copyVoiceAlarmToLightAlarmModel(lightAlarmModel);
        }
        // Both calls build the list rows from the model that was just prepared, so they must come
        // after lightAlarmModel is set.
        setupSubviews();
        reloadData();
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_lu_root_setting;
    }

    @Override
    protected ViewBinding getViewBinding() {
        // Keeps the binding so that setupSubviews can reach llRoot and listview; this must
        // therefore run before setupSubviews.
        binding = ActivityLuRootSettingBinding.inflate(getLayoutInflater());
        return binding;
    }

    @Override
    protected void onStart() {
        super.onStart();
        registerReceiver();
        // Registers this screen for device notifications, so didReceiveNotificationForName can see
        // the save responses; willReturnBack clears the registration again.
        LuDataCenter.getInstance().setInterface(this);
    }

    @Override
    protected void onStop() {
        unregisterReceiver();
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        isAppeared = true;

        if (null != mListAdapter) {
            // Redraws the rows when coming back from the custom audio or detect time screens,
            // which may have changed lightAlarmModel through the static references handed to them.
            mListAdapter.notifyDataSetChanged();
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        isAppeared =false;
    }

    @Override
    public void willReturnBack() {
        LuDataCenter.getInstance().setInterface(null);
        super.willReturnBack();
    }

    @Override
    public void setupSubviews() {
        // Pads the root layout by the bottom system window inset so the list is not hidden behind
        // the bottom system bars; the insets are returned unconsumed so other views still receive
        // them.
        ViewCompat.setOnApplyWindowInsetsListener(getWindow().getDecorView(), (view, insets) -> {
            int bottom = insets.getSystemWindowInsetBottom();
            int top = insets.getSystemWindowInsetTop();
            int left = insets.getSystemWindowInsetLeft();
            int right = insets.getSystemWindowInsetRight();
            LuLog.d("MainMenu", "WindowInsets - 底部偏移: " + bottom + ", 顶部偏移: " + top);
            // 设置底部内边距，让内容上移
            binding.llRoot.setPadding(0, 0, 0, bottom);

            return insets;
        });

        mListAdapter = new LuSettingAdapter(m_context);
        mListAdapter.setInterface(this);
        binding.listview.setAdapter(mListAdapter);
        binding.listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                itemClickedAction(position);
            }
        });

        // Titles must be in mTitleMap before reloadData gives the rows to the adapter, because
        // updateHolder looks them up by cell id.
        initTitleMap();
        reloadData();
    }

    /**
     * Rebuilds the row list under the mDataList lock and hands it to the adapter. Cell type 1 is a
     * switch, 2 a slider, 0 a plain row and 17 a separator. The detail rows for content, count,
     * volume and time appear only while beepAlert is on, so turning the audio alarm off removes
     * them on the next rebuild.
     */
    public void reloadData() {
        synchronized (mDataList) {
            mDataList.clear();

            // Only the jalvidor OEM build gets a leading separator.
            if (LuUtils.g_current_oem == LuUtils.g_oem_jalvidor) {
                mDataList.add(new LuSettingItem(17, "g_general_split_cell", false));
            }

            // For a traffic flow statistics model the list ends up empty apart from that optional
            // separator.
            if (!(aiModel instanceof MView_TrafficFlowStatisticsModel)) {   //人流量统计，没有语音告警的配置
                List<LuSettingItem> g_audioLightItems = new ArrayList<>();
                g_audioLightItems.add(new LuSettingItem(1, g_audio_alarm_cell, false));
                g_audioLightItems.add(new LuSettingItem(1, g_audio_light_alarm_cell, false));

                addSettingItems(mDataList, g_audioLightItems);
                mDataList.add(new LuSettingItem(17, "g_general_split_cell", false));

                if (aiModel.beepAlert()) {
                    List<LuSettingItem> g_audioItems = new ArrayList<>();
                    g_audioItems.add(new LuSettingItem(0, g_alarm_content_cell, false));
                    g_audioItems.add(new LuSettingItem(0, g_broadcast_count_cell, false));
                    g_audioItems.add(new LuSettingItem(2, g_volume_cell, false));
                    g_audioItems.add(new LuSettingItem(0, g_alarm_time_cell, false));
                    addSettingItems(mDataList, g_audioItems);
                    mDataList.add(new LuSettingItem(17, "g_general_split_cell", false));
                }
            }

            mListAdapter.setDataList(mDataList);
        }
    }

    public void initTitleMap() {
        mTitleMap.put(g_audio_alarm_cell, getString(R.string.device_setting_audio_alarm));
        mTitleMap.put(g_alarm_content_cell, getString(R.string.gran_audio_alarm_content));
        mTitleMap.put(g_broadcast_count_cell, getString(R.string.gran_audio_alarm_count));
        mTitleMap.put(g_volume_cell, getString(R.string.gran_audio_alarm_volume));
        mTitleMap.put(g_alarm_time_cell, getString(R.string.gran_audio_alarm_time));
        mTitleMap.put("g_save_cell", getString(R.string.global_save));

        mTitleMap.put(g_audio_light_alarm_cell, getString(R.string.device_setting_light_alarm));
    }


    /////////////////////////////////////////////////////////////////////
    /////////////////////////////////////////////////////////////////////
    // LuDataCenter.LuDataCenterInterface start //
    @Override
    public void didReceiveNotificationForName(String notificationName, String devId, JSONObject notifyObj) {
        // Notifications for any other device are ignored.
        if (!devId.equals(mCamModel.devId)) {
            return;
        }
        try {
            if ("ResponseStatus".equals(notificationName)) {
                JSONObject capacity = notifyObj.getJSONObject("capacity");
                String requestUrl = capacity.getString("requestURL");
                String statusCode = capacity.getString("statusCode");
                // Only the response to the save of a model this screen edits (intelligent
                // tracking, face snap, plate recognition, or a channel's transfer request) closes
                // the loading dialog and broadcasts the result. A status code of "0" counts as
                // success.
                if (requestUrl.endsWith("/AI/IntelligentTrack") || requestUrl.endsWith("/AI/FaceSnapshotCfg")
                        || requestUrl.endsWith("/AI/CarPlateSnap") || requestUrl.equals("/System/TransferRequest")) {
                    mDialog.close();
                    Intent intent = new Intent();
                    // The result extra is true only when statusCode is "0".
                    intent.putExtra("result", statusCode.equals("0") ? true : false);
                    intent.setAction("g_didSaveDetectTimerNotification");
                    m_context.sendBroadcast(intent);

                    // The broadcast is always sent, but the toast is shown only while this screen
                    // is in front.
                    if (isAppeared) {
                        if (statusCode.equals("0")) {
                            showMessage(m_context, R.string.global_save_succeed);
                        }else {
                            showMessage(m_context, R.string.global_save_failed);
                        }
                    }
                }
            }
        }catch(JSONException e) {
            LuLog.e("Gran_AudioLightAlarmActivity", "JSON解析错误: " + e.getMessage());
        }
    }
    // LuDataCenter.LuDataCenterInterface end //
    /////////////////////////////////////////////////////////////////////
    /////////////////////////////////////////////////////////////////////

    @Override
    public Object createHolder(int postion, View v) {
        LuSettingItem item = mDataList.get(postion);
        if (item.celltype == 1) {
            LuSwitcherItemViewHolde  holde = new LuSwitcherItemViewHolde(m_context, v);
            // The cell id is read from the button's tag, which updateHolder sets, so one listener
            // serves both switch rows.
            holde.switcherButton.setOnClickListener( new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String cellId = (String)v.getTag();
                    switchBtnAction(cellId);
                }
            });

            return holde;
        }
        else if (item.celltype == 2) {
            LuSliderItemViewHolde holde = new LuSliderItemViewHolde(m_context, v);
            // Volume runs from 0 to 100.
            holde.seekbar.setMax(100);
            holde.seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    LuLog.d(TAG, "onProgressChanged"+progress );
                    String cellId = (String) seekBar.getTag();
                    if (cellId.equals(g_volume_cell) && lightAlarmModel != null) {
                        lightAlarmModel.setBroadcastVolume(progress);
                    }
                    holde.valueTextView.setText(""+progress);
                }
                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                    LuLog.d(TAG,"onStartTrackingTouch");
                }
                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    LuLog.d(TAG,"onStopTrackingTouch");
                    // Only releasing the thumb saves, so dragging sends a single request and not
                    // one per step.
                    saveBtnAction();
                }
            });

            return holde;
        }
        else if (item.celltype == 0) {
            // Plain rows get a fixed height taken from the general_margin_50 dimension.
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, m_context.getResources().getDimensionPixelSize(R.dimen.general_margin_50));
            v.setLayoutParams(layoutParams);

            return new LuGeneralItemViewHolde(m_context, v);
        }

        return null;
    }

    @Override
    public void updateHolder(int postion, Object holder) {
        LuSettingItem item = mDataList.get(postion);
        String cellId = item.cellid;
        if (item.celltype == 1) {
            LuSwitcherItemViewHolde holde = (LuSwitcherItemViewHolde) holder;
            holde.titleTextView.setText(mTitleMap.get(cellId));
            holde.switcherButton.setTag( item.cellid);
            holde.tv_detail.setVisibility(View.VISIBLE);
            // The two switches act as exclusive choices: audio only shows on when beep is on and
            // light is off, and audio with light shows on when both are on; with beep off both
            // show off.
            if (g_audio_alarm_cell.equals(cellId)) {
                holde.setOn(aiModel.beepAlert() && !aiModel.lightAlarm());
                holde.tv_detail.setText(R.string.gran_alarm_audio_only);
            }
            else if (g_audio_light_alarm_cell.equals(cellId)) {
                holde.setOn(aiModel.beepAlert() && aiModel.lightAlarm());
                holde.tv_detail.setText(R.string.gran_alarm_audio_light);
            }
        }
        else if (item.celltype == 2) {
            LuSliderItemViewHolde holde = (LuSliderItemViewHolde) holder;
            holde.titleTextView.setText(mTitleMap.get(item.cellid));
            holde.showBottomLine(item.bHasBottomLine);
            holde.seekbar.setTag(item.cellid);
            // Without a prepared model or its config the slider keeps whatever progress the
            // recycled view last had.
            if (lightAlarmModel == null || lightAlarmModel.configInfo == null) {
                return;
            }
            switch (item.cellid) {
                case g_volume_cell:
                    holde.seekbar.setProgress(lightAlarmModel.broadcastVolume());
                    holde.valueTextView.setText(""+lightAlarmModel.broadcastVolume());
                    break;
            }
        }
        else if (item.celltype == 0) {
            LuGeneralItemViewHolde holde = (LuGeneralItemViewHolde) holder;
            holde.titleTextView.setText(mTitleMap.get(item.cellid));
            holde.detailTextView.setVisibility(View.VISIBLE);
            holde.detailTextView.setText("");
            holde.iconImageView.setVisibility(View.GONE);
            holde.showBottomLine(item.bHasBottomLine);

            if (g_alarm_content_cell.equals(cellId)) {
                if (lightAlarmModel != null) {
                    holde.detailTextView.setText(lightAlarmModel.audioTypeDescrib());
                }
            }
            else if (g_broadcast_count_cell.equals(cellId)) {
                if (lightAlarmModel != null) {
                    holde.detailTextView.setText(String.format(Locale.ENGLISH, "%d%s", lightAlarmModel.broadcastCount(), getString(R.string.gran_unit_times)));
                }
            }
            else if (g_alarm_time_cell.equals(cellId)) {
                if (lightAlarmModel != null) {
                    // timeMode() is used as an index into timeModeArr to get the label for the
                    // current mode.
                    holde.detailTextView.setText(lightAlarmModel.timeModeArr.get(lightAlarmModel.timeMode()));
                }
            }
        }
    }

    /**
     * Acts on a tap by cell id. Content and count open a choice dialog, while the alarm time row
     * opens the detect time screen. The switch and slider rows have their own listeners, and any
     * other row does nothing here.
     */
    public void itemClickedAction(int index) {
        LuSettingItem item = mDataList.get(index);
        String cellId = item.cellid;

        if (g_alarm_content_cell.equals(cellId)) {
            String aiFunction = null;
            // Picks the function name and custom audio type for the device lookup; a model not
            // listed below keeps a null function and type 1.
            int g_customAudioType = 1;
            if (aiModel instanceof MView_CrossBorderDetectModel) {
                aiFunction = "ForTraversePlane";
                g_customAudioType = 5;
            } else if (aiModel instanceof MView_ElectronicFenceModel) {
                aiFunction = "ForElectronicFence";
                g_customAudioType = 4;
            } else if (aiModel instanceof MView_OffDutyDetectModel) {
                aiFunction = "ForOffDutyDetect";
                g_customAudioType = 6;
            } else if (aiModel instanceof MView_FireDetectModel) {
                aiFunction = "ForFire";
                g_customAudioType = 3;
            } else if (aiModel instanceof MView_IntelligentTrackModel) {
                aiFunction = "ForObjectTrack";
                g_customAudioType = 9;
            }

            // The device lists the alarm sounds it offers for that function and channel. The
            // dialog shows their descriptions, and a selected index is later used to pick from
            // this same list.
            List<String> audioTypeList = mCamModel.audioAlarmTypeListWithFunction(aiFunction, channelID);
            List<String> describArr = MView_BaseParamModel.audioAlarmTypeDescribArr(m_context, audioTypeList);
            if (lightAlarmModel != null) {
                String audioTypeDescrib = lightAlarmModel.audioTypeDescrib();
                // Copied into a local that is never reassigned, because the anonymous callback
                // cannot capture g_customAudioType, which is reassigned above.
                int customAudioType = g_customAudioType;
                LuChoiseItemDialog dialog = new LuChoiseItemDialog.Builder(m_context, mTitleMap.get(item.cellid), describArr, audioTypeDescrib).create();
                dialog.setInterface(new LuChoiseItemDialog.LuChoiseItemDialogCallback() {
                    @Override
                    public void didSelectItem(int cellIndex, int index) {
                        // Index 0 opens the custom audio screen. resetData runs first, and the
                        // same lightAlarmModel instance is handed over through a static field, so
                        // edits made there show up here in onResume.
                        if (index == 0) {   //自定义音频
                            TCGLOBAL_CustomAudioActivity.resetData();
                            Bundle bundle = new Bundle();
                            bundle.putString("devid", mCamModel.devId);
                            bundle.putInt("channelID", channelID);
                            bundle.putInt("customAudioType", customAudioType);
                            TCGLOBAL_CustomAudioActivity.lightAlarmModel = lightAlarmModel;
                            LuUtils.gotoActivity(m_context, TCGLOBAL_CustomAudioActivity.class, bundle);
                        }
                        else {
                            // Any other index stores the matching entry from audioTypeList, then
                            // redraws the rows and saves.
                            lightAlarmModel.setAudioType(audioTypeList.get(index));
                            reloadData();
                            saveBtnAction();
                        }
                    }
                });
                dialog.show();
            }
        }
        else if (g_broadcast_count_cell.equals(cellId)) {
            if (lightAlarmModel == null) {
                return;
            }
            List<String> describArr = new ArrayList<>();
            List<Integer> dataArr = new ArrayList<>();
            String currentDescrib = null;
            // Offers counts 1 to 10. If the current count is outside that range, currentDescrib
            // stays null and the dialog opens with no preselected item.
            for (int i = 1; i <= 10; i++) {
                dataArr.add(i);
                String describ = i + getString(R.string.gran_unit_times);
                describArr.add(describ);
                if (i == lightAlarmModel.broadcastCount()) {
                    currentDescrib = describ;
                }
            }

            LuChoiseItemDialog dialog = new LuChoiseItemDialog.Builder(m_context, mTitleMap.get(item.cellid), describArr, currentDescrib).create();
            dialog.setInterface(new LuChoiseItemDialog.LuChoiseItemDialogCallback() {
                @Override
                public void didSelectItem(int cellIndex, int index) {
                    // The dialog index maps to a count one higher, for example index 2 gives 3
                    // plays.
                    lightAlarmModel.setBroadcastCount(dataArr.get(index));
                    reloadData();
                    saveBtnAction();
                }
            });
            dialog.show();
        }
        else if (g_alarm_time_cell.equals(cellId)) {
            if (lightAlarmModel != null) {
                // Both flags are always true here, so the detect time screen allows several timers
                // and weekday choices.
                boolean support24Hour = true;
                boolean supportWeek = true;
                int timeMode = lightAlarmModel.timeMode();

                Bundle bundle = new Bundle();
                bundle.putBoolean("supportMultiTimer",support24Hour);
                bundle.putBoolean("supportWeek",supportWeek);
                bundle.putInt("timeMode",timeMode);
                // The current custom timers and this callback are passed through static fields;
                // the result comes back through willSaveDetectTime.
                TCGLOBAL_DetectTimeActivity.timeList = lightAlarmModel.customTimer();
                TCGLOBAL_DetectTimeActivity.mInterface = this;
                LuUtils.gotoActivity(m_context, TCGLOBAL_DetectTimeActivity.class, bundle);
            }
        }
    }

    @Override
    public void willSaveDetectTime(int mode, List<Map<String, String>> list) {
        if (lightAlarmModel != null) {
            lightAlarmModel.setTimeMode(mode);
            if (mode == 3) {
                lightAlarmModel.setCustomTimer(list);
            }
        }
        saveBtnAction();
    }

    /**
     * Copies the edited light alarm settings back into the AI model, then asks the launching
     * screen to send it. The loading dialog is shown only while visible; this class closes it when
     * the save's response arrives.
     */
    void saveBtnAction() {
        if (isAppeared) {
            // The loading dialog is closed in didReceiveNotificationForName once the matching
            // response arrives.
            mDialog.showLoad(m_context, this, 0, -1L, null, true);
        }
        // Only these three model types have a separate lightAlarmModel to copy back; for any other
        // type aiModel already holds the switch changes and is saved as it is.
        if ((lightAlarmModel != null) && aiModel instanceof MView_FaceSnapModel) {        //人脸抓拍
            ((MView_FaceSnapModel)aiModel).applyVoiceAlarmFromLightAlarmModel(lightAlarmModel);
        }
        else if ((lightAlarmModel != null) && aiModel instanceof MView_CarPlateSnapModel) {   //车牌识别
            ((MView_CarPlateSnapModel)aiModel).applyVoiceAlarmFromLightAlarmModel(lightAlarmModel);
        }
        else if ((lightAlarmModel != null) && aiModel instanceof MView_IntelligentTrackModel) {   //智能跟踪
            ((MView_IntelligentTrackModel)aiModel).applyVoiceAlarmFromLightAlarmModel(lightAlarmModel);
        }

        if (mInterface != null) {
            mInterface.willSaveAIAudioParam();
        }
    }

    /**
     * Switch logic, traced. Audio only: from both off (beep off) it turns audio only on. From
     * audio only (beep on, light off) it turns both off. From audio with light (both on) it
     * switches to audio only. Audio with light: if it is on, both flags go off; otherwise both go
     * on, which also replaces audio only.
     */
    private void switchBtnAction(String cellId) {
        if (g_audio_alarm_cell.equals(cellId)) {
            boolean selected = !aiModel.beepAlert() || aiModel.lightAlarm();
            aiModel.setBeepAlert(selected);
            aiModel.setLightAlarm(false);
        } else if (g_audio_light_alarm_cell.equals(cellId)) {
            boolean selected = aiModel.beepAlert() && aiModel.lightAlarm();
            aiModel.setBeepAlert(!selected);
            aiModel.setLightAlarm(!selected);
        }

        // The rebuild adds or removes the detail rows to match the new beepAlert state before the
        // save is started.
        reloadData();
        saveBtnAction();
    }

    private void registerReceiver(){
    }

    private void unregisterReceiver(){
    }


    class LuGlobalIntentReceiver extends BroadcastReceiver
    {
        @Override
        public void onReceive(Context context, Intent intent) {
            switch(intent.getAction())
            {
                default:
                    break;
            }

            LuLog.d("Gran_AudioLightAlarmActivity","----------action begin "+intent.getAction());
            Set<String> kset = intent.getExtras().keySet();
            for( String key : kset ){
                String str;
                try {
                    str = intent.getExtras().getString(key);
                    LuLog.d("Gran_AudioLightAlarmActivity",key+" = "+str);
                }catch (Exception ex){
                    LuLog.d("Gran_AudioLightAlarmActivity","conver failed: "+key);
                }
            }
            LuLog.d("Gran_AudioLightAlarmActivity","----------action end----------");
        }
    }

    /**
     * Implemented by the screen that launches this one and set through the static mInterface;
     * saveBtnAction calls it after the light alarm values have been written back into aiModel.
     */
    public interface Gran_AudioLightAlarmActivityInterface {
        void willSaveAIAudioParam();
    }
}
