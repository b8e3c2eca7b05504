/*
 * Shows a reset guide image chosen by the device type passed in the launching intent, then sends
 * the user on to pick a configuration type. Each resume clears the shared config statics on
 * LuResetDeviceActivity so a new attempt starts without an old device id, SSID, password or AP
 * name. A result of 1 from the next screen is passed to the caller and this screen closes.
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
import com.jalvidor.mykj.View.liteos.LuLiteosTipInfoDialog;
import com.jalvidor.mykj.databinding.ActivityLiteosResetBinding;
import com.smarx.notchlib.NotchScreenManager;

public class LuResetLiteosActivity extends LuBasicActivity {

    /**
     * Device type codes read from the "devtype" intent extra to choose the guide image.
     */
    public final static int LuLiteosDevtype_doorbell = 0;
    public final static int LuLiteosDevtype_bullet = 1;
    public final static int LuLiteosDevtype_other = 2;
    /**
     * Stays "other" unless the launching intent carries a devtype extra.
     */
    int devType = LuLiteosDevtype_other;

    private ActivityLiteosResetBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        applayCustomActionBar(this.getString(R.string.device_add_binding_title));

        ((LuActionBar)(mActionBar)).setClearBackground();
        NotchScreenManager.getInstance().setDisplayInNotch(this);
        translucentStatusBar(false);
        // A missing extra yields LuLiteosDevtype_other.
        devType = getIntent().getIntExtra("devtype", LuLiteosDevtype_other);
        setupSubviews();
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_liteos_reset;
    }

    @Override
    protected ViewBinding getViewBinding() {
        binding = ActivityLiteosResetBinding.inflate(getLayoutInflater());
        return binding;
    }

    @Override
    protected void onResume() {
        super.onResume();
        //重置config 参数，
        LuResetDeviceActivity.g_config_devid = null;
        LuResetDeviceActivity.g_config_wifi_ssid = null;
        LuResetDeviceActivity.g_config_wifi_pwd = null;
        LuResetDeviceActivity.g_ap_wifiname = null;
    }

    @Override
    public void setupSubviews() {
        // A devtype outside the three codes leaves the layout's own image in place.
        if (devType == LuLiteosDevtype_other) {
            binding.guideImgview.setImageResource(R.mipmap.reset_guide_other);
        }else if (devType == LuLiteosDevtype_bullet) {
            binding.guideImgview.setImageResource(R.mipmap.reset_guide_bullet);
        }else if (devType == LuLiteosDevtype_doorbell) {
            binding.guideImgview.setImageResource(R.mipmap.reset_guide_doorbell);
        }
    }

    public void noflashBtnAction(View view) {
        new LuLiteosTipInfoDialog(m_context,getString(R.string.liteos_reset_noflash),getString(R.string.liteos_reset_noflash_help));
    }

    public void confirmBtnAction(View view) {
        // The shared g_config_result_code is the request code checked in onActivityResult.
        LuUtils.gotoActivityForResult(this, LuLiteosSelectConfigTypeActivity.class, null, LuResetDeviceActivity.g_config_result_code);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LuLog.d(TAG, "onActivityResult requestcode = "+requestCode +" result code = " +resultCode);
        // Only result 1 is forwarded and finishes; other codes keep this screen open.
        if (requestCode == LuResetDeviceActivity.g_config_result_code && resultCode > 0) {
            if (resultCode == 1) {
                setResult(resultCode);
                finish();
            }
        }
    }
}
