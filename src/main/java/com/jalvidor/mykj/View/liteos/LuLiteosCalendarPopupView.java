package com.jalvidor.mykj.View.liteos;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.jalvidor.mykj.DataCenter.liteos.LuLiteosPlaybackCenter;
import com.jalvidor.mykj.R;
import com.jalvidor.mykj.View.calendar.CalendarView;
import com.jalvidor.mykj.View.calendar.UpdateCalendarInterface;
import com.jalvidor.mykj.databinding.LayoutRemotePlaybackBinding;

import java.util.Locale;

/**
 * Month calendar of an SD card's recordings, shown at once from the bottom of the host screen.
 * It opens on the month of playbackCenter.curDateStr with the days in recordDateArr marked; other
 * months are searched on the card when shown and marked when the answer comes. Confirm closes it
 * and hands the picked day as "yyyy-MM-dd" to didSelectDate.
 */
public class LuLiteosCalendarPopupView {

    public interface LuLiteosCalendarPopupViewCallback {
        void didSelectDate(String date);
    }

    private final Activity host;
    private final LuLiteosPlaybackCenter playbackCenter;
    private final LayoutRemotePlaybackBinding binding;
    private final PopupWindow popupWindow;
    private String selectedDate;

    public LuLiteosCalendarPopupView(Context m_context, Activity host, LuLiteosPlaybackCenter playbackCenter, final LuLiteosCalendarPopupViewCallback callback) {
        this.host = host;
        this.playbackCenter = playbackCenter;
        binding = LayoutRemotePlaybackBinding.inflate(LayoutInflater.from(m_context));
        selectedDate = playbackCenter.curDateStr;
        final int year = Integer.parseInt(selectedDate.substring(0, 4));
        final int month = Integer.parseInt(selectedDate.substring(5, 7));
        binding.calendarview.setInitSelectedCalender(year, month - 1, Integer.parseInt(selectedDate.substring(8, 10)));
        binding.curDateTextview.setText(selectedDate.substring(0, 7));
        binding.calendarview.setUpdateCalendarInterface(new UpdateCalendarInterface() {
            boolean first = true;

            @Override
            public void updateCalendar(int y, int m) {
                if (first) {
                    // The host already searched the opening month.
                    first = false;
                    markMonth(y, m);
                } else {
                    searchMonth(y, m);
                }
            }

            @Override
            public void selectDay(int y, int m, int d, boolean isRecord) {
                selectedDate = String.format(Locale.ENGLISH, "%04d-%02d-%02d", y, m, d);
            }
        });
        binding.prevMonthImageview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.curDateTextview.setText(binding.calendarview.setPrevViewMonthItem());
            }
        });
        binding.nextMonthImageview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.curDateTextview.setText(binding.calendarview.setNextViewMonthItem());
            }
        });
        binding.todayTextview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.curDateTextview.setText(binding.calendarview.setTodayViewItem());
            }
        });

        popupWindow = new PopupWindow(binding.getRoot(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
        popupWindow.setAnimationStyle(R.style.lu_popwindow_anim_style);
        binding.cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        binding.confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                if (callback != null) {
                    callback.didSelectDate(selectedDate);
                }
            }
        });
        popupWindow.showAtLocation(host.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    private void searchMonth(final int year, final int month) {
        binding.calendarview.mRecordTimeInfo.nDayBits.clear();
        binding.calendarview.updateCalendar();
        String firstDay = String.format(Locale.ENGLISH, "%04d-%02d-01", year, month);
        playbackCenter.searchRecordInfoForMonth(firstDay, new LuLiteosPlaybackCenter.LuLiteosPlaybackCenterInterface() {
            @Override
            public void onResult(final int iRet) {
                host.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (iRet >= 0) {
                            markMonth(year, month);
                        }
                    }
                });
            }
        });
    }

    /** Marks the days of recordDateArr that fall in the month (1-based). */
    private void markMonth(int year, int month) {
        CalendarView.RecordTimeInfo info = binding.calendarview.mRecordTimeInfo;
        info.nDayBits.clear();
        info.nYear = year;
        info.nMonth = month;
        String prefix = String.format(Locale.ENGLISH, "%04d-%02d-", year, month);
        for (String date : playbackCenter.recordDateArr) {
            if (date.startsWith(prefix)) {
                info.nDayBits.add(Integer.parseInt(date.substring(8, 10)));
            }
        }
        binding.calendarview.updateCalendar();
    }
}
