/*
 * Adds the face recognition switch to the AI basic model. EnableRecognition is kept in configInfo
 * as the text true or false, and saveParam writes it back into the device XML.
 */
package com.jalvidor.mykj.DataCenter.Setting.AlarmConfig;

import android.content.Context;

import com.jalvidor.mykj.DataCenter.LuJSONPath;
import com.jalvidor.mykj.DataCenter.Setting.AlarmConfig.AiConfig.MView_AIBasicModel;

public class MView_FaceBaseConfigModel extends MView_AIBasicModel {

	public MView_FaceBaseConfigModel(Context context) {
		super(context);
		// Points the inherited voice alarm command fields at the face recognition rule list.
		audioAlarmOperateCmd = "/FaceReco/1/RecoRuleListVoiceAlarm";
		audioAlarmResponseCmd = "RecoRuleListVoiceAlarm";
	}
	

	// ---------------------------------------
	// 外部设置/获取方法
	// ---------------------------------------
	/**
	 * 使能开启
	 * 
	 * @param open
	 */
	public void setEnableRecognition(boolean open){
		LuJSONPath.put(configInfo, "EnableRecognition", (open) ? "true" : "false");
	}
	
	public boolean enableRecognition(){
		return LuJSONPath.isTrue(configInfo, "EnableRecognition");
	}
	
	// ---------------------------------------
	// 丛业务层－》数据层
	// ---------------------------------------
	@Override
	public String saveParam() {
		StringBuffer dsBuffer = new StringBuffer(originalXML);
		// Only EnableRecognition is replaced; the rest of originalXML passes through unchanged.
		dsBuffer = replaceValueForKey(dsBuffer, "EnableRecognition", "<EnableRecognition>" + LuJSONPath.getValue(configInfo, "EnableRecognition") + "</EnableRecognition>");
		return dsBuffer.toString();
	}

}
