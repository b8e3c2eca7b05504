package com.jalvidor.mykj.View.liteos;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.echosoft.gcd10000.core.global.DevicesManage;
import com.jalvidor.mykj.DataCenter.LuCameraModel;
import com.jalvidor.mykj.R;
import com.jalvidor.mykj.View.LuRegionGridAdapter;
import com.jalvidor.mykj.databinding.ViewLiteosMotionRegionDialogBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * AI detection area of a liteos camera over its live video. The area list holds one bit mask
 * per grid row, bit c for column c (16 columns); an empty list stands for 12 empty rows. Confirm
 * writes the painted grid back into the list, closes the dialog and calls confirmAction, which
 * sends it; closing any other way leaves the list as it was.
 */
public class LuLiteosMotionRegionDialog extends Dialog {
    static final int DEFAULT_ROWS = 12;
    static final int COLS = 16;

    public interface LuLiteosMotionRegionDialogInterface {
        void confirmAction();
    }

    LuLiteosMotionRegionDialog(Context context) {
        super(context, R.style.MyDialogStyle);
    }

    public static class Builder {
        private final Context m_context;
        private final ArrayList<Integer> aiDetRoi;
        private final int loginHandler;
        private final LuCameraModel mCamModel;
        private final LuLiteosMotionRegionDialogInterface callback;

        public Builder(Context m_context, ArrayList<Integer> _aiDetRoi, int loginHandler, LuCameraModel mCamModel, LuLiteosMotionRegionDialogInterface callback) {
            this.m_context = m_context;
            this.aiDetRoi = _aiDetRoi;
            this.loginHandler = loginHandler;
            this.mCamModel = mCamModel;
            this.callback = callback;
        }

        public LuLiteosMotionRegionDialog create() {
            final LuLiteosMotionRegionDialog dialog = new LuLiteosMotionRegionDialog(m_context);
            final ViewLiteosMotionRegionDialogBinding binding = ViewLiteosMotionRegionDialogBinding.inflate(LayoutInflater.from(m_context));
            int rows = aiDetRoi.isEmpty() ? DEFAULT_ROWS : aiDetRoi.size();
            final LuRegionGridAdapter adapter = new LuRegionGridAdapter(m_context, rows, COLS);
            adapter.setRowMasks(aiDetRoi);
            adapter.attachTo(binding.girdview, null);
            binding.coverView.setGridSize(rows, COLS);

            binding.allButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    adapter.selectAll(true);
                }
            });
            binding.clearButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    adapter.selectAll(false);
                }
            });
            binding.confirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    List<Integer> masks = adapter.getRowMasks();
                    aiDetRoi.clear();
                    aiDetRoi.addAll(masks);
                    dialog.dismiss();
                    if (callback != null) {
                        callback.confirmAction();
                    }
                }
            });

            binding.monitorView.setDID(mCamModel.devId);
            binding.monitorView.setMchannel(0);
            dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface d) {
                    DevicesManage.getInstance().regAVListener(mCamModel.devId, 0, binding.monitorView);
                    DevicesManage.getInstance().easyCamOpenStream(loginHandler, mCamModel.devId, 1, 1);
                }
            });
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface d) {
                    DevicesManage.getInstance().unregAVListener(mCamModel.devId, 0, binding.monitorView);
                    DevicesManage.getInstance().easyCamCloseStream(mCamModel.devId);
                }
            });
            dialog.setContentView(binding.getRoot());
            Window window = dialog.getWindow();
            if (window != null) {
                window.setGravity(Gravity.CENTER);
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            return dialog;
        }
    }
}
