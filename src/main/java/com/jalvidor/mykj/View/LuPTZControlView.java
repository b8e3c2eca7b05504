package com.jalvidor.mykj.View;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.jalvidor.mykj.databinding.ViewLuPtzControlBinding;

/**
 * PTZ joystick panel. Pushing the rocker starts a move in its direction with
 * willStartPTZ(true, cmd), cmd 1 left, 2 right, 8 up, 4 down; changing direction first stops the
 * old one, and letting go stops the last one with willStartPTZ(false, cmd). The liteos form moves
 * left and right only.
 */
public class LuPTZControlView extends RelativeLayout {

    public interface LuPTZControlViewCallback {
        void willStartPTZ(boolean startWithStop, int ptzCmd);
    }

    private ViewLuPtzControlBinding binding;
    private LuPTZControlViewCallback mInterface = null;

    public LuPTZControlView(Context m_context, boolean isLandscape) {
        this(m_context, isLandscape, false);
    }

    public LuPTZControlView(Context m_context, boolean isLandscape, boolean horizontalOnly) {
        super(m_context);
        Init(m_context);
        binding.rockerView.setHorizontalOnly(horizontalOnly);
        // In landscape the panel lies over the video, so its background is see-through.
        binding.bgImgview.setAlpha(isLandscape ? 0.5f : 1.0f);
    }

    public LuPTZControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Init(context);
    }

    public LuPTZControlView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        Init(context);
    }

    private void Init(Context context) {
        binding = ViewLuPtzControlBinding.inflate(LayoutInflater.from(context), this, true);
        binding.rockerView.setOnDirectionListener(new LuRockerView.OnDirectionListener() {
            @Override
            public void onDirectionChanged(int oldDirection, int newDirection) {
                if (mInterface == null) {
                    return;
                }
                if (oldDirection != LuRockerView.DIRECTION_NONE) {
                    mInterface.willStartPTZ(false, oldDirection);
                }
                if (newDirection != LuRockerView.DIRECTION_NONE) {
                    mInterface.willStartPTZ(true, newDirection);
                }
            }
        });
    }

    public void setInterface(LuPTZControlViewCallback callback) {
        mInterface = callback;
    }
}
