package com.jalvidor.mykj.DisplayManager;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvidor.mykj.R;

import java.io.File;

/**
 * Overlay of one video tile: the last preview picture, the channel name and the connection state.
 * States: 1 playing (overlay hidden), 2 connecting, 3 reconnecting while playing, 4 empty tile,
 * 5 wrong password, 6 no permission, 7 offline, 8 stopped, 9 no camera on this channel.
 */
public class LuConnectView extends RelativeLayout {

    public interface LuConnectViewInterface {
        void willAddChannel();
    }

    /** Whether an empty tile offers to add a channel; shared by every tile. */
    public static boolean g_bEnableAddChannel = true;

    public int connectSate = 4;

    private ImageView previewImageView;
    private TextView aliasTextView;
    private TextView stateTextView;
    private LuConnectViewInterface mInterface = null;

    public LuConnectView(Context context) {
        super(context);
        initLayout(context);
    }

    public LuConnectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout(context);
    }

    private void initLayout(Context context) {
        previewImageView = new ImageView(context);
        previewImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        addView(previewImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        aliasTextView = new TextView(context);
        aliasTextView.setTextColor(Color.WHITE);
        aliasTextView.setPadding(12, 8, 12, 8);
        LayoutParams aliasParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        aliasParams.addRule(ALIGN_PARENT_TOP);
        aliasParams.addRule(ALIGN_PARENT_LEFT);
        addView(aliasTextView, aliasParams);

        stateTextView = new TextView(context);
        stateTextView.setTextColor(Color.WHITE);
        stateTextView.setGravity(Gravity.CENTER);
        LayoutParams stateParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        stateParams.addRule(CENTER_IN_PARENT);
        addView(stateTextView, stateParams);

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (connectSate == 4 && g_bEnableAddChannel && mInterface != null) mInterface.willAddChannel();
            }
        });
        setConnectSate(4);
    }

    public void setInterface(LuConnectViewInterface inf) {
        mInterface = inf;
    }

    public void setDevAlias(String alias) {
        aliasTextView.setText(alias == null ? "" : alias);
    }

    public void updatePreviewByPath(String path) {
        Bitmap bitmap = null;
        if (path != null && new File(path).exists()) bitmap = BitmapFactory.decodeFile(path);
        previewImageView.setImageBitmap(bitmap);
    }

    public void setConnectSate(int state) {
        connectSate = state;
        // The live view opens its streams on a worker thread; the views follow on the main thread.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    setConnectSate(connectSate);
                }
            });
            return;
        }
        if (state == 1) {
            setVisibility(View.GONE);
            return;
        }
        setVisibility(View.VISIBLE);
        previewImageView.setVisibility(state == 4 || state == 9 ? View.INVISIBLE : View.VISIBLE);
        setBackgroundColor(state == 8 ? Color.argb(160, 0, 0, 0) : Color.argb(80, 0, 0, 0));
        String text = "";
        Context ctx = getContext();
        switch (state) {
            case 2:
            case 3:
                text = ctx.getString(R.string.global_connecting);
                break;
            case 4:
                text = g_bEnableAddChannel ? "+" : "";
                break;
            case 5:
                text = ctx.getString(R.string.global_invalid_pwd);
                break;
            case 6:
                text = ctx.getString(R.string.global_no_auth);
                break;
            case 7:
                text = ctx.getString(R.string.global_offline);
                break;
            case 9:
                text = ctx.getString(R.string.liveview_connect_break);
                break;
            default:
                break;
        }
        stateTextView.setTextSize(state == 4 ? 36 : 14);
        stateTextView.setText(text);
        // The parent tile only calls layout() with unchanged bounds, so the new text is measured
        // and placed here; otherwise it keeps the width of the previous text.
        if (getWidth() > 0) {
            measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.EXACTLY));
            layout(getLeft(), getTop(), getRight(), getBottom());
        }
    }

    /** The parent tile only calls layout(), so the content is measured here. */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        measure(MeasureSpec.makeMeasureSpec(r - l, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(b - t, MeasureSpec.EXACTLY));
        super.onLayout(changed, l, t, r, b);
    }
}
