/*
 * Edits a camera's image color values with five seekbars while showing a live preview of channel
 * 0. On the first resume it sends a GET for /Images/1/Color. The "Color" reply fills colorModel,
 * and reloadData copies its values into the bars and labels. Dragging a bar updates its label and
 * the model; releasing it sends the model's full PUT. The reset action sets every value to 50 and
 * sends one PUT. Each save closes its loading dialog when a ResponseStatus for a /Images/ URL
 * arrives. willReturnBack unregisters the preview and closes its stream.
 */
package com.jalvidor.mykj.Activity.Settings.Encode;

import android.os.Bundle;
import android.view.View;
import android.widget.SeekBar;

import androidx.viewbinding.ViewBinding;

import com.echosoft.gcd10000.core.global.DevicesManage;
import com.jalvidor.mykj.Activity.Settings.TCGLOBAL_BasicSettingActivity;
import com.jalvidor.mykj.DataCenter.LuDataCenter;
import com.jalvidor.mykj.DataCenter.Setting.hivideo_ImageColorModel;
import com.jalvidor.mykj.R;
import com.jalvidor.mykj.Tools.LuLog;
import com.jalvidor.mykj.databinding.ActivityLuImageQualityBinding;
import com.smarx.notchlib.NotchScreenManager;

import org.json.JSONException;
import org.json.JSONObject;

public class LuImageQualityActivity extends TCGLOBAL_BasicSettingActivity implements  LuDataCenter.LuDataCenterInterface {

    private ActivityLuImageQualityBinding binding;
    /**
     * Created fresh in onCreate; its configInfo stays null until the "Color" reply arrives.
     */
    hivideo_ImageColorModel colorModel;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        applayCustomActionBar(getString(R.string.device_setting_image_quality));

        // Full Screen & Notch Screen
        NotchScreenManager.getInstance().setDisplayInNotch(this);
        translucentStatusBar();

        colorModel = new hivideo_ImageColorModel(m_context);

        setupSubviews();
        reloadData();
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_lu_image_quality;
    }

    @Override
    protected ViewBinding getViewBinding() {
        binding = ActivityLuImageQualityBinding.inflate(getLayoutInflater());
        return binding;
    }

    @Override
    protected void onResume() {
        super.onResume();
        LuDataCenter.getInstance().setInterface(this);
        if (mIsFirstAppear == true) {
            mIsFirstAppear = false;
            // The device is queried only on the first appearance. The loading dialog is given this
            // activity, so a manual cancel calls onLuDialogManuleCancel and leaves the screen.
            mDialog.showLoad(m_context, this, 0, -1L, null, true);
            loadDeviceInfo();
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    @Override
    public void willReturnBack() {
        LuDataCenter.getInstance().setInterface(null);
        // Undoes the preview set up in setupSubviews: unregisters monitorView from channel 0, then
        // closes stream "0".
        DevicesManage.getInstance().unregAVListener(mCamModel.devId,0,binding.monitorView);
        DevicesManage.getInstance().closeVideoStream(mCamModel.devId, "0");
        super.willReturnBack();
    }
    @Override
    public void setupSubviews() {
        super.setupSubviews();

        // All five bars share one listener, which tells them apart by view id.
        binding.brightSeekbar.setOnSeekBarChangeListener(mSeekbarListener);
        binding.saturationSeekbar.setOnSeekBarChangeListener(mSeekbarListener);
        binding.hueSeekbar.setOnSeekBarChangeListener(mSeekbarListener);
        binding.contrastSeekbar.setOnSeekBarChangeListener(mSeekbarListener);
        binding.sharpSeekbar.setOnSeekBarChangeListener(mSeekbarListener);

        // live preview of channel 0
        binding.monitorView.setDID(mCamModel.devId);
        binding.monitorView.setMchannel(0);
        DevicesManage.getInstance().regAVListener(mCamModel.devId, 0, binding.monitorView);
        DevicesManage.getInstance().openVideoStream(mCamModel.devId, "0", "1", null);

        reloadData();
    }

    public void reloadData() {
        // Nothing is shown before the device config loads. Each setProgress below fires
        // onProgressChanged, which writes the same value back, but not onStopTrackingTouch, so
        // loading sends no PUT.
        if (colorModel.configInfo == null) {
            return;
        }
        binding.brightSeekbar.setProgress(colorModel.brighness());
        binding.brightTextview.setText("" + colorModel.brighness());

        binding.saturationSeekbar.setProgress(colorModel.saturation());
        binding.saturationTextview.setText("" + colorModel.saturation());

        binding.hueSeekbar.setProgress(colorModel.hue());
        binding.hueTextview.setText("" + colorModel.hue());

        binding.contrastSeekbar.setProgress(colorModel.contrast());
        binding.contrastTextview.setText("" + colorModel.contrast());

        binding.sharpSeekbar.setProgress(colorModel.sharpness());
        binding.sharpTextview.setText("" + colorModel.sharpness());
    }

    public void loadDeviceInfo() {
        DevicesManage.getInstance().cmd902(mCamModel.devId,"GET /Images/1/Color","");
    }

    @Override
    public void didReceiveNotificationForName(String name, String did, JSONObject capacity) {
        if (!did.equals(mCamModel.devId)) {
            return;
        }

        LuLog.d(TAG, "name: " + name + " capacity: " + capacity);

        if (name.equals("Color")) {
            try {
                // Passes both the reply's "xml" string and its "capacity" object. On JSONException
                // the dialog still closes, and reloadData returns early if configInfo is still
                // null.
                colorModel.setConfigInfo(capacity.getString("xml"), capacity.getJSONObject("capacity"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            mDialog.close();
            reloadData();
        } else if (name.equals("ResponseStatus")) {
            try {
                JSONObject capa = capacity.getJSONObject("capacity");
                String requestEbml = capa.getString("requestURL");
                String statusCode = capa.getString("statusCode");
                // Any status whose requestURL starts with /Images/ ends the save wait; statusCode
                // "0" means success.
                if (requestEbml.startsWith("/Images/")) {
                    mDialog.close();
                    if (statusCode.equals("0")) {
                        showMessage(m_context, R.string.global_save_succeed);
                    } else {
                        showMessage(m_context, R.string.global_save_failed);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public void resetBtnAction(View sender) {
        // Sets brightness, sharpness, contrast, hue and saturation to 50 in the model first. The
        // setProgress calls that follow echo 50 back through the listener and refresh the labels.
        colorModel.setBrighness(50);
        colorModel.setSharpness(50);
        colorModel.setContrast(50);
        colorModel.setHue(50);
        colorModel.setSaturation(50);

        binding.brightSeekbar.setProgress(50);
        binding.sharpSeekbar.setProgress(50);
        binding.contrastSeekbar.setProgress(50);
        binding.hueSeekbar.setProgress(50);
        binding.saturationSeekbar.setProgress(50);

        // Sends a single PUT with the reset values, unlike dragging, which sends one PUT per
        // released bar.
        mDialog.showLoad(m_context, null, 0, -1L, null);
        String cmd = "PUT /Images/1/Color\r\n\r\n";
        cmd += colorModel.saveParam();
        DevicesManage.getInstance().cmd902(mCamModel.devId, cmd, "");
    }

    @Override
    public void onLuDialogManuleCancel(int did) {
        willReturnBack();
    }

    SeekBar.OnSeekBarChangeListener mSeekbarListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
            LuLog.d(TAG, "........onProgressChanged........." + progress);
            int ids = seekBar.getId();
            if(ids == R.id.bright_seekbar) {
                // While a bar moves, only its label and the model change; nothing is sent to the
                // device.
                binding.brightTextview.setText("" + progress);
                colorModel.setBrighness(progress);
            } else if (ids == R.id.contrast_seekbar) {
                binding.contrastTextview.setText("" + progress);
                colorModel.setContrast(progress);
            } else if (ids == R.id.saturation_seekbar) {
                binding.saturationTextview.setText("" + progress);
                colorModel.setSaturation(progress);
            } else if (ids == R.id.hue_seekbar) {
                binding.hueTextview.setText("" + progress);
                colorModel.setHue(progress);
            } else if (ids == R.id.sharp_seekbar) {
                binding.sharpTextview.setText("" + progress);
                colorModel.setSharpness(progress);
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // On release the whole saveParam body is sent, so every value in the model is written,
            // not just the bar that moved. The loading dialog here has no cancel callback and is
            // closed by the ResponseStatus reply.
            mDialog.showLoad(m_context, null, 0, -1L, null);
            String cmd = "PUT /Images/1/Color\r\n\r\n";
            cmd += colorModel.saveParam();
            DevicesManage.getInstance().cmd902(mCamModel.devId, cmd, "");
        }
    };
}
