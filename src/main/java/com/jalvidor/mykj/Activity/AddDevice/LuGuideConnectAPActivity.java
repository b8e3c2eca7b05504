/*
 * Guides the user to join the device's own access-point Wi-Fi, recognised by an SSID starting with
 * "ZWAP_", before binding. Each onStart reads the connected SSID and switches the status text,
 * button label and icon between connected and not connected. The confirm button opens Wi-Fi
 * settings when not on the access point. Otherwise it stores the SSID and the device id taken from
 * it in static fields of LuResetDeviceActivity and starts LuBindingDeviceActivity for a result. A
 * positive result code is passed back up before this screen finishes.
 */
package com.jalvidor.mykj.Activity.AddDevice;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.viewbinding.ViewBinding;

import com.jalvidor.mykj.Activity.LuBasicActivity;
import com.jalvidor.mykj.R;
import com.jalvidor.mykj.Tools.LuLog;
import com.jalvidor.mykj.Tools.LuUtils;
import com.jalvidor.mykj.databinding.ActivityGuideConnectApBinding;
import com.smarx.notchlib.NotchScreenManager;

public class LuGuideConnectAPActivity extends LuBasicActivity {

    private ActivityGuideConnectApBinding binding;
    private boolean isConnectedAP = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.applayCustomActionBar(this.getString(R.string.device_add_binding_title));
        NotchScreenManager.getInstance().setDisplayInNotch(this);
        this.translucentStatusBar();
        this.setupSubviews();
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_guide_connect_ap;
    }

    @Override
    protected ViewBinding getViewBinding() {
        // The binding is stored here and later read by setupSubviews and checkDeviceWithTip, so
        // this must run before either of them.
        this.binding = ActivityGuideConnectApBinding.inflate(getLayoutInflater());
        return this.binding;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Checked on every start rather than once, so coming back to this screen, for example from
        // the Wi-Fi settings opened by confirmBtnAction, refreshes the status.
        this.checkDeviceWithTip();
    }

    @Override
    public void setupSubviews() {
        ViewCompat.setOnApplyWindowInsetsListener(getWindow().getDecorView(), new OnApplyWindowInsetsListener() {
            @Override
            public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
                int bottomInset = insets.getSystemWindowInsetBottom();  // 获取底部偏移（虚拟导航栏、手势区域等）
                int topInset = insets.getSystemWindowInsetTop();  // 获取顶部偏移（状态栏）
                int leftInset = insets.getSystemWindowInsetLeft();
                int rightInset = insets.getSystemWindowInsetRight();

                LuLog.d("MainMenu", "WindowInsets - 1底部偏移: " + bottomInset + ", 顶部偏移: " + topInset);

                // 更新 RelativeLayout 的底部 padding，避免底部元素被遮挡
                RelativeLayout rl_root = findViewById(R.id.rl_root);
                rl_root.setPadding(0, 0, 0, bottomInset);  // 设置底部的 padding 以避免内容被遮挡

                return insets;  // 返回 insets 供系统继续处理
            }
        });
        // Fills the tip's placeholder with the same prefix that isAPWiFiName tests, so both must
        // change together.
        this.binding.guideTextview.setText(String.format(this.getString(R.string.ap_config_connect_ap_tip), "ZWAP_"));
    }
    public boolean isAPWiFiName(String ssid)
    {
        // Case-sensitive prefix test: "ZWAP_A1B2" matches, "zwap_A1B2" and "MyZWAP_1" do not.
        return ssid.startsWith("ZWAP_");
    }
    public void checkDeviceWithTip()
    {
        String wifi_ssid = LuUtils.getConnectedSSID(m_context);
        this.isConnectedAP = this.isAPWiFiName(wifi_ssid);
        if (this.isConnectedAP) {
            this.binding.stateTextview.setText("WiFi: "+wifi_ssid);
            this.binding.confirmButton.setText(R.string.global_next);
            this.binding.stateImageview.setImageResource(R.mipmap.config_checked);
        }
        else {
            this.binding.stateTextview.setText(R.string.ap_config_connect_ap_noconnect);
            this.binding.confirmButton.setText(R.string.ap_config_connect_ap_connect);
            this.binding.stateImageview.setImageResource(R.mipmap.ap_guide_warning);
        }
    }
    public void confirmBtnAction(View view) {
        // The SSID is read again instead of trusting isConnectedAP, since the connection may have
        // changed since the last onStart.
        String wifi_ssid = LuUtils.getConnectedSSID(m_context);
        if (this.isAPWiFiName(wifi_ssid))
        {
            LuResetDeviceActivity.g_ap_wifiname = wifi_ssid;
            // The device id is everything after the first underscore, which the prefix puts at
            // index 4, so "ZWAP_A1B2" gives "A1B2" and "ZWAP_A_B" gives "A_B".
            LuResetDeviceActivity.g_config_devid = wifi_ssid.substring(wifi_ssid.indexOf("_")+1);
            LuUtils.gotoActivityForResult(this, LuBindingDeviceActivity.class, null, LuResetDeviceActivity.g_config_result_code);
        }
        else {
            LuUtils.toWiFiSetting(m_context);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LuLog.d(TAG, "onActivityResult requestcode = "+requestCode + " result code = "+resultCode);
        // Only result codes above zero close this screen, so RESULT_CANCELED (0) and RESULT_OK
        // (-1) leave it open. The same code is set as this screen's result so earlier screens
        // waiting on this request code can close in turn.
        if (requestCode==LuResetDeviceActivity.g_config_result_code && resultCode > 0) {
            setResult(resultCode);
            finish();
        }
    }
}
