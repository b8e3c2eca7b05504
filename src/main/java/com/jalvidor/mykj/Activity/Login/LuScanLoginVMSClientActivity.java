/*
 * Runs a login confirmed from a scanned code, in one of two modes picked by the launching intent.
 * In VMS mode the confirm button sends the stored datetime and cipherText to LuDataCenter on a
 * worker thread and reports the result. In NVR mode it walks the camera through steps: check that
 * it is online, request its device info, then send an MD5-signed QRScanAuth command and read the
 * status in the ResponseStatus notification. Each step posts a 5-second timeout message that the
 * answer cancels, or that handleMessage turns into an error. nvrLoginstep, guarded by loginLock in
 * most places, records the current step.
 */
package com.jalvidor.mykj.Activity.Login;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.echosoft.gcd10000.core.global.DevicesManage;
import com.jalvidor.mykj.Activity.LuBasicActivity;
import com.jalvidor.mykj.DataCenter.LuCameraModel;
import com.jalvidor.mykj.DataCenter.LuDataCenter;
import com.jalvidor.mykj.DataCenter.LuDeviceStateCenter;
import com.jalvidor.mykj.R;
import com.jalvidor.mykj.Tools.LuLog;
import com.jalvidor.mykj.Tools.MD5Util;
import com.smarx.notchlib.NotchScreenManager;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Set;

public class LuScanLoginVMSClientActivity extends LuBasicActivity implements LuDataCenter.LuDataCenterInterface {


    /**
     * Timeout message codes. Each is posted with a 5000 ms delay before a device request and
     * removed when the matching answer arrives; if it is not removed, handleMessage reports the
     * failure.
     */
    private static final int g_wait_online_msg = 11;
    private static final int g_wait_device_info_msg = 12;
    private static final int g_wait_login_msg = 13;


    String cipherText = "";
    String datetime = "";

    boolean isLoginNVR = false;
    LuCameraModel mCamModel = null;

    /**
     * Values for nvrLoginstep. The state-update receiver only acts at the connect step, and every
     * outcome (answer, timeout or error) sets the step back to none.
     */
    private static final int g_NVRLoginStep_none = 0;
    private static final int g_NVRLoginStep_connect = 1;
    private static final int g_NVRLoginStep_loadParam = 2;
    private static final int g_NVRLoginStep_login = 3;
    int nvrLoginstep = g_NVRLoginStep_none;
    /**
     * Shared by the worker thread, the timeout handler, the device-info notification and the
     * receiver, so a step change and its timeout message are made together.
     */
    Object loginLock = new Object();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NotchScreenManager.getInstance().setDisplayInNotch(this);
        translucentStatusBar();
        hideActionBar(true);

        setupSubviews();

        // In NVR mode mCamModel is looked up by devid and may be null if the id is unknown; in VMS
        // mode it stays null, so device notifications are ignored.
        isLoginNVR = getIntent().getBooleanExtra("isLoginNVR", false);
        if (isLoginNVR) {
            String devid = getIntent().getStringExtra("devid");
            mCamModel = LuDataCenter.getInstance().camModelForDevID(devid);
            datetime = getIntent().getStringExtra("datetime");
        } else {
            cipherText = getIntent().getStringExtra("cipherText");
            datetime = getIntent().getStringExtra("datetime");
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_scan_login_vms;
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Notifications from LuDataCenter reach this screen only while it is started and in NVR
        // mode; onStop clears the interface again so they stop when it is hidden.
        if (isLoginNVR) {
            LuDataCenter.getInstance().setInterface(this);
            registerReceiver();
        }
    }


    @Override
    protected void onStop() {
        if (isLoginNVR) {
            LuDataCenter.getInstance().setInterface(null);
            unregisterReceiver();
        }
        super.onStop();
    }


    @Override
    public void setupSubviews() {
        super.setupSubviews();
    }

    @Override
    public void handleMessage(Message msg) {
        synchronized (loginLock) {
            // The step goes back to none for any message, and the dialog is closed only for the
            // three timeout codes.
            nvrLoginstep = g_NVRLoginStep_none;
            if (msg.what == g_wait_online_msg) {
                mDialog.close();
                showMessage(m_context, R.string.global_not_online);
            } else if (msg.what == g_wait_device_info_msg) {
                mDialog.close();
                showMessage(m_context, getString(R.string.hivideo_global_unknown));
            } else if (msg.what == g_wait_login_msg) {
                mDialog.close();
                showMessage(m_context, getString(R.string.hivideo_global_unknown));
            }
        }
    }


    void doLoginNVR() {
        nvrLoginstep = g_NVRLoginStep_login;

        // The password is an MD5 of three joined strings: with camPwd "pw", datetime "123" and
        // serial_no "S9" it hashes "pw123S9". serial_no comes from generalDeviceInfo, which is why
        // device info is loaded first.
        String passwd = MD5Util.MD5(mCamModel.camPwd + datetime + mCamModel.generalDeviceInfo.get("serial_no"));
        String xml = "<Username>" + mCamModel.username +
                "</Username>" + "<Password>" + passwd +
                "</Password>";
        // The timeout is posted before the command is sent, so a fast ResponseStatus can already
        // find and remove it.
        mUIHandler.sendEmptyMessageDelayed(g_wait_login_msg, 5000);
        xml = "<?xml version=\"1.0\" encoding=\"UTF-8\" ?><QRScanAuthInfo Version=\"1.0\">" + xml + "</QRScanAuthInfo>";
        // Final payload is a request line, a blank line, then the XML: PUT /System/QRScanAuth,
        // then an XML header followed by QRScanAuthInfo holding Username and Password.
        xml = "PUT /System/QRScanAuth\r\n\r\n" + xml;
        LuLog.d(TAG, "....send " + xml);
        DevicesManage.getInstance().cmd902(mCamModel.devId, xml, "");
    }


    void loginNVRAction() {
        if (mCamModel == null) {
            showMessage(m_context, R.string.hivideo_nvr_login_no_device);
            return;
        }
        // Only state 3 starts the login; 4 and 6 show the device's own error text, and any other
        // state is reported as offline.
        int state = LuDeviceStateCenter.getInstance().stateForDevID(mCamModel.devId);
        if (state == 3) { // online, login
            mDialog.showLoad(m_context, this, 0, -1, null, true);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Setting the step, posting the timeout and sending the request happen under
                    // the lock, so the RET_GET_DEVICEINFO handler cannot run doLoginNVR until this
                    // block has finished.
                    synchronized (loginLock) {
                        LuLog.d(TAG, "加载设备信息");
                        nvrLoginstep = g_NVRLoginStep_loadParam;
                        mUIHandler.sendEmptyMessageDelayed(g_wait_device_info_msg, 5000);
                        DevicesManage.getInstance().getDeviceInfo(mCamModel.devId);
                    }
                }
            }).start();
        } else if (state == 4 || state == 6) {
            showMessage(m_context, LuDeviceStateCenter.getInstance().errorForDevid(mCamModel.devId));
        } else {
            showMessage(m_context, R.string.hivideo_nvr_login_offline);
        }
    }

    public void confirmBtnAction(View view) {
        if (isLoginNVR) {
            loginNVRAction();
        } else {
            // VMS path: the blocking call runs off the main thread, and the dialog and result are
            // handled back on the UI thread.
            mDialog.showLoad(m_context, null, (int) 0, (long) 0, null);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    final int iRet = LuDataCenter.getInstance().loginVMSClient(datetime, cipherText);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mDialog.close();
                            // 200 means success and closes the screen; any other code is turned
                            // into text by errorForCode.
                            if (iRet == 200) {
                                showMessage(m_context, R.string.account_login_succeed);
                                finish();
                            } else {
                                showMessage(m_context, LuDataCenter.getInstance().errorForCode(iRet));
                            }
                        }
                    });
                }
            }).start();
        }
    }

    public void cancelBtnAction(View view) {
        willReturnBack();
    }


    @Override
    public void didReceiveNotificationForName(String name, String devid, JSONObject data) {
        // Notifications for other devices, or when no camera model was found, are dropped.
        if (mCamModel == null || !devid.equals(mCamModel.devId)) return;
        if (name.equals("RET_GET_DEVICEINFO")) {
            // Device info has arrived: cancel its timeout and move straight to the auth command.
            synchronized (loginLock) {
                mUIHandler.removeMessages(g_wait_device_info_msg);
                doLoginNVR();
            }
        } else if (name.equals("ResponseStatus")) {
            try {
                // Expects data.capacity to hold string fields requestURL and statusCode. If either
                // is missing, the exception is only printed, so the login timeout stays queued and
                // later reports an unknown error.
                JSONObject capacity = data.getJSONObject("capacity");
                String requestURL = capacity.getString("requestURL");
                String statusCode = capacity.getString("statusCode");

                // Other ResponseStatus replies are ignored, so only the QRScanAuth answer ends the
                // login.
                if (requestURL.equals("/System/QRScanAuth")) {
                    nvrLoginstep = g_NVRLoginStep_none;
                    mUIHandler.removeMessages(g_wait_login_msg);
                    mDialog.close();
                    // Status codes: "0" succeeds and "-38" (already logged in) also closes the
                    // screen, while "-36" and "-37" show expired and wrong-password messages and
                    // keep it open. Any other code, e.g. "-5", shows the unknown-error text
                    // followed by ": -5".
                    switch (statusCode) {
                        case "0":
                            showMessage(m_context, R.string.account_login_succeed);
                            finish();
                            break;
                        case "-36":
                            showMessage(m_context, R.string.hivideo_nvr_login_expired);
                            break;
                        case "-37":
                            showMessage(m_context, R.string.hivideo_nvr_login_invalid_pwd);
                            break;
                        case "-38":
                            showMessage(m_context, R.string.hivideo_nvr_login_logined);
                            finish();
                            break;
                        default:
                            showMessage(m_context, getString(R.string.hivideo_global_unknown) + ": " + statusCode);
                            break;
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }


    private void registerReceiver() {
    }

    private void unregisterReceiver() {
    }

    private LuGlobalIntentReceiver mGlobalReceiver = null;

    /**
     * Handles device state updates during the connect step, and logs every extra of any other
     * action for debugging.
     */
    class LuGlobalIntentReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                case "LuDeviceStateUpdateIntentAction":
                    synchronized (loginLock) {
                    String devid = intent.getStringExtra("devid");
                    if (mCamModel != null && devid.equals(mCamModel.devId) && nvrLoginstep == g_NVRLoginStep_connect) {
                        int state = LuDeviceStateCenter.getInstance().stateForDevID(devid);
                        // State 0 returns without touching the timeout, so the wait for the device
                        // to come online continues.
                        if (state == 0) return;

                        mUIHandler.removeMessages(g_wait_online_msg);
                        // Online: move to loading device info with a new 5-second timeout; any
                        // other non-zero state ends the login with the device's error text.
                        if (state == 3) { // Online
                            LuLog.d(TAG, "设备上线，加载设备信息");
                            nvrLoginstep = g_NVRLoginStep_loadParam;
                            mUIHandler.sendEmptyMessageDelayed(g_wait_device_info_msg, 5000);
                            DevicesManage.getInstance().getDeviceInfo(mCamModel.devId);
                        } else {
                            nvrLoginstep = g_NVRLoginStep_none;
                            mDialog.close();
                            showMessage(m_context, LuDeviceStateCenter.getInstance().errorForDevid(mCamModel.devId));
                        }
                    }
                }
                    break;
                default: {
                    LuLog.d(TAG, "----------action begin " + intent.getAction());
                    Bundle bundle = intent.getExtras();
                    // Each extra is read as a string; a key whose value cannot be read that way is
                    // logged by name instead of failing the loop.
                    Set<String> keySet = bundle.keySet();
                    for (String key : keySet) {
                        try {
                            String value = bundle.getString(key);
                            LuLog.d(TAG, key + " = " + value);
                        } catch (Exception ex) {
                            LuLog.d(TAG, "conver failed: " + key);
                        }
                    }
                    LuLog.d(TAG, "----------action end----------");
                }
                break;
            }
        }
    }

}
