/*
 * Inflates the week dialog layout, or binds a root already inflated from it, and returns typed
 * references to its two buttons, its six wheel pickers and its title. Both inflate overloads end
 * in bind, which is where the tree is checked. bind looks up the ids in a fixed order, stops at
 * the first one that is missing and throws with its resource name, so a returned binding has every
 * looked-up view set. Its only label field is the title, and the header field is the root
 * LinearLayout itself rather than a view found by id.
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

public final class LayoutWeekHandlerDialogBinding implements ViewBinding {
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
  public final WheelView dateHour;

  @NonNull
  public final WheelView dateMinute;

  @NonNull
  public final WheelView dateMonth;

  @NonNull
  public final WheelView dateSecond;

  @NonNull
  public final WheelView dateWeek;

  @NonNull
  public final WheelView dateWeekNumber;

  /**
   * Filled by bind with the root view, so it and getRoot() are the same object.
   */
  @NonNull
  public final LinearLayout llPageHeader;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private so that instances come only from bind, after all lookups have succeeded.
   */
  private LayoutWeekHandlerDialogBinding(@NonNull LinearLayout rootView, @NonNull Button btnCancel,
      @NonNull Button btnOk, @NonNull WheelView dateHour, @NonNull WheelView dateMinute,
      @NonNull WheelView dateMonth, @NonNull WheelView dateSecond, @NonNull WheelView dateWeek,
      @NonNull WheelView dateWeekNumber, @NonNull LinearLayout llPageHeader,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnOk = btnOk;
    this.dateHour = dateHour;
    this.dateMinute = dateMinute;
    this.dateMonth = dateMonth;
    this.dateSecond = dateSecond;
    this.dateWeek = dateWeek;
    this.dateWeekNumber = dateWeekNumber;
    this.llPageHeader = llPageHeader;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutWeekHandlerDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutWeekHandlerDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false; the parent is used only for the root's layout params, and
    // attaching happens below if asked.
    View root = inflater.inflate(R.layout.layout_week_handler_dialog, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutWeekHandlerDialogBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is stored before each lookup, so when one returns null and breaks out, id still holds
    // that view's id; views later in the order are not checked.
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

      id = R.id.date_second;
      WheelView dateSecond = ViewBindings.findChildViewById(rootView, id);
      if (dateSecond == null) {
        break missingId;
      }

      id = R.id.date_week;
      WheelView dateWeek = ViewBindings.findChildViewById(rootView, id);
      if (dateWeek == null) {
        break missingId;
      }

      id = R.id.date_week_number;
      WheelView dateWeekNumber = ViewBindings.findChildViewById(rootView, id);
      if (dateWeekNumber == null) {
        break missingId;
      }

      // The root is used directly without a lookup; a root that is not a LinearLayout throws
      // ClassCastException here.
      LinearLayout llPageHeader = (LinearLayout) rootView;

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Only reached once all eight lookups have found their views.
      return new LayoutWeekHandlerDialogBinding((LinearLayout) rootView, btnCancel, btnOk, dateHour,
          dateMinute, dateMonth, dateSecond, dateWeek, dateWeekNumber, llPageHeader, tvTitle);
    }
    // Only reached through a break; the resource name turns the stored numeric id into a readable
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
