/*
 * Callbacks that report a take's start, each captured audio chunk, and its end.
 */
package com.jalvidor.mykj.DisplayManager.audio;

public interface RecordListener {
	/**
	 * 开始录音线程
	 */
	public void onStartRecord();
	/**
	 * 收到一段录音数据
	 */
	public void onRecordData(byte[] audio);
	/**
	 * 停止本次录音
	 */
	public void onStopRecord();
}
