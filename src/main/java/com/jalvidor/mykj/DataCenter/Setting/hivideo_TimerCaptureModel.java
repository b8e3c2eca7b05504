/*
 * Reads and edits SD-card and FTP timed-capture settings in the configInfo JSON inherited from
 * MView_BaseParamModel, addressed by dotted paths such as TimedCaptureSD.Enable, and writes them
 * back into originalXML when saved.
 */
package com.jalvidor.mykj.DataCenter.Setting;

import android.content.Context;

import com.jalvidor.mykj.DataCenter.LuJSONPath;
import com.jalvidor.mykj.DataCenter.Setting.AlarmConfig.AiConfig.MView_BaseParamModel;

public class hivideo_TimerCaptureModel extends MView_BaseParamModel {
    public hivideo_TimerCaptureModel(Context context) {
        super();
        m_context = context;
    }

    public void setEnableSDCapture(boolean enable) {
        // Stored as a JSON boolean, unlike the "true"/"false" strings the time model writes.
        LuJSONPath.put(configInfo, "TimedCaptureSD.Enable", enable);
    }

    public void setEnableFTPCapture(boolean enable) {
        LuJSONPath.put(configInfo, "TimedCaptureFTP.Enable", enable);
    }

    public void setSDCaptureTime(int time) {
        LuJSONPath.put(configInfo, "TimedCaptureSD.TimeInterval", time);
    }

    public void setFTPCaptureTime(int time) {
        LuJSONPath.put(configInfo, "TimedCaptureFTP.TimeInterval", time);
    }

    public boolean enableSDCapture() {
        return LuJSONPath.getBoolean(configInfo, "TimedCaptureSD.Enable");
    }

    public boolean enableFTPCapture() {
        return LuJSONPath.getBoolean(configInfo, "TimedCaptureFTP.Enable");
    }

    public int SDCaptureTime() {
        return LuJSONPath.getInt(configInfo, "TimedCaptureSD.TimeInterval");
    }

    public int FTPCaptureTime() {
        return LuJSONPath.getInt(configInfo, "TimedCaptureFTP.TimeInterval");
    }

    @Override
    public String saveParam() {
        // Replaces only the Enable and TimeInterval elements of the TimedCaptureFTP and
        // TimedCaptureSD sections, each with a whole element built from the current value, so an
        // SD interval of 30 becomes "<TimeInterval>30</TimeInterval>".
        StringBuffer mfbuffer = new StringBuffer(originalXML);

        mfbuffer = replaceValueForKey(mfbuffer, "TimedCaptureFTP", "Enable", "<Enable>" + enableFTPCapture() + "</Enable>");
        mfbuffer = replaceValueForKey(mfbuffer, "TimedCaptureFTP", "TimeInterval", "<TimeInterval>" + FTPCaptureTime() + "</TimeInterval>");

        mfbuffer = replaceValueForKey(mfbuffer, "TimedCaptureSD", "Enable", "<Enable>" + enableSDCapture() + "</Enable>");
        mfbuffer = replaceValueForKey(mfbuffer, "TimedCaptureSD", "TimeInterval", "<TimeInterval>" + SDCaptureTime() + "</TimeInterval>");

        return mfbuffer.toString();
    }
}
