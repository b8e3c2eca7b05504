/*
 * Binds the activity_liteos_select_config_type layout, a RelativeLayout root holding two
 * LuLiteosNetConfigTypeView items (qrcode_view and voice_view), a Button, a LinearLayout and an
 * ImageView, to final fields. Inflate builds the view tree and hands it to bind. Bind checks the
 * five ids in order and builds the binding only when all exist; otherwise it throws a
 * NullPointerException naming the first missing id.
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
import com.jalvidor.mykj.View.liteos.LuLiteosNetConfigTypeView;

public final class ActivityLiteosSelectConfigTypeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button confirmButton;

  @NonNull
  public final LinearLayout llTop;

  @NonNull
  public final ImageView navigationImgview;

  @NonNull
  public final LuLiteosNetConfigTypeView qrcodeView;

  @NonNull
  public final LuLiteosNetConfigTypeView voiceView;

  /**
   * qrcodeView and voiceView share a type, so swapping their arguments would compile yet bind each
   * field to the other view; keep the parameter order aligned with the fields.
   */
  private ActivityLiteosSelectConfigTypeBinding(@NonNull RelativeLayout rootView,
      @NonNull Button confirmButton, @NonNull LinearLayout llTop,
      @NonNull ImageView navigationImgview, @NonNull LuLiteosNetConfigTypeView qrcodeView,
      @NonNull LuLiteosNetConfigTypeView voiceView) {
    this.rootView = rootView;
    this.confirmButton = confirmButton;
    this.llTop = llTop;
    this.navigationImgview = navigationImgview;
    this.qrcodeView = qrcodeView;
    this.voiceView = voiceView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLiteosSelectConfigTypeBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with no attaching means the root returns without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLiteosSelectConfigTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so bind gets the layout root; attaching, if asked for, follows
    // below and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_liteos_select_config_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLiteosSelectConfigTypeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.confirm_button;
      Button confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.ll_top;
      LinearLayout llTop = ViewBindings.findChildViewById(rootView, id);
      if (llTop == null) {
        break missingId;
      }

      id = R.id.navigation_imgview;
      ImageView navigationImgview = ViewBindings.findChildViewById(rootView, id);
      if (navigationImgview == null) {
        break missingId;
      }

      id = R.id.qrcode_view;
      LuLiteosNetConfigTypeView qrcodeView = ViewBindings.findChildViewById(rootView, id);
      if (qrcodeView == null) {
        break missingId;
      }

      id = R.id.voice_view;
      LuLiteosNetConfigTypeView voiceView = ViewBindings.findChildViewById(rootView, id);
      if (voiceView == null) {
        break missingId;
      }

      // The RelativeLayout cast is the last step, so a root of another type fails with
      // ClassCastException only after all five ids are found.
      return new ActivityLiteosSelectConfigTypeBinding((RelativeLayout) rootView, confirmButton,
          llTop, navigationImgview, qrcodeView, voiceView);
    }
    // Reports the missing view by resource name, e.g. "com.jalvidor.mykj:id/voice_view".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
