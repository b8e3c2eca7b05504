/*
 * Lets the user choose how the device gets its Wi-Fi settings: QR code, AP mode or BLE. The choice
 * is written as 1, 2 or 3 into LuResetDeviceActivity.g_config_wifi_type. Each tap updates the code
 * and the check marks together, so exactly one option shows as checked. Setup selects QR code as
 * the default. Confirm opens the BLE list for code 3 and the Wi-Fi input screen otherwise. A
 * positive result closes this screen and passes the code up.
 */
package com.jalvidor.mykj.Activity.AddDevice;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.viewbinding.ViewBinding;

import com.jalvidor.mykj.Activity.LuBasicActivity;
import com.jalvidor.mykj.R;
import com.jalvidor.mykj.Tools.LuLog;
import com.jalvidor.mykj.Tools.LuUtils;
import com.jalvidor.mykj.databinding.ActivitySelectConfigTypeBinding;
import com.smarx.notchlib.NotchScreenManager;

public class LuSelectConfigTypeActivity extends LuBasicActivity {
    private ActivitySelectConfigTypeBinding binding;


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
        return R.layout.activity_select_config_type;
    }

    @Override
    protected ViewBinding getViewBinding() {
        binding = ActivitySelectConfigTypeBinding.inflate(getLayoutInflater());
        return binding;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The QR screen accepts a UDP reply only while g_config_devid is null, so clearing it on
        // each resume lets a new attempt match.
        LuResetDeviceActivity.g_config_devid = null;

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
                binding.rlRoot.setPadding(0, 0, 0, bottomInset);

                // 分发给子View
                return insets;
            }
        });

        binding.qrcodeView.setContentInfo(R.string.config_type_qrcode_title, R.string.config_type_qrcode_detail, R.mipmap.config_type_qrcode);
        binding.apView.setContentInfo(R.string.config_type_apmode_title, R.string.config_type_apmode_detail, R.mipmap.config_type_ap);
        binding.bleView.setContentInfo(R.string.config_type_ble_title, R.string.config_type_ble_detail, R.mipmap.config_type_ap);


        binding.qrcodeView.setChecked(true);
        binding.apView.setChecked(false);
        binding.bleView.setChecked(false);

        LuResetDeviceActivity.g_config_wifi_type = 1;

        // All three views call selectConfigType, which tells them apart by view id.
        binding.qrcodeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectConfigType(view);
            }
        });
        binding.apView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectConfigType(view);
            }
        });
        binding.bleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectConfigType(view);
            }
        });
    }

    public void confirmBtnAction(View view) {
        // Code 3 goes to the BLE list; codes 1 and 2 both go to the Wi-Fi input screen.
        if (LuResetDeviceActivity.g_config_wifi_type == 3) {
            LuUtils.gotoActivityForResult(this, LuBLEListActivity.class, null, LuResetDeviceActivity.g_config_result_code);
        } else {
            LuUtils.gotoActivityForResult(this, LuInputWiFiInfoActivity.class, null, LuResetDeviceActivity.g_config_result_code);
        }
    }

    public void selectConfigType(View view) {
        // An id that matches none of the three views leaves both the code and the check marks
        // unchanged.
        int tag = view.getId();
        if (tag == R.id.qrcode_view) {
            LuResetDeviceActivity.g_config_wifi_type = 1;
            binding.qrcodeView.setChecked(true);
            binding.apView.setChecked(false);
            binding.bleView.setChecked(false);
        } else if (tag == R.id.ap_view) {
            LuResetDeviceActivity.g_config_wifi_type = 2;
            binding.qrcodeView.setChecked(false);
            binding.apView.setChecked(true);
            binding.bleView.setChecked(false);
        } else if (tag == R.id.ble_view) {
            LuResetDeviceActivity.g_config_wifi_type = 3;
            binding.qrcodeView.setChecked(false);
            binding.apView.setChecked(false);
            binding.bleView.setChecked(true);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LuLog.d(TAG, "onActivityResult requestcode = " + requestCode + " result code = " + resultCode);
        if (requestCode == LuResetDeviceActivity.g_config_result_code) {
            // Any positive code from the next screen is forwarded and closes this one, so the
            // result reaches the earlier screens.
            if (resultCode > 0) {
                setResult(resultCode);
                finish();
            }
        }
    }
}
