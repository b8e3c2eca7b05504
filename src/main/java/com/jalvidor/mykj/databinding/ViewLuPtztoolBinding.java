/*
 * Wraps the view_lu_ptztool layout: three LinearLayout groups with the buttons that belong to
 * them, all under one RelativeLayout. The inflate methods inflate without attaching, add the root
 * to the parent on request, and then call bind. bind resolves sixteen ids in a fixed sequence and
 * passes the results to a private constructor, or throws naming the first id it could not find.
 * Every field of a returned instance is therefore non-null and has its declared type.
 */
package com.jalvidor.mykj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvidor.mykj.R;

public final class ViewLuPtztoolBinding implements ViewBinding {
  /**
   * Exposed only through getRoot as a RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Public, final and set once in the constructor. Holds the Button bind found under id
   * color_night_btn.
   */
  @NonNull
  public final Button colorNightBtn;

  @NonNull
  public final Button hdModeBtn;

  @NonNull
  public final Button mdModeBtn;

  /**
   * One of three LinearLayout fields, along with qualityLayout and splitLayout. Their ids must
   * point to LinearLayout views or bind throws a ClassCastException.
   */
  @NonNull
  public final LinearLayout nightmodeLayout;

  @NonNull
  public final Button normalNightBtn;

  @NonNull
  public final LinearLayout qualityLayout;

  @NonNull
  public final Button sdModeBtn;

  @NonNull
  public final Button smartNightBtn;

  /**
   * The split buttons are ImageButton, not Button, unlike the night and quality buttons. A layout
   * change that swaps these classes breaks bind.
   */
  @NonNull
  public final ImageButton split10Btn;

  @NonNull
  public final ImageButton split16Btn;

  @NonNull
  public final ImageButton split1Btn;

  @NonNull
  public final ImageButton split4Btn;

  @NonNull
  public final ImageButton split8Btn;

  @NonNull
  public final ImageButton split9Btn;

  @NonNull
  public final ImageButton splitCloseBtn;

  @NonNull
  public final LinearLayout splitLayout;

  /**
   * Parameter order follows the lookup order in bind, not the visual grouping. Many arguments
   * share the type ImageButton or Button, so a swap would compile silently.
   */
  private ViewLuPtztoolBinding(@NonNull RelativeLayout rootView, @NonNull Button colorNightBtn,
      @NonNull Button hdModeBtn, @NonNull Button mdModeBtn, @NonNull LinearLayout nightmodeLayout,
      @NonNull Button normalNightBtn, @NonNull LinearLayout qualityLayout,
      @NonNull Button sdModeBtn, @NonNull Button smartNightBtn, @NonNull ImageButton split10Btn,
      @NonNull ImageButton split16Btn, @NonNull ImageButton split1Btn,
      @NonNull ImageButton split4Btn, @NonNull ImageButton split8Btn,
      @NonNull ImageButton split9Btn, @NonNull ImageButton splitCloseBtn,
      @NonNull LinearLayout splitLayout) {
    this.rootView = rootView;
    this.colorNightBtn = colorNightBtn;
    this.hdModeBtn = hdModeBtn;
    this.mdModeBtn = mdModeBtn;
    this.nightmodeLayout = nightmodeLayout;
    this.normalNightBtn = normalNightBtn;
    this.qualityLayout = qualityLayout;
    this.sdModeBtn = sdModeBtn;
    this.smartNightBtn = smartNightBtn;
    this.split10Btn = split10Btn;
    this.split16Btn = split16Btn;
    this.split1Btn = split1Btn;
    this.split4Btn = split4Btn;
    this.split8Btn = split8Btn;
    this.split9Btn = split9Btn;
    this.splitCloseBtn = splitCloseBtn;
    this.splitLayout = splitLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root is built without a parent's layout parameters.
   */
  @NonNull
  public static ViewLuPtztoolBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null whenever attachToParent is true, since addView is called on it
   * directly.
   */
  @NonNull
  public static ViewLuPtztoolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the layout root, which is what bind expects and
    // casts.
    View root = inflater.inflate(R.layout.view_lu_ptztool, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also usable on a view inflated elsewhere, as long as all sixteen ids exist beneath it.
   */
  @NonNull
  public static ViewLuPtztoolBinding bind(@NonNull View rootView) {
    // Looks up each required child; breaks out with the id of the first one that is missing.
    int id;
    missingId: {
      // Ids are checked in plain character order of their names, and the first missing one is the
      // one reported.
      id = R.id.color_night_btn;
      Button colorNightBtn = ViewBindings.findChildViewById(rootView, id);
      if (colorNightBtn == null) {
        break missingId;
      }

      id = R.id.hd_mode_btn;
      Button hdModeBtn = ViewBindings.findChildViewById(rootView, id);
      if (hdModeBtn == null) {
        break missingId;
      }

      id = R.id.md_mode_btn;
      Button mdModeBtn = ViewBindings.findChildViewById(rootView, id);
      if (mdModeBtn == null) {
        break missingId;
      }

      id = R.id.nightmode_layout;
      LinearLayout nightmodeLayout = ViewBindings.findChildViewById(rootView, id);
      if (nightmodeLayout == null) {
        break missingId;
      }

      id = R.id.normal_night_btn;
      Button normalNightBtn = ViewBindings.findChildViewById(rootView, id);
      if (normalNightBtn == null) {
        break missingId;
      }

      id = R.id.quality_layout;
      LinearLayout qualityLayout = ViewBindings.findChildViewById(rootView, id);
      if (qualityLayout == null) {
        break missingId;
      }

      id = R.id.sd_mode_btn;
      Button sdModeBtn = ViewBindings.findChildViewById(rootView, id);
      if (sdModeBtn == null) {
        break missingId;
      }

      id = R.id.smart_night_btn;
      Button smartNightBtn = ViewBindings.findChildViewById(rootView, id);
      if (smartNightBtn == null) {
        break missingId;
      }

      // Character order puts split_10 and split_16 before split_1. '0' and '6' sort before '_', so
      // "split_10_btn" comes before "split_1_btn".
      id = R.id.split_10_btn;
      ImageButton split10Btn = ViewBindings.findChildViewById(rootView, id);
      if (split10Btn == null) {
        break missingId;
      }

      id = R.id.split_16_btn;
      ImageButton split16Btn = ViewBindings.findChildViewById(rootView, id);
      if (split16Btn == null) {
        break missingId;
      }

      id = R.id.split_1_btn;
      ImageButton split1Btn = ViewBindings.findChildViewById(rootView, id);
      if (split1Btn == null) {
        break missingId;
      }

      id = R.id.split_4_btn;
      ImageButton split4Btn = ViewBindings.findChildViewById(rootView, id);
      if (split4Btn == null) {
        break missingId;
      }

      id = R.id.split_8_btn;
      ImageButton split8Btn = ViewBindings.findChildViewById(rootView, id);
      if (split8Btn == null) {
        break missingId;
      }

      id = R.id.split_9_btn;
      ImageButton split9Btn = ViewBindings.findChildViewById(rootView, id);
      if (split9Btn == null) {
        break missingId;
      }

      // split_close_btn sorts after the digit ids because "c" comes after every digit.
      id = R.id.split_close_btn;
      ImageButton splitCloseBtn = ViewBindings.findChildViewById(rootView, id);
      if (splitCloseBtn == null) {
        break missingId;
      }

      id = R.id.split_layout;
      LinearLayout splitLayout = ViewBindings.findChildViewById(rootView, id);
      if (splitLayout == null) {
        break missingId;
      }

      // Runs only when all sixteen lookups succeed. A root that is not a RelativeLayout throws a
      // ClassCastException at this cast.
      return new ViewLuPtztoolBinding((RelativeLayout) rootView, colorNightBtn, hdModeBtn,
          mdModeBtn, nightmodeLayout, normalNightBtn, qualityLayout, sdModeBtn, smartNightBtn,
          split10Btn, split16Btn, split1Btn, split4Btn, split8Btn, split9Btn, splitCloseBtn,
          splitLayout);
    }
    // id still holds the value of the lookup that broke out. getResourceName yields a name such as
    // one ending in id/split_9_btn.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
