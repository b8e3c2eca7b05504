package com.jalvidor.mykj.View;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.jalvidor.mykj.R;
import com.jalvidor.mykj.databinding.ViewLuTextfieldDialogBinding;

/**
 * A dialog with a title, a detail line (e.g. the allowed range) and a text field that starts with
 * the current value. A second field is shown only when a placeholder for it is given. Confirm
 * hands the typed text and the detail to willSetValue; the dialog closes only when that returns
 * true, so a rejected value can be typed again.
 */
public class LuTextfieldDialog extends Dialog {

    public interface LuTextfieldDialogCallback {
        boolean willSetValue(String value, String tags);
    }

    LuTextfieldDialog(Context context) {
        super(context, R.style.MyDialogStyle);
    }

    public static class Builder {
        private final Context m_context;
        private final String title;
        private final String detail;
        private final String secondPlaceholder;
        private final String value;
        private final LuTextfieldDialogCallback callback;
        /** The first text field; set by create(). */
        public EditText usernameEditText;

        public Builder(Context m_context, String title, String detail, String secondPlaceholder, String value, LuTextfieldDialogCallback callback) {
            this.m_context = m_context;
            this.title = title;
            this.detail = detail;
            this.secondPlaceholder = secondPlaceholder;
            this.value = value;
            this.callback = callback;
        }

        public LuTextfieldDialog create() {
            final LuTextfieldDialog dialog = new LuTextfieldDialog(m_context);
            final ViewLuTextfieldDialogBinding binding = ViewLuTextfieldDialogBinding.inflate(LayoutInflater.from(m_context));
            binding.titleTextview.setText(title);
            binding.detailTextview.setText(detail);
            binding.detailTextview.setVisibility(detail == null ? View.GONE : View.VISIBLE);
            usernameEditText = binding.usernameTextview;
            usernameEditText.setText(value == null ? "" : value);
            usernameEditText.setSelection(usernameEditText.getText().length());
            if (secondPlaceholder == null) {
                binding.passwordTextview.setVisibility(View.GONE);
            } else {
                binding.passwordTextview.setHint(secondPlaceholder);
            }
            binding.cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            binding.confirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String text = usernameEditText.getText().toString().trim();
                    if (callback == null || callback.willSetValue(text, detail)) {
                        dialog.dismiss();
                    }
                }
            });
            dialog.setContentView(binding.getRoot());
            LuDialogWindow.center(dialog.getWindow());
            return dialog;
        }
    }
}
