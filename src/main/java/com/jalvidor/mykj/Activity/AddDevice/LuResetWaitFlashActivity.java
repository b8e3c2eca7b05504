/*
 * Shows one guide image, chosen by LuResetDeviceActivity.g_config_device_type with the same type
 * mapping as the reset screen, while the user waits for the device. A help button shows an
 * information dialog. Confirm opens LuSelectConfigTypeActivity with the shared request code. Any
 * positive result closes this screen and passes the code back to LuResetDeviceActivity.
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

public class LuResetWaitFlashActivity extends LuBasicActivity {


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
        return R.layout.activity_reset_wait_flash;
    }

    @Override
    protected void onResume() {
        super.onResume();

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

        ImageView imgview1 = (ImageView)findViewById(R.id.guide_imgview);

        // Same type codes as LuResetDeviceActivity, but only the step 4 image is set; unmatched
        // types get the generic one.
        if (LuResetDeviceActivity.g_config_device_type == LuResetDeviceActivity.LuResetDevtype_h3) {
            imgview1.setImageResource(R.mipmap.h3_reset_step_4);

        }else if (LuResetDeviceActivity.g_config_device_type == LuResetDeviceActivity.LuResetDevtype_h6a) {
            imgview1.setImageResource(R.mipmap.h6a_reset_step_4);

        }else  if (LuResetDeviceActivity.g_config_device_type == LuResetDeviceActivity.LuResetDevtype_h5d) {
            imgview1.setImageResource(R.mipmap.h5d_reset_step_4);

        }else if (LuResetDeviceActivity.g_config_device_type == LuResetDeviceActivity.LuResetDevtype_h2dd) {
            imgview1.setImageResource(R.mipmap.h2dd_reset_step_4);

        }else if (LuResetDeviceActivity.g_config_device_type == LuResetDeviceActivity.LuResetDevtype_h3d) {
            imgview1.setImageResource(R.mipmap.h3d_reset_step_4);

        }else if (LuResetDeviceActivity.g_config_device_type == LuResetDeviceActivity.LuResetDevtype_h9a) {
            imgview1.setImageResource(R.mipmap.h9a_reset_step_4);

        }else if (LuResetDeviceActivity.g_config_device_type == LuResetDeviceActivity.LuResetDevtype_h9c) {
            imgview1.setImageResource(R.mipmap.h9c_reset_step_4);

        }else if (LuResetDeviceActivity.g_config_device_type == LuResetDeviceActivity.LuResetDevtype_h4a) {
            imgview1.setImageResource(R.mipmap.h4a_reset_step_4);

        }else if (LuResetDeviceActivity.g_config_device_type == LuResetDeviceActivity.LuResetDevtype_h3h) {
            imgview1.setImageResource(R.mipmap.h3h_reset_step_4);

        }else if (LuResetDeviceActivity.g_config_device_type == LuResetDeviceActivity.LuResetDevtype_h2h) {
            imgview1.setImageResource(R.mipmap.h2h_reset_step_4);

        }else {
            imgview1.setImageResource(R.mipmap.reset_step_4);
        }

    }

    public void confirmBtnAction(View view) {
        // The shared request code lets the result come back to onActivityResult below.
        LuUtils.gotoActivityForResult(this, LuSelectConfigTypeActivity.class, null, LuResetDeviceActivity.g_config_result_code);
    }

    public void helpBtnAction(View view) {
        // Both callbacks are empty, so the dialog only shows the help text.
        LuUtils.showOnlyOKDialog(m_context,
                getString(R.string.ap_config_reset_abnormal),
                getString(R.string.ap_config_reset_abnormal_help), new LuUtils.LuConfirmDialogInterface() {
                    @Override
                    public void didClickedOK() {
                    }
                    @Override
                    public void didClickedCancel() {
                    }
                });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LuLog.d(TAG, "onActivityResult requestcode = " + requestCode + " result code = " + resultCode);
        if (requestCode == LuResetDeviceActivity.g_config_result_code) {
            // Every positive code is forwarded, so a finished flow closes this screen and the
            // reset screen can react to it.
            if (resultCode > 0) {
                setResult(resultCode);
                finish();
            }
        }
    }
}
