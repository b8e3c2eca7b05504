/*
 * Binds the activity_liteos_input_wifi_info layout: two text fields, a button, an image button, an
 * image and a linear layout under a RelativeLayout root. inflate creates the tree and calls bind.
 * bind finds six views by ID in order, stops with a NullPointerException at the first one that is
 * absent, and otherwise stores all six with the root in final fields. One binding serves one tree,
 * and getRoot returns that tree's top view.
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
 * ViewBinding for `activity_liteos_input_wifi_info.xml`
 */
public final class ActivityLiteosInputWifiInfoBinding implements ViewBinding {
    /**
     * Exposed through getRoot as RelativeLayout; that type holds only because bind casts the root
     * to it.
     */
    @NonNull
    private final android.widget.RelativeLayout rootView;

    @NonNull
    public final android.widget.Button confirmButton;
    @NonNull
    public final android.widget.LinearLayout llTop;
    @NonNull
    public final android.widget.ImageView navigationImgview;
    @NonNull
    public final android.widget.EditText pwdEditview;
    /**
     * Declared as ImageButton, unlike the plain ImageView used for navigationImgview, so the
     * layout entry for show_pwd_btn must be an ImageButton or bind fails with ClassCastException.
     */
    @NonNull
    public final android.widget.ImageButton showPwdBtn;
    @NonNull
    public final android.widget.EditText ssidEditview;

    private ActivityLiteosInputWifiInfoBinding(@NonNull android.widget.RelativeLayout rootView,
                              @NonNull android.widget.Button confirmButton,
                              @NonNull android.widget.LinearLayout llTop,
                              @NonNull android.widget.ImageView navigationImgview,
                              @NonNull android.widget.EditText pwdEditview,
                              @NonNull android.widget.ImageButton showPwdBtn,
                              @NonNull android.widget.EditText ssidEditview) {
        this.rootView = rootView;
        this.confirmButton = confirmButton;
        this.llTop = llTop;
        this.navigationImgview = navigationImgview;
        this.pwdEditview = pwdEditview;
        this.showPwdBtn = showPwdBtn;
        this.ssidEditview = ssidEditview;
    }

    @NonNull
    @Override
    public android.widget.RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * No parent is given, so the root is inflated detached and without container layout params.
     */
    @NonNull
    public static ActivityLiteosInputWifiInfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityLiteosInputWifiInfoBinding inflate(@NonNull LayoutInflater inflater,
                                            @Nullable ViewGroup parent,
                                            boolean attachToParent) {
        // The inflater never attaches the view; only the addView below does, and only when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.activity_liteos_input_wifi_info, parent, false);
        // Passing true with a null parent makes this addView call throw.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityLiteosInputWifiInfoBinding bind(@NonNull View rootView) {
    // Reused across lookups so each exception names the ID that was being resolved.
    int id;
        id = R.id.confirm_button;
    // Lookups run in the order confirm_button, ll_top, navigation_imgview, pwd_editview,
    // show_pwd_btn, ssid_editview; if several are missing, only the first in this order is
    // reported.
    android.widget.Button confirmButton = ViewBindings.findChildViewById(rootView, id);
        if (confirmButton == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.ll_top;
    android.widget.LinearLayout llTop = ViewBindings.findChildViewById(rootView, id);
        if (llTop == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.navigation_imgview;
    android.widget.ImageView navigationImgview = ViewBindings.findChildViewById(rootView, id);
        if (navigationImgview == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.pwd_editview;
    android.widget.EditText pwdEditview = ViewBindings.findChildViewById(rootView, id);
        if (pwdEditview == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.show_pwd_btn;
    android.widget.ImageButton showPwdBtn = ViewBindings.findChildViewById(rootView, id);
        if (showPwdBtn == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.ssid_editview;
    android.widget.EditText ssidEditview = ViewBindings.findChildViewById(rootView, id);
        if (ssidEditview == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        // Reached only after all six lookups succeed; the cast throws ClassCastException if the
        // root is not a RelativeLayout.
        return new ActivityLiteosInputWifiInfoBinding((android.widget.RelativeLayout) rootView, confirmButton, llTop, navigationImgview, pwdEditview, showPwdBtn, ssidEditview);
    }
}
