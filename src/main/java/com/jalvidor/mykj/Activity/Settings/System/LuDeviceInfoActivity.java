/*
 * Shows a read-only list of details for the camera in mCamModel: alias, model, network type and
 * firmware, then either IP, mask, gateway and DNS or, for 4G devices, only the IMEI. onCreate
 * builds the rows and registers a receiver for the network-config reply. The first onResume shows
 * a loading dialog and sends the device queries through DevicesManage. When the reply for this
 * device's DID arrives, the dialog closes and the rows are rebuilt. The adapter then calls
 * createHolder and updateHolder to fill each row from mCamModel as it is drawn. mDataList,
 * mTitleMap, mListAdapter and mDialog are inherited fields, not declared here.
 */
package com.jalvidor.mykj.Activity.Settings.System;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import androidx.viewbinding.ViewBinding;

import com.echosoft.gcd10000.core.entity.NetworkVO;
import com.echosoft.gcd10000.core.global.DevicesManage;
import com.jalvidor.mykj.Activity.Settings.TCGLOBAL_BasicSettingActivity;
import com.jalvidor.mykj.Adapter.ListViewItems.LuGeneralItemViewHolde;
import com.jalvidor.mykj.Adapter.LuSettingAdapter;
import com.jalvidor.mykj.Adapter.LuSettingItem;
import com.jalvidor.mykj.DataCenter.LuDataCenter;
import com.jalvidor.mykj.R;
import com.jalvidor.mykj.Tools.LuLog;
import com.jalvidor.mykj.Tools.LuUtils;
import com.jalvidor.mykj.databinding.ActivityLuRootSettingBinding;
import com.smarx.notchlib.NotchScreenManager;

import org.json.JSONObject;

public class LuDeviceInfoActivity extends TCGLOBAL_BasicSettingActivity implements LuSettingAdapter.LuSettingAdapterCallback, LuDataCenter.LuDataCenterInterface {

    // item id define
    private final String g_alias_cell = "g_alias_cell";
    /**
     * These ids, with g_alias_cell above, key mTitleMap and are matched in updateHolder's switch.
     * The case labels compile only because each id is a final String set from a literal, which
     * makes it a constant variable.
     */
    private final String g_model_type_cell = "g_model_type_cell";
    private final String g_net_type_cell = "g_net_type_cell";
    private final String g_firmware_cell = "g_firmware_cell";
    private final String g_ip_cell = "g_ip_cell";
    private final String g_mask_cell = "g_mask_cell";
    private final String g_gateway_cell = "g_gateway_cell";
    private final String g_dns_cell = "g_dns_cell";
    private final String g_imei_cell = "g_imei_cell";

    // viewbinding
    private ActivityLuRootSettingBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // reloadData runs twice here, once inside setupSubviews and once below. This does no harm
        // because it clears the list first. Both calls read mCamModel, so it must already be set.
        super.onCreate(savedInstanceState);
        applayCustomActionBar(getString(R.string.device_setting_devinfo));
        NotchScreenManager.getInstance().setDisplayInNotch(this); // 兼容刘海屏
        translucentStatusBar();
        setupSubviews();
        reloadData();
        registerReceiver();
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_lu_root_setting;
    }

    @Override
    protected ViewBinding getViewBinding() {
        // setupSubviews reads binding.listview, so this must have run before setupSubviews is
        // called after super.onCreate.
        binding = ActivityLuRootSettingBinding.inflate(getLayoutInflater());
        return binding;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered on every resume and cleared again in willReturnBack.
        LuDataCenter.getInstance().setInterface(this);
        // The queries and the loading dialog happen only on the first appearance, not on each
        // return to the page.
        if (mIsFirstAppear) {
            mIsFirstAppear = false;

            // Passing this makes cancelling the dialog call onLuDialogManuleCancel, which leaves
            // the page.
            mDialog.showLoad(m_context, this, 0, -1L, null, true);

            loadDeviceInfo();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering first keeps the receiver from calling reloadData on a destroyed page.
        unregisterReceiver();
        super.onDestroy();
    }

    @Override
    public void willReturnBack() {
        LuDataCenter.getInstance().setInterface(null);
        super.willReturnBack();
    }

    // 初始化子视图
    @Override
    public void setupSubviews() {
        super.setupSubviews();
        mListAdapter = new LuSettingAdapter(m_context);
        mListAdapter.setInterface(this);
        binding.listview.setAdapter(mListAdapter);
        // Clicks are forwarded to itemClickedAction, which does nothing, so the rows act as
        // read-only.
        binding.listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                itemClickedAction(position);
            }
        });
        // Titles must be in mTitleMap before reloadData, because updateHolder looks them up by
        // cellid when drawing.
        initTitleMap();
        reloadData();
    }

    // 广播接收者
    class LuGlobalIntentReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()) {
                case "com.echosoft.gcd10000.RET_GET_NETCFG":
                    // Replies for other devices are ignored. Only a DID matching this page's
                    // device closes the dialog and refreshes the rows.
                    if (mCamModel.devId.equals(intent.getStringExtra("DID"))) {
                        mDialog.close();
                        // Rebuilding the rows hands them to the adapter again, so updateHolder
                        // redraws them from mCamModel.
                        reloadData();
                    }
                    break;
                default:
                    LuLog.d(TAG, "----------action begin " + intent.getAction());
                    // Dumps every extra of any other action to the log, with one line per key. A
                    // failure reading one extra logs only its key.
                    for (String key : intent.getExtras().keySet()) {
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
    private LuGlobalIntentReceiver mGlobalReceiver = null;

    private void registerReceiver() {
        // Guard so repeated calls never register a second receiver.
        if (null != mGlobalReceiver) {
            return;
        }
        mGlobalReceiver = new LuGlobalIntentReceiver();
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("com.echosoft.gcd10000.RET_GET_NETCFG");
        // 注册广播
        if (Build.VERSION.SDK_INT >= 26) {
            // The three-argument overload with flags exists from API 26. The receiver is not
            // exported, since the device library sends its broadcasts from within this app.
            m_context.registerReceiver(mGlobalReceiver, myIntentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            m_context.registerReceiver(mGlobalReceiver, myIntentFilter);
        }
    }

    private void unregisterReceiver() {
        try{
            // unregisterReceiver throws when the receiver is null or not registered. The catch
            // makes this call harmless in either case.
            m_context.unregisterReceiver(mGlobalReceiver);
        }catch (Exception e){}
        // Cleared so that a later registerReceiver call can register again.
        mGlobalReceiver = null;
    }

    /**
     * The row set depends on the OEM and the device kind. For a non-4G device on the jalvidor OEM
     * there are 10 rows: a split, 4 common rows, 4 network rows and a trailing split. For a 4G
     * device on another OEM there are 6 rows: 4 common rows, the IMEI row and the split.
     */
    public void reloadData() {
        // The list is locked while it is cleared and refilled, so it is never read half-built
        // through this lock.
        synchronized (mDataList) {
            mDataList.clear();

            // Celltype 17 rows are split rows. createHolder gives them no holder here. Only the
            // jalvidor OEM gets the leading split.
            if (LuUtils.g_current_oem == LuUtils.g_oem_jalvidor) {
                mDataList.add(new LuSettingItem(17, "g_general_split_cell", false));
            }
            mDataList.add(new LuSettingItem(0, g_alias_cell, true));
            mDataList.add(new LuSettingItem(0, g_model_type_cell, true));
            mDataList.add(new LuSettingItem(0, g_net_type_cell, true));
            mDataList.add(new LuSettingItem(0, g_firmware_cell, true));
            if (!mCamModel.is4GDevice()) {
                mDataList.add(new LuSettingItem(0, g_ip_cell, true));
                mDataList.add(new LuSettingItem(0, g_mask_cell, true));
                mDataList.add(new LuSettingItem(0, g_gateway_cell, true));
                mDataList.add(new LuSettingItem(0, g_dns_cell, true));
            } else {
                mDataList.add(new LuSettingItem(0, g_imei_cell, true));
            }

            // The third argument becomes bHasBottomLine. updateHolder passes it to showBottomLine
            // only for celltype 0 rows.
            mDataList.add(new LuSettingItem(17, "g_general_split_cell", true));
            mListAdapter.setDataList(mDataList);
        }
    }

    public void initTitleMap() {
        mTitleMap.put(g_alias_cell, getString(R.string.device_setting_devinfo_alias));
        mTitleMap.put(g_model_type_cell, getString(R.string.device_setting_devinfo_model_type));
        mTitleMap.put(g_net_type_cell, getString(R.string.device_setting_devinfo_net_type));
        mTitleMap.put(g_firmware_cell, getString(R.string.device_setting_devinfo_firmware));
        mTitleMap.put(g_ip_cell, getString(R.string.device_setting_devinfo_ip));
        mTitleMap.put(g_mask_cell, getString(R.string.device_setting_devinfo_mask));
        mTitleMap.put(g_gateway_cell, getString(R.string.device_setting_devinfo_gateway));
        mTitleMap.put(g_dns_cell, getString(R.string.device_setting_devinfo_dns));
        // The IMEI title is a literal, not a string resource, so it is not localised.
        mTitleMap.put(g_imei_cell, "IMEI");
    }

    /**
     * Requests are asynchronous. A 4G device also gets a 4G card-info request. Of the replies,
     * only RET_GET_NETCFG is handled here, and it is what closes the loading dialog.
     */
    public void loadDeviceInfo() {
        if (mCamModel.is4GDevice()) {
            DevicesManage.getInstance().cmd902(mCamModel.devId, "GET /Network/Interfaces/3/4GCardInfo", "");
        }
        DevicesManage.getInstance().getDeviceInfo(mCamModel.devId);
        DevicesManage.getInstance().getNetcardInfo(mCamModel.devId);
        DevicesManage.getInstance().getNetcfg(mCamModel.devId);
    }

    public void itemClickedAction(int position) {

    }

    /**
     * LuDataCenter.LuDataCenterInterface
     */
    @Override
    public void didReceiveNotificationForName(String name, String did, JSONObject info) {
        // Events for other devices are filtered out. Events for this device currently trigger
        // nothing.
        if (did.equals(mCamModel.devId)) {
        }
    }

    /**
     * LuSettingAdapter.LuSettingAdapterCallback
     */
    @Override
    public Object createHolder(int i, View convertView) {
        // default holde for g_general_item_cell
        if (mDataList.get(i).celltype == 0) {
            // Only celltype 0 rows get a holder, built on the recycled convertView.
            return new LuGeneralItemViewHolde(m_context, convertView);
        }
        // Null for every other celltype, such as the split rows; updateHolder then returns at
        // once.
        return null;
    }

    @Override
    public void updateHolder(int i, Object holder) {
        if (holder == null) {
            return;
        }

        LuSettingItem item = mDataList.get(i);
        if (item == null) {
            return;
        }

        if (item.celltype == 0) {
            LuGeneralItemViewHolde tmpHolder = (LuGeneralItemViewHolde)holder;
            // Holders are recycled, so the detail text is cleared first. A row whose value is
            // missing, such as a null netinfo, then shows blank instead of another row's old text.
            tmpHolder.detailTextView.setText("");
            tmpHolder.showBottomLine(item.bHasBottomLine);

            tmpHolder.titleTextView.setText(mTitleMap.get(item.cellid));
            // Read once and shared by the four network rows. When it is null, those rows stay
            // blank.
            NetworkVO netinfo = mCamModel.wirelessModel.currentNetInfo();
            switch (item.cellid) {
                case g_alias_cell:
                    tmpHolder.detailTextView.setText(mCamModel.camAlias);
                    break;

                case g_model_type_cell:
                    tmpHolder.detailTextView.setText(mCamModel.generalDeviceInfo.get("model"));
                    break;

                case g_net_type_cell:
                {
                    if (mCamModel.is4GDevice()) {
                        tmpHolder.detailTextView.setText("4G");
                    } else {
                        // The int overload of setText loads the wireless or wired label from
                        // resources.
                        tmpHolder.detailTextView.setText(mCamModel.wirelessModel.isWireless ?
                                R.string.device_setting_devinfo_net_type_wireless :
                                R.string.device_setting_devinfo_net_type_wired);
                    }
                }
                break;

                case g_firmware_cell:
                    tmpHolder.detailTextView.setText(mCamModel.generalDeviceInfo.get("version"));
                    break;

                case g_ip_cell:
                    if (null != netinfo) tmpHolder.detailTextView.setText(netinfo.getIp());
                    break;

                case g_mask_cell:
                    if (null != netinfo) tmpHolder.detailTextView.setText(netinfo.getNetmask());
                    break;

                case g_gateway_cell:
                    if (null != netinfo) tmpHolder.detailTextView.setText(netinfo.getGw());
                    break;

                case g_dns_cell:
                    // The two DNS servers are joined with a comma, so they appear as
                    // "first,second" in one cell.
                    if (null != netinfo) tmpHolder.detailTextView.setText(netinfo.getDns1() + "," + netinfo.getDns2());
                    break;

                case g_imei_cell:
                    // Stays blank until the 4G card info has been stored in cardInfoModel.
                    if (mCamModel.cardInfoModel != null) tmpHolder.detailTextView.setText(mCamModel.cardInfoModel.imei());
                    break;
            }
        }
    }

    @Override
    public void onLuDialogManuleCancel(int dialogTag) {
        // 在本页面如果没有结果就直接返回
        willReturnBack();
    }

}
