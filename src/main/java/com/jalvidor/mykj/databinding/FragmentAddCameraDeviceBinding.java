/*
 * Holds direct references to the root RelativeLayout and the twenty-four LinearLayout children of
 * the fragment_add_camera_device layout, so callers can reach them without their own lookups.
 * Callers get an instance from either inflate overload, which inflates the layout and passes the
 * new view to bind, or from bind alone for a view inflated elsewhere. bind resolves every child id
 * in a fixed order. It either builds the binding with all of them or throws on the first one
 * absent, so a returned instance never holds a null view.
 */
package com.jalvidor.mykj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvidor.mykj.R;

public final class FragmentAddCameraDeviceBinding implements ViewBinding {
  /**
   * The top view of the inflated layout. bind casts it to RelativeLayout, so a layout whose top
   * element is another type fails there with ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each public layout field is final and set once from the matching id lookup in bind. Its name
   * is that id in camel case, for example h5d_4g_layout becomes h5d4gLayout.
   */
  @NonNull
  public final LinearLayout a88gLayout;

  @NonNull
  public final LinearLayout bulletLayout;

  @NonNull
  public final LinearLayout domeLayout;

  @NonNull
  public final LinearLayout dvrLayout;

  @NonNull
  public final LinearLayout h2dLayout;

  @NonNull
  public final LinearLayout h2hLayout;

  @NonNull
  public final LinearLayout h3Layout;

  @NonNull
  public final LinearLayout h3dLayout;

  @NonNull
  public final LinearLayout h3hLayout;

  @NonNull
  public final LinearLayout h4aLayout;

  @NonNull
  public final LinearLayout h4aovLayout;

  @NonNull
  public final LinearLayout h5aovLayout;

  @NonNull
  public final LinearLayout h5d4gLayout;

  @NonNull
  public final LinearLayout h5dLayout;

  @NonNull
  public final LinearLayout h6aLayout;

  @NonNull
  public final LinearLayout h9Layout;

  @NonNull
  public final LinearLayout h9aovLayout;

  @NonNull
  public final LinearLayout h9fLayout;

  @NonNull
  public final LinearLayout lansearchLayout;

  @NonNull
  public final LinearLayout liteosBulletLayout;

  @NonNull
  public final LinearLayout liteosDoorbellLayout;

  @NonNull
  public final LinearLayout liteosOtherLayout;

  @NonNull
  public final LinearLayout manuleLayout;

  @NonNull
  public final LinearLayout qrcodeLayout;

  /**
   * Private, so bind is the only way to build an instance, and it passes each view only after
   * checking it is non-null. The argument order must match the call in bind: every argument but
   * the root is a LinearLayout, so a swap still compiles but binds the wrong views.
   */
  private FragmentAddCameraDeviceBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout a88gLayout, @NonNull LinearLayout bulletLayout,
      @NonNull LinearLayout domeLayout, @NonNull LinearLayout dvrLayout,
      @NonNull LinearLayout h2dLayout, @NonNull LinearLayout h2hLayout,
      @NonNull LinearLayout h3Layout, @NonNull LinearLayout h3dLayout,
      @NonNull LinearLayout h3hLayout, @NonNull LinearLayout h4aLayout,
      @NonNull LinearLayout h4aovLayout, @NonNull LinearLayout h5aovLayout,
      @NonNull LinearLayout h5d4gLayout, @NonNull LinearLayout h5dLayout,
      @NonNull LinearLayout h6aLayout, @NonNull LinearLayout h9Layout,
      @NonNull LinearLayout h9aovLayout, @NonNull LinearLayout h9fLayout,
      @NonNull LinearLayout lansearchLayout, @NonNull LinearLayout liteosBulletLayout,
      @NonNull LinearLayout liteosDoorbellLayout, @NonNull LinearLayout liteosOtherLayout,
      @NonNull LinearLayout manuleLayout, @NonNull LinearLayout qrcodeLayout) {
    this.rootView = rootView;
    this.a88gLayout = a88gLayout;
    this.bulletLayout = bulletLayout;
    this.domeLayout = domeLayout;
    this.dvrLayout = dvrLayout;
    this.h2dLayout = h2dLayout;
    this.h2hLayout = h2hLayout;
    this.h3Layout = h3Layout;
    this.h3dLayout = h3dLayout;
    this.h3hLayout = h3hLayout;
    this.h4aLayout = h4aLayout;
    this.h4aovLayout = h4aovLayout;
    this.h5aovLayout = h5aovLayout;
    this.h5d4gLayout = h5d4gLayout;
    this.h5dLayout = h5dLayout;
    this.h6aLayout = h6aLayout;
    this.h9Layout = h9Layout;
    this.h9aovLayout = h9aovLayout;
    this.h9fLayout = h9fLayout;
    this.lansearchLayout = lansearchLayout;
    this.liteosBulletLayout = liteosBulletLayout;
    this.liteosDoorbellLayout = liteosDoorbellLayout;
    this.liteosOtherLayout = liteosOtherLayout;
    this.manuleLayout = manuleLayout;
    this.qrcodeLayout = qrcodeLayout;
  }

  /**
   * The return type is narrower than the View declared by ViewBinding, so callers can use
   * RelativeLayout methods without a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is attached
   * nowhere.
   */
  @NonNull
  public static FragmentAddCameraDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddCameraDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attaching. LayoutInflater then returns the inflated layout's own top
    // view rather than the parent, while still using parent to build its layout params. Attaching
    // is done by hand below.
    View root = inflater.inflate(R.layout.fragment_add_camera_device, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent; with parent null this call throws
      // NullPointerException.
      parent.addView(root);
    }
    // bind runs after attaching, so a missing id throws only once the view is already inside
    // parent.
    return bind(root);
  }

  @NonNull
  public static FragmentAddCameraDeviceBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup writes its resource id into id before searching, and each miss breaks out of
    // this labelled block. After the block, id therefore holds the lookup that failed.
    missingId: {
      id = R.id.a88g_layout;
      // findChildViewById searches the descendants of rootView and returns null when none has the
      // id. If the view found is not a LinearLayout, this assignment throws ClassCastException
      // instead of reaching the null check.
      LinearLayout a88gLayout = ViewBindings.findChildViewById(rootView, id);
      if (a88gLayout == null) {
        break missingId;
      }

      id = R.id.bullet_layout;
      LinearLayout bulletLayout = ViewBindings.findChildViewById(rootView, id);
      if (bulletLayout == null) {
        break missingId;
      }

      // Checks run strictly in this order and stop at the first miss. A layout lacking both
      // dome_layout and qrcode_layout reports only dome_layout, and the later ids are never
      // searched.
      id = R.id.dome_layout;
      LinearLayout domeLayout = ViewBindings.findChildViewById(rootView, id);
      if (domeLayout == null) {
        break missingId;
      }

      id = R.id.dvr_layout;
      LinearLayout dvrLayout = ViewBindings.findChildViewById(rootView, id);
      if (dvrLayout == null) {
        break missingId;
      }

      id = R.id.h2d_layout;
      LinearLayout h2dLayout = ViewBindings.findChildViewById(rootView, id);
      if (h2dLayout == null) {
        break missingId;
      }

      id = R.id.h2h_layout;
      LinearLayout h2hLayout = ViewBindings.findChildViewById(rootView, id);
      if (h2hLayout == null) {
        break missingId;
      }

      id = R.id.h3_layout;
      LinearLayout h3Layout = ViewBindings.findChildViewById(rootView, id);
      if (h3Layout == null) {
        break missingId;
      }

      id = R.id.h3d_layout;
      LinearLayout h3dLayout = ViewBindings.findChildViewById(rootView, id);
      if (h3dLayout == null) {
        break missingId;
      }

      id = R.id.h3h_layout;
      LinearLayout h3hLayout = ViewBindings.findChildViewById(rootView, id);
      if (h3hLayout == null) {
        break missingId;
      }

      id = R.id.h4a_layout;
      LinearLayout h4aLayout = ViewBindings.findChildViewById(rootView, id);
      if (h4aLayout == null) {
        break missingId;
      }

      id = R.id.h4aov_layout;
      LinearLayout h4aovLayout = ViewBindings.findChildViewById(rootView, id);
      if (h4aovLayout == null) {
        break missingId;
      }

      id = R.id.h5aov_layout;
      LinearLayout h5aovLayout = ViewBindings.findChildViewById(rootView, id);
      if (h5aovLayout == null) {
        break missingId;
      }

      id = R.id.h5d_4g_layout;
      LinearLayout h5d4gLayout = ViewBindings.findChildViewById(rootView, id);
      if (h5d4gLayout == null) {
        break missingId;
      }

      id = R.id.h5d_layout;
      LinearLayout h5dLayout = ViewBindings.findChildViewById(rootView, id);
      if (h5dLayout == null) {
        break missingId;
      }

      id = R.id.h6a_layout;
      LinearLayout h6aLayout = ViewBindings.findChildViewById(rootView, id);
      if (h6aLayout == null) {
        break missingId;
      }

      id = R.id.h9_layout;
      LinearLayout h9Layout = ViewBindings.findChildViewById(rootView, id);
      if (h9Layout == null) {
        break missingId;
      }

      id = R.id.h9aov_layout;
      LinearLayout h9aovLayout = ViewBindings.findChildViewById(rootView, id);
      if (h9aovLayout == null) {
        break missingId;
      }

      id = R.id.h9f_layout;
      LinearLayout h9fLayout = ViewBindings.findChildViewById(rootView, id);
      if (h9fLayout == null) {
        break missingId;
      }

      id = R.id.lansearch_layout;
      LinearLayout lansearchLayout = ViewBindings.findChildViewById(rootView, id);
      if (lansearchLayout == null) {
        break missingId;
      }

      id = R.id.liteos_bullet_layout;
      LinearLayout liteosBulletLayout = ViewBindings.findChildViewById(rootView, id);
      if (liteosBulletLayout == null) {
        break missingId;
      }

      id = R.id.liteos_doorbell_layout;
      LinearLayout liteosDoorbellLayout = ViewBindings.findChildViewById(rootView, id);
      if (liteosDoorbellLayout == null) {
        break missingId;
      }

      id = R.id.liteos_other_layout;
      LinearLayout liteosOtherLayout = ViewBindings.findChildViewById(rootView, id);
      if (liteosOtherLayout == null) {
        break missingId;
      }

      id = R.id.manule_layout;
      LinearLayout manuleLayout = ViewBindings.findChildViewById(rootView, id);
      if (manuleLayout == null) {
        break missingId;
      }

      id = R.id.qrcode_layout;
      LinearLayout qrcodeLayout = ViewBindings.findChildViewById(rootView, id);
      if (qrcodeLayout == null) {
        break missingId;
      }

      // Reached only when all twenty-four lookups returned non-null.
      return new FragmentAddCameraDeviceBinding((RelativeLayout) rootView, a88gLayout, bulletLayout,
          domeLayout, dvrLayout, h2dLayout, h2hLayout, h3Layout, h3dLayout, h3hLayout, h4aLayout,
          h4aovLayout, h5aovLayout, h5d4gLayout, h5dLayout, h6aLayout, h9Layout, h9aovLayout,
          h9fLayout, lansearchLayout, liteosBulletLayout, liteosDoorbellLayout, liteosOtherLayout,
          manuleLayout, qrcodeLayout);
    }
    // getResourceName turns the stored id into a package:type/entry string. When manule_layout is
    // the first id not found, the text ends in id/manule_layout.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as an exception rather than a null return, so callers need not
    // null-check any field of a returned binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
