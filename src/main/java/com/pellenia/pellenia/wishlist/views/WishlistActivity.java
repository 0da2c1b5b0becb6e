/*
 * Shows the signed-in user's wishlist as a list or a grid, with WishlistPresenter doing the
 * loading and removal and calling back through the WishlistView methods. onCreate injects
 * dependencies and builds the presenter. Each onResume either loads the wishlist or, if no user is
 * signed in, starts sign-in; it then loads on RESULT_OK and closes the screen on any other result.
 * Loaded items go into a new WishlistAdapter, and the saved list mode then picks the layout
 * manager and decoration. The menu offers the other mode only while items are shown. A removal
 * shows an undo snackbar, and any dismissal other than its undo action commits the removal through
 * finishRemoveFromWishlist.
 */
package com.pellenia.pellenia.wishlist.views;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.pellenia.pellenia.R;
import com.pellenia.pellenia.activities.ChildActivity;
import com.pellenia.pellenia.cart.viewmodels.CartMenuItemDrawable;
import com.pellenia.pellenia.cart.viewmodels.CartMenuItemHelper;
import com.pellenia.pellenia.models.AppPreferences;
import com.pellenia.pellenia.myaccount.repositories.UserSignCredentialsRepository;
import com.pellenia.pellenia.myaccount.views.SignInActivity;
import com.pellenia.pellenia.myaccount.views.SignInRequiredHelper;
import com.pellenia.pellenia.network.ItemsContainer;
import com.pellenia.pellenia.products.views.StaggeredProductListItemDecoration;
import com.pellenia.pellenia.trackers.models.TrackingEvent;
import com.pellenia.pellenia.utils.StringUtils;
import com.pellenia.pellenia.utils.deeplink.DeepLinkingBundlesUtils;
import com.pellenia.pellenia.utils.deeplink.DeepLinkingUrisUtils;
import com.pellenia.pellenia.views.LinearItemDecorator;
import com.pellenia.pellenia.views.OverlayDialogFactory;
import com.pellenia.pellenia.wishlist.network.models.WishlistItem;
import com.pellenia.pellenia.wishlist.presenters.WishlistPresenter;
import com.pellenia.pellenia.wishlist.repositories.WishlistRepository;

import javax.inject.Inject;

public class WishlistActivity extends ChildActivity implements WishlistPresenter.WishlistView {

    /**
     * Matched in onActivityResult so that only the result of the sign-in screen started from
     * onResume triggers a load or closes the screen.
     */
    private static final int REQUEST_CODE_SIGN_IN = 8824;

    /**
     * Carries no extras; nothing in this activity reads its starting intent.
     */
    public static Intent newIntent(Context packageContext) {
        return new Intent(packageContext, WishlistActivity.class);
    }

    private WishlistPresenter mWishlistPresenter;

    private View mWishlistEmptyView;
    private RecyclerView mWishlistView;
    private WishlistAdapter mWishlistAdapter;
    /**
     * Created once in onCreate and reused, so setGridMode and setLinearMode can remove the same
     * instance they added earlier; a new instance each time could not be removed.
     */
    private StaggeredProductListItemDecoration mSpacesItemDecoration;
    private LinearItemDecorator mSeparatorItemDecoration;
    /**
     * Read from resources, so the column count can differ per device configuration and is shared
     * by the grid layout manager and the spacing decoration.
     */
    private int mGridColumns;

    private Dialog mErrorDialog;

    /**
     * True only while wishlist items are on screen; when false, both list/grid toggle items stay
     * hidden.
     */
    private boolean mShouldShowMenu;
    /**
     * Current mode; it picks which toggle item is visible and the adapter view type.
     */
    private boolean mShowingAsGrid;

    @Inject
    WishlistRepository mWishlistRepository;

    @Inject
    CartMenuItemDrawable mCartItemDrawer;

    @Inject
    UserSignCredentialsRepository mUserSignCredentialRepository;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wishlist);
        // Must run before the presenter is built at the end of this method, since the presenter
        // takes the injected mWishlistRepository, and before onResume reads
        // mUserSignCredentialRepository.
        getApplicationComponent().inject(this);
        mWishlistEmptyView = findViewById(R.id.vWishlistEmpty);
        mWishlistView = (RecyclerView) findViewById(R.id.rvWishlist);
        mGridColumns = getResources().getInteger(R.integer.grid_columns);
        mSpacesItemDecoration = new StaggeredProductListItemDecoration(getResources().getDimensionPixelSize(R.dimen.grid_item_margin), mGridColumns);
        mSeparatorItemDecoration = new LinearItemDecorator(getResources().getDimensionPixelSize(R.dimen.list_item_separator_size), LinearLayoutManager.VERTICAL);
        setErrorTitle(R.string.service_error_wishlist_title);
        setErrorDescription(R.string.service_error_wishlist_message);
        // Menu toggles stay hidden until showWishlist sets this after items arrive.
        mShouldShowMenu = false;
        mWishlistPresenter = new WishlistPresenter(this, mWishlistRepository);
    }

    /**
     * Applies the mode saved by onOptionsItemSelected; showWishlist calls it after each new
     * adapter, so a fresh adapter gets the matching view type and layout.
     */
    private void setupListMode() {
        AppPreferences.ListMode mode = AppPreferences.getListMode(this);
        if (mode == AppPreferences.ListMode.GRID) {
            setGridMode();
        } else {
            setLinearMode();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The cart badge is refreshed on every resume, for example after returning from the cart.
        if (mCartItemDrawer != null) {
            mCartItemDrawer.updateCartBadge();
        }
        // onActivityResult runs before onResume, so after a cancelled sign-in the activity is
        // already finishing here, and this check keeps it from starting sign-in again.
        if (!isFinishing()) {
            // Every resume reloads, so returning from a product detail screen shows a fresh list.
            if (mUserSignCredentialRepository.isUserSigned()) {
                loadWishlist();
            } else {
                final Intent signInIntent = new Intent(this, SignInActivity.class);
                startActivityForResult(signInIntent, REQUEST_CODE_SIGN_IN);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_SIGN_IN) {
            // Any other result, including the user backing out of sign-in, closes the wishlist
            // instead of showing it without a user.
            if (resultCode == RESULT_OK) {
                loadWishlist();
            } else {
                ActivityCompat.finishAfterTransition(this);
            }
        }
    }

    private void loadWishlist() {
        mWishlistPresenter.loadWishlist();
    }

    @Override
    protected void onErrorButtonClick() {
        loadWishlist();
    }

    @Override
    protected void onNetworkErrorButtonClick() {
        loadWishlist();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_wishlist, menu);
        final MenuItem linearItem = menu.findItem(R.id.action_linear);
        final MenuItem gridItem = menu.findItem(R.id.action_grid);
        CartMenuItemHelper.setupCartMenuItem(menu.findItem(R.id.action_cart), this, mCartItemDrawer);
        // Only the toggle for the mode not in use is shown, and neither is shown while
        // mShouldShowMenu is false.
        linearItem.setVisible(shouldShowListMenuItem());
        gridItem.setVisible(shouldShowGridMenuItem());
        return true;
    }

    /**
     * Example: items shown in grid mode give true && !true = false, so the grid item is hidden and
     * the list item is visible.
     */
    private boolean shouldShowGridMenuItem() {
        return mShouldShowMenu && !mShowingAsGrid;
    }

    private boolean shouldShowListMenuItem() {
        return mShouldShowMenu && mShowingAsGrid;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        final int id = item.getItemId();

        if (id == R.id.action_linear) {
            // Order: switch the layout, rebuild the menu so the toggles swap, then save the mode
            // so the next setupListMode restores it.
            setLinearMode();
            invalidateOptionsMenu();
            AppPreferences.setListMode(this, AppPreferences.ListMode.LINEAR);
            return true;
        }
        if (id == R.id.action_grid) {
            setGridMode();
            invalidateOptionsMenu();
            AppPreferences.setListMode(this, AppPreferences.ListMode.GRID);
            return true;
        }
        if (id == R.id.action_cart) {
            openCart();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Both decorations are removed before the spacing one is added, so switching modes or calling
     * this twice never stacks a decoration.
     */
    private void setGridMode() {
        mShowingAsGrid = true;
        // Before the first load there is no adapter; showWishlist later builds it with
        // getAdapterViewType, which reads mShowingAsGrid as set here.
        if (mWishlistAdapter != null) {
            mWishlistAdapter.setViewType(getAdapterViewType());
        }
        if (mWishlistView != null) {
            mWishlistView.setLayoutManager(new StaggeredGridLayoutManager(mGridColumns, StaggeredGridLayoutManager.VERTICAL));
            mWishlistView.removeItemDecoration(mSeparatorItemDecoration);
            mWishlistView.removeItemDecoration(mSpacesItemDecoration);
            mWishlistView.addItemDecoration(mSpacesItemDecoration);
        }
    }

    /**
     * Mirror of setGridMode: one column through LinearLayoutManager, with only the separator
     * decoration attached.
     */
    private void setLinearMode() {
        mShowingAsGrid = false;
        if (mWishlistAdapter != null) {
            mWishlistAdapter.setViewType(getAdapterViewType());
        }
        if (mWishlistView != null) {
            mWishlistView.setLayoutManager(new LinearLayoutManager(this));
            mWishlistView.removeItemDecoration(mSeparatorItemDecoration);
            mWishlistView.removeItemDecoration(mSpacesItemDecoration);
            mWishlistView.addItemDecoration(mSeparatorItemDecoration);
        }
    }

    // 1 = grid item layout, 0 = list item layout
    private int getAdapterViewType() {
        return mShowingAsGrid ? 1 : 0;
    }

    @Override
    protected void onDestroy() {
        // The repository is stopped and any open error dialog is dismissed before the base class
        // tears down.
        safeStop(mWishlistRepository);
        safeDismiss(mErrorDialog);
        super.onDestroy();
    }

    @Override
    public void showWishlistLoading() {
        showLoadingView();
    }

    @Override
    public void showWishlistError() {
        showErrorView();
    }

    @Override
    public void showWishlistNetworkError() {
        showNetworkErrorView();
    }

    @Override
    public void showSignInRequiredError() {
        SignInRequiredHelper.showSignInRequiredDialog(this);
    }

    @Override
    public void showWishlistEmpty() {
        // Also hides the toggle items by clearing mShouldShowMenu, since there is nothing to lay
        // out.
        mWishlistEmptyView.setVisibility(View.VISIBLE);
        mWishlistView.setVisibility(View.GONE);
        mShouldShowMenu = false;
        invalidateOptionsMenu();
        showContentView();
    }

    @Override
    public void showWishlist(final ItemsContainer<WishlistItem> products) {
        // The visibility and menu flag are set first; each load then replaces the previous adapter
        // with one built from the new items and the current view type.
        showWishlist();
        mWishlistAdapter = new WishlistAdapter(this, products.getItems(), getAdapterViewType());
        mWishlistAdapter.setOnItemClickListener(new WishlistAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(final int position) {
                // Only item clicks check isClickable; favourite clicks always go to the presenter.
                if (mWishlistAdapter.isClickable(position)) {
                    final WishlistItem item = products.getItems().get(position);
                    showProductDetail(item);
                }
            }

            @Override
            public void onFavoriteItemClick(int position) {
                final WishlistItem item = products.getItems().get(position);
                // The position is kept so that a failed removal can reinsert the item at the same
                // place through showRemoveFromWishlistError.
                mWishlistPresenter.startRemoveFromWishlist(item, position);
            }
        });

        mWishlistView.setAdapter(mWishlistAdapter);
        setupListMode();
    }

    private void showWishlist() {
        mWishlistEmptyView.setVisibility(View.GONE);
        mWishlistView.setVisibility(View.VISIBLE);
        mShouldShowMenu = true;
        invalidateOptionsMenu();
        showContentView();
    }

    private void showProductDetail(final WishlistItem item) {
        // Items without an xid do nothing: no tracking event and no navigation.
        if (StringUtils.isNotEmpty(item.getXid())) {
            trackEvent(new TrackingEvent("MyAccount", "SelectWish", item.getDescription()));
            final Intent intent;
            // The product detail screen is opened through a deep-link URI with ACTION_VIEW, plus a
            // bundle built from the item.
            final Uri uri = DeepLinkingUrisUtils.getOpenProductDetailUri(this, item.getXid());
            intent = new Intent(Intent.ACTION_VIEW, uri);
            final Bundle bundle = DeepLinkingBundlesUtils.getOpenProductDetailBundle(this, item, null);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    @Override
    public void removeFromWishlist(final WishlistItem product) {
        if (mWishlistAdapter != null) {
            mWishlistAdapter.removeWishlistItem(product);

            // Removing the last item switches to the empty view and hides the menu toggles.
            if (mWishlistAdapter.getItemCount() == 0) {
                showWishlistEmpty();
            }
        }
    }

    @Override
    public void showRemoveFromWishlistError(final WishlistItem product, final int position) {
        // Any earlier error dialog is dismissed first, so at most one is open.
        safeDismiss(mErrorDialog);
        mErrorDialog = OverlayDialogFactory.buildErrorDialog(findViewById(android.R.id.content), getText(R.string.delete_from_wishlist_error));
        mErrorDialog.show();
        // The list is made visible again before reinserting, because removing the last item may
        // have switched to the empty view.
        showWishlist();
        mWishlistAdapter.undoRemoveWishlistItemAtPosition(product, position);
    }

    @Override
    public void undoRemoveFromWishlist(final WishlistItem product) {
        if (mWishlistAdapter != null) {
            showWishlist();
            // Undo restores the most recently removed item, not one looked up by position.
            mWishlistAdapter.undoRemoveLastWishlistItem();
        }
    }

    @Override
    public void showUndoRemoveFromWishlist(final WishlistItem product, final int position) {
        // The snackbar's undo action only notifies the presenter; the removal itself is committed
        // in onDismissed below.
        final Snackbar snackbar = Snackbar.make(getContentContainer(), R.string.wishlist_delete, Snackbar.LENGTH_LONG).setAction(R.string.undo, new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                mWishlistPresenter.undoRemoveFromWishlist(product);
            }
        });
        snackbar.addCallback(new Snackbar.Callback() {
            @Override
            public void onDismissed(Snackbar snackbar, int event) {
                super.onDismissed(snackbar, event);
                // Removal is committed unless the user tapped undo
                if (event != DISMISS_EVENT_ACTION) {
                    mWishlistPresenter.finishRemoveFromWishlist(product, position);
                }
            }
        });
        snackbar.show();
    }

    @Override
    public String getTrackingScreenName() {
        // A fixed screen name, reported as this screen by tracking.
        return "Wishlist";
    }
}
