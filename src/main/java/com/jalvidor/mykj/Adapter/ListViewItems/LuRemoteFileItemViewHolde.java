package com.jalvidor.mykj.Adapter.ListViewItems;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jalvidor.mykj.DataCenter.hivideo_RemoteFileModel;
import com.jalvidor.mykj.R;

import java.io.File;

/**
 * Holds a device file row (celltype 14): preview, name, time, download state and progress.
 * Download states: 0 not downloaded, 1 failed, 2 waiting, 3 downloading, 4 downloaded.
 */
public class LuRemoteFileItemViewHolde {
    public ImageView previewImageView;
    public TextView filenameTextView;
    public TextView attrTextView;
    public TextView stateTextView;
    public ProgressBar progressBar;
    public ImageView downloadImageView;
    /** The word lying on downloadImageView; shown and hidden with it. */
    public View downloadWordView;
    String fileID = null;

    public LuRemoteFileItemViewHolde(View view) {
        previewImageView = view.findViewById(R.id.preview_imageview);
        filenameTextView = view.findViewById(R.id.filename_textview);
        attrTextView = view.findViewById(R.id.attr_textview);
        stateTextView = view.findViewById(R.id.state_textview);
        progressBar = view.findViewById(R.id.progressbar);
        downloadImageView = view.findViewById(R.id.download_imageview);
        downloadWordView = view.findViewById(R.id.download_imageview_word);
        progressBar.setMax(100);
    }

    public void updateModel(Context context, hivideo_RemoteFileModel model) {
        fileID = model.fileID;
        filenameTextView.setText(model.fileName);
        attrTextView.setText(model.createTime);
        String preview = model.previewPath;
        if (preview != null && new File(preview).exists()) {
            Glide.with(context).load(preview).into(previewImageView);
        } else {
            Glide.with(context).load(R.mipmap.default_preview).into(previewImageView);
        }
        updateDownloadState(context, model.downloadState, model.downloadProgress, model.fileID);
    }

    public void updateDownloadState(Context context, int downloadState, int downloadProgress, String fileID) {
        // A late progress report for a file this recycled row no longer shows is dropped.
        if (this.fileID != null && fileID != null && !this.fileID.equals(fileID)) {
            return;
        }
        progressBar.setVisibility(downloadState == 3 ? View.VISIBLE : View.GONE);
        progressBar.setProgress(downloadProgress);
        downloadImageView.setSelected(downloadState == 2 || downloadState == 3);
        downloadImageView.setVisibility(downloadState == 4 ? View.INVISIBLE : View.VISIBLE);
        downloadWordView.setVisibility(downloadImageView.getVisibility());
        switch (downloadState) {
            case 1:
                stateTextView.setText(context.getString(R.string.global_operation_failed));
                break;
            case 2:
                stateTextView.setText(context.getString(R.string.lu_download_state_waiting));
                break;
            case 3:
                stateTextView.setText(downloadProgress + "%");
                break;
            case 4:
                stateTextView.setText(context.getString(R.string.lu_download_state_downloaded));
                break;
            default:
                stateTextView.setText(context.getString(R.string.lu_download_state_not_download));
                break;
        }
    }
}
