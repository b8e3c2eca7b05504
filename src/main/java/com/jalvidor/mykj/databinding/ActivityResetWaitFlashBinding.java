/*
 * Binds the activity_reset_wait_flash layout to typed fields. inflate builds the view tree and
 * hands its root to bind. bind looks up four child views by id and either returns a binding with
 * every field set or throws, naming the first id it could not find. The root RelativeLayout is
 * exposed twice, privately through getRoot and publicly as rlRoot, and both refer to the same
 * object.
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

public final class ActivityResetWaitFlashBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button confirmButton;

  @NonNull
  public final ImageView guideImgview;

  @NonNull
  public final TextView helpButton;

  @NonNull
  public final ImageView navigationImgview;

  @NonNull
  public final RelativeLayout rlRoot;

  /**
   * Private, so instances come only from bind, and only after every lookup has succeeded.
   */
  private ActivityResetWaitFlashBinding(@NonNull RelativeLayout rootView,
      @NonNull Button confirmButton, @NonNull ImageView guideImgview,
      @NonNull TextView helpButton, @NonNull ImageView navigationImgview,
      @NonNull RelativeLayout rlRoot) {
    this.rootView = rootView;
    this.confirmButton = confirmButton;
    this.guideImgview = guideImgview;
    this.helpButton = helpButton;
    this.navigationImgview = navigationImgview;
    this.rlRoot = rlRoot;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityResetWaitFlashBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout parameters from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityResetWaitFlashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always false in this call because with true the inflater would return
    // parent instead of the new root, and bind needs the root.
    View root = inflater.inflate(R.layout.activity_reset_wait_flash, parent, false);
    if (attachToParent) {
      // Calling with attachToParent true and a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityResetWaitFlashBinding bind(@NonNull View rootView) {
    // Leaves the block on the first missing view, with id naming it.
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

      id = R.id.help_button;
      TextView helpButton = ViewBindings.findChildViewById(rootView, id);
      if (helpButton == null) {
        break missingId;
      }

      id = R.id.navigation_imgview;
      ImageView navigationImgview = ViewBindings.findChildViewById(rootView, id);
      if (navigationImgview == null) {
        break missingId;
      }

      // Not a lookup: rlRoot is the root itself, and this cast throws ClassCastException if the
      // layout's root is not a RelativeLayout.
      RelativeLayout rlRoot = (RelativeLayout) rootView;

      return new ActivityResetWaitFlashBinding((RelativeLayout) rootView, confirmButton,
          guideImgview, helpButton, navigationImgview, rlRoot);
    }
    // Reached only through a break, so id holds the last id tried; with both guide_imgview and
    // help_button absent, the message names only guide_imgview.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
