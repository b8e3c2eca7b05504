/*
 * Binds the activity_select_server layout, a LinearLayout root with a confirm button and two text
 * views. inflate builds the tree and passes its root to bind. bind returns a binding only after
 * all three lookups succeed, and otherwise throws, naming the first missing id.
 */
package com.jalvidor.mykj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvidor.mykj.R;

public final class ActivitySelectServerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button confirmButton;

  @NonNull
  public final TextView locationTextview;

  @NonNull
  public final TextView registTextview;

  /**
   * locationTextview and registTextview share a type, so their order must match bind's call, or
   * each field would hold the other's view.
   */
  private ActivitySelectServerBinding(@NonNull LinearLayout rootView,
      @NonNull Button confirmButton, @NonNull TextView locationTextview,
      @NonNull TextView registTextview) {
    this.rootView = rootView;
    this.confirmButton = confirmButton;
    this.locationTextview = locationTextview;
    this.registTextview = registTextview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySelectServerBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates the tree detached, with no container layout parameters for the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectServerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the result the new root; the parent, when given, only supplies layout
    // parameters.
    View root = inflater.inflate(R.layout.activity_select_server, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelectServerBinding bind(@NonNull View rootView) {
    // Leaves the block on the first missing view, with id naming it.
    int id;
    missingId: {
      id = R.id.confirm_button;
      Button confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.location_textview;
      TextView locationTextview = ViewBindings.findChildViewById(rootView, id);
      if (locationTextview == null) {
        break missingId;
      }

      id = R.id.regist_textview;
      TextView registTextview = ViewBindings.findChildViewById(rootView, id);
      if (registTextview == null) {
        break missingId;
      }

      // Casting here means a layout whose root is not a LinearLayout fails with
      // ClassCastException, but only after the lookups.
      return new ActivitySelectServerBinding((LinearLayout) rootView, confirmButton,
          locationTextview, registTextview);
    }
    // With confirm_button present but location_textview absent, the message names
    // location_textview, and regist_textview is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
