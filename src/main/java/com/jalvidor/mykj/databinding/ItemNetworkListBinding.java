/*
 * Turns the item_network_list layout, whose root is a CardView, into an object with typed
 * references to its views. inflate builds the tree from the layout resource and calls bind. bind
 * looks up six descendants in a fixed order and throws, naming the first one absent. Otherwise it
 * casts the root and builds a binding whose final fields never change.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvidor.mykj.R;

public final class ItemNetworkListBinding implements ViewBinding {
  /**
   * getRoot returns this CardView, which differs from rlRoot. rlRoot is a separate descendant
   * found by its own id, so the two fields refer to different views.
   */
  @NonNull
  private final CardView rootView;

  /**
   * ivDev and ivState are separate lookups. A layout that reuses one id for both would leave the
   * two fields pointing at the same ImageView.
   */
  @NonNull
  public final ImageView ivDev;

  @NonNull
  public final ImageView ivState;

  @NonNull
  public final RelativeLayout rlRoot;

  @NonNull
  public final TextView tvDevLocation;

  @NonNull
  public final TextView tvDevName;

  @NonNull
  public final TextView tvState;

  private ItemNetworkListBinding(@NonNull CardView rootView, @NonNull ImageView ivDev,
      @NonNull ImageView ivState, @NonNull RelativeLayout rlRoot, @NonNull TextView tvDevLocation,
      @NonNull TextView tvDevName, @NonNull TextView tvState) {
    this.rootView = rootView;
    this.ivDev = ivDev;
    this.ivState = ivState;
    this.rlRoot = rlRoot;
    this.tvDevLocation = tvDevLocation;
    this.tvDevName = tvDevName;
    this.tvState = tvState;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNetworkListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNetworkListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies only layout params here. addView attaches the root when asked and throws
    // NullPointerException if parent is null.
    View root = inflater.inflate(R.layout.item_network_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNetworkListBinding bind(@NonNull View rootView) {
    // On the first missing child view, id holds its resource id.
    int id;
    // Lookups follow field order and break at the first null. If iv_state and tv_state are both
    // absent, the error reports iv_state.
    missingId: {
      id = R.id.iv_dev;
      ImageView ivDev = ViewBindings.findChildViewById(rootView, id);
      if (ivDev == null) {
        break missingId;
      }

      id = R.id.iv_state;
      ImageView ivState = ViewBindings.findChildViewById(rootView, id);
      if (ivState == null) {
        break missingId;
      }

      id = R.id.rl_root;
      RelativeLayout rlRoot = ViewBindings.findChildViewById(rootView, id);
      if (rlRoot == null) {
        break missingId;
      }

      id = R.id.tv_dev_location;
      TextView tvDevLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvDevLocation == null) {
        break missingId;
      }

      id = R.id.tv_dev_name;
      TextView tvDevName = ViewBindings.findChildViewById(rootView, id);
      if (tvDevName == null) {
        break missingId;
      }

      id = R.id.tv_state;
      TextView tvState = ViewBindings.findChildViewById(rootView, id);
      if (tvState == null) {
        break missingId;
      }

      // The CardView cast runs only after every child is found. A wrong root type therefore shows
      // up as ClassCastException only when all six ids are present.
      return new ItemNetworkListBinding((CardView) rootView, ivDev, ivState, rlRoot,
          tvDevLocation, tvDevName, tvState);
    }
    // Only a break reaches here, so id holds the first missing child's id. Its resource name goes
    // into the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
