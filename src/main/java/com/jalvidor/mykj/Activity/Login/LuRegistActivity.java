/*
 * Runs one screen in one of three modes, chosen by LuSelectServerActivity.g_registType: 1
 * registers an account, 2 resets its password, 3 deletes it. The account is fixed to the static
 * defaultAccount. Accounts containing "@" are handled as email and skip the image code. A code
 * request runs on a worker thread, and on success starts a 180-second countdown driven by
 * timerAction. Confirm sends the mode's LuDataCenter call to a worker thread, which posts a
 * Message to mUIHandler. handleMessage then closes the loading dialog, shows the outcome and, on
 * success, finishes with result 1001, 1002 or 1003.
 */
package com.jalvidor.mykj.Activity.Login;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import androidx.viewbinding.ViewBinding;

import com.jalvidor.mykj.Activity.LuBasicActivity;
import com.jalvidor.mykj.Activity.TabbarMainActivity;
import com.jalvidor.mykj.DataCenter.LuDataCenter;
import com.jalvidor.mykj.R;
import com.jalvidor.mykj.Tools.LuLog;
import com.jalvidor.mykj.Tools.LuUtils;
import com.jalvidor.mykj.databinding.ActivityRegistBinding;
import com.smarx.notchlib.NotchScreenManager;

public class LuRegistActivity extends LuBasicActivity {

    /**
     * Message "what" codes that the worker threads post and handleMessage dispatches on. They only
     * need to be distinct from each other.
     */
    private static final int g_regist_ok_msg = 1;
    private static final int g_regist_and_login_ok_msg = 2;
    private static final int g_regist_fail_msg = 3;
    private static final int g_reset_pwd_ok_msg = 4;
    private static final int g_delete_account_ok_msg = 5;
    private static final int g_delete_account_failed_msg = 6;
    /**
     * Countdown length in seconds after a code is sent. The "180 s" labels set right after a
     * successful request assume this value.
     */
    private static final int _max_identify_wait_second = 180;
    /**
     * Checked after trimming, in both registration and password reset.
     */
    public static final int _login_pwd_min_length = 6;

    /**
     * Read by setupSubviews to fill the disabled account field. Its "@" test there runs without a
     * null check, so it must be set before this screen starts.
     */
    public static String defaultAccount;          //初始化值
    /**
     * Static, so a fetched image outlives this activity and is shown again on the next launch
     * instead of being reloaded. loadImageIdentifyCode replaces it.
     */
    public static Bitmap defaultIconImg;          //默认的验证码图片
    /**
     * Ticks since the last code request. The worker thread resets it to 0 before the countdown
     * starts, and timerAction increments it.
     */
    private int waitSecond;

    private ActivityRegistBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Any mode outside 1 to 3 leaves the action bar title unset.
        if (LuSelectServerActivity.g_registType == 1)
            this.applayCustomActionBar(this.getString(R.string.account_login_regist));
        else if (LuSelectServerActivity.g_registType == 2)
            this.applayCustomActionBar(this.getString(R.string.account_login_recover_title));
        else if (LuSelectServerActivity.g_registType == 3)
            this.applayCustomActionBar(this.getString(R.string.delete_account));

        NotchScreenManager.getInstance().setDisplayInNotch(this);
        this.translucentStatusBar();
        // setupSubviews reaches every view through binding, which getViewBinding assigns.
        this.setupSubviews();
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_regist;
    }

    @Override
    protected ViewBinding getViewBinding() {
        // Kept in a field because every handler and worker callback reaches the views through it.
        binding = ActivityRegistBinding.inflate(this.getLayoutInflater());
        return binding;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LuLog.d(TAG, "is destroyed...");
    }

    @Override
    public void setupSubviews() {
        //账号
        binding.accountEditview.setHint(this.getString(R.string.account_login_email_or_mobile_placehold));
        binding.accountEditview.setLeftIcon(R.mipmap.login_icon_user);
        binding.accountEditview.showRightIcon(false);
        // Disabled, so the account used by every request is the one supplied in defaultAccount.
        binding.accountEditview.setEnable(false);
        if (defaultAccount != null) binding.accountEditview.setText(defaultAccount);

        //图片验证码
        binding.imageCodeEditview.setHint(this.getString(R.string.account_login_icon_identify_placehold));
        binding.imageCodeEditview.setLeftIcon(R.mipmap.login_icon_user);
        binding.imageCodeEditview.showRightIcon(false);

        //验证码
        binding.identifyEditview.setHint(this.getString(R.string.account_login_identify_placehold));
        binding.identifyEditview.setLeftIcon(R.mipmap.login_icon_user);
        binding.identifyEditview.showRightIcon(false);

        //登录密码
        binding.pwdEditview.setHint(this.getString(R.string.account_login_pwd_placehold));
        binding.pwdEditview.setLeftIcon(R.mipmap.login_icon_passw);
        binding.pwdEditview.setSecret(true);
        // The password field's right icon toggles visibility of both password fields together. The
        // confirm field hides its own icon.
        binding.pwdEditview.setRightViewClickedListen(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.pwdEditview.showPwdAction();
                binding.confirmPwdEditview.showPwdAction();
            }
        });

        //确认登录密码
        binding.confirmPwdEditview.setHint(this.getString(R.string.account_login_pwd_confirm_placehold));
        binding.confirmPwdEditview.setLeftIcon(R.mipmap.login_icon_passw);
        binding.confirmPwdEditview.showRightIcon(false);
        binding.confirmPwdEditview.setSecret(true);

        //删除帐号时，隐藏密码输入框
        if (LuSelectServerActivity.g_registType == 3) {
            binding.pwdEditview.setVisibility(View.GONE);
            binding.confirmPwdEditview.setVisibility(View.GONE);
            binding.confirmButton.setText(R.string.delete_account);
        }

        // The same "@" test picks the email or mobile path in identifyBtnAction and the error
        // wording in handleMessage.
        if (defaultAccount.contains("@") == true) {
            binding.imageCodeLayout.setVisibility(View.GONE);   //邮箱账号不需要输入图片验证码
        } else {
            // A cached bitmap is shown directly. Otherwise one is fetched in the background.
            if (defaultIconImg != null) {
                binding.imageCodeImageview.setImageBitmap(defaultIconImg);
            } else {
                this.loadImageIdentifyCode();
            }
        }
    }

    @Override
    public void timerAction() {
        super.timerAction();
        // Runs off the UI thread, so the view update is posted with runOnUiThread. Example: after
        // 5 ticks remainSecond is 175 and the button reads "175 s". At tick 180 it reaches 0, so
        // the timer stops and the button is re-enabled with its original text.
        this.waitSecond++;
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                int remainSecond = _max_identify_wait_second - waitSecond;
                if (remainSecond > 0) {
                    binding.identifyButton.setText(remainSecond + " s");
                } else {
                    stopTimer();                    //停止计时器
                    binding.identifyButton.setEnabled(true);
                    binding.identifyButton.setText(R.string.account_login_get_identify);
                }
            }
        });
    }

    @Override
    public void willReturnBack() {
        // Stops the countdown before leaving, so no further ticks update this screen's views.
        this.stopTimer();
        super.willReturnBack();
    }

    //请求图片验证码
    private void loadImageIdentifyCode() {
        // The network fetch runs on a new thread, and only the bitmap assignment to the view is
        // posted back to the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = LuDataCenter.getInstance().getImageIdentifyCode();
                // A null result is replaced by a bundled error image, so defaultIconImg is
                // non-null after this line.
                LuRegistActivity.defaultIconImg = (bitmap == null) ? BitmapFactory.decodeResource(getResources(), R.mipmap.image_identify_wrong) : bitmap;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (defaultIconImg != null) binding.imageCodeImageview.setImageBitmap(defaultIconImg);
                    }
                });
            }
        }).start();
    }

//--------------------------------------以下是事件响应处理----------------------------------------

    //重新获取图片验证码
    public void imgCodeBtnAction(View view) {
        // Fetches a new image, replacing the cached one.
        loadImageIdentifyCode();
    }

    //获取验证码
    public void identifyBtnAction(View view) {
        // The email path needs no image code. The mobile path below refuses to send until one is
        // typed.
        final String account = binding.accountEditview.getText().trim();
        if (account.contains("@") == true) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Code type 1 is for registration and 2 for reset or delete. Any other mode
                    // keeps the default of 1.
                    int codeType = 1;
                    if (LuSelectServerActivity.g_registType == 1)
                        codeType = 1;
                    else if (LuSelectServerActivity.g_registType == 2 || LuSelectServerActivity.g_registType == 3)
                        codeType = 2;

                    final int ret = LuDataCenter.getInstance().getEmailCode(account, codeType);
                    // Reset whatever the result, but the timer only starts on status 200, so a
                    // failed request leaves the button enabled.
                    waitSecond = 0;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (ret == 200) {
                                binding.identifyButton.setText("180 s");
                                binding.identifyButton.setEnabled(false);
                                // Ticks every 1000 ms, so each increment of waitSecond is about
                                // one second.
                                startTimer(1000);               //启动倒计时
                                showMessage(m_context, getString(R.string.account_login_get_email_identify_ok));
                            } else {
                                // Email errors use the one-argument errorForCode. The mobile path
                                // passes true as a second argument.
                                showMessage(m_context, LuDataCenter.getInstance().errorForCode(ret));
                            }
                        }
                    });
                }
            }).start();
        } else {
            final String imgCode = binding.imageCodeEditview.getText().trim();
            // An empty image code shows the placeholder text as a prompt and returns without any
            // request.
            if (imgCode.length() == 0) {
                this.showMessage(m_context, this.getString(R.string.account_login_icon_identify_placehold));
                return;
            }
            new Thread(new Runnable() {
                @Override
                public void run() {
                    int codeType = 1;
                    if (LuSelectServerActivity.g_registType == 1)
                        codeType = 1;
                    else if (LuSelectServerActivity.g_registType == 2 || LuSelectServerActivity.g_registType == 3)
                        codeType = 2;

                    final int ret = LuDataCenter.getInstance().getMoblieCode(account, imgCode, codeType);
                    waitSecond = 0;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (ret == 200) {
                                binding.identifyButton.setText("180 s");
                                binding.identifyButton.setEnabled(false);
                                startTimer(1000);               //启动倒计时
                                showMessage(m_context, getString(R.string.account_login_get_identify_ok));
                            } else {
                                showMessage(m_context, LuDataCenter.getInstance().errorForCode(ret, true));
                            }
                        }
                    });
                }
            }).start();
        }
    }

    //确定
    public void confirmBtnAction(View view) {
        // Dispatches by the same mode flag used in onCreate. Any other value does nothing.
        if (LuSelectServerActivity.g_registType == 1)
            this.registAccountAction();

        else if (LuSelectServerActivity.g_registType == 2)
            this.recoverPwdAction();

        else if (LuSelectServerActivity.g_registType == 3)
            this.deleteAccountAction();
    }

    //注册用户
    private void registAccountAction() {
        final String account = binding.accountEditview.getText().trim();
        final String pwd = binding.pwdEditview.getText().trim();
        final String confirmPwd = binding.confirmPwdEditview.getText().trim();
        final String code = binding.identifyEditview.getText().trim();

        // Compared after trim. For example, " abc12 " becomes "abc12", 5 characters, and is
        // rejected.
        if (pwd.length() < _login_pwd_min_length) { //合格的登录密码
            this.showMessage(m_context, this.getString(R.string.account_login_invalid_pwd));
            return;
        }

        if (pwd.equals(confirmPwd) == false) {      //密码和确认密码需要一致
            this.showMessage(m_context, this.getString(R.string.account_login_pwd_not_match));
            return;
        }

        //注册
        mDialog.showLoad(m_context, null, 0, -1L, null);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Register, log in, then load devices, each step only after the previous one
                // returns 200.
                int ret = LuDataCenter.getInstance().registAccount(account, pwd, code);
                if (ret == 200) {
                    //注册ok，执行登录操作，并获取设备列表
                    ret = LuDataCenter.getInstance().loginWithAccount(account, pwd);
                    if (ret == 200) {
                        ret = LuDataCenter.getInstance().loadDeviceList();
                        // Only full success sends the combined message. If login or the device
                        // list fails after registration, the account still exists, and the screen
                        // reports plain registration success with result 1001.
                        if (ret == 200) {  //设备列表
                            Message message = new Message();
                            message.what = g_regist_and_login_ok_msg;
                            message.arg1 = ret;
                            //帐号和密码以"&&&&"拼接传给登录处理
                            message.obj = account + "&&&&" + pwd;
                            mUIHandler.sendMessage(message);
                        } else {
                            mUIHandler.sendEmptyMessage(g_regist_ok_msg);
                        }
                    } else {
                        mUIHandler.sendEmptyMessage(g_regist_ok_msg);
                    }
                } else {
                    // The status goes in arg1 and the account in obj, so handleMessage can pick
                    // mobile or email error wording.
                    Message message = new Message();
                    message.what = g_regist_fail_msg;
                    message.arg1 = ret;
                    message.obj = account;
                    mUIHandler.sendMessage(message);
                }
            }
        }).start();
    }

    //重置用户密码
    private void recoverPwdAction() {
        final String account = binding.accountEditview.getText().trim();
        final String pwd = binding.pwdEditview.getText().trim();
        final String confirmPwd = binding.confirmPwdEditview.getText().trim();
        final String code = binding.identifyEditview.getText().trim();

        if (pwd.length() < _login_pwd_min_length) { //合格的登录密码
            this.showMessage(m_context, this.getString(R.string.account_login_invalid_pwd));
            return;
        }

        if (pwd.equals(confirmPwd) == false) {      //密码和确认密码需要一致
            this.showMessage(m_context, this.getString(R.string.account_login_pwd_not_match));
            return;
        }

        //重置密码
        mDialog.showLoad(m_context, null, 0, -1L, null);
        new Thread(new Runnable() {
            @Override
            public void run() {

                // A failed reset posts the same failure code as registration, so both share one
                // error path.
                int ret = LuDataCenter.getInstance().resetPwd(account, pwd, code);
                if (ret == 200) {
                    mUIHandler.sendEmptyMessage(g_reset_pwd_ok_msg);
                } else {
                    Message message = new Message();
                    message.what = g_regist_fail_msg;
                    message.arg1 = ret;
                    message.obj = account;
                    mUIHandler.sendMessage(message);
                }
            }
        }).start();
    }

    //删除帐号
    private void deleteAccountAction() {
        // Nothing is sent until the user confirms. Cancel just closes the dialog.
        LuUtils.showConfirmDialog(m_context, getString(R.string.global_tip), getString(R.string.delete_account_confirm), new LuUtils.LuConfirmDialogInterface() {
            @Override
            public void didClickedOK() {
                final String account = binding.accountEditview.getText().trim();
                final String code = binding.identifyEditview.getText().trim();
                mDialog.showLoad(m_context, null, 0, -1L, null);
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Only the code is sent. The account is read just to choose the error
                        // wording on failure.
                        int ret = LuDataCenter.getInstance().deleteAccountWithCode(code);
                        // Both statuses lead to the same success path, which finishes with result
                        // 1003.
                        if (ret == 200 || ret == 2102) {    //2102 也按删除成功处理
                            mUIHandler.sendEmptyMessage(g_delete_account_ok_msg);
                        } else {
                            Message message = new Message();
                            message.what = g_delete_account_failed_msg;
                            message.arg1 = ret;
                            message.obj = account;
                            mUIHandler.sendMessage(message);
                        }
                    }
                }).start();
            }

            @Override
            public void didClickedCancel() {
            }
        });
    }

    //重写handle进行消息处理
    @Override
    public void handleMessage(Message msg) {
        // Every success branch stops the timer, closes the dialog, sets a result and finishes. The
        // two failure branches leave the screen and any countdown running, so the user can correct
        // input and retry.
        LuLog.d(TAG, "result msg = " + msg.what);
        if (msg.what == g_regist_ok_msg) {
            this.stopTimer();   //停止计时
            mDialog.close();
            this.showMessage(m_context, this.getString(R.string.account_regist_succeed));
            // Result 1001 reports registration or reset without login to the calling screen.
            this.setResult(1001);    //返回给上一级
            finish();

        } else if (msg.what == g_regist_fail_msg) {
            mDialog.close();
            String account = (String) msg.obj;
            // The second argument is true for non-email accounts, matching the mobile-path call in
            // identifyBtnAction.
            this.showMessage(m_context, LuDataCenter.getInstance().errorForCode(msg.arg1, (account.contains("@") == false)));

        } else if (msg.what == g_reset_pwd_ok_msg) {
            this.stopTimer();   //停止计时
            mDialog.close();
            this.showMessage(m_context, this.getString(R.string.mine_userinfo_modify_pwd_succeed));
            this.setResult(1001);    //返回给上一级
            finish();

        } else if (msg.what == g_regist_and_login_ok_msg) {
            this.stopTimer();   //停止计时
            mDialog.close();
            // obj holds the "account&&&&pwd" string built by the registration worker.
            LuDataCenter.getInstance().loginAsServerMode((String) msg.obj);
            this.showMessage(m_context, this.getString(R.string.account_regist_succeed));
            // Flags the main tab to check local devices and starts reconnecting. Result 1002 tells
            // the caller that the user is already logged in, unlike 1001.
            TabbarMainActivity.isNeedCheckLocalDevice = true;
            LuDataCenter.getInstance().autoReconnectDevices(true);
            this.setResult(1002);
            finish();

        } else if (msg.what == g_delete_account_ok_msg) {
            this.stopTimer();   //停止计时
            mDialog.close();
            this.showMessage(m_context, this.getString(R.string.delete_account_succeed));
            // Result 1003 marks a deleted account for the calling screen.
            this.setResult(1003);
            finish();

        } else if (msg.what == g_delete_account_failed_msg) {
            mDialog.close();
            String account = (String) msg.obj;
            // Same wording choice as the registration and reset failure branch above.
            this.showMessage(m_context, LuDataCenter.getInstance().errorForCode(msg.arg1, (account.contains("@") == false)));

        }
    }
}
