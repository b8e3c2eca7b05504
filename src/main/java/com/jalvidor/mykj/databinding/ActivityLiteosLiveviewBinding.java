/*
 * Binds the views of the activity_liteos_liveview layout to typed final fields, so callers reach
 * each one without looking it up. Both inflate methods end in bind, and callers can also pass an
 * already inflated root straight to bind. bind looks up every required child by id in a fixed
 * order and throws on the first one it cannot find. Only after that does it call the private
 * constructor, so every field of a returned instance is non-null. The root must be a
 * ConstraintLayout, and it is stored twice, as rootView and as constraintLayout.
 */
package com.jalvidor.mykj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvidor.mykj.DisplayManager.LuDisplayManager;
import com.jalvidor.mykj.R;
import com.jalvidor.mykj.View.LuLinearLayoutButton;

public final class ActivityLiteosLiveviewBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot. bind passes this same root object to
   * constraintLayout as well.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LuLinearLayoutButton btnAccept;

  @NonNull
  public final LuLinearLayoutButton btnReject;

  /**
   * Not found by id like the other fields. bind assigns the root view itself, so this field and
   * getRoot() return one object.
   */
  @NonNull
  public final ConstraintLayout constraintLayout;

  /**
   * Held as LuDisplayManager, so the view under display_layout must be of that class. Otherwise
   * the cast in bind throws ClassCastException instead of the missing-view exception.
   */
  @NonNull
  public final LuDisplayManager displayLayout;

  @NonNull
  public final GridLayout glBottomView;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ImageView ivAudibute;

  @NonNull
  public final ImageView ivBattery;

  @NonNull
  public final ImageView ivCallingHead;

  @NonNull
  public final ImageView ivLed;

  @NonNull
  public final ImageView ivListen;

  @NonNull
  public final ImageView ivPtz;

  @NonNull
  public final ImageView ivRecord;

  @NonNull
  public final ImageView ivResolution;

  @NonNull
  public final ImageView ivSnap;

  @NonNull
  public final ImageView ivSpeak;

  @NonNull
  public final ImageView ivWifiSignal;

  @NonNull
  public final ConstraintLayout layoutCalling;

  @NonNull
  public final LinearLayout llAudibute;

  @NonNull
  public final LinearLayout llListen;

  @NonNull
  public final LinearLayout llRecord;

  /**
   * Typed RelativeLayout, although the other ll fields are LinearLayout. bind casts to this type,
   * so the layout must keep it.
   */
  @NonNull
  public final RelativeLayout llResolution;

  @NonNull
  public final LinearLayout llSnap;

  @NonNull
  public final LinearLayout llSpeak;

  @NonNull
  public final LinearLayout llTopTool;

  @NonNull
  public final ImageView navigationImgview;

  @NonNull
  public final ProgressBar progressBattery;

  @NonNull
  public final RelativeLayout rlCallingCrop;

  @NonNull
  public final ImageView speakImgview;

  @NonNull
  public final TextView tvBattery;

  @NonNull
  public final TextView tvBitrate;

  @NonNull
  public final TextView tvFps;

  @NonNull
  public final TextView tvResolution;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   * The body copies each argument to the field of the same name.
   */
  private ActivityLiteosLiveviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull LuLinearLayoutButton btnAccept, @NonNull LuLinearLayoutButton btnReject,
      @NonNull ConstraintLayout constraintLayout, @NonNull LuDisplayManager displayLayout,
      @NonNull GridLayout glBottomView, @NonNull Guideline guideline, @NonNull ImageView ivAudibute,
      @NonNull ImageView ivBattery, @NonNull ImageView ivCallingHead, @NonNull ImageView ivLed,
      @NonNull ImageView ivListen, @NonNull ImageView ivPtz, @NonNull ImageView ivRecord,
      @NonNull ImageView ivResolution, @NonNull ImageView ivSnap, @NonNull ImageView ivSpeak,
      @NonNull ImageView ivWifiSignal, @NonNull ConstraintLayout layoutCalling,
      @NonNull LinearLayout llAudibute, @NonNull LinearLayout llListen, @NonNull LinearLayout llRecord,
      @NonNull RelativeLayout llResolution, @NonNull LinearLayout llSnap, @NonNull LinearLayout llSpeak,
      @NonNull LinearLayout llTopTool, @NonNull ImageView navigationImgview,
      @NonNull ProgressBar progressBattery, @NonNull RelativeLayout rlCallingCrop,
      @NonNull ImageView speakImgview, @NonNull TextView tvBattery, @NonNull TextView tvBitrate,
      @NonNull TextView tvFps, @NonNull TextView tvResolution) {
    this.rootView = rootView;
    this.btnAccept = btnAccept;
    this.btnReject = btnReject;
    this.constraintLayout = constraintLayout;
    this.displayLayout = displayLayout;
    this.glBottomView = glBottomView;
    this.guideline = guideline;
    this.ivAudibute = ivAudibute;
    this.ivBattery = ivBattery;
    this.ivCallingHead = ivCallingHead;
    this.ivLed = ivLed;
    this.ivListen = ivListen;
    this.ivPtz = ivPtz;
    this.ivRecord = ivRecord;
    this.ivResolution = ivResolution;
    this.ivSnap = ivSnap;
    this.ivSpeak = ivSpeak;
    this.ivWifiSignal = ivWifiSignal;
    this.layoutCalling = layoutCalling;
    this.llAudibute = llAudibute;
    this.llListen = llListen;
    this.llRecord = llRecord;
    this.llResolution = llResolution;
    this.llSnap = llSnap;
    this.llSpeak = llSpeak;
    this.llTopTool = llTopTool;
    this.navigationImgview = navigationImgview;
    this.progressBattery = progressBattery;
    this.rlCallingCrop = rlCallingCrop;
    this.speakImgview = speakImgview;
    this.tvBattery = tvBattery;
    this.tvBitrate = tvBitrate;
    this.tvFps = tvFps;
    this.tvResolution = tvResolution;
  }

  /**
   * Narrows the ViewBinding return type to ConstraintLayout, so callers need no cast to use the
   * root as one.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false). Without a parent, the root gets no layout params from
   * one and is attached nowhere.
   */
  @NonNull
  public static ActivityLiteosLiveviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false, so a given parent only supplies layout params, then adds the
   * root itself when attachToParent is true. Passing true with a null parent reaches addView on
   * null and throws NullPointerException.
   */
  @NonNull
  public static ActivityLiteosLiveviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_liteos_liveview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // When attachToParent is true, the root is already in parent at this point. So a missing view
    // makes bind throw after the view has been added.
    return bind(root);
  }

  /**
   * Accepts any view whose tree holds this layout's ids, not only one that came from inflate. The
   * lookups search beneath rootView, and rootView itself must be a ConstraintLayout.
   */
  @NonNull
  public static ActivityLiteosLiveviewBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the exception.
    int id;
    // id is set before each lookup, so after a break it still holds the failed view's id. Example:
    // with btn_accept and btn_reject found but display_layout absent, the break leaves id as
    // R.id.display_layout, and by then the root has already been cast to ConstraintLayout.
    missingId: {
      id = R.id.btn_accept;
      // findChildViewById returns a generic View subtype, so the cast to LuLinearLayoutButton
      // happens on assignment. A view of another class under this id throws ClassCastException
      // rather than breaking out.
      LuLinearLayoutButton btnAccept = ViewBindings.findChildViewById(rootView, id);
      if (btnAccept == null) {
        break missingId;
      }

      id = R.id.btn_reject;
      LuLinearLayoutButton btnReject = ViewBindings.findChildViewById(rootView, id);
      if (btnReject == null) {
        break missingId;
      }

      // The root is used as it is rather than looked up. This cast throws ClassCastException
      // before any later lookup runs if the root is not a ConstraintLayout.
      ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

      id = R.id.display_layout;
      LuDisplayManager displayLayout = ViewBindings.findChildViewById(rootView, id);
      if (displayLayout == null) {
        break missingId;
      }

      id = R.id.gl_bottom_view;
      GridLayout glBottomView = ViewBindings.findChildViewById(rootView, id);
      if (glBottomView == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.iv_audibute;
      ImageView ivAudibute = ViewBindings.findChildViewById(rootView, id);
      if (ivAudibute == null) {
        break missingId;
      }

      id = R.id.iv_battery;
      ImageView ivBattery = ViewBindings.findChildViewById(rootView, id);
      if (ivBattery == null) {
        break missingId;
      }

      id = R.id.iv_calling_head;
      ImageView ivCallingHead = ViewBindings.findChildViewById(rootView, id);
      if (ivCallingHead == null) {
        break missingId;
      }

      id = R.id.iv_led;
      ImageView ivLed = ViewBindings.findChildViewById(rootView, id);
      if (ivLed == null) {
        break missingId;
      }

      id = R.id.iv_listen;
      ImageView ivListen = ViewBindings.findChildViewById(rootView, id);
      if (ivListen == null) {
        break missingId;
      }

      id = R.id.iv_ptz;
      ImageView ivPtz = ViewBindings.findChildViewById(rootView, id);
      if (ivPtz == null) {
        break missingId;
      }

      id = R.id.iv_record;
      ImageView ivRecord = ViewBindings.findChildViewById(rootView, id);
      if (ivRecord == null) {
        break missingId;
      }

      id = R.id.iv_resolution;
      ImageView ivResolution = ViewBindings.findChildViewById(rootView, id);
      if (ivResolution == null) {
        break missingId;
      }

      id = R.id.iv_snap;
      ImageView ivSnap = ViewBindings.findChildViewById(rootView, id);
      if (ivSnap == null) {
        break missingId;
      }

      id = R.id.iv_speak;
      ImageView ivSpeak = ViewBindings.findChildViewById(rootView, id);
      if (ivSpeak == null) {
        break missingId;
      }

      id = R.id.iv_wifi_signal;
      ImageView ivWifiSignal = ViewBindings.findChildViewById(rootView, id);
      if (ivWifiSignal == null) {
        break missingId;
      }

      id = R.id.layout_calling;
      ConstraintLayout layoutCalling = ViewBindings.findChildViewById(rootView, id);
      if (layoutCalling == null) {
        break missingId;
      }

      id = R.id.ll_audibute;
      LinearLayout llAudibute = ViewBindings.findChildViewById(rootView, id);
      if (llAudibute == null) {
        break missingId;
      }

      id = R.id.ll_listen;
      LinearLayout llListen = ViewBindings.findChildViewById(rootView, id);
      if (llListen == null) {
        break missingId;
      }

      id = R.id.ll_record;
      LinearLayout llRecord = ViewBindings.findChildViewById(rootView, id);
      if (llRecord == null) {
        break missingId;
      }

      id = R.id.ll_resolution;
      RelativeLayout llResolution = ViewBindings.findChildViewById(rootView, id);
      if (llResolution == null) {
        break missingId;
      }

      id = R.id.ll_snap;
      LinearLayout llSnap = ViewBindings.findChildViewById(rootView, id);
      if (llSnap == null) {
        break missingId;
      }

      id = R.id.ll_speak;
      LinearLayout llSpeak = ViewBindings.findChildViewById(rootView, id);
      if (llSpeak == null) {
        break missingId;
      }

      id = R.id.ll_top_tool;
      LinearLayout llTopTool = ViewBindings.findChildViewById(rootView, id);
      if (llTopTool == null) {
        break missingId;
      }

      id = R.id.navigation_imgview;
      ImageView navigationImgview = ViewBindings.findChildViewById(rootView, id);
      if (navigationImgview == null) {
        break missingId;
      }

      id = R.id.progress_battery;
      ProgressBar progressBattery = ViewBindings.findChildViewById(rootView, id);
      if (progressBattery == null) {
        break missingId;
      }

      id = R.id.rl_calling_crop;
      RelativeLayout rlCallingCrop = ViewBindings.findChildViewById(rootView, id);
      if (rlCallingCrop == null) {
        break missingId;
      }

      id = R.id.speak_imgview;
      ImageView speakImgview = ViewBindings.findChildViewById(rootView, id);
      if (speakImgview == null) {
        break missingId;
      }

      id = R.id.tv_battery;
      TextView tvBattery = ViewBindings.findChildViewById(rootView, id);
      if (tvBattery == null) {
        break missingId;
      }

      id = R.id.tv_bitrate;
      TextView tvBitrate = ViewBindings.findChildViewById(rootView, id);
      if (tvBitrate == null) {
        break missingId;
      }

      id = R.id.tv_fps;
      TextView tvFps = ViewBindings.findChildViewById(rootView, id);
      if (tvFps == null) {
        break missingId;
      }

      id = R.id.tv_resolution;
      TextView tvResolution = ViewBindings.findChildViewById(rootView, id);
      if (tvResolution == null) {
        break missingId;
      }

      // Reached only after all 32 lookups succeed. The arguments must follow the constructor's
      // parameter order. Many share a type, such as the ImageViews and TextViews, so a swap would
      // still compile and bind the wrong view.
      return new ActivityLiteosLiveviewBinding((ConstraintLayout) rootView, btnAccept, btnReject,
          constraintLayout, displayLayout, glBottomView, guideline, ivAudibute, ivBattery,
          ivCallingHead, ivLed, ivListen, ivPtz, ivRecord, ivResolution, ivSnap, ivSpeak,
          ivWifiSignal, layoutCalling, llAudibute, llListen, llRecord, llResolution, llSnap, llSpeak,
          llTopTool, navigationImgview, progressBattery, rlCallingCrop, speakImgview, tvBattery,
          tvBitrate, tvFps, tvResolution);
    }
    // Reached only through a break. getResourceName turns the numeric id into its full
    // package:type/entry name for the message. It throws Resources.NotFoundException if rootView's
    // resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    // Because it throws instead of returning null, neither bind nor inflate ever hands back a
    // partly bound instance.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
