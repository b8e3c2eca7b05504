/*
 * Ties the activity_lu_sleep_control_setting layout to typed fields: inflate builds the tree from
 * it, and bind finds iv_sleep_state and listview under the LinearLayout root before calling the
 * private constructor. bind throws NullPointerException naming the first child it cannot find, so
 * callers get either a complete binding or an exception.
 */
package com.jalvidor.mykj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvidor.mykj.R;

public final class ActivityLuSleepControlSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivSleepState;

  @NonNull
  public final ListView listview;

  /**
   * Reached only from bind once both children are non-null.
   */
  private ActivityLuSleepControlSettingBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivSleepState, @NonNull ListView listview) {
    this.rootView = rootView;
    this.ivSleepState = ivSleepState;
    this.listview = listview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLuSleepControlSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout parameters from the XML are not applied against a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLuSleepControlSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_lu_sleep_control_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLuSleepControlSettingBinding bind(@NonNull View rootView) {
    // On the first missing view, id holds its resource id for the error message.
    int id;
    // iv_sleep_state is checked first; if both children are missing, the message names
    // iv_sleep_state because the break happens before listview is tried.
    missingId: {
      id = R.id.iv_sleep_state;
      ImageView ivSleepState = ViewBindings.findChildViewById(rootView, id);
      if (ivSleepState == null) {
        break missingId;
      }

      id = R.id.listview;
      ListView listview = ViewBindings.findChildViewById(rootView, id);
      if (listview == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException at this cast.
      return new ActivityLuSleepControlSettingBinding((LinearLayout) rootView, ivSleepState,
          listview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
