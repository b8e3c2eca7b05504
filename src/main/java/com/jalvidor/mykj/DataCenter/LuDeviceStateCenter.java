/*
 * Keeps one shared, in-memory connection state per device ID and tells the UI about changes by
 * broadcasting g_LuDeviceStateUpdateIntentAction with "devid" and "changed" extras.
 * updateContactState turns the device layer's raw contact state into these states and sends the
 * first commands to a device that has just come up. updateState stores the new state, broadcasts
 * it, and starts or clears a per-device connect counter. A one-second main-thread timer drives
 * timerAction, which forces a device offline when its connection takes too long or it waits too
 * long for parameters. initDeviceStateCenter must run first, because broadcasts, string lookups
 * and the timer all use m_context.
 */
package com.jalvidor.mykj.DataCenter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.echosoft.gcd10000.core.global.DevicesManage;
import com.jalvidor.mykj.R;
import com.jalvidor.mykj.Tools.LuLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LuDeviceStateCenter {

    private static final String TAG = "LuDeviceStateCenter";

    public static final String g_LuDeviceStateUpdateIntentAction = "LuDeviceStateUpdateIntentAction";

    //连接中
    public static final int LuDeviceState_connecting = 0;
    //等待参数
    public static final int LuDeviceState_wait_param = 1;
    //已离线
    public static final int LuDeviceState_offline = 2;
    //已在线
    public static final int LuDeviceState_online = 3;
    //密码错误
    public static final int LuDeviceState_pwd_error = 4;
    //无效的ID号
    public static final int LuDeviceState_invalid_id = 5;
    //无权限
    public static final int LuDeviceState_no_auth = 6;

    /**
     * Connect timeout, counted in timer ticks of about one second each, so a connection may take
     * about 40 seconds.
     */
    static final int _connect_timeout_second = 40;

    private static final LuDeviceStateCenter g_devStateCenter = new LuDeviceStateCenter();

    /**
     * Maps each device ID to one of the LuDeviceState_* codes. A device that has no entry reads as
     * offline.
     */
    private Map<String, Integer> stateByDevIDDictM = new HashMap<>();//设备状态字典
    private Map<String, Boolean> liteosStateByDevIDDictM = new HashMap<>();//亮眼摄像头rtsp 服务状态
    /**
     * Timer ticks counted since each device entered the connecting state. A device stays in this
     * map until it times out or reaches a final state.
     */
    private Map<String, Integer> connectCountDict = new HashMap<>();
    /**
     * Ticks spent in wait_param for each device. updateContactState sets it to 0, and every
     * updateState call removes it.
     */
    private Map<String, Integer> waitParamCountDict = new HashMap<>();
    /**
     * Guards all four maps, so the timer and callers on other threads see consistent state.
     */
    private Object m_Lock = new Object();
    Context m_context = null;

    private Handler mTimerHandler = null;
    private boolean isStartTimer = false;

    public void initDeviceStateCenter(Context context) {
        m_context = context;
    }

    private class TimerRunnable implements Runnable{
        @Override
        public void run() {
            // If timerAction stops the timer, mTimerHandler becomes null and the runnable does not
            // post itself again.
            timerAction();
            if (mTimerHandler != null)
                mTimerHandler.postDelayed(this, 1000);
        }
    }
    private TimerRunnable mRunnable = null;

    public static LuDeviceStateCenter getInstance(){
        return g_devStateCenter;
    }

    /**
     * 更新设备在线状态
     * @param state 当前状态
     * @param devID 设备ID
     */
    public void updateContactState(int state, String devID){
        LuLog.d(TAG, devID + " updateContactState: " + state);
        // State 1 counts only for a device still in the connecting state, so a repeated "up"
        // report does not start the parameter stage again. Values other than 1 and 2 are ignored.
        if (state == 1 && stateForDevID(devID) == LuDeviceState_connecting){
            updateState(LuDeviceState_wait_param, devID);
            // Must come after updateState, because updateState removes the wait counter that
            // timerAction later reads.
            waitParamCountDict.put(devID, 0);
            DevicesManage.getInstance().cmd902(devID, "GET /System/DeviceInfo", "");
            if(LuDataCenter.getInstance().camModelForDevID(devID) != null) {
                LuLog.d(TAG, "列表中的设备上线，获取基本属性...");
                // A device already in the camera list asks for its info and capabilities. Any
                // other device is only checked with the "admin" account and an empty password.
                DevicesManage.getInstance().getDeviceInfo(devID);
                DevicesManage.getInstance().getDeviceCap(devID);
            }else{
                LuLog.d(TAG, "非 列表中的设备上线，直接较验权限...");
                DevicesManage.getInstance().verification(devID, "admin", "");
            }
        }
        else if (state == 2){//离线
            updateState(LuDeviceState_offline, devID);
        }
    }

    /**
     * 更新设备在线状态
     * @param state 更新的状态
     * @param devID 设备ID
     */
    public void updateState(int state, String devID){
        synchronized (m_Lock) {
            // A device seen for the first time is treated as if it had been offline, so its first
            // state counts as a change unless that state is offline.
            int oldState = LuDeviceState_offline;
            waitParamCountDict.remove(devID);
            int stateWait = state;
            if (stateByDevIDDictM.containsKey(devID))
                oldState = stateByDevIDDictM.get(devID);
            stateByDevIDDictM.put(devID, stateWait);

            boolean stateIsOnline = false;
            // Password error and no-auth count as online, the same rule isOnlineForDevID uses.
            if (stateWait == LuDeviceState_online || stateWait == LuDeviceState_pwd_error
                    || stateWait == LuDeviceState_no_auth)
                stateIsOnline = true;
            // Online-like states broadcast only on a real change. Every other state broadcasts on
            // each call, with "changed" saying whether it differs.
            if (stateIsOnline && oldState != stateWait) {
                Intent i = new Intent();
                i.setAction(g_LuDeviceStateUpdateIntentAction);
                i.putExtra("devid", devID);
                i.putExtra("changed", true);
                m_context.sendBroadcast(i);
            } else if (!stateIsOnline) {//非在线状态，刷新界面
                Intent i = new Intent();
                i.setAction(g_LuDeviceStateUpdateIntentAction);
                i.putExtra("devid", devID);
                i.putExtra("changed", oldState != stateWait);
                m_context.sendBroadcast(i);
            }

            if (stateWait == LuDeviceState_connecting) {
                // An existing counter is kept, so reporting connecting again does not restart the
                // 40-tick timeout.
                if (!connectCountDict.containsKey(devID)) {
                    connectCountDict.put(devID, 0);
                }
                startTimer();
            }else {
                if (stateWait == LuDeviceState_offline || stateWait == LuDeviceState_online
                        || stateWait == LuDeviceState_pwd_error || stateWait == LuDeviceState_invalid_id || stateWait == LuDeviceState_no_auth) {
                    //判断是否自动断线重连
                    if (stateWait == LuDeviceState_offline) {
                        int count = 0;
                        if (connectCountDict.containsKey(devID))
                            count = connectCountDict.get(devID);
                        // Dropping offline partway through a connection asks for a reconnect and
                        // keeps the counter, so the timeout still applies. For example, offline at
                        // tick 12 reconnects, while offline with count 0 or after 40 ticks clears
                        // the counter.
                        if (count > 0 && count < _connect_timeout_second) //连接计时未超时，重新连接
                            LuDataCenter.getInstance().reconnectDevice(devID);
                        else
                            connectCountDict.remove(devID);
                    } else {
                        // Any other final state ends the connection attempt and drops the counter.
                        // wait_param changes nothing, so the connect timeout keeps running while
                        // the device waits for parameters.
                        connectCountDict.remove(devID);
                    }
                }
            }
        }
    }

    /**
     * 待机状态广播
     * @param devID 设备ID
     */
    public void updateSleepState(String devID){
        Intent i = new Intent();
        i.setAction(g_LuDeviceStateUpdateIntentAction);
        i.putExtra("devid", devID);
        i.putExtra("changed", true);
        m_context.sendBroadcast(i);
    }

    /**
     * 判断设备是否在线
     * @param devID 设备ID
     * @return 是否在线
     */
    public boolean isOnlineForDevID(String devID) {
        synchronized (m_Lock) {
            int state = LuDeviceState_offline;
            if (stateByDevIDDictM.containsKey(devID))
                state = stateByDevIDDictM.get(devID);
            return (state == LuDeviceState_online || state == LuDeviceState_pwd_error || state == LuDeviceState_no_auth);
        }
    }

    /**
     * 获取设备状态
     * @param devID 设备ID
     * @return 返回设备对应状态
     */
    public int stateForDevID(String devID) {
        synchronized (m_Lock) {
            if (stateByDevIDDictM.containsKey(devID)) {
                return stateByDevIDDictM.get(devID);
            }
            return LuDeviceState_offline;
        }
    }

    /**
     * 重置设备状态
     * @param devID 设备ID
     */
    public void resetDeviceState(String devID){
        synchronized (m_Lock) {
            // Clears only the state and the connect counter. The liteos flag and the wait counter
            // stay.
            stateByDevIDDictM.remove(devID);
            connectCountDict.remove(devID);
        }
    }

    /**
     * 亮眼摄像头状态更新
     * @param on 状态
     * @param devID 设备ID
     */
    public void updateLiteosState(boolean on, String devID){
        synchronized (m_Lock) {
            // This broadcast always reports changed=true, even if the flag is unchanged.
            liteosStateByDevIDDictM.put(devID, on);
            Intent i = new Intent();
            i.setAction(g_LuDeviceStateUpdateIntentAction);
            i.putExtra("devid", devID);
            i.putExtra("changed", true);
            m_context.sendBroadcast(i);
        }
    }


    /**
     * 判断亮眼摄像头状态
     * @param devID 设备ID
     */
    public boolean liteosStateForDevid(String devID){
        synchronized (m_Lock) {
            if (liteosStateByDevIDDictM.containsKey(devID)) {
                return liteosStateByDevIDDictM.get(devID);
            }
            return false;
        }
    }

    /**
     * 获取错误状态Message
     * @param devID 设备ID
     */
    public String errorForDevid(String devID) {
        return errorForState(stateForDevID(devID));
    }

    /**
     * 返回错误信息
     * @param state 设备状态
     */
    public String errorForState(int state) {
        if (state == LuDeviceState_pwd_error)
            return m_context.getString(R.string.global_invalid_pwd);
        if (state == LuDeviceState_no_auth)
            return m_context.getString(R.string.global_no_auth);
        if (state == LuDeviceState_offline)
            return m_context.getString(R.string.global_offline);
        if (state == LuDeviceState_invalid_id)
            return m_context.getString(R.string.global_invalid_id);
        if (state == LuDeviceState_connecting || state == LuDeviceState_wait_param) {
            return m_context.getString(R.string.global_connecting);
        }
        if (state == LuDeviceState_online)
            return m_context.getString(R.string.global_online);

        // Returns null for codes that are not LuDeviceState_* values.
        return null;
    }

    /**
     * 启动定时器
     */
    public void startTimer(){
        // The handler uses the main looper, so every tick runs on the UI thread whoever calls this
        // method.
        if (mTimerHandler == null)
            mTimerHandler = new Handler(m_context.getMainLooper());
        // A null runnable means no timer is running, so repeated calls do not schedule a second
        // chain of ticks. The first tick fires after one second.
        if (mRunnable == null) {
            mRunnable = new TimerRunnable();
            mTimerHandler.postDelayed(mRunnable, 1000);
        }
    }

    /**
     * 定时器停止
     */
    public void stopTimer(){
        isStartTimer = false;
        LuLog.d(TAG, "stopTimer...");
        if (mRunnable != null) {
            LuLog.d(TAG, "stopTimer...22");
            // Removes any pending tick and clears both fields, so the next startTimer builds a new
            // handler and runnable.
            mTimerHandler.removeCallbacks(mRunnable);
            mRunnable = null;
            mTimerHandler = null;
        }
    }

    /**
     * 定时器任务
     */
    public void timerAction() {
        synchronized (m_Lock) {
            // Iterates over a copy of the keys because the loop removes and re-puts entries in
            // connectCountDict.
            List<String> keyList = new ArrayList<>(connectCountDict.keySet());
            for (final String devid : keyList) {
                int connectCount = connectCountDict.get(devid);
                connectCount++;
                if (connectCount >= _connect_timeout_second) {//超时
                    // The entry is removed before the offline update, so updateState sees count 0
                    // and clears the entry instead of reconnecting.
                    connectCountDict.remove(devid);
                    // updateState runs on its own thread and waits for m_Lock until this tick has
                    // finished.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            updateState(LuDeviceState_offline, devid);
                        }
                    }).start();
                    continue;
                } else {
                    int state = stateForDevID(devid);
                    if (!LuDataCenter.isLiteosDevice(devid) &&
                            state == LuDeviceState_wait_param) {
                        // wait_param ticks counted here go 0 to 7, so the eighth tick in that
                        // state forces offline. The connect counter is still present then, so
                        // updateState asks for a reconnect if fewer than 40 ticks have passed.
                        int waitCount = waitParamCountDict.get(devid);
                        if (waitCount > 6) {
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    updateState(LuDeviceState_offline, devid);
                                }
                            }).start();
                        } else waitParamCountDict.put(devid, waitCount + 1);
                    }
                }
                connectCountDict.put(devid, connectCount);
            }
            // The timer stops once no device is connecting, and the next connecting state starts
            // it again.
            if (connectCountDict.size() == 0){
                stopTimer();
            }
        }
    }
}
