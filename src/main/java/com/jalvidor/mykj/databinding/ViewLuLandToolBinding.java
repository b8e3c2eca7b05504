/*
 * Turns the view_lu_land_tool layout into a holder of its RelativeLayout root and ten child views:
 * seven ImageButtons, two layouts and a TextView. Callers either inflate the layout with one of
 * the two inflate methods, which both end in bind, or pass an already inflated root straight to
 * bind. bind looks up every child by id in a fixed order and builds the holder only when all ten
 * are found; otherwise it throws, naming the first missing id. The private constructor sets each
 * final field once, so a holder always refers to the views under one root.
 */
package com.jalvidor.mykj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvidor.mykj.R;

public final class ViewLuLandToolBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton backBtn;

  @NonNull
  public final ImageButton listenBtn;

  @NonNull
  public final ImageButton pipeBtn;

  @NonNull
  public final ImageButton recordBtn;

  @NonNull
  public final RelativeLayout rlSpeed;

  @NonNull
  public final ImageButton snapBtn;

  @NonNull
  public final ImageButton speakBtn;

  @NonNull
  public final ImageButton splitBtn;

  @NonNull
  public final LinearLayout splitLayout;

  @NonNull
  public final TextView tvSpeed;

  /**
   * Private, so instances come only from bind, after every child has been checked for null.
   */
  private ViewLuLandToolBinding(@NonNull RelativeLayout rootView, @NonNull ImageButton backBtn,
      @NonNull ImageButton listenBtn, @NonNull ImageButton pipeBtn,
      @NonNull ImageButton recordBtn, @NonNull RelativeLayout rlSpeed,
      @NonNull ImageButton snapBtn, @NonNull ImageButton speakBtn, @NonNull ImageButton splitBtn,
      @NonNull LinearLayout splitLayout, @NonNull TextView tvSpeed) {
    this.rootView = rootView;
    this.backBtn = backBtn;
    this.listenBtn = listenBtn;
    this.pipeBtn = pipeBtn;
    this.recordBtn = recordBtn;
    this.rlSpeed = rlSpeed;
    this.snapBtn = snapBtn;
    this.speakBtn = speakBtn;
    this.splitBtn = splitBtn;
    this.splitLayout = splitLayout;
    this.tvSpeed = tvSpeed;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLuLandToolBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the returned root is detached and the inflater
    // ignores the layout attributes on the layout's root element.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLuLandToolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, even when attaching is requested. This makes the inflater
    // return the layout's own root rather than the parent. A non-null parent still supplies the
    // root's layout params, and attaching is done by hand just below.
    View root = inflater.inflate(R.layout.view_lu_land_tool, parent, false);
    if (attachToParent) {
      // With attachToParent true and a null parent, this throws NullPointerException before any
      // binding is done.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLuLandToolBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be reported.
    int id;
    // Each failed lookup breaks out of this block with id still holding the id it was looking for.
    // For example, if listen_btn is absent, back_btn is found, id becomes R.id.listen_btn, and
    // that lookup returns null. The exception below then names listen_btn, and the later views are
    // never looked up.
    missingId: {
      id = R.id.back_btn;
      ImageButton backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.listen_btn;
      ImageButton listenBtn = ViewBindings.findChildViewById(rootView, id);
      if (listenBtn == null) {
        break missingId;
      }

      id = R.id.pipe_btn;
      ImageButton pipeBtn = ViewBindings.findChildViewById(rootView, id);
      if (pipeBtn == null) {
        break missingId;
      }

      id = R.id.record_btn;
      ImageButton recordBtn = ViewBindings.findChildViewById(rootView, id);
      if (recordBtn == null) {
        break missingId;
      }

      id = R.id.rl_speed;
      RelativeLayout rlSpeed = ViewBindings.findChildViewById(rootView, id);
      if (rlSpeed == null) {
        break missingId;
      }

      id = R.id.snap_btn;
      ImageButton snapBtn = ViewBindings.findChildViewById(rootView, id);
      if (snapBtn == null) {
        break missingId;
      }

      id = R.id.speak_btn;
      ImageButton speakBtn = ViewBindings.findChildViewById(rootView, id);
      if (speakBtn == null) {
        break missingId;
      }

      id = R.id.split_btn;
      ImageButton splitBtn = ViewBindings.findChildViewById(rootView, id);
      if (splitBtn == null) {
        break missingId;
      }

      id = R.id.split_layout;
      LinearLayout splitLayout = ViewBindings.findChildViewById(rootView, id);
      if (splitLayout == null) {
        break missingId;
      }

      id = R.id.tv_speed;
      TextView tvSpeed = ViewBindings.findChildViewById(rootView, id);
      if (tvSpeed == null) {
        break missingId;
      }

      // The root is cast, not looked up, so a root that is not a RelativeLayout fails here with
      // ClassCastException even though every child was found.
      return new ViewLuLandToolBinding((RelativeLayout) rootView, backBtn, listenBtn, pipeBtn,
          recordBtn, rlSpeed, snapBtn, speakBtn, splitBtn, splitLayout, tvSpeed);
    }
    // Reached only through a break. The numeric id is turned into its full resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
