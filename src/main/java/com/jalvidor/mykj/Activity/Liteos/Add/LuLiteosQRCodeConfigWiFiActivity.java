/*
 * Shows a QR code built from the Wi-Fi name, Wi-Fi password and device password as a small JSON
 * object. The screen is driven to full brightness while visible and set back to its earlier level
 * when it stops. The earlier level is read once in onCreate, so each onStart/onStop pair switches
 * between 255 and that saved value. Confirming opens the binding screen. A positive result from it
 * stops the UDP search and passes the code back, and leaving by back also stops the search.
 */
package com.jalvidor.mykj.Activity.Liteos.Add;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.viewbinding.ViewBinding;

import com.jalvidor.mykj.Activity.AddDevice.LuResetDeviceActivity;
import com.jalvidor.mykj.Activity.LuBasicActivity;
import com.jalvidor.mykj.DataCenter.UDPReceiverUtil;
import com.jalvidor.mykj.R;
import com.jalvidor.mykj.Tools.LuLog;
import com.jalvidor.mykj.Tools.LuScreenBrightUtils;
import com.jalvidor.mykj.Tools.LuUtils;
import com.jalvidor.mykj.View.LuActionBar;
import com.jalvidor.mykj.databinding.ActivityLiteosQrcodeConfigWifiBinding;
import com.smarx.notchlib.NotchScreenManager;

import org.json.JSONException;
import org.json.JSONObject;

public class LuLiteosQRCodeConfigWiFiActivity extends LuBasicActivity {
    String randKey;
    int randPort = -1;

    /**
     * Read in onCreate, before onStart forces 255, so onStop sets back the user's level rather
     * than full brightness.
     */
    private int mCurrentBright = 1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        applayCustomActionBar(getString(R.string.device_add_binding_title));
        ((LuActionBar)mActionBar).setClearBackground();

        NotchScreenManager.getInstance().setDisplayInNotch(this);
        translucentStatusBar(false);

        mCurrentBright = LuScreenBrightUtils.getScreenBrightness(m_context);
        LuLog.d(TAG, "current bright is " + mCurrentBright);
        setupSubviews();
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_liteos_qrcode_config_wifi;
    }

    private ActivityLiteosQrcodeConfigWifiBinding binding;
    @Override
    protected ViewBinding getViewBinding() {
        binding = ActivityLiteosQrcodeConfigWifiBinding.inflate(getLayoutInflater());
        return binding;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // 255 is used here as full brightness.
        LuScreenBrightUtils.setBrightness(this, 255);
    }

    @Override
    protected void onStop() {
        super.onStop();
        LuScreenBrightUtils.setBrightness(this, mCurrentBright);
    }

    /**
     * The UDP search is stopped before the base class handles the return.
     */
    @Override
    public void willReturnBack() {
        UDPReceiverUtil.getInstance().stopSearching();
        super.willReturnBack();
    }

    @Override
    public void setupSubviews() {
        // Pads the root layout's bottom by the system's bottom inset so content stays above the
        // navigation area. The other insets are only logged, and the insets are returned
        // unconsumed.
        ViewCompat.setOnApplyWindowInsetsListener(getWindow().getDecorView(), new OnApplyWindowInsetsListener() {
            @Override
            public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
                // 在这里处理底部偏移变化
                int bottomInset = insets.getSystemWindowInsetBottom();
                int topInset = insets.getSystemWindowInsetTop();
                int leftInset = insets.getSystemWindowInsetLeft();
                int rightInset = insets.getSystemWindowInsetRight();

                LuLog.d("MainMenu", "WindowInsets - 1底部偏移: " + bottomInset + ", 顶部偏移: " + topInset);

                LinearLayout root = ((LinearLayout)findViewById(R.id.ll_root));
                root.setPadding(0, 0, 0, bottomInset);
                return insets;
            }
        });

        // Keys are "s" for the Wi-Fi name, "p" for the password and "t" for the device password.
        // Android's JSONObject.put drops a key whose value is null, so with a null device password
        // the text is {"s":"Home","p":"12345678"}. If a put throws, the trace is printed and
        // whatever was added so far is still encoded.
        JSONObject data = new JSONObject();
        try{
            data.put("s", LuResetDeviceActivity.g_config_wifi_ssid);
            data.put("p", LuResetDeviceActivity.g_config_wifi_pwd);
            data.put("t", LuResetDeviceActivity.g_config_device_pwd);
        }catch (JSONException e) {
            e.printStackTrace();
        }
        String qrText = data.toString();

        Bitmap bmp = LuUtils.createQrcode(m_context, qrText);
        // A null bitmap leaves the image view with its layout content.
        if (bmp != null) {
            binding.qrcodeImgview.setImageBitmap(bmp);
        }
    }

    public boolean isBinding = false;
    public void confirmBtnAction(View v) {
        isBinding = true;
        LuUtils.gotoActivityForResult(this, LuLiteosBindingDeviceActivity.class, null, LuResetDeviceActivity.g_config_result_code);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LuLog.d(TAG, "onActivityResult requestcode = "  + requestCode +  " result code = " + resultCode);
        // The search is stopped before the result goes back, matching the back path in
        // willReturnBack.
        if (requestCode == LuResetDeviceActivity.g_config_result_code && resultCode > 0) {
            UDPReceiverUtil.getInstance().stopSearching();
            setResult(resultCode);
            finish();
        }
    }
}
