/*
 * Records a short voice clip on the phone, plays it back, uploads it to the camera, and then
 * switches one alarm configuration to the custom sound. The record button drives doStartRecord,
 * and timerAction counts tenths of a second while recording and stops it at 10 seconds. Playback
 * and upload need a stopped clip of at least 3 seconds. The upload goes out through DevicesManage,
 * and the device's answers come back through didReceiveNotificationForName. A successful upload
 * triggers a save of the first non-null static model, and a successful save closes the screen. The
 * static models are only ever set to null here, so any non-null value comes from outside this
 * class and stays until resetData runs.
 */
package com.jalvidor.mykj.Activity.Settings.Alarm;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.echosoft.gcd10000.core.global.DevicesManage;
import com.jalvidor.mykj.Activity.LuBasicActivity;
import com.jalvidor.mykj.DataCenter.LuCameraModel;
import com.jalvidor.mykj.DataCenter.LuDataCenter;
import com.jalvidor.mykj.DataCenter.Setting.AlarmConfig.AiConfig.MView_AIBasicModel;
import com.jalvidor.mykj.DataCenter.Setting.AlarmConfig.AiConfig.MView_PassengerFlowStatisticsModel;
import com.jalvidor.mykj.DataCenter.Setting.AlarmConfig.AiConfig.MView_TrafficFlowStatisticsModel;
import com.jalvidor.mykj.DataCenter.Setting.AlarmConfig.MView_AudioLightAlarmModel;
import com.jalvidor.mykj.DataCenter.Setting.AlarmConfig.hivideo_AudioAlarmInfoModel;
import com.jalvidor.mykj.DisplayManager.audio.LuAMRAudioRecorder;
import com.jalvidor.mykj.R;
import com.jalvidor.mykj.Tools.LuLog;
import com.jalvidor.mykj.Tools.LuUtils;
import com.jalvidor.mykj.Tools.SettingPageUtils;
import com.jalvidor.mykj.databinding.ActivityRecordCustomAudioBinding;
import com.smarx.notchlib.NotchScreenManager;

import java.io.FileInputStream;

import org.json.JSONException;
import org.json.JSONObject;

import permissions.dispatcher.PermissionRequest;

/**
 * Becomes the LuDataCenter listener in onStart and clears it in doBackAction, so device responses
 * are handled only while it is registered.
 */
public class TCGLOBAL_CustomAudioActivity
        extends
        LuBasicActivity
        implements
        LuDataCenter.LuDataCenterInterface {

    /**
     * Values for the customAudioType intent extra. In this class only the traffic-flow and
     * passenger-flow enter and leave values change behaviour: they pick which voice type is set
     * and which config path is saved.
     */
    public static final int TCGLOBAL_CustomAudioType_MotionDetect = 1;//移动侦测
    public static final int TCGLOBAL_CustomAudioType_VehicleAlarm = 2;//车辆检测
    public static final int TCGLOBAL_CustomAudioType_FireAlarm = 3;//火焰检测
    public static final int TCGLOBAL_CustomAudioType_ElectronicFence = 4;//电子围栏
    public static final int TCGLOBAL_CustomAudioType_TraverseDetection = 5;//越界检测
    public static final int TCGLOBAL_CustomAudioType_OffDutyDetection = 6;//离岗检测
    public static final int TCGLOBAL_CustomAudioType_PassengerFlowEnter = 7;//客流量进入
    public static final int TCGLOBAL_CustomAudioType_PassengerFlowLeave = 8;//客流量离开
    public static final int TCGLOBAL_CustomAudioType_ObjectTrack = 9;//目标追踪
    public static final int TCGLOBAL_CustomAudioType_VideoOcclusion = 10;//视频遮挡
    public static final int TCGLOBAL_CustomAudioType_AlarmInput = 11;//报警输入

    public static final int TCGLOBAL_CustomAudioType_FaceCapture = 12;//抓拍
    public static final int TCGLOBAL_CustomAudioType_MaskDetection = 13;//口罩检测
    public static final int TCGLOBAL_CustomAudioType_LicensePlate = 14;//车牌识别
    public static final int TCGLOBAL_CustomAudioType_FaceRecognition = 15;//人脸识别
    public static final int TCGLOBAL_CustomAudioType_TrafficFlowEnter = 16;//车流量 进入
    public static final int TCGLOBAL_CustomAudioType_TrafficFlowLeave = 17;//车流量 离开

    public static final int TCGLOBAL_CustomAudioType_LPR_FocusPlate = 18;//关注车辆
    public static final int TCGLOBAL_CustomAudioType_LPR_StrangerPlate = 19;//陌生车辆
    public static final int TCGLOBAL_CustomAudioType_LPR_NonGreenPlate = 20;//非绿牌车辆
    public static final int TCGLOBAL_CustomAudioType_LPR_YellowPlate = 21;//黄牌车辆
    public static final int TCGLOBAL_CustomAudioType_LPR_NoPlate = 22;//无牌车辆
    public static final int TCGLOBAL_CustomAudioType_TrafficFlowVoice = 23;//车流量

    /**
     * Command line for the single-channel upload. Multi-channel devices reach the same path
     * through the TransferRequest that getByte builds.
     */
    private static final String PUT_CUSTOM_AUDIO = "PUT /System/DeviceCustomFunction";

    private ActivityRecordCustomAudioBinding binding;

    /**
     * Resolved from the devid extra. The response filter and every request dereference it without
     * a null check.
     */
    private LuCameraModel mCamModel = null;
    /**
     * One-based channel taken from the intent, defaulting to 1. Every request sends channelID - 1,
     * so the default addresses channel 0.
     */
    private int channelID = 1;

    /**
     * Length of the current clip in seconds, advanced in steps of 0.1 by timerAction. It gates
     * stopping and testing (at least 3), triggers the auto-stop (at least 10) and drives the
     * unsaved-work prompt (greater than 0).
     */
    float recordSecond = 0;

    boolean isRecording = false;
    boolean isCanceled = false;

    int customAudioType = TCGLOBAL_CustomAudioType_MotionDetect;

    /**
     * The upload handler saves the first of these that is non-null, in the order audioAlarmModel,
     * lightAlarmModel, aiModel. Being static, they outlive this activity until resetData.
     */
    public static MView_AudioLightAlarmModel lightAlarmModel = null;
    public static hivideo_AudioAlarmInfoModel audioAlarmModel = null;
    public static MView_AIBasicModel aiModel = null;

    /**
     * Null until the first recording. After that the same instance serves later recordings,
     * playback and the upload file path.
     */
    LuAMRAudioRecorder mAMRRecorder = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        Intent paramIntent = getIntent();

        applayCustomActionBar(getString(R.string.device_setting_audio_alarm_type_custom));

        NotchScreenManager.getInstance().setDisplayInNotch(this);

        translucentStatusBar();

        String devID = paramIntent.getStringExtra("devid");

        mCamModel = LuDataCenter.getInstance().camModelForDevID(devID);
        channelID = paramIntent.getIntExtra("channelID", 1);

        customAudioType = paramIntent.getIntExtra("customAudioType", TCGLOBAL_CustomAudioType_MotionDetect);


        setupSubviews();
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_record_custom_audio;
    }

    @Override
    protected ViewBinding getViewBinding() {
        binding = ActivityRecordCustomAudioBinding.inflate(getLayoutInflater());
        return binding;
    }

    @Override
    protected void onStart() {

        super.onStart();

        // Runs on every start, so the listener is registered again after the screen comes back
        // into view, for example from the settings page.
        LuDataCenter.getInstance().setInterface(this);
    }

    @Override
    public void willReturnBack() {

        // Any recorded time counts as unsaved work, so the user must confirm before leaving, and
        // cancelling keeps the screen open. A successful save calls doBackAction directly and
        // skips this prompt.
        if (recordSecond > 0) {
            LuUtils.showConfirmDialog(m_context,
                    getString(R.string.global_tip),
                    getString(R.string.custom_audio_not_save),
                    new LuUtils.LuConfirmDialogInterface() {
                        @Override
                        public void didClickedOK() {
                            doBackAction();
                        }

                        @Override
                        public void didClickedCancel() {

                        }
                    });
        } else {
            doBackAction();
        }
    }

    /**
     * Drops all three shared models so a later visit does not save into a stale configuration.
     */
    public static void resetData() {

        aiModel = null;
        audioAlarmModel = null;
        lightAlarmModel = null;
    }

    //region 子类需要实现的的基类接口

    @Override
    public void setupSubviews() {

        binding.btnRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recordBtnAction(v);
            }
        });
        binding.btnTest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                testBtnAction(v);
            }
        });
        binding.btnUpload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                uploadBtnAction(v);
            }
        });

        binding.tvTime.setText("0" + getString(R.string.global_second));

    }

    //endregion

    void doBackAction() {

        isCanceled = true;

        // Stops any recording and its timer before the recorder is stopped and the listener
        // cleared. It runs even when nothing is recording and then only resets the UI.
        doStartRecord(false);

        if (mAMRRecorder != null) {
            mAMRRecorder.stop();
        }

        LuDataCenter.getInstance().setInterface(null);

        super.willReturnBack();
    }

    /**
     * With show false, it ends recording and resets the button, progress ring and tip. With show
     * true, it starts a fresh recording from zero and starts the timer.
     */
    void doStartRecord(boolean show) {

        if (!show) {//停止录制

            if (mAMRRecorder != null)
                mAMRRecorder.stopRecord();

            isRecording = false;

            binding.btnRecord.setSelected(isRecording);
            binding.donutProgress.setVisibility(View.GONE);
            binding.tvState.setText(R.string.custom_audio_start_tip);

            stopTimer();

        } else {

            // Stops whatever the recorder is doing, such as playback from the test button, before
            // recording again.
            if (mAMRRecorder != null) {
                mAMRRecorder.stop();
            }

            isRecording = true;
            // Resetting to zero means test and upload judge only the new clip's length.
            recordSecond = 0;

            binding.tvTime.setText((int) recordSecond + getString(R.string.global_second));
            binding.btnRecord.setSelected(isRecording);
            binding.donutProgress.setVisibility(View.VISIBLE);
            binding.donutProgress.setProgress(0);
            binding.tvState.setText(R.string.custom_audio_stop_tip);

            if (mAMRRecorder == null) {
                // Created once and kept. The mode argument is 0 when the camera supports AMR and 1
                // otherwise.
                mAMRRecorder = new LuAMRAudioRecorder(m_context, mCamModel.supportAMR() ? 0 : 1);
            }

            mAMRRecorder.startRecord();

            // Paired with the 0.1 added on each timerAction tick, so 100 ticks reach the 10-second
            // limit.
            startTimer(100);
        }
    }

    //region LuDataCenterInterface
    @Override
    public void didReceiveNotificationForName(String name, String devID, JSONObject capacity) {

        // Only answers from this screen's camera are handled.
        if (!devID.equals(mCamModel.devId)) {
            return;
        }

        LuLog.d(TAG, "name: " + name + " capacity: " + capacity);

        // Only ResponseStatus is acted on. Its nested capacity object carries the requestURL the
        // device answered and a statusCode, where "0" takes the success branch.
        if (name.equals("ResponseStatus")) {

            try {

                JSONObject jsData = capacity.getJSONObject("capacity");

                String url = jsData.getString("requestURL");
                String statusCode = jsData.getString("statusCode");

                // Answer to the audio upload. On success the loading dialog stays open, because a
                // config save is sent next and its answer closes the dialog.
                if (url.startsWith("/System/DeviceCustomFunction")) {

                    //上传成功结果
                    if (statusCode.equals("0")) { //录音文件 上传成功 保存配置
                        // The chosen model is switched to the custom sound before saveParam builds
                        // the body, so the saved config refers to the clip just uploaded.
                        if (audioAlarmModel != null) {
                            audioAlarmModel.setAudioType("custom");

                            String cmdBody = audioAlarmModel.saveParam();

                            // Multi-channel devices get the save through transferRequestWithUrl,
                            // with the zero-based channel and the same channelID JSON used as
                            // RequestID in the upload. Single-channel devices get a raw PUT line,
                            // a blank line and the body via cmd902.
                            if (mCamModel.isMultiChannelDevice()) {
                                LuDataCenter.getInstance().transferRequestWithUrl("/System/1/AudioAlarmConfigV1"
                                        , "PUT", (channelID - 1), cmdBody, "{\"channelID\": " + (channelID - 1) + "}", mCamModel.devId);
                            } else {

                                // isV1Config picks the V1 endpoint or the older AudioAlarmConfig
                                // path. The branch below accepts answers from both paths.
                                if (audioAlarmModel.isV1Config) {
                                    String cmd = "PUT /System/1/AudioAlarmConfigV1" + "\r\n" + "\r\n" + cmdBody;
                                    DevicesManage.getInstance().cmd902(mCamModel.devId, cmd, "");
                                } else {
                                    String cmd = "PUT /System/AudioAlarmConfig" + "\r\n" + "\r\n" + cmdBody;
                                    DevicesManage.getInstance().cmd902(mCamModel.devId, cmd, "");
                                }
                            }
                        } else if (lightAlarmModel != null) {
                            lightAlarmModel.setAudioType("custom");

                            String cmdBody = lightAlarmModel.saveParam();
                            if (mCamModel.isMultiChannelDevice()) {
                                // The light-alarm endpoint comes from the model's own
                                // audioAlarmOperateCmd, which the save-answer check below also
                                // matches.
                                LuDataCenter.getInstance().transferRequestWithUrl(lightAlarmModel.audioAlarmOperateCmd
                                        , "PUT", (channelID - 1), cmdBody, "{\"channelID\": " + (channelID - 1) + "}", mCamModel.devId);
                            } else {
                                String cmd = "PUT " + lightAlarmModel.audioAlarmOperateCmd + "\r\n" + "\r\n" + cmdBody;
                                DevicesManage.getInstance().cmd902(mCamModel.devId, cmd, "");
                            }
                        } else if (aiModel != null) {

                            // The type decides which subclass aiModel is cast to, and the cast
                            // throws if the model is of another class. It also decides whether the
                            // enter or the leave voice is set. For example, type 17 sets the
                            // traffic leave voice and saves TrafficStatisticsUIDesignCfg.
                            if (customAudioType == TCGLOBAL_CustomAudioType_TrafficFlowEnter
                                    || customAudioType == TCGLOBAL_CustomAudioType_TrafficFlowLeave) {
                                MView_TrafficFlowStatisticsModel trafficModel = (MView_TrafficFlowStatisticsModel) aiModel;

                                if (customAudioType == TCGLOBAL_CustomAudioType_TrafficFlowEnter)
                                    trafficModel.setEnterVoiceType("custom");
                                else
                                    trafficModel.setLeaveVoiceType("custom");

                                String cmdBody = aiModel.saveParam();

                                if (mCamModel.isMultiChannelDevice()) {
                                    LuDataCenter.getInstance().transferRequestWithUrl("/System/TrafficStatisticsUIDesignCfg"
                                            , "PUT", (channelID - 1), cmdBody, "{\"channelID\": " + (channelID - 1) + "}", mCamModel.devId);
                                } else {
                                    String cmd = "PUT /System/TrafficStatisticsUIDesignCfg" + "\r\n" + "\r\n" + cmdBody;
                                    DevicesManage.getInstance().cmd902(mCamModel.devId, cmd, "");
                                }

                            } else if (customAudioType == TCGLOBAL_CustomAudioType_PassengerFlowEnter
                                    || customAudioType == TCGLOBAL_CustomAudioType_PassengerFlowLeave) {

                                MView_PassengerFlowStatisticsModel passengerModel = (MView_PassengerFlowStatisticsModel) aiModel;

                                if (customAudioType == TCGLOBAL_CustomAudioType_PassengerFlowEnter)
                                    passengerModel.setEnterVoiceType("custom");
                                else
                                    passengerModel.setLeaveVoiceType("custom");

                                String cmdBody = aiModel.saveParam();

                                if (mCamModel.isMultiChannelDevice()) {
                                    LuDataCenter.getInstance().transferRequestWithUrl("/System/PassengerFlowStatisticsUIDesignCfg"
                                            , "PUT", (channelID - 1), cmdBody, "{\"channelID\": " + (channelID - 1) + "}", mCamModel.devId);
                                } else {
                                    String cmd = "PUT /System/PassengerFlowStatisticsUIDesignCfg" + "\r\n" + "\r\n" + cmdBody;
                                    DevicesManage.getInstance().cmd902(mCamModel.devId, cmd, "");
                                }

                            }

                        }
                    } else {
                        // The upload failed, so no config is saved and the recording is kept for
                        // another try.
                        mDialog.close();
                        showMessage(m_context, R.string.global_save_failed);
                    }
                } else if (url.equals("/System/AudioAlarmConfig")
                        || url.equals("/System/1/AudioAlarmConfigV1")
                        || url.equals("/System/TrafficStatisticsUIDesignCfg")
                        || url.equals("/System/PassengerFlowStatisticsUIDesignCfg")
                        || (lightAlarmModel != null && url.equals(lightAlarmModel.audioAlarmOperateCmd))) {

                    mDialog.close();

                    if (statusCode.equals("0")) {

                        showMessage(m_context, R.string.global_save_succeed);

                        doBackAction();
                    } else {
                        showMessage(m_context, R.string.global_save_failed);
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
    //endregion

    @Override
    public void timerAction() {
        // Counts only while recording, adding 0.1 per tick, and posts UI changes with
        // runOnUiThread. Progress is the share of the 10-second limit: at 2.5 s the ring shows 25
        // and the label shows 2, because the seconds are cast to int.
        if (isRecording) {

            recordSecond += 0.1f;

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    binding.tvTime.setText((int) recordSecond + getString(R.string.global_second));
                    binding.donutProgress.setProgress((recordSecond / 10.0f) * 100);
                }
            });

            // At 10 seconds, recording stops on the UI thread as if the user had pressed stop.
            if (recordSecond >= 10.0f) {

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        doStartRecord(false);
                    }
                });
            }
        }
    }

    // region ui操作
    public void testBtnAction(View view) {

        // Playback needs a stopped clip of at least 3 seconds. Without a recorder the tap does
        // nothing.
        if (isRecording) {
            showMessage(m_context, R.string.custom_audio_need_stop);
            return;
        }

        if (recordSecond < 3.0f) {
            showMessage(m_context, R.string.custom_audio_short);
            return;
        }

        if (mAMRRecorder != null) {
            LuLog.d(TAG, "will play..");

            mAMRRecorder.stop();
            mAMRRecorder.play();
        }
    }

    public void uploadBtnAction(View view) {

        if (isRecording) {
            showMessage(m_context, R.string.custom_audio_need_stop);
            return;
        }

        // destRecordPath is the recorder's output file. With no recorder or no path, the user is
        // told the clip is too short.
        if (mAMRRecorder != null && mAMRRecorder.destRecordPath != null) {

            try (FileInputStream fileInput = new FileInputStream(mAMRRecorder.destRecordPath)) {
                // available() is used as the file size and sizes the buffer that one read() call
                // fills.
                int fSize = fileInput.available();

                if (fSize > 15 * 1024) {
                    LuLog.i(TAG, "amr audio data must least than 15KB");

                }

                byte[] b = new byte[fSize];
                int lenread = fileInput.read(b);

                // The loading dialog stays up until a ResponseStatus closes it: either an upload
                // failure or the later config-save answer.
                mDialog.showLoad(m_context, this, 0, -1, null, true);

                // Multi-channel devices get a TransferRequest XML with the header and audio
                // Base64-encoded inside it. Single-channel devices get the header plus the raw
                // audio bytes as the body of PUT_CUSTOM_AUDIO.
                if (mCamModel.isMultiChannelDevice()) {
                    byte[] b902 = getByte(b);
                    DevicesManage.getInstance().cmd902ForImg(mCamModel.devId, b902); //直接发二进制数据
                } else {
                    String header = getAudioHeader(lenread);
                    byte[] b902 = byteMerger(header.getBytes(), b);
                    DevicesManage.getInstance().cmd902(mCamModel.devId, PUT_CUSTOM_AUDIO + "\r\n\r\n", b902);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            showMessage(m_context, R.string.custom_audio_short);
        }
    }

    /**
     * Builds the multi-channel upload: a PUT /System/TransferRequest line and XML naming the
     * zero-based channel and the DeviceCustomFunction URL. The RequestBody holds Base64 of the
     * audio header followed by the audio. For 3000 audio bytes the header is 73 bytes, and the
     * 3073 bytes encode to 4100 Base64 characters.
     */
    private byte[] getByte(byte[] b) {

        StringBuffer sb = new StringBuffer();
        sb.append("PUT /System/TransferRequest").append("\r\n").append("\r\n");
        sb.append("<TransferRequestInfo>").append("\n");
        sb.append("<RequestID>").append("{\"channelID\": " + (channelID - 1) + "}</RequestID>").append("\n");// 要和保存配置请求中的 "{\"channelID\": " + (channelID-1) + "}" 相对应
        sb.append("<ChannelID>").append((channelID - 1)).append("</ChannelID>").append("\n");
        sb.append("<Method>PUT</Method>").append("\n");
        sb.append("<Url>/System/DeviceCustomFunction</Url>").append("\n");
        sb.append("<RequestBody>");

        String header = getAudioHeader(b.length);
        byte[] b902 = byteMerger(header.getBytes(), b);
        // NO_WRAP keeps the Base64 text on one line inside the RequestBody element.
        byte[] b902Encode = Base64.encode(b902, Base64.NO_WRAP);

        byte[] sendByte = byteMerger(sb.toString().getBytes(), b902Encode);

        StringBuffer sb2 = new StringBuffer();
        sb2.append("</RequestBody>").append("\n");
        sb2.append("</TransferRequestInfo>");

        byte[] sendByte2 = sb2.toString().getBytes();

        return byteMerger(sendByte, sendByte2);
    }

    /**
     * Returns a new array of byte_1 followed by byte_2. For example, 73 header bytes and 3000
     * audio bytes give 3073.
     */
    public static byte[] byteMerger(byte[] byte_1, byte[] byte_2) {
        byte[] byte_3 = new byte[byte_1.length + byte_2.length];
        System.arraycopy(byte_1, 0, byte_3, 0, byte_1.length);
        System.arraycopy(byte_2, 0, byte_3, byte_1.length, byte_2.length);
        return byte_3;
    }

    /**
     * For packLenth 3000 it yields Main-Command:"1", Assist-Command:"1", Payload-Length:"3000" and
     * Content:, each ending in CRLF, plus one extra CRLF before the payload. That is 73 bytes in
     * all.
     */
    private String getAudioHeader(int packLenth) {
        StringBuffer sb = new StringBuffer();
        sb.append("Main-Command:\"1\"").append("\r\n");
        sb.append("Assist-Command:\"1\"").append("\r\n");
        sb.append("Payload-Length:\"").append(packLenth).append("\"").append("\r\n");
        sb.append("Content:").append("\r\n").append("\r\n");

        return sb.toString();
    }

    /**
     * Toggles recording. A running recording cannot be stopped before 3 seconds, and starting one
     * first checks the microphone permission.
     */
    public void recordBtnAction(View view) {

        if (isRecording) {
            if (recordSecond < 3.0f) {
                showMessage(m_context, R.string.custom_audio_short);
                return;
            }

            doStartRecord(false);

        } else {

            boolean needPermission = LuUtils.lacksPermission(m_context, Manifest.permission.RECORD_AUDIO);

            if (needPermission) {
                // If the permission is missing, the dispatcher asks for it. permissionSucceed only
                // logs, so recording starts on the next tap once access is granted.
                TCGLOBAL_CustomAudioActivityPermissionsDispatcher.permissionSucceedWithPermissionCheck(this);
            } else {
                doStartRecord(true);
            }
        }
    }
    //endregion


    public void permissionSucceed() {
        LuLog.d(TAG, "permissionSucceed");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to the dispatcher, which routes its request code to permissionSucceed,
        // permissionAskAgain or permissionDenied.
        TCGLOBAL_CustomAudioActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    public void permissionShowRationable(PermissionRequest request) {
        LuLog.d(TAG, "permissionShowRationable");

        // Goes straight to the system prompt without showing an explanation first.
        request.proceed();
    }

    public void permissionDenied() {
        LuLog.d(TAG, "permissionDenied");

        // OK opens the settings page through SettingPageUtils, and cancel only closes the dialog.
        LuUtils.showConfirmDialog(m_context,
                getString(R.string.global_tip),
                getString(R.string.need_record_audio_permission),
                getString(R.string.global_cancel),
                getString(R.string.global_goto),
                new LuUtils.LuConfirmDialogInterface() {
                    @Override
                    public void didClickedOK() {
                        SettingPageUtils.GoToSetting(TCGLOBAL_CustomAudioActivity.this, 3000);
                    }

                    @Override
                    public void didClickedCancel() {

                    }
                });
    }

    public void permissionAskAgain() {
        LuLog.d(TAG, "permissionAskAgain");

        // Same dialog as permissionDenied. It is reached when the system will no longer show a
        // rationale, so the settings page is the remaining way to grant access.
        LuUtils.showConfirmDialog(m_context,
                getString(R.string.global_tip),
                getString(R.string.need_record_audio_permission),
                getString(R.string.global_cancel),
                getString(R.string.global_goto),
                new LuUtils.LuConfirmDialogInterface() {
                    @Override
                    public void didClickedOK() {
                        SettingPageUtils.GoToSetting(TCGLOBAL_CustomAudioActivity.this, 3000);
                    }

                    @Override
                    public void didClickedCancel() {

                    }
                });
    }

}
