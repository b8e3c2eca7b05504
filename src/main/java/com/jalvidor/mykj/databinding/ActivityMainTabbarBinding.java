/*
 * Ties the activity_main_tabbar layout to typed fields: a RelativeLayout root holding
 * content_framelayout and a material BottomNavigationView with id navigation. inflate builds the
 * tree and forwards to bind, which casts the root, looks up the two children in order, and throws
 * NullPointerException naming the first one missing.
 */
package com.jalvidor.mykj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.jalvidor.mykj.R;

public final class ActivityMainTabbarBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same object as rootView.
   */
  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final FrameLayout contentFramelayout;

  @NonNull
  public final BottomNavigationView navigation;

  private ActivityMainTabbarBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout container, @NonNull FrameLayout contentFramelayout,
      @NonNull BottomNavigationView navigation) {
    this.rootView = rootView;
    this.container = container;
    this.contentFramelayout = contentFramelayout;
    this.navigation = navigation;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainTabbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainTabbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout parameters during inflation; attachToParent true with a null
    // parent throws at addView.
    View root = inflater.inflate(R.layout.activity_main_tabbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainTabbarBinding bind(@NonNull View rootView) {
    // On the first missing view, id holds its resource id for the error message.
    int id;
    missingId: {
      // Taken by cast because findChildViewById looks only below the view it is given; a root of
      // another class throws ClassCastException before either lookup.
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.content_framelayout;
      FrameLayout contentFramelayout = ViewBindings.findChildViewById(rootView, id);
      if (contentFramelayout == null) {
        break missingId;
      }

      // Reached only when content_framelayout was found, so a failure here means navigation alone
      // is missing.
      id = R.id.navigation;
      BottomNavigationView navigation = ViewBindings.findChildViewById(rootView, id);
      if (navigation == null) {
        break missingId;
      }

      return new ActivityMainTabbarBinding((RelativeLayout) rootView, container,
          contentFramelayout, navigation);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
