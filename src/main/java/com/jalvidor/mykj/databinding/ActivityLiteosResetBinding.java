/*
 * Binds the button, the two ImageViews and the inner RelativeLayout of the activity_liteos_reset
 * layout, plus its RelativeLayout root, to final fields. bind looks up each child by id in a fixed
 * order and throws on the first missing one; both inflate methods end there.
 */
package com.jalvidor.mykj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvidor.mykj.R;

public final class ActivityLiteosResetBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button confirmButton;

  @NonNull
  public final ImageView guideImgview;

  @NonNull
  public final ImageView navigationImgview;

  /**
   * Found by the id rl_top like the other children. The root, unlike it, is taken from the view
   * passed to bind.
   */
  @NonNull
  public final RelativeLayout rlTop;

  private ActivityLiteosResetBinding(@NonNull RelativeLayout rootView,
      @NonNull Button confirmButton, @NonNull ImageView guideImgview,
      @NonNull ImageView navigationImgview, @NonNull RelativeLayout rlTop) {
    this.rootView = rootView;
    this.confirmButton = confirmButton;
    this.guideImgview = guideImgview;
    this.navigationImgview = navigationImgview;
    this.rlTop = rlTop;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLiteosResetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing attachToParent true with a null parent throws NullPointerException at addView, after
   * the layout has already been inflated.
   */
  @NonNull
  public static ActivityLiteosResetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_liteos_reset, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLiteosResetBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the exception.
    int id;
    // Example: a tree missing only guide_imgview breaks with id at R.id.guide_imgview, after
    // confirm_button was found.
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

      id = R.id.navigation_imgview;
      ImageView navigationImgview = ViewBindings.findChildViewById(rootView, id);
      if (navigationImgview == null) {
        break missingId;
      }

      id = R.id.rl_top;
      RelativeLayout rlTop = ViewBindings.findChildViewById(rootView, id);
      if (rlTop == null) {
        break missingId;
      }

      // The root is cast only here, after every lookup, so a root that is not a RelativeLayout
      // surfaces as ClassCastException only once all four children are present.
      return new ActivityLiteosResetBinding((RelativeLayout) rootView, confirmButton, guideImgview,
          navigationImgview, rlTop);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
