/*
 * Wraps the activity_gran_schedule_time layout, which has the same set of ids as the detect-timer
 * layout: a content container, a navigation image and four Gran_ConnectTypeView entries. inflate
 * creates the tree, and bind resolves each child under the root. bind either throws on the first
 * id it cannot find or returns a holder whose fields are all non-null and final.
 */
package com.jalvidor.mykj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvidor.mykj.R;
import com.jalvidor.mykj.View.Gran_ConnectTypeView;

public final class ActivityGranScheduleTimeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final LinearLayout llRoot;

  @NonNull
  public final ImageView navigationImgview;

  @NonNull
  public final Gran_ConnectTypeView viewAllday;

  @NonNull
  public final Gran_ConnectTypeView viewCustom;

  @NonNull
  public final Gran_ConnectTypeView viewDay;

  @NonNull
  public final Gran_ConnectTypeView viewNight;

  /**
   * Private and called once per successful bind, so each binding is tied to exactly one inflated
   * tree.
   */
  private ActivityGranScheduleTimeBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llContent, @NonNull LinearLayout llRoot,
      @NonNull ImageView navigationImgview, @NonNull Gran_ConnectTypeView viewAllday,
      @NonNull Gran_ConnectTypeView viewCustom, @NonNull Gran_ConnectTypeView viewDay,
      @NonNull Gran_ConnectTypeView viewNight) {
    this.rootView = rootView;
    this.llContent = llContent;
    this.llRoot = llRoot;
    this.navigationImgview = navigationImgview;
    this.viewAllday = viewAllday;
    this.viewCustom = viewCustom;
    this.viewDay = viewDay;
    this.viewNight = viewNight;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGranScheduleTimeBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, leaving the returned root unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGranScheduleTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates without attaching, so the root handed to bind is the layout's top view. When
    // attachToParent is true, a null parent makes addView throw.
    View root = inflater.inflate(R.layout.activity_gran_schedule_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGranScheduleTimeBinding bind(@NonNull View rootView) {
    // A missing view leaves its id in 'id' and breaks out to the error below.
    int id;
    missingId: {
      id = R.id.ll_content;
      LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      // Not searched for, because the root view is the one with the ll_root id. The cast throws
      // ClassCastException if the root is not a LinearLayout.
      LinearLayout llRoot = (LinearLayout) rootView;

      id = R.id.navigation_imgview;
      ImageView navigationImgview = ViewBindings.findChildViewById(rootView, id);
      if (navigationImgview == null) {
        break missingId;
      }

      id = R.id.view_allday;
      Gran_ConnectTypeView viewAllday = ViewBindings.findChildViewById(rootView, id);
      if (viewAllday == null) {
        break missingId;
      }

      id = R.id.view_custom;
      Gran_ConnectTypeView viewCustom = ViewBindings.findChildViewById(rootView, id);
      if (viewCustom == null) {
        break missingId;
      }

      id = R.id.view_day;
      Gran_ConnectTypeView viewDay = ViewBindings.findChildViewById(rootView, id);
      if (viewDay == null) {
        break missingId;
      }

      id = R.id.view_night;
      Gran_ConnectTypeView viewNight = ViewBindings.findChildViewById(rootView, id);
      if (viewNight == null) {
        break missingId;
      }

      return new ActivityGranScheduleTimeBinding((LinearLayout) rootView, llContent, llRoot,
          navigationImgview, viewAllday, viewCustom, viewDay, viewNight);
    }
    // id still holds whichever lookup failed last. For example, if only view_night is missing,
    // every earlier check passes, the final check breaks out with R.id.view_night, and that name
    // appears in the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
