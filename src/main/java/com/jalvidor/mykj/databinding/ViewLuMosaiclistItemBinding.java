/*
 * Turns the view_lu_mosaiclist_item layout into an object with typed references to its parts. The
 * inflate methods build the view tree, add it to a parent only if asked, and pass the root to
 * bind. bind finds seven required children by id before it calls the private constructor. If any
 * child is missing, bind throws rather than return a partial object, so every field of a returned
 * instance holds a view. The root must be a RelativeLayout, because bind casts it just before
 * construction.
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
import com.jalvidor.mykj.View.LuMosaicPreviewView;

public final class ViewLuMosaiclistItemBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which narrows the View return type of
   * ViewBinding to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each public field is final and set once from the view bind found. The local it comes from has
   * the same declared type, so a child with a matching id but a different class fails inside bind
   * with a ClassCastException.
   */
  @NonNull
  public final TextView aliasTextview;

  @NonNull
  public final ImageButton deleteBtn;

  @NonNull
  public final ImageButton editBtn;

  @NonNull
  public final ImageButton playBtn;

  @NonNull
  public final LuMosaicPreviewView previewView;

  @NonNull
  public final ImageButton privacyBtn;

  @NonNull
  public final LinearLayout topLayout;

  /**
   * Private, so bind is the only way to get an instance. The argument order must match the call at
   * the end of bind.
   */
  private ViewLuMosaiclistItemBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView aliasTextview, @NonNull ImageButton deleteBtn,
      @NonNull ImageButton editBtn, @NonNull ImageButton playBtn,
      @NonNull LuMosaicPreviewView previewView, @NonNull ImageButton privacyBtn,
      @NonNull LinearLayout topLayout) {
    this.rootView = rootView;
    this.aliasTextview = aliasTextview;
    this.deleteBtn = deleteBtn;
    this.editBtn = editBtn;
    this.playBtn = playBtn;
    this.previewView = previewView;
    this.privacyBtn = privacyBtn;
    this.topLayout = topLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLuMosaiclistItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false. With true and a null parent, the addView
   * call throws a NullPointerException.
   */
  @NonNull
  public static ViewLuMosaiclistItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater take layout parameters from the
    // parent while still returning the inflated root instead of the parent. The add is done
    // separately below.
    View root = inflater.inflate(R.layout.view_lu_mosaiclist_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view whose layout contains these ids, not only one that came from inflate.
   */
  @NonNull
  public static ViewLuMosaiclistItemBinding bind(@NonNull View rootView) {
    // Looks up each required child; breaks out with the id of the first one that is missing.
    int id;
    missingId: {
      // Lookups run in alphabetical id order, and that order decides which id the error names. If
      // delete_btn and play_btn are both absent, the message names delete_btn.
      id = R.id.alias_textview;
      TextView aliasTextview = ViewBindings.findChildViewById(rootView, id);
      if (aliasTextview == null) {
        break missingId;
      }

      id = R.id.delete_btn;
      ImageButton deleteBtn = ViewBindings.findChildViewById(rootView, id);
      if (deleteBtn == null) {
        break missingId;
      }

      id = R.id.edit_btn;
      ImageButton editBtn = ViewBindings.findChildViewById(rootView, id);
      if (editBtn == null) {
        break missingId;
      }

      id = R.id.play_btn;
      ImageButton playBtn = ViewBindings.findChildViewById(rootView, id);
      if (playBtn == null) {
        break missingId;
      }

      id = R.id.preview_view;
      LuMosaicPreviewView previewView = ViewBindings.findChildViewById(rootView, id);
      if (previewView == null) {
        break missingId;
      }

      id = R.id.privacy_btn;
      ImageButton privacyBtn = ViewBindings.findChildViewById(rootView, id);
      if (privacyBtn == null) {
        break missingId;
      }

      id = R.id.top_layout;
      LinearLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      // The cast runs only after all seven children are found. A root that is not a RelativeLayout
      // fails here with a ClassCastException.
      return new ViewLuMosaiclistItemBinding((RelativeLayout) rootView, aliasTextview, deleteBtn,
          editBtn, playBtn, previewView, privacyBtn, topLayout);
    }
    // Reached only through a break, so id still holds the id of the failed lookup. getResourceName
    // turns it into a name of the form package:id/delete_btn.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
