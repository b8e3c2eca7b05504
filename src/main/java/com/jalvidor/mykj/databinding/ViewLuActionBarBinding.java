/*
 * Exposes the ten named views of view_lu_action_bar, a RelativeLayout holding a normal title area
 * and an edit title area with their buttons, texts and an expand image, as final typed fields.
 * Both inflate overloads produce the view tree and pass it to bind, and bind is also the entry
 * point for a tree inflated elsewhere. bind resolves the ids one after another, stops at the first
 * one that is absent and reports it by resource name in a NullPointerException. Only when all ten
 * resolve does it call the private constructor, so no field is null on an instance.
 */
package com.jalvidor.mykj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvidor.mykj.R;

public final class ViewLuActionBarBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final ImageButton editButton;

  @NonNull
  public final RelativeLayout editTitleLayout;

  @NonNull
  public final TextView editTitleTextview;

  @NonNull
  public final ImageView expandImageview;

  @NonNull
  public final RelativeLayout normalTitleLayout;

  @NonNull
  public final Button rightTextButton;

  @NonNull
  public final Button selectButton;

  @NonNull
  public final TextView titleTextview;

  /**
   * Arguments arrive in the order bind looks them up, which is alphabetical by id; a new view has
   * to be added to the fields, this constructor and the bind sequence together.
   */
  private ViewLuActionBarBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton backButton, @NonNull Button cancelButton,
      @NonNull ImageButton editButton, @NonNull RelativeLayout editTitleLayout,
      @NonNull TextView editTitleTextview, @NonNull ImageView expandImageview,
      @NonNull RelativeLayout normalTitleLayout, @NonNull Button rightTextButton,
      @NonNull Button selectButton, @NonNull TextView titleTextview) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.cancelButton = cancelButton;
    this.editButton = editButton;
    this.editTitleLayout = editTitleLayout;
    this.editTitleTextview = editTitleTextview;
    this.expandImageview = expandImageview;
    this.normalTitleLayout = normalTitleLayout;
    this.rightTextButton = rightTextButton;
    this.selectButton = selectButton;
    this.titleTextview = titleTextview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLuActionBarBinding inflate(@NonNull LayoutInflater inflater) {
    // A convenience form with no parent and no attach, leaving the caller to add getRoot() to a
    // hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLuActionBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_lu_action_bar, parent, false);
    // Attaching here rather than through inflate's flag keeps root pointing at the inflated
    // RelativeLayout; when attachToParent is true, parent has to be non-null or addView fails.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLuActionBarBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      id = R.id.back_button;
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.cancel_button;
      Button cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.edit_button;
      ImageButton editButton = ViewBindings.findChildViewById(rootView, id);
      if (editButton == null) {
        break missingId;
      }

      id = R.id.edit_title_layout;
      RelativeLayout editTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (editTitleLayout == null) {
        break missingId;
      }

      id = R.id.edit_title_textview;
      TextView editTitleTextview = ViewBindings.findChildViewById(rootView, id);
      if (editTitleTextview == null) {
        break missingId;
      }

      id = R.id.expand_imageview;
      ImageView expandImageview = ViewBindings.findChildViewById(rootView, id);
      if (expandImageview == null) {
        break missingId;
      }

      // With ten checks in sequence, a tree missing only right_text_button passes seven lookups
      // and throws at the eighth, naming right_text_button.
      id = R.id.normal_title_layout;
      RelativeLayout normalTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (normalTitleLayout == null) {
        break missingId;
      }

      id = R.id.right_text_button;
      Button rightTextButton = ViewBindings.findChildViewById(rootView, id);
      if (rightTextButton == null) {
        break missingId;
      }

      id = R.id.select_button;
      Button selectButton = ViewBindings.findChildViewById(rootView, id);
      if (selectButton == null) {
        break missingId;
      }

      id = R.id.title_textview;
      TextView titleTextview = ViewBindings.findChildViewById(rootView, id);
      if (titleTextview == null) {
        break missingId;
      }

      return new ViewLuActionBarBinding((RelativeLayout) rootView, backButton, cancelButton,
          editButton, editTitleLayout, editTitleTextview, expandImageview, normalTitleLayout,
          rightTextButton, selectButton, titleTextview);
    }
    // id still holds the value set just before the failing check, so the message names the view
    // whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
