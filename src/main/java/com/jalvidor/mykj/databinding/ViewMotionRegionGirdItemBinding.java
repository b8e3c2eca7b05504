/*
 * Binds the view_motion_region_gird_item layout, whose ConstraintLayout root holds one TextView.
 * Callers inflate it, with or without a parent, or bind a root they already have. Either way, bind
 * confirms that title_textview exists below the root before building the object.
 */
package com.jalvidor.mykj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvidor.mykj.R;

public final class ViewMotionRegionGirdItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView titleTextview;

  private ViewMotionRegionGirdItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView titleTextview) {
    this.rootView = rootView;
    this.titleTextview = titleTextview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMotionRegionGirdItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root receives no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMotionRegionGirdItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so the parent only supplies layout params. addView then
    // attaches the view when requested and needs a non-null parent.
    View root = inflater.inflate(R.layout.view_motion_region_gird_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMotionRegionGirdItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view, which is reported below.
    int id;
    missingId: {
      id = R.id.title_textview;
      TextView titleTextview = ViewBindings.findChildViewById(rootView, id);
      if (titleTextview == null) {
        break missingId;
      }

      // A root of any type other than ConstraintLayout makes this cast throw ClassCastException.
      return new ViewMotionRegionGirdItemBinding((ConstraintLayout) rootView, titleTextview);
    }
    // Turns the numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
