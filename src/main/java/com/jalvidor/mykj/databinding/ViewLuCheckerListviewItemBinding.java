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
 * A view binding class for the layout file {@code view_lu_checker_listview_item.xml}.
 * <p>This class provides direct view references for all IDs defined in the source layout, eliminating
 * the need for {@code findViewById}.</p>
 * @see ViewBinding
 */
public final class ViewLuCheckerListviewItemBinding implements ViewBinding {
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
     * Holds the ImageView with ID {@code R.id.check_imageview}.
     */
    @NonNull
    public final ImageView checkImageview;

    /**
     * Holds the root ConstraintLayout itself.
     */
    @NonNull
    public final ConstraintLayout layoutRoot;

    /**
     * Holds the TextView with ID {@code R.id.title_textview}.
     */
    @NonNull
    public final TextView titleTextview;

    /**
     * bind passes the same object as both rootView and layoutRoot.
     */
    private ViewLuCheckerListviewItemBinding(@NonNull ConstraintLayout rootView,
            @NonNull View bottomSplitlineView, @NonNull ImageView checkImageview,
            @NonNull ConstraintLayout layoutRoot, @NonNull TextView titleTextview) {
        this.rootView = rootView;
        this.bottomSplitlineView = bottomSplitlineView;
        this.checkImageview = checkImageview;
        this.layoutRoot = layoutRoot;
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
    public static ViewLuCheckerListviewItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates a new view hierarchy from the specified xml resource, optionally attaches it to
     * {@code parent}, and then binds to it. Throws {@link NullPointerException} if a required view
     * is not found.
     */
    @NonNull
    public static ViewLuCheckerListviewItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToRoot false so the returned view is this layout's root, which bind
        // needs; parent still supplies the root's layout params.
        View root = inflater.inflate(R.layout.view_lu_checker_listview_item, parent, false);
        // parent must be non-null when attachToParent is true, since addView is called on it.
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
    public static ViewLuCheckerListviewItemBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run in a fixed order and stop at the first miss, so the error always names the
        // earliest missing ID, even if later ones are missing too.
        missingId: {
            id = R.id.bottom_splitline_view;
            View bottomSplitlineView = ViewBindings.findChildViewById(rootView, id);
            if (bottomSplitlineView == null) {
                break missingId;
            }

            id = R.id.check_imageview;
            ImageView checkImageview = ViewBindings.findChildViewById(rootView, id);
            if (checkImageview == null) {
                break missingId;
            }

            // layoutRoot is the root, not a found child, so it needs no null check; a root that is
            // not a ConstraintLayout throws ClassCastException here, before title_textview is
            // looked up.
            ConstraintLayout layoutRoot = (ConstraintLayout) rootView;

            id = R.id.title_textview;
            TextView titleTextview = ViewBindings.findChildViewById(rootView, id);
            if (titleTextview == null) {
                break missingId;
            }

            return new ViewLuCheckerListviewItemBinding((ConstraintLayout) rootView, bottomSplitlineView,
                    checkImageview, layoutRoot, titleTextview);
        }
        // Example: a view_lu_channel_listview_item root has bottom_splitline_view but no
        // check_imageview, so the message names check_imageview.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
