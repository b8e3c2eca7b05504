/*
 * Gives typed access to the view_lu_wifi_edittext_item layout: a RelativeLayout root with a
 * TextView, an EditText, an ImageButton, a Button and a plain View. inflate builds the layout and
 * passes its root to bind. bind looks up all five children by id and returns a binding only if
 * every one is found; otherwise it throws, naming the first absent id.
 */
package com.jalvidor.mykj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvidor.mykj.R;

public final class ViewLuWifiEdittextItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as a plain View, so any widget class under bottom_splitline_view satisfies the lookup.
   */
  @NonNull
  public final View bottomSplitlineView;

  @NonNull
  public final EditText edittextView;

  @NonNull
  public final ImageButton expandBtn;

  @NonNull
  public final Button searchBtn;

  @NonNull
  public final TextView titleTextview;

  /**
   * Private; bind is the only way in, so the constructor never receives a null view.
   */
  private ViewLuWifiEdittextItemBinding(@NonNull RelativeLayout rootView,
      @NonNull View bottomSplitlineView, @NonNull EditText edittextView,
      @NonNull ImageButton expandBtn, @NonNull Button searchBtn, @NonNull TextView titleTextview) {
    this.rootView = rootView;
    this.bottomSplitlineView = bottomSplitlineView;
    this.edittextView = edittextView;
    this.expandBtn = expandBtn;
    this.searchBtn = searchBtn;
    this.titleTextview = titleTextview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLuWifiEdittextItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLuWifiEdittextItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached even when attachToParent is true, so the parent only provides layout
    // params here. addView below then attaches the view, and throws NullPointerException if the
    // parent is null.
    View root = inflater.inflate(R.layout.view_lu_wifi_edittext_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLuWifiEdittextItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view, which is reported below.
    int id;
    missingId: {
      // Checked in the order bottom_splitline_view, edittext_view, expand_btn, search_btn,
      // title_textview. The first gap ends the block, and its id is the one reported.
      id = R.id.bottom_splitline_view;
      View bottomSplitlineView = ViewBindings.findChildViewById(rootView, id);
      if (bottomSplitlineView == null) {
        break missingId;
      }

      id = R.id.edittext_view;
      EditText edittextView = ViewBindings.findChildViewById(rootView, id);
      if (edittextView == null) {
        break missingId;
      }

      id = R.id.expand_btn;
      ImageButton expandBtn = ViewBindings.findChildViewById(rootView, id);
      if (expandBtn == null) {
        break missingId;
      }

      id = R.id.search_btn;
      Button searchBtn = ViewBindings.findChildViewById(rootView, id);
      if (searchBtn == null) {
        break missingId;
      }

      id = R.id.title_textview;
      TextView titleTextview = ViewBindings.findChildViewById(rootView, id);
      if (titleTextview == null) {
        break missingId;
      }

      // The root itself must be a RelativeLayout or this cast throws ClassCastException.
      return new ViewLuWifiEdittextItemBinding((RelativeLayout) rootView, bottomSplitlineView,
          edittextView, expandBtn, searchBtn, titleTextview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
