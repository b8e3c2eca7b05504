package com.jalvidor.mykj.DisplayManager.audio;

import android.media.AudioFormat;
import android.media.AudioRecord;

/**
 * Records 16-bit PCM from the microphone on its own thread and hands each chunk to the listener:
 * onStartRecord, then onRecordData per chunk, then onStopRecord.
 */
public class PcmRecorder {

    private final int audioSource;
    private final int sampleRate;
    private final int channelCount;
    private RecordListener mListener = null;
    private volatile boolean isRecording = false;
    private Thread mThread = null;

    /** audioSource as MediaRecorder.AudioSource (1 = microphone), channels 1 or 2. */
    public PcmRecorder(int audioSource, int sampleRate, int channels) {
        this.audioSource = audioSource;
        this.sampleRate = sampleRate;
        this.channelCount = channels;
    }

    public void setRecordListener(RecordListener listener) {
        mListener = listener;
    }

    public boolean isRecording() {
        return isRecording;
    }

    public synchronized void start() {
        if (isRecording) return;
        isRecording = true;
        mThread = new Thread(new Runnable() {
            @Override
            public void run() {
                record();
            }
        }, "PcmRecorder");
        mThread.start();
    }

    public synchronized void stop() {
        isRecording = false;
        Thread t = mThread;
        mThread = null;
        if (t != null && t != Thread.currentThread()) {
            try {
                t.join(2000);
            } catch (InterruptedException ignored) {
                Thread.currentThread().interrupt();
            }
        }
    }

    private void record() {
        int channelConfig = channelCount == 2 ? AudioFormat.CHANNEL_IN_STEREO : AudioFormat.CHANNEL_IN_MONO;
        int minSize = AudioRecord.getMinBufferSize(sampleRate, channelConfig, AudioFormat.ENCODING_PCM_16BIT);
        // 20 ms chunks
        int chunk = sampleRate / 50 * 2 * channelCount;
        AudioRecord recorder = null;
        RecordListener listener = mListener;
        try {
            recorder = new AudioRecord(audioSource, sampleRate, channelConfig, AudioFormat.ENCODING_PCM_16BIT,
                    Math.max(minSize, chunk * 4));
            recorder.startRecording();
            if (listener != null) listener.onStartRecord();
            byte[] buffer = new byte[chunk];
            while (isRecording) {
                int n = recorder.read(buffer, 0, buffer.length);
                if (n < 0) break;
                if (n > 0 && listener != null) {
                    byte[] data = new byte[n];
                    System.arraycopy(buffer, 0, data, 0, n);
                    listener.onRecordData(data);
                }
            }
        } catch (RuntimeException e) {
            // no microphone or no permission: the recording just ends
        } finally {
            isRecording = false;
            if (recorder != null) {
                try {
                    recorder.stop();
                } catch (RuntimeException ignored) {
                }
                recorder.release();
            }
            if (listener != null) listener.onStopRecord();
        }
    }
}
