/*
 * Binds the m_view_time_layout_playback layout, whose LinearLayout root carries two WheelView
 * children with the ids hour and minute. The inflate methods inflate the layout and pass its root
 * to bind. bind looks up hour, then minute, and throws with the missing id's resource name if
 * either is absent. timePicker1 needs no lookup because it is the root view itself.
 */
package com.jalvidor.mykj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvidor.mykj.R;
import com.jalvidor.mykj.View.DateTimeDialog.WheelView;

public final class MViewTimeLayoutPlaybackBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final WheelView hour;

  @NonNull
  public final WheelView minute;

  /**
   * Same object as rootView, so getRoot and this field return one and the same view.
   */
  @NonNull
  public final LinearLayout timePicker1;

  private MViewTimeLayoutPlaybackBinding(@NonNull LinearLayout rootView, @NonNull WheelView hour,
      @NonNull WheelView minute, @NonNull LinearLayout timePicker1) {
    this.rootView = rootView;
    this.hour = hour;
    this.minute = minute;
    this.timePicker1 = timePicker1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MViewTimeLayoutPlaybackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MViewTimeLayoutPlaybackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is passed as false so root is the layout's own root; with attachToParent true, a null
    // parent makes addView throw.
    View root = inflater.inflate(R.layout.m_view_time_layout_playback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MViewTimeLayoutPlaybackBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A break leaves id naming whichever of hour or minute was not found, checked in that order.
    missingId: {
      id = R.id.hour;
      WheelView hour = ViewBindings.findChildViewById(rootView, id);
      if (hour == null) {
        break missingId;
      }

      id = R.id.minute;
      WheelView minute = ViewBindings.findChildViewById(rootView, id);
      if (minute == null) {
        break missingId;
      }

      // There is no findChildViewById here because the root itself is this view. Only the cast can
      // fail, with ClassCastException when rootView is not a LinearLayout.
      LinearLayout timePicker1 = (LinearLayout) rootView;

      return new MViewTimeLayoutPlaybackBinding((LinearLayout) rootView, hour, minute, timePicker1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
