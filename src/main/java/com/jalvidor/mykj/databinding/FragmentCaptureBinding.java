package com.jalvidor.mykj.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvidor.mykj.R;
import com.zxing.view.ViewfinderView;

/**
 * View Binding for {@link R.layout#fragment_capture}.
 */
public final class FragmentCaptureBinding implements ViewBinding {
    /**
     * Root view from {@code fragment_capture.xml}
     */
    @NonNull
    private final RelativeLayout rootView;

    /**
     * preview_view from {@code fragment_capture.xml}
     */
    @NonNull
    public final SurfaceView previewView;

    /**
     * viewfinder_view from {@code fragment_capture.xml}
     */
    @NonNull
    public final ViewfinderView viewfinderView;

    /**
     * Private so that instances come only from bind, which passes each view only after finding it
     * non-null.
     */
    private FragmentCaptureBinding(@NonNull RelativeLayout rootView, @NonNull SurfaceView previewView,
            @NonNull ViewfinderView viewfinderView) {
        this.rootView = rootView;
        this.previewView = previewView;
        this.viewfinderView = viewfinderView;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates a new instance of {@link FragmentCaptureBinding}.
     *
     * @param inflater The inflate object.
     * @return The new instance.
     */
    @NonNull
    public static FragmentCaptureBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates a new instance of {@link FragmentCaptureBinding}.
     *
     * @param inflater   The inflate object.
     * @param parent     The parent view.
     * @param attachToParent {@code true} to attach the layout to the {@code parent}.
     *                   If {@code false}, {@code parent} is only used to create
     *                   the correct subclass of LayoutParams for the root view in the XML.
     * @return The new instance.
     */
    @NonNull
    public static FragmentCaptureBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The layout is always inflated unattached. Otherwise inflate would return the parent,
        // while bind needs the layout's own RelativeLayout root. The parent still supplies the
        // LayoutParams.
        View root = inflater.inflate(R.layout.fragment_capture, parent, false);
        if (attachToParent) {
            // If attachToParent is true, parent must be non-null, or this throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds a view to a new instance of {@link FragmentCaptureBinding}.
     * This assumes that the view has already been inflated using
     * {@link LayoutInflater#inflate(int, ViewGroup)}.
     *
     * @param rootView The root view of the inflated layout.
     * @return The new instance.
     */
    @NonNull
    public static FragmentCaptureBinding bind(@NonNull View rootView) {
        // A missing child view leaves the block with its id, which is then reported.
        int id;
        missingId: {
            id = R.id.preview_view;
            SurfaceView previewView = ViewBindings.findChildViewById(rootView, id);
            if (previewView == null) {
                break missingId;
            }

            id = R.id.viewfinder_view;
            ViewfinderView viewfinderView = ViewBindings.findChildViewById(rootView, id);
            if (viewfinderView == null) {
                break missingId;
            }

            // Throws ClassCastException if the root is not a RelativeLayout, even when both
            // children were found.
            return new FragmentCaptureBinding((RelativeLayout) rootView, previewView, viewfinderView);
        }
        // Only the first missing id in lookup order is reported. If both views are missing,
        // preview_view is the one named.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
