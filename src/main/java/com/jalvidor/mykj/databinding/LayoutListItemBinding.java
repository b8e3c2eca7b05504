/*
 * Inflates the list-item layout, or accepts a root already inflated from it, and exposes its
 * content wrapper and two text views as typed final fields. Both inflate overloads end in bind,
 * which resolves the three ids under the root in a fixed order and throws on the first absent one,
 * naming it, so a returned binding has every looked-up view set.
 */
package com.jalvidor.mykj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvidor.mykj.R;

public final class LayoutListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout idRlContentWrapper;

  @NonNull
  public final TextView tvDetail;

  @NonNull
  public final TextView tvTitle;

  private LayoutListItemBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout idRlContentWrapper, @NonNull TextView tvDetail,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.idRlContentWrapper = idRlContentWrapper;
    this.tvDetail = tvDetail;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false; the parent only shapes the root's layout params, and attaching
    // happens below if asked.
    View root = inflater.inflate(R.layout.layout_list_item, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutListItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each lookup, so after a break it still holds the id of the first view not
    // found.
    missingId: {
      id = R.id.id_rl_content_wrapper;
      RelativeLayout idRlContentWrapper = ViewBindings.findChildViewById(rootView, id);
      if (idRlContentWrapper == null) {
        break missingId;
      }

      id = R.id.tv_detail;
      TextView tvDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvDetail == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast to LinearLayout; a root of another type throws ClassCastException here,
      // after all lookups succeeded.
      return new LayoutListItemBinding((LinearLayout) rootView, idRlContentWrapper, tvDetail,
          tvTitle);
    }
    // Only reached by a break; the resource name makes the failure message readable instead of a
    // bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
