/*
 * View binding for the activity_add_network_router layout. inflate builds the view tree and hands
 * its root to bind, which finds six required child views by id and wraps them, with the root, in
 * an immutable holder. If a child is missing, bind throws a NullPointerException naming the first
 * absent id, so callers get either a fully populated binding or an exception.
 */
package com.jalvidor.mykj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvidor.mykj.R;

public final class ActivityAddNetworkRouterBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button confirmButton;

    @NonNull
    public final EditText etLocation;

    @NonNull
    public final EditText etName;

    @NonNull
    public final EditText etUid;

    @NonNull
    public final ImageView ivQrcode;

    @NonNull
    public final ImageView navigationImgview;

    private ActivityAddNetworkRouterBinding(@NonNull LinearLayout rootView,
                                            @NonNull Button confirmButton, @NonNull EditText etLocation,
                                            @NonNull EditText etName, @NonNull EditText etUid,
                                            @NonNull ImageView ivQrcode,
                                            @NonNull ImageView navigationImgview) {
        this.rootView = rootView;
        this.confirmButton = confirmButton;
        this.etLocation = etLocation;
        this.etName = etName;
        this.etUid = etUid;
        this.ivQrcode = ivQrcode;
        this.navigationImgview = navigationImgview;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityAddNetworkRouterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The layout is always inflated unattached, so that its own root, not parent, goes to bind.
     * When attachToParent is true the root is added by hand afterwards, which needs a non-null
     * parent.
     */
    @NonNull
    public static ActivityAddNetworkRouterBinding inflate(@NonNull LayoutInflater inflater,
                                                          @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_add_network_router, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityAddNetworkRouterBinding bind(@NonNull View rootView) {
        int id;
        // Before each lookup, id is set to the view being sought. A break out of this labeled
        // block therefore leaves id naming the first view not found, and the code after the block
        // reports it.
        missingId: {
            id = R.id.confirm_button;
            Button confirmButton = ViewBindings.findChildViewById(rootView, id);
            if (confirmButton == null) {
                break missingId;
            }

            id = R.id.et_location;
            EditText etLocation = ViewBindings.findChildViewById(rootView, id);
            if (etLocation == null) {
                break missingId;
            }

            id = R.id.et_name;
            EditText etName = ViewBindings.findChildViewById(rootView, id);
            if (etName == null) {
                break missingId;
            }

            id = R.id.et_uid;
            EditText etUid = ViewBindings.findChildViewById(rootView, id);
            if (etUid == null) {
                break missingId;
            }

            id = R.id.iv_qrcode;
            ImageView ivQrcode = ViewBindings.findChildViewById(rootView, id);
            if (ivQrcode == null) {
                break missingId;
            }

            id = R.id.navigation_imgview;
            ImageView navigationImgview = ViewBindings.findChildViewById(rootView, id);
            if (navigationImgview == null) {
                break missingId;
            }

            // The cast requires the layout's root element to be a LinearLayout; any other root
            // type fails here with ClassCastException.
            return new ActivityAddNetworkRouterBinding((LinearLayout) rootView, confirmButton,
                    etLocation, etName, etUid, ivQrcode, navigationImgview);
        }
        // getResourceName turns the numeric id into its package:type/entry form for the message,
        // so a missing et_uid is reported as something like com.jalvidor.mykj:id/et_uid.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
