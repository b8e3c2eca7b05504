/*
 * Ties the activity_lu_root_setting layout to typed fields: bind needs only listview under the
 * root and stores the root both privately and as llRoot, while inflate builds the tree from that
 * layout and forwards to bind.
 */
package com.jalvidor.mykj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvidor.mykj.R;

public final class ActivityLuRootSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView listview;

  /**
   * Refers to the same view as rootView.
   */
  @NonNull
  public final LinearLayout llRoot;

  private ActivityLuRootSettingBinding(@NonNull LinearLayout rootView, @NonNull ListView listview,
      @NonNull LinearLayout llRoot) {
    this.rootView = rootView;
    this.listview = listview;
    this.llRoot = llRoot;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLuRootSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLuRootSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_lu_root_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLuRootSettingBinding bind(@NonNull View rootView) {
    // With a single required child no labeled block is needed; a missing listview throws at once
    // with its resource name.
    int id = R.id.listview;
    ListView listview = ViewBindings.findChildViewById(rootView, id);
    if (listview == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root is taken by cast, not lookup, because findChildViewById does not match the view it
    // starts from; a root of another class throws ClassCastException.
    LinearLayout llRoot = (LinearLayout) rootView;

    return new ActivityLuRootSettingBinding((LinearLayout) rootView, listview, llRoot);
  }
}
