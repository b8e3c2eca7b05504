/*
 * Binds the local-album layout, a LinearLayout root holding a LuViewPager, a TextView and a
 * LuAlbumToolView, to typed fields. Either inflate overload creates the tree and passes it to
 * bind. bind looks up the three children by id and builds the binding, or throws naming the first
 * id it cannot find.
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
import com.jalvidor.mykj.View.LuAlbumToolView;
import com.jalvidor.mykj.ViewPager.LuViewPager;

public final class ActivityLuLocalAlbumBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LuViewPager albumViewpager;

  @NonNull
  public final TextView devidTextview;

  @NonNull
  public final LuAlbumToolView toolview;

  /**
   * Reached only from bind with all three views found, so no field is ever null.
   */
  private ActivityLuLocalAlbumBinding(@NonNull LinearLayout rootView,
      @NonNull LuViewPager albumViewpager, @NonNull TextView devidTextview,
      @NonNull LuAlbumToolView toolview) {
    this.rootView = rootView;
    this.albumViewpager = albumViewpager;
    this.devidTextview = devidTextview;
    this.toolview = toolview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLuLocalAlbumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLuLocalAlbumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching and then added by hand when asked, so bind always gets the
    // layout's root; a true attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_lu_local_album, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLuLocalAlbumBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Ids are checked in the order album_viewpager, devid_textview, toolview. id keeps the last
    // one tried, which after a break is the missing one.
    missingId: {
      id = R.id.album_viewpager;
      LuViewPager albumViewpager = ViewBindings.findChildViewById(rootView, id);
      if (albumViewpager == null) {
        break missingId;
      }

      id = R.id.devid_textview;
      TextView devidTextview = ViewBindings.findChildViewById(rootView, id);
      if (devidTextview == null) {
        break missingId;
      }

      id = R.id.toolview;
      LuAlbumToolView toolview = ViewBindings.findChildViewById(rootView, id);
      if (toolview == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the tree's root is not a LinearLayout.
      return new ActivityLuLocalAlbumBinding((LinearLayout) rootView, albumViewpager, devidTextview,
          toolview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
