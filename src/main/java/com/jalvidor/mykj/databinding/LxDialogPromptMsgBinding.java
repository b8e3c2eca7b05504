/*
 * Holds typed references to the views of the lx_dialog_prompt_msg layout: a LinearLayout root
 * holding title, tip and message text views, cancel and commit text views, two plain View children
 * and an inner LinearLayout. Callers either inflate the layout through one of the two inflate
 * methods, both of which end in bind, or pass an already inflated root straight to bind. bind
 * looks up every child id in a fixed order and builds the instance only when all eight are found.
 * As a result, every public field is non-null once an instance exists; otherwise bind throws
 * before the constructor runs.
 */
package com.jalvidor.mykj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvidor.mykj.R;

public final class LxDialogPromptMsgBinding implements ViewBinding {
  /**
   * Kept private; getRoot exposes it as the LinearLayout that bind cast it to.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View lxDialogPromptMsgBotmLine;

  @NonNull
  public final TextView lxDialogPromptMsgCancelBtn;

  @NonNull
  public final TextView lxDialogPromptMsgCommitBtn;

  @NonNull
  public final View lxDialogPromptMsgMidLine;

  @NonNull
  public final TextView lxDialogPromptMsgMsg;

  @NonNull
  public final TextView lxDialogPromptMsgTip;

  @NonNull
  public final TextView lxDialogPromptMsgTitle;

  @NonNull
  public final LinearLayout lxDialogPromptMsgView;

  /**
   * Private so instances come only from bind, which has already checked that each argument is
   * non-null.
   */
  private LxDialogPromptMsgBinding(@NonNull LinearLayout rootView,
      @NonNull View lxDialogPromptMsgBotmLine, @NonNull TextView lxDialogPromptMsgCancelBtn,
      @NonNull TextView lxDialogPromptMsgCommitBtn, @NonNull View lxDialogPromptMsgMidLine,
      @NonNull TextView lxDialogPromptMsgMsg, @NonNull TextView lxDialogPromptMsgTip,
      @NonNull TextView lxDialogPromptMsgTitle, @NonNull LinearLayout lxDialogPromptMsgView) {
    this.rootView = rootView;
    this.lxDialogPromptMsgBotmLine = lxDialogPromptMsgBotmLine;
    this.lxDialogPromptMsgCancelBtn = lxDialogPromptMsgCancelBtn;
    this.lxDialogPromptMsgCommitBtn = lxDialogPromptMsgCommitBtn;
    this.lxDialogPromptMsgMidLine = lxDialogPromptMsgMidLine;
    this.lxDialogPromptMsgMsg = lxDialogPromptMsgMsg;
    this.lxDialogPromptMsgTip = lxDialogPromptMsgTip;
    this.lxDialogPromptMsgTitle = lxDialogPromptMsgTitle;
    this.lxDialogPromptMsgView = lxDialogPromptMsgView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LxDialogPromptMsgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LxDialogPromptMsgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated with attach false, so parent only supplies layout params to
    // the root. Attaching is done separately below, so bind always receives the layout's own root
    // rather than the parent.
    View root = inflater.inflate(R.layout.lx_dialog_prompt_msg, parent, false);
    // attachToParent true needs a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LxDialogPromptMsgBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Any failed lookup breaks out of this labeled block with id still holding the missing view's
    // id; reaching the return inside means all eight were found.
    missingId: {
      // Lookups run in this fixed order, so when several ids are absent only the first one, here
      // lxDialogPromptMsgBotmLine, is reported.
      id = R.id.lxDialogPromptMsgBotmLine;
      View lxDialogPromptMsgBotmLine = ViewBindings.findChildViewById(rootView, id);
      if (lxDialogPromptMsgBotmLine == null) {
        break missingId;
      }

      id = R.id.lxDialogPromptMsgCancelBtn;
      TextView lxDialogPromptMsgCancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (lxDialogPromptMsgCancelBtn == null) {
        break missingId;
      }

      id = R.id.lxDialogPromptMsgCommitBtn;
      TextView lxDialogPromptMsgCommitBtn = ViewBindings.findChildViewById(rootView, id);
      if (lxDialogPromptMsgCommitBtn == null) {
        break missingId;
      }

      id = R.id.lxDialogPromptMsgMidLine;
      View lxDialogPromptMsgMidLine = ViewBindings.findChildViewById(rootView, id);
      if (lxDialogPromptMsgMidLine == null) {
        break missingId;
      }

      id = R.id.lxDialogPromptMsgMsg;
      TextView lxDialogPromptMsgMsg = ViewBindings.findChildViewById(rootView, id);
      if (lxDialogPromptMsgMsg == null) {
        break missingId;
      }

      id = R.id.lxDialogPromptMsgTip;
      TextView lxDialogPromptMsgTip = ViewBindings.findChildViewById(rootView, id);
      if (lxDialogPromptMsgTip == null) {
        break missingId;
      }

      id = R.id.lxDialogPromptMsgTitle;
      TextView lxDialogPromptMsgTitle = ViewBindings.findChildViewById(rootView, id);
      if (lxDialogPromptMsgTitle == null) {
        break missingId;
      }

      id = R.id.lxDialogPromptMsgView;
      LinearLayout lxDialogPromptMsgView = ViewBindings.findChildViewById(rootView, id);
      if (lxDialogPromptMsgView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a LinearLayout, for example when
      // bind is handed the root of another layout.
      return new LxDialogPromptMsgBinding((LinearLayout) rootView, lxDialogPromptMsgBotmLine,
          lxDialogPromptMsgCancelBtn, lxDialogPromptMsgCommitBtn, lxDialogPromptMsgMidLine,
          lxDialogPromptMsgMsg, lxDialogPromptMsgTip, lxDialogPromptMsgTitle, lxDialogPromptMsgView);
    }
    // Turns the numeric id into its resource name, such as package:id/lxDialogPromptMsgTip, for
    // the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
