/*
 * Shows one of four legal or help documents, chosen by the integer "type" extra. Three of them are
 * web pages loaded into a WebView by UI language and OEM setting; the password-recovery help is a
 * PDF shown in a PDFView. The PDF is kept as one file in the app cache directory. A cache hit
 * shows it at once, then at most once per interval a background HEAD request compares ETag,
 * Last-Modified or length with values stored in SharedPreferences. A miss or a detected change
 * downloads to a temporary file on a worker thread, renames it over the cache file, records its
 * headers, and posts progress and the reload to the UI thread.
 */
package com.jalvidor.mykj.Activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.jalvidor.mykj.DataCenter.hivideo_P6SServerCenter;
import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageErrorListener;
import com.github.barteksc.pdfviewer.util.FitPolicy;
import com.jalvidor.mykj.R;
import com.jalvidor.mykj.Tools.LuUtils;
import com.smarx.notchlib.NotchScreenManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Locale;

public class PrivacyActivity extends LuBasicActivity {
    /**
     * Values for the "type" extra; any other value leaves the action bar unset and loads nothing.
     */
    public static final int LuPrivacyActivityType_service = 1;
    public static final int LuPrivacyActivityType_privacy = 2;
    public static final int LuPrivacyActivityType_delete_service = 3;
    public static final int LuPrivacyActivityType_recover_pwd_help = 4;

    /**
     * Minimum gap between remote freshness checks: 24 × 60 × 60 × 1000 = 86,400,000 ms, one day.
     */
    private static final long PDF_CACHE_CHECK_INTERVAL = 24L * 60L * 60L * 1000L;

    private Context mContext = null;
    private WebView mWebview = null;
    private ProgressBar mPdfProgressBar = null;
    private PDFView mPdfView = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 获取Intent对象
        Intent intent = getIntent();
        // A missing extra falls back to the privacy page; setupSubviews reads the same extra with
        // the same default, so the title and the content stay matched.
        int type = intent.getIntExtra("type", LuPrivacyActivityType_privacy);
        if (type == LuPrivacyActivityType_privacy) {
            applayCustomActionBar(getString(R.string.lu_privacy_dialog_key_privacy));
        } else if (type == LuPrivacyActivityType_service) {
            applayCustomActionBar(getString(R.string.lu_privacy_dialog_key_service));
        } else if (type == LuPrivacyActivityType_delete_service) {
            applayCustomActionBar(getString(R.string.delete_account_detail_part));
        } else if (type == LuPrivacyActivityType_recover_pwd_help) {
            applayCustomActionBar(getString(R.string.device_setting_recove_pwd_help));
        }

        NotchScreenManager.getInstance().setDisplayInNotch(this);
        translucentStatusBar();
        setupSubviews();
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_privacy;
    }


    @Override
    public void setupSubviews() {
        mWebview = (WebView) findViewById(R.id.privacy_webview);
        mPdfProgressBar = (ProgressBar) findViewById(R.id.privacy_pdf_progressbar);
        mPdfView = (PDFView) findViewById(R.id.privacy_pdfview);

        WebSettings settings = mWebview.getSettings();
        settings.setJavaScriptEnabled(true);                                // 支持JS
        settings.setDomStorageEnabled(true);                                // 开启本地DOM存储功能
        settings.setUseWideViewPort(true);                                  // 适配网页宽度
        settings.setLoadWithOverviewMode(true);                             // 以概览模式加载网页
        settings.setBuiltInZoomControls(true);                              // 是否支持缩放
        settings.setDisplayZoomControls(false);                             // 是否显示缩放按钮

        mWebview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every navigation, link taps included, is loaded inside this WebView instead of
                // going to an external app; returning true tells WebView the URL was handled here.
                view.loadUrl(url);
                return true;
            }
        });
        mWebview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                setTitle(title);            // 设置标题
            }
        });

        int type = getIntent().getIntExtra("type", LuPrivacyActivityType_privacy);
        // Only the language code is checked, so any "zh" locale, whatever its region, gets the
        // Chinese page and every other language gets English. The password-help PDF ignores
        // language and varies only by OEM.
        String language = Locale.getDefault().getLanguage();

        if (type == LuPrivacyActivityType_privacy) {
            if (language.equals("zh")) {
                if (LuUtils.g_current_oem == LuUtils.g_oem_jalvidor) {
                    mWebview.loadUrl("https://docs.example/privacy/jalvidor_privacy_cn.html");
                } else {
                    mWebview.loadUrl("https://docs.example/privacy/hivideo_privacy_cn.html");
                }
            } else {
                if (LuUtils.g_current_oem == LuUtils.g_oem_jalvidor) {
                    mWebview.loadUrl("https://docs.example/privacy/jalvidor_privacy_en.html");
                } else {
                    mWebview.loadUrl("https://docs.example/privacy/hivideo_privacy_en.html");
                }
            }
        } else if (type == LuPrivacyActivityType_service) {
            if (language.equals("zh")) {
                if (LuUtils.g_current_oem == LuUtils.g_oem_jalvidor) {
                    mWebview.loadUrl("https://docs.example/privacy/jalvidor_userAgreement_cn.html");
                } else {
                    mWebview.loadUrl("https://docs.example/privacy/hivideo_userAgreement_cn.html");
                }
            } else {
                if (LuUtils.g_current_oem == LuUtils.g_oem_jalvidor) {
                    mWebview.loadUrl("https://docs.example/privacy/jalvidor_userAgreement_en.html");
                } else {
                    mWebview.loadUrl("https://docs.example/privacy/hivideo_userAgreement_en.html");
                }
            }
        } else if (type == LuPrivacyActivityType_delete_service) {
            if (language.equals("zh")) {
                if (LuUtils.g_current_oem == LuUtils.g_oem_jalvidor) {
                    mWebview.loadUrl("https://docs.example/privacy/jalvidor_delete_cn.html");
                } else {
                    mWebview.loadUrl("https://docs.example/privacy/hivideo_delete_cn.html");
                }
            } else {
                if (LuUtils.g_current_oem == LuUtils.g_oem_jalvidor) {
                    mWebview.loadUrl("https://docs.example/privacy/jalvidor_delete_en.html");
                } else {
                    mWebview.loadUrl("https://docs.example/privacy/hivideo_delete_en.html");
                }
            }
        } else if (type == LuPrivacyActivityType_recover_pwd_help) {
            if (LuUtils.g_current_oem == LuUtils.g_oem_jalvidor) {
                // The file names contain spaces; they are encoded as %20 just before each
                // connection, not here.
                loadPdfUrl("https://downloads.example/download/file/JALVIDOR Camera&NVR&XVR Forgot Password Solution.pdf");
            } else {
                loadPdfUrl("https://downloads.example/download/file/Camera&NVR&XVR Forgot Password Solution.pdf");
            }
        }
    }

    /**
     * Hides the WebView so only the PDF viewer shows. With a usable cache the stored file appears
     * immediately and a background refresh may replace it later; otherwise the first visit
     * downloads it behind a determinate progress bar.
     */
    private void loadPdfUrl(final String pdfUrl) {
        mWebview.setVisibility(View.GONE);
        mPdfView.setVisibility(View.VISIBLE);

        final File pdfCacheFile = getPdfCacheFile();
        if (isPdfCacheAvailable(pdfCacheFile)) {
            loadPdfFile(pdfCacheFile);
            refreshPdfCacheIfNeeded(pdfUrl, pdfCacheFile);
            return;
        }

        // Starts at 0; downloadPdfFile advances it as bytes arrive.
        showPdfProgress(0, false);
        // Network I/O runs on a plain worker thread, and every view change it causes is posted
        // back with runOnUiThread, because Android views may only be touched on the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final File localPdf = downloadPdfFile(pdfUrl);

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            loadPdfFile(localPdf);
                        }
                    });
                } catch (Exception e) {
                    // Any failure (connection, non-2xx status, write or rename error) swaps back
                    // to the WebView and clears the progress bar; the cache file is only ever
                    // produced by renaming a fully written temporary file.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mPdfView.setVisibility(View.GONE);
                            mWebview.setVisibility(View.VISIBLE);
                            hidePdfProgress();
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * A single fixed path serves both PDF URLs.
     */
    private File getPdfCacheFile() {
        return new File(getCacheDir(), "recover_pwd_help.pdf");
    }

    /**
     * An empty file counts as no cache, so a zero-length leftover leads to a fresh download
     * instead of being handed to the viewer.
     */
    private boolean isPdfCacheAvailable(File file) {
        return file.exists() && file.isFile() && file.length() > 0;
    }

    private void refreshPdfCacheIfNeeded(final String pdfUrl, final File cachedPdfFile) {
        // Within the interval nothing is requested, so reopening the page costs no network
        // traffic.
        if (!isPdfCacheExpired()) {
            return;
        }

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // A HEAD check comes first; the full body is fetched only when the server
                    // metadata differs from what was recorded.
                    if (!isRemotePdfChanged(pdfUrl, cachedPdfFile)) {
                        return;
                    }

                    final File updatedPdf = downloadPdfFile(pdfUrl);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Reloads the open viewer with the new file; the older cached copy was
                            // already on screen.
                            loadPdfFile(updatedPdf);
                        }
                    });
                } catch (Exception ignored) {
                }
            }
        }).start();
    }

    /**
     * No recorded check time reads as 0, so the first call is always expired. Example: last check
     * at t and now t + 86,400,000 ms gives a difference equal to the interval, and the >= makes it
     * expired.
     */
    private boolean isPdfCacheExpired() {
        SharedPreferences sp = getPdfCachePrefs();
        long lastCheckTime = sp.getLong("pdf_cache_last_check_time", 0);
        return System.currentTimeMillis() - lastCheckTime >= PDF_CACHE_CHECK_INTERVAL;
    }

    /**
     * Returns false for non-2xx responses and when no usable ETag, Last-Modified or positive
     * length can be compared, so an uninformative server never triggers a re-download.
     */
    private boolean isRemotePdfChanged(String pdfUrl, File cachedPdfFile) throws Exception {
        // Only spaces are percent-encoded; the rest of the string returned by withServerOverride
        // is used as it is.
        String encodedUrl = hivideo_P6SServerCenter.getInstance().withServerOverride(pdfUrl).replace(" ", "%20");
        HttpURLConnection connection = (HttpURLConnection) new URL(encodedUrl).openConnection();
        // HEAD fetches headers only, so a check transfers none of the PDF body.
        connection.setRequestMethod("HEAD");
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        connection.setInstanceFollowRedirects(true);
        connection.connect();

        int responseCode = connection.getResponseCode();
        if (responseCode >= 200 && responseCode < 300) {
            boolean changed;
            // getContentLength gives -1 and getLastModified gives 0 when the header is absent; the
            // comparisons below treat those values as unknown.
            int remoteLength = connection.getContentLength();
            long remoteLastModified = connection.getLastModified();
            String remoteEtag = connection.getHeaderField("ETag");
            connection.disconnect();

            SharedPreferences sp = getPdfCachePrefs();
            int cachedLength = sp.getInt("pdf_cache_content_length", -1);
            long cachedLastModified = sp.getLong("pdf_cache_last_modified", 0);
            String cachedEtag = sp.getString("pdf_cache_etag", "");

            // Strongest signal first: ETag when both sides have one, then Last-Modified when both
            // are positive, then byte length. Example: stored ETag empty, remote ETag present,
            // remote Last-Modified equal to the stored one gives unchanged.
            if (remoteEtag != null && remoteEtag.length() > 0 && cachedEtag.length() > 0) {
                changed = !remoteEtag.equals(cachedEtag);
            } else if (remoteLastModified > 0 && cachedLastModified > 0) {
                changed = remoteLastModified != cachedLastModified;
            } else if (remoteLength > 0) {
                // If no length was stored (-1 by default, or 0), the size of the file on disk is
                // compared instead. Example: remote 1,048,576, nothing stored, file 1,048,576
                // bytes gives unchanged.
                int compareLength = cachedLength > 0 ? cachedLength : (int) cachedPdfFile.length();
                changed = remoteLength != compareLength;
            } else {
                // With nothing comparable, the cached file is kept.
                changed = false;
            }

            // Saving here also resets the check time, so the next HEAD waits another full
            // interval. A change is saved only by a download that completes.
            if (!changed) {
                savePdfCacheInfo(remoteLength, remoteLastModified, remoteEtag);
            }
            return changed;
        }

        // For a non-2xx status the stored check time is left alone, so the next opening sends the
        // HEAD again.
        connection.disconnect();
        return false;
    }

    /**
     * Downloads to a temporary file, replaces the cache file with it and records the response
     * headers; throws on a non-2xx status or an I/O error, and in that case the metadata is left
     * untouched.
     */
    private File downloadPdfFile(String pdfUrl) throws Exception {
        String encodedUrl = hivideo_P6SServerCenter.getInstance().withServerOverride(pdfUrl).replace(" ", "%20");
        HttpURLConnection connection = (HttpURLConnection) new URL(encodedUrl).openConnection();
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(30000);
        connection.setInstanceFollowRedirects(true);
        connection.connect();

        int responseCode = connection.getResponseCode();
        // Headers are read before the status check but saved only after a successful rename.
        int contentLength = connection.getContentLength();
        long lastModified = connection.getLastModified();
        String etag = connection.getHeaderField("ETag");
        if (responseCode < 200 || responseCode >= 300) {
            throw new Exception("responseCode = " + responseCode);
        }

        File targetFile = getPdfCacheFile();
        File tmpFile = new File(getCacheDir(), "recover_pwd_help.pdf.tmp");
        // Clears a temporary file left by an earlier interrupted run; even if it cannot be
        // deleted, FileOutputStream truncates it when opened.
        if (tmpFile.exists() && !tmpFile.delete()) {
            tmpFile.deleteOnExit();
        }

        InputStream inputStream = null;
        FileOutputStream outputStream = null;
        try {
        inputStream = connection.getInputStream();
        outputStream = new FileOutputStream(tmpFile);
        byte[] buffer = new byte[8192];
        long readBytes = 0;
        int count;
        int lastProgress = -1;

        while ((count = inputStream.read(buffer)) != -1) {
            outputStream.write(buffer, 0, count);
            readBytes += count;

            // Progress is reported only when the length is known (getContentLength returns -1
            // otherwise) and only when the integer percentage changes, which caps UI posts at
            // about 101. Example: 3,000 of 12,000 bytes gives 300,000 / 12,000 = 25. readBytes is
            // a long, so readBytes * 100 cannot overflow.
            if (contentLength > 0) {
                final int progress = (int) ((readBytes * 100) / contentLength);
                if (progress != lastProgress) {
                    lastProgress = progress;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showPdfProgress(progress, false);
                        }
                    });
                }
            }
        }

        outputStream.flush();
        } finally {
            // Streams and connection are released whether the copy succeeds or throws; an
            // exception then propagates before the cache file is touched.
            if (outputStream != null) {
                outputStream.close();
            }
            if (inputStream != null) {
                inputStream.close();
            }
            connection.disconnect();
        }

        // How File.renameTo handles an existing target depends on the platform, so the old cache
        // file is removed first.
        if (targetFile.exists() && !targetFile.delete()) {
            targetFile.deleteOnExit();
        }
        if (!tmpFile.renameTo(targetFile)) {
            throw new Exception("rename cache file failed");
        }

        // Recording the headers also stamps the check time, which starts a new interval.
        savePdfCacheInfo(contentLength, lastModified, etag);
        return targetFile;
    }

    private SharedPreferences getPdfCachePrefs() {
        // Private preferences file holding the check time and the last seen length, Last-Modified
        // and ETag.
        return getSharedPreferences("privacy_pdf_cache", MODE_PRIVATE);
    }

    private void savePdfCacheInfo(int contentLength, long lastModified, String etag) {
        SharedPreferences.Editor editor = getPdfCachePrefs().edit();
        editor.putLong("pdf_cache_last_check_time", System.currentTimeMillis());
        editor.putInt("pdf_cache_content_length", contentLength);
        editor.putLong("pdf_cache_last_modified", lastModified);
        // A null ETag is stored as empty, which isRemotePdfChanged treats as absent.
        editor.putString("pdf_cache_etag", etag == null ? "" : etag);
        // apply writes to disk asynchronously, but later reads in this process see the new values
        // at once.
        editor.apply();
    }

    private void loadPdfFile(File file) {
        // Switches to an indeterminate bar while the viewer parses the file; the 100 is ignored in
        // that mode.
        showPdfProgress(100, true);

        // Opens at page 0, scrolls vertically and fits each page to the view width, with a spacing
        // of 8 between pages.
        mPdfView.fromFile(file)
                .defaultPage(0)
                .enableSwipe(true)
                .swipeHorizontal(false)
                .enableDoubletap(true)
                .enableAntialiasing(true)
                .pageFitPolicy(FitPolicy.WIDTH)
                .spacing(8)
                .onLoad(new OnLoadCompleteListener() {
                    // Full load, document error and single-page error all hide the bar, so it does
                    // not stay visible once loading ends.
                    @Override
                    public void loadComplete(int nbPages) {
                        hidePdfProgress();
                    }
                })
                .onError(new OnErrorListener() {
                    @Override
                    public void onError(Throwable t) {
                        hidePdfProgress();
                    }
                })
                .onPageError(new OnPageErrorListener() {
                    @Override
                    public void onPageError(int page, Throwable t) {
                        hidePdfProgress();
                    }
                })
                .load();
    }

    /**
     * In indeterminate mode the stored value is not changed.
     */
    private void showPdfProgress(int progress, boolean indeterminate) {
        mPdfProgressBar.setVisibility(View.VISIBLE);
        mPdfProgressBar.setIndeterminate(indeterminate);
        if (!indeterminate) {
            mPdfProgressBar.setProgress(progress);
        }
    }

    private void hidePdfProgress() {
        // Resets to determinate at 0 so the next showPdfProgress call starts from a clean state.
        mPdfProgressBar.setIndeterminate(false);
        mPdfProgressBar.setProgress(0);
        mPdfProgressBar.setVisibility(View.GONE);
    }
}
