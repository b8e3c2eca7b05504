/*
 * Runs the system-settings screen for one camera device. It offers reset-to-default, factory
 * reset, reboot and, on multi-channel devices, clear alarms, followed by the auto-reboot schedule.
 * reloadData builds mDataList from the device model and autoMainteModel, and the adapter callbacks
 * createHolder and updateHolder turn those items into rows. On first resume a loading dialog opens
 * and the maintenance config is requested; the reply arrives through
 * didReceiveNotificationForName, fills autoMainteModel and rebuilds the rows. Schedule edits only
 * change autoMainteModel until willEnterEditMode sends it back. Reset and reboot replies, whether
 * ResponseStatus notifications or a reboot broadcast, post delayed messages to handleMessage,
 * which shows a final dialog, disconnects and leaves.
 */
package com.jalvidor.mykj.Activity.Settings.System;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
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
import com.jalvidor.mykj.DataCenter.Setting.hivideo_AutoMaintenanceModel;
import com.jalvidor.mykj.R;
import com.jalvidor.mykj.Tools.LuLog;
import com.jalvidor.mykj.Tools.LuUtils;
import com.jalvidor.mykj.View.DateTimeDialog.DateTimeVO;
import com.jalvidor.mykj.View.DateTimeDialog.LuDateTimeDialog;
import com.jalvidor.mykj.View.LuActionBar;
import com.jalvidor.mykj.View.LuChoiseItemDialog;
import com.jalvidor.mykj.View.LuMultiCheckDialog;
import com.jalvidor.mykj.databinding.ActivityLuRootSettingBinding;
import com.smarx.notchlib.NotchScreenManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class LuSystemSettingActivity extends TCGLOBAL_BasicSettingActivity
    implements LuSettingAdapter.LuSettingAdapterCallback, LuDataCenter.LuDataCenterInterface {
    /**
     * Cell ids are constant variables (final String with a literal initializer), which is what
     * lets them serve as case labels in the switch statements below; they are also the keys of
     * mTitleMap.
     */
    private final String g_reset_default_cell = "g_reset_default_cell";
    private final String g_reset_factory_cell = "g_reset_factory_cell";
    private final String g_reboot_cell = "g_reboot_cell";
    private final String g_clear_alarms_cell = "g_clear_alarms_cell";
    /**
     * Created in onCreate before setupSubviews, because reloadData reads enable() and mode() from
     * it; every schedule edit changes only this object until it is saved.
     */
    hivideo_AutoMaintenanceModel autoMainteModel;

    private final String g_auto_reboot_enable_cell   = "g_auto_reboot_enable_cell";
    private final String g_auto_reboot_mode_cell     = "g_auto_reboot_mode_cell";
    private final String g_auto_reboot_week_cell     = "g_auto_reboot_week_cell";
    private final String g_auto_reboot_time_cell     = "g_auto_reboot_time_cell";
    private final String g_auto_reboot_next_excute_cell = "g_auto_reboot_next_excute_cell";

    private ActivityLuRootSettingBinding binding;

    /**
     * What codes for mUIHandler delayed messages; handleMessage lets these three cases fall
     * through into one shared dialog.
     */
    private static final int g_reboot_msg = 110;
    private static final int g_reset_default_msg = 111;
    private static final int g_reset_factory_msg = 112;
    private LuGlobalIntentReceiver mGlobalReceiver = null;

    protected int getContentView() {
        return R.layout.activity_lu_root_setting;
    }


    /**
     * Assigns the binding field as a side effect of returning it; setupSubviews dereferences
     * binding.listview, so this must have run before it.
     */
    protected ViewBinding getViewBinding() {
        return binding = ActivityLuRootSettingBinding.inflate(getLayoutInflater());
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        applayCustomActionBar(getString(R.string.device_setting_devinfo));
        ((LuActionBar)this.mActionBar).setNormalRightBtnSrc(R.mipmap.setting_save);

        NotchScreenManager.getInstance().setDisplayInNotch(this);
        this.translucentStatusBar();

        // Must come before setupSubviews and reloadData, which both call into the model.
        autoMainteModel = new hivideo_AutoMaintenanceModel(m_context);

        setupSubviews();
        reloadData();
        // Listens for the remote-reboot result that DevicesManage broadcasts after remoteReboot.
        registerReceiver();
    }

    protected void onResume() {
        super.onResume();
        // Re-registers as the single LuDataCenter listener on every resume; willReturnBack clears
        // it again.
        LuDataCenter.getInstance().setInterface(this);
        // The fetch happens only on the first appearance; the loading dialog stays up until the
        // AutoMaintenance notification closes it.
        if(mIsFirstAppear) {
            mIsFirstAppear = false;
            mDialog.showLoad(m_context, this, 0, -1, null,true);
            loadDeviceInfo();
        }
    }

    protected void onDestroy() {

        unregisterReceiver();
        super.onDestroy();
    }

    public void willReturnBack() {
        LuDataCenter.getInstance().setInterface(null);
        super.willReturnBack();
    }

    public void setupSubviews() {
        super.setupSubviews();

        mListAdapter = new LuSettingAdapter(m_context);
        mListAdapter.setInterface(this);
        binding.listview.setAdapter(mListAdapter);
        // The clicked position is used directly as an index into mDataList, so rows and list items
        // must stay one-to-one.
        binding.listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                itemClickedAction(i);
            }
        });
        initTitleMap();
        // onCreate calls reloadData again right after this; each call clears mDataList first, so
        // the list is rebuilt rather than appended to.
        reloadData();
    }

    private void registerReceiver() {
        // Prevents a second registration of the same receiver.
        if(mGlobalReceiver != null) { return; }
        mGlobalReceiver = new LuGlobalIntentReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.echosoft.gcd10000.RET_REMOTE_REBOOT");
        // From API 26 the three-argument overload is used with RECEIVER_NOT_EXPORTED, so
        // broadcasts from other apps are not delivered to this receiver.
        if(Build.VERSION.SDK_INT >= 26) {
            m_context.registerReceiver(mGlobalReceiver, intentFilter, RECEIVER_NOT_EXPORTED);
        } else {
            m_context.registerReceiver(mGlobalReceiver, intentFilter);
        }
    }

    private void unregisterReceiver() {
        // Any exception from unregistering, such as when nothing was registered, is ignored; the
        // field is then nulled so registerReceiver can register afresh.
        try {
            m_context.unregisterReceiver(mGlobalReceiver);
        } catch (Exception exception) {}
        mGlobalReceiver = null;
    }

    public void reloadData() {
        // Cell types are 17 for a divider, 0 for a text row and 1 for a switch row. Example: a
        // single-channel device with auto reboot enabled in mode 0 gives reset default, reset
        // factory, divider, reboot, divider, enable, mode, week, time, next run, divider. In any
        // other mode the week row is dropped.
        synchronized (mDataList) {
            mDataList.clear();
            // Only the jalvidor OEM gets a leading divider above the first row.
            if(LuUtils.g_current_oem == LuUtils.g_oem_jalvidor) {
                mDataList.add(new LuSettingItem(17, "g_general_split_cell", false));
            }

            mDataList.add(new LuSettingItem(0, g_reset_default_cell, true));
            mDataList.add(new LuSettingItem(0, g_reset_factory_cell, true));
            mDataList.add(new LuSettingItem(17, "g_general_split_cell", true));

            // Only multi-channel devices get the clear-alarms row, matching the per-channel clear
            // commands in showConfirmAlert.
            if(mCamModel.isMultiChannelDevice()) {
                mDataList.add(new LuSettingItem(0, g_reboot_cell, true));
                mDataList.add(new LuSettingItem(0, g_clear_alarms_cell, true));
                mDataList.add(new LuSettingItem(17, "g_general_split_cell", true));
            } else {
                mDataList.add(new LuSettingItem(0, g_reboot_cell, true));
                mDataList.add(new LuSettingItem(17, "g_general_split_cell", true));
            }

            mDataList.add(new LuSettingItem(1, g_auto_reboot_enable_cell, true));
            // The schedule rows appear only while auto reboot is enabled, so toggling the switch
            // must be followed by reloadData.
            if(autoMainteModel.enable()) {
                mDataList.add(new LuSettingItem(0, g_auto_reboot_mode_cell, true));
                if(autoMainteModel.mode() == 0) { // by week
                    mDataList.add(new LuSettingItem(0, g_auto_reboot_week_cell, true));
                }

                mDataList.add(new LuSettingItem(0, g_auto_reboot_time_cell, true));
                mDataList.add(new LuSettingItem(0, g_auto_reboot_next_excute_cell, true));
            }
            mDataList.add(new LuSettingItem(17, "g_general_split_cell", true));

            this.mListAdapter.setDataList(mDataList);
        }
    }

    /**
     * Divider cells get no title; updateHolder looks up titles by item.cellid.
     */
    public void initTitleMap() {
        mTitleMap.put(g_reset_default_cell, getString(R.string.device_setting_system_reset_default));
        mTitleMap.put(g_reset_factory_cell, getString(R.string.device_setting_system_reset_factory));
        mTitleMap.put(g_reboot_cell, getString(R.string.device_setting_system_reboot));
        mTitleMap.put(g_clear_alarms_cell, getString(R.string.device_setting_system_clear_alarms));

        mTitleMap.put(g_auto_reboot_enable_cell, getString(R.string.device_setting_system_autoreboot_enable));
        mTitleMap.put(g_auto_reboot_mode_cell, getString(R.string.device_setting_system_autoreboot_mode));
        mTitleMap.put(g_auto_reboot_week_cell, getString(R.string.device_setting_system_autoreboot_week));
        mTitleMap.put(g_auto_reboot_time_cell, getString(R.string.device_setting_system_autoreboot_time));
        mTitleMap.put(g_auto_reboot_next_excute_cell, getString(R.string.device_setting_system_autoreboot_next));
    }

    public void loadDeviceInfo() {
        // The reply is expected back as an "AutoMaintenance" notification for this device id.
        DevicesManage.getInstance().cmd902(mCamModel.devId, "GET /System/DeviceAutoMaintenance", new String(""));
    }

    public void didReceiveNotificationForName(String name, String did, JSONObject capacity) {
        // Notifications for other devices are ignored.
        if(!did.equals(mCamModel.devId)) { return; }
        LuLog.d(TAG, "name: " + name + " capacity: " + capacity);

        if(name.equals("AutoMaintenance")) {
            try {
                // setConfigInfo gets the raw "xml" string and the "capacity" object. If either is
                // missing, the exception is printed and the dialog still closes, with rows rebuilt
                // from the previous model state.
                autoMainteModel.setConfigInfo(capacity.getString("xml"), capacity.getJSONObject("capacity"));
            } catch (JSONException e) {
                e.printStackTrace();
            }

            this.mDialog.close();
            reloadData();
        } else if(name.equals("ResponseStatus")) {
            try {
                JSONObject json = capacity.getJSONObject("capacity");
                String url = json.getString("requestURL");
                String statusCode = json.getString("statusCode");

                // Branches are chosen by requestURL prefix, and their order matters:
                // "/System/FactoryDefault" is also a prefix of "/System/FactoryDefaultV2", so the
                // reset-default branch excludes V2 explicitly.
                if(url.startsWith("/System/DeviceAutoMaintenance")) {
                    this.mDialog.close();
                    if(statusCode.equals("0")) {
                        showMessage(m_context, R.string.global_save_succeed);
                    } else {
                        showMessage(m_context, R.string.global_save_failed);
                    }
                } else if(url.startsWith("/System/FactoryDefault") && !url.startsWith("/System/FactoryDefaultV2")) {
                    if(statusCode.equals("0")) {
                        // On success the loading dialog stays open; one second later handleMessage
                        // closes it and shows the completion dialog.
                        mUIHandler.sendEmptyMessageDelayed(g_reset_default_msg, 1000);
                    } else {
                        this.mDialog.close();
                        showMessage(m_context, R.string.global_save_failed);
                    }

                } else if(url.startsWith("/System/FactoryDefaultV2")) {
                    if(statusCode.equals("0")) {
                        mUIHandler.sendEmptyMessageDelayed(g_reset_factory_msg, 1000);
                    } else {
                        this.mDialog.close();
                        showMessage(m_context, R.string.global_save_failed);
                    }
                } else if(url.contains("RemoteAlarmOutClear")) {
                    this.mDialog.close();
                    showMessage(m_context, R.string.device_setting_system_clear_alarms_ok);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Only cell types 0 and 1 get holders; dividers (17) get null, and updateHolder returns early
     * for a null holder.
     */
    public Object createHolder(int section, View convertView) {
        LuSettingItem item = mDataList.get(section);
        if(item.celltype == 0) {
            return new LuGeneralItemViewHolde(m_context, convertView);
        } else if(item.celltype == 1) {
            LuSwitcherItemViewHolde holder = new LuSwitcherItemViewHolde(m_context, convertView);
            // The toggle target is the opposite of the holder's current state. The view tag set in
            // updateHolder identifies the row, and only the enable cell is acted on.
            holder.switcherButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    String tag = (String)view.getTag();
                    boolean open = !holder.getOn();
                    switch (tag) {
                        case g_auto_reboot_enable_cell:
                            autoMainteModel.setEnable(open);
                            break;
                    }

                    // Rebuilding the rows, not just refreshing them, makes the schedule rows
                    // appear or vanish with the new enable state.
                    reloadData();
                }
            });
            return holder;
        }
        return null;
    }

    public void updateHolder(int section, Object holder) {

        if (holder == null) { return; }

        LuSettingItem item = mDataList.get(section);

        if (item == null) { return; }

        if (item.celltype == 0) {
            LuGeneralItemViewHolde realHolde = (LuGeneralItemViewHolde) holder;
            // Holders are reused through convertView, so the detail text is cleared before any
            // case sets it.
            realHolde.detailTextView.setText("");
            realHolde.showBottomLine(item.bHasBottomLine);
            realHolde.titleTextView.setText(mTitleMap.get(item.cellid));

            mCamModel.wirelessModel.currentNetInfo();

            switch (item.cellid) {
                case g_auto_reboot_mode_cell:
                    // mode() is used as an index into maintenanceModeArr.
                    realHolde.detailTextView.setText(autoMainteModel.maintenanceModeArr.get(autoMainteModel.mode()));
                    break;

                case g_auto_reboot_week_cell:
                    realHolde.detailTextView.setText(autoMainteModel.weekInfo());
                    break;

                case g_auto_reboot_time_cell:
                // In mode 2 the row shows the date before the time; other modes show only the
                // time.
                if(autoMainteModel.mode() == 2) { // by date
                    realHolde.detailTextView.setText(autoMainteModel.formatMaintemanceDate() + " " + autoMainteModel.formatMaintemanceTime());
                } else {
                    realHolde.detailTextView.setText(autoMainteModel.formatMaintemanceTime());
                }
                break;

                case g_auto_reboot_next_excute_cell:
                    realHolde.detailTextView.setText(autoMainteModel.nextExcuteDateTime());
                    break;
            }
        }
        else if(item.celltype == 1) { // switcher button
            LuSwitcherItemViewHolde realHolde = (LuSwitcherItemViewHolde)holder;
            realHolde.titleTextView.setText(mTitleMap.get(item.cellid));
            realHolde.showBottomLine(item.bHasBottomLine);
            realHolde.switcherButton.setTag(item.cellid);
            // Until the config has loaded, the switch's on state is left untouched.
            if(autoMainteModel.configInfo == null) { return; }
            switch (item.cellid) {
                case g_auto_reboot_enable_cell:
                    realHolde.setOn(autoMainteModel.enable());
                    break;
            }
        }
    }

    /**
     * OK opens a loading dialog and sends the command. Reboot results come back through
     * LuGlobalIntentReceiver, and the other commands through ResponseStatus notifications.
     */
    void showConfirmAlert(String msg, String cellid) {
        LuUtils.showConfirmDialog(m_context, getString(R.string.global_tip), msg, new LuUtils.LuConfirmDialogInterface() {
            public void didClickedOK() {
                mDialog.showLoad(m_context, null, 0, -1, null);
                switch (cellid) {
                    case g_reboot_cell:
                        DevicesManage.getInstance().remoteReboot(mCamModel.devId);
                        break;

                    case g_reset_factory_cell:
                        DevicesManage.getInstance().cmd902(mCamModel.devId, "PUT /System/FactoryDefaultV2", "");
                        break;

                    case g_reset_default_cell:
                        DevicesManage.getInstance().cmd902(mCamModel.devId, "PUT /System/FactoryDefault", "");
                        break;

                    case g_clear_alarms_cell: {
                        String command = null;
                        // Channels are numbered from 1. Example: channelNum 4 sends four PUTs,
                        // from /System/1/RemoteAlarmOutClear/0 to /System/4/...; channelNum 0
                        // sends none.
                        for(int i = 1; i <= mCamModel.channelNum; i ++) {
                            command = String.format(Locale.ENGLISH, "PUT /System/%d/RemoteAlarmOutClear/0 HTTP/1.1", i);
                            DevicesManage.getInstance().cmd902(mCamModel.devId, command, "");
                        }
                    }
                    break;

                    default: break;
                }
            }
            public void didClickedCancel() { }
        });
    }

    public void itemClickedAction(int section) {
        LuSettingItem item = this.mDataList.get(section);
        if (item == null) { return; }
        switch (item.cellid) {
            case g_auto_reboot_mode_cell:
                List<String> dataList = autoMainteModel.maintenanceModeArr;
                // The dialog opens with the current mode preselected.
                String selected = autoMainteModel.maintenanceModeArr.get(autoMainteModel.mode());
                LuChoiseItemDialog choiseItemDialog = new LuChoiseItemDialog.Builder(m_context, this.mTitleMap.get(item.cellid), dataList, selected).create();
                choiseItemDialog.setInterface(new LuChoiseItemDialog.LuChoiseItemDialogCallback() {
                    public void didSelectItem(int dialogIndex, int optionIndex) {
                        // optionIndex becomes the new mode. A full reload is needed because mode 0
                        // adds the week row.
                        autoMainteModel.setMode(optionIndex);
                        reloadData();
                    }
                });
                choiseItemDialog.show();
                break;

            case g_auto_reboot_week_cell:
                // Sunday comes first, so label i lines up with weekStateArr index i; weekStateArr
                // therefore must have at most seven entries.
                List<String> dataList1 = Arrays.asList(
                    m_context.getString(R.string.global_week_sunday),
                    m_context.getString(R.string.global_week_monday),
                    m_context.getString(R.string.global_week_tuesday),
                    m_context.getString(R.string.global_week_wednesday),
                    m_context.getString(R.string.global_week_thursday),
                    m_context.getString(R.string.global_week_friday),
                    m_context.getString(R.string.global_week_saturday)
                );

                List<String> selectedList1 = new ArrayList<>();
                List<Boolean> weekStateArr = autoMainteModel.weekStateArr();
                for(int i = 0; i < weekStateArr.size(); i ++) {
                    if(weekStateArr.get(i)) {
                        selectedList1.add(dataList1.get(i));
                    }
                }

                LuMultiCheckDialog.Builder builder = new LuMultiCheckDialog.Builder(m_context, this.mTitleMap.get(g_auto_reboot_week_cell), dataList1, selectedList1, new LuMultiCheckDialog.LuMultiCheckDialogCallback() {
                    public void willSelectList(List<String> selectList) {
                        // Seven booleans are rebuilt by testing whether each label was selected.
                        // notifyDataSetChanged is enough here because the set of rows is
                        // unchanged.
                        List<Boolean> weekStateArr = new ArrayList<>();
                        for(int i = 0; i < dataList1.size(); i ++) {
                            weekStateArr.add(selectList.contains(dataList1.get(i)));
                        }
                        autoMainteModel.setWeekStateArr(weekStateArr);
                        mListAdapter.notifyDataSetChanged();
                    }
                });
                LuMultiCheckDialog multiCheckDialog = builder.create();
                multiCheckDialog.show();
                break;

                case g_auto_reboot_time_cell:
                    // The formatted strings are parsed by fixed positions: date digits at 0-4, 5-7
                    // and 8-10, time digits at 0-2, 3-5 and 6-8. Example: "08:30:00" gives hour 8,
                    // minute 30, second 0.
                    if(autoMainteModel.mode() == 2) {
                    String dateStr = autoMainteModel.formatMaintemanceDate();
                    String timeStr = autoMainteModel.formatMaintemanceTime();
                    DateTimeVO mDateTime = new DateTimeVO(
                        Integer.parseInt(dateStr.substring(0, 4)),
                        Integer.parseInt(dateStr.substring(5, 7)),
                        Integer.parseInt(dateStr.substring(8, 10)),
                        Integer.parseInt(timeStr.substring(0, 2)),
                        Integer.parseInt(timeStr.substring(3, 5)),
                        Integer.parseInt(timeStr.substring(6, 8)));

                    LuDateTimeDialog.dialogDateTime(m_context, mDateTime, new LuDateTimeDialog.LuDateTimeDialogInterface() {
                        public void didSelectDateTime(int year, int month, int day, int hour, int minute, int second) {
                            LuLog.d(TAG, String.format(Locale.ENGLISH, "%04d-%02d-%02d %02d:%02d:%02d", year, month, day, hour, minute, second));
                            // Values are stored without separators, as yyyyMMdd and HHmmss; for
                            // example 8:30:00 becomes "083000".
                            autoMainteModel.setMaintemanceDate(String.format(Locale.ENGLISH, "%04d%02d%02d", year, month, day));
                            autoMainteModel.setMaintemanceTime(String.format(Locale.ENGLISH, "%02d%02d%02d", hour, minute, second));
                            mListAdapter.notifyDataSetChanged();
                        }
                    });

                } else {
                    String timeStr = autoMainteModel.formatMaintemanceTime();
                    DateTimeVO mDateTime = new DateTimeVO(
                        Integer.parseInt(timeStr.substring(0, 2)),
                        Integer.parseInt(timeStr.substring(3, 5)),
                        Integer.parseInt(timeStr.substring(6, 8)));

                    LuDateTimeDialog.dialogTime(m_context, mDateTime, new LuDateTimeDialog.LuDateTimeDialogInterface() {
                        public void didSelectDateTime(int year, int month, int day, int hour, int minute, int second) {
                            LuLog.d(TAG, String.format(Locale.ENGLISH, "%02d:%02d:%02d", hour, minute, second));
                            autoMainteModel.setMaintemanceTime(String.format(Locale.ENGLISH, "%02d%02d%02d", hour, minute, second));
                            mListAdapter.notifyDataSetChanged();
                        }
                    });
                }
                break;

            case g_reboot_cell:
                showConfirmAlert(getString(R.string.device_setting_system_reboot_confirm), item.cellid);
            break;

            case g_reset_factory_cell:
                showConfirmAlert(getString(R.string.device_setting_system_reset_factory_confirm), item.cellid);
            break;

            case g_reset_default_cell:
                showConfirmAlert(getString(R.string.device_setting_system_reset_default_confirm), item.cellid);
            break;

            case g_clear_alarms_cell:
                showConfirmAlert(getString(R.string.device_setting_system_clear_alarms_confirm), item.cellid);
            break;

            default:
            break;
        }
    }

    /**
     * Sends the whole local auto-maintenance model to the device. The ResponseStatus reply for
     * /System/DeviceAutoMaintenance closes the dialog and reports saved or failed.
     */
    public void willEnterEditMode(boolean isEditMode) {
        hideKeyboard();

        mDialog.showLoad(m_context, null, 0, -1, null);
        // The blank line ("\r\n\r\n") separates the request line from the body produced by
        // saveParam, HTTP-style.
        String temp = "PUT /System/DeviceAutoMaintenance\r\n\r\n" + autoMainteModel.saveParam();

        DevicesManage.getInstance().cmd902(mCamModel.devId, temp, "");
    }

    public void handleMessage(Message msg) {

        String title = null;
        // Cases fall through deliberately. Each sets the title only when it is still null, so a
        // reboot keeps the reboot text, and all three share the close-and-dialog code.
        switch (msg.what) {
            case g_reboot_msg:
                title = getString(R.string.device_setting_system_reboot_ok);
            case g_reset_default_msg:
                if(title == null) {
                    title = getString(R.string.device_setting_system_reset_default_ok);
                }
            case g_reset_factory_msg:
                if(title == null) {
                    title = getString(R.string.device_setting_system_reset_factory_ok);
                }

                mDialog.close();

                LuUtils.showOnlyOKDialog(m_context, getString(R.string.global_tip), title, new LuUtils.LuConfirmDialogInterface() {
                    public void didClickedOK() {
                        // Disconnecting runs on a background thread. setResult(1) is set before
                        // leaving so the caller receives that result code.
                        new Thread(new Runnable() {
                            public void run() {
                                LuDataCenter.getInstance().disConnectDevice(mCamModel.devId);
                            }
                        }).start();
                        setResult(1);
                        willReturnBack();
                    }
                    public void didClickedCancel() { }
                });
                break;
        }
    }

    /**
     * Cancelling the loading dialog by hand leaves the screen.
     */
    public void onLuDialogManuleCancel(int dialogType) {
        willReturnBack();
    }

    class LuGlobalIntentReceiver extends BroadcastReceiver {
        public void onReceive(Context context, Intent intent) {

            switch (intent.getAction()) {
                case "com.echosoft.gcd10000.RET_REMOTE_REBOOT":
                    // Extras "DID" and "result" identify the device and the outcome; only "ok"
                    // counts as success.
                    String did = intent.getStringExtra("DID");
                    String result = intent.getStringExtra("result");
                    if(did != null && did.equals(mCamModel.devId)) {
                        if("ok".equals(result)) {
                            // The 4-second delay comes before the reboot completion dialog.
                            mUIHandler.sendEmptyMessageDelayed(g_reboot_msg, 4000); }
                        else {
                            mDialog.close();
                            showMessage(m_context, R.string.global_operation_failed);
                        }
                    }
                break;

                // Any other action is logged one extra per line; a failure to read a key as a
                // string is caught per key, so logging carries on.
                default:
                    LuLog.d(TAG, "----------action begin " + intent.getAction());
                    for(String key : intent.getExtras().keySet()) {
                        try {
                            LuLog.d(TAG, key + " = " + intent.getExtras().getString(key));
                        } catch (Exception e) {
                            LuLog.d(TAG, "conver failed: " + key);
                        }
                    }
                    LuLog.d(TAG, "----------action end----------");
                break;
            }
        }
    }
}
