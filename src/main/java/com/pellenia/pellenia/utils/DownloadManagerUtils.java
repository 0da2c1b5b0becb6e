/*
 * Starts PDF downloads through the system DownloadManager and reports the outcome to a listener.
 * The public overloads resolve string resources or default the headers to null, and all of them
 * end in the private six-argument method. That method first checks that the downloads provider
 * package is enabled; if it is not, it calls onDownloadManagerNotAvailable and stops. Otherwise it
 * builds and enqueues a request and calls onDownloadStarted, so the listener gets exactly one of
 * its two callbacks per call. For the unavailable case, createDownloadManagerDisabledDialog offers
 * a button that opens the provider's settings so the user can enable it.
 */
package com.pellenia.pellenia.utils;

import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.annotation.StringRes;
import android.support.v7.app.AlertDialog;

import com.pellenia.pellenia.R;
import com.pellenia.pellenia.activities.PelleniaActivity;

import java.util.Map;

public class DownloadManagerUtils {

    /**
     * Package of the system downloads provider; both the availability check and the settings
     * intent target it.
     */
    private static final String DOWNLOAD_MANAGER_PACKAGE_NAME = "com.android.providers.downloads";

    private DownloadManagerUtils() {
        throw new AssertionError(this.getClass().toString() + " cannot be instantiated.");
    }

    /**
     * Title and description come from string resources, and no extra request headers are sent.
     */
    public static void downloadPdf(Context context,
                                   String url,
                                   @StringRes int titleRes,
                                   @StringRes int descriptionRes,
                                   DownloadManagerUtilsListener listener) {
        downloadPdf(context, url, titleRes, descriptionRes, listener, null);
    }

    public static void downloadPdf(Context context,
                                   String url,
                                   @StringRes int titleRes,
                                   @StringRes int descriptionRes,
                                   DownloadManagerUtilsListener listener,
                                   Map<String, String> headers) {
        // Resolved with the given context before delegating, so the text follows that context's
        // configuration.
        final String title = context.getString(titleRes);
        final String description = context.getString(descriptionRes);

        downloadPdf(context, url, title, description, listener, headers);
    }

    public static void downloadPdf(Context context,
                                   String url,
                                   String title,
                                   String description,
                                   DownloadManagerUtilsListener listener) {
        downloadPdf(context, url, title, description, listener, null);
    }

    private static void downloadPdf(Context context,
                                   String url,
                                   String title,
                                   String description,
                                   DownloadManagerUtilsListener listener,
                                   Map<String, String> headers) {
        // The check runs before anything is built, so a disabled provider never reaches enqueue.
        if (!isDownloadManagerAvailable(context)) {
            listener.onDownloadManagerNotAvailable();
            return;
        }

        final DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        // Each map entry becomes one request header, so a map with two entries adds two headers; a
        // null map adds none.
        if (headers != null) {
            for (String key : headers.keySet()) {
                request.addRequestHeader(key, headers.get(key));
            }
        }
        // The MIME type is fixed to PDF, so the system treats the finished file as a PDF.
        request.setMimeType("application/pdf");
        request.setTitle(title);
        request.setDescription(description);
        // Lets the media scanner index the finished file.
        request.allowScanningByMediaScanner();
        // The notification is visible while the download runs and stays after it completes.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // A null destination keeps the DownloadManager's default location in its shared download
        // cache.
        request.setDestinationUri(null);

        final DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);

        // The download id returned by enqueue is discarded, so this class cannot later query or
        // cancel the download.
        manager.enqueue(request);
        listener.onDownloadStarted();
    }

    /**
     * Reads the enabled state of the downloads provider package. DEFAULT and ENABLED count as
     * available. DISABLED_UNTIL_USED counts as unavailable only from JELLY_BEAN_MR2 on, the level
     * where that state was introduced.
     */
    private static boolean isDownloadManagerAvailable(Context context) {
        final int state = context.getPackageManager().getApplicationEnabledSetting(DOWNLOAD_MANAGER_PACKAGE_NAME);
        return (state != PackageManager.COMPONENT_ENABLED_STATE_DISABLED
                && state != PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER
                && (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2
                    || state != PackageManager.COMPONENT_ENABLED_STATE_DISABLED_UNTIL_USED));
    }

    /**
     * Returns the dialog unshown, and the caller decides when to show it. The positive button
     * opens settings for the downloads provider, and the negative button only closes the dialog.
     */
    public static AlertDialog createDownloadManagerDisabledDialog(final PelleniaActivity activity) {
        final AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(R.string.download_manager_disabled_title)
                .setMessage(R.string.download_manager_disabled_message)
                .setPositiveButton(R.string.download_manager_open_settings,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                activity.startActivity(createDownloadManagerSettingsIntent(activity));
                            }
                        })
                .setNegativeButton(R.string.cancel, null)
                .create();

        return dialog;
    }

    /**
     * Prefers the app details screen of the downloads provider. When no activity on the device
     * handles that, it falls back to the general list of applications.
     */
    private static Intent createDownloadManagerSettingsIntent(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse("package:" + DOWNLOAD_MANAGER_PACKAGE_NAME));

        if (!ActivityUtils.isActivityAvailable(context, intent)) {
            intent = new Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS);
        }

        return intent;
    }

    /**
     * Exactly one method is called per downloadPdf call, synchronously on the caller's thread.
     */
    public interface DownloadManagerUtilsListener {
        void onDownloadManagerNotAvailable();
        void onDownloadStarted();
    }
}
