/*
 * Binds the view_lu_ptz_control layout, exposing an ImageView and a LuRockerView under a
 * RelativeLayout root. The inflate methods delegate to bind, which needs both children and throws
 * if either is missing. Instances come only from bind, so both fields are always set.
 */
package com.jalvidor.mykj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvidor.mykj.R;
import com.jalvidor.mykj.View.LuRockerView;

public final class ViewLuPtzControlBinding implements ViewBinding {
  /**
   * Private. getRoot hands it out as a RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView bgImgview;

  /**
   * Declared as LuRockerView, so the view with id rocker_view must be that class or a subclass, or
   * bind fails with a ClassCastException.
   */
  @NonNull
  public final LuRockerView rockerView;

  private ViewLuPtzControlBinding(@NonNull RelativeLayout rootView, @NonNull ImageView bgImgview,
      @NonNull LuRockerView rockerView) {
    this.rootView = rootView;
    this.bgImgview = bgImgview;
    this.rockerView = rockerView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLuPtzControlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing attachToParent true with a null parent fails at addView.
   */
  @NonNull
  public static ViewLuPtzControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here so the call returns the layout root, which bind needs.
    View root = inflater.inflate(R.layout.view_lu_ptz_control, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLuPtzControlBinding bind(@NonNull View rootView) {
    // Looks up each required child; breaks out with the id of the first one that is missing.
    int id;
    missingId: {
      // bg_imgview is checked first. When both children are absent, the error reports it rather
      // than rocker_view.
      id = R.id.bg_imgview;
      ImageView bgImgview = ViewBindings.findChildViewById(rootView, id);
      if (bgImgview == null) {
        break missingId;
      }

      id = R.id.rocker_view;
      LuRockerView rockerView = ViewBindings.findChildViewById(rootView, id);
      if (rockerView == null) {
        break missingId;
      }

      return new ViewLuPtzControlBinding((RelativeLayout) rootView, bgImgview, rockerView);
    }
    // Only reachable after a break. id names the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
