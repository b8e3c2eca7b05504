/*
 * Binds the view_lu_switcher_listview_item layout, a ConstraintLayout row with an icon, a title, a
 * detail text, a switcher ImageButton, a LinearLayout and a split line view. inflate builds the
 * tree and passes its root to bind. bind looks up six children by id in fixed order, reuses the
 * root as layoutRoot, and returns the holder or throws naming the first absent id.
 */
package com.jalvidor.mykj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvidor.mykj.R;

public final class ViewLuSwitcherListviewItemBinding implements ViewBinding {
  /**
   * Returned by getRoot as a ConstraintLayout; layoutRoot refers to the same object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bottomSplitlineView;

  @NonNull
  public final ImageView iconImageview;

  /**
   * Identical to getRoot(). bind fills it by casting rootView, so it has no lookup and cannot be
   * the id named in the error.
   */
  @NonNull
  public final ConstraintLayout layoutRoot;

  /**
   * A looked-up child, required like the others; its absence makes bind throw.
   */
  @NonNull
  public final LinearLayout llTitle;

  @NonNull
  public final ImageButton switcherButton;

  @NonNull
  public final TextView titleTextview;

  @NonNull
  public final TextView tvDetail;

  /**
   * Private; only bind calls it. titleTextview and tvDetail are both TextViews, so the argument
   * order in bind must match this list or the two fields swap silently.
   */
  private ViewLuSwitcherListviewItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull View bottomSplitlineView, @NonNull ImageView iconImageview,
      @NonNull ConstraintLayout layoutRoot, @NonNull LinearLayout llTitle,
      @NonNull ImageButton switcherButton, @NonNull TextView titleTextview,
      @NonNull TextView tvDetail) {
    this.rootView = rootView;
    this.bottomSplitlineView = bottomSplitlineView;
    this.iconImageview = iconImageview;
    this.layoutRoot = layoutRoot;
    this.llTitle = llTitle;
    this.switcherButton = switcherButton;
    this.titleTextview = titleTextview;
    this.tvDetail = tvDetail;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLuSwitcherListviewItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, leaving the root detached with no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLuSwitcherListviewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent provides layout params only; the explicit addView below attaches, which requires
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.view_lu_switcher_listview_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLuSwitcherListviewItemBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id still held in id.
    int id;
    missingId: {
      // Checks run bottom_splitline_view, icon_imageview, ll_title, switcher_button,
      // title_textview, tv_detail. If ll_title and tv_detail are both missing, the message names
      // ll_title.
      id = R.id.bottom_splitline_view;
      View bottomSplitlineView = ViewBindings.findChildViewById(rootView, id);
      if (bottomSplitlineView == null) {
        break missingId;
      }

      id = R.id.icon_imageview;
      ImageView iconImageview = ViewBindings.findChildViewById(rootView, id);
      if (iconImageview == null) {
        break missingId;
      }

      // Cast between the icon_imageview and ll_title checks. A root that is not a ConstraintLayout
      // throws a ClassCastException here before the remaining lookups run.
      ConstraintLayout layoutRoot = (ConstraintLayout) rootView;

      id = R.id.ll_title;
      LinearLayout llTitle = ViewBindings.findChildViewById(rootView, id);
      if (llTitle == null) {
        break missingId;
      }

      id = R.id.switcher_button;
      ImageButton switcherButton = ViewBindings.findChildViewById(rootView, id);
      if (switcherButton == null) {
        break missingId;
      }

      id = R.id.title_textview;
      TextView titleTextview = ViewBindings.findChildViewById(rootView, id);
      if (titleTextview == null) {
        break missingId;
      }

      id = R.id.tv_detail;
      TextView tvDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvDetail == null) {
        break missingId;
      }

      // The root is cast once more for the private field, so rootView and layoutRoot are the same
      // object.
      return new ViewLuSwitcherListviewItemBinding((ConstraintLayout) rootView,
          bottomSplitlineView, iconImageview, layoutRoot, llTitle, switcherButton, titleTextview,
          tvDetail);
    }
    // Reached only via a break. id holds the first failed lookup, and getResourceName gives its
    // full package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
