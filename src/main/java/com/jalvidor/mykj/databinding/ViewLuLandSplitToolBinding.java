/*
 * Binds a layout whose RelativeLayout root holds seven image buttons and a split LinearLayout,
 * each found by id. Both inflate forms end in bind, which looks up the eight children in a fixed
 * order. It either returns a binding with every field non-null or throws at the first id it could
 * not find.
 */
package com.jalvidor.mykj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvidor.mykj.R;

/**
 * Instances are immutable: all fields are final and set once in the constructor.
 */
public final class ViewLuLandSplitToolBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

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
  public final ImageButton splitBtn;

  @NonNull
  public final LinearLayout splitLayout;

  /**
   * Parameters follow the order of the lookups in bind; only bind calls this, after all eight
   * views were found.
   */
  private ViewLuLandSplitToolBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton split10Btn, @NonNull ImageButton split16Btn,
      @NonNull ImageButton split1Btn, @NonNull ImageButton split4Btn,
      @NonNull ImageButton split8Btn, @NonNull ImageButton split9Btn,
      @NonNull ImageButton splitBtn, @NonNull LinearLayout splitLayout) {
    this.rootView = rootView;
    this.split10Btn = split10Btn;
    this.split16Btn = split16Btn;
    this.split1Btn = split1Btn;
    this.split4Btn = split4Btn;
    this.split8Btn = split8Btn;
    this.split9Btn = split9Btn;
    this.splitBtn = splitBtn;
    this.splitLayout = splitLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLuLandSplitToolBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with false leaves the root detached and skips addView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLuLandSplitToolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here whatever attachToParent says; when attaching is requested,
    // addView below does it, and parent must then be non-null.
    View root = inflater.inflate(R.layout.view_lu_land_split_tool, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLuLandSplitToolBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, so a missing view can be reported by name.
    int id;
    // Lookups run in the order written, not by the numbers in the names; e.g. if split_10_btn
    // exists but split_16_btn does not, id is R.id.split_16_btn at the break and split_1_btn is
    // never looked up.
    missingId: {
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

      id = R.id.split_btn;
      ImageButton splitBtn = ViewBindings.findChildViewById(rootView, id);
      if (splitBtn == null) {
        break missingId;
      }

      id = R.id.split_layout;
      LinearLayout splitLayout = ViewBindings.findChildViewById(rootView, id);
      if (splitLayout == null) {
        break missingId;
      }

      // Reached only when all eight lookups returned non-null; casting the root requires it to be
      // a RelativeLayout.
      return new ViewLuLandSplitToolBinding((RelativeLayout) rootView, split10Btn, split16Btn,
          split1Btn, split4Btn, split8Btn, split9Btn, splitBtn, splitLayout);
    }
    // The int id is mapped back to its resource name so the exception message says which child of
    // the layout is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
