/*
 * Gives typed access to the view_two_channel_playback_tool layout: a LinearLayout root holding
 * five required ImageButtons. inflate builds the tree, optionally adds it to parent, and passes it
 * to bind. bind finds each button in a fixed order and builds the binding only when all five
 * exist, otherwise it throws and names the first absent id.
 */
package com.jalvidor.mykj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvidor.mykj.R;

public final class ViewTwoChannelPlaybackToolBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton listenBtn;

  @NonNull
  public final ImageButton pauseBtn;

  @NonNull
  public final ImageButton recordBtn;

  @NonNull
  public final ImageButton snapBtn;

  @NonNull
  public final ImageButton speedBtn;

  /**
   * Private so that instances come only from bind, after each button has passed its null check.
   */
  private ViewTwoChannelPlaybackToolBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton listenBtn, @NonNull ImageButton pauseBtn,
      @NonNull ImageButton recordBtn, @NonNull ImageButton snapBtn,
      @NonNull ImageButton speedBtn) {
    this.rootView = rootView;
    this.listenBtn = listenBtn;
    this.pauseBtn = pauseBtn;
    this.recordBtn = recordBtn;
    this.snapBtn = snapBtn;
    this.speedBtn = speedBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTwoChannelPlaybackToolBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent; the root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTwoChannelPlaybackToolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps this layout's root as the result; attachToParent true requires a non-null parent
    // for the addView below.
    View root = inflater.inflate(R.layout.view_two_channel_playback_tool, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // An absent button makes bind throw after the root has already been added to parent.
    return bind(root);
  }

  @NonNull
  public static ViewTwoChannelPlaybackToolBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // id holds the id of the current search, so after a break it names the first absent button;
    // for example, if only listen_btn is found, the block exits with id equal to R.id.pause_btn.
    missingId: {
      id = R.id.listen_btn;
      ImageButton listenBtn = ViewBindings.findChildViewById(rootView, id);
      if (listenBtn == null) {
        break missingId;
      }

      id = R.id.pause_btn;
      ImageButton pauseBtn = ViewBindings.findChildViewById(rootView, id);
      if (pauseBtn == null) {
        break missingId;
      }

      id = R.id.record_btn;
      ImageButton recordBtn = ViewBindings.findChildViewById(rootView, id);
      if (recordBtn == null) {
        break missingId;
      }

      id = R.id.snap_btn;
      ImageButton snapBtn = ViewBindings.findChildViewById(rootView, id);
      if (snapBtn == null) {
        break missingId;
      }

      id = R.id.speed_btn;
      ImageButton speedBtn = ViewBindings.findChildViewById(rootView, id);
      if (speedBtn == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so binding a tree whose root is of another type throws
      // ClassCastException.
      return new ViewTwoChannelPlaybackToolBinding((LinearLayout) rootView, listenBtn, pauseBtn,
          recordBtn, snapBtn, speedBtn);
    }
    // Converts the id to its full resource name so the message says which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
