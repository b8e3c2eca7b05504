package com.jalvidor.mykj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvidor.mykj.R;

/**
 * A view binding class for the layout file {@code view_lu_filelist_item.xml}.
 * <p>This class provides direct view references for all IDs defined in the source layout, eliminating
 * the need for {@code findViewById}.</p>
 * @see ViewBinding
 */
public final class ViewLuFilelistItemBinding implements ViewBinding {
    /**
     * The root view for this ViewBinding instance.
     */
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Holds the TextView with ID {@code R.id.attr_textview}.
     */
    @NonNull
    public final TextView attrTextview;

    /**
     * Holds the ImageView with ID {@code R.id.download_imageview}.
     */
    @NonNull
    public final ImageView downloadImageview;

    /**
     * Holds the TextView with ID {@code R.id.filename_textview}.
     */
    @NonNull
    public final TextView filenameTextview;

    /**
     * Holds the ImageView with ID {@code R.id.preview_imageview}.
     */
    @NonNull
    public final ImageView previewImageview;

    /**
     * Holds the ProgressBar with ID {@code R.id.progressbar}.
     */
    @NonNull
    public final ProgressBar progressbar;

    /**
     * Holds the TextView with ID {@code R.id.state_textview}.
     */
    @NonNull
    public final TextView stateTextview;

    /**
     * Private; bind is the only caller. attrTextview, filenameTextview and stateTextview share a
     * type, so swapping them in the call in bind would still compile.
     */
    private ViewLuFilelistItemBinding(@NonNull RelativeLayout rootView,
            @NonNull TextView attrTextview, @NonNull ImageView downloadImageview,
            @NonNull TextView filenameTextview, @NonNull ImageView previewImageview,
            @NonNull ProgressBar progressbar, @NonNull TextView stateTextview) {
        this.rootView = rootView;
        this.attrTextview = attrTextview;
        this.downloadImageview = downloadImageview;
        this.filenameTextview = filenameTextview;
        this.previewImageview = previewImageview;
        this.progressbar = progressbar;
        this.stateTextview = stateTextview;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates a new view hierarchy from the specified xml resource. Throws
     * {@link NullPointerException} if a required view is not found, which may happen when binding
     * to an alternative layout.
     */
    @NonNull
    public static ViewLuFilelistItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent, so the root's layout_ attributes get no parent to build layout params
        // from, and nothing is attached.
        return inflate(inflater, null, false);
    }

    /**
     * Inflates a new view hierarchy from the specified xml resource, optionally attaches it to
     * {@code parent}, and then binds to it. Throws {@link NullPointerException} if a required view
     * is not found.
     */
    @NonNull
    public static ViewLuFilelistItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so inflate returns this layout's root instead of parent; parent is
        // still used for the root's layout params.
        View root = inflater.inflate(R.layout.view_lu_filelist_item, parent, false);
        // attachToParent requires a non-null parent, since addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds a view hierarchy rooted at the specified {@code rootView}. Does not inflate a new
     * view hierarchy; the view provided is assumed to have been inflated from the same xml
     * resource this view binding binds to. Throws {@link NullPointerException} if a required
     * view is not found.
     */
    @NonNull
    public static ViewLuFilelistItemBinding bind(@NonNull View rootView) {
        int id;
        // Six IDs are checked in the order below; the first one not found ends the block and is
        // the one reported.
        missingId: {
            id = R.id.attr_textview;
            TextView attrTextview = ViewBindings.findChildViewById(rootView, id);
            if (attrTextview == null) {
                break missingId;
            }

            id = R.id.download_imageview;
            ImageView downloadImageview = ViewBindings.findChildViewById(rootView, id);
            if (downloadImageview == null) {
                break missingId;
            }

            id = R.id.filename_textview;
            TextView filenameTextview = ViewBindings.findChildViewById(rootView, id);
            if (filenameTextview == null) {
                break missingId;
            }

            id = R.id.preview_imageview;
            ImageView previewImageview = ViewBindings.findChildViewById(rootView, id);
            if (previewImageview == null) {
                break missingId;
            }

            id = R.id.progressbar;
            // A view with this ID that is not a ProgressBar throws ClassCastException here rather
            // than taking the missing-ID path.
            ProgressBar progressbar = ViewBindings.findChildViewById(rootView, id);
            if (progressbar == null) {
                break missingId;
            }

            id = R.id.state_textview;
            TextView stateTextview = ViewBindings.findChildViewById(rootView, id);
            if (stateTextview == null) {
                break missingId;
            }

            // The root must be a RelativeLayout; any other root type throws ClassCastException
            // here after all six lookups pass.
            return new ViewLuFilelistItemBinding((RelativeLayout) rootView, attrTextview,
                    downloadImageview, filenameTextview, previewImageview, progressbar,
                    stateTextview);
        }
        // Example: with attr_textview and download_imageview found but filename_textview missing,
        // the message names filename_textview and the last three IDs are never looked up.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
