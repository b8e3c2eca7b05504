/*
 * Binds the fragment_camera_device layout: a RelativeLayout root with two LuAlbumSegmentBtn views,
 * an ImageButton, an ImageView, a LinearLayout and a LuViewPager. Callers get an instance from
 * inflate, which inflates the layout and passes the root to bind, or from bind with a view
 * inflated elsewhere. bind checks the six ids in field order, then either returns a binding whose
 * fields are all non-null or throws NullPointerException naming the first id not found. It shares
 * ids such as btn_camera_segment and viewpager with FragmentAddDeviceBinding, but each lookup
 * searches only the rootView it is given.
 */
package com.jalvidor.mykj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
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

public final class FragmentCameraDeviceBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LuAlbumSegmentBtn btnCameraSegment;

  @NonNull
  public final LuAlbumSegmentBtn btnGroupSegment;

  /**
   * Typed as ImageButton, while top_guide_img needs only an ImageView. If the layout put a plain
   * ImageView at refresh_btn, bind would throw ClassCastException at that lookup.
   */
  @NonNull
  public final ImageButton refreshBtn;

  @NonNull
  public final ImageView topGuideImg;

  @NonNull
  public final LinearLayout topRelativeLayout;

  @NonNull
  public final LuViewPager viewpager;

  /**
   * The two LuAlbumSegmentBtn arguments are adjacent and share a type, so swapping them in the
   * call from bind would compile but exchange the camera and group buttons.
   */
  private FragmentCameraDeviceBinding(@NonNull RelativeLayout rootView,
      @NonNull LuAlbumSegmentBtn btnCameraSegment, @NonNull LuAlbumSegmentBtn btnGroupSegment,
      @NonNull ImageButton refreshBtn, @NonNull ImageView topGuideImg,
      @NonNull LinearLayout topRelativeLayout, @NonNull LuViewPager viewpager) {
    this.rootView = rootView;
    this.btnCameraSegment = btnCameraSegment;
    this.btnGroupSegment = btnGroupSegment;
    this.refreshBtn = refreshBtn;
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
  public static FragmentCameraDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCameraDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflated top view as the return value while parent still supplies layout
    // params.
    View root = inflater.inflate(R.layout.fragment_camera_device, parent, false);
    if (attachToParent) {
      // Runs before bind, so with attachToParent true the view is added to parent even if bind
      // then throws for a missing id.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCameraDeviceBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each miss breaks out with id still holding the id just searched, which the code after the
    // block names in the exception.
    missingId: {
      id = R.id.btn_camera_segment;
      LuAlbumSegmentBtn btnCameraSegment = ViewBindings.findChildViewById(rootView, id);
      if (btnCameraSegment == null) {
        break missingId;
      }

      id = R.id.btn_group_segment;
      LuAlbumSegmentBtn btnGroupSegment = ViewBindings.findChildViewById(rootView, id);
      if (btnGroupSegment == null) {
        break missingId;
      }

      id = R.id.refresh_btn;
      ImageButton refreshBtn = ViewBindings.findChildViewById(rootView, id);
      if (refreshBtn == null) {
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
      LuViewPager viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      // Reached only when all six lookups returned non-null. The root cast assumes the layout's
      // top element is a RelativeLayout.
      return new FragmentCameraDeviceBinding((RelativeLayout) rootView, btnCameraSegment,
          btnGroupSegment, refreshBtn, topGuideImg, topRelativeLayout, viewpager);
    }
    // If refresh_btn is absent, the message ends in id/refresh_btn, and top_guide_img,
    // top_relativeLayout and viewpager are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
