/*
 * Gives the activity_two_channel_liveview layout's views to code as typed final fields, so callers
 * never look them up by id again. Both inflate methods end in bind, and bind also takes a root
 * that was inflated elsewhere. bind looks up every required id under the root in a fixed order. It
 * builds the object only when all lookups succeed, and otherwise throws with the missing view's
 * resource name. After that the object keeps the same view references, and getRoot returns the
 * root that was bound.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvidor.mykj.DisplayManager.LuDisplayView;
import com.jalvidor.mykj.R;

/**
 * Instances are made only by bind, through the private constructor, so every public field is
 * non-null and fixed once a caller holds the object.
 */
public final class ActivityTwoChannelLiveviewBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot. It is the same object as clRoot, because bind passes
   * the root, cast to ConstraintLayout, for both.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final ImageButton btnLed;

  @NonNull
  public final CardView cardBall;

  @NonNull
  public final CardView cardGun;

  /**
   * No id lookup fills this field: bind casts the root view itself into it.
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
  public final RelativeLayout llLandTool;

  @NonNull
  public final RelativeLayout llNavigation;

  @NonNull
  public final RelativeLayout llTool;

  @NonNull
  public final ImageView navigationImgview;

  @NonNull
  public final RelativeLayout popupLayout;

  @NonNull
  public final ImageView speakImgview;

  @NonNull
  public final TextView tvResolution;

  /**
   * Only stores the references and checks nothing. bind has already rejected any null, so every
   * argument must be non-null here.
   */
  private ActivityTwoChannelLiveviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton btnBack, @NonNull ImageButton btnLed, @NonNull CardView cardBall,
      @NonNull CardView cardGun, @NonNull ConstraintLayout clRoot,
      @NonNull ConstraintLayout constraintLayout, @NonNull LuDisplayView displayLayoutBall,
      @NonNull LuDisplayView displayLayoutGun, @NonNull RelativeLayout llLandTool,
      @NonNull RelativeLayout llNavigation, @NonNull RelativeLayout llTool,
      @NonNull ImageView navigationImgview, @NonNull RelativeLayout popupLayout,
      @NonNull ImageView speakImgview, @NonNull TextView tvResolution) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnLed = btnLed;
    this.cardBall = cardBall;
    this.cardGun = cardGun;
    this.clRoot = clRoot;
    this.constraintLayout = constraintLayout;
    this.displayLayoutBall = displayLayoutBall;
    this.displayLayoutGun = displayLayoutGun;
    this.llLandTool = llLandTool;
    this.llNavigation = llNavigation;
    this.llTool = llTool;
    this.navigationImgview = navigationImgview;
    this.popupLayout = popupLayout;
    this.speakImgview = speakImgview;
    this.tvResolution = tvResolution;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTwoChannelLiveviewBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, no parent resolves the root's own layout parameters and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTwoChannelLiveviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached. A given parent only supplies the root's layout parameters.
    // Inflating with attach set to true would return the parent, and bind would then search the
    // wrong view, so attaching is done separately below.
    View root = inflater.inflate(R.layout.activity_two_channel_liveview, parent, false);
    // attachToParent true needs a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTwoChannelLiveviewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Each step sets id before its lookup, so a break leaves id pointing at the view not found. A
    // view that exists but has another class fails the generic assignment with ClassCastException
    // instead.
    missingId: {
      id = R.id.btn_back;
      ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_led;
      ImageButton btnLed = ViewBindings.findChildViewById(rootView, id);
      if (btnLed == null) {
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

      // findChildViewById searches below the root, so the root is taken by cast. A root that is
      // not a ConstraintLayout throws ClassCastException here, after the first four lookups have
      // passed.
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

      id = R.id.ll_land_tool;
      RelativeLayout llLandTool = ViewBindings.findChildViewById(rootView, id);
      if (llLandTool == null) {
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

      // Reached only when all fourteen lookups returned views.
      return new ActivityTwoChannelLiveviewBinding((ConstraintLayout) rootView, btnBack, btnLed,
          cardBall, cardGun, clRoot, constraintLayout, displayLayoutBall, displayLayoutGun,
          llLandTool, llNavigation, llTool, navigationImgview, popupLayout, speakImgview,
          tvResolution);
    }
    // getResourceName gives the qualified name, e.g. "com.jalvidor.mykj:id/btn_led", so the message
    // names the view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    // The throw ends bind, so a partly filled binding is never returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
