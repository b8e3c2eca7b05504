/*
 * Shows a device's sleep-mode settings as a list: a switch that puts the device to sleep now, a
 * switch for the sleep timer, and a timer row that appears only while the timer is on. reloadData
 * builds the rows from the sleep model taken from the camera model, and the adapter draws them
 * through createHolder and updateHolder. Switch taps send PUT requests through cmd902. A success
 * status re-requests the sleep info one second later, and that reply closes the loading dialog and
 * redraws the list. A failure closes the dialog, redraws from the model and shows a save-failed
 * message. The activity listens to the data center from onStart until willReturnBack.
 */
package com.jalvidor.mykj.Activity.Settings.Sleep;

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
import com.jalvidor.mykj.DataCenter.Setting.hivideo_SleepControlModel;
import com.jalvidor.mykj.R;
import com.jalvidor.mykj.Tools.LuLog;
import com.jalvidor.mykj.Tools.LuUtils;
import com.jalvidor.mykj.databinding.ActivityLuSleepControlSettingBinding;
import com.smarx.notchlib.NotchScreenManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @brief 休眠模式
 */
public class LuSleepControlActivity extends TCGLOBAL_BasicSettingActivity implements LuSettingAdapter.LuSettingAdapterCallback, LuDataCenter.LuDataCenterInterface{
    private ActivityLuSleepControlSettingBinding binding;

    /**
     * Set in onCreate from mCamModel, the same field the timer screen reads; reloadData reads it,
     * so it must be set before setupSubviews runs.
     */
    hivideo_SleepControlModel sleepControlModel;

    /**
     * Cell ids serve as row keys, as keys into mTitleMap and as switch tags read back on click;
     * being constant strings lets them be switch case labels.
     */
    private final String g_sleep_control_cell = "g_sleep_control_cell";
    private final String g_sleep_enable_cell  = "g_sleep_enable_cell";
    private final String g_sleep_setting_cell = "g_sleep_setting_cell";


    @Override
    protected int getContentView() {
        return R.layout.activity_lu_sleep_control_setting;
    }

    @Override
    protected ViewBinding getViewBinding() {
        // The binding is kept so the list view and the sleep-state image can be reached later.
        binding = ActivityLuSleepControlSettingBinding.inflate(getLayoutInflater());
        return binding;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        applayCustomActionBar(getString(R.string.device_setting_sleep_title));

        NotchScreenManager.getInstance().setDisplayInNotch(this);
        translucentStatusBar();

        // This must come before setupSubviews, because reloadData calls enableTimer on this model
        // at once.
        sleepControlModel = mCamModel.sleepColtrolModel;

        setupSubviews();
        reloadData();
    }
    @Override
    protected void onStart() {
        super.onStart();
        // Registering and requesting in onStart repeats on each return to this screen, so changes
        // made on the timer screen are fetched again.
        LuDataCenter.getInstance().setInterface(this);

        // The dialog stays up until the DeviceSleepInfo notification or a failure status closes
        // it; cancelling it by hand leaves the screen through onLuDialogManuleCancel.
        mDialog.showLoad(m_context, LuSleepControlActivity.this, 0, -1L, null, true);
        loadDeviceInfo();
    }
    public void willReturnBack(){
        // Clearing the listener first stops device notifications reaching this activity once it is
        // leaving.
        LuDataCenter.getInstance().setInterface(null);

        super.willReturnBack();
    }
    public void setupSubviews(){
        super.setupSubviews();

        // The adapter calls back into createHolder and updateHolder for each row, reading
        // mDataList by position.
        mListAdapter = new LuSettingAdapter(m_context);
        mListAdapter.setInterface(this);
        binding.listview.setAdapter(this.mListAdapter);
        binding.listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                itemClickedAction(position);
            }
        });
        // Titles must be in mTitleMap before rows draw, since updateHolder looks them up by cell
        // id.
        initTitleMap();
        reloadData();
    }
    public void reloadData(){
        // The list is cleared and rebuilt inside one lock on mDataList, so the rows are never seen
        // half built under that lock.
        synchronized (mDataList){
            mDataList.clear();
            // Type 1 is a switch row, 0 a row with detail text, and 17 a split row; with the timer
            // on there are four rows, with it off three.
            mDataList.add(new LuSettingItem(1, g_sleep_control_cell, false));
            mDataList.add(new LuSettingItem(17, "g_general_split_cell", false));
            mDataList.add(new LuSettingItem(1, g_sleep_enable_cell, false));
            // Toggling the timer switch adds or removes this last row on the next reload.
            if (sleepControlModel.enableTimer()){
                mDataList.add(new LuSettingItem(0, g_sleep_setting_cell, false));
            }
            mListAdapter.setDataList(mDataList);
        }
    }
    public void initTitleMap(){
        mTitleMap.put(g_sleep_control_cell, getString(R.string.device_setting_sleep_now));
        mTitleMap.put(g_sleep_enable_cell, getString(R.string.device_setting_sleep_timer));
        mTitleMap.put(g_sleep_setting_cell, getString(R.string.device_setting_sleep_timer_set));
    }
    public void loadDeviceInfo(){
        // The reply comes back as a DeviceSleepInfo notification through
        // didReceiveNotificationForName.
        String REQUEST_URL = "GET /System/DeviceSleepInfo";
        String CONTENT = "";
        DevicesManage.getInstance().cmd902(mCamModel.devId, REQUEST_URL, CONTENT);
    }
    //LuDataCenterInterface
    @Override
    public void didReceiveNotificationForName(String name, String userInfo, JSONObject capacity) {
        // userInfo carries the device id, so notifications for other devices are ignored.
        if (!userInfo.equals(mCamModel.devId)){
            return;
        }
        LuLog.d(TAG, "name: " + name + " capacity: " + capacity);

        // The info reply ends the load, and the list is redrawn from the model.
        if (name.equals("DeviceSleepInfo")){
            mDialog.close();
            reloadData();
        }
        else if (name.equals("ResponseStatus")){
            try {
                // The status is nested under "capacity"; a missing key throws JSONException, which
                // is caught below and leaves the dialog as it is.
                JSONObject data = capacity.getJSONObject("capacity");
                String request = data.getString("requestURL");
                String code = data.getString("statusCode");
                // endsWith matches the path whatever method prefix the request carried.
                if (request.endsWith("System/DeviceSleepControl")) {
                    if (code.equals("0")) {
                        // On success the thread waits one second and then asks for the info again;
                        // that reply closes the dialog and redraws.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    Thread.sleep(1000);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                                loadDeviceInfo();
                            }
                        }).start();
                    } else {
                        // The sleep-control tap never wrote to the model, so redrawing puts the
                        // switch back to its old state.
                        mDialog.close();
                        reloadData();
                        showMessage(m_context, R.string.global_save_failed);
                    }
                }
                else if (request.endsWith("System/DeviceSleepInfo")){
                    if (code.equals("0")) {
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    Thread.sleep(1000);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                                loadDeviceInfo();
                            }
                        }).start();
                    } else {
                        mDialog.close();
                        // The timer tap had already written its new state into the model, so a
                        // failure flips it back. Example: off, tap sets true, a failure sets false
                        // again and the timer row disappears.
                        sleepControlModel.setEnableTimer(!sleepControlModel.enableTimer());
                        reloadData();
                        showMessage(m_context, R.string.global_save_failed);
                    }
                }
            }
            catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
    //LuSettingAdapterCallback
    @Override
    public Object createHolder(int position, View convertView) {
        // The holder type follows the cell type; a type 17 row gets null, which updateHolder
        // skips.
        LuSettingItem item = mDataList.get(position);
        if (item.celltype == 0){
            return new LuGeneralItemViewHolde(m_context, convertView);
        }
        else if (item.celltype == 1){
            LuSwitcherItemViewHolde holder = new LuSwitcherItemViewHolde(m_context, convertView);
            holder.switcherButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // updateHolder set the tag to the row's cell id, which tells the two switches
                    // apart here.
                    final String tag = (String) v.getTag();

                    // The requested state is the opposite of what the switch shows; the switch
                    // itself is only redrawn from the model.
                    boolean on = !holder.getOn();
                    switch (tag){
                        case g_sleep_control_cell:{
                            mDialog.showLoad(m_context, null, 0, -1L, null);
                            // The sleep parameters follow a blank line inside the request string,
                            // and the content stays empty; the requested state goes only into the
                            // request, not the model.
                            String REQUEST_URL = "PUT /System/DeviceSleepControl\r\n\r\n" + sleepControlModel.sleepControlParam(on);
                            String CONTENT = "";
                            DevicesManage.getInstance().cmd902(mCamModel.devId, REQUEST_URL, CONTENT);
                            break;
                        }
                        case g_sleep_enable_cell:{
                            // The flag is written first so that saveParam carries it; a failure
                            // status flips it back.
                            sleepControlModel.setEnableTimer(on);

                            mDialog.showLoad(m_context, null, 0, -1L, null);
                            String REQUEST_URL = "PUT /System/DeviceSleepInfo\r\n\r\n" + sleepControlModel.saveParam();
                            String CONTENT = "";
                            DevicesManage.getInstance().cmd902(mCamModel.devId, REQUEST_URL, CONTENT);
                            break;
                        }
                    }
                    // Redrawing at once shows or hides the timer row; the sleep switch keeps the
                    // model's value until the reply.
                    reloadData();
                }
            });
            return holder;
        }
        return null;
    }
    @Override
    public void updateHolder(int position, Object holder) {
        if(holder == null){
            return;
        }
        LuSettingItem item = mDataList.get(position);
        if(item == null){
            return;
        }
        if (item.celltype == 1){
            LuSwitcherItemViewHolde _holder = (LuSwitcherItemViewHolde) holder;
            _holder.titleTextView.setText(mTitleMap.get(item.cellid));
            _holder.showBottomLine(item.bHasBottomLine);
            // The tag is what the click listener reads to find which switch was tapped.
            _holder.switcherButton.setTag(item.cellid);
            switch (item.cellid){
                case g_sleep_control_cell:{
                    _holder.setOn(sleepControlModel.isSleeping());
                    // The header image also follows the sleep state: night while sleeping, day
                    // otherwise.
                    binding.ivSleepState.setImageResource(sleepControlModel.isSleeping() ? R.mipmap.sleep_state_night : R.mipmap.sleep_state_day);
                    break;
                }
                case g_sleep_enable_cell:{
                    _holder.setOn(sleepControlModel.enableTimer());
                    break;
                }
            }
        }
        else if (item.celltype == 0){
            LuGeneralItemViewHolde _holder = (LuGeneralItemViewHolde) holder;
            _holder.titleTextView.setText(mTitleMap.get(item.cellid));

            // Timer type 1 is day, 0 night and 2 custom, the same mapping the timer screen uses
            // for its check marks; any other value leaves the detail text untouched.
            int timer_type = sleepControlModel.timerType();
            if (timer_type == 1){
                _holder.detailTextView.setText(R.string.device_setting_sleep_timer_day);
            }else if (timer_type == 0){
                _holder.detailTextView.setText(R.string.device_setting_sleep_timer_night);
            }else if (timer_type == 2){
                _holder.detailTextView.setText(R.string.lu_download_search_custom);
            }
        }
    }
    public void itemClickedAction(int position){
        LuSettingItem item = mDataList.get(position);
        if(item == null){
            return;
        }
        // Only the timer row responds to taps, and it opens the timer screen with the device id.
        if (item.cellid.equals(g_sleep_setting_cell)){
            Bundle bundle = new Bundle();
            bundle.putString("devid", mCamModel.devId);
            LuUtils.gotoActivity(m_context, LuSleepTimerControlActivity.class, bundle);
        }
    }
    @Override
    public void onLuDialogManuleCancel(int from) {
        // Cancelling the loading dialog by hand leaves the screen.
        willReturnBack();
    }
}
