/*
 * Ties the activity_lu_record_setting layout to typed fields: bind finds listview and
 * schedule_view under the root and records the root itself twice, as rootView and as llRoot.
 * inflate builds the tree from that layout and forwards to bind, which throws NullPointerException
 * naming the first missing child.
 */
package com.jalvidor.mykj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvidor.mykj.R;
import com.jalvidor.mykj.View.hivideo_RecordScheduleView;

public final class ActivityLuRecordSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView listview;

  /**
   * Same object as the private rootView, exposed publicly as a LinearLayout.
   */
  @NonNull
  public final LinearLayout llRoot;

  @NonNull
  public final hivideo_RecordScheduleView scheduleView;

  private ActivityLuRecordSettingBinding(@NonNull LinearLayout rootView, @NonNull ListView listview,
      @NonNull LinearLayout llRoot, @NonNull hivideo_RecordScheduleView scheduleView) {
    this.rootView = rootView;
    this.listview = listview;
    this.llRoot = llRoot;
    this.scheduleView = scheduleView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLuRecordSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLuRecordSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A true attachToParent needs a non-null parent, or the addView call below throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.activity_lu_record_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLuRecordSettingBinding bind(@NonNull View rootView) {
    // On the first missing view, id holds its resource id for the error message.
    int id;
    missingId: {
      id = R.id.listview;
      ListView listview = ViewBindings.findChildViewById(rootView, id);
      if (listview == null) {
        break missingId;
      }

      // Not looked up: findChildViewById searches only below the given view, so the root's own
      // entry must come from a cast. A non-LinearLayout root throws ClassCastException here, after
      // listview was already found but before schedule_view is checked.
      LinearLayout llRoot = (LinearLayout) rootView;

      id = R.id.schedule_view;
      hivideo_RecordScheduleView scheduleView = ViewBindings.findChildViewById(rootView, id);
      if (scheduleView == null) {
        break missingId;
      }

      // llRoot and the first argument are the same view.
      return new ActivityLuRecordSettingBinding((LinearLayout) rootView, listview, llRoot,
          scheduleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
