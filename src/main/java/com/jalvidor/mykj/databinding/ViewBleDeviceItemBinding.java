/*
 * Binds the view_ble_device_item layout: a RelativeLayout root holding check and icon ImageViews
 * and detail and title TextViews. Callers inflate it through either inflate method, which ends in
 * bind, or call bind on an existing root. bind resolves check_imageview, detail_textview,
 * icon_imageview and title_textview in that order. Only when all four are found is the binding
 * constructed; otherwise it throws NullPointerException naming the first missing id.
 */
package com.jalvidor.mykj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvidor.mykj.R;

public final class ViewBleDeviceItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView checkImageview;

  @NonNull
  public final TextView detailTextview;

  @NonNull
  public final ImageView iconImageview;

  @NonNull
  public final TextView titleTextview;

  private ViewBleDeviceItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView checkImageview, @NonNull TextView detailTextview,
      @NonNull ImageView iconImageview, @NonNull TextView titleTextview) {
    this.rootView = rootView;
    this.checkImageview = checkImageview;
    this.detailTextview = detailTextview;
    this.iconImageview = iconImageview;
    this.titleTextview = titleTextview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBleDeviceItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewBleDeviceItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false so bind receives this item's own RelativeLayout rather than
    // parent; when attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.view_ble_device_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewBleDeviceItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.check_imageview;
      ImageView checkImageview = ViewBindings.findChildViewById(rootView, id);
      if (checkImageview == null) {
        break missingId;
      }

      id = R.id.detail_textview;
      TextView detailTextview = ViewBindings.findChildViewById(rootView, id);
      if (detailTextview == null) {
        break missingId;
      }

      id = R.id.icon_imageview;
      ImageView iconImageview = ViewBindings.findChildViewById(rootView, id);
      if (iconImageview == null) {
        break missingId;
      }

      // title_textview is also an id in view_binding_device_state, but lookups search only under
      // this rootView, so the shared name does not clash.
      id = R.id.title_textview;
      TextView titleTextview = ViewBindings.findChildViewById(rootView, id);
      if (titleTextview == null) {
        break missingId;
      }

      // The cast throws ClassCastException when rootView is not a RelativeLayout.
      return new ViewBleDeviceItemBinding((RelativeLayout) rootView, checkImageview, detailTextview,
          iconImageview, titleTextview);
    }
    // The message carries the resource name, such as package:id/detail_textview, of the first
    // lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
