/*
 * Turns the item_pager_image layout, a FrameLayout, into an object with typed references to a
 * progress bar and a ZoomImageView. inflate builds the tree and calls bind, which looks up both
 * children and throws, naming the first one missing.
 */
package com.jalvidor.mykj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvidor.mykj.R;
import com.jalvidor.mykj.View.ZoomImageView;

public final class ItemPagerImageBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final ZoomImageView zoomImageView;

  /**
   * The constructor is private, so bind is the only way to create a binding, and it passes the
   * constructor only views it has found.
   */
  private ItemPagerImageBinding(@NonNull FrameLayout rootView, @NonNull ProgressBar loading,
      @NonNull ZoomImageView zoomImageView) {
    this.rootView = rootView;
    this.loading = loading;
    this.zoomImageView = zoomImageView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPagerImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPagerImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only. addView attaches when asked and throws
    // NullPointerException if parent is null.
    View root = inflater.inflate(R.layout.item_pager_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPagerImageBinding bind(@NonNull View rootView) {
    // On the first missing child view, id holds its resource id.
    int id;
    // loading is checked first. If both children are absent, the error names loading, not
    // zoom_image_view.
    missingId: {
      id = R.id.loading;
      ProgressBar loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.zoom_image_view;
      ZoomImageView zoomImageView = ViewBindings.findChildViewById(rootView, id);
      if (zoomImageView == null) {
        break missingId;
      }

      // The FrameLayout cast happens after both lookups succeed, so a wrong root type raises
      // ClassCastException only when both children exist.
      return new ItemPagerImageBinding((FrameLayout) rootView, loading, zoomImageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
