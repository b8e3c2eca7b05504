/*
 * Binds the fragment_add_network_device layout, whose RelativeLayout root contains three
 * LinearLayout children found by the ids dome_layout, r4ab_layout and r4gb_layout. inflate creates
 * the views and calls bind. bind checks the ids in that order and returns a binding only when all
 * three exist, otherwise throwing NullPointerException with the missing id's name.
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

public final class FragmentAddNetworkDeviceBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout domeLayout;

  @NonNull
  public final LinearLayout r4abLayout;

  @NonNull
  public final LinearLayout r4gbLayout;

  /**
   * All three layout arguments share one type, so their order here must agree with the call in
   * bind; a swap compiles but binds the wrong views.
   */
  private FragmentAddNetworkDeviceBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout domeLayout, @NonNull LinearLayout r4abLayout,
      @NonNull LinearLayout r4gbLayout) {
    this.rootView = rootView;
    this.domeLayout = domeLayout;
    this.r4abLayout = r4abLayout;
    this.r4gbLayout = r4gbLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAddNetworkDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddNetworkDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false keeps the returned view the layout's own root.
    // Attaching, when asked for, happens below and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_add_network_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddNetworkDeviceBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // If dome_layout is missing, the block is left before r4ab_layout or r4gb_layout are looked
    // up, and only dome_layout is named in the exception.
    missingId: {
      // R.id.dome_layout is the same id FragmentAddCameraDeviceBinding looks up. Each search is
      // confined to the rootView given, so the two layouts do not interfere.
      id = R.id.dome_layout;
      LinearLayout domeLayout = ViewBindings.findChildViewById(rootView, id);
      if (domeLayout == null) {
        break missingId;
      }

      id = R.id.r4ab_layout;
      LinearLayout r4abLayout = ViewBindings.findChildViewById(rootView, id);
      if (r4abLayout == null) {
        break missingId;
      }

      id = R.id.r4gb_layout;
      LinearLayout r4gbLayout = ViewBindings.findChildViewById(rootView, id);
      if (r4gbLayout == null) {
        break missingId;
      }

      return new FragmentAddNetworkDeviceBinding((RelativeLayout) rootView, domeLayout, r4abLayout,
          r4gbLayout);
    }
    // Converts the failed id to its resource name, for example one ending in id/r4gb_layout, for
    // the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
