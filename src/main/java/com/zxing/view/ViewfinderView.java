package com.zxing.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.jalvidor.mykj.R;

/**
 * The scanner overlay: dims everything outside the scan frame, marks the frame's corners and moves
 * a scan line (or the inner_scan_bitmap) down through it. The frame is inner_width x inner_height,
 * centred horizontally, inner_margintop from the top (vertically centred when that is 0).
 * inner_scan_iscircle makes the line start over from the top instead of bouncing back.
 */
public class ViewfinderView extends View {
    private static final int MASK_COLOR = 0x99000000;
    private static final long FRAME_DELAY_MS = 16L;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int innerWidth;
    private int innerHeight;
    private int innerMarginTop;
    private int cornerColor;
    private int cornerLength;
    private int cornerWidth;
    private int scanSpeed;
    private boolean scanIsCircle;
    private Bitmap scanBitmap = null;

    private int scanOffset = 0;
    private int scanDirection = 1;
    private final Rect frame = new Rect();

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ViewfinderView);
        innerWidth = ta.getDimensionPixelSize(R.styleable.ViewfinderView_inner_width, (int) (220 * density));
        innerHeight = ta.getDimensionPixelSize(R.styleable.ViewfinderView_inner_height, (int) (220 * density));
        innerMarginTop = ta.getDimensionPixelSize(R.styleable.ViewfinderView_inner_margintop, 0);
        cornerColor = ta.getColor(R.styleable.ViewfinderView_inner_corner_color, Color.GREEN);
        cornerLength = ta.getDimensionPixelSize(R.styleable.ViewfinderView_inner_corner_length, (int) (20 * density));
        cornerWidth = ta.getDimensionPixelSize(R.styleable.ViewfinderView_inner_corner_width, (int) (4 * density));
        scanSpeed = Math.max(1, ta.getInt(R.styleable.ViewfinderView_inner_scan_speed, 5));
        scanIsCircle = ta.getBoolean(R.styleable.ViewfinderView_inner_scan_iscircle, true);
        int bitmapRes = ta.getResourceId(R.styleable.ViewfinderView_inner_scan_bitmap, 0);
        ta.recycle();
        if (bitmapRes != 0) {
            scanBitmap = BitmapFactory.decodeResource(getResources(), bitmapRes);
        }
    }

    /** The scan frame in this view's coordinates. */
    public Rect getFrame() {
        int width = Math.min(innerWidth, getWidth());
        int height = Math.min(innerHeight, getHeight());
        int left = (getWidth() - width) / 2;
        int top = innerMarginTop > 0 ? Math.min(innerMarginTop, getHeight() - height) : (getHeight() - height) / 2;
        frame.set(left, top, left + width, top + height);
        return frame;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Rect f = getFrame();
        int width = getWidth();
        int height = getHeight();

        paint.setColor(MASK_COLOR);
        canvas.drawRect(0, 0, width, f.top, paint);
        canvas.drawRect(0, f.top, f.left, f.bottom, paint);
        canvas.drawRect(f.right, f.top, width, f.bottom, paint);
        canvas.drawRect(0, f.bottom, width, height, paint);

        paint.setColor(cornerColor);
        canvas.drawRect(f.left, f.top, f.left + cornerLength, f.top + cornerWidth, paint);
        canvas.drawRect(f.left, f.top, f.left + cornerWidth, f.top + cornerLength, paint);
        canvas.drawRect(f.right - cornerLength, f.top, f.right, f.top + cornerWidth, paint);
        canvas.drawRect(f.right - cornerWidth, f.top, f.right, f.top + cornerLength, paint);
        canvas.drawRect(f.left, f.bottom - cornerWidth, f.left + cornerLength, f.bottom, paint);
        canvas.drawRect(f.left, f.bottom - cornerLength, f.left + cornerWidth, f.bottom, paint);
        canvas.drawRect(f.right - cornerLength, f.bottom - cornerWidth, f.right, f.bottom, paint);
        canvas.drawRect(f.right - cornerWidth, f.bottom - cornerLength, f.right, f.bottom, paint);

        int lineY = f.top + scanOffset;
        if (scanBitmap != null) {
            Rect dst = new Rect(f.left, lineY, f.right, Math.min(f.bottom, lineY + scanBitmap.getHeight()));
            canvas.drawBitmap(scanBitmap, null, dst, paint);
        } else {
            canvas.drawRect(f.left + cornerWidth, lineY, f.right - cornerWidth, lineY + Math.max(2, cornerWidth / 2), paint);
        }

        scanOffset += scanSpeed * scanDirection;
        if (scanOffset >= f.height()) {
            if (scanIsCircle) {
                scanOffset = 0;
            } else {
                scanOffset = f.height();
                scanDirection = -1;
            }
        } else if (scanOffset <= 0) {
            scanOffset = 0;
            scanDirection = 1;
        }
        postInvalidateDelayed(FRAME_DELAY_MS, f.left, f.top, f.right, f.bottom);
    }
}
