/*
 * Binds the reset-device layout: a confirm button, a guide container, two step images and a
 * navigation image under a RelativeLayout root. inflate builds the tree from activity_reset_device
 * and passes the root to bind. bind finds the five children in order and returns a binding if all
 * exist, or throws NullPointerException naming the first missing id. Unlike the other screens
 * shown, the root and rlRoot are RelativeLayouts.
 */
package com.jalvidor.mykj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvidor.mykj.R;

public final class ActivityResetDeviceBinding implements ViewBinding {
  /**
   * The RelativeLayout root; getRoot and rlRoot both return this one object.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button confirmButton;

  @NonNull
  public final LinearLayout guideLayout;

  @NonNull
  public final ImageView ivStep1;

  @NonNull
  public final ImageView ivStep2;

  @NonNull
  public final ImageView navigationImgview;

  /**
   * Taken from the root, not from a lookup by id.
   */
  @NonNull
  public final RelativeLayout rlRoot;

  /**
   * Private; bind calls it only after every required child has been found.
   */
  private ActivityResetDeviceBinding(@NonNull RelativeLayout rootView,
      @NonNull Button confirmButton, @NonNull LinearLayout guideLayout, @NonNull ImageView ivStep1,
      @NonNull ImageView ivStep2, @NonNull ImageView navigationImgview,
      @NonNull RelativeLayout rlRoot) {
    this.rootView = rootView;
    this.confirmButton = confirmButton;
    this.guideLayout = guideLayout;
    this.ivStep1 = ivStep1;
    this.ivStep2 = ivStep2;
    this.navigationImgview = navigationImgview;
    this.rlRoot = rlRoot;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityResetDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate with a null parent and attachToParent false; nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityResetDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attaching happens below, and only when
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_reset_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityResetDeviceBinding bind(@NonNull View rootView) {
    // Keeps the id of the current lookup so the failure message can name it after a break.
    int id;
    missingId: {
      id = R.id.confirm_button;
      Button confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.guide_layout;
      LinearLayout guideLayout = ViewBindings.findChildViewById(rootView, id);
      if (guideLayout == null) {
        break missingId;
      }

      // The two step images are looked up separately, so the failure message tells iv_step_1 and
      // iv_step_2 apart.
      id = R.id.iv_step_1;
      ImageView ivStep1 = ViewBindings.findChildViewById(rootView, id);
      if (ivStep1 == null) {
        break missingId;
      }

      id = R.id.iv_step_2;
      ImageView ivStep2 = ViewBindings.findChildViewById(rootView, id);
      if (ivStep2 == null) {
        break missingId;
      }

      id = R.id.navigation_imgview;
      ImageView navigationImgview = ViewBindings.findChildViewById(rootView, id);
      if (navigationImgview == null) {
        break missingId;
      }

      // The cast comes after all lookups, so a missing child is always reported before a
      // non-RelativeLayout root raises ClassCastException.
      RelativeLayout rlRoot = (RelativeLayout) rootView;

      return new ActivityResetDeviceBinding((RelativeLayout) rootView, confirmButton, guideLayout,
          ivStep1, ivStep2, navigationImgview, rlRoot);
    }
    // For example, if guide_layout and iv_step_2 are both absent, the break at guide_layout stops
    // the search there, and only guide_layout is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
