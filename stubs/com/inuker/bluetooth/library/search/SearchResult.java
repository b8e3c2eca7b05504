// Stand-in for the inuker BLE library (not served by any registry here; no radio here): one device found by a scan.
package com.inuker.bluetooth.library.search;

public class SearchResult {

    private final String name;
    private final String address;
    public final int rssi;

    public SearchResult(String name, String address, int rssi) {
        this.name = name;
        this.address = address;
        this.rssi = rssi;
    }

    /** The advertised name, e.g. "ZWBLE_<device id>". */
    public String getName() {
        return name;
    }

    /** The device's MAC address. */
    public String getAddress() {
        return address;
    }
}
