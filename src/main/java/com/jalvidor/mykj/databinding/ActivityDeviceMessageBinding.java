/*
 * View binding for activity_device_message. bind collects a LuEmptyView, a ListView, a navigation
 * image, a SmartRefreshLayout and a LuAlbumToolView by id and keeps them with the LinearLayout
 * root in final fields. inflate passes its newly inflated root to bind. The first child that
 * cannot be found ends binding with a NullPointerException naming that id.
 */
package com.jalvidor.mykj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvidor.mykj.R;
import com.jalvidor.mykj.View.LuAlbumToolView;
import com.jalvidor.mykj.View.LuEmptyView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ActivityDeviceMessageBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LuEmptyView emptyview;

    @NonNull
    public final ListView listview;

    @NonNull
    public final ImageView navigationImgview;

    /**
     * Typed as the SmartRefreshLayout library class, so the layout's refreshLayout element must be
     * that class for the assignment in bind to succeed.
     */
    @NonNull
    public final SmartRefreshLayout refreshLayout;

    @NonNull
    public final LuAlbumToolView toolview;

    private ActivityDeviceMessageBinding(@NonNull LinearLayout rootView,
                                         @NonNull LuEmptyView emptyview, @NonNull ListView listview,
                                         @NonNull ImageView navigationImgview,
                                         @NonNull SmartRefreshLayout refreshLayout,
                                         @NonNull LuAlbumToolView toolview) {
        this.rootView = rootView;
        this.emptyview = emptyview;
        this.listview = listview;
        this.navigationImgview = navigationImgview;
        this.refreshLayout = refreshLayout;
        this.toolview = toolview;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityDeviceMessageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflation never attaches, so the value returned is the layout's own root and bind can cast
     * it. attachToParent adds the root afterwards and needs a non-null parent.
     */
    @NonNull
    public static ActivityDeviceMessageBinding inflate(@NonNull LayoutInflater inflater,
                                                       @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_device_message, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityDeviceMessageBinding bind(@NonNull View rootView) {
        int id;
        // Lookups go in declaration order and stop at the first null, so with both listview and
        // toolview missing, only listview is reported.
        missingId: {
            id = R.id.emptyview;
            LuEmptyView emptyview = ViewBindings.findChildViewById(rootView, id);
            if (emptyview == null) {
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

            id = R.id.refreshLayout;
            SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (refreshLayout == null) {
                break missingId;
            }

            id = R.id.toolview;
            LuAlbumToolView toolview = ViewBindings.findChildViewById(rootView, id);
            if (toolview == null) {
                break missingId;
            }

            // Every field is non-null here only because each lookup above was checked before this
            // constructor call.
            return new ActivityDeviceMessageBinding((LinearLayout) rootView, emptyview, listview,
                    navigationImgview, refreshLayout, toolview);
        }
        // getResourceName resolves the id captured at the failing lookup into its full resource
        // name for the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
