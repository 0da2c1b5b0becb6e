/*
 * Shows a vertical list of categories: either the root list fetched from the repository, or the
 * children of a parent category carried in the launching intent's extras. The injected
 * CategoriesDrawable owns the list state and the adapter. onCreate hands it the parent, wires
 * click handling, and asks it to fetch only when it has nothing to show. Tapping an item either
 * opens a product listing by deep link or opens this activity again one level deeper, with a
 * shared-element transition on high-end devices. Each launch writes depth plus one into the
 * extras, and that depth feeds the tracking screen name.
 */
package com.pellenia.pellenia.categories.views;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.util.Pair;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.airbnb.deeplinkdispatch.DeepLink;
import com.pellenia.pellenia.R;
import com.pellenia.pellenia.activities.ChildActivity;
import com.pellenia.pellenia.cart.viewmodels.CartMenuItemDrawable;
import com.pellenia.pellenia.cart.viewmodels.CartMenuItemHelper;
import com.pellenia.pellenia.categories.models.Category;
import com.pellenia.pellenia.categories.views.adapters.CategoriesAdapter;
import com.pellenia.pellenia.categories.views.adapters.CategoriesItemDecorator;
import com.pellenia.pellenia.models.YearClassTask;
import com.pellenia.pellenia.trackers.models.TrackingEvent;
import com.pellenia.pellenia.utils.ActivityUtils;
import com.pellenia.pellenia.utils.Logger;
import com.pellenia.pellenia.utils.ScreenUtils;
import com.pellenia.pellenia.utils.StringUtils;
import com.pellenia.pellenia.utils.deeplink.DeepLinkingBundlesUtils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * The intent extras, not this Uri, decide whether the root list or a parent's children are shown.
 */
@DeepLink("app://store.example/categories")
public class CategoriesActivity extends ChildActivity {

    private static final String LOG_TAG = CategoriesActivity.class.getSimpleName();
    /**
     * Extras key for how many category levels deep this screen is. When it is absent the depth is
     * 1, and every launch from here writes the current depth plus one.
     */
    private static final String EXTRA_DEPTH = "EXTRA_DEPTH";

    /**
     * Every use is null-checked. If nothing is injected here, the screen attaches no adapter and
     * never fetches.
     */
    @Inject
    CategoriesDrawable mDrawer;

    /**
     * Supplies the cart badge for the options menu and is refreshed on each resume.
     */
    @Inject
    CartMenuItemDrawable mCartItemDrawer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Inject dependencies
        getApplicationComponent().inject(this);

        // Set activity title to null for no title to appear in ActionBar
        super.setTitle(null);

        // On a sub-level, the enter transition waits until the adapter listener's
        // startPostponedEnterTransition callback runs, so shared elements animate onto views that
        // are already laid out.
        if (getParentCategory() != null) {
            supportPostponeEnterTransition();
        }

        // Setup content view
        setContentView(R.layout.activity_categories);

        // Setup error view strings
        setErrorTitle(R.string.service_error_categories_title);
        setErrorDescription(R.string.service_error_categories_message);

        // Show content view
        showContentView();

        // Configure title, list and data
        onMainLayoutLoaded(savedInstanceState);
    }

    /**
     * Inflates the single cart action and lets the helper attach the badge drawable to that item.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_single_cart, menu);
        CartMenuItemHelper.setupCartMenuItem(menu.findItem(R.id.action_cart), this, mCartItemDrawer);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (R.id.action_cart == item.getItemId()) {
            openCart();

            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Updates the badge each time the screen comes back to the front, so it reflects cart
        // changes made while this screen was hidden.
        if (mCartItemDrawer != null) {
            mCartItemDrawer.updateCartBadge();
        }

        logCurrentListing();
    }

    private void logCurrentListing() {
        Category parentCategory = getParentCategory();
        if (parentCategory != null) {
            Logger.i(LOG_TAG, "Listing sub categories of " + parentCategory.getLogDescription());
        } else {
            Logger.i(LOG_TAG, "Listing all categories");
        }
    }

    @NonNull
    @Override
    public String getTrackingScreenName() {
        // The root list reports "Category". A sub-level reports "SubCategory" plus its depth. For
        // example, the root has no depth extra and reads 1, so it launches its child with 2, and
        // the child reports "SubCategory2".
        if (getParentCategory() != null) {
            return "SubCategory" + getDepth();
        } else {
            return "Category";
        }
    }

    /**
     * Missing extras and a missing key both give 1, the root level.
     */
    private int getDepth() {
        if (getIntent().getExtras() != null) {
            return getIntent().getExtras().getInt(EXTRA_DEPTH, 1);
        } else {
            return 1;
        }
    }

    /**
     * Writes into the layout's title TextView instead of the action bar, so it only works after
     * setContentView; the earlier call in onCreate goes to super for that reason. setTitle(int)
     * below also reaches this method, because Activity's resource overload calls
     * setTitle(CharSequence).
     */
    @Override
    public void setTitle(CharSequence title) {
        ((TextView) findViewById(R.id.title)).setText(title);
    }

    /**
     * Sets the title, the list layout and the drawer wiring, then starts the fetch. The parent is
     * read from the intent again here rather than passed in.
     */
    private void onMainLayoutLoaded(Bundle savedInstanceState) {
        Category parentCategory = getParentCategory();

        // Configure categories title
        if (parentCategory != null && StringUtils.isNotEmpty(parentCategory.getDescription())) {
            if (getSupportActionBar() != null) {
                // Use the theme's default home as up indicator
                getSupportActionBar().setHomeAsUpIndicator(0);
            }

            setTitle(parentCategory.getDescription());
        } else {
            setTitle(R.string.title_activity_categories);
        }

        // Configure categories RecyclerView list
        RecyclerView contentContainer = (RecyclerView) getContentContainer();
        contentContainer.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        contentContainer.addItemDecoration(new CategoriesItemDecorator(ScreenUtils.getPixels(this, 1), ScreenUtils.getPixels(this, 8)));

        // The parent is given to the drawer before its adapter is attached, so a sub-level's
        // children are already in the adapter when the list first lays out. With a null parent,
        // the adapter stays empty until the fetch succeeds.
        if (mDrawer != null) {
            // Config drawer with new parent category
            mDrawer.setParentCategory(parentCategory);

            // Set categories adapter to recycler view
            contentContainer.setAdapter(mDrawer.getCategoriesAdapter());

            // Set Adapter listener to items click
            mDrawer.setAdapterListener(new CategoriesAdapter.Listener() {
                @Override
                public void onClick(Category selectedCategory, View categoryView, View actionableView) {
                    onCategorySelected(selectedCategory, categoryView, actionableView);
                }

                @Override
                public void startPostponedEnterTransition() {
                    // Releases the enter transition postponed in onCreate.
                    supportStartPostponedEnterTransition();
                }
            });

            // Start fetching categories
            startData(mDrawer);
        }
    }

    /**
     * Navigation runs first, then tracking. Both are skipped when no drawer was injected.
     */
    private void onCategorySelected(Category selectedCategory, View categoryView, View actionableView) {

        if (mDrawer != null) {

            // Open the corresponding UI view for the selected category
            onCategorySelectedRequest(mDrawer, selectedCategory, categoryView, actionableView);

            // Log user event in tracking service
            onCategorySelectedTrackEvent(mDrawer, selectedCategory);
        }
    }

    private void onCategorySelectedRequest(@NonNull final CategoriesDrawable drawable,
                                           @NonNull final Category selectedCategory,
                                           @NonNull final View categoryView,
                                           @NonNull final View actionableView) {
        // The drawable decides between a product listing and another category level. In
        // CategoriesDrawer, the parent header and categories with zero or one child go to the
        // product listing.
        if (drawable.shouldOpenProductList(selectedCategory)) {

            // Open Category Listing with deep link Uri
            Uri productListIntentUri = drawable.getProductListCategoryDeepLinkUri(selectedCategory);

            // A null Uri only logs an error, so the tap has no visible effect.
            if (productListIntentUri != null) {

                // No bundle is passed for the product listing, but onStartIntentWithUri still
                // creates one to carry the depth extra.
                onStartIntentWithUri(productListIntentUri, null, 0);

            } else {

                Logger.e(LOG_TAG, String.format("Category List %1$s can not be opened for Category %2$s", selectedCategory.getLink(), selectedCategory.getLogDescription()));
            }
        } else {

            // Only the high-end branch uses the shared-element transition. The medium and low
            // branches open the same screen through a plain intent.
            new YearClassTask(this).computeSync(new YearClassTask.OnYearClassComputedListener() {
                @Override
                public void onHighEndComputed() {
                    // Open next categories, same activity, shared elements transitions
                    openCategoryWithSharedElements(actionableView, selectedCategory, drawable);
                }

                @Override
                public void onMediumEndComputed() {
                    openCategory(selectedCategory, drawable);
                }

                @Override
                public void onLowEndComputed() {
                    openCategory(selectedCategory, drawable);
                }
            });
        }
    }

    /**
     * The transition name is formatted from the category's log description. Shared-element
     * transitions match views by name, so the receiving screen must produce the same string for
     * its view.
     */
    private void openCategoryWithSharedElements(View categoryView, Category selectedCategory, CategoriesDrawable drawable) {

        // 1. Create new uri intent
        Uri deepLinkUri = drawable.getCategoryDeepLinkUri(selectedCategory);
        int flags = 0;
        Bundle bundle = drawable.getCategoryDeepLinkBundle(selectedCategory);

        // 2. Create shared elements transitions
        List<Pair<View, String>> sharedElementsTransitions = new ArrayList<>();
        sharedElementsTransitions.add(new Pair<>(categoryView, getString(R.string.transitions_categories_item, selectedCategory.getLogDescription())));

        // 3. Start shared elements activity
        onStartSharedElementsIntent(deepLinkUri, bundle, flags, sharedElementsTransitions, CategoriesActivity.class);
    }

    /**
     * Uses the same Uri and bundle as the shared-element path, but starts a plain ACTION_VIEW
     * intent.
     */
    private void openCategory(Category selectedCategory, CategoriesDrawable drawable) {

        // 1. Create new uri intent
        Uri deepLinkUri = drawable.getCategoryDeepLinkUri(selectedCategory);

        int flags = 0;

        Bundle bundle = drawable.getCategoryDeepLinkBundle(selectedCategory);

        // 2. Start activity
        onStartIntentWithUri(deepLinkUri, bundle, flags);
    }

    /**
     * Tapping the parent header is tracked as a "view all" event. Any other item is tracked as a
     * tap.
     */
    private void onCategorySelectedTrackEvent(@NonNull final CategoriesDrawable drawable,
                                              @NonNull final Category selectedCategory) {

        if (drawable.isParent(selectedCategory)) {
            trackEvent(new TrackingEvent("Category", "CategoryViewAll", selectedCategory.getLogDescription()));
        } else {
            trackEvent(new TrackingEvent("Category", "CategoryTap", selectedCategory.getLogDescription()));
        }
    }

    /**
     * Read from the extras on every call rather than cached. It returns null when there are no
     * extras, and null marks the root list everywhere in this class.
     */
    private Category getParentCategory() {

        Bundle extras = getIntent().getExtras();

        if (extras != null) {
            return DeepLinkingBundlesUtils.getOpenCategoryFromBundle(this, extras);
        } else {
            return null;
        }
    }

    /**
     * Every launch made through here carries EXTRA_DEPTH one above this screen's own. For example,
     * from depth 2 the next screen reads 3. A bundle is created when none is given so the depth is
     * always sent.
     */
    private void onStartIntentWithUri(@NonNull Uri deepLinkUri,
                                      @Nullable Bundle bundle,
                                      int intentFlags) {

        Intent intent = new Intent(Intent.ACTION_VIEW, deepLinkUri);

        intent.setFlags(intentFlags);

        // Send Extras if possible
        if (bundle == null) {
            bundle = new Bundle();
        }

        bundle.putInt(EXTRA_DEPTH, getDepth() + 1);

        intent.putExtras(bundle);

        // Start new activity
        startActivity(intent);
    }

    /**
     * Adds the toolbar to the caller's list as an extra shared element when the layout has one. It
     * then sets the depth the same way as onStartIntentWithUri and starts the given activity class
     * through the animation helper.
     */
    private void onStartSharedElementsIntent(@NonNull Uri deepLinkUri,
                                             @Nullable Bundle bundle,
                                             int intentFlags,
                                             @NonNull List<Pair<View, String>> sharedElements,
                                             @NonNull Class sharedElementsActivityClass) {

        // Add shared toolbar transitions
        View toolbar = findViewById(R.id.toolbar);

        if (toolbar != null) {
            sharedElements.add(new Pair<>(toolbar, getString(R.string.transitions_toolBar)));
        }

        // The next screen reports one level deeper, as with onStartIntentWithUri.
        if (bundle == null) {
            bundle = new Bundle();
        }
        bundle.putInt(EXTRA_DEPTH, getDepth() + 1);

        // Start shared elements activity
        ActivityUtils.startAnimatedWithSharedElements(this, deepLinkUri, bundle, intentFlags, sharedElements, sharedElementsActivityClass);
    }

    /**
     * The generic error button and the network error button both retry in the same way.
     */
    @Override
    protected void onErrorButtonClick() {
        // Retry categories fetch
        retryCategoriesFetch();
    }

    @Override
    protected void onNetworkErrorButtonClick() {
        // Retry categories fetch
        retryCategoriesFetch();
    }

    /**
     * Retries only while the drawer still has nothing to show. Otherwise the button does nothing
     * and the error view stays on screen.
     */
    private void retryCategoriesFetch() {
        if (mDrawer != null) {
            if (mDrawer.shouldFetchCategories()) {
                onPreCategoriesFetch();
                // Fetch categories from the API
                mDrawer.fetchCategories(createFetchCategoriesCallback());
            }
        }
    }

    /**
     * The loading view stays until one of the FetchCallback methods switches to another view.
     */
    private void onPreCategoriesFetch() {
        showLoadingView();
    }

    /**
     * Skips the fetch when a parent was given or categories are already loaded, leaving the
     * content view shown in onCreate.
     */
    private void startData(@NonNull CategoriesDrawable drawable) {

        if (drawable.shouldFetchCategories()) {
            onPreCategoriesFetch();

            // Fetch categories from the API
            drawable.fetchCategories(createFetchCategoriesCallback());
        }
    }

    /**
     * Maps the drawer's three outcomes to the base activity's content, error and network error
     * views. The error views' buttons lead back to retryCategoriesFetch.
     */
    private CategoriesDrawable.FetchCallback createFetchCategoriesCallback() {
        return new CategoriesDrawable.FetchCallback() {
            @Override
            public void onSuccess() {
                showContentView();
            }

            @Override
            public void onError() {
                showErrorView();
            }

            @Override
            public void onNetworkError() {
                showNetworkErrorView();
            }
        };
    }

    /**
     * Stops any pending repository request before the activity is torn down.
     */
    @Override
    public void onDestroy() {
        if (mDrawer != null) {
            mDrawer.stopTasks();
        }

        super.onDestroy();
    }
}
