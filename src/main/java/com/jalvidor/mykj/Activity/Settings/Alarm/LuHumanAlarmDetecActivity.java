/*
 * Alarm settings screen for one camera channel: it lists motion detection and people detection
 * switches, alarm actions, the detection area and the schedule, and writes changes back to the
 * device. On first resume it sends GET requests for the polygon config, polygon schedule, people
 * detection and motion settings through DevicesManage.cmd902. Replies arrive through the
 * LuDataCenter callback, where the Motion reply closes the loading dialog and rebuilds the list.
 * The models are held on the shared camera model, and edits stay in memory until the right
 * action-bar button sends four PUT requests. reloadData builds the rows from the enable flags, and
 * createHolder, updateHolder and itemClickedAction draw rows and react to them by their string id.
 */
package com.jalvidor.mykj.Activity.Settings.Alarm;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.viewbinding.ViewBinding;

import com.echosoft.gcd10000.core.global.DevicesManage;
import com.jalvidor.mykj.Activity.Settings.DetectArea.LuPolygonAreaActivity;
import com.jalvidor.mykj.Activity.Settings.TCGLOBAL_BasicSettingActivity;
import com.jalvidor.mykj.Adapter.ListViewItems.LuGeneralItemViewHolde;
import com.jalvidor.mykj.Adapter.ListViewItems.LuSwitcherItemViewHolde;
import com.jalvidor.mykj.Adapter.LuSettingAdapter;
import com.jalvidor.mykj.Adapter.LuSettingItem;
import com.jalvidor.mykj.DataCenter.LuDataCenter;
import com.jalvidor.mykj.DataCenter.Setting.AlarmConfig.hivideo_AlarmInfoModel;
import com.jalvidor.mykj.DataCenter.Setting.AlarmConfig.hivideo_PeopleDetectInfoModel;
import com.jalvidor.mykj.DataCenter.Setting.AlarmConfig.hivideo_PolygonConfigModel;
import com.jalvidor.mykj.DataCenter.Setting.AlarmConfig.hivideo_PolygonDetectPlanModel;
import com.jalvidor.mykj.R;
import com.jalvidor.mykj.Tools.LuLog;
import com.jalvidor.mykj.Tools.LuUtils;
import com.jalvidor.mykj.View.LuActionBar;
import com.jalvidor.mykj.View.LuChoiseItemDialog;
import com.jalvidor.mykj.databinding.ActivityLuAlarmSettingBinding;
import com.smarx.notchlib.NotchScreenManager;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves both as the list adapter's row callback, through createHolder and updateHolder, and as
 * the LuDataCenter listener that receives device replies.
 */
public class LuHumanAlarmDetecActivity extends TCGLOBAL_BasicSettingActivity implements LuSettingAdapter.LuSettingAdapterCallback, LuDataCenter.LuDataCenterInterface {
    private ActivityLuAlarmSettingBinding binding;

    /**
     * Row ids. Each is a compile-time constant so it can be a case label in the switch statements
     * below. updateHolder also stores it as the switch button's tag, and the click listener reads
     * it back to know which setting to flip.
     */
    private final String g_motion_enable_cell = "g_motion_enable_cell";
    private final String g_motion_sensitivity_cell = "g_motion_sensitivity_cell";

    private final String g_human_enable_cell = "g_human_enable_cell";
    private final String g_human_follow_cell = "g_human_follow_cell";
    private final String g_human_sensitivity_cell = "g_human_sensitivity_cell";

    private final String g_send_email_cell = "g_send_email_cell";
    private final String g_send_ftp_cell = "g_send_ftp_cell";
    private final String g_sdcard_capture_cell = "g_sdcard_capture_cell";
    private final String g_sdcard_record_cell = "g_sdcard_record_cell";
    private final String g_audio_alarm_cell = "g_audio_alarm_cell";
    private final String g_enable_push_cell = "g_enable_push_cell";
    private final String g_motion_area_cell = "g_motion_area_cell";
    private final String g_motion_schedule_cell = "g_motion_schedule_cell";
    private final String g_fullscreen_cell = "g_fullscreen_cell";
    private final String g_ptz_cell = "g_ptz_cell";

    /**
     * Motion detection settings taken from the camera model; the motion enable and sensitivity
     * rows read and write it.
     */
    hivideo_AlarmInfoModel alarmModel;
    /**
     * Alarm action flags (mail, SD capture and record, audio, push, PTZ, fullscreen) plus the
     * detection area; this screen and the area screen both edit this same object.
     */
    hivideo_PolygonConfigModel polygonCfgModel;
    /**
     * Detection schedule; the schedule row shows all day or custom from it, and the schedule
     * editor view is initialised with it.
     */
    hivideo_PolygonDetectPlanModel polygonPlanModel;

    /**
     * People detection settings; its enable flag, like the motion one, decides which rows
     * reloadData adds.
     */
    hivideo_PeopleDetectInfoModel peopleDetectModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        applayCustomActionBar(getString(R.string.device_setting_alarm));
        ((LuActionBar)mActionBar).setNormalRightBtnSrc(R.mipmap.setting_save);

        NotchScreenManager.getInstance().setDisplayInNotch(this);
        translucentStatusBar();

        // The models must be assigned before setupSubviews, because its reloadData call reads the
        // enable flags of alarmModel and peopleDetectModel.
        alarmModel = mCamModel.alarmModel;
        // The polygon models are created only when the camera model lacks them, and they are
        // stored back on it, so later screens for the same camera reuse these objects and the
        // values they already hold.
        if(null == mCamModel.polygonCfgModel)
        {
            mCamModel.polygonCfgModel = new hivideo_PolygonConfigModel(m_context);
        }
        polygonCfgModel = mCamModel.polygonCfgModel;

        if(null == mCamModel.polygonPlanModel)
        {
            mCamModel.polygonPlanModel = new hivideo_PolygonDetectPlanModel(m_context);
        }
        polygonPlanModel = mCamModel.polygonPlanModel;

        peopleDetectModel = mCamModel.peopleDetectModel;

        setupSubviews();
        reloadData();
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_lu_alarm_setting;
    }

    @Override
    protected ViewBinding getViewBinding() {
        // binding is set only here, and setupSubviews reads binding.listview, so this must have
        // run by the time onCreate reaches setupSubviews.
        binding = ActivityLuAlarmSettingBinding.inflate(getLayoutInflater());
        return binding;
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Registered on every resume; willReturnBack sets the listener back to null when the
        // screen is left.
        LuDataCenter.getInstance().setInterface(this);
        // The flag limits the loading dialog and the device queries to the first appearance, so
        // coming back from the area screen does not send the GET requests again. This activity is
        // passed to this dialog, unlike the save dialog, which gets null.
        if(mIsFirstAppear)
        {
            mIsFirstAppear = false;

            mDialog.showLoad(m_context, this, 0, -1L, null, true);
            loadDeviceInfo();
        }
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
    }

    @Override
    public void willReturnBack()
    {
        // Unregistered before the base class leaves the screen, so later replies are no longer
        // handed to this activity.
        LuDataCenter.getInstance().setInterface(null);
        super.willReturnBack();
    }

    @Override
    public void setupSubviews()
    {
        // Only the bottom inset is applied, as bottom padding on ll_root; returning the same
        // insets object passes them on unconsumed.
        ViewCompat.setOnApplyWindowInsetsListener(
                getWindow().getDecorView(),
                new OnApplyWindowInsetsListener() {
                    @Override
                    public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
                        // 处理系统窗口插入（如导航栏高度）
                        int bottomInset = insets.getSystemWindowInsetBottom();
                        int topInset = insets.getSystemWindowInsetTop(); // 顶部状态栏高度
                        int leftInset = insets.getSystemWindowInsetLeft();
                        int rightInset = insets.getSystemWindowInsetRight();

                        LuLog.d("MainMenu", "WindowInsets - 1底部偏移: " + bottomInset +
                                ", 顶部偏移: " + topInset);

                        LinearLayout rootLayout = findViewById(R.id.ll_root);
                        rootLayout.setPadding(0, 0, 0, bottomInset); // 设置根布局的底部偏移

                        // 返回处理后的WindowInsetsCompat
                        return insets;
                    }
                }
        );

        // The adapter calls back into createHolder and updateHolder on this activity to build and
        // fill each row.
        mListAdapter = new LuSettingAdapter(m_context);
        mListAdapter.setInterface(this);
        binding.listview.setAdapter(mListAdapter);

        // Row taps go to itemClickedAction; switch rows are toggled instead by their button's own
        // listener, set in createHolder.
        binding.listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                itemClickedAction(position);
            }
        });

        // Titles must be in mTitleMap before rows are drawn, since updateHolder looks them up by
        // row id.
        initTitleMap();

        reloadData();
    }

    /**
     * Rebuilds the visible rows from the current model flags and hands the list to the adapter. It
     * is called after every switch toggle, so turning detection on or off adds or removes the
     * dependent rows. Type 0 rows use the general holder and type 1 rows the switch holder, while
     * the type 17 separators get no holder from createHolder. Take motion on, people detection
     * off, a device that is not DVR, NVR or HVR, and another OEM: the list holds 14 rows.
     */
    public void reloadData()
    {
        // Locked on mDataList, the same list that createHolder, updateHolder and itemClickedAction
        // read by position and that is passed to the adapter.
        synchronized (mDataList)
        {
            mDataList.clear();
            // Only the jalvidor OEM build starts the list with a separator.
            if(LuUtils.g_current_oem == LuUtils.g_oem_jalvidor)
            {
                mDataList.add(new LuSettingItem(17,
                        "g_general_split_cell", false));
            }

            // The boolean argument is read back in updateHolder as bHasBottomLine.
            mDataList.add(new LuSettingItem(1,
                    g_motion_enable_cell,true));

            // Each sensitivity row appears only while its own detection type is enabled.
            if(alarmModel.enable())
            {
                mDataList.add(new LuSettingItem(0,
                        g_motion_sensitivity_cell,true));
            }

            mDataList.add(new LuSettingItem(17,
                    "g_general_split_cell", false));
            mDataList.add(new LuSettingItem(1,
                    g_human_enable_cell,true));
            if(peopleDetectModel.enable())
            {
                mDataList.add(new LuSettingItem(0,
                        g_human_sensitivity_cell,false));
            }

            // Alarm actions, area and schedule are shown when either detection type is on and
            // hidden when both are off.
            if(alarmModel.enable() || peopleDetectModel.enable())
            {
                mDataList.add(new LuSettingItem(17,
                        "g_general_split_cell", false));
                // Fullscreen and PTZ switches are added only for DVR, NVR and HVR devices, ahead
                // of the other actions.
                if(mCamModel.isDVRDevice() || mCamModel.isNVRDevice() || mCamModel.isHVRDevice())
                {
                    mDataList.add(new LuSettingItem(1,
                            g_fullscreen_cell,true));
                    mDataList.add(new LuSettingItem(1,
                            g_ptz_cell,true));
                }
                mDataList.add(new LuSettingItem(1,
                        g_send_email_cell,true));
                mDataList.add(new LuSettingItem(1,
                        g_sdcard_capture_cell,true));
                mDataList.add(new LuSettingItem(1,
                        g_sdcard_record_cell,true));
                mDataList.add(new LuSettingItem(1,
                        g_audio_alarm_cell,true));
                mDataList.add(new LuSettingItem(1,
                        g_enable_push_cell,false));
                mDataList.add(new LuSettingItem(17,
                        "g_general_split_cell", false));

                mDataList.add(new LuSettingItem(0,
                        g_motion_area_cell,true));
                mDataList.add(new LuSettingItem(0,
                        g_motion_schedule_cell,false));
                mDataList.add(new LuSettingItem(17,
                        "g_general_split_cell", false));
            }

            mListAdapter.setDataList(mDataList);
        }
    }

    /**
     * Both sensitivity rows share one title string and are told apart only by their position in
     * the list.
     */
    public void initTitleMap()
    {
        mTitleMap.put(g_motion_enable_cell, getString(R.string.device_setting_alarm_enable));
        mTitleMap.put(g_motion_sensitivity_cell, getString(R.string.device_setting_alarm_sensitivity));

        mTitleMap.put(g_human_enable_cell, getString(R.string.device_setting_human_enable));
        mTitleMap.put(g_human_follow_cell, getString(R.string.device_setting_human_follow));
        mTitleMap.put(g_human_sensitivity_cell, getString(R.string.device_setting_alarm_sensitivity));

        mTitleMap.put(g_send_email_cell, getString(R.string.device_setting_alarm_send_email));
        mTitleMap.put(g_send_ftp_cell, getString(R.string.device_setting_alarm_send_ftp));
        mTitleMap.put(g_sdcard_capture_cell, getString(R.string.device_setting_alarm_sdcard_capture));
        mTitleMap.put(g_sdcard_record_cell, getString(R.string.device_setting_alarm_sdcard_record));
        mTitleMap.put(g_audio_alarm_cell, getString(R.string.device_setting_alarm_audio_alarm));
        mTitleMap.put(g_enable_push_cell, getString(R.string.device_setting_alarm_enable_push));
        mTitleMap.put(g_motion_area_cell, getString(R.string.device_setting_alarm_motion_area));
        mTitleMap.put(g_motion_schedule_cell, getString(R.string.device_setting_alarm_motion_schedule));
        mTitleMap.put(g_fullscreen_cell, getString(R.string.device_setting_alarm_fullscreen));
        mTitleMap.put(g_ptz_cell, getString(R.string.device_setting_alarm_ptz));
    }

    /**
     * Sends four read requests for the current channel. The replies are not returned here; they
     * arrive later through didReceiveNotificationForName. Locale.ENGLISH keeps the channel number
     * in ASCII digits, so channel 1 gives GET /Alarm/1/PolygonConfig HTTP/1.1. The Motion request
     * is sent last, and its reply is the one that closes the loading dialog and rebuilds the list.
     */
    public void loadDeviceInfo()
    {
        //get polygon config
        String command = String.format(Locale.ENGLISH, "GET /Alarm/%d/PolygonConfig HTTP/1.1", channelID);
        DevicesManage.getInstance().cmd902(mCamModel.devId, command, "");

        //get polygon plan
        command = String.format(Locale.ENGLISH, "GET /Alarm/%d/PolygonSchedule HTTP/1.1", channelID);
        DevicesManage.getInstance().cmd902(mCamModel.devId, command, "");

        // Devices that report PeopleDetectV1 support are queried at the V1 path; the save step
        // makes the same choice, so reads and writes use the same resource.
        if(mCamModel.supportPeopleDetectV1())
        {
            command = String.format(Locale.ENGLISH, "GET /Pictures/%d/PeopleDetectV1 HTTP/1.1", channelID);
            DevicesManage.getInstance().cmd902(mCamModel.devId, command, "");
        }
        else
        {
            command = String.format(Locale.ENGLISH, "GET /Pictures/%d/PeopleDetect HTTP/1.1", channelID);
            DevicesManage.getInstance().cmd902(mCamModel.devId, command, "");
        }

        //get motion detect setting
        command = String.format(Locale.ENGLISH, "GET /Pictures/%d/Motion HTTP/1.1", channelID);
        DevicesManage.getInstance().cmd902(mCamModel.devId, command, "");
    }

    @Override
    public void didReceiveNotificationForName(String name, String senderDevID, JSONObject jsonObject)
    {
        // Only replies from this camera count; senderDevID must not be null, because equals is
        // called on it.
        if (!senderDevID.equals(mCamModel.devId)) {
            return;
        }
        LuLog.d(TAG, "name: " + name + " capacity: " + jsonObject);
        // The Motion reply answers the last of the four reads sent by loadDeviceInfo, so it ends
        // the loading state. The list is rebuilt because the enable flags may have changed which
        // rows are shown.
        if(name.equals("Motion"))
        {
            mDialog.close();
            reloadData();
        }
        else if(name.equals("ResponseStatus"))
        {
            // A ResponseStatus carries capacity.requestURL and capacity.statusCode as strings.
            // Only the PolygonSchedule reply, which answers the last PUT sent on save, closes the
            // save dialog. Status "0" is reported as success and any other value as failure. For
            // channel 2, the URL /Alarm/2/PolygonSchedule passes both the prefix and the suffix
            // test.
            try {
                JSONObject capacity = jsonObject.getJSONObject("capacity");
                String requestURL = capacity.getString("requestURL");
                String statusCode = capacity.getString("statusCode");
                if(requestURL.startsWith("/Alarm/") && requestURL.endsWith("/PolygonSchedule"))
                {
                    mDialog.close();
                    if(statusCode.equals("0"))
                    {
                        showMessage(m_context, R.string.global_save_succeed);
                    }
                    else
                    {
                        showMessage(m_context, R.string.global_save_failed);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public Object createHolder(int section, View convertView)
    {
        // Picks the holder by the row's cell type: 0 gives a title-and-detail row, 1 gives a
        // switch row, and any other type, such as the 17 separators, gets null, which updateHolder
        // skips.
        LuSettingItem item = mDataList.get(section);
        if(item.celltype == 0)
        {
            return new LuGeneralItemViewHolde(m_context,convertView);
        }
        else if(item.celltype == 1)
        {
            LuSwitcherItemViewHolde holder = new LuSwitcherItemViewHolde(m_context,convertView);
            // The listener reads the row id from the button's tag, set in updateHolder, so a
            // holder that now shows a different row flips the right setting. The new value is the
            // inverse of the holder's current state. It only changes the local model; nothing
            // reaches the device until the save button is pressed.
            holder.switcherButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String cellTag = (String) v.getTag();
                    boolean isCheck = !holder.getOn();
                    switch (cellTag)
                    {
                        case g_motion_enable_cell:
                        {
                            alarmModel.setEnable(isCheck);
                            break;
                        }
                        case g_human_enable_cell:
                        {
                            peopleDetectModel.setEnable(isCheck);
                            break;
                        }
                        case g_sdcard_record_cell:
                        {
                            polygonCfgModel.setEnableSDRecord(isCheck);
                            break;
                        }
                        case g_send_ftp_cell:
                        {
                            polygonCfgModel.setEnableFTP(isCheck);
                            break;
                        }
                        case g_send_email_cell:
                        {
                            polygonCfgModel.setEnableMail(isCheck);
                            break;
                        }
                        case g_sdcard_capture_cell:
                        {
                            polygonCfgModel.setEnableSDCapture(isCheck);
                            break;
                        }
                        case g_audio_alarm_cell:
                        {
                            polygonCfgModel.setEnableAudio(isCheck);
                            break;
                        }
                        case g_enable_push_cell:
                        {
                            polygonCfgModel.setEnablePush(isCheck);
                            break;
                        }
                        case g_ptz_cell:
                        {
                            polygonCfgModel.setEnablePTZ(isCheck);
                            break;
                        }
                        case g_fullscreen_cell:
                        {
                            polygonCfgModel.setEnableFullscreen(isCheck);
                            break;
                        }
                        case g_human_follow_cell:
                        {
                            peopleDetectModel.setHumanFollow(isCheck);
                            break;
                        }
                        default:
                        {
                            break;
                        }
                    }
                    // Rebuilding, not just redrawing, is needed because the two enable switches
                    // change which rows exist.
                    reloadData();
                }
            });
            return holder;
        }
        else
        {
            return null;
        }
    }

    @Override
    public void updateHolder(int section, Object viewHolder)
    {
        // Null holders come from createHolder for separator rows.
        if(null == viewHolder) return;

        LuSettingItem item = mDataList.get(section);
        if(null == item) return;

        if(item.celltype == 0)
        {
            LuGeneralItemViewHolde holder = (LuGeneralItemViewHolde)viewHolder;
            // The detail text is cleared first, so only the schedule and sensitivity rows below
            // end up showing one.
            String detail = "";
            holder.detailTextView.setText(detail);
            holder.showBottomLine(item.bHasBottomLine);
            holder.titleTextView.setText(mTitleMap.get(item.cellid));

            switch (item.cellid)
            {
                case g_motion_schedule_cell:
                {
                    // scheduleAllDay picks between the same two labels that the schedule dialog in
                    // itemClickedAction offers.
                    if(polygonPlanModel.scheduleAllDay())
                    {
                        holder.detailTextView.setText(R.string.device_setting_alarm_motion_schedule_allday);
                    }
                    else
                    {
                        holder.detailTextView.setText(R.string.device_setting_alarm_motion_schedule_custom);
                    }
                    break;
                }
                case g_motion_sensitivity_cell:
                {
                    // sensitive() is used as an index into sensitiveArr, so the label shown is the
                    // entry at that position; the sensitivity dialog writes the chosen index back
                    // in the same form.
                    holder.detailTextView.setText(alarmModel.sensitiveArr.get(alarmModel.sensitive()));
                    break;
                }
                case g_human_sensitivity_cell:
                {
                    holder.detailTextView.setText(peopleDetectModel.sensitiveArr.get(peopleDetectModel.sensitive()));
                    break;
                }
                default:
                {
                    break;
                }
            }
        }
        else if(item.celltype == 1)
        {
            LuSwitcherItemViewHolde holder = (LuSwitcherItemViewHolde)viewHolder;
            holder.titleTextView.setText(mTitleMap.get(item.cellid));
            holder.showBottomLine(item.bHasBottomLine);

            // The tag must be set here for the click listener in createHolder to know which
            // setting the button belongs to.
            holder.switcherButton.setTag(item.cellid);
            switch (item.cellid)
            {
                case g_motion_enable_cell:
                {
                    holder.setOn(alarmModel.enable());
                    break;
                }
                case g_human_enable_cell:
                {
                    holder.setOn(peopleDetectModel.enable());
                    break;
                }
                case g_send_ftp_cell:
                {
                    holder.setOn(polygonCfgModel.enableFTP());
                    break;
                }
                case g_sdcard_record_cell:
                {
                    holder.setOn(polygonCfgModel.enableSDRecord());
                    break;
                }
                case g_sdcard_capture_cell:
                {
                    holder.setOn(polygonCfgModel.enableSDCapture());
                    break;
                }
                case g_send_email_cell:
                {
                    holder.setOn(polygonCfgModel.enableMail());
                    break;
                }
                case g_audio_alarm_cell:
                {
                    holder.setOn(polygonCfgModel.enableAudio());
                    break;
                }
                case g_enable_push_cell:
                {
                    holder.setOn(polygonCfgModel.enablePush());
                    break;
                }
                case g_ptz_cell:
                {
                    holder.setOn(polygonCfgModel.enablePTZ());
                    break;
                }
                case g_fullscreen_cell:
                {
                    holder.setOn(polygonCfgModel.enableFullscreen());
                    break;
                }
                case g_human_follow_cell:
                {
                    holder.setOn(peopleDetectModel.humanFollow());
                    break;
                }

                default:
                {
                    break;
                }
            }
        }
    }

    /**
     * Handles taps on rows that open a dialog or another screen; other ids, including switch rows,
     * match no case and do nothing.
     */
    public void itemClickedAction(int section)
    {
        LuSettingItem item = mDataList.get(section);
        if(null == item) return;

        switch (item.cellid)
        {
            case g_motion_sensitivity_cell:
            {
                // The dialog gets the full label list and the current label. The selected index is
                // written straight back with setSensitive, and notifyDataSetChanged redraws the
                // detail text without rebuilding the rows.
                List<String> items = alarmModel.sensitiveArr;
                String selectcetGroup = alarmModel.sensitiveArr.get(alarmModel.sensitive());
                LuChoiseItemDialog dialog = new LuChoiseItemDialog.Builder(m_context,mTitleMap.get(item.cellid),items, selectcetGroup).create();
                dialog.setInterface(new LuChoiseItemDialog.LuChoiseItemDialogCallback() {
                    @Override
                    public void didSelectItem(int seq, int index) {
                        alarmModel.setSensitive(index);
                        mListAdapter.notifyDataSetChanged();
                    }
                });
                dialog.show();
                break;
            }
            case g_human_sensitivity_cell:
            {
                List<String> items = peopleDetectModel.sensitiveArr;
                String selectcetGroup = peopleDetectModel.sensitiveArr.get(peopleDetectModel.sensitive());
                LuChoiseItemDialog dialog = new LuChoiseItemDialog.Builder(m_context,mTitleMap.get(item.cellid),items, selectcetGroup).create();
                dialog.setInterface(new LuChoiseItemDialog.LuChoiseItemDialogCallback() {
                    @Override
                    public void didSelectItem(int seq, int index) {
                        peopleDetectModel.setSensitive(index);
                        mListAdapter.notifyDataSetChanged();
                    }
                });
                dialog.show();
                break;
            }
            case g_motion_schedule_cell:
            {
                String allday = getString(R.string.device_setting_alarm_motion_schedule_allday);
                String custom = getString(R.string.device_setting_alarm_motion_schedule_custom);
                // Option 0 is all day and option 1 is custom, so an all-day plan preselects item
                // 0; choosing index 1 turns all-day off and opens the schedule editor.
                List<String> items = Arrays.asList(allday, custom);
                String selectcetGroup = items.get(polygonPlanModel.scheduleAllDay() ? 0 : 1);
                LuChoiseItemDialog dialog = new LuChoiseItemDialog.Builder(m_context,mTitleMap.get(item.cellid),items, selectcetGroup).create();
                dialog.setInterface(new LuChoiseItemDialog.LuChoiseItemDialogCallback() {
                    @Override
                    public void didSelectItem(int seq, int index) {
                        polygonPlanModel.setScheduleAllDay(index == 0);
                        mListAdapter.notifyDataSetChanged();
                        if(!polygonPlanModel.scheduleAllDay())
                        {
                            showScheduleEditView(true);
                        }
                    }
                });
                dialog.show();
                break;
            }
            case g_motion_area_cell:
            {
                // The area screen gets the polygon model through a static field, not the bundle,
                // so it edits this very object, and its changes are sent with the next save from
                // here.
                LuPolygonAreaActivity.polygonCfgModel = polygonCfgModel;
                Bundle bundle = new Bundle();
                bundle.putString("devid", mCamModel.devId);
                bundle.putInt("channelID", channelID);
                LuUtils.gotoActivity(m_context, LuPolygonAreaActivity.class, bundle);
                break;
            }
        }
    }

    /**
     * Shows or hides the schedule editor overlay. It swaps the right action-bar button between a
     * Done label and the save icon, and hides the left button while the editor is open.
     * willEnterEditMode checks the editor's visibility to decide whether the right button means
     * Done or save.
     */
    public void showScheduleEditView(boolean isShow)
    {
        if(isShow)
        {
            binding.scheduleView.init(polygonPlanModel, 5);
            binding.scheduleView.setVisibility(View.VISIBLE);
            ((LuActionBar)mActionBar).setNormalRightBtnText(getString(R.string.global_done));
            ((LuActionBar)mActionBar).showNormalLeftBtn(false);
        }
        else
        {
            binding.scheduleView.setVisibility(View.GONE);
            ((LuActionBar)mActionBar).setNormalRightBtnSrc(R.mipmap.setting_save);
            ((LuActionBar)mActionBar).showNormalLeftBtn(true);
        }
    }

    @Override
    public void willEnterEditMode(boolean isRightBtn)
    {
        // While the editor is open the right button acts as Done: it only closes the editor, and
        // the edited plan is sent with the next save.
        if(binding.scheduleView.getVisibility() == View.VISIBLE)
        {
            showScheduleEditView(false);
            return;
        }

        hideKeyboard();

        // The polygon config carries the two enable switches as flags; they are copied here so the
        // saved config matches the switches shown.
        polygonCfgModel.UseForMotionDetect = alarmModel.enable();
        polygonCfgModel.UseForPeopleDetect = peopleDetectModel.enable();

        // This save dialog is closed when the PolygonSchedule ResponseStatus arrives in
        // didReceiveNotificationForName.
        mDialog.showLoad(m_context, null, 0, -1L, null);

        //alarm detect
        String motion = alarmModel.saveParam();
        // Each PUT is a request line, a blank line (\r\n\r\n) and the body from the model's
        // saveParam; for channel 0 the first one begins PUT /Pictures/0/Motion.
        String command = String.format(Locale.ENGLISH, "PUT /Pictures/%d/Motion",channelID) + "\r\n\r\n" + motion;
        LuLog.d(TAG, "put alarm config " + command);
        DevicesManage.getInstance().cmd902(mCamModel.devId, command, "");

        //people detect
        if(mCamModel.supportPeopleDetectV1())
        {
            String people = peopleDetectModel.saveParam();
            command = String.format(Locale.ENGLISH, "PUT /Pictures/%d/PeopleDetectV1",channelID) + "\r\n\r\n" + people;
            DevicesManage.getInstance().cmd902(mCamModel.devId, command, "");
        }
        else
        {
            String people = peopleDetectModel.saveParam();
            command = String.format(Locale.ENGLISH, "PUT /Pictures/%d/PeopleDetect",channelID) + "\r\n\r\n" + people;
            DevicesManage.getInstance().cmd902(mCamModel.devId, command, "");
        }

        //polygon
        String polygon_cfg = polygonCfgModel.saveParam();
        command = String.format(Locale.ENGLISH, "PUT /Alarm/%d/PolygonConfig",channelID) + "\r\n\r\n" + polygon_cfg;
        DevicesManage.getInstance().cmd902(mCamModel.devId, command, "");

        //schedule
        String polygon_schedule = polygonPlanModel.saveParam();
        // The schedule PUT must stay last, since its ResponseStatus is the one that closes the
        // save dialog and reports the result.
        command = String.format(Locale.ENGLISH, "PUT /Alarm/%d/PolygonSchedule",channelID) + "\r\n\r\n" + polygon_schedule;
        DevicesManage.getInstance().cmd902(mCamModel.devId, command, "");
    }

    /**
     * The loading dialog shown in onResume is the one given this activity, so a manual cancel of
     * it arrives here; willReturnBack also unregisters from LuDataCenter.
     */
    @Override
    public void onLuDialogManuleCancel(int seq)
    {
        willReturnBack();
    }
}
