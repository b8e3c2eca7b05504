package com.jalvidor.mykj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvidor.mykj.R;

/**
 * View Binding for {@link R.layout#fragment_mosaic_list}.
 */
public final class FragmentMosaicListBinding implements ViewBinding {
    /**
     * Root view from {@code fragment_mosaic_list.xml}
     */
    @NonNull
    private final RelativeLayout rootView;

    /**
     * listview from {@code fragment_mosaic_list.xml}
     */
    @NonNull
    public final ListView listview;

    /**
     * Private. Only bind creates it, after listview is found.
     */
    private FragmentMosaicListBinding(@NonNull RelativeLayout rootView, @NonNull ListView listview) {
        this.rootView = rootView;
        this.listview = listview;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates a new instance of {@link FragmentMosaicListBinding}.
     *
     * @param inflater The inflate object.
     * @return The new instance.
     */
    @NonNull
    public static FragmentMosaicListBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent means no LayoutParams from the root's XML and no attaching.
        return inflate(inflater, null, false);
    }

    /**
     * Inflates a new instance of {@link FragmentMosaicListBinding}.
     *
     * @param inflater   The inflate object.
     * @param parent     The parent view.
     * @param attachToParent {@code true} to attach the layout to the {@code parent}.
     *                   If {@code false}, {@code parent} is only used to create
     *                   the correct subclass of LayoutParams for the root view in the XML.
     * @return The new instance.
     */
    @NonNull
    public static FragmentMosaicListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflated unattached so that root is the RelativeLayout itself. Attaching is done by
        // addView below.
        View root = inflater.inflate(R.layout.fragment_mosaic_list, parent, false);
        if (attachToParent) {
            // Needs a non-null parent when attachToParent is true, or this throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds a view to a new instance of {@link FragmentMosaicListBinding}.
     * This assumes that the view has already been inflated using
     * {@link LayoutInflater#inflate(int, ViewGroup)}.
     *
     * @param rootView The root view of the inflated layout.
     * @return The new instance.
     */
    @NonNull
    public static FragmentMosaicListBinding bind(@NonNull View rootView) {
        // A missing child view leaves the block with its id, which is then reported.
        int id;
        missingId: {
            id = R.id.listview;
            ListView listview = ViewBindings.findChildViewById(rootView, id);
            if (listview == null) {
                break missingId;
            }

            // Throws ClassCastException if the root is not a RelativeLayout.
            return new FragmentMosaicListBinding((RelativeLayout) rootView, listview);
        }
        // With a single lookup, listview is the only id that can be reported.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
