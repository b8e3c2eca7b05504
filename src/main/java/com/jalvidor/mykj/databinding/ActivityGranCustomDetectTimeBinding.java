/*
 * Holds typed references to the views of the activity_gran_custom_detect_time layout. The inflate
 * overloads inflate it and call bind, which finds btn_add and listview under the root. It throws
 * on the first one missing and otherwise returns a holder whose root doubles as llRoot.
 */
package com.jalvidor.mykj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvidor.mykj.R;

public final class ActivityGranCustomDetectTimeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnAdd;

  @NonNull
  public final ListView listview;

  @NonNull
  public final LinearLayout llRoot;

  private ActivityGranCustomDetectTimeBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnAdd, @NonNull ListView listview, @NonNull LinearLayout llRoot) {
    this.rootView = rootView;
    this.btnAdd = btnAdd;
    this.listview = listview;
    this.llRoot = llRoot;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGranCustomDetectTimeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGranCustomDetectTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached and only added afterwards, so bind always gets the layout's
    // own root. A true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_gran_custom_detect_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGranCustomDetectTimeBinding bind(@NonNull View rootView) {
    // A missing view leaves its id in 'id' and breaks out to the error below.
    int id;
    missingId: {
      id = R.id.btn_add;
      Button btnAdd = ViewBindings.findChildViewById(rootView, id);
      if (btnAdd == null) {
        break missingId;
      }

      id = R.id.listview;
      ListView listview = ViewBindings.findChildViewById(rootView, id);
      if (listview == null) {
        break missingId;
      }

      // llRoot and rootView are one view, so no lookup can fail here. A root that is not a
      // LinearLayout raises ClassCastException.
      LinearLayout llRoot = (LinearLayout) rootView;

      return new ActivityGranCustomDetectTimeBinding((LinearLayout) rootView, btnAdd, listview,
          llRoot);
    }
    // If btn_add exists but listview does not, the second check breaks out with id equal to
    // R.id.listview, and that resource name ends up in the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
