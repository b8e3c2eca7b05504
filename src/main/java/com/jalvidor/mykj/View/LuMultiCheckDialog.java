package com.jalvidor.mykj.View;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import com.jalvidor.mykj.R;
import com.jalvidor.mykj.databinding.ViewLuSelectDeviceDialogBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of strings with check marks, starting with those in selectedList checked. Tapping a row
 * flips it; confirm closes the dialog and hands the checked strings, in list order, to
 * willSelectList. Cancel closes it without a report.
 */
public class LuMultiCheckDialog extends Dialog {

    public interface LuMultiCheckDialogCallback {
        void willSelectList(List<String> selectList);
    }

    LuMultiCheckDialog(Context context) {
        super(context, R.style.MyDialogStyle);
    }

    public static class Builder {
        private final Context m_context;
        private final String title;
        private final List<String> dataList;
        private final List<String> selectedList;
        private final LuMultiCheckDialogCallback callback;

        public Builder(Context m_context, String title, List<String> dataList, List<String> selectedList, LuMultiCheckDialogCallback callback) {
            this.m_context = m_context;
            this.title = title;
            this.dataList = dataList;
            this.selectedList = selectedList;
            this.callback = callback;
        }

        public LuMultiCheckDialog create() {
            final LuMultiCheckDialog dialog = new LuMultiCheckDialog(m_context);
            ViewLuSelectDeviceDialogBinding binding = ViewLuSelectDeviceDialogBinding.inflate(LayoutInflater.from(m_context));
            binding.titleTextview.setText(title);
            final LuCheckListAdapter adapter = new LuCheckListAdapter(m_context);
            for (String item : dataList) {
                adapter.add(item, selectedList != null && selectedList.contains(item));
            }
            binding.listview.setAdapter(adapter);
            binding.listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    adapter.toggle(position);
                }
            });
            binding.cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            binding.confirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    List<String> selectList = new ArrayList<>();
                    for (int i = 0; i < adapter.titles.size(); i++) {
                        if (adapter.checked.get(i)) {
                            selectList.add(adapter.titles.get(i));
                        }
                    }
                    dialog.dismiss();
                    if (callback != null) {
                        callback.willSelectList(selectList);
                    }
                }
            });
            dialog.setContentView(binding.getRoot());
            LuDialogWindow.center(dialog.getWindow());
            return dialog;
        }
    }
}
