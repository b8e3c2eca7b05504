/*
 * Wraps an inflated settings layout with a RelativeLayout root and holds typed, final references
 * to its eighteen child views, so callers reach them as fields instead of repeated id lookups.
 * Control runs one way: either inflate overload turns the layout resource into a view tree and
 * passes it to bind. Bind looks up every required id in a fixed order and calls the private
 * constructor only when all are present. A missing view ends binding with a NullPointerException
 * naming that id, so a layout edit that drops or renames any of these ids breaks this screen when
 * it is bound.
 */
package com.jalvidor.mykj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvidor.mykj.R;
import com.jalvidor.mykj.View.liteos.LuLiteosSettingItemView;

/**
 * Instances exist only through bind, since the constructor is private, and every field is final,
 * so a binding points at one fixed view tree for its whole lifetime.
 */
public final class ActivityLiteosRootSettingBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which narrows the ViewBinding return type to
   * RelativeLayout so callers get the concrete layout type without a cast.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final GridLayout glContent;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final ImageView ivQrcode;

  @NonNull
  public final ImageView navigationImgview;

  @NonNull
  public final RelativeLayout rlAlias;

  @NonNull
  public final TextView tvAlias;

  @NonNull
  public final TextView tvDevid;

  /**
   * The eleven LuLiteosSettingItemView fields from here on are all found by id the same way;
   * adding one means a new field, a constructor parameter and a lookup step in bind, all kept in
   * the same order.
   */
  @NonNull
  public final LuLiteosSettingItemView viewDeviceInfo;

  @NonNull
  public final LuLiteosSettingItemView viewFlip;

  @NonNull
  public final LuLiteosSettingItemView viewModifyPwd;

  @NonNull
  public final LuLiteosSettingItemView viewMotion;

  @NonNull
  public final LuLiteosSettingItemView viewNightMode;

  @NonNull
  public final LuLiteosSettingItemView viewRemoveAlarm;

  @NonNull
  public final LuLiteosSettingItemView viewReset;

  @NonNull
  public final LuLiteosSettingItemView viewSdcard;

  @NonNull
  public final LuLiteosSettingItemView viewTime;

  @NonNull
  public final LuLiteosSettingItemView viewTipAndLight;

  @NonNull
  public final LuLiteosSettingItemView viewWifi;

  /**
   * Parameters are positional and several share a type (eleven LuLiteosSettingItemView, three
   * ImageView), so swapping two in the call from bind would still compile but wire fields to the
   * wrong views; keep the order matching the field list.
   */
  private ActivityLiteosRootSettingBinding(@NonNull RelativeLayout rootView,
      @NonNull GridLayout glContent, @NonNull ImageView ivLogo, @NonNull ImageView ivQrcode,
      @NonNull ImageView navigationImgview, @NonNull RelativeLayout rlAlias,
      @NonNull TextView tvAlias, @NonNull TextView tvDevid,
      @NonNull LuLiteosSettingItemView viewDeviceInfo, @NonNull LuLiteosSettingItemView viewFlip,
      @NonNull LuLiteosSettingItemView viewModifyPwd, @NonNull LuLiteosSettingItemView viewMotion,
      @NonNull LuLiteosSettingItemView viewNightMode,
      @NonNull LuLiteosSettingItemView viewRemoveAlarm, @NonNull LuLiteosSettingItemView viewReset,
      @NonNull LuLiteosSettingItemView viewSdcard, @NonNull LuLiteosSettingItemView viewTime,
      @NonNull LuLiteosSettingItemView viewTipAndLight, @NonNull LuLiteosSettingItemView viewWifi) {
    this.rootView = rootView;
    this.glContent = glContent;
    this.ivLogo = ivLogo;
    this.ivQrcode = ivQrcode;
    this.navigationImgview = navigationImgview;
    this.rlAlias = rlAlias;
    this.tvAlias = tvAlias;
    this.tvDevid = tvDevid;
    this.viewDeviceInfo = viewDeviceInfo;
    this.viewFlip = viewFlip;
    this.viewModifyPwd = viewModifyPwd;
    this.viewMotion = viewMotion;
    this.viewNightMode = viewNightMode;
    this.viewRemoveAlarm = viewRemoveAlarm;
    this.viewReset = viewReset;
    this.viewSdcard = viewSdcard;
    this.viewTime = viewTime;
    this.viewTipAndLight = viewTipAndLight;
    this.viewWifi = viewWifi;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLiteosRootSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLiteosRootSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root, while
    // attachToRoot stays false; attaching is done explicitly below so that bind always receives
    // the layout's own root and not the parent.
    View root = inflater.inflate(R.layout.activity_liteos_root_setting, parent, false);
    // attachToParent true requires a non-null parent; with null, the addView call throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLiteosRootSettingBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookups run in the order written, so when several ids are missing the exception names the
    // earliest one; for example, if both tv_alias and view_wifi are absent, the message names
    // tv_alias.
    missingId: {
      id = R.id.gl_content;
      // findChildViewById is generic, so the declared local type is enforced by an implicit cast;
      // a view of another class under gl_content throws ClassCastException instead of being
      // reported as missing.
      GridLayout glContent = ViewBindings.findChildViewById(rootView, id);
      if (glContent == null) {
        break missingId;
      }

      id = R.id.iv_logo;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.iv_qrcode;
      ImageView ivQrcode = ViewBindings.findChildViewById(rootView, id);
      if (ivQrcode == null) {
        break missingId;
      }

      id = R.id.navigation_imgview;
      ImageView navigationImgview = ViewBindings.findChildViewById(rootView, id);
      if (navigationImgview == null) {
        break missingId;
      }

      id = R.id.rl_alias;
      RelativeLayout rlAlias = ViewBindings.findChildViewById(rootView, id);
      if (rlAlias == null) {
        break missingId;
      }

      id = R.id.tv_alias;
      TextView tvAlias = ViewBindings.findChildViewById(rootView, id);
      if (tvAlias == null) {
        break missingId;
      }

      id = R.id.tv_devid;
      TextView tvDevid = ViewBindings.findChildViewById(rootView, id);
      if (tvDevid == null) {
        break missingId;
      }

      id = R.id.view_device_info;
      LuLiteosSettingItemView viewDeviceInfo = ViewBindings.findChildViewById(rootView, id);
      if (viewDeviceInfo == null) {
        break missingId;
      }

      id = R.id.view_flip;
      LuLiteosSettingItemView viewFlip = ViewBindings.findChildViewById(rootView, id);
      if (viewFlip == null) {
        break missingId;
      }

      id = R.id.view_modify_pwd;
      LuLiteosSettingItemView viewModifyPwd = ViewBindings.findChildViewById(rootView, id);
      if (viewModifyPwd == null) {
        break missingId;
      }

      id = R.id.view_motion;
      LuLiteosSettingItemView viewMotion = ViewBindings.findChildViewById(rootView, id);
      if (viewMotion == null) {
        break missingId;
      }

      id = R.id.view_night_mode;
      LuLiteosSettingItemView viewNightMode = ViewBindings.findChildViewById(rootView, id);
      if (viewNightMode == null) {
        break missingId;
      }

      id = R.id.view_remove_alarm;
      LuLiteosSettingItemView viewRemoveAlarm = ViewBindings.findChildViewById(rootView, id);
      if (viewRemoveAlarm == null) {
        break missingId;
      }

      id = R.id.view_reset;
      LuLiteosSettingItemView viewReset = ViewBindings.findChildViewById(rootView, id);
      if (viewReset == null) {
        break missingId;
      }

      id = R.id.view_sdcard;
      LuLiteosSettingItemView viewSdcard = ViewBindings.findChildViewById(rootView, id);
      if (viewSdcard == null) {
        break missingId;
      }

      id = R.id.view_time;
      LuLiteosSettingItemView viewTime = ViewBindings.findChildViewById(rootView, id);
      if (viewTime == null) {
        break missingId;
      }

      id = R.id.view_tip_and_light;
      LuLiteosSettingItemView viewTipAndLight = ViewBindings.findChildViewById(rootView, id);
      if (viewTipAndLight == null) {
        break missingId;
      }

      id = R.id.view_wifi;
      LuLiteosSettingItemView viewWifi = ViewBindings.findChildViewById(rootView, id);
      if (viewWifi == null) {
        break missingId;
      }

      // The root is cast only after every lookup succeeds, so a root that is not a RelativeLayout
      // throws ClassCastException here and not the missing-view exception.
      return new ActivityLiteosRootSettingBinding((RelativeLayout) rootView, glContent, ivLogo,
          ivQrcode, navigationImgview, rlAlias, tvAlias, tvDevid, viewDeviceInfo, viewFlip,
          viewModifyPwd, viewMotion, viewNightMode, viewRemoveAlarm, viewReset, viewSdcard,
          viewTime, viewTipAndLight, viewWifi);
    }
    // Turns the numeric id into its resource name so the message is readable, e.g. "Missing
    // required view with ID: com.jalvidor.mykj:id/view_wifi".
    String missingId = rootView.getResources().getResourceName(id);
    // Failure leaves by an unchecked exception, so nothing is returned and no binding with some
    // fields unset can exist.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
