/*
 * Binds a list row layout rooted in a RelativeLayout, holding icon, title, detail and value texts,
 * an arrow, a content LinearLayout and a bottom split line. Inflation and binding share one path:
 * inflate calls bind. bind resolves seven children by id, checking each for null before the next,
 * so the returned object either has all fields set or is not built at all.
 */
package com.jalvidor.mykj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvidor.mykj.R;

public final class ViewLuGeneralTopListviewItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView arrowImageview;

  @NonNull
  public final View bottomSplitlineView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TextView detailTextview;

  @NonNull
  public final ImageView iconImageview;

  /**
   * Same object as rootView; it is public, while rootView is reached only through getRoot.
   */
  @NonNull
  public final RelativeLayout rlRoot;

  @NonNull
  public final TextView titleTextview;

  @NonNull
  public final TextView valueTextview;

  /**
   * Every argument must be non-null; bind calls this only after all lookups succeed.
   */
  private ViewLuGeneralTopListviewItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView arrowImageview, @NonNull View bottomSplitlineView,
      @NonNull LinearLayout contentLayout, @NonNull TextView detailTextview,
      @NonNull ImageView iconImageview, @NonNull RelativeLayout rlRoot,
      @NonNull TextView titleTextview, @NonNull TextView valueTextview) {
    this.rootView = rootView;
    this.arrowImageview = arrowImageview;
    this.bottomSplitlineView = bottomSplitlineView;
    this.contentLayout = contentLayout;
    this.detailTextview = detailTextview;
    this.iconImageview = iconImageview;
    this.rlRoot = rlRoot;
    this.titleTextview = titleTextview;
    this.valueTextview = valueTextview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLuGeneralTopListviewItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, so the row starts detached and without container
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLuGeneralTopListviewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_lu_general_top_listview_item, parent, false);
    // Adding here rather than through the inflater keeps inflating and attaching as separate
    // steps; parent must be non-null whenever this flag is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLuGeneralTopListviewItemBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, so a missing view can be reported by name.
    int id;
    // On any null lookup, control jumps past the constructor call to the throw; the order of
    // checks sets which missing view is reported, e.g. with both title_textview and value_textview
    // absent, only title_textview is named.
    missingId: {
      id = R.id.arrow_imageview;
      ImageView arrowImageview = ViewBindings.findChildViewById(rootView, id);
      if (arrowImageview == null) {
        break missingId;
      }

      id = R.id.bottom_splitline_view;
      View bottomSplitlineView = ViewBindings.findChildViewById(rootView, id);
      if (bottomSplitlineView == null) {
        break missingId;
      }

      id = R.id.content_layout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.detail_textview;
      TextView detailTextview = ViewBindings.findChildViewById(rootView, id);
      if (detailTextview == null) {
        break missingId;
      }

      id = R.id.icon_imageview;
      ImageView iconImageview = ViewBindings.findChildViewById(rootView, id);
      if (iconImageview == null) {
        break missingId;
      }

      // rlRoot is the root view cast to RelativeLayout, not found by id, so id still holds
      // R.id.icon_imageview at this point and no null check is needed.
      RelativeLayout rlRoot = (RelativeLayout) rootView;

      id = R.id.title_textview;
      TextView titleTextview = ViewBindings.findChildViewById(rootView, id);
      if (titleTextview == null) {
        break missingId;
      }

      id = R.id.value_textview;
      TextView valueTextview = ViewBindings.findChildViewById(rootView, id);
      if (valueTextview == null) {
        break missingId;
      }

      return new ViewLuGeneralTopListviewItemBinding((RelativeLayout) rootView, arrowImageview,
          bottomSplitlineView, contentLayout, detailTextview, iconImageview, rlRoot, titleTextview,
          valueTextview);
    }
    // getResourceName maps the int id back to its package-qualified name so the
    // NullPointerException message says which layout id is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
