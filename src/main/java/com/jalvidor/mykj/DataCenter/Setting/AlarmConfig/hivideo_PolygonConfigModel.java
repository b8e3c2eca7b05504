/*
 * Holds one polygon alarm region's settings in the JSON object configInfo and writes them back
 * into the device's original XML. The setters store each alarm trigger flag as the text "true" or
 * "false" under a Trigger path, and the region corners as a Point array of PosX/PosY objects. The
 * matching getters read those same paths. saveParam runs last: it starts from originalXML, swaps
 * the whole run of Point elements for ones rebuilt from configInfo, then passes the usage flags
 * and each trigger block to replaceValueForKey. Within this class, the three public UseFor fields
 * are read only by saveParam.
 */
package com.jalvidor.mykj.DataCenter.Setting.AlarmConfig;

import android.content.Context;
import android.graphics.Point;
import android.text.TextUtils;

import com.jalvidor.mykj.DataCenter.LuJSONPath;
import com.jalvidor.mykj.DataCenter.Setting.AlarmConfig.AiConfig.MView_BaseParamModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class hivideo_PolygonConfigModel extends MView_BaseParamModel{

    public hivideo_PolygonConfigModel(Context context)
    {
        m_context = context;


    }

    // 以下写入json数据
    public void setEnableMail(boolean enable)
    {
        // The flag is kept as the string "true" or "false" rather than a JSON boolean, because
        // saveParam copies this stored text verbatim into the <Enable> element. The getters below
        // read it back through isTrue on the same path.
        LuJSONPath.put(configInfo,"Trigger.Mail.Enable", enable?"true":"false");
    }

    public void setEnableFTP(boolean enable)
    {
        LuJSONPath.put(configInfo,"Trigger.Ftp.Enable", enable?"true":"false");
    }
    public void setEnableSDCapture(boolean enable)
    {
        LuJSONPath.put(configInfo,"Trigger.Snapshot.Enable", enable?"true":"false");
    }
    public void setEnableSDRecord(boolean enable)
    {
        LuJSONPath.put(configInfo,"Trigger.Record.Enable", enable?"true":"false");
    }
    public void setEnablePush(boolean enable)
    {
        LuJSONPath.put(configInfo,"Trigger.Push.Enable", enable?"true":"false");
    }
    public void setEnableAudio(boolean enable)
    {
        LuJSONPath.put(configInfo,"Trigger.BeepAlert.Enable", enable?"true":"false");
    }
    public void setEnableFullscreen(boolean enable)
    {
        LuJSONPath.put(configInfo,"Trigger.FullScreen.Enable", enable?"true":"false");
    }
    public void setEnablePTZ(boolean enable)
    {
        LuJSONPath.put(configInfo,"Trigger.PTZ.Enable", enable?"true":"false");
    }


    /**
     * These region usage flags live in plain fields, not in configInfo, so setPolygonPoints and
     * the trigger setters never touch them. saveParam writes them under PolygonUseful.
     */
    public boolean UseForMotionDetect;
    public boolean UseForPeopleDetect;
    public boolean UseForCarDetect;

    /// 绘制区域坐标
    public void setPolygonPoints(List<Point> points)
    {
        // A fresh array is built on every call, so the stored Point list is replaced wholesale and
        // an empty list stores an empty array. A JSONException on one point is caught before
        // pointArray.put, so only that point is skipped.
        JSONArray pointArray = new JSONArray();

        for (Point point: points){
            JSONObject pointJson = new JSONObject();
            try {
                pointJson.put("PosX", point.x);
                pointJson.put("PosY", point.y);
                pointArray.put(pointJson);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        LuJSONPath.put(configInfo,"Point",pointArray);
    }
    public List<Point> polygonPoints()
    {
        List<Point> pointList = new ArrayList<>();

        // With no config loaded, the result is an empty list.
        if (configInfo == null)
            return pointList;

        JSONArray pointArray = LuJSONPath.getArray(configInfo,"Point");

        // Elements are read in array order, so the vertex order given to setPolygonPoints comes
        // back unchanged.
        for (int i = 0;i< pointArray.length();i++)
        {
            JSONObject pointJson = pointArray.optJSONObject(i);
            Point p = new Point();
            p.x = LuJSONPath.getInt(pointJson,"PosX");
            p.y = LuJSONPath.getInt(pointJson,"PosY");

            pointList.add(p);
        }

        return pointList;
    }
    /// 区域点数
    public int polygonLineNum()
    {
        // The call passes 4 as the value to use when PolygonLineNum is absent.
        return LuJSONPath.getInt(configInfo,"PolygonLineNum",4);
    }
    /// 报警联动
    public boolean enableMail()
    {
        return LuJSONPath.isTrue(configInfo,"Trigger.Mail.Enable");
    }
    public boolean enableFTP()
    {
        return LuJSONPath.isTrue(configInfo,"Trigger.Ftp.Enable");

    }
    public boolean enableSDCapture()
    {
        return LuJSONPath.isTrue(configInfo,"Trigger.Snapshot.Enable");
    }
    public boolean enableSDRecord()
    {
        return LuJSONPath.isTrue(configInfo,"Trigger.Record.Enable");
    }
    public boolean enablePush()
    {
        return LuJSONPath.isTrue(configInfo,"Trigger.Push.Enable");
    }
    public boolean enableAudio()
    {
        return LuJSONPath.isTrue(configInfo,"Trigger.BeepAlert.Enable");

    }
    public boolean enableFullscreen()
    {
        return LuJSONPath.isTrue(configInfo,"Trigger.FullScreen.Enable");

    }
    public boolean enablePTZ()
    {
        return LuJSONPath.isTrue(configInfo,"Trigger.PTZ.Enable");
    }

    @Override
    public String saveParam() {
        // Without the device's original XML there is nothing to patch, so an empty string is
        // returned instead.
        if (TextUtils.isEmpty(originalXML))
            return "";

        StringBuffer configBuff = new StringBuffer(originalXML);
        // 用当前坐标替换原有的 Point 节点
        StringBuffer pointBuff = new StringBuffer();
        JSONArray pointArr = LuJSONPath.getArray(configInfo,"Point");
        for (int i=0;i < pointArr.length(); i++) {
            JSONObject point = pointArr.optJSONObject(i);
            // Locale.ENGLISH keeps %d as ASCII digits whatever the phone's locale. For example, a
            // point (120, 45) becomes <Point
            // Version="1.0"><PosX>120</PosX><PosY>45</PosY></Point>.
            pointBuff.append(String.format(Locale.ENGLISH, "<Point Version=\"1.0\"><PosX>%d</PosX><PosY>%d</PosY></Point>",
                    LuJSONPath.getInt(point,"PosX"), LuJSONPath.getInt(point,"PosY")));
        }
        String strPoint = pointBuff.toString();

        String configStr = configBuff.toString();
        // indexOf finds the first <Point and lastIndexOf finds the last </Point>, so the cut
        // covers every existing point element and anything lying between them.
        int startIndex = configStr.indexOf("<Point");
        int endIndex = configStr.lastIndexOf("</Point>");

        // If the original XML has no Point elements, the XML is left as is and the rebuilt points
        // are not written.
        if (startIndex != -1 && endIndex != -1)
        {
            String str1 = configStr.substring(0,startIndex);
            // endIndex + 8 skips the eight characters of "</Point>", so str3 starts right after
            // the last point element.
            String str3 = configStr.substring(endIndex+8);

            configBuff = new StringBuffer(str1 + strPoint +str3);
        }

        //区域用途：移动侦测、人形侦测、车辆侦测
        configBuff = replaceValueForKey(configBuff,"PolygonUseful","UseForMotionDetect","<UseForMotionDetect>"+ (UseForMotionDetect?"true":"false")+"</UseForMotionDetect>");
        configBuff = replaceValueForKey(configBuff,"PolygonUseful","UseForPeopleDetect","<UseForPeopleDetect>"+ (UseForPeopleDetect?"true":"false")+"</UseForPeopleDetect>");
        configBuff = replaceValueForKey(configBuff,"PolygonUseful","UseForFaceDetect","<UseForFaceDetect>"+ (UseForCarDetect?"true":"false")+"</UseForFaceDetect>");

        // Each trigger block is rebuilt whole from the stored Enable text, so any other child
        // elements these blocks had in originalXML are not carried into the new block string.
        configBuff = replaceValueForKey(configBuff,"BeepAlert",
                "<BeepAlert Version=\"1.0\">"
                        + "<Enable>"+ LuJSONPath.getString(configInfo,"Trigger.BeepAlert.Enable") +"</Enable>"
                        + "</BeepAlert>");

        configBuff = replaceValueForKey(configBuff, "Mail",  "<Mail Version=\"1.0\">"
                + "<Enable>"+ LuJSONPath.getString(configInfo,"Trigger.Mail.Enable") +"</Enable>"
                + "</Mail>");

        configBuff = replaceValueForKey(configBuff, "Ftp", "<Ftp Version=\"1.0\"><Enable>" + LuJSONPath.getString(configInfo,"Trigger.Ftp.Enable") + "</Enable></Ftp>");

        configBuff = replaceValueForKey(configBuff, "Push", "<Push Version=\"1.0\"><Enable>" + LuJSONPath.getString(configInfo,"Trigger.Push.Enable") + "</Enable></Push>");

        // Snapshot and Record also get an empty mask element alongside Enable.
        configBuff = replaceValueForKey(configBuff, "Snapshot", "<Snapshot Version=\"1.0\"><Enable>" + LuJSONPath.getString(configInfo,"Trigger.Snapshot.Enable") + "</Enable><SnapshotMask></SnapshotMask></Snapshot>");
        configBuff = replaceValueForKey(configBuff, "Record", "<Record Version=\"1.0\"><Enable>" + LuJSONPath.getString(configInfo,"Trigger.Record.Enable") + "</Enable><RecordMask></RecordMask></Record>");

        return configBuff.toString();
    }


}
