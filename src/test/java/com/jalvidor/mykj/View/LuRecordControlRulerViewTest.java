package com.jalvidor.mykj.View;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.ContextThemeWrapper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.jalvidor.mykj.DataCenter.LuCloudTimeInfoModel;
import com.jalvidor.mykj.R;
import com.jalvidor.mykj.View.RullerView.LuRecordControlRulerView;
import com.jalvidor.mykj.View.RullerView.RuleView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The playback ruler: second of the day to text and position, and the second a drag ends on. */
@RunWith(RobolectricTestRunner.class)
public class LuRecordControlRulerViewTest {
    private TextView timeText;
    private LuRecordControlRulerView ruler;
    private final List<Integer> ended = new ArrayList<>();
    private final List<Boolean> directions = new ArrayList<>();
    private int begins = 0;

    @Before
    public void setUp() {
        ContextThemeWrapper context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme_NoActionBar);
        timeText = new TextView(context);
        ruler = new LuRecordControlRulerView(context, timeText);
        ruler.setInterface(new LuRecordControlRulerView.LuRecordControlRulerViewCallback() {
            @Override
            public void beginScroll() {
                begins++;
            }

            @Override
            public void updateScrollDirection(boolean isForward) {
                directions.add(isForward);
            }

            @Override
            public void didEndScrollWithSecond(int second) {
                ended.add(second);
            }
        });
        ruler.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        ruler.layout(0, 0, 720, 200);
    }

    private static LuCloudTimeInfoModel segment(long start, long end) {
        LuCloudTimeInfoModel model = new LuCloudTimeInfoModel();
        model.startSecond = start;
        model.endSecond = end;
        return model;
    }

    private RuleView ruleView() {
        return (RuleView) ruler.findViewById(R.id.rulerview);
    }

    private void drag(RuleView view, float fromX, float toX) {
        long t = SystemClock.uptimeMillis();
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, toX, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, toX, y, 0));
    }

    @Test
    public void settingRecordsMovesToTheSecondAndReportsIt() {
        ruler.setRecordInfoArr(Arrays.asList(segment(3600, 7200), segment(36000, 36600)), 3725);
        assertEquals("01:02:05", timeText.getText().toString());
        assertEquals(Arrays.asList(3725), ended);
        assertEquals("01:02:05", ruler.mTimeTextView.getText().toString());
    }

    @Test
    public void minusOneStartsAtTheEarliestSegment() {
        ruler.setRecordInfoArr(Arrays.asList(segment(36000, 36600), segment(5400, 6000)), -1);
        assertEquals(Arrays.asList(5400), ended);
        assertEquals("01:30:00", timeText.getText().toString());

        ruler.setRecordInfoArr(null, -1);
        assertEquals(Integer.valueOf(0), ended.get(1));
        assertEquals("00:00:00", timeText.getText().toString());
    }

    @Test
    public void followingTheStreamDoesNotReport() {
        ruler.setRecordInfoArr(new ArrayList<LuCloudTimeInfoModel>(), 100);
        ruler.updateCurrentSecond(86399);
        assertEquals("23:59:59", timeText.getText().toString());
        assertEquals(1, ended.size());
    }

    @Test
    public void draggingRightByAQuarterGoesBackAQuarterOfTheScreen() {
        ruler.setRecordInfoArr(new ArrayList<LuCloudTimeInfoModel>(), 43200);
        ended.clear();
        RuleView view = ruleView();
        int width = view.getWidth();
        assertTrue(width > 0);
        // The view spans SECONDS_PER_SCREEN seconds, so a quarter of its width is a quarter of that.
        drag(view, width / 2f, width / 2f + width / 4f);

        int expected = 43200 - RuleView.SECONDS_PER_SCREEN / 4;
        assertEquals(1, begins);
        assertEquals(1, ended.size());
        assertEquals(expected, ended.get(0), 2);
        assertTrue(directions.size() > 0);
        assertTrue(directions.get(0));
    }

    @Test
    public void draggingLeftGoesForwardAndStopsAtTheEndOfTheDay() {
        ruler.setRecordInfoArr(new ArrayList<LuCloudTimeInfoModel>(), 86000);
        ended.clear();
        RuleView view = ruleView();
        drag(view, view.getWidth(), 0);

        assertEquals(Arrays.asList(86399), ended);
        assertEquals(Boolean.FALSE, directions.get(0));
        assertEquals("23:59:59", timeText.getText().toString());
    }
}
