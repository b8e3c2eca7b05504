package com.jalvidor.mykj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvidor.mykj.R;

/**
 * A view binding class for the layout file {@code view_lu_channel_listview_item.xml}.
 * <p>This class provides direct view references for all IDs defined in the source layout, eliminating
 * the need for {@code findViewById}.</p>
 * @see ViewBinding
 */
public final class ViewLuChannelListviewItemBinding implements ViewBinding {
    /**
     * The root view for this ViewBinding instance.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Holds the View with ID {@code R.id.bottom_splitline_view}.
     */
    @NonNull
    public final View bottomSplitlineView;

    /**
     * Holds the ImageView with ID {@code R.id.icon_imageview}.
     */
    @NonNull
    public final ImageView iconImageview;

    /**
     * Holds the TextView with ID {@code R.id.title_textview}.
     */
    @NonNull
    public final TextView titleTextview;

    /**
     * Private so that instances come only from bind, after every view reference has been checked
     * non-null.
     */
    private ViewLuChannelListviewItemBinding(@NonNull ConstraintLayout rootView,
            @NonNull View bottomSplitlineView, @NonNull ImageView iconImageview,
            @NonNull TextView titleTextview) {
        this.rootView = rootView;
        this.bottomSplitlineView = bottomSplitlineView;
        this.iconImageview = iconImageview;
        this.titleTextview = titleTextview;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates a new view hierarchy from the specified xml resource. Throws
     * {@link NullPointerException} if a required view is not found, which may happen when binding
     * to an alternative layout.
     */
    @NonNull
    public static ViewLuChannelListviewItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates a new view hierarchy from the specified xml resource, optionally attaches it to
     * {@code parent}, and then binds to it. Throws {@link NullPointerException} if a required view
     * is not found.
     */
    @NonNull
    public static ViewLuChannelListviewItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false so the inflater returns this layout's own root, not parent;
        // parent is still passed so the root gets layout params from it.
        View root = inflater.inflate(R.layout.view_lu_channel_listview_item, parent, false);
        // If attachToParent is true, parent must not be null, because addView is called on it.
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
    public static ViewLuChannelListviewItemBinding bind(@NonNull View rootView) {
        int id;
        // id sits outside the labelled block so that after a break it still holds the ID of the
        // first lookup that failed.
        missingId: {
            id = R.id.bottom_splitline_view;
            View bottomSplitlineView = ViewBindings.findChildViewById(rootView, id);
            if (bottomSplitlineView == null) {
                break missingId;
            }

            id = R.id.icon_imageview;
            ImageView iconImageview = ViewBindings.findChildViewById(rootView, id);
            if (iconImageview == null) {
                break missingId;
            }

            id = R.id.title_textview;
            TextView titleTextview = ViewBindings.findChildViewById(rootView, id);
            if (titleTextview == null) {
                break missingId;
            }

            // The root itself must be a ConstraintLayout; any other root type throws
            // ClassCastException here.
            return new ViewLuChannelListviewItemBinding((ConstraintLayout) rootView, bottomSplitlineView,
                    iconImageview, titleTextview);
        }
        // Example: a view_lu_checker_listview_item root has bottom_splitline_view but no
        // icon_imageview, so the message names icon_imageview.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
