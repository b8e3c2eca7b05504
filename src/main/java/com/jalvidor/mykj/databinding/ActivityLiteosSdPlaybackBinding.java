/*
 * Binds the activity_liteos_sd_playback layout, a ConstraintLayout root holding a LuConnectView,
 * several ImageViews, a Monitor, a ListView, two LinearLayouts, a SeekBar and three TextViews, to
 * typed final fields. Either inflate overload builds the view tree from the layout resource and
 * hands it to bind. Bind looks up each required id in order and constructs the binding only when
 * every one is found. The first absent id aborts binding with a NullPointerException that names
 * it. Unlike the other fields, constraintLayout is not found by id: it is the root itself, cast
 * from the view passed to bind.
 */
package com.jalvidor.mykj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.echosoft.gcd10000.core.device.custom.Monitor;
import com.jalvidor.mykj.DisplayManager.LuConnectView;
import com.jalvidor.mykj.R;

/**
 * The constructor is private and all fields are final, so bind is the only way to build one and
 * its references never change afterwards.
 */
public final class ActivityLiteosSdPlaybackBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LuConnectView connectView;

  /**
   * Holds the same object as rootView, since bind assigns the cast root to both; changes made
   * through either reference act on the one root view.
   */
  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivListen;

  @NonNull
  public final ImageView ivPausePlay;

  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final ConstraintLayout layoutDisplay;

  @NonNull
  public final ListView listview;

  @NonNull
  public final LinearLayout llDate;

  @NonNull
  public final LinearLayout llSeek;

  /**
   * Monitor is enforced by the implicit cast on the lookup in bind, so the layout must declare
   * that class or a subclass under monitor_view, or binding throws ClassCastException.
   */
  @NonNull
  public final Monitor monitorView;

  @NonNull
  public final ImageView navigationImgview;

  @NonNull
  public final SeekBar seekbar;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvTime;

  private ActivityLiteosSdPlaybackBinding(@NonNull ConstraintLayout rootView,
      @NonNull LuConnectView connectView, @NonNull ConstraintLayout constraintLayout,
      @NonNull ImageView ivBack, @NonNull ImageView ivListen, @NonNull ImageView ivPausePlay,
      @NonNull ImageView ivPlay, @NonNull ConstraintLayout layoutDisplay,
      @NonNull ListView listview, @NonNull LinearLayout llDate, @NonNull LinearLayout llSeek,
      @NonNull Monitor monitorView, @NonNull ImageView navigationImgview, @NonNull SeekBar seekbar,
      @NonNull TextView tvDate, @NonNull TextView tvDuration, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.connectView = connectView;
    this.constraintLayout = constraintLayout;
    this.ivBack = ivBack;
    this.ivListen = ivListen;
    this.ivPausePlay = ivPausePlay;
    this.ivPlay = ivPlay;
    this.layoutDisplay = layoutDisplay;
    this.listview = listview;
    this.llDate = llDate;
    this.llSeek = llSeek;
    this.monitorView = monitorView;
    this.navigationImgview = navigationImgview;
    this.seekbar = seekbar;
    this.tvDate = tvDate;
    this.tvDuration = tvDuration;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLiteosSdPlaybackBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root comes back detached with no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLiteosSdPlaybackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view the layout root, which bind needs;
    // the parent, when given, only supplies layout params.
    View root = inflater.inflate(R.layout.activity_liteos_sd_playback, parent, false);
    // With attachToParent true the parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLiteosSdPlaybackBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.connect_view;
      LuConnectView connectView = ViewBindings.findChildViewById(rootView, id);
      if (connectView == null) {
        break missingId;
      }

      // This cast runs before the remaining lookups, so a root of another type throws
      // ClassCastException even when later ids are also missing; no id is checked for this field.
      ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_listen;
      ImageView ivListen = ViewBindings.findChildViewById(rootView, id);
      if (ivListen == null) {
        break missingId;
      }

      id = R.id.iv_pause_play;
      ImageView ivPausePlay = ViewBindings.findChildViewById(rootView, id);
      if (ivPausePlay == null) {
        break missingId;
      }

      id = R.id.iv_play;
      ImageView ivPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivPlay == null) {
        break missingId;
      }

      id = R.id.layout_display;
      ConstraintLayout layoutDisplay = ViewBindings.findChildViewById(rootView, id);
      if (layoutDisplay == null) {
        break missingId;
      }

      id = R.id.listview;
      ListView listview = ViewBindings.findChildViewById(rootView, id);
      if (listview == null) {
        break missingId;
      }

      id = R.id.ll_date;
      LinearLayout llDate = ViewBindings.findChildViewById(rootView, id);
      if (llDate == null) {
        break missingId;
      }

      id = R.id.ll_seek;
      LinearLayout llSeek = ViewBindings.findChildViewById(rootView, id);
      if (llSeek == null) {
        break missingId;
      }

      id = R.id.monitor_view;
      Monitor monitorView = ViewBindings.findChildViewById(rootView, id);
      if (monitorView == null) {
        break missingId;
      }

      id = R.id.navigation_imgview;
      ImageView navigationImgview = ViewBindings.findChildViewById(rootView, id);
      if (navigationImgview == null) {
        break missingId;
      }

      id = R.id.seekbar;
      SeekBar seekbar = ViewBindings.findChildViewById(rootView, id);
      if (seekbar == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_duration;
      TextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // rootView and constraintLayout receive the same root; this second cast repeats the earlier
      // one and cannot fail once that one passed.
      return new ActivityLiteosSdPlaybackBinding((ConstraintLayout) rootView, connectView,
          constraintLayout, ivBack, ivListen, ivPausePlay, ivPlay, layoutDisplay, listview, llDate,
          llSeek, monitorView, navigationImgview, seekbar, tvDate, tvDuration, tvTime);
    }
    // Reports the id by resource name, e.g. "com.jalvidor.mykj:id/tv_time", not by its number.
    String missingId = rootView.getResources().getResourceName(id);
    // Nothing is returned on failure, so callers never see a binding with some views unset.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
