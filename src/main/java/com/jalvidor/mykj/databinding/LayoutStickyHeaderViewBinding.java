/*
 * Binds a layout whose root is a single TextView, so there is nothing to look up: the root and the
 * header text field are the same view instance. Both inflate overloads end in bind, which only
 * casts the root.
 */
package com.jalvidor.mykj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jalvidor.mykj.R;

public final class LayoutStickyHeaderViewBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  /**
   * Same object as rootView and getRoot().
   */
  @NonNull
  public final TextView idTvStickyHeaderView;

  private LayoutStickyHeaderViewBinding(@NonNull TextView rootView,
      @NonNull TextView idTvStickyHeaderView) {
    this.rootView = rootView;
    this.idTvStickyHeaderView = idTvStickyHeaderView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutStickyHeaderViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutStickyHeaderViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_sticky_header_view, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutStickyHeaderViewBinding bind(@NonNull View rootView) {
    // With no id lookups this is the only check, so a null root fails here with the message
    // "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a TextView throws ClassCastException here.
    TextView idTvStickyHeaderView = (TextView) rootView;

    return new LayoutStickyHeaderViewBinding((TextView) rootView, idTvStickyHeaderView);
  }
}
