/*
 * Binds the view_lu_sensor_item layout: three ImageViews and a title TextView under a
 * RelativeLayout root. inflate creates the tree and passes it to bind, which finds each child by
 * id and returns a holder with all four set or throws naming the first one absent.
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

public final class ViewLuSensorItemBinding implements ViewBinding {
  /**
   * Returned by getRoot with the RelativeLayout type, so callers can use it without a cast.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView addImageview;

  @NonNull
  public final ImageView checkImageview;

  @NonNull
  public final ImageView previewImageview;

  @NonNull
  public final TextView titleTextview;

  /**
   * Private; only bind calls it. Three parameters are ImageViews, so their order must match the
   * call in bind or the fields would hold the wrong views.
   */
  private ViewLuSensorItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView addImageview, @NonNull ImageView checkImageview,
      @NonNull ImageView previewImageview, @NonNull TextView titleTextview) {
    this.rootView = rootView;
    this.addImageview = addImageview;
    this.checkImageview = checkImageview;
    this.previewImageview = previewImageview;
    this.titleTextview = titleTextview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLuSensorItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and leaves the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLuSensorItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; addView then attaches, which needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.view_lu_sensor_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLuSensorItemBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id still held in id.
    int id;
    missingId: {
      // Lookup order is add_imageview, check_imageview, preview_imageview, title_textview. Only
      // the first missing one reaches the error message.
      id = R.id.add_imageview;
      ImageView addImageview = ViewBindings.findChildViewById(rootView, id);
      if (addImageview == null) {
        break missingId;
      }

      id = R.id.check_imageview;
      ImageView checkImageview = ViewBindings.findChildViewById(rootView, id);
      if (checkImageview == null) {
        break missingId;
      }

      id = R.id.preview_imageview;
      ImageView previewImageview = ViewBindings.findChildViewById(rootView, id);
      if (previewImageview == null) {
        break missingId;
      }

      id = R.id.title_textview;
      TextView titleTextview = ViewBindings.findChildViewById(rootView, id);
      if (titleTextview == null) {
        break missingId;
      }

      // The root must be a RelativeLayout or this cast throws a ClassCastException.
      return new ViewLuSensorItemBinding((RelativeLayout) rootView, addImageview, checkImageview,
          previewImageview, titleTextview);
    }
    // id holds the failed lookup's value at this point, and its full resource name goes into the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
