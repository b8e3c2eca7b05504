/*
 * Plays back recorded video from one camera on two display views at once: channel 0 in the ball
 * card and channel 1 in the gun card. A time ruler, a date label with previous and next buttons, a
 * calendar popup, a portrait toolbar and a landscape side toolbar drive it. onCreate reads the
 * device id and start time, binds a LuPlaybackCenter to channel 0 and registers a device-state
 * receiver. The first onResume starts playback at once if the device is online; otherwise it waits
 * for that broadcast. Starting asks for the day's record list on a worker thread;
 * didLoadRecordInfoForDay places the ruler, and releasing the ruler opens or seeks the device
 * stream. When the device answers RET_PLAYBACK_START, channel 1 is inserted. The shared flags
 * didOpenPlayback, willPlaybackTime, gunballMode, isListen and isRecording tie these paths
 * together, and onPause tears everything down once through doBackAction.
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
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import com.jalvidor.mykj.databinding.ActivityTwoChannelPlaybackBinding;
import com.smarx.notchlib.NotchScreenManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

/**
 * Acts as the callback target for the data center, both toolbars, both display views, the playback
 * center and the ruler, so most behaviour starts from one of the overridden callbacks below.
 */
public class LuTwoChannelPlaybackActivity extends LuBasicActivity implements LuDataCenter.LuDataCenterInterface, hivideo_TwoChannelToolView.hivideo_TwoChannelToolViewCallback, LuDisplayView.LuDisplayViewCallback, LuPlaybackCenter.LuPlaybackCenterInterface, LuRecordControlRulerView.LuRecordControlRulerViewCallback, LuLandToolView.LuLandToolViewCallback {
    /**
     * Assigned only in getViewBinding and read by the layout, toolbar and popup code.
     */
    private ActivityTwoChannelPlaybackBinding binding;
    /**
     * Binding for channel 0; it sits in the ball view normally and is swapped into the gun view by
     * the pipe action in mode 1.
     */
    LuDisplayBindingInfo bindBall;
    /** 球机 **/
    LuDisplayView display_layout_ball;

    /**
     * Binding for channel 1, the counterpart of bindBall; the two are exchanged between the views
     * when the modes toggle.
     */
    LuDisplayBindingInfo bindGun;
    /** 枪机 **/
    LuDisplayView display_layout_gun;

    /**
     * Rebuilt on every relayout from the root constraint layout, so it holds no state between
     * layouts.
     */
    ConstraintUtil constraintUtil;

    /**
     * Created lazily the first time the screen goes landscape, so it is null until then; every
     * portrait-side use checks for null.
     */
    LuLandToolView mLandRightView = null;
    LuRecordControlRulerView mRulerView = null; //时间选择Ruler

    /**
     * Looked up from the "devid" extra in onCreate and used as the device for every stream,
     * record, snapshot and connect call.
     */
    public LuCameraModel mCamModel = null;
    private LuGlobalIntentReceiver mGlobalReceiver = null;
    /**
     *  标记是否正在等待设备重连
     */
    boolean bWaitOnline = false;
    /**
     *  标记是否需在界面appear时自动启动Video
     */
    boolean needAutoStartVideo = true;

    // 是否是横屏显示
    private boolean isLandscape = false;
    /** 是否正在录像 **/
    boolean isRecording = false;
    /** 是否正在监听 **/
    boolean isListen = false;
    /**
     * 标记是否跳过一次onPause中的返回处理
     */
    private boolean ignoreOnStopEvent = false;
    /**
     * Target time in epoch seconds used to place the ruler when the next day's record list
     * arrives; -1 means no target. doLoadRecordInfoForDay consumes it once and resets it.
     */
    long willPlaybackTime=-1;

    private Calendar m_calendar = Calendar.getInstance();

    /** 是否已经发送了playbackStart指令 **/
    boolean didOpenPlayback=false;
    /** 连接设备次数 */
    int connectCount=0;

    /** 是否从实时预览界面可进入 **/
    boolean isFromLiveview = false;

    /** 两路显示模式 **/
    int gunballMode=hivideo_GunballMode_Ball_Gun;
    /**
     * Holds the two-view mode (0 or 1) that was active before a double tap zoomed to one view, so
     * the next double tap can restore it.
     */
    int lastGunballMode=hivideo_GunballMode_Ball_Gun;

    // ---------------------------------------
    LuPlaybackCenter playbackCenter;
    /**
     * Cycles 1, 4, 8 and back to 1 in speedBtnAction, and is reset to 1 whenever playback starts
     * or stops.
     */
    int _playbackSpeed;


    /**
     * Start date-time in "yyyy-MM-dd HH:mm:ss" form, taken from the "playbacktime" extra or from
     * the current time.
     */
    String defaultPlaybackDatetime;

    // ---------------- View ----------------------
    hivideo_TwoChannelToolView mToolView;

    /** 枪球显示模式 **/
    public static final int hivideo_GunballMode_Ball_Gun=0;
    /**
     * Modes 0 and 1 show both cards, with the gun card as a small overlay in landscape; modes 2
     * and 3 fill the landscape screen with the ball or gun card alone.
     */
    public static final int hivideo_GunballMode_Gun_Ball=1;
    public static final int hivideo_GunballMode_Ball=2;
    public static final int hivideo_GunballMode_Gun=3;

    // ---------------- Calendar ----------------------
    private PopupWindow calendarPopupWindow = null;
    /* 选中年份 */
    private int selectYear = -1;
    /* 选中月份 */
    private int selectMonth = -1;
    /* 选中日期 */
    private int selectDay = -1;
    /* 选中时间 */
    private String selectTime;
    /* 选中小时 */
    int selectHour = -1;
    /* 选中分钟 */
    int selectMinute = -1;
    /**
     * Shows the "yyyy-MM" month of the popup calendar and is refreshed by the previous, next and
     * today buttons.
     */
    TextView cur_date_textview;

    /**
     * Set each time the popup is shown and never cleared, so month results that arrive later still
     * update the last calendar inflated.
     */
    public CalendarView calendarView;
    // ---------------- Calendar ----------------------

    private TextView time_select_date;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The base onCreate has to run first, because the binding and the action bar used below
        // are only available after it.
        super.onCreate(savedInstanceState);
        LuBasicApplication.g_enableNotification=false;
        Intent intent = getIntent();
        String devID=intent.getStringExtra("devid");
        mCamModel= LuDataCenter.getInstance().camModelForDevID(devID);
        isFromLiveview=intent.getBooleanExtra("isFromLiveview",false);

        // Only the jalvidor OEM build shows a title; other builds get an empty one.
        if(LuUtils.g_current_oem== LuUtils.g_oem_jalvidor){
            applayCustomActionBar(getString(R.string.device_playback));
        } else {
            applayCustomActionBar("");
        }
        ((LuActionBar)mActionBar).setNormalRightBtnSrc(R.mipmap.two_ch_fullscreen);
        NotchScreenManager.getInstance().setDisplayInNotch(this);
        translucentStatusBar(true);
        ((LuActionBar)mActionBar).setTitleColor(
                ContextCompat.getColor(m_context, R.color.colorWhite));
        LuConnectView.g_bEnableAddChannel=false;

        // 1、获取传入的回放时间
        defaultPlaybackDatetime=intent.getStringExtra("playbacktime");
        // With no start time passed in, playback begins from the current time.
        if (defaultPlaybackDatetime==null){
            defaultPlaybackDatetime= DateUtil.parseDateToStr(new Date(System.currentTimeMillis()),"yyyy-MM-dd HH:mm:ss");
        }

        // 2、playbackcenter
        playbackCenter=new LuPlaybackCenter(m_context);
        // The center is bound to channel 0; record searches and playbackClose in stopPlayback go
        // through this binding, while channel 1 is added and removed by explicit calls.
        playbackCenter.setBindInfo(new LuDisplayBindingInfo(mCamModel,0));
        playbackCenter.setCurDatetimeStr(defaultPlaybackDatetime);
        playbackCenter.setInterface(this);
        // 3、记录传的时间
        willPlaybackTime= DateUtil.parseStrToDate(defaultPlaybackDatetime, "yyyy-MM-dd HH:mm:ss").getTime()/1000L-30;

        m_calendar.setTimeInMillis(System.currentTimeMillis());

        // Must come after the playback center is created, because setupSubviews reads its
        // curDateStr for the date label.
        setupSubviews();

        mGlobalReceiver = new LuGlobalIntentReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("LuDeviceStateUpdateIntentAction");
        // From Android 8 the flags overload is used with RECEIVER_NOT_EXPORTED, so only broadcasts
        // from this app reach the receiver; older versions use the plain overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            m_context.registerReceiver(mGlobalReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            m_context.registerReceiver(mGlobalReceiver, intentFilter);
        }
        // An activity that starts in landscape gets no onConfigurationChanged call for its first
        // layout, so the landscape layout is applied here by hand.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            checkScreenOrigination(true);
        }
    }

    @Override
    protected int getContentView(){
        // Layout resource reported to the base activity; the views themselves are reached through
        // the binding.
        return R.layout.activity_two_channel_playback;
    }

    @Override
    protected ViewBinding getViewBinding(){
        // The only place the binding is created; setupSubviews uses it right after super.onCreate,
        // so it has to be set up by then.
        binding=ActivityTwoChannelPlaybackBinding.inflate(getLayoutInflater());
        return  binding;
    }

    @Override
    protected void onResume() {

        super.onResume();
        // Runs before mIsFirstAppear is cleared, so doViewAppear can still tell the first
        // appearance from later ones.
        doViewAppear();
        if(mIsFirstAppear){
            mIsFirstAppear=false;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        LuLog.e(TAG,"onpause.....");
        // ignoreOnStopEvent lets a single pause pass without teardown; it is cleared at once so
        // the next pause tears down as usual.
        if(ignoreOnStopEvent){
            ignoreOnStopEvent=false;
        }else {
            // Any other pause ends playback and recording through willReturnBack; doBackAction's
            // isDestroyed guard keeps this to one teardown.
            willReturnBack();
        }
    }

    @Override
    protected void onDestroy() {
        // doBackAction may already have unregistered the receiver and nulled the field; the null
        // check and the swallowed exception keep this second attempt quiet.
        if(mGlobalReceiver!=null){
            try {
                m_context.unregisterReceiver(mGlobalReceiver);
                mGlobalReceiver = null;
            }catch (Exception e){
            }
        }

        // Releases the playback center's own receivers, whether or not doBackAction ran before.
        playbackCenter.removeReceivers();
        super.onDestroy();
    }

    @Override
    public void willReturnBack() {
        // Stops streams, recording and the connection before the base class does its own return
        // handling.
        doBackAction();
        super.willReturnBack();
    }

    boolean isDestroyed;
    /**
     * Idempotent teardown: isDestroyed is set on the first call, and handleMessage also checks it
     * so late UI messages are dropped.
     */
    void doBackAction() {
        if(isDestroyed){
            return;
        }
        isDestroyed=true;

        // Detaching from the data center stops notifications such as RET_PLAYBACK_START from
        // reaching a closing screen.
        LuDataCenter.getInstance().setInterface(null);

        try {
            m_context.unregisterReceiver(mGlobalReceiver);
        }catch (Exception e){
        }
        mGlobalReceiver = null;

        // isDestroyed is already true at this point, so startRecord(false) stops the dual
        // recording but posts no success message to the UI.
        if(isRecording){
            startRecord(false);
        }
        // Passing true also stops and clears both display views, besides closing both playback
        // channels.
        stopPlayback(true);
        // A LiteosV2 device is disconnected only when this screen was not opened from live view;
        // when it came from live view, the connection is left as it is.
        if(!isFromLiveview){
            if(mCamModel.isLiteosV2Device()){
                LuDataCenter.getInstance().disConnectDevice(mCamModel.devId);
            }
        }
    }

    //设置可用的显示窗口
    public void setupSubviews(){
        // 录像View
        display_layout_ball = new LuDisplayView(m_context,true);
        binding.cardBall.addView(display_layout_ball);
        bindBall = new LuDisplayBindingInfo(mCamModel, 0);
        display_layout_ball.setBindingInfo(bindBall);

        display_layout_gun = new LuDisplayView(m_context,true);
        binding.cardGun.addView(display_layout_gun);
        bindGun = new LuDisplayBindingInfo(mCamModel, 1);
        display_layout_gun.setBindingInfo(bindGun);

        display_layout_ball.setInterface(this);
        display_layout_gun.setInterface(this);
        // Ruler
        mRulerView=new LuRecordControlRulerView(m_context,findViewById(R.id.tv_ruler_time));
        mRulerView.setInterface(this);
        binding.rulerLayout.addView(mRulerView);

        // curDateStr was set from the start date-time in onCreate, so the label starts on the
        // requested day.
        binding.tvDate.setText(playbackCenter.curDateStr);
        binding.tvDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dateBtnAction(v);
            }
        });

        findViewById(R.id.btn_prev).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                prevBtnAction(v);
            }
        });

        findViewById(R.id.btn_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nextBtnAction(v);
            }
        });
        // Added last, once the display views exist, because its callbacks act on them.
        addToolView();
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        boolean _isLandscope = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE;
        // Both rotations pass through checkScreenOrigination, which also relays out the cards.
        checkScreenOrigination(_isLandscope);
    }

    /**
     * 判断横竖屏
     * @param isLandscope
     */
    public void checkScreenOrigination(boolean isLandscope) {
        // Portrait leaves fullscreen and shows the action bar, the navigation row, the toolbar and
        // the date row, and hides the landscape toolbar if it exists.
        if (!isLandscope) {
            LuLog.d(TAG,"default is landscape false");
            this.isLandscape = false;
            this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            hideActionBar(false);
            this.findViewById(R.id.ll_navigation).setVisibility(View.VISIBLE);
            this.binding.llTool.setVisibility(View.VISIBLE);
            findViewById(R.id.rl_date).setVisibility(View.VISIBLE);
            if (mLandRightView != null) {
                mLandRightView.setVisibility(View.GONE);
            }
        } else {
            LuLog.d(TAG,"default is landscape true");
            this.isLandscape = true;
            // Landscape goes fullscreen and hides the portrait-only rows; the side toolbar is
            // created on first use and then shown.
            this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            hideActionBar(true);

            this.findViewById(R.id.ll_navigation).setVisibility(View.GONE);
            this.binding.llTool.setVisibility(View.GONE);
            findViewById(R.id.rl_date).setVisibility(View.GONE);
            if (mLandRightView == null) {
                addLandToolView();
            }
            mLandRightView.setVisibility(View.VISIBLE);
        }

        //重新布局视图
        relayoutDisplayview();
    }

    /**
     * 重新布局视图
     */
    public void relayoutDisplayview() {
        // Each call starts from a fresh ConstraintUtil and clears each view's constraints before
        // setting new ones, so no constraint from the previous layout remains.
        constraintUtil = new ConstraintUtil(binding.constraintLayout);
        ConstraintUtil.ConstraintBegin constraintBegin = constraintUtil.begin();

        if (isLandscape) {
            // In both two-view modes the ball card fills the screen and the gun card becomes a
            // 16:9 overlay at the top end, 200-margin wide; in mode 1 the bindings are swapped, so
            // channel 1 fills and channel 0 overlays.
            if (gunballMode == hivideo_GunballMode_Ball_Gun || gunballMode == hivideo_GunballMode_Gun_Ball) {
                //ball card
                constraintBegin.clear(R.id.card_ball);
                constraintBegin.Start_toStartOf(R.id.card_ball, R.id.constraintLayout);
                constraintBegin.Top_toTopOf(R.id.card_ball, R.id.constraintLayout);
                constraintBegin.End_toEndOf(R.id.card_ball, R.id.constraintLayout);
                constraintBegin.Bottom_toBottomOf(R.id.card_ball, R.id.constraintLayout);
                //gun card
                constraintBegin.clear(R.id.card_gun);
                constraintBegin.End_toEndOf(R.id.card_gun, R.id.constraintLayout);
                constraintBegin.Top_toTopOf(R.id.card_gun, R.id.constraintLayout);
                constraintBegin.setWidth(R.id.card_gun, (int) getResources().getDimension(R.dimen.general_margin_200));
                // "h,16:9" makes the height follow the width, so the overlay keeps a 16:9 shape at
                // any width.
                constraintBegin.setDimensionRatio(R.id.card_gun, "h,16:9");

                // Brought to the front so the small overlay is drawn above the full-size card.
                binding.cardGun.bringToFront();
            } else if (gunballMode == hivideo_GunballMode_Ball) {
                //main
                constraintBegin.clear(R.id.card_ball);
                constraintBegin.Start_toStartOf(R.id.card_ball, R.id.constraintLayout);
                constraintBegin.Top_toTopOf(R.id.card_ball, R.id.constraintLayout);
                constraintBegin.End_toEndOf(R.id.card_ball, R.id.constraintLayout);
                constraintBegin.Bottom_toBottomOf(R.id.card_ball, R.id.constraintLayout);
                //list
                constraintBegin.clear(R.id.card_gun);
                constraintBegin.Start_toStartOf(R.id.card_gun, R.id.constraintLayout);
                constraintBegin.End_toEndOf(R.id.card_gun, R.id.constraintLayout);
                constraintBegin.Top_toBottomOf(R.id.card_gun, R.id.card_ball);
                constraintBegin.setHeight(R.id.card_gun, 0);

                binding.cardBall.bringToFront();
            } else if (gunballMode == hivideo_GunballMode_Gun) {
                //main
                constraintBegin.clear(R.id.card_gun);
                constraintBegin.Start_toStartOf(R.id.card_gun, R.id.constraintLayout);
                constraintBegin.Top_toTopOf(R.id.card_gun, R.id.constraintLayout);
                constraintBegin.End_toEndOf(R.id.card_gun, R.id.constraintLayout);
                constraintBegin.Bottom_toBottomOf(R.id.card_gun, R.id.constraintLayout);
                //list
                constraintBegin.clear(R.id.card_ball);
                constraintBegin.Start_toStartOf(R.id.card_ball, R.id.constraintLayout);
                constraintBegin.End_toEndOf(R.id.card_ball, R.id.constraintLayout);
                constraintBegin.Top_toBottomOf(R.id.card_ball, R.id.card_gun);
                constraintBegin.setHeight(R.id.card_ball, 0);

                binding.cardGun.bringToFront();
            }

            // Raised after the cards so the ruler and side toolbar stay on top of the video;
            // mLandRightView exists here because the landscape branch creates it before relayout.
            binding.rulerLayout.bringToFront();
            mLandRightView.bringToFront();
            //ruler layout
            constraintBegin.clear(R.id.ruler_layout);
            constraintBegin.Bottom_toBottomOf(R.id.ruler_layout, R.id.constraintLayout);
            constraintBegin.Start_toStartOf(R.id.ruler_layout, R.id.constraintLayout);
            constraintBegin.End_toEndOf(R.id.ruler_layout, R.id.constraintLayout);
            constraintBegin.setHeight(R.id.ruler_layout, (int) getResources().getDimension(R.dimen.general_margin_60));

            constraintBegin.commit();
        } else {
            //up 画面
            constraintBegin.clear(R.id.card_ball);
            // Portrait stacks the ball card above the gun card, both 16:9 at full width with an
            // 8-margin gap, and puts the ruler under the date row.
            constraintBegin.Start_toStartOf(R.id.card_ball, R.id.constraintLayout);
            constraintBegin.Top_toTopOf(R.id.card_ball, R.id.constraintLayout);
            constraintBegin.End_toEndOf(R.id.card_ball, R.id.constraintLayout);
            constraintBegin.setDimensionRatio(R.id.card_ball, "h,16:9");
            constraintBegin.setMarginTop(R.id.card_ball, (int) getResources().getDimension(R.dimen.general_margin_8));
            //down 画面
            constraintBegin.clear(R.id.card_gun);
            constraintBegin.End_toEndOf(R.id.card_gun, R.id.constraintLayout);
            constraintBegin.Start_toStartOf(R.id.card_gun, R.id.constraintLayout);
            constraintBegin.Top_toBottomOf(R.id.card_gun, R.id.card_ball);
            constraintBegin.setDimensionRatio(R.id.card_gun, "h,16:9");
            constraintBegin.setMarginTop(R.id.card_gun, (int) getResources().getDimension(R.dimen.general_margin_8));
            //ruler layout
            constraintBegin.clear(R.id.ruler_layout);
            constraintBegin.Top_toBottomOf(R.id.ruler_layout, R.id.rl_date);
            constraintBegin.setHeight(R.id.ruler_layout, (int) getResources().getDimension(R.dimen.general_margin_60));
            constraintBegin.commit();
        }
    }


    private void addToolView() {
        // The portrait toolbar fills the tool row; its control taps come back through
        // didSelectedControl.
        mToolView = new hivideo_TwoChannelToolView(m_context, 2);
        mToolView.setId(R.id.two_channel_tool);
        mToolView.setInterface(this);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        mToolView.setLayoutParams(params);
        binding.llTool.addView(mToolView);
    }

    private void addLandToolView() {
        // Sized 50 wide and 30 from the end edge, centred vertically against the root layout.
        mLandRightView = new LuLandToolView(m_context, 0);
        mLandRightView.setId(R.id.land_right_view);
        mLandRightView.showPipeBtn(true);
        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams((int) getResources().getDimension(R.dimen.general_margin_50), ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMarginEnd((int) getResources().getDimension(R.dimen.general_margin_30));
        layoutParams.topToTop = R.id.constraintLayout;
        layoutParams.bottomToBottom = R.id.constraintLayout;
        layoutParams.endToEnd = R.id.constraintLayout;
        mLandRightView.setLayoutDirection(binding.constraintLayout.getLayoutDirection());
        mLandRightView.setLayoutParams(layoutParams);
        mLandRightView.setInterface(this);
        binding.constraintLayout.addView(mLandRightView);
        // The toolbar can be created after listening or recording has started, so its buttons are
        // set from the current flags.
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
        // Shown in playback mode with the speed control hidden.
        mLandRightView.setPlaybackMode(true);
        mLandRightView.hideSpeed();
    }

    private void doViewAppear(){
        // On the first appearance with the device offline, a connecting dialog is shown and
        // bWaitOnline tells the receiver to start video once the device comes online; only
        // LiteosV2 devices get an explicit connect here.
        if(mIsFirstAppear){
            if(mCamModel.isOnline()){
                appearStartVideo();
            }else{
                mDialog.showLoad(m_context, null,0,-1,getString(R.string.global_connecting));
                bWaitOnline=true;
                connectCount=1;
                if(mCamModel.isLiteosV2Device()){
                    LuDataCenter.getInstance().connectDevice(mCamModel.devId);
                }
            }
        }else{
            // Later appearances go straight to appearStartVideo, which does nothing once playback
            // has been started a first time.
            appearStartVideo();
        }
    }

    private void appearStartVideo() {
        // One-shot: nothing in this class sets needAutoStartVideo back to true, so playback starts
        // at most once per screen.
        if(needAutoStartVideo){
            needAutoStartVideo=false;
            // Registering as the data center interface is what lets RET_PLAYBACK_START reach
            // didReceiveNotificationForName.
            LuDataCenter.getInstance().setInterface(this);

            new Thread(new Runnable(){
                @Override
                public void run() {
                    startPlayback();
                }
            }).start();
        }
    }

    /* 开始回放 */
    void startPlayback() {
        // Both views are resumed, started and given status 0 before the record search, so they are
        // ready when the stream opens.
        display_layout_ball.resumeVideo();
        display_layout_ball.playVideo();
        display_layout_ball.setPlaybackStatus(0);

        display_layout_gun.resumeVideo();
        display_layout_gun.playVideo();
        display_layout_gun.setPlaybackStatus(0);

        _playbackSpeed=1;
        mToolView.setPlaybackSpeed(_playbackSpeed);

        if(mLandRightView!=null){
            mLandRightView.setPlaybackSpeed(_playbackSpeed);
        }
        // 获取当日视频信息
        new Thread(new Runnable(){
            @Override
            public void run() {
                // When curDateStr is null, the search falls back to today.
                if(playbackCenter.curDateStr!=null){
                    playbackCenter.searchRecordInfoForDay(playbackCenter.curDateStr);
                }else{
                    playbackCenter.searchRecordInfoToday();
                }
            }
        }).start();
    }

    /* 停止回放 */
    void stopPlayback(boolean clearVideos) {
        // Listening is turned off first, so audio decode is closed before the streams go away.
        if(isListen){
            startListen(false);
        }
        // 移除ch1的回放流
        DevicesManage.getInstance().playbackRemove(mCamModel.devId, 1);
        DevicesManage.getInstance().playbackClose(playbackCenter.bindInfo.camModel.devId, playbackCenter.bindInfo.channel);

        // Callers that change the day pass false, so the views keep their surface and only the
        // stream is closed.
        if(clearVideos){
            display_layout_ball.stopVideo();
            display_layout_ball.clearVideo();

            display_layout_gun.stopVideo();
            display_layout_gun.clearVideo();
        }
        _playbackSpeed=1;
        // Cleared so the next ruler release sends playbackStart again instead of a seek.
        didOpenPlayback=false;
        mToolView.setPlaybackSpeed(_playbackSpeed);
        if(mLandRightView!=null){
            mLandRightView.setPlaybackSpeed(_playbackSpeed);
        }
    }

    /**
     * enable true pauses. Audio decode is closed while paused, but isListen is kept, so unpausing
     * reopens it.
     */
    public void pausePlayback(boolean enable) {

        DevicesManage.getInstance().playbackPauseControl(mCamModel.devId, enable);

        if(enable){
            if(isListen){
                simpleStartListen(mCamModel.devId,false);
            }

            mToolView.selectController("g_pauseIdentifier");
            if (mLandRightView != null) {
                mLandRightView.selectController("g_pauseIdentifier");
            }
        }else{
            if(isListen){
                simpleStartListen(mCamModel.devId,true);
            }

            mToolView.deSelectController("g_pauseIdentifier");
            if (mLandRightView != null) {
                mLandRightView.deSelectController("g_pauseIdentifier");
            }
        }
    }

    /**
     * Returns early when the state does not change; otherwise it records the flag, switches audio
     * decode, then updates both toolbars on the UI thread because callers may be on other threads.
     */
    private void startListen(boolean start) {
        if(this.isListen==start){
            return;
        }
        this.isListen=start;

        doStartListen(start);

        runOnUiThread(new Runnable(){
            public void run() {
                if(isListen){
                    mToolView.selectController("g_listenIdentifier");
                    if (mLandRightView != null) {
                        mLandRightView.selectController("g_listenIdentifier");
                    }
                }else{
                    mToolView.deSelectController("g_listenIdentifier");
                    if (mLandRightView != null) {
                        mLandRightView.deSelectController("g_listenIdentifier");
                    }
                }
            }
        });
    }

    private void doStartListen(boolean start) {
        if(start){
            simpleStartListen(mCamModel.devId, true);
        }else{
            simpleStartListen(mCamModel.devId, false);
        }
    }

    /**
     * Switches audio decode without touching isListen; pausePlayback relies on this to silence
     * audio while keeping the listen choice.
     */
    private void simpleStartListen(String devID, boolean start){
        if(start){
            LuLog.d(TAG, "openAudioDecode simpleStartListen true");
            DevicesManage.getInstance().openAudioDecode(devID);
        }else{
            LuLog.d(TAG, "openAudioDecode simpleStartListen false");
            DevicesManage.getInstance().closeAudioDecode(devID);
        }
    }
    // -------------------------------------------

    static final int g_save_video_failed_msg = 0x6E;
    static final int g_save_video_succeed_msg = 0x6F;
    @Override
    public void handleMessage(@NonNull Message message) {
        // Messages that arrive after teardown are ignored, because the views may already be
        // cleared.
        if(isDestroyed){
            return;
        }

        switch (message.what) {
            case g_save_video_failed_msg:
                display_layout_ball.setRecordState(false);
                display_layout_gun.setRecordState(false);
                mToolView.deSelectController("g_recIdentifier");
                if (mLandRightView != null) {
                    mLandRightView.deSelectController("g_recIdentifier");
                }
                showMessage(m_context, getString(R.string.hw_device_record_video_fail));
                break;
            case g_save_video_succeed_msg:
                display_layout_ball.setRecordState(false);
                display_layout_gun.setRecordState(false);
                mToolView.deSelectController("g_recIdentifier");
                if (mLandRightView != null) {
                    mLandRightView.deSelectController("g_recIdentifier");
                }
                showMessage(m_context, getString(R.string.hw_device_record_video_finish));
                break;
            default:

                break;
        }
    }

    /* 开启录像 */
    private void startRecord(boolean record) {
        // Starting sets the record flag and the view state, then records both channels into two
        // files named with the same timestamp.
        if (record) {

            isRecording=true;
            display_layout_ball.setRecordState(true);
            display_layout_gun.setRecordState(true);

            String path = LuFileManager.VIDEO_FILE_PATH;

            String date = DateUtil.parseDateToStr(new Date(System.currentTimeMillis()), "yyyyMMdd_HHmmss");

            // With devId D, timestamp S and alias A, channel 1 gives "D*MOV_S_CH01_A.prv"; %02d
            // pads the channel number to two digits.
            String fileNameFormat = "%s*MOV_%s_CH%02d_%s.prv";
            String fileName0 = String.format(Locale.ENGLISH, fileNameFormat, mCamModel.devId, date, 0, mCamModel.camAlias);
            String fileName1 = String.format(Locale.ENGLISH, fileNameFormat, mCamModel.devId, date, 1, mCamModel.camAlias);
            String filePathDir0 = LuFileManager.appendingPathComponent(path, fileName0);
            String filePathDir1 = LuFileManager.appendingPathComponent(path, fileName1);
            // Both callbacks clear isRecording, and a finished file is stored in the local-file
            // database with type 1.
            DevicesManage.getInstance().startDualRecord(mCamModel.devId, filePathDir0, filePathDir1, true, new OnMp4ConvertOver() {
                @Override
                public void onFail() {
                    LuLog.d(TAG, "record onFail");
                    isRecording=false;
                }

                @Override
                public void onSuccess(String filePath) {
                    LuLog.d(TAG, "record onSuccess: "+filePath);
                    LuLocalFileModel model = new LuLocalFileModel(filePath, mCamModel.devId, 1, null);
                    LuLocalFileSQLiteOpenHelper.getInstance(m_context).insertModel(model);
                    isRecording=false;
                }

                @Override
                public void onProgress(int progress) {
                    LuLog.d(TAG, "record onProgress: "+progress);
                }
            });
            // The same cmd902 RemoteForceIFrame request is sent for paths 1 and 2, one for each
            // channel, right after recording starts.
            DevicesManage.getInstance().cmd902(mCamModel.devId,"PUT /System/1/RemoteForceIFrame", "");
            DevicesManage.getInstance().cmd902(mCamModel.devId,"PUT /System/2/RemoteForceIFrame", "");
            mToolView.selectController("g_recIdentifier");
            if (mLandRightView != null) {
                mLandRightView.selectController("g_recIdentifier");
            }
        } else {
            // Stopping posts the success message, which resets the record UI; isRecording itself
            // is cleared by the recording callbacks.
            DevicesManage.getInstance().stopDualRecord();
            if(!isDestroyed){
                mUIHandler.sendEmptyMessage(g_save_video_succeed_msg);
            }
        }
    }

    void pipeBtnAction(){
        // Modes 0 and 1 swap the binding infos between the views, so the channels trade places
        // while the cards stay put; modes 2 and 3 only switch which card fills the landscape
        // screen.
        if (gunballMode == hivideo_GunballMode_Ball_Gun) {
            gunballMode = hivideo_GunballMode_Gun_Ball;
            display_layout_ball.changeBindingInfo(bindGun);

            display_layout_gun.changeBindingInfo(bindBall);
        }else if(gunballMode == hivideo_GunballMode_Gun_Ball){
            gunballMode = hivideo_GunballMode_Ball_Gun;
            display_layout_ball.changeBindingInfo(bindBall);

            display_layout_gun.changeBindingInfo(bindGun);
        }else if(gunballMode == hivideo_GunballMode_Ball){
            gunballMode = hivideo_GunballMode_Gun;
        }else if(gunballMode == hivideo_GunballMode_Gun){
            gunballMode = hivideo_GunballMode_Ball;
        }
        relayoutDisplayview();
    }

    /* 截屏 */
    public void snapBtnAction(){
        // Saves the ball view's frame as channel 0 and then the gun view's as channel 1, each
        // stored with type 0 and with milliseconds in the name so the two files get distinct
        // names.
        String path = LuFileManager.IMAGE_FILE_PATH;

        String date = DateUtil.parseDateToStr(new Date(System.currentTimeMillis()), "yyyyMMdd_HHmmss.SSS");
        String fileNameFormat = "%s*MOV_%s_CH%02d_%s.jpg";
        String fileName = String.format(Locale.ENGLISH, fileNameFormat, mCamModel.devId, date, 0, mCamModel.camAlias);
        String filePath = LuFileManager.appendingPathComponent(path, fileName);
        Bitmap filterBitmap = display_layout_ball.getBitmap();
        if(filterBitmap!=null){
            LuFileManager.saveBitmap(filterBitmap, filePath);
            LuLocalFileModel model = new LuLocalFileModel(filePath, mCamModel.devId, 0, null);
            LuLocalFileSQLiteOpenHelper.getInstance(m_context).insertModel(model);
        }

        path = LuFileManager.IMAGE_FILE_PATH;

        date = DateUtil.parseDateToStr(new Date(System.currentTimeMillis()), "yyyyMMdd_HHmmss.SSS");
        fileNameFormat = "%s*MOV_%s_CH%02d_%s.jpg";
        fileName = String.format(Locale.ENGLISH, fileNameFormat, mCamModel.devId, date, 1, mCamModel.camAlias);
        filePath = LuFileManager.appendingPathComponent(path, fileName);
        filterBitmap = display_layout_gun.getBitmap();
        // The toast is chosen only by whether the gun view produced a bitmap.
        if(filterBitmap!=null){
            LuFileManager.saveBitmap(filterBitmap, filePath);
            LuLocalFileModel model = new LuLocalFileModel(filePath, mCamModel.devId, 0, null);
            LuLocalFileSQLiteOpenHelper.getInstance(m_context).insertModel(model);
            showMessage(m_context, getString(R.string.liveview_snapshot_ok));
        }else{
            showMessage(m_context, getString(R.string.hw_device_record_cut_out_screen_fail));
        }
    }

    // 控制回放速度
    private void speedBtnAction() {
        // Nothing happens until playback has been opened, because the speed command carries a
        // position in the open stream.
        if(!didOpenPlayback){
            return;
        }
        // Cycles 1 to 4 to 8 and back to 1; a value outside that cycle stays as it is.
        if(_playbackSpeed==1){
            _playbackSpeed=4;
        }else if(_playbackSpeed==4){
            _playbackSpeed=8;
        }else if(_playbackSpeed==8){
            _playbackSpeed=1;
        }
        // The dashes are removed from curDateStr to give yyyyMMdd, then a space and the ruler's
        // time text are added, giving the same "yyyyMMdd HH:mm:ss" form used for seeks.
        StringBuilder timeBuilder = new StringBuilder();
        timeBuilder.append(playbackCenter.curDateStr.replace("-", ""));
        timeBuilder.append(" ");
        timeBuilder.append(mRulerView.mTimeTextView.getText().toString());
        LuLog.d(TAG,"sendPlayBackSpeed: "+_playbackSpeed+" strDate: "+timeBuilder.toString());
        DevicesManage.getInstance().playbackSpeed(mCamModel.devId, _playbackSpeed, timeBuilder.toString());
        mToolView.setPlaybackSpeed(_playbackSpeed);
        if(mLandRightView!=null){
            mLandRightView.setPlaybackSpeed(_playbackSpeed);
        }
    }

    // 退出按钮
    public void backBtnAction(@NonNull View button) {
        // Only forces portrait; the layout change follows from the orientation change.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    // ----0.3 日期选择
    public void dateBtnAction(@NonNull View button) {
        // The popup is shown before the month search so the later month callback finds
        // calendarView set.
        showPlaybackCalendar();
        playbackCenter.searchRecordInfoCurMonth();
    }

    // ---- 0.5 前按钮
    public void prevBtnAction(@NonNull View button) {
        loadDataForNextDay(false);
    }

    // ---- 0.6 后按钮
    public void nextBtnAction(@NonNull View button) {
        loadDataForNextDay(true);
    }
    // -----------------------------------------------

    // --------------------------------------------------------------------------
    // --- 前后天单独处理 ----
    // next == true --> 后一天
    // next == fasle --> 前一天
    void loadDataForNextDay(boolean next) {
        // Moves the day base by 86400 seconds either way; with base B, next gives B+86400 and
        // previous gives B-86400, and the time of day is read from the result.
        long nextDateTimeInterval=playbackCenter.curDateBaseTimeInterval+(next?+86400:-86400);

        Date nextDate=new Date(nextDateTimeInterval*1000);
        String dateStr=DateUtil.parseDateToStr(nextDate, "yyyy-MM-dd");
        String timeStr=DateUtil.parseDateToStr(nextDate, "HH:mm:ss");

        binding.tvDate.setText(dateStr);
        // The cache is checked before playback stops, so the choice between a direct ruler update
        // and a fresh search is made on the new day.
        boolean didLoadData=playbackCenter.hasLoadDataForDay(dateStr);
        // Open playback is closed without clearing the views and also paused, so nothing keeps
        // playing while the new day loads.
        if(didOpenPlayback){
            stopPlayback(false);
            pausePlayback(true);

            display_layout_ball.setPlaybackStatus(0);
            display_layout_gun.setPlaybackStatus(0);
        }
        // Cleared so a searched day is placed by the default rules in doLoadRecordInfoForDay
        // rather than by an old target.
        willPlaybackTime=-1;
        LuLog.d(TAG, "willPlaybackTime "+nextDateTimeInterval);
        // A cached day updates the ruler at once; otherwise a loading dialog is shown and a worker
        // thread waits 1.5 seconds before searching, and the result arrives through
        // didLoadRecordInfoForDay.
        if(didLoadData){
            playbackCenter.setCurDateStr(dateStr);

            List<LuCloudTimeInfoModel> arr=playbackCenter.videoInfoDictM.get(dateStr);
            mRulerView.setRecordInfoArr(arr, (int) (willPlaybackTime-playbackCenter.curDateBaseTimeInterval));
        }else{
            mDialog.showLoad(m_context, null,0,-1,null);
            new Thread(new Runnable(){
                @Override
                public void run() {
                    try {
                        Thread.sleep(1500);
                    } catch (InterruptedException e) {
                    }
                    playbackCenter.searchRecordInfoForDay(dateStr);
                }
            }).start();
        }
    }

    // ---------------- 录像 截屏 监听 分割 画面对调 ----------------
    @Override
    public void didSelectedControl(String identifier, boolean selected) {
        // Each toggle passes !selected, so a control reported as selected turns its feature off
        // and one reported as not selected turns it on.
        switch (identifier) {
            case "g_pauseIdentifier":
                pausePlayback(!selected);
                break;
            case "g_recIdentifier":
                startRecord(!selected);
                break;
            case "g_listenIdentifier":
                startListen(!selected);
                break;
            case "g_pipeIdentifier":
                pipeBtnAction();
                break;
            case "g_snapIdentifier":
                snapBtnAction();
                break;
            case "g_speedIdentifier":
                speedBtnAction();
                break;
            case "g_exiFullscrenIdentifier":
                // Leaving fullscreen resets to mode 0 with the default bindings before asking for
                // portrait; the card layout is redone when the rotation reaches
                // onConfigurationChanged.
                gunballMode = hivideo_GunballMode_Ball_Gun;
                display_layout_ball.changeBindingInfo(bindBall);
                display_layout_gun.changeBindingInfo(bindGun);

                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                break;
        }
    }
    @Override
    public void willEnterEditMode(boolean enterEditMode) {
        // The portrait fullscreen button rotates to landscape, following the sensor between the
        // two landscape sides.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
    }
    @Override
    public void addChannelForDisplayView(LuDisplayView displayView, int mode) {
        //不处理
    }
    @Override
    public void changeVideoQuality(int quality) {
        //不处理
    }
    @Override
    public void willStartPTZ(boolean isStart, int direction) {
        //不处理
    }

    @Override
    public void beginScroll() {
        //不处理
    }

    @Override
    public void updatePlaybackTimestamp(long second) {
        //不处理
    }

    @Override
    public void longPressIdntifier(String identifier, boolean longpress) {
        //不处理
    }

    /**
     * The zoom callbacks return 0 and the other callbacks here are left empty, since playback does
     * not use zoom, PTZ, channel adding, quality or split changes.
     */
    @Override
    public float willDigitZoomin() {
        return 0;
    }

    @Override
    public float willDigitZoomout() {
        return 0;
    }

    @Override
    public void digitZoomValueChanged(float digitValue) {
        //不处理
    }

    @Override
    public float getZoomscale() {
        return 0;
    }

    @Override
    public void willShowNextDisplayGroup(boolean next) {}

    @Override
    public void changeSplitValue(int mode) {}

    @Override
    public void doubleTapOnDisplayView(LuDisplayView view) {
        // Double tap only acts in landscape; in portrait both cards are always shown.
        if(!isLandscape){
            return;
        }

        // From a single-view mode it restores the saved two-view mode; from a two-view mode it
        // saves that mode and zooms to the tapped card, e.g. mode 1 and a tap on the gun view
        // gives mode 3, then a second tap gives mode 1 again.
        if(gunballMode == hivideo_GunballMode_Ball || gunballMode == hivideo_GunballMode_Gun){
            gunballMode=lastGunballMode;
        }else{
            lastGunballMode=gunballMode;

            if (view == display_layout_ball) {
                gunballMode = hivideo_GunballMode_Ball;
            }else if(view == display_layout_gun){
                gunballMode = hivideo_GunballMode_Gun;
            }
        }

        relayoutDisplayview();
    }

    @Override
    public void singleTapOnDisplayView(LuDisplayView view) {
        // In landscape a single tap shows or hides the ruler and side toolbar together; the
        // toolbar is non-null because landscape creates it.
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
    /* 展示日历dialog **/
    public void showPlaybackCalendar() {
        //初始化当前选中日期
        if (selectHour == -1 || selectMinute == -1) {
            // Filled only on the first opening, while hour or minute is still -1: the date comes
            // from curDateStr at positions 0-4, 5-7 and 8-10 of "yyyy-MM-dd", and the time from
            // the current clock.
            LuLog.d(TAG,"curDateStr = "+playbackCenter.curDateStr);
            selectYear =Integer.parseInt(playbackCenter.curDateStr.substring(0,4));
            selectMonth = Integer.parseInt(playbackCenter.curDateStr.substring(5,7));
            selectDay =Integer.parseInt(playbackCenter.curDateStr.substring(8,10));
            selectTime = DateUtil.parseDateToStr(new Date(System.currentTimeMillis()),"HH:mm");
            selectHour = Integer.parseInt(selectTime.substring(0, 2));
            selectMinute = Integer.parseInt(selectTime.substring(3, 5));
        }
        // A new calendar layout is inflated on each opening, so all listeners below are attached
        // again.
        View calendarView = ((LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.layout_remote_playback,null);
        cur_date_textview = (TextView)calendarView.findViewById(R.id.cur_date_textview);
        this.calendarView = (CalendarView)calendarView.findViewById(R.id.calendarview);
        String dateStr = playbackCenter.curDateStr;
        String year = dateStr.substring(0,4);
        String month = dateStr.substring(5,7);
        String curMonth = String.format(Locale.ENGLISH,"%s-%s",year,month);
        cur_date_textview.setText(curMonth);
        // The month is passed as index minus 1, because this calendar takes a zero-based month.
        this.calendarView.setInitSelectedCalender(Integer.parseInt(dateStr.substring(0,4)),
            Integer.parseInt(dateStr.substring(5,7)) - 1,
            Integer.parseInt(dateStr.substring(8,10)));
        this.calendarView.setUpdateCalendarInterface(new UpdateCalendarInterface() {
            @Override
            public void updateCalendar(int year, int month) {
                selectYear = year;
                selectMonth = month;
                LuLog.d(TAG," update calendar year "+ year + " month " + month);
                LuTwoChannelPlaybackActivity.this.calendarView.mRecordTimeInfo.nDayBits.clear();
                String dateString = String.format(Locale.ENGLISH,"%04d-%02d",year,month);
                if(!playbackCenter.hasLoadDataForMonth(dateString)){
                    // An uncached month is searched from its first day, and the marks are filled
                    // later in didLoadRecordInfoForMonth.
                    playbackCenter.searchRecordInfoForMonth(dateString+"-01");
                }else{
                    String dayArr=playbackCenter.validDateDictM.get(dateString);
                    int validCount=dayArr.length();
                    for(int index=0;index<validCount;index++){
                        if("1".equals(dayArr.substring(index, index+1))){
                            LuTwoChannelPlaybackActivity.this.calendarView.mRecordTimeInfo.nDayBits.add(index+1);
                        }
                    }

                    // 加载数据
                    LuTwoChannelPlaybackActivity.this.calendarView.mRecordTimeInfo.nYear=year;
                    LuTwoChannelPlaybackActivity.this.calendarView.mRecordTimeInfo.nMonth=month;

                    LuTwoChannelPlaybackActivity.this.calendarView.updateCalendar();
                }
            }
            @Override
            public void selectDay(int year, int month, int day, boolean isRecord) {
                // Only stores the choice; nothing changes until the confirm button is pressed.
                selectYear = year;
                selectMonth = month;
                selectDay = day;
                LuLog.d(TAG,"select year "+ year + " month " + month + " day " + day + " isrecord " + isRecord);
            }
        });

        setCalendarUpListeners(calendarView);
        initTimePickerData(calendarView);
        // Full-width, wrap-height popup at the bottom of the screen; dismissing it nulls the field
        // so the buttons do not dismiss it twice.
        calendarPopupWindow = new PopupWindow(calendarView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        calendarPopupWindow.setFocusable(true);
        ColorDrawable dw = new ColorDrawable(0xFFFFFFFF);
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

    private void setCalendarUpListeners(View calendarView) {
        //上个月监听
        calendarView.findViewById(R.id.prev_month_imageview).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The calendar returns the new month label, which is copied into the header text.
                CharSequence date = LuTwoChannelPlaybackActivity.this.calendarView.setPrevViewMonthItem();
                cur_date_textview.setText(date);
            }
        });
        //下个月监听
        calendarView.findViewById(R.id.next_month_imageview).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CharSequence date = LuTwoChannelPlaybackActivity.this.calendarView.setNextViewMonthItem();
                cur_date_textview.setText(date);
            }
        });
        //今天
        calendarView.findViewById(R.id.today_textview).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CharSequence date = LuTwoChannelPlaybackActivity.this.calendarView.setTodayViewItem();
                cur_date_textview.setText(date);
            }
        });
        //取消
        calendarView.findViewById(R.id.cancel_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (calendarPopupWindow != null) {
                    calendarPopupWindow.dismiss();
                    calendarPopupWindow = null;
                }
            }
        });
        //确定
        calendarView.findViewById(R.id.confirm_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Builds the chosen moment from the stored year, month, day, hour and minute, with
                // seconds fixed at 00.
                String curDate = String.format(Locale.ENGLISH, "%04d-%02d-%02d", selectYear, selectMonth, selectDay);
                String curTime = String.format(Locale.ENGLISH, "%02d:%02d:00", selectHour, selectMinute);
                boolean isRecord = playbackCenter.hasLoadDataForDay(curDate);
                // Open playback is closed without clearing the views; unlike the previous and next
                // buttons, it is not paused here.
                if(didOpenPlayback){
                    stopPlayback(false);
                    display_layout_ball.setPlaybackStatus(0);
                    display_layout_gun.setPlaybackStatus(0);
                }
                binding.tvDate.setText(curDate);
                Date date = DateUtil.parseStrToDate(String.format(Locale.ENGLISH, "%s %s", curDate, curTime), "yyyy-MM-dd HH:mm:ss");
                // The exact chosen time becomes the target, without the 30-second lead used in
                // onCreate.
                willPlaybackTime = date.getTime() / 1000L;
                LuLog.d(TAG, "willPlaybackTime "+willPlaybackTime);
                // A cached day puts the ruler at the target's offset from the day base; if the
                // base is that day's start, 08:30:00 gives 8*3600+30*60 = 30600. Otherwise a
                // delayed search runs, and doLoadRecordInfoForDay uses willPlaybackTime.
                if (isRecord) {
                    //包含录像记录
                    playbackCenter.setCurDateStr(curDate);
                    List<LuCloudTimeInfoModel> arr=playbackCenter.videoInfoDictM.get(curDate);
                    mRulerView.setRecordInfoArr(arr, (int) (willPlaybackTime-playbackCenter.curDateBaseTimeInterval));
                } else {
                    mDialog.showLoad(m_context, null,0,-1,null);
                    new Thread(new Runnable(){
                        @Override
                        public void run() {
                            try {
                                Thread.sleep(1500);
                            } catch (InterruptedException e) {
                            }
                            playbackCenter.searchRecordInfoForDay(curDate);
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

    /* 初始化日历选时控件 */
    private void initTimePickerData(View calendarView) {
        // Both wheels start from selectHour and selectMinute, and every change rewrites the time
        // label.
        time_select_date = (TextView)calendarView.findViewById(R.id.time_select_date);
        selectTime = PowerDateUtils.getDateStr(selectHour, selectMinute);
        time_select_date.setText(selectTime);
        final WheelView hour = (WheelView)calendarView.findViewById(R.id.hour);
        // The hour wheel covers 0 to 23 and wraps around; the minute wheel below covers 0 to 59
        // the same way.
        hour.setViewAdapter(new NumericWheelAdapter(0, 23));
        hour.setCyclic(true);
        hour.setLabel(getString(R.string.global_hour_simple));
        hour.setCurrentItem(selectHour);
        hour.addChangingListener(new OnWheelChangedListener() {
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                selectHour = newValue-1;
                selectTime = PowerDateUtils.getDateStr(selectHour, selectMinute);
                time_select_date.setText(selectTime);
            }
        });
        final WheelView mins = (WheelView)calendarView.findViewById(R.id.minute);
        mins.setVisibility(View.VISIBLE);
        mins.setViewAdapter(new NumericWheelAdapter(0, 59));
        mins.setCyclic(true);
        mins.setLabel(getString(R.string.global_minute_simple));
        mins.setCurrentItem(selectMinute);
        mins.addChangingListener(new OnWheelChangedListener() {
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                selectMinute = newValue-1;
                selectTime = PowerDateUtils.getDateStr(selectHour, selectMinute);
                time_select_date.setText(selectTime);
            }
        });
    }

    // -------------- LuDataCenterInterface ---------------------------------------
    @Override
    public void didReceiveNotificationForName(String notification,final String devID,final JSONObject result) {
        // 为该设备添加第二路流
        if(notification.equals("RET_PLAYBACK_START")){
            LuLog.d(TAG, "--------------- 添加第二路流 ");
            // Once the device reports that channel 0 playback has started, channel 1 is inserted
            // into the same session, so both cards play the same time range.
            DevicesManage.getInstance().playbackInsert(mCamModel.devId, 1);
        }
        if(devID!=null){
            if(devID.equals(mCamModel.devId)){
            }
        }
    }
    // 该月视频信息来源
    @Override
    public void didLoadRecordInfoForMonth(@NonNull String month) {
        // Runs only if the popup was opened at least once; the bit string is looked up by the
        // first seven characters ("yyyy-MM") of the month argument, and a missing string means no
        // days are marked.
        if(calendarView!=null){
            String datesBitString=playbackCenter.validDateDictM.get(month.substring(0, 7));

            int dateLen=0;
            if(datesBitString!=null){
                dateLen=datesBitString.length();
            }
            for(int index=0;index<dateLen;index++){
                if("1".equals(datesBitString.substring(index, index+1))){
                    // Days are added without clearing; the month-change callback clears the set
                    // before asking for a new month.
                    calendarView.mRecordTimeInfo.nDayBits.add(index+1);
                }
            }

            calendarView.mRecordTimeInfo.nYear=Integer.parseInt(month.substring(0, 4));
            calendarView.mRecordTimeInfo.nMonth=Integer.parseInt(month.substring(5, 7));

            calendarView.updateCalendar();
        }
    }
    // 该日视频信息来源
    @Override
    public void didLoadRecordInfoForDay(@NonNull final String day) {
        // The day search runs on a worker thread, so the ruler and dialog work is moved to the UI
        // thread.
        runOnUiThread(new Runnable(){
            @Override
            public void run() {
                LuTwoChannelPlaybackActivity.this.doLoadRecordInfoForDay(day);
            }
        });
    }

    private void doLoadRecordInfoForDay(String dayString) {
        // The list is taken for curDateStr, not for dayString; an empty or missing list sets
        // status 4 on both views, but the ruler is still updated.
        List<LuCloudTimeInfoModel> arr = playbackCenter.videoInfoDictM.get(playbackCenter.curDateStr);
        if (arr == null || arr.size() == 0) {
            display_layout_ball.setPlaybackStatus(4);
            display_layout_gun.setPlaybackStatus(4);
        }
        LuLog.i(TAG, "didLoadRecordInfoForDay self.willPlaybackTime " + willPlaybackTime);
        // A pending target places the ruler at its offset from the day base and is then cleared;
        // otherwise today goes to 120 seconds before the latest recording end, and other days pass
        // -1.
        if(willPlaybackTime>0){
            mRulerView.setRecordInfoArr(arr, (int) (willPlaybackTime-playbackCenter.curDateBaseTimeInterval));
            willPlaybackTime=-1;
        }else{
            // 当天则定位到最后一个视频结束前2分钟
            String currentDateTimeString = DateUtil.parseDateToStr(new Date(System.currentTimeMillis()),"yyyy-MM-dd");
            boolean isToday=currentDateTimeString.equals(dayString);
            if(isToday){
                // Finds the latest endTimeStamp; with no records the current time is used. If the
                // latest end is base+36000, the ruler lands on 36000-120 = 35880.
                long currentInterval = System.currentTimeMillis() / 1000L;
                long lastEndTimeInterval = 0;
                List<LuCloudTimeInfoModel> data = playbackCenter.videoInfoDictM.get(playbackCenter.curDateStr);
                if (data != null) {
                    for (LuCloudTimeInfoModel infoModel : data) {
                        if (lastEndTimeInterval < infoModel.endTimeStamp) {
                            lastEndTimeInterval = infoModel.endTimeStamp;
                        }
                    }
                }
                if (lastEndTimeInterval == 0) {
                    lastEndTimeInterval = currentInterval;
                }

                long targetInterval = lastEndTimeInterval - playbackCenter.curDateBaseTimeInterval-120;
                mRulerView.setRecordInfoArr(arr, (int) targetInterval);
            }else{
                mRulerView.setRecordInfoArr(arr, -1);
            }
        }
        // Closes the loading dialog opened by a day change or connect wait, whichever path led
        // here.
        mDialog.close();
    }

    @Override
    public void updateScrollDirection(boolean scrollToLeft) {
        // Both views show status 1 while the ruler scrolls left and 2 while it scrolls right.
        display_layout_ball.setPlaybackStatus(scrollToLeft?1:2);
        display_layout_gun.setPlaybackStatus(scrollToLeft?1:2);
    }
    // 手指松开播放回调
    @Override
    public void didEndScrollWithSecond(int targetSecond) {
        LuLog.i(TAG, "定位到位置 "+targetSecond);
        // Finds the recording segment that contains targetSecond and maps it to epoch time as
        // startTimeStamp - startSecond + targetSecond; a segment with startSecond 3600 and
        // startTimeStamp S maps 3700 to S+100.
        long lastEndTimeInterval = 0;
        boolean hasTargetInterval=false;
        long targetDateTimeInterval=0;
        List<LuCloudTimeInfoModel> data = playbackCenter.videoInfoDictM.get(playbackCenter.curDateStr);
        if (data != null) {
            long start,end;
            for (LuCloudTimeInfoModel infoModel : data) {
                start=infoModel.startSecond;
                end=infoModel.endSecond;

                if(start<=targetSecond&&targetSecond<=end){
                    hasTargetInterval=true;
                    targetDateTimeInterval=infoModel.startTimeStamp-start+targetSecond;
                    LuLog.i(TAG, String.format(Locale.ENGLISH, "(%d, %d) will play %d", infoModel.startTimeStamp, infoModel.endTimeStamp, targetDateTimeInterval));
                    break;
                }
            }
            // The latest end over all segments becomes the end time of a newly opened playback.
            for (LuCloudTimeInfoModel infoModel : data) {
                if (lastEndTimeInterval < infoModel.endTimeStamp) {
                    lastEndTimeInterval = infoModel.endTimeStamp;
                }
            }
        } else {
            LuLog.i(TAG, String.format(Locale.ENGLISH, "没有该日期(%s)的数据", playbackCenter.curDateStr));
        }
        // Without a matching segment the target falls back to the day base plus targetSecond, or
        // the base alone when targetSecond is 86400 or more; with no records for the day, nothing
        // is sent.
        if (data != null&&data.size()>0) {
            // 目标时间
            long targetInterval=hasTargetInterval?targetDateTimeInterval:playbackCenter.curDateBaseTimeInterval+(targetSecond>=86400?0:targetSecond);

            //转 yyyyMMdd HH:mm:ss
            String seekTimeStr=DateUtil.parseDateToStr(new Date(targetInterval * 1000), "yyyyMMdd HH:mm:ss");

            // The views are reset and playback is unpaused before the command, so a paused stream
            // resumes at the new position.
            display_layout_ball.setPlaybackStatus(0);
            display_layout_gun.setPlaybackStatus(0);
            pausePlayback(false);

            // The first release opens playback on channel 0 from the target to the latest end;
            // later releases only seek.
            if(!didOpenPlayback){
                didOpenPlayback=true;
                String endTimeStr=DateUtil.parseDateToStr(new Date(lastEndTimeInterval * 1000), "yyyyMMdd HH:mm:ss");

                LuLog.d(TAG, "........start play.... starttime "+seekTimeStr+" endtime "+endTimeStr);
                DevicesManage.getInstance().playbackStart(mCamModel.devId, 0, 1, "all", seekTimeStr, endTimeStr, null);
                // Listening is turned back on after opening when the saved listen setting is on.
                if(LuDefaultSetting.getListenStateForDevice(m_context,null)){
                    startListen(true);
                }
            }else{
                DevicesManage.getInstance().playbackSeek(mCamModel.devId,seekTimeStr);
            }
        }else{
            LuLog.i(TAG, "该位置没有数据。。。。");
        }
    }

    // 密码错误时输入密码
    void showPwdErrorAlert(){
        // Asks for a new password with one empty text field; the answer comes back through
        // onLuDialogCommit.
        List<LuDialog.IptInFo> iptList=new ArrayList<>();
        iptList.add(new LuDialog.IptInFo(LuInputView.Type.LuInputViewType_text,getString(R.string.device_add_input_pwd_placehold),""));
        mDialog.showIpt(m_context, this, LuDialogType_invalidPassword,mCamModel.camAlias,false,iptList);
    }

    /**
     * Dialog type code used to tell this password prompt apart in the commit and cancel callbacks.
     */
    private static final int LuDialogType_invalidPassword=0x6E;
    @Override
    public void onLuDialogCommit(int dialogType){
        if(dialogType==LuDialogType_invalidPassword){
            // Reads the first input field and trims surrounding spaces from it.
            String pwdStr=((String) mDialog.getIptStrs().get(0)).trim();

            // When logged in, the camera update runs in an AsyncTask behind a loading dialog;
            // otherwise it runs right away. Both paths then wait for the device again with
            // connectCount reset to 1.
            if(LuDataCenter.getInstance().isLogined()){
                new AsyncTask<Void, Void, Void>() {
                    @Override
                    protected void onPreExecute() {
                        super.onPreExecute();
                        mDialog.showLoad(m_context, null, 0, -1, null);
                    }

                    @Override
                    protected Void doInBackground(Void... params) {
                        LuDataCenter.getInstance().updateCameraInfo(null,pwdStr,null,null,mCamModel.devId);
                        return null;
                    }

                    @Override
                    protected void onPostExecute(Void aVoid) {
                        super.onPostExecute(aVoid);

                        mDialog.close();
                        bWaitOnline=true;
                        connectCount=1;
                        if(mCamModel.isLiteosV2Device()){
                            LuDataCenter.getInstance().connectDevice(mCamModel.devId);
                        }
                    }
                }.execute();
            }else{
                LuDataCenter.getInstance().updateCameraInfo(null,pwdStr,null,null,mCamModel.devId);
                mDialog.close();
                bWaitOnline=true;
                connectCount=1;
                if(mCamModel.isLiteosV2Device()){
                    LuDataCenter.getInstance().connectDevice(mCamModel.devId);
                }
            }
        }
    }

    @Override
    public void onLuDialogCancel(int dialogType) {
        // Cancelling the password prompt leaves the screen.
        if(dialogType==LuDialogType_invalidPassword){
            mDialog.close();
            willReturnBack();
        }
    }

    class LuGlobalIntentReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Reacts only to state updates for this screen's device, and only while bWaitOnline is
            // set.
            String action = intent.getAction();
            switch (action){

                case "LuDeviceStateUpdateIntentAction":
                    String devId = intent.getStringExtra("devid");
                    LuCameraModel devModel = LuDataCenter.getInstance().camModelForDevID(devId);
                    // A device id the data center does not know is ignored.
                    if (devModel == null) {
                        return;
                    }
                    if (devId.equals(mCamModel.devId)) {
                        if (!bWaitOnline) {
                            return;
                        }
                        int state = LuDeviceStateCenter.getInstance().stateForDevID(devId);
                        // For state 2, a LiteosV2 device is reconnected while connectCount stays
                        // at 2 or below: the wait starts at 1, the first such broadcast retries at
                        // 2, and the next shows the failure dialog. Other devices call
                        // reconnectDevice.
                        if (state == 2) {
                            if(mCamModel.isLiteosV2Device()){
                                connectCount++;

                                if(connectCount<=2){
                                    LuDataCenter.getInstance().connectDevice(mCamModel.devId);
                                }else{
                                    mDialog.close();
                                    // 设备添加连接失败
                                    LuUtils.showOnlyOKDialog(m_context,getString(R.string.global_tip),getString(R.string.device_add_connect_failed),new LuUtils.LuConfirmDialogInterface() {
                                        @Override
                                        public void didClickedOK() {
                                            willReturnBack();
                                        }

                                        @Override
                                        public void didClickedCancel() {
                                        }
                                    });
                                }
                            }else{
                                LuDataCenter.getInstance().reconnectDevice(devId);
                            }
                        } else if (state == 4 && mCamModel.isLiteosV2Device()) {
                            mDialog.close();
                            showPwdErrorAlert();
                        } else if (mCamModel != null && mCamModel.isOnline()) {
                            // Once online, the wait ends and video starts; appearStartVideo's
                            // one-shot flag keeps later broadcasts from starting it again.
                            bWaitOnline = false;
                            try{
                                mDialog.close();
                            }catch (Exception e){
                            }
                            appearStartVideo();
                        }
                    }
                    break;

                default:
                    break;
            }
        }
    }
}
