// Stand-in for the camera vendor's P2P SDK (device not available here): the callback types its calls take.
package com.echosoft.gcd10000.core;

public interface P2PInterface {

    /** Result of turning a recording into an MP4 file. */
    interface OnMp4ConvertOver {
        void onFail();

        void onSuccess(String path);

        void onProgress(int percent);
    }
}
