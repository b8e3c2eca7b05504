/*
 * Binds the views of the activity_four_channel_liveview layout to typed final fields. Most are
 * children of a ConstraintLayout root, found by id, and include four card and display-view pairs,
 * two guidelines, segment buttons and tool controls. The inflate overloads inflate the layout and
 * pass the root to bind. bind checks each child in a fixed order, fills one local per field, and
 * calls the private constructor only after all of them are found. The root itself is exposed
 * twice, as getRoot() and as clRoot, both pointing at the same object.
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
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvidor.mykj.DisplayManager.LuDisplayView;
import com.jalvidor.mykj.R;
import com.jalvidor.mykj.View.LuAlbumSegmentBtn;
import com.jalvidor.mykj.View.LuLiveBottomView;

public final class ActivityFourChannelLiveviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LuLiveBottomView bottomLayout;

  @NonNull
  public final LinearLayout bottomToolLayout;

  @NonNull
  public final ImageButton btnLed;

  @NonNull
  public final ImageButton btnPtz;

  @NonNull
  public final CardView cardBall;

  @NonNull
  public final CardView cardGun;

  @NonNull
  public final CardView cardGun2;

  @NonNull
  public final CardView cardGun3;

  /**
   * Same object as rootView: bind assigns it by casting the root, not by a child lookup, so clRoot
   * and getRoot() are interchangeable.
   */
  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final ConstraintLayout displayLayout;

  @NonNull
  public final LuDisplayView displayLayoutBall;

  @NonNull
  public final LuDisplayView displayLayoutGun;

  @NonNull
  public final LuDisplayView displayLayoutGun2;

  @NonNull
  public final LuDisplayView displayLayoutGun3;

  @NonNull
  public final Guideline guidelineHorizontal;

  @NonNull
  public final Guideline guidelineVertical;

  @NonNull
  public final RelativeLayout llNavigation;

  @NonNull
  public final ImageView navigationImgview;

  @NonNull
  public final RelativeLayout popupLayout;

  @NonNull
  public final LuAlbumSegmentBtn segmentLiveviewBtn;

  @NonNull
  public final LuAlbumSegmentBtn segmentPlaybackBtn;

  @NonNull
  public final ImageView speakImgview;

  @NonNull
  public final TextView tvResolution;

  /**
   * Receives each view already checked for null by bind. The argument order must match the call in
   * bind exactly, since many parameters share a type and a swap would compile but bind the wrong
   * view.
   */
  private ActivityFourChannelLiveviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull LuLiveBottomView bottomLayout, @NonNull LinearLayout bottomToolLayout,
      @NonNull ImageButton btnLed, @NonNull ImageButton btnPtz, @NonNull CardView cardBall,
      @NonNull CardView cardGun, @NonNull CardView cardGun2, @NonNull CardView cardGun3,
      @NonNull ConstraintLayout clRoot, @NonNull ConstraintLayout constraintLayout,
      @NonNull ConstraintLayout displayLayout, @NonNull LuDisplayView displayLayoutBall,
      @NonNull LuDisplayView displayLayoutGun, @NonNull LuDisplayView displayLayoutGun2,
      @NonNull LuDisplayView displayLayoutGun3, @NonNull Guideline guidelineHorizontal,
      @NonNull Guideline guidelineVertical, @NonNull RelativeLayout llNavigation,
      @NonNull ImageView navigationImgview, @NonNull RelativeLayout popupLayout,
      @NonNull LuAlbumSegmentBtn segmentLiveviewBtn,
      @NonNull LuAlbumSegmentBtn segmentPlaybackBtn, @NonNull ImageView speakImgview,
      @NonNull TextView tvResolution) {
    this.rootView = rootView;
    this.bottomLayout = bottomLayout;
    this.bottomToolLayout = bottomToolLayout;
    this.btnLed = btnLed;
    this.btnPtz = btnPtz;
    this.cardBall = cardBall;
    this.cardGun = cardGun;
    this.cardGun2 = cardGun2;
    this.cardGun3 = cardGun3;
    this.clRoot = clRoot;
    this.constraintLayout = constraintLayout;
    this.displayLayout = displayLayout;
    this.displayLayoutBall = displayLayoutBall;
    this.displayLayoutGun = displayLayoutGun;
    this.displayLayoutGun2 = displayLayoutGun2;
    this.displayLayoutGun3 = displayLayoutGun3;
    this.guidelineHorizontal = guidelineHorizontal;
    this.guidelineVertical = guidelineVertical;
    this.llNavigation = llNavigation;
    this.navigationImgview = navigationImgview;
    this.popupLayout = popupLayout;
    this.segmentLiveviewBtn = segmentLiveviewBtn;
    this.segmentPlaybackBtn = segmentPlaybackBtn;
    this.speakImgview = speakImgview;
    this.tvResolution = tvResolution;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFourChannelLiveviewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout_ attributes produce no LayoutParams until it is
    // attached somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFourChannelLiveviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; passing true would make the inflater return the parent,
    // which bind would then wrongly treat as this layout's root.
    View root = inflater.inflate(R.layout.activity_four_channel_liveview, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent fails at this call, so a parent is a precondition
      // whenever attaching is requested.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Walks the required ids in a fixed order, and each lookup must succeed before the next is
   * tried. A null from any lookup jumps past the constructor call to the exception.
   */
  @NonNull
  public static ActivityFourChannelLiveviewBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.bottom_layout;
      // findChildViewById searches only beneath rootView and skips rootView itself, so each id
      // here must belong to a descendant, not the root.
      LuLiveBottomView bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.bottom_tool_layout;
      LinearLayout bottomToolLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomToolLayout == null) {
        break missingId;
      }

      id = R.id.btn_led;
      ImageButton btnLed = ViewBindings.findChildViewById(rootView, id);
      if (btnLed == null) {
        break missingId;
      }

      id = R.id.btn_ptz;
      ImageButton btnPtz = ViewBindings.findChildViewById(rootView, id);
      if (btnPtz == null) {
        break missingId;
      }

      id = R.id.card_ball;
      CardView cardBall = ViewBindings.findChildViewById(rootView, id);
      if (cardBall == null) {
        break missingId;
      }

      id = R.id.card_gun;
      CardView cardGun = ViewBindings.findChildViewById(rootView, id);
      if (cardGun == null) {
        break missingId;
      }

      id = R.id.card_gun2;
      CardView cardGun2 = ViewBindings.findChildViewById(rootView, id);
      if (cardGun2 == null) {
        break missingId;
      }

      id = R.id.card_gun3;
      CardView cardGun3 = ViewBindings.findChildViewById(rootView, id);
      if (cardGun3 == null) {
        break missingId;
      }

      // The root needs no lookup or null check: its own id would never be found by
      // findChildViewById, so it is cast directly. A non-ConstraintLayout root throws
      // ClassCastException here, but only after the eight lookups above have succeeded. If
      // card_ball is missing, the missing-view exception wins instead.
      ConstraintLayout clRoot = (ConstraintLayout) rootView;

      id = R.id.constraintLayout;
      ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.display_layout;
      ConstraintLayout displayLayout = ViewBindings.findChildViewById(rootView, id);
      if (displayLayout == null) {
        break missingId;
      }

      id = R.id.display_layout_ball;
      LuDisplayView displayLayoutBall = ViewBindings.findChildViewById(rootView, id);
      if (displayLayoutBall == null) {
        break missingId;
      }

      id = R.id.display_layout_gun;
      LuDisplayView displayLayoutGun = ViewBindings.findChildViewById(rootView, id);
      if (displayLayoutGun == null) {
        break missingId;
      }

      id = R.id.display_layout_gun2;
      LuDisplayView displayLayoutGun2 = ViewBindings.findChildViewById(rootView, id);
      if (displayLayoutGun2 == null) {
        break missingId;
      }

      id = R.id.display_layout_gun3;
      LuDisplayView displayLayoutGun3 = ViewBindings.findChildViewById(rootView, id);
      if (displayLayoutGun3 == null) {
        break missingId;
      }

      // Guidelines are found like any other child; both must carry these ids in the layout, or
      // binding fails even though they draw nothing.
      id = R.id.guideline_horizontal;
      Guideline guidelineHorizontal = ViewBindings.findChildViewById(rootView, id);
      if (guidelineHorizontal == null) {
        break missingId;
      }

      id = R.id.guideline_vertical;
      Guideline guidelineVertical = ViewBindings.findChildViewById(rootView, id);
      if (guidelineVertical == null) {
        break missingId;
      }

      id = R.id.ll_navigation;
      RelativeLayout llNavigation = ViewBindings.findChildViewById(rootView, id);
      if (llNavigation == null) {
        break missingId;
      }

      id = R.id.navigation_imgview;
      ImageView navigationImgview = ViewBindings.findChildViewById(rootView, id);
      if (navigationImgview == null) {
        break missingId;
      }

      id = R.id.popup_layout;
      RelativeLayout popupLayout = ViewBindings.findChildViewById(rootView, id);
      if (popupLayout == null) {
        break missingId;
      }

      // The two segment buttons share a type, so their ids, not their types, keep them apart;
      // swapping the ids in the layout would silently swap the fields.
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

      id = R.id.tv_resolution;
      TextView tvResolution = ViewBindings.findChildViewById(rootView, id);
      if (tvResolution == null) {
        break missingId;
      }

      // Casts the same root again for the rootView field, so rootView and clRoot refer to one
      // object.
      return new ActivityFourChannelLiveviewBinding((ConstraintLayout) rootView, bottomLayout,
          bottomToolLayout, btnLed, btnPtz, cardBall, cardGun, cardGun2, cardGun3, clRoot,
          constraintLayout, displayLayout, displayLayoutBall, displayLayoutGun, displayLayoutGun2,
          displayLayoutGun3, guidelineHorizontal, guidelineVertical, llNavigation, navigationImgview,
          popupLayout, segmentLiveviewBtn, segmentPlaybackBtn, speakImgview, tvResolution);
    }
    // The resource name of the failed id goes into the message. With every view present except
    // tv_resolution, the last one checked, the message names tv_resolution, after all earlier
    // lookups were done for nothing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
