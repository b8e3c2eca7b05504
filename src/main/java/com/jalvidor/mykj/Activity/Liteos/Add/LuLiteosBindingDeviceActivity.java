package com.jalvidor.mykj.Activity.Liteos.Add;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.viewbinding.ViewBinding;

import com.echosoft.gcd10000.core.shake.ShakeManager;
import com.jalvidor.mykj.Activity.AddDevice.LuResetDeviceActivity;
import com.jalvidor.mykj.Activity.LuBasicActivity;
import com.jalvidor.mykj.DataCenter.LuCameraModel;
import com.jalvidor.mykj.DataCenter.LuDataCenter;
import com.jalvidor.mykj.DataCenter.liteos.LuLiteosDeviceInfoModel;
import com.jalvidor.mykj.R;
import com.jalvidor.mykj.Tools.LuLog;
import com.jalvidor.mykj.Tools.LuUtils;
import com.jalvidor.mykj.databinding.ActivityLiteosBindingDeviceBinding;
import com.linkwil.easycamsdk.EasyCamApi;
import com.smarx.notchlib.NotchScreenManager;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Locale;

/**
 * Waits for the battery camera to join the Wi-Fi it was given, then binds it, as
 * LuBindingDeviceActivity does for P2P cameras. The camera is found by LAN search (a battery-camera
 * ID not yet in the list), logged in with the configured device password, its info (512) and push
 * subkey (4) read, and it is added to the account (or to the local list without one). The outcome
 * opens LuLiteosBindResultActivity; a positive result from there unwinds the add flow. Gives up
 * after 120 seconds.
 */
public class LuLiteosBindingDeviceActivity extends LuBasicActivity {
    private static final int countDownDurationTimer = 120;
    private static final int g_lan_device_found_msg = 18;

    private ActivityLiteosBindingDeviceBinding binding;
    private final Object addingLock = new Object();
    /** Set once a camera is found; further search replies and ticks are then ignored. */
    private String addingDevid = null;
    private boolean finished = false;
    private int loginHandler = -1;
    private String pushSubkey = null;
    private final LuLiteosDeviceInfoModel devInfoModel = new LuLiteosDeviceInfoModel();
    private WifiManager.MulticastLock mMulticastLock = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        applayCustomActionBar(getString(R.string.device_add_binding_title));
        NotchScreenManager.getInstance().setDisplayInNotch(this);
        translucentStatusBar();
        setupSubviews();
        startLanSearch();
        startTimer(1000);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_liteos_binding_device;
    }

    @Override
    protected ViewBinding getViewBinding() {
        binding = ActivityLiteosBindingDeviceBinding.inflate(getLayoutInflater());
        return binding;
    }

    @Override
    public void setupSubviews() {
        binding.tvTopTip1.setText(R.string.device_add_binding_connecting);
        binding.tvTopTip2.setText(R.string.device_add_binding_config);
        binding.tvState.setText(String.format(Locale.ENGLISH, "%ds", countDownDurationTimer));
    }

    @Override
    protected void onDestroy() {
        stopTimer();
        ShakeManager.getInstance().stopShaking();
        ShakeManager.getInstance().setHandler(null);
        lanHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void willReturnBack() {
        synchronized (addingLock) {
            // Once a camera is being bound the user has to wait for the result.
            if (addingDevid != null && !finished) {
                LuUtils.showOnlyOKDialog(m_context, getString(R.string.global_tip), getString(R.string.device_add_binding_cannot_exit), null);
                return;
            }
        }
        super.willReturnBack();
    }

    @Override
    public void timerAction() {
        super.timerAction();
        synchronized (addingLock) {
            if (finished) {
                return;
            }
            int left = countDownDurationTimer - mTimerCount;
            binding.tvState.setText(String.format(Locale.ENGLISH, "%ds", Math.max(left, 0)));
            if (left <= 0 && addingDevid == null) {
                showResult(false, null);
                return;
            }
        }
        // Each LAN search lasts 15 s; it is started again until a camera answers.
        if (mTimerCount % 15 == 0 && addingDevid == null) {
            ShakeManager.getInstance().shaking();
        }
    }

    private void startLanSearch() {
        ShakeManager.getInstance().setHandler(lanHandler);
        ShakeManager.getInstance().setSearchTime(15 * 1000);
        WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        mMulticastLock = wifiManager.createMulticastLock("liteosBinding");
        ShakeManager.getInstance().setLock(mMulticastLock);
        ShakeManager.getInstance().shaking();
    }

    private final Handler lanHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what != g_lan_device_found_msg || msg.obj == null) {
                return;
            }
            String did = null;
            try {
                did = new JSONObject(msg.obj.toString()).getString("DID");
            } catch (JSONException e) {
                return;
            }
            didFindDevice(did);
        }
    };

    /** Takes the first battery camera the app does not know yet. */
    void didFindDevice(String did) {
        if (TextUtils.isEmpty(did) || !LuDataCenter.isLiteosDevice(did)
                || LuDataCenter.getInstance().camModelForDevID(did) != null) {
            return;
        }
        synchronized (addingLock) {
            if (addingDevid != null || finished) {
                return;
            }
            addingDevid = did;
        }
        LuLog.d(TAG, "found battery camera " + did);
        ShakeManager.getInstance().stopShaking();
        binding.tvTopTip1.setText(R.string.device_add_binding_binding);
        loginDevice();
    }

    private void loginDevice() {
        EasyCamApi.getInstance().addLogInResultCallback(new EasyCamApi.LoginResultCallback() {
            @Override
            public void onLoginResult(int handle, int errCode, int p3, int p4, int p5) {
                EasyCamApi.getInstance().removeLogInResultCallback(this);
                if (errCode != 0) {
                    failed(getString(errCode == -2 ? R.string.device_pwd_error : R.string.device_add_connect_failed));
                    return;
                }
                loginHandler = handle;
                loadDeviceInfo();
            }
        }, 0);
        EasyCamApi.getInstance().logIn(addingDevid, LuResetDeviceActivity.g_config_device_pwd,
                LuUtils.getBroadcastAddress(m_context), 0, 0, 0, 0, 7, 15);
    }

    private void loadDeviceInfo() {
        EasyCamApi.getInstance().addCommandResultCallback(new EasyCamApi.CommandResultCallback() {
            @Override
            public void onCommandResult(int handle, int errCode, String data, int seq) {
                EasyCamApi.getInstance().removeCommandResultCallback(this);
                if (errCode != 0) {
                    logoutDevice();
                    failed(getString(R.string.device_add_connect_failed));
                    return;
                }
                try {
                    devInfoModel.init(m_context, new JSONObject(data));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                loadCameraSubkey();
            }
        }, 512);
        EasyCamApi.getInstance().sendCommand(loginHandler, "{\"cmdId\":512}", 13, 512);
    }

    private void loadCameraSubkey() {
        EasyCamApi.getInstance().addCommandResultCallback(new EasyCamApi.CommandResultCallback() {
            @Override
            public void onCommandResult(int handle, int errCode, String data, int seq) {
                EasyCamApi.getInstance().removeCommandResultCallback(this);
                logoutDevice();
                if (errCode == 0) {
                    try {
                        pushSubkey = new JSONObject(data).getString("subkey");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                addDevice();
            }
        }, 4);
        EasyCamApi.getInstance().sendCommand(loginHandler, "{\"cmdId\":4}", 11, 4);
    }

    private void logoutDevice() {
        final int handle = loginHandler;
        loginHandler = -1;
        if (handle >= 0) {
            new Thread(() -> EasyCamApi.getInstance().logOut(handle)).start();
        }
    }

    /** Same device types as LuManuleAddActivity: capability devType 1 is type 8, else 6. */
    private void addDevice() {
        final int deviceType = (devInfoModel.devType == 1) ? 8 : 6;
        final String pwd = LuResetDeviceActivity.g_config_device_pwd;
        new Thread(() -> {
            LuCameraModel camModel;
            if (LuDataCenter.getInstance().isLogined()) {
                int addret = LuDataCenter.getInstance().addCamera2Server(addingDevid, addingDevid, pwd, pwd, deviceType, true);
                if (addret != 200) {
                    failed(getString(R.string.global_net_error));
                    return;
                }
                camModel = LuDataCenter.getInstance().camModelForDevID(addingDevid);
                if (camModel != null && pushSubkey != null && pushSubkey.length() > 0) {
                    camModel.setPushSubkey(m_context, pushSubkey);
                    LuDataCenter.getInstance().updateAttribute("pushSubkey", pushSubkey, camModel);
                }
            } else {
                camModel = new LuCameraModel();
                camModel.init(m_context, addingDevid, addingDevid, pwd, pwd, deviceType);
                LuDataCenter.getInstance().addCamera2Local(camModel);
                if (pushSubkey != null && pushSubkey.length() > 0) {
                    camModel.setPushSubkey(m_context, pushSubkey);
                }
            }
            runOnUiThread(() -> showResult(true, addingDevid));
        }).start();
    }

    private void failed(final String reason) {
        runOnUiThread(() -> {
            showMessage(m_context, reason);
            showResult(false, addingDevid);
        });
    }

    private void showResult(boolean isSucceed, String devid) {
        synchronized (addingLock) {
            if (finished) {
                return;
            }
            finished = true;
        }
        stopTimer();
        ShakeManager.getInstance().stopShaking();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isSucceed", isSucceed);
        bundle.putString("devid", devid);
        LuUtils.gotoActivityForResult(this, LuLiteosBindResultActivity.class, bundle, LuResetDeviceActivity.g_config_result_code);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any positive result unwinds the add flow, as on the other add pages.
        if (requestCode == LuResetDeviceActivity.g_config_result_code && resultCode > 0) {
            setResult(resultCode);
        }
        finish();
    }
}
