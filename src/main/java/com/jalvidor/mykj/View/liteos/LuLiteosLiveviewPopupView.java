package com.jalvidor.mykj.View.liteos;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.SeekBar;

import com.jalvidor.mykj.DataCenter.LuCameraModel;
import com.jalvidor.mykj.R;
import com.jalvidor.mykj.View.LuRockerView;
import com.jalvidor.mykj.databinding.ViewLiteosLiveviewPopupBinding;
import com.linkwil.easycamsdk.EasyCamApi;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Locale;

/**
 * Bottom panel of the liteos live view, shown as soon as it is made, popupHeight pixels high.
 * The lamp form has the light switch (command 532 "onoff") and the brightness slider (command 523,
 * sent with the current mode when the slider is let go). The PTZ form has a left/right rocker:
 * while it is held the direction is sent with command 624 every 500 ms (6 left, 2 right).
 * The back row closes the panel.
 */
public class LuLiteosLiveviewPopupView {
    static final int PTZ_LEFT = 6;
    static final int PTZ_RIGHT = 2;

    private final Context m_context;
    private final int loginHandler;
    private final ViewLiteosLiveviewPopupBinding binding;
    private final PopupWindow popupWindow;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private int ledMode = 0;
    private boolean ledOn = false;
    private int ptzDirection = 0;

    private final Runnable ptzRunnable = new Runnable() {
        @Override
        public void run() {
            if (ptzDirection == 0) {
                return;
            }
            sendCommand(624, "PtzDirection", ptzDirection);
            mHandler.postDelayed(this, 500);
        }
    };

    /** Lamp panel: percent is the brightness, auto the lamp mode, on the switch state. */
    public LuLiteosLiveviewPopupView(Context m_context, LuCameraModel mCamModel, int loginHandler, int percent, int auto, boolean on, int popupHeight) {
        this(m_context, loginHandler, popupHeight);
        ledMode = auto;
        ledOn = on;
        binding.rlPtz.setVisibility(View.GONE);
        binding.tvTitle.setText(m_context.getString(R.string.liveview_light));
        binding.ivSwitch.setImageResource(on ? R.mipmap.switcher_kai : R.mipmap.switcher_guan);
        binding.seekbar.setMax(100);
        binding.seekbar.setProgress(percent);
        binding.tvValue.setText(String.format(Locale.ENGLISH, "%d%%", percent));
        binding.ivSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ledOn = !ledOn;
                binding.ivSwitch.setImageResource(ledOn ? R.mipmap.switcher_kai : R.mipmap.switcher_guan);
                sendCommand(532, "onoff", ledOn ? 1 : 0);
            }
        });
        binding.seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                binding.tvValue.setText(String.format(Locale.ENGLISH, "%d%%", progress));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                JSONObject json = new JSONObject();
                try {
                    json.put("cmdId", 523);
                    json.put("intensity", seekBar.getProgress());
                    json.put("mode", ledMode);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                String jsonstr = json.toString();
                EasyCamApi.getInstance().sendCommand(LuLiteosLiveviewPopupView.this.loginHandler, jsonstr, jsonstr.length(), 523);
            }
        });
        show();
    }

    /** PTZ panel. */
    public LuLiteosLiveviewPopupView(Context m_context, LuCameraModel mCamModel, int loginHandler, int popupHeight) {
        this(m_context, loginHandler, popupHeight);
        binding.layoutLedValue.setVisibility(View.GONE);
        binding.llLedSwitch.setVisibility(View.GONE);
        binding.tvTitle.setText(m_context.getString(R.string.liveview_ptz));
        binding.rockerView.setHorizontalOnly(true);
        binding.rockerView.setOnDirectionListener(new LuRockerView.OnDirectionListener() {
            @Override
            public void onDirectionChanged(int oldDirection, int newDirection) {
                mHandler.removeCallbacks(ptzRunnable);
                if (newDirection == LuRockerView.DIRECTION_LEFT) {
                    ptzDirection = PTZ_LEFT;
                } else if (newDirection == LuRockerView.DIRECTION_RIGHT) {
                    ptzDirection = PTZ_RIGHT;
                } else {
                    ptzDirection = 0;
                }
                ptzRunnable.run();
            }
        });
        show();
    }

    private LuLiteosLiveviewPopupView(Context m_context, int loginHandler, int popupHeight) {
        this.m_context = m_context;
        this.loginHandler = loginHandler;
        binding = ViewLiteosLiveviewPopupBinding.inflate(LayoutInflater.from(m_context));
        popupWindow = new PopupWindow(binding.getRoot(), ViewGroup.LayoutParams.MATCH_PARENT, popupHeight);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
        popupWindow.setAnimationStyle(R.style.lu_popwindow_anim_style);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                ptzDirection = 0;
                mHandler.removeCallbacks(ptzRunnable);
            }
        });
        binding.llBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
    }

    private void show() {
        View anchor = ((Activity) m_context).getWindow().getDecorView();
        popupWindow.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }

    private void sendCommand(int cmdId, String key, int value) {
        JSONObject json = new JSONObject();
        try {
            json.put("cmdId", cmdId);
            json.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String jsonstr = json.toString();
        EasyCamApi.getInstance().sendCommand(loginHandler, jsonstr, jsonstr.length(), cmdId);
    }
}
