/*
 * Sends the Wi-Fi credentials to a device as sound through LinkWiFiConfigApi, swapping the guide
 * image for an animated view while it plays. Tapping the send text starts smart config with the
 * SSID, Wi-Fi password and device password held in static fields of LuResetDeviceActivity. The
 * listener counts play-end callbacks, and after the second one it stops the config on a worker
 * thread and restores the idle view. Confirm opens LuLiteosBindingDeviceActivity for a result, and
 * a result of 1 is passed back to the caller and closes this screen.
 */
package com.jalvidor.mykj.Activity.Liteos.Add;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.viewbinding.ViewBinding;

import com.jalvidor.mykj.Activity.AddDevice.LuResetDeviceActivity;
import com.jalvidor.mykj.Activity.LuBasicActivity;
import com.jalvidor.mykj.R;
import com.jalvidor.mykj.Tools.LuLog;
import com.jalvidor.mykj.Tools.LuUtils;
import com.jalvidor.mykj.View.LuActionBar;
import com.jalvidor.mykj.View.liteos.LuLiteosTipInfoDialog;
import com.jalvidor.mykj.databinding.ActivityLiteosVoiceConfigBinding;
import com.smarx.notchlib.NotchScreenManager;
import com.zwcode.p6slite.linkwill.sinvoice.LinkWiFiConfigApi;

public class LuLiteosVoiceConfigActivity extends LuBasicActivity {

    private ActivityLiteosVoiceConfigBinding binding;

    /**
     * True from doPlaySound(true) until doPlaySound(false); it blocks a second send and tells back
     * navigation whether playback must be stopped.
     */
    boolean isPlaying = false;
    /**
     * Number of play-end callbacks since the latest send; reset just before startSmartConfig.
     */
    int playCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        applayCustomActionBar(this.getString(R.string.device_add_binding_title));

        ((LuActionBar)(mActionBar)).setClearBackground();
        NotchScreenManager.getInstance().setDisplayInNotch(this);
        translucentStatusBar(false);
        setupSubviews();
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_liteos_voice_config;
    }

    @Override
    protected ViewBinding getViewBinding() {
        binding = ActivityLiteosVoiceConfigBinding.inflate(getLayoutInflater());
        return binding;
    }



    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void setupSubviews() {

        binding.tvSendVoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendVoiceAction(view);
            }
        });
    }

    @Override
    public void willReturnBack() {
        // Only stops when a round is playing, so leaving an idle screen makes no SDK call.
        if (isPlaying) {
            LinkWiFiConfigApi.getInstance().stopSmartConfig();
            doPlaySound(false);
        }
        super.willReturnBack();
    }


    /**
     * true sets isPlaying and shows the animation with the in-progress text; false clears
     * isPlaying and shows the guide image with the send-over text.
     */
    void doPlaySound(boolean show) {
        if (show) {
            isPlaying = true;
            binding.ivSendDoundGif.setVisibility(View.VISIBLE);
            binding.guideImgview.setVisibility(View.GONE);
            binding.tvState.setText(R.string.config_type_voice_doing);
        } else {
            isPlaying = false;
            binding.ivSendDoundGif.setVisibility(View.GONE);
            binding.guideImgview.setVisibility(View.VISIBLE);
            binding.tvState.setText(R.string.config_type_voice_send_over);
        }
    }
    public void sendVoiceAction(View view) {
        // Taps during a running round are ignored, so only one round plays at a time.
        if (isPlaying) return;

        doPlaySound(true);
        // The listener is replaced on every send and set before startSmartConfig, so this round's
        // callbacks reach it.
        LinkWiFiConfigApi.getInstance().setListener(new LinkWiFiConfigApi.PlayListener() {
            @Override
            public void onSinVoicePlayStart() {

            }

            @Override
            public void onSinVoicePlayEnd() {
                playCount ++;
                // First end makes playCount 1 and does nothing; the second makes it 2 and stops.
                // Clearing isPlaying at once keeps a third callback, or one after willReturnBack,
                // from stopping again.
                if (playCount >= 2 && isPlaying) {

                    isPlaying = false;
                    // stopSmartConfig runs off the callback thread, and the views change through
                    // runOnUiThread so they are touched on the UI thread whatever thread the
                    // callback arrives on.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            LinkWiFiConfigApi.getInstance().stopSmartConfig();
                        }
                    }).start();

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            doPlaySound(false);
                        }
                    });
                }
            }
        });
        // Reset after the listener is set and before start, so counting begins at zero for this
        // round.
        playCount = 0;
        LinkWiFiConfigApi.getInstance().startSmartConfig(m_context,null, LuResetDeviceActivity.g_config_wifi_ssid, LuResetDeviceActivity.g_config_wifi_pwd,
                LuResetDeviceActivity.g_config_device_pwd, true);
    }

    public void noflashBtnAction(View view) {
        new LuLiteosTipInfoDialog(m_context,getString(R.string.config_type_voice_noflash),  getString(R.string.config_type_voice_noflash_help));
    }

    public void confirmBtnAction(View view) {
        LuUtils.gotoActivityForResult(this, LuLiteosBindingDeviceActivity.class, null, LuResetDeviceActivity.g_config_result_code);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LuLog.d(TAG, "onActivityResult requestcode = "+requestCode +" result code = " +resultCode);
        // The config is stopped on every return whatever the result; isPlaying only decides
        // whether the view is reset.
        LinkWiFiConfigApi.getInstance().stopSmartConfig();
        if (isPlaying) {
            doPlaySound(false);
        }
        // Only result 1 is forwarded and finishes this screen; any other code leaves it open.
        if (requestCode == LuResetDeviceActivity.g_config_result_code && resultCode > 0) {
            if (resultCode == 1) {
                setResult(resultCode);
                finish();
            }
        }
    }
}
