/*
 * Runs the PDF viewer on a file served by the local backend. The viewer loads the file inside an
 * online document viewer, and its download action queues a request with the system download
 * manager. When that manager is disabled, a dialog explains it. When there is no address, the
 * viewer closes. setUp installs the downloads provider package, so that its enabled state exists
 * and the second test can change it.
 */
package com.pellenia.pellenia.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import com.pellenia.pellenia.BackendRule;
import com.pellenia.pellenia.R;
import com.pellenia.pellenia.Screens;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;

/** F10: the in-app PDF viewer and its download action. */
@RunWith(RobolectricTestRunner.class)
public class PDFWebViewActivityTest {

    @Rule
    public BackendRule mBackend = new BackendRule();

    private final Application mApp = RuntimeEnvironment.getApplication();
    private String mPdf;

    @Before
    public void setUp() {
        // baseUrl is followed directly by "statics", so this path relies on baseUrl ending with a
        // slash.
        mPdf = mBackend.backend().baseUrl() + "statics/manual.pdf";
        // The device's download manager.
        PackageInfo downloads = new PackageInfo();
        downloads.packageName = "com.android.providers.downloads";
        // Registers the package with the shadow package manager, so the app can query its enabled
        // state and the disabled test has a package to change.
        shadowOf(mApp.getPackageManager()).installPackage(downloads);
    }

    /**
     * Builds a visible viewer for the backend's manual, with the title, file name and description
     * that the download action uses.
     */
    private PDFWebViewActivity open() {
        return Robolectric.buildActivity(PDFWebViewActivity.class,
                PDFWebViewActivity.newIntent(mApp, mPdf, "Manual", "Manual", "Manual.pdf", "Manual del producto"))
                .setup().visible().get();
    }

    @Test
    public void showsThePdfAndDownloadsIt() {
        PDFWebViewActivity viewer = open();
        assertTrue(Screens.shows(viewer, "Manual"));
        // Uri.encode turns the colon and slashes of the file URL into percent escapes, so the file
        // URL becomes a single query value of the viewer URL.
        assertEquals("https://docs.google.com/viewer?url=" + Uri.encode(mPdf),
                shadowOf((WebView) viewer.findViewById(R.id.webView)).getLastLoadedUrl());

        shadowOf(viewer).clickMenuItem(R.id.action_download);
        ShadowDownloadManager downloads = shadowOf((DownloadManager) mApp.getSystemService(Context.DOWNLOAD_SERVICE));
        // Exactly one request is queued, and it targets the PDF itself, not the viewer page.
        assertEquals(1, downloads.getRequestCount());
        assertEquals(Uri.parse(mPdf), shadowOf(downloads.getRequest(0)).getUri());
        // The confirmation is posted to the main looper, so the looper is idled before the screen
        // is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(Screens.shows(viewer, mApp.getString(R.string.download_message)));
    }

    @Test
    public void aDisabledDownloadManagerIsExplained() {
        // Disabled before the viewer is built, so tapping download finds the manager disabled and
        // shows the dialog instead of queueing a request.
        mApp.getPackageManager().setApplicationEnabledSetting("com.android.providers.downloads",
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED, 0);
        PDFWebViewActivity viewer = open();
        shadowOf(viewer).clickMenuItem(R.id.action_download);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(mApp.getString(R.string.download_manager_disabled_message),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void withoutAnAddressTheViewerCloses() {
        // Uses the shorter factory with an empty URL. Only setup is run, because the activity is
        // expected to finish while it is being created.
        PDFWebViewActivity viewer = Robolectric.buildActivity(PDFWebViewActivity.class,
                PDFWebViewActivity.newIntent(mApp, "", "Manual", "Manual")).setup().get();
        assertTrue(viewer.isFinishing());
    }
}
