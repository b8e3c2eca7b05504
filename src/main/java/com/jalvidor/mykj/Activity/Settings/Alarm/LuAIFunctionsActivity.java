/*
 * Shows an AI settings list whose only entry opens the cry-detection settings for the same device.
 * setupSubviews binds the adapter to the list view and fills in titles, and reloadData builds the
 * rows. The adapter then calls back into createHolder and updateHolder to draw those rows. Clicks
 * go to itemClickedAction, which passes the device id on to LuCryDetectConfigActivity. Nothing is
 * loaded from or saved to the device here.
 */
package com.jalvidor.mykj.Activity.Settings.Alarm;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import androidx.viewbinding.ViewBinding;

import com.jalvidor.mykj.Activity.Settings.TCGLOBAL_BasicSettingActivity;
import com.jalvidor.mykj.Adapter.ListViewItems.LuGeneralItemViewHolde;
import com.jalvidor.mykj.Adapter.LuSettingAdapter;
import com.jalvidor.mykj.Adapter.LuSettingItem;
import com.jalvidor.mykj.R;
import com.jalvidor.mykj.Tools.LuUtils;
import com.jalvidor.mykj.databinding.ActivityLuRootSettingBinding;
import com.smarx.notchlib.NotchScreenManager;

public class LuAIFunctionsActivity extends TCGLOBAL_BasicSettingActivity implements LuSettingAdapter.LuSettingAdapterCallback {
    /**
     * Used both as the title key in mTitleMap and as the id matched on click.
     */
    private final String g_cry_detect_cell = "g_cry_detect_cell";
    private ActivityLuRootSettingBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        applayCustomActionBar(getString(R.string.device_setting_ai));
        NotchScreenManager.getInstance().setDisplayInNotch(this);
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
        // Titles go in before reloadData so that the first bound row already has its title.
        initTitleMap();
        reloadData();
    }

    public void reloadData() {
        synchronized (mDataList) {
            mDataList.clear();
            // jalvidor builds get an extra leading separator row, which is celltype 17.
            if (LuUtils.g_current_oem == LuUtils.g_oem_jalvidor) {
                mDataList.add(new LuSettingItem(17, "g_general_split_cell", false));
            }
            // A general row whose detail text is left empty; it only leads to the next screen.
            mDataList.add(new LuSettingItem(0, g_cry_detect_cell, true));
            mDataList.add(new LuSettingItem(17, "g_general_split_cell", false));
            mListAdapter.setDataList(mDataList);
        }
    }

    public void initTitleMap() {
        mTitleMap.put(g_cry_detect_cell, getString(R.string.device_setting_ai_cry));
    }

    @Override
    // 要求在本函数中创建holder，并返回holder
    public Object createHolder(int position, View row) {
        LuSettingItem item = mDataList.get(position);
        if (item.celltype == 0) {
            return new LuGeneralItemViewHolde(m_context, row);
        }
        // Separator rows get no holder, and updateHolder then skips them because the holder is
        // null.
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
            // The detail text is blank for every row; only the title and the bottom line are set.
            holde.detailTextView.setText("");
            holde.showBottomLine(item.bHasBottomLine);
            holde.titleTextView.setText(mTitleMap.get(item.cellid));

            switch (item.cellid) {
                case g_cry_detect_cell:
                    break;
            }
        }
    }

    public void itemClickedAction(int position) {
        LuSettingItem item = mDataList.get(position);
        if (item == null) {
            return;
        }

        // A click on the cry-detect row starts the next activity with the device id under the key
        // devid. Clicks on separators do nothing.
        if (item.cellid.equals(g_cry_detect_cell)) {
            Bundle bundle = new Bundle();
            bundle.putString("devid", mCamModel.devId);
            LuUtils.gotoActivity(m_context, LuCryDetectConfigActivity.class, bundle);
        }
    }
}
