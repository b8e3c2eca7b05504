package com.jalvidor.mykj.DataCenter.liteos;

import android.content.Context;
import android.util.Base64;

import com.jalvidor.mykj.DataCenter.LuCameraModel;
import com.jalvidor.mykj.DataCenter.hivideo_RemoteFileModel;
import com.jalvidor.mykj.Tools.LuLog;
import com.linkwil.easycamsdk.EasyCamApi;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * A battery camera's SD card through EasyCam: the days of a month that have recordings (768), the
 * recordings of one day (769, kept per "yyyy-MM-dd" in videoInfoDictM) and their preview pictures
 * (804, reported to previewInterface).
 */
public class LuLiteosPlaybackCenter {

    private static final String TAG = "LuLiteosPlaybackCenter";

    public interface LuLiteosPlaybackCenterInterface {
        void onResult(int iRet);
    }

    public interface LuLiteosPlaybackCenterPreviewInterface {
        void didLoadPreview(long recordID);
    }

    private final Context m_context;
    public int loginHandler = -1;
    public String devId = "";
    /** The day shown, "yyyy-MM-dd". */
    public String curDateStr;
    /** Days ("yyyy-MM-dd") of the last searched month that have recordings. */
    public List<String> recordDateArr = new ArrayList<>();
    public Map<Object, List<hivideo_RemoteFileModel>> videoInfoDictM = new HashMap<>();
    public LuLiteosPlaybackCenterPreviewInterface previewInterface = null;

    public LuLiteosPlaybackCenter(Context m_context) {
        this.m_context = m_context;
        curDateStr = new java.text.SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(new java.util.Date());
    }

    /** Sends one command and hands its reply (or null on error) to the listener, once. */
    private void sendCommand(final int cmdId, JSONObject json, final CommandReply reply) {
        if (loginHandler < 0) {
            reply.onReply(-1, null);
            return;
        }
        EasyCamApi.CommandResultCallback cb = new EasyCamApi.CommandResultCallback() {
            @Override
            public void onCommandResult(int handle, int errCode, String data, int seq) {
                if (handle != loginHandler) return;
                EasyCamApi.getInstance().removeCommandResultCallback(this);
                JSONObject obj = null;
                if (errCode >= 0 && data != null) {
                    try {
                        obj = new JSONObject(data);
                    } catch (JSONException ignored) {
                    }
                }
                reply.onReply(errCode, obj);
            }
        };
        EasyCamApi.getInstance().addCommandResultCallback(cb, cmdId);
        String str = json.toString();
        EasyCamApi.getInstance().sendCommand(loginHandler, str, str.length(), cmdId);
    }

    private interface CommandReply {
        void onReply(int errCode, JSONObject data);
    }

    /** dateStr "yyyy-MM-dd"; the listener gets 0 with recordDateArr filled, or a negative code. */
    public void searchRecordInfoForMonth(String dateStr, final LuLiteosPlaybackCenterInterface listener) {
        JSONObject json = new JSONObject();
        try {
            json.put("cmdId", LuCameraModel.LiteosSettingCmd_searchDatelist);
            json.put("year", Integer.parseInt(dateStr.substring(0, 4)));
            json.put("month", Integer.parseInt(dateStr.substring(5, 7)));
        } catch (JSONException | RuntimeException e) {
            listener.onResult(-1);
            return;
        }
        sendCommand(LuCameraModel.LiteosSettingCmd_searchDatelist, json, new CommandReply() {
            @Override
            public void onReply(int errCode, JSONObject data) {
                if (data == null || data.optInt("result", -1) < 0) {
                    listener.onResult(errCode < 0 ? errCode : -1);
                    return;
                }
                List<String> days = new ArrayList<>();
                JSONArray arr = data.optJSONArray("dateList");
                for (int i = 0; arr != null && i < arr.length(); i++) days.add(arr.optString(i));
                recordDateArr = days;
                listener.onResult(0);
            }
        });
    }

    /**
     * Loads the recordings of dateStr ("yyyy-MM-dd") from page pageNo on, stores them under
     * dateStr, asks for their previews and reports 0 (or a negative code).
     */
    public void searchRecordInfoForDay(final String dateStr, final int pageNo, final LuLiteosPlaybackCenterInterface listener) {
        curDateStr = dateStr;
        JSONObject json = new JSONObject();
        try {
            json.put("cmdId", LuCameraModel.LiteosSettingCmd_searchDayRecord);
            json.put("date", dateStr);
            json.put("pageNo", pageNo);
        } catch (JSONException e) {
            listener.onResult(-1);
            return;
        }
        sendCommand(LuCameraModel.LiteosSettingCmd_searchDayRecord, json, new CommandReply() {
            @Override
            public void onReply(int errCode, JSONObject data) {
                if (data == null || data.optInt("result", -1) < 0) {
                    listener.onResult(errCode < 0 ? errCode : (data == null ? -1 : data.optInt("result", -1)));
                    return;
                }
                List<hivideo_RemoteFileModel> list = pageNo <= 1 || !videoInfoDictM.containsKey(dateStr)
                        ? new ArrayList<hivideo_RemoteFileModel>() : videoInfoDictM.get(dateStr);
                JSONArray arr = data.optJSONArray("recordList");
                for (int i = 0; arr != null && i < arr.length(); i++) {
                    JSONObject info = arr.optJSONObject(i);
                    if (info == null) continue;
                    hivideo_RemoteFileModel model = new hivideo_RemoteFileModel(m_context);
                    model.initWithLiteosRecord(devId, info);
                    list.add(model);
                }
                videoInfoDictM.put(dateStr, list);
                if (pageNo < data.optInt("totalPage", 1)) {
                    searchRecordInfoForDay(dateStr, pageNo + 1, listener);
                    return;
                }
                listener.onResult(0);
                loadPreviews(new ArrayList<>(list));
            }
        });
    }

    /** Fetches missing previews one after another. */
    private void loadPreviews(final List<hivideo_RemoteFileModel> list) {
        while (!list.isEmpty() && new File(list.get(0).previewPath).exists()) list.remove(0);
        if (list.isEmpty()) return;
        final hivideo_RemoteFileModel model = list.remove(0);
        JSONObject json = new JSONObject();
        try {
            json.put("cmdId", LuCameraModel.LiteosSettingCmd_getSDFileThumb);
            json.put("recordId", model.liteosRecordID);
        } catch (JSONException e) {
            return;
        }
        sendCommand(LuCameraModel.LiteosSettingCmd_getSDFileThumb, json, new CommandReply() {
            @Override
            public void onReply(int errCode, JSONObject data) {
                if (data != null && data.optInt("result", -1) == 0 && data.has("thumb")) {
                    try {
                        byte[] jpeg = Base64.decode(data.getString("thumb"), Base64.DEFAULT);
                        File file = new File(model.previewPath);
                        if (file.getParentFile() != null) file.getParentFile().mkdirs();
                        FileOutputStream out = new FileOutputStream(file);
                        try {
                            out.write(jpeg);
                        } finally {
                            out.close();
                        }
                        if (previewInterface != null) previewInterface.didLoadPreview(model.liteosRecordID);
                    } catch (Exception e) {
                        LuLog.e(TAG, "preview not saved: " + e.getMessage());
                    }
                }
                if (errCode >= 0) loadPreviews(list);
            }
        });
    }
}
