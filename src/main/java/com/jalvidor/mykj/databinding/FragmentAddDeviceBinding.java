/*
 * Binds the fragment_add_device layout: a RelativeLayout root holding two LuAlbumSegmentBtn views,
 * an ImageView, a LinearLayout and a LuViewPager. inflate builds the view tree and passes it to
 * bind. bind looks up all five ids in order and throws NullPointerException naming the first one
 * absent; otherwise it returns an instance whose fields are all non-null.
 */
package com.jalvidor.mykj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvidor.mykj.R;
import com.jalvidor.mykj.View.LuAlbumSegmentBtn;
import com.jalvidor.mykj.ViewPager.LuViewPager;

public final class FragmentAddDeviceBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LuAlbumSegmentBtn btnCameraSegment;

  @NonNull
  public final LuAlbumSegmentBtn btnNetworkSegment;

  @NonNull
  public final ImageView topGuideImg;

  /**
   * Typed as LinearLayout even though the id reads top_relativeLayout. The layout element must be
   * a LinearLayout or a subclass, or bind fails with ClassCastException.
   */
  @NonNull
  public final LinearLayout topRelativeLayout;

  @NonNull
  public final LuViewPager viewpager;

  private FragmentAddDeviceBinding(@NonNull RelativeLayout rootView,
      @NonNull LuAlbumSegmentBtn btnCameraSegment, @NonNull LuAlbumSegmentBtn btnNetworkSegment,
      @NonNull ImageView topGuideImg, @NonNull LinearLayout topRelativeLayout,
      @NonNull LuViewPager viewpager) {
    this.rootView = rootView;
    this.btnCameraSegment = btnCameraSegment;
    this.btnNetworkSegment = btnNetworkSegment;
    this.topGuideImg = topGuideImg;
    this.topRelativeLayout = topRelativeLayout;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAddDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes the return value the inflated view itself. A given parent only supplies layout
    // params here.
    View root = inflater.inflate(R.layout.fragment_add_device, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws NullPointerException here, before any
      // lookup.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddDeviceBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each lookup, so when a miss breaks out, id still holds the missing id for
    // the message below.
    missingId: {
      id = R.id.btn_camera_segment;
      LuAlbumSegmentBtn btnCameraSegment = ViewBindings.findChildViewById(rootView, id);
      if (btnCameraSegment == null) {
        break missingId;
      }

      id = R.id.btn_network_segment;
      LuAlbumSegmentBtn btnNetworkSegment = ViewBindings.findChildViewById(rootView, id);
      if (btnNetworkSegment == null) {
        break missingId;
      }

      id = R.id.top_guide_img;
      ImageView topGuideImg = ViewBindings.findChildViewById(rootView, id);
      if (topGuideImg == null) {
        break missingId;
      }

      id = R.id.top_relativeLayout;
      LinearLayout topRelativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (topRelativeLayout == null) {
        break missingId;
      }

      id = R.id.viewpager;
      // The result of findChildViewById is cast at this assignment, so the view declared under
      // viewpager must be a LuViewPager or a subclass.
      LuViewPager viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      return new FragmentAddDeviceBinding((RelativeLayout) rootView, btnCameraSegment,
          btnNetworkSegment, topGuideImg, topRelativeLayout, viewpager);
    }
    // Reports the first missing id in lookup order. A layout lacking only viewpager yields a
    // message ending in id/viewpager.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
