/*
 * Binds one mosaic list row: its name, a preview view and four buttons. updateModel stores the
 * model and tags every button with its virtualDID, so shared click handlers can tell which entry
 * was pressed. It then refreshes the privacy state and the preview. getModel returns the last
 * bound model, or null before updateModel.
 */
package com.jalvidor.mykj.Adapter.ListViewItems;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.jalvidor.mykj.DataCenter.LuMosaicModel;
import com.jalvidor.mykj.R;
import com.jalvidor.mykj.View.LuMosaicPreviewView;

public class LuMosaicListItemViewHolde {
    public LuMosaicPreviewView prewviewView;
    public ImageButton privacyBtn;
    public ImageButton deletBtn;
    public ImageButton playBtn;
    public ImageButton editBtn;
    public TextView aliasTextView;

    private Context m_context;

    private LuMosaicModel model = null;
    public LuMosaicListItemViewHolde(Context context, View view) {
        m_context = context;

        aliasTextView = view.findViewById(R.id.alias_textview);
        prewviewView = view.findViewById(R.id.preview_view);
        editBtn = view.findViewById(R.id.edit_btn);
        deletBtn = view.findViewById(R.id.delete_btn);
        privacyBtn = view.findViewById(R.id.privacy_btn);
        playBtn = view.findViewById(R.id.play_btn);
    }

    public void updateModel(Context context, LuMosaicModel model){
        this.model = model;
        aliasTextView.setText(model.name);
        // All four buttons carry the same id, so a handler reads the tag rather than the row
        // position.
        editBtn.setTag(model.virtualDID);
        deletBtn.setTag(model.virtualDID);
        privacyBtn.setTag(model.virtualDID);
        playBtn.setTag(model.virtualDID);

        updatePreview();
    }
    /**
     * Reads the stored model, so it must run only after updateModel has set it.
     */
    private void updatePreview(){
        privacyBtn.setSelected(model.isPrivacy);
        prewviewView.setMosaicModel(model);
    }

    public LuMosaicModel getModel(){
        return model;
    }
}
