package com.jalvidor.mykj.Activity.Settings;

import android.os.Bundle;
import android.view.View;
import android.widget.SeekBar;

import androidx.viewbinding.ViewBinding;

import com.echosoft.gcd10000.core.global.DevicesManage;
import com.jalvidor.mykj.Adapter.ListViewItems.LuGeneralItemViewHolde;
import com.jalvidor.mykj.Adapter.ListViewItems.LuSliderItemViewHolde;
import com.jalvidor.mykj.Adapter.LuSettingAdapter;
import com.jalvidor.mykj.Adapter.LuSettingItem;
import com.jalvidor.mykj.DataCenter.LuDataCenter;
import com.jalvidor.mykj.DataCenter.Setting.hivideo_PowerManageModel;
import com.jalvidor.mykj.R;
import com.jalvidor.mykj.Tools.LuLog;
import com.jalvidor.mykj.View.LuActionBar;
import com.jalvidor.mykj.View.LuChoiseItemDialog;
import com.jalvidor.mykj.databinding.ActivityLuRootSettingBinding;
import com.smarx.notchlib.NotchScreenManager;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Battery and power of a low-power camera (GET/PUT /System/PowerConfig through
 * hivideo_PowerManageModel): battery level and charging state, supply type, work mode (always-on or
 * power saving) and the battery level that starts power saving. Save is the action-bar button.
 */
public class LuPowerManageActivity extends TCGLOBAL_BasicSettingActivity
        implements LuSettingAdapter.LuSettingAdapterCallback, LuDataCenter.LuDataCenterInterface {
    final private String g_current_power_cell = "g_current_power_cell";
    final private String g_power_status_cell = "g_power_status_cell";
    final private String g_supply_type_cell = "g_supply_type_cell";
    final private String g_work_mode_cell = "g_work_mode_cell";
    final private String g_saving_trigger_cell = "g_saving_trigger_cell";

    private ActivityLuRootSettingBinding binding;
    hivideo_PowerManageModel powerManageModel;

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
        applayCustomActionBar(getString(R.string.device_setting_power_manage));
        ((LuActionBar) mActionBar).setNormalRightBtnSrc(R.mipmap.setting_save);
        NotchScreenManager.getInstance().setDisplayInNotch(this);
        translucentStatusBar();
        powerManageModel = mCamModel.powerManageModel;
        setupSubviews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        LuDataCenter.getInstance().setInterface(this);
        if (mIsFirstAppear) {
            mIsFirstAppear = false;
            mDialog.showLoad(m_context, this, 0, -1, null, true);
            DevicesManage.getInstance().cmd902(mCamModel.devId, "GET /System/PowerConfig", "");
        }
    }

    @Override
    public void willReturnBack() {
        LuDataCenter.getInstance().setInterface(null);
        super.willReturnBack();
    }

    @Override
    public void setupSubviews() {
        super.setupSubviews();
        mListAdapter = new LuSettingAdapter(m_context);
        mListAdapter.setInterface(this);
        binding.listview.setAdapter(mListAdapter);
        binding.listview.setOnItemClickListener((parent, view, position, id) -> itemClickedAction(position));
        mTitleMap.put(g_current_power_cell, getString(R.string.power_manage_current_power));
        mTitleMap.put(g_power_status_cell, getString(R.string.power_manage_power_status));
        mTitleMap.put(g_supply_type_cell, getString(R.string.power_manage_supply_type));
        mTitleMap.put(g_work_mode_cell, getString(R.string.power_manage_work_mode));
        mTitleMap.put(g_saving_trigger_cell, getString(R.string.power_manage_power_saving_saver));
        reloadData();
    }

    public void reloadData() {
        synchronized (mDataList) {
            mDataList.clear();
            mDataList.add(new LuSettingItem(17, g_general_split_cell, false));
            if (powerManageModel != null) {
                mDataList.add(new LuSettingItem(0, g_current_power_cell, true));
                mDataList.add(new LuSettingItem(0, g_power_status_cell, true));
                mDataList.add(new LuSettingItem(0, g_supply_type_cell, false));
                mDataList.add(new LuSettingItem(17, g_general_split_cell, false));
                mDataList.add(new LuSettingItem(0, g_work_mode_cell, true));
                // The trigger level only matters in power-saving mode.
                if (powerManageModel.powerSaving()) {
                    mDataList.add(new LuSettingItem(2, g_saving_trigger_cell, false));
                }
            }
            mListAdapter.setDataList(mDataList);
        }
    }

    @Override
    public void didReceiveNotificationForName(String name, String devid, JSONObject capacity) {
        if (!devid.equals(mCamModel.devId)) {
            return;
        }
        LuLog.d(TAG, "name: " + name);
        if (name.equals("PowerConfig")) {
            runOnUiThread(() -> {
                mDialog.close();
                powerManageModel = mCamModel.powerManageModel;
                reloadData();
            });
        } else if (name.equals("ResponseStatus")) {
            try {
                JSONObject jsonObject = capacity.getJSONObject("capacity");
                String requestURL = jsonObject.getString("requestURL");
                String statusCode = jsonObject.getString("statusCode");
                if (requestURL.startsWith("/System/PowerConfig")) {
                    runOnUiThread(() -> {
                        mDialog.close();
                        showMessage(m_context, statusCode.equals("0") ? R.string.global_save_succeed : R.string.global_save_failed);
                    });
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    void itemClickedAction(int position) {
        LuSettingItem item = mDataList.get(position);
        if (powerManageModel == null) {
            return;
        }
        if (item.cellid.equals(g_supply_type_cell)) {
            List<String> items = powerManageModel.supplyTypeArr;
            LuChoiseItemDialog dialog = new LuChoiseItemDialog.Builder(m_context, mTitleMap.get(item.cellid), items,
                    items.get(powerManageModel.supplyType())).create();
            dialog.setInterface((dialogID, index) -> {
                powerManageModel.setSupplyType(index);
                mListAdapter.notifyDataSetChanged();
            });
            dialog.show();
        } else if (item.cellid.equals(g_work_mode_cell)) {
            // Index 0 is always-on (AOV), index 1 power saving.
            List<String> items = Arrays.asList(getString(R.string.power_manage_work_mode_aov), getString(R.string.power_manage_work_mode_saving));
            LuChoiseItemDialog dialog = new LuChoiseItemDialog.Builder(m_context, mTitleMap.get(item.cellid), items,
                    items.get(powerManageModel.powerSaving() ? 1 : 0)).create();
            dialog.setInterface((dialogID, index) -> {
                powerManageModel.setPowerSaving(index == 1);
                reloadData();
            });
            dialog.show();
        }
    }

    @Override
    public Object createHolder(int position, View view) {
        LuSettingItem item = mDataList.get(position);
        if (item.celltype == 0) {
            return new LuGeneralItemViewHolde(m_context, view);
        } else if (item.celltype == 2) {
            final LuSliderItemViewHolde holder = new LuSliderItemViewHolde(m_context, view);
            holder.seekbar.setMax(100);
            holder.seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    holder.valueTextView.setText(String.format(Locale.ENGLISH, "%d%%", progress));
                    if (fromUser) {
                        powerManageModel.setPowerSavingTrigger(progress);
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });
            return holder;
        }
        return null;
    }

    @Override
    public void updateHolder(int position, Object holder) {
        if (holder == null || powerManageModel == null) {
            return;
        }
        LuSettingItem item = mDataList.get(position);
        if (item.celltype == 0) {
            LuGeneralItemViewHolde cell = (LuGeneralItemViewHolde) holder;
            cell.titleTextView.setText(mTitleMap.get(item.cellid));
            cell.showBottomLine(item.bHasBottomLine);
            switch (item.cellid) {
                case g_current_power_cell:
                    cell.detailTextView.setText(String.format(Locale.ENGLISH, "%d%%", powerManageModel.currentPower()));
                    break;
                case g_power_status_cell:
                    cell.detailTextView.setText(powerManageModel.powerStatus());
                    break;
                case g_supply_type_cell:
                    cell.detailTextView.setText(powerManageModel.supplyTypeArr.get(powerManageModel.supplyType()));
                    break;
                case g_work_mode_cell:
                    cell.detailTextView.setText(powerManageModel.powerSaving() ? R.string.power_manage_work_mode_saving : R.string.power_manage_work_mode_aov);
                    break;
            }
        } else if (item.celltype == 2) {
            LuSliderItemViewHolde cell = (LuSliderItemViewHolde) holder;
            cell.titleTextView.setText(mTitleMap.get(item.cellid));
            cell.showBottomLine(item.bHasBottomLine);
            cell.seekbar.setProgress(powerManageModel.powerSavingTrigger());
            cell.valueTextView.setText(String.format(Locale.ENGLISH, "%d%%", powerManageModel.powerSavingTrigger()));
        }
    }

    /** The action-bar save button. */
    @Override
    public void willEnterEditMode(boolean inEdit) {
        if (powerManageModel == null) {
            return;
        }
        mDialog.showLoad(m_context, null, 0, -1, null);
        String cmd = "PUT /System/PowerConfig\r\n\r\n" + powerManageModel.saveParam();
        DevicesManage.getInstance().cmd902(mCamModel.devId, cmd, "");
    }

    @Override
    public void onLuDialogManuleCancel(int dialogID) {
        willReturnBack();
    }
}
