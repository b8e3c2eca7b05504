/*
 * Shows one camera tile for live view or playback. It stacks a status overlay, a blinking record
 * flag, an optional battery and 4G badge, and, while playing, a video monitor registered with
 * DevicesManage for the bound device and channel. The binding info decides the overlay state
 * through doUpdateBindingInfo and setConnectSate, which read LuDeviceStateCenter. playVideo builds
 * and registers the monitor in a later main-thread callback, and stopVideo unregisters and removes
 * it. playState makes frames and pending tasks that arrive after a stop do nothing. Touches feed a
 * gesture detector that reports taps, flings and zoom changes to the LuDisplayViewCallback owner.
 */
package com.jalvidor.mykj.DisplayManager;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.echosoft.gcd10000.core.device.custom.Monitor;
import com.echosoft.gcd10000.core.global.DevicesManage;
import com.echosoft.gcd10000.core.widget.device.GestureDetector;
import com.jalvidor.mykj.DataCenter.LuDeviceStateCenter;
import com.jalvidor.mykj.DataCenter.LuDisplayBindingInfo;
import com.jalvidor.mykj.R;
import com.jalvidor.mykj.Tools.LuLog;

/**
 * Acts as the monitor's callback to learn when frames are drawn, and as the connect view's
 * callback to learn when the user asks to add a channel.
 */
public class LuDisplayView extends ViewGroup implements LuCustomMonitor.LuCustomMonitorCallback, LuConnectView.LuConnectViewInterface {

    /**
     * Events forwarded to the owner registered with setInterface.
     */
    public static interface LuDisplayViewCallback {
        public void singleTapOnDisplayView(LuDisplayView displayView);
        public void doubleTapOnDisplayView(LuDisplayView displayView);
        public void addChannelForDisplayView(LuDisplayView displayView, int displayViewSelectedTag);
        public void willShowNextDisplayGroup(boolean next);
        public void digitZoomValueChanged(float zoomValue);
        public void updatePlaybackTimestamp(long timestamp);
    }

    /**
     * Built by initMonitor and set back to null by deinitMonitor, so most readers check it for
     * null first.
     */
    LuCustomMonitor mLiveMonitor = null;
    ImageView mRecordImageView = null;
    /**
     * Exists only in live mode; mPlayackStateView exists only in playback mode.
     */
    LuConnectView mConnectView = null;
    LuPlayBackStatusView mPlayackStateView = null;
    /**
     * Created only in live mode, so it stays null in playback tiles.
     */
    LuBatteryAnd4GView batteryAnd4GView = null;

    private Context m_context;

    private boolean exclusive = false;
    private boolean selected = false;
    private boolean enablePTZ = false;
    private boolean recordState = false;

    public LuDisplayBindingInfo bindingInfo = null;

    public final static int LuVideoPlayState_failed = 0;
    public final static int LuVideoPlayState_connecting = 1;
    public final static int LuVideoPlayState_connected = 2;
    /**
     * Starts as failed and returns to failed in stopVideo. didDisplayVideo drops frames while
     * failed and moves connecting to connected.
     */
    public int playState = LuDisplayView.LuVideoPlayState_failed;
    /**
     * Reset to zero on each drawn frame and on each play, stop, pause or resume call.
     */
    int globalTimerCount = 0;
    boolean bIgnoreVideo = false;

    LuDisplayViewCallback mInterface = null;
    private static final String TAG = "LuDisplayView";
    /**
     * Horizontal pixels a fling must cover. For example, a fling from x=100 to x=130 moves 30,
     * which is more than 20, so the previous group is requested.
     */
    private static final int FLING_MIN_DISTANCE = 20;
    private GestureDetector gestureDetector;
    public static final String g_zoomValueChangedIntentAction = "g_zoomValueChangedIntentAction";
    /**
     * Drives the record-flag blink loop on the looper of the thread that builds this view.
     */
    private  LuRecordFlagHandler recordFlagHandler = new LuRecordFlagHandler();

    /**
     * Fixed at construction; only the (Context, boolean) constructor can make it true.
     */
    private boolean isPlayback = false;

    /**
     * All the standard view constructors build a live-mode tile.
     */
    public LuDisplayView(Context context) {
        super(context);
        initLayout(context, false);
    }

    public LuDisplayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout(context, false);
    }

    public LuDisplayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayout(context, false);
    }

    public LuDisplayView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initLayout(context, false);
    }


    /**
     * Builds a playback tile when isPlay is true, and a live tile otherwise.
     */
    public LuDisplayView(Context context, boolean isPlay) {
        super(context);
        this.isPlayback = isPlay;
        initLayout(context, isPlay);
    }


    /**
     * Adds the monitor at index 0 so it sits beneath the overlays added in initLayout. It is laid
     * out at once to the current size so it fills the tile before the next layout pass.
     */
    private void initMonitor(){
        mLiveMonitor = new LuCustomMonitor(m_context);
        mLiveMonitor.setInterface(this);
        mLiveMonitor.setOnTouchListener(mTouchListener);
        mLiveMonitor.setZoomChangedListener(new Monitor.OnZoomChangedListener() {
            @Override
            public void onZoomChanged() {
                // Reports the scale computed by zoomscale, so the owner sees 1.0 for an unzoomed
                // picture.
                if(mInterface!=null)
                    mInterface.digitZoomValueChanged(zoomscale());
            }
        });
        addView(mLiveMonitor,0);
        mLiveMonitor.layout(0, 0, getWidth(), getHeight());
}

    /**
     * Drops the monitor view; playVideo must run again before video can show.
     */
    private void deinitMonitor(){
        removeView(mLiveMonitor);
        mLiveMonitor = null;
    }

    /**
     * Children are added in drawing order: badge, record flag, then the status overlay on top.
     */
    private void initLayout(Context context, boolean is_play) {
        m_context = context;

        setBackgroundColor(ContextCompat.getColor(context, R.color.liveview_display_color));

        if(!is_play){
            batteryAnd4GView = new LuBatteryAnd4GView(context);
            batteryAnd4GView.setVisibility(GONE);
            addView(batteryAnd4GView);
        }

        mRecordImageView = new ImageView(context);
        mRecordImageView.setImageResource(R.mipmap.live_recordflag);
        mRecordImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        mRecordImageView.setVisibility(GONE);
        addView(mRecordImageView);

        if(is_play) {
            mPlayackStateView = new LuPlayBackStatusView(context);
            addView(mPlayackStateView);
        }else {
            mConnectView = new LuConnectView(context);
            mConnectView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 9: no camera on this channel
                    if(mConnectView.connectSate == 9)
                        return;
                    willAddChannel();
                }
            });
            // Touches on the overlay also reach the gesture detector, so taps and flings work
            // before any video plays.
            mConnectView.setOnTouchListener(mTouchListener);
            addView(mConnectView);
        }

        gestureDetector = new GestureDetector(context,onGestureListener);
    }

    /**
     * The connect view reports back to this view, which filters its requests in willAddChannel.
     * The playback status view talks to the owner directly.
     */
    public void setInterface(LuDisplayViewCallback inf) {
        mInterface = inf;
        if(mConnectView!=null)
            mConnectView.setInterface(this);
        if(mPlayackStateView!=null)
            mPlayackStateView.setInterface(inf);

    }

    /**
     * Converts the last YUV frame held by the monitor into a bitmap; returns null when no monitor
     * exists.
     */
    public Bitmap getBitmap() {
        if(mLiveMonitor == null) return null;
        return Monitor.convertBitmap(mLiveMonitor.m_yuvDatas, mLiveMonitor.m_width, mLiveMonitor.m_height);
    }

    @Override
    public void didDisplayVideo(){
        // Frames that arrive after stopVideo are ignored.
        if(playState == LuVideoPlayState_failed){
            LuLog.d(TAG,"--------LuVideoPlayState_failed ignore it----------");
            return;
        }

        globalTimerCount = 0;

        if(playState != LuVideoPlayState_connected)
            playState = LuVideoPlayState_connected;

        // In live mode the overlay is switched to state 1 only once. In playback, status 0 becomes
        // 5 on the first drawn frame.
        if(!this.isPlayback && (mConnectView.connectSate != 1)) {
            LuLog.d(TAG,"--------LuConnectViewState_play----------");
            setConnectSate(1);
        }
        else if(this.isPlayback && (mPlayackStateView.playBackStatusType == 0))
            mPlayackStateView.setPlayBackStatusType(5);

    }

    @Override
    public void updatePlaybackTimestamp(long timestamp){
        // Timestamps are forwarded only for playback tiles.
        if(isPlayback)
           mInterface.updatePlaybackTimestamp(timestamp);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right,int bottom) {

        int w = right - left;
        int h = bottom - top;

        // Default top offset, in pixels, for the record flag when no badge is shown.
        int marginTop = 12;

        if(mConnectView!=null)
            mConnectView.layout(0,0,w,h);
        if(mPlayackStateView!=null)
            mPlayackStateView.layout(0,0,w,h);

        if(mLiveMonitor != null) {
            LuLog.d(TAG,"onlayout width = "+w+" height = "+h);
            mLiveMonitor.layout(0, 0, w, h);
        }
        if (batteryAnd4GView != null) {
             // Badge width is 350/1170 of the tile width, clamped to 160..320. For w=540 that is
             // 161.5, giving 161, and the height is 161*43/280 = 24. The badge sits 12 px from the
             // top and right edges.
             float widthF = Math.max(Math.min(w * 350 / 1170.0f, 320),160);
             int width = (int) widthF;
             int offsset = 12;
             int l = w - width - offsset;
             int r = l + width;
             int t = offsset;
             int b = t + width * 43 / 280;
             batteryAnd4GView.layout(l, t, r, b);
             // A visible badge pushes the record flag below it. For example, t=12 and b=36 give
             // marginTop = 36+12 = 48.
             if(batteryAnd4GView.getVisibility() == VISIBLE) {
                 marginTop = batteryAnd4GView.getBottom() + offsset;
             }else {
                 batteryAnd4GView.layout(l, t, r, b);
             }
        }

        // The record flag is a square of 30/375 of the width, clamped to 35..50 and placed 12 px
        // from the right edge. For example, w=375 gives 30, raised to 35, and w=1080 gives 86.4,
        // capped at 50.
        float maxWidthF = w * 30 / 375.0F;
        int maxWidth = (int) Math.max(Math.min(maxWidthF, 50), 35);
        int offsetMin = 12;
        int start = w - maxWidth - offsetMin;

        int end = start + maxWidth;
        int top1 = marginTop;
        int bottomR = top1 + maxWidth;

        LuLog.d(TAG,"width " + w + " convert " + maxWidthF + "" +
                "onLayout.....record falg " + maxWidth);
        mRecordImageView.layout(start, top1, end, bottomR);

    }

    /**
     * Reads the local flag. setSelected below does not call super, so View's own selected state is
     * not changed by it.
     */
    @Override
    public boolean isSelected() {
        return selected;
    }

    @Override
    public void setSelected(boolean bSelected) {
        selected = bSelected;
        // Selection is shown only by swapping the background drawable.
        setBackground(m_context.getDrawable(selected?R.drawable.liveview_select_bg:R.drawable.liveview_normal_bg));
    }

    public void setExclusive(boolean val) {
        exclusive = val;
    }

    public void setEnablePTZ(boolean bPTZ) {
        enablePTZ = bPTZ;
    }

    /**
     * Starting sets mIsVisible to false so the first message shows the flag at full alpha, and
     * then it toggles every 500 ms. Stopping removes the pending message and hides the view.
     */
    public void setRecordState(boolean bRecording) {
        recordState = bRecording;

        if(recordState) {
            mRecordImageView.setVisibility(VISIBLE);
            recordFlagHandler.mIsVisible = false;
            recordFlagHandler.sendEmptyMessage(0);
        }else {
            mRecordImageView.setVisibility(GONE);
            recordFlagHandler.removeMessages(0);
        }
    }

    public void updatePreviewByPath(String path) {
        if(mConnectView!=null)
            mConnectView.updatePreviewByPath(path);
    }

    /**
     * A request for state 3 stays 3 only if the overlay already shows 1 or 3; otherwise it becomes
     * 2. Either way, playState becomes connecting. Does nothing in playback mode because there is
     * no connect view.
     */
    public void setConnectSate(int state) {
        if(mConnectView == null) return;

        if(state == 3) {
            state = mConnectView.connectSate == 1 || mConnectView.connectSate == 3 ?
                    3 : 2;
            playState = LuVideoPlayState_connecting;
        }

        if(bindingInfo != null){
            // Channel indexes here are zero-based, but the model is queried with channel+1. Either
            // check forces state 9 for multi-channel devices.
            if(bindingInfo.camModel.isMultiChannelDevice() && (bindingInfo.camModel.isIdleForChannel(bindingInfo.channel+1) ||
                    !bindingInfo.camModel.channelModel.isConnectedForChannel(m_context,bindingInfo.channel+1))){
                state = 9;
            }

        }


        mConnectView.setConnectSate(state);
    }

    public void setPlaybackStatus(int status) {
        // Only valid for playback tiles; live tiles have no status view.
        mPlayackStateView.setPlayBackStatusType(status);
    }

    public void setBindingInfo(LuDisplayBindingInfo info) {
        // Compares by identity, so passing the same object again skips the refresh. Call
        // doUpdateBindingInfo directly to force one.
        if (bindingInfo == info)
            return;
        bindingInfo = info;
        doUpdateBindingInfo();
    }


    /**
     * Refreshes the badge, then picks the overlay state. With no binding it shows 4 (or playback
     * 4). For a reachable device, the state center's 4 gives 5, 6 gives 6, and anything else gives
     * 2. For an unreachable device, 0 or 1 gives 2 and anything else gives 7.
     */
    public void doUpdateBindingInfo() {

        updateBatteryInfo();

        if (bindingInfo == null) {
            if(isPlayback)
               mPlayackStateView.setPlayBackStatusType(4);
            else {
                mConnectView.setDevAlias("");
                setConnectSate(4);
            }
        } else {
            // A device counts as reachable if it is a LiteOS V2 device whose state center flag is
            // true, or if its model reports it online.
            if ((bindingInfo.camModel.isLiteosV2Device() && LuDeviceStateCenter.getInstance().liteosStateForDevid(bindingInfo.camModel.devId)) || (bindingInfo.camModel.isOnline())) {

                if(isPlayback)
                   mPlayackStateView.setPlayBackStatusType(0);
                else {
                    mConnectView.setDevAlias(bindingInfo.channelStr());
                    mConnectView.updatePreviewByPath(bindingInfo.previewPath());

                    int stateID = LuDeviceStateCenter.getInstance().stateForDevID(bindingInfo.camModel.devId);
                    if (stateID == 4) {
                        setConnectSate(5);
                    } else if (stateID == 6) {
                        setConnectSate(6);
                    } else {
                        setConnectSate(2);
                    }
                }
            } else {
                // Playback of an unreachable device shows the same status, 4, as an empty tile.
                if(isPlayback)
                    mPlayackStateView.setPlayBackStatusType(4);
                else {
                    mConnectView.setDevAlias(bindingInfo.channelStr());
                    mConnectView.updatePreviewByPath(bindingInfo.previewPath());
                    int stateID = LuDeviceStateCenter.getInstance().stateForDevID(bindingInfo.camModel.devId);
                    if (stateID == 0 || stateID == 1) {
                        setConnectSate(2);
                    } else {
                        setConnectSate(7);
                    }
                }
            }
        }
    }

    /**
     * Only channel 0 of gun-ball and four-channel devices shows the badge; other channels return
     * before touching it.
     */
    public void updateBatteryInfo() {
        if((bindingInfo != null) && !this.isPlayback){
            if((bindingInfo.camModel.isGunBallDevice() && bindingInfo.channel != 0) || (bindingInfo.camModel.isFourChannelIPC() && bindingInfo.channel != 0))
                return;
            if(batteryAnd4GView != null) {
                // Values of -1 mean unknown. The badge is hidden when both battery and signal are
                // 0 or less. For example, battery 80 with signal -1 shows it.
                int deviceState = -1;
                int batteryState = -1;
                int signalState = -1;
                boolean charing = false;
                if (bindingInfo != null) {
                    deviceState = LuDeviceStateCenter.getInstance().stateForDevID(bindingInfo.camModel.devId);
                    // 3: device online
                    if ((deviceState == 3) && bindingInfo.camModel.supportPower() && bindingInfo.camModel.powerManageModel != null) {
                        batteryState = bindingInfo.camModel.powerManageModel.currentPower();
                        charing = bindingInfo.camModel.powerManageModel.isCharging();
                    }
                    if ((deviceState == 3) && bindingInfo.camModel.is4GDevice() && bindingInfo.camModel.cardInfoModel != null) {
                        signalState = bindingInfo.camModel.cardInfoModel.signalStrength();
                    }
                }
                int visible = (batteryState <= 0 && signalState <= 0) ? View.GONE : View.VISIBLE;
                batteryAnd4GView.setVisibility(visible);
                batteryAnd4GView.setBatteryAnd4G(bindingInfo, batteryState, charing, signalState);
                LuLog.d(TAG,"request layout onLayout");
                // Calls onLayout directly so the badge and record flag move at once to match the
                // new visibility.
                onLayout(false,  getLeft(),  getTop(),  getRight(),  getBottom());
            }
        }
    }

    /**
     * Needs a non-null binding. The empty background task only delays monitor setup to a later
     * main-thread callback.
     */
    public void playVideo() {
        playState = LuVideoPlayState_connecting;
        globalTimerCount = 0;
        new AsyncTask<Void,Void,Void>(){
            @Override
            protected Void doInBackground(Void... params) {
                return null;
            }

            @Override
            protected void onPostExecute(Void s) {
                super.onPostExecute(s);
                // If stopVideo ran before this callback, playState is failed and nothing is
                // registered.
                if(playState == LuVideoPlayState_failed)
                    return;
                if(mLiveMonitor==null)
                    initMonitor();
                mLiveMonitor.setDID(bindingInfo.camModel.devId);
                mLiveMonitor.setMchannel(bindingInfo.channel);
                // From here on, DevicesManage feeds this device and channel's stream to the
                // monitor.
                DevicesManage.getInstance().regAVListener(bindingInfo.camModel.devId, bindingInfo.channel, mLiveMonitor);

            }
        }.execute();
    }

    /**
     * Moves the monitor built by playVideo to a new binding: it unregisters the old device and
     * channel, then registers the new ones. The overlay is not refreshed.
     */
    public void changeBindingInfo(LuDisplayBindingInfo info) {
        if(mLiveMonitor!=null){
            DevicesManage.getInstance().unregAVListener(bindingInfo.camModel.devId, bindingInfo.channel, mLiveMonitor);
            mLiveMonitor.setDID("");
            mLiveMonitor.setMchannel(-1);
        }

        bindingInfo = info;
        mLiveMonitor.setDID(info.camModel.devId);
        mLiveMonitor.setMchannel(bindingInfo.channel);
        DevicesManage.getInstance().regAVListener(bindingInfo.camModel.devId, bindingInfo.channel, mLiveMonitor);
    }

    /**
     * Marks the tile failed first so late frames and pending playVideo callbacks do nothing. It
     * unregisters at once and removes the monitor view in a later main-thread callback.
     */
    public void stopVideo() {
        playState = LuVideoPlayState_failed;
        globalTimerCount = 0;

         if(mLiveMonitor!=null){
             DevicesManage.getInstance().unregAVListener(bindingInfo.camModel.devId, bindingInfo.channel, mLiveMonitor);
             mLiveMonitor.setDID("");
             mLiveMonitor.setMchannel(-1);
         }

        new AsyncTask<Void,Void,Void>(){

            @Override
            protected Void doInBackground(Void... params){
                return null;
            }

            @Override
            protected void onPostExecute(Void s) {
                super.onPostExecute(s);
                deinitMonitor();
            }
        }.execute();
    }

    @Override
    public void setVisibility(int visibility) {
        // Gives the monitor the same visibility before the tile itself changes.
        if(mLiveMonitor!=null) mLiveMonitor.setVisibility(visibility);
        super.setVisibility(visibility);
    }

    /**
     * Only sets the flag and resets the counter; the monitor stays registered.
     */
    public void pauseVideo() {
        bIgnoreVideo = true;
        globalTimerCount = 0;
    }

    /**
     * Sets connecting so the next drawn frame marks the tile connected again through
     * didDisplayVideo.
     */
    public void resumeVideo() {
        bIgnoreVideo = false;
        globalTimerCount = 0;
        playState = LuVideoPlayState_connecting;
    }

    public void clearVideo() {
        if(mLiveMonitor!=null) mLiveMonitor.clearDraw(true);
    }

    /**
     * Zooms in by a step of 2 and maps the monitor's rate to a scale of rate/20+1, so rate 20
     * gives 2.0. Returns 0 when there is no monitor.
     */
    public float zoomin() {
        if(mLiveMonitor==null)
            return 0f;
        float rate = mLiveMonitor.zoomWithoutMotionEvent(true, 2);
        return rate/20+1;
    }

    public float zoomout() {
        if(mLiveMonitor==null)
            return 0f;
        float rate = mLiveMonitor.zoomWithoutMotionEvent(false, 2);
        return rate/20+1;
    }

    /**
     * Rate 0 maps to 1.0, the unzoomed scale; returns 0 when there is no monitor.
     */
    public float zoomscale(){
        if(mLiveMonitor==null)
            return 0f;
        return mLiveMonitor.glRenderer.m_rate/20.0f+1;
    }

    @Override
    public void willAddChannel() {
      // Only an unbound tile asks the owner to add a channel, always with tag 0.
      if(mInterface!=null&&bindingInfo==null)
          mInterface.addChannelForDisplayView(this,0);
    }

    /**
     * Every event goes to the gesture detector first. isZooming is set while the scale is above 1
     * and cleared on up or cancel only once the scale is back to 1 or lower.
     */
    View.OnTouchListener mTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            LuLog.d(TAG,"onTouch "+event.getAction());
            boolean ret = gestureDetector.onTouchEvent(event);
            if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP) {
                if (zoomscale() <= 1)
                    isZooming = false;
            } else {
                if (!isZooming && zoomscale() > 1)
                    isZooming = true;
            }
            return ret;
        }
    };

    /**
     * While true, onFling consumes flings so panning a zoomed picture does not switch groups.
     */
    boolean isZooming = false;

    /**
     * Direction codes are 1 left, 2 right, 8 up and 4 down; any other code sends nothing. Returns
     * early for devices without PTZ support.
     */
    private void swipe2Direct(int startFini) {


        if(!bindingInfo.camModel.supportPTZ()  ) return;


        LuLog.i(TAG,bindingInfo.channelStr()+" swipe direct "+startFini);

        String msg=null;
        String direct=null;
        if ( startFini == 1) {
            msg =m_context.getString(R.string.liveview_ptz_left);
            direct = "left";

        } else if ( startFini == 2) {
            msg =m_context.getString(R.string.liveview_ptz_right);
            direct = "right";
        } else if (startFini == 8) {
            msg =m_context.getString(R.string.liveview_ptz_up);
            direct = "up";
        } else if (startFini == 4) {
            msg =m_context.getString(R.string.liveview_ptz_down);
            direct = "down";
        }

        final String finalDirect = direct;
        if(direct!=null) {
            // Channel and speed are passed as strings. The matching stop command is queued 200 ms
            // later on a Handler bound to the current thread's looper.
            DevicesManage.getInstance().ptzNormal(bindingInfo.camModel.devId,""+bindingInfo.channel,direct,""+bindingInfo.camModel.ptzModel.speed(),"0","start");
            // stop the PTZ movement after a short delay
            new Handler(new Handler.Callback() {
                @Override
                public boolean handleMessage(Message msg) {
                    DevicesManage.getInstance().ptzNormal(bindingInfo.camModel.devId,""+bindingInfo.channel, finalDirect,""+bindingInfo.camModel.ptzModel.speed(),"0","stop");
                    return false;
                }
            }).sendEmptyMessageDelayed(0,200);
            Toast.makeText(m_context,msg,Toast.LENGTH_SHORT);
        }



    }

    private GestureDetector.SimpleOnGestureListener onGestureListener = new GestureDetector.SimpleOnGestureListener(){

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // Zooming takes priority over group switching.
            if(isZooming) {
                LuLog.d(TAG,"onTouch.......................isZooming ");
                return true;
            }
            LuLog.d(TAG,".......................onFling");
            // Only horizontal travel counts. A fling within 20 px either way switches nothing but
            // is still consumed.
            float x = e2.getX() - e1.getX();
            if (x > FLING_MIN_DISTANCE) {
                //向右滑,左快滑
                if(mInterface!=null) mInterface.willShowNextDisplayGroup(false);
            } else if (x < -FLING_MIN_DISTANCE) {
                //向左滑 右快滑
                if(mInterface!=null) mInterface.willShowNextDisplayGroup(true);
            }
            return true;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            super.onLongPress(e);
            LuLog.d(TAG,"..............onLongPress");
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            LuLog.d(TAG,".......................onDoubleTap");
            // A double tap needs a bound channel; a single tap is forwarded even for an empty
            // tile.
            if(mInterface!=null&&bindingInfo!=null) mInterface.doubleTapOnDisplayView(LuDisplayView.this);
            return true;
        }


        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            LuLog.d(TAG,".......................onSingleTapConfirmed");
            if(mInterface!=null) mInterface.singleTapOnDisplayView(LuDisplayView.this);
            return true;
        }




    };

    /**
     * Blinks the record flag by toggling image alpha between 0 and 255, so layout is never
     * affected.
     */
    class LuRecordFlagHandler extends Handler {
        public boolean mIsVisible = true;
        @Override
        public void handleMessage(Message msg) {
            if (mIsVisible) {
                LuLog.d(TAG,"recordFlagHandler hide");
                mRecordImageView.setImageAlpha(0);
            }else {
                LuLog.d(TAG,"recordFlagHandler show");
                mRecordImageView.setImageAlpha(0xff);
            }
            mIsVisible = !mIsVisible;
            // Posts itself again through the outer handler field every 500 ms until
            // setRecordState(false) removes the message.
            recordFlagHandler.sendEmptyMessageDelayed(0,500);
        }
    }
}
