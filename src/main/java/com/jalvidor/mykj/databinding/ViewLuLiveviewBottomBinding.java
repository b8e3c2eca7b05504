/*
 * Gives typed access to the view_lu_liveview_bottom layout: a RelativeLayout root and the one
 * GridView under id girdview. The inflate methods build the layout and hand it to bind. bind must
 * find that GridView before it builds the holder, and throws, naming the id, when it cannot.
 */
package com.jalvidor.mykj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvidor.mykj.R;

public final class ViewLuLiveviewBottomBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final GridView girdview;

  private ViewLuLiveviewBottomBinding(@NonNull RelativeLayout rootView,
      @NonNull GridView girdview) {
    this.rootView = rootView;
    this.girdview = girdview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLuLiveviewBottomBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLuLiveviewBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflated root as the return value. A given parent supplies only layout
    // params, and the root is added to it below when requested, with NullPointerException if
    // parent is null.
    View root = inflater.inflate(R.layout.view_lu_liveview_bottom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLuLiveviewBottomBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be reported.
    int id;
    // There is a single lookup, so any break here reports R.id.girdview in the exception after the
    // block.
    missingId: {
      id = R.id.girdview;
      GridView girdview = ViewBindings.findChildViewById(rootView, id);
      if (girdview == null) {
        break missingId;
      }

      // The root is cast rather than looked up; a root of another type throws ClassCastException
      // even when the GridView was found.
      return new ViewLuLiveviewBottomBinding((RelativeLayout) rootView, girdview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
