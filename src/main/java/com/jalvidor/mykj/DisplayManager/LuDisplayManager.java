package com.jalvidor.mykj.DisplayManager;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import com.jalvidor.mykj.DataCenter.LuCameraModel;
import com.jalvidor.mykj.DataCenter.LuDisplayBindingInfo;
import com.jalvidor.mykj.R;
import com.jalvidor.mykj.Tools.LuFileManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The live-view grid: a fixed set of LuDisplayView tiles laid out for 1, 4, 6, 8, 9, 10 or 16
 * windows, each bound to one camera channel; identifies a tile by "devid_channel".
 */
public class LuDisplayManager extends ViewGroup implements LuDisplayView.LuDisplayViewCallback {

    public interface LuDisplayManagerCallback {
        boolean enableSelectDisplayView(LuDisplayView displayView);
        void focusOnDisplayView(LuDisplayView curDisplayView);
        void singleTapOnDisplayView(LuDisplayView displayView);
        void willChange2LayoutType(int targetLayoutType);
        void addChannelForDisplayView(LuDisplayView view, int type);
        void willShowNextDisplayGroup(boolean isNext);
        void didEnterExlusive(boolean enter, LuDisplayView view);
        void digitZoomValueChanged(float ratio);
    }

    /**
     * Cell edges as fractions of the area, one row per layout (1, 4, 6, 8, 9, 16, 10) and one
     * column per window (16). Windows a layout does not use get an empty cell.
     */
    public static float[][] leftScaleArr = new float[7][16];
    public static float[][] topScaleArr = new float[7][16];
    public static float[][] rightScaleArr = new float[7][16];
    public static float[][] bottomScaleArr = new float[7][16];

    static {
        // {column, row, span} in a grid of the given size
        fillLayout(0, 1, new int[][]{{0, 0, 1}});
        fillLayout(1, 2, new int[][]{{0, 0, 1}, {1, 0, 1}, {0, 1, 1}, {1, 1, 1}});
        fillLayout(2, 3, new int[][]{{0, 0, 2}, {2, 0, 1}, {2, 1, 1}, {0, 2, 1}, {1, 2, 1}, {2, 2, 1}});
        fillLayout(3, 4, new int[][]{{0, 0, 3}, {3, 0, 1}, {3, 1, 1}, {3, 2, 1}, {0, 3, 1}, {1, 3, 1}, {2, 3, 1}, {3, 3, 1}});
        int[][] nine = new int[9][];
        for (int i = 0; i < 9; i++) nine[i] = new int[]{i % 3, i / 3, 1};
        fillLayout(4, 3, nine);
        int[][] sixteen = new int[16][];
        for (int i = 0; i < 16; i++) sixteen[i] = new int[]{i % 4, i / 4, 1};
        fillLayout(5, 4, sixteen);
        int[][] ten = new int[10][];
        ten[0] = new int[]{0, 0, 2};
        ten[1] = new int[]{2, 0, 2};
        for (int i = 0; i < 8; i++) ten[i + 2] = new int[]{i % 4, 2 + i / 4, 1};
        fillLayout(6, 4, ten);
    }

    private static void fillLayout(int row, int grid, int[][] cells) {
        for (int i = 0; i < cells.length; i++) {
            leftScaleArr[row][i] = cells[i][0] / (float) grid;
            topScaleArr[row][i] = cells[i][1] / (float) grid;
            rightScaleArr[row][i] = (cells[i][0] + cells[i][2]) / (float) grid;
            bottomScaleArr[row][i] = (cells[i][1] + cells[i][2]) / (float) grid;
        }
    }

    private Context m_context;
    private LuDisplayManagerCallback mInterface = null;
    public LuDisplayView curDisplayView;
    public int layoutType = 1;
    public int lastLayoutType = 1;
    private List<LuDisplayView> displayViewArr = new ArrayList<>();
    private int maxDisplayNum = 1;
    private final Map<String, LuDisplayView> displayBindingInfo = new HashMap<>();

    public LuDisplayManager(Context context) {
        super(context);
        initLayout(context);
    }

    public LuDisplayManager(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout(context);
    }

    public LuDisplayManager(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayout(context);
    }

    private void initLayout(Context context) {
        m_context = context;
        setBackgroundColor(ContextCompat.getColor(context, R.color.liveview_display_manager_color));
    }

    /** Must run before the other methods: creates maxLayoutType's number of tiles once. */
    public void initialize(Context context, int defaultLayoutType, int maxLayoutType) {
        m_context = context;
        for (LuDisplayView v : displayViewArr) removeView(v);
        displayViewArr = new ArrayList<>();
        displayBindingInfo.clear();
        layoutType = defaultLayoutType;
        lastLayoutType = defaultLayoutType == 1 ? 1 : defaultLayoutType;
        maxDisplayNum = Math.max(displayNumForLayout(maxLayoutType), displayNumForLayout(defaultLayoutType));
        int displayNum = displayNumForLayout(layoutType);
        for (int i = 0; i < maxDisplayNum; i++) {
            LuDisplayView displayView = new LuDisplayView(m_context);
            displayViewArr.add(displayView);
            addView(displayView);
            displayView.setExclusive(false);
            displayView.setVisibility(i >= displayNum ? View.INVISIBLE : View.VISIBLE);
            displayView.setInterface(this);
        }
        curDisplayView = displayViewArr.get(0);
        if (displayNum > 1) curDisplayView.setSelected(true);
    }

    public void setInterface(LuDisplayManagerCallback inf) {
        mInterface = inf;
    }

    public boolean changeLayout(int layoutType) {
        if (this.layoutType == layoutType) {
            lastLayoutType = layoutType;
            return false;
        }
        this.layoutType = layoutType;
        int displayNum = displayNumForLayout(layoutType);
        updateDisplayViewsLayout();
        for (int i = 0; i < maxDisplayNum; i++) {
            LuDisplayView v = displayViewArr.get(i);
            if (displayNum == 1) {
                v.setVisibility(v == curDisplayView ? View.VISIBLE : View.INVISIBLE);
            } else {
                v.setVisibility(i < displayNum ? View.VISIBLE : View.INVISIBLE);
            }
            v.setSelected(displayNum > 1 && v == curDisplayView);
        }
        lastLayoutType = layoutType;
        requestLayout();
        return true;
    }

    public LuDisplayView displayViewAtIndex(int widgetIdx) {
        if (widgetIdx < 0 || widgetIdx >= displayViewArr.size()) return null;
        return displayViewArr.get(widgetIdx);
    }

    public void selectDisplayViewAtIndex(int index) {
        LuDisplayView v = displayViewAtIndex(index);
        if (v == null) return;
        updateCurrentSelection(v);
        if (displayNumForLayout(layoutType) == 1) {
            for (LuDisplayView d : displayViewArr) d.setVisibility(d == curDisplayView ? View.VISIBLE : View.INVISIBLE);
            updateDisplayViewsLayout();
        }
    }

    /** Binds info to displayView (one tile per info). */
    public void bindDevice(LuDisplayBindingInfo bindInfo, LuDisplayView displayView) {
        if (displayView == null || bindInfo == null) return;
        LuDisplayView old = displayBindingInfo.get(identifyFor(bindInfo));
        if (old != null && old != displayView) old.setBindingInfo(null);
        if (displayView.bindingInfo != null && displayView.bindingInfo != bindInfo) {
            displayBindingInfo.remove(identifyFor(displayView.bindingInfo));
        }
        displayView.setBindingInfo(bindInfo);
        displayBindingInfo.put(identifyFor(bindInfo), displayView);
    }

    public void bindingDevices(List<LuDisplayBindingInfo> curDevices) {
        bindingDevices(curDevices, null);
    }

    /**
     * Shows curDevices in the tiles: a tile keeps an info that is still listed (a tile outside the
     * layout first trades places with a free one within it), each other info goes to the tile of
     * its play position within the page. willMaintainBindInfo, when shown, becomes the current tile.
     */
    public void bindingDevices(List<LuDisplayBindingInfo> curDevices, LuDisplayBindingInfo willMaintainBindInfo) {
        List<LuDisplayBindingInfo> infos = curDevices == null ? new ArrayList<LuDisplayBindingInfo>() : new ArrayList<>(curDevices);
        int displayNum = Math.min(displayNumForLayout(layoutType), maxDisplayNum);
        for (LuDisplayView v : displayViewArr) {
            if (v.bindingInfo != null && !infos.contains(v.bindingInfo)) {
                if (v.playState != LuDisplayView.LuVideoPlayState_failed) v.stopVideo();
                v.setBindingInfo(null);
            }
        }
        displayBindingInfo.clear();
        List<LuDisplayBindingInfo> pending = new ArrayList<>();
        for (LuDisplayBindingInfo info : infos) {
            LuDisplayView kept = null;
            for (LuDisplayView v : displayViewArr) if (v.bindingInfo == info) kept = v;
            for (int i = 0; kept != null && displayViewArr.indexOf(kept) >= displayNum && i < displayNum; i++)
                if (displayViewArr.get(i).bindingInfo == null) Collections.swap(displayViewArr, i, displayViewArr.indexOf(kept));
            if (kept != null) displayBindingInfo.put(identifyFor(info), kept);
            else pending.add(info);
        }
        for (LuDisplayBindingInfo info : pending) {
            int slot = info.playIndex >= 0 ? info.playIndex % displayNum : -1;
            LuDisplayView target = slot >= 0 && displayViewArr.get(slot).bindingInfo == null ? displayViewArr.get(slot) : null;
            for (int i = 0; target == null && i < displayNum; i++) {
                if (displayViewArr.get(i).bindingInfo == null) target = displayViewArr.get(i);
            }
            if (target == null) continue;
            target.setBindingInfo(info);
            displayBindingInfo.put(identifyFor(info), target);
        }
        for (LuDisplayView v : displayViewArr) {
            if (v.bindingInfo == null) v.setConnectSate(4);
        }
        LuDisplayView cur = willMaintainBindInfo == null ? null : displayBindingInfo.get(identifyFor(willMaintainBindInfo));
        if (cur == null && curDisplayView != null && curDisplayView.bindingInfo != null
                && displayViewArr.indexOf(curDisplayView) < displayNum) cur = curDisplayView;
        if (cur == null) {
            for (int i = 0; cur == null && i < displayNum; i++) {
                if (displayViewArr.get(i).bindingInfo != null) cur = displayViewArr.get(i);
            }
        }
        if (cur == null) cur = displayViewArr.get(0);
        for (LuDisplayView v : displayViewArr) v.setSelected(false);
        curDisplayView = cur;
        if (displayNum > 1) curDisplayView.setSelected(true);
        if (displayNum == 1) {
            for (LuDisplayView v : displayViewArr) v.setVisibility(v == curDisplayView ? View.VISIBLE : View.INVISIBLE);
        } else {
            for (int i = 0; i < displayViewArr.size(); i++) displayViewArr.get(i).setVisibility(i < displayNum ? View.VISIBLE : View.INVISIBLE);
        }
        updateDisplayViewsLayout();
        if (mInterface != null) mInterface.focusOnDisplayView(curDisplayView);
    }

    /** Bound infos in tile order. */
    public List<LuDisplayBindingInfo> allBindingInfo() {
        List<LuDisplayBindingInfo> list = new ArrayList<>();
        for (LuDisplayView v : displayViewArr) if (v.bindingInfo != null) list.add(v.bindingInfo);
        return list;
    }

    /** Tile index → bound info. */
    public Map<Integer, LuDisplayBindingInfo> allBindingDict() {
        Map<Integer, LuDisplayBindingInfo> dict = new LinkedHashMap<>();
        for (int i = 0; i < displayViewArr.size(); i++) {
            if (displayViewArr.get(i).bindingInfo != null) dict.put(i, displayViewArr.get(i).bindingInfo);
        }
        return dict;
    }

    public LuDisplayBindingInfo bindInfoForIdentify(String identify) {
        LuDisplayView v = displayBindingInfo.get(identify);
        return v == null ? null : v.bindingInfo;
    }

    public void clearAllBindingInfo() {
        for (LuDisplayView v : displayViewArr) {
            if (v.bindingInfo != null && v.playState != LuDisplayView.LuVideoPlayState_failed) v.stopVideo();
            v.setBindingInfo(null);
        }
        displayBindingInfo.clear();
    }

    public void clearBindingInfo(List<LuDisplayBindingInfo> oldBinds) {
        for (LuDisplayBindingInfo info : oldBinds) {
            LuDisplayView v = displayBindingInfo.remove(identifyFor(info));
            if (v == null) continue;
            if (v.playState != LuDisplayView.LuVideoPlayState_failed) v.stopVideo();
            v.setBindingInfo(null);
        }
    }

    public void clearCurrentBindingInfo() {
        if (curDisplayView == null || curDisplayView.bindingInfo == null) return;
        displayBindingInfo.remove(identifyFor(curDisplayView.bindingInfo));
        if (curDisplayView.playState != LuDisplayView.LuVideoPlayState_failed) curDisplayView.stopVideo();
        curDisplayView.setBindingInfo(null);
    }

    /** Registers the tile for video; it shows "connecting" until the first frame. */
    public void playWithIdentify(String identify) {
        LuDisplayView v = displayBindingInfo.get(identify);
        if (v == null) return;
        v.resumeVideo();
        v.playVideo();
        v.setConnectSate(3);
    }

    public void stopWithIdentify(String identify, int state) {
        LuDisplayView v = displayBindingInfo.get(identify);
        if (v == null) return;
        if (v.playState != LuDisplayView.LuVideoPlayState_failed) v.stopVideo();
        v.setConnectSate(state);
    }

    public boolean isPlayingForIdentify(String identify) {
        LuDisplayView v = displayBindingInfo.get(identify);
        return v != null && v.playState == LuDisplayView.LuVideoPlayState_connected;
    }

    public boolean isStopedForIdentify(String identify) {
        LuDisplayView v = displayBindingInfo.get(identify);
        return v != null && v.playState == LuDisplayView.LuVideoPlayState_failed;
    }

    /** Refreshes the state shown by the stopped tiles of camModel (channel -1: every channel). */
    public void updatePlayStateForCamera(LuCameraModel camModel, int channel) {
        for (LuDisplayView v : displayViewArr) {
            if (v.bindingInfo == null || v.bindingInfo.camModel != camModel) continue;
            if (channel >= 0 && v.bindingInfo.channel != channel) continue;
            if (v.playState == LuDisplayView.LuVideoPlayState_failed) v.doUpdateBindingInfo();
        }
    }

    public void updateBatteryInfoForIdentify(String identify) {
        LuDisplayView v = displayBindingInfo.get(identify);
        if (v != null) v.updateBatteryInfo();
    }

    public Bitmap getBitmap(String identify) {
        LuDisplayView v = displayBindingInfo.get(identify);
        return v == null ? null : v.getBitmap();
    }

    public void snapAllPreviwes() {
        for (LuDisplayView v : displayViewArr) {
            if (v.bindingInfo == null) continue;
            Bitmap bitmap = v.getBitmap();
            if (bitmap != null) LuFileManager.saveBitmap(bitmap, v.bindingInfo.previewPath(), 60);
        }
    }

    public void setEnablePTZ(boolean enable) {
        for (LuDisplayView v : displayViewArr) v.setEnablePTZ(enable && v == curDisplayView);
    }

    public void setRecordState(boolean isRecording) {
        for (LuDisplayView v : displayViewArr) v.setRecordState(isRecording && v == curDisplayView);
    }

    public float zoomin() {
        return curDisplayView == null ? 0f : curDisplayView.zoomin();
    }

    public float zoomout() {
        return curDisplayView == null ? 0f : curDisplayView.zoomout();
    }

    public float zoomscale() {
        return curDisplayView == null ? 0f : curDisplayView.zoomscale();
    }

    private static String identifyFor(LuDisplayBindingInfo info) {
        return LuCameraModel.identifyForDevid(info.camModel.devId, info.channel);
    }

    private void updateCurrentSelection(LuDisplayView displayView) {
        if (curDisplayView != null) curDisplayView.setSelected(false);
        curDisplayView = displayView;
        if (displayNumForLayout(layoutType) > 1) curDisplayView.setSelected(true);
        if (mInterface != null) mInterface.focusOnDisplayView(curDisplayView);
    }

    // MARK: - LuDisplayViewCallback

    @Override
    public void singleTapOnDisplayView(LuDisplayView displayView) {
        if (displayView.bindingInfo != null && (mInterface == null || mInterface.enableSelectDisplayView(displayView))) {
            updateCurrentSelection(displayView);
        }
        if (mInterface != null) mInterface.singleTapOnDisplayView(displayView);
    }

    @Override
    public void doubleTapOnDisplayView(LuDisplayView displayView) {
        if (layoutType == 1 && lastLayoutType == 1) return;
        if (mInterface != null && !mInterface.enableSelectDisplayView(displayView)) return;
        updateCurrentSelection(displayView);
        int current = layoutType;
        int target = current == 1 ? lastLayoutType : 1;
        if (mInterface != null) {
            mInterface.didEnterExlusive(target == 1, displayView);
            mInterface.willChange2LayoutType(target);
        }
        lastLayoutType = current;
    }

    @Override
    public void addChannelForDisplayView(LuDisplayView displayView, int tag) {
        if (mInterface != null) mInterface.addChannelForDisplayView(displayView, displayViewArr.indexOf(displayView));
    }

    @Override
    public void willShowNextDisplayGroup(boolean next) {
        if (mInterface != null) mInterface.willShowNextDisplayGroup(next);
    }

    @Override
    public void digitZoomValueChanged(float zoomValue) {
        if (mInterface != null) mInterface.digitZoomValueChanged(zoomValue);
    }

    @Override
    public void updatePlaybackTimestamp(long timestamp) {
    }

    // MARK: - layout

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (!displayViewArr.isEmpty()) updateDisplayViewsLayout();
    }

    private void updateDisplayViewsLayout() {
        int row = indexForLayout(layoutType);
        float w = getWidth();
        float h = getHeight();
        int displayNum = displayNumForLayout(layoutType);
        for (int i = 0; i < displayViewArr.size(); i++) {
            LuDisplayView v = displayViewArr.get(i);
            if (displayNum == 1) {
                if (v == curDisplayView) v.layout(0, 0, (int) w, (int) h);
                else v.layout(0, 0, 0, 0);
            } else if (i < displayNum && i < 16) {
                v.layout((int) (w * leftScaleArr[row][i]), (int) (h * topScaleArr[row][i]),
                        (int) (w * rightScaleArr[row][i]) - 1, (int) (h * bottomScaleArr[row][i]) - 1);
            } else {
                v.layout(0, 0, 0, 0);
            }
        }
    }

    private static int displayNumForLayout(int layout) {
        return layout == 4 || layout == 6 || layout == 8 || layout == 9 || layout == 10 || layout == 16 ? layout : 1;
    }

    private static int indexForLayout(int layout) {
        switch (layout) {
            case 4: return 1;
            case 6: return 2;
            case 8: return 3;
            case 9: return 4;
            case 16: return 5;
            case 10: return 6;
            default: return 0;
        }
    }
}
