/*
 * Edits the on-screen time stamp and name label of a channel, each with an on/off flag and a
 * position. isMultiLineOSD chooses where the name lives in configInfo. In multi-line mode it is
 * the first element of the OSD array (Text, Enable, x, y); otherwise it is the DisplayName object
 * (Name, Enable, PosX, PosY). The time always uses DisplayTime. saveParam reads every value back
 * through the getters and swaps the matching elements in originalXML, so the flag must match the
 * layout of the loaded data.
 */
package com.jalvidor.mykj.DataCenter.Setting;

import android.content.Context;
import android.graphics.PointF;
import android.text.TextUtils;

import com.jalvidor.mykj.DataCenter.LuJSONPath;
import com.jalvidor.mykj.DataCenter.Setting.AlarmConfig.AiConfig.MView_BaseParamModel;

import org.json.JSONArray;
import org.json.JSONObject;

public class hivideo_OSDInfoModel extends MView_BaseParamModel {

    public boolean isMultiLineOSD;   //是否是多行osd设置

    public hivideo_OSDInfoModel(Context m_context){
        this.m_context = m_context;
    }

    public void setOsdName(String name){
        // The setters do nothing until configInfo has been loaded.
        if (configInfo == null) return;

        if (isMultiLineOSD) {
            JSONArray osdsJsonArray = LuJSONPath.getArray(configInfo, "OSD");
            // Only the first OSD entry is edited; with an empty array the name is left unchanged.
            if (osdsJsonArray.length() > 0){
                JSONObject osdJsonObject = osdsJsonArray.optJSONObject(0);
                LuJSONPath.put(osdJsonObject, "Text", name);
            }
        } else {
            LuJSONPath.put(configInfo, "DisplayName.Name", name);
        }
    }

    public  void setShowName(boolean show){
        if (configInfo == null) return;

        if (isMultiLineOSD) {
            JSONArray osdsJsonArray = LuJSONPath.getArray(configInfo, "OSD");
            if (osdsJsonArray.length() > 0){
                JSONObject osdJsonObject = osdsJsonArray.optJSONObject(0);
                LuJSONPath.put(osdJsonObject, "Enable", show);
            }
        } else {
            LuJSONPath.put(configInfo, "DisplayName.Enable", show);
        }
    }
    /**
     * The time settings ignore isMultiLineOSD.
     */
    public void setShowTime(boolean show){
        if (configInfo == null) return;

        LuJSONPath.put(configInfo, "DisplayTime.Enable", show);
    }
    public void setNamePos(PointF pos){
        if (configInfo == null) return;

        if (isMultiLineOSD) {
            JSONArray osdsJsonArray = LuJSONPath.getArray(configInfo, "OSD");
            if (osdsJsonArray.length() > 0){
                JSONObject osdJsonObject = osdsJsonArray.optJSONObject(0);
                LuJSONPath.put(osdJsonObject, "x", pos.x);
                LuJSONPath.put(osdJsonObject, "y", pos.y);
            }
        } else {
            LuJSONPath.put(configInfo, "DisplayName.PosX", pos.x);
            LuJSONPath.put(configInfo, "DisplayName.PosY", pos.y);
        }

    }
    public void setTimePos(PointF pos){
        if (configInfo == null) return;

        LuJSONPath.put(configInfo, "DisplayTime.PosX", pos.x);
        LuJSONPath.put(configInfo, "DisplayTime.PosY", pos.y);
    }

    public String osdName(){
        // Returns empty text when no config is loaded or, in multi-line mode, when the OSD array
        // is empty.
        if (configInfo == null) return "";

        if (isMultiLineOSD) {
            JSONArray osdsJsonArray = LuJSONPath.getArray(configInfo, "OSD");
            if (osdsJsonArray.length() > 0){
                JSONObject osdJsonObject = osdsJsonArray.optJSONObject(0);
                return LuJSONPath.getString(osdJsonObject, "Text");
            }
            return "";
        } else {
            return LuJSONPath.getString(configInfo, "DisplayName.Name");
        }
    }

    public boolean showName(){
        // With an empty OSD array the name counts as hidden.
        if (isMultiLineOSD) {
            JSONArray osdsJsonArray = LuJSONPath.getArray(configInfo, "OSD");
            if (osdsJsonArray.length() > 0) {
                JSONObject osdJsonObject = osdsJsonArray.optJSONObject(0);
                return LuJSONPath.isTrue(osdJsonObject, "Enable");
            }
            return false;
        } else {
            return LuJSONPath.isTrue(configInfo, "DisplayName.Enable");
        }
    }

    public boolean showTime(){
        return LuJSONPath.isTrue(configInfo, "DisplayTime.Enable");
    }

    public PointF namePos(){
        if (isMultiLineOSD) {
            JSONArray osdsJsonArray = LuJSONPath.getArray(configInfo, "OSD");
            if (osdsJsonArray.length() > 0) {
                JSONObject osdJsonObject = osdsJsonArray.optJSONObject(0);
                // Read back as int and widened into a PointF; with an empty OSD array the position
                // is (0, 0).
                int x = LuJSONPath.getInt(osdJsonObject, "x");
                int y = LuJSONPath.getInt(osdJsonObject, "y");
                return new PointF(x, y);
            }
            return new PointF(0, 0);
        }
        int x = LuJSONPath.getInt(configInfo, "DisplayName.PosX");
        int y = LuJSONPath.getInt(configInfo, "DisplayName.PosY");
        return new PointF(x, y);
    }

    public PointF timePos(){
        int x = LuJSONPath.getInt(configInfo, "DisplayTime.PosX", 0);
        int y = LuJSONPath.getInt(configInfo, "DisplayTime.PosY", 0);
        return new PointF(x, y);
    }

    @Override
    public String saveParam(){

        // Without received XML there is nothing to patch, so an empty string is returned.
        if (TextUtils.isEmpty(originalXML)) return "";

        StringBuffer xml = new StringBuffer(originalXML);
        // Rebuilds the whole time element from the getters. For example, shown at (10, 20) gives
        // <Enable>true</Enable><PosX>10.0</PosX><PosY>20.0</PosY>, because PointF fields are
        // floats.
        String displayTimeXML = "<DisplayTime Version=\"1.0\"><Enable>" + showTime() + "</Enable><PosX>"+timePos().x+"</PosX><PosY>"+timePos().y+"</PosY></DisplayTime>";
        xml = replaceValueForKey(xml, "DisplayTime", displayTimeXML);

        String nameXML;
        if (isMultiLineOSD) {
            // The label is HTML-encoded so characters such as < or & in user text don't break the
            // XML. ID 1 matches the single OSD entry edited above.
            nameXML = "<OSD Version=\"1.0\"><ID>1</ID><Enable>" + showName() + "</Enable><Text>" + TextUtils.htmlEncode(osdName()) + "</Text><x>" + namePos().x + "</x><y>" + namePos().y + "</y></OSD>";
            xml = replaceValueForKey(xml, "OSD", nameXML);
        } else {
            nameXML = "<DisplayName Version=\"1.0\"><Enable>" + showName() + "</Enable><PosX>"+namePos().x+"</PosX><PosY>"+namePos().y+"</PosY><Name>" + TextUtils.htmlEncode(osdName()) + "</Name></DisplayName>";
            xml = replaceValueForKey(xml, "DisplayName", nameXML);
        }

        return xml.toString();

    }
}
