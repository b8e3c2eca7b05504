/*
 * Binds the dialog_select_watch_position layout's cancel and confirm buttons, its title and six
 * LuLiveSensorItemView children, item_view1 through item_view6, to typed fields. inflate inflates
 * the layout and passes its root to bind, and bind can also be used on a view that already holds
 * this layout. bind finds all nine children before it calls the private constructor, so no field
 * is null on a returned binding. The first missing ID ends the search with a NullPointerException
 * that names it, and the root must be a LinearLayout.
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
import com.jalvidor.mykj.View.LuLiveSensorItemView;

public final class DialogSelectWatchPositionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final Button confirmButton;

  /**
   * The six item views are separate fields, not an array, so code that treats them alike must list
   * itemView1 to itemView6 itself.
   */
  @NonNull
  public final LuLiveSensorItemView itemView1;

  @NonNull
  public final LuLiveSensorItemView itemView2;

  @NonNull
  public final LuLiveSensorItemView itemView3;

  @NonNull
  public final LuLiveSensorItemView itemView4;

  @NonNull
  public final LuLiveSensorItemView itemView5;

  @NonNull
  public final LuLiveSensorItemView itemView6;

  @NonNull
  public final TextView titleTextview;

  /**
   * Private; reached only from bind once every view has been found.
   */
  private DialogSelectWatchPositionBinding(@NonNull LinearLayout rootView,
      @NonNull Button cancelButton, @NonNull Button confirmButton,
      @NonNull LuLiveSensorItemView itemView1, @NonNull LuLiveSensorItemView itemView2,
      @NonNull LuLiveSensorItemView itemView3, @NonNull LuLiveSensorItemView itemView4,
      @NonNull LuLiveSensorItemView itemView5, @NonNull LuLiveSensorItemView itemView6,
      @NonNull TextView titleTextview) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.confirmButton = confirmButton;
    this.itemView1 = itemView1;
    this.itemView2 = itemView2;
    this.itemView3 = itemView3;
    this.itemView4 = itemView4;
    this.itemView5 = itemView5;
    this.itemView6 = itemView6;
    this.titleTextview = titleTextview;
  }

  /**
   * Returns the view passed to bind, not a copy.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the root is neither attached nor given container layout parameters.
   */
  @NonNull
  public static DialogSelectWatchPositionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation never attaches by itself; attaching by hand keeps root as the layout's root. A null
   * parent with attachToParent true throws at addView.
   */
  @NonNull
  public static DialogSelectWatchPositionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_select_watch_position, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks the nine IDs in alphabetical field order; whichever absent one comes first in that
   * order is the one reported.
   */
  @NonNull
  public static DialogSelectWatchPositionBinding bind(@NonNull View rootView) {
    // Updated before each lookup, so a break leaves it holding the missing view's ID.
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

      id = R.id.item_view1;
      LuLiveSensorItemView itemView1 = ViewBindings.findChildViewById(rootView, id);
      if (itemView1 == null) {
        break missingId;
      }

      id = R.id.item_view2;
      LuLiveSensorItemView itemView2 = ViewBindings.findChildViewById(rootView, id);
      if (itemView2 == null) {
        break missingId;
      }

      id = R.id.item_view3;
      LuLiveSensorItemView itemView3 = ViewBindings.findChildViewById(rootView, id);
      if (itemView3 == null) {
        break missingId;
      }

      id = R.id.item_view4;
      LuLiveSensorItemView itemView4 = ViewBindings.findChildViewById(rootView, id);
      if (itemView4 == null) {
        break missingId;
      }

      id = R.id.item_view5;
      LuLiveSensorItemView itemView5 = ViewBindings.findChildViewById(rootView, id);
      if (itemView5 == null) {
        break missingId;
      }

      id = R.id.item_view6;
      LuLiveSensorItemView itemView6 = ViewBindings.findChildViewById(rootView, id);
      if (itemView6 == null) {
        break missingId;
      }

      id = R.id.title_textview;
      TextView titleTextview = ViewBindings.findChildViewById(rootView, id);
      if (titleTextview == null) {
        break missingId;
      }

      // Runs only when all nine views exist. The cast fails with ClassCastException if the root is
      // not a LinearLayout.
      return new DialogSelectWatchPositionBinding((LinearLayout) rootView, cancelButton,
          confirmButton, itemView1, itemView2, itemView3, itemView4, itemView5, itemView6,
          titleTextview);
    }
    // Turns the ID into its resource name for a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
