/*
 * Shows the cry and scream detection settings as a list and sends edits back to the device. The
 * model is the camera model's cryDetectModel. On the first resume a GET is sent, and when the
 * CryScreamDetect notification arrives the field is read again from the camera model and the rows
 * are rebuilt; this screen does not parse the reply itself. The model can be null or hold no
 * configInfo, so row building, drawing, switching and saving each check it first. Saving sends the
 * serialized model as a PUT, and the matching ResponseStatus reply closes the dialog and reports
 * the result.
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
import com.jalvidor.mykj.DataCenter.Setting.AlarmConfig.hivideo_CryDetectInfoModel;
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

public class LuCryDetectConfigActivity extends TCGLOBAL_BasicSettingActivity implements LuSettingAdapter.LuSettingAdapterCallback, LuDataCenter.LuDataCenterInterface
{
    private ActivityLuRootSettingBinding binding;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        applayCustomActionBar(getString(R.string.device_setting_ai_cry));
        ((LuActionBar)mActionBar).setNormalRightBtnSrc(R.mipmap.setting_save);
        NotchScreenManager.getInstance().setDisplayInNotch(this);
        translucentStatusBar();

        // May still be null or empty here; the real values are taken again once the device
        // replies.
        cryDetectModel = mCamModel.cryDetectModel;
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

        // Unlike the audio alarm screen, later resumes neither requery nor redraw.
        if(mIsFirstAppear) {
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
        LuDataCenter.getInstance().setInterface(null);
        super.willReturnBack();
    }

    //---------------------------------------------------------------------------

    private final String g_motion_enable_cell = "g_motion_enable_cell";
    private final String g_motion_sensitivity_cell = "g_motion_sensitivity_cell";

    hivideo_CryDetectInfoModel cryDetectModel;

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

        initTitleMap();
        reloadData();
    }

    /**
     * Rows are split, enable switch, the sensitivity row only when the model exists and is
     * enabled, then split. That gives 4 rows when enabled and 3 otherwise, including while the
     * model is null.
     */
    public void reloadData() {


        synchronized (mDataList) {
            mDataList.clear();

            mDataList.add(new LuSettingItem(17, "g_general_split_cell", false));
            mDataList.add(new LuSettingItem(1, g_motion_enable_cell, true));
            if (cryDetectModel!=null && cryDetectModel.enable()){
                mDataList.add(new LuSettingItem(0, g_motion_sensitivity_cell, true));
            }
            mDataList.add(new LuSettingItem(17, "g_general_split_cell", false));


            mListAdapter.setDataList(mDataList);
        }
    }

    public void initTitleMap()
    {
        mTitleMap.put(g_motion_enable_cell, getString(R.string.device_setting_ai_cry));
        mTitleMap.put(g_motion_sensitivity_cell, getString(R.string.device_setting_alarm_sensitivity));
    }

    public void loadDeviceInfo() {
        DevicesManage.getInstance().cmd902(mCamModel.devId, "GET /AI/CryScreamDetect", "");
    }

    @Override
    public void didReceiveNotificationForName(String name, String nodeID, JSONObject capacity) {
        if (!nodeID.equals(mCamModel.devId)) {
            return;
        }

        LuLog.d(TAG, "name: " + name + " capacity: " + capacity);

        if (name.equals("CryScreamDetect")) {
            // Re-reads the reference because the camera model's field can be filled or replaced
            // after onCreate took its copy.
            cryDetectModel = mCamModel.cryDetectModel;

            mDialog.close();
            reloadData();
        } else if (name.equals("ResponseStatus")) {
            try {
                JSONObject cap = capacity.getJSONObject("capacity");
                String requestURL = cap.getString("requestURL");
                String statusCode = cap.getString("statusCode");

                // startsWith covers any reply whose URL begins with the cry detection path,
                // whether it answers the GET or the PUT.
                if (requestURL.startsWith("/AI/CryScreamDetect")) {
                    mDialog.close();
                    // "unsupport" shows an OK-only tip whose OK leaves the screen. "0" counts as
                    // saved, and any other code counts as failed.
                    if (statusCode.equals("unsupport")) {
                        LuUtils.showOnlyOKDialog(m_context, getString(R.string.global_tip), getString(R.string.global_notsupport), new LuUtils.LuConfirmDialogInterface() {
                            @Override
                            public void didClickedOK() {
                                willReturnBack();
                            }

                            @Override
                            public void didClickedCancel() {
                            }
                        });
                    } else {
                        if (statusCode.equals("0")) {
                            showMessage(m_context, R.string.global_save_succeed);
                        } else {
                            showMessage(m_context, R.string.global_save_failed);
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public Object createHolder(int position, View convertView)
    {
        LuSettingItem item = mDataList.get(position);
        // Celltype 0 gets a title/detail holder and 1 a switch holder. Split rows get null, which
        // updateHolder skips.
        if (item.celltype == 0)
        {
            return new LuGeneralItemViewHolde(m_context, convertView);
        }
        else if(item.celltype == 1)
        {
            LuSwitcherItemViewHolde holder = new LuSwitcherItemViewHolde(m_context, convertView);
            holder.switcherButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tag comes from updateHolder, so the click acts on whichever row the
                    // reused holder now shows.
                    String cellid = (String)v.getTag();
                    boolean isOn = !holder.getOn();
                    switch (cellid) {
                        case g_motion_enable_cell:
                            // With no model the click changes nothing, but the rows are still
                            // rebuilt.
                            if (cryDetectModel != null)
                                cryDetectModel.setEnable(isOn);
                            break;
                    }

                    reloadData();
                }
            });

            return holder;
        }
        return null;
    }

    @Override
    public void updateHolder(int position, Object headerItemHolder)
    {
        if (headerItemHolder == null) {
            return;
        }

        LuSettingItem item = mDataList.get(position);
        if (item == null) {
            return;
        }

        if (item.celltype == 0)
        {
            LuGeneralItemViewHolde viewHolder = (LuGeneralItemViewHolde)headerItemHolder;
            // Cleared before the model check, so without configInfo a reused row shows its title
            // with an empty detail.
            viewHolder.detailTextView.setText("");

            viewHolder.showBottomLine(item.bHasBottomLine);
            viewHolder.titleTextView.setText(mTitleMap.get(item.cellid));

            if(cryDetectModel==null || cryDetectModel.configInfo==null)
                return;

            switch (item.cellid)
            {
                case g_motion_sensitivity_cell:
                    // sensitive() is an index into sensitiveArr, and the row shows the label at
                    // that index.
                    viewHolder.detailTextView.setText(cryDetectModel.sensitiveArr.get(cryDetectModel.sensitive()));
                    break;
            }
        }
        else if(item.celltype == 1)
        {
            LuSwitcherItemViewHolde viewHolde = (LuSwitcherItemViewHolde)headerItemHolder;
            viewHolde.titleTextView.setText(mTitleMap.get(item.cellid));
            viewHolde.showBottomLine(item.bHasBottomLine);
            viewHolde.switcherButton.setTag(item.cellid);

            // Without configInfo the switch keeps whatever state the holder already had.
            if(cryDetectModel==null || cryDetectModel.configInfo==null)
                return;

            switch (item.cellid) {
                case g_motion_enable_cell:
                    viewHolde.setOn(cryDetectModel.enable());
                    break;
            }
        }
    }

    public void itemClickedAction(int pos)
    {
        LuSettingItem item = mDataList.get(pos);
        if (item == null) {
            return;
        }

        switch (item.cellid)
        {
            case g_motion_sensitivity_cell:
            {
                // This row is only added when the model is non-null and enabled, so the model can
                // be used without a null check here.
                List<String> sensitivityArr = cryDetectModel.sensitiveArr;

                String currentSensitivity = cryDetectModel.sensitiveArr.get(cryDetectModel.sensitive());

                LuChoiseItemDialog dialog = new LuChoiseItemDialog.Builder(m_context, mTitleMap.get(item.cellid), sensitivityArr, currentSensitivity).create();
                dialog.setInterface(new LuChoiseItemDialog.LuChoiseItemDialogCallback()
                {
                    @Override
                    public void didSelectItem(int id, int pos)
                    {
                        // The chosen position is stored as the sensitivity index, matching how
                        // updateHolder reads it back.
                        cryDetectModel.setSensitive(pos);
                        mListAdapter.notifyDataSetChanged();
                    }
                });
                dialog.show();
                break;
            }
        }
    }

    @Override
    public void willEnterEditMode(boolean isEditMode) {
        hideKeyboard();

        // With no model there is nothing to send, so no loading dialog is shown either.
        if (cryDetectModel == null)
            return;

        mDialog.showLoad(m_context, null, 0, -1, null);

        // The request line and the serialized body are separated by a blank line.
        String capacityStr = "PUT /AI/CryScreamDetect" + "\r\n\r\n" + cryDetectModel.saveParam();
        DevicesManage.getInstance().cmd902(mCamModel.devId, capacityStr, "");
    }

    @Override
    public void onLuDialogManuleCancel(int action) {
        // Leaves the screen when the loading dialog is cancelled by hand.
        willReturnBack();
    }
}
