/*
 * Maps the alarm push interval between a choice index for display and a number of seconds kept
 * under Motion in configInfo. getPushIntervalType rounds the stored value down to the nearest
 * offered step, with anything under 120 meaning closed, and setPushIntervalType writes the exact
 * step back. saveParam then copies that one Motion value into eleven alarm-type elements of
 * originalXML, so every listed alarm type gets the same interval.
 */
package com.jalvidor.mykj.DataCenter.Setting.AlarmConfig;

import android.content.Context;
import android.text.TextUtils;

import com.jalvidor.mykj.DataCenter.LuJSONPath;
import com.jalvidor.mykj.DataCenter.Setting.AlarmConfig.AiConfig.MView_BaseParamModel;
import com.jalvidor.mykj.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 告警推送间隔
 */
public class MView_PushIntervalModel extends MView_BaseParamModel{
	/**
	 * Labels follow the order of the type constants, so list position equals type: index 2 is the
	 * 10 minute entry and index 5 the close entry.
	 */
	public List<String> pushIntervalArr;
	public static final int MView_PushIntervalType_2min = 0;	        //2分钟
	public static final int MView_PushIntervalType_4min = 1;	        //4分钟
	public static final int MView_PushIntervalType_10min = 2;			// 10分钟
	public static final int MView_PushIntervalType_20min = 3;			// 20分钟
	public static final int MView_PushIntervalType_30min = 4;			// 30分钟
	public static final int MView_PushIntervalType_close = 5;			// 关闭

	/**
	 * Same context as the inherited m_context; initPushIntervalArr reads the labels through it.
	 */
	private Context context;


	public MView_PushIntervalModel(Context context) {
		this.context = context;
		m_context = context;
		initPushIntervalArr();
	}
	
	private void initPushIntervalArr(){
		pushIntervalArr = new ArrayList<String>();
		pushIntervalArr.add("2"+context.getString(R.string.global_minute));
		pushIntervalArr.add("4"+context.getString(R.string.global_minute));
		pushIntervalArr.add("10"+context.getString(R.string.global_minute));
		pushIntervalArr.add("20"+context.getString(R.string.global_minute));
		pushIntervalArr.add("30"+context.getString(R.string.global_minute));
		pushIntervalArr.add(context.getString(R.string.global_close));
	}

	public int getPushIntervalType(){
		int op = 0;
		int val = 0;
		if (configInfo != null) {
			val = LuJSONPath.getInt(configInfo, "Motion", 0);
		}
		// Example: 900 fails the 1800 and 1200 tests and passes 600, giving type 2. 150 passes
		// none and is not below 120, so op keeps its starting 0, the 2 minute type.
		if (val >= 1800) {
			op = MView_PushIntervalType_30min;
		} else if (val >= 1200) {
			op = MView_PushIntervalType_20min;
		} else if (val >= 600) {
			op = MView_PushIntervalType_10min;
		} else if (val >= 240) {
			op = MView_PushIntervalType_4min;
		} else if (val < 120) {
			op = MView_PushIntervalType_close;
		}
		return op;
	}

	public void setPushIntervalType(int type){
		int val = 0;
		// Close and any unknown type leave val at 0, which reads back as close.
		switch (type){
			case MView_PushIntervalType_2min:
				val = 120;
				break;
			case MView_PushIntervalType_4min:
				val = 240;
				break;
			case MView_PushIntervalType_10min:
				val = 600;
				break;
			case MView_PushIntervalType_20min:
				val = 1200;
				break;
			case MView_PushIntervalType_30min:
				val = 1800;
				break;
		}
		LuJSONPath.put(configInfo, "Motion", val);
	}

	@Override
	public String saveParam() {
		// Empty or missing originalXML gives an empty string.
		if (TextUtils.isEmpty(originalXML)){
			return "";
		}
		StringBuffer dsBuffer = new StringBuffer(originalXML);
		try {
			// get throws when Motion is absent, so the catch returns originalXML unmodified
			// because no replacement has run yet.
			Object val = configInfo.get("Motion");
			dsBuffer = replaceValueForKey(dsBuffer, "Motion", "<Motion>"
					+ val + "</Motion>");
			dsBuffer = replaceValueForKey(dsBuffer, "People", "<People>"
					+ val + "</People>");
			dsBuffer = replaceValueForKey(dsBuffer, "AssistLine", "<AssistLine>"
					+ val + "</AssistLine>");
			dsBuffer = replaceValueForKey(dsBuffer, "AlarmIn", "<AlarmIn>"
					+ val + "</AlarmIn>");
			dsBuffer = replaceValueForKey(dsBuffer, "Car", "<Car>"
					+ val + "</Car>");
			dsBuffer = replaceValueForKey(dsBuffer, "AreaDetect", "<AreaDetect>"
					+ val + "</AreaDetect>");
			dsBuffer = replaceValueForKey(dsBuffer, "CrossBorderDetect", "<CrossBorderDetect>"
					+ val + "</CrossBorderDetect>");
			dsBuffer = replaceValueForKey(dsBuffer, "OffDutyDetect", "<OffDutyDetect>"
					+ val + "</OffDutyDetect>");
			dsBuffer = replaceValueForKey(dsBuffer, "PassgerStatics", "<PassgerStatics>"
					+ val + "</PassgerStatics>");
			dsBuffer = replaceValueForKey(dsBuffer, "FireDetect", "<FireDetect>"
					+ val + "</FireDetect>");
			dsBuffer = replaceValueForKey(dsBuffer, "CryScream", "<CryScream>"
					+ val + "</CryScream>");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return dsBuffer.toString();
	}
}
