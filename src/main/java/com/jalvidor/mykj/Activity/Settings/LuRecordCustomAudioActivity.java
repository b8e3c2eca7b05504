/*
 * Records a custom alarm sound of up to ten seconds, lets the user play it back, and uploads it to
 * the camera as its alarm audio. The record button checks the microphone permission and then calls
 * doStartRecord(true), which starts the recorder and a timer; timerAction adds 0.1 s per tick and
 * stops recording on its own at 10 s. uploadBtnAction reads the recorded file, puts a text header
 * in front of it and sends it with "PUT /System/DeviceCustomFunction". The device's ResponseStatus
 * reply reaches didReceiveNotificationForName, which on success sends the alarm config with type
 * "custom" and leaves the screen once that second reply succeeds.
 */
package com.jalvidor.mykj.Activity.Settings;

import android.Manifest;
import android.os.Bundle;
import android.view.View;

import androidx.viewbinding.ViewBinding;

import com.echosoft.gcd10000.core.global.DevicesManage;
import com.jalvidor.mykj.Activity.LuBasicActivity;
import com.jalvidor.mykj.DataCenter.LuCameraModel;
import com.jalvidor.mykj.DataCenter.LuDataCenter;
import com.jalvidor.mykj.DataCenter.Setting.AlarmConfig.hivideo_AudioAlarmInfoModel;
import com.jalvidor.mykj.DisplayManager.audio.LuAMRAudioRecorder;
import com.jalvidor.mykj.R;
import com.jalvidor.mykj.Tools.LuLog;
import com.jalvidor.mykj.Tools.LuUtils;
import com.jalvidor.mykj.Tools.SettingPageUtils;
import com.jalvidor.mykj.databinding.ActivityRecordCustomAudioBinding;
import com.smarx.notchlib.NotchScreenManager;

import java.io.FileInputStream;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import permissions.dispatcher.PermissionRequest;

/**
 * Implements the data center interface so device replies arrive here; onResume registers the
 * listener and doBackAction clears it.
 */
public class LuRecordCustomAudioActivity extends LuBasicActivity implements LuDataCenter.LuDataCenterInterface {
    private ActivityRecordCustomAudioBinding binding;

    public LuCameraModel mCamModel = null;

    /**
     * Elapsed seconds of the current or last recording. It stays set after a stop so the test,
     * upload and back checks can read it, and only a new recording resets it.
     */
    float recordSecond = 0;
    boolean isRecording = false, isCanceled = false;
    /**
     * Created on the first recording and then reused; uploadBtnAction reads the file path it
     * records to.
     */
    LuAMRAudioRecorder mAMRRecorder = null;

    /**
     * Static, so every instance shares it; resetData sets it back to null.
     */
    public static hivideo_AudioAlarmInfoModel audioAlarmModel = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        applayCustomActionBar(getString(R.string.device_setting_audio_alarm_type_custom));

        NotchScreenManager.getInstance().setDisplayInNotch(this);
        translucentStatusBar();

        String devID = getIntent().getStringExtra("devid");
        mCamModel = LuDataCenter.getInstance().camModelForDevID(devID);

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
    protected void onResume() {
        super.onResume();
        // Registered on every resume so the device's ResponseStatus replies reach
        // didReceiveNotificationForName while this screen is showing.
        LuDataCenter.getInstance().setInterface(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void willReturnBack() {
        // A non-zero recordSecond means a recording exists, so the user must confirm before it is
        // dropped. A successful upload calls doBackAction directly and skips this prompt.
        if (this.recordSecond > 0) {
            LuUtils.showConfirmDialog(m_context, this.getString(R.string.global_tip), this.getString(R.string.custom_audio_not_save),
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

    public static void resetData() {
        audioAlarmModel = null;
    }

    @Override
    public void setupSubviews() {
        // The time label starts at 0 followed by the localized seconds unit.
        binding.tvTime.setText("0"+this.getString(R.string.global_second));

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
    }

    public void loadDeviceInfo() {
        reloadData();
    }
    private void reloadData() {

    }

    /**
     * Stops any recording and the timer, stops the recorder, and unregisters the listener before
     * the base back action runs, so no reply or timer tick reaches a closing screen.
     */
    void doBackAction() {
        this.isCanceled = true;
        doStartRecord(false);

        if (mAMRRecorder != null) {
            mAMRRecorder.stop();
        }

        LuDataCenter.getInstance().setInterface(null);
        super.willReturnBack();
    }

    /**
     * With false it stops recording and the timer and resets the UI. With true it stops any
     * earlier recorder activity, zeroes the counter, starts recording and starts the timer.
     */
    void doStartRecord(boolean bStart) {
        if (bStart == false) {
            if (mAMRRecorder != null) {
                mAMRRecorder.stopRecord();
            }

            isRecording = false;
            // The record button's selected state mirrors isRecording, so it shows whether
            // recording is running.
            binding.btnRecord.setSelected(isRecording);

            binding.donutProgress.setVisibility(View.GONE);
            binding.tvState.setText(R.string.custom_audio_start_tip);

            this.stopTimer();
        } else {
            if (mAMRRecorder != null) {
                mAMRRecorder.stop();
            }

            isRecording = true;
            recordSecond = 0;
            binding.tvTime.setText(((int)recordSecond)+this.getString(R.string.global_second));
            binding.btnRecord.setSelected(isRecording);

            binding.donutProgress.setVisibility(View.VISIBLE);
            binding.donutProgress.setProgress(0);
            binding.tvState.setText(R.string.custom_audio_stop_tip);

            if (mAMRRecorder == null) {
                // Built only once and reused for later recordings, so its output path stays the
                // one that upload reads.
                mAMRRecorder = new LuAMRAudioRecorder(m_context, 1);
            }
            mAMRRecorder.startRecord();

            // timerAction counts each tick as 0.1 second, matching this 100 tick setting.
            this.startTimer(100);
        }
    }

    @Override
    public void didReceiveNotificationForName(String name, String devID, JSONObject capacity) {
        // The data center sends notifications for every device, so replies from any other device
        // are ignored.
        if (devID.equals(mCamModel.devId) == false) {
            return;
        }

        LuLog.d(TAG, "name: " + name + " capacity: " + capacity);

        // Only ResponseStatus is handled. Its "capacity" object holds the requestURL and
        // statusCode strings, and a status of "0" means success.
        if (name.equals("ResponseStatus") == true) {
            try {
                JSONObject responseStatus = capacity.getJSONObject("capacity");
                String requestURL = responseStatus.getString("requestURL");
                String statusCode = responseStatus.getString("statusCode");
                // Saving takes two steps: this is the reply to the audio upload, and the later
                // branch handles the reply to the config write.
                if (requestURL.startsWith("/System/DeviceCustomFunction")) {
                    if (statusCode.equals("0")) {
                        // The opening screen must set audioAlarmModel; it is dereferenced here.
                        // The uploaded recording becomes the alarm sound.
                        audioAlarmModel.setAudioType("custom");
                        String jsonParam = audioAlarmModel.saveParam();

                        // Devices with car detection use the V1 path on channel 1. A blank CRLF
                        // line separates the request line from the JSON body.
                        String command = mCamModel.supportCarDetect() ? "PUT /System/1/AudioAlarmConfigV1" : "PUT /System/AudioAlarmConfig";
                        command = command + "\r\n\r\n" + jsonParam;
                        DevicesManage.getInstance().cmd902(mCamModel.devId, command, "");
                    } else {
                        // Closes the loading dialog opened by uploadBtnAction, because no second
                        // step follows a failed upload.
                        mDialog.close();
                        showMessage(m_context, R.string.global_save_failed);
                    }
                } else if (requestURL.startsWith("/System/AudioAlarmConfig") ||
                        requestURL.startsWith("/System/1/AudioAlarmConfigV1")) {
                    // Second step: the loading dialog closes whatever the status is.
                    mDialog.close();

                    if (statusCode.equals("0")) {
                        showMessage(m_context, R.string.global_save_succeed);
                        // Leaving through doBackAction directly avoids the unsaved-recording
                        // prompt in willReturnBack.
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

    @Override
    public void timerAction() {
        // Each tick adds 0.1 s, and UI work is posted with runOnUiThread. For example, after 35
        // ticks recordSecond is about 3.5, so the label shows "3" and the progress is 35; near
        // tick 100 the progress reaches 100.
        if (this.isRecording == true) {
            recordSecond += 0.1F;

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    binding.tvTime.setText(((int)recordSecond)+getString(R.string.global_second));
                    binding.donutProgress.setProgress(recordSecond / 10 * 100);
                }
            });

            // The 0.1F steps carry float rounding, so the automatic stop falls at or next to the
            // hundredth tick.
            if (recordSecond >= 10) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        doStartRecord(false);
                    }
                });
            }
        }
    }

    public void testBtnAction(View wv) {
        // Playback needs a stopped recording of at least 3 seconds, the same minimum that
        // recordBtnAction uses.
        if (this.isRecording == true) {
            showMessage(m_context, R.string.custom_audio_need_stop);
            return;
        }

        // Checks the elapsed time counted by the timer, not the file's length.
        if (this.recordSecond < 3) {
            showMessage(m_context, R.string.custom_audio_short);
            return;
        }

        if (mAMRRecorder != null) {
            mAMRRecorder.play();
        }
    }

    /**
     * Both branches send the same payload: a text header with the byte count, followed by the raw
     * file bytes. Recording must be stopped first.
     */
    public void uploadBtnAction(View wv) {
        if (this.isRecording == true) {
            showMessage(m_context, R.string.custom_audio_need_stop);
            return;
        }

        if (mCamModel.supportAMR()) {
            // No recorder or no output path means nothing has been recorded yet, and the "too
            // short" message is reused for that case.
            if (mAMRRecorder == null || mAMRRecorder.destRecordPath == null) {
                showMessage(m_context, R.string.custom_audio_short);
                return;
            }

            try (FileInputStream fis = new FileInputStream(mAMRRecorder.destRecordPath)) {
                // available() serves as the file size. A file over 15 KB is only logged and still
                // uploaded.
                int amrSize = fis.available();
                if (amrSize > 15 * 1024) {
                    LuLog.i(TAG, "amr audio data must least than 15KB");
                }
                byte[] amrArray = new byte[amrSize];
                // The header and the copies use readLen, the bytes actually read, rather than
                // amrSize. On an empty file read returns -1, the array copy below throws, and the
                // catch prints the trace.
                int readLen = fis.read(amrArray);

                // For example, readLen 4000 gives Payload-Length:"4000", then a Content: line and
                // a blank line before the audio bytes.
                String command = String.format(Locale.ENGLISH, "Main-Command:\"1\"\r\nAssist-Command:\"1\"\r\nPayload-Length:\"%d\"\r\nContent:\r\n\r\n", readLen);
                // The buffer is sized by character count, which equals the byte count because the
                // header is ASCII.
                byte[] commandArray = new byte[command.length() + readLen];
                System.arraycopy(command.getBytes(), 0, commandArray, 0, command.length());
                System.arraycopy(amrArray, 0, commandArray, command.length(), readLen);

                // The loading dialog stays open until a ResponseStatus reply closes it.
                mDialog.showLoad(m_context, null, 0, -1, null);
                DevicesManage.getInstance().cmd902(mCamModel.devId, "PUT /System/DeviceCustomFunction", commandArray);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            if (mAMRRecorder == null || mAMRRecorder.destRecordPath == null) {
                showMessage(m_context, R.string.custom_audio_short);
                return;
            }
            try (FileInputStream fis = new FileInputStream(mAMRRecorder.destRecordPath)) {
                int amrSize = fis.available();
                byte[] amrArray = new byte[amrSize];
                int readLen = fis.read(amrArray);

                // Builds the same header and payload as the AMR branch.
                String command = String.format(Locale.ENGLISH, "Main-Command:\"1\"\r\nAssist-Command:\"1\"\r\nPayload-Length:\"%d\"\r\nContent:\r\n\r\n", readLen);
                byte[] commandArray = new byte[command.length() + readLen];
                System.arraycopy(command.getBytes(), 0, commandArray, 0, command.length());
                System.arraycopy(amrArray, 0, commandArray, command.length(), readLen);

                boolean bHasHedaerPlate = false;
                if (mCamModel.isDVRDevice() || mCamModel.isNVRDevice() || mCamModel.isHVRDevice()) {
                    // Recorder devices: the transfer header is formatted but nothing is sent
                    String headerValues1 = "<TransferRequestInfo>\n" +
                            "    <RequestID>%s</RequestID>\n" +
                            "    <ChannelID>%s</ChannelID>\n" +
                            "    <Method>%s</Method>\n" +
                            "    <Url>%s</Url>\n" +
                            "    <RequestBody>";
                    String.format(Locale.ENGLISH, headerValues1, "p2p_DeviceCustomFunction", "0", "PUT", "/System/DeviceCustomFunction");

                    bHasHedaerPlate = true;
                }

                // Sends only when the recorder-device branch above did not set the flag. Unlike
                // the AMR branch, this command string ends with a blank CRLF line.
                if (bHasHedaerPlate == false) {
                    mDialog.showLoad(m_context, null, 0, -1, null);
                    DevicesManage.getInstance().cmd902(mCamModel.devId, "PUT /System/DeviceCustomFunction" + "\r\n\r\n", commandArray);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void recordBtnAction(View wv) {
        // While recording, a tap stops it only after 3 seconds; before that it shows "too short"
        // and recording goes on.
        if (isRecording) {
            if (this.recordSecond < 3) {
                showMessage(m_context, R.string.custom_audio_short);
                return;
            } else {
                doStartRecord(false);
            }
        } else {
            String permission = Manifest.permission.RECORD_AUDIO;
            // Without the permission, the request goes to the dispatcher and the method returns.
            // permissionSucceed only logs, so the user taps again after the grant to start
            // recording.
            if (LuUtils.lacksPermission(m_context, permission)) {
                LuRecordCustomAudioActivityPermissionsDispatcher.permissionSucceedWithPermissionCheck(this);
                return;
            }

            doStartRecord(true);
        }
    }

    public void permissionSucceed() {
        LuLog.d(TAG, "permissionSucceed");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the result to the dispatcher, which calls permissionSucceed, permissionAskAgain
        // or permissionDenied.
        LuRecordCustomAudioActivityPermissionsDispatcher.onRequestPermissionsResult(this,requestCode, grantResults);
    }

    /**
     * Calls proceed at once, so the system prompt appears again without an explanation screen.
     */
    public void permissionShowRationable(PermissionRequest request) {
        LuLog.d(TAG, "permissionShowRationable");
        request.proceed();
    }

    public void permissionDenied() {
        LuLog.d(TAG, "permissionDenied");
        // Offers to open the app's system settings with request code 3000 so the user can grant
        // the microphone there.
        LuUtils.showConfirmDialog(m_context, this.getString(R.string.global_tip), this.getString(R.string.need_record_audio_permission),
                this.getString(R.string.global_cancel), this.getString(R.string.global_goto),
                new LuUtils.LuConfirmDialogInterface() {
                    @Override
                    public void didClickedOK() {
                        SettingPageUtils.GoToSetting(LuRecordCustomAudioActivity.this, 3000);
                    }

                    @Override
                    public void didClickedCancel() {

                    }
                });
    }

    public void permissionAskAgain() {
        LuLog.d(TAG, "permissionAskAgain");
        LuUtils.showConfirmDialog(m_context, this.getString(R.string.global_tip), this.getString(R.string.need_record_audio_permission),
                this.getString(R.string.global_cancel), this.getString(R.string.global_goto),
                new LuUtils.LuConfirmDialogInterface() {
                    @Override
                    public void didClickedOK() {
                        SettingPageUtils.GoToSetting(LuRecordCustomAudioActivity.this, 3000);
                    }

                    @Override
                    public void didClickedCancel() {

                    }
                });
    }
}
