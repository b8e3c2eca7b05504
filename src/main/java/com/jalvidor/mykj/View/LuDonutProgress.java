package com.jalvidor.mykj.View;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.jalvidor.mykj.R;

import java.util.Locale;

/**
 * Ring progress with the value written in the middle. The look comes from the donut_* attributes
 * (R.styleable.DonutProgress). setProgress takes a percent of donut_max; the label shows the
 * value cut to an int with the prefix and suffix, e.g. 25.7 with suffix "%" shows "25%".
 */
public class LuDonutProgress extends View {
    private final Paint finishedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint unfinishedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint innerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint bottomTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF finishedRect = new RectF();
    private final RectF unfinishedRect = new RectF();

    private float progress = 0;
    private int max = 100;
    private float finishedStrokeWidth;
    private float unfinishedStrokeWidth;
    private int startingDegree = 270;
    private boolean clockWise = true;
    private boolean showText = true;
    private String text = null;
    private String prefixText = "";
    private String suffixText = "%";
    private String innerBottomText = null;

    public LuDonutProgress(Context context) {
        this(context, null);
    }

    public LuDonutProgress(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LuDonutProgress(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        float density = getResources().getDisplayMetrics().density;
        float sp = getResources().getDisplayMetrics().scaledDensity;
        int finishedColor = 0xFF42A5F5;
        int unfinishedColor = 0xFFDDDDDD;
        int backgroundColor = 0x00000000;
        int textColor = 0xFF42A5F5;
        float textSize = 18 * sp;
        int bottomTextColor = 0xFF666666;
        float bottomTextSize = 12 * sp;
        finishedStrokeWidth = 10 * density;
        unfinishedStrokeWidth = 10 * density;
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.DonutProgress, defStyle, 0);
            finishedColor = ta.getColor(R.styleable.DonutProgress_donut_finished_color, finishedColor);
            unfinishedColor = ta.getColor(R.styleable.DonutProgress_donut_unfinished_color, unfinishedColor);
            backgroundColor = ta.getColor(R.styleable.DonutProgress_donut_background_color, backgroundColor);
            finishedStrokeWidth = ta.getDimension(R.styleable.DonutProgress_donut_finished_stroke_width, finishedStrokeWidth);
            unfinishedStrokeWidth = ta.getDimension(R.styleable.DonutProgress_donut_unfinished_stroke_width, unfinishedStrokeWidth);
            startingDegree = ta.getInt(R.styleable.DonutProgress_donut_circle_starting_degree, startingDegree);
            clockWise = ta.getBoolean(R.styleable.DonutProgress_donut_clockWise, clockWise);
            max = Math.max(1, ta.getInt(R.styleable.DonutProgress_donut_max, max));
            progress = ta.getFloat(R.styleable.DonutProgress_donut_progress, 0);
            showText = ta.getBoolean(R.styleable.DonutProgress_donut_show_text, showText);
            text = ta.getString(R.styleable.DonutProgress_donut_text);
            if (ta.hasValue(R.styleable.DonutProgress_donut_prefix_text)) {
                prefixText = ta.getString(R.styleable.DonutProgress_donut_prefix_text);
            }
            if (ta.hasValue(R.styleable.DonutProgress_donut_suffix_text)) {
                suffixText = ta.getString(R.styleable.DonutProgress_donut_suffix_text);
            }
            textColor = ta.getColor(R.styleable.DonutProgress_donut_text_color, textColor);
            textSize = ta.getDimension(R.styleable.DonutProgress_donut_text_size, textSize);
            innerBottomText = ta.getString(R.styleable.DonutProgress_donut_inner_bottom_text);
            bottomTextColor = ta.getColor(R.styleable.DonutProgress_donut_inner_bottom_text_color, bottomTextColor);
            bottomTextSize = ta.getDimension(R.styleable.DonutProgress_donut_inner_bottom_text_size, bottomTextSize);
            ta.recycle();
        }
        finishedPaint.setColor(finishedColor);
        finishedPaint.setStyle(Paint.Style.STROKE);
        finishedPaint.setStrokeWidth(finishedStrokeWidth);
        unfinishedPaint.setColor(unfinishedColor);
        unfinishedPaint.setStyle(Paint.Style.STROKE);
        unfinishedPaint.setStrokeWidth(unfinishedStrokeWidth);
        innerPaint.setColor(backgroundColor);
        textPaint.setColor(textColor);
        textPaint.setTextSize(textSize);
        textPaint.setTextAlign(Paint.Align.CENTER);
        bottomTextPaint.setColor(bottomTextColor);
        bottomTextPaint.setTextSize(bottomTextSize);
        bottomTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    /** percent is clamped to 0..max. */
    public void setProgress(float percent) {
        progress = Math.max(0, Math.min(percent, max));
        invalidate();
    }

    /** The middle label: donut_text when set, else prefix + (int) progress + suffix. */
    private String getLabel() {
        if (text != null) {
            return text;
        }
        return prefixText + String.format(Locale.ENGLISH, "%d", (int) progress) + suffixText;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float delta = Math.max(finishedStrokeWidth, unfinishedStrokeWidth) / 2f;
        finishedRect.set(delta, delta, getWidth() - delta, getHeight() - delta);
        unfinishedRect.set(delta, delta, getWidth() - delta, getHeight() - delta);
        float innerRadius = (Math.min(getWidth(), getHeight()) - 2 * delta) / 2f;
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, innerRadius, innerPaint);
        float sweep = progress / max * 360f;
        float sign = clockWise ? 1 : -1;
        canvas.drawArc(finishedRect, startingDegree, sign * sweep, false, finishedPaint);
        canvas.drawArc(unfinishedRect, startingDegree + sign * sweep, sign * (360 - sweep), false, unfinishedPaint);
        if (showText) {
            float y = getHeight() / 2f - (textPaint.descent() + textPaint.ascent()) / 2f;
            canvas.drawText(getLabel(), getWidth() / 2f, y, textPaint);
            if (innerBottomText != null) {
                canvas.drawText(innerBottomText, getWidth() / 2f,
                        getHeight() - delta * 2 - TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics()),
                        bottomTextPaint);
            }
        }
    }
}
