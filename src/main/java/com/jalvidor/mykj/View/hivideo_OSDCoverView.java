package com.jalvidor.mykj.View;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jalvidor.mykj.databinding.ViewLuOsdCoverBinding;

/**
 * OSD preview over the video: the channel name and the time as labels that can be dragged.
 * Positions are the labels' top-left corners in region units, 0 to 10000 across the view's
 * width and height; labels stay inside the view.
 */
public class hivideo_OSDCoverView extends FrameLayout {
    static final float UNITS = 10000f;

    private ViewLuOsdCoverBinding binding;
    private final PointF namePos = new PointF();
    private final PointF timePos = new PointF();

    public hivideo_OSDCoverView(Context context) {
        super(context);
        Init(context);
    }

    public hivideo_OSDCoverView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Init(context);
    }

    public hivideo_OSDCoverView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        Init(context);
    }

    private void Init(Context context) {
        binding = ViewLuOsdCoverBinding.inflate(LayoutInflater.from(context), this, true);
        makeDraggable(binding.nameTextview, namePos);
        makeDraggable(binding.timeTextview, timePos);
    }

    public void setNameInfo(PointF pos, String name) {
        binding.nameTextview.setText(name);
        namePos.set(pos);
        place(binding.nameTextview, namePos);
    }

    public void setTimeInfo(PointF pos, String time) {
        binding.timeTextview.setText(time);
        timePos.set(pos);
        place(binding.timeTextview, timePos);
    }

    public PointF getNamePos() {
        return new PointF(namePos.x, namePos.y);
    }

    public PointF getTimePos() {
        return new PointF(timePos.x, timePos.y);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        place(binding.nameTextview, namePos);
        place(binding.timeTextview, timePos);
    }

    private void place(TextView label, PointF pos) {
        label.setX(pos.x * getWidth() / UNITS);
        label.setY(pos.y * getHeight() / UNITS);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void makeDraggable(final TextView label, final PointF pos) {
        label.setOnTouchListener(new OnTouchListener() {
            float lastX;
            float lastY;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        lastX = event.getRawX();
                        lastY = event.getRawY();
                        if (getParent() != null) {
                            getParent().requestDisallowInterceptTouchEvent(true);
                        }
                        return true;
                    case MotionEvent.ACTION_MOVE: {
                        float x = Math.max(0, Math.min(label.getX() + event.getRawX() - lastX, getWidth() - label.getWidth()));
                        float y = Math.max(0, Math.min(label.getY() + event.getRawY() - lastY, getHeight() - label.getHeight()));
                        lastX = event.getRawX();
                        lastY = event.getRawY();
                        label.setX(x);
                        label.setY(y);
                        if (getWidth() > 0 && getHeight() > 0) {
                            pos.set(x * UNITS / getWidth(), y * UNITS / getHeight());
                        }
                        return true;
                    }
                }
                return true;
            }
        });
    }
}
