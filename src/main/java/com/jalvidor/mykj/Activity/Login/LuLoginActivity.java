/*
 * Runs the login screen, which can log in automatically when it is created: with the saved
 * account, or in local mode when a device id arrived in the launch intent and the last login was
 * local. Account login runs on a worker thread that logs in, loads the device list and then posts
 * one result message to mUIHandler. handleMessage then completes the server-mode login and opens
 * the live view that matches the device's type, or flags the main tab screen, and finishes. The
 * register, reset-password and local-mode actions first clear both forced-international-server
 * flags and refresh server info. Exiting with the back key takes two presses within two seconds.
 */
package com.jalvidor.mykj.Activity.Login;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.viewbinding.ViewBinding;

import com.jalvidor.mykj.Activity.GunBall.LuFourChannelLiveviewActivity;
import com.jalvidor.mykj.Activity.GunBall.LuThreeChannelLiveviewActivity;
import com.jalvidor.mykj.Activity.GunBall.LuTwoChannelLiveviewActivity;
import com.jalvidor.mykj.Activity.Liteos.LuLiteosLiveviewActivity;
import com.jalvidor.mykj.Activity.LuBasicActivity;
import com.jalvidor.mykj.Activity.LuLiveviewActivity;
import com.jalvidor.mykj.Activity.TabbarMainActivity;
import com.jalvidor.mykj.DataCenter.LuCameraModel;
import com.jalvidor.mykj.DataCenter.LuDataCenter;
import com.jalvidor.mykj.DataCenter.NetworkDevice.LuNetworkDeviceCenter;
import com.jalvidor.mykj.R;
import com.jalvidor.mykj.Tools.LuBasicApplication;
import com.jalvidor.mykj.Tools.LuDefaultSetting;
import com.jalvidor.mykj.Tools.LuLog;
import com.jalvidor.mykj.Tools.LuUtils;
import com.jalvidor.mykj.databinding.ActivityLoginBinding;
import com.smarx.notchlib.NotchScreenManager;

import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public class LuLoginActivity extends LuBasicActivity {

    /**
     * What value the login thread puts on its result message, checked in handleMessage; it shares
     * the value 1 with g_reset_exit_msg, but the two are sent to different handlers.
     */
    private static final int g_login_result_msg = 1;

    private Handler handler = new Handler();

    private ActivityLoginBinding binding;

    /**
     * Read and cleared in onCreate after the auto-login decision, so one set causes one jump.
     */
    public static boolean g_autoJumpRegist = false;      //为true时,创建后直接跳转到注册页面.
    /**
     * Cleared again on an empty account, on a failed login and after a successful one, so a stale
     * id never opens a live view later.
     */
    private String mWillAutoPlayDevid = null;               //如果是推送过来的devid 那么如果登录成功 就跳转到播放界面

    public static String g_notificationDevid = null;

    /**
     * Only taken from the intent when a devid extra is also present; it is forwarded only to the
     * Liteos live view in calling mode.
     */
    String pushSPSFilePath = null;
    /**
     * True during the two-second window after a first back press; a second press inside the window
     * exits the app.
     */
    private boolean mWillBack = false;
    private final int g_reset_exit_msg = 1;
    private final LuHandler mHandler = new LuHandler();

    @Override
    protected int getContentView() {
        return R.layout.activity_login;
    }

    @Override
    protected ViewBinding getViewBinding() {
        binding = ActivityLoginBinding.inflate(getLayoutInflater());
        return binding;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        NotchScreenManager.getInstance().setDisplayInNotch(this);
        translucentStatusBar();

        this.hideActionBar(true);

        setupSubviews();

        // Starts from null so that only this launch intent's devid can trigger auto-play.
        mWillAutoPlayDevid = null;


        Intent intent = getIntent();

        if (intent != null) {
            Bundle d = intent.getExtras();

            if (d != null) {
                Set<String> keys = d.keySet();
                for (String key: keys) {
                    LuLog.d(TAG, "key " + key + " value = " + intent.getExtras().get(key));
                }
            }
        }

        // The SPS path is read inside this branch, so a path sent without a devid is ignored.
        if (intent != null && intent.hasExtra("devid")) {
            mWillAutoPlayDevid = intent.getStringExtra("devid");

            if (intent.hasExtra("spsFilePath")) {
                pushSPSFilePath = intent.getStringExtra("spsFilePath");
            }
        }

        // State 1 leads to account login; with a devid present, state 2 leads to local mode and
        // any other state to account login. For example, state 0 with no devid does nothing and
        // leaves the form for the user.
        int loginState = LuDefaultSetting.getLastLoginState(m_context);

        if (loginState == 1) {          //上次是直接以账户登录的
            // Reads the account and password fields, which setupSubviews has already filled from
            // saved info; that is why setupSubviews runs before this decision.
            loginBtnAction(null);
        }
        else if (mWillAutoPlayDevid != null){
            if (loginState == 2) {
                LuLog.d(TAG, "mWillAutoPlayDevid: " + mWillAutoPlayDevid + " login as local mode");
                localModeBtnAction(null);
            }
            else {
                LuLog.d(TAG, "mWillAutoPlayDevid: " + mWillAutoPlayDevid + " login as server mode");
                loginBtnAction(null);
            }
        }


        // Checked after the login decision, so an account login thread may already be running when
        // the register screen opens.
        if (g_autoJumpRegist) {
            g_autoJumpRegist = false;
            registBtnAction(null);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on each resume, so the region picked in the country screen shows on return.
        checkCurrentRegion();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LuLog.d(TAG, "is destroyed...");
    }

    @Override
    public void setupSubviews() {

        binding.accountEditview.setHint(getString(R.string.account_login_username_placehold));
        binding.accountEditview.setLeftIcon(R.mipmap.login_icon_user);
        binding.accountEditview.showRightIcon(false);

        binding.pwdEditview.setHint(getString(R.string.account_login_pwd_placehold));
        binding.pwdEditview.setLeftIcon(R.mipmap.login_icon_passw);
        binding.pwdEditview.setSecret(true);

        binding.pwdEditview.setRightViewClickedListen(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.pwdEditview.showPwdAction();
            }
        });

        // Saved credentials fill the fields here; the automatic loginBtnAction relies on them.
        Map<String, String> data = LuDefaultSetting.getAccountInfo(m_context);
        if (data != null) {
            binding.accountEditview.setText(data.get("account"));
            binding.pwdEditview.setText(data.get("password"));
        }

        binding.locationBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showAreaDialog(view);
            }
        });

        // Pads the bottom of the root layout by the system's bottom inset; the top, left and right
        // values are only logged.
        ViewCompat.setOnApplyWindowInsetsListener(getWindow().getDecorView(),
                new OnApplyWindowInsetsListener() {
            @Override
            public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {

                // 获取底部安全距离
                int bottom = insets.getSystemWindowInsetBottom();
                int top = insets.getSystemWindowInsetTop();
                int left = insets.getSystemWindowInsetLeft();
                int right = insets.getSystemWindowInsetRight();
                LuLog.d("MainMenu", "WindowInsets - 1底部偏移: " + bottom + ", 顶部偏移: " + top);

                // 给根布局设置底部 padding
                RelativeLayout root = findViewById(R.id.rl_root);
                root.setPadding(0, 0, 0, bottom);

                return insets;
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Second press inside the window: exit, reset the flag and cancel the pending reset
        // message so it cannot fire afterwards.
        if (mWillBack) {
            LuBasicApplication.shareInstance().exit();
            mWillBack = false;
            mHandler.removeMessages(g_reset_exit_msg);
        } else {
            mWillBack = true;
            showMessage(m_context, getString(R.string.global_exit_confirm));
            // After 2000 ms, LuHandler clears mWillBack, so a later press starts the confirmation
            // over.
            mHandler.sendEmptyMessageDelayed(g_reset_exit_msg, 2000);
        }
    }

    /**
     * Handles only the exit-window reset; any other message code is ignored.
     */
    private class LuHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case g_reset_exit_msg:
                    mWillBack = false;
                    break;
                default:
                    break;
            }
        }

        /**
         * Wraps a bare tag into a new Message and posts it at once.
         */
        public void sendMessage(int tag) {
            Message msg = new Message();
            msg.what = tag;
            this.sendMessage(msg);
        }
    }

    private void checkCurrentRegion() {
        binding.locationBtn.setText(LuDataCenter.getInstance().serverRegion());
    }

    public void showAreaDialog(View v) {
        // The callback goes into a static field of the country screen before that screen starts.
        // On selection it saves the region, rebuilds server info and relabels the button.
        LuCountrySelectActivity.mInterface = new LuCountrySelectActivity.LuCountrySelectActivityInterface() {
            @Override
            public void didSelectCountryInfo(JSONObject info) {
                LuDefaultSetting.setServerRegion(m_context, info);

                LuDataCenter.getInstance().updateServerInfo();
                checkCurrentRegion();
            }
        };

        LuUtils.gotoActivity(m_context, LuCountrySelectActivity.class, null);
    }

    /**
     * Handles the result from the login thread. arg1 is the device-list load code when the login
     * succeeded, and the login error code otherwise. Only 200 counts as success.
     */
    public void handleMessage(Message msg) {
        if (msg.what == g_login_result_msg) {
            // Closes the loading dialog that loginBtnAction opened, whatever the outcome.
            mDialog.close();
            if (msg.arg1 == 200) {
                // msg.obj is the string account + "&&&&" + password that the login thread built.
                LuDataCenter.getInstance().loginAsServerMode((String) msg.obj);

                showMessage(m_context, getString(R.string.account_login_succeed));
                // This lookup works because the thread loaded the device list before posting the
                // result.
                if (mWillAutoPlayDevid != null && LuDataCenter.getInstance().camModelForDevID(mWillAutoPlayDevid) != null) {
                    LuCameraModel camModel = LuDataCenter.getInstance().camModelForDevID(mWillAutoPlayDevid);

                    if (camModel != null) {
                        Bundle bundle = new Bundle();
                        bundle.putString("devid", mWillAutoPlayDevid);

                        //liteos设备以来电模式打开,有SPS文件路径时一并传入
                        if (camModel.isLiteosDevice()) {
                            bundle.putBoolean("isCallingMode", true);

                            if (pushSPSFilePath != null) {
                                bundle.putString("spsFilePath", pushSPSFilePath);
                            }

                            LuUtils.gotoActivity(m_context, LuLiteosLiveviewActivity.class, bundle);
                        } else if (camModel.isGunBallDevice()) {
                            // Gun-ball devices pick a screen by channel count 2, 3 or 4; with any
                            // other count no live view opens, but the login still finishes.
                            if (camModel.channelNum == 2)
                                LuUtils.gotoActivity(m_context, LuTwoChannelLiveviewActivity.class, bundle);
                            else if (camModel.channelNum == 3)
                                LuUtils.gotoActivity(m_context, LuThreeChannelLiveviewActivity.class, bundle);
                            else if (camModel.channelNum == 4)
                                LuUtils.gotoActivity(m_context, LuFourChannelLiveviewActivity.class, bundle);
                        } else
                            LuUtils.gotoActivity(m_context, LuLiveviewActivity.class, bundle);
                    }
                }
                else {
                    // No device to auto-play, so the main tab screen is told to check for local
                    // devices.
                    TabbarMainActivity.isNeedCheckLocalDevice = true;
                }
                mWillAutoPlayDevid = null;
                LuDataCenter.getInstance().autoReconnectDevices(true);
                finish();
            } else {
                mWillAutoPlayDevid = null;
                // Resetting the stored state to 0 stops the next launch from retrying the account
                // login automatically.
                LuDefaultSetting.setLastLoginState(m_context, 0);

                showMessage(m_context, LuDataCenter.getInstance().errorForCode(msg.arg1));
            }
        }
    }

    public void loginBtnAction(View view) {
        // Both values are trimmed; an empty account stops here and drops any pending auto-play.
        final String account = binding.accountEditview.getText().trim();
        final String pwd = binding.pwdEditview.getText().trim();

        if (account.length() == 0) {
            showMessage(m_context, getString(R.string.account_login_invalid_username));
            mWillAutoPlayDevid = null;
            return;
        }

        // Clears the temporary and the persisted forced-international flags, then rebuilds server
        // info, so the login starts against the normally selected server.
        LuDataCenter.getInstance().setTmpForceInternationalServer(false);
        LuDefaultSetting.setForceInternationalServer(m_context, false);
        LuDataCenter.getInstance().updateServerInfo();

        mDialog.showLoad(m_context, this, 0, -1, null);
        new Thread(new Runnable() {
            @Override
            public void run() {
                int code = LuDataCenter.getInstance().loginWithAccount(account, pwd);

                // On success the device list and router info load before posting, so arg1 carries
                // the list code. For example, login 200 followed by list code 500 makes
                // handleMessage show the error for 500.
                if (code == 200) {
                    int listCode = LuDataCenter.getInstance().loadDeviceList();
                    LuNetworkDeviceCenter.getInstance().getRouterDeviceInfo();
                    Message msg = new Message();
                    msg.what = g_login_result_msg;
                    msg.arg1 = listCode;
                    msg.obj = account + "&&&&" + pwd;
                    mUIHandler.sendMessage(msg);
                } else if (code == 2102 && LuDataCenter.getInstance().isNewServer()) {                //新服务器返回2102时,强制切换到国际服务器再登录一次
                    LuDataCenter.getInstance().setTmpForceInternationalServer(true);
                    LuDataCenter.getInstance().updateServerInfo();
                    code = LuDataCenter.getInstance().loginWithAccount(account, pwd);
                    if (code == 200) {
                        int listCode = LuDataCenter.getInstance().loadDeviceList();
                        LuNetworkDeviceCenter.getInstance().getRouterDeviceInfo();
                        Message msg = new Message();
                        msg.what = g_login_result_msg;
                        msg.arg1 = listCode;
                        msg.obj = account + "&&&&" + pwd;
                        mUIHandler.sendMessage(msg);
                    } else {
                        // Failure messages carry no obj; handleMessage reads obj only when arg1 is
                        // 200.
                        Message msg = new Message();
                        msg.what = g_login_result_msg;
                        msg.arg1 = code;
                        mUIHandler.sendMessage(msg);
                    }
                } else {
                    Message msg = new Message();
                    msg.what = g_login_result_msg;
                    msg.arg1 = code;
                    mUIHandler.sendMessage(msg);
                }
            }
        }).start();
    }

    //注册
    public void registBtnAction(View view) {
        LuDataCenter.getInstance().setTmpForceInternationalServer(false);
        LuDefaultSetting.setForceInternationalServer(m_context, false);
        LuDataCenter.getInstance().updateServerInfo();

        // 1 selects registration here and 2 selects reset; request code 200 is matched in
        // onActivityResult.
        LuSelectServerActivity.g_registType = 1;
        Intent intent = new Intent();
        intent.setClass(m_context, LuSelectServerActivity.class);
        startActivityForResult(intent, 200);
    }

    //重置密码
    public void recoverBtnAction(View view) {
        LuDataCenter.getInstance().setTmpForceInternationalServer(false);
        LuDefaultSetting.setForceInternationalServer(m_context, false);
        LuDataCenter.getInstance().updateServerInfo();

        LuSelectServerActivity.g_registType = 2;
        Intent intent = new Intent();
        intent.setClass(m_context, LuSelectServerActivity.class);
        startActivityForResult(intent, 200);
    }

    //本地模式
    public void localModeBtnAction(View view) {
        LuDataCenter.getInstance().setTmpForceInternationalServer(false);
        LuDefaultSetting.setForceInternationalServer(m_context, false);
        LuDataCenter.getInstance().updateServerInfo();

        // Local mode needs no credentials; the screen closes straight away.
        LuDataCenter.getInstance().loginAsLocalMode();
        LuDataCenter.getInstance().autoReconnectDevices(true);
        this.finish();
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result of 1002 from the select-server flow also closes the login screen; other results
        // keep it open.
        if (requestCode == 200) {
            if (resultCode == 1002) {
                this.finish();
            }
        }
    }
}
