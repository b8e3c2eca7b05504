/*
 * Shows a device's disk or SD card details (name, total and free space, status) and runs a format
 * of that storage. On first appearance the screen sends a "GET /Disk" query, and the DiskList
 * notification that answers it fills diskInfoModel. The rows then pull their values from the model
 * when they are bound. Formatting sends "PUT /Record/Format/Call", and the isFormating flag, a
 * timer and repeated disk queries then share the job of waiting. The wait ends when a DiskList
 * reply no longer reports formatting, when the format request returns a non-zero status, or when
 * the timer counts to 30.
 */
package com.jalvidor.mykj.Activity.Settings.RecordInfo;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import androidx.viewbinding.ViewBinding;

import com.echosoft.gcd10000.core.global.DevicesManage;
import com.jalvidor.mykj.Activity.Settings.TCGLOBAL_BasicSettingActivity;
import com.jalvidor.mykj.Adapter.ListViewItems.LuCornerButtonItemViewHolde;
import com.jalvidor.mykj.Adapter.ListViewItems.LuGeneralItemViewHolde;
import com.jalvidor.mykj.Adapter.LuSettingAdapter;
import com.jalvidor.mykj.Adapter.LuSettingItem;
import com.jalvidor.mykj.DataCenter.LuDataCenter;
import com.jalvidor.mykj.DataCenter.Setting.RecordConfig.hivideo_DiskInfoModel;
import com.jalvidor.mykj.R;
import com.jalvidor.mykj.Tools.LuLog;
import com.jalvidor.mykj.Tools.LuUtils;
import com.jalvidor.mykj.databinding.ActivityLuRootSettingBinding;
import com.smarx.notchlib.NotchScreenManager;

import org.json.JSONException;
import org.json.JSONObject;

public class LuDiskInfoActivity extends TCGLOBAL_BasicSettingActivity
        implements LuSettingAdapter.LuSettingAdapterCallback, LuDataCenter.LuDataCenterInterface{

    /**
     * Assigned in getViewBinding; only its listview is used here.
     */
    private ActivityLuRootSettingBinding binding;

    /**
     * Holds the parsed disk state; its isDVR flag chooses between disk and SD card wording for the
     * title and the name row.
     */
    hivideo_DiskInfoModel diskInfoModel;

    /**
     * Row ids serve as keys into mTitleMap and pick the detail value in updateHolder; the format
     * row's id only supplies its button text.
     */
    private final String g_disk_name_cell = "g_disk_name_cell";
    private final String g_total_capacity_cell = "g_total_capacity_cell";
    private final String g_free_capacity_cell = "g_free_capacity_cell";
    private final String g_status_cell = "g_status_cell";
    private final String g_format_btn_cell = "g_format_btn_cell";

    /**
     * Message codes for mUIHandler: 110 sends the disk query again, and 111 only rebinds the
     * visible rows.
     */
    static final int g_load_device_info_msg = 110;

    static final int g_reload_date_msg = 111;

    /**
     * True from the format confirmation until the device reports it finished, the format request
     * fails, or the timer gives up. While it is true, a DiskList reply that is not loaded or still
     * formatting triggers another query instead of ending the wait.
     */
    boolean isFormating = false;

    /**
     * Counts timer ticks since formatting began, and timerAction fails the format at 30. Each
     * still-formatting reply sets it back to 15, so after a reset it takes 15 ticks without a
     * reply to end the wait.
     */
    int formatTimerCount = 0;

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
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        diskInfoModel = new hivideo_DiskInfoModel(m_context);
        // Any DVR, NVR or HVR device is treated as having a disk, and every other camera gets SD
        // card titles.
        diskInfoModel.isDVR = mCamModel.isDVRDevice() || mCamModel.isNVRDevice() || mCamModel.isHVRDevice();
        applayCustomActionBar(getString(diskInfoModel.isDVR ? R.string.device_setting_disk : R.string.device_setting_sdcard));
        NotchScreenManager.getInstance().setDisplayInNotch(this);
        translucentStatusBar();
        setupSubviews();
        reloadData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registers for device notifications on each resume so replies reach
        // didReceiveNotificationForName; willReturnBack clears the registration.
        LuDataCenter.getInstance().setInterface(this);
        if (mIsFirstAppear){
            mIsFirstAppear = false;
            // Only the first appearance loads the disk info, behind a loading dialog that the
            // DiskList handling closes. Cancelling that dialog calls onLuDialogManuleCancel and
            // leaves the screen.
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
        // Stops the format timer and unregisters before leaving, so no later tick or device reply
        // acts on this screen.
        stopTimer();
        LuDataCenter.getInstance().setInterface(null);
        super.willReturnBack();
    }

    @Override
    public void setupSubviews() {
        super.setupSubviews();
        mListAdapter = new LuSettingAdapter(m_context);
        mListAdapter.setInterface(this);
        binding.listview.setAdapter(mListAdapter);
        binding.listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                itemClickedAction(i);
            }
        });
        // Titles must be in mTitleMap before reloadData hands the rows to the adapter, because
        // updateHolder reads them from there.
        initTitleMap();
        reloadData();
    }

    /**
     * Rebuilds a fixed row list: an optional split row (type 17) for one OEM, four info rows (type
     * 0) and the format button row (type 7). Values are read from diskInfoModel only at bind time,
     * not here.
     */
    public void reloadData() {
        LuSettingItem item;
        synchronized (mDataList) {
            mDataList.clear();
            if (LuUtils.g_current_oem == LuUtils.g_oem_jalvidor) {
                item = new LuSettingItem(17, "g_general_split_cell", false);
                mDataList.add(item);
            }
            item = new LuSettingItem(0, g_disk_name_cell, true);
            mDataList.add(item);
            item = new LuSettingItem(0, g_total_capacity_cell, true);
            mDataList.add(item);
            item = new LuSettingItem(0, g_free_capacity_cell, true);
            mDataList.add(item);
            item = new LuSettingItem(0, g_status_cell, true);
            mDataList.add(item);
            item = new LuSettingItem(7, g_format_btn_cell, true);
            mDataList.add(item);
            mListAdapter.setDataList(mDataList);
        }
    }

    public void initTitleMap() {
        mTitleMap.put(g_disk_name_cell, getString(diskInfoModel.isDVR ? R.string.device_setting_disk_dvr_name : R.string.device_setting_disk_name));
        mTitleMap.put(g_total_capacity_cell, getString(R.string.device_setting_disk_total_space));
        mTitleMap.put(g_free_capacity_cell, getString(R.string.device_setting_disk_free_space));
        mTitleMap.put(g_status_cell, getString(R.string.device_setting_disk_status));
        mTitleMap.put(g_format_btn_cell, getString(R.string.device_setting_disk_format));
    }

    public void loadDeviceInfo() {
        // The answer arrives later as a DiskList notification, not as a return value.
        DevicesManage.getInstance().cmd902(mCamModel.devId, "GET /Disk", "");
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what){
            // Posted 300 ms after a DiskList reply; the rows already exist, so notifying the
            // adapter re-reads the model values.
            case g_reload_date_msg:{
                mListAdapter.notifyDataSetChanged();
            }
            break;
            // Posted 2 s after a still-formatting reply, so the device is polled again.
            case g_load_device_info_msg:{
                loadDeviceInfo();
            } break;
        }
    }

    @Override
    public void didReceiveNotificationForName(String name, String devId, JSONObject capacity) {
        // Notifications for other devices are ignored.
        if (!devId.equals(mCamModel.devId)){
            return;
        }
        LuLog.d(TAG, "name: " + name + " capacity: " + capacity);
        if (name.equals("DiskList")) {
            try {
                // Both keys are required, and a missing one throws JSONException. The handler then
                // closes the dialog and rebuilds the rows without changing isFormating.
                diskInfoModel.setDiskInfo(capacity.getString("xml"), capacity.getJSONObject("capacity"));
                // During a format, an unloaded model means the device could not report yet, so it
                // queries again at once and keeps the dialog open.
                if (!diskInfoModel.isLoaded && isFormating){
                    LuLog.d(TAG, "格式化过程中，磁盘信息加载失败，再次加载");
                    loadDeviceInfo();
                    return;
                }

                // Example: after a format is confirmed, the device answers that it is still
                // formatting. The counter is reset to 15, the rows show the status, and another
                // query is posted 2 s later.
                if (isFormating){
                    if (diskInfoModel.isFormating()){
                        LuLog.d(TAG, "设备正在格式化，继续等待...");
                        formatTimerCount = 15;
                        mListAdapter.notifyDataSetChanged();
                        mUIHandler.sendEmptyMessageDelayed(g_load_device_info_msg, 2000);
                        return;
                    }
                }
                // Reached on a plain load or once formatting has ended: it ends the wait,
                // refreshes the rows shortly after and closes the dialog.
                stopTimer();
                isFormating = false;
                mUIHandler.sendEmptyMessageDelayed(g_reload_date_msg, 300);
                mDialog.close();
            } catch (JSONException e) {
                e.printStackTrace();
                mDialog.close();
                reloadData();
            }

        }
        else if (name.equals("ResponseStatus")) {
            try {
                JSONObject newCapacity = capacity.getJSONObject("capacity");
                String reqURL = newCapacity.getString("requestURL");
                String statusCode = newCapacity.getString("statusCode");
                // Only replies to the format request are handled here. Status "0" means the
                // request was accepted, not that formatting is done, so completion is learned from
                // the next DiskList reply.
                if (reqURL.startsWith("/Record/Format/Call")){
                    if (isFormating){
                        if (statusCode.equals("0")){
                            LuLog.d(TAG, "格式化接口响应成功，继续加载SD卡信息，得到是否格式化完成");
                            loadDeviceInfo();
                        }
                        else{
                            LuLog.d(TAG, "格式化接口响应失败，提示格式化失败");
                            isFormating = false;
                            stopTimer();
                            LuUtils.showOnlyOKDialog(m_context, getString(R.string.global_tip), getString(R.string.device_setting_disk_format_failed), null);
                            mDialog.close();
                        }
                    }
                    else{
                        stopTimer();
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
        // Type 0 rows get a title/detail holder and type 7 gets the format button. Any other type,
        // such as the split row, gets null, which updateHolder skips.
        if (item.celltype == 0){
            return new LuGeneralItemViewHolde(m_context, convertView);
        }
        else if  (item.celltype == 7) {
            LuCornerButtonItemViewHolde holde = new LuCornerButtonItemViewHolde(convertView);
            // The listener is attached when the holder is created, so a reused view stays bound to
            // formatBtnAction.
            holde.confirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    formatBtnAction();
                }
            });
            return holde;
        }
        return null;
    }

    @Override
    public void updateHolder(int position, Object holder) {
        if (holder == null){
            return;
        }
        LuSettingItem item = mDataList.get(position);
        if (item == null) {
            return;
        }

        if (item.celltype == 0) {
            LuGeneralItemViewHolde holde = (LuGeneralItemViewHolde)holder;
            // Detail text is cleared first because holders are reused. If configInfo is null it
            // stays empty and only the title shows.
            holde.detailTextView.setText("");
            holde.showBottomLine(item.bHasBottomLine);
            holde.titleTextView.setText(mTitleMap.get(item.cellid));
            if (diskInfoModel.configInfo == null){
                return;
            }
            switch (item.cellid) {
                case g_total_capacity_cell: {
                    holde.detailTextView.setText(diskInfoModel.totalCapacity());
                } break;
                case g_status_cell: {
                    holde.detailTextView.setText(diskInfoModel.status());
                } break;
                case g_free_capacity_cell:{
                    holde.detailTextView.setText(diskInfoModel.freeCapacity());
                } break;
                case g_disk_name_cell:{
                    holde.detailTextView.setText(diskInfoModel.name());
                } break;
            }
        }
        else if (item.celltype == 7){
            LuCornerButtonItemViewHolde holde = (LuCornerButtonItemViewHolde)holder;
            holde.confirmButton.setText(mTitleMap.get(item.cellid));
        }
    }

    @Override
    public void onLuDialogManuleCancel(int status) {
        willReturnBack();
    }

    public void itemClickedAction(int position) {
        // Rows have no tap action here; the format row acts only through its button.
        LuSettingItem item = mDataList.get(position);
        if (item == null){
            return;
        }
    }

    void formatBtnAction(){
        // Without loaded data or an SD card, the model's status text is shown instead of starting
        // a format.
        if (!diskInfoModel.isLoaded){
            showMessage(m_context, diskInfoModel.status());
            return;
        }
        if (!diskInfoModel.hasSDCard()){
            showMessage(m_context, diskInfoModel.status());
            return;
        }
        LuUtils.showConfirmDialog(m_context, getString(R.string.global_tip), getString(R.string.device_setting_disk_format_confirm), new LuUtils.LuConfirmDialogInterface() {
            @Override
            public void didClickedOK() {
                // State is set before the command is sent, so the ResponseStatus and DiskList
                // replies are read as part of this format.
                isFormating = true;
                formatTimerCount = 0;
                mDialog.showLoad(m_context, LuDiskInfoActivity.this, 0, -1, null);
                // Starts the timeout clock: with formatTimerCount at 0, 30 calls of timerAction
                // without a reset fail the format.
                startTimer(1000);
                DevicesManage.getInstance().cmd902(mCamModel.devId, "PUT /Record/Format/Call", "");
            }

            @Override
            public void didClickedCancel() {

            }
        });
    }

    @Override
    public void timerAction() {
        // A tick that arrives after the format has ended only turns the timer off.
        if (!isFormating){
            stopTimer();
            return;
        }
        formatTimerCount++;
        if (formatTimerCount >= 30){
            stopTimer();
            isFormating = false;
            showMessage(m_context, R.string.device_setting_disk_format_failed);
            mDialog.close();
        }
    }
}
