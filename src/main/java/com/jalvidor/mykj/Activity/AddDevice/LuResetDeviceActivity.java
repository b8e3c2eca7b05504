/*
 * Holds the static state shared by the add-device screens: device type, Wi-Fi credentials, config
 * mode, the found device id and the shared request code. It shows two reset instruction images
 * chosen by g_config_device_type. Each time the screen returns to view, it clears the id, Wi-Fi
 * credentials and AP name, so every attempt starts empty. Confirm opens LuResetWaitFlashActivity.
 * Only a returned result code of 1 closes this screen and passes the code up.
 */
package com.jalvidor.mykj.Activity.AddDevice;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.jalvidor.mykj.Activity.LuBasicActivity;
import com.jalvidor.mykj.R;
import com.jalvidor.mykj.Tools.LuLog;
import com.jalvidor.mykj.Tools.LuUtils;
import com.smarx.notchlib.NotchScreenManager;

public class LuResetDeviceActivity extends LuBasicActivity {

    /**
     * Type codes 0..9 each pick their own set of reset images; any other value, including
     * LuResetDevtype_other, gets the generic images.
     */
    public static final int LuResetDevtype_h3 = 0;
    public static final int LuResetDevtype_h5d = 1;
    public static final int LuResetDevtype_h6a = 2;
    public static final int LuResetDevtype_h2dd = 3;
    public static final int LuResetDevtype_h3d = 4;
    public static final int LuResetDevtype_h9a = 5;
    public static final int LuResetDevtype_h9c = 6;
    public static final int LuResetDevtype_h4a = 7;
    public static final int LuResetDevtype_h3h = 8;
    public static final int LuResetDevtype_h2h = 9;

    public static final int LuResetDevtype_other = 10;

    /**
     * These statics are read and written by the other add-device screens; for example,
     * g_config_devid is set by the QR screen and cleared here and in LuSelectConfigTypeActivity.
     */
    public static String g_ap_wifiname;
    public static String g_config_device_pwd = "admin";
    public static String g_config_devid;
    public static String g_config_wifi_ssid;
    public static String g_config_wifi_pwd;
    /**
     * Request code 1111, used by every launch in this flow; each onActivityResult compares against
     * it before acting.
     */
    public static int g_config_result_code = 1111;

    /**
     * Config mode set by LuSelectConfigTypeActivity: 1 QR code, 2 AP, 3 BLE.
     */
    public static int g_config_wifi_type = 1;

    /**
     * Starts as LuResetDevtype_other, so the generic images show until another screen sets a type.
     */
    public static int g_config_device_type = LuResetDevtype_other;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        applayCustomActionBar(getString(R.string.device_add_binding_title));
        NotchScreenManager.getInstance().setDisplayInNotch(this);
        translucentStatusBar();

        setupSubviews();
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_reset_device;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including a return from a cancelled step, so stale values from an
        // earlier attempt are not reused.
        g_config_devid = null;
        g_config_wifi_ssid = null;
        g_config_wifi_pwd = null;
        g_ap_wifiname = null;

    }

    @Override
    public void setupSubviews() {

        ViewCompat.setOnApplyWindowInsetsListener(getWindow().getDecorView(), new OnApplyWindowInsetsListener() {
            @Override
            public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
                // 获取底部偏移值
                int bottomInset = insets.getSystemWindowInsetBottom();
                // 获取顶部偏移值（状态栏高度）
                int topInset = insets.getSystemWindowInsetTop();
                // 获取左右偏移值
                insets.getSystemWindowInsetLeft();
                insets.getSystemWindowInsetRight();

                LuLog.d("MainMenu", "WindowInsets - 1底部偏移: " + bottomInset +
                        ", 顶部偏移: " + topInset);

                // 更新UI
                RelativeLayout rootLayout = findViewById(R.id.rl_root);
                // Only the bottom inset is applied, as padding on the root layout.
                rootLayout.setPadding(0, 0, 0, bottomInset);


                // 分发给子View
                return insets;
            }
        });

        ImageView imgview1 = (ImageView)findViewById(R.id.iv_step_1);
        ImageView imgview2 = (ImageView)findViewById(R.id.iv_step_2);
        // Each known type gets its own step 1 and step 2 images; an unmatched value falls through
        // to the generic images at the end.
        if (LuResetDeviceActivity.g_config_device_type == LuResetDevtype_h3) {
            imgview1.setImageResource(R.mipmap.h3_reset_step_1);
            imgview2.setImageResource(R.mipmap.h3_reset_step_2);

        }else if (LuResetDeviceActivity.g_config_device_type == LuResetDevtype_h6a) {
            imgview1.setImageResource(R.mipmap.h6a_reset_step_1);
            imgview2.setImageResource(R.mipmap.h6a_reset_step_2);

        }else  if (LuResetDeviceActivity.g_config_device_type == LuResetDevtype_h5d) {
            imgview1.setImageResource(R.mipmap.h5d_reset_step_1);
            imgview2.setImageResource(R.mipmap.h5d_reset_step_2);

        }else if (LuResetDeviceActivity.g_config_device_type == LuResetDevtype_h2dd) {
            imgview1.setImageResource(R.mipmap.h2dd_reset_step_1);
            imgview2.setImageResource(R.mipmap.h2dd_reset_step_2);

        }else if (LuResetDeviceActivity.g_config_device_type == LuResetDevtype_h3d) {
            imgview1.setImageResource(R.mipmap.h3d_reset_step_1);
            imgview2.setImageResource(R.mipmap.h3d_reset_step_2);

        }else if (LuResetDeviceActivity.g_config_device_type == LuResetDevtype_h9a) {
            imgview1.setImageResource(R.mipmap.h9a_reset_step_1);
            imgview2.setImageResource(R.mipmap.h9a_reset_step_2);

        }else if (LuResetDeviceActivity.g_config_device_type == LuResetDevtype_h9c) {
            imgview1.setImageResource(R.mipmap.h9c_reset_step_1);
            imgview2.setImageResource(R.mipmap.h9c_reset_step_2);

        }else if (LuResetDeviceActivity.g_config_device_type == LuResetDevtype_h4a) {
            imgview1.setImageResource(R.mipmap.h4a_reset_step_1);
            imgview2.setImageResource(R.mipmap.h4a_reset_step_2);

        }else if (LuResetDeviceActivity.g_config_device_type == LuResetDevtype_h3h) {
            imgview1.setImageResource(R.mipmap.h3h_reset_step_1);
            imgview2.setImageResource(R.mipmap.h3h_reset_step_2);

        }else if (LuResetDeviceActivity.g_config_device_type == LuResetDevtype_h2h) {
            imgview1.setImageResource(R.mipmap.h2h_reset_step_1);
            imgview2.setImageResource(R.mipmap.h2h_reset_step_2);

        }else {
            imgview1.setImageResource(R.mipmap.reset_step_1);
            imgview2.setImageResource(R.mipmap.reset_step_2);
        }

    }

    public void confirmBtnAction(View view) {
        // Opens the wait screen with the shared request code.
        LuUtils.gotoActivityForResult(this, LuResetWaitFlashActivity.class, null, LuResetDeviceActivity.g_config_result_code);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LuLog.d(TAG, "onActivityResult requestcode = " + requestCode + " result code = " + resultCode);
        if (requestCode == LuResetDeviceActivity.g_config_result_code) {
            if (resultCode > 0) {
                // Only 1 closes this screen; for example, a result of 2 returns here, and the user
                // stays on the reset instructions.
                if (resultCode == 1) {
                    setResult(resultCode);
                    finish();
                }
            }
        }
    }
}
