/*
 * Shows the settings grid for one LiteOS device, opens a screen for the tapped item and runs a
 * factory reset. onCreate resolves the camera model from the "devid" extra and builds its QR code,
 * and setupSubviews trims the grid by device type, styles it for one OEM and routes every item to
 * itemClickedAction. Each item is refused while the device is offline. The reset is a chain:
 * confirm dialog, doResetDefault logs in and keeps the handle, onLoginResult sends command 519,
 * and onCommandResult logs out and, on success, hands off to doResetDefaultSucceed. The login and
 * command callbacks are registered only between onStart and onStop, so results that arrive while
 * the screen is stopped do not reach it.
 */
package com.jalvidor.mykj.Activity.Liteos;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewbinding.ViewBinding;

import com.jalvidor.mykj.Activity.LuBasicActivity;
import com.jalvidor.mykj.Activity.Settings.LuRootSettingActivity;
import com.jalvidor.mykj.Activity.Settings.System.LuShareQRCodeActivity;
import com.jalvidor.mykj.DataCenter.LuCameraModel;
import com.jalvidor.mykj.DataCenter.LuDataCenter;
import com.jalvidor.mykj.DataCenter.LuDeviceStateCenter;
import com.jalvidor.mykj.R;
import com.jalvidor.mykj.Tools.LuLog;
import com.jalvidor.mykj.Tools.LuUtils;
import com.jalvidor.mykj.View.liteos.LuLiteosSettingItemView;
import com.jalvidor.mykj.databinding.ActivityLiteosRootSettingBinding;
import com.linkwil.easycamsdk.EasyCamApi;
import com.smarx.notchlib.NotchScreenManager;

import org.json.JSONException;

public class LuLiteosRootSettingActivity extends LuBasicActivity implements EasyCamApi.LoginResultCallback, EasyCamApi.CommandResultCallback {
    /**
     * Resolved once in onCreate from the devid extra; the clicks and the reset read the device id,
     * password and encrypt string from it.
     */
    public LuCameraModel mCamModel = null;

    private ActivityLiteosRootSettingBinding binding;
    // The handle of the reset's own login; logins and commands of the item screens are not the reset's.
    private int resetHandle = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        applayCustomActionBar(getString(R.string.device_setting));
        NotchScreenManager.getInstance().setDisplayInNotch(this);
        translucentStatusBar();

        Intent intent = getIntent();
        String devid = intent.getStringExtra("devid");
        mCamModel = LuDataCenter.getInstance().camModelForDevID(devid);

        // The QR bitmap goes into a static field of LuRootSettingActivity, so each opening of this
        // screen replaces the code of any device shown earlier.
        LuRootSettingActivity.qrcodeBitmap = LuUtils.createQrcode(m_context, devid);

        setupSubviews();
    }
    @Override
    protected int getContentView() {
        return R.layout.activity_liteos_root_setting;
    }
    @Override
    protected ViewBinding getViewBinding() {
        binding = ActivityLiteosRootSettingBinding.inflate(getLayoutInflater());
        return binding;
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Set in onResume rather than onCreate, so a camAlias changed while another screen was in
        // front shows again on return.
        binding.tvAlias.setText(mCamModel.camAlias);
    }
    @Override
    protected void onStart() {
        super.onStart();
        // Added in onStart and removed in onStop as a pair, so the callbacks are held once per
        // visible period; this 0 matches the last argument of the reset's sendCommand.
        EasyCamApi.getInstance().addLogInResultCallback(this, 0);
        EasyCamApi.getInstance().addCommandResultCallback(this, 0);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EasyCamApi.getInstance().removeLogInResultCallback(this);
        EasyCamApi.getInstance().removeCommandResultCallback(this);
    }

    @Override
    public void setupSubviews() {
        // Only devType 8 keeps the remove-alarm item; for every other type its view is taken out
        // of the grid here.
        if (mCamModel.devType != 8) {
            GridLayout gl = findViewById(R.id.gl_content);
            gl.removeView(findViewById(R.id.view_remove_alarm));
        }

        TextView tvDevid = findViewById(R.id.tv_devid);
        tvDevid.setText(mCamModel.devId);

        // The custom backgrounds and text colors apply only to the jalvidor OEM build.
        if (LuUtils.g_current_oem == LuUtils.g_oem_jalvidor) {
            TextView tvAlias = findViewById(R.id.tv_alias);
            tvAlias.setTextColor(ContextCompat.getColor(this.m_context, R.color.generalTextColor));

            tvDevid = findViewById(R.id.tv_devid);
            tvDevid.setTextColor(ContextCompat.getColor(this.m_context, R.color.generalDetailTextColor));

            LuLiteosSettingItemView itemView = findViewById(R.id.view_device_info);
            itemView.setCustomBackground(this.m_context, R.drawable.liteos_device_info_bg);

            itemView = findViewById(R.id.view_modify_pwd);
            itemView.setCustomBackground(this.m_context, R.drawable.liteos_device_info_bg);

            itemView = findViewById(R.id.view_motion);
            itemView.setCustomBackground(this.m_context, R.drawable.liteos_motion_bg);

            itemView = findViewById(R.id.view_time);
            itemView.setCustomBackground(this.m_context, R.drawable.liteos_modify_pwd_bg);

            itemView = findViewById(R.id.view_night_mode);
            itemView.setCustomBackground(this.m_context, R.drawable.liteos_motion_bg);

            itemView = findViewById(R.id.view_flip);
            itemView.setCustomBackground(this.m_context, R.drawable.liteos_flip_bg);

            itemView = findViewById(R.id.view_tip_and_light);
            itemView.setCustomBackground(this.m_context, R.drawable.liteos_tip_and_light_bg);

            itemView = findViewById(R.id.view_reset);
            itemView.setCustomBackground(this.m_context, R.drawable.liteos_tip_and_light_bg);

            // Same devType check as above: for other types the view has already been removed, and
            // findViewById would return null.
            if (mCamModel.devType == 8) {
                itemView = findViewById(R.id.view_remove_alarm);
                itemView.setCustomBackground(this.m_context, R.drawable.liteos_tip_and_light_bg);
            }

            itemView = findViewById(R.id.view_sdcard);
            itemView.setCustomBackground(this.m_context, R.drawable.liteos_modify_pwd_bg);

            itemView = findViewById(R.id.view_wifi);
            itemView.setCustomBackground(this.m_context, R.drawable.liteos_wifi_bg);
        }

        // The QR icon is not one of the items, so it opens the share screen without the online
        // check.
        findViewById(R.id.iv_qrcode).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("devid", mCamModel.devId);
                LuUtils.gotoActivity(m_context, LuShareQRCodeActivity.class, bundle);
            }
        });

        // A single listener serves all items, and itemClickedAction tells them apart by view id.
        View.OnClickListener itemClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClickedAction(v);
            }
        };

        findViewById(R.id.view_device_info).setOnClickListener(itemClickListener);
        findViewById(R.id.view_modify_pwd).setOnClickListener(itemClickListener);
        findViewById(R.id.view_time).setOnClickListener(itemClickListener);
        findViewById(R.id.view_motion).setOnClickListener(itemClickListener);
        findViewById(R.id.view_flip).setOnClickListener(itemClickListener);
        findViewById(R.id.view_tip_and_light).setOnClickListener(itemClickListener);
        // the remove-alarm item is taken out of the layout for other device types
        View removeAlarmView = findViewById(R.id.view_remove_alarm);
        if (removeAlarmView != null) {
            removeAlarmView.setOnClickListener(itemClickListener);
        }
        findViewById(R.id.view_night_mode).setOnClickListener(itemClickListener);

        findViewById(R.id.view_wifi).setOnClickListener(itemClickListener);
        findViewById(R.id.view_sdcard).setOnClickListener(itemClickListener);

        findViewById(R.id.view_reset).setOnClickListener(itemClickListener);
    }

    public void itemClickedAction(View view) {
        // Every item, the reset included, stops here when the device is offline, with only a
        // message shown.
        if (!LuDeviceStateCenter.getInstance().liteosStateForDevid(mCamModel.devId)) {
            showMessage(this.m_context, R.string.global_not_online);
            return;
        }

        Bundle bundle = new Bundle();
        // Each target screen receives only the devid in its bundle.
        bundle.putString("devid", mCamModel.devId);

        if (view.getId() == R.id.view_device_info) {
            LuUtils.gotoActivity(m_context, LuLiteosDeviceInfoActivity.class, bundle);
        } else if (view.getId() == R.id.view_modify_pwd) {
            LuUtils.gotoActivity(m_context, LuLiteosModifyPwdActivity.class, bundle);
        } else if (view.getId() == R.id.view_time) {
            LuUtils.gotoActivity(m_context, LuLiteosTimezoneInfoActivity.class, bundle);
        } else if (view.getId() == R.id.view_motion) {
            LuUtils.gotoActivity(m_context, LuLiteosAlarmSettingActivity.class, bundle);
        } else if (view.getId() == R.id.view_tip_and_light) {
            LuUtils.gotoActivity(m_context, LuLiteosVolumeActivity.class, bundle);
        } else if (view.getId() == R.id.view_remove_alarm) {
            LuUtils.gotoActivity(m_context, LuLiteosRemoveAlarmActivity.class, bundle);
        } else if (view.getId() == R.id.view_wifi) {
            LuUtils.gotoActivity(m_context, LuLiteosWiFiInfoActivity.class, bundle);
        } else if (view.getId() == R.id.view_night_mode) {
            LuUtils.gotoActivity(m_context, LuLiteosNightModeActivity.class, bundle);
        } else if (view.getId() == R.id.view_sdcard) {
            LuUtils.gotoActivity(m_context, LuLiteosDiskInfoActivity.class, bundle);
        } else if (view.getId() == R.id.view_flip) {
            LuUtils.gotoActivity(m_context, LuLiteosMirrorActivity.class, bundle);
        } else if (view.getId() == R.id.view_reset) {
            // The reset starts only after the user confirms; cancel does nothing.
            String tip = getString(R.string.liteos_reset_default_tip);
            String msg = getString(R.string.liteos_reset_default_msg);
            LuUtils.showConfirmDialog(m_context, tip, msg, new LuUtils.LuConfirmDialogInterface() {
                @Override
                public void didClickedOK() {
                    doResetDefault();
                }
                @Override
                public void didClickedCancel() {
                }
            });
        }
    }

    @Override
    public void onLoginResult(int handle, int errorCode, int notificationToken, int isCharging, int batPercent) {
        // Logs every login result before filtering, including results from logins that the reset
        // did not start.
        LuLog.e(TAG, "handle = " + handle + " errorCode = " + errorCode + " notificationToken = " + notificationToken + " isCharging = " + isCharging + " batPercent" + batPercent);
        if (handle != resetHandle) return;
        // Any non-zero errorCode ends the reset: the loading dialog is closed and a wake-failed
        // dialog is shown on the UI thread.
        if (errorCode != 0) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mDialog.close();
                    LuUtils.showOnlyOKDialog(m_context, getString(R.string.global_tip), getString(R.string.liveview_wake_device_failed), null);
                }
            });
        } else {
            // The send runs on a new thread instead of the callback's thread. The secret string is
            // set first when the model has one, so the command goes out with the camera's encrypt
            // string.
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    if (mCamModel.encrypt != null) {
                        EasyCamApi.getInstance().SetSecretString(mCamModel.encrypt);
                    }
                    // 13 is the character length of the JSON text {"cmdId":519}, so changing the
                    // command text means changing this count too.
                    EasyCamApi.getInstance().sendCommand(handle, "{\"cmdId\":519}", 13, 0);
                }
            });
            thread.start();
        }
    }
    @Override
    public void onCommandResult(int handle, int errCode, String data, int seq) {
        LuLog.d(TAG, "onCommandResult, handle = " + handle + "errCode = " + errCode + " data = " + data + " seq = " + seq);
        // Only the reset's own command result goes further; results for other handles are just
        // logged.
        if (handle != resetHandle) return;
        // The session is logged out on a worker thread whatever the outcome. Only errCode 0 then
        // goes on to doResetDefaultSucceed, which runs on that same thread.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                EasyCamApi.getInstance().logOut(handle);
                if (errCode == 0) {
                    doResetDefaultSucceed();
                }
            }
        });
        thread.start();
        // On failure the UI thread closes the loading dialog and shows a failure message. Because
        // this is posted independently, it may run before or after the logout thread.
        if (errCode != 0) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mDialog.close();
                    showMessage(m_context, R.string.global_operation_failed);
                }
            });
        }
    }

    void doResetDefault() {
        // The dialog stays open through the login and the command until onLoginResult,
        // onCommandResult or doResetDefaultSucceed closes it.
        mDialog.showLoad(m_context, null, 0, -1L, null);
        // onLoginResult and onCommandResult compare against the handle that logIn returns.
        // resetHandle is never cleared, so a later reset simply replaces it.
        resetHandle = EasyCamApi.getInstance().logIn(mCamModel.devId, mCamModel.camPwd,
                LuUtils.getBroadcastAddress(m_context),
                0, 0, 0, 0, 7, 0xF);
    }

    /**
     * Called from a worker thread, so the UI is updated through runOnUiThread. A serverInfo
     * without "id" throws JSONException, and then neither the server delete nor the dialog update
     * runs. A camera added in local mode has no serverInfo: the server delete is skipped.
     */
    void doResetDefaultSucceed() {
        try {
            if (mCamModel.serverInfo != null)
                LuDataCenter.getInstance().deleteDeviceFromServer(mCamModel.serverInfo.getString("id"), mCamModel.devId);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mDialog.close();
                    // The OK button calls willReturnBack to leave the screen; cancel does nothing.
                    LuUtils.showOnlyOKDialog(m_context, getString(R.string.global_tip), getString(R.string.liteos_reset_default_ok), new LuUtils.LuConfirmDialogInterface() {
                        @Override
                        public void didClickedOK() {
                            willReturnBack();
                        }
                        @Override
                        public void didClickedCancel() {
                        }
                    });
                }
            });

        } catch (JSONException e) {
            // The exception is only printed, and nothing else reports it to the user.
            e.printStackTrace();
        }
    }
}
