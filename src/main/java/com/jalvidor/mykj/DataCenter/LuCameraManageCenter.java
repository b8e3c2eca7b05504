package com.jalvidor.mykj.DataCenter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The channels the live view shows, in play order, split into pages of pageSize windows. A
 * channel's playIndex is its window position counted over all pages, so page p shows the
 * channels with p * pageSize <= playIndex < (p + 1) * pageSize.
 */
public class LuCameraManageCenter {

    private static final LuCameraManageCenter g_center = new LuCameraManageCenter();

    public List<LuDisplayBindingInfo> deviceArr = new ArrayList<>();
    public List<LuDisplayBindingInfo> curDevices = new ArrayList<>();
    public int pageSize = 1;
    private int curPage = 0;

    public static LuCameraManageCenter getInstance() {
        return g_center;
    }

    public void resetChannel() {
        deviceArr.clear();
        curDevices.clear();
        curPage = 0;
    }

    /** Adds every channel of the camera after the channels already listed. */
    public void addCamera(LuCameraModel mCamModel) {
        int count = Math.max(1, mCamModel.channelNum);
        for (int ch = 0; ch < count; ch++) addChannel(new LuDisplayBindingInfo(mCamModel, ch));
    }

    /** An info without a play position gets the next free one. */
    public void addChannel(LuDisplayBindingInfo bindInfo) {
        if (deviceArr.contains(bindInfo)) return;
        if (bindInfo.playIndex < 0) bindInfo.playIndex = nextPlayIndex();
        deviceArr.add(bindInfo);
        sortChannels();
    }

    public void delChannel(LuDisplayBindingInfo bindInfo) {
        deviceArr.remove(bindInfo);
        curDevices.remove(bindInfo);
    }

    public void sortChannels() {
        Collections.sort(deviceArr);
        rebuildCurDevices();
    }

    public List<LuCameraModel> allCameras() {
        List<LuCameraModel> cams = new ArrayList<>();
        for (LuDisplayBindingInfo info : deviceArr) {
            if (!cams.contains(info.camModel)) cams.add(info.camModel);
        }
        return cams;
    }

    /** Window index on the current page → play position. */
    public int converWidgetIndex2PlayIndex(int widgetIdx) {
        return curPage * pageSize + widgetIdx;
    }

    /** Keeps the first channel shown before the change on screen. */
    public void updatePageSize(int pageSize) {
        LuDisplayBindingInfo first = curDevices.isEmpty() ? null : curDevices.get(0);
        this.pageSize = Math.max(1, pageSize);
        curPage = first == null ? 0 : Math.max(0, first.playIndex) / this.pageSize;
        rebuildCurDevices();
    }

    /** Single view: the page of this channel. */
    public void setCurDeviceForSplit1(LuDisplayBindingInfo bindInfo) {
        updatePageByChannel(bindInfo);
    }

    public void updatePageByChannel(LuDisplayBindingInfo curBinding) {
        if (curBinding == null) return;
        curPage = Math.max(0, curBinding.playIndex) / pageSize;
        rebuildCurDevices();
    }

    public boolean hasNextPage() {
        int end = (curPage + 1) * pageSize;
        for (LuDisplayBindingInfo info : deviceArr) if (info.playIndex >= end) return true;
        return false;
    }

    public boolean hasPrevPage() {
        return curPage > 0;
    }

    public List<LuDisplayBindingInfo> nextPageDevices() {
        if (hasNextPage()) {
            curPage++;
            rebuildCurDevices();
        }
        return curDevices;
    }

    public List<LuDisplayBindingInfo> prevPageDevices() {
        if (hasPrevPage()) {
            curPage--;
            rebuildCurDevices();
        }
        return curDevices;
    }

    private int nextPlayIndex() {
        int max = -1;
        for (LuDisplayBindingInfo info : deviceArr) max = Math.max(max, info.playIndex);
        return max + 1;
    }

    private void rebuildCurDevices() {
        List<LuDisplayBindingInfo> list = new ArrayList<>();
        int start = curPage * pageSize;
        for (LuDisplayBindingInfo info : deviceArr) {
            if (info.playIndex >= start && info.playIndex < start + pageSize) list.add(info);
        }
        curDevices = list;
    }
}
