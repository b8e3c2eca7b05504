/*
 * Plays back recordings stored on a camera's SD card: logs into the device, fetches the day's file
 * list, shows it in a list and streams the chosen file into a monitor view, with pause, audio,
 * date picking and download. Control runs from login through a background day search to
 * handleMessage on the UI thread, which fills the list and starts playFile. playFile sends command
 * 771 under a fresh playingSeq, and stopPlayback sends 772 and waits for the reply. The shared
 * _playState and playingSeq decide which frames mStreamListener accepts, so each new session's
 * frames are told apart from stale ones.
 */
package com.jalvidor.mykj.Activity.Liteos;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;

import androidx.viewbinding.ViewBinding;

import com.echosoft.gcd10000.core.global.DevicesManage;
import com.jalvidor.mykj.Activity.LuBasicActivity;
import com.jalvidor.mykj.Adapter.ListViewItems.LuLiteosFileItemViewHolde;
import com.jalvidor.mykj.Adapter.LuSettingAdapter;
import com.jalvidor.mykj.Adapter.LuSettingItem;
import com.jalvidor.mykj.DataCenter.LuCameraModel;
import com.jalvidor.mykj.DataCenter.LuDataCenter;
import com.jalvidor.mykj.DataCenter.LuLocalFileModel;
import com.jalvidor.mykj.DataCenter.hivideo_RemoteFileModel;
import com.jalvidor.mykj.DataCenter.liteos.LuLiteosPlaybackCenter;
import com.jalvidor.mykj.DisplayManager.LuDisplayManager;
import com.jalvidor.mykj.DisplayManager.LuDisplayView;
import com.jalvidor.mykj.R;
import com.jalvidor.mykj.Tools.ConstraintUtil;
import com.jalvidor.mykj.Tools.DateUtil;
import com.jalvidor.mykj.Tools.LuBasicApplication;
import com.jalvidor.mykj.Tools.LuLocalFileSQLiteOpenHelper;
import com.jalvidor.mykj.Tools.LuLog;
import com.jalvidor.mykj.Tools.LuUtils;
import com.jalvidor.mykj.View.LuActionBar;
import com.jalvidor.mykj.View.LuDialog;
import com.jalvidor.mykj.View.LuInputView;
import com.jalvidor.mykj.View.calendar.CalendarView;
import com.jalvidor.mykj.View.liteos.LuLiteosCalendarPopupView;
import com.jalvidor.mykj.databinding.ActivityLiteosSdPlaybackBinding;
import com.linkwil.easycamsdk.EasyCamApi;
import com.linkwil.easycamsdk.IEasyCamMp4Stream;
import com.linkwil.easycamsdk.IEasyCamStreamListener;
import com.linkwil.easycamsdk.IVPRect;
import com.smarx.notchlib.NotchScreenManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the callback target for the display manager, the list adapter (createHolder and
 * updateHolder), the calendar popup (didSelectDate) and the playback center's preview loading
 * (didLoadPreview).
 */
public class LuLiteosSDPlaybackActivity extends LuBasicActivity implements
        LuDisplayManager.LuDisplayManagerCallback,
        LuSettingAdapter.LuSettingAdapterCallback,
        LuLiteosCalendarPopupView.LuLiteosCalendarPopupViewCallback,
        LuLiteosPlaybackCenter.LuLiteosPlaybackCenterPreviewInterface{
    /**
     * Set in getViewBinding, which the base class is expected to call before onCreate reaches
     * setupSubviews, since every view access goes through it.
     */
    private ActivityLiteosSdPlaybackBinding binding;
    private LuSettingAdapter mListAdapter = null;
    /**
     * Holds one row item per entry of dataArr at the same index, rebuilt by reloadData, so a list
     * position maps straight to a file.
     */
    private List<LuSettingItem> mDataList = new ArrayList<LuSettingItem>();
    public LuCameraModel mCamModel = null;
    /**
     * Device session handle from EasyCamApi.logIn; -1 means no session, the value logoutDevice
     * checks and restores.
     */
    public int loginHandler = -1;
    private boolean isLandscape = false;
    /**
     * Set once by doBackAction; the broken-link callback and handleMessage check it to ignore
     * events arriving after teardown.
     */
    boolean isDestroyed;
    /**
     * Desired audio state; applied when toggled and again when the first frame of a playback
     * arrives.
     */
    boolean isListen = false;
    ConstraintUtil constraintUtil;

    /**
     * Replaced by the list stored in playbackCenter.videoInfoDictM for the loaded date, so the
     * same list object is shared with the playback center.
     */
    List<hivideo_RemoteFileModel> dataArr = new ArrayList<hivideo_RemoteFileModel>();
    /**
     * Compared by reference, not by value, in the item-click check and in updateHolder's selection
     * highlight.
     */
    hivideo_RemoteFileModel currentFile = null;
    /**
     * stop means no session or waiting for the 771 reply; play is set only after the reply parses;
     * pause toggles from play.
     */
    static final int LuPlaybackState_stop =  0;
    static final int LuPlaybackState_play =  1;
    static final int LuPlaybackState_pause =  2;
    int _playState = LuPlaybackState_stop;

    /**
     * Value of Message.what for the day-search result posted by searchRecordInfoForDay.
     */
    static final int g_loaded_day_info_msg=  1;


    /**
     * Optional extra; its first ten characters (the yyyy-MM-dd part) choose the first day to load,
     * and while it is set handleMessage tries to start the file whose videoId matches.
     */
    String defaultPlaybackDatetime;
    long videoId;

    /**
     * Owns day and month searches and the per-date file lists; it gets loginHandler once login
     * succeeds.
     */
    LuLiteosPlaybackCenter playbackCenter;


    @Override
    protected ViewBinding getViewBinding() {
        // Keeps the inflated binding in a field before handing it to the base class, because all
        // later view access goes through it.
        binding = ActivityLiteosSdPlaybackBinding.inflate(getLayoutInflater());
        return binding;
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_liteos_sd_playback;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Order matters: the camera model must exist before the action bar and views use it;
        // listeners are registered before login so no playback data is missed; login is started
        // last.
        super.onCreate(savedInstanceState);
        LuBasicApplication.g_enableNotification = false;
        Intent intent = getIntent();
        // getExtras() is used directly here, so this screen expects to be started with extras
        // present.
        defaultPlaybackDatetime = intent.getExtras().getString("defaultPlaybackDatetime", null);
        videoId = intent.getExtras().getLong("videoId",-1);
        String devId = intent.getStringExtra("devid");
        // Looks up the camera by the "devid" extra; every later step reads devId, camPwd or
        // camAlias from this model.
        mCamModel = LuDataCenter.getInstance().camModelForDevID(devId);

        applayCustomActionBar(mCamModel.camAlias);
        ((LuActionBar)mActionBar).setNormalRightBtnSrc(R.mipmap.liveview_fullscreen);

        NotchScreenManager.getInstance().setDisplayInNotch(this);
        translucentStatusBar();

        // The preview interface makes the center call didLoadPreview when a file thumbnail
        // finishes loading.
        playbackCenter = new LuLiteosPlaybackCenter(m_context);
        playbackCenter.previewInterface = this;

        setupSubviews();
        // Both registrations are undone in doBackAction.
        EasyCamApi.getInstance().setmOnCameraRecvDataBrokenCallBack(mBrokenCallback);
        DevicesManage.getInstance().easyCamRegStreamListener(mStreamListener);

        // onConfigurationChanged only fires on later rotations, so the starting orientation is
        // applied here.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            checkScreenOrigination(true);
        }

        loginDevice();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Resets the calendar's shared default time each time the screen leaves the foreground.
        CalendarView.defaultTime = -1;
    }

    @Override
    public void willReturnBack() {
        // Tears down playback and the session before the base class handles the return.
        doBackAction();
        super.willReturnBack();
    }

    /**
     * isDestroyed is set first so callbacks already queued see it; playback stops while
     * loginHandler is still valid because the 772 command needs it, and logout comes after. Audio
     * is turned off only if it was on.
     */
    void doBackAction(){
        isDestroyed = true;
        stopPlayback();
        if (isListen){
            DevicesManage.getInstance().easyCamAudioPlay(false);
        }
        EasyCamApi.getInstance().setmOnCameraRecvDataBrokenCallBack(null);
        DevicesManage.getInstance().easyCamUnRegStreamListener();
        logoutDevice();
        // Matches regAVListener in setupSubviews with the same device id, channel 0 and view.
        DevicesManage.getInstance().unregAVListener(mCamModel.devId, 0, binding.monitorView);
        binding.monitorView.setDID("");
        binding.monitorView.setMchannel(-1);
    }

    @Override
    public void setupSubviews() {
        // Binds the monitor view to channel 0 of this device and registers it to receive that
        // channel's audio and video.
        binding.monitorView.setDID(mCamModel.devId);
        binding.monitorView.setMchannel(0);
        DevicesManage.getInstance().regAVListener(mCamModel.devId, 0, binding.monitorView);

        // 8 is also the value stopPlayback restores; playFile sets 2 while waiting and the stream
        // listener sets 1 on the first frame.
        binding.connectView.setConnectSate(8);
        binding.ivPausePlay.setVisibility(View.VISIBLE);
        // The seek bar only reports progress from frame timestamps; it is never used to seek.
        binding.seekbar.setEnabled(false);

        mListAdapter = new LuSettingAdapter(m_context);
        mListAdapter.setInterface(this);
        binding.listview.setAdapter(mListAdapter);

        // The small play button and the large centre overlay both go through the same play, pause
        // and resume logic.
        binding.ivPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playBtnAction(v);
            }
        });
        binding.ivPausePlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playBtnAction(v);
            }
        });
        binding.ivListen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listenBtnAction(v);
            }
        });
        // ivBack is only visible in landscape, where it leaves fullscreen by forcing portrait.
        binding.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fullScreenBtnAction(v);
            }
        });
        binding.llDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dateBtnAction(v);
            }
        });
        binding.listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View v, int position, long id) {
                // Tapping the file already playing or paused does nothing; a stopped current file
                // is replayed.
                if (dataArr.get(position) ==currentFile && _playState!=LuPlaybackState_stop){
                    return;
                }
                // The running session is stopped before currentFile changes.
                stopPlayback();
                currentFile = dataArr.get(position);
                playFile(currentFile);
            }
        });
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        boolean landscape = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE;
        checkScreenOrigination(landscape);
    }
    /**
     * Portrait shows the action bar, navigation image, date row and file list; landscape sets
     * window fullscreen and hides them all so the video takes the screen. ivBack follows
     * isLandscape, and the video container's constraints are rebuilt to match.
     */
    public void checkScreenOrigination(boolean landscape) {
        if (!landscape) {
            LuLog.d(TAG, "default is landscape false");
            isLandscape = false;
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            hideActionBar(false);
            findViewById(R.id.navigation_imgview).setVisibility(View.VISIBLE);
            binding.llDate.setVisibility(View.VISIBLE);

            findViewById(R.id.listview).setVisibility(View.VISIBLE);
        } else {
            LuLog.d(TAG, "default is landscape true");
            isLandscape = true;
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            hideActionBar(true);
            findViewById(R.id.navigation_imgview).setVisibility(View.GONE);
            binding.llDate.setVisibility(View.GONE);
            findViewById(R.id.listview).setVisibility(View.GONE);
        }
        binding.ivBack.setVisibility(isLandscape?View.VISIBLE:View.GONE);
        relayoutDisplayview();
    }

    /**
     * Clears all constraints of layout_display and sets them again. In landscape it is pinned to
     * all four sides of the root; in portrait it sits below navigation_imgview, and "h,16:10"
     * derives the height from the width, so a 1080-pixel-wide screen gives a 675-pixel-high video
     * area.
     */
    public void relayoutDisplayview(){
        constraintUtil =  new ConstraintUtil(binding.constraintLayout);
        ConstraintUtil.ConstraintBegin cb = constraintUtil.begin();
        cb.clear(R.id.layout_display);
        cb.Start_toStartOf(R.id.layout_display,
                R.id.constraintLayout);
        cb.End_toEndOf(R.id.layout_display,
                R.id.constraintLayout);
        if (isLandscape){
            cb.Top_toTopOf(R.id.layout_display,
                    R.id.constraintLayout);
            cb.Bottom_toBottomOf(R.id.layout_display,
                    R.id.constraintLayout);
        }else {
            cb.Top_toBottomOf(R.id.layout_display,
                    R.id.navigation_imgview);
            cb.setDimensionRatio(R.id.layout_display, "h,16:10");
        }
        cb.commit();
    }

    /**
     * Called on an SDK thread when the link drops. isDestroyed is checked again inside the
     * runnable because teardown may happen between posting and running. It cleans up, closes any
     * loading dialog and shows a notice whose OK finishes the activity.
     */
    EasyCamApi.OnCameraRecvDataBrokenCallBack mBrokenCallback = new EasyCamApi.OnCameraRecvDataBrokenCallBack(){
        @Override
        public void recvDataBroken(int handle, int crc32, int dataTotalLan) {
            if (isDestroyed){
                return;
            }
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (isDestroyed){
                        return;
                    }
                    doBackAction();
                    try {
                        // Any exception from closing the loading dialog is ignored so the notice
                        // still appears.
                        mDialog.close();
                    }catch (Exception e){ }
                    LuUtils.showOnlyOKDialog(m_context, getString(R.string.global_tip), getString(R.string.liveview_connect_break), new LuUtils.LuConfirmDialogInterface() {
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
     * 监听回调码流类型, 音频数据和视频数据都在这里返回
     */
    static int playingSeq = 1;
    /**
     * Total duration in milliseconds from the 771 reply; it is the seek bar's maximum.
     */
    int totalTimes = 0;
    /**
     * Monitor for stopPlayback's wait and the 772 reply's notify.
     */
    Object playLock = new Object();

    /**
     * Gets every audio and video frame on an SDK thread. Frames are dropped unless state is play
     * and pbSessionNo equals the current playingSeq, which filters out late frames of an earlier
     * session after playFile increments it. Because the field is static, one counter is shared by
     * every instance of this activity.
     */
    IEasyCamStreamListener mStreamListener = new IEasyCamStreamListener() {
        @Override
        public void callback(int handle,
                             byte[] data,
                             int dataLen,
                             int payloadType,
                             long timestamp,
                             int seq,
                             int frameWidth,
                             int frameHeight,
                             int frameRate,
                             int frameID,
                             int pbGroupNo,
                             IVPRect[] recArry, String encInfo, int pbSessionNo, boolean pbEnd) {
            LuLog.e(TAG, " seq：" + seq +" pbSessionNo = "+pbSessionNo+" playloadType：" + payloadType + " timestamp：" + timestamp + " PBEnd = " + pbEnd);
            if (_playState != LuPlaybackState_play) {
                return;
            }
            if (playingSeq != pbSessionNo) {
                return;
            }
            // Frames of payload type 16 never move the progress display. For others the timestamp
            // is milliseconds, so 75400 rounds to 75 s and shows 01:15.
            if (payloadType!=16) {
                int curTime = (int)timestamp;
                int totalSec = Math.round(curTime/1000f);
                int minute = totalSec/60;
                int second = totalSec%60;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        binding.seekbar.setProgress(curTime);
                        binding.tvTime.setText(String.format("%02d:%02d",minute,second));
                        // The first frame drawn of a session switches the connect view to 1 and
                        // applies the current audio setting; later frames skip this.
                        if (binding.connectView.connectSate != 1) {
                            LuLog.d(TAG, "--------LuConnectViewState_play----------");
                            DevicesManage.getInstance().easyCamAudioPlay(isListen);
                            binding.connectView.setConnectSate(1);
                        }
                    }
                });
            }
            // The device flags the last frame; the session is stopped on the UI thread, since
            // stopPlayback touches views.
            if (pbEnd){
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        stopPlayback();
                    }
                });
            }
        }
    };


    /**
     * Runs on the UI thread through mUIHandler. arg1 is the search result code and obj the date
     * string used as the key into videoInfoDictM. Code 0 loads and plays a file, -8 and -1 give
     * disk notices, and any other code a load failure; the three error dialogs leave the screen on
     * OK.
     */
    @Override
    public void handleMessage(Message msg) {
        if (isDestroyed) {
            return;
        }
        if (msg.what == g_loaded_day_info_msg) {
            int state = msg.arg1;
            mDialog.close();
            switch (state){
                case 0:{
                    // The list is swapped before currentFile is cleared, so no row stays
                    // highlighted from the previous day.
                    dataArr = playbackCenter.videoInfoDictM.get(msg.obj);
                    reloadData();
                    currentFile = null;
                    if (dataArr.size()>0){
                        if (defaultPlaybackDatetime!=null){
                            // Picks the file with the requested videoId, if any; without a match
                            // the first file of the day is played.
                            for (hivideo_RemoteFileModel item:dataArr) {
                                if (item.videoId == videoId){
                                    currentFile = item;
                                    break;
                                }
                            }
                        }
                        if (currentFile==null){
                            currentFile = dataArr.get(0);
                        }
                        playFile(currentFile);
                    }
                }break;
                case -8:{
                    LuUtils.showOnlyOKDialog(m_context,
                            getString(R.string.global_tip),
                            getString(R.string.device_setting_disc_diskexception),
                            new LuUtils.LuConfirmDialogInterface() {
                                @Override
                                public void didClickedOK() {
                                    willReturnBack();
                                }
                                @Override
                                public void didClickedCancel() {}
                            });
                }break;
                case -1:{
                    LuUtils.showOnlyOKDialog(m_context,
                            getString(R.string.global_tip),
                            getString(R.string.device_setting_disc_nodisk),
                            new LuUtils.LuConfirmDialogInterface() {
                                @Override
                                public void didClickedOK() {
                                    willReturnBack();
                                }
                                @Override
                                public void didClickedCancel() {}
                            });
                }break;
                default:{
                    LuUtils.showOnlyOKDialog(m_context,
                            getString(R.string.global_tip),
                            getString(R.string.liteos_playback_load_failed),
                            new LuUtils.LuConfirmDialogInterface() {
                                @Override
                                public void didClickedOK() {
                                    willReturnBack();
                                }
                                @Override
                                public void didClickedCancel() {}
                            });
                }break;

            }
            // On any failure the list is emptied so no rows from another day remain.
            if (state!=0){
                dataArr.clear();
                reloadData();
            }
            // Scrolls the list back to its top after every load.
            binding.listview.setSelectionAfterHeaderView();
        }
    }

    /**
     * Resumes from pause, pauses while playing, or replays currentFile when stopped. Pausing goes
     * through the SDK and does not close the stream, so mStreamListener drops frames only because
     * the state is no longer play.
     */
    void playBtnAction(View view) {
        if (_playState == LuPlaybackState_pause){
            DevicesManage.getInstance().easyCamPlaybackSetPause(loginHandler, false);
            _playState = LuPlaybackState_play;
            binding.ivPlay.setSelected(true);
        }else if(_playState == LuPlaybackState_play){
            DevicesManage.getInstance().easyCamPlaybackSetPause(loginHandler, true);
            _playState = LuPlaybackState_pause;
            binding.ivPlay.setSelected(false);
        }else if(_playState == LuPlaybackState_stop){
            if (currentFile!=null){
                playFile(currentFile);
            }
        }

    }

    /**
     * Toggles the listen flag, its button state and SDK audio output together.
     */
    public void listenBtnAction(View view) {
        isListen = !isListen;
        binding.ivListen.setSelected(isListen);
        DevicesManage.getInstance().easyCamAudioPlay(isListen);
    }

    /**
     * Leaves fullscreen; onConfigurationChanged then applies the portrait layout.
     */
    public void fullScreenBtnAction(View view) {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }


    /**
     * Loads the month's record info for the current date first so the calendar popup can show it;
     * the popup opens only when that succeeds. The result may arrive off the UI thread, so it is
     * posted there.
     */
    public void dateBtnAction(View view) {
        playbackCenter.searchRecordInfoForMonth(playbackCenter.curDateStr, new LuLiteosPlaybackCenter.LuLiteosPlaybackCenterInterface() {
            @Override
            public void onResult(final int iRet) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (iRet>=0){
                            new LuLiteosCalendarPopupView(m_context,LuLiteosSDPlaybackActivity.this,playbackCenter,LuLiteosSDPlaybackActivity.this);
                        }else {
                            showMessage(m_context, R.string.liteos_playback_load_failed);
                        }
                    }
                });
            }
        });
    }

    /**
     * Choosing the date already loaded does nothing; otherwise the label updates, the current
     * session stops and the new day's list is fetched.
     */
    @Override
    public void didSelectDate(String date) {
        if (date.equals(playbackCenter.curDateStr)){
            return;
        }
        binding.tvDate.setText(date);
        stopPlayback();
        searchRecordInfoForDay(date);
    }

    /**
     * 相机的登入逻辑
     */
    public void loginDevice()
    {
        // The loading dialog stays up through login and the first day search, which only shows its
        // own dialog when none is open.
        mDialog.showLoad(m_context, null, 0, -1, getString(R.string.liveview_waking));

        // The callback is added before logIn is called so a fast reply is not missed, and it
        // removes itself on first call, making it one-shot per login attempt.
        EasyCamApi.getInstance().addLogInResultCallback(new EasyCamApi.LoginResultCallback() {
            @Override
            public void onLoginResult(int handle, final int errorCode, int notificationToken, int isCharging, int batPercent) {
                EasyCamApi.getInstance().removeLogInResultCallback(this);
                LuLog.e(TAG,"handle = "+handle+" errorCode = "+errorCode+" notificationToken = "+notificationToken+
                        " isCharging = "+isCharging + " batPercent"+batPercent);
                // On failure any half-open session is released on the UI thread before the error
                // is shown; success continues on the callback thread.
                if (errorCode != 0) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            logoutDevice();
                            doLoginFailedWithRet(errorCode);
                        }
                    });
                    return;
                }
                doLoginSucceed();
            }
        }, 0);
        // The returned handle is stored right away; the success path then copies it to the
        // playback center.
        loginHandler = EasyCamApi.getInstance().logIn(mCamModel.devId, mCamModel.camPwd,
                LuUtils.getBroadcastAddress(m_context),
                0, 0, 0, 0,
                7, 15);
    }

    public void logoutDevice()
    {
        // Only an open handle is logged out, and it is reset to -1, so repeated calls, as from
        // doBackAction after a failed login, do nothing more.
        if (loginHandler >= 0) {
            EasyCamApi.getInstance().logOut(loginHandler);
            loginHandler = -1;
        }

    }

    /**
     * Gives the playback center the session handle, then runs the first day search on a new thread
     * instead of the SDK's callback thread.
     */
    public void doLoginSucceed()
    {
        playbackCenter.loginHandler = loginHandler;
        new Thread(new Runnable() {
            @Override
            public void run() {
                getDeviceInfo();
            }
        }).start();
    }

    /**
     * Error -2 opens the password prompt instead of the retry dialog. Other codes are appended to
     * the message, so -3 shows the base text followed by "(-3)"; OK retries login and Cancel
     * leaves the screen.
     */
    public void doLoginFailedWithRet(int errorCode){
        mDialog.close();
        int messageId = R.string.liveview_wake_device_failed;
        if (errorCode == -2){
            showPwdErrorAlert();
            return;
        }

        String msg = getString(messageId);
        msg = String.format(Locale.ENGLISH,"%s(%d)",msg,errorCode);

        LuUtils.showConfirmDialog(m_context, getString(R.string.global_tip),
                msg, getString(R.string.global_cancel),
                getString(R.string.liveview_waking_try_again),
                new LuUtils.LuConfirmDialogInterface() {
                    @Override
                    public void didClickedOK() {
                        loginDevice();
                    }

                    @Override
                    public void didClickedCancel() {
                        willReturnBack();
                    }
                });
    }

    /**
     * Runs on a worker thread. It stops if the session has already gone, then loads either the day
     * given in the extra or today, in the same yyyy-MM-dd form.
     */
    public void getDeviceInfo() {
        if (loginHandler < 0) return;

        final String curDate;
        if (defaultPlaybackDatetime!=null){
            curDate = defaultPlaybackDatetime.substring(0,10);
        }else {
            curDate = DateUtil.parseDateToStr(new Date(System.currentTimeMillis()),"yyyy-MM-dd");
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                binding.tvDate.setText(curDate);
            }
        });
        searchRecordInfoForDay(curDate);
    }

    /**
     * The result is posted as a message instead of handled in the callback, so handleMessage runs
     * on the UI thread and receives the date back as the list key.
     */
    void searchRecordInfoForDay(final String dateStr){
        if (!mDialog.isShowing()){
            mDialog.showLoad(m_context, null, 0, -1, null);
        }
        playbackCenter.searchRecordInfoForDay(dateStr,1,new LuLiteosPlaybackCenter.LuLiteosPlaybackCenterInterface() {
            @Override
            public void onResult(int iRet) {
                Message msg = new Message();
                msg.what = g_loaded_day_info_msg;
                msg.arg1 = iRet;
                msg.obj = dateStr;
                mUIHandler.sendMessage(msg);
            }
        });
    }

    /**
     * Each row item uses type 29 and its index as text; the index is what ties the row to dataArr,
     * as updateHolder reads dataArr at the same position.
     */
    void reloadData(){
        mDataList.clear();
        for (int i=0;i< dataArr.size(); i++){
            LuSettingItem item = new LuSettingItem(29, i+"", false);
            mDataList.add(item);
        }
        mListAdapter.setDataList(mDataList);
    }


    /**
     * Callers pass currentFile, whose name is what the 771 command sends. The stream is opened and
     * playingSeq incremented before sending, so frames of earlier sessions no longer match and the
     * reply callback, registered under the new seq, is matched to this request.
     */
    void playFile(final hivideo_RemoteFileModel fileModel){
        // Shows the waiting state and hides the centre button until the session stops again.
        binding.connectView.setConnectSate(2);
        binding.ivPausePlay.setVisibility(View.GONE);
        DevicesManage.getInstance().easyCamOpenStream(loginHandler,mCamModel.devId,1,1);
        playingSeq++;
        EasyCamApi.getInstance().addCommandResultCallback(new EasyCamApi.CommandResultCallback() {
            @Override
            public void onCommandResult(int handle, int errCode, String data, int seq) {
                EasyCamApi.getInstance().removeCommandResultCallback(this);

                LuLog.d(TAG, "mCmdCallback, handle = " + handle + "errCode = " + errCode + " data = " + data + " seq = " + seq);
                // On success totalTime, in milliseconds, sets the seek range; 125600 rounds to 126
                // s and shows 02:06. The state becomes play before the UI post so frames start
                // being accepted at once. An error code or bad JSON falls through to the failure
                // dialog with the state still stop.
                if (errCode == 0) {
                    try {
                        JSONObject jsonObject = new JSONObject(data);
                        totalTimes = jsonObject.getInt("totalTime");
                        int totalSec = Math.round(totalTimes/1000f);
                        int minute = totalSec/60;
                        int second = totalSec%60;
                        _playState = LuPlaybackState_play;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                binding.seekbar.setMax(totalTimes);
                                binding.tvDuration.setText(String.format("%02d:%02d",minute,second));
                                binding.ivPlay.setSelected(true);
                                mListAdapter.notifyDataSetChanged();
                            }
                        });

                        return;
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LuUtils.showOnlyOKDialog(m_context, getString(R.string.global_tip),
                                getString(R.string.liteos_playback_play_failed), null);
                    }
                });
            }
        },playingSeq);

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("cmdId", 771);
            jsonObject.put("pbFileName", currentFile.fileName);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        String pbCmd = jsonObject.toString();
        EasyCamApi.getInstance().sendCommand(loginHandler, pbCmd,pbCmd.length(),playingSeq);
    }

    /**
     * Blocks the calling thread until the device answers command 772, for at most 3 seconds, so a
     * dead link cannot hold the UI thread. It returns at once if already stopped, so calling it
     * twice is harmless. The state is set to stop first, so stream frames that arrive during the
     * wait are dropped.
     */
    void stopPlayback(){
        if (_playState == LuPlaybackState_stop){
            return;
        }
        _playState = LuPlaybackState_stop;
        DevicesManage.getInstance().easyCamPlaybackSetPause(loginHandler, false);
        DevicesManage.getInstance().easyCamCloseStreamWithPBSession(mCamModel.devId, playingSeq);

        // The reply callback is registered and the command sent while holding playLock, and the
        // callback must take the same lock to notify, so the notify can't come before wait starts;
        // wait releases the lock while blocked.
        synchronized (playLock) {
            EasyCamApi.getInstance().addCommandResultCallback(new EasyCamApi.CommandResultCallback() {
                @Override
                public void onCommandResult(int handle, int errCode, String data, int seq) {
                    EasyCamApi.getInstance().removeCommandResultCallback(this);

                    synchronized (playLock) {
                        playLock.notify();
                    }
                }
            }, 772);

            //Ip camera CMDID_PLAYBACK_STOP is 772
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("cmdId", 772);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String pbCmd = jsonObject.toString();
            // The command is sent with seq 772, the same key the reply callback was registered
            // under.
            EasyCamApi.getInstance().sendCommand(loginHandler, pbCmd,pbCmd.length(),772);
            LuLog.i(TAG,"stop play wait...");
            try {
                playLock.wait(3000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            LuLog.i(TAG,"stop play finished...");
            // The controls are reset whether the device answered or the wait timed out; because
            // this touches views, the stream listener posts its end-of-stream stop to the UI
            // thread.
            binding.ivPlay.setSelected(false);
            binding.seekbar.setProgress(0);
            binding.tvTime.setText("00:00");
            binding.tvDuration.setText("00:00");
            binding.connectView.setConnectSate(8);
            binding.ivPausePlay.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Stops playback and marks the file as current, then requests it with 771 under a new
     * playingSeq. Because the state stays stop, mStreamListener drops this session's frames. Once
     * the device accepts, easyCamOpenShare writes it to localTmpPath, and onMp4End sends 772 and
     * on success moves the file to localPath and records it.
     */
    void willDownloadFile(final hivideo_RemoteFileModel fileModel){
        stopPlayback();
        currentFile = fileModel;
        mListAdapter.notifyDataSetChanged();
        playingSeq++;
        mDialog.showLoad(m_context, null, 0, -1, getString(R.string.lu_download_state_waiting));

        EasyCamApi.getInstance().addCommandResultCallback(new EasyCamApi.CommandResultCallback() {
            @Override
            public void onCommandResult(int handle, int errCode, String data, int seq) {
                EasyCamApi.getInstance().removeCommandResultCallback(this);
                LuLog.d(TAG, "mCmdCallback, handle = " + handle + "errCode = " + errCode + " data = " + data + " seq = " + seq);
                if (errCode == 0) {
                    try {
                        JSONObject jsonObject = new JSONObject(data);
                        // Only a reply with errCode 0 and JSON result 0 starts the transfer; any
                        // other outcome, including bad JSON, reaches the failure dialog below.
                        if (jsonObject.getInt("result") == 0) {
                            String filePath = fileModel.localTmpPath;
                            DevicesManage.getInstance().easyCamOpenShare(filePath, new IEasyCamMp4Stream() {
                                @Override
                                public void onPBEnd(boolean isEnd) {
                                    LuLog.i(TAG,"mp4 onPBEnd "+isEnd);
                                }

                                @Override
                                public void onMp4Receive(int handle, byte[] data, int dataLen, int payloadType, long timestamp, int seq, int width, int height, int frameType, int sessionNum, int gbchannelNum, int frameID, IVPRect[] irVpRet, String jsonStr) {
                                    LuLog.i(TAG,"mp4 onMp4Receive timestamp" + timestamp);
                                }

                                @Override
                                public void onMp4End(boolean isSuccess) {
                                    LuLog.i(TAG,"mp4 onMp4End "+isSuccess);
                                    JSONObject jsonObject1 = new JSONObject();
                                    try {
                                        jsonObject1.put("cmdId", 772);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    String pbCmd = jsonObject1.toString();
                                    // The 772 stop is sent whether or not the transfer succeeded,
                                    // so the device's playback session ends either way.
                                    EasyCamApi.getInstance().sendCommand(loginHandler, pbCmd,pbCmd.length(),772);
                                    if (isSuccess){
                                        // The temporary file is renamed only after a complete
                                        // transfer, so localPath is never left with a partial
                                        // file.
                                        File tmpFile = new File(fileModel.localTmpPath);
                                        tmpFile.renameTo(new File(fileModel.localPath));

                                        LuLocalFileModel luLocalFileModel = new LuLocalFileModel(fileModel.localPath,
                                                mCamModel.devId,
                                                1, fileModel.fileID);
                                        luLocalFileModel.dateTime = fileModel.createTime;
                                        // Records the file in the local SQLite table with type 1,
                                        // the camera id, the remote file id and its creation time.
                                        LuLocalFileSQLiteOpenHelper.getInstance(m_context).insertModel(luLocalFileModel);

                                        // The row is refreshed on the UI thread after
                                        // downloadState becomes 4.
                                        fileModel.downloadState = 4;

                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                mDialog.close();
                                                showMessage(m_context,R.string.liteos_download_succeed);
                                                mListAdapter.notifyDataSetChanged();
                                            }
                                        });
                                    }else {
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                mDialog.close();
                                                LuUtils.showOnlyOKDialog(m_context, getString(R.string.global_tip),
                                                        getString(R.string.liteos_download_failed), null);
                                            }
                                        });
                                    }

                                }
                            });
                            return;

                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mDialog.close();
                        LuUtils.showOnlyOKDialog(m_context, getString(R.string.global_tip),
                                getString(R.string.liteos_download_failed), null);
                    }
                });

            }
        }, playingSeq);

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("cmdId", 771);
            jsonObject.put("pbFileName", currentFile.fileName);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        String pbCmd = jsonObject.toString();
        EasyCamApi.getInstance().sendCommand(loginHandler, pbCmd,pbCmd.length(),playingSeq);
    }

    /**
     * Shows a one-field text input titled with the camera alias; type 1 routes the commit or
     * cancel back here as LuDialogType_invalidPassword.
     */
    public void showPwdErrorAlert() {
        List<LuDialog.IptInFo> infos = new ArrayList<>();
        infos.add(new LuDialog.IptInFo(LuInputView.Type.LuInputViewType_text, this.getString(R.string.account_login_pwd_placehold), ""));
        mDialog.showIpt(m_context, this, 1, mCamModel.camAlias, false, infos);
    }

    /**
     * Must equal the type passed to showIpt in showPwdErrorAlert.
     */
    final private int LuDialogType_invalidPassword = 1;
    @Override
    public void onLuDialogCommit(int type) {
        if (type == LuDialogType_invalidPassword) {
            // Reads the first and only input field, trimmed.
            final String pwd = mDialog.getIptStrs().get(0).trim();
                // With an account logged in, the camera info update runs on an AsyncTask behind a
                // loading dialog and login is retried after it finishes; otherwise the update runs
                // in place before retrying.
                if (LuDataCenter.getInstance().isLogined()) {
                    new AsyncTask<Void,Void,Void>(){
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
                    }.execute();
                }else {
                    LuDataCenter.getInstance().updateCameraInfo(null, pwd,null, null, mCamModel.devId);
                    mDialog.close();
                    loginDevice();
                }
        }
    }

    @Override
    public void onLuDialogCancel(int type) {
        // Cancelling the password prompt closes it and leaves the screen.
        if (type ==LuDialogType_invalidPassword){
            mDialog.close();
            willReturnBack();
        }
    }


    @Override
    public void didLoadPreview(final long recordID) {
        for (final hivideo_RemoteFileModel model:dataArr) {
            if (model.liteosRecordID ==recordID) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // positionInAdapter comes from updateHolder. ListView children are counted
                        // from the first visible row, so position 12 with first visible 9 is child
                        // 3; rows off screen are skipped and get the preview when next bound.
                        LuLog.i(TAG,"model.positionInAdapter = "+model.positionInAdapter);
                        // 得到当前显示的第一个列表项的位置与最后一项的位置之间，判断是否在此间
                        if (model.positionInAdapter >= binding.listview.getFirstVisiblePosition()
                                && model.positionInAdapter <= binding.listview.getLastVisiblePosition()) {
                            int visiablePosition = model.positionInAdapter - binding.listview.getFirstVisiblePosition();
                            View view = binding.listview.getChildAt(visiablePosition);
                            if (view != null) {
                                LuLog.i(TAG,"will update position: "+model.positionInAdapter);
                                LuLiteosFileItemViewHolde holder = (LuLiteosFileItemViewHolde) view.getTag();
                                holder.updatePreview();
                            }
                        }
                    }
                });
                break;
            }
        }
    }

    /**
     * The display-manager callbacks this screen does not act on are left empty, and
     * enableSelectDisplayView returns false.
     */
    @Override
    public void willChange2LayoutType(int layoutType) {
    }

    @Override
    public boolean enableSelectDisplayView(LuDisplayView displayView) {
        return false;
    }

    @Override
    public void addChannelForDisplayView(LuDisplayView displayView, int channel) {
    }

    @Override
    public void digitZoomValueChanged(float x) {
    }

    @Override
    public void focusOnDisplayView(LuDisplayView displayView) {
    }

    @Override
    public void willShowNextDisplayGroup(boolean willNext) {
    }

    @Override
    public void didEnterExlusive(boolean isFullScreen, LuDisplayView displayView) {
    }

    /**
     * Forces sensor landscape, entering the fullscreen layout; fullScreenBtnAction reverses this.
     */
    @Override
    public void willEnterEditMode(boolean isEdit) {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
    }

    /**
     * In landscape a tap shows or hides the seek row and back button together; taps in portrait
     * are ignored.
     */
    @Override
    public void singleTapOnDisplayView(LuDisplayView view) {
        if (isLandscape){
            if (binding.llSeek.getVisibility()==View.VISIBLE){
                binding.llSeek.setVisibility(View.GONE);
                binding.ivBack.setVisibility(View.GONE);
            }else {
                binding.llSeek.setVisibility(View.VISIBLE);
                binding.ivBack.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public Object createHolder(int position, View rowView) {
        LuSettingItem item = mDataList.get(position);
        LuLiteosFileItemViewHolde holder = null;
        holder = new LuLiteosFileItemViewHolde(m_context, rowView);
        holder.iv_download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hivideo_RemoteFileModel model = (hivideo_RemoteFileModel) view.getTag();
                willDownloadFile(model);
            }
        });
        return holder;
    }

    @Override
    public void updateHolder(final int position, Object holderObj) {
        if (holderObj == null) return;
        LuSettingItem item = mDataList.get(position);
        if (item == null) return;
        final hivideo_RemoteFileModel model = dataArr.get(position);
        model.positionInAdapter = position;

        LuLiteosFileItemViewHolde holder = (LuLiteosFileItemViewHolde)holderObj;
        holder.configModel(model);
        holder.view_top_line.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
        holder.view_bottom_line.setVisibility(position < (mDataList.size() - 1) ? View.VISIBLE : View.GONE);

        holder.setSelected(currentFile!=null&&currentFile==model);
    }
}
