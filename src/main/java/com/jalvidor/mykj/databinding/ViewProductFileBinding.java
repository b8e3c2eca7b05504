/*
 * Binds the view_product_file layout, whose root is itself an ImageView with no child views to
 * look up. bind casts the given view instead of searching for children, so imgProductFile and the
 * root refer to the same object.
 */
package com.jalvidor.mykj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jalvidor.mykj.R;

public final class ViewProductFileBinding implements ViewBinding {
  @NonNull private final ImageView rootView;

  @NonNull public final ImageView imgProductFile;

  private ViewProductFileBinding(@NonNull final ImageView rootView,
      @NonNull final ImageView imgProductFile) {
    this.rootView = rootView;
    this.imgProductFile = imgProductFile;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewProductFileBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewProductFileBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    final View root = inflater.inflate(R.layout.view_product_file, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewProductFileBinding bind(@NonNull final View rootView) {
    // An explicit null check, since there is no lookup that could fail. A null root throws
    // NullPointerException with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not an ImageView throws ClassCastException here.
    final ImageView imgProductFile = (ImageView) rootView;
    return new ViewProductFileBinding((ImageView) rootView, imgProductFile);
  }
}
