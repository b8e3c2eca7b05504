/*
 * Binds the fragment_camera_list layout: a RelativeLayout root holding a Button, a LinearLayout, a
 * ListView, an ImageView and a SmartRefreshLayout. inflate builds the tree and hands it to bind.
 * bind resolves the five ids in order and throws NullPointerException naming the first one absent;
 * otherwise it returns an instance whose fields are all non-null.
 */
package com.jalvidor.mykj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvidor.mykj.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class FragmentCameraListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button addDeviceBtn;

  @NonNull
  public final LinearLayout emptyLayout;

  @NonNull
  public final ListView listview;

  @NonNull
  public final ImageView newHeaderIconIv;

  /**
   * The id refreshLayout is written in camel case in the resources, unlike the other ids here, so
   * the field name matches it unchanged. The view must be a SmartRefreshLayout or a subclass, or
   * bind throws ClassCastException.
   */
  @NonNull
  public final SmartRefreshLayout refreshLayout;

  private FragmentCameraListBinding(@NonNull RelativeLayout rootView, @NonNull Button addDeviceBtn,
      @NonNull LinearLayout emptyLayout, @NonNull ListView listview,
      @NonNull ImageView newHeaderIconIv, @NonNull SmartRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.addDeviceBtn = addDeviceBtn;
    this.emptyLayout = emptyLayout;
    this.listview = listview;
    this.newHeaderIconIv = newHeaderIconIv;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCameraListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCameraListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false so the returned view is this layout's RelativeLayout
    // root, not the parent.
    View root = inflater.inflate(R.layout.fragment_camera_list, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCameraListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id always holds the id of the latest lookup, so a break leaves it pointing at the view that
    // was not found.
    missingId: {
      id = R.id.add_device_btn;
      Button addDeviceBtn = ViewBindings.findChildViewById(rootView, id);
      if (addDeviceBtn == null) {
        break missingId;
      }

      id = R.id.empty_layout;
      LinearLayout emptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }

      id = R.id.listview;
      ListView listview = ViewBindings.findChildViewById(rootView, id);
      if (listview == null) {
        break missingId;
      }

      id = R.id.new_header_icon_iv;
      ImageView newHeaderIconIv = ViewBindings.findChildViewById(rootView, id);
      if (newHeaderIconIv == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      // Last check. A miss here is reported only after the four earlier ids were all found.
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so the root element itself needs no id.
      return new FragmentCameraListBinding((RelativeLayout) rootView, addDeviceBtn, emptyLayout,
          listview, newHeaderIconIv, refreshLayout);
    }
    // For a layout missing empty_layout, the message ends in id/empty_layout, and listview,
    // new_header_icon_iv and refreshLayout are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
