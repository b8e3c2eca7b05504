/*
 * Plays back recorded video from one device in four display views at once (channels 0 to 3). It
 * adds a timeline ruler, day stepping, a calendar popup, audio listening, speed, pause, snapshots
 * and multi-channel recording. onCreate binds a playback center to channel 0 and the requested
 * datetime. When the screen appears with the device online, or after the broadcast receiver sees
 * it come online, startPlayback starts the views and asks the playback center for that day's
 * record list; the answer arrives through didLoadRecordInfoForDay, which positions the ruler. The
 * ruler's didEndScrollWithSecond opens playback for all channels on the first scroll and seeks
 * after that, and the RET_PLAYBACK_START notification inserts channels 1 to 3. willPlaybackTime,
 * didOpenPlayback, isListen, isRecording and gunballMode are shared by these callbacks, and
 * doBackAction tears everything down once, guarded by isDestroyed.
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
import com.jalvidor.mykj.databinding.ActivityFourChannelPlaybackBinding;
import com.smarx.notchlib.NotchScreenManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

/**
 * Acts as the callback target for the data center, both tool bars, all four display views, the
 * playback center and the ruler, so most public methods below are invoked by those objects rather
 * than by this class itself.
 */
public class LuFourChannelPlaybackActivity extends LuBasicActivity implements LuDataCenter.LuDataCenterInterface, hivideo_TwoChannelToolView.hivideo_TwoChannelToolViewCallback, LuDisplayView.LuDisplayViewCallback, LuPlaybackCenter.LuPlaybackCenterInterface , LuRecordControlRulerView.LuRecordControlRulerViewCallback, LuLandToolView.LuLandToolViewCallback{

    /**
     * Request code for the password input dialog; onLuDialogCommit and onLuDialogCancel compare
     * against it to recognise that dialog.
     */
    private static final int LuDialogType_invalidPassword = 110;
    /**
     * Message codes handled by handleMessage on the UI handler; startRecord(false) posts the
     * success code when a recording is stopped.
     */
    final static int g_save_video_failed_msg = 110;
    final static int g_save_video_succeed_msg = 111;

    //分屏模式
    public static final int hivideo_GunballMode_Ball_Gun_Gun2_Gun3 = 0;
    /**
     * Split modes. The quad value shows all four views; each other value shows one view at full
     * size in landscape. pipeBtnAction cycles through them in declared order, and
     * relayoutDisplayview and doubleTapOnDisplayView read them.
     */
    public static final int hivideo_GunballMode_Ball = 1;
    public static final int hivideo_GunballMode_Gun = 2;
    public static final int hivideo_GunballMode_Gun2 = 3;
    public static final int hivideo_GunballMode_Gun3 = 4;

    /**
     * Year-month label inside the calendar popup. It is rebound each time showPlaybackCalendar
     * inflates a new popup and is rewritten by the month navigation buttons.
     */
    TextView cur_date_textview;
    private ActivityFourChannelPlaybackBinding binding;

    /**
     * Portrait tool bar. Every change to the pause, listen, record or speed state is mirrored to
     * it and to the landscape side bar. The side bar is null-checked everywhere because it exists
     * only after the first switch to landscape.
     */
    hivideo_TwoChannelToolView mToolView;
    LuLandToolView mLandRightView = null;
    /**
     * Timeline ruler. Its scroll callbacks drive seeking, and its time text view supplies the
     * clock part of the timestamp sent on speed changes.
     */
    LuRecordControlRulerView mRulerView = null;

    /**
     * Camera looked up from the devid extra. Most methods dereference it without a null check.
     */
    public LuCameraModel mCamModel = null;
    private LuGlobalIntentReceiver mGlobalReceiver = null;
    /**
     * Set by doBackAction on its first run. After that, teardown is skipped and handleMessage
     * drops messages.
     */
    boolean isDestroyed;
    /**
     * True while waiting for the device to come online. The broadcast receiver acts on state
     * updates only while it is set.
     */
    boolean bWaitOnline = false;
    /**
     * Lets appearStartVideo start playback only once per activity instance, whichever of resume or
     * the online broadcast gets there first.
     */
    boolean needAutoStartVideo = true;
    private boolean isLandscape = false;
    /**
     * Set by startRecord(true) and cleared only by the MP4 conversion callbacks; stopping a
     * recording does not clear it.
     */
    boolean isRecording = false;
    /**
     * Whether audio decoding is wanted. pausePlayback closes and reopens decoding without touching
     * this flag, so listening resumes after a pause.
     */
    boolean isListen = false;
    //是否忽略OnStop事件
    private boolean ignoreOnStopEvent = false;
    /**
     * Pending ruler position as epoch seconds, or -1 for none. onCreate sets it 30 seconds before
     * the requested time: a request parsed as T seconds gives T-30. The confirm button sets the
     * exact selected time. doLoadRecordInfoForDay uses it once and then resets it to -1.
     */
    long willPlaybackTime = -1;
    private Calendar m_calendar = Calendar.getInstance();
    /**
     * False until the first ruler scroll opens playback. It chooses between playbackStart and
     * playbackSeek, and stopPlayback resets it so the next scroll starts playback afresh.
     */
    boolean didOpenPlayback = false;
    /**
     * Connection attempts for devices whose isLiteosV2Device is true. It starts at 1 on each wait,
     * and the receiver allows one retry before giving up.
     */
    int connectCount = 0;

    boolean isFromLiveview = false;

    /**
     * Current split mode. In portrait it is always forced back to the quad value.
     */
    int gunballMode = hivideo_GunballMode_Ball_Gun_Gun2_Gun3;
    /**
     * Mode restored by a double tap in single view. It is assigned only while gunballMode is the
     * quad value, so a double tap always returns to quad.
     */
    int lastGunballMode = hivideo_GunballMode_Ball_Gun_Gun2_Gun3;

    /**
     * Calendar inside the popup. It stays non-null after the popup closes, so a late month result
     * still updates the old instance.
     */
    public CalendarView calendarView;

    /**
     * Reads the devid, isFromLiveview and playbacktime extras. When no playback time is given, it
     * falls back to the current time formatted as yyyy-MM-dd HH:mm:ss. The playback center is
     * created and bound to channel 0 before setupSubviews runs, because setupSubviews reads its
     * curDateStr for the date label. Notifications and channel adding on connect views are
     * switched off globally while this screen is up.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LuBasicApplication.g_enableNotification = false;
        Intent intent = getIntent();
        String devid = intent.getStringExtra("devid");
        mCamModel = LuDataCenter.getInstance().camModelForDevID(devid);
        isFromLiveview = intent.getBooleanExtra("isFromLiveview", false);

        // Only the matching OEM build shows the playback title; every other build gets an empty
        // title.
        if (LuUtils.g_current_oem == LuUtils.g_oem_jalvidor) {
            applayCustomActionBar(getString(R.string.device_playback));
        } else {
            applayCustomActionBar("");
        }
        ((LuActionBar)mActionBar).setNormalRightBtnSrc(R.mipmap.two_ch_fullscreen);

        NotchScreenManager.getInstance().setDisplayInNotch(this);
        translucentStatusBar(true);
        ((LuActionBar)mActionBar).setTitleColor(ContextCompat.getColor(m_context, R.color.colorWhite));

        LuConnectView.g_bEnableAddChannel = false;

        defaultPlaybackDatetime = intent.getStringExtra("playbacktime");
        if (defaultPlaybackDatetime == null) {
            defaultPlaybackDatetime = DateUtil.parseDateToStr(new Date(System.currentTimeMillis()), "yyyy-MM-dd HH:mm:ss");
        }
        // The playback center fetches record lists per day and per month. It reports back through
        // didLoadRecordInfoForDay and didLoadRecordInfoForMonth below, and it is the binding whose
        // device and channel stopPlayback closes.
        playbackCenter = new LuPlaybackCenter(m_context);
        playbackCenter.setBindInfo(new LuDisplayBindingInfo(mCamModel, 0));
        playbackCenter.setCurDatetimeStr(defaultPlaybackDatetime);
        playbackCenter.setInterface(this);

        //提前30秒 用于定位的时间
        willPlaybackTime = DateUtil.parseStrToDate(defaultPlaybackDatetime, "yyyy-MM-dd HH:mm:ss").getTime() / 1000 - 30;

        m_calendar.setTimeInMillis(System.currentTimeMillis());
        setupSubviews();

        // 3. 接收设备更新通知
        mGlobalReceiver = new LuGlobalIntentReceiver();
        // Listens for device state broadcasts, so a device that is offline on first appearance can
        // still start playback once it connects. On O and later the overload with the exported
        // flag is used.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("LuDeviceStateUpdateIntentAction");
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            m_context.registerReceiver(mGlobalReceiver, intentFilter, Context.RECEIVER_EXPORTED);
        } else {
            m_context.registerReceiver(mGlobalReceiver, intentFilter);
        }
        // The activity can start already in landscape, with no configuration change to trigger
        // onConfigurationChanged, so the landscape layout is also applied here.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            checkScreenOrigination(true);
        }
    }

    @Override
    protected int getContentView() {
        return (R.layout.activity_two_channel_playback);
    }

    /**
     * binding is assigned only here. Every binding access in this class depends on the base class
     * calling this method before onCreate's body uses the views.
     */
    @Override
    protected ViewBinding getViewBinding() {
        binding = ActivityFourChannelPlaybackBinding.inflate(getLayoutInflater());
        return binding;
    }

    /**
     * doViewAppear reads mIsFirstAppear before it is cleared, so its first-appearance branch runs
     * only on the first resume.
     */
    @Override
    protected void onResume() {
        super.onResume();
        doViewAppear();
        if (mIsFirstAppear) {
            mIsFirstAppear = false;
        }
    }

    /**
     * Leaving the foreground tears the screen down through willReturnBack. The exception is when
     * ignoreOnStopEvent is set; then the flag is consumed and playback is left running.
     */
    @Override
    protected void onPause() {
        super.onPause();
        LuLog.e(TAG, "onpause.....");
        if (this.ignoreOnStopEvent) {
            this.ignoreOnStopEvent = false;
        } else {
            this.willReturnBack();
        }
    }

    /**
     * doBackAction normally has already unregistered the receiver and nulled the field. The null
     * check and the swallowed exception cover the cases where it has not, or where unregistering
     * fails.
     */
    @Override
    protected void onDestroy() {
        if (mGlobalReceiver != null) {
            try {
                m_context.unregisterReceiver(mGlobalReceiver);
                mGlobalReceiver = null;
            } catch (Exception e) {
            }
        }
        // Lets the playback center drop its own receivers. This runs even when doBackAction never
        // ran.
        playbackCenter.removeReceivers();
        super.onDestroy();
    }

    /**
     * Runs this screen's teardown before the base class handles the return, so streams are closed
     * first.
     */
    @Override
    public void willReturnBack() {
        doBackAction();
        super.willReturnBack();
    }

    /**
     * One-shot teardown guarded by isDestroyed, so the calls from onPause, the password cancel and
     * the connect-failure dialog all act once. It detaches from the data center and drops the
     * receiver, stops any recording, then stops playback and clears the views. Recording is
     * stopped before the streams close.
     */
    void doBackAction() {
        if (isDestroyed) {
            return;
        }
        isDestroyed = true;
        LuDataCenter.getInstance().setInterface(null);
        try {
            m_context.unregisterReceiver(mGlobalReceiver);
        } catch (Exception e) {
        }
        mGlobalReceiver = null;

        if (isRecording) {
            startRecord(false);
        }
        stopPlayback(true);

        // Disconnects only when this screen was not opened from live view and the device is a
        // LiteOS-V2 device.
        if (!isFromLiveview && mCamModel.isLiteosV2Device()) {
            LuDataCenter.getInstance().disConnectDevice(mCamModel.devId);
        }
    }

    /**
     * Display views for channels 0 to 3 (ball, gun, gun2, gun3). All four are bound to the same
     * camera, each with its own channel index, and handlers apply the same calls to them in this
     * order.
     */
    LuDisplayView display_layout_ball, display_layout_gun, display_layout_gun2,display_layout_gun3;
    /**
     * Adds the four display views to their cards and the ruler to ruler_layout, wires the date
     * label and the previous and next day buttons, and adds the portrait tool bar. The ruler gets
     * the tv_ruler_time text view, which speedBtnAction later reads back.
     */
    @Override
    public void setupSubviews() {
        display_layout_ball = new LuDisplayView(m_context, true);
        binding.cardBall.addView(display_layout_ball);
        display_layout_ball.setBindingInfo(new LuDisplayBindingInfo(mCamModel, 0));

        display_layout_gun = new LuDisplayView(m_context, true);
        binding.cardGun.addView(display_layout_gun);
        display_layout_gun.setBindingInfo(new LuDisplayBindingInfo(mCamModel, 1));

        display_layout_gun2 = new LuDisplayView(m_context, true);
        binding.cardGun2.addView(display_layout_gun2);
        display_layout_gun2.setBindingInfo(new LuDisplayBindingInfo(mCamModel, 2));

        display_layout_gun3 = new LuDisplayView(m_context, true);
        binding.cardGun3.addView(display_layout_gun3);
        display_layout_gun3.setBindingInfo(new LuDisplayBindingInfo(mCamModel, 3));

        display_layout_ball.setInterface(this);
        display_layout_gun.setInterface(this);
        display_layout_gun2.setInterface(this);
        display_layout_gun3.setInterface(this);

        mRulerView = new LuRecordControlRulerView(m_context,(TextView)this.findViewById(R.id.tv_ruler_time));
        mRulerView.setInterface(this);
        binding.rulerLayout.addView(mRulerView);

        // Shows the playback center's current day. loadDataForNextDay and the calendar confirm
        // button later rewrite this label.
        binding.tvDate.setText(playbackCenter.curDateStr);
        binding.tvDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dateBtnAction(view);
            }
        });
        this.findViewById(R.id.btn_prev).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                prevBtnAction(view);
            }
        });
        this.findViewById(R.id.btn_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                nextBtnAction(view);
            }
        });
        addToolView();
    }

    /**
     * Both orientations go through checkScreenOrigination, which ends with a relayout of the
     * cards.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            checkScreenOrigination(true);
        } else {
            checkScreenOrigination(false);
        }

    }

    /**
     * Switches window flags, the action bar and the portrait-only rows for the given orientation,
     * stores it in isLandscape, then relays the cards out.
     */
    public void checkScreenOrigination(boolean isLandscape){//判断是否横屏旋转屏幕
        if(!isLandscape){
            LuLog.d(TAG, "default is landscape false");
            this.isLandscape = false;
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            hideActionBar(false);
            findViewById(R.id.ll_navigation).setVisibility(View.VISIBLE);
            binding.llTool.setVisibility(View.VISIBLE);
            findViewById(R.id.rl_date).setVisibility(View.VISIBLE);
            if(mLandRightView != null)
                mLandRightView.setVisibility(View.GONE);
        } else {
            LuLog.d(TAG, "default is landscape true");
            this.isLandscape = true;
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            hideActionBar(true);
            findViewById(R.id.ll_navigation).setVisibility(View.GONE);
            binding.llTool.setVisibility(View.GONE);
            findViewById(R.id.rl_date).setVisibility(View.GONE);

            // The side bar is created on the first switch to landscape. On return to portrait it
            // is only hidden, not removed.
            if(mLandRightView == null)
                addLandToolView();
            mLandRightView.setVisibility(View.VISIBLE);
        }
        // Runs last, so the layout sees the isLandscape value just stored.
        relayoutDisplayview();
    }

    /**
     * Rebuilt on every relayout from the current constraint layout.
     */
    ConstraintUtil constraintUtil;
    /**
     * Rebuilds the card and ruler constraints from isLandscape and gunballMode. Each card's
     * constraints are cleared before new ones are set, so nothing from the previous mode carries
     * over.
     */
    public void relayoutDisplayview() {
        constraintUtil = new ConstraintUtil(binding.constraintLayout);
        ConstraintUtil.ConstraintBegin constraintBegin = constraintUtil.begin();
        if (isLandscape) {
            // In quad mode each card is pinned to one corner of the layout, split by the vertical
            // and horizontal guidelines, with a one-step margin on the inner edges.
            if (gunballMode == hivideo_GunballMode_Ball_Gun_Gun2_Gun3) {
                //四个画面按田字格排列
                constraintBegin.clear(R.id.card_ball);
                constraintBegin.Start_toStartOf(R.id.card_ball, R.id.constraintLayout);
                constraintBegin.Top_toTopOf(R.id.card_ball, R.id.constraintLayout);
                constraintBegin.End_toStartOf(R.id.card_ball, R.id.guideline_vertical);
                constraintBegin.Bottom_toTopOf(R.id.card_ball, R.id.guideline_horizontal);
                constraintBegin.setMarginEnd(R.id.card_ball, (int) getResources().getDimension(R.dimen.general_margin_1));
                constraintBegin.setMarginBottom(R.id.card_ball, (int) getResources().getDimension(R.dimen.general_margin_1));

                constraintBegin.clear(R.id.card_gun);
                constraintBegin.End_toEndOf(R.id.card_gun, R.id.constraintLayout);
                constraintBegin.Top_toTopOf(R.id.card_gun, R.id.constraintLayout);
                constraintBegin.Start_toEndOf(R.id.card_gun, R.id.guideline_vertical);
                constraintBegin.Bottom_toTopOf(R.id.card_gun, R.id.guideline_horizontal);
                constraintBegin.setMarginStart(R.id.card_gun, (int) getResources().getDimension(R.dimen.general_margin_1));
                constraintBegin.setMarginBottom(R.id.card_gun, (int) getResources().getDimension(R.dimen.general_margin_1));

                constraintBegin.clear(R.id.card_gun2);
                constraintBegin.Start_toStartOf(R.id.card_gun2, R.id.constraintLayout);
                constraintBegin.Top_toBottomOf(R.id.card_gun2, R.id.guideline_horizontal);
                constraintBegin.End_toStartOf(R.id.card_gun2, R.id.guideline_vertical);
                constraintBegin.Bottom_toBottomOf(R.id.card_gun2, R.id.constraintLayout);
                constraintBegin.setMarginTop(R.id.card_gun2, (int) getResources().getDimension(R.dimen.general_margin_1));
                constraintBegin.setMarginEnd(R.id.card_gun2, (int) getResources().getDimension(R.dimen.general_margin_1));

                constraintBegin.clear(R.id.card_gun3);
                constraintBegin.End_toEndOf(R.id.card_gun3, R.id.constraintLayout);
                constraintBegin.Top_toBottomOf(R.id.card_gun3, R.id.guideline_horizontal);
                constraintBegin.Start_toEndOf(R.id.card_gun3, R.id.guideline_vertical);
                constraintBegin.Bottom_toBottomOf(R.id.card_gun3, R.id.constraintLayout);
                constraintBegin.setMarginTop(R.id.card_gun3, (int) getResources().getDimension(R.dimen.general_margin_1));
                constraintBegin.setMarginStart(R.id.card_gun3, (int) getResources().getDimension(R.dimen.general_margin_1));
                constraintBegin.commit();
            } else if (gunballMode == hivideo_GunballMode_Ball) {
                constraintBegin.clear(R.id.card_ball);
                constraintBegin.Start_toStartOf(R.id.card_ball, R.id.constraintLayout);
                constraintBegin.Top_toTopOf(R.id.card_ball, R.id.constraintLayout);
                constraintBegin.End_toEndOf(R.id.card_ball, R.id.constraintLayout);
                constraintBegin.Bottom_toBottomOf(R.id.card_ball, R.id.constraintLayout);

                constraintBegin.clear(R.id.card_gun);
                constraintBegin.End_toEndOf(R.id.card_gun, R.id.constraintLayout);
                constraintBegin.Start_toStartOf(R.id.card_gun, R.id.constraintLayout);
                constraintBegin.Top_toBottomOf(R.id.card_gun, R.id.card_ball);
                constraintBegin.setHeight(R.id.card_gun, 0);
                constraintBegin.setMarginTop(R.id.card_gun, (int) getResources().getDimension(R.dimen.general_margin_15));

                constraintBegin.clear(R.id.card_gun2);
                constraintBegin.End_toEndOf(R.id.card_gun2, R.id.constraintLayout);
                constraintBegin.Start_toStartOf(R.id.card_gun2, R.id.constraintLayout);
                constraintBegin.Top_toBottomOf(R.id.card_gun2, R.id.card_gun);
                constraintBegin.setHeight(R.id.card_gun2, 0);
                constraintBegin.setMarginTop(R.id.card_gun2, (int) getResources().getDimension(R.dimen.general_margin_15));

                constraintBegin.clear(R.id.card_gun3);
                constraintBegin.End_toEndOf(R.id.card_gun3, R.id.constraintLayout);
                constraintBegin.Start_toStartOf(R.id.card_gun3, R.id.constraintLayout);
                constraintBegin.Top_toBottomOf(R.id.card_gun3, R.id.card_gun2);
                constraintBegin.setHeight(R.id.card_gun3, 0);
                constraintBegin.setMarginTop(R.id.card_gun3, (int) getResources().getDimension(R.dimen.general_margin_15));
                constraintBegin.commit();
            } else if (gunballMode == hivideo_GunballMode_Gun) {
                constraintBegin.clear(R.id.card_gun);
                constraintBegin.Start_toStartOf(R.id.card_gun, R.id.constraintLayout);
                constraintBegin.Top_toTopOf(R.id.card_gun, R.id.constraintLayout);
                constraintBegin.End_toEndOf(R.id.card_gun, R.id.constraintLayout);
                constraintBegin.Bottom_toBottomOf(R.id.card_gun, R.id.constraintLayout);

                constraintBegin.clear(R.id.card_ball);
                constraintBegin.End_toEndOf(R.id.card_ball, R.id.constraintLayout);
                constraintBegin.Start_toStartOf(R.id.card_ball, R.id.constraintLayout);
                constraintBegin.Top_toBottomOf(R.id.card_ball, R.id.card_gun);
                constraintBegin.setHeight(R.id.card_ball, 0);
                constraintBegin.setMarginTop(R.id.card_ball, (int) getResources().getDimension(R.dimen.general_margin_15));

                constraintBegin.clear(R.id.card_gun2);
                constraintBegin.End_toEndOf(R.id.card_gun2, R.id.constraintLayout);
                constraintBegin.Start_toStartOf(R.id.card_gun2, R.id.constraintLayout);
                constraintBegin.Top_toBottomOf(R.id.card_gun2, R.id.card_gun);
                constraintBegin.setHeight(R.id.card_gun2, 0);
                constraintBegin.setMarginTop(R.id.card_gun2, (int) getResources().getDimension(R.dimen.general_margin_15));

                constraintBegin.clear(R.id.card_gun3);
                constraintBegin.End_toEndOf(R.id.card_gun3, R.id.constraintLayout);
                constraintBegin.Start_toStartOf(R.id.card_gun3, R.id.constraintLayout);
                constraintBegin.Top_toBottomOf(R.id.card_gun3, R.id.card_gun2);
                constraintBegin.setHeight(R.id.card_gun3, 0);
                constraintBegin.setMarginTop(R.id.card_gun3, (int) getResources().getDimension(R.dimen.general_margin_15));
                constraintBegin.commit();
            } else if (gunballMode == hivideo_GunballMode_Gun2) {
                constraintBegin.clear(R.id.card_gun2);
                constraintBegin.Start_toStartOf(R.id.card_gun2, R.id.constraintLayout);
                constraintBegin.Top_toTopOf(R.id.card_gun2, R.id.constraintLayout);
                constraintBegin.End_toEndOf(R.id.card_gun2, R.id.constraintLayout);
                constraintBegin.Bottom_toBottomOf(R.id.card_gun2, R.id.constraintLayout);

                constraintBegin.clear(R.id.card_ball);
                constraintBegin.End_toEndOf(R.id.card_ball, R.id.constraintLayout);
                constraintBegin.Start_toStartOf(R.id.card_ball, R.id.constraintLayout);
                constraintBegin.Top_toBottomOf(R.id.card_ball, R.id.card_gun2);
                constraintBegin.setHeight(R.id.card_ball, 0);
                constraintBegin.setMarginTop(R.id.card_ball, (int) getResources().getDimension(R.dimen.general_margin_15));

                constraintBegin.clear(R.id.card_gun);
                constraintBegin.End_toEndOf(R.id.card_gun, R.id.constraintLayout);
                constraintBegin.Start_toStartOf(R.id.card_gun, R.id.constraintLayout);
                constraintBegin.Top_toBottomOf(R.id.card_gun, R.id.card_gun2);
                constraintBegin.setHeight(R.id.card_gun, 0);
                constraintBegin.setMarginTop(R.id.card_gun, (int) getResources().getDimension(R.dimen.general_margin_15));

                constraintBegin.clear(R.id.card_gun3);
                constraintBegin.End_toEndOf(R.id.card_gun3, R.id.constraintLayout);
                constraintBegin.Start_toStartOf(R.id.card_gun3, R.id.constraintLayout);
                constraintBegin.Top_toBottomOf(R.id.card_gun3, R.id.card_gun2);
                constraintBegin.setHeight(R.id.card_gun3, 0);
                constraintBegin.setMarginTop(R.id.card_gun3, (int) getResources().getDimension(R.dimen.general_margin_15));
                constraintBegin.commit();
            } else if (gunballMode == hivideo_GunballMode_Gun3) {
                constraintBegin.clear(R.id.card_gun3);
                constraintBegin.Start_toStartOf(R.id.card_gun3, R.id.constraintLayout);
                constraintBegin.Top_toTopOf(R.id.card_gun3, R.id.constraintLayout);
                constraintBegin.End_toEndOf(R.id.card_gun3, R.id.constraintLayout);
                constraintBegin.Bottom_toBottomOf(R.id.card_gun3, R.id.constraintLayout);

                constraintBegin.clear(R.id.card_ball);
                constraintBegin.End_toEndOf(R.id.card_ball, R.id.constraintLayout);
                constraintBegin.Start_toStartOf(R.id.card_ball, R.id.constraintLayout);
                constraintBegin.Top_toBottomOf(R.id.card_ball, R.id.card_gun3);
                constraintBegin.setHeight(R.id.card_ball, 0);
                constraintBegin.setMarginTop(R.id.card_ball, (int) getResources().getDimension(R.dimen.general_margin_15));

                constraintBegin.clear(R.id.card_gun);
                constraintBegin.End_toEndOf(R.id.card_gun, R.id.constraintLayout);
                constraintBegin.Start_toStartOf(R.id.card_gun, R.id.constraintLayout);
                constraintBegin.Top_toBottomOf(R.id.card_gun, R.id.card_gun3);
                constraintBegin.setHeight(R.id.card_gun, 0);
                constraintBegin.setMarginTop(R.id.card_gun, (int) getResources().getDimension(R.dimen.general_margin_15));

                constraintBegin.clear(R.id.card_gun2);
                constraintBegin.End_toEndOf(R.id.card_gun2, R.id.constraintLayout);
                constraintBegin.Start_toStartOf(R.id.card_gun2, R.id.constraintLayout);
                constraintBegin.Top_toBottomOf(R.id.card_gun2, R.id.card_gun3);
                constraintBegin.setHeight(R.id.card_gun2, 0);
                constraintBegin.setMarginTop(R.id.card_gun2, (int) getResources().getDimension(R.dimen.general_margin_15));
                constraintBegin.commit();
            }
            // The ruler is pinned to the bottom edge over the cards at a fixed height, and is
            // committed after the card constraints.
            constraintBegin.clear(R.id.ruler_layout);
            constraintBegin.Bottom_toBottomOf(R.id.ruler_layout, R.id.constraintLayout);
            constraintBegin.Start_toStartOf(R.id.ruler_layout, R.id.constraintLayout);
            constraintBegin.End_toEndOf(R.id.ruler_layout, R.id.constraintLayout);
            constraintBegin.setHeight(R.id.ruler_layout, (int) getResources().getDimension(R.dimen.general_margin_60));
            constraintBegin.commit();
        } else {
            // Portrait always uses the quad layout and resets gunballMode, so a single mode picked
            // in landscape is lost on rotating back.
            gunballMode = hivideo_GunballMode_Ball_Gun_Gun2_Gun3;
            //纵向显示
            constraintBegin.clear(R.id.card_ball);
            // Left-column cards get a 16:9 height from their width. Right-column cards copy the
            // top and bottom of their left neighbour, so all four cards end up the same height.
            constraintBegin.Start_toStartOf(R.id.card_ball, R.id.constraintLayout);
            constraintBegin.Top_toTopOf(R.id.card_ball, R.id.constraintLayout);
            constraintBegin.End_toStartOf(R.id.card_ball, R.id.guideline_vertical);
            constraintBegin.setDimensionRatio(R.id.card_ball, "h,16:9");
            constraintBegin.setMarginTop(R.id.card_ball, (int) getResources().getDimension(R.dimen.general_margin_8));
            constraintBegin.setMarginEnd(R.id.card_ball, (int) getResources().getDimension(R.dimen.general_margin_1));

            constraintBegin.clear(R.id.card_gun);
            constraintBegin.End_toEndOf(R.id.card_gun, R.id.constraintLayout);
            constraintBegin.Top_toTopOf(R.id.card_gun, R.id.card_ball);
            constraintBegin.Start_toEndOf(R.id.card_gun, R.id.guideline_vertical);
            constraintBegin.Bottom_toBottomOf(R.id.card_gun, R.id.card_ball);
            constraintBegin.setMarginStart(R.id.card_gun, (int) getResources().getDimension(R.dimen.general_margin_1));

            constraintBegin.clear(R.id.card_gun2);
            constraintBegin.Start_toStartOf(R.id.card_gun2, R.id.card_ball);
            constraintBegin.Top_toBottomOf(R.id.card_gun2, R.id.card_ball);
            constraintBegin.End_toEndOf(R.id.card_gun2, R.id.card_ball);
            constraintBegin.setDimensionRatio(R.id.card_gun2, "h,16:9");
            constraintBegin.setMarginTop(R.id.card_gun2, (int) getResources().getDimension(R.dimen.general_margin_2));

            constraintBegin.clear(R.id.card_gun3);
            constraintBegin.End_toEndOf(R.id.card_gun3, R.id.card_gun);
            constraintBegin.Start_toStartOf(R.id.card_gun3, R.id.card_gun);
            constraintBegin.Top_toTopOf(R.id.card_gun3, R.id.card_gun2);
            constraintBegin.Bottom_toBottomOf(R.id.card_gun3, R.id.card_gun2);

            // In portrait the ruler sits under the date row instead of overlaying the video.
            constraintBegin.clear(R.id.ruler_layout);
            constraintBegin.Top_toBottomOf(R.id.ruler_layout, R.id.rl_date);
            constraintBegin.setHeight(R.id.ruler_layout, (int) getResources().getDimension(R.dimen.general_margin_60));
            constraintBegin.commit();
        }
    }

    /**
     * Creates the portrait tool bar, fills the llTool container, and routes its control taps to
     * didSelectedControl.
     */
    private void addToolView() {
        mToolView = new hivideo_TwoChannelToolView(m_context, 2);
        mToolView.setId(R.id.two_channel_tool);
        mToolView.setInterface(this);
        RelativeLayout.LayoutParams toolViewParam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mToolView.setLayoutParams(toolViewParam);
        binding.llTool.addView(mToolView);
    }

    /**
     * Builds the landscape side bar, pinned to the layout's end edge and centred vertically, with
     * width and end margin taken from dimensions. Listen and record highlights are copied from the
     * current flags, because the bar may be created after either was switched on.
     */
    private void addLandToolView() {
        mLandRightView = new LuLandToolView(m_context, 0);
        mLandRightView.setId(R.id.land_right_view);
        mLandRightView.showPipeBtn(true);
        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams((int)getResources().getDimension(R.dimen.general_margin_50), ConstraintLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMarginEnd((int)getResources().getDimension(R.dimen.general_margin_30));
        layoutParams.topToTop = R.id.constraintLayout;
        layoutParams.bottomToBottom = R.id.constraintLayout;
        layoutParams.endToEnd = R.id.constraintLayout;
        mLandRightView.setLayoutDirection(binding.constraintLayout.getLayoutDirection());
        mLandRightView.setLayoutParams(layoutParams);
        mLandRightView.setInterface(this);
        binding.constraintLayout.addView(mLandRightView);
        if (isListen) {
            mLandRightView.selectController("g_listenIdentifier");
        } else {
            mLandRightView.deSelectController("g_listenIdentifier");
        }
        if (isRecording) {
            mLandRightView.selectController("g_recIdentifier");
        } else {
            mLandRightView.deSelectController("g_recIdentifier");
        }
        // Puts the side bar into playback mode and hides its speed control.
        mLandRightView.setPlaybackMode(true);
        mLandRightView.hideSpeed();
    }

    /**
     * On first appearance an online device starts at once. An offline one shows the connecting
     * dialog and arms bWaitOnline, and playback then starts from the broadcast receiver once the
     * device reports online. Later appearances call appearStartVideo, which does nothing after the
     * first start.
     */
    private void doViewAppear() {
        if (mIsFirstAppear) {
            if (mCamModel.isOnline()) {
                appearStartVideo();
            } else {
                mDialog.showLoad(m_context, null, 0, -1, getString(R.string.global_connecting));
                bWaitOnline = true;
                connectCount = 1;
                if(mCamModel.isLiteosV2Device())
                    LuDataCenter.getInstance().connectDevice(mCamModel.devId);
            }
        } else {
            appearStartVideo();
        }
    }

    /**
     * Registers this activity with the data center and starts playback on a new thread.
     * needAutoStartVideo makes every later call, from a resume or a second online broadcast, a
     * no-op.
     */
    private void appearStartVideo() {
        if (needAutoStartVideo) {
            needAutoStartVideo = false;
            LuDataCenter.getInstance().setInterface(this);

            new Thread(new Runnable() {
                public void run() {
                    startPlayback();
                }
            }).start();
        }
    }

    /**
     * Runs off the UI thread. It resumes and plays all four views, marks them with status 0 and
     * resets the speed display to 1. It does not open the device playback; that waits for the
     * first ruler scroll after the record list loads.
     */
    void startPlayback() {
        display_layout_ball.resumeVideo();
        display_layout_ball.playVideo();
        display_layout_ball.setPlaybackStatus(0);

        display_layout_gun.resumeVideo();
        display_layout_gun.playVideo();
        display_layout_gun.setPlaybackStatus(0);

        display_layout_gun2.resumeVideo();
        display_layout_gun2.playVideo();
        display_layout_gun2.setPlaybackStatus(0);

        display_layout_gun3.resumeVideo();
        display_layout_gun3.playVideo();
        display_layout_gun3.setPlaybackStatus(0);

        _playbackSpeed = 1;
        mToolView.setPlaybackSpeed(_playbackSpeed);
        if (mLandRightView != null) {
            mLandRightView.setPlaybackSpeed(_playbackSpeed);
        }

        // Searches the record list for curDateStr, or for today when that is null, on yet another
        // thread. The result arrives through didLoadRecordInfoForDay.
        new Thread(new Runnable() {
            public void run() {
                if (playbackCenter.curDateStr != null) {
                    playbackCenter.searchRecordInfoForDay(playbackCenter.curDateStr);
                } else {
                    playbackCenter.searchRecordInfoToday();
                }
            }
        }).start();
    }



    /**
     * Stops listening, removes the three extra playback streams (channels 1 to 3) inserted after
     * RET_PLAYBACK_START, and closes the playback for the playback center's bound device and
     * channel. With bClearVideo false the last frames stay on screen; day and calendar changes
     * rely on that. Resetting didOpenPlayback makes the next ruler scroll call playbackStart
     * instead of playbackSeek.
     */
    void stopPlayback(boolean bClearVideo) {
        if (isListen) {
            startListen(false);
        }

        DevicesManage.getInstance().playbackRemove(mCamModel.devId, 1);
        DevicesManage.getInstance().playbackRemove(mCamModel.devId, 2);
        DevicesManage.getInstance().playbackRemove(mCamModel.devId, 3);

        DevicesManage.getInstance().playbackClose(playbackCenter.bindInfo.camModel.devId, playbackCenter.bindInfo.channel);

        if (bClearVideo) {

            display_layout_ball.stopVideo();
            display_layout_ball.clearVideo();

            display_layout_gun.stopVideo();
            display_layout_gun.clearVideo();

            display_layout_gun2.stopVideo();
            display_layout_gun2.clearVideo();

            display_layout_gun3.stopVideo();
            display_layout_gun3.clearVideo();
        }
        _playbackSpeed = 1;
        didOpenPlayback = false;

        mToolView.setPlaybackSpeed(_playbackSpeed);
        if (mLandRightView != null) {
            mLandRightView.setPlaybackSpeed(_playbackSpeed);
        }
    }

    /**
     * Sends the pause state to the device and mirrors it on both tool bars.
     */
    public void pausePlayback(boolean bPause) {
        DevicesManage.getInstance().playbackPauseControl(mCamModel.devId, bPause);
        if (bPause) {
            // Audio decoding follows the pause without changing isListen, so resuming reopens
            // decoding only when listening was on.
            if (isListen) {
                simpleStartListen(mCamModel.devId, false);
            }
            mToolView.selectController("g_pauseIdentifier");
            if (mLandRightView != null) {
                mLandRightView.selectController("g_pauseIdentifier");
            }
        } else {
            if (isListen) {
                simpleStartListen(mCamModel.devId, true);
            }
            mToolView.deSelectController("g_pauseIdentifier");
            if (mLandRightView != null) {
                mLandRightView.deSelectController("g_pauseIdentifier");
            }
        }
    }


    /**
     * Returns early when the requested state is already current. A repeated call therefore neither
     * reopens decoding nor touches the bars.
     */
    private void startListen(boolean listen) {
        if (this.isListen == listen) {
            return;
        }

        this.isListen = listen;
        doStartListen(listen);

        // The highlight update is posted to the UI thread so this method can be called from any
        // thread.
        runOnUiThread(new Runnable() {
            public void run() {
                if (isListen) {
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

    /**
     * Passes the listen flag straight through to simpleStartListen for the current camera.
     */
    private void doStartListen(boolean listen) {
        if (listen) {
            simpleStartListen(mCamModel.devId, true);
        } else {
            simpleStartListen(mCamModel.devId, false);
        }
    }

    /**
     * Opens or closes audio decoding for the given device. Both startListen and pausePlayback go
     * through here.
     */
    private void simpleStartListen(String devid, boolean listen) {
        if (listen) {
            LuLog.d(TAG, "openAudioDecode simpleStartListen true");
            DevicesManage.getInstance().openAudioDecode(devid);
        } else {
            LuLog.d(TAG, "openAudioDecode simpleStartListen false");
            DevicesManage.getInstance().closeAudioDecode(devid);
        }
    }

    /**
     * Ignores everything once teardown has run, because the views and bars may already be stopped.
     */
    @Override
    public void handleMessage(Message msg) {
        if (isDestroyed) {
            return;
        }
        switch (msg.what) {
            // Both outcomes clear the record marks on all four views and both bars; they differ
            // only in the toast text.
            case g_save_video_failed_msg:
                display_layout_ball.setRecordState(false);

                display_layout_gun.setRecordState(false);

                display_layout_gun2.setRecordState(false);

                display_layout_gun3.setRecordState(false);

                mToolView.deSelectController("g_recIdentifier");
                if (mLandRightView != null) {
                    mLandRightView.deSelectController("g_recIdentifier");
                }
                showMessage(m_context, getString(R.string.hw_device_record_video_fail));
                break;
            case g_save_video_succeed_msg:
                display_layout_ball.setRecordState(false);

                display_layout_gun.setRecordState(false);

                display_layout_gun2.setRecordState(false);

                display_layout_gun3.setRecordState(false);

                mToolView.deSelectController("g_recIdentifier");
                if (mLandRightView != null) {
                    mLandRightView.deSelectController("g_recIdentifier");
                }
                showMessage(m_context, getString(R.string.hw_device_record_video_finish));
                break;
        }
    }

    /**
     * With record true, it marks all views, builds one output path per channel, starts the
     * multi-channel recording with mp4ConvertOver as the completion callback, then sends a
     * RemoteForceIFrame command path to every channel. With record false, it stops the recording
     * and posts the finished message. isRecording is cleared later, by the conversion callback.
     */
    private void startRecord(boolean record) {
        if (record) {
            isRecording = true;

            display_layout_ball.setRecordState(true);

            display_layout_gun.setRecordState(true);

            display_layout_gun2.setRecordState(true);

            display_layout_gun3.setRecordState(true);

            String temp_path = LuFileManager.VIDEO_FILE_PATH;

            String time_str = DateUtil.parseDateToStr(new Date(System.currentTimeMillis()), "yyyyMMdd_HHmmss");
            // The array size follows the camera's channelNum, and each index is also the CH number
            // in the file name.
            String[] fileArray = new String[mCamModel.channelNum];
            for (int index = 0; index < mCamModel.channelNum; ++index) {
                // For example, channel 3 with time text yyyyMMdd_HHmmss formatted from now gives
                // devId*MOV_<time>_CH03_<alias>.prv under the video directory.
                String filename = String.format(Locale.ENGLISH, "%s*MOV_%s_CH%02d_%s.prv", mCamModel.devId, time_str, index, mCamModel.camAlias);
                LuLog.d(TAG, index + " filename = " + filename);

                String fullpath = LuFileManager.appendingPathComponent(temp_path, filename);
                fileArray[index] = fullpath;
            }

            // The conversion result comes back through mp4ConvertOver.
            DevicesManage.getInstance().startMultiRecord(mCamModel.devId, "1111", fileArray, mp4ConvertOver);

            // The command paths number channels from 1, while the file names number them from 0.
            for (int index = 0; index < mCamModel.channelNum; ++index) {
                int channnel = index + 1;
                String path = "PUT /System/" + channnel + "/RemoteForceIFrame";
                String body = "";
                DevicesManage.getInstance().cmd902(mCamModel.devId, path, body);
            }
            mToolView.selectController("g_recIdentifier");
            if (mLandRightView != null) {
                mLandRightView.selectController("g_recIdentifier");
            }
        } else {
            DevicesManage.getInstance().stopMultiRecord();
            // No message is posted after teardown, because handleMessage would drop it anyway.
            if (!isDestroyed) {
                mUIHandler.sendEmptyMessage(g_save_video_succeed_msg);
            }
        }
    }


    /**
     * Completion callback for a multi-channel recording. Both outcomes clear isRecording. Only
     * success stores the resulting file, which is then registered in the local file database.
     */
    OnMp4ConvertOver mp4ConvertOver = new OnMp4ConvertOver() {
        @Override
        public void onFail() {
            LuLog.d(TAG, "record onFail");
            isRecording = false;
        }

        @Override
        public void onSuccess(String s) {
            LuLog.d(TAG, "record onSuccess: " + s);
            // Recordings are stored with type 1, while snapshots use type 0.
            LuLocalFileModel fileModel = new LuLocalFileModel(s, mCamModel.devId, 1, null);
            LuLocalFileSQLiteOpenHelper.getInstance(m_context).insertModel(fileModel);
            isRecording = false;
        }

        @Override
        public void onProgress(int i) {
            LuLog.d(TAG, "record onProgress: " + i);
        }

    };

    /**
     * Saves the current bitmap of each of the four views as a JPEG named with its channel index
     * and registers each saved file. A view whose bitmap is null is skipped silently.
     */
    public void snapBtnAction() {
        {
            String temp_path = LuFileManager.IMAGE_FILE_PATH;

            // The time text includes milliseconds, and each block formats its own time, so names
            // differ even within one second.
            String time_str = DateUtil.parseDateToStr(new Date(System.currentTimeMillis()), "yyyyMMdd_HHmmss.SSS");
            String filename = String.format(Locale.ENGLISH, "%s*MOV_%s_CH%02d_%s.jpg", mCamModel.devId, time_str, 0, mCamModel.camAlias);
            String imgPath = LuFileManager.appendingPathComponent(temp_path, filename);

            Bitmap img = display_layout_ball.getBitmap();
            if (img != null) {
                LuFileManager.saveBitmap(img, imgPath);
                LuLocalFileModel fileModel = new LuLocalFileModel(imgPath, mCamModel.devId, 0, null);
                LuLocalFileSQLiteOpenHelper.getInstance(m_context).insertModel(fileModel);
            }
        }

        {
            String temp_path = LuFileManager.IMAGE_FILE_PATH;

            String time_str = DateUtil.parseDateToStr(new Date(System.currentTimeMillis()), "yyyyMMdd_HHmmss.SSS");
            String filename = String.format(Locale.ENGLISH, "%s*MOV_%s_CH%02d_%s.jpg", mCamModel.devId, time_str, 1, mCamModel.camAlias);
            String imgPath = LuFileManager.appendingPathComponent(temp_path, filename);

            Bitmap img = display_layout_gun.getBitmap();
            if (img != null) {
                LuFileManager.saveBitmap(img, imgPath);
                LuLocalFileModel fileModel = new LuLocalFileModel(imgPath, mCamModel.devId, 0, null);
                LuLocalFileSQLiteOpenHelper.getInstance(m_context).insertModel(fileModel);
            }
        }

        {
            String temp_path = LuFileManager.IMAGE_FILE_PATH;

            String time_str = DateUtil.parseDateToStr(new Date(System.currentTimeMillis()), "yyyyMMdd_HHmmss.SSS");
            String filename = String.format(Locale.ENGLISH, "%s*MOV_%s_CH%02d_%s.jpg", mCamModel.devId, time_str, 2, mCamModel.camAlias);
            String imgPath = LuFileManager.appendingPathComponent(temp_path, filename);

            Bitmap img = display_layout_gun2.getBitmap();
            if (img != null) {
                LuFileManager.saveBitmap(img, imgPath);
                LuLocalFileModel fileModel = new LuLocalFileModel(imgPath, mCamModel.devId, 0, null);
                LuLocalFileSQLiteOpenHelper.getInstance(m_context).insertModel(fileModel);
            }
        }

        {
            String temp_path = LuFileManager.IMAGE_FILE_PATH;

            String time_str = DateUtil.parseDateToStr(new Date(System.currentTimeMillis()), "yyyyMMdd_HHmmss.SSS");
            String filename = String.format(Locale.ENGLISH, "%s*MOV_%s_CH%02d_%s.jpg", mCamModel.devId, time_str, 3, mCamModel.camAlias);
            String imgPath = LuFileManager.appendingPathComponent(temp_path, filename);

            // Only this last block shows a message. Whether it reports success or failure depends
            // solely on the gun3 bitmap.
            Bitmap img = display_layout_gun3.getBitmap();
            if (img != null) {
                LuFileManager.saveBitmap(img, imgPath);
                LuLocalFileModel fileModel = new LuLocalFileModel(imgPath, mCamModel.devId, 0, null);
                LuLocalFileSQLiteOpenHelper.getInstance(m_context).insertModel(fileModel);
                showMessage(m_context, getString(R.string.liveview_snapshot_ok));
            } else {
                showMessage(m_context, getString(R.string.hw_device_record_cut_out_screen_fail));
            }
        }
    }

    /**
     * Current playback speed. startPlayback and stopPlayback reset it to 1.
     */
    int _playbackSpeed;
    /**
     * Does nothing until playback has been opened, since there is no stream to speed up.
     */
    private void speedBtnAction() {
        if (!didOpenPlayback) {
            return;
        }

        // Cycles 1, 4, 8, then back to 1. Any other value is left unchanged.
        if (_playbackSpeed == 1) {
            _playbackSpeed = 4;
        } else if (_playbackSpeed == 4) {
            _playbackSpeed = 8;
        } else if (_playbackSpeed == 8) {
            _playbackSpeed = 1;
        }

        // Builds the position for the speed command by stripping the dashes from curDateStr and
        // appending the ruler's time text. A yyyy-MM-dd day therefore becomes yyyyMMdd followed by
        // a space and the clock text.
        String strDate = playbackCenter.curDateStr.replace("-", "");
        strDate = strDate + " " + mRulerView.mTimeTextView.getText().toString();

        LuLog.d(TAG, "sendPlayBackSpeed: " + _playbackSpeed + " strDate: " + strDate);

        DevicesManage.getInstance().playbackSpeed(mCamModel.devId, _playbackSpeed, strDate);
        mToolView.setPlaybackSpeed(_playbackSpeed);
        if (mLandRightView != null) {
            mLandRightView.setPlaybackSpeed(_playbackSpeed);
        }
    }

    /**
     * Returns to portrait; onConfigurationChanged then restores the portrait layout.
     */
    public void backBtnAction(View sender) {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /**
     * Requested playback datetime from the intent, or the time the activity was created.
     */
    String defaultPlaybackDatetime;

    /**
     * Opens the calendar popup and asks for the current month's record days. The answer fills the
     * calendar through didLoadRecordInfoForMonth.
     */
    public void dateBtnAction(View sender) {
        showPlaybackCalendar();
        playbackCenter.searchRecordInfoCurMonth();
    }

    /**
     * Holds the per-day and per-month record data: curDateStr, curDateBaseTimeInterval,
     * videoInfoDictM and validDateDictM.
     */
    LuPlaybackCenter playbackCenter;
    public void prevBtnAction(View sender) {
        loadDataForNextDay(false);
    }

    public void nextBtnAction(View sender) {
        loadDataForNextDay(true);
    }

    /**
     * Moves one day forward or back from the playback center's base timestamp. It stops and pauses
     * any open playback, then shows cached records for the new day or fetches them.
     */
    void loadDataForNextDay(boolean forward) {
        // Seconds in one day. A base of B seconds gives B+86400 or B-86400, which is multiplied by
        // 1000 for Date.
        long interval = forward ? 86400 : -86400;
        long dateBenchTimestamp = playbackCenter.curDateBaseTimeInterval + interval;
        Date date = new Date(dateBenchTimestamp*1000);
        String strDate = DateUtil.parseDateToStr(date, "yyyy-MM-dd");
        String strHMS = DateUtil.parseDateToStr(date, "HH:mm:ss");
        binding.tvDate.setText(strDate);

        // Checked before playback is stopped, so it only reflects what the playback center already
        // holds.
        boolean bHasLoad = playbackCenter.hasLoadDataForDay(strDate);

        // Stops without clearing the views, so the old frame stays visible until the new day
        // plays.
        if (didOpenPlayback) {
            stopPlayback(false);
            pausePlayback(true);
            display_layout_ball.setPlaybackStatus(0);
            display_layout_gun.setPlaybackStatus(0);
            display_layout_gun2.setPlaybackStatus(0);
            display_layout_gun3.setPlaybackStatus(0);
        }
        // Clearing the pending position makes the next didLoadRecordInfoForDay fall through to its
        // today or no-position branch.
        willPlaybackTime = -1;
        LuLog.d(TAG, "willPlaybackTime " + dateBenchTimestamp);
        // 3. 如果数据已拉取到， 则直接更新界面
        if (bHasLoad) {
            playbackCenter.setCurDateStr(strDate);
            List<LuCloudTimeInfoModel> videoInfoArr = playbackCenter.videoInfoDictM.get(strDate);
            mRulerView.setRecordInfoArr(videoInfoArr, (int) (willPlaybackTime - playbackCenter.curDateBaseTimeInterval));
        }
        // 4. 如果数据没有拉取到， 则重新获取数据
        else {
            // The loading dialog is closed by doLoadRecordInfoForDay once the search answers.
            mDialog.showLoad(m_context, null, 0, -1, null);
            new Thread(new Runnable() {
                public void run() {
                    try {
                        // The search starts 1.5 seconds after the playback was stopped. An
                        // interrupted sleep is ignored and the search still runs.
                        Thread.sleep(1500);
                    } catch (Exception ex) {}
                    playbackCenter.searchRecordInfoForDay(strDate);
                }
            }).start();
        }
    }

    /**
     * Tapping the tool bar's fullscreen control requests sensor landscape; the layout change then
     * comes through onConfigurationChanged.
     */
    @Override
    public void willEnterEditMode(boolean startEdit) {//切换到横屏
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
    }

    /**
     * Routes tool bar taps by identifier. For listen, record and pause, the feature is switched to
     * the opposite of the reported selection state.
     */
    @Override
    public void didSelectedControl(String identifier, boolean selected) {
        switch (identifier) {
            case "g_listenIdentifier":
                startListen(!selected);
                break;
            case "g_speedIdentifier":
                speedBtnAction();
                break;
            case "g_recIdentifier":
                startRecord(!selected);
                break;
            case "g_pipeIdentifier":
                pipeBtnAction();//画中画
                break;
            case "g_snapIdentifier":
                snapBtnAction();
                break;
            // Leaving fullscreen just requests portrait; onConfigurationChanged restores the
            // portrait layout.
            case "g_exiFullscrenIdentifier":
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                break;
            case "g_pauseIdentifier":
                pausePlayback(!selected);
                break;
        }
    }

    /**
     * The split, scroll, quality, long-press, PTZ, display-group, zoom, timestamp and add-channel
     * callbacks are implemented as no-ops, and the zoom queries return 0.
     */
    @Override
    public void changeSplitValue(int value) {

    }

    @Override
    public void beginScroll() {

    }

    @Override
    public void changeVideoQuality(int quality) {

    }

    /**
     * Only acts in landscape. From any single mode it returns to lastGunballMode; from quad it
     * saves quad and shows the tapped view alone.
     */
    @Override
    public void doubleTapOnDisplayView(LuDisplayView d) {
        if (!isLandscape) {
            return;
        }
        // Lists the four single modes, so the else branch runs only in quad mode.
        if (gunballMode == hivideo_GunballMode_Ball || gunballMode == hivideo_GunballMode_Gun || gunballMode == hivideo_GunballMode_Gun2 || gunballMode == hivideo_GunballMode_Gun3) {
            //单独显示, 双击切换回之前的模式
            gunballMode = lastGunballMode;
        } else {
            lastGunballMode = gunballMode;
            // A view that matches none of the four leaves gunballMode at quad, so the relayout
            // below changes nothing.
            if (d == display_layout_ball) {//单独显示球机
                gunballMode = hivideo_GunballMode_Ball;
            } else if (d == display_layout_gun) {
                gunballMode = hivideo_GunballMode_Gun;
            }
            if (d == display_layout_gun2) {
                gunballMode = hivideo_GunballMode_Gun2;
            }
            if (d == display_layout_gun3) {
                gunballMode = hivideo_GunballMode_Gun3;
            }
        }
        relayoutDisplayview();
    }

    /**
     * 横屏单击切换控制栏隐藏显示
     */
    @Override
    public void singleTapOnDisplayView(LuDisplayView displayView) {
        // Toggles the ruler and the side bar together. The side bar is non-null here because
        // checkScreenOrigination creates it before isLandscape can be true.
        if (isLandscape) {
            if (binding.rulerLayout.getVisibility() == View.VISIBLE) {
                binding.rulerLayout.setVisibility(View.GONE);
                mLandRightView.setVisibility(View.GONE);
            } else {
                binding.rulerLayout.setVisibility(View.VISIBLE);
                mLandRightView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void longPressIdntifier(String identifier, boolean selected) {

    }

    @Override
    public void willStartPTZ(boolean start, int panStatus) {

    }

    @Override
    public void willShowNextDisplayGroup(boolean next) {

    }

    @Override
    public float willDigitZoomin() {
        return 0;
    }

    @Override
    public void digitZoomValueChanged(float zoomscale) {//数字放大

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
    public void updatePlaybackTimestamp(long updatePlaybackTimestamp) {

    }

    /**
     * Advances quad, ball, gun, gun2, gun3 and back to quad, then relays out. In portrait
     * relayoutDisplayview forces the mode back to quad.
     */
    void pipeBtnAction(){//循环切换分屏模式
        if (gunballMode == hivideo_GunballMode_Ball_Gun_Gun2_Gun3) {//当前是四分屏模式
            gunballMode = hivideo_GunballMode_Ball;
        } else if (gunballMode == hivideo_GunballMode_Ball) {
            gunballMode = hivideo_GunballMode_Gun;
        } else if (gunballMode == hivideo_GunballMode_Gun) {
            gunballMode = hivideo_GunballMode_Gun2;
        } else if (gunballMode == hivideo_GunballMode_Gun2) {
            gunballMode = hivideo_GunballMode_Gun3;
        } else if (gunballMode == hivideo_GunballMode_Gun3) {
            gunballMode = hivideo_GunballMode_Ball_Gun_Gun2_Gun3;
        }
        relayoutDisplayview();

    }

    @Override
    public void addChannelForDisplayView(LuDisplayView displayView, int channel) {

    }

    /**
     * Inflates and shows the calendar and time picker popup at the bottom of the screen. The
     * calendar is preselected from curDateStr, which is read as yyyy-MM-dd by fixed character
     * positions.
     */
    public void showPlaybackCalendar() {
        // The selection fields start at -1. On first use they are filled from curDateStr and the
        // current clock time; later popups keep the previous selection.
        if (selectHour == -1 || selectMinute == -1) {
            LuLog.d(TAG, "curDateStr = " + playbackCenter.curDateStr);
            selectYear = Integer.parseInt(playbackCenter.curDateStr.substring(0, 4));
            selectMonth = Integer.parseInt(playbackCenter.curDateStr.substring(5, 7));
            selectDay = Integer.parseInt(playbackCenter.curDateStr.substring(8, 10));
            selectTime = DateUtil.parseDateToStr(new Date(System.currentTimeMillis()), "HH:mm");
            selectHour = Integer.parseInt(selectTime.substring(0, 2));
            selectMinute = Integer.parseInt(selectTime.substring(3, 5));
        }
        View contentView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.layout_remote_playback, null);

        cur_date_textview = (TextView) contentView.findViewById(R.id.cur_date_textview);
        calendarView = (CalendarView) contentView.findViewById(R.id.calendarview);

        String curDate = playbackCenter.curDateStr;

        // Joins the year and month characters of curDateStr with a dash.
        String strText = String.format(Locale.ENGLISH, "%s-%s", curDate.substring(0,4), curDate.substring(5,7));

        cur_date_textview.setText(strText);
        // The month given to the calendar is one less than the month written in curDateStr.
        calendarView.setInitSelectedCalender(Integer.parseInt(curDate.substring(0, 4)),
                Integer.parseInt(curDate.substring(5, 7)) - 1,
                Integer.parseInt(curDate.substring(8, 10)));
        // Called when the shown month changes. It clears the marked days and either fills them
        // from cached data or requests the month, in which case didLoadRecordInfoForMonth fills
        // them.
        calendarView.setUpdateCalendarInterface(new UpdateCalendarInterface() {
            @Override
            public void updateCalendar(final int year, int month) {
                selectYear = year;
                selectMonth = month;
                LuLog.d(TAG," update calendar year " + year + " month " + month);

                // 更新有录像的日期
                calendarView.mRecordTimeInfo.nDayBits.clear();

                // Key format matching validDateDictM, for example year 2 digits padded to four and
                // month padded to two, as in yyyy-MM.
                String strDate = String.format(Locale.ENGLISH, "%04d-%02d", year, month);

                boolean loaded = playbackCenter.hasLoadDataForMonth(strDate);
                if (!loaded) {
                    // -01 is appended so the month search receives a full day string.
                    playbackCenter.searchRecordInfoForMonth(strDate + "-01");
                } else {
                    // Each character stands for one day of the month. Index i holding 1 marks day
                    // i+1, so 0110 marks days 2 and 3.
                    String strValidDays = playbackCenter.validDateDictM.get(strDate);
                    int length = strValidDays.length();
                    for (int index = 0; index < length; ++index) {
                        if ("1".equals(strValidDays.substring(index, index + 1))) {
                            calendarView.mRecordTimeInfo.nDayBits.add(index + 1);
                        }
                    }
                    calendarView.mRecordTimeInfo.nYear = year;
                    calendarView.mRecordTimeInfo.nMonth = month;
                    calendarView.updateCalendar();
                }
            }

            // Only stores the picked day; nothing loads until the confirm button is pressed.
            @Override
            public void selectDay(int year, int month, int day, boolean hasRecord) {
                selectYear = year;
                selectMonth = month;
                selectDay = day;
                LuLog.d(TAG,"select year " + year + " month " + month + " day " + day + " isrecord " +hasRecord);
            }
        });
        setCalendarUpListeners(contentView);
        initTimePickerData(contentView);

        // Full-width popup with a white background. Dismissing it by any route nulls the field,
        // and the cancel and confirm handlers null-check before dismissing.
        calendarPopupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置弹出窗体可点击
        calendarPopupWindow.setFocusable(true);
        //实例化一个白色的ColorDrawable
        ColorDrawable dw = new ColorDrawable(0xffffffff);
        //设置弹出窗体的背景
        calendarPopupWindow.setBackgroundDrawable(dw);
        calendarPopupWindow.setAnimationStyle(R.style.lu_popwindow_anim_style);
        calendarPopupWindow.showAtLocation(binding.constraintLayout, Gravity.BOTTOM, 0, 0);
        calendarPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                calendarPopupWindow = null;
            }
        });
    }

    /**
     * Wires month navigation, today, cancel and confirm inside the popup. The navigation buttons
     * take the new year-month text from the calendar.
     */
    private void setCalendarUpListeners(View contentView) {
        contentView.findViewById(R.id.prev_month_imageview).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String strDate = calendarView.setPrevViewMonthItem();
                cur_date_textview.setText(strDate);
            }
        });

        contentView.findViewById(R.id.next_month_imageview).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String strDate = calendarView.setNextViewMonthItem();
                cur_date_textview.setText(strDate);
            }
        });

        contentView.findViewById(R.id.today_textview).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String strDate = calendarView.setTodayViewItem();
                cur_date_textview.setText(strDate);
            }
        });

        contentView.findViewById(R.id.cancel_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (calendarPopupWindow != null) {
                    calendarPopupWindow.dismiss();
                    calendarPopupWindow = null;
                }
            }
        });

        // Combines the picked day with the picked hour and minute, stops any open playback without
        // clearing the views, and moves the ruler to that exact time. Records are shown from cache
        // or fetched after a delay, as loadDataForNextDay does.
        contentView.findViewById(R.id.confirm_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Picking hour 10 and minute 30 gives time text 10:30:00 with the padded
                // yyyy-MM-dd date.
                String strDate = String.format(Locale.ENGLISH, "%04d-%02d-%02d", selectYear, selectMonth, selectDay);
                String strHMS = String.format(Locale.ENGLISH, "%02d:%02d:00", selectHour, selectMinute);
                boolean bHasLoad = playbackCenter.hasLoadDataForDay(strDate);

                // Unlike loadDataForNextDay, no pause command is sent here before the statuses are
                // reset.
                if (didOpenPlayback) {
                    stopPlayback(false);
                    display_layout_ball.setPlaybackStatus(0);
                    display_layout_gun.setPlaybackStatus(0);
                    display_layout_gun2.setPlaybackStatus(0);
                    display_layout_gun3.setPlaybackStatus(0);
                }

                binding.tvDate.setText(strDate);

                // Exact epoch seconds of the pick, with no 30-second lead. doLoadRecordInfoForDay
                // uses it when a fetch is needed; the cached branch uses it directly.
                Date date = DateUtil.parseStrToDate(String.format(Locale.ENGLISH, "%s %s", strDate, strHMS), "yyyy-MM-dd HH:mm:ss");
                willPlaybackTime = date.getTime() / 1000;
                LuLog.d(TAG, "willPlaybackTime " + willPlaybackTime);
                // 3. 如果数据已拉取到， 则直接更新界面
                if (bHasLoad) {
                    playbackCenter.setCurDateStr(strDate);
                    List<LuCloudTimeInfoModel> videoInfoArr = playbackCenter.videoInfoDictM.get(strDate);
                    mRulerView.setRecordInfoArr(videoInfoArr, (int) (willPlaybackTime - playbackCenter.curDateBaseTimeInterval));
                }
                // 4. 如果数据没有拉取到， 则重新获取数据
                else {
                    mDialog.showLoad(m_context, null, 0, -1, null);
                    new Thread(new Runnable() {
                        public void run() {
                            try {
                                Thread.sleep(1500);
                            } catch (Exception ex) {}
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

    /**
     * Popup selection state shared by the calendar, the wheels and the confirm button. Only the
     * hour and minute are tested against the -1 sentinel.
     */
    private TextView time_select_date;
    private int selectYear = -1;
    private int selectMonth = -1;
    private int selectDay = -1;
    private String selectTime;
    int selectHour = -1;
    int selectMinute = -1;

    /**
     * Sets up the hour wheel (0 to 23) and minute wheel (0 to 59) at the stored selection, with
     * the label above them showing the time text from PowerDateUtils.
     */
    private void initTimePickerData(View contentView) {
        time_select_date = (TextView)contentView.findViewById(R.id.time_select_date);
        String dateStr = PowerDateUtils.getDateStr(selectHour, selectMinute);
        selectTime = dateStr;
        time_select_date.setText(dateStr);

        WheelView hour = (WheelView) contentView.findViewById(R.id.hour);
        hour.setViewAdapter(new NumericWheelAdapter(0, 23));
        hour.setCyclic(true);
        hour.setLabel(getString(R.string.global_hour_simple));
        hour.setCurrentItem(selectHour);

        hour.addChangingListener(new OnWheelChangedListener() {

            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // Each wheel change rewrites the stored hour or minute and refreshes the time
                // label, which the confirm button later reads through selectHour and selectMinute.
                selectHour = newValue - 1;
                selectTime = PowerDateUtils.getDateStr(selectHour, selectMinute);
                time_select_date.setText(selectTime);
            }
        });
        WheelView mins = (WheelView) contentView.findViewById(R.id.minute);
        mins.setVisibility(View.VISIBLE);
        mins.setViewAdapter(new NumericWheelAdapter(0, 59));
        mins.setCyclic(true);
        mins.setLabel(getString(R.string.global_minute_simple));
        mins.setCurrentItem(selectMinute);

        mins.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                selectMinute = newValue - 1;
                selectTime = PowerDateUtils.getDateStr(selectHour, selectMinute);
                time_select_date.setText(selectTime);
            }
        });
    }

    /**
     * Open calendar popup, or null when none is shown.
     */
    private PopupWindow calendarPopupWindow = null;

    /**
     * While the ruler is dragged, every view shows status 1 for one direction and 2 for the other.
     */
    @Override
    public void updateScrollDirection(boolean isUp) {
        display_layout_ball.setPlaybackStatus(isUp ? 1 : 2);
        display_layout_gun.setPlaybackStatus(isUp ? 1 : 2);
        display_layout_gun2.setPlaybackStatus(isUp ? 1 : 2);
        display_layout_gun3.setPlaybackStatus(isUp ? 1 : 2);
    }

    /**
     * Turns a ruler position in seconds from the day's base into a device timestamp, then starts
     * playback on the first scroll or seeks afterwards. If the day has no records, nothing is
     * played.
     */
    @Override
    public void didEndScrollWithSecond(int second) {
        LuLog.i(TAG, "定位到位置 " + second);
        List<LuCloudTimeInfoModel> videoInfoArr = playbackCenter.videoInfoDictM.get(playbackCenter.curDateStr);
        boolean bHasVideo = false;

        long calcTS = 0;
        long calcET = 0;

        if (videoInfoArr != null) {
            for (LuCloudTimeInfoModel item : videoInfoArr) {
                // When the position falls inside a record, the timestamp is offset within it. A
                // record with startSecond 3600, endSecond 7200 and startTimeStamp S, scrolled to
                // 5000, plays from S+1400.
                if (item.startSecond <= second && second <= item.endSecond) {
                    //计算出来的开始时间戳 = 视频录像实际的开始时间戳 - 视频录像开始的秒数 + 实际点击定位要播放的位置 = 当前所拖动到的时间戳
                    calcTS = item.startTimeStamp - item.startSecond + second;
                    bHasVideo = true;
                    LuLog.i(TAG, String.format(Locale.ENGLISH, "(%d, %d) will play %d",
                            item.startTimeStamp,
                            item.endTimeStamp,
                            calcTS));

                    break;
                }
            }

            //计算出最后的结束的时间戳
            for (LuCloudTimeInfoModel item : videoInfoArr) {
                // The end time for playbackStart is the latest end among all of the day's records,
                // whatever their order.
                if (calcET < item.endTimeStamp) {
                    calcET = item.endTimeStamp;
                }
            }
        }

        else {
            LuLog.i(TAG, String.format(Locale.ENGLISH, "没有该日期(%s)的数据", playbackCenter.curDateStr));
        }

        if (videoInfoArr != null && videoInfoArr.size() > 0) {
            // Outside every record, playback starts at the base plus the scrolled seconds. A value
            // of 86400 or more falls back to the base itself.
            if (!bHasVideo) {
                //视频开始的时间点
                calcTS = playbackCenter.curDateBaseTimeInterval + ((second >= 86400) ? 0 : second);
            }
            String strStartTime = DateUtil.parseDateToStr(new Date(calcTS*1000), "yyyyMMdd HH:mm:ss");
            display_layout_ball.setPlaybackStatus(0);
            display_layout_gun.setPlaybackStatus(0);
            display_layout_gun2.setPlaybackStatus(0);
            display_layout_gun3.setPlaybackStatus(0);

            // Unpauses first, so a pause left by loadDataForNextDay does not hold the new stream.
            pausePlayback(false);
            if (!didOpenPlayback) {
                didOpenPlayback = true;
                String strEndTime = DateUtil.parseDateToStr(new Date(calcET * 1000), "yyyyMMdd HH:mm:ss");
                LuLog.d(TAG,"........start play.... " + "starttime " + strStartTime + " endtime " + strEndTime);
                // One start covers all channels of the camera. The other streams are added when
                // RET_PLAYBACK_START arrives.
                DevicesManage.getInstance().playbackStart(mCamModel.devId, 0, mCamModel.channelNum, "all", strStartTime, strEndTime, null);
                // Listening is switched on automatically when the stored listen preference is set.
                if (LuDefaultSetting.getListenStateForDevice(m_context, null)) {
                    startListen(true);
                }
            } else {
                // An already open playback is only repositioned; the end time stays as first sent.
                DevicesManage.getInstance().playbackSeek(mCamModel.devId, strStartTime);
            }
        } else {
            LuLog.i(TAG, "该位置没有数据。。。。");
        }
    }

    /**
     * After the device confirms the playback start, the streams for channels 1 to 3 are inserted.
     * stopPlayback removes these same three.
     */
    @Override
    public void didReceiveNotificationForName(String notificationName, String sender, JSONObject userInfo) {
        if (notificationName.equals("RET_PLAYBACK_START")) {
            //添加第二、三、四路流
            LuLog.d(TAG, "--------------- 添加第二路流 ");
            DevicesManage.getInstance().playbackInsert(mCamModel.devId,1);
            DevicesManage.getInstance().playbackInsert(mCamModel.devId,2);
            DevicesManage.getInstance().playbackInsert(mCamModel.devId,3);
        }

        if (sender != null) {
            boolean isCurCam = sender.equals(mCamModel.devId);
        }
    }

    /**
     * Marks the days that have records for the loaded month and refreshes the calendar. A month
     * missing from validDateDictM gives length 0, so no days are marked, but the year and month
     * are still set.
     */
    @Override
    public void didLoadRecordInfoForMonth(String monthStr) {//月份录像信息拉取完成
        if (calendarView != null) {
            String strValidDays = playbackCenter.validDateDictM.get(monthStr.substring(0, 7));
            int length = strValidDays == null ? 0 : strValidDays.length();
            for (int index = 0; index < length; ++index) {
                if ("1".equals(strValidDays.substring(index, index + 1))) {
                    calendarView.mRecordTimeInfo.nDayBits.add(index + 1);
                }
            }
            calendarView.mRecordTimeInfo.nYear = Integer.parseInt(monthStr.substring(0, 4));
            calendarView.mRecordTimeInfo.nMonth = Integer.parseInt(monthStr.substring(5, 7));
            calendarView.updateCalendar();
        }
    }

    /**
     * The playback center may report from a worker thread, so the handling is posted to the UI
     * thread.
     */
    @Override
    public void didLoadRecordInfoForDay(final String day) {//拉取到数据
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                doLoadRecordInfoForDay(day);
            }
        });
    }

    /**
     * Loads the ruler with the records of curDateStr. The day argument is used only to test for
     * today. An empty or missing list sets status 4 on all views, and the ruler is still updated.
     */
    private void doLoadRecordInfoForDay(String day){//当前获取的视频数据
        List<LuCloudTimeInfoModel> videoInfoArr = playbackCenter.videoInfoDictM.get(playbackCenter.curDateStr);
        if (videoInfoArr == null || videoInfoArr.size() == 0) {
            display_layout_ball.setPlaybackStatus(4);
            display_layout_gun.setPlaybackStatus(4);
            display_layout_gun2.setPlaybackStatus(4);
            display_layout_gun3.setPlaybackStatus(4);
        }
        LuLog.i(TAG,"didLoadRecordInfoForDay self.willPlaybackTime " + willPlaybackTime);

        // A pending position from onCreate or the confirm button wins and is used only once.
        if (willPlaybackTime > 0) {
            mRulerView.setRecordInfoArr(videoInfoArr, (int)(willPlaybackTime - playbackCenter.curDateBaseTimeInterval));
            willPlaybackTime = -1;
        }
        else if (DateUtil.parseDateToStr(new Date(System.currentTimeMillis()), "yyyy-MM-dd").equals(day)) {
            // For today without a pending position, the ruler goes to two minutes before the
            // latest recorded end, or before now when there are no records. This local variable
            // leaves the field untouched.
            long willPlaybackTime = System.currentTimeMillis() / 1000;
            long lastETS = 0;
            List<LuCloudTimeInfoModel> videoInfos = playbackCenter.videoInfoDictM.get(playbackCenter.curDateStr);
            if (videoInfos != null) {
                for (LuCloudTimeInfoModel item : videoInfos) {
                    if (lastETS < item.endTimeStamp) {
                        lastETS = item.endTimeStamp;
                    }
                }
            }
            if (lastETS != 0) {
                willPlaybackTime = lastETS;
            }
            // With the latest end at base + 50000 seconds, the offset is 50000 - 120 = 49880.
            long distance = willPlaybackTime - playbackCenter.curDateBaseTimeInterval - 120;
            int x = (int) distance;
            //播放两分钟前的视频
            mRulerView.setRecordInfoArr(videoInfoArr, x);
        } else {
            // Any other day loads the records with offset -1.
            mRulerView.setRecordInfoArr(videoInfoArr, -1);
        }
        // Closes the loading dialog opened by the day-change and confirm paths.
        mDialog.close();
    }

    /**
     * Prompts for a new device password in a single text field, titled with the camera alias. The
     * answer goes to onLuDialogCommit or onLuDialogCancel.
     */
    void showPwdErrorAlert() {
        List<LuDialog.IptInFo> list = new ArrayList<>();
        list.add(new LuDialog.IptInFo(LuInputView.Type.LuInputViewType_text, getString(R.string.device_add_input_pwd_placehold), ""));
        mDialog.showIpt(m_context, this, LuDialogType_invalidPassword, mCamModel.camAlias, false, list);
    }

    /**
     * Saves the entered password for the device, then waits for it to come online again with a
     * fresh connection count. When logged in, the update runs in an AsyncTask behind a loading
     * dialog; otherwise it runs inline.
     */
    @Override
    public void onLuDialogCommit(int type) {
        if (type == LuDialogType_invalidPassword) {
            // Surrounding spaces are trimmed from the entered password.
            final String passString = mDialog.getIptStrs().get(0).trim();
            // 更新摄像机密码并且重新连接
            if (LuDataCenter.getInstance().isLogined()) {
                new AsyncTask<Void, Void, Void>() {
                    @Override
                    protected void onPreExecute() {
                        super.onPreExecute();
                        mDialog.showLoad(m_context, null, 0, -1, null);
                    }

                    @Override
                    protected Void doInBackground(Void... voids) {
                        LuDataCenter.getInstance().updateCameraInfo(null, passString, null, null, mCamModel.devId);
                        return null;
                    }

                    @Override
                    protected void onPostExecute(Void object) {
                        super.onPostExecute(object);
                        mDialog.close();
                        // Re-arms the receiver's online wait only after the update has finished.
                        bWaitOnline = true;
                        connectCount = 1;
                        if (mCamModel.isLiteosV2Device()) {
                            LuDataCenter.getInstance().connectDevice(mCamModel.devId);
                        }
                    }
                }.execute();
            } else {
                LuDataCenter.getInstance().updateCameraInfo(null, passString, null, null, mCamModel.devId);
                mDialog.close();
                bWaitOnline = true;
                connectCount = 1;
                if (mCamModel.isLiteosV2Device()) {
                    LuDataCenter.getInstance().connectDevice(mCamModel.devId);
                }
            }
        }
    }

    /**
     * Cancelling the password prompt leaves the screen through the normal teardown.
     */
    @Override
    public void onLuDialogCancel(int type) {
        if (type == LuDialogType_invalidPassword) {
            mDialog.close();
            this.willReturnBack();
        }
    }

    /**
     * Handles device state broadcasts. It acts only for this camera, and only while bWaitOnline is
     * set.
     */
    class LuGlobalIntentReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()) {
                case "LuDeviceStateUpdateIntentAction": {
                    String devId = intent.getStringExtra("devid");
                    LuCameraModel dstCam = LuDataCenter.getInstance().camModelForDevID(devId);
                    // Broadcasts for other devices, or for unknown devices, are ignored.
                    if (dstCam != null && devId.equals(mCamModel.devId)) {
                        if (!bWaitOnline) {
                            break;
                        }
                        int nState = LuDeviceStateCenter.getInstance().stateForDevID(devId);
                        // State 2 leads to a reconnect. Other devices call reconnectDevice every
                        // time. LiteOS-V2 devices retry once and then offer only an exit dialog.
                        if (nState == 2) {
                            if (mCamModel.isLiteosV2Device()) {
                                // connectCount starts at 1, so the first state 2 raises it to 2
                                // and reconnects; the next raises it to 3 and shows the failure
                                // dialog.
                                if (++connectCount <= 2) {
                                    LuDataCenter.getInstance().connectDevice(mCamModel.devId);
                                } else {
                                    // 连接失败, 退出该界面
                                    mDialog.close();
                                    LuUtils.showOnlyOKDialog(m_context,
                                            getString(R.string.global_tip),
                                            getString(R.string.device_add_connect_failed),
                                            new LuUtils.LuConfirmDialogInterface() {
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
                                LuDataCenter.getInstance().reconnectDevice(devId);
                            }
                        } else if (nState == 4 && mCamModel.isLiteosV2Device()) {
                            // State 4 on a LiteOS-V2 device closes the loading dialog and asks for
                            // a new password.
                            mDialog.close();
                            showPwdErrorAlert();
                        } else if (mCamModel != null && mCamModel.isOnline()) {
                            // Any other state with the camera online ends the wait and starts
                            // playback through appearStartVideo, which runs only once.
                            bWaitOnline = false;
                            try {
                                mDialog.close();
                            } catch (Exception ex) {
                            }
                            appearStartVideo();
                        }
                    }
                }
                break;
                default:
                    break;
            }
        }
    }
}
