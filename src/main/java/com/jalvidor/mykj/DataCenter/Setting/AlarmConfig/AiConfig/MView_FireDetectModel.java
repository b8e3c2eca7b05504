/*
 * Holds fire-detection settings (enable, sensitivity, a four-point polygon, triggers and a weekly
 * schedule) in configInfo and writes them back into the device XML. saveParam finds the
 * FireDetectCfgInfo element in originalXML and rewrites tags only inside that slice. It then
 * splices the slice back, so the text outside the element is kept as it was. The constructor
 * points the base class's audio alarm command fields at FireDetectExCfg.
 */
package com.jalvidor.mykj.DataCenter.Setting.AlarmConfig.AiConfig;

import android.content.Context;
import android.graphics.Point;

import com.jalvidor.mykj.DataCenter.LuJSONPath;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MView_FireDetectModel extends MView_AIBasicModel {
    public MView_FireDetectModel(Context context) {
        // Sets audioAlarmOperateCmd to the /System/FireDetectExCfg path and audioAlarmResponseCmd
        // to FireDetectExCfg.
        super(context);
        audioAlarmOperateCmd = "/System/FireDetectExCfg";
        audioAlarmResponseCmd = "FireDetectExCfg";
    }

    /**
     * The stored polygon always has exactly four points. With 6 input points only IDs 0 to 3 are
     * kept, and with 2 points IDs 2 and 3 are filled in at (0,0). On a JSONException the previous
     * Polygon stays in configInfo.
     */
    public void setPolygonPoints(List<Point> pts) {
        try {
            JSONObject objPolygonPoints = new JSONObject();
            for (int i=0; i<pts.size(); i++) {
                JSONObject obj = new JSONObject();
                obj.put("PosX", pts.get(i).x);
                obj.put("PosY", pts.get(i).y);
                obj.put("ID", i);
                objPolygonPoints.put(String.valueOf(i), obj);
            }

            JSONArray arr = new JSONArray();
            for (int i=0; i<4; i++) {   // 目前固定为 4 个点
                if (objPolygonPoints.has(String.valueOf(i))) {
                    arr.put(objPolygonPoints.getJSONObject(String.valueOf(i)));
                } else {
                    JSONObject objPoint = new JSONObject();
                    objPoint.put("ID", i);
                    objPoint.put("PosX", 0);
                    objPoint.put("PosY", 0);
                    arr.put(objPoint);
                }
            }
            JSONObject obj = new JSONObject();
            obj.put("Point", arr);
            configInfo.put("Polygon", obj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns one Point per stored entry, normally four after setPolygonPoints, or an empty list
     * when Polygon.Point is absent.
     */
    public List<Point> polygonPoints() {
        List<Point> pts = new ArrayList<>();
        JSONArray arr = LuJSONPath.getArray(configInfo, "Polygon.Point");
        if (arr != null) {
            for (int i = 0; i < arr.length(); i++) {
                JSONObject obj = arr.optJSONObject(i);
                Point p = new Point();
                p.x = LuJSONPath.getInt(obj, "PosX");
                p.y = LuJSONPath.getInt(obj, "PosY");
                pts.add(p);
            }
        }
        return pts;
    }

    /**
     * When FireDetectCfgInfo is not found, originalXML is returned unchanged. Otherwise
     * replacements work on the substring, so tags with the same name outside the element, such as
     * another Enable, are not touched.
     */
    @Override
    public String saveParam() {
        String originalXML = this.originalXML;
        int[] range = findRootTagRange(originalXML, "FireDetectCfgInfo");
        if (range == null) {
            return originalXML;
        }
        StringBuffer mutableXMLStr = new StringBuffer(originalXML.substring(range[0], range[1]));

        mutableXMLStr = replaceValueForKey(mutableXMLStr, "Enable", "<Enable>" + LuJSONPath.getValue(configInfo, "Enable") + "</Enable>");
        mutableXMLStr = replaceValueForKey(mutableXMLStr, "Sensitivity", "<Sensitivity>" + LuJSONPath.getValue(configInfo, "Sensitivity") + "</Sensitivity>");
        // The background-picture flag is only written when supportBackgroundImage is set;
        // otherwise the tag keeps its original content.
        if (supportBackgroundImage) {
            mutableXMLStr = replaceValueForKey(mutableXMLStr, "IsPushBackgroundPicture", "<IsPushBackgroundPicture>" + LuJSONPath.getValue(configInfo, "IsPushBackgroundPicture") + "</IsPushBackgroundPicture>");
        }

        StringBuilder strXml;
        strXml = new StringBuilder();
        JSONArray arrPoint = LuJSONPath.getArray(configInfo, "Polygon.Point");
        for (int i=0; i<arrPoint.length(); i++) {
            JSONObject obj = arrPoint.optJSONObject(i);
            strXml.append(String.format(Locale.ENGLISH, "<Point Version=\"1.0\"><ID>%s</ID><PosX>%s</PosX><PosY>%s</PosY></Point>",
                    LuJSONPath.getValue(obj, "ID"), LuJSONPath.getValue(obj, "PosX"), LuJSONPath.getValue(obj, "PosY")));
        }

        // The whole Polygon element is rebuilt from the point array, one Point per entry with its
        // stored ID and coordinates.
        mutableXMLStr = replaceValueForKey(mutableXMLStr, "Polygon", "<Polygon>" + strXml + "</Polygon>");

        // Each Trigger child is rewritten with only its Enable value, and the mask elements are
        // written empty.
        mutableXMLStr = replaceValueForKey(mutableXMLStr, "Trigger", "Push",
                "<Push Version=\"1.0\"><Enable>" + LuJSONPath.getValue(configInfo, "Trigger.Push.Enable") + "</Enable></Push>");
        mutableXMLStr = replaceValueForKey(mutableXMLStr, "Trigger", "Record",
                "<Record Version=\"1.0\"><Enable>" + LuJSONPath.getValue(configInfo, "Trigger.Record.Enable") + "</Enable><RecordMask></RecordMask></Record>");
        mutableXMLStr = replaceValueForKey(mutableXMLStr, "Trigger", "Snapshot",
                "<Snapshot Version=\"1.0\"><Enable>" + LuJSONPath.getValue(configInfo, "Trigger.Snapshot.Enable") + "</Enable><SnapshotMask></SnapshotMask></Snapshot>");
        mutableXMLStr = replaceValueForKey(mutableXMLStr, "Trigger", "Ftp",
                "<Ftp Version=\"1.0\"><Enable>" + LuJSONPath.getValue(configInfo, "Trigger.Ftp.Enable") + "</Enable></Ftp>");
        mutableXMLStr = replaceValueForKey(mutableXMLStr, "Trigger", "BeepAlert",
                "<BeepAlert Version=\"1.0\"><Enable>" + LuJSONPath.getValue(configInfo, "Trigger.BeepAlert.Enable") + "</Enable></BeepAlert>");
        mutableXMLStr = replaceValueForKey(mutableXMLStr, "Trigger", "LightAlarm",
                "<LightAlarm Version=\"1.0\"><Enable>" + LuJSONPath.getValue(configInfo, "Trigger.LightAlarm.Enable") + "</Enable></LightAlarm>");
        mutableXMLStr = replaceValueForKey(mutableXMLStr, "Trigger", "AlarmOut",
                "<AlarmOut Version=\"1.0\"><Enable>" + LuJSONPath.getValue(configInfo, "Trigger.AlarmOut.Enable") + "</Enable><AlarmOutMask></AlarmOutMask></AlarmOut>");

        strXml = new StringBuilder();
        // Writes seven day entries, TimeBlock_0 to TimeBlock_6. When TimeBlockList is missing, an
        // empty list is written alongside AllDay.
        JSONObject obj = LuJSONPath.getJSONObject(configInfo, "Schedule.TimeBlockList");
        if (obj != null) {
            for (int i=0; i<=6; i++) {
                String strDay = "TimeBlock_" + i;
                strXml.append(String.format(Locale.ENGLISH, "<%s>%s</%s>", strDay, LuJSONPath.getValue(obj, strDay), strDay));
            }
        }
        mutableXMLStr = replaceValueForKey(mutableXMLStr, "Schedule", "<Schedule><AllDay>" + LuJSONPath.getValue(configInfo, "Schedule.AllDay") + "</AllDay><TimeBlockList>" + strXml + "</TimeBlockList></Schedule>");

        // The rebuilt slice replaces the text between range[0] and range[1] in the full XML, which
        // is then returned.
        return spliceXml(originalXML, range[0], range[1], mutableXMLStr.toString());
    }
}
