/*
 * Binds the activity_liteos_voice_config layout to final typed fields: a RelativeLayout root
 * holding a Button, two ImageViews, a GifImageView from pl.droidsonroids.gif, a ConstraintLayout
 * and four TextViews. Callers use either inflate overload, which turns the layout resource into a
 * view tree and passes it to bind. Bind checks each of the nine required ids in a fixed order and
 * calls the private constructor only when all are present. The first missing id aborts the call
 * with a NullPointerException carrying its resource name, so no partly filled binding is returned.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvidor.mykj.R;

import pl.droidsonroids.gif.GifImageView;

public final class ActivityLiteosVoiceConfigBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button confirmButton;

  @NonNull
  public final ImageView guideImgview;

  /**
   * Declared as GifImageView, so the view under iv_send_dound_gif must be that class or a
   * subclass; a plain ImageView there would fail the implicit cast inside bind.
   */
  @NonNull
  public final GifImageView ivSendDoundGif;

  @NonNull
  public final ImageView navigationImgview;

  /**
   * Typed as ConstraintLayout, the same type bind asks for at rl_top; changing that container in
   * the layout means changing both this field and the lookup.
   */
  @NonNull
  public final ConstraintLayout rlTop;

  @NonNull
  public final TextView tvSendVoice;

  @NonNull
  public final TextView tvState;

  @NonNull
  public final TextView tvTopTip1;

  @NonNull
  public final TextView tvTopTip2;

  /**
   * Four TextView parameters sit side by side, so an order slip in the call from bind compiles
   * silently but swaps labels; keep them matching the field order.
   */
  private ActivityLiteosVoiceConfigBinding(@NonNull RelativeLayout rootView,
      @NonNull Button confirmButton, @NonNull ImageView guideImgview,
      @NonNull GifImageView ivSendDoundGif, @NonNull ImageView navigationImgview,
      @NonNull ConstraintLayout rlTop, @NonNull TextView tvSendVoice, @NonNull TextView tvState,
      @NonNull TextView tvTopTip1, @NonNull TextView tvTopTip2) {
    this.rootView = rootView;
    this.confirmButton = confirmButton;
    this.guideImgview = guideImgview;
    this.ivSendDoundGif = ivSendDoundGif;
    this.navigationImgview = navigationImgview;
    this.rlTop = rlTop;
    this.tvSendVoice = tvSendVoice;
    this.tvState = tvState;
    this.tvTopTip1 = tvTopTip1;
    this.tvTopTip2 = tvTopTip2;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLiteosVoiceConfigBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLiteosVoiceConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attachToRoot is false so the layout root, not
    // the parent, reaches bind.
    View root = inflater.inflate(R.layout.activity_liteos_voice_config, parent, false);
    // Requires a non-null parent when true, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLiteosVoiceConfigBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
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

      id = R.id.iv_send_dound_gif;
      GifImageView ivSendDoundGif = ViewBindings.findChildViewById(rootView, id);
      if (ivSendDoundGif == null) {
        break missingId;
      }

      id = R.id.navigation_imgview;
      ImageView navigationImgview = ViewBindings.findChildViewById(rootView, id);
      if (navigationImgview == null) {
        break missingId;
      }

      id = R.id.rl_top;
      ConstraintLayout rlTop = ViewBindings.findChildViewById(rootView, id);
      if (rlTop == null) {
        break missingId;
      }

      id = R.id.tv_send_voice;
      TextView tvSendVoice = ViewBindings.findChildViewById(rootView, id);
      if (tvSendVoice == null) {
        break missingId;
      }

      id = R.id.tv_state;
      TextView tvState = ViewBindings.findChildViewById(rootView, id);
      if (tvState == null) {
        break missingId;
      }

      id = R.id.tv_top_tip1;
      TextView tvTopTip1 = ViewBindings.findChildViewById(rootView, id);
      if (tvTopTip1 == null) {
        break missingId;
      }

      id = R.id.tv_top_tip2;
      TextView tvTopTip2 = ViewBindings.findChildViewById(rootView, id);
      if (tvTopTip2 == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only after all nine lookups, so a wrong root type
      // throws ClassCastException and not the missing-view exception.
      return new ActivityLiteosVoiceConfigBinding((RelativeLayout) rootView, confirmButton,
          guideImgview, ivSendDoundGif, navigationImgview, rlTop, tvSendVoice, tvState, tvTopTip1,
          tvTopTip2);
    }
    // Reports the missing view by resource name, e.g. "com.jalvidor.mykj:id/tv_top_tip2".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
