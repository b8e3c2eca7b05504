/*
 * Lets the user edit a router's Wi-Fi name and password and push them to the device. onCreate
 * looks up the device from the "devid" intent extra, then setupSubviews attaches a list adapter
 * that calls back into createHolder and updateHolder for each row in mDataList. updateHolder
 * prefills the two text rows from the device, and text watchers copy each edit into mWifiName and
 * mWifiPwd. The save button runs saveWiFiInfo, which validates those fields, writes them into the
 * device's settingInfo on a worker thread and reports the result on the UI thread.
 */
package com.jalvidor.mykj.Activity.NetworkDevice;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.jalvidor.mykj.Activity.LuBasicActivity;
import com.jalvidor.mykj.Adapter.ListViewItems.LuCornerButtonItemViewHolde;
import com.jalvidor.mykj.Adapter.ListViewItems.LuTextEditItemViewHolde;
import com.jalvidor.mykj.Adapter.LuSettingAdapter;
import com.jalvidor.mykj.Adapter.LuSettingItem;
import com.jalvidor.mykj.DataCenter.NetworkDevice.LuNetworkDevice;
import com.jalvidor.mykj.DataCenter.NetworkDevice.LuNetworkDeviceCenter;
import com.jalvidor.mykj.R;
import com.jalvidor.mykj.databinding.ActivityLuRootSettingBinding;
import com.smarx.notchlib.NotchScreenManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LuRouterModifyWiFiActivity extends LuBasicActivity implements LuSettingAdapter.LuSettingAdapterCallback{
    /**
     * Row ids; they key mTitleMap and select the branch in createHolder, updateHolder and the text
     * watcher.
     */
    private final String g_wifi_name_cell = "g_wifi_name_cell";
    private final String g_wifi_pwd_cell = "g_wifi_pwd_cell";
    private final String g_general_save_cell = "g_general_save_cell";
    private final String g_general_split_cell = "g_general_split_cell";
    private ActivityLuRootSettingBinding binding;

    //Adapter
    private LuSettingAdapter mListAdapter = null;
    private List<LuSettingItem> mDataList = new ArrayList<>(); // 配置原数据
    private Map<String, String> mTitleMap=new HashMap<>();

    /**
     * When true, the text watchers skip copying edits into mWifiName and mWifiPwd.
     */
    boolean ignoreTextChanged = false;
    /**
     * Written only by the text watchers and read by saveWiFiInfo.
     */
    String mWifiName, mWifiPwd;
    LuNetworkDevice mDevice = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        applayCustomActionBar(getString(R.string.network_router_setting_changewifi));
        NotchScreenManager.getInstance().setDisplayInNotch(this);
        translucentStatusBar();

        String devid = getIntent().getStringExtra("devid");
        // mDevice must be set before setupSubviews, because updateHolder reads its Wi-Fi name and
        // password to prefill the rows.
        mDevice = LuNetworkDeviceCenter.getInstance().camModelForDevID(devid);

        setupSubviews();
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
    public void setupSubviews() {
        super.setupSubviews();

        // Applies the general_margin_15 dimension as the list's start and end margin.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) binding.listview.getLayoutParams();
        params.setMarginStart((int)getResources().getDimension(R.dimen.general_margin_15));
        params.setMarginEnd((int)getResources().getDimension(R.dimen.general_margin_15));
        binding.listview.setLayoutParams(params);

        // Through setInterface the adapter calls back into createHolder and updateHolder of this
        // activity.
        mListAdapter = new LuSettingAdapter(m_context);
        mListAdapter.setInterface(this);
        binding.listview.setAdapter(mListAdapter);
        binding.listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                itemClickedAction(position);
            }
        });

        // Titles must be in mTitleMap before reloadData hands rows to the adapter, since
        // updateHolder reads them.
        initTitleMap();

        reloadData();
    }

    private void initTitleMap() {
        mTitleMap.put(g_wifi_name_cell, getString(R.string.network_router_my_wifi_name));
        mTitleMap.put(g_wifi_pwd_cell, getString(R.string.network_router_my_wifi_pwd));
    }

    private void reloadData() {
        // Clearing first keeps repeated calls from duplicating rows. Row types follow
        // createHolder: 8 gives an editable text row, 7 the save button; type 17 has no branch
        // there, so its holder is null and updateHolder skips it.
        mDataList.clear();

        mDataList.add(new LuSettingItem(17, g_general_split_cell));
        mDataList.add(new LuSettingItem(8, g_wifi_name_cell, 3004));
        mDataList.add(new LuSettingItem(17, g_general_split_cell));
        mDataList.add(new LuSettingItem(8, g_wifi_pwd_cell, 3004));

        mDataList.add(new LuSettingItem(7, g_general_save_cell));

        mListAdapter.setDataList(mDataList);
    }

    void saveWiFiInfo() {
        // Checks run in order: an empty name is rejected first; a password passes when empty or at
        // least 8 characters, so "abc" (3) is rejected while "" or "12345678" pass.
        if(mWifiName.isEmpty()){
            showMessage(m_context,getString(R.string.network_ssid_empty));
            return;
        }
        if(!mWifiPwd.isEmpty() && mWifiPwd.length()<8){
            showMessage(m_context,getString(R.string.device_setting_wireless_invalid_pwd));
            return;
        }

        // The loading dialog stays up until the UI-thread callback closes it.
        mDialog.showLoad(m_context, null, 0, -1L, null);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Router info is requested from the center before mDevice.settingInfo is edited; a
                // missing settingInfo is replaced by an empty JSON object so the two puts always
                // have a target.
                LuNetworkDeviceCenter.getInstance().getRouterDeviceInfo();
                if(mDevice.settingInfo==null)
                    mDevice.settingInfo = new JSONObject();
                try {
                    mDevice.settingInfo.put("ssidName",mWifiName);
                    mDevice.settingInfo.put("ssidPwd",mWifiPwd);
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
                // A return of 0 counts as success and any other value shows the failure message;
                // the dialog and messages are handled inside runOnUiThread because this code runs
                // on the worker thread.
                int iRet = LuNetworkDeviceCenter.getInstance().setRouerInfoForDevice(mDevice);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mDialog.close();
                        if(iRet == 0)
                            showMessage(m_context, R.string.global_save_succeed);
                        else
                            showMessage(m_context, R.string.global_save_failed);
                    }
                });
            }
        }).start();
    }

    //---------------------------------------  ARRAY  ---------------------------------------------------

    @Override
    public Object createHolder(int index, View converView) {
        LuSettingItem item = mDataList.get(index);
        if(item.celltype == 8){
            // A holder is built per text row; the password row masks its input through
            // setSecret(true), the name row does not.
            LuTextEditItemViewHolde holder = new LuTextEditItemViewHolde(m_context, converView, item.cardType);
            holder.showBottomLine(false);
            switch (item.cellid){
                case g_wifi_name_cell:
                    holder.setSecret(false);
                    break;
                case g_wifi_pwd_cell:
                    holder.setSecret(true);
                    break;
            }
            // The watcher stores trimmed text, so " home " is kept as "home". It also fires on
            // setText, so prefilling in updateHolder fills mWifiName and mWifiPwd without the user
            // typing.
            holder.editTextView.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (ignoreTextChanged) return;
                    switch (item.cellid){
                        case g_wifi_name_cell:
                            mWifiName = s.toString().trim();
                            break;
                        case g_wifi_pwd_cell:
                            mWifiPwd = s.toString().trim();
                            break;
                    }
                }
            });
            return holder;
        }
        else if(item.celltype == 7){
            // The save button calls saveWiFiInfo with whatever the watchers last stored.
            LuCornerButtonItemViewHolde holder = new LuCornerButtonItemViewHolde(converView);
            holder.confirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    saveWiFiInfo();
                }
            });
            return holder;
        }
        // Rows of other types, such as the type 17 split rows, get no holder.
        return null;
    }

    @Override
    public void updateHolder(int index, Object holde) {
        // Null holders come from createHolder for unhandled row types and are skipped.
        if(holde==null) return;

        LuSettingItem item = mDataList.get(index);
        if(item==null) return;

        if (item.celltype == 8) {
            LuTextEditItemViewHolde holer = (LuTextEditItemViewHolde) holde;
            holer.titleTextView.setText(mTitleMap.get(item.cellid));
            switch (item.cellid) {
                case g_wifi_name_cell:
                    holer.showRightBtn(false);
                    holer.editTextView.setText(mDevice.wifiName());
                    break;
                case g_wifi_pwd_cell:
                    // Only the password row shows the right-hand button.
                    holer.showRightBtn(true);
                    holer.editTextView.setText(mDevice.wifiPwd());
                    break;
            }
        }
    }

    //---------------------------------------  ACTION  ---------------------------------------------------
    private void itemClickedAction(int index) {
        LuSettingItem bean = mDataList.get(index);

    }
}
