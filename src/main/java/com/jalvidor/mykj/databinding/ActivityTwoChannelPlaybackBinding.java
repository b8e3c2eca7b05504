/*
 * Gives the activity_two_channel_playback layout's views to code as typed final fields. The short
 * inflate delegates to the long one, and the long one inflates and then hands the root to bind,
 * which callers may also use on a root inflated elsewhere. bind checks the fourteen required ids
 * in a fixed order and throws on the first one missing. Only a full set of views reaches the
 * private constructor, so a built instance never holds a null field.
 */
package com.jalvidor.mykj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvidor.mykj.R;

/**
 * Unlike the liveview binding, no field here is the root itself. The root is reachable only
 * through getRoot.
 */
public final class ActivityTwoChannelPlaybackBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton btnNext;

  @NonNull
  public final ImageButton btnPrev;

  /**
   * card_ball and card_gun are typed RelativeLayout in this layout. If the layout declares another
   * class under these ids, the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final RelativeLayout cardBall;

  @NonNull
  public final RelativeLayout cardGun;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final RelativeLayout llNavigation;

  @NonNull
  public final RelativeLayout llTool;

  @NonNull
  public final ImageView navigationImgview;

  @NonNull
  public final RelativeLayout popupLayout;

  @NonNull
  public final RelativeLayout rlDate;

  @NonNull
  public final RelativeLayout rulerLayout;

  @NonNull
  public final ImageView speakImgview;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvRulerTime;

  /**
   * Plain assignment only. Non-null arguments are guaranteed by bind, its only caller.
   */
  private ActivityTwoChannelPlaybackBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton btnNext, @NonNull ImageButton btnPrev, @NonNull RelativeLayout cardBall,
      @NonNull RelativeLayout cardGun, @NonNull ConstraintLayout constraintLayout,
      @NonNull RelativeLayout llNavigation, @NonNull RelativeLayout llTool,
      @NonNull ImageView navigationImgview, @NonNull RelativeLayout popupLayout,
      @NonNull RelativeLayout rlDate, @NonNull RelativeLayout rulerLayout,
      @NonNull ImageView speakImgview, @NonNull TextView tvDate, @NonNull TextView tvRulerTime) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.btnPrev = btnPrev;
    this.cardBall = cardBall;
    this.cardGun = cardGun;
    this.constraintLayout = constraintLayout;
    this.llNavigation = llNavigation;
    this.llTool = llTool;
    this.navigationImgview = navigationImgview;
    this.popupLayout = popupLayout;
    this.rlDate = rlDate;
    this.rulerLayout = rulerLayout;
    this.speakImgview = speakImgview;
    this.tvDate = tvDate;
    this.tvRulerTime = tvRulerTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTwoChannelPlaybackBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no layout parameters for the root and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTwoChannelPlaybackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout's root, which bind needs.
    // Attaching happens separately below.
    View root = inflater.inflate(R.layout.activity_two_channel_playback, parent, false);
    // attachToParent true needs a non-null parent, or the call to addView fails.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTwoChannelPlaybackBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Setting id before each lookup lets a break carry the missing view's id out of the block,
    // e.g. a failed lookup of rl_date leaves id equal to R.id.rl_date.
    missingId: {
      id = R.id.btn_next;
      ImageButton btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.btn_prev;
      ImageButton btnPrev = ViewBindings.findChildViewById(rootView, id);
      if (btnPrev == null) {
        break missingId;
      }

      id = R.id.card_ball;
      RelativeLayout cardBall = ViewBindings.findChildViewById(rootView, id);
      if (cardBall == null) {
        break missingId;
      }

      id = R.id.card_gun;
      RelativeLayout cardGun = ViewBindings.findChildViewById(rootView, id);
      if (cardGun == null) {
        break missingId;
      }

      // findChildViewById searches the root's descendants, so this finds a nested
      // ConstraintLayout, not the root.
      id = R.id.constraintLayout;
      ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.ll_navigation;
      RelativeLayout llNavigation = ViewBindings.findChildViewById(rootView, id);
      if (llNavigation == null) {
        break missingId;
      }

      id = R.id.ll_tool;
      RelativeLayout llTool = ViewBindings.findChildViewById(rootView, id);
      if (llTool == null) {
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

      id = R.id.rl_date;
      RelativeLayout rlDate = ViewBindings.findChildViewById(rootView, id);
      if (rlDate == null) {
        break missingId;
      }

      id = R.id.ruler_layout;
      RelativeLayout rulerLayout = ViewBindings.findChildViewById(rootView, id);
      if (rulerLayout == null) {
        break missingId;
      }

      id = R.id.speak_imgview;
      ImageView speakImgview = ViewBindings.findChildViewById(rootView, id);
      if (speakImgview == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_ruler_time;
      TextView tvRulerTime = ViewBindings.findChildViewById(rootView, id);
      if (tvRulerTime == null) {
        break missingId;
      }

      // The root is cast only after all lookups. A root that is not a ConstraintLayout throws
      // ClassCastException here instead of NullPointerException.
      return new ActivityTwoChannelPlaybackBinding((ConstraintLayout) rootView, btnNext, btnPrev,
          cardBall, cardGun, constraintLayout, llNavigation, llTool, navigationImgview, popupLayout,
          rlDate, rulerLayout, speakImgview, tvDate, tvRulerTime);
    }
    // e.g. a layout without tv_date gives "Missing required view with ID:
    // com.jalvidor.mykj:id/tv_date".
    String missingId = rootView.getResources().getResourceName(id);
    // The throw means bind either returns a complete binding or nothing.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
