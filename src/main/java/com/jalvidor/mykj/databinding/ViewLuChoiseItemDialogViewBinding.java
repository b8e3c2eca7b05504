package com.jalvidor.mykj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvidor.mykj.R;

/**
 * A view binding class for the layout file {@code view_lu_choise_item_dialog_view.xml}.
 * <p>This class provides direct view references for all IDs defined in the source layout, eliminating
 * the need for {@code findViewById}.</p>
 * @see ViewBinding
 */
public final class ViewLuChoiseItemDialogViewBinding implements ViewBinding {
    /**
     * The root view for this ViewBinding instance.
     */
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Holds the LinearLayout with ID {@code R.id.bottom_layout}.
     */
    @NonNull
    public final LinearLayout bottomLayout;

    /**
     * Holds the TextView with ID {@code R.id.cancel_textview}.
     */
    @NonNull
    public final TextView cancelTextview;

    /**
     * Holds the ListView with ID {@code R.id.listview}.
     */
    @NonNull
    public final ListView listview;

    /**
     * Holds the TextView with ID {@code R.id.title_textview}.
     */
    @NonNull
    public final TextView titleTextview;

    /**
     * Holds the LinearLayout with ID {@code R.id.top_layout}.
     */
    @NonNull
    public final LinearLayout topLayout;

    /**
     * Private; bind is the only caller and passes only views it has found.
     */
    private ViewLuChoiseItemDialogViewBinding(@NonNull RelativeLayout rootView,
            @NonNull LinearLayout bottomLayout, @NonNull TextView cancelTextview,
            @NonNull ListView listview, @NonNull TextView titleTextview,
            @NonNull LinearLayout topLayout) {
        this.rootView = rootView;
        this.bottomLayout = bottomLayout;
        this.cancelTextview = cancelTextview;
        this.listview = listview;
        this.titleTextview = titleTextview;
        this.topLayout = topLayout;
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
    public static ViewLuChoiseItemDialogViewBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root's layout_ attributes have no parent to build layout
        // params from.
        return inflate(inflater, null, false);
    }

    /**
     * Inflates a new view hierarchy from the specified xml resource, optionally attaches it to
     * {@code parent}, and then binds to it. Throws {@link NullPointerException} if a required view
     * is not found.
     */
    @NonNull
    public static ViewLuChoiseItemDialogViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the returned view is this layout's root rather than parent,
        // which bind requires.
        View root = inflater.inflate(R.layout.view_lu_choise_item_dialog_view, parent, false);
        // attachToParent with a null parent throws NullPointerException from addView.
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
    public static ViewLuChoiseItemDialogViewBinding bind(@NonNull View rootView) {
        int id;
        // Five IDs are required; the first one missing, in the order below, ends the block and is
        // the one reported.
        missingId: {
            // The lookup searches only below rootView, so an ID set on the root itself would not
            // match.
            id = R.id.bottom_layout;
            LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
            if (bottomLayout == null) {
                break missingId;
            }

            id = R.id.cancel_textview;
            TextView cancelTextview = ViewBindings.findChildViewById(rootView, id);
            if (cancelTextview == null) {
                break missingId;
            }

            id = R.id.listview;
            ListView listview = ViewBindings.findChildViewById(rootView, id);
            if (listview == null) {
                break missingId;
            }

            id = R.id.title_textview;
            TextView titleTextview = ViewBindings.findChildViewById(rootView, id);
            if (titleTextview == null) {
                break missingId;
            }

            id = R.id.top_layout;
            LinearLayout topLayout = ViewBindings.findChildViewById(rootView, id);
            if (topLayout == null) {
                break missingId;
            }

            // The root must be a RelativeLayout; any other root type throws ClassCastException
            // here even though all five children were found.
            return new ViewLuChoiseItemDialogViewBinding((RelativeLayout) rootView, bottomLayout,
                    cancelTextview, listview, titleTextview, topLayout);
        }
        // getResourceName gives the full package:type/entry name, so the message identifies the ID
        // without ambiguity.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
