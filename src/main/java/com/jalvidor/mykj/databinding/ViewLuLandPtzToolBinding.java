/*
 * Binds a layout whose RelativeLayout root holds four LinearLayouts, six image buttons and one
 * text view, each reached by id. Callers get a binding from inflate, which ends in bind, or from
 * bind on a view they already have. bind checks the eleven ids one at a time and either returns a
 * binding with every field set or throws naming the first id it could not find.
 */
package com.jalvidor.mykj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvidor.mykj.R;

public final class ViewLuLandPtzToolBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout digigZoomLayout;

  @NonNull
  public final TextView digitZoomValueTextview;

  @NonNull
  public final ImageButton digitZoominBtn;

  @NonNull
  public final ImageButton digitZoomoutBtn;

  @NonNull
  public final ImageButton focusFarBtn;

  @NonNull
  public final LinearLayout focusLayout;

  @NonNull
  public final ImageButton focusNearBtn;

  @NonNull
  public final LinearLayout splitLayout;

  @NonNull
  public final LinearLayout zoomLayout;

  @NonNull
  public final ImageButton zoominBtn;

  @NonNull
  public final ImageButton zoomoutBtn;

  /**
   * Takes the root plus eleven views in the order bind passes them; all are non-null by the time
   * bind calls this.
   */
  private ViewLuLandPtzToolBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout digigZoomLayout, @NonNull TextView digitZoomValueTextview,
      @NonNull ImageButton digitZoominBtn, @NonNull ImageButton digitZoomoutBtn,
      @NonNull ImageButton focusFarBtn, @NonNull LinearLayout focusLayout,
      @NonNull ImageButton focusNearBtn, @NonNull LinearLayout splitLayout,
      @NonNull LinearLayout zoomLayout, @NonNull ImageButton zoominBtn,
      @NonNull ImageButton zoomoutBtn) {
    this.rootView = rootView;
    this.digigZoomLayout = digigZoomLayout;
    this.digitZoomValueTextview = digitZoomValueTextview;
    this.digitZoominBtn = digitZoominBtn;
    this.digitZoomoutBtn = digitZoomoutBtn;
    this.focusFarBtn = focusFarBtn;
    this.focusLayout = focusLayout;
    this.focusNearBtn = focusNearBtn;
    this.splitLayout = splitLayout;
    this.zoomLayout = zoomLayout;
    this.zoominBtn = zoominBtn;
    this.zoomoutBtn = zoomoutBtn;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLuLandPtzToolBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, so no addView is attempted and the
    // root has no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLuLandPtzToolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attachToParent is true, so the view is added by the explicit
    // addView below rather than by the inflater.
    View root = inflater.inflate(R.layout.view_lu_land_ptz_tool, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLuLandPtzToolBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, so a missing view can be reported by name.
    int id;
    // Lookups run in field order; a null result at any step jumps past the return to the throw,
    // e.g. when all views through focus_near_btn exist but split_layout does not, id holds
    // R.id.split_layout and the message reports it.
    missingId: {
      id = R.id.digig_zoom_layout;
      LinearLayout digigZoomLayout = ViewBindings.findChildViewById(rootView, id);
      if (digigZoomLayout == null) {
        break missingId;
      }

      id = R.id.digit_zoom_value_textview;
      TextView digitZoomValueTextview = ViewBindings.findChildViewById(rootView, id);
      if (digitZoomValueTextview == null) {
        break missingId;
      }

      id = R.id.digit_zoomin_btn;
      ImageButton digitZoominBtn = ViewBindings.findChildViewById(rootView, id);
      if (digitZoominBtn == null) {
        break missingId;
      }

      id = R.id.digit_zoomout_btn;
      ImageButton digitZoomoutBtn = ViewBindings.findChildViewById(rootView, id);
      if (digitZoomoutBtn == null) {
        break missingId;
      }

      id = R.id.focus_far_btn;
      ImageButton focusFarBtn = ViewBindings.findChildViewById(rootView, id);
      if (focusFarBtn == null) {
        break missingId;
      }

      id = R.id.focus_layout;
      LinearLayout focusLayout = ViewBindings.findChildViewById(rootView, id);
      if (focusLayout == null) {
        break missingId;
      }

      id = R.id.focus_near_btn;
      ImageButton focusNearBtn = ViewBindings.findChildViewById(rootView, id);
      if (focusNearBtn == null) {
        break missingId;
      }

      id = R.id.split_layout;
      LinearLayout splitLayout = ViewBindings.findChildViewById(rootView, id);
      if (splitLayout == null) {
        break missingId;
      }

      id = R.id.zoom_layout;
      LinearLayout zoomLayout = ViewBindings.findChildViewById(rootView, id);
      if (zoomLayout == null) {
        break missingId;
      }

      id = R.id.zoomin_btn;
      ImageButton zoominBtn = ViewBindings.findChildViewById(rootView, id);
      if (zoominBtn == null) {
        break missingId;
      }

      id = R.id.zoomout_btn;
      ImageButton zoomoutBtn = ViewBindings.findChildViewById(rootView, id);
      if (zoomoutBtn == null) {
        break missingId;
      }

      // Reached only when all eleven lookups returned non-null; the cast needs the root to be a
      // RelativeLayout, or ClassCastException is raised.
      return new ViewLuLandPtzToolBinding((RelativeLayout) rootView, digigZoomLayout,
          digitZoomValueTextview, digitZoominBtn, digitZoomoutBtn, focusFarBtn, focusLayout,
          focusNearBtn, splitLayout, zoomLayout, zoominBtn, zoomoutBtn);
    }
    // getResourceName turns the remembered int into its resource name; the failure is signalled as
    // a NullPointerException carrying that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
