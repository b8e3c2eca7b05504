/*
 * Shows one row per channel of the device named by the "devid" extra, marking each channel as
 * connected (with its IP) or idle. On the first resume a loading dialog is shown and two
 * front-connected device queries are sent. The list is rebuilt when the data center reports
 * "DevStatusList" or a network-config broadcast arrives for the same device. reloadData fills
 * mDataList, and the adapter turns it into views by calling back createHolder and updateHolder,
 * which index that same list. The data center callback is set in onResume and cleared in
 * willReturnBack, and the receiver lives from onCreate to onDestroy.
 */
package com.jalvidor.mykj.Activity.Settings;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import androidx.core.content.ContextCompat;
import androidx.viewbinding.ViewBinding;

import com.echosoft.gcd10000.core.global.DevicesManage;
import com.jalvidor.mykj.Activity.LuBasicActivity;
import com.jalvidor.mykj.Adapter.ListViewItems.LuGeneralItemViewHolde;
import com.jalvidor.mykj.Adapter.ListViewItems.LuGeneralTopItemViewHolde;
import com.jalvidor.mykj.Adapter.LuSettingAdapter;
import com.jalvidor.mykj.Adapter.LuSettingItem;
import com.jalvidor.mykj.DataCenter.LuCameraModel;
import com.jalvidor.mykj.DataCenter.LuDataCenter;
import com.jalvidor.mykj.R;
import com.jalvidor.mykj.Tools.LuLog;
import com.jalvidor.mykj.Tools.LuUtils;
import com.jalvidor.mykj.databinding.ActivityLuRootSettingBinding;
import com.smarx.notchlib.NotchScreenManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class LuNVRChannelListActivity extends LuBasicActivity implements
        LuSettingAdapter.LuSettingAdapterCallback, LuDataCenter.LuDataCenterInterface {

    private ActivityLuRootSettingBinding binding;
    /**
     * Title given to divider rows. It is never displayed, because createHolder builds no holder
     * for divider cell types.
     */
    private final String g_general_split_cell = "g_general_split_cell";

    private LuSettingAdapter mListAdapter = null;
    /**
     * Handed to the adapter through setDataList, so the positions the adapter passes to
     * createHolder and updateHolder index this list directly.
     */
    private List<LuSettingItem> mDataList = new ArrayList<>();

    /**
     * Resolved once in onCreate from the "devid" extra and dereferenced by nearly every method
     * here, so the extra must name a device known to the data center.
     */
    public LuCameraModel mCamModel = null;

    class LuGlobalIntentReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Only the network-config action is added to the filter in registerReceiver, so the
            // default branch serves purely as diagnostic logging of the extras.
            switch (action) {
                case "com.echosoft.gcd10000.RET_GET_NETCFG":
                    String did = intent.getStringExtra("DID");
                    // Broadcasts for other devices are ignored. A matching one ends the loading
                    // dialog and refreshes the rows.
                    if (did.equals(mCamModel.devId)) {
                        mDialog.close();
                        reloadData();
                    }
                    break;
                default:
                    LuLog.d(TAG, "----------action begin " + intent.getAction());
                    // Each extra is read as a String. A failure is logged by key so the remaining
                    // extras still get printed.
                    Set<String> keys = intent.getExtras().keySet();
                    for (String key : keys) {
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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        applayCustomActionBar(getString(R.string.device_setting_channel_list));
        NotchScreenManager.getInstance().setDisplayInNotch(this);
        translucentStatusBar();

        Intent intent = getIntent();
        String devId = intent.getStringExtra("devid");
        mCamModel = LuDataCenter.getInstance().camModelForDevID(devId);

        // setupSubviews creates the adapter that reloadData fills, so it must run first. It also
        // calls reloadData itself, so the rows are built twice during creation.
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
        binding = ActivityLuRootSettingBinding.inflate(getLayoutInflater());
        return binding;
    }

    @Override
    protected void onResume() {
        super.onResume();
        LuDataCenter.getInstance().setInterface(this);
        // The loading dialog and device queries happen on the first resume only, not when coming
        // back from another screen.
        if (mIsFirstAppear) {
            mIsFirstAppear = false;
            // The dialog stays up until the receiver or didReceiveNotificationForName closes it.
            // Cancelling it leaves the screen through onLuDialogManuleCancel.
            mDialog.showLoad(m_context, LuNVRChannelListActivity.this, 0, -1L, null, true);
            // Replies arrive asynchronously, through the data center callback or a broadcast,
            // rather than from this call.
            loadDeviceInfo();
        }
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver();
        super.onDestroy();
    }

    @Override
    public void willReturnBack() {
        // Cleared so the data center stops delivering notifications to this screen once the user
        // leaves.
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
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long Id) {
                itemClickedAction(position);
            }
        });

        initTitleMap();
        reloadData();
    }

    private void registerReceiver() {
        // Keeps a repeated call from registering a second receiver over the first.
        if (mGlobalReceiver != null) {
            return;
        }
        mGlobalReceiver = new LuGlobalIntentReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.echosoft.gcd10000.RET_GET_NETCFG");

        // From API 26 the overload that takes flags is used, marking the receiver not exported so
        // only broadcasts sent from within the app arrive.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            m_context.registerReceiver(mGlobalReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            m_context.registerReceiver(mGlobalReceiver, intentFilter);
        }
    }

    private void unregisterReceiver() {
        // Unregistering a receiver that is not registered throws. The exception is swallowed so
        // teardown continues and the field is reset.
        try {
            m_context.unregisterReceiver(mGlobalReceiver);
        } catch (Exception e) {
        }
        mGlobalReceiver = null;
        return;
    }

    public void initTitleMap() {}

    public void itemClickedAction(int position) {}

    /**
     * Rebuilds every row from mCamModel. It is reached from onCreate, setupSubviews, the broadcast
     * receiver and the data center callback, so the list is locked while cleared and refilled. The
     * layout is an optional leading divider for the jalvidor OEM, then one channel row plus one
     * divider per channel. For example, 3 channels on jalvidor give 1 + 3 * 2 = 7 items.
     */
    public void reloadData() {
        synchronized (mDataList) {
            mDataList.clear();
            if (LuUtils.g_current_oem == LuUtils.g_oem_jalvidor) {
                // Cell type 17 is neither 21 nor 0, so createHolder returns null for it and
                // updateHolder skips it.
                mDataList.add(new LuSettingItem(17, g_general_split_cell, false));
            }

            // Channel numbers are 1-based
            String channelnum;
            LuSettingItem item;
            for (int i=0;i<mCamModel.channelNum;++i) {
                channelnum = (i + 1) + "";
                // A channel counts as connected only when it is not idle and the channel model
                // reports it connected. For example, if channel 2 is connected it gets a type 21
                // row titled "2", and otherwise a type 0 row.
                if (!mCamModel.isIdleForChannel((i+1))
                    && mCamModel.channelModel.isConnectedForChannel(m_context, (i+1))) {
                    item = new LuSettingItem(21, channelnum, false);
                    // The tag carries the 1-based channel number as a string, which updateHolder
                    // parses to find the channel details.
                    item.setTag(channelnum);

                } else {
                    item = new LuSettingItem(0, channelnum, false);
                    item.setTag(channelnum);
                }
                mDataList.add(item);
                // The divider of type 5 also gets no holder, so it only occupies a position in the
                // list.
                mDataList.add(new LuSettingItem(5, g_general_split_cell, true));
            }

            // Runs inside the lock so the adapter never receives a half-built list from this
            // method.
            mListAdapter.setDataList(mDataList);
        }
    }

    public void loadDeviceInfo() {
        DevicesManage.getInstance().cmd902(mCamModel.devId, "GET /System/FrontConnectDevicetList", "");
        DevicesManage.getInstance().cmd902(mCamModel.devId, "GET /System/FrontConnectDeviceStatusList", "");
    }
    @Override
    public void didReceiveNotificationForName(String name, String did, JSONObject userInfo) {
        // Notifications for other devices are ignored. did must be non-null for this comparison.
        if (!did.equals(mCamModel.devId)) {
            return;
        }

        switch (name) {
            case "DevStatusList":
                mDialog.close();
                reloadData();
                break;
            default:
                break;
        }
    }

    @Override
    public Object createHolder(int position, View convertView) {
        // Returns null for the divider types 17 and 5, which updateHolder then skips.
        LuSettingItem item = mDataList.get(position);

        if (item.celltype == 21) {
            return new LuGeneralTopItemViewHolde(m_context, convertView);
        } else if (item.celltype == 0) {
            return new LuGeneralItemViewHolde(m_context, convertView);
        }
        return null;
    }

    @Override
    public void updateHolder(int position, Object holder) {
        if (holder == null) {
            return;
        }
        LuSettingItem item = mDataList.get(position);
        if (item == null) {
            return;
        }

        if (item.celltype == 21) {
            LuGeneralTopItemViewHolde generalTopHolder = (LuGeneralTopItemViewHolde)holder;
            // Cleared first so a recycled view shows no stale IP if the detail lookup below fails.
            generalTopHolder.detailTextView.setText("");
            generalTopHolder.showBottomLine(item.bHasBottomLine);
            String channelnum = (String) item.getTag();
            generalTopHolder.titleTextView.setText(getString(R.string.device_channel_name)+": "+channelnum);

            try {
                // The detail map is keyed by the integer channel, so tag "3" looks up key 3. If
                // "IP" is absent, getString throws, the detail stays blank and the online label is
                // not applied.
                JSONObject channelDetail = mCamModel.channelModel.channelDetailMap.get(Integer.parseInt(channelnum));
                generalTopHolder.detailTextView.setVisibility(View.VISIBLE);
                generalTopHolder.detailTextView.setText(channelDetail.getString("IP"));
                generalTopHolder.valueTextView.setText(R.string.device_setting_channel_list_online);
                generalTopHolder.valueTextView.setTextColor(ContextCompat.getColor(m_context, R.color.theamHighlightColor));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (item.celltype == 0) {
            LuGeneralItemViewHolde generalHolder = (LuGeneralItemViewHolde)holder;
            generalHolder.showBottomLine(item.bHasBottomLine);
            String channelnum = (String) item.getTag();
            generalHolder.titleTextView.setText(getString(R.string.device_channel_name)+": "+channelnum);
            // Idle rows show only the idle text, with no IP and no highlighted value.
            generalHolder.detailTextView.setText(R.string.device_setting_channel_list_idle);
        }
    }

    @Override
    public void onLuDialogManuleCancel(int tag) {
        // Cancelling the loading dialog leaves the screen the same way as the back action, which
        // also clears the data center callback.
        willReturnBack();
    }
}
