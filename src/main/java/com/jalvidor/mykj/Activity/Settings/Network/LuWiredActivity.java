/*
 * Shows and edits one device's wired network settings: DHCP, IP address, mask, gateway, two DNS
 * servers, MAC, and a save button. On the first resume it shows a loading dialog and queries the
 * device. The RET_GET_NETCFG broadcast closes the dialog and rebuilds the rows from the shared
 * model. Text rows write edits straight into that model. Save checks five addresses and sends a
 * PUT command. A matching ResponseStatus notification then leads, through delayed handler
 * messages, to a reconnect and a success dialog. The receiver lives from onCreate to onDestroy,
 * and the data-center listener from onResume to willReturnBack.
 */
package com.jalvidor.mykj.Activity.Settings.Network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.viewbinding.ViewBinding;

import com.echosoft.gcd10000.core.global.DevicesManage;
import com.jalvidor.mykj.Activity.Settings.TCGLOBAL_BasicSettingActivity;
import com.jalvidor.mykj.Adapter.ListViewItems.LuCornerButtonItemViewHolde;
import com.jalvidor.mykj.Adapter.ListViewItems.LuGeneralItemViewHolde;
import com.jalvidor.mykj.Adapter.ListViewItems.LuTextEditItemViewHolde;
import com.jalvidor.mykj.Adapter.LuSettingAdapter;
import com.jalvidor.mykj.Adapter.LuSettingItem;
import com.jalvidor.mykj.DataCenter.LuDataCenter;
import com.jalvidor.mykj.DataCenter.Setting.hivideo_NetCardInfoModel;
import com.jalvidor.mykj.R;
import com.jalvidor.mykj.Tools.LuLog;
import com.jalvidor.mykj.Tools.LuUtils;
import com.jalvidor.mykj.View.LuActionBar;
import com.jalvidor.mykj.View.LuChoiseItemDialog;
import com.jalvidor.mykj.databinding.ActivityLuRootSettingBinding;
import com.smarx.notchlib.NotchScreenManager;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the adapter callback that builds and binds each row, and as the data-center listener
 * that receives device responses.
 */
public class LuWiredActivity extends TCGLOBAL_BasicSettingActivity implements LuSettingAdapter.LuSettingAdapterCallback, LuDataCenter.LuDataCenterInterface{
    private ActivityLuRootSettingBinding binding;
    @Override
    protected int getContentView() {
        return R.layout.activity_lu_root_setting;
    }
    @Override
    protected ViewBinding getViewBinding() {
        // The binding is created here rather than in onCreate, and setupSubviews reads
        // binding.listview, so this must have run before it.
        binding = ActivityLuRootSettingBinding.inflate(getLayoutInflater());
        return binding;
    }

    /**
     * These cellid keys tie together reloadData, initTitleMap, updateHolder, the text watcher and
     * itemClickedAction. Being final with literal values, they are constants, which lets the
     * switch statements use them as case labels.
     */
    final private String g_dhdp_cell = "g_dhdp_cell";
    final private String g_ip_address_cell = "g_ip_address_cell";
    final private String g_mask_cell = "g_mask_cell";
    final private String g_gateway_cell = "g_gateway_cell";
    final private String g_dns_cell = "g_dns_cell";
    final private String g_dns2_cell = "g_dns2_cell";
    final private String g_mac_cell = "g_mac_cell";

    /**
     * This is the same object held by mCamModel, so edits made on this screen change that shared
     * model.
     */
    hivideo_NetCardInfoModel wiredModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        applayCustomActionBar(getString(R.string.device_setting_wireless));
        ((LuActionBar) mActionBar).setNormalRightBtnText(getString(R.string.global_refresh));

        NotchScreenManager.getInstance().setDisplayInNotch(this);
        translucentStatusBar();
        wiredModel = mCamModel.wirelessModel;
        // curType is set before any row is built or any query is sent, so every later read and
        // write on the model runs with type 0.
        wiredModel.curType = 0;

        setupSubviews();
        reloadData();
        // Registered here so that replies to the queries sent from onResume are caught.
        registerReceiver();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set on every resume because willReturnBack clears it; the data center gets this activity
        // as its interface.
        LuDataCenter.getInstance().setInterface(this);
        // The first resume alone loads from the device, so coming back from a dialog or another
        // screen does not query again.
        if(mIsFirstAppear){
            mIsFirstAppear = false;
            // This activity is passed as the listener, so cancelling the wait reaches
            // onLuDialogManuleCancel and leaves the screen.
            mDialog.showLoad(m_context, this, 0, -1, null, true);
            loadDeviceInfo();
        }
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver();
        super.onDestroy();
    }
    @Override
    public void willReturnBack(){
        // Cleared before leaving so that device notifications no longer reach this activity.
        LuDataCenter.getInstance().setInterface(null);
        super.willReturnBack();
    }
    @Override
    public void setupSubviews() {
        super.setupSubviews();
        mListAdapter = new LuSettingAdapter(m_context);
        mListAdapter.setInterface(this);
        binding.listview.setAdapter(mListAdapter);
        // The click position indexes mDataList directly, so list rows and mDataList positions must
        // stay in step.
        binding.listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                itemClickedAction(position);
            }
        });
        // Titles are filled before reloadData so that the first bind finds them in mTitleMap.
        initTitleMap();
        reloadData();
    }

    private LuGlobalIntentReceiver mGlobalReceiver = null;
    class LuGlobalIntentReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action){
                // The netconfig reply is the only action handled; the Wi-Fi and AP replies fall to
                // the logging branch.
                case "com.echosoft.gcd10000.RET_GET_NETCFG": {
                    // Replies for any other device are ignored.
                    if(intent.getStringExtra("DID").equals(mCamModel.devId) == false){
                        return;
                    }
                    // When the model holds a MAC, a Wi-Fi info query follows, and its reply lands
                    // in the default branch.
                    if((wiredModel.wirelessInfo != null) && (wiredModel.wirelessInfo.getMac() != null)){
                        DevicesManage.getInstance().getWifiInfo(mCamModel.devId, wiredModel.wirelessInfo.getMac());
                    }
                    // This closes the loading dialog opened by onResume or willEnterEditMode, then
                    // rebuilds the rows from the refreshed model.
                    mDialog.close();
                    reloadData();
                    break;
                }
                // Dumps every extra of an unhandled action to the log. A key whose read throws is
                // logged by name, and the loop goes on.
                default:{
                    LuLog.d(TAG, "----------action begin "+intent.getAction());
                    Set<String> keys =  intent.getExtras().keySet();
                    Iterator<String> it = keys.iterator() ;
                    while(it.hasNext()){
                        String key = it.next();
                        try {
                            String value = intent.getExtras().getString(key);
                            LuLog.d(TAG, key+ " = " + value);
                        }catch (Exception e){
                            LuLog.d(TAG, "conver failed: "+key);
                        }
                    }
                    LuLog.d(TAG, "----------action end----------");
                    break;
                }
            }
        }
    }
    private void registerReceiver() {
        // The guard makes repeat calls do nothing while a receiver is registered.
        if(mGlobalReceiver != null){
            return;
        }

        //监听广播
        mGlobalReceiver = new LuGlobalIntentReceiver();
        IntentFilter localIntentFilter = new IntentFilter();
        localIntentFilter.addAction("com.echosoft.gcd10000.RET_GET_NETCFG");
        localIntentFilter.addAction("com.echosoft.gcd10000.RET_GET_WIFI_INFO");
        localIntentFilter.addAction("com.echosoft.gcd10000.RET_GET_AP_LIST");
        localIntentFilter.addAction("com.echosoft.gcd10000.RET_SET_WIFI_INFO");
        // The flags overload is used from API 26 on. RECEIVER_NOT_EXPORTED limits the receiver to
        // broadcasts from this app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            m_context.registerReceiver(mGlobalReceiver, localIntentFilter, Context.RECEIVER_NOT_EXPORTED);
        }else{
            m_context.registerReceiver(mGlobalReceiver, localIntentFilter);
        }
    }

    private void unregisterReceiver() {
        try {
            // Any exception is swallowed, so unregistering twice or before registering does not
            // crash. Nulling the field lets registerReceiver register again.
            m_context.unregisterReceiver(mGlobalReceiver);
        }catch (Exception e){
        }
        mGlobalReceiver = null;
    }

    /**
     * Row order here fixes the positions used by createHolder, updateHolder and itemClickedAction.
     * The leading split row exists only for the jalvidor OEM and shifts every later position by one,
     * so rows are told apart by cellid, never by index. Cell types used: 0 plain row, 8 text edit,
     * 7 button, 17 split.
     */
    public void reloadData(){
        synchronized (mDataList) {
            mDataList.clear();
            if (LuUtils.g_current_oem == LuUtils.g_oem_jalvidor) {
                mDataList.add(new LuSettingItem(17, "g_general_split_cell", false));
            }
            // Trace of positions: without the leading split row, DHCP is at 0, MAC at 6, the split
            // at 7 and save at 8. With it, each of these moves up by one, for 10 rows in all.
            mDataList.add(new LuSettingItem(0, g_dhdp_cell, true));
            mDataList.add(new LuSettingItem(8, g_ip_address_cell, true));
            mDataList.add(new LuSettingItem(8, g_mask_cell, true));
            mDataList.add(new LuSettingItem(8, g_gateway_cell, true));
            mDataList.add(new LuSettingItem(8, g_dns_cell, true));
            mDataList.add(new LuSettingItem(8, g_dns2_cell, true));
            mDataList.add(new LuSettingItem(0, g_mac_cell, true));

            mDataList.add(new LuSettingItem(17, "g_general_split_cell", false));
            mDataList.add(new LuSettingItem(7, "g_save_cell", false));
            // The adapter is handed mDataList itself, which createHolder and updateHolder index
            // again by position.
            mListAdapter.setDataList(mDataList);
        }
    }
    public void initTitleMap(){
        mTitleMap.put(g_dhdp_cell, getString(R.string.device_setting_wired_dpcp));
        mTitleMap.put(g_ip_address_cell, getString(R.string.device_setting_wired_ip_address));
        mTitleMap.put(g_mask_cell, getString(R.string.device_setting_wired_mask));
        mTitleMap.put(g_gateway_cell, getString(R.string.device_setting_wired_gateway));
        mTitleMap.put(g_dns_cell, getString(R.string.device_setting_wired_dns));
        mTitleMap.put(g_dns2_cell, getString(R.string.device_setting_wired_dns2));
        mTitleMap.put(g_mac_cell, getString(R.string.device_setting_wired_mac));
        // The save button takes its label from this entry in updateHolder.
        mTitleMap.put("g_save_cell", getString(R.string.global_confirm));
    }
    public void loadDeviceInfo(){
        // Sends two queries; the loading dialog opened by the caller closes when the
        // RET_GET_NETCFG broadcast arrives.
        DevicesManage.getInstance().getNetcardInfo(mCamModel.devId);
        DevicesManage.getInstance().getNetcfg(mCamModel.devId);
    }
    @Override
    public void didReceiveNotificationForName(String name, String did, JSONObject capacity) {
        // Notifications for other devices are dropped before anything is parsed.
        if(!did.equals(mCamModel.devId)){
            return;
        }
        LuLog.d(TAG, "name: "+name+" capacity: "+capacity);
        if(name.equals("ResponseStatus")){
            try {
                JSONObject jsonObject = capacity.getJSONObject("capacity");
                String requestURL = jsonObject.getString("requestURL");
                String statusCode = jsonObject.getString("statusCode");
                // The prefix matches the path of the PUT sent by saveBtnAction. Other responses
                // are only logged.
                if(requestURL.startsWith("/Network/Interfaces/1/IPAddress")){
                    if (statusCode.equals("0")) {
                        // A "0" status waits 6000 ms before the handler closes the dialog,
                        // reconnects and reports success. Any other status closes the dialog at
                        // once and shows a save failure.
                        mUIHandler.sendEmptyMessageDelayed(g_ipinfo_save_result_msg, 6000);
                    } else {
                        mDialog.close();
                        showMessage(m_context, R.string.global_save_failed);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * These are message codes for mUIHandler. 111 and 112 form a two-step sequence: step 1 works
     * on a worker thread and schedules step 2 after 4000 ms.
     */
    final static int g_ipinfo_save_result_msg = 110;
    final static int g_config_wifi_result_step1_msg = 111;
    final static int g_config_wifi_result_step2_msg = 112;
    @Override
    public void handleMessage(@NonNull Message msg) {
        switch (msg.what){
            case g_ipinfo_save_result_msg: {
                mDialog.close();
                // The reconnect runs on its own thread so the UI thread is not held while the
                // success dialog is shown.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        LuDataCenter.getInstance().reconnectDevice(mCamModel.devId);
                    }
                }).start();
                LuUtils.LuConfirmDialogInterface confirmCallback = new LuUtils.LuConfirmDialogInterface(){

                    @Override
                    public void didClickedOK() {
                        // Result code 1 is set before leaving, so the caller can tell that the
                        // save succeeded.
                        setResult(1);
                        willReturnBack();
                    }

                    @Override
                    public void didClickedCancel() {

                    }
                };
                LuUtils.showOnlyOKDialog(m_context, getString(R.string.global_tip), getString(R.string.global_save_succeed), confirmCallback);
                break;
            }

            case g_config_wifi_result_step1_msg: {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // In AP mode, step 1 tears down every device connection and step 2
                        // reinitialises them with auto-reconnect. Otherwise each step reconnects
                        // only this device.
                        if(wiredModel.isAPMode) {
                            DevicesManage.getInstance().deinitAll();
                        }else{
                            LuDataCenter.getInstance().reconnectDevice(mCamModel.devId);
                        }
                        mUIHandler.sendEmptyMessageDelayed(g_config_wifi_result_step2_msg, 4000);

                    }
                }).start();
                break;
            }
            case g_config_wifi_result_step2_msg: {
                if(wiredModel.isAPMode) {
                    DevicesManage.getInstance().initAll();
                    LuDataCenter.getInstance().autoReconnectDevices(true);
                }else{
                    LuDataCenter.getInstance().reconnectDevice(mCamModel.devId);
                }
                mDialog.close();
                LuUtils.LuConfirmDialogInterface confirmCallback = new LuUtils.LuConfirmDialogInterface(){
                    @Override
                    public void didClickedOK() {
                        setResult(1);
                        willReturnBack();
                    }

                    @Override
                    public void didClickedCancel() {

                    }
                };
                LuUtils.showOnlyOKDialog(m_context, getString(R.string.global_tip), getString(R.string.global_save_succeed), confirmCallback);
                break;
            }
        }
    }
    //--------------------------《《《LuSettingAdapterCallback方法开始
    @Override
    public Object createHolder(int index, View convertView) {
        // The holder type follows celltype. Split rows (17) and any other type return null, which
        // updateHolder skips.
        LuSettingItem item = mDataList.get(index);
        if(item.celltype == 0){
            return new LuGeneralItemViewHolde(m_context, convertView);
        }else if(item.celltype == 8){
            LuTextEditItemViewHolde generalItemViewHolde = new LuTextEditItemViewHolde(convertView);
            // The watcher captures item when the holder is made, so it always writes to the model
            // field of that row.
            generalItemViewHolde.editTextView.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    LuLog.d(TAG, ".................."+s.toString());
                    // Edits are dropped while the model has no current net info, as before the
                    // first reply arrives.
                    if(wiredModel.currentNetInfo() == null){
                        return;
                    }
                    String contents = s.toString();
                    if(item.cellid.equals(g_ip_address_cell)){
                        wiredModel.setIpaddress(contents);
                    }else if(item.cellid.equals(g_mask_cell)){
                        wiredModel.setNetmask(contents);
                    }else if(item.cellid.equals(g_gateway_cell)){
                        wiredModel.setGateway(contents);
                    }else if(item.cellid.equals(g_dns_cell)){
                        wiredModel.setDns1(contents);
                    }else if(item.cellid.equals(g_dns2_cell)){
                        wiredModel.setDns2(contents);
                    }
                }
            });
            return generalItemViewHolde;
        }else if(item.celltype == 7){
            LuCornerButtonItemViewHolde roundCornerButtonItemViewHolde = new LuCornerButtonItemViewHolde(convertView);
            roundCornerButtonItemViewHolde.confirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    saveBtnAction();
                }
            });
            return roundCornerButtonItemViewHolde;
        }
        return null;
    }
    @Override
    public void updateHolder(int index, Object holder) {
        if(holder == null){
            return;
        }
        LuSettingItem item = mDataList.get(index);
        if(item == null){
            return;
        }
        if(item.celltype == 0){
            LuGeneralItemViewHolde generalItemViewHolde = (LuGeneralItemViewHolde)holder;
            // The detail text, title and icon are reset before the null check, so a recycled row
            // shows no stale value while no data is loaded.
            generalItemViewHolde.detailTextView.setText("");
            generalItemViewHolde.showBottomLine(item.bHasBottomLine);
            generalItemViewHolde.titleTextView.setText(mTitleMap.get(item.cellid));
            generalItemViewHolde.setIconImageResid(-1);
            if(wiredModel.currentNetInfo() == null){
                return;
            }
            switch (item.cellid){
                case g_dhdp_cell:{
                    generalItemViewHolde.detailTextView.setText(wiredModel.dhcpStr());
                    break;
                }
                case g_mac_cell:{
                    generalItemViewHolde.detailTextView.setText(wiredModel.mac());
                    break;
                }
            }
        }else if(item.celltype == 8){
            LuTextEditItemViewHolde generalItemViewHolde = (LuTextEditItemViewHolde)holder;
            generalItemViewHolde.showBottomLine(item.bHasBottomLine);
            generalItemViewHolde.titleTextView.setText(mTitleMap.get(item.cellid));
            generalItemViewHolde.editTextView.setHint(null);
            if(wiredModel.currentNetInfo() == null){
                return;
            }
            // The field is re-enabled on each bind because a recycled holder may have been
            // disabled for a DHCP row.
            generalItemViewHolde.editTextView.setEnabled(true);
            generalItemViewHolde.editTextView.setTextColor(ContextCompat.getColor(m_context, R.color.generalTextColor));
            if(item.cellid.equals(g_ip_address_cell)){
                // setText fires afterTextChanged, which writes the same value back into the model.
                generalItemViewHolde.editTextView.setText(wiredModel.ipaddress());
                // With DHCP on, the IP, mask and gateway fields are read-only and greyed out; both
                // DNS fields stay editable.
                if(wiredModel.dhcp()){
                    generalItemViewHolde.editTextView.setEnabled(false);
                    generalItemViewHolde.editTextView.setTextColor(ContextCompat.getColor(m_context, R.color.generalDetailTextColor));
                }
            }else if(item.cellid.equals(g_mask_cell)){
                generalItemViewHolde.editTextView.setText(wiredModel.netmask());
                if(wiredModel.dhcp()){
                    generalItemViewHolde.editTextView.setEnabled(false);
                    generalItemViewHolde.editTextView.setTextColor(ContextCompat.getColor(m_context, R.color.generalDetailTextColor));
                }
            }else if(item.cellid.equals(g_gateway_cell)){
                generalItemViewHolde.editTextView.setText(wiredModel.gateway());
                if(wiredModel.dhcp()){
                    generalItemViewHolde.editTextView.setEnabled(false);
                    generalItemViewHolde.editTextView.setTextColor(ContextCompat.getColor(m_context, R.color.generalDetailTextColor));
                }
            }else if(item.cellid.equals(g_dns_cell)){
                generalItemViewHolde.editTextView.setText(wiredModel.dns1());
            }else if(item.cellid.equals(g_dns2_cell)){
                generalItemViewHolde.editTextView.setText(wiredModel.dns2());
            }
        }else if(item.celltype == 7){
            LuCornerButtonItemViewHolde roundCornerButtonItemViewHolde = (LuCornerButtonItemViewHolde)holder;
            roundCornerButtonItemViewHolde.confirmButton.setText(mTitleMap.get(item.cellid));
        }
    }
    //------------------------LuSettingAdapterCallback方法结束》》》------------------------------------------

    public void itemClickedAction(int position){
        LuSettingItem item = mDataList.get(position);
        if(item == null){
            return;
        }
        switch (item.cellid){
            case g_dhdp_cell:{
                // Index 0 is DHCP on and index 1 is off; the dialog opens with the model's current
                // choice preselected.
                List<String> items = Arrays.asList(new String[]{getString(R.string.device_setting_wired_dpcp_on), getString(R.string.device_setting_wired_dpcp_off)});
                String curItem = items.get(wiredModel.dhcp()?0:1);
                LuChoiseItemDialog dialog = new LuChoiseItemDialog.Builder(m_context, mTitleMap.get(item.cellid), items, curItem).create();
                dialog.setInterface(new LuChoiseItemDialog.LuChoiseItemDialogCallback() {
                    @Override
                    public void didSelectItem(int dialogID, int position) {
                        // Choosing position 0 turns DHCP on. Rebinding all rows then updates the
                        // DHCP text and locks or unlocks the address fields.
                        wiredModel.setDhcp(position == 0);
                        mListAdapter.notifyDataSetChanged();
                    }
                });
                dialog.show();
                break;
            }
        }
    }

    @Override
    public void onLuDialogManuleCancel(int dialogID) {
        // Reached when the user cancels a loading dialog opened with this activity as listener; it
        // leaves the screen.
        willReturnBack();
    }

    @Override
    public void willEnterEditMode(boolean inEdit) {
        // Re-queries the device through the same path as the first load, with a cancellable
        // loading dialog.
        hideKeyboard();
        mDialog.showLoad(m_context, this, 0, -1, null, true);
        loadDeviceInfo();
    }

    void saveBtnAction(){
        hideKeyboard();
        // The addresses are checked in order. The first that fails stops the save with a message
        // naming that field, and nothing is sent.
        if(!LuUtils.isValidIP(wiredModel.ipaddress())){
            showMessage(m_context, getString(R.string.device_setting_wired_invalid)+getString(R.string.device_setting_wired_ip_address));
            return;
        }
        if(!LuUtils.isValidIP(wiredModel.netmask())){
            showMessage(m_context, getString(R.string.device_setting_wired_invalid)+getString(R.string.device_setting_wired_mask));
            return;
        }
        if(!LuUtils.isValidIP(wiredModel.gateway())){
            showMessage(m_context, getString(R.string.device_setting_wired_invalid)+getString(R.string.device_setting_wired_gateway));
            return;
        }
        if(!LuUtils.isValidIP(wiredModel.dns1())){
            showMessage(m_context, getString(R.string.device_setting_wired_invalid)+getString(R.string.device_setting_wired_dns));
            return;
        }
        if(!LuUtils.isValidIP(wiredModel.dns2())){
            showMessage(m_context, getString(R.string.device_setting_wired_invalid)+getString(R.string.device_setting_wired_dns2));
            return;
        }
        // No listener is passed, so cancelling this dialog does not leave the screen.
        mDialog.showLoad(m_context, null, 0, -1, null);
        String cmd = "PUT /Network/Interfaces/1/IPAddress\r\n";
        String body = wiredModel.saveParam();
        // The command is an HTTP-like text: request line, blank line, then the body from
        // saveParam. The reply arrives as a ResponseStatus notification whose requestURL starts
        // with this path.
        cmd += ("\r\n" + body);
        DevicesManage.getInstance().cmd902(mCamModel.devId, cmd, "");
    }
}
