/*
 * Gives the dialog_pet_open_bluetooth layout's confirm button, cancel image button and bluetooth
 * LinearLayout to code as typed fields under a RelativeLayout root. Callers inflate through either
 * inflate method, which passes the root to bind, or call bind on a root they already have. bind
 * looks up the three ids in order and returns an instance only if none is missing, so callers can
 * wire the buttons without null checks.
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

public final class DialogPetOpenBluetoothBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnConfirm;

  @NonNull
  public final ImageButton ibCancel;

  @NonNull
  public final LinearLayout llBluetooth;

  /**
   * Plain assignment. bind guarantees every argument is non-null.
   */
  private DialogPetOpenBluetoothBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnConfirm, @NonNull ImageButton ibCancel,
      @NonNull LinearLayout llBluetooth) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.ibCancel = ibCancel;
    this.llBluetooth = llBluetooth;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPetOpenBluetoothBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no parent-derived layout parameters and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPetOpenBluetoothBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the dialog root itself. Attaching, if asked,
    // happens separately below.
    View root = inflater.inflate(R.layout.dialog_pet_open_bluetooth, parent, false);
    // attachToParent true needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks btn_confirm, ib_cancel and ll_bluetooth in order. The first one missing is named in the
   * NullPointerException, e.g. "com.jalvidor.mykj:id/ib_cancel".
   */
  @NonNull
  public static DialogPetOpenBluetoothBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // The id is set before each lookup so that a break leaves the missing view's id for the
    // message below.
    missingId: {
      id = R.id.btn_confirm;
      Button btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.ib_cancel;
      ImageButton ibCancel = ViewBindings.findChildViewById(rootView, id);
      if (ibCancel == null) {
        break missingId;
      }

      id = R.id.ll_bluetooth;
      LinearLayout llBluetooth = ViewBindings.findChildViewById(rootView, id);
      if (llBluetooth == null) {
        break missingId;
      }

      // The cast follows all three lookups. A root that is not a RelativeLayout throws
      // ClassCastException.
      return new DialogPetOpenBluetoothBinding((RelativeLayout) rootView, btnConfirm, ibCancel,
          llBluetooth);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The throw ends bind, so a partly filled binding is never returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
