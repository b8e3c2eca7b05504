/*
 * Binds the view_lu_center_text_listview_item layout, a ConstraintLayout root holding a plain View
 * under bottom_splitline_view and a TextView under title_textview. inflate delegates to bind,
 * which checks the two ids in that order before constructing the instance.
 */
package com.jalvidor.mykj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvidor.mykj.R;

public final class ViewLuCenterTextListviewItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as plain View, so any widget class under this id passes the implicit cast in bind; only
   * its presence is required.
   */
  @NonNull
  public final View bottomSplitlineView;

  @NonNull
  public final TextView titleTextview;

  private ViewLuCenterTextListviewItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull View bottomSplitlineView, @NonNull TextView titleTextview) {
    this.rootView = rootView;
    this.bottomSplitlineView = bottomSplitlineView;
    this.titleTextview = titleTextview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLuCenterTextListviewItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLuCenterTextListviewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching; the addView below runs only when attachToParent is true.
    View root = inflater.inflate(R.layout.view_lu_center_text_listview_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLuCenterTextListviewItemBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Checked first, so if both ids are missing the error names bottom_splitline_view.
      id = R.id.bottom_splitline_view;
      View bottomSplitlineView = ViewBindings.findChildViewById(rootView, id);
      if (bottomSplitlineView == null) {
        break missingId;
      }

      id = R.id.title_textview;
      TextView titleTextview = ViewBindings.findChildViewById(rootView, id);
      if (titleTextview == null) {
        break missingId;
      }

      // The cast needs a ConstraintLayout root. title_textview has the same id name as in
      // ViewLuButtonCellItemBinding, but each binding searches only under its own root.
      return new ViewLuCenterTextListviewItemBinding((ConstraintLayout) rootView,
          bottomSplitlineView, titleTextview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
