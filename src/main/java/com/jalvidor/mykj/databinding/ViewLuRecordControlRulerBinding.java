/*
 * Binds the view_lu_record_control_ruler layout, giving typed access to a horizontal scroll view,
 * two RelativeLayout containers and a RuleView under a RelativeLayout root. The inflate methods
 * create the tree, add it to a parent only if asked, and finish in bind. bind requires all four
 * children and throws, naming the first missing id, before any instance exists.
 */
package com.jalvidor.mykj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvidor.mykj.R;
import com.jalvidor.mykj.View.RullerView.RuleView;

public final class ViewLuRecordControlRulerBinding implements ViewBinding {
  /**
   * Private. getRoot returns it typed as RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same class as the root, but a separate child found by the id content_layout, not the root
   * itself.
   */
  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final HorizontalScrollView horizontalScrollview;

  @NonNull
  public final RelativeLayout rulerLayout;

  /**
   * Typed as RuleView, so the view with id rulerview must be that class or a subclass.
   */
  @NonNull
  public final RuleView rulerview;

  /**
   * Argument order matches bind. contentLayout and rulerLayout are both RelativeLayout, so
   * swapping them would compile and bind the wrong views.
   */
  private ViewLuRecordControlRulerBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout contentLayout,
      @NonNull HorizontalScrollView horizontalScrollview, @NonNull RelativeLayout rulerLayout,
      @NonNull RuleView rulerview) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.horizontalScrollview = horizontalScrollview;
    this.rulerLayout = rulerLayout;
    this.rulerview = rulerview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLuRecordControlRulerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null or addView throws a NullPointerException.
   */
  @NonNull
  public static ViewLuRecordControlRulerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns the inflated root for bind and leaves the add to the explicit
    // addView below.
    View root = inflater.inflate(R.layout.view_lu_record_control_ruler, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLuRecordControlRulerBinding bind(@NonNull View rootView) {
    // Looks up each required child; breaks out with the id of the first one that is missing.
    int id;
    missingId: {
      // Lookups follow alphabetical id order: content_layout, horizontal_scrollview, ruler_layout,
      // rulerview. "ruler_layout" precedes "rulerview" because '_' sorts before 'v'.
      id = R.id.content_layout;
      RelativeLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.horizontal_scrollview;
      HorizontalScrollView horizontalScrollview = ViewBindings.findChildViewById(rootView, id);
      if (horizontalScrollview == null) {
        break missingId;
      }

      id = R.id.ruler_layout;
      RelativeLayout rulerLayout = ViewBindings.findChildViewById(rootView, id);
      if (rulerLayout == null) {
        break missingId;
      }

      id = R.id.rulerview;
      RuleView rulerview = ViewBindings.findChildViewById(rootView, id);
      if (rulerview == null) {
        break missingId;
      }

      // Reached only after all four lookups succeed. The root cast fails with a ClassCastException
      // if the layout root is not a RelativeLayout.
      return new ViewLuRecordControlRulerBinding((RelativeLayout) rootView, contentLayout,
          horizontalScrollview, rulerLayout, rulerview);
    }
    // id keeps the value from the lookup that failed, so the message names that child's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
