/*
 * Edits a device's email alarm settings held in the inherited configInfo JSON and writes them back
 * as XML. Setters store values under dotted paths through LuJSONPath, and entype and sendSpace
 * turn stored values back into the index constants used by the label lists. setConfigInfo must run
 * first, because it also snapshots a deep copy that hasChanged compares against. saveParam patches
 * originalXML element by element, escaping most user text, and rebuilds the whole ReceiverList
 * from up to three receivers kept by ID.
 */
package com.jalvidor.mykj.DataCenter.Setting;

import android.content.Context;

import com.jalvidor.mykj.DataCenter.LuJSONPath;
import com.jalvidor.mykj.DataCenter.Setting.AlarmConfig.AiConfig.MView_BaseParamModel;
import com.jalvidor.mykj.R;

import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class hivideo_EmailInfoModel extends MView_BaseParamModel {

    /**
     * Encryption choices, in the same order as entypeArr; setEntype maps them to the SMTPTLS
     * strings off, on, TLS and STARTTLS, and entype maps back.
     */
    public final static int hivideo_EmailEntype_disable = 0;  // 关闭
    public final static int hivideo_EmailEntype_SSL = 1; // SSL
    public final static int hivideo_EmailEntype_TLS = 2; // TLS
    public final static int hivideo_EmailEntype_STARTTLS = 3;  // STARTTLS

    /**
     * Interval choices are list indices, not minutes: setSendSpace turns them into 60, 180, 300 or
     * 600 seconds.
     */
    public final static int hivideo_SendSpace_1 = 0;
    public final static int hivideo_SendSpace_3 = 1;
    public final static int hivideo_SendSpace_5 = 2;
    public final static int hivideo_SendSpace_10 = 3;

    /**
     * Display labels indexed by the constants above, so position i of entypeArr or sendSpaceArr
     * matches constant value i.
     */
    public List<String> entypeArr;
    public List<String> sendSpaceArr;
    /**
     * Points at the same object as configInfo once setConfigInfo has run; it is not a copy.
     */
    public JSONObject emailInfo;

    public JSONObject emailInfoCopy; // 与原始数据进行对比修改用
    public hivideo_EmailInfoModel(Context context) {
        m_context = context;
        entypeArr = Arrays.asList(m_context.getString(R.string.device_setting_email_entype_close), "SSL", "TLS", "STARTTLS");
        sendSpaceArr = Arrays.asList(m_context.getString(R.string.device_setting_email_send_space1), context.getString(R.string.device_setting_email_send_space3),context.getString(R.string.device_setting_email_send_space5),context.getString(R.string.device_setting_email_send_space10));
    }

    @Override
    public void setConfigInfo(String did, JSONObject configInfo) {
        super.setConfigInfo(did, configInfo);
        emailInfo = this.configInfo;

        try {
            // Serializing and reparsing gives a deep copy, so later puts on configInfo leave this
            // snapshot untouched for hasChanged; on a parse error the previous snapshot, or null,
            // stays in place.
            emailInfoCopy = new JSONObject(configInfo.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    public void setEmailInfo(String did, JSONObject emailInfo) {
        setConfigInfo(did, emailInfo);
    }

    // 设置是否启用email
    public void setEnableEmail(boolean enable) {
        LuJSONPath.put(configInfo,"Enable", enable);
    }

    // 设置是否带图片
    public void setEnablePicture(boolean enable) {
        LuJSONPath.put(configInfo,"AttachedSnapshot", enable);
    }

    // 设置email 加密方式
    public void setEntype(int entype) {
        // Indexes outside 0–3 fall to default and leave the stored value as it was.
        switch (entype) {
            case hivideo_EmailEntype_disable:
                LuJSONPath.put(configInfo,"SMTPTLSConfig.SMTPTLS", "off");
                break;
            case hivideo_EmailEntype_SSL:
                LuJSONPath.put(configInfo,"SMTPTLSConfig.SMTPTLS", "on");
                break;
            case hivideo_EmailEntype_TLS:
                LuJSONPath.put(configInfo,"SMTPTLSConfig.SMTPTLS", "TLS");
                break;
            case hivideo_EmailEntype_STARTTLS:
                LuJSONPath.put(configInfo,"SMTPTLSConfig.SMTPTLS", "STARTTLS");
                break;
            default:
                break;
        }
    }

    // 设置发送时间间隔
    public void setSendSpace(int space) {
        // Example: hivideo_SendSpace_5 (index 2) stores 300; any other index leaves
        // RefreshIntervals unchanged.
        switch (space) {
            case hivideo_SendSpace_1:
                LuJSONPath.put(configInfo,"RefreshIntervals", 60);
                break;
            case hivideo_SendSpace_3:
                LuJSONPath.put(configInfo,"RefreshIntervals", 180);
                break;
            case hivideo_SendSpace_5:
                LuJSONPath.put(configInfo,"RefreshIntervals", 300);
                break;
            case hivideo_SendSpace_10:
                LuJSONPath.put(configInfo,"RefreshIntervals", 600);
                break;
            default:
                break;
        }
    }

    // 设置端口号
    public void setSmtpPort(String smtpPort) {
        LuJSONPath.put(configInfo, "SMTPPort", smtpPort);
    }

    // 设置服务器
    public void setSmtpServer(String smtpServer) {
        LuJSONPath.put(configInfo, "SMTPServer", smtpServer);
    }

    // 设置用户名
    public void setSendUser(String sendUser) {
        LuJSONPath.put(configInfo, "SenderEmailAddress", sendUser);
    }

    // 设置密码
    public void setSendPwd(String sendPwd) {
        LuJSONPath.put(configInfo, "SenderEmailPassword", sendPwd);
    }

    // 设置正文
    public void setContent(String content) {
        LuJSONPath.put(configInfo, "Message", content);
    }

    // 设置主题
    public void setSubject(String subject) {
        LuJSONPath.put(configInfo, "Topic", subject);
    }

    // 设置收件人1
    public void setReceiver1(String receiver1) {
        putReceiver(1, receiver1);
    }

    // 设置收件人2
    public void setReceiver2(String receiver2) {
        putReceiver(2, receiver2);
    }

    // 设置收件人3
    public void setReceiver3(String receiver3) {
        putReceiver(3, receiver3);
    }

    private void putReceiver(int id, String value) {
        // Rebuilds the whole receiver array each time: the new value for id first, then the other
        // two existing receivers read back by ID. For example, setReceiver2("a@x") while receiver
        // 1 is "b@x" stores [{a@x, ID 2}, {b@x, ID 1}]; receiverForID finds entries by ID, so the
        // order does not matter.
        JSONArray receiverList = null;
        try {
            receiverList = new JSONArray();

            // A null or empty value drops receiver id from the list, which is how a receiver is
            // cleared.
            if (value != null && value.length() > 0) {
                JSONObject object = new JSONObject();
                object.put("EmailAddress", value);
                object.put("ID", id);
                receiverList.put(object);
            }

            String receiver1 = receiver1();
            if (id != 1 && receiver1 != null && receiver1.length() > 0) {
                JSONObject object = new JSONObject();
                object.put("EmailAddress", receiver1);
                object.put("ID", 1);
                receiverList.put(object);
            }

            String receiver2 = receiver2();
            if (id != 2 && receiver2 != null && receiver2.length() > 0) {
                JSONObject object = new JSONObject();
                object.put("EmailAddress", receiver2);
                object.put("ID", 2);
                receiverList.put(object);
            }

            String receiver3 = receiver3();
            if (id != 3 && receiver3 != null && receiver3.length() > 0) {
                JSONObject object = new JSONObject();
                object.put("EmailAddress", receiver3);
                object.put("ID", 3);
                receiverList.put(object);
            }

            JSONObject object = new JSONObject();
            object.put("Receiver", receiverList);

            // The array is wrapped as {"Receiver": [...]} so that receiverForID can read it at
            // ReceiverList.Receiver. If a JSONException is thrown earlier, this put is skipped and
            // the old list stays.
            LuJSONPath.put(configInfo, "ReceiverList", object);

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    public boolean enableEmail() {
        return LuJSONPath.getBoolean(configInfo, "Enable", false);
    }

    // 是否带图片
    public boolean enablePicture() {
        return LuJSONPath.getBoolean(configInfo, "AttachedSnapshot", false);
    }

    // 获取加密方式
    public int entype() {
        String entype = LuJSONPath.getString(configInfo,"SMTPTLSConfig.SMTPTLS");
        // Any stored text other than the four known strings reads as disabled.
        if (entype.equals("off")) {
            return hivideo_EmailEntype_disable;
        }else if (entype.equals("on")) {
            return hivideo_EmailEntype_SSL;
        }else if (entype.equals("TLS")) {
            return hivideo_EmailEntype_TLS;
        }else if (entype.equals("STARTTLS")) {
            return hivideo_EmailEntype_STARTTLS;
        }
        return hivideo_EmailEntype_disable;
    }
    // 发送时间间隔
    public int sendSpace() {
        int space = LuJSONPath.getInt(configInfo, "RefreshIntervals");
        // Stored seconds are bucketed upward: 120 matches no choice exactly but is at most 180, so
        // it reads as hivideo_SendSpace_3. Values above 600 fall through to the 1-minute choice.
        if (space <= 60) {
            return hivideo_SendSpace_1;
        } else if (space <= 60*3) {
            return hivideo_SendSpace_3;
        } else if (space <= 60*5) {
            return hivideo_SendSpace_5;
        } else if (space <= 60*10) {
            return hivideo_SendSpace_10;
        }
        return hivideo_SendSpace_1;
    }

    // 端口号
    public String smtpPort() {
        return LuJSONPath.getString(configInfo,"SMTPPort","25");
    }

    // 服务器
    public String smtpServer() {
        return LuJSONPath.getString(configInfo,"SMTPServer","");
    }

    // 用户名
    public String sendUser() {
        return LuJSONPath.getString(configInfo,"SenderEmailAddress","");
    }

    // 正文
    public String content() {
        return LuJSONPath.getString(configInfo,"Message","");
    }

    // 主题
    public String subject() {
        return LuJSONPath.getString(configInfo,"Topic","");
    }

    public String receiver1() {
        return receiver1(configInfo);
    }

    public String receiver1(JSONObject info) {
        return receiverForID(info,1);
    }

    public String receiver2() {
        return receiver2(configInfo);
    }

    public String receiver2(JSONObject info) {
        return receiverForID(info,2);
    }

    public String receiver3() {
        return receiver3(configInfo);
    }

    public String receiver3(JSONObject info) {
        return receiverForID(info,3);
    }

    private String receiverForID(JSONObject info, int id) {
        // Scans every entry and returns the first non-empty address whose ID matches; entries that
        // are not objects are skipped. Returns null when none matches, which callers treat as no
        // receiver.
        JSONArray receivers = LuJSONPath.getArray(info , "ReceiverList.Receiver");
        for(int j=0; j < receivers.length(); j++) {
            JSONObject object = receivers.optJSONObject(j);
            if (object != null) {
                int objectId = LuJSONPath.getInt(object, "ID");
                if (objectId == id) {
                    String value = LuJSONPath.getString(object, "EmailAddress", null);
                    if (value != null && value.length() > 0) {
                        return value;
                    }
                }
            }
        }
        return null;
    }

    // 转义 XML 特殊字符，避免用户输入破坏 XML 结构
    private static String escapeXml(String value) {
        if (value == null) {
            return null;
        }
        // & is replaced first; doing it later would turn the "&lt;" just produced into "&amp;lt;".
        return value.replace("&", "&amp;")
                .replace("<", "&lt;")
                .replace(">", "&gt;")
                .replace("\"", "&quot;")
                .replace("'", "&apos;");
    }

    @Override
    public String saveParam() {
        StringBuffer mBuffer = null;

        // 收件人1、收件人2、收件人3 合并为一个完整的 <ReceiverList> 替换值
        String ReceiverList = "";

        String value = receiver1();
        // receiverForID never returns an empty string, so this null check alone leaves out cleared
        // receivers, and a missing receiver produces no Receiver element at all.
        if(value != null) {
            ReceiverList += "<Receiver Version=\"1.0\"><ID>1</ID><EmailAddress>" + escapeXml(receiver1())  + "</EmailAddress></Receiver>";
        }

        value = receiver2();
        if(value != null) {
            ReceiverList += "<Receiver Version=\"1.0\"><ID>2</ID><EmailAddress>" + escapeXml(receiver2())  + "</EmailAddress></Receiver>";
        }

        value = receiver3();
        if(value != null) {
            ReceiverList += "<Receiver Version=\"1.0\"><ID>3</ID><EmailAddress>" + escapeXml(receiver3())  + "</EmailAddress></Receiver>";
        }

        String SenderEmailPassword = "";
        // The password is read directly from configInfo and written as "" when the key is absent.
        if (configInfo.has("SenderEmailPassword")) {
            SenderEmailPassword = configInfo.optString("SenderEmailPassword");
        }


        // 一次覆盖一个 
        mBuffer = new StringBuffer(originalXML);
        // Requires originalXML to be non-null, since the buffer above is built from it directly.
        // Each replaceValueForKey result feeds the next, and boolean fields render as true or
        // false text.
        mBuffer = replaceValueForKey(mBuffer, "Enable", "<Enable>" + enableEmail() + "</Enable>");
        mBuffer = replaceValueForKey(mBuffer, "SMTPServer", "<SMTPServer>" + escapeXml(smtpServer()) + "</SMTPServer>");
        mBuffer = replaceValueForKey(mBuffer, "SMTPPort", "<SMTPPort>" + escapeXml(smtpPort()) + "</SMTPPort>");
        mBuffer = replaceValueForKey(mBuffer, "SenderEmailAddress", "<SenderEmailAddress>" + escapeXml(sendUser()) + "</SenderEmailAddress>");
        mBuffer = replaceValueForKey(mBuffer, "SenderEmailPassword", "<SenderEmailPassword>" + escapeXml(SenderEmailPassword) + "</SenderEmailPassword>");
        mBuffer = replaceValueForKey(mBuffer, "AttachedSnapshot", "<AttachedSnapshot>" + enablePicture() + "</AttachedSnapshot>");
        // The interval is written as the raw stored seconds, for example 300, not as a list index.
        mBuffer = replaceValueForKey(mBuffer, "RefreshIntervals", "<RefreshIntervals>" + configInfo.optInt("RefreshIntervals") + "</RefreshIntervals>");
        mBuffer = replaceValueForKey(mBuffer, "Topic", "<Topic>" + escapeXml(subject()) + "</Topic>");
        mBuffer = replaceValueForKey(mBuffer, "Message", "<Message>" + escapeXml(content()) + "</Message>");
        // The nested SMTPTLSConfig.SMTPTLS is written as the SMTPTLS element inside SMTPTLSConfig.
        // This value is not escaped.
        mBuffer = replaceValueForKey(mBuffer, "SMTPTLSConfig", "SMTPTLS", "<SMTPTLS>" + LuJSONPath.getString(configInfo, "SMTPTLSConfig.SMTPTLS") + "</SMTPTLS>");

        // Receivers are wrapped after concatenation, so an empty list still yields a ReceiverList
        // element, one with no Receiver children.
        ReceiverList = "<ReceiverList Version=\"1.0\">" + ReceiverList + "</ReceiverList>";
        String oldBufferString = mBuffer.toString();
        // 如果key存在，则替换，否则替换空的 <ReceiverList/> 标签
        mBuffer = replaceValueForKey(mBuffer, "ReceiverList", ReceiverList); 
        // Comparing with the text saved just before the call detects that replaceValueForKey
        // changed nothing, which triggers the fallback for a self-closing tag.
        if (mBuffer.toString().equals(oldBufferString)) { 
          //没有修改
          String newBufferString = oldBufferString.replaceFirst("<ReceiverList\\b[^>]*/>", ReceiverList);
          // If no self-closing tag exists either, mBuffer keeps the earlier result.
          if (newBufferString.equals(oldBufferString) == false) {
            mBuffer = new StringBuffer(newBufferString);
          }
        }

        return mBuffer.toString();
    }

    public boolean hasChanged() throws JSONException {
        // Without both a snapshot and a current object there is nothing to compare, so no change
        // is reported.
        if (emailInfoCopy == null || configInfo == null ) {
            return  false;
        }
        // Evaluation stops at the first path that differs.
        boolean isChanged = isDiff("Enable")
                || isDiff("AttachedSnapshot")
                || isDiff("SMTPTLSConfig")
                || isDiff("RefreshIntervals")
                || isDiff("SMTPPort")
                || isDiff("SMTPServer")
                || isDiff("SenderEmailAddress")
                || isDiff("Topic")
                || isDiff("Message");

        if (isChanged) {
            return isChanged;
        }

        // password
        if (LuJSONPath.getString(configInfo, "SenderEmailPassword", "").length() > 0) {
            return true;
        }

        // 收件人
        isChanged = isReceiverChanged(1) || isReceiverChanged(2) || isReceiverChanged(3);
        return isChanged;
    }

    private boolean isDiff(String path) {
        // A path missing on both sides reads as "" twice and counts as equal.
        String currentValue = LuJSONPath.getString(configInfo,path,"");
        String copyValue = LuJSONPath.getString(emailInfoCopy,path,"");
        if (currentValue.equals(copyValue)) {
            return false;
        }
        return true;
    }

    private boolean isReceiverChanged(int id) {
        String currentValue = receiverForID(configInfo, id);
        String copyValue = receiverForID(emailInfoCopy, id);
        if (currentValue == null && copyValue == null) {
            return false;
        }
        // 只有一个为空
        if ((currentValue == null && copyValue != null) || (currentValue != null && copyValue == null)) {
            return true;
        }
        // Both values are non-null here, so equals cannot throw.
        return !currentValue.equals(copyValue);
    }

}
