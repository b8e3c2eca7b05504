package com.jalvidor.mykj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvidor.mykj.R;
import com.jalvidor.mykj.View.LuLinearLayoutButton;

/**
 * A view binding class for the layout file {@code view_lu_devlist_item.xml}.
 * <p>This class provides direct view references for all IDs defined in the source layout, eliminating
 * the need for {@code findViewById}.</p>
 * @see ViewBinding
 */
public final class ViewLuDevlistItemBinding implements ViewBinding {
    /**
     * The root view for this ViewBinding instance.
     */
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Holds the TextView with ID {@code R.id.alias_textview}.
     */
    @NonNull
    public final TextView aliasTextview;

    /**
     * Holds the LinearLayout with ID {@code R.id.bottom_tool_layout}.
     */
    @NonNull
    public final LinearLayout bottomToolLayout;

    /**
     * Holds the ImageButton with ID {@code R.id.play_btn}.
     */
    @NonNull
    public final ImageButton playBtn;

    /**
     * Holds the LuLinearLayoutButton with ID {@code R.id.playback_button}.
     */
    @NonNull
    public final LuLinearLayoutButton playbackButton;

    /**
     * Holds the ImageView with ID {@code R.id.preview_imageview}.
     */
    @NonNull
    public final ImageView previewImageview;

    /**
     * Holds the ImageButton with ID {@code R.id.privacy_btn}.
     */
    @NonNull
    public final ImageButton privacyBtn;

    /**
     * Holds the LuLinearLayoutButton with ID {@code R.id.sdfile_button}.
     */
    @NonNull
    public final LuLinearLayoutButton sdfileButton;

    /**
     * Holds the LuLinearLayoutButton with ID {@code R.id.setting_button}.
     */
    @NonNull
    public final LuLinearLayoutButton settingButton;

    /**
     * Holds the ImageView with ID {@code R.id.state_imageview}.
     */
    @NonNull
    public final ImageView stateImageview;

    /**
     * Holds the TextView with ID {@code R.id.state_textview}.
     */
    @NonNull
    public final TextView stateTextview;

    /**
     * Holds the LuLinearLayoutButton with ID {@code R.id.subscrib_button}.
     */
    @NonNull
    public final LuLinearLayoutButton subscribButton;

    /**
     * Holds the RelativeLayout with ID {@code R.id.top_tool_layout}.
     */
    @NonNull
    public final RelativeLayout topToolLayout;

    /**
     * Private; bind supplies all twelve child views, each already checked non-null. Argument order
     * must match the call in bind; several neighbouring arguments share a type, so a swap would
     * still compile.
     */
    private ViewLuDevlistItemBinding(@NonNull RelativeLayout rootView,
            @NonNull TextView aliasTextview, @NonNull LinearLayout bottomToolLayout,
            @NonNull ImageButton playBtn, @NonNull LuLinearLayoutButton playbackButton,
            @NonNull ImageView previewImageview, @NonNull ImageButton privacyBtn,
            @NonNull LuLinearLayoutButton sdfileButton,
            @NonNull LuLinearLayoutButton settingButton, @NonNull ImageView stateImageview,
            @NonNull TextView stateTextview, @NonNull LuLinearLayoutButton subscribButton,
            @NonNull RelativeLayout topToolLayout) {
        this.rootView = rootView;
        this.aliasTextview = aliasTextview;
        this.bottomToolLayout = bottomToolLayout;
        this.playBtn = playBtn;
        this.playbackButton = playbackButton;
        this.previewImageview = previewImageview;
        this.privacyBtn = privacyBtn;
        this.sdfileButton = sdfileButton;
        this.settingButton = settingButton;
        this.stateImageview = stateImageview;
        this.stateTextview = stateTextview;
        this.subscribButton = subscribButton;
        this.topToolLayout = topToolLayout;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates a new view hierarchy from the specified xml resource. Throws
     * {@link NullPointerException} if a required view is not found, which may happen when binding
     * to an alternative layout.
     */
    @NonNull
    public static ViewLuDevlistItemBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is passed, so the root's layout_ attributes cannot be turned into layout
        // params.
        return inflate(inflater, null, false);
    }

    /**
     * Inflates a new view hierarchy from the specified xml resource, optionally attaches it to
     * {@code parent}, and then binds to it. Throws {@link NullPointerException} if a required view
     * is not found.
     */
    @NonNull
    public static ViewLuDevlistItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so inflate returns this layout's root rather than parent; bind
        // needs that root.
        View root = inflater.inflate(R.layout.view_lu_devlist_item, parent, false);
        // With attachToParent true, a null parent throws NullPointerException from addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds a view hierarchy rooted at the specified {@code rootView}. Does not inflate a new
     * view hierarchy; the view provided is assumed to have been inflated from the same xml
     * resource this view binding binds to. Throws {@link NullPointerException} if a required
     * view is not found.
     */
    @NonNull
    public static ViewLuDevlistItemBinding bind(@NonNull View rootView) {
        int id;
        // Twelve IDs are required. They are checked in the order below and the first miss ends the
        // block, so only the earliest missing ID is reported even if several are absent.
        missingId: {
            id = R.id.alias_textview;
            // Each lookup result is cast to the declared type of its variable; a view found under
            // the ID but of another type throws ClassCastException, not the NullPointerException
            // below.
            TextView aliasTextview = ViewBindings.findChildViewById(rootView, id);
            if (aliasTextview == null) {
                break missingId;
            }

            id = R.id.bottom_tool_layout;
            LinearLayout bottomToolLayout = ViewBindings.findChildViewById(rootView, id);
            if (bottomToolLayout == null) {
                break missingId;
            }

            id = R.id.play_btn;
            ImageButton playBtn = ViewBindings.findChildViewById(rootView, id);
            if (playBtn == null) {
                break missingId;
            }

            id = R.id.playback_button;
            // playback_button, sdfile_button, setting_button and subscrib_button must all be
            // LuLinearLayoutButton.
            LuLinearLayoutButton playbackButton = ViewBindings.findChildViewById(rootView, id);
            if (playbackButton == null) {
                break missingId;
            }

            id = R.id.preview_imageview;
            ImageView previewImageview = ViewBindings.findChildViewById(rootView, id);
            if (previewImageview == null) {
                break missingId;
            }

            id = R.id.privacy_btn;
            ImageButton privacyBtn = ViewBindings.findChildViewById(rootView, id);
            if (privacyBtn == null) {
                break missingId;
            }

            id = R.id.sdfile_button;
            LuLinearLayoutButton sdfileButton = ViewBindings.findChildViewById(rootView, id);
            if (sdfileButton == null) {
                break missingId;
            }

            id = R.id.setting_button;
            LuLinearLayoutButton settingButton = ViewBindings.findChildViewById(rootView, id);
            if (settingButton == null) {
                break missingId;
            }

            id = R.id.state_imageview;
            ImageView stateImageview = ViewBindings.findChildViewById(rootView, id);
            if (stateImageview == null) {
                break missingId;
            }

            id = R.id.state_textview;
            TextView stateTextview = ViewBindings.findChildViewById(rootView, id);
            if (stateTextview == null) {
                break missingId;
            }

            id = R.id.subscrib_button;
            LuLinearLayoutButton subscribButton = ViewBindings.findChildViewById(rootView, id);
            if (subscribButton == null) {
                break missingId;
            }

            id = R.id.top_tool_layout;
            // top_tool_layout is a RelativeLayout like the root, but the lookup searches only
            // below rootView, so the root itself never matches this ID.
            RelativeLayout topToolLayout = ViewBindings.findChildViewById(rootView, id);
            if (topToolLayout == null) {
                break missingId;
            }

            // The root must be a RelativeLayout; another root type throws ClassCastException here
            // only after all twelve lookups succeed.
            return new ViewLuDevlistItemBinding((RelativeLayout) rootView, aliasTextview,
                    bottomToolLayout, playBtn, playbackButton, previewImageview, privacyBtn,
                    sdfileButton, settingButton, stateImageview, stateTextview, subscribButton,
                    topToolLayout);
        }
        // Example: if alias_textview and bottom_tool_layout are found but play_btn and privacy_btn
        // are both missing, the message names only play_btn.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
