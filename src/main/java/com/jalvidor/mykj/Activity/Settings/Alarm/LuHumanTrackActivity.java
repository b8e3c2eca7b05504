/*
 * Human-follow settings screen for one camera: it shows a list of switches and value rows drawn
 * from the camera's people-detect and people-track models, lets the user change them, and sends
 * them back to the device. onCreate takes the two models from mCamModel and builds the list.
 * onResume registers for device notifications and, on first appearance only, shows a loading
 * dialog and sends three GET requests. Incoming notifications close that dialog, rebuild the rows
 * and report save results. Row edits change the shared models in place; nothing reaches the device
 * until willEnterEditMode serializes the models and sends PUT requests, apart from calibration,
 * which is sent at once.
 */
package com.jalvidor.mykj.Activity.Settings.Alarm;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import androidx.viewbinding.ViewBinding;

import com.echosoft.gcd10000.core.global.DevicesManage;
import com.jalvidor.mykj.Activity.Settings.TCGLOBAL_BasicSettingActivity;
import com.jalvidor.mykj.Adapter.ListViewItems.LuGeneralTopItemViewHolde;
import com.jalvidor.mykj.Adapter.ListViewItems.LuSwitcherItemViewHolde;
import com.jalvidor.mykj.Adapter.LuSettingAdapter;
import com.jalvidor.mykj.Adapter.LuSettingItem;
import com.jalvidor.mykj.DataCenter.LuDataCenter;
import com.jalvidor.mykj.DataCenter.Setting.AlarmConfig.hivideo_PeopleDetectInfoModel;
import com.jalvidor.mykj.DataCenter.Setting.AlarmConfig.hivideo_PeopleTrackInfoModel;
import com.jalvidor.mykj.R;
import com.jalvidor.mykj.Tools.LuLog;
import com.jalvidor.mykj.Tools.LuUtils;
import com.jalvidor.mykj.View.LuActionBar;
import com.jalvidor.mykj.View.LuChoiseItemDialog;
import com.jalvidor.mykj.View.LuSelectWatchPositionDialog;
import com.jalvidor.mykj.databinding.ActivityLuRootSettingBinding;
import com.smarx.notchlib.NotchScreenManager;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LuHumanTrackActivity extends TCGLOBAL_BasicSettingActivity
        implements LuSettingAdapter.LuSettingAdapterCallback,
        LuDataCenter.LuDataCenterInterface
{


    /**
     * Row ids, used as keys in mTitleMap and mDetailMap and as switcher tags. They are final and
     * set from literals, so they are constants and can serve as case labels in the switch
     * statements below.
     */
    private final String g_enable_cell = "g_enable_cell";
    private final String g_position_cell = "g_position_cell";
    private final String g_stay_time_cell = "g_stay_time_cell";
    private final String g_calibrate_cell = "g_calibrate_cell";

    private final String g_track_zoom_cell = "g_track_zoom_cell";

    /**
     * Subtitle text for rows; only the position, stay-time and track-zoom rows have an entry, so
     * other rows get null here.
     */
    private Map<String, String> mDetailMap = new HashMap<>();
    /**
     * Assigned from mCamModel in onCreate, so edits made on this screen change the camera model's
     * own objects.
     */
    hivideo_PeopleDetectInfoModel peopleDetectModel;
    hivideo_PeopleTrackInfoModel peopleTrackModel;

    private ActivityLuRootSettingBinding binding;
    @Override
    protected ViewBinding getViewBinding() {
        // binding is set only here and read by setupSubviews through binding.listview, so it must
        // run first.
        binding = ActivityLuRootSettingBinding.inflate(getLayoutInflater());
        return binding;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        applayCustomActionBar(getString(R.string.device_setting_human_follow));
        ((LuActionBar)mActionBar).setNormalRightBtnSrc(R.mipmap.setting_save);
        NotchScreenManager.getInstance().setDisplayInNotch(this);
        translucentStatusBar();

        // Both models must be set before setupSubviews, because reloadData calls methods on them
        // and would fail on null.
        peopleTrackModel = mCamModel.peopleTrackModel;
        peopleDetectModel = mCamModel.peopleDetectModel;
        setupSubviews();
        reloadData();
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_lu_root_setting;
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Registered again on every resume so device notifications come here; willReturnBack
        // clears it.
        LuDataCenter.getInstance().setInterface(this);
        // The GET requests and loading dialog happen once per screen instance, not on every return
        // from another screen.
        if(mIsFirstAppear)
        {
            mIsFirstAppear = false;
            // This dialog is closed when the PeopleDetect notification arrives in
            // didReceiveNotificationForName.
            mDialog.showLoad(m_context, this, 0, -1, null, true);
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
        // Unregisters before leaving so later notifications no longer reach this finished screen.
        LuDataCenter.getInstance().setInterface(null);
        super.willReturnBack();
    }


    @Override
    public void setupSubviews()
    {
        super.setupSubviews();
        // The adapter calls back into createHolder and updateHolder through this interface to
        // build and fill each row.
        mListAdapter = new LuSettingAdapter(m_context);
        mListAdapter.setInterface(this);
        binding.listview.setAdapter(mListAdapter);
        binding.listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                itemClickedAction(position);
            }
        });
        // Titles must be in the map before rows are bound, since every holder reads its title from
        // mTitleMap.
        initTitleMap();
        reloadData();
    }

    /**
     * Rebuilds the row list from the current model state; cell types are 17 for a split, 1 for a
     * switch, 21 for a titled row with detail and value, 0 for a plain row. Example: jalvidor
     * build, follow on, both track infos present and zoom supported gives split, enable, position,
     * stay time, zoom, split, calibrate, which is 7 rows; with follow off it gives split, enable,
     * split, calibrate, which is 4 rows.
     */
    public void reloadData()
    {
        // Locked because the list is cleared and refilled while the adapter reads it through
        // createHolder and updateHolder.
        synchronized (mDataList)
        {
            mDataList.clear();
            if(LuUtils.g_current_oem == LuUtils.g_oem_jalvidor){
                mDataList.add(new LuSettingItem(17, "g_general_split_cell", false));
            }
            mDataList.add(new LuSettingItem(1, g_enable_cell, true));
            if(peopleDetectModel.humanFollow()){
                if(peopleTrackModel.watchCarInfo != null){
                    mDataList.add(new LuSettingItem(21, g_position_cell, true));
                }
                if(peopleTrackModel.statimeInfo != null){
                    mDataList.add(new LuSettingItem(21, g_stay_time_cell, true));
                }
                if(mCamModel.supportTrackZoom()){
                    mDataList.add(new LuSettingItem(1, g_track_zoom_cell, true));
                }
            }
            mDataList.add(new LuSettingItem(17, "g_general_split_cell", false));
            // The calibrate row depends only on watchCarInfo, so it stays visible even when human
            // follow is switched off.
            if(peopleTrackModel.watchCarInfo != null){
                mDataList.add(new LuSettingItem(0, g_calibrate_cell, true));
            }
            mListAdapter.setDataList(mDataList);
        }
    }

    public void initTitleMap()
    {
        mTitleMap.put(g_enable_cell, getString(R.string.device_setting_human_follow));
        mTitleMap.put(g_position_cell, getString(R.string.device_setting_human_follow_watch));
        mTitleMap.put(g_stay_time_cell, getString(R.string.device_setting_human_follow_staytime));
        mTitleMap.put(g_calibrate_cell, getString(R.string.device_setting_human_follow_calibrate));
        mTitleMap.put(g_track_zoom_cell, getString(R.string.device_setting_human_follow_track_zoom));

        mDetailMap.put(g_position_cell, getString(R.string.device_setting_human_follow_watch_tip));
        mDetailMap.put(g_stay_time_cell, getString(R.string.device_setting_human_follow_staytime_tip));
        mDetailMap.put(g_track_zoom_cell, getString(R.string.device_setting_human_follow_track_zoom_tip));


    }
    /**
     * Sends three GET requests and returns at once; replies arrive later through
     * didReceiveNotificationForName.
     */
    public void loadDeviceInfo()
    {
        DevicesManage.getInstance().cmd902(mCamModel.devId,
                "GET /Pictures/1/PeopleDetectStayTime", "");

        DevicesManage.getInstance().cmd902(mCamModel.devId,
                "GET /PTZ/1/WatchCarePreset", "");

        DevicesManage.getInstance().cmd902(mCamModel.devId,
                "GET /Pictures/1/PeopleDetect", "");
    }

    @Override
    public void didReceiveNotificationForName(String noti_name, String devid,
                                              JSONObject jsonObject)
    {
        // Notifications for other devices are ignored.
        if(!devid.equals(mCamModel.devId)){return;}
        LuLog.d(TAG,"name: " + noti_name + " capacity: " + jsonObject);
        // Only the PeopleDetect reply closes the loading dialog and rebuilds the rows;
        // notifications with other names change nothing here.
        if(noti_name.equals("PeopleDetect"))
        {
            mDialog.close();
            reloadData();
        }
        else if(noti_name.equals("ResponseStatus"))
        {
            try
            {
                // A missing capacity, requestURL or statusCode throws JSONException, which is only
                // printed, so the loading dialog stays open.
                String requestUrl = jsonObject.getJSONObject("capacity").getString("requestURL");
                String statusCode = jsonObject.getJSONObject("capacity").getString("statusCode");
                // Matches only the PeopleDetect save: "/Pictures/1/PeopleDetect" passes, while
                // "/Pictures/1/PeopleDetectStayTime" and "/PTZ/1/WatchCarePreset" fail this check,
                // so their results are never reported.
                if(requestUrl.startsWith("/Pictures/")
                        && requestUrl.endsWith("PeopleDetect"))
                {
                    mDialog.close();
                    // Status "0" counts as success; any other code shows the failure message.
                    if(statusCode.equals("0") )
                    {
                        showMessage(m_context, R.string.global_save_succeed);
                    }
                    else
                    {
                        showMessage(m_context, R.string.global_save_failed);
                    }
                }
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
        }
    }

    /**
     * Picks the holder class from the row's cell type; split rows (type 17) get null, and
     * updateHolder skips null holders.
     */
    @Override
    public Object createHolder(int position, View convertView)
    {
        LuSettingItem luSettingItem = mDataList.get(position);
        if(luSettingItem.celltype == 0)
        {
            return new com.jalvidor.mykj.Adapter.ListViewItems.LuGeneralItemViewHolde(m_context, convertView);
        }
        else if(luSettingItem.celltype == 21)
        {
            return new LuGeneralTopItemViewHolde(m_context, convertView);
        }
        else if(luSettingItem.celltype == 1)
        {
            final LuSwitcherItemViewHolde holder = new LuSwitcherItemViewHolde(m_context, convertView);
            holder.switcherButton.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // The tag is the row id that updateHolder sets on the button, which tells the
                    // click which setting to change.
                    String cellid = (String) v.getTag();
                    // The new state is the inverse of the state the switch now shows.
                    boolean on = !holder.getOn();
                    switch (cellid)
                    {
                        case g_enable_cell:
                            peopleDetectModel.setHumanFollow(on);
                            break;
                        case g_track_zoom_cell:
                            peopleDetectModel.setTrackZoom(on);
                            break;
                        default:
                            break;
                    }
                    // Rebuilding the rows makes the position, stay-time and zoom rows appear or
                    // disappear after the follow switch changes.
                    reloadData();
                }
            });
            return  holder;
        }
        return null;
    }

    @Override
    public void updateHolder(int position, Object holder)
    {
        if(holder == null){return;}
        LuSettingItem setting_item = mDataList.get(position);
        if(setting_item == null) return;

        if(setting_item.celltype == 0)
        {
            com.jalvidor.mykj.Adapter.ListViewItems.LuGeneralItemViewHolde itemViewHolder = (com.jalvidor.mykj.Adapter.ListViewItems.LuGeneralItemViewHolde) holder;
            // Plain rows show only a title; the detail text is cleared because the holder may be
            // reused from another row.
            itemViewHolder.detailTextView.setText("");
            itemViewHolder.showBottomLine(setting_item.bHasBottomLine);
            itemViewHolder.titleTextView.setText(mTitleMap.get(setting_item.cellid));

            switch (setting_item.cellid)
            {
                case g_position_cell:
                    break;
                case g_stay_time_cell:
                    break;
                case g_calibrate_cell:
                    break;
                default:
                    break;
            }
        }
        else if(setting_item.celltype == 21)
        {
            LuGeneralTopItemViewHolde cellHolde = (LuGeneralTopItemViewHolde) holder;
            cellHolde.showBottomLine(setting_item.bHasBottomLine);
            cellHolde.titleTextView.setText(mTitleMap.get(setting_item.cellid));
            cellHolde.detailTextView.setText(mDetailMap.get(setting_item.cellid));
            switch (setting_item.cellid)
            {
                case g_position_cell:
                    // A negative preset means none is chosen, so the value is left blank;
                    // otherwise it is shown 1-based, so preset 0 is shown as the label followed by
                    // 1.
                    if(peopleTrackModel.watchCarePreset() < 0)
                    {cellHolde.valueTextView.setText("");}
                    else
                    {cellHolde.valueTextView.setText(String.format(Locale.ENGLISH,
                            "%s %d",
                            getString(R.string.device_setting_human_follow_watch_value),
                            peopleTrackModel.watchCarePreset() + 1));}
                    break;
                case g_stay_time_cell:
                    // The stay time is printed straight before the minute label with no space, so
                    // 5 becomes "5" plus that label.
                    cellHolde.valueTextView.setText(String.format(Locale.ENGLISH,"%d%s",
                            peopleTrackModel.stayTime(), getString(R.string.global_minute)));
                    break;
                case g_calibrate_cell:
                    break;
                default:
                    break;
            }
        }
        else if(setting_item.celltype == 1)
        {
            LuSwitcherItemViewHolde switcherItemViewHolde = (LuSwitcherItemViewHolde) holder;
            switcherItemViewHolde.titleTextView.setText(mTitleMap.get(setting_item.cellid));
            switcherItemViewHolde.showBottomLine(setting_item.bHasBottomLine);
            // The tag is set before the configInfo check, so a click can still name its row even
            // when the switch state is not yet filled in.
            switcherItemViewHolde.switcherButton.setTag(setting_item.cellid);
            // Without configInfo the switch keeps whatever state the reused holder had.
            if(peopleDetectModel.configInfo == null){return;}
            switch (setting_item.cellid)
            {
                case g_track_zoom_cell:
                    switcherItemViewHolde.setOn(peopleDetectModel.trackZoom());
                    break;
                case g_enable_cell:
                    switcherItemViewHolde.setOn(peopleDetectModel.humanFollow());
                    break;
                default:
                    break;
            }
        }
    }

    public void itemClickedAction(int position)
    {
        LuSettingItem itemObj = mDataList.get(position);
        if(itemObj == null){return;}

        switch (itemObj.cellid)
        {
            case g_stay_time_cell:
            {
                // Preselects stayTimeArr at index stayTime() minus 1, so stay time 3 selects the
                // entry at index 2; this requires a stay time of at least 1.
                LuChoiseItemDialog choiseItemDialog =
                        new LuChoiseItemDialog.Builder(m_context, mTitleMap.get(itemObj.cellid),
                                peopleTrackModel.stayTimeArr,
                                peopleTrackModel.stayTimeArr.get(peopleTrackModel.stayTime() -1))
                        .create();
                choiseItemDialog.setInterface(new LuChoiseItemDialog.LuChoiseItemDialogCallback()
                {
                    @Override
                    public void didSelectItem(int column, int row)
                    {
                        // The chosen row index is mapped through stayTimeValueArr, which must run
                        // parallel to the display list stayTimeArr; the change stays local until
                        // willEnterEditMode.
                        peopleTrackModel.setStayTime(peopleTrackModel.stayTimeValueArr.get(row));
                        mListAdapter.notifyDataSetChanged();
                    }
                });
                choiseItemDialog.show();
            }
            break;
            case g_calibrate_cell:
            {
                LuUtils.showConfirmDialog(m_context, getString(R.string.global_tip),
                        getString(R.string.device_setting_human_follow_calibrate_confirm)
                        , new LuUtils.LuConfirmDialogInterface()
                        {
                    @Override
                    public void didClickedOK()
                    {
                        // Must match secondCount in timerAction, or the first countdown text will
                        // not line up with the ticks that follow.
                        int secondCount = 30;
                        String tip = String.format(Locale.ENGLISH, "%s(%d%s)", getString(R.string.device_setting_human_follow_calibrate_doing), secondCount, getString(R.string.global_second));
                        mDialog.showLoad(m_context, LuHumanTrackActivity.this, 0, -1, tip);
                        // Resets the counter before the timer starts so each calibration counts
                        // down from 30 again.
                        globalTimecount = 0;
                        startTimer(1000);
                        // The calibration command is sent without waiting for a reply; the
                        // countdown runs only on this side and never checks the device.
                        DevicesManage.getInstance().cmd902(mCamModel.devId,
                                "PUT /PTZ/1/Calibration", "");
                    }

                    @Override
                    public void didClickedCancel()
                    {

                    }
                });
            }
            break;
            case g_position_cell:
            {
                LuSelectWatchPositionDialog dialog = new LuSelectWatchPositionDialog
                        .Builder(m_context, mCamModel,
                        peopleTrackModel.watchCarePreset(),
                        new LuSelectWatchPositionDialog
                                .LuSelectWatchPositionDialogCallback() {
                    @Override
                    public void willSelectPosition(int position) {
                        // Stores the chosen preset in the model only; it is sent to the device by
                        // willEnterEditMode.
                        peopleTrackModel.setWatchCarePreset(position);
                        mListAdapter.notifyDataSetChanged();
                    }
                }).create();
                dialog.show();
            }
            break;
            default:
                break;
        }
    }
    /**
     * Seconds elapsed in the calibration countdown, advanced by timerAction.
     */
    int globalTimecount;
    @Override
    public void timerAction()
    {
        int secondCount = 30;
        globalTimecount ++;
        if(globalTimecount >= secondCount)
        {
            stopTimer();
            mDialog.close();
            showMessage(m_context, R.string.device_setting_human_follow_calibrate_ok);
        }
        else
        {
            String tip = String.format(Locale.ENGLISH, "%s(%d%s)", getString(R.string.device_setting_human_follow_calibrate_doing)
                    ,secondCount-globalTimecount, getString(R.string.global_second));
            mDialog.setLoadTipText(tip);
        }
    }


    /**
     * Sends the edited settings. Stay time and watch preset are sent only when the device reported
     * them, and PeopleDetect is always sent. Each request puts the body after a blank line
     * ("\r\n\r\n"). Only the PeopleDetect reply closes the loading dialog and shows the result.
     */
    @Override
    public void willEnterEditMode(boolean isEdit)
    {
        hideKeyboard();
        mDialog.showLoad(m_context, null, 0, -1, null);

        if(peopleTrackModel.statimeInfo != null)
        {
            String szParam = peopleTrackModel.stayTimeSaveParam();
            String method = "PUT /Pictures/1/PeopleDetectStayTime" + "\r\n\r\n" + szParam;
            DevicesManage.getInstance().cmd902(mCamModel.devId, method, "");
        }

        if(peopleTrackModel.watchCarInfo != null)
        {
            String szParam = peopleTrackModel.watchCareSaveParam();
            String method = "PUT /PTZ/1/WatchCarePreset" + "\r\n\r\n" + szParam;
            DevicesManage.getInstance().cmd902(mCamModel.devId, method, "");
        }

        String method = "PUT /Pictures/1/PeopleDetect" + "\r\n\r\n" + peopleDetectModel.saveParam();
        DevicesManage.getInstance().cmd902(mCamModel.devId, method, "");
    }

    /**
     * A manual cancel reported to this activity leaves the screen through willReturnBack, which
     * also unregisters from the data center.
     */
    @Override
    public void onLuDialogManuleCancel(int dialogId)
    {
        willReturnBack();
    }
}
