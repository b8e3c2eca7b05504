/*
 * Binds the button, the three EditText fields and the LinearLayout root of the
 * activity_liteos_modify_pwd layout to final fields. inflate creates the tree and hands it to
 * bind. bind checks each required id in turn and throws on the first missing one before any
 * instance exists, so every field of a returned binding is non-null.
 */
package com.jalvidor.mykj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvidor.mykj.R;

public final class ActivityLiteosModifyPwdBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button confirmButton;

  /**
   * One of three EditText fields. They differ only in the id that bind looked them up by.
   */
  @NonNull
  public final EditText edittextConfirmPwd;

  @NonNull
  public final EditText edittextNewPwd;

  @NonNull
  public final EditText edittextOldPwd;

  private ActivityLiteosModifyPwdBinding(@NonNull LinearLayout rootView,
      @NonNull Button confirmButton, @NonNull EditText edittextConfirmPwd,
      @NonNull EditText edittextNewPwd, @NonNull EditText edittextOldPwd) {
    this.rootView = rootView;
    this.confirmButton = confirmButton;
    this.edittextConfirmPwd = edittextConfirmPwd;
    this.edittextNewPwd = edittextNewPwd;
    this.edittextOldPwd = edittextOldPwd;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLiteosModifyPwdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, the parent must be non-null, since the root is inflated detached and
   * then added to it by hand.
   */
  @NonNull
  public static ActivityLiteosModifyPwdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_liteos_modify_pwd, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLiteosModifyPwdBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the exception.
    int id;
    // Example: a layout lacking only edittext_new_pwd breaks with id at R.id.edittext_new_pwd,
    // after two successful lookups.
    missingId: {
      id = R.id.confirm_button;
      Button confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.edittext_confirm_pwd;
      EditText edittextConfirmPwd = ViewBindings.findChildViewById(rootView, id);
      if (edittextConfirmPwd == null) {
        break missingId;
      }

      id = R.id.edittext_new_pwd;
      EditText edittextNewPwd = ViewBindings.findChildViewById(rootView, id);
      if (edittextNewPwd == null) {
        break missingId;
      }

      id = R.id.edittext_old_pwd;
      EditText edittextOldPwd = ViewBindings.findChildViewById(rootView, id);
      if (edittextOldPwd == null) {
        break missingId;
      }

      // The three EditText arguments share a type, so only their order against the constructor's
      // parameters keeps each field on its own view.
      return new ActivityLiteosModifyPwdBinding((LinearLayout) rootView, confirmButton,
          edittextConfirmPwd, edittextNewPwd, edittextOldPwd);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
