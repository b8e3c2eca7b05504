package com.jalvidor.mykj.View;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.jalvidor.mykj.R;

/**
 * Joystick: a round area with a knob that follows the finger inside it. The direction the knob is
 * pushed is reported as a PTZ code, 1 left, 2 right, 8 up, 4 down, and 0 once the finger lifts.
 * Only a change of direction is reported. With horizontal only, up and down are never reported.
 */
public class LuRockerView extends View {
    public static final int DIRECTION_NONE = 0;
    public static final int DIRECTION_LEFT = 1;
    public static final int DIRECTION_RIGHT = 2;
    public static final int DIRECTION_DOWN = 4;
    public static final int DIRECTION_UP = 8;

    public interface OnDirectionListener {
        void onDirectionChanged(int oldDirection, int newDirection);
    }

    private final Paint areaPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint rockerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Drawable areaBackground = null;
    private Drawable rockerBackground = null;
    private float rockerRadius = 0;
    private float knobX = -1;
    private float knobY = -1;
    private int direction = DIRECTION_NONE;
    private boolean horizontalOnly = false;
    private OnDirectionListener mListener = null;

    public LuRockerView(Context context) {
        super(context);
        Init(context, null);
    }

    public LuRockerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Init(context, attrs);
    }

    public LuRockerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        Init(context, attrs);
    }

    private void Init(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.RockerView);
            areaBackground = ta.getDrawable(R.styleable.RockerView_areaBackground);
            rockerBackground = ta.getDrawable(R.styleable.RockerView_rockerBackground);
            rockerRadius = ta.getDimension(R.styleable.RockerView_rockerRadius, 0);
            ta.recycle();
        }
        areaPaint.setColor(0x33FFFFFF);
        rockerPaint.setColor(0xCCFFFFFF);
    }

    public void setOnDirectionListener(OnDirectionListener listener) {
        mListener = listener;
    }

    public void setHorizontalOnly(boolean horizontalOnly) {
        this.horizontalOnly = horizontalOnly;
    }

    private float knobRadius() {
        return rockerRadius > 0 ? rockerRadius : Math.min(getWidth(), getHeight()) / 6f;
    }

    /**
     * The direction code for a knob offset from the centre: the larger axis wins, and an offset
     * within a quarter of the free radius counts as no direction.
     */
    private static int directionForOffset(float dx, float dy, float deadZone, boolean horizontalOnly) {
        if (horizontalOnly) {
            dy = 0;
        }
        if (Math.hypot(dx, dy) < deadZone) {
            return DIRECTION_NONE;
        }
        if (Math.abs(dx) >= Math.abs(dy)) {
            return dx < 0 ? DIRECTION_LEFT : DIRECTION_RIGHT;
        }
        return dy < 0 ? DIRECTION_UP : DIRECTION_DOWN;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float maxDist = Math.max(1f, Math.min(cx, cy) - knobRadius());
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                getParent().requestDisallowInterceptTouchEvent(true);
            case MotionEvent.ACTION_MOVE: {
                float dx = event.getX() - cx;
                float dy = horizontalOnly ? 0 : event.getY() - cy;
                float dist = (float) Math.hypot(dx, dy);
                if (dist > maxDist) {
                    dx = dx * maxDist / dist;
                    dy = dy * maxDist / dist;
                }
                knobX = cx + dx;
                knobY = cy + dy;
                setDirection(directionForOffset(dx, dy, maxDist / 4f, horizontalOnly));
                invalidate();
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                knobX = -1;
                knobY = -1;
                setDirection(DIRECTION_NONE);
                invalidate();
                return true;
        }
        return super.onTouchEvent(event);
    }

    private void setDirection(int newDirection) {
        if (newDirection == direction) {
            return;
        }
        int old = direction;
        direction = newDirection;
        if (mListener != null) {
            mListener.onDirectionChanged(old, newDirection);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float r = knobRadius();
        if (areaBackground != null) {
            areaBackground.setBounds(0, 0, getWidth(), getHeight());
            areaBackground.draw(canvas);
        } else {
            canvas.drawCircle(cx, cy, Math.min(cx, cy), areaPaint);
        }
        float x = knobX < 0 ? cx : knobX;
        float y = knobY < 0 ? cy : knobY;
        if (rockerBackground != null) {
            rockerBackground.setBounds((int) (x - r), (int) (y - r), (int) (x + r), (int) (y + r));
            rockerBackground.draw(canvas);
        } else {
            canvas.drawCircle(x, y, r, rockerPaint);
        }
    }
}
