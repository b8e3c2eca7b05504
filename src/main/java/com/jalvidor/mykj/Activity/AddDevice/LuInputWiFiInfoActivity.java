/*
 * Collects the Wi-Fi name and password the device should join and hands them to the next setup
 * step. The first onStart shows an explanation dialog if fine or coarse location is not granted.
 * Otherwise, and on every later start, the permissions dispatcher either requests the permissions
 * or calls permissionSucceed, which prefills the connected SSID and any password saved for it.
 * Confirming validates the input, saves the password per SSID, stores both values in static fields
 * of LuResetDeviceActivity and starts one of three screens chosen by g_config_wifi_type. A
 * positive result from that screen is passed back up and this one finishes.
 */
package com.jalvidor.mykj.Activity.AddDevice;

import android.content.Intent;
import android.os.Bundle;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.core.app.ActivityCompat;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.viewbinding.ViewBinding;

import com.jalvidor.mykj.Activity.LuBasicActivity;
import com.jalvidor.mykj.R;
import com.jalvidor.mykj.Tools.LuDefaultSetting;
import com.jalvidor.mykj.Tools.LuLog;
import com.jalvidor.mykj.Tools.LuUtils;
import com.jalvidor.mykj.Tools.SettingPageUtils;
import com.jalvidor.mykj.databinding.ActivityInputWifiInfoBinding;
import com.smarx.notchlib.NotchScreenManager;

import permissions.dispatcher.PermissionRequest;

public class LuInputWiFiInfoActivity extends LuBasicActivity {

    private ActivityInputWifiInfoBinding binding;
    /**
     * True when setSecret last masked the password; showPwdAction flips it, so the first tap calls
     * setSecret(true) and masks the field.
     */
    private boolean mIsSecret = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.applayCustomActionBar(this.getString(R.string.device_add_binding_title));
        NotchScreenManager.getInstance().setDisplayInNotch(this);
        this.translucentStatusBar();
        this.setupSubviews();
    }

    /**
     * Explains why location access is needed; Cancel closes this screen, so the flow cannot
     * continue from here without the permission.
     */
    private void showNeedPermission()
    {
        LuUtils.showConfirmDialog(
                this.m_context,
                this.getString(R.string.global_tip),
                this.getString(R.string.need_gps_permission_by_wifiname_android),
                this.getString(R.string.global_cancel),
                this.getString(R.string.global_goto),
                new LuUtils.LuConfirmDialogInterface() {
                    @Override
                    public void didClickedOK() {
                        String permission = "android.permission.ACCESS_FINE_LOCATION";
                        // Only fine location is tested here. When the system would show a
                        // rationale, the permission can still be requested; otherwise the user is
                        // sent to the settings page.
                        boolean shoudshow = ActivityCompat.shouldShowRequestPermissionRationale(LuInputWiFiInfoActivity.this, permission);
                        if (shoudshow)
                        {
                            // 仍可再次申请时，重新向用户请求权限；否则跳转到设置页
                            LuLog.e("mainActivity", "RequestPower: 没有权限，向用户请求权限");
                            LuInputWiFiInfoActivityPermissionsDispatcher.permissionSucceedWithPermissionCheck(LuInputWiFiInfoActivity.this);
                        }
                        else {
                            LuLog.e("mainActivity", "RequestPower: 没有权限，且不再询问");
                            SettingPageUtils.GoToSetting(LuInputWiFiInfoActivity.this,3000);
                        }
                    }

                    @Override
                    public void didClickedCancel() {
                        finish();
                    }
                }
        );
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_input_wifi_info;
    }

    @Override
    protected ViewBinding getViewBinding() {
        this.binding = ActivityInputWifiInfoBinding.inflate(getLayoutInflater());
        return this.binding;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // mIsFirstAppear is cleared on the first start, so the explanation dialog is shown up
        // front only once. Later starts, such as returning from settings, go straight to the
        // dispatcher.
        if (mIsFirstAppear)
        {
            mIsFirstAppear = false;
            boolean needshow = LuUtils.lacksPermission(m_context, "android.permission.ACCESS_FINE_LOCATION");
            if (!needshow)
            {
                // Coarse location is checked only when fine is already held, so needshow ends up
                // true if either one is missing.
                needshow = LuUtils.lacksPermission(m_context, "android.permission.ACCESS_COARSE_LOCATION");
            }
            if (needshow)
            {
                showNeedPermission();
            }
            else {
                // With both granted this ends in permissionSucceed, which refills the fields from
                // the current connection on each start, replacing what the user typed whenever an
                // SSID is read.
                LuInputWiFiInfoActivityPermissionsDispatcher.permissionSucceedWithPermissionCheck(this);
            }
        }
        else {
            LuInputWiFiInfoActivityPermissionsDispatcher.permissionSucceedWithPermissionCheck(this);
        }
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
    }

    public void confirmBtnAction(View view) {
        String ssid = this.binding.ssidEditview.getText().toString();
        String pwd = this.binding.pwdEditview.getText().toString();
        // An empty SSID stops here with a message; the password is not checked until
        // doWillConfigWiFi.
        if (ssid.length() == 0)
        {
            showMessage(m_context, this.getString(R.string.device_setting_wireless_manule_name));
        }
        else {
            // Exact, case-sensitive suffix: "Home_5G" asks for confirmation, while "Home-5G" or
            // "Home_5g" go straight on. Cancel in the dialog leaves the form as it is.
            if (ssid.endsWith("_5G"))
            {
                LuUtils.showConfirmDialog(
                        this.m_context,
                        this.getString(R.string.global_tip),
                        this.getString(R.string.device_add_config_wifi_is_5g),
                        this.getString(R.string.global_cancel),
                        this.getString(R.string.global_continue),
                        new LuUtils.LuConfirmDialogInterface() {
                            @Override
                            public void didClickedOK() {
                                doWillConfigWiFi(ssid, pwd);
                            }

                            @Override
                            public void didClickedCancel() {
                            }
                        }
                );
            }
           else {
                this.doWillConfigWiFi(ssid, pwd);
           }
        }
    }
    /**
     * Password rules by length: 0 asks to confirm an open network, 1 to 7 is rejected (for example
     * "abc123"), and 8 or more (for example "abcd1234") goes straight to doConfigWiFi. No upper
     * limit is checked.
     */
    public void doWillConfigWiFi(String ssid, String pwd)
    {
        if (pwd.length() == 0)
        {
            LuUtils.showConfirmDialog(
                    this.m_context,
                    this.getString(R.string.global_tip),
                    this.getString(R.string.device_setting_wireless_empty_warning),
                    this.getString(R.string.global_cancel),
                    this.getString(R.string.global_continue),
                    new LuUtils.LuConfirmDialogInterface() {
                        @Override
                        public void didClickedOK() {
                            doConfigWiFi(ssid, pwd);
                        }

                        @Override
                        public void didClickedCancel() {
                        }
                    }
            );
        }
        else if (pwd.length() >=1 && pwd.length() <8)
        {
            showMessage(m_context, R.string.device_setting_wireless_invalid_pwd);
        }
        else {
            this.doConfigWiFi(ssid, pwd);
        }
    }
    public void doConfigWiFi(String ssid, String pwd) {
            // Only non-empty passwords are remembered, so confirming an empty one leaves any
            // earlier saved password for this SSID in place.
            if (pwd.length()>0) {
                LuDefaultSetting.setPasswordToSSID(m_context, ssid, pwd);
            }
            // The values are passed on through static fields of LuResetDeviceActivity rather than
            // as extras, since gotoActivityForResult is given null.
            LuResetDeviceActivity.g_config_wifi_ssid = ssid;
            LuResetDeviceActivity.g_config_wifi_pwd = pwd;
            // Type 1 opens the QR code screen, 2 the access-point guide and 3 binding directly.
            // Any other value starts nothing, and the tap has no visible effect.
            if (LuResetDeviceActivity.g_config_wifi_type == 1) {
                LuUtils.gotoActivityForResult(this, LuQRCodeConfigWiFiActivity.class, null, LuResetDeviceActivity.g_config_result_code);
            } else if (LuResetDeviceActivity.g_config_wifi_type == 2) {
                LuUtils.gotoActivityForResult(this, LuGuideConnectAPActivity.class, null, LuResetDeviceActivity.g_config_result_code);
            } else if (LuResetDeviceActivity.g_config_wifi_type == 3) {
                LuUtils.gotoActivityForResult(this, LuBindingDeviceActivity.class, null, LuResetDeviceActivity.g_config_result_code);
            }
    }

    public void changeSSIDAction(View view)
    {
        LuUtils.toWiFiSetting(m_context);
    }
    public void showPwdAction(View view) {
        this.setSecret(!this.mIsSecret);
    }
    public void setSecret(boolean secret) {
        this.mIsSecret = secret;
        if (!this.mIsSecret) {
            this.binding.pwdEditview.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            this.binding.showPwdBtn.setImageResource(R.mipmap.login_eye_open);
        } else {
            this.binding.pwdEditview.setTransformationMethod(PasswordTransformationMethod.getInstance());
            this.binding.showPwdBtn.setImageResource(R.mipmap.login_eye_off);
        }
        // Switching the transformation method can move the cursor, so it is put back after the
        // last character.
        CharSequence text = this.binding.pwdEditview.getText();
        if (text instanceof Spannable) {
            Selection.setSelection((Spannable) text, text.length());
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LuLog.d(TAG, "onActivityResult requestcode = "+requestCode + " result code = "+resultCode);
        // Result codes above zero are forwarded and close this screen as well, so a finished step
        // unwinds the whole chain. A code of 0 or below keeps the form open.
        if (requestCode==LuResetDeviceActivity.g_config_result_code && resultCode > 0) {
            setResult(resultCode);
            finish();
        }
    }

    public void permissionSucceed() {
        LuLog.d(TAG, "permissionSucceed");
        String wifiname = LuUtils.getConnectedSSID(m_context);
        // A null SSID leaves both fields unchanged; otherwise the saved password for that network,
        // if any, is filled in with it.
        if (wifiname != null)
        {
            this.binding.ssidEditview.setText(wifiname);
            String pwd = LuDefaultSetting.getPasswordBySSID(m_context, wifiname);
            this.binding.pwdEditview.setText(pwd);
        }
    }
    @Override
    public void onRequestPermissionsResult(
            int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the outcome to the dispatcher, which calls permissionSucceed, permissionDenied or
        // permissionAskAgain.
        LuInputWiFiInfoActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }
    public void permissionShowRationable(PermissionRequest request) {
        LuLog.d(TAG, "permissionShowRationable");
        // No extra explanation is shown here; the request is made again right away.
        request.proceed();
    }
    public void permissionDenied()
    {
        LuLog.d(TAG, "permissionDenied");
        // Denied and ask-again both show the same dialog, whose OK button decides between asking
        // again and opening settings.
        showNeedPermission();
    }
    public void permissionAskAgain()
    {
        LuLog.d(TAG, "permissionAskAgain");
        showNeedPermission();
    }
}
