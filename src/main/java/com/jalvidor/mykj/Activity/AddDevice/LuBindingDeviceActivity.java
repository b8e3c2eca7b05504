/*
 * Runs the last stage of adding a camera. A one-second timer counts up toward a fixed deadline and
 * asks the device layer to reconnect to the configured device ID. A broadcast receiver advances a
 * step machine as device-state, authentication, network, Wi-Fi and HTTP-style config replies
 * arrive. mStep is guarded by addingLock and shared by the timer, the receiver and worker threads.
 * In access-point mode (wifi type 2) the steps go from waiting for the device, through reading its
 * network and Wi-Fi info and pushing the router credentials, to connecting and then binding.
 * Worker results come back as messages to handleMessage, which opens the result screen and later
 * passes that screen's result back to the caller.
 */
package com.jalvidor.mykj.Activity.AddDevice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.echosoft.gcd10000.core.entity.NetworkVO;
import com.echosoft.gcd10000.core.global.DevicesManage;
import com.jalvidor.mykj.Activity.LuBasicActivity;
import com.jalvidor.mykj.DataCenter.LuBluetoothLeManager;
import com.jalvidor.mykj.DataCenter.LuCameraModel;
import com.jalvidor.mykj.DataCenter.LuDataCenter;
import com.jalvidor.mykj.DataCenter.LuDeviceStateCenter;
import com.jalvidor.mykj.DataCenter.hivideo_P6SServerCenter;
import com.jalvidor.mykj.R;
import com.jalvidor.mykj.Tools.LuBase64;
import com.jalvidor.mykj.Tools.LuLog;
import com.jalvidor.mykj.Tools.LuUtils;
import com.jalvidor.mykj.View.LuBindingDeviceStateView;
import com.jalvidor.mykj.databinding.ActivityBindingDeviceBinding;
import com.smarx.notchlib.NotchScreenManager;

import java.io.ByteArrayInputStream;
import java.util.List;
import java.util.Locale;

import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.json.JSONException;
import org.json.JSONObject;
import org.xml.sax.SAXException;

public class LuBindingDeviceActivity extends LuBasicActivity {

    /**
     * Deadline in timer ticks. timerAction compares the tick count against it and scales the
     * progress ring by it, so tick 30 shows 25% and tick 120 ends the attempt.
     */
    private static final int countDownDurationTimer = 120;
    /**
     * Message codes handled in handleMessage. has_master carries an HTTP status in arg1 and a JSON
     * object with "account". succeed carries a result code in arg1 and the alias in obj. failed
     * carries the text to show.
     */
    private static final int g_add_device_result_has_master_msg = 110;
    private static final int g_add_device_result_succeed_msg = 111;
    private static final int g_add_device_result_failed_msg = 112;

    /**
     * Ticks elapsed since the timer started. It is only incremented, by timerAction.
     */
    int countDown;

    /**
     * Steps are compared by order as well as equality: willReturnBack treats any value below
     * LuAddDeviceStep_binding as still cancellable, so binding has to stay the highest value.
     */
    private static final int LuAddDeviceStep_none = 0;
    private static final int LuAddDeviceStep_wait_ap_online = 1;
    private static final int LuAddDeviceStep_ap_wait_wifi_info = 2;
    private static final int LuAddDeviceStep_ap_config_wifi = 3;
    private static final int LuAddDeviceStep_connecting = 4;
    private static final int LuAddDeviceStep_binding = 5;
    /**
     * Serializes the step checks and step changes made by timerAction, the broadcast receiver and
     * the worker thread that runs handleHttpIntent.
     */
    Object addingLock = new Object();
    int mStep = LuAddDeviceStep_none;
    /**
     * Wireless interface MAC taken from the RET_GET_NETCFG reply. It is sent again with the
     * getWifiInfo and setWifiInfo requests in access-point mode.
     */
    String wirelessMac;

    private LuGlobalIntentReceiver mGlobalReceiver = null;
    /**
     * Copied from the shared config when the activity is created. It is replaced when
     * g_qrcodeFindDeviceIntentAction arrives, and outside access-point mode the timer does nothing
     * while it is null.
     */
    String devid = LuResetDeviceActivity.g_config_devid;

    /**
     * Shared Bluetooth LE manager, used only when the config wifi type is 3.
     */
    LuBluetoothLeManager mBLEManager = LuBluetoothLeManager.shareInstance();

    private ActivityBindingDeviceBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        applayCustomActionBar(getString(R.string.device_add_binding_title));
        NotchScreenManager.getInstance().setDisplayInNotch(this);
        translucentStatusBar();

        // The view binding has to be set up before the timer starts, because every tick writes to
        // binding.donutProgress.
        setupSubviews();

        // The receiver is registered before the first tick triggers a reconnect, so state and auth
        // broadcasts caused by that reconnect are not missed.
        registerReceiver();

        startTimer(1000);

        // In Bluetooth mode the router SSID and password are sent to the device over BLE, while
        // the timer waits for the device to come online.
        if (LuResetDeviceActivity.g_config_wifi_type == 3) {
            mBLEManager.connectAndWrite(LuResetDeviceActivity.g_config_wifi_ssid, LuResetDeviceActivity.g_config_wifi_pwd);
        }

    }

    @Override
    protected void onStop() {
        super.onStop();
        // Runs on every stop, including when the result screen is opened on top of this activity,
        // so the BLE link does not outlive the visible screen.
        if (LuResetDeviceActivity.g_config_wifi_type == 3) {
            mBLEManager.disconnectBle();
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_binding_device;
    }

    @Override
    protected ViewBinding getViewBinding() {
        // Keeps the binding in a field because setupSubviews, setStep and timerAction all reach
        // the views through it.
        binding = ActivityBindingDeviceBinding.inflate(getLayoutInflater());
        return binding;
    }

    @Override
    public void setupSubviews() {
        super.setupSubviews();

        binding.connectRouterView.setTitle(R.string.device_add_binding_config);
        binding.bindDeviceView.setTitle(R.string.device_add_binding_binding);
        binding.connectDeviceView.setTitle(R.string.device_add_binding_connecting);
        // Only the first stage starts as in progress. setStep later marks it done and moves the
        // spinner to the binding stage.
        binding.connectRouterView.setState(LuBindingDeviceStateView.LuBindingState.LuBindingState_doing);

    }

    @Override
    public void willReturnBack() {
        // Leaving is offered only before binding starts. From LuAddDeviceStep_binding on, a server
        // request is already running and the user only gets an OK-only notice.
        synchronized (addingLock) {
            if (mStep < LuAddDeviceStep_binding) {
                LuUtils.showConfirmDialog(m_context, getString(R.string.global_tip), getString(R.string.ap_config_connect_exit_tip), new LuUtils.LuConfirmDialogInterface() {
                    @Override
                    public void didClickedOK() {
                        // Checked again because didClickedOK runs later, outside the lock, and the
                        // step may have reached binding while the dialog was open.
                        if (mStep >= LuAddDeviceStep_binding) {
                            LuUtils.showOnlyOKDialog(m_context, getString(R.string.global_tip), getString(R.string.device_add_binding_cannot_exit), null);
                            return;
                        }
                        doBackAction();
                    }

                    @Override
                    public void didClickedCancel() {
                    }
                });
            } else {
                LuUtils.showOnlyOKDialog(m_context, getString(R.string.global_tip), getString(R.string.device_add_binding_cannot_exit), null);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (LuResetDeviceActivity.g_config_wifi_type == 3) {
            mBLEManager.onDestroy();
        }
    }

    /**
     * The receiver and timer are torn down before finishing so that late broadcasts or ticks
     * cannot act on a closing screen. Clearing the shared device ID stops later screens from
     * reusing it.
     */
    private void doBackAction() {
        unregisterReceiver();
        stopTimer();
        mStep = LuAddDeviceStep_none;
        setResult(1);
        LuResetDeviceActivity.g_config_devid = null;
        this.finish();
    }

    public void confirmBtnAction(View view) {

    }

    private void registerReceiver() {
        // Guards against registering the same receiver twice.
        if (mGlobalReceiver != null) return;

        mGlobalReceiver = new LuGlobalIntentReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("LuDeviceStateUpdateIntentAction");
        filter.addAction("com.echosoft.gcd10000.RET_AUTH");
        filter.addAction("com.echosoft.gcd10000.GET_SET_CONFIG_BY_HTTP");
        filter.addAction("com.echosoft.gcd10000.RET_GET_NETCFG");
        filter.addAction("com.echosoft.gcd10000.RET_GET_WIFI_INFO");
        filter.addAction("g_qrcodeFindDeviceIntentAction");
        // On API 26 and later the overload with flags is used with RECEIVER_NOT_EXPORTED, so other
        // apps cannot deliver these actions to this receiver.
        if (Build.VERSION.SDK_INT >= 26) {
            m_context.registerReceiver(mGlobalReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            m_context.registerReceiver(mGlobalReceiver, filter);
        }
    }

    private void unregisterReceiver() {
        // unregisterReceiver throws if the receiver is not registered. The exception is swallowed
        // so that both the result paths and doBackAction can call this safely in any order.
        try {
            m_context.unregisterReceiver(mGlobalReceiver);
        } catch (Exception e) {
        }
        mGlobalReceiver = null;
    }

    /**
     * Adds the device to the local list only. The alias is the known camera's alias, or else the
     * middle part of a three-part ID, or else the whole ID. For example, "AAA-123456-XYZ" gives
     * "123456", while "AAA123" stays "AAA123".
     */
    private void addLocalDevice(String devid) {
        String devalias;
        LuCameraModel model = LuDataCenter.getInstance().camModelForDevID(devid);
        if (model != null) {
            devalias = model.camAlias;
        } else {
            String[] comArr = devid.split("-");
            if (comArr.length == 3) {
                devalias = comArr[1];
            } else {
                devalias = devid;
            }
        }
        LuCameraModel luCameraModel = new LuCameraModel(m_context);
        luCameraModel.init(m_context, devid, devalias, "admin", "", 1);
        LuDataCenter.getInstance().addCamera2Local(luCameraModel);

        // Reports with code 200 so that handleMessage takes the success path, just as it does for
        // a server add.
        Message msg = new Message();
        msg.what = g_add_device_result_succeed_msg;
        msg.arg1 = 200;
        msg.obj = devalias;
        mUIHandler.sendMessage(msg);
    }

    private void handleAuthIntent(Intent intent) {
        synchronized (addingLock) {
            // An auth broadcast before the first tick, or after a result has reset the step, is
            // ignored.
            if (mStep == LuAddDeviceStep_none) {
                return;
            }
            // In access-point mode, authentications during the three Wi-Fi setup steps are
            // ignored. Only after timerAction or a state change moves to connecting does an auth
            // count as the device being reachable through the router.
            if (LuResetDeviceActivity.g_config_wifi_type == 2) {
                if (mStep == LuAddDeviceStep_wait_ap_online || mStep == LuAddDeviceStep_ap_wait_wifi_info || mStep == LuAddDeviceStep_ap_config_wifi) {
                    return;
                }
            }


            String devid = intent.getStringExtra("DID");
            // Only the device being added counts. Auth broadcasts for other cameras go to other
            // listeners.
            if (!devid.equals(this.devid)) {
                return;
            }


            // Without a logged-in account there is no server to bind to, so the device is stored
            // locally and reported as added.
            if (!LuDataCenter.getInstance().isLogined()) {
                addLocalDevice(this.devid);
                return;
            }

            String deviceShared = intent.getStringExtra("DeviceShared");
            String autoBind = intent.getStringExtra("AutoBind");
            // For a shared or auto-bind device, the device's own bind config is requested over the
            // 902 command. The reply arrives as GET_SET_CONFIG_BY_HTTP and handleHttpIntent
            // continues from there, so the step is not changed here.
            if ((deviceShared != null && deviceShared.equals("1")) ||
                    (autoBind != null && autoBind.equals("1"))) {
                // query the device's bind config first
                DevicesManage.getInstance().cmd902(this.devid, "GET /System/DeviceBindConfig HTTP/1.1", "");
            } else {
                if (deviceShared != null && deviceShared.equals("1")) {
                    setStep(LuAddDeviceStep_binding);
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            LuDataCenter.getInstance().checkDeviceMaster(LuBindingDeviceActivity.this.devid, new hivideo_P6SServerCenter.LuHttpRequestCallback() {
                                @Override
                                public void result(int status, Object obj) {
                                    if (status == 200) {
                                        int bcode = (Integer) obj;
                                        if (bcode == 1 || bcode == 2) {
                                            LuDataCenter.getInstance().getDeviceMasterInfo(LuBindingDeviceActivity.this.devid, new hivideo_P6SServerCenter.LuHttpRequestCallback() {
                                                @Override
                                                public void result(int status, Object obj) {
                                                    Message message = new Message();
                                                    message.what = g_add_device_result_has_master_msg;
                                                    message.arg1 = status;
                                                    message.obj = obj;
                                                    mUIHandler.sendMessage(message);
                                                }
                                            });
                                        } else if (bcode == 3) {
                                            //无主
                                            String devalias = LuBindingDeviceActivity.this.devid;
                                            LuCameraModel model = LuDataCenter.getInstance().camModelForDevID(LuBindingDeviceActivity.this.devid);
                                            if (model != null) {
                                                devalias = model.camAlias;
                                            } else {
                                                String[] comArr = LuBindingDeviceActivity.this.devid.split("-");
                                                if (comArr.length == 3) {
                                                    devalias = comArr[1];
                                                }
                                            }
                                            int code = LuDataCenter.getInstance().addCamera2Server(LuBindingDeviceActivity.this.devid, devalias, "admin", "", 1, true);
                                            if (code == 200) {
                                                LuDataCenter.getInstance().changeDevice2Master(LuBindingDeviceActivity.this.devid);
                                            }
                                            Message msg = new Message();
                                            msg.what = g_add_device_result_succeed_msg;
                                            msg.arg1 = code;
                                            msg.obj = devalias;
                                            mUIHandler.sendMessage(msg);
                                        } else if (bcode == 4) {
                                            //主人再次添加设备吗？不可能吧？
                                            Message msg = new Message();
                                            msg.what = g_add_device_result_failed_msg;
                                            msg.obj = "主人再次添加设备吗？不可能吧？";
                                            msg.arg2 = 1;
                                            mUIHandler.sendMessage(msg);
                                        }
                                    } else {
                                        Message msg = new Message();
                                        msg.what = g_add_device_result_failed_msg;
                                        msg.obj = getString(R.string.global_net_error);
                                        msg.arg2 = 1;
                                        mUIHandler.sendMessage(msg);
                                    }
                                }
                            });
                        }
                    }).start();
                } else {
                    // From here back navigation is refused, and the timer is stopped so the
                    // timeout cannot report failure while the server add runs.
                    setStep(LuAddDeviceStep_binding);
                    stopTimer();
                    String devalias = this.devid;
                    LuCameraModel model = LuDataCenter.getInstance().camModelForDevID(this.devid);
                    if (model != null) {
                        devalias = model.camAlias;
                    } else {
                        String[] comArr = this.devid.split("-");

                        if (comArr.length == 3) {
                            devalias = comArr[1];
                        }
                    }

                    // An effectively final copy is needed because the anonymous Runnable captures
                    // the alias.
                    String finalDevalias = devalias;
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // addCamera2Server runs on its own thread because it returns its
                            // result code directly. Any code other than 200 is turned into the
                            // network-error text by handleMessage.
                            int code = LuDataCenter.getInstance().addCamera2Server(LuBindingDeviceActivity.this.devid, finalDevalias, "admin", "", 1, true);
                            Message msg = new Message();
                            msg.what = g_add_device_result_succeed_msg;
                            msg.arg1 = code;
                            msg.obj = finalDevalias;
                            mUIHandler.sendMessage(msg);
                        }
                    }).start();
                }

            }


        }
    }

    /**
     * Runs on a worker thread started by the receiver, so parsing and server calls stay off the
     * main thread. The lock keeps its step checks consistent with the timer's.
     */
    private void handleHttpIntent(Intent intent) {
        synchronized (addingLock) {
            // The same access-point filter as in handleAuthIntent: replies during the Wi-Fi setup
            // steps are not bind-config answers for this flow.
            if (LuResetDeviceActivity.g_config_wifi_type == 2) {
                if (mStep == LuAddDeviceStep_wait_ap_online || mStep == LuAddDeviceStep_ap_wait_wifi_info || mStep == LuAddDeviceStep_ap_config_wifi) {
                    return;
                }
            }

            String did = intent.getStringExtra("deviceId");

            if (!did.equals(this.devid)) {
                return;
            }

            String resultStr = intent.getStringExtra("http");
            // Drops any HTTP status line and headers before the XML body. For example, "HTTP/1.1
            // 200 OK\r\n\r\n<DeviceBindConfig>…" keeps only the part from "<DeviceBindConfig>". A
            // reply without "<" has no XML and is ignored.
            if (resultStr.contains("<")) {
                resultStr = resultStr.substring(resultStr.indexOf("<"));
            } else {
                return;
            }
            SAXReader reader = new SAXReader();
            try {
                // reject DTDs so device responses cannot pull in external entities
                reader.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            } catch (SAXException e) {
                e.printStackTrace();
            }
            Element root = null;
            try {
                // The string is turned back into bytes with the platform default charset before
                // dom4j parses it.
                root = reader.read(new ByteArrayInputStream(resultStr.getBytes())).getRootElement();
            } catch (DocumentException e) {
                e.printStackTrace();

            }

            if (root == null) {
                return;
            }

            String name = root.getName();
            // The XML tree is converted to JSON so the fields can be read by name. Only the
            // DeviceBindConfig root leads to any action below.
            JSONObject jsonObject = LuDataCenter.getInstance().procElementV2(root);
            if (name.equals("DeviceBindConfig")) {
                // The binding stage starts here and the timer is stopped, because the rest of the
                // flow depends only on server replies.
                setStep(LuAddDeviceStep_binding);
                stopTimer();
                try {
                    // getBoolean and getString throw JSONException if either field is missing.
                    // That exception is caught below, and it ends handling of this reply.
                    boolean scodeValid = jsonObject.getBoolean("SCodeValid");
                    String scode = jsonObject.getString("SCode");
                    // A valid, non-empty SCode is the code that bindDevice previously stored on
                    // the device. It is used to release the old binding, and the device is then
                    // bound to this account.
                    if (scodeValid && scode.length() > 0) {
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                int code = LuDataCenter.getInstance().unbindDevice(did, scode);
                                if (code == 200) {
                                    bindDevice(did);
                                } else {
                                    Message msg = new Message();
                                    msg.what = g_add_device_result_failed_msg;
                                    msg.obj = getString(R.string.global_net_error);
                                    msg.arg2 = 1;
                                    mUIHandler.sendMessage(msg);
                                }
                            }
                        }).start();

                    } else {

                        // Without a usable SCode, the server is asked who owns the device. Status
                        // codes 1 and 2 lead to the owner's account being looked up and shown as a
                        // failure, 3 leads to binding, and anything else is reported as a failure.
                        LuDataCenter.getInstance().checkDeviceMaster(did, new hivideo_P6SServerCenter.LuHttpRequestCallback() {
                            @Override
                            public void result(int status, Object obj) {
                                int status_code = (Integer) obj;
                                if (status == 200) {
                                    if (status_code == 1 || status_code == 2) {
                                        // The owner info is passed on as the has_master message.
                                        // handleMessage formats its "account" field into the
                                        // failure text.
                                        LuDataCenter.getInstance().getDeviceMasterInfo(did, new hivideo_P6SServerCenter.LuHttpRequestCallback() {
                                            @Override
                                            public void result(int status, Object obj) {
                                                Message message = new Message();
                                                message.what = g_add_device_result_has_master_msg;
                                                message.arg1 = status;
                                                message.obj = obj;
                                                mUIHandler.sendMessage(message);
                                            }
                                        });
                                    } else if (status_code == 3) {
                                        //无主
                                        bindDevice(did);
                                    } else if (status_code == 4) {
                                        //主人再次添加设备吗？不可能吧？
                                        Message msg = new Message();
                                        msg.what = g_add_device_result_failed_msg;
                                        msg.obj = "主人再次添加设备吗？不可能吧？";
                                        msg.arg2 = 1;
                                        mUIHandler.sendMessage(msg);
                                    } else {
                                        Message msg = new Message();
                                        msg.what = g_add_device_result_failed_msg;
                                        // Unrecognized status codes are reported with their
                                        // number, for example "…status=7".
                                        msg.obj = String.format(Locale.ENGLISH, "未知错误:status=%d", status_code);
                                        msg.arg2 = 1;
                                        mUIHandler.sendMessage(msg);
                                    }

                                } else {
                                    Message msg = new Message();
                                    msg.what = g_add_device_result_failed_msg;
                                    msg.obj = getString(R.string.global_net_error);
                                    msg.arg2 = 1;
                                    mUIHandler.sendMessage(msg);
                                }
                            }
                        });

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        }
    }

    /**
     * 绑定设备
     */
    public void bindDevice(String did) {
        // The alias is worked out the same way as in addLocalDevice. Here the split uses the did
        // argument, while the lookup and the bind request use the devid field.
        String devalias;
        LuCameraModel model = LuDataCenter.getInstance().camModelForDevID(devid);
        if (model != null) {
            devalias = model.camAlias;
        } else {
            String[] comArr = did.split("-");
            if (comArr.length == 3) {
                devalias = comArr[1];
            } else {
                devalias = did;
            }
        }

        String finalDevalias = devalias;
        // The server reply carries an "sCode". It is written to the device with a PUT of
        // DeviceBindConfig, so a later add of the same device can read it back as SCode in
        // handleHttpIntent and pass it to unbindDevice.
        LuDataCenter.getInstance().bindDevid(devid, devalias, "admin", "", 1, new hivideo_P6SServerCenter.LuHttpRequestCallback() {
            @Override
            public void result(int status, Object obj) {
                if (status == 200) {
                    // set 902

                    JSONObject jsonObject = (JSONObject) obj;
                    try {
                        String sCode = jsonObject.getString("sCode");
                        // For an sCode of "abc", the body is <DeviceBindConfig
                        // Version="1.0"><SCode>abc</SCode></DeviceBindConfig>, sent after the
                        // request line and a blank line.
                        String config = "PUT /System/DeviceBindConfig\r\n\r\n"
                                + String.format(Locale.ENGLISH, "<DeviceBindConfig Version=\"1.0\"><SCode>%s</SCode></DeviceBindConfig>", sCode);
                        DevicesManage.getInstance().cmd902(did, config, "");
                        // Success is reported right after the 902 command is handed to
                        // DevicesManage. The device's answer to the PUT is not awaited here.
                        Message msg = new Message();
                        msg.what = g_add_device_result_succeed_msg;
                        msg.arg1 = status;
                        msg.obj = finalDevalias;
                        mUIHandler.sendMessage(msg);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                } else {
                    // Any non-200 bind status is shown as the generic network error.
                    Message message = new Message();
                    message.what = g_add_device_result_failed_msg;
                    message.obj = getString(R.string.global_net_error);
                    mUIHandler.sendMessage(message);
                }
            }
        });
    }

    public void showAddSucceedInfo(String obj) {
        LuLog.i(TAG, "....showAddSucceedInfo...");
        // The receiver is removed first, so broadcasts that arrive while the result screen opens
        // cannot start another result.
        unregisterReceiver();
        LuResetDeviceActivity.g_config_devid = null;
        // In access-point mode the device manager is deinitialized and then initialized again
        // after the phone's network has changed, and reconnection of the saved cameras is turned
        // back on.
        if (LuResetDeviceActivity.g_config_wifi_type == 2) {
            DevicesManage.getInstance().deinitAll();
            DevicesManage.getInstance().initAll();
        }
        LuDataCenter.getInstance().autoReconnectDevices(true);
        setStep(LuAddDeviceStep_none);
        stopTimer();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isSucceed", true);
        bundle.putString("devid", this.devid);
        // The result screen is opened with the shared request code, and onActivityResult forwards
        // that screen's result code to this activity's caller.
        LuUtils.gotoActivityForResult(this, LuBindResultActivity.class, bundle, LuResetDeviceActivity.g_config_result_code);
    }

    public void showAddFailedInfo(String obj) {
        LuLog.i(TAG, "....showAddFailedInfo...");
        unregisterReceiver();
        LuResetDeviceActivity.g_config_devid = null;
        // On failure the connection to the half-added device is dropped before the device layer is
        // reset.
        LuDataCenter.getInstance().disConnectDevice(this.devid);
        if (LuResetDeviceActivity.g_config_wifi_type == 2) {
            DevicesManage.getInstance().deinitAll();
            DevicesManage.getInstance().initAll();
        }
        LuDataCenter.getInstance().autoReconnectDevices(true);
        setStep(LuAddDeviceStep_none);
        stopTimer();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isSucceed", false);
        LuUtils.gotoActivityForResult(this, LuBindResultActivity.class, bundle, LuResetDeviceActivity.g_config_result_code);
    }

    @Override
    public void timerAction() {
        // countDown goes up by one each tick. At tick 60 the ring shows 50% and countLeft is 60.
        countDown++;
        int countLeft = countDownDurationTimer - countDown;
        LuLog.d(TAG, "-----binding device timer count left " + countLeft);
        binding.donutProgress.setProgress(countDown * 100.0f / countDownDurationTimer);
        synchronized (addingLock) {
            // 超时
            if (countLeft <= 0) {
                stopTimer();
                if (mStep != LuAddDeviceStep_binding) {
                    //show failed
                    Message msg = new Message();
                    msg.what = g_add_device_result_failed_msg;
                    msg.obj = getString(R.string.ap_config_connect_failed);
                    mUIHandler.sendMessage(msg);
                }
            } else {
                // In access-point mode, the first tick starts the wait for the device to come
                // online and forces a fresh state and reconnect, so that its state broadcasts
                // drive the next steps.
                if (LuResetDeviceActivity.g_config_wifi_type == 2) {
                    if (mStep == LuAddDeviceStep_none) {
                        setStep(LuAddDeviceStep_wait_ap_online);
                        LuDeviceStateCenter.getInstance().resetDeviceState(this.devid);
                        LuDataCenter.getInstance().reconnectDevice(this.devid);
                    } else if (mStep == LuAddDeviceStep_ap_config_wifi) {
                        // After the credentials are sent, the phone leaving the device's access
                        // point shows up as a different connected SSID. The flow then switches to
                        // connecting and reconnects to the device through the router.
                        if (!LuUtils.getConnectedSSID(m_context).equals(LuResetDeviceActivity.g_ap_wifiname)) {
                            // ap_config_wifi 时连接到别的wifi
                            // need wait for connecting
                            setStep(LuAddDeviceStep_connecting);
                            LuDeviceStateCenter.getInstance().resetDeviceState(this.devid);
                            LuDataCenter.getInstance().reconnectDevice(this.devid);
                        }
                    }
                } else {
                    // In other modes the first tick that has a device ID starts the connection.
                    // While the ID is still null, for example before the QR broadcast, ticks only
                    // advance the deadline.
                    if (this.devid != null) {
                        if (mStep == LuAddDeviceStep_none) {
                            setStep(LuAddDeviceStep_connecting);
                            LuDeviceStateCenter.getInstance().resetDeviceState(this.devid);
                            LuDataCenter.getInstance().reconnectDevice(this.devid);
                        }
                    }
                }
            }
        }
    }

    /**
     * mStep changes at once on the calling thread, which can be a worker thread. The view update
     * is posted to the UI thread and reads mStep when it runs, so it shows whatever step is
     * current by then.
     */
    void setStep(int nstep) {
        mStep = nstep;
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mStep == LuAddDeviceStep_connecting) {
                    // ap_config_wifi 时连接到别的wifi
                    // need wait for connecting
                    binding.connectRouterView.setState(LuBindingDeviceStateView.LuBindingState.LuBindingState_doing);
                } else if (mStep == LuAddDeviceStep_binding) {
                    binding.connectRouterView.setState(LuBindingDeviceStateView.LuBindingState.LuBindingState_ok);
                    binding.bindDeviceView.setState(LuBindingDeviceStateView.LuBindingState.LuBindingState_doing);
                }
            }
        });

    }


    @Override
    public void handleMessage(@NonNull Message msg) {
        // Runs on the activity's UI handler. Each case ends by opening the result screen through
        // showAddSucceedInfo or showAddFailedInfo.
        super.handleMessage(msg);
        switch (msg.what) {
            case g_add_device_result_has_master_msg:

                // If the owner lookup succeeded but the JSON has no "account", the exception is
                // only logged and no result screen opens.
                if (msg.arg1 == 200) {
                    JSONObject object = (JSONObject) msg.obj;
                    try {
                        String account = object.getString("account");
                        showAddFailedInfo(String.format(getString(R.string.device_add_has_master), account));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                } else {
                    showAddFailedInfo(getString(R.string.global_net_error));
                }

                break;
            case g_add_device_result_succeed_msg:
                // arg1 holds the add or bind result code. Only 200 counts as success, and any
                // other code becomes the network-error failure.
                if (msg.arg1 == 200) {
                    String devalias = (String) msg.obj;
                    showAddSucceedInfo(String.format(getString(R.string.device_add_succeed), devalias));
                } else {
                    showAddFailedInfo(getString(R.string.global_net_error));
                }
                break;
            case g_add_device_result_failed_msg:
                showAddFailedInfo((String) msg.obj);

                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LuLog.d(TAG, "onActivityResult requestcode = " + requestCode + " result code = " + resultCode);
        // Only the result screen's request code is handled. Its result becomes this activity's
        // result before it finishes.
        if (requestCode == LuResetDeviceActivity.g_config_result_code) {
            setResult(resultCode);
            this.finish();
        }
    }

    /**
     * Delivered on the main thread. Each branch checks the step and device ID under addingLock
     * before it acts, because the timer and worker threads change the same state.
     */
    class LuGlobalIntentReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                case "LuDeviceStateUpdateIntentAction":
                    String devid = intent.getStringExtra("devid");

                    synchronized (addingLock) {
                        // State updates for other cameras are ignored.
                        if (!devid.equals(LuBindingDeviceActivity.this.devid)) {
                            return;
                        }

                        int state = LuDeviceStateCenter.getInstance().stateForDevID(devid);


                        if (mStep == LuAddDeviceStep_wait_ap_online) {
                            // While waiting in access-point mode, state 3 moves on to reading the
                            // device's network config. State 2 schedules another reset and
                            // reconnect.
                            if (state == 3) {
                                setStep(LuAddDeviceStep_ap_wait_wifi_info);
                                DevicesManage.getInstance().getNetcfg(LuBindingDeviceActivity.this.devid);
                            } else if (state == 2) {
                                // The Handler is created on the receiver's thread, so the retry
                                // runs there after 100 ms instead of reconnecting inside the
                                // broadcast callback.
                                Handler counterHandler = new Handler(new Handler.Callback() {
                                    @Override
                                    public boolean handleMessage(@NonNull Message msg) {
                                        LuDeviceStateCenter.getInstance().resetDeviceState(LuBindingDeviceActivity.this.devid);
                                        LuDataCenter.getInstance().reconnectDevice(LuBindingDeviceActivity.this.devid);
                                        return false;
                                    }
                                });
                                counterHandler.sendEmptyMessageDelayed(0, 100);
                            }
                        }

                        // Apart from the access-point wait above, only the connecting step reacts
                        // to state changes. A step moved to ap_wait_wifi_info just above returns
                        // here.
                        if (mStep != LuAddDeviceStep_connecting) {
                            return;
                        }

                        // While connecting, state 2 triggers the same delayed reset and reconnect,
                        // which repeats on each state 2 until authentication or the timeout ends
                        // the flow.
                        if (state == 2) {
                            Handler counterHandler = new Handler(new Handler.Callback() {
                                @Override
                                public boolean handleMessage(@NonNull Message msg) {
                                    LuDeviceStateCenter.getInstance().resetDeviceState(LuBindingDeviceActivity.this.devid);
                                    LuDataCenter.getInstance().reconnectDevice(LuBindingDeviceActivity.this.devid);
                                    return false;
                                }
                            });
                            counterHandler.sendEmptyMessageDelayed(0, 100);
                        }
                    }
                    break;
                case "com.echosoft.gcd10000.RET_AUTH":
                    handleAuthIntent(intent);
                    break;
                case "g_qrcodeFindDeviceIntentAction":
                    // The device ID can reach this screen only after a QR scan. The timer starts
                    // the connection on its next tick once the ID is set.
                    LuBindingDeviceActivity.this.devid = LuResetDeviceActivity.g_config_devid;
                    break;
                case "com.echosoft.gcd10000.GET_SET_CONFIG_BY_HTTP":
                    // Bind-config replies are handled on a new thread, so XML parsing and waiting
                    // for addingLock never block the main thread.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            handleHttpIntent(intent);
                        }
                    }).start();
                    break;
                case "com.echosoft.gcd10000.RET_GET_NETCFG":
                    synchronized (addingLock) {
                        // Network config is used only while waiting for Wi-Fi info in access-point
                        // mode, and only for the device being added.
                        if (LuResetDeviceActivity.g_config_wifi_type == 2 &&
                                mStep == LuAddDeviceStep_ap_wait_wifi_info) {
                            String did = intent.getStringExtra("DID");
                            if (did.equals(LuBindingDeviceActivity.this.devid)) {
                                List<NetworkVO> list = (List<NetworkVO>) intent.getExtras().get("network");
                                // The first interface of type "wireless" supplies the MAC. If
                                // there is none, no Wi-Fi info is requested and the step stays
                                // where it is until the timeout.
                                for (NetworkVO vo : list) {
                                    if (vo.getType().equals("wireless")) {
                                        wirelessMac = vo.getMac();
                                        break;
                                    }
                                }
                                if (wirelessMac != null) {
                                    DevicesManage.getInstance().getWifiInfo(LuBindingDeviceActivity.this.devid, wirelessMac);

                                }
                            }
                        }
                    }
                    break;
                case "com.echosoft.gcd10000.RET_GET_WIFI_INFO":
                    synchronized (addingLock) {
                        if (LuResetDeviceActivity.g_config_wifi_type == 2 &&
                                mStep == LuAddDeviceStep_ap_wait_wifi_info) {
                            String did = intent.getStringExtra("DID");
                            if (did.equals(LuBindingDeviceActivity.this.devid)) {
                                // The device's random value pairs with the router password, and
                                // the step moves to ap_config_wifi so that the timer starts
                                // watching for the phone to leave the access point.
                                String random = intent.getStringExtra("random");
                                setStep(LuAddDeviceStep_ap_config_wifi);
                                // The key is "random:password" in Base64. For random "r1" and
                                // password "pw", "r1:pw" is sent as "cjE6cHc=".
                                String wepkey = String.format(Locale.ENGLISH, "%s:%s", random, LuResetDeviceActivity.g_config_wifi_pwd);
                                DevicesManage.getInstance().setWifiInfo(LuBindingDeviceActivity.this.devid, wirelessMac, LuResetDeviceActivity.g_config_wifi_ssid,
                                        random, LuBase64.getEncoder().encodeToString(wepkey.getBytes()));

                            }
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

}
