/*
 * Inflates the calendar layout used for choosing a playback date, or binds a root already inflated
 * from it, and exposes the calendar view, the month arrows, the date and today labels, the content
 * container and the confirm and cancel buttons. Both inflate overloads end in bind. bind looks up
 * each of the eight ids under the root in a fixed order and throws on the first one missing,
 * naming its resource, so a binding is only returned with all of them present. Unlike the content
 * container, the root is not found by id: it is the inflated view itself, cast to RelativeLayout.
 */
package com.jalvidor.mykj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvidor.mykj.R;
import com.jalvidor.mykj.View.calendar.CalendarView;

public final class LayoutRemotePlaybackBinding implements ViewBinding {
  /**
   * The view bind received, cast to RelativeLayout; getRoot returns this same instance.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CalendarView calendarview;

  @NonNull
  public final Button cancelBtn;

  @NonNull
  public final Button confirmBtn;

  @NonNull
  public final TextView curDateTextview;

  /**
   * Found by id under the root, so it is a child container and not the root itself.
   */
  @NonNull
  public final LinearLayout llCalendarContent;

  @NonNull
  public final ImageView nextMonthImageview;

  @NonNull
  public final ImageView prevMonthImageview;

  @NonNull
  public final TextView todayTextview;

  private LayoutRemotePlaybackBinding(@NonNull RelativeLayout rootView,
      @NonNull CalendarView calendarview, @NonNull Button cancelBtn, @NonNull Button confirmBtn,
      @NonNull TextView curDateTextview, @NonNull LinearLayout llCalendarContent,
      @NonNull ImageView nextMonthImageview, @NonNull ImageView prevMonthImageview,
      @NonNull TextView todayTextview) {
    this.rootView = rootView;
    this.calendarview = calendarview;
    this.cancelBtn = cancelBtn;
    this.confirmBtn = confirmBtn;
    this.curDateTextview = curDateTextview;
    this.llCalendarContent = llCalendarContent;
    this.nextMonthImageview = nextMonthImageview;
    this.prevMonthImageview = prevMonthImageview;
    this.todayTextview = todayTextview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRemotePlaybackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutRemotePlaybackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false; the parent is used only for the root's layout params, and
    // attaching is done by hand below.
    View root = inflater.inflate(R.layout.layout_remote_playback, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutRemotePlaybackBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is assigned before each lookup, so when a lookup returns null and breaks out, id still
    // names that view; later ids in the order are never checked.
    missingId: {
      id = R.id.calendarview;
      CalendarView calendarview = ViewBindings.findChildViewById(rootView, id);
      if (calendarview == null) {
        break missingId;
      }

      id = R.id.cancel_btn;
      Button cancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (cancelBtn == null) {
        break missingId;
      }

      id = R.id.confirm_btn;
      Button confirmBtn = ViewBindings.findChildViewById(rootView, id);
      if (confirmBtn == null) {
        break missingId;
      }

      id = R.id.cur_date_textview;
      TextView curDateTextview = ViewBindings.findChildViewById(rootView, id);
      if (curDateTextview == null) {
        break missingId;
      }

      id = R.id.ll_calendar_content;
      LinearLayout llCalendarContent = ViewBindings.findChildViewById(rootView, id);
      if (llCalendarContent == null) {
        break missingId;
      }

      id = R.id.next_month_imageview;
      ImageView nextMonthImageview = ViewBindings.findChildViewById(rootView, id);
      if (nextMonthImageview == null) {
        break missingId;
      }

      id = R.id.prev_month_imageview;
      ImageView prevMonthImageview = ViewBindings.findChildViewById(rootView, id);
      if (prevMonthImageview == null) {
        break missingId;
      }

      id = R.id.today_textview;
      TextView todayTextview = ViewBindings.findChildViewById(rootView, id);
      if (todayTextview == null) {
        break missingId;
      }

      // Cast of the root to RelativeLayout; a root of another type throws ClassCastException here.
      return new LayoutRemotePlaybackBinding((RelativeLayout) rootView, calendarview, cancelBtn,
          confirmBtn, curDateTextview, llCalendarContent, nextMonthImageview, prevMonthImageview,
          todayTextview);
    }
    // Only reached by a break; getResourceName turns the stored numeric id into a readable name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
