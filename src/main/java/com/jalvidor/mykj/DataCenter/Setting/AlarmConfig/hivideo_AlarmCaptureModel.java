/*
 * Keeps the alarm snapshot count under SnapshotCount in configInfo and offers the choices 1 to 3
 * for display. saveParam writes the count back into originalXML.
 */
package com.jalvidor.mykj.DataCenter.Setting.AlarmConfig;

import android.content.Context;
import android.text.TextUtils;

import com.jalvidor.mykj.DataCenter.LuJSONPath;
import com.jalvidor.mykj.DataCenter.Setting.AlarmConfig.AiConfig.MView_BaseParamModel;

import java.util.Arrays;
import java.util.List;

/**
 * 告警抓拍
 */
public class hivideo_AlarmCaptureModel extends MView_BaseParamModel {
	public List<String> captureCountArr;

	public hivideo_AlarmCaptureModel(Context context) {
		this.m_context = context;
		captureCountArr = Arrays.asList("1", "2", "3");
	}

	// ---------------------------------------
	// 外部设置/获取方法
	// ---------------------------------------
	/**
	 * 设置告警抓拍数量
	 * */
	public void setCaptureCount(int count) {
		// Without loaded config, the count is dropped rather than stored.
		if (configInfo == null) return;
		LuJSONPath.put(configInfo, "SnapshotCount", count);
	}

	/**
	 * 告警抓拍数量
	 * */
	public int captureCount() {
		// A missing key reads as 1, the first choice in captureCountArr, and saveParam writes that
		// same value.
		return LuJSONPath.getInt(configInfo, "SnapshotCount", 1);
	}

	@Override
	public String saveParam() {
		// Nothing loaded means nothing to save, so an empty string is returned.
		if (TextUtils.isEmpty(originalXML)) {
			return "";
		}
		StringBuffer dsBuffer = new StringBuffer(originalXML);
		dsBuffer = replaceValueForKey(dsBuffer, "SnapshotCount", "<SnapshotCount>" + captureCount() + "</SnapshotCount>");
		return dsBuffer.toString();
	}
	
}
