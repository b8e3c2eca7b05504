/*
 * Exposes the views of the activity_gran_polygon_area layout: a LuPolygonAreaCoverView, a list, a
 * content container and a Monitor view. Both inflate overloads inflate the layout and then
 * delegate to bind. bind checks each required child in turn and either builds the final holder or
 * throws with the first missing id.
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
import com.jalvidor.mykj.View.LuPolygonAreaCoverView;

public final class ActivityGranPolygonAreaBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LuPolygonAreaCoverView coverView;

  @NonNull
  public final ListView listview;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final LinearLayout llRoot;

  @NonNull
  public final Monitor monitorView;

  /**
   * Reached only from bind after every lookup has returned non-null, so no field is ever null.
   */
  private ActivityGranPolygonAreaBinding(@NonNull LinearLayout rootView,
      @NonNull LuPolygonAreaCoverView coverView, @NonNull ListView listview,
      @NonNull LinearLayout llContent, @NonNull LinearLayout llRoot, @NonNull Monitor monitorView) {
    this.rootView = rootView;
    this.coverView = coverView;
    this.listview = listview;
    this.llContent = llContent;
    this.llRoot = llRoot;
    this.monitorView = monitorView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGranPolygonAreaBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes are not applied against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGranPolygonAreaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so the returned view is the layout's root rather than the parent.
    // Attaching is done manually, which requires parent to be non-null when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.activity_gran_polygon_area, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGranPolygonAreaBinding bind(@NonNull View rootView) {
    // A missing view leaves its id in 'id' and breaks out to the error below.
    int id;
    missingId: {
      id = R.id.cover_view;
      LuPolygonAreaCoverView coverView = ViewBindings.findChildViewById(rootView, id);
      if (coverView == null) {
        break missingId;
      }

      id = R.id.listview;
      ListView listview = ViewBindings.findChildViewById(rootView, id);
      if (listview == null) {
        break missingId;
      }

      id = R.id.ll_content;
      LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      // The root carries the ll_root id, so it is reused instead of looked up. A root of another
      // type throws ClassCastException.
      LinearLayout llRoot = (LinearLayout) rootView;

      id = R.id.monitor_view;
      Monitor monitorView = ViewBindings.findChildViewById(rootView, id);
      if (monitorView == null) {
        break missingId;
      }

      return new ActivityGranPolygonAreaBinding((LinearLayout) rootView, coverView, listview,
          llContent, llRoot, monitorView);
    }
    // Only the first absent view is named. For example, if cover_view, listview and ll_content are
    // found but monitor_view is not, id holds R.id.monitor_view at this point.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
