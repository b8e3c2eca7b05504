/*
 * Gives typed access to the view_two_channel_land_tool layout: a RelativeLayout root with eleven
 * required children, namely a GridLayout, eight ImageButtons, a LuPTZControlView and a TextView.
 * inflate builds the tree, adds it to parent only when attachToParent is true, and passes it to
 * bind. bind finds each child in a fixed order and stops at the first one that is absent. It calls
 * the private constructor only when all eleven are present, so no field of a returned binding is
 * null.
 */
package com.jalvidor.mykj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvidor.mykj.R;
import com.jalvidor.mykj.View.LuPTZControlView;

public final class ViewTwoChannelLandToolBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final GridLayout girdlayout;

  @NonNull
  public final ImageButton lightBtn;

  @NonNull
  public final ImageButton listenBtn;

  @NonNull
  public final ImageButton pipeBtn;

  @NonNull
  public final ImageButton playbackButton;

  /**
   * bind stores the found view in a LuPTZControlView variable, so a view with this id of another
   * type fails with ClassCastException there.
   */
  @NonNull
  public final LuPTZControlView ptzView;

  @NonNull
  public final ImageButton recordBtn;

  @NonNull
  public final ImageButton settingButton;

  @NonNull
  public final ImageButton snapBtn;

  @NonNull
  public final ImageButton speakBtn;

  @NonNull
  public final TextView tvResolution;

  /**
   * Private so that instances come only from bind; the argument order here must match the call at
   * the end of bind.
   */
  private ViewTwoChannelLandToolBinding(@NonNull RelativeLayout rootView,
      @NonNull GridLayout girdlayout, @NonNull ImageButton lightBtn, @NonNull ImageButton listenBtn,
      @NonNull ImageButton pipeBtn, @NonNull ImageButton playbackButton,
      @NonNull LuPTZControlView ptzView, @NonNull ImageButton recordBtn,
      @NonNull ImageButton settingButton, @NonNull ImageButton snapBtn,
      @NonNull ImageButton speakBtn, @NonNull TextView tvResolution) {
    this.rootView = rootView;
    this.girdlayout = girdlayout;
    this.lightBtn = lightBtn;
    this.listenBtn = listenBtn;
    this.pipeBtn = pipeBtn;
    this.playbackButton = playbackButton;
    this.ptzView = ptzView;
    this.recordBtn = recordBtn;
    this.settingButton = settingButton;
    this.snapBtn = snapBtn;
    this.speakBtn = speakBtn;
    this.tvResolution = tvResolution;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTwoChannelLandToolBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent; the root is left detached and gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTwoChannelLandToolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes the inflater return this layout's root rather than parent; attachToParent true
    // requires a non-null parent for the addView below.
    View root = inflater.inflate(R.layout.view_two_channel_land_tool, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The lookup runs after attaching, so a missing child throws when the root has already been
    // added to parent.
    return bind(root);
  }

  @NonNull
  public static ViewTwoChannelLandToolBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // id is updated before every search, so after a break it names the first absent view; for
    // example, if girdlayout and light_btn are found but listen_btn is not, the block exits with
    // id equal to R.id.listen_btn and the other eight ids are not searched.
    missingId: {
      id = R.id.girdlayout;
      GridLayout girdlayout = ViewBindings.findChildViewById(rootView, id);
      if (girdlayout == null) {
        break missingId;
      }

      id = R.id.light_btn;
      ImageButton lightBtn = ViewBindings.findChildViewById(rootView, id);
      if (lightBtn == null) {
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

      id = R.id.playback_button;
      ImageButton playbackButton = ViewBindings.findChildViewById(rootView, id);
      if (playbackButton == null) {
        break missingId;
      }

      id = R.id.ptz_view;
      LuPTZControlView ptzView = ViewBindings.findChildViewById(rootView, id);
      if (ptzView == null) {
        break missingId;
      }

      id = R.id.record_btn;
      ImageButton recordBtn = ViewBindings.findChildViewById(rootView, id);
      if (recordBtn == null) {
        break missingId;
      }

      id = R.id.setting_button;
      ImageButton settingButton = ViewBindings.findChildViewById(rootView, id);
      if (settingButton == null) {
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

      id = R.id.tv_resolution;
      TextView tvResolution = ViewBindings.findChildViewById(rootView, id);
      if (tvResolution == null) {
        break missingId;
      }

      // Reached only after all eleven lookups succeed; the cast throws ClassCastException if the
      // layout root is not a RelativeLayout.
      return new ViewTwoChannelLandToolBinding((RelativeLayout) rootView, girdlayout, lightBtn,
          listenBtn, pipeBtn, playbackButton, ptzView, recordBtn, settingButton, snapBtn, speakBtn,
          tvResolution);
    }
    // Converts the id to its full resource name so the message identifies the absent view, and
    // throws so that callers never receive a partly bound object.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
