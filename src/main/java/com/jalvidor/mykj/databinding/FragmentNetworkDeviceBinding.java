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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvidor.mykj.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * View Binding for {@link R.layout#fragment_network_device}.
 */
public final class FragmentNetworkDeviceBinding implements ViewBinding {
    /**
     * Root view from {@code fragment_network_device.xml}
     */
    @NonNull
    private final RelativeLayout rootView;

    /**
     * add_device_btn from {@code fragment_network_device.xml}
     */
    @NonNull
    public final Button addDeviceBtn;

    /**
     * empty_layout from {@code fragment_network_device.xml}
     */
    @NonNull
    public final LinearLayout emptyLayout;

    /**
     * new_header_icon_iv from {@code fragment_network_device.xml}
     */
    @NonNull
    public final ImageView newHeaderIconIv;

    /**
     * recyclerView from {@code fragment_network_device.xml}
     */
    @NonNull
    public final RecyclerView recyclerView;

    /**
     * refreshLayout from {@code fragment_network_device.xml}
     */
    @NonNull
    public final SmartRefreshLayout refreshLayout;

    /**
     * title_textview from {@code fragment_network_device.xml}
     */
    @NonNull
    public final TextView titleTextview;

    /**
     * top_guide_img from {@code fragment_network_device.xml}
     */
    @NonNull
    public final ImageView topGuideImg;

    /**
     * top_relativeLayout from {@code fragment_network_device.xml}
     */
    @NonNull
    public final LinearLayout topRelativeLayout;

    /**
     * Private. bind creates it only after all eight lookups succeed.
     */
    private FragmentNetworkDeviceBinding(@NonNull RelativeLayout rootView, @NonNull Button addDeviceBtn,
            @NonNull LinearLayout emptyLayout, @NonNull ImageView newHeaderIconIv,
            @NonNull RecyclerView recyclerView, @NonNull SmartRefreshLayout refreshLayout,
            @NonNull TextView titleTextview, @NonNull ImageView topGuideImg,
            @NonNull LinearLayout topRelativeLayout) {
        this.rootView = rootView;
        this.addDeviceBtn = addDeviceBtn;
        this.emptyLayout = emptyLayout;
        this.newHeaderIconIv = newHeaderIconIv;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.titleTextview = titleTextview;
        this.topGuideImg = topGuideImg;
        this.topRelativeLayout = topRelativeLayout;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates a new instance of {@link FragmentNetworkDeviceBinding}.
     *
     * @param inflater The inflate object.
     * @return The new instance.
     */
    @NonNull
    public static FragmentNetworkDeviceBinding inflate(@NonNull LayoutInflater inflater) {
        // The one-argument form never attaches and gives the root no parent LayoutParams.
        return inflate(inflater, null, false);
    }

    /**
     * Inflates a new instance of {@link FragmentNetworkDeviceBinding}.
     *
     * @param inflater   The inflate object.
     * @param parent     The parent view.
     * @param attachToParent {@code true} to attach the layout to the {@code parent}.
     *                   If {@code false}, {@code parent} is only used to create
     *                   the correct subclass of LayoutParams for the root view in the XML.
     * @return The new instance.
     */
    @NonNull
    public static FragmentNetworkDeviceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflated with attachToParent false so that bind gets the RelativeLayout root rather than
        // the parent. addView below does the attaching.
        View root = inflater.inflate(R.layout.fragment_network_device, parent, false);
        if (attachToParent) {
            // Throws NullPointerException when attachToParent is true with a null parent.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds a view to a new instance of {@link FragmentNetworkDeviceBinding}.
     * This assumes that the view has already been inflated using
     * {@link LayoutInflater#inflate(int, ViewGroup)}.
     *
     * @param rootView The root view of the inflated layout.
     * @return The new instance.
     */
    @NonNull
    public static FragmentNetworkDeviceBinding bind(@NonNull View rootView) {
        // A missing child view leaves the block with its id, which is then reported.
        int id;
        // Lookups run in field order and stop at the first missing view. id always holds the id
        // currently being looked up.
        missingId: {
            id = R.id.add_device_btn;
            Button addDeviceBtn = ViewBindings.findChildViewById(rootView, id);
            if (addDeviceBtn == null) {
                break missingId;
            }

            id = R.id.empty_layout;
            LinearLayout emptyLayout = ViewBindings.findChildViewById(rootView, id);
            if (emptyLayout == null) {
                break missingId;
            }

            id = R.id.new_header_icon_iv;
            ImageView newHeaderIconIv = ViewBindings.findChildViewById(rootView, id);
            if (newHeaderIconIv == null) {
                break missingId;
            }

            id = R.id.recyclerView;
            // Must be an androidx RecyclerView in the XML. Another type throws ClassCastException
            // on assignment.
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.refreshLayout;
            // refreshLayout must be a SmartRefreshLayout for the same reason.
            SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (refreshLayout == null) {
                break missingId;
            }

            id = R.id.title_textview;
            TextView titleTextview = ViewBindings.findChildViewById(rootView, id);
            if (titleTextview == null) {
                break missingId;
            }

            id = R.id.top_guide_img;
            ImageView topGuideImg = ViewBindings.findChildViewById(rootView, id);
            if (topGuideImg == null) {
                break missingId;
            }

            // Bound as a LinearLayout despite the id.
            id = R.id.top_relativeLayout;
            LinearLayout topRelativeLayout = ViewBindings.findChildViewById(rootView, id);
            if (topRelativeLayout == null) {
                break missingId;
            }

            // The root must be a RelativeLayout, or this cast throws ClassCastException.
            return new FragmentNetworkDeviceBinding((RelativeLayout) rootView, addDeviceBtn, emptyLayout,
                    newHeaderIconIv, recyclerView, refreshLayout, titleTextview, topGuideImg, topRelativeLayout);
        }
        // Names only the first missing view. For example, add_device_btn is reported when it and
        // empty_layout are both absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
