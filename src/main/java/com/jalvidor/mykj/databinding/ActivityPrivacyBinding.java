/*
 * Binds the privacy layout: a progress bar, a PDF viewer and a WebView under a LinearLayout root.
 * inflate creates the tree from activity_privacy and hands the root to bind. bind resolves the
 * three children in a fixed order and returns a binding, or throws NullPointerException naming the
 * first id it failed to find.
 */
package com.jalvidor.mykj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.barteksc.pdfviewer.PDFView;
import com.jalvidor.mykj.R;

public final class ActivityPrivacyBinding implements ViewBinding {
  /**
   * The layout root; bind casts to LinearLayout, so the layout must have one at its top.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar privacyPdfProgressbar;

  @NonNull
  public final PDFView privacyPdfview;

  @NonNull
  public final WebView privacyWebview;

  private ActivityPrivacyBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressBar privacyPdfProgressbar, @NonNull PDFView privacyPdfview,
      @NonNull WebView privacyWebview) {
    this.rootView = rootView;
    this.privacyPdfProgressbar = privacyPdfProgressbar;
    this.privacyPdfview = privacyPdfview;
    this.privacyWebview = privacyWebview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPrivacyBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching; the caller places the returned root itself, for example with
    // setContentView(getRoot()).
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPrivacyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is always false here so that adding to the parent happens only through the explicit
    // addView below, and only when asked.
    View root = inflater.inflate(R.layout.activity_privacy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPrivacyBinding bind(@NonNull View rootView) {
    // Updated before each lookup so the code after the labeled block can report which view was
    // absent.
    int id;
    missingId: {
      id = R.id.privacy_pdf_progressbar;
      ProgressBar privacyPdfProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (privacyPdfProgressbar == null) {
        break missingId;
      }

      id = R.id.privacy_pdfview;
      PDFView privacyPdfview = ViewBindings.findChildViewById(rootView, id);
      if (privacyPdfview == null) {
        break missingId;
      }

      id = R.id.privacy_webview;
      WebView privacyWebview = ViewBindings.findChildViewById(rootView, id);
      if (privacyWebview == null) {
        break missingId;
      }

      // Reached only when all three lookups returned views, so no field of the binding is null.
      return new ActivityPrivacyBinding((LinearLayout) rootView, privacyPdfProgressbar,
          privacyPdfview, privacyWebview);
    }
    // The break leaves id on the failed lookup; if only privacy_webview is missing, the message
    // names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
