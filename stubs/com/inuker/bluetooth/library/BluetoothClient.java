// Stand-in for the inuker BLE library's client (not served by any registry here; no radio here): scans "find" the Wi-Fi cameras of StandInDevices, which advertise ZWBLE_<id>.
package com.inuker.bluetooth.library;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.echosoft.gcd10000.StandInDevices;
import com.inuker.bluetooth.library.connect.listener.BluetoothStateListener;
import com.inuker.bluetooth.library.connect.response.BleConnectResponse;
import com.inuker.bluetooth.library.connect.response.BleWriteResponse;
import com.inuker.bluetooth.library.search.SearchRequest;
import com.inuker.bluetooth.library.search.SearchResult;
import com.inuker.bluetooth.library.search.response.SearchResponse;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

/**
 * Callbacks come on the main looper. A write to a connected camera is taken as its Wi-Fi settings
 * when the bytes are a JSON object with "ssid" and "pwd" (or "s" and "p"): the camera joins that
 * Wi-Fi. Every write is logged in the device's commands as "ble-write <text>".
 */
public class BluetoothClient {

    private static boolean opened = true;
    private static final List<BluetoothStateListener> stateListeners = new ArrayList<>();

    private final Handler main = new Handler(Looper.getMainLooper());
    private final Set<String> connected = new HashSet<>();
    private int searchRound;

    public BluetoothClient(Context context) {
    }

    public boolean isBluetoothOpened() {
        synchronized (BluetoothClient.class) {
            return opened;
        }
    }

    public boolean openBluetooth() {
        setOpened(true);
        return true;
    }

    public boolean closeBluetooth() {
        setOpened(false);
        return true;
    }

    private void setOpened(final boolean on) {
        final List<BluetoothStateListener> targets;
        synchronized (BluetoothClient.class) {
            if (opened == on)
                return;
            opened = on;
            targets = new ArrayList<>(stateListeners);
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                for (BluetoothStateListener l : targets)
                    l.onBluetoothStateChanged(on);
            }
        });
    }

    public void registerBluetoothStateListener(BluetoothStateListener l) {
        synchronized (BluetoothClient.class) {
            if (!stateListeners.contains(l))
                stateListeners.add(l);
        }
    }

    public void unregisterBluetoothStateListener(BluetoothStateListener l) {
        synchronized (BluetoothClient.class) {
            stateListeners.remove(l);
        }
    }

    /** Reports every reachable Wi-Fi camera (not NVRs, not battery cameras), then stops after the request's duration. */
    public void search(SearchRequest request, final SearchResponse response) {
        final int round = ++searchRound;
        if (!isBluetoothOpened()) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    response.onSearchCanceled();
                }
            });
            return;
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                if (round == searchRound)
                    response.onSearchStarted();
            }
        });
        long delay = 300;
        for (final StandInDevices.Device d : StandInDevices.DEVICES) {
            if (d.isLiteos() || d.isRouter() || StandInDevices.FAMILY_NVR.equals(d.family) || !d.isReachable())
                continue;
            main.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (round == searchRound)
                        response.onDeviceFounded(new SearchResult("ZWBLE_" + d.id, d.mac, -50));
                }
            }, delay);
            delay += 300;
        }
        int duration = request == null ? 5000 : Math.max(request.getDuration(), (int) delay);
        main.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (round == searchRound) {
                    searchRound++;
                    response.onSearchStopped();
                }
            }
        }, duration);
        pendingResponse = response;
    }

    private SearchResponse pendingResponse;

    public void stopSearch() {
        final SearchResponse r = pendingResponse;
        pendingResponse = null;
        searchRound++;
        if (r != null)
            main.post(new Runnable() {
                @Override
                public void run() {
                    r.onSearchCanceled();
                }
            });
    }

    public void connect(final String mac, final BleConnectResponse response) {
        final StandInDevices.Device d = byMac(mac);
        if (d != null)
            connected.add(mac);
        main.post(new Runnable() {
            @Override
            public void run() {
                response.onResponse(d != null ? Constants.REQUEST_SUCCESS : Constants.REQUEST_FAILED);
            }
        });
    }

    public void disconnect(String mac) {
        connected.remove(mac);
    }

    public void write(String mac, UUID service, UUID character, byte[] value, final BleWriteResponse response) {
        StandInDevices.Device d = connected.contains(mac) ? byMac(mac) : null;
        boolean ok = d != null && value != null;
        if (ok) {
            String text = new String(value, StandardCharsets.UTF_8);
            synchronized (d) {
                d.commands.add("ble-write " + text);
                try {
                    JSONObject o = new JSONObject(text);
                    String ssid = o.has("ssid") ? o.getString("ssid") : o.optString("s", null);
                    String pwd = o.has("pwd") ? o.getString("pwd") : o.optString("p", null);
                    if (ssid != null) {
                        d.ssid = ssid;
                        d.wifiPassword = pwd == null ? "" : pwd;
                        d.apMode = false;
                    }
                } catch (JSONException ignored) {
                }
            }
        }
        final int code = ok ? Constants.REQUEST_SUCCESS : Constants.REQUEST_FAILED;
        if (response != null)
            main.post(new Runnable() {
                @Override
                public void run() {
                    response.onResponse(code);
                }
            });
    }

    private static StandInDevices.Device byMac(String mac) {
        for (StandInDevices.Device d : StandInDevices.DEVICES)
            if (d.mac.equalsIgnoreCase(mac))
                return d;
        return null;
    }
}
