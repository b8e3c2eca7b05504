/*
 * View binding for activity_ble_list. bind finds the confirm button, the list view and the
 * navigation image by id and stores them with the RelativeLayout root. rlRoot is not looked up,
 * because it is the root itself, so the holder exposes the same view through both getRoot and
 * rlRoot. If a child is missing, bind throws a NullPointerException naming the first absent id.
 */
package com.jalvidor.mykj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvidor.mykj.R;

public final class ActivityBleListBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final Button confirmButton;

    @NonNull
    public final ListView listview;

    @NonNull
    public final ImageView navigationImgview;

    /**
     * Same object as rootView, so changes made through either reference affect the one layout
     * root.
     */
    @NonNull
    public final RelativeLayout rlRoot;

    private ActivityBleListBinding(@NonNull RelativeLayout rootView,
                                   @NonNull Button confirmButton, @NonNull ListView listview,
                                   @NonNull ImageView navigationImgview,
                                   @NonNull RelativeLayout rlRoot) {
        this.rootView = rootView;
        this.confirmButton = confirmButton;
        this.listview = listview;
        this.navigationImgview = navigationImgview;
        this.rlRoot = rlRoot;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityBleListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflated root is attached to parent only after inflation and only when asked, which then
     * requires parent to be non-null.
     */
    @NonNull
    public static ActivityBleListBinding inflate(@NonNull LayoutInflater inflater,
                                                 @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_ble_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityBleListBinding bind(@NonNull View rootView) {
        int id;
        // Only three ids are checked, so a layout lacking an rl_root id still binds as long as its
        // root is a RelativeLayout.
        missingId: {
            id = R.id.confirm_button;
            Button confirmButton = ViewBindings.findChildViewById(rootView, id);
            if (confirmButton == null) {
                break missingId;
            }

            id = R.id.listview;
            ListView listview = ViewBindings.findChildViewById(rootView, id);
            if (listview == null) {
                break missingId;
            }

            id = R.id.navigation_imgview;
            ImageView navigationImgview = ViewBindings.findChildViewById(rootView, id);
            if (navigationImgview == null) {
                break missingId;
            }

            // The root layout itself is the rl_root view
            RelativeLayout rlRoot = (RelativeLayout) rootView;

            // Both the root and rlRoot come from the same cast, so a root that is not a
            // RelativeLayout throws ClassCastException here.
            return new ActivityBleListBinding((RelativeLayout) rootView, confirmButton, listview,
                    navigationImgview, rlRoot);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
