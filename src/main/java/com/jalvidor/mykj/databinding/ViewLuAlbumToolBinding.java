/*
 * Binds the view_lu_album_tool layout, whose root is a RelativeLayout, to four
 * LuLinearLayoutButton fields for its delete, download, save and share ids. Both inflate overloads
 * go through bind. bind resolves every child by id in a fixed order and only then calls the
 * private constructor, so an instance never holds a null reference. A layout missing any of the
 * four ids makes bind throw rather than return a partial binding.
 */
package com.jalvidor.mykj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvidor.mykj.R;
import com.jalvidor.mykj.View.LuLinearLayoutButton;

public final class ViewLuAlbumToolBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LuLinearLayoutButton deleteBtn;

  @NonNull
  public final LuLinearLayoutButton downloadBtn;

  @NonNull
  public final LuLinearLayoutButton saveBtn;

  @NonNull
  public final LuLinearLayoutButton shareBtn;

  /**
   * Private, so bind is the only way to build one; it stores the views as given with no further
   * checks.
   */
  private ViewLuAlbumToolBinding(@NonNull RelativeLayout rootView,
      @NonNull LuLinearLayoutButton deleteBtn, @NonNull LuLinearLayoutButton downloadBtn,
      @NonNull LuLinearLayoutButton saveBtn, @NonNull LuLinearLayoutButton shareBtn) {
    this.rootView = rootView;
    this.deleteBtn = deleteBtn;
    this.downloadBtn = downloadBtn;
    this.saveBtn = saveBtn;
    this.shareBtn = shareBtn;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLuAlbumToolBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLuAlbumToolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so parent only supplies layout params. Attaching
    // is done by hand below, and bind receives the inflated root in both cases.
    View root = inflater.inflate(R.layout.view_lu_album_tool, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLuAlbumToolBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.delete_btn;
      LuLinearLayoutButton deleteBtn = ViewBindings.findChildViewById(rootView, id);
      if (deleteBtn == null) {
        break missingId;
      }

      id = R.id.download_btn;
      LuLinearLayoutButton downloadBtn = ViewBindings.findChildViewById(rootView, id);
      if (downloadBtn == null) {
        break missingId;
      }

      id = R.id.save_btn;
      LuLinearLayoutButton saveBtn = ViewBindings.findChildViewById(rootView, id);
      if (saveBtn == null) {
        break missingId;
      }

      id = R.id.share_btn;
      LuLinearLayoutButton shareBtn = ViewBindings.findChildViewById(rootView, id);
      if (shareBtn == null) {
        break missingId;
      }

      // The cast needs the layout's outermost view to be a RelativeLayout; otherwise this throws
      // ClassCastException even though all four lookups succeeded.
      return new ViewLuAlbumToolBinding((RelativeLayout) rootView, deleteBtn, downloadBtn, saveBtn,
          shareBtn);
    }
    // Example: with save_btn absent, id still holds R.id.save_btn and share_btn is never looked
    // up. The message then ends with save_btn's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
