/*
 * Gives typed access to the views of the activity_gran_crossborder_detect_area layout. Both
 * inflate overloads build the view tree and pass its root to bind. bind looks up each required
 * child, stops at the first one that is absent, and otherwise wraps the root and children in one
 * immutable holder. getRoot hands back that root LinearLayout.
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

import com.echosoft.gcd10000.core.device.custom.Monitor;
import com.jalvidor.mykj.R;
import com.jalvidor.mykj.View.DetectArea.Gran_CrossBorderCoverView;

/**
 * Only bind can create an instance, because the constructor is private, and every reference is
 * final and set exactly once.
 */
public final class ActivityGranCrossborderDetectAreaBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Gran_CrossBorderCoverView coverView;

  @NonNull
  public final ListView listview;

  @NonNull
  public final LinearLayout llContent;

  /**
   * This is the same object as rootView: the layout's root carries this id, so bind casts the root
   * instead of searching for it.
   */
  @NonNull
  public final LinearLayout llRoot;

  @NonNull
  public final Monitor monitorView;

  @NonNull
  public final ImageView navigationImgview;

  private ActivityGranCrossborderDetectAreaBinding(@NonNull LinearLayout rootView,
      @NonNull Gran_CrossBorderCoverView coverView, @NonNull ListView listview,
      @NonNull LinearLayout llContent, @NonNull LinearLayout llRoot, @NonNull Monitor monitorView,
      @NonNull ImageView navigationImgview) {
    this.rootView = rootView;
    this.coverView = coverView;
    this.listview = listview;
    this.llContent = llContent;
    this.llRoot = llRoot;
    this.monitorView = monitorView;
    this.navigationImgview = navigationImgview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGranCrossborderDetectAreaBinding inflate(
      @NonNull LayoutInflater inflater) {
    // A null parent means the root's own layout_ attributes are not resolved against any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGranCrossborderDetectAreaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The call always passes false so the root is inflated on its own. The parent is still passed
    // so the root can take layout params from it. If attachToParent is true, parent must not be
    // null, or addView throws.
    View root = inflater.inflate(R.layout.activity_gran_crossborder_detect_area, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGranCrossborderDetectAreaBinding bind(@NonNull View rootView) {
    // A missing view leaves its id in 'id' and breaks out to the error below.
    int id;
    missingId: {
      id = R.id.cover_view;
      Gran_CrossBorderCoverView coverView = ViewBindings.findChildViewById(rootView, id);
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

      // Throws ClassCastException if the view passed to bind is not a LinearLayout.
      LinearLayout llRoot = (LinearLayout) rootView;

      id = R.id.monitor_view;
      Monitor monitorView = ViewBindings.findChildViewById(rootView, id);
      if (monitorView == null) {
        break missingId;
      }

      id = R.id.navigation_imgview;
      ImageView navigationImgview = ViewBindings.findChildViewById(rootView, id);
      if (navigationImgview == null) {
        break missingId;
      }

      return new ActivityGranCrossborderDetectAreaBinding((LinearLayout) rootView, coverView,
          listview, llContent, llRoot, monitorView, navigationImgview);
    }
    // Lookups run in field order, so only the first absent view is reported. For example, if
    // cover_view is present and listview is not, id still holds R.id.listview here, and the
    // message names it in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
