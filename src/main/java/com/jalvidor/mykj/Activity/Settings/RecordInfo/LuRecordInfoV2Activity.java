/*
 * Lets the user view and edit a camera channel's recording settings (recording on or off, record
 * type, video quality, schedule and, on LiteOS V2 devices, a duration taken from the power
 * config). On first appearance it shows a loading dialog and sends GET requests through
 * DevicesManage.cmd902; the replies come back asynchronously through didReceiveNotificationForName
 * and fill the two models. Edits change only the in-memory models and redraw the list.
 * willEnterEditMode sends them back with PUT requests, and a ResponseStatus for a /Record/ URL
 * closes the dialog and reports success or failure.
 */
package com.jalvidor.mykj.Activity.Settings.RecordInfo;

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
import com.jalvidor.mykj.DataCenter.Setting.RecordConfig.hivideo_RecordInfoV2Model;
import com.jalvidor.mykj.DataCenter.Setting.hivideo_PowerManageModel;
import com.jalvidor.mykj.R;
import com.jalvidor.mykj.Tools.LuLog;
import com.jalvidor.mykj.Tools.LuUtils;
import com.jalvidor.mykj.View.DateTimeDialog.LuSearchTimeDialog;
import com.jalvidor.mykj.View.LuActionBar;
import com.jalvidor.mykj.View.LuChoiseItemDialog;
import com.jalvidor.mykj.databinding.ActivityLuRootSettingBinding;
import com.smarx.notchlib.NotchScreenManager;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as row factory and binder for LuSettingAdapter and as listener for LuDataCenter. The
 * listener is registered in onResume and cleared in willReturnBack.
 */
public class LuRecordInfoV2Activity extends TCGLOBAL_BasicSettingActivity implements LuSettingAdapter.LuSettingAdapterCallback, LuDataCenter.LuDataCenterInterface {
    /**
     * These cell ids are compile-time constants, so they work as switch case labels. They also
     * serve as mTitleMap keys and as tags on switch buttons.
     */
    private final String g_enable_record_cell = "g_enable_record_cell";
    private final String g_record_type_cell = "g_record_type_cell";
    private final String g_video_quality_cell = "g_video_quality_cell";
    private final String g_record_schedule_cell = "g_record_schedule_cell";
    private final String g_record_duration_cell = "g_record_duration_cell";
    private final String g_record_interval_cell = "g_record_interval_cell";

    /**
     * Holds the edited record schedule. It is created in onCreate and filled only when a
     * RecordScheduleV2 reply arrives.
     */
    hivideo_RecordInfoV2Model recordInfoModel;
    /**
     * A reference to the camera model's power settings, read again when a PowerConfig reply
     * arrives.
     */
    hivideo_PowerManageModel powerManageModel;

    private ActivityLuRootSettingBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        applayCustomActionBar(getString(R.string.device_setting_record));
        ((LuActionBar)mActionBar).setNormalRightBtnSrc(R.mipmap.setting_save);

        NotchScreenManager.getInstance().setDisplayInNotch(this);
        translucentStatusBar();

        // Both models must exist before setupSubviews, because reloadData inside it calls
        // recordInfoModel.enable().
        recordInfoModel = new hivideo_RecordInfoV2Model(m_context);
        powerManageModel = mCamModel.powerManageModel;
        setupSubviews();
        reloadData();
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_lu_root_setting;
    }

    @Override
    protected ViewBinding getViewBinding() {
        // Kept in a field because setupSubviews reaches the list view through it, so it must be
        // set before setupSubviews runs.
        binding = ActivityLuRootSettingBinding.inflate(getLayoutInflater());
        return binding;
    }

    @Override
    protected void onResume() {
        super.onResume();
        LuDataCenter.getInstance().setInterface(this);

        // Loading only on the first appearance keeps a return from a child dialog or screen from
        // refetching and discarding unsaved edits.
        if (mIsFirstAppear) {
            mIsFirstAppear = false;
            // This screen is passed as the dialog's listener, so cancelling this initial load
            // triggers onLuDialogManuleCancel and leaves the screen.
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
    public void willReturnBack() {
        // Unregisters before leaving so late device replies are no longer delivered to this
        // finished screen.
        LuDataCenter.getInstance().setInterface(null);
        super.willReturnBack();
    }


    @Override
    public void setupSubviews() {
        super.setupSubviews();

        mListAdapter = new LuSettingAdapter(m_context);
        // Lets the adapter call createHolder and updateHolder to build and fill rows from
        // mDataList.
        mListAdapter.setInterface(this);

        binding.listview.setAdapter(mListAdapter);
        binding.listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int index, long l) {
                itemClickedAction(index);
            }
        });
        // Titles must be in mTitleMap before rows are bound, since updateHolder reads them on
        // every bind.
        initTitleMap();
        reloadData();
    }

    public void reloadData()
    {
        // Clearing and refilling happen under the list's lock so adapter callbacks never see a
        // half-built list.
        synchronized (mDataList) {
            mDataList.clear();
            // Only for this OEM does a split row (type 17) also come before the switch.
            if (LuUtils.g_current_oem==LuUtils.g_oem_jalvidor) {
                mDataList.add(new LuSettingItem(17, "g_general_split_cell", false));
            }
            mDataList.add(new LuSettingItem(1, g_enable_record_cell, true));
            mDataList.add(new LuSettingItem(17, "g_general_split_cell", false));
            // The detail rows are listed only while recording is enabled. Toggling the switch
            // calls this method again, so those rows appear and disappear with it.
            if (recordInfoModel.enable()) {
                // Both branches add type, quality and schedule rows. LiteOS V2 devices also get
                // the duration row, which is backed by the power config.
                if (mCamModel.isLiteosV2Device()) {
                    mDataList.add(new LuSettingItem(0, g_record_type_cell, true));
                    mDataList.add(new LuSettingItem(0, g_video_quality_cell, true));
                    mDataList.add(new LuSettingItem(0, g_record_schedule_cell, true));
                    mDataList.add(new LuSettingItem(0, g_record_duration_cell, true));
                }else{
                    mDataList.add(new LuSettingItem(0, g_record_type_cell, true));
                    mDataList.add(new LuSettingItem(0, g_video_quality_cell, true));
                    mDataList.add(new LuSettingItem(0, g_record_schedule_cell, true));
                }
            }
            mListAdapter.setDataList(mDataList);
        }
    }

    public void initTitleMap()
    {
        mTitleMap.put(g_video_quality_cell, getString(R.string.device_setting_record_quality));
        mTitleMap.put(g_enable_record_cell, getString(R.string.device_setting_record_v2_enable));
        mTitleMap.put(g_record_type_cell, getString(R.string.device_setting_record_v2_type));
        mTitleMap.put(g_record_schedule_cell, getString(R.string.device_setting_record_v2_schedule));
        mTitleMap.put(g_record_duration_cell, getString(R.string.device_setting_record_v2_duration));
        mTitleMap.put(g_record_interval_cell, getString(R.string.device_setting_record_v2_interval));
    }

    /**
     * Sends the requests without waiting. On LiteOS V2 devices the power config is requested
     * first, and the schedule for the current channel follows.
     */
    public void loadDeviceInfo()
    {
        if (mCamModel.isLiteosV2Device()) {
            DevicesManage.getInstance().cmd902(mCamModel.devId, "GET /System/PowerConfig", "");
        }
        DevicesManage.getInstance().cmd902(mCamModel.devId, String.format(Locale.ENGLISH, "GET /Record/%d/RecordScheduleV2", channelID), "");
    }

    @Override
    public void didReceiveNotificationForName(String name, String devid, JSONObject info) {
        // Replies for every device pass through the data center, so anything for another device is
        // dropped.
        if (!devid.equals(mCamModel.devId)) {
            return;
        }

        LuLog.d(TAG, "name: " + name + " capacity: " + info);
        // The reply closes nothing here, so the loading dialog stays open until the schedule reply
        // arrives.
        if (name.equals("PowerConfig")) {
            powerManageModel = mCamModel.powerManageModel;
        } else if (name.equals("RecordScheduleV2")) {
            try {
                // Hands the raw xml and the capacity object to the model. If either key is
                // missing, the error is printed and the dialog is still closed and the list
                // rebuilt.
                recordInfoModel.setConfigInfo(info.getString("xml"), info.getJSONObject("capacity"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            mDialog.close();
            reloadData();
        }  else if (name.equals("ResponseStatus")) {
            try {
                // A status reply carries the request path and a result code in its capacity
                // object.
                JSONObject content = info.getJSONObject("capacity");
                String requestURL = content.getString("requestURL");
                String statusCode = content.getString("statusCode");

                // Only the record schedule's status closes the dialog. During a save the
                // PowerConfig status (a /System/ path) leaves it open, so the dialog waits for the
                // later schedule reply.
                if (requestURL.startsWith("/Record/")) {
                    mDialog.close();
                    // The code arrives as a string, and "0" means the device accepted the change.
                    if (statusCode.equals("0")) {
                        showMessage(m_context, R.string.global_save_succeed);
                    } else {
                        showMessage(m_context, R.string.global_save_failed);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    public Object createHolder(int index, View cell) {
        LuSettingItem cellInfo = mDataList.get(index);
        // Type 0 is a title and detail row, 1 is a switch row. Any other type, such as the split
        // row 17, gets no holder.
        if (cellInfo.celltype == 0) {
            return new LuGeneralItemViewHolde(m_context, cell);
        } else if (cellInfo.celltype == 1) {
            LuSwitcherItemViewHolde holde = new LuSwitcherItemViewHolde(m_context, cell);
            // One listener per holder; the row it acts on is found from the tag that updateHolder
            // sets on the button.
            holde.switcherButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View sender) {
                    String tag = (String) sender.getTag();
                    // The shown state has not flipped yet, so the new value is the inverse. For
                    // example, a switch showing off reports isOn true.
                    boolean isOn = !holde.getOn();

                    switch (tag)
                    {
                        case g_enable_record_cell:
                            recordInfoModel.setEnable(isOn);
                            break;
                        default:
                            break;
                    }

                    // Rebuilding rather than just notifying is needed because enabling or
                    // disabling adds or removes the detail rows.
                    reloadData();
                }
            });
            return holde;
        }

        // Split rows end here, and updateHolder skips them through its null check.
        return null;
    }

    @Override
    public void updateHolder(int index, Object holder) {
        if (holder == null) return;

        LuSettingItem cellInfo = mDataList.get(index);
        if (cellInfo == null) return;


        if (cellInfo.celltype == 0) {
            LuGeneralItemViewHolde holde = (LuGeneralItemViewHolde) holder;
            // The detail is cleared first, so before any config has loaded the rows show only
            // their titles.
            holde.detailTextView.setText("");
            holde.showBottomLine(cellInfo.bHasBottomLine);
            holde.titleTextView.setText(mTitleMap.get(cellInfo.cellid));
            if (recordInfoModel.configInfo == null) return;

            switch (cellInfo.cellid) {
                case g_record_schedule_cell:
                    holde.detailTextView.setText(recordInfoModel.getRecordTime());
                    break;
                case g_record_type_cell:
                    // getRecordType is used as an index into the model's label list, so it must
                    // lie within recordTypeArr.
                    holde.detailTextView.setText(recordInfoModel.recordTypeArr.get(recordInfoModel.getRecordType()));
                    break;
                case g_video_quality_cell:
                    // Shows the main label when the model records the main stream, and the sub
                    // label otherwise.
                    holde.detailTextView.setText(recordInfoModel.recordMainStream()?R.string.device_setting_record_quality_main:R.string.device_setting_record_quality_sub);
                    break;
                case g_record_duration_cell:
                    // As with record type, the model's stored value is used as an index into its
                    // own label list.
                    holde.detailTextView.setText(powerManageModel.wakeupDurationArr.get(powerManageModel.wakeupDuration()));
                    break;
                case g_record_interval_cell:
                    holde.detailTextView.setText(powerManageModel.wakeupIntervalArr.get(powerManageModel.wakeupInterval()));
                    break;
            }

        } else if (cellInfo.celltype == 1) {
            LuSwitcherItemViewHolde holde = (LuSwitcherItemViewHolde) holder;
            holde.titleTextView.setText(mTitleMap.get(cellInfo.cellid));
            holde.showBottomLine(cellInfo.bHasBottomLine);
            // The tag lets the shared click listener in createHolder tell which setting was
            // toggled.
            holde.switcherButton.setTag(cellInfo.cellid);
            switch (cellInfo.cellid) {
                case g_enable_record_cell:
                    holde.setOn(recordInfoModel.enable());
                    break;
            }
        }
    }

    public void itemClickedAction(int index) {
        LuSettingItem cellInfo = mDataList.get(index);
        if (cellInfo == null) return;

        switch (cellInfo.cellid)
        {
            case g_record_schedule_cell: {
                // The schedule text is split at "-" into start and end. A value such as
                // "08:00-18:00" gives "08:00" and "18:00", so the text must contain a dash.
                String[] time = recordInfoModel.getRecordTime().split("-");
                new LuSearchTimeDialog.Builder(m_context, time[0], time[1], new LuSearchTimeDialog.LuSearchTimeDialogCallback() {
                    @Override
                    public void willSelectTime(String starttimestr, String endtimestr) {
                        recordInfoModel.setRecordTime(starttimestr, endtimestr);
                        // A notify is enough here because the set of rows stays the same and only
                        // detail text changes.
                        mListAdapter.notifyDataSetChanged();
                    }
                }).create().show();
                break;
            }
            case g_record_type_cell: {
                List<String> arr = recordInfoModel.recordTypeArr;
                String current = arr.get(recordInfoModel.getRecordType());
                LuChoiseItemDialog dialog = new LuChoiseItemDialog.Builder(m_context, mTitleMap.get(cellInfo.cellid), arr, current).create();
                dialog.setInterface(new LuChoiseItemDialog.LuChoiseItemDialogCallback() {
                    @Override
                    public void didSelectItem(int dialogid, int idx) {
                        recordInfoModel.setRecordType(idx);
                        if (idx == 1) {
                            // all-day recording, so the schedule is set to the whole day too
                            recordInfoModel.setRecordTime("00:00","24:00");
                        }

                        mListAdapter.notifyDataSetChanged();
                    }
                });
                dialog.show();
                break;
            }
            case g_video_quality_cell: {
                List<String> arr = (List<String>) Arrays.asList(getString(R.string.device_setting_record_quality_main), getString(R.string.device_setting_record_quality_sub));
                // Maps the model flag to a list position: main stream is index 0, so a false flag
                // selects index 1, the sub label.
                String current = arr.get((!recordInfoModel.recordMainStream())?1:0);
                LuChoiseItemDialog dialog = new LuChoiseItemDialog.Builder(m_context, mTitleMap.get(cellInfo.cellid), arr, current).create();
                dialog.setInterface(new LuChoiseItemDialog.LuChoiseItemDialogCallback() {
                    @Override
                    public void didSelectItem(int dialogid, int idx) {
                        // The index follows the list order above: choosing 0 keeps the main
                        // stream, and choosing 1 switches to the sub stream.
                        recordInfoModel.setRecordMainStream((idx==0)?true:false);
                        mListAdapter.notifyDataSetChanged();
                    }
                });
                dialog.show();
                break;
            }
            case g_record_duration_cell: {
                List<String> arr = powerManageModel.wakeupDurationArr;
                // The current choice is found by looking up the stored duration in the model's
                // label list. The interval case below works the same way.
                String current = arr.get(powerManageModel.wakeupDuration());
                LuChoiseItemDialog dialog = new LuChoiseItemDialog.Builder(m_context, mTitleMap.get(cellInfo.cellid), arr, current).create();
                dialog.setInterface(new LuChoiseItemDialog.LuChoiseItemDialogCallback() {
                    @Override
                    public void didSelectItem(int dialogid, int idx) {
                        powerManageModel.setWakeupDuration(idx);
                        mListAdapter.notifyDataSetChanged();
                    }
                });
                dialog.show();
                break;
            }
            case g_record_interval_cell: {
                List<String> arr = powerManageModel.wakeupIntervalArr;
                String current = arr.get(powerManageModel.wakeupInterval());
                LuChoiseItemDialog dialog = new LuChoiseItemDialog.Builder(m_context, mTitleMap.get(cellInfo.cellid), arr, current).create();
                dialog.setInterface(new LuChoiseItemDialog.LuChoiseItemDialogCallback() {
                    @Override
                    public void didSelectItem(int dialogid, int idx) {
                        powerManageModel.setWakeupInterval(idx);
                        mListAdapter.notifyDataSetChanged();
                    }
                });
                dialog.show();
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void willEnterEditMode(boolean iseditmode) {
        // No cancel listener is passed, so cancelling this save dialog does not leave the screen
        // as the initial load does.
        mDialog.showLoad(m_context, null, 0, -1L, null);

        // save device power config
        if (mCamModel.isLiteosV2Device()) {
            // Requests have the form method and path, a blank line (CRLF CRLF), then the body from
            // the model.
            String uri = "PUT /System/PowerConfig\r\n\r\n" + powerManageModel.saveParam();
            DevicesManage.getInstance().cmd902(mCamModel.devId, uri, "");
        }

        // The schedule is sent after the power config. Its status reply is the one that closes the
        // dialog and shows the result.
        String cmd = String.format(Locale.ENGLISH, "PUT /Record/%d/RecordScheduleV2", channelID);
        // save record schedule
        String param = cmd + "\r\n\r\n" + recordInfoModel.saveParam(channelID);
        DevicesManage.getInstance().cmd902(mCamModel.devId, param, "");
    }

    @Override
    public void onLuDialogManuleCancel(int i) {
        // Reached by cancelling the initial loading dialog, and leaves through willReturnBack so
        // the data-center listener is cleared too.
        willReturnBack();
    }
}
