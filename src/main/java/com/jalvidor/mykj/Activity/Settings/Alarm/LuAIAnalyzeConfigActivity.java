/*
 * Shows and edits one channel's PIR detection settings as a settings list, and saves them together
 * with the people-detection setting. onCreate takes the PIR and people-detect models from
 * mCamModel and builds the adapter and rows. The first onResume shows a loading dialog and sends
 * GET requests through DevicesManage.cmd902. Replies come in through
 * didReceiveNotificationForName: a PirDetect notice refreshes the list, and a ResponseStatus for
 * the PIRDetect URL ends a save. The switch row and the sensitivity dialog change only the local
 * models, and willEnterEditMode sends those models with PUT requests.
 */
package com.jalvidor.mykj.Activity.Settings.Alarm;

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
import com.jalvidor.mykj.DataCenter.Setting.AlarmConfig.hivideo_PIRDetectInfoModel;
import com.jalvidor.mykj.DataCenter.Setting.AlarmConfig.hivideo_PeopleDetectInfoModel;
import com.jalvidor.mykj.R;
import com.jalvidor.mykj.Tools.LuLog;
import com.jalvidor.mykj.Tools.LuUtils;
import com.jalvidor.mykj.View.LuActionBar;
import com.jalvidor.mykj.View.LuChoiseItemDialog;
import com.jalvidor.mykj.databinding.ActivityLuRootSettingBinding;
import com.smarx.notchlib.NotchScreenManager;

import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class LuAIAnalyzeConfigActivity extends TCGLOBAL_BasicSettingActivity implements LuSettingAdapter.LuSettingAdapterCallback, LuDataCenter.LuDataCenterInterface {
    /**
     * Cell ids serve as keys into mTitleMap and as the switcher button's tag, so createHolder,
     * updateHolder and itemClickedAction all match rows by these strings.
     */
    private final String g_enable_cell = "g_enable_cell";
    private final String g_sensitivity_cell = "g_sensitivity_cell";
    private ActivityLuRootSettingBinding binding;
    /**
     * Both models are shared with mCamModel by reference. pirDetectModel is read again on each
     * PirDetect notice, while peopleDetectModel keeps the reference taken in onCreate.
     */
    hivideo_PeopleDetectInfoModel peopleDetectModel;
    hivideo_PIRDetectInfoModel pirDetectModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        applayCustomActionBar(getString(R.string.device_setting_ai_analyze));
        ((LuActionBar) mActionBar).setNormalRightBtnSrc(R.mipmap.setting_save);
        NotchScreenManager.getInstance().setDisplayInNotch(this);
        translucentStatusBar();

        // Read before setupSubviews so that the first reloadData can already decide whether to
        // show the sensitivity row.
        pirDetectModel = mCamModel.pirDetectModel;
        peopleDetectModel = mCamModel.peopleDetectModel;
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
        // The data-center callback is set again on every resume, but the device query and its
        // loading dialog run only the first time, so coming back to this screen does not reload
        // from the device.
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
        // Cleared before going back, pairing with the registration in onResume.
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
        // Titles are filled before reloadData so that rows bound by the adapter find their text in
        // mTitleMap.
        initTitleMap();
        reloadData();
    }

    /**
     * Rebuilds the row list. Celltype 17 rows are separators, and jalvidor builds get an extra
     * leading one. Example: jalvidor with PIR enabled gives separator, switch, sensitivity,
     * separator, which is 4 rows.
     */
    public void reloadData() {
        synchronized (mDataList) {
            mDataList.clear();

            if (LuUtils.g_current_oem == LuUtils.g_oem_jalvidor) {
                mDataList.add(new LuSettingItem(17, "g_general_split_cell", false));
            }

            mDataList.add(new LuSettingItem(1, g_enable_cell, true));
            // A null model or a disabled PIR hides the sensitivity row. Example: without the
            // leading separator and with PIR on, the rows are switch, sensitivity and separator.
            // Switching PIR off and rebuilding leaves two rows.
            if (pirDetectModel != null && pirDetectModel.enable()) {
                mDataList.add(new LuSettingItem(0, g_sensitivity_cell, true));
            }

            mDataList.add(new LuSettingItem(17, "g_general_split_cell", false));
            mListAdapter.setDataList(mDataList);
        }
    }

    public void initTitleMap() {
        mTitleMap.put(g_enable_cell, getString(R.string.device_setting_pir_detect));
        mTitleMap.put(g_sensitivity_cell, getString(R.string.device_setting_pir_detect_distance));
    }

    public void loadDeviceInfo() {
        // Each request is an HTTP-style request line for channelID; channel 1 gives GET
        // /Pictures/1/PIRDetect HTTP/1.1. Only PirDetect and ResponseStatus notices are acted on
        // in this class.
        DevicesManage.getInstance().cmd902(mCamModel.devId, String.format(Locale.ENGLISH, "GET /Pictures/%d/PeopleDetectV1 HTTP/1.1", channelID), "");
        DevicesManage.getInstance().cmd902(mCamModel.devId, String.format(Locale.ENGLISH, "GET /Pictures/%d/PIRDetect HTTP/1.1", channelID), "");
    }

    @Override
    public void didReceiveNotificationForName(String name, String devId, JSONObject capacity) {
        if (!devId.equals(mCamModel.devId)) {
            return;
        }

        LuLog.d(TAG, "name: " + name + " capacity: " + capacity);
        if (name.equals("PirDetect")) {
            // The reference is read from mCamModel again rather than kept, so the list shows the
            // PIR model that mCamModel holds when the notice arrives.
            pirDetectModel = mCamModel.pirDetectModel;
            mDialog.close();
            reloadData();
        }

        if (name.equals("ResponseStatus")) {
            try {
                // The nested capacity object must hold requestURL and statusCode. If either is
                // missing, the JSONException is logged and the loading dialog stays open.
                capacity = capacity.getJSONObject("capacity");
                String requestURL = capacity.getString("requestURL");
                String statusCode = capacity.getString("statusCode");
                // This matches only the PIRDetect save. /Pictures/1/PIRDetect passes, but
                // /Pictures/1/PeopleDetectV1 from the same save does not, so each save shows one
                // message.
                if (requestURL.startsWith("/Pictures") && requestURL.endsWith("/PIRDetect")) {
                    mDialog.close();
                    // Success is the string 0; any other status, numeric or not, reports failure.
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
        if (item.celltype == 0) {
            return new LuGeneralItemViewHolde(m_context, row);
        } else if (item.celltype == 1) {
            LuSwitcherItemViewHolde holde = new LuSwitcherItemViewHolde(m_context, row);

            holde.switcherButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The cell id comes from the tag that updateHolder sets, and the new state is
                    // the opposite of what the switch shows now. Only the local model changes
                    // here. reloadData then adds or removes the sensitivity row.
                    String cellid = (String) v.getTag();
                    boolean on = !holde.getOn();
                    switch (cellid) {
                        case g_enable_cell:
                            pirDetectModel.setEnable(on);
                            break;
                    }
                    reloadData();
                }
            });
            return holde;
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
            // The detail text is cleared first, so it stays empty until PIR config info has
            // arrived.
            holde.detailTextView.setText("");
            holde.showBottomLine(item.bHasBottomLine);
            holde.titleTextView.setText(mTitleMap.get(item.cellid));

            if (pirDetectModel != null && pirDetectModel.configInfo != null) {
                switch (item.cellid) {
                    case g_sensitivity_cell:
                        // sensitive() is used as an index into sensitiveArr, so it must lie
                        // between 0 and the list size minus one.
                        holde.detailTextView.setText(pirDetectModel.sensitiveArr.get(pirDetectModel.sensitive()));
                        break;
                }
            }
        } else if (item.celltype == 1) {
            LuSwitcherItemViewHolde holde = (LuSwitcherItemViewHolde) object;
            holde.titleTextView.setText(mTitleMap.get(item.cellid));
            holde.showBottomLine(item.bHasBottomLine);
            holde.switcherButton.setTag(item.cellid);

            if (pirDetectModel != null && pirDetectModel.configInfo != null) {
                switch (item.cellid) {
                    case g_enable_cell:
                        holde.setOn(pirDetectModel.enable());
                        break;
                }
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
            case g_sensitivity_cell:
            {
                final List<String> sensitiveArr = pirDetectModel.sensitiveArr;
                // The current label is looked up by index, and the dialog returns an index that
                // setSensitive stores as is. notifyDataSetChanged redraws the detail text without
                // rebuilding the rows.
                String describe = pirDetectModel.sensitiveArr.get(pirDetectModel.sensitive());
                LuChoiseItemDialog dialog = new LuChoiseItemDialog.Builder(m_context, mTitleMap.get(item.cellid), sensitiveArr, describe).create();
                dialog.setInterface(new LuChoiseItemDialog.LuChoiseItemDialogCallback() {
                    @Override
                    public void didSelectItem(int requestCode, int selectedIndex) {
                        pirDetectModel.setSensitive(selectedIndex);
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
        // isSave is not read, so every call shows a loading dialog and sends the PIRDetect PUT.
        mDialog.showLoad(m_context, null, 0, -1, null);
        if (!pirDetectModel.enable()) {
            // 关闭PIR检测的情况下，将人形检测也关闭
            peopleDetectModel.setEnable(false);
            // The people-detect PUT goes out before the PIR one. Its reply does not close the
            // dialog, which waits for the PIRDetect status.
            String cmd = String.format(Locale.ENGLISH, "PUT /Pictures/%d/PeopleDetectV1 HTTP/1.1", channelID);
            // The body follows the request line after a blank line made of two CRLFs, in the shape
            // of an HTTP request.
            cmd += "\r\n\r\n" + peopleDetectModel.saveParam();
            DevicesManage.getInstance().cmd902(mCamModel.devId, cmd, "");
        }
        String cmd = String.format(Locale.ENGLISH, "PUT /Pictures/%d/PIRDetect HTTP/1.1", channelID);
        cmd += "\r\n\r\n" + pirDetectModel.saveParam();
        DevicesManage.getInstance().cmd902(mCamModel.devId, cmd, "");
    }

    @Override
    public void onLuDialogManuleCancel(int requestCode) {
        // Cancelling the load by hand leaves the screen through willReturnBack, which also clears
        // the data-center callback.
        willReturnBack();
    }
}
