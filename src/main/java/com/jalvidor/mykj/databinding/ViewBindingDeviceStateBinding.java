/*
 * Binds the view_binding_device_state layout, a LinearLayout root with an ImageView
 * state_imageview and a TextView title_textview. The two inflate methods inflate the layout,
 * optionally attach it to a parent and delegate to bind. bind looks up state_imageview and then
 * title_textview, and it returns a binding only when both exist. A missing one triggers a
 * NullPointerException carrying that id's resource name.
 */
package com.jalvidor.mykj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvidor.mykj.R;

public final class ViewBindingDeviceStateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView stateImageview;

  @NonNull
  public final TextView titleTextview;

  private ViewBindingDeviceStateBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView stateImageview, @NonNull TextView titleTextview) {
    this.rootView = rootView;
    this.stateImageview = stateImageview;
    this.titleTextview = titleTextview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBindingDeviceStateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewBindingDeviceStateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach false here keeps root as the inflated LinearLayout; the attachToParent branch adds it
    // afterwards and needs parent to be non-null.
    View root = inflater.inflate(R.layout.view_binding_device_state, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewBindingDeviceStateBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Leaving by break means id names the missing view, state_imageview being checked first.
    missingId: {
      id = R.id.state_imageview;
      ImageView stateImageview = ViewBindings.findChildViewById(rootView, id);
      if (stateImageview == null) {
        break missingId;
      }

      id = R.id.title_textview;
      TextView titleTextview = ViewBindings.findChildViewById(rootView, id);
      if (titleTextview == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a LinearLayout.
      return new ViewBindingDeviceStateBinding((LinearLayout) rootView, stateImageview,
          titleTextview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
