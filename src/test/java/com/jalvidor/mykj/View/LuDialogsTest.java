package com.jalvidor.mykj.View;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.ListView;

import com.jalvidor.mykj.R;
import com.jalvidor.mykj.View.DateTimeDialog.DateTimeVO;
import com.jalvidor.mykj.View.DateTimeDialog.LuDateTimeDialog;
import com.jalvidor.mykj.View.DateTimeDialog.NumericWheelAdapter;
import com.jalvidor.mykj.View.DateTimeDialog.WheelView;
import com.jalvidor.mykj.View.calendar.OnWheelChangedListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** What the date-time and choice dialogs hand back. */
@RunWith(RobolectricTestRunner.class)
public class LuDialogsTest {
    private Activity activity;
    private int[] picked;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setTheme(R.style.AppTheme_NoActionBar);
        picked = null;
    }

    private LuDateTimeDialog.LuDateTimeDialogInterface recorder() {
        return new LuDateTimeDialog.LuDateTimeDialogInterface() {
            @Override
            public void didSelectDateTime(int year, int month, int day, int hour, int minute, int second) {
                picked = new int[]{year, month, day, hour, minute, second};
            }
        };
    }

    @Test
    public void timeDialogReturnsTheWheelsAndKeepsTheDate() {
        LuDateTimeDialog.dialogTime(activity, new DateTimeVO(7, 30, 15), recorder());
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((WheelView) dialog.findViewById(R.id.date_minute)).setCurrentItem(45);
        dialog.findViewById(R.id.btn_ok).performClick();
        assertArrayEquals(new int[]{0, 0, 0, 7, 45, 15}, picked);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void dateTimeDialogReturnsCalendarValuesAndFitsTheDay() {
        LuDateTimeDialog.dialogDateTime(activity, new DateTimeVO(2024, 2, 29, 13, 5, 10), recorder());
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_ok).performClick();
        // The dialog has no seconds wheel; the second comes back unchanged.
        assertArrayEquals(new int[]{2024, 2, 29, 13, 5, 10}, picked);

        LuDateTimeDialog.dialogDateTime(activity, new DateTimeVO(2024, 2, 29, 13, 5, 10), recorder());
        dialog = ShadowDialog.getLatestDialog();
        WheelView year = dialog.findViewById(R.id.date_year);
        year.setCurrentItem(year.getCurrentItem() - 1);
        dialog.findViewById(R.id.btn_ok).performClick();
        // 2023 has no 29 February, so the day falls back to the 28th.
        assertArrayEquals(new int[]{2023, 2, 28, 13, 5, 10}, picked);
    }

    @Test
    public void weekDialogReturnsListIndexes() {
        ArrayList<String> six = new ArrayList<>(Arrays.asList("a", "b", "c", "d", "e", "f"));
        LuDateTimeDialog.dialogWeek(activity, new DateTimeVO(3, 1, 0, 2, 4, 5), six, six, six, six, six, six, recorder());
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((WheelView) dialog.findViewById(R.id.date_week)).setCurrentItem(4);
        // The wheels are cyclic: index 7 of six items wraps to 1.
        ((WheelView) dialog.findViewById(R.id.date_second)).setCurrentItem(7);
        dialog.findViewById(R.id.btn_ok).performClick();
        assertArrayEquals(new int[]{3, 1, 4, 2, 4, 1}, picked);
    }

    @Test
    public void wheelReportsPositionsCountedFromOne() {
        WheelView wheel = new WheelView(activity);
        wheel.setViewAdapter(new NumericWheelAdapter(0, 23));
        wheel.setCyclic(true);
        final List<int[]> changes = new ArrayList<>();
        wheel.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView w, int oldValue, int newValue) {
                changes.add(new int[]{oldValue, newValue});
            }
        });
        wheel.setCurrentItem(5);
        wheel.setCurrentItem(-1);
        // The playback screens take newValue - 1 as the hour.
        assertArrayEquals(new int[]{1, 6}, changes.get(0));
        assertArrayEquals(new int[]{6, 24}, changes.get(1));
        assertEquals(23, wheel.getCurrentItem());
    }

    @Test
    public void choiceDialogReportsTheTappedIndex() {
        final int[] chosen = {-1, -1};
        LuChoiseItemDialog dialog = new LuChoiseItemDialog.Builder(activity, "Mode", Arrays.asList("low", "medium", "high"), "medium").create();
        dialog.setInterface(new LuChoiseItemDialog.LuChoiseItemDialogCallback() {
            @Override
            public void didSelectItem(int dialogid, int index) {
                chosen[0] = dialogid;
                chosen[1] = index;
            }
        });
        dialog.show();
        ListView list = dialog.findViewById(R.id.listview);
        assertEquals(3, list.getAdapter().getCount());
        list.performItemClick(null, 2, 2);
        assertArrayEquals(new int[]{0, 2}, chosen);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void cancelReportsNothing() {
        final List<Integer> chosen = new ArrayList<>();
        LuChoiseItemDialog dialog = new LuChoiseItemDialog.Builder(activity, "File", Arrays.asList("a", "b")).create();
        dialog.setInterface(new LuChoiseItemDialog.LuChoiseItemDialogCallback() {
            @Override
            public void didSelectItem(int dialogid, int index) {
                chosen.add(index);
            }
        });
        dialog.show();
        dialog.findViewById(R.id.cancel_textview).performClick();
        assertTrue(chosen.isEmpty());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void selectItemDialogHandsBackTheString() {
        final String[] value = {null};
        LuSelectItemDialog dialog = new LuSelectItemDialog.Builder(activity, "Channel", Arrays.asList("Door(CH01)", "Door(CH02)"), "Door(CH01)",
                new LuSelectItemDialog.LuSelectItemDialogCallback() {
                    @Override
                    public void willSelectValue(String v) {
                        value[0] = v;
                    }
                }).create();
        dialog.show();
        assertNull(value[0]);
        ((ListView) dialog.findViewById(R.id.listview)).performItemClick(null, 1, 1);
        assertEquals("Door(CH02)", value[0]);
    }
}
