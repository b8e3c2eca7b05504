/*
 * Binds the activity_gran_detect_timer layout's content container, navigation image and four
 * Gran_ConnectTypeView children to final fields. Callers inflate through either inflate overload
 * or wrap an existing tree with bind. bind performs one lookup per child in a fixed order and
 * throws a NullPointerException naming the first id it cannot find. The root LinearLayout is
 * stored twice, as rootView and as llRoot, since it is itself the ll_root view.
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

public final class ActivityGranDetectTimerBinding implements ViewBinding {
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
   * Private, so the only way to obtain a binding is through bind, which guarantees every argument
   * is non-null.
   */
  private ActivityGranDetectTimerBinding(@NonNull LinearLayout rootView,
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
  public static ActivityGranDetectTimerBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attachment, so the caller decides where the returned root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGranDetectTimerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the root detached during inflation, and the explicit addView attaches it
    // afterwards. This needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_gran_detect_timer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGranDetectTimerBinding bind(@NonNull View rootView) {
    // A missing view leaves its id in 'id' and breaks out to the error below.
    int id;
    missingId: {
      id = R.id.ll_content;
      LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      // Taken from the root by cast rather than by id, since the root itself is ll_root. This
      // fails with ClassCastException for any other root type.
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

      return new ActivityGranDetectTimerBinding((LinearLayout) rootView, llContent, llRoot,
          navigationImgview, viewAllday, viewCustom, viewDay, viewNight);
    }
    // The first failed lookup decides the message. For example, with view_allday and view_custom
    // found but view_day absent, id equals R.id.view_day here. getResourceName turns it into its
    // full package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
