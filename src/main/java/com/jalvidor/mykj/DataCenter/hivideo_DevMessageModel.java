/*
 * Holds one device event or alarm message, filled either from a stored database row
 * (initWithCursor) or from a push payload string (initWithPayload). Both fill paths reset
 * personName to the unknown-person string and temperature to empty. They then call procLocArgs,
 * which may overwrite those two fields from the local-args text for temperature and face-blacklist
 * events. procLocArgs branches on eventtype, so eventtype must be set first, and both fill paths
 * do that. The Context given to the constructor serves every string resource lookup here,
 * including the label typeStr builds for display.
 */
package com.jalvidor.mykj.DataCenter;

import android.content.Context;
import android.database.Cursor;
import android.util.Base64;

import com.jalvidor.mykj.R;
import com.jalvidor.mykj.Tools.DateUtil;
import com.jalvidor.mykj.Tools.LuFileManager;
import com.jalvidor.mykj.Tools.LuLog;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class hivideo_DevMessageModel
{
    public int channel;
    public int mainEventtype;
    public int eventtype;
    public int resourcetype;
    public long resourceid;
    public String devid;
    public String identify;
    public Date datetime;
    public String datetimeStr;
    /**
     * True only when the stored readflag column equals 1; any other value counts as unread.
     */
    public boolean readed;
    public String locargs;
    public String personName; // 触发报警的人名
    public String spsFilename; // 报警图片文件名
    public String temperature; // 温度

    Context m_context;
    private static final String TAG = "MessageModel";

    public hivideo_DevMessageModel (Context context)
    {
        m_context = context;
    }

    public boolean isSelected = false;

    /**
     * Event codes that typeStr compares against eventtype; mainEventtype is parsed and stored but
     * typeStr never consults it.
     */
    public static final int eDeviceEventTypeDeviceOffline = 0 ;
    public static final int eDeviceEventTypeDeviceOnline = 1 ;
    public static final int eDeviceEventTypeDeviceDiskError = 2 ;
    public static final int eDeviceEventTypeDeviceDiskFull = 3 ;
    public static final int eDeviceEventTypeDeviceIlleagalAccess = 4 ;
    public static final int eDeviceEventTypeDeviceRestoretodefault = 5 ;
    public static final int eDeviceEventTypeDeviceEncodeError = 6 ;
    public static final int eDeviceEventTypeDeviceIPConflict = 7 ;

    public static final int eDeviceEventTypeSystemMessage = 500 ;	//系统消息

    public static final int eDeviceChannelEventTypeMotion = 100 ;		//移动检测
    public static final int eDeviceChannelEventTypeVideoLost = 101 ;	//视频丢失
    public static final int eDeviceChannelEventTypeLineCross = 102 ;	//越线检测
    public static final int eDeviceChannelEventTypeVideoException = 103 ;//视频异常
    public static final int eDeviceChannelEventTypeAlarmIn = 104 ;	//报警输入
    public static final int eDeviceChannelEventTypeAIFace = 200 ;	//人脸检测
    public static final int eDeviceChannelEventTypeAITraversePlane = 201 ;	//绊线
    public static final int eDeviceChannelEventTypeAIFieldInvade = 202 ;	//区域入侵
    public static final int eDeviceChannelEventTypeAIPIR = 203 ;	//PIR人员移动侦测
    public static final int eDeviceChannelEventTypeAIPeopleDetect = 204 ;	//人形检测
    public static final int eDeviceChannelEventTypeTemperature = 205 ;	//温度检测
    public static final int eDeviceChannelEventTypeFaceBlack = 206 ;		//人脸识别
    public static final int eDeviceChannelEventType207Unkow = 207;		//未知内容
    public static final int eDeviceChannelEventTypeDoorbell = 208 ;		//门铃
    public static final int eDeviceChannelEventTypeKeyToCall = 702 ;     //一键呼救


    public static final int eDeviceChannelEventTypeFocusPerson = 10111 ;	//关注人员
    public static final int eDeviceChannelEventTypeStranger = 10110 ;	//陌生人警报
    public static final int eDeviceChannelEventTypeFlameDetect = 10117 ;	//火焰

    public static final int eDeviceChannelEventTypeLicensePlate = 10103 ;		//车牌抓拍
    public static final int eDeviceChannelEventTypeLicensePlateDetect = 10127 ;		//车牌检测
    public static final int eDeviceChannelEventTypeEFence = 10136 ;		//电子围栏

    public static final int eDeviceChannelEventTypeFlame = 601 ;		//烟感温感
    public static final int eDeviceChannelEventOffDuty = 602 ;//脱岗
    public static final int eDeviceChannelEventTypeTrafficFlow = 603 ;	//车流量
    public static final int eDeviceChannelEventTypeFence = 710 ;			//电子围栏
    public static final int eDeviceChannelEventTypePassengerFlowTotal = 708 ;	//	客流统计
    public static final int eDeviceChannelEventTypeCrying = 707 ;			//哭声检测
    public static final int eDeviceChannelEventOffDutyTotal = 709 ;	//	周期脱岗检测
    public static final int eDevicePowerOnEvent = 10123 ;	//上电上报

    /**
     * Expects every named column to be present in the cursor's current row; the cursor must
     * already be positioned on that row.
     */
    public void initWithCursor (Cursor cursor)
    {
        channel = cursor.getInt(cursor.getColumnIndex("channel"));
        mainEventtype = cursor.getInt(cursor.getColumnIndex("maineventtype"));
        eventtype = cursor.getInt(cursor.getColumnIndex("eventtype"));
        resourcetype = cursor.getInt(cursor.getColumnIndex("resourcetype"));
        resourceid = cursor.getLong(cursor.getColumnIndex("resourceid"));
        readed = cursor.getInt(cursor.getColumnIndex("readflag")) == 1;
        identify = cursor.getString(cursor.getColumnIndex("identify"));
        datetimeStr = cursor.getString(cursor.getColumnIndex("datetime"));
        locargs = cursor.getString(cursor.getColumnIndex("locargs"));
        spsFilename = cursor.getString(cursor.getColumnIndex("spsfilename"));
        // Default set before procLocArgs so events it does not parse keep the unknown-person
        // label.
        personName = m_context.getString(R.string.global_unknown_person); // 默认未知人名
        temperature = "";
        // Stored rows keep the time as "yyyy-MM-dd HH:mm:ss", the same format initWithPayload
        // writes into datetimeStr.
        datetime = DateUtil.parseStrToDate(datetimeStr, "yyyy-MM-dd HH:mm:ss");

        devid = cursor.getString(cursor.getColumnIndex("devid"));

        // 人名 温度 在这里判断 赋值
        procLocArgs(locargs);
    }

    /**
     * 加载model各字段信息
     */
    public void initWithPayload (String payload, String localArgs, String spsFilename, String identify)
    {
        LuLog.i(TAG, "未解析的 payload " + payload);
        // 解析推送格式二
        if (!payload.contains("DID=") || !payload.contains("MT=")){
            payload = new String(Base64.decode(payload.getBytes(), Base64.DEFAULT)); //解码
            payload = payload.replace("[", "").replace("]", "").replace("\"", "");
        }
        LuLog.i(TAG, "解析后的 payload " + payload);
        // For example "MT=1#ET=100#CH=2" gives mainEventtype 1, eventtype 100 and channel 2; keys
        // not present leave their fields untouched.
        String[] items = payload.split("#");

        this.identify = identify;

        for (int i=0; i<items.length; i++) {
            String item = items[i];
            if (item.startsWith("MT=")) {
                // split("=")[1] takes the text between the first and second '='; a non-numeric
                // value throws NumberFormatException out of this method.
                String tempString = item.split("=")[1];
                mainEventtype = Integer.parseInt(tempString);
            }
            if (item.startsWith("TM=")) {
                // Takes the text after the last "TM=", removes every '+' and 'T', then keeps the
                // first 14 characters as yyyyMMddHHmmss; fewer than 14 characters left throws
                // StringIndexOutOfBoundsException.
                String[] tempStrings = item.split("TM=");
                String time = tempStrings[tempStrings.length - 1];
                time = time.replace("+", "");
                time = time.replace("T", "");
                time = time.substring(0, 14);
                datetime = DateUtil.parseStrToDate(time, "yyyyMMddHHmmss");
                // Re-formatted so datetimeStr matches the format rows read by initWithCursor use.
                datetimeStr = DateUtil.parseDateToStr(datetime, "yyyy-MM-dd HH:mm:ss");
            }
            if (item.startsWith("DID=")) {
                String tempString = item.split("DID=")[1];
                // Keeps only the part of the value before the first comma.
                devid = tempString.split(",")[0];
            }
            if (item.startsWith("ET=")) {
                String tempString = item.split("=")[1];
                eventtype = Integer.parseInt(tempString);
            }
            if (item.startsWith("CH=")) {
                String tempString = item.split("=")[1];
                channel = Integer.parseInt(tempString);
            }
            if (item.startsWith("RT=")) {
                String tempString = item.split("=")[1];
                resourcetype = Integer.parseInt(tempString);
            }
            if (item.startsWith("RN=")) {
                String tempString = item.split("=")[1];
                // Parsed as int, so values beyond int range throw, whereas a record_id from the
                // param item is read as long.
                resourceid = Integer.parseInt(tempString);
            } else if (item.startsWith("param=")) { // 解析推送格式二
                String tempString = item.split("param=")[1];
                if (tempString.contains("record_id")) {
                    try {
                        JSONObject object = new JSONObject(tempString);
                        resourceid = object.getLong("record_id");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        // locargs is stored as empty instead of null, but procLocArgs below receives the raw
        // argument and checks for null itself.
        locargs = localArgs != null ? localArgs : "";
        personName = m_context.getString(R.string.global_unknown_person); // 默认未知人名
        temperature = "";

        // Starts empty so spsFilePath returns "" whenever the JSON is absent or has no FileName.
        this.spsFilename = "";
        if (spsFilename != null) {
            try {
                JSONObject object = new JSONObject(spsFilename);
                // The stored name is the JSON FileName value with ".jpg" appended.
                this.spsFilename = object.getString("FileName") + ".jpg";
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // 人名 温度 在这里判断 赋值
        procLocArgs(localArgs);
    }

    /**
     * 因为温度和人名是合在一起的 在这里处理下，分别赋值
     *
     * @param localArgs
     */
    public void procLocArgs (String localArgs)
    {
        // Only the temperature and face-blacklist codes are parsed; any other event keeps the
        // defaults already set by the caller.
        if (eventtype == eDeviceChannelEventTypeTemperature){
            if (localArgs!=null &&
                    localArgs.contains("event[param=") &&
                    localArgs.contains("TemperatureAbnormal") &&
                    localArgs.endsWith(")]")){
                // [1] is the text after the first "event[param="; dropping the last character
                // removes the closing ']'. For "x event[param=NameTemperatureAbnormal(37.5)]" this
                // gives personName "Name" and temperature "(37.5)".
                String temp = localArgs.split("event\\[param=")[1];
                temp = temp.substring(0, temp.length()-1);
                String temp1 = "TemperatureAbnormal";
                String[] temps = temp.split(temp1);
                personName = temps[0];
                temperature = temps[1];
            }
        }
        else if (eventtype == eDeviceChannelEventTypeFaceBlack){
            if (localArgs!=null &&
                    localArgs.contains("event[param=") &&
                    localArgs.contains("[BlackList]")){
                // Same extraction as above, but the name is whatever precedes the literal
                // "[BlackList]": "event[param=Name[BlackList]]" yields "Name".
                String temp = localArgs.split("event\\[param=")[1];
                temp = temp.substring(0, temp.length()-1);
                // Brackets are escaped because String.split takes a regular expression.
                String temp1 = "\\[BlackList\\]";
                String[] temps = temp.split(temp1);
                personName = temps[0];
            }
        }

        // personName must already be non-null here; both fill methods set it before calling. An
        // empty-list name "[]" falls back to the unknown-person label.
        if (personName.equals("[]")){
            personName = m_context.getString(R.string.global_unknown_person);// 默认未知人名
        }
    }

    public String spsFilePath ()
    {
        // Joins the alarm file directory with the stored file name; an empty name means no picture
        // and yields "".
        if (spsFilename.length() > 0)
        {
            return LuFileManager.appendingPathComponent(LuFileManager.ALARM_FILE_PATH, spsFilename);
        }
        else
        {
            return "";
        }
    }

    public String typeStr ()
    {
        // Fallback for codes not listed below: eventtype 999 gives "(999)" followed by the
        // motion-detect label. Codes 707 and 10123 have no case and get this fallback too.
        String s = "(" + eventtype + ")" + m_context.getString(R.string.lu_msg_type_motion_detect);
        // Several codes share one label: 203 uses the motion label, 200 and 204 the human-detect
        // label, 202, 710 and 10136 the fence label, 601 and 10117 the flame label, 602 and 709
        // the off-duty label. The quoted Chinese literals are not resources, so they do not change
        // with the locale.
        switch (eventtype)
        {
            case eDeviceEventTypeDeviceOffline:
                s = m_context.getString(R.string.lu_msg_type_device_offline);
                break;
            case eDeviceEventTypeDeviceOnline:
                s = m_context.getString(R.string.lu_msg_type_device_online);
                break;
            case eDeviceChannelEventTypeMotion:
                s = m_context.getString(R.string.lu_msg_type_motion_detect);
                break;
            case eDeviceChannelEventTypeVideoLost:
                s = "视频丢失";
                break;
            case eDeviceChannelEventTypeVideoException:
                s = "视频异常";
                break;
            case eDeviceChannelEventTypeLineCross:
                s = "跨线监测";
                break;
            case eDeviceChannelEventTypeAlarmIn:
                s = "报警输入";
                break;
            case eDeviceChannelEventTypeAIFace:
                s = m_context.getString(R.string.lu_msg_type_human_detect);
                break;
            case eDeviceChannelEventTypeAITraversePlane:
                s = m_context.getString(R.string.lu_msg_type_traverse_plane_detect);
                break;
            case eDeviceChannelEventTypeAIFieldInvade:
                s = m_context.getString(R.string.lu_msg_type_fence);
                break;
            case eDeviceChannelEventTypeAIPIR:
                s = m_context.getString(R.string.lu_msg_type_motion_detect);
                break;
            case eDeviceChannelEventTypeAIPeopleDetect:
                s = m_context.getString(R.string.lu_msg_type_human_detect);
                break;
            case eDeviceChannelEventTypeTemperature:
                s = m_context.getString(R.string.lu_msg_type_temperature_detect);
                break;
            case eDeviceChannelEventTypeFaceBlack:
                s = m_context.getString(R.string.lu_msg_type_reco_black_detect);
                break;
            case eDeviceChannelEventTypeFocusPerson:
                s = m_context.getString(R.string.lu_msg_type_focus_person);
                break;
            case eDeviceChannelEventTypeStranger:
                s = m_context.getString(R.string.lu_msg_type_stranger);
                break;
            case eDeviceChannelEventTypeFlameDetect:
                s = m_context.getString(R.string.lu_msg_type_flame_detect);
                break;
            case eDeviceChannelEventTypeLicensePlate:
                s = m_context.getString(R.string.lu_msg_type_license_plate_snap);
                break;
            case eDeviceChannelEventTypeLicensePlateDetect:
                s = m_context.getString(R.string.lu_msg_type_license_plate_detect);
                break;
            case eDeviceChannelEventTypeTrafficFlow:
                s = m_context.getString(R.string.lu_msg_type_traffic_flow);
                break;
            case eDeviceChannelEventTypeFlame:
                s = m_context.getString(R.string.lu_msg_type_flame_detect);
                break;
            case eDeviceChannelEventOffDuty:
                s = m_context.getString(R.string.lu_msg_type_off_duty_detect);
                break;
            case eDeviceChannelEventTypeFence:
                s = m_context.getString(R.string.lu_msg_type_fence);
                break;
            case eDeviceChannelEventTypeEFence:
                s = m_context.getString(R.string.lu_msg_type_fence);
                break;
            case eDeviceChannelEventTypePassengerFlowTotal:
                s = m_context.getString(R.string.lu_msg_type_passenger_flow_total);
                break;
            case eDeviceChannelEventOffDutyTotal:
                s = m_context.getString(R.string.lu_msg_type_off_duty_detect);
                break;
            // Leaves the fallback in place, so code 207 shows as "(207)" plus the motion-detect
            // label.
            case eDeviceChannelEventType207Unkow:
                break;
            case eDeviceChannelEventTypeDoorbell:
                s = m_context.getString(R.string.lu_msg_type_doorbell_call);
                break;
            case eDeviceEventTypeDeviceDiskError:
                s = m_context.getString(R.string.lu_msg_type_disc_error);
                break;
            case eDeviceEventTypeDeviceDiskFull:
                s = m_context.getString(R.string.lu_msg_type_disc_full);
                break;
            case eDeviceChannelEventTypeKeyToCall:
                s = m_context.getString(R.string.lu_msg_type_key_call);
                break;
            case eDeviceEventTypeDeviceIlleagalAccess:
                s = "非法访问";
                break;
            case eDeviceEventTypeDeviceRestoretodefault:
                s = "设备恢复到默认";
                break;
            case eDeviceEventTypeDeviceEncodeError:
                s = "编码错误";
                break;
            case eDeviceEventTypeDeviceIPConflict:
                s = "IP冲突";
                break;
            case eDeviceEventTypeSystemMessage:
                s = "系统消息";
                break;
        }
        return s;
    }
}
