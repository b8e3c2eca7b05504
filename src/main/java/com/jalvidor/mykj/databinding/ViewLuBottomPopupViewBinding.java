/*
 * Binds the view_lu_bottom_popup_view layout, a RelativeLayout root, to 36 typed child references.
 * These are LinearLayout and RelativeLayout containers, Button and ImageButton controls,
 * TextViews, LuLinearLayoutButton tool buttons and three custom views. An instance comes only from
 * inflate or bind; both inflate overloads inflate detached, optionally add the root to the parent,
 * then hand it to bind. bind looks up every id in alphabetical order of field names and passes the
 * results to the private constructor in that same order. The first id that cannot be found aborts
 * the whole binding with a NullPointerException naming that resource, so a returned binding has
 * every field set.
 */
package com.jalvidor.mykj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvidor.mykj.R;
import com.jalvidor.mykj.View.LuLinearLayoutButton;
import com.jalvidor.mykj.View.LuLivePresetView;
import com.jalvidor.mykj.View.LuLiveSensorView;
import com.jalvidor.mykj.View.LuPTZControlView;

public final class ViewLuBottomPopupViewBinding implements ViewBinding {
  /**
   * Held privately and exposed only through getRoot; every child lookup in bind searches under
   * this view.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Like every public field below, this is final and set once by the constructor, so callers may
   * keep the reference but cannot replace it.
   */
  @NonNull
  public final LinearLayout aovDigitZoomInLayout;

  @NonNull
  public final LinearLayout aovDigitZoomOutLayout;

  @NonNull
  public final LinearLayout bottomLayout;

  /**
   * Declared ImageButton, unlike the Button fields such as cruiseCloseBtn. The declared class must
   * match the widget in the layout, or the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final ImageButton cancelBtn;

  /**
   * cruiseCloseBtn, cruiseLayout and cruiseOpenBtn are separate lookups, none found through
   * another, so each must carry its own id somewhere under the root.
   */
  @NonNull
  public final Button cruiseCloseBtn;

  @NonNull
  public final LinearLayout cruiseLayout;

  @NonNull
  public final Button cruiseOpenBtn;

  /**
   * Two TextViews tied to the digit-zoom ids. bind only finds them and sets no text, so their
   * content is whatever the layout gives until callers change it.
   */
  @NonNull
  public final TextView digitZoomDetailTextview;

  @NonNull
  public final TextView digitZoomTitleTextview;

  @NonNull
  public final ImageButton digitZoominBtn;

  @NonNull
  public final ImageButton digitZoomoutBtn;

  @NonNull
  public final Button exitBtn;

  @NonNull
  public final LinearLayout exitLayout;

  @NonNull
  public final ImageButton focusFarBtn;

  @NonNull
  public final LinearLayout focusLayout;

  @NonNull
  public final ImageButton focusNearBtn;

  @NonNull
  public final LinearLayout llDigitZoom;

  @NonNull
  public final LinearLayout moreControlLayout;

  /**
   * presetView, ptzControlView and sensorView have the custom classes LuLivePresetView,
   * LuPTZControlView and LuLiveSensorView. bind only locates them, so any setup they need happens
   * in their own code or in callers.
   */
  @NonNull
  public final LuLivePresetView presetView;

  @NonNull
  public final LinearLayout ptzControlLayout;

  @NonNull
  public final LuPTZControlView ptzControlView;

  @NonNull
  public final LinearLayout ptzExternLayout;

  @NonNull
  public final LuLiveSensorView sensorView;

  /**
   * Five LuLinearLayoutButton fields, toolCalibrationBtn through toolSensorBtn, use the same class
   * as the buttons of ViewLuAlbumToolBinding.
   */
  @NonNull
  public final LuLinearLayoutButton toolCalibrationBtn;

  @NonNull
  public final LuLinearLayoutButton toolDigitZoomBtn;

  @NonNull
  public final LuLinearLayoutButton toolMoreBtn;

  @NonNull
  public final LuLinearLayoutButton toolPresetBtn;

  @NonNull
  public final LuLinearLayoutButton toolSensorBtn;

  @NonNull
  public final Button watchCloseBtn;

  @NonNull
  public final LinearLayout watchLayout;

  @NonNull
  public final Button watchOpenBtn;

  /**
   * The only child typed RelativeLayout here, so changing its element in the layout to another
   * container needs this type changed too.
   */
  @NonNull
  public final RelativeLayout zoomControlLayout;

  @NonNull
  public final LinearLayout zoomLayout;

  /**
   * The one TextView outside the digit-zoom pair.
   */
  @NonNull
  public final TextView zoomValueTextview;

  @NonNull
  public final ImageButton zoominBtn;

  @NonNull
  public final ImageButton zoomoutBtn;

  /**
   * Private, so only bind constructs it. Twelve parameters are LinearLayout and others share types
   * too. Swapping two arguments in the call inside bind would still compile but wire fields to the
   * wrong views, so keep both lists in the same order.
   */
  private ViewLuBottomPopupViewBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout aovDigitZoomInLayout, @NonNull LinearLayout aovDigitZoomOutLayout,
      @NonNull LinearLayout bottomLayout, @NonNull ImageButton cancelBtn,
      @NonNull Button cruiseCloseBtn, @NonNull LinearLayout cruiseLayout,
      @NonNull Button cruiseOpenBtn, @NonNull TextView digitZoomDetailTextview,
      @NonNull TextView digitZoomTitleTextview, @NonNull ImageButton digitZoominBtn,
      @NonNull ImageButton digitZoomoutBtn, @NonNull Button exitBtn,
      @NonNull LinearLayout exitLayout, @NonNull ImageButton focusFarBtn,
      @NonNull LinearLayout focusLayout, @NonNull ImageButton focusNearBtn,
      @NonNull LinearLayout llDigitZoom, @NonNull LinearLayout moreControlLayout,
      @NonNull LuLivePresetView presetView, @NonNull LinearLayout ptzControlLayout,
      @NonNull LuPTZControlView ptzControlView, @NonNull LinearLayout ptzExternLayout,
      @NonNull LuLiveSensorView sensorView, @NonNull LuLinearLayoutButton toolCalibrationBtn,
      @NonNull LuLinearLayoutButton toolDigitZoomBtn, @NonNull LuLinearLayoutButton toolMoreBtn,
      @NonNull LuLinearLayoutButton toolPresetBtn, @NonNull LuLinearLayoutButton toolSensorBtn,
      @NonNull Button watchCloseBtn, @NonNull LinearLayout watchLayout,
      @NonNull Button watchOpenBtn, @NonNull RelativeLayout zoomControlLayout,
      @NonNull LinearLayout zoomLayout, @NonNull TextView zoomValueTextview,
      @NonNull ImageButton zoominBtn, @NonNull ImageButton zoomoutBtn) {
    // Plain field stores with no null checks; the non-null guarantee rests on bind having tested
    // every value before this call.
    this.rootView = rootView;
    this.aovDigitZoomInLayout = aovDigitZoomInLayout;
    this.aovDigitZoomOutLayout = aovDigitZoomOutLayout;
    this.bottomLayout = bottomLayout;
    this.cancelBtn = cancelBtn;
    this.cruiseCloseBtn = cruiseCloseBtn;
    this.cruiseLayout = cruiseLayout;
    this.cruiseOpenBtn = cruiseOpenBtn;
    this.digitZoomDetailTextview = digitZoomDetailTextview;
    this.digitZoomTitleTextview = digitZoomTitleTextview;
    this.digitZoominBtn = digitZoominBtn;
    this.digitZoomoutBtn = digitZoomoutBtn;
    this.exitBtn = exitBtn;
    this.exitLayout = exitLayout;
    this.focusFarBtn = focusFarBtn;
    this.focusLayout = focusLayout;
    this.focusNearBtn = focusNearBtn;
    this.llDigitZoom = llDigitZoom;
    this.moreControlLayout = moreControlLayout;
    this.presetView = presetView;
    this.ptzControlLayout = ptzControlLayout;
    this.ptzControlView = ptzControlView;
    this.ptzExternLayout = ptzExternLayout;
    this.sensorView = sensorView;
    this.toolCalibrationBtn = toolCalibrationBtn;
    this.toolDigitZoomBtn = toolDigitZoomBtn;
    this.toolMoreBtn = toolMoreBtn;
    this.toolPresetBtn = toolPresetBtn;
    this.toolSensorBtn = toolSensorBtn;
    this.watchCloseBtn = watchCloseBtn;
    this.watchLayout = watchLayout;
    this.watchOpenBtn = watchOpenBtn;
    this.zoomControlLayout = zoomControlLayout;
    this.zoomLayout = zoomLayout;
    this.zoomValueTextview = zoomValueTextview;
    this.zoominBtn = zoominBtn;
    this.zoomoutBtn = zoomoutBtn;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the same RelativeLayout passed in, narrowed from the ViewBinding interface's View so
    // callers need no cast.
    return rootView;
  }

  @NonNull
  public static ViewLuBottomPopupViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root gets no layout params from a parent and stays unattached until
    // a caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLuBottomPopupViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. When attachToParent is true, the root is added by addView
    // below instead, so parent only serves for layout params during inflation.
    View root = inflater.inflate(R.layout.view_lu_bottom_popup_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Both paths end in bind, so inflate can throw the same missing-view NullPointerException that
    // bind does.
    return bind(root);
  }

  @NonNull
  public static ViewLuBottomPopupViewBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Lookups run in alphabetical field-name order, so when several ids are absent the error
      // names the alphabetically first one, whatever its place in the layout.
      id = R.id.aov_digit_zoom_in_layout;
      // findChildViewById is generic, so the declared local type is applied by an implicit cast. A
      // view of another class under this id throws ClassCastException here rather than breaking
      // out of the block.
      LinearLayout aovDigitZoomInLayout = ViewBindings.findChildViewById(rootView, id);
      if (aovDigitZoomInLayout == null) {
        break missingId;
      }

      id = R.id.aov_digit_zoom_out_layout;
      LinearLayout aovDigitZoomOutLayout = ViewBindings.findChildViewById(rootView, id);
      if (aovDigitZoomOutLayout == null) {
        break missingId;
      }

      id = R.id.bottom_layout;
      LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.cancel_btn;
      ImageButton cancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (cancelBtn == null) {
        break missingId;
      }

      // Button, not ImageButton: the cruise, exit and watch controls are declared Button, while
      // the cancel, focus and zoom controls are ImageButton.
      id = R.id.cruise_close_btn;
      Button cruiseCloseBtn = ViewBindings.findChildViewById(rootView, id);
      if (cruiseCloseBtn == null) {
        break missingId;
      }

      id = R.id.cruise_layout;
      LinearLayout cruiseLayout = ViewBindings.findChildViewById(rootView, id);
      if (cruiseLayout == null) {
        break missingId;
      }

      id = R.id.cruise_open_btn;
      Button cruiseOpenBtn = ViewBindings.findChildViewById(rootView, id);
      if (cruiseOpenBtn == null) {
        break missingId;
      }

      id = R.id.digit_zoom_detail_textview;
      TextView digitZoomDetailTextview = ViewBindings.findChildViewById(rootView, id);
      if (digitZoomDetailTextview == null) {
        break missingId;
      }

      id = R.id.digit_zoom_title_textview;
      TextView digitZoomTitleTextview = ViewBindings.findChildViewById(rootView, id);
      if (digitZoomTitleTextview == null) {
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

      id = R.id.exit_btn;
      Button exitBtn = ViewBindings.findChildViewById(rootView, id);
      if (exitBtn == null) {
        break missingId;
      }

      id = R.id.exit_layout;
      LinearLayout exitLayout = ViewBindings.findChildViewById(rootView, id);
      if (exitLayout == null) {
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

      id = R.id.ll_digit_zoom;
      LinearLayout llDigitZoom = ViewBindings.findChildViewById(rootView, id);
      if (llDigitZoom == null) {
        break missingId;
      }

      id = R.id.more_control_layout;
      LinearLayout moreControlLayout = ViewBindings.findChildViewById(rootView, id);
      if (moreControlLayout == null) {
        break missingId;
      }

      // Custom view classes are looked up the same way. Their constructors have already run when
      // the layout was inflated, before this lookup, so failures there do not come from bind.
      id = R.id.preset_view;
      LuLivePresetView presetView = ViewBindings.findChildViewById(rootView, id);
      if (presetView == null) {
        break missingId;
      }

      id = R.id.ptz_control_layout;
      LinearLayout ptzControlLayout = ViewBindings.findChildViewById(rootView, id);
      if (ptzControlLayout == null) {
        break missingId;
      }

      id = R.id.ptz_control_view;
      LuPTZControlView ptzControlView = ViewBindings.findChildViewById(rootView, id);
      if (ptzControlView == null) {
        break missingId;
      }

      id = R.id.ptz_extern_layout;
      LinearLayout ptzExternLayout = ViewBindings.findChildViewById(rootView, id);
      if (ptzExternLayout == null) {
        break missingId;
      }

      id = R.id.sensor_view;
      LuLiveSensorView sensorView = ViewBindings.findChildViewById(rootView, id);
      if (sensorView == null) {
        break missingId;
      }

      id = R.id.tool_calibration_btn;
      LuLinearLayoutButton toolCalibrationBtn = ViewBindings.findChildViewById(rootView, id);
      if (toolCalibrationBtn == null) {
        break missingId;
      }

      id = R.id.tool_digit_zoom_btn;
      LuLinearLayoutButton toolDigitZoomBtn = ViewBindings.findChildViewById(rootView, id);
      if (toolDigitZoomBtn == null) {
        break missingId;
      }

      id = R.id.tool_more_btn;
      LuLinearLayoutButton toolMoreBtn = ViewBindings.findChildViewById(rootView, id);
      if (toolMoreBtn == null) {
        break missingId;
      }

      id = R.id.tool_preset_btn;
      LuLinearLayoutButton toolPresetBtn = ViewBindings.findChildViewById(rootView, id);
      if (toolPresetBtn == null) {
        break missingId;
      }

      id = R.id.tool_sensor_btn;
      LuLinearLayoutButton toolSensorBtn = ViewBindings.findChildViewById(rootView, id);
      if (toolSensorBtn == null) {
        break missingId;
      }

      id = R.id.watch_close_btn;
      Button watchCloseBtn = ViewBindings.findChildViewById(rootView, id);
      if (watchCloseBtn == null) {
        break missingId;
      }

      id = R.id.watch_layout;
      LinearLayout watchLayout = ViewBindings.findChildViewById(rootView, id);
      if (watchLayout == null) {
        break missingId;
      }

      id = R.id.watch_open_btn;
      Button watchOpenBtn = ViewBindings.findChildViewById(rootView, id);
      if (watchOpenBtn == null) {
        break missingId;
      }

      // Typed RelativeLayout to match the zoomControlLayout field; a LinearLayout under this id
      // would throw ClassCastException here.
      id = R.id.zoom_control_layout;
      RelativeLayout zoomControlLayout = ViewBindings.findChildViewById(rootView, id);
      if (zoomControlLayout == null) {
        break missingId;
      }

      id = R.id.zoom_layout;
      LinearLayout zoomLayout = ViewBindings.findChildViewById(rootView, id);
      if (zoomLayout == null) {
        break missingId;
      }

      id = R.id.zoom_value_textview;
      TextView zoomValueTextview = ViewBindings.findChildViewById(rootView, id);
      if (zoomValueTextview == null) {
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

      // Reached only when all 36 lookups succeeded. The cast requires the layout root to be a
      // RelativeLayout, and the argument order must mirror the constructor's parameters.
      return new ViewLuBottomPopupViewBinding((RelativeLayout) rootView, aovDigitZoomInLayout,
          aovDigitZoomOutLayout, bottomLayout, cancelBtn, cruiseCloseBtn, cruiseLayout,
          cruiseOpenBtn, digitZoomDetailTextview, digitZoomTitleTextview, digitZoominBtn,
          digitZoomoutBtn, exitBtn, exitLayout, focusFarBtn, focusLayout, focusNearBtn, llDigitZoom,
          moreControlLayout, presetView, ptzControlLayout, ptzControlView, ptzExternLayout,
          sensorView, toolCalibrationBtn, toolDigitZoomBtn, toolMoreBtn, toolPresetBtn,
          toolSensorBtn, watchCloseBtn, watchLayout, watchOpenBtn, zoomControlLayout, zoomLayout,
          zoomValueTextview, zoominBtn, zoomoutBtn);
    }
    // Example: if cancel_btn and zoom_layout are both absent, the first three lookups succeed and
    // cancel_btn breaks the block. id then holds R.id.cancel_btn and the message ends with its
    // full resource name; zoom_layout is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
