/*
 * Binds the activity_select_config_type layout: three LuNetConfigTypeView children, a confirm
 * button and a navigation image under a RelativeLayout root. inflate builds the tree and passes
 * its root to bind. bind resolves each id in order and either returns a binding with every field
 * set or throws, naming the first absent id. rlRoot and the private root behind getRoot hold the
 * same object.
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
import com.jalvidor.mykj.View.LuNetConfigTypeView;

public final class ActivitySelectConfigTypeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LuNetConfigTypeView apView;

  @NonNull
  public final LuNetConfigTypeView bleView;

  @NonNull
  public final Button confirmButton;

  @NonNull
  public final ImageView navigationImgview;

  @NonNull
  public final LuNetConfigTypeView qrcodeView;

  @NonNull
  public final RelativeLayout rlRoot;

  /**
   * Three parameters share the LuNetConfigTypeView type, so their order here and in bind's call
   * decides which view becomes apView, bleView or qrcodeView; a swap still compiles.
   */
  private ActivitySelectConfigTypeBinding(@NonNull RelativeLayout rootView,
      @NonNull LuNetConfigTypeView apView, @NonNull LuNetConfigTypeView bleView,
      @NonNull Button confirmButton, @NonNull ImageView navigationImgview,
      @NonNull LuNetConfigTypeView qrcodeView, @NonNull RelativeLayout rlRoot) {
    this.rootView = rootView;
    this.apView = apView;
    this.bleView = bleView;
    this.confirmButton = confirmButton;
    this.navigationImgview = navigationImgview;
    this.qrcodeView = qrcodeView;
    this.rlRoot = rlRoot;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySelectConfigTypeBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectConfigTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returning the new root depends on attachToParent being false in this call; the parent only
    // informs layout parameters.
    View root = inflater.inflate(R.layout.activity_select_config_type, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true, otherwise this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelectConfigTypeBinding bind(@NonNull View rootView) {
    // Leaves the block on the first missing view, with id naming it.
    int id;
    missingId: {
      id = R.id.ap_view;
      // A view with this id that is not a LuNetConfigTypeView throws ClassCastException at this
      // assignment rather than failing the null check.
      LuNetConfigTypeView apView = ViewBindings.findChildViewById(rootView, id);
      if (apView == null) {
        break missingId;
      }

      id = R.id.ble_view;
      LuNetConfigTypeView bleView = ViewBindings.findChildViewById(rootView, id);
      if (bleView == null) {
        break missingId;
      }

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

      id = R.id.qrcode_view;
      LuNetConfigTypeView qrcodeView = ViewBindings.findChildViewById(rootView, id);
      if (qrcodeView == null) {
        break missingId;
      }

      // rlRoot needs no lookup because it is the root, cast the same way as in the constructor
      // call below.
      RelativeLayout rlRoot = (RelativeLayout) rootView;

      return new ActivitySelectConfigTypeBinding((RelativeLayout) rootView, apView, bleView,
          confirmButton, navigationImgview, qrcodeView, rlRoot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
