package com.jalvidor.mykj.View.liteos;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.jalvidor.mykj.R;
import com.jalvidor.mykj.View.LuCheckListAdapter;
import com.jalvidor.mykj.databinding.ViewLuSelectDeviceDialogBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * Copies one weekday's detection times to other days. It shows itself with the seven weekdays,
 * Sunday (index 0) first; the source day cannot be picked. Confirm closes it and reports the
 * checked days' indexes, in week order, with the source index.
 */
public class LuLiteosCopyMotionTimeDialog extends Dialog {

    public interface LuLiteosCopyMotionTimeDialogInterface {
        void willCopy2Index(List<Integer> dstIndexs, int srcIndex);
    }

    public LuLiteosCopyMotionTimeDialog(Context context, final int srcIndex, final LuLiteosCopyMotionTimeDialogInterface callback) {
        super(context, R.style.MyDialogStyle);
        ViewLuSelectDeviceDialogBinding binding = ViewLuSelectDeviceDialogBinding.inflate(LayoutInflater.from(context));
        binding.titleTextview.setText(context.getString(R.string.liteos_motion_detect_time_copy_tip));
        int[] weekNames = {R.string.liteos_week_sunday, R.string.liteos_week_monday, R.string.liteos_week_tuesday,
                R.string.liteos_week_wednesday, R.string.liteos_week_thursday, R.string.liteos_week_friday,
                R.string.liteos_week_saturday};
        final LuCheckListAdapter adapter = new LuCheckListAdapter(context);
        for (int resid : weekNames) {
            adapter.add(context.getString(resid), false);
        }
        binding.listview.setAdapter(adapter);
        binding.listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position != srcIndex) {
                    adapter.toggle(position);
                }
            }
        });
        binding.cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        binding.confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Integer> dstIndexs = new ArrayList<>();
                for (int i = 0; i < adapter.checked.size(); i++) {
                    if (adapter.checked.get(i)) {
                        dstIndexs.add(i);
                    }
                }
                dismiss();
                if (callback != null) {
                    callback.willCopy2Index(dstIndexs, srcIndex);
                }
            }
        });
        setContentView(binding.getRoot());
        if (getWindow() != null) {
            getWindow().setGravity(Gravity.CENTER);
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        show();
    }
}
