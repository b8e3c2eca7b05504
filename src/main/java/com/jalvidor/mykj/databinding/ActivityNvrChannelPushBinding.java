/*
 * Ties activity_nvr_channel_push to typed fields: two buttons, a list and a toolview container
 * under a LinearLayout root that is also exposed as llRoot. inflate builds the tree and forwards
 * to bind, which checks btn_close, btn_enable, listview and toolview in that order and throws
 * NullPointerException naming the first one missing.
 */
package com.jalvidor.mykj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvidor.mykj.R;

public final class ActivityNvrChannelPushBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnClose;

  @NonNull
  public final Button btnEnable;

  @NonNull
  public final ListView listview;

  /**
   * The root view again; rootView and llRoot always hold the same object.
   */
  @NonNull
  public final LinearLayout llRoot;

  @NonNull
  public final LinearLayout toolview;

  private ActivityNvrChannelPushBinding(@NonNull LinearLayout rootView, @NonNull Button btnClose,
      @NonNull Button btnEnable, @NonNull ListView listview, @NonNull LinearLayout llRoot,
      @NonNull LinearLayout toolview) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnEnable = btnEnable;
    this.listview = listview;
    this.llRoot = llRoot;
    this.toolview = toolview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNvrChannelPushBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNvrChannelPushBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_nvr_channel_push, parent, false);
    // Only attaches when asked, and then parent must be non-null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNvrChannelPushBinding bind(@NonNull View rootView) {
    // On the first missing view, id holds its resource id for the error message.
    int id;
    // Each lookup searches the whole subtree below the root, so btn_close and btn_enable are found
    // whether they sit inside toolview or anywhere else in the layout.
    missingId: {
      id = R.id.btn_close;
      Button btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btn_enable;
      Button btnEnable = ViewBindings.findChildViewById(rootView, id);
      if (btnEnable == null) {
        break missingId;
      }

      id = R.id.listview;
      ListView listview = ViewBindings.findChildViewById(rootView, id);
      if (listview == null) {
        break missingId;
      }

      // The root is cast mid-sequence, so a non-LinearLayout root throws ClassCastException after
      // the first three lookups pass and before toolview is checked.
      LinearLayout llRoot = (LinearLayout) rootView;

      id = R.id.toolview;
      LinearLayout toolview = ViewBindings.findChildViewById(rootView, id);
      if (toolview == null) {
        break missingId;
      }

      return new ActivityNvrChannelPushBinding((LinearLayout) rootView, btnClose, btnEnable,
          listview, llRoot, toolview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
