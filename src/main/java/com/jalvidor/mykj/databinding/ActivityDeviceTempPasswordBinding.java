/*
 * Binds the two views of the activity_device_temp_password layout, a button and a text view, to
 * final fields of one object. Both inflate overloads inflate the layout and delegate to bind. bind
 * either returns a fully populated binding or throws naming the first absent view.
 */
package com.jalvidor.mykj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvidor.mykj.R;

public final class ActivityDeviceTempPasswordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button loginButton;

  @NonNull
  public final TextView secretTextview;

  private ActivityDeviceTempPasswordBinding(@NonNull LinearLayout rootView,
      @NonNull Button loginButton, @NonNull TextView secretTextview) {
    this.rootView = rootView;
    this.loginButton = loginButton;
    this.secretTextview = secretTextview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeviceTempPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflated root gets no parent layout parameters, so its own layout_
    // attributes are not applied until it is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceTempPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here; attaching is done separately below so that the returned view
    // is the layout root itself.
    View root = inflater.inflate(R.layout.activity_device_temp_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceTempPasswordBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.login_button;
      Button loginButton = ViewBindings.findChildViewById(rootView, id);
      if (loginButton == null) {
        break missingId;
      }

      id = R.id.secret_textview;
      TextView secretTextview = ViewBindings.findChildViewById(rootView, id);
      if (secretTextview == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or the cast throws ClassCastException after both lookups
      // have succeeded.
      return new ActivityDeviceTempPasswordBinding((LinearLayout) rootView, loginButton,
          secretTextview);
    }
    // id still holds whichever of the two ids failed; login_button is checked first, so if both
    // are absent it is the one named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
