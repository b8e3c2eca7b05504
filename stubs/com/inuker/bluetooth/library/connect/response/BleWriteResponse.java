// Stand-in for the inuker BLE library (not served by any registry here; no radio here): the result of a characteristic write (code Constants.REQUEST_SUCCESS or REQUEST_FAILED).
package com.inuker.bluetooth.library.connect.response;

public interface BleWriteResponse {
    void onResponse(int code);
}
