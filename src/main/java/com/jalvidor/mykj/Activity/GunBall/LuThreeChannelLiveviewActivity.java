/*
 * Shows live video from one device's three channels (ball on channel 0, gun on 1, gun2 on 2) in
 * three display views, and routes taps from the bottom bar, the landscape tool view and the PTZ
 * controls to actions such as recording, snapshots, listening, talk, quality, LED and
 * subscription. onResume starts the streams on a worker thread when the model is online; otherwise
 * a loading dialog waits until the registered broadcast receiver reports a usable device state.
 * Device replies arrive through didReceiveNotificationForName and are filtered by devId. Leaving
 * through onPause tears everything down once via doBackAction, unless ignoreOnStopEvent was set
 * first. relayoutDisplayview rebuilds the card layout from isLandscape and gunballMode.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import com.jalvidor.mykj.databinding.ActivityThreeChannelLiveviewBinding;
import com.smarx.notchlib.NotchScreenManager;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

import permissions.dispatcher.PermissionRequest;

/**
 * Registers itself as the callback for the data center, the display views, the bottom bar, the
 * popup and landscape tool views, the PTZ view and the settings screen, so most behaviour starts
 * in one of those callbacks rather than in lifecycle methods. Several callbacks required by these
 * interfaces have empty bodies here.
 */
public class LuThreeChannelLiveviewActivity extends LuBasicActivity implements
        LuDataCenter.LuDataCenterInterface,
        hivideo_TwoChannelToolView.hivideo_TwoChannelToolViewCallback,
        LuRootSettingActivity.LuRootSettingActivityInterface,
        LuLiveBottomPopupView.LuLiveBottomPopupViewCallback, LuDisplayView.LuDisplayViewCallback,
        LuLandToolView.LuLandToolViewCallback, LuPTZControlView.LuPTZControlViewCallback, LuLiveBottomView.LuLiveBottomViewCallback {

    /**
     * Tag passed to showIpt for the password re-entry dialog and checked in onLuDialogCommit and
     * onLuDialogCancel. It has the same value, 110, as g_save_video_failed_msg, but the two are
     * compared in separate places: dialog tags here, handler message codes in handleMessage.
     */
    private static final int LuDialogType_invalidPassword = 110;

    /**
     * Values for gunballMode. In modes 0 to 2 the name lists the cards in this order: the large
     * card at the start edge, then the small card above the horizontal guideline, then the one
     * below it. For example, mode 2 puts gun2 large, gun on top and ball underneath. This order
     * only applies in landscape.
     */
    public static final int hivideo_GunballMode_Ball_Gun_Gun2 = 0;
    public static final int hivideo_GunballMode_Gun_Ball_Gun2 = 1;
    public static final int hivideo_GunballMode_Gun2_Gun_Ball = 2;
    /**
     * Single-card modes 3 to 5, reached only by double-tapping a display in landscape. The named
     * card fills the layout and the other two are anchored beneath it with zero height.
     */
    public static final int hivideo_GunballMode_Ball = 3;
    public static final int hivideo_GunballMode_Gun = 4;
    public static final int hivideo_GunballMode_Gun2 = 5;

    /**
     * Created lazily by addLandToolView on the first switch to landscape and kept afterwards. It
     * is null until then, so code that can run in portrait checks it before calling
     * selectController or deSelectController.
     */
    LuLandToolView mLandRightView = null;
    LuPTZControlView mLandPTZView = null;
    /**
     * Portrait PTZ popup. It is built on the first showPTZView(true) and reused afterwards, with
     * its binding info refreshed each time it is shown.
     */
    LuLiveBottomPopupView mPopupView = null;
    AnimationDrawable speakAnimation = null;
    public LuCameraModel mCamModel = null;
    /**
     * Only a local toggle that starts as false. ledBtnAction flips it and sends the matching
     * Enable value, so the first press always sends true whatever the LED was actually doing.
     */
    boolean isLightOn = false;
    private LuGlobalIntentReceiver mGlobalReceiver = null;
    /**
     * Set while the screen is waiting for the device to come online after a connect or password
     * retry. The broadcast receiver ignores state updates unless this is true, and clears it once
     * the model reports online.
     */
    boolean bWaitOnline = false;
    /**
     * One-shot latch: appearStartVideo starts streams only while this is true and clears it
     * straight away. settingBtnAction and playbackBtnAction set it back to true before leaving, so
     * streams reopen when the screen resumes.
     */
    boolean needAutoStartVideo = true;
    /**
     * Once set, by doBackAction or didRemoveCamera, it makes doBackAction and handleMessage return
     * at once and stops startRecord(false) from posting its message.
     */
    boolean isDestroyed;
    private boolean isLandscape = false;
    boolean isRecording = false;
    boolean isListen = false;
    /**
     * Consumed by the next onPause. It is set just before opening settings, playback or a
     * permission request so that the pause caused by that screen does not run willReturnBack and
     * tear down the live view.
     */
    private boolean ignoreOnStopEvent = false;
    private boolean supportAEC = false;
    /**
     * Connect attempt counter for LiteOS V2 devices. It is reset to 1 whenever waiting starts, and
     * the receiver increments it on each disconnected state; retries stop once it passes 2.
     */
    int connectCount = 0;
    /**
     * Set only by subscribBtnAction. isSupportPush proceeds with subscription work only when it is
     * true, so a P2PList reply caused by anything else is ignored.
     */
    boolean isManuleSubscrib = false;
    boolean isAECSpeak = false;

    /**
     * Current layout mode, one of the hivideo_GunballMode_ constants. Portrait relayout always
     * forces it back to 0.
     */
    int gunballMode = hivideo_GunballMode_Ball_Gun_Gun2;
    /**
     * Remembers the three-card mode that was active before a double-tap enlarged one card, so the
     * next double-tap can restore it.
     */
    int lastGunballMode = 0;

    private ActivityThreeChannelLiveviewBinding binding;
    ConstraintUtil constraintUtil;

    /**
     * binding is assigned only here, so every binding access in this class relies on this having
     * run first.
     */
    @Override
    protected ViewBinding getViewBinding() {
        binding = ActivityThreeChannelLiveviewBinding.inflate(getLayoutInflater());
        return (binding);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_three_channel_liveview;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The order matters: the model must be looked up before the action bar title and
        // setupSubviews use it, and the views must exist before the receiver is registered and can
        // deliver updates.
        super.onCreate(savedInstanceState);
        // Global static switches: notifications are disabled and adding channels from connect
        // views is turned off while this screen is created.
        LuBasicApplication.g_enableNotification = false;
        Intent intent = getIntent();
        String devId = intent.getStringExtra("devid");
        // The result is used without a null check throughout the class, so the "devid" extra must
        // name a device the data center already knows.
        mCamModel = LuDataCenter.getInstance().camModelForDevID(devId);

        // The title shows the camera alias only when the current OEM flag equals the constant
        // compared here; otherwise the title is empty.
        if (LuUtils.g_current_oem == LuUtils.g_oem_jalvidor) {
            applayCustomActionBar(mCamModel.camAlias);
        } else {
            applayCustomActionBar("");
        }
        ((LuActionBar) mActionBar).setNormalRightBtnSrc(R.mipmap.two_ch_fullscreen);
        NotchScreenManager.getInstance().setDisplayInNotch(this);
        translucentStatusBar(true);
        ((LuActionBar) mActionBar).setTitleColor(ContextCompat.getColor(m_context, R.color.colorWhite));

        LuConnectView.g_bEnableAddChannel = false;

        setupSubviews();

        // Listens only for "LuDeviceStateUpdateIntentAction". On API 26 and above the exported
        // flag variant of registerReceiver is used.
        mGlobalReceiver = new LuGlobalIntentReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("LuDeviceStateUpdateIntentAction");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            m_context.registerReceiver(mGlobalReceiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            m_context.registerReceiver(mGlobalReceiver, filter);
        }
        // Creation in landscape applies the landscape chrome and layout at once. Creation in
        // portrait relies on the layout inflated from the resource.
        Configuration configuration = getResources().getConfiguration();
        if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            checkScreenOrigination(true);
        }
    }

    @Override
    protected void onResume() {
        // doViewAppear reads mIsFirstAppear before it is cleared here, so the online check and
        // connecting dialog run only on the first appearance. Later resumes go straight to
        // appearStartVideo.
        super.onResume();
        doViewAppear();
        if (mIsFirstAppear) {
            mIsFirstAppear = false;
        }
    }

    @Override
    protected void onPause() {
        // Every pause ends the live view through willReturnBack unless the flag was armed for a
        // deliberate hand-off to another screen. In that case only the flag is reset, and the next
        // pause tears down as usual.
        super.onPause();
        LuLog.e(TAG, "onpause.....");
        if (ignoreOnStopEvent) {
            ignoreOnStopEvent = false;
        } else {
            willReturnBack();
        }
    }

    @Override
    protected void onDestroy() {
        // doBackAction normally unregisters the receiver and nulls the field first, so this branch
        // runs only when teardown did not happen. Any exception from a second unregister is
        // swallowed.
        if (mGlobalReceiver != null) {
            try {
                m_context.unregisterReceiver(mGlobalReceiver);
                mGlobalReceiver = null;
            } catch (Exception e) {
            }
        }
        super.onDestroy();
    }

    @Override
    public void willReturnBack() {
        // Teardown runs before the base class handles the return.
        doBackAction();
        super.willReturnBack();
    }

    /**
     * Runs its body at most once, because isDestroyed is set on entry. Its order matters. The
     * data-center interface is cleared first so no more notifications arrive. Recording is stopped
     * while isDestroyed is already true, so no save message is posted. The preview frame is
     * captured before startVideo(false) clears the views.
     */
    void doBackAction() {
        if (isDestroyed) {
            return;
        }
        isDestroyed = true;
        // Without this, device notifications could keep reaching this activity after it has
        // started closing.
        LuDataCenter.getInstance().setInterface(null);
        try {
            m_context.unregisterReceiver(mGlobalReceiver);
        } catch (Exception e) {
        }
        mGlobalReceiver = null;
        if (isRecording) {
            startRecord(false);
        }
        // Must precede startVideo(false), which calls clearVideo on the views; after that there
        // would be no frame left to save.
        snapShotPreviews();
        startVideo(false);
        // Only LiteOS V2 devices are explicitly disconnected on exit, matching the explicit
        // connectDevice calls made for them elsewhere.
        if (mCamModel.isLiteosV2Device()) {
            LuDataCenter.getInstance().disConnectDevice(mCamModel.devId);
        }
    }

    @Override
    public void setupSubviews() {
        // The speak indicator's drawable is cast to AnimationDrawable, so the layout must give it
        // an animation-list. longPressIdntifier later starts and stops it.
        speakAnimation = (AnimationDrawable) binding.speakImgview.getDrawable();
        if (mCamModel.isLiteosV2Device()) {
            binding.btnLed.setVisibility(View.GONE);
        }
        // Binds each display to the same camera with channel index 0, 1 or 2. These match the
        // channel strings "0", "1" and "2" used when opening and closing streams and the CH index
        // in file names.
        binding.displayLayoutBall.setBindingInfo(new LuDisplayBindingInfo(mCamModel, 0));
        binding.displayLayoutGun.setBindingInfo(new LuDisplayBindingInfo(mCamModel, 1));
        binding.displayLayoutGun2.setBindingInfo(new LuDisplayBindingInfo(mCamModel, 2));

        // Only channel 0's stored quality is read. resBtnAction applies the same value to all
        // three channels, so one label stands for all of them.
        int quality = mCamModel.videoQualityForChannel(m_context, 0);
        setVideoQuality(quality);

        binding.displayLayoutBall.setInterface(this);

        binding.displayLayoutGun.setInterface(this);

        binding.displayLayoutGun2.setInterface(this);

        binding.bottomLayout.updateControllers(mCamModel, true);
        binding.bottomLayout.setInterface(this);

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

        binding.btnPtz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // btnPtz's selected state acts as the toggle. showPTZView(true) selects it, and
                // willHidePopupView deselects it.
                showPTZView(!binding.btnPtz.isSelected());
            }
        });

        binding.segmentPlaybackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playbackBtnAction();
            }
        });

        // Marks the live-view segment as active; the playback segment only navigates away.
        binding.segmentLiveviewBtn.setSelected(true);
        binding.segmentPlaybackBtn.setSelected(false);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        // The local isLandscape shadows the field; checkScreenOrigination updates the field
        // itself.
        super.onConfigurationChanged(newConfig);
        boolean isLandscape = false;
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE)
            isLandscape = true;
        checkScreenOrigination(isLandscape);
    }

    /**
     * Switches window flags, chrome, card corners and tool visibility between portrait and
     * landscape, then hides any PTZ UI and relays out the cards. In portrait it calls
     * mLandRightView.setVisibility without a null check, so this path expects addLandToolView to
     * have run already through an earlier landscape switch.
     */
    public void checkScreenOrigination(boolean isLandscape) {
        if (!isLandscape) {
            LuLog.d(TAG, "default is landscape false");
            this.isLandscape = false;
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            hideActionBar(false);
            findViewById(R.id.ll_navigation).setVisibility(View.VISIBLE);
            this.findViewById(R.id.bottom_tool_layout).setVisibility(View.VISIBLE);
            binding.bottomLayout.setVisibility(View.VISIBLE);
            // Portrait shows square cards; landscape gives them rounded corners with the
            // general_margin_8 radius.
            binding.cardGun.setRadius(0);
            binding.cardBall.setRadius(0);
            binding.cardGun2.setRadius(0);
            mLandRightView.setVisibility(View.GONE);
            binding.btnPtz.setVisibility(View.GONE);
            binding.tvResolution.setVisibility(View.VISIBLE);
        } else {
            LuLog.d(TAG, "default is landscape true");
            this.isLandscape = true;
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            hideActionBar(true);
            findViewById(R.id.ll_navigation).setVisibility(View.GONE);
            findViewById(R.id.bottom_tool_layout).setVisibility(View.GONE);
            binding.bottomLayout.setVisibility(View.GONE);

            binding.cardGun.setRadius(getResources().getDimension(R.dimen.general_margin_8));
            binding.cardGun2.setRadius(getResources().getDimension(R.dimen.general_margin_8));
            binding.cardBall.setRadius(getResources().getDimension(R.dimen.general_margin_8));

            // The landscape tool and PTZ views are created once and then only shown or hidden on
            // later rotations.
            if (mLandRightView == null) {
                addLandToolView();
            }
            mLandRightView.setVisibility(View.VISIBLE);
            binding.btnPtz.setVisibility(View.VISIBLE);
        }
        // Both orientations close the popup and the landscape PTZ view, so a PTZ panel never
        // survives a rotation.
        willHidePopupView();
        // The LED button stays hidden on LiteOS V2 devices. On other devices it shows only in
        // portrait, because the landscape tool view takes over the controls.
        if (mCamModel.isLiteosV2Device()) {
            binding.btnLed.setVisibility(View.GONE);
        } else {
            binding.btnLed.setVisibility(isLandscape ? View.GONE : View.VISIBLE);
        }
        relayoutDisplayview();
    }
    
    /**
     * Builds the landscape tool column, 50dp wide with a 30dp end margin and vertically centred at
     * the end edge, and the 120dp square PTZ pad. Both are added to the root ConstraintLayout with
     * the root's layout direction, so they mirror in right-to-left locales.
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
        mLandRightView.setLayoutDirection(binding.constraintLayout.getLayoutDirection());
        mLandRightView.setLayoutParams(params);
        mLandRightView.setInterface(this);
        binding.constraintLayout.addView(mLandRightView);
        // The tool view may be created after listening, recording or AEC talk has already started
        // in portrait. These calls copy the current flags so its buttons match the bottom bar.
        if (isListen) mLandRightView.selectController("g_listenIdentifier");
        else mLandRightView.deSelectController("g_listenIdentifier");
        if (isRecording) mLandRightView.selectController("g_recIdentifier");
        else mLandRightView.deSelectController("g_recIdentifier");
        if (isAECSpeak) mLandRightView.selectController("g_speakAECIdentifier");
        else mLandRightView.deSelectController("g_speakAECIdentifier");
        mLandRightView.setPlaybackMode(false);

        // Given an id so it can be referenced. It stays hidden until showPTZView(true) in
        // landscape.
        mLandPTZView = new LuPTZControlView(m_context, true);
        mLandPTZView.setId(R.id.land_ptz_view);
        ConstraintLayout.LayoutParams ptzParams = new ConstraintLayout.LayoutParams((int) getResources().getDimension(R.dimen.general_margin_120), (int) getResources().getDimension(R.dimen.general_margin_120));
        // Anchored above btn_ptz at the start edge, with a 30dp start and bottom margin.
        ptzParams.bottomToTop = R.id.btn_ptz;
        ptzParams.startToStart = R.id.constraintLayout;
        ptzParams.setMargins((int) getResources().getDimension(R.dimen.general_margin_30), 0, 0, (int) getResources().getDimension(R.dimen.general_margin_30));
        mLandPTZView.setLayoutDirection(binding.constraintLayout.getLayoutDirection());
        mLandPTZView.setLayoutParams(ptzParams);
        mLandPTZView.setInterface(this);
        mLandPTZView.setVisibility(View.GONE);
        binding.constraintLayout.addView(mLandPTZView);
    }

    /**
     * A new ConstraintUtil is built from the root layout on each call. Every moved card is cleared
     * before it is re-anchored, so constraints left over from the previous mode cannot mix with
     * the new ones.
     */
    public void relayoutDisplayview() {
        constraintUtil = new ConstraintUtil(binding.constraintLayout);
        ConstraintUtil.ConstraintBegin constraintBegin = constraintUtil.begin();
        if (isLandscape) {
            // The small cards take half of margin10 on their guideline side, so the gap between
            // them adds up to one margin10. For example, a margin10 of 10 px gives 5 px + 5 px.
            int margin10 = (int) getResources().getDimension(R.dimen.general_margin_10);
            switch (gunballMode) {
                // The small cards are pinned to the end edge above and below guideline_horizontal
                // with a 16:10 ratio. The large card runs from the start edge to the small top
                // card's start edge and spans the full height.
                case hivideo_GunballMode_Ball_Gun_Gun2:
                    constraintBegin.clear(R.id.card_gun);
                    constraintBegin.End_toEndOf(R.id.card_gun, R.id.constraintLayout);
                    constraintBegin.Top_toTopOf(R.id.card_gun, R.id.constraintLayout);
                    constraintBegin.Bottom_toTopOf(R.id.card_gun, R.id.guideline_horizontal);
                    constraintBegin.setDimensionRatio(R.id.card_gun, "w,16:10");
                    constraintBegin.setMarginBottom(R.id.card_gun, margin10 / 2);
                    constraintBegin.setMarginEnd(R.id.card_gun, margin10);
                    constraintBegin.setMarginTop(R.id.card_gun, margin10);

                    constraintBegin.clear(R.id.card_gun2);
                    constraintBegin.End_toEndOf(R.id.card_gun2, R.id.constraintLayout);
                    constraintBegin.Bottom_toBottomOf(R.id.card_gun2, R.id.constraintLayout);
                    constraintBegin.Top_toBottomOf(R.id.card_gun2, R.id.guideline_horizontal);
                    constraintBegin.setDimensionRatio(R.id.card_gun2, "w,16:10");
                    constraintBegin.setMarginTop(R.id.card_gun2, margin10 / 2);
                    constraintBegin.setMarginEnd(R.id.card_gun2, margin10);
                    constraintBegin.setMarginBottom(R.id.card_gun2, margin10);

                    constraintBegin.clear(R.id.card_ball);
                    constraintBegin.Start_toStartOf(R.id.card_ball, R.id.constraintLayout);
                    constraintBegin.Top_toTopOf(R.id.card_ball, R.id.constraintLayout);
                    constraintBegin.End_toStartOf(R.id.card_ball, R.id.card_gun);
                    constraintBegin.Bottom_toBottomOf(R.id.card_ball, R.id.constraintLayout);
                    constraintBegin.setMarginTop(R.id.card_ball, margin10);
                    constraintBegin.setMarginBottom(R.id.card_ball, margin10);
                    constraintBegin.setMarginStart(R.id.card_ball, margin10);
                    constraintBegin.setMarginEnd(R.id.card_ball, margin10);
                    constraintBegin.commit();
                    break;
                case hivideo_GunballMode_Gun_Ball_Gun2:
                    constraintBegin.clear(R.id.card_ball);
                    constraintBegin.End_toEndOf(R.id.card_ball, R.id.constraintLayout);
                    constraintBegin.Top_toTopOf(R.id.card_ball, R.id.constraintLayout);
                    constraintBegin.Bottom_toTopOf(R.id.card_ball, R.id.guideline_horizontal);
                    constraintBegin.setDimensionRatio(R.id.card_ball, "w,16:10");
                    constraintBegin.setMarginBottom(R.id.card_ball, margin10 / 2);
                    constraintBegin.setMarginEnd(R.id.card_ball, margin10);
                    constraintBegin.setMarginTop(R.id.card_ball, margin10);

                    constraintBegin.clear(R.id.card_gun2);
                    constraintBegin.End_toEndOf(R.id.card_gun2, R.id.constraintLayout);
                    constraintBegin.Bottom_toBottomOf(R.id.card_gun2, R.id.constraintLayout);
                    constraintBegin.Top_toBottomOf(R.id.card_gun2, R.id.guideline_horizontal);
                    constraintBegin.setDimensionRatio(R.id.card_gun2, "w,16:10");
                    constraintBegin.setMarginTop(R.id.card_gun2, margin10 / 2);
                    constraintBegin.setMarginEnd(R.id.card_gun2, margin10);
                    constraintBegin.setMarginBottom(R.id.card_gun2, margin10);

                    constraintBegin.clear(R.id.card_gun);
                    constraintBegin.Start_toStartOf(R.id.card_gun, R.id.constraintLayout);
                    constraintBegin.Top_toTopOf(R.id.card_gun, R.id.constraintLayout);
                    constraintBegin.End_toStartOf(R.id.card_gun, R.id.card_ball);
                    constraintBegin.Bottom_toBottomOf(R.id.card_gun, R.id.constraintLayout);
                    constraintBegin.setMarginTop(R.id.card_gun, margin10);
                    constraintBegin.setMarginBottom(R.id.card_gun, margin10);
                    constraintBegin.setMarginStart(R.id.card_gun, margin10);
                    constraintBegin.setMarginEnd(R.id.card_gun, margin10);
                    constraintBegin.commit();
                    break;
                case hivideo_GunballMode_Gun2_Gun_Ball:
                    constraintBegin.clear(R.id.card_gun);
                    constraintBegin.End_toEndOf(R.id.card_gun, R.id.constraintLayout);
                    constraintBegin.Top_toTopOf(R.id.card_gun, R.id.constraintLayout);
                    constraintBegin.Bottom_toTopOf(R.id.card_gun, R.id.guideline_horizontal);
                    constraintBegin.setDimensionRatio(R.id.card_gun, "w,16:10");
                    constraintBegin.setMarginBottom(R.id.card_gun, margin10 / 2);
                    constraintBegin.setMarginEnd(R.id.card_gun, margin10);
                    constraintBegin.setMarginTop(R.id.card_gun, margin10);

                    constraintBegin.clear(R.id.card_ball);
                    constraintBegin.End_toEndOf(R.id.card_ball, R.id.constraintLayout);
                    constraintBegin.Bottom_toBottomOf(R.id.card_ball, R.id.constraintLayout);
                    constraintBegin.Top_toBottomOf(R.id.card_ball, R.id.guideline_horizontal);
                    constraintBegin.setDimensionRatio(R.id.card_ball, "w,16:10");
                    constraintBegin.setMarginTop(R.id.card_ball, margin10 / 2);
                    constraintBegin.setMarginEnd(R.id.card_ball, margin10);
                    constraintBegin.setMarginBottom(R.id.card_ball, margin10);

                    constraintBegin.clear(R.id.card_gun2);
                    constraintBegin.Start_toStartOf(R.id.card_gun2, R.id.constraintLayout);
                    constraintBegin.Top_toTopOf(R.id.card_gun2, R.id.constraintLayout);
                    constraintBegin.End_toStartOf(R.id.card_gun2, R.id.card_ball);
                    constraintBegin.Bottom_toBottomOf(R.id.card_gun2, R.id.constraintLayout);
                    constraintBegin.setMarginTop(R.id.card_gun2, margin10);
                    constraintBegin.setMarginBottom(R.id.card_gun2, margin10);
                    constraintBegin.setMarginStart(R.id.card_gun2, margin10);
                    constraintBegin.setMarginEnd(R.id.card_gun2, margin10);
                    constraintBegin.commit();
                    break;
                // One card is constrained to all four parent edges with margin10. The other two
                // are chained below it with zero height and a 15dp top margin.
                case hivideo_GunballMode_Ball:
                    constraintBegin.clear(R.id.card_ball);
                    constraintBegin.Start_toStartOf(R.id.card_ball, R.id.constraintLayout);
                    constraintBegin.Top_toTopOf(R.id.card_ball, R.id.constraintLayout);
                    constraintBegin.End_toEndOf(R.id.card_ball, R.id.constraintLayout);
                    constraintBegin.Bottom_toBottomOf(R.id.card_ball, R.id.constraintLayout);
                    constraintBegin.setMarginTop(R.id.card_ball, margin10);
                    constraintBegin.setMarginBottom(R.id.card_ball, margin10);
                    constraintBegin.setMarginStart(R.id.card_ball, margin10);
                    constraintBegin.setMarginEnd(R.id.card_ball, margin10);

                    constraintBegin.clear(R.id.card_gun);
                    constraintBegin.End_toEndOf(R.id.card_gun, R.id.constraintLayout);
                    constraintBegin.Start_toStartOf(R.id.card_gun, R.id.constraintLayout);
                    constraintBegin.Top_toBottomOf(R.id.card_gun, R.id.card_ball);
                    // A height of 0 leaves this card's height to its constraints; here it has only
                    // a top anchor below the enlarged card.
                    constraintBegin.setHeight(R.id.card_gun, 0);
                    constraintBegin.setMarginTop(R.id.card_gun, (int) getResources().getDimension(R.dimen.general_margin_15));

                    constraintBegin.clear(R.id.card_gun2);
                    constraintBegin.End_toEndOf(R.id.card_gun2, R.id.constraintLayout);
                    constraintBegin.Start_toStartOf(R.id.card_gun2, R.id.constraintLayout);
                    constraintBegin.Top_toBottomOf(R.id.card_gun2, R.id.card_gun);
                    constraintBegin.setHeight(R.id.card_gun2, 0);
                    constraintBegin.setMarginTop(R.id.card_gun2, (int) getResources().getDimension(R.dimen.general_margin_15));
                    constraintBegin.commit();
                    break;
                case hivideo_GunballMode_Gun:
                    constraintBegin.clear(R.id.card_gun);
                    constraintBegin.Start_toStartOf(R.id.card_gun, R.id.constraintLayout);
                    constraintBegin.Top_toTopOf(R.id.card_gun, R.id.constraintLayout);
                    constraintBegin.End_toEndOf(R.id.card_gun, R.id.constraintLayout);
                    constraintBegin.Bottom_toBottomOf(R.id.card_gun, R.id.constraintLayout);
                    constraintBegin.setMarginTop(R.id.card_gun, margin10);
                    constraintBegin.setMarginBottom(R.id.card_gun, margin10);
                    constraintBegin.setMarginStart(R.id.card_gun, margin10);
                    constraintBegin.setMarginEnd(R.id.card_gun, margin10);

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
                    constraintBegin.commit();
                    break;
                case hivideo_GunballMode_Gun2:
                    constraintBegin.clear(R.id.card_gun2);
                    constraintBegin.Start_toStartOf(R.id.card_gun2, R.id.constraintLayout);
                    constraintBegin.Top_toTopOf(R.id.card_gun2, R.id.constraintLayout);
                    constraintBegin.End_toEndOf(R.id.card_gun2, R.id.constraintLayout);
                    constraintBegin.Bottom_toBottomOf(R.id.card_gun2, R.id.constraintLayout);
                    constraintBegin.setMarginTop(R.id.card_gun2, margin10);
                    constraintBegin.setMarginBottom(R.id.card_gun2, margin10);
                    constraintBegin.setMarginStart(R.id.card_gun2, margin10);
                    constraintBegin.setMarginEnd(R.id.card_gun2, margin10);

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
                    constraintBegin.commit();
                    break;
            }
            // In landscape the resolution label moves to the bottom-start corner of the whole
            // layout, 25dp high with 25dp margins, instead of sitting on the ball card.
            constraintBegin.clear(R.id.tv_resolution);
            constraintBegin.Start_toStartOf(R.id.tv_resolution, R.id.constraintLayout);
            constraintBegin.Bottom_toBottomOf(R.id.tv_resolution, R.id.constraintLayout);
            constraintBegin.setWidth(R.id.tv_resolution, ViewGroup.LayoutParams.WRAP_CONTENT);
            constraintBegin.setHeight(R.id.tv_resolution, (int) getResources().getDimension(R.dimen.general_margin_25));
            constraintBegin.setMarginStart(R.id.tv_resolution, (int) getResources().getDimension(R.dimen.general_margin_25));
            constraintBegin.setMarginBottom(R.id.tv_resolution, (int) getResources().getDimension(R.dimen.general_margin_25));
            constraintBegin.commit();
        } else {
            // Portrait always uses the fixed arrangement: gun and gun2 side by side at 16:9, split
            // by guideline_vertical with a 1dp inner margin, and ball full width below them.
            // Resetting the mode here means returning to landscape starts from mode 0.
            gunballMode = hivideo_GunballMode_Ball_Gun_Gun2;
            constraintBegin.clear(R.id.card_gun);
            constraintBegin.Start_toStartOf(R.id.card_gun, R.id.constraintLayout);
            constraintBegin.Top_toTopOf(R.id.card_gun, R.id.constraintLayout);
            // Gun2 is aligned to gun's top rather than to the parent, so both small cards share
            // the same top edge and 8dp offset.
            constraintBegin.End_toStartOf(R.id.card_gun, R.id.guideline_vertical);
            constraintBegin.setDimensionRatio(R.id.card_gun, "h,16:9");
            constraintBegin.setMarginTop(R.id.card_gun, (int) getResources().getDimension(R.dimen.general_margin_8));
            constraintBegin.setMarginEnd(R.id.card_gun, (int) getResources().getDimension(R.dimen.general_margin_1));

            constraintBegin.clear(R.id.card_gun2);
            constraintBegin.End_toEndOf(R.id.card_gun2, R.id.constraintLayout);
            constraintBegin.Top_toTopOf(R.id.card_gun2, R.id.card_gun);
            constraintBegin.Start_toEndOf(R.id.card_gun2, R.id.guideline_vertical);
            constraintBegin.setDimensionRatio(R.id.card_gun2, "h,16:9");
            constraintBegin.setMarginStart(R.id.card_gun2, (int) getResources().getDimension(R.dimen.general_margin_1));

            constraintBegin.clear(R.id.card_ball);
            constraintBegin.Start_toStartOf(R.id.card_ball, R.id.constraintLayout);
            constraintBegin.Top_toBottomOf(R.id.card_ball, R.id.card_gun);
            constraintBegin.End_toEndOf(R.id.card_ball, R.id.constraintLayout);
            constraintBegin.setDimensionRatio(R.id.card_ball, "h,16:9");
            constraintBegin.setMarginTop(R.id.card_ball, (int) getResources().getDimension(R.dimen.general_margin_2));

            constraintBegin.clear(R.id.tv_resolution);
            constraintBegin.End_toEndOf(R.id.tv_resolution, R.id.card_ball);
            constraintBegin.Bottom_toBottomOf(R.id.tv_resolution, R.id.card_ball);
            constraintBegin.setWidth(R.id.tv_resolution, ViewGroup.LayoutParams.WRAP_CONTENT);
            constraintBegin.setHeight(R.id.tv_resolution, (int) getResources().getDimension(R.dimen.general_margin_25));
            constraintBegin.setMarginEnd(R.id.tv_resolution, (int) getResources().getDimension(R.dimen.general_margin_10));
            constraintBegin.setMarginBottom(R.id.tv_resolution, (int) getResources().getDimension(R.dimen.general_margin_10));
            constraintBegin.commit();
        }
    }

    /**
     * Saves only the ball channel's current frame to the model's previewPath. If the view has no
     * bitmap, nothing is written and any older preview stays in place.
     */
    void snapShotPreviews() {
        Bitmap bitmap = binding.displayLayoutBall.getBitmap();
        if (bitmap != null) {
            LuFileManager.saveBitmap(bitmap, mCamModel.previewPath, 60);
        }
    }

    /**
     * Maps the quality codes to labels: 5 shows the SD string, 1 the MD string and 6 the HD
     * string. Any other value leaves the label unchanged.
     */
    public void setVideoQuality(int quality) {
        if (quality == 5) {
            binding.tvResolution.setText(R.string.liveview_quality_sd);
        } else if (quality == 1) {
            binding.tvResolution.setText(R.string.liveview_quality_md);
        } else if (quality == 6) {
            binding.tvResolution.setText(R.string.liveview_quality_hd);
        }
    }

    /**
     * On the first appearance with an offline model, it shows an open-ended connecting dialog,
     * arms bWaitOnline and sets connectCount to 1. Only LiteOS V2 devices get an explicit connect;
     * others wait for a state broadcast. Later appearances skip the online check.
     */
    private void doViewAppear() {
        if (mIsFirstAppear && mCamModel != null) {
            if (mCamModel.isOnline()) {
                appearStartVideo();
            } else {
                mDialog.showLoad(m_context, null, 0, -1L, getString(R.string.global_connecting));
                bWaitOnline = true;
                connectCount = 1;
                if (mCamModel.isLiteosV2Device()) {
                    LuDataCenter.getInstance().connectDevice(mCamModel.devId);
                }
            }
        } else {
            appearStartVideo();
        }
    }

    /**
     * Requests only the parameters the model says it supports. The replies come back as the
     * _4GCardInfo, PowerConfig and DeviceIntercomMode notifications handled in
     * didReceiveNotificationForName.
     */
    private void loadDeviceParam() {
        if (mCamModel.is4GDevice()) {
            DevicesManage.getInstance().cmd902(mCamModel.devId, "GET /Network/Interfaces/3/4GCardInfo", "");
        }
        if (mCamModel.supportPower()) {
            DevicesManage.getInstance().cmd902(mCamModel.devId, "GET /System/PowerConfig", "");
        }
        if (mCamModel.supportAEC()) {
            DevicesManage.getInstance().cmd902(mCamModel.devId, "GET /System/DeviceIntercomMode", "");
        }
    }

    /**
     * Parameters are requested on every call, but streams start only once per arming of
     * needAutoStartVideo. The data-center interface is set here, so notifications begin only after
     * the first start.
     */
    private void appearStartVideo() {
        loadDeviceParam();
        if (needAutoStartVideo) {
            needAutoStartVideo = false;
            LuDataCenter.getInstance().setInterface(this);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    startVideo(true);
                }
            }).start();
        }
    }

    /**
     * Stopping first turns off listening and AEC talk so the audio and speak flags and buttons are
     * cleared before the streams close. Starting needs no audio step, because listening is always
     * off after a stop.
     */
    private void startVideo(boolean bAdd) {
        if (bAdd) {
            doStartVideo(true);
        } else {
            if (isListen) startListen(false);
            if (isAECSpeak) startAECSpeak(false);
            doStartVideo(false);
        }
    }

    /**
     * Streams open only when the device state is 3; any other state opens nothing. Because
     * appearStartVideo clears its latch before calling this, a later start needs the latch
     * re-armed or an online broadcast.
     */
    private void doStartVideo(boolean bAdd) {
        if (bAdd) {
            int cstate = LuDeviceStateCenter.getInstance().stateForDevID(mCamModel.devId);
            if (cstate == 3) {
                int quality = mCamModel.videoQualityForChannel(m_context, 0);
                LuLog.d(TAG, "open video: " + mCamModel.devId + " with channel 0 and quality " + quality);
                binding.displayLayoutBall.resumeVideo();
                binding.displayLayoutBall.playVideo();
                binding.displayLayoutBall.setConnectSate(2);
                binding.displayLayoutGun.resumeVideo();
                binding.displayLayoutGun.playVideo();
                binding.displayLayoutGun.setConnectSate(2);
                binding.displayLayoutGun2.resumeVideo();
                binding.displayLayoutGun2.playVideo();
                binding.displayLayoutGun2.setConnectSate(2);

                // All three channels use channel 0's quality, matching how resBtnAction sets the
                // same quality on each channel.
                DevicesManage.getInstance().openVideoStream(mCamModel.devId, "0", "" + quality, null);
                DevicesManage.getInstance().openVideoStream(mCamModel.devId, "1", "" + quality, null);
                DevicesManage.getInstance().openVideoStream(mCamModel.devId, "2", "" + quality, null);
            }
        } else {
            // The device streams close before the views stop and clear, so no frames arrive for
            // views that have already been cleared. Each view's binding info is then refreshed.
            LuLog.d(TAG, "close video:" + mCamModel.devId + " with channel 0");
            DevicesManage.getInstance().closeVideoStream(mCamModel.devId, "0");
            DevicesManage.getInstance().closeVideoStream(mCamModel.devId, "1");
            DevicesManage.getInstance().closeVideoStream(mCamModel.devId, "2");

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
        }
    }

    /**
     * Returns early when the requested state already holds, so repeated taps cannot open or close
     * the audio twice. Button selection is posted to the UI thread because this can run from
     * startVideo's worker thread.
     */
    private void startListen(boolean listen) {
        if (isListen == listen) {
            return;
        }
        isListen = listen;
        doStartListen(listen);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isListen) {
                    binding.bottomLayout.selectController("g_listenIdentifier");
                    if (mLandRightView != null) {
                        mLandRightView.selectController("g_listenIdentifier");
                    }
                } else {
                    binding.bottomLayout.deSelectController("g_listenIdentifier");
                    if (mLandRightView != null) {
                        mLandRightView.deSelectController("g_listenIdentifier");
                    }
                }
            }
        });
    }

    /**
     * While AEC talk is active, device audio comes through the remote speak stream, so listening
     * only toggles whether that stream plays. Otherwise the plain audio stream on channel 0 is
     * opened or closed along with the decoder.
     */
    private void doStartListen(boolean listen) {
        if (listen) {
            if (isAECSpeak) {
                DevicesManage.getInstance().remoteSpeakNotPlay(false);
            } else {
                DevicesManage.getInstance().openAudioStream(mCamModel.devId, "0");
                simpleStartListen(mCamModel.devId, listen);
            }
        } else {
            if (isAECSpeak) {
                DevicesManage.getInstance().remoteSpeakNotPlay(true);
            } else {
                DevicesManage.getInstance().closeAudioStream(mCamModel.devId, "0");
                simpleStartListen(mCamModel.devId, listen);
            }
        }
    }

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
     * Returns early if the state already matches. When audio permission is missing, it only starts
     * the permission request and returns without changing isAECSpeak, so the user must tap again
     * once permission is granted.
     */
    void startAECSpeak(boolean bStart) {
        if (isAECSpeak == bStart) return;
        if (bStart && LuUtils.lacksPermission(m_context, Manifest.permission.RECORD_AUDIO)) {
            ignoreOnStopEvent = true;
            LuThreeChannelLiveviewActivityPermissionsDispatcher.permissionSucceedWithPermissionCheck(this);
        } else {
            isAECSpeak = bStart;
            doStartAECSpeak(bStart);
            if (isAECSpeak) {
                binding.bottomLayout.selectController("g_speakAECIdentifier");
                if (mLandRightView != null) {
                    mLandRightView.selectController("g_speakAECIdentifier");
                }
            } else {
                binding.bottomLayout.deSelectController("g_speakAECIdentifier");
                if (mLandRightView != null) {
                    mLandRightView.deSelectController("g_speakAECIdentifier");
                }
            }
        }
    }

    /**
     * Starting closes the plain audio stream first, because the speak stream also carries device
     * audio. remoteSpeakNotPlay(!isListen) then mutes that audio unless listening was on.
     */
    void doStartAECSpeak(boolean start) {
        if (start) {
            DevicesManage.getInstance().closeAudioStream(mCamModel.devId, "0");
            DevicesManage.getInstance().startTalkByChannel(mCamModel.devId, 0);
            DevicesManage.getInstance().speak(mCamModel.devId, "start");
            DevicesManage.getInstance().openRemoteSpeakStream(mCamModel.devId, 1, true);
            DevicesManage.getInstance().remoteSpeakNotPlay(!isListen);
        } else {
            DevicesManage.getInstance().stopTalkByChannel(mCamModel.devId, 0);
            DevicesManage.getInstance().speak(mCamModel.devId, "stop");
            // Stopping passes isListen so the speak stream close knows whether audio was being
            // heard. If listening was on, the plain audio stream is reopened so it continues
            // without the speak stream.
            DevicesManage.getInstance().closeRemoteSpeakStream(mCamModel.devId, isListen);
            if (isListen) doStartListen(true);
        }
    }

    /**
     * Hiding goes through willHidePopupView, which clears every PTZ indicator at once. Showing
     * selects both the bottom-bar and landscape PTZ buttons, then chooses the landscape pad or the
     * portrait popup from isLandscape.
     */
    private void showPTZView(boolean bShow) {
        if (bShow == false) {
            willHidePopupView();
        } else {
            // Used to display PTZ
            binding.bottomLayout.selectController("g_ptzIdentifier");
            binding.btnPtz.setSelected(true);
            if (isLandscape) {
                mLandPTZView.setVisibility(View.VISIBLE);
            } else {
                if (mPopupView == null) {
                    mPopupView = new LuLiveBottomPopupView(m_context, binding.displayLayoutBall.bindingInfo);
                    binding.popupLayout.addView(mPopupView);
                    mPopupView.setInterface(this);
                } else {
                    mPopupView.setBindingInfo(binding.displayLayoutBall.bindingInfo);
                }
                binding.popupLayout.setVisibility(View.VISIBLE);
            }
            // Only the ball display takes PTZ gestures; the two gun displays are never enabled
            // here.
            binding.displayLayoutBall.setEnablePTZ(true);
        }
    }

    /**
     * Handler codes for mUIHandler. Only the succeed code is sent within this class, by
     * startRecord(false).
     */
    static final int g_save_video_failed_msg = 110;
    static final int g_save_video_succeed_msg = 111;

    /**
     * Runs on the UI handler. Both cases clear the recording overlay on all three displays and the
     * record buttons, and differ only in the message shown. Nothing happens after teardown.
     */
    @Override
    public void handleMessage(@androidx.annotation.NonNull Message msg) {
        if (isDestroyed)
            return;
        switch (msg.what) {
            case g_save_video_failed_msg:
                binding.displayLayoutBall.setRecordState(false);
                binding.displayLayoutGun.setRecordState(false);
                binding.displayLayoutGun2.setRecordState(false);
                binding.bottomLayout.deSelectController("g_recIdentifier");
                if (mLandRightView != null) {
                    mLandRightView.deSelectController("g_recIdentifier");
                }
                showMessage(m_context, getString(R.string.hw_device_record_video_fail));
                break;
            case g_save_video_succeed_msg:
                binding.displayLayoutBall.setRecordState(false);
                binding.displayLayoutGun.setRecordState(false);
                binding.displayLayoutGun2.setRecordState(false);
                binding.bottomLayout.deSelectController("g_recIdentifier");
                if (mLandRightView != null) {
                    mLandRightView.deSelectController("g_recIdentifier");
                }
                showMessage(m_context, getString(R.string.hw_device_record_video_finish));
                break;
        }
    }

    /**
     * Recording result callbacks. Both outcomes clear isRecording, but only onSuccess stores the
     * file. The button and overlay reset happens separately through the handler message sent by
     * startRecord(false).
     */
    OnMp4ConvertOver mp4ConvertOver = new OnMp4ConvertOver() {
        @Override
        public void onFail() {
            LuLog.d(TAG, "record onFail");
            isRecording = false;
        }

        @Override
        public void onSuccess(String filePath) {
            LuLog.d(TAG, "record onSuccess: " + filePath);
            // Recorded videos are stored with type argument 1, whereas snapshots in snapBtnAction
            // use 0.
            LuLocalFileModel item = new LuLocalFileModel(filePath, mCamModel.devId, 1, null);
            LuLocalFileSQLiteOpenHelper.getInstance(m_context).insertModel(item);
            isRecording = false;
        }

        @Override
        public void onProgress(int progress) {
            LuLog.d(TAG, "record onProgress: " + progress);
        }
    };

    /**
     * Starting builds one file name per channel of the model, starts a multi-channel record, then
     * asks each channel to force an I-frame so every file can begin on a key frame without waiting
     * for the next one. Stopping posts the success message only while the activity is alive.
     */
    private void startRecord(boolean start) {
        if (start) {
            isRecording = true;
            binding.displayLayoutBall.setRecordState(true);
            binding.displayLayoutGun.setRecordState(true);
            binding.displayLayoutGun2.setRecordState(true);
            String videoDirectory = LuFileManager.VIDEO_FILE_PATH;
            String dstr = DateUtil.parseDateToStr(new Date(System.currentTimeMillis()), "yyyyMMdd_HHmmss");
            // The array size comes from channelNum, so the number of files follows the model
            // rather than the three fixed displays.
            String filenames[] = new String[mCamModel.channelNum];
            int idx = 0;
            while (idx < mCamModel.channelNum) {
                // Each name holds the devId, a second-resolution timestamp, a two-digit channel
                // index and the alias. For example, channel index 1 gives "_CH01_". All channels
                // share one timestamp.
                String fname = String.format(Locale.ENGLISH, "%s*MOV_%s_CH%02d_%s.prv", mCamModel.devId, dstr, idx, mCamModel.camAlias);
                LuLog.d(TAG, idx + " filename = " + fname);
                filenames[idx] = LuFileManager.appendingPathComponent(videoDirectory, fname);
                idx++;
            }
            DevicesManage.getInstance().startMultiRecord(mCamModel.devId, "111", filenames, mp4ConvertOver);
            idx = 0;
            while (idx < mCamModel.channelNum) {
                // Channel paths start at 1, so index 0 sends "PUT /System/1/RemoteForceIFrame".
                String cmdString = "PUT /System/" + (idx + 1) + "/RemoteForceIFrame";
                DevicesManage.getInstance().cmd902(mCamModel.devId, cmdString, "");
                idx++;
            }
            binding.bottomLayout.selectController("g_recIdentifier");
            if (mLandRightView != null) {
                mLandRightView.selectController("g_recIdentifier");
            }
        } else {
            DevicesManage.getInstance().stopMultiRecord();
            if (!isDestroyed)
                mUIHandler.sendEmptyMessage(g_save_video_succeed_msg);
        }
    }

    /**
     * Quality cannot change during recording. The code cycles 5 → 1 → 6 → 5, and any other stored
     * value becomes 5. The new value is shown, saved for channel 0 and sent to channels 0, 1 and
     * 2.
     */
    public void resBtnAction(View view) {
        if (isRecording) {
            showMessage(m_context, getString(R.string.liveview_recording));
            return;
        }
        int quality = mCamModel.videoQualityForChannel(m_context, 0);
        if (quality == 5) {
            quality = 1;
        }
        else if (quality == 1) {
            quality = 6;
        }
        else {
            quality = 5;
        }
        setVideoQuality(quality);
        mCamModel.setVideoQualityForChannel(m_context, quality, 0);
        DevicesManage.getInstance().setDeviceImageQuality(mCamModel.devId, 0, "" + quality);
        DevicesManage.getInstance().setDeviceImageQuality(mCamModel.devId, 1, "" + quality);
        DevicesManage.getInstance().setDeviceImageQuality(mCamModel.devId, 2, "" + quality);
    }

    /**
     * Two chains run one after the other. The first cycles the three-card modes 0 → 1 → 2 → 0 and
     * leaves modes 3 to 5 alone. The second cycles the single modes 3 → 4 → 5 → 3, and its checks
     * cannot match a value the first chain just produced. For example, mode 2 becomes 0, and mode
     * 5 becomes 3.
     */
    void pipeBtnAction() {
        if (gunballMode == hivideo_GunballMode_Ball_Gun_Gun2) {
            gunballMode = hivideo_GunballMode_Gun_Ball_Gun2;
        } else if (gunballMode == hivideo_GunballMode_Gun_Ball_Gun2) {
            gunballMode = hivideo_GunballMode_Gun2_Gun_Ball;
        } else if (gunballMode == hivideo_GunballMode_Gun2_Gun_Ball) {
            gunballMode = hivideo_GunballMode_Ball_Gun_Gun2;
        }

        if (gunballMode == hivideo_GunballMode_Ball) {
            gunballMode = hivideo_GunballMode_Gun;
        } else if (gunballMode == hivideo_GunballMode_Gun) {
            gunballMode = hivideo_GunballMode_Gun2;
        } else if (gunballMode == hivideo_GunballMode_Gun2) {
            gunballMode = hivideo_GunballMode_Ball;
        }
        relayoutDisplayview();
    }

    /**
     * Saves a separate millisecond-timestamped JPEG for each display (CH00 ball, CH01 gun, CH02
     * gun2) and records each one that exists. The toast depends only on the gun2 capture, so the
     * result message does not reflect the first two.
     */
    public void snapBtnAction() {
        String pictureDirectory = LuFileManager.IMAGE_FILE_PATH;
        String dstr = DateUtil.parseDateToStr(new Date(System.currentTimeMillis()), "yyyyMMdd_HHmmss.SSS");
        String filename = String.format(Locale.ENGLISH, "%s*MOV_%s_CH%02d_%s.jpg",
                mCamModel.devId, dstr, 0, mCamModel.camAlias);
        filename = LuFileManager.appendingPathComponent(pictureDirectory, filename);
        Bitmap bitmap = binding.displayLayoutBall.getBitmap();
        if (bitmap != null) {
            LuFileManager.saveBitmap(bitmap, filename);
            LuLocalFileModel item = new LuLocalFileModel(filename, mCamModel.devId, 0, null);
            LuLocalFileSQLiteOpenHelper.getInstance(m_context).insertModel(item);
        }
        pictureDirectory = LuFileManager.IMAGE_FILE_PATH;
        dstr = DateUtil.parseDateToStr(new Date(System.currentTimeMillis()), "yyyyMMdd_HHmmss.SSS");
        filename = String.format(Locale.ENGLISH, "%s*MOV_%s_CH%02d_%s.jpg",
                mCamModel.devId, dstr, 1, mCamModel.camAlias);
        filename = LuFileManager.appendingPathComponent(pictureDirectory, filename);
        bitmap = binding.displayLayoutGun.getBitmap();
        if (bitmap != null) {
            LuFileManager.saveBitmap(bitmap, filename);
            LuLocalFileModel item = new LuLocalFileModel(filename, mCamModel.devId, 0, null);
            LuLocalFileSQLiteOpenHelper.getInstance(m_context).insertModel(item);
        }
        pictureDirectory = LuFileManager.IMAGE_FILE_PATH;
        dstr = DateUtil.parseDateToStr(new Date(System.currentTimeMillis()), "yyyyMMdd_HHmmss.SSS");
        filename = String.format(Locale.ENGLISH, "%s*MOV_%s_CH%02d_%s.jpg",
                mCamModel.devId, dstr, 2, mCamModel.camAlias);
        filename = LuFileManager.appendingPathComponent(pictureDirectory, filename);
        bitmap = binding.displayLayoutGun2.getBitmap();
        if (bitmap != null) {
            LuFileManager.saveBitmap(bitmap, filename);
            LuLocalFileModel item = new LuLocalFileModel(filename, mCamModel.devId, 0, null);
            LuLocalFileSQLiteOpenHelper.getInstance(m_context).insertModel(item);
            showMessage(m_context, getString(R.string.liveview_snapshot_ok));
        } else {
            showMessage(m_context, getString(R.string.hw_device_record_cut_out_screen_fail));
        }
    }

    /**
     * Streams are stopped and the latch re-armed before leaving, and ignoreOnStopEvent keeps the
     * coming onPause from tearing down the screen. The activity registers itself as the settings
     * screen's static interface before launching it.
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
        LuUtils.gotoActivity(LuThreeChannelLiveviewActivity.this, LuRootSettingActivity.class, bundle);
    }

    /**
     * Same hand-off as settings: streams close, auto-start is re-armed, and the next pause is
     * ignored so returning from playback restarts live video.
     */
    void playbackBtnAction() {
        needAutoStartVideo = true;
        startVideo(false);
        ignoreOnStopEvent = true;
        Bundle bundle = new Bundle();
        bundle.putString("devid", mCamModel.devId);
        bundle.putBoolean("isFromLiveview", true);
        LuUtils.gotoActivity(LuThreeChannelLiveviewActivity.this, LuThreeChannelPlaybackActivity.class, bundle);
    }

    /**
     * Subscribing goes ahead only in state 3. It marks the subscription as manual and queries the
     * device's push support; the reply arrives as P2PList. In any other state the device error is
     * shown, and state 2 also triggers a reconnect. Unsubscribing runs on a worker thread, and its
     * result comes back as an UnSubscrib notification.
     */
    private void subscribBtnAction(boolean subscrib) {
        if (subscrib) {
            int cstate = LuDeviceStateCenter.getInstance().stateForDevID(mCamModel.devId);
            if (cstate == 3) {
                isManuleSubscrib = true;
                mDialog.showLoad(m_context, null, 0, -1L, null);
                DevicesManage.getInstance().cmd902(mCamModel.devId, "GET /Network/P2PV2", "");
            }
            else {
                showMessage(m_context, LuDeviceStateCenter.getInstance().errorForDevid(mCamModel.devId));
                if (cstate == 2) {
                    LuDataCenter.getInstance().reconnectDevice(mCamModel.devId);
                }
            }
        } else {
            // The loading dialog has no timeout argument here and is closed in didSubscrib when
            // the result notification arrives.
            mDialog.showLoad(m_context, null, 0, -1L, null);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    LuDataCenter.getInstance().unsubscribForDID(mCamModel.devId);
                }
            }).start();
        }
    }

    /**
     * The command has a header line, a blank line and an XML body with Enable set from the new
     * toggle and Duration fixed at 10.
     */
    public void ledBtnAction(View view) {
        isLightOn = !isLightOn;
        binding.btnLed.setSelected(isLightOn);
        String cmdString = "PUT /System/NightLedInfo\r\n\r\n";
        cmdString += String.format("<NightLedInfo><Enable>%s</Enable><Duration>10</Duration></NightLedInfo>", isLightOn ? "true" : "false");
        DevicesManage.getInstance().cmd902(mCamModel.devId, cmdString, "");
    }

    /**
     * Control click callback.
     * @param controller: Click the control
     * @param select:     Has this control been selected
     */
    @Override
    public void didSelectedControl(String controller, boolean select) {
        // While recording, listening, quality, date, download and settings are blocked with a
        // message. Recording, snapshots, PTZ and talk stay available.
        if (isRecording &&
                (controller.equals("g_listenIdentifier")
                        || controller.equals("g_qualityIdentifier")
                        || controller.equals("g_dateIdentifier")
                        || controller.equals("g_downloadIdentifier")
                        || controller.equals("g_settingIdentifier"))) {
            showMessage(m_context, getString(R.string.liveview_recording));
            return;
        }
        switch (controller) {
            case "g_recIdentifier":
                // select is the control's current state, so passing !select requests the opposite.
                // For example, tapping an unselected record button starts recording.
                startRecord(!select);
                break;
            case "g_snapIdentifier":
                snapBtnAction();
                break;
            case "g_playbackIdentifier":
                playbackBtnAction();
                break;
            case "g_listenIdentifier":
                startListen(!select);
                break;
            case "g_qualityIdentifier":
                resBtnAction(null);
                break;
            case "g_settingIdentifier":
                settingBtnAction();
                break;
            case "g_subscribIdentifier":
                subscribBtnAction(!select);
                break;
            case "g_pipeIdentifier":
                pipeBtnAction();
                break;
            case "g_ptzIdentifier":
                showPTZView(!select);
                break;
            case "g_exiFullscrenIdentifier":
                // Forces portrait. The resulting configuration change runs
                // checkScreenOrigination(false) and the portrait layout.
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                break;
            case "g_speakAECIdentifier":
                startAECSpeak(!select);
                break;
            case "g_lightIdentifier":
                ledBtnAction(null);
                break;
            default:
                break;
        }
    }

    /**
     * Push-to-talk. Pressing opens talk on channel 0 and shows the animated indicator; releasing
     * reverses it. Devices that support AEC with speakType 0 ignore the press and toggle AEC talk
     * on release instead.
     */
    @Override
    public void longPressIdntifier(String identifier, boolean beganPress) {
        if (beganPress) {
            // These devices use AEC talk, toggled on release below, so the press must not open a
            // half-duplex talk session.
            if (mCamModel.supportAEC() && mCamModel.audioStreamModel.speakType() == 0) {
                return;
            }
            // Without audio permission the press only starts the request, and no talk begins until
            // the next long press.
            if (LuUtils.lacksPermission(m_context, Manifest.permission.RECORD_AUDIO)) {
                ignoreOnStopEvent = true;
                LuThreeChannelLiveviewActivityPermissionsDispatcher.permissionSucceedWithPermissionCheck(this);
            } else {
                // State 4 stops talk from starting. The receiver also treats state 4 on LiteOS V2
                // devices as a password error.
                int cstate = LuDeviceStateCenter.getInstance().stateForDevID(mCamModel.devId);
                if (cstate == 4) {
                    return;
                }
                // While talking, only local audio decoding stops; the device audio stream stays
                // open. The release branch restarts decoding if isListen is still true.
                if (isListen) {
                    simpleStartListen(mCamModel.devId, false);
                }
                DevicesManage.getInstance().startTalkByChannel(mCamModel.devId, 0);
                DevicesManage.getInstance().openRemoteSpeakStream(mCamModel.devId, 0, false);
                DevicesManage.getInstance().speak(mCamModel.devId, "start");
                binding.speakImgview.setVisibility(View.VISIBLE);
                speakAnimation.start();
            }
        } else {
            if (mCamModel.supportAEC() && mCamModel.audioStreamModel.speakType() == 0) {
                startAECSpeak(!isAECSpeak);
            } else {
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
    }

    /**
     * Entering edit mode on a display forces sensor landscape, which leads to the landscape layout
     * through onConfigurationChanged.
     */
    @Override
    public void willEnterEditMode(boolean bEdit) {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
    }

    @Override
    public void addChannelForDisplayView(LuDisplayView displayView, int channelIndex) {

    }

    /**
     * LuDisplayView.LuDisplayViewCallback
     */
    @Override
    public void doubleTapOnDisplayView(LuDisplayView displayView) {
        // Works only in landscape. From a single-card mode it goes back to the saved three-card
        // mode; otherwise it saves the current mode and enlarges the tapped card. For example,
        // mode 1 with a double-tap on gun gives last = 1 and mode 4, and a second double-tap gives
        // mode 1.
        if (!isLandscape) return;
        if (gunballMode == hivideo_GunballMode_Ball ||
                gunballMode == hivideo_GunballMode_Gun ||
                gunballMode == hivideo_GunballMode_Gun2) {
            gunballMode = lastGunballMode;
        } else {
            lastGunballMode = gunballMode;
            if (displayView == binding.displayLayoutBall) {
                gunballMode = hivideo_GunballMode_Ball;
            } else if (displayView == binding.displayLayoutGun) {
                gunballMode = hivideo_GunballMode_Gun;
            }
            // This check is separate from the chain above, but a view matches only one binding, so
            // at most one branch sets the mode.
            if (displayView == binding.displayLayoutGun2) {
                gunballMode = hivideo_GunballMode_Gun2;
            }
        }
        relayoutDisplayview();
    }

    @Override
    public void singleTapOnDisplayView(LuDisplayView displayView) {
        // In landscape, a single tap hides any PTZ UI and shows or hides the tool column,
        // resolution label and PTZ button together, based on whether the tool column is currently
        // shown.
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
     * The zoom change is passed to the portrait popup only if it exists; the landscape PTZ pad
     * gets no value here.
     */
    @Override
    public void digitZoomValueChanged(float zoomValue) {
        if (mPopupView != null) {
            mPopupView.setDigitZoomValue(zoomValue);
        }
    }

    /**
     * LuLiveBottomPopupView.LuLiveBottomPopupViewCallback
     */
    @Override
    public void willHidePopupView() {
        // Central PTZ shutdown, shared by the popup's callback, showPTZView(false), rotation and
        // single taps. It disables ball PTZ, clears both PTZ buttons and hides both panels; the
        // pad exists only after the first landscape switch.
        binding.displayLayoutBall.setEnablePTZ(false);
        binding.bottomLayout.deSelectController("g_ptzIdentifier");
        binding.popupLayout.setVisibility(View.GONE);
        binding.btnPtz.setSelected(false);
        if (mLandPTZView != null)
            mLandPTZView.setVisibility(View.GONE);
    }

    @Override
    public float willDigitZoomin() {
        // Digital zoom is applied to the ball display only, and the method returns that display's
        // resulting scale.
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
     * Saves the ball frame as the preset thumbnail at the path the popup chooses, with 30 as the
     * save argument. Nothing is written if there is no frame.
     */
    @Override
    public void willSavePresetFile(String filePath) {
        Bitmap bitmap = binding.displayLayoutBall.getBitmap();
        if (bitmap != null) {
            LuFileManager.saveBitmap(bitmap, filePath, 30);
        }
    }

    @Override
    public void willStartPTZ(boolean start, int direct) {
        String directName = null;
        if (direct == 1) {
            directName = "left";
        } else if (direct == 2) {
            directName = "right";
        } else if (direct == 8) {
            directName = "up";
        } else if (direct == 4) {
            directName = "down";
        }

        if (directName != null) {
            LuLog.d(TAG, (start ? "start" : "stop") + " ptz direct " + directName);
            DevicesManage.getInstance().ptzNormal(mCamModel.devId, "0", directName, "" + mCamModel.ptzModel.speed(), "0", start ? "start" : "stop");
        }
    }

    @Override
    public void willCalibrationAction(@NonNull LuDisplayBindingInfo bindingInfo) {
        // Calibration is sent only after the user confirms; cancelling does nothing.
        LuUtils.showConfirmDialog(m_context
                , getString(R.string.global_tip)
                , getString(R.string.device_setting_human_follow_calibrate_confirm)
                , new LuUtils.LuConfirmDialogInterface() {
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
    public void updatePlaybackTimestamp(long timestamp) {
        
    }

    @Override
    public void onLuDialogCommit(int tag) {
        // The password is trimmed before use. When logged in, the camera update runs off the UI
        // thread inside an AsyncTask with a loading dialog; otherwise it runs inline. Both paths
        // then close the dialog, set connectCount to 1 and wait for the device to come online
        // again.
        if (tag == LuDialogType_invalidPassword) {
            String pwd = ((String) mDialog.getIptStrs().get(0)).trim();
            if (LuDataCenter.getInstance().isLogined()) {
                new AsyncTask<Void, Void, Void>() {
                    @Override
                    protected void onPreExecute() {
                        super.onPreExecute();
                        mDialog.showLoad(m_context, null, 0, -1L, null);
                    }

                    @Override
                    protected Void doInBackground(Void... voids) {
                        LuDataCenter.getInstance().updateCameraInfo(null, pwd, null, null, mCamModel.devId);
                        return null;
                    }

                    @Override
                    protected void onPostExecute(Void aVoid) {
                        super.onPostExecute(aVoid);
                        mDialog.close();
                        // bWaitOnline re-enables the receiver, so the next online broadcast starts
                        // video through appearStartVideo.
                        bWaitOnline = true;
                        connectCount = 1;
                        if (mCamModel.isLiteosV2Device()) {
                            LuDataCenter.getInstance().connectDevice(mCamModel.devId);
                        }
                    }
                }.execute();
            } else {
                LuDataCenter.getInstance().updateCameraInfo(null, pwd, null, null, mCamModel.devId);
                mDialog.close();
                bWaitOnline = true;
                connectCount = 1;
                if (mCamModel.isLiteosV2Device()) {
                    LuDataCenter.getInstance().connectDevice(mCamModel.devId);
                }
            }
        }
    }

    @Override
    public void onLuDialogCancel(int tag) {
        // Cancelling the password prompt leaves the live view, with the same teardown as leaving
        // normally.
        if (tag == LuDialogType_invalidPassword) {
            mDialog.close();
            willReturnBack();
        }
    }

    @Override
    public void didRemoveCamera(LuCameraModel camera) {
        // Marks the screen destroyed before finishing. The onPause that follows therefore finds
        // isDestroyed set, and doBackAction returns without closing streams or unregistering the
        // receiver.
        isDestroyed = true;
        LuDataCenter.getInstance().setInterface(null);
        finish();
    }

    @Override
    public void didReceiveNotificationForName(String identifier, String did, JSONObject jsonObject) {
        // Notifications come from the shared data center for every device, so anything for another
        // devId is dropped.
        if (!did.equals(mCamModel.devId)) {
            //not me
            return;
        }
        // The UI updates below are posted to the UI thread. The P2PList, Motion and Device
        // branches run on the caller's thread.
        if (identifier.equals("PowerConfig")) {
            // Status bar charging information update
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    binding.displayLayoutBall.updateBatteryInfo();
                }
            });
        } else if (identifier.equals("DeviceIntercomMode")) {
            // supportAEC is recalculated from the model, and the bottom bar is rebuilt so its talk
            // controls match the intercom mode just reported.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Determine whether AEC two-way voice is supported
                    supportAEC = mCamModel.supportAEC() && mCamModel.audioStreamModel.speakType() == 0;
                    binding.bottomLayout.updateControllers(mCamModel, true);
                }
            });
        } else if (identifier.equals("P2PList")) {
            // The reply to subscribBtnAction's query; isSupportPush decides from the model's
            // supportPush flag whether to continue subscribing.
            LuCameraModel camera = LuDataCenter.getInstance().camModelForDevID(did);
            isSupportPush(camera.supportPush, did);
        } else if (identifier.equals("_4GCardInfo")) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Update status bar status
                    binding.displayLayoutBall.updateBatteryInfo();
                }
            });
        } else if (identifier.equals("Motion")) {
            // Motion leads straight to the push subscription. Device re-requests the supported
            // parameters through loadDeviceParam.
            didReceiveAlarmInfoWithDID(did);
        } else if (identifier.equals("Device")) {
            loadDeviceParam();
        } else if (identifier.equals("SubscribResultOK")) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    didSubscrib(true, true, did);
                }
            });
        } else if (identifier.equals("UnSubscribResultOK")) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    didSubscrib(false, true, did);
                }
            });
        } else if (identifier.equals("UnSubscribResultFail")) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    didSubscrib(false, false, did);
                }
            });
        } else if (identifier.equals("SubscribResultFail")) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    didSubscrib(true, false, did);
                }
            });
        }
    }

    /**
     * When push is supported, it continues only for manual subscriptions. LiteOS V2 devices
     * subscribe at once; others first request the detection configs the model supports plus the
     * Motion config, and the Motion notification then starts the subscription. When push is not
     * supported, the loading dialog closes and a tip names the camera.
     */
    public void isSupportPush(boolean support, final String devid) {
        if (support) {
            if (!isManuleSubscrib) return;
            if (mCamModel.isLiteosV2Device()) {
                didReceiveAlarmInfoWithDID(devid);
            } else {
                LuCameraModel cam = LuDataCenter.getInstance().camModelForDevID(devid);
                if (cam.supportPeopleDetect()) {
                    DevicesManage.getInstance().cmd902(devid, "GET /Pictures/1/PeopleDetect", "");
                }
                if (cam.supportFaceTemperatureDetect()) {
                    DevicesManage.getInstance().cmd902(devid, "GET /FaceTemperatureDetect/1/FaceTemperatureDetectConfig", "");
                    DevicesManage.getInstance().cmd902(devid, "GET /FaceTemperatureDetect/1/FaceTemperatureAbnormalAlarmConfig", "");
                }
                if (cam.supportFaceReco()) {
                    DevicesManage.getInstance().cmd902(devid, "GET /FaceReco/1/RecoRuleList", "");
                }
                DevicesManage.getInstance().cmd902(devid, "GET /Pictures/1/Motion", "");
            }
        } else {
            // The dialog closes on the calling thread, while the tip dialog is posted to the UI
            // thread.
            mDialog.close();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    LuCameraModel cam = LuDataCenter.getInstance().camModelForDevID(devid);
                    String msg = String.format(Locale.ENGLISH, "%s(%s) %s", cam.camAlias, cam.devId, getString(R.string.device_subscrib_not_support));
                    LuUtils.showOnlyOKDialog(m_context, getString(R.string.global_tip) , msg, null);
                }
            });
        }
    }

    /**
     * Always closes the loading dialog. On success it stores the subscribed flag on the model and
     * updates both subscribe buttons. For non-LiteOS devices the tip says the device is armed only
     * if motion push or people-detect push is enabled.
     */
    public void didSubscrib(boolean subscrib, boolean succeed, String did) {
        LuCameraModel cam = LuDataCenter.getInstance().camModelForDevID(did);
        if (subscrib) {
            mDialog.close();
            if (succeed) {
                cam.setSubscribed(m_context, true);
                binding.bottomLayout.selectController("g_subscribIdentifier");
                if (mLandRightView != null) {
                    mLandRightView.selectController("g_subscribIdentifier");
                }
                if (mCamModel.isLiteosV2Device()) {
                    LuUtils.showOnlyOKDialog(m_context, getString(R.string.global_tip),
                            getString(R.string.device_subscrib_ok_arming), null);
                } else {
                    // hasPeoplePush also requires supportPeopleDetect, so a people-detect model is
                    // only read on devices that report support for it.
                    boolean hasAlarmPush = false;
                    boolean hasPeoplePush = false;
                    if (cam.alarmModel.enable() && cam.alarmModel.enablePush()) {
                        hasAlarmPush = true;
                    }
                    if (cam.supportPeopleDetect() && cam.peopleDetectModel.enable() && cam.peopleDetectModel.enablePush()) {
                        hasPeoplePush = true;
                    }
                    if (!hasAlarmPush && !hasPeoplePush) {
                        LuUtils.showOnlyOKDialog(m_context, getString(R.string.global_tip),
                                getString(R.string.device_subscrib_ok_noarming), null);
                    } else {
                        LuUtils.showOnlyOKDialog(m_context, getString(R.string.global_tip),
                                getString(R.string.device_subscrib_ok_arming), null);
                    }
                }
            } else {
                LuUtils.showOnlyOKDialog(m_context, getString(R.string.global_tip),
                        getString(R.string.device_subscrib_sub_failed), null);
            }
        } else {
            mDialog.close();
            if (succeed) {
                cam.setSubscribed(m_context, false);
                binding.bottomLayout.deSelectController("g_subscribIdentifier");
                if (mLandRightView != null) {
                    mLandRightView.deSelectController("g_subscribIdentifier");
                }
                LuUtils.showOnlyOKDialog(m_context, getString(R.string.global_tip),
                        getString(R.string.device_subscrib_unsub_ok), null);
            } else {
                LuUtils.showOnlyOKDialog(m_context, getString(R.string.global_tip),
                        getString(R.string.device_subscrib_unsub_failed), null);
            }
        }
    }

    /**
     * Subscribes the device for push in the background and shows an error if it fails
     */
    void didReceiveAlarmInfoWithDID(final String did) {
        final LuCameraModel camModel = LuDataCenter.getInstance().camModelForDevID(did);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Runs on a new thread because subscribForDID returns its result directly. Only a
                // failure is handled here, on the UI thread; success is reported through the
                // SubscribResult notifications.
                boolean succeed = LuDataCenter.getInstance().subscribForDID(did, camModel.pushSubkey);
                if (!succeed) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mDialog.close();
                            LuUtils.showOnlyOKDialog(m_context, getString(R.string.global_tip),
                                    getString(R.string.device_subscrib_sub_failed), null);
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Global notification
     */
    class LuGlobalIntentReceiver extends BroadcastReceiver {
        /**
         * Handles device-state broadcasts for this device only while bWaitOnline is set. State 2
         * retries the connection, state 4 on LiteOS V2 asks for the password, and an online model
         * ends the wait and starts video.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                case "LuDeviceStateUpdateIntentAction":
                    String did = intent.getStringExtra("devid");
                    LuCameraModel camModel = LuDataCenter.getInstance().camModelForDevID(did);
                    // did comes from the intent extra and is dereferenced here, so state
                    // broadcasts must carry "devid".
                    if (camModel == null || !did.equals(mCamModel.devId)) {
                        break;
                    }
                    if (!bWaitOnline) break;
                    int cstate = LuDeviceStateCenter.getInstance().stateForDevID(did);
                    if (cstate == 2) {
                        if (mCamModel.isLiteosV2Device()) {
                            ++connectCount;
                            // connectCount starts at 1, so the first disconnect raises it to 2 and
                            // retries, and the second raises it to 3 and shows the failure dialog.
                            // Confirming that dialog leaves the screen.
                            if (connectCount <= 2) {
                                LuDataCenter.getInstance().connectDevice(mCamModel.devId);
                            } else {
                                mDialog.close();
                                LuUtils.showOnlyOKDialog(m_context, getString(R.string.global_tip),
                                        getString(R.string.device_add_connect_failed), new LuUtils.LuConfirmDialogInterface() {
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
                            LuDataCenter.getInstance().reconnectDevice(did);
                        }
                    } else if (cstate == 4 && mCamModel.isLiteosV2Device()) {
                        mDialog.close();
                        showPwdErrorAlert();
                    } else {
                        // Closing the dialog is wrapped in try because it may already be closed.
                        // appearStartVideo then opens streams only if needAutoStartVideo is still
                        // armed.
                        if (mCamModel != null && mCamModel.isOnline()) {
                            bWaitOnline = false;
                            try {
                                mDialog.close();
                            } catch (Exception e) {

                            }
                            appearStartVideo();
                        }
                    }
                    break;
            }
        }
    }

    /**
     * One text field with an empty initial value. The dialog title is the camera alias, and the
     * tag routes the result to onLuDialogCommit or onLuDialogCancel.
     */
    void showPwdErrorAlert() {
        List<LuDialog.IptInFo> iptArr = new ArrayList<>();
        iptArr.add(new LuDialog.IptInFo(LuInputView.Type.LuInputViewType_text
                , getString(R.string.device_add_input_pwd_placehold), ""));
        mDialog.showIpt(m_context, LuThreeChannelLiveviewActivity.this
                , LuDialogType_invalidPassword, mCamModel.camAlias, false, iptArr);
    }

    /**
     * Called by the permissions dispatcher once audio permission is granted. It only logs, so the
     * talk action must be repeated by the user.
     */
    public void permissionSucceed() {
        LuLog.d(TAG, "permissionSucceed");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // NOTE: delegate the permission handling to generated function
        LuThreeChannelLiveviewActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * Skips any explanation and continues the system permission request at once.
     */
    public void permissionShowRationable(PermissionRequest request) {
        LuLog.d(TAG, "permissionShowRationable");
        request.proceed();
    }

    /**
     * Both denial paths offer to open the app's system settings page with request code 3000;
     * cancelling does nothing.
     */
    public void permissionDenied() {
        LuLog.d(TAG, "permissionDenied");
        LuUtils.showConfirmDialog(m_context, getString(R.string.global_tip),
                getString(R.string.need_record_audio_permission),
                getString(R.string.global_cancel),
                getString(R.string.global_goto),
                new LuUtils.LuConfirmDialogInterface() {
                    @Override
                    public void didClickedOK() {
                        SettingPageUtils.GoToSetting(LuThreeChannelLiveviewActivity.this, 3000);
                    }

                    @Override
                    public void didClickedCancel() {
                    }
                });
    }

    public void permissionAskAgain() {
        LuLog.d(TAG, "permissionAskAgain");
        LuUtils.showConfirmDialog(m_context, getString(R.string.global_tip),
                getString(R.string.need_record_audio_permission),
                getString(R.string.global_cancel),
                getString(R.string.global_goto),
                new LuUtils.LuConfirmDialogInterface() {
                    @Override
                    public void didClickedOK() {
                        SettingPageUtils.GoToSetting(LuThreeChannelLiveviewActivity.this, 3000);
                    }

                    @Override
                    public void didClickedCancel() {
                    }
                });
    }

    @Override
    public void willShowNextDisplayGroup(boolean next) {

    }

    @Override
    public void changeSplitValue(int split) {
    }

    @Override
    public void changeVideoQuality(int quality) {

    }

    /**
     * A worker that re-sends the stored direction every 500 ms while isRunning is true. The
     * constructor sends one command right away, before the thread is started.
     */
    public class LuPTZCmdThread extends Thread {
        private int direct;
        boolean isRunning;

        /**
         * Command codes for LiteOS PTZ directions, kept as constants in this class.
         */
        final static int LuLiteosPTZCmd_left = 6;
        final static int LuLiteosPTZCmd_right = 2;

        LuPTZCmdThread(int direct) {
            this.direct = direct;
            this.isRunning = true;
            doSendPTZCmd();
        }

        public void setDirect(int direct) {
            synchronized (LuPTZCmdThread.this) {
                this.direct = direct;
            }
        }

        @Override
        public void run() {
            // isRunning is checked again after the sleep, so clearing it during the 500 ms pause
            // prevents one more send.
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
}
