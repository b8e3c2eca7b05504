/*
 * Shows SD card usage for the current device and lets the user format the card. didLoadDeviceInfo,
 * an override of the parent's hook, fills the capacity texts and the donut from devInfoModel on
 * the UI thread. Formatting goes through a confirm dialog, then doFormatSDCard registers a
 * one-shot callback for command 520 before sending the JSON request on loginHandler. On a
 * successful reply the cached figures are zeroed locally and the same display hook redraws them,
 * so the device is not queried again.
 */
package com.jalvidor.mykj.Activity.Liteos;

import android.os.Bundle;
import android.view.View;

import androidx.viewbinding.ViewBinding;

import com.jalvidor.mykj.R;
import com.jalvidor.mykj.Tools.LuLog;
import com.jalvidor.mykj.Tools.LuUtils;
import com.jalvidor.mykj.databinding.ActivityLiteosDiscinfoBinding;
import com.linkwil.easycamsdk.EasyCamApi;
import com.smarx.notchlib.NotchScreenManager;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class LuLiteosDiskInfoActivity extends LuLiteosSettingBasicActivity {

    /**
     * Set only in getViewBinding; every view access below depends on that having run first.
     */
    private ActivityLiteosDiscinfoBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        applayCustomActionBar(getString(R.string.liteos_setting_sdcard));
        NotchScreenManager.getInstance().setDisplayInNotch(this);
        translucentStatusBar();
        setupSubviews();
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_liteos_discinfo;
    }

    @Override
    protected ViewBinding getViewBinding() {
        binding = ActivityLiteosDiscinfoBinding.inflate(getLayoutInflater());
        return binding;
    }

    @Override
    public void setupSubviews() {
    }

    @Override
    public void didLoadDeviceInfo() {
        // Posted to the UI thread because doFormatSDCard also calls this from the SDK's command
        // callback.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Locale.ENGLISH keeps a dot as the decimal mark on any device locale, so 1234.56
                // shows as "1234.6".
                binding.tvUsedCapacity.setText(String.format(Locale.ENGLISH, "%.1f", devInfoModel.sdUsedMB));
                binding.tvTotalCapacity.setText(String.format(Locale.ENGLISH, "/%.1f", devInfoModel.sdTotalMB));
                binding.tvDescription.setText(getString(R.string.liteos_diskinfo_usedinfo_total) + String.format(Locale.ENGLISH, " %.1f", devInfoModel.sdTotalMB));
                // The percent is truncated, not rounded: 750 used of 1000 gives 75, and 999.9 of
                // 1000 gives 99.99, which becomes 99.
                int percent = (int)(devInfoModel.sdUsedMB * 100.0 / devInfoModel.sdTotalMB);
                binding.donutProgress.setProgress(percent);
                // %% prints a literal percent sign, so 75 is shown as "75%".
                binding.tvPercent.setText(String.format(Locale.ENGLISH, "%d%%", percent));
            }
        });
    }

    /**
     * Bound to the format button; nothing reaches the device unless the user confirms, and cancel
     * does nothing.
     */
    public void formatBtnAction(View view) {
        LuUtils.showConfirmDialog(m_context, getString(R.string.device_setting_disk_format), getString(R.string.device_setting_disk_format_confirm), new LuUtils.LuConfirmDialogInterface() {
            @Override
            public void didClickedOK() {
                doFormatSDCard();
            }

            @Override
            public void didClickedCancel() {

            }
        });
    }

    void doFormatSDCard() {
        // The loading dialog stays up until one of the three callback outcomes closes it.
        mDialog.showLoad(m_context, null, 0, -1, getString(R.string.device_setting_disc_formating));
        // The secret string is applied only when the camera model has one, and always before the
        // command is sent.
        if (mCamModel.encrypt != null) {
            EasyCamApi.getInstance().SetSecretString(mCamModel.encrypt);
        }
        // 520: format SD card command
        EasyCamApi.getInstance().addCommandResultCallback(new EasyCamApi.CommandResultCallback() {

            @Override
            public void onCommandResult(int i, int errCode, String s, int i1) {
                // The callback removes itself first, so it handles just this one 520 reply.
                EasyCamApi.getInstance().removeCommandResultCallback(this);
                int formatRet = -1;
                LuLog.d(TAG, "LiteosSettingCmd_setLEDLight, handle = " + i + "errCode = " + errCode + " data = " + s + " seq = " + i1);
                // Only a non-negative errCode with formatRet 0 or -1 returns early; a negative
                // errCode, a JSON parse error or any other formatRet falls through to the generic
                // failure below.
                if (errCode >= 0) {
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        formatRet = jsonObject.getInt("formatRet");
                        if (formatRet == 0) {
                            // The cache is patched rather than re-read: used becomes 0 and free
                            // equals total, so the screen shows 0.0/total and 0%.
                            devInfoModel.sdUsedMB = 0;
                            devInfoModel.sdFreeMB = devInfoModel.sdTotalMB;
                            // This can be called from the callback thread because
                            // didLoadDeviceInfo posts its own UI work.
                            didLoadDeviceInfo();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mDialog.close();
                                    showMessage(m_context, getString(R.string.global_operation_succeed));
                                }
                            });
                            return;
                        }
                        else if (formatRet == -1) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mDialog.close();
                                    showMessage(m_context, R.string.device_setting_disc_nodisk);
                                }
                            });
                            return;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                // Shared failure path for every case that did not return above.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mDialog.close();
                        showMessage(m_context, R.string.device_setting_disc_formatfailedneed);
                    }
                });
            }
        }, 520);

        // The request body holds only the command id, giving {"cmdId":520}; its string length is
        // passed as the length argument.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("cmdId", 520);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String cmd = jsonObject.toString();
        // Sent after the callback is registered, so the reply has a listener; the last argument
        // matches the id given to addCommandResultCallback.
        EasyCamApi.getInstance().sendCommand(loginHandler, cmd, cmd.length(), 520);
    }
}
