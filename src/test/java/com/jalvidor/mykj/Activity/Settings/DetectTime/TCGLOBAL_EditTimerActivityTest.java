package com.jalvidor.mykj.Activity.Settings.DetectTime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.jalvidor.mykj.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The time-range editor checks the range and hands start, end and day mask to its caller. */
@RunWith(RobolectricTestRunner.class)
public class TCGLOBAL_EditTimerActivityTest {
    private final List<String> calls = new ArrayList<>();

    @After
    public void tearDown() {
        TCGLOBAL_EditTimerActivity.mInterface = null;
    }

    private TCGLOBAL_EditTimerActivity open(boolean isAddMode, String start, String end, String week) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TCGLOBAL_EditTimerActivity.class)
                .putExtra("isAddMode", isAddMode).putExtra("supportWeek", true)
                .putExtra("startTime", start).putExtra("endTime", end).putExtra("week", week)
                .putExtra("needSave", false);
        TCGLOBAL_EditTimerActivity activity = Robolectric.buildActivity(TCGLOBAL_EditTimerActivity.class, intent).create().get();
        TCGLOBAL_EditTimerActivity.mInterface = new TCGLOBAL_EditTimerActivity.Gran_EditTimerActivityInterface() {
            @Override
            public void willSaveTime(String startTime, String endTime, String week) {
                calls.add("save " + startTime + "~" + endTime + " " + week);
            }

            @Override
            public void willClearTime(String startTime, String endTime, String week) {
                calls.add("clear " + startTime + "~" + endTime + " " + week);
            }
        };
        return activity;
    }

    @Test
    public void rangeRules() {
        assertEquals(510, TCGLOBAL_EditTimerActivity.minutesOf("08:30"));
        assertEquals(1440, TCGLOBAL_EditTimerActivity.minutesOf("24:00"));
        assertEquals(-1, TCGLOBAL_EditTimerActivity.minutesOf("24:30"));
        assertEquals(-1, TCGLOBAL_EditTimerActivity.minutesOf(""));
        assertEquals(0, TCGLOBAL_EditTimerActivity.checkRange("22:00", "24:00", true, "1000001"));
        assertEquals(R.string.gran_custom_timer_invalid_range, TCGLOBAL_EditTimerActivity.checkRange("18:00", "08:00", false, null));
        assertEquals(R.string.gran_custom_timer_invalid_range, TCGLOBAL_EditTimerActivity.checkRange("08:00", "08:00", false, null));
        assertEquals(R.string.gran_custom_timer_need_set_week, TCGLOBAL_EditTimerActivity.checkRange("08:00", "09:00", true, "0000000"));
    }

    @Test
    public void saveHandsTheRangeBack() {
        TCGLOBAL_EditTimerActivity activity = open(true, "08:00", "18:30", "0111110");
        activity.saveBtnAction();
        assertEquals(List.of("save 08:00~18:30 0111110"), calls);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void invalidRangeIsNotSaved() {
        TCGLOBAL_EditTimerActivity activity = open(true, "18:00", "08:00", "1111111");
        activity.saveBtnAction();
        assertTrue(calls.isEmpty());
        activity.startTime = "06:00";
        activity.saveBtnAction();
        assertEquals(List.of("save 06:00~08:00 1111111"), calls);
    }

    @Test
    public void editModeDeleteClearsTheRange() {
        TCGLOBAL_EditTimerActivity activity = open(false, "09:00", "10:00", "1000000");
        activity.deleteBtnAction();
        assertEquals(List.of("clear 09:00~10:00 1000000"), calls);
    }
}
