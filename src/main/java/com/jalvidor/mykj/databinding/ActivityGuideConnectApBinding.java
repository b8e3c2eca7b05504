/*
 * Collects the views of the activity_guide_connect_ap layout: a confirm button, guide and state
 * image/text pairs, and a navigation image. Unlike the layouts above, its root is a
 * RelativeLayout. The inflate overloads build the tree and call bind, which resolves each child in
 * field order and throws on the first missing one. On success it returns a holder in which rlRoot
 * and rootView refer to the same root.
 */
package com.jalvidor.mykj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvidor.mykj.R;

/**
 * Every field is final and is filled only by the private constructor that bind calls.
 */
public final class ActivityGuideConnectApBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button confirmButton;

  @NonNull
  public final ImageView guideImgview;

  @NonNull
  public final TextView guideTextview;

  @NonNull
  public final ImageView navigationImgview;

  /**
   * Same object as the root view: bind casts the root to get it rather than searching by id.
   */
  @NonNull
  public final RelativeLayout rlRoot;

  @NonNull
  public final ImageView stateImageview;

  @NonNull
  public final TextView stateTextview;

  private ActivityGuideConnectApBinding(@NonNull RelativeLayout rootView,
      @NonNull Button confirmButton, @NonNull ImageView guideImgview,
      @NonNull TextView guideTextview, @NonNull ImageView navigationImgview,
      @NonNull RelativeLayout rlRoot, @NonNull ImageView stateImageview,
      @NonNull TextView stateTextview) {
    this.rootView = rootView;
    this.confirmButton = confirmButton;
    this.guideImgview = guideImgview;
    this.guideTextview = guideTextview;
    this.navigationImgview = navigationImgview;
    this.rlRoot = rlRoot;
    this.stateImageview = stateImageview;
    this.stateTextview = stateTextview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGuideConnectApBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent means the root keeps no container-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGuideConnectApBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params during inflation. Attachment happens afterwards
    // via addView, which throws when attachToParent is true but parent is null.
    View root = inflater.inflate(R.layout.activity_guide_connect_ap, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGuideConnectApBinding bind(@NonNull View rootView) {
    // A missing view leaves its id in 'id' and breaks out to the error below.
    int id;
    missingId: {
      id = R.id.confirm_button;
      Button confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.guide_imgview;
      ImageView guideImgview = ViewBindings.findChildViewById(rootView, id);
      if (guideImgview == null) {
        break missingId;
      }

      id = R.id.guide_textview;
      TextView guideTextview = ViewBindings.findChildViewById(rootView, id);
      if (guideTextview == null) {
        break missingId;
      }

      id = R.id.navigation_imgview;
      ImageView navigationImgview = ViewBindings.findChildViewById(rootView, id);
      if (navigationImgview == null) {
        break missingId;
      }

      // A root of any type other than RelativeLayout makes this cast throw ClassCastException.
      RelativeLayout rlRoot = (RelativeLayout) rootView;

      id = R.id.state_imageview;
      ImageView stateImageview = ViewBindings.findChildViewById(rootView, id);
      if (stateImageview == null) {
        break missingId;
      }

      id = R.id.state_textview;
      TextView stateTextview = ViewBindings.findChildViewById(rootView, id);
      if (stateTextview == null) {
        break missingId;
      }

      return new ActivityGuideConnectApBinding((RelativeLayout) rootView, confirmButton, guideImgview,
          guideTextview, navigationImgview, rlRoot, stateImageview, stateTextview);
    }
    // The check order sets which id is reported. For example, with confirm_button, guide_imgview
    // and guide_textview all found but navigation_imgview absent, id holds
    // R.id.navigation_imgview, and that entry's full name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
