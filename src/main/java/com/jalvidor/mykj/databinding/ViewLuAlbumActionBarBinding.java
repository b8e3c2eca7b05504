/*
 * Binds view_lu_album_action_bar, a ConstraintLayout with eleven required children, into final
 * typed fields. The children include navigation and edit buttons, nested ConstraintLayout title
 * areas, a Guideline and two LuAlbumSegmentBtn segment views. Inflation and direct binding both
 * meet in bind, which tries each id in turn and builds the object only when every one resolves.
 * Any absent id ends binding with a NullPointerException that names it, so a layout edit that
 * drops or renames a view shows up on the first bind rather than as a null field later.
 */
package com.jalvidor.mykj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvidor.mykj.R;
import com.jalvidor.mykj.View.LuAlbumSegmentBtn;

public final class ViewLuAlbumActionBarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final ImageButton editButton;

  @NonNull
  public final ConstraintLayout editTitleLayout;

  @NonNull
  public final ImageButton filterButton;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ConstraintLayout normalTitleLayout;

  /**
   * pictureSegmentBtn and videoSegmentBtn share the LuAlbumSegmentBtn class and are told apart
   * only by their ids, picture_segment_btn and video_segment_btn.
   */
  @NonNull
  public final LuAlbumSegmentBtn pictureSegmentBtn;

  @NonNull
  public final Button selectButton;

  @NonNull
  public final ConstraintLayout titleViewLayout;

  @NonNull
  public final LuAlbumSegmentBtn videoSegmentBtn;

  /**
   * Takes the root and then the eleven children, in the order bind resolves them. Binding is
   * positional, so swapping two arguments of the same type, such as the two segment buttons or the
   * three ConstraintLayouts, would still compile but bind the wrong views.
   */
  private ViewLuAlbumActionBarBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton backButton, @NonNull Button cancelButton,
      @NonNull ImageButton editButton, @NonNull ConstraintLayout editTitleLayout,
      @NonNull ImageButton filterButton, @NonNull Guideline guideline,
      @NonNull ConstraintLayout normalTitleLayout, @NonNull LuAlbumSegmentBtn pictureSegmentBtn,
      @NonNull Button selectButton, @NonNull ConstraintLayout titleViewLayout,
      @NonNull LuAlbumSegmentBtn videoSegmentBtn) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.cancelButton = cancelButton;
    this.editButton = editButton;
    this.editTitleLayout = editTitleLayout;
    this.filterButton = filterButton;
    this.guideline = guideline;
    this.normalTitleLayout = normalTitleLayout;
    this.pictureSegmentBtn = pictureSegmentBtn;
    this.selectButton = selectButton;
    this.titleViewLayout = titleViewLayout;
    this.videoSegmentBtn = videoSegmentBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLuAlbumActionBarBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent leaves the root's layout_width and layout_height unresolved until the
    // caller attaches it with its own LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLuAlbumActionBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_lu_album_action_bar, parent, false);
    // parent was only consulted for LayoutParams during inflation, so it is attached explicitly
    // here, and it must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLuAlbumActionBarBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      id = R.id.back_button;
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.cancel_button;
      Button cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.edit_button;
      ImageButton editButton = ViewBindings.findChildViewById(rootView, id);
      if (editButton == null) {
        break missingId;
      }

      id = R.id.edit_title_layout;
      ConstraintLayout editTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (editTitleLayout == null) {
        break missingId;
      }

      id = R.id.filter_button;
      ImageButton filterButton = ViewBindings.findChildViewById(rootView, id);
      if (filterButton == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      // With eleven lookups, a tree lacking only select_button passes eight checks and breaks at
      // the ninth, so the message ends in id/select_button.
      id = R.id.normal_title_layout;
      ConstraintLayout normalTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (normalTitleLayout == null) {
        break missingId;
      }

      id = R.id.picture_segment_btn;
      LuAlbumSegmentBtn pictureSegmentBtn = ViewBindings.findChildViewById(rootView, id);
      if (pictureSegmentBtn == null) {
        break missingId;
      }

      id = R.id.select_button;
      Button selectButton = ViewBindings.findChildViewById(rootView, id);
      if (selectButton == null) {
        break missingId;
      }

      id = R.id.title_view_layout;
      ConstraintLayout titleViewLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleViewLayout == null) {
        break missingId;
      }

      id = R.id.video_segment_btn;
      LuAlbumSegmentBtn videoSegmentBtn = ViewBindings.findChildViewById(rootView, id);
      if (videoSegmentBtn == null) {
        break missingId;
      }

      return new ViewLuAlbumActionBarBinding((ConstraintLayout) rootView, backButton, cancelButton,
          editButton, editTitleLayout, filterButton, guideline, normalTitleLayout, pictureSegmentBtn,
          selectButton, titleViewLayout, videoSegmentBtn);
    }
    // Runs only after a break, and the name comes back in package:type/entry form, for example
    // ending in id/filter_button when that lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
