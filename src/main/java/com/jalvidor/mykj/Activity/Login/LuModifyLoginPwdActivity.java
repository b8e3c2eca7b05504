/*
 * Changes either the account login password or a device's access password, chosen by the
 * "isLoginPwd" intent extra, which defaults to the account. Both paths check the new password's
 * length and that it matches the confirmation, show a loading dialog and do the change on a worker
 * thread. The account path posts the server code to handleMessage, which on success saves the new
 * credentials, logs out and returns to the main tab screen. The device path sends the request
 * through DevicesManage; its result comes back as a "RET_MODIFY_PWD" broadcast to a receiver
 * registered only in device mode, which updates the stored camera password and reconnects.
 */
package com.jalvidor.mykj.Activity.Login;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import androidx.viewbinding.ViewBinding;

import com.echosoft.gcd10000.core.global.DevicesManage;
import com.jalvidor.mykj.Activity.LuBasicActivity;
import com.jalvidor.mykj.Activity.TabbarMainActivity;
import com.jalvidor.mykj.DataCenter.LuCameraModel;
import com.jalvidor.mykj.DataCenter.LuDataCenter;
import com.jalvidor.mykj.R;
import com.jalvidor.mykj.Tools.LuDefaultSetting;
import com.jalvidor.mykj.Tools.LuUtils;
import com.jalvidor.mykj.databinding.ActivityModifyLoginPwdBinding;
import com.smarx.notchlib.NotchScreenManager;

public class LuModifyLoginPwdActivity extends LuBasicActivity {

    private ActivityModifyLoginPwdBinding binding;
    /**
     * Minimum length for a device access password; account passwords need at least 6 characters
     * instead.
     */
    public final static int _access_pwd_min_length = 4;
    /**
     * What value the account-change thread puts on its result message, checked in handleMessage.
     */
    private static final int g_modify_pwd_result_msg = 1;

    /**
     * Looked up from the "devid" extra; stays null when no id is given or none matches. The device
     * path and the receiver read its devId and username.
     */
    LuCameraModel mCamModel = null;

    @Override
    protected int getContentView() {
        return R.layout.activity_modify_login_pwd;
    }

    @Override
    protected ViewBinding getViewBinding() {
        binding = ActivityModifyLoginPwdBinding.inflate(getLayoutInflater());
        return binding;
    }

    boolean isLoginPwd;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A missing extra means account mode.
        isLoginPwd = getIntent().getBooleanExtra("isLoginPwd", true);

        if (isLoginPwd)
            applayCustomActionBar(getString(R.string.mine_userinfo_modify_pwd));
        else
            applayCustomActionBar(getString(R.string.device_setting_modify_pwd));

        NotchScreenManager.getInstance().setDisplayInNotch(this);
        translucentStatusBar();

        String devid = this.getIntent().getStringExtra("devid");
        if (devid != null)
            mCamModel = LuDataCenter.getInstance().camModelForDevID(devid);

        setupSubviews();

        // The receiver is registered only in device mode, because only modifyPwd answers by
        // broadcast.
        if (!isLoginPwd) {
            mGlobalReceiver = new LuGlobalIntentReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.echosoft.gcd10000.RET_MODIFY_PWD");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                m_context.registerReceiver(mGlobalReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                m_context.registerReceiver(mGlobalReceiver, filter);
            }
        }
    }

    private LuGlobalIntentReceiver  mGlobalReceiver = null;

    @Override
    protected void onDestroy() {
        // Runs in a try because account mode never registered the receiver; the exception is
        // swallowed.
        try {
            this.m_context.unregisterReceiver(mGlobalReceiver);
        }
        catch (Exception ex) {

        }

        super.onDestroy();
    }

    @Override
    public void setupSubviews() {
        binding.oldpwdEditview.setHint(getString(R.string.device_setting_pwd_old));
        binding.oldpwdEditview.showRightIcon(false);
        binding.oldpwdEditview.setLeftIcon(R.mipmap.login_icon_passw);
        binding.oldpwdEditview.setSecret(true);

        binding.newpwdEditview.setHint(getString(R.string.device_setting_pwd_new));
        binding.newpwdEditview.showRightIcon(false);
        binding.newpwdEditview.setLeftIcon(R.mipmap.login_icon_passw);
        binding.newpwdEditview.setSecret(true);

        binding.confirmpwdEditview.setHint(getString(R.string.device_setting_pwd_confirm));
        binding.confirmpwdEditview.showRightIcon(false);
        binding.confirmpwdEditview.setLeftIcon(R.mipmap.login_icon_passw);
        binding.confirmpwdEditview.setSecret(true);
    }

    public void handleMessage(Message msg) {
        if (msg.what == g_modify_pwd_result_msg) {
            mDialog.close();
            if (msg.arg1 == 200) {
                // Stores the account with the trimmed new password read from the field, so the
                // saved login matches before logging out.
                LuDefaultSetting.setAccountInfo(m_context, LuDataCenter.getInstance().account(), binding.newpwdEditview.getText().trim());

                showMessage(m_context, getString(R.string.mine_userinfo_modify_pwd_succeed));
                LuDataCenter.getInstance().logout();

                // These flags make the main tab screen ask for login and show the device segment
                // when it opens.
                TabbarMainActivity.isNeedCheckLogin = true;
                TabbarMainActivity.isNeedSelectDeviceSegment = true;
                LuUtils.gotoActivity(m_context, TabbarMainActivity.class, null);
            } else {
                // The second argument is true when the account contains no "@".
                showMessage(m_context, LuDataCenter.getInstance().errorForCode(msg.arg1, !LuDataCenter.getInstance().account().contains("@")));
            }
        }
    }

    public void confirmBtnAction(View v) {
        final String oldpwd = binding.oldpwdEditview.getText().trim();
        final String pwd = binding.newpwdEditview.getText().trim();
        final String confirm_pwd = binding.confirmpwdEditview.getText().trim();

        if (isLoginPwd) {

            // The old password is not checked here; a new password such as "abc12" (5 characters)
            // is rejected.
            if (pwd.length() < 6) {
                showMessage(m_context, getString(R.string.mine_userinfo_modify_pwd_invalid));
                return;
            }

            if (!pwd.equals(confirm_pwd)) {
                showMessage(m_context, getString(R.string.device_setting_pwd_not_match));
                return;
            }

            mDialog.showLoad(m_context, null, 0, -1, null);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    int code = LuDataCenter.getInstance().changeUserPwdByOldPwd(oldpwd, pwd);

                    Message msg = new Message();
                    msg.what = g_modify_pwd_result_msg;
                    msg.arg1 = code;
                    mUIHandler.sendMessage(msg);
                }
            }).start();
        }
        else {
            // Device passwords of 4 or more characters pass; "abc" is rejected.
            if (pwd.length() < _access_pwd_min_length) {
                showMessage(m_context, R.string.device_setting_pwd_invalid);
                return;
            }

            if (!pwd.equals(confirm_pwd)) {
                showMessage(m_context, getString(R.string.device_setting_pwd_not_match));
                return;
            }

            mDialog.showLoad(m_context, null, 0, -1, null);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Nothing is posted from this thread; the loading dialog stays until the
                    // receiver gets the broadcast.
                    DevicesManage.getInstance().modifyPwd(mCamModel.devId, mCamModel.username, oldpwd, pwd);
                }
            }).start();
        }
    }

    class LuGlobalIntentReceiver extends BroadcastReceiver
    {
        public void onReceive(Context context, Intent intent)
        {
            String action = intent.getAction();
            switch (action) {

            case "com.echosoft.gcd10000.RET_MODIFY_PWD":
                String DID = intent.getStringExtra("DID");

                String result = intent.getStringExtra("result");
                // Results for other devices return early, leaving the dialog open.
                if (!DID.equals(mCamModel.devId))
                    return;

                // Only the string "ok" counts as success; any other result closes the dialog and
                // shows the failure text.
                if (result.equals("ok")) {

                    // The new password is read from the field when the broadcast arrives, not when
                    // the request was sent.
                    final String pwd = binding.newpwdEditview.getText().trim();
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // Updates only the password in the stored camera info, then reconnects
                            // so the new credential is used; both calls run off the UI thread and
                            // the dialog work goes back to it.
                            LuDataCenter.getInstance().updateCameraInfo(null, pwd, null, null, mCamModel.devId);
                            LuDataCenter.getInstance().reconnectDevice(mCamModel.devId);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mDialog.close();
                                    LuUtils.showOnlyOKDialog(m_context, getString(R.string.global_tip),
                                            getString(R.string.device_setting_pwd_modify_succeed),
                                            new LuUtils.LuConfirmDialogInterface() {
                                                @Override
                                                public void didClickedOK() {
                                                    // The return happens only after the user taps OK;
                                                    // cancel does nothing.
                                                    willReturnBack();
                                                }

                                                @Override
                                                public void didClickedCancel() {

                                                }
                                            });
                                }
                            });
                        }
                    }).start();

                } else {
                    mDialog.close();
                    showMessage(m_context, R.string.device_setting_pwd_modify_failed);
                }
                break;
            }
        }
    }
}
