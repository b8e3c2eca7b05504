/*
 * Ties the activity_nvr_channel_list layout to typed fields: inflate builds the tree from it, and
 * bind requires only listview below the root, storing the root itself as both rootView and llRoot.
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

public final class ActivityNvrChannelListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView listview;

  /**
   * Same view as rootView, typed as LinearLayout.
   */
  @NonNull
  public final LinearLayout llRoot;

  private ActivityNvrChannelListBinding(@NonNull LinearLayout rootView, @NonNull ListView listview,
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
  public static ActivityNvrChannelListBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNvrChannelListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_nvr_channel_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNvrChannelListBinding bind(@NonNull View rootView) {
    // One required child, so the missing-view throw sits inline instead of behind a labeled break.
    int id = R.id.listview;
    ListView listview = ViewBindings.findChildViewById(rootView, id);
    if (listview == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // findChildViewById skips the view it starts from, so the root's own entry is a cast; a
    // non-LinearLayout root throws ClassCastException here.
    LinearLayout llRoot = (LinearLayout) rootView;

    return new ActivityNvrChannelListBinding((LinearLayout) rootView, listview, llRoot);
  }
}
