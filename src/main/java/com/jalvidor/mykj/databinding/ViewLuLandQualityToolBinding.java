/*
 * Binds a layout whose RelativeLayout root holds three Button children and a split LinearLayout.
 * inflate builds the view tree and hands it to bind, which finds the four children by id in order.
 * It either returns a binding with all fields set or throws naming the first id it could not find.
 */
package com.jalvidor.mykj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvidor.mykj.R;

public final class ViewLuLandQualityToolBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button hdModeBtn;

  @NonNull
  public final Button mdModeBtn;

  @NonNull
  public final Button sdModeBtn;

  @NonNull
  public final LinearLayout splitLayout;

  /**
   * Private, so a binding exists only after bind has found all four views.
   */
  private ViewLuLandQualityToolBinding(@NonNull RelativeLayout rootView, @NonNull Button hdModeBtn,
      @NonNull Button mdModeBtn, @NonNull Button sdModeBtn, @NonNull LinearLayout splitLayout) {
    this.rootView = rootView;
    this.hdModeBtn = hdModeBtn;
    this.mdModeBtn = mdModeBtn;
    this.sdModeBtn = sdModeBtn;
    this.splitLayout = splitLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLuLandQualityToolBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLuLandQualityToolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only supplies layout params here; it is attached below just when
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.view_lu_land_quality_tool, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLuLandQualityToolBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, so a missing view can be reported by name.
    int id;
    // If hd_mode_btn and md_mode_btn are found but sd_mode_btn is not, the break leaves id at
    // R.id.sd_mode_btn and the throw names it; later views are never looked up.
    missingId: {
      id = R.id.hd_mode_btn;
      Button hdModeBtn = ViewBindings.findChildViewById(rootView, id);
      if (hdModeBtn == null) {
        break missingId;
      }

      id = R.id.md_mode_btn;
      Button mdModeBtn = ViewBindings.findChildViewById(rootView, id);
      if (mdModeBtn == null) {
        break missingId;
      }

      id = R.id.sd_mode_btn;
      Button sdModeBtn = ViewBindings.findChildViewById(rootView, id);
      if (sdModeBtn == null) {
        break missingId;
      }

      id = R.id.split_layout;
      LinearLayout splitLayout = ViewBindings.findChildViewById(rootView, id);
      if (splitLayout == null) {
        break missingId;
      }

      // The root is cast without a check, so bind needs a RelativeLayout root.
      return new ViewLuLandQualityToolBinding((RelativeLayout) rootView, hdModeBtn, mdModeBtn,
          sdModeBtn, splitLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
