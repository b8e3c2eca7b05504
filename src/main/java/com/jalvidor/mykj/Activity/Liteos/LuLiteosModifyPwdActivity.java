/*
 * Changes the device password. confirmBtnAction checks the form locally, shows a loading dialog,
 * registers mModifyPwdCallback for command 514 and sends the old and new passwords as JSON. The
 * callback reads changePswRet: -1 shows the wrong-password message, 0 means success, and anything
 * else, including a parse failure, shows the generic failure. On success the new password is saved
 * through LuDataCenter on a background thread, and only then does the UI close the dialog and
 * leave the screen.
 */
package com.jalvidor.mykj.Activity.Liteos;

import android.os.Bundle;
import android.view.View;

import androidx.viewbinding.ViewBinding;

import com.jalvidor.mykj.DataCenter.LuDataCenter;
import com.jalvidor.mykj.R;
import com.jalvidor.mykj.Tools.LuLog;
import com.jalvidor.mykj.databinding.ActivityLiteosModifyPwdBinding;
import com.linkwil.easycamsdk.EasyCamApi;
import com.smarx.notchlib.NotchScreenManager;

import org.json.JSONException;
import org.json.JSONObject;

public class LuLiteosModifyPwdActivity extends LuLiteosSettingBasicActivity {

    private ActivityLiteosModifyPwdBinding binding;
    /**
     * A field rather than a local so the callback can save the value sent with the last confirm;
     * each tap overwrites it.
     */
    String newPassword = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        applayCustomActionBar(getString(R.string.device_setting_modify_pwd));
        NotchScreenManager.getInstance().setDisplayInNotch(this);
        translucentStatusBar();
        setupSubviews();
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_liteos_modify_pwd;
    }

    @Override
    protected ViewBinding getViewBinding() {
        binding = ActivityLiteosModifyPwdBinding.inflate(getLayoutInflater());
        return binding;
    }

    @Override
    public void setupSubviews() {
    }

    @Override
    public void didLoadDeviceInfo() {
    }

    public void confirmBtnAction(View view) {
        // The old password is not checked here; only the device's reply judges it.
        String oldPwd = binding.edittextOldPwd.getText().toString();
        newPassword = binding.edittextNewPwd.getText().toString();
        String confirmPwd = binding.edittextConfirmPwd.getText().toString();

        // Length counts characters, so "1234" passes and "123" or an empty field is rejected
        // before the match check.
        if (newPassword.length() < 4) {
            showMessage(m_context, R.string.device_setting_pwd_invalid);
            return;
        }
        // Checked after the length rule, so a short password never reaches the mismatch message.
        if (!confirmPwd.equals(newPassword)) {
            showMessage(m_context, R.string.device_setting_pwd_not_match);
            return;
        }

        // Closed by whichever branch of mModifyPwdCallback runs.
        mDialog.showLoad(m_context, null, 0, -1, null);

        // 514: change device password command
        EasyCamApi.getInstance().addCommandResultCallback(mModifyPwdCallback, 514);
        if (mCamModel.encrypt != null) {
            EasyCamApi.getInstance().SetSecretString(mCamModel.encrypt);
        }
        JSONObject jsonObject = new JSONObject();
        try {
            // Sends {"cmdId":514,"oldPsw":...,"newPsw":...} with the raw field text.
            jsonObject.put("cmdId", 514);
            jsonObject.put("oldPsw", oldPwd);
            jsonObject.put("newPsw", newPassword);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String cmd = jsonObject.toString();
        EasyCamApi.getInstance().sendCommand(loginHandler, cmd, cmd.length(), 514);
    }

    /**
     * Kept in a field so it can remove itself by reference when the reply arrives.
     */
    EasyCamApi.CommandResultCallback mModifyPwdCallback = new EasyCamApi.CommandResultCallback() {
        @Override
        public void onCommandResult(int i, int errCode, String s, int i1) {
            // Removed first so it handles only one 514 reply.
            EasyCamApi.getInstance().removeCommandResultCallback(mModifyPwdCallback);
            LuLog.d(TAG, "mCmdCallback, handle = " + i + "errCode = " + errCode + " data = " + s + " seq = " + i1);
            if (errCode < 0) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mDialog.close();
                        showMessage(m_context, R.string.device_setting_pwd_modify_failed);
                    }
                });
            } else {
                // -1111 matches neither -1 nor 0, so a missing or unparseable changePswRet lands
                // in the generic failure branch.
                int changePswRet = -1111;
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    changePswRet = jsonObject.getInt("changePswRet");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (changePswRet == -1) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mDialog.close();
                            showMessage(m_context, R.string.mine_userinfo_modify_pwd_falied_errowpwd);
                        }
                    });
                } else if (changePswRet == 0) {
                    // The data-center update runs off the UI thread; the dialog close, message and
                    // return happen only after it finishes.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            LuDataCenter.getInstance().updateCameraInfo(null, newPassword, newPassword,  null, mCamModel.devId);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mDialog.close();
                                    showMessage(m_context, R.string.device_setting_pwd_modify_succeed);
                                    // The screen is left only on success; both failure branches
                                    // keep the form open for another try.
                                    willReturnBack();
                                }
                            });
                        }
                    }).start();
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mDialog.close();
                            showMessage(m_context, getString(R.string.device_setting_pwd_modify_failed));
                        }
                    });
                }
            }
        }
    };

}
