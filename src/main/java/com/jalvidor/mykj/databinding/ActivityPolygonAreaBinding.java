/*
 * Binds the polygon-area layout to typed fields. inflate builds the view tree from
 * activity_polygon_area and passes its root to bind. bind looks up each required child by id and
 * returns a binding that holds the root and five views, or throws NullPointerException naming the
 * first id it could not find. Callers read the public fields instead of searching the tree again,
 * and use getRoot as the screen content.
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

public final class ActivityPolygonAreaBinding implements ViewBinding {
  /**
   * Root of the inflated tree; llRoot points to this same object, so both names reach one
   * LinearLayout.
   */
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

  private ActivityPolygonAreaBinding(@NonNull LinearLayout rootView,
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
  public static ActivityPolygonAreaBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attaching, so the root stays detached with no layout params taken from
    // a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPolygonAreaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater only so it can build layout params; attaching is always
    // done by hand below. attachToParent true therefore needs a non-null parent, because addView
    // is called on it.
    View root = inflater.inflate(R.layout.activity_polygon_area, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPolygonAreaBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it still holds the id of the view that was missing.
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

      // llRoot is the root itself, not a lookup, since findChildViewById searches only the root's
      // descendants. The cast throws ClassCastException if the layout root is not a LinearLayout,
      // and it runs before the monitor_view check.
      LinearLayout llRoot = (LinearLayout) rootView;

      id = R.id.monitor_view;
      Monitor monitorView = ViewBindings.findChildViewById(rootView, id);
      if (monitorView == null) {
        break missingId;
      }

      return new ActivityPolygonAreaBinding((LinearLayout) rootView, coverView, listview, llContent,
          llRoot, monitorView);
    }
    // For example, if listview and monitor_view are both absent, the break at listview leaves id
    // on it, so the message names listview. getResourceName turns the int back into its
    // "package:id/name" form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
