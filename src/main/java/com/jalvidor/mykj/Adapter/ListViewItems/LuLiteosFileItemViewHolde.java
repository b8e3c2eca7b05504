/*
 * Binds one remote file row: its name, time, type icon, download button and preview thumbnail.
 * configModel stores the model, fills the views and then calls updatePreview. updatePreview must
 * come after configModel because it reads the stored model, and it can be called again later to
 * refresh only the thumbnail. setSelected only recolours the name.
 */
package com.jalvidor.mykj.Adapter.ListViewItems;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.jalvidor.mykj.DataCenter.hivideo_RemoteFileModel;
import com.jalvidor.mykj.R;

import java.io.File;

public class LuLiteosFileItemViewHolde {
    Context m_context;
    public View view_top_line;
    public View view_bottom_line;
    TextView tv_name;
    TextView tv_time;
    public ImageView iv_download;
    ImageView iv_preview;
    ImageView iv_icon;

    /**
     * Null until configModel runs; updatePreview and the download button's tag both depend on it.
     */
    hivideo_RemoteFileModel fileModel = null;

    public LuLiteosFileItemViewHolde(Context context, View view) {
        m_context = context;
        view_top_line = view.findViewById(R.id.view_top_line);
        view_bottom_line = view.findViewById(R.id.view_bottom_line);
        tv_name = view.findViewById(R.id.tv_name);

        tv_time = view.findViewById(R.id.tv_time);

        iv_preview = view.findViewById(R.id.iv_preview);
        iv_icon = view.findViewById(R.id.iv_icon);
        iv_download = view.findViewById(R.id.iv_download);
    }

    public void configModel(hivideo_RemoteFileModel model){
        fileModel = model;
        // Keeps createTime from index 11 onward and drops its leading part. A string of exactly 11
        // characters gives empty text, and a shorter one throws.
        tv_time.setText(fileModel.createTime.substring(11));
        tv_name.setText(fileModel.fileDescription);
        iv_icon.setImageResource(fileModel.fileIcon);
        // download state 4: download finished
        iv_download.setVisibility(fileModel.downloadState == 4?View.GONE:View.VISIBLE);
        // The tag carries the whole model, so a click handler on the button can tell which file
        // the row belongs to.
        iv_download.setTag(fileModel);

        updatePreview();
    }
    public void updatePreview(){
        // If the preview file is missing on disk, the row falls back to the default image.
        File f = new File(fileModel.previewPath);
        if (f.exists()) {
            Glide.with(m_context).load(fileModel.previewPath).into(iv_preview);
        }else {
            // Clearing first cancels any Glide load still pending for this reused view, so that
            // load cannot replace the default image afterward.
            Glide.with(m_context).clear(iv_preview);
            iv_preview.setImageResource(R.mipmap.default_preview);
        }
    }

    /**
     * Only the name's text colour changes; the other views keep their look.
     */
    public void setSelected(boolean selected){
        tv_name.setTextColor(ContextCompat.getColor(m_context, selected?R.color.theamHighlightColor:R.color.lu_text_color));
    }
}
