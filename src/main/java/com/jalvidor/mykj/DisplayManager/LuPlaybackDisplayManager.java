/*
 * Lays out a fixed pool of LuDisplayView children for playback in a grid of 1, 4, 6, 8, 9 or 16
 * cells, and binds each cell to a recording source. initialize must run first, because it sizes
 * the pool from the largest layout and adds the children. After that, onLayout and changeLayout
 * place the cells by multiplying this view's size by the scale tables in LuDisplayManager.
 * bindingDevices assigns binding infos to slots by playIndex and fills displayBindingInfo, the
 * identify-to-view map that the status, bitmap, stop and clear calls use to find views. Taps on
 * children arrive through LuDisplayViewCallback and are forwarded to the LuDisplayManagerCallback
 * given to setInterface.
 */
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
import com.jalvidor.mykj.Tools.LuLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LuPlaybackDisplayManager extends ViewGroup implements LuDisplayView.LuDisplayViewCallback {
    private static final String TAG = "LuPlaybackDisplayManager";
    private Context m_context;
    private LuDisplayManager.LuDisplayManagerCallback mInterface = null;
    public LuDisplayView curDisplayView;
    public int layoutType;
    /**
     * Holds the layout in use before the latest change, starting at 1. updateDisplayViewsLayout
     * reads it before changeLayout overwrites it, and doubleTapOnDisplayView uses it as the grid
     * to return to from single view.
     */
    public int lastLayoutType = 1;
    private List<LuDisplayView> displayViewArr;
    int maxlayoutType;
    /**
     * Pool size. It is computed once from maxlayoutType, and smaller layouts only hide the surplus
     * views.
     */
    int maxDisplayNum;
    /**
     * Maps the identify string built from device id and channel to the view showing it. A later
     * slot with the same identify replaces the earlier one, and bindingDevices clears the map
     * before rebinding.
     */
    Map<String, LuDisplayView> displayBindingInfo = new HashMap<>();
    /**
     * Copy of the last list passed to bindingDevices, which bindingToNext consumes in order.
     */
    List<LuDisplayBindingInfo> bindingInfoArr = new ArrayList<>();

    /**
     * Every constructor only sets the background; the children are created later by initialize.
     */
    public LuPlaybackDisplayManager(Context context) {
        super(context);
        initLayout(context);
    }

    public LuPlaybackDisplayManager(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout(context);
    }

    public LuPlaybackDisplayManager(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayout(context);
    }

    public LuPlaybackDisplayManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initLayout(context);
    }

    public void setPlaybackStatus(final int playState)
    {
        // Only bound views receive the status, so unbound slots keep whatever they had.
        for (LuDisplayView item: this.displayViewArr) {
            if (item.bindingInfo == null) { continue; }
            item.setPlaybackStatus(playState);
        }
    }

    /**
     * Must be called once before any layout, binding or tap handling, because displayViewArr is
     * created here. An unknown maxlayoutType gives a pool of one view.
     */
    public void initialize(Context context, int defaultLayoutType, int maxlayoutType) {
        this.layoutType = defaultLayoutType;
        this.maxlayoutType = maxlayoutType;
        this.maxDisplayNum = this.displayNumForLayout(this.maxlayoutType);
        this.createDisplayViews();
    }

    public void setInterface(LuDisplayManager.LuDisplayManagerCallback inter) {
        this.mInterface = inter;
    }

    public boolean changeLayout(int layoutType) {
        // For the same layout nothing is laid out; lastLayoutType is synced and false tells the
        // caller nothing changed.
        if (this.layoutType == layoutType) {
            this.lastLayoutType = this.layoutType;
            return false;
        }
        this.layoutType = layoutType;
        int displayNum = this.displayNumForLayout(layoutType);
        // Runs while lastLayoutType still holds the old type, so updateDisplayViewsLayout can tell
        // a shrink from a grow.
        this.updateDisplayViewsLayout();
        //先显示全部view，然后再根据需要隐藏多余的view
        for (int i = 0; i < this.maxDisplayNum; ++i) {
            LuLog.e(TAG,".............will layout " + i);
            this.displayViewArr.get(i).setVisibility(View.VISIBLE);
        }
        // In single view only the selected view stays visible, or slot 0 when nothing is selected,
        // which matches the full-size cell it was given. Other types hide slots from displayNum
        // on; for example, layout 4 with a pool of 9 hides slots 4 to 8.
        if (layoutType == 1) {
            for (int i = 0; i < this.maxDisplayNum; ++i) {
                if (this.curDisplayView != null) {
                    this.displayViewArr.get(i).setVisibility(this.displayViewArr.get(i) == this.curDisplayView ? View.VISIBLE : View.INVISIBLE);
                } else {
                    this.displayViewArr.get(i).setVisibility(i == 0 ? View.VISIBLE : View.INVISIBLE);
                }
            }
        } else {
            for (int i = displayNum; i < this.maxDisplayNum; ++i) {
                this.displayViewArr.get(i).setVisibility(View.INVISIBLE);
            }
        }
        this.lastLayoutType = this.layoutType;
        LuLog.e(TAG,".............did layout, lastLayoutType = " + this.lastLayoutType);
        for (LuDisplayView displayView : this.displayViewArr) {
            LuLog.d(TAG, (displayView.bindingInfo == null ? "null" : displayView.bindingInfo.channelStr()) + " view visible " + displayView.getVisibility() + " left = " + displayView.getLeft() + " top = " + displayView.getTop() + " width = " + displayView.getWidth() + " height = " + displayView.getHeight());
        }
        return true;
    }

    public void setRecordState(boolean isRecording) {
        for (LuDisplayView item: this.displayViewArr) {
            item.setRecordState(isRecording);
        }
    }

    public boolean isPlayingForIdentify(String identify) {
        LuDisplayView displayView = this.displayBindingInfo.get(identify);
        if (displayView == null) { return false; }
        // Treats playState 2 as playing. An identify that is not bound counts as neither playing
        // nor stopped.
        return displayView.playState == 2;
    }

    public boolean isStopedForIdentify(String identify) {
        LuDisplayView displayView = this.displayBindingInfo.get(identify);
        if (displayView == null) { return false; }
        return displayView.playState == 0;
    }

    public Bitmap getBitmap(String identify) {
        LuDisplayView displayView = this.displayBindingInfo.get(identify);
        if (displayView == null) { return null; }
        return displayView.getBitmap();
    }

    /**
     * Writes each bound view's current frame to its binding's preview path, which bindingToNext
     * loads back with updatePreviewByPath. Views without a bitmap are skipped.
     */
    public void snapAllPreviwes() {
        int channel;
        for (LuDisplayView item: this.displayViewArr) {
            if (item.bindingInfo != null) {
                channel = item.bindingInfo.channel;
                Bitmap bitmap = item.getBitmap();
                if (bitmap != null) {
                    LuFileManager.saveBitmap(bitmap, item.bindingInfo.previewPath(), 60);
                }
            }
        }
    }

    private void initLayout(Context context) {
        this.m_context = context;
        this.setBackgroundColor(ContextCompat.getColor(this.m_context, R.color.liveview_display_manager_color));
    }

    private void createDisplayViews() {
        this.displayViewArr = new ArrayList<>(this.maxDisplayNum);
        int displayNum = this.displayNumForLayout(this.layoutType);

        for (int i = 0; i < this.maxDisplayNum; i++) {
            LuDisplayView displayView = new LuDisplayView(this.m_context, true);

            this.displayViewArr.add(displayView);
            this.addView(displayView);
            displayView.setExclusive(false);
            // Initial visibility follows the default layout; for example, default 4 in a pool of
            // 16 shows slots 0 to 3.
            displayView.setVisibility(i >= displayNum ? View.INVISIBLE : View.VISIBLE);
            displayView.setInterface(this);
        }
        if (this.curDisplayView != null) { this.curDisplayView.setSelected(true); }
    }

    /**
     * Walks the slots in order and binds each one, plays the bound slots, and resets the selection
     * to slot 0.
     */
    private void bindingToNext() {
        int displayNum = this.displayNumForLayout(this.layoutType);
        int bindIndex = 0;

        for (int i = 0; i < this.displayViewArr.size(); i++) {
            // bindIndex advances only when an info is bound, so infos must be sorted by ascending
            // playIndex. With playIndex 0 then 2, slot 0 gets the first, slot 1 stays empty, and
            // slot 2 gets the second. With 1 then 0, only the info for playIndex 1 is bound,
            // because 0 never matches a later slot.
            LuDisplayBindingInfo nextInfo = bindIndex < this.bindingInfoArr.size() ? this.bindingInfoArr.get(bindIndex) : null;
            // only bind when the next info belongs to this slot
            LuDisplayBindingInfo bindingInfo = (nextInfo == null || nextInfo.playIndex == i) ? nextInfo : null;

            this.displayViewArr.get(i).setBindingInfo(bindingInfo);
            if (bindingInfo != null) {
                this.displayViewArr.get(i).updatePreviewByPath(bindingInfo.previewPath());
                String identify = LuCameraModel.identifyForDevid(bindingInfo.camModel.devId, bindingInfo.channel);
                this.displayBindingInfo.put(identify, this.displayViewArr.get(i));
                bindIndex++;
            } else {
                // Empty slots are given connect state 4.
                this.displayViewArr.get(i).setConnectSate(4);
            }
        }
        // Selection resets to slot 0 whether or not it is bound.
        this.curDisplayView = this.displayViewArr.get(0);
        for (int i = 0; i < this.displayViewArr.size(); i++) {
            if (this.displayViewArr.get(i).bindingInfo != null) {
                this.displayViewArr.get(i).resumeVideo();
                this.displayViewArr.get(i).playVideo();
                this.displayViewArr.get(i).setPlaybackStatus(0);
                this.displayViewArr.get(i).setSelected(false);
            }
        }
    }

    public void bindingDevices(List<LuDisplayBindingInfo> bindingInfos) {
        int displayNum = this.displayNumForLayout(this.layoutType);
        for (int i = 0; i < this.maxDisplayNum; i++) {
            LuDisplayView displayView = this.displayViewArr.get(i);

            // A view keeps its current binding when the new list contains it (compared by equals).
            // In single view any slot may keep it; otherwise only slots below displayNum may. The
            // rest are cleared, and then bindingToNext sets every slot again.
            if (displayNum == 1 && bindingInfos.contains(displayView.bindingInfo)) {
                continue;
            }
            if (i < displayNum && bindingInfos.contains(displayView.bindingInfo)) {
                continue;
            }
            displayView.setBindingInfo(null);
        }
        // The map is rebuilt only from the slots that bindingToNext binds.
        this.displayBindingInfo.clear();

        this.bindingInfoArr.clear();
        this.bindingInfoArr.addAll(bindingInfos);
        this.bindingToNext();

        // Every view ends up unselected; the caller learns the focus only through
        // focusOnDisplayView.
        for (int i = 0; i < this.displayViewArr.size(); i++) {
            this.displayViewArr.get(i).setSelected(false);
        }
        if (this.mInterface != null) {
            this.mInterface.focusOnDisplayView(this.curDisplayView);
        }
    }

    public void stopVideo() {
        // Only views in displayBindingInfo, which are the ones bound by the last bindingDevices
        // call, are stopped.
        for (LuDisplayView displayView: this.displayBindingInfo.values()) {
            displayView.stopVideo();
        }
    }

    public void clearVideo() {
        for (LuDisplayView displayView: this.displayBindingInfo.values()) {
            displayView.clearVideo();
        }
    }

    /**
     * Playback mode ignores this callback, as it does the other empty overrides below.
     */
    @Override
    public void addChannelForDisplayView(LuDisplayView displayView, int channel) {

    }

    private void updateCurrentSelection(LuDisplayView displayView) {
        // Needs curDisplayView to be non-null, which bindingDevices ensures. The old view is
        // deselected here, but the new one is not marked as selected.
        this.curDisplayView.setSelected(false);
        this.curDisplayView = displayView;
        if (this.mInterface != null) {
            this.mInterface.focusOnDisplayView(this.curDisplayView);
        }
    }

    @Override
    public void updatePlaybackTimestamp(long timestamp) {

    }

    @Override
    public void willShowNextDisplayGroup(boolean showLastGroup) {

    }

    @Override
    public void doubleTapOnDisplayView(LuDisplayView displayView) {
        // When both the current and the previous layout are single view, there is no grid to
        // toggle back to.
        if (this.layoutType == 1 && lastLayoutType == 1) { return; }
        if (this.mInterface != null && !this.mInterface.enableSelectDisplayView(displayView)) { return; }
        this.updateCurrentSelection(displayView);
        if (this.mInterface != null) { this.mInterface.singleTapOnDisplayView(displayView); }
        int currentLayoutType = this.layoutType;
        // From grid 9 the target is 1; from 1 with lastLayoutType 9 the target is 9. The manager
        // only reports the target, and the change itself comes through changeLayout.
        int targetLayoutType = currentLayoutType == 1 ? this.lastLayoutType : 1;
        if (this.mInterface != null) { this.mInterface.willChange2LayoutType(targetLayoutType); }
        // Runs after the callback, so if the callback calls changeLayout (which ends by setting
        // lastLayoutType to the new type), this assignment still leaves the pre-toggle type
        // stored.
        this.lastLayoutType = currentLayoutType;
        LuLog.d(TAG, "----------222---------lastLayoutType = " + lastLayoutType);
    }

    @Override
    public void digitZoomValueChanged(float newValue) {
    }

    @Override
    public void singleTapOnDisplayView(LuDisplayView displayView) {
        // Taps on unbound slots are ignored entirely.
        if (displayView.bindingInfo == null) { return; }
        if ((this.mInterface == null) || this.mInterface.enableSelectDisplayView(displayView)) {
            this.updateCurrentSelection(displayView);
        }
        // The tap is forwarded even when the selection was refused.
        if (this.mInterface != null) { this.mInterface.singleTapOnDisplayView(displayView); }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // onLayout can run before initialize, when there are no views yet.
        if (this.displayViewArr != null && this.displayViewArr.size() > 0) {
            this.updateDisplayViewsLayout();
        }
    }

    private void updateDisplayViewsLayout() {
        int layoutIndex = this.indexForLayout(this.layoutType);
        float totalWidth = (float)this.getWidth();
        float totalHeight = (float)this.getHeight();

        int displayNum = this.displayNumForLayout(this.layoutType);
        if (displayNum == 1) {
            for (int i = 0; i < this.maxDisplayNum; i++) {
                if (this.curDisplayView != null && this.displayViewArr.get(i) == this.curDisplayView || this.curDisplayView == null && i == 0) {
                    // The selected view, or slot 0 when nothing is selected, fills the whole area.
                    this.displayViewArr.get(i).layout(0, 0, (int)totalWidth, (int)totalHeight);
                } else {
                    // Every other view gets a reversed rectangle from the far corner to the
                    // origin, so it covers no positive area.
                    this.displayViewArr.get(i).layout((int)totalWidth, (int)totalHeight, 0, 0);
                }
            }
        } else if (this.lastLayoutType > this.layoutType) {
            //先布局后面隐藏的view，再更新显示的view的位置
            for (int i = displayNum; i < this.maxDisplayNum; i++) {
                LuDisplayView displayView = this.displayViewArr.get(i);
                float left = totalWidth * LuDisplayManager.leftScaleArr[layoutIndex][i];
                float top = totalHeight * LuDisplayManager.topScaleArr[layoutIndex][i];
                float right = totalWidth * LuDisplayManager.rightScaleArr[layoutIndex][i];
                float bottom = totalHeight * LuDisplayManager.bottomScaleArr[layoutIndex][i];
                // The minus 1 leaves a one-pixel seam; for example, at width 1000 and scale 0.5
                // the left cell ends at 499 and the next one starts at 500.
                displayView.layout((int) (left), (int) (top), (int) (right) - 1, (int) (bottom) - 1);
            }
            // When shrinking, for example from 9 to 4, slots 4 to 8 are moved to their layout-4
            // positions before slots 0 to 3 are placed.
            for (int i = 0; i < displayNum; i++) {
                LuDisplayView displayView = this.displayViewArr.get(i);
                float left = totalWidth * LuDisplayManager.leftScaleArr[layoutIndex][i];
                float top = totalHeight * LuDisplayManager.topScaleArr[layoutIndex][i];
                float right = totalWidth * LuDisplayManager.rightScaleArr[layoutIndex][i];
                float bottom = totalHeight * LuDisplayManager.bottomScaleArr[layoutIndex][i];
                displayView.layout((int) (left), (int) (top), (int) (right) - 1, (int) (bottom) - 1);
            }
        } else {
            //按顺序更新全部view的位置
            for (int i = 0; i < this.maxDisplayNum; i++) {
                LuDisplayView displayView = this.displayViewArr.get(i);
                float left = totalWidth * LuDisplayManager.leftScaleArr[layoutIndex][i];
                float top = totalHeight * LuDisplayManager.topScaleArr[layoutIndex][i];
                float right = totalWidth * LuDisplayManager.rightScaleArr[layoutIndex][i];
                float bottom = totalHeight * LuDisplayManager.bottomScaleArr[layoutIndex][i];
                displayView.layout((int) (left), (int) (top), (int) (right) - 1, (int) (bottom) - 1);
            }
        }
    }

    private int displayNumForLayout(int layout) {
        // Any layout other than 4, 6, 8, 9 or 16 counts as one cell.
        return layout == 4 ? 4 : (layout == 16 ? 16 : (layout == 6 ? 6 : (layout == 9 ? 9 : (layout == 8 ? 8 : 1))));
    }

    private int indexForLayout(int layout) {
        // Row index into the LuDisplayManager scale tables; any layout not listed uses row 0, the
        // same row as single view.
        return layout == 4 ? 1 : (layout == 16 ? 5 : (layout == 6 ? 2 : (layout == 9 ? 4 : (layout == 8 ? 3 : 0))));
    }
}
