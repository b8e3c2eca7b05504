/*
 * Binds the view_lu_linearlayout_button_v layout to a holder of its LinearLayout root, two
 * ImageViews and a TextView. It uses the same three child ids as ViewLuLinearlayoutButtonBinding
 * but inflates a different layout resource. An instance is built only by bind, which is called
 * either directly on an existing view or by the inflate methods after inflating.
 */
package com.jalvidor.mykj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvidor.mykj.R;

public final class ViewLuLinearlayoutButtonVBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView leftImageview;

  @NonNull
  public final ImageView rightImageview;

  @NonNull
  public final TextView titleTextview;

  private ViewLuLinearlayoutButtonVBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView leftImageview, @NonNull ImageView rightImageview,
      @NonNull TextView titleTextview) {
    this.rootView = rootView;
    this.leftImageview = leftImageview;
    this.rightImageview = rightImageview;
    this.titleTextview = titleTextview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLuLinearlayoutButtonVBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach, so the root comes back detached and the
    // inflater ignores the layout attributes on its root element.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLuLinearlayoutButtonVBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflated root, not the parent, as the return value. The parent is
    // used only for layout params and for the optional addView below, which needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.view_lu_linearlayout_button_v, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLuLinearlayoutButtonVBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be reported.
    int id;
    // If title_textview is the only missing child, both image lookups succeed, id ends as
    // R.id.title_textview, and the exception message carries that name.
    missingId: {
      id = R.id.left_imageview;
      ImageView leftImageview = ViewBindings.findChildViewById(rootView, id);
      if (leftImageview == null) {
        break missingId;
      }

      id = R.id.right_imageview;
      ImageView rightImageview = ViewBindings.findChildViewById(rootView, id);
      if (rightImageview == null) {
        break missingId;
      }

      id = R.id.title_textview;
      TextView titleTextview = ViewBindings.findChildViewById(rootView, id);
      if (titleTextview == null) {
        break missingId;
      }

      // Only reached when all three lookups returned non-null. The cast throws ClassCastException
      // if the root is not a LinearLayout.
      return new ViewLuLinearlayoutButtonVBinding((LinearLayout) rootView, leftImageview,
          rightImageview, titleTextview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
