/*
 * Holds the on/off switches for device exception alarms (hard disk error, illegal access, broken
 * line and disk full) in the inherited configInfo JSON. Each has a beep flag, and all but broken
 * line also have an email flag. Setters write the strings "true" or "false" under a Trigger…Enable
 * path, and the readers test the same path with isTrue. saveParam writes the current flags back
 * into a copy of originalXML.
 */
package com.jalvidor.mykj.DataCenter.Setting;

import android.content.Context;

import com.jalvidor.mykj.DataCenter.LuJSONPath;
import com.jalvidor.mykj.DataCenter.Setting.AlarmConfig.AiConfig.MView_BaseParamModel;

public class hivideo_DVRExceptionModel extends MView_BaseParamModel {

    public hivideo_DVRExceptionModel(Context context) {
        m_context = context;
    }

    public void setHddErrorBeep (boolean isBeep) {
        // The flag is stored as the text "true" or "false", not a JSON boolean; every setter here
        // follows this pattern and pairs with the reader of the same path below.
        LuJSONPath.put(configInfo,"TriggerHddError.BeepAlert.Enable", isBeep ? "true" : "false");
    }

    public void setHddErrorEmail (boolean isMail) {
        LuJSONPath.put(configInfo,"TriggerHddError.Mail.Enable", isMail ? "true" : "false");
    }

    public void setTilegalAccessBeep (boolean isBeep) {
        LuJSONPath.put(configInfo,"TriggerIilegalAccess.BeepAlert.Enable", isBeep ? "true" : "false");
    }

    public void setTilegalAccessEmail (boolean isMail) {
        LuJSONPath.put(configInfo,"TriggerIilegalAccess.Mail.Enable", isMail ? "true" : "false");
    }

    public void setBrokenlineBeep (boolean isBeep) {
        LuJSONPath.put(configInfo,"TriggerBrokenline.BeepAlert.Enable", isBeep ? "true" : "false");
    }

    public void setHddFullBeep (boolean isBeep) {
        LuJSONPath.put(configInfo,"TriggerHddFull.BeepAlert.Enable", isBeep ? "true" : "false");
    }

    public void setHddFullEmail (boolean isMail) {
        LuJSONPath.put(configInfo,"TriggerHddFull.Mail.Enable", isMail ? "true" : "false");
    }


    public boolean hddErrorBeep() {
        return LuJSONPath.isTrue(configInfo, "TriggerHddError.BeepAlert.Enable");
    }

    public boolean hddErrorEmail() {
        return LuJSONPath.isTrue(configInfo, "TriggerHddError.Mail.Enable");
    }

    public boolean tilegalAccessBeep() {
        return LuJSONPath.isTrue(configInfo, "TriggerIilegalAccess.BeepAlert.Enable");
    }

    public boolean tilegalAccessEmail() {
        return LuJSONPath.isTrue(configInfo, "TriggerIilegalAccess.Mail.Enable");
    }

    public boolean brokenlineBeep() {
        return LuJSONPath.isTrue(configInfo, "TriggerBrokenline.BeepAlert.Enable");
    }

    public boolean hddFullBeep() {
        return LuJSONPath.isTrue(configInfo, "TriggerHddFull.BeepAlert.Enable");
    }

    public boolean hddFullEmail() {
        return LuJSONPath.isTrue(configInfo, "TriggerHddFull.Mail.Enable");
    }

    @Override
    public String saveParam() {
        // Stays null when originalXML is null or empty, so nothing is patched and the method
        // returns an empty string.
        StringBuffer mBuffer = null;
        if (originalXML != null && !originalXML.isEmpty()) {
            mBuffer = new StringBuffer(originalXML);

            // BeepAlert and Mail appear under several triggers, so the parent element name picks
            // which one is replaced; each call feeds its result to the next. Concatenating the
            // boolean gives text such as <Enable>true</Enable>.
            mBuffer = replaceValueForKey(mBuffer, "TriggerHddError", "BeepAlert",
                    "<BeepAlert Version=\"1.0\"><Enable>" + hddErrorBeep() + "</Enable></BeepAlert>");
            mBuffer = replaceValueForKey(mBuffer, "TriggerHddError", "Mail",
                    "<Mail Version=\"1.0\"><Enable>" + hddErrorEmail() + "</Enable></Mail>");
            mBuffer = replaceValueForKey(mBuffer, "TriggerIilegalAccess", "BeepAlert",
                    "<BeepAlert Version=\"1.0\"><Enable>" + tilegalAccessBeep() + "</Enable></BeepAlert>");
            mBuffer = replaceValueForKey(mBuffer, "TriggerIilegalAccess", "Mail",
                    "<Mail Version=\"1.0\"><Enable>" + tilegalAccessEmail() + "</Enable></Mail>");
            // Broken line has only a beep element written; this model keeps no mail flag for it.
            mBuffer = replaceValueForKey(mBuffer, "TriggerBrokenline", "BeepAlert",
                    "<BeepAlert Version=\"1.0\"><Enable>" + brokenlineBeep() + "</Enable></BeepAlert>");
            mBuffer = replaceValueForKey(mBuffer, "TriggerHddFull", "BeepAlert",
                    "<BeepAlert Version=\"1.0\"><Enable>" + hddFullBeep() + "</Enable></BeepAlert>");
            mBuffer = replaceValueForKey(mBuffer, "TriggerHddFull", "Mail",
                    "<Mail Version=\"1.0\"><Enable>" + hddFullEmail() + "</Enable></Mail>");
        }
        return mBuffer != null ? mBuffer.toString() : "";
    }

}
