/*
 * Binds the view_liteos_motion_weektime_item layout, whose root is a ConstraintLayout. It exposes
 * two text views, an image and a title, plus a layoutRoot field that is the root itself. inflate
 * creates the tree and hands it to bind. bind checks the four child IDs in order and throws a
 * NullPointerException naming the first one absent.
 */
package com.jalvidor.mykj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvidor.mykj.R;

public final class ViewLiteosMotionWeektimeItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared as TextView, so any TextView subclass under ID btn_all passes the cast in bind.
   */
  @NonNull
  public final TextView btnAll;

  @NonNull
  public final TextView btnCopy;

  @NonNull
  public final ImageView iconImageview;

  /**
   * Same instance as rootView. bind fills it by casting the root, not by an ID lookup.
   */
  @NonNull
  public final ConstraintLayout layoutRoot;

  @NonNull
  public final TextView titleTextview;

  private ViewLiteosMotionWeektimeItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnAll, @NonNull TextView btnCopy, @NonNull ImageView iconImageview,
      @NonNull ConstraintLayout layoutRoot, @NonNull TextView titleTextview) {
    this.rootView = rootView;
    this.btnAll = btnAll;
    this.btnCopy = btnCopy;
    this.iconImageview = iconImageview;
    this.layoutRoot = layoutRoot;
    this.titleTextview = titleTextview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLiteosMotionWeektimeItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLiteosMotionWeektimeItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // Uses false and attaches by hand so that bind always receives the layout root, never the
    // parent.
    View root = inflater.inflate(R.layout.view_liteos_motion_weektime_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLiteosMotionWeektimeItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_all;
      TextView btnAll = ViewBindings.findChildViewById(rootView, id);
      if (btnAll == null) {
        break missingId;
      }

      id = R.id.btn_copy;
      TextView btnCopy = ViewBindings.findChildViewById(rootView, id);
      if (btnCopy == null) {
        break missingId;
      }

      id = R.id.icon_imageview;
      ImageView iconImageview = ViewBindings.findChildViewById(rootView, id);
      if (iconImageview == null) {
        break missingId;
      }

      // A cast instead of a lookup: a root of another type throws ClassCastException here, and
      // title_textview is never searched.
      ConstraintLayout layoutRoot = (ConstraintLayout) rootView;

      id = R.id.title_textview;
      TextView titleTextview = ViewBindings.findChildViewById(rootView, id);
      if (titleTextview == null) {
        break missingId;
      }

      return new ViewLiteosMotionWeektimeItemBinding((ConstraintLayout) rootView, btnAll, btnCopy,
          iconImageview, layoutRoot, titleTextview);
    }
    // If btn_copy is missing, btn_all has already been found but id now holds R.id.btn_copy, so
    // the message names btn_copy alone.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
