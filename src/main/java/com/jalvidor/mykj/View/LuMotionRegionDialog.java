package com.jalvidor.mykj.View;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.jalvidor.mykj.DataCenter.LuCameraModel;
import com.jalvidor.mykj.DataCenter.Setting.AlarmConfig.hivideo_AlarmInfoModel;
import com.jalvidor.mykj.R;
import com.jalvidor.mykj.databinding.ViewMotionRegionDialogBinding;

/**
 * Motion-detection area over the live video of one channel (0-based): a 12 x 16 grid matching
 * the model's RegionX_0..RegionX_11 rows of 16 flags. Every cell painted, and "all" / "clear",
 * is written into the alarm model at once; the settings screen sends it with its save. Confirm
 * closes the dialog; the video stream is closed with it.
 */
public class LuMotionRegionDialog extends Dialog {
    static final int REGION_ROWS = 12;
    static final int REGION_COLS = 16;

    LuMotionRegionDialog(Context context) {
        super(context, R.style.MyDialogStyle);
    }

    public static class Builder {
        private final Context m_context;
        private final hivideo_AlarmInfoModel alarmInfoModel;
        private final LuCameraModel mCamModel;
        private final int channel;

        public Builder(Context m_context, hivideo_AlarmInfoModel alarmInfoModel, LuCameraModel mCamModel, int channel) {
            this.m_context = m_context;
            this.alarmInfoModel = alarmInfoModel;
            this.mCamModel = mCamModel;
            this.channel = channel;
        }

        public LuMotionRegionDialog create() {
            final LuMotionRegionDialog dialog = new LuMotionRegionDialog(m_context);
            final ViewMotionRegionDialogBinding binding = ViewMotionRegionDialogBinding.inflate(LayoutInflater.from(m_context));
            final LuRegionGridAdapter adapter = new LuRegionGridAdapter(m_context, REGION_ROWS, REGION_COLS);
            for (int r = 0; r < REGION_ROWS; r++) {
                for (int c = 0; c < REGION_COLS; c++) {
                    adapter.setSelected(r, c, alarmInfoModel.motionRegions != null && alarmInfoModel.isSelectRegionForRow(r, c));
                }
            }
            adapter.attachTo(binding.girdview, new LuRegionGridAdapter.OnCellChangedListener() {
                @Override
                public void onCellChanged(int row, int col, boolean selected) {
                    alarmInfoModel.selectRegion(selected, row, col);
                }
            });
            binding.allButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alarmInfoModel.selectAllRegion(true);
                    adapter.selectAll(true);
                }
            });
            binding.clearButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alarmInfoModel.selectAllRegion(false);
                    adapter.selectAll(false);
                }
            });
            binding.confirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            LuRegionVideo.start(dialog, binding.monitorView, mCamModel, channel);
            dialog.setContentView(binding.getRoot());
            LuDialogWindow.center(dialog.getWindow());
            return dialog;
        }
    }
}
