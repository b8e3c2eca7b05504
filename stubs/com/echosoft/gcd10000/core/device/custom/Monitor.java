// Stand-in for the camera vendor's P2P SDK video view (device not available here): shows a plain frame for each frame the stand-in stream delivers.
package com.echosoft.gcd10000.core.device.custom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A video surface. DevicesManage hands it frames (I420, width x height) through {@link #onFrame};
 * the view draws the frame as a plain picture and calls {@link #onFrameDisplayed(long)}, which a
 * subclass overrides to learn that video is playing and, in playback, the frame's time.
 */
public class Monitor extends View {

    public interface OnZoomChangedListener {
        void onZoomChanged();
    }

    /** Digital zoom state: m_rate 0 is 1x; the app shows m_rate / 20 + 1. */
    public static class GLRenderer {
        public int m_rate = 0;
    }

    public final GLRenderer glRenderer = new GLRenderer();
    public byte[] m_yuvDatas;
    public int m_width;
    public int m_height;

    private String did = "";
    private int mchannel = -1;
    private OnZoomChangedListener zoomListener;
    private long lastTimestamp;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public Monitor(Context context) {
        super(context);
    }

    public Monitor(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDID(String did) {
        this.did = did == null ? "" : did;
    }

    public String getDID() {
        return did;
    }

    public void setMchannel(int ch) {
        this.mchannel = ch;
    }

    public int getMchannel() {
        return mchannel;
    }

    public void setZoomChangedListener(OnZoomChangedListener l) {
        zoomListener = l;
    }

    /** Zooms in or out by step (rate 0..60) and returns the new rate. */
    public float zoomWithoutMotionEvent(boolean zoomIn, int step) {
        int rate = glRenderer.m_rate + (zoomIn ? step : -step);
        glRenderer.m_rate = Math.max(0, Math.min(60, rate));
        if (zoomListener != null)
            zoomListener.onZoomChanged();
        invalidate();
        return glRenderer.m_rate;
    }

    /** Drops the current picture; with reset true the zoom goes back to 1x. */
    public void clearDraw(boolean reset) {
        m_yuvDatas = null;
        m_width = 0;
        m_height = 0;
        if (reset)
            glRenderer.m_rate = 0;
        invalidate();
    }

    /** Called by the stand-in stream for each frame; timestamp is epoch seconds. */
    public void onFrame(byte[] yuv, int width, int height, long timestamp) {
        m_yuvDatas = yuv;
        m_width = width;
        m_height = height;
        lastTimestamp = timestamp;
        invalidate();
        onFrameDisplayed(timestamp);
    }

    /** Hook: a frame was shown. timestamp is epoch seconds (the playback position in playback). */
    public void onFrameDisplayed(long timestamp) {
    }

    /** A video surface takes the touches made on it, so its touch listener sees the whole gesture. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return true;
    }

    public long lastFrameTimestamp() {
        return lastTimestamp;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (m_yuvDatas == null || m_width <= 0 || m_height <= 0)
            return;
        canvas.drawColor(colorOf(m_yuvDatas, m_width, m_height));
        paint.setColor(Color.WHITE);
        paint.setTextSize(Math.max(12f, getHeight() / 12f));
        // The caption sits below the top 28 dp, where the app puts a tile's name and the battery.
        float top = 28 * getResources().getDisplayMetrics().density;
        canvas.drawText(did + "  CH" + (mchannel + 1), 16, top + paint.getTextSize(), paint);
    }

    private static int colorOf(byte[] yuv, int w, int h) {
        int y = yuv[0] & 0xff;
        int u = yuv.length > w * h ? yuv[w * h] & 0xff : 128;
        int v = yuv.length > w * h * 5 / 4 ? yuv[w * h * 5 / 4] & 0xff : 128;
        int r = clamp(y + 1.402 * (v - 128));
        int g = clamp(y - 0.344 * (u - 128) - 0.714 * (v - 128));
        int b = clamp(y + 1.772 * (u - 128));
        return Color.rgb(r, g, b);
    }

    private static int clamp(double c) {
        return (int) Math.max(0, Math.min(255, Math.round(c)));
    }

    /** Converts an I420 frame to a bitmap; null when there is no frame. */
    public static Bitmap convertBitmap(byte[] yuv, int width, int height) {
        if (yuv == null || width <= 0 || height <= 0 || yuv.length < width * height)
            return null;
        int[] argb = new int[width * height];
        int frame = width * height;
        for (int j = 0; j < height; j++) {
            for (int i = 0; i < width; i++) {
                int y = yuv[j * width + i] & 0xff;
                int ci = (j / 2) * (width / 2) + i / 2;
                int u = frame + ci < yuv.length ? yuv[frame + ci] & 0xff : 128;
                int v = frame + frame / 4 + ci < yuv.length ? yuv[frame + frame / 4 + ci] & 0xff : 128;
                argb[j * width + i] = Color.rgb(clamp(y + 1.402 * (v - 128)),
                        clamp(y - 0.344 * (u - 128) - 0.714 * (v - 128)), clamp(y + 1.772 * (u - 128)));
            }
        }
        return Bitmap.createBitmap(argb, width, height, Bitmap.Config.ARGB_8888);
    }
}
