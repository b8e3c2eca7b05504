/*
 * Binds the view_lu_liveview_gird_item layout, a LinearLayout root with an ImageButton and a
 * TextView, to a holder whose fields are fixed at construction. The steps run in order: inflate
 * builds the view tree and optionally attaches it to a parent. Then bind resolves both children by
 * id and throws, naming the first one it could not find.
 */
package com.jalvidor.mykj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvidor.mykj.R;

public final class ViewLuLiveviewGirdItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton iconBtn;

  @NonNull
  public final TextView titleTextview;

  private ViewLuLiveviewGirdItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton iconBtn, @NonNull TextView titleTextview) {
    this.rootView = rootView;
    this.iconBtn = iconBtn;
    this.titleTextview = titleTextview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLuLiveviewGirdItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attaching, so the inflater ignores the layout attributes on the root
    // element and the caller must add the view to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLuLiveviewGirdItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is this layout's root, not the parent.
    // Attaching happens only through addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.view_lu_liveview_gird_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLuLiveviewGirdItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be reported.
    int id;
    // icon_btn is checked before title_textview. If both are absent, only icon_btn is named,
    // because the first break ends the search.
    missingId: {
      id = R.id.icon_btn;
      ImageButton iconBtn = ViewBindings.findChildViewById(rootView, id);
      if (iconBtn == null) {
        break missingId;
      }

      id = R.id.title_textview;
      TextView titleTextview = ViewBindings.findChildViewById(rootView, id);
      if (titleTextview == null) {
        break missingId;
      }

      // Both children are known to be non-null here. The cast of the root throws
      // ClassCastException unless it is a LinearLayout.
      return new ViewLuLiveviewGirdItemBinding((LinearLayout) rootView, iconBtn, titleTextview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
