/*
 * Binds the view_liteos_night_mode_tip_item layout to its two image views, imgNightAfter and
 * imgNightBefore, under a LinearLayout root. inflate builds the tree and passes it to bind. bind
 * looks up img_night_after, then img_night_before, and throws naming whichever is found missing
 * first.
 */
package com.jalvidor.mykj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvidor.mykj.R;

public final class ViewLiteosNightModeTipItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgNightAfter;

  @NonNull
  public final ImageView imgNightBefore;

  private ViewLiteosNightModeTipItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imgNightAfter, @NonNull ImageView imgNightBefore) {
    this.rootView = rootView;
    this.imgNightAfter = imgNightAfter;
    this.imgNightBefore = imgNightBefore;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLiteosNightModeTipItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLiteosNightModeTipItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // False here lets parent supply layout params only. The manual addView keeps the layout root
    // as the tree bind sees.
    View root = inflater.inflate(R.layout.view_liteos_night_mode_tip_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLiteosNightModeTipItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.img_night_after;
      ImageView imgNightAfter = ViewBindings.findChildViewById(rootView, id);
      if (imgNightAfter == null) {
        break missingId;
      }

      id = R.id.img_night_before;
      ImageView imgNightBefore = ViewBindings.findChildViewById(rootView, id);
      if (imgNightBefore == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after both lookups succeed.
      return new ViewLiteosNightModeTipItemBinding((LinearLayout) rootView, imgNightAfter,
          imgNightBefore);
    }
    // If both images are absent, the block is left at img_night_after, so the message names that
    // ID and not img_night_before.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
