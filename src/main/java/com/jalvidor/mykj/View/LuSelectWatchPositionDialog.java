package com.jalvidor.mykj.View;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.jalvidor.mykj.DataCenter.LuCameraModel;
import com.jalvidor.mykj.DataCenter.LuDisplayBindingInfo;
import com.jalvidor.mykj.R;
import com.jalvidor.mykj.databinding.DialogSelectWatchPositionBinding;

/**
 * Picks the watch position among the six sensor preset tiles (positions 1 to 6) of channel 0.
 * The current 0-based preset starts checked on tile curPreset + 1 and a tap moves the check.
 * Confirm reports the checked tile's 0-based preset (position - 1) to willSelectPosition; with
 * none checked it just closes.
 */
public class LuSelectWatchPositionDialog extends Dialog {

    public interface LuSelectWatchPositionDialogCallback {
        void willSelectPosition(int preset);
    }

    LuSelectWatchPositionDialog(Context context) {
        super(context, R.style.MyDialogStyle);
    }

    public static class Builder {
        private final Context m_context;
        private final LuCameraModel mCamModel;
        private final int curPreset;
        private final LuSelectWatchPositionDialogCallback callback;

        public Builder(Context m_context, LuCameraModel mCamModel, int curPreset, LuSelectWatchPositionDialogCallback callback) {
            this.m_context = m_context;
            this.mCamModel = mCamModel;
            this.curPreset = curPreset;
            this.callback = callback;
        }

        public LuSelectWatchPositionDialog create() {
            final LuSelectWatchPositionDialog dialog = new LuSelectWatchPositionDialog(m_context);
            DialogSelectWatchPositionBinding binding = DialogSelectWatchPositionBinding.inflate(LayoutInflater.from(m_context));
            final LuLiveSensorItemView[] items = {binding.itemView1, binding.itemView2, binding.itemView3,
                    binding.itemView4, binding.itemView5, binding.itemView6};
            LuDisplayBindingInfo bindingInfo = new LuDisplayBindingInfo(mCamModel, 0);
            LuLiveSensorItemView.LuLiveSensorItemViewCallback itemCallback = new LuLiveSensorItemView.LuLiveSensorItemViewCallback() {
                @Override
                public void willAddPresetWithPosition(int position) {
                }

                @Override
                public void willDoingPreset(int position) {
                    didSelectPosition(position);
                }

                @Override
                public void didSelectPosition(int position) {
                    for (LuLiveSensorItemView item : items) {
                        item.setChecked(item.getPosition() == position);
                    }
                }
            };
            for (int i = 0; i < items.length; i++) {
                items[i].setBindingInfo(bindingInfo, i + 1);
                items[i].setSelectMode(true);
                items[i].setChecked(i == curPreset);
                items[i].setInterface(itemCallback);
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
                    dialog.dismiss();
                    for (LuLiveSensorItemView item : items) {
                        if (item.checked()) {
                            if (callback != null) {
                                callback.willSelectPosition(item.getPosition() - 1);
                            }
                            break;
                        }
                    }
                }
            });
            dialog.setContentView(binding.getRoot());
            LuDialogWindow.center(dialog.getWindow());
            return dialog;
        }
    }
}
