package com.jalvidor.mykj.View;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.jalvidor.mykj.Adapter.LuIndexSelectModel;
import com.jalvidor.mykj.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Index bar beside the country list: one letter per distinct first character of the entries'
 * index values, in list order. Touching or sliding over a letter reports it with onSlided.
 */
public class LuIndexBannerView extends View {

    public interface OnSlidedListener {
        void onSlided(String text);
    }

    private final List<String> letters = new ArrayList<>();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnSlidedListener mListener = null;
    private int touchedIndex = -1;

    public LuIndexBannerView(Context context) {
        super(context);
        Init(context);
    }

    public LuIndexBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Init(context);
    }

    public LuIndexBannerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        Init(context);
    }

    private void Init(Context context) {
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
        textPaint.setColor(ContextCompat.getColor(context, R.color.theamColor));
    }

    public void setOnSlidedListener(OnSlidedListener listener) {
        mListener = listener;
    }

    public void setSelectAreaBeanList(List<LuIndexSelectModel> selectAreaBeanList) {
        letters.clear();
        if (selectAreaBeanList != null) {
            for (LuIndexSelectModel model : selectAreaBeanList) {
                String value = model.getIndexValue();
                if (value == null || value.length() == 0) {
                    continue;
                }
                String letter = value.substring(0, 1);
                if (!letters.contains(letter)) {
                    letters.add(letter);
                }
            }
        }
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (letters.isEmpty()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE: {
                int index = (int) (event.getY() / (getHeight() / (float) letters.size()));
                index = Math.max(0, Math.min(index, letters.size() - 1));
                if (index != touchedIndex) {
                    touchedIndex = index;
                    invalidate();
                    if (mListener != null) {
                        mListener.onSlided(letters.get(index));
                    }
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touchedIndex = -1;
                invalidate();
                return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (letters.isEmpty()) {
            return;
        }
        float cellH = getHeight() / (float) letters.size();
        for (int i = 0; i < letters.size(); i++) {
            textPaint.setFakeBoldText(i == touchedIndex);
            float y = cellH * i + cellH / 2 - (textPaint.descent() + textPaint.ascent()) / 2;
            canvas.drawText(letters.get(i), getWidth() / 2f, y, textPaint);
        }
    }
}
