/*
 * Binds the view_lu_sensor layout to thirteen typed child views under a RelativeLayout root. Six
 * of the children are LuLiveSensorItemView instances from the app's View package; the others are
 * buttons and linear layouts. inflate creates the tree and calls bind, which looks up every child
 * by id in a fixed order. bind returns a holder only when all thirteen are found and otherwise
 * throws naming the first one absent.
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
import com.jalvidor.mykj.View.LuLiveSensorItemView;

public final class ViewLuSensorBinding implements ViewBinding {
  /**
   * Exposed through getRoot as a RelativeLayout; it is not one of the thirteen looked-up children.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button allButton;

  @NonNull
  public final Button cancelBtn;

  @NonNull
  public final Button deleteBtn;

  @NonNull
  public final LinearLayout deleteLayout;

  @NonNull
  public final ImageButton editBtn;

  @NonNull
  public final LinearLayout editLayout;

  /**
   * The six sensor views are separate fields rather than an array, so code that works on all of
   * them must name each one.
   */
  @NonNull
  public final LuLiveSensorItemView sensor1Layout;

  @NonNull
  public final LuLiveSensorItemView sensor2Layout;

  @NonNull
  public final LuLiveSensorItemView sensor3Layout;

  @NonNull
  public final LuLiveSensorItemView sensor4Layout;

  @NonNull
  public final LuLiveSensorItemView sensor5Layout;

  @NonNull
  public final LuLiveSensorItemView sensor6Layout;

  @NonNull
  public final LinearLayout titleLayout;

  /**
   * Private, so bind is the only caller. Many parameters share a type, such as the six sensor
   * views and three LinearLayouts. Swapping two of them in the call would compile but store views
   * under the wrong field names, so the argument order in bind must match this list.
   */
  private ViewLuSensorBinding(@NonNull RelativeLayout rootView, @NonNull Button allButton,
      @NonNull Button cancelBtn, @NonNull Button deleteBtn, @NonNull LinearLayout deleteLayout,
      @NonNull ImageButton editBtn, @NonNull LinearLayout editLayout,
      @NonNull LuLiveSensorItemView sensor1Layout, @NonNull LuLiveSensorItemView sensor2Layout,
      @NonNull LuLiveSensorItemView sensor3Layout, @NonNull LuLiveSensorItemView sensor4Layout,
      @NonNull LuLiveSensorItemView sensor5Layout, @NonNull LuLiveSensorItemView sensor6Layout,
      @NonNull LinearLayout titleLayout) {
    this.rootView = rootView;
    this.allButton = allButton;
    this.cancelBtn = cancelBtn;
    this.deleteBtn = deleteBtn;
    this.deleteLayout = deleteLayout;
    this.editBtn = editBtn;
    this.editLayout = editLayout;
    this.sensor1Layout = sensor1Layout;
    this.sensor2Layout = sensor2Layout;
    this.sensor3Layout = sensor3Layout;
    this.sensor4Layout = sensor4Layout;
    this.sensor5Layout = sensor5Layout;
    this.sensor6Layout = sensor6Layout;
    this.titleLayout = titleLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLuSensorBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root has no container layout params and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLuSensorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params here. Attaching is done by the addView below, which
    // needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.view_lu_sensor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLuSensorBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id still held in id.
    int id;
    missingId: {
      // Thirteen lookups follow in order: all_button through edit_layout, then sensor_1_layout to
      // sensor_6_layout, then title_layout. If sensor_3_layout and title_layout are both missing,
      // the message names sensor_3_layout.
      id = R.id.all_button;
      Button allButton = ViewBindings.findChildViewById(rootView, id);
      if (allButton == null) {
        break missingId;
      }

      id = R.id.cancel_btn;
      Button cancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (cancelBtn == null) {
        break missingId;
      }

      id = R.id.delete_btn;
      Button deleteBtn = ViewBindings.findChildViewById(rootView, id);
      if (deleteBtn == null) {
        break missingId;
      }

      id = R.id.delete_layout;
      LinearLayout deleteLayout = ViewBindings.findChildViewById(rootView, id);
      if (deleteLayout == null) {
        break missingId;
      }

      id = R.id.edit_btn;
      ImageButton editBtn = ViewBindings.findChildViewById(rootView, id);
      if (editBtn == null) {
        break missingId;
      }

      id = R.id.edit_layout;
      LinearLayout editLayout = ViewBindings.findChildViewById(rootView, id);
      if (editLayout == null) {
        break missingId;
      }

      id = R.id.sensor_1_layout;
      // The lookup's result is typed by the assignment. A view with this id that is not a
      // LuLiveSensorItemView fails with a ClassCastException rather than a missing-view error.
      LuLiveSensorItemView sensor1Layout = ViewBindings.findChildViewById(rootView, id);
      if (sensor1Layout == null) {
        break missingId;
      }

      id = R.id.sensor_2_layout;
      LuLiveSensorItemView sensor2Layout = ViewBindings.findChildViewById(rootView, id);
      if (sensor2Layout == null) {
        break missingId;
      }

      id = R.id.sensor_3_layout;
      LuLiveSensorItemView sensor3Layout = ViewBindings.findChildViewById(rootView, id);
      if (sensor3Layout == null) {
        break missingId;
      }

      id = R.id.sensor_4_layout;
      LuLiveSensorItemView sensor4Layout = ViewBindings.findChildViewById(rootView, id);
      if (sensor4Layout == null) {
        break missingId;
      }

      id = R.id.sensor_5_layout;
      LuLiveSensorItemView sensor5Layout = ViewBindings.findChildViewById(rootView, id);
      if (sensor5Layout == null) {
        break missingId;
      }

      id = R.id.sensor_6_layout;
      LuLiveSensorItemView sensor6Layout = ViewBindings.findChildViewById(rootView, id);
      if (sensor6Layout == null) {
        break missingId;
      }

      id = R.id.title_layout;
      LinearLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      // The root must be a RelativeLayout. The arguments follow the constructor's parameter order
      // one for one.
      return new ViewLuSensorBinding((RelativeLayout) rootView, allButton, cancelBtn, deleteBtn,
          deleteLayout, editBtn, editLayout, sensor1Layout, sensor2Layout, sensor3Layout,
          sensor4Layout, sensor5Layout, sensor6Layout, titleLayout);
    }
    // Reached only through a break, with id naming the first failed lookup. getResourceName turns
    // it into the full package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
