/*
 * Hosts an offers fragment inside a child screen that is opened by a deep link carrying an offer
 * name, and acts as that fragment's listener. On first creation it reads the offer name from the
 * intent extras and adds a new fragment. After recreation it finds the fragment that the fragment
 * manager restored. The fragment reports its load state back through the listener methods, which
 * switch the screen between content, error and network-error views. Both retry buttons show the
 * loading view and ask the fragment to reload.
 */
package com.pellenia.pellenia.offers.views.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;

import com.airbnb.deeplinkdispatch.DeepLink;
import com.pellenia.pellenia.R;
import com.pellenia.pellenia.activities.ChildActivity;
import com.pellenia.pellenia.offers.views.OffersFragment;
import com.pellenia.pellenia.trackers.models.TrackingEvent;

/**
 * The {offer_name} placeholder matches the EXTRA_OFFER_NAME key that loadFragment reads from the
 * intent extras.
 */
@DeepLink("app://store.example/offers/{offer_name}")
public class OffersActivity extends ChildActivity implements OffersFragment.OnOffersListener {

    private static final String EXTRA_OFFER_NAME = "offer_name";

    OffersFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offers);

        getApplicationComponent().inject(this);
        loadFragment(savedInstanceState);
    }

    private void loadFragment(Bundle savedInstanceState) {
        // A null bundle means first creation. On recreation the fragment manager has already
        // restored the fragment into the container, so adding again would stack a second copy.
        if (savedInstanceState == null) {
            fragment = OffersFragment.newInstance(getIntent().getExtras().getString(EXTRA_OFFER_NAME));
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.childContentInnerLayout, fragment)
                    .commit();
        } else {
            fragment = (OffersFragment) getSupportFragmentManager().findFragmentById(R.id.childContentInnerLayout);
        }
    }

    @Override
    protected void onErrorButtonClick() {
        showLoadingView();
        // The lookup after recreation can yield null, so the reload is guarded and only the
        // loading view is shown then.
        if (fragment != null) {
            fragment.loadOffers(true);
        }
    }

    @Override
    protected void onNetworkErrorButtonClick() {
        showLoadingView();
        if (fragment != null) {
            fragment.loadOffers(true);
        }
    }

    @Override
    public void onStartIntentWithUri(Uri uri, Bundle bundle, int flags, boolean isInternal) {
        Intent intent = new Intent(Intent.ACTION_VIEW, uri).setFlags(flags);

        if (bundle != null) {
            intent.putExtras(bundle);
        }

        // Setting the package limits resolution of the view intent to this app's own components.
        if (isInternal) {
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
    public void trackEvent(String action, String label, String value) {
        trackEvent(new TrackingEvent(action, label, value));
    }

    @Override
    public String getTrackingScreenName() {
        return "Offers";
    }
}
