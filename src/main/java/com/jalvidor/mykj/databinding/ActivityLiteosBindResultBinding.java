/*
 * Gives typed access to the views of the activity_liteos_bind_result layout: a text field, two
 * buttons, two images, a linear layout, a constraint layout and a text view under a RelativeLayout
 * root. Either inflate variant builds the view tree and passes it to bind. bind looks up each
 * child by resource ID, throws a NullPointerException as soon as one is absent, and hands the
 * found views to the private constructor. The resulting instance holds final references, so it
 * stays tied to the one tree it was built from, whose top view getRoot returns.
 */
package com.jalvidor.mykj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvidor.mykj.R;

/**
 * Instances come only from bind, directly or through inflate, because the constructor is private.
 */
public final class ActivityLiteosBindResultBinding implements ViewBinding {
    /**
     * Kept private and exposed only through getRoot, which narrows the ViewBinding return type to
     * RelativeLayout.
     */
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Each public field below is set once in the constructor and is non-null, because bind throws
     * before construction if any lookup fails.
     */
    @NonNull
    public final EditText aliasEditview;
    @NonNull
    public final Button confirmButton;
    @NonNull
    public final LinearLayout failedLayout;
    @NonNull
    public final ImageView guideImgview;
    @NonNull
    public final Button ignoreButton;
    @NonNull
    public final ConstraintLayout layoutTop;
    @NonNull
    public final ImageView navigationImgview;
    @NonNull
    public final TextView tipTextview;

    private ActivityLiteosBindResultBinding(@NonNull RelativeLayout rootView,
                                            @NonNull EditText aliasEditview,
                                            @NonNull Button confirmButton,
                                            @NonNull LinearLayout failedLayout,
                                            @NonNull ImageView guideImgview,
                                            @NonNull Button ignoreButton,
                                            @NonNull ConstraintLayout layoutTop,
                                            @NonNull ImageView navigationImgview,
                                            @NonNull TextView tipTextview) {
        this.rootView = rootView;
        this.aliasEditview = aliasEditview;
        this.confirmButton = confirmButton;
        this.failedLayout = failedLayout;
        this.guideImgview = guideImgview;
        this.ignoreButton = ignoreButton;
        this.layoutTop = layoutTop;
        this.navigationImgview = navigationImgview;
        this.tipTextview = tipTextview;
    }

    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root gets no layout params from a container and nothing is
     * attached; the same as inflate(inflater, null, false).
     */
    @NonNull
    public static ActivityLiteosBindResultBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityLiteosBindResultBinding inflate(@NonNull LayoutInflater inflater,
                                                          @Nullable ViewGroup parent,
                                                          boolean attachToParent) {
        // Passing false here and adding the view by hand below lets a given parent supply layout
        // params during inflation, while attachment depends only on attachToParent.
        View root = inflater.inflate(R.layout.activity_liteos_bind_result, parent, false);
        // When attachToParent is true, parent must be non-null, otherwise addView is called on
        // null and throws.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityLiteosBindResultBinding bind(@NonNull View rootView) {
    // One variable is reused for every lookup so the exception message names the resource ID that
    // was being searched for when the lookup failed.
    int id;
        id = R.id.alias_editview;
    // findChildViewById searches the views beneath rootView in a fixed order, so if several IDs
    // are missing, the first one in this order is reported.
    android.widget.EditText aliasEditview = ViewBindings.findChildViewById(rootView, id);
        if (aliasEditview == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.confirm_button;
    android.widget.Button confirmButton = ViewBindings.findChildViewById(rootView, id);
        if (confirmButton == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.failed_layout;
    android.widget.LinearLayout failedLayout = ViewBindings.findChildViewById(rootView, id);
        if (failedLayout == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.guide_imgview;
    android.widget.ImageView guideImgview = ViewBindings.findChildViewById(rootView, id);
        if (guideImgview == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.ignore_button;
    android.widget.Button ignoreButton = ViewBindings.findChildViewById(rootView, id);
        if (ignoreButton == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.layout_top;
    androidx.constraintlayout.widget.ConstraintLayout layoutTop = ViewBindings.findChildViewById(rootView, id);
        if (layoutTop == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.navigation_imgview;
    android.widget.ImageView navigationImgview = ViewBindings.findChildViewById(rootView, id);
        if (navigationImgview == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.tip_textview;
    android.widget.TextView tipTextview = ViewBindings.findChildViewById(rootView, id);
        if (tipTextview == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        // The cast assumes the layout's top element is a RelativeLayout; any other root type
        // throws ClassCastException here.
        return new ActivityLiteosBindResultBinding((RelativeLayout) rootView, aliasEditview, confirmButton, failedLayout, guideImgview, ignoreButton, layoutTop, navigationImgview, tipTextview);
    }
}
