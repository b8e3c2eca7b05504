/*
 * Records intercom audio from the microphone and plays the last take back, in one of two modes
 * chosen at construction. In AMR mode a MediaRecorder writes straight to an .amr file in the
 * external cache directory, and a MediaPlayer replays that file. In the other mode a PcmRecorder
 * is given this object as its RecordListener, and the callbacks write each chunk both as raw PCM
 * and as G.711 data encoded by LuG711UEncoder. Playback in that mode streams the raw PCM file into
 * an AudioTrack on a worker thread. destRecordPath is set by whichever mode recorded last.
 */
package com.jalvidor.mykj.DisplayManager.audio;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.media.MediaPlayer;
import android.media.MediaRecorder;

import com.jalvidor.mykj.Tools.LuLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 对讲录音与回放类
 */
public class LuAMRAudioRecorder implements RecordListener{
	/**
	 * Values for audio_format; the branches only test for the AMR constant, so any value other
	 * than 0 selects the PCM/G.711 path.
	 */
	public static final int LuAudioRecorder_amr = 0;
	public static final int LuAudioRecorder_g711 = 1;
	private static final String TAG = "LuAMRAudioRecorder";
	Context m_context;
	int    audioType;        //音频格式
	private MediaRecorder recorder = null;
	private MediaPlayer mMediaPlayer = null;
	private PcmRecorder mPCMRecorder = null;
	private AudioTrack mAudioTrack = null;
	/**
	 * 音频的存储位置：
	 * pcmRecordPath：g711模式下的原始pcm数据文件
	 * destRecordPath：编码后的录音文件（amr或g711）
	 */
	public String pcmRecordPath = null;
	public String destRecordPath = null;
	/**
	 * Guards play and stop against repeated calls; the PCM playback thread also polls it to know
	 * when to quit.
	 */
	boolean isPlaying = false;
	private FileOutputStream mG711OutputStream;
	private FileOutputStream mPCMOutputStream;
	private File mG711RecordFile = null;
	private File mPCMRecordFile = null;
	/**
	 * 音频对讲录音类：可采用g711语音
	 * @param context
	 * @param audio_format 音频格式：0 amr 1 g711
	 */
	public LuAMRAudioRecorder(Context context, int audio_format){
		audioType = audio_format;
		m_context = context;
	}
	
	/**
	 * 初始化amr格式的录音
	 */
	void initAMRRecorder(){
		// Output format must be set before the encoder, because MediaRecorder rejects these calls
		// in the other order.
		recorder = new MediaRecorder();  
		recorder.setAudioSource(MediaRecorder.AudioSource.MIC);  
		recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
		recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
		recorder.setAudioSamplingRate(8000);
		
		// Each take overwrites the same fixed cache file, so only the latest AMR recording is
		// kept.
		File tempFile = new File(m_context.getExternalCacheDir(), "tmp_audio.amr");
		if(tempFile.exists()){
			tempFile.delete();
		}
		destRecordPath = tempFile.getAbsolutePath();
		recorder.setOutputFile(destRecordPath);
		try {
			recorder.prepare();
		} catch (IOException e) {
			e.printStackTrace();
			// Releasing and nulling the recorder after a failed prepare makes startRecord skip
			// start() instead of calling it on an unprepared recorder.
			recorder.release();
			recorder = null;
		}
	}
	
	/**
	 *  开始录音
	 */
	public void startRecord(){
		if(audioType == LuAudioRecorder_amr){
			// The recorder is built lazily; stopRecord nulls it, so every new take gets a fresh,
			// re-prepared MediaRecorder.
			if(recorder == null){
				initAMRRecorder();
			}
			if(recorder != null){
				recorder.start();
			}
		}else{
			if(mPCMRecorder == null){
				mPCMRecorder = new PcmRecorder(1, 8000, 1);  
				mPCMRecorder.setRecordListener(this);
			}
			// The isRecording check keeps a second startRecord from restarting a take already in
			// progress.
			if(!mPCMRecorder.isRecording()){
				mPCMRecorder.start();
			}
		}
	}
	
	/**
	 * 终止录音
	 */
    public void stopRecord(){
    	if(audioType == LuAudioRecorder_amr){
    		if(recorder != null){
				recorder.stop();
				recorder.release();
				recorder = null;
				System.gc();
			}
    	}else{
    		if(mPCMRecorder != null && mPCMRecorder.isRecording()){
				mPCMRecorder.stop();
				// Dropping the instance means the next startRecord constructs and registers a new
				// PcmRecorder.
				mPCMRecorder = null; 
			}
    	}
	}

    /**
     * 获取到的录音内容进行播放
     */
    public void play(){
		// While playing, further play calls are ignored until stop clears the flag.
		if(isPlaying){
		    return;
		}
		isPlaying = true;
    	if(audioType == LuAudioRecorder_amr){
			if(mMediaPlayer == null){
				mMediaPlayer =  new MediaPlayer();
			}
			if(destRecordPath != null){
				mMediaPlayer.reset();
				try {
					mMediaPlayer.setDataSource(destRecordPath);
					mMediaPlayer.prepare();
					mMediaPlayer.start();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}else{
			if(mAudioTrack == null){
				// Twice the platform minimum buffer for 8 kHz mono 16-bit PCM.
				int bufferSize = AudioTrack.getMinBufferSize(8000, AudioFormat.CHANNEL_CONFIGURATION_MONO, AudioFormat.ENCODING_PCM_16BIT)*2;
				mAudioTrack = new AudioTrack(AudioManager.STREAM_MUSIC,
						8000,//音频采样率
						AudioFormat.CHANNEL_CONFIGURATION_MONO,
						AudioFormat.ENCODING_PCM_16BIT,
						bufferSize,//缓冲区大小，单位bytes
						AudioTrack.MODE_STREAM //流式写入播放
				);
				try {
					mAudioTrack.play();
				}catch (Exception e){
					e.printStackTrace();
				}
			}
			// The thread captures the track it was started for; stop() releases and nulls
			// mAudioTrack, so the mAudioTrack == track test ends the loop once playback is stopped
			// or another track replaces it.
			final AudioTrack track = mAudioTrack;
			new Thread(new Runnable() {
				@Override
				public void run() {
					// 640 bytes of 16-bit mono at 8000 Hz is 320 samples, about 40 ms of audio per
					// write.
					byte[] readdata = new byte[640];
					FileInputStream in = null;
					try {
						in = new FileInputStream(pcmRecordPath);
						while (isPlaying && mAudioTrack == track){
							int read = in.read(readdata);
							// Reaching end of file (read returns -1) ends the loop.
							if(read <= 0) break;
							track.write(readdata, 0, read);
						}
					}catch (Exception e){
						e.printStackTrace();
					}finally {
						if(in != null){
							try {
								in.close();
							}catch (IOException e){
								e.printStackTrace();
							}
						}
					}
				}
			}).start();
		}
	}

    /**
     * 终止录音类的内容播放
     */
    public void stop(){
		if(!isPlaying){
		    return ;
		}
		isPlaying = false;
		if(audioType == LuAudioRecorder_amr){
			if(mMediaPlayer != null){
				mMediaPlayer.stop();
			}
		}else{
			if(mAudioTrack != null){
				mAudioTrack.stop();
				mAudioTrack.release();
				mAudioTrack = null;
			}
		}
	}
	
	
	@Override
	public void onStartRecord() {
		// Called when a PCM take begins; both target files are deleted and reopened, so each take
		// replaces the previous one rather than appending to it.
		File tempFile = new File(m_context.getExternalCacheDir(), "tmp_audio.pcm");
		if(tempFile.exists()){
			tempFile.delete();
		}
		pcmRecordPath = tempFile.getAbsolutePath();
		
		tempFile = new File(m_context.getExternalCacheDir(), "tmp_audio.g711");
		if(tempFile.exists()){
			tempFile.delete();
		}
		destRecordPath = tempFile.getAbsolutePath();
		
		try {
			// The File objects are created on the first take and reused; their paths are built
			// from the same fixed names each time.
			if(mG711RecordFile == null){
				mG711RecordFile = new File(destRecordPath);
			}
			mG711OutputStream = new FileOutputStream(mG711RecordFile);
			if(mPCMRecordFile == null){
				mPCMRecordFile = new File(pcmRecordPath);
			}
			mPCMOutputStream = new FileOutputStream(mPCMRecordFile);
		}catch (FileNotFoundException e) {
			e.printStackTrace();		
		}
	}
	@Override
	public void onRecordData(byte[] audio) {
		LuLog.d(TAG, "onRecordData "+audio.length);
		// Each PCM chunk is encoded and written to the G.711 file first, then the raw chunk goes
		// to the PCM file that play() streams back.
		byte[] g711 = LuG711UEncoder.fromPCM(audio);
		try {
			mG711OutputStream.write(g711);

			mPCMOutputStream.write(audio);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	@Override
	public void onStopRecord() {
		try {
			// Flushing and closing completes both files before play() reads the PCM one; nulling
			// the streams marks the take as closed.
			mG711OutputStream.flush();
			mG711OutputStream.close();
			mG711OutputStream = null;

			mPCMOutputStream.flush();
			mPCMOutputStream.close();
			mPCMOutputStream = null;
		}catch (IOException e) {
			e.printStackTrace();
		}
	}
}
