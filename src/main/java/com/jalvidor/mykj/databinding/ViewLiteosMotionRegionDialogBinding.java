/*
 * Binds the view_liteos_motion_region_dialog layout to typed fields: three buttons, a grid, a
 * container, a separator, and views of the hivideo_LiteosCoverView and Monitor types. The inflate
 * overloads produce the view tree and pass its root to bind. bind checks each required ID in turn
 * and calls the private constructor only when all eight children are present. A missing child
 * stops binding with a NullPointerException that names the resource, so no instance ever holds a
 * null field.
 */
package com.jalvidor.mykj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.echosoft.gcd10000.core.device.custom.Monitor;
import com.jalvidor.mykj.R;
import com.jalvidor.mykj.View.hivideo_LiteosCoverView;

public final class ViewLiteosMotionRegionDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button allButton;

  @NonNull
  public final Button clearButton;

  @NonNull
  public final Button confirmButton;

  @NonNull
  public final hivideo_LiteosCoverView coverView;

  /**
   * The field and its ID are both spelled girdview. bind looks up R.id.girdview, so the layout ID
   * and this lookup must stay in step.
   */
  @NonNull
  public final GridView girdview;

  /**
   * Typed as the library's Monitor class, so the element with ID monitor_view must be Monitor or a
   * subclass for the assignment in bind to succeed.
   */
  @NonNull
  public final Monitor monitorView;

  @NonNull
  public final RelativeLayout rlDisplay;

  /**
   * Held as a plain View, so any view class under ID view_split passes the lookup; only its
   * absence fails.
   */
  @NonNull
  public final View viewSplit;

  private ViewLiteosMotionRegionDialogBinding(@NonNull LinearLayout rootView,
      @NonNull Button allButton, @NonNull Button clearButton, @NonNull Button confirmButton,
      @NonNull hivideo_LiteosCoverView coverView, @NonNull GridView girdview,
      @NonNull Monitor monitorView, @NonNull RelativeLayout rlDisplay, @NonNull View viewSplit) {
    this.rootView = rootView;
    this.allButton = allButton;
    this.clearButton = clearButton;
    this.confirmButton = confirmButton;
    this.coverView = coverView;
    this.girdview = girdview;
    this.monitorView = monitorView;
    this.rlDisplay = rlDisplay;
    this.viewSplit = viewSplit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLiteosMotionRegionDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLiteosMotionRegionDialogBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // Passes false so that parent only supplies layout params. Adding the view by hand keeps the
    // inflated root, not the parent, as the tree handed to bind.
    View root = inflater.inflate(R.layout.view_liteos_motion_region_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLiteosMotionRegionDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.all_button;
      Button allButton = ViewBindings.findChildViewById(rootView, id);
      if (allButton == null) {
        break missingId;
      }

      id = R.id.clear_button;
      Button clearButton = ViewBindings.findChildViewById(rootView, id);
      if (clearButton == null) {
        break missingId;
      }

      id = R.id.confirm_button;
      Button confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.cover_view;
      hivideo_LiteosCoverView coverView = ViewBindings.findChildViewById(rootView, id);
      if (coverView == null) {
        break missingId;
      }

      id = R.id.girdview;
      GridView girdview = ViewBindings.findChildViewById(rootView, id);
      if (girdview == null) {
        break missingId;
      }

      id = R.id.monitor_view;
      // The assignment casts the lookup result to Monitor. A differently typed view under
      // monitor_view throws ClassCastException here instead of being reported as missing.
      Monitor monitorView = ViewBindings.findChildViewById(rootView, id);
      if (monitorView == null) {
        break missingId;
      }

      id = R.id.rl_display;
      RelativeLayout rlDisplay = ViewBindings.findChildViewById(rootView, id);
      if (rlDisplay == null) {
        break missingId;
      }

      id = R.id.view_split;
      View viewSplit = ViewBindings.findChildViewById(rootView, id);
      if (viewSplit == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only at this point, after every child has been found.
      return new ViewLiteosMotionRegionDialogBinding((LinearLayout) rootView, allButton,
          clearButton, confirmButton, coverView, girdview, monitorView, rlDisplay, viewSplit);
    }
    // If confirm_button is missing, id still holds R.id.confirm_button when the block is left. The
    // message names that ID, and the lookups for cover_view through view_split never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
