/*
 * Ties the activity_lu_share_qrcode layout, whose root is a RelativeLayout, to typed fields.
 * inflate builds the tree and bind checks three children in order, navigation_imgview,
 * qrcode_imageview and share_tip, before storing them with the root. The root appears twice, as
 * rootView and contentLayout, and bind throws NullPointerException naming the first missing child.
 */
package com.jalvidor.mykj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvidor.mykj.R;

public final class ActivityLuShareQrcodeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same object as the private rootView.
   */
  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final ImageView navigationImgview;

  @NonNull
  public final ImageView qrcodeImageview;

  @NonNull
  public final TextView shareTip;

  private ActivityLuShareQrcodeBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout contentLayout, @NonNull ImageView navigationImgview,
      @NonNull ImageView qrcodeImageview, @NonNull TextView shareTip) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.navigationImgview = navigationImgview;
    this.qrcodeImageview = qrcodeImageview;
    this.shareTip = shareTip;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLuShareQrcodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLuShareQrcodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_lu_share_qrcode, parent, false);
    // Adds the inflated root to parent only on request; parent must then be non-null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLuShareQrcodeBinding bind(@NonNull View rootView) {
    // On the first missing view, id holds its resource id for the error message.
    int id;
    missingId: {
      // The cast comes before any lookup, so a root that is not a RelativeLayout throws
      // ClassCastException before any child is checked; the root needs no lookup since
      // findChildViewById only searches below it.
      RelativeLayout contentLayout = (RelativeLayout) rootView;

      id = R.id.navigation_imgview;
      ImageView navigationImgview = ViewBindings.findChildViewById(rootView, id);
      if (navigationImgview == null) {
        break missingId;
      }

      id = R.id.qrcode_imageview;
      ImageView qrcodeImageview = ViewBindings.findChildViewById(rootView, id);
      if (qrcodeImageview == null) {
        break missingId;
      }

      id = R.id.share_tip;
      TextView shareTip = ViewBindings.findChildViewById(rootView, id);
      if (shareTip == null) {
        break missingId;
      }

      // Both the first and second arguments refer to the root view.
      return new ActivityLuShareQrcodeBinding((RelativeLayout) rootView, contentLayout,
          navigationImgview, qrcodeImageview, shareTip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
