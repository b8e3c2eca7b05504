/*
 * Binds the view_battery_and_4g layout, which is inflated into a caller-supplied parent; that
 * parent, not the inflated content, becomes the binding's root. inflate therefore demands a
 * parent, inflates into it and binds against the parent. bind alone can wrap any view that already
 * contains the five ids. bind checks iv_battery, iv_signal, tv_battery, view_space1 and
 * view_space2 in order and throws naming the first one missing.
 */
package com.jalvidor.mykj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvidor.mykj.R;

public final class ViewBatteryAnd4gBinding implements ViewBinding {
  /**
   * Typed as plain View rather than a layout class, since it is whatever view bind was given; no
   * cast is made.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView ivBattery;

  @NonNull
  public final ImageView ivSignal;

  @NonNull
  public final TextView tvBattery;

  @NonNull
  public final View viewSpace1;

  @NonNull
  public final View viewSpace2;

  private ViewBatteryAnd4gBinding(@NonNull View rootView, @NonNull ImageView ivBattery,
      @NonNull ImageView ivSignal, @NonNull TextView tvBattery, @NonNull View viewSpace1,
      @NonNull View viewSpace2) {
    this.rootView = rootView;
    this.ivBattery = ivBattery;
    this.ivSignal = ivSignal;
    this.tvBattery = tvBattery;
    this.viewSpace1 = viewSpace1;
    this.viewSpace2 = viewSpace2;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Only this two-argument inflate exists, because the layout must be inflated into an existing
   * ViewGroup.
   */
  @NonNull
  public static ViewBatteryAnd4gBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Explicit check despite @NonNull, since the annotation does not stop a null argument at
    // runtime; it fails fast with the message "parent".
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null parent, this two-argument inflate attaches the content to parent. Its return
    // value is ignored, and bind searches parent directly.
    inflater.inflate(R.layout.view_battery_and_4g, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewBatteryAnd4gBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.iv_battery;
      ImageView ivBattery = ViewBindings.findChildViewById(rootView, id);
      if (ivBattery == null) {
        break missingId;
      }

      id = R.id.iv_signal;
      ImageView ivSignal = ViewBindings.findChildViewById(rootView, id);
      if (ivSignal == null) {
        break missingId;
      }

      id = R.id.tv_battery;
      TextView tvBattery = ViewBindings.findChildViewById(rootView, id);
      if (tvBattery == null) {
        break missingId;
      }

      id = R.id.view_space1;
      View viewSpace1 = ViewBindings.findChildViewById(rootView, id);
      if (viewSpace1 == null) {
        break missingId;
      }

      id = R.id.view_space2;
      View viewSpace2 = ViewBindings.findChildViewById(rootView, id);
      if (viewSpace2 == null) {
        break missingId;
      }

      // rootView is passed unchanged, so getRoot returns the parent given to inflate or the view
      // given to bind.
      return new ViewBatteryAnd4gBinding(rootView, ivBattery, ivSignal, tvBattery, viewSpace1,
          viewSpace2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
