/*
 * Gives typed access to the views of the view_liteos_liveview_popup layout, so callers need no ID
 * lookups of their own. Either inflate overload turns the layout resource into a view tree and
 * passes its root to bind. bind can also be called on a tree inflated elsewhere. It looks up every
 * required child by ID and builds the binding through the private constructor. All fields are
 * final and set once, so the binding is a fixed snapshot of the views found at bind time.
 */
package com.jalvidor.mykj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvidor.mykj.R;
import com.jalvidor.mykj.View.LuRockerView;

public final class ViewLiteosLiveviewPopupBinding implements ViewBinding {
  /**
   * Root of the inflated tree, private and exposed only through getRoot. Its static type matches
   * the cast that bind applies to the root.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivPtzBg;

  @NonNull
  public final ImageView ivSwitch;

  @NonNull
  public final ConstraintLayout layoutLedValue;

  @NonNull
  public final LinearLayout llBack;

  @NonNull
  public final LinearLayout llLedSwitch;

  @NonNull
  public final RelativeLayout rlPtz;

  @NonNull
  public final LuRockerView rockerView;

  @NonNull
  public final SeekBar seekbar;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvValue;

  private ViewLiteosLiveviewPopupBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivPtzBg,
      @NonNull ImageView ivSwitch, @NonNull ConstraintLayout layoutLedValue,
      @NonNull LinearLayout llBack, @NonNull LinearLayout llLedSwitch,
      @NonNull RelativeLayout rlPtz, @NonNull LuRockerView rockerView, @NonNull SeekBar seekbar,
      @NonNull TextView tvTitle, @NonNull TextView tvValue) {
    this.rootView = rootView;
    this.ivPtzBg = ivPtzBg;
    this.ivSwitch = ivSwitch;
    this.layoutLedValue = layoutLedValue;
    this.llBack = llBack;
    this.llLedSwitch = llLedSwitch;
    this.rlPtz = rlPtz;
    this.rockerView = rockerView;
    this.seekbar = seekbar;
    this.tvTitle = tvTitle;
    this.tvValue = tvValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLiteosLiveviewPopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLiteosLiveviewPopupBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // Always passes false, so the inflater uses parent only to build the root's layout params.
    // Attaching by hand below keeps the layout's own root as the value given to bind, where
    // inflating with true would return the parent instead.
    View root = inflater.inflate(R.layout.view_liteos_liveview_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLiteosLiveviewPopupBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block so that after a break it still holds the ID that failed,
    // which the code after the block then names.
    int id;
    missingId: {
      id = R.id.iv_ptz_bg;
      // The generic lookup result is cast to the declared type on assignment. A view of another
      // class under this ID therefore fails with ClassCastException rather than being reported as
      // missing.
      ImageView ivPtzBg = ViewBindings.findChildViewById(rootView, id);
      if (ivPtzBg == null) {
        break missingId;
      }

      id = R.id.iv_switch;
      ImageView ivSwitch = ViewBindings.findChildViewById(rootView, id);
      if (ivSwitch == null) {
        break missingId;
      }

      id = R.id.layout_led_value;
      ConstraintLayout layoutLedValue = ViewBindings.findChildViewById(rootView, id);
      if (layoutLedValue == null) {
        break missingId;
      }

      id = R.id.ll_back;
      LinearLayout llBack = ViewBindings.findChildViewById(rootView, id);
      if (llBack == null) {
        break missingId;
      }

      id = R.id.ll_led_switch;
      LinearLayout llLedSwitch = ViewBindings.findChildViewById(rootView, id);
      if (llLedSwitch == null) {
        break missingId;
      }

      id = R.id.rl_ptz;
      RelativeLayout rlPtz = ViewBindings.findChildViewById(rootView, id);
      if (rlPtz == null) {
        break missingId;
      }

      id = R.id.rocker_view;
      LuRockerView rockerView = ViewBindings.findChildViewById(rootView, id);
      if (rockerView == null) {
        break missingId;
      }

      id = R.id.seekbar;
      SeekBar seekbar = ViewBindings.findChildViewById(rootView, id);
      if (seekbar == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_value;
      TextView tvValue = ViewBindings.findChildViewById(rootView, id);
      if (tvValue == null) {
        break missingId;
      }

      // Casting the root to LinearLayout means bind on a tree with any other root type throws
      // ClassCastException instead of returning.
      return new ViewLiteosLiveviewPopupBinding((LinearLayout) rootView, ivPtzBg, ivSwitch,
          layoutLedValue, llBack, llLedSwitch, rlPtz, rockerView, seekbar, tvTitle, tvValue);
    }
    // Only the first missing ID is reported. If tv_title and tv_value were both absent, the block
    // is left at tv_title and the message ends with its resource name in package:id/tv_title form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
