/*
 * Shows a router settings screen with two switch rows: Wi-Fi on/off and hidden SSID. onCreate
 * looks up the device from the "devid" intent extra, then setupSubviews wires a LuSettingAdapter
 * that calls back createHolder and updateHolder to build and fill rows from mDataList and
 * mTitleMap. Flipping a switch shows a loading dialog and starts a worker thread. The thread
 * writes a flag into the device's settingInfo JSON, pushes it with setRouerInfoForDevice, and
 * reports success or failure back on the UI thread.
 */
package com.jalvidor.mykj.Activity.NetworkDevice;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.jalvidor.mykj.Activity.LuBasicActivity;
import com.jalvidor.mykj.Adapter.ListViewItems.LuSwitcherItemViewHolde;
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

public class LuRouterWiFiManageActivity  extends LuBasicActivity implements
        LuSettingAdapter.LuSettingAdapterCallback {
    private ActivityLuRootSettingBinding binding;
    /**
     * These cell ids are the keys into mTitleMap and are also stored as switch tags, which onClick
     * reads back. Because they are constant strings, they can be used as switch case labels.
     */
    private final String g_wifi_switch_cell = "g_wifi_switch_cell";
    private final String g_wifi_hide_cell = "g_wifi_hide_cell";
    private final String g_general_split_cell = "g_general_split_cell";
    private LuSettingAdapter mListAdapter = null;

    /**
     * Adapter positions index this list directly in createHolder, updateHolder and
     * itemClickedAction, so row order here is display order.
     */
    private List<LuSettingItem> mDataList = new ArrayList<LuSettingItem>();
    private Map<String, String> mTitleMap = new HashMap<String, String>();

    /**
     * Read by updateHolder to set switch states, and mutated by the save threads.
     */
    LuNetworkDevice mDevice = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        applayCustomActionBar(getString(R.string.network_router_wifi_manage));
        NotchScreenManager.getInstance().setDisplayInNotch(this);
        translucentStatusBar();
        Intent intent = getIntent();
        String devId = intent.getStringExtra("devid");
        // This must run before setupSubviews, because the adapter's updateHolder reads mDevice.
        mDevice = LuNetworkDeviceCenter.getInstance().camModelForDevID(devId);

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
        // The cast assumes the list view sits in a LinearLayout. The dimension is truncated to int
        // pixels for both side margins.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) binding.listview.getLayoutParams();
        layoutParams.setMarginStart((int) getResources().getDimension(R.dimen.general_margin_15));
        layoutParams.setMarginEnd((int) getResources().getDimension(R.dimen.general_margin_15));
        binding.listview.setLayoutParams(layoutParams);

        mListAdapter = new LuSettingAdapter(m_context);
        mListAdapter.setInterface(this);
        binding.listview.setAdapter(mListAdapter);
        binding.listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                itemClickedAction(position);
            }
        });

        // Titles must be in place before reloadData hands the list to the adapter, since
        // updateHolder looks each title up by cellid.
        initTitleMap();
        reloadData();
    }
    private void initTitleMap() {
        mTitleMap.put(g_wifi_switch_cell, getString(R.string.network_router_setting_wifi_switch));
        mTitleMap.put(g_wifi_hide_cell, getString(R.string.network_router_setting_wifi_hide));
    }
    private void reloadData(){
        mDataList.clear();
        // Cell type 17 is a separator: createHolder returns null for it, and updateHolder then
        // returns early.
        mDataList.add(new LuSettingItem(17,g_general_split_cell));
        // Cell type 1 is a switch row. The third argument becomes the holder's cardType in
        // createHolder.
        mDataList.add(new LuSettingItem(1,g_wifi_switch_cell,3002));
        mDataList.add(new LuSettingItem(1,g_wifi_hide_cell,3003));

        mListAdapter.setDataList(mDataList);
    }
    void saveWiFiPower(boolean bOpen) {
        // The dialog is shown on the UI thread before the worker starts, and closed again inside
        // runOnUiThread.
        mDialog.showLoad(m_context, null, 0, -1L, null);

        new Thread(new Runnable() {
            @Override
            public void run() {
                // getRouterDeviceInfo is called off the main thread before the flag is written.
                LuNetworkDeviceCenter.getInstance().getRouterDeviceInfo();
                // A device with no settingInfo yet gets an empty object, so put has somewhere to
                // write.
                if (mDevice.settingInfo == null) {
                    mDevice.settingInfo = new JSONObject();
                }

                try {
                    // Stored as 1 for on and 0 for off, not as a boolean.
                    mDevice.settingInfo.put("ssidStatus", bOpen ? 1 : 0);
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }

                // A return value of 0 counts as success; any other value shows the failure
                // message.
                int iRet = LuNetworkDeviceCenter.getInstance().setRouerInfoForDevice(mDevice);

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mDialog.close();
                        if(iRet == 0){
                            showMessage(m_context, R.string.global_save_succeed);
                        }else {
                            showMessage(m_context, R.string.global_save_failed);
                        }
                    }
                });
            }
        }).start();
    }
    /**
     * Same flow as saveWiFiPower, but it writes the "ssidHide" key.
     */
    void saveHideWiFi(boolean bOpen) {
        mDialog.showLoad(m_context, null, 0, -1L, null);

        new Thread(new Runnable() {
            @Override
            public void run() {
                LuNetworkDeviceCenter.getInstance().getRouterDeviceInfo();
                if (mDevice.settingInfo == null) {
                    mDevice.settingInfo = new JSONObject();
                }

                try {
                    mDevice.settingInfo.put("ssidHide", bOpen ? 1 : 0);
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }

                int iRet = LuNetworkDeviceCenter.getInstance().setRouerInfoForDevice(mDevice);

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mDialog.close();
                        if(iRet == 0){
                            showMessage(m_context, R.string.global_save_succeed);
                        }else {
                            showMessage(m_context, R.string.global_save_failed);
                        }
                    }
                });
            }
        }).start();
    }
    // area :::::: custom interface ::::::
    @Override
    public Object createHolder(int position, View convertView) {
        LuSettingItem setitem = mDataList.get(position);
        if (setitem.celltype == 1) {
            // Each call builds a new holder, and the click listener captures that holder.
            LuSwitcherItemViewHolde holder =  new LuSwitcherItemViewHolde(m_context, convertView, setitem.cardType);
            holder.switcherButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // isOn is the state the user is asking for. For example, a switch showing off
                    // gives isOn true, so the save is called with true and the switch is then
                    // shown as on.
                    boolean isOn = !holder.getOn();
                    // The tag comes from updateHolder, so a click before updateHolder has run
                    // would have no cell id to switch on.
                    switch ((String) v.getTag()) {
                        case g_wifi_switch_cell:
                            saveWiFiPower(isOn);
                            break;
                        case g_wifi_hide_cell:
                            saveHideWiFi(isOn);
                            break;
                    }
                    // The switch flips right away, whatever the save result; it is not reverted
                    // when saving fails.
                    holder.setOn(!holder.getOn());
                }
            });
            return holder;
        }
        return null;
    }

    @Override
    public void updateHolder(int position, Object holder) {
        // Separator rows get a null holder from createHolder, so there is nothing to fill.
        if (holder == null) {
            return;
        }

        LuSettingItem setitem = mDataList.get(position);
        if (setitem == null) {
            return;
        }

        if (setitem.celltype == 1) {
            LuSwitcherItemViewHolde sholder  = (LuSwitcherItemViewHolde) holder;
            sholder.titleTextView.setText(mTitleMap.get(setitem.cellid));

            // Tagging the button with the cell id lets the shared onClick logic tell the two
            // switch rows apart.
            sholder.switcherButton.setTag(setitem.cellid);

            switch (setitem.cellid) {
                case g_wifi_switch_cell:
                    // The switch shows the device's current state, not the last value the user
                    // picked.
                    sholder.setOn(mDevice.getSSIDStatus());
                    break;
                case g_wifi_hide_cell:
                    sholder.setOn(mDevice.getHideSSID());
                    break;
            }
        }
    }


    // callback ...
    private void itemClickedAction(int position) {
        // Row clicks only look up the item. The switches are handled by the listener set up in
        // createHolder.
        LuSettingItem setitem = mDataList.get(position);
        // ignore
    }
}
