/*
 * Gives typed access to the activity_input_wifi_info layout: SSID and password fields, a
 * show-password image button, a confirm button and a navigation image under a RelativeLayout root.
 * inflate builds the tree and calls bind. bind resolves each child in field order, throws on the
 * first one absent, and otherwise returns a holder whose rlRoot is the root itself.
 */
package com.jalvidor.mykj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvidor.mykj.R;

public final class ActivityInputWifiInfoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button confirmButton;

  @NonNull
  public final ImageView navigationImgview;

  @NonNull
  public final EditText pwdEditview;

  @NonNull
  public final RelativeLayout rlRoot;

  @NonNull
  public final ImageButton showPwdBtn;

  @NonNull
  public final EditText ssidEditview;

  /**
   * Called only from bind, after every lookup has succeeded, so all references are non-null.
   */
  private ActivityInputWifiInfoBinding(@NonNull RelativeLayout rootView,
      @NonNull Button confirmButton, @NonNull ImageView navigationImgview,
      @NonNull EditText pwdEditview, @NonNull RelativeLayout rlRoot,
      @NonNull ImageButton showPwdBtn, @NonNull EditText ssidEditview) {
    this.rootView = rootView;
    this.confirmButton = confirmButton;
    this.navigationImgview = navigationImgview;
    this.pwdEditview = pwdEditview;
    this.rlRoot = rlRoot;
    this.showPwdBtn = showPwdBtn;
    this.ssidEditview = ssidEditview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInputWifiInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Calls the three-argument form with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInputWifiInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so bind always receives the layout's own root. When attachToParent
    // is true, parent must be non-null for addView to succeed.
    View root = inflater.inflate(R.layout.activity_input_wifi_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInputWifiInfoBinding bind(@NonNull View rootView) {
    // A missing view leaves its id in 'id' and breaks out to the error below.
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

      id = R.id.pwd_editview;
      EditText pwdEditview = ViewBindings.findChildViewById(rootView, id);
      if (pwdEditview == null) {
        break missingId;
      }

      // The root carries the rl_root id, so it is cast instead of looked up. Any root type other
      // than RelativeLayout throws ClassCastException.
      RelativeLayout rlRoot = (RelativeLayout) rootView;

      id = R.id.show_pwd_btn;
      ImageButton showPwdBtn = ViewBindings.findChildViewById(rootView, id);
      if (showPwdBtn == null) {
        break missingId;
      }

      id = R.id.ssid_editview;
      EditText ssidEditview = ViewBindings.findChildViewById(rootView, id);
      if (ssidEditview == null) {
        break missingId;
      }

      return new ActivityInputWifiInfoBinding((RelativeLayout) rootView, confirmButton,
          navigationImgview, pwdEditview, rlRoot, showPwdBtn, ssidEditview);
    }
    // Reports only the first missing child. For example, if confirm_button, navigation_imgview and
    // pwd_editview resolve but show_pwd_btn does not, id equals R.id.show_pwd_btn, and
    // getResourceName gives its package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
