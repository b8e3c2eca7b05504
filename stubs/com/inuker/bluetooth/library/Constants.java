// Stand-in for the inuker BLE library (not served by any registry here; no radio here): result codes.
package com.inuker.bluetooth.library;

public final class Constants {
    public static final int REQUEST_SUCCESS = 0;
    public static final int REQUEST_FAILED = -1;

    private Constants() {
    }
}
