/*
 * Gives typed access to the views of the view_record_schedule layout, so callers need no id
 * lookups of their own. Both inflate overloads build the view tree, attach it to a parent if
 * asked, and pass it to bind. bind can also be called directly on a tree that is already inflated.
 * bind finds each of the sixteen required children and checks that it is present before it calls
 * the private constructor, so a returned binding never holds a null view. The object only stores
 * references, and getRoot returns the RelativeLayout at the top.
 */
package com.jalvidor.mykj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvidor.mykj.R;
import com.jalvidor.mykj.View.LuLinearLayoutButton;

public final class ViewRecordScheduleBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each public view field is assigned once, in the constructor, from a lookup that bind has
   * already checked for null.
   */
  @NonNull
  public final LuLinearLayoutButton alarmBtn;

  @NonNull
  public final TextView allTextview;

  @NonNull
  public final LuLinearLayoutButton closeBtn;

  @NonNull
  public final TextView fridayTextview;

  /**
   * Holds the view found under R.id.girdview; the field keeps that spelling, and renaming it
   * changes the name callers use.
   */
  @NonNull
  public final GridView girdview;

  @NonNull
  public final LuLinearLayoutButton humanBtn;

  @NonNull
  public final TextView mondayTextview;

  @NonNull
  public final LuLinearLayoutButton motionBtn;

  @NonNull
  public final LinearLayout rectypeLayout;

  @NonNull
  public final TextView saturdayTextview;

  @NonNull
  public final TextView sundayTextview;

  @NonNull
  public final TextView thursdayTextview;

  @NonNull
  public final LuLinearLayoutButton timerBtn;

  @NonNull
  public final TextView tuesdayTextview;

  @NonNull
  public final TextView wednesdayTextview;

  @NonNull
  public final LinearLayout weekdayLayout;

  /**
   * Private, so bind is the only way to get an instance and every argument has passed its null
   * check; the parameter order must match the call at the end of bind.
   */
  private ViewRecordScheduleBinding(@NonNull RelativeLayout rootView,
      @NonNull LuLinearLayoutButton alarmBtn, @NonNull TextView allTextview,
      @NonNull LuLinearLayoutButton closeBtn, @NonNull TextView fridayTextview,
      @NonNull GridView girdview, @NonNull LuLinearLayoutButton humanBtn,
      @NonNull TextView mondayTextview, @NonNull LuLinearLayoutButton motionBtn,
      @NonNull LinearLayout rectypeLayout, @NonNull TextView saturdayTextview,
      @NonNull TextView sundayTextview, @NonNull TextView thursdayTextview,
      @NonNull LuLinearLayoutButton timerBtn, @NonNull TextView tuesdayTextview,
      @NonNull TextView wednesdayTextview, @NonNull LinearLayout weekdayLayout) {
    this.rootView = rootView;
    this.alarmBtn = alarmBtn;
    this.allTextview = allTextview;
    this.closeBtn = closeBtn;
    this.fridayTextview = fridayTextview;
    this.girdview = girdview;
    this.humanBtn = humanBtn;
    this.mondayTextview = mondayTextview;
    this.motionBtn = motionBtn;
    this.rectypeLayout = rectypeLayout;
    this.saturdayTextview = saturdayTextview;
    this.sundayTextview = sundayTextview;
    this.thursdayTextview = thursdayTextview;
    this.timerBtn = timerBtn;
    this.tuesdayTextview = tuesdayTextview;
    this.wednesdayTextview = wednesdayTextview;
    this.weekdayLayout = weekdayLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflating with no parent: the root gets no layout params from a container and is left
   * detached.
   */
  @NonNull
  public static ViewRecordScheduleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewRecordScheduleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the inflater returns the layout's own root and not parent, while a non-null
    // parent still supplies the root's layout params; attaching is done on the next lines, and
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.view_record_schedule, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so if a child is absent the exception is thrown when the root is
    // already inside parent.
    return bind(root);
  }

  @NonNull
  public static ViewRecordScheduleBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // id is set before each search, so a break leaves it naming the first view that was not found;
    // for example, if alarm_btn is found but all_textview is not, the block exits with id equal to
    // R.id.all_textview and the later fourteen views are never searched.
    missingId: {
      id = R.id.alarm_btn;
      LuLinearLayoutButton alarmBtn = ViewBindings.findChildViewById(rootView, id);
      if (alarmBtn == null) {
        break missingId;
      }

      id = R.id.all_textview;
      TextView allTextview = ViewBindings.findChildViewById(rootView, id);
      if (allTextview == null) {
        break missingId;
      }

      id = R.id.close_btn;
      LuLinearLayoutButton closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.friday_textview;
      TextView fridayTextview = ViewBindings.findChildViewById(rootView, id);
      if (fridayTextview == null) {
        break missingId;
      }

      // If a view with this id has another type than GridView, the assignment fails with
      // ClassCastException instead of reaching the null check.
      id = R.id.girdview;
      GridView girdview = ViewBindings.findChildViewById(rootView, id);
      if (girdview == null) {
        break missingId;
      }

      id = R.id.human_btn;
      LuLinearLayoutButton humanBtn = ViewBindings.findChildViewById(rootView, id);
      if (humanBtn == null) {
        break missingId;
      }

      id = R.id.monday_textview;
      TextView mondayTextview = ViewBindings.findChildViewById(rootView, id);
      if (mondayTextview == null) {
        break missingId;
      }

      id = R.id.motion_btn;
      LuLinearLayoutButton motionBtn = ViewBindings.findChildViewById(rootView, id);
      if (motionBtn == null) {
        break missingId;
      }

      id = R.id.rectype_layout;
      LinearLayout rectypeLayout = ViewBindings.findChildViewById(rootView, id);
      if (rectypeLayout == null) {
        break missingId;
      }

      id = R.id.saturday_textview;
      TextView saturdayTextview = ViewBindings.findChildViewById(rootView, id);
      if (saturdayTextview == null) {
        break missingId;
      }

      id = R.id.sunday_textview;
      TextView sundayTextview = ViewBindings.findChildViewById(rootView, id);
      if (sundayTextview == null) {
        break missingId;
      }

      id = R.id.thursday_textview;
      TextView thursdayTextview = ViewBindings.findChildViewById(rootView, id);
      if (thursdayTextview == null) {
        break missingId;
      }

      id = R.id.timer_btn;
      LuLinearLayoutButton timerBtn = ViewBindings.findChildViewById(rootView, id);
      if (timerBtn == null) {
        break missingId;
      }

      id = R.id.tuesday_textview;
      TextView tuesdayTextview = ViewBindings.findChildViewById(rootView, id);
      if (tuesdayTextview == null) {
        break missingId;
      }

      id = R.id.wednesday_textview;
      TextView wednesdayTextview = ViewBindings.findChildViewById(rootView, id);
      if (wednesdayTextview == null) {
        break missingId;
      }

      id = R.id.weekday_layout;
      LinearLayout weekdayLayout = ViewBindings.findChildViewById(rootView, id);
      if (weekdayLayout == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups returned a view; the cast requires the layout root
      // to be a RelativeLayout, or it throws ClassCastException.
      return new ViewRecordScheduleBinding((RelativeLayout) rootView, alarmBtn, allTextview,
          closeBtn, fridayTextview, girdview, humanBtn, mondayTextview, motionBtn, rectypeLayout,
          saturdayTextview, sundayTextview, thursdayTextview, timerBtn, tuesdayTextview,
          wednesdayTextview, weekdayLayout);
    }
    // Turns the numeric id into its full resource name for the message; the method throws instead
    // of returning null, so callers never get a partly bound object.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
