/*
 * Holds the views of one list row layout as typed final fields: an icon, a title, detail text, an
 * arrow and a bottom split line. Both inflate methods end in bind, which looks up each child by id
 * in a fixed order. It either builds the binding or throws naming the first id it could not find,
 * so a returned binding never holds a null view.
 */
package com.jalvidor.mykj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvidor.mykj.R;

public final class ViewLuGeneralListviewItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView arrowImageview;

  @NonNull
  public final View bottomSplitlineView;

  @NonNull
  public final TextView detailTextview;

  @NonNull
  public final ImageView iconImageview;

  @NonNull
  public final ConstraintLayout layoutRoot;

  @NonNull
  public final TextView titleTextview;

  /**
   * Private, so instances come only from bind, once every view has been found.
   */
  private ViewLuGeneralListviewItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView arrowImageview, @NonNull View bottomSplitlineView,
      @NonNull TextView detailTextview, @NonNull ImageView iconImageview,
      @NonNull ConstraintLayout layoutRoot, @NonNull TextView titleTextview) {
    this.rootView = rootView;
    this.arrowImageview = arrowImageview;
    this.bottomSplitlineView = bottomSplitlineView;
    this.detailTextview = detailTextview;
    this.iconImageview = iconImageview;
    this.layoutRoot = layoutRoot;
    this.titleTextview = titleTextview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLuGeneralListviewItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLuGeneralListviewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater take layout params from parent
    // without adding the view; adding, when asked, happens just below.
    View root = inflater.inflate(R.layout.view_lu_general_listview_item, parent, false);
    // A true attachToParent needs a non-null parent, as addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLuGeneralListviewItemBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, so a missing view can be reported by name.
    int id;
    // A failed lookup breaks to the throw below and skips the constructor; e.g. if the arrow and
    // split line are found but detail_textview is not, id stays R.id.detail_textview and that name
    // ends up in the message.
    missingId: {
      id = R.id.arrow_imageview;
      ImageView arrowImageview = ViewBindings.findChildViewById(rootView, id);
      if (arrowImageview == null) {
        break missingId;
      }

      id = R.id.bottom_splitline_view;
      View bottomSplitlineView = ViewBindings.findChildViewById(rootView, id);
      if (bottomSplitlineView == null) {
        break missingId;
      }

      id = R.id.detail_textview;
      TextView detailTextview = ViewBindings.findChildViewById(rootView, id);
      if (detailTextview == null) {
        break missingId;
      }

      id = R.id.icon_imageview;
      ImageView iconImageview = ViewBindings.findChildViewById(rootView, id);
      if (iconImageview == null) {
        break missingId;
      }

      // The root doubles as layoutRoot, so it is cast, not looked up, and id is left as it was; a
      // root that is not a ConstraintLayout throws ClassCastException here.
      ConstraintLayout layoutRoot = (ConstraintLayout) rootView;

      id = R.id.title_textview;
      TextView titleTextview = ViewBindings.findChildViewById(rootView, id);
      if (titleTextview == null) {
        break missingId;
      }

      return new ViewLuGeneralListviewItemBinding((ConstraintLayout) rootView, arrowImageview,
          bottomSplitlineView, detailTextview, iconImageview, layoutRoot, titleTextview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
