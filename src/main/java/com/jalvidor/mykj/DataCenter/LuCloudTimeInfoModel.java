package com.jalvidor.mykj.DataCenter;

import com.echosoft.gcd10000.core.entity.RecordListVO;

/**
 * One recording of a day on the playback ruler: absolute start/end (epoch seconds) and the same
 * times as seconds after local midnight of its day.
 */
public class LuCloudTimeInfoModel {

    public String startTimeStr = "";
    public String endTimeStr = "";
    public long startTimeStamp;
    public long endTimeStamp;
    public long startSecond;
    public long endSecond;
    public String type = "";
    public int channel;

    public LuCloudTimeInfoModel() {
    }

    /** startTime/endTime are "yyyyMMddHHmmss"; a recording running past midnight ends at 86399. */
    public void init(RecordListVO info) {
        startTimeStr = info.getStartTime() == null ? "" : info.getStartTime();
        endTimeStr = info.getEndTime() == null ? "" : info.getEndTime();
        startTimeStamp = info.getStartTimeStamp();
        endTimeStamp = info.getEndTimeStamp();
        type = info.getType();
        channel = info.getChannel();
        startSecond = secondOfDay(startTimeStr);
        endSecond = Math.min(86399, startSecond + Math.max(0, endTimeStamp - startTimeStamp));
    }

    private static long secondOfDay(String t) {
        if (t.length() < 14) return 0;
        try {
            return Integer.parseInt(t.substring(8, 10)) * 3600L + Integer.parseInt(t.substring(10, 12)) * 60L
                    + Integer.parseInt(t.substring(12, 14));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
