package com.jalvidor.mykj.Fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.jalvidor.mykj.Tools.LuLog;
import com.jalvidor.mykj.View.LuDialog;

import java.util.Map;

/**
 * Base of the tab fragments: the log tag, the context, the shared dialog with this fragment as its
 * callback, a main-thread handler that forwards to handleMessage, and toasts.
 */
public abstract class LuRootBasicFragment extends Fragment implements LuDialog.LuDialogCallback {
    public String TAG = this.getClass().getSimpleName();
    public Context m_context = null;
    public LuDialog mDialog = LuDialog.getInstance();
    public Handler mUIHandler = null;
    private Toast mToast = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        m_context = getContext();
        mUIHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                LuRootBasicFragment.this.handleMessage(msg);
            }
        };
    }

    public void handleMessage(Message message) {
        LuLog.d(TAG, "need extens by child fragment...");
    }

    public void showMessage(Context context, int nTips) {
        if (context == null) {
            return;
        }
        showMessage(context, context.getString(nTips));
    }

    public void showMessage(Context context, String message) {
        // Null or empty messages show nothing; a new message replaces the one on screen.
        if (context == null || message == null || message.equals("")) {
            return;
        }
        if (mToast != null) {
            mToast.cancel();
        }
        mToast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        mToast.show();
    }

    //LuDialog.LuDialogCallback
    @Override
    public void onLuDialogDismiss(int nTag) {
        LuLog.d(TAG, "onLuDialogDismiss");
    }

    @Override
    public void onLuDialogManuleCancel(int nTag) {
    }

    @Override
    public void onLuDialogTimeOut(int nTag) {
        mDialog.close();
    }

    @Override
    public void onLuDialogCancel(int nTag) {
        mDialog.close();
    }

    @Override
    public void onLuDialogCommit(int nTag) {
        mDialog.close();
    }

    @Override
    public void onlxDialotChose(int nTag, Map.Entry<String, Integer> kv) {
        mDialog.close();
    }
}
