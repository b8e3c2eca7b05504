/*
 * Shows and edits the voice-alarm options for passenger-flow statistics on one device channel. All
 * values live in the static aiModel, which the caller must set before this screen starts.
 * reloadData turns that model into a flat list of rows, and createHolder/updateHolder bind each
 * row to a view by its cell type. Every edit writes to aiModel, rebuilds the list and calls
 * saveBtnAction. That shows a loading dialog and hands the actual save to the static mInterface.
 * The device's reply comes back through LuDataCenter into didReceiveNotificationForName, which
 * closes the dialog, reports the outcome and rebroadcasts it.
 */
package com.jalvidor.mykj.Activity.Settings.Alarm;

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

import com.jalvidor.mykj.Activity.Settings.DetectTime.TCGLOBAL_ScheduleTimeActivity;
import com.jalvidor.mykj.Activity.Settings.TCGLOBAL_BasicSettingActivity;
import com.jalvidor.mykj.Adapter.ListViewItems.LuGeneralItemViewHolde;
import com.jalvidor.mykj.Adapter.ListViewItems.LuSliderItemViewHolde;
import com.jalvidor.mykj.Adapter.ListViewItems.LuSwitcherItemViewHolde;
import com.jalvidor.mykj.Adapter.LuSettingAdapter;
import com.jalvidor.mykj.Adapter.LuSettingItem;
import com.jalvidor.mykj.DataCenter.LuDataCenter;
import com.jalvidor.mykj.DataCenter.Setting.AlarmConfig.AiConfig.MView_BaseParamModel;
import com.jalvidor.mykj.DataCenter.Setting.AlarmConfig.AiConfig.MView_PassengerFlowStatisticsModel;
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

import org.json.JSONException;
import org.json.JSONObject;

public class TCGLOBAL_PassengerFlowVoiceAlarmActivity extends TCGLOBAL_BasicSettingActivity
implements LuSettingAdapter.LuSettingAdapterCallback, LuDataCenter.LuDataCenterInterface, TCGLOBAL_ScheduleTimeActivity.Gran_ScheduleTimeActivityDelegate {
    
    /**
     * Row identifiers: each one is stored as a LuSettingItem cellid, used as the key into
     * mTitleMap, and compared in the bind, click and switch handlers to pick what a row shows and
     * does.
     */
    private static final String g_general_split_cell = "g_general_split_cell";
    
    private static final String g_enter_voice_enable_cell = "g_enter_voice_enable_cell";
    private static final String g_enter_voice_type_cell = "g_enter_voice_type_cell";
    
    private static final String g_leave_voice_enable_cell = "g_leave_voice_enable_cell";
    private static final String g_leave_voice_type_cell = "g_leave_voice_type_cell";
    
    private static final String g_broadcast_count_cell = "g_broadcast_count_cell";
    private static final String g_broadcast_volume_cell = "g_broadcast_volume_cell";
    private static final String g_voice_alarm_schedule_cell = "g_voice_alarm_schedule_cell";
    
    /**
     * Receives willSavePassengerParam whenever a change has to be saved; if it is null, the
     * loading dialog opens but no save is started.
     */
    public static TCGLOBAL_PassengerFlowVoiceAlarmActivityInterface mInterface;
    /**
     * Shared model this screen reads and edits in place; reloadData dereferences it without a null
     * check, so it must be assigned before onCreate runs.
     */
    public static MView_PassengerFlowStatisticsModel aiModel;
    
    private ActivityLuRootSettingBinding binding;
    /**
     * Decides whether a save reply also shows a success or failure message; it is cleared in
     * onPause and before opening the schedule screen.
     */
    private boolean isAppeared = false; // 页面是否显示中



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The caller passes the screen title as the "title" intent extra; it goes straight to the
        // custom action bar.
        String title = getIntent().getStringExtra("title");
        applayCustomActionBar(title);
        
        
        // 允许内容显示到刘海区域
        NotchScreenManager.getInstance().setDisplayInNotch(this);
        translucentStatusBar();
        // setupSubviews already ends with reloadData, so this second call rebuilds the same rows
        // again from aiModel.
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
    protected void onStart() {
        super.onStart();
        // Registered on every start so that, after returning from a child screen that took over
        // the data center listener, save replies reach this screen again.
        LuDataCenter.getInstance().setInterface(this);
        
        // Only clears the first-appear flag; nothing else runs on first display here.
        if(mIsFirstAppear == true) {
            mIsFirstAppear = false;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        isAppeared = true;
        
        // Child screens such as custom audio or schedule edit the shared aiModel directly, so rows
        // are rebound on resume to show their changes.
        if(mListAdapter != null) {
            mListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        isAppeared = false;
    }
    
    @Override
    public void willReturnBack() {
        // Unhooks from the data center before leaving so that later device notifications no longer
        // call into this finished screen.
        LuDataCenter.getInstance().setInterface(null);
        super.willReturnBack();
    }
    
    @Override
    public void setupSubviews() {
        // 设置Window Insets监听
        ViewCompat.setOnApplyWindowInsetsListener(getWindow().getDecorView(), new OnApplyWindowInsetsListener() {
            @Override
            public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
                // Only the bottom system inset is applied; it becomes bottom padding on the root
                // layout so the last rows are not hidden behind the navigation bar. The left and
                // right values are read but not used.
                int bottom = insets.getSystemWindowInsetBottom();
                int top = insets.getSystemWindowInsetTop();
                insets.getSystemWindowInsetLeft();
                insets.getSystemWindowInsetRight();
                
                LuLog.d("MainMenu", "WindowInsets - 底部偏移: " + bottom + ", 顶部偏移: " + top);
                binding.llRoot.setPadding(0, 0, 0, bottom);
                return insets;
            }
        });

        // The adapter calls back into createHolder and updateHolder through setInterface, so it
        // must be registered before any rows are set.
        mListAdapter = new LuSettingAdapter(m_context);
        mListAdapter.setInterface(this);
        binding.listview.setAdapter(mListAdapter);
        binding.listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                TCGLOBAL_PassengerFlowVoiceAlarmActivity.this.itemClickedAction(position);
            }
        });
        
        // 初始化标题和数据列表
        initTitleMap();
        reloadData();
    }
    
    public void reloadData() {
        // Builds rows in three groups split by type-17 separators: enter voice, leave voice, and
        // count/volume/schedule. Row types are 1 for a switch, 0 for a plain detail row and 2 for
        // a slider.
        synchronized (mDataList) {
            mDataList.clear();

            //----------------------分割线-----------------------
            if(LuUtils.g_current_oem == LuUtils.g_oem_jalvidor) {
                mDataList.add(new LuSettingItem(17, g_general_split_cell, false));
            }

            List<LuSettingItem> section1_0 = new ArrayList<>();
            section1_0.add(new LuSettingItem(1, g_enter_voice_enable_cell, false));
            
            // The enter sound type row only appears while enter voice is on, so toggling the
            // switch adds or removes it on the next rebuild. The leave group below follows the
            // same rule.
            if(aiModel.enterVoiceEnable() == true) {
                section1_0.add(new LuSettingItem(0, g_enter_voice_type_cell, false));
            }
            
            // Each group goes through addSettingItems from the base class rather than straight
            // into mDataList.
            addSettingItems(mDataList, section1_0);

            //----------------------分割线-----------------------
            mDataList.add(new LuSettingItem(17, g_general_split_cell, false));
            
            List<LuSettingItem> section1_1 = new ArrayList<>();
            section1_1.add(new LuSettingItem(1, g_leave_voice_enable_cell, false));
            
            if(aiModel.leaveVoiceEnable() == true) {
                section1_1.add(new LuSettingItem(0, g_leave_voice_type_cell, false));
            }
            
            addSettingItems(mDataList, section1_1);

            //----------------------分割线-----------------------
            mDataList.add(new LuSettingItem(17, g_general_split_cell, false));
            
            List<LuSettingItem> section1_2 = new ArrayList<>();
            section1_2.add(new LuSettingItem(0, g_broadcast_count_cell, false));
            section1_2.add(new LuSettingItem(2, g_broadcast_volume_cell, false));
            section1_2.add(new LuSettingItem(0, g_voice_alarm_schedule_cell, false));
            addSettingItems(mDataList, section1_2);

            mDataList.add(new LuSettingItem(17, g_general_split_cell, false));
            
            // 更新界面
            mListAdapter.setDataList(mDataList);
        }
    }
    
    public void initTitleMap() {
        mTitleMap.put(g_enter_voice_enable_cell, getString(R.string.device_setting_passenger_enter_voice_enable));
        mTitleMap.put(g_enter_voice_type_cell, getString(R.string.device_setting_passenger_enter_voice_type));
        mTitleMap.put(g_leave_voice_enable_cell, getString(R.string.device_setting_passenger_leave_voice_enable));
        mTitleMap.put(g_leave_voice_type_cell, getString(R.string.device_setting_passenger_leave_voice_type));
        mTitleMap.put(g_broadcast_count_cell, getString(R.string.device_setting_traffic_broadcast_count));
        mTitleMap.put(g_broadcast_volume_cell, getString(R.string.device_setting_traffic_broadcast_volume));
        mTitleMap.put(g_voice_alarm_schedule_cell, getString(R.string.device_setting_traffic_voice_alarm_schedule));
    }

    @Override
    public void didReceiveNotificationForName(String key, String besyouDevID, JSONObject body) {

        // Notifications for other devices are ignored. If the reply arrives for this device, only
        // ResponseStatus messages are handled.
        if(besyouDevID.equals(mCamModel.devId) == false) {
            return;
        }
        
        try {
            if ("ResponseStatus".equals(key)) {
                JSONObject capacityObj = body.getJSONObject("capacity");
                String requestURL = capacityObj.getString("requestURL");
                String statusCode = capacityObj.getString("statusCode");
                
                // A save counts as answered when the reply is for the transfer request or for any
                // URL ending in the passenger-flow UI design config. Status "0" means success, so
                // "/System/TransferRequest" with "0" broadcasts result=true and, if the screen is
                // visible, shows the save-succeeded message.
                if ("/System/TransferRequest".equals(requestURL) || requestURL.endsWith("/PassengerFlowStatisticsUIDesignCfg")) {
                    Intent intent = new Intent();
                    intent.putExtra("result", statusCode.equals("0"));
                    // The outcome is also broadcast under the detect-timer save action, so a
                    // schedule screen opened from here can learn whether its save worked.
                    intent.setAction("g_didSaveDetectTimerNotification");
                    m_context.sendBroadcast(intent);
                    
                    // The loading dialog is closed in both branches; the result message is only
                    // shown while this screen is in the foreground.
                    if(isAppeared == true) {
                        mDialog.close();
                        
                        if (statusCode.equals("0")) {
                            showMessage(m_context, R.string.global_save_succeed);
                        } else {
                            showMessage(m_context, R.string.global_save_failed);
                        }
                    }
                    else {
                        mDialog.close();
                    }
                }
            }
        } catch (JSONException e) {
            // A reply missing capacity, requestURL or statusCode ends up here. The loading dialog
            // is then left open, because the close calls above are skipped.
            LuLog.e(TAG, "JSON解析错误: " + e.getMessage());
        }
    }

    @Override
    public Object createHolder(int position, View convertView) {
        // Chooses the holder class from the row's cell type. Separator rows (type 17) and any
        // other type get null here.
        final LuSettingItem item = mDataList.get(position);
        
        if(item.celltype == 1) {
            final LuSwitcherItemViewHolde holder = new LuSwitcherItemViewHolde(m_context, convertView);
            
            holder.switcherButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The switch does not know its row when created; updateHolder stores the
                    // cellid in its tag, and the click reads it back to find which option to
                    // toggle.
                    final String cellId = (String)v.getTag();
                    switchBtnAction(cellId);
                }
            });
            
            return holder;
        }
        else if(item.celltype == 2) {
            final LuSliderItemViewHolde holder = new LuSliderItemViewHolde(m_context, convertView);
            
            // Volume runs from 0 to 100 on the slider, and that raw progress value is what goes
            // into the model.
            holder.seekbar.setMax(100);
            holder.seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // fromUser is not checked, so the setProgress call in updateHolder also lands
                    // here and writes the same value back to the model. Only lifting the finger
                    // starts a save, which keeps a drag from sending one request per step.
                    aiModel.setBroadcastVolume(progress);
                    holder.valueTextView.setText("" + progress);
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                    // 开始触摸时的回调
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    // 停止触摸时保存
                    TCGLOBAL_PassengerFlowVoiceAlarmActivity.this.saveBtnAction();
                }
            });
            
            return holder;
        }
        else if(item.celltype == 0) {
            // Plain detail rows get a fixed height from the general_margin_50 dimension, set on
            // the recycled row view before the holder wraps it.
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    m_context.getResources().getDimensionPixelSize(R.dimen.general_margin_50)
            );
            convertView.setLayoutParams(layoutParams);

            LuGeneralItemViewHolde holder = new LuGeneralItemViewHolde(m_context, convertView);
            return holder;
        }
        
        return null;
    }
    
    @Override
    public void updateHolder(int position, Object holder) {
        final LuSettingItem item = mDataList.get(position);
        final String cellId = item.cellid;
        
        // Binding is skipped entirely while no model is set, leaving the row's previous content in
        // place.
        if(TCGLOBAL_PassengerFlowVoiceAlarmActivity.aiModel == null) {
            return;
        }
        
        if(item.celltype == 1) {
            final LuSwitcherItemViewHolde holdeViewHolde = (LuSwitcherItemViewHolde)holder;
            holdeViewHolde.titleTextView.setText(mTitleMap.get(cellId));
            holdeViewHolde.switcherButton.setTag(item.cellid);
            
            if (g_enter_voice_enable_cell.equals(cellId)) {
                // The switch shows the enable state from the model; toggling it goes through
                // switchBtnAction, which rebuilds the rows rather than changing the switch view
                // directly.
                holdeViewHolde.setOn(TCGLOBAL_PassengerFlowVoiceAlarmActivity.aiModel.enterVoiceEnable());
            }
            else if (g_leave_voice_enable_cell.equals(cellId)) {
                holdeViewHolde.setOn(TCGLOBAL_PassengerFlowVoiceAlarmActivity.aiModel.leaveVoiceEnable());
            }
        }
        else if(item.celltype == 2) {
            final LuSliderItemViewHolde sliderViewHolde = (LuSliderItemViewHolde)holder;
            sliderViewHolde.titleTextView.setText(mTitleMap.get(item.cellid));
            sliderViewHolde.showBottomLine(item.bHasBottomLine);
            sliderViewHolde.seekbar.setTag(item.cellid);
            
            if (g_broadcast_volume_cell.equals(cellId)) {
                // Progress and the number beside it are both taken from the model, so a rebind
                // after a rebuild shows the saved volume. For example, a volume of 60 gives
                // progress 60 and the label "60".
                sliderViewHolde.seekbar.setProgress(aiModel.broadcastVolume());
                sliderViewHolde.valueTextView.setText(""+aiModel.broadcastVolume());
            }
        }
        else if(item.celltype == 0) {
            final LuGeneralItemViewHolde generalViewHolde = (LuGeneralItemViewHolde)holder;
            generalViewHolde.titleTextView.setText(mTitleMap.get(item.cellid));
            generalViewHolde.detailTextView.setVisibility(View.VISIBLE);
            // The detail text is cleared first because rows are reused, so a row that matches none
            // of the cases below does not keep text from another row.
            generalViewHolde.detailTextView.setText("");
            generalViewHolde.iconImageView.setVisibility(View.GONE);
            generalViewHolde.showBottomLine(item.bHasBottomLine);
            
            if (g_enter_voice_type_cell.equals(cellId)) {
                generalViewHolde.detailTextView.setText(aiModel.enterVoiceTypeDescrib());
            }
            else if (g_leave_voice_type_cell.equals(cellId)) {
                generalViewHolde.detailTextView.setText(aiModel.leaveVoiceTypeDescrib());
            }
            else if (g_broadcast_count_cell.equals(cellId)) {
                // The count is printed with an English locale followed by the localized unit
                // string, so a count of 3 shows "3" followed by that unit.
                generalViewHolde.detailTextView.setText(String.format(Locale.ENGLISH, "%d%s", aiModel.broadcastCount(), getString(R.string.gran_unit_times)));
            }
            else if (g_voice_alarm_schedule_cell.equals(cellId)) {
                // The label for the schedule row is looked up in the model's timeModeArr using the
                // current voice time mode.
                String timeStr = aiModel.timeModeArr.get(aiModel.voiceTimeMode());
                generalViewHolde.detailTextView.setText(timeStr);
            }
        }
    }

    public void itemClickedAction(int position) {
        final LuSettingItem item = mDataList.get(position);
        final String cellId = item.cellid;

        if(g_enter_voice_type_cell.equals(cellId)) {
            // Sound choices come from the camera model for the "PassengerEnter" function on this
            // channel. The picked dialog index is used directly into audioTypeList, so the
            // descriptions are expected to line up one to one with it.
            List audioTypeList = mCamModel.audioAlarmTypeListWithFunction("PassengerEnter", channelID);
            List describArr = MView_BaseParamModel.audioAlarmTypeDescribArr(m_context, audioTypeList);
            String curString = TCGLOBAL_PassengerFlowVoiceAlarmActivity.aiModel.enterVoiceTypeDescrib();
            
            LuChoiseItemDialog dialog = new LuChoiseItemDialog.Builder(m_context, mTitleMap.get(item.cellid), describArr, curString).create();
            dialog.setInterface(new LuChoiseItemDialog.LuChoiseItemDialogCallback() {
                @Override
                public void didSelectItem(int ID, int index) {
                    // 第一项为自定义音频
                    if(index == 0) {
                        // Custom audio gets its own screen: its state is reset, it shares this
                        // model, and type 7 tells it this is the enter sound. Nothing is saved
                        // here; the change is shown by onResume when the user returns.
                        TCGLOBAL_CustomAudioActivity.resetData();
                        Bundle bundle = new Bundle();
                        bundle.putString("devid", mCamModel.devId);
                        bundle.putInt("channelID", channelID);
                        bundle.putInt("customAudioType", 7);
                        TCGLOBAL_CustomAudioActivity.aiModel = TCGLOBAL_PassengerFlowVoiceAlarmActivity.aiModel;
                        LuUtils.gotoActivity(m_context, TCGLOBAL_CustomAudioActivity.class, bundle);
                    }
                    else {
                        // A preset choice is stored as the audio type string at the same index,
                        // then the rows are rebuilt and a save starts at once.
                        TCGLOBAL_PassengerFlowVoiceAlarmActivity.aiModel.setEnterVoiceType((String)audioTypeList.get(index));
                        reloadData();
                        saveBtnAction();
                    }
                }
            });

            dialog.show();
        }
        else if(g_leave_voice_type_cell.equals(cellId)) {
            // Same flow as the enter sound, but for the "PassengerLeave" function. Its custom
            // audio screen is opened with type 8.
            List audioTypeList = mCamModel.audioAlarmTypeListWithFunction("PassengerLeave", channelID);
            List describArr = MView_BaseParamModel.audioAlarmTypeDescribArr(m_context, audioTypeList);
            String curString = TCGLOBAL_PassengerFlowVoiceAlarmActivity.aiModel.leaveVoiceTypeDescrib();
            
            LuChoiseItemDialog dialog = new LuChoiseItemDialog.Builder(m_context, mTitleMap.get(item.cellid), describArr, curString).create();
            dialog.setInterface(new LuChoiseItemDialog.LuChoiseItemDialogCallback() {
                @Override
                public void didSelectItem(int ID, int index) {
                    // 第一项为自定义音频
                    if(index == 0) {
                        TCGLOBAL_CustomAudioActivity.resetData();
                        Bundle bundle = new Bundle();
                        bundle.putString("devid", mCamModel.devId);
                        bundle.putInt("channelID", channelID);
                        bundle.putInt("customAudioType", 8);
                        TCGLOBAL_CustomAudioActivity.aiModel = TCGLOBAL_PassengerFlowVoiceAlarmActivity.aiModel;
                        LuUtils.gotoActivity(m_context, TCGLOBAL_CustomAudioActivity.class, bundle);
                    }
                    else {
                        TCGLOBAL_PassengerFlowVoiceAlarmActivity.aiModel.setLeaveVoiceType((String)audioTypeList.get(index));
                        reloadData();
                        saveBtnAction();
                    }
                }
            });

            dialog.show();
        }
        else if(g_voice_alarm_schedule_cell.equals(cellId)) {
            // Cleared before leaving so that a save reply arriving while the schedule screen is on
            // top closes the dialog without showing a message here. onResume sets it back on
            // return.
            isAppeared = false;
            Bundle bundle = new Bundle();
            bundle.putString("devid", mCamModel.devId);
            bundle.putInt("channelID", channelID);
            bundle.putInt("timeMode", TCGLOBAL_PassengerFlowVoiceAlarmActivity.aiModel.voiceTimeMode());
            // Schedule type 5 and the current time mode are passed in. This screen becomes the
            // schedule screen's delegate, and it reports back through willSaveDetectTime.
            bundle.putInt("scheduleTimeType", 5);
            TCGLOBAL_ScheduleTimeActivity.resetData();
            TCGLOBAL_ScheduleTimeActivity.passengerModel = TCGLOBAL_PassengerFlowVoiceAlarmActivity.aiModel;
            TCGLOBAL_ScheduleTimeActivity.mInterface = this;
            LuUtils.gotoActivity(m_context, TCGLOBAL_ScheduleTimeActivity.class, bundle);
        }
        else if(g_broadcast_count_cell.equals(cellId)) {
            List dataArr = new ArrayList();
            List describArr = new ArrayList();
            String curString = null;
            
            // Offers counts 1 to 10, so dataArr.get(index) is always index + 1; picking the third
            // entry stores a count of 3. If the current count is outside 1 to 10, curString stays
            // null and no entry is preselected.
            for(int i = 1; i <= 10; i ++) {
                dataArr.add(i);
                String curDecribe = i + getString(R.string.gran_unit_times);
                describArr.add(curDecribe);
                if(i == TCGLOBAL_PassengerFlowVoiceAlarmActivity.aiModel.broadcastCount()) {
                    curString = curDecribe;
                }
            }
            
            LuChoiseItemDialog dialog = new LuChoiseItemDialog.Builder(m_context, mTitleMap.get(item.cellid), describArr, curString).create();
            dialog.setInterface(new LuChoiseItemDialog.LuChoiseItemDialogCallback() {
                @Override
                public void didSelectItem(int ID, int index) {
                    TCGLOBAL_PassengerFlowVoiceAlarmActivity.aiModel.setBroadcastCount((Integer)dataArr.get(index));
                    reloadData();
                    saveBtnAction();
                }
            });

            dialog.show();
        }
    }

    @Override
    public void willSaveDetectTime(int timeMode, List<Map<String, String>> timeArr) {
        // Called by the schedule screen with the chosen mode. Only mode 3 carries a custom list of
        // time ranges; any other mode leaves the stored custom timer unchanged.
        TCGLOBAL_PassengerFlowVoiceAlarmActivity.aiModel.setVoiceTimeMode(timeMode);
        // 自定义时间模式
        if(timeMode == 3) {
            TCGLOBAL_PassengerFlowVoiceAlarmActivity.aiModel.setCustomVoiceTimer(timeArr);
        }
        saveBtnAction();
    }
    
    void saveBtnAction() {
        // The loading dialog stays open until didReceiveNotificationForName closes it when the
        // device replies.
        mDialog.showLoad(m_context, this, 0, -1L, null, true);
        
        // This screen does not send anything itself; it relies on the holder of mInterface to
        // build and send the request from the shared aiModel.
        if(TCGLOBAL_PassengerFlowVoiceAlarmActivity.mInterface != null) {
            TCGLOBAL_PassengerFlowVoiceAlarmActivity.mInterface.willSavePassengerParam();
        }
    }

    private void switchBtnAction(String cellId) {
        // Each call flips the stored value for the tapped switch. Any other cell id returns early,
        // so nothing is rebuilt or saved.
        if(g_enter_voice_enable_cell.equals(cellId)) {
            boolean enterVoiceEnable = TCGLOBAL_PassengerFlowVoiceAlarmActivity.aiModel.enterVoiceEnable();
            enterVoiceEnable = !enterVoiceEnable;
            TCGLOBAL_PassengerFlowVoiceAlarmActivity.aiModel.setEnterVoiceEnable(enterVoiceEnable);
        }
        else if(g_leave_voice_enable_cell.equals(cellId)) {
            boolean leaveVoiceEnable = TCGLOBAL_PassengerFlowVoiceAlarmActivity.aiModel.leaveVoiceEnable();
            leaveVoiceEnable = !leaveVoiceEnable;
            TCGLOBAL_PassengerFlowVoiceAlarmActivity.aiModel.setLeaveVoiceEnable(leaveVoiceEnable);
        }
        else {
            return;
        }
        
        // The rebuild adds or removes the matching sound-type row before the change is saved.
        reloadData();
        saveBtnAction();
    }

    /**
     * Implemented by the screen that owns the device configuration; it is asked to send the
     * passenger-flow parameters after aiModel has been changed here.
     */
    public interface TCGLOBAL_PassengerFlowVoiceAlarmActivityInterface {
        public void willSavePassengerParam();
    }
}
