/*
 * Maps the view_lu_preset layout onto seventeen typed child references plus its RelativeLayout
 * root. The inflate methods create the tree and optionally add it to a parent, then always finish
 * in bind. bind checks each child id in turn and builds the object only when all are found. A
 * single missing view makes the whole bind fail with a NullPointerException that names the first
 * absent id. The constructor is private, so no instance exists with a null field.
 */
package com.jalvidor.mykj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvidor.mykj.R;

public final class ViewLuPresetBinding implements ViewBinding {
  /**
   * Returned through getRoot with the narrower RelativeLayout type.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Like every public field here, final and non-null. It is assigned once from the view bind
   * located under the root.
   */
  @NonNull
  public final ImageButton cancelBtn;

  @NonNull
  public final EditText editText;

  /**
   * Ten digit buttons, 0 through 9, each bound to its own id preset_digit_N_btn. bind looks them
   * up in ascending order.
   */
  @NonNull
  public final Button presetDigit0Btn;

  @NonNull
  public final Button presetDigit1Btn;

  @NonNull
  public final Button presetDigit2Btn;

  @NonNull
  public final Button presetDigit3Btn;

  @NonNull
  public final Button presetDigit4Btn;

  @NonNull
  public final Button presetDigit5Btn;

  @NonNull
  public final Button presetDigit6Btn;

  @NonNull
  public final Button presetDigit7Btn;

  @NonNull
  public final Button presetDigit8Btn;

  @NonNull
  public final Button presetDigit9Btn;

  /**
   * presetDigitDelBtn and presetDigitExitBtn are Button like the digit fields, so their ids must
   * point to Button views or bind fails with a ClassCastException.
   */
  @NonNull
  public final Button presetDigitDelBtn;

  @NonNull
  public final Button presetDigitExitBtn;

  @NonNull
  public final Button presetDoingBtn;

  /**
   * The only container among the fields. It is typed LinearLayout, so the view with id
   * preset_layout must be one.
   */
  @NonNull
  public final LinearLayout presetLayout;

  @NonNull
  public final Button presetSetBtn;

  /**
   * The eighteen parameters follow the order bind finds the views in. Swapping two Button
   * arguments would still compile but bind the wrong view, since most share a type.
   */
  private ViewLuPresetBinding(@NonNull RelativeLayout rootView, @NonNull ImageButton cancelBtn,
      @NonNull EditText editText, @NonNull Button presetDigit0Btn, @NonNull Button presetDigit1Btn,
      @NonNull Button presetDigit2Btn, @NonNull Button presetDigit3Btn,
      @NonNull Button presetDigit4Btn, @NonNull Button presetDigit5Btn,
      @NonNull Button presetDigit6Btn, @NonNull Button presetDigit7Btn,
      @NonNull Button presetDigit8Btn, @NonNull Button presetDigit9Btn,
      @NonNull Button presetDigitDelBtn, @NonNull Button presetDigitExitBtn,
      @NonNull Button presetDoingBtn, @NonNull LinearLayout presetLayout,
      @NonNull Button presetSetBtn) {
    this.rootView = rootView;
    this.cancelBtn = cancelBtn;
    this.editText = editText;
    this.presetDigit0Btn = presetDigit0Btn;
    this.presetDigit1Btn = presetDigit1Btn;
    this.presetDigit2Btn = presetDigit2Btn;
    this.presetDigit3Btn = presetDigit3Btn;
    this.presetDigit4Btn = presetDigit4Btn;
    this.presetDigit5Btn = presetDigit5Btn;
    this.presetDigit6Btn = presetDigit6Btn;
    this.presetDigit7Btn = presetDigit7Btn;
    this.presetDigit8Btn = presetDigit8Btn;
    this.presetDigit9Btn = presetDigit9Btn;
    this.presetDigitDelBtn = presetDigitDelBtn;
    this.presetDigitExitBtn = presetDigitExitBtn;
    this.presetDoingBtn = presetDoingBtn;
    this.presetLayout = presetLayout;
    this.presetSetBtn = presetSetBtn;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut with no parent and no attach. The root then gets no layout parameters from a parent
   * during inflation.
   */
  @NonNull
  public static ViewLuPresetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A null parent is only allowed together with attachToParent false, because addView is called on
   * parent when it is true.
   */
  @NonNull
  public static ViewLuPresetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the inflated root, not parent, because attachToRoot is false. The add happens
    // separately below so bind always gets the layout's own root.
    View root = inflater.inflate(R.layout.view_lu_preset, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Can bind a tree that was already inflated, provided every one of the seventeen ids is present
   * beneath rootView.
   */
  @NonNull
  public static ViewLuPresetBinding bind(@NonNull View rootView) {
    // Looks up each required child; breaks out with the id of the first one that is missing.
    int id;
    missingId: {
      // The order is cancel, edit text, digits 0 to 9, delete, exit, doing, layout, set. That is
      // alphabetical by id name.
      id = R.id.cancel_btn;
      ImageButton cancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (cancelBtn == null) {
        break missingId;
      }

      id = R.id.edit_text;
      EditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      // Each digit step reuses id. If preset_digit_3_btn is missing, the break leaves id at that
      // value and the error names it, even if later ids are missing too.
      id = R.id.preset_digit_0_btn;
      Button presetDigit0Btn = ViewBindings.findChildViewById(rootView, id);
      if (presetDigit0Btn == null) {
        break missingId;
      }

      id = R.id.preset_digit_1_btn;
      Button presetDigit1Btn = ViewBindings.findChildViewById(rootView, id);
      if (presetDigit1Btn == null) {
        break missingId;
      }

      id = R.id.preset_digit_2_btn;
      Button presetDigit2Btn = ViewBindings.findChildViewById(rootView, id);
      if (presetDigit2Btn == null) {
        break missingId;
      }

      id = R.id.preset_digit_3_btn;
      Button presetDigit3Btn = ViewBindings.findChildViewById(rootView, id);
      if (presetDigit3Btn == null) {
        break missingId;
      }

      id = R.id.preset_digit_4_btn;
      Button presetDigit4Btn = ViewBindings.findChildViewById(rootView, id);
      if (presetDigit4Btn == null) {
        break missingId;
      }

      id = R.id.preset_digit_5_btn;
      Button presetDigit5Btn = ViewBindings.findChildViewById(rootView, id);
      if (presetDigit5Btn == null) {
        break missingId;
      }

      id = R.id.preset_digit_6_btn;
      Button presetDigit6Btn = ViewBindings.findChildViewById(rootView, id);
      if (presetDigit6Btn == null) {
        break missingId;
      }

      id = R.id.preset_digit_7_btn;
      Button presetDigit7Btn = ViewBindings.findChildViewById(rootView, id);
      if (presetDigit7Btn == null) {
        break missingId;
      }

      id = R.id.preset_digit_8_btn;
      Button presetDigit8Btn = ViewBindings.findChildViewById(rootView, id);
      if (presetDigit8Btn == null) {
        break missingId;
      }

      id = R.id.preset_digit_9_btn;
      Button presetDigit9Btn = ViewBindings.findChildViewById(rootView, id);
      if (presetDigit9Btn == null) {
        break missingId;
      }

      // Under alphabetical order these come right after the digits, since "del" and "exit" sort
      // after "9".
      id = R.id.preset_digit_del_btn;
      Button presetDigitDelBtn = ViewBindings.findChildViewById(rootView, id);
      if (presetDigitDelBtn == null) {
        break missingId;
      }

      id = R.id.preset_digit_exit_btn;
      Button presetDigitExitBtn = ViewBindings.findChildViewById(rootView, id);
      if (presetDigitExitBtn == null) {
        break missingId;
      }

      id = R.id.preset_doing_btn;
      Button presetDoingBtn = ViewBindings.findChildViewById(rootView, id);
      if (presetDoingBtn == null) {
        break missingId;
      }

      // preset_layout is checked before preset_set_btn because "l" sorts before "s".
      id = R.id.preset_layout;
      LinearLayout presetLayout = ViewBindings.findChildViewById(rootView, id);
      if (presetLayout == null) {
        break missingId;
      }

      id = R.id.preset_set_btn;
      Button presetSetBtn = ViewBindings.findChildViewById(rootView, id);
      if (presetSetBtn == null) {
        break missingId;
      }

      // Reached only after all seventeen lookups succeed. The root cast throws a
      // ClassCastException if the layout root is not a RelativeLayout.
      return new ViewLuPresetBinding((RelativeLayout) rootView, cancelBtn, editText,
          presetDigit0Btn, presetDigit1Btn, presetDigit2Btn, presetDigit3Btn, presetDigit4Btn,
          presetDigit5Btn, presetDigit6Btn, presetDigit7Btn, presetDigit8Btn, presetDigit9Btn,
          presetDigitDelBtn, presetDigitExitBtn, presetDoingBtn, presetLayout, presetSetBtn);
    }
    // getResourceName gives the package:id/entry form of the failed id, for example ending in
    // id/preset_doing_btn.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
