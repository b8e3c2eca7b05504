package com.jalvidor.mykj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvidor.mykj.R;
import com.jalvidor.mykj.View.LuLinearLayoutButton;

/**
 * View Binding for {@link R.layout#fragment_lu_more}.
 */
public final class FragmentLuMoreBinding implements ViewBinding {
    /**
     * Root view from {@code fragment_lu_more.xml}
     */
    @NonNull
    private final RelativeLayout rootView;

    /**
     * account_textview from {@code fragment_lu_more.xml}
     */
    @NonNull
    public final TextView accountTextview;

    /**
     * album_layout from {@code fragment_lu_more.xml}
     */
    @NonNull
    public final LuLinearLayoutButton albumLayout;

    /**
     * count_textview from {@code fragment_lu_more.xml}
     */
    @NonNull
    public final TextView countTextview;

    /**
     * head_imgview from {@code fragment_lu_more.xml}
     */
    @NonNull
    public final ImageView headImgview;

    /**
     * listview from {@code fragment_lu_more.xml}
     */
    @NonNull
    public final ListView listview;

    /**
     * message_layout from {@code fragment_lu_more.xml}
     */
    @NonNull
    public final LuLinearLayoutButton messageLayout;

    /**
     * top_guide_img from {@code fragment_lu_more.xml}
     */
    @NonNull
    public final ImageView topGuideImg;

    /**
     * top_layout from {@code fragment_lu_more.xml}
     */
    @NonNull
    public final RelativeLayout topLayout;

    /**
     * top_relativeLayout from {@code fragment_lu_more.xml}
     */
    @NonNull
    public final LinearLayout topRelativeLayout;

    /**
     * top_tool from {@code fragment_lu_more.xml}
     */
    @NonNull
    public final LinearLayout topTool;

    /**
     * Private. bind passes all ten views only after each lookup has succeeded, so none is null.
     */
    private FragmentLuMoreBinding(@NonNull RelativeLayout rootView, @NonNull TextView accountTextview,
            @NonNull LuLinearLayoutButton albumLayout, @NonNull TextView countTextview, @NonNull ImageView headImgview,
            @NonNull ListView listview, @NonNull LuLinearLayoutButton messageLayout, @NonNull ImageView topGuideImg,
            @NonNull RelativeLayout topLayout, @NonNull LinearLayout topRelativeLayout, @NonNull LinearLayout topTool) {
        // Set once. Later changes to the view tree are not picked up by these fields.
        this.rootView = rootView;
        this.accountTextview = accountTextview;
        this.albumLayout = albumLayout;
        this.countTextview = countTextview;
        this.headImgview = headImgview;
        this.listview = listview;
        this.messageLayout = messageLayout;
        this.topGuideImg = topGuideImg;
        this.topLayout = topLayout;
        this.topRelativeLayout = topRelativeLayout;
        this.topTool = topTool;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates a new instance of {@link FragmentLuMoreBinding}.
     *
     * @param inflater The inflate object.
     * @return The new instance.
     */
    @NonNull
    public static FragmentLuMoreBinding inflate(@NonNull LayoutInflater inflater) {
        // The null parent leaves the root without XML LayoutParams until it is added to a
        // container.
        return inflate(inflater, null, false);
    }

    /**
     * Inflates a new instance of {@link FragmentLuMoreBinding}.
     *
     * @param inflater   The inflate object.
     * @param parent     The parent view.
     * @param attachToParent {@code true} to attach the layout to the {@code parent}.
     *                   If {@code false}, {@code parent} is only used to create
     *                   the correct subclass of LayoutParams for the root view in the XML.
     * @return The new instance.
     */
    @NonNull
    public static FragmentLuMoreBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToParent is false on purpose. Otherwise inflate would return the parent, while
        // bind needs the layout's own RelativeLayout root.
        View root = inflater.inflate(R.layout.fragment_lu_more, parent, false);
        if (attachToParent) {
            // Throws NullPointerException here if attachToParent is true but parent is null.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds a view to a new instance of {@link FragmentLuMoreBinding}.
     * This assumes that the view has already been inflated using
     * {@link LayoutInflater#inflate(int, ViewGroup)}.
     *
     * @param rootView The root view of the inflated layout.
     * @return The new instance.
     */
    @NonNull
    public static FragmentLuMoreBinding bind(@NonNull View rootView) {
        // A missing child view leaves the block with its id, which is then reported.
        int id;
        // id is assigned before each lookup, so the exception below names the view that failed.
        missingId: {
            id = R.id.account_textview;
            TextView accountTextview = ViewBindings.findChildViewById(rootView, id);
            if (accountTextview == null) {
                break missingId;
            }

            // albumLayout and messageLayout must be LuLinearLayoutButton in the XML. Any other
            // type throws ClassCastException on assignment.
            id = R.id.album_layout;
            LuLinearLayoutButton albumLayout = ViewBindings.findChildViewById(rootView, id);
            if (albumLayout == null) {
                break missingId;
            }

            id = R.id.count_textview;
            TextView countTextview = ViewBindings.findChildViewById(rootView, id);
            if (countTextview == null) {
                break missingId;
            }

            id = R.id.head_imgview;
            ImageView headImgview = ViewBindings.findChildViewById(rootView, id);
            if (headImgview == null) {
                break missingId;
            }

            id = R.id.listview;
            ListView listview = ViewBindings.findChildViewById(rootView, id);
            if (listview == null) {
                break missingId;
            }

            id = R.id.message_layout;
            LuLinearLayoutButton messageLayout = ViewBindings.findChildViewById(rootView, id);
            if (messageLayout == null) {
                break missingId;
            }

            id = R.id.top_guide_img;
            ImageView topGuideImg = ViewBindings.findChildViewById(rootView, id);
            if (topGuideImg == null) {
                break missingId;
            }

            // topLayout is a RelativeLayout nested under the RelativeLayout root. A type mismatch
            // here also fails on assignment.
            id = R.id.top_layout;
            RelativeLayout topLayout = ViewBindings.findChildViewById(rootView, id);
            if (topLayout == null) {
                break missingId;
            }

            id = R.id.top_relativeLayout;
            LinearLayout topRelativeLayout = ViewBindings.findChildViewById(rootView, id);
            if (topRelativeLayout == null) {
                break missingId;
            }

            id = R.id.top_tool;
            LinearLayout topTool = ViewBindings.findChildViewById(rootView, id);
            if (topTool == null) {
                break missingId;
            }

            // Throws ClassCastException when the root is not a RelativeLayout.
            return new FragmentLuMoreBinding((RelativeLayout) rootView, accountTextview, albumLayout, countTextview,
                    headImgview, listview, messageLayout, topGuideImg, topLayout, topRelativeLayout, topTool);
        }
        // Only the first missing id in lookup order is named. For example, account_textview is
        // reported when both it and top_tool are missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
