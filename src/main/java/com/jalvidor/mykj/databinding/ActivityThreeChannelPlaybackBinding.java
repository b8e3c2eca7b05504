/*
 * Binds the views of the activity_three_channel_playback layout to typed public fields. Inflation
 * goes through bind, which looks up each required child by id in a fixed order and builds the
 * binding only when every one is found; otherwise it throws naming the first missing id. The root
 * must be a ConstraintLayout and is reachable only through getRoot, since no field repeats it.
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
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvidor.mykj.R;

/**
 * Exposes seventeen required child views as final fields, each set once from the arguments of the
 * private constructor.
 */
public final class ActivityThreeChannelPlaybackBinding implements ViewBinding {
  /**
   * The root is not looked up by id; it is the view handed to bind, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton btnNext;

  @NonNull
  public final ImageButton btnPrev;

  @NonNull
  public final CardView cardBall;

  @NonNull
  public final CardView cardGun;

  @NonNull
  public final CardView cardGun2;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final Guideline guidelineHorizontal;

  @NonNull
  public final Guideline guidelineVertical;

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
   * Private, so the only way to get an instance is through bind, which guarantees every argument
   * is non-null.
   */
  private ActivityThreeChannelPlaybackBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton btnNext, @NonNull ImageButton btnPrev, @NonNull CardView cardBall,
      @NonNull CardView cardGun, @NonNull CardView cardGun2,
      @NonNull ConstraintLayout constraintLayout, @NonNull Guideline guidelineHorizontal,
      @NonNull Guideline guidelineVertical, @NonNull RelativeLayout llNavigation,
      @NonNull RelativeLayout llTool, @NonNull ImageView navigationImgview,
      @NonNull RelativeLayout popupLayout, @NonNull RelativeLayout rlDate,
      @NonNull RelativeLayout rulerLayout, @NonNull ImageView speakImgview,
      @NonNull TextView tvDate, @NonNull TextView tvRulerTime) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.btnPrev = btnPrev;
    this.cardBall = cardBall;
    this.cardGun = cardGun;
    this.cardGun2 = cardGun2;
    this.constraintLayout = constraintLayout;
    this.guidelineHorizontal = guidelineHorizontal;
    this.guidelineVertical = guidelineVertical;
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

  /**
   * Returns the view given to bind, typed as ConstraintLayout rather than plain View.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as calling the three-argument form with no parent and no attaching; the returned root has
   * no layout params from a container.
   */
  @NonNull
  public static ActivityThreeChannelPlaybackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent only informs layout params during inflation; attachment, if requested, happens
   * afterwards through addView, so parent must be non-null when attachToParent is true.
   */
  @NonNull
  public static ActivityThreeChannelPlaybackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_three_channel_playback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The tree is bound after it has been attached, so a failing addView leaves no binding behind.
    return bind(root);
  }

  /**
   * Can also bind a tree inflated elsewhere, as long as all seventeen ids are present beneath
   * rootView.
   */
  @NonNull
  public static ActivityThreeChannelPlaybackBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Failed lookups leave the labelled block, skipping the constructor and falling through to the
    // throw with id set to the first id not found, for example R.id.rl_date when only that view is
    // absent.
    missingId: {
      id = R.id.btn_next;
      // Yields null when no view beneath rootView has this id; a view of a different class fails
      // with ClassCastException at this assignment.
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

      id = R.id.constraintLayout;
      ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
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

      // Unlike the live-view binding, the root is cast only here, after all seventeen lookups, so
      // a wrong root type shows up only once every child has been found.
      return new ActivityThreeChannelPlaybackBinding((ConstraintLayout) rootView, btnNext, btnPrev,
          cardBall, cardGun, cardGun2, constraintLayout, guidelineHorizontal, guidelineVertical,
          llNavigation, llTool, navigationImgview, popupLayout, rlDate, rulerLayout, speakImgview,
          tvDate, tvRulerTime);
    }
    // getResourceName converts the failing numeric id into its full resource name so the message
    // is readable.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning a binding with null fields, which would break the @NonNull
    // promise on every field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
