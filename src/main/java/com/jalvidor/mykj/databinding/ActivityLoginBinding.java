/*
 * Holds typed references to the views of the login layout, so screen code can reach them without
 * its own lookups. A caller gets an instance from one of the inflate methods, which build the view
 * tree and pass it to bind, or calls bind on a tree it already has. bind resolves each id in a
 * fixed order. It builds the binding only when all eleven public fields have a view, and otherwise
 * throws naming the first id it could not find. Every field is final, so the binding never changes
 * after construction.
 */
package com.jalvidor.mykj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvidor.mykj.R;
import com.jalvidor.mykj.View.LuCustomTextEditView;

public final class ActivityLoginBinding implements ViewBinding {
  /**
   * Outermost view of the layout, returned by getRoot; rlRoot refers to this same object.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LuCustomTextEditView accountEditview;

  @NonNull
  public final ImageView localModeBtn;

  @NonNull
  public final Button locationBtn;

  @NonNull
  public final Button loginButton;

  @NonNull
  public final LinearLayout loginLayout;

  @NonNull
  public final LuCustomTextEditView pwdEditview;

  @NonNull
  public final TextView recoverPwdTextview;

  @NonNull
  public final TextView registTextview;

  @NonNull
  public final RelativeLayout rlLocalLogin;

  /**
   * Not looked up by id: bind casts the root itself into this field, so it and rootView are always
   * the same view.
   */
  @NonNull
  public final RelativeLayout rlRoot;

  @NonNull
  public final RelativeLayout topLayout;

  /**
   * Only bind calls this, after every lookup has succeeded, so no argument reaches it as null.
   */
  private ActivityLoginBinding(@NonNull RelativeLayout rootView,
      @NonNull LuCustomTextEditView accountEditview, @NonNull ImageView localModeBtn,
      @NonNull Button locationBtn, @NonNull Button loginButton,
      @NonNull LinearLayout loginLayout, @NonNull LuCustomTextEditView pwdEditview,
      @NonNull TextView recoverPwdTextview, @NonNull TextView registTextview,
      @NonNull RelativeLayout rlLocalLogin, @NonNull RelativeLayout rlRoot,
      @NonNull RelativeLayout topLayout) {
    this.rootView = rootView;
    this.accountEditview = accountEditview;
    this.localModeBtn = localModeBtn;
    this.locationBtn = locationBtn;
    this.loginButton = loginButton;
    this.loginLayout = loginLayout;
    this.pwdEditview = pwdEditview;
    this.recoverPwdTextview = recoverPwdTextview;
    this.registTextview = registTextview;
    this.rlLocalLogin = rlLocalLogin;
    this.rlRoot = rlRoot;
    this.topLayout = topLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form with no parent: the root comes back unattached, and with no parent the
   * inflater does not build layout params for the root, so the caller must add getRoot() somewhere
   * itself.
   */
  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false and adds the view below instead, so bind receives
    // the layout's own root either way while parent still supplies layout params. A true
    // attachToParent needs a non-null parent, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is updated before each lookup, so when a break leaves this block it still holds the id
    // that failed. Views are checked in this order, so if several are missing only the first one
    // is reported.
    missingId: {
      id = R.id.account_editview;
      LuCustomTextEditView accountEditview = ViewBindings.findChildViewById(rootView, id);
      if (accountEditview == null) {
        break missingId;
      }

      id = R.id.local_mode_btn;
      ImageView localModeBtn = ViewBindings.findChildViewById(rootView, id);
      if (localModeBtn == null) {
        break missingId;
      }

      id = R.id.location_btn;
      Button locationBtn = ViewBindings.findChildViewById(rootView, id);
      if (locationBtn == null) {
        break missingId;
      }

      id = R.id.login_button;
      Button loginButton = ViewBindings.findChildViewById(rootView, id);
      if (loginButton == null) {
        break missingId;
      }

      id = R.id.login_layout;
      LinearLayout loginLayout = ViewBindings.findChildViewById(rootView, id);
      if (loginLayout == null) {
        break missingId;
      }

      id = R.id.pwd_editview;
      LuCustomTextEditView pwdEditview = ViewBindings.findChildViewById(rootView, id);
      if (pwdEditview == null) {
        break missingId;
      }

      id = R.id.recover_pwd_textview;
      TextView recoverPwdTextview = ViewBindings.findChildViewById(rootView, id);
      if (recoverPwdTextview == null) {
        break missingId;
      }

      id = R.id.regist_textview;
      TextView registTextview = ViewBindings.findChildViewById(rootView, id);
      if (registTextview == null) {
        break missingId;
      }

      id = R.id.rl_local_login;
      RelativeLayout rlLocalLogin = ViewBindings.findChildViewById(rootView, id);
      if (rlLocalLogin == null) {
        break missingId;
      }

      // ViewBindings.findChildViewById searches only below the root, so the root's own view cannot
      // be found that way. The cast throws ClassCastException if the layout's root is not a
      // RelativeLayout.
      RelativeLayout rlRoot = (RelativeLayout) rootView;

      id = R.id.top_layout;
      RelativeLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      return new ActivityLoginBinding((RelativeLayout) rootView, accountEditview, localModeBtn,
          locationBtn, loginButton, loginLayout, pwdEditview, recoverPwdTextview, registTextview,
          rlLocalLogin, rlRoot, topLayout);
    }
    // Reached only by a break: turns the failing id into its resource name, of the form
    // package:id/top_layout, for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
