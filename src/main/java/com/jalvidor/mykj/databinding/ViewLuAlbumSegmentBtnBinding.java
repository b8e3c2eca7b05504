/*
 * Binds view_lu_album_segment_btn, a RelativeLayout with a bottom-line ImageView and a title
 * TextView, to typed final fields. inflate builds the tree and passes it to bind, which requires
 * both ids. bind checks bottom_line_view before title_textview and throws a NullPointerException
 * that names the first one absent.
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

public final class ViewLuAlbumSegmentBtnBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView bottomLineView;

  @NonNull
  public final TextView titleTextview;

  private ViewLuAlbumSegmentBtnBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView bottomLineView, @NonNull TextView titleTextview) {
    this.rootView = rootView;
    this.bottomLineView = bottomLineView;
    this.titleTextview = titleTextview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLuAlbumSegmentBtnBinding inflate(@NonNull LayoutInflater inflater) {
    // A convenience form with no parent and no attach, so the caller is responsible for adding
    // getRoot() to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLuAlbumSegmentBtnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_lu_album_segment_btn, parent, false);
    // The root is added separately, so bind gets the RelativeLayout and not parent; parent must be
    // non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLuAlbumSegmentBtnBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      id = R.id.bottom_line_view;
      ImageView bottomLineView = ViewBindings.findChildViewById(rootView, id);
      if (bottomLineView == null) {
        break missingId;
      }

      id = R.id.title_textview;
      TextView titleTextview = ViewBindings.findChildViewById(rootView, id);
      if (titleTextview == null) {
        break missingId;
      }

      // If rootView is not a RelativeLayout, this cast throws ClassCastException even though both
      // children were found.
      return new ViewLuAlbumSegmentBtnBinding((RelativeLayout) rootView, bottomLineView,
          titleTextview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
