/*
 * Binds the view_liteos_net_config_type layout, with a RelativeLayout root, to a check image, an
 * icon, a title and a detail text. rlRoot is the root view itself. The inflate overloads create
 * the tree and delegate to bind, which resolves the four child IDs in order. bind returns a
 * binding only if every one is found and otherwise throws a NullPointerException naming the absent
 * resource.
 */
package com.jalvidor.mykj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvidor.mykj.R;

public final class ViewLiteosNetConfigTypeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView checkImageview;

  @NonNull
  public final TextView detailTextview;

  @NonNull
  public final ImageView iconImageview;

  /**
   * Refers to the same view as rootView. bind takes it from the root by cast, with no ID check.
   */
  @NonNull
  public final RelativeLayout rlRoot;

  @NonNull
  public final TextView titleTextview;

  private ViewLiteosNetConfigTypeBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView checkImageview, @NonNull TextView detailTextview,
      @NonNull ImageView iconImageview, @NonNull RelativeLayout rlRoot,
      @NonNull TextView titleTextview) {
    this.rootView = rootView;
    this.checkImageview = checkImageview;
    this.detailTextview = detailTextview;
    this.iconImageview = iconImageview;
    this.rlRoot = rlRoot;
    this.titleTextview = titleTextview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLiteosNetConfigTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLiteosNetConfigTypeBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // Passes false so that parent only supplies layout params. Attaching by hand keeps the layout
    // root as the argument to bind.
    View root = inflater.inflate(R.layout.view_liteos_net_config_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLiteosNetConfigTypeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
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

      // If the root is not a RelativeLayout, this cast throws ClassCastException before
      // title_textview is looked up.
      RelativeLayout rlRoot = (RelativeLayout) rootView;

      id = R.id.title_textview;
      TextView titleTextview = ViewBindings.findChildViewById(rootView, id);
      if (titleTextview == null) {
        break missingId;
      }

      // The same root is cast again and passed twice, once as rootView and once as rlRoot.
      return new ViewLiteosNetConfigTypeBinding((RelativeLayout) rootView, checkImageview,
          detailTextview, iconImageview, rlRoot, titleTextview);
    }
    // With detail_textview missing, id holds R.id.detail_textview and the later lookups never run.
    // Only that name appears after the message prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
