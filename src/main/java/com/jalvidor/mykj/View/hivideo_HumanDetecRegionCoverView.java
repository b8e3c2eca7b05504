package com.jalvidor.mykj.View;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.jalvidor.mykj.R;

/**
 * Up to four rectangles drawn over the video, kept in region units from 0 to 10000 across the
 * view's width and height. Dragging inside a rectangle moves it; dragging elsewhere draws a new
 * one in the first empty slot. "All" makes slot 0 the whole picture and empties the others,
 * "clear" empties all four. An empty RectF means an unused slot.
 */
public class hivideo_HumanDetecRegionCoverView extends View {
    static final int MAX_REGIONS = 4;
    static final float UNITS = 10000f;

    private final RectF[] regions = new RectF[MAX_REGIONS];
    private final Paint fillPaint = new Paint();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int activeIndex = -1;
    private boolean moving = false;
    private float downX;
    private float downY;

    public hivideo_HumanDetecRegionCoverView(Context context) {
        super(context);
        Init(context);
    }

    public hivideo_HumanDetecRegionCoverView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Init(context);
    }

    public hivideo_HumanDetecRegionCoverView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        Init(context);
    }

    private void Init(Context context) {
        for (int i = 0; i < MAX_REGIONS; i++) {
            regions[i] = new RectF();
        }
        int color = ContextCompat.getColor(context, R.color.motion_region_selected_color);
        fillPaint.setColor(color);
        fillPaint.setAlpha(80);
        borderPaint.setColor(color);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(4);
    }

    /** Region i (0-3) in region units; a copy. */
    public RectF getDrawRect(int i) {
        return new RectF(regions[i]);
    }

    public void setDrawRect(RectF rectF, int i) {
        regions[i] = rectF == null ? new RectF() : new RectF(rectF);
        invalidate();
    }

    public void allBtnAction() {
        regions[0] = new RectF(0, 0, UNITS, UNITS);
        for (int i = 1; i < MAX_REGIONS; i++) {
            regions[i] = new RectF();
        }
        invalidate();
    }

    public void clearBtnAction() {
        for (int i = 0; i < MAX_REGIONS; i++) {
            regions[i] = new RectF();
        }
        invalidate();
    }

    private float toUnitsX(float x) {
        return Math.max(0, Math.min(UNITS, x * UNITS / Math.max(1, getWidth())));
    }

    private float toUnitsY(float y) {
        return Math.max(0, Math.min(UNITS, y * UNITS / Math.max(1, getHeight())));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float ux = toUnitsX(event.getX());
        float uy = toUnitsY(event.getY());
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                downX = ux;
                downY = uy;
                activeIndex = -1;
                moving = false;
                for (int i = MAX_REGIONS - 1; i >= 0; i--) {
                    if (!regions[i].isEmpty() && regions[i].contains(ux, uy)) {
                        activeIndex = i;
                        moving = true;
                        break;
                    }
                }
                if (activeIndex < 0) {
                    for (int i = 0; i < MAX_REGIONS; i++) {
                        if (regions[i].isEmpty()) {
                            activeIndex = i;
                            break;
                        }
                    }
                }
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return activeIndex >= 0;
            }
            case MotionEvent.ACTION_MOVE:
                if (activeIndex < 0) {
                    return false;
                }
                if (moving) {
                    RectF r = regions[activeIndex];
                    float dx = Math.max(-r.left, Math.min(ux - downX, UNITS - r.right));
                    float dy = Math.max(-r.top, Math.min(uy - downY, UNITS - r.bottom));
                    r.offset(dx, dy);
                    downX += dx;
                    downY += dy;
                } else {
                    regions[activeIndex] = new RectF(Math.min(downX, ux), Math.min(downY, uy), Math.max(downX, ux), Math.max(downY, uy));
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                activeIndex = -1;
                return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float sx = getWidth() / UNITS;
        float sy = getHeight() / UNITS;
        for (RectF r : regions) {
            if (r.isEmpty()) {
                continue;
            }
            RectF v = new RectF(r.left * sx, r.top * sy, r.right * sx, r.bottom * sy);
            canvas.drawRect(v, fillPaint);
            canvas.drawRect(v, borderPaint);
        }
    }
}
