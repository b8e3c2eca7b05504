/*
 * Binds the activity_local_image_preview layout, a LinearLayout root holding a LuAlbumToolView and
 * a ViewPager, to two final fields. Either inflate overload builds the tree and passes it to bind,
 * which finds toolview and then viewpager. If one is absent, it throws a NullPointerException
 * naming the first missing one.
 */
package com.jalvidor.mykj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.jalvidor.mykj.R;
import com.jalvidor.mykj.View.LuAlbumToolView;

public final class ActivityLocalImagePreviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LuAlbumToolView toolview;

  @NonNull
  public final ViewPager viewpager;

  private ActivityLocalImagePreviewBinding(@NonNull LinearLayout rootView,
      @NonNull LuAlbumToolView toolview, @NonNull ViewPager viewpager) {
    this.rootView = rootView;
    this.toolview = toolview;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLocalImagePreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLocalImagePreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the layout root as the returned view; with attachToParent true the
    // parent must be non-null for addView.
    View root = inflater.inflate(R.layout.activity_local_image_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLocalImagePreviewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.toolview;
      LuAlbumToolView toolview = ViewBindings.findChildViewById(rootView, id);
      if (toolview == null) {
        break missingId;
      }

      id = R.id.viewpager;
      ViewPager viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      // The LinearLayout cast happens only after both lookups, so a root of another type throws
      // ClassCastException here.
      return new ActivityLocalImagePreviewBinding((LinearLayout) rootView, toolview, viewpager);
    }
    // Names the first missing view, e.g. "com.jalvidor.mykj:id/viewpager".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
