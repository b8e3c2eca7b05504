// Stand-in for the inuker BLE library (not served by any registry here; no radio here): how long a scan runs.
package com.inuker.bluetooth.library.search;

public class SearchRequest {

    private final int duration;

    public SearchRequest(int durationMs) {
        this.duration = durationMs;
    }

    public int getDuration() {
        return duration;
    }
}
