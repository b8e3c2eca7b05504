/*
 * Gives the activity_video_param layout's list, stream radios and segment group to code as typed
 * final fields under a LinearLayout root. Both inflate paths end in bind, and bind can also take a
 * root inflated elsewhere. bind returns an instance only when all five views are present.
 */
package com.jalvidor.mykj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvidor.mykj.R;

import info.hoang8f.android.segmented.SegmentedGroup;

public final class ActivityVideoParamBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView listview;

  @NonNull
  public final RadioButton mainStreamRadio;

  /**
   * Comes from the info.hoang8f segmented library. The three radio buttons are bound as their own
   * fields, not reached through this group.
   */
  @NonNull
  public final SegmentedGroup streamTypeSegment;

  @NonNull
  public final RadioButton sub1StreamRadio;

  @NonNull
  public final RadioButton sub2StreamRadio;

  /**
   * Only stores references. bind has already checked each one for null.
   */
  private ActivityVideoParamBinding(@NonNull LinearLayout rootView, @NonNull ListView listview,
      @NonNull RadioButton mainStreamRadio, @NonNull SegmentedGroup streamTypeSegment,
      @NonNull RadioButton sub1StreamRadio, @NonNull RadioButton sub2StreamRadio) {
    this.rootView = rootView;
    this.listview = listview;
    this.mainStreamRadio = mainStreamRadio;
    this.streamTypeSegment = streamTypeSegment;
    this.sub1StreamRadio = sub1StreamRadio;
    this.sub2StreamRadio = sub2StreamRadio;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVideoParamBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoParamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the returned view is the layout's root and not the parent. A
    // given parent only supplies layout parameters.
    View root = inflater.inflate(R.layout.activity_video_param, parent, false);
    // attachToParent true requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks listview, the three radios and the segment in order. It throws NullPointerException
   * naming the first one absent, e.g. "com.jalvidor.mykj:id/sub2_stream_radio".
   */
  @NonNull
  public static ActivityVideoParamBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // The id is set before each lookup, so a break leaves id at the view that failed.
    missingId: {
      id = R.id.listview;
      ListView listview = ViewBindings.findChildViewById(rootView, id);
      if (listview == null) {
        break missingId;
      }

      id = R.id.main_stream_radio;
      RadioButton mainStreamRadio = ViewBindings.findChildViewById(rootView, id);
      if (mainStreamRadio == null) {
        break missingId;
      }

      id = R.id.stream_type_segment;
      SegmentedGroup streamTypeSegment = ViewBindings.findChildViewById(rootView, id);
      if (streamTypeSegment == null) {
        break missingId;
      }

      id = R.id.sub1_stream_radio;
      RadioButton sub1StreamRadio = ViewBindings.findChildViewById(rootView, id);
      if (sub1StreamRadio == null) {
        break missingId;
      }

      id = R.id.sub2_stream_radio;
      RadioButton sub2StreamRadio = ViewBindings.findChildViewById(rootView, id);
      if (sub2StreamRadio == null) {
        break missingId;
      }

      // The root is cast after all five lookups. A root that is not a LinearLayout gives
      // ClassCastException, not the missing-view message.
      return new ActivityVideoParamBinding((LinearLayout) rootView, listview, mainStreamRadio,
          streamTypeSegment, sub1StreamRadio, sub2StreamRadio);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
