/*
 * Wraps the view_liteos_motion_time_item layout, exposing two linear containers, a duration label,
 * six hour labels and a separator as typed fields. Creation goes through an inflate overload and
 * ends in bind. bind resolves each child ID in order and builds the binding only when all are
 * present. Unlike the other fields, rlRoot is not looked up: it is the root view itself, so rlRoot
 * and getRoot() return the same object.
 */
package com.jalvidor.mykj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvidor.mykj.R;

public final class ViewLiteosMotionTimeItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout llHour1;

  @NonNull
  public final LinearLayout llHour2;

  /**
   * Same object as rootView. bind takes it from the root rather than searching for it, so it has
   * no ID check.
   */
  @NonNull
  public final RelativeLayout rlRoot;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvHour1;

  @NonNull
  public final TextView tvHour2;

  @NonNull
  public final TextView tvHour3;

  @NonNull
  public final TextView tvHour4;

  @NonNull
  public final TextView tvHour5;

  @NonNull
  public final TextView tvHour6;

  @NonNull
  public final View viewSplit;

  private ViewLiteosMotionTimeItemBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout llHour1, @NonNull LinearLayout llHour2,
      @NonNull RelativeLayout rlRoot, @NonNull TextView tvDuration, @NonNull TextView tvHour1,
      @NonNull TextView tvHour2, @NonNull TextView tvHour3, @NonNull TextView tvHour4,
      @NonNull TextView tvHour5, @NonNull TextView tvHour6, @NonNull View viewSplit) {
    this.rootView = rootView;
    this.llHour1 = llHour1;
    this.llHour2 = llHour2;
    this.rlRoot = rlRoot;
    this.tvDuration = tvDuration;
    this.tvHour1 = tvHour1;
    this.tvHour2 = tvHour2;
    this.tvHour3 = tvHour3;
    this.tvHour4 = tvHour4;
    this.tvHour5 = tvHour5;
    this.tvHour6 = tvHour6;
    this.viewSplit = viewSplit;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLiteosMotionTimeItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLiteosMotionTimeItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // Passes false so that parent only supplies layout params. The explicit addView keeps the
    // layout root as the value bind receives.
    View root = inflater.inflate(R.layout.view_liteos_motion_time_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLiteosMotionTimeItemBinding bind(@NonNull View rootView) {
    // Must live outside the labelled block so that the failing ID is still readable after a break.
    int id;
    missingId: {
      id = R.id.ll_hour1;
      LinearLayout llHour1 = ViewBindings.findChildViewById(rootView, id);
      if (llHour1 == null) {
        break missingId;
      }

      id = R.id.ll_hour2;
      LinearLayout llHour2 = ViewBindings.findChildViewById(rootView, id);
      if (llHour2 == null) {
        break missingId;
      }

      // The root is cast rather than found by ID, so no missing-view check applies. A root that is
      // not a RelativeLayout throws ClassCastException here, before tv_duration is looked up.
      RelativeLayout rlRoot = (RelativeLayout) rootView;

      id = R.id.tv_duration;
      TextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.tv_hour1;
      TextView tvHour1 = ViewBindings.findChildViewById(rootView, id);
      if (tvHour1 == null) {
        break missingId;
      }

      id = R.id.tv_hour2;
      TextView tvHour2 = ViewBindings.findChildViewById(rootView, id);
      if (tvHour2 == null) {
        break missingId;
      }

      id = R.id.tv_hour3;
      TextView tvHour3 = ViewBindings.findChildViewById(rootView, id);
      if (tvHour3 == null) {
        break missingId;
      }

      id = R.id.tv_hour4;
      TextView tvHour4 = ViewBindings.findChildViewById(rootView, id);
      if (tvHour4 == null) {
        break missingId;
      }

      id = R.id.tv_hour5;
      TextView tvHour5 = ViewBindings.findChildViewById(rootView, id);
      if (tvHour5 == null) {
        break missingId;
      }

      id = R.id.tv_hour6;
      TextView tvHour6 = ViewBindings.findChildViewById(rootView, id);
      if (tvHour6 == null) {
        break missingId;
      }

      id = R.id.view_split;
      View viewSplit = ViewBindings.findChildViewById(rootView, id);
      if (viewSplit == null) {
        break missingId;
      }

      // rootView is passed twice, as rootView and as rlRoot, each cast to RelativeLayout, so both
      // fields refer to one view.
      return new ViewLiteosMotionTimeItemBinding((RelativeLayout) rootView, llHour1, llHour2, rlRoot,
          tvDuration, tvHour1, tvHour2, tvHour3, tvHour4, tvHour5, tvHour6, viewSplit);
    }
    // With tv_hour4 absent, lookups stop right after tv_hour3 succeeds. id then holds
    // R.id.tv_hour4, and getResourceName turns it into its package:id/tv_hour4 name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
