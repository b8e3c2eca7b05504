/*
 * Binds the two views of the activity_input_account layout, an account LuCustomTextEditView and a
 * confirm button, under a LinearLayout root. Either inflate overload inflates the layout and
 * passes the root to bind. bind looks up both children and returns the holder or throws naming the
 * first one missing.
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

public final class ActivityInputAccountBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LuCustomTextEditView accountEditview;

  @NonNull
  public final Button confirmButton;

  /**
   * Private, so instances only come from bind once both children have been found.
   */
  private ActivityInputAccountBinding(@NonNull LinearLayout rootView,
      @NonNull LuCustomTextEditView accountEditview, @NonNull Button confirmButton) {
    this.rootView = rootView;
    this.accountEditview = accountEditview;
    this.confirmButton = confirmButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInputAccountBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so nothing is attached and no container layout params apply.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInputAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and attaches manually. A true attachToParent therefore needs a non-null
    // parent, or addView throws.
    View root = inflater.inflate(R.layout.activity_input_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInputAccountBinding bind(@NonNull View rootView) {
    // A missing view leaves its id in 'id' and breaks out to the error below.
    int id;
    missingId: {
      id = R.id.account_editview;
      LuCustomTextEditView accountEditview = ViewBindings.findChildViewById(rootView, id);
      if (accountEditview == null) {
        break missingId;
      }

      id = R.id.confirm_button;
      Button confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      // There is no field for the root's own id here, so the root is only cast. This throws
      // ClassCastException if it is not a LinearLayout.
      return new ActivityInputAccountBinding((LinearLayout) rootView, accountEditview,
          confirmButton);
    }
    // If account_editview is present but confirm_button is not, the second check breaks with id
    // equal to R.id.confirm_button, and the message carries that resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
