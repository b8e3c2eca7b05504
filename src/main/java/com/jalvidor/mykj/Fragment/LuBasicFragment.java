/*
 * Base fragment that captures its Context and creates a UIHandler in onCreate. Both fields stay
 * null until then. Messages sent to mUIHandler are forwarded to handleMessage, which subclasses
 * override; the default only logs.
 */
package com.jalvidor.mykj.Fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import androidx.fragment.app.Fragment;

import com.jalvidor.mykj.Tools.LuLog;

public class LuBasicFragment extends Fragment {
    /**
     * Uses the runtime subclass's full class name, so log lines identify the concrete fragment.
     */
    public final String TAG = this.getClass().getName();
    public Context m_context = null;
    public UIHandler mUIHandler = null;


    public class UIHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            LuBasicFragment.this.handleMessage(msg);
        }
    }

    public void handleMessage(Message message) {
        LuLog.d(TAG, "need extens by child activity...");
    }

    //Override function
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        m_context = getContext();
        // The no-argument Handler binds to the looper of the thread running onCreate, which is the
        // main thread for fragment lifecycle calls.
        mUIHandler = new UIHandler();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LuLog.d(TAG, "fragment onDestroy....");
    }
}
