/*
 * Inflates the date-and-time dialog layout, or takes a view already inflated from it, and returns
 * one object whose final fields reference its buttons, five wheel pickers and label text views, so
 * callers never search by id themselves. Both inflate overloads end in bind, which is the one
 * place the view tree is checked. bind looks up each required id in a fixed order, stops at the
 * first one that is absent and throws with that id's resource name. A binding is therefore only
 * returned when every looked-up view was found, and its fields are set once in the private
 * constructor and never change.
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

public final class LayoutDatetimeHandlerDialogBinding implements ViewBinding {
  /**
   * The view bind received, cast to LinearLayout; getRoot returns this same instance.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnOk;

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

  /**
   * Not found by id: bind fills it with the root view itself, so it is the same object as
   * getRoot().
   */
  @NonNull
  public final LinearLayout llPageHeader;

  @NonNull
  public final TextView tvDay;

  @NonNull
  public final TextView tvHour;

  @NonNull
  public final TextView tvMinute;

  @NonNull
  public final TextView tvMonth;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvYear;

  /**
   * Private so instances come only from bind, after every lookup has succeeded.
   */
  private LayoutDatetimeHandlerDialogBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnCancel, @NonNull Button btnOk, @NonNull WheelView dateDay,
      @NonNull WheelView dateHour, @NonNull WheelView dateMinute, @NonNull WheelView dateMonth,
      @NonNull WheelView dateYear, @NonNull LinearLayout llPageHeader, @NonNull TextView tvDay,
      @NonNull TextView tvHour, @NonNull TextView tvMinute, @NonNull TextView tvMonth,
      @NonNull TextView tvTitle, @NonNull TextView tvYear) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnOk = btnOk;
    this.dateDay = dateDay;
    this.dateHour = dateHour;
    this.dateMinute = dateMinute;
    this.dateMonth = dateMonth;
    this.dateYear = dateYear;
    this.llPageHeader = llPageHeader;
    this.tvDay = tvDay;
    this.tvHour = tvHour;
    this.tvMinute = tvMinute;
    this.tvMonth = tvMonth;
    this.tvTitle = tvTitle;
    this.tvYear = tvYear;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDatetimeHandlerDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflated tree stays detached, and the caller adds getRoot() wherever it
    // belongs.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDatetimeHandlerDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; the parent only lets the inflater build layout params for
    // the root, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.layout_datetime_handler_dialog, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDatetimeHandlerDialogBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores the id in id before its lookup, so a break out of this labelled block
    // leaves id naming the view that was missing; only the first missing view in this order is
    // reported.
    missingId: {
      id = R.id.btn_cancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_ok;
      Button btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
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

      // No lookup and so no missing-id check; the cast throws ClassCastException if the root is
      // not a LinearLayout.
      LinearLayout llPageHeader = (LinearLayout) rootView;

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

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_year;
      TextView tvYear = ViewBindings.findChildViewById(rootView, id);
      if (tvYear == null) {
        break missingId;
      }

      return new LayoutDatetimeHandlerDialogBinding((LinearLayout) rootView, btnCancel, btnOk,
          dateDay, dateHour, dateMinute, dateMonth, dateYear, llPageHeader, tvDay, tvHour,
          tvMinute, tvMonth, tvTitle, tvYear);
    }
    // Reached only through a break; getResourceName turns the numeric id into its
    // package:type/entry name for a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
