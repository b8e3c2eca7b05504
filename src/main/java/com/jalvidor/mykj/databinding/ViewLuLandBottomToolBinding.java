/*
 * Binds a layout with an image button, a text view and a split LinearLayout under a RelativeLayout
 * root. inflate ends in bind, which looks up the three children in order and throws naming the
 * first one missing, so a built binding has no null fields.
 */
package com.jalvidor.mykj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvidor.mykj.R;

public final class ViewLuLandBottomToolBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton ptzBtn;

  @NonNull
  public final TextView qualityBtn;

  @NonNull
  public final LinearLayout splitLayout;

  /**
   * Private; only bind creates an instance, after all three lookups pass.
   */
  private ViewLuLandBottomToolBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton ptzBtn, @NonNull TextView qualityBtn,
      @NonNull LinearLayout splitLayout) {
    this.rootView = rootView;
    this.ptzBtn = ptzBtn;
    this.qualityBtn = qualityBtn;
    this.splitLayout = splitLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLuLandBottomToolBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLuLandBottomToolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent only for layout params; attachToRoot is false, so the view is not
    // yet added.
    View root = inflater.inflate(R.layout.view_lu_land_bottom_tool, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLuLandBottomToolBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, so a missing view can be reported by name.
    int id;
    // Breaking out of this block skips the constructor; e.g. if ptz_btn is found but quality_btn
    // is not, id is R.id.quality_btn when the throw runs.
    missingId: {
      id = R.id.ptz_btn;
      ImageButton ptzBtn = ViewBindings.findChildViewById(rootView, id);
      if (ptzBtn == null) {
        break missingId;
      }

      id = R.id.quality_btn;
      TextView qualityBtn = ViewBindings.findChildViewById(rootView, id);
      if (qualityBtn == null) {
        break missingId;
      }

      id = R.id.split_layout;
      LinearLayout splitLayout = ViewBindings.findChildViewById(rootView, id);
      if (splitLayout == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout; any other root type throws ClassCastException here,
      // after the three children were already found.
      return new ViewLuLandBottomToolBinding((RelativeLayout) rootView, ptzBtn, qualityBtn,
          splitLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
