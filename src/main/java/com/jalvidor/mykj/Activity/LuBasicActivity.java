/*
 * Base activity that the app's screens extend to share one lifecycle. onCreate installs the
 * content view from a view binding or a layout id, registers the activity with LuBasicApplication
 * (onDestroy removes it) and creates the UIHandler that forwards messages to the overridable
 * handleMessage. The class is also the default listener for LuDialog and LuActionBar callbacks,
 * closing the shared mDialog on timeout, cancel, commit and choice. Helpers cover a repeating
 * main-thread timer (startTimer, timerAction, stopTimer), hiding the keyboard on touch, toasts
 * that replace one another, a transparent status bar and a custom action bar, while back presses
 * go through willReturnBack.
 */
package com.jalvidor.mykj.Activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.jalvidor.mykj.Tools.LuBasicApplication;
import com.jalvidor.mykj.Tools.LuLog;
import com.jalvidor.mykj.Tools.LuUtils;
import com.jalvidor.mykj.View.LuActionBar;
import com.jalvidor.mykj.View.LuDialog;

import java.util.Map;

/**
 * 只需继承使用
 */
public abstract class LuBasicActivity extends AppCompatActivity implements LuDialog.LuDialogCallback, LuActionBar.LuActionBarCallback {

    /**
     * onCreate resets this to the simple class name; until then it holds the full class name.
     */
    public String TAG = this.getClass().getName();
    public Context m_context = null;
    /**
     * The dialog callbacks below close this dialog on timeout, cancel, commit and choice.
     */
    public LuDialog mDialog = LuDialog.getInstance();
    /**
     * applayCustomActionBar sets this to a LuActionBar; it stays null until that call.
     */
    public FrameLayout mActionBar = null;
    public boolean mIsFirstAppear = true;
    public UIHandler mUIHandler = null;
    /**
     * startTimer creates this on its first call and stopTimer clears it; TimerRunnable stops
     * re-posting once it is null.
     */
    private Handler mTimerHandler = null;
    private boolean isStartTimer = false;
    private TimerRunnable mRunnable = null;
    /**
     * This value is passed straight to postDelayed, so it is in milliseconds even though
     * startTimer's parameter is called nSecond.
     */
    private int mTimerMSecond = 0;
    /**
     * Counts timerAction calls since the last startTimer.
     */
    public int mTimerCount = 0;
    /**
     * The last toast is kept so that a new message can cancel it rather than queue behind it.
     */
    private Toast mToast = null;
    /**
     * setEnableHideKeyboard sets this; while it is false, dispatchTouchEvent never hides the
     * keyboard.
     */
    private boolean m_bEnableHideKeyboard = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The binding is asked for first. A subclass that stores its binding inside
        // getViewBinding, as LuDeviceTempPasswordActivity does, can use that field as soon as
        // super.onCreate returns.
        ViewBinding binding = getViewBinding();
        if (binding != null) {
            View rootView = binding.getRoot();
            setContentView(rootView);
        } else {
            // This branch runs only when getViewBinding returns null, which is the default.
            setContentView(getContentView());
        }

        // The activity stays registered until onDestroy removes it.
        LuBasicApplication.shareInstance().addActivity(this);

        // Keep only the simple class name as the log tag, e.g.
        // "com.jalvidor.mykj.Activity.LuPushActivity" becomes "LuPushActivity". A name with no dot,
        // or with a dot only at index 0, is kept whole.
        TAG = this.getClass().getName();
        if (TAG.lastIndexOf(".") > 0) {
            TAG = TAG.substring(TAG.lastIndexOf(".") + 1);
        }
        m_context = this;
        // The Handler is created here on the main thread, so messages sent to it run handleMessage
        // on that thread.
        mUIHandler = new UIHandler();
    }
    //初始化view
    protected abstract int getContentView();

    /** ViewBinding优化*/
    protected ViewBinding getViewBinding() {
        return null;
    }

    //建立view
    public void setupSubviews() {

    }

    protected void translucentStatusBar()
    {
        // For the jalvidor OEM the light-status-bar flag is set, which gives dark status bar icons.
        // Every other OEM gets light icons.
        boolean isStatusbarWhite = LuUtils.g_current_oem != LuUtils.g_oem_jalvidor;
        translucentStatusBar(isStatusbarWhite);
    }
    protected void translucentStatusBar(boolean isStatusbarWhite)
    {
        Window window = getWindow();
        // Status bar colour only takes effect when FLAG_TRANSLUCENT_STATUS is cleared and
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS (added below) is set.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        if (isStatusbarWhite) {
            // Layout-fullscreen plus layout-stable lets content extend under the transparent
            // status bar with stable insets; the two branches differ only in the light-status-bar
            // flag.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        } else {
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }

        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    @Override
    protected void onResume() {
        super.onResume();
        LuLog.d(TAG, "............onResum");
        // The screen stays on only while the activity is in the foreground, because onPause clears
        // the flag.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected void onPause() {
        super.onPause();
        LuLog.d(TAG, "............onPause");
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected void onStart() {
        super.onStart();
        LuLog.d(TAG, "............onStart");
    }

    @Override
    protected void onStop() {
        super.onStop();
        LuLog.d(TAG, "............onStop");
    }

    @Override
    protected void onDestroy() {
        LuLog.d(TAG, "onDestroy...");
        LuBasicApplication.shareInstance().removeActivity(this);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so the back key does whatever willReturnBack does; by
        // default that finishes the activity.
        willReturnBack();
    }

    /**
     * Bridges a Handler to the activity, so subclasses receive messages by overriding
     * handleMessage instead of subclassing Handler.
     */
    public class UIHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            LuBasicActivity.this.handleMessage(msg);
        }
    }

    public void handleMessage(Message msg) {
        LuLog.d(TAG, "need extens by child activity...");
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only the first touch of a gesture is checked. The event is always passed on to super, so
        // the views still receive the touch.
        if (m_bEnableHideKeyboard && ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            // LuUtils decides from the focused view and the event whether the keyboard should
            // close; hideKeyboard below hides it without that check.
            if (LuUtils.isShouldHideSoftKeyBoard(v, ev)) {
                LuUtils.hideSoftKeyBoard(m_context, v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    //菜单条
    public void hideActionBar(boolean bHidden) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // Does nothing when the theme provides no support action bar.
            if (bHidden)
                actionBar.hide();
            else
                actionBar.show();
        }
    }

    //适用下面的代码之前调用
    public void applayCustomActionBar(String title) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // With DISPLAY_SHOW_CUSTOM as the only option, the custom view replaces the title and
            // home display.
            actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
            mActionBar = new LuActionBar(m_context);
            ActionBar.LayoutParams params = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT);

            actionBar.setCustomView(mActionBar, params);
            // Clearing the Toolbar's content insets lets the custom bar span the full width;
            // setElevation(0) removes the shadow beneath it.
            Toolbar parent = (Toolbar) mActionBar.getParent();
            parent.setContentInsetsAbsolute(0, 0);

            actionBar.setElevation(0);
        }

        // The right button is hidden, the title is set, and this activity is registered as the
        // bar's callback.
        LuActionBar myActionBar = (LuActionBar) mActionBar;
        myActionBar.showNormalRightBtn(false);
        myActionBar.setTitle(title);
        myActionBar.setInterface(this);
    }
	@Override
    public void willEnterEditMode(boolean isEditing)    {

    }
    public void willSelectAll(boolean isSelectAll)      {

    }
	//other
    public void setEnableHideKeyboard(boolean bEnable)  {
        m_bEnableHideKeyboard = bEnable;
    }

    public void hideKeyboard()  {
        View v = getCurrentFocus();
        if (v != null)  {
            LuUtils.hideSoftKeyBoard(m_context, v.getWindowToken());
        }
    }

    public void showMessage(Context context, int nTips) {
        String strContent = context.getString(nTips);
        showMessage(context, strContent);
    }

    public void showMessage(Context context, String message) {
        // A null context, or a null or empty message, shows nothing.
        if (context == null || message == null || message.equals("")) {
            return;
        }
        // Cancelling the previous toast means a quick series of messages shows only the latest
        // one.
        if (mToast != null) {
            mToast.cancel();
            mToast = null;
        }
        mToast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        mToast.show();
    }

    public void gotoRootActivity(Class<?> activityType) {
        Intent intent = new Intent(m_context, activityType);
        // The two flags are separate bits, so adding them is the same as OR-ing them. If the
        // target is already in the task, the activities above it finish and the existing instance
        // gets onNewIntent instead of being recreated.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP + Intent.FLAG_ACTIVITY_SINGLE_TOP);
        m_context.startActivity(intent);
    }

    //定时器
    private class TimerRunnable implements Runnable {
        @Override
        public void run() {
            timerAction();
            if (mTimerHandler != null) {
                mTimerHandler.postDelayed(this, LuBasicActivity.this.mTimerMSecond);
            }
        }
    }

    /**
     * If a timer is already running, only the count and interval are reset and no second runnable
     * is posted; the new interval applies from the next re-post.
     */
    public void startTimer(int nSecond) {
        mTimerCount = 0;
        mTimerMSecond = nSecond;
        if (mTimerHandler == null) {
            mTimerHandler = new Handler();
        }

        if (mRunnable == null) {
            mRunnable = new TimerRunnable();
            mTimerHandler.postDelayed(mRunnable, mTimerMSecond);
        }
    }

    public void stopTimer() {
        isStartTimer = false;
        LuLog.d(TAG, "stopTimer...");
        if (mRunnable != null) {
            LuLog.d(TAG, "stopTimer...22");
            // Removing the callback and dropping the handler and runnable lets a later startTimer
            // start a fresh chain.
            mTimerHandler.removeCallbacks(mRunnable);
            mRunnable = null;
            mTimerHandler = null;
        }
    }

    /**
     * Subclasses override this for periodic work; an override that skips super leaves mTimerCount
     * at 0.
     */
    public void timerAction() {
        LuLog.d(TAG, "timer action...");
        mTimerCount += 1;
    }

    //LuDialog.LuDialogCallback
    @Override
    public void onLuDialogDismiss(int nTag) {
        // Dismiss only logs; unlike the callbacks below, it leaves mDialog open.
        LuLog.d(TAG, "onLuDialogDismiss");
    }
    public void onLuDialogManuleCancel(int nTag)    {
    }
    @Override
    public void onLuDialogTimeOut(int nTag) {
        LuLog.d(TAG, "onLuDialogTimeOut");
        mDialog.close();
    }

    @Override
    public void onLuDialogCancel(int nTag) {
        LuLog.d(TAG, "onLuDialogCancel");
        mDialog.close();
    }

    @Override
    public void onLuDialogCommit(int nTag) {
        LuLog.d(TAG, "onLuDialogCommit");
        mDialog.close();
    }

    @Override
    public void onlxDialotChose(int nTag, Map.Entry<String, Integer> kv) {
        LuLog.d(TAG, "onlxDialotChose");
        mDialog.close();
    }

    /**
     * This is the default back action; subclasses override it to change what the back key does.
     */
    public void willReturnBack()    {
        finish();
    }
}
