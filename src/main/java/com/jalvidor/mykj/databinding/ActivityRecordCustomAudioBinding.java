/*
 * Binds the custom-audio recording layout: a record image button, test and upload buttons, a
 * LuDonutProgress and two text views for state and time. inflate creates the tree from
 * activity_record_custom_audio and passes the root to bind. bind resolves all six children in
 * declaration order and returns a binding only if every one is found. Otherwise it throws
 * NullPointerException naming the first missing id. getRoot gives the LinearLayout to show as the
 * screen.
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

import com.jalvidor.mykj.R;
import com.jalvidor.mykj.View.LuDonutProgress;

/**
 * Instances come only from bind, through the private constructor, so every public field is set to
 * a view found in the tree.
 */
public final class ActivityRecordCustomAudioBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnRecord;

  @NonNull
  public final Button btnTest;

  @NonNull
  public final Button btnUpload;

  @NonNull
  public final LuDonutProgress donutProgress;

  @NonNull
  public final TextView tvState;

  @NonNull
  public final TextView tvTime;

  private ActivityRecordCustomAudioBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton btnRecord, @NonNull Button btnTest, @NonNull Button btnUpload,
      @NonNull LuDonutProgress donutProgress, @NonNull TextView tvState, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.btnRecord = btnRecord;
    this.btnTest = btnTest;
    this.btnUpload = btnUpload;
    this.donutProgress = donutProgress;
    this.tvState = tvState;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRecordCustomAudioBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating without a parent; the result is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRecordCustomAudioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; the attach step is separate and depends on
    // attachToParent.
    View root = inflater.inflate(R.layout.activity_record_custom_audio, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRecordCustomAudioBinding bind(@NonNull View rootView) {
    // Tracks the id of the current lookup; after a break it identifies the view that was not
    // found.
    int id;
    missingId: {
      id = R.id.btn_record;
      ImageButton btnRecord = ViewBindings.findChildViewById(rootView, id);
      if (btnRecord == null) {
        break missingId;
      }

      id = R.id.btn_test;
      Button btnTest = ViewBindings.findChildViewById(rootView, id);
      if (btnTest == null) {
        break missingId;
      }

      id = R.id.btn_upload;
      Button btnUpload = ViewBindings.findChildViewById(rootView, id);
      if (btnUpload == null) {
        break missingId;
      }

      id = R.id.donut_progress;
      // findChildViewById is generic, so if the view under donut_progress is not a
      // LuDonutProgress, this assignment throws ClassCastException instead of breaking.
      LuDonutProgress donutProgress = ViewBindings.findChildViewById(rootView, id);
      if (donutProgress == null) {
        break missingId;
      }

      id = R.id.tv_state;
      TextView tvState = ViewBindings.findChildViewById(rootView, id);
      if (tvState == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // Each earlier check passed, so all six views are non-null when the binding is built.
      return new ActivityRecordCustomAudioBinding((LinearLayout) rootView, btnRecord, btnTest,
          btnUpload, donutProgress, tvState, tvTime);
    }
    // Lookup order decides the report: if tv_state and tv_time are both missing, tv_state comes
    // first, so only tv_state is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
