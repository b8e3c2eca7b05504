/*
 * Shows the live stream of one camera, opened either straight away or as an incoming call that
 * rings until the user accepts. onCreate binds the display, registers the stream callbacks and
 * starts a once-a-second bitrate tick. It then logs in, opens the stream and, on a background
 * thread, asks the device for its info. Camera callbacks reach the views through mUIHandler
 * messages or runOnUiThread. Each device command is a JSON string, sent after a one-shot result
 * callback is registered for its id. Incoming audio is queued, played and fed to the echo
 * canceller, talking streams processed microphone packets, and doBackAction tears all of this down
 * on leave, reject or connection loss.
 */
package com.jalvidor.mykj.Activity.Liteos;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Outline;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.viewbinding.ViewBinding;

import com.echosoft.gcd10000.core.P2PInterface.OnMp4ConvertOver;
import com.echosoft.gcd10000.core.global.DevicesManage;
import com.jalvidor.mykj.Activity.LuBasicActivity;
import com.jalvidor.mykj.DataCenter.LuCameraModel;
import com.jalvidor.mykj.DataCenter.LuDataCenter;
import com.jalvidor.mykj.DataCenter.LuDisplayBindingInfo;
import com.jalvidor.mykj.DataCenter.LuLocalFileModel;
import com.jalvidor.mykj.DataCenter.liteos.LuLiteosDeviceInfoModel;
import com.jalvidor.mykj.DisplayManager.LuDisplayManager;
import com.jalvidor.mykj.DisplayManager.LuDisplayView;
import com.jalvidor.mykj.R;
import com.jalvidor.mykj.Tools.ConstraintUtil;
import com.jalvidor.mykj.Tools.DateUtil;
import com.jalvidor.mykj.Tools.LuBasicApplication;
import com.jalvidor.mykj.Tools.LuBitmapUtils;
import com.jalvidor.mykj.Tools.LuFileManager;
import com.jalvidor.mykj.Tools.LuLocalFileSQLiteOpenHelper;
import com.jalvidor.mykj.Tools.LuLog;
import com.jalvidor.mykj.Tools.LuUtils;
import com.jalvidor.mykj.Tools.SettingPageUtils;
import com.jalvidor.mykj.View.LuActionBar;
import com.jalvidor.mykj.View.LuDialog;
import com.jalvidor.mykj.View.LuInputView;
import com.jalvidor.mykj.View.LuLandToolView;
import com.jalvidor.mykj.View.LuPTZControlView;
import com.jalvidor.mykj.View.liteos.LuLiteosLiveviewPopupView;
import com.jalvidor.mykj.databinding.ActivityLiteosLiveviewBinding;
import com.linkwil.audio_process.Apm;
import com.linkwil.easycamsdk.AACDecoder;
import com.linkwil.easycamsdk.EasyCamApi;
import com.linkwil.easycamsdk.IVPRect;
import com.smarx.notchlib.NotchScreenManager;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class LuLiteosLiveviewActivity extends LuBasicActivity implements LuDisplayManager.LuDisplayManagerCallback, LuLandToolView.LuLandToolViewCallback, LuPTZControlView.LuPTZControlViewCallback {
    /**
     * Message codes handled in handleMessage; they are posted from non-UI callbacks so that view
     * updates run on the handler's thread.
     */
    private static final int g_update_bitrate_msg = 110;
    private static final int g_update_wifisignal_msg = 111;
    private static final int g_update_devinfo_msg = 112;
    private static final int g_save_video_succeed_msg = 113;

    /**
     * Dialog type passed to showIpt and compared in onLuDialogCommit and onLuDialogCancel, so
     * those callbacks only react to the password prompt.
     */
    private final int LuDialogType_invalidPassword = 1;

    private ActivityLiteosLiveviewBinding binding;

    /**
     * Landscape overlays, created lazily the first time the screen turns landscape and then only
     * shown or hidden; null until then, so every use checks for null.
     */
    LuLandToolView mLandRightView = null;
    LuPTZControlView mLandPTZView = null;

    TextView tv_resolution;
    ImageView iv_record, iv_audibute, iv_listen, iv_ptz, iv_led, iv_battery, iv_wifi_signal;
    ImageView speakImgView;
    AnimationDrawable speakAnimation = null;

    ImageView iv_calling_head;
    String spsFilePath;

    ConstraintUtil constraintUtil;

    public LuCameraModel mCamModel = null;
    /**
     * Handle returned by logIn; -1 means not logged in, and logoutDevice, getDeviceInfo and the
     * audio paths check it before using the session.
     */
    public int loginHandler = -1;
    /**
     * Filled from the reply to command 512; its supportPtz and capacityDualLed flags decide
     * whether the PTZ and LED buttons and the landscape PTZ pad appear.
     */
    public LuLiteosDeviceInfoModel devInfoModel = new LuLiteosDeviceInfoModel();

    private boolean isLandscape = false;
    boolean isRecording = false;
    boolean isHD = true;
    boolean isListen = false;
    /**
     * Set first thing in doBackAction; handleMessage, the broken-link callback and the talk sender
     * all stop acting once it is true.
     */
    boolean isDestroyed;
    boolean _isCharging;
    boolean _isCallingMode;

    /**
     * Starts muted; the talk command's result callback clears it only when starting to talk
     * succeeded, and the record thread sends packets only while it is false.
     */
    private boolean mIsMicrophoneMute = true;
    private boolean mIsAudioRecordThreadRun = false;
    private Object mApmSyncObj = new Object();
    private Apm mApm;
    private Thread mAudioRecordThread;
    private AudioQueueProcess mAudioQueueProcess;
    /**
     * Holds up to 60 incoming audio frames between the stream callback and the AudioQueueProcess
     * thread that drains it.
     */
    private IECAudioFrameQueue mAudioFrameQueue = new IECAudioFrameQueue(60);
    /**
     * Sequence number for talk packets, pre-incremented on every send, so the first packet carries
     * 1.
     */
    int mSeq = 0;
    Ringtone mRingtone = null;
    /**
     * Last Wi-Fi quality shown; -1 cannot match a reported value, so the first report always
     * updates the icon.
     */
    int _wifiQuality = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LuBasicApplication.g_enableNotification = false;

        Intent intent = getIntent();
        // In calling mode the left back button is hidden, login waits for the accept button, and
        // the ringtone plays instead.
        _isCallingMode = intent.getBooleanExtra("isCallingMode", false);
        spsFilePath = intent.getExtras().getString("spsFilePath", null);

        String devid = intent.getStringExtra("devid");
        mCamModel = LuDataCenter.getInstance().camModelForDevID(devid);

        applayCustomActionBar(mCamModel.camAlias);
        if (_isCallingMode) {
            ((LuActionBar) mActionBar).showNormalLeftBtn(false);
        } else {
            ((LuActionBar) mActionBar).setNormalRightBtnSrc(R.mipmap.liveview_fullscreen);
        }

        NotchScreenManager.getInstance().setDisplayInNotch(this);
        translucentStatusBar(true);
        ((LuActionBar) mActionBar).setTitleColor(ContextCompat.getColor(m_context, R.color.colorWhite));

        setupSubviews();

        // Callbacks are registered before login so no stream data or link loss is missed;
        // doBackAction unregisters both by setting them to null.
        EasyCamApi.getInstance().setmOnCameraRecvDataBrokenCallBack(mBrokenCallback);
        EasyCamApi.getInstance().setmVideoAndAudioRecvDataCallback(mMediaRecvCallback);
        // Starts the one-second bitrate and fps tick; handleMessage re-arms it each time until the
        // activity is torn down.
        mUIHandler.sendEmptyMessageDelayed(g_update_bitrate_msg, 1000);

        // onConfigurationChanged only fires on later rotations, so an activity that starts in
        // landscape applies its landscape layout here.
        int orientation = this.getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            checkScreenOrigination(true);
        }

        if (!_isCallingMode) {
            loginDevice();
        } else {
            playCallingSound(m_context);
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_liteos_liveview;
    }

    @Override
    protected ViewBinding getViewBinding() {
        binding = ActivityLiteosLiveviewBinding.inflate(getLayoutInflater());
        return binding;
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void willReturnBack() {
        doBackAction();
        super.willReturnBack();
    }

    /**
     * Teardown shared by back, reject, login cancel and connection loss. isDestroyed is set first
     * so queued messages and callbacks stop touching views, a running recording is stopped before
     * the stream closes, and previews are snapshotted while frames still exist. The stream
     * callbacks are detached, then the talk thread flag is cleared and the queue thread is
     * interrupted before the AudioTrack and decoder are released; finally the session is logged
     * out and the display stopped.
     */
    void doBackAction() {
        isDestroyed = true;
        mUIHandler.removeMessages(g_update_bitrate_msg);
        // The stop path of startRecord posts no save message here, because isDestroyed is already
        // true.
        if (isRecording) {
            startRecord(false);
        }

        binding.displayLayout.snapAllPreviwes();

        DevicesManage.getInstance().easyCamCloseStream(mCamModel.devId);
        EasyCamApi.getInstance().setmOnCameraRecvDataBrokenCallBack(null);
        EasyCamApi.getInstance().setmVideoAndAudioRecvDataCallback(null);
        mIsAudioRecordThreadRun = false;
        mAudioQueueProcess.interrupt = true;
        mAudioQueueProcess.interrupt();
        mAudioFrameQueue.release();
        logoutDevice();
        binding.displayLayout.stopWithIdentify(LuCameraModel.identifyForDevid(mCamModel.devId, 0), 2);
    }

    @Override
    public void setupSubviews() {
        // A 1 by 1 grid showing channel 0 of this camera; the same identifier built with
        // identifyForDevid is later used for snapshots and stopping.
        binding.displayLayout.initialize(m_context, 1, 1);
        binding.displayLayout.setInterface(this);

        LuDisplayBindingInfo info = new LuDisplayBindingInfo(mCamModel, 0);
        info.playIndex = 0;
        binding.displayLayout.bindingDevices(Arrays.asList(info));
        binding.displayLayout.playWithIdentify(LuCameraModel.identifyForDevid(mCamModel.devId, 0));

        binding.ivSnap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                snapBtnAction(v);
            }
        });
        binding.ivRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recordBtnAction(v);
            }
        });
        binding.ivAudibute.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                audibuteBtnAction(v);
            }
        });
        binding.ivResolution.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resBtnAction(v);
            }
        });
        binding.ivListen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listenBtnAction(v);
            }
        });
        binding.ivPtz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ptzBtnAction(v);
            }
        });
        binding.ivLed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ledBtnAction(v);
            }
        });
        binding.btnReject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rejectBtnAction(v);
            }
        });
        binding.btnAccept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                acceptBtnAction(v);
            }
        });

        iv_record = binding.ivRecord;
        iv_audibute = binding.ivAudibute;
        tv_resolution = binding.tvResolution;
        tv_resolution.setText(isHD ? "HD":"LD");
        iv_listen = binding.ivListen;
        iv_ptz = binding.ivPtz;
        iv_led = binding.ivLed;
        iv_battery = findViewById(R.id.iv_battery);
        iv_wifi_signal = findViewById(R.id.iv_wifi_signal);

        speakImgView = findViewById(R.id.speak_imgview);
        speakAnimation = (AnimationDrawable) speakImgView.getDrawable();

        if (_isCallingMode) {
            findViewById(R.id.layout_calling).setVisibility(View.VISIBLE);

            iv_calling_head = findViewById(R.id.iv_calling_head);
            // The head image prefers the picture file passed in the intent and falls back to the
            // camera's stored preview; if neither file exists the layout's default image stays.
            if (spsFilePath != null && new File(spsFilePath).exists()) {
                iv_calling_head.setImageBitmap(LuBitmapUtils.getBitmapPath(spsFilePath));
            } else if (new File(mCamModel.previewPath).exists()) {
                iv_calling_head.setImageBitmap(LuBitmapUtils.getBitmapPath(mCamModel.previewPath));
            }

            iv_calling_head.setClipToOutline(true);
            iv_calling_head.setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    // Half the height as the corner radius turns a square view into a circle; for
                    // a 120 px square the radius is 60.
                    int radius = view.getHeight()/2;
                    outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
                }
            });
        }

        // Push-to-talk: pressing starts talking and lifting or cancel stops it; returning true
        // consumes the down event, which Android requires for the later UP and CANCEL events to
        // arrive here.
        findViewById(R.id.iv_speak).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        startSpeak(true);
                        break;
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        startSpeak(false);
                        break;
                }
                return true;
            }
        });

        initAudioParam();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        checkScreenOrigination(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE);
    }

    /**
     * Switches between the portrait layout (action bar, top tools and bottom grid visible) and
     * full-screen landscape with floating overlays. The overlays are kept and hidden in portrait
     * rather than removed, so their selection state survives rotations. The LED and PTZ buttons
     * are re-evaluated because their visibility depends on both the device flags and the
     * orientation, and the display view is re-constrained last.
     */
    public void checkScreenOrigination(boolean isLand) {
        if (!isLand) {
            LuLog.d(TAG, "default is landscape false");
            this.isLandscape = false;

            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            hideActionBar(false);

            findViewById(R.id.navigation_imgview).setVisibility(View.VISIBLE);
            binding.llTopTool.setVisibility(View.VISIBLE);
            findViewById(R.id.gl_bottom_view).setVisibility(View.VISIBLE);

            if (mLandRightView != null) {
                mLandRightView.setVisibility(View.GONE);
            }
            if (mLandPTZView != null) {
                mLandPTZView.setVisibility(View.GONE);
            }
        } else {
            LuLog.d(TAG, "default is landscape true");
            this.isLandscape = true;

            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            hideActionBar(true);

            findViewById(R.id.navigation_imgview).setVisibility(View.GONE);
            binding.llTopTool.setVisibility(View.GONE);
            findViewById(R.id.gl_bottom_view).setVisibility(View.GONE);

            if (mLandRightView == null) {
                addLandToolView();
            }
            mLandRightView.setVisibility(View.VISIBLE);

            // The PTZ pad is only added when the device info has already reported PTZ support.
            if (devInfoModel.supportPtz && mLandPTZView == null) {
                addLandPTZView();
            }
            if (mLandPTZView != null) {
                mLandPTZView.setVisibility(View.VISIBLE);
            }
        }

        iv_led.setVisibility(devInfoModel.capacityDualLed && !isLandscape ? View.VISIBLE:View.GONE);
        iv_ptz.setVisibility(devInfoModel.supportPtz && !isLandscape ? View.VISIBLE:View.GONE);

        relayoutDisplayview();
    }

    /**
     * Rebuilds the display view's constraints from scratch: full screen in landscape; in portrait
     * pinned below the navigation image with a height derived from its width by the "h,16:10"
     * ratio, so a 1080 px wide view becomes 675 px tall.
     */
    public void relayoutDisplayview() {
        constraintUtil = new ConstraintUtil(binding.constraintLayout);
        ConstraintUtil.ConstraintBegin begin = constraintUtil.begin();

        begin.clear(R.id.display_layout);
        begin.Start_toStartOf(R.id.display_layout, R.id.constraintLayout);
        begin.End_toEndOf(R.id.display_layout, R.id.constraintLayout);
        if (isLandscape) {
            begin.Top_toTopOf(R.id.display_layout, R.id.constraintLayout);
            begin.Bottom_toBottomOf(R.id.display_layout, R.id.constraintLayout);
        } else {
            begin.Top_toBottomOf(R.id.display_layout, R.id.navigation_imgview);
            begin.setDimensionRatio(R.id.display_layout, "h,16:10");
        }
        begin.commit();
    }

    /**
     * Builds the right-hand landscape toolbar (50 dp margin dimension wide, vertically centred
     * against the root) and registers this activity as its callback.
     */
    private void addLandToolView() {
        mLandRightView = new LuLandToolView(m_context, 5);
        mLandRightView.setId(R.id.land_right_view);

        ConstraintLayout.LayoutParams leftParams = new ConstraintLayout.LayoutParams((int)getResources().getDimension(R.dimen.general_margin_50),
                ConstraintLayout.LayoutParams.WRAP_CONTENT);
        leftParams.setMarginEnd((int)getResources().getDimension(R.dimen.general_margin_30));

        leftParams.topToTop = R.id.constraintLayout;
        leftParams.bottomToBottom = R.id.constraintLayout;
        leftParams.endToEnd = R.id.constraintLayout;

        mLandRightView.setLayoutDirection(binding.constraintLayout.getLayoutDirection());
        mLandRightView.setLayoutParams(leftParams);
        mLandRightView.setInterface(this);

        binding.constraintLayout.addView(mLandRightView);

        // The toolbar is created after the user may already have toggled listening or recording,
        // so its controls are brought in line with the current flags.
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
    }

    /**
     * Builds a square PTZ pad anchored to the bottom-start corner; its callbacks arrive in
     * willStartPTZ.
     */
    private void addLandPTZView() {
        mLandPTZView = new LuPTZControlView(m_context, true, true);
        mLandPTZView.setId(R.id.land_ptz_view);

        ConstraintLayout.LayoutParams leftParams = new ConstraintLayout.LayoutParams((int)getResources().getDimension(R.dimen.general_margin_120),
                (int)getResources().getDimension(R.dimen.general_margin_120));

        leftParams.bottomToBottom = R.id.constraintLayout;
        leftParams.startToStart = R.id.constraintLayout;
        leftParams.setMargins((int)getResources().getDimension(R.dimen.general_margin_32), 0, 0,
                (int)getResources().getDimension(R.dimen.general_margin_50));

        mLandPTZView.setLayoutDirection(binding.constraintLayout.getLayoutDirection());
        mLandPTZView.setLayoutParams(leftParams);
        mLandPTZView.setInterface(this);

        binding.constraintLayout.addView(mLandPTZView);
    }

    /**
     * Called when the stream connection breaks. isDestroyed is checked both before posting and
     * inside the runnable, because the activity may have been torn down in between. After tearing
     * down, any open loading dialog is closed (its failure ignored) and an OK-only notice finishes
     * the activity when dismissed.
     */
    EasyCamApi.OnCameraRecvDataBrokenCallBack mBrokenCallback = new EasyCamApi.OnCameraRecvDataBrokenCallBack() {
        @Override
        public void recvDataBroken(int handle, int errCode, int user) {
            if (isDestroyed) return;

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (isDestroyed) return;
                    doBackAction();

                    try {
                        mDialog.close();
                    } catch (Exception e) {

                    }
                    LuUtils.showOnlyOKDialog(m_context, getString(R.string.global_tip),
                            getString(R.string.liveview_connect_break), new LuUtils.LuConfirmDialogInterface() {
                        @Override
                        public void didClickedOK() {
                            finish();
                        }

                        @Override
                        public void didClickedCancel() {

                        }
                    });
                }
            });
        }
    };

    /**
     * Byte and frame counts of video data since the last tick; written by the stream callback and
     * read then reset in handleMessage, both under bitrateLock.
     */
    int totalLen = 0, totalFrame = 0;
    Object bitrateLock = new Object();
    EasyCamApi.onVideoAndAudioRecvDataCallback mMediaRecvCallback = new EasyCamApi.onVideoAndAudioRecvDataCallback() {
        @Override
        public void recevieVideoAndAudioData(int i, byte[] byteData, int len, int playloadType, long timestamp, int width, int height, int encodeType, int framerate, int wifiSignalValue, int wifiValueGrade, int internetState, IVPRect[] ivpRects, String s) {
            LuLog.e(TAG, "playloadType 数据类型：" + playloadType + "--------" + len + " wifiQuality = " + wifiSignalValue);
            // Payload type 1 is treated as audio and enqueued only while listening; failures to
            // enqueue are swallowed so one bad frame does not disturb the stream.
            if (playloadType == 1/*audio*/) {
                try {
                    if (isListen) {
                        mAudioFrameQueue.add(byteData, len, playloadType, timestamp, 0);
                    }
                } catch (Exception e) {

                }
            } else {
                synchronized (bitrateLock) {
                    totalLen += len;
                    totalFrame++;
                }

                // A zero value is skipped; otherwise only the low 16 bits are used as the quality,
                // so 0x0003004B gives 75.
                if(0 != wifiSignalValue) {
                    int wifiQuality = wifiSignalValue&0xffff;
                    updateWiFiQuality(wifiQuality);
                }
            }
        }
    };

    /**
     * 音频处理
     */
    void initAudioParam() {
        try {
            mApm = new Apm(true, true, true, false, true, true, false);
            mApm.HighPassFilter(true);
            mApm.AECClockDriftCompensation(true);
            mApm.AECMSetSuppressionLevel(Apm.AECM_RoutingMode.Speakerphone);
            mApm.AECM(true);
            mApm.NSSetLevel(Apm.NS_Level.Low);
            mApm.NS(true);
            mApm.VAD(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mAudioQueueProcess = new AudioQueueProcess("LIVE_AUDIO");
        mAudioQueueProcess.start();
    }

    /**
     * With start true and no microphone permission, only the permission request is made and no
     * command is sent, so the user has to press again once it is granted. Otherwise a one-shot
     * callback is registered for command 256 (start) or 257 (stop) before the command is sent, so
     * a fast reply cannot be missed.
     */
    void startSpeak(boolean start) {
        if (start && LuUtils.lacksPermission(m_context, Manifest.permission.RECORD_AUDIO)) {
            LuLiteosLiveviewActivityPermissionsDispatcher.permissionSucceedWithPermissionCheck(this);
        } else {
            int commandId = start ? 256 : 257;
            EasyCamApi.getInstance().addCommandResultCallback(new EasyCamApi.CommandResultCallback() {
                @Override
                public void onCommandResult(int handle, int errCode, String str, int tag) {
                    EasyCamApi.getInstance().removeCommandResultCallback(this);

                    // Only a successful start unmutes; a stop reply or a failed start both mute
                    // and hide the talking animation. The record thread is created once and keeps
                    // running while muted, reading and discarding microphone data until
                    // doBackAction clears its flag.
                    if (start && errCode == 0) {
                        if (!mIsAudioRecordThreadRun) {
                            mIsAudioRecordThreadRun = true;
                            mAudioRecordThread = new Thread(RecordAudioRunnable);
                            mAudioRecordThread.start();
                        }
                        mIsMicrophoneMute = false;

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                speakImgView.setVisibility(View.VISIBLE);
                                speakAnimation.start();
                            }
                        });
                    } else {
                        mIsMicrophoneMute = true;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                speakImgView.setVisibility(View.GONE);
                                speakAnimation.stop();
                            }
                        });
                    }
                }
            }, commandId);

            JSONObject json = new JSONObject();
            try {
                json.put("cmdId", commandId);
                json.put("wu", "key");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String jsonstr = json.toString();
            EasyCamApi.getInstance().sendCommand(loginHandler, jsonstr, jsonstr.length(), commandId);
        }
    }

    //播放门铃声音
    public void playCallingSound(final Context context) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                   Uri alert4 = Uri.parse("android.resource://" + context.getPackageName() + "/raw/" + R.raw.doorbell_call);

                    LuLiteosLiveviewActivity.this.mRingtone = RingtoneManager.getRingtone(context.getApplicationContext(), alert4);
                    setRingtoneRepeat(mRingtone);//循环
                    if (!mRingtone.isPlaying()) {
                        mRingtone.play(); //播放
                    }
                } catch (Exception e) {
                    LuLog.i("CustomService", e.getMessage(), e);
                }
            }
        }).start();
    }

    /**
     * Ringtone has no public looping switch here, so reflection reads its private mLocalPlayer
     * MediaPlayer and sets looping on it; a missing field or refused access is only printed and
     * the sound then plays once.
     */
    private void setRingtoneRepeat(Ringtone mRingtone) {
        try {
            Field field = null;
            field = Ringtone.class.getDeclaredField("mLocalPlayer");
            field.setAccessible(true);
            MediaPlayer mediaPlayer = (MediaPlayer) field.get(mRingtone);
            mediaPlayer.setLooping(true); //循环播放
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void handleMessage(Message msg) {
        if (isDestroyed) return;

        switch (msg.what) {
            case g_update_bitrate_msg:
                synchronized (bitrateLock) {
                    // Counts from one one-second tick; 51200 bytes give (51200/1024)*10 = 500,
                    // shown as "500kbps", and the frame count shows directly as fps. Integer
                    // division drops any part below 1024 bytes.
                    int bitrate = (totalLen/1024)*10;
                    binding.tvBitrate.setText(String.format(Locale.ENGLISH, "%dkbps", bitrate));
                    binding.tvFps.setText(String.format(Locale.ENGLISH, "%dfps", totalFrame));

                    totalLen = 0;
                    totalFrame = 0;
                }
                // Re-arms the tick only while the activity is alive, which keeps exactly one tick
                // pending at a time.
                if (!isDestroyed) {
                    mUIHandler.sendEmptyMessageDelayed(g_update_bitrate_msg,1000);
                }
                break;
            case g_update_wifisignal_msg:
                // arg1 carries the icon resource id chosen in updateWiFiQuality.
                iv_wifi_signal.setImageResource(msg.arg1);
                break;
            case g_update_devinfo_msg:
                // Battery and the LED and PTZ buttons are refreshed together once device info has
                // been parsed.
                updateBattery(devInfoModel.batPerCent, devInfoModel.supportCW2015, _isCharging);
                iv_led.setVisibility(devInfoModel.capacityDualLed && !isLandscape ? View.VISIBLE:View.GONE);
                iv_ptz.setVisibility(devInfoModel.supportPtz && !isLandscape ? View.VISIBLE:View.GONE);
                break;
            case g_save_video_succeed_msg: {
                // Resets both the portrait and landscape record controls after a stop request.
                binding.displayLayout.setRecordState(false);
                iv_record.setSelected(false);
                if (mLandRightView != null) {
                    mLandRightView.deSelectController("g_recIdentifier");
                }
                showMessage(m_context, getString(R.string.hw_device_record_video_finish));
            }
            break;
        }
    }

    /**
     * Called from the stream callback thread, so it only chooses an icon and posts it to the UI
     * handler. Unchanged values are skipped to avoid a message per frame. Buckets are inclusive at
     * the top: 20 gives wifi_1, 21 to 40 wifi_2, 41 to 60 wifi_3, 61 to 80 wifi_4, anything above
     * wifi_5; 75 gives wifi_4.
     */
    void updateWiFiQuality(int wifiQuality) {
        if (_wifiQuality == wifiQuality) {//相同就不刷新了
            return;
        }
        _wifiQuality = wifiQuality;

        final Message msg = new Message();
        msg.what = g_update_wifisignal_msg;
        if (wifiQuality <= 20) {
            msg.arg1 = R.mipmap.wifi_1;
        } else if (wifiQuality <= 40) {
            msg.arg1 = R.mipmap.wifi_2;
        } else if (wifiQuality <= 60) {
            msg.arg1 = R.mipmap.wifi_3;
        } else if (wifiQuality <= 80) {
            msg.arg1 = R.mipmap.wifi_4;
        } else {
            msg.arg1 = R.mipmap.wifi_5;
        }

        mUIHandler.sendMessage(msg);
    }

    /**
     * Charging overrides everything with the charge icon and no text. Devices flagged
     * supportCW2015 get a percentage with a progress bar; others get a bucketed icon: below 10
     * icon_dian_0, exactly 10 icon_dian_low, 11 to 39 icon_dian_1, 40 to 79 icon_dian_2, 80 to 99
     * icon_dian_3, and 100 or more keeps the default icon_dian_4.
     */
    void updateBattery(int batPercent, boolean supportCW2015, boolean isCharging) {
        if (isCharging) {
            iv_battery.setImageResource(R.mipmap.icon_dian_charge);
            binding.tvBattery.setText("");

            binding.progressBattery.setVisibility(View.GONE);
            return;
        }

        if (supportCW2015) {
            iv_battery.setImageResource(R.mipmap.icon_dian_percent);
            binding.tvBattery.setText(batPercent + "%");

            binding.progressBattery.setProgress(batPercent);
            binding.progressBattery.setVisibility(View.VISIBLE);
        } else {
            int iconRes = R.mipmap.icon_dian_4;
            if (batPercent < 10) {//<10%
                iconRes = R.mipmap.icon_dian_0;
            } else if (batPercent == 10) {
                iconRes = R.mipmap.icon_dian_low;
            } else if (batPercent < 40) {//10%-39%
                iconRes = R.mipmap.icon_dian_1;
            } else if (batPercent < 80) {//40%-79%
                iconRes = R.mipmap.icon_dian_2;
            } else if (batPercent < 100) {//80%-99%
                iconRes = R.mipmap.icon_dian_3;
            }
            iv_battery.setImageResource(iconRes);
            binding.tvBattery.setText("");

            binding.progressBattery.setVisibility(View.GONE);
        }
    }

    /**
     * Starting builds the file name from device id, second-resolution time, channel 00 and alias,
     * as <devId>*MOV_<time>_CH00_<alias>.prv. isRecording is set before recording and cleared only
     * by onSuccess or onFail, so it stays true through the conversion that follows a stop; a start
     * request in that window only shows the converting notice. Stopping posts
     * g_save_video_succeed_msg unless the activity is being torn down.
     */
    private void startRecord(boolean bStart) {
            if (bStart) {
                if (isRecording) {
                    showMessage(m_context, getString(R.string.record_converting));
                        return;
                }

                isRecording = true;

                binding.displayLayout.setRecordState(true);

            String filePath = LuFileManager.VIDEO_FILE_PATH;
            String recordTime = DateUtil.parseDateToStr(new Date(System.currentTimeMillis()), "yyyyMMdd_HHmmss");
            String fileName = String.format(Locale.ENGLISH, "%s*MOV_%s_CH%02d_%s.prv", mCamModel.devId, recordTime, 0, mCamModel.camAlias);
            String recordPath = LuFileManager.appendingPathComponent(filePath, fileName);
            DevicesManage.getInstance().easyCamStartRecord(mCamModel.devId, 0, recordPath, true, new OnMp4ConvertOver() {
                @Override
                public void onFail() {
                    LuLog.d(TAG, "record onFail");

                    isRecording = false;
                }

                @Override
                public void onSuccess(String s) {
                    LuLog.d(TAG, "record onSuccess: " + s);
                    // The converted file path from the callback is stored in the local file
                    // database with type 1; snapshots use type 0.
                    LuLocalFileModel model = new LuLocalFileModel(s, mCamModel.devId, 1, null);
                    LuLocalFileSQLiteOpenHelper.getInstance(m_context).insertModel(model);

                    isRecording = false;
                }

                @Override
                public void onProgress(int i) {
                    LuLog.d(TAG, "record onProgress: " + i);
                }
            });


            iv_record.setSelected(true);
                if (mLandRightView != null) {
                    mLandRightView.selectController("g_recIdentifier");
                }
            } else {
                DevicesManage.getInstance().easyCamStopRecord(mCamModel.devId);
                if (!isDestroyed) {
                    mUIHandler.sendEmptyMessage(g_save_video_succeed_msg);
                }
            }
    }

    /**
     * Second step of the LED flow: queries command 536 and reads "onoff" from the reply, then
     * closes the loading dialog and opens the popup with mode, intensity and on state. The popup
     * height is the distance from the top tool row to the screen bottom, for example 2340 − 900 =
     * 1440 px.
     */
    void doLoadLedLampState(final int auto, final int percent) {
        EasyCamApi.getInstance().addCommandResultCallback(new EasyCamApi.CommandResultCallback() {
            @Override
            public void onCommandResult(int handle, int errCode, String str, int tag) {
                EasyCamApi.getInstance().removeCommandResultCallback(this);

                if(errCode != 0) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showMessage(m_context, R.string.global_loading_failed);
                            mDialog.close();
                        }
                    });
                } else {
                    try {
                        JSONObject json = new JSONObject(str);
                        final boolean on = json.getInt("onoff") ==1;

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mDialog.close();

                                DisplayMetrics metrics = new DisplayMetrics();
                                getWindowManager().getDefaultDisplay().getMetrics(metrics);
                                LuLiteosLiveviewPopupView view = new LuLiteosLiveviewPopupView(m_context, mCamModel, loginHandler,
                                    percent, auto, on, (int)(metrics.heightPixels - binding.llTopTool.getY()));
                            }
                        });
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }, 536);

        String jsonstr = String.format(Locale.ENGLISH, "{\"cmdId\":%d}", 536);
        EasyCamApi.getInstance().sendCommand(loginHandler, jsonstr, jsonstr.length(), 536);
    }

    /*************************************按钮监听 start*******************************/
    public void snapBtnAction(View v) {
        String filePath = LuFileManager.IMAGE_FILE_PATH;
        String snapTime = DateUtil.parseDateToStr(new Date(System.currentTimeMillis()), "yyyyMMdd_HHmmss.SSS");
        String fileName = String.format(Locale.ENGLISH, "%s*MOV_%s_CH%02d_%s.jpg", mCamModel.devId, snapTime, 0, mCamModel.camAlias);
        String snapPath = LuFileManager.appendingPathComponent(filePath, fileName);

        String identifier = LuCameraModel.identifyForDevid(mCamModel.devId, 0);
        Bitmap bitmap = binding.displayLayout.getBitmap(identifier);
        if(bitmap != null) {
            LuFileManager.saveBitmap(bitmap, snapPath);
            LuLocalFileModel model = new LuLocalFileModel(snapPath, mCamModel.devId, 0, null);
            LuLocalFileSQLiteOpenHelper.getInstance(m_context).insertModel(model);

            showMessage(m_context, getString(R.string.liveview_snapshot_ok));
        } else {
            showMessage(m_context, getString(R.string.hw_device_record_cut_out_screen_fail));
        }
    }

    public void recordBtnAction(View v) {
        // Toggles from the current flag; during the conversion after a stop the flag is still
        // true, so a tap issues another stop request.
        startRecord(!isRecording);
    }

    /**
     * The button's selected state is the only record of whether command 529 (sirenId 0,
     * repeatTimes -1) or 530 was sent last; it flips straight away without waiting for a reply.
     */
    public void audibuteBtnAction(View v) {
        if (iv_audibute.isSelected()) {
            JSONObject json = new JSONObject();
            try {
                json.put("cmdId", 530);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String jsonstr = json.toString();
            EasyCamApi.getInstance().sendCommand(loginHandler, jsonstr, jsonstr.length(), 530);
            iv_audibute.setSelected(false);
        } else {
            JSONObject json = new JSONObject();
            try {
                json.put("cmdId", 529);
                json.put("sirenId", 0);
                json.put("repeatTimes", -1);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String jsonstr = json.toString();
            EasyCamApi.getInstance().sendCommand(loginHandler, jsonstr, jsonstr.length(), 529);
            iv_audibute.setSelected(true);
        }
    }

    /**
     * The stream type cannot change while recording. streamType is 0 for HD and 1 for LD, the same
     * mapping loginDevice uses, so a later re-login keeps the chosen quality.
     */
    public void resBtnAction(View v) {
        if (isRecording) {
            showMessage(m_context, R.string.liveview_recording);
        } else {
            isHD = !isHD;
            tv_resolution.setText(isHD ? "HD":"LD");

            JSONObject json = new JSONObject();
            try {
                json.put("cmdId", 535);
                json.put("streamType", isHD ? 0:1);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String jsonstr = json.toString();
            EasyCamApi.getInstance().sendCommand(loginHandler, jsonstr, jsonstr.length(), 535);
        }
    }

    /**
     * isListen gates both enqueuing incoming audio frames and writing them to the AudioTrack, so
     * turning it off stops playback at both points.
     */
    public void listenBtnAction(View v) {
        isListen = !isListen;
        iv_listen.setSelected(isListen);
        if (mLandRightView != null) {
            if (isListen) {
                mLandRightView.selectController("g_listenIdentifier");
            } else {
                mLandRightView.deSelectController("g_listenIdentifier");
            }
        }
    }

    /**
     * Same height rule as the LED popup: screen height minus the top tool row's Y position.
     */
    public void ptzBtnAction(View v) {
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        LuLiteosLiveviewPopupView view = new LuLiteosLiveviewPopupView(m_context, mCamModel, loginHandler,
                (int)(metrics.heightPixels - binding.llTopTool.getY()));
    }

    /**
     * First step of the LED flow: shows a loading dialog and queries command 522. Its "mode" and
     * "intensity" values are handed to doLoadLedLampState, which closes the dialog; a non-zero
     * error closes it here with a failure message.
     */
    public void ledBtnAction(View v) {
        mDialog.showLoad(m_context, null, 0, -1, null);
        EasyCamApi.getInstance().addCommandResultCallback(new EasyCamApi.CommandResultCallback() {
            @Override
            public void onCommandResult(int handle, int errCode, String str, int tag) {
                EasyCamApi.getInstance().removeCommandResultCallback(this);

                if(errCode != 0) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showMessage(m_context, R.string.global_loading_failed);
                            mDialog.close();
                        }
                    });
                } else {
                    try {
                        JSONObject json = new JSONObject(str);
                        final int auto = json.getInt("mode");
                        final int percent = json.getInt("intensity");

                        doLoadLedLampState(auto, percent);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }, 522);

        String jsonstr = String.format(Locale.ENGLISH, "{\"cmdId\":%d}", 522);
        EasyCamApi.getInstance().sendCommand(loginHandler, jsonstr, jsonstr.length(), 522);
    }

    /**
     * Stops the ring first, then runs the same teardown as the back button.
     */
    public void rejectBtnAction(View v) {
        if (mRingtone != null) {
            mRingtone.stop();
            mRingtone = null;
        }

        willReturnBack();
    }

    /**
     * Restores the action bar buttons that calling mode hid, removes the call overlay, and only
     * now logs in to the device.
     */
    public void acceptBtnAction(View v) {
        if (mRingtone != null) {
            mRingtone.stop();
            mRingtone = null;
        }

        ((LuActionBar) mActionBar).showNormalLeftBtn(true);
        ((LuActionBar) mActionBar).setNormalRightBtnSrc(R.mipmap.liveview_fullscreen);
        findViewById(R.id.layout_calling).setVisibility(View.GONE);

        loginDevice();
    }
    /*************************************按钮监听 end*******************************/

    /*************************************LuLandToolViewCallback********************************/
    @Override
    public void didSelectedControl(String identifier, boolean isSelected) {
        switch (identifier) {
            case "g_recIdentifier": {
                startRecord(!isSelected);
            }
            break;
            case "g_snapIdentifier": {
                snapBtnAction(null);
            }
            break;
            case "g_listenIdentifier": {
                listenBtnAction(null);
            }
            break;
            case "g_exiFullscrenIdentifier":{
                // Forcing portrait triggers onConfigurationChanged, which restores the portrait
                // layout.
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
            break;
        }
    }

    @Override
    public void longPressIdntifier(String identifier, boolean isStart) {
        startSpeak(isStart);
    }
    /*************************************LuLandToolViewCallback******************************/

    /*************************************登录过程********************************/
    public void loginDevice() {
        mDialog.showLoad(m_context, null, 0, -1, getString(R.string.liveview_waking));

        int streamType = isHD ? 0 : 1;
        EasyCamApi.getInstance().addLogInResultCallback(new EasyCamApi.LoginResultCallback() {
            @Override
            public void onLoginResult(int handle, int errCode, int notificationToken, int isCharging,
                                                         int batPercent) {
                EasyCamApi.getInstance().removeLogInResultCallback(this);

                LuLog.e(TAG, "handle = " + handle + " errorCode = " + errCode
                        + " notificationToken = " + notificationToken + " isCharging = " + isCharging
                        + " batPercent" + batPercent);
                if(errCode != 0) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            logoutDevice();
                            doLoginFailedWithRet(errCode);
                        }
                    });
                } else {
                    _isCharging = isCharging ==1;
                    doLoginSucceed();
                }
            }
        }, 0);
        loginHandler = EasyCamApi.getInstance().logIn(mCamModel.devId, mCamModel.camPwd, LuUtils.getBroadcastAddress(m_context),
                0, 1, 1, streamType, 7, 15);
    }

    /**
     * Safe to call repeatedly; the handle is reset to -1 so later checks treat the session as
     * closed.
     */
    public void logoutDevice() {
        if (loginHandler >= 0) {
            EasyCamApi.getInstance().logOut(loginHandler);
            loginHandler = -1;
        }
    }

    /**
     * Device info is fetched on a new thread so the command sends do not run on the login
     * callback's thread.
     */
    public void doLoginSucceed() {
        DevicesManage.getInstance().easyCamOpenStream(loginHandler, mCamModel.devId, 1, 1);
        new Thread(new Runnable() {
            @Override
            public void run() {
                getDeviceInfo();
            }
        }).start();
    }

    public void doLoginFailedWithRet(int errCode) {
        mDialog.close();
        // errCode -2 leads to the password prompt; any other code offers retry or leave, showing
        // the code in brackets, for example "<message>(-3)".
        if (errCode ==-2) {
            showPwdErrorAlert();
        } else {
            String errStr = getString(R.string.liveview_wake_device_failed);
            LuUtils.showConfirmDialog(m_context, getString(R.string.global_tip),
                    String.format(Locale.ENGLISH, "%s(%d)", errStr, errCode), getString(R.string.global_cancel),
                    getString(R.string.liveview_waking_try_again), new LuUtils.LuConfirmDialogInterface() {
                        @Override
                        public void didClickedCancel() {
                            willReturnBack();
                        }

                        @Override
                        public void didClickedOK() {
                            loginDevice();
                        }
                    });
        }
    }

    /**
     * Registers a one-shot callback, then sends command 512; the length 13 is the character count
     * of {"cmdId":512}, so changing the id changes it. A reply with result >= 0 fills devInfoModel
     * and posts the UI refresh, and the loading dialog closes whatever the outcome.
     */
    public void getDeviceInfo() {
        if (loginHandler < 0) return;

        EasyCamApi.getInstance().addCommandResultCallback(new EasyCamApi.CommandResultCallback() {
            @Override
            public void onCommandResult(int handle, int errCode, String str, int tag) {
                EasyCamApi.getInstance().removeCommandResultCallback(this);

                LuLog.d(TAG, "mCmdCallback, handle = " + handle + "errCode = " + errCode + " data = " + str + " seq = " + tag);
                if (errCode == 0) {
                    try {
                        JSONObject json = new JSONObject(str);
                        int result = json.getInt("result");
                        if (result >= 0) {
                            devInfoModel.init(m_context, json);
                            mUIHandler.sendEmptyMessage(g_update_devinfo_msg);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                mDialog.close();
            }
        }, 512);
        EasyCamApi.getInstance().sendCommand(loginHandler, "{\"cmdId\":512}",
                13, 512);

        // The subkey is only fetched while the camera has none; 11 is the length of {"cmdId":4}. A
        // non-empty subkey is saved on the model and in the data center.
        if (mCamModel.pushSubkey == null) {
            EasyCamApi.getInstance().addCommandResultCallback(new EasyCamApi.CommandResultCallback() {
                @Override
                public void onCommandResult(int handle, int errCode, String str, int tag) {
                    EasyCamApi.getInstance().removeCommandResultCallback(this);

                    LuLog.d(TAG, "loadCameraSubkey, handle = " + handle + "errCode = " + errCode + " data = " + str + " seq = " + tag);
                    if (errCode == 0) {
                        try {
                            JSONObject json = new JSONObject(str);
                            String subkey = json.getString("subkey");
                            if (subkey.length() > 0) {
                                mCamModel.setPushSubkey(m_context, subkey);
                                LuDataCenter.getInstance().updateAttribute("pushSubkey", subkey, mCamModel);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }, 4);

            EasyCamApi.getInstance().sendCommand(loginHandler, "{\"cmdId\":4}",
                    11, 4);
        }
    }

    /**
     * One text field for the new password; onLuDialogCommit reads it back as the first input
     * string.
     */
    public void showPwdErrorAlert() {
        List<LuDialog.IptInFo> infos = new ArrayList<>();
        infos.add(new LuDialog.IptInFo(LuInputView.Type.LuInputViewType_text, getString(R.string.account_login_pwd_placehold),
                ""));
        mDialog.showIpt(m_context, this, LuDialogType_invalidPassword, mCamModel.camAlias, false, infos);
    }
    /*************************************登录过程********************************/

    /*************************************LuDialogCallback********************************/
    @Override
    public void onLuDialogCommit(int type) {
        // The trimmed password is saved, then login is retried. When the account is logged in, the
        // update runs in an AsyncTask behind a loading dialog and login follows in onPostExecute;
        // otherwise it is saved directly and login retried at once.
        if(type == LuDialogType_invalidPassword) {
            final String pwd = mDialog.getIptStrs().get(0).trim();
            if (LuDataCenter.getInstance().isLogined()) {
                AsyncTask<Void, Void, Void> asyncTask = new AsyncTask<Void, Void, Void>() {
                    @Override
                    protected void onPreExecute() {
                        super.onPreExecute();
                        mDialog.showLoad(m_context, null, 0, -1, null);
                    }

                    @Override
                    protected Void doInBackground(Void... voids) {
                        LuDataCenter.getInstance().updateCameraInfo(null, pwd, pwd, null, mCamModel.devId);
                        return null;
                    }

                    @Override
                    protected void onPostExecute(Void aVoid) {
                        super.onPostExecute(aVoid);
                        mDialog.close();

                        loginDevice();
                    }
                };
                asyncTask.execute();
            } else {
                LuDataCenter.getInstance().updateCameraInfo(null, pwd, null, null, mCamModel.devId);

                mDialog.close();
                loginDevice();
            }
        }
    }

    @Override
    public void onLuDialogCancel(int type) {
        if(type == LuDialogType_invalidPassword) {
           mDialog.close();
           willReturnBack();
        }
    }
    /*************************************LuDialogCallback******************************/

    /*************************************LuDisplayManagerCallback start*/
    @Override
    public void willChange2LayoutType(int type) {

    }

    @Override
    public boolean enableSelectDisplayView(LuDisplayView view) {
        return false;
    }

    @Override
    public void addChannelForDisplayView(LuDisplayView view, int type) {

    }

    @Override
    public void focusOnDisplayView(LuDisplayView view) {

    }

    @Override
    public void willEnterEditMode(boolean edit) {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
    }

    @Override
    public void willShowNextDisplayGroup(boolean isNext) {

    }

    @Override
    public void willStartPTZ(boolean start, int direction) {
        if (start) {
            if (direction == 1) {
                if (mPTZThread == null) {
                    mPTZThread = new LuPTZCmdThread(LuPTZCmdThread.LuLiteosPTZCmd_left);
                    mPTZThread.start();
                }
                mPTZThread.setDirect(LuPTZCmdThread.LuLiteosPTZCmd_left);
            } else  if (direction == 2) {
                if (mPTZThread == null) {
                    mPTZThread = new LuPTZCmdThread(LuPTZCmdThread.LuLiteosPTZCmd_right);
                    mPTZThread.start();
                }
                mPTZThread.setDirect(LuPTZCmdThread.LuLiteosPTZCmd_right);
            }
        } else {
            if (mPTZThread != null) {
                mPTZThread.isRunning = false;
                mPTZThread = null;
            }
        }
    }

    @Override
    public void changeSplitValue(int model) {

    }

    @Override
    public void changeVideoQuality(int quality) {

    }

    @Override
    public void singleTapOnDisplayView(LuDisplayView view) {
        if (mLandRightView == null) return;

        if (isLandscape) {
            if (mLandRightView.getVisibility() == View.VISIBLE) {
                mLandRightView.setVisibility(View.GONE);
                if (mLandPTZView != null) {
                    mLandPTZView.setVisibility(View.GONE);
                }
            } else {
                mLandRightView.setVisibility(View.VISIBLE);
                if (mLandPTZView != null) {
                    mLandPTZView.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void didEnterExlusive(boolean enter, LuDisplayView view) {

    }

    @Override
    public float willDigitZoomout() {
        return 0;
    }

    @Override
    public float willDigitZoomin() {
        return 0;
    }

    @Override
    public float getZoomscale() {
        return 0;
    }

    @Override
    public void digitZoomValueChanged(float ratio) {

    }

    //云台转动线程，保持一直转动
    LuPTZCmdThread mPTZThread = null;
    /**
     * Keeps the camera turning while held: the constructor sends one command at once on the
     * caller's thread, then run resends it every 500 ms until isRunning is cleared. The check
     * after the sleep prevents one more send after release.
     */
    public class LuPTZCmdThread extends Thread {
        static final int LuLiteosPTZCmd_left = 6;
        static final int LuLiteosPTZCmd_right = 2;

        private int direct;
        boolean isRunning;
        LuPTZCmdThread(int direct) {
            this.direct = direct;
            this.isRunning = true;
            doSendPTZCmd();
        }

        public void setDirect(int direct) {//在转动过程中更改方向
            // Changes the direction used by the next periodic send without restarting the thread.
            synchronized (this) {
                this.direct = direct;
            }
        }

        @Override
        public void run() {
            while (this.isRunning) {
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                if (this.isRunning) {
                    doSendPTZCmd();
                }
            }
        }

        void doSendPTZCmd() {
            JSONObject json = new JSONObject();
            try {
                json.put("cmdId", 624);
                json.put("PtzDirection", this.direct);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String jsonstr = json.toString();
            LuLog.i("ptz", "send ptz cmd: " + jsonstr);
            EasyCamApi.getInstance().sendCommand(loginHandler, jsonstr, jsonstr.length(), 624);
        }
    }
    /*************************************LuDisplayManagerCallback end*/

    /*************************************相关权限获取********************************/
    @NeedsPermission(Manifest.permission.RECORD_AUDIO)
    public void permissionSucceed() {
        LuLog.d(TAG, "permissionSucceed");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to the generated dispatcher, which calls the annotated granted, denied
        // or never-ask-again method.
        LuLiteosLiveviewActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @OnShowRationale(Manifest.permission.RECORD_AUDIO)
    public void permissionShowRationable(final PermissionRequest request) {
        LuLog.d(TAG, "permissionShowRationable");
        // The rationale step is skipped by proceeding to the system request at once.
        request.proceed();
    }

    @OnPermissionDenied(Manifest.permission.RECORD_AUDIO)
    public void permissionDenied() {
        LuLog.d(TAG, "permissionDenied");
        // Denial offers a shortcut to the app's settings page, opened with request code 3000.
        LuUtils.showConfirmDialog(m_context, getString(R.string.global_tip),
                getString(R.string.need_record_audio_permission), getString(R.string.global_cancel), getString(R.string.global_goto), new LuUtils.LuConfirmDialogInterface() {
                    @Override
                    public void didClickedCancel() {}

                    @Override
                    public void didClickedOK() {
                        SettingPageUtils.GoToSetting(LuLiteosLiveviewActivity.this, 3000);
                    }
                });
    }

    @OnNeverAskAgain(Manifest.permission.RECORD_AUDIO)
    public void permissionAskAgain() {
        LuLog.d(TAG, "permissionAskAgain");
        // After "never ask again" the system no longer prompts, so settings are the only way to
        // grant the permission.
        LuUtils.showConfirmDialog(m_context, getString(R.string.global_tip),
                getString(R.string.need_record_audio_permission), getString(R.string.global_cancel), getString(R.string.global_goto), new LuUtils.LuConfirmDialogInterface() {
                    @Override
                    public void didClickedCancel() {}

                    @Override
                    public void didClickedOK() {
                        SettingPageUtils.GoToSetting(LuLiteosLiveviewActivity.this, 3000);
                    }
                });
    }
    /*************************************相关权限获取 end******************************/

    /*************************************语音采集********************************/
    private class AudioQueueProcess extends Thread {

        boolean interrupt;

        AudioQueueProcess(String name) {
            super(name);
        }

        @Override
        public void run() {
                interrupt = false;
                while (!interrupt && !isInterrupted()) {
                    try {
                        mAudioFrameQueue.take();
                    } catch (InterruptedException e) {
                        break;
                    }
                }
        }
    }

    /**
     * Plays incoming 16 kHz mono 16-bit audio through an AudioTrack and feeds it to the echo
     * canceller as the playback reference. The track and decoder are created in the constructor
     * and freed in release; both are guarded by their own locks because release runs on the UI
     * thread while playback runs on the queue thread.
     */
    private class IECAudioFrameQueue extends ECAudioFrameQueue {
        private int mAudioTrackMinBufSize;
        private AudioTrack mAudioTrack;
        private final Object mAudioTrackSyncObj = new Object();
        private boolean mGetAudioPayloadType;
        private byte[] encPcmBuf = new byte[4096];
        private int encPcmBufLen = 0;
        private int aacEncFrameLen = 0;
        private final Object aacCodecSyncObj = new Object();
        private boolean aacCodecInited;
        private ByteBuffer mAACByteBuffer = ByteBuffer.allocateDirect(4096);
        private final int AEC_FRAME_SIZE = 160;

        IECAudioFrameQueue(int capacity) {
            super(capacity);
            mAudioTrackMinBufSize = AudioTrack.getMinBufferSize(16000, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT);
            // The buffer is twice the platform minimum, and play is called at once so later stream
            // writes are heard immediately.
            mAudioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, 16000, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT, mAudioTrackMinBufSize * 2, AudioTrack.MODE_STREAM);
            mAudioTrack.play();
            aacEncFrameLen = AACDecoder.getInstance().init(16000, 1);
            aacCodecInited = true;
        }

        void release() {
            synchronized (mAudioTrackSyncObj) {
                // The track is set to null so a write that arrives after release sees null and is
                // skipped.
                if (mAudioTrack != null) {
                    mAudioTrack.stop();
                    mAudioTrack.release();
                    mAudioTrack = null;
                }
            }
            synchronized (aacCodecSyncObj) {
                AACDecoder.getInstance().deinit();
                aacCodecInited = false;
            }
        }

        private byte[] mAudioBuf = new byte[4096];
        private int mAudioBufSize = 0;
        short[] aecTmpIn = new short[AEC_FRAME_SIZE];

        /**
         * Collects bytes into a 4096-byte buffer and consumes them in 320-byte frames (160 samples
         * × 1 channel × 2 bytes). A chunk that would not fit is dropped whole. For example, 100
         * buffered bytes plus 500 new make 600: one 320-byte frame is played and passed to the
         * echo canceller, and the remaining 280 bytes move to the front. Frames are still consumed
         * when not listening, only not played.
         */
        private void processPCMAudioData(byte[] data, int len, int sampleRate, int channelCount) {
            if (loginHandler < 0) return;

            if (mAudioBufSize + len < mAudioBuf.length) {
                System.arraycopy(data, 0, mAudioBuf, mAudioBufSize, len);
                mAudioBufSize += len;
            }

            int needAudioBufSize = AEC_FRAME_SIZE * channelCount * 2;
            int audioOffset = 0;
            while (mAudioBufSize >= needAudioBufSize) {
                if (isListen) {
                    synchronized (mAudioTrackSyncObj) {
                        if (mAudioTrack != null) {
                            mAudioTrack.write(mAudioBuf, audioOffset, needAudioBufSize);
                        }
                    }

                    // Decodes the frame as little-endian 16-bit samples into the 160-sample array
                    // the processor expects.
                    ByteBuffer.wrap(mAudioBuf, audioOffset, needAudioBufSize).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().get(aecTmpIn);
                    try {
                        synchronized (mApmSyncObj) {
                            if (mApm != null) {
                                mApm.ProcessRenderStream(aecTmpIn, 0);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                audioOffset += needAudioBufSize;
                mAudioBufSize -= needAudioBufSize;
            }

            if (audioOffset > 0) {
                System.arraycopy(mAudioBuf, audioOffset, mAudioBuf, 0, mAudioBufSize);
            }
        }

        @Override
        protected boolean onTake(byte[] data, int len, int payloadType, long pts, int frameRate) {

            // Frames are reported as taken but ignored while the activity is finishing.
            if( isFinishing() ){
                return true;
            }


            if (!mGetAudioPayloadType) {
                mGetAudioPayloadType = true;
            }

            processPCMAudioData(data, len, 16000, 1);

            return true;
        }

    }

    /**
     * 录音线程
     */
    private Runnable RecordAudioRunnable = new Runnable() {
        private AudioRecord mRecorder;
        private int mAudioBufSize;
        private final int AEC_FRAME_SIZE = 160;

        @Override
        public void run() {
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_URGENT_AUDIO);

            try {
                mAudioBufSize = AudioRecord.getMinBufferSize(16000,
                        AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);

                mRecorder = new AudioRecord(MediaRecorder.AudioSource.MIC, 16000,
                        AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, mAudioBufSize * 2);

                int packetSize = 320;
                byte[] buffer = new byte[packetSize];
                short[] aecTmpIn = new short[AEC_FRAME_SIZE];

                // Recording starts only if the recorder initialised; otherwise reads return errors
                // and the loop ends.
                if (mRecorder.getState() == AudioRecord.STATE_INITIALIZED) {
                    mRecorder.startRecording();
                }

                int bufferRead;
                if (mRecorder != null) {
                    while (mIsAudioRecordThreadRun) {
                        bufferRead = mRecorder.read(buffer, 0, packetSize);
                        if (bufferRead == AudioRecord.ERROR_INVALID_OPERATION) {
                            continue;
                        } else if (bufferRead == AudioRecord.ERROR_BAD_VALUE) {
                            continue;
                        } else if (bufferRead == 0 || bufferRead == AudioRecord.ERROR) {
                            break;
                        }
                        if (!mIsMicrophoneMute) {
                            ByteBuffer.wrap(buffer).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().get(aecTmpIn);

                            mApm.SetStreamDelay(30);
                            mApm.ProcessCaptureStream(aecTmpIn, 0);

                            // Processed audio is sent only while a session exists and the activity
                            // is alive; otherwise the captured packet is dropped.
                            if (loginHandler >= 0 && !isDestroyed) {
                                ByteBuffer.wrap(buffer).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().put(aecTmpIn);
                                LuLog.i(TAG, "send audio data...");
                                EasyCamApi.getInstance().sendTalkData(loginHandler, buffer, packetSize, 0, ++mSeq);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Runs on every exit path, including exceptions, so the microphone is released.
            if (null != mRecorder) {
                if (mRecorder.getState() == AudioRecord.STATE_INITIALIZED) {
                    mRecorder.stop();
                }
                if (null != mRecorder) {
                    mRecorder.release();
                }
            }
        }
    };
    /*************************************语音采集 end********************************/
}
