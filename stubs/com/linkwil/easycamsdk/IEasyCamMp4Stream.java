// Stand-in for the battery-camera vendor's EasyCam SDK (device not available here): the listener of an SD-card file download to MP4.
package com.linkwil.easycamsdk;

public interface IEasyCamMp4Stream {
    void onPBEnd(boolean end);

    void onMp4Receive(int handle, byte[] data, int dataLen, int payloadType, long timestamp, int seq, int width, int height,
                      int frameType, int sessionNum, int gbchannelNum, int frameID, IVPRect[] rects, String json);

    void onMp4End(boolean success);
}
