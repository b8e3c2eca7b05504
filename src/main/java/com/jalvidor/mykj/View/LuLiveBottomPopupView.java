/*
 * Shows the bottom control popup for a live camera channel. It switches between a PTZ panel and
 * alternate panels for sensor, presets, digital zoom and cruise/watch, and turns taps and
 * press-and-hold gestures into device commands sent through the DevicesManage singleton. Those
 * commands are either ptzNormal start/stop pairs or text requests shaped "PUT
 * /PTZ/<channel+1>/...", a blank line, then a Param1 line, sent with cmd902. Work that needs the
 * host screen (digital zoom steps, hiding the popup, calibration, preset snapshots, PTZ from the
 * nested control view) goes out through LuLiveBottomPopupViewCallback. setBindingInfo must run
 * before any command gesture, because every command reads bindingInfo's device id and channel.
 */
package com.jalvidor.mykj.View;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.echosoft.gcd10000.core.global.DevicesManage;
import com.jalvidor.mykj.DataCenter.LuDisplayBindingInfo;
import com.jalvidor.mykj.R;
import com.jalvidor.mykj.Tools.LuFileManager;
import com.jalvidor.mykj.Tools.LuLog;

import java.util.Locale;

/**
 * Serves as the click listener for its own buttons and panels and as the callback target of the
 * preset, sensor and PTZ child views, so events from all of them end up in this class.
 */
public class LuLiveBottomPopupView extends LuBasicView implements
        View.OnClickListener, LuLivePresetView.LuLivePresetViewCallback,
        LuLiveSensorView.LuLiveSensorViewCallback, LuPTZControlView.LuPTZControlViewCallback {

    private Context m_context = null;
    /**
     * Message code posted by setDigitZoomValue; mZoomHandler tells it apart from the zoom-button
     * view ids it also receives as codes.
     */
    private static final int g_updateDigitZoomValueMsg = 1;
    public static final int hivideo_popupType_ptz = 0;
    public static final int hivideo_popupType_preset = 1;
    public static final int hivideo_popupType_more = 2;
    public static final int hivideo_popupType_digitzoom = 3;

    /**
     * Host callback; it stays null until setInterface, and most call sites check it before use.
     */
    private LuLiveBottomPopupViewCallback mInterface = null;
    /**
     * Device and channel that every command targets; it stays null until setBindingInfo, so
     * gestures before that call have no device to address.
     */
    private LuDisplayBindingInfo bindingInfo;
    TextView zoomValueTextview;
    private LinearLayout exitLayout;
    LinearLayout zoomLayout, focusLayout, aov_digit_zoom_out_layout, aov_digit_zoom_in_layout;
    LuLiveSensorView sensorView;
    RelativeLayout digitZoomLayout;
    LinearLayout ptzControlLayout;
    LinearLayout moreControlLayout;
    LuLivePresetView presetView;
    LuPTZControlView ptzView;
    LuLinearLayoutButton toolSensorBtn;
    LuLinearLayoutButton toolPresetBtn;
    LuLinearLayoutButton tool_calibration_btn;
    LuLinearLayoutButton toolDigitZoomBtn;
    LuLinearLayoutButton toolMoreBtn;

    /**
     * Leaves bindingInfo unset, so setBindingInfo must follow before any control is used.
     */
    public LuLiveBottomPopupView(Context context) {
        super(context);
        this.Init(context);
    }

    public LuLiveBottomPopupView(Context context, LuDisplayBindingInfo bindingInfo) {
        super(context);
        this.Init(context);
        this.setBindingInfo(bindingInfo);
    }

    /**
     * Inflation path from XML; binding info and the callback are supplied later by setters.
     */
    public LuLiveBottomPopupView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(context, attrs);
        this.Init(context);
    }

    public LuLiveBottomPopupView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(context, attrs);
        this.Init(context);
    }

    /**
     * Inflates the layout into this view and wires every control. The starting state has only the
     * PTZ panel visible and all alternate panels and the exit row hidden. Zoom and focus buttons
     * get string tags that ptzNormalTouchListen passes verbatim as the command name.
     */
    private void Init(Context context) {
        m_context = context;

        View root = LayoutInflater.from(m_context).inflate(R.layout.view_lu_bottom_popup_view, this, true);
        this.exitLayout = root.findViewById(R.id.exit_layout);
        this.exitLayout.setVisibility(View.GONE);
        root.findViewById(R.id.exit_btn).setOnClickListener(this);
        this.aov_digit_zoom_out_layout = root.findViewById(R.id.aov_digit_zoom_out_layout);
        this.aov_digit_zoom_in_layout = root.findViewById(R.id.aov_digit_zoom_in_layout);
        // Uses the same "zoomin"/"zoomout" tags as the optical zoom buttons below, so both pairs
        // send identical ptzNormal commands.
        aov_digit_zoom_in_layout.setTag("zoomin");
        aov_digit_zoom_in_layout.setOnTouchListener(ptzNormalTouchListen);
        aov_digit_zoom_out_layout.setTag("zoomout");
        aov_digit_zoom_out_layout.setOnTouchListener(ptzNormalTouchListen);

        // Registering this view as the interface routes the exit and preset callbacks of both the
        // preset and sensor panels back here.
        this.presetView = root.findViewById(R.id.preset_view);
        this.presetView.setVisibility(GONE);
        this.presetView.setOnClickListener(this);
        this.presetView.setInterface(this);

        this.sensorView = root.findViewById(R.id.sensor_view);
        this.sensorView.setVisibility(GONE);
        this.sensorView.setOnClickListener(this);
        this.sensorView.setInterface(this);

        // Setting a click listener makes each panel clickable, so taps on its empty area are
        // consumed by the panel; onClick has no branch for these ids.
        this.digitZoomLayout = root.findViewById(R.id.zoom_control_layout);
        this.digitZoomLayout.setVisibility(View.GONE);
        this.digitZoomLayout.setOnClickListener(this);

        this.ptzControlLayout = root.findViewById(R.id.bottom_layout);
        this.ptzControlLayout.setVisibility(View.VISIBLE);
        this.ptzControlLayout.setOnClickListener(this);

        this.moreControlLayout = root.findViewById(R.id.more_control_layout);
        this.moreControlLayout.setVisibility(View.GONE);
        this.moreControlLayout.setOnClickListener(this);

        this.toolSensorBtn = root.findViewById(R.id.tool_sensor_btn);
        this.toolSensorBtn.setOnClickListener(this);
        this.toolPresetBtn = root.findViewById(R.id.tool_preset_btn);
        this.toolPresetBtn.setOnClickListener(this);
        this.toolDigitZoomBtn = root.findViewById(R.id.tool_digit_zoom_btn);
        this.toolDigitZoomBtn.setOnClickListener(this);
        this.toolMoreBtn = root.findViewById(R.id.tool_more_btn);
        this.toolMoreBtn.setOnClickListener(this);
        this.tool_calibration_btn = root.findViewById(R.id.tool_calibration_btn);
        this.tool_calibration_btn.setOnClickListener(this);

        root.findViewById(R.id.cancel_btn).setOnClickListener(this);
        root.findViewById(R.id.cruise_open_btn).setOnClickListener(this);
        root.findViewById(R.id.cruise_close_btn).setOnClickListener(this);
        root.findViewById(R.id.watch_open_btn).setOnClickListener(this);
        root.findViewById(R.id.watch_close_btn).setOnClickListener(this);

        ImageButton zoomin_btn = root.findViewById(R.id.zoomin_btn);
        zoomin_btn.setTag("zoomin");
        zoomin_btn.setOnTouchListener(ptzNormalTouchListen);
        ImageButton zoomout_btn = root.findViewById(R.id.zoomout_btn);
        zoomout_btn.setTag("zoomout");
        zoomout_btn.setOnTouchListener(ptzNormalTouchListen);
        ImageButton focus_near_btn = root.findViewById(R.id.focus_near_btn);
        focus_near_btn.setTag("focus_near");
        focus_near_btn.setOnTouchListener(ptzNormalTouchListen);
        ImageButton focus_far_btn = root.findViewById(R.id.focus_far_btn);
        focus_far_btn.setTag("focus_far");
        focus_far_btn.setOnTouchListener(ptzNormalTouchListen);
        // No tag is needed here because digitZoomTouchListen and mZoomHandler key on the view id
        // instead.
        root.findViewById(R.id.digit_zoomout_btn).setOnTouchListener(digitZoomTouchListen);
        root.findViewById(R.id.digit_zoomin_btn).setOnTouchListener(digitZoomTouchListen);
        this.zoomValueTextview = root.findViewById(R.id.zoom_value_textview);

        // PTZ commands from this child view come back through willStartPTZ and are forwarded to
        // the host.
        this.ptzView = root.findViewById(R.id.ptz_control_view);
        this.ptzView.setInterface(this);

        this.zoomLayout = root.findViewById(R.id.zoom_layout);
        this.focusLayout = root.findViewById(R.id.focus_layout);
    }

    /**
     * Chooses the visible controls from the camera model's capabilities; bindingInfo must not be
     * null. For example, a track-zoom model shows the AOV zoom pair and calibration, and hides the
     * digital zoom tool and the optical zoom/focus rows.
     */
    public void setBindingInfo(LuDisplayBindingInfo bindingInfo) {
        this.bindingInfo = bindingInfo;
        if (this.sensorView != null) {
            this.sensorView.setBindingInfo(bindingInfo);
        }
        // Without track zoom the digital zoom tool is offered, and the optical zoom and focus rows
        // are hidden only when isShakHead is true.
        if (!bindingInfo.camModel.supportTrackZoom()) {
            aov_digit_zoom_out_layout.setVisibility(View.GONE);
            aov_digit_zoom_in_layout.setVisibility(View.GONE);
            toolDigitZoomBtn.setVisibility(View.VISIBLE);
            if (this.bindingInfo.camModel.isShakHead()) {
                zoomLayout.setVisibility(View.GONE);
                focusLayout.setVisibility(View.GONE);
            }
        } else {
            aov_digit_zoom_out_layout.setVisibility(View.VISIBLE);
            aov_digit_zoom_in_layout.setVisibility(View.VISIBLE);
            tool_calibration_btn.setVisibility(View.VISIBLE);
            toolDigitZoomBtn.setVisibility(View.GONE);
            zoomLayout.setVisibility(View.GONE);
            focusLayout.setVisibility(View.GONE);
        }
        // The more button, which leads to cruise and watch, stays only if at least one of those
        // two features is supported.
        if (!this.bindingInfo.camModel.supportPTZCruise() && !this.bindingInfo.camModel.supportPTZWatch()) {
            toolMoreBtn.setVisibility(View.GONE);
        }
        // Exactly one of the preset and sensor tools is hidden: motor models keep the sensor tool,
        // all others keep presets. This method only hides these buttons, so one hidden by an
        // earlier call stays hidden.
        if (this.bindingInfo.camModel.supportMortor()) {
            toolPresetBtn.setVisibility(GONE);
        } else {
            toolSensorBtn.setVisibility(View.GONE);
        }
    }

    private void initAttrs(Context context, AttributeSet attrs) {

    }

    public void setInterface(LuLiveBottomPopupView.LuLiveBottomPopupViewCallback Mnterface) {
        this.mInterface = Mnterface;
    }

    /**
     * Posts through mZoomHandler instead of setting the text directly, so the TextView update runs
     * on the looper of the thread that built this view, whichever thread calls this. The value is
     * boxed as a Float, which handleMessage casts back.
     */
    public void setDigitZoomValue(float value){
        Message message = new Message();
        message.what = g_updateDigitZoomValueMsg;
        message.obj = value;
        mZoomHandler.sendMessage(message);
    }

    /**
     * Press sends a "start" command with the model's PTZ speed; release or cancel sends "stop"
     * with the same tag. Returning true claims the whole gesture, so the matching UP reaches this
     * listener and the motion is stopped.
     */
    View.OnTouchListener ptzNormalTouchListen = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Every view registered with this listener in Init carries a String tag, which becomes
            // the command name.
            String tag = (String) v.getTag();
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    LuLog.d(TAG, "cmd: " + tag + " start");
                    DevicesManage.getInstance().ptzNormal(bindingInfo.camModel.devId,bindingInfo.channel+"",
                            tag, bindingInfo.camModel.ptzModel.speed()+"", "0", "start");
                    break;
                case MotionEvent.ACTION_MOVE:
                    break;
                // CANCEL is handled like UP, so a gesture taken over by a parent view still stops
                // the motion.
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    LuLog.d(TAG, "cmd: " + tag + " stop");
                    DevicesManage.getInstance().ptzNormal(bindingInfo.camModel.devId, bindingInfo.channel + "",
                            tag, "5", "0", "stop");
                    break;
            }
            return true;
        }
    };

    /**
     * Press queues a message whose code is the button's view id, which starts the repeat loop in
     * mZoomHandler. Release or cancel removes the queued message and ends the loop. The loop
     * starts only when mInterface is set, since each step calls it.
     */
    View.OnTouchListener digitZoomTouchListen = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    if(mInterface != null){
                        mZoomHandler.sendEmptyMessage(v.getId());
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    mZoomHandler.removeMessages(v.getId());
                    break;
            }
            return true;
        }
    };


    // Zoom buttons repeat every 100 ms while held; the view id is the message code
    public Handler mZoomHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {

            // Each step calls the host and then queues the same code again. Holding for 350 ms
            // gives steps at 0, 100, 200 and 300 ms, and the release removes the one queued for
            // 400 ms. The returned floats are not used; the label changes only via
            // setDigitZoomValue.
            if(msg.what == R.id.digit_zoomout_btn){
                mInterface.willDigitZoomout();
                mZoomHandler.sendEmptyMessageDelayed(msg.what, 100);
            }else if(msg.what == R.id.digit_zoomin_btn){
                mInterface.willDigitZoomin();
                mZoomHandler.sendEmptyMessageDelayed(msg.what, 100);
            }else if(msg.what == g_updateDigitZoomValueMsg){
                Float value = (Float) msg.obj;
                // Locale.ENGLISH keeps '.' as the decimal separator whatever the device locale;
                // 2.5f shows as "2.5x".
                zoomValueTextview.setText(String.format(Locale.ENGLISH, "%.1fx", value.floatValue()));
            }
            // Returning false lets the Handler's own handleMessage run afterwards, which is the
            // base no-op here.
            return false;
        }
    }
    );




    @Override
    public void willExitPreset() {
        this.presetView.setVisibility(GONE);
        this.sensorView.setVisibility(GONE);
        this.ptzControlLayout.setVisibility(VISIBLE);
    }

    @Override
    public void willRemovePreset(int index) {
        // The request channel is bindingInfo.channel + 1 and the parameter is index - 1. Channel 0
        // with index 3 sends "PUT /PTZ/1/Presets/Remove", a blank line, then "Param1=2".
        StringBuilder builder = new StringBuilder();
        builder.append(String.format(Locale.ENGLISH, "PUT /PTZ/%d/Presets/Remove", (bindingInfo.channel + 1)));
        builder.append("\r\n");
        builder.append("\r\n");
        builder.append(String.format(Locale.ENGLISH, "Param1=%d", (index - 1)));
        DevicesManage.getInstance().cmd902(bindingInfo.camModel.devId, builder.toString(), "");
    }

    @Override
    public void willAddPresetWithPosition(int presetIndex) {
        StringBuilder builder = new StringBuilder();// PUT /PTZ/1/Presets/Set \r\n\r\nParam1=3
        builder.append(String.format(Locale.ENGLISH, "PUT /PTZ/%d/Presets/Set", (bindingInfo.channel + 1)));
        builder.append("\r\n");
        builder.append("\r\n");
        builder.append(String.format(Locale.ENGLISH, "Param1=%d", (presetIndex - 1)));
        LuLog.d(TAG, "Presets/Set: " + builder.toString());

        DevicesManage.getInstance().cmd902(bindingInfo.camModel.devId, builder.toString(), "");

        // 图片路径
        String imagePath = LuFileManager.THUMB_FILE_PATH +
                String.format(Locale.ENGLISH, "%s_%d_%d",
                        bindingInfo.camModel.devId, bindingInfo.channel, presetIndex);
        if (mInterface != null) {
            mInterface.willSavePresetFile(imagePath);
        }
    }

    @Override
    public void willSetPreset(int presetIndex) {
        StringBuilder builder = new StringBuilder();// PUT /PTZ/1/Presets/Set \r\n\r\nParam1=3
        builder.append(String.format(Locale.ENGLISH, "PUT /PTZ/%d/Presets/Set", (bindingInfo.channel + 1)));
        builder.append("\r\n");
        builder.append("\r\n");
        builder.append(String.format(Locale.ENGLISH, "Param1=%d", (presetIndex - 1)));
        DevicesManage.getInstance().cmd902(bindingInfo.camModel.devId, builder.toString(), "");
        Toast.makeText(m_context, m_context.getString(R.string.liveview_ptz_preset_set_ok), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void willDoingPreset(int presetIndex) {
        StringBuilder builder = new StringBuilder();// PUT /PTZ/1/Presets/Goto \r\n\r\nParam1=3
        builder.append(String.format(Locale.ENGLISH, "PUT /PTZ/%d/Presets/Goto", (bindingInfo.channel + 1)));
        builder.append("\r\n");
        builder.append("\r\n");
        builder.append(String.format(Locale.ENGLISH, "Param1=%d", (presetIndex - 1)));
        DevicesManage.getInstance().cmd902(bindingInfo.camModel.devId, builder.toString(), "");
        Toast.makeText(m_context, m_context.getString(R.string.liveview_ptz_preset_action_ok), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.exit_btn) {
            this.digitZoomLayout.setVisibility(View.GONE);
            this.moreControlLayout.setVisibility(View.GONE);
            this.exitLayout.setVisibility(View.GONE);
            this.ptzControlLayout.setVisibility(View.VISIBLE);
        } else if (v.getId() == R.id.cancel_btn) {
            if (mInterface != null) {
                mInterface.willHidePopupView();
            }
        } else if (v.getId() == R.id.tool_sensor_btn) {
            this.sensorView.setVisibility(View.VISIBLE);
            this.ptzControlLayout.setVisibility(View.GONE);
        } else if (v.getId() == R.id.tool_preset_btn) {
            this.presetView.setVisibility(View.VISIBLE);
            this.ptzControlLayout.setVisibility(View.GONE);
        } else if (v.getId() == R.id.tool_calibration_btn) {
            if (mInterface != null) {
                mInterface.willCalibrationAction(bindingInfo);
            }
        } else if (v.getId() == R.id.tool_digit_zoom_btn) {
            if (mInterface != null) {
                // Seeds the label from the host's current scale before the panel opens; later
                // changes come through setDigitZoomValue. Without a callback the label keeps its
                // previous text.
                zoomValueTextview.setText(String.format(Locale.ENGLISH, "%.1fx", mInterface.getZoomscale()));
            }

            this.digitZoomLayout.setVisibility(View.VISIBLE);
            this.ptzControlLayout.setVisibility(View.GONE);
            this.exitLayout.setVisibility(View.VISIBLE);
        } else if (v.getId() == R.id.tool_more_btn) {
            this.moreControlLayout.setVisibility(View.VISIBLE);
            this.ptzControlLayout.setVisibility(View.GONE);
            this.exitLayout.setVisibility(View.VISIBLE);
        } else if (v.getId() == R.id.cruise_open_btn) {
            // Cruise and watch start/stop requests share this shape, always with Param1=1. Each
            // toast is built from three strings and shown right after sending.
            StringBuilder builder = new StringBuilder();
            builder.append(String.format(Locale.ENGLISH, "PUT /PTZ/%d/Cruise/StartCruise", (bindingInfo.channel + 1)));
            builder.append("\r\n");
            builder.append("\r\n");
            builder.append("Param1=1");
            DevicesManage.getInstance().cmd902(bindingInfo.camModel.devId, builder.toString(), "");
            Toast.makeText(m_context, m_context.getString(R.string.global_open)
                    + m_context.getString(R.string.liveview_ptz_cruise)
                    + m_context.getString(R.string.global_succeed), Toast.LENGTH_SHORT).show();
        } else if (v.getId() == R.id.cruise_close_btn) {
            StringBuilder builder = new StringBuilder();
            builder.append(String.format(Locale.ENGLISH, "PUT /PTZ/%d/Cruise/StopCruise", ( bindingInfo.channel + 1) ));
            builder.append("\r\n");
            builder.append("\r\n");
            builder.append("Param1=1");


            DevicesManage.getInstance().cmd902(bindingInfo.camModel.devId, builder.toString(), "");
            Toast.makeText(m_context, m_context.getString(R.string.global_close)
                    + m_context.getString(R.string.liveview_ptz_cruise)
                    + m_context.getString(R.string.global_succeed), Toast.LENGTH_SHORT).show();
        } else if (v.getId() == R.id.watch_open_btn) {
            StringBuilder builder = new StringBuilder();
            builder.append(String.format(Locale.ENGLISH, "PUT /PTZ/%d/Watch/StartWatch", ( bindingInfo.channel + 1) ));
            builder.append("\r\n");
            builder.append("\r\n");
            builder.append("Param1=1");

            DevicesManage.getInstance().cmd902(bindingInfo.camModel.devId, builder.toString(), "");
            Toast.makeText(m_context, m_context.getString(R.string.global_open)
                    + m_context.getString(R.string.liveview_ptz_watch)
                    + m_context.getString(R.string.global_succeed), Toast.LENGTH_SHORT).show();
        } else if (v.getId() == R.id.watch_close_btn) {
            StringBuilder builder = new StringBuilder();
            builder.append(String.format(Locale.ENGLISH, "PUT /PTZ/%d/Watch/StopWatch", ( bindingInfo.channel + 1) ));
            builder.append("\r\n");
            builder.append("\r\n");
            builder.append("Param1=1");


            DevicesManage.getInstance().cmd902(bindingInfo.camModel.devId, builder.toString(), "");
            Toast.makeText(m_context, m_context.getString(R.string.global_close)
                    + m_context.getString(R.string.liveview_ptz_watch)
                    + m_context.getString(R.string.global_succeed), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void willStartPTZ(boolean startWithStop, int ptzCmd) {
        if (mInterface != null) {
            mInterface.willStartPTZ(startWithStop, ptzCmd);
        }
    }

    /**
     * Host side of the popup. The floats returned by willDigitZoomout and willDigitZoomin are
     * ignored here, and getZoomscale is read only when the digital zoom panel opens.
     */
    public interface LuLiveBottomPopupViewCallback {
        void willStartPTZ(boolean startWithStop, int ptzCmd);

        void willSavePresetFile(String imagePath);

        void willHidePopupView();

        void willCalibrationAction(LuDisplayBindingInfo bindModel);

        float willDigitZoomout();

        float willDigitZoomin();

        float getZoomscale();
    }
}
