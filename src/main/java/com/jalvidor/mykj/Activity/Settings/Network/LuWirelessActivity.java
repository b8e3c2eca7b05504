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

import androidx.annotation.NonNull;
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
import com.jalvidor.mykj.Tools.LuBase64;
import com.jalvidor.mykj.Tools.LuUtils;
import com.jalvidor.mykj.View.LuActionBar;
import com.jalvidor.mykj.databinding.ActivityLuRootSettingBinding;
import com.smarx.notchlib.NotchScreenManager;

import java.util.Locale;

/**
 * The camera's Wi-Fi, beside LuWiredActivity. It shows the current mode and network and joins the
 * camera to another one: the device hands out a random key (RET_GET_WIFI_INFO), and the password
 * goes back as Base64("random:password") with setWifiInfo. After RET_SET_WIFI_INFO the device is
 * reconnected (in AP mode every connection is rebuilt), and result 1 closes the settings too.
 */
public class LuWirelessActivity extends TCGLOBAL_BasicSettingActivity implements LuSettingAdapter.LuSettingAdapterCallback {
    private ActivityLuRootSettingBinding binding;
    final private String g_mode_cell = "g_mode_cell";
    final private String g_ssid_cell = "g_ssid_cell";
    final private String g_pwd_cell = "g_pwd_cell";

    final static int g_config_wifi_result_step1_msg = 111;
    final static int g_config_wifi_result_step2_msg = 112;

    hivideo_NetCardInfoModel wirelessModel;
    String mSsid = "";
    String mPwd = "";
    String mRandom = null;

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
        applayCustomActionBar(getString(R.string.device_setting_wireless));
        ((LuActionBar) mActionBar).setNormalRightBtnText(getString(R.string.global_refresh));
        NotchScreenManager.getInstance().setDisplayInNotch(this);
        translucentStatusBar();
        wirelessModel = mCamModel.wirelessModel;
        wirelessModel.curType = hivideo_NetCardInfoModel.hivideo_NetCard_wireless;
        setupSubviews();
        registerReceiver();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mIsFirstAppear) {
            mIsFirstAppear = false;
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
    public void setupSubviews() {
        super.setupSubviews();
        mListAdapter = new LuSettingAdapter(m_context);
        mListAdapter.setInterface(this);
        binding.listview.setAdapter(mListAdapter);
        mTitleMap.put(g_mode_cell, getString(R.string.device_setting_wireless_mode));
        mTitleMap.put(g_ssid_cell, getString(R.string.liteos_wifi_name));
        mTitleMap.put(g_pwd_cell, getString(R.string.network_router_my_wifi_pwd));
        mTitleMap.put(g_save_cell, getString(R.string.global_confirm));
        reloadData();
    }

    public void reloadData() {
        synchronized (mDataList) {
            mDataList.clear();
            mDataList.add(new LuSettingItem(17, g_general_split_cell, false));
            mDataList.add(new LuSettingItem(0, g_mode_cell, true));
            mDataList.add(new LuSettingItem(8, g_ssid_cell, true));
            mDataList.add(new LuSettingItem(8, g_pwd_cell, true));
            mDataList.add(new LuSettingItem(17, g_general_split_cell, false));
            mDataList.add(new LuSettingItem(7, g_save_cell, false));
            mListAdapter.setDataList(mDataList);
        }
    }

    public void loadDeviceInfo() {
        DevicesManage.getInstance().getNetcardInfo(mCamModel.devId);
        DevicesManage.getInstance().getNetcfg(mCamModel.devId);
    }

    class LuGlobalIntentReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String did = intent.getStringExtra("DID");
            if (did == null || !did.equals(mCamModel.devId)) {
                return;
            }
            switch (intent.getAction()) {
                case "com.echosoft.gcd10000.RET_GET_NETCFG": {
                    // The random key for setWifiInfo is asked for with the card's MAC.
                    if (wirelessModel.wirelessInfo != null && wirelessModel.wirelessInfo.getMac() != null) {
                        DevicesManage.getInstance().getWifiInfo(mCamModel.devId, wirelessModel.wirelessInfo.getMac());
                    }
                    mDialog.close();
                    reloadData();
                    break;
                }
                case "com.echosoft.gcd10000.RET_GET_WIFI_INFO": {
                    mRandom = intent.getStringExtra("random");
                    String ssid = intent.getStringExtra("ssid");
                    if (ssid != null && mSsid.isEmpty()) {
                        mSsid = ssid;
                    }
                    mListAdapter.notifyDataSetChanged();
                    break;
                }
                case "com.echosoft.gcd10000.RET_SET_WIFI_INFO": {
                    if ("ok".equals(intent.getStringExtra("result"))) {
                        mUIHandler.sendEmptyMessage(g_config_wifi_result_step1_msg);
                    } else {
                        mDialog.close();
                        showMessage(m_context, R.string.global_save_failed);
                    }
                    break;
                }
            }
        }
    }

    private LuGlobalIntentReceiver mGlobalReceiver = null;

    private void registerReceiver() {
        if (mGlobalReceiver != null) {
            return;
        }
        mGlobalReceiver = new LuGlobalIntentReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.echosoft.gcd10000.RET_GET_NETCFG");
        filter.addAction("com.echosoft.gcd10000.RET_GET_WIFI_INFO");
        filter.addAction("com.echosoft.gcd10000.RET_SET_WIFI_INFO");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            m_context.registerReceiver(mGlobalReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            m_context.registerReceiver(mGlobalReceiver, filter);
        }
    }

    private void unregisterReceiver() {
        try {
            m_context.unregisterReceiver(mGlobalReceiver);
        } catch (Exception e) {
        }
        mGlobalReceiver = null;
    }

    @Override
    public void handleMessage(@NonNull Message msg) {
        switch (msg.what) {
            case g_config_wifi_result_step1_msg: {
                new Thread(() -> {
                    if (wirelessModel.isAPMode) {
                        DevicesManage.getInstance().deinitAll();
                    } else {
                        LuDataCenter.getInstance().reconnectDevice(mCamModel.devId);
                    }
                    mUIHandler.sendEmptyMessageDelayed(g_config_wifi_result_step2_msg, 4000);
                }).start();
                break;
            }
            case g_config_wifi_result_step2_msg: {
                if (wirelessModel.isAPMode) {
                    DevicesManage.getInstance().initAll();
                    LuDataCenter.getInstance().autoReconnectDevices(true);
                } else {
                    LuDataCenter.getInstance().reconnectDevice(mCamModel.devId);
                }
                mDialog.close();
                LuUtils.showOnlyOKDialog(m_context, getString(R.string.global_tip), getString(R.string.global_save_succeed), new LuUtils.LuConfirmDialogInterface() {
                    @Override
                    public void didClickedOK() {
                        setResult(1);
                        willReturnBack();
                    }

                    @Override
                    public void didClickedCancel() {
                    }
                });
                break;
            }
        }
    }

    @Override
    public Object createHolder(int index, View convertView) {
        final LuSettingItem item = mDataList.get(index);
        if (item.celltype == 0) {
            return new LuGeneralItemViewHolde(m_context, convertView);
        } else if (item.celltype == 8) {
            LuTextEditItemViewHolde holder = new LuTextEditItemViewHolde(convertView);
            if (item.cellid.equals(g_pwd_cell)) {
                holder.setSecret(true);
                holder.showRightBtn(true);
            }
            holder.editTextView.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (item.cellid.equals(g_ssid_cell)) {
                        mSsid = s.toString();
                    } else if (item.cellid.equals(g_pwd_cell)) {
                        mPwd = s.toString();
                    }
                }
            });
            return holder;
        } else if (item.celltype == 7) {
            LuCornerButtonItemViewHolde holder = new LuCornerButtonItemViewHolde(convertView);
            holder.confirmButton.setOnClickListener(v -> saveBtnAction());
            return holder;
        }
        return null;
    }

    @Override
    public void updateHolder(int index, Object holder) {
        if (holder == null) {
            return;
        }
        LuSettingItem item = mDataList.get(index);
        if (item.celltype == 0) {
            LuGeneralItemViewHolde cell = (LuGeneralItemViewHolde) holder;
            cell.titleTextView.setText(mTitleMap.get(item.cellid));
            cell.showBottomLine(item.bHasBottomLine);
            cell.detailTextView.setText(wirelessModel.AP_mode == null ? "" : wirelessModel.apmodeDescrib());
        } else if (item.celltype == 8) {
            LuTextEditItemViewHolde cell = (LuTextEditItemViewHolde) holder;
            cell.titleTextView.setText(mTitleMap.get(item.cellid));
            cell.showBottomLine(item.bHasBottomLine);
            String text = item.cellid.equals(g_ssid_cell) ? mSsid : mPwd;
            if (!text.equals(cell.editTextView.getText().toString())) {
                cell.editTextView.setText(text);
            }
        } else if (item.celltype == 7) {
            ((LuCornerButtonItemViewHolde) holder).confirmButton.setText(mTitleMap.get(item.cellid));
        }
    }

    /** An empty name and a password of 1 to 7 characters are refused, as on the add-device Wi-Fi page. */
    static int checkWifiInput(String ssid, String pwd) {
        if (ssid == null || ssid.trim().isEmpty()) {
            return R.string.device_setting_wireless_manule_name;
        }
        if (pwd != null && pwd.length() > 0 && pwd.length() < 8) {
            return R.string.device_setting_wireless_invalid_pwd;
        }
        return 0;
    }

    void saveBtnAction() {
        hideKeyboard();
        int error = checkWifiInput(mSsid, mPwd);
        if (error != 0) {
            showMessage(m_context, error);
            return;
        }
        if (mRandom == null || wirelessModel.wirelessInfo == null) {
            showMessage(m_context, R.string.global_loading_failed);
            return;
        }
        mDialog.showLoad(m_context, null, 0, -1, null);
        String wepkey = String.format(Locale.ENGLISH, "%s:%s", mRandom, mPwd);
        DevicesManage.getInstance().setWifiInfo(mCamModel.devId, wirelessModel.wirelessInfo.getMac(), mSsid.trim(),
                mRandom, LuBase64.getEncoder().encodeToString(wepkey.getBytes()));
    }

    @Override
    public void onLuDialogManuleCancel(int dialogID) {
        willReturnBack();
    }

    @Override
    public void willEnterEditMode(boolean inEdit) {
        // The refresh button reads the card again.
        hideKeyboard();
        mDialog.showLoad(m_context, this, 0, -1, null, true);
        loadDeviceInfo();
    }
}
