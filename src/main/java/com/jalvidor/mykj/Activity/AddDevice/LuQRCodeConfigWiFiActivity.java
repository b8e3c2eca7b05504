/*
 * Shows a QR code that carries the Wi-Fi name and password in Base64, the local time-zone offset
 * in minutes, a random five-letter key, and the phone's IPv4 address and a random UDP port in hex.
 * It then listens on that port through UDPReceiverUtil. A reply that passes the key check puts its
 * device id in LuResetDeviceActivity.g_config_devid and stops listening. It then either opens
 * LuBindingDeviceActivity or, if that screen is already open, broadcasts the id. setupSubviews
 * must run before searching starts, because it picks randKey and randPort. Any positive result
 * from the binding screen stops listening and is passed up.
 */
package com.jalvidor.mykj.Activity.AddDevice;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.viewbinding.ViewBinding;

import com.jalvidor.mykj.Activity.LuBasicActivity;
import com.jalvidor.mykj.DataCenter.UDPReceiverUtil;
import com.jalvidor.mykj.R;
import com.jalvidor.mykj.Tools.LuBase64;
import com.jalvidor.mykj.Tools.LuLog;
import com.jalvidor.mykj.Tools.LuScreenBrightUtils;
import com.jalvidor.mykj.Tools.LuUtils;
import com.jalvidor.mykj.databinding.ActivityQrcodeConfigWifiBinding;
import com.smarx.notchlib.NotchScreenManager;

import java.security.SecureRandom;
import java.util.Locale;
import java.util.Random;
import java.util.TimeZone;

public class LuQRCodeConfigWiFiActivity extends LuBasicActivity {
    /**
     * Action of the broadcast sent, with extra "devid", when a matching device answers while the
     * binding screen is already open.
     */
    public static final String g_qrcodeFindDeviceIntentAction = "g_qrcodeFindDeviceIntentAction";

    private ActivityQrcodeConfigWifiBinding binding;

    /**
     * Five letters drawn in setupSubviews; a UDP reply is accepted only if its text before "&DID="
     * ends with them.
     */
    String randKey;
    /**
     * Stays -1 until setupSubviews picks a port from 2000 to 49999, other than 5555 and 5556.
     */
    int   randPort = -1;
    /**
     * Brightness saved in onCreate, before onStart raises it, so that onStop can restore it.
     */
    private int mCurrentBright = 1;

    /**
     * Set once LuBindingDeviceActivity has been launched, from the button or a UDP match; a later
     * match then broadcasts instead of launching again.
     */
    public boolean  isBinding = false;
    /**
     * Set on the first matching reply so that any packets still queued are dropped.
     */
    boolean  ignoreUDPDevice = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        applayCustomActionBar(getString(R.string.device_add_binding_title));
        NotchScreenManager.getInstance().setDisplayInNotch(this);
        translucentStatusBar();

        this.mCurrentBright = LuScreenBrightUtils.getScreenBrightness(this.m_context);
        LuLog.d(TAG, "current bright is " + this.mCurrentBright);

        // Must come before searching, which uses randPort, and before any reply is checked against
        // randKey.
        setupSubviews();
        LuLog.d(TAG, "will start udp port " + randPort);

        UDPReceiverUtil.getInstance().searching(new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (msg.what == 20) {
                    LuLog.d(TAG, "received: " + msg.obj);
                    // A device id that is already set, for example by an earlier match, blocks
                    // further matches.
                    if (msg.obj != null && LuResetDeviceActivity.g_config_devid == null && !ignoreUDPDevice) {
                        // the part before "&DID=" must end with our random key, the part after it is the device id
                        String[] tmp = ((String)msg.obj).split("&DID=");
                        // Example: with randKey "ABCDE", the text "xyzABCDE&DID=42" splits into
                        // "xyzABCDE" and "42", so the device id is "42"; text without "&DID="
                        // gives one part and is skipped.
                        if (tmp.length >= 2) {
                            String aDeviceID = tmp[1];
                            if (tmp[0].endsWith(randKey)) {
                                ignoreUDPDevice = true;
                                LuResetDeviceActivity.g_config_devid = aDeviceID;
                                UDPReceiverUtil.getInstance().stopSearching();
                                // The binding screen is already open, so it gets the id by
                                // broadcast instead of a second launch.
                                if (isBinding) {
                                    Intent intent = new Intent();
                                    intent.setAction(g_qrcodeFindDeviceIntentAction);
                                    intent.putExtra("devid", aDeviceID);
                                    m_context.sendBroadcast(intent);

                                } else {
                                    isBinding = true;
                                    // Uses the shared request code, so the result comes back
                                    // through onActivityResult.
                                    LuUtils.gotoActivityForResult(LuQRCodeConfigWiFiActivity.this, LuBindingDeviceActivity.class, null, LuResetDeviceActivity.g_config_result_code);
                                }
                            }
                        }
                    }
                }

                // Returning false lets the Handler's own handleMessage run as well.
                return false;
            }
        }), randPort);

    }

    @Override
    protected int getContentView() {
        return R.layout.activity_qrcode_config_wifi;
    }

    @Override
    protected ViewBinding getViewBinding() {
        binding =  ActivityQrcodeConfigWifiBinding.inflate(getLayoutInflater());
        return binding;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Maximum brightness while visible; onStop puts back mCurrentBright.
        LuScreenBrightUtils.setBrightness(this, 255);

    }

    @Override
    protected void onStop() {
        super.onStop();
        LuScreenBrightUtils.setBrightness(this, this.mCurrentBright);

    }

    @Override
    public void willReturnBack() {
        // Stops the UDP listener before leaving by the back action.
        UDPReceiverUtil.getInstance().stopSearching();
        super.willReturnBack();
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
                LinearLayout rootLayout = findViewById(R.id.ll_root);
                // Only the bottom inset is applied, as padding on the root layout.
                rootLayout.setPadding(0, 0, 0, bottomInset);

                // 分发给子View
                return insets;
            }
        });

        TimeZone timeZone = TimeZone.getDefault();
        // The offset includes daylight saving at the current moment, e.g. UTC+8 gives 28800000 ms,
        // which is 480 minutes; zones west of UTC give negative values.
        int offsetMills = timeZone.getOffset(System.currentTimeMillis());
        int offsetMin = offsetMills / (60 * 1000);

        Random rand = new SecureRandom();

        // nextInt(25) + 65 gives 65..89, which %c prints as 'A'..'Y'.
        this.randKey = String.format(Locale.ENGLISH, "%c%c%c%c%c",
                rand.nextInt(25) + 65, rand.nextInt(25) + 65, rand.nextInt(25) + 65, rand.nextInt(25) + 65, rand.nextInt(25) + 65);
        String localIPAddress = LuUtils.getLocalIPAddress(m_context);
        String[] split = localIPAddress.split("\\.");
        String ipStr = String.format(Locale.ENGLISH, "%02X%02X%02X%02X", Integer.parseInt(split[3]), Integer.parseInt(split[2]), Integer.parseInt(split[1]), Integer.parseInt(split[0]));
        // Values 0..2000 are moved up to 2000..4000, e.g. 1500 becomes 3500; the loop draws again
        // on 5555 or 5556.
        do {
            this.randPort = rand.nextInt(50000);
            if (this.randPort <= 2000) {
                this.randPort += 2000;
            }
        }while (this.randPort == 5555 || this.randPort == 5556);

        // Base64 of the bytes in the platform default charset, so any character survives inside
        // the &-separated string.
        String ssid = new String(LuBase64.getEncoder().encode(LuResetDeviceActivity.g_config_wifi_ssid.getBytes()));
        String pwd = new String(LuBase64.getEncoder().encode(LuResetDeviceActivity.g_config_wifi_pwd.getBytes()));

        // The port is written low byte first, e.g. 3500 (0x0DAC) becomes "AC0D", giving
        // "...&K=ABCDE&A=1701A8C0+AC0D".
        String qrString = String.format(Locale.ENGLISH, "S=%s&P=%s&T=%s&K=%s&A=%s+%s", ssid,
                pwd, Integer.valueOf(offsetMin).toString(), this.randKey, ipStr, String.format(Locale.ENGLISH, "%02X%02X", this.randPort & 0xFF, (this.randPort >> 8) & 0xFF));

        Bitmap bitmap = LuUtils.createQrcode(m_context, qrString);

        // If no bitmap is produced, the image view keeps what the layout gave it.
        if (bitmap != null) {
            binding.qrcodeImgview.setImageBitmap(bitmap);
        }

    }

    /**
     * Manual launch; setting isBinding makes a later UDP match broadcast instead of opening a
     * second binding screen.
     */
    public void confirmBtnAction(View view) {
        this.isBinding = true;
        LuUtils.gotoActivityForResult(this, LuBindingDeviceActivity.class, null, LuResetDeviceActivity.g_config_result_code);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LuLog.d(TAG, "onActivityResult requestcode = " + requestCode + " result code = " + resultCode);
        if (requestCode == LuResetDeviceActivity.g_config_result_code) {
            // Any positive code ends the search and is forwarded up the flow.
            if (resultCode > 0) {
                UDPReceiverUtil.getInstance().stopSearching();
                setResult(resultCode);
                finish();
            }
        }
    }
}
