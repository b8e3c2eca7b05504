/*
 * Lets the user set a router's upload and download speed limits and send them to the device.
 * onCreate looks up the device from the "devid" intent extra, and setupSubviews attaches a list
 * adapter that calls createHolder and updateHolder for each row in mDataList. Each speed row shows
 * an icon and title from mImageMap and mTitleMap, plus a text field whose watcher stores the
 * trimmed text in mUpSpeed or mDownSpeed. The save button runs saveSpeedLimit, which normalizes
 * and validates both values, writes them as integers into settingInfo on a worker thread and
 * reports success or failure on the UI thread.
 */
package com.jalvidor.mykj.Activity.NetworkDevice;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.jalvidor.mykj.Activity.LuBasicActivity;
import com.jalvidor.mykj.Adapter.ListViewItems.CardInternetSpeedItemViewHolder;
import com.jalvidor.mykj.Adapter.ListViewItems.LuCornerButtonItemViewHolde;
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
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LuRouterNetManageActivity extends LuBasicActivity implements LuSettingAdapter.LuSettingAdapterCallback {
    /**
     * Row ids; they key mTitleMap and mImageMap and select the branch in the switches.
     */
    private final String g_up_speed_cell = "g_up_speed_cell";
    private final String g_down_speed_cell = "g_down_speed_cell";
    private final String g_general_save_cell = "g_general_save_cell";
    private final String g_general_split_cell = "g_general_split_cell";
    private ActivityLuRootSettingBinding binding;

    //Adapter
    private LuSettingAdapter mListAdapter = null;
    private List<LuSettingItem> mDataList = new ArrayList<>(); // 配置原数据
    private Map<String, String> mTitleMap=new HashMap<>();
    /**
     * Icon resource per speed row; updateHolder unboxes this lookup into setImageResource, so
     * every type 31 row id needs an entry here.
     */
    private Map<String, Integer> mImageMap=new HashMap<>();

    boolean ignoreTextChanged = false;
    /**
     * Null until a watcher fires; updateHolder treats null as "show the device's current limit".
     */
    String mUpSpeed, mDownSpeed;
    LuNetworkDevice mDevice = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        applayCustomActionBar(getString(R.string.network_router_network_manage));
        NotchScreenManager.getInstance().setDisplayInNotch(this);
        translucentStatusBar();

        String devid = getIntent().getStringExtra("devid");
        // mDevice must be set before setupSubviews, because updateHolder reads its speed limits.
        mDevice = LuNetworkDeviceCenter.getInstance().camModelForDevID(devid);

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

        // Both maps must be filled before reloadData hands rows to the adapter, since updateHolder
        // reads them.
        initTitleMap();
        reloadData();
    }

    private void initTitleMap() {
        mTitleMap.put(g_up_speed_cell, getString(R.string.network_router_setting_up_speed));
        mTitleMap.put(g_down_speed_cell, getString(R.string.network_router_setting_down_speed));

        mImageMap.put(g_up_speed_cell, R.mipmap.speed_up);
        mImageMap.put(g_down_speed_cell, R.mipmap.speed_down);
    }

    private void reloadData() {
        mDataList.clear();

        // Row types follow createHolder: 31 is a speed card, 7 the save button, and 17 gets no
        // holder. The third argument reaches the speed card as its cardType.
        mDataList.add(new LuSettingItem(17, g_general_split_cell));
        mDataList.add(new LuSettingItem(31, g_up_speed_cell, 3002));
        mDataList.add(new LuSettingItem(31, g_down_speed_cell, 3003));

        mDataList.add(new LuSettingItem(7, g_general_save_cell));

        mListAdapter.setDataList(mDataList);
    }

    void saveSpeedLimit() {
        // Empty fields become "0" before validation, so clearing a field sends a limit of 0; both
        // values must then pass LuUtils.isOnlyNumber before anything is sent.
        if(mUpSpeed.isEmpty()) mUpSpeed = "0";
        if(mDownSpeed.isEmpty()) mDownSpeed = "0";
        if(!LuUtils.isOnlyNumber(mUpSpeed) ||!LuUtils.isOnlyNumber(mDownSpeed)){
            showMessage(m_context, getString(R.string.network_speed_suport_numbers));
            return;
        }

        // The loading dialog stays up until the UI-thread callback closes it.
        mDialog.showLoad(m_context, null, 0, -1L, null);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Router info is requested from the center before mDevice.settingInfo is edited; a
                // missing settingInfo is replaced by an empty JSON object so the puts always have
                // a target.
                LuNetworkDeviceCenter.getInstance().getRouterDeviceInfo();
                if(mDevice.settingInfo==null)
                    mDevice.settingInfo = new JSONObject();
                try {
                    // Values are stored as JSON integers, e.g. "512" becomes 512, under
                    // limitUpSpeed and limitDownSpeed.
                    mDevice.settingInfo.put("limitUpSpeed",Integer.parseInt(mUpSpeed));
                    mDevice.settingInfo.put("limitDownSpeed",Integer.parseInt(mDownSpeed));
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
                // A return of 0 counts as success; the dialog and messages are handled inside
                // runOnUiThread because this code runs on the worker thread.
                int iRet = LuNetworkDeviceCenter.getInstance().setRouerInfoForDevice(mDevice);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mDialog.close();
                        if(iRet == 0)
                            showMessage(m_context, R.string.global_save_succeed);
                        else
                            showMessage(m_context, R.string.global_save_failed);
                    }
                });
            }
        }).start();
    }

    //---------------------------------------  ARRAY  ---------------------------------------------------

    @Override
    public Object createHolder(int index, View converView) {
        LuSettingItem item = mDataList.get(index);
        if(item.celltype == 31){
            CardInternetSpeedItemViewHolder holder = new CardInternetSpeedItemViewHolder(m_context, converView, item.cardType);
            // The watcher also fires on setText, so the prefill in updateHolder copies the device
            // limit into mUpSpeed or mDownSpeed without the user typing.
            holder.et_vale.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (ignoreTextChanged) return;
                    switch (item.cellid){
                        case g_up_speed_cell:
                            mUpSpeed = s.toString().trim();
                            break;
                        case g_down_speed_cell:
                            mDownSpeed = s.toString().trim();
                            break;
                    }
                }
            });
            return holder;
        }
        else if(item.celltype == 7){
            // The save button calls saveSpeedLimit with whatever the watchers last stored.
            LuCornerButtonItemViewHolde holder = new LuCornerButtonItemViewHolde(converView);
            holder.confirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    saveSpeedLimit();
                }
            });
            return holder;
        }
        // Rows of other types, such as the type 17 split row, get no holder.
        return null;
    }

    @Override
    public void updateHolder(int index, Object holde) {
        // Null holders come from createHolder for unhandled row types and are skipped.
        if(holde==null) return;

        LuSettingItem item = mDataList.get(index);
        if(item==null) return;

        if (item.celltype == 31) {
            CardInternetSpeedItemViewHolder holer = (CardInternetSpeedItemViewHolder) holde;
            holer.iv_icon.setImageResource(mImageMap.get(item.cellid));
            holer.titleTextView.setText(mTitleMap.get(item.cellid));
            switch (item.cellid) {
                case g_up_speed_cell:
                    // A typed value wins over the device value, so a rebound row keeps the user's
                    // edit; with mUpSpeed null and a device limit of 100 the field shows "100".
                    // The "" + concatenation applies only to the fallback branch.
                    holer.et_vale.setText(mUpSpeed != null ? mUpSpeed : "" + mDevice.getUploadSpeedLimit());
                    break;
                case g_down_speed_cell:
                    holer.et_vale.setText(mDownSpeed != null ? mDownSpeed : "" + mDevice.getDownloadSpeedLimit());
                    break;
            }
        }
    }

    //---------------------------------------  ACTION  ---------------------------------------------------
    private void itemClickedAction(int index) {
        LuSettingItem bean = mDataList.get(index);
    }
}
