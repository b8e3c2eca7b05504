package com.jalvidor.mykj.Activity.NetworkDevice;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.viewbinding.ViewBinding;

import com.jalvidor.mykj.Activity.LuBasicActivity;
import com.jalvidor.mykj.Activity.TabbarMainActivity;
import com.jalvidor.mykj.Adapter.ListViewItems.LuCornerButtonItemViewHolde;
import com.jalvidor.mykj.Adapter.ListViewItems.LuGeneralItemViewHolde;
import com.jalvidor.mykj.Adapter.LuSettingAdapter;
import com.jalvidor.mykj.Adapter.LuSettingItem;
import com.jalvidor.mykj.DataCenter.NetworkDevice.LuNetworkDevice;
import com.jalvidor.mykj.DataCenter.NetworkDevice.LuNetworkDeviceCenter;
import com.jalvidor.mykj.R;
import com.jalvidor.mykj.Tools.LuUtils;
import com.jalvidor.mykj.databinding.ActivityLuRootSettingBinding;
import com.smarx.notchlib.NotchScreenManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * "Device management" of a 4G router: its name, UID, model, location, state and signal, and a
 * button that removes it from the list (then back to the Network tab).
 */
public class LuRouterDeviceInfoActivity extends LuBasicActivity implements LuSettingAdapter.LuSettingAdapterCallback {
    private final String g_alias_cell = "g_alias_cell";
    private final String g_uid_cell = "g_uid_cell";
    private final String g_model_cell = "g_model_cell";
    private final String g_location_cell = "g_location_cell";
    private final String g_state_cell = "g_state_cell";
    private final String g_signal_cell = "g_signal_cell";
    private final String g_delete_cell = "g_delete_cell";
    private final String g_general_split_cell = "g_general_split_cell";

    private ActivityLuRootSettingBinding binding;
    private LuSettingAdapter mListAdapter = null;
    private final List<LuSettingItem> mDataList = new ArrayList<>();
    private final Map<String, String> mTitleMap = new HashMap<>();
    LuNetworkDevice mDevice = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        applayCustomActionBar(getString(R.string.network_router_dev_manage));
        NotchScreenManager.getInstance().setDisplayInNotch(this);
        translucentStatusBar();
        Intent intent = getIntent();
        mDevice = LuNetworkDeviceCenter.getInstance().camModelForDevID(intent.getStringExtra("devid"));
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
        mListAdapter = new LuSettingAdapter(m_context);
        mListAdapter.setInterface(this);
        binding.listview.setAdapter(mListAdapter);
        mTitleMap.put(g_alias_cell, getString(R.string.device_setting_devinfo_alias));
        mTitleMap.put(g_uid_cell, getString(R.string.device_add_did));
        mTitleMap.put(g_model_cell, getString(R.string.device_setting_devinfo_model_type));
        mTitleMap.put(g_location_cell, getString(R.string.network_router_location));
        mTitleMap.put(g_state_cell, getString(R.string.device_setting_status));
        mTitleMap.put(g_signal_cell, getString(R.string.liteos_wifi_signal));
        mTitleMap.put(g_delete_cell, getString(R.string.lu_setting_delete_device));
        reloadData();
    }

    private void reloadData() {
        mDataList.clear();
        if (mDevice != null) {
            mDataList.add(new LuSettingItem(17, g_general_split_cell));
            mDataList.add(new LuSettingItem(0, g_alias_cell, 3002));
            mDataList.add(new LuSettingItem(0, g_uid_cell, 3001));
            mDataList.add(new LuSettingItem(0, g_model_cell, 3001));
            mDataList.add(new LuSettingItem(0, g_location_cell, 3001));
            mDataList.add(new LuSettingItem(0, g_state_cell, 3001));
            mDataList.add(new LuSettingItem(0, g_signal_cell, 3003));
            mDataList.add(new LuSettingItem(17, g_general_split_cell));
            mDataList.add(new LuSettingItem(7, g_delete_cell, false));
        }
        mListAdapter.setDataList(mDataList);
    }

    /** Type 0 is the R4AB, 1 the R4GB, as on the add page. */
    static String modelName(int type) {
        return type == 1 ? "R4GB" : (type == 0 ? "R4AB" : String.valueOf(type));
    }

    @Override
    public Object createHolder(int position, View view) {
        LuSettingItem item = mDataList.get(position);
        if (item.celltype == 0) {
            LuGeneralItemViewHolde holder = new LuGeneralItemViewHolde(m_context, view, item.cardType);
            holder.arrowImageView.setVisibility(View.GONE);
            return holder;
        } else if (item.celltype == 7) {
            LuCornerButtonItemViewHolde holder = new LuCornerButtonItemViewHolde(view);
            holder.confirmButton.setOnClickListener(v -> removeDeviceAlert());
            return holder;
        }
        return null;
    }

    @Override
    public void updateHolder(int position, Object holder) {
        if (holder == null) {
            return;
        }
        LuSettingItem item = mDataList.get(position);
        if (item.celltype == 7) {
            ((LuCornerButtonItemViewHolde) holder).confirmButton.setText(mTitleMap.get(item.cellid));
            return;
        }
        LuGeneralItemViewHolde cell = (LuGeneralItemViewHolde) holder;
        cell.titleTextView.setText(mTitleMap.get(item.cellid));
        String detail = "";
        switch (item.cellid) {
            case g_alias_cell:
                detail = mDevice.camAlias;
                break;
            case g_uid_cell:
                detail = mDevice.devId;
                break;
            case g_model_cell:
                detail = modelName(mDevice.type);
                break;
            case g_location_cell:
                detail = mDevice.location;
                break;
            case g_state_cell:
                detail = getString(mDevice.isOnline ? R.string.global_online : R.string.global_offline);
                break;
            case g_signal_cell:
                detail = mDevice.getSignal().isEmpty() ? "" : String.format(Locale.ENGLISH, "%s dBm", mDevice.getSignal());
                break;
        }
        cell.detailTextView.setText(detail);
    }

    void removeDeviceAlert() {
        String message = String.format(Locale.ENGLISH, "%s %s(%s)？", getString(R.string.lu_setting_delete_device_tip), mDevice.camAlias, mDevice.devId);
        LuUtils.showConfirmDialog(m_context, getString(R.string.global_tip), message, new LuUtils.LuConfirmDialogInterface() {
            @Override
            public void didClickedOK() {
                LuNetworkDeviceCenter.getInstance().deleteDevice(mDevice);
                showMessage(m_context, R.string.lu_setting_delete_device_ok);
                if (TabbarMainActivity.g_TabbarMainActivity != null) {
                    TabbarMainActivity.g_TabbarMainActivity.showNetworkDeviceListFragment(false);
                }
                gotoRootActivity(TabbarMainActivity.class);
            }

            @Override
            public void didClickedCancel() {
            }
        });
    }
}
