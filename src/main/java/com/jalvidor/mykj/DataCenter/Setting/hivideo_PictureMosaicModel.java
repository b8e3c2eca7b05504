/*
 * Edits up to four mosaic rectangles and an enable flag for a channel. Regions live in configInfo
 * under MosaicRegionList.Region as objects with an ID from 1 to 4 and two corners. setRegion
 * rebuilds that list and regionForIndex looks one up by ID. saveParam renders the list as Region
 * elements and patches them, together with Enable, into originalXML.
 */
package com.jalvidor.mykj.DataCenter.Setting;

import android.content.Context;
import android.graphics.RectF;

import com.jalvidor.mykj.DataCenter.LuJSONPath;
import com.jalvidor.mykj.DataCenter.Setting.AlarmConfig.AiConfig.MView_BaseParamModel;

import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class hivideo_PictureMosaicModel  extends MView_BaseParamModel{

    public JSONObject motionRegions;
    String motionRegionsXML;
    /**
     * i is zero-based while stored IDs start at 1, so i = 0 finds ID 1. If no entry matches, an
     * all-zero RectF is returned.
     */
    public RectF regionForIndex(int i) {
        RectF result = new RectF();
        JSONArray jsonArray = LuJSONPath.getArray(configInfo, "MosaicRegionList.Region");
        for (int j = 0; j < jsonArray.length(); j++)  {
            JSONObject jsonObject = jsonArray.optJSONObject(j);
            if (jsonObject == null)
                continue;

            int index = LuJSONPath.getInt(jsonObject, "ID");
            if (index == i + 1) {
                int left = LuJSONPath.getInt(jsonObject, "TopLeftX");
                int top = LuJSONPath.getInt(jsonObject, "TopLeftY");
                int right = LuJSONPath.getInt(jsonObject, "BottomRightX");
                int bottom = LuJSONPath.getInt(jsonObject, "BottomRightY");
                // Stops at the first match, so with a duplicate ID the earlier entry wins.
                result = new RectF(left, top, right, bottom);
                break;
            }
        }
        return result;
    }

    /**
     * Each call replaces the whole list. An empty rectangle (left >= right or top >= bottom) is
     * left out, so its ID disappears; passing only region2 non-empty, for example, stores one
     * entry with ID 2. Corners are cast to int.
     */
    public void setRegion(RectF region1,RectF region2, RectF region3, RectF region4) {
        if (configInfo == null)
            return;

        try {
            JSONArray jsonArray = new JSONArray();
            if (!region1.isEmpty()) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("TopLeftX", (int)region1.left);
                jsonObject.put("TopLeftY", (int)region1.top);
                jsonObject.put("BottomRightX", (int)region1.right);
                jsonObject.put("BottomRightY", (int)region1.bottom);
                jsonObject.put("ID", 1);
                jsonArray.put(jsonObject);
            }
            if (!region2.isEmpty()) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("TopLeftX", (int)region2.left);
                jsonObject.put("TopLeftY", (int)region2.top);
                jsonObject.put("BottomRightX", (int)region2.right);
                jsonObject.put("BottomRightY", (int)region2.bottom);
                jsonObject.put("ID", 2);
                jsonArray.put(jsonObject);
            }
            if (!region3.isEmpty()) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("TopLeftX", (int)region3.left);
                jsonObject.put("TopLeftY", (int)region3.top);
                jsonObject.put("BottomRightX", (int)region3.right);
                jsonObject.put("BottomRightY", (int)region3.bottom);
                jsonObject.put("ID", 3);
                jsonArray.put(jsonObject);
            }
            if (!region4.isEmpty()) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("TopLeftX", (int)region4.left);
                jsonObject.put("TopLeftY", (int)region4.top);
                jsonObject.put("BottomRightX", (int)region4.right);
                jsonObject.put("BottomRightY", (int)region4.bottom);
                jsonObject.put("ID", 4);
                jsonArray.put(jsonObject);
            }

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("Region", jsonArray);
            // Putting a new MosaicRegionList object drops any other keys the old one held.
            configInfo.put("MosaicRegionList", jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }


    }

    public hivideo_PictureMosaicModel(Context context){
        m_context = context;
    }

    public void setMotionRegions(String xml,JSONObject obj){
        motionRegionsXML = xml;
        motionRegions = obj;
    }

    public boolean enable(){
        return LuJSONPath.isTrue(configInfo,"Enable");
    }
    public void setEnable(boolean ena){
        if (configInfo == null)
            return;
        // Stored as the text "true" or "false", which saveParam copies into the XML as is.
        String value = ena ? "true" : "false";
        LuJSONPath.put(configInfo, "Enable", value);
    }
    public String regionStr(){
        StringBuilder flag = new StringBuilder();
        JSONArray jsonArray = LuJSONPath.getArray(configInfo, "MosaicRegionList.Region");
        // Entries that are not JSON objects are skipped. The rest are written in list order with
        // Locale.ENGLISH so digits stay ASCII in any device locale.
        for (int i = 0; i < jsonArray.length(); i++)  {
            JSONObject jsonObject = jsonArray.optJSONObject(i);
            if (jsonObject == null)
                continue;

            flag.append(String.format(Locale.ENGLISH,"<Region Version=\"1.0\"><ID>%d</ID><TopLeftX>%d</TopLeftX><TopLeftY>%d</TopLeftY><BottomRightX>%d</BottomRightX><BottomRightY>%d</BottomRightY></Region>",
                    LuJSONPath.getInt(jsonObject, "ID"),
                    LuJSONPath.getInt(jsonObject, "TopLeftX"),
                    LuJSONPath.getInt(jsonObject, "TopLeftY"),
                    LuJSONPath.getInt(jsonObject, "BottomRightX"),
                    LuJSONPath.getInt(jsonObject, "BottomRightY")));
        }
        return flag.toString();
    }

    @Override
    public String saveParam() {

        // Without received XML there is nothing to patch, so an empty string is returned.
        if (originalXML == null) return "";

        StringBuffer xml = new StringBuffer(originalXML);
        xml = replaceValueForKey(xml, "Enable", "<Enable>" + LuJSONPath.getValue(configInfo,"Enable") + "</Enable>");
        // The whole MosaicRegionList element is replaced, so regions dropped by setRegion vanish
        // from the saved XML too.
        xml = replaceValueForKey(xml,"MosaicRegionList","<MosaicRegionList Version=\"1.0\">" + regionStr() + "</MosaicRegionList>");

        return xml.toString();
    }
}
