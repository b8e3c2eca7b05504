/*
 * Binds the activity_scan_login_vms layout: inflate builds it, and bind checks for a confirm
 * button and a navigation image under a RelativeLayout root, throwing if either is missing.
 */
package com.jalvidor.mykj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvidor.mykj.R;

public final class ActivityScanLoginVmsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button confirmButton;

  @NonNull
  public final ImageView navigationImgview;

  private ActivityScanLoginVmsBinding(@NonNull RelativeLayout rootView,
      @NonNull Button confirmButton, @NonNull ImageView navigationImgview) {
    this.rootView = rootView;
    this.confirmButton = confirmButton;
    this.navigationImgview = navigationImgview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityScanLoginVmsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root is neither attached nor given container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityScanLoginVmsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false here keeps the return value the new root. Attaching, when asked, is done by the next
    // step and requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_scan_login_vms, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityScanLoginVmsBinding bind(@NonNull View rootView) {
    // Leaves the block on the first missing view, with id naming it.
    int id;
    missingId: {
      id = R.id.confirm_button;
      Button confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.navigation_imgview;
      ImageView navigationImgview = ViewBindings.findChildViewById(rootView, id);
      if (navigationImgview == null) {
        break missingId;
      }

      // The root cast comes after both lookups, so a missing view is reported ahead of a wrong
      // root type, which would throw ClassCastException.
      return new ActivityScanLoginVmsBinding((RelativeLayout) rootView, confirmButton,
          navigationImgview);
    }
    // If confirm_button is missing, navigation_imgview is never looked up and the message names
    // confirm_button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
