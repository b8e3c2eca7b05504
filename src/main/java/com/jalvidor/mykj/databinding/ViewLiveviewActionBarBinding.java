/*
 * Wraps the view_liveview_action_bar layout, a RelativeLayout holding six required children (image
 * buttons, a channel button, a title text and an inner title container), in one object with final
 * typed fields. Callers either inflate through one of the two inflate overloads or hand an already
 * inflated tree to bind. Both paths end in bind, which resolves the ids in a fixed order and
 * builds the object only when all of them were found. The first absent id aborts binding with a
 * NullPointerException that carries its resource name.
 */
package com.jalvidor.mykj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvidor.mykj.R;

public final class ViewLiveviewActionBarBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final Button changeChannelBtn;

  @NonNull
  public final RelativeLayout normalTitleLayout;

  @NonNull
  public final ImageButton refreshBtn;

  @NonNull
  public final ImageButton saveBtn;

  @NonNull
  public final TextView titleTextview;

  private ViewLiveviewActionBarBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton backButton, @NonNull Button changeChannelBtn,
      @NonNull RelativeLayout normalTitleLayout, @NonNull ImageButton refreshBtn,
      @NonNull ImageButton saveBtn, @NonNull TextView titleTextview) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.changeChannelBtn = changeChannelBtn;
    this.normalTitleLayout = normalTitleLayout;
    this.refreshBtn = refreshBtn;
    this.saveBtn = saveBtn;
    this.titleTextview = titleTextview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLiveviewActionBarBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes are not turned into LayoutParams, so the
    // caller supplies them when it adds getRoot() somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLiveviewActionBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_liveview_action_bar, parent, false);
    // Adding the root here, instead of through the inflater's own attach flag, keeps root pointing
    // at the inflated RelativeLayout rather than at parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLiveviewActionBarBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      id = R.id.back_button;
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      // The lookup order decides which id the error names: if both change_channel_btn and save_btn
      // are absent, the message names change_channel_btn, because its check runs second and breaks
      // out before save_btn is tried.
      id = R.id.change_channel_btn;
      Button changeChannelBtn = ViewBindings.findChildViewById(rootView, id);
      if (changeChannelBtn == null) {
        break missingId;
      }

      id = R.id.normal_title_layout;
      RelativeLayout normalTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (normalTitleLayout == null) {
        break missingId;
      }

      id = R.id.refresh_btn;
      ImageButton refreshBtn = ViewBindings.findChildViewById(rootView, id);
      if (refreshBtn == null) {
        break missingId;
      }

      id = R.id.save_btn;
      ImageButton saveBtn = ViewBindings.findChildViewById(rootView, id);
      if (saveBtn == null) {
        break missingId;
      }

      id = R.id.title_textview;
      TextView titleTextview = ViewBindings.findChildViewById(rootView, id);
      if (titleTextview == null) {
        break missingId;
      }

      return new ViewLiveviewActionBarBinding((RelativeLayout) rootView, backButton,
          changeChannelBtn, normalTitleLayout, refreshBtn, saveBtn, titleTextview);
    }
    // getResourceName turns the int left by the last assignment into its package:type/entry form,
    // so a missing title_textview yields a message ending in id/title_textview; this line runs
    // only on the break path, never after the return.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
