/*
 * Shows and edits how many pictures a device takes on an alarm, as a one-row settings list with a
 * save button. A new hivideo_AlarmCaptureModel starts empty, and the first onResume sends GET
 * /Snapshot/Config. The SnapshotConfig notice fills the model from its xml and capacity fields and
 * refreshes the list. Choosing a count in the dialog changes only the model. willEnterEditMode
 * then sends the whole config with PUT, and its ResponseStatus reply closes the loading dialog and
 * reports the result.
 */
package com.jalvidor.mykj.Activity.Settings.Alarm;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import androidx.viewbinding.ViewBinding;

import com.echosoft.gcd10000.core.global.DevicesManage;
import com.jalvidor.mykj.Activity.Settings.TCGLOBAL_BasicSettingActivity;
import com.jalvidor.mykj.Adapter.ListViewItems.LuGeneralItemViewHolde;
import com.jalvidor.mykj.Adapter.LuSettingAdapter;
import com.jalvidor.mykj.Adapter.LuSettingItem;
import com.jalvidor.mykj.DataCenter.LuDataCenter;
import com.jalvidor.mykj.DataCenter.Setting.AlarmConfig.hivideo_AlarmCaptureModel;
import com.jalvidor.mykj.R;
import com.jalvidor.mykj.Tools.LuLog;
import com.jalvidor.mykj.Tools.LuUtils;
import com.jalvidor.mykj.View.LuActionBar;
import com.jalvidor.mykj.View.LuChoiseItemDialog;
import com.jalvidor.mykj.databinding.ActivityLuRootSettingBinding;
import com.smarx.notchlib.NotchScreenManager;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class LuAlarmCaptureActivity extends TCGLOBAL_BasicSettingActivity implements LuSettingAdapter.LuSettingAdapterCallback, LuDataCenter.LuDataCenterInterface {
    private final String g_capture_count_cell = "g_capture_count_cell";

    /**
     * Created by this activity rather than taken from mCamModel, so it holds config only after a
     * SnapshotConfig notice for this device.
     */
    hivideo_AlarmCaptureModel captureModel;
    private ActivityLuRootSettingBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        applayCustomActionBar(getString(R.string.device_setting_alarm_snap));
        ((LuActionBar) mActionBar).setNormalRightBtnSrc(R.mipmap.setting_save);
        NotchScreenManager.getInstance().setDisplayInNotch(this);
        translucentStatusBar();
        // Must exist before setupSubviews, because updateHolder reads its configInfo.
        captureModel = new hivideo_AlarmCaptureModel(m_context);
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
    protected void onResume() {
        super.onResume();
        LuDataCenter.getInstance().setInterface(this);
        // The callback is registered on each resume, but the device query and the loading dialog
        // run only the first time.
        if (mIsFirstAppear) {
            mIsFirstAppear = false;
            mDialog.showLoad(m_context, this, 0, -1, null, true);
            loadDeviceInfo();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void willReturnBack() {
        // Cleared before leaving, pairing with the registration in onResume.
        LuDataCenter.getInstance().setInterface(null);
        super.willReturnBack();
    }

    @Override
    public void setupSubviews() {
        super.setupSubviews();
        mListAdapter = new LuSettingAdapter(m_context);
        mListAdapter.setInterface(this);
        binding.listview.setAdapter(mListAdapter);
        binding.listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                itemClickedAction(position);
            }
        });
        // Titles are set before reloadData so that bound rows find their text.
        initTitleMap();
        reloadData();
    }

    public void reloadData() {
        synchronized (mDataList) {
            mDataList.clear();

            if (LuUtils.g_current_oem == LuUtils.g_oem_jalvidor) {
                mDataList.add(new LuSettingItem(17, "g_general_split_cell", false));
            }

            mDataList.add(new LuSettingItem(0, g_capture_count_cell, true));
            mDataList.add(new LuSettingItem(17, "g_general_split_cell", false));
            mListAdapter.setDataList(mDataList);
        }
    }

    public void initTitleMap() {
        mTitleMap.put(g_capture_count_cell, getString(R.string.device_setting_alarm_snap_count));
    }

    public void loadDeviceInfo() {
        // The reply is handled as a SnapshotConfig notice in didReceiveNotificationForName.
        DevicesManage.getInstance().cmd902(mCamModel.devId, "GET /Snapshot/Config", "");
    }

    @Override
    public void didReceiveNotificationForName(String name, String devId, JSONObject capacity) {
        if (!devId.equals(mCamModel.devId)) {
            return;
        }

        LuLog.d(TAG, "name: " + name + " capacity: " + capacity);
        if (name.equals("SnapshotConfig")) {
            try {
                // Both the raw xml string and the parsed capacity object go to the model. If
                // either key is missing, the exception is logged and setConfigInfo is not called.
                String xmlString = capacity.getString("xml");
                JSONObject jsonObject = capacity.getJSONObject("capacity");
                captureModel.setConfigInfo(xmlString, jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The dialog closes and the list reloads even when parsing failed, so a reply always
            // ends the loading state.
            mDialog.close();
            reloadData();
        }

        if (name.equals("ResponseStatus")) {
            try {
                capacity = capacity.getJSONObject("capacity");
                String requestURL = capacity.getString("requestURL");
                String statusCode = capacity.getString("statusCode");
                // Any URL that starts with /Snapshot/Config counts as the reply to this screen's
                // save. A status of the string 0 means success; anything else means failure.
                if (requestURL.startsWith("/Snapshot/Config")) {
                    mDialog.close();
                    if (statusCode.equals("0")) {
                        showMessage(m_context, R.string.global_save_succeed);
                    } else {
                        showMessage(m_context, R.string.global_save_failed);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    // 要求在本函数中创建holder，并返回holder
    public Object createHolder(int position, View row) {
        LuSettingItem item = mDataList.get(position);
        // Only general rows get a holder. Separators get null, and updateHolder then skips them.
        if (item.celltype == 0) {
            return new LuGeneralItemViewHolde(m_context, row);
        }
        return null;
    }

    @Override
    // 要求在本函数中更新holder
    public void updateHolder(int position, Object object) {
        if (object == null) {
            return;
        }
        LuSettingItem item = mDataList.get(position);
        if (item == null) {
            return;
        }

        if (item.celltype == 0) {
            LuGeneralItemViewHolde holde = (LuGeneralItemViewHolde) object;
            holde.detailTextView.setText("");
            holde.showBottomLine(item.bHasBottomLine);
            holde.titleTextView.setText(mTitleMap.get(item.cellid));
            // Until config arrives, the row shows its title with an empty detail.
            if (captureModel.configInfo == null) return;
            switch (item.cellid) {
                case g_capture_count_cell:
                    holde.detailTextView.setText(captureModel.captureCount() + "");
                    break;
            }
        }
    }

    public void itemClickedAction(int position) {
        LuSettingItem item = mDataList.get(position);
        if (item == null) {
            return;
        }

        switch (item.cellid) {
            // 弹出单选框
            case g_capture_count_cell: {
                // The dialog lists the strings in captureCountArr and marks the current count,
                // given as text so it can match an entry.
                final List<String> describArr = captureModel.captureCountArr;
                String describe = captureModel.captureCount() + "";
                LuChoiseItemDialog dialog = new LuChoiseItemDialog.Builder(m_context, mTitleMap.get(item.cellid), describArr, describe).create();
                // The selected entry is parsed back into an integer, so every entry must be a
                // decimal integer string. With entries 1, 2 and 3, index 2 stores a count of 3.
                // Only the list is redrawn; nothing is sent yet.
                dialog.setInterface(new LuChoiseItemDialog.LuChoiseItemDialogCallback() {
                    @Override
                    public void didSelectItem(int requestCode, int selectedIndex) {
                        // 抓拍张数改变
                        captureModel.setCaptureCount(Integer.valueOf(describArr.get(selectedIndex)));
                        mListAdapter.notifyDataSetChanged();
                    }
                });
                dialog.show();
            }
            break;
        }
    }

    @Override
    // 从编辑模式返回时调用，并告知外界是编辑保存，还是取消
    public void willEnterEditMode(boolean isSave) {
        hideKeyboard();
        mDialog.showLoad(m_context, null, 0, -1, null);
        // The body follows the request line after a blank line of two CRLFs and holds the whole
        // config from saveParam. isSave is not read, so every call saves.
        String cmd = "PUT /Snapshot/Config\r\n\r\n" + captureModel.saveParam();
        DevicesManage.getInstance().cmd902(mCamModel.devId, cmd, "");
    }

    @Override
    public void onLuDialogManuleCancel(int requestCode) {
        // Cancelling the first loading dialog by hand leaves the screen and clears the data-center
        // callback.
        willReturnBack();
    }
}
