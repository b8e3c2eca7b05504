/*
 * Collects the Wi-Fi name and password a device should join, then opens the QR or voice setup
 * screen chosen earlier. On the first start it checks both location permissions and either shows
 * the go-to-settings dialog or asks the permissions dispatcher; the dispatcher's success callback
 * fills the name from the phone's current connection and the saved password for it. Confirming
 * runs its checks in order: empty name, a name ending in "_5G", then password length. Only after
 * those does doConfigWiFi store the pair in LuResetDeviceActivity's static fields and open the
 * next screen. A positive result from that screen is passed back and this screen closes.
 */
package com.jalvidor.mykj.Activity.Liteos.Add;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.viewbinding.ViewBinding;

import com.jalvidor.mykj.Activity.AddDevice.LuResetDeviceActivity;
import com.jalvidor.mykj.Activity.LuBasicActivity;
import com.jalvidor.mykj.R;
import com.jalvidor.mykj.Tools.LuDefaultSetting;
import com.jalvidor.mykj.Tools.LuLog;
import com.jalvidor.mykj.Tools.LuUtils;
import com.jalvidor.mykj.Tools.SettingPageUtils;
import com.jalvidor.mykj.View.LuActionBar;
import com.jalvidor.mykj.databinding.ActivityLiteosInputWifiInfoBinding;
import com.smarx.notchlib.NotchScreenManager;

import permissions.dispatcher.PermissionRequest;

public class LuLiteosInputWiFiInfoActivity extends LuBasicActivity {
    /**
     * Starts false, so the first tap on the eye button calls setSecret(true) and masks the
     * password.
     */
    private boolean mIsSecret = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        applayCustomActionBar(getString(R.string.device_add_binding_title));
        ((LuActionBar)mActionBar).setClearBackground();

        NotchScreenManager.getInstance().setDisplayInNotch(this);
        translucentStatusBar(false);
        setupSubviews();
    }

    /**
     * Cancel closes the screen. Go on checks whether the system still allows a rationale for fine
     * location. If it does, the permission is asked again through the dispatcher. If not, a
     * refused request can no longer show a system prompt, so the app's settings page is opened
     * with request code 3000.
     */
    private void showNeedPermission() {
        LuUtils.showConfirmDialog(m_context, getString(R.string.global_tip),
                getString(R.string.need_gps_permission_by_wifiname_android),
                getString(R.string.global_cancel), getString(R.string.global_goto), new LuUtils.LuConfirmDialogInterface() {
                    @Override
                    public void didClickedCancel() {
                        finish();
                    }

                    @Override
                    public void didClickedOK() {
                        if (ActivityCompat.shouldShowRequestPermissionRationale(LuLiteosInputWiFiInfoActivity.this,
                            Manifest.permission.ACCESS_FINE_LOCATION)) {
                            LuLog.e("mainActivity", "RequestPower: 没有权限，向用户请求权限");
                            LuLiteosInputWiFiInfoActivityPermissionsDispatcher.permissionSucceedWithPermissionCheck(LuLiteosInputWiFiInfoActivity.this);
                        } else {
                            LuLog.e("mainActivity", "RequestPower: 没有权限，且不再询问");
                            SettingPageUtils.GoToSetting(LuLiteosInputWiFiInfoActivity.this, 3000);
                        }
                    }
                });
    }


    @Override
    protected int getContentView() {
        return R.layout.activity_liteos_input_wifi_info;
    }

    private ActivityLiteosInputWifiInfoBinding binding;
    @Override
    protected ViewBinding getViewBinding() {
        binding = ActivityLiteosInputWifiInfoBinding.inflate(getLayoutInflater());
        return binding;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // On the first appearance, a missing fine or coarse location permission shows this
        // screen's own dialog before any system prompt. Later starts, such as returning from Wi-Fi
        // settings or the settings page, go straight to the dispatcher so the Wi-Fi name is read
        // again.
        if (mIsFirstAppear) {
            mIsFirstAppear = false;
            if (LuUtils.lacksPermission(m_context, Manifest.permission.ACCESS_FINE_LOCATION) || LuUtils.lacksPermission(m_context, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                showNeedPermission();
            } else {
                LuLiteosInputWiFiInfoActivityPermissionsDispatcher.permissionSucceedWithPermissionCheck(this);
            }
        } else {
            LuLiteosInputWiFiInfoActivityPermissionsDispatcher.permissionSucceedWithPermissionCheck(this);
        }
    }

    @Override
    public void setupSubviews() {
        super.setupSubviews();
    }

    /**
     * An empty name stops with a prompt. A name such as "Home_5G" gets a warning: Cancel leaves
     * the user on the form and Continue proceeds as for any other name. The match is
     * case-sensitive, so "Home_5g" passes with no warning.
     */
    public void confirmBtnAction(View v) {
        final String ssid = binding.ssidEditview.getText().toString();
        final String pwd = binding.pwdEditview.getText().toString();

        if (ssid.length() == 0) {
            showMessage(m_context, getString(R.string.device_setting_wireless_manule_name));
            return;
        }

        if (ssid.endsWith("_5G")) {
            LuUtils.showConfirmDialog(m_context, getString(R.string.global_tip),
                    getString(R.string.device_add_config_wifi_is_5g),
                    getString(R.string.global_cancel), getString(R.string.global_continue), new LuUtils.LuConfirmDialogInterface() {
                        @Override
                        public void didClickedCancel() {

                        }

                        @Override
                        public void didClickedOK() {
                            doWillConfigWiFi(ssid, pwd);
                        }
                    });
        } else {
            doWillConfigWiFi(ssid, pwd);
        }
    }

    /**
     * An empty password asks for confirmation, and Continue proceeds with the empty string. One to
     * seven characters are rejected with a message, and eight or more proceed at once. For
     * example, "abc12" (5 characters) only shows the invalid-password message.
     */
    public void doWillConfigWiFi(final String ssid, final String pwd) {
        if (pwd.length() == 0) {
            LuUtils.showConfirmDialog(m_context, getString(R.string.global_tip),
                    getString(R.string.device_setting_wireless_empty_warning),
                    getString(R.string.global_cancel), getString(R.string.global_continue), new LuUtils.LuConfirmDialogInterface() {
                        @Override
                        public void didClickedCancel() {

                        }

                        @Override
                        public void didClickedOK() {
                            doConfigWiFi(ssid, pwd);
                        }
                    });
        } else if (pwd.length() >= 1 && pwd.length() < 8) {
            showMessage(m_context, R.string.device_setting_wireless_invalid_pwd);
        } else {
            doConfigWiFi(ssid, pwd);
        }
    }

    /**
     * A non-empty password is saved against the name so permissionSucceed can fill it in on a
     * later visit. The static fields are what the next screen reads; the QR screen, for example,
     * builds its code from them.
     */
    public void doConfigWiFi(final String ssid, final String pwd) {
        if (pwd.length() > 0) {
            LuDefaultSetting.setPasswordToSSID(m_context, ssid, pwd);
        }

        LuResetDeviceActivity.g_config_wifi_ssid = ssid;
        LuResetDeviceActivity.g_config_wifi_pwd = pwd;

        // Type 1 (QR) or 3 (voice) is set on the select screen. Any other value opens nothing.
        // Both branches use g_config_result_code so onActivityResult recognises the reply.
        if (LuResetDeviceActivity.g_config_wifi_type == 1) {
            LuUtils.gotoActivityForResult(this, LuLiteosQRCodeConfigWiFiActivity.class, null, LuResetDeviceActivity.g_config_result_code);
        } else if (LuResetDeviceActivity.g_config_wifi_type == 3) {
            LuUtils.gotoActivityForResult(this, LuLiteosVoiceConfigActivity.class, null, LuResetDeviceActivity.g_config_result_code);
        }
    }

    public void changeSSIDAction(View v) {
        LuUtils.toWiFiSetting(m_context);
    }

    public void showPwdAction(View v) {
        setSecret(!mIsSecret);
    }

    /**
     * False shows the password as plain text and true masks it, and the eye icon follows the
     * state. The selection is then moved to the end so the cursor sits after the last character
     * once the display method has changed.
     */
    public void setSecret(boolean is_secret) {
        mIsSecret = is_secret;
        if (!is_secret) {
            binding.pwdEditview.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            binding.showPwdBtn.setImageResource(R.mipmap.login_eye_open);
        } else {
            binding.pwdEditview.setTransformationMethod(PasswordTransformationMethod.getInstance());
            binding.showPwdBtn.setImageResource(R.mipmap.login_eye_off);
        }

        Editable et = binding.pwdEditview.getText();
        if (et instanceof Spannable) {
            Selection.setSelection((Spannable) et, et.length());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LuLog.d(TAG, "onActivityResult requestcode = "  + requestCode +  " result code = " + resultCode);
        // Only a positive code from a child started with the shared request code is passed on.
        // Handing the same code to setResult lets each screen in the chain close in turn.
        if (requestCode == LuResetDeviceActivity.g_config_result_code && resultCode > 0) {
            setResult(resultCode);
            finish();
        }
    }

    public void permissionSucceed() {
        LuLog.d(TAG, "permissionSucceed");

        // A null name leaves both fields as they are. Otherwise the saved password for that name
        // replaces whatever was typed, and this runs on every start that passes the permission
        // check.
        String ssid = LuUtils.getConnectedSSID(m_context);
        if (ssid != null) {
            binding.ssidEditview.setText(ssid);
            binding.pwdEditview.setText(LuDefaultSetting.getPasswordBySSID(m_context, ssid));
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        LuLiteosInputWiFiInfoActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * Proceeds to the system request at once, without showing a separate explanation first.
     */
    public void permissionShowRationable(PermissionRequest request) {
        LuLog.d(TAG, "permissionShowRationable");
        request.proceed();
    }

    /**
     * Both refusal paths show the same dialog. Its Go on button then chooses between asking again
     * and opening settings.
     */
    public void permissionDenied() {
        LuLog.d(TAG, "permissionDenied");
        showNeedPermission();
    }

    public void permissionAskAgain() {
        LuLog.d(TAG, "permissionAskAgain");
        showNeedPermission();
    }
}
