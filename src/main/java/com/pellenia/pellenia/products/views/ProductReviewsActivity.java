/*
 * Lists a product's reviews, first from a Reviews object passed in the intent and then from a
 * fresh load by the presenter for the product's identifier. The presenter calls back into
 * updateReviews and hideLoading, and both forward to the adapter only if it was created.
 */
package com.pellenia.pellenia.products.views;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.pellenia.pellenia.R;
import com.pellenia.pellenia.activities.ChildActivity;
import com.pellenia.pellenia.products.network.models.Reviews;
import com.pellenia.pellenia.products.presenters.ProductReviewsPresenter;
import com.pellenia.pellenia.products.repositories.ProductsRepository;
import com.pellenia.pellenia.products.views.adapters.ProductReviewsAdapter;
import com.pellenia.pellenia.utils.StringUtils;

import javax.inject.Inject;

public class ProductReviewsActivity extends ChildActivity implements ProductReviewsPresenter.ProductReviewsView {
    private static final String LOG_TAG = ProductReviewsActivity.class.getSimpleName();

    /**
     * The extra keys are private, so callers outside this class build the intent through
     * newIntent.
     */
    private static final String EXTRA_XID = "EXTRA_XID";
    private static final String EXTRA_REVIEWS = "EXTRA_REVIEWS";

    private ProductReviewsAdapter mAdapter;
    private ProductReviewsPresenter mPresenter;
    @Inject ProductsRepository mProductsRepository;

    public static Intent newIntent(@NonNull Context context, @NonNull String xid, @NonNull Reviews reviews) {
        return new Intent(context, ProductReviewsActivity.class)
                .putExtra(EXTRA_XID, xid)
                .putExtra(EXTRA_REVIEWS, reviews);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_product_reviews);

        // Injection must come before the presenter is built, since the presenter receives
        // mProductsRepository and would otherwise get null.
        getApplicationComponent().inject(this);

        mPresenter = new ProductReviewsPresenter(this, mProductsRepository);

        Bundle intentExtras = getIntent().getExtras();
        // With no extras at all the screen stays empty and nothing is loaded.
        if (intentExtras != null) {
            String xid = intentExtras.getString(EXTRA_XID);
            // The adapter is set up before loading starts, so presenter callbacks have an adapter
            // to update; if the passed reviews are null, no adapter exists and later updates are
            // ignored.
            setupViews((Reviews) intentExtras.getParcelable(EXTRA_REVIEWS));
            // An empty or missing identifier skips the load, leaving only the reviews passed in.
            if (StringUtils.isNotEmpty(xid)) {
                loadReviews(xid);
            }
        }
    }

    private void setupViews(@Nullable Reviews reviews) {
        if (reviews != null) {
            RecyclerView reviewsGrid = (RecyclerView) findViewById(R.id.childContentInnerLayout);
            mAdapter = new ProductReviewsAdapter(this, reviews, false, true);
            reviewsGrid.setAdapter(mAdapter);
            reviewsGrid.setLayoutManager(new LinearLayoutManager(this));
        }
    }

    private void loadReviews(@NonNull String xid) {
        if (mPresenter != null) {
            mPresenter.loadReviews(xid);
        }
    }

    @Override
    public void updateReviews(@NonNull Reviews reviews) {
        if (mAdapter != null) {
            mAdapter.updateReviews(reviews);
        }
    }

    @Override
    public void hideLoading() {
        if (mAdapter != null) {
            mAdapter.hideLoading();
        }
    }

    @Override
    public String getTrackingScreenName() {
        return "ProductReviews";
    }
}
