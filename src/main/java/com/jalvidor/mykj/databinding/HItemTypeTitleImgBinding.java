/*
 * Turns the h_item_type_title_img layout, whose root is a RelativeLayout, into an object with
 * typed references to its fourteen child views. inflate builds the tree from the layout resource
 * and calls bind. bind looks up each id in a fixed order and, only when every one is found, passes
 * them to the private constructor. The fields are final, so one binding keeps the same views for
 * its whole life. Any id absent from the layout stops bind with an exception that names that id.
 */
package com.jalvidor.mykj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ctetin.expandabletextviewlibrary.ExpandableTextView;
import com.jalvidor.mykj.R;
import com.stx.xhb.xbanner.XBanner;

public final class HItemTypeTitleImgBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is the RelativeLayout at the top of the inflated tree, which holds
   * every other field's view as a descendant.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final XBanner bannerProductFile;

  @NonNull
  public final CardView cvProductNewsUser;

  @NonNull
  public final ImageView imgProductNewsDown;

  @NonNull
  public final ImageView imgProductNewsLike;

  @NonNull
  public final ImageView imgProductNewsUser;

  @NonNull
  public final ImageView imgProductPlay;

  @NonNull
  public final LinearLayout llImgProductNewsLike;

  @NonNull
  public final LinearLayout llProductDownLike;

  @NonNull
  public final ProgressBar progressbar;

  @NonNull
  public final ConstraintLayout rlProductFile;

  @NonNull
  public final RelativeLayout rlProductUserInfo;

  /**
   * This is the library ExpandableTextView, not a plain TextView, so the layout must declare that
   * exact class (or a subclass) under tv_product_news_body for bind to succeed.
   */
  @NonNull
  public final ExpandableTextView tvProductNewsBody;

  @NonNull
  public final TextView tvProductNewsLike;

  @NonNull
  public final TextView tvProductNewsTitle;

  /**
   * The constructor is private, so instances come only from bind, which passes it non-null views
   * checked one by one.
   */
  private HItemTypeTitleImgBinding(@NonNull RelativeLayout rootView,
      @NonNull XBanner bannerProductFile, @NonNull CardView cvProductNewsUser,
      @NonNull ImageView imgProductNewsDown, @NonNull ImageView imgProductNewsLike,
      @NonNull ImageView imgProductNewsUser, @NonNull ImageView imgProductPlay,
      @NonNull LinearLayout llImgProductNewsLike, @NonNull LinearLayout llProductDownLike,
      @NonNull ProgressBar progressbar, @NonNull ConstraintLayout rlProductFile,
      @NonNull RelativeLayout rlProductUserInfo, @NonNull ExpandableTextView tvProductNewsBody,
      @NonNull TextView tvProductNewsLike, @NonNull TextView tvProductNewsTitle) {
    this.rootView = rootView;
    this.bannerProductFile = bannerProductFile;
    this.cvProductNewsUser = cvProductNewsUser;
    this.imgProductNewsDown = imgProductNewsDown;
    this.imgProductNewsLike = imgProductNewsLike;
    this.imgProductNewsUser = imgProductNewsUser;
    this.imgProductPlay = imgProductPlay;
    this.llImgProductNewsLike = llImgProductNewsLike;
    this.llProductDownLike = llProductDownLike;
    this.progressbar = progressbar;
    this.rlProductFile = rlProductFile;
    this.rlProductUserInfo = rlProductUserInfo;
    this.tvProductNewsBody = tvProductNewsBody;
    this.tvProductNewsLike = tvProductNewsLike;
    this.tvProductNewsTitle = tvProductNewsTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HItemTypeTitleImgBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root stays detached and has no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HItemTypeTitleImgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater derive layout params from it without attaching. addView
    // then attaches only on request, and a null parent with attachToParent true throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.h_item_type_title_img, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HItemTypeTitleImgBinding bind(@NonNull View rootView) {
    // On the first missing child view, id holds its resource id.
    int id;
    // The ids are tried in the order of the fields. If progressbar and tv_product_news_title are
    // both absent, the exception names progressbar, the earlier of the two.
    missingId: {
      id = R.id.banner_product_file;
      XBanner bannerProductFile = ViewBindings.findChildViewById(rootView, id);
      if (bannerProductFile == null) {
        break missingId;
      }

      id = R.id.cv_product_news_user;
      CardView cvProductNewsUser = ViewBindings.findChildViewById(rootView, id);
      if (cvProductNewsUser == null) {
        break missingId;
      }

      id = R.id.img_product_news_down;
      ImageView imgProductNewsDown = ViewBindings.findChildViewById(rootView, id);
      if (imgProductNewsDown == null) {
        break missingId;
      }

      id = R.id.img_product_news_like;
      ImageView imgProductNewsLike = ViewBindings.findChildViewById(rootView, id);
      if (imgProductNewsLike == null) {
        break missingId;
      }

      id = R.id.img_product_news_user;
      ImageView imgProductNewsUser = ViewBindings.findChildViewById(rootView, id);
      if (imgProductNewsUser == null) {
        break missingId;
      }

      id = R.id.img_product_play;
      ImageView imgProductPlay = ViewBindings.findChildViewById(rootView, id);
      if (imgProductPlay == null) {
        break missingId;
      }

      id = R.id.ll_img_product_news_like;
      LinearLayout llImgProductNewsLike = ViewBindings.findChildViewById(rootView, id);
      if (llImgProductNewsLike == null) {
        break missingId;
      }

      id = R.id.ll_product_down_like;
      LinearLayout llProductDownLike = ViewBindings.findChildViewById(rootView, id);
      if (llProductDownLike == null) {
        break missingId;
      }

      id = R.id.progressbar;
      ProgressBar progressbar = ViewBindings.findChildViewById(rootView, id);
      if (progressbar == null) {
        break missingId;
      }

      id = R.id.rl_product_file;
      ConstraintLayout rlProductFile = ViewBindings.findChildViewById(rootView, id);
      if (rlProductFile == null) {
        break missingId;
      }

      id = R.id.rl_product_user_info;
      RelativeLayout rlProductUserInfo = ViewBindings.findChildViewById(rootView, id);
      if (rlProductUserInfo == null) {
        break missingId;
      }

      id = R.id.tv_product_news_body;
      ExpandableTextView tvProductNewsBody = ViewBindings.findChildViewById(rootView, id);
      if (tvProductNewsBody == null) {
        break missingId;
      }

      id = R.id.tv_product_news_like;
      TextView tvProductNewsLike = ViewBindings.findChildViewById(rootView, id);
      if (tvProductNewsLike == null) {
        break missingId;
      }

      id = R.id.tv_product_news_title;
      TextView tvProductNewsTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvProductNewsTitle == null) {
        break missingId;
      }

      // The root is cast only after all fourteen lookups succeed. A missing child is therefore
      // reported before a wrong root type could raise ClassCastException.
      return new HItemTypeTitleImgBinding((RelativeLayout) rootView, bannerProductFile,
          cvProductNewsUser, imgProductNewsDown, imgProductNewsLike, imgProductNewsUser,
          imgProductPlay, llImgProductNewsLike, llProductDownLike, progressbar, rlProductFile,
          rlProductUserInfo, tvProductNewsBody, tvProductNewsLike, tvProductNewsTitle);
    }
    // The name has the package:type/entry form, for example "com.jalvidor.mykj:id/progressbar".
    String missingId = rootView.getResources().getResourceName(id);
    // The label and this local variable can both be called missingId because Java keeps labels and
    // variables in separate namespaces.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
