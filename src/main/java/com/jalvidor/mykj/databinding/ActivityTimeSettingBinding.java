/*
 * Binds the views of the activity_time_setting layout, whose root is a LinearLayout, to four typed
 * fields. inflate builds the tree and calls bind, which finds each child by id in order and throws
 * with the first missing id's resource name if any is absent.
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

/**
 * datetimeSegment is a SegmentedGroup from the info.hoang8f segmented library; the other fields
 * are standard framework widgets.
 */
public final class ActivityTimeSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RadioButton datetimeRadio;

  @NonNull
  public final SegmentedGroup datetimeSegment;

  @NonNull
  public final RadioButton dstTimeRadio;

  @NonNull
  public final ListView listview;

  private ActivityTimeSettingBinding(@NonNull LinearLayout rootView,
      @NonNull RadioButton datetimeRadio, @NonNull SegmentedGroup datetimeSegment,
      @NonNull RadioButton dstTimeRadio, @NonNull ListView listview) {
    this.rootView = rootView;
    this.datetimeRadio = datetimeRadio;
    this.datetimeSegment = datetimeSegment;
    this.dstTimeRadio = dstTimeRadio;
    this.listview = listview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTimeSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Parent is used only for layout params during inflation; with attachToParent true it must be
   * non-null, because addView is then called on it.
   */
  @NonNull
  public static ActivityTimeSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_time_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTimeSettingBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Any null lookup jumps past the constructor to the throw, carrying the id that failed, so
    // later lookups are skipped.
    missingId: {
      id = R.id.datetime_radio;
      RadioButton datetimeRadio = ViewBindings.findChildViewById(rootView, id);
      if (datetimeRadio == null) {
        break missingId;
      }

      id = R.id.datetime_segment;
      SegmentedGroup datetimeSegment = ViewBindings.findChildViewById(rootView, id);
      if (datetimeSegment == null) {
        break missingId;
      }

      id = R.id.dst_time_radio;
      RadioButton dstTimeRadio = ViewBindings.findChildViewById(rootView, id);
      if (dstTimeRadio == null) {
        break missingId;
      }

      id = R.id.listview;
      ListView listview = ViewBindings.findChildViewById(rootView, id);
      if (listview == null) {
        break missingId;
      }

      // All four lookups succeeded; a root that is not a LinearLayout fails here with
      // ClassCastException.
      return new ActivityTimeSettingBinding((LinearLayout) rootView, datetimeRadio, datetimeSegment,
          dstTimeRadio, listview);
    }
    // Only reached through a break; the numeric id is turned into its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
