/*
 * Binds the m_time_select_layout_playback layout, a LinearLayout root holding two TextViews, to
 * typed fields. Both inflate methods inflate the layout and hand its root to bind. bind finds
 * textview_time_title and then time_select_date, and it constructs the binding only when both
 * exist; otherwise it throws with the missing id's resource name.
 */
package com.jalvidor.mykj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvidor.mykj.R;

public final class MTimeSelectLayoutPlaybackBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView textviewTimeTitle;

  @NonNull
  public final TextView timeSelectDate;

  private MTimeSelectLayoutPlaybackBinding(@NonNull LinearLayout rootView,
      @NonNull TextView textviewTimeTitle, @NonNull TextView timeSelectDate) {
    this.rootView = rootView;
    this.textviewTimeTitle = textviewTimeTitle;
    this.timeSelectDate = timeSelectDate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MTimeSelectLayoutPlaybackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MTimeSelectLayoutPlaybackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so root is always the layout's own LinearLayout. A true attachToParent
    // then adds it to parent, which must be non-null in that case.
    View root = inflater.inflate(R.layout.m_time_select_layout_playback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MTimeSelectLayoutPlaybackBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // If textview_time_title is absent, it alone is reported, even when time_select_date is
    // missing too.
    missingId: {
      id = R.id.textview_time_title;
      TextView textviewTimeTitle = ViewBindings.findChildViewById(rootView, id);
      if (textviewTimeTitle == null) {
        break missingId;
      }

      id = R.id.time_select_date;
      TextView timeSelectDate = ViewBindings.findChildViewById(rootView, id);
      if (timeSelectDate == null) {
        break missingId;
      }

      // Casting to LinearLayout fails with ClassCastException for a root of any other type.
      return new MTimeSelectLayoutPlaybackBinding((LinearLayout) rootView, textviewTimeTitle,
          timeSelectDate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
