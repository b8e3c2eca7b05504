/*
 * Binds the dialog_search_time layout's two buttons, its title and two hour and minute pairs of
 * WheelView and TextView to typed fields. inflate inflates the layout and passes its root to bind,
 * and bind can also be called on a view that already holds this layout. Every required child is
 * found before construction, so no field of a returned binding is null, and the first missing ID
 * ends in a NullPointerException that names it. The hour and minute views use the same R.id
 * constants and field names as in DialogSearchDateTimeBinding.
 */
package com.jalvidor.mykj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvidor.mykj.R;
import com.jalvidor.mykj.View.DateTimeDialog.WheelView;

public final class DialogSearchTimeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final Button confirmButton;

  @NonNull
  public final WheelView dateHour;

  @NonNull
  public final WheelView dateMinute;

  @NonNull
  public final WheelView endDateHour;

  @NonNull
  public final WheelView endDateMinute;

  @NonNull
  public final TextView endTvHour;

  @NonNull
  public final TextView endTvMinute;

  @NonNull
  public final TextView titleTextview;

  @NonNull
  public final TextView tvHour;

  @NonNull
  public final TextView tvMinute;

  /**
   * Private; only bind calls it, after each view has been found.
   */
  private DialogSearchTimeBinding(@NonNull LinearLayout rootView, @NonNull Button cancelButton,
      @NonNull Button confirmButton, @NonNull WheelView dateHour, @NonNull WheelView dateMinute,
      @NonNull WheelView endDateHour, @NonNull WheelView endDateMinute,
      @NonNull TextView endTvHour, @NonNull TextView endTvMinute, @NonNull TextView titleTextview,
      @NonNull TextView tvHour, @NonNull TextView tvMinute) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.confirmButton = confirmButton;
    this.dateHour = dateHour;
    this.dateMinute = dateMinute;
    this.endDateHour = endDateHour;
    this.endDateMinute = endDateMinute;
    this.endTvHour = endTvHour;
    this.endTvMinute = endTvMinute;
    this.titleTextview = titleTextview;
    this.tvHour = tvHour;
    this.tvMinute = tvMinute;
  }

  /**
   * Returns the same view that was passed to bind.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and does not attach; the caller must place the returned root.
   */
  @NonNull
  public static DialogSearchTimeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToRoot is always false, so the result is the layout's root and not parent. With
   * attachToParent true, parent must be non-null or addView throws.
   */
  @NonNull
  public static DialogSearchTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_search_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Runs eleven lookups in alphabetical field order, from cancel_button to tv_minute, and stops at
   * the first view that is absent.
   */
  @NonNull
  public static DialogSearchTimeBinding bind(@NonNull View rootView) {
    // Always holds the ID of the most recent lookup, which is the missing view's ID once the block
    // is left by break.
    int id;
    missingId: {
      id = R.id.cancel_button;
      Button cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.confirm_button;
      Button confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.date_hour;
      WheelView dateHour = ViewBindings.findChildViewById(rootView, id);
      if (dateHour == null) {
        break missingId;
      }

      id = R.id.date_minute;
      WheelView dateMinute = ViewBindings.findChildViewById(rootView, id);
      if (dateMinute == null) {
        break missingId;
      }

      id = R.id.end_date_hour;
      WheelView endDateHour = ViewBindings.findChildViewById(rootView, id);
      if (endDateHour == null) {
        break missingId;
      }

      id = R.id.end_date_minute;
      WheelView endDateMinute = ViewBindings.findChildViewById(rootView, id);
      if (endDateMinute == null) {
        break missingId;
      }

      id = R.id.end_tv_hour;
      TextView endTvHour = ViewBindings.findChildViewById(rootView, id);
      if (endTvHour == null) {
        break missingId;
      }

      id = R.id.end_tv_minute;
      TextView endTvMinute = ViewBindings.findChildViewById(rootView, id);
      if (endTvMinute == null) {
        break missingId;
      }

      id = R.id.title_textview;
      TextView titleTextview = ViewBindings.findChildViewById(rootView, id);
      if (titleTextview == null) {
        break missingId;
      }

      id = R.id.tv_hour;
      TextView tvHour = ViewBindings.findChildViewById(rootView, id);
      if (tvHour == null) {
        break missingId;
      }

      id = R.id.tv_minute;
      TextView tvMinute = ViewBindings.findChildViewById(rootView, id);
      if (tvMinute == null) {
        break missingId;
      }

      // Reached only when all eleven views were found. The cast throws ClassCastException if the
      // root is not a LinearLayout.
      return new DialogSearchTimeBinding((LinearLayout) rootView, cancelButton, confirmButton,
          dateHour, dateMinute, endDateHour, endDateMinute, endTvHour, endTvMinute, titleTextview,
          tvHour, tvMinute);
    }
    // The resource name, rather than the integer ID, makes the message show which view the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
