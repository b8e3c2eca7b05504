/*
 * Lets the user pick QR-code or voice Wi-Fi setup and records the choice in
 * LuResetDeviceActivity.g_config_wifi_type, 1 for QR and 3 for voice. The Wi-Fi input screen reads
 * that value after confirmation. The two option views act as a radio pair: each click sets the
 * type and leaves only the clicked view checked. Confirming opens the Wi-Fi input screen, and a
 * positive result from it is passed back and closes this screen.
 */
package com.jalvidor.mykj.Activity.Liteos.Add;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.viewbinding.ViewBinding;

import com.jalvidor.mykj.Activity.AddDevice.LuResetDeviceActivity;
import com.jalvidor.mykj.Activity.LuBasicActivity;
import com.jalvidor.mykj.R;
import com.jalvidor.mykj.Tools.LuLog;
import com.jalvidor.mykj.Tools.LuUtils;
import com.jalvidor.mykj.View.LuActionBar;
import com.jalvidor.mykj.databinding.ActivityLiteosSelectConfigTypeBinding;
import com.smarx.notchlib.NotchScreenManager;

public class LuLiteosSelectConfigTypeActivity extends LuBasicActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        applayCustomActionBar(getString(R.string.device_add_binding_title));
        ((LuActionBar)mActionBar).setClearBackground();

        NotchScreenManager.getInstance().setDisplayInNotch(this);
        translucentStatusBar(false);
        setupSubviews();
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_liteos_select_config_type;
    }

    private ActivityLiteosSelectConfigTypeBinding binding;

    @Override
    protected ViewBinding getViewBinding() {
        binding = ActivityLiteosSelectConfigTypeBinding.inflate(getLayoutInflater());
        return binding;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume, including a return from later steps, so the shared device id is
        // null again whenever this screen is in front.
        LuResetDeviceActivity.g_config_devid = null;
    }

    @Override
    public void setupSubviews() {
        super.setupSubviews();

        binding.qrcodeView.setContentInfo(R.string.config_type_qrcode_title, R.string.config_type_qrcode_detail, R.mipmap.icon_sao);
        binding.qrcodeView.setBackgroundImageResid(R.mipmap.bg_sao);
        binding.qrcodeView.setChecked(true);

        binding.voiceView.setContentInfo(R.string.config_type_voice_title, R.string.config_type_voice_detail, R.mipmap.icon_sheng);
        binding.voiceView.setBackgroundImageResid(R.mipmap.bg_sheng);
        binding.voiceView.setChecked(false);

        // Matches the QR view being checked, so confirming without a tap selects QR. setupSubviews
        // runs only from onCreate, so a return to this screen keeps the last tapped type.
        LuResetDeviceActivity.g_config_wifi_type = 1;

        binding.qrcodeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LuResetDeviceActivity.g_config_wifi_type = 1;
                binding.qrcodeView.setChecked(true);
                binding.voiceView.setChecked(false);
            }
        });

        binding.voiceView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LuResetDeviceActivity.g_config_wifi_type = 3;
                binding.qrcodeView.setChecked(false);
                binding.voiceView.setChecked(true);
            }
        });
    }

    /**
     * Uses the shared request code so onActivityResult below recognises the reply from the input
     * screen.
     */
    public void confirmBtnAction(View v) {
        LuUtils.gotoActivityForResult(this, LuLiteosInputWiFiInfoActivity.class, null, LuResetDeviceActivity.g_config_result_code);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LuLog.d(TAG, "onActivityResult requestcode = "  + requestCode +  " result code = " + resultCode);
        // A positive code is passed up unchanged, letting the whole chain of setup screens close
        // one after another.
        if (requestCode == LuResetDeviceActivity.g_config_result_code && resultCode > 0) {
            setResult(resultCode);
            finish();
        }
    }
}
