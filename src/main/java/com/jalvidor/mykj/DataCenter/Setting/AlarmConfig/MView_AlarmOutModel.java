/*
 * Edits the alarm output delay stored in the shared configInfo JSON under AlarmOut.Delay, which
 * reads as 0 when absent. saveParam copies the stored value back into a copy of originalXML as a
 * Delay element.
 */
package com.jalvidor.mykj.DataCenter.Setting.AlarmConfig;

import android.content.Context;

import com.jalvidor.mykj.DataCenter.LuJSONPath;
import com.jalvidor.mykj.DataCenter.Setting.AlarmConfig.AiConfig.MView_BaseParamModel;

/**
 * 报警输出配置保存
 */
public class MView_AlarmOutModel extends MView_BaseParamModel {

	public MView_AlarmOutModel(Context context) {
		this.m_context = context;
	}

	// ---------------------------------------
	// 外部设置/获取方法
	// ---------------------------------------

	/**
	 * 延时时间
	 *
	 * @param delay
	 */
	public void setDelay(int delay) {
		LuJSONPath.put(configInfo, "AlarmOut.Delay", delay);
	}

	public int getDelay() {
		return LuJSONPath.getInt(configInfo, "AlarmOut.Delay", 0);
	}

	@Override
	public String saveParam() {
		StringBuffer dsBuffer = new StringBuffer(originalXML);
		// Only Delay is rewritten; every other part of originalXML is kept as loaded.
		dsBuffer = replaceValueForKey(dsBuffer, "Delay", "<Delay>" + LuJSONPath.getValue(configInfo, "AlarmOut.Delay") + "</Delay>");
		return dsBuffer.toString();
	}

}
