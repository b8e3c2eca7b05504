/*
 * Holds the views of one message list row: alias, unread badge, preview and edit checkbox. Callers
 * fill these directly, and setEdit shows the checkbox only in edit mode, using GONE so it takes no
 * space otherwise.
 */
package com.jalvidor.mykj.Adapter.ListViewItems;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvidor.mykj.R;

public class LuMessageItemViewHolde {
    public ImageView previewImageView;
    public TextView aliasTextView;
    public TextView badgeTextView;
    public ImageView checkImgView;

    public LuMessageItemViewHolde(View view) {
        aliasTextView = view.findViewById(R.id.alias_textview);
        badgeTextView = view.findViewById(R.id.badge_textview);
        previewImageView = view.findViewById(R.id.preview_imageview);
        checkImgView = view.findViewById(R.id.check_imageview);
    }

    public void setEdit(boolean edit){
        this.checkImgView.setVisibility(edit?View.VISIBLE:View.GONE);
    }
}
