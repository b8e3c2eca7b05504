package com.jalvidor.mykj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvidor.mykj.R;

/**
 * View Binding for {@link R.layout#fragment_lu_add_device}.
 */
public final class FragmentLuAddDeviceBinding implements ViewBinding {
    /**
     * Root view from {@code fragment_lu_add_device.xml}
     */
    @NonNull
    private final RelativeLayout rootView;

    /**
     * bullet_layout from {@code fragment_lu_add_device.xml}
     */
    @NonNull
    public final LinearLayout bulletLayout;

    /**
     * d88g_layout from {@code fragment_lu_add_device.xml}
     */
    @NonNull
    public final LinearLayout d88gLayout;

    /**
     * dome_layout from {@code fragment_lu_add_device.xml}
     */
    @NonNull
    public final LinearLayout domeLayout;

    /**
     * dvr_layout from {@code fragment_lu_add_device.xml}
     */
    @NonNull
    public final LinearLayout dvrLayout;

    /**
     * h3_layout from {@code fragment_lu_add_device.xml}
     */
    @NonNull
    public final LinearLayout h3Layout;

    /**
     * h5_layout from {@code fragment_lu_add_device.xml}
     */
    @NonNull
    public final LinearLayout h5Layout;

    /**
     * h5s_4g_layout from {@code fragment_lu_add_device.xml}
     */
    @NonNull
    public final LinearLayout h5s4gLayout;

    /**
     * h6a_layout from {@code fragment_lu_add_device.xml}
     */
    @NonNull
    public final LinearLayout h6aLayout;

    /**
     * lansearch_layout from {@code fragment_lu_add_device.xml}
     */
    @NonNull
    public final LinearLayout lansearchLayout;

    /**
     * liteos_bullet_layout from {@code fragment_lu_add_device.xml}
     */
    @NonNull
    public final LinearLayout liteosBulletLayout;

    /**
     * liteos_doorbell_layout from {@code fragment_lu_add_device.xml}
     */
    @NonNull
    public final LinearLayout liteosDoorbellLayout;

    /**
     * liteos_other_layout from {@code fragment_lu_add_device.xml}
     */
    @NonNull
    public final LinearLayout liteosOtherLayout;

    /**
     * manule_layout from {@code fragment_lu_add_device.xml}
     */
    @NonNull
    public final LinearLayout manuleLayout;

    /**
     * qrcode_layout from {@code fragment_lu_add_device.xml}
     */
    @NonNull
    public final LinearLayout qrcodeLayout;

    /**
     * title_textview from {@code fragment_lu_add_device.xml}
     */
    @NonNull
    public final TextView titleTextview;

    /**
     * top_guide_img from {@code fragment_lu_add_device.xml}
     */
    @NonNull
    public final ImageView topGuideImg;

    /**
     * top_relativeLayout from {@code fragment_lu_add_device.xml}
     */
    @NonNull
    public final LinearLayout topRelativeLayout;

    /**
     * Private. bind builds it only once all sixteen child views are found, so every field is
     * non-null for the life of the binding.
     */
    private FragmentLuAddDeviceBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout bulletLayout,
            @NonNull LinearLayout d88gLayout, @NonNull LinearLayout domeLayout, @NonNull LinearLayout dvrLayout,
            @NonNull LinearLayout h3Layout, @NonNull LinearLayout h5Layout, @NonNull LinearLayout h5s4gLayout,
            @NonNull LinearLayout h6aLayout, @NonNull LinearLayout lansearchLayout,
            @NonNull LinearLayout liteosBulletLayout, @NonNull LinearLayout liteosDoorbellLayout,
            @NonNull LinearLayout liteosOtherLayout, @NonNull LinearLayout manuleLayout,
            @NonNull LinearLayout qrcodeLayout, @NonNull TextView titleTextview, @NonNull ImageView topGuideImg,
            @NonNull LinearLayout topRelativeLayout) {
        // Fields are final and set once. Views added or replaced in the tree afterwards are not
        // reflected here.
        this.rootView = rootView;
        this.bulletLayout = bulletLayout;
        this.d88gLayout = d88gLayout;
        this.domeLayout = domeLayout;
        this.dvrLayout = dvrLayout;
        this.h3Layout = h3Layout;
        this.h5Layout = h5Layout;
        this.h5s4gLayout = h5s4gLayout;
        this.h6aLayout = h6aLayout;
        this.lansearchLayout = lansearchLayout;
        this.liteosBulletLayout = liteosBulletLayout;
        this.liteosDoorbellLayout = liteosDoorbellLayout;
        this.liteosOtherLayout = liteosOtherLayout;
        this.manuleLayout = manuleLayout;
        this.qrcodeLayout = qrcodeLayout;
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
     * Inflates a new instance of {@link FragmentLuAddDeviceBinding}.
     *
     * @param inflater The inflate object.
     * @return The new instance.
     */
    @NonNull
    public static FragmentLuAddDeviceBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent means the root's layout_ attributes get no LayoutParams. Passing
        // attachToParent false keeps the null parent from reaching addView.
        return inflate(inflater, null, false);
    }

    /**
     * Inflates a new instance of {@link FragmentLuAddDeviceBinding}.
     *
     * @param inflater   The inflate object.
     * @param parent     The parent view.
     * @param attachToParent {@code true} to attach the layout to the {@code parent}.
     *                   If {@code false}, {@code parent} is only used to create
     *                   the correct subclass of LayoutParams for the root view in the XML.
     * @return The new instance.
     */
    @NonNull
    public static FragmentLuAddDeviceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToParent is always false here. Attaching is done below with addView, so that root
        // is the inflated RelativeLayout that bind needs rather than the parent.
        View root = inflater.inflate(R.layout.fragment_lu_add_device, parent, false);
        if (attachToParent) {
            // With a null parent and attachToParent true, this throws NullPointerException after
            // inflation has already happened.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds a view to a new instance of {@link FragmentLuAddDeviceBinding}.
     * This assumes that the view has already been inflated using
     * {@link LayoutInflater#inflate(int, ViewGroup)}.
     *
     * @param rootView The root view of the inflated layout.
     * @return The new instance.
     */
    @NonNull
    public static FragmentLuAddDeviceBinding bind(@NonNull View rootView) {
        // A missing child view leaves the block with its id, which is then reported.
        int id;
        missingId: {
            // Each lookup sets id first, so a break reports the view that was missing. Keep this
            // pattern when adding views.
            id = R.id.bullet_layout;
            // The result is cast to the declared type on assignment. A view of another type under
            // this id throws ClassCastException.
            LinearLayout bulletLayout = ViewBindings.findChildViewById(rootView, id);
            if (bulletLayout == null) {
                break missingId;
            }

            id = R.id.d88g_layout;
            LinearLayout d88gLayout = ViewBindings.findChildViewById(rootView, id);
            if (d88gLayout == null) {
                break missingId;
            }

            id = R.id.dome_layout;
            LinearLayout domeLayout = ViewBindings.findChildViewById(rootView, id);
            if (domeLayout == null) {
                break missingId;
            }

            id = R.id.dvr_layout;
            LinearLayout dvrLayout = ViewBindings.findChildViewById(rootView, id);
            if (dvrLayout == null) {
                break missingId;
            }

            id = R.id.h3_layout;
            LinearLayout h3Layout = ViewBindings.findChildViewById(rootView, id);
            if (h3Layout == null) {
                break missingId;
            }

            id = R.id.h5_layout;
            LinearLayout h5Layout = ViewBindings.findChildViewById(rootView, id);
            if (h5Layout == null) {
                break missingId;
            }

            id = R.id.h5s_4g_layout;
            LinearLayout h5s4gLayout = ViewBindings.findChildViewById(rootView, id);
            if (h5s4gLayout == null) {
                break missingId;
            }

            id = R.id.h6a_layout;
            LinearLayout h6aLayout = ViewBindings.findChildViewById(rootView, id);
            if (h6aLayout == null) {
                break missingId;
            }

            id = R.id.lansearch_layout;
            LinearLayout lansearchLayout = ViewBindings.findChildViewById(rootView, id);
            if (lansearchLayout == null) {
                break missingId;
            }

            id = R.id.liteos_bullet_layout;
            LinearLayout liteosBulletLayout = ViewBindings.findChildViewById(rootView, id);
            if (liteosBulletLayout == null) {
                break missingId;
            }

            id = R.id.liteos_doorbell_layout;
            LinearLayout liteosDoorbellLayout = ViewBindings.findChildViewById(rootView, id);
            if (liteosDoorbellLayout == null) {
                break missingId;
            }

            id = R.id.liteos_other_layout;
            LinearLayout liteosOtherLayout = ViewBindings.findChildViewById(rootView, id);
            if (liteosOtherLayout == null) {
                break missingId;
            }

            id = R.id.manule_layout;
            LinearLayout manuleLayout = ViewBindings.findChildViewById(rootView, id);
            if (manuleLayout == null) {
                break missingId;
            }

            id = R.id.qrcode_layout;
            LinearLayout qrcodeLayout = ViewBindings.findChildViewById(rootView, id);
            if (qrcodeLayout == null) {
                break missingId;
            }

            // title_textview, top_guide_img and top_relativeLayout share ids with other layouts.
            // Each lookup searches only below this root, so views from other bindings are never
            // returned.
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

            // Bound as a LinearLayout despite the id, so the XML must declare that type.
            id = R.id.top_relativeLayout;
            LinearLayout topRelativeLayout = ViewBindings.findChildViewById(rootView, id);
            if (topRelativeLayout == null) {
                break missingId;
            }

            // The root cast throws ClassCastException unless the layout root is a RelativeLayout.
            return new FragmentLuAddDeviceBinding((RelativeLayout) rootView, bulletLayout, d88gLayout, domeLayout,
                    dvrLayout, h3Layout, h5Layout, h5s4gLayout, h6aLayout, lansearchLayout, liteosBulletLayout,
                    liteosDoorbellLayout, liteosOtherLayout, manuleLayout, qrcodeLayout, titleTextview, topGuideImg,
                    topRelativeLayout);
        }
        // Only the first missing id in lookup order is reported, and later ones are never checked.
        // For example, if dvr_layout and qrcode_layout are both absent, the message names
        // dvr_layout.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
