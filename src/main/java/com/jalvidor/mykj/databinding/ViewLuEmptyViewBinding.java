package com.jalvidor.mykj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvidor.mykj.R;

/**
 * A view binding class for the layout file {@code view_lu_empty_view.xml}.
 * <p>This class provides direct view references for all IDs defined in the source layout, eliminating
 * the need for {@code findViewById}.</p>
 * @see ViewBinding
 */
public final class ViewLuEmptyViewBinding implements ViewBinding {
    /**
     * The root view for this ViewBinding instance.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * Holds the LinearLayout with ID {@code R.id.album_emptyview}.
     */
    @NonNull
    public final LinearLayout albumEmptyview;

    /**
     * Holds the ImageView with ID {@code R.id.imageview}.
     */
    @NonNull
    public final ImageView imageview;

    /**
     * Holds the TextView with ID {@code R.id.title_textview}.
     */
    @NonNull
    public final TextView titleTextview;

    /**
     * Private; only bind creates instances. albumEmptyview is a child found by ID, not the root,
     * even though both are LinearLayout.
     */
    private ViewLuEmptyViewBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout albumEmptyview, @NonNull ImageView imageview,
            @NonNull TextView titleTextview) {
        this.rootView = rootView;
        this.albumEmptyview = albumEmptyview;
        this.imageview = imageview;
        this.titleTextview = titleTextview;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates a new view hierarchy from the specified xml resource. Throws
     * {@link NullPointerException} if a required view is not found, which may happen when binding
     * to an alternative layout.
     */
    @NonNull
    public static ViewLuEmptyViewBinding inflate(@NonNull LayoutInflater inflater) {
        // Equivalent to passing a null parent and false.
        return inflate(inflater, null, false);
    }

    /**
     * Inflates a new view hierarchy from the specified xml resource, optionally attaches it to
     * {@code parent}, and then binds to it. Throws {@link NullPointerException} if a required view
     * is not found.
     */
    @NonNull
    public static ViewLuEmptyViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false makes inflate return this layout's root, which bind expects, rather
        // than parent.
        View root = inflater.inflate(R.layout.view_lu_empty_view, parent, false);
        // A null parent with attachToParent true throws NullPointerException from addView.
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
    public static ViewLuEmptyViewBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The lookup skips rootView itself, so album_emptyview must be on a descendant; an ID
            // set only on the root LinearLayout counts as missing.
            id = R.id.album_emptyview;
            LinearLayout albumEmptyview = ViewBindings.findChildViewById(rootView, id);
            if (albumEmptyview == null) {
                break missingId;
            }

            id = R.id.imageview;
            ImageView imageview = ViewBindings.findChildViewById(rootView, id);
            if (imageview == null) {
                break missingId;
            }

            id = R.id.title_textview;
            TextView titleTextview = ViewBindings.findChildViewById(rootView, id);
            if (titleTextview == null) {
                break missingId;
            }

            // The root must be a LinearLayout; another root type throws ClassCastException here.
            return new ViewLuEmptyViewBinding((LinearLayout) rootView, albumEmptyview, imageview,
                    titleTextview);
        }
        // Example: if album_emptyview is found but imageview is not, the message names imageview
        // and title_textview is never checked.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
