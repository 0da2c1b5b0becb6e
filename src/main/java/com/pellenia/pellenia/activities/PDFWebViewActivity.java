/*
 * Shows a PDF in a WebView by loading it through an external document viewer page, and can offer a
 * menu action that hands the same URL to the download manager. Callers build the launching Intent
 * with one of the two newIntent factories, and onCreate reads those extras into fields. If no URL
 * came, the activity finishes at once; otherwise it starts the load. onCreateOptionsMenu and
 * onDownloadPdf read those fields later, so both depend on onCreate having run first. A dialog
 * created when the download manager is unavailable is kept in mDialog so onDestroy can dismiss it.
 */
package com.pellenia.pellenia.activities;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pellenia.pellenia.R;
import com.pellenia.pellenia.trackers.models.TrackingEvent;
import com.pellenia.pellenia.utils.AlertDialogUtils;
import com.pellenia.pellenia.utils.DownloadManagerUtils;
import com.pellenia.pellenia.utils.StringUtils;

public class PDFWebViewActivity extends ChildActivity {

    private static final String EXTRA_TITLE = "EXTRA_TITLE";
    private static final String EXTRA_PDF_URL = "EXTRA_PDF_URL";
    private static final String EXTRA_SHOW_DOWNLOAD = "EXTRA_SHOW_DOWNLOAD";
    private static final String EXTRA_SHOW_DOWNLOAD_TITLE = "EXTRA_SHOW_DOWNLOAD_TITLE";
    private static final String EXTRA_SHOW_DOWNLOAD_DESCRIPTION = "EXTRA_SHOW_DOWNLOAD_DESCRIPTION";
    private static final String EXTRA_TRACKING_SCREEN_NAME = "EXTRA_TRACKING_SCREEN_NAME";

    private String mTrackingScreenName;
    private String pdfUrl;
    /**
     * Defaults to false, so the download menu stays hidden when the activity is started without
     * extras.
     */
    private boolean mShowDownload = false;
    private String mShowDownloadTitle;
    private String mShowDownloadDescription;
    /**
     * Set only when the download manager turns out to be unavailable; otherwise it stays null.
     */
    private AlertDialog mDialog;

    /**
     * Generate new intent without download button
     *
     * @param context                {@link Context} from origin
     * @param url                    url of pdf to show
     * @param title                  of activity to show
     * @param trackingScreenNameName tracking screen name
     * @return Intent
     */
    public static Intent newIntent(Context context, String url, String title, String trackingScreenNameName) {
        // Marks the intent with EXTRA_SHOW_DOWNLOAD false so onCreateOptionsMenu inflates no menu;
        // no notification title or description is stored.
        Intent intent = newBaseIntent(context, url, title, trackingScreenNameName);
        intent.putExtra(EXTRA_SHOW_DOWNLOAD, false);
        return intent;
    }

    /**
     * Generate new intent with download button
     *
     * @param context             {@link Context} from origin
     * @param url                 url of pdf to show
     * @param title               of activity to show
     * @param trackingScreenName  tracking screen name
     * @param showDownloadTitle       title to show on download notification
     * @param showDownloadDescription description to show on download notification
     * @return Intent
     */
    public static Intent newIntent(Context context, String url, String title, String trackingScreenName, String showDownloadTitle, String showDownloadDescription) {
        Intent intent = newBaseIntent(context, url, title, trackingScreenName);
        // The notification title and description are stored only by this factory, and
        // onDownloadPdf passes them to DownloadManagerUtils.downloadPdf as they are.
        intent.putExtra(EXTRA_SHOW_DOWNLOAD, true);
        intent.putExtra(EXTRA_SHOW_DOWNLOAD_TITLE, showDownloadTitle);
        intent.putExtra(EXTRA_SHOW_DOWNLOAD_DESCRIPTION, showDownloadDescription);
        return intent;
    }

    /**
     * Shared by both factories; it stores the URL, title and tracking name under the keys that
     * onCreate reads back.
     */
    private static Intent newBaseIntent(Context context, String url, String title, String trackingScreenName) {
        Intent intent = new Intent(context, PDFWebViewActivity.class);
        intent.putExtra(EXTRA_PDF_URL, url);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_TRACKING_SCREEN_NAME, trackingScreenName);
        return intent;
    }


    @Override
    public String getTrackingScreenName() {
        return mTrackingScreenName;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdfweb_view);

        Bundle extras = getIntent().getExtras();
        pdfUrl = null;

        if (extras != null) {
            String title = extras.getString(EXTRA_TITLE);
            // Bundle.getString with a default also falls back when the stored value is null, so
            // newIntent(ctx, url, "Terms", null) tracks as "Terms".
            mTrackingScreenName = extras.getString(EXTRA_TRACKING_SCREEN_NAME, title);
            setTitle(title);

            pdfUrl = extras.getString(EXTRA_PDF_URL);
            mShowDownload = extras.getBoolean(EXTRA_SHOW_DOWNLOAD, false);
            mShowDownloadTitle = extras.getString(EXTRA_SHOW_DOWNLOAD_TITLE);
            mShowDownloadDescription = extras.getString(EXTRA_SHOW_DOWNLOAD_DESCRIPTION);
        }

        // With no extras or a null or empty URL there is nothing to show, so the activity closes,
        // running any exit transition, instead of leaving a blank WebView.
        if (StringUtils.isNotEmpty(pdfUrl)) {
            showWebView(pdfUrl);
        } else {
            ActivityCompat.finishAfterTransition(this);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning false keeps the options menu from being displayed, so the download action
        // exists only for intents built by the six-argument newIntent.
        if (mShowDownload) {
            getMenuInflater().inflate(R.menu.menu_pdf_web_view, menu);
            return true;
        }
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Any other item is left to the parent class's handling.
        if (id == R.id.action_download) {
            onDownloadPdf();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        // Dismisses a dialog left open by onDownloadManagerNotAvailable before the window goes
        // away; mDialog is still null if that dialog was never created.
        safeDismiss(mDialog);
        super.onDestroy();
    }

    private void showWebView(String pdfUrl) {
        // The PDF URL is percent-encoded as a query value so its own ?, = and & do not break the
        // viewer URL; for example, a?x=1&y=2 becomes a%3Fx%3D1%26y%3D2.
        String urlPdf = "https://docs.google.com/viewer?url=" + Uri.encode(pdfUrl);

        WebView myWebView = findViewById(R.id.webView);
        myWebView.getSettings().setJavaScriptEnabled(true);
        myWebView.setHorizontalScrollBarEnabled(false);

        myWebView.loadUrl(urlPdf);
        // Show content when the web view finishes loading the page
        showLoadingView();
        // The loading view shown just above stays up until onPageFinished switches to the content
        // view, so a page that never finishes keeps the loading view visible.
        myWebView.setWebViewClient(
                new WebViewClient() {
                    @Override
                    public void onPageFinished(WebView view, String url) {
                        showContentView();
                    }
                }
        );
    }

    private void onDownloadPdf() {
        // The event is tracked before the download is attempted, so it is sent even when the
        // download manager is unavailable.
        trackEvent(new TrackingEvent(getTrackingScreenName(), "DownloadPdf"));
        // Passes the original pdfUrl, not the wrapped viewer URL built in showWebView.
        DownloadManagerUtils.downloadPdf(this, pdfUrl, mShowDownloadTitle, mShowDownloadDescription, new DownloadManagerUtils.DownloadManagerUtilsListener() {
            @Override
            public void onDownloadManagerNotAvailable() {
                // Kept in the field so onDestroy can dismiss it if the activity ends while the
                // dialog is open.
                mDialog = DownloadManagerUtils.createDownloadManagerDisabledDialog(PDFWebViewActivity.this);
                AlertDialogUtils.showWithButtonsColors(PDFWebViewActivity.this, mDialog);
            }

            @Override
            public void onDownloadStarted() {
                // Confirms the start with a long Snackbar anchored to the content container
                // supplied by the parent class.
                Snackbar.make(getContentContainer(), R.string.download_message, Snackbar.LENGTH_LONG).show();
            }
        });
    }
}
