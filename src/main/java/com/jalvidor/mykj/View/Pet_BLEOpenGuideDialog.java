package com.jalvidor.mykj.View;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.jalvidor.mykj.R;
import com.jalvidor.mykj.Tools.LuUtils;
import com.jalvidor.mykj.databinding.DialogPetOpenBluetoothBinding;

/**
 * Asks the user to turn Bluetooth on. The confirm button reports didClickedOK, the close button
 * (and the back key) didClickedCancel; both close the dialog first.
 */
public class Pet_BLEOpenGuideDialog extends Dialog {

    Pet_BLEOpenGuideDialog(Context context) {
        super(context, R.style.MyDialogStyle);
    }

    public static class Builder {
        private final Context m_context;
        private final LuUtils.LuConfirmDialogInterface callback;

        public Builder(Context m_context, LuUtils.LuConfirmDialogInterface callback) {
            this.m_context = m_context;
            this.callback = callback;
        }

        public Pet_BLEOpenGuideDialog create() {
            final Pet_BLEOpenGuideDialog dialog = new Pet_BLEOpenGuideDialog(m_context);
            DialogPetOpenBluetoothBinding binding = DialogPetOpenBluetoothBinding.inflate(LayoutInflater.from(m_context));
            binding.btnConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (callback != null) {
                        callback.didClickedOK();
                    }
                }
            });
            View.OnClickListener cancel = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.cancel();
                }
            };
            binding.ibCancel.setOnClickListener(cancel);
            dialog.setOnCancelListener(new OnCancelListener() {
                @Override
                public void onCancel(android.content.DialogInterface d) {
                    if (callback != null) {
                        callback.didClickedCancel();
                    }
                }
            });
            dialog.setCanceledOnTouchOutside(false);
            dialog.setContentView(binding.getRoot());
            LuDialogWindow.center(dialog.getWindow());
            return dialog;
        }
    }
}
