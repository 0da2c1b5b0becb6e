/*
 * Lets the user switch notification categories on and off, tying location-based ones to the
 * fine-location permission and to geofencing. The configuration is loaded through
 * NotificationsConfigurationPresenter by installation id and shown by
 * NotificationsConfigurationAdapter. Toggling an item posts it back through the presenter along
 * with whether the permission is already granted. When the presenter asks for the permission, the
 * item is parked in mPendingItem and PermissionsPresenter runs the request through this activity's
 * explanation dialog, the system prompt and onRequestPermissionsResult. A grant posts the parked
 * item as enabled and a denial only redraws. A broadcast receiver redraws whenever location
 * providers change, and the geolocation callbacks enqueue geofence update or removal work.
 */
package com.pellenia.pellenia.notifications.views;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.airbnb.deeplinkdispatch.DeepLink;
import com.pellenia.pellenia.PelleniaApplication;
import com.pellenia.pellenia.R;
import com.pellenia.pellenia.activities.ChildActivity;
import com.pellenia.pellenia.geofences.services.GeofenceRemovalIntentService;
import com.pellenia.pellenia.geofences.services.GeofenceUpdateIntentService;
import com.pellenia.pellenia.notifications.network.models.NotificationConfigurationItem;
import com.pellenia.pellenia.notifications.network.models.NotificationConfigurationSection;
import com.pellenia.pellenia.notifications.presenters.NotificationsConfigurationPresenter;
import com.pellenia.pellenia.notifications.repositories.NotificationsRepository;
import com.pellenia.pellenia.utils.AlertDialogUtils;
import com.pellenia.pellenia.utils.LocationUtils;
import com.pellenia.pellenia.utils.PermissionsPresenter;

import java.lang.ref.WeakReference;
import java.util.List;

import javax.inject.Inject;

@DeepLink("app://store.example/notifications/configuration")
public class NotificationsConfigurationActivity extends ChildActivity
        implements NotificationsConfigurationPresenter.NotificationsView, NotificationsConfigurationAdapter.OnConfigurationItemEnableListener, PermissionsPresenter.View {

    /**
     * Request code that ties the system permission result back to this screen; any other code goes
     * to the superclass.
     */
    private static final int ACCESS_FINE_LOCATION_REQUEST = 12414;

    @Inject
    NotificationsRepository mNotificationsRepository;

    private NotificationsConfigurationAdapter mAdapter;
    private NotificationsConfigurationPresenter mPresenter;
    /**
     * Registered in onCreate and unregistered in onDestroy; nulled afterwards so the unregister
     * cannot run twice.
     */
    private BroadcastReceiver mLocationProviderChangedReceiver;
    private PermissionsPresenter mPermissionPresenter;
    /**
     * The item whose enable request waits on the permission prompt; set only by
     * showLocationPermissionRequest and read by showPermissionGranted.
     */
    private NotificationConfigurationItem mPendingItem;
    /**
     * Holds only the most recently created dialog, which is the one dismissed in onDestroy.
     */
    private AlertDialog mAlertDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notifications_configuration);
        getApplicationComponent().inject(this);
        setErrorTitle(R.string.service_error_notifications_configuration_title);
        setErrorDescription(R.string.service_error_notifications_configuration_message);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.childContentInnerLayout);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        mAdapter = new NotificationsConfigurationAdapter(this);
        recyclerView.setAdapter(mAdapter);
        mPermissionPresenter = new PermissionsPresenter(this);
        mPresenter = new NotificationsConfigurationPresenter(this, mNotificationsRepository);
        loadConfig();
        mLocationProviderChangedReceiver = new LocalLocationProviderChangedReceiver(this);
        // PROVIDERS_CHANGED_ACTION is broadcast when location providers are switched, so the
        // adapter is redrawn with the new provider state without reopening the screen.
        registerReceiver(mLocationProviderChangedReceiver, new IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION));
    }

    private void refreshConfig() {
        // The location provider state is read fresh on every call and handed to the adapter.
        mAdapter.refreshConfig(isLocationProviderEnabled());
    }

    @Override
    protected void onDestroy() {
        safeStop(mNotificationsRepository);
        if (mAlertDialog != null) {
            // Dismissed so the dialog window is not left attached to a destroyed activity.
            mAlertDialog.dismiss();
        }
        if (mLocationProviderChangedReceiver!=null){
            unregisterReceiver(mLocationProviderChangedReceiver);
            mLocationProviderChangedReceiver=null;
        }
        super.onDestroy();
    }

    @Override
    protected void onNetworkErrorButtonClick() {
        loadConfig();
    }

    @Override
    protected void onErrorButtonClick() {
        loadConfig();
    }

    private void loadConfig() {
        // Used for the first load and for both error retries.
        mPresenter.loadConfig(getInstallationId());
    }

    private String getInstallationId() {
        return ((PelleniaApplication) getApplication()).getInstallationId();
    }

    private boolean isLocationProviderEnabled() {
        return LocationUtils.isLocationProviderEnabled(this);
    }

    @Override
    public void showNotificationsConfigurationLoading() {
        showLoadingView();
    }

    @Override
    public void showNotificationsConfiguration(List<NotificationConfigurationSection> sections) {
        showContentView();
        // The provider state travels with the sections so the adapter can render items that depend
        // on it.
        mAdapter.updateConfig(sections, isLocationProviderEnabled());
    }

    @Override
    public void showNotificationsConfigurationError() {
        showErrorView();
    }

    @Override
    public void showNotificationsConfigurationNetworkError() {
        showNetworkErrorView();
    }

    @Override
    public void showPostNotificationsConfigurationLoading() {
    }

    @Override
    public void showPostNotificationsConfigurationError() {
        showContentView();
        // The same redraw as refreshConfig, followed by a short error snackbar.
        mAdapter.refreshConfig(isLocationProviderEnabled());
        Snackbar.make(getContentContainer(), getString(R.string.service_error_notifications_configuration_post), Snackbar.LENGTH_SHORT).show();
    }

    @Override
    public void showPostNotificationsConfigurationSuccess() {
        showContentView();
        refreshConfig();
    }

    @Override
    public void showLocationPermissionRequest(NotificationConfigurationItem item) {
        showContentView(); // hide the loading before requesting the location permission
        // Parked so the grant path can post this same item once the user answers.
        mPendingItem = item;
        mPermissionPresenter.requestPermission();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String permissions[],
                                           @NonNull int[] grantResults) {
        switch (requestCode) {
            case ACCESS_FINE_LOCATION_REQUEST:
                // An empty result array comes back when the request is interrupted, so nothing is
                // forwarded then; only the first entry is read because a single permission is
                // requested.
                if (grantResults.length > 0) {
                    mPermissionPresenter.onRequestPermissionsResult(grantResults[0]);
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onGeolocationEnabled() {
        // Enqueues remote geofence update work for this installation.
        GeofenceUpdateIntentService.enqueueRemoteGeofencesWork(this, getInstallationId(), true);
    }

    @Override
    public void onGeolocationDisabled() {
        GeofenceRemovalIntentService.enqueueWork(this);
    }

    @Override
    public void onConfigurationItemEnable(NotificationConfigurationItem item, boolean enable) {
        // Whether fine-location permission is already held is passed with every toggle.
        mPresenter.postConfig(getInstallationId(), item, enable, isLocationPermissionGranted());
    }

    @Override
    public void onGeolocationActivate() {
        // Opens the system location-source settings; if the user switches a provider, the
        // registered receiver redraws the list.
        startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
    }

    private boolean isLocationPermissionGranted() {
        return ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void showNativeRequestPermission() {
        // The request code set here is the one matched in onRequestPermissionsResult.
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, ACCESS_FINE_LOCATION_REQUEST);
    }

    @Override
    public boolean shouldShowExplanation() {
        // True after an earlier denial that did not choose never to ask again, following the
        // platform's rationale rule.
        return ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    @Override
    public void showExplanation(final PermissionsPresenter.AcceptExplanationAndProceedToRequestListener listener) {
        mAlertDialog = new AlertDialog.Builder(this)
                .setMessage(getString(R.string.notifications_permission_explanation_message))
                .setTitle(getString(R.string.notifications_permission_explanation_title))
                .setPositiveButton(getString(R.string.notifications_permission_request_ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Accepting hands control back to PermissionsPresenter to continue the
                        // request.
                        listener.proceed();
                    }
                })
                .setNegativeButton(getString(R.string.notifications_permission_request_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Declining the explanation requests nothing; the list is only redrawn.
                        refreshConfig();
                    }
                })
                .create();
        AlertDialogUtils.showWithButtonsColors(this, mAlertDialog);
    }

    @Override
    public void showPermissionGranted() {
        // Posts the parked item as enabled, rechecking the permission rather than assuming it;
        // this relies on showLocationPermissionRequest having set mPendingItem first.
        mPresenter.postConfig(getInstallationId(), mPendingItem, true, isLocationPermissionGranted());
    }

    @Override
    public void showPermissionDenied() {
        // Nothing is posted on denial; only the list is redrawn.
        refreshConfig();
    }

    @Override
    public void showPermissionDeniedUserShouldOpenSettingsToEnable() {
        // The list is redrawn before the dialog offering the app's settings page appears.
        refreshConfig();
        mAlertDialog = new AlertDialog.Builder(this)
                .setMessage(getString(R.string.notifications_permission_denied_message))
                .setTitle(getString(R.string.notifications_permission_denied_title))
                .setPositiveButton(getString(R.string.notifications_permission_request_goto_settings), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        showSettings();
                    }
                })
                .setNegativeButton(getString(R.string.notifications_permission_request_cancel), null)
                .create();
        AlertDialogUtils.showWithButtonsColors(this, mAlertDialog);
    }

    private void showSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // A package URI carrying this app's name makes the settings open this application's
        // details page.
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        startActivity(intent);
    }

    /**
     * Static, so it holds no implicit reference to the activity beyond the weak one below.
     */
    private static class LocalLocationProviderChangedReceiver extends BroadcastReceiver {

        /**
         * A weak reference so a pending broadcast does not keep a destroyed activity reachable
         * through the receiver.
         */
        private final WeakReference<NotificationsConfigurationActivity> mWeakActivity;

        public LocalLocationProviderChangedReceiver(NotificationsConfigurationActivity activity) {
            mWeakActivity = new WeakReference<>(activity);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            NotificationsConfigurationActivity activity = mWeakActivity.get();
            // Broadcasts that arrive after the activity has been collected are ignored.
            if (activity != null) {
                activity.refreshConfig();
            }
        }
    }

    @Override
    public String getTrackingScreenName() {
        return "NotificationConfiguration";
    }
}
