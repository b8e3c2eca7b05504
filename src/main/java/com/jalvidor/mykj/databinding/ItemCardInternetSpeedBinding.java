/*
 * Turns the item_card_internet_speed layout, a RelativeLayout row, into an object with typed
 * references to its views. inflate builds the tree and calls bind. bind finds five children by id
 * and stops with an exception at the first one absent. The root is not looked up by id but cast
 * and stored twice, once as the root and once as rlItem.
 */
package com.jalvidor.mykj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvidor.mykj.R;

public final class ItemCardInternetSpeedBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * This field is declared as a plain View, so any widget type placed under bottom_splitline_view
   * satisfies bind.
   */
  @NonNull
  public final View bottomSplitlineView;

  @NonNull
  public final EditText etVale;

  @NonNull
  public final ImageView ivIcon;

  /**
   * rlItem is the same object getRoot returns, not a separate child view.
   */
  @NonNull
  public final RelativeLayout rlItem;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvVale;

  private ItemCardInternetSpeedBinding(@NonNull RelativeLayout rootView,
      @NonNull View bottomSplitlineView, @NonNull EditText etVale, @NonNull ImageView ivIcon,
      @NonNull RelativeLayout rlItem, @NonNull TextView tvTitle, @NonNull TextView tvVale) {
    this.rootView = rootView;
    this.bottomSplitlineView = bottomSplitlineView;
    this.etVale = etVale;
    this.ivIcon = ivIcon;
    this.rlItem = rlItem;
    this.tvTitle = tvTitle;
    this.tvVale = tvVale;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCardInternetSpeedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCardInternetSpeedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses parent for layout params only. Attaching happens through addView, which
    // throws NullPointerException if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.item_card_internet_speed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCardInternetSpeedBinding bind(@NonNull View rootView) {
    // On the first missing child view, id holds its resource id.
    int id;
    missingId: {
      id = R.id.bottom_splitline_view;
      View bottomSplitlineView = ViewBindings.findChildViewById(rootView, id);
      if (bottomSplitlineView == null) {
        break missingId;
      }

      id = R.id.et_vale;
      EditText etVale = ViewBindings.findChildViewById(rootView, id);
      if (etVale == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      // The root's own id is never searched for; the root itself is reused. So rlItem never
      // triggers the missing-view error, and a root that is not a RelativeLayout throws
      // ClassCastException here, before tv_title is checked.
      RelativeLayout rlItem = (RelativeLayout) rootView;

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // tv_vale is checked last. If both et_vale and tv_vale are absent, the error names et_vale.
      id = R.id.tv_vale;
      TextView tvVale = ViewBindings.findChildViewById(rootView, id);
      if (tvVale == null) {
        break missingId;
      }

      return new ItemCardInternetSpeedBinding((RelativeLayout) rootView, bottomSplitlineView,
          etVale, ivIcon, rlItem, tvTitle, tvVale);
    }
    // id is the first child id not found, since only a break reaches this line.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
