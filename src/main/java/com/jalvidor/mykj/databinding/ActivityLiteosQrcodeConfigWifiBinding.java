/*
 * Binds the activity_liteos_qrcode_config_wifi layout to final fields, with the LinearLayout root
 * exposed both through getRoot and as llRoot. Both inflate methods end in bind, which looks up
 * four children by id and throws on the first missing one. Only after that does it build the
 * instance.
 */
package com.jalvidor.mykj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvidor.mykj.R;

public final class ActivityLiteosQrcodeConfigWifiBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button confirmButton;

  @NonNull
  public final ConstraintLayout layoutTop;

  /**
   * Same object as the root. bind assigns rootView here instead of looking up an id.
   */
  @NonNull
  public final LinearLayout llRoot;

  @NonNull
  public final ImageView navigationImgview;

  @NonNull
  public final ImageView qrcodeImgview;

  private ActivityLiteosQrcodeConfigWifiBinding(@NonNull LinearLayout rootView,
      @NonNull Button confirmButton, @NonNull ConstraintLayout layoutTop,
      @NonNull LinearLayout llRoot, @NonNull ImageView navigationImgview,
      @NonNull ImageView qrcodeImgview) {
    this.rootView = rootView;
    this.confirmButton = confirmButton;
    this.layoutTop = layoutTop;
    this.llRoot = llRoot;
    this.navigationImgview = navigationImgview;
    this.qrcodeImgview = qrcodeImgview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLiteosQrcodeConfigWifiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates detached, so a given parent only supplies layout params. Attaching is done by hand
   * and needs a non-null parent.
   */
  @NonNull
  public static ActivityLiteosQrcodeConfigWifiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_liteos_qrcode_config_wifi, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLiteosQrcodeConfigWifiBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the exception.
    int id;
    // Example: with confirm_button present but layout_top absent, the break leaves id as
    // R.id.layout_top, and the root is never cast.
    missingId: {
      id = R.id.confirm_button;
      Button confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.layout_top;
      ConstraintLayout layoutTop = ViewBindings.findChildViewById(rootView, id);
      if (layoutTop == null) {
        break missingId;
      }

      // Cast before the last two lookups, so a root that is not a LinearLayout throws
      // ClassCastException even if those views are also missing.
      LinearLayout llRoot = (LinearLayout) rootView;

      id = R.id.navigation_imgview;
      ImageView navigationImgview = ViewBindings.findChildViewById(rootView, id);
      if (navigationImgview == null) {
        break missingId;
      }

      id = R.id.qrcode_imgview;
      ImageView qrcodeImgview = ViewBindings.findChildViewById(rootView, id);
      if (qrcodeImgview == null) {
        break missingId;
      }

      // navigationImgview and qrcodeImgview are both ImageView, so their order must match the
      // constructor's parameters or each lands in the other's field.
      return new ActivityLiteosQrcodeConfigWifiBinding((LinearLayout) rootView, confirmButton,
          layoutTop, llRoot, navigationImgview, qrcodeImgview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
