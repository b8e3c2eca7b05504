// Stand-in for the camera vendor's P2P SDK (device not available here): its gesture detector for the video view, on top of Android's.
package com.echosoft.gcd10000.core.widget.device;

import android.content.Context;
import android.view.MotionEvent;

public class GestureDetector {

    public static class SimpleOnGestureListener extends android.view.GestureDetector.SimpleOnGestureListener {
    }

    private final android.view.GestureDetector detector;

    public GestureDetector(Context context, SimpleOnGestureListener listener) {
        detector = new android.view.GestureDetector(context, listener);
        detector.setOnDoubleTapListener(listener);
    }

    public boolean onTouchEvent(MotionEvent event) {
        return detector.onTouchEvent(event);
    }
}
