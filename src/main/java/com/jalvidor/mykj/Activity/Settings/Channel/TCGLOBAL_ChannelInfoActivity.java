/*
 * Shows eight labelled facts about one channel of the current device: protocol, model, firmware,
 * DID, connection state, IP address, netmask and gateway. On first start a loading dialog appears
 * and one DevicesManage.cmd902 query is sent. A DevConnectList notification for this device closes
 * the dialog and calls reloadData. The row list is fixed. updateHolder fills each value when the
 * row is drawn, from mCamModel.channelModel.detailInfoForChannel(channelID), and leaves it blank
 * when the info or a field is missing. Rows have no click action, and the broadcast receiver class
 * only logs what it gets.
 */
package com.jalvidor.mykj.Activity.Settings.Channel;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.core.view.ViewCompat;
import androidx.viewbinding.ViewBinding;

import com.echosoft.gcd10000.core.global.DevicesManage;
import com.jalvidor.mykj.Activity.Settings.TCGLOBAL_BasicSettingActivity;
import com.jalvidor.mykj.Adapter.ListViewItems.LuGeneralItemViewHolde;
import com.jalvidor.mykj.Adapter.LuSettingAdapter;
import com.jalvidor.mykj.Adapter.LuSettingItem;
import com.jalvidor.mykj.DataCenter.LuDataCenter;
import com.jalvidor.mykj.R;
import com.jalvidor.mykj.Tools.LuLog;
import com.jalvidor.mykj.databinding.ActivityLuRootSettingBinding;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 通道信息界面
 */
public class TCGLOBAL_ChannelInfoActivity extends TCGLOBAL_BasicSettingActivity implements LuSettingAdapter.LuSettingAdapterCallback, LuDataCenter.LuDataCenterInterface {
    private ActivityLuRootSettingBinding binding;
    /**
     * These cellid strings name the eight rows, key mTitleMap and serve as case labels in
     * updateHolder; as final fields with literal values they are constants, which the switch
     * needs.
     */
    private final String g_protocol_type_cell = "g_protocol_type_cell";
    private final String g_dev_type_cell = "g_dev_type_cell";
    private final String g_firmware_version_cell = "g_firmware_version_cell";
    private final String g_device_id_cell = "g_device_id_cell";
    private final String g_state_cell = "g_state_cell";
    private final String g_ip_address_cell = "g_ip_address_cell";
    private final String g_netmask_cell = "g_netmask_cell";
    private final String g_gateway_cell = "g_gateway_cell";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        applayCustomActionBar(getString(R.string.gran_channel_info_title));
        translucentStatusBar();
        setupSubviews();
        reloadData();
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
    protected void onStart() {
        super.onStart();
        // registerReceiver has an empty body, so this call registers nothing and
        // LuGlobalIntentReceiver is not hooked up here.
        registerReceiver();
        LuDataCenter.getInstance().setInterface(TCGLOBAL_ChannelInfoActivity.this);
        if (mIsFirstAppear) {
            mIsFirstAppear = false;
            // Sent on first appearance only; a later onStart does not repeat the query, even if no
            // reply came.
            mDialog.showLoad(m_context, TCGLOBAL_ChannelInfoActivity.this, 0, -1L, null, true);
            loadDeviceInfo();
        }
    }

    @Override
    protected void onStop() {
        unregisterReceiver();
        super.onStop();
    }

    @Override
    public void willReturnBack() {
        // The data center listener is cleared here; onStop leaves it set.
        LuDataCenter.getInstance().setInterface(null);
        super.willReturnBack();
    }

    @Override
    public void setupSubviews() {

        // 底部全面屏适配
        ViewCompat.setOnApplyWindowInsetsListener(getWindow().getDecorView(), (v, insets) -> {
            // 获取底部安全区域间距
            int bottom = insets.getSystemWindowInsetBottom();
            // The top inset is read only for the log line, and the left and right insets are read
            // and discarded; only the bottom one changes the layout.
            int top = insets.getSystemWindowInsetTop();
            insets.getSystemWindowInsetLeft();
            insets.getSystemWindowInsetRight();
            LuLog.d("MainMenu",  "WindowInsets - 底部偏移: " + bottom + ", 顶部偏移: " + top);

            binding.llRoot.setPadding(0, 0, 0, bottom);
            return insets;
        });

        mListAdapter = new LuSettingAdapter(m_context);
        mListAdapter.setInterface(TCGLOBAL_ChannelInfoActivity.this);
        binding.listview.setAdapter(mListAdapter);
        // 设置列表项目点击实践
        binding.listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                itemClickedAction(position);
            }
        });
        initTitleMap();
        reloadData();
    }

    /**
     * Always the same eight rows in a fixed order, each with celltype 0 and only its cellid.
     * Values are not stored in the items but looked up when each row is drawn, so this needs no
     * reply data of its own.
     */
    public void reloadData() {
        synchronized (mDataList) {
            mDataList.clear();
            List<LuSettingItem> singleItemsList = new ArrayList<>();
            singleItemsList.add(new LuSettingItem(0, g_protocol_type_cell, false));
            singleItemsList.add(new LuSettingItem(0, g_dev_type_cell, false));
            singleItemsList.add(new LuSettingItem(0, g_firmware_version_cell, false));
            singleItemsList.add(new LuSettingItem(0, g_device_id_cell, false));
            singleItemsList.add(new LuSettingItem(0, g_state_cell, false));
            singleItemsList.add(new LuSettingItem(0, g_ip_address_cell, false));
            singleItemsList.add(new LuSettingItem(0, g_netmask_cell, false));
            singleItemsList.add(new LuSettingItem(0, g_gateway_cell, false));
            addSettingItems(mDataList, singleItemsList);

            mListAdapter.setDataList(mDataList);
        }
    }

    public void initTitleMap() {
        // Titles are keyed by the same cellid strings; the DID row uses fixed text instead of a
        // string resource.
        mTitleMap.put(g_protocol_type_cell, getString(R.string.gran_channel_info_protocol_type));
        mTitleMap.put(g_dev_type_cell, getString(R.string.device_setting_devinfo_model_type));
        mTitleMap.put(g_firmware_version_cell, getString(R.string.device_setting_devinfo_firmware));
        mTitleMap.put(g_device_id_cell, "DID");
        mTitleMap.put(g_state_cell, getString(R.string.gran_channel_info_state));
        mTitleMap.put(g_ip_address_cell, getString(R.string.device_setting_devinfo_ip));
        mTitleMap.put(g_netmask_cell, getString(R.string.device_setting_devinfo_mask));
        mTitleMap.put(g_gateway_cell, getString(R.string.device_setting_devinfo_gateway));
    }

    public void loadDeviceInfo() {
        DevicesManage.getInstance().cmd902(mCamModel.devId, "GET /System/FrontConnectDevicetList", "");
    }

    @Override
    public void didReceiveNotificationForName(String action, String devID, JSONObject data) {
        if (!devID.equals(mCamModel.devId))
            return;

        // Only DevConnectList for this device closes the loading dialog; other actions and other
        // device ids are ignored.
        if (action.equals("DevConnectList")) {
            mDialog.close();
            reloadData();
        }
    }

    @Override
    public Object createHolder(int position, View cellView) {
        if (mDataList.get(position).celltype == 0) {
            // Each info row gets a fixed height from general_margin_50 and has its icon hidden,
            // leaving only a title and a value.
            cellView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, m_context.getResources().getDimensionPixelSize(R.dimen.general_margin_50)));
            LuGeneralItemViewHolde holder =  new LuGeneralItemViewHolde(m_context, cellView);
            holder.iconImageView.setVisibility(View.GONE);
            return holder;
        }
        return null;
    }

    @Override
    public void updateHolder(int position, Object holder) {
        if (holder == null)
            return;

        LuSettingItem item = mDataList.get(position);
        if (item == null)
            return;
        // 设置cell 内容
        if (item.celltype == 0) {
            LuGeneralItemViewHolde cellHolder = (LuGeneralItemViewHolde) holder;
            // The value is made visible and cleared before any lookup, so a holder that was filled
            // before does not keep old text when info or a field is missing.
            cellHolder.detailTextView.setVisibility(View.VISIBLE);
            cellHolder.detailTextView.setText("");
            cellHolder.titleTextView.setText(mTitleMap.get(item.cellid));
            // With no detail info the method returns before the switch, so every row, the state
            // row included, shows only its title.
            JSONObject devInfo = mCamModel.channelModel.detailInfoForChannel(channelID);
            if (devInfo == null)
                return;
            switch (item.cellid) {
                case g_ip_address_cell:
                    // getString throws JSONException when the key is absent; each case catches it,
                    // prints the stack trace and leaves the value blank.
                    try {
                        cellHolder.detailTextView.setText(devInfo.getString("IP"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case g_protocol_type_cell:
                    try {
                        int protocolType = devInfo.getInt("ProtocolType");
                        // 3 is shown as JALVIDOR and 6 as ONVIF. Any other value is shown as its
                        // number, e.g. 5 becomes "5".
                        if (protocolType == 3) {
                            cellHolder.detailTextView.setText("JALVIDOR");
                        } else if (protocolType == 6) {
                            cellHolder.detailTextView.setText("ONVIF");
                        } else {
                            cellHolder.detailTextView.setText(protocolType + "");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case g_dev_type_cell:
                    try {
                        cellHolder.detailTextView.setText(devInfo.getString("DevType"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case g_device_id_cell:
                    try {
                        String did = devInfo.getString("DID");
                        // Example: a DID of "A1,B2" shows "A1"; a DID with no comma is shown as it
                        // is, and an empty one shows the unknown text.
                        if (did.contains(",")) {
                            // 只取逗号前的部分
                            cellHolder.detailTextView.setText(did.split(",")[0]);
                        } else {
                            cellHolder.detailTextView.setText(did.isEmpty() ? getText(R.string.gran_global_unknown) : did);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case g_firmware_version_cell:
                    try {
                        cellHolder.detailTextView.setText(devInfo.getString("SoftwareVersion"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case g_gateway_cell:
                    try {
                        cellHolder.detailTextView.setText(devInfo.getString("Gateway"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case g_netmask_cell:
                    try {
                        cellHolder.detailTextView.setText(devInfo.getString("SubnetMask"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case g_state_cell:
                    // The state comes from the channel model rather than from devInfo, but this
                    // case is reached only when devInfo is present.
                    String connStatus = mCamModel.channelModel.stateForChannel(m_context, channelID);
                    cellHolder.detailTextView.setText(connStatus);
                    break;
            }
        }
    }

    /**
     * Rows on this screen take no action when clicked.
     */
    public void itemClickedAction(int index) {
    }

    ///////////////////  广播 ///////////////////////
    private LuGlobalIntentReceiver mGlobalReceiver = null;

    private void registerReceiver() {
    }

    private void unregisterReceiver() {
    }

    class LuGlobalIntentReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Online and offline broadcasts fall through to the same empty case, so every action
            // goes on to the logging below.
            switch (action) {
                case "Handle Device Online from Main":
                case "Handle Device Offline from Main":
                    break;
            }
            LuLog.d(TAG, "----------action begin " + intent.getAction());
            // Each extra is logged as key = value; if reading one fails, a conversion failure is
            // logged for that key and the loop goes on.
            for (String key : intent.getExtras().keySet()) {
                try {
                    LuLog.d(TAG, key + " = " + intent.getExtras().getString(key));
                } catch (Exception e) {
                    LuLog.d(TAG, "conver failed: " + key);
                }
            }
            LuLog.d(TAG, "----------action end----------");
        }
    }
}
