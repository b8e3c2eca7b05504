/*
 * Binds the activity_router_control layout to eighteen public final view fields under a
 * RelativeLayout root: image views, linear rows, a SmartRefreshLayout, an ImageButton and text
 * views. inflate creates the tree and delegates to bind. bind resolves each id in a fixed order
 * and either returns a fully populated binding or throws, naming the first id not found. No field
 * can be null after construction, so callers can use any of them without checks. getRoot gives
 * back the root for placing the whole tree.
 */
package com.jalvidor.mykj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvidor.mykj.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ActivityRouterControlBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivDbInfo;

  @NonNull
  public final ImageView ivDev;

  @NonNull
  public final ImageView ivMyWifi;

  @NonNull
  public final ImageView ivOnlineState;

  @NonNull
  public final LinearLayout llDbInfo;

  @NonNull
  public final LinearLayout llDevManage;

  @NonNull
  public final LinearLayout llMyWifi;

  @NonNull
  public final LinearLayout llNetworkManage;

  @NonNull
  public final LinearLayout llOnlineState;

  @NonNull
  public final LinearLayout llWifiManage;

  @NonNull
  public final ImageView navigationImgview;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final ImageButton showPwdBtn;

  @NonNull
  public final TextView tvChangeWifi;

  @NonNull
  public final TextView tvDbInfo;

  @NonNull
  public final TextView tvOnlineState;

  @NonNull
  public final TextView tvWifiName;

  @NonNull
  public final TextView tvWifiPwd;

  /**
   * The parameter order must match the argument order in bind's return statement. Six LinearLayout
   * and five TextView parameters sit side by side, so a swap would still compile but bind the
   * wrong views.
   */
  private ActivityRouterControlBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivDbInfo, @NonNull ImageView ivDev, @NonNull ImageView ivMyWifi,
      @NonNull ImageView ivOnlineState, @NonNull LinearLayout llDbInfo,
      @NonNull LinearLayout llDevManage, @NonNull LinearLayout llMyWifi,
      @NonNull LinearLayout llNetworkManage, @NonNull LinearLayout llOnlineState,
      @NonNull LinearLayout llWifiManage, @NonNull ImageView navigationImgview,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull ImageButton showPwdBtn,
      @NonNull TextView tvChangeWifi, @NonNull TextView tvDbInfo, @NonNull TextView tvOnlineState,
      @NonNull TextView tvWifiName, @NonNull TextView tvWifiPwd) {
    this.rootView = rootView;
    this.ivDbInfo = ivDbInfo;
    this.ivDev = ivDev;
    this.ivMyWifi = ivMyWifi;
    this.ivOnlineState = ivOnlineState;
    this.llDbInfo = llDbInfo;
    this.llDevManage = llDevManage;
    this.llMyWifi = llMyWifi;
    this.llNetworkManage = llNetworkManage;
    this.llOnlineState = llOnlineState;
    this.llWifiManage = llWifiManage;
    this.navigationImgview = navigationImgview;
    this.refreshLayout = refreshLayout;
    this.showPwdBtn = showPwdBtn;
    this.tvChangeWifi = tvChangeWifi;
    this.tvDbInfo = tvDbInfo;
    this.tvOnlineState = tvOnlineState;
    this.tvWifiName = tvWifiName;
    this.tvWifiPwd = tvWifiPwd;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRouterControlBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form for when there is no container yet; the root is created detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRouterControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here; passing false keeps the returned view the
    // new root rather than parent.
    View root = inflater.inflate(R.layout.activity_router_control, parent, false);
    if (attachToParent) {
      // The caller must pass a non-null parent whenever attachToParent is true, or this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRouterControlBinding bind(@NonNull View rootView) {
    // Leaves the block on the first missing view, with id naming it.
    int id;
    // Lookups run in alphabetical order of id name, from iv_db_info to tv_wifi_pwd. Only the first
    // failure is seen, so that order decides which id is reported when several are absent.
    missingId: {
      id = R.id.iv_db_info;
      // findChildViewById is generic, and its result is checked only by this typed assignment. A
      // view with this id but of another class therefore throws ClassCastException instead of
      // yielding null.
      ImageView ivDbInfo = ViewBindings.findChildViewById(rootView, id);
      if (ivDbInfo == null) {
        break missingId;
      }

      id = R.id.iv_dev;
      ImageView ivDev = ViewBindings.findChildViewById(rootView, id);
      if (ivDev == null) {
        break missingId;
      }

      id = R.id.iv_my_wifi;
      ImageView ivMyWifi = ViewBindings.findChildViewById(rootView, id);
      if (ivMyWifi == null) {
        break missingId;
      }

      id = R.id.iv_online_state;
      ImageView ivOnlineState = ViewBindings.findChildViewById(rootView, id);
      if (ivOnlineState == null) {
        break missingId;
      }

      id = R.id.ll_db_info;
      LinearLayout llDbInfo = ViewBindings.findChildViewById(rootView, id);
      if (llDbInfo == null) {
        break missingId;
      }

      id = R.id.ll_dev_manage;
      LinearLayout llDevManage = ViewBindings.findChildViewById(rootView, id);
      if (llDevManage == null) {
        break missingId;
      }

      id = R.id.ll_my_wifi;
      LinearLayout llMyWifi = ViewBindings.findChildViewById(rootView, id);
      if (llMyWifi == null) {
        break missingId;
      }

      id = R.id.ll_network_manage;
      LinearLayout llNetworkManage = ViewBindings.findChildViewById(rootView, id);
      if (llNetworkManage == null) {
        break missingId;
      }

      id = R.id.ll_online_state;
      LinearLayout llOnlineState = ViewBindings.findChildViewById(rootView, id);
      if (llOnlineState == null) {
        break missingId;
      }

      id = R.id.ll_wifi_manage;
      LinearLayout llWifiManage = ViewBindings.findChildViewById(rootView, id);
      if (llWifiManage == null) {
        break missingId;
      }

      id = R.id.navigation_imgview;
      ImageView navigationImgview = ViewBindings.findChildViewById(rootView, id);
      if (navigationImgview == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      // The same rule holds here: the view with id refreshLayout must be a SmartRefreshLayout or a
      // subclass of it.
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.show_pwd_btn;
      ImageButton showPwdBtn = ViewBindings.findChildViewById(rootView, id);
      if (showPwdBtn == null) {
        break missingId;
      }

      id = R.id.tv_change_wifi;
      TextView tvChangeWifi = ViewBindings.findChildViewById(rootView, id);
      if (tvChangeWifi == null) {
        break missingId;
      }

      id = R.id.tv_db_info;
      TextView tvDbInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvDbInfo == null) {
        break missingId;
      }

      id = R.id.tv_online_state;
      TextView tvOnlineState = ViewBindings.findChildViewById(rootView, id);
      if (tvOnlineState == null) {
        break missingId;
      }

      id = R.id.tv_wifi_name;
      TextView tvWifiName = ViewBindings.findChildViewById(rootView, id);
      if (tvWifiName == null) {
        break missingId;
      }

      id = R.id.tv_wifi_pwd;
      TextView tvWifiPwd = ViewBindings.findChildViewById(rootView, id);
      if (tvWifiPwd == null) {
        break missingId;
      }

      // The root cast runs only after all eighteen lookups succeed, so a missing child is reported
      // before a root of the wrong type would be.
      return new ActivityRouterControlBinding((RelativeLayout) rootView, ivDbInfo, ivDev,
          ivMyWifi, ivOnlineState, llDbInfo, llDevManage, llMyWifi, llNetworkManage,
          llOnlineState, llWifiManage, navigationImgview, refreshLayout, showPwdBtn,
          tvChangeWifi, tvDbInfo, tvOnlineState, tvWifiName, tvWifiPwd);
    }
    // For example, with only tv_wifi_pwd absent, the seventeen earlier lookups pass and the last
    // break leaves id at R.id.tv_wifi_pwd. The message then ends with its full resource name in
    // package:id/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
