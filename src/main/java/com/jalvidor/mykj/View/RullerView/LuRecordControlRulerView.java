package com.jalvidor.mykj.View.RullerView;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvidor.mykj.DataCenter.LuCloudTimeInfoModel;
import com.jalvidor.mykj.databinding.ViewLuRecordControlRulerBinding;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Playback ruler of one day. The time under the centre line is written as "HH:mm:ss" into
 * mTimeTextView. A drag reports beginScroll, then updateScrollDirection(true while moving back in
 * time) and, when the finger lifts, didEndScrollWithSecond with the second of the day reached.
 * setRecordInfoArr draws the recorded segments and moves to a second (or, with -1, to the start
 * of the earliest segment, 0 when there is none), then reports it through
 * didEndScrollWithSecond so the screen starts playback there. updateCurrentSecond follows the
 * playing stream and is ignored during a drag.
 */
public class LuRecordControlRulerView extends RelativeLayout implements RuleView.OnRuleScrollListener {

    public interface LuRecordControlRulerViewCallback {
        void beginScroll();

        void updateScrollDirection(boolean isForward);

        void didEndScrollWithSecond(int second);
    }

    public TextView mTimeTextView;
    private final ViewLuRecordControlRulerBinding binding;
    private LuRecordControlRulerViewCallback mInterface = null;

    public LuRecordControlRulerView(Context m_context, TextView timeTextView) {
        super(m_context);
        mTimeTextView = timeTextView;
        binding = ViewLuRecordControlRulerBinding.inflate(LayoutInflater.from(m_context), this, true);
        binding.rulerview.setOnRuleScrollListener(this);
        showSecond(0);
    }

    public void setInterface(LuRecordControlRulerViewCallback callback) {
        mInterface = callback;
    }

    public void setRecordInfoArr(List<LuCloudTimeInfoModel> videoInfoArr, int second) {
        List<int[]> spans = new ArrayList<>();
        int earliest = -1;
        if (videoInfoArr != null) {
            for (LuCloudTimeInfoModel model : videoInfoArr) {
                spans.add(new int[]{(int) model.startSecond, (int) model.endSecond});
                if (earliest < 0 || model.startSecond < earliest) {
                    earliest = (int) model.startSecond;
                }
            }
        }
        binding.rulerview.setSpans(spans);
        if (second < 0) {
            second = Math.max(earliest, 0);
        }
        binding.rulerview.setCursorSecond(second);
        int cursor = binding.rulerview.getCursorSecond();
        showSecond(cursor);
        if (mInterface != null) {
            mInterface.didEndScrollWithSecond(cursor);
        }
    }

    public void updateCurrentSecond(int second) {
        if (binding.rulerview.isDragging()) {
            return;
        }
        binding.rulerview.setCursorSecond(second);
        showSecond(binding.rulerview.getCursorSecond());
    }

    private void showSecond(int second) {
        if (mTimeTextView != null) {
            mTimeTextView.setText(String.format(Locale.ENGLISH, "%02d:%02d:%02d", second / 3600, second / 60 % 60, second % 60));
        }
    }

    @Override
    public void onScrollBegin() {
        if (mInterface != null) {
            mInterface.beginScroll();
        }
    }

    @Override
    public void onScrolling(int second, boolean toPast) {
        showSecond(second);
        if (mInterface != null) {
            mInterface.updateScrollDirection(toPast);
        }
    }

    @Override
    public void onScrollEnd(int second) {
        showSecond(second);
        if (mInterface != null) {
            mInterface.didEndScrollWithSecond(second);
        }
    }
}
