/*
 * Compares products whose xids arrive in the launching intent: one tab per product, and a feature
 * list below showing the selected product's values. onCreate checks for at least two xids, builds
 * the tabs and the list, then a presenter loads the comparison through the injected repository and
 * calls back showComparison or an error view. Deleting a tab removes that product from the xid
 * list, the result and the tab bar at the same index, and keeps it so a snackbar can restore it
 * there. finish returns the current xid list as the activity result, and onDestroy stops the
 * repository.
 */
package com.pellenia.pellenia.comparator.comparison;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPropertyAnimatorCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.pellenia.pellenia.R;
import com.pellenia.pellenia.activities.ChildActivity;
import com.pellenia.pellenia.comparator.comparison.listeners.OnProductsTabSelectedListener;
import com.pellenia.pellenia.comparator.comparison.listeners.OnSwipeFeaturesListener;
import com.pellenia.pellenia.comparator.comparison.network.model.ProductComparisonModel;
import com.pellenia.pellenia.comparator.comparison.network.model.ProductsComparisonResult;
import com.pellenia.pellenia.comparator.comparison.repositories.ProductsComparatorRepository;
import com.pellenia.pellenia.network.ImageRequest;
import com.pellenia.pellenia.products.network.models.Reviews;
import com.pellenia.pellenia.products.views.ProductReviewsActivity;
import com.pellenia.pellenia.trackers.models.TrackingEvent;
import com.pellenia.pellenia.utils.CollectionUtils;
import com.pellenia.pellenia.utils.Logger;
import com.pellenia.pellenia.utils.ScreenUtils;
import com.pellenia.pellenia.utils.deeplink.DeepLinkingUrisUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class ProductsComparatorActivity extends ChildActivity implements ProductsComparatorPresenter.ProductsComparatorView, ProductsComparatorAdapter.OnActionsClickListener, OnProductsTabSelectedListener.ProductsComparatorView {

    /**
     * Alpha given to every tab view when it is inflated.
     */
    private static final float UNSELECTED_TAB_OPACITY = 0.8f;
    /**
     * checkExtras rejects fewer xids than this, and deletion needs more than this many, so a
     * comparison never drops below two products.
     */
    private static final int MIN_COMPARABLE_PRODUCTS_QTY = 2;

    /**
     * Key of the string-list extra holding xids; it is read from the launching intent and written
     * back to the result intent in finish.
     */
    public static final String EXTRA_PRODUCT_XIDS = "EXTRA_PRODUCT_XIDS";

    @Inject
    ProductsComparatorRepository mRepository;

    private String LOG_TAG = ProductsComparatorActivity.class.getSimpleName();
    private ProductsComparatorAdapter mProductsComparatorAdapter;
    private RecyclerView mFeaturesView;
    private TabLayout mProductsTabView;
    /**
     * Latest comparison from the presenter, null until showComparison runs; its product indexes
     * match the tab indexes.
     */
    private ProductsComparisonResult mResult;
    private boolean mShowOnlyDistinct;
    /**
     * Product removed by the most recent delete, kept for the undo action; it is cleared to null
     * after a restore.
     */
    private ProductComparisonModel mLastRemovedProduct;
    /**
     * Index the removed product had, so undo can put it back in the same place; -1 when nothing is
     * pending.
     */
    private int mLastRemovedPosition;
    private OnProductsTabSelectedListener mProductsTabSelectedListener;
    /**
     * Xids being compared. loadComparison fills it, delete and undo edit it, and finish returns
     * it.
     */
    private ArrayList<String> mProductXidsArrayList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_products_comparator);
        mProductsTabView = (TabLayout) findViewById(R.id.tlProducts);

        // Injection runs before the extras check, so mRepository is already set when the activity
        // finishes early and onDestroy can still stop it.
        getApplicationComponent().inject(this);

        if (!checkExtras()) {
            Logger.exception(LOG_TAG, new RuntimeException("Missing or invalid extras"));
            ActivityCompat.finishAfterTransition(this);
            return;
        }

        mLastRemovedPosition = -1;
        mLastRemovedProduct = null;
        mShowOnlyDistinct = false;

        setupViews();
        loadComparison();
    }

    private boolean checkExtras() {
        Intent intent = getIntent();
        if (intent == null) return false;
        List<String> productXids = intent.getStringArrayListExtra(EXTRA_PRODUCT_XIDS);
        // An empty list or a single xid fails; two or more pass.
        return !CollectionUtils.isNullOrEmpty(productXids) && productXids.size() >= MIN_COMPARABLE_PRODUCTS_QTY;
    }

    private void loadComparison() {
        // Read from the intent again on every call, including the retries from the error buttons.
        mProductXidsArrayList = getIntent().getStringArrayListExtra(EXTRA_PRODUCT_XIDS);
        Logger.i(LOG_TAG,"Comparing products: " + mProductXidsArrayList);
        trackEvent(new TrackingEvent("Comparator", "SelectedProductCount", String.valueOf(mProductXidsArrayList.size())));
        // Each load creates a new presenter, which reports back through this activity's
        // ProductsComparatorView methods.
        new ProductsComparatorPresenter(this, mRepository).loadComparison(mProductXidsArrayList);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mRepository != null) {
            mRepository.stop();
        }
    }

    @Override
    public void finish() {
        // Stays null only if loadComparison never ran, as when the extras are invalid; then no
        // result is set.
        if (mProductXidsArrayList != null) {
            Intent intent = new Intent();
            intent.putStringArrayListExtra(EXTRA_PRODUCT_XIDS, mProductXidsArrayList);
            setResult(Activity.RESULT_OK, intent);
        }
        super.finish();
    }

    private void setupViews() {
        setupTabs();
        setupFeatureList();
        setErrorTitle(R.string.service_error_products_comparator_title);
        setErrorDescription(R.string.service_error_products_comparator_message);
    }

    private void setupFeatureList() {
        mProductsComparatorAdapter = new ProductsComparatorAdapter(this);
        mProductsComparatorAdapter.setOnActionsClickListener(this);
        mFeaturesView = (RecyclerView) findViewById(R.id.rvItems);
        mFeaturesView.setAdapter(mProductsComparatorAdapter);
        mFeaturesView.setLayoutManager(new LinearLayoutManager(this));
        // This listener takes mProductsTabSelectedListener, which setupTabs creates. setupViews
        // runs setupTabs first; in the other order the listener would get null.
        mFeaturesView.setOnTouchListener(new OnSwipeFeaturesListener(this, mProductsTabView, mProductsTabSelectedListener));
        mFeaturesView.addOnScrollListener(createFeatureListFadeListener());
        mFeaturesView.addOnScrollListener(createFeatureListTabScrollerListener());
    }

    private RecyclerView.OnScrollListener createFeatureListTabScrollerListener() {
        // MIN is how far the tab header may slide up: its layout height minus 46 dp in pixels, so
        // 46 dp stays visible. For example, a height of 300 px with 46 dp equal to 138 px gives
        // MIN 162.
        final float MIN = mProductsTabView.getLayoutParams().height - ScreenUtils.getPixels(this, 46);
        final View header = mProductsTabView;
        return new RecyclerView.OnScrollListener() {

            // Half of MIN rounded to the nearest integer; MIN 162 gives 81.
            private final int ScrollThreshold = (int) (MIN / 2 + 0.5f);
            private int currentScroll;
            private boolean isHeaderShown;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // A new drag resets the net scroll and records whether the header was fully shown
                // when it began.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    currentScroll = 0;
                    isHeaderShown = (ViewCompat.getTranslationY(header) == 0);
                }
                // When scrolling stops, the header snaps by the gesture's net scroll, which
                // includes any fling. With a threshold of 81: net 100 down hides it; net 50 down
                // shows it again only if it was shown at the drag's start; net 100 up shows it; a
                // short upward scroll shows it if the list offset is under 81 and hides it
                // otherwise.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    ViewPropertyAnimatorCompat viewPropertyAnimatorCompat = ViewCompat.animate(header);
                    if (currentScroll > 0) {
                        if (currentScroll > ScrollThreshold) {
                            viewPropertyAnimatorCompat.translationY(-MIN);
                            isHeaderShown = false;
                        } else {
                            if (isHeaderShown) {
                                viewPropertyAnimatorCompat.translationY(0);
                            }
                        }
                    }
                    if (this.currentScroll < 0) {
                        int position = recyclerView.computeVerticalScrollOffset();
                        if (this.currentScroll < -ScrollThreshold) {
                            viewPropertyAnimatorCompat.translationY(0);
                            isHeaderShown = true;
                        } else {
                            if (!isHeaderShown) {
                                if (position < ScrollThreshold) {
                                    viewPropertyAnimatorCompat.translationY(0);
                                    isHeaderShown = true;
                                } else {
                                    viewPropertyAnimatorCompat.translationY(-MIN);
                                }
                            }
                        }
                    }
                    viewPropertyAnimatorCompat.start();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // The header follows the scroll and is clamped between -MIN and 0. For example,
                // with MIN 162, translation -100 and dy 80 give max(-162, -180) = -162.
                currentScroll += dy;
                float translationY = ViewCompat.getTranslationY(header);
                if (dy > 0) {
                    ViewCompat.setTranslationY(header, Math.max(-MIN, translationY - dy));
                } else {
                    ViewCompat.setTranslationY(header, Math.min(0, translationY - dy));
                }
            }
        };
    }

    private RecyclerView.OnScrollListener createFeatureListFadeListener() {
        return new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Once the list scrolls, fade-in of feature values is switched off, and nothing in
                // this activity switches it back on.
                if (mProductsComparatorAdapter != null) {
                    mProductsComparatorAdapter.setFeatureValuesShouldFadeIn(false);
                }
            }
        };
    }

    private void setupTabs() {
        // The tab bar stays hidden until showComparison fills and shows it.
        mProductsTabView.setVisibility(View.GONE);
        mProductsTabSelectedListener = new OnProductsTabSelectedListener(this, UNSELECTED_TAB_OPACITY);
        mProductsTabView.addOnTabSelectedListener(mProductsTabSelectedListener);
    }

    @Override
    protected void onNetworkErrorButtonClick() {
        loadComparison();
    }

    @Override
    protected void onErrorButtonClick() {
        loadComparison();
    }

    @Override
    public void onProductDetailClick() {
        // The selected tab position indexes mResult's products. They stay aligned because delete
        // and undo change both at the same index.
        String xid = mResult.getProducts().get(mProductsTabView.getSelectedTabPosition()).getXid();
        if (xid != null) {
            startActivity(new Intent(Intent.ACTION_VIEW, DeepLinkingUrisUtils.getOpenProductDetailUri(this, xid)));
        }
    }

    @Override
    public void onProductReviewsClick(Reviews reviews){
        String xid = mResult.getProducts().get(mProductsTabView.getSelectedTabPosition()).getXid();
        if (xid != null) {
            startActivity(ProductReviewsActivity.newIntent(this, xid, reviews));
        }
    }

    @Override
    public void onShowOnlyDistinctProductFeaturesClick(boolean showOnlyDistinctFeatures) {
        mShowOnlyDistinct = showOnlyDistinctFeatures;
        // Draws the selected product again so the new filter takes effect.
        showProduct(mProductsTabView.getSelectedTabPosition());
    }

    @Override
    public void showComparatorLoadingView() {
        showLoadingView();
    }

    @Override
    public void showComparatorErrorView() {
        showErrorView();
    }

    @Override
    public void showComparatorNetworkErrorView() {
        showNetworkErrorView();
    }

    @Override
    public void showComparison(final ProductsComparisonResult result) {
        mResult = result;
        // Tabs are rebuilt from scratch, so a reload after an error does not add duplicates.
        mProductsTabView.removeAllTabs();
        for (int i = 0; i < result.getProducts().size(); i++) {
            addTab(result.getProducts().get(i));
        }
        mProductsTabView.setVisibility(View.VISIBLE);
        showContentView();
        refreshProductDeleteViews();
        showGamificationMeta(result.getMeta());
    }

    @Override
    public void showProduct(int position) {
        if (mResult != null) {
            // Saves the first fully visible row and scrolls back to it after the adapter update,
            // so switching products or filters keeps the reader's place.
            LinearLayoutManager layoutManager = (LinearLayoutManager) mFeaturesView.getLayoutManager();
            int firstVisibleItemPosition = layoutManager.findFirstCompletelyVisibleItemPosition();
            mProductsComparatorAdapter.update(mResult.getSections(), mResult.getProducts().get(position).getAttributeValues(), mResult.getProducts().get(position).getReviews(), mShowOnlyDistinct);
            layoutManager.scrollToPosition(firstVisibleItemPosition);
        }
    }

    private void refreshProductDeleteViews() {
        if (mResult != null) {
            // Delete icons show only while more than two products remain; with three, all three
            // tabs show one, and with two, none do. Click listeners are attached again on each
            // refresh, because a delete or restore shifts the tab indexes.
            for (int i = 0; i < mProductsTabView.getTabCount(); i++) {
                TabLayout.Tab tab = mProductsTabView.getTabAt(i);
                View tabView = tab.getCustomView();
                View vwDelete = tabView.findViewById(R.id.ivProductDelete);
                if (mResult.getProducts().size() > MIN_COMPARABLE_PRODUCTS_QTY) {
                    vwDelete.setVisibility(View.VISIBLE);
                } else {
                    vwDelete.setVisibility(View.GONE);
                }
                final int position = i;
                tabView.findViewById(R.id.ivProductDelete).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onDeleteClick(position);
                    }
                });
            }
        }
    }

    public synchronized void onDeleteClick(int position) {
        deleteProduct(position);
        showUndoDelete();
        trackEvent(new TrackingEvent("Comparator", "DeleteProduct"));
    }

    private void showUndoDelete() {
        Snackbar.make(findViewById(android.R.id.content), R.string.comparator_product_deleted, Snackbar.LENGTH_LONG)
                .setAction(R.string.comparator_undo, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        restoreLastRemovedProduct();
                    }
                }).show();
    }

    private void deleteProduct(int position) {
        // Guards on the xid list size; with three xids a delete goes through and leaves two, after
        // which the refresh hides the icons.
        if (mResult != null && mProductXidsArrayList != null && mProductXidsArrayList.size() > MIN_COMPARABLE_PRODUCTS_QTY) {
            // Removes the first matching xid by value, before the product leaves mResult.
            mProductXidsArrayList.remove(mResult.getProducts().get(position).getXid());
            // Read before removing the tab, because removeTabAt may change the selection.
            int selectedIndex = mProductsTabView.getSelectedTabPosition();
            mLastRemovedProduct = mResult.removeProduct(position);
            mLastRemovedPosition = position;
            mProductsTabView.removeTabAt(position);
            refreshProductDeleteViews();
            // If the deleted tab was not the selected one, that tab is selected again at its new
            // index shortly afterwards.
            if (selectedIndex != position) {
                selectedTabforceSelect();
            }
        }
    }

    private void selectedTabforceSelect() {
        // The Handler is bound to the calling thread's looper. The selected position is read again
        // when the task runs, and nothing happens if there is none (-1).
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                int selectedIndex = mProductsTabView.getSelectedTabPosition();
                if (selectedIndex >= 0) {
                    mProductsTabView.getTabAt(selectedIndex).select();
                }
            }
        }, 100);
    }

    private void restoreLastRemovedProduct() {
        // Inserts at the stored index in the xid list, the result and the tab bar, so all three
        // stay aligned. The pending-undo state is cleared afterwards.
        mProductXidsArrayList.add(mLastRemovedPosition, mLastRemovedProduct.getXid());
        mResult.addProduct(mLastRemovedPosition, mLastRemovedProduct);
        addTab(mLastRemovedProduct, mLastRemovedPosition);
        refreshProductDeleteViews();
        selectedTabforceSelect();
        mLastRemovedPosition = -1;
        mLastRemovedProduct = null;
    }

    private void addTab(final ProductComparisonModel productModel) {
        addTab(productModel, -1);
    }

    /**
     * A negative index appends the tab; otherwise the tab is inserted at that index.
     */
    private void addTab(final ProductComparisonModel productModel, int index) {
        TabLayout.Tab tab = mProductsTabView.newTab();
        View tabView = newTabView(productModel);
        // The click handler holds the tab only weakly, so a click does nothing once the tab has
        // been collected.
        final WeakReference<TabLayout.Tab> tabWeakReference = new WeakReference<TabLayout.Tab>(tab);
        tabView.findViewById(R.id.ivProductTouchLayer).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (tabWeakReference.get() != null) {
                    tabWeakReference.get().select();
                }
            }
        });
        tab.setCustomView(tabView);

        tab.setText(productModel.getName());


        if (index >= 0) {
            mProductsTabView.addTab(tab, index);
        } else {
            mProductsTabView.addTab(tab);
        }
    }

    private View newTabView(ProductComparisonModel productModel) {
        View tabView = LayoutInflater.from(this).inflate(R.layout.comparator_tab, null);
        ImageView tabImage = (ImageView) tabView.findViewById(R.id.ivProduct);
        final String productImage = productModel.getImage();
        // The image is requested only when the model has one; otherwise the ImageView stays as
        // inflated.
        if (productImage != null) {
            new ImageRequest(this, productImage, tabImage).widthInDps(50, 1000).execute();
        }
        tabView.setAlpha(UNSELECTED_TAB_OPACITY);
        return tabView;
    }

    @Override
    public String getTrackingScreenName() {
        return "Comparator";
    }

}
