/*
 * Tracks which dates of the bound camera channel have recordings, and asks the device SDK for
 * them. A month search sends a request whose answer comes back as a broadcast, handled by the
 * inner receiver. A day search passes a callback instead. Both set waitRecord, reset the tick
 * counter and start a one-second main-looper timer that ends a wait with a timeout. Results go
 * into validDateDictM (per month) and videoInfoDictM (per day) under m_Lock, and the listener is
 * told through didLoadRecordInfoForMonth or didLoadRecordInfoForDay. setBindInfo or
 * setMultiBindInfo must run before any search, since searches read bindInfo.
 */
package com.jalvidor.mykj.DataCenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;

import com.echosoft.gcd10000.core.DevRetCallback;
import com.echosoft.gcd10000.core.entity.RecordListVO;
import com.echosoft.gcd10000.core.global.DevicesManage;
import com.jalvidor.mykj.Tools.DateUtil;
import com.jalvidor.mykj.Tools.LuLog;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class LuPlaybackCenter {
    /**
     * Which kind of reply a search is waiting for; none means no search is pending, and the timer
     * then stops itself on its next tick.
     */
    public enum WaitRecordState {
        hivideo_WaitRecord_month,
        hivideo_WaitRecord_day,
        hivideo_WaitRecord_none,
    }

    private class TimerRunnable implements Runnable {
        @Override
        public void run()
        {
            timerAction();

            // timerAction may call stopTimer, which sets the handler to null, so this check is
            // what ends the repeating chain.
            if (mTimerHandler != null) {
                mTimerHandler.postDelayed(this, 1000);
            }
        }
    }

    private static final String TAG = "LuPlaybackCenter";

    /**
     * Tick limit for a search: with one tick per second, a wait times out on the 16th tick, or on
     * the 3rd if the camera reports offline.
     */
    static final int _max_record_search_second = 15;

    /**
     * Only the month-record action is registered for this receiver, so every broadcast it gets
     * goes to handleMonthRecord.
     */
    class LuGlobalIntentReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("com.echosoft.gcd10000.RET_GET_RECORDINFO_BY_MONTH".equals(action)) {
                handleMonthRecord(intent);
            }
        }
    }

    public interface LuPlaybackCenterInterface
    {
        void didLoadRecordInfoForMonth(String monthDate);
        void didLoadRecordInfoForDay(String dayDate);

    }

    /**
     * Guards the search fields and the result maps shared by the SDK day callback, the broadcast
     * handler and the timer.
     */
    private Object m_Lock = new Object();

    Context m_context = null;

    public LuDisplayBindingInfo bindInfo;
    public long curDateBaseTimeInterval;
    public String curDateStr;
    String curDatetimeStr;

    /**
     * Recordings per day, keyed by yyyy-MM-dd; a day is only added when at least one record starts
     * on it.
     */
    public Map<String, List<LuCloudTimeInfoModel>> videoInfoDictM = new HashMap<>();

    /**
     * Raw queryResult text from an ok month reply, keyed by yyyy-MM.
     */
    public Map<String, String> validDateDictM = new HashMap<>(); //查询月的时候的记录

    /**
     * Months (yyyy-MM) whose month query came back ok; read by hasLoadDataForMonth.
     */
    List<String> loadedDateArrM = new ArrayList<>();
    WaitRecordState waitRecord;
    public int searchYear;
    public int searchMonth;
    public int searchDay;
    /**
     * Timer ticks since the current search started; each search resets it to 0.
     */
    int searchRecordTimeCount;
    /**
     * Channel shown in each page slot; in single view it holds one slot set to 0.
     */
    public int[] multiChannel;
    public List<Integer> multiChannelList = new ArrayList<>();
    public List<LuDisplayBindingInfo> multiBindList = new ArrayList<>();

    LuPlaybackCenterInterface mInterface;

    private LuGlobalIntentReceiver mGlobalReceiver = null;
    private Handler mTimerHandler = null;
    private TimerRunnable mRunnable = null;

    /**
     * Registers the month-result receiver at once, so removeReceivers must be called when the
     * owner is done with this object.
     */
    public LuPlaybackCenter(Context context) {
        m_context = context;

        mGlobalReceiver = new LuGlobalIntentReceiver();

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.echosoft.gcd10000.RET_GET_RECORDINFO_BY_MONTH");

        if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O){
            m_context.registerReceiver(mGlobalReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        }else{
            m_context.registerReceiver(mGlobalReceiver, intentFilter);
        }
    }

    /** Called by the owning screen at destroy, so the receiver does not outlive it. */
    public void removeReceivers() {
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered; the catch makes repeated calls harmless.
        try {
            m_context.unregisterReceiver(mGlobalReceiver);
        } catch (Exception e) {
        }
    }

    public void setInterface(LuPlaybackCenterInterface inter) {
        mInterface = inter;
    }

    public void searchRecordInfoCurMonth() {
        // Only the year and month of today's date drive the month request; the day part is still
        // parsed into searchDay.
        String curMonthStr = DateUtil.parseDateToStr(new Date(System.currentTimeMillis()), "yyyy-MM-dd");
        searchRecordInfoForMonth(curMonthStr);
    }

    public void searchRecordInfoToday() {
        String curMonthStr = DateUtil.parseDateToStr(new Date(System.currentTimeMillis()), "yyyy-MM-dd");
        searchRecordInfoForDay(curMonthStr);
    }

    /**
     * Dates must be yyyy-MM-dd: fixed substrings read the year at 0-4, the month at 5-7 and the
     * day at 8-10. For example, month text "04" parses to 4 and is sent to the SDK as "4", without
     * padding.
     */
    public void searchRecordInfoForMonth(String date) {
        LuLog.d(TAG, "searchRecordInfoForMonth " + date);
        // The state is set before the request, so a reply that arrives quickly is not dropped by
        // handleMonthRecord's state check.
        waitRecord = WaitRecordState.hivideo_WaitRecord_month;

        searchYear =  Integer.parseInt(date.substring(0,4));
        searchMonth =  Integer.parseInt(date.substring(5,7));
        searchDay =  Integer.parseInt(date.substring(8,10));

        searchRecordTimeCount = 0;
        startTimer();

        DevicesManage.getInstance().getRecordinfoByMonth(bindInfo.camModel.devId, bindInfo.channel, bindInfo.camModel.channelNum,
                "all", ""+searchYear, ""+searchMonth);
    }

    public void searchRecordInfoForDay(String strDate) {
        LuLog.d(TAG, "searchRecordInfoForDay " + strDate);
        // A new date resets curDateStr and curDateBaseTimeInterval to that day's 00:00:00; the
        // same date keeps any time set by setCurDatetimeStr.
        if (!strDate.equals(curDateStr)) {
            setCurDateStr(strDate);
        }
        waitRecord = WaitRecordState.hivideo_WaitRecord_day;

        searchRecordTimeCount = 0;
        startTimer();

        searchYear =  Integer.parseInt(strDate.substring(0,4));
        searchMonth =  Integer.parseInt(strDate.substring(5,7));
        searchDay =  Integer.parseInt(strDate.substring(8,10));
        // The device id at request time is kept, so a reply that arrives after the binding
        // switched devices is dropped.
        final String tmpDevid = bindInfo.camModel.devId;
        DevicesManage.getInstance().getRecordInfoByDay(tmpDevid, bindInfo.channel, bindInfo.camModel.channelNum,"all", ""+searchYear,""+searchMonth, ""+searchDay, new DevRetCallback.GetRecordInfoByDayListener() {
            @Override
            public void onSuccess(List<RecordListVO> datas) {
                synchronized (m_Lock)
                {
                    // Drops the reply if the search timed out or another search has replaced it,
                    // including a day search for a different date.
                    if (waitRecord != WaitRecordState.hivideo_WaitRecord_day
                            || !strDate.equals(String.format(Locale.ENGLISH, "%04d-%02d-%02d", searchYear, searchMonth, searchDay))) {
                        return;
                    }

                    if (!tmpDevid.equals(bindInfo.camModel.devId)) {
                        return;
                    }

                    List<LuCloudTimeInfoModel> timearr = new ArrayList<>();

                    // Only records whose startTimeStr falls on the searched date are kept; its
                    // first eight characters are rebuilt as year-month-day for the comparison.
                    for (RecordListVO info : datas) {
                        LuCloudTimeInfoModel model = new LuCloudTimeInfoModel();
                        model.init(info);
                        String tstr = String.format(Locale.ENGLISH,"%s-%s-%s", model.startTimeStr.substring(0,4),
                                model.startTimeStr.substring(4,6), model.startTimeStr.substring(6,8));
                        if (tstr.equals(strDate)) {
                            timearr.add(model);
                        }
                    }

                    // An empty result stores nothing, so hasLoadDataForDay keeps returning false
                    // for that date and it is searched again.
                    if (timearr.size() > 0) {
                        videoInfoDictM.put(strDate, timearr);
                    }

                    // The day path never calls stopTimer itself; setting none lets the next timer
                    // tick stop the timer.
                    waitRecord = WaitRecordState.hivideo_WaitRecord_none;

                }
                // The listener is told after the lock is released, and also when no records
                // matched the date.
                if (mInterface != null) {
                    mInterface.didLoadRecordInfoForDay(strDate);
                }
            }

            @Override
            public void onFail(String s) {
                LuLog.i(TAG, "load record info by day failed..."+s);
                waitRecord = WaitRecordState.hivideo_WaitRecord_none;
                if (mInterface != null) {
                    mInterface.didLoadRecordInfoForDay(strDate);
                }
            }
        });

    }

    /**
     * Accepts a month reply only while a month search is pending and only for the bound device;
     * replies for other devices are ignored.
     */
    private void handleMonthRecord(Intent intent) {
        String devid = intent.getStringExtra("DID");
        if (waitRecord != WaitRecordState.hivideo_WaitRecord_month || bindInfo == null || devid == null || !devid.equals(bindInfo.camModel.devId)) {
            return;
        }

        // The date is built from the search fields set by searchRecordInfoForMonth and passed to
        // the listener after the lock is released.
        String date = String.format(Locale.ENGLISH, "%04d-%02d-%02d", searchYear, searchMonth, searchDay);

        synchronized (m_Lock) {
            stopTimer();

            String result = intent.getStringExtra("result");
            // A reply that is not ok leaves the month unmarked, but the wait still ends and the
            // listener is still notified.
            if ("ok".equals(result)) {
                String monStr = String.format(Locale.ENGLISH, "%04d-%02d", searchYear, searchMonth);
                // The contains check keeps each month once, even when it is searched again.
                if (!loadedDateArrM.contains(monStr)) {
                    loadedDateArrM.add(monStr);
                }

                String queryResult = intent.getStringExtra("queryResult");
                validDateDictM.put(monStr, queryResult);


            }

            waitRecord = WaitRecordState.hivideo_WaitRecord_none;
        }

        if (mInterface != null)
        {
            mInterface.didLoadRecordInfoForMonth(date);
        }

    }


    /**
     * Only the first seven characters (yyyy-MM) are compared, so any day of a loaded month returns
     * true.
     */
    public boolean hasLoadDataForMonth(String date) {
        String strDate = date.substring(0, 7);
        return loadedDateArrM.contains(strDate);
    }

    /**
     * Today's date is never reported as loaded, so callers fetch today's records again each time.
     */
    public boolean hasLoadDataForDay(String date) {
        String today = DateUtil.parseDateToStr(new Date(System.currentTimeMillis()), "yyyy-MM-dd");
        if (today.equals(date))
        {
            return false;
        }
        return videoInfoDictM.containsKey(date);
    }

    /**
     * The base interval is in seconds, not milliseconds; with time 00:00:00 it marks the start of
     * the day.
     */
    public void setCurDateStr(String date, String time) {
        curDateStr = date;
        curDatetimeStr = date + " " + time;
        Date tdate = DateUtil.parseStrToDate(curDatetimeStr, "yyyy-MM-dd HH:mm:ss");
        curDateBaseTimeInterval = tdate.getTime()/1000;
    }


    public void setCurDateStr(String date) {
        setCurDateStr(date, "00:00:00");
    }

    /**
     * The date part first resets the base to 00:00:00, then curDatetimeStr is overwritten with the
     * full value, replacing the 00:00:00 form that setCurDateStr stored.
     */
    public void setCurDatetimeStr(String datetime) {
        String dateStr = datetime.substring(0,10);
        setCurDateStr(dateStr);
        curDatetimeStr = datetime;
    }


    public void setBindInfo(LuDisplayBindingInfo info) {
        // The same device and channel in single view keep their cached month and day data. Any
        // other binding clears it.
        if (bindInfo != null && multiBindList.size() <= 1 && bindInfo.camModel.devId.equals(info.camModel.devId))
        {
            if (bindInfo.channel == info.channel)
            {
                return;
            }
        }

        multiBindList.clear();
        multiChannelList.clear();
        multiChannel = new int[1];

        // bindInfo gets a new object built from the given model and channel, with playIndex 0,
        // rather than the caller's own object.
        LuDisplayBindingInfo newInfo = new LuDisplayBindingInfo(info.camModel, info.channel);
        newInfo.playIndex = 0;

        bindInfo = newInfo;

        multiChannel[0] = 0;
        multiBindList.add(newInfo);
        multiChannelList.add(0);

        // Cached data belongs to the previous binding, so it is dropped along with the list of
        // loaded months.
        validDateDictM.clear();
        videoInfoDictM.clear();
        loadedDateArrM.clear();
    }

    /**
     * Keeps at most four bindings, in list order, each with playIndex equal to its slot; the list
     * needs at least one entry, because the first becomes bindInfo.
     */
    public void setMultiBindInfo(List<LuDisplayBindingInfo> bArr) {
        multiBindList.clear();
        multiChannelList.clear();
        multiChannel = new int[Math.min(4, bArr.size())];

        for (int i = 0; i < 4 && i < bArr.size(); i++)
        {
            LuDisplayBindingInfo oneInfo = bArr.get(i);
            LuDisplayBindingInfo newInfo = new LuDisplayBindingInfo(oneInfo.camModel, oneInfo.channel);
            newInfo.playIndex = i;
            multiBindList.add(newInfo);
            multiChannel[i] = oneInfo.channel;
            multiChannelList.add(oneInfo.channel);
        }

        bindInfo = multiBindList.get(0);

        validDateDictM.clear();
        videoInfoDictM.clear();
        loadedDateArrM.clear();
    }


    /**
     * In multi view, a next page exists while the last slot's channel is below channelNum-1. For
     * example, with channelNum 8, slots 0-3 give true and slots 4-7 give false.
     */
    public boolean hasNextPage() {
        boolean has = false;
        if (multiBindList.size() > 1)
        {
            if (multiChannel[multiChannel.length-1] < bindInfo.camModel.channelNum-1)
            {
                has = true;
            }
        }
        return has;
    }

    /**
     * In multi view, a previous page exists while the first slot's channel is above 0.
     */
    public boolean hasPrevPage() {
        boolean has = false;
        if (multiBindList.size() > 1)
        {
            if (multiChannel[0] > 0)
            {
                has = true;
            }
        }
        return has;
    }

    /**
     * Builds a mask of channelNum characters with '1' at each index found in multiChannelList; for
     * example, channelNum 6 with channels 1 and 2 gives "011000".
     */
    public String multiRecordChannelStr() {
        String str = "";
        for (int i = 0; i < bindInfo.camModel.channelNum; i++)
        {
            if (multiChannelList.contains(i))
            {
                str += "1";
            }
            else
            {
                str += "0";
            }
        }

        return str;
    }

    /**
     * Posts only when no runnable is pending, so a search started during another wait keeps the
     * running timer and only resets its counter.
     */
    public void startTimer() {
        if (mTimerHandler == null) {
            mTimerHandler = new Handler(m_context.getMainLooper());
        }

        if (mRunnable == null) {
            mRunnable = new TimerRunnable();
            mTimerHandler.postDelayed(mRunnable, 1000);
        }
    }

    /**
     * Setting the handler to null makes a TimerRunnable that is running skip its repost.
     */
    public void stopTimer() {
        LuLog.d(TAG, "stopTimer...");
        if (mRunnable != null) {
            mTimerHandler.removeCallbacks(mRunnable);
            mRunnable = null;
            mTimerHandler = null;
        }
    }

    /**
     * Runs on the main looper once a second and stops the timer as soon as no search is pending.
     */
    public void timerAction() {
        LuLog.d(TAG, "timer action...");
        synchronized (m_Lock)
        {
            if (waitRecord == WaitRecordState.hivideo_WaitRecord_none) {
                stopTimer();
                return;
            }

            searchRecordTimeCount ++;

            // Offline cameras time out after 3 ticks instead of 16.
            if ((searchRecordTimeCount > 2 && bindInfo.camModel.isOffline()) || searchRecordTimeCount > _max_record_search_second)
            {
                LuLog.i(TAG, "搜索超时");
                stopTimer();

                // The state is saved before it is cleared, so the matching listener method is
                // called with the date built from the search fields.
                WaitRecordState state = waitRecord;
                waitRecord = WaitRecordState.hivideo_WaitRecord_none;

                //通知查询超时
                if (state == WaitRecordState.hivideo_WaitRecord_day)
                {
                    if (mInterface != null)
                    {
                        String date = String.format(Locale.ENGLISH, "%04d-%02d-%02d",searchYear, searchMonth, searchDay);

                        mInterface.didLoadRecordInfoForDay(date);
                    }
                }
                else if (state == WaitRecordState.hivideo_WaitRecord_month)
                {
                    if (mInterface != null)
                    {
                        String date = String.format(Locale.ENGLISH, "%04d-%02d-%02d", searchYear, searchMonth, searchDay);

                        mInterface.didLoadRecordInfoForMonth(date);
                    }
                }
            }
        }
    }
}
