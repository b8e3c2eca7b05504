/*
 * Gives typed access to the two text views of the view_lu_osd_cover layout. Its root is a
 * FrameLayout. inflate creates the tree, attaches it to the parent only on request, and then
 * delegates to bind. bind either returns an instance with both views present or throws, naming the
 * first missing id.
 */
package com.jalvidor.mykj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvidor.mykj.R;

public final class ViewLuOsdCoverBinding implements ViewBinding {
  /**
   * Private root, returned by getRoot as a FrameLayout rather than a plain View.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView nameTextview;

  @NonNull
  public final TextView timeTextview;

  private ViewLuOsdCoverBinding(@NonNull FrameLayout rootView, @NonNull TextView nameTextview,
      @NonNull TextView timeTextview) {
    this.rootView = rootView;
    this.nameTextview = nameTextview;
    this.timeTextview = timeTextview;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLuOsdCoverBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must not be null, or addView throws a
   * NullPointerException.
   */
  @NonNull
  public static ViewLuOsdCoverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so the call returns the inflated FrameLayout itself and the parent
    // only supplies layout parameters.
    View root = inflater.inflate(R.layout.view_lu_osd_cover, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLuOsdCoverBinding bind(@NonNull View rootView) {
    // Looks up each required child; breaks out with the id of the first one that is missing.
    int id;
    missingId: {
      // name_textview is checked before time_textview, so if both are missing only name_textview
      // is reported.
      id = R.id.name_textview;
      TextView nameTextview = ViewBindings.findChildViewById(rootView, id);
      if (nameTextview == null) {
        break missingId;
      }

      id = R.id.time_textview;
      TextView timeTextview = ViewBindings.findChildViewById(rootView, id);
      if (timeTextview == null) {
        break missingId;
      }

      // Casting to FrameLayout assumes the layout root has that type. Any other root type throws a
      // ClassCastException here.
      return new ViewLuOsdCoverBinding((FrameLayout) rootView, nameTextview, timeTextview);
    }
    // id still holds the value from the lookup that failed, which getResourceName turns into a
    // readable resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
