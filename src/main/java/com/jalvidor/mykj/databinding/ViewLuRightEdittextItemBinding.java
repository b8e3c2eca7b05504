/*
 * Binds the view_lu_right_edittext_item layout to typed fields. inflate creates the tree and
 * passes its root to bind. bind resolves four children by id, reuses the root itself as rlRoot,
 * and builds the holder. A failed lookup ends in an exception naming the missing id, so a returned
 * binding has every field set.
 */
package com.jalvidor.mykj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvidor.mykj.R;

public final class ViewLuRightEdittextItemBinding implements ViewBinding {
  /**
   * Returned by getRoot as a RelativeLayout; it is the same object later stored in rlRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View bottomSplitlineView;

  @NonNull
  public final EditText edittextView;

  /**
   * Same instance as getRoot() returns. bind takes it from rootView by a cast rather than by an id
   * lookup.
   */
  @NonNull
  public final RelativeLayout rlRoot;

  @NonNull
  public final ImageButton showPwdBtn;

  @NonNull
  public final TextView titleTextview;

  /**
   * Private; only bind calls it, after every lookup has succeeded. rootView and rlRoot receive the
   * same object.
   */
  private ViewLuRightEdittextItemBinding(@NonNull RelativeLayout rootView,
      @NonNull View bottomSplitlineView, @NonNull EditText edittextView,
      @NonNull RelativeLayout rlRoot, @NonNull ImageButton showPwdBtn,
      @NonNull TextView titleTextview) {
    this.rootView = rootView;
    this.bottomSplitlineView = bottomSplitlineView;
    this.edittextView = edittextView;
    this.rlRoot = rlRoot;
    this.showPwdBtn = showPwdBtn;
    this.titleTextview = titleTextview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLuRightEdittextItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLuRightEdittextItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, is used only for layout params here; attaching happens through the
    // explicit addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.view_lu_right_edittext_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLuRightEdittextItemBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id still held in id.
    int id;
    missingId: {
      // Checked in order: bottom_splitline_view, edittext_view, show_pwd_btn, title_textview. Only
      // the first absent one is reported.
      id = R.id.bottom_splitline_view;
      View bottomSplitlineView = ViewBindings.findChildViewById(rootView, id);
      if (bottomSplitlineView == null) {
        break missingId;
      }

      id = R.id.edittext_view;
      EditText edittextView = ViewBindings.findChildViewById(rootView, id);
      if (edittextView == null) {
        break missingId;
      }

      // Not looked up, so this field can never be the one reported missing. A root that is not a
      // RelativeLayout throws a ClassCastException here, before show_pwd_btn is checked.
      RelativeLayout rlRoot = (RelativeLayout) rootView;

      id = R.id.show_pwd_btn;
      ImageButton showPwdBtn = ViewBindings.findChildViewById(rootView, id);
      if (showPwdBtn == null) {
        break missingId;
      }

      id = R.id.title_textview;
      TextView titleTextview = ViewBindings.findChildViewById(rootView, id);
      if (titleTextview == null) {
        break missingId;
      }

      return new ViewLuRightEdittextItemBinding((RelativeLayout) rootView, bottomSplitlineView,
          edittextView, rlRoot, showPwdBtn, titleTextview);
    }
    // Reached only by a break. id then holds the first absent child in check order, and its full
    // resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
