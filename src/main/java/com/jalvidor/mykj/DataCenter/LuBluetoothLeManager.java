package com.jalvidor.mykj.DataCenter;

import android.content.Context;

import com.inuker.bluetooth.library.BluetoothClient;
import com.inuker.bluetooth.library.Constants;
import com.inuker.bluetooth.library.connect.listener.BluetoothStateListener;
import com.inuker.bluetooth.library.connect.response.BleConnectResponse;
import com.inuker.bluetooth.library.connect.response.BleWriteResponse;
import com.inuker.bluetooth.library.search.SearchRequest;
import com.inuker.bluetooth.library.search.SearchResult;
import com.inuker.bluetooth.library.search.response.SearchResponse;
import com.jalvidor.mykj.Tools.LuLog;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * BLE side of the Bluetooth add flow: switches Bluetooth on, searches cameras, and writes the
 * router's SSID and password ({"ssid","pwd"} as UTF-8 JSON) to the chosen camera (curDevice).
 */
public class LuBluetoothLeManager {

    private static final String TAG = "LuBluetoothLeManager";
    /** The camera's Wi-Fi setup service and its writable characteristic. */
    public static final UUID g_configServiceUUID = UUID.fromString("0000ffe0-0000-1000-8000-00805f9b34fb");
    public static final UUID g_configCharacterUUID = UUID.fromString("0000ffe1-0000-1000-8000-00805f9b34fb");
    private static final int g_searchDurationMs = 10000;

    private static final LuBluetoothLeManager g_manager = new LuBluetoothLeManager();

    private BluetoothClient mClient = null;
    private BluetoothStateListener mStateListener = null;
    public SearchResult curDevice = null;
    private String connectedMac = null;

    public static LuBluetoothLeManager shareInstance() {
        return g_manager;
    }

    public void init(Context context) {
        if (mClient == null) mClient = new BluetoothClient(context.getApplicationContext() != null ? context.getApplicationContext() : context);
    }

    public boolean isOpenBle() {
        return mClient != null && mClient.isBluetoothOpened();
    }

    /** Switches Bluetooth on; the listener hears the state change. */
    public void openBle(BluetoothStateListener listener) {
        if (mClient == null) return;
        if (mStateListener != null) mClient.unregisterBluetoothStateListener(mStateListener);
        mStateListener = listener;
        if (listener != null) mClient.registerBluetoothStateListener(listener);
        mClient.openBluetooth();
    }

    public void searchBle(SearchResponse response) {
        if (mClient == null) return;
        mClient.search(new SearchRequest(g_searchDurationMs), response);
    }

    public void stopSearchBle() {
        if (mClient != null) mClient.stopSearch();
    }

    /** Connects to curDevice and writes the Wi-Fi credentials once connected. */
    public void connectAndWrite(final String ssid, final String pwd) {
        if (mClient == null || curDevice == null) {
            LuLog.e(TAG, "no BLE device selected");
            return;
        }
        final String mac = curDevice.getAddress();
        mClient.connect(mac, new BleConnectResponse() {
            @Override
            public void onResponse(int code) {
                if (code != Constants.REQUEST_SUCCESS) {
                    LuLog.e(TAG, "BLE connect failed " + code);
                    return;
                }
                connectedMac = mac;
                JSONObject obj = new JSONObject();
                try {
                    obj.put("ssid", ssid == null ? "" : ssid);
                    obj.put("pwd", pwd == null ? "" : pwd);
                } catch (JSONException ignored) {
                }
                mClient.write(mac, g_configServiceUUID, g_configCharacterUUID, obj.toString().getBytes(StandardCharsets.UTF_8),
                        new BleWriteResponse() {
                            @Override
                            public void onResponse(int code) {
                                LuLog.d(TAG, "BLE write result " + code);
                            }
                        });
            }
        });
    }

    public void disconnectBle() {
        if (mClient != null && connectedMac != null) mClient.disconnect(connectedMac);
        connectedMac = null;
    }

    public void onDestroy() {
        stopSearchBle();
        disconnectBle();
        if (mClient != null && mStateListener != null) mClient.unregisterBluetoothStateListener(mStateListener);
        mStateListener = null;
    }
}
