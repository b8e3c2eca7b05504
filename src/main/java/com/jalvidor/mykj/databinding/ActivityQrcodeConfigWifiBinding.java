/*
 * Binds the QR-code Wi-Fi setup layout: a confirm button, a navigation image and a QR image under
 * a LinearLayout root. inflate builds the tree from activity_qrcode_config_wifi and passes the
 * root to bind. bind looks up the three children by id in order and returns a binding, or throws
 * NullPointerException with the name of the first missing id.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvidor.mykj.R;

public final class ActivityQrcodeConfigWifiBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button confirmButton;

  /**
   * Same object as rootView and getRoot; it is taken from the root, not found by id.
   */
  @NonNull
  public final LinearLayout llRoot;

  @NonNull
  public final ImageView navigationImgview;

  @NonNull
  public final ImageView qrcodeImgview;

  private ActivityQrcodeConfigWifiBinding(@NonNull LinearLayout rootView,
      @NonNull Button confirmButton, @NonNull LinearLayout llRoot,
      @NonNull ImageView navigationImgview, @NonNull ImageView qrcodeImgview) {
    this.rootView = rootView;
    this.confirmButton = confirmButton;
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
  public static ActivityQrcodeConfigWifiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityQrcodeConfigWifiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true requires a non-null parent, because addView is then called on it.
    View root = inflater.inflate(R.layout.activity_qrcode_config_wifi, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityQrcodeConfigWifiBinding bind(@NonNull View rootView) {
    int id;
    // Each break leaves this block early with id still set to the lookup that failed, so the code
    // after the block can report it.
    missingId: {
      id = R.id.confirm_button;
      Button confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      // Assigned from the root because findChildViewById looks only at descendants. The cast comes
      // after confirm_button, so a missing button is reported before a wrong root type raises
      // ClassCastException.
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

      return new ActivityQrcodeConfigWifiBinding((LinearLayout) rootView, confirmButton, llRoot,
          navigationImgview, qrcodeImgview);
    }
    // For example, with confirm_button present and navigation_imgview absent, id still holds
    // navigation_imgview, and the exception names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
