/*
 * Gives the app_bar_main layout's add-device image and toolbar to code as typed fields under a
 * CoordinatorLayout root. inflate reaches bind, which finds both views or throws naming the absent
 * one. getRoot hands back the bound root.
 */
package com.jalvidor.mykj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvidor.mykj.R;

public final class AppBarMainBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ImageView addDeviceImageview;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Reached only from bind, after both views were found.
   */
  private AppBarMainBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ImageView addDeviceImageview, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.addDeviceImageview = addDeviceImageview;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppBarMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppBarMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached keeps the returned view as the layout root. The parent only supplies
    // layout parameters.
    View root = inflater.inflate(R.layout.app_bar_main, parent, false);
    // Needs a non-null parent when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppBarMainBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // The id is set before each lookup. If the image view is missing, bind stops there and never
    // looks up the toolbar.
    missingId: {
      id = R.id.add_device_imageview;
      ImageView addDeviceImageview = ViewBindings.findChildViewById(rootView, id);
      if (addDeviceImageview == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root must be a CoordinatorLayout, or this cast throws ClassCastException.
      return new AppBarMainBinding((CoordinatorLayout) rootView, addDeviceImageview, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // e.g. a root without a toolbar gives "Missing required view with ID:
    // com.jalvidor.mykj:id/toolbar".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
