/*
 * Holds only the ConstraintLayout root of the view_lu_listview_split_item layout, since no child
 * views are bound. inflate builds the layout and passes it to bind, which checks for null and
 * casts.
 */
package com.jalvidor.mykj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.jalvidor.mykj.R;

public final class ViewLuListviewSplitItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private ViewLuListviewSplitItemBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLuListviewSplitItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLuListviewSplitItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's root. addView runs only when
    // requested, and throws NullPointerException if parent is null.
    View root = inflater.inflate(R.layout.view_lu_listview_split_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLuListviewSplitItemBinding bind(@NonNull View rootView) {
    // The only check bind makes, because there are no children to look up. The cast below still
    // throws ClassCastException for a root of any other type.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ViewLuListviewSplitItemBinding((ConstraintLayout) rootView);
  }
}
