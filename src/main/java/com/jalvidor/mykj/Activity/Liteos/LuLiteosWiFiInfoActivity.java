/*
 * Shows the device's Wi-Fi network name and signal quality as two read-only rows bound from
 * devInfoModel. setupSubviews sets the list margins, attaches a LuSettingAdapter whose callbacks
 * are createHolder and updateHolder, fills the title map and builds the rows. When
 * didLoadDeviceInfo is called, the rows are rebuilt so they show the loaded values.
 */
package com.jalvidor.mykj.Activity.Liteos;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.jalvidor.mykj.Adapter.ListViewItems.LuGeneralItemViewHolde;
import com.jalvidor.mykj.Adapter.LuSettingAdapter;
import com.jalvidor.mykj.Adapter.LuSettingItem;
import com.jalvidor.mykj.R;
import com.jalvidor.mykj.databinding.ActivityLuRootSettingBinding;
import com.smarx.notchlib.NotchScreenManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LuLiteosWiFiInfoActivity extends LuLiteosSettingBasicActivity implements LuSettingAdapter.LuSettingAdapterCallback {

    /**
     * Package-private constants used as row ids, title-map keys and switch case labels.
     */
    static final String g_wifi_name_cell = "g_wifi_name_cell";
    static final String g_wifi_signal_cell = "g_wifi_signal_cell";
    /**
     * Separator rows use this id; it has no title entry and never gets a holder.
     */
    private final String g_general_split_cell = "g_general_split_cell";

    private ActivityLuRootSettingBinding binding;

    private LuSettingAdapter mListAdapter = null;
    private List<LuSettingItem> mDataList = new ArrayList<>();         // 列表显示的数据集合
    private Map<String, String> mTitleMap = new HashMap<>();          // 列表项标题对应id


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String titleRoot = getString(R.string.liteos_setting_wifi);
        applayCustomActionBar(titleRoot);


        NotchScreenManager.getInstance().setDisplayInNotch(this);
        translucentStatusBar();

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
    public void setupSubviews(){

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) binding.listview.getLayoutParams();
        params.setMarginStart((int)getResources().getDimension(R.dimen.general_margin_15));
        params.setMarginEnd((int)getResources().getDimension(R.dimen.general_margin_15));
        binding.listview.setLayoutParams(params);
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

    private void initTitleMap(){
        mTitleMap.put(g_wifi_name_cell, getString(R.string.liteos_wifi_name));
        mTitleMap.put(g_wifi_signal_cell, getString(R.string.liteos_wifi_signal));
    }

    /**
     * Builds four rows: separator, network name, separator, signal quality.
     */
    private void reloadData(){
        mDataList.clear();
        mDataList.add(new LuSettingItem(17, g_general_split_cell,false));
        mDataList.add(new LuSettingItem(22, g_wifi_name_cell,false));

        mDataList.add(new LuSettingItem(17, g_general_split_cell, false));
        mDataList.add(new LuSettingItem(22, g_wifi_signal_cell,false));

        mListAdapter.setDataList( mDataList);
    }

    @Override
    public void didLoadDeviceInfo(){
        // Rebuilds the rows so the name and signal cells rebind to the values just loaded into
        // devInfoModel.
        reloadData();
    }

    @Override
    public Object createHolder(int position, View view){
        LuSettingItem item = mDataList.get(position);
        // Only type 22 rows get a holder; separator rows get null, and updateHolder skips them.
        if(item.celltype == 22){
            return new LuGeneralItemViewHolde(m_context,view, true);
        }

        return null;
    }

    @Override
    public void updateHolder(int position, Object v){
        if (v == null) return;

        LuSettingItem item = mDataList.get(position);
        if(item == null) return ;

        if(item.celltype == 22){
            LuGeneralItemViewHolde holder = (LuGeneralItemViewHolde)v;
            holder.titleTextView.setText(mTitleMap.get(item.cellid));
            // Clearing first means a row whose id matches neither case shows no stale detail text
            // from a reused view.
            holder.detailTextView.setText("");
            holder.showBottomLine(item.bHasBottomLine);

            switch (item.cellid) {
                case g_wifi_name_cell: {
                    holder.detailTextView.setText(devInfoModel.wifiname);
                    break;
                }
                case g_wifi_signal_cell: {
                    // Shown as a percentage, e.g. wifiQuality 75 displays "75%".
                    holder.detailTextView.setText(devInfoModel.wifiQuality + "%");
                    break;
                }
            }
        }
    }

    public void itemClickedAction(int position){
        LuSettingItem item = mDataList.get(position);
    }

}
