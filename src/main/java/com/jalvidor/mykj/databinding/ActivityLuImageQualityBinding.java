/*
 * Gives typed access to the image-quality layout: five SeekBars, five TextViews, a Monitor view
 * and a Button, all under a LinearLayout root. The inflate overloads create the tree from the
 * layout resource and pass it to bind, and bind can also be called on an existing tree. bind finds
 * each of the twelve child views by id in a fixed order. It constructs the binding only once every
 * view is present, and otherwise throws naming the first absent id. The fields are final, so the
 * binding keeps the same views for its whole life.
 */
package com.jalvidor.mykj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.echosoft.gcd10000.core.device.custom.Monitor;
import com.jalvidor.mykj.R;

public final class ActivityLuImageQualityBinding implements ViewBinding {
  /**
   * No public field refers to this view; callers reach it only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SeekBar brightSeekbar;

  @NonNull
  public final TextView brightTextview;

  @NonNull
  public final SeekBar contrastSeekbar;

  @NonNull
  public final TextView contrastTextview;

  @NonNull
  public final SeekBar hueSeekbar;

  @NonNull
  public final TextView hueTextview;

  /**
   * Declared as Monitor, so bind's untyped lookup result is cast to that class. A view with this
   * id of any other class fails with ClassCastException inside bind.
   */
  @NonNull
  public final Monitor monitorView;

  @NonNull
  public final Button resetButton;

  @NonNull
  public final SeekBar saturationSeekbar;

  @NonNull
  public final TextView saturationTextview;

  @NonNull
  public final SeekBar sharpSeekbar;

  @NonNull
  public final TextView sharpTextview;

  /**
   * Private: only bind creates instances, and only once all twelve views are non-null.
   */
  private ActivityLuImageQualityBinding(@NonNull LinearLayout rootView,
      @NonNull SeekBar brightSeekbar, @NonNull TextView brightTextview,
      @NonNull SeekBar contrastSeekbar, @NonNull TextView contrastTextview,
      @NonNull SeekBar hueSeekbar, @NonNull TextView hueTextview, @NonNull Monitor monitorView,
      @NonNull Button resetButton, @NonNull SeekBar saturationSeekbar,
      @NonNull TextView saturationTextview, @NonNull SeekBar sharpSeekbar,
      @NonNull TextView sharpTextview) {
    this.rootView = rootView;
    this.brightSeekbar = brightSeekbar;
    this.brightTextview = brightTextview;
    this.contrastSeekbar = contrastSeekbar;
    this.contrastTextview = contrastTextview;
    this.hueSeekbar = hueSeekbar;
    this.hueTextview = hueTextview;
    this.monitorView = monitorView;
    this.resetButton = resetButton;
    this.saturationSeekbar = saturationSeekbar;
    this.saturationTextview = saturationTextview;
    this.sharpSeekbar = sharpSeekbar;
    this.sharpTextview = sharpTextview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and leaves the root unattached, so the caller must add getRoot() to a
   * window or container itself.
   */
  @NonNull
  public static ActivityLuImageQualityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLuImageQualityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false keeps the inflater from attaching the view, so it returns the layout's own root
    // rather than parent, and bind always sees that root. When attachToParent is true, addView
    // attaches it afterwards; a null parent then throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_lu_image_quality, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLuImageQualityBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labelled block lets every failed lookup jump to one error path with a single break. id
    // is set before each lookup, so it names the failing view when the block is left.
    missingId: {
      id = R.id.bright_seekbar;
      SeekBar brightSeekbar = ViewBindings.findChildViewById(rootView, id);
      if (brightSeekbar == null) {
        break missingId;
      }

      id = R.id.bright_textview;
      TextView brightTextview = ViewBindings.findChildViewById(rootView, id);
      if (brightTextview == null) {
        break missingId;
      }

      id = R.id.contrast_seekbar;
      SeekBar contrastSeekbar = ViewBindings.findChildViewById(rootView, id);
      if (contrastSeekbar == null) {
        break missingId;
      }

      id = R.id.contrast_textview;
      TextView contrastTextview = ViewBindings.findChildViewById(rootView, id);
      if (contrastTextview == null) {
        break missingId;
      }

      id = R.id.hue_seekbar;
      SeekBar hueSeekbar = ViewBindings.findChildViewById(rootView, id);
      if (hueSeekbar == null) {
        break missingId;
      }

      id = R.id.hue_textview;
      TextView hueTextview = ViewBindings.findChildViewById(rootView, id);
      if (hueTextview == null) {
        break missingId;
      }

      id = R.id.monitor_view;
      Monitor monitorView = ViewBindings.findChildViewById(rootView, id);
      if (monitorView == null) {
        break missingId;
      }

      id = R.id.reset_button;
      Button resetButton = ViewBindings.findChildViewById(rootView, id);
      if (resetButton == null) {
        break missingId;
      }

      id = R.id.saturation_seekbar;
      SeekBar saturationSeekbar = ViewBindings.findChildViewById(rootView, id);
      if (saturationSeekbar == null) {
        break missingId;
      }

      id = R.id.saturation_textview;
      TextView saturationTextview = ViewBindings.findChildViewById(rootView, id);
      if (saturationTextview == null) {
        break missingId;
      }

      id = R.id.sharp_seekbar;
      SeekBar sharpSeekbar = ViewBindings.findChildViewById(rootView, id);
      if (sharpSeekbar == null) {
        break missingId;
      }

      id = R.id.sharp_textview;
      TextView sharpTextview = ViewBindings.findChildViewById(rootView, id);
      if (sharpTextview == null) {
        break missingId;
      }

      return new ActivityLuImageQualityBinding((LinearLayout) rootView, brightSeekbar,
          brightTextview, contrastSeekbar, contrastTextview, hueSeekbar, hueTextview, monitorView,
          resetButton, saturationSeekbar, saturationTextview, sharpSeekbar, sharpTextview);
    }
    // Runs only after a break. For example, if reset_button is absent, id holds R.id.reset_button
    // and the message ends with that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
