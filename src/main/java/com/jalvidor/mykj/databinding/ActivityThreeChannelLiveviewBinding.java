/*
 * Binds the views of the activity_three_channel_liveview layout to typed public fields, so callers
 * reach each widget without their own findViewById calls. Both inflate methods build the view tree
 * from the layout resource and pass its root to bind. bind looks up every required child by id in
 * a fixed order and hands them all to the private constructor. If any lookup comes back empty,
 * bind throws instead, so a binding that is returned never has a null field. The root must be a
 * ConstraintLayout; it is returned by getRoot and is also stored as clRoot.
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

/**
 * Holds one final reference per required view, each set once in the constructor, so a binding
 * always refers to the single tree it was built from.
 */
public final class ActivityThreeChannelLiveviewBinding implements ViewBinding {
  /**
   * Root of the bound tree; bind casts the incoming view to ConstraintLayout, so a layout with a
   * different root type fails with ClassCastException rather than the missing-view error.
   */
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

  /**
   * Not found by id: bind assigns the root view itself here, so clRoot and getRoot() are the same
   * object.
   */
  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final LuDisplayView displayLayoutBall;

  @NonNull
  public final LuDisplayView displayLayoutGun;

  @NonNull
  public final LuDisplayView displayLayoutGun2;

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
   * Private, so instances come only from bind after every lookup has succeeded; the arguments are
   * stored without further checks.
   */
  private ActivityThreeChannelLiveviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull LuLiveBottomView bottomLayout, @NonNull LinearLayout bottomToolLayout,
      @NonNull ImageButton btnLed, @NonNull ImageButton btnPtz, @NonNull CardView cardBall,
      @NonNull CardView cardGun, @NonNull CardView cardGun2, @NonNull ConstraintLayout clRoot,
      @NonNull ConstraintLayout constraintLayout, @NonNull LuDisplayView displayLayoutBall,
      @NonNull LuDisplayView displayLayoutGun, @NonNull LuDisplayView displayLayoutGun2,
      @NonNull Guideline guidelineHorizontal, @NonNull Guideline guidelineVertical,
      @NonNull RelativeLayout llNavigation, @NonNull ImageView navigationImgview,
      @NonNull RelativeLayout popupLayout, @NonNull LuAlbumSegmentBtn segmentLiveviewBtn,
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
    this.clRoot = clRoot;
    this.constraintLayout = constraintLayout;
    this.displayLayoutBall = displayLayoutBall;
    this.displayLayoutGun = displayLayoutGun;
    this.displayLayoutGun2 = displayLayoutGun2;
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

  /**
   * Narrows the ViewBinding return type to ConstraintLayout, which Java allows for an overriding
   * method.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent the root gets no layout params from a container and stays detached; the caller
   * must attach getRoot() itself.
   */
  @NonNull
  public static ActivityThreeChannelLiveviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A non-null parent is given to LayoutInflater only so it can build layout params for the root;
   * attachToRoot is always false there, and attaching is done separately by addView.
   */
  @NonNull
  public static ActivityThreeChannelLiveviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_three_channel_liveview, parent, false);
    // Passing attachToParent as true with a null parent throws NullPointerException at addView, so
    // a parent is required whenever attaching.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after attaching, so if addView throws, no binding is created.
    return bind(root);
  }

  /**
   * Accepts any tree whose ids match this layout; it neither inflates nor attaches anything.
   */
  @NonNull
  public static ActivityThreeChannelLiveviewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Every failed lookup leaves the labelled block early, carrying the failing id to the throw
    // below. For example, if btn_led is absent, id holds R.id.btn_led, none of the later lookups
    // run, and only that id is reported even if other views are missing too.
    missingId: {
      id = R.id.bottom_layout;
      // findChildViewById searches beneath rootView and yields null when no view has the id;
      // assigning the result to the declared type means a view of the wrong class fails with
      // ClassCastException instead.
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

      // Cannot be missing, so there is no break check; the cast runs only after the seven lookups
      // above have succeeded.
      ConstraintLayout clRoot = (ConstraintLayout) rootView;

      id = R.id.constraintLayout;
      ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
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

      // Reaching this return means all twenty id lookups found a view; the root is cast again for
      // the constructor's first parameter.
      return new ActivityThreeChannelLiveviewBinding((ConstraintLayout) rootView, bottomLayout,
          bottomToolLayout, btnLed, btnPtz, cardBall, cardGun, cardGun2, clRoot, constraintLayout,
          displayLayoutBall, displayLayoutGun, displayLayoutGun2, guidelineHorizontal,
          guidelineVertical, llNavigation, navigationImgview, popupLayout, segmentLiveviewBtn,
          segmentPlaybackBtn, speakImgview, tvResolution);
    }
    // Reached only through a break; getResourceName turns the numeric id into its readable
    // package:type/entry name, for example one ending in id/btn_led.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException fits the @NonNull contract of the fields: a partly filled binding is
    // never returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
