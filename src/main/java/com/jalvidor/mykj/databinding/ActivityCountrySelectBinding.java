/*
 * View binding for activity_country_select, holding a RecyclerView, a TextView named text_showbox
 * and a LuIndexBannerView. inflate produces the tree and bind resolves the three required ids in
 * order. It returns a holder with the LinearLayout root, or throws a NullPointerException that
 * names the first id it could not find.
 */
package com.jalvidor.mykj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvidor.mykj.R;
import com.jalvidor.mykj.View.LuIndexBannerView;

public final class ActivityCountrySelectBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TextView textShowbox;

    /**
     * Typed as the custom LuIndexBannerView, so the view with id view_index_banner must be that
     * class or a subclass for the assignment in bind to succeed.
     */
    @NonNull
    public final LuIndexBannerView viewIndexBanner;

    private ActivityCountrySelectBinding(@NonNull LinearLayout rootView,
                                         @NonNull RecyclerView recyclerView, @NonNull TextView textShowbox,
                                         @NonNull LuIndexBannerView viewIndexBanner) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.textShowbox = textShowbox;
        this.viewIndexBanner = viewIndexBanner;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityCountrySelectBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent is used for layout parameters during inflation and is added to only when
     * attachToParent is true, so a null parent is allowed only with false.
     */
    @NonNull
    public static ActivityCountrySelectBinding inflate(@NonNull LayoutInflater inflater,
                                                       @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_country_select, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityCountrySelectBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Ids are checked in this order, so if recyclerView and text_showbox are both absent,
            // the error names recyclerView.
            id = R.id.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.text_showbox;
            TextView textShowbox = ViewBindings.findChildViewById(rootView, id);
            if (textShowbox == null) {
                break missingId;
            }

            id = R.id.view_index_banner;
            LuIndexBannerView viewIndexBanner = ViewBindings.findChildViewById(rootView, id);
            if (viewIndexBanner == null) {
                break missingId;
            }

            // All three lookups have succeeded at this point; the root must be a LinearLayout for
            // this cast to work.
            return new ActivityCountrySelectBinding((LinearLayout) rootView, recyclerView,
                    textShowbox, viewIndexBanner);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
