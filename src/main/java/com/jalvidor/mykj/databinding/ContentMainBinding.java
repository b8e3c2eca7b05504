/*
 * Gives the content_main layout's empty view, list and refresh layout to code as typed fields
 * under a RelativeLayout root. Both inflate methods end in bind, and bind can also take a root
 * inflated elsewhere. bind returns a binding only when all three views are found; otherwise it
 * throws with the name of the first view missing. The fields never change after construction.
 */
package com.jalvidor.mykj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvidor.mykj.R;
import com.jalvidor.mykj.View.LuEmptyView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ContentMainBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as the app's own LuEmptyView and refreshLayout as SmartRefreshLayout from the scwang
   * refresh library. A view of another class under either id makes bind throw ClassCastException.
   */
  @NonNull
  public final LuEmptyView emptyview;

  @NonNull
  public final ListView listview;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  /**
   * Stores only references that bind has already checked for null.
   */
  private ContentMainBinding(@NonNull RelativeLayout rootView, @NonNull LuEmptyView emptyview,
      @NonNull ListView listview, @NonNull SmartRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.emptyview = emptyview;
    this.listview = listview;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached, so the returned view is this layout's root, which bind needs. A parent
    // only lends layout parameters.
    View root = inflater.inflate(R.layout.content_main, parent, false);
    // A true attachToParent with a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks emptyview, listview and refreshLayout in that order. It throws NullPointerException
   * naming the first one absent, e.g. "com.jalvidor.mykj:id/refreshLayout".
   */
  @NonNull
  public static ContentMainBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Each lookup first stores its id, so a break carries out the id of the view that was absent.
    missingId: {
      id = R.id.emptyview;
      LuEmptyView emptyview = ViewBindings.findChildViewById(rootView, id);
      if (emptyview == null) {
        break missingId;
      }

      id = R.id.listview;
      ListView listview = ViewBindings.findChildViewById(rootView, id);
      if (listview == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      // The cast runs only after all three lookups. A root other than a RelativeLayout throws
      // ClassCastException here.
      return new ContentMainBinding((RelativeLayout) rootView, emptyview, listview, refreshLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // bind either returns a binding with all three views or throws.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
