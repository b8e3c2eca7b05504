/*
 * Binds the view_motion_region_dialog layout: a LinearLayout root with three Buttons, a GridView,
 * a Monitor view, a RelativeLayout and a plain View. inflate creates the layout and forwards its
 * root to bind. bind looks up each of the seven ids below the root in declaration order and
 * returns a binding only when every lookup succeeds, so all public fields are non-null. A missing
 * view raises NullPointerException carrying the id's resource name.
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
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.echosoft.gcd10000.core.device.custom.Monitor;
import com.jalvidor.mykj.R;

public final class ViewMotionRegionDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button allButton;

  @NonNull
  public final Button clearButton;

  @NonNull
  public final Button confirmButton;

  @NonNull
  public final GridView girdview;

  @NonNull
  public final Monitor monitorView;

  /**
   * Found by id anywhere below the root, so it may sit nested inside other containers.
   */
  @NonNull
  public final RelativeLayout rlDisplay;

  @NonNull
  public final View viewSplit;

  private ViewMotionRegionDialogBinding(@NonNull LinearLayout rootView, @NonNull Button allButton,
      @NonNull Button clearButton, @NonNull Button confirmButton, @NonNull GridView girdview,
      @NonNull Monitor monitorView, @NonNull RelativeLayout rlDisplay, @NonNull View viewSplit) {
    this.rootView = rootView;
    this.allButton = allButton;
    this.clearButton = clearButton;
    this.confirmButton = confirmButton;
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
  public static ViewMotionRegionDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root has no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMotionRegionDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached. Only when attachToParent is true is it added to the parent, which must
    // then be non-null.
    View root = inflater.inflate(R.layout.view_motion_region_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMotionRegionDialogBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view, which is reported below.
    int id;
    missingId: {
      // Order matters only for the error. With all_button and view_split both absent, the message
      // names all_button.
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

      id = R.id.girdview;
      GridView girdview = ViewBindings.findChildViewById(rootView, id);
      if (girdview == null) {
        break missingId;
      }

      // The generic result is cast to Monitor on assignment, so a view of another class under
      // monitor_view throws ClassCastException here rather than breaking out.
      id = R.id.monitor_view;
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

      // Throws ClassCastException if rootView is not a LinearLayout.
      return new ViewMotionRegionDialogBinding((LinearLayout) rootView, allButton, clearButton,
          confirmButton, girdview, monitorView, rlDisplay, viewSplit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
