/*
 * Shows live video from both channels of one camera, with channel 0 in the ball display and
 * channel 1 in the gun display, and drives that camera's controls: quality, listen, talk,
 * recording, snapshots, LED, PTZ, subscription and layout. Toolbar taps arrive in
 * didSelectedControl and longPressIdntifier, device replies come back through
 * didReceiveNotificationForName, and device-state broadcasts come through LuGlobalIntentReceiver.
 * Video starts from onResume via doViewAppear and is torn down once by doBackAction, which onPause
 * triggers unless ignoreOnStopEvent was set just before. The isLandscape and gunballMode fields
 * together decide which card layout relayoutDisplayview commits.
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
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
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
import com.jalvidor.mykj.View.LuLiveBottomPopupView;
import com.jalvidor.mykj.View.hivideo_TwoChannelToolView;
import com.jalvidor.mykj.databinding.ActivityTwoChannelLiveviewBinding;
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
import permissions.dispatcher.RuntimePermissions;

/**
 *双目枪球机 双通道画面浏览
 */

@RuntimePermissions
public class LuTwoChannelLiveviewActivity extends LuBasicActivity implements LuDataCenter.LuDataCenterInterface ,
    hivideo_TwoChannelToolView.hivideo_TwoChannelToolViewCallback, LuRootSettingActivity.LuRootSettingActivityInterface, LuLiveBottomPopupView.LuLiveBottomPopupViewCallback, LuDisplayView.LuDisplayViewCallback{
    /**
     * Created lazily by showPTZView the first time PTZ is opened and reused afterwards; it stays
     * null until then, which is why digitZoomValueChanged checks it.
     */
    LuLiveBottomPopupView mPopupView = null;
    /**
     * Portrait toolbar, built in setupSubviews, so it exists for the whole life of the screen and
     * is updated without null checks.
     */
    hivideo_TwoChannelToolView mToolView;
    /**
     * Landscape toolbar, built only on the first switch to landscape; it stays null in
     * portrait-only sessions, so every update to it is guarded.
     */
    hivideo_TwoChannelToolView mLandToolView;
    /**
     * Taken from speakImgview's drawable in setupSubviews; it is started and stopped around
     * push-to-talk in longPressIdntifier.
     */
    AnimationDrawable speakAnimation = null;

    public LuCameraModel mCamModel = null;


    /**
     * Toggled by ledBtnAction and mirrored into btnLed's selected state, which addLandToolView
     * reads to preselect the light control.
     */
    boolean isLightOn = false;
    private LuGlobalIntentReceiver mGlobalReceiver = null;
    /**
     * True while the screen waits for the device to come online; LuGlobalIntentReceiver ignores
     * state broadcasts unless this is set, and clears it once video can start.
     */
    boolean bWaitOnline = false;
    /**
     * One-shot guard for appearStartVideo; settingBtnAction and playbackBtnAction set it back to
     * true so video restarts when this screen resumes.
     */
    boolean needAutoStartVideo = true;
    private boolean isLandscape = false;
    boolean isRecording = false;
    boolean isListen = false;
    /**
     * Set just before leaving for settings, playback or a permission prompt; the next onPause
     * consumes it and skips teardown once.
     */
    private boolean ignoreOnStopEvent = false;
    /**
     * Recomputed from the DeviceIntercomMode reply and handed to both toolbars; a land toolbar
     * built later picks it up in addLandToolView.
     */
    private boolean supportAEC = false;
    /**
     * Counts connection attempts for LiteOS V2 devices; set to 1 when waiting starts, and after
     * the count passes 2 the receiver gives up and shows a failure dialog.
     */
    int connectCount = 0;
    /**
     * Set only by a user tap in subscribBtnAction; isSupportPush ignores P2PList replies unless it
     * is true.
     */
    boolean isManuleSubscrib = false;
    /**
     * Dialog type passed to showIpt and matched in onLuDialogCommit and onLuDialogCancel.
     */
    private static final int LuDialogType_invalidPassword = 110;

    private ActivityTwoChannelLiveviewBinding binding;
    ConstraintUtil constraintUtil;

    /**
     * Layout modes for the two cards; pipeBtnAction swaps 0 with 1 and 2 with 3, and
     * doubleTapOnDisplayView moves between the split modes 0/1 and the full-screen modes 2/3.
     */
    public static final int hivideo_GunballMode_Ball_Gun = 0;
    public static final int hivideo_GunballMode_Gun_Ball = 1;
    public static final int hivideo_GunballMode_Ball = 2;
    public static final int hivideo_GunballMode_Gun = 3;

    int gunballMode = hivideo_GunballMode_Ball_Gun;//0 球机在上枪机在下, 1 枪机在上球机在下, 2 球机全屏，3 枪机全屏
    /**
     * Split mode to return to when a double tap leaves full-screen; it is written only when
     * entering mode 2 or 3.
     */
    int lastGunballMode = hivideo_GunballMode_Ball_Gun;
    /**
     * What codes for mUIHandler, handled in handleMessage; both end the recording UI.
     */
    static final int g_save_video_failed_msg = 110;
    static final int g_save_video_succeed_msg = 111;
    /**
     * True while duplex talk is active; startAECSpeak keeps it in step with both toolbars, and
     * doStartListen checks it to pick the audio path.
     */
    boolean isAECSpeak = false;

    @Override
    protected int getContentView() {
        return R.layout.activity_two_channel_liveview;
    }

    @Override
    protected ViewBinding getViewBinding() {
        // Stores the inflated binding in the field so later methods can reach the views through
        // it.
        binding = ActivityTwoChannelLiveviewBinding.inflate(getLayoutInflater());
        return binding;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Turns off the application-wide notification flag while this screen is opened.
        LuBasicApplication.g_enableNotification = false;
        String devid = this.getIntent().getStringExtra("devid");
        // The device id comes from the launching intent's "devid" extra and selects the camera
        // model that every later call uses.
        mCamModel =  LuDataCenter.getInstance().camModelForDevID(devid);
        // Only for one OEM value is the camera alias used as the title; otherwise the action bar
        // title is empty.
        if(LuUtils.g_current_oem == LuUtils.g_oem_jalvidor) {
            applayCustomActionBar(mCamModel.camAlias);
        } else {
            applayCustomActionBar("");
        }
        LuActionBar actionbar = (LuActionBar) mActionBar;
        actionbar.setNormalRightBtnSrc(R.mipmap.two_ch_fullscreen);
        final NotchScreenManager  notchScreenManager = NotchScreenManager.getInstance();
        notchScreenManager.setDisplayInNotch(this);
        translucentStatusBar(true);
        actionbar.setTitleColor(ContextCompat.getColor(this.m_context, R.color.colorWhite));
        // Clears a static flag on LuConnectView, so the displays on this screen do not offer
        // adding a channel.
        LuConnectView.g_bEnableAddChannel = false;
        this.setupSubviews();
        // Listens only for "LuDeviceStateUpdateIntentAction"; the receiver is unregistered either
        // in doBackAction or in onDestroy, whichever runs first.
        mGlobalReceiver = new LuGlobalIntentReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("LuDeviceStateUpdateIntentAction");
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            m_context.registerReceiver(mGlobalReceiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            m_context.registerReceiver(mGlobalReceiver, filter);
        }
        // A screen opened in landscape gets no configuration change for its starting orientation,
        // so the landscape layout is applied here directly.
        int orientation = this.getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            this.checkScreenOrigination(true);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // doViewAppear reads mIsFirstAppear before it is cleared below; swapping these steps would
        // make the first resume skip the online check.
        this.doViewAppear();
        if(this.mIsFirstAppear) {
            this.mIsFirstAppear = false;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        LuLog.e(TAG, "onpause.....");
        // The flag is consumed once, so only the pause caused by the planned navigation is
        // skipped; any later pause tears the screen down.
        if(this.ignoreOnStopEvent) {
            this.ignoreOnStopEvent = false;
        } else {
            this.willReturnBack();
        }
    }

    @Override
    protected void onDestroy() {
        if(this.mGlobalReceiver != null) {
            try {
                m_context.unregisterReceiver(this.mGlobalReceiver);
                this.mGlobalReceiver = null;
            } catch (Exception e) {
            }
        }
        super.onDestroy();
    }

    boolean isDestroyed;

    @Override
    public void willReturnBack() {
        // Stops media and releases listeners before the base class handles the return.
        this.doBackAction();
        super.willReturnBack();
    }

    void doBackAction() {
        // isDestroyed makes teardown run at most once even though onPause, dialogs and the
        // receiver can all call willReturnBack.
        if (this.isDestroyed) {
            return;
        }
        this.isDestroyed = true;
        // Clears the data center interface so no more notifications reach this screen.
        LuDataCenter.getInstance().setInterface(null);
        // The receiver may already be gone, so a failed unregister is ignored and the field is
        // cleared either way.
        try {
            m_context.unregisterReceiver(this.mGlobalReceiver);
        } catch (Exception e) {
        }
        this.mGlobalReceiver = null;
        // isDestroyed is already true here, so startRecord(false) stops recording without posting
        // the "saved" message.
        if (this.isRecording) {
            this.startRecord(false);
        }
        // The ball view's last frame is saved as the camera preview before video is closed, while
        // the bitmap still holds a picture.
        this.snapShotPreviews();
        this.startVideo(false);
        // LiteOS V2 devices are disconnected on leaving; other devices keep their connection.
        if(this.mCamModel.isLiteosV2Device()) {
            LuDataCenter.getInstance().disConnectDevice(this.mCamModel.devId);
        }
    }

    @Override
    public void setupSubviews() {
        // Assumes speakImgview's drawable is an AnimationDrawable; the cast fails otherwise.
        this.speakAnimation = (AnimationDrawable) binding.speakImgview.getDrawable();
        if(this.mCamModel.isLiteosV2Device()) {
            binding.btnLed.setVisibility(View.GONE);
        }

        // Channel 0 goes to the ball display and channel 1 to the gun display; the rest of the
        // screen relies on this mapping.
        LuDisplayBindingInfo bindingInfo = new LuDisplayBindingInfo( mCamModel , 0);
        binding.displayLayoutBall.setBindingInfo(bindingInfo);

        bindingInfo = new LuDisplayBindingInfo( mCamModel , 1);
        binding.displayLayoutGun.setBindingInfo(bindingInfo);

        // The quality label reflects channel 0 only; resBtnAction applies the same value to both
        // channels.
        int quality = this.mCamModel.videoQualityForChannel(m_context,0);
        this.setVideoQuality(quality);

        // Both displays call back into this activity, which is how doubleTapOnDisplayView tells
        // them apart by reference.
        binding.displayLayoutBall.setInterface(this);
        binding.displayLayoutGun.setInterface(this);
        this.addToolView();

        binding.tvResolution.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resBtnAction(v);
            }
        });

        binding.btnLed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ledBtnAction(v);
            }
        });
        binding.btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backBtnAction(v);
            }
        });
    }


    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        boolean isLandscape;
        // 检查当前横竖屏状态
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            isLandscape = true;
        } else {
            isLandscape = false;
        }
        // The same method serves the initial orientation from onCreate and later changes.
        this.checkScreenOrigination(isLandscape);
    }

    public void checkScreenOrigination(boolean isLandscape) {
        // Portrait leaves full-screen, shows the action bar, navigation and portrait toolbar, and
        // squares the card corners.
        if (!isLandscape) {
            LuLog.d(TAG,"default is landscape false");
            this.isLandscape = false;
            this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            this.hideActionBar(false);

            findViewById(R.id.ll_navigation).setVisibility(View.VISIBLE);
            binding.llTool.setVisibility(View.VISIBLE);
            binding.llLandTool.setVisibility(View.GONE);
            binding.btnBack.setVisibility(View.GONE);

            binding.cardGun.setRadius(0);
            binding.cardBall.setRadius(0);
        } else {
            // Landscape goes full-screen, hides the action bar and portrait toolbar, shows the
            // land toolbar and back button, and rounds the cards by general_margin_8.
            LuLog.d(TAG,"default is landscape true");
            this.isLandscape = true;
            this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            this.hideActionBar(true);

            findViewById(R.id.ll_navigation).setVisibility(View.GONE);
            binding.llTool.setVisibility(View.GONE);
            binding.llLandTool.setVisibility(View.VISIBLE);
            binding.btnBack.setVisibility(View.VISIBLE);

            binding.cardGun.setRadius(getResources().getDimension(R.dimen.general_margin_8));
            binding.cardBall.setRadius(getResources().getDimension(R.dimen.general_margin_8));

            // The land toolbar is built only once, on the first landscape switch;
            // relayoutDisplayview depends on it existing here.
            if (mLandToolView == null) {
                this.addLandToolView();
            }
        }
        // LiteOS V2 devices never show the LED button; other devices show it only in portrait,
        // where the land toolbar carries the light control instead.
        if (mCamModel.isLiteosV2Device()) {
            binding.btnLed.setVisibility(View.GONE);
        } else {
            binding.btnLed.setVisibility(isLandscape ? View.GONE : View.VISIBLE);
        }
        binding.tvResolution.setVisibility(isLandscape ? View.GONE : View.VISIBLE);

        // Always re-lays out the cards, because the constraints differ between orientations.
        this.relayoutDisplayview();
    }

    public void relayoutDisplayview() {
        // A new ConstraintUtil is made on each call; every branch clears both cards' constraints
        // before re-adding them, so no earlier layout's constraints remain.
        constraintUtil = new ConstraintUtil(binding.constraintLayout);
        ConstraintUtil.ConstraintBegin begin = constraintUtil.begin();
        if(this.isLandscape) {
            // Mode 0 in landscape: the ball card fills the left side up to the land toolbar with
            // general_margin_10 on all sides. The gun card is top-aligned with it and sits above
            // the toolbar column, between the toolbar's start and the parent's end.
            if (this.gunballMode == hivideo_GunballMode_Ball_Gun) {
                binding.llLandTool.setVisibility(View.VISIBLE);
                mLandToolView.setVisibility(View.VISIBLE);

                begin.clear(R.id.card_ball);
                begin.Start_toStartOf(R.id.card_ball, R.id.constraintLayout);
                begin.Top_toTopOf(R.id.card_ball, R.id.constraintLayout);
                begin.End_toStartOf(R.id.card_ball, R.id.ll_land_tool);
                begin.Bottom_toBottomOf(R.id.card_ball,  R.id.constraintLayout);

                int margin = (int) getResources().getDimension(R.dimen.general_margin_10);
                begin.setMarginTop(R.id.card_ball, margin);
                begin.setMarginBottom(R.id.card_ball, margin);
                begin.setMarginStart(R.id.card_ball, margin);
                begin.setMarginEnd(R.id.card_ball, margin);

                begin.clear(R.id.card_gun);
                begin.End_toEndOf(R.id.card_gun, R.id.constraintLayout);
                begin.Top_toTopOf(R.id.card_gun, R.id.card_ball);
                begin.Start_toStartOf(R.id.card_gun, R.id.ll_land_tool);
                begin.Bottom_toTopOf(R.id.card_gun, R.id.ll_land_tool);

                begin.setMarginBottom(R.id.card_gun, margin);
                begin.setMarginEnd(R.id.card_gun, margin);

                begin.commit();
            } else if(this.gunballMode == hivideo_GunballMode_Gun_Ball) {
                binding.llLandTool.setVisibility(View.VISIBLE);
                mLandToolView.setVisibility(View.VISIBLE);

                begin.clear(R.id.card_gun);
                begin.Start_toStartOf(R.id.card_gun, R.id.constraintLayout);
                begin.Top_toTopOf(R.id.card_gun, R.id.constraintLayout);
                begin.End_toStartOf(R.id.card_gun, R.id.ll_land_tool);
                begin.Bottom_toBottomOf(R.id.card_gun,  R.id.constraintLayout);

                int margin = (int) getResources().getDimension(R.dimen.general_margin_10);
                begin.setMarginTop(R.id.card_gun, margin);
                begin.setMarginBottom(R.id.card_gun, margin);
                begin.setMarginStart(R.id.card_gun, margin);
                begin.setMarginEnd(R.id.card_gun, margin);

                begin.clear(R.id.card_ball);
                begin.End_toEndOf(R.id.card_ball, R.id.constraintLayout);
                begin.Top_toTopOf(R.id.card_ball, R.id.card_gun);
                begin.Start_toStartOf(R.id.card_ball, R.id.ll_land_tool);
                begin.Bottom_toTopOf(R.id.card_ball, R.id.ll_land_tool);

                begin.setMarginBottom(R.id.card_ball, margin);
                begin.setMarginEnd(R.id.card_ball, margin);

                begin.commit();
            } else if(this.gunballMode == hivideo_GunballMode_Ball) {
                binding.llLandTool.setVisibility(View.GONE);
                mLandToolView.setVisibility(View.GONE);

                begin.clear(R.id.card_ball);
                begin.Start_toStartOf(R.id.card_ball, R.id.constraintLayout);
                begin.Top_toTopOf(R.id.card_ball, R.id.constraintLayout);
                begin.End_toEndOf(R.id.card_ball, R.id.constraintLayout);
                begin.Bottom_toBottomOf(R.id.card_ball,  R.id.constraintLayout);

                int margin = (int) getResources().getDimension(R.dimen.general_margin_10);
                begin.setMarginTop(R.id.card_ball, margin);
                begin.setMarginBottom(R.id.card_ball, margin);
                begin.setMarginStart(R.id.card_ball, margin);
                begin.setMarginEnd(R.id.card_ball, margin);

                begin.clear(R.id.card_gun);
                begin.End_toEndOf(R.id.card_gun, R.id.constraintLayout);
                begin.Start_toStartOf(R.id.card_gun, R.id.constraintLayout);
                begin.Top_toBottomOf(R.id.card_gun, R.id.card_ball);
                begin.setHeight(R.id.card_gun, 0);
                begin.setMarginTop(R.id.card_gun, (int)getResources().getDimension(R.dimen.general_margin_15));
                begin.commit();
            } else if(this.gunballMode == hivideo_GunballMode_Gun) {
                binding.llLandTool.setVisibility(View.GONE);
                mLandToolView.setVisibility(View.GONE);

                begin.clear(R.id.card_gun);
                begin.Start_toStartOf(R.id.card_gun, R.id.constraintLayout);
                begin.Top_toTopOf(R.id.card_gun, R.id.constraintLayout);
                begin.End_toEndOf(R.id.card_gun, R.id.constraintLayout);
                begin.Bottom_toBottomOf(R.id.card_gun,  R.id.constraintLayout);

                int margin = (int) getResources().getDimension(R.dimen.general_margin_10);
                begin.setMarginTop(R.id.card_gun, margin);
                begin.setMarginBottom(R.id.card_gun, margin);
                begin.setMarginStart(R.id.card_gun, margin);
                begin.setMarginEnd(R.id.card_gun, margin);

                begin.clear(R.id.card_ball);
                begin.End_toEndOf(R.id.card_ball, R.id.constraintLayout);
                begin.Start_toStartOf(R.id.card_ball, R.id.constraintLayout);
                begin.Top_toBottomOf(R.id.card_ball, R.id.card_gun);
                begin.setHeight(R.id.card_ball, 0);
                begin.setMarginTop(R.id.card_ball, (int)getResources().getDimension(R.dimen.general_margin_15));
                begin.commit();
            }
        } else {
            // Portrait always resets to mode 0, so a full-screen or swapped landscape layout is
            // lost when rotating back.
            this.gunballMode = hivideo_GunballMode_Ball_Gun;
            begin.clear(R.id.card_ball);
            begin.Start_toStartOf(R.id.card_ball, R.id.constraintLayout);
            begin.Top_toTopOf(R.id.card_ball, R.id.constraintLayout);
            begin.End_toEndOf(R.id.card_ball, R.id.constraintLayout);
            // "h,16:9" makes each card's height follow its width at 16:9; the cards are stacked
            // ball over gun, each with general_margin_8 on top.
            String ratio = "h,16:9";
            begin.setDimensionRatio(R.id.card_ball, ratio);
            begin.setMarginTop(R.id.card_ball, (int)getResources().getDimension(R.dimen.general_margin_8));

            begin.clear(R.id.card_gun);
            begin.End_toEndOf(R.id.card_gun, R.id.constraintLayout);
            begin.Start_toStartOf(R.id.card_gun, R.id.constraintLayout);
            begin.Top_toBottomOf(R.id.card_gun, R.id.card_ball);
            begin.setDimensionRatio(R.id.card_gun, ratio);
            begin.setMarginTop(R.id.card_gun, (int)getResources().getDimension(R.dimen.general_margin_8));
            begin.commit();
        }
    }

    void snapShotPreviews() {
        // Only the ball channel's frame becomes the camera preview; a null bitmap, when nothing
        // has been decoded yet, skips the save.
        Bitmap bmp = binding.displayLayoutBall.getBitmap();
        if (bmp != null) {
            LuFileManager.saveBitmap(bmp, this.mCamModel.previewPath, 60);
        }
    }

    private void addToolView() {
        // Type 0 builds the portrait variant of the toolbar, and its id lets it be found in the
        // layout.
        mToolView = new hivideo_TwoChannelToolView(this.m_context, 0);
        mToolView.setId(R.id.two_channel_tool);
        mToolView.setInterface(this);
        // The subscription control is preselected from the stored model state, so the toolbar
        // opens matching the device.
        if(this.mCamModel.isSubscribed) {
            mToolView.selectController("g_subscribIdentifier");
        }
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        mToolView.setLayoutParams(lp);
        binding.llTool.addView(mToolView);
    }

    private void addLandToolView() {
        // LiteOS V2 devices get tool type 4 and others type 1; the value chooses which set of land
        // controls the view builds.
        int toolType = 0;
        if(this.mCamModel.isLiteosV2Device()) {
            toolType = 4;
        } else {
            toolType = 1;
        }
        mLandToolView = new hivideo_TwoChannelToolView(this.m_context, toolType);
        mLandToolView.setId(R.id.two_channel_land_tool);

        // The land toolbar can be created long after the screen opened, so it copies quality,
        // light, recording, listen, AEC and subscription state from the current fields.
        mLandToolView.setVideoQuality(this.mCamModel.videoQualityForChannel(m_context, 0));

        mLandToolView.setInterface(this);
        if (binding.btnLed.isSelected()) {
            mLandToolView.selectController("g_lightIdentifier");
        }
        if (this.isRecording) {
            mLandToolView.selectController("g_recIdentifier");
        }
        if (this.isListen) {
            this.mLandToolView.selectController("g_listenIdentifier");
        }
        mLandToolView.setAECMode(this.supportAEC);
        if(this.isAECSpeak) {
            this.mLandToolView.selectController("g_speakAECIdentifier");
        } else {
            this.mLandToolView.deSelectController("g_speakAECIdentifier");
        }
        if(this.mCamModel.isSubscribed) {
            mLandToolView.selectController("g_subscribIdentifier");
        }
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        mLandToolView.setLayoutParams(lp);
        binding.llLandTool.addView(mLandToolView);
    }

    public void setVideoQuality(int quality) {
        // Only values 5, 1 and 6 have labels (SD, MD, HD resources); any other value leaves the
        // current text unchanged.
        if(quality == 5) {
            binding.tvResolution.setText(R.string.liveview_quality_sd);
        } else if(quality == 1) {
            binding.tvResolution.setText(R.string.liveview_quality_md);
        } else if(quality == 6) {
            binding.tvResolution.setText(R.string.liveview_quality_hd);
        }
    }

    private void doViewAppear(){
        // On the first appearance an online device starts video at once; an offline one shows a
        // loading dialog and waits for LuGlobalIntentReceiver. Later appearances go straight to
        // appearStartVideo.
        if(this.mIsFirstAppear && this.mCamModel != null) {
            boolean isCurrentOnline = this.mCamModel.isOnline();
            if (isCurrentOnline) {
                this.appearStartVideo();
            } else {
                this.mDialog.showLoad(this.m_context, null, 0, -1, this.getString(R.string.global_connecting));
                this.bWaitOnline = true;
                this.connectCount = 1;
                // Only LiteOS V2 devices are connected explicitly here; other devices are left to
                // connect without this call.
                if (this.mCamModel.isLiteosV2Device()) {
                    LuDataCenter.getInstance().connectDevice(this.mCamModel.devId);
                }
            }
        } else {
            this.appearStartVideo();
        }
    }

    private void loadDeviceParam() {
        // Capability-gated config queries; the PowerConfig, _4GCardInfo and DeviceIntercomMode
        // replies are handled in didReceiveNotificationForName.
        if(this.mCamModel.is4GDevice()) {
            DevicesManage.getInstance().cmd902(this.mCamModel.devId, "GET /Network/Interfaces/3/4GCardInfo", "");
        }
        if(this.mCamModel.supportPower()) {
            DevicesManage.getInstance().cmd902(this.mCamModel.devId, "GET /System/PowerConfig", "");
        }
        if(this.mCamModel.supportAEC()) {
            DevicesManage.getInstance().cmd902(this.mCamModel.devId, "GET /System/DeviceIntercomMode", "");
        }
    }

    private void appearStartVideo() {
        // Device parameters are requested on every appearance, even when video is already running.
        this.loadDeviceParam();
        // needAutoStartVideo makes this run once per arming, so repeated resumes do not open the
        // streams twice.
        if(this.needAutoStartVideo) {
            this.needAutoStartVideo = false;
            LuDataCenter.getInstance().setInterface(this);
            // Starting video runs on a plain background thread, which is why the UI updates
            // triggered from startVideo are posted with runOnUiThread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    startVideo(true);
                }
            }).start();
        }
    }

    private void startVideo(boolean yesOrno) {
        // Stopping also ends listening and duplex talk first, so no audio path outlives the video
        // streams.
        if(yesOrno) {
            this.doStartVideo(true);
        } else {
            if(this.isListen) {
                this.startListen(false);
            }
            if (this.isAECSpeak) {
                this.startAECSpeak(false);
            }
            this.doStartVideo(false);
        }
    }

    private void doStartVideo(boolean yesOrno){
        if(yesOrno) {
            // Video opens only when the state center reports state 3; in any other state this does
            // nothing, and the receiver retries via appearStartVideo once the device is online.
            int deviceState = LuDeviceStateCenter.getInstance().stateForDevID(this.mCamModel.devId);
            if(deviceState == 3) {
                final int channelId = 0;
                int videoQuality = mCamModel.videoQualityForChannel(m_context, channelId);
                LuLog.d(this.TAG, "open video: " + this.mCamModel.devId + " with channel " + channelId + " and quality " + videoQuality);

                binding.displayLayoutBall.resumeVideo();
                binding.displayLayoutBall.playVideo();
                binding.displayLayoutBall.setConnectSate(2);

                binding.displayLayoutGun.resumeVideo();
                binding.displayLayoutGun.playVideo();
                binding.displayLayoutGun.setConnectSate(2);

                // Both streams use channel 0's stored quality; for example, with quality 6 stored,
                // channels "0" and "1" are both opened with "6".
                DevicesManage.getInstance().openVideoStream(mCamModel.devId, "" + 0, "" + videoQuality,null );
                DevicesManage.getInstance().openVideoStream(mCamModel.devId, "" + 1, "" + videoQuality,null );
            }
        } else {
            LuLog.d(this.TAG, "close video:" + this.mCamModel.devId + " with channel 0");

            // Closes both channels, then stops and clears each display and refreshes its binding
            // info so the view shows its idle state.
            DevicesManage.getInstance().closeVideoStream(this.mCamModel.devId, "" + 0);

            DevicesManage.getInstance().closeVideoStream(this.mCamModel.devId, "" + 1);

            binding.displayLayoutBall.stopVideo();
            binding.displayLayoutBall.setConnectSate(2);
            binding.displayLayoutBall.clearVideo();
            binding.displayLayoutBall.doUpdateBindingInfo();

            binding.displayLayoutGun.stopVideo();
            binding.displayLayoutGun.setConnectSate(2);
            binding.displayLayoutGun.clearVideo();
            binding.displayLayoutGun.doUpdateBindingInfo();
        }
    }

    private void startListen(boolean yesOrno) {
        // Repeated calls with the same value return early, so toolbar state and the audio calls
        // stay in step.
        if(this.isListen == yesOrno) {
            return;
        }
        this.isListen = yesOrno;
        this.doStartListen(yesOrno);
        // Toolbar updates are posted to the UI thread because doBackAction and startVideo(false)
        // can reach this method from other threads.
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(LuTwoChannelLiveviewActivity.this.isListen) {
                    mToolView.selectController("g_listenIdentifier");
                    if (mLandToolView != null) {
                        mLandToolView.selectController("g_listenIdentifier");
                    }
                } else {
                    mToolView.deSelectController("g_listenIdentifier");
                    if (mLandToolView != null) {
                        mLandToolView.deSelectController("g_listenIdentifier");
                    }
                }
            }
        });
    }

    private void doStartListen(boolean yesOrno) {
        if(yesOrno) {
            // During duplex talk, doStartAECSpeak has already closed audio stream 0, so listening
            // is switched with remoteSpeakNotPlay: false when turning on, true when turning off.
            if (this.isAECSpeak) {
                DevicesManage.getInstance().remoteSpeakNotPlay(false);
            } else {
                // Outside duplex talk, listening needs both the channel 0 audio stream and the
                // decoder; turning off closes both.
                DevicesManage.getInstance().openAudioStream(this.mCamModel.devId, "" + 0);
                this.simpleStartListen(this.mCamModel.devId, true);
            }
        } else {
            if (this.isAECSpeak) {
                DevicesManage.getInstance().remoteSpeakNotPlay(true);
            } else {
                DevicesManage.getInstance().closeAudioStream(this.mCamModel.devId, "" + 0);
                this.simpleStartListen(this.mCamModel.devId, false);
            }
        }

    }

    private void simpleStartListen(String devid, boolean yesOrno) {
        if(yesOrno) {
            LuLog.d(TAG, "openAudioDecode simpleStartListen true");
            DevicesManage.getInstance().openAudioDecode(devid);
        } else {
            LuLog.d(TAG, "openAudioDecode simpleStartListen false");
            DevicesManage.getInstance().closeAudioDecode(devid);
        }
    }

    void startAECSpeak(boolean needStart) {
        // A repeat request with the current state is ignored.
        if (this.isAECSpeak == needStart) {
            return;
        }
        if(needStart) {
            // Without microphone permission the request is routed to the permission flow and no
            // state changes, so the user has to tap again after granting. ignoreOnStopEvent keeps
            // the pause caused by the prompt from tearing down video.
            if(LuUtils.lacksPermission(m_context, Manifest.permission.RECORD_AUDIO)) {
                this.ignoreOnStopEvent = true;
                LuTwoChannelLiveviewActivityPermissionsDispatcher.permissionSucceedWithPermissionCheck(this);
                return;
            }
        }
        // The flag is set before doStartAECSpeak runs, which matters when talk stops:
        // doStartListen then takes the non-AEC branch and reopens normal listening.
        this.isAECSpeak = needStart;
        this.doStartAECSpeak(this.isAECSpeak);

        if (this.isAECSpeak) {
            this.mToolView.selectController("g_speakAECIdentifier");
            if (mLandToolView != null) {
                this.mLandToolView.selectController("g_speakAECIdentifier");
            }
        } else {
            this.mToolView.deSelectController("g_speakAECIdentifier");
            if (mLandToolView != null) {
                this.mLandToolView.deSelectController("g_speakAECIdentifier");
            }
        }
    }

    void doStartAECSpeak(boolean needStart) {
        if (needStart) {
            // Starting duplex talk closes the plain audio stream on channel 0, starts talk on
            // channel 0, opens the remote speak stream, then plays or mutes the device audio
            // according to isListen.
            DevicesManage.getInstance().closeAudioStream(this.mCamModel.devId, "" + 0);

            DevicesManage.getInstance().startTalkByChannel(this.mCamModel.devId, 0);
            DevicesManage.getInstance().speak(this.mCamModel.devId, "start");

            DevicesManage.getInstance().openRemoteSpeakStream(this.mCamModel.devId, 1, true);

            DevicesManage.getInstance().remoteSpeakNotPlay(!isListen);
        } else {
           // Stopping passes isListen to closeRemoteSpeakStream and, if listening was on, reopens
           // the normal listen path.
           DevicesManage.getInstance().stopTalkByChannel(this.mCamModel.devId, 0);
           DevicesManage.getInstance().speak(this.mCamModel.devId, "stop");

           DevicesManage.getInstance().closeRemoteSpeakStream(this.mCamModel.devId, isListen);

            if (isListen) {
                this.doStartListen(true);
            }
        }
    }

     private void showPTZView(boolean needShow) {
        // Hiding delegates to willHidePopupView, which also turns PTZ off on the ball display.
        if(!needShow) {
            this.willHidePopupView();
            return;
        }
         // The popup takes the space from the portrait toolbar's top down, but never less than
         // general_margin_300; for example a 1200 px layout with the toolbar at 900 gives 300 px,
         // raised to the dimension if that is larger.
         int maxHeight = binding.constraintLayout.getHeight() - binding.llTool.getTop();
         maxHeight = Math.max(maxHeight, (int) getResources().getDimension(R.dimen.general_margin_300));

         // The popup is constrained to the bottom and both sides of cl_root, a different layout
         // from the one that holds the cards.
         constraintUtil = new ConstraintUtil((ConstraintLayout) findViewById(R.id.cl_root));
         ConstraintUtil.ConstraintBegin begin = constraintUtil.begin();
         begin.clear(R.id.popup_layout);
         begin.Bottom_toBottomOf(R.id.popup_layout ,  R.id.cl_root);
         begin.Start_toStartOf(R.id.popup_layout ,  R.id.cl_root);
         begin.End_toEndOf(R.id.popup_layout ,  R.id.cl_root);
         begin.setHeight(R.id.popup_layout, maxHeight);
         begin.commit();

        // The popup is bound to the ball display, so PTZ and zoom always act on channel 0.
        if(this.mPopupView == null) {
            this.mPopupView = new LuLiveBottomPopupView(this.m_context, binding.displayLayoutBall.bindingInfo);
            binding.popupLayout.addView(this.mPopupView);
            this.mPopupView.setInterface(this);
        } else {
            this.mPopupView.setBindingInfo(binding.displayLayoutBall.bindingInfo);
        }
        binding.popupLayout.setVisibility(View.VISIBLE);
        binding.displayLayoutBall.setEnablePTZ(true);
    }

    @Override
    public void handleMessage(Message msg)
    {
        // Messages arriving after teardown are dropped, since the views may no longer be live.
        if(isDestroyed) return;
        switch (msg.what)
        {
            case g_save_video_failed_msg:
            {
                binding.displayLayoutBall.setRecordState(false);
                binding.displayLayoutGun.setRecordState(false);

                mToolView.deSelectController("g_recIdentifier");
                if (mLandToolView != null) {
                    mLandToolView.deSelectController("g_recIdentifier");
                }
                showMessage(m_context, getString(R.string.hw_device_record_video_fail));
            }
            break;

            case g_save_video_succeed_msg:
            {
                binding.displayLayoutBall.setRecordState(false);
                binding.displayLayoutGun.setRecordState(false);

                mToolView.deSelectController("g_recIdentifier");
                if (mLandToolView != null) {
                    mLandToolView.deSelectController("g_recIdentifier");
                }
                showMessage(m_context, getString(R.string.hw_device_record_video_finish));
            }
            break;
            default:
            {
                break;
            }
        }
    }

    private void startRecord(boolean needStart) {
        // Both displays show the recording state at once, and one dual-record call writes both
        // channels.
        if (needStart) {
            this.isRecording = true;
            binding.displayLayoutBall.setRecordState(true);
            binding.displayLayoutGun.setRecordState(true);

            String rootfilePath = LuFileManager.VIDEO_FILE_PATH;
            Date now = new Date(System.currentTimeMillis());
            // Both files share one second-resolution timestamp; with device id D and alias A the
            // gun file is "D*MOV_<stamp>_CH01_A.prv" in VIDEO_FILE_PATH.
            String fileName = DateUtil.parseDateToStr(now, "yyyyMMdd_HHmmss");
            String recordFileName = String.format(Locale.ENGLISH, "%s*MOV_%s_CH%02d_%s.prv", mCamModel.devId, fileName, 0, mCamModel.camAlias);
            String recordFileName1 = String.format(Locale.ENGLISH, "%s*MOV_%s_CH%02d_%s.prv", mCamModel.devId, fileName, 1, mCamModel.camAlias);
            String filePath = LuFileManager.appendingPathComponent(rootfilePath, recordFileName);
            String filePath1 = LuFileManager.appendingPathComponent(rootfilePath, recordFileName1);
            // The callbacks only clear isRecording, and a successful file is stored in the local
            // database with type 1. The toolbar is reset through the handler message posted when
            // recording stops.
            DevicesManage.getInstance().startDualRecord(mCamModel.devId, filePath, filePath1, true, new OnMp4ConvertOver() {
                @Override
                public void onFail() {
                    LuLog.d(TAG, "record onFail");
                    isRecording = false;
                }

                @Override
                public void onSuccess(String path) {
                    LuLog.d(TAG, "record onSuccess: " + path);

                    LuLocalFileModel vModel = new LuLocalFileModel(path, mCamModel.devId, 1, null);
                    LuLocalFileSQLiteOpenHelper.getInstance(m_context).insertModel(vModel);
                    isRecording = false;
                }

                @Override
                public void onProgress(int progress) {
                    LuLog.d(TAG, "record onProgress: " + progress);
                }
            });
            // A key frame is requested on both channels right after recording starts.
            DevicesManage.getInstance().cmd902(mCamModel.devId, "PUT /System/1/RemoteForceIFrame", "");
            DevicesManage.getInstance().cmd902(mCamModel.devId, "PUT /System/2/RemoteForceIFrame", "");

            mToolView.selectController("g_recIdentifier");
            if (mLandToolView != null) {
                mLandToolView.selectController("g_recIdentifier");
            }
        } else {

            // Stopping posts the "saved" message, which resets both displays and toolbars; after
            // teardown, isDestroyed suppresses it.
            DevicesManage.getInstance().stopDualRecord();
            if(!isDestroyed) {
                mUIHandler.sendEmptyMessage(g_save_video_succeed_msg);
            }
        }
    }

    public void resBtnAction(View v) {

        // Cycles 5 → 1 → 6 → 5; any other stored value also goes to 5. For example, stored 1
        // becomes 6.
        int quality = this.mCamModel.videoQualityForChannel(m_context, 0);
        int newQUality = 5;
        if(quality == 5) {
            newQUality = 1;
        } else if(quality == 1) {
            newQUality = 6;
        }
        if (mLandToolView != null) {
            mLandToolView.setVideoQuality(newQUality);
        }
        this.setVideoQuality(newQUality);
        // The new value is stored for channel 0 only, and that stored value is what doStartVideo
        // uses for both channels next time.
        this.mCamModel.setVideoQualityForChannel(m_context, newQUality, 0);

        DevicesManage.getInstance().setDeviceImageQuality(mCamModel.devId, 0, "" + newQUality);
        DevicesManage.getInstance().setDeviceImageQuality(mCamModel.devId, 1, "" + newQUality);
    }

    void pipeBtnAction() {
        // Swaps the order within the current kind of layout: 0 ↔ 1 and 2 ↔ 3.
        if (this.gunballMode == hivideo_GunballMode_Ball_Gun) {
            this.gunballMode = hivideo_GunballMode_Gun_Ball;
        } else if (this.gunballMode == hivideo_GunballMode_Gun_Ball) {
            this.gunballMode = hivideo_GunballMode_Ball_Gun;
        } else if (this.gunballMode == hivideo_GunballMode_Ball) {
            this.gunballMode = hivideo_GunballMode_Gun;
        } else if (this.gunballMode == hivideo_GunballMode_Gun) {
            this.gunballMode = hivideo_GunballMode_Ball;
        }
        this.relayoutDisplayview();
    }

    public void snapBtnAction() {
        // Each channel gets its own millisecond timestamp, so the two file names cannot collide
        // even if the same second repeats; saved images are stored with type 0.
        String rootfilePath = LuFileManager.IMAGE_FILE_PATH;
        Date now = new Date(System.currentTimeMillis());
        String fileName = DateUtil.parseDateToStr(now, "yyyyMMdd_HHmmss.SSS");
        String snapshotFileName = String.format(Locale.ENGLISH, "%s*MOV_%s_CH%02d_%s.jpg", mCamModel.devId, fileName, 0, mCamModel.camAlias);
        String filePath = LuFileManager.appendingPathComponent(rootfilePath, snapshotFileName);

        Bitmap bmp = binding.displayLayoutBall.getBitmap();
        if (bmp != null)
        {
            LuFileManager.saveBitmap(bmp, filePath);
            LuLocalFileModel vModel = new LuLocalFileModel(filePath, mCamModel.devId, 0, null);
            LuLocalFileSQLiteOpenHelper.getInstance(m_context).insertModel(vModel);
        }

        String rootfilePath1 = LuFileManager.IMAGE_FILE_PATH;
        Date now1 = new Date(System.currentTimeMillis());
        // Channel 1 is saved the same way with its own path.
        String fileName1 = DateUtil.parseDateToStr(now1, "yyyyMMdd_HHmmss.SSS");
        String snapshotFileName1 = String.format(Locale.ENGLISH, "%s*MOV_%s_CH%02d_%s.jpg", mCamModel.devId, fileName1, 1, mCamModel.camAlias);
        String filePath1 = LuFileManager.appendingPathComponent(rootfilePath1, snapshotFileName1);

        Bitmap bmp1 = binding.displayLayoutGun.getBitmap();
        if (bmp1 != null)
        {
            LuFileManager.saveBitmap(bmp1, filePath1);
            LuLocalFileModel vModel1 = new LuLocalFileModel(filePath1, mCamModel.devId, 0, null);
            LuLocalFileSQLiteOpenHelper.getInstance(m_context).insertModel(vModel1);
            this.showMessage(m_context, this.getString(R.string.liveview_snapshot_ok));
        } else {
            this.showMessage(m_context, this.getString(R.string.hw_device_record_cut_out_screen_fail));
        }
    }

     void settingBtnAction() {
        // Video is stopped and needAutoStartVideo re-armed before leaving, so onResume reopens the
        // streams; ignoreOnStopEvent keeps the pause that follows from running doBackAction.
        this.needAutoStartVideo = true;
        this.startVideo(false);
        this.ignoreOnStopEvent = true;
        Bundle bundle = new Bundle();
        bundle.putString("devid", mCamModel.devId);
        bundle.putBoolean("isOffline", !(this.mCamModel.isOnline()));
        bundle.putBoolean("isFromLiveview", true);
        // The settings screen reports back through the static interface field, which is set here
        // to this activity.
        LuRootSettingActivity.mInterface = this;
        LuUtils.gotoActivity(this, LuRootSettingActivity.class, bundle);
    }

     void playbackBtnAction() {
        // Same leave-and-return sequence as settingBtnAction, but it opens the two-channel
        // playback screen.
        this.needAutoStartVideo = true;
        this.startVideo(false);
        this.ignoreOnStopEvent = true;
        Bundle bundle = new Bundle();
        bundle.putString("devid", this.mCamModel.devId);
        bundle.putBoolean("isFromLiveview",true);
        LuUtils.gotoActivity(this, LuTwoChannelPlaybackActivity.class, bundle);
    }

    private void subscribBtnAction(boolean needSubscrib) {
        // Subscribing needs state 3. The P2PV2 query's answer arrives as the "P2PList"
        // notification and continues in isSupportPush.
        if(needSubscrib) {
            int deviceState = LuDeviceStateCenter.getInstance().stateForDevID(this.mCamModel.devId);
            if (deviceState == 3) {
                this.isManuleSubscrib = true;
                this.mDialog.showLoad(m_context, null, 0, -1 , null);
                DevicesManage.getInstance().cmd902(this.mCamModel.devId, "GET /Network/P2PV2", "");
            } else {
                String error = LuDeviceStateCenter.getInstance().errorForDevid(this.mCamModel.devId);
                this.showMessage(m_context, error);
                // In state 2 a reconnect is also requested; any other state only shows the state
                // center's error text.
                if(deviceState == 2) {
                    LuDataCenter.getInstance().reconnectDevice(this.mCamModel.devId);
                }
            }
        } else {
            this.mDialog.showLoad(m_context, null, 0, -1 , null);
            // Unsubscribing runs off the main thread; its result comes back as UnSubscribResultOK
            // or UnSubscribResultFail and closes the loading dialog in didSubscrib.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    LuDataCenter.getInstance().unsubscribForDID(mCamModel.devId);
                }
            }).start();
        }
    }

    public void ledBtnAction(View v) {
        // The land toolbar and btnLed are both updated here, so light state stays consistent
        // between orientations.
        isLightOn = !isLightOn;
        if (mLandToolView != null) {
            if (isLightOn) {
                mLandToolView.selectController("g_lightIdentifier");
            } else {
                mLandToolView.deSelectController("g_lightIdentifier");
            }
        }
        binding.btnLed.setSelected(isLightOn);
        // The request is a header line and a blank line followed by an XML body; for example
        // turning on sends Enable true with Duration 10.
        String xml = "PUT /System/NightLedInfo\r\n\r\n";
        String ledStr = String.format("<NightLedInfo><Enable>%s</Enable><Duration>10</Duration></NightLedInfo>", isLightOn ? "true" : "false");
        xml = xml + ledStr;
        DevicesManage.getInstance().cmd902(mCamModel.devId, xml, "");
    }

    public void backBtnAction(View v) {
        // Forcing portrait triggers onConfigurationChanged, which restores the portrait layout.
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    class LuGlobalIntentReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts for other devices, and any broadcast while not waiting, are ignored.
            String action = intent.getAction();
            switch (action) {
                case "LuDeviceStateUpdateIntentAction": {
                    String devid = intent.getStringExtra("devid");
                    LuCameraModel tmpCamModel = LuDataCenter.getInstance().camModelForDevID(devid);
                    if (tmpCamModel != null && devid.equals(mCamModel.devId)) {
                        if (bWaitOnline) {
                            int deviceState = LuDeviceStateCenter.getInstance().stateForDevID(devid);
                            // State 2 means retrying: LiteOS V2 devices get one extra connect,
                            // because the count starts at 1 and becomes 2, then 3. At 3 the
                            // failure dialog offers only leaving the screen. Other devices are
                            // asked to reconnect on every such broadcast.
                            if (deviceState == 2) {
                                if(mCamModel.isLiteosV2Device()) {
                                    connectCount ++;
                                    if(connectCount <= 2) {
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
                            }
                            else if(deviceState == 4 && mCamModel.isLiteosV2Device()) {
                                // State 4 on a LiteOS V2 device asks for a new password;
                                // onLuDialogCommit restarts waiting with the entered value.
                                mDialog.close();
                                showPwdErrorAlert();
                            }
                            else {
                                // In any other state, video starts only once the model reports
                                // online; the dialog close is guarded because the dialog may
                                // already be gone.
                                if (mCamModel != null && mCamModel.isOnline()) {
                                    bWaitOnline = false;
                                    try {
                                        mDialog.close();
                                    } catch (Exception e) {
                                    }
                                    appearStartVideo();
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void didSelectedControl(String identify, boolean isSelected) {
        // isSelected is the control's current state, so most handlers receive its inverse: a
        // selected listen control means stop listening.
        switch (identify) {
            case "g_qualityIdentifier":
            {
                this.resBtnAction(null);
            }
            break;
            case "g_playbackIdentifier":
            {
                this.playbackBtnAction();
            }
            break;
            case "g_listenIdentifier":
            {
                this.startListen(!isSelected);
            }
            break;
            case "g_ptzIdentifier":
            {
                this.showPTZView(!isSelected);
            }
            break;
            case "g_recIdentifier":
            {
                this.startRecord(!isSelected);
            }
            break;
            case "g_pipeIdentifier":
            {
                this.pipeBtnAction();
            }
            break;
            case "g_settingIdentifier":
            {
                this.settingBtnAction();
            }
            break;
            case "g_snapIdentifier":
            {
                this.snapBtnAction();
            }
            break;
            case "g_subscribIdentifier":
            {
                this.subscribBtnAction(!isSelected);
            }
            break;
            case "g_speakAECIdentifier":
            {
                this.startAECSpeak(!isSelected);
            }
            break;
            case "g_lightIdentifier":
            {
                this.ledBtnAction(null);
            }
            break;
            default:
            {
                break;
            }
        }
    }

    // press to talk; on AEC devices releasing the button toggles duplex talk instead
    @Override
    public void longPressIdntifier(String identify, boolean isPressed) {
        // Press-to-talk first skips devices in duplex mode, then requests microphone permission if
        // needed, then does nothing when the device is in state 4.
        if (isPressed) {
            if (this.mCamModel.supportAEC() && this.mCamModel.audioStreamModel.speakType() == 0) {
                return;
            }
            if (LuUtils.lacksPermission(m_context, Manifest.permission.RECORD_AUDIO)) {
                this.ignoreOnStopEvent = true;
                LuTwoChannelLiveviewActivityPermissionsDispatcher.permissionSucceedWithPermissionCheck(this);
                return;
            }
            if (LuDeviceStateCenter.getInstance().stateForDevID(this.mCamModel.devId) == 4) {
                return;
            }
            // Local decoding is paused while talking and resumed on release; the audio stream
            // itself stays open.
            if (this.isListen) {
                this.simpleStartListen(this.mCamModel.devId, false);
            }
            // Talk starts on channel 0 with the remote speak stream opened without duplex, and the
            // speaking animation is shown.
            DevicesManage.getInstance().startTalkByChannel(this.mCamModel.devId, 0);
            DevicesManage.getInstance().openRemoteSpeakStream(this.mCamModel.devId, 0, false);
            DevicesManage.getInstance().speak(this.mCamModel.devId, "start");
            binding.speakImgview.setVisibility(View.VISIBLE);
            this.speakAnimation.start();
        } else {
            if (this.mCamModel.supportAEC() && this.mCamModel.audioStreamModel.speakType() == 0) {
                this.startAECSpeak(!this.isAECSpeak);
                return;
            }
            // Release reverses the press steps in the opposite order and hides the animation.
            DevicesManage.getInstance().speak(this.mCamModel.devId, "stop");
            DevicesManage.getInstance().stopTalkByChannel(this.mCamModel.devId, 0);
            DevicesManage.getInstance().closeRemoteSpeakStream(this.mCamModel.devId, false);
            binding.speakImgview.setVisibility(View.GONE);
            this.speakAnimation.stop();
            if (this.isListen) {
                this.simpleStartListen(this.mCamModel.devId, true);
            }
        }
    }

    //************PTZ相关

    public class LuPTZCmdThread extends Thread {
        /**
         * Direction codes stored for the thread; setDirect changes the direction under the
         * object's lock while the thread runs.
         */
        static final int LuLiteosPTZCmd_left = 6;
        static final int LuLiteosPTZCmd_right = 2;
        private int direct;
        boolean isRunning;

        LuPTZCmdThread(int direct) {
            this.direct = direct;
            isRunning = true;
            // The constructor sends once immediately, so a command goes out before start() is
            // called.
            this.doSendPTZCmd();
        }

        public void setDirect(int direct) {
            synchronized (this) {
                this.direct = direct;
            }
        }

        @Override
        public void run() {
            // Repeats every 500 ms while isRunning, checking the flag again after sleeping so a
            // thread stopped during the wait makes no further doSendPTZCmd call.
            while (isRunning) {
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                if (isRunning) {
                    doSendPTZCmd();
                }
            }
        }

        void doSendPTZCmd() {
        }
    }

    @Override
    public void willEnterEditMode(boolean edit) {
        // Entering edit mode forces landscape following the sensor, which runs the landscape
        // branch of checkScreenOrigination.
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
    }

    @Override
    public void addChannelForDisplayView(LuDisplayView display, int groupId) {

    }

    @Override
    public void singleTapOnDisplayView(LuDisplayView dis) {

    }

    @Override
    public void updatePlaybackTimestamp(long timestamp) {

    }

    @Override
    public void willShowNextDisplayGroup(boolean next) {

    }

    @Override
    public void doubleTapOnDisplayView(LuDisplayView dis) {
        // Double tap works only in landscape. For example, in mode 1 a tap on the gun display
        // saves 1 and switches to mode 3, and a second double tap restores mode 1.
        if(!this.isLandscape) {
            return;
        }
        if (this.gunballMode == hivideo_GunballMode_Ball || this.gunballMode == hivideo_GunballMode_Gun) {
            this.gunballMode = this.lastGunballMode;
        } else {
            this.lastGunballMode = this.gunballMode;
            if (dis == binding.displayLayoutBall) {
                this.gunballMode = hivideo_GunballMode_Ball;
            } else if (dis == binding.displayLayoutGun) {
                this.gunballMode = hivideo_GunballMode_Gun;
            }
        }
        this.relayoutDisplayview();
    }

    @Override
    public void digitZoomValueChanged(float scale) {
        // Forwarded only when the PTZ popup exists, since it is created on demand.
        if(this.mPopupView != null) {
            this.mPopupView.setDigitZoomValue(scale);
        }
    }

    @Override
    public void willHidePopupView() {
        // Disabling PTZ on the ball display together with hiding the popup keeps touches from
        // driving the camera when the panel is gone.
        binding.displayLayoutBall.setEnablePTZ(false);
        binding.popupLayout.setVisibility(View.GONE);
    }

    @Override
    public float willDigitZoomin() {
        // Zoom requests from the popup act on the ball display and return its new scale.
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

    @Override
    public void willSavePresetFile(String filepath) {
        // Preset thumbnails come from the ball display's current frame; nothing is written when no
        // frame is available.
        Bitmap bmp = binding.displayLayoutBall.getBitmap();
        if (bmp != null) {
            LuFileManager.saveBitmap(bmp, filepath, 30);
        }
    }

    @Override
    public void willStartPTZ(boolean isstart, int direction) {
        // Only direction codes 1, 2, 8 and 4 map to commands; any other value sends nothing.
        String ptzCmd = null;
        if(direction == 1) {
            ptzCmd = "left";
        } else if(direction == 2) {
            ptzCmd = "right";
        } else if(direction == 8) {
            ptzCmd = "up";
        } else if(direction == 4) {
            ptzCmd = "down";
        }
        if(ptzCmd != null) {
            LuLog.d(TAG, (isstart ? "start" : "stop") + " ptz direct " + ptzCmd);
            // Always moves channel 0 at the speed from the model's PTZ settings, with "start" or
            // "stop" taken from isstart.
            DevicesManage.getInstance().ptzNormal(this.mCamModel.devId, "" + 0, ptzCmd, "" + this.mCamModel.ptzModel.speed(), "" + 0, isstart ? "start" : "stop");
        }
    }

    @Override
    public void willCalibrationAction(LuDisplayBindingInfo displayBindingInfo) {
        // Calibration is sent only after the user confirms; cancelling does nothing.
        LuUtils.showConfirmDialog(m_context, this.getString(R.string.global_tip), this.getString(R.string.device_setting_human_follow_calibrate_confirm), new LuUtils.LuConfirmDialogInterface() {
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

    @Override
    public void didReceiveNotificationForName(String command, String devid, JSONObject jsonObject) {
        // Notifications for other devices are ignored, and UI work is posted with runOnUiThread
        // because these calls arrive from elsewhere.
        if (!devid.equals(this.mCamModel.devId)) {
            return;
        }
        // Battery or 4G card info refreshes the ball display's battery indicator.
        if(command.equals("PowerConfig") || command.equals("_4GCardInfo")) {
            this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    binding.displayLayoutBall.updateBatteryInfo();
                }
            });
        }
        else if (command.equals("DeviceIntercomMode")) {
            this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Duplex talk is offered only when the device supports AEC and its speak type
                    // is 0; both toolbars switch mode together.
                    supportAEC = mCamModel.supportAEC() && mCamModel.audioStreamModel.speakType() == 0;
                    mToolView.setAECMode(supportAEC);
                    if (mLandToolView != null) {
                        mLandToolView.setAECMode(supportAEC);
                    }
                }
            });
        }
        else  if (command.equals("P2PList")) {
            // The P2PV2 reply continues the subscription flow using the model's supportPush flag.
            LuCameraModel camModel = LuDataCenter.getInstance().camModelForDevID(devid);
            this.isSupportPush(camModel.supportPush, devid);
        }
        else if(command.equals("Motion")){
            // The Motion config reply is the last step before subscribing for non-LiteOS V2
            // devices.
            this.didReceiveAlarmInfoWithDID(devid);
        }
        else if (command.equals("Device")) {
            // A device info update triggers a fresh round of parameter queries.
            this.loadDeviceParam();
        }
        else if (command.equals("SubscribResultOK")) {
            // Subscribe and unsubscribe results are routed to didSubscrib on the UI thread, with
            // request true for subscribe and success set from the result name.
            this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    didSubscrib(true, true, devid);
                }
            });
        }
        else if (command.equals("UnSubscribResultOK") || command.equals("UnSubscribResultFail")) {
            this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    didSubscrib(false, command.equals("UnSubscribResultOK"), devid);
                }
            });
        }
        else if (command.equals("SubscribResultFail")) {
            this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    didSubscrib(true, false, devid);
                }
            });
        }
    }

    public void isSupportPush(boolean needSubscrib, String devid) {
        // The push-capable path runs only after a user tap, because P2PList replies can also
        // arrive without one.
        if (needSubscrib) {
            if(!this.isManuleSubscrib) {
                return;
            }
            // LiteOS V2 devices subscribe at once; others first query detection configs, and the
            // "Motion" reply then calls didReceiveAlarmInfoWithDID.
            if(this.mCamModel.isLiteosV2Device()) {
                this.didReceiveAlarmInfoWithDID(devid);
            } else {
                LuCameraModel camModel = LuDataCenter.getInstance().camModelForDevID(devid);
                if (camModel.supportPeopleDetect()) {
                    DevicesManage.getInstance().cmd902(devid, "GET /Pictures/1/PeopleDetect", "");
                }
                if (camModel.supportFaceTemperatureDetect()) {
                    DevicesManage.getInstance().cmd902(devid, "GET /FaceTemperatureDetect/1/FaceTemperatureDetectConfig", "");
                    DevicesManage.getInstance().cmd902(devid, "GET /FaceTemperatureDetect/1/FaceTemperatureAbnormalAlarmConfig", "");
                }
                if (camModel.supportFaceReco()) {
                    DevicesManage.getInstance().cmd902(devid, "GET /FaceReco/1/RecoRuleList", "");
                }
                DevicesManage.getInstance().cmd902(devid, "GET /Pictures/1/Motion", "");
            }
        }
        else {
            // The dialog is closed before posting the message, and the not-supported text names
            // the camera by alias and id.
            mDialog.close();
            this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    LuCameraModel camModel = LuDataCenter.getInstance().camModelForDevID(devid);
                    String message = String.format(Locale.ENGLISH, "%s(%s) %s", camModel.camAlias, camModel.devId, getString(R.string.device_subscrib_not_support));
                    LuUtils.showOnlyOKDialog(m_context, getString(R.string.global_tip), message, null);
                }
            });
        }
    }

    public void didSubscrib(boolean request, boolean success, String devid) {
        // request true handles subscribe results and false handles unsubscribe results; each
        // closes the loading dialog.
        LuCameraModel camModel = LuDataCenter.getInstance().camModelForDevID(devid);
        if (request) {
            mDialog.close();
            if (success) {
                camModel.setSubscribed(m_context, true);
                mToolView.selectController("g_subscribIdentifier");
                if (mLandToolView != null) {
                    mLandToolView.selectController("g_subscribIdentifier");
                }
                if(this.mCamModel.isLiteosV2Device()) {
                    LuUtils.showOnlyOKDialog(m_context, getString(R.string.global_tip), getString(R.string.device_subscrib_ok_arming), null);
                } else {
                    // For non-LiteOS V2 devices the success text depends on whether motion or
                    // people-detect push is enabled; with neither, the "subscribed but not armed"
                    // text is shown.
                    int needMotion = 0;
                    if (camModel.alarmModel.enable() && camModel.alarmModel.enablePush()) {
                        needMotion = 1;
                    }
                    int needFacedect = 0;
                    if (camModel.supportPeopleDetect() && camModel.peopleDetectModel.enable() && camModel.peopleDetectModel.enablePush()) {
                        needFacedect = 1;
                    }
                    if (needMotion == 0 && needFacedect == 0) {
                        LuUtils.showOnlyOKDialog(m_context, getString(R.string.global_tip), getString(R.string.device_subscrib_ok_noarming), null);
                    } else {
                        LuUtils.showOnlyOKDialog(m_context, getString(R.string.global_tip), getString(R.string.device_subscrib_ok_arming), null);
                    }
                }
            } else {
                LuUtils.showOnlyOKDialog(m_context, getString(R.string.global_tip), getString(R.string.device_subscrib_sub_failed), null);
            }
        }
        else {
            mDialog.close();
            // A successful unsubscribe clears the stored flag and both toolbar controls; a failure
            // leaves them as they were.
            if (success) {
                camModel.setSubscribed(m_context, false);
                mToolView.deSelectController("g_subscribIdentifier");
                if (mLandToolView != null) {
                    mLandToolView.deSelectController("g_subscribIdentifier");
                }
                LuUtils.showOnlyOKDialog(m_context, getString(R.string.global_tip), getString(R.string.device_subscrib_unsub_ok), null);
            } else {
                LuUtils.showOnlyOKDialog(m_context, getString(R.string.global_tip), getString(R.string.device_subscrib_unsub_failed), null);
            }
        }
    }

    void didReceiveAlarmInfoWithDID(String devid) {
        // Subscribing runs on a background thread with the model's push key; only failure is
        // reported from here, while success arrives later as a notification.
        LuCameraModel camModel = LuDataCenter.getInstance().camModelForDevID(devid);
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean isSubscribSucc = LuDataCenter.getInstance().subscribForDID(devid, camModel.pushSubkey);
                if(!isSubscribSucc) {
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

    @Override
    public void didRemoveCamera(LuCameraModel model) {
        // Removal marks the screen torn down and drops the interface before finishing, so
        // handleMessage and doBackAction do nothing afterwards.
        this.isDestroyed = true;
        LuDataCenter.getInstance().setInterface(null);
        this.finish();
    }

    void showPwdErrorAlert() {
        // A single text field is offered, prefilled empty, titled with the camera alias.
        List<LuDialog.IptInFo> listIpts = new ArrayList<LuDialog.IptInFo>();
        listIpts.add(new LuDialog.IptInFo(LuInputView.Type.LuInputViewType_text, getString(R.string.device_add_input_pwd_placehold), ""));
        this.mDialog.showIpt(this.m_context, this, LuDialogType_invalidPassword, mCamModel.camAlias, false, listIpts);
    }

    @Override
    public void onLuDialogCommit(int dialogType) {
        if (dialogType == LuDialogType_invalidPassword) {
            // The first input value is trimmed before use; for example " 1234 " becomes "1234".
            final String pwd = mDialog.getIptStrs().get(0).trim();
            if (LuDataCenter.getInstance().isLogined()) {
                // When logged in, the camera info update runs in the background behind a loading
                // dialog; otherwise it runs directly on this thread. Either way waiting restarts
                // with connectCount 1.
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
                    protected void onPostExecute(Void unused) {
                        super.onPostExecute(unused);
                        mDialog.close();
                        bWaitOnline = true;
                        connectCount = 1;
                        if(mCamModel.isLiteosV2Device()) {
                            LuDataCenter.getInstance().connectDevice(mCamModel.devId);
                        }
                    }
                }.execute();
            } else {
                LuDataCenter.getInstance().updateCameraInfo(null, pwd, null, null, this.mCamModel.devId);
                mDialog.close();
                bWaitOnline = true;
                connectCount = 1;
                if(mCamModel.isLiteosV2Device()) {
                    LuDataCenter.getInstance().connectDevice(mCamModel.devId);
                }
            }
        }
    }

    @Override
    public void onLuDialogCancel(int dialogType) {
        if(dialogType == LuDialogType_invalidPassword) {
            // Declining to enter a password leaves the screen.
            this.mDialog.close();
            this.willReturnBack();
        }
    }

    //************** 录音权限相关
    @NeedsPermission(Manifest.permission.RECORD_AUDIO)
    public void permissionSucceed() {
        // Only logs; the feature that asked for permission must be started again by the user.
        LuLog.d(TAG, "permissionSucceed");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result to the generated dispatcher, which calls the methods annotated
        // below.
        LuTwoChannelLiveviewActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @OnShowRationale(Manifest.permission.RECORD_AUDIO)
    public void permissionShowRationable(final PermissionRequest request) {
        LuLog.d(TAG, "permissionShowRationable");
        // The rationale step is skipped by proceeding straight to the system request.
        request.proceed();
    }

    @OnPermissionDenied(Manifest.permission.RECORD_AUDIO)
    public void permissionDenied() {
        LuLog.d(TAG, "permissionDenied");
        // A denial offers to open the app's settings page with request code 3000; cancel does
        // nothing.
        LuUtils.showConfirmDialog(m_context, getString(R.string.global_tip), getString(R.string.need_record_audio_permission), getString(R.string.global_cancel), getString(R.string.global_goto), new LuUtils.LuConfirmDialogInterface() {
            @Override
            public void didClickedOK() {
                SettingPageUtils.GoToSetting(LuTwoChannelLiveviewActivity.this, 3000);
            }

            @Override
            public void didClickedCancel() {

            }
        });
    }

    @OnNeverAskAgain(Manifest.permission.RECORD_AUDIO)
    public void permissionAskAgain() {
        LuLog.d(TAG, "permissionAskAgain");
        // Same dialog as permissionDenied, shown when the system will no longer ask.
        LuUtils.showConfirmDialog(m_context, getString(R.string.global_tip), getString(R.string.need_record_audio_permission), getString(R.string.global_cancel), getString(R.string.global_goto), new LuUtils.LuConfirmDialogInterface() {
            @Override
            public void didClickedOK() {
                SettingPageUtils.GoToSetting(LuTwoChannelLiveviewActivity.this, 3000);
            }

            @Override
            public void didClickedCancel() {

            }
        });
    }
}
