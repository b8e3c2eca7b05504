package com.jalvidor.mykj.View;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jalvidor.mykj.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The app's shared dialog. showLoad shows a loading box, showIpt a box of input rows. Only one is
 * on screen at a time: showing a new one closes the previous one. Results go to the callback with
 * the tag that was passed in. Loading calls made off the main thread are carried out on it.
 */
public class LuDialog {

    public interface LuDialogCallback {
        void onLuDialogDismiss(int nTag);
        void onLuDialogManuleCancel(int nTag);
        void onLuDialogTimeOut(int nTag);
        void onLuDialogCancel(int nTag);
        void onLuDialogCommit(int nTag);
        void onlxDialotChose(int nTag, Map.Entry<String, Integer> kv);
    }

    /** One row of the input dialog: its type, hint and start text. */
    public static class IptInFo {
        public LuInputView.Type type;
        public String hint;
        public String text;

        public IptInFo(LuInputView.Type type, String hint, String text) {
            this.type = type;
            this.hint = hint;
            this.text = text;
        }
    }

    private static LuDialog instance = null;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private Dialog mDialog = null;
    private TextView mTipTextView = null;
    private LuDialogCallback mCallback = null;
    private int mTag = 0;
    private Runnable mTimeoutRunnable = null;
    private final List<LuInputView> mInputViews = new ArrayList<>();
    private final List<String> mIptStrs = new ArrayList<>();

    public static synchronized LuDialog getInstance() {
        if (instance == null) {
            instance = new LuDialog();
        }
        return instance;
    }

    public void showLoad(Context m_context, LuDialogCallback callback, int tag, long timeout, String tip) {
        showLoad(m_context, callback, tag, timeout, tip, true);
    }

    /**
     * timeout is in ms, -1 for none; on timeout the box closes and onLuDialogTimeOut(tag) is
     * called. A cancel by the back key calls onLuDialogManuleCancel(tag). With cancelable false
     * the back key does nothing.
     */
    public void showLoad(final Context m_context, final LuDialogCallback callback, final int tag, final long timeout, final String tip, final boolean cancelable) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    showLoad(m_context, callback, tag, timeout, tip, cancelable);
                }
            });
            return;
        }
        close();

        LinearLayout layout = new LinearLayout(m_context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        int pad = dp(m_context, 20);
        layout.setPadding(pad, pad, pad, pad);
        layout.setBackgroundResource(R.drawable.round_corner_black_bg_12);
        layout.addView(new ProgressBar(m_context));
        mTipTextView = new TextView(m_context);
        mTipTextView.setTextColor(0xFFFFFFFF);
        mTipTextView.setGravity(Gravity.CENTER);
        setTipText(tip);
        layout.addView(mTipTextView);

        final Dialog dialog = new Dialog(m_context, R.style.MyLoadingDialogStyle);
        dialog.setContentView(layout);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface d) {
                // The cancel arrives as a message; a box shown since then is left alone.
                if (mDialog != dialog) {
                    return;
                }
                close();
                if (callback != null) {
                    callback.onLuDialogManuleCancel(tag);
                }
            }
        });
        mDialog = dialog;
        if (timeout > 0) {
            mTimeoutRunnable = new Runnable() {
                @Override
                public void run() {
                    if (mDialog != dialog) {
                        return;
                    }
                    close();
                    if (callback != null) {
                        callback.onLuDialogTimeOut(tag);
                    }
                }
            };
            mHandler.postDelayed(mTimeoutRunnable, timeout);
        }
        dialog.show();
    }

    public void setLoadTipText(final String desc) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    setLoadTipText(desc);
                }
            });
            return;
        }
        if (mTipTextView != null) {
            setTipText(desc);
        }
    }

    private void setTipText(String tip) {
        mTipTextView.setText(tip == null ? "" : tip);
        mTipTextView.setVisibility(tip == null || tip.length() == 0 ? View.GONE : View.VISIBLE);
    }

    /**
     * Shows one input row per info under the title. Confirm stores the typed texts for
     * getIptStrs() and calls onLuDialogCommit(tag); cancel calls onLuDialogCancel(tag). The
     * callback closes the box.
     */
    public void showIpt(Context m_context, LuDialogCallback callback, int tag, String title, boolean cancelable, List<IptInFo> infos) {
        close();
        mCallback = callback;
        mTag = tag;
        mIptStrs.clear();

        LinearLayout layout = new LinearLayout(m_context);
        layout.setOrientation(LinearLayout.VERTICAL);
        int pad = dp(m_context, 16);
        layout.setPadding(pad, pad, pad, pad);
        layout.setBackgroundResource(R.drawable.round_corner_white_bg_8);

        TextView titleView = new TextView(m_context);
        titleView.setText(title == null ? "" : title);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        titleView.setGravity(Gravity.CENTER);
        layout.addView(titleView);

        if (infos != null) {
            for (IptInFo info : infos) {
                LuInputView inputView = new LuInputView(m_context);
                inputView.setInfo(info.type, info.hint, info.text);
                mInputViews.add(inputView);
                layout.addView(inputView);
            }
        }

        LinearLayout buttons = new LinearLayout(m_context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        Button cancelBtn = new Button(m_context);
        cancelBtn.setText(R.string.global_cancel);
        Button okBtn = new Button(m_context);
        okBtn.setText(R.string.global_confirm);
        buttons.addView(cancelBtn, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(okBtn, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        layout.addView(buttons);

        final Dialog dialog = new Dialog(m_context, R.style.MyDialogStyle);
        dialog.setContentView(layout);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface d) {
                if (mDialog == dialog) {
                    cancelAction();
                }
            }
        });
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelAction();
            }
        });
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mIptStrs.clear();
                for (LuInputView inputView : mInputViews) {
                    mIptStrs.add(inputView.getText());
                }
                if (mCallback != null) {
                    mCallback.onLuDialogCommit(mTag);
                } else {
                    close();
                }
            }
        });
        mDialog = dialog;
        dialog.show();
    }

    private void cancelAction() {
        if (mCallback != null) {
            mCallback.onLuDialogCancel(mTag);
        } else {
            close();
        }
    }

    /** Texts of the input rows, in row order, as they were when confirm was pressed. */
    public List<String> getIptStrs() {
        return mIptStrs;
    }

    public boolean isShowing() {
        return mDialog != null && mDialog.isShowing();
    }

    /** Dismisses whatever is shown; the typed texts stay readable until the next showIpt. */
    public void close() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    close();
                }
            });
            return;
        }
        if (mTimeoutRunnable != null) {
            mHandler.removeCallbacks(mTimeoutRunnable);
            mTimeoutRunnable = null;
        }
        Dialog dialog = mDialog;
        mDialog = null;
        mTipTextView = null;
        mInputViews.clear();
        if (dialog != null) {
            dialog.setOnCancelListener(null);
            try {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            } catch (IllegalArgumentException e) {
                // The window's activity is already gone.
            }
        }
    }

    private static int dp(Context context, int value) {
        return (int) (value * context.getResources().getDisplayMetrics().density);
    }
}
