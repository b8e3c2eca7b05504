package com.jalvidor.mykj.View;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.jalvidor.mykj.DataCenter.LuCameraModel;
import com.jalvidor.mykj.DataCenter.Setting.AlarmConfig.hivideo_PeopleDetectInfoModel;
import com.jalvidor.mykj.R;
import com.jalvidor.mykj.databinding.ViewMotionRegionDialogBinding;

/**
 * Human-detection areas over the live video of one channel: up to four rectangles drawn on a
 * cover view (region units 0..10000). reloadData shows the model's regions; confirm writes the
 * four back into the model (the settings screen sends them with its save) and closes.
 */
public class LuHumanRegionDialog extends Dialog {

    LuHumanRegionDialog(Context context) {
        super(context, R.style.MyDialogStyle);
    }

    public static class Builder {
        private final Context m_context;
        private final hivideo_PeopleDetectInfoModel humanInfoModel;
        private final LuCameraModel mCamModel;
        private final int channel;
        private hivideo_HumanDetecRegionCoverView coverView;

        public Builder(Context m_context, hivideo_PeopleDetectInfoModel humanInfoModel, LuCameraModel mCamModel, int channel) {
            this.m_context = m_context;
            this.humanInfoModel = humanInfoModel;
            this.mCamModel = mCamModel;
            this.channel = channel;
        }

        public LuHumanRegionDialog create() {
            final LuHumanRegionDialog dialog = new LuHumanRegionDialog(m_context);
            ViewMotionRegionDialogBinding binding = ViewMotionRegionDialogBinding.inflate(LayoutInflater.from(m_context));
            binding.girdview.setVisibility(View.GONE);
            coverView = new hivideo_HumanDetecRegionCoverView(m_context);
            binding.rlDisplay.addView(coverView, new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
            binding.allButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    coverView.allBtnAction();
                }
            });
            binding.clearButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    coverView.clearBtnAction();
                }
            });
            binding.confirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    humanInfoModel.setRegion(coverView.getDrawRect(0), coverView.getDrawRect(1),
                            coverView.getDrawRect(2), coverView.getDrawRect(3));
                    dialog.dismiss();
                }
            });
            LuRegionVideo.start(dialog, binding.monitorView, mCamModel, channel);
            dialog.setContentView(binding.getRoot());
            LuDialogWindow.center(dialog.getWindow());
            return dialog;
        }

        /** Shows the model's four regions; call after create(). */
        public void reloadData() {
            for (int i = 0; i < hivideo_HumanDetecRegionCoverView.MAX_REGIONS; i++) {
                coverView.setDrawRect(humanInfoModel.regionForIndex(i), i);
            }
        }
    }
}
