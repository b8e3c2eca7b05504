/*
 * Turns the view_lu_message_item layout into a holder of a RelativeLayout root plus two TextViews,
 * two ImageViews and a LinearLayout. Both inflate overloads inflate the layout and call bind. bind
 * can also be called directly with a view inflated elsewhere. bind looks up the five children in a
 * fixed order, returns a holder only when each is present, and otherwise throws, naming the first
 * id that was not found.
 */
package com.jalvidor.mykj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvidor.mykj.R;

public final class ViewLuMessageItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView aliasTextview;

  @NonNull
  public final TextView badgeTextview;

  @NonNull
  public final ImageView checkImageview;

  @NonNull
  public final ImageView previewImageview;

  @NonNull
  public final LinearLayout topLayout;

  /**
   * Private, so the only way to get an instance is bind, which passes in views it has already
   * checked for null.
   */
  private ViewLuMessageItemBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView aliasTextview, @NonNull TextView badgeTextview,
      @NonNull ImageView checkImageview, @NonNull ImageView previewImageview,
      @NonNull LinearLayout topLayout) {
    this.rootView = rootView;
    this.aliasTextview = aliasTextview;
    this.badgeTextview = badgeTextview;
    this.checkImageview = checkImageview;
    this.previewImageview = previewImageview;
    this.topLayout = topLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLuMessageItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attaching, the root is returned detached and the inflater ignores the
    // layout attributes on its root element.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLuMessageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflated root, not the parent, as the return value. The parent, if given,
    // supplies layout params, and addView below attaches only on request and throws
    // NullPointerException if parent is null.
    View root = inflater.inflate(R.layout.view_lu_message_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLuMessageItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be reported.
    int id;
    // Lookups run alias, badge, check, preview, then top_layout. If only top_layout is absent, the
    // first four succeed, id ends as R.id.top_layout, and the exception names it.
    missingId: {
      id = R.id.alias_textview;
      TextView aliasTextview = ViewBindings.findChildViewById(rootView, id);
      if (aliasTextview == null) {
        break missingId;
      }

      id = R.id.badge_textview;
      TextView badgeTextview = ViewBindings.findChildViewById(rootView, id);
      if (badgeTextview == null) {
        break missingId;
      }

      id = R.id.check_imageview;
      ImageView checkImageview = ViewBindings.findChildViewById(rootView, id);
      if (checkImageview == null) {
        break missingId;
      }

      id = R.id.preview_imageview;
      ImageView previewImageview = ViewBindings.findChildViewById(rootView, id);
      if (previewImageview == null) {
        break missingId;
      }

      id = R.id.top_layout;
      LinearLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      // Every child is non-null at this point. The root is cast, so a root of another type throws
      // ClassCastException here.
      return new ViewLuMessageItemBinding((RelativeLayout) rootView, aliasTextview, badgeTextview,
          checkImageview, previewImageview, topLayout);
    }
    // The id left by the failed lookup becomes a resource name, and a NullPointerException carries
    // it in its message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
