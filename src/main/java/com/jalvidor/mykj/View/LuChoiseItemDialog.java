package com.jalvidor.mykj.View;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import androidx.core.content.ContextCompat;

import com.jalvidor.mykj.R;
import com.jalvidor.mykj.databinding.ViewLuChoiseItemDialogViewBinding;
import com.jalvidor.mykj.databinding.ViewLuCenterTextListviewItemBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * Single-choice list shown from the bottom of the screen. Tapping a row closes the dialog and
 * reports the row's index to didSelectItem; the cancel row closes it without a report. The row
 * equal to the current name is highlighted.
 */
public class LuChoiseItemDialog extends Dialog {

    public interface LuChoiseItemDialogCallback {
        void didSelectItem(int dialogid, int index);
    }

    private LuChoiseItemDialogCallback mInterface = null;

    LuChoiseItemDialog(Context context) {
        super(context, R.style.MyDialogStyle);
    }

    public void setInterface(LuChoiseItemDialogCallback callback) {
        mInterface = callback;
    }

    /** Closes the dialog and reports the index; the same path a row tap takes. */
    void selectIndex(int index) {
        dismiss();
        if (mInterface != null) {
            mInterface.didSelectItem(0, index);
        }
    }

    public static class Builder {
        private final Context m_context;
        private final String title;
        private final List<String> items = new ArrayList<>();
        private final String currentName;

        public Builder(Context m_context, String title, List<?> describArr, String currentName) {
            this.m_context = m_context;
            this.title = title;
            if (describArr != null) {
                for (Object obj : describArr) {
                    items.add(String.valueOf(obj));
                }
            }
            this.currentName = currentName;
        }

        public Builder(Context m_context, String fileName, List<?> datalist) {
            this(m_context, fileName, datalist, null);
        }

        public LuChoiseItemDialog create() {
            return build(new LuChoiseItemDialog(m_context));
        }

        /** Fills the given dialog with the list; LuSelectItemDialog shares this. */
        <T extends LuChoiseItemDialog> T build(final T dialog) {
            final LayoutInflater inflater = LayoutInflater.from(m_context);
            ViewLuChoiseItemDialogViewBinding binding = ViewLuChoiseItemDialogViewBinding.inflate(inflater);
            binding.titleTextview.setText(title);
            binding.titleTextview.setVisibility(title == null || title.length() == 0 ? View.GONE : View.VISIBLE);
            binding.listview.setAdapter(new BaseAdapter() {
                @Override
                public int getCount() {
                    return items.size();
                }

                @Override
                public Object getItem(int position) {
                    return items.get(position);
                }

                @Override
                public long getItemId(int position) {
                    return position;
                }

                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    ViewLuCenterTextListviewItemBinding row = convertView == null
                            ? ViewLuCenterTextListviewItemBinding.inflate(inflater, parent, false)
                            : ViewLuCenterTextListviewItemBinding.bind(convertView);
                    String name = items.get(position);
                    row.titleTextview.setText(name);
                    boolean current = currentName != null && currentName.equals(name);
                    row.titleTextview.setTextColor(ContextCompat.getColor(m_context,
                            current ? R.color.theamColor : R.color.generalTextBlackColor));
                    return row.getRoot();
                }
            });
            binding.listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    dialog.selectIndex(position);
                }
            });
            binding.cancelTextview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.setContentView(binding.getRoot());
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            LuDialogWindow.bottom(dialog.getWindow());
            return dialog;
        }
    }
}
