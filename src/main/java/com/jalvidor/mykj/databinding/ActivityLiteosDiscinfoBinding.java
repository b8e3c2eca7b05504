/*
 * Binds the activity_liteos_discinfo layout, which holds a button, a nested linear layout, a
 * LuDonutProgress view, an image and four text views under a LinearLayout root. The two inflate
 * methods produce the view tree. bind walks eight IDs in a fixed order and throws a
 * NullPointerException naming the first one it cannot find; otherwise it passes all eight views
 * plus the root to the private constructor. Afterwards every field is final and non-null, and each
 * points into the single tree whose top view getRoot returns.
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
 * ViewBinding for `activity_liteos_discinfo.xml` (ActivityLiteosDiscinfoBinding)
 */
public final class ActivityLiteosDiscinfoBinding implements ViewBinding {
    /**
     * Held privately and reached through getRoot, which returns it as LinearLayout.
     */
    @NonNull
    private final android.widget.LinearLayout rootView;

    @NonNull
    public final android.widget.Button confirmButton;
    @NonNull
    public final android.widget.LinearLayout contentLayout;
    /**
     * Typed as the project's LuDonutProgress class, so the layout entry with the donut_progress ID
     * has to be of that class for bind to succeed.
     */
    @NonNull
    public final com.jalvidor.mykj.View.LuDonutProgress donutProgress;
    @NonNull
    public final android.widget.ImageView iconImageview;
    @NonNull
    public final android.widget.TextView tvDescription;
    @NonNull
    public final android.widget.TextView tvPercent;
    @NonNull
    public final android.widget.TextView tvTotalCapacity;
    @NonNull
    public final android.widget.TextView tvUsedCapacity;

    private ActivityLiteosDiscinfoBinding(@NonNull android.widget.LinearLayout rootView,
                              @NonNull android.widget.Button confirmButton,
                              @NonNull android.widget.LinearLayout contentLayout,
                              @NonNull com.jalvidor.mykj.View.LuDonutProgress donutProgress,
                              @NonNull android.widget.ImageView iconImageview,
                              @NonNull android.widget.TextView tvDescription,
                              @NonNull android.widget.TextView tvPercent,
                              @NonNull android.widget.TextView tvTotalCapacity,
                              @NonNull android.widget.TextView tvUsedCapacity) {
        this.rootView = rootView;
        this.confirmButton = confirmButton;
        this.contentLayout = contentLayout;
        this.donutProgress = donutProgress;
        this.iconImageview = iconImageview;
        this.tvDescription = tvDescription;
        this.tvPercent = tvPercent;
        this.tvTotalCapacity = tvTotalCapacity;
        this.tvUsedCapacity = tvUsedCapacity;
    }

    @NonNull
    @Override
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Equivalent to inflate(inflater, null, false): the root is built with no parent and left
     * unattached.
     */
    @NonNull
    public static ActivityLiteosDiscinfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityLiteosDiscinfoBinding inflate(@NonNull LayoutInflater inflater,
                                            @Nullable ViewGroup parent,
                                            boolean attachToParent) {
        // attachToParent is not forwarded to the inflater; attachment happens only through the
        // addView below, and bind receives the same root either way.
        View root = inflater.inflate(R.layout.activity_liteos_discinfo, parent, false);
        // Requires a non-null parent when true; with a null parent, addView throws.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityLiteosDiscinfoBinding bind(@NonNull View rootView) {
    // Shared by every lookup so the message in each throw names the ID that just failed.
    int id;
        id = R.id.confirm_button;
    android.widget.Button confirmButton = ViewBindings.findChildViewById(rootView, id);
        if (confirmButton == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.content_layout;
    android.widget.LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
        if (contentLayout == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.donut_progress;
    // findChildViewById casts its result to the declared type, so a view of a different class
    // under this ID throws ClassCastException here rather than reaching the null check.
    com.jalvidor.mykj.View.LuDonutProgress donutProgress = ViewBindings.findChildViewById(rootView, id);
        if (donutProgress == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.icon_imageview;
    android.widget.ImageView iconImageview = ViewBindings.findChildViewById(rootView, id);
        if (iconImageview == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.tv_description;
    android.widget.TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
        if (tvDescription == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.tv_percent;
    android.widget.TextView tvPercent = ViewBindings.findChildViewById(rootView, id);
        if (tvPercent == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.tv_total_capacity;
    android.widget.TextView tvTotalCapacity = ViewBindings.findChildViewById(rootView, id);
        if (tvTotalCapacity == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.tv_used_capacity;
    android.widget.TextView tvUsedCapacity = ViewBindings.findChildViewById(rootView, id);
        if (tvUsedCapacity == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        // Reached only when all eight lookups succeed; the root cast throws ClassCastException if
        // the layout's top element is not a LinearLayout.
        return new ActivityLiteosDiscinfoBinding((android.widget.LinearLayout) rootView, confirmButton, contentLayout, donutProgress, iconImageview, tvDescription, tvPercent, tvTotalCapacity, tvUsedCapacity);
    }
}
