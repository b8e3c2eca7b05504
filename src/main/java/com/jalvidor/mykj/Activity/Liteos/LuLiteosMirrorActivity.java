/*
 * Lets the user flip the camera image horizontally or vertically while watching a live preview.
 * setupSubviews points monitorView at the device's channel 0 and registers it as an AV listener,
 * and willReturnBack undoes that and closes the stream before the parent's back handling. Each
 * flip button shows a loading dialog, registers a one-shot callback for its command (515
 * horizontal, 516 vertical), applies the secret when present and sends a JSON body holding only
 * the command id. The reply's errCode alone decides between the saved and failed messages.
 */
package com.jalvidor.mykj.Activity.Liteos;

import android.os.Bundle;
import android.view.View;

import androidx.viewbinding.ViewBinding;

import com.echosoft.gcd10000.core.global.DevicesManage;
import com.jalvidor.mykj.DataCenter.LuDataCenter;
import com.jalvidor.mykj.R;
import com.jalvidor.mykj.Tools.LuLog;
import com.jalvidor.mykj.databinding.ActivityLiteosMirrorBinding;
import com.linkwil.easycamsdk.EasyCamApi;
import com.smarx.notchlib.NotchScreenManager;

import org.json.JSONException;
import org.json.JSONObject;

public class LuLiteosMirrorActivity extends LuLiteosSettingBasicActivity {

    private ActivityLiteosMirrorBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        applayCustomActionBar(getString(R.string.liteos_setting_flip));
        NotchScreenManager.getInstance().setDisplayInNotch(this);
        translucentStatusBar();
        setupSubviews();
        // Inherited flag, set only after the preview view has been registered in setupSubviews.
        openVideo = true;
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_liteos_mirror;
    }

    @Override
    protected ViewBinding getViewBinding() {
        binding = ActivityLiteosMirrorBinding.inflate(getLayoutInflater());
        return binding;
    }

    @Override
    public void willReturnBack() {
        // Teardown mirrors setupSubviews: it clears the data-center interface, unregisters the
        // same devId, channel 0 and monitorView triple, then closes the stream before the parent's
        // back handling runs.
        LuDataCenter.getInstance().setInterface(null);
        DevicesManage.getInstance().unregAVListener(mCamModel.devId, 0, binding.monitorView);
        DevicesManage.getInstance().easyCamCloseStream(mCamModel.devId);
        super.willReturnBack();
    }

    @Override
    public void setupSubviews() {
        // Unlike the disk and password screens, this override runs the parent's setup first.
        super.setupSubviews();
        binding.monitorView.setDID(mCamModel.devId);
        binding.monitorView.setMchannel(0);
        // Channel 0 here must match the unregister call in willReturnBack, or the listener stays
        // registered.
        DevicesManage.getInstance().regAVListener(mCamModel.devId, 0, binding.monitorView);
    }

    @Override
    public void didLoadDeviceInfo() {
    }

    public void hFlipBtnAction(View view) {
        // The dialog is closed by whichever branch of the callback runs.
        mDialog.showLoad(m_context, null, 0, -1, null);
        // 515: horizontal flip command
        EasyCamApi.getInstance().addCommandResultCallback(new EasyCamApi.CommandResultCallback() {
            @Override
            public void onCommandResult(int i, int errCode, String s, int i1) {
                // Removes itself first, so each tap handles exactly one 515 reply.
                EasyCamApi.getInstance().removeCommandResultCallback(this);
                LuLog.d(TAG, "mCmdCallback, handle = " + i + "errCode = " + errCode + " data = " + s + " seq = " + i1);
                // The reply body s is only logged, not parsed; any non-negative errCode counts as
                // saved.
                if (errCode < 0) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mDialog.close();
                            showMessage(m_context, R.string.global_save_failed);
                        }
                    });
                    return;
                }

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mDialog.close();
                        showMessage(m_context, R.string.global_save_succeed);
                    }
                });
            }
        }, 515);
        // The callback is already registered at this point, so the reply cannot arrive without a
        // listener.
        if (mCamModel.encrypt != null) {
            EasyCamApi.getInstance().SetSecretString(mCamModel.encrypt);
        }
        // The body is just {"cmdId":515}, and its string length is passed as the length argument.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("cmdId", 515);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String cmd = jsonObject.toString();
        // The last argument must match the id used when the callback was registered.
        EasyCamApi.getInstance().sendCommand(loginHandler, cmd, cmd.length(), 515);
    }

    /**
     * Same flow as hFlipBtnAction, differing only in command id 516.
     */
    public void vFlipBtnAction(View view) {
        mDialog.showLoad(m_context, null, 0, -1, null);
        // 516: vertical flip command
        EasyCamApi.getInstance().addCommandResultCallback(new EasyCamApi.CommandResultCallback() {
            @Override
            public void onCommandResult(int i, int errCode, String s, int i1) {
                // One-shot: removed before handling, so later 516 replies are not seen here.
                EasyCamApi.getInstance().removeCommandResultCallback(this);
                LuLog.d(TAG, "mCmdCallback, handle = " + i + "errCode = " + errCode + " data = " + s + " seq = " + i1);
                if (errCode < 0) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mDialog.close();
                            showMessage(m_context, R.string.global_save_failed);
                        }
                    });
                    return;
                }

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mDialog.close();
                        showMessage(m_context, R.string.global_save_succeed);
                    }
                });
            }
        }, 516);
        if (mCamModel.encrypt != null) {
            EasyCamApi.getInstance().SetSecretString(mCamModel.encrypt);
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("cmdId", 516);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String cmd = jsonObject.toString();
        // Sent after registration and secret setup, with 516 matching the callback id.
        EasyCamApi.getInstance().sendCommand(loginHandler, cmd, cmd.length(), 516);
    }
}
