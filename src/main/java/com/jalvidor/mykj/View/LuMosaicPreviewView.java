package com.jalvidor.mykj.View;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.jalvidor.mykj.DataCenter.LuDisplayBindingInfo;
import com.jalvidor.mykj.DataCenter.LuMosaicModel;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Thumbnail of a mosaic (a saved split-screen layout): pageSize cells in a square grid, each
 * showing the stored preview picture of the camera bound to it, or a dark cell when none. A
 * private mosaic shows its cells dark.
 */
public class LuMosaicPreviewView extends View {
    private final Paint emptyPaint = new Paint();
    private final Paint linePaint = new Paint();
    private final Map<Integer, Bitmap> previews = new HashMap<>();
    private int pageSize = 1;
    private boolean isPrivacy = false;

    public LuMosaicPreviewView(Context context) {
        super(context);
        Init();
    }

    public LuMosaicPreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Init();
    }

    public LuMosaicPreviewView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        Init();
    }

    private void Init() {
        emptyPaint.setColor(0xFF2B2B2B);
        linePaint.setColor(0xFFFFFFFF);
        linePaint.setStrokeWidth(2);
    }

    public void setMosaicModel(LuMosaicModel model) {
        previews.clear();
        pageSize = Math.max(1, model.pageSize);
        isPrivacy = model.isPrivacy;
        Map<Integer, LuDisplayBindingInfo> bindings = model.bindingInfo();
        if (bindings != null && !isPrivacy) {
            for (Map.Entry<Integer, LuDisplayBindingInfo> entry : bindings.entrySet()) {
                LuDisplayBindingInfo info = entry.getValue();
                if (info == null || info.camModel == null || info.camModel.previewPath == null) {
                    continue;
                }
                if (new File(info.camModel.previewPath).exists()) {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inSampleSize = 4;
                    Bitmap bitmap = BitmapFactory.decodeFile(info.camModel.previewPath, options);
                    if (bitmap != null) {
                        previews.put(entry.getKey(), bitmap);
                    }
                }
            }
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int cols = (int) Math.ceil(Math.sqrt(pageSize));
        int rows = (int) Math.ceil(pageSize / (double) cols);
        float cellW = getWidth() / (float) cols;
        float cellH = getHeight() / (float) rows;
        for (int i = 0; i < cols * rows; i++) {
            RectF cell = new RectF(cellW * (i % cols), cellH * (i / cols), cellW * (i % cols + 1), cellH * (i / cols + 1));
            Bitmap bitmap = previews.get(i);
            if (bitmap != null) {
                canvas.drawBitmap(bitmap, new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()), cell, null);
            } else {
                canvas.drawRect(cell, emptyPaint);
            }
        }
        for (int c = 1; c < cols; c++) {
            canvas.drawLine(cellW * c, 0, cellW * c, getHeight(), linePaint);
        }
        for (int r = 1; r < rows; r++) {
            canvas.drawLine(0, cellH * r, getWidth(), cellH * r, linePaint);
        }
    }
}
