package com.jalvidor.mykj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvidor.mykj.R;

/**
 * A view binding class for the layout file {@code view_lu_config_wifi_textedit.xml}.
 * <p>This class provides direct view references for all IDs defined in the source layout, eliminating
 * the need for {@code findViewById}.</p>
 * @see ViewBinding
 */
public final class ViewLuConfigWifiTexteditBinding implements ViewBinding {
    /**
     * The root view for this ViewBinding instance.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Holds the Button with ID {@code R.id.code_button}.
     */
    @NonNull
    public final Button codeButton;

    /**
     * Holds the ImageView with ID {@code R.id.lefticon_imageview}.
     */
    @NonNull
    public final ImageView lefticonImageview;

    /**
     * Holds the ImageView with ID {@code R.id.righticon_imageview}.
     */
    @NonNull
    public final ImageView righticonImageview;

    /**
     * Holds the EditText with ID {@code R.id.ssid_edittext}.
     */
    @NonNull
    public final EditText ssidEdittext;

    /**
     * Private; each argument comes from a successful lookup in bind.
     */
    private ViewLuConfigWifiTexteditBinding(@NonNull ConstraintLayout rootView,
            @NonNull Button codeButton, @NonNull ImageView lefticonImageview,
            @NonNull ImageView righticonImageview, @NonNull EditText ssidEdittext) {
        this.rootView = rootView;
        this.codeButton = codeButton;
        this.lefticonImageview = lefticonImageview;
        this.righticonImageview = righticonImageview;
        this.ssidEdittext = ssidEdittext;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates a new view hierarchy from the specified xml resource. Throws
     * {@link NullPointerException} if a required view is not found, which may happen when binding
     * to an alternative layout.
     */
    @NonNull
    public static ViewLuConfigWifiTexteditBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as the three-argument form with a null parent and no attaching.
        return inflate(inflater, null, false);
    }

    /**
     * Inflates a new view hierarchy from the specified xml resource, optionally attaches it to
     * {@code parent}, and then binds to it. Throws {@link NullPointerException} if a required view
     * is not found.
     */
    @NonNull
    public static ViewLuConfigWifiTexteditBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so inflate returns this layout's root and bind runs on it; passing
        // parent still sets the root's layout params.
        View root = inflater.inflate(R.layout.view_lu_config_wifi_textedit, parent, false);
        // Requires a non-null parent, as addView is called on it.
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
    public static ViewLuConfigWifiTexteditBinding bind(@NonNull View rootView) {
        int id;
        // Each id assignment comes before its lookup so that a break leaves id naming exactly the
        // view that was not found.
        missingId: {
            id = R.id.code_button;
            // The lookup's result type follows the variable; a view with this ID that is not a
            // Button throws ClassCastException here instead of taking the missing-ID path.
            Button codeButton = ViewBindings.findChildViewById(rootView, id);
            if (codeButton == null) {
                break missingId;
            }

            id = R.id.lefticon_imageview;
            ImageView lefticonImageview = ViewBindings.findChildViewById(rootView, id);
            if (lefticonImageview == null) {
                break missingId;
            }

            id = R.id.righticon_imageview;
            ImageView righticonImageview = ViewBindings.findChildViewById(rootView, id);
            if (righticonImageview == null) {
                break missingId;
            }

            id = R.id.ssid_edittext;
            EditText ssidEdittext = ViewBindings.findChildViewById(rootView, id);
            if (ssidEdittext == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout, otherwise this cast throws ClassCastException.
            return new ViewLuConfigWifiTexteditBinding((ConstraintLayout) rootView, codeButton,
                    lefticonImageview, righticonImageview, ssidEdittext);
        }
        // Example: if code_button is present but lefticon_imageview is not, the message names
        // lefticon_imageview and righticon_imageview is never looked up.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
