/*
 * Binds view_lu_album_gird_item, a ConstraintLayout with three images (preview, selection and
 * video flag) and duration and file-time texts, to final typed fields. inflate builds the item and
 * passes it to bind. bind resolves the five ids in order and builds the object only if each one
 * exists; otherwise it throws a NullPointerException that names the first missing one. Because the
 * object keeps direct references, reaching a child through it needs no further tree search once
 * bind is done.
 */
package com.jalvidor.mykj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvidor.mykj.R;

public final class ViewLuAlbumGirdItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView durationTextview;

  @NonNull
  public final TextView filetimeTextview;

  @NonNull
  public final ImageView previewImageview;

  @NonNull
  public final ImageView selectImageview;

  @NonNull
  public final ImageView videoFlagImageview;

  private ViewLuAlbumGirdItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView durationTextview, @NonNull TextView filetimeTextview,
      @NonNull ImageView previewImageview, @NonNull ImageView selectImageview,
      @NonNull ImageView videoFlagImageview) {
    this.rootView = rootView;
    this.durationTextview = durationTextview;
    this.filetimeTextview = filetimeTextview;
    this.previewImageview = previewImageview;
    this.selectImageview = selectImageview;
    this.videoFlagImageview = videoFlagImageview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLuAlbumGirdItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLuAlbumGirdItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing a parent with attachToParent false, the usual choice for a container that adds views
    // on its own, lets parent build the item's LayoutParams while bind still receives the item
    // root.
    View root = inflater.inflate(R.layout.view_lu_album_gird_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLuAlbumGirdItemBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      // Lookups run in the same alphabetical order as the fields; if both duration_textview and
      // video_flag_imageview are absent, the error names duration_textview because it is checked
      // first.
      id = R.id.duration_textview;
      TextView durationTextview = ViewBindings.findChildViewById(rootView, id);
      if (durationTextview == null) {
        break missingId;
      }

      id = R.id.filetime_textview;
      TextView filetimeTextview = ViewBindings.findChildViewById(rootView, id);
      if (filetimeTextview == null) {
        break missingId;
      }

      id = R.id.preview_imageview;
      ImageView previewImageview = ViewBindings.findChildViewById(rootView, id);
      if (previewImageview == null) {
        break missingId;
      }

      id = R.id.select_imageview;
      ImageView selectImageview = ViewBindings.findChildViewById(rootView, id);
      if (selectImageview == null) {
        break missingId;
      }

      id = R.id.video_flag_imageview;
      ImageView videoFlagImageview = ViewBindings.findChildViewById(rootView, id);
      if (videoFlagImageview == null) {
        break missingId;
      }

      // This is reached only after all five checks passed; a root that is not a ConstraintLayout
      // still fails at this cast.
      return new ViewLuAlbumGirdItemBinding((ConstraintLayout) rootView, durationTextview,
          filetimeTextview, previewImageview, selectImageview, videoFlagImageview);
    }
    // On this path id holds the failing id, and getResourceName turns it into a readable
    // package:id/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
