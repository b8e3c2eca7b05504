/*
 * Binds the views of the activity_four_channel_playback layout, a ConstraintLayout root, to typed
 * final fields. These cover four cards, two guidelines, previous and next buttons, date and
 * ruler-time text views, and several RelativeLayout containers. The inflate overloads create the
 * layout and pass its root to bind. bind resolves every required child by id in a fixed sequence
 * and builds the binding only when none is missing. Unlike the lookups, the root is kept only as
 * rootView and is reached through getRoot().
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

public final class ActivityFourChannelPlaybackBinding implements ViewBinding {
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
  public final CardView cardGun3;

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
   * Private and reached only from bind, so every argument has passed a null check. Several
   * parameters share a type, four CardViews and five RelativeLayouts, so the order here and in the
   * call in bind must stay aligned.
   */
  private ActivityFourChannelPlaybackBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton btnNext, @NonNull ImageButton btnPrev, @NonNull CardView cardBall,
      @NonNull CardView cardGun, @NonNull CardView cardGun2, @NonNull CardView cardGun3,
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
    this.cardGun3 = cardGun3;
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

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the root cast in bind; a root that is not a ConstraintLayout fails there with
    // ClassCastException.
    return rootView;
  }

  @NonNull
  public static ActivityFourChannelPlaybackBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, which suits a root that is passed straight to
    // setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFourChannelPlaybackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation keeps attachToRoot false so the returned view is the layout root; the parent, when
    // given, still supplies layout parameters.
    View root = inflater.inflate(R.layout.activity_four_channel_playback, parent, false);
    if (attachToParent) {
      // Attaching happens only after inflation, and it needs a non-null parent whenever
      // attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup writes its id before searching, so at any break id names exactly the view that was
   * not found. findChildViewById skips rootView itself, so only descendants can match.
   */
  @NonNull
  public static ActivityFourChannelPlaybackBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out with its id.
    int id;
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

      id = R.id.constraintLayout;
      ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      // The two guidelines are required like the visible views; a layout without either id makes
      // the whole bind fail.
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

      // rlDate and tvDate are separate lookups; each can be missing on its own, and the first
      // absent in this order is the one reported.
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

      // Only a ConstraintLayout root passes this cast, and the check runs after all nineteen
      // lookups succeed, so a missing view is reported before a wrong root type.
      return new ActivityFourChannelPlaybackBinding((ConstraintLayout) rootView, btnNext, btnPrev,
          cardBall, cardGun, cardGun2, cardGun3, constraintLayout, guidelineHorizontal,
          guidelineVertical, llNavigation, llTool, navigationImgview, popupLayout, rlDate,
          rulerLayout, speakImgview, tvDate, tvRulerTime);
    }
    // Reached only through a break. If tv_date is present but tv_ruler_time is absent, id was set
    // last to tv_ruler_time, and the NullPointerException message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
