/*
 * Holds typed references to the view_net_config_type layout: a RelativeLayout root with two
 * ImageViews and two TextViews. inflate creates the layout and gives its root to bind. bind looks
 * up the four ids below the root and constructs the binding only when all are found; otherwise it
 * throws NullPointerException naming the first missing id.
 */
package com.jalvidor.mykj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvidor.mykj.R;

public final class ViewNetConfigTypeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView checkImageview;

  @NonNull
  public final TextView detailTextview;

  @NonNull
  public final ImageView iconImageview;

  @NonNull
  public final TextView titleTextview;

  /**
   * Private, and reached only from bind once all four lookups have returned non-null views.
   */
  private ViewNetConfigTypeBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView checkImageview, @NonNull TextView detailTextview,
      @NonNull ImageView iconImageview, @NonNull TextView titleTextview) {
    this.rootView = rootView;
    this.checkImageview = checkImageview;
    this.detailTextview = detailTextview;
    this.iconImageview = iconImageview;
    this.titleTextview = titleTextview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewNetConfigTypeBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewNetConfigTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching while still using the parent for layout
    // params. The manual addView below then attaches the view, and fails with NullPointerException
    // if the parent is null.
    View root = inflater.inflate(R.layout.view_net_config_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewNetConfigTypeBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view, which is reported below.
    int id;
    missingId: {
      // Looked up in the order check, detail, icon, title. If detail_textview and title_textview
      // are both absent, the message names detail_textview.
      id = R.id.check_imageview;
      ImageView checkImageview = ViewBindings.findChildViewById(rootView, id);
      if (checkImageview == null) {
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

      id = R.id.title_textview;
      TextView titleTextview = ViewBindings.findChildViewById(rootView, id);
      if (titleTextview == null) {
        break missingId;
      }

      // Throws ClassCastException when the root is not a RelativeLayout.
      return new ViewNetConfigTypeBinding((RelativeLayout) rootView, checkImageview, detailTextview,
          iconImageview, titleTextview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
