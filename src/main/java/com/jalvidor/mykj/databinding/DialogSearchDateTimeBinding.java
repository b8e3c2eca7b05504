/*
 * Binds the views of the dialog_search_date_time layout to typed fields, so callers can reach its
 * two buttons, its title and two sets of year, month, day, hour and minute WheelView and TextView
 * pairs without looking each one up. An instance comes either from inflate, which inflates the
 * layout and passes its root to bind, or from bind called directly on a view that already holds
 * this layout. bind finds every required child before it builds the object, so a returned binding
 * never holds a null view. The first absent ID stops the search with a NullPointerException that
 * names it. The root must be a LinearLayout, because bind casts it to one.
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

/**
 * Implements ViewBinding, so code that only knows the interface can still reach the root through
 * getRoot.
 */
public final class DialogSearchDateTimeBinding implements ViewBinding {
  /**
   * Holds the same view that was passed to bind; it is private and only reachable through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final Button confirmButton;

  @NonNull
  public final WheelView dateDay;

  @NonNull
  public final WheelView dateHour;

  @NonNull
  public final WheelView dateMinute;

  @NonNull
  public final WheelView dateMonth;

  @NonNull
  public final WheelView dateYear;

  @NonNull
  public final WheelView endDateDay;

  @NonNull
  public final WheelView endDateHour;

  @NonNull
  public final WheelView endDateMinute;

  @NonNull
  public final WheelView endDateMonth;

  @NonNull
  public final WheelView endDateYear;

  @NonNull
  public final TextView endTvDay;

  @NonNull
  public final TextView endTvHour;

  @NonNull
  public final TextView endTvMinute;

  @NonNull
  public final TextView endTvMonth;

  @NonNull
  public final TextView endTvYear;

  @NonNull
  public final TextView titleTextview;

  @NonNull
  public final TextView tvDay;

  @NonNull
  public final TextView tvHour;

  @NonNull
  public final TextView tvMinute;

  @NonNull
  public final TextView tvMonth;

  @NonNull
  public final TextView tvYear;

  /**
   * Private, so bind is the only way to create an instance, and every argument has been checked
   * for null there before it arrives.
   */
  private DialogSearchDateTimeBinding(@NonNull LinearLayout rootView, @NonNull Button cancelButton,
      @NonNull Button confirmButton, @NonNull WheelView dateDay, @NonNull WheelView dateHour,
      @NonNull WheelView dateMinute, @NonNull WheelView dateMonth, @NonNull WheelView dateYear,
      @NonNull WheelView endDateDay, @NonNull WheelView endDateHour,
      @NonNull WheelView endDateMinute, @NonNull WheelView endDateMonth,
      @NonNull WheelView endDateYear, @NonNull TextView endTvDay, @NonNull TextView endTvHour,
      @NonNull TextView endTvMinute, @NonNull TextView endTvMonth, @NonNull TextView endTvYear,
      @NonNull TextView titleTextview, @NonNull TextView tvDay, @NonNull TextView tvHour,
      @NonNull TextView tvMinute, @NonNull TextView tvMonth, @NonNull TextView tvYear) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.confirmButton = confirmButton;
    this.dateDay = dateDay;
    this.dateHour = dateHour;
    this.dateMinute = dateMinute;
    this.dateMonth = dateMonth;
    this.dateYear = dateYear;
    this.endDateDay = endDateDay;
    this.endDateHour = endDateHour;
    this.endDateMinute = endDateMinute;
    this.endDateMonth = endDateMonth;
    this.endDateYear = endDateYear;
    this.endTvDay = endTvDay;
    this.endTvHour = endTvHour;
    this.endTvMinute = endTvMinute;
    this.endTvMonth = endTvMonth;
    this.endTvYear = endTvYear;
    this.titleTextview = titleTextview;
    this.tvDay = tvDay;
    this.tvHour = tvHour;
    this.tvMinute = tvMinute;
    this.tvMonth = tvMonth;
    this.tvYear = tvYear;
  }

  /**
   * Returns the exact view object bind received, so showing it in a dialog shows the same views
   * these fields point to.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout parameters from a container and is not
   * attached; the caller must place it, for example as dialog content.
   */
  @NonNull
  public static DialogSearchDateTimeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation always uses attachToRoot false, so the returned view is the layout's own root and
   * not the parent, which is what bind casts. A non-null parent still supplies layout parameters.
   * Passing attachToParent true with a null parent fails with a NullPointerException at addView.
   */
  @NonNull
  public static DialogSearchDateTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_search_date_time, parent, false);
    if (attachToParent) {
      // Attaching only after inflation keeps root pointing at the layout's root rather than at
      // parent.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each required child below rootView in alphabetical order of field name, from
   * cancel_button to tv_year, and stops at the first one that is missing. For example, if both
   * confirm_button and tv_year are absent, the search stops after confirm_button and the message
   * names only that view.
   */
  @NonNull
  public static DialogSearchDateTimeBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it still holds the ID of the view that was not
    // found.
    int id;
    // The labeled block lets any failed lookup jump straight to the shared error path below,
    // skipping construction.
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

      id = R.id.date_day;
      WheelView dateDay = ViewBindings.findChildViewById(rootView, id);
      if (dateDay == null) {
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

      id = R.id.date_month;
      WheelView dateMonth = ViewBindings.findChildViewById(rootView, id);
      if (dateMonth == null) {
        break missingId;
      }

      id = R.id.date_year;
      WheelView dateYear = ViewBindings.findChildViewById(rootView, id);
      if (dateYear == null) {
        break missingId;
      }

      id = R.id.end_date_day;
      WheelView endDateDay = ViewBindings.findChildViewById(rootView, id);
      if (endDateDay == null) {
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

      id = R.id.end_date_month;
      WheelView endDateMonth = ViewBindings.findChildViewById(rootView, id);
      if (endDateMonth == null) {
        break missingId;
      }

      id = R.id.end_date_year;
      WheelView endDateYear = ViewBindings.findChildViewById(rootView, id);
      if (endDateYear == null) {
        break missingId;
      }

      id = R.id.end_tv_day;
      TextView endTvDay = ViewBindings.findChildViewById(rootView, id);
      if (endTvDay == null) {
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

      id = R.id.end_tv_month;
      TextView endTvMonth = ViewBindings.findChildViewById(rootView, id);
      if (endTvMonth == null) {
        break missingId;
      }

      id = R.id.end_tv_year;
      TextView endTvYear = ViewBindings.findChildViewById(rootView, id);
      if (endTvYear == null) {
        break missingId;
      }

      id = R.id.title_textview;
      TextView titleTextview = ViewBindings.findChildViewById(rootView, id);
      if (titleTextview == null) {
        break missingId;
      }

      id = R.id.tv_day;
      TextView tvDay = ViewBindings.findChildViewById(rootView, id);
      if (tvDay == null) {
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

      id = R.id.tv_month;
      TextView tvMonth = ViewBindings.findChildViewById(rootView, id);
      if (tvMonth == null) {
        break missingId;
      }

      id = R.id.tv_year;
      TextView tvYear = ViewBindings.findChildViewById(rootView, id);
      if (tvYear == null) {
        break missingId;
      }

      // Reached only when all 23 lookups succeed. The cast still throws ClassCastException if
      // rootView is not a LinearLayout, even when every child exists.
      return new DialogSearchDateTimeBinding((LinearLayout) rootView, cancelButton, confirmButton,
          dateDay, dateHour, dateMinute, dateMonth, dateYear, endDateDay, endDateHour, endDateMinute,
          endDateMonth, endDateYear, endTvDay, endTvHour, endTvMinute, endTvMonth, endTvYear,
          titleTextview, tvDay, tvHour, tvMinute, tvMonth, tvYear);
    }
    // Converts the numeric ID into its resource name, in package:type/entry form, so the message
    // names the missing layout view rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked exception, so callers need no try/catch, and a layout that lacks any of these
    // views fails on the first bind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
