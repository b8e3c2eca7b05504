/*
 * Binds the qrcode_scan_activity layout, whose RelativeLayout root holds a FrameLayout container,
 * a TextView, an ImageButton and an ImageView. The inflate methods inflate the layout, optionally
 * add it to a parent, and pass the root to bind. bind resolves fl_zxing_container, fl_zxing_Text,
 * light_btn and navigation_imgview in that order. It returns a binding only when all four exist
 * and otherwise throws NullPointerException naming the first missing id.
 */
package com.jalvidor.mykj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvidor.mykj.R;

public final class QrcodeScanActivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout flZxingContainer;

  /**
   * Bound from the id fl_zxing_Text, whose capital T differs from the lower-case sibling
   * fl_zxing_container; lookups match the exact id.
   */
  @NonNull
  public final TextView flZxingText;

  @NonNull
  public final ImageButton lightBtn;

  @NonNull
  public final ImageView navigationImgview;

  private QrcodeScanActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout flZxingContainer, @NonNull TextView flZxingText,
      @NonNull ImageButton lightBtn, @NonNull ImageView navigationImgview) {
    this.rootView = rootView;
    this.flZxingContainer = flZxingContainer;
    this.flZxingText = flZxingText;
    this.lightBtn = lightBtn;
    this.navigationImgview = navigationImgview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the RelativeLayout root, the same view bind received.
    return rootView;
  }

  @NonNull
  public static QrcodeScanActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QrcodeScanActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached so bind sees the layout root, not parent; attaching happens next
    // and needs a non-null parent.
    View root = inflater.inflate(R.layout.qrcode_scan_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QrcodeScanActivityBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Leaving this block by break skips the return and falls through to the error, with id set to
    // the missing view's id.
    missingId: {
      id = R.id.fl_zxing_container;
      FrameLayout flZxingContainer = ViewBindings.findChildViewById(rootView, id);
      if (flZxingContainer == null) {
        break missingId;
      }

      id = R.id.fl_zxing_Text;
      TextView flZxingText = ViewBindings.findChildViewById(rootView, id);
      if (flZxingText == null) {
        break missingId;
      }

      id = R.id.light_btn;
      ImageButton lightBtn = ViewBindings.findChildViewById(rootView, id);
      if (lightBtn == null) {
        break missingId;
      }

      id = R.id.navigation_imgview;
      ImageView navigationImgview = ViewBindings.findChildViewById(rootView, id);
      if (navigationImgview == null) {
        break missingId;
      }

      // A rootView that is not a RelativeLayout fails this cast with ClassCastException, even
      // after all four lookups passed.
      return new QrcodeScanActivityBinding((RelativeLayout) rootView, flZxingContainer, flZxingText,
          lightBtn, navigationImgview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
