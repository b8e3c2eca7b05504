// Stand-in for the camera vendor's P2P SDK (device not available here): one recording of a day, as getRecordInfoByDay reports it.
package com.echosoft.gcd10000.core.entity;

import java.io.Serializable;

public class RecordListVO implements Serializable {
    private static final long serialVersionUID = 1L;

    private final String startTime;
    private final String endTime;
    private final long startTimeStamp;
    private final long endTimeStamp;
    private final String type;
    private final int channel;

    public RecordListVO(String startTime, String endTime, long startTimeStamp, long endTimeStamp, String type, int channel) {
        this.startTime = startTime;
        this.endTime = endTime;
        this.startTimeStamp = startTimeStamp;
        this.endTimeStamp = endTimeStamp;
        this.type = type;
        this.channel = channel;
    }

    /** Local start time, "yyyyMMddHHmmss". */
    public String getStartTime() {
        return startTime;
    }

    /** Local end time, "yyyyMMddHHmmss". */
    public String getEndTime() {
        return endTime;
    }

    /** Start, epoch seconds. */
    public long getStartTimeStamp() {
        return startTimeStamp;
    }

    /** End, epoch seconds. */
    public long getEndTimeStamp() {
        return endTimeStamp;
    }

    /** Record type, e.g. "timing" or "alarm". */
    public String getType() {
        return type;
    }

    public int getChannel() {
        return channel;
    }
}
