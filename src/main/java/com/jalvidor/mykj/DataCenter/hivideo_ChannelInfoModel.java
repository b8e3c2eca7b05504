/*
 * Holds per-channel device details and login states parsed from a JSON reply, keyed by channel
 * number. setChannelInfo fills channelDetailMap from the DevConnect array. setStateInfo then
 * builds stateList from DevStatus and reads channelDetailMap to decide which channels take an
 * entry, so it must run after setChannelInfo. The query methods take a 1-based channel number.
 */
package com.jalvidor.mykj.DataCenter;

import android.content.Context;

import com.jalvidor.mykj.R;
import com.jalvidor.mykj.Tools.LuLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class hivideo_ChannelInfoModel {
	public Map<Integer, JSONObject> channelDetailMap = new HashMap<>();
	public List<JSONObject> stateList = new ArrayList<>();

	public void setChannelInfo(JSONObject valRoot, int hybridStart, int hybridEnd)
	{
		// Keys are ChannelID shifted by hybridEnd minus hybridStart; for example, start 2 and end
		// 5 place ChannelID 1 at key 4.
		int channelOffset = hybridEnd - hybridStart;
		channelDetailMap.clear();
		
		JSONArray detailArr = LuJSONPath.getArray(valRoot, "DevConnect");
		for (int i = 0; i < detailArr.length(); i++) {
			JSONObject detail = detailArr.optJSONObject(i);
			int channel = LuJSONPath.getInt(detail, "ChannelID");
			channelDetailMap.put(channel+channelOffset, detail);
		}
	}

	public void setStateInfo(JSONObject valRoot, int channelNum) {
		stateList.clear();
		JSONArray stateArr = LuJSONPath.getArray(valRoot, "DevStatus");
		// When the counts match, states map to channels 1..n in order. Otherwise each channel with
		// a detail entry takes the next DevStatus item, and the rest get an empty object. Either
		// way stateList holds channelNum entries.
		if (stateArr.length() == channelNum)
		{
			for (int i = 0; i < stateArr.length(); i++) {
				JSONObject json = stateArr.optJSONObject(i);
				stateList.add(json);
			}
		}
		else
		{
			int arrCount = 0;
			for (int i = 1; i <= channelNum; i++) {
				if (!channelDetailMap.containsKey(i))
				{
					JSONObject json = new JSONObject();
					stateList.add(json);
				}
				else
				{
					if (arrCount < stateArr.length()) {
						JSONObject json = stateArr.optJSONObject(arrCount++);
						stateList.add(json);
					}
					else
					{
						JSONObject json = new JSONObject();
						stateList.add(json);
					}
				}
			}
		}
	}

	public boolean isIdleForChannel(int channel)
	{
		if (channelDetailMap.containsKey(channel))
		{
			return false;
		}
		return true;
	}

	public JSONObject detailInfoForChannel(int channel)
	{
		return channelDetailMap.get(channel);
	}

	public String stateForChannel(Context context, int channel)
	{
		// Channels are 1-based; an empty state object gives an empty LoginStatus, which is
		// returned as is.
		if (channel <= stateList.size()) {
			JSONObject json = stateList.get(channel-1);
			
			String errStr = LuJSONPath.getString(json, "LoginStatus", "");

			if (errStr.equals("other error")) {
				return context.getString(R.string.gran_channel_state_other_error);
			}
			else if (errStr.equals("weak password")) {
				return context.getString(R.string.gran_channel_state_weak_password);
			}
			else if (errStr.equals("network disconnect")) {
				return context.getString(R.string.gran_channel_state_network_disconnect);
			}
			else {
				return errStr;
			}
		}
		else
		{
			return context.getString(R.string.gran_global_unknown);
		}
	}

	public boolean isConnectedForChannel(Context context, int channel)
	{
		if (channel <= stateList.size()) {
			JSONObject json = stateList.get(channel-1);
			
			String errStr = LuJSONPath.getString(json, "LoginStatus", "");

			// Only the other-error and network-disconnect statuses count as disconnected; a weak
			// password or any other status, including an empty one, counts as connected.
			if (errStr.equals("other error")) {
				return false;
			}
			else if (errStr.equals("weak password")) {
				return true;
			}
			else if (errStr.equals("network disconnect")) {
				return false;
			}
			else {
				LuLog.d("channelInfo", "isConnectedForChannel "+channel+" with status "+errStr);
				return true;
			}
 		}

		// Channels past the end of stateList are reported as not connected.
		return false;
	}
}
