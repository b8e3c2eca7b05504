package com.jalvidor.mykj.Activity.Liteos;

import android.content.Intent;
import android.os.Bundle;

import com.echosoft.gcd10000.core.global.DevicesManage;
import com.jalvidor.mykj.Activity.LuBasicActivity;
import com.jalvidor.mykj.DataCenter.LuCameraModel;
import com.jalvidor.mykj.DataCenter.LuDataCenter;
import com.jalvidor.mykj.DataCenter.liteos.LuLiteosDeviceInfoModel;
import com.jalvidor.mykj.R;
import com.jalvidor.mykj.Tools.LuLog;
import com.jalvidor.mykj.Tools.LuUtils;
import com.linkwil.easycamsdk.EasyCamApi;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Locale;

/**
 * Base of the battery-camera settings screens. It reads "devid", wakes and logs in to the camera
 * through EasyCam on the first appearance, and keeps the session in loginHandler. After login,
 * doLoginSucceed runs (subclasses read their own settings first and then call super), which opens
 * the preview stream when openVideo is set and loads the device info (command 512) into
 * devInfoModel; didLoadDeviceInfo then tells the screen. Leaving logs out.
 */
public abstract class LuLiteosSettingBasicActivity extends LuBasicActivity {
    public LuCameraModel mCamModel = null;
    public LuLiteosDeviceInfoModel devInfoModel = new LuLiteosDeviceInfoModel();
    /** The EasyCam session; -1 while not logged in. */
    public int loginHandler = -1;
    /** Set by screens that show the camera picture; the stream opens after login. */
    public boolean openVideo = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        String devid = intent.getStringExtra("devid");
        mCamModel = LuDataCenter.getInstance().camModelForDevID(devid);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mIsFirstAppear) {
            mIsFirstAppear = false;
            loginDevice();
        }
    }

    @Override
    protected void onDestroy() {
        logoutDevice();
        super.onDestroy();
    }

    public void loginDevice() {
        mDialog.showLoad(m_context, null, 0, -1, getString(R.string.liveview_waking));
        // Registered before logIn so the result cannot be missed; it removes itself after one result.
        EasyCamApi.getInstance().addLogInResultCallback(new EasyCamApi.LoginResultCallback() {
            @Override
            public void onLoginResult(int handle, int errCode, int p3, int p4, int p5) {
                EasyCamApi.getInstance().removeLogInResultCallback(this);
                LuLog.d(TAG, "onLoginResult handle = " + handle + " errCode = " + errCode);
                if (errCode != 0) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            doLoginFailedWithRet(errCode);
                        }
                    });
                    return;
                }
                loginHandler = handle;
                if (mCamModel.encrypt != null) {
                    EasyCamApi.getInstance().SetSecretString(mCamModel.encrypt);
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        doLoginSucceed();
                    }
                });
            }
        }, 0);
        EasyCamApi.getInstance().logIn(mCamModel.devId, mCamModel.camPwd, LuUtils.getBroadcastAddress(m_context),
                0, 0, 0, 0, 7, 15);
    }

    public void logoutDevice() {
        if (loginHandler >= 0) {
            final int handle = loginHandler;
            loginHandler = -1;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    EasyCamApi.getInstance().logOut(handle);
                }
            }).start();
        }
    }

    /** -2 is a wrong device password; anything else failed to wake the camera and offers a retry. */
    public void doLoginFailedWithRet(int errCode) {
        mDialog.close();
        if (errCode == -2) {
            LuUtils.showOnlyOKDialog(m_context, getString(R.string.global_tip), getString(R.string.global_invalid_pwd), new LuUtils.LuConfirmDialogInterface() {
                @Override
                public void didClickedOK() {
                    willReturnBack();
                }

                @Override
                public void didClickedCancel() {
                    willReturnBack();
                }
            });
            return;
        }
        String errStr = getString(R.string.liveview_wake_device_failed);
        LuUtils.showConfirmDialog(m_context, getString(R.string.global_tip),
                String.format(Locale.ENGLISH, "%s(%d)", errStr, errCode), getString(R.string.global_cancel),
                getString(R.string.liveview_waking_try_again), new LuUtils.LuConfirmDialogInterface() {
                    @Override
                    public void didClickedCancel() {
                        willReturnBack();
                    }

                    @Override
                    public void didClickedOK() {
                        loginDevice();
                    }
                });
    }

    /** Runs on the UI thread once logged in. */
    public void doLoginSucceed() {
        if (openVideo) {
            DevicesManage.getInstance().easyCamOpenStream(loginHandler, mCamModel.devId, 1, 1);
        }
        loadDeviceInfo();
    }

    /** Command 512; the reply fills devInfoModel and didLoadDeviceInfo runs on the UI thread. */
    public void loadDeviceInfo() {
        if (loginHandler < 0) {
            return;
        }
        EasyCamApi.getInstance().addCommandResultCallback(new EasyCamApi.CommandResultCallback() {
            @Override
            public void onCommandResult(int handle, int errCode, String data, int seq) {
                EasyCamApi.getInstance().removeCommandResultCallback(this);
                boolean loaded = false;
                if (errCode == 0) {
                    try {
                        JSONObject json = new JSONObject(data);
                        if (json.getInt("result") >= 0) {
                            devInfoModel.init(m_context, json);
                            loaded = true;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                final boolean ok = loaded;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mDialog.close();
                        if (ok) {
                            didLoadDeviceInfo();
                        } else {
                            showMessage(m_context, R.string.liteos_setting_load_failed);
                        }
                    }
                });
            }
        }, 512);
        new Thread(new Runnable() {
            @Override
            public void run() {
                String cmd = "{\"cmdId\":512}";
                EasyCamApi.getInstance().sendCommand(loginHandler, cmd, cmd.length(), 512);
            }
        }).start();
    }

    /** Called on the UI thread after devInfoModel is loaded. */
    public void didLoadDeviceInfo() {
    }
}
