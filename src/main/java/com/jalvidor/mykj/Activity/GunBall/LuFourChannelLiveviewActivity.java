/*
 * Shows live video from four channels of one camera, a ball view and three gun views, and drives
 * listening, two-way talk, recording, snapshots, PTZ, quality, night LED and push subscription for
 * that device. onResume either starts video at once or shows a connecting dialog and waits until
 * LuGlobalIntentReceiver sees the device online. appearStartVideo then opens streams 0 to 3 on a
 * worker thread. Tool bar taps arrive through didSelectedControl, which dispatches to the action
 * methods, and device answers come back through didReceiveNotificationForName. Shared state lives
 * in flags such as isListen, isAECSpeak, isRecording, gunballMode and ignoreOnStopEvent.
 * doBackAction, reached from onPause, runs once and closes the streams and the connection.
 */
package com.jalvidor.mykj.Activity.GunBall;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.viewbinding.ViewBinding;

import com.echosoft.gcd10000.core.P2PInterface.OnMp4ConvertOver;
import com.echosoft.gcd10000.core.global.DevicesManage;
import com.jalvidor.mykj.Activity.LuBasicActivity;
import com.jalvidor.mykj.Activity.Settings.LuRootSettingActivity;
import com.jalvidor.mykj.DataCenter.LuCameraModel;
import com.jalvidor.mykj.DataCenter.LuDataCenter;
import com.jalvidor.mykj.DataCenter.LuDeviceStateCenter;
import com.jalvidor.mykj.DataCenter.LuDisplayBindingInfo;
import com.jalvidor.mykj.DataCenter.LuLocalFileModel;
import com.jalvidor.mykj.DisplayManager.LuConnectView;
import com.jalvidor.mykj.DisplayManager.LuDisplayView;
import com.jalvidor.mykj.R;
import com.jalvidor.mykj.Tools.ConstraintUtil;
import com.jalvidor.mykj.Tools.DateUtil;
import com.jalvidor.mykj.Tools.LuBasicApplication;
import com.jalvidor.mykj.Tools.LuFileManager;
import com.jalvidor.mykj.Tools.LuLocalFileSQLiteOpenHelper;
import com.jalvidor.mykj.Tools.LuLog;
import com.jalvidor.mykj.Tools.LuUtils;
import com.jalvidor.mykj.Tools.SettingPageUtils;
import com.jalvidor.mykj.View.LuActionBar;
import com.jalvidor.mykj.View.LuDialog;
import com.jalvidor.mykj.View.LuInputView;
import com.jalvidor.mykj.View.LuLandToolView;
import com.jalvidor.mykj.View.LuLiveBottomPopupView;
import com.jalvidor.mykj.View.LuLiveBottomView;
import com.jalvidor.mykj.View.LuPTZControlView;
import com.jalvidor.mykj.View.hivideo_TwoChannelToolView;
import com.jalvidor.mykj.databinding.ActivityFourChannelLiveviewBinding;
import com.smarx.notchlib.NotchScreenManager;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;

public class LuFourChannelLiveviewActivity extends LuBasicActivity implements
        LuDataCenter.LuDataCenterInterface,
        hivideo_TwoChannelToolView.hivideo_TwoChannelToolViewCallback,
        LuRootSettingActivity.LuRootSettingActivityInterface,
        LuLiveBottomPopupView.LuLiveBottomPopupViewCallback,
        LuDisplayView.LuDisplayViewCallback,
        LuLandToolView.LuLandToolViewCallback,
        LuPTZControlView.LuPTZControlViewCallback,
        LuLiveBottomView.LuLiveBottomViewCallback {
    /**
     * Message codes for mUIHandler. handleMessage resets the recording indicators when one
     * arrives, and startRecord(false) posts the succeed code.
     */
    static final int g_save_video_failed_msg = 110;
    static final int g_save_video_succeed_msg = 111;

    /**
     * Layout modes for the four display cards. Mode 0 is the two-by-two grid, and modes 1 to 4
     * each show one card full size. pipeBtnAction steps through them in order, and
     * doubleTapOnDisplayView jumps between the grid and one card.
     */
    public static final int hivideo_GunballMode_Ball_Gun_Gun2_Gun3 = 0;
    public static final int hivideo_GunballMode_Ball = 1;
    public static final int hivideo_GunballMode_Gun = 2;
    public static final int hivideo_GunballMode_Gun2 = 3;
    public static final int hivideo_GunballMode_Gun3 = 4;

    /**
     * Filled by getViewBinding, and every later view lookup in this class goes through it.
     */
    private ActivityFourChannelLiveviewBinding binding;

    /**
     * Dialog type passed to mDialog.showIpt for the password prompt and checked again in
     * onLuDialogCommit and onLuDialogCancel.
     */
    private static final int LuDialogType_invalidPassword = 110;

    /**
     * Set once teardown starts, in doBackAction or didRemoveCamera. doBackAction and handleMessage
     * return at once when it is true, so teardown work runs only once.
     */
    boolean isDestroyed;

    /**
     * Landscape overlay views, created together by addLandToolView on the first switch to
     * landscape. They stay null until then, so portrait code checks them before use.
     */
    LuLandToolView mLandRightView = null;

    LuPTZControlView mLandPTZView = null;

    /**
     * Portrait PTZ popup, created lazily by showPTZView and reused afterwards.
     */
    LuLiveBottomPopupView mPopupView = null;

    /**
     * Frame animation of the speak indicator, taken from speakImgview in setupSubviews and run
     * while push-to-talk is held.
     */
    AnimationDrawable speakAnimation = null;

    /**
     * Camera being shown, looked up from the devid intent extra. Most methods read it directly, so
     * the page expects a model for that id to exist.
     */
    public LuCameraModel mCamModel = null;

    /**
     * Local copy of the night LED state, flipped on every ledBtnAction and never read back from
     * the device here.
     */
    boolean isLightOn = false;

    private LuGlobalIntentReceiver mGlobalReceiver = null;

    /**
     * bWaitOnline makes LuGlobalIntentReceiver act on state updates only while a connect is
     * pending. needAutoStartVideo lets appearStartVideo start streams once. The settings and
     * playback actions set it again so video restarts when the page resumes.
     */
    boolean bWaitOnline = false;
    boolean needAutoStartVideo = true;

    /**
     * Orientation as last applied by checkScreenOrigination. It selects the layout in
     * relayoutDisplayview and decides which PTZ view showPTZView uses.
     */
    private boolean isLandscape = false;

    /**
     * isRecording stays true from startRecord(true) until mp4ConvertOver reports success or
     * failure. While it is true, quality changes and several tool bar actions are refused.
     * isListen tells whether device audio is being played.
     */
    boolean isRecording = false;
    boolean isListen = false;

    /**
     * Set just before an action that pauses the activity on purpose: settings, playback or a
     * permission request. The next onPause then skips willReturnBack once and clears the flag.
     */
    private boolean ignoreOnStopEvent = false;

    /**
     * Recomputed whenever a DeviceIntercomMode notification arrives.
     */
    private boolean supportAEC = false;

    /**
     * Connect attempts since the last wait began. doViewAppear and the password flow reset it to
     * 1, and LuGlobalIntentReceiver gives up once it passes 2.
     */
    int connectCount = 0;

    /**
     * Set when the user asks to subscribe. isSupportPush carries on with subscribing only when it
     * is true.
     */
    boolean isManuleSubscrib = false;

    /**
     * Current layout mode and the mode to return to on double tap. lastGunballMode is only written
     * while gunballMode is 0, so it always holds the grid mode.
     */
    int gunballMode = hivideo_GunballMode_Ball_Gun_Gun2_Gun3;
    int lastGunballMode = hivideo_GunballMode_Ball_Gun_Gun2_Gun3;

    /**
     * True while full-duplex (AEC) talk is running. Only startAECSpeak changes it.
     */
    boolean isAECSpeak = false;

    @Override
    protected int getContentView() {
        return R.layout.activity_three_channel_liveview;
    }

    @Override
    protected ViewBinding getViewBinding() {
        // Inflates the four-channel binding and keeps it in binding for all later view access.
        binding = ActivityFourChannelLiveviewBinding.inflate(getLayoutInflater());
        return binding;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Turns off the app-wide notification flag while live view is open, then resolves the
        // camera from the devid extra.
        super.onCreate(savedInstanceState);
        LuBasicApplication.g_enableNotification = false;
        String devID = getIntent().getStringExtra("devid");
        mCamModel = LuDataCenter.getInstance().camModelForDevID(devID);
        // Only the jalvidor OEM build shows the camera alias as the title.
        if (LuUtils.g_current_oem == LuUtils.g_oem_jalvidor)
            applayCustomActionBar(mCamModel.camAlias);
        else
            applayCustomActionBar("");

        ((LuActionBar) mActionBar).setNormalRightBtnSrc(R.mipmap.two_ch_fullscreen);
        // Lets content draw into the display cutout and makes the status bar translucent, with the
        // title in white over it.
        NotchScreenManager.getInstance().setDisplayInNotch(this);
        translucentStatusBar(true);
        ((LuActionBar) mActionBar).setTitleColor(ContextCompat.getColor(m_context, R.color.colorWhite));

        // Turns off the add-channel option of LuConnectView through its static flag, which every
        // instance shares.
        LuConnectView.g_bEnableAddChannel = false;

        setupSubviews();
//        全局广播
        mGlobalReceiver = new LuGlobalIntentReceiver();
        // Receiver for device state broadcasts. It only reacts while bWaitOnline is set.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("LuDeviceStateUpdateIntentAction");
        // API 26 and later use the registerReceiver overload with the exported flag; older
        // versions use the two-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            m_context.registerReceiver(mGlobalReceiver, intentFilter, Context.RECEIVER_EXPORTED);
        } else {
            m_context.registerReceiver(mGlobalReceiver, intentFilter);
        }

        // An activity started in landscape gets no onConfigurationChanged for its first
        // orientation, so the landscape layout is applied here. Portrait keeps the layout as
        // inflated.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            checkScreenOrigination(true);
        }
    }

//    ==========================Lifecyle=================================================

    @Override
    protected void onResume() {
        super.onResume();
        // Starts video or waits for it on every resume. doViewAppear reads mIsFirstAppear before
        // it is cleared, so the online check and the connecting dialog happen only on the first
        // appearance.
        doViewAppear();
        if (mIsFirstAppear) {
            mIsFirstAppear = false;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        LuLog.e(TAG, "onpause.....");
        // A pause caused by this page's own navigation or permission request is ignored once. Any
        // other pause ends live view through willReturnBack, which tears down video and the
        // connection.
        if (ignoreOnStopEvent) {
            ignoreOnStopEvent = false;
            return;
        }
        willReturnBack();
    }

    @Override
    protected void onDestroy() {
        // doBackAction may already have unregistered the receiver and set the field to null. The
        // catch absorbs the IllegalArgumentException that unregistering twice would throw.
        if (mGlobalReceiver != null) {
            try {
                m_context.unregisterReceiver(mGlobalReceiver);
                mGlobalReceiver = null;
            } catch (Exception ignored) {

            }
        }
        super.onDestroy();
    }

    /**
     * Handles LuDeviceStateUpdateIntentAction broadcasts for this camera while a connect is
     * pending. On a Liteos V2 device, state 2 retries connectDevice while connectCount stays at
     * most 2, then shows a failure dialog that leaves the page; other devices get reconnectDevice.
     * State 4 on a Liteos V2 device closes the loader and asks for a new password. Any other state
     * starts video once the model reports online. Example: doViewAppear sets connectCount to 1.
     * The first state 2 raises it to 2 and connects again; the second raises it to 3 and shows the
     * failure dialog.
     */
    class LuGlobalIntentReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()) {
                case "LuDeviceStateUpdateIntentAction":
                    String devID = intent.getStringExtra("devid");
                    // Broadcasts for unknown devices or other cameras are ignored, and so are
                    // broadcasts when no connect is pending.
                    if (LuDataCenter.getInstance().camModelForDevID(devID) == null)
                        break;
                    if (!devID.equals(mCamModel.devId))
                        break;
                    if (!bWaitOnline)
                        break;

                    int state = LuDeviceStateCenter.getInstance().stateForDevID(devID);

                    if (state == 2) {
                        if (mCamModel.isLiteosV2Device()) {
                            connectCount++;
                            if (connectCount <= 2)
                                LuDataCenter.getInstance().connectDevice(mCamModel.devId);
                            else {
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
                            LuDataCenter.getInstance().reconnectDevice(devID);
                        }
                    } else if (state == 4 && mCamModel.isLiteosV2Device()) {
                        mDialog.close();
                        showPwdErrorAlert();
                    } else {
                        if (mCamModel == null || !mCamModel.isOnline()) {
                            break;
                        }
                        // The wait flag is cleared before video starts, so later broadcasts cannot
                        // start it a second time.
                        bWaitOnline = false;
                        try {
                            mDialog.close();
                        } catch (Exception ignored) {
                        }
                        appearStartVideo();
                    }
                    break;
            }
        }
    }

//    ==========================Actions=================================================

    @Override
    public void willReturnBack() {
        // Tears down video and the connection before handing over to the base class.
        doBackAction();
        super.willReturnBack();
    }

    void doBackAction() {
        // Guard so teardown runs once, even though onPause, the failure dialog and the password
        // cancel can all reach willReturnBack.
        if (isDestroyed) return;
        isDestroyed = true;
        // Stops data center callbacks, then unregisters the receiver. The catch covers a receiver
        // that is already unregistered.
        LuDataCenter.getInstance().setInterface(null);
        try {
            m_context.unregisterReceiver(mGlobalReceiver);

        } catch (Exception ignored) {
        }
        mGlobalReceiver = null;

        // A running recording is stopped and the ball frame is saved as the preview image, both
        // before the streams close.
        if (isRecording) startRecord(false);

        snapShotPreviews();
        startVideo(false);
        // Only Liteos V2 devices are disconnected here, matching doViewAppear and the receiver,
        // which connect only those devices explicitly.
        if (mCamModel.isLiteosV2Device()) {
            LuDataCenter.getInstance().disConnectDevice(mCamModel.devId);
        }
    }

//    ==========================SetContenView=================================================

    // View Setup
    @Override
    public void setupSubviews() {
        // The cast assumes speakImgview's drawable is an AnimationDrawable.
        speakAnimation = (AnimationDrawable) binding.speakImgview.getDrawable();

        // The night LED button is never shown for Liteos V2 devices, and checkScreenOrigination
        // keeps that rule on rotation.
        if (mCamModel.isLiteosV2Device()) {
            binding.btnLed.setVisibility(View.GONE);
        }

        // Each display view is bound to the same camera with its own channel index: ball 0, gun 1,
        // gun2 2 and gun3 3. These indices match the stream ids opened and closed in doStartVideo.
        binding.displayLayoutBall.setBindingInfo(new LuDisplayBindingInfo(mCamModel, 0));

        binding.displayLayoutGun.setBindingInfo(new LuDisplayBindingInfo(mCamModel, 1));
        binding.displayLayoutGun2.setBindingInfo(new LuDisplayBindingInfo(mCamModel, 2));
        binding.displayLayoutGun3.setBindingInfo(new LuDisplayBindingInfo(mCamModel, 3));

        // The quality label follows channel 0 only, and resBtnAction writes that same value to all
        // four channels.
        setVideoQuality(mCamModel.videoQualityForChannel(m_context, 0));

        binding.displayLayoutBall.setInterface(this);
        binding.displayLayoutGun.setInterface(this);
        binding.displayLayoutGun2.setInterface(this);
        binding.displayLayoutGun3.setInterface(this);

        binding.bottomLayout.updateControllers(mCamModel, true);
        binding.bottomLayout.setInterface(this);

        binding.tvResolution.setOnClickListener(this::resBtnAction);
        binding.btnLed.setOnClickListener(this::ledBtnAction);

        // The PTZ button toggles: while it is selected a tap hides the PTZ view, otherwise a tap
        // shows it.
        binding.btnPtz.setOnClickListener(v -> showPTZView(!binding.btnPtz.isSelected()));

        binding.segmentPlaybackBtn.setOnClickListener(v -> playbackBtnAction());

        // Live view is the selected segment on this page. The playback segment leaves for
        // LuFourChannelPlaybackActivity.
        binding.segmentLiveviewBtn.setSelected(true);
        binding.segmentPlaybackBtn.setSelected(false);
    }

//    ==========================Screen Origination=================================================

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Reapplies the whole layout for the orientation in the new configuration.
        boolean isLandscape = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE;
        checkScreenOrigination(isLandscape);
    }

    /**
     * Switches the window between normal and fullscreen and shows the matching controls. Portrait
     * shows the action bar, navigation, bottom tool bar and resolution label. Landscape hides them
     * and shows the right tool column and the PTZ button, creating the column on first use. Both
     * branches then close any PTZ view, set the LED button and recompute constraints, so repeated
     * calls with the same value give the same result.
     */
    public void checkScreenOrigination(boolean landscape) {
        if (!landscape) {
            LuLog.d(TAG, "default is landscape false");
            isLandscape = false;
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            hideActionBar(false);
            findViewById(R.id.ll_navigation).setVisibility(View.VISIBLE);
            findViewById(R.id.bottom_tool_layout).setVisibility(View.VISIBLE);
            binding.bottomLayout.setVisibility(View.VISIBLE);
            if (mLandRightView != null) mLandRightView.setVisibility(View.GONE);
            binding.btnPtz.setVisibility(View.GONE);
            binding.tvResolution.setVisibility(View.VISIBLE);
        } else {
            LuLog.d(TAG, "default is landscape true");
            isLandscape = true;
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            hideActionBar(true);
            findViewById(R.id.ll_navigation).setVisibility(View.GONE);
            findViewById(R.id.bottom_tool_layout).setVisibility(View.GONE);
            binding.bottomLayout.setVisibility(View.GONE);
            // addLandToolView creates both landscape views, so mLandPTZView is also set from here
            // on.
            if (mLandRightView == null)
                addLandToolView();
            mLandRightView.setVisibility(View.VISIBLE);
            binding.btnPtz.setVisibility(View.VISIBLE);
        }
        // Any open PTZ popup or pad is closed, because it was placed for the previous orientation.
        willHidePopupView();
        if (mCamModel.isLiteosV2Device()) {
            binding.btnLed.setVisibility(View.GONE);
        } else {
            binding.btnLed.setVisibility(isLandscape ? View.GONE : View.VISIBLE);
        }
        relayoutDisplayview();
    }

    /**
     * Builds the landscape tool column, pinned to the vertical centre of the end edge, and the PTZ
     * pad, placed above btn_ptz at the start edge, then adds both to constraintLayout. The user
     * may already have toggled listen, record or AEC talk, so those controllers are synced from
     * the current flags. The pad starts hidden until showPTZView reveals it.
     */
    private void addLandToolView() {
        mLandRightView = new LuLandToolView(m_context, 0);
        mLandRightView.setId(R.id.land_right_view);
        mLandRightView.showPipeBtn(true);
        ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams((int) getResources().getDimension(R.dimen.general_margin_50), ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMarginEnd((int) getResources().getDimension(R.dimen.general_margin_30));
        params.topToTop = R.id.constraintLayout;
        params.bottomToBottom = R.id.constraintLayout;
        params.endToEnd = R.id.constraintLayout;
        // Copies the parent's layout direction so start and end margins follow right-to-left
        // languages.
        mLandRightView.setLayoutDirection(binding.constraintLayout.getLayoutDirection());
        mLandRightView.setLayoutParams(params);
        mLandRightView.setInterface(this);
        binding.constraintLayout.addView(mLandRightView);

        if (isListen) mLandRightView.selectController("g_listenIdentifier");
        else mLandRightView.deSelectController("g_listenIdentifier");

        if (isRecording) mLandRightView.selectController("g_recIdentifier");
        else mLandRightView.deSelectController("g_recIdentifier");

        if (isAECSpeak) mLandRightView.selectController("g_speakAECIdentifier");
        else mLandRightView.deSelectController("g_speakAECIdentifier");

        mLandRightView.setPlaybackMode(false);

        mLandPTZView = new LuPTZControlView(m_context, true);
        mLandPTZView.setId(R.id.land_ptz_view);
        ConstraintLayout.LayoutParams params1 = new ConstraintLayout.LayoutParams((int) getResources().getDimension(R.dimen.general_margin_120), (int) getResources().getDimension(R.dimen.general_margin_120));
        params1.bottomToTop = R.id.btn_ptz;
        params1.startToStart = R.id.constraintLayout;
        params1.setMargins((int) getResources().getDimension(R.dimen.general_margin_30), 0, 0, (int) getResources().getDimension(R.dimen.general_margin_30));
        mLandPTZView.setLayoutDirection(binding.constraintLayout.getLayoutDirection());
        mLandPTZView.setLayoutParams(params1);
        mLandPTZView.setInterface(this);
        mLandPTZView.setVisibility(View.GONE);
        binding.constraintLayout.addView(mLandPTZView);
    }

    /**
     * Rebuilds constraints in two passes. The first pass places display_layout: full screen in
     * landscape, or in portrait pinned to top, start and end with the height taken from the width
     * at 16:10, so a 1080 px wide screen gives 675 px. It also moves the resolution label to the
     * bottom start corner of the screen in landscape, or to the bottom end corner of the video in
     * portrait. The second pass arranges the four cards inside display_layout according to
     * gunballMode.
     */
    public void relayoutDisplayview() {
        ConstraintUtil.ConstraintBegin constraintBegin = new ConstraintUtil(binding.constraintLayout).begin();
        if (isLandscape) {
            constraintBegin.clear(R.id.display_layout);
            constraintBegin.Start_toStartOf(R.id.display_layout, R.id.constraintLayout);
            constraintBegin.Top_toTopOf(R.id.display_layout, R.id.constraintLayout);
            constraintBegin.End_toEndOf(R.id.display_layout, R.id.constraintLayout);
            constraintBegin.Bottom_toBottomOf(R.id.display_layout, R.id.constraintLayout);

            constraintBegin.clear(R.id.tv_resolution);
            constraintBegin.Start_toStartOf(R.id.tv_resolution, R.id.constraintLayout);
            constraintBegin.Bottom_toBottomOf(R.id.tv_resolution, R.id.constraintLayout);
            constraintBegin.setWidth(R.id.tv_resolution, ConstraintLayout.LayoutParams.WRAP_CONTENT);
            constraintBegin.setHeight(R.id.tv_resolution, (int) getResources().getDimension(R.dimen.general_margin_25));
            constraintBegin.setMarginStart(R.id.tv_resolution, (int) getResources().getDimension(R.dimen.general_margin_25));
            constraintBegin.setMarginBottom(R.id.tv_resolution, (int) getResources().getDimension(R.dimen.general_margin_15));
            constraintBegin.commit();
        } else {
            constraintBegin.clear(R.id.display_layout);
            constraintBegin.Start_toStartOf(R.id.display_layout, R.id.constraintLayout);
            constraintBegin.Top_toTopOf(R.id.display_layout, R.id.constraintLayout);
            constraintBegin.End_toEndOf(R.id.display_layout, R.id.constraintLayout);
            constraintBegin.setDimensionRatio(R.id.display_layout, "h,16:10");
            constraintBegin.setMarginTop(R.id.display_layout, (int) getResources().getDimension(R.dimen.general_margin_8));

            constraintBegin.clear(R.id.tv_resolution);
            constraintBegin.End_toEndOf(R.id.tv_resolution, R.id.display_layout);
            constraintBegin.Bottom_toBottomOf(R.id.tv_resolution, R.id.display_layout);
            constraintBegin.setWidth(R.id.tv_resolution, ConstraintLayout.LayoutParams.WRAP_CONTENT);
            constraintBegin.setHeight(R.id.tv_resolution, (int) getResources().getDimension(R.dimen.general_margin_25));
            constraintBegin.setMarginEnd(R.id.tv_resolution, (int) getResources().getDimension(R.dimen.general_margin_10));
            constraintBegin.setMarginBottom(R.id.tv_resolution, (int) getResources().getDimension(R.dimen.general_margin_10));
            constraintBegin.commit();
        }

        ConstraintUtil.ConstraintBegin constraintBegin1 = new ConstraintUtil(binding.displayLayout).begin();
        // Grid mode: ball fills the top-start quadrant bounded by the two guidelines, and gun
        // takes the top-end quadrant at the same height. gun2 sits below ball and gun3 below gun,
        // and each pair shares edges so the four stay aligned. Small margins leave a thin gap at
        // the vertical split and under the top row.
        if (gunballMode == hivideo_GunballMode_Ball_Gun_Gun2_Gun3) {
            LuLog.d(TAG, "gunballMode == hivideo_GunballMode_Ball_Gun_Gun2_Gun3");
            constraintBegin1.clear(R.id.card_ball);
            constraintBegin1.Start_toStartOf(R.id.card_ball, R.id.display_layout);
            constraintBegin1.Top_toTopOf(R.id.card_ball, R.id.display_layout);
            constraintBegin1.End_toStartOf(R.id.card_ball, R.id.guideline_vertical);
            constraintBegin1.Bottom_toTopOf(R.id.card_ball, R.id.guideline_horizontal);
            constraintBegin1.setMarginEnd(R.id.card_ball, (int) getResources().getDimension(R.dimen.general_margin_1));
            constraintBegin1.clear(R.id.card_gun);
            constraintBegin1.End_toEndOf(R.id.card_gun, R.id.display_layout);
            constraintBegin1.Top_toTopOf(R.id.card_gun, R.id.card_ball);
            constraintBegin1.Bottom_toBottomOf(R.id.card_gun, R.id.card_ball);
            constraintBegin1.Start_toEndOf(R.id.card_gun, R.id.guideline_vertical);
            constraintBegin1.setMarginStart(R.id.card_gun, (int) getResources().getDimension(R.dimen.general_margin_1));
            constraintBegin1.clear(R.id.card_gun2);
            constraintBegin1.Start_toStartOf(R.id.card_gun2, R.id.card_ball);
            constraintBegin1.Top_toBottomOf(R.id.card_gun2, R.id.card_ball);
            constraintBegin1.End_toEndOf(R.id.card_gun2, R.id.card_ball);
            constraintBegin1.Bottom_toBottomOf(R.id.card_gun2, R.id.display_layout);
            constraintBegin1.setMarginTop(R.id.card_gun2, (int) getResources().getDimension(R.dimen.general_margin_2));
            constraintBegin1.clear(R.id.card_gun3);
            constraintBegin1.End_toEndOf(R.id.card_gun3, R.id.card_gun);
            constraintBegin1.Start_toStartOf(R.id.card_gun3, R.id.card_gun);
            constraintBegin1.Top_toTopOf(R.id.card_gun3, R.id.card_gun2);
            constraintBegin1.Bottom_toBottomOf(R.id.card_gun3, R.id.card_gun2);
            constraintBegin1.commit();
        } else if (gunballMode == hivideo_GunballMode_Ball) {
            LuLog.d(TAG, "gunballMode == hivideo_GunballMode_Ball");
            constraintBegin1.clear(R.id.card_ball);
            constraintBegin1.Start_toStartOf(R.id.card_ball, R.id.display_layout);
            constraintBegin1.Top_toTopOf(R.id.card_ball, R.id.display_layout);
            constraintBegin1.End_toEndOf(R.id.card_ball, R.id.display_layout);
            constraintBegin1.Bottom_toBottomOf(R.id.card_ball, R.id.display_layout);
            constraintBegin1.clear(R.id.card_gun);
            constraintBegin1.End_toEndOf(R.id.card_gun, R.id.display_layout);
            constraintBegin1.Start_toStartOf(R.id.card_gun, R.id.display_layout);
            constraintBegin1.Top_toBottomOf(R.id.card_gun, R.id.card_ball);
            constraintBegin1.setHeight(R.id.card_gun, 0);
            constraintBegin1.setMarginTop(R.id.card_gun, (int) getResources().getDimension(R.dimen.general_margin_15));
            constraintBegin1.clear(R.id.card_gun2);
            constraintBegin1.End_toEndOf(R.id.card_gun2, R.id.display_layout);
            constraintBegin1.Start_toStartOf(R.id.card_gun2, R.id.display_layout);
            constraintBegin1.Top_toBottomOf(R.id.card_gun2, R.id.card_gun);
            constraintBegin1.setHeight(R.id.card_gun2, 0);
            constraintBegin1.setMarginTop(R.id.card_gun2, (int) getResources().getDimension(R.dimen.general_margin_15));
            constraintBegin1.clear(R.id.card_gun3);
            constraintBegin1.End_toEndOf(R.id.card_gun3, R.id.display_layout);
            constraintBegin1.Start_toStartOf(R.id.card_gun3, R.id.display_layout);
            constraintBegin1.Top_toBottomOf(R.id.card_gun3, R.id.card_gun2);
            constraintBegin1.setHeight(R.id.card_gun3, 0);
            constraintBegin1.setMarginTop(R.id.card_gun3, (int) getResources().getDimension(R.dimen.general_margin_15));
            constraintBegin1.commit();

        } else if (gunballMode == hivideo_GunballMode_Gun) {
            LuLog.d(TAG, "gunballMode == hivideo_GunballMode_Ball");
            constraintBegin1.clear(R.id.card_gun);
            constraintBegin1.Start_toStartOf(R.id.card_gun, R.id.display_layout);
            constraintBegin1.Top_toTopOf(R.id.card_gun, R.id.display_layout);
            constraintBegin1.End_toEndOf(R.id.card_gun, R.id.display_layout);
            constraintBegin1.Bottom_toBottomOf(R.id.card_gun, R.id.display_layout);
            constraintBegin1.clear(R.id.card_ball);
            constraintBegin1.End_toEndOf(R.id.card_ball, R.id.display_layout);
            constraintBegin1.Start_toStartOf(R.id.card_ball, R.id.display_layout);
            constraintBegin1.Top_toBottomOf(R.id.card_ball, R.id.card_gun);
            constraintBegin1.setHeight(R.id.card_ball, 0);
            constraintBegin1.setMarginTop(R.id.card_ball, (int) getResources().getDimension(R.dimen.general_margin_15));
            constraintBegin1.clear(R.id.card_gun2);
            constraintBegin1.End_toEndOf(R.id.card_gun2, R.id.display_layout);
            constraintBegin1.Start_toStartOf(R.id.card_gun2, R.id.display_layout);
            constraintBegin1.Top_toBottomOf(R.id.card_gun2, R.id.card_ball);
            constraintBegin1.setHeight(R.id.card_gun2, 0);
            constraintBegin1.setMarginTop(R.id.card_gun2, (int) getResources().getDimension(R.dimen.general_margin_15));
            constraintBegin1.clear(R.id.card_gun3);
            constraintBegin1.End_toEndOf(R.id.card_gun3, R.id.display_layout);
            constraintBegin1.Start_toStartOf(R.id.card_gun3, R.id.display_layout);
            constraintBegin1.Top_toBottomOf(R.id.card_gun3, R.id.card_gun2);
            constraintBegin1.setHeight(R.id.card_gun3, 0);
            constraintBegin1.setMarginTop(R.id.card_gun3, (int) getResources().getDimension(R.dimen.general_margin_15));
            constraintBegin1.commit();
        } else if (gunballMode == hivideo_GunballMode_Gun2) {
            LuLog.d(TAG, "gunballMode == hivideo_GunballMode_Ball");
            constraintBegin1.clear(R.id.card_gun2);
            constraintBegin1.Start_toStartOf(R.id.card_gun2, R.id.display_layout);
            constraintBegin1.Top_toTopOf(R.id.card_gun2, R.id.display_layout);
            constraintBegin1.End_toEndOf(R.id.card_gun2, R.id.display_layout);
            constraintBegin1.Bottom_toBottomOf(R.id.card_gun2, R.id.display_layout);
            constraintBegin1.clear(R.id.card_gun);
            constraintBegin1.End_toEndOf(R.id.card_gun, R.id.display_layout);
            constraintBegin1.Start_toStartOf(R.id.card_gun, R.id.display_layout);
            constraintBegin1.Top_toBottomOf(R.id.card_gun, R.id.card_gun2);
            constraintBegin1.setHeight(R.id.card_gun, 0);
            constraintBegin1.setMarginTop(R.id.card_gun, (int) getResources().getDimension(R.dimen.general_margin_15));
            constraintBegin1.clear(R.id.card_ball);
            constraintBegin1.End_toEndOf(R.id.card_ball, R.id.display_layout);
            constraintBegin1.Start_toStartOf(R.id.card_ball, R.id.display_layout);
            constraintBegin1.Top_toBottomOf(R.id.card_ball, R.id.card_gun);
            constraintBegin1.setHeight(R.id.card_ball, 0);
            constraintBegin1.setMarginTop(R.id.card_ball, (int) getResources().getDimension(R.dimen.general_margin_15));
            constraintBegin1.clear(R.id.card_gun3);
            constraintBegin1.End_toEndOf(R.id.card_gun3, R.id.display_layout);
            constraintBegin1.Start_toStartOf(R.id.card_gun3, R.id.display_layout);
            constraintBegin1.Top_toBottomOf(R.id.card_gun3, R.id.card_ball);
            constraintBegin1.setHeight(R.id.card_gun3, 0);
            constraintBegin1.setMarginTop(R.id.card_gun3, (int) getResources().getDimension(R.dimen.general_margin_15));
            constraintBegin1.commit();
        } else if (gunballMode == hivideo_GunballMode_Gun3) {
            LuLog.d(TAG, "gunballMode == hivideo_GunballMode_Ball");
            constraintBegin1.clear(R.id.card_gun3);
            constraintBegin1.Start_toStartOf(R.id.card_gun3, R.id.display_layout);
            constraintBegin1.Top_toTopOf(R.id.card_gun3, R.id.display_layout);
            constraintBegin1.End_toEndOf(R.id.card_gun3, R.id.display_layout);
            constraintBegin1.Bottom_toBottomOf(R.id.card_gun3, R.id.display_layout);
            constraintBegin1.clear(R.id.card_gun);
            constraintBegin1.End_toEndOf(R.id.card_gun, R.id.display_layout);
            constraintBegin1.Start_toStartOf(R.id.card_gun, R.id.display_layout);
            constraintBegin1.Top_toBottomOf(R.id.card_gun, R.id.card_gun3);
            constraintBegin1.setHeight(R.id.card_gun, 0);
            constraintBegin1.setMarginTop(R.id.card_gun, (int) getResources().getDimension(R.dimen.general_margin_15));
            constraintBegin1.clear(R.id.card_gun2);
            constraintBegin1.End_toEndOf(R.id.card_gun2, R.id.display_layout);
            constraintBegin1.Start_toStartOf(R.id.card_gun2, R.id.display_layout);
            constraintBegin1.Top_toBottomOf(R.id.card_gun2, R.id.card_gun);
            constraintBegin1.setHeight(R.id.card_gun2, 0);
            constraintBegin1.setMarginTop(R.id.card_gun2, (int) getResources().getDimension(R.dimen.general_margin_15));
            constraintBegin1.clear(R.id.card_ball);
            constraintBegin1.End_toEndOf(R.id.card_ball, R.id.display_layout);
            constraintBegin1.Start_toStartOf(R.id.card_ball, R.id.display_layout);
            constraintBegin1.Top_toBottomOf(R.id.card_ball, R.id.card_gun2);
            constraintBegin1.setHeight(R.id.card_ball, 0);
            constraintBegin1.setMarginTop(R.id.card_ball, (int) getResources().getDimension(R.dimen.general_margin_15));
            constraintBegin1.commit();
        }
    }

//    ==========================bll logic=================================================

    void snapShotPreviews() {
        // Saves the current ball frame as the camera's preview image during teardown. Nothing is
        // written if the view has no frame.
        Bitmap img = binding.displayLayoutBall.getBitmap();
        if (img != null) {
            LuFileManager.saveBitmap(img, mCamModel.previewPath, 60);
        }
    }

//    ==========================video quality set=================================================

    public void setVideoQuality(int videoQuality) {
        // Maps the quality code to its label: 5 shows the sd text, 1 shows md and 6 shows hd. Any
        // other value leaves the label unchanged.
        if (videoQuality == 5) {
            binding.tvResolution.setText(R.string.liveview_quality_sd);
        } else if (videoQuality == 1) {
            binding.tvResolution.setText(R.string.liveview_quality_md);
        } else if (videoQuality == 6) {
            binding.tvResolution.setText(R.string.liveview_quality_hd);
        }
    }

//    ==========================Video Btton Start Stop=================================================

    private void doViewAppear() {
        // After the first appearance, video is started straight away, and appearStartVideo only
        // proceeds if needAutoStartVideo has been set again.
        if (!mIsFirstAppear || mCamModel == null) {
            appearStartVideo();
            return;
        }

        // On the first appearance, an offline camera gets a connecting dialog and bWaitOnline, so
        // LuGlobalIntentReceiver starts video once the camera comes online. Only Liteos V2 devices
        // are connected explicitly; for others the wait depends on the state broadcasts alone.
        if (mCamModel.isOnline()) {
            appearStartVideo();
        } else {
            mDialog.showLoad(m_context, null, 0, -1, getString(R.string.global_connecting));
            bWaitOnline = true;
            connectCount = 1;
            if (mCamModel.isLiteosV2Device())
                LuDataCenter.getInstance().connectDevice(mCamModel.devId);
        }
    }

    /**
     * Requests optional device settings by capability: 4G card info, power config and intercom
     * mode. appearStartVideo sends these on every call, even when video is already running, and a
     * Device notification sends them again.
     */
    private void loadDeviceParam() {
        if (mCamModel.is4GDevice())
            DevicesManage.getInstance().cmd902(mCamModel.devId, "GET /Network/Interfaces/3/4GCardInfo", "");

        if (mCamModel.supportPower())
            DevicesManage.getInstance().cmd902(mCamModel.devId, "GET /System/PowerConfig", "");

        if (mCamModel.supportAEC())
            DevicesManage.getInstance().cmd902(mCamModel.devId, "GET /System/DeviceIntercomMode", "");
    }

    /**
     * Registers this activity for data center callbacks and opens video on a worker thread, but
     * only the first time after needAutoStartVideo is set. The flag is cleared before the thread
     * starts, so a second resume cannot start the streams twice.
     */
    private void appearStartVideo() {
        loadDeviceParam();
        if (!needAutoStartVideo) return;
        needAutoStartVideo = false;
        LuDataCenter.getInstance().setInterface(this);
        new Thread(new Runnable() {
            @Override
            public void run() {
                startVideo(true);
            }
        }).start();
    }

    /**
     * Stopping ends listening and AEC talk first, so their audio streams close before the video
     * streams.
     */
    private void startVideo(boolean start) {
        if (start) {
            doStartVideo(true);
        } else {
            if (isListen) startListen(false);
            if (isAECSpeak) startAECSpeak(false);
            doStartVideo(false);
        }
    }

    private void doStartVideo(boolean start) {
        if (start) {
            // Video opens only when the device state is 3. Any other state returns without
            // touching the views.
            int state = LuDeviceStateCenter.getInstance().stateForDevID(mCamModel.devId);

            if (state != 3) return;

            // All four streams use channel 0's stored quality. Each view is resumed and set
            // playing before openVideoStream is called for ids 0 to 3.
            int videoQuality = mCamModel.videoQualityForChannel(m_context, 0);

            LuLog.d(TAG, "open video: " + mCamModel.devId + " with channel 0 and quality " + videoQuality);
            binding.displayLayoutBall.resumeVideo();
            binding.displayLayoutBall.playVideo();
            binding.displayLayoutBall.setConnectSate(2);
            binding.displayLayoutGun.resumeVideo();
            binding.displayLayoutGun.playVideo();
            binding.displayLayoutGun.setConnectSate(2);
            binding.displayLayoutGun2.resumeVideo();
            binding.displayLayoutGun2.playVideo();
            binding.displayLayoutGun2.setConnectSate(2);
            binding.displayLayoutGun3.resumeVideo();
            binding.displayLayoutGun3.playVideo();
            binding.displayLayoutGun3.setConnectSate(2);

            DevicesManage.getInstance().openVideoStream(mCamModel.devId, "0", videoQuality + "", null);
            DevicesManage.getInstance().openVideoStream(mCamModel.devId, "1", videoQuality + "", null);
            DevicesManage.getInstance().openVideoStream(mCamModel.devId, "2", videoQuality + "", null);
            DevicesManage.getInstance().openVideoStream(mCamModel.devId, "3", videoQuality + "", null);

        } else {
            // Closes streams 0 to 3, then stops and clears each view and refreshes it from its
            // binding info.
            LuLog.d(TAG, "close video:" + mCamModel.devId + " with channel 0");
            DevicesManage.getInstance().closeVideoStream(mCamModel.devId, "0");
            DevicesManage.getInstance().closeVideoStream(mCamModel.devId, "1");
            DevicesManage.getInstance().closeVideoStream(mCamModel.devId, "2");
            DevicesManage.getInstance().closeVideoStream(mCamModel.devId, "3");
            binding.displayLayoutBall.stopVideo();
            binding.displayLayoutBall.setConnectSate(2);
            binding.displayLayoutBall.clearVideo();
            binding.displayLayoutBall.doUpdateBindingInfo();
            binding.displayLayoutGun.stopVideo();
            binding.displayLayoutGun.setConnectSate(2);
            binding.displayLayoutGun.clearVideo();
            binding.displayLayoutGun.doUpdateBindingInfo();
            binding.displayLayoutGun2.stopVideo();
            binding.displayLayoutGun2.setConnectSate(2);
            binding.displayLayoutGun2.clearVideo();
            binding.displayLayoutGun2.doUpdateBindingInfo();
            binding.displayLayoutGun3.stopVideo();
            binding.displayLayoutGun3.setConnectSate(2);
            binding.displayLayoutGun3.clearVideo();
            binding.displayLayoutGun3.doUpdateBindingInfo();
        }
    }

//    ==========================Listen Operation=================================================

    private void startListen(boolean isListen) {
        // Returns early when the requested state already holds. Otherwise the flag changes before
        // doStartListen, so doStartListen and the UI update below both see the new value.
        if (this.isListen == isListen) return;
        this.isListen = isListen;
        doStartListen(isListen);

        // The controller update is posted with runOnUiThread, so it runs on the main thread
        // whichever thread calls startListen.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (LuFourChannelLiveviewActivity.this.isListen) {
                    binding.bottomLayout.selectController("g_listenIdentifier");
                    if (mLandRightView != null)
                        mLandRightView.selectController("g_listenIdentifier");
                } else {
                    binding.bottomLayout.deSelectController("g_listenIdentifier");
                    if (mLandRightView != null)
                        mLandRightView.deSelectController("g_listenIdentifier");
                }
            }
        });
    }

    /**
     * While AEC talk is on, doStartAECSpeak has closed audio stream 0. Listening is then switched
     * through remoteSpeakNotPlay with the inverse flag, instead of reopening that stream and its
     * decoder.
     */
    private void doStartListen(boolean isListen) {
        if (isListen) {
            if (isAECSpeak) {
                DevicesManage.getInstance().remoteSpeakNotPlay(false);
            } else {
                DevicesManage.getInstance().openAudioStream(mCamModel.devId, "0");
                simpleStartListen(mCamModel.devId, true);
            }
        } else {
            if (isAECSpeak) {
                DevicesManage.getInstance().remoteSpeakNotPlay(true);
            } else {
                DevicesManage.getInstance().closeAudioStream(mCamModel.devId, "0");
                simpleStartListen(mCamModel.devId, false);
            }
        }
    }

    /**
     * Opens or closes only the audio decoder. Push-to-talk uses this to silence playback while
     * talking without closing the audio stream.
     */
    private void simpleStartListen(String devId, boolean isListen) {
        if (isListen) {
            LuLog.d(TAG, "openAudioDecode simpleStartListen true");
            DevicesManage.getInstance().openAudioDecode(devId);
        } else {
            LuLog.d(TAG, "openAudioDecode simpleStartListen false");
            DevicesManage.getInstance().closeAudioDecode(devId);
        }
    }

//    ============================Bi-Direction voice start====

    @NeedsPermission({Manifest.permission.RECORD_AUDIO})
    public void permissionSucceed() {
        // Target of the RECORD_AUDIO permission check. On grant it only logs, so the user has to
        // start talk again.
        LuLog.d(TAG, "permissionSucceed");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result to LuFourChannelLiveviewActivityPermissionsDispatcher, the
        // PermissionsDispatcher helper that calls the annotated methods below.
        LuFourChannelLiveviewActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @OnShowRationale({Manifest.permission.RECORD_AUDIO})
    public void permissionShowRationable(PermissionRequest request) {
        LuLog.d(TAG, "permissionShowRationable");
        // The rationale step is skipped by continuing the request at once.
        request.proceed();
    }

    @OnPermissionDenied({Manifest.permission.RECORD_AUDIO})
    public void permissionDenied() {
        // Denial shows a dialog whose confirm button opens the app's settings page with request
        // code 3000; cancel does nothing.
        LuLog.d(TAG, "permissionDenied");
        LuUtils.showConfirmDialog(m_context, getString(R.string.global_tip), getString(R.string.need_record_audio_permission), getString(R.string.global_cancel), getString(R.string.global_goto), new LuUtils.LuConfirmDialogInterface() {
            @Override
            public void didClickedOK() {
                SettingPageUtils.GoToSetting(LuFourChannelLiveviewActivity.this, 3000);
            }

            @Override
            public void didClickedCancel() {

            }
        });
    }

    @OnNeverAskAgain({Manifest.permission.RECORD_AUDIO})
    public void permissionAskAgain() {
        // Same dialog when the user chose never to be asked again, since the system will no longer
        // show the request.
        LuLog.d(TAG, "permissionAskAgain");
        LuUtils.showConfirmDialog(m_context, getString(R.string.global_tip), getString(R.string.need_record_audio_permission), getString(R.string.global_cancel), getString(R.string.global_goto), new LuUtils.LuConfirmDialogInterface() {
            @Override
            public void didClickedOK() {
                SettingPageUtils.GoToSetting(LuFourChannelLiveviewActivity.this, 3000);
            }

            @Override
            public void didClickedCancel() {

            }
        });
    }

    /**
     * Toggles full-duplex talk. Turning it on without RECORD_AUDIO starts the permission flow and
     * returns without changing state. ignoreOnStopEvent is set first because the system dialog
     * pauses the activity. Otherwise the flag is updated before doStartAECSpeak, which depends on
     * it through doStartListen, and both tool bars then show the result.
     */
    void startAECSpeak(boolean isAECSpeak) {
        if (this.isAECSpeak == isAECSpeak) return;
        if (isAECSpeak) {
            if (LuUtils.lacksPermission(m_context, Manifest.permission.RECORD_AUDIO)) {
                ignoreOnStopEvent = true;
                LuFourChannelLiveviewActivityPermissionsDispatcher.permissionSucceedWithPermissionCheck(this);
                return;
            }
        }

        this.isAECSpeak = isAECSpeak;
        doStartAECSpeak(isAECSpeak);
        if (this.isAECSpeak) {
            binding.bottomLayout.selectController("g_speakAECIdentifier");
            if (mLandRightView != null)
                mLandRightView.selectController("g_speakAECIdentifier");
        } else {
            binding.bottomLayout.deSelectController("g_speakAECIdentifier");
            if (mLandRightView != null)
                mLandRightView.deSelectController("g_speakAECIdentifier");
        }
    }

    /**
     * Starting closes audio stream 0, starts talk on channel 0 and opens the remote speak stream,
     * then silences its playback unless isListen is set. Stopping ends talk and closes the remote
     * stream. If the user was listening, the plain listen path is reopened: isAECSpeak is already
     * false at this point, so doStartListen(true) opens audio stream 0 and its decoder again.
     */
    void doStartAECSpeak(boolean isAECSpeak) {
        if (isAECSpeak) {
            DevicesManage.getInstance().closeAudioStream(mCamModel.devId, "0");

            DevicesManage.getInstance().startTalkByChannel(mCamModel.devId, 0);

            DevicesManage.getInstance().speak(mCamModel.devId, "start");
            DevicesManage.getInstance().openRemoteSpeakStream(mCamModel.devId, 1, true);
            DevicesManage.getInstance().remoteSpeakNotPlay(!isListen);
        } else {
            DevicesManage.getInstance().stopTalkByChannel(mCamModel.devId, 0);

            DevicesManage.getInstance().speak(mCamModel.devId, "stop");
            DevicesManage.getInstance().closeRemoteSpeakStream(mCamModel.devId, isListen);

            if (isListen)
                doStartListen(true);
        }
    }

//    ============================Bi-Direction voice end====

//    ==========================PTZ=================================================

    private void showPTZView(boolean show) {
        // Hiding goes through willHidePopupView, which resets every PTZ indicator. Showing selects
        // the PTZ controllers and uses either the landscape pad or the portrait popup. PTZ
        // gestures are enabled on the ball view only.
        if (!show) {
            willHidePopupView();
        } else {
            binding.bottomLayout.selectController("g_ptzIdentifier");
            binding.btnPtz.setSelected(true);
            if (isLandscape) {
                mLandPTZView.setVisibility(View.VISIBLE);
            } else {
                // The popup is built once and added to popupLayout. Later calls rebind it to the
                // ball view's current binding info.
                if (mPopupView == null) {
                    mPopupView = new LuLiveBottomPopupView(m_context, binding.displayLayoutBall.bindingInfo);
                    binding.popupLayout.addView(mPopupView);
                    mPopupView.setInterface(this);
                } else {
                    mPopupView.setBindingInfo(binding.displayLayoutBall.bindingInfo);
                }
                binding.popupLayout.setVisibility(View.VISIBLE);
            }
            binding.displayLayoutBall.setEnablePTZ(true);
        }
    }

//    ==========================Record=================================================

    OnMp4ConvertOver mp4ConvertOver = new OnMp4ConvertOver() {
        // Recording result callback passed to startMultiRecord. Both success and failure clear
        // isRecording. A success also stores the file in the local file database with type 1,
        // while snapshots use type 0.
        @Override
        public void onFail() {
            LuLog.d(TAG, "record onFail");
            isRecording = false;
        }

        @Override
        public void onSuccess(String strFile) {
            LuLog.d(TAG, "record onSuccess: " + strFile);
            LuLocalFileModel model = new LuLocalFileModel(strFile, mCamModel.devId, 1, null);
            LuLocalFileSQLiteOpenHelper.getInstance(m_context).insertModel(model);
            isRecording = false;
        }

        @Override
        public void onProgress(int progress) {
            LuLog.d(TAG, "record onProgress: " + progress);
        }
    };

    /**
     * Starting marks all four views as recording and names one .prv file per channel. Each name is
     * built from the device id, a timestamp to the second, the two-digit channel and the alias,
     * and the names go to startMultiRecord. Stopping calls stopMultiRecord and posts the succeed
     * message so the indicators reset on the UI thread. isRecording itself is cleared by
     * mp4ConvertOver.
     */
    private void startRecord(boolean _start) {
        if (_start) {
            isRecording = true;

            binding.displayLayoutBall.setRecordState(true);
            binding.displayLayoutGun.setRecordState(true);
            binding.displayLayoutGun2.setRecordState(true);
            binding.displayLayoutGun3.setRecordState(true);

            String strPath = LuFileManager.VIDEO_FILE_PATH;
            String strTime = DateUtil.parseDateToStr(new Date(System.currentTimeMillis()), "yyyyMMdd_HHmmss");
            String strName;
            String[] filePaths = new String[mCamModel.channelNum];
            for (int i = 0; i < mCamModel.channelNum; i++) {
                // Example: channel 3 gives a name containing _CH03_. The number of files follows
                // channelNum, not the number of views.
                strName = String.format(Locale.ENGLISH, "%s*MOV_%s_CH%02d_%s.prv", mCamModel.devId, strTime, i, mCamModel.camAlias);
                LuLog.d(TAG, i + " filename = " + strName);
                filePaths[i] = LuFileManager.appendingPathComponent(strPath, strName);
            }
            DevicesManage.getInstance().startMultiRecord(mCamModel.devId, "1111", filePaths, mp4ConvertOver);

            // Device channels are numbered from 1
            String cmd;
            // Index 0 sends PUT /System/1/RemoteForceIFrame, and index 3 sends PUT
            // /System/4/RemoteForceIFrame.
            for (int i = 0; i < mCamModel.channelNum; i++) {
                cmd = "PUT /System/" + (i + 1) + "/RemoteForceIFrame";
                DevicesManage.getInstance().cmd902(mCamModel.devId, cmd, "");
            }

            binding.bottomLayout.selectController("g_recIdentifier");
            if (mLandRightView != null)
                mLandRightView.selectController("g_recIdentifier");
        } else {
            DevicesManage.getInstance().stopMultiRecord();
            // Skipped during teardown, where handleMessage would drop it anyway.
            if (!isDestroyed) mUIHandler.sendEmptyMessage(g_save_video_succeed_msg);
        }
    }

//    ==========================handle message=================================================

    @Override
    public void handleMessage(Message msg) {
        // Messages that arrive after teardown are dropped. Both cases clear the record state on
        // all four views and both tool bars, and they differ only in the toast.
        if (isDestroyed) return;
        switch (msg.what) {
            case g_save_video_failed_msg:
                binding.displayLayoutBall.setRecordState(false);
                binding.displayLayoutGun.setRecordState(false);
                binding.displayLayoutGun2.setRecordState(false);
                binding.displayLayoutGun3.setRecordState(false);
                binding.bottomLayout.deSelectController("g_recIdentifier");
                if (mLandRightView != null)
                    mLandRightView.deSelectController("g_recIdentifier");
                showMessage(m_context, getString(R.string.hw_device_record_video_fail));
                break;
            case g_save_video_succeed_msg:
                binding.displayLayoutBall.setRecordState(false);
                binding.displayLayoutGun.setRecordState(false);
                binding.displayLayoutGun2.setRecordState(false);
                binding.displayLayoutGun3.setRecordState(false);
                binding.bottomLayout.deSelectController("g_recIdentifier");
                if (mLandRightView != null)
                    mLandRightView.deSelectController("g_recIdentifier");
                showMessage(m_context, getString(R.string.hw_device_record_video_finish));
                break;
        }
    }

//    ==========================Btn Action=================================================

    public void resBtnAction(View v) {
        // Quality cannot change while recording. The code cycles 5 to 1 to 6 and back to 5, and
        // any other value goes to 5. Example: a stored 1 becomes 6, the label shows hd, and 6 is
        // sent to channels 0 to 3. Only channel 0's stored value is updated.
        if (isRecording) {
            showMessage(m_context, getString(R.string.liveview_recording));
            return;
        }

        int videoQuality = mCamModel.videoQualityForChannel(m_context, 0);
        if (videoQuality == 5) {
            videoQuality = 1;
        } else if (videoQuality == 1) {
            videoQuality = 6;
        } else {
            videoQuality = 5;
        }

        setVideoQuality(videoQuality);
        mCamModel.setVideoQualityForChannel(m_context, videoQuality, 0);

        DevicesManage.getInstance().setDeviceImageQuality(mCamModel.devId, 0, videoQuality + "");
        DevicesManage.getInstance().setDeviceImageQuality(mCamModel.devId, 1, videoQuality + "");
        DevicesManage.getInstance().setDeviceImageQuality(mCamModel.devId, 2, videoQuality + "");
        DevicesManage.getInstance().setDeviceImageQuality(mCamModel.devId, 3, videoQuality + "");
    }

    /**
     * Steps gunballMode from 0 to 1, 2, 3 and 4, then back to 0, and lays the cards out again.
     * lastGunballMode is left unchanged.
     */
    void pipeBtnAction() {
        if (gunballMode == hivideo_GunballMode_Ball_Gun_Gun2_Gun3) {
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

    /**
     * Saves one JPEG per view, named like the recordings but with millisecond time so repeated
     * snapshots in the same second get different names. Each saved file is recorded with type 0.
     * Views without a frame are skipped silently, and the final toast reflects only the gun3
     * view's result.
     */
    public void snapBtnAction() {
        //        Ball
        String filePath = LuFileManager.IMAGE_FILE_PATH;
        String fileTime = DateUtil.parseDateToStr(new Date(System.currentTimeMillis()), "yyyyMMdd_HHmmss.SSS");
        String fileName = String.format(Locale.ENGLISH, "%s*MOV_%s_CH%02d_%s.jpg", mCamModel.devId, fileTime, 0, mCamModel.camAlias);
        String strFilePath = LuFileManager.appendingPathComponent(filePath, fileName);
        Bitmap bitmap = binding.displayLayoutBall.getBitmap();
        if (bitmap != null) {
            LuFileManager.saveBitmap(bitmap, strFilePath);
            LuLocalFileModel model = new LuLocalFileModel(strFilePath, mCamModel.devId, 0, null);
            LuLocalFileSQLiteOpenHelper.getInstance(m_context).insertModel(model);
        }

//            Gun
        filePath = LuFileManager.IMAGE_FILE_PATH;
        fileTime = DateUtil.parseDateToStr(new Date(System.currentTimeMillis()), "yyyyMMdd_HHmmss.SSS");
        fileName = String.format(Locale.ENGLISH, "%s*MOV_%s_CH%02d_%s.jpg", mCamModel.devId, fileTime, 1, mCamModel.camAlias);
        strFilePath = LuFileManager.appendingPathComponent(filePath, fileName);
        bitmap = binding.displayLayoutGun.getBitmap();
        if (bitmap != null) {
            LuFileManager.saveBitmap(bitmap, strFilePath);
            LuLocalFileModel model = new LuLocalFileModel(strFilePath, mCamModel.devId, 0, null);
            LuLocalFileSQLiteOpenHelper.getInstance(m_context).insertModel(model);
        }

//            Gun2
        filePath = LuFileManager.IMAGE_FILE_PATH;
        fileTime = DateUtil.parseDateToStr(new Date(System.currentTimeMillis()), "yyyyMMdd_HHmmss.SSS");
        fileName = String.format(Locale.ENGLISH, "%s*MOV_%s_CH%02d_%s.jpg", mCamModel.devId, fileTime, 2, mCamModel.camAlias);
        strFilePath = LuFileManager.appendingPathComponent(filePath, fileName);
        bitmap = binding.displayLayoutGun2.getBitmap();
        if (bitmap != null) {
            LuFileManager.saveBitmap(bitmap, strFilePath);
            LuLocalFileModel model = new LuLocalFileModel(strFilePath, mCamModel.devId, 0, null);
            LuLocalFileSQLiteOpenHelper.getInstance(m_context).insertModel(model);
        }

//            Gun3
        filePath = LuFileManager.IMAGE_FILE_PATH;
        fileTime = DateUtil.parseDateToStr(new Date(System.currentTimeMillis()), "yyyyMMdd_HHmmss.SSS");
        fileName = String.format(Locale.ENGLISH, "%s*MOV_%s_CH%02d_%s.jpg", mCamModel.devId, fileTime, 3, mCamModel.camAlias);
        strFilePath = LuFileManager.appendingPathComponent(filePath, fileName);
        bitmap = binding.displayLayoutGun3.getBitmap();
        if (bitmap != null) {
            LuFileManager.saveBitmap(bitmap, strFilePath);
            LuLocalFileModel model = new LuLocalFileModel(strFilePath, mCamModel.devId, 0, null);
            LuLocalFileSQLiteOpenHelper.getInstance(m_context).insertModel(model);
            showMessage(m_context, getString(R.string.liveview_snapshot_ok));
        } else {
            showMessage(m_context, getString(R.string.hw_device_record_cut_out_screen_fail));
        }
    }

    /**
     * Stops video and marks it for restart on return, suppresses the teardown in the coming
     * onPause, and opens settings with the camera's id and online state.
     * LuRootSettingActivity.mInterface is a static reference set to this activity for callbacks.
     */
    void settingBtnAction() {
        needAutoStartVideo = true;
        startVideo(false);
        ignoreOnStopEvent = true;
        Bundle bundle = new Bundle();
        bundle.putString("devid", mCamModel.devId);
        bundle.putBoolean("isOffline", !mCamModel.isOnline());
        bundle.putBoolean("isFromLiveview", true);
        LuRootSettingActivity.mInterface = this;
        LuUtils.gotoActivity(this, LuRootSettingActivity.class, bundle);
    }

    /**
     * Same hand-off as settings but to the four-channel playback page. needAutoStartVideo restarts
     * live video when this page resumes.
     */
    void playbackBtnAction() {
        needAutoStartVideo = true;
        startVideo(false);
        this.ignoreOnStopEvent = true;
        Bundle bundle = new Bundle();
        bundle.putString("devid", mCamModel.devId);
        bundle.putBoolean("isFromLiveview", true);
        LuUtils.gotoActivity(this, LuFourChannelPlaybackActivity.class, bundle);
    }

    /**
     * Subscribing requires device state 3. In that state it sets isManuleSubscrib, shows a loader
     * and asks for P2PV2, and a later P2PList notification routes to isSupportPush. Other states
     * show the device error and trigger a reconnect for state 2. Unsubscribing runs on a worker
     * thread, and its result is handled when an UnSubscribResult notification reaches didSubscrib.
     */
    private void subscribBtnAction(boolean subscrib) {
        if (subscrib) {
            int state = LuDeviceStateCenter.getInstance().stateForDevID(mCamModel.devId);
            if (state == 3) {
                isManuleSubscrib = true;
                mDialog.showLoad(m_context, null, 0, -1, null);
                DevicesManage.getInstance().cmd902(mCamModel.devId, "GET /Network/P2PV2", "");
            } else {
                showMessage(m_context, LuDeviceStateCenter.getInstance().errorForDevid(mCamModel.devId));

                if (state == 2)
                    LuDataCenter.getInstance().reconnectDevice(mCamModel.devId);
            }
        } else {
            mDialog.showLoad(m_context, null, 0, -1, null);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    LuDataCenter.getInstance().unsubscribForDID(mCamModel.devId);
                }
            }).start();
        }
    }

    /**
     * Flips the local LED state and sends a PUT with an XML body after a blank line. Example:
     * turning the light on sends <Enable>true</Enable> with a fixed Duration of 10.
     */
    public void ledBtnAction(View v) {
        isLightOn = !isLightOn;
        binding.btnLed.setSelected(isLightOn);
        String cmd = "PUT /System/NightLedInfo\r\n\r\n";
        cmd += String.format("<NightLedInfo><Enable>%s</Enable><Duration>10</Duration></NightLedInfo>",
                isLightOn ? "true" : "false");
        DevicesManage.getInstance().cmd902(mCamModel.devId, cmd, "");
    }

    /**
     * Tool bar taps. selected is the controller's current state, so each toggle passes !selected
     * to switch it. While recording, taps on listen, quality, date, download and setting are
     * refused with a toast.
     */
    @Override
    public void didSelectedControl(String identifier, boolean selected) {
        if (isRecording) {
            if (identifier.equals("g_listenIdentifier") || identifier.equals("g_qualityIdentifier")
                    || identifier.equals("g_dateIdentifier") || identifier.equals("g_downloadIdentifier")
                    || identifier.equals("g_settingIdentifier")) {
                showMessage(m_context, getString(R.string.liveview_recording));
                return;
            }
        }

        switch (identifier) {
            case "g_speakAECIdentifier":
                startAECSpeak(!selected);
                break;
            case "g_subscribIdentifier":
                subscribBtnAction(!selected);
                break;
            case "g_exiFullscrenIdentifier":
                // Leaving fullscreen forces portrait, and onConfigurationChanged then restores the
                // portrait layout.
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                break;
            case "g_settingIdentifier":
                settingBtnAction();
                break;
            case "g_qualityIdentifier":
                resBtnAction(null);
                break;
            case "g_playbackIdentifier":
                playbackBtnAction();
                break;
            case "g_recIdentifier":
                startRecord(!selected);
                break;
            case "g_pipeIdentifier":
                pipeBtnAction();
                break;
            case "g_snapIdentifier":
                snapBtnAction();
                break;
            case "g_listenIdentifier":
                startListen(!selected);
                break;
            case "g_ptzIdentifier":
                showPTZView(!selected);
                break;
            case "g_lightIdentifier":
                ledBtnAction(null);
                break;
            default:
                break;
        }
    }

    /**
     * Push-to-talk on press and release. On AEC-capable devices with speak type 0, a press does
     * nothing and the release toggles AEC talk instead. Otherwise a press without RECORD_AUDIO
     * starts the permission flow, and state 4 is ignored. In other states talk opens on channel 0,
     * with the decoder turned off while listening. Release reverses these steps and turns the
     * decoder back on if isListen is set.
     */
    @Override
    public void longPressIdntifier(String identifier, boolean isOn) {
        if (isOn) {
            if (mCamModel.supportAEC() && mCamModel.audioStreamModel.speakType() == 0) return;
            if (LuUtils.lacksPermission(m_context, Manifest.permission.RECORD_AUDIO)) {
                ignoreOnStopEvent = true;
                LuFourChannelLiveviewActivityPermissionsDispatcher.permissionSucceedWithPermissionCheck(this);
                return;
            }
            int state = LuDeviceStateCenter.getInstance().stateForDevID(mCamModel.devId);
            if (state == 4) return;

            if (isListen) {
                simpleStartListen(mCamModel.devId, false);
            }

            // Push-to-talk opens the remote speak stream with 0 and false, whereas AEC talk passes
            // 1 and true.
            DevicesManage.getInstance().startTalkByChannel(mCamModel.devId, 0);
            DevicesManage.getInstance().openRemoteSpeakStream(mCamModel.devId, 0, false);

            DevicesManage.getInstance().speak(mCamModel.devId, "start");
            binding.speakImgview.setVisibility(View.VISIBLE);
            speakAnimation.start();
        } else {
            if (mCamModel.supportAEC() && mCamModel.audioStreamModel.speakType() == 0) {
                startAECSpeak(!isAECSpeak);
                return;
            }

            DevicesManage.getInstance().speak(mCamModel.devId, "stop");


            DevicesManage.getInstance().stopTalkByChannel(mCamModel.devId, 0);
            DevicesManage.getInstance().closeRemoteSpeakStream(mCamModel.devId, false);
            binding.speakImgview.setVisibility(View.GONE);
            speakAnimation.stop();
            if (isListen) {
                simpleStartListen(mCamModel.devId, true);
            }
        }
    }

//    ==========================LuDisplayViewCallback=================================================


    @Override
    public void willEnterEditMode(boolean isEditing) {
        // Forces sensor landscape whatever the value of isEditing.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
    }

    /**
     * In any single-card mode a double tap returns to lastGunballMode. In grid mode it stores the
     * grid as lastGunballMode and shows the tapped view full size. A view matching none of the
     * four leaves the mode at the grid.
     */
    @Override
    public void doubleTapOnDisplayView(LuDisplayView displayView) {
        if (gunballMode == hivideo_GunballMode_Ball || gunballMode == hivideo_GunballMode_Gun || gunballMode == hivideo_GunballMode_Gun2 || gunballMode == hivideo_GunballMode_Gun3) {
            gunballMode = lastGunballMode;
        } else {
            lastGunballMode = gunballMode;
            if (displayView == binding.displayLayoutBall) {
                gunballMode = hivideo_GunballMode_Ball;
            } else if (displayView == binding.displayLayoutGun) {
                gunballMode = hivideo_GunballMode_Gun;
            } else if (displayView == binding.displayLayoutGun2) {
                gunballMode = hivideo_GunballMode_Gun2;
            } else if (displayView == binding.displayLayoutGun3) {
                gunballMode = hivideo_GunballMode_Gun3;
            }
        }
        relayoutDisplayview();
    }

    @Override
    public void singleTapOnDisplayView(LuDisplayView displayView) {
        // Only landscape reacts. A tap closes the PTZ views and toggles the right tool column,
        // resolution label and PTZ button together. mLandRightView exists here because
        // checkScreenOrigination created it on entering landscape.
        if (!isLandscape) return;
        willHidePopupView();
        if (mLandRightView.getVisibility() == View.VISIBLE) {
            mLandRightView.setVisibility(View.GONE);
            binding.tvResolution.setVisibility(View.GONE);
            binding.btnPtz.setVisibility(View.GONE);
        } else {
            mLandRightView.setVisibility(View.VISIBLE);
            binding.tvResolution.setVisibility(View.VISIBLE);
            binding.btnPtz.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The remaining LuDisplayViewCallback methods do nothing on this page.
     */
    @Override
    public void addChannelForDisplayView(LuDisplayView displayView, int channel) {
    }

    @Override
    public void changeSplitValue(int value) {

    }

    @Override
    public void changeVideoQuality(int quality) {

    }

    @Override
    public void updatePlaybackTimestamp(long timestamp) {

    }

    @Override
    public void willShowNextDisplayGroup(boolean isNext) {

    }

//    ==========================LuLiveBottomPopupViewCallback=================================================

    @Override
    public void digitZoomValueChanged(float value) {
        // Passes the zoom value on to the portrait popup when it exists.
        if (mPopupView != null) mPopupView.setDigitZoomValue(value);
    }

    /**
     * Resets every PTZ indicator. It disables PTZ gestures on the ball view, deselects the
     * controller and the button, and hides both the portrait popup area and the landscape pad.
     */
    @Override
    public void willHidePopupView() {
        binding.displayLayoutBall.setEnablePTZ(false);
        binding.bottomLayout.deSelectController("g_ptzIdentifier");
        binding.popupLayout.setVisibility(View.GONE);
        binding.btnPtz.setSelected(false);

        if (mLandPTZView != null)
            mLandPTZView.setVisibility(View.GONE);
    }

    /**
     * Digital zoom acts on the ball view only, and the returned scale comes from that view.
     */
    @Override
    public float willDigitZoomin() {
        return binding.displayLayoutBall.zoomin();
    }

    @Override
    public float willDigitZoomout() {
        return binding.displayLayoutBall.zoomout();
    }

    @Override
    public float getZoomscale() {
        return binding.displayLayoutBall.zoomscale();
    }

    /**
     * Preset snapshots come from the ball view. Nothing is saved when it has no frame.
     */
    @Override
    public void willSavePresetFile(String filepath) {
        Bitmap bitmap = binding.displayLayoutBall.getBitmap();
        if (bitmap != null) {
            LuFileManager.saveBitmap(bitmap, filepath, 30);
        }
    }

    // PTZ
    public class LuPTZCmdThread extends Thread {
        static final int LuLiteosPTZCmd_left = 6;
        static final int LuLiteosPTZCmd_right = 2;
        private int direct;
        boolean isRunning;

        /**
         * Sends one command as soon as the thread is built. run then repeats it every 500 ms while
         * isRunning stays true, and setDirect changes the direction under the object's lock.
         */
        LuPTZCmdThread(int _direct) {
            direct = _direct;
            isRunning = true;
            doSendPTZCmd();
        }

        public void setDirect(int _direct) {
            synchronized (this) {
                direct = _direct;
            }
        }

        @Override
        public void run() {
            while (isRunning) {
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                if (isRunning) doSendPTZCmd();
            }
        }

        void doSendPTZCmd() {
        }
    }

    /**
     * Maps direction codes 1, 2, 8 and 4 to left, right, up and down. It sends a start or stop
     * command on channel 0 at the model's PTZ speed; other codes send nothing.
     */
    @Override
    public void willStartPTZ(boolean start, int direct) {
        String directString = null;

        if (direct == 1) directString = "left";
        else if (direct == 2) directString = "right";
        else if (direct == 8) directString = "up";
        else if (direct == 4) directString = "down";

        if (directString != null) {
            LuLog.d(TAG, (start ? "start" : "stop") + " ptz direct " + directString);
            DevicesManage.getInstance().ptzNormal(mCamModel.devId, "0", directString, mCamModel.ptzModel.speed() + "", 0 + "", start ? "start" : "stop");
        }
    }

    /**
     * After confirmation, sends PUT /PTZ/1/Calibration and shows a progress toast.
     */
    @Override
    public void willCalibrationAction(LuDisplayBindingInfo _bindingInfo) {
        LuUtils.showConfirmDialog(m_context, getString(R.string.global_tip), getString(R.string.device_setting_human_follow_calibrate_confirm), new LuUtils.LuConfirmDialogInterface() {
            @Override
            public void didClickedOK() {
                DevicesManage.getInstance().cmd902(mCamModel.devId, "PUT /PTZ/1/Calibration", "");
                showMessage(m_context, R.string.device_setting_human_follow_calibrate_doing);
            }

            @Override
            public void didClickedCancel() {

            }
        });
    }

//    ==========================LuDataCenterInterface=================================================

    @Override
    public void didRemoveCamera(LuCameraModel camModel) {
        // Closes the page when the camera is deleted. Setting isDestroyed makes doBackAction and
        // handleMessage return at once from here on.
        isDestroyed = true;
        LuDataCenter.getInstance().setInterface(null);
        finish();
    }

    @Override
    public void didReceiveNotificationForName(String notifyName, String devID, JSONObject jsonObject) {
        // Notifications for other cameras are ignored. Branches that change views post their work
        // with runOnUiThread.
        if (!devID.equals(mCamModel.devId)) return;
        if (notifyName.equals("PowerConfig") || notifyName.equals("_4GCardInfo")) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    binding.displayLayoutBall.updateBatteryInfo();
                }
            });
        } else if (notifyName.equals("DeviceIntercomMode")) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Refreshes supportAEC and rebuilds the bottom controllers from the updated
                    // model.
                    supportAEC = mCamModel.supportAEC() && mCamModel.audioStreamModel.speakType() == 0;
                    binding.bottomLayout.updateControllers(mCamModel, true);
                }
            });
        } else if (notifyName.equals("P2PList")) {
            // P2PList continues a subscribe, Motion subscribes for pushes and Device requests the
            // optional settings again. The Subscrib results update the UI through didSubscrib with
            // the subscribe and ok flags.
            isSupportPush(LuDataCenter.getInstance().camModelForDevID(devID).supportPush, devID);
        } else if (notifyName.equals("Motion")) {
            didReceiveAlarmInfoWithDID(devID);
        } else if (notifyName.equals("Device")) {
            loadDeviceParam();
        } else if (notifyName.equals("SubscribResultOK")) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    didSubscrib(true, true, devID);
                }
            });
        } else if (notifyName.equals("UnSubscribResultOK") || notifyName.equals("UnSubscribResultFail")) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    didSubscrib(false, true, devID);
                }
            });
        } else if (notifyName.equals("SubscribResultFail")) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    didSubscrib(true, false, devID);
                }
            });
        }
    }


    /**
     * Continues a user-started subscribe. Liteos V2 devices subscribe at once. Other devices first
     * request their detection settings by capability and then the motion config, and a Motion
     * notification leads on to didReceiveAlarmInfoWithDID. When push is not supported, the loader
     * closes and a dialog names the camera by alias and id.
     */
    public void isSupportPush(boolean support, final String devID) {
        if (support) {
            if (!isManuleSubscrib) return;
            if (mCamModel.isLiteosV2Device()) {
                didReceiveAlarmInfoWithDID(devID);
            } else {
                LuCameraModel model = LuDataCenter.getInstance().camModelForDevID(devID);
                if (model.supportPeopleDetect()) {
                    DevicesManage.getInstance().cmd902(devID, "GET /Pictures/1/PeopleDetect", "");
                }
                if (model.supportFaceTemperatureDetect()) {
                    DevicesManage.getInstance().cmd902(devID, "GET /FaceTemperatureDetect/1/FaceTemperatureDetectConfig", "");
                    DevicesManage.getInstance().cmd902(devID, "GET /FaceTemperatureDetect/1/FaceTemperatureAbnormalAlarmConfig", "");
                }
                if (model.supportFaceReco()) {
                    DevicesManage.getInstance().cmd902(devID, "GET /FaceReco/1/RecoRuleList", "");
                }
                DevicesManage.getInstance().cmd902(devID, "GET /Pictures/1/Motion", "");
            }
        } else {
            mDialog.close();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    LuCameraModel model = LuDataCenter.getInstance().camModelForDevID(devID);
                    String message = String.format(Locale.ENGLISH, "%s(%s) %s", model.camAlias, model.devId, getString(R.string.device_subscrib_not_support));
                    LuUtils.showOnlyOKDialog(m_context, getString(R.string.global_tip), message, null);
                }
            });
        }
    }

    /**
     * Applies a subscribe or unsubscribe result. It closes the loader, stores the subscribed flag
     * on success and updates both tool bars. For a successful subscribe on a device that is not
     * Liteos V2, the message depends on arming. The armed text shows when motion alarm and its
     * push are both on, or when people detection is supported, on and pushing. Otherwise the
     * not-armed text shows.
     */
    public void didSubscrib(boolean sub, boolean ok, String devID) {
        LuCameraModel camModel = LuDataCenter.getInstance().camModelForDevID(devID);
        if (sub) {
            mDialog.close();
            if (ok) {
                camModel.setSubscribed(m_context, true);
                binding.bottomLayout.selectController("g_subscribIdentifier");
                if (mLandRightView != null)
                    mLandRightView.selectController("g_subscribIdentifier");

                if (mCamModel.isLiteosV2Device()) {
                    LuUtils.showOnlyOKDialog(m_context, getString(R.string.global_tip), getString(R.string.device_subscrib_ok_arming), null);
                } else {
                    int alarmArming = 0;
                    int peopleArming = 0;
                    if (camModel.alarmModel.enable() && camModel.alarmModel.enablePush()) {
                        alarmArming = 1;
                    }
                    if (camModel.supportPeopleDetect() && camModel.peopleDetectModel.enable() && camModel.peopleDetectModel.enablePush()) {
                        peopleArming = 1;
                    }

                    if (alarmArming == 0 && peopleArming == 0) {
                        LuUtils.showOnlyOKDialog(m_context, getString(R.string.global_tip), getString(R.string.device_subscrib_ok_noarming), null);
                    } else {
                        LuUtils.showOnlyOKDialog(m_context, getString(R.string.global_tip), getString(R.string.device_subscrib_ok_arming), null);
                    }
                }
            } else {
                LuUtils.showOnlyOKDialog(m_context, getString(R.string.global_tip), getString(R.string.device_subscrib_sub_failed), null);
            }
        } else {
            mDialog.close();
            if (ok) {
                camModel.setSubscribed(m_context, false);
                binding.bottomLayout.deSelectController("g_subscribIdentifier");
                if (mLandRightView != null)
                    mLandRightView.deSelectController("g_subscribIdentifier");
                LuUtils.showOnlyOKDialog(m_context, getString(R.string.global_tip), getString(R.string.device_subscrib_unsub_ok), null);
            } else {
                LuUtils.showOnlyOKDialog(m_context, getString(R.string.global_tip), getString(R.string.device_subscrib_unsub_failed), null);
            }

        }
    }

    /**
     * Subscribes on a worker thread using the camera's push key. Only a failure is reported here,
     * on the main thread; success is handled where a SubscribResultOK notification arrives.
     */
    void didReceiveAlarmInfoWithDID(String devID) {
        LuCameraModel camModel = LuDataCenter.getInstance().camModelForDevID(devID);
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean ok = LuDataCenter.getInstance().subscribForDID(devID, camModel.pushSubkey);

                if (!ok) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mDialog.close();
                            LuUtils.showOnlyOKDialog(m_context, getString(R.string.global_tip), getString(R.string.device_subscrib_sub_failed), null);
                        }
                    });
                }
            }
        }).start();
    }

//    ==========================Password Dialog=================================================

    //匹配密码

    void showPwdErrorAlert() {
        // Asks for a new password in a single text field, under the camera alias as title. The
        // answer comes back in onLuDialogCommit.
        List<LuDialog.IptInFo> infos = new ArrayList<>();
        infos.add(new LuDialog.IptInFo(LuInputView.Type.LuInputViewType_text, getString(R.string.device_add_input_pwd_placehold), ""));
        mDialog.showIpt(m_context, this, LuDialogType_invalidPassword, mCamModel.camAlias, false, infos);
    }

    @Override
    public void onLuDialogCommit(int dialogType) {
        // The trimmed password is saved through updateCameraInfo, in a background task when logged
        // in and directly otherwise. The wait-for-online state then restarts with connectCount 1,
        // so LuGlobalIntentReceiver drives the next connect.
        if (dialogType == LuDialogType_invalidPassword) {
            final String pwd = mDialog.getIptStrs().get(0).trim();
            if (LuDataCenter.getInstance().isLogined()) {
                new AsyncTask<Void, Void, Void>() {
                    @Override
                    protected void onPreExecute() {
                        super.onPreExecute();
                        mDialog.showLoad(m_context, null, 0, -1, null);
                    }

                    @Override
                    protected Void doInBackground(Void... voids) {
                        LuDataCenter.getInstance().updateCameraInfo(null, pwd, null, null, mCamModel.devId);
                        return null;
                    }

                    @Override
                    protected void onPostExecute(Void _v) {
                        super.onPostExecute(_v);
                        mDialog.close();
                        bWaitOnline = true;
                        connectCount = 1;
                        if (mCamModel.isLiteosV2Device())
                            LuDataCenter.getInstance().connectDevice(mCamModel.devId);
                    }
                }.execute();

            } else {
                LuDataCenter.getInstance().updateCameraInfo(null, pwd, null, null, mCamModel.devId);

                mDialog.close();
                bWaitOnline = true;
                connectCount = 1;
                if (mCamModel.isLiteosV2Device())
                    LuDataCenter.getInstance().connectDevice(mCamModel.devId);
            }
        }
    }

    @Override
    public void onLuDialogCancel(int dialogType) {
        // Cancelling the password prompt leaves live view.
        if (dialogType == LuDialogType_invalidPassword) {
            mDialog.close();
            willReturnBack();
        }
    }
}
