/*
 * Binds the alarm-setting layout, a LinearLayout root holding a ListView and an
 * hivideo_RecordScheduleView, to typed fields. inflate builds the tree and passes it to bind,
 * which finds the two child views by id and throws if either is absent.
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

public final class ActivityLuAlarmSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView listview;

  /**
   * Same object as rootView: bind casts the root into this field instead of searching, because the
   * child lookup does not examine the root itself.
   */
  @NonNull
  public final LinearLayout llRoot;

  @NonNull
  public final hivideo_RecordScheduleView scheduleView;

  private ActivityLuAlarmSettingBinding(@NonNull LinearLayout rootView, @NonNull ListView listview,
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
  public static ActivityLuAlarmSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLuAlarmSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and then added by hand, so a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_lu_alarm_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLuAlarmSettingBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup first stores its id, so a break out of this block leaves the missing id in id
    // for the message below; listview is checked first.
    missingId: {
      id = R.id.listview;
      ListView listview = ViewBindings.findChildViewById(rootView, id);
      if (listview == null) {
        break missingId;
      }

      LinearLayout llRoot = (LinearLayout) rootView;

      id = R.id.schedule_view;
      hivideo_RecordScheduleView scheduleView = ViewBindings.findChildViewById(rootView, id);
      if (scheduleView == null) {
        break missingId;
      }

      return new ActivityLuAlarmSettingBinding((LinearLayout) rootView, listview, llRoot,
          scheduleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
