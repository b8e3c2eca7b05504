package com.jalvidor.mykj.View;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvidor.mykj.R;
import com.jalvidor.mykj.databinding.ViewTwoChannelLandToolBinding;
import com.jalvidor.mykj.databinding.ViewTwoChannelPlaybackLandToolBinding;
import com.jalvidor.mykj.databinding.ViewTwoChannelPlaybackToolBinding;
import com.jalvidor.mykj.databinding.ViewTwoChannelToolBinding;

import java.util.HashMap;
import java.util.Map;

/**
 * Tool bar of the multi-lens live and playback screens. toolType picks the layout: 0 portrait
 * live, 1 landscape live, 2 portrait playback, 3 landscape playback, 4 landscape live of a liteos
 * device (no pipe or light buttons). Each button stands for an identifier such as
 * "g_listenIdentifier"; a tap reports didSelectedControl(identifier, its current selection) and
 * the screen marks the new state with selectController / deSelectController. The speak button
 * reports press and release through longPressIdntifier. The landscape joystick reports
 * willStartPTZ.
 */
public class hivideo_TwoChannelToolView extends LinearLayout {

    public interface hivideo_TwoChannelToolViewCallback {
        void willStartPTZ(boolean start, int panStatus);
        void didSelectedControl(String identify, boolean isSelected);
        void longPressIdntifier(String identify, boolean isPressed);
    }

    private final Map<String, View> controllers = new HashMap<>();
    private hivideo_TwoChannelToolViewCallback mInterface = null;
    private View speedButton = null;
    private TextView resolutionTextview = null;
    private boolean supportAEC = false;

    public hivideo_TwoChannelToolView(Context m_context, int toolType) {
        super(m_context);
        LayoutInflater inflater = LayoutInflater.from(m_context);
        View speakButton = null;
        if (toolType == 0) {
            ViewTwoChannelToolBinding b = ViewTwoChannelToolBinding.inflate(inflater, this, true);
            addController("g_listenIdentifier", b.listenBtn);
            addController("g_recIdentifier", b.recordBtn);
            addController("g_snapIdentifier", b.snapBtn);
            addController("g_ptzIdentifier", b.ptzBtn);
            addController("g_playbackIdentifier", b.playbackButton);
            addController("g_settingIdentifier", b.settingButton);
            addController("g_subscribIdentifier", b.subscribButton);
            speakButton = b.speakBtn;
        } else if (toolType == 1 || toolType == 4) {
            ViewTwoChannelLandToolBinding b = ViewTwoChannelLandToolBinding.inflate(inflater, this, true);
            addController("g_listenIdentifier", b.listenBtn);
            addController("g_recIdentifier", b.recordBtn);
            addController("g_snapIdentifier", b.snapBtn);
            addController("g_playbackIdentifier", b.playbackButton);
            addController("g_settingIdentifier", b.settingButton);
            addController("g_qualityIdentifier", b.tvResolution);
            if (toolType == 4) {
                ((View) b.pipeBtn.getParent()).setVisibility(View.GONE); // the button with its word
                ((View) b.lightBtn.getParent()).setVisibility(View.GONE);
            } else {
                addController("g_pipeIdentifier", b.pipeBtn);
                addController("g_lightIdentifier", b.lightBtn);
            }
            resolutionTextview = b.tvResolution;
            speakButton = b.speakBtn;
            b.ptzView.setInterface(new LuPTZControlView.LuPTZControlViewCallback() {
                @Override
                public void willStartPTZ(boolean startWithStop, int ptzCmd) {
                    if (mInterface != null) {
                        mInterface.willStartPTZ(startWithStop, ptzCmd);
                    }
                }
            });
        } else if (toolType == 3) {
            ViewTwoChannelPlaybackLandToolBinding b = ViewTwoChannelPlaybackLandToolBinding.inflate(inflater, this, true);
            addController("g_listenIdentifier", b.listenBtn);
            addController("g_recIdentifier", b.recordBtn);
            addController("g_snapIdentifier", b.snapBtn);
            addController("g_pauseIdentifier", b.pauseBtn);
            addController("g_speedIdentifier", b.speedBtn);
            speedButton = b.speedBtn;
        } else {
            ViewTwoChannelPlaybackToolBinding b = ViewTwoChannelPlaybackToolBinding.inflate(inflater, this, true);
            addController("g_listenIdentifier", b.listenBtn);
            addController("g_recIdentifier", b.recordBtn);
            addController("g_snapIdentifier", b.snapBtn);
            addController("g_pauseIdentifier", b.pauseBtn);
            addController("g_speedIdentifier", b.speedBtn);
            speedButton = b.speedBtn;
        }
        if (speakButton != null) {
            controllers.put("g_speakAECIdentifier", speakButton);
            setupSpeakButton(speakButton);
        }
        setPlaybackSpeed(1);
    }

    private void addController(final String identifier, final View button) {
        controllers.put(identifier, button);
        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mInterface != null) {
                    mInterface.didSelectedControl(identifier, v.isSelected());
                }
            }
        });
    }

    @SuppressLint("ClickableViewAccessibility")
    private void setupSpeakButton(View speakButton) {
        speakButton.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        v.setPressed(true);
                        if (mInterface != null) {
                            mInterface.longPressIdntifier("g_speakAECIdentifier", true);
                        }
                        return true;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        v.setPressed(false);
                        if (mInterface != null) {
                            mInterface.longPressIdntifier("g_speakAECIdentifier", false);
                        }
                        return true;
                }
                return false;
            }
        });
    }

    public void setInterface(hivideo_TwoChannelToolViewCallback callback) {
        mInterface = callback;
    }

    public void selectController(String identifier) {
        View v = controllers.get(identifier);
        if (v != null) {
            v.setSelected(true);
        }
    }

    public void deSelectController(String identifier) {
        View v = controllers.get(identifier);
        if (v != null) {
            v.setSelected(false);
        }
    }

    /** AEC devices talk in duplex; their speak button then shows the talk state. */
    public void setAECMode(boolean supportAEC) {
        this.supportAEC = supportAEC;
        if (!supportAEC) {
            deSelectController("g_speakAECIdentifier");
        }
    }

    /** Speed 1, 4 or 8; the speed button is marked while playback runs faster than 1x. */
    public void setPlaybackSpeed(int _playbackSpeed) {
        if (speedButton != null) {
            speedButton.setSelected(_playbackSpeed > 1);
            speedButton.setContentDescription(_playbackSpeed + "x");
        }
        TextView speedWord = findViewById(R.id.speed_word); // under the portrait speed button
        if (speedWord != null) {
            speedWord.setText(getContext().getString(R.string.lu_word_speed, _playbackSpeed));
        }
    }

    /** Quality codes 5 SD, 1 MD, 6 HD, shown on the landscape resolution button. */
    public void setVideoQuality(int newQUality) {
        if (resolutionTextview == null) {
            return;
        }
        int resid = R.string.liveview_quality_sd;
        if (newQUality == 1) {
            resid = R.string.liveview_quality_md;
        } else if (newQUality == 6) {
            resid = R.string.liveview_quality_hd;
        }
        resolutionTextview.setText(resid);
    }
}
