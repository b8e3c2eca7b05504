/*
 * Ties the activity_lu_mosaic_setting layout to typed view fields. inflate builds the tree from
 * that layout and passes its root to bind, which finds six children by id and hands them with the
 * root to the private constructor. bind can also be called on a root inflated elsewhere, and it
 * throws a NullPointerException naming the first child it cannot find.
 */
package com.jalvidor.mykj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.echosoft.gcd10000.core.device.custom.Monitor;
import com.jalvidor.mykj.R;
import com.jalvidor.mykj.View.hivideo_HumanDetecRegionCoverView;

public final class ActivityLuMosaicSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button allButton;

  @NonNull
  public final Button clearButton;

  @NonNull
  public final hivideo_HumanDetecRegionCoverView coverView;

  @NonNull
  public final Monitor monitorView;

  @NonNull
  public final ImageButton switcherButton;

  @NonNull
  public final TextView titleTextview;

  /**
   * Private, so every instance comes from bind after each view has been found non-null.
   */
  private ActivityLuMosaicSettingBinding(@NonNull LinearLayout rootView, @NonNull Button allButton,
      @NonNull Button clearButton, @NonNull hivideo_HumanDetecRegionCoverView coverView,
      @NonNull Monitor monitorView, @NonNull ImageButton switcherButton,
      @NonNull TextView titleTextview) {
    this.rootView = rootView;
    this.allButton = allButton;
    this.clearButton = clearButton;
    this.coverView = coverView;
    this.monitorView = monitorView;
    this.switcherButton = switcherButton;
    this.titleTextview = titleTextview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLuMosaicSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLuMosaicSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached; the parent, if given, only shapes layout parameters, and the
    // view is added by hand below. attachToParent true with a null parent fails at addView with a
    // NullPointerException.
    View root = inflater.inflate(R.layout.activity_lu_mosaic_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLuMosaicSettingBinding bind(@NonNull View rootView) {
    // On the first missing view, id holds its resource id for the error message.
    int id;
    // Lookups run in a fixed order; a break skips the constructor and lands on the throw below.
    // Each generic findChildViewById result is checked against its declared type on assignment, so
    // a view of the wrong class throws ClassCastException instead of taking the null path.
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

      id = R.id.cover_view;
      hivideo_HumanDetecRegionCoverView coverView = ViewBindings.findChildViewById(rootView, id);
      if (coverView == null) {
        break missingId;
      }

      id = R.id.monitor_view;
      Monitor monitorView = ViewBindings.findChildViewById(rootView, id);
      if (monitorView == null) {
        break missingId;
      }

      id = R.id.switcher_button;
      ImageButton switcherButton = ViewBindings.findChildViewById(rootView, id);
      if (switcherButton == null) {
        break missingId;
      }

      id = R.id.title_textview;
      TextView titleTextview = ViewBindings.findChildViewById(rootView, id);
      if (titleTextview == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout, matching the type getRoot returns.
      return new ActivityLuMosaicSettingBinding((LinearLayout) rootView, allButton, clearButton,
          coverView, monitorView, switcherButton, titleTextview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
