package com.jalvidor.mykj.View.RullerView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.jalvidor.mykj.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The playback timeline of one day (0 to 86399 seconds). The cursor second sits under the centre
 * line and the view always spans SECONDS_PER_SCREEN seconds, so a point x is
 * cursor + (x - width / 2) * SECONDS_PER_SCREEN / width. Recorded spans are drawn as bars, hours
 * are labelled. Dragging moves the day under the centre line: a drag to the right goes back in
 * time.
 */
public class RuleView extends View {
    /** Seconds shown across the full width. */
    public static final int SECONDS_PER_SCREEN = 2 * 3600;
    static final int SECONDS_PER_DAY = 24 * 3600;

    interface OnRuleScrollListener {
        void onScrollBegin();

        void onScrolling(int second, boolean toPast);

        void onScrollEnd(int second);
    }

    private final List<int[]> spans = new ArrayList<>();
    private float cursorSecond = 0;
    private float lastX;
    private boolean dragging = false;
    private OnRuleScrollListener mListener = null;

    private final Paint tickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint spanPaint = new Paint();
    private final Paint centerPaint = new Paint();
    private final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RuleView(Context context) {
        super(context);
        Init(context);
    }

    public RuleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Init(context);
    }

    public RuleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        Init(context);
    }

    private void Init(Context context) {
        tickPaint.setColor(0xFF999999);
        tickPaint.setStrokeWidth(2);
        spanPaint.setColor(ContextCompat.getColor(context, R.color.normal_record_color));
        centerPaint.setColor(ContextCompat.getColor(context, R.color.ruler_line_view));
        centerPaint.setStrokeWidth(4);
        labelPaint.setColor(0xFF666666);
        labelPaint.setTextAlign(Paint.Align.CENTER);
        labelPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10, getResources().getDisplayMetrics()));
    }

    void setOnRuleScrollListener(OnRuleScrollListener listener) {
        mListener = listener;
    }

    /** Spans as {startSecond, endSecond} pairs of the day. */
    void setSpans(List<int[]> newSpans) {
        spans.clear();
        spans.addAll(newSpans);
        invalidate();
    }

    int getCursorSecond() {
        return (int) cursorSecond;
    }

    boolean isDragging() {
        return dragging;
    }

    void setCursorSecond(int second) {
        cursorSecond = clamp(second);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Inside a horizontal scroll view the width comes unbounded; the ruler is one screen wide.
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            setMeasuredDimension(getResources().getDisplayMetrics().widthPixels, getMeasuredHeight());
        }
    }

    private float pxPerSecond() {
        return getWidth() > 0 ? getWidth() / (float) SECONDS_PER_SCREEN : 1f;
    }

    private static float clamp(float second) {
        return Math.max(0, Math.min(second, SECONDS_PER_DAY - 1));
    }

    /** The second of the day drawn at x. */
    float secondForX(float x) {
        return cursorSecond + (x - getWidth() / 2f) / pxPerSecond();
    }

    /** Where second is drawn. */
    float xForSecond(float second) {
        return getWidth() / 2f + (second - cursorSecond) * pxPerSecond();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                dragging = true;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (mListener != null) {
                    mListener.onScrollBegin();
                }
                return true;
            case MotionEvent.ACTION_MOVE: {
                float dx = event.getX() - lastX;
                lastX = event.getX();
                if (dx == 0) {
                    return true;
                }
                cursorSecond = clamp(cursorSecond - dx / pxPerSecond());
                invalidate();
                if (mListener != null) {
                    mListener.onScrolling((int) cursorSecond, dx > 0);
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                if (mListener != null) {
                    mListener.onScrollEnd((int) cursorSecond);
                }
                return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int h = getHeight();
        float barTop = h * 0.45f;
        float barBottom = h * 0.8f;
        for (int[] span : spans) {
            float left = Math.max(0, xForSecond(span[0]));
            float right = Math.min(getWidth(), xForSecond(span[1]));
            if (right > left) {
                canvas.drawRect(left, barTop, right, barBottom, spanPaint);
            }
        }
        int firstTick = (int) Math.max(0, secondForX(0)) / 600 * 600;
        int lastTick = (int) Math.min(SECONDS_PER_DAY, secondForX(getWidth()));
        for (int s = firstTick; s <= lastTick; s += 600) {
            float x = xForSecond(s);
            boolean hour = s % 3600 == 0;
            canvas.drawLine(x, 0, x, hour ? h * 0.3f : h * 0.15f, tickPaint);
            if (hour) {
                canvas.drawText(String.format(Locale.ENGLISH, "%02d:00", s / 3600), x, h * 0.42f, labelPaint);
            }
        }
        canvas.drawLine(getWidth() / 2f, 0, getWidth() / 2f, h, centerPaint);
    }
}
