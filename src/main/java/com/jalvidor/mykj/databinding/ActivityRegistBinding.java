/*
 * Binds the registration layout: account, password, confirm-password, verification-code and
 * image-code editors, two buttons, an image-code image button and image, and the image-code
 * container. inflate builds the tree from activity_regist and hands the root to bind. bind looks
 * up ten children in a fixed order, stopping at the first missing one with a NullPointerException
 * that names its id. When every lookup succeeds, it passes all ten views with the LinearLayout
 * root to the private constructor.
 */
package com.jalvidor.mykj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvidor.mykj.R;
import com.jalvidor.mykj.View.LuCustomTextEditView;

public final class ActivityRegistBinding implements ViewBinding {
  /**
   * The layout root; bind casts to LinearLayout, so a different root type fails with
   * ClassCastException when the binding is built.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LuCustomTextEditView accountEditview;

  @NonNull
  public final Button confirmButton;

  @NonNull
  public final LuCustomTextEditView confirmPwdEditview;

  @NonNull
  public final Button identifyButton;

  @NonNull
  public final LuCustomTextEditView identifyEditview;

  /**
   * Kept separate from imageCodeImageview: one is an ImageButton and the other a plain ImageView,
   * each found under its own id.
   */
  @NonNull
  public final ImageButton imageCodeButton;

  @NonNull
  public final LuCustomTextEditView imageCodeEditview;

  @NonNull
  public final ImageView imageCodeImageview;

  /**
   * A container found by id among the descendants, unlike the root; it is a distinct view from
   * rootView.
   */
  @NonNull
  public final LinearLayout imageCodeLayout;

  @NonNull
  public final LuCustomTextEditView pwdEditview;

  /**
   * Private, so only bind calls it, and then only after all ten lookups returned views.
   */
  private ActivityRegistBinding(@NonNull LinearLayout rootView,
      @NonNull LuCustomTextEditView accountEditview, @NonNull Button confirmButton,
      @NonNull LuCustomTextEditView confirmPwdEditview, @NonNull Button identifyButton,
      @NonNull LuCustomTextEditView identifyEditview, @NonNull ImageButton imageCodeButton,
      @NonNull LuCustomTextEditView imageCodeEditview, @NonNull ImageView imageCodeImageview,
      @NonNull LinearLayout imageCodeLayout, @NonNull LuCustomTextEditView pwdEditview) {
    this.rootView = rootView;
    this.accountEditview = accountEditview;
    this.confirmButton = confirmButton;
    this.confirmPwdEditview = confirmPwdEditview;
    this.identifyButton = identifyButton;
    this.identifyEditview = identifyEditview;
    this.imageCodeButton = imageCodeButton;
    this.imageCodeEditview = imageCodeEditview;
    this.imageCodeImageview = imageCodeImageview;
    this.imageCodeLayout = imageCodeLayout;
    this.pwdEditview = pwdEditview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRegistBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent and no attaching; the caller must place getRoot itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRegistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true with a null parent fails at addView; the inflater is told not to attach
    // so that adding happens only here.
    View root = inflater.inflate(R.layout.activity_regist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRegistBinding bind(@NonNull View rootView) {
    // Holds the id under lookup. Because it is declared outside the labeled block, it is still
    // readable after a break.
    int id;
    // Any break jumps past the return to the error path below, so the only normal exit is the
    // constructor call.
    missingId: {
      id = R.id.account_editview;
      // findChildViewById returns null when no descendant has the id; a found view of the wrong
      // type throws ClassCastException at this assignment instead.
      LuCustomTextEditView accountEditview = ViewBindings.findChildViewById(rootView, id);
      if (accountEditview == null) {
        break missingId;
      }

      id = R.id.confirm_button;
      Button confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.confirm_pwd_editview;
      LuCustomTextEditView confirmPwdEditview = ViewBindings.findChildViewById(rootView, id);
      if (confirmPwdEditview == null) {
        break missingId;
      }

      id = R.id.identify_button;
      Button identifyButton = ViewBindings.findChildViewById(rootView, id);
      if (identifyButton == null) {
        break missingId;
      }

      id = R.id.identify_editview;
      LuCustomTextEditView identifyEditview = ViewBindings.findChildViewById(rootView, id);
      if (identifyEditview == null) {
        break missingId;
      }

      id = R.id.image_code_button;
      ImageButton imageCodeButton = ViewBindings.findChildViewById(rootView, id);
      if (imageCodeButton == null) {
        break missingId;
      }

      id = R.id.image_code_editview;
      LuCustomTextEditView imageCodeEditview = ViewBindings.findChildViewById(rootView, id);
      if (imageCodeEditview == null) {
        break missingId;
      }

      id = R.id.image_code_imageview;
      ImageView imageCodeImageview = ViewBindings.findChildViewById(rootView, id);
      if (imageCodeImageview == null) {
        break missingId;
      }

      id = R.id.image_code_layout;
      LinearLayout imageCodeLayout = ViewBindings.findChildViewById(rootView, id);
      if (imageCodeLayout == null) {
        break missingId;
      }

      // Last lookup: reaching the return below means all ten ids were found.
      id = R.id.pwd_editview;
      LuCustomTextEditView pwdEditview = ViewBindings.findChildViewById(rootView, id);
      if (pwdEditview == null) {
        break missingId;
      }

      return new ActivityRegistBinding((LinearLayout) rootView, accountEditview, confirmButton,
          confirmPwdEditview, identifyButton, identifyEditview, imageCodeButton,
          imageCodeEditview, imageCodeImageview, imageCodeLayout, pwdEditview);
    }
    // For example, if image_code_button and pwd_editview are both absent, the break at
    // image_code_button comes first, so the message names only that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
