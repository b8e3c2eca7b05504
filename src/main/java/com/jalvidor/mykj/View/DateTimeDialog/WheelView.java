package com.jalvidor.mykj.View.DateTimeDialog;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.jalvidor.mykj.View.calendar.OnWheelChangedListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical picker wheel. It shows VISIBLE_ITEMS rows of the adapter with the current item in the
 * middle row and the label right of it. Dragging moves the items and the wheel stops on the row
 * nearest the middle; a cyclic wheel wraps past its ends. Each change of the current item is
 * reported to the listeners with the old and new positions counted from 1 (item index + 1), so
 * index 0 is reported as 1.
 */
public class WheelView extends View {
    private static final int VISIBLE_ITEMS = 5;

    private WheelAdapter adapter = null;
    private int currentItem = 0;
    private boolean cyclic = false;
    private String label = null;
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint currentPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint();
    private float lastY;
    private float scrollOffset = 0;

    public WheelView(Context context) {
        super(context);
        Init();
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Init();
    }

    public WheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        Init();
    }

    private void Init() {
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics());
        textPaint.setTextSize(textSize);
        textPaint.setColor(0xFF999999);
        textPaint.setTextAlign(Paint.Align.CENTER);
        currentPaint.setTextSize(textSize * 1.1f);
        currentPaint.setColor(0xFF222222);
        currentPaint.setTextAlign(Paint.Align.CENTER);
        linePaint.setColor(0xFFDDDDDD);
        linePaint.setStrokeWidth(2);
    }

    public void setViewAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        if (currentItem >= itemsCount()) {
            currentItem = Math.max(0, itemsCount() - 1);
        }
        invalidate();
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    public void setLabel(String label) {
        this.label = label;
        invalidate();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * Moves to the index. Out of range it wraps on a cyclic wheel and is clamped otherwise.
     * Listeners hear of a real change only.
     */
    public void setCurrentItem(int index) {
        int count = itemsCount();
        if (count == 0) {
            return;
        }
        if (cyclic) {
            index = ((index % count) + count) % count;
        } else {
            index = Math.max(0, Math.min(index, count - 1));
        }
        if (index == currentItem) {
            invalidate();
            return;
        }
        int old = currentItem;
        currentItem = index;
        for (OnWheelChangedListener listener : changingListeners) {
            listener.onChanged(this, old + 1, index + 1);
        }
        invalidate();
    }

    private int itemsCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    private float itemHeight() {
        int h = getHeight();
        return h > 0 ? h / (float) VISIBLE_ITEMS : textPaint.getTextSize() * 2;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int desiredHeight = (int) (textPaint.getTextSize() * 2 * VISIBLE_ITEMS);
        int height = resolveSize(desiredHeight, heightMeasureSpec);
        int width = resolveSize((int) (textPaint.getTextSize() * 4), widthMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || itemsCount() == 0) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE: {
                scrollOffset += event.getY() - lastY;
                lastY = event.getY();
                float h = itemHeight();
                // Dragging down by one row brings the previous item to the middle.
                while (scrollOffset >= h / 2) {
                    if (!cyclic && currentItem == 0) {
                        scrollOffset = Math.min(scrollOffset, h / 2);
                        break;
                    }
                    setCurrentItem(currentItem - 1);
                    scrollOffset -= h;
                }
                while (scrollOffset <= -h / 2) {
                    if (!cyclic && currentItem == itemsCount() - 1) {
                        scrollOffset = Math.max(scrollOffset, -h / 2);
                        break;
                    }
                    setCurrentItem(currentItem + 1);
                    scrollOffset += h;
                }
                invalidate();
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                scrollOffset = 0;
                invalidate();
                return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = itemsCount();
        if (count == 0) {
            return;
        }
        float h = itemHeight();
        float centerY = getHeight() / 2f;
        float cx = getWidth() / 2f;
        canvas.drawLine(0, centerY - h / 2, getWidth(), centerY - h / 2, linePaint);
        canvas.drawLine(0, centerY + h / 2, getWidth(), centerY + h / 2, linePaint);
        int half = VISIBLE_ITEMS / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int index = currentItem + i;
            if (cyclic) {
                index = ((index % count) + count) % count;
            } else if (index < 0 || index >= count) {
                continue;
            }
            Paint paint = i == 0 ? currentPaint : textPaint;
            float y = centerY + i * h + scrollOffset - (paint.descent() + paint.ascent()) / 2;
            canvas.drawText(adapter.getItemText(index), cx, y, paint);
        }
        if (label != null) {
            textPaint.setTextAlign(Paint.Align.LEFT);
            float y = centerY - (textPaint.descent() + textPaint.ascent()) / 2;
            canvas.drawText(label, cx + currentPaint.measureText("00") * 0.8f, y, textPaint);
            textPaint.setTextAlign(Paint.Align.CENTER);
        }
    }
}
