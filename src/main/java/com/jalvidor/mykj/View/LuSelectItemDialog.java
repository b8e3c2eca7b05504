package com.jalvidor.mykj.View;

import android.content.Context;

import java.util.List;

/**
 * A list of strings to pick one from. The picked string itself goes to willSelectValue, after the
 * dialog has closed. The entry equal to curTitle is highlighted.
 */
public class LuSelectItemDialog extends LuChoiseItemDialog {

    public interface LuSelectItemDialogCallback {
        void willSelectValue(String value);
    }

    LuSelectItemDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private final Context m_context;
        private final String title;
        private final List<String> dataSoure;
        private final String curTitle;
        private final LuSelectItemDialogCallback callback;

        public Builder(Context m_context, String title, List<String> dataSoure, String curTitle, LuSelectItemDialogCallback callback) {
            this.m_context = m_context;
            this.title = title;
            this.dataSoure = dataSoure;
            this.curTitle = curTitle;
            this.callback = callback;
        }

        /** The list is the single-choice dialog's; its index is turned back into the string. */
        public LuSelectItemDialog create() {
            LuSelectItemDialog dialog = new LuChoiseItemDialog.Builder(m_context, title, dataSoure, curTitle).build(new LuSelectItemDialog(m_context));
            dialog.setInterface(new LuChoiseItemDialog.LuChoiseItemDialogCallback() {
                @Override
                public void didSelectItem(int dialogid, int index) {
                    if (callback != null) {
                        callback.willSelectValue(dataSoure.get(index));
                    }
                }
            });
            return dialog;
        }
    }
}
