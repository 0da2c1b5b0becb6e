/*
 * Shows price-cut and expired-price alerts for the wishlist products whose xids arrive as a
 * comma-separated extra, for example through the deep link declared on the class. onCreate wires
 * the list, then either finishes when no xids are present, loads right away for a signed-in user,
 * or first launches SignInActivity and loads only when it returns RESULT_OK. Loading goes through
 * DiscountAlertPresenter, which calls back into the WishlistView methods here to switch between
 * loading, error, network error, sign-in dialog and content views. Tapping an item opens its
 * product detail, and a separate button opens WishlistActivity.
 */
package com.pellenia.pellenia.wishlist.views;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.airbnb.deeplinkdispatch.DeepLink;
import com.pellenia.pellenia.R;
import com.pellenia.pellenia.activities.ChildActivity;
import com.pellenia.pellenia.myaccount.repositories.UserSignCredentialsRepository;
import com.pellenia.pellenia.myaccount.views.SignInActivity;
import com.pellenia.pellenia.myaccount.views.SignInRequiredHelper;
import com.pellenia.pellenia.network.ItemsContainer;
import com.pellenia.pellenia.utils.CollectionUtils;
import com.pellenia.pellenia.utils.Logger;
import com.pellenia.pellenia.utils.StringUtils;
import com.pellenia.pellenia.utils.deeplink.DeepLinkingBundlesUtils;
import com.pellenia.pellenia.utils.deeplink.DeepLinkingUrisUtils;
import com.pellenia.pellenia.views.LinearItemDecorator;
import com.pellenia.pellenia.wishlist.network.models.WishlistItem;
import com.pellenia.pellenia.wishlist.presenters.DiscountAlertPresenter;
import com.pellenia.pellenia.wishlist.repositories.WishlistRepository;

import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

/**
 * Activity to show product wishlist price cut and price expired notifications
 * related to a list of xids that come in the intent
 */
@DeepLink("app://store.example/discount_alert/{xids}")
public class DiscountAlertActivity extends ChildActivity implements DiscountAlertPresenter.WishlistView, DiscountAlertAdapter.OnItemClickListener {

    private static final String LOG_TAG = DiscountAlertActivity.class.getSimpleName();
    /**
     * Extra key holding the xids; it shares its name with the {xids} placeholder of the deep link
     * pattern above.
     */
    private static final String EXTRA_XIDS_CSV = "xids";
    private static final int REQUEST_CODE_SIGN_IN = 8824;

    private RecyclerView mListView;
    private DiscountAlertPresenter mPresenter;
    private List<String> mXids;

    /**
     * Package-private rather than private so DiscountAlertActivity_MembersInjector, in the same
     * package, can assign it.
     */
    @Inject
    WishlistRepository mWishlistRepository;
    @Inject
    UserSignCredentialsRepository mUserSignCredentialRepository;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_discount_alert);
        getWindow().setBackgroundDrawableResource(R.drawable.bg_discount_alert);

        getErrorContainer().setBackgroundColor(ContextCompat.getColor(this, R.color.white00));
        getNetworkErrorContainer().setBackgroundColor(ContextCompat.getColor(this, R.color.white00));

        // Injection has to precede the presenter construction and the sign-in check below, both of
        // which read the injected repositories.
        getApplicationComponent().inject(this);
        findViewById(R.id.tvGoToWishlist).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                onGoToFavoritesClick();
            }
        });

        mListView = (RecyclerView) findViewById(R.id.rvAlerts);
        mListView.setLayoutManager(new LinearLayoutManager(this));
        mListView.addItemDecoration(new LinearItemDecorator(
                getResources().getDimensionPixelOffset(R.dimen.alert_discount_separator_size),
                LinearLayoutManager.VERTICAL));

        setErrorTitle(R.string.discount_alert_service_error_title);
        setErrorDescription(R.string.discount_alert_service_error_message);

        mPresenter = new DiscountAlertPresenter(this, mWishlistRepository);

        mXids = getXids();
        // A missing extra, an empty string, or an intent without extras all end here: the problem
        // is logged and the screen closes without loading.
        if (CollectionUtils.isNullOrEmpty(mXids)) {
            Logger.exception(LOG_TAG, new RuntimeException("Missing bundle/xids"));
            ActivityCompat.finishAfterTransition(this);

        } else if (mUserSignCredentialRepository.isUserSigned()) {
            loadWishlist();
        } else {
            // The result comes back through onActivityResult under REQUEST_CODE_SIGN_IN.
            startActivityForResult(new Intent(this, SignInActivity.class), REQUEST_CODE_SIGN_IN);
        }
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {

            case REQUEST_CODE_SIGN_IN:
                // Any result other than RESULT_OK, including the user backing out of sign-in,
                // closes this screen instead of showing an error.
                if (resultCode == Activity.RESULT_OK) {
                    loadWishlist();
                } else {
                    ActivityCompat.finishAfterTransition(this);
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Called before super.onDestroy(); in WishlistRepositoryImpl, stop() halts the services it
        // started and empties its lists.
        safeStop(mWishlistRepository);
        super.onDestroy();
    }

    /**
     * Splits the extra on commas with no trimming: "a,b" gives ["a", "b"], while "a, b" keeps the
     * leading space in " b", and a trailing comma adds no empty entry. The list from Arrays.asList
     * is fixed-size. It also stores the result in mXids, which onCreate then assigns again.
     */
    private List<String> getXids() {
        Bundle extras = getIntent().getExtras();

        if (extras != null) {
            String xidsCsv = extras.getString(EXTRA_XIDS_CSV);
            if (StringUtils.isNotEmpty(xidsCsv)) {
                mXids = Arrays.asList(xidsCsv.split(","));
                return mXids;
            }
        }

        return null;
    }

    /**
     * Both retry buttons rerun the same request with the xids read in onCreate.
     */
    @Override
    protected void onErrorButtonClick() {
        loadWishlist();
    }

    @Override
    protected void onNetworkErrorButtonClick() {
        loadWishlist();
    }

    private void loadWishlist() {
        mPresenter.loadWishlist(mXids);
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
        // This should never happen as we already validated the xids on the activity
        // As the UI does not support empty state, we will launch an error view if it happens
        Logger.exception(LOG_TAG, new RuntimeException("Discount alerts should not be empty"));
        showErrorView();
    }

    /**
     * A fresh adapter is built for every result rather than updating the existing one; the adapter
     * adds a header row above the items.
     */
    @Override
    public void showWishlist(ItemsContainer<WishlistItem> wishlist) {
        DiscountAlertAdapter adapter = new DiscountAlertAdapter(wishlist.getItems());
        adapter.setItemClickListener(this);
        mListView.setAdapter(adapter);
        showContentView();
    }

    @Override
    public void onItemClick(final WishlistItem wishlistItem) {
        // Items without an xid are ignored, since the product detail deep link is built from it.
        if (StringUtils.isNotEmpty(wishlistItem.getXid())) {
            Intent intent = new Intent(Intent.ACTION_VIEW, DeepLinkingUrisUtils.getOpenProductDetailUri(this, wishlistItem.getXid()));
            intent.putExtras(DeepLinkingBundlesUtils.getOpenProductDetailBundle(this, wishlistItem, null));
            startActivity(intent);
        }
    }

    private void onGoToFavoritesClick() {
        Intent intent = new Intent(this, WishlistActivity.class);
        startActivity(intent);
    }

    @Override
    public String getTrackingScreenName() {
        return "DiscountAlert";
    }
}
