/*
 * Gives typed access to the view_two_channel_playback_land_tool layout: a RelativeLayout root
 * holding five required ImageButtons. inflate builds the tree, optionally adds it to parent, and
 * passes it to bind. bind finds each button in turn and builds the binding only when all five
 * exist, otherwise it throws and names the first absent id.
 */
package com.jalvidor.mykj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvidor.mykj.R;

public final class ViewTwoChannelPlaybackLandToolBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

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
   * Private so that every instance comes from bind with all five buttons checked for null.
   */
  private ViewTwoChannelPlaybackLandToolBinding(@NonNull RelativeLayout rootView,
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
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTwoChannelPlaybackLandToolBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTwoChannelPlaybackLandToolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps this layout's root as the result; attachToParent true requires a non-null parent
    // for the addView below.
    View root = inflater.inflate(R.layout.view_two_channel_playback_land_tool, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after attaching, so an absent button throws with the root already in parent.
    return bind(root);
  }

  @NonNull
  public static ViewTwoChannelPlaybackLandToolBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // id holds the id being searched for, so after a break it names the first absent button; for
    // example, if listen_btn and pause_btn are found but record_btn is not, id equals
    // R.id.record_btn and snap_btn and speed_btn are not searched.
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

      // The cast requires the layout root to be a RelativeLayout, otherwise ClassCastException.
      return new ViewTwoChannelPlaybackLandToolBinding((RelativeLayout) rootView, listenBtn,
          pauseBtn, recordBtn, snapBtn, speedBtn);
    }
    // Converts the id to its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
