/*
 * Shows live video from one camera or a saved mosaic of channels, and switches into timeline
 * playback of recorded video for a focused channel. onCreate reads the intent extras and sizes the
 * page of the LuCameraManageCenter singleton, setupSubviews binds channels to windows, and
 * onResume (through doViewAppear) opens streams once the device is online. Portrait and landscape
 * use different tool views; checkScreenOrigination creates the landscape ones on first use and
 * toggles them. The flags isLiveView, isListen, isAECSpeak and isRecording are shared by most
 * methods and gate what each action may do. Callbacks from views, the data center, the playback
 * center and a broadcast receiver all come back here, and leaving runs doBackAction once, guarded
 * by isDestroy.
 */
package com.jalvidor.mykj.Activity;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.echosoft.gcd10000.core.P2PInterface.OnMp4ConvertOver;
import com.echosoft.gcd10000.core.global.DevicesManage;
import com.hh.timeselector.timeutil.datedialog.PowerDateUtils;
import com.jalvidor.mykj.Activity.Playback.LuRemoteFilesActivity;
import com.jalvidor.mykj.Activity.Settings.LuRootSettingActivity;
import com.jalvidor.mykj.DataCenter.LuCameraManageCenter;
import com.jalvidor.mykj.DataCenter.LuCameraModel;
import com.jalvidor.mykj.DataCenter.LuCloudTimeInfoModel;
import com.jalvidor.mykj.DataCenter.LuDataCenter;
import com.jalvidor.mykj.DataCenter.LuDeviceStateCenter;
import com.jalvidor.mykj.DataCenter.LuDisplayBindingInfo;
import com.jalvidor.mykj.DataCenter.LuLocalFileModel;
import com.jalvidor.mykj.DataCenter.LuMosaicModel;
import com.jalvidor.mykj.DataCenter.LuPlaybackCenter;
import com.jalvidor.mykj.DisplayManager.LuConnectView;
import com.jalvidor.mykj.DisplayManager.LuDisplayManager;
import com.jalvidor.mykj.DisplayManager.LuDisplayView;
import com.jalvidor.mykj.DisplayManager.LuPlaybackDisplayManager;
import com.jalvidor.mykj.R;
import com.jalvidor.mykj.Tools.ConstraintUtil;
import com.jalvidor.mykj.Tools.DateUtil;
import com.jalvidor.mykj.Tools.LuBasicApplication;
import com.jalvidor.mykj.Tools.LuDefaultSetting;
import com.jalvidor.mykj.Tools.LuFileManager;
import com.jalvidor.mykj.Tools.LuLocalFileSQLiteOpenHelper;
import com.jalvidor.mykj.Tools.LuLog;
import com.jalvidor.mykj.Tools.LuUtils;
import com.jalvidor.mykj.Tools.SettingPageUtils;
import com.jalvidor.mykj.View.DateTimeDialog.NumericWheelAdapter;
import com.jalvidor.mykj.View.DateTimeDialog.WheelView;
import com.jalvidor.mykj.View.LuDialog;
import com.jalvidor.mykj.View.LuInputView;
import com.jalvidor.mykj.View.LuLandToolView;
import com.jalvidor.mykj.View.LuLiveBottomPopupView;
import com.jalvidor.mykj.View.LuLiveBottomView;
import com.jalvidor.mykj.View.LuLiveviewActionBar;
import com.jalvidor.mykj.View.LuLiveviewCallingView;
import com.jalvidor.mykj.View.LuPTZControlView;
import com.jalvidor.mykj.View.LuPTZToolView;
import com.jalvidor.mykj.View.LuSelectDeviceDialog;
import com.jalvidor.mykj.View.LuSelectItemDialog;
import com.jalvidor.mykj.View.RullerView.LuRecordControlRulerView;
import com.jalvidor.mykj.View.calendar.CalendarView;
import com.jalvidor.mykj.View.calendar.OnWheelChangedListener;
import com.jalvidor.mykj.View.calendar.UpdateCalendarInterface;
import com.jalvidor.mykj.databinding.ActivityLuLiveviewBinding;
import com.smarx.notchlib.NotchScreenManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

/**
 * PermissionsDispatcher generates LuLiveviewActivityPermissionsDispatcher from this annotation and
 * the RECORD_AUDIO handlers near the end of the class. startAECSpeak and longPressIdntifier call
 * its permissionSucceedWithPermissionCheck when the microphone permission is missing, and
 * onRequestPermissionsResult hands the system's answer back to it.
 */
@RuntimePermissions
public class LuLiveviewActivity extends LuBasicActivity implements LuLiveBottomView.LuLiveBottomViewCallback,
        LuPTZToolView.LuPTZToolViewCallback,
        LuDisplayManager.LuDisplayManagerCallback, LuDataCenter.LuDataCenterInterface, LuLiveBottomPopupView.LuLiveBottomPopupViewCallback, LuPlaybackCenter.LuPlaybackCenterInterface,
        LuRecordControlRulerView.LuRecordControlRulerViewCallback, LuDisplayView.LuDisplayViewCallback,
        LuLiveviewActionBar.LuLiveviewActionBarCallback, LuLandToolView.LuLandToolViewCallback, LuPTZControlView.LuPTZControlViewCallback, LuRootSettingActivity.LuRootSettingActivityInterface, LuRemoteFilesActivity.LuRemoteFilesActivityInterface, LuLiveviewCallingView.LuLiveviewCallingViewCallback {


    /**
     * Assigned by getViewBinding. setupSubviews and nearly every handler reach views through it,
     * so it has to be inflated before setupSubviews runs from onCreate.
     */
    private ActivityLuLiveviewBinding viewBinding;

    /**
     * Listener told that the mosaic model changed. It fires after saveMosaicWithoutAlias, a rename
     * committed in onLuDialogCommit, or didRemoveCamera writes new bindings, a new page size or a
     * new name into mMosaicModel.
     */
    public interface LuLiveviewActivityInterface {
        void willUpdateLocalMosaic();
    }

    /**
     * Static, so it outlives any one instance of the screen. doBackAction sets it to null when the
     * screen is left, and mosaic changes notify nobody after that.
     */
    public static LuLiveviewActivityInterface mInterface;
    /**
     * Read from the isCallingMode extra. While it is true, onResume skips doViewAppear, so no
     * stream opens until callingAction clears it.
     */
    boolean _isCallingMode;

    LuLiveviewCallingView mCallingView;
    /**
     * Built on first use in doPlaybackAction, then removed and set to null in liveviewAction, so
     * it is null in live view after a return from playback. Playback handlers read it without null
     * checks and assume playback is showing.
     */
    LuPlaybackDisplayManager mPlaybackDispLayout;
    /**
     * Landscape tool views are created on demand. addLandToolView builds the right and bottom bars
     * together and addLandPTZView builds the PTZ pad and its expand panel together, which is why
     * several checks test only one view of a pair before using both.
     */
    LuLandToolView mLandRightView = null, mLandBottomView = null, mLandQualityView = null, mLandPTZExpandView = null, mLandSplitView = null;
    LuPTZControlView mLandPTZView = null;
    /**
     * Created inside popupLayout on the first showPTZView(true); after that it is only rebound to
     * the focused channel.
     */
    LuLiveBottomPopupView mPopupView = null;
    /**
     * Created once by doPlaybackAction and kept for the life of the activity; it drives the
     * time_textview handed to its constructor.
     */
    LuRecordControlRulerView mRulerView = null;

    /**
     * Static input for mosaic mode. onCreate reads its pageSize when no devid extra arrives, so it
     * must be set before the screen starts without a device.
     */
    public static LuMosaicModel mMosaicModel;
    /**
     * Drawable of speakImgview. longPressIdntifier starts it when a push-to-talk press begins and
     * stops it on release.
     */
    AnimationDrawable speakAnimation = null;

    /**
     * Looked up from the devid extra; stays null when only a mosaic is shown.
     */
    private LuCameraModel mCamModel;

    /**
     * Optional preview image for the calling overlay. addCallingView falls back to
     * mCamModel.previewPath when this is null or the file is missing.
     */
    String spsFilePath;

    /**
     * Process-wide singleton that owns the channel list, the page size and paging; onCreate resets
     * it before it adds this screen's camera.
     */
    private LuCameraManageCenter mCameraManager = LuCameraManageCenter.getInstance();

    /**
     * From the isMosaicMode extra. It chooses mosaic binding in setupSubviews and the save and
     * refresh buttons, and is passed to supportMultiPlayback to decide whether playback uses
     * several windows.
     */
    boolean isMosaicMode;

    /**
     * Epoch seconds at which the ruler is placed when the next day's record list loads; -1 means
     * none. onCreate sets it 30 seconds before the requested time, so a time that parses to 100000
     * s gives 99970. doLoadRecordInfoForDay consumes it and puts it back to -1.
     */
    long willPlaybackTime = -1;

    /**
     * Set on the first doBackAction so later pauses, back presses or dialog results do not tear
     * the streams down again. It also stops startRecord from posting its finish message while the
     * screen is being left.
     */
    boolean isDestroy = false;
    /**
     * True while the screen waits for mCamModel to come online. The receiver ignores state
     * broadcasts for that device unless it is set.
     */
    boolean bWaitOnline = false;
    /**
     * Becomes true in didEndScrollWithSecond when the first ruler scroll opens the playback
     * stream. stopPlayback and changePlaybackChannel reset it, so the next scroll opens a new
     * stream instead of seeking. Snapshot, record and speed actions need it true in playback.
     */
    boolean didOpenPlayback = false;
    boolean isRecording = false;

    /**
     * False while playback shows. It starts from the isLiveView extra and is flipped by
     * changePlaybackChannel and liveviewAction.
     */
    boolean isLiveView = true;
    /**
     * Channel from the intent that the first doPlaybackAction switches to when the same device has
     * it. It is reset to -1 afterwards, so later playback uses the focused window.
     */
    int defaultPlaybackChannel = -1;
    /**
     * Playback speed multiplier. speedBtnAction cycles it through 1, 4 and 8, and it is reset to 1
     * whenever playback stops or the channel changes.
     */
    int _playbackSpeed;
    /**
     * Date and time in yyyy-MM-dd HH:mm:ss from the playbacktime extra, or the current time when
     * the extra is missing.
     */
    String defaultPlaybackDatetime;
    /**
     * Binding the tool views were last updated for. updateToolViewsForCamera moves listening from
     * it to the newly focused binding and then replaces it; the playback channel picker and
     * liveviewAction read it.
     */
    LuDisplayBindingInfo curBinding;
    /**
     * Lets appearStartVideo start streams once. Download, settings and password entry set it
     * again, so streams restart on the next resume or online event.
     */
    boolean needAutoStartVideo = true;
    /**
     * Whether audio of the focused channel is playing. startListen compares its argument with it
     * and returns early when nothing changes.
     */
    boolean isListen = false;
    /**
     * Panel type passed to topToolLayout.setZfpType whenever the quality, night or PTZ panels
     * close: 3 for isLiteosV2Device cameras, otherwise 0.
     */
    int defaultZFP = 0;

    /**
     * Copied from supportFastPlayback of the playback device. The speed control shows only when it
     * is true, in portrait, and during playback.
     */
    boolean _currentDeviceSupportSpeed = false;

    /**
     * Set while a layout changes, so focus callbacks fired by rebinding windows do not toggle the
     * landscape tool bars.
     */
    boolean bIgnoreHideTools;

    /**
     * Rebuilt from the root constraint layout on each relayoutDisplayview call.
     */
    ConstraintUtil constraintUtil;

    //日历控件
    private Calendar m_calendar = Calendar.getInstance();

    /**
     * Created in onCreate. It holds the playback date string, the single and multi bindings,
     * per-day record segments and per-month day flags, and reports its loads through
     * didLoadRecordInfoForDay and didLoadRecordInfoForMonth.
     */
    LuPlaybackCenter playbackCenter;

    /** 全局定义广播接收者 **/
    private LuGlobalIntentReceiver mGlobalReceiver = null;

    /**
     * Set just before something that pauses the activity without leaving it: the permission
     * dialog, the settings screen or the remote files screen. The next onPause consumes it instead
     * of calling willReturnBack.
     */
    private boolean ignoreOnStopEvent = false;
    /**
     * Codes for messages sent to mUIHandler and dispatched in handleMessage, so results from SDK
     * or worker threads are handled on the UI thread.
     */
    static final int g_save_video_failed_msg = 110;
    static final int g_save_video_succeed_msg = 111;
    static final int g_update_toolviews_msg = 112;
    static final int g_didLoadRecordInfoForDay_msg = 113;
    static final int g_reset_screen_sensor_msg = 114;
    /**
     * Connect attempts while waiting for an isLiteosV2Device camera. doViewAppear and password
     * entry set it to 1, and each state-2 broadcast adds one and connects again while it is at
     * most 2. The second failure, which makes it 3, shows the failure dialog.
     */
    int connectCount = 0;
    /**
     * Mirrors the orientation applied by checkScreenOrigination; panel and constraint code branch
     * on it.
     */
    private boolean isLandscape = false;
    /**
     * Whether AEC talk started by startAECSpeak is on. While it is true it blocks layout, window,
     * paging and playback changes.
     */
    boolean isAECSpeak = false;

    /**
     * Reads the intent, prepares the playback center and the page size, builds the views, then
     * registers the device-state receiver. The order matters: setupSubviews needs the page size,
     * and the receiver must exist before doViewAppear waits for it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Clears the application-wide notification flag when this screen opens.
        LuBasicApplication.g_enableNotification = false;

        applayCustomActionBar(getString(R.string.liveview_segment_liveview));
        //1、全面屏手机，通过框架检测手机是否有刘海屏，如果检测到有刘海屏，就会自动调整窗口显示。
        //2.、如果检测到没有刘海屏，还是默认显示在非刘海区，这样才是正常显示。
        NotchScreenManager.getInstance().setDisplayInNotch(this);
        translucentStatusBar(true);
        Intent intent = getIntent();

        // In calling mode, setupSubviews adds the calling overlay and video waits for
        // callingAction.
        _isCallingMode = intent.getBooleanExtra("isCallingMode", false);

        // Read through getExtras(), so the intent must carry an extras bundle; a missing key
        // leaves the path null.
        spsFilePath = intent.getExtras().getString("spsFilePath", null);
        String devid = intent.getStringExtra("devid");
        // Without a devid only the mosaic model drives the page, and mCamModel stays null.
        if (devid != null) {
            mCamModel = LuDataCenter.getInstance().camModelForDevID(devid);
        }
        defaultPlaybackChannel = intent.getIntExtra("channel", -1);
        isLiveView = intent.getBooleanExtra("isLiveView", true);
        isMosaicMode = intent.getBooleanExtra("isMosaicMode", false);
        defaultPlaybackDatetime = intent.getStringExtra("playbacktime");
        // Falls back to the current time, so playback opens on today.
        if (defaultPlaybackDatetime == null) {
            defaultPlaybackDatetime = DateUtil.parseDateToStr(new Date(System.currentTimeMillis()), "yyyy-MM-dd HH:mm:ss");
        }
        playbackCenter = new LuPlaybackCenter(m_context);
        // The playback center starts on the same string, and its date part chooses which day's
        // records load first.
        playbackCenter.setCurDatetimeStr(defaultPlaybackDatetime);
        playbackCenter.setInterface(this);
        // Epoch seconds minus 30, so the ruler lands half a minute before the requested moment.
        willPlaybackTime = (DateUtil.parseStrToDate(defaultPlaybackDatetime, "yyyy-MM-dd HH:mm:ss").getTime()) / 1000 - 30;
        m_calendar.setTimeInMillis(System.currentTimeMillis());
        // Reset first because the singleton persists between screens.
        mCameraManager.resetChannel();
        if (mCamModel != null) {
            mCameraManager.addCamera(mCamModel);
            // Rounds the channel count up to the next supported layout of 1, 4, 6, 8, 9, 10 or 16
            // windows: 5 channels give 6, 12 give 16, and 0 or 1 give 1.
            if (mCamModel.channelNum <= 1) {
                mCameraManager.updatePageSize(1);
            } else if (mCamModel.channelNum <= 4) {
                mCameraManager.updatePageSize(4);
            } else if (mCamModel.channelNum <= 6) {
                mCameraManager.updatePageSize(6);
            } else if (mCamModel.channelNum <= 8) {
                mCameraManager.updatePageSize(8);
            } else if (mCamModel.channelNum <= 9) {
                mCameraManager.updatePageSize(9);
            } else if (mCamModel.channelNum <= 10) {
                mCameraManager.updatePageSize(10);
            } else {
                mCameraManager.updatePageSize(16);
            }
        } else {
            // Mosaic mode reuses the saved page size, so mMosaicModel has to be set on this path.
            mCameraManager.updatePageSize(mMosaicModel.pageSize);
        }

        // isLiteosV2Device cameras rest on panel type 3 instead of 0.
        if (mCamModel != null && mCamModel.isLiteosV2Device()) {
            defaultZFP = 3;
        } else {
            defaultZFP = 0;
        }
        /** 用来判断是否显示提示 */
        LuConnectView.g_bEnableAddChannel = true;

        // Must follow the page-size choice, because setupSubviews initializes the display layout
        // with mCameraManager.pageSize.
        setupSubviews();

        // Listens for the app's device-state broadcast. doBackAction unregisters it, and onDestroy
        // tries again with the error swallowed.
        mGlobalReceiver = new LuGlobalIntentReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("LuDeviceStateUpdateIntentAction");
        // The flag is only available through the three-argument overload, so older platforms use
        // the two-argument call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            m_context.registerReceiver(mGlobalReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            m_context.registerReceiver(mGlobalReceiver, filter);
        }

        // Starting in landscape does not call onConfigurationChanged, so the landscape layout is
        // applied here directly.
        int currentOrientation = getResources().getConfiguration().orientation;
        if(currentOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            checkScreenOrigination(true);
        }
    }

    //获取view视图id
    @Override
    protected int getContentView(){
        return R.layout.activity_lu_liveview;
    }

    @Override
    protected ViewBinding getViewBinding() {
        // Inflated here and kept in viewBinding for the rest of the class.
        viewBinding = ActivityLuLiveviewBinding.inflate(getLayoutInflater());
        return viewBinding;
    }

    /**
     * Replaces the action bar with LuLiveviewActionBar and hides its refresh, save and channel
     * buttons. setupSubviews, doPlaybackAction and liveviewAction turn them on again for each
     * mode.
     */
    @Override
    public void applayCustomActionBar(String title)  {
        // 隐藏列表视图的标题栏
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
            mActionBar = new LuLiveviewActionBar(m_context);
            ActionBar.LayoutParams layout = new ActionBar.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // The custom bar fills the bar area; the next line zeroes the toolbar insets so it
            // reaches both edges, which assumes its parent is an appcompat Toolbar.
            actionBar.setCustomView(mActionBar, layout);
            ((Toolbar) mActionBar.getParent()).setContentInsetsAbsolute(0, 0);
            actionBar.setElevation(0);
        }
        LuLiveviewActionBar _actionBar = ((LuLiveviewActionBar) mActionBar);
        _actionBar.showRefreshBtn(false);
        _actionBar.showSaveBtn(false);
        _actionBar.showChangeChannlBtn(false);
        _actionBar.setTitle(title);
        _actionBar.setInterface(this);
        _actionBar.setBlackBackground();
    }

    /**
     * 在消息线程中被调用，初始Activity时执行一次，通常把一些控件的显示工作放在这里，例如listView的显示，动画等
     * 当从其他页面返回当前Activity时也会执行
     */
    protected void onResume() {
        super.onResume();
        // In calling mode streams wait for callingAction, so a resume behind the overlay opens
        // nothing.
        if (!_isCallingMode) {
            doViewAppear();
        }
        // After the first appearance, doViewAppear goes straight to appearStartVideo on later
        // resumes.
        if(mIsFirstAppear){
            mIsFirstAppear = false;

        }
    }

    /**
     * Any pause leaves the screen through willReturnBack and closes the streams, except the one
     * pause that ignoreOnStopEvent was set for. The flag is cleared, so the pause after that is
     * handled normally again.
     */
    protected void onPause() {
        super.onPause();
        LuLog.e(TAG, "onpause.....");
        if(ignoreOnStopEvent){
            ignoreOnStopEvent = false;
        }else{
            willReturnBack();
        }
    }

    /**
     * Unregisters the receiver again in case doBackAction never ran; the exception thrown for a
     * receiver that is already unregistered is swallowed. The playback center's receivers are
     * released before the base teardown.
     */
    protected void onDestroy() {
        if (mGlobalReceiver != null) {
            try {
                m_context.unregisterReceiver(mGlobalReceiver);
                mGlobalReceiver = null;
            }catch (Exception e){

            }
        }
        playbackCenter.removeReceivers();
        super.onDestroy();
    }

    /**
     * Wires the tool bars and the display layout, then binds channels either from the mosaic model
     * or from the manager's current page, and adds the calling overlay in calling mode. It depends
     * on the page size chosen in onCreate.
     */
    public void setupSubviews() {
        super.setupSubviews();

        viewBinding.topToolLayout.setInterface(this);
        // Quality 5 is only a starting value; updateToolViewsForCamera replaces it with the
        // channel's stored quality when a window gains focus.
        viewBinding.topToolLayout.setVideoQuality(5);

        selectLiveviewSegment(true);
        // Controllers start in live mode for mCamModel, which is null when only a mosaic is shown.
        viewBinding.bottomLayout.updateControllers(mCamModel, true);
        viewBinding.bottomLayout.setInterface(this);

        speakAnimation = (AnimationDrawable)viewBinding.speakImgview.getDrawable();

        int pageSize = mCameraManager.pageSize;
        viewBinding.displayLayout.initialize(m_context, pageSize, 16);
        viewBinding.displayLayout.setInterface(this);

        if(isMosaicMode) {
            // 绑定后选中编号最小的窗口
            int minWindow = pageSize - 1;
            // Each saved binding joins the singleton's channel list and gets its play index from
            // its window index; the list is re-sorted before the window is bound.
            Map<Integer, LuDisplayBindingInfo> bindInfoDict = mMosaicModel.bindingInfo();
            for(int widgetIdx : bindInfoDict.keySet()){
                LuDisplayBindingInfo bindInfo = bindInfoDict.get(widgetIdx);
                LuCameraManageCenter.getInstance().addChannel(bindInfo);

                int playIdx = mCameraManager.converWidgetIndex2PlayIndex(widgetIdx);
                bindInfo.playIndex = playIdx;
                mCameraManager.sortChannels();

                viewBinding.displayLayout.bindDevice(bindInfo, viewBinding.displayLayout.displayViewAtIndex(widgetIdx));
                // minWindow starts at the page's highest index, so any bound window lowers it.
                // With bindings at windows 5 and 2 on a 9-window page it goes 8, then 5, then 2,
                // and window 2 is selected.
                if (widgetIdx < minWindow) {
                    minWindow = widgetIdx;
                }
            }
            // With an empty mosaic nothing is selected, and the tools then ask for a window to be
            // chosen.
            if(bindInfoDict.size() > 0) {
                viewBinding.displayLayout.selectDisplayViewAtIndex(minWindow);
            }
        }else {
            // A non-mosaic screen shows the manager's current page, built from the camera added in
            // onCreate.
            viewBinding.displayLayout.bindingDevices(mCameraManager.curDevices);
        }

        // Only a live mosaic shows the mosaic name with save and refresh; playback sets its own
        // buttons.
        if(isLiveView && isMosaicMode){
            LuLiveviewActionBar actionBar = (LuLiveviewActionBar)mActionBar;
            actionBar.setTitle(mMosaicModel.name);
            actionBar.showSaveBtn(true);
            actionBar.showRefreshBtn(true);
        }

        if(_isCallingMode){
            addCallingView();
        }

        // The portrait speed button shares speedBtnAction with the landscape g_speedIdentifier
        // control.
        viewBinding.rlSpeed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                speedBtnAction(v);
            }
        });

        viewBinding.fullscreenBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fullscreenBtnAction(v);
            }
        });

        viewBinding.segmentPlaybackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playbackAction(v);
            }
        });
        viewBinding.segmentLiveviewBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                liveviewAction(v);
            }
        });
    }

    /**
     * Reconnects all devices on a background thread while a spinner shows. The spinner closes
     * after a fixed 1.5 seconds whether or not reconnection has finished; streams then reopen
     * through the device-state receiver.
     */
    @Override
    public void willRefreshAction() {
        mDialog.showLoad(m_context, null, 0, -1, null);
        new Thread(new Runnable() {
            @Override
            public void run() {
                LuDataCenter.getInstance().autoReconnectDevices();
            }
        }).start();
        // The handler is created on the UI thread that ran this action, so mDialog.close runs
        // there.
        Handler handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                mDialog.close();
                return false;
            }
        });
        handler.sendEmptyMessageDelayed(0, 1500);
    }

    /**
     * Lists every channel in the manager by channelStr and maps the picked label back with
     * indexOf, so the label list and deviceArr stay in the same order; duplicate labels resolve to
     * the first match.
     */
    @Override
    public void willChangeChannelAction() {
        List<LuDisplayBindingInfo> deviceArr = mCameraManager.deviceArr;
        List<String> dataSoure = new ArrayList<>();
        for(LuDisplayBindingInfo bind : deviceArr) {
            dataSoure.add(bind.channelStr());
        }

        String curTitle = curBinding.channelStr();
        new LuSelectItemDialog.Builder(m_context, getString(R.string.liveview_playback_channel), dataSoure, curTitle, new LuSelectItemDialog.LuSelectItemDialogCallback() {
            @Override
            public void willSelectValue(String value) {
                LuDisplayBindingInfo oldBindInfo = playbackCenter.bindInfo;
                LuDisplayBindingInfo selBindingInfo = deviceArr.get(dataSoure.indexOf(value));
                // A change is made only when another device is picked, or another channel of a
                // device that is not a four-channel IPC; otherwise the selection does nothing.
                if(!selBindingInfo.camModel.devId.equals(oldBindInfo.camModel.devId) || (!selBindingInfo.camModel.isFourChannelIPC() && selBindingInfo.channel != oldBindInfo.channel)) {
                    // State 4 opens the password prompt and leaves the current playback as it is.
                    if(LuDeviceStateCenter.getInstance().stateForDevID(selBindingInfo.camModel.devId) == 4) {
                        enterPasswordForCamera(selBindingInfo.camModel);
                        return;
                    }
                    // The old stream closes and its frames clear before the new channel opens.
                    stopPlayback(true);
                    // For multi-playback devices, up to four channels of the picked device are
                    // gathered in deviceArr order, starting from its first entry.
                    if(selBindingInfo.camModel.supportMultiPlayback(isMosaicMode)){
                        List<LuDisplayBindingInfo> bindList = new ArrayList<>();
                        for (int index_bind = 0 ; index_bind < mCameraManager.deviceArr.size();index_bind++){
                            if (mCameraManager.deviceArr.get(index_bind).camModel.devId.equals(selBindingInfo.camModel.devId)) {
                                bindList.add(mCameraManager.deviceArr.get(index_bind));
                                if(bindList.size() >= 4) {
                                    break;
                                }
                            }
                        }
                        changePlaybackChannel(selBindingInfo, bindList);
                    }else{
                        changePlaybackChannel(selBindingInfo, null);
                    }
                    // Kept as curBinding, so liveviewAction can move the live page to the channel
                    // last played.
                    curBinding = selBindingInfo;
                    LuLiveviewActionBar actionBar = (LuLiveviewActionBar)mActionBar;
                    actionBar.setTitle(curBinding.channelStr());
                }
            }
        }).create().show();
    }

    /**
     * Opens a one-field name dialog with tag 2, prefilled with the mosaic's current name;
     * onLuDialogCommit handles the answer.
     */
    @Override
    public void willSaveAction() {
        List<LuDialog.IptInFo> datas = new ArrayList<>();
        datas.add(new LuDialog.IptInFo(LuInputView.Type.LuInputViewType_text, getString(R.string.device_mosaic_edit_name_placehold), mMosaicModel.name));
        mDialog.showIpt(m_context, this, 2,getString(R.string.device_mosaic_edit_name_title), false , datas);
    }

    @Override
    public void willReturnBack() {
        // Streams close before the base class handles the return.
        doBackAction();
        super.willReturnBack();
    }
    /**
     * Runs once per instance. It detaches the data center and the static listener so no callback
     * reaches a closing screen, unregisters the receiver, and stops any recording. It then saves
     * preview snapshots while live streams still draw and closes them, or stops playback.
     * isLiteosV2Device cameras are disconnected last.
     */
    private void doBackAction() {
        if(isDestroy) {
            return;
        }
        isDestroy = true;
        LuDataCenter.getInstance().setInterface(null);
        mInterface = null;
        try {
            // Unregistering twice throws, which is swallowed here; onDestroy may try again later.
            m_context.unregisterReceiver(mGlobalReceiver);
        } catch (Exception e) {
        }
        mGlobalReceiver = null;

        if (isRecording) {
            startRecord(false);
        }

        if(isLiveView) {
            snapShotPreviews();
            startVideo(false);
        }else {
            stopPlayback(true);
        }

        if(mCamModel != null) {
            /** 低功耗设备断开连接 */
            if (mCamModel.isLiteosV2Device()) {
                LuDataCenter.getInstance().disConnectDevice(mCamModel.devId);
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // fullscreenBtnAction and the exit-fullscreen control only request an orientation; the
        // layout change itself happens here.
        super.onConfigurationChanged(newConfig);
        boolean isLandscape = (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE);
        checkScreenOrigination(isLandscape);
    }

    //检测屏幕方向
    public void checkScreenOrigination(boolean isLandscape){

        // Portrait shows the action bar, navigation image, bottom tool layout and fullscreen
        // button. Landscape hides them, switches to fullscreen window flags and shows the floating
        // tool bars created on first use.
        if (!isLandscape) {
            LuLog.d(TAG,"default is landscape false");
            this.isLandscape = false;
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);//清除全屏
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);//窗口非全屏

            hideActionBar(false);

            findViewById(R.id.navigation_imgview).setVisibility(View.VISIBLE);
            findViewById(R.id.bottom_tool_layout).setVisibility(View.VISIBLE);
            findViewById(R.id.fullscreen_btn).setVisibility(View.VISIBLE);
            // Only the right bar is tested because addLandToolView creates both bars together.
            if (mLandRightView != null) {
                mLandRightView.setVisibility(View.GONE);
                mLandBottomView.setVisibility(View.GONE);
            }
        } else {
            LuLog.d(TAG,"default is landscape true");
            this.isLandscape = true;
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

            hideActionBar(true);
            findViewById(R.id.navigation_imgview).setVisibility(View.GONE);
            findViewById(R.id.bottom_tool_layout).setVisibility(View.GONE);
            findViewById(R.id.fullscreen_btn).setVisibility(View.GONE);
            // The first landscape entry builds both bars; later rotations reuse them.
            if (mLandRightView == null) {
                addLandToolView();
            }
            mLandRightView.setVisibility(View.VISIBLE);
            // The right bar switches to its playback variant during playback, and the bottom bar,
            // which holds quality and PTZ, only appears in live view.
            mLandRightView.setPlaybackMode(isLiveView == false);
            if(isLiveView){
                mLandBottomView.setVisibility(View.VISIBLE);
            }else {
                mLandBottomView.setVisibility(View.GONE);
            }
        }

        // The speed control shows only in portrait playback for devices that support fast
        // playback.
        viewBinding.rlSpeed.setVisibility(_currentDeviceSupportSpeed && !isLandscape && !isLiveView ? View.VISIBLE : View.GONE);

        // Rotation closes every open panel before the constraints are rebuilt.
        showQualityView(false);
        showPTZView(false);
        showLandMultiView(false);
        relayoutDisplayview();
    }

    /**
     * Rebuilds the constraints of the visible surface. Landscape pins it to all four edges;
     * portrait places it under navigation_imgview and derives its height from its width at 16:10,
     * so 1600 px wide gives 1000 px high. In playback the ruler is general_margin_60 tall, at the
     * bottom in landscape or under top_tool_layout in portrait.
     */
    public void relayoutDisplayview(){
        constraintUtil = new ConstraintUtil(viewBinding.constraintLayout);
        ConstraintUtil.ConstraintBegin constraintBegin = constraintUtil.begin();
        if(isLiveView) {
            constraintBegin.clear(R.id.display_layout);
            constraintBegin.Start_toStartOf(R.id.display_layout, R.id.constraintLayout);
            constraintBegin.End_toEndOf(R.id.display_layout, R.id.constraintLayout);
            if (isLandscape) {
                constraintBegin.Top_toTopOf(R.id.display_layout, R.id.constraintLayout);
                constraintBegin.Bottom_toBottomOf(R.id.display_layout, R.id.constraintLayout);
            } else {
                constraintBegin.Top_toBottomOf(R.id.display_layout, R.id.navigation_imgview);
                constraintBegin.setDimensionRatio(R.id.display_layout, "h,16:10");
            }
        }else {

            constraintBegin.clear(R.id.playback_layout);
            constraintBegin.Start_toStartOf(R.id.playback_layout, R.id.constraintLayout);
            constraintBegin.End_toEndOf(R.id.playback_layout, R.id.constraintLayout);
            if(isLandscape) {
                constraintBegin.Top_toTopOf(R.id.playback_layout, R.id.constraintLayout);
                constraintBegin.Bottom_toBottomOf(R.id.playback_layout, R.id.constraintLayout);
            }else {
                constraintBegin.Top_toBottomOf(R.id.playback_layout, R.id.navigation_imgview);
                constraintBegin.setDimensionRatio(R.id.playback_layout, "h,16:10");
            }

            constraintBegin.clear(R.id.ruler_layout);
            constraintBegin.Start_toStartOf(R.id.ruler_layout, R.id.constraintLayout);
            constraintBegin.setWidth(R.id.ruler_layout, ViewGroup.LayoutParams.MATCH_PARENT);
            constraintBegin.setHeight(R.id.ruler_layout, (int)getResources().getDimension(R.dimen.general_margin_60));

            if(isLandscape) {
                constraintBegin.Bottom_toBottomOf(R.id.ruler_layout, R.id.constraintLayout);
            }else {
                constraintBegin.Top_toBottomOf(R.id.ruler_layout, R.id.top_tool_layout);
            }
        }

        // None of the changes take effect until commit applies them together.
        constraintBegin.commit();
    }

    /**
     * Covers the whole root layout with the calling overlay and hides the normal left button;
     * callingAction removes the overlay and shows the button again when the call is answered.
     */
    private void addCallingView() {
        ((LuLiveviewActionBar) mActionBar).showNormalLeftBtn(false);

        String previewPath = spsFilePath;
        // Uses the camera's stored preview when no path came in or the file no longer exists, so
        // mCamModel must be set in calling mode.
        if(previewPath == null || !new File(previewPath).exists()) {
            previewPath = mCamModel.previewPath;
        }
        mCallingView = new LuLiveviewCallingView(m_context, previewPath);
        // A zero size with all four edges constrained makes the overlay fill its parent.
        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(0, 0);
        layoutParams.topToTop = R.id.constraintLayout;
        layoutParams.bottomToBottom = R.id.constraintLayout;
        layoutParams.startToStart = R.id.constraintLayout;
        layoutParams.endToEnd = R.id.constraintLayout;
        mCallingView.setLayoutDirection(viewBinding.constraintLayout.getLayoutDirection());
        mCallingView.setLayoutParams(layoutParams);
        mCallingView.setInterface(this);
        viewBinding.constraintLayout.addView(mCallingView);
    }

    /**
     * Split picker (tool view type 2) anchored to the bottom and end of land_right_view, so the
     * right bar must exist before it is added.
     */
    private void addLandSplitView() {
        mLandSplitView = new LuLandToolView(m_context, 2);
        mLandSplitView.setId(R.id.land_split_view);
        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, (int)getResources().getDimension(R.dimen.general_margin_50));
        layoutParams.bottomToBottom = R.id.land_right_view;
        layoutParams.endToEnd = R.id.land_right_view;
        mLandSplitView.setLayoutDirection(viewBinding.constraintLayout.getLayoutDirection());
        mLandSplitView.setLayoutParams(layoutParams);
        mLandSplitView.setInterface(this);
        viewBinding.constraintLayout.addView(mLandSplitView);
    }

    /**
     * Quality panel (type 4), general_margin_200 wide along the end edge and full height. Its
     * first value is the focused channel's stored quality, which needs a focused window with a
     * binding.
     */
    private void addLandQualityView() {
        mLandQualityView = new LuLandToolView(m_context, 4);
        mLandQualityView.setId(R.id.land_quality_view);
        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams((int)getResources().getDimension(R.dimen.general_margin_200), 0);
        layoutParams.topToTop = R.id.constraintLayout;
        layoutParams.bottomToBottom = R.id.constraintLayout;
        layoutParams.endToEnd = R.id.constraintLayout;
        mLandQualityView.setLayoutDirection(viewBinding.constraintLayout.getLayoutDirection());
        mLandQualityView.setLayoutParams(layoutParams);
        mLandQualityView.setInterface(this);
        viewBinding.constraintLayout.addView(mLandQualityView);

        LuDisplayBindingInfo bindingInfo = viewBinding.displayLayout.curDisplayView.bindingInfo;
        int quality = bindingInfo.camModel.videoQualityForChannel(m_context, bindingInfo.channel);
        mLandQualityView.setVideoQuality(quality);
    }
    /**
     * Adds the direction pad above land_bottom_view at the start edge, and the type 3 expand panel
     * at the end edge. Both are added in one call, so a single null check covers both later.
     */
    private void addLandPTZView() {
        mLandPTZView = new LuPTZControlView(m_context, true);
        mLandPTZView.setId(R.id.land_ptz_view);
        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams((int)getResources().getDimension(R.dimen.general_margin_120), (int)getResources().getDimension(R.dimen.general_margin_120));
        layoutParams.bottomToTop = R.id.land_bottom_view;
        layoutParams.startToStart = R.id.constraintLayout;
        layoutParams.setMargins((int)getResources().getDimension(R.dimen.general_margin_32), 0,0, (int)getResources().getDimension(R.dimen.general_margin_16));
        mLandPTZView.setLayoutDirection(viewBinding.constraintLayout.getLayoutDirection());
        mLandPTZView.setLayoutParams(layoutParams);
        mLandPTZView.setInterface(this);
        viewBinding.constraintLayout.addView(mLandPTZView);

        mLandPTZExpandView = new LuLandToolView(m_context, 3);
        mLandPTZExpandView.setId(R.id.land_ptz_expand_view);
        ConstraintLayout.LayoutParams layoutParams1 = new ConstraintLayout.LayoutParams((int)getResources().getDimension(R.dimen.general_margin_200), 0);
        layoutParams1.topToTop = R.id.constraintLayout;
        layoutParams1.bottomToBottom = R.id.constraintLayout;
        layoutParams1.endToEnd = R.id.constraintLayout;
        mLandPTZExpandView.setLayoutDirection(viewBinding.constraintLayout.getLayoutDirection());
        mLandPTZExpandView.setLayoutParams(layoutParams1);
        mLandPTZExpandView.setInterface(this);
        viewBinding.constraintLayout.addView(mLandPTZExpandView);
    }
    /**
     * Right bar (type 0). It copies the current listen, record, mode and speed state when built,
     * because it may be created in the middle of a session.
     */
    private void addLandToolView() {
        mLandRightView = new LuLandToolView(m_context, 0);
        mLandRightView.setId(R.id.land_right_view);
        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams((int)getResources().getDimension(R.dimen.general_margin_50), ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMarginEnd((int)getResources().getDimension(R.dimen.general_margin_30));
        layoutParams.topToTop = R.id.constraintLayout;
        layoutParams.bottomToBottom = R.id.constraintLayout;
        layoutParams.endToEnd = R.id.constraintLayout;
        mLandRightView.setLayoutDirection(viewBinding.constraintLayout.getLayoutDirection());
        mLandRightView.setLayoutParams(layoutParams);
        mLandRightView.setInterface(this);
        viewBinding.constraintLayout.addView(mLandRightView);
        if(isListen) {
            mLandRightView.selectController("g_listenIdentifier");
        } else {
            mLandRightView.deSelectController("g_listenIdentifier");
        }
        if(isRecording) {
            mLandRightView.selectController("g_recIdentifier");
        }else {
            mLandRightView.deSelectController("g_recIdentifier");
        }
        mLandRightView.setPlaybackMode(isLiveView == false);
        mLandRightView.setPlaybackSpeed(_playbackSpeed);

        // Bottom bar (type 1) spans the width. Its quality is set only when a window is focused;
        // updateToolViewsForCamera pushes the focused binding to it later.
        mLandBottomView = new LuLandToolView(m_context, 1);
        mLandBottomView.setId(R.id.land_bottom_view);
        ConstraintLayout.LayoutParams layoutParams1 = new ConstraintLayout.LayoutParams(0, (int)getResources().getDimension(R.dimen.general_margin_50));
        layoutParams1.setMargins((int)getResources().getDimension(R.dimen.general_margin_30), 0,0,(int)getResources().getDimension(R.dimen.general_margin_16));
        layoutParams1.startToStart = R.id.constraintLayout;
        layoutParams1.bottomToBottom = R.id.constraintLayout;
        layoutParams1.endToEnd = R.id.constraintLayout;
        mLandBottomView.setLayoutDirection(viewBinding.constraintLayout.getLayoutDirection());
        mLandBottomView.setLayoutParams(layoutParams1);
        mLandBottomView.setInterface(this);
        if(viewBinding.displayLayout.curDisplayView != null && viewBinding.displayLayout.curDisplayView.bindingInfo != null) {
            LuDisplayBindingInfo bindingInfo = viewBinding.displayLayout.curDisplayView.bindingInfo;
            int quality = bindingInfo.camModel.videoQualityForChannel(m_context, bindingInfo.channel);
            mLandBottomView.setVideoQuality(quality);
        }
        viewBinding.constraintLayout.addView(mLandBottomView);
    }

    /**
     * true means the call was answered: the overlay goes and video starts through doViewAppear.
     * false leaves the screen through willReturnBack.
     */
    public void callingAction(boolean bRet){
        _isCallingMode = false;
        // 移除窗口
        viewBinding.constraintLayout.removeView(mCallingView);
        mCallingView = null;

        if(bRet) {
            ((LuLiveviewActionBar) mActionBar).showNormalLeftBtn(true);
            doViewAppear();
        }else{
            willReturnBack();
        }
    }

    /**
     * On the first appearance of a single-camera screen whose device is offline, it shows a
     * connecting spinner and sets bWaitOnline, and the receiver calls appearStartVideo once the
     * device is online. isLiteosV2Device cameras are also asked to connect, with connectCount
     * starting at 1. Every other case starts at once.
     */
    private void  doViewAppear(){
        if(mIsFirstAppear && mCamModel != null) {
            if(mCamModel.isOnline()) {
                appearStartVideo();
            }else{
                mDialog.showLoad(m_context, null, 0, -1, getString(R.string.global_connecting));
                bWaitOnline = true;
                connectCount = 1;
                if(mCamModel.isLiteosV2Device()){
                    LuDataCenter.getInstance().connectDevice(mCamModel.devId);
                }
            }
        }else {
            appearStartVideo();
        }
    }

    /**
     * Queries infrared, 4G card, power and intercom settings from each single-channel camera;
     * replies arrive through didReceiveNotificationForName. Streams then start only while
     * needAutoStartVideo is set, and the flag is cleared first, so a second resume does not reopen
     * them.
     */
    private void appearStartVideo(){
        for(LuCameraModel cam : mCameraManager.allCameras()) {
            if (cam.isMultiChannelDevice() == false) {
                // 获取红外参数
                LuLog.d(TAG, "get ircut");
                DevicesManage.getInstance().cmd902(cam.devId, "GET /Images/1/IrCutFilter", "");
                if (cam.is4GDevice()) {
                    DevicesManage.getInstance().cmd902(cam.devId, "GET /Network/Interfaces/3/4GCardInfo", "");
                }

                if (cam.supportPower()) {
                    // 获取低功耗休眠参数
                    DevicesManage.getInstance().cmd902(cam.devId, "GET /System/PowerConfig", "");
                }
                if(cam.supportAEC()) {
                    DevicesManage.getInstance().cmd902(cam.devId, "GET /System/DeviceIntercomMode", "");
                }
            }
        }
        if (needAutoStartVideo) {
            needAutoStartVideo = false;
            // The data center interface is attached here rather than in onCreate, so its
            // notifications begin with the streams; doBackAction detaches it.
            LuDataCenter.getInstance().setInterface(this);
            if(isLiveView) {
                // Live streams open on a worker thread, and startListen posts its UI change back
                // with runOnUiThread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        startVideo(true);
                    }
                }).start();
            }else {
                // Starting playback touches views, so it runs on the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        doPlaybackAction();
                    }
                });
            }
        }
    }

    /**
     * Opens or closes every window with no exclusions.
     */
    private void startVideo(boolean bStart) {
        startVideo(bStart, null);
    }
    /**
     * Opens or closes every bound window's stream, skipping bindings in selectbind, which
     * willChange2LayoutType uses to keep one window playing. Opening ends by restoring listening
     * from the saved global listen preference; closing stops listening and AEC talk first, so
     * audio never outlives its stream.
     */
    private void startVideo(boolean bStart , List<LuDisplayBindingInfo> selectbind) {
        if (bStart) {
            List<LuDisplayBindingInfo> displayBinds = viewBinding.displayLayout.allBindingInfo();
            for (LuDisplayBindingInfo bindInfo : displayBinds) {
                if(selectbind != null && selectbind.contains(bindInfo)){
                    continue;
                }
                doStartVideo(true, bindInfo);
            }
            boolean mListenState = LuDefaultSetting.getListenStateForDevice(m_context, null);
            if(mListenState) {
                startListen(true);
            }
        } else {
            if (isListen == true) {
                startListen(false);
            }
            if(isAECSpeak == true) {
                startAECSpeak(false);
            }
            List<LuDisplayBindingInfo> displayBinds = viewBinding.displayLayout.allBindingInfo();
            for (LuDisplayBindingInfo bindInfo : displayBinds) {
                if(selectbind != null && selectbind.contains(bindInfo)){
                    continue;
                }
                doStartVideo(false, bindInfo);
            }
        }
    }

    /**
     * The identity built from device id and channel is the key the display layout uses for each
     * window. A stream opens only when the device state is 3; otherwise the window stays idle
     * until the receiver sees state 3 and calls doOnlineStartVideo. The quality sent is the value
     * stored for that channel.
     */
    private void doStartVideo(boolean bStart, LuDisplayBindingInfo bindInfo) {
        String identify = LuCameraModel.identifyForDevid(bindInfo.camModel.devId, bindInfo.channel);
        if (bStart) {
            int state = LuDeviceStateCenter.getInstance().stateForDevID(bindInfo.camModel.devId);
            if(state == 3) {
                int quality = bindInfo.camModel.videoQualityForChannel(m_context, bindInfo.channel);
                LuLog.d(TAG, "open video: " + bindInfo.camModel.devId + " with channel " + bindInfo.channel + " and quality " + quality);
                viewBinding.displayLayout.playWithIdentify(identify);
                DevicesManage.getInstance().openVideoStream(bindInfo.camModel.devId, bindInfo.channel + "", quality + "", null);
            }
        } else {
            LuLog.d(TAG, "close video:" + bindInfo.camModel.devId + " with channel " + bindInfo.channel);
            DevicesManage.getInstance().closeVideoStream(bindInfo.camModel.devId, bindInfo.channel + "");
            // After the stream closes, the window is stopped with code 2 and its play state is
            // refreshed.
            viewBinding.displayLayout.stopWithIdentify(identify, 2);
            viewBinding.displayLayout.updatePlayStateForCamera(bindInfo.camModel, bindInfo.channel);
        }
    }

    /**
     * While AEC talk is on, only the remote-speak mute is toggled. Otherwise live view opens or
     * closes the channel's audio stream together with the decoder, while playback drives only the
     * decoder and the player's mute through playAudioClose.
     */
    private void doStartListen(boolean bStart, LuDisplayBindingInfo bindInfo) {
        if (bStart) {
            if(isAECSpeak) {
                DevicesManage.getInstance().remoteSpeakNotPlay(false);
            }else {
                if(isLiveView) {
                    DevicesManage.getInstance().openAudioStream(bindInfo.camModel.devId, bindInfo.channel + "");
                }
                simpleStartListen(bindInfo.camModel.devId, true);

                if (! isLiveView) {
                    DevicesManage.getInstance().playAudioClose(bindInfo.camModel.devId, bindInfo.channel + "", false);
                }
            }
        } else {
            if(isAECSpeak) {
                DevicesManage.getInstance().remoteSpeakNotPlay(true);
            }else {
                if(isLiveView) {
                    DevicesManage.getInstance().closeAudioStream(bindInfo.camModel.devId, bindInfo.channel + "");
                }
                simpleStartListen(bindInfo.camModel.devId, false);
                if (!isLiveView) {
                    DevicesManage.getInstance().playAudioClose(bindInfo.camModel.devId, bindInfo.channel + "", true);
                }
            }
        }
    }

    /**
     * Returns at once when the state already matches or no binding is focused, leaving isListen
     * unchanged. It reads the live or playback focused window depending on the mode, and posts the
     * controller update to the UI thread because startVideo may call it from a worker.
     */
    private void startListen(boolean bListen) {
        if (isListen == bListen) {
            return;
        }
        LuDisplayBindingInfo bindInfo = null;
        if(isLiveView) {
            bindInfo = viewBinding.displayLayout.curDisplayView != null ? viewBinding.displayLayout.curDisplayView.bindingInfo : null;
        }else {
            // In playback the playback layout must exist and have a focused window.
            bindInfo = mPlaybackDispLayout.curDisplayView.bindingInfo;
        }
        if (bindInfo == null) {
            return;
        }
        isListen = bListen;
        doStartListen(bListen, bindInfo);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isListen == true) {
                    viewBinding.bottomLayout.selectController("g_listenIdentifier");
                    if (mLandRightView != null) {
                        mLandRightView.selectController("g_listenIdentifier");
                    }
                } else {
                    viewBinding.bottomLayout.deSelectController("g_listenIdentifier");
                    if (mLandRightView != null) {
                        mLandRightView.deSelectController("g_listenIdentifier");
                    }
                }
            }
        });
    }

    /**
     * Decoder-only switch, used by pause and push-to-talk to silence or restore sound without
     * touching the audio stream.
     */
    private void simpleStartListen(String devid, boolean isStart) {
        if(isStart) {
            LuLog.d(TAG, "openAudioDecode " + "simpleStartListen true");
            DevicesManage.getInstance().openAudioDecode(devid);
        }
        else {
            LuLog.d(TAG, "openAudioDecode " + "simpleStartListen false");
            DevicesManage.getInstance().closeAudioDecode(devid);
        }
    }

    /**
     * Does nothing when the state already matches. Turning talk on without microphone permission
     * starts the permission request, sets ignoreOnStopEvent because the system dialog pauses the
     * screen, and returns without starting; the control has to be tapped again after the grant.
     * Otherwise the state flips, talk starts or stops, and both bars show it.
     */
    void startAECSpeak(boolean bAEC) {
        if(isAECSpeak == bAEC) {
            return;
        }
        if (bAEC && LuUtils.lacksPermission(m_context, Manifest.permission.RECORD_AUDIO)) {
            this.ignoreOnStopEvent = true;
            LuLiveviewActivityPermissionsDispatcher.permissionSucceedWithPermissionCheck(this);
            return;
        }

        LuDisplayBindingInfo bindInfo = viewBinding.displayLayout.curDisplayView != null ? viewBinding.displayLayout.curDisplayView.bindingInfo : null;
        isAECSpeak = bAEC;
        doStartAECSpeak(isAECSpeak, bindInfo);
        if(isAECSpeak) {
            viewBinding.bottomLayout.selectController("g_speakAECIdentifier");
            if(mLandRightView != null) {
                mLandRightView.selectController("g_speakAECIdentifier");
            }
        }else {
            viewBinding.bottomLayout.deSelectController("g_speakAECIdentifier");
            if(mLandRightView != null) {
                mLandRightView.deSelectController("g_speakAECIdentifier");
            }
        }
    }
    /**
     * Start closes channel 0's live audio, opens talk on channel 0, and mutes remote playback
     * unless listening is on. Stop ends talk and closes the remote stream, then reopens listening
     * through doStartListen, which takes its normal path because isAECSpeak is already false.
     */
    void doStartAECSpeak(boolean bStart, LuDisplayBindingInfo bindInfo) {
        if(bStart) {
            DevicesManage.getInstance().closeAudioStream(bindInfo.camModel.devId, "0");
            DevicesManage.getInstance().startTalkByChannel(bindInfo.camModel.devId, 0);
            DevicesManage.getInstance().speak(bindInfo.camModel.devId, "start");
            DevicesManage.getInstance().openRemoteSpeakStream(bindInfo.camModel.devId, 1, true);
            DevicesManage.getInstance().remoteSpeakNotPlay(! isListen);
        }else {
            DevicesManage.getInstance().stopTalkByChannel(bindInfo.camModel.devId, 0);
            DevicesManage.getInstance().speak(bindInfo.camModel.devId, "stop");
            DevicesManage.getInstance().closeRemoteSpeakStream(bindInfo.camModel.devId, isListen);
            if(isListen) {
                doStartListen(true, bindInfo);
            }
        }
    }

    /**
     * Reached through split value 0. Recording, listening and talk stop first so nothing still
     * uses the stream; then the stream closes, the channel leaves the manager, the window is
     * emptied and the mosaic is saved.
     */
    private void closeCurrentChannel() {
        if(isLiveView && viewBinding.displayLayout.curDisplayView == null){
            showMessage(m_context, getString(R.string.liveview_need_select_window));
            return;
        }
        if(isRecording) {
            startRecord(false);
        }

        if (isListen) {
           startListen(false);
        }

        if(isAECSpeak) {
            startAECSpeak(false);
        }
        doStartVideo(false, viewBinding.displayLayout.curDisplayView.bindingInfo);
        mCameraManager.delChannel(viewBinding.displayLayout.curDisplayView.bindingInfo);
        viewBinding.displayLayout.clearCurrentBindingInfo();
        saveMosaicWithoutAlias();
    }

    /**
     * Called by the receiver when a device reaches state 3 and one of its windows is stopped. It
     * queries the settings again and opens every bound channel of the camera.
     */
    void doOnlineStartVideo(LuCameraModel cam) {
        if(cam.isMultiChannelDevice() == false) {
            // 获取红外参数
            DevicesManage.getInstance().cmd902(cam.devId, "GET /Images/1/IrCutFilter", "");
            if(cam.is4GDevice()) {
                DevicesManage.getInstance().cmd902(cam.devId, "GET /Network/Interfaces/3/4GCardInfo", "");
            }

            if(cam.supportPower()) {
                // 获取低功耗休眠参数
                DevicesManage.getInstance().cmd902(cam.devId, "GET /System/PowerConfig", "");
            }
            if(cam.supportAEC()) {
                DevicesManage.getInstance().cmd902(cam.devId, "GET /System/DeviceIntercomMode", "");
            }
        }
        for (int i = 0; i < cam.channelNum; i++) {
            String identify = LuCameraModel.identifyForDevid(cam.devId, i);
            LuDisplayBindingInfo bindInfo = viewBinding.displayLayout.bindInfoForIdentify(identify);
            if (bindInfo != null) {
                int quality = bindInfo.camModel.videoQualityForChannel(m_context, bindInfo.channel);
                LuLog.d(TAG, "open video: " + bindInfo.camModel.devId + " with channel " + bindInfo.channel + " and quality " + quality);
                viewBinding.displayLayout.playWithIdentify(identify);
                DevicesManage.getInstance().openVideoStream(bindInfo.camModel.devId, bindInfo.channel + "", quality + "", null);
                if (isListen == true) {
                    boolean mListenState = LuDefaultSetting.getListenStateForDevice(m_context, cam.devId);
                    if (mListenState && viewBinding.displayLayout.curDisplayView.bindingInfo == bindInfo) {
                        // isListen is forced to false so startListen(true) passes its equality
                        // check and reopens audio on the focused channel when the saved listen
                        // preference for this device is on.
                        isListen = false;
                        startListen(true);
                    }
                }
            }
        }
    }
    /**
     * Closes every bound channel of a camera whose state went to 2.
     */
    void doOfflineStopVideo(LuCameraModel cam) {
        for (int i = 0; i < cam.channelNum; i++) {
            String identify = LuCameraModel.identifyForDevid(cam.devId, i);
            LuDisplayBindingInfo bindInfo = viewBinding.displayLayout.bindInfoForIdentify(identify);
            if (bindInfo != null) {
                if (isListen == true) {
                    if (viewBinding.displayLayout.curDisplayView.bindingInfo == bindInfo) {
                        // Audio closes, but isListen is put back to true and the controls stay
                        // selected, so doOnlineStartVideo resumes listening when the device
                        // returns.
                        startListen(false);
                        isListen = true;
                        if (mLandBottomView != null) {
                            mLandBottomView.selectController("g_listenIdentifier");
                        }
                        if (mLandRightView != null) {
                            mLandRightView.selectController("g_listenIdentifier");
                        }
                    }
                }
                if(isAECSpeak) {
                    if (viewBinding.displayLayout.curDisplayView.bindingInfo == bindInfo) {
                        startAECSpeak( false);
                    }
                }
                DevicesManage.getInstance().closeVideoStream(bindInfo.camModel.devId, bindInfo.channel + "");
                viewBinding.displayLayout.stopWithIdentify(identify, 2);
            }
        }
    }

    /**
     * Stops listening, then closes multi or single playback on the device in
     * playbackCenter.bindInfo, which must already have been set by changePlaybackChannel.
     * clearData also empties the playback windows; false keeps the last frame, as the calendar
     * confirm does. The speed returns to 1 and didOpenPlayback to false, so the next ruler scroll
     * opens a new stream.
     */
    public void stopPlayback(boolean clearData) {
        // 退出回放前先停止监听
        if (isListen) {
            startListen(false);
        }

        if(playbackCenter.bindInfo.camModel.supportMultiPlayback(isMosaicMode)) {
            DevicesManage.getInstance().tfMultiPlaybackStop(playbackCenter.bindInfo.camModel.devId, playbackCenter.multiChannel, playbackCenter.bindInfo.camModel.channelNum);
        }else {
            DevicesManage.getInstance().playbackClose(playbackCenter.bindInfo.camModel.devId, playbackCenter.bindInfo.channel);
        }

        if (clearData) {
            mPlaybackDispLayout.stopVideo();
            mPlaybackDispLayout.clearVideo();
        }
        _playbackSpeed = 1;
        didOpenPlayback = false;
        viewBinding.tvSpeed.setText("x" + _playbackSpeed);
        if(mLandRightView != null) {
            mLandRightView.setPlaybackSpeed(_playbackSpeed);
        }
    }

    /**
     * Returns when no playback binding is set. Pausing also mutes the decoder while listening, so
     * no buffered sound plays; resuming turns it back on. The pause control's selection mirrors
     * the pause.
     */
    public void pausePlayback(boolean pause) {
        LuDisplayBindingInfo bindInfo = playbackCenter.bindInfo;

        if(bindInfo == null) return;

        DevicesManage.getInstance().playbackPauseControl(bindInfo.camModel.devId, pause);
        if (pause) {
            if (isListen) {
                // 屏蔽播放器的声音
                simpleStartListen(bindInfo.camModel.devId, false);
            }
            viewBinding.bottomLayout.selectController("g_pauseIdentifier");
        } else {
            if (isListen) {
                // 继续播放声音
                simpleStartListen(bindInfo.camModel.devId, true);
            }
            viewBinding.bottomLayout.deSelectController("g_pauseIdentifier");
        }
    }

    /**
     * Writes the current window-to-binding map and page size into the mosaic model, leaving its
     * name as it is, and notifies mInterface; returns at once when mMosaicModel is null.
     */
    private void saveMosaicWithoutAlias() {
        if(mMosaicModel == null){
            return;
        }

        Map<Integer, LuDisplayBindingInfo> bindInfoDict = (Map<Integer, LuDisplayBindingInfo>)viewBinding.displayLayout.allBindingDict();
        mMosaicModel.pageSize = mCameraManager.pageSize;
        mMosaicModel.updateBindingInfo(bindInfoDict);
        LuLiveviewActivityInterface callback = LuLiveviewActivity.mInterface;
        if(callback != null){
            callback.willUpdateLocalMosaic();
        }
    }

    /**
     * Switches to playback of one channel, or of several when playList is given. Live streams
     * close, the playback center takes the bindings, the playback layout binds multiBindList, the
     * speed control is refreshed, and the spinner stays until didLoadRecordInfoForDay closes it.
     */
    public void changePlaybackChannel(LuDisplayBindingInfo willPlayBindInfo, List<LuDisplayBindingInfo> playList) {
        mDialog.showLoad(m_context, null, 0, -1, null);
        LuLog.d(TAG, "record_list will load....");
        startVideo(false);
        isLiveView = false;
        if(playList != null) {
            playbackCenter.setMultiBindInfo(playList);
        }else{
            playbackCenter.setBindInfo(willPlayBindInfo);

        }
        mPlaybackDispLayout.bindingDevices(playbackCenter.multiBindList);
        // Cleared so the first ruler scroll opens the new stream rather than seeking the old one.
        didOpenPlayback = false;

        ((LuLiveviewActionBar) mActionBar).setTitle(willPlayBindInfo.channelStr());
        ((LuLiveviewActionBar) mActionBar).showChangeChannlBtn(mCameraManager.deviceArr.size() > 1);
        _playbackSpeed = 1;
        _currentDeviceSupportSpeed = willPlayBindInfo.camModel.supportFastPlayback();
        viewBinding.rlSpeed.setVisibility( _currentDeviceSupportSpeed&&!isLandscape&&!isLiveView ? View.VISIBLE : View.GONE);
        viewBinding.tvSpeed.setText("x" + _playbackSpeed);
        if(mLandRightView != null) {
            mLandRightView.setPlaybackSpeed(_playbackSpeed);
        }
        // Records load on a worker thread, for curDateStr when it is set and for today otherwise.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // 加载回放数据
                if (playbackCenter.curDateStr != null) {
                    playbackCenter.searchRecordInfoForDay(playbackCenter.curDateStr);
                } else {
                    playbackCenter.searchRecordInfoToday();
                }
            }
        }).start();
    }

    /**
     * Multi-window playback with an open stream saves every window through
     * doMultiPlaybackSnapshot. Otherwise the focused live or playback frame is saved; playback
     * needs an open stream.
     */
    private void doSnapshotAction() {
        if(!isLiveView && didOpenPlayback && playbackCenter.bindInfo != null && playbackCenter.bindInfo.camModel.supportMultiPlayback(isMosaicMode)){
            doMultiPlaybackSnapshot();
            return;
        }
        LuDisplayBindingInfo bindInfo = null;
        if (isLiveView) {
            bindInfo = viewBinding.displayLayout.curDisplayView.bindingInfo;
        } else {
            bindInfo = mPlaybackDispLayout.curDisplayView.bindingInfo;
            if(didOpenPlayback == false) {
                showMessage(m_context, getString(R.string.hw_device_record_cut_out_screen_fail));
                return;
            }
        }
        // 保存文件
        String directory = LuFileManager.IMAGE_FILE_PATH;
        String date = DateUtil.parseDateToStr(new Date(System.currentTimeMillis()), "yyyyMMdd_HHmmss.SSS");
        // The name is the device id, "*MOV_", a millisecond timestamp, a two-digit channel and the
        // alias, so channel 3 gives "_CH03_".
        String fileName = String.format(Locale.ENGLISH, "%s*MOV_%s_CH%02d_%s.jpg", bindInfo.camModel.devId, date, bindInfo.channel, bindInfo.camModel.camAlias);
        String filepath = LuFileManager.appendingPathComponent(directory, fileName);
        String identify = LuCameraModel.identifyForDevid(bindInfo.camModel.devId, bindInfo.channel);
        Bitmap screenshot = isLiveView ? viewBinding.displayLayout.getBitmap(identify) : mPlaybackDispLayout.curDisplayView.getBitmap();
        if (screenshot != null) {
            LuFileManager.saveBitmap(screenshot, filepath);

            LuLocalFileModel value = new LuLocalFileModel(filepath, bindInfo.camModel.devId, 0, null);
            // Indexed in the local file database with type 0; finished recordings use type 1.
            LuLocalFileSQLiteOpenHelper.getInstance(m_context).insertModel(value);

            showMessage(m_context, getString(R.string.liveview_snapshot_ok));
        } else {
            showMessage(m_context, getString(R.string.hw_device_record_cut_out_screen_fail));
        }
    }

    /**
     * Saves each playback window on a worker thread. The result counts as success when at least
     * one frame was saved, and the spinner and message are handled on the UI thread.
     */
    void doMultiPlaybackSnapshot() {
        mDialog.showLoad(m_context, this, 0, -1, null);
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean bRet = false;
                for (LuDisplayBindingInfo bindInfo: playbackCenter.multiBindList) {
                    // 保存文件
                    String directory = LuFileManager.IMAGE_FILE_PATH;
                    String date = DateUtil.parseDateToStr(new Date(System.currentTimeMillis()), "yyyyMMdd_HHmmss.SSS");
                    String fileName = String.format(Locale.ENGLISH, "%s*MOV_%s_CH%02d_%s.jpg", bindInfo.camModel.devId, date, bindInfo.channel, bindInfo.camModel.camAlias);
                    String filepath = LuFileManager.appendingPathComponent(directory, fileName);
                    String identify = LuCameraModel.identifyForDevid(bindInfo.camModel.devId, bindInfo.channel);
                    Bitmap screenshot = mPlaybackDispLayout.getBitmap(identify);
                    if (screenshot != null) {
                        LuFileManager.saveBitmap(screenshot, filepath);

                        LuLocalFileModel value = new LuLocalFileModel(filepath, bindInfo.camModel.devId, 0, null);
                        LuLocalFileSQLiteOpenHelper.getInstance(m_context).insertModel(value);

                       bRet = true;
                    }
                }
                boolean finalBRet = bRet;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mDialog.close();
                        if (finalBRet) {
                            showMessage(m_context, getString(R.string.liveview_snapshot_ok));
                        } else {
                            showMessage(m_context, getString(R.string.hw_device_record_cut_out_screen_fail));
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * A start is refused while a recording is still finishing or when playback has no open stream.
     * isRecording is set here and cleared only by mp4ConvertOver, so a new start waits for the
     * conversion to end.
     */
    private void startRecord(boolean bRecord) {
        if (bRecord) {
            if(isRecording == true){
                showMessage(m_context, getString(R.string.record_converting));
                return;
            }
            if(isLiveView == false && didOpenPlayback == false) {
                showMessage(m_context, getString(R.string.hw_device_record_video_fail));
                return;
            }

            // Recording closes the quality panel, and didSelectedControl keeps it closed while
            // recording lasts.
            showQualityView(false);

            isRecording = true;
            LuDisplayBindingInfo bindInfo = null;
            if (isLiveView) {
                bindInfo = viewBinding.displayLayout.curDisplayView.bindingInfo;
                viewBinding.displayLayout.setRecordState(true);
            } else {
                bindInfo = mPlaybackDispLayout.curDisplayView.bindingInfo;
                mPlaybackDispLayout.setRecordState(true);
            }

            String directory = LuFileManager.VIDEO_FILE_PATH;
            String date = DateUtil.parseDateToStr(new Date(System.currentTimeMillis()), "yyyyMMdd_HHmmss");
            if (!isLiveView && bindInfo.camModel.supportMultiPlayback(isMosaicMode)) {
                // Indexed by channel number and sized to the device's channel count, so playback
                // windows of channels 0 and 2 fill slots 0 and 2.
                String[] recFileNames = new String[bindInfo.camModel.channelNum];
                for (int len = 0; len < playbackCenter.multiBindList.size(); len++) {
                    LuDisplayBindingInfo info = playbackCenter.multiBindList.get(len);
                    // 保存视频文件
                    String fileName = String.format(Locale.ENGLISH, "%s*MOV_%s_CH%02d_%s.prv", info.camModel.devId, date, info.channel, info.camModel.camAlias);
                    LuLog.d(TAG, len + " filename = " + fileName);
                    String filepath = LuFileManager.appendingPathComponent(directory, fileName);
                    recFileNames[info.channel] = filepath;
                }
                LuLog.d(TAG, "playbackCenter.multiRecordChannelStr() = "+playbackCenter.multiRecordChannelStr());
                DevicesManage.getInstance().startMultiRecord(bindInfo.camModel.devId, playbackCenter.multiRecordChannelStr(), recFileNames, mp4ConvertOver);
                for (LuDisplayBindingInfo bindingInfo : playbackCenter.multiBindList) {
                    // Each recorded channel gets a RemoteForceIFrame request; the path index is
                    // the channel plus one, so channel 0 uses /System/1/.
                    String cmdStr = "PUT /System/" + (bindingInfo.channel + 1) + "/RemoteForceIFrame";
                    DevicesManage.getInstance().cmd902(bindingInfo.camModel.devId, cmdStr, "");
                }
            } else {
                // 保存视频文件
                String fileName = String.format(Locale.ENGLISH, "%s*MOV_%s_CH%02d_%s.prv", bindInfo.camModel.devId, date, bindInfo.channel, bindInfo.camModel.camAlias);
                String filepath = LuFileManager.appendingPathComponent(directory, fileName);
                LuLog.d(TAG, "---- filename = " + fileName);
                DevicesManage.getInstance().startRecord(bindInfo.camModel.devId, bindInfo.channel, filepath, true, mp4ConvertOver);
                String cmdStr = "PUT /System/" + (bindInfo.channel + 1) + "/RemoteForceIFrame";
                DevicesManage.getInstance().cmd902(bindInfo.camModel.devId, cmdStr, "");
            }

            // Kept for stopping and for onSuccess, which files the recording under this device.
            recordDevID = bindInfo.camModel.devId;
            viewBinding.bottomLayout.selectController("g_recIdentifier");
            if (mLandRightView != null) {
                mLandRightView.selectController("g_recIdentifier");
            }
        } else {
            // Stopping uses the stored device rather than the focused one, and uses the multi stop
            // in multi-window playback.
            if(recordDevID != null) {
                LuCameraModel cam = LuDataCenter.getInstance().camModelForDevID(recordDevID);
                if (!isLiveView && cam.supportMultiPlayback(isMosaicMode)) {
                    DevicesManage.getInstance().stopMultiRecord();
                } else {
                    DevicesManage.getInstance().stopRecord(recordDevID);
                }
            }
            // The finish message, which clears the record marks and recordDevID, is posted only
            // while the screen is not being left.
            if (isDestroy == false) {
                mUIHandler.sendEmptyMessage(g_save_video_succeed_msg);
            }
        }
    }

    /**
     * Split picker is created on its first show and only hidden afterwards.
     */
    private void showLandMultiView(boolean bShow) {
        if (!bShow) {
            if (mLandSplitView != null) {
                mLandSplitView.setVisibility(View.GONE);
            }
        } else {
            if (mLandSplitView == null) {
                addLandSplitView();
            }
            mLandSplitView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The quality, night and PTZ panels exclude each other: showing quality closes PTZ and the
     * split picker, deselects night, hides the popup and turns off PTZ gestures. In landscape the
     * quality panel replaces the right bar; hiding brings the bar back and restores the resting
     * panel type defaultZFP.
     */
    private void showQualityView(boolean bShow) {
        if (!bShow) {
            viewBinding.topToolLayout.setZfpType(defaultZFP);
            viewBinding.bottomLayout.deSelectController("g_qualityIdentifier");
            if (mLandBottomView != null) {
                mLandBottomView.deSelectController("g_qualityIdentifier");
            }
            if (mLandQualityView != null) {
                mLandQualityView.setVisibility(View.GONE);
            }
            if (isLandscape) {
                if (mLandRightView != null) {
                    mLandRightView.setVisibility(View.VISIBLE);
                }
            }
        } else {
            showPTZView(false);
            showLandMultiView(false);
            viewBinding.topToolLayout.setZfpType(1);
            viewBinding.bottomLayout.selectController("g_qualityIdentifier");
            if (mLandBottomView != null) {
                mLandBottomView.selectController("g_qualityIdentifier");
            }

            if (isLandscape) {
                if (mLandQualityView == null) {
                    addLandQualityView();
                }
                mLandQualityView.setVisibility(View.VISIBLE);
                if (mLandRightView != null) {
                    mLandRightView.setVisibility(View.GONE);
                }
            }
            // 去除夜视设置
            viewBinding.bottomLayout.deSelectController("g_nightIdentifier");

            // 去除云台设置
            viewBinding.bottomLayout.deSelectController("g_ptzIdentifier");
            if (mLandBottomView != null) {
                mLandBottomView.deSelectController("g_ptzIdentifier");
            }
            viewBinding.popupLayout.setVisibility(View.GONE);
            viewBinding.displayLayout.setEnablePTZ(false);
        }
    }

    /**
     * Fills the night options from the camera's ircutModel and maps NormalMode, color and
     * intelligent to 0, 1 and 2; any other value leaves the previous selection. Panel type 2 shows
     * while quality and PTZ are deselected. It needs a focused window with a binding.
     */
    private void showNightView(boolean bShow) {
        if (!bShow) {
            viewBinding.topToolLayout.setZfpType(defaultZFP);
            viewBinding.bottomLayout.deSelectController("g_nightIdentifier");
        } else {
            LuDisplayBindingInfo bindInfo = viewBinding.displayLayout.curDisplayView.bindingInfo;
            if (bindInfo.camModel.ircutModel != null) {
                viewBinding.topToolLayout.setNightModeArr(bindInfo.camModel.ircutModel.nightModeArr());
                String curNightModel = bindInfo.camModel.ircutModel.nightMode();
                if (curNightModel.equals("NormalMode")) {
                    viewBinding.topToolLayout.setNightMode(0);
                } else if (curNightModel.equals("color")) {
                    viewBinding.topToolLayout.setNightMode(1);
                } else if (curNightModel.equals("intelligent")) {
                    viewBinding.topToolLayout.setNightMode(2);
                }
            }
            viewBinding.topToolLayout.setZfpType(2);
            viewBinding.bottomLayout.selectController("g_nightIdentifier");

            viewBinding.bottomLayout.deSelectController("g_qualityIdentifier");
            if (mLandBottomView != null) {
                mLandBottomView.deSelectController("g_qualityIdentifier");
            }
            viewBinding.bottomLayout.deSelectController("g_ptzIdentifier");
            if (mLandBottomView != null) {
                mLandBottomView.deSelectController("g_ptzIdentifier");
            }
            viewBinding.popupLayout.setVisibility(View.GONE);
            viewBinding.displayLayout.setEnablePTZ(false);
        }
    }

    /**
     * Hiding goes through willHidePopupView and brings back the right bar in landscape. Showing
     * closes quality and split, selects PTZ, points the popup, expand panel and bottom bar at the
     * focused binding, and turns on PTZ gestures.
     */
    private void showPTZView(boolean bShow) {
        if (!bShow) {
            willHidePopupView();
            viewBinding.displayLayout.setEnablePTZ(false);
            if (mLandPTZView != null) {
                mLandPTZView.setVisibility(View.GONE);
            }
            if (mLandPTZExpandView != null) {
                mLandPTZExpandView.setVisibility(View.GONE);
            }

            if (isLandscape) {
                if (mLandRightView != null) {
                    mLandRightView.setVisibility(View.VISIBLE);
                }
            }
        } else {
            showQualityView(false);
            showLandMultiView(false);

            viewBinding.bottomLayout.deSelectController("g_qualityIdentifier");
            if (mLandBottomView != null) {
                mLandBottomView.deSelectController("g_qualityIdentifier");
            }
            viewBinding.bottomLayout.deSelectController("g_nightIdentifier");
            viewBinding.bottomLayout.selectController("g_ptzIdentifier");
            if (mLandBottomView != null) {
                mLandBottomView.selectController("g_ptzIdentifier");
            }

            if (isLandscape) {
                if (mLandPTZView == null) {
                    addLandPTZView();
                }
                mLandPTZView.setVisibility(View.VISIBLE);
                mLandPTZExpandView.setVisibility(View.VISIBLE);
                if (mLandRightView != null) {
                    mLandRightView.setVisibility(View.GONE);
                }
            }
            if (mLandPTZExpandView != null) {
                mLandPTZExpandView.setBindingInfo(viewBinding.displayLayout.curDisplayView.bindingInfo);
            }
            if (mLandBottomView != null) {
                mLandBottomView.setBindingInfo(viewBinding.displayLayout.curDisplayView.bindingInfo);
            }

            // The popup is created once and afterwards only rebound.
            if (mPopupView == null) {
                mPopupView = new LuLiveBottomPopupView(m_context, viewBinding.displayLayout.curDisplayView.bindingInfo);
                viewBinding.popupLayout.addView(mPopupView);
                mPopupView.setInterface(this);
            } else {
                mPopupView.setBindingInfo(viewBinding.displayLayout.curDisplayView.bindingInfo);
            }
            viewBinding.popupLayout.setVisibility(View.VISIBLE);
            viewBinding.displayLayout.setEnablePTZ(true);
        }
    }

    /**
     * Calendar and time picker selection. All are -1 until the calendar first opens and are then
     * kept, so the picker reopens on the last chosen values.
     */
    private int selectYear = -1;
    private int selectMonth = -1;
    private int selectDay = -1;
    int selectHour = -1;
    int selectMinute = -1;
    private String selectTime;
    private TextView currentDateText;
    public CalendarView calendarView;

    /**
     * Opens a bottom popup with a month calendar and hour and minute wheels. curDateStr is read by
     * fixed positions as yyyy-MM-dd: characters 0 to 4 give the year, 5 to 7 the month and 8 to 10
     * the day.
     */
    public void showPlaybackCalendar() {
        if(selectHour == -1 || selectMinute == -1){
            LuLog.d(TAG, "curDateStr = " + playbackCenter.curDateStr);
            selectYear = Integer.parseInt(playbackCenter.curDateStr.substring(0, 4));
            selectMonth = Integer.parseInt(playbackCenter.curDateStr.substring(5, 7));
            selectDay = Integer.parseInt(playbackCenter.curDateStr.substring(8, 10));

            // The first opening defaults the time to now.
            selectTime = DateUtil.parseDateToStr(new Date(System.currentTimeMillis()), "HH:mm");
            selectHour = Integer.parseInt(selectTime.substring(0, 2));
            selectMinute = Integer.parseInt(selectTime.substring(3, 5));
        }

        LayoutInflater factory = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View popupWindow = factory.inflate(R.layout.layout_remote_playback, null);

        currentDateText = (TextView) popupWindow.findViewById(R.id.cur_date_textview);
        calendarView = (CalendarView) popupWindow.findViewById(R.id.calendarview);

        String str = playbackCenter.curDateStr;
        String mCurDate = String.format(Locale.ENGLISH, "%s-%s", str.substring(0, 4), str.substring(5, 7));
        currentDateText.setText(mCurDate);
        // The calendar takes a zero-based month, so the string's month is reduced by one: "03"
        // becomes 2.
        calendarView.setInitSelectedCalender(Integer.parseInt(str.substring(0, 4)),
                Integer.parseInt(str.substring(5, 7)) - 1, Integer.parseInt(str.substring(8, 10)));
        // Month navigation arrives one-based and is formatted as yyyy-MM, so month 3 becomes
        // "-03". Months already loaded are drawn from the cache; others are searched and drawn
        // later in didLoadRecordInfoForMonth.
        calendarView.setUpdateCalendarInterface(new UpdateCalendarInterface() {
            @Override
            public void updateCalendar(int year, int month) {
                // 选择了年和月
                selectYear = year;
                selectMonth = month;
                LuLog.d(TAG , " update calendar year "+year+" month "+month);
                calendarView.mRecordTimeInfo.nDayBits.clear();
                String monthStr = String.format(Locale.ENGLISH, "%04d-%02d", year, month);
                if(playbackCenter.hasLoadDataForMonth(monthStr) == false) {
                    playbackCenter.searchRecordInfoForMonth(monthStr + "-01");
                }else{
                    String validDates = playbackCenter.validDateDictM.get(monthStr);
                    int count = validDates.length();
                    // Each character of validDates stands for one day, and "1" at index i marks
                    // day i + 1, so "0110" marks days 2 and 3.
                    for (int i = 0; i < count; i++) {
                        if ("1".equals(validDates.substring(i, i + 1))) {
                            calendarView.mRecordTimeInfo.nDayBits.add(1 + i);
                        }
                    }
                    calendarView.mRecordTimeInfo.nYear = year;
                    calendarView.mRecordTimeInfo.nMonth = month;
                    calendarView.updateCalendar();
                }
            }

            @Override
            public void selectDay(int year, int month, int day, boolean isRecord) {
                // 选择了天和月
                selectYear = year;
                selectMonth = month;
                selectDay = day;
                LuLog.d(TAG , "select year "+year+" month "+month+" day "+day + " isrecord "+isRecord);
            }
        });
        setCalendarUpListeners(popupWindow);
        initTimePickerData(popupWindow);

        // Focusable with a background, so a tap outside dismisses it; the dismiss listener clears
        // the field so a closed popup is never reused.
        calendarPopupWindow = new PopupWindow(popupWindow, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        calendarPopupWindow.setFocusable(true);
        ColorDrawable dw = new ColorDrawable(0xFFFFFFFF);
        calendarPopupWindow.setBackgroundDrawable(dw);
        calendarPopupWindow.setAnimationStyle(R.style.lu_popwindow_anim_style);

        calendarPopupWindow.showAtLocation(viewBinding.segmentPlaybackBtn, Gravity.BOTTOM, 0, 0);
        calendarPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                calendarPopupWindow = null;
            }
        });
    }
    private PopupWindow calendarPopupWindow = null;

    /**
     * The header text follows the calendar after each month step or jump to today.
     */
    private void setCalendarUpListeners(View v) {
        View prevMonthImageView = v.findViewById(R.id.prev_month_imageview);
        prevMonthImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                currentDateText.setText(calendarView.setPrevViewMonthItem());
            }
        });
        View nextMonthImageView = v.findViewById(R.id.next_month_imageview);
        nextMonthImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                currentDateText.setText(calendarView.setNextViewMonthItem());
            }
        });

        View todayTextView = v.findViewById(R.id.today_textview);
        todayTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                currentDateText.setText(calendarView.setTodayViewItem());
            }
        });

        View cancelBtn = v.findViewById(R.id.cancel_btn);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(calendarPopupWindow != null) {
                    calendarPopupWindow.dismiss();
                    calendarPopupWindow = null;
                }
            }
        });

        View confirmBtn = v.findViewById(R.id.confirm_btn);
        // Confirming builds the chosen date and time, stops any open stream while keeping its
        // frame, and stores the target in willPlaybackTime as epoch seconds.
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String strDate = String.format(Locale.ENGLISH, "%04d-%02d-%02d", selectYear, selectMonth, selectDay);
                String time = String.format(Locale.ENGLISH, "%02d:%02d:00", selectHour, selectMinute);

                boolean hasDataForDay = playbackCenter.hasLoadDataForDay(strDate);
                if (didOpenPlayback) {
                    stopPlayback(false);
                    mPlaybackDispLayout.setPlaybackStatus(0);
                }

                Date date = DateUtil.parseStrToDate(String.format(Locale.ENGLISH, "%s %s", strDate, time), "yyyy-MM-dd HH:mm:ss");
                willPlaybackTime = date.getTime() / 1000;
                LuLog.d(TAG, "willPlaybackTime " + willPlaybackTime);

                // With that day already loaded, the ruler moves at once to the offset from the
                // day's base; 09:00 on a day whose base is midnight gives 32400. Otherwise records
                // load after a 1.5 second pause on a worker thread, and doLoadRecordInfoForDay
                // places the ruler.
                if (hasDataForDay) {
                    playbackCenter.setCurDateStr(strDate);
                    mRulerView.setRecordInfoArr(playbackCenter.videoInfoDictM.get(strDate), (int) (willPlaybackTime - playbackCenter.curDateBaseTimeInterval));
                } else {
                    mDialog.showLoad(m_context, null, 0, -1, null);
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Thread.sleep(1500);
                            } catch (InterruptedException e) {
                            }
                            playbackCenter.searchRecordInfoForDay(strDate);
                        }
                    }).start();
                }
                if(calendarPopupWindow != null) {
                    calendarPopupWindow.dismiss();
                    calendarPopupWindow = null;
                }
            }
        });
    }

    /**
     * The hour wheel spans 0 to 23 and the minute wheel 0 to 59, both cyclic and starting at the
     * stored selection; each change rewrites the text shown above the wheels.
     */
    private void initTimePickerData(View view) {
        time_select_date = (TextView) view.findViewById(R.id.time_select_date);
        selectTime = PowerDateUtils.getDateStr(selectHour, selectMinute);
        time_select_date.setText(selectTime);

        WheelView hour = (WheelView) view.findViewById(R.id.hour);
        hour.setViewAdapter(new NumericWheelAdapter(0, 23));
        hour.setCyclic(true);
        hour.setLabel(getString(R.string.global_hour_simple));
        hour.setCurrentItem(selectHour);
        hour.addChangingListener(new OnWheelChangedListener() {
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // 更新对应的属性值
                selectHour = newValue - 1;
                selectTime = PowerDateUtils.getDateStr(selectHour, selectMinute);
                time_select_date.setText(selectTime);
            }
        });

        WheelView config = (WheelView) view.findViewById(R.id.minute);
        config.setVisibility(View.VISIBLE);
        config.setViewAdapter(new NumericWheelAdapter(0, 59));
        config.setCyclic(true);
        config.setLabel(getString(R.string.global_minute_simple));
        config.setCurrentItem(selectMinute);
        config.addChangingListener(new OnWheelChangedListener() {
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // 更新对应的属性值
                selectMinute = newValue - 1;
                selectTime = PowerDateUtils.getDateStr(selectHour, selectMinute);
                time_select_date.setText(selectTime);
            }
        });

    }

    private TextView time_select_date;

    /**
     * Works only on an open playback stream with a focused binding. The speed cycles 1, 4, 8 and
     * back to 1. The device gets it with a position made of curDateStr without dashes plus the
     * ruler's time text, shaped like yyyyMMdd HH:mm:ss; its RET_PLAYBACK_SPEED reply leads to
     * didControlPlaybackSpeed.
     */
    public void speedBtnAction(View v) {
        if(didOpenPlayback == false){
            return;
        }
        LuDisplayBindingInfo bindInfo = mPlaybackDispLayout.curDisplayView.bindingInfo;
        if(bindInfo == null) return;

        // 速度设置 1 -> 4 -> 8 -> 1
        if(_playbackSpeed == 1) {
            _playbackSpeed = 4;
        } else if(_playbackSpeed == 4) {
            _playbackSpeed = 8;
        }else if(_playbackSpeed == 8) {
            _playbackSpeed = 1;
        }
        String strDate = playbackCenter.curDateStr.replace("-","")+ " "+mRulerView.mTimeTextView.getText().toString();

        LuLog.d(TAG, "sendPlayBackSpeed: " + _playbackSpeed + " strDate: " + strDate);
        DevicesManage.getInstance().playbackSpeed(bindInfo.camModel.devId, _playbackSpeed, strDate);

        viewBinding.tvSpeed.setText("x" + _playbackSpeed);
        if(mLandRightView != null) {
            mLandRightView.setPlaybackSpeed(_playbackSpeed);
        }

    }

    /**
     * Requests sensor landscape; onConfigurationChanged then switches the layout.
     */
    public void fullscreenBtnAction(View v) {
        //设置当前Activity界面屏幕显示为横屏
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
    }

    /**
     * Ignored while playback already shows.
     */
    public void playbackAction(View v) {
        if(isLiveView == false) return;

        doPlaybackAction();
    }

    /**
     * Confirms the speed to the SDK after the device replies. Cameras for which both
     * isLiteosV2Device and isG4WSDevice hold are always set to 8.
     */
    void didControlPlaybackSpeed(LuDisplayBindingInfo bindInfo){
        if(bindInfo.camModel.isLiteosV2Device() && bindInfo.camModel.isG4WSDevice()){
            _playbackSpeed = 8;
        }
        LuLog.d(TAG, "------setPlayBackSpeed" + _playbackSpeed + " with bind.channel: " + bindInfo.channel);
        DevicesManage.getInstance().changePlaybackSpeedSuccess(bindInfo.camModel.devId, bindInfo.channel, _playbackSpeed);
    }

    /**
     * Enters playback for the focused window unless recording or talk is on. The controls switch
     * to playback, the ruler and playback layout are created on first use, and the live layout's
     * interface is detached so live callbacks stop while playback shows.
     */
    private void doPlaybackAction(){
        if(viewBinding.displayLayout.curDisplayView == null) {
            showMessage(m_context, getString(R.string.liveview_need_select_window));
            return;
        }
        if (isRecording) {
            showMessage(m_context, getString(R.string.liveview_recording));
            return;
        }
        if (isAECSpeak) {
            showMessage(m_context, getString(R.string.liveview_speaking));
            return;
        }

        LuDisplayBindingInfo bind = viewBinding.displayLayout.curDisplayView.bindingInfo;
        // A channel from the intent replaces the focused binding when the same device has it; the
        // value is used only once.
        if(defaultPlaybackChannel != -1) {
            for(LuDisplayBindingInfo temp : mCameraManager.deviceArr) {
                if(temp.channel == defaultPlaybackChannel && temp.camModel.devId.equals(bind.camModel.devId)) {
                    bind = temp;
                    break;
                }
            }
        }
        defaultPlaybackChannel = -1;
        if(isSupportPlayback(bind)) {
            // 1.展示二段式按钮
            viewBinding.bottomLayout.updateControllers(mCamModel, false);
            selectLiveviewSegment(false);
            // 2.展示时间轴
            viewBinding.rulerLayout.setVisibility(View.VISIBLE);
            viewBinding.topToolLayout.setVisibility(View.GONE);
            if (mRulerView == null) {
                mRulerView = new LuRecordControlRulerView(m_context, (TextView)findViewById(R.id.time_textview));
                mRulerView.setInterface(this);
                viewBinding.rulerLayout.addView(mRulerView);
            }
            if(mPlaybackDispLayout == null){
                mPlaybackDispLayout = new LuPlaybackDisplayManager(m_context);
                // The window count is fixed at creation, 4 for multi playback and otherwise 1;
                // liveviewAction discards the layout so the next entry chooses again.
                mPlaybackDispLayout.initialize(m_context, bind.camModel.supportMultiPlayback(isMosaicMode)?4:1, 4);
                mPlaybackDispLayout.setInterface(this);
                viewBinding.playbackLayout.addView(mPlaybackDispLayout);
            }
            viewBinding.playbackLayout.setVisibility(View.VISIBLE);
            viewBinding.displayLayout.setInterface(null);

            // 3.隐藏不需要的布局，显示回放相应的布局
            LuLiveviewActionBar actionBar = (LuLiveviewActionBar)mActionBar;
            actionBar.showChangeChannlBtn(true);
            actionBar.showSaveBtn(false);
            actionBar.showRefreshBtn(false);
            viewBinding.rlSpeed.setVisibility(_currentDeviceSupportSpeed&&!isLandscape&&!isLiveView ? View.VISIBLE : View.GONE);

            if (bind.camModel.supportMultiPlayback(isMosaicMode)) {
                // Up to four bindings around the focused one: later entries first, then earlier
                // ones prepended. With six entries and the focus at index 4 it takes 4 and 5, then
                // prepends 3 and 2, giving [2, 3, 4, 5].
                List<LuDisplayBindingInfo> bindList = new ArrayList<>();
                bindList.add(bind);
                int startIndex = mCameraManager.deviceArr.indexOf(bind);
                for (int len = startIndex + 1; len < mCameraManager.deviceArr.size(); len++) {
                    bindList.add(mCameraManager.deviceArr.get(len));
                    if (bindList.size() >= 4) {
                        break;
                    }
                }
                if (bindList.size() < 4) {
                    for (int len = startIndex - 1; len >= 0; len--) {
                        bindList.add(0, mCameraManager.deviceArr.get(len));
                        if (bindList.size() >= 4) {
                            break;
                        }
                    }
                }
                changePlaybackChannel(bind, bindList);
            } else {
                changePlaybackChannel(bind, null);
            }

            // Live-only panels close on entering playback.
            showQualityView(false);
            showNightView(false);
        }
    }

    /**
     * False when there is no binding, or when the device state is 4, which also opens the password
     * prompt.
     */
    private boolean isSupportPlayback(LuDisplayBindingInfo bind){
        if(bind == null){
            return false;
        }
        if(LuDeviceStateCenter.getInstance().stateForDevID(bind.camModel.devId) == 4){
            enterPasswordForCamera(bind.camModel);
            return false;
        }
        return true;
    }
    /**
     * Selects one segment button and deselects the other.
     */
    void selectLiveviewSegment(boolean selectLiveview){
        if(LuUtils.g_current_oem == LuUtils.g_oem_jalvidor) {
            viewBinding.segmentLiveviewBtn.setSelected(selectLiveview);
            viewBinding.segmentPlaybackBtn.setSelected(!selectLiveview);
        }else {
            viewBinding.segmentLiveviewBtn.setSelected(selectLiveview);
            viewBinding.segmentPlaybackBtn.setSelected(!selectLiveview);
        }
    }

    /**
     * Returns to live view. When playback moved to another channel, the manager's page moves to it
     * and the live layout rebinds so that channel shows.
     */
    public void liveviewAction(View v) {
        if(isLiveView) return;
        isLiveView = true;

        // 1.展示二段式按钮
        viewBinding.bottomLayout.updateControllers(mCamModel, true);
        selectLiveviewSegment(true);

        // 2.隐藏回放相应的布局，显示预览布局
        if(curBinding != viewBinding.displayLayout.curDisplayView.bindingInfo) {
            mCameraManager.updatePageByChannel(curBinding);
            viewBinding.displayLayout.bindingDevices(mCameraManager.curDevices, curBinding);
        }

        LuLiveviewActionBar actionBar = (LuLiveviewActionBar)mActionBar;
        if(isMosaicMode) {
            actionBar.showChangeChannlBtn(false);
            actionBar.showSaveBtn(true);
            actionBar.showRefreshBtn(true);
            actionBar.setTitle(mMosaicModel.name);
        }else {
            actionBar.showChangeChannlBtn(false);
            actionBar.setTitle(viewBinding.displayLayout.curDisplayView.bindingInfo.channelStr());
        }
        // Playback stops with its frames cleared and any pause is lifted before live streams
        // start; status 4 resets the playback panel.
        stopPlayback(true);
        pausePlayback( false);
        // 重置回放面板的播放状态
        if (mPlaybackDispLayout != null){
            mPlaybackDispLayout.setPlaybackStatus( 4); // 无状态为4； 0：播放；1：前进；2：后退；3：暂停
        }
        startVideo(true);
        viewBinding.rlSpeed.setVisibility(View.GONE);
        viewBinding.rulerLayout.setVisibility(View.GONE);
        viewBinding.topToolLayout.setVisibility(View.VISIBLE);
        viewBinding.displayLayout.setInterface(this);
        viewBinding.playbackLayout.setVisibility(View.GONE);
        // The playback layout is discarded, so the next playback entry rebuilds it for the device
        // focused then.
        if(mPlaybackDispLayout != null) {
            viewBinding.playbackLayout.removeView(mPlaybackDispLayout);
            mPlaybackDispLayout = null;
        }
    }

    //选中转发
    @Override
    public void didSelectedControl(String identifier, boolean selected) {
        // Dispatches every tool bar control. selected is the control's state before the tap, so
        // each case passes selected == false to toggle it. A focused window with a binding is
        // required, state 4 opens the password prompt, and recording blocks listen, quality, date,
        // download and settings.
        LuLog.d(TAG, "didSelectedControl: " + identifier);

        if(isLiveView){
            if(viewBinding.displayLayout.curDisplayView == null){
                if(! identifier.equals("g_exiFullscrenIdentifier")){
                    showMessage(m_context, getString(R.string.liveview_need_select_window));
                    return;
                }
            }
        }
        // Taken from the live layout even during playback.
        LuDisplayBindingInfo bindInfo = viewBinding.displayLayout.curDisplayView == null ? null :viewBinding.displayLayout.curDisplayView.bindingInfo;

        if(bindInfo == null) return;
        int state = LuDeviceStateCenter.getInstance().stateForDevID(bindInfo.camModel.devId);
        if(state == 4) {
            enterPasswordForCamera(bindInfo.camModel);
            return;
        }
        if(isRecording == true && (identifier.equals("g_listenIdentifier") || identifier.equals("g_qualityIdentifier") || identifier.equals("g_dateIdentifier") || identifier.equals("g_downloadIdentifier") || identifier.equals("g_settingIdentifier"))) {
            showMessage(m_context, getString(R.string.liveview_recording));
            return;
        }
        switch (identifier) {
            case "g_qualityIdentifier":
                // 视频质量设置
                showQualityView(selected == false);
                break;
            case "g_recIdentifier":
                // 录像控制
                startRecord(selected == false);
                break;
            case "g_multiScreenIdentifier":
                // 布局切换
                showLandMultiView(selected == false);
                break;
            case "g_nightIdentifier":
                // 夜视设置
                showNightView(selected == false);
                break;
            case "g_ptzIdentifier":
                // 云台控制
                showPTZView(selected == false);
                break;
            case "g_dateIdentifier":
                // 日期(回放)
                showPlaybackCalendar();
                // Month flags are requested once the calendar is open, and drawn in
                // didLoadRecordInfoForMonth.
                playbackCenter.searchRecordInfoCurMonth();
                break;
            case "g_snapIdentifier":
                // 截图
                doSnapshotAction();
                break;
            case "g_speedIdentifier":
                // 视频速度(回放)
                speedBtnAction(null);
                break;
            case "g_downloadIdentifier":
                // 下载模式(回放)
                downloadBtnAction();
                break;
            case "g_settingIdentifier":
                // 设备设置
                settingBtnAction();
                break;
            case "g_exiFullscrenIdentifier":
                // 退出横屏
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                break;
            case "g_listenIdentifier":
                startListen(selected == false);
                // The listen preference is stored for all devices, not per device, with the state
                // that resulted.
                LuDefaultSetting.setListenStateForDevice(m_context, null, isListen);
                break;
            case "g_speakAECIdentifier":
                startAECSpeak(selected == false);

                break;
            case "g_pauseIdentifier":
                pausePlayback(!selected);
                break;
            default:
                break;
        }
    }

    //长按响应
    @Override
    public void longPressIdntifier(String identifier, boolean began) {
        // Push-to-talk: a press opens talk and shows the speaking animation, a release stops it.
        // For cameras with supportAEC and speakType 0 the press is ignored and the release toggles
        // startAECSpeak instead.
        LuLog.d(TAG, "longPressIdntifier: " + identifier + " begin " + began);

        if(viewBinding.displayLayout.curDisplayView == null){
            if(began) {
                showMessage(m_context, getString(R.string.liveview_need_select_window));
            }
            return ;
        }

        LuDisplayBindingInfo bindInfo = viewBinding.displayLayout.curDisplayView.bindingInfo;
        if(bindInfo == null) return;
        if (began) {
            if(bindInfo.camModel.supportAEC()) {
                int speakType = bindInfo.camModel.audioStreamModel.speakType();
                if(speakType == 0) {
                    return; // 单向广播
                }
            }

            // Without microphone permission the press only requests it; the release still sends
            // the stop commands.
            if (LuUtils.lacksPermission(m_context,  Manifest.permission.RECORD_AUDIO)) {
                ignoreOnStopEvent = true;
                LuLiveviewActivityPermissionsDispatcher.permissionSucceedWithPermissionCheck(this);
            } else {
                int state = LuDeviceStateCenter.getInstance().stateForDevID(bindInfo.camModel.devId);
                if(state == 4) {
                    enterPasswordForCamera(bindInfo.camModel);
                    return;
                }
                // Listening audio is silenced during talk and restored on release.
                if(isListen) {
                    simpleStartListen(bindInfo.camModel.devId, false);
                }
                // Multi-channel devices number talk channels from one, so window channel 0 talks
                // on 1; other devices use the channel as it is.
                int channel = bindInfo.camModel.isMultiChannelDevice() ? bindInfo.channel + 1 : bindInfo.channel;
                DevicesManage.getInstance().startTalkByChannel(bindInfo.camModel.devId, channel);
                DevicesManage.getInstance().openRemoteSpeakStream(bindInfo.camModel.devId, 0, false);
                DevicesManage.getInstance().speak(bindInfo.camModel.devId, "start");
                viewBinding.speakImgview.setVisibility(View.VISIBLE);
                speakAnimation.start();
            }
        } else {
            if(bindInfo.camModel.supportAEC()) {
                int speakType = bindInfo.camModel.audioStreamModel.speakType();
                if(speakType == 0) {
                    // 单向对讲直接切换对讲状态
                    startAECSpeak(! isAECSpeak);
                    return;
                }
            }
            int channel = bindInfo.camModel.isMultiChannelDevice() ? bindInfo.channel + 1 : bindInfo.channel;
            DevicesManage.getInstance().speak(bindInfo.camModel.devId, "stop");
            DevicesManage.getInstance().stopTalkByChannel(bindInfo.camModel.devId, channel);
            DevicesManage.getInstance().closeRemoteSpeakStream(bindInfo.camModel.devId, false);
            viewBinding.speakImgview.setVisibility(View.GONE);
            speakAnimation.stop();
            if(isListen) {
                simpleStartListen(bindInfo.camModel.devId, true);
            }
        }
    }

    //点击上下左右发送指令
    @Override
    public void willStartPTZ(boolean bflag, int buttonTag) {
        // Button tags 1, 2, 8 and 4 mean left, right, up and down, and other tags send nothing.
        // bflag true starts the movement and false stops it, at the camera's PTZ speed.
        String direction = null;
        LuDisplayBindingInfo bindInfo = viewBinding.displayLayout.curDisplayView.bindingInfo;

        if (buttonTag == 1) {
            // 左
            direction = "left";
        } else if(buttonTag == 2) {
            // 右
            direction = "right";
        } else if(buttonTag == 8) {
            // 上
            direction = "up";
        } else if(buttonTag == 4){
            // 下
            direction = "down";
        }
        if(direction != null) {
            LuLog.d(TAG, (bflag?"start":"stop") + " ptz direct " + direction);
            DevicesManage.getInstance().ptzNormal(bindInfo.camModel.devId, "" +bindInfo.channel, direction, "" + bindInfo.camModel.ptzModel.speed(), "0", bflag ?"start":"stop");
        }
    }

    /**
     * After the confirmation the calibration PUT goes to mCamModel rather than to the binding
     * passed in.
     */
    @Override
    public void willCalibrationAction(LuDisplayBindingInfo bindInfo) {
        LuUtils.showConfirmDialog(m_context, getString(R.string.global_tip), getString(R.string.device_setting_human_follow_calibrate_confirm), new LuUtils.LuConfirmDialogInterface() {
            @Override
            public void didClickedOK() {
                String putString = "PUT /PTZ/1/Calibration";
                DevicesManage.getInstance().cmd902(mCamModel.devId, putString, "");
                showMessage(m_context, R.string.device_setting_human_follow_calibrate_doing);
            }
            @Override
            public void didClickedCancel() {
            }
        });
    }

    /**
     * Stores the quality for the channel and sends it to the device. Landscape views update when
     * the quality panel exists, which implies the bottom bar exists too.
     */
    @Override
    public void changeVideoQuality(int quality) {
        LuDisplayBindingInfo bindInfo = viewBinding.displayLayout.curDisplayView.bindingInfo;
        viewBinding.topToolLayout.setVideoQuality(quality);
        if (mLandQualityView != null) {
            mLandQualityView.setVideoQuality(quality);
            mLandBottomView.setVideoQuality(quality);
        }
        // 更新对应的值
        bindInfo.camModel.setVideoQualityForChannel(m_context, quality, bindInfo.channel);
        LuLog.i(TAG, "channel " + bindInfo.channelStr() + " quality " + quality);

        DevicesManage.getInstance().setDeviceImageQuality(bindInfo.camModel.devId, bindInfo.channel, quality + "");
    }

    /**
     * Split value 0 closes the focused channel. Other values are refused while recording or
     * talking, and bIgnoreHideTools stays set so rebinding does not toggle the landscape bars.
     */
    @Override
    public void changeSplitValue(int splitValue) {
        if(splitValue == 0) {
            closeCurrentChannel();
            return;
        }
        if(isRecording) {
            showMessage(m_context, getString(R.string.liveview_recording));
            return;
        }
        if(isAECSpeak){
            showMessage(m_context, getString(R.string.liveview_speaking));
            return;
        }
        bIgnoreHideTools = true;
        // Leaving a single-window layout keeps its binding in the window that rebinding selects.
        LuDisplayBindingInfo willMaintainBindInfo = (mCameraManager.pageSize == 1 && viewBinding.displayLayout.curDisplayView != null) ? viewBinding.displayLayout.curDisplayView.bindingInfo : null;

        mCameraManager.updatePageSize(splitValue);

        viewBinding.displayLayout.allBindingInfo();
        // Entering a single-window layout makes the focused binding the page's device.
        if(splitValue == 1 && viewBinding.displayLayout.curDisplayView != null && viewBinding.displayLayout.curDisplayView.bindingInfo != null) {
            mCameraManager.setCurDeviceForSplit1(viewBinding.displayLayout.curDisplayView.bindingInfo);
        }

        // 布局改变
        startVideo(false);
        // Every stream is closed before the relayout and reopened after it, because the windows
        // receive new bindings.
        viewBinding.displayLayout.changeLayout(splitValue);
        viewBinding.displayLayout.bindingDevices(mCameraManager.curDevices, willMaintainBindInfo);
        startVideo(true);

        viewBinding.topToolLayout.setSplit(splitValue);
        bIgnoreHideTools = false;
    }

    /**
     * Maps 0, 1 and 2 to NormalMode, color and intelligent on the camera's ircutModel, then sends
     * the full parameter set; the CRLF pairs separate the request line from the body.
     */
    @Override
    public void changeNightMode(int nightMode) {
        LuDisplayBindingInfo bindInfo = viewBinding.displayLayout.curDisplayView.bindingInfo;
        viewBinding.topToolLayout.setNightMode(nightMode);

        if(nightMode == 0) {
            bindInfo.camModel.ircutModel.setNightMode("NormalMode");
        }else if(nightMode == 1) {
            bindInfo.camModel.ircutModel.setNightMode("color");
        }else if(nightMode == 2) {
            bindInfo.camModel.ircutModel.setNightMode("intelligent");
        }

        String recDeviceCMD = "PUT /Images/1/IrCutFilter\r\n\r\n" + bindInfo.camModel.ircutModel.saveParam();
        DevicesManage.getInstance().cmd902(bindInfo.camModel.devId, recDeviceCMD, "");
    }

    /**
     * Focus on a window with a binding; state 4 is ignored. In landscape, tapping the already
     * focused window toggles the bars, and hiding them also closes every panel. The title and tool
     * views then follow the binding.
     */
    @Override
    public void focusOnDisplayView(LuDisplayView displayView) {
        LuLog.i(TAG, "will focus on display .....");
        if(displayView == null) return;
        LuDisplayBindingInfo bindInfo = displayView.bindingInfo;
        if(bindInfo == null) return;

        LuLog.i(TAG, "did focus on display "+bindInfo.channelStr());
        int state = LuDeviceStateCenter.getInstance().stateForDevID(bindInfo.camModel.devId);
        if(state == 4){
            return;
        }
        if(isLandscape && !bIgnoreHideTools) {
            if (curBinding == bindInfo) {
                if (mLandBottomView.getVisibility() == View.VISIBLE) {
                    // 隐藏所有的功能视图
                    showPTZView(false);
                    showQualityView(false);
                    showLandMultiView(false);

                    mLandBottomView.setVisibility(View.GONE);
                    mLandRightView.setVisibility(View.GONE);
                } else {
                    mLandBottomView.setVisibility(View.VISIBLE);
                    mLandRightView.setVisibility(View.VISIBLE);
                }
            }
        }

        if(isMosaicMode) {
            LuLiveviewActionBar actionBar = (LuLiveviewActionBar)mActionBar;
            actionBar.setTitle(mMosaicModel.name);
        }else {
            LuLiveviewActionBar actionBar = (LuLiveviewActionBar)mActionBar;
            actionBar.setTitle(bindInfo.channelStr());
        }
        updateToolViewsForCamera(bindInfo);
    }

    /**
     * Vetoes moving focus to another window while recording or talking, so those stay on one
     * channel.
     */
    @Override
    public boolean enableSelectDisplayView(LuDisplayView willSelectDisplayView) {
        if(isRecording && viewBinding.displayLayout.curDisplayView != willSelectDisplayView) {
            showMessage(m_context, getString(R.string.liveview_recording));
            return false;
        }

        if(isAECSpeak && viewBinding.displayLayout.curDisplayView != willSelectDisplayView){
            showMessage(m_context, getString(R.string.liveview_speaking));
            return false;
        }

        return true;
    }

    /**
     * Only landscape playback reacts: a tap shows or hides the ruler and the right bar together.
     */
    @Override
    public void singleTapOnDisplayView(LuDisplayView displayView) {
        if(isLiveView == false) {
            if(isLandscape) {
                // 切换时间轴和工具栏的显示
                if (viewBinding.rulerLayout.getVisibility() == View.VISIBLE) {
                    viewBinding.rulerLayout.setVisibility(View.GONE);

                    mLandRightView.setVisibility(View.GONE);
                } else {
                    viewBinding.rulerLayout.setVisibility(View.VISIBLE);
                    mLandRightView.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void doubleTapOnDisplayView(LuDisplayView displayView) {
    }

    @Override
    public void beginScroll() {
    }

    @Override
    public void didEnterExlusive(boolean bEnter, LuDisplayView displayView) {

    }


    /**
     * In live view, switching to one window keeps the focused stream open and closes the rest;
     * other layouts close everything, clear the bindings and reopen the new page. Playback only
     * passes the layout change on.
     */
    @Override
    public void willChange2LayoutType(int layoutType) {
        bIgnoreHideTools = true;
        if(isLiveView) {
            // 布局改变
            LuDisplayBindingInfo willMaintainBindInfo = mCameraManager.pageSize == 1 ? viewBinding.displayLayout.curDisplayView.bindingInfo : null;

            mCameraManager.updatePageSize(layoutType);
            if(layoutType == 1 && viewBinding.displayLayout.curDisplayView.bindingInfo != null) {
                mCameraManager.setCurDeviceForSplit1(viewBinding.displayLayout.curDisplayView.bindingInfo);
            }
            viewBinding.topToolLayout.setSplit(layoutType);
            if(layoutType == 1) {
                // The focused binding is left out of the stop and not reopened, so it keeps
                // playing.
                startVideo(false, Arrays.asList(viewBinding.displayLayout.curDisplayView.bindingInfo));
                viewBinding.displayLayout.changeLayout(layoutType);
                viewBinding.displayLayout.bindingDevices(mCameraManager.curDevices, willMaintainBindInfo);
            }else {
                startVideo(false, null);
                viewBinding.displayLayout.changeLayout(layoutType);
                viewBinding.displayLayout.clearAllBindingInfo();
                viewBinding.displayLayout.bindingDevices(mCameraManager.curDevices, null);
                startVideo(true, null);
            }
        }else{
            if(layoutType == 1) {
                // 分屏变单
                mPlaybackDispLayout.changeLayout(layoutType);
            }else{
                // 多屏变分屏
                mPlaybackDispLayout.changeLayout(layoutType);
            }
        }
        bIgnoreHideTools = false;
    }

    /**
     * Refused while recording or talking. The play index comes from the widget index before the
     * picker opens; the chosen channel is then added, sorted, bound to that window, opened, saved
     * into the mosaic and queried for its settings.
     */
    @Override
    public void addChannelForDisplayView(final LuDisplayView displayView, int widgetIndex) {
        if(isRecording) {
            showMessage(m_context, getString(R.string.liveview_recording));
            return;
        }
        if(isAECSpeak){
            showMessage(m_context, getString(R.string.liveview_speaking));
            return;
        }

        final int playIndex = mCameraManager.converWidgetIndex2PlayIndex(widgetIndex);
        LuLog.d(TAG, "..............willAddChannel......."+displayView );
        new LuSelectDeviceDialog.Builder(m_context,new LuSelectDeviceDialog.LuSelectDeviceDialogCallback() {
            @Override
            public void willSelectDevice(String devid, int channel) {
                //添加新增通道视频
                LuLog.d(TAG, "will play " + devid + " with channel " + channel);
                LuCameraModel bindCam = LuDataCenter.getInstance().camModelForDevID(devid);
                LuDisplayBindingInfo bindInfo = new LuDisplayBindingInfo(bindCam, channel);
                mCameraManager.addChannel(bindInfo);

                bindInfo.playIndex = playIndex;
                mCameraManager.sortChannels();

                viewBinding.displayLayout.bindDevice(bindInfo, displayView);
                // 开启该通道视频
                doStartVideo(true, bindInfo);
                saveMosaicWithoutAlias();
                if(bindCam.isMultiChannelDevice() == false) {
                    // 获取红外参数
                    DevicesManage.getInstance().cmd902(bindCam.devId, "GET /Images/1/IrCutFilter", "");
                    if(bindCam.is4GDevice()) {
                        DevicesManage.getInstance().cmd902(bindCam.devId, "GET /Network/Interfaces/3/4GCardInfo", "");
                    }

                    if(bindCam.supportPower()) {
                        // 获取低功耗休眠参数
                        DevicesManage.getInstance().cmd902(bindCam.devId, "GET /System/PowerConfig", "");
                    }
                    if(bindCam.supportAEC()) {
                        DevicesManage.getInstance().cmd902(bindCam.devId, "GET /System/DeviceIntercomMode", "");
                    }
                }
            }
        }).create().show();
    }

    /**
     * Mirrors the zoom factor into whichever PTZ panels exist.
     */
    @Override
    public void digitZoomValueChanged(float scale) {
        if (mPopupView != null) {
            mPopupView.setDigitZoomValue(scale);
        }
        if (mLandPTZExpandView != null) {
            mLandPTZExpandView.setDigitZoomValue(scale);
        }
    }

    /**
     * Live-only paging; refused while recording or talking, and a no-op past the first or last
     * page. Streams close before the page rebinds and reopen after.
     */
    @Override
    public void willShowNextDisplayGroup(boolean next) {
        LuLog.i(TAG, "will show next group: " + next);
        if(isLiveView == false) return;
        if(isRecording) {
            showMessage(m_context, getString(R.string.liveview_recording));
            return;
        }
        if(isAECSpeak){
            showMessage(m_context, getString(R.string.liveview_speaking));
            return;
        }
        if((next && mCameraManager.hasNextPage() == false) || (next == false && mCameraManager.hasPrevPage() == false)){
            return;
        }
        if(next){
            startVideo(false);
            viewBinding.displayLayout.bindingDevices(mCameraManager.nextPageDevices());
            startVideo(true);
        }else {
            startVideo(false);
            viewBinding.displayLayout.bindingDevices(mCameraManager.prevPageDevices());
            startVideo(true);
        }
    }

    /**
     * Turns the player's epoch seconds into an offset from the day base for the ruler, so base +
     * 3600 gives 3600; live view ignores it.
     */
    @Override
    public void updatePlaybackTimestamp(long timestamp) {
        if (isLiveView == true) {
            return;
        }
        int second = (int) (timestamp - playbackCenter.curDateBaseTimeInterval);
        mRulerView.updateCurrentSecond(second);
    }

    /**
     * Runs on the UI thread. A failed and a finished save both clear the record marks and
     * recordDevID and differ only in the message shown.
     */
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case g_update_toolviews_msg: {
                LuDisplayBindingInfo bindInfo = (LuDisplayBindingInfo) msg.obj;
                updateToolViewsForCamera(bindInfo);
                break;
            }
            case g_save_video_failed_msg: {
                if (isLiveView) {
                    viewBinding.displayLayout.setRecordState(false);
                } else {
                    mPlaybackDispLayout.setRecordState(false);
                }
                viewBinding.bottomLayout.deSelectController("g_recIdentifier");
                if (mLandRightView != null) {
                    mLandRightView.deSelectController("g_recIdentifier");
                }
                recordDevID = null;
                showMessage(m_context, getString(R.string.hw_device_record_video_fail));
                break;
            }

            case g_save_video_succeed_msg: {
                if (isLiveView) {
                    viewBinding.displayLayout.setRecordState(false);
                } else {
                    mPlaybackDispLayout.setRecordState(false);
                }
                viewBinding.bottomLayout.deSelectController("g_recIdentifier");
                if (mLandRightView != null) {
                    mLandRightView.deSelectController("g_recIdentifier");
                }
                recordDevID = null;
                showMessage(m_context, getString(R.string.hw_device_record_video_finish));
                break;
            }
            case g_didLoadRecordInfoForDay_msg: {
                String date = (String)msg.obj;
                doLoadRecordInfoForDay(date);
                break;
            }
        }
    }



    /**
     * Ignored with no focused window. IrCutFilter updates the tools through mUIHandler, only for
     * the focused device. RET_PLAYBACK_SPEED confirms the speed. PowerConfig and _4GCardInfo
     * refresh the battery display of that device's channel 0. Device queries settings again and
     * rebuilds the controllers when it is the focused device.
     */
    @Override
    public void didReceiveNotificationForName(String noti, final String devid, JSONObject obj) {
        LuLog.d(TAG, "didReceiveNotificationForName: " + noti);
        if (isLiveView && viewBinding.displayLayout.curDisplayView == null) {
            return;
        }else if (!isLiveView && mPlaybackDispLayout== null) {
            return;
        }

        // During playback the playback layout's focused window is used.
        LuDisplayBindingInfo curBindInfo = isLiveView ? viewBinding.displayLayout.curDisplayView.bindingInfo : mPlaybackDispLayout.curDisplayView.bindingInfo;
        if (noti.equals("/Images/1/IrCutFilter"))  {
            // 更新红外切换信息
            if (devid == null || !devid.equals(curBindInfo.camModel.devId)) {
                return;
            }
            Message msg = new Message();
            msg.obj = curBindInfo;
            msg.what = g_update_toolviews_msg;

            mUIHandler.sendMessage(msg);
        } else if(noti.equals("RET_PLAYBACK_SPEED")) {
            didControlPlaybackSpeed(curBindInfo);
        } else if(noti.equals("PowerConfig") || noti.equals("_4GCardInfo")) {
            // 刷新界面
            if(LuDataCenter.getInstance().camModelForDevID(devid) != null) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        String identify = LuCameraModel.identifyForDevid(devid, 0);
                        viewBinding.displayLayout.updateBatteryInfoForIdentify(identify);
                    }
                });
            }
        }else if(noti.equals("Device")){
            // 刷新界面
            LuCameraModel bindCam = LuDataCenter.getInstance().camModelForDevID(devid);
            if(bindCam != null) {
                DevicesManage.getInstance().cmd902(bindCam.devId, "GET /Images/1/IrCutFilter", "");
                if(bindCam.is4GDevice()) {
                    DevicesManage.getInstance().cmd902(bindCam.devId, "GET /Network/Interfaces/3/4GCardInfo", "");
                }

                if(bindCam.supportPower()) {
                    // 获取低功耗休眠参数
                    DevicesManage.getInstance().cmd902(bindCam.devId, "GET /System/PowerConfig", "");
                }
                if(bindCam.supportAEC()) {
                    DevicesManage.getInstance().cmd902(bindCam.devId, "GET /System/DeviceIntercomMode", "");
                }
            }

            // For isLiteosV2Device screens, speed support is read again from the focused binding
            // and the speed control refreshed.
            if(mCamModel != null && mCamModel.isLiteosV2Device()){
                _currentDeviceSupportSpeed = curBindInfo.camModel.supportFastPlayback();
                viewBinding.rlSpeed.setVisibility(_currentDeviceSupportSpeed&&!isLandscape&&!isLiveView ? View.VISIBLE : View.GONE);
            }
            if(devid.equals(curBindInfo.camModel.devId)){
                viewBinding.bottomLayout.updateControllers(curBindInfo.camModel, isLiveView);
            }
        }
    }


    /**
     * Tag 2 renames the mosaic, and an empty trimmed name shows a message and keeps the dialog
     * open. Tag 1 stores a new password for mInvalidPasswordCamera and connects again;
     * needAutoStartVideo and bWaitOnline are set so the receiver restarts streams once the camera
     * is online.
     */
    @Override
    public void onLuDialogCommit(int aTag) {
        if (aTag == 2) {
            String name = ((String) mDialog.getIptStrs().get(0)).trim();
            if (name.length() == 0) {
                showMessage(m_context, getString(R.string.global_input_empty));
                return;
            }
            mMosaicModel.name = name;
            Map<Integer, LuDisplayBindingInfo> bindInfoDict = (Map<Integer, LuDisplayBindingInfo>) viewBinding.displayLayout.allBindingDict();

            mMosaicModel.pageSize = mCameraManager.pageSize;
            mMosaicModel.updateBindingInfo(bindInfoDict);
            ((LuLiveviewActionBar)mActionBar).setTitle(name);

            LuLiveviewActivityInterface callback = LuLiveviewActivity.mInterface;
            if(callback != null){
                callback.willUpdateLocalMosaic();
            }
            mDialog.close();
        }else if(aTag == 1){
            final String password = ((String) mDialog.getIptStrs().get(0)).trim();
            needAutoStartVideo = true;
            // When logged in, the camera update runs in an AsyncTask behind a spinner; otherwise
            // it runs inline.
            if(LuDataCenter.getInstance().isLogined()) {
                new AsyncTask<Void, Void, Void>() {
                    @Override
                    protected void onPreExecute() {
                        super.onPreExecute();
                        mDialog.showLoad(m_context, null, 0, -1, null);
                    }

                    @Override
                    protected Void doInBackground(Void... voids) {
                        LuDataCenter.getInstance().updateCameraInfo(null, password, null, null, mInvalidPasswordCamera.devId);
                        bWaitOnline = true;
                        connectCount = 1;
                        if (mInvalidPasswordCamera.isLiteosV2Device()) {
                            /** 联动连接 */
                            LuDataCenter.getInstance().connectDevice(mInvalidPasswordCamera.devId);
                        } else {
                            LuDataCenter.getInstance().reconnectDevice(mInvalidPasswordCamera.devId);
                        }
                        return null;
                    }
                    @Override
                    protected void onPostExecute(Void aVoid) {
                        super.onPostExecute(aVoid);
                        mDialog.close();
                    }
                }.execute();
            }else{
                LuDataCenter.getInstance().updateCameraInfo(null, password, null, null, mInvalidPasswordCamera.devId);
                bWaitOnline = true;
                connectCount = 1;
                if(mInvalidPasswordCamera.isLiteosV2Device()){
                    /** 联动连接 */
                    LuDataCenter.getInstance().connectDevice(mInvalidPasswordCamera.devId);
                }else{
                    LuDataCenter.getInstance().reconnectDevice(mInvalidPasswordCamera.devId);
                }
            }

        }
    }

    /**
     * Cancelling the password dialog closes it, and for isLiteosV2Device cameras also leaves the
     * screen.
     */
    @Override
    public void onLuDialogCancel(int aTag) {
        if(aTag == 1){
            mDialog.close();
            if(mInvalidPasswordCamera != null) {
                if(mInvalidPasswordCamera.isLiteosV2Device()) {
                    willReturnBack();
                }
            }
        }
    }
    /**
     * Dialog tags: 1 for the password and 2 for the mosaic name; willSaveAction passes 2 as a
     * literal.
     */
    private final  int LuDialogType_invalidPassword = 1,  LuDialogType_mosaic_name = 2 ;
    private LuCameraModel mInvalidPasswordCamera = null;

    /**
     * Draws the month's record flags when the calendar exists. The key is the first seven
     * characters of monthStr, the yyyy-MM part, and a missing entry marks no days.
     */
    @Override
    public void didLoadRecordInfoForMonth(String monthStr) {
        if (calendarView != null) {
            String validDates = playbackCenter.validDateDictM.get(monthStr.substring(0, 7));
            int count = validDates != null ? validDates.length() : 0;
            for (int i = 0; i < count; i++) {
                if ("1".equals(validDates.substring(i, i + 1))) {
                    calendarView.mRecordTimeInfo.nDayBits.add(1 + i);
                }
            }
            calendarView.mRecordTimeInfo.nYear = Integer.parseInt(monthStr.substring(0, 4));
            calendarView.mRecordTimeInfo.nMonth = Integer.parseInt(monthStr.substring(5, 7));
            calendarView.updateCalendar();
        }
    }

    /**
     * Loads start on worker threads, so the day is handed to handleMessage on the UI thread.
     */
    @Override
    public void didLoadRecordInfoForDay(String day) {
        Message msg = new Message();
        msg.what = g_didLoadRecordInfoForDay_msg;
        msg.obj = day;

        mUIHandler.sendMessage(msg);
    }

    /**
     * No records set status 4. A pending willPlaybackTime places the ruler there and is then
     * cleared. Otherwise today starts at the latest recording end, or now when there is none,
     * minus two minutes: a last end at base + 36000 gives 35880. Other days pass -1.
     */
    private void doLoadRecordInfoForDay(String day) {
        List<LuCloudTimeInfoModel> dataAlls = playbackCenter.videoInfoDictM.get(playbackCenter.curDateStr);
        if (dataAlls == null || dataAlls.size() == 0) {
            mPlaybackDispLayout.setPlaybackStatus(4);
        }
        LuLog.i(TAG, "didLoadRecordInfoForDay self.willPlaybackTime " + willPlaybackTime);
        if (willPlaybackTime > 0) {
            mRulerView.setRecordInfoArr(dataAlls, (int) (willPlaybackTime - playbackCenter.curDateBaseTimeInterval));
            willPlaybackTime = -1;
        } else {
            if (DateUtil.parseDateToStr(new Date(System.currentTimeMillis()), "yyyy-MM-dd").equals(day)) {
                long currentTime = System.currentTimeMillis() / 1000;
                List<LuCloudTimeInfoModel> curDateAlls = playbackCenter.videoInfoDictM.get(playbackCenter.curDateStr);
                long endTimeStamp = 0;
                if (curDateAlls != null) {
                    for (LuCloudTimeInfoModel item : curDateAlls) {
                        if (endTimeStamp < item.endTimeStamp) {
                            endTimeStamp = item.endTimeStamp;
                        }
                    }
                }
                if (endTimeStamp == 0) {
                    endTimeStamp = currentTime;
                }
                endTimeStamp -= playbackCenter.curDateBaseTimeInterval;
                endTimeStamp -= 2 * 60;

                mRulerView.setRecordInfoArr(dataAlls, (int) endTimeStamp);
            } else {
                mRulerView.setRecordInfoArr(dataAlls, -1);

            }
        }

        mDialog.close();
    }


    /**
     * Status 1 while scrolling forward and 2 while scrolling backward.
     */
    @Override
    public void updateScrollDirection(boolean isForward) {
        mPlaybackDispLayout.setPlaybackStatus(isForward ? 1 : 2);
    }

    /**
     * Turns a ruler offset into a play position. A segment containing the second maps linearly:
     * startTimeStamp 1000000, startSecond 3600 and second 3700 give 1000100. Outside any segment
     * the day base plus the second is used, with 86400 or more wrapped to 0. Nothing plays for a
     * day without records.
     */
    @Override
    public void didEndScrollWithSecond(int second) {
        LuLog.i(TAG, "定位到位置 " + second);
        List<LuCloudTimeInfoModel> dataAlls = playbackCenter.videoInfoDictM.get(playbackCenter.curDateStr);
        long willPlayTimestamp = 0;
        long endTimestamp = 0;
        boolean haveData = false;
        if (dataAlls != null) {
            for (LuCloudTimeInfoModel item : dataAlls) {
                if(item.startSecond <= second && second <= item.endSecond){
                    willPlayTimestamp = item.startTimeStamp - item.startSecond + second;
                    LuLog.i(TAG, String.format(Locale.ENGLISH, "(%d, %d) will play %d", item.startTimeStamp, item.endTimeStamp, willPlayTimestamp));
                    haveData = true;
                    break;
                }
            }
            endTimestamp = 0;
            for (LuCloudTimeInfoModel item : dataAlls) {
                if (endTimestamp < item.endTimeStamp) {
                    endTimestamp = item.endTimeStamp;
                }
            }
        } else {
            LuLog.i(TAG, String.format(Locale.ENGLISH, "没有该日期(%s)的数据", playbackCenter.curDateStr));
        }

        LuDisplayBindingInfo curBindInfo = playbackCenter.bindInfo;

        if(dataAlls != null && dataAlls.size() > 0) {
            long willPlayTamp = 0;
            if (haveData) {
                willPlayTamp = willPlayTimestamp;
            } else {
                if (second >= 24 * 3600) {
                    second = 0;
                }
                willPlayTamp = playbackCenter.curDateBaseTimeInterval + second;
            }
            long time = ((long) willPlayTamp) * 1000;
            String dateStart = DateUtil.parseDateToStr(new Date(time), "yyyyMMdd HH:mm:ss");
            mPlaybackDispLayout.setPlaybackStatus(0);
            // The first scroll opens a stream from the position to the latest segment end; setAov
            // gets 1 for isLiteosV2Device cameras and 4 otherwise, before the start.
            if (! didOpenPlayback) {    // 首次播放，需要开启流
                didOpenPlayback = true;

                String dateEnd = DateUtil.parseDateToStr(new Date(endTimestamp * 1000L), "yyyyMMdd HH:mm:ss");
                LuLog.d(TAG, "........start play...." + curBindInfo.playbackChannelStr()+" starttime "+dateStart +" endtime "+dateEnd);
                if(curBindInfo.camModel.isLiteosV2Device()) {
                    DevicesManage.getInstance().setAov(1);
                }else {
                    DevicesManage.getInstance().setAov(4);
                }
                if(curBindInfo.camModel.supportMultiPlayback(isMosaicMode)) {
                    DevicesManage.getInstance().tfMultiPlaybackStart(curBindInfo.camModel.devId, playbackCenter.multiChannel, playbackCenter.bindInfo.camModel.channelNum, "all", dateStart, dateEnd);
                }else {
                    DevicesManage.getInstance().playbackStart(curBindInfo.camModel.devId, curBindInfo.channel, curBindInfo.camModel.channelNum, "all", dateStart, dateEnd, "main");
                }
                boolean mListenState = LuDefaultSetting.getListenStateForDevice(m_context, null);
                if(mListenState) {
                    // 此处用户恢复视频的时候声音的开关状态
                    startListen(true);
                }
            } else {        // 流已经开始的情况下，拖动了进度条
                // Those cameras also get the position in milliseconds minus the zone and daylight
                // offsets; with a one-hour offset, 3600000 is subtracted from willPlayTamp × 1000.
                if (curBindInfo.camModel.isLiteosV2Device()) {
                    long softWillPlayTamp = ((long) willPlayTamp) * 1000 - (Calendar.getInstance().get(Calendar.ZONE_OFFSET) + Calendar.getInstance().get(Calendar.DST_OFFSET));
                    DevicesManage.getInstance().setAovSeekTime(softWillPlayTamp);
                }
                DevicesManage.getInstance().playbackSeek(curBindInfo.camModel.devId, dateStart);
            }
        } else {
            LuLog.i(TAG, "该位置没有数据。。。。");
        }
    }
    /**
     * Device of the running recording; null when none is running.
     */
    private String recordDevID = null;
    /**
     * SDK callbacks for recordings. Failure and success both clear isRecording, which lets a new
     * recording start; success files the result with type 1 under recordDevID.
     */
    OnMp4ConvertOver mp4ConvertOver = new OnMp4ConvertOver() {
        @Override
        public void onFail() {
            LuLog.d(TAG, "record onFail");
            isRecording = false;
        }

        @Override
        public void onSuccess(final String path) {
            LuLog.d(TAG, "record onSuccess: " + path);
            // 保存到本地数据库
            LuLocalFileModel value = new LuLocalFileModel(path, recordDevID, 1, null);
            LuLocalFileSQLiteOpenHelper.getInstance(m_context).insertModel(value);
            isRecording = false;
        }

        @Override
        public void onProgress(final int percent) {
            LuLog.d(TAG, "record onProgress: " + percent);
        }
    };

    /** Remote file "preview": the playback reopened on return starts that day at the file's time. */
    @Override
    public void willPlaybackByTime(long timeInterval, String createdate) {
        // Only stored here; doLoadRecordInfoForDay applies willPlaybackTime on the next day load.
        playbackCenter.setCurDateStr(createdate);
        willPlaybackTime = timeInterval;
    }

    /**
     * Stops playback with its frames cleared, sets needAutoStartVideo and ignoreOnStopEvent,
     * registers as the remote files listener, and opens that screen for the focused device.
     */
    void downloadBtnAction() {
        LuDisplayBindingInfo bindInfo = viewBinding.displayLayout.curDisplayView.bindingInfo;

        needAutoStartVideo = true;
        stopPlayback(true);
        ignoreOnStopEvent = true;
        Bundle bundle = new Bundle();
        bundle.putString("devid", bindInfo.camModel.devId);
        bundle.putBoolean("isVideo", true);

        LuRemoteFilesActivity.mInterface = this;
        LuUtils.gotoActivity(m_context, LuRemoteFilesActivity.class, bundle);
    }

    /**设备设置*/
    void settingBtnAction() {
        // Live video stops and panels close before the settings screen opens; ignoreOnStopEvent
        // keeps the pause that follows from leaving, and needAutoStartVideo restarts video on
        // return.
        LuDisplayBindingInfo bindInfo = viewBinding.displayLayout.curDisplayView.bindingInfo;

        needAutoStartVideo = true;
        startVideo(false);
        showQualityView(false);
        showNightView(false);
        ignoreOnStopEvent = true;
        Bundle bundle = new Bundle();
        bundle.putString("devid", bindInfo.camModel.devId);
        bundle.putBoolean("isOffline", ! bindInfo.camModel.isOnline());
        bundle.putBoolean("isFromLiveview", true);

        LuRootSettingActivity.mInterface = this;
        LuUtils.gotoActivity(this, LuRootSettingActivity.class, bundle);
    }

    /**
     * Points every tool view at the newly focused binding. PTZ, quality and night selection are
     * read before updateControllers and restored after it, PTZ only when the new camera supports
     * it. Listening moves from curBinding to the new binding, which is why curBinding is replaced
     * last.
     */
    private void updateToolViewsForCamera(LuDisplayBindingInfo bindInfo) {
        if(bindInfo == null) return;
        Map<String, Boolean> selectionDict = new HashMap<String, Boolean>();
        selectionDict.put("g_ptzIdentifier", viewBinding.bottomLayout.isSelectForIdentify("g_ptzIdentifier"));
        selectionDict.put("g_qualityIdentifier", viewBinding.bottomLayout.isSelectForIdentify("g_qualityIdentifier"));
        selectionDict.put("g_nightIdentifier", viewBinding.bottomLayout.isSelectForIdentify("g_nightIdentifier"));

        if (mPopupView != null) {
            mPopupView.setBindingInfo(bindInfo);
        }
        if (mLandPTZExpandView != null) {
            mLandPTZExpandView.setBindingInfo(bindInfo);
        }
        if (mLandBottomView != null) {
            mLandBottomView.setBindingInfo(bindInfo);
        }
        int quality = bindInfo.camModel.videoQualityForChannel(m_context, bindInfo.channel);
        viewBinding.topToolLayout.setVideoQuality(quality);
        if (mLandQualityView != null) {
            mLandQualityView.setVideoQuality(quality);
            mLandBottomView.setVideoQuality(quality);
        }
        if(bindInfo.camModel.ircutModel != null) {
            viewBinding.topToolLayout.setNightModeArr(bindInfo.camModel.ircutModel.nightModeArr());
            String curNightModel = bindInfo.camModel.ircutModel.nightMode();
            if (curNightModel.equals("NormalMode")) {
                viewBinding.topToolLayout.setNightMode(0);
            } else if (curNightModel.equals("color")) {
                viewBinding.topToolLayout.setNightMode(1);
            } else if (curNightModel.equals("intelligent")) {
                viewBinding.topToolLayout.setNightMode(2);
            }
        }
        if(isLiveView) {
            viewBinding.bottomLayout.updateControllers(bindInfo.camModel, true);
            if (bindInfo.camModel.supportPTZ()) {
                boolean ptz = selectionDict.get("g_ptzIdentifier");
                if (ptz == true) {
                    viewBinding.bottomLayout.selectController("g_ptzIdentifier");
                    if (mLandBottomView != null) {
                        mLandBottomView.selectController("g_ptzIdentifier");
                    }
                }
            }else{
                willHidePopupView();
                viewBinding.displayLayout.setEnablePTZ(false);
            }


            boolean qualitySelected = selectionDict.get("g_qualityIdentifier");
            if (qualitySelected) {
                viewBinding.topToolLayout.setZfpType(1);
                viewBinding.bottomLayout.selectController("g_qualityIdentifier");
                if (mLandBottomView != null) {
                    mLandBottomView.selectController("g_qualityIdentifier");
                }
            }
            boolean night = selectionDict.get("g_nightIdentifier");
            if (night) {
                viewBinding.topToolLayout.setZfpType(2);
                viewBinding.bottomLayout.selectController("g_nightIdentifier");
            }
        }else{
            viewBinding.bottomLayout.updateControllers(bindInfo.camModel, false);
        }

        if(isListen) {
            viewBinding.bottomLayout.selectController("g_listenIdentifier");
            if (mLandRightView != null) {
                mLandRightView.selectController("g_listenIdentifier");
            }
            if(curBinding != bindInfo) {
                doStartListen(false, curBinding);
                doStartListen(true, bindInfo);
            }
        } else {
            viewBinding.bottomLayout.deSelectController("g_listenIdentifier");
            if (mLandRightView != null) {
                mLandRightView.deSelectController("g_listenIdentifier");
            }
        }

        if(isAECSpeak) {
            viewBinding.bottomLayout.selectController("g_speakAECIdentifier");
            if (mLandRightView != null) {
                mLandRightView.selectController("g_speakAECIdentifier");
            }
        } else {
            viewBinding.bottomLayout.deSelectController("g_speakAECIdentifier");
            if (mLandRightView != null) {
                mLandRightView.deSelectController("g_speakAECIdentifier");
            }
        }

        if(isRecording) {
            viewBinding.bottomLayout.selectController("g_recIdentifier");
            if (mLandRightView != null) {
                mLandRightView.selectController("g_recIdentifier");
            }
        } else {
            viewBinding.bottomLayout.deSelectController("g_recIdentifier");
            if (mLandRightView != null) {
                mLandRightView.deSelectController("g_recIdentifier");
            }
        }
        curBinding = bindInfo;
    }

    /**
     * Password dialog with tag 1, titled by the camera's alias; the camera is kept for
     * onLuDialogCommit.
     */
    void enterPasswordForCamera(LuCameraModel cam){
        List<LuDialog.IptInFo> datas = new ArrayList<>();
        datas.add(new LuDialog.IptInFo(LuInputView.Type.LuInputViewType_text, getString(R.string.device_add_input_pwd_placehold), ""));

        mInvalidPasswordCamera = cam;
        mDialog.showIpt(m_context, this, LuDialogType_invalidPassword, cam.camAlias, false, datas);
    }
    /**
     * Saves each window's frame as its preview; doBackAction calls it before closing streams.
     */
    void snapShotPreviews(){
        viewBinding.displayLayout.snapAllPreviwes();
    }

    /**
     * Removes every bound channel of the camera from the manager and the windows, then saves and
     * announces the mosaic.
     */
    @Override
    public void didRemoveCamera(LuCameraModel cam){
        List<LuDisplayBindingInfo> oldBinds = new ArrayList<>();
        for(int i = 0 ; i < cam.channelNum ; i ++){
            String identify = LuCameraModel.identifyForDevid(cam.devId, i);
            LuDisplayBindingInfo bindInfo = viewBinding.displayLayout.bindInfoForIdentify(identify);
            if(bindInfo != null){
                mCameraManager.delChannel(bindInfo);
                oldBinds.add(bindInfo);
            }
        }
        viewBinding.displayLayout.clearBindingInfo(oldBinds);

        if(isMosaicMode){
            Map<Integer, LuDisplayBindingInfo> bindInfoDict = (Map<Integer, LuDisplayBindingInfo>) viewBinding.displayLayout.allBindingDict();
            mMosaicModel.pageSize = mCameraManager.pageSize;
            mMosaicModel.updateBindingInfo(bindInfoDict);
            ((LuLiveviewActionBar)mActionBar).setTitle(mMosaicModel.name);

            LuLiveviewActivityInterface callback = LuLiveviewActivity.mInterface;
            if(callback != null){
                callback.willUpdateLocalMosaic();
            }
        }
    }
    /**
     * 全局广播接收者(用于接收上下线和更新对应的配置)
     */
    class LuGlobalIntentReceiver extends BroadcastReceiver {
        /**
         * For the screen's own camera it acts only while bWaitOnline is set: state 2 retries,
         * state 4 on an isLiteosV2Device camera asks for a password, and an online camera ends the
         * wait and starts video. For any other camera in live view, state 3 reopens its windows
         * when one is stopped, and state 2 closes them when one is playing.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            if (action.equals("LuDeviceStateUpdateIntentAction")) {
                // 处理设备上下线的广播
                String devid = intent.getStringExtra("devid");
                LuCameraModel cam = LuDataCenter.getInstance().camModelForDevID(devid);
                if(cam == null) return;
                if(mCamModel != null && devid.equals(mCamModel.devId)){
                    if(bWaitOnline == false) return;
                    int state = LuDeviceStateCenter.getInstance().stateForDevID(devid);
                    if (state == 2) {
                        if (mCamModel.isLiteosV2Device()) {
                            connectCount++;
                            // connectCount starts at 1, so the first state 2 makes it 2 and
                            // connects again; the second makes it 3 and shows the failure dialog,
                            // whose OK leaves the screen.
                            if(connectCount <= 2) {
                                LuDataCenter.getInstance().connectDevice(mCamModel.devId);
                            }else{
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
                            // 自动重连
                            LuDataCenter.getInstance().reconnectDevice(devid);
                        }
                    } else if (state == 4 && mCamModel.isLiteosV2Device()) {
                        mDialog.close();
                        enterPasswordForCamera(mCamModel);
                    } else if (mCamModel != null && mCamModel.isOnline()) {
                        bWaitOnline = false;
                        try{
                            mDialog.close();
                        }catch (Exception e) {

                        }
                        appearStartVideo();
                    }
                } else {
                    // The camera's play state is refreshed before its state is checked.
                    viewBinding.displayLayout.updatePlayStateForCamera(cam, -1);
                    int state = LuDeviceStateCenter.getInstance().stateForDevID(devid);
                    if(isLiveView && state == 3) {
                        LuLog.i(TAG, devid+" 自动++上线++处理");
                        for(int i = 0 ; i < cam.channelNum ; i ++){
                            String identify = LuCameraModel.identifyForDevid(cam.devId, i);
                            if(viewBinding.displayLayout.isStopedForIdentify(identify)){
                                doOnlineStartVideo(cam);
                                break;
                            }
                        }
                    } else if(isLiveView && state == 2){
                        LuLog.i(TAG, devid+" 自动--下线--处理");
                        for(int i = 0 ; i < cam.channelNum ; i ++){
                            String identify = LuCameraModel.identifyForDevid(cam.devId, i);
                            if(viewBinding.displayLayout.isPlayingForIdentify(identify)){
                                doOfflineStopVideo(cam);
                                break;
                            }
                        }
                    }
                }
            }
        }
    }


    /**
     * Hands the result to the generated dispatcher, which calls one of the annotated methods
     * below.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // NOTE: delegate the permission handling to generated method
        LuLiveviewActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * Only logs; the talk action that asked for the permission has to be triggered again.
     */
    @NeedsPermission(android.Manifest.permission.RECORD_AUDIO)
    public void permissionSucceed() {
        LuLog.d(TAG, "permissionSucceed");
    }

    /**
     * Continues the request at once without showing a rationale.
     */
    @OnShowRationale(android.Manifest.permission.RECORD_AUDIO)
    public void permissionShowRationable(PermissionRequest request) {
        LuLog.d(TAG, "permissionShowRationable");
        request.proceed();
    }
    /**
     * Offers to open the app settings, with request code 3000.
     */
    @OnPermissionDenied(android.Manifest.permission.RECORD_AUDIO)
    public void permissionDenied() {
        LuLog.d(TAG, "permissionDenied");

        LuUtils.showConfirmDialog(m_context, getString(R.string.global_tip), getString(R.string.need_record_audio_permission), getString(R.string.global_cancel), getString(R.string.global_goto), new LuUtils.LuConfirmDialogInterface() {
            @Override
            public void didClickedOK() {
                SettingPageUtils.GoToSetting(LuLiveviewActivity.this, 3000);
            }

            @Override
            public void didClickedCancel() {
            }
        });
    }

    /**
     * Same offer when the user chose not to be asked again.
     */
    @OnNeverAskAgain(android.Manifest.permission.RECORD_AUDIO)
    public void permissionAskAgain() {
        LuLog.d(TAG, "permissionAskAgain");

        LuUtils.showConfirmDialog(m_context, getString(R.string.global_tip), getString(R.string.need_record_audio_permission), getString(R.string.global_cancel), getString(R.string.global_goto), new LuUtils.LuConfirmDialogInterface() {
            @Override
            public void didClickedOK() {
                SettingPageUtils.GoToSetting(LuLiveviewActivity.this, 3000);
            }

            @Override
            public void didClickedCancel() {
            }
        });
    }
    /**
     * Closes the PTZ popup, restores defaultZFP, deselects PTZ on both bars and disables PTZ
     * gestures; showPTZView(false) and updateToolViewsForCamera also go through it.
     */
    @Override
    public void willHidePopupView() {
        viewBinding.topToolLayout.setZfpType(defaultZFP);
        viewBinding.bottomLayout.deSelectController("g_ptzIdentifier");
        if (mLandBottomView != null) {
            mLandBottomView.deSelectController("g_ptzIdentifier");
        }
        viewBinding.displayLayout.setEnablePTZ(false);
        viewBinding.popupLayout.setVisibility(View.GONE);

    }

    /**
     * Zoom requests from the PTZ panels go to the live layout, which returns the new scale.
     */
    @Override
    public float willDigitZoomin() {
        return viewBinding.displayLayout.zoomin();
    }

    @Override
    public float willDigitZoomout() {
        return viewBinding.displayLayout.zoomout();

    }

    @Override
    public float getZoomscale() {
        return viewBinding.displayLayout.zoomscale();
    }

    /**
     * Saves the focused live frame to the given path; nothing is written when there is no frame.
     */
    @Override
    public void willSavePresetFile(String filePath) {
        // 保存图片
        LuDisplayBindingInfo bindInfo = viewBinding.displayLayout.curDisplayView.bindingInfo;
        String identify = LuCameraModel.identifyForDevid(bindInfo.camModel.devId, bindInfo.channel);
        Bitmap screenshot = viewBinding.displayLayout.getBitmap(identify);
        if (screenshot != null) {
            LuFileManager.saveBitmap(screenshot, filePath, 30);
        }
    }

}
