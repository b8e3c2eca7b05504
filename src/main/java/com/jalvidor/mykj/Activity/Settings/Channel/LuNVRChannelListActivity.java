/*
 * Lists every channel of the current NVR and opens the settings screen for a chosen channel. On
 * first start it shows a loading dialog and sends two queries through DevicesManage.cmd902. When
 * the data center reports DevStatusList for this device, the dialog closes and reloadData rebuilds
 * the rows. Each row carries only its channel number, and updateHolder reads that channel's info
 * and state from mCamModel.channelModel when the row is drawn. itemClickedAction checks the same
 * model and refuses ONVIF, idle or disconnected IPC channels before it opens
 * TCGLOBAL_ChannelSettingActivity.
 */
package com.jalvidor.mykj.Activity.Settings.Channel;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import androidx.core.view.ViewCompat;
import androidx.viewbinding.ViewBinding;

import com.echosoft.gcd10000.core.global.DevicesManage;
import com.jalvidor.mykj.Activity.Settings.TCGLOBAL_BasicSettingActivity;
import com.jalvidor.mykj.Adapter.ListViewItems.TCGLOBAL_NVRChannelInfoItemViewHolder;
import com.jalvidor.mykj.Adapter.LuSettingAdapter;
import com.jalvidor.mykj.Adapter.LuSettingItem;
import com.jalvidor.mykj.DataCenter.LuDataCenter;
import com.jalvidor.mykj.R;
import com.jalvidor.mykj.Tools.LuUtils;
import com.jalvidor.mykj.databinding.ActivityNvrChannelListBinding;
import com.smarx.notchlib.NotchScreenManager;

import org.json.JSONObject;

/** 通道列表界面 */
public class LuNVRChannelListActivity extends TCGLOBAL_BasicSettingActivity implements LuSettingAdapter.LuSettingAdapterCallback, LuDataCenter.LuDataCenterInterface {

    private ActivityNvrChannelListBinding binding;
    /**
     * True from the first onStart until a DevStatusList notification for this device arrives;
     * while it stays true, each later onStart sends both queries again.
     */
    private boolean mWaitingStatusList = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        applayCustomActionBar(getString(R.string.gran_channel_info_title));
        NotchScreenManager.getInstance().setDisplayInNotch(LuNVRChannelListActivity.this);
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
        binding = ActivityNvrChannelListBinding.inflate(getLayoutInflater());
        return binding;
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Set on every start because onStop and willReturnBack clear it, so notifications reach
        // this screen only while it is started.
        LuDataCenter.getInstance().setInterface(LuNVRChannelListActivity.this);
        if (mIsFirstAppear) {
            mIsFirstAppear = false;
            // Cancelling this loading dialog by hand reaches onLuDialogManuleCancel, which leaves
            // the screen.
            mDialog.showLoad(m_context, LuNVRChannelListActivity.this, 0, -1L, null, true);
            mWaitingStatusList = true;
            loadDeviceInfo();
        } else if (mWaitingStatusList) {
            loadDeviceInfo();
        }
    }

    @Override
    protected void onStop() {
        LuDataCenter.getInstance().setInterface(null);
        // 注销接口
        super.onStop();
    }

    @Override
    public void willReturnBack() {
        LuDataCenter.getInstance().setInterface(null);
        super.willReturnBack();
    }

    @Override
    public void setupSubviews() {
        // 底部全面屏适配
        ViewCompat.setOnApplyWindowInsetsListener(getWindow().getDecorView(), (v, insets) -> {
            // 获取底部安全区域间距
            int bottom = insets.getSystemWindowInsetBottom();
            binding.llRoot.setPadding(0, 0, 0, bottom);
            return insets;
        });

        mListAdapter = new LuSettingAdapter(m_context);
        mListAdapter.setInterface(LuNVRChannelListActivity.this);
        binding.listview.setAdapter(mListAdapter);
        // 设置列表项目点击实践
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
     * Rebuilds the rows under a lock on mDataList, which the adapter callbacks also read by
     * position. Example: a jalvidor build with channelNum 4 gives five rows, the split row and
     * then channel rows with cellid "1" to "4"; with channelNum 0 only the split row, or no row at
     * all, remains.
     */
    public void reloadData() {
        synchronized (mDataList) {
            mDataList.clear();
            if (LuUtils.g_current_oem == LuUtils.g_oem_jalvidor) {
                // Split row, added only for the jalvidor OEM build. Its celltype is not 32, so
                // createHolder gives it no holder and updateHolder skips it.
                mDataList.add(new LuSettingItem(17, "g_general_split_cell", false));
            }
            for (int i = 1; i <= mCamModel.channelNum; i++) {
                // Channels are numbered from 1, and the number is kept as a string in cellid;
                // Integer.parseInt turns it back into a number when the row is drawn or clicked.
                mDataList.add(new LuSettingItem(32, String.format("%s", i), false));
            }
            mListAdapter.setDataList(mDataList);
        }
    }

    public void initTitleMap() {
    }

    public void loadDeviceInfo() {
        // Both requests go out on each call, but of the notifications only DevStatusList is
        // handled below, and it ends the waiting state.
        DevicesManage.getInstance().cmd902(mCamModel.devId, "GET /System/FrontConnectDevicetList", "");
        DevicesManage.getInstance().cmd902(mCamModel.devId, "GET /System/FrontConnectDeviceStatusList", "");
    }

    @Override
    public void didReceiveNotificationForName(String action, String devID, JSONObject data) {
        if (!devID.equals(mCamModel.devId))
            return;

        if (action.equals("DevStatusList")) {
            mWaitingStatusList = false;
            mDialog.close();
            // Row contents come from mCamModel at draw time, so the notification's data object is
            // not read here.
            reloadData();
        }
    }

    @Override
    public Object createHolder(int position, View cellView) {
        // Only channel rows (celltype 32) get a holder; any other row gets null, which
        // updateHolder treats as nothing to fill.
        if (mDataList.get(position).celltype == 32) {
            TCGLOBAL_NVRChannelInfoItemViewHolder holder = new TCGLOBAL_NVRChannelInfoItemViewHolder(m_context, cellView);
            return holder;
        }
        return null;
    }

    @Override
    public void updateHolder(int position, Object holder) {
        if (holder == null)
            return;

        LuSettingItem item = mDataList.get(position);
        if (item == null)
            return;
        // 设置cell 内容
        if (item.celltype == 32) {
            TCGLOBAL_NVRChannelInfoItemViewHolder cellHolder = (TCGLOBAL_NVRChannelInfoItemViewHolder) holder;
            int tmpChannel = Integer.parseInt(item.cellid);
            JSONObject modelInfo = mCamModel.channelModel.detailInfoForChannel(tmpChannel);
            // Without detail info the row is drawn as an idle channel or, if the channel is not
            // idle, as a coaxial channel.
            if (modelInfo == null) {
                if (mCamModel.isIdleForChannel(tmpChannel)) {
                    // 空闲通道
                    cellHolder.setIdleMode(m_context, tmpChannel);
                } else {
                    // 是模拟通道
                    cellHolder.setCoaxialMode(m_context, tmpChannel);
                }
            } else {
                // 通道详情信息
                String tmpConnState = mCamModel.channelModel.stateForChannel(m_context, tmpChannel);
                cellHolder.setChannelInfo(m_context, modelInfo, tmpChannel, tmpConnState);
            }
        }
    }

    /**
     * Checks run in a fixed order: an ONVIF protocol type is refused first, then an idle channel,
     * then an IPC channel that is not connected; anything else opens the channel settings.
     */
    public void itemClickedAction(int index) {
        LuSettingItem item = mDataList.get(index);
        if (item == null)
            return;
        // 点击项目
        int tmpChannel = Integer.parseInt(item.cellid);
        JSONObject detailInfo = mCamModel.channelModel.detailInfoForChannel(tmpChannel);
        if (detailInfo != null) {
            if (detailInfo.optInt("ProtocolType") == 6) {
                // onvif 协议的设备  暂时不提供进入通道设置界面
                showMessage(m_context, getString(R.string.gran_channel_info_onvif_cannot_setting));
                return;
            }
        }
        if (mCamModel.isIdleForChannel(tmpChannel)) {
            // 空闲通道，不能设置
            showMessage(m_context, getString(R.string.gran_channel_info_is_idle, tmpChannel));
        } else if (mCamModel.isIPCForChannel(tmpChannel) && !mCamModel.channelModel.isConnectedForChannel(m_context, tmpChannel)) {
            // 掉线通道，不能设置
            showMessage(m_context, getString(R.string.gran_channel_info_is_disconnect, tmpChannel));
        } else {
            // 通道设置
            Bundle bundle = new Bundle();
            bundle.putString("devid", mCamModel.devId);
            // The channel passed on is the 1-based number parsed from cellid.
            bundle.putInt("channelID", tmpChannel);
            LuUtils.gotoActivity(m_context, TCGLOBAL_ChannelSettingActivity.class, bundle);
        }
    }

    @Override
    public void onLuDialogManuleCancel(int msg) {
        // Cancelling the loading dialog by hand also leaves the screen, and the data center
        // listener is cleared on the way.
        willReturnBack();
    }
}
