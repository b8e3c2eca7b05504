/*
 * Exposes the view_lu_message_detail_item layout as a RelativeLayout root with three ImageViews
 * and two TextViews held in final fields. Callers get an instance only through bind, either
 * directly on an inflated view or through the inflate methods, which inflate the layout and then
 * call bind. bind resolves the five ids in a fixed order and builds the holder only when every one
 * is found. The first miss stops the search and becomes the id named in the thrown exception.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvidor.mykj.R;

public final class ViewLuMessageDetailItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView checkImageview;

  @NonNull
  public final TextView detailTextview;

  @NonNull
  public final ImageView flagImgview;

  @NonNull
  public final ImageView previewImageview;

  @NonNull
  public final TextView titleTextview;

  /**
   * Private, so every instance passes through bind's null checks first and no field can hold null.
   */
  private ViewLuMessageDetailItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView checkImageview, @NonNull TextView detailTextview,
      @NonNull ImageView flagImgview, @NonNull ImageView previewImageview,
      @NonNull TextView titleTextview) {
    this.rootView = rootView;
    this.checkImageview = checkImageview;
    this.detailTextview = detailTextview;
    this.flagImgview = flagImgview;
    this.previewImageview = previewImageview;
    this.titleTextview = titleTextview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLuMessageDetailItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the view comes back detached and its root
    // layout attributes are ignored.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLuMessageDetailItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes the inflater return the layout's own root. A non-null parent supplies its layout
    // params, and the root is attached below only on request; a null parent with attachToParent
    // true throws NullPointerException.
    View root = inflater.inflate(R.layout.view_lu_message_detail_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLuMessageDetailItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be reported.
    int id;
    // Lookups run check, detail, flag, preview, then title. If flag_imgview and title_textview are
    // both absent, the search stops at flag_imgview: id holds R.id.flag_imgview, only that id is
    // reported, and title_textview is never looked up.
    missingId: {
      id = R.id.check_imageview;
      ImageView checkImageview = ViewBindings.findChildViewById(rootView, id);
      if (checkImageview == null) {
        break missingId;
      }

      id = R.id.detail_textview;
      TextView detailTextview = ViewBindings.findChildViewById(rootView, id);
      if (detailTextview == null) {
        break missingId;
      }

      id = R.id.flag_imgview;
      ImageView flagImgview = ViewBindings.findChildViewById(rootView, id);
      if (flagImgview == null) {
        break missingId;
      }

      id = R.id.preview_imageview;
      ImageView previewImageview = ViewBindings.findChildViewById(rootView, id);
      if (previewImageview == null) {
        break missingId;
      }

      id = R.id.title_textview;
      TextView titleTextview = ViewBindings.findChildViewById(rootView, id);
      if (titleTextview == null) {
        break missingId;
      }

      // All five children were found. A root that is not a RelativeLayout still fails here with
      // ClassCastException.
      return new ViewLuMessageDetailItemBinding((RelativeLayout) rootView, checkImageview,
          detailTextview, flagImgview, previewImageview, titleTextview);
    }
    // id holds the value from the lookup that broke out, and getResourceName turns it into the
    // readable name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
