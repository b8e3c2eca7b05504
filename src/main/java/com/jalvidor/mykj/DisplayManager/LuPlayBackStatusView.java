package com.jalvidor.mykj.DisplayManager;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvidor.mykj.R;

/**
 * Overlay of one playback tile. Status 0 loading, 1 / 2 the ruler is dragged back / forward,
 * 4 nothing to play (no device or offline), 5 playing (overlay hidden).
 */
public class LuPlayBackStatusView extends RelativeLayout {

    public int playBackStatusType = 4;
    private final TextView statusTextView;
    private LuDisplayView.LuDisplayViewCallback mInterface = null;

    public LuPlayBackStatusView(Context context) {
        super(context);
        statusTextView = new TextView(context);
        statusTextView.setTextColor(Color.WHITE);
        statusTextView.setGravity(Gravity.CENTER);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(CENTER_IN_PARENT);
        addView(statusTextView, params);
        setPlayBackStatusType(4);
    }

    public void setInterface(LuDisplayView.LuDisplayViewCallback inf) {
        mInterface = inf;
    }

    public void setPlayBackStatusType(int status) {
        playBackStatusType = status;
        if (status == 5) {
            setVisibility(View.GONE);
            return;
        }
        setVisibility(View.VISIBLE);
        setBackgroundColor(Color.argb(80, 0, 0, 0));
        if (status == 0) statusTextView.setText(R.string.global_connecting);
        else if (status == 1) statusTextView.setText("<<");
        else if (status == 2) statusTextView.setText(">>");
        else if (status == 4) statusTextView.setText(R.string.global_offline);
        else statusTextView.setText("");
    }

    /** The parent tile only calls layout(), so the content is measured here. */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        measure(MeasureSpec.makeMeasureSpec(r - l, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(b - t, MeasureSpec.EXACTLY));
        super.onLayout(changed, l, t, r, b);
    }
}
