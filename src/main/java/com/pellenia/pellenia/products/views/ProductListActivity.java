package com.pellenia.pellenia.products.views;

import android.app.ActivityOptions;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TextInputLayout;
import android.support.graphics.drawable.VectorDrawableCompat;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Pair;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.airbnb.deeplinkdispatch.DeepLink;
import com.pellenia.pellenia.R;
import com.pellenia.pellenia.activities.ChildActivity;
import com.pellenia.pellenia.cart.viewmodels.CartMenuItemDrawable;
import com.pellenia.pellenia.cart.viewmodels.CartMenuItemHelper;
import com.pellenia.pellenia.comparator.selection.ProductSelectionComparatorHelper;
import com.pellenia.pellenia.comparator.selection.ProductsSelectionActivity;
import com.pellenia.pellenia.external.validator.FormValidator;
import com.pellenia.pellenia.external.validator.custom.FormValidatorUtils;
import com.pellenia.pellenia.gamification.network.models.Event;
import com.pellenia.pellenia.gamification.network.models.PostEventResponse;
import com.pellenia.pellenia.gamification.repositories.GamificationRepository;
import com.pellenia.pellenia.models.AppPreferences;
import com.pellenia.pellenia.myaccount.views.SignInActivity;
import com.pellenia.pellenia.products.models.ProductListBanner;
import com.pellenia.pellenia.products.models.ProductListParams;
import com.pellenia.pellenia.products.models.PromotionData;
import com.pellenia.pellenia.products.network.models.CurrentSearch;
import com.pellenia.pellenia.products.network.models.Filter;
import com.pellenia.pellenia.products.network.models.FilterOption;
import com.pellenia.pellenia.products.network.models.ProductList;
import com.pellenia.pellenia.products.network.models.ProductListItem;
import com.pellenia.pellenia.products.presenters.ProductListPresenter;
import com.pellenia.pellenia.products.presenters.ProductListWishlistPresenter;
import com.pellenia.pellenia.products.repositories.ProductsRepository;
import com.pellenia.pellenia.products.views.adapters.ProductListAdapter;
import com.pellenia.pellenia.products.views.adapters.ProductListFiltersAdapter;
import com.pellenia.pellenia.products.views.models.Group;
import com.pellenia.pellenia.products.views.models.Item;
import com.pellenia.pellenia.products.views.models.Section;
import com.pellenia.pellenia.products.views.models.SectionHelper;
import com.pellenia.pellenia.repository.AnsesRepository;
import com.pellenia.pellenia.repository.HistoryRepository;
import com.pellenia.pellenia.repository.RepositoryCallback;
import com.pellenia.pellenia.repository.RepositoryErrorType;
import com.pellenia.pellenia.trackers.models.TrackingEvent;
import com.pellenia.pellenia.trackers.models.TrackingSearch;
import com.pellenia.pellenia.trackers.repositories.TrackersRepository;
import com.pellenia.pellenia.utils.AlertDialogUtils;
import com.pellenia.pellenia.utils.CollectionUtils;
import com.pellenia.pellenia.utils.KeyboardUtilsKt;
import com.pellenia.pellenia.utils.Logger;
import com.pellenia.pellenia.utils.StringUtils;
import com.pellenia.pellenia.utils.TextViewUtils;
import com.pellenia.pellenia.utils.deeplink.DeepLinkingBundlesUtils;
import com.pellenia.pellenia.utils.deeplink.DeepLinkingUrisUtils;
import com.pellenia.pellenia.views.LinearItemDecorator;
import com.pellenia.pellenia.views.UnderstoodHint;
import com.pellenia.pellenia.wishlist.network.models.AddToWishlistResponse;
import com.pellenia.pellenia.wishlist.repositories.WishlistRepository;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Activity used to display a list of products.
 */
@DeepLink("app://store.example/products")
public class ProductListActivity extends ChildActivity implements ProductListPresenter.ProductListView,
        ProductListFiltersAdapter.OnItemClickListener, SearchView.OnQueryTextListener, ProductListWishlistPresenter.View {

    /**
     * Tag given to Logger.exception when a load is rejected by the presenter or a drawer tap
     * carries a model of an unexpected type.
     */
    private static final String LOG_TAG = ProductListActivity.class.getSimpleName();

    /**
     * Keys shared by onSaveInstanceState and restoreAppliedFiltersAndSort; both methods must use
     * the same three keys or the restored state comes back null.
     */
    private static final String BUNDLE_SORT_KEY = "ProductListActivity.bundle.sort";
    private static final String BUNDLE_FILTERS_KEY = "ProductListActivity.bundle.filters";
    private static final String BUNDLE_CURRENT_SEARCH_KEY = "ProductListActivity.bundle.currentSearch";
    /**
     * Id of the sort group in the drawer; SectionHelper receives it when built, and onItemClick
     * compares group ids against it, ignoring case, to tell a sort tap from a filter tap.
     */
    private static final String SORT_GROUP_ID = "sort";
    /**
     * Category used by most tracking events here; it is the same text that getTrackingScreenName
     * returns in linear mode.
     */
    private static final String PRODUCT_LIST_TRACKING_CATEGORY = "Result";

    /**
     * Intent extra keys; loadTitleFromBundle and loadProductFromBundle read them, while
     * onCategoryClick and removeAllExtras rewrite them on the activity's own intent so the next
     * loadProductList fetches something else.
     */
    private static final String EXTRA_TITLE = "title";
    private static final String EXTRA_PRODUCT_LIST_ID = "productListId";
    private static final String EXTRA_CATEGORY_ID = "category";
    private static final String EXTRA_BRAND_ID = "brand";
    private static final String EXTRA_SEARCH_STRING = "q";

    /**
     * Request code for the product detail screen opened by onProductSelected; onActivityResult
     * reads a wish-status flag from its result.
     */
    private static final int PRODUCT_DETAIL_REQUEST = 242;
    /**
     * Request code for the sign-in screen opened when adding to the wishlist requires an account;
     * on RESULT_OK the pending item is added again.
     */
    private static final int ADD_TO_WISHLIST_SIGN_IN_REQUEST = 442;

    /**
     * Set by getApplicationComponent().inject(this) in onCreate; every injected field is null
     * until then, which is why the presenters are built only after injection.
     */
    @Inject
    GamificationRepository mGamificationRepository;

    @Inject
    ProductsRepository mProductsRepository;

    @Inject
    WishlistRepository mWishlistRepository;

    @Inject
    HistoryRepository mHistoryRepository;

    @Inject
    AnsesRepository mAnsesRepository;

    @Inject
    TrackersRepository mTrackersRepository;

    /**
     * Cart menu item drawable; setupCartMenuItem attaches it to the cart item and onResume
     * refreshes its badge each time the screen returns.
     */
    @Inject
    CartMenuItemDrawable mCartItemDrawer;

    /**
     * Validator for the promotion dialog; setupValidator clears and rebuilds its rules every time
     * the dialog is shown.
     */
    private FormValidator mValidator;

    /**
     * Latest list from the presenter, replaced by showProductList and by showFilteredProductList;
     * many handlers dereference it without a null check, so they rely on a list having arrived
     * first.
     */
    private ProductList mProductList;
    /**
     * Share event response kept until the next onResume, which shows its meta and clears it;
     * sharing opens another activity, so the meta is shown on return rather than on top of the
     * chooser.
     */
    private PostEventResponse mShareEventResponse;
    /**
     * True while the RecyclerView uses the grid layout; set by setGridMode and setLinearMode, read
     * by the list-mode menu toggle and by the comparator intent.
     */
    private boolean mShowingAsGrid;

    /**
     * Params of the most recent load; rebuilt on each load path, later updated with the current
     * search and the description filter, reused by the promotion reload and passed to the detail
     * screen.
     */
    private ProductListParams mListParams;

    /**
     * Built once in onCreate; the many null checks mean that methods reached during ViewHolder
     * construction, while this field is still unassigned, do nothing to the views.
     */
    private ViewHolder mViewHolder;
    /**
     * Drawer sections last built by SectionHelper; the previous value is passed back into
     * createSections on each rebuild.
     */
    private List<Section> mSections;
    /**
     * Turns sort options, filters and breadcrumbs into drawer sections, with the sort group tagged
     * by SORT_GROUP_ID.
     */
    private SectionHelper mSectionHelper;
    private SearchView mSearchView;
    private MenuItem mListModeItem;
    private MenuItem mFilterProductNameItem;
    /**
     * Loads and filters products and reports back through the ProductListView methods this
     * activity implements.
     */
    private ProductListPresenter mPresenter;
    private ProductListWishlistPresenter mWishlistPresenter;

    // State
    private boolean mShowSortAndFilterDrawer = false;
    /**
     * Id of the sort chosen in the drawer; null until the user picks one or one is restored, and
     * kept when filters are cleared or a category is chosen.
     */
    private String mAppliedSort;
    /**
     * Filters sent with the next load; replaced by a copy of the list's filters after every drawer
     * tap and emptied by clearing filters or choosing a category; a non-empty value adds the
     * clear-filters button on an empty result.
     */
    private ArrayList<Filter> mFilters;
    /**
     * Search state returned by the last result, fed back into the next load and saved across
     * recreation; cleared whenever filters are cleared or a category is chosen.
     */
    private CurrentSearch mCurrentSearch;
    /**
     * Item waiting on an activity result, set when its detail opens or when wishlist sign-in is
     * required; onActivityResult reads it for either request code.
     */
    private ProductListItem mPendingItem;


    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        // setContentView must run before the ViewHolder is built, because its constructor looks up
        // every view with findViewById.
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_productlist);

        // Injection comes first so the repositories handed to the presenters below are already
        // set.
        getApplicationComponent().inject(this);
        mValidator = new FormValidator();
        mViewHolder = new ViewHolder();

        // Restoring before loadProductList lets the first load after recreation use the saved
        // sort, filters and search.
        restoreAppliedFiltersAndSort(savedInstanceState);

        // The presenter gets this activity as its view and answers through showLoading,
        // showProductList and the error callbacks.
        mPresenter = new ProductListPresenter(this,
                mProductsRepository, mHistoryRepository, mAnsesRepository, mTrackersRepository);

        mWishlistPresenter = new ProductListWishlistPresenter(this, mWishlistRepository, getMyAccountRepository(), mAppRater);

        // The helper gets the sort group id and the localized titles used for the sort, filter and
        // breadcrumb sections.
        mSectionHelper = new SectionHelper(SORT_GROUP_ID, getString(R.string.sort_title),
                getString(R.string.filter_section), getString(R.string.breadcrumb_section));

        // Leaves the drawer locked closed; showProductList unlocks it only once a non-empty list
        // arrives.
        setupSortAndFilterDrawer();

        loadProductList();
    }


    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // Result of the sign-in started by showAddToWishlistErrorSignInRequired; without a pending
        // item there is nothing to retry.
        if (requestCode == ADD_TO_WISHLIST_SIGN_IN_REQUEST) {
            if (mPendingItem != null) {
                if (resultCode == RESULT_OK) {
                    if (mWishlistPresenter != null) {
                        // Signed in successfully, so the same item goes through the wishlist
                        // presenter again and now passes the account check.
                        mWishlistPresenter.addToWishlist(mPendingItem);
                    }
                } else {
                    // User canceled sign in from wishlist button.

                    // Make sure the heart bounces back.
                    if (mViewHolder != null) {
                        // Redraws the pending item from its current model state, since the add
                        // never happened.
                        mViewHolder.productListAdapter.refreshItem(mPendingItem);
                    }
                }
            }
        } else if (requestCode == PRODUCT_DETAIL_REQUEST) {
            // data is read only on RESULT_OK, and the flag defaults to false when the extra is
            // absent.
            if (resultCode == RESULT_OK &&
                    data.getBooleanExtra("EXTRA_WISH_STATUS_CHANGED", false)) {
                // Detail was closed because the product was added to,
                // or removed from the wishlist, update state accordingly.
                if (mViewHolder != null && mPendingItem != null) {
                    // Flips the local wished flag once instead of reloading the whole list; for
                    // example, an item that was wished becomes not wished and its row is redrawn.
                    mPendingItem.setWished(!mPendingItem.isWished());
                    mViewHolder.productListAdapter.refreshItem(mPendingItem);
                }
            }
        } else {
            // Not handled here.
            super.onActivityResult(requestCode, resultCode, data);
        }
    }


    /**
     * Registers the drawer toggle as the drawer listener, so its open and close callbacks keep
     * mShowSortAndFilterDrawer in sync, then locks the drawer until a list arrives.
     */
    private void setupSortAndFilterDrawer() {
        if (mViewHolder != null) {
            mViewHolder.sortAndFilterDrawerLayout.setDrawerShadow(R.drawable.drawer_shadow, Gravity.START);
            mViewHolder.sortAndFilterDrawerLayout.addDrawerListener(mViewHolder.actionBarDrawerToggle);
        }
        disableSortAndFilterDrawer();
    }


    /**
     * The argument is the current open flag and the new state is its inverse; for example, false
     * sets the flag to true and opens the drawer, true closes it.
     */
    private void toggleSortAndFilterDrawer(final boolean showSortAndFilterDrawer) {
        mShowSortAndFilterDrawer = !showSortAndFilterDrawer;

        if (mShowSortAndFilterDrawer) {
            showSortAndFilterDrawer();
        } else {
            closeSortAndFilterDrawer();
        }
    }


    /**
     * Opens the drawer and collapses the product-name search so the two are never expanded
     * together.
     */
    private void showSortAndFilterDrawer() {
        if (mViewHolder != null) {
            mViewHolder.sortAndFilterDrawerLayout.openDrawer(mViewHolder.sortAndFilterView);
        }

        // If the search view is showing, hide it.
        MenuItemCompat.collapseActionView(mFilterProductNameItem);
    }


    /**
     * Closes the drawer with its default animation; also called when the search view expands.
     */
    private void closeSortAndFilterDrawer() {
        if (mViewHolder != null) {
            mViewHolder.sortAndFilterDrawerLayout.closeDrawer(mViewHolder.sortAndFilterView);
        }
    }


    private void restoreAppliedFiltersAndSort(final Bundle savedInstanceState) {
        // Restore the sort, filters and current search saved in onSaveInstanceState, if any.
        if (savedInstanceState != null) {
            mAppliedSort = savedInstanceState.getString(BUNDLE_SORT_KEY);
            // onSaveInstanceState writes only non-null values, so any key missing from the Bundle
            // comes back as null and the field stays unset.
            mFilters = savedInstanceState.getParcelableArrayList(BUNDLE_FILTERS_KEY);
            mCurrentSearch = savedInstanceState.getParcelable(BUNDLE_CURRENT_SEARCH_KEY);
        }
    }

    /**
     * Runs again after every invalidateOptionsMenu, so item visibility is recomputed from the
     * current mProductList; before any list arrives, list mode, compare, share and product-name
     * search all stay hidden.
     */
    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_productlist, menu);

        // Get references to needed menu items.
        mListModeItem = menu.findItem(R.id.action_list_mode);

        // Local lookups; only the list mode and product-name items are kept in fields because
        // other methods update them later.
        MenuItem compareItem = menu.findItem(R.id.action_compare);
        MenuItem cartItem = menu.findItem(R.id.action_cart);
        MenuItem shareItem = menu.findItem(R.id.action_share);
        mFilterProductNameItem = menu.findItem(R.id.action_filter_product_name);

        // Binds the cart item to the shared badge drawable.
        CartMenuItemHelper.setupCartMenuItem(cartItem, this, mCartItemDrawer);

        // Update visibility.
        mListModeItem.setVisible(shouldShowListModeMenuItem());
        // Sets the list-mode title and icon to match mShowingAsGrid.
        updateListModeMenuItem();

        // Comparing needs a loaded, non-empty product list.
        compareItem.setVisible(shouldShowCompareMenuItem());

        shareItem.setVisible(shouldShowShareMenuItem());

        // The product-name search is offered only for a loaded, non-empty list.
        mFilterProductNameItem.setVisible(shouldShowFilterProductNameItem());
        // Setup filter product name feature.
        mSearchView = (SearchView) MenuItemCompat.getActionView(mFilterProductNameItem);
        mSearchView.setQueryHint(getString(R.string.action_filter_product_name));
        // Every change to the query text goes to onQueryTextChange, which filters as the user
        // types.
        mSearchView.setOnQueryTextListener(this);

        MenuItemCompat.setOnActionExpandListener(mFilterProductNameItem, new MenuItemCompat.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionExpand(final MenuItem menuItem) {
                // Hide filter drawer if it is opened:
                closeSortAndFilterDrawer();
                // Item animations stay off for as long as the search view is expanded and are
                // restored when it collapses.
                if (mViewHolder != null) {
                    mViewHolder.productListAdapter.enableAnimation(false);
                }
                // Returning true lets the action view expand.
                return true;
            }

            @Override
            public boolean onMenuItemActionCollapse(final MenuItem menuItem) {
                if (mViewHolder != null) {
                    mViewHolder.productListAdapter.enableAnimation(true);
                }
                // Returning true lets the action view collapse.
                return true;
            }
        });

        // Returning true displays the menu.
        return true;
    }


    @Override
    protected void onResume() {
        super.onResume();

        // Update cart item's badge number.
        if (mCartItemDrawer != null) {
            // Refreshes the badge on each resume, so cart changes made on other screens show here.
            mCartItemDrawer.updateCartBadge();
        }

        // Display any meta information resulting from an event posted to the gamification engine.
        if (mShareEventResponse != null) {
            showGamificationMeta(mShareEventResponse.getMeta());
            // Cleared after showing so the same meta is not shown again on a later resume.
            mShareEventResponse = null;
        }
    }


    @Override
    protected void onSaveInstanceState(final Bundle outState) {
        // Only non-null values are written, which keeps the restore step's null defaults valid.
        if (mAppliedSort != null) {
            outState.putString(BUNDLE_SORT_KEY, mAppliedSort);
        }

        if (mFilters != null) {
            outState.putParcelableArrayList(BUNDLE_FILTERS_KEY, mFilters);
        }

        if (mCurrentSearch != null) {
            outState.putParcelable(BUNDLE_CURRENT_SEARCH_KEY, mCurrentSearch);
        }

        // The parent's state is saved after this screen's own keys.
        super.onSaveInstanceState(outState);
    }


    @Override
    protected void onDestroy() {
        // Hands the product, history, gamification and wishlist repositories to safeStop before
        // the activity goes away.
        safeStop(mProductsRepository, mHistoryRepository, mGamificationRepository, mWishlistRepository);
        if (mViewHolder != null && mViewHolder.promotionBannerDialog != null) {
            // Dismisses the promotion dialog if it was built, so it is not left on the window of a
            // destroyed activity.
            mViewHolder.promotionBannerDialog.dismiss();
        }
        super.onDestroy();
    }


    @Override
    public void onBackPressed() {
        // Close filters drawer if it is opened:
        if (mViewHolder != null &&
                mViewHolder.sortAndFilterDrawerLayout.isDrawerOpen(mViewHolder.sortAndFilterView)) {
            // Back closes an open drawer first; only a second back leaves the screen.
            mViewHolder.sortAndFilterDrawerLayout.closeDrawer(mViewHolder.sortAndFilterView, true);
        } else {
            super.onBackPressed();
        }
    }


    /**
     * Shows the empty-list layout in place of the product list.
     */
    private void showEmptyListViews() {
        updateEmptyListViews(true);
    }


    /**
     * Shows the product list and hides the empty-list layout.
     */
    private void hideEmptyListViews() {
        updateEmptyListViews(false);
    }

    @Override
    public void showInvalidProductList() {
        // Refreshes the menu, shows the content view, then replaces the list area with the
        // invalid-list message and a home button.
        invalidateOptionsMenu();
        showContentView();
        updateInvalidProductListViews();
    }


    /**
     * Swaps between the empty layout and the list container and restores the default empty
     * message, which the invalid-list view may have replaced.
     */
    private void updateEmptyListViews(final boolean show) {
        if (mViewHolder != null) {
            // Show or hide empty products list layout:
            mViewHolder.emptyFilteredListLayout.setVisibility(show ? View.VISIBLE : View.GONE);
            // Show or hide product list view container:
            mViewHolder.productsListsContainerLayout.setVisibility(show ? View.GONE : View.VISIBLE);
            // Restore the empty list message from the layout:
            mViewHolder.emptyListMessage.setText(mViewHolder.emptyListDefaultMessage);

            // Clearing filters is offered only when filters are applied; with no filters there is
            // no action to take.
            if (CollectionUtils.isNotEmpty(mFilters)) {
                // Show empty filtered list message:
                mViewHolder.emptyListActionButton.setVisibility(View.VISIBLE);
                mViewHolder.emptyListActionButton.setText(R.string.filter_empty_list_message);
                // A new listener is set on each call, replacing the go-home listener the invalid
                // view may have installed on the same button.
                mViewHolder.emptyListActionButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onClearFiltersClick();
                    }
                });
            } else {
                // Hide action button:
                mViewHolder.emptyListActionButton.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Uses the same empty layout as an empty result but with its own message and a button that
     * returns to the home screen.
     */
    private void updateInvalidProductListViews() {
        if (mViewHolder != null) {
            // Show invalid product list message.
            // Show layout:
            mViewHolder.emptyFilteredListLayout.setVisibility(View.VISIBLE);
            // Hide product list view container:
            mViewHolder.productsListsContainerLayout.setVisibility(View.GONE);
            // Set empty list message:
            mViewHolder.emptyListMessage.setText(R.string.empty_list_invalid_message);
            // Show action button:
            mViewHolder.emptyListActionButton.setVisibility(View.VISIBLE);
            // The button now reads as going home; updateEmptyListViews resets both text and
            // listener later.
            mViewHolder.emptyListActionButton.setText(R.string.empty_list_action_home);
            mViewHolder.emptyListActionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Navigate Home from invalid.
                    Intent intent = DeepLinkingUrisUtils.getHomeIntent(ProductListActivity.this);
                    // Make sure to clear all activity stack.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                }
            });
        }
    }

    /**
     * Detaches the adapter, swaps in a staggered grid and the spacing decoration, switches item
     * view types and reattaches the adapter so every row is bound again in grid form.
     */
    private void setGridMode() {
        mShowingAsGrid = true;
        if (mViewHolder != null) {
            updateListModeMenuItem();
            mViewHolder.productListView.setAdapter(null);
            // Column count comes from a resource, so it can vary by configuration.
            int spanCount = getResources().getInteger(R.integer.grid_columns);
            StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(spanCount,
                    StaggeredGridLayoutManager.VERTICAL);
            // Items are not moved around to fill gaps between columns.
            layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
            mViewHolder.productListView.setLayoutManager(layoutManager);
            // Both decorations are removed before one is added, so repeated calls never stack
            // duplicate decorations.
            mViewHolder.productListView.removeItemDecoration(mViewHolder.separatorItemDecoration);
            mViewHolder.productListView.removeItemDecoration(mViewHolder.spacesItemDecoration);
            mViewHolder.productListView.addItemDecoration(mViewHolder.spacesItemDecoration);
            mViewHolder.productListAdapter.setItemsGridViewType();
            mViewHolder.productListView.setAdapter(mViewHolder.productListAdapter);
        }
    }

    /**
     * Mirror of setGridMode using a vertical linear layout and the separator decoration.
     */
    private void setLinearMode() {
        mShowingAsGrid = false;
        if (mViewHolder != null) {
            updateListModeMenuItem();
            mViewHolder.productListView.setAdapter(null);
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            mViewHolder.productListView.setLayoutManager(layoutManager);
            // Removing both first keeps exactly one decoration attached no matter which mode was
            // active before.
            mViewHolder.productListView.removeItemDecoration(mViewHolder.separatorItemDecoration);
            mViewHolder.productListView.removeItemDecoration(mViewHolder.spacesItemDecoration);
            mViewHolder.productListView.addItemDecoration(mViewHolder.separatorItemDecoration);
            mViewHolder.productListAdapter.setItemsLinearViewType();
            mViewHolder.productListView.setAdapter(mViewHolder.productListAdapter);
        }
    }


    @Override
    public String getTrackingScreenName() {
        // Uses the saved preference rather than mShowingAsGrid, so the name matches the mode the
        // next list will use; the name also prefixes the validator's tracking labels.
        if (AppPreferences.getListMode(this) == AppPreferences.ListMode.GRID) {
            return "CardsResult";
        } else {
            return "Result";
        }
    }

    @Override
    protected void onErrorButtonClick() {
        // The error views' buttons both run the same retry.
        retryLoadProductList();
    }


    @Override
    protected void onNetworkErrorButtonClick() {
        retryLoadProductList();
    }


    /**
     * Feeds sort options, filters and breadcrumbs from mProductList into the helper and pushes the
     * rebuilt sections into the drawer adapter; it is only reached with a non-null, non-empty
     * list.
     */
    private void showProductListFilters() {
        if (mViewHolder != null && mSectionHelper != null) {
            mSectionHelper.setSortList(mProductList.getSortBy());
            mSectionHelper.setFilterList(mProductList.getFilters());
            mSectionHelper.setBreadcrumb(mProductList.getBreadcrumbs());
            mSections = mSectionHelper.createSections(mSections);
            mViewHolder.productListFiltersAdapter.updateFilters(mSections);
        }
    }

    /**
     * Applies the layout saved in preferences, so a choice made on one list carries over to the
     * next.
     */
    private void setupListMode() {
        if (AppPreferences.getListMode(this) == AppPreferences.ListMode.GRID) {
            setGridMode();
        } else {
            setLinearMode();
        }
    }

    private void showComparatorHintIfNeeded() {
        // The hint stays on screen until dismissed; tapping its understood action records it as
        // shown so the helper stops requesting it.
        if (ProductSelectionComparatorHelper.shouldShowComparatorHint(this) && mViewHolder != null) {
            mViewHolder.comparatorHint = UnderstoodHint.make(getContentContainer(), R.layout.comparator_hint,
                    new UnderstoodHint.Listener() {
                        @Override
                        public void onUnderstood() {
                            ProductSelectionComparatorHelper.setComparatorHintAsShown(ProductListActivity.this);
                        }
                    },
                    Snackbar.LENGTH_INDEFINITE);
            mViewHolder.comparatorHint.show();
        }
    }


    private void showProductListTitle() {
        // An empty title from the service leaves any title set from the intent extras in place.
        if (mProductList != null && StringUtils.isNotEmpty(mProductList.getTitle())) {
            setTitle(mProductList.getTitle());
        }
    }


    private void retryLoadProductList() {
        // Show loading, hide error and retry loading.
        showContentView();
        hideEmptyListViews();
        loadProductList();
    }


    /**
     * Web deep link data wins over extras; with neither, no load starts. Used for the first load
     * and for every reload after sort, filter or category changes.
     */
    private void loadProductList() {
        // Load the web data deeplink if available
        if (DeepLinkingUrisUtils.isWebDeeplink(getIntent().getData())) {
            // The whole URI is used, with the current sort, filters and search.
            loadProductsFromWebDeeplink(getIntent().getData());
        } else {
            // First load data from intent
            Bundle data = getIntent().getExtras();
            // Without extras there is nothing to load from, so no request is made.
            if (data != null) {
                // First load title from intent if present
                loadTitleFromBundle(data);

                // Load data from the intent
                loadProductFromBundle(data);
            }
        }

        // Reset search view if it is collapsed.
        if (mFilterProductNameItem != null) {
            // Collapsing also runs onMenuItemActionCollapse, which re-enables item animations.
            MenuItemCompat.collapseActionView(mFilterProductNameItem);
        }
    }

    private void loadProductsFromWebDeeplink(final Uri dataUri) {
        // The URI string stands in for the list id, followed by the same sort, filters and search
        // as the extras path.
        mListParams = new ProductListParams(dataUri.toString(), mAppliedSort, mFilters, mCurrentSearch);
        loadProductsWithParams();
    }


    /**
     * Missing extras come back as null; which ones are required is for the presenter to decide.
     */
    private void loadProductFromBundle(final Bundle data) {
        String productListId = data.getString(EXTRA_PRODUCT_LIST_ID);
        String category = data.getString(EXTRA_CATEGORY_ID);
        String search = data.getString(EXTRA_SEARCH_STRING);
        String brand = data.getString(EXTRA_BRAND_ID);

        // Voice search actions carry the query in the "query" extra.
        Intent intent = getIntent();
        // A search started by this action string carries its text in the query extra, which
        // replaces the q extra.
        if (intent != null && "com.google.android.gms.actions.SEARCH_ACTION".equals(intent.getAction())) {
            search = intent.getStringExtra("query");
        }

        // Params combine what to load with the current sort, filters and search.
        mListParams = new ProductListParams(productListId, category, search, brand, mAppliedSort, mFilters, mCurrentSearch);

        loadProductsWithParams();
    }

    private void loadProductsWithParams() {
        // Try to load new products:
        if (mPresenter != null && !mPresenter.loadProducts(mListParams)) {
            Logger.exception(LOG_TAG, new RuntimeException(getResources()
                    .getString(R.string.deeplink_intent_malformed, getClass().toString())));
            ActivityCompat.finishAfterTransition(this);
        }
    }


    private void loadTitleFromBundle(final Bundle data) {
        // An empty or missing title leaves the default activity title.
        String title = data.getString(EXTRA_TITLE);
        if (StringUtils.isNotEmpty(title)) {
            setTitle(title);
        }
    }


    /**
     * The item offers the mode you would switch to: in grid mode it reads as showing a list and
     * shows the list icon, and the reverse in linear mode.
     */
    private void updateListModeMenuItem() {
        if (mListModeItem != null) {
            if (mShowingAsGrid) {
                doUpdateListModeMenuItem(R.string.action_show_as_list, R.drawable.ic_list_white_24px);
            } else {
                doUpdateListModeMenuItem(R.string.action_show_as_cards, R.drawable.ic_grid_white_24px);
            }
        }
    }


    private void doUpdateListModeMenuItem(final int titleStringId, final int iconResourceId) {
        mListModeItem.setTitle(titleStringId);
        // VectorDrawableCompat allows vector icons on platform versions without built-in vector
        // support.
        VectorDrawableCompat vectorDrawable = VectorDrawableCompat.create(getResources(), iconResourceId, null);
        mListModeItem.setIcon(vectorDrawable);
    }


    @Override
    public boolean onQueryTextSubmit(final String query) {
        // Do nothing, since we are filtering by description while user types.
        mSearchView.clearFocus();
        // Filtering already happened while typing, so submit only drops focus; false leaves the
        // search view's default handling in place.
        return false;
    }


    @Override
    public boolean onQueryTextChange(final String query) {
        // Tell presenter to filter the current list by description only.
        if (mPresenter != null) {
            // Each keystroke, including an emptied query, goes to the presenter, which answers
            // through showFilteredProductList.
            mPresenter.filterByProductDescription(query);
        }
        // True marks the change as handled.
        return true;
    }


    /**
     * Sharing needs products and a web URL to build the shared link from.
     */
    private boolean shouldShowShareMenuItem() {
        return mProductList != null && CollectionUtils.isNotEmpty(mProductList.getProducts())
                && StringUtils.isNotEmpty(mProductList.getWebUrl());
    }


    /**
     * Switching layout is only offered when there are products to lay out.
     */
    private boolean shouldShowListModeMenuItem() {
        return mProductList != null && CollectionUtils.isNotEmpty(mProductList.getProducts());
    }


    private boolean shouldShowFilterMenuItem() {
        return mProductList != null &&
                CollectionUtils.isNotEmpty(mProductList.getProducts()) &&
                (CollectionUtils.isNotEmpty(mProductList.getFilters()) ||
                        CollectionUtils.isNotEmpty(mProductList.getBreadcrumbs()));
    }


    private boolean shouldShowCompareMenuItem() {
        return mProductList != null && CollectionUtils.isNotEmpty(mProductList.getProducts());
    }


    private boolean shouldShowFilterProductNameItem() {
        return mProductList != null && CollectionUtils.isNotEmpty(mProductList.getProducts());
    }


    /**
     * Each handled item returns true; anything else goes to the parent activity.
     */
    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_cart) {
            openCart();
            return true;
        }

        // The new mode is also saved, so the next list screen opens in it; the tracking label
        // names the direction of the change.
        if (id == R.id.action_list_mode) {
            TrackingEvent trackingEvent;
            // Toggle between linear and grid
            if (mShowingAsGrid) {
                setLinearMode();
                AppPreferences.setListMode(this, AppPreferences.ListMode.LINEAR);
                trackingEvent = new TrackingEvent(PRODUCT_LIST_TRACKING_CATEGORY, "ChangeView", "CardsToList");
            } else {
                setGridMode();
                AppPreferences.setListMode(this, AppPreferences.ListMode.GRID);
                trackingEvent = new TrackingEvent(PRODUCT_LIST_TRACKING_CATEGORY, "ChangeView", "ListToCards");
            }
            trackEvent(trackingEvent);

            return true;
        }

        if (id == R.id.action_compare) {
            // User tapped to start product comparator.
            trackEvent(new TrackingEvent("Comparator", "StartSelection", "FromToolbar"));
            // A null first product opens the selection with nothing preselected.
            onStartComparator(null);
            return true;
        }

        if (id == R.id.action_share) {
            // User tapped to share the product list.
            trackActionShare();

            // The share body is built from the list title and the list's web URL placed after a
            // fixed site host.
            startActivity(DeepLinkingUrisUtils.createShareIntent(
                    getString(R.string.action_share),
                    getString(R.string.share_subject),
                    getString(R.string.share_body, mProductList.getTitle(), "https://www.shop.example" + mProductList.getWebUrl())));

            // The response is kept until onResume shows its meta; a failure is ignored and sharing
            // still goes ahead.
            mGamificationRepository.postEvent(Event.newShareProductEvent(), isUserSignedIn(), new RepositoryCallback<PostEventResponse>() {
                @Override
                public void onSuccess(final PostEventResponse eventResponse) {
                    mShareEventResponse = eventResponse;
                }

                @Override
                public void onFailure(final RepositoryErrorType type, final String message) {
                    // Sharing event failed, nothing to do.
                }
            });
            return true;
        }

        return super.onOptionsItemSelected(item);
    }


    private void trackActionShare() {
        // Always logs a share event; the tracking service's share call happens only when there is
        // a web URL.
        trackEvent(new TrackingEvent(PRODUCT_LIST_TRACKING_CATEGORY, "Share", mProductList.getTitle()));
        if (StringUtils.isNotEmpty(mProductList.getWebUrl())) {
            getTrackingService().trackShare(mProductList.getWebUrl());
        }
    }


    private void showProductListCount() {
        // Shows the total count reported by the service, not the number of items currently in the
        // adapter.
        updateHeader(mProductList.getProductsCount());
    }


    private void updateHeader(final int numberOfItems) {
        if (mViewHolder != null) {
            final String number = String.valueOf(numberOfItems);
            String resultsString;
            // Exactly one uses the singular string: 1 gives number plus the singular resource,
            // while 0 or 12 use the plural; the text is joined directly, so any spacing must be in
            // the resource.
            if (numberOfItems == 1) {
                resultsString = number + getString(R.string.result);
            } else {
                resultsString = number + getString(R.string.results);
            }

            mViewHolder.productsCountView.setText(resultsString);
        }
    }


    /**
     * Comparing needs at least two products; for a single item a snackbar explains why, and the
     * hint is dismissed in both cases.
     */
    private void onStartComparator(final ProductListItem firstSelectedProduct) {
        dismissComparatorHint();
        if (mProductList.getProducts().size() > 1) {
            doStartComparator(firstSelectedProduct);
        } else {
            Snackbar.make(getContentContainer(),
                    R.string.comparator_snack_message_can_not_compare_single_item_list,
                    Snackbar.LENGTH_LONG).show();
        }
    }


    private void doStartComparator(final ProductListItem firstSelectedProduct) {
        Intent intent = createStartProductsSelectionIntent(firstSelectedProduct);
        Bundle options = null;
        // Shared-element transitions for the toolbar and the list exist only from LOLLIPOP on;
        // below that options stay null and a plain start is used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && mViewHolder != null) {
            options = ActivityOptions.makeSceneTransitionAnimation(this,
                    Pair.create(findViewById(R.id.toolbar), getString(R.string.transitions_toolBar)),
                    Pair.create((View) mViewHolder.productListView, getString(R.string.transitions_list))).toBundle();
        }
        ActivityCompat.startActivity(this, intent, options);
    }


    private void dismissComparatorHint() {
        if (mViewHolder != null && mViewHolder.comparatorHint != null) {
            ProductSelectionComparatorHelper.setComparatorHintAsShown(this);
            mViewHolder.comparatorHint.dismiss();
            mViewHolder.comparatorHint = null;
        }
    }


    /**
     * Packs the grid flag, list title, first visible position and optional preselected product;
     * the product list itself is passed through a static field rather than the extras.
     */
    private Intent createStartProductsSelectionIntent(final ProductListItem firstSelectedProduct) {
        Intent intent = new Intent(this, ProductsSelectionActivity.class);
        Bundle extras = new Bundle();
        extras.putBoolean("EXTRA_SHOW_AS_GRID", mShowingAsGrid);
        extras.putString("EXTRA_LIST_NAME", mProductList.getTitle());

        if (mViewHolder != null) {
            RecyclerView.LayoutManager layoutManager = mViewHolder.productListView.getLayoutManager();
            // Only one of the two checks can match, since StaggeredGridLayoutManager is not a
            // LinearLayoutManager; a staggered grid reports one position per column and the first
            // column's is used.
            if (layoutManager instanceof StaggeredGridLayoutManager) {
                StaggeredGridLayoutManager gridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
                int[] positions = gridLayoutManager.findFirstCompletelyVisibleItemPositions(null);
                if (positions.length > 0) {
                    extras.putInt("EXTRA_LAYOUT_MANAGER_FIRST_VISIBLE_ITEM", positions[0]);
                }
            }

            if (layoutManager instanceof LinearLayoutManager) {
                final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                // The linear layout uses the first partly visible item, while the grid path uses
                // the first completely visible one.
                extras.putInt("EXTRA_LAYOUT_MANAGER_FIRST_VISIBLE_ITEM", linearLayoutManager.findFirstVisibleItemPosition());
            }
        }

        // Null when the comparator was started from the toolbar.
        extras.putParcelable("EXTRA_FIRST_SELECTED_PRODUCT", firstSelectedProduct);

        // Static field read by the selection activity.
        ProductsSelectionActivity.listedProducts = mProductList.getProducts();

        intent.putExtras(extras);

        return intent;
    }


    private void onProductSelected(final ProductListItem item, final int position) {
        // Stored even when the xid is empty, so a later result still has an item to act on.
        mPendingItem = item;

        // Items without an xid do not open a detail screen and are not tracked.
        if (StringUtils.isNotEmpty(item.getXid())) {
            Intent intent = new Intent(this, ProductDetailActivity.class);
            // The list params go to the detail bundle only when the adapter holds more than one
            // item; otherwise null is passed.
            Bundle intentExtras = DeepLinkingBundlesUtils.getOpenProductDetailBundle(this,
                    item, (mViewHolder != null && mViewHolder.productListAdapter.getItemCount() > 1) ? mListParams : null);
            intent.putExtras(intentExtras);
            startActivityForResult(intent, PRODUCT_DETAIL_REQUEST);

            // Logs both the tapped position and the product description.
            trackEvent(new TrackingEvent(PRODUCT_LIST_TRACKING_CATEGORY, "ResultProductIndex", String.valueOf(position)));
            trackEvent(new TrackingEvent(PRODUCT_LIST_TRACKING_CATEGORY, "ResultProductName", item.getDescription()));
        }
    }

    @Override
    public void showLoading() {
        showLoadingView();
    }


    /**
     * models may be null, which is treated as an empty result: drawer locked, empty views shown,
     * tracked count 0.
     */
    @Override
    public void showProductList(final ProductList models) {
        mProductList = models;
        mCurrentSearch = mProductList != null ? mProductList.getCurrentSearch() : null;

        // Store mCurrentSearch, it would be used on future calls.
        mListParams.setCurrentSearch(mCurrentSearch);

        // Tracking the product list count.
        final int productsCount = mProductList != null ? mProductList.getProductsCount() : 0;
        final TrackingEvent trackingEvent = new TrackingEvent(PRODUCT_LIST_TRACKING_CATEGORY,
                "ResultQuantityList",
                String.valueOf(productsCount));

        trackEvent(trackingEvent);

        // setupListMode runs last so the adapter is reattached after its items, banner and
        // decorations are already set.
        if (mProductList != null && CollectionUtils.isNotEmpty(mProductList.getProducts())) {
            // Product list is not empty, enable filters.
            enableSortAndFilterDrawer();
            hideEmptyListViews();
            showProductListTitle();
            showProductListCount();
            showProductListItems();
            showProductListFilters();
            showComparatorHintIfNeeded();
            setupListMode();
        } else {
            // On empty product list, disable filters.
            disableSortAndFilterDrawer();
            showEmptyListViews();
        }

        showContentView();

        if (mViewHolder != null) {
            // Hide empty for filter description layout in any case.
            mViewHolder.emptyForFilterDescription.setVisibility(View.GONE);
        }

        // Refresh options menu.
        invalidateOptionsMenu();
    }


    private void showProductListItems() {
        if (mViewHolder != null) {
            // The banner is passed with the products, and the grid decoration is told whether a
            // banner is present.
            mViewHolder.productListAdapter.setItems(mProductList.getProducts(), mProductList.getBanner());
            mViewHolder.spacesItemDecoration.setShowsBanner(mProductList.getBanner() != null);
        }
    }

    @Override
    public void showFilteredProductList(ProductList models, String productDescriptionFilter) {
        // mProductList becomes the filtered list, so later row taps index into it and match the
        // positions on screen.
        mProductList = models;

        if (mViewHolder != null) {
            // Only products are passed here, not the banner, and the list scrolls back to the top.
            mViewHolder.productListAdapter.setItems(mProductList.getProducts());
            mViewHolder.productListView.getLayoutManager().scrollToPosition(0);
            final boolean isEmpty = models.getProductsCount() == 0;
            showEmptyForFilterDescription(isEmpty, productDescriptionFilter);
        }
    }


    /**
     * Shows a message naming the typed text when nothing matches; for example, "xyz" with no
     * results shows it, and typing again until something matches hides it and reapplies the
     * preferred layout.
     */
    private void showEmptyForFilterDescription(final boolean isEmpty, final String productDescriptionFilter) {
        if (mViewHolder != null) {
            if (isEmpty) {
                CharSequence description = TextViewUtils.getText(getApplicationContext(),
                        R.string.empty_filter_list_title,
                        productDescriptionFilter);
                mViewHolder.emptyForFilterDescription.setText(description);
                mViewHolder.emptyForFilterDescription.setVisibility(View.VISIBLE);
            } else {

                if (mViewHolder.emptyForFilterDescription.getVisibility() == View.VISIBLE) {
                    // When no results are shown it sets the linear Layoutmanager for RecyclerView.
                    // Corrects the layoutmanager to display the preferred option.
                    setupListMode();
                }

                mViewHolder.emptyForFilterDescription.setVisibility(View.GONE);
            }
        }
    }


    private void disableSortAndFilterDrawer() {
        if (mViewHolder != null) {
            // Locked closed keeps the drawer from being swiped open when there is nothing to sort
            // or filter.
            mViewHolder.sortAndFilterDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        }
    }


    private void enableSortAndFilterDrawer() {
        if (mViewHolder != null) {
            // Unlocked allows both swiping and opening it programmatically.
            mViewHolder.sortAndFilterDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        }
    }

    @Override
    public void showErrorProductList() {
        // Refreshes the menu before showing the generic error view; its button runs
        // retryLoadProductList.
        invalidateOptionsMenu();
        showErrorView();
    }

    @Override
    public void showNetworkErrorProductList() {
        // Same as the generic error but with the network error view.
        invalidateOptionsMenu();
        showNetworkErrorView();
    }

    @Override
    public void updateDescriptionFilterQuery(final String query) {

        // Records the description filter text in mListParams; ignored before the first load has
        // created them.
        if (mListParams != null) {
            mListParams.setDescriptionFilterQuery(query);
        }
    }

    @Override
    public void trackProductList(final String activityTitle) {
        // Reports a list view to the tracking service under the given title.
        getTrackingService().trackProductListView(activityTitle);
    }

    @Override
    public void trackProductSearch(final String searchQuery, final boolean success) {
        // Reports a product search together with whether it succeeded.
        final TrackingSearch trackingSearch = TrackingSearch.createProductsSearch(searchQuery, success);
        getTrackingService().trackSearch(trackingSearch);
    }


    @Override
    public void onItemClick(final Item item, Section section, Group group) {
        // Items with an empty id are ignored. A sort item stores its id; a filter item toggles its
        // option on the group's Filter model; both then reload.
        if (StringUtils.isNotEmpty(item.getId())) {
            if (SORT_GROUP_ID.equalsIgnoreCase(group.getId())) {
                mAppliedSort = item.getId();
                trackProductListSorting(item.getName());
            } else {
                if (group.getModel() instanceof Filter) {
                    Filter filter = (Filter) group.getModel();
                    if (item.getModel() instanceof FilterOption) {
                        FilterOption filterOption = (FilterOption) item.getModel();
                        if (filter != null && filterOption != null) {
                            filter.toggleOption(filterOption);
                            if (mViewHolder != null) {
                                // The drawer is redrawn at once so the toggled option shows before
                                // the reload finishes.
                                mViewHolder.productListFiltersAdapter.notifyDataSetChanged();
                            }
                        }
                    } else {
                        // A wrong model type is only logged; the filters are still copied and the
                        // list still reloads.
                        Logger.exception(LOG_TAG, new RuntimeException("FilterOption expected for item: " + item.getName()));
                    }
                } else {
                    Logger.exception(LOG_TAG, new RuntimeException("Filter expected for item: " + group.getName()));
                }
            }

            // A fresh ArrayList is made because putParcelableArrayList in onSaveInstanceState
            // needs that type.
            mFilters = new ArrayList<>(mProductList.getFilters());

            // Reload products list with new filter and sort.
            loadProductList();
        }
    }

    /**
     * Picks the event category from the first extra present, in order category, list id, search;
     * for example, an intent with both category and q logs SortingCategory, and one with only a
     * brand logs nothing.
     */
    private void trackProductListSorting(final String name) {

        Bundle data = getIntent().getExtras();
        if (data != null) {
            TrackingEvent event;
            if (data.getString(EXTRA_CATEGORY_ID) != null) {
                event = new TrackingEvent("SortingCategory", name, mProductList.getTitle());
                trackEvent(event);
            } else if (data.getString(EXTRA_PRODUCT_LIST_ID) != null) {
                event = new TrackingEvent("SortingList", name, mProductList.getTitle());
                trackEvent(event);
            } else if (data.getString(EXTRA_SEARCH_STRING) != null) {
                event = new TrackingEvent("SortingSearch", name, mProductList.getTitle());
                trackEvent(event);
            }
        }
    }

    @Override
    public void onGroupClick(Group group) {
        // Groups with an empty id do not collapse or expand.
        if (StringUtils.isNotEmpty(group.getId())) {
            group.toggleCollapsed();
            if (mViewHolder != null) {
                mViewHolder.productListFiltersAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Intent data is cleared so loadProductList takes the extras path rather than the web deep
     * link; the applied sort is kept.
     */
    @Override
    public void onCategoryClick(String category) {
        // Remove unnecessary parameters (a web address too) and clear filters and search, then load again.
        removeAllExtras();
        getIntent().setData(null);
        mFilters = new ArrayList<>();
        mCurrentSearch = null;
        getIntent().putExtra(EXTRA_CATEGORY_ID, category);
        loadProductList();
    }

    @Override
    public void onClearFiltersClick() {
        // Clear filters and search, then load again.
        mFilters = new ArrayList<>();
        mCurrentSearch = null;
        loadProductList();
    }


    /**
     * Removes the four content extras but leaves the title extra, so loadTitleFromBundle still
     * sets the old title until the new list supplies one.
     */
    private void removeAllExtras() {
        getIntent().removeExtra(EXTRA_PRODUCT_LIST_ID);
        getIntent().removeExtra(EXTRA_CATEGORY_ID);
        getIntent().removeExtra(EXTRA_SEARCH_STRING);
        getIntent().removeExtra(EXTRA_BRAND_ID);
    }

    // Add to wishlist presenter view callback functions:


    @Override
    public void showAddToWishlistError(ProductListItem productListItem) {
        // Redraws the item from its model so its wishlist control shows the actual state again.
        if (mViewHolder != null) {
            mViewHolder.productListAdapter.refreshItem(productListItem);
        }
    }


    @Override
    public void showRemoveFromWishlistError(ProductListItem productListItem) {
        // Same redraw for a failed removal.
        if (mViewHolder != null) {
            mViewHolder.productListAdapter.refreshItem(productListItem);
        }
    }


    @Override
    public void showAddToWishlistErrorSignInRequired(ProductListItem productListItem) {
        // User tapped to add item to wishlist, but is not signed in, so:
        // Launch sign in flow for the result.
        mPendingItem = productListItem;
        Intent intent = new Intent(this, SignInActivity.class);
        startActivityForResult(intent, ADD_TO_WISHLIST_SIGN_IN_REQUEST);
    }


    @Override
    public void showAddToWishlistSuccess(ProductListItem productListItem, AddToWishlistResponse addToWishlistResponse) {
        // Shows the gamification meta from the response when one came back.
        if (addToWishlistResponse != null) {
            showGamificationMeta(addToWishlistResponse.getMeta());
        }

        if (mViewHolder != null) {
            // Redraws the row so it shows the new wished state.
            mViewHolder.productListAdapter.refreshItem(productListItem);
        }
    }


    @Override
    public void showRemoveFromWishlistSuccess(ProductListItem productListItem) {
        if (mViewHolder != null) {
            // Redraws the row so it shows the item as no longer wished.
            mViewHolder.productListAdapter.refreshItem(productListItem);
        }
    }


    private void setupValidator(boolean showGender) {
        if (mValidator != null && mViewHolder != null) {
            // Rules are cleared first so a dialog reopened without the gender question does not
            // keep the old gender rule; each rule is labeled with the screen name plus a fixed
            // suffix.
            mValidator.removeAllValidates();

            FormValidatorUtils.addNotEmptyValidator(this, mValidator,
                    mViewHolder.promotionBannerInputLayout, getTrackingScreenName() + " - Número de documento requerido");

            if (showGender) {
                // The gender rule reports its result to updateGenderErrorVisibility so the radio
                // labels change colour.
                FormValidatorUtils.addSingleOptionValidator(
                        mValidator, this::updateGenderErrorVisibility,
                        mViewHolder.promotionBannerGender,
                        mViewHolder.promotionBannerGenderFemale,
                        mViewHolder.promotionBannerGenderMale,
                        getTrackingScreenName() + " - Género requerido");
            }
        }
    }


    /**
     * Called by the validator: grey labels when a gender is chosen, red when none is.
     */
    private void updateGenderErrorVisibility(final boolean isValid) {
        if (mViewHolder != null) {
            if (isValid) {
                // Valid state, use grey (as the rest of the dialog).
                mViewHolder.promotionBannerGenderMale.setTextColor(ContextCompat.getColor(this, R.color.grey100));
                mViewHolder.promotionBannerGenderFemale.setTextColor(ContextCompat.getColor(this, R.color.grey100));
            } else {
                // Invalid state, use red error color.
                mViewHolder.promotionBannerGenderMale.setTextColor(ContextCompat.getColor(this, R.color.red80));
                mViewHolder.promotionBannerGenderFemale.setTextColor(ContextCompat.getColor(this, R.color.red80));
            }
        }
    }


    /**
     * Builds the dialog once, resets the validator for this showing, and shows it only if it is
     * not already showing; gender group visibility and prefilled values are set again each time.
     */
    private void showPromotionDialog(final boolean showGender, final PromotionData promotionData) {
        if (mViewHolder != null) {
            mViewHolder.createDialogIfNeeded(showGender, promotionData.getListId());
            setupValidator(showGender);

            if (mViewHolder.promotionBannerDialog != null && !mViewHolder.promotionBannerDialog.isShowing()) {
                mViewHolder.promotionBannerGender.setVisibility(showGender ? View.VISIBLE : View.GONE);
                showPromotionData(promotionData);
                AlertDialogUtils.showWithButtonsColors(this, mViewHolder.promotionBannerDialog);
                // Opens the keyboard focused on the document number input once the dialog is
                // showing.
                KeyboardUtilsKt.showInputDialogKeyboard(mViewHolder.promotionBannerInput, this, mViewHolder.promotionBannerDialog);
            }
        }
    }

    @Override
    public void showPromotionDialogWithDocumentNumber(final PromotionData promotionData) {
        // Asks only for the document number.
        showPromotionDialog(false, promotionData);
    }

    @Override
    public void showPromotionDialogWithDocumentNumberAndGender(final PromotionData promotionData) {
        // Asks for the document number and a gender.
        showPromotionDialog(true, promotionData);
    }

    /**
     * These four callbacks each log a Result-category event whose action says whether the
     * promotion was applied, with the list id as label.
     */
    @Override
    public void trackBaproApplied(String listId) {
        trackEvent(new TrackingEvent(PRODUCT_LIST_TRACKING_CATEGORY, "ProductListProvinciaApplied", listId));
    }

    @Override
    public void trackBaproNotApplied(String listId) {
        trackEvent(new TrackingEvent(PRODUCT_LIST_TRACKING_CATEGORY, "ProductListProvinciaNotApplied", listId));
    }

    @Override
    public void trackAnsesApplied(String listId) {
        trackEvent(new TrackingEvent(PRODUCT_LIST_TRACKING_CATEGORY, "ProductListPromotionApplied", listId));
    }

    @Override
    public void trackAnsesNotApplied(String listId) {
        trackEvent(new TrackingEvent(PRODUCT_LIST_TRACKING_CATEGORY, "ProductListPromotionNotApplied", listId));
    }

    /**
     * Prefills the dialog from earlier data; both radio buttons are set from their own flags.
     */
    public void showPromotionData(final PromotionData promotionData) {
        if (mViewHolder != null) {
            mViewHolder.promotionBannerInput.setText(promotionData.getDocumentNumber());
            mViewHolder.promotionBannerGenderMale.setChecked(promotionData.isMale());
            mViewHolder.promotionBannerGenderFemale.setChecked(promotionData.isFemale());
        }
    }


    /**
     * Closes the dialog, hides the keyboard, and reloads only for a non-empty document number;
     * with the gender question, the pair passed to setGender is (false, true) for male and (true,
     * false) for female, and with neither checked nothing reloads.
     */
    private void onDocumentNumberAndGenderAdded(final boolean genderSelector, final String listId) {
        if (mViewHolder != null && mViewHolder.promotionBannerDialog != null) {
            // Hide dialog
            mViewHolder.promotionBannerDialog.dismiss();
            hideSoftKeyboard();

            String documentNumber = mViewHolder.promotionBannerInput.getText().toString();

            if (mPresenter != null && StringUtils.isNotEmpty(documentNumber)) {
                mPresenter.setAnsesDocumentNumber(documentNumber);
                mPresenter.setListId(listId);
                if (!genderSelector) {
                    // Reuses mListParams, so the reload keeps the current list, sort and filters.
                    loadProductsWithParams();
                } else if (mViewHolder.promotionBannerGenderMale.isChecked()) {
                    mPresenter.setGender(false, true);
                    loadProductsWithParams();
                } else if (mViewHolder.promotionBannerGenderFemale.isChecked()) {
                    mPresenter.setGender(true, false);
                    loadProductsWithParams();
                }
            }
        }
    }


    /**
     * Finds and wires every view once; built in onCreate and kept for the activity's lifetime.
     */
    private class ViewHolder {
        private final View productsListsContainerLayout;
        private final TextView productsCountView;
        private final RecyclerView productListView;
        private final View emptyFilteredListLayout;
        private final TextView emptyListMessage;
        private final TextView emptyListActionButton;
        private TextView emptyForFilterDescription;
        private final ViewGroup filterBtn;
        /**
         * Grid spacing decoration and linear separator decoration; exactly one of them is attached
         * at a time.
         */
        private final StaggeredProductListItemDecoration spacesItemDecoration;
        private final LinearItemDecorator separatorItemDecoration;
        private final ProductListAdapter productListAdapter;
        private final DrawerLayout sortAndFilterDrawerLayout;
        private final ActionBarDrawerToggle actionBarDrawerToggle;
        private final RecyclerView sortAndFilterView;
        private final ProductListFiltersAdapter productListFiltersAdapter;
        /**
         * Layout manager of the drawer list.
         */
        private final RecyclerView.LayoutManager mLayoutManager;
        /**
         * Set while the comparator hint is on screen and cleared by dismissComparatorHint.
         */
        private UnderstoodHint comparatorHint;

        // Promotion banner dialog views.
        private final View promotionBannerDialogContainer;
        private final TextInputLayout promotionBannerInputLayout;
        private final EditText promotionBannerInput;
        private final RadioGroup promotionBannerGender;
        private final RadioButton promotionBannerGenderFemale;
        private final RadioButton promotionBannerGenderMale;
        AlertDialog promotionBannerDialog;
        private Button applyButton;
        /**
         * Captured from the layout at construction so updateEmptyListViews can restore it after
         * the invalid-list message has replaced it.
         */
        private CharSequence emptyListDefaultMessage;
        /**
         * Latest arguments to createDialogIfNeeded, read by the apply and editor listeners, so a
         * reused dialog submits with the newest values.
         */
        private boolean promotionShowGender;
        private String promotionListId;


        ViewHolder() {

            // Setup product list:
            productsListsContainerLayout = findViewById(R.id.rlLists);
            // Header that shows the result count.
            productsCountView = (TextView) findViewById(R.id.tvProductListHeader);
            productListView = (RecyclerView) findViewById(R.id.rvProductList);
            emptyFilteredListLayout = findViewById(R.id.empty);
            emptyListMessage = (TextView) findViewById(R.id.emptyListMessage);
            emptyListDefaultMessage = emptyListMessage.getText();
            emptyListActionButton = (TextView) findViewById(R.id.emptyListActionButton);
            emptyForFilterDescription = (TextView) findViewById(R.id.tvEmptyForFilterDescription);
            filterBtn = (ViewGroup) findViewById(R.id.btnFilter);

            int spanCount = getResources().getInteger(R.integer.grid_columns);

            // The decoration gets the grid margin and column count.
            spacesItemDecoration = new StaggeredProductListItemDecoration(
                    getResources().getDimensionPixelSize(R.dimen.grid_item_margin), spanCount);


            separatorItemDecoration = new LinearItemDecorator(
                    getResources().getDimensionPixelSize(R.dimen.list_item_separator_size), LinearLayoutManager.VERTICAL);

            // The adapter is attached at once, before any layout mode is chosen.
            productListAdapter = createAdapter();
            productListView.setAdapter(productListAdapter);
            //Avoid the default animation when you tap on an item :)
            productListView.setItemAnimator(null);
            // Text shown by the generic error view for this screen.
            setErrorDescription(R.string.service_error_product_list_message);
            hideEmptyListViews();

            //Setup btnFilter
            setBtnFilter();

            sortAndFilterDrawerLayout = (DrawerLayout) findViewById(R.id.sort_filter_drawer_layout);

            // Its callbacks keep mShowSortAndFilterDrawer right when the user swipes the drawer
            // open or closed, not only after button taps.
            actionBarDrawerToggle = new ActionBarDrawerToggle(
                    ProductListActivity.this,           /* host Activity */
                    sortAndFilterDrawerLayout,          /* DrawerLayout object */
                    R.string.drawer_open,  /* "open drawer" description */
                    R.string.drawer_close  /* "close drawer" description */
            ) {

                /** Called when a drawer has settled in a completely closed state. */
                @Override
                public void onDrawerClosed(final View view) {
                    super.onDrawerClosed(view);
                    mShowSortAndFilterDrawer = false;
                }

                /** Called when a drawer has settled in a completely open state. */
                @Override
                public void onDrawerOpened(final View drawerView) {
                    super.onDrawerOpened(drawerView);
                    mShowSortAndFilterDrawer = true;

                    // If search view is showing hide it.
                    MenuItemCompat.collapseActionView(mFilterProductNameItem);
                }

                @Override
                public void onDrawerStateChanged(final int newState) {
                    super.onDrawerStateChanged(newState);

                    // Track drawer scroll behavior
                    if (newState == DrawerLayout.STATE_DRAGGING) {
                        // Logs a swipe each time the user starts dragging the drawer.
                        trackEvent(new TrackingEvent(PRODUCT_LIST_TRACKING_CATEGORY, "FilterSwipe"));
                    }
                }
            };

            sortAndFilterView = (RecyclerView) findViewById(R.id.right_drawer);
            // Fixed size lets the drawer list skip relayout when its contents change.
            sortAndFilterView.setHasFixedSize(true);
            productListFiltersAdapter = new ProductListFiltersAdapter(ProductListActivity.this);
            // Drawer taps reach this activity through the listener.
            productListFiltersAdapter.setOnItemClickListener(ProductListActivity.this);
            sortAndFilterView.setAdapter(productListFiltersAdapter);
            mLayoutManager = new LinearLayoutManager(ProductListActivity.this);
            sortAndFilterView.setLayoutManager(mLayoutManager);

            // Setup promotion banner dialog views references.
            promotionBannerDialogContainer = View.inflate(ProductListActivity.this,
                    R.layout.promotion_banner_dialog_input, null);
            promotionBannerInputLayout = (TextInputLayout) promotionBannerDialogContainer.findViewById(R.id.inputLayout);
            promotionBannerInput = (EditText) promotionBannerDialogContainer.findViewById(R.id.input);
            promotionBannerGender = (RadioGroup) promotionBannerDialogContainer.findViewById(R.id.genderRadioGroup);
            promotionBannerGenderFemale = (RadioButton) promotionBannerDialogContainer.findViewById(R.id.genderFemale);
            promotionBannerGenderMale = (RadioButton) promotionBannerDialogContainer.findViewById(R.id.genderMale);
        }

        /**
         * Each callback uses the adapter position directly as an index into
         * mProductList.getProducts().
         */
        private ProductListAdapter createAdapter() {
            ProductListAdapter adapter = new ProductListAdapter(ProductListActivity.this);
            adapter.setOnItemClickListener(new ProductListAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    ProductListItem productListItem = mProductList.getProducts().get(position);
                    onProductSelected(productListItem, position);
                    // Tracks the selection only when there is a non-empty title to report.
                    if (StringUtils.isNotEmpty(getTitle()) && mPresenter != null) {
                        mPresenter.trackProductSelectedAfterSearch(productListItem, getTitle().toString(), position);
                    }
                }

                @Override
                public void onAddToWishlistItemClick(final int position) {
                    // Adding and removing both go through the wishlist presenter, which answers
                    // through the show...Wishlist callbacks.
                    if (mWishlistPresenter != null) {
                        ProductListItem productListItem = mProductList.getProducts().get(position);
                        mWishlistPresenter.addToWishlist(productListItem);
                    }
                }

                @Override
                public void onRemoveFromWishlistItemClick(final int position) {
                    if (mWishlistPresenter != null) {
                        ProductListItem productListItem = mProductList.getProducts().get(position);
                        mWishlistPresenter.removeFromWishlist(productListItem);
                    }
                }

                @Override
                public void onPromotionBannerClickListener(ProductListBanner productListBanner) {
                    if (mPresenter != null) {
                        // The presenter decides what a banner tap leads to.
                        mPresenter.requestDataForPromotion(productListBanner);
                    }
                }
            });
            adapter.setOnLongItemClickListener(new ProductListAdapter.OnLongItemClickListener() {
                @Override
                public void onLongItemClick(int position) {
                    // A long press starts the comparator with the pressed product preselected.
                    trackEvent(new TrackingEvent("Comparator", "StartSelection", "FromLongPress"));
                    ProductListItem productListItem = mProductList.getProducts().get(position);
                    onStartComparator(productListItem);
                }
            });
            return adapter;
        }


        /**
         * Always records the latest arguments but builds the dialog only once; later calls reuse
         * it.
         */
        private void createDialogIfNeeded(final boolean showGenderSelector, final String listId) {
            promotionShowGender = showGenderSelector;
            promotionListId = listId;
            if (promotionBannerDialog != null) {
                // Dialog already built.
                return;
            }

            // Dismiss listener for input dialogs.
            DialogInterface.OnDismissListener dismissListener = new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(final DialogInterface dialog) {
                    // Hides the keyboard however the dialog is dismissed.
                    hideSoftKeyboard();
                }
            };

            // Both buttons start with null listeners; the negative one just dismisses, while the
            // positive one is replaced once shown.
            promotionBannerDialog = new AlertDialog.Builder(ProductListActivity.this)
                    .setTitle(R.string.promotion_banner_title)
                    .setView(promotionBannerDialogContainer)
                    .setNegativeButton(R.string.checkout_dialog_negative, null)
                    .setPositiveButton(R.string.promotion_banner_action, null)
                    .setOnDismissListener(dismissListener)
                    .create();

            if (promotionBannerDialog != null) {
                // Set the override *after* the dialog is rendered as part of this activity.
                promotionBannerDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                    @Override
                    public void onShow(final DialogInterface dialog) {
                        // The positive button exists only once the dialog is shown; a custom
                        // listener there replaces the automatic dismiss, so an invalid form keeps
                        // the dialog open.
                        applyButton = ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE);
                        applyButton.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                // Only a valid form is submitted; an invalid one stays open with
                                // its errors shown.
                                if (mValidator != null && mValidator.validate()) {
                                    onDocumentNumberAndGenderAdded(promotionShowGender, promotionListId);
                                }
                            }
                        });
                    }
                });
            }

            promotionBannerInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {

                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                    // The keyboard's done action submits exactly like the apply button and is
                    // consumed.
                    if (actionId == EditorInfo.IME_ACTION_DONE) {
                        if (mValidator != null && mValidator.validate()) {
                            onDocumentNumberAndGenderAdded(promotionShowGender, promotionListId);
                        }
                        return true;
                    }

                    // Other editor actions are left to default handling.
                    return false;
                }
            });
        }


        private void setBtnFilter(){
            filterBtn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    //Lets open the filter drawer menu
                    ProductListActivity.this.toggleSortAndFilterDrawer(mShowSortAndFilterDrawer);

                    // Logs each tap on the filter button.
                    TrackingEvent trackingEvent = new TrackingEvent("Result", "FilterButtonTap");
                    ProductListActivity.this.trackEvent(trackingEvent);


                }
            });
        }

    }
}
