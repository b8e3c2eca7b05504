/*
 * Control screen for one router, found through the "devid" intent extra in LuNetworkDeviceCenter.
 * It shows the cached WiFi name, a password that can be masked, the signal strength and the online
 * state. reloadData redraws these values on every onStart, and onStart closes the screen instead
 * if the device is no longer in the center. Pull-to-refresh calls getRouterDeviceInfo on a
 * background thread, waits 500 ms, then redraws on the UI thread. The rows open the modify-WiFi,
 * WiFi-manage, network-manage and device-info screens, and each of them receives the same "devid".
 */
package com.jalvidor.mykj.Activity.NetworkDevice;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.jalvidor.mykj.Activity.LuBasicActivity;
import com.jalvidor.mykj.DataCenter.NetworkDevice.LuNetworkDevice;
import com.jalvidor.mykj.DataCenter.NetworkDevice.LuNetworkDeviceCenter;
import com.jalvidor.mykj.R;
import com.jalvidor.mykj.Tools.LuUtils;
import com.jalvidor.mykj.View.LuActionBar;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.smarx.notchlib.NotchScreenManager;

public class LuRouterControlActivity extends LuBasicActivity implements View.OnClickListener{
    private ImageButton show_pwd_btn;
    private TextView tv_online_state,tv_db_info,tv_change_wifi,tv_wifi_name,tv_wifi_pwd;
    private LinearLayout ll_wifi_manage, ll_network_manage,ll_dev_manage;
    private ImageView iv_online_state,iv_dev;
    /**
     * Whether the password is masked; it starts false, so the password first shows in plain text,
     * and reloadData keeps whatever state was last chosen.
     */
    private boolean mIsSecret = false;
    private SmartRefreshLayout mRefreshLayout = null;
    /**
     * Set once in onCreate; every later redraw reads from this object rather than doing a fresh
     * lookup.
     */
    LuNetworkDevice mDevice = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String devid = getIntent().getStringExtra("devid");
        // The device must exist in the center here, since its alias becomes the action bar title
        // on the next line.
        mDevice = LuNetworkDeviceCenter.getInstance().camModelForDevID(devid);
        applayCustomActionBar(mDevice.camAlias);
        final LuActionBar actionBar = (LuActionBar)this.mActionBar;
        actionBar.setClearBackground();
        NotchScreenManager.getInstance().setDisplayInNotch(this);
        translucentStatusBar(false);

        setupSubviews();
    }

    @Override
    protected int getContentView(){
        return R.layout.activity_router_control;
    }

    @Override
    protected void onStart(){
        super.onStart();
        // onStart also runs when the user comes back from the sub-screens, so a device that was
        // removed from the center meanwhile makes this screen close instead of redrawing stale
        // values.
        if (LuNetworkDeviceCenter.getInstance().camModelForDevID(mDevice.devId) == null) {
            finish();
            return;
        }
        reloadData();
    }

    @Override
    public void setupSubviews() {
        show_pwd_btn = (ImageButton) findViewById(R.id.show_pwd_btn);
        tv_online_state = (TextView) findViewById(R.id.tv_online_state);
        iv_online_state = (ImageView) findViewById(R.id.iv_online_state);
        tv_db_info = (TextView) findViewById(R.id.tv_db_info);
        tv_change_wifi = (TextView) findViewById(R.id.tv_change_wifi);
        tv_wifi_name = (TextView) findViewById(R.id.tv_wifi_name);
        tv_wifi_pwd = (TextView) findViewById(R.id.tv_wifi_pwd);
        ll_wifi_manage = (LinearLayout) findViewById(R.id.ll_wifi_manage);
        ll_network_manage = (LinearLayout) findViewById(R.id.ll_network_manage);
        ll_dev_manage = (LinearLayout) findViewById(R.id.ll_dev_manage);
        iv_dev = (ImageView) findViewById(R.id.iv_dev);
        // Types 0 and 1 choose different product images; any other type keeps the image set in the
        // layout.
        if (mDevice.type == 0) {
            iv_dev.setImageResource(R.mipmap.r4ab_hd);
        } else if (mDevice.type == 1) {
            iv_dev.setImageResource(R.mipmap.r4gb_hd);
        }
        tv_change_wifi.setOnClickListener(this);
        show_pwd_btn.setOnClickListener(this);
        ll_wifi_manage.setOnClickListener(this);
        ll_network_manage.setOnClickListener(this);
        ll_dev_manage.setOnClickListener(this);

        /**
         * 下拉刷新
         */
        mRefreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        mRefreshLayout.setEnableAutoLoadMore(false); //关闭自动加载更多
        ClassicsHeader header = new ClassicsHeader(m_context);
        header.setEnableLastTime(false);
        header.setFinishDuration(0);
        if (LuUtils.g_current_oem == LuUtils.g_oem_jalvidor) {
            header.setAccentColor(ContextCompat.getColor(m_context, R.color.generalTextColor));
        } else {
            header.setAccentColor(ContextCompat.getColor(m_context, R.color.generalTextColor));
        }
        mRefreshLayout.setRefreshHeader(header);
        // These are static fields of ClassicsHeader, so the assigned texts are shared by every
        // header in the process, not only this one.
        ClassicsHeader.REFRESH_HEADER_PULLING = getString(R.string.lu_refresh_pulldown_to_refresh);
        ClassicsHeader.REFRESH_HEADER_REFRESHING = getString(R.string.lu_refresh_loading);
        ClassicsHeader.REFRESH_HEADER_RELEASE = getString(R.string.lu_refresh_release_to_refresh);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The pull header is dismissed at once, and the modal loading dialog shows
                // progress for the rest of the refresh.
                mRefreshLayout.finishRefresh();
                mDialog.showLoad(m_context, null, 0, 10000000, null);
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Blocking fetch, kept off the main thread.
                        LuNetworkDeviceCenter.getInstance().getRouterDeviceInfo();
                        try {
                            // A half-second pause after the fetch before the redraw is posted.
                            Thread.sleep(500);
                        } catch (InterruptedException e) {
                            throw new RuntimeException(e);
                        }
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Redraw first, then close the dialog, so the user never sees the
                                // old values without a loading indicator.
                                reloadData();
                                mDialog.close();
                            }
                        });
                    }
                }).start();

            }
        });
    }

    /**
     * Only redraws from the values cached in mDevice; it fetches nothing. setSecret runs after the
     * plain password is set, so the current mask state is kept. A signal of -65 shows as "-65 dBm".
     */
    void reloadData() {
        tv_wifi_name.setText(mDevice.wifiName());
        tv_wifi_pwd.setText(mDevice.wifiPwd());
        setSecret(mIsSecret);
        tv_db_info.setText(mDevice.getSignal() + " dBm");
        if (mDevice.isOnline) {
            iv_online_state.setImageResource(R.mipmap.network_online);
            tv_online_state.setText(R.string.global_online);
            tv_online_state.setTextColor(ContextCompat.getColor(m_context, R.color.network_device_online));
        } else {
            iv_online_state.setImageResource(R.mipmap.network_offline);
            tv_online_state.setText(R.string.global_offline);
            tv_online_state.setTextColor(ContextCompat.getColor(m_context, R.color.network_device_offline));
        }
    }

    @Override
    public void onClick(View v) {
        // Every navigation branch passes the same "devid" so the target screen can look up this
        // device.
        if (v.getId() == R.id.tv_change_wifi) {
            Bundle bundle = new Bundle();
            bundle.putString("devid", mDevice.devId);
            LuUtils.gotoActivity(m_context, LuRouterModifyWiFiActivity.class, bundle);
        } else if (v.getId() == R.id.show_pwd_btn) {
            setSecret(!mIsSecret);
        } else if (v.getId() == R.id.ll_wifi_manage) {
            Bundle bundle = new Bundle();
            bundle.putString("devid", mDevice.devId);
            LuUtils.gotoActivity(m_context, LuRouterWiFiManageActivity.class, bundle);
        } else if (v.getId() == R.id.ll_network_manage) {
            Bundle bundle = new Bundle();
            bundle.putString("devid", mDevice.devId);
            LuUtils.gotoActivity(m_context, LuRouterNetManageActivity.class, bundle);
        } else if (v.getId() == R.id.ll_dev_manage) {
            Bundle bundle = new Bundle();
            bundle.putString("devid", mDevice.devId);
            LuUtils.gotoActivity(m_context, LuRouterDeviceInfoActivity.class, bundle);
        }
    }

    /**
     * Records the new state first, so the reloadData and onClick callers stay in sync with what is
     * shown. Unmasked, it shows the real password with the open-eye icon; masked, it shows a fixed
     * placeholder with the closed-eye icon.
     */
    public void setSecret(boolean isSecret) {
        mIsSecret = isSecret;
        if (!isSecret) {
            tv_wifi_pwd.setText(mDevice.wifiPwd());
            show_pwd_btn.setImageResource(R.mipmap.login_eye_open);
        } else {
            // The mask has a fixed length: "abc" and "longpassword123" both show ten asterisks, so
            // the real length is hidden. An empty password stays empty, so the mask does not
            // suggest a password exists.
            tv_wifi_pwd.setText(mDevice.wifiPwd().isEmpty()?"" : "**********");
            show_pwd_btn.setImageResource(R.mipmap.login_eye_off);
        }
    }
}
