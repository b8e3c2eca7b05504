// Stand-in for the battery-camera vendor's EasyCam SDK (device not available here): the SD-card playback stream listener.
package com.linkwil.easycamsdk;

public interface IEasyCamStreamListener {
    void callback(int handle, byte[] data, int dataLen, int payloadType, long timestampMs, int seq, int frameWidth,
                  int frameHeight, int frameRate, int frameID, int pbGroupNo, IVPRect[] rects, String encInfo,
                  int pbSessionNo, boolean pbEnd);
}
