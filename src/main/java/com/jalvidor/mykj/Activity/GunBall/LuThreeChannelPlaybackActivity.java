/*
 * Plays back a device's recorded video on three display views at once, bound to channels 0, 1 and
 * 2, with a time ruler, a date calendar with an hour and minute picker, and portrait and landscape
 * tool bars. On resume the screen either starts playback or first waits for the device to come
 * online through a state broadcast. Starting playback searches the day's record list, the ruler is
 * positioned from it, and the ruler's end-of-scroll callback opens or seeks the device stream. The
 * flags didOpenPlayback, isListen, isRecording, willPlaybackTime and gunballMode are shared by
 * these paths, and doBackAction tears everything down once.
 */
package com.jalvidor.mykj.Activity.GunBall;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.viewbinding.ViewBinding;

import com.echosoft.gcd10000.core.P2PInterface.OnMp4ConvertOver;
import com.echosoft.gcd10000.core.global.DevicesManage;
import com.hh.timeselector.timeutil.datedialog.PowerDateUtils;
import com.jalvidor.mykj.Activity.LuBasicActivity;
import com.jalvidor.mykj.DataCenter.LuCameraModel;
import com.jalvidor.mykj.DataCenter.LuCloudTimeInfoModel;
import com.jalvidor.mykj.DataCenter.LuDataCenter;
import com.jalvidor.mykj.DataCenter.LuDeviceStateCenter;
import com.jalvidor.mykj.DataCenter.LuDisplayBindingInfo;
import com.jalvidor.mykj.DataCenter.LuLocalFileModel;
import com.jalvidor.mykj.DataCenter.LuPlaybackCenter;
import com.jalvidor.mykj.DisplayManager.LuConnectView;
import com.jalvidor.mykj.DisplayManager.LuDisplayView;
import com.jalvidor.mykj.R;
import com.jalvidor.mykj.Tools.ConstraintUtil;
import com.jalvidor.mykj.Tools.DateUtil;
import com.jalvidor.mykj.Tools.LuBasicApplication;
import com.jalvidor.mykj.Tools.LuDefaultSetting;
import com.jalvidor.mykj.Tools.LuFileManager;
import com.jalvidor.mykj.Tools.LuLocalFileSQLiteOpenHelper;
import com.jalvidor.mykj.Tools.LuLog;
import com.jalvidor.mykj.Tools.LuUtils;
import com.jalvidor.mykj.View.DateTimeDialog.NumericWheelAdapter;
import com.jalvidor.mykj.View.DateTimeDialog.WheelView;
import com.jalvidor.mykj.View.LuActionBar;
import com.jalvidor.mykj.View.LuDialog;
import com.jalvidor.mykj.View.LuInputView;
import com.jalvidor.mykj.View.LuLandToolView;
import com.jalvidor.mykj.View.RullerView.LuRecordControlRulerView;
import com.jalvidor.mykj.View.calendar.CalendarView;
import com.jalvidor.mykj.View.calendar.OnWheelChangedListener;
import com.jalvidor.mykj.View.calendar.UpdateCalendarInterface;
import com.jalvidor.mykj.View.hivideo_TwoChannelToolView;
import com.jalvidor.mykj.databinding.ActivityThreeChannelPlaybackBinding;
import com.smarx.notchlib.NotchScreenManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

public class LuThreeChannelPlaybackActivity extends LuBasicActivity
        implements LuDataCenter.LuDataCenterInterface,
        hivideo_TwoChannelToolView.hivideo_TwoChannelToolViewCallback, LuDisplayView.LuDisplayViewCallback, LuPlaybackCenter.LuPlaybackCenterInterface ,
        LuRecordControlRulerView.LuRecordControlRulerViewCallback, LuLandToolView.LuLandToolViewCallback {
    /**
     * Layout modes for the three cards. Values 0 to 2 show all three views in landscape, with the
     * named view large on the start side and the other two stacked at the end. Values 3 to 5
     * enlarge one view to fill the landscape area. pipeBtnAction cycles within each group, and
     * doubleTapOnDisplayView switches between the groups.
     */
    public static final int hivideo_GunballMode_Ball_Gun_Gun2 = 0;
    public static final int hivideo_GunballMode_Gun_Ball_Gun2 = 1;
    public static final int hivideo_GunballMode_Gun2_Gun_Ball = 2;
    public static final int hivideo_GunballMode_Ball          = 3;
    public static final int hivideo_GunballMode_Gun           = 4;
    public static final int hivideo_GunballMode_Gun2          = 5;

    /**
     * Request code for the password input dialog, checked in onLuDialogCommit and
     * onLuDialogCancel.
     */
    private static final int LuDialogType_invalidPassword = 110;
    /**
     * What values handleMessage receives once the MP4 converter reports a failed or finished
     * recording.
     */
    static final int g_save_video_failed_msg = 110;
    static final int g_save_video_succeed_msg = 111;

    /**
     * Set by getViewBinding, which is called before onCreate touches any card or container through
     * it.
     */
    private ActivityThreeChannelPlaybackBinding binding;
    @Override
    protected int getContentView() {
        return R.layout.activity_two_channel_playback;
    }

    @Override
    protected ViewBinding getViewBinding() {
        binding = ActivityThreeChannelPlaybackBinding.inflate(getLayoutInflater());
        return binding;
    }

    /**
     * One display view per camera channel, each added to its own card in setupSubviews. Identity
     * comparisons against these fields decide which single-view mode a double tap selects.
     */
    LuDisplayView display_layout_ball;
    LuDisplayView display_layout_gun;
    LuDisplayView display_layout_gun2;
    /**
     * Portrait tool bar. It always exists after setupSubviews, so it is updated without a null
     * check.
     */
    hivideo_TwoChannelToolView mToolView;
    /**
     * Landscape tool bar. It is created lazily on the first switch to landscape, so every update
     * before that must check for null.
     */
    LuLandToolView mLandRightView = null;
    /**
     * Ruler of recorded segments for the current day. Its scroll callbacks drive seeking.
     */
    LuRecordControlRulerView mRulerView = null;

    /**
     * Device whose channels are played. It is looked up by the "devid" extra and used everywhere
     * without a null check.
     */
    public LuCameraModel mCamModel = null;
    /**
     * Receiver for device state broadcasts. It is set to null once unregistered so teardown does
     * not repeat the work.
     */
    private LuGlobalIntentReceiver mGlobalReceiver = null;
    /**
     * True while the screen waits for the device to connect. The state receiver ignores broadcasts
     * for this device while it is false.
     */
    boolean bWaitOnline = false;
    /**
     * Makes appearStartVideo start playback only once per screen.
     */
    boolean needAutoStartVideo = true;
    private boolean isLandscape = false;
    /**
     * Cleared by the converter callbacks rather than by startRecord(false), so it stays true until
     * the file is written or has failed.
     */
    boolean isRecording = false;
    boolean isListen = false;
    /**
     * When true, the next onPause is skipped instead of leaving the screen, and the flag is reset.
     */
    private boolean ignoreOnStopEvent = false;
    /**
     * Guards doBackAction and handleMessage so teardown runs once and no UI updates arrive after
     * it.
     */
    boolean isDestroyed;

    /**
     * Date and time in "yyyy-MM-dd HH:mm:ss" form, taken from the intent or the current time.
     */
    String defaultPlaybackDatetime;
    LuPlaybackCenter playbackCenter;
    /**
     * Pending start position in epoch seconds, or -1 when none is pending. doLoadRecordInfoForDay
     * consumes it to place the ruler and then resets it to -1.
     */
    long willPlaybackTime = -1L;

    private Calendar m_calendar = Calendar.getInstance();
    /**
     * Current speed factor. It cycles 1, 4, 8 and is reset to 1 whenever playback starts or stops.
     */
    int _playbackSpeed;
    /**
     * True once playbackStart has been sent. After that, later ruler scrolls seek instead of
     * reopening the stream.
     */
    boolean didOpenPlayback = false;
    /**
     * Number of connect attempts in the current wait. It starts at 1, and the receiver retries
     * while it is 2 or less.
     */
    int connectCount = 0;

    ConstraintUtil constraintUtil;
    boolean isFromLiveview = false;
    /**
     * Current layout mode. Portrait relayout always resets it to the first three-view mode.
     */
    int gunballMode = hivideo_GunballMode_Ball_Gun_Gun2;
    /**
     * Three-view mode to return to when a double tap leaves a single-view mode.
     */
    int lastGunballMode = hivideo_GunballMode_Ball_Gun_Gun2;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Turns off the global notification flag and the add-channel option of connect views while
        // this screen is active. These are static settings shared with other screens.
        LuBasicApplication.g_enableNotification = false;
        Intent intent = getIntent();

        String devid = intent.getStringExtra("devid");
        mCamModel = LuDataCenter.getInstance().camModelForDevID(devid);
        isFromLiveview = intent.getBooleanExtra("isFromLiveview", false);

        if (LuUtils.g_current_oem == LuUtils.g_oem_jalvidor) {
            applayCustomActionBar(getString(R.string.device_playback));
        } else {
            applayCustomActionBar("");
        }

        ((LuActionBar)mActionBar).setNormalRightBtnSrc(R.mipmap.two_ch_fullscreen);

        // Lets content draw into the display cutout, and the status bar is made translucent so the
        // white title stays readable over the video.
        NotchScreenManager.getInstance().setDisplayInNotch(this);  //隐藏刘海
        translucentStatusBar(true);
        ((LuActionBar)mActionBar).setTitleColor(ContextCompat.getColor(m_context, R.color.colorWhite));
        LuConnectView.g_bEnableAddChannel = false;

        // Without a "playbacktime" extra, the current moment is used, formatted the same way so
        // the later parse always sees one pattern.
        defaultPlaybackDatetime = intent.getStringExtra("playbacktime");
        if (defaultPlaybackDatetime == null) {
            Date date = new Date(System.currentTimeMillis());
            defaultPlaybackDatetime = DateUtil.parseDateToStr(date, "yyyy-MM-dd HH:mm:ss");
        }

        // The playback center only tracks records and dates. It is bound to channel 0, which
        // stopPlayback later closes, while channels 1 and 2 are added as extra streams.
        playbackCenter = new LuPlaybackCenter(m_context);
        playbackCenter.setBindInfo(new LuDisplayBindingInfo(mCamModel, 0));
        playbackCenter.setCurDatetimeStr(defaultPlaybackDatetime);
        playbackCenter.setInterface(this);

        Date benseDatetime = DateUtil.parseStrToDate(defaultPlaybackDatetime, "yyyy-MM-dd HH:mm:ss");
        // Converts the start to epoch seconds and backs it off by 30 seconds. For example,
        // 10:00:00 gives a pending start at 09:59:30, so playback opens slightly before the
        // requested moment.
        willPlaybackTime = (benseDatetime.getTime() / 1000L) - 30L;

        m_calendar.setTimeInMillis(System.currentTimeMillis());
        setupSubviews();
        // Listens only for the app's device-state action. Registration is not exported on newer
        // platforms, so other apps cannot deliver this action.
        mGlobalReceiver = new LuGlobalIntentReceiver();
        IntentFilter filter= new IntentFilter();
        filter.addAction("LuDeviceStateUpdateIntentAction");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            m_context.registerReceiver(mGlobalReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            m_context.registerReceiver(mGlobalReceiver, filter);
        }

        // If the screen opens already in landscape, onConfigurationChanged will not fire, so the
        // landscape layout is applied here directly.
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            checkScreenOrigination(true);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Depends on mIsFirstAppear still being true on the first resume, so the flag is cleared
        // only after doViewAppear has run.
        doViewAppear();
        if (mIsFirstAppear)
            mIsFirstAppear = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        LuLog.e(TAG,"onpause.....");
        // Normally any pause leaves the screen: it stops playback and recording and disconnects.
        // The flag lets one pause pass without that.
        if (ignoreOnStopEvent == true) {
            ignoreOnStopEvent = false;
            return;
        }
        willReturnBack();
    }

    @Override
    protected void onDestroy() {
        // doBackAction normally unregisters the receiver and nulls it first, so this only matters
        // when the screen is destroyed without going through it. The try block absorbs a second
        // unregister.
        if (mGlobalReceiver != null) {
            try {
                m_context.unregisterReceiver(mGlobalReceiver);
                mGlobalReceiver = null;
            } catch (Exception e) {
            }
        }
        // Lets the playback center drop the receivers it registered. This runs even when
        // doBackAction already ran.
        playbackCenter.removeReceivers();
        super.onDestroy();
    }

    @Override
    public void willReturnBack() {
        doBackAction();
        super.willReturnBack();
    }

    void doBackAction() {
        // The guard makes teardown run once even though onPause, the password dialog and the
        // connect-failure dialog can all reach it.
        if (isDestroyed == true) {
            return;
        }
        isDestroyed = true;
        // Detaches from the data center first, so notifications such as RET_PLAYBACK_START no
        // longer reach this screen during teardown.
        LuDataCenter.getInstance().setInterface(null);
        try {
            m_context.unregisterReceiver(mGlobalReceiver);
        } catch (Exception ex) {

        }
        mGlobalReceiver = null;
        // A recording in progress is stopped before the stream closes. Its outcome still arrives
        // through the converter callback, but handleMessage drops it once isDestroyed is set.
        if (isRecording == true) {
            startRecord(false);
        }
        stopPlayback(true);

        // A connection is dropped only if this screen owns it: when the screen was opened from
        // live view, the device stays connected for that screen.
        if (isFromLiveview == false && mCamModel.isLiteosV2Device()) {
            LuDataCenter.getInstance().disConnectDevice(mCamModel.devId);
        }
    }

    @Override
    public void setupSubviews() {
        // Each view is bound to the same camera with channel 0, 1 or 2 and reports taps back to
        // this activity.
        display_layout_ball = new LuDisplayView(m_context, true);
        binding.cardBall.addView(display_layout_ball);
        display_layout_ball.setBindingInfo(new LuDisplayBindingInfo(mCamModel, 0));

        display_layout_gun = new LuDisplayView(m_context, true);
        binding.cardGun.addView(display_layout_gun);
        display_layout_gun.setBindingInfo(new LuDisplayBindingInfo(mCamModel, 1));

        display_layout_gun2 = new LuDisplayView(m_context, true);
        binding.cardGun2.addView(display_layout_gun2);
        display_layout_gun2.setBindingInfo(new LuDisplayBindingInfo(mCamModel, 2));

        display_layout_ball.setInterface(this);
        display_layout_gun.setInterface(this);
        display_layout_gun2.setInterface(this);

        // The ruler writes its current time into the shared time label, which speedBtnAction reads
        // back as the playback position.
        mRulerView = new LuRecordControlRulerView(m_context, (TextView) findViewById(R.id.tv_ruler_time));
        mRulerView.setInterface(this);
        binding.rulerLayout.addView(mRulerView);

        // The date label starts from the playback center's current day, and tapping it opens the
        // calendar.
        binding.tvDate.setText(playbackCenter.curDateStr);
        binding.tvDate.setOnClickListener(this::dateBtnAction);

        findViewById(R.id.btn_prev).setOnClickListener(this::prevBtnAction);
        findViewById(R.id.btn_next).setOnClickListener(this::nextBtnAction);
        addToolView();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Rotations are handled in the activity, so each orientation change rebuilds visibility
        // and constraints here.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            checkScreenOrigination(true);
        }
        else {
            checkScreenOrigination(false);
        }
    }

    public void checkScreenOrigination(boolean isLandP) {
        // Portrait shows the action bar, navigation, tool bar and date row, and hides the
        // landscape tool bar if one exists.
        if (!isLandP) {
            LuLog.d(TAG, "default is landscape false");
            isLandscape = false;
            /*取消全屏*/
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            /*//显示状态栏*/
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);

            hideActionBar(false);
            findViewById(R.id.ll_navigation).setVisibility(View.VISIBLE);
            binding.llTool.setVisibility(View.VISIBLE);
            findViewById(R.id.rl_date).setVisibility(View.VISIBLE);
            if (mLandRightView != null)
                mLandRightView.setVisibility(View.GONE);
        }
        else {
            // Landscape hides the portrait controls and builds the landscape tool bar the first
            // time, since it does not exist before.
            LuLog.d(TAG, "default is landscape true");
            isLandscape = true;
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            /*//隐藏状态栏*/
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

            hideActionBar(true);
            findViewById(R.id.ll_navigation).setVisibility(View.GONE);
            binding.llTool.setVisibility(View.GONE);
            findViewById(R.id.rl_date).setVisibility(View.GONE);
            if (mLandRightView == null)
            {
                addLandToolView();
            }
            mLandRightView.setVisibility(View.VISIBLE);
        }
        // The card layout depends on both isLandscape and gunballMode, so it is rebuilt after
        // every orientation switch.
        relayoutDisplayview();
    }

    public void relayoutDisplayview() {
        // Every branch clears a card's old constraints before adding new ones, so constraints from
        // the previous mode never mix with the new ones.
        constraintUtil = new ConstraintUtil(binding.constraintLayout);
        ConstraintUtil.ConstraintBegin constraintBegin = constraintUtil.begin();
        if (isLandscape)
        {
            // Ball view on the start side at full height. The two gun views sit stacked at the
            // end, split by the horizontal guideline, each sized 16:10 from its height, with half
            // a margin on each side of the guideline.
            if (gunballMode == hivideo_GunballMode_Ball_Gun_Gun2)
            {
                int defMargin = (int) this.getResources().getDimension(R.dimen.general_margin_10);
                constraintBegin.clear(R.id.card_gun);
                constraintBegin.End_toEndOf(R.id.card_gun, R.id.constraintLayout);
                constraintBegin.Top_toTopOf(R.id.card_gun, R.id.constraintLayout);
                constraintBegin.Bottom_toTopOf(R.id.card_gun, R.id.guideline_horizontal);
                constraintBegin.setDimensionRatio(R.id.card_gun, "w,16:10");
                constraintBegin.setMarginBottom(R.id.card_gun, defMargin / 2);
                constraintBegin.setMarginEnd(R.id.card_gun, defMargin);
                constraintBegin.setMarginTop(R.id.card_gun, defMargin);

                constraintBegin.clear(R.id.card_gun2);
                constraintBegin.End_toEndOf(R.id.card_gun2, R.id.constraintLayout);
                constraintBegin.Bottom_toBottomOf(R.id.card_gun2, R.id.constraintLayout);
                constraintBegin.Top_toBottomOf(R.id.card_gun2, R.id.guideline_horizontal);
                constraintBegin.setDimensionRatio(R.id.card_gun2, "w,16:10");
                constraintBegin.setMarginTop(R.id.card_gun2, defMargin / 2);
                constraintBegin.setMarginEnd(R.id.card_gun2, defMargin);
                constraintBegin.setMarginBottom(R.id.card_gun2, defMargin);

                constraintBegin.clear(R.id.card_ball);
                constraintBegin.Start_toStartOf(R.id.card_ball, R.id.constraintLayout);
                constraintBegin.Top_toTopOf(R.id.card_ball, R.id.constraintLayout);
                constraintBegin.End_toStartOf(R.id.card_ball, R.id.card_gun);
                constraintBegin.Bottom_toBottomOf(R.id.card_ball, R.id.constraintLayout);
                constraintBegin.setMarginTop(R.id.card_ball, defMargin);
                constraintBegin.setMarginBottom(R.id.card_ball, defMargin);
                constraintBegin.setMarginStart(R.id.card_ball, defMargin);
                constraintBegin.setMarginEnd(R.id.card_ball, defMargin);

                constraintBegin.commit();
            }
            else if (gunballMode == hivideo_GunballMode_Gun_Ball_Gun2)
            {
                int defMargin = (int) this.getResources().getDimension(R.dimen.general_margin_10);
                constraintBegin.clear(R.id.card_ball);
                constraintBegin.End_toEndOf(R.id.card_ball, R.id.constraintLayout);
                constraintBegin.Top_toTopOf(R.id.card_ball, R.id.constraintLayout);
                constraintBegin.Bottom_toTopOf(R.id.card_ball, R.id.guideline_horizontal);
                constraintBegin.setDimensionRatio(R.id.card_ball, "w,16:10");
                constraintBegin.setMarginBottom(R.id.card_ball, defMargin / 2);
                constraintBegin.setMarginEnd(R.id.card_ball, defMargin);
                constraintBegin.setMarginTop(R.id.card_ball, defMargin);

                constraintBegin.clear(R.id.card_gun2);
                constraintBegin.End_toEndOf(R.id.card_gun2, R.id.constraintLayout);
                constraintBegin.Bottom_toBottomOf(R.id.card_gun2, R.id.constraintLayout);
                constraintBegin.Top_toBottomOf(R.id.card_gun2, R.id.guideline_horizontal);
                constraintBegin.setDimensionRatio(R.id.card_gun2, "w,16:10");
                constraintBegin.setMarginTop(R.id.card_gun2, defMargin / 2);
                constraintBegin.setMarginEnd(R.id.card_gun2, defMargin);
                constraintBegin.setMarginBottom(R.id.card_gun2, defMargin);

                constraintBegin.clear(R.id.card_gun);
                constraintBegin.Start_toStartOf(R.id.card_gun, R.id.constraintLayout);
                constraintBegin.Top_toTopOf(R.id.card_gun, R.id.constraintLayout);
                constraintBegin.End_toStartOf(R.id.card_gun, R.id.card_ball);
                constraintBegin.Bottom_toBottomOf(R.id.card_gun, R.id.constraintLayout);
                constraintBegin.setMarginTop(R.id.card_gun, defMargin);
                constraintBegin.setMarginBottom(R.id.card_gun, defMargin);
                constraintBegin.setMarginStart(R.id.card_gun, defMargin);
                constraintBegin.setMarginEnd(R.id.card_gun, defMargin);

                constraintBegin.commit();
            }
            else if (gunballMode == hivideo_GunballMode_Gun2_Gun_Ball)
            {
                int defMargin = (int) this.getResources().getDimension(R.dimen.general_margin_10);
                constraintBegin.clear(R.id.card_gun);
                constraintBegin.End_toEndOf(R.id.card_gun, R.id.constraintLayout);
                constraintBegin.Top_toTopOf(R.id.card_gun, R.id.constraintLayout);
                constraintBegin.Bottom_toTopOf(R.id.card_gun, R.id.guideline_horizontal);
                constraintBegin.setDimensionRatio(R.id.card_gun, "w,16:10");
                constraintBegin.setMarginBottom(R.id.card_gun, defMargin / 2);
                constraintBegin.setMarginEnd(R.id.card_gun, defMargin);
                constraintBegin.setMarginTop(R.id.card_gun, defMargin);

                constraintBegin.clear(R.id.card_ball);
                constraintBegin.End_toEndOf(R.id.card_ball, R.id.constraintLayout);
                constraintBegin.Bottom_toBottomOf(R.id.card_ball, R.id.constraintLayout);
                constraintBegin.Top_toBottomOf(R.id.card_ball, R.id.guideline_horizontal);
                constraintBegin.setDimensionRatio(R.id.card_ball, "w,16:10");
                constraintBegin.setMarginTop(R.id.card_ball, defMargin / 2);
                constraintBegin.setMarginEnd(R.id.card_ball, defMargin);
                constraintBegin.setMarginBottom(R.id.card_ball, defMargin);

                constraintBegin.clear(R.id.card_gun2);
                constraintBegin.Start_toStartOf(R.id.card_gun2, R.id.constraintLayout);
                constraintBegin.Top_toTopOf(R.id.card_gun2, R.id.constraintLayout);
                constraintBegin.End_toStartOf(R.id.card_gun2, R.id.card_ball);
                constraintBegin.Bottom_toBottomOf(R.id.card_gun2, R.id.constraintLayout);
                constraintBegin.setMarginTop(R.id.card_gun2, defMargin);
                constraintBegin.setMarginBottom(R.id.card_gun2, defMargin);
                constraintBegin.setMarginStart(R.id.card_gun2, defMargin);
                constraintBegin.setMarginEnd(R.id.card_gun2, defMargin);

                constraintBegin.commit();
            }
            else if (gunballMode == hivideo_GunballMode_Ball)
            {
                int defMargin = (int) this.getResources().getDimension(R.dimen.general_margin_10);
                constraintBegin.clear(R.id.card_ball);
                constraintBegin.Start_toStartOf(R.id.card_ball, R.id.constraintLayout);
                constraintBegin.Top_toTopOf(R.id.card_ball, R.id.constraintLayout);
                constraintBegin.End_toEndOf(R.id.card_ball, R.id.constraintLayout);
                constraintBegin.Bottom_toBottomOf(R.id.card_ball, R.id.constraintLayout);
                constraintBegin.setMarginTop(R.id.card_ball, defMargin);
                constraintBegin.setMarginBottom(R.id.card_ball, defMargin);
                constraintBegin.setMarginStart(R.id.card_ball, defMargin);
                constraintBegin.setMarginEnd(R.id.card_ball, defMargin);

                constraintBegin.clear(R.id.card_gun);
                constraintBegin.End_toEndOf(R.id.card_gun, R.id.constraintLayout);
                constraintBegin.Start_toStartOf(R.id.card_gun, R.id.constraintLayout);
                constraintBegin.Top_toBottomOf(R.id.card_gun, R.id.card_ball);
                constraintBegin.setHeight(R.id.card_gun, 0);
                constraintBegin.setMarginTop(R.id.card_gun, (int) this.getResources().getDimension(R.dimen.general_margin_15));

                constraintBegin.clear(R.id.card_gun2);
                constraintBegin.End_toEndOf(R.id.card_gun2, R.id.constraintLayout);
                constraintBegin.Start_toStartOf(R.id.card_gun2, R.id.constraintLayout);
                constraintBegin.Top_toBottomOf(R.id.card_gun2, R.id.card_gun);
                constraintBegin.setHeight(R.id.card_gun2, 0);
                constraintBegin.setMarginTop(R.id.card_gun2, (int) this.getResources().getDimension(R.dimen.general_margin_15));

                constraintBegin.commit();
            }
            else if (gunballMode == hivideo_GunballMode_Gun)
            {
                int defMargin = (int) this.getResources().getDimension(R.dimen.general_margin_10);
                constraintBegin.clear(R.id.card_gun);
                constraintBegin.Start_toStartOf(R.id.card_gun, R.id.constraintLayout);
                constraintBegin.Top_toTopOf(R.id.card_gun, R.id.constraintLayout);
                constraintBegin.End_toEndOf(R.id.card_gun, R.id.constraintLayout);
                constraintBegin.Bottom_toBottomOf(R.id.card_gun, R.id.constraintLayout);
                constraintBegin.setMarginTop(R.id.card_gun, defMargin);
                constraintBegin.setMarginBottom(R.id.card_gun, defMargin);
                constraintBegin.setMarginStart(R.id.card_gun, defMargin);
                constraintBegin.setMarginEnd(R.id.card_gun, defMargin);

                constraintBegin.clear(R.id.card_ball);
                constraintBegin.End_toEndOf(R.id.card_ball, R.id.constraintLayout);
                constraintBegin.Start_toStartOf(R.id.card_ball, R.id.constraintLayout);
                constraintBegin.Top_toBottomOf(R.id.card_ball, R.id.card_gun);
                constraintBegin.setHeight(R.id.card_ball, 0);
                constraintBegin.setMarginTop(R.id.card_ball, (int) this.getResources().getDimension(R.dimen.general_margin_15));

                constraintBegin.clear(R.id.card_gun2);
                constraintBegin.End_toEndOf(R.id.card_gun2, R.id.constraintLayout);
                constraintBegin.Start_toStartOf(R.id.card_gun2, R.id.constraintLayout);
                constraintBegin.Top_toBottomOf(R.id.card_gun2, R.id.card_gun);
                constraintBegin.setHeight(R.id.card_gun2, 0);
                constraintBegin.setMarginTop(R.id.card_gun2, (int) this.getResources().getDimension(R.dimen.general_margin_15));

                constraintBegin.commit();
            }
            else if (gunballMode == hivideo_GunballMode_Gun2)
            {
                int defMargin = (int) this.getResources().getDimension(R.dimen.general_margin_10);
                constraintBegin.clear(R.id.card_gun2);
                constraintBegin.Start_toStartOf(R.id.card_gun2, R.id.constraintLayout);
                constraintBegin.Top_toTopOf(R.id.card_gun2, R.id.constraintLayout);
                constraintBegin.End_toEndOf(R.id.card_gun2, R.id.constraintLayout);
                constraintBegin.Bottom_toBottomOf(R.id.card_gun2, R.id.constraintLayout);
                constraintBegin.setMarginTop(R.id.card_gun2, defMargin);
                constraintBegin.setMarginBottom(R.id.card_gun2, defMargin);
                constraintBegin.setMarginStart(R.id.card_gun2, defMargin);
                constraintBegin.setMarginEnd(R.id.card_gun2, defMargin);

                constraintBegin.clear(R.id.card_ball);
                constraintBegin.End_toEndOf(R.id.card_ball, R.id.constraintLayout);
                constraintBegin.Start_toStartOf(R.id.card_ball, R.id.constraintLayout);
                constraintBegin.Top_toBottomOf(R.id.card_ball, R.id.card_gun2);
                constraintBegin.setHeight(R.id.card_ball, 0);
                constraintBegin.setMarginTop(R.id.card_ball, (int) this.getResources().getDimension(R.dimen.general_margin_15));

                constraintBegin.clear(R.id.card_gun);
                constraintBegin.End_toEndOf(R.id.card_gun, R.id.constraintLayout);
                constraintBegin.Start_toStartOf(R.id.card_gun, R.id.constraintLayout);
                constraintBegin.Top_toBottomOf(R.id.card_gun, R.id.card_gun2);
                constraintBegin.setHeight(R.id.card_gun, 0);
                constraintBegin.setMarginTop(R.id.card_gun, (int) this.getResources().getDimension(R.dimen.general_margin_15));

                constraintBegin.commit();
            }
            // In every landscape mode the ruler is pinned to the bottom edge at a fixed height,
            // overlaying the cards. singleTapOnDisplayView toggles it.
            constraintBegin.clear(R.id.ruler_layout);
            constraintBegin.Bottom_toBottomOf(R.id.ruler_layout, R.id.constraintLayout);
            constraintBegin.Start_toStartOf(R.id.ruler_layout, R.id.constraintLayout);
            constraintBegin.End_toEndOf(R.id.ruler_layout, R.id.constraintLayout);
            constraintBegin.setHeight(R.id.ruler_layout, (int) this.getResources().getDimension(R.dimen.general_margin_60));
            constraintBegin.commit();
        }
        else {
            // Portrait supports only one arrangement: both gun views side by side at 16:9, split
            // by the vertical guideline, with the ball view full width beneath them and the ruler
            // below the date row.
            gunballMode = hivideo_GunballMode_Ball_Gun_Gun2;
            constraintBegin.clear(R.id.card_gun);
            constraintBegin.Start_toStartOf(R.id.card_gun, R.id.constraintLayout);
            constraintBegin.Top_toTopOf(R.id.card_gun, R.id.constraintLayout);
            constraintBegin.End_toStartOf(R.id.card_gun, R.id.guideline_vertical);
            constraintBegin.setDimensionRatio(R.id.card_gun, "h,16:9");
            constraintBegin.setMarginTop(R.id.card_gun, (int) this.getResources().getDimension(R.dimen.general_margin_8));
            constraintBegin.setMarginEnd(R.id.card_gun, (int) this.getResources().getDimension(R.dimen.general_margin_1));

            constraintBegin.clear(R.id.card_gun2);
            constraintBegin.End_toEndOf(R.id.card_gun2, R.id.constraintLayout);
            constraintBegin.Top_toTopOf(R.id.card_gun2, R.id.card_gun);
            constraintBegin.Start_toEndOf(R.id.card_gun2, R.id.guideline_vertical);
            constraintBegin.setDimensionRatio(R.id.card_gun2, "h,16:9");
            constraintBegin.setMarginStart(R.id.card_gun2, (int) this.getResources().getDimension(R.dimen.general_margin_1));

            constraintBegin.clear(R.id.card_ball);
            constraintBegin.Start_toStartOf(R.id.card_ball, R.id.constraintLayout);
            constraintBegin.Top_toBottomOf(R.id.card_ball, R.id.card_gun);
            constraintBegin.End_toEndOf(R.id.card_ball, R.id.constraintLayout);
            constraintBegin.setDimensionRatio(R.id.card_ball, "h,16:9");
            constraintBegin.setMarginTop(R.id.card_ball, (int) this.getResources().getDimension(R.dimen.general_margin_2));
            constraintBegin.clear(R.id.ruler_layout);
            constraintBegin.Top_toBottomOf(R.id.ruler_layout, R.id.rl_date);
            constraintBegin.setHeight(R.id.ruler_layout, (int) this.getResources().getDimension(R.dimen.general_margin_60));
            constraintBegin.commit();
        }
    }

    private void addToolView() {
        // The portrait tool bar fills the tool container, and its taps arrive through
        // didSelectedControl.
        mToolView = new hivideo_TwoChannelToolView(m_context, 2);
        mToolView.setId(R.id.two_channel_tool);
        mToolView.setInterface(this);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        mToolView.setLayoutParams(params);
        binding.llTool.addView(mToolView);
    }

    private void addLandToolView() {
        // Built with the pipe button shown and the speed control hidden, in playback mode. It is
        // centred on the end edge of the layout.
        mLandRightView = new LuLandToolView(m_context, 0);
        mLandRightView.setId(R.id.land_right_view);
        mLandRightView.showPipeBtn(true);
        ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams((int)this.getResources().getDimension(R.dimen.general_margin_50),
                ConstraintLayout.LayoutParams.WRAP_CONTENT);
        params.setMarginEnd((int)this.getResources().getDimension(R.dimen.general_margin_30));
        params.topToTop = R.id.constraintLayout;
        params.bottomToBottom = R.id.constraintLayout;
        params.endToEnd = R.id.constraintLayout;
        mLandRightView.setLayoutDirection(binding.constraintLayout.getLayoutDirection());
        mLandRightView.setLayoutParams(params);
        mLandRightView.setInterface(this);
        binding.constraintLayout.addView(mLandRightView);
        // The new bar copies the current listen and record state, since those may have changed
        // before the first landscape switch.
        if (isListen == true) {
            mLandRightView.selectController("g_listenIdentifier");
        } else {
            mLandRightView.deSelectController("g_listenIdentifier");
        }
        if (isRecording == true) {
            mLandRightView.selectController("g_recIdentifier");
        } else {
            mLandRightView.deSelectController("g_recIdentifier");
        }
        mLandRightView.setPlaybackMode(true);
        mLandRightView.hideSpeed();
    }

    private void doViewAppear() {
        // On first appearance an offline device triggers a loading dialog and a connection
        // attempt. Only LiteOS V2 devices are connected here, and playback then starts from the
        // state receiver once the device reports online.
        if (mIsFirstAppear == true) {
            if (mCamModel.isOnline() == true) {
                appearStartVideo();
            } else {
                mDialog.showLoad(m_context, null, 0, -1L, getString(R.string.global_connecting));
                bWaitOnline = true;
                connectCount = 1; //第1次
                if (mCamModel.isLiteosV2Device()) {

                    LuDataCenter.getInstance().connectDevice(mCamModel.devId);
                }
            }
        } else {
            // Later resumes only try to start video. needAutoStartVideo keeps this from restarting
            // a session that has already started.
            appearStartVideo();
        }
    }

    private void appearStartVideo() {
        // The flag is cleared before starting, so a second caller, such as a resume racing with
        // the online broadcast, does nothing.
        if (needAutoStartVideo) {
            needAutoStartVideo = false;
            // Registers for data-center notifications, which RET_PLAYBACK_START needs to add the
            // extra channels.
            LuDataCenter.getInstance().setInterface(this);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    startPlayback();
                }
            }).start();
        }
    }

    void startPlayback() {
        // Prepares all three views with status 0 before any stream is open. The stream itself is
        // opened later in didEndScrollWithSecond, after the day's records load.
        display_layout_ball.resumeVideo();
        display_layout_ball.playVideo();
        display_layout_ball.setPlaybackStatus(0);

        display_layout_gun.resumeVideo();
        display_layout_gun.playVideo();
        display_layout_gun.setPlaybackStatus(0);

        display_layout_gun2.resumeVideo();
        display_layout_gun2.playVideo();
        display_layout_gun2.setPlaybackStatus(0);

        _playbackSpeed = 1;
        mToolView.setPlaybackSpeed(_playbackSpeed);
        if (mLandRightView != null) {
            mLandRightView.setPlaybackSpeed(_playbackSpeed);
        }
        // The record search runs off the UI thread. Its result comes back through
        // didLoadRecordInfoForDay.
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (playbackCenter.curDateStr != null) {
                    playbackCenter.searchRecordInfoForDay(playbackCenter.curDateStr);
                } else {
                    playbackCenter.searchRecordInfoToday();
                }
            }
        }).start();
    }

    void stopPlayback(boolean shouldStopVideo) {
        // Audio is closed before the streams are removed, so decoding does not outlive playback.
        if (isListen == true) {
            startListen(false);
        }
        // Removes the channels 1 and 2 that didReceiveNotificationForName added, then closes the
        // stream bound to the playback center's channel.
        DevicesManage.getInstance().playbackRemove(mCamModel.devId, 1);
        DevicesManage.getInstance().playbackRemove(mCamModel.devId, 2);
        DevicesManage.getInstance().playbackClose(playbackCenter.bindInfo.camModel.devId, playbackCenter.bindInfo.channel);
        // Without view clearing, the last frames stay on screen. Day changes use this so the views
        // can show a status over the old picture.
        if (shouldStopVideo) {
            display_layout_ball.stopVideo();
            display_layout_ball.clearVideo();

            display_layout_gun.stopVideo();
            display_layout_gun.clearVideo();

            display_layout_gun2.stopVideo();
            display_layout_gun2.clearVideo();
        }
        _playbackSpeed = 1;
        // Forces the next ruler scroll to call playbackStart again instead of seeking a closed
        // stream.
        didOpenPlayback = false;
        mToolView.setPlaybackSpeed(_playbackSpeed);
        if (mLandRightView != null) {
            mLandRightView.setPlaybackSpeed(_playbackSpeed);
        }
    }

    public void pausePlayback(boolean pause) {
        // Pausing also stops audio decoding, but isListen is kept, so resuming reopens audio only
        // if listening was on.
        DevicesManage.getInstance().playbackPauseControl(mCamModel.devId, pause);
        if (pause) {
            if (isListen == true) {
                simpleStartListen(mCamModel.devId, false);
            }
            mToolView.selectController("g_pauseIdentifier");
            if (mLandRightView != null) {
                mLandRightView.selectController("g_pauseIdentifier");
            }
        } else {
            if (isListen == true) {
                simpleStartListen(mCamModel.devId, true);
            }
            mToolView.deSelectController("g_pauseIdentifier");
            if (mLandRightView != null) {
                mLandRightView.deSelectController("g_pauseIdentifier");
            }
        }
    }

    private void startListen(boolean toOpen) {
        // Does nothing when the state already matches, which avoids reopening or closing audio
        // decoding twice.
        if (isListen == toOpen)
            return;

        isListen = toOpen;

        doStartListen(toOpen);

        // Button state is applied on the UI thread, so this can be called from a callback thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isListen == true) {

                    mToolView.selectController("g_listenIdentifier");
                    if (mLandRightView != null) {
                        mLandRightView.selectController("g_listenIdentifier");
                    }
                } else {
                    mToolView.deSelectController("g_listenIdentifier");
                    if (mLandRightView != null) {
                        mLandRightView.deSelectController("g_listenIdentifier");
                    }
                }
            }
        });
    }

    private void doStartListen(boolean start) {
        if (start == true) {
            simpleStartListen(mCamModel.devId, true);
        } else {
            simpleStartListen(mCamModel.devId, false);
        }
    }

    private void simpleStartListen(String devId, boolean listen) {
        if (listen == true) {
            LuLog.d(TAG, "openAudioDecode simpleStartListen true");
            DevicesManage.getInstance().openAudioDecode(devId);
        } else {
            LuLog.d(TAG, "openAudioDecode simpleStartListen false");
            DevicesManage.getInstance().closeAudioDecode(devId);
        }
    }

    @Override
    public void handleMessage(Message msg) {
        // Converter results can arrive after teardown, and they are dropped then.
        if (isDestroyed)
            return;
        switch (msg.what) {
            // Both outcomes clear the record state on all three views and both tool bars. Only the
            // toast differs.
            case g_save_video_succeed_msg:
                display_layout_ball.setRecordState(false);
                display_layout_gun.setRecordState(false);
                display_layout_gun2.setRecordState(false);
                mToolView.deSelectController("g_recIdentifier");
                if (mLandRightView != null) {
                    mLandRightView.deSelectController("g_recIdentifier");
                }
                showMessage(m_context, getString(R.string.hw_device_record_video_finish));
                break;
            case g_save_video_failed_msg:
                display_layout_ball.setRecordState(false);
                display_layout_gun.setRecordState(false);
                display_layout_gun2.setRecordState(false);
                mToolView.deSelectController("g_recIdentifier");
                if (mLandRightView != null) {
                    mLandRightView.deSelectController("g_recIdentifier");
                }
                showMessage(m_context, getString(R.string.hw_device_record_video_fail));
                break;
        }
    }

    /**
     * Callbacks run on whatever thread the converter uses, so they only reset isRecording and post
     * to the UI handler.
     */
    OnMp4ConvertOver mp4ConvertOver = new OnMp4ConvertOver() {
        @Override
        public void onFail() {
            LuLog.d(TAG, "record onFail");

            isRecording = false;
            if (!isDestroyed)
                mUIHandler.sendEmptyMessage(g_save_video_failed_msg);
        }

        @Override
        public void onSuccess(String s) {
            LuLog.d(TAG, "record onSuccess: " + s);
            // Each finished file is added to the local file database with the device id and type
            // value 1. Snapshots use type value 0.
            LuLocalFileModel fileModel = new LuLocalFileModel(s, mCamModel.devId, 1, null);
            LuLocalFileSQLiteOpenHelper.getInstance(m_context).insertModel(fileModel);
            isRecording = false;
            if (!isDestroyed)
                mUIHandler.sendEmptyMessage(g_save_video_succeed_msg);
        }

        @Override
        public void onProgress(int i) {
            LuLog.d(TAG, "record onProgress: " + i);
        }
    };

    /**
     * Starting writes one file per channel, named with device id, time, two-digit channel index
     * and alias. It then asks every channel for a forced I-frame. The converter reports each
     * outcome through the handler unless the screen is already gone.
     */
    private void startRecord(boolean start) {
        // Builds one file path per channel. For example, channel 2 of device "ABC" aliased "cam"
        // gives "ABC*MOV_<yyyyMMdd_HHmmss>_CH02_cam.prv". The record state and buttons are set
        // before the device confirms anything.
        if (start) {
            isRecording = true;
            display_layout_ball.setRecordState(true);
            display_layout_gun.setRecordState(true);
            display_layout_gun2.setRecordState(true);
            String dir = LuFileManager.VIDEO_FILE_PATH;
            String timeStr = DateUtil.parseDateToStr(new Date(System.currentTimeMillis()), "yyyyMMdd_HHmmss");
            String[] fileNames = new String[mCamModel.channelNum];
            for (int i = 0; i < mCamModel.channelNum; i++) {
                String filename = String.format(Locale.ENGLISH, "%s*MOV_%s_CH%02d_%s.prv", mCamModel.devId, timeStr, i, mCamModel.camAlias);
                LuLog.d(TAG, i + " filename = " + filename);
                fileNames[i] = LuFileManager.appendingPathComponent(dir, filename);
            }
            DevicesManage.getInstance().startMultiRecord(mCamModel.devId, "111", fileNames, mp4ConvertOver);
            // The device commands number channels from 1, so index 0 sends "/System/1/…".
            for (int i = 0; i < mCamModel.channelNum; i++) {
                String cmd = "PUT /System/" + (i + 1) + "/RemoteForceIFrame";
                DevicesManage.getInstance().cmd902(mCamModel.devId, cmd, "");
            }
            mToolView.selectController("g_recIdentifier");
            if (mLandRightView != null) {
                mLandRightView.selectController("g_recIdentifier");
            }
        } else {
            // Stopping only asks the device to stop. The flags and buttons reset when the
            // converter reports success or failure.
            DevicesManage.getInstance().stopMultiRecord();
        }
    }

    void pipeBtnAction() {
        // Rotates which view is large within the group the current mode belongs to: 0→1→2→0 for
        // the three-view modes and 3→4→5→3 for the single-view modes. It then relays out.
        if (gunballMode == hivideo_GunballMode_Ball_Gun_Gun2)
        {
            gunballMode = hivideo_GunballMode_Gun_Ball_Gun2;
        }
        else if (gunballMode == hivideo_GunballMode_Gun_Ball_Gun2)
        {
            gunballMode = hivideo_GunballMode_Gun2_Gun_Ball;
        }
        else if (gunballMode == hivideo_GunballMode_Gun2_Gun_Ball)
        {
            gunballMode = hivideo_GunballMode_Ball_Gun_Gun2;
        }
        else if (gunballMode == hivideo_GunballMode_Ball)
        {
            gunballMode = hivideo_GunballMode_Gun;
        }
        else if (gunballMode == hivideo_GunballMode_Gun)
        {
            gunballMode = hivideo_GunballMode_Gun2;
        }
        else if (gunballMode == hivideo_GunballMode_Gun2)
        {
            gunballMode = hivideo_GunballMode_Ball;
        }
        relayoutDisplayview();
    }

    public void snapBtnAction() {
        Date nowDate;
        String dir;
        String timeStr;
        String fileFullPath;
        //枪球-球
        dir = LuFileManager.IMAGE_FILE_PATH;
        nowDate = new Date(System.currentTimeMillis());
        timeStr = DateUtil.parseDateToStr(nowDate, "yyyyMMdd_HHmmss.SSS");
        // Each view is captured with its own timestamp down to milliseconds, so the three file
        // names differ. The CH index is fixed at 0, 1 or 2 to match the view.
        fileFullPath = LuFileManager.appendingPathComponent(dir, String.format(Locale.ENGLISH, "%s*MOV_%s_CH%02d_%s.jpg", mCamModel.devId, timeStr, 0, mCamModel.camAlias));
        boolean saved = false;
        Bitmap bitmap = display_layout_ball.getBitmap();
        if (bitmap != null) {
            LuFileManager.saveBitmap(bitmap, fileFullPath);
            saved = true;
            LuLocalFileModel fileModel = new LuLocalFileModel(fileFullPath, mCamModel.devId, 0, null);
            LuLocalFileSQLiteOpenHelper.getInstance(m_context).insertModel(fileModel);
        }
        //枪球-枪
        dir = LuFileManager.IMAGE_FILE_PATH;
        nowDate = new Date(System.currentTimeMillis());
        timeStr = DateUtil.parseDateToStr(nowDate, "yyyyMMdd_HHmmss.SSS");
        fileFullPath = LuFileManager.appendingPathComponent(dir, String.format(Locale.ENGLISH, "%s*MOV_%s_CH%02d_%s.jpg", mCamModel.devId, timeStr, 1, mCamModel.camAlias));
        // A view without a frame returns no bitmap and is skipped. Its failure does not cancel the
        // other captures.
        Bitmap bitmap2 = display_layout_gun.getBitmap();
        if (bitmap2 != null) {
            LuFileManager.saveBitmap(bitmap2, fileFullPath);
            saved = true;
            LuLocalFileModel fileModel = new LuLocalFileModel(fileFullPath, mCamModel.devId, 0, null);
            LuLocalFileSQLiteOpenHelper.getInstance(m_context).insertModel(fileModel);
        }
        //枪球-枪2
        dir = LuFileManager.IMAGE_FILE_PATH;
        nowDate = new Date(System.currentTimeMillis());
        timeStr = DateUtil.parseDateToStr(nowDate, "yyyyMMdd_HHmmss.SSS");
        fileFullPath = LuFileManager.appendingPathComponent(dir, String.format(Locale.ENGLISH, "%s*MOV_%s_CH%02d_%s.jpg", mCamModel.devId, timeStr, 2, mCamModel.camAlias));
        Bitmap bitmap3 = display_layout_gun2.getBitmap();
        if (bitmap3 != null) {
            LuFileManager.saveBitmap(bitmap3, fileFullPath);
            saved = true;
            LuLocalFileModel fileModel = new LuLocalFileModel(fileFullPath, mCamModel.devId, 0, null);
            LuLocalFileSQLiteOpenHelper.getInstance(m_context).insertModel(fileModel);
        }
        // The success toast appears if any of the three views was saved. The failure toast appears
        // only if none was.
        if (saved) {
            showMessage(m_context, getString(R.string.liveview_snapshot_ok));
        } else {
            showMessage(m_context, getString(R.string.hw_device_record_cut_out_screen_fail));
        }
    }

    private void speedBtnAction() {
        // Speed changes are ignored until a stream has been opened by didEndScrollWithSecond.
        if (didOpenPlayback == false) {
            return;
        }
        if (_playbackSpeed == 1) {
            _playbackSpeed = 4;
        } else if (_playbackSpeed == 4) {
            _playbackSpeed = 8;
        } else if (_playbackSpeed == 8) {
            _playbackSpeed = 1;
        }
        // Builds the position in the same "yyyyMMdd HH:mm:ss" form used for playbackStart. For
        // example, a day "yyyy-MM-dd" with ruler text 12:30:05 becomes "yyyyMMdd 12:30:05".
        String strDate = playbackCenter.curDateStr.replace("-", "") + " " + mRulerView.mTimeTextView.getText().toString();
        LuLog.d(TAG, "sendPlayBackSpeed: " + _playbackSpeed + " strDate: " + strDate);
        DevicesManage.getInstance().playbackSpeed(mCamModel.devId, _playbackSpeed, strDate);
        mToolView.setPlaybackSpeed(_playbackSpeed);
        if (mLandRightView != null) {
            mLandRightView.setPlaybackSpeed(_playbackSpeed);
        }
    }



    public void backBtnAction(View sender) {
        // Portrait is requested here, which then runs onConfigurationChanged.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    public void dateBtnAction(View sender) {
        // Opens the calendar, then requests the month's record flags. didLoadRecordInfoForMonth
        // marks the days once they arrive.
        showPlaybackCalendar();
        playbackCenter.searchRecordInfoCurMonth();
    }

    public void prevBtnAction(View sender) {
        loadDataForNextDay(false);
    }

    public void nextBtnAction(View sender) {
        loadDataForNextDay(true);
    }

    void loadDataForNextDay(boolean isNext) {
        // Moves the current day's base timestamp, in seconds, by one day of 86,400 seconds either
        // way, then formats the result as the new date.
        long delta;
        if (isNext) {
            delta = 60 * 60 * 24;
        } else {
            delta = -(60 * 60 * 24);
        }
        long willSearchTimestamp = playbackCenter.curDateBaseTimeInterval + delta;
        Date willSearchDate = new Date(willSearchTimestamp * 1000L);
        String strDate = DateUtil.parseDateToStr(willSearchDate, "yyyy-MM-dd");
        String strTime = DateUtil.parseDateToStr(willSearchDate, "HH:mm:ss");
        binding.tvDate.setText(strDate);
        boolean hasLoad = playbackCenter.hasLoadDataForDay(strDate);
        // An open stream is closed and paused without clearing frames, and all views go back to
        // status 0 while the new day loads.
        if (didOpenPlayback) {
            stopPlayback(false);
            pausePlayback(true);
            display_layout_ball.setPlaybackStatus(0);
            display_layout_gun.setPlaybackStatus(0);
            display_layout_gun2.setPlaybackStatus(0);
        }
        willPlaybackTime = -1L;
        LuLog.d(TAG, "willPlaybackTime " + willSearchTimestamp);

        // Cached days go straight to the ruler. Other days show a loader and are searched on a
        // background thread after a 1.5 second delay, and the result arrives through
        // didLoadRecordInfoForDay.
        if (hasLoad) {
            playbackCenter.setCurDateStr(strDate);
            List<LuCloudTimeInfoModel> records = playbackCenter.videoInfoDictM.get(strDate);
            mRulerView.setRecordInfoArr(records, (int)(willPlaybackTime - playbackCenter.curDateBaseTimeInterval));
        } else {
            mDialog.showLoad(m_context, null, 0, -1L, null);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(1500L);
                    } catch (InterruptedException e) {
                    }
                    playbackCenter.searchRecordInfoForDay(strDate);
                }
            }).start();
        }
    }

    @Override
    public void didSelectedControl(String identifier, boolean isSelected) {
        // Each control passes its current selection. Toggles act on the inverse, so a selected
        // listen, record or pause control turns off.
        switch (identifier) {
            case "g_listenIdentifier": {
                startListen(!isSelected);
            }break;
            case "g_speedIdentifier": {
                speedBtnAction();
            }break;
            case "g_recIdentifier": {
                startRecord(!isSelected);
            }break;
            case "g_pipeIdentifier": {
                pipeBtnAction();
            }break;
            case "g_snapIdentifier": {
                snapBtnAction();
            }break;
            case "g_exiFullscrenIdentifier": {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }break;
            case "g_pauseIdentifier": {
                pausePlayback(!isSelected);
            }break;
        }
    }

    @Override
    public void willEnterEditMode(boolean enterEditMode) {
        // Entering edit mode forces landscape, which applies the landscape layout through
        // onConfigurationChanged.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
    }

    @Override
    public void changeVideoQuality(int quality) {

    }

    @Override
    public void changeSplitValue(int splitValue) {

    }

    @Override
    public void longPressIdntifier(String displayIdentifier, boolean selected) {

    }

    @Override
    public void willStartPTZ(boolean start, int dir) {

    }

    @Override
    public void willShowNextDisplayGroup(boolean next) {

    }

    @Override
    public void digitZoomValueChanged(float value) {

    }

    @Override
    public float willDigitZoomin() {
        return 0;
    }

    @Override
    public float willDigitZoomout() {
        return 0;
    }

    @Override
    public float getZoomscale() {
        return 0;
    }

    @Override
    public void addChannelForDisplayView(LuDisplayView displayView, int channel) {

    }

    @Override
    public void beginScroll() {

    }

    @Override
    public void doubleTapOnDisplayView(LuDisplayView displayView) {
        // Double tap changes layouts only in landscape. Portrait has a single fixed arrangement.
        if (isLandscape == false)
        {
            return;
        }
        // From a single-view mode, a double tap restores the remembered three-view mode.
        if (gunballMode == hivideo_GunballMode_Ball || gunballMode == hivideo_GunballMode_Gun ||
                gunballMode == hivideo_GunballMode_Gun2) {
            gunballMode = lastGunballMode;
        }
        else
        {
            // From a three-view mode, the mode is remembered first, then the tapped view becomes
            // the single full view.
            lastGunballMode = gunballMode;
            if (displayView == display_layout_ball) {
                gunballMode = hivideo_GunballMode_Ball;
            } else if (displayView == display_layout_gun) {
                gunballMode = hivideo_GunballMode_Gun;
            }
            if (displayView == display_layout_gun2) {
                gunballMode = hivideo_GunballMode_Gun2;
            }
        }
        relayoutDisplayview();
    }

    @Override
    public void singleTapOnDisplayView(LuDisplayView displayView) {
        // In landscape a tap shows or hides the ruler and the landscape tool bar together. The bar
        // exists there because checkScreenOrigination creates it.
        if (isLandscape == true)
        {
            if (binding.rulerLayout.getVisibility() == View.VISIBLE)
            {
                binding.rulerLayout.setVisibility(View.GONE);
                mLandRightView.setVisibility(View.GONE);
            }
            else
            {
                binding.rulerLayout.setVisibility(View.VISIBLE);
                mLandRightView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void updatePlaybackTimestamp(long timestamp) {

    }

    /*****************************************录像日历选择*********************************************************/

    public CalendarView calendarView;
    /**
     * Month label and picked time text inside the calendar popup.
     */
    TextView cur_date_textview;
    private TextView time_select_date;
    private String selectTime;
    private PopupWindow calendarPopupWindow = null;
    /**
     * Date and time picked in the calendar. -1 means unset. They are filled on the first opening
     * and kept for later ones.
     */
    private int selectYear = -1;
    private int selectMonth = -1;
    private int selectDay = -1;
    int selectHour = -1;
    int selectMinute = -1;

    public void showPlaybackCalendar() {
        // The first opening seeds the date from curDateStr by fixed positions in "yyyy-MM-dd" (0–4
        // year, 5–7 month, 8–10 day) and seeds the time from the current clock.
        if (selectHour == -1 || selectMinute == -1) {
            LuLog.d(TAG, "curDateStr = " + playbackCenter.curDateStr);
            selectYear = Integer.parseInt(playbackCenter.curDateStr.substring(0, 4));
            selectMonth = Integer.parseInt(playbackCenter.curDateStr.substring(5, 7));
            selectDay = Integer.parseInt(playbackCenter.curDateStr.substring(8, 10));
            selectTime = DateUtil.parseDateToStr(new Date(System.currentTimeMillis()), "HH:mm");
            selectHour = Integer.parseInt(selectTime.substring(0, 2));
            selectMinute = Integer.parseInt(selectTime.substring(3, 5));
        }

        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.layout_remote_playback, null);
        cur_date_textview = (TextView) layout.findViewById(R.id.cur_date_textview);
        calendarView = (CalendarView) layout.findViewById(R.id.calendarview);

        String selectDate = playbackCenter.curDateStr;
        // The month label shows "yyyy-MM". The calendar is given a zero-based month, hence the
        // minus one.
        String dateStr = String.format(Locale.ENGLISH, "%s-%s", selectDate.substring(0, 4), selectDate.substring(5, 7));
        cur_date_textview.setText(dateStr);
        calendarView.setInitSelectedCalender(Integer.parseInt(selectDate.substring(0, 4)), Integer.parseInt(selectDate.substring(5, 7)) - 1, Integer.parseInt(selectDate.substring(8, 10)));
        calendarView.setUpdateCalendarInterface(new UpdateCalendarInterface() {
            @Override
            public void updateCalendar(int year, int month) {
                selectYear = year;
                selectMonth = month;
                LuLog.d(TAG, " update calendar year " + year + " month " + month);
                // Marks are cleared on each month change. A cached month is marked at once, while
                // an uncached one is fetched and marked later in didLoadRecordInfoForMonth.
                calendarView.mRecordTimeInfo.nDayBits.clear();
                String strMonth = String.format(Locale.ENGLISH, "%04d-%02d", year, month);
                boolean hasLoad = playbackCenter.hasLoadDataForMonth(strMonth);
                if (hasLoad == false) {
                    playbackCenter.searchRecordInfoForMonth(strMonth + "-01");
                }
                else {
                    //数据已获取，设置圆点
                    //判断哪天是1,代表该天有数据
                    String dateStr = playbackCenter.validDateDictM.get(strMonth);
                    // Each character flags one day: position i stands for day i+1. For example,
                    // "0110" marks days 2 and 3.
                    final int nNumberOfDays = dateStr.length();
                    for (int index=0; index < nNumberOfDays; index++) {
                        String flag = dateStr.substring(index, index + 1);
                        if ("1".equals(flag) == true) {
                            calendarView.mRecordTimeInfo.nDayBits.add(index + 1);
                        }
                    }
                    calendarView.mRecordTimeInfo.nYear = year;
                    calendarView.mRecordTimeInfo.nMonth = month;
                    calendarView.updateCalendar();
                }
            }

            @Override
            public void selectDay(final int year, final int month, final int day, boolean isRecord) {
                // Choosing a day only stores it. Nothing loads until the confirm button is
                // pressed.
                selectYear = year;
                selectMonth = month;
                selectDay = day;
                LuLog.d(TAG, "select year " + year + " month " + month + " day " + day + " isrecord " + isRecord);
            }
        });
        setCalendarUpListeners(layout);
        initTimePickerData(layout);

        calendarPopupWindow = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // A focusable popup with a background closes on outside touches. The dismiss listener then
        // drops the reference.
        calendarPopupWindow.setFocusable(true);
        // 实例化一个白色的ColorDrawable
        ColorDrawable dw = new ColorDrawable(0xFFFFFFFF);
        calendarPopupWindow.setBackgroundDrawable(dw);
        // 设置SelectPicPopupWindow弹出窗体动画效果
        calendarPopupWindow.setAnimationStyle(R.style.lu_popwindow_anim_style);
        // 显示窗口
        calendarPopupWindow.showAtLocation(binding.constraintLayout, Gravity.BOTTOM, 0, 0);
        calendarPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                calendarPopupWindow = null;
            }
        });
    }

    private void setCalendarUpListeners(View calendarView) {
        // The month and today buttons move the calendar and show the label text it returns.
        calendarView.findViewById(R.id.prev_month_imageview).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                cur_date_textview.setText(LuThreeChannelPlaybackActivity.this.calendarView.setPrevViewMonthItem());
            }
        });

        calendarView.findViewById(R.id.next_month_imageview).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                cur_date_textview.setText(LuThreeChannelPlaybackActivity.this.calendarView.setNextViewMonthItem());
            }
        });

        calendarView.findViewById(R.id.today_textview).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                cur_date_textview.setText(LuThreeChannelPlaybackActivity.this.calendarView.setTodayViewItem());
            }
        });

        calendarView.findViewById(R.id.cancel_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (calendarPopupWindow != null) {
                    calendarPopupWindow.dismiss();
                    calendarPopupWindow = null;
                }
            }
        });

        calendarView.findViewById(R.id.confirm_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds "yyyy-MM-dd" and "HH:mm:00" from the picked fields. Seconds are always
                // zero.
                String strDate = String.format(Locale.ENGLISH, "%04d-%02d-%02d", selectYear, selectMonth, selectDay);
                String strTime = String.format(Locale.ENGLISH, "%02d:%02d:00", selectHour, selectMinute);
                boolean hasLoad = playbackCenter.hasLoadDataForDay(strDate);
                // A running stream is closed without clearing frames before switching to the
                // chosen moment.
                if (didOpenPlayback) {
                    stopPlayback(false);
                    display_layout_ball.setPlaybackStatus(0);
                    display_layout_gun.setPlaybackStatus(0);
                    display_layout_gun2.setPlaybackStatus(0);
                }
                binding.tvDate.setText(strDate);
                Date dat = DateUtil.parseStrToDate(String.format(Locale.ENGLISH, "%s %s", strDate, strTime), "yyyy-MM-dd HH:mm:ss");
                // The chosen moment in epoch seconds becomes the pending start, so the ruler lands
                // there when the day's records arrive.
                willPlaybackTime = dat.getTime() / 1000L;
                LuLog.d(TAG, "willPlaybackTime " + willPlaybackTime);

                // Same cached-or-fetch path as loadDataForNextDay: a cached day sets the ruler
                // now, otherwise a delayed background search runs.
                if (hasLoad) {
                    playbackCenter.setCurDateStr(strDate);
                    List<LuCloudTimeInfoModel> records = playbackCenter.videoInfoDictM.get(strDate);
                    mRulerView.setRecordInfoArr(records,(int)(willPlaybackTime - playbackCenter.curDateBaseTimeInterval));
                } else {
                    mDialog.showLoad(m_context, null, 0, -1L, null);
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Thread.sleep(1500L);
                            } catch (InterruptedException e) {
                            }
                            playbackCenter.searchRecordInfoForDay(strDate);
                        }
                    }).start();
                }

                if (calendarPopupWindow != null) {
                    calendarPopupWindow.dismiss();
                    calendarPopupWindow = null;
                }
            }
        });

    }

    private void initTimePickerData(View calendarView) {
        time_select_date = (TextView)calendarView.findViewById(R.id.time_select_date);
        // Both wheels are cyclic and start at the stored hour and minute. Each change rewrites the
        // time label.
        selectTime = PowerDateUtils.getDateStr(selectHour, selectMinute);
        time_select_date.setText(selectTime);
        WheelView hour = (WheelView) calendarView.findViewById(R.id.hour);
        hour.setViewAdapter(new NumericWheelAdapter(0, 23));
        hour.setCyclic(true);
        hour.setLabel(getString(R.string.global_hour_simple));
        hour.setCurrentItem(selectHour);
        hour.addChangingListener(new OnWheelChangedListener() {

            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                selectHour = newValue - 1;
                selectTime = PowerDateUtils.getDateStr(selectHour, selectMinute);
                time_select_date.setText(selectTime);
            }
        });

        WheelView min = (WheelView) calendarView.findViewById(R.id.minute);
        min.setVisibility(View.VISIBLE);
        min.setViewAdapter(new NumericWheelAdapter(0, 59));
        min.setCyclic(true);
        min.setLabel(getString(R.string.global_minute_simple));
        min.setCurrentItem(selectMinute);
        min.addChangingListener(new OnWheelChangedListener() {

            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                selectMinute = newValue - 1;
                selectTime = PowerDateUtils.getDateStr(selectHour, selectMinute);
                time_select_date.setText(selectTime);
            }
        });

    }

    /*****************LuDataCenterInterface***************************************/

    @Override
    public void didReceiveNotificationForName(String notificationName, String sender, JSONObject payload) {
        // Playback opens on channel 0 only. When the device reports the start, channels 1 and 2
        // are inserted so all three views receive frames. stopPlayback removes these same two
        // channels.
        if (notificationName.equals("RET_PLAYBACK_START")) {
            LuLog.d(TAG, "--------------- 添加第二路流 ");
            DevicesManage.getInstance().playbackInsert(mCamModel.devId, 1); //添加第二路流
            DevicesManage.getInstance().playbackInsert(mCamModel.devId, 2); //添加第三路流
        }
        if (sender != null && sender.equals(mCamModel.devId)) {

        }
    }

    @Override
    public void didLoadRecordInfoForMonth(String datetime) {
        // Month results matter only while a calendar exists. A month with no flag string marks no
        // days.
        if (calendarView != null) {
            String dateStr = playbackCenter.validDateDictM.get(datetime.substring(0, 7));
            int nNumberOfDays = 0;
            if (dateStr != null) {
                nNumberOfDays = dateStr.length();
            }
            for (int index=0; index < nNumberOfDays; index++) {
                String flag = dateStr.substring(index, index + 1);
                if ("1".equals(flag) == true) {
                    calendarView.mRecordTimeInfo.nDayBits.add(index+1);
                }
            }
            // The calendar's year and month come from the request's "yyyy-MM" prefix, not from its
            // current page.
            calendarView.mRecordTimeInfo.nYear = Integer.parseInt(datetime.substring(0, 4));
            calendarView.mRecordTimeInfo.nMonth = Integer.parseInt(datetime.substring(5, 7));
            calendarView.updateCalendar();
        }
    }

    @Override
    public void didLoadRecordInfoForDay(String datetime) {
        String day = datetime;
        // The result arrives off the UI thread, so view updates are posted.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                doLoadRecordInfoForDay(day);
            }
        });
    }

    private void doLoadRecordInfoForDay(String strDate) {
        // Reads the records for curDateStr rather than for the date passed in.
        List<LuCloudTimeInfoModel> records = playbackCenter.videoInfoDictM.get(playbackCenter.curDateStr);
        // An empty day puts all views in status 4, and the ruler is still updated below.
        if (records == null || records.size() == 0) {
            //对于没有录像的，表明下到头即可
            display_layout_ball.setPlaybackStatus(4);
            display_layout_gun.setPlaybackStatus(4);
            display_layout_gun2.setPlaybackStatus(4);
        }
        LuLog.i(TAG, "didLoadRecordInfoForDay self.willPlaybackTime " + willPlaybackTime);
        // A pending start from onCreate or the calendar takes priority. It is converted to seconds
        // from the day's base and then cleared.
        if (willPlaybackTime > 0L) {
            mRulerView.setRecordInfoArr(records, (int)(willPlaybackTime - playbackCenter.curDateBaseTimeInterval));
            willPlaybackTime = -1L;
        }
        else {
            // With nothing pending, today is placed two minutes before the latest recorded end.
            // For example, a last segment ending 50,000 s after the base places the ruler at
            // 49,880. Any other day passes -1 to the ruler.
            String curDataStr = DateUtil.parseDateToStr(new Date(System.currentTimeMillis()), "yyyy-MM-dd");
            if (curDataStr.equals(strDate)) {
                //当前的日期录像,需要定位最后的位置
                //获取当前时间点距离00:00:00的秒数，获取最后播放的SECOND
                long curTimeStamp = System.currentTimeMillis() / 1000; //当前秒数
                //获取序列的最后数值
                List<LuCloudTimeInfoModel> list = playbackCenter.videoInfoDictM.get(playbackCenter.curDateStr);
                long maxPlayTime = 0L;
                if (list != null) {
                    for (LuCloudTimeInfoModel cloudTimeInfo : list) {
                        if (maxPlayTime < cloudTimeInfo.endTimeStamp) {
                            maxPlayTime = cloudTimeInfo.endTimeStamp;
                        }
                    }
                }
                // Without any segment end, the current time stands in as the latest end.
                if (maxPlayTime == 0)
                    maxPlayTime = curTimeStamp;
                long maxMinus = maxPlayTime - playbackCenter.curDateBaseTimeInterval; //减去当前基点的差值就是秒数
                maxMinus -= 60*2; //再减去2分钟
                mRulerView.setRecordInfoArr(records, (int)maxMinus);
            }
            else {
                mRulerView.setRecordInfoArr(records, -1);
            }
        }
        // Closes whichever loader the caller opened, whether from connecting, a day change or the
        // calendar.
        mDialog.close();
    }

    @Override
    public void updateScrollDirection(boolean toPast) {
        // Views show status 1 while scrolling backward and status 2 otherwise, until the scroll
        // ends.
        display_layout_ball.setPlaybackStatus(toPast ? 1 : 2);
        display_layout_gun.setPlaybackStatus(toPast ? 1 : 2);
        display_layout_gun2.setPlaybackStatus(toPast ? 1 : 2);
    }

    @Override
    public void didEndScrollWithSecond(int currentSeconds) {
        boolean hasData = false;
        long seekTime = 0L;
        LuLog.i(TAG, "定位到位置 " + currentSeconds);
        List<LuCloudTimeInfoModel> list = playbackCenter.videoInfoDictM.get(playbackCenter.curDateStr);
        long endTime = 0L;
        if (list != null) {
            for (LuCloudTimeInfoModel cloudTimeInfo : list) {
                // The first segment that covers the position is used, and the position is mapped
                // into its timestamps. For example, a segment starting at second 3600 with
                // timestamp T, scrolled to 3700, plays from T+100.
                if (cloudTimeInfo.startSecond <= currentSeconds && currentSeconds <= cloudTimeInfo.endSecond) {
                    hasData = true;
                    seekTime = cloudTimeInfo.startTimeStamp - cloudTimeInfo.startSecond + currentSeconds;
                    LuLog.i(TAG, String.format(Locale.ENGLISH, "(%d, %d) will play %d", cloudTimeInfo.startTimeStamp, cloudTimeInfo.endTimeStamp, seekTime));
                    break;
                }
            }

            // The latest end of all segments becomes the end time passed to playbackStart.
            for (LuCloudTimeInfoModel cloudTimeInfo : list) {
                if (endTime < cloudTimeInfo.endTimeStamp) {
                    endTime = cloudTimeInfo.endTimeStamp;
                }
            }
        }
        else {
            LuLog.i(TAG, String.format(Locale.ENGLISH, "没有该日期(%s)的数据", playbackCenter.curDateStr));
        }
        // A day with records but no covering segment seeks to base plus seconds. A position of
        // 86,400 or more wraps to 0, the start of the day.
        if (list != null && list.size() > 0) {
            if (hasData == false) {
                if (currentSeconds >= 60 * 60 * 24) {
                    currentSeconds = 0;
                }
                seekTime = playbackCenter.curDateBaseTimeInterval + currentSeconds;
            }
            String startTime = DateUtil.parseDateToStr(new Date(seekTime * 1000L), "yyyyMMdd HH:mm:ss");
            display_layout_ball.setPlaybackStatus(0);
            display_layout_gun.setPlaybackStatus(0);
            display_layout_gun2.setPlaybackStatus(0);

            // Resumes in case the day change paused the stream.
            pausePlayback(false);
            // The first scroll opens the stream for all channels with start and end times, and
            // later scrolls only seek. The saved listen setting may turn audio on at open.
            if (didOpenPlayback == false) {
                didOpenPlayback = true;
                String end = DateUtil.parseDateToStr(new Date(endTime* 1000L), "yyyyMMdd HH:mm:ss");
                LuLog.d(TAG, "........start play.... " + "starttime " + startTime + " endtime " + end);
                DevicesManage.getInstance().playbackStart(mCamModel.devId, 0, mCamModel.channelNum, "all",
                        startTime, end, null);
                if (LuDefaultSetting.getListenStateForDevice(m_context, null) == true) {
                    startListen(true);
                }
            } else {
                DevicesManage.getInstance().playbackSeek(mCamModel.devId, startTime);
            }
        } else {
            LuLog.i(TAG, "该位置没有数据。。。。");
        }
    }

    void showPwdErrorAlert() {
        // Asks for a new password with one text field, titled with the camera alias.
        List<LuDialog.IptInFo> iptList = new ArrayList<LuDialog.IptInFo>();
        iptList.add(new LuDialog.IptInFo(LuInputView.Type.LuInputViewType_text, getString(R.string.device_add_input_pwd_placehold), ""));
        mDialog.showIpt(m_context, this, LuDialogType_invalidPassword, mCamModel.camAlias,
                false, iptList);
    }

    @Override
    public void onLuDialogCommit(int dialogType) {
        if (dialogType == LuDialogType_invalidPassword) {
            // The password is trimmed before it is stored.
            final String pwd = ((String) mDialog.getIptStrs().get(0)).trim();
            // When logged in, the camera update runs in the background behind a loader. Otherwise
            // it runs inline. Both then restart the connect wait with connectCount at 1.
            if (LuDataCenter.getInstance().isLogined() == true) {
                new AsyncTask<Void, Void, Void>() {
                    @Override
                    protected void onPreExecute() {
                        super.onPreExecute();
                        LuThreeChannelPlaybackActivity.this.mDialog.showLoad(m_context, null, 0, -1L, null);
                    }

                    @Override
                    protected Void doInBackground(Void... voids) {
                        LuDataCenter.getInstance().updateCameraInfo(null, pwd, null, null, mCamModel.devId);
                        return null;
                    }

                    @Override
                    protected void onPostExecute(Void aVoid) {
                        super.onPostExecute(aVoid);
                        LuThreeChannelPlaybackActivity.this.mDialog.close();
                        bWaitOnline = true;
                        connectCount = 1;
                        if (mCamModel.isLiteosV2Device() == true) {

                            LuDataCenter.getInstance().connectDevice(mCamModel.devId);
                        }
                    }
                }.execute();
            } else {
                LuDataCenter.getInstance().updateCameraInfo(null, pwd, null, null, mCamModel.devId);
                mDialog.close();
                bWaitOnline = true;
                connectCount = 1;
                if (mCamModel.isLiteosV2Device() == true) {

                    LuDataCenter.getInstance().connectDevice(mCamModel.devId);
                }
            }
        }
    }

    @Override
    public void onLuDialogCancel(int dialogType) {
        // Cancelling the password prompt leaves the screen.
        if (dialogType == LuDialogType_invalidPassword) {
            mDialog.close();
            willReturnBack();
        }
    }

    class LuGlobalIntentReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Only the device-state action is registered, so a single case handles all traffic.
            switch (action) {
                case "LuDeviceStateUpdateIntentAction": {
                    String devid = intent.getStringExtra("devid");
                    LuCameraModel camModel = LuDataCenter.getInstance().camModelForDevID(devid);
                    if (camModel == null)
                        return;
                    // Broadcasts for other devices, or for this one when no wait is active, are
                    // ignored.
                    if (devid.equals(mCamModel.devId)) {
                        if (bWaitOnline == false) {
                            return;
                        }
                        int state = LuDeviceStateCenter.getInstance().stateForDevID(devid);
                        // For a LiteOS V2 device in state 2 the count goes from 1 to 2 and
                        // triggers one retry. The next state-2 report reaches 3 and shows the
                        // failure dialog, whose OK leaves the screen. Other devices just
                        // reconnect.
                        if (state == 2) {
                            // 设备离线
                            if (mCamModel.isLiteosV2Device()) {
                                connectCount++;
                                if (connectCount <= 2) {
                                    //还需要重连一次
                                    LuDataCenter.getInstance().connectDevice(mCamModel.devId);
                                } else {
                                    mDialog.close();
                                    LuUtils.showOnlyOKDialog(m_context, getString(R.string.global_tip), getString(R.string.device_add_connect_failed), new LuUtils.LuConfirmDialogInterface() {
                                        @Override
                                        public void didClickedOK() {
                                            willReturnBack();
                                        }

                                        @Override
                                        public void didClickedCancel() {

                                        }
                                    });
                                }
                            } else {
                                LuDataCenter.getInstance().reconnectDevice(devid);
                            }
                        } else if (state == 4 && mCamModel.isLiteosV2Device()) {
                            //提示密码错误
                            mDialog.close();
                            showPwdErrorAlert();
                        } else {
                            // Any other state ends the wait once the device is online. The loader
                            // is closed and playback starts through appearStartVideo, which runs
                            // once.
                            if (mCamModel != null && mCamModel.isOnline() == true) {
                                bWaitOnline = false;
                                try {
                                    mDialog.close();
                                } catch (Exception ex)
                                {}
                                appearStartVideo();
                            }
                        }
                    }
                }break;
            }
        }
    }
}
