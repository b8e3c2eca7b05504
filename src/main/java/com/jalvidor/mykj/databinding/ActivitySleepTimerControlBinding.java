/*
 * Binds the activity_sleep_timer_control layout: three LuNetConfigTypeView children, an
 * hivideo_RecordScheduleView, and the LinearLayout root, which is exposed both through getRoot and
 * as llRoot. inflate builds the tree and hands its root to bind. bind fills every field or throws,
 * naming the first id it cannot find.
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
import com.jalvidor.mykj.View.LuNetConfigTypeView;
import com.jalvidor.mykj.View.hivideo_RecordScheduleView;

public final class ActivitySleepTimerControlBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LuNetConfigTypeView customView;

  @NonNull
  public final LuNetConfigTypeView dayView;

  @NonNull
  public final LinearLayout llRoot;

  @NonNull
  public final LuNetConfigTypeView nightView;

  @NonNull
  public final hivideo_RecordScheduleView scheduleView;

  /**
   * customView, dayView and nightView share a type, so their positions here and in bind's call
   * must stay aligned; a swap compiles but binds the wrong views.
   */
  private ActivitySleepTimerControlBinding(@NonNull LinearLayout rootView,
      @NonNull LuNetConfigTypeView customView, @NonNull LuNetConfigTypeView dayView,
      @NonNull LinearLayout llRoot, @NonNull LuNetConfigTypeView nightView,
      @NonNull hivideo_RecordScheduleView scheduleView) {
    this.rootView = rootView;
    this.customView = customView;
    this.dayView = dayView;
    this.llRoot = llRoot;
    this.nightView = nightView;
    this.scheduleView = scheduleView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySleepTimerControlBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root is created detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySleepTimerControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value the new root. Attaching happens below and then needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_sleep_timer_control, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySleepTimerControlBinding bind(@NonNull View rootView) {
    // Leaves the block on the first missing view, with id naming it.
    int id;
    missingId: {
      id = R.id.custom_view;
      LuNetConfigTypeView customView = ViewBindings.findChildViewById(rootView, id);
      if (customView == null) {
        break missingId;
      }

      id = R.id.day_view;
      LuNetConfigTypeView dayView = ViewBindings.findChildViewById(rootView, id);
      if (dayView == null) {
        break missingId;
      }

      // This cast sits between lookups. A missing custom_view or day_view is reported first, but a
      // root that is not a LinearLayout throws ClassCastException before night_view and
      // schedule_view are checked.
      LinearLayout llRoot = (LinearLayout) rootView;

      id = R.id.night_view;
      LuNetConfigTypeView nightView = ViewBindings.findChildViewById(rootView, id);
      if (nightView == null) {
        break missingId;
      }

      id = R.id.schedule_view;
      // A view with this id that is not an hivideo_RecordScheduleView throws ClassCastException
      // here instead of reaching the null check.
      hivideo_RecordScheduleView scheduleView = ViewBindings.findChildViewById(rootView, id);
      if (scheduleView == null) {
        break missingId;
      }

      return new ActivitySleepTimerControlBinding((LinearLayout) rootView, customView, dayView,
          llRoot, nightView, scheduleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
