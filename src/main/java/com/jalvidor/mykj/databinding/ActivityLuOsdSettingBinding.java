/*
 * Ties the activity_lu_osd_setting layout to typed fields: inflate builds the tree from it, and
 * bind finds cover_view, listview and monitor_view under the root and stores them with the root. A
 * missing child makes bind throw a NullPointerException carrying that child's resource name, so
 * bind never returns a partly filled binding.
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

import com.echosoft.gcd10000.core.device.custom.Monitor;
import com.jalvidor.mykj.R;
import com.jalvidor.mykj.View.hivideo_OSDCoverView;

public final class ActivityLuOsdSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final hivideo_OSDCoverView coverView;

  @NonNull
  public final ListView listview;

  @NonNull
  public final Monitor monitorView;

  /**
   * Only bind calls this, after all three lookups succeed.
   */
  private ActivityLuOsdSettingBinding(@NonNull LinearLayout rootView,
      @NonNull hivideo_OSDCoverView coverView, @NonNull ListView listview,
      @NonNull Monitor monitorView) {
    this.rootView = rootView;
    this.coverView = coverView;
    this.listview = listview;
    this.monitorView = monitorView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLuOsdSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLuOsdSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed for layout parameters only; attachment happens separately below and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_lu_osd_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLuOsdSettingBinding bind(@NonNull View rootView) {
    // On the first missing view, id holds its resource id for the error message.
    int id;
    // If cover_view is missing, the break leaves id at R.id.cover_view and the message names that
    // resource; the later lookups are not tried.
    missingId: {
      id = R.id.cover_view;
      hivideo_OSDCoverView coverView = ViewBindings.findChildViewById(rootView, id);
      if (coverView == null) {
        break missingId;
      }

      id = R.id.listview;
      ListView listview = ViewBindings.findChildViewById(rootView, id);
      if (listview == null) {
        break missingId;
      }

      id = R.id.monitor_view;
      Monitor monitorView = ViewBindings.findChildViewById(rootView, id);
      if (monitorView == null) {
        break missingId;
      }

      // Casting the root fails with ClassCastException if the layout's top element is not a
      // LinearLayout.
      return new ActivityLuOsdSettingBinding((LinearLayout) rootView, coverView, listview,
          monitorView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
