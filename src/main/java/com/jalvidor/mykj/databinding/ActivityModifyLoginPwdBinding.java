/*
 * Ties the activity_modify_login_pwd layout to typed fields: inflate builds the tree from it, and
 * bind finds confirm_button, confirmpwd_editview, newpwd_editview and oldpwd_editview under the
 * LinearLayout root before handing them to the private constructor. bind throws
 * NullPointerException naming the first missing child, and lookups stop there.
 */
package com.jalvidor.mykj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvidor.mykj.R;
import com.jalvidor.mykj.View.LuCustomTextEditView;

public final class ActivityModifyLoginPwdBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button confirmButton;

  @NonNull
  public final LuCustomTextEditView confirmpwdEditview;

  @NonNull
  public final LuCustomTextEditView newpwdEditview;

  @NonNull
  public final LuCustomTextEditView oldpwdEditview;

  /**
   * Private so that instances only come out of bind with all four views present.
   */
  private ActivityModifyLoginPwdBinding(@NonNull LinearLayout rootView,
      @NonNull Button confirmButton, @NonNull LuCustomTextEditView confirmpwdEditview,
      @NonNull LuCustomTextEditView newpwdEditview, @NonNull LuCustomTextEditView oldpwdEditview) {
    this.rootView = rootView;
    this.confirmButton = confirmButton;
    this.confirmpwdEditview = confirmpwdEditview;
    this.newpwdEditview = newpwdEditview;
    this.oldpwdEditview = oldpwdEditview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityModifyLoginPwdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityModifyLoginPwdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater itself never attaches the view; attachment is a separate addView call that
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_modify_login_pwd, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityModifyLoginPwdBinding bind(@NonNull View rootView) {
    // On the first missing view, id holds its resource id for the error message.
    int id;
    // For example, if only newpwd_editview is missing, the first two lookups succeed, the break
    // leaves id at R.id.newpwd_editview, and oldpwd_editview is never searched for.
    missingId: {
      id = R.id.confirm_button;
      Button confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.confirmpwd_editview;
      LuCustomTextEditView confirmpwdEditview = ViewBindings.findChildViewById(rootView, id);
      if (confirmpwdEditview == null) {
        break missingId;
      }

      id = R.id.newpwd_editview;
      LuCustomTextEditView newpwdEditview = ViewBindings.findChildViewById(rootView, id);
      if (newpwdEditview == null) {
        break missingId;
      }

      id = R.id.oldpwd_editview;
      LuCustomTextEditView oldpwdEditview = ViewBindings.findChildViewById(rootView, id);
      if (oldpwdEditview == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's top element is not a LinearLayout,
      // even though all four children were found.
      return new ActivityModifyLoginPwdBinding((LinearLayout) rootView, confirmButton,
          confirmpwdEditview, newpwdEditview, oldpwdEditview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
