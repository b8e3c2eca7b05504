package com.jalvidor.mykj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvidor.mykj.R;
import com.jalvidor.mykj.View.GirdView.sghGridLib.sghGridView;
import com.jalvidor.mykj.View.LuEmptyView;

/**
 * View Binding for {@link R.layout#fragment_lu_album}.
 */
public final class FragmentLuAlbumBinding implements ViewBinding {
    /**
     * Root view from {@code fragment_lu_album.xml}
     */
    @NonNull
    private final RelativeLayout rootView;

    /**
     * emptyview from {@code fragment_lu_album.xml}
     */
    @NonNull
    public final LuEmptyView emptyview;

    /**
     * girdview from {@code fragment_lu_album.xml}
     */
    @NonNull
    public final sghGridView girdview;

    /**
     * Private. bind calls it only after emptyview and girdview are both found.
     */
    private FragmentLuAlbumBinding(@NonNull RelativeLayout rootView, @NonNull LuEmptyView emptyview,
            @NonNull sghGridView girdview) {
        this.rootView = rootView;
        this.emptyview = emptyview;
        this.girdview = girdview;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates a new instance of {@link FragmentLuAlbumBinding}.
     *
     * @param inflater The inflate object.
     * @return The new instance.
     */
    @NonNull
    public static FragmentLuAlbumBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates a new instance of {@link FragmentLuAlbumBinding}.
     *
     * @param inflater   The inflate object.
     * @param parent     The parent view.
     * @param attachToParent {@code true} to attach the layout to the {@code parent}.
     *                   If {@code false}, {@code parent} is only used to create
     *                   the correct subclass of LayoutParams for the root view in the XML.
     * @return The new instance.
     */
    @NonNull
    public static FragmentLuAlbumBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Always inflated unattached, so bind receives the RelativeLayout root. Attaching happens
        // below through addView.
        View root = inflater.inflate(R.layout.fragment_lu_album, parent, false);
        if (attachToParent) {
            // Throws NullPointerException when attachToParent is true and parent is null.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds a view to a new instance of {@link FragmentLuAlbumBinding}.
     * This assumes that the view has already been inflated using
     * {@link LayoutInflater#inflate(int, ViewGroup)}.
     *
     * @param rootView The root view of the inflated layout.
     * @return The new instance.
     */
    @NonNull
    public static FragmentLuAlbumBinding bind(@NonNull View rootView) {
        // A missing child view leaves the block with its id, which is then reported.
        int id;
        missingId: {
            id = R.id.emptyview;
            LuEmptyView emptyview = ViewBindings.findChildViewById(rootView, id);
            if (emptyview == null) {
                break missingId;
            }

            id = R.id.girdview;
            // Cast to sghGridView on assignment. A different view type under girdview throws
            // ClassCastException.
            sghGridView girdview = ViewBindings.findChildViewById(rootView, id);
            if (girdview == null) {
                break missingId;
            }

            // The root must be a RelativeLayout, or this cast throws ClassCastException.
            return new FragmentLuAlbumBinding((RelativeLayout) rootView, emptyview, girdview);
        }
        // emptyview is checked first, so it is the one named when both views are missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
