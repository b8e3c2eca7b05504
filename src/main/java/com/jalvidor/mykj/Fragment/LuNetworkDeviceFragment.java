/*
 * Lists the network devices held by LuNetworkDeviceCenter in a two-column grid, or shows an empty
 * placeholder when there are none. reloadData copies and sorts the device list into mDataList and
 * passes only the item count to the adapter. The adapter then calls updateHolder for each cell to
 * bind the name, location, type icon and online state. Pull-to-refresh fetches router info on a
 * worker thread and redraws the grid on the UI thread. A tap opens the control screen for an
 * online device, and a long press asks whether to delete it.
 */
package com.jalvidor.mykj.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvidor.mykj.Activity.NetworkDevice.LuRouterControlActivity;
import com.jalvidor.mykj.Activity.TabbarMainActivity;
import com.jalvidor.mykj.Adapter.RecyclerView.BasicRecyclerViewAdapter;
import com.jalvidor.mykj.DataCenter.NetworkDevice.LuNetworkDevice;
import com.jalvidor.mykj.DataCenter.NetworkDevice.LuNetworkDeviceCenter;
import com.jalvidor.mykj.R;
import com.jalvidor.mykj.Tools.LuLog;
import com.jalvidor.mykj.Tools.LuUtils;
import com.jalvidor.mykj.View.LuDialog;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

public class LuNetworkDeviceFragment extends LuRootBasicFragment implements BasicRecyclerViewAdapter.OnRecyclerViewCallBack {
    private TabbarMainActivity mAct = null;
    private LinearLayout mEmptyView = null;
    /**
     * Shared dialog instance; the refresh listener uses it for the loading indicator.
     */
    public LuDialog mDialog = LuDialog.getInstance();
    private SmartRefreshLayout mRefreshLayout = null;

    private RecyclerView rv_list;
    private BasicRecyclerViewAdapter recyclerAdapter;
    /**
     * Sorted snapshot of the devices; reloadData replaces it, and adapter positions index into the
     * latest one.
     */
    private ArrayList<LuNetworkDevice> mDataList = new ArrayList<>();

    private View mRootView = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LuLog.d(TAG, "onCreate");
        mAct = TabbarMainActivity.g_TabbarMainActivity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LuLog.d(TAG, "mRootView = " + mRootView);
        // Reusing the cached view skips inflating and wiring the views again.
        if (mRootView != null) {
            return mRootView;
        }
        LuLog.d(TAG, "onCreateView");
        View view = inflater.inflate(R.layout.fragment_network_device, container, false);
        // This returns early because mEmptyView is still null; setupSubviews calls reloadData
        // again at its end, once the views exist.
        reloadData();
        setupSubviews(view);
        mRootView = view;
        return view;
    }

    private void setupSubviews(View view) {
        mEmptyView = view.findViewById(R.id.empty_layout);
        rv_list = view.findViewById(R.id.recyclerView);

        // The adapter only holds a count, which is 0 here on first creation; cell content comes
        // from updateHolder.
        recyclerAdapter = new BasicRecyclerViewAdapter(mDataList.size(), R.layout.item_network_list);
        recyclerAdapter.setInterface(this);
        rv_list.setAdapter(recyclerAdapter);
        rv_list.setLayoutManager(new GridLayoutManager(m_context, 2, RecyclerView.VERTICAL, false));


        mRefreshLayout = view.findViewById(R.id.refreshLayout);
        mRefreshLayout.setEnableAutoLoadMore(false);

        ClassicsHeader refreshHeader = new ClassicsHeader(m_context);
        refreshHeader.setEnableLastTime(false);
        refreshHeader.setFinishDuration(0);

        if (LuUtils.g_current_oem == LuUtils.g_oem_jalvidor) {
            refreshHeader.setAccentColor(ContextCompat.getColor(m_context, R.color.generalTextColor));
        } else {
            refreshHeader.setAccentColor(ContextCompat.getColor(m_context, R.color.generalTextColor));
        }

        mRefreshLayout.setRefreshHeader(refreshHeader);
        // These are static fields on ClassicsHeader, so the texts apply to every such header
        // created afterwards.
        ClassicsHeader.REFRESH_HEADER_PULLING = getString(R.string.lu_refresh_pulldown_to_refresh);
        ClassicsHeader.REFRESH_HEADER_REFRESHING = getString(R.string.lu_refresh_loading);
        ClassicsHeader.REFRESH_HEADER_RELEASE = getString(R.string.lu_refresh_release_to_refresh);

        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The pull gesture ends at once, and the loading dialog shows progress instead.
                mRefreshLayout.finishRefresh();

                // The dialog stays open until the UI-thread block below closes it.
                mDialog.showLoad(m_context, null, 0, 10000000L, null);

                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Runs off the UI thread, followed by a 500 ms pause before the grid is
                        // redrawn.
                        LuNetworkDeviceCenter.getInstance().getRouterDeviceInfo();

                        try {
                            Thread.sleep(500);
                        } catch (InterruptedException e) {
                            // An interrupt is rethrown unchecked, which ends this thread before
                            // the dialog is closed.
                            throw new RuntimeException(e);
                        }
                        // View updates must run on the main thread; mAct is the activity captured
                        // in onCreate.
                        mAct.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mDialog.close();
                                // Redraws the existing cells from mDataList; only reloadData
                                // rebuilds that list from the device center.
                                recyclerAdapter.notifyDataSetChanged();
                            }
                        });
                    }
                }).start();
            }
        });

        view.findViewById(R.id.add_device_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LuLog.d(TAG, "add device...");
                mAct.showAddDeviceFragment(false);
            }
        });

        reloadData();
    }

    public void reloadData() {
        // Guards against calls made before setupSubviews has found the views.
        if (mEmptyView == null) {
            return;
        }
        mDataList = new ArrayList<>();
        mDataList.addAll(LuNetworkDeviceCenter.getInstance().deviceList());
        // The order comes from LuNetworkDevice's own compareTo.
        Collections.sort(mDataList);

        // Exactly one of the placeholder and the refreshable grid is visible.
        if (mDataList.size() > 0) {
            mEmptyView.setVisibility(View.GONE);
            mRefreshLayout.setVisibility(View.VISIBLE);
        } else {
            mEmptyView.setVisibility(View.VISIBLE);
            mRefreshLayout.setVisibility(View.GONE);
        }

        recyclerAdapter.updaterOnlyAdapter(mDataList.size());
    }

    void removeDeviceAlert(LuNetworkDevice device) {
        // Locale.ENGLISH keeps the formatting independent of the device locale. For example, alias
        // "Office" and id "R1" give the tip followed by " Office(R1)？".
        String message = String.format(Locale.ENGLISH, "%s %s(%s)？", getString(R.string.lu_setting_delete_device_tip), device.camAlias, device.devId);
        String title = getString(R.string.global_tip);
        LuUtils.showConfirmDialog(m_context, title, message, new LuUtils.LuConfirmDialogInterface() {
            @Override
            public void didClickedOK() {
                // After the delete, reloadData takes a fresh snapshot so the positions match the
                // remaining devices.
                LuNetworkDeviceCenter.getInstance().deleteDevice(device);
                reloadData();

                showMessage(m_context, R.string.lu_setting_delete_device_ok);
            }

            @Override
            public void didClickedCancel() {

            }
        });
    }

    @Override
    public void initHolder(BasicRecyclerViewAdapter.ViewHolder holder, int position) {

    }

    @Override
    public void recyclerOnClickListener(int position, View v) {
        // An offline device only shows a message and opens nothing.
        if (!mDataList.get(position).isOnline) {
            showMessage(m_context, R.string.global_not_online);
            return;
        }
        Bundle bundle = new Bundle();
        // The selected device id is passed under the key "devid".
        bundle.putString("devid", mDataList.get(position).devId);
        LuUtils.gotoActivity(m_context, LuRouterControlActivity.class, bundle);
    }

    @Override
    public boolean recyclerOnLongClickListener(int position, View v) {
        removeDeviceAlert(mDataList.get(position));
        // Returning true consumes the long press, so no click follows it.
        return true;
    }

    @Override
    public void updateHolder(int position, BasicRecyclerViewAdapter.ViewHolder holder) {

        // The view type is compared with the layout id, and only item_network_list cells are
        // bound.
        int typeID = holder.getItemViewType();

        LuNetworkDevice device = mDataList.get(position);

        if (typeID == R.layout.item_network_list) {
            holder.setText(R.id.tv_dev_name, device.camAlias);

            holder.setText(R.id.tv_dev_location, device.location);

            // Types 0 and 1 get their own images; other types set no device image here.
            if (device.type == 0) {
                holder.setImage(R.id.iv_dev, R.mipmap.r4ab);
            } else if (device.type == 1) {
                holder.setImage(R.id.iv_dev, R.mipmap.r4gb);
            }

            // The online flag drives the icon, the label and the text colour together.
            holder.setImage(R.id.iv_state, device.isOnline ? R.mipmap.network_online: R.mipmap.network_offline);

            holder.setText(R.id.tv_state, device.isOnline ? R.string.global_online : R.string.global_offline);
            TextView tv_state = (TextView) holder.getView(R.id.tv_state);
            tv_state.setTextColor(ContextCompat.getColor(m_context, device.isOnline ? R.color.network_device_online : R.color.network_device_offline));
        }
    }
}
