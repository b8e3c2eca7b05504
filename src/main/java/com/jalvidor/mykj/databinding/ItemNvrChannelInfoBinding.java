/*
 * Turns the item_nvr_channel_info layout, whose root is a ConstraintLayout, into an object with
 * typed references to its views. The views are four LinearLayout rows (ip, protocol, state, type),
 * each with a title and a value TextView. inflate builds the tree and calls bind. bind first casts
 * the root, then looks up twelve children by id in order, throwing at the first one absent. The
 * root is stored twice, as rootView and as layoutRoot.
 */
package com.jalvidor.mykj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvidor.mykj.R;

public final class ItemNvrChannelInfoBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind passes the same ConstraintLayout instance here and to layoutRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * layoutRoot is not a child view but the root itself, taken by casting rather than by id lookup.
   */
  @NonNull
  public final ConstraintLayout layoutRoot;

  @NonNull
  public final LinearLayout llIp;

  @NonNull
  public final LinearLayout llProtocol;

  @NonNull
  public final LinearLayout llState;

  @NonNull
  public final LinearLayout llType;

  @NonNull
  public final TextView tvIpTitle;

  @NonNull
  public final TextView tvIpValue;

  @NonNull
  public final TextView tvProtocolTitle;

  @NonNull
  public final TextView tvProtocolValue;

  @NonNull
  public final TextView tvStateTitle;

  @NonNull
  public final TextView tvStateValue;

  @NonNull
  public final TextView tvTypeTitle;

  @NonNull
  public final TextView tvTypeValue;

  /**
   * rootView and layoutRoot always receive the same object from bind, so changes made through
   * either field affect one view.
   */
  private ItemNvrChannelInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout layoutRoot, @NonNull LinearLayout llIp,
      @NonNull LinearLayout llProtocol, @NonNull LinearLayout llState, @NonNull LinearLayout llType,
      @NonNull TextView tvIpTitle, @NonNull TextView tvIpValue, @NonNull TextView tvProtocolTitle,
      @NonNull TextView tvProtocolValue, @NonNull TextView tvStateTitle,
      @NonNull TextView tvStateValue, @NonNull TextView tvTypeTitle, @NonNull TextView tvTypeValue) {
    this.rootView = rootView;
    this.layoutRoot = layoutRoot;
    this.llIp = llIp;
    this.llProtocol = llProtocol;
    this.llState = llState;
    this.llType = llType;
    this.tvIpTitle = tvIpTitle;
    this.tvIpValue = tvIpValue;
    this.tvProtocolTitle = tvProtocolTitle;
    this.tvProtocolValue = tvProtocolValue;
    this.tvStateTitle = tvStateTitle;
    this.tvStateValue = tvStateValue;
    this.tvTypeTitle = tvTypeTitle;
    this.tvTypeValue = tvTypeValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNvrChannelInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNvrChannelInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses parent only for layout params. addView attaches on request, and a null
    // parent with attachToParent true throws NullPointerException.
    View root = inflater.inflate(R.layout.item_nvr_channel_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNvrChannelInfoBinding bind(@NonNull View rootView) {
    // The cast runs before any lookup. A root that is not a ConstraintLayout throws
    // ClassCastException at once and never reaches the missing-view message.
    ConstraintLayout layoutRoot = (ConstraintLayout) rootView;

    // On the first missing child view, id holds its resource id.
    int id;
    // The four row layouts are checked before the eight TextViews, in the order the fields are
    // declared. If ll_type and tv_ip_title are both absent, the error names ll_type.
    missingId: {
      id = R.id.ll_ip;
      LinearLayout llIp = ViewBindings.findChildViewById(rootView, id);
      if (llIp == null) {
        break missingId;
      }

      id = R.id.ll_protocol;
      LinearLayout llProtocol = ViewBindings.findChildViewById(rootView, id);
      if (llProtocol == null) {
        break missingId;
      }

      id = R.id.ll_state;
      LinearLayout llState = ViewBindings.findChildViewById(rootView, id);
      if (llState == null) {
        break missingId;
      }

      id = R.id.ll_type;
      LinearLayout llType = ViewBindings.findChildViewById(rootView, id);
      if (llType == null) {
        break missingId;
      }

      // Each row has a title and a value TextView with distinct ids. All eight must be present
      // even if a caller only writes to the value views.
      id = R.id.tv_ip_title;
      TextView tvIpTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvIpTitle == null) {
        break missingId;
      }

      id = R.id.tv_ip_value;
      TextView tvIpValue = ViewBindings.findChildViewById(rootView, id);
      if (tvIpValue == null) {
        break missingId;
      }

      id = R.id.tv_protocol_title;
      TextView tvProtocolTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvProtocolTitle == null) {
        break missingId;
      }

      id = R.id.tv_protocol_value;
      TextView tvProtocolValue = ViewBindings.findChildViewById(rootView, id);
      if (tvProtocolValue == null) {
        break missingId;
      }

      id = R.id.tv_state_title;
      TextView tvStateTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvStateTitle == null) {
        break missingId;
      }

      id = R.id.tv_state_value;
      TextView tvStateValue = ViewBindings.findChildViewById(rootView, id);
      if (tvStateValue == null) {
        break missingId;
      }

      id = R.id.tv_type_title;
      TextView tvTypeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTypeTitle == null) {
        break missingId;
      }

      id = R.id.tv_type_value;
      TextView tvTypeValue = ViewBindings.findChildViewById(rootView, id);
      if (tvTypeValue == null) {
        break missingId;
      }

      // rootView is cast a second time here. The result is the same object already held in
      // layoutRoot, so both constructor arguments refer to one view.
      return new ItemNvrChannelInfoBinding((ConstraintLayout) rootView, layoutRoot, llIp, llProtocol,
          llState, llType, tvIpTitle, tvIpValue, tvProtocolTitle, tvProtocolValue, tvStateTitle,
          tvStateValue, tvTypeTitle, tvTypeValue);
    }
    // Reached only through a break, so id is the first unresolved child id. getResourceName turns
    // it into the package:type/entry name shown in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
