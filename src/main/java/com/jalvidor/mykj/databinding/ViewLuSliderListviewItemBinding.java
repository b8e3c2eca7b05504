/*
 * Binds the view_lu_slider_listview_item layout, a ConstraintLayout row holding a SeekBar, an
 * ImageView, two TextViews and a split line view. inflate creates the tree and hands the root to
 * bind. bind looks up five children by id, takes layoutRoot directly from the root, and returns
 * the holder or throws naming the first missing id.
 */
package com.jalvidor.mykj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvidor.mykj.R;

public final class ViewLuSliderListviewItemBinding implements ViewBinding {
  /**
   * Exposed by getRoot as a ConstraintLayout; the same object is also stored in layoutRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bottomSplitlineView;

  @NonNull
  public final TextView detailTextview;

  /**
   * Same instance as getRoot(). It comes from casting rootView, not from an id lookup, so it is
   * never reported missing.
   */
  @NonNull
  public final ConstraintLayout layoutRoot;

  @NonNull
  public final ImageView leftImageview;

  @NonNull
  public final SeekBar seekbar;

  @NonNull
  public final TextView titleTextview;

  /**
   * Private; bind is the only caller. detailTextview and titleTextview share a type, so swapping
   * them in the call would compile but mix up the fields.
   */
  private ViewLuSliderListviewItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull View bottomSplitlineView, @NonNull TextView detailTextview,
      @NonNull ConstraintLayout layoutRoot, @NonNull ImageView leftImageview,
      @NonNull SeekBar seekbar, @NonNull TextView titleTextview) {
    this.rootView = rootView;
    this.bottomSplitlineView = bottomSplitlineView;
    this.detailTextview = detailTextview;
    this.layoutRoot = layoutRoot;
    this.leftImageview = leftImageview;
    this.seekbar = seekbar;
    this.titleTextview = titleTextview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLuSliderListviewItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so no container layout params and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLuSliderListviewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent shapes layout params only. The later addView attaches and requires a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.view_lu_slider_listview_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLuSliderListviewItemBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id still held in id.
    int id;
    missingId: {
      // Order is bottom_splitline_view, detail_textview, left_imageview, seekbar, title_textview.
      // If seekbar and title_textview are both absent, seekbar is named.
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

      // Cast between the detail_textview and left_imageview checks. A root of another type throws
      // a ClassCastException here rather than a missing-view error.
      ConstraintLayout layoutRoot = (ConstraintLayout) rootView;

      id = R.id.left_imageview;
      ImageView leftImageview = ViewBindings.findChildViewById(rootView, id);
      if (leftImageview == null) {
        break missingId;
      }

      id = R.id.seekbar;
      SeekBar seekbar = ViewBindings.findChildViewById(rootView, id);
      if (seekbar == null) {
        break missingId;
      }

      id = R.id.title_textview;
      TextView titleTextview = ViewBindings.findChildViewById(rootView, id);
      if (titleTextview == null) {
        break missingId;
      }

      // rootView is cast again for the root field, so rootView and layoutRoot end up referencing
      // one object.
      return new ViewLuSliderListviewItemBinding((ConstraintLayout) rootView, bottomSplitlineView,
          detailTextview, layoutRoot, leftImageview, seekbar, titleTextview);
    }
    // id was last set to the failed lookup's id, which getResourceName turns into the full name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
