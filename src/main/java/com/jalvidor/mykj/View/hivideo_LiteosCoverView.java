package com.jalvidor.mykj.View;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Grid lines laid over the video of the liteos detection-area dialog, so the cells of the region
 * grid below it can be told apart. It takes no touches.
 */
public class hivideo_LiteosCoverView extends View {
    private final Paint linePaint = new Paint();
    private int rows = 0;
    private int cols = 0;

    public hivideo_LiteosCoverView(Context context) {
        super(context);
        Init();
    }

    public hivideo_LiteosCoverView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Init();
    }

    public hivideo_LiteosCoverView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        Init();
    }

    private void Init() {
        linePaint.setColor(0x99FFFFFF);
        linePaint.setStrokeWidth(1);
    }

    public void setGridSize(int rows, int cols) {
        this.rows = rows;
        this.cols = cols;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (int c = 1; c < cols; c++) {
            float x = getWidth() * c / (float) cols;
            canvas.drawLine(x, 0, x, getHeight(), linePaint);
        }
        for (int r = 1; r < rows; r++) {
            float y = getHeight() * r / (float) rows;
            canvas.drawLine(0, y, getWidth(), y, linePaint);
        }
    }
}
