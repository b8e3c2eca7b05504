/*
 * Collects typed references to the views of the live-view layout, whose root is a
 * ConstraintLayout, including several custom view classes from the app. A caller inflates the
 * layout through either inflate overload or passes an existing tree to bind. bind searches the
 * tree for fifteen ids in order, casts the root itself into constraintLayout, and builds the
 * binding only when all sixteen public fields have a view. If any id has no matching view, no
 * binding is created and a NullPointerException names the first id that was missing. Every field
 * is final and set once in the private constructor.
 */
package com.jalvidor.mykj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvidor.mykj.DisplayManager.LuDisplayManager;
import com.jalvidor.mykj.R;
import com.jalvidor.mykj.View.LuAlbumSegmentBtn;
import com.jalvidor.mykj.View.LuLiveBottomView;
import com.jalvidor.mykj.View.LuPTZToolView;

public final class ActivityLuLiveviewBinding implements ViewBinding {
  /**
   * Outermost view, returned by getRoot; constraintLayout refers to this same object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LuLiveBottomView bottomLayout;

  @NonNull
  public final LinearLayout bottomToolLayout;

  /**
   * Filled from the root view itself rather than from an id lookup, so it is never a separate
   * child layout.
   */
  @NonNull
  public final ConstraintLayout constraintLayout;

  /**
   * Declared as LuDisplayManager; bind's unchecked lookup result is cast to this class, so a view
   * of another class under display_layout fails with ClassCastException during bind.
   */
  @NonNull
  public final LuDisplayManager displayLayout;

  @NonNull
  public final ImageButton fullscreenBtn;

  @NonNull
  public final ImageView navigationImgview;

  @NonNull
  public final RelativeLayout playbackLayout;

  @NonNull
  public final RelativeLayout popupLayout;

  @NonNull
  public final RelativeLayout rlSpeed;

  @NonNull
  public final RelativeLayout rulerLayout;

  @NonNull
  public final LuAlbumSegmentBtn segmentLiveviewBtn;

  @NonNull
  public final LuAlbumSegmentBtn segmentPlaybackBtn;

  @NonNull
  public final ImageView speakImgview;

  @NonNull
  public final TextView timeTextview;

  @NonNull
  public final LuPTZToolView topToolLayout;

  @NonNull
  public final TextView tvSpeed;

  /**
   * Only bind calls this, once every lookup has succeeded; the first argument and constraintLayout
   * are the same view.
   */
  private ActivityLuLiveviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull LuLiveBottomView bottomLayout, @NonNull LinearLayout bottomToolLayout,
      @NonNull ConstraintLayout constraintLayout, @NonNull LuDisplayManager displayLayout,
      @NonNull ImageButton fullscreenBtn, @NonNull ImageView navigationImgview,
      @NonNull RelativeLayout playbackLayout, @NonNull RelativeLayout popupLayout,
      @NonNull RelativeLayout rlSpeed, @NonNull RelativeLayout rulerLayout,
      @NonNull LuAlbumSegmentBtn segmentLiveviewBtn, @NonNull LuAlbumSegmentBtn segmentPlaybackBtn,
      @NonNull ImageView speakImgview, @NonNull TextView timeTextview,
      @NonNull LuPTZToolView topToolLayout, @NonNull TextView tvSpeed) {
    this.rootView = rootView;
    this.bottomLayout = bottomLayout;
    this.bottomToolLayout = bottomToolLayout;
    this.constraintLayout = constraintLayout;
    this.displayLayout = displayLayout;
    this.fullscreenBtn = fullscreenBtn;
    this.navigationImgview = navigationImgview;
    this.playbackLayout = playbackLayout;
    this.popupLayout = popupLayout;
    this.rlSpeed = rlSpeed;
    this.rulerLayout = rulerLayout;
    this.segmentLiveviewBtn = segmentLiveviewBtn;
    this.segmentPlaybackBtn = segmentPlaybackBtn;
    this.speakImgview = speakImgview;
    this.timeTextview = timeTextview;
    this.topToolLayout = topToolLayout;
    this.tvSpeed = tvSpeed;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * No parent: the root is returned unattached and the layout params declared on it are not built,
   * so the caller attaches getRoot() itself.
   */
  @NonNull
  public static ActivityLuLiveviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLuLiveviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the inflater returns the layout's root instead of parent. When
    // attachToParent is true, the root is added afterwards, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.activity_lu_liveview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLuLiveviewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is assigned before every lookup, so after any break it identifies the view that was not
    // found. The lookups run top to bottom and stop at the first miss, leaving later ids
    // unchecked.
    missingId: {
      id = R.id.bottom_layout;
      LuLiveBottomView bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.bottom_tool_layout;
      LinearLayout bottomToolLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomToolLayout == null) {
        break missingId;
      }

      // The root is cast here, not looked up, because findChildViewById searches only the root's
      // children and their descendants. A root of another class throws ClassCastException before
      // the remaining lookups run.
      ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

      id = R.id.display_layout;
      LuDisplayManager displayLayout = ViewBindings.findChildViewById(rootView, id);
      if (displayLayout == null) {
        break missingId;
      }

      id = R.id.fullscreen_btn;
      ImageButton fullscreenBtn = ViewBindings.findChildViewById(rootView, id);
      if (fullscreenBtn == null) {
        break missingId;
      }

      id = R.id.navigation_imgview;
      ImageView navigationImgview = ViewBindings.findChildViewById(rootView, id);
      if (navigationImgview == null) {
        break missingId;
      }

      id = R.id.playback_layout;
      RelativeLayout playbackLayout = ViewBindings.findChildViewById(rootView, id);
      if (playbackLayout == null) {
        break missingId;
      }

      id = R.id.popup_layout;
      RelativeLayout popupLayout = ViewBindings.findChildViewById(rootView, id);
      if (popupLayout == null) {
        break missingId;
      }

      id = R.id.rl_speed;
      RelativeLayout rlSpeed = ViewBindings.findChildViewById(rootView, id);
      if (rlSpeed == null) {
        break missingId;
      }

      id = R.id.ruler_layout;
      RelativeLayout rulerLayout = ViewBindings.findChildViewById(rootView, id);
      if (rulerLayout == null) {
        break missingId;
      }

      id = R.id.segment_liveview_btn;
      LuAlbumSegmentBtn segmentLiveviewBtn = ViewBindings.findChildViewById(rootView, id);
      if (segmentLiveviewBtn == null) {
        break missingId;
      }

      id = R.id.segment_playback_btn;
      LuAlbumSegmentBtn segmentPlaybackBtn = ViewBindings.findChildViewById(rootView, id);
      if (segmentPlaybackBtn == null) {
        break missingId;
      }

      id = R.id.speak_imgview;
      ImageView speakImgview = ViewBindings.findChildViewById(rootView, id);
      if (speakImgview == null) {
        break missingId;
      }

      id = R.id.time_textview;
      TextView timeTextview = ViewBindings.findChildViewById(rootView, id);
      if (timeTextview == null) {
        break missingId;
      }

      id = R.id.top_tool_layout;
      LuPTZToolView topToolLayout = ViewBindings.findChildViewById(rootView, id);
      if (topToolLayout == null) {
        break missingId;
      }

      id = R.id.tv_speed;
      TextView tvSpeed = ViewBindings.findChildViewById(rootView, id);
      if (tvSpeed == null) {
        break missingId;
      }

      // rootView is cast a second time for the private root field; both casts yield the same
      // object as constraintLayout.
      return new ActivityLuLiveviewBinding((ConstraintLayout) rootView, bottomLayout,
          bottomToolLayout, constraintLayout, displayLayout, fullscreenBtn, navigationImgview,
          playbackLayout, popupLayout, rlSpeed, rulerLayout, segmentLiveviewBtn,
          segmentPlaybackBtn, speakImgview, timeTextview, topToolLayout, tvSpeed);
    }
    // Reached only by a break: getResourceName turns the numeric id into a readable name for the
    // message, and a NullPointerException is thrown in place of a binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
