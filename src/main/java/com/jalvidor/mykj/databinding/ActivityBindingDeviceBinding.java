/*
 * View binding for activity_binding_device, a layout holding three LuBindingDeviceStateView rows,
 * a LuDonutProgress inside a RelativeLayout, and a navigation image. bind looks up each of the six
 * required children by id in a fixed order. It either returns a holder exposing them with the
 * LinearLayout root, or throws a NullPointerException naming the first id not found.
 */
package com.jalvidor.mykj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvidor.mykj.R;
import com.jalvidor.mykj.View.LuBindingDeviceStateView;
import com.jalvidor.mykj.View.LuDonutProgress;

public final class ActivityBindingDeviceBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * bindDeviceView, connectDeviceView and connectRouterView share a type, so only their ids keep
     * them apart; swapping the ids in the layout would swap the fields with no error.
     */
    @NonNull
    public final LuBindingDeviceStateView bindDeviceView;

    @NonNull
    public final LuBindingDeviceStateView connectDeviceView;

    @NonNull
    public final LuBindingDeviceStateView connectRouterView;

    @NonNull
    public final RelativeLayout cycleLayout;

    @NonNull
    public final LuDonutProgress donutProgress;

    @NonNull
    public final ImageView navigationImgview;

    private ActivityBindingDeviceBinding(@NonNull LinearLayout rootView,
                                         @NonNull LuBindingDeviceStateView bindDeviceView,
                                         @NonNull LuBindingDeviceStateView connectDeviceView,
                                         @NonNull LuBindingDeviceStateView connectRouterView,
                                         @NonNull RelativeLayout cycleLayout,
                                         @NonNull LuDonutProgress donutProgress,
                                         @NonNull ImageView navigationImgview) {
        this.rootView = rootView;
        this.bindDeviceView = bindDeviceView;
        this.connectDeviceView = connectDeviceView;
        this.connectRouterView = connectRouterView;
        this.cycleLayout = cycleLayout;
        this.donutProgress = donutProgress;
        this.navigationImgview = navigationImgview;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Convenience form with no parent: the root is inflated without parent-derived layout
     * parameters and is left detached.
     */
    @NonNull
    public static ActivityBindingDeviceBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityBindingDeviceBinding inflate(@NonNull LayoutInflater inflater,
                                                       @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false returns the layout's root instead of parent, which is
        // the view bind needs; attaching is then done separately.
        View root = inflater.inflate(R.layout.activity_binding_device, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityBindingDeviceBinding bind(@NonNull View rootView) {
        int id;
        // Each failed lookup breaks out of this labeled block, skipping the constructor call.
        // Because id was assigned just before that lookup, it identifies the missing view.
        missingId: {
            id = R.id.bind_device_view;
            LuBindingDeviceStateView bindDeviceView = ViewBindings.findChildViewById(rootView, id);
            if (bindDeviceView == null) {
                break missingId;
            }

            id = R.id.connect_device_view;
            LuBindingDeviceStateView connectDeviceView = ViewBindings.findChildViewById(rootView, id);
            if (connectDeviceView == null) {
                break missingId;
            }

            id = R.id.connect_router_view;
            LuBindingDeviceStateView connectRouterView = ViewBindings.findChildViewById(rootView, id);
            if (connectRouterView == null) {
                break missingId;
            }

            id = R.id.cycle_layout;
            RelativeLayout cycleLayout = ViewBindings.findChildViewById(rootView, id);
            if (cycleLayout == null) {
                break missingId;
            }

            id = R.id.donut_progress;
            LuDonutProgress donutProgress = ViewBindings.findChildViewById(rootView, id);
            if (donutProgress == null) {
                break missingId;
            }

            id = R.id.navigation_imgview;
            ImageView navigationImgview = ViewBindings.findChildViewById(rootView, id);
            if (navigationImgview == null) {
                break missingId;
            }

            // rootView is cast here rather than checked, so a layout whose root is not a
            // LinearLayout throws ClassCastException instead of the missing-view error.
            return new ActivityBindingDeviceBinding((LinearLayout) rootView, bindDeviceView,
                    connectDeviceView, connectRouterView, cycleLayout, donutProgress,
                    navigationImgview);
        }
        // Resolves the integer id to its full resource name, made of the package, the type id and
        // an entry such as donut_progress, so the message is readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
