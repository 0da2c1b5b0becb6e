/*
 * Hosts the checkout step where the user picks a pickup point, in a list tab or a map tab.
 * onCreate reads the CheckoutForm from the launch intent, or from saved state after recreation,
 * and hands it with the injected repository to a PickupPresenter. The presenter loads pickups and
 * calls back into the PickupPresenter.View methods to show loading, error or content. On content,
 * the search field, the tabs and a view pager holding both fragments are wired up. Search text
 * goes to the presenter's drawer, and the list fragment is refreshed from it. A choice on the map
 * stores the pickup and its option, then asks the presenter to save, which ends in
 * returnWithResult.
 */
package com.pellenia.pellenia.checkout.views.delivery;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.text.Spanned;
import android.view.View;

import com.pellenia.pellenia.R;
import com.pellenia.pellenia.activities.ChildActivity;
import com.pellenia.pellenia.adapters.checkout.ListPickupStoreAdapter;
import com.pellenia.pellenia.checkout.drawers.PickupSearchDrawable;
import com.pellenia.pellenia.checkout.pickup.adapter.MapListViewPagerAdapter;
import com.pellenia.pellenia.checkout.pickup.fragments.CallbackPickup;
import com.pellenia.pellenia.checkout.pickup.fragments.ListPickupFragment;
import com.pellenia.pellenia.checkout.pickup.fragments.MapPickupFragment;
import com.pellenia.pellenia.checkout.pickup.models.OptionPickup;
import com.pellenia.pellenia.checkout.presenters.PickupPresenter;
import com.pellenia.pellenia.checkout.repositories.CheckoutRepository;
import com.pellenia.pellenia.external.validator.AbstractValidate;
import com.pellenia.pellenia.external.validator.FormValidator;
import com.pellenia.pellenia.models.checkout.form.CheckoutForm;
import com.pellenia.pellenia.models.checkout.network.Pickup;
import com.pellenia.pellenia.trackers.models.TrackingEvent;
import com.pellenia.pellenia.utils.Logger;
import com.pellenia.pellenia.utils.StringUtils;
import com.pellenia.pellenia.views.OverlayDialogFactory;

import java.util.List;

import javax.inject.Inject;

public class PickupMapSelectionActivity extends ChildActivity
        implements SearchView.OnQueryTextListener, PickupPresenter.View, CallbackPickup, MapPickupFragment.Listener {

    /**
     * Used as the tag for Logger when the activity starts without a checkout form.
     */
    private static final String LOG_TAG = PickupMapSelectionActivity.class.getSimpleName();

    /**
     * One key serves both for the launch intent extra and for the saved-state bundle, so
     * onCreateCheckoutForm reads either with the same name.
     */
    private static final String EXTRA_CHECKOUT = "EXTRA_CHECKOUT";

    /**
     * Bundle keys under which onSaveInstanceState stores each fragment's manager tag, so
     * findFragment can look the same instance up after recreation.
     */
    private static final String LIST_PICKUP_FRAGMENT_TAG = "LIST_PICKUP_FRAGMENT_TAG";
    private static final String MAP_PICKUP_FRAGMENT_TAG = "MAP_PICKUP_FRAGMENT_TAG";

    /**
     * Request code passed with the location permission request in requestFineLocation.
     */
    private static final int PERMISSIONS_REQUEST_FINE_LOCATION = 1;
    private static final String PERMISSION_LOCATION = "android.permission.ACCESS_FINE_LOCATION";

    /**
     * Null when the activity was started without a checkout form, which is why most callbacks
     * check it first.
     */
    private PickupPresenter mPresenter;
    /**
     * Built only after setContentView in onCreate, so it is null while the layout is absent or
     * when no form was passed.
     */
    private PickupMapSelectionActivity.ViewHolder mViewHolder;
    private ListPickupFragment listPickupFragment;
    private MapPickupFragment mapPickupFragment;

    /**
     * Set by the members injector during getApplicationComponent().inject(this), and stopped in
     * onDestroy.
     */
    @Inject
    public CheckoutRepository mRepository;

    /**
     * The form is read back with getParcelableExtra, so it travels as a Parcelable.
     */
    public static Intent newIntent(Context context, CheckoutForm checkout) {
        return new Intent(context, PickupMapSelectionActivity.class)
                .putExtra(EXTRA_CHECKOUT, checkout);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before the presenter is built, because mRepository is passed to its
        // constructor.
        getApplicationComponent().inject(this);

        // Saved state wins over the intent, so edits survive rotation; null from both leads to the
        // finish branch.
        CheckoutForm mCheckout = onCreateCheckoutForm(savedInstanceState);

        if (mCheckout != null) {
            setContentView(R.layout.activity_pickup_selection);
            setSupportActionBar((Toolbar) findViewById(R.id.toolbar));

            // Fragments are resolved before the ViewHolder and presenter so that later callbacks
            // such as onQueryTextChange can use them.
            this.listPickupFragment = findOrCreateListPickupFragment(savedInstanceState);
            this.mapPickupFragment = findOrCreateMapPickupFragment(savedInstanceState);
            this.mViewHolder = new ViewHolder(this);
            this.mPresenter = new PickupPresenter(this, mRepository, mCheckout);

            mPresenter.showPickups();
        } else {
            // No presenter or ViewHolder is created here; later callbacks see nulls and skip their
            // work.
            Logger.exception(LOG_TAG, new Throwable("Checkout pickup step initiated without checkout and pickup models"));
            ActivityCompat.finishAfterTransition(this);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        if (mPresenter != null) {
            // Runs before getCheckout so the parcel written below includes whatever the presenter
            // records on save.
            mPresenter.saveInputs();
            outState.putParcelable(EXTRA_CHECKOUT, mPresenter.getCheckout());
            // A fragment not yet added to the manager has a null tag; findFragment then returns
            // null and a new instance is made.
            outState.putString(LIST_PICKUP_FRAGMENT_TAG, listPickupFragment.getTag());
            outState.putString(MAP_PICKUP_FRAGMENT_TAG, mapPickupFragment.getTag());
        }
    }

    @Override
    protected void onDestroy() {
        // Runs even when no checkout was passed, since injection always happens in onCreate.
        safeStop(mRepository);
        if (mViewHolder != null) safeDismiss(mViewHolder.errorDialog);
        super.onDestroy();
    }

    /**
     * Returns null when neither the intent nor the bundle holds a form under EXTRA_CHECKOUT.
     */
    private CheckoutForm onCreateCheckoutForm(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            return getIntent().getParcelableExtra(EXTRA_CHECKOUT);
        } else {
            return savedInstanceState.getParcelable(EXTRA_CHECKOUT);
        }
    }

    @Override
    public void showPickupsLoadingView() {
        showLoadingView();
    }

    @Override
    public void showPickupsNetworkError() {
        // The retry button simply reloads pickups through the presenter, which starts the load
        // cycle again.
        showNetworkErrorView(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.showPickups();
            }
        });
    }

    @Override
    public void showPickupsError() {
        showErrorView(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.showPickups();
            }
        });
    }

    @Override
    public void showPickupsView(List<Pickup> pickups, List<Pickup> recentPickups) {
        showContentView();

        // The drawer's search adapter is wired before the pager is set up.
        setupViews(mPresenter.getDrawer());

        // The permission is requested every time pickups are shown, not only once.
        requestFineLocation();

        MapListViewPagerAdapter adapter = new MapListViewPagerAdapter(getSupportFragmentManager(),getResources().getStringArray(R.array.tabs_viewpager_pickup));
        // Tab titles come from a string array, in the same order as the fragments added below:
        // list at index 0, map at index 1.
        mViewHolder.tabLayout.setupWithViewPager(mViewHolder.viewPager);
        adapter.addItem(listPickupFragment);
        adapter.addItem(mapPickupFragment);
        mViewHolder.viewPager.setAdapter(adapter);
    }

    private MapPickupFragment findOrCreateMapPickupFragment(Bundle savedInstanceState) {
        Fragment instance = findFragment(savedInstanceState, MAP_PICKUP_FRAGMENT_TAG);

        if (instance != null) {
            return (MapPickupFragment) instance;
        }

        return MapPickupFragment.newInstance();
    }

    private ListPickupFragment findOrCreateListPickupFragment(Bundle savedInstanceState) {
        Fragment instance = findFragment(savedInstanceState, LIST_PICKUP_FRAGMENT_TAG);

        if (instance != null) {
            return (ListPickupFragment) instance;
        }

        return ListPickupFragment.newInstance();
    }

    /**
     * Returns null if there is no bundle, no tag was saved under the key, or the manager no longer
     * has a fragment with that tag; the parameter holds whichever key is passed, not only the list
     * one.
     */
    private Fragment findFragment(Bundle savedInstanceState, String listPickupFragmentTag) {

        if (savedInstanceState != null) {
            final String tag = savedInstanceState.getString(listPickupFragmentTag, null);

            if (tag != null) {
                return getSupportFragmentManager().findFragmentByTag(tag);
            }
        }

        return null;
    }

    /**
     * Store clicks in the drawer's adapter and focus changes on the search field are both
     * forwarded to the presenter through null-guarded helpers.
     */
    private void setupViews(PickupSearchDrawable drawable) {
        drawable.getPickupSearchAdapter().setOnPickupStoreClickListener(new ListPickupStoreAdapter.OnPickupStoreClickListener() {
            @Override
            public void onPickupStoreClick(Pickup pickup) {
                onListPickupSelected(pickup);
            }
        });
        mViewHolder.searchView.setQueryHint(getString(R.string.search_pickup));
        mViewHolder.searchView.setFocusable(true);
        // Not iconified by default keeps the search field expanded instead of showing only an
        // icon.
        mViewHolder.searchView.setIconifiedByDefault(false);
        mViewHolder.searchView.setOnQueryTextListener(this);
        mViewHolder.searchView.setOnQueryTextFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                onListPickupQueryFocusChange();
            }
        });
    }

    private void onListPickupSelected(Pickup pickup) {
        if (mPresenter != null) mPresenter.onListPickupSelected(pickup);
    }

    private void onListPickupQueryFocusChange() {
        if (mPresenter != null) mPresenter.onQueryFocusChange();
    }

    private void requestFineLocation() {
        ActivityCompat.requestPermissions(this, new String[]{PERMISSION_LOCATION}, PERMISSIONS_REQUEST_FINE_LOCATION);
    }

    /**
     * Each change jumps to the list tab (index 0) and refreshes it: empty text shows all pickups
     * plus recents, and any other text shows only the drawer's filtered list, with no recents.
     */
    @Override
    public boolean onQueryTextChange(String newText) {
        if (mPresenter != null && mViewHolder != null) {
            mViewHolder.viewPager.setCurrentItem(0);
            mPresenter.onQueryTextChange(newText);
            if (StringUtils.isEmpty(newText)){
                listPickupFragment.updateView(mPresenter.getDrawer().getUnfilteredPickups(), mPresenter.getDrawer().getRecentPickups());
            } else {
                listPickupFragment.updateView(mPresenter.getDrawer().getFilteredPickups(),null);
            }
        }
        // True marks the change as handled.
        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // False leaves submit to the search view's default handling.
        return false;
    }

    /**
     * Resets the drawer to its unfiltered and recent lists, rebuilds the search adapter, then
     * tells it the data changed.
     */
    private void showSearch(PickupSearchDrawable drawable) {
        showContentView();
        drawable.setPickups(drawable.getUnfilteredPickups(), drawable.getRecentPickups());
        drawable.updatePickupSearchAdapter();
        drawable.getPickupSearchAdapter().notifyDataSetChanged();
    }

    @Override
    protected void showContentView() {
        super.showContentView();
        if (mViewHolder != null) {
            mViewHolder.searchView.setVisibility(View.VISIBLE);
            mViewHolder.tabLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void showLoadingView() {
        super.showLoadingView();
        if (mViewHolder != null) {
            mViewHolder.searchView.setVisibility(View.GONE);
            mViewHolder.tabLayout.setVisibility(View.GONE);
        }
    }

    private void clearSearchQuery(SearchView searchView) {
        // Detach the listener so clearing the query doesn't trigger onQueryTextChange.
        searchView.setOnQueryTextListener(null);
        // The false argument clears the text without submitting it.
        searchView.setQuery(null, false);
        searchView.setOnQueryTextListener(this);
    }

    /**
     * With no presenter there is nothing to save, so the activity just closes.
     */
    private void onSavePickup() {
        if (mPresenter != null) {
            mPresenter.onSavePickup();
        } else {
            ActivityCompat.finishAfterTransition(this);
        }
    }

    @Override
    public void updateFormValidator(FormValidator validator) {
        validator.removeAllValidates();
        AbstractValidate pickupRequired = new AbstractValidate(getTrackingScreenName() + " - Sucursal requerida") {
            @Override
            public boolean isValid() {
                return mPresenter != null && mPresenter.isSelectedStore();
            }

            @Override
            public View getSourceView() {
                return null;
            }
        };
        validator.addValidates(pickupRequired);
    }

    @Override
    public void trackOnSavePickup() {
        trackEvent(new TrackingEvent("Checkout", "NextButtonTap", getTrackingScreenName()));
    }

    @Override
    public void trackOnSavePickupWithFormError(List<String> errors) {
        trackEvent(new TrackingEvent("Checkout", "NextTapError", getTrackingScreenName()));
        for (String error : errors) {
            trackEvent(new TrackingEvent("Checkout", "NextTapErrorType", error));
        }
    }

    @Override
    public void showSavingPickupLoadingViews() {
        showLoadingView();
    }

    @Override
    public void clearErrorViews() {
        if (mViewHolder != null) {
            safeDismiss(mViewHolder.errorDialog);
        }
    }

    @Override
    public void showSavePickupNetworkError() {
        // Content is shown again before the dialog, undoing the loading state set while saving.
        showContentView();
        showSavePickupErrorViews(getString(R.string.checkout_update_network_error));
    }

    @Override
    public void showSavePickupError() {
        showContentView();
        showSavePickupErrorViews(getString(R.string.checkout_update_delivery_pickup_error));
    }

    @Override
    public void returnWithResult(CheckoutForm checkout) {
        // The result extra key comes from a string resource, so the caller must read it with the
        // same key.
        setResult(RESULT_OK, new Intent().putExtra(getString(R.string.deeplink_bundle_checkout), checkout));
        ActivityCompat.finishAfterTransition(this);
    }

    /**
     * The dialog is kept in the ViewHolder so clearErrorViews and onDestroy can dismiss it; each
     * call replaces the stored reference.
     */
    private void showSavePickupErrorViews(String text) {
        if (mViewHolder != null) {
            final Spanned title = StringUtils.asSpannedWithBoldPrefix(text, "¡Ups!");
            mViewHolder.errorDialog = OverlayDialogFactory.buildErrorDialog(findViewById(android.R.id.content), title);
            mViewHolder.errorDialog.show();
        }
    }

    @Override
    public void updateFormInputs(PickupSearchDrawable drawable, boolean isOnQueryFocusChange) {
        if (!isOnQueryFocusChange
                || drawable.getSelectedPickup() == null
                || StringUtils.isNotEmpty(drawable.getLastQuery())
                || (mViewHolder != null && mViewHolder.searchView.hasFocus())) {
            showSearch(drawable);
        }
    }

    @Override
    public void hideKeyboard() {
        hideSoftKeyboard();
    }

    /**
     * Clears the text without firing onQueryTextChange, then drops focus from the field.
     */
    public void clearSearchQuery() {
        if (mViewHolder != null) {
            clearSearchQuery(mViewHolder.searchView);
            mViewHolder.searchView.clearFocus();
        }
    }

    @Override
    public void showMapViewsFromList() {
        // The handler posts to the calling thread's looper, and the query is cleared after a 400
        // ms delay.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                 clearSearchQuery();
            }
        }, 400);
    }

    @Override
    public void onSelectOption(Pickup pickup, OptionPickup selectedOption) {
        if (mPresenter != null) {
            mPresenter.getDrawer().setSelectedPickup(pickup);
            mPresenter.getDrawer().setOptionPickup(selectedOption);
            mPresenter.getCheckout().getDelivery().getPickup().setOptionPickup(selectedOption);
            onSavePickup();
        }
    }

    @Override
    public List<Pickup> getPickupList() {
        return mPresenter.getDrawer().getUnfilteredPickups();
    }

    @Override
    public List<Pickup> getRecentPickupList() {
        return mPresenter.getDrawer().getRecentPickups();
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public String getTrackingScreenName() {
        return "CheckoutDeliveryPickupMap";
    }

    /**
     * View references are looked up once after setContentView; only errorDialog changes
     * afterwards.
     */
    private static class ViewHolder {
        final SearchView searchView;
        final ViewPager viewPager;
        final TabLayout tabLayout;
        Dialog errorDialog;

        ViewHolder(PickupMapSelectionActivity activity) {
            this.searchView = (SearchView) activity.findViewById(R.id.svSearchPickups);
            // The pager is found under the child content layout id.
            this.viewPager = (ViewPager) activity.findViewById(R.id.childContentInnerLayout);
            this.tabLayout = (TabLayout) activity.findViewById(R.id.tabs);
        }
    }
}
