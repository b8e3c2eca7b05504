package com.jalvidor.mykj.View.DateTimeDialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.jalvidor.mykj.R;
import com.jalvidor.mykj.databinding.DialogSearchTimeBinding;

import java.util.Locale;

/**
 * Picks a daily time span "HH:mm"-"HH:mm" on hour and minute wheels. The end hour may be 24,
 * which always comes back as "24:00". Confirm closes the dialog and reports both strings.
 */
public class LuSearchTimeDialog extends Dialog {

    public interface LuSearchTimeDialogCallback {
        void willSelectTime(String starttimestr, String endtimestr);
    }

    LuSearchTimeDialog(Context context) {
        super(context, R.style.MyDialogStyle);
    }

    public static class Builder {
        private final Context m_context;
        private final String startTime;
        private final String endTime;
        private final LuSearchTimeDialogCallback callback;

        public Builder(Context m_context, String startTime, String endTime, LuSearchTimeDialogCallback callback) {
            this.m_context = m_context;
            this.startTime = startTime;
            this.endTime = endTime;
            this.callback = callback;
        }

        public LuSearchTimeDialog create() {
            final LuSearchTimeDialog dialog = new LuSearchTimeDialog(m_context);
            final DialogSearchTimeBinding binding = DialogSearchTimeBinding.inflate(LayoutInflater.from(m_context));
            int[] start = parse(startTime);
            int[] end = parse(endTime);
            binding.dateHour.setViewAdapter(new NumericWheelAdapter(0, 23));
            binding.dateHour.setCyclic(true);
            binding.dateHour.setCurrentItem(Math.min(start[0], 23));
            binding.dateMinute.setViewAdapter(new NumericWheelAdapter(0, 59));
            binding.dateMinute.setCyclic(true);
            binding.dateMinute.setCurrentItem(start[1]);
            binding.endDateHour.setViewAdapter(new NumericWheelAdapter(0, 24));
            binding.endDateHour.setCyclic(true);
            binding.endDateHour.setCurrentItem(end[0]);
            binding.endDateMinute.setViewAdapter(new NumericWheelAdapter(0, 59));
            binding.endDateMinute.setCyclic(true);
            binding.endDateMinute.setCurrentItem(end[1]);

            binding.cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            binding.confirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    int endHour = binding.endDateHour.getCurrentItem();
                    int endMinute = endHour == 24 ? 0 : binding.endDateMinute.getCurrentItem();
                    if (callback != null) {
                        callback.willSelectTime(
                                String.format(Locale.ENGLISH, "%02d:%02d", binding.dateHour.getCurrentItem(), binding.dateMinute.getCurrentItem()),
                                String.format(Locale.ENGLISH, "%02d:%02d", endHour, endMinute));
                    }
                }
            });
            dialog.setContentView(binding.getRoot());
            return dialog;
        }
    }

    /** "HH:mm" to {hour, minute}; text that does not parse gives 0. */
    static int[] parse(String time) {
        int[] result = {0, 0};
        if (time == null) {
            return result;
        }
        String[] parts = time.trim().split(":");
        for (int i = 0; i < 2 && i < parts.length; i++) {
            try {
                result[i] = Integer.parseInt(parts[i].trim());
            } catch (NumberFormatException e) {
                result[i] = 0;
            }
        }
        return result;
    }
}
