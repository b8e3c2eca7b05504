package com.jalvidor.mykj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvidor.mykj.R;

/**
 * A view binding class for the layout file {@code view_lu_corner_button_item.xml}.
 * <p>This class provides direct view references for all IDs defined in the source layout, eliminating
 * the need for {@code findViewById}.</p>
 * @see ViewBinding
 */
public final class ViewLuCornerButtonItemBinding implements ViewBinding {
    /**
     * The root view for this ViewBinding instance.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Holds the root ConstraintLayout itself.
     */
    @NonNull
    public final ConstraintLayout clRoot;

    /**
     * Holds the Button with ID {@code R.id.confirm_button}.
     */
    @NonNull
    public final Button confirmButton;

    /**
     * clRoot and rootView are the same object; bind passes the root for both.
     */
    private ViewLuCornerButtonItemBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout clRoot, @NonNull Button confirmButton) {
        this.rootView = rootView;
        this.clRoot = clRoot;
        this.confirmButton = confirmButton;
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
    public static ViewLuCornerButtonItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates a new view hierarchy from the specified xml resource, optionally attaches it to
     * {@code parent}, and then binds to it. Throws {@link NullPointerException} if a required view
     * is not found.
     */
    @NonNull
    public static ViewLuCornerButtonItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the returned view is this layout's root; parent still provides
        // its layout params.
        View root = inflater.inflate(R.layout.view_lu_corner_button_item, parent, false);
        // parent must be non-null here, since addView is called on it.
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
    public static ViewLuCornerButtonItemBinding bind(@NonNull View rootView) {
        int id;
        // The only break follows the assignment of id below, so id is always set when the error
        // path reads it.
        missingId: {
            // The cast runs first, so a root that is not a ConstraintLayout throws
            // ClassCastException before confirm_button is looked up.
            ConstraintLayout clRoot = (ConstraintLayout) rootView;

            id = R.id.confirm_button;
            Button confirmButton = ViewBindings.findChildViewById(rootView, id);
            if (confirmButton == null) {
                break missingId;
            }

            return new ViewLuCornerButtonItemBinding((ConstraintLayout) rootView, clRoot,
                    confirmButton);
        }
        // confirm_button is the only ID that can be reported.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
