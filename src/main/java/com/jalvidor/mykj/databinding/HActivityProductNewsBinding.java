/*
 * Turns the h_activity_product_news layout into an object with typed references to its views.
 * inflate builds the view tree from the layout resource and hands the root to bind. bind looks up
 * five child views by id, one after another, and passes them to the private constructor. A layout
 * that lacks any of those ids makes bind throw, so a caller never receives a binding with an
 * absent view.
 */
package com.jalvidor.mykj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvidor.mykj.R;
import com.jalvidor.mykj.View.LuEmptyView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class HActivityProductNewsBinding implements ViewBinding {
  /**
   * Exposed only through getRoot. bind casts the root to RelativeLayout after all lookups succeed,
   * so a layout with another top element fails there with ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LuEmptyView emptyview;

  @NonNull
  public final ImageView imgNav;

  @NonNull
  public final RelativeLayout llNav;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rvProductNewsList;

  private HActivityProductNewsBinding(@NonNull RelativeLayout rootView,
      @NonNull LuEmptyView emptyview, @NonNull ImageView imgNav, @NonNull RelativeLayout llNav,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull RecyclerView rvProductNewsList) {
    this.rootView = rootView;
    this.emptyview = emptyview;
    this.imgNav = imgNav;
    this.llNav = llNav;
    this.refreshLayout = refreshLayout;
    this.rvProductNewsList = rvProductNewsList;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HActivityProductNewsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HActivityProductNewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses parent only to build layout params and never attaches. addView below does
    // any attaching, so attachToParent true with a null parent throws NullPointerException there.
    View root = inflater.inflate(R.layout.h_activity_product_news, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HActivityProductNewsBinding bind(@NonNull View rootView) {
    // On the first missing child view, id holds its resource id.
    int id;
    // Lookups run in field order and stop at the first null. If both img_nav and ll_nav are
    // absent, the error names img_nav.
    missingId: {
      id = R.id.emptyview;
      LuEmptyView emptyview = ViewBindings.findChildViewById(rootView, id);
      if (emptyview == null) {
        break missingId;
      }

      id = R.id.img_nav;
      ImageView imgNav = ViewBindings.findChildViewById(rootView, id);
      if (imgNav == null) {
        break missingId;
      }

      id = R.id.ll_nav;
      RelativeLayout llNav = ViewBindings.findChildViewById(rootView, id);
      if (llNav == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rv_product_news_list;
      RecyclerView rvProductNewsList = ViewBindings.findChildViewById(rootView, id);
      if (rvProductNewsList == null) {
        break missingId;
      }

      return new HActivityProductNewsBinding((RelativeLayout) rootView, emptyview, imgNav, llNav,
          refreshLayout, rvProductNewsList);
    }
    // This line is reached only through a break, so id is the first child id not found.
    // getResourceName throws Resources.NotFoundException if the id has no name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
