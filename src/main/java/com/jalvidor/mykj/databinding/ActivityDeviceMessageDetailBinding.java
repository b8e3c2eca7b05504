/*
 * Binds the views of the activity_device_message_detail layout to typed final fields, so callers
 * can reach them without repeated lookups. Both inflate overloads inflate the layout and pass its
 * root to bind. bind resolves each required child by id and builds the instance through the
 * private constructor. bind can also be called alone on a root inflated elsewhere. A missing child
 * makes bind throw instead of returning a partial binding, so once an instance exists every field
 * is non-null.
 */
package com.jalvidor.mykj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvidor.mykj.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ActivityDeviceMessageDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button deleteButton;

  @NonNull
  public final ListView listview;

  @NonNull
  public final ImageView navigationImgview;

  @NonNull
  public final Button readButton;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final LinearLayout toolview;

  /**
   * Private, so instances come only from bind, which has already null-checked every view argument.
   */
  private ActivityDeviceMessageDetailBinding(@NonNull LinearLayout rootView,
      @NonNull Button deleteButton, @NonNull ListView listview,
      @NonNull ImageView navigationImgview, @NonNull Button readButton,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull LinearLayout toolview) {
    this.rootView = rootView;
    this.deleteButton = deleteButton;
    this.listview = listview;
    this.navigationImgview = navigationImgview;
    this.readButton = readButton;
    this.refreshLayout = refreshLayout;
    this.toolview = toolview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeviceMessageDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceMessageDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attaching, because with true the inflater returns the
    // parent rather than the layout root, and bind would search the wrong view.
    View root = inflater.inflate(R.layout.activity_device_message_detail, parent, false);
    if (attachToParent) {
      // A true attachToParent requires a non-null parent, since it is dereferenced here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceMessageDetailBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.delete_button;
      Button deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.listview;
      ListView listview = ViewBindings.findChildViewById(rootView, id);
      if (listview == null) {
        break missingId;
      }

      id = R.id.navigation_imgview;
      ImageView navigationImgview = ViewBindings.findChildViewById(rootView, id);
      if (navigationImgview == null) {
        break missingId;
      }

      id = R.id.read_button;
      Button readButton = ViewBindings.findChildViewById(rootView, id);
      if (readButton == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.toolview;
      LinearLayout toolview = ViewBindings.findChildViewById(rootView, id);
      if (toolview == null) {
        break missingId;
      }

      return new ActivityDeviceMessageDetailBinding((LinearLayout) rootView, deleteButton, listview,
          navigationImgview, readButton, refreshLayout, toolview);
    }
    // Reached only through a break, with id holding the last id tried. For example, if
    // delete_button is present and listview is absent, the message names listview, the first
    // missing view in lookup order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
