/*
 * Stores a pan/tilt speed in configInfo and writes the channel's PTZ settings out as a
 * PTZConfigChannel XML string.
 */
package com.jalvidor.mykj.DataCenter.Setting;

import android.content.Context;

import com.jalvidor.mykj.DataCenter.Setting.AlarmConfig.AiConfig.MView_BaseParamModel;

import org.json.JSONException;

public class hivideo_PTZConfigModel extends MView_BaseParamModel {

	private int speed;
	
	public hivideo_PTZConfigModel(Context context){
		m_context = context;
	}

	public void setSpeed(int value){
		try {
			configInfo.put("Speed", value);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * A missing Speed throws, which is caught and leaves 0. That 0, a stored 0 or no configInfo
	 * all yield 5, so the caller always gets a non-zero speed.
	 */
	public int speed(){
		int result = 0;
		try {
			if (configInfo != null)
				result = configInfo.getInt("Speed");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (result == 0)
			result = 5;
		return result;
	}
	
	@Override
	public String saveParam() {
		// Enable, Address, Bitrate, Protocol and Speed must all be in configInfo; if any getString
		// throws, the error is printed and an empty string is returned. The protocol list and
		// watch sections are sent empty.
		String xml = "";
		try {
			xml = "<PTZConfigChannel Version=\"1.0\"><Enable>"
					+ configInfo.getString("Enable")
					+ "</Enable><Address>"
					+ configInfo.getString("Address")
					+ "</Address><Bitrate>"
					+ configInfo.getString("Bitrate")
					+ "</Bitrate><Protocol>"
					+ configInfo.getString("Protocol")
					+ "</Protocol><Speed>"
					+ configInfo.getString("Speed")
					+ "</Speed>"
					+ "<PTZProtocolList Version=\"1.0\"><ProtocolCount></ProtocolCount>"
					+ "<PTZProtocol Version=\"1.0\"><ProtocolName></ProtocolName></PTZProtocol>"
					+ "<PTZProtocol Version=\"1.0\"><ProtocolName></ProtocolName></PTZProtocol>"
					+ "</PTZProtocolList><PTZWatch Version=\"1.0\"><Enable></Enable><WatchMode></WatchMode><PTZActionType></PTZActionType><PTZActionID></PTZActionID></PTZWatch></PTZConfigChannel>" ;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return xml;
	}
}
