/*
 * Hosts the home screen: an offers fragment, a search box that opens the search screen, a
 * notifications badge and a cart item in the toolbar, and a side drawer that a deep link can open.
 * onCreate lays out the view first, then injects dependencies, then runs setup steps that read
 * those injected fields. It also starts background work: push registration, geofence setup,
 * version and location tracking, and an installed-app check. The notifications badge is refreshed
 * on each resume and redrawn whenever the options menu is rebuilt. Offer loading results come back
 * through the OffersFragment listener methods, which switch between the content, error and
 * network-error containers.
 */
package com.pellenia.pellenia.activities;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.airbnb.deeplinkdispatch.DeepLink;
import com.pellenia.pellenia.PelleniaApplication;
import com.pellenia.pellenia.R;
import com.pellenia.pellenia.cart.viewmodels.CartMenuItemDrawable;
import com.pellenia.pellenia.cart.viewmodels.CartMenuItemHelper;
import com.pellenia.pellenia.geofences.helpers.GeofenceInitializer;
import com.pellenia.pellenia.geofences.services.GeofenceUpdateIntentService;
import com.pellenia.pellenia.network.installedapps.InstalledAppsTracker;
import com.pellenia.pellenia.network.installedapps.RivalAndroidApps;
import com.pellenia.pellenia.notifications.repositories.NotificationsRepository;
import com.pellenia.pellenia.notifications.services.PelleniaFcmRegistrationIntentService;
import com.pellenia.pellenia.offers.views.OffersFragment;
import com.pellenia.pellenia.repository.InstallationInfoRepository;
import com.pellenia.pellenia.repository.RepositoryCallback;
import com.pellenia.pellenia.repository.RepositoryErrorType;
import com.pellenia.pellenia.search.views.SearchActivity;
import com.pellenia.pellenia.trackers.models.TrackingEvent;
import com.pellenia.pellenia.utils.GooglePlayServiceUtils;
import com.pellenia.pellenia.utils.LocationUtils;
import com.pellenia.pellenia.utils.deeplink.DeepLinkingUrisUtils;
import com.pellenia.pellenia.views.tabbedhome.HomeNotificationsDrawable;
import com.pellenia.pellenia.views.tabbedhome.HomeNotificationsDrawer;
import com.pellenia.pellenia.whatsnew.model.WhatsNew;
import com.pellenia.pellenia.whatsnew.repositories.WhatsNewRepository;
import com.pellenia.pellenia.whatsnew.view.WhatsNewActivity;

import javax.inject.Inject;

@DeepLink("app://store.example/menu")
public class HomeActivity extends AbstractHomeActivity implements OffersFragment.OnOffersListener,
        HomeNotificationsDrawable.NotificationsView, GeofenceInitializer.GeofenceInitializeListener {

    private static final String LOG_TAG = HomeActivity.class.getSimpleName();

    @Inject NotificationsRepository mNotificationsRepository;
    @Inject InstallationInfoRepository mInstallationInfoRepository;
    @Inject CartMenuItemDrawable mCartItemDrawer;
    @Inject GeofenceInitializer mGeofenceInitializer;
    @Inject WhatsNewRepository mWhatsNewRepository;

    private HomeNotificationsDrawable mDrawer;
    private ViewHolder mViewHolder;

    /**
     * Injection must come after setContentView and before setupViews, because setupViews and the
     * steps after it read injected fields such as mNotificationsRepository and
     * mInstallationInfoRepository.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_tabbed_home);
        onCreateWithContentView();
        getApplicationComponent().inject(this);

        setSupportActionBar((Toolbar)findViewById(R.id.toolbar));

        trackLocationServiceStatus();
        setupContentViewHolder();
        registerForNotifications();
        setupViews(savedInstanceState);
        setupDrawer();
        trackRivalApps();

        mInstallationInfoRepository.reportVersionUpdatedIfNeeded(getTrackingService());

        // The What's New screen is requested only when the repository says it is due, and the
        // fetch below still needs features to be present before it opens anything.
        if (mWhatsNewRepository.shouldShowWhatsNew()) {
            showWhatsNew();
        }

        initGeofences();
    }

    private void showWhatsNew() {
        mWhatsNewRepository.getWhatsNew(new RepositoryCallback<WhatsNew>() {
            @Override
            public void onSuccess(WhatsNew whatsNew) {
                // A result with null features is dropped, so the screen never opens empty.
                if (whatsNew.getFeatures() != null) {
                    startActivity(WhatsNewActivity.newIntent(HomeActivity.this, whatsNew));
                }
            }

            @Override
            public void onFailure(RepositoryErrorType error, String message) {
                // Nothing to show on failure
            }
        });
    }

    private void initGeofences() {
        String installationId = ((PelleniaApplication) getApplication()).getInstallationId();
        // Passes this activity as the listener, so the initializer can call back into
        // updateGeofences and isLocationPermissionGranted.
        mGeofenceInitializer.initialize(installationId, this);
    }

    @Override
    public void updateGeofences(String deviceId) {
        // The false flag is passed unchanged to the service together with the device id the
        // initializer supplied.
        GeofenceUpdateIntentService.enqueueRemoteGeofencesWork(this, deviceId, false);
    }

    @Override
    public boolean isLocationPermissionGranted() {
        // Only fine location counts here; coarse-only permission returns false.
        return ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) ==
                PackageManager.PERMISSION_GRANTED;
    }

    private void trackRivalApps() {
        InstalledAppsTracker appsTracker = new InstalledAppsTracker(getTrackingService());
        // Checks the device against every value of RivalAndroidApps and reports through the shared
        // tracking service.
        appsTracker.checkInstalledAppsAndTrack(this, RivalAndroidApps.values());
    }

    private void trackLocationServiceStatus() {
        TrackingEvent trackingEvent = LocationUtils.buildTrackingLocationServiceStatusEvent(this);
        trackEvent(trackingEvent);
    }

    @Override
    protected void setupDrawer() {
        super.setupDrawer();

        Intent intent = getIntent();
        // Opens the drawer only for launches flagged as deep links whose URI ends in "menu",
        // matching the @DeepLink route on this class.
        if(intent != null && intent.getBooleanExtra("is_deep_link_flag", false)){
            String deepLink = intent.getStringExtra("deep_link_uri");
            if(deepLink.endsWith("menu")){
                showDrawer();
            }
        }
    }

    @Override
    protected View getErrorContainer() {
        return findViewById(R.id.athcErrorContainer);
    }

    @Override
    protected void onErrorButtonClick() {
        // Switches to the loading view before reloading, so the error container is replaced at
        // once. The null checks cover a holder or fragment that is not set up yet.
        showLoadingView();
        if (mViewHolder != null && mViewHolder.offers != null) {
            mViewHolder.offers.loadOffers(true);
        }
    }

    @Override
    protected void onNetworkErrorButtonClick() {
        // Same recovery as the generic error button: show loading, then force a reload of the
        // offers.
        showLoadingView();
        if (mViewHolder != null && mViewHolder.offers != null) {
            mViewHolder.offers.loadOffers(true);
        }
    }

    @Override
    protected View getLoadingContainer() {
        return findViewById(R.id.athcLoadingContainer);
    }

    @Override
    protected ViewGroup getContentContainer() {
        return (ViewGroup)findViewById(R.id.offersFragmentContainer);
    }

    @Override
    protected View getNetworkErrorContainer() {
        return findViewById(R.id.athcNetworkErrorContainer);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_home, menu);
        // Runs on every menu rebuild, so the badge always reflects mDrawer's current count.
        setupNotificationsMenuItem(menu.findItem(R.id.action_notification));
        CartMenuItemHelper.setupCartMenuItem(menu.findItem(R.id.action_cart), this, mCartItemDrawer);
        return true;
    }

    private void setupNotificationsMenuItem(MenuItem notificationsItem) {
        // Because the item uses a custom action view, taps land on that view and not in
        // onOptionsItemSelected, so the listener below is needed to open notifications.
        notificationsItem.setActionView(R.layout.notification_badge);
        View notificationsView = notificationsItem.getActionView();
        notificationsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showNotifications();
            }
        });
        TextView pushCounter = notificationsView.findViewById(R.id.tvNotification);
        // With a count of 3 that the drawer says should be shown, the badge reads "3". Otherwise
        // it is made INVISIBLE, not GONE, so the icon keeps its layout space.
        if(mDrawer != null && mDrawer.shouldShowUnreadNotifications()) {
            pushCounter.setText(String.valueOf(mDrawer.getUnreadNotificationsCount()));
            pushCounter.setVisibility(View.VISIBLE);
        } else {
            pushCounter.setVisibility(View.INVISIBLE);
        }
    }

    private void showNotifications() {
        // Notifications open through a deep-link URI with ACTION_VIEW, not through a direct class
        // reference.
        startActivity(new Intent(Intent.ACTION_VIEW, DeepLinkingUrisUtils.getOpenNotificationslUri(this)));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int id = item.getItemId();
        if(R.id.action_notification == id) {
            showNotifications();
            return true;
        }

        if (R.id.action_cart == id) {
            openCart();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    private void registerForNotifications() {
        String installationId = ((PelleniaApplication)getApplication()).getInstallationId();
        // The Play Services check may show a dialog to the user, and its result travels with the
        // installation id to the registration service.
        PelleniaFcmRegistrationIntentService.enqueueWork(
                this,
                GooglePlayServiceUtils.isAvailableAndShowDialogIfNeeded(this),
                installationId);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Cart badge, search focus and unread count are refreshed on each resume, because other
        // screens may have changed them.
        if (mCartItemDrawer != null) {
            mCartItemDrawer.updateCartBadge();
        }

        if (mViewHolder != null) {
            // Clears focus so the search box, once refocused, does not immediately relaunch
            // SearchActivity through its focus listener.
            mViewHolder.searchView.clearFocus();
        }

        if (mDrawer != null) {
            mDrawer.loadUnreadNotificationsCount(((PelleniaApplication)getApplication()).getInstallationId());
        }
    }

    @Override
    public void refreshUnreadNotificationsCount() {
        // Rebuilding the menu re-runs onCreateOptionsMenu, which reads the new count from mDrawer.
        invalidateOptionsMenu();
    }

    @Override
    protected void onDestroy() {
        // Stops the notifications repository before the base class tears down the activity.
        safeStop(mNotificationsRepository);
        super.onDestroy();
    }

    private void setupViews(Bundle savedInstanceState) {
        mDrawer = new HomeNotificationsDrawer(mNotificationsRepository, this);
        // ViewHolder looks up its search view when it is constructed, so it must be created after
        // setContentView.
        mViewHolder = new ViewHolder();
        setupOffersFragment(mViewHolder, savedInstanceState);
        setupSearchView(mViewHolder);
    }

    @Override
    protected boolean shouldCloseDrawerOnNavegationItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        return R.id.menu_section_home == itemId;
    }

    private void setupOffersFragment(ViewHolder viewHolder, Bundle savedInstanceState) {
        // After a restore, the fragment manager recreates the fragment itself. Adding a new one
        // here would put two in the container, so the existing one is looked up instead.
        if (savedInstanceState == null) {
            viewHolder.offers = OffersFragment.newInstance(null);
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.offersFragmentContainer, viewHolder.offers)
                    .commit();
        } else {
            viewHolder.offers = (OffersFragment) getSupportFragmentManager()
                    .findFragmentById(R.id.offersFragmentContainer);
        }
    }

    private void setupSearchView(ViewHolder viewHolder) {
        viewHolder.searchView.setOnQueryTextFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // Gaining focus, not submitting a query, is what opens the full search screen.
                if (hasFocus) {
                    startSearchActivity();
                }
            }
        });
        viewHolder.searchView.setQueryHint(getString(R.string.search_products));
        viewHolder.searchView.setFocusable(true);
        // Keeps the box expanded so its field can take focus and trigger the listener above.
        viewHolder.searchView.setIconifiedByDefault(false);
    }

    private void startSearchActivity() {
        if (mViewHolder != null) {
            mViewHolder.searchView.clearFocus();
        }

        startActivity(new Intent(this, SearchActivity.class));
    }

    @Override
    public void onStartIntentWithUri(Uri uri, Bundle auxiliar, int flags, boolean sameApplication) {
        // setFlags replaces any existing flags with the caller's value. Auxiliary extras are
        // copied only when present.
        Intent intent = new Intent(Intent.ACTION_VIEW, uri).setFlags(flags);
        if(auxiliar != null) {
            intent.putExtras(auxiliar);
        }
        if(sameApplication) {
            // Pins the intent to this app's package so the URI cannot resolve to another app.
            intent.setPackage(getPackageName());
        }
        ActivityCompat.startActivity(this, intent, null);
    }

    @Override
    public void showOffersView() {
        showContentView();
    }

    @Override
    public void showLoadOffersErrorView() {
        showErrorView();
    }

    @Override
    public void showLoadOffersNetworkErrorView() {
        showNetworkErrorView();
    }

    @Override
    public void trackEvent(String category, String action, String label) {
        // Wraps the three strings in a TrackingEvent and forwards it to the single-event overload.
        trackEvent(new TrackingEvent(category, action, label));
    }

    @Override
    public String getTrackingScreenName() {
        return "Home";
    }

    /**
     * Holds the search box and the offers fragment. The search box is found when the holder is
     * built, so it is null if the layout has no homeSearchView.
     */
    private class ViewHolder {
        private final SearchView searchView = findViewById(R.id.homeSearchView);
        private OffersFragment offers;
    }

}
