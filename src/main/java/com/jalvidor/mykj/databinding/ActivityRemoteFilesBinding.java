/*
 * Binds the remote-files layout: a date text, an empty-state view, a list, a navigation image and
 * a SmartRefreshLayout under a LinearLayout root. inflate builds the tree from
 * activity_remote_files and passes its root to bind. bind finds each child by id in order,
 * returning the binding if all are present. Otherwise it throws NullPointerException naming the
 * first id not found. llRoot and getRoot are the same view.
 */
package com.jalvidor.mykj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvidor.mykj.R;
import com.jalvidor.mykj.View.LuEmptyView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ActivityRemoteFilesBinding implements ViewBinding {
  /**
   * Returned by getRoot; the same reference is stored in llRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView datetimeTextview;

  @NonNull
  public final LuEmptyView emptyLayout;

  @NonNull
  public final ListView listview;

  /**
   * Not looked up by id; bind assigns it from the root, so it is never a separate child.
   */
  @NonNull
  public final LinearLayout llRoot;

  @NonNull
  public final ImageView navigationImgview;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  private ActivityRemoteFilesBinding(@NonNull LinearLayout rootView,
      @NonNull TextView datetimeTextview, @NonNull LuEmptyView emptyLayout,
      @NonNull ListView listview, @NonNull LinearLayout llRoot,
      @NonNull ImageView navigationImgview, @NonNull SmartRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.datetimeTextview = datetimeTextview;
    this.emptyLayout = emptyLayout;
    this.listview = listview;
    this.llRoot = llRoot;
    this.navigationImgview = navigationImgview;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRemoteFilesBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to passing a null parent with attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRemoteFilesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true requires a non-null parent, because addView is then called on it.
    View root = inflater.inflate(R.layout.activity_remote_files, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRemoteFilesBinding bind(@NonNull View rootView) {
    // Set before every lookup so the error path after the block knows which id failed.
    int id;
    missingId: {
      id = R.id.datetime_textview;
      TextView datetimeTextview = ViewBindings.findChildViewById(rootView, id);
      if (datetimeTextview == null) {
        break missingId;
      }

      id = R.id.empty_layout;
      LuEmptyView emptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }

      id = R.id.listview;
      ListView listview = ViewBindings.findChildViewById(rootView, id);
      if (listview == null) {
        break missingId;
      }

      // The root is used here because findChildViewById searches only descendants; the cast throws
      // ClassCastException for a non-LinearLayout root before navigation_imgview is looked up.
      LinearLayout llRoot = (LinearLayout) rootView;

      id = R.id.navigation_imgview;
      ImageView navigationImgview = ViewBindings.findChildViewById(rootView, id);
      if (navigationImgview == null) {
        break missingId;
      }

      // The resource name uses camelCase, unlike the other ids, and is used exactly as declared.
      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      // Reached only after all five lookups succeeded, so every field is non-null.
      return new ActivityRemoteFilesBinding((LinearLayout) rootView, datetimeTextview, emptyLayout,
          listview, llRoot, navigationImgview, refreshLayout);
    }
    // If empty_layout is missing, id still holds it from the failed lookup, and the message
    // carries its "package:id/name" form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
