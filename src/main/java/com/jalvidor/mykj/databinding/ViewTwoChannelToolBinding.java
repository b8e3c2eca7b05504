/*
 * Gives typed access to the view_two_channel_tool layout: a LinearLayout root holding eight
 * required LuLinearLayoutButton children. inflate builds the tree, adds it to parent only when
 * attachToParent is true, and hands it to bind. bind finds each button in a fixed order and stops
 * at the first absent one. It builds the binding only when all eight are present, so no field of a
 * returned binding is null.
 */
package com.jalvidor.mykj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvidor.mykj.R;
import com.jalvidor.mykj.View.LuLinearLayoutButton;

public final class ViewTwoChannelToolBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LuLinearLayoutButton listenBtn;

  @NonNull
  public final LuLinearLayoutButton playbackButton;

  @NonNull
  public final LuLinearLayoutButton ptzBtn;

  @NonNull
  public final LuLinearLayoutButton recordBtn;

  @NonNull
  public final LuLinearLayoutButton settingButton;

  @NonNull
  public final LuLinearLayoutButton snapBtn;

  @NonNull
  public final LuLinearLayoutButton speakBtn;

  /**
   * Holds the view found under R.id.subscrib_button; the field keeps that spelling, and renaming
   * it changes the name callers use.
   */
  @NonNull
  public final LuLinearLayoutButton subscribButton;

  /**
   * Private so that instances come only from bind; the argument order here must match the call at
   * the end of bind.
   */
  private ViewTwoChannelToolBinding(@NonNull LinearLayout rootView,
      @NonNull LuLinearLayoutButton listenBtn, @NonNull LuLinearLayoutButton playbackButton,
      @NonNull LuLinearLayoutButton ptzBtn, @NonNull LuLinearLayoutButton recordBtn,
      @NonNull LuLinearLayoutButton settingButton, @NonNull LuLinearLayoutButton snapBtn,
      @NonNull LuLinearLayoutButton speakBtn, @NonNull LuLinearLayoutButton subscribButton) {
    this.rootView = rootView;
    this.listenBtn = listenBtn;
    this.playbackButton = playbackButton;
    this.ptzBtn = ptzBtn;
    this.recordBtn = recordBtn;
    this.settingButton = settingButton;
    this.snapBtn = snapBtn;
    this.speakBtn = speakBtn;
    this.subscribButton = subscribButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTwoChannelToolBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent; the root is left detached and gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTwoChannelToolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes the inflater return this layout's root rather than parent; attachToParent true
    // requires a non-null parent for the addView below.
    View root = inflater.inflate(R.layout.view_two_channel_tool, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The lookups run after attaching, so a missing button throws when the root is already in
    // parent.
    return bind(root);
  }

  @NonNull
  public static ViewTwoChannelToolBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // id is set before each search, so after a break it names the first absent button; for
    // example, if listen_btn, playback_button and ptz_btn are found but record_btn is not, id
    // equals R.id.record_btn and the last four ids are not searched.
    missingId: {
      id = R.id.listen_btn;
      LuLinearLayoutButton listenBtn = ViewBindings.findChildViewById(rootView, id);
      if (listenBtn == null) {
        break missingId;
      }

      id = R.id.playback_button;
      LuLinearLayoutButton playbackButton = ViewBindings.findChildViewById(rootView, id);
      if (playbackButton == null) {
        break missingId;
      }

      id = R.id.ptz_btn;
      LuLinearLayoutButton ptzBtn = ViewBindings.findChildViewById(rootView, id);
      if (ptzBtn == null) {
        break missingId;
      }

      id = R.id.record_btn;
      LuLinearLayoutButton recordBtn = ViewBindings.findChildViewById(rootView, id);
      if (recordBtn == null) {
        break missingId;
      }

      id = R.id.setting_button;
      LuLinearLayoutButton settingButton = ViewBindings.findChildViewById(rootView, id);
      if (settingButton == null) {
        break missingId;
      }

      id = R.id.snap_btn;
      LuLinearLayoutButton snapBtn = ViewBindings.findChildViewById(rootView, id);
      if (snapBtn == null) {
        break missingId;
      }

      id = R.id.speak_btn;
      LuLinearLayoutButton speakBtn = ViewBindings.findChildViewById(rootView, id);
      if (speakBtn == null) {
        break missingId;
      }

      id = R.id.subscrib_button;
      LuLinearLayoutButton subscribButton = ViewBindings.findChildViewById(rootView, id);
      if (subscribButton == null) {
        break missingId;
      }

      // Reached only after all eight lookups succeed; the cast throws ClassCastException if the
      // layout root is not a LinearLayout.
      return new ViewTwoChannelToolBinding((LinearLayout) rootView, listenBtn, playbackButton,
          ptzBtn, recordBtn, settingButton, snapBtn, speakBtn, subscribButton);
    }
    // Converts the id to its full resource name for the message, and throws rather than returning
    // a partly bound object.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
