package com.jalvidor.mykj.View;

import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;

/** Window placement shared by the app's dialogs. */
final class LuDialogWindow {
    private LuDialogWindow() {}

    /** Full width at the bottom of the screen. */
    static void bottom(Window window) {
        if (window == null) {
            return;
        }
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /** Full width in the middle of the screen. */
    static void center(Window window) {
        if (window == null) {
            return;
        }
        window.setGravity(Gravity.CENTER);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
