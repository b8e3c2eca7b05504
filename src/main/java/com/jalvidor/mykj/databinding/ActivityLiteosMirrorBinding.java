/*
 * Binds the three required children of the activity_liteos_mirror layout, plus its LinearLayout
 * root, to final fields. Both inflate methods end in bind, which looks up each child by id and
 * throws on the first missing one; otherwise it builds the instance through the private
 * constructor.
 */
package com.jalvidor.mykj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.echosoft.gcd10000.core.device.custom.Monitor;
import com.jalvidor.mykj.R;
import com.jalvidor.mykj.View.LuLinearLayoutButton;

public final class ActivityLiteosMirrorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LuLinearLayoutButton btnHMirror;

  @NonNull
  public final LuLinearLayoutButton btnVMirror;

  /**
   * Held as the library's Monitor type. A view of another class under monitor_view fails the cast
   * in bind with ClassCastException.
   */
  @NonNull
  public final Monitor monitorView;

  private ActivityLiteosMirrorBinding(@NonNull LinearLayout rootView,
      @NonNull LuLinearLayoutButton btnHMirror, @NonNull LuLinearLayoutButton btnVMirror,
      @NonNull Monitor monitorView) {
    this.rootView = rootView;
    this.btnHMirror = btnHMirror;
    this.btnVMirror = btnVMirror;
    this.monitorView = monitorView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLiteosMirrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The root is inflated detached and is only added to parent when attachToParent is true, which
   * then requires a non-null parent.
   */
  @NonNull
  public static ActivityLiteosMirrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_liteos_mirror, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLiteosMirrorBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the exception.
    int id;
    // Example: if btn_h_mirror resolves but btn_v_mirror does not, the break leaves id as
    // R.id.btn_v_mirror, and the exception message names it.
    missingId: {
      id = R.id.btn_h_mirror;
      LuLinearLayoutButton btnHMirror = ViewBindings.findChildViewById(rootView, id);
      if (btnHMirror == null) {
        break missingId;
      }

      id = R.id.btn_v_mirror;
      LuLinearLayoutButton btnVMirror = ViewBindings.findChildViewById(rootView, id);
      if (btnVMirror == null) {
        break missingId;
      }

      id = R.id.monitor_view;
      Monitor monitorView = ViewBindings.findChildViewById(rootView, id);
      if (monitorView == null) {
        break missingId;
      }

      // The root is cast only here, after all three lookups, so a root that is not a LinearLayout
      // throws ClassCastException only once every child is present.
      return new ActivityLiteosMirrorBinding((LinearLayout) rootView, btnHMirror, btnVMirror,
          monitorView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
