/*
 * Binds the view_liveview_calling layout, a ConstraintLayout with accept and reject
 * LuLinearLayoutButton views, a head ImageView and a Guideline, into final typed fields. inflate
 * creates the tree and passes it to bind. bind checks the four ids in order and constructs the
 * object only when all are present; otherwise it throws a NullPointerException that names the
 * first absent id.
 */
package com.jalvidor.mykj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvidor.mykj.R;
import com.jalvidor.mykj.View.LuLinearLayoutButton;

public final class ViewLiveviewCallingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LuLinearLayoutButton btnAccept;

  @NonNull
  public final LuLinearLayoutButton btnReject;

  /**
   * The Guideline is a required lookup just like the buttons, so a layout without R.id.guideline
   * fails binding even though a Guideline only serves to position other views.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ImageView ivCallingHead;

  private ViewLiveviewCallingBinding(@NonNull ConstraintLayout rootView,
      @NonNull LuLinearLayoutButton btnAccept, @NonNull LuLinearLayoutButton btnReject,
      @NonNull Guideline guideline, @NonNull ImageView ivCallingHead) {
    this.rootView = rootView;
    this.btnAccept = btnAccept;
    this.btnReject = btnReject;
    this.guideline = guideline;
    this.ivCallingHead = ivCallingHead;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLiveviewCallingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLiveviewCallingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, is used only to build the root's LayoutParams here; the actual
    // attach happens below, so bind still gets the ConstraintLayout root.
    View root = inflater.inflate(R.layout.view_liveview_calling, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLiveviewCallingBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      id = R.id.btn_accept;
      // findChildViewById's result is assigned to LuLinearLayoutButton, so a view under this id
      // that has another class fails with ClassCastException instead of the missing-view error.
      LuLinearLayoutButton btnAccept = ViewBindings.findChildViewById(rootView, id);
      if (btnAccept == null) {
        break missingId;
      }

      id = R.id.btn_reject;
      LuLinearLayoutButton btnReject = ViewBindings.findChildViewById(rootView, id);
      if (btnReject == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.iv_calling_head;
      ImageView ivCallingHead = ViewBindings.findChildViewById(rootView, id);
      if (ivCallingHead == null) {
        break missingId;
      }

      // The cast assumes the layout's top element is a ConstraintLayout; given any other root,
      // bind throws ClassCastException here, after all four children were found.
      return new ViewLiveviewCallingBinding((ConstraintLayout) rootView, btnAccept, btnReject,
          guideline, ivCallingHead);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
