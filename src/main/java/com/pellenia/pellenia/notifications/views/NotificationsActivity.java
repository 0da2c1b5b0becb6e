/*
 * Shows the list of notifications for this installation and reacts to taps on them. The activity
 * builds a RecyclerView with NotificationsAdapter, creates a NotificationsPresenter over the
 * injected repository and asks it to load by installation id. The presenter then drives the screen
 * through the NotificationsView callbacks for loading, list, empty, error and network error. A tap
 * goes from the adapter's listener to onItemClick, which records tracking events and hands the
 * notification to the presenter. The presenter answers through canOpenDeeplink, openDeeplink or
 * one of the message methods, and both error retry buttons repeat the same load.
 */
package com.pellenia.pellenia.notifications.views;

import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import com.airbnb.deeplinkdispatch.DeepLink;
import com.pellenia.pellenia.PelleniaApplication;
import com.pellenia.pellenia.R;
import com.pellenia.pellenia.activities.ChildActivity;
import com.pellenia.pellenia.notifications.models.Notification;
import com.pellenia.pellenia.notifications.presenters.NotificationsPresenter;
import com.pellenia.pellenia.notifications.repositories.NotificationsRepository;
import com.pellenia.pellenia.trackers.models.TrackingEvent;
import com.pellenia.pellenia.utils.Logger;
import com.pellenia.pellenia.utils.StringUtils;
import com.pellenia.pellenia.utils.deeplink.DeepLinkingUrisUtils;

import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

@DeepLink("app://store.example/notifications")
public class NotificationsActivity extends ChildActivity implements NotificationsAdapter.OnItemClickListener, NotificationsPresenter.NotificationsView {

    private static final String LOG_TAG = NotificationsActivity.class.getSimpleName();

    /**
     * Filled by the application component's inject call in onCreate; the presenter is built from
     * this field, so it has to be set first.
     */
    @Inject
    NotificationsRepository mRepository;

    private RecyclerView mNotificationsRecyclerView;
    private NotificationsAdapter mNotificationsAdapter;
    private NotificationsPresenter mPresenter;
    private View mEmptyNotificationsView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notifications);
        // Injection must happen before the presenter is created below, otherwise the presenter
        // would be handed a null repository.
        getApplicationComponent().inject(this);
        setErrorTitle(R.string.service_error_notifications_title);
        setErrorDescription(R.string.service_error_notifications_message);

        mEmptyNotificationsView = findViewById(R.id.empty);
        TextView emptyListMessageTextView = (TextView) findViewById(R.id.emptyListMessageTextView);
        // The empty-state message is formatted with the application name as its argument.
        emptyListMessageTextView.setText(getString(R.string.notifications_empty_list_message, getString(R.string.app_name)));

        mNotificationsRecyclerView = (RecyclerView) findViewById(R.id.rvNotifications);
        mNotificationsAdapter = new NotificationsAdapter(this);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);

        mNotificationsRecyclerView.setLayoutManager(layoutManager);
        mNotificationsRecyclerView.setAdapter(mNotificationsAdapter);
        mNotificationsAdapter.setOnItemClickListener(this);
        mPresenter = new NotificationsPresenter(this, mRepository);
        // Loading starts as soon as the screen is built; results arrive through the show callbacks
        // below.
        loadNotifications();
    }

    @Override
    protected void onDestroy() {
        // The repository is passed to safeStop before the superclass teardown runs.
        safeStop(mRepository);
        super.onDestroy();
    }

    private void loadNotifications() {
        // The installation id held by the application object selects whose notifications are
        // requested.
        String installationId = ((PelleniaApplication) getApplication()).getInstallationId();
        mPresenter.loadNotifications(installationId);
    }

    @Override
    public void onItemClick(View view, int position) {
        // The position comes from the adapter's click handler, which has already dropped
        // NO_POSITION, so it indexes the list the adapter is currently showing.
        Notification notification = mNotificationsAdapter.getNotifications().get(position);
        // Tracking is recorded before the presenter opens the notification, so the events go out
        // whatever the presenter does next.
        trackEvents(notification);
        mPresenter.openNotification(notification);
    }

    private void trackEvents(Notification notification) {
        // Notifications with a campaign id are tracked under that id; those without one use the
        // label "Anonymous".
        if (StringUtils.isNotEmpty(notification.getCampaignId())) {
            trackEvent(new TrackingEvent("Notification", "OpenNotification", notification.getCampaignId()));
        } else {
            trackEvent(new TrackingEvent("Notification", "OpenNotification", "Anonymous"));
        }
        // This second event, naming the panel as the source, is sent on every tap whichever branch
        // ran above.
        trackEvent(new TrackingEvent("Notification", "OpenFrom", "NotificationPanel"));
    }

    @Override
    public void showNotificationsLoading() {
        showLoadingView();
    }

    @Override
    public void showNotifications(List<Notification> notifications) {
        showContentView();
        // Both visibilities are set explicitly because an earlier empty result may have hidden the
        // list.
        mNotificationsRecyclerView.setVisibility(View.VISIBLE);
        mEmptyNotificationsView.setVisibility(View.GONE);
        mNotificationsAdapter.updateNotifications(notifications);
    }

    @Override
    public void showNotificationsEmpty() {
        showContentView();
        mNotificationsRecyclerView.setVisibility(View.GONE);
        mEmptyNotificationsView.setVisibility(View.VISIBLE);
        // The adapter is emptied too, so getNotifications and click positions no longer refer to a
        // previous list.
        mNotificationsAdapter.updateNotifications(Collections.<Notification>emptyList());
    }

    @Override
    public void showNotificationsError() {
        showErrorView();
    }

    @Override
    public void showNotificationsNetworkError() {
        showNetworkErrorView();
    }

    /**
     * Both retry buttons rerun the same load with the current installation id.
     */
    @Override
    protected void onNetworkErrorButtonClick() {
        loadNotifications();
    }

    @Override
    protected void onErrorButtonClick() {
        loadNotifications();
    }

    @Override
    public boolean canOpenDeeplink(String deeplink) {
        return DeepLinkingUrisUtils.canOpenUrl(this, deeplink);
    }

    @Override
    public void openDeeplink(String deeplink) {
        startActivity(DeepLinkingUrisUtils.createIntent(this, deeplink, DeepLinkingUrisUtils.getHomeIntent(this)));
    }

    @Override
    public void showNotificationExpiredMessage() {
        Snackbar.make(getContentContainer(), getString(R.string.notification_expired), Snackbar.LENGTH_LONG).show();
    }

    @Override
    public void showCannotOpenDeeplinkMessage(String deeplink) {
        Snackbar.make(getContentContainer(), getString(R.string.notification_cannot_open), Snackbar.LENGTH_LONG).show();
        // The exception only carries the unopened deeplink to Logger; it is never thrown.
        Logger.exception(LOG_TAG, new RuntimeException("Could not open deeplink: " + deeplink));
    }

    @Override
    public String getTrackingScreenName() {
        return "NotificationPanel";
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        // Returning true without calling super adds no menu items here and skips the superclass's
        // menu setup.
        return true;
    }
}
