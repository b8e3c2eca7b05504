/*
 * Shows and edits a device's clock settings on two tabs: date and time (synced from the phone, set
 * by hand, or by NTP) and daylight saving. On first appearance it requests the device's Time, NTP
 * and DST settings. The answers arrive through didReceiveNotificationForName and fill the shared
 * timeInfoModel; the DST answer closes the loading dialog and rebuilds the rows. reloadData picks
 * rows from the selected tab, configType and the model's enable flags. createHolder and
 * updateHolder render those rows from the model, and taps open dialogs that write straight back
 * into it. The save button sends PUT requests for the active tab and records saveMode so the
 * ResponseStatus answers can be matched and reported.
 */
package com.jalvidor.mykj.Activity.Settings.System;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import androidx.viewbinding.ViewBinding;

import com.echosoft.gcd10000.core.global.DevicesManage;
import com.jalvidor.mykj.Activity.Settings.TCGLOBAL_BasicSettingActivity;
import com.jalvidor.mykj.Adapter.ListViewItems.LuGeneralItemViewHolde;
import com.jalvidor.mykj.Adapter.ListViewItems.LuSwitcherItemViewHolde;
import com.jalvidor.mykj.Adapter.LuSettingAdapter;
import com.jalvidor.mykj.Adapter.LuSettingItem;
import com.jalvidor.mykj.DataCenter.LuDataCenter;
import com.jalvidor.mykj.DataCenter.Setting.hivideo_TimeInfoModel;
import com.jalvidor.mykj.R;
import com.jalvidor.mykj.Tools.DateUtil;
import com.jalvidor.mykj.Tools.LuLog;
import com.jalvidor.mykj.Tools.LuUtils;
import com.jalvidor.mykj.View.DateTimeDialog.DateTimeVO;
import com.jalvidor.mykj.View.DateTimeDialog.LuDateTimeDialog;
import com.jalvidor.mykj.View.LuActionBar;
import com.jalvidor.mykj.View.LuChoiseItemDialog;
import com.jalvidor.mykj.databinding.ActivityTimeSettingBinding;
import com.smarx.notchlib.NotchScreenManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class LuTimeSettingActivity extends TCGLOBAL_BasicSettingActivity
	implements LuSettingAdapter.LuSettingAdapterCallback, LuDataCenter.LuDataCenterInterface {

	/**
	 * Assigned only in getViewBinding, so every use of binding in setupSubviews, reloadData and
	 * willEnterEditMode depends on that having run first.
	 */
	private ActivityTimeSettingBinding binding;

    /**
     * Save modes tell the ResponseStatus handler which request's answer should close the loading
     * dialog and report the result.
     */
    private static final int hivideo_SaveMode_time = 0;
    private static final int hivideo_SaveMode_ntp = 1;
    private static final int hivideo_SaveMode_dst = 2;

    /**
     * These values double as indexes into configTypeArr, so the order of the adds in onCreate must
     * match them.
     */
    private static final int hivideo_TimeConfigType_mobile = 0;     // 手机同步时间
    private static final int hivideo_TimeConfigType_manule = 1;     // 手动设置时间
    private static final int hivideo_TimeConfigType_NTP = 2;        // NTP校准时间

    /**
     * Each cell id is a key into mTitleMap, a case label in the holder and click switches, and,
     * for switcher rows, the tag read back in the toggle listener.
     */
    private final String g_sync_time_type_cell = "g_sync_time_type_cell";
    private final String g_date_mode_cell = "g_date_mode_cell";
    private final String g_timezone_cell = "g_timezone_cell";
    private final String g_device_time_cell = "g_device_time_cell";
    private final String g_NTP_sync_cell = "g_NTP_sync_cell";
    private final String g_NTP_sync_space_cell = "g_NTP_sync_space_cell";
    private final String g_time_server_cell = "g_time_server_cell";
    private final String g_dst_cell = "g_dst_cell";
    private final String g_dst_mode_cell = "g_dst_mode_cell";
    private final String g_dst_diffrent_cell = "g_dst_diffrent_cell";
    private final String g_dst_start_cell = "g_dst_start_cell";
    private final String g_dst_end_cell = "g_dst_end_cell";

    /**
     * Same object as mCamModel.timeInfoModel, so edits made here change the camera model's copy
     * too, even if the user leaves without saving.
     */
    hivideo_TimeInfoModel timeInfoModel;
    List<String> configTypeArr = new ArrayList<>();
    List<String> dateModeArr = new ArrayList<>();
    /**
     * Time the user picked for manual mode; it starts at the phone's current time and is only sent
     * when configType is manual.
     */
    Date manuleDate;

    // 时间设置类型
    int configType = hivideo_TimeConfigType_mobile;

    /**
     * Set by willEnterEditMode before each save and read when ResponseStatus notifications arrive.
     */
    int saveMode = hivideo_SaveMode_time;

    // Set when the Time request of a manual save with a changed timezone is answered with an error.
    boolean timeSaveFailed = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

        // The right action-bar button is the save button; pressing it reaches willEnterEditMode.
        applayCustomActionBar(getString(R.string.device_setting_time));
        ((LuActionBar)mActionBar).setNormalRightBtnSrc(R.mipmap.setting_save);

        NotchScreenManager.getInstance().setDisplayInNotch(this);
        translucentStatusBar();

        // Taken before setupSubviews and reloadData run, because reloadData reads the model's NTP
        // and DST flags.
        timeInfoModel = mCamModel.timeInfoModel;
        manuleDate = new Date(System.currentTimeMillis());

        configTypeArr.add(m_context.getString(R.string.device_setting_time_sync_time_type_mobile));
        configTypeArr.add(m_context.getString(R.string.device_setting_time_sync_time_type_manule));
        configTypeArr.add(m_context.getString(R.string.device_setting_time_sync_time_type_ntp));

        // Position in this list equals timeInfoModel.dateMode, which updateHolder and the
        // date-mode dialog use as an index.
        dateModeArr.add("DD-MM-YYYY");
        dateModeArr.add("MM-DD-YYYY");
        dateModeArr.add("YYYY-MM-DD");

		setupSubviews();
		reloadData();
	}

    @Override
    protected int getContentView() {
        return R.layout.activity_time_setting;
    }

    @Override
    protected ViewBinding getViewBinding() {

        // Inflated once and kept, so the list, the radio buttons and the segment all come from
        // this binding.
        binding = ActivityTimeSettingBinding.inflate(getLayoutInflater());
        return binding;
    }

	@Override
	protected void onResume() {

		super.onResume();

        // Registers this screen as the receiver of device notifications every time it resumes.
        LuDataCenter.getInstance().setInterface(this);
        // Device settings are fetched only on the first appearance, so coming back from another
        // screen keeps the values edited so far.
        if (mIsFirstAppear) {

            mIsFirstAppear = false;
            // The loading dialog stays open until the DST answer arrives; cancelling it reaches
            // onLuDialogManuleCancel and leaves the screen.
            mDialog.showLoad(m_context, this, 0, -1, null, true);
            loadDeviceInfo();
        }
	}

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void willReturnBack() {
        // Unregisters before leaving so device answers no longer reach this screen.
        LuDataCenter.getInstance().setInterface(null);
        super.willReturnBack();
    }

    /* 子控件 */
    @Override
	public void setupSubviews() {

		super.setupSubviews();

        // 列表
        mListAdapter = new LuSettingAdapter(m_context);
        // The adapter calls back into createHolder and updateHolder for each row.
        mListAdapter.setInterface(this);
        binding.listview.setAdapter(mListAdapter);

        binding.listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clicks go through itemClickedAction, which looks the row up by position in
                // mDataList.
                itemClickedAction(position);
            }
        });

        // Titles must be in mTitleMap before the first rows are drawn, because updateHolder reads
        // them by cell id.
        initTitleMap();
        reloadData();

        /* 日期时间 */
        binding.datetimeRadio.setOnClickListener(view -> segmentValueChanged(view));

        /* 夏时令 */
        binding.dstTimeRadio.setOnClickListener(view -> segmentValueChanged(view));

	}

    /* 刷新数据 */
    public void reloadData() {

        // The list is locked while it is cleared and refilled, and the same list object is handed
        // to the adapter afterwards.
        synchronized (mDataList) {
            /* 列表 */
            mDataList.clear();
            // The checked radio button picks the tab: the date and time radio shows the rows for
            // configType; anything else shows the daylight-saving rows.
            if (binding.datetimeSegment.getCheckedRadioButtonId() == R.id.datetime_radio) {

                if (configType == hivideo_TimeConfigType_mobile) {          // 同步手机时间

                    mDataList.add(new LuSettingItem(0, g_sync_time_type_cell, true));
                    mDataList.add(new LuSettingItem(0, g_timezone_cell, true));
                    mDataList.add(new LuSettingItem(0, g_device_time_cell, true));

                }else if (configType == hivideo_TimeConfigType_manule) {    // 手动设置时间

                    mDataList.add(new LuSettingItem(0, g_sync_time_type_cell, true));
                    mDataList.add(new LuSettingItem(0, g_date_mode_cell, true));
                    mDataList.add(new LuSettingItem(0, g_timezone_cell, true));
                    mDataList.add(new LuSettingItem(0, g_device_time_cell, true));

                }
                else if (configType == hivideo_TimeConfigType_NTP) {        // NTP校准时间

                    // With the NTP switch off, only the type row and the switch are shown. Turning
                    // it on adds sync interval, server and timezone rows.
                    if (timeInfoModel.isEnableNTP()) {

                        mDataList.add(new LuSettingItem(0, g_sync_time_type_cell, true));
                        mDataList.add(new LuSettingItem(1, g_NTP_sync_cell, true));
                        mDataList.add(new LuSettingItem(0, g_NTP_sync_space_cell, true));
                        mDataList.add(new LuSettingItem(0, g_time_server_cell, true));
                        mDataList.add(new LuSettingItem(0, g_timezone_cell, true));

                    }else {

                        mDataList.add(new LuSettingItem(0, g_sync_time_type_cell, true));
                        mDataList.add(new LuSettingItem(1, g_NTP_sync_cell, true));

                    }

                }

                // Celltype 17 is a separator row; createHolder returns null for it and it has no
                // click case, so it is only spacing.
                mDataList.add(new LuSettingItem(17, "g_general_split_cell", false));

            } else {

                // The daylight-saving tab shows only its switch until DST is enabled, then the
                // mode, offset, start and end rows follow.
                if (timeInfoModel.isEnableDST()) {
                    mDataList.add(new LuSettingItem(1, g_dst_cell, true));
                    mDataList.add(new LuSettingItem(0, g_dst_mode_cell, true));
                    mDataList.add(new LuSettingItem(0, g_dst_diffrent_cell, true));
                    mDataList.add(new LuSettingItem(0, g_dst_start_cell, true));
                    mDataList.add(new LuSettingItem(0, g_dst_end_cell, true));
                }else {
                    mDataList.add(new LuSettingItem(1, g_dst_cell, true));
                }
            }

            // Called on every rebuild so the adapter shows the new rows after a switch toggle, a
            // tab change or a new config type.
            mListAdapter.setDataList(mDataList);

        }

    }

    // 初始化标题
    public void initTitleMap() {

        // Every cell id used in reloadData has a title here; the separator row has none and shows
        // no title.
        mTitleMap.put(g_sync_time_type_cell, getString(R.string.device_setting_time_sync_time_type));
        mTitleMap.put(g_date_mode_cell, getString(R.string.device_setting_time_date_mode));
        mTitleMap.put(g_timezone_cell, getString(R.string.device_setting_time_timezone));
        mTitleMap.put(g_device_time_cell, getString(R.string.device_setting_time_device_time));
        mTitleMap.put(g_NTP_sync_cell, getString(R.string.device_setting_time_NTP_sync));
        mTitleMap.put(g_NTP_sync_space_cell, getString(R.string.device_setting_time_NTP_sync_space));
        mTitleMap.put(g_time_server_cell, getString(R.string.device_setting_time_time_server));
        mTitleMap.put(g_dst_cell, getString(R.string.device_setting_time_dst));
        mTitleMap.put(g_dst_mode_cell, getString(R.string.device_setting_time_dst_mode));
        mTitleMap.put(g_dst_diffrent_cell, getString(R.string.device_setting_time_dst_diffrent));
        mTitleMap.put(g_dst_start_cell, getString(R.string.device_setting_time_dst_start));
        mTitleMap.put(g_dst_end_cell, getString(R.string.device_setting_time_dst_end));

    }

    public void loadDeviceInfo() {

        // The device time and the three configuration sections are requested one after another.
        // Each answer comes back as a separate notification named Time, NTP or DST.
        DevicesManage.getInstance().getDeviceSysTime(mCamModel.devId);
        DevicesManage.getInstance().cmd902(mCamModel.devId, "GET /System/Time", "");
        DevicesManage.getInstance().cmd902(mCamModel.devId, "GET /System/NTP", "");
        DevicesManage.getInstance().cmd902(mCamModel.devId, "GET /System/DST", "");
    }

    @Override
    public void didReceiveNotificationForName(String name, String objId, JSONObject params) {

        // Notifications for other devices are ignored, because the data center delivers answers
        // for every device to the registered screen.
        if (!objId.equals(mCamModel.devId)) {
            return;
        }

        LuLog.d(TAG, "name: " + name + " capacity: " + params);

        // Time and NTP answers only update the model; nothing is redrawn until the DST answer
        // arrives and calls reloadData.
        if (name.equals("Time")) {

            try {
                // The device's answer carries the raw XML under "xml" and the parsed values under
                // "capacity"; a missing key is only logged, and the model keeps its old values.
                timeInfoModel.updateCGITimeInfo(params.getString("xml"), params.getJSONObject("capacity"));
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        else if (name.equals("NTP")) {

            try {
                timeInfoModel.updateNTPInfo(params.getString("xml"), params.getJSONObject("capacity"));
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // The config type comes from the device's real NTP state, so after loading it is NTP
            // or manual, never mobile.
            configType = timeInfoModel.isRealyEnableNTP ? hivideo_TimeConfigType_NTP : hivideo_TimeConfigType_manule;
        }
        else if (name.equals("DST")) {

            try {
                timeInfoModel.updateDSTInfo(params.getString("xml"), params.getJSONObject("capacity"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The DST answer is the last of the three requests sent by loadDeviceInfo, so it ends
            // the loading state and rebuilds the list with all three sections.
            mDialog.close();
            reloadData();
        }
        else if (name.equals("ResponseStatus")) {

            try {

                JSONObject capacity = params.getJSONObject("capacity");
                // Both values are read as strings; a status code of "0" counts as success, and any
                // other value counts as a failure.
                String reqUrl = capacity.getString("requestURL");
                String statusCode = capacity.getString("statusCode");

                // Each branch needs both the request path and the current saveMode, so an answer
                // for a request this screen did not expect to finish on is ignored.
                if (reqUrl.startsWith("/System/DST") && saveMode == hivideo_SaveMode_dst) {

                    mDialog.close();

                    if (statusCode.equals("0"))
                        LuUtils.showOnlyOKDialog(m_context, getString(R.string.global_tip), getString(R.string.global_save_succeed), new LuUtils.LuConfirmDialogInterface() {
                            @Override
                            public void didClickedOK() {
                                // After a successful save, confirming the dialog leaves the
                                // screen.
                                willReturnBack();
                            }

                            @Override
                            public void didClickedCancel() {}
                        });
                    else
                        showMessage(m_context, R.string.global_save_failed);

                }
                else if (reqUrl.startsWith("/System/Time") && saveMode == hivideo_SaveMode_ntp) {

                    // Only the outcome is kept here. The NTP answer closes the dialog and reports.
                    if (!statusCode.equals("0"))
                        timeSaveFailed = true;
                }
                else if (reqUrl.startsWith("/System/NTP") && saveMode == hivideo_SaveMode_ntp) {

                    // The NTP answer is the final one in NTP mode. It succeeds only if its own
                    // status is "0" and no Time request failed first; with NTP chosen as config
                    // type, no Time request is sent and the flag stays false.
                    mDialog.close();

                    if (statusCode.equals("0") && !timeSaveFailed)
                        LuUtils.showOnlyOKDialog(m_context, getString(R.string.global_tip), getString(R.string.global_save_succeed), new LuUtils.LuConfirmDialogInterface() {
                            @Override
                            public void didClickedOK() {
                                willReturnBack();
                            }

                            @Override
                            public void didClickedCancel() {}
                        });
                    else
                        showMessage(m_context, R.string.global_save_failed);

                }
                else if (reqUrl.startsWith("/System/Time") && saveMode == hivideo_SaveMode_time) {

                    // In time mode there is only one request, so its answer closes the dialog and
                    // reports directly.
                    mDialog.close();

                    if (statusCode.equals("0"))
                        LuUtils.showOnlyOKDialog(m_context, getString(R.string.global_tip), getString(R.string.global_save_succeed), new LuUtils.LuConfirmDialogInterface() {
                            @Override
                            public void didClickedOK() {
                                willReturnBack();
                            }

                            @Override
                            public void didClickedCancel() {}
                        });
                    else
                        showMessage(m_context, R.string.global_save_failed);

                }

            } catch (JSONException e) {
                // A ResponseStatus without requestURL or statusCode is only logged, and the
                // loading dialog stays open.
                e.printStackTrace();
            }

        }
    }

    @Override
    /* 创建holder */
    public Object createHolder(int position, View rowView) {

        // The row's celltype picks the holder class: 0 is a plain title and detail row, 1 is a
        // switch row, and other types get no holder.
        LuSettingItem item = mDataList.get(position);

        if (item.celltype == 0) {

            return new LuGeneralItemViewHolde(m_context, rowView);

        } else if (item.celltype == 1) {

            LuSwitcherItemViewHolde holder = new LuSwitcherItemViewHolde(m_context, rowView);
            holder.switcherButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The tag is set in updateHolder, so this listener reads the cell id of
                    // whatever row the recycled view now shows.
                    String tag = (String)v.getTag();
                    // The new state is the inverse of what the holder shows. The holder is not set
                    // here; the model is set, and reloadData rebuilds the rows, which adds or
                    // drops dependent rows.
                    boolean on = !holder.getOn();

                    switch (tag) {
                        case g_NTP_sync_cell:
                            timeInfoModel.setIsEnableNTP(on);
                            break;
                        case g_dst_cell:
                            timeInfoModel.setIsEnableDST(on);
                            break;
                    }

                    reloadData();
                }
            });

            return holder;

        }

        return null;

    }

    @Override
    public void updateHolder(int position, Object _holder) {

        // Null holders come from separator rows, which need no binding.
        if (_holder == null) return;

        LuSettingItem item = mDataList.get(position);
        if (item == null) return;

        if (item.celltype == 0) {

            LuGeneralItemViewHolde holder = (LuGeneralItemViewHolde) _holder;

            // Cleared first because views are reused; cells with no case below, if any, would
            // otherwise show the previous row's detail.
            holder.detailTextView.setText("");
            holder.showBottomLine(item.bHasBottomLine);
            holder.titleTextView.setText(mTitleMap.get(item.cellid));

            switch (item.cellid) {

                case g_sync_time_type_cell: {      // 时间设置类型
                    // configType is used as an index, so it must stay within 0..2, which the three
                    // entries added in onCreate cover.
                    holder.detailTextView.setText(configTypeArr.get(configType));
                    break;
                }
                case g_date_mode_cell: {           // 时间格式
                    holder.detailTextView.setText(dateModeArr.get(timeInfoModel.dateMode));
                    break;
                }
                case g_timezone_cell: {            // 时区
                    holder.detailTextView.setText(timeInfoModel.timezoneStr());
                    break;
                }
                case g_device_time_cell: {        // 日期时间
                    // Manual mode shows the locally chosen time; the other modes show the device
                    // time from the model.
                    if (configType == hivideo_TimeConfigType_manule) {
                        holder.detailTextView.setText(DateUtil.parseDateToStr(manuleDate, "yyyy-MM-dd HH:mm:ss"));
                    }else {
                        holder.detailTextView.setText(timeInfoModel.getTimeStr());
                    }
                    break;
                }
                case g_NTP_sync_space_cell: {      // 同步频率
                    // Shows the interval as a number followed by the hour label; for example, a
                    // stored 6 displays as "6" and the label.
                    holder.detailTextView.setText(String.format(Locale.ENGLISH, "%d%s", timeInfoModel.getNtpSyncSpace(), m_context.getString(R.string.global_hour)));
                    break;
                }
                case g_time_server_cell: {         // 时间服务器
                    holder.detailTextView.setText(timeInfoModel.getNtpServer());
                    break;
                }
                case g_dst_mode_cell: {            // 夏令时设置类型
                    // Any DST mode other than "week" is shown as the date mode.
                    holder.detailTextView.setText(timeInfoModel.getDstMode().equals("week") ? R.string.device_setting_time_dst_mode_week : R.string.device_setting_time_dst_mode_date);
                    break;
                }
                case g_dst_diffrent_cell: {
                    // The offset is stored in seconds and shown as whole hours by integer
                    // division; for example, 7200 shows as 2, and 5400 would show as 1.
                    holder.detailTextView.setText(String.format(Locale.ENGLISH, "%d%s", timeInfoModel.getDstTimeDiffrence() / 3600, m_context.getString(R.string.global_hour)));
                    break;
                }
                case g_dst_start_cell: {
                    holder.detailTextView.setText(timeInfoModel.dstStartTime());
                    break;
                }
                case g_dst_end_cell: {
                    holder.detailTextView.setText(timeInfoModel.dstEndTime());
                    break;
                }
            }

        }
        else if (item.celltype == 1) {

            LuSwitcherItemViewHolde holder = (LuSwitcherItemViewHolde) _holder;

            holder.titleTextView.setText(mTitleMap.get(item.cellid));
            holder.showBottomLine(item.bHasBottomLine);
            // The tag links the switch back to its cell id for the click listener set in
            // createHolder.
            holder.switcherButton.setTag(item.cellid);

            switch (item.cellid) {
                case g_NTP_sync_cell: {       // NTP认证
                    holder.setOn(timeInfoModel.isEnableNTP());
                    break;
                }
                case g_dst_cell: {            // 夏时令
                    holder.setOn(timeInfoModel.isEnableDST());
                    break;
                }
            }

        }

    }

    // 点击了 item 动作
    public void itemClickedAction(int position) {

        // Rows with no case below, such as the separator and the switch rows, do nothing when
        // clicked; switches react only to their own button.
        LuSettingItem item = mDataList.get(position);

        if (item == null) return;

        switch (item.cellid) {

            case g_sync_time_type_cell: {           // 时间设置类型

                LuChoiseItemDialog dialog = new LuChoiseItemDialog.Builder(m_context, mTitleMap.get(item.cellid), configTypeArr, configTypeArr.get(configType)).create();
                dialog.setInterface(new LuChoiseItemDialog.LuChoiseItemDialogCallback() {

                    @Override
                    public void didSelectItem(int position, int index) {

                        // Manual setting is refused while the device reports NTP really enabled;
                        // configType stays as it was.
                        if (index == hivideo_TimeConfigType_manule && timeInfoModel.isRealyEnableNTP) {
                            showMessage(m_context, R.string.device_setting_time_cannot_manule_set);
                            return;
                        }

                        // The dialog index maps directly to the config-type constants because of
                        // the order of configTypeArr.
                        configType = index;

                        reloadData();
                    }
                });
                dialog.show();
                break;
            }
            case g_date_mode_cell: {                // 时间格式 选择

                LuChoiseItemDialog dialog = new LuChoiseItemDialog.Builder(m_context, mTitleMap.get(item.cellid), dateModeArr, dateModeArr.get(timeInfoModel.dateMode)).create();
                dialog.setInterface(new LuChoiseItemDialog.LuChoiseItemDialogCallback() {
                    @Override
                    public void didSelectItem(int position, int index) {

                        // notifyDataSetChanged is enough here, because the date mode changes only
                        // a detail text and not which rows are shown.
                        timeInfoModel.setDateMode(index);
                        mListAdapter.notifyDataSetChanged();

                    }
                });
                dialog.show();
                break;
            }
            case g_timezone_cell: {                 // 时区

                // In phone-sync mode the timezone row is read-only.
                if (configType == hivideo_TimeConfigType_mobile) {
                    return;
                }

                List<String> arr = new ArrayList<>();
                // Chinese system language selects the "ch" label of each timezone entry; every
                // other language uses "en".
                String lan = Locale.getDefault().getLanguage();
                int selectIndex = 0;

                // Builds one label per timezone entry, and marks the entry whose offset in seconds
                // equals the current timezone as selected. If none matches, the first entry is
                // selected.
                for (int ii = 0; ii < timeInfoModel.timezoneArr.length(); ii ++) {

                    try {

                        JSONObject obj = timeInfoModel.timezoneArr.getJSONObject(ii);
                        // The offset is in hours and may be fractional; for example, 5.5 becomes
                        // 19800 seconds.
                        int timezone = (int)(obj.getDouble("offset") * 3600);

                        if (timezone == timeInfoModel.getTimezone()) {
                            selectIndex = ii;
                        }

                        // Splits the absolute offset into hours and minutes: 19800 gives 5 hours
                        // and 1800 / 60 = 30 minutes, printed as "+05:30" before the name. A zero
                        // offset gets a space instead of a sign.
                        int hour = Math.abs(timezone) / 3600;
                        int minute = Math.abs(timezone) % 3600 / 60;

                        if (lan.equals("zh"))
                            arr.add(String.format(Locale.ENGLISH, "%c%02d:%02d%s", timezone > 0 ? '+' : (timezone < 0 ? '-' : ' '), hour, minute, obj.getString("ch")));
                        else
                            arr.add(String.format(Locale.ENGLISH, "%c%02d:%02d%s", timezone > 0 ? '+' : (timezone < 0 ? '-' : ' '), hour, minute, obj.getString("en")));

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }

                LuChoiseItemDialog dialog = new LuChoiseItemDialog.Builder(m_context, mTitleMap.get(item.cellid), arr, arr.get(selectIndex)).create();
                dialog.setInterface(new LuChoiseItemDialog.LuChoiseItemDialogCallback() {
                    @Override
                    public void didSelectItem(int position, int index) {

                        try {
                            // The chosen index is looked up again in timezoneArr, so labels and
                            // entries must stay in the same order.
                            JSONObject obj = timeInfoModel.timezoneArr.getJSONObject(index);
                            timeInfoModel.setTimezone((int) (obj.getDouble("offset") * 3600));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        mListAdapter.notifyDataSetChanged();
                    }
                });
                dialog.show();

                break;
            }
            case g_device_time_cell: {                  // 设备时间

                // Only manual mode opens the picker; in the other modes the device time row is
                // display only.
                if (configType == hivideo_TimeConfigType_manule) {

                    // The fixed 14-digit form lets each field be cut out by position: year 0-4,
                    // month 4-6, day 6-8, hour 8-10, minute 10-12, second 12-14.
                    String str = DateUtil.parseDateToStr(manuleDate, "yyyyMMddHHmmss");

                    DateTimeVO vo = new DateTimeVO(
                            Integer.parseInt(str.substring(0, 4)),
                            Integer.parseInt(str.substring(4, 6)),
                            Integer.parseInt(str.substring(6, 8)),
                            Integer.parseInt(str.substring(8, 10)),
                            Integer.parseInt(str.substring(10, 12)),
                            Integer.parseInt(str.substring(12, 14))
                    );
                    LuDateTimeDialog.dialogDateTime(m_context, vo, new LuDateTimeDialog.LuDateTimeDialogInterface() {
                        @Override
                        public void didSelectDateTime(int year, int month, int day, int hour, int minute, int second) {

                            // The picked fields are reassembled in the same pattern that
                            // parseStrToDate reads back into manuleDate.
                            String dateStr = String.format(Locale.ENGLISH, "%04d-%02d-%02d %02d:%02d:%02d",
                                    year, month, day, hour, minute, second);

                            manuleDate = DateUtil.parseStrToDate(dateStr, "yyyy-MM-dd HH:mm:ss");
                            mListAdapter.notifyDataSetChanged();

                        }
                    });

                }

                break;
            }

            case g_NTP_sync_space_cell: {               // ntp 校准时间频率

                List<String> arr = new ArrayList<>();
                // Offers intervals of 1 to 12 hours; list position i stands for i + 1 hours.
                for (int ii = 1; ii <= 12; ii ++) {
                    arr.add(String.format(Locale.ENGLISH, "%d%s", ii, getString(R.string.global_hour)));
                }

                // Converts the stored hours to a list position and clamps it: 3 becomes position
                // 2, 20 is clamped to 11, and 0 or less to 0.
                int indexSel = timeInfoModel.getNtpSyncSpace() - 1;
                if (indexSel >= arr.size()) {
                    indexSel = arr.size() - 1;
                }
                else if (indexSel < 0) {
                    indexSel = 0;
                }

                LuChoiseItemDialog dialog = new LuChoiseItemDialog.Builder(m_context, mTitleMap.get(item.cellid), arr, arr.get(indexSel)).create();
                dialog.setInterface(new LuChoiseItemDialog.LuChoiseItemDialogCallback() {
                    @Override
                    public void didSelectItem(int position, int index) {

                        // Converts the position back to hours; position 4 saves 5.
                        timeInfoModel.setNtpSyncSpace(index + 1);
                        mListAdapter.notifyDataSetChanged();
                    }
                });
                dialog.show();

                break;
            }
            case g_time_server_cell: {                      // 时间服务器

                // The list comes from the model's server list, and the current server string marks
                // the preselected entry.
                LuChoiseItemDialog dialog = new LuChoiseItemDialog.Builder(m_context, mTitleMap.get(item.cellid), timeInfoModel.timeServerArr, timeInfoModel.getNtpServer()).create();
                dialog.setInterface(new LuChoiseItemDialog.LuChoiseItemDialogCallback() {
                    @Override
                    public void didSelectItem(int position, int index) {

                        timeInfoModel.setNtpServer(timeInfoModel.timeServerArr.get(index));
                        mListAdapter.notifyDataSetChanged();
                    }
                });
                dialog.show();
                break;
            }
            case g_dst_mode_cell: {             // 夏令时设置方式

                List<String> array = Arrays.asList(m_context.getString(R.string.device_setting_time_dst_mode_week),
                        m_context.getString(R.string.device_setting_time_dst_mode_date));
                // Position 0 is week mode and 1 is date mode; any stored mode other than "week"
                // selects the date entry.
                int indexSel = timeInfoModel.getDstMode().equals("week") ? 0 : 1;

                LuChoiseItemDialog dialog = new LuChoiseItemDialog.Builder(m_context, mTitleMap.get(item.cellid), array, array.get(indexSel)).create();
                dialog.setInterface(new LuChoiseItemDialog.LuChoiseItemDialogCallback() {
                    @Override
                    public void didSelectItem(int position, int index) {

                        timeInfoModel.setDstMode(index == 0 ? "week" : "date");

                        mListAdapter.notifyDataSetChanged();
                    }
                });
                dialog.show();

                break;
            }
            case g_dst_diffrent_cell: {             // 设置夏时令 时间差

                List<String> array = new ArrayList<>();
                array.add(String.format(Locale.ENGLISH, "1%s", getString(R.string.global_hour)));
                array.add(String.format(Locale.ENGLISH, "2%s", getString(R.string.global_hour)));

                // Only two choices exist: exactly 3600 selects 1 hour, and every other stored
                // value selects 2 hours.
                int indexSel = timeInfoModel.getDstTimeDiffrence() == 3600 ? 0 : 1;

                LuChoiseItemDialog dialog = new LuChoiseItemDialog.Builder(m_context, mTitleMap.get(item.cellid), array, array.get(indexSel)).create();
                dialog.setInterface(new LuChoiseItemDialog.LuChoiseItemDialogCallback() {
                    @Override
                    public void didSelectItem(int position, int index) {

                        // Position 0 saves 3600 seconds, and position 1 saves 7200.
                        timeInfoModel.setDstTimeDiffrence((index + 1) * 3600);
                        mListAdapter.notifyDataSetChanged();

                    }
                });
                dialog.show();

                break;
            }
            case g_dst_start_cell: {
                // The current DST mode decides which picker edits the start time; the end cell
                // below uses the same rule with isStart false.
                if (timeInfoModel.getDstMode().equals("week"))
                    showSelectWeekTimeAsStart(true);
                else
                    showSelectDateTimeAsStart(true);
                break;
            }
            case g_dst_end_cell: {
                if (timeInfoModel.getDstMode().equals("week"))
                    showSelectWeekTimeAsStart(false);
                else
                    showSelectDateTimeAsStart(false);
                break;
            }

        }

    }

    // 显示选择 日期    isStart是否为设置开始时间
    public void showSelectDateTimeAsStart(boolean isStart) {

        // The string is cut by fixed positions as year, month, day, hour, minute, second. It
        // therefore needs at least 19 characters, with separators at positions 4, 7, 10, 13 and
        // 16; otherwise substring or parseInt throws.
        String timeStr = isStart ? timeInfoModel.dstStartTime() : timeInfoModel.dstEndTime();

        DateTimeVO vo = new DateTimeVO(
                Integer.parseInt(timeStr.substring(0, 4)),
                Integer.parseInt(timeStr.substring(5, 7)),
                Integer.parseInt(timeStr.substring(8, 10)),
                Integer.parseInt(timeStr.substring(11, 13)),
                Integer.parseInt(timeStr.substring(14, 16)),
                Integer.parseInt(timeStr.substring(17, 19))
        );

        LuDateTimeDialog.dialogDateTime(m_context, vo, new LuDateTimeDialog.LuDateTimeDialogInterface() {
            @Override
            public void didSelectDateTime(int year, int month, int day, int hour, int minute, int second) {

                // Only year through minute are written back; the picked seconds are dropped.
                String dateStr = String.format(Locale.ENGLISH, "%04d-%02d-%02d %02d:%02d",
                        year, month, day, hour, minute);

                timeInfoModel.setDSTDateStart(isStart, dateStr);
                mListAdapter.notifyDataSetChanged();

            }
        });
    }

    // 显示 选择 周 时间    isStart是否为设置开始时间
    public void showSelectWeekTimeAsStart(boolean isStart) {

        // One-element arrays act as out parameters that getDSTStart fills for the start or end
        // rule.
        int[] month_index = new int[1];
        int[] week_index = new int[1];
        int[] one_week_index = new int[1];
        int[] hour_index = new int[1];
        int[] minute_index = new int[1];
        int[] second_index = new int[1];

        timeInfoModel.getDSTStart(isStart, month_index, week_index, one_week_index, hour_index, minute_index, second_index);

        // DateTimeVO here carries list indexes (month, week, weekday, hour, minute, second) rather
        // than a calendar date.
        DateTimeVO vo = new DateTimeVO(
                month_index[0],
                week_index[0],
                one_week_index[0],
                hour_index[0],
                minute_index[0],
                second_index[0]
        );

        // The model's option arrays fill each wheel, and the callback returns the chosen indexes
        // in the same order.
        LuDateTimeDialog.dialogWeek(m_context, vo,
                timeInfoModel.monthArr,
                timeInfoModel.weekArr,
                timeInfoModel.oneweekArr,
                timeInfoModel.hourArr,
                timeInfoModel.minuteArr,
                timeInfoModel.secondArr,
                new LuDateTimeDialog.LuDateTimeDialogInterface() {
                    @Override
                    public void didSelectDateTime(int month_index, int week_index, int one_week_index, int hour_index, int minute_index, int second_index) {

                        // isStart chooses whether the indexes update the start rule or the end
                        // rule.
                        timeInfoModel.setDSTStart(isStart, month_index, week_index, one_week_index, hour_index, minute_index, second_index);
                        mListAdapter.notifyDataSetChanged();
                    }
                });
    }

    /* 切换按钮点击 */
    public void segmentValueChanged(View view) {
        // Changing tabs only rebuilds the rows; which tab is shown is read from the radio group
        // inside reloadData.
        reloadData();
    }

    /* click action */
    @Override
    public void willEnterEditMode(boolean isEdit) {

        hideKeyboard();
        // Cleared before each save so a Time failure from an earlier attempt does not mark this
        // one as failed.
        timeSaveFailed = false;

        // The tab that is open decides what is saved: only DST settings on the daylight-saving
        // tab, otherwise the request for the current configType.
        if (binding.datetimeSegment.getCheckedRadioButtonId() == R.id.dst_time_radio) {   // 夏时令
            saveMode = hivideo_SaveMode_dst;

            mDialog.showLoad(m_context, null, 0, -1, null);
            // Each command is a method and path, a blank line, and the body built by the model.
            String params = "PUT /System/DST\r\n\r\n" + timeInfoModel.dstSaveParam();
            DevicesManage.getInstance().cmd902(mCamModel.devId, params, "");
        }
        else {

            if (configType == hivideo_TimeConfigType_mobile) {          // 同步手机时间

                // Phone-sync mode sends the phone's time at the moment of saving, split into a
                // date part and a time part.
                Date date = new Date(System.currentTimeMillis());
                String dateStr = DateUtil.parseDateToStr(date, "yyyyMMdd");
                String timeStr = DateUtil.parseDateToStr(date, "HHmmss");

                saveMode = hivideo_SaveMode_time;

                mDialog.showLoad(m_context, null, 0, -1, null);

                String params = "PUT /System/Time\r\n\r\n" + timeInfoModel.timeSaveParam(dateStr, timeStr);
                DevicesManage.getInstance().cmd902(mCamModel.devId, params, "");
            }
            else if (configType == hivideo_TimeConfigType_manule) {     // 手动设置时间

                // Manual mode sends the time chosen in the picker, not the current time.
                Date date = manuleDate;
                String dateStr = DateUtil.parseDateToStr(date, "yyyyMMdd");
                String timeStr = DateUtil.parseDateToStr(date, "HHmmss");

                int timezone = timeInfoModel.getTimezone();
                int timezoneOld = timeInfoModel.getOldTimezone();

                // When the timezone changed, a second request goes to /System/NTP after the Time
                // request. Setting saveMode to ntp makes the ResponseStatus handler only record a
                // failed Time answer and close the dialog on the NTP answer.
                saveMode = timezone != timezoneOld ? hivideo_SaveMode_ntp : hivideo_SaveMode_time;

                mDialog.showLoad(m_context, null, 0, -1, null);

                String params = "PUT /System/Time\r\n\r\n" + timeInfoModel.timeSaveParam(dateStr, timeStr);
                DevicesManage.getInstance().cmd902(mCamModel.devId, params, "");

                // 当时区改变时执行
                if (timezone != timezoneOld) {
                    // Sent right after the Time request without waiting for its answer. The
                    // ResponseStatus handler therefore keeps the Time outcome in timeSaveFailed
                    // and reports on the NTP answer.
                    params = "PUT /System/NTP\r\n\r\n" + timeInfoModel.ntpSaveParam(true);
                    DevicesManage.getInstance().cmd902(mCamModel.devId, params, "");
                }
            }
            else if (configType == hivideo_TimeConfigType_NTP) {        // NTP
                // Only the NTP request is sent, so its answer alone decides success.
                saveMode = hivideo_SaveMode_ntp;

                mDialog.showLoad(m_context, null, 0, -1, null);

                String params = "PUT /System/NTP\r\n\r\n" + timeInfoModel.ntpSaveParam(false);
                DevicesManage.getInstance().cmd902(mCamModel.devId, params, "");
            }

        }
    }

    /* Dialog Callback */
    @Override
    public void onLuDialogManuleCancel(int flag) {

        // Reached when the user cancels the loading dialog opened in onResume; the screen is left
        // at once.
        willReturnBack();
    }
}
