/*
 * A landscape toolbar for a camera player that inflates one of six layouts, picked by a type code,
 * and turns presses on that layout's buttons into calls on one callback. Only the chosen layout's
 * button fields get bound; the fields of the other layouts stay null. Most buttons report a string
 * identifier, a quality code or a split count to the callback, while the PTZ buttons send pan/zoom
 * commands straight to DevicesManage using the stored binding info. Held digit-zoom buttons and
 * zoom-value updates both run through one Handler. The split button's visibility depends on
 * isShowPipe and bindingInfo, which setPlaybackMode, setBindingInfo and showPipeBtn all read or
 * write.
 */
package com.jalvidor.mykj.View;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.echosoft.gcd10000.core.global.DevicesManage;
import com.jalvidor.mykj.DataCenter.LuDisplayBindingInfo;
import com.jalvidor.mykj.R;
import com.jalvidor.mykj.Tools.LuLog;

import java.util.Locale;

public class LuLandToolView extends LuBasicView implements View.OnClickListener {
    // --宏定义
    public static final int LuLandViewtype_normal_right = 0; // 右侧工具
    public static final int LuLandViewtype_normal_bottom = 1; // 底部
    public static final int LuLandViewtype_multi_screen = 2; // 底部多屏
    public static final int LuLandViewtype_ptz = 3; // ptz
    public static final int LuLandViewtype_quality = 4; // quality
    public static final int LuLandViewtype_liteos_right = 5; // 右侧工具liteos

    // --接口定义
    public interface LuLandToolViewCallback {
        void longPressIdntifier(String identifier, boolean isLongPress); // 定制长按按钮需events

        void didSelectedControl(String identifier, boolean selected); // 按钮点击事件

        void changeVideoQuality(int quality); // 改变画质

        void changeSplitValue(int viewNum); // 改变分屏数

        float getZoomscale();

        float willDigitZoomout(); // 即将数字缩

        float willDigitZoomin();// 即将数字放

    }

    // --属性
    private int mType = LuLandViewtype_normal_right;
    private Context m_context = null;
    private LuLandToolViewCallback mInterface = null;
    /**
     * Set by setBindingInfo and null until then; the PTZ touch listener dereferences it, so a PTZ
     * panel must be bound before it is touched.
     */
    LuDisplayBindingInfo bindingInfo;

    /**
     * Written by showPipeBtn; while true, setPlaybackMode and setBindingInfo keep the split button
     * hidden.
     */
    boolean isShowPipe = false;

    // right controller
    private ImageButton backBtn;
    private ImageButton snapBtn;
    private ImageButton recordBtn;
    private ImageButton speakBtn;
    private ImageButton listenBtn;
    private ImageButton splitBtn;
    private ImageButton pipeBtn;
    // zoom controller
    LinearLayout zoomLayout;
    LinearLayout digitZoomLayout;
    LinearLayout focusLayout;
    ImageButton zoominBtn;
    ImageButton zoomoutBtn;
    ImageButton focusNearBtn;
    ImageButton focusFarBtn;
    ImageButton digitZoominBtn;
    ImageButton digitZoomoutBtn;
    TextView digitZoomValueTextView;
    // bottom controller
    TextView qualityTextView;
    ImageButton ptzBtn;
    // quality controller
    Button hdModeBtn;
    Button mdModeBtn;
    Button sdModeBtn;
    // split controller
    ImageButton split1Btn;
    ImageButton split4Btn;
    ImageButton split6Btn;
    ImageButton split8Btn;
    ImageButton split9Btn;
    ImageButton split16Btn;

    RelativeLayout rl_speed;
    TextView tv_speed;
    /**
     * Holds the last value given to setPlaybackSpeed; this view only writes it.
     */
    private int playbackSpeed;

    /**
     * Last quality code applied by the quality panel, after any unknown code has fallen back to 5.
     */
    private int videoQuality;

    // --构造

    public LuLandToolView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(context, attrs);
        Init(context);
    }

    /**
     * The XML constructors leave mType at its default, so a toolbar inflated from XML always
     * builds the right-hand layout; initAttrs reads nothing.
     */
    public LuLandToolView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(context, attrs);
        Init(context);
    }

    public LuLandToolView(Context context) {
        super(context);
        Init(context);
    }

    /**
     * mType is assigned before Init because Init picks the layout from it. The field initializers
     * for the touch listeners and mZoomHandler run right after super(), so they are already
     * non-null when Init attaches them.
     */
    public LuLandToolView(Context context, int type) {
        super(context);
        mType = type;
        Init(context);
    }

    private void initAttrs(Context context, AttributeSet attrs) {
    }

    /**
     * Inflates with attachToRoot true, so the layout becomes this view's child and the returned
     * view is this view; findViewById then only finds ids in that one layout.
     */
    private void Init(Context context) {
        m_context = context;
        View view = null;

        if (mType == LuLandViewtype_normal_right) {
            view = LayoutInflater.from(m_context).inflate(R.layout.view_lu_land_tool, this, true);
            // right controller
            backBtn = view.findViewById(R.id.back_btn);
            backBtn.setOnClickListener(this);

            snapBtn = view.findViewById(R.id.snap_btn);
            snapBtn.setOnClickListener(this);

            recordBtn = view.findViewById(R.id.record_btn);
            recordBtn.setOnClickListener(this);

            speakBtn = view.findViewById(R.id.speak_btn);
            // Returning true consumes the whole gesture, so DOWN and UP/CANCEL both reach here and
            // the callback sees a press-and-hold: true on finger down, false on release or cancel.
            // The button needs no click listener.
            speakBtn.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            if (mInterface != null) {
                                mInterface.longPressIdntifier("g_speakIdentifier", true);
                            }
                            break;
                        case MotionEvent.ACTION_CANCEL:
                        case MotionEvent.ACTION_UP:
                            if (mInterface != null) {
                                mInterface.longPressIdntifier("g_speakIdentifier", false);
                            }
                            break;
                    }
                    return true;
                }
            });

            listenBtn = view.findViewById(R.id.listen_btn);
            listenBtn.setOnClickListener(this);

            splitBtn = view.findViewById(R.id.split_btn);
            splitBtn.setOnClickListener(this);

            rl_speed = view.findViewById(R.id.rl_speed);
            rl_speed.setOnClickListener(this);
            tv_speed = view.findViewById(R.id.tv_speed);

            pipeBtn = view.findViewById(R.id.pipe_btn);
            pipeBtn.setOnClickListener(this);

        } else if (mType == LuLandViewtype_normal_bottom) {
            view = LayoutInflater.from(m_context).inflate(R.layout.view_lu_land_bottom_tool, this, true);
            // bottom controller
            qualityTextView = view.findViewById(R.id.quality_btn);
            qualityTextView.setOnClickListener(this);

            ptzBtn = view.findViewById(R.id.ptz_btn);
            ptzBtn.setOnClickListener(this);

        } else if (mType == LuLandViewtype_quality) {
            view = LayoutInflater.from(m_context).inflate(R.layout.view_lu_land_quality_tool, this, true);
            sdModeBtn = view.findViewById(R.id.sd_mode_btn);
            sdModeBtn.setOnClickListener(this);
            // Each tag is the quality code that onClick passes to changeVideoQuality: 5 for SD, 1
            // for MD, 6 for HD, the same codes setVideoQuality checks.
            sdModeBtn.setTag(5);

            mdModeBtn = view.findViewById(R.id.md_mode_btn);
            mdModeBtn.setOnClickListener(this);
            mdModeBtn.setTag(1);

            hdModeBtn = view.findViewById(R.id.hd_mode_btn);
            hdModeBtn.setOnClickListener(this);
            hdModeBtn.setTag(6);
        } else if (mType == LuLandViewtype_ptz) {
            view = LayoutInflater.from(m_context).inflate(R.layout.view_lu_land_ptz_tool, this, true);
            // zoom
            zoomLayout = view.findViewById(R.id.zoom_layout);
            digitZoomLayout = view.findViewById(R.id.digig_zoom_layout);
            focusLayout = view.findViewById(R.id.focus_layout);

            zoominBtn = view.findViewById(R.id.zoomin_btn);
            // The tag doubles as the PTZ command string that ptzNormalTouchListen sends, so
            // changing it changes the command sent to the device.
            zoominBtn.setTag("zoomin");
            zoominBtn.setOnTouchListener(ptzNormalTouchListen);
            zoomoutBtn = view.findViewById(R.id.zoomout_btn);
            zoomoutBtn.setTag("zoomout");
            zoomoutBtn.setOnTouchListener(ptzNormalTouchListen);
            focusNearBtn = view.findViewById(R.id.focus_near_btn);
            focusNearBtn.setTag("focus_near");
            focusNearBtn.setOnTouchListener(ptzNormalTouchListen);
            focusFarBtn = view.findViewById(R.id.focus_far_btn);
            focusFarBtn.setTag("focus_far");
            focusFarBtn.setOnTouchListener(ptzNormalTouchListen);
            digitZoominBtn = view.findViewById(R.id.digit_zoomin_btn);
            // Both digit-zoom buttons share one listener, which uses the button's view id as the
            // Handler message code.
            digitZoominBtn.setOnTouchListener(digitZoomTouchListen);
            digitZoomoutBtn = view.findViewById(R.id.digit_zoomout_btn);
            digitZoomoutBtn.setOnTouchListener(digitZoomTouchListen);
            digitZoomValueTextView = view.findViewById(R.id.digit_zoom_value_textview);
        } else if (mType == LuLandViewtype_multi_screen) {

            view = LayoutInflater.from(m_context).inflate(R.layout.view_lu_land_split_tool, this, true);

            split1Btn = view.findViewById(R.id.split_1_btn);
            split1Btn.setOnClickListener(this);
            split1Btn.setTag(1);

            split4Btn = view.findViewById(R.id.split_4_btn);
            split4Btn.setOnClickListener(this);
            split4Btn.setTag(4);

            // This field is bound to the button tagged 10, so a tap reports a split count of 10.
            split6Btn = view.findViewById(R.id.split_10_btn);
            split6Btn.setOnClickListener(this);
            split6Btn.setTag(10);

            split8Btn = view.findViewById(R.id.split_8_btn);
            split8Btn.setOnClickListener(this);
            split8Btn.setTag(8);

            split9Btn = view.findViewById(R.id.split_9_btn);
            split9Btn.setOnClickListener(this);
            split9Btn.setTag(9);

            split16Btn = view.findViewById(R.id.split_16_btn);
            split16Btn.setOnClickListener(this);
            split16Btn.setTag(16);

            // In this layout the split button closes the panel; onClick reports it with
            // selected=true because mType is multi_screen here.
            splitBtn = view.findViewById(R.id.split_btn);
            splitBtn.setOnClickListener(this);
        } else if (mType == LuLandViewtype_liteos_right) {
            view = LayoutInflater.from(m_context).inflate(R.layout.view_liteos_land_tool, this, true);
            // right controller
            backBtn = view.findViewById(R.id.back_btn);
            backBtn.setOnClickListener(this);

            snapBtn = view.findViewById(R.id.snap_btn);
            snapBtn.setOnClickListener(this);

            recordBtn = view.findViewById(R.id.record_btn);
            recordBtn.setOnClickListener(this);

            speakBtn = view.findViewById(R.id.speak_btn);
            speakBtn.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            if (mInterface != null) {
                                mInterface.longPressIdntifier("g_speakIdentifier", true);
                            }
                            break;
                        case MotionEvent.ACTION_CANCEL:
                        case MotionEvent.ACTION_UP:
                            if (mInterface != null) {
                                mInterface.longPressIdntifier("g_speakIdentifier", false);
                            }
                            break;
                    }
                    return true;
                }
            });

            listenBtn = view.findViewById(R.id.listen_btn);
            listenBtn.setOnClickListener(this);
        }
    }

    // --设置 && 获取
    public void setInterface(LuLandToolViewCallback theInterface) {
        mInterface = theInterface;
    }

    /**
     * Dereferences speakBtn unguarded, so only the right-hand and liteos layouts may call this. In
     * live mode the split button shows only when no pipe button is shown and the device is not
     * LiteosV2; with no binding yet it shows.
     */
    public void setPlaybackMode(boolean toPlayback) {
        if (toPlayback) {
            if (splitBtn != null) {
                splitBtn.setVisibility(View.GONE);
            }
            speakBtn.setVisibility(View.GONE);
            if (rl_speed != null) {
                rl_speed.setVisibility(View.VISIBLE);
            }

        } else {
            if (splitBtn != null) {
                if (!isShowPipe) {
                    if (bindingInfo == null || !bindingInfo.camModel.isLiteosV2Device()) {
                        splitBtn.setVisibility(View.VISIBLE);
                    } else {
                        splitBtn.setVisibility(View.GONE);
                    }
                } else {
                    splitBtn.setVisibility(View.GONE);
                }
            }
            speakBtn.setVisibility(View.VISIBLE);
            if (rl_speed != null) {
                rl_speed.setVisibility(View.GONE);
            }
        }
    }

    public void hideSpeed() {
        if (rl_speed != null) {
            rl_speed.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the speed as an "x" prefix plus the number, e.g. 2 gives "x2".
     */
    public void setPlaybackSpeed(int speed) {
        playbackSpeed = speed;
        if (tv_speed != null) {
            tv_speed.setText("x" + speed);
        }
    }

    // 按标识选中对应按钮
    public void selectController(String identifier) {
        // Each case marks a button from one particular layout, so the identifier must belong to a
        // button this view's type inflated. Unknown identifiers are ignored.
        switch (identifier) {
            case "g_qualityIdentifier":
                qualityTextView.setSelected(true);
                break;
            case "g_recIdentifier":
                recordBtn.setSelected(true);
                break;
            case "g_listenIdentifier":
                listenBtn.setSelected(true);
                break;
            case "g_speakAECIdentifier":
                speakBtn.setSelected(true);
                break;
            case "g_ptzIdentifier":
                ptzBtn.setSelected(true);
                break;
            default:
                break;
        }
    }

    /**
     * Mirrors selectController with the same identifiers and the same precondition. These two
     * methods are the only places that change the selected state of these buttons.
     */
    public void deSelectController(String identifier) {
        switch (identifier) {
            case "g_qualityIdentifier":
                qualityTextView.setSelected(false);
                break;
            case "g_recIdentifier":
                recordBtn.setSelected(false);
                break;
            case "g_listenIdentifier":
                listenBtn.setSelected(false);
                break;
            case "g_speakAECIdentifier":
                speakBtn.setSelected(false);
                break;
            case "g_ptzIdentifier":
                ptzBtn.setSelected(false);
                break;
            default:
                break;
        }
    }

    /**
     * The bottom toolbar changes its label only for 5, 1 or 6 and keeps the old text for other
     * codes. The quality panel instead treats other codes as SD.
     */
    public void setVideoQuality(int quality) {

        if (mType == LuLandViewtype_normal_bottom) {
            if (quality == 5) {
                qualityTextView.setText(R.string.liveview_quality_sd);
            } else if (quality == 1) {
                qualityTextView.setText(R.string.liveview_quality_md);
            } else if (quality == 6) {
                qualityTextView.setText(R.string.liveview_quality_hd);
            }
        } else if (mType == LuLandViewtype_quality) {
            // Example: quality 3 becomes 5, so only the SD button ends up selected and
            // videoQuality is 5.
            if (quality != 5 && quality != 1 && quality != 6) {
                quality = 5;
            }
            videoQuality = quality;
            sdModeBtn.setSelected(quality == 5);
            mdModeBtn.setSelected(quality == 1);
            hdModeBtn.setSelected(quality == 6);
        }

    }

    /**
     * Stores the binding first, so later calls to setPlaybackMode and the PTZ touch handlers can
     * use it. The visibility changes depend on the layout type; the other two layouts only store
     * the binding.
     */
    public void setBindingInfo(LuDisplayBindingInfo bind) {
        bindingInfo = bind;

        if (mType == LuLandViewtype_ptz) {
            // Both the zoom and focus rows show when the camera is not a shake-head model and hide
            // when it is; the digit-zoom row is left as it is.
            zoomLayout.setVisibility(bind.camModel.isShakHead() ? View.GONE : View.VISIBLE);
            focusLayout.setVisibility(!bind.camModel.isShakHead() ? View.VISIBLE : View.GONE);
        } else if (mType == LuLandViewtype_normal_bottom) {
            ptzBtn.setVisibility(bind.camModel.supportPTZ() ? View.VISIBLE : View.GONE);
        } else if (mType == LuLandViewtype_normal_right) {
            // Hidden when the pipe button is shown or the device is LiteosV2, visible otherwise.
            // This matches the live-mode rule in setPlaybackMode.
            splitBtn.setVisibility(isShowPipe || bind.camModel.isLiteosV2Device() ? View.GONE : View.VISIBLE);
        }
    }

    // --按钮点击处理
    @Override
    public void onClick(View v) {
        // Dispatches by view id, so a button only reaches its branch if Init set this view as its
        // click listener.
        if (v.getId() == R.id.back_btn) {
            if (mInterface != null) {
                mInterface.didSelectedControl("g_exiFullscrenIdentifier", false);
            }
        } else if (v.getId() == R.id.snap_btn) {
            if (mInterface != null) {
                mInterface.didSelectedControl("g_snapIdentifier", false);
            }
        } else if (v.getId() == R.id.record_btn) {
            if (mInterface != null) {
                // Sends the selected state from before the tap, since the view never toggles it
                // itself. The receiver must call selectController or deSelectController to change
                // it.
                mInterface.didSelectedControl("g_recIdentifier", recordBtn.isSelected());
            }
        } else if (v.getId() == R.id.speak_btn) {
        } else if (v.getId() == R.id.listen_btn) {
            if (mInterface != null) {
                mInterface.didSelectedControl("g_listenIdentifier", listenBtn.isSelected());
            }
        } else if (v.getId() == R.id.split_btn) {
            if (mInterface != null) {
                // Sends false from the right-hand toolbar and true from the split panel, so one
                // identifier can both open and close the split chooser.
                mInterface.didSelectedControl("g_multiScreenIdentifier", mType == LuLandViewtype_multi_screen);
            }
        } else if (v.getId() == R.id.sd_mode_btn || v.getId() == R.id.md_mode_btn || v.getId() == R.id.hd_mode_btn) {
            if (mInterface != null) {
                // Casts the Integer tag set in Init; a button in this branch without an int tag
                // would fail here.
                mInterface.changeVideoQuality((int) v.getTag());
            }
        } else if (v.getId() == R.id.quality_btn) {
            if (mInterface != null) {
                mInterface.didSelectedControl("g_qualityIdentifier", qualityTextView.isSelected());
            }
        } else if (v.getId() == R.id.ptz_btn) {
            if (mInterface != null) {
                mInterface.didSelectedControl("g_ptzIdentifier", ptzBtn.isSelected());
            }
        } else if (v.getId() == R.id.rl_speed) {
            if (mInterface != null) {
                mInterface.didSelectedControl("g_speedIdentifier", false);

            }
        } else if (v.getId() == R.id.split_1_btn || v.getId() == R.id.split_4_btn || v.getId() == R.id.split_10_btn
                || v.getId() == R.id.split_8_btn || v.getId() == R.id.split_9_btn || v.getId() == R.id.split_16_btn) {
            // The tag is the split count, e.g. the split_9 button calls changeSplitValue(9).
            if (mInterface != null) {
                mInterface.changeSplitValue((int) v.getTag());
            }
        } else if (v.getId() == R.id.pipe_btn) {
            if (mInterface != null) {
                mInterface.didSelectedControl("g_pipeIdentifier", false);
            }
        }
    }

    /**
     * Press sends "start" with the camera's PTZ speed, and release or cancel sends "stop" with
     * speed "5", for the command in the button's tag. The channel and speed are turned into
     * strings by concatenation.
     */
    OnTouchListener ptzNormalTouchListen = new OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            String cmd = (String) v.getTag();
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    LuLog.d(TAG, "cmd: " + cmd + " start");
                    int speed = bindingInfo.camModel.ptzModel.speed();
                    DevicesManage.getInstance().ptzNormal(bindingInfo.camModel.devId, bindingInfo.channel + "", cmd, speed + "", "0", "start");
                    break;
                }

                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP: {
                    LuLog.d(TAG, "cmd: " + cmd + " stop");
                    DevicesManage.getInstance().ptzNormal(bindingInfo.camModel.devId, bindingInfo.channel + "", cmd, "5", "0", "stop");
                    break;
                }
            }

            return true;
        }
    };
    /**
     * App resource ids are large values, so this code does not clash with the digit-zoom button
     * ids that mZoomHandler also uses as message codes.
     */
    private static final int g_updateDigitZoomValueMsg = 1;

    OnTouchListener digitZoomTouchListen = new OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    if (mInterface != null) {
                        // With no callback set, nothing is queued, so no zoom repeat starts.
                        mZoomHandler.sendEmptyMessage(v.getId());
                    }
                    break;
                }

                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP: {
                    // Removes the pending repeat for this button and ends the 100 ms loop; a
                    // cancel event stops it the same way.
                    mZoomHandler.removeMessages(v.getId());
                    break;
                }
            }
            return true;
        }
    };

    // 按住数字变倍按钮时每100ms重复一次缩放
    public Handler mZoomHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // A zoom message calls the callback and then re-queues itself 100 ms later, so holding
            // a button zooms about ten times a second until the touch listener removes it. The
            // callback's return values are ignored.
            if (msg.what == R.id.digit_zoomout_btn) {
                mInterface.willDigitZoomout();
                mZoomHandler.sendEmptyMessageDelayed(msg.what, 100);
            } else if (msg.what == R.id.digit_zoomin_btn) {
                mInterface.willDigitZoomin();
                mZoomHandler.sendEmptyMessageDelayed(msg.what, 100);
            } else if (msg.what == g_updateDigitZoomValueMsg) {
                Float floatvalue = (Float) msg.obj;
                // Formats with one decimal place and an English locale, e.g. 2.25f shows as "2.2x"
                // or "2.3x" depending on rounding, never with a comma.
                digitZoomValueTextView.setText(String.format(Locale.ENGLISH, "%.1fx",floatvalue));
            }

            // Returning false lets Handler.handleMessage run afterwards; it does nothing here.
            return false;
        }
    });

    /** 通知UI更新数字变倍数值 */
    public void setDigitZoomValue(float vaule) {

        // Posting through the handler runs the text update on the handler's looper thread, the
        // thread that created this view, so callers on other threads can use this method.
        Message msg = new Message();
        msg.what = g_updateDigitZoomValueMsg;
        msg.obj = vaule;
        mZoomHandler.sendMessage(msg);
    }

    /**
     * Shows or hides the pipe button's parent container, not the button alone.
     */
    public void showPipeBtn(boolean isShow) {
        isShowPipe = isShow;
        if (pipeBtn != null) {
            ((View) pipeBtn.getParent()).setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
        // Showing the pipe hides the split button, but hiding the pipe does not bring it back; the
        // split button reappears only on a later setPlaybackMode(false) or setBindingInfo call.
        if (isShow) {
            if (splitBtn != null) {
                splitBtn.setVisibility(View.GONE);
            }
        }
    }
}
