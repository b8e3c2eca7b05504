/*
 * Shows the PIR detection settings of one camera channel as a list, lets the user change them, and
 * writes them back to the device. On the first resume a loading dialog is shown and four GET
 * requests go out through cmd902. The PirDetect notification closes the dialog and rebuilds the
 * rows, and PowerConfig refreshes the power model reference. Switch taps and chooser dialogs
 * change the models shared on mCamModel in memory only. willEnterEditMode then sends four PUT
 * requests, and the PIRDetect ResponseStatus reports success or failure.
 */
package com.jalvidor.mykj.Activity.Settings;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import androidx.viewbinding.ViewBinding;

import com.echosoft.gcd10000.core.global.DevicesManage;
import com.jalvidor.mykj.Activity.Settings.DetectArea.LuPolygonAreaActivity;
import com.jalvidor.mykj.Adapter.ListViewItems.LuGeneralItemViewHolde;
import com.jalvidor.mykj.Adapter.ListViewItems.LuSwitcherItemViewHolde;
import com.jalvidor.mykj.Adapter.LuSettingAdapter;
import com.jalvidor.mykj.Adapter.LuSettingItem;
import com.jalvidor.mykj.DataCenter.LuDataCenter;
import com.jalvidor.mykj.DataCenter.Setting.AlarmConfig.hivideo_PIRDetectInfoModel;
import com.jalvidor.mykj.DataCenter.Setting.AlarmConfig.hivideo_PeopleDetectInfoModel;
import com.jalvidor.mykj.DataCenter.Setting.AlarmConfig.hivideo_PolygonConfigModel;
import com.jalvidor.mykj.DataCenter.Setting.hivideo_PowerManageModel;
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

/**
 * Acts both as the row-building callback for LuSettingAdapter and as the LuDataCenter listener
 * that receives the device's replies.
 */
public class LuPIRDetectConfigActivity extends TCGLOBAL_BasicSettingActivity implements LuSettingAdapter.LuSettingAdapterCallback, LuDataCenter.LuDataCenterInterface {
    private ActivityLuRootSettingBinding binding;
    /**
     * These four fields point at the same model objects held by mCamModel, so edits here are
     * visible to any other screen using that camera model.
     */
    hivideo_PowerManageModel    powerManageModel;
    hivideo_PeopleDetectInfoModel       peopleDetectModel;
    hivideo_PIRDetectInfoModel pirDetectModel;
    hivideo_PolygonConfigModel polygonCfgModel;
    /**
     * The cell ids are compile-time constant strings because they serve as case labels in the
     * switch statements below, and also as view tags on switcher buttons.
     */
    private final String    g_enable_cell               = "g_enable_cell";
    private final String    g_sensitivity_cell          = "g_sensitivity_cell";
    private final String    g_detect_interval_enable_cell = "g_detect_interval_enable_cell";
    private final String    g_detect_interval_cell      = "g_detect_interval_cell";
    private final String    g_human_detect_cell         = "g_human_detect_cell";
    private final String    g_human_detect_overlay_cell = "g_human_detect_overlay_cell";
    private final String    g_human_detect_track_cell   = "g_human_detect_track_cell";
    private final String    g_motion_area_cell          = "g_motion_area_cell";
    private final String    g_animal_detect_cell        = "g_animal_detect_cell";
    private final String    g_car_detect_cell           = "g_car_detect_cell";

    @Override
    protected ViewBinding getViewBinding() {
        // The binding is kept so setupSubviews can reach the list view.
        binding = ActivityLuRootSettingBinding.inflate(getLayoutInflater());
        return binding;
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_lu_root_setting;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        applayCustomActionBar(getString(R.string.device_setting_pir_detect));
        ((LuActionBar)mActionBar).setNormalRightBtnSrc(R.mipmap.setting_save);
        NotchScreenManager.getInstance().setDisplayInNotch(this);
        translucentStatusBar();

        // The models are taken from whatever mCamModel already caches, so the first list shows
        // cached values until the device replies.
        peopleDetectModel = mCamModel.peopleDetectModel;
        powerManageModel = mCamModel.powerManageModel;
        pirDetectModel = mCamModel.pirDetectModel;
        // The polygon model is created here if absent, because willEnterEditMode and the
        // motion-area screen both use it without a null check.
        if(mCamModel.polygonCfgModel == null){
            mCamModel.polygonCfgModel = new hivideo_PolygonConfigModel(m_context);
        }
        polygonCfgModel = mCamModel.polygonCfgModel;
        // setupSubviews already ends with reloadData, so the list is built here from cached data
        // before any reply arrives.
        setupSubviews();
        reloadData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registration is repeated on every resume so replies reach this screen again after
        // returning from a child screen; willReturnBack clears it.
        LuDataCenter.getInstance().setInterface(this);
        // The flag limits the loading dialog and the four GET requests to the first appearance,
        // not every resume.
        if(mIsFirstAppear){
            mIsFirstAppear = false;
            // The activity is passed as the dialog's listener; onLuDialogManuleCancel leaves the
            // screen when the load is cancelled.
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
        // Unregistering before leaving stops later device replies from being delivered to a
        // finished screen.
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
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes mDataList directly, so the click handler relies on the
                // adapter showing rows in list order.
                itemClickedAction(position);
            }
        });

        initTitleMap();
        reloadData();
    }

    public void reloadData() {
        // The list is cleared and refilled while locked, then handed to the adapter in one step.
        // With PIR on, 13 rows follow, giving 14 for the jalvidor OEM or 13 otherwise. With PIR
        // off there are 2 or 1.
        synchronized (mDataList) {
            mDataList.clear();
            // The leading split row is added only for the jalvidor OEM.
            if(LuUtils.g_current_oem == LuUtils.g_oem_jalvidor) mDataList.add(new LuSettingItem(17, g_general_split_cell, false));

            // With PIR detection on, the enable switch is listed followed by the detail rows. With
            // it off, or before the PIR model exists, only the enable switch is listed.
            if(pirDetectModel != null && pirDetectModel.enable()){
                mDataList.add(new LuSettingItem(1, g_enable_cell, true));
                mDataList.add(new LuSettingItem(17, g_general_split_cell, false));
                mDataList.add(new LuSettingItem(0, g_sensitivity_cell, true));
                mDataList.add(new LuSettingItem(17, g_general_split_cell, false));
                mDataList.add(new LuSettingItem(1, g_detect_interval_enable_cell, true));
                mDataList.add(new LuSettingItem(0, g_detect_interval_cell, true));
                mDataList.add(new LuSettingItem(17, g_general_split_cell, false));

                mDataList.add(new LuSettingItem(1, g_human_detect_cell, true));
                mDataList.add(new LuSettingItem(1, g_human_detect_overlay_cell, true));
                mDataList.add(new LuSettingItem(1, g_human_detect_track_cell, true));

                mDataList.add(new LuSettingItem(17, g_general_split_cell, false));

                mDataList.add(new LuSettingItem(0, g_motion_area_cell, true));

                mDataList.add(new LuSettingItem(17, g_general_split_cell, false));
            }else{
                mDataList.add(new LuSettingItem(1, g_enable_cell, true));
            }

            // Split rows have cell type 17, which createHolder and updateHolder do not handle, so
            // they render without a holder.
            mListAdapter.setDataList(mDataList);
        }
    }
    public void initTitleMap(){
        // Titles are looked up by cell id in updateHolder and in the chooser dialogs; a row whose
        // id has no entry here shows a null title.
        mTitleMap.put(g_enable_cell, getString(R.string.device_setting_pir_detect));
        mTitleMap.put(g_sensitivity_cell, getString(R.string.device_setting_pir_detect_distance));
        mTitleMap.put(g_detect_interval_enable_cell, getString(R.string.device_setting_pir_detect_interval_enable));
        mTitleMap.put(g_detect_interval_cell, getString(R.string.device_setting_pir_detect_interval));

        mTitleMap.put(g_motion_area_cell, getString(R.string.device_setting_alarm_motion_area));

        mTitleMap.put(g_human_detect_cell, getString(R.string.device_setting_human_detect));
        mTitleMap.put(g_human_detect_overlay_cell, getString(R.string.device_setting_human_detect_overlay));
        mTitleMap.put(g_human_detect_track_cell, getString(R.string.device_setting_human_detect_track));
        mTitleMap.put(g_animal_detect_cell, getString(R.string.device_setting_animal_detect));
        mTitleMap.put(g_car_detect_cell, getString(R.string.device_setting_car_detect));
    }
    public void loadDeviceInfo(){
        // Each reply arrives later through didReceiveNotificationForName. The loading dialog waits
        // only for the PirDetect one.
        DevicesManage.getInstance().cmd902(mCamModel.devId,"GET /System/PowerConfig","");
        DevicesManage.getInstance().cmd902(mCamModel.devId,String.format(Locale.ENGLISH,"GET /Pictures/%d/PeopleDetectV1 HTTP/1.1", channelID),"");
        DevicesManage.getInstance().cmd902(mCamModel.devId,String.format(Locale.ENGLISH,"GET /Alarm/%d/PolygonConfig HTTP/1.1", channelID),"");
        DevicesManage.getInstance().cmd902(mCamModel.devId,String.format(Locale.ENGLISH,"GET /Pictures/%d/PIRDetect HTTP/1.1", channelID),"");
    }
    @Override
    public void didReceiveNotificationForName(String channelName, String devid, JSONObject capacity) {
        // Replies for other devices are dropped, since the data center broadcasts to a single
        // listener.
        if (!devid.equals(mCamModel.devId)) return;
        LuLog.d(TAG, "name: " + channelName + " capacity: " + capacity);
        if (channelName.equals("PirDetect")) {
            // The reference is re-read from mCamModel so the list reflects the model the data
            // center now holds, and reloadData may switch between the short and full row set.
            pirDetectModel = mCamModel.pirDetectModel;
            mDialog.close();
            reloadData();
        }
        else if(channelName.equals("PowerConfig")){
            powerManageModel = mCamModel.powerManageModel;
        }
        else if(channelName.equals("ResponseStatus")){
            try {
                // The payload must carry a nested capacity object with requestURL and statusCode;
                // a missing key throws and is only logged. For example, requestURL
                // "/Pictures/1/PIRDetect" with statusCode "0" closes the dialog and shows the
                // success message.
                JSONObject jsonObject = capacity.getJSONObject("capacity");
                String requestURL = jsonObject.getString("requestURL");
                String  statusCode = jsonObject.getString("statusCode");
                // Only the PIRDetect reply closes the save dialog, so the message reflects that
                // request alone; statuses of the other three PUTs are not checked.
                if(requestURL.startsWith("/Pictures") && requestURL.endsWith("/PIRDetect")){
                    mDialog.close();
                    if(statusCode.equals("0"))showMessage(m_context, R.string.global_save_succeed);
                    else showMessage(m_context, R.string.global_save_failed);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
    @Override
    public Object createHolder(int position, View view) {
        LuSettingItem item = mDataList.get(position);
        // Cell type 0 is a text row with a detail value and type 1 is a switch; any other type
        // yields null, which updateHolder tolerates.
        if (item.celltype == 0) {
            return new LuGeneralItemViewHolde(m_context, view);
        } else if (item.celltype == 1) {
            LuSwitcherItemViewHolde holder = new LuSwitcherItemViewHolde(m_context, view);
            holder.switcherButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tag set in updateHolder identifies the row whose switch was tapped,
                    // which matters because holders can be reused for other rows.
                    String cellId = (String)v.getTag();
                    // The new value is the inverse of what the switch currently shows. The switch
                    // itself is not set here; reloadData rebuilds the rows and updateHolder reads
                    // the state back from the model.
                    boolean enable = holder.getOn();
                    enable = !enable;
                    switch (cellId){
                        case g_enable_cell: {
                            // Turning PIR on or off changes the row set on the next reloadData,
                            // for example from 1 row to 13 without the jalvidor split row.
                            pirDetectModel.setEnable(enable);
                        }break;
                        case g_detect_interval_enable_cell:{
                            powerManageModel.setEnableInterval(enable);
                        }break;
                        case g_human_detect_cell:{
                            peopleDetectModel.setEnable(enable);
                        }break;
                        case g_human_detect_overlay_cell:{
                            peopleDetectModel.setStreamOverlay(enable);
                        }break;
                        case g_human_detect_track_cell:{
                            peopleDetectModel.setHumanFollow(enable);
                        }break;
                    }
                    reloadData();
                }
            });
            return holder;
        }
        return null;
    }

    @Override
    public void updateHolder(int position, Object viewholde) {
        if (viewholde == null) return;
        LuSettingItem item = mDataList.get(position);
        if (item == null) return;
        if (item.celltype == 0) {
            LuGeneralItemViewHolde holder = (LuGeneralItemViewHolde)viewholde;
            // The detail text is cleared first so a reused holder does not keep the value of a row
            // it showed before.
            holder.detailTextView.setText("");
            holder.showBottomLine(item.bHasBottomLine);
            holder.titleTextView.setText(mTitleMap.get(item.cellid));
            switch (item.cellid){
                case g_detect_interval_cell:{
                    if(powerManageModel != null){
                        // wakeupInterval() is used as an index into wakeupIntervalArr, so the
                        // label shown is the entry at that position; the value must lie within the
                        // array.
                        holder.detailTextView.setText(powerManageModel.wakeupIntervalArr.get(powerManageModel.wakeupInterval()));
                    }
                }break;
                case g_sensitivity_cell:{
                    if(pirDetectModel != null){
                        // Sensitivity is shown the same way: sensitive() picks the label from
                        // sensitiveArr.
                        holder.detailTextView.setText(pirDetectModel.sensitiveArr.get(pirDetectModel.sensitive()));
                    }
                }break;
            }
        }
        else if (item.celltype == 1) {
            LuSwitcherItemViewHolde holder = (LuSwitcherItemViewHolde)viewholde;
            holder.titleTextView.setText(mTitleMap.get(item.cellid));
            holder.showBottomLine(item.bHasBottomLine);
            // The tag is refreshed on every bind so the click listener from createHolder always
            // acts on the row now displayed.
            holder.switcherButton.setTag(item.cellid);
            switch (item.cellid){
                case g_enable_cell:{
                    if(pirDetectModel != null){
                        holder.setOn(pirDetectModel.enable());
                    }
                }break;
                case g_detect_interval_enable_cell:{
                    if(powerManageModel !=null) holder.setOn(powerManageModel.enableInterval());
                }break;
                case g_human_detect_cell:{
                    holder.setOn(peopleDetectModel.enable());
                }break;
                case g_human_detect_overlay_cell:{
                    holder.setOn(peopleDetectModel.streamOverlay());
                }break;
                case g_human_detect_track_cell:{
                    holder.setOn(peopleDetectModel.humanFollow());
                }break;
            }
        }
    }

    public void itemClickedAction(int position) {
        LuSettingItem item = mDataList.get(position);
        if (item == null) return;
        switch (item.cellid){
            case g_sensitivity_cell:{
                // The chooser gets the full label list and the current label so it can mark the
                // present choice; it returns only an index.
                List<String> titleArr =  pirDetectModel.sensitiveArr;
                String curTitle =  pirDetectModel.sensitiveArr.get(pirDetectModel.sensitive());
                LuChoiseItemDialog dlg = new LuChoiseItemDialog.Builder(m_context, mTitleMap.get(item.cellid), titleArr, curTitle).create();
                dlg.setInterface(new LuChoiseItemDialog.LuChoiseItemDialogCallback() {
                    @Override
                    public void didSelectItem(int dialogid, int index) {
                        // The chosen index is written to both the PIR and the people detection
                        // models, keeping their sensitivity levels equal. notifyDataSetChanged
                        // refreshes the detail text without rebuilding the rows.
                        pirDetectModel.setSensitive(index);
                        peopleDetectModel.setSensitive(index);
                        mListAdapter.notifyDataSetChanged();
                    }
                });
                dlg.show();
            }break;
            case g_detect_interval_cell:{
                List<String> titleArr =  powerManageModel.wakeupIntervalArr;
                String curTitle =  powerManageModel.wakeupIntervalArr.get(powerManageModel.wakeupInterval());
                LuChoiseItemDialog dlg = new LuChoiseItemDialog.Builder(m_context, mTitleMap.get(item.cellid), titleArr, curTitle).create();
                dlg.setInterface(new LuChoiseItemDialog.LuChoiseItemDialogCallback() {
                    @Override
                    public void didSelectItem(int dialogid, int index) {
                        // The index is stored as the wakeup interval, so it must match the order
                        // of wakeupIntervalArr.
                        powerManageModel.setWakeupInterval(index);
                        mListAdapter.notifyDataSetChanged();
                    }
                });
                dlg.show();
            }break;
            case g_motion_area_cell:{
                // The polygon model is handed over through a static field on the area screen, and
                // the device id and channel go in the bundle. Edits made there change this same
                // object, which willEnterEditMode later sends.
                LuPolygonAreaActivity.polygonCfgModel = polygonCfgModel;

                Bundle bundle = new Bundle();
                bundle.putString("devid", mCamModel.devId);
                bundle.putInt("channelID", channelID);
                LuUtils.gotoActivity(m_context, LuPolygonAreaActivity.class, bundle);
            }break;
        }
    }

    @Override
    public void willEnterEditMode(boolean editMode) {
        hideKeyboard();
        // A loading dialog stays up until the PIRDetect status reply closes it in
        // didReceiveNotificationForName.
        mDialog.showLoad(m_context, null, 0, -1, null);
        // People detection is only kept on while PIR detection is enabled.
        if(!pirDetectModel.enable()){
            peopleDetectModel.setEnable(false);
        }
        // The polygon config records whether people detection is on, so this must run after the
        // rule above has possibly turned it off.
        polygonCfgModel.UseForPeopleDetect = peopleDetectModel.enable();

        // Each command is a request line, a blank line, then the body from saveParam. They go out
        // as power, people detection, polygon and PIR settings, and only the last one's reply is
        // reported.
        String cmd = "PUT /System/PowerConfig\r\n\r\n";
        cmd += powerManageModel.saveParam();
        DevicesManage.getInstance().cmd902(mCamModel.devId, cmd, "");

        cmd = String.format(Locale.ENGLISH, "PUT /Pictures/%d/PeopleDetectV1 HTTP/1.1", channelID);
        cmd += "\r\n\r\n";
        cmd += peopleDetectModel.saveParam();
        DevicesManage.getInstance().cmd902(mCamModel.devId, cmd, "");

        cmd = String.format(Locale.ENGLISH, "PUT /Alarm/%d/PolygonConfig HTTP/1.1", channelID);
        cmd += "\r\n\r\n";
        cmd += polygonCfgModel.saveParam();
        DevicesManage.getInstance().cmd902(mCamModel.devId, cmd, "");

        cmd = String.format(Locale.ENGLISH, "PUT /Pictures/%d/PIRDetect HTTP/1.1", channelID);
        cmd += "\r\n\r\n";
        cmd += pirDetectModel.saveParam();
        DevicesManage.getInstance().cmd902(mCamModel.devId, cmd, "");
    }

    @Override
    public void onLuDialogManuleCancel(int dialogid) {
        // Cancelling the loading dialog leaves the screen through willReturnBack, which also
        // unregisters from the data center.
        willReturnBack();
    }
}
