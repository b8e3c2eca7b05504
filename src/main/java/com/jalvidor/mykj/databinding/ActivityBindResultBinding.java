/*
 * View binding for activity_bind_result. bind finds seven required children, including the custom
 * LuCustomTextEditView alias field, two buttons and a failure LinearLayout, and stores them with
 * the RelativeLayout root as final public fields. inflate feeds its freshly inflated root into
 * bind. The first child that cannot be found aborts binding with a NullPointerException whose
 * message names that id.
 */
package com.jalvidor.mykj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvidor.mykj.R;
import com.jalvidor.mykj.View.LuCustomTextEditView;

public final class ActivityBindResultBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Found by id like the plain widgets, but the assignment in bind narrows it to
     * LuCustomTextEditView, so the layout must declare that class for alias_editview.
     */
    @NonNull
    public final LuCustomTextEditView aliasEditview;

    @NonNull
    public final Button confirmButton;

    @NonNull
    public final LinearLayout failedLayout;

    @NonNull
    public final ImageView guideImgview;

    @NonNull
    public final Button ignoreButton;

    @NonNull
    public final ImageView navigationImgview;

    @NonNull
    public final TextView tipTextview;

    private ActivityBindResultBinding(@NonNull RelativeLayout rootView,
                                      @NonNull LuCustomTextEditView aliasEditview,
                                      @NonNull Button confirmButton, @NonNull LinearLayout failedLayout,
                                      @NonNull ImageView guideImgview, @NonNull Button ignoreButton,
                                      @NonNull ImageView navigationImgview,
                                      @NonNull TextView tipTextview) {
        this.rootView = rootView;
        this.aliasEditview = aliasEditview;
        this.confirmButton = confirmButton;
        this.failedLayout = failedLayout;
        this.guideImgview = guideImgview;
        this.ignoreButton = ignoreButton;
        this.navigationImgview = navigationImgview;
        this.tipTextview = tipTextview;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityBindResultBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflation passes parent only for layout parameters and never attaches. When attachToParent
     * is true the root is added afterwards, so parent must then be non-null.
     */
    @NonNull
    public static ActivityBindResultBinding inflate(@NonNull LayoutInflater inflater,
                                                    @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_bind_result, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityBindResultBinding bind(@NonNull View rootView) {
        // id is declared outside the labeled block so that it still holds the last id tried when a
        // break jumps past the block's end.
        int id;
        // Lookups run in a fixed order and stop at the first null, so if both guide_imgview and
        // tip_textview are missing, only guide_imgview is reported.
        missingId: {
            id = R.id.alias_editview;
            LuCustomTextEditView aliasEditview = ViewBindings.findChildViewById(rootView, id);
            if (aliasEditview == null) {
                break missingId;
            }

            id = R.id.confirm_button;
            Button confirmButton = ViewBindings.findChildViewById(rootView, id);
            if (confirmButton == null) {
                break missingId;
            }

            id = R.id.failed_layout;
            LinearLayout failedLayout = ViewBindings.findChildViewById(rootView, id);
            if (failedLayout == null) {
                break missingId;
            }

            id = R.id.guide_imgview;
            ImageView guideImgview = ViewBindings.findChildViewById(rootView, id);
            if (guideImgview == null) {
                break missingId;
            }

            id = R.id.ignore_button;
            Button ignoreButton = ViewBindings.findChildViewById(rootView, id);
            if (ignoreButton == null) {
                break missingId;
            }

            id = R.id.navigation_imgview;
            ImageView navigationImgview = ViewBindings.findChildViewById(rootView, id);
            if (navigationImgview == null) {
                break missingId;
            }

            id = R.id.tip_textview;
            TextView tipTextview = ViewBindings.findChildViewById(rootView, id);
            if (tipTextview == null) {
                break missingId;
            }

            // Reaching this return means all seven lookups succeeded, which is what lets every
            // field carry @NonNull.
            return new ActivityBindResultBinding((RelativeLayout) rootView, aliasEditview,
                    confirmButton, failedLayout, guideImgview, ignoreButton, navigationImgview,
                    tipTextview);
        }
        // Only reached through a break. The exception type is NullPointerException even though the
        // cause is a missing layout entry.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
