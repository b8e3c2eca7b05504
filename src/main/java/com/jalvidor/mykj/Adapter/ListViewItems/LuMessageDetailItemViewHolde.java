/*
 * Binds one device message row. The row shows a title built from the event, a time line, read or
 * unread colouring, an edit checkbox and a preview image loaded from a local snapshot file.
 * setMsgModel fills all of these from the message and its camera model. setEdit only shows or
 * hides the checkbox, whose selection mirrors the message's isSelected flag.
 */
package com.jalvidor.mykj.Adapter.ListViewItems;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.jalvidor.mykj.DataCenter.LuCameraModel;
import com.jalvidor.mykj.DataCenter.hivideo_DevMessageModel;
import com.jalvidor.mykj.R;

import java.io.File;
import java.util.Locale;

public class LuMessageDetailItemViewHolde {
    public TextView titleTextView;
    public TextView detailTextView;
    public ImageView previewImageView;
    public ImageView checkImgView;
    public ImageView playbackImgView;

    // data model
    hivideo_DevMessageModel msgModel;

    public LuMessageDetailItemViewHolde(View view) {
        titleTextView = view.findViewById(R.id.title_textview);
        detailTextView = view.findViewById(R.id.detail_textview);
        previewImageView = view.findViewById(R.id.preview_imageview);
        checkImgView = view.findViewById(R.id.check_imageview);
        playbackImgView = view.findViewById(R.id.flag_imgview);
    }

    /**
     * GONE, so the checkbox takes no space outside edit mode.
     */
    public void setEdit(boolean edit){
        this.checkImgView.setVisibility(edit?View.VISIBLE:View.GONE);
    }

    public void setMsgModel(Context context, hivideo_DevMessageModel model, LuCameraModel devModel){
        msgModel = model;

        this.checkImgView.setSelected(model.isSelected);

        // Event types 205 and 206 title the row by person name and type text, and 205 adds the
        // temperature. All other types use the camera alias. For example, alias Door on channel 3
        // of a multi-channel device gives "(Door_CH03) " followed by the type text.
        if (model.eventtype == 205) {
            titleTextView.setText(String.format(Locale.ENGLISH, "%s %s %s", model.personName, model.typeStr(), model.temperature));
        } else if (model.eventtype == 206) {
            titleTextView.setText(String.format(Locale.ENGLISH, "%s %s", model.personName, model.typeStr()));
        } else {
            if (devModel.isMultiChannelDevice()) {
                String channelAlias = String.format(Locale.ENGLISH, "%s_CH%02d", devModel.camAlias, model.channel);
                titleTextView.setText(String.format(Locale.ENGLISH, "(%s) %s", channelAlias, model.typeStr()));
            } else {
                titleTextView.setText(String.format(Locale.ENGLISH, "(%s) %s", devModel.camAlias, model.typeStr()));
            }
        }

        detailTextView.setText(model.datetimeStr);
        // Read messages use the normal text colour; unread ones turn both lines red.
        if (model.readed) {
            titleTextView.setTextColor(ContextCompat.getColor(context, R.color.generalTextColor));
            detailTextView.setTextColor(ContextCompat.getColor(context, R.color.generalTextColor));
        }else{
            titleTextView.setTextColor(ContextCompat.getColor(context, R.color.colorRed));
            detailTextView.setTextColor(ContextCompat.getColor(context, R.color.colorRed));
        }

        // Clearing first stops a Glide load started for an earlier message from landing in this
        // reused row.
        Glide.with(context).clear(previewImageView);
        // An empty snapshot name goes straight to the default image. The name must not be null, or
        // length() throws.
        if (model.spsFilename.length() > 0) {
            String tmpFile = model.spsFilePath();
            //如果文件不存在，尝试把带tmp后缀的文件改回原名
            if (!(new File(tmpFile).exists())) {
                String oldPic = tmpFile + "tmp";
                File f = new File(oldPic);
                if (f.exists()) {
                    // The rename result is not checked; the exists test below decides either way.
                    f.renameTo(new File(tmpFile));
                }
            }
            // If the snapshot is still missing after the rename attempt, the default image is
            // shown instead.
            if(new File(tmpFile).exists()){
                Glide.with(context).load(tmpFile).fitCenter().into(previewImageView);
                return;
            }else {
                previewImageView.setImageResource(R.mipmap.default_preview);
            }
        }else {
            previewImageView.setImageResource(R.mipmap.default_preview);
        }
    }
}
