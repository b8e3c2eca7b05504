/*
 * Binds the activity_liteos_binding_device layout: a navigation image, a constraint layout and
 * three text views under a LinearLayout root. inflate builds the tree and defers to bind. bind
 * resolves each child by ID, throws on the first one that is absent, and only then constructs the
 * binding, so every public field refers to a view in that tree.
 */
package com.jalvidor.mykj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvidor.mykj.R;

/**
 * ViewBinding for `activity_liteos_binding_device.xml`
 */
public final class ActivityLiteosBindingDeviceBinding implements ViewBinding {
    /**
     * Returned by getRoot typed as LinearLayout rather than View, so callers need no cast.
     */
    @NonNull
    private final android.widget.LinearLayout rootView;

    /**
     * Fields are final and assigned only in the private constructor; to reach another view tree,
     * call bind again and use the new instance.
     */
    @NonNull
    public final android.widget.ImageView navigationImgview;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rlTop;
    @NonNull
    public final android.widget.TextView tvState;
    @NonNull
    public final android.widget.TextView tvTopTip1;
    @NonNull
    public final android.widget.TextView tvTopTip2;

    private ActivityLiteosBindingDeviceBinding(@NonNull android.widget.LinearLayout rootView,
                              @NonNull android.widget.ImageView navigationImgview,
                              @NonNull androidx.constraintlayout.widget.ConstraintLayout rlTop,
                              @NonNull android.widget.TextView tvState,
                              @NonNull android.widget.TextView tvTopTip1,
                              @NonNull android.widget.TextView tvTopTip2) {
        this.rootView = rootView;
        this.navigationImgview = navigationImgview;
        this.rlTop = rlTop;
        this.tvState = tvState;
        this.tvTopTip1 = tvTopTip1;
        this.tvTopTip2 = tvTopTip2;
    }

    @NonNull
    @Override
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityLiteosBindingDeviceBinding inflate(@NonNull LayoutInflater inflater) {
        // Shortcut for a detached root: with no parent, the root gets no container layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityLiteosBindingDeviceBinding inflate(@NonNull LayoutInflater inflater,
                                            @Nullable ViewGroup parent,
                                            boolean attachToParent) {
        // Inflated without attaching, so the addView below is the only attach step; a non-null
        // parent still shapes the layout params.
        View root = inflater.inflate(R.layout.activity_liteos_binding_device, parent, false);
        // A true attachToParent needs a non-null parent, since addView is called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityLiteosBindingDeviceBinding bind(@NonNull View rootView) {
    // Reassigned before each lookup so a failure reports the ID that was just searched for.
    int id;
        id = R.id.navigation_imgview;
    // Searches only beneath rootView; a view matched only by rootView's own ID is not found.
    android.widget.ImageView navigationImgview = ViewBindings.findChildViewById(rootView, id);
        if (navigationImgview == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.rl_top;
    androidx.constraintlayout.widget.ConstraintLayout rlTop = ViewBindings.findChildViewById(rootView, id);
        if (rlTop == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.tv_state;
    android.widget.TextView tvState = ViewBindings.findChildViewById(rootView, id);
        if (tvState == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.tv_top_tip1;
    android.widget.TextView tvTopTip1 = ViewBindings.findChildViewById(rootView, id);
        if (tvTopTip1 == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.tv_top_tip2;
    android.widget.TextView tvTopTip2 = ViewBindings.findChildViewById(rootView, id);
        if (tvTopTip2 == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        // The cast fails with ClassCastException if the inflated root is not a LinearLayout.
        return new ActivityLiteosBindingDeviceBinding((android.widget.LinearLayout) rootView, navigationImgview, rlTop, tvState, tvTopTip1, tvTopTip2);
    }
}
