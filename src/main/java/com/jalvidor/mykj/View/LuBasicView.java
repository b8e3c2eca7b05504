package com.jalvidor.mykj.View;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Base of the app's compound views. Subclasses inflate their own layout into this container and
 * log under TAG, which is their simple class name.
 */
public abstract class LuBasicView extends RelativeLayout {
    protected String TAG = getClass().getSimpleName();

    public LuBasicView(Context context) {
        super(context);
    }

    public LuBasicView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LuBasicView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
