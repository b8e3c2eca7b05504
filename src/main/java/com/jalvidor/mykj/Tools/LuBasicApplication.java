package com.jalvidor.mykj.Tools;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.jalvidor.mykj.Activity.LuBasicActivity;
import com.jalvidor.mykj.DataCenter.LuDataCenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The application: keeps the open screens (every LuBasicActivity registers itself), starts the
 * app's folders and data centre, and closes the app when it goes to the background after the
 * Home or lock key, unless a share or play flow has handed the user to another app.
 */
public class LuBasicApplication extends Application {
    private static final String TAG = "LuBasicApplication";

    public static Context m_context = null;
    /**
     * Whether a pushed alarm may open its camera. Live and playback screens turn it off while
     * they are open; when the screen above is closed, the value the screen below had is restored.
     */
    public static boolean g_enableNotification = true;
    private static LuBasicApplication g_application = null;

    /** Set while the user is sent to another app to share or play files: going to the background then does not exit. */
    public boolean isIgnoreAutoExitAPP = false;

    private final List<LuBasicActivity> mActivityList = new ArrayList<>();
    /** g_enableNotification as it was when the next screen was opened over each screen. */
    private final Map<LuBasicActivity, Boolean> mNotificationStates = new HashMap<>();
    private boolean mEnableExitAPP = false;
    private int mStartedCount = 0;

    public static LuBasicApplication shareInstance() {
        if (g_application == null) {
            // Only when the host did not start this application class: the screen list still works.
            g_application = new LuBasicApplication();
        }
        return g_application;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        g_application = this;
        m_context = getApplicationContext() != null ? getApplicationContext() : this;
        LuLog.d(TAG, "application start");

        LuFileManager.init(m_context);
        LuDataCenter.getInstance().init(m_context);

        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityStarted(Activity activity) {
                if (mStartedCount++ == 0) {
                    // Back in front: a Home or lock press from before no longer counts.
                    mEnableExitAPP = false;
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
                if (mStartedCount > 0 && --mStartedCount == 0) {
                    LuLog.d(TAG, "app in background, enableExit = " + mEnableExitAPP + " ignore = " + isIgnoreAutoExitAPP);
                    checkAutoExit();
                }
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    public void addActivity(LuBasicActivity activity) {
        if (!mActivityList.isEmpty()) {
            mNotificationStates.put(mActivityList.get(mActivityList.size() - 1), g_enableNotification);
        }
        mActivityList.add(activity);
    }

    public void removeActivity(LuBasicActivity activity) {
        boolean wasTop = !mActivityList.isEmpty() && mActivityList.get(mActivityList.size() - 1) == activity;
        mActivityList.remove(activity);
        mNotificationStates.remove(activity);
        if (wasTop) {
            Boolean state = mActivityList.isEmpty() ? null : mNotificationStates.get(mActivityList.get(mActivityList.size() - 1));
            g_enableNotification = state == null || state;
        }
    }

    /**
     * Closes every open screen.
     */
    public void exit() {
        LuLog.d(TAG, "exit, close " + mActivityList.size() + " screens");
        List<LuBasicActivity> list = new ArrayList<>(mActivityList);
        for (int i = list.size() - 1; i >= 0; i--) {
            LuBasicActivity activity = list.get(i);
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /**
     * enable: the next move to the background closes the app (Home and lock key), or not (the
     * recent-apps key). immediately: the app is closed at once when it already is in the
     * background, as after the lock key.
     */
    public void setEnableExitAPP(boolean enable, boolean immediately) {
        mEnableExitAPP = enable;
        if (immediately && mStartedCount == 0) {
            checkAutoExit();
        }
    }

    private void checkAutoExit() {
        if (mEnableExitAPP && !isIgnoreAutoExitAPP) {
            mEnableExitAPP = false;
            exit();
        }
    }
}
