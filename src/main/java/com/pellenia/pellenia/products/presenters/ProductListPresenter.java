package com.pellenia.pellenia.products.presenters;

import com.pellenia.pellenia.products.models.ProductListBanner;
import com.pellenia.pellenia.products.models.ProductListParams;
import com.pellenia.pellenia.products.models.PromotionData;
import com.pellenia.pellenia.products.network.mapi.ApiError;
import com.pellenia.pellenia.products.network.models.CurrentSearch;
import com.pellenia.pellenia.products.network.models.Filter;
import com.pellenia.pellenia.products.network.models.ProductList;
import com.pellenia.pellenia.products.network.models.ProductListItem;
import com.pellenia.pellenia.products.repositories.ProductsRepository;
import com.pellenia.pellenia.products.repositories.WebDeeplinkRepositoryCallback;
import com.pellenia.pellenia.repository.AnsesRepository;
import com.pellenia.pellenia.repository.HistoryRepository;
import com.pellenia.pellenia.repository.RepositoryCallback;
import com.pellenia.pellenia.repository.RepositoryErrorType;
import com.pellenia.pellenia.search.network.models.SearchItem;
import com.pellenia.pellenia.trackers.network.PelleniaTrackingEvent;
import com.pellenia.pellenia.trackers.repositories.TrackersRepository;
import com.pellenia.pellenia.utils.CollectionUtils;
import com.pellenia.pellenia.utils.StringUtils;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Encapsulates business logic related to ProductList and communication with views.
 */
public class ProductListPresenter {

    /**
     * The view is held weakly so the presenter never keeps it alive. Every callback must re-read
     * it and do nothing once it has been collected.
     */
    private final WeakReference<ProductListView> mWeakView;
    private final ProductsRepository mProductsRepository;
    private final HistoryRepository mHistoryRepository;
    private final AnsesRepository mAnsesRepository;
    private final TrackersRepository mTrackersRepository;
    /**
     * These are the items as loaded, before any description filter is applied. Filtering always
     * starts from this list, never from a previous filtered result.
     */
    private List<ProductListItem> mOriginalProductListItems;
    private ProductList mProductList;
    /**
     * Set once a document number is entered. After that, every successful shared-callback load
     * tracks the promotion banner.
     */
    private boolean userJustLoadedDocumentNumber = false;
    /**
     * One callback is shared by the category, product list, brand and current-search loads, so its
     * tracking fields stay set between loads. Search loads use their own callback instance
     * instead.
     */
    private LoadProductsCallback mLoadProductsCallback = new LoadProductsCallback();

    /**
     * Constructor.
     *
     * @param productListView      The view that interacts with the user.
     * @param productsRepository   The repository for products.
     * @param historyRepository    The repository for history.
     * @param ansesRepository      The repository for anses.
     * @param trackersRepository   The repository for trackers.
     */
    public ProductListPresenter(ProductListView productListView,
                                ProductsRepository productsRepository,
                                HistoryRepository historyRepository,
                                AnsesRepository ansesRepository,
                                TrackersRepository trackersRepository) {
        mWeakView = new WeakReference<>(productListView);
        mProductsRepository = productsRepository;
        mHistoryRepository = historyRepository;
        mAnsesRepository = ansesRepository;
        mTrackersRepository = trackersRepository;
    }

    /**
     * Interface for communicating with view that interacts with the user.
     */
    public interface ProductListView {
        void showProductList(ProductList productList);

        void showFilteredProductList(ProductList productList, String query);

        void showInvalidProductList();

        void showNetworkErrorProductList();

        void showErrorProductList();

        void showLoading();

        void updateDescriptionFilterQuery(String query);

        void trackProductList(String trackingId);

        void trackProductSearch(String query, boolean withResults);

        void trackBaproApplied(String documentNumber);

        void trackBaproNotApplied(String documentNumber);

        void trackAnsesApplied(String documentNumber);

        void trackAnsesNotApplied(String documentNumber);

        void showPromotionDialogWithDocumentNumber(PromotionData promotionData);

        void showPromotionDialogWithDocumentNumberAndGender(PromotionData promotionData);
    }

    /**
     * Call this method to track a product search.
     *
     * @param view The view that interacts with the user.
     * @param searchedValue The searched value typed by the user.
     * @param resultsFound True if results were found otherwise false.
     */
    private void trackSearch(ProductListView view, String searchedValue, boolean resultsFound) {
        view.trackProductSearch(searchedValue, resultsFound);
    }

    /**
     * Call this method to track a product list.
     *
     * @param view               The view that interacts with the user.
     * @param viewIdTracking     A string to identify the product list to track.
     */
    private void trackProductList(ProductListView view, String viewIdTracking) {
        view.trackProductList(viewIdTracking);
    }

    /**
     * Tracks whether the Bapro or Anses promotion banner was applied.
     *
     * @param view              The view that interacts with the user.
     * @param promotionBanner   The banner of the loaded product list.
     */
    private void trackPromotionBanner(ProductListView view, ProductListBanner promotionBanner) {
        // Tracking needs both a banner and a non-empty document number. Bapro is checked before
        // Anses, and any status other than SUCCESS counts as not applied.
        String documentNumber = mAnsesRepository.getAnsesDocumentNumber();
        if (promotionBanner != null && StringUtils.isNotEmpty(documentNumber)) {
            if (promotionBanner.isBaproBanner()) {
                if (ProductListBanner.Status.SUCCESS == promotionBanner.getStatus()) {
                    view.trackBaproApplied(documentNumber);
                } else {
                    view.trackBaproNotApplied(documentNumber);
                }
            } else if (promotionBanner.isAnsesBanner()) {
                if (ProductListBanner.Status.SUCCESS == promotionBanner.getStatus()) {
                    view.trackAnsesApplied(documentNumber);
                } else {
                    view.trackAnsesNotApplied(documentNumber);
                }
            }
        }
    }

    /**
     * Loads a list of products using params param.
     *
     * @param params A {@link ProductListParams}.
     * @return A boolean representing if params allows a product list load or is invalid.
     */
    public boolean loadProducts(ProductListParams params) {
        // Only one source is used, in this order of precedence: current search, web deeplink,
        // product list id, category, search string, brand. For example, a search string is ignored
        // when a category id is also set. Returns false only when none of them is set. It returns
        // true even if the view is already gone and no request is made.
        String webDeeplink = params.getWebDeeplink();
        String productListId = params.getProductListId();
        String categoryId = params.getCategoryId();
        String searchString = params.getSearchString();
        String brand = params.getBrand();
        String sort = params.getAppliedSort();
        List<Filter> filters = params.getFilters();
        CurrentSearch currentSearch = params.getCurrentSearch();
        boolean validParams = true;

        if (currentSearch != null) {
            loadProductsByCurrentSearch(currentSearch, sort, filters);
        } else if (StringUtils.isNotEmpty(webDeeplink)) {
            loadProductsByDeeplink(webDeeplink);
        } else if (StringUtils.isNotEmpty(productListId)) {
            loadProductsByProductListId(productListId, sort, filters);
        } else if (StringUtils.isNotEmpty(categoryId)) {
            loadProductsByCategoryId(categoryId, sort, filters);
        } else if (StringUtils.isNotEmpty(searchString)) {
            loadProductsBySearchString(searchString, sort, filters);
        } else if (StringUtils.isNotEmpty(brand)) {
            loadProductsByBrand(brand, sort, filters);
        } else {
            validParams = false;
        }
        return validParams;
    }

    /**
     * Use this method to track events when a user click on a product after a search.
     *
     * @param product     The product that the user clicked.
     * @param eventName   The type of tracking event that this method will send.
     * @param productRank The rank of the product in the list of all products.
     */
    public void trackProductSelectedAfterSearch(final ProductListItem product, String eventName, final int productRank) {
        // Products without an xid are not tracked. An empty xid is still sent.
        if (product.getXid() != null) {
            PelleniaTrackingEvent.Data.Product trackingProduct = new PelleniaTrackingEvent.Data.Product(
                    product.getDiscount(), product.getListPrice(), productRank, product.getPrice(), product.getXid());
            PelleniaTrackingEvent.Data data = new PelleniaTrackingEvent.Data(200, trackingProduct);
            PelleniaTrackingEvent event = new PelleniaTrackingEvent(eventName, data);

            // The tracking result is ignored, so a failed event never affects the list shown.
            mTrackersRepository.trackEvent(event, new RepositoryCallback<Void>() {
                @Override
                public void onSuccess(Void object) {

                }

                @Override
                public void onFailure(RepositoryErrorType type, String error) {

                }
            });
        }
    }

    /**
     * Loads product by current search.
     *
     * @param currentSearch A {@link CurrentSearch}.
     */
    private void loadProductsByCurrentSearch(CurrentSearch currentSearch, String sort, List<Filter> filters) {
        // The view is read before anything else, so no request is made once the view is gone.
        // Unlike the other load paths, this one does not reset the tracking id or search query on
        // the shared callback.
        ProductListView productListView = mWeakView.get();
        if (productListView != null) {
            productListView.showLoading();
            // Runs before each new request is issued, as in every load path here.
            mProductsRepository.stopAllProductListBy();
            mProductsRepository.getProductListByCurrentSearch(currentSearch, sort, filters, mLoadProductsCallback);
        }
    }

    /**
     * Loads products by deeplink.
     *
     * @param webDeeplink A {@link String}.
     */
    private void loadProductsByDeeplink(String webDeeplink) {
        ProductListView productListView = mWeakView.get();
        if (productListView != null) {
            productListView.showLoading();
            mProductsRepository.stopAllProductListBy();
            mProductsRepository.getProductListByWebDeeplink(webDeeplink, new WebDeeplinkRepositoryCallback<ProductList>() {
                @Override
                public void onSuccess(ProductList productList) {
                    ProductListView productListView = mWeakView.get();
                    if (productListView != null) {
                        showProductList(productList, productListView);
                    }
                }

                @Override
                public void onFailure(RepositoryErrorType errorType, ApiError error) {
                    ProductListView productListView = mWeakView.get();
                    if (productListView != null) {
                        // The not-found check comes before the error type, so a not-found response
                        // shows the invalid-list state even on a network error type. The error
                        // must not be null.
                        if (error.hasNotFound()){
                            productListView.showInvalidProductList();
                        } else if (errorType == RepositoryErrorType.NETWORK) {
                            productListView.showNetworkErrorProductList();
                        } else {
                            productListView.showErrorProductList();
                        }
                    }
                }
            });
        }
    }

    /**
     * Loads products by category id.
     *
     * @param categoryId A {@link String}.
     */
    private void loadProductsByCategoryId(String categoryId, String sort, List<Filter> filters) {
        ProductListView productListView = mWeakView.get();
        if (productListView != null) {
            productListView.showLoading();
            mProductsRepository.stopAllProductListBy();
            mLoadProductsCallback.setTrackingId(categoryId);
            mProductsRepository.getProductListByCategory(categoryId, sort, filters, mLoadProductsCallback);
        }
    }

    /**
     * Loads products by product list id.
     *
     * @param productListId A {@link String}.
     */
    private void loadProductsByProductListId(String productListId, String sort, List<Filter> filters) {
        ProductListView productListView = mWeakView.get();
        if (productListView != null) {
            productListView.showLoading();
            mProductsRepository.stopAllProductListBy();
            mLoadProductsCallback.setTrackingId(productListId);
            mProductsRepository.getProductListByProductListId(productListId, sort, filters, mLoadProductsCallback);
        }
    }

    /**
     * Loads products by search string.
     *
     * @param searchString A {@link String}.
     */
    private void loadProductsBySearchString(final String searchString, String sort, List<Filter> filters) {
        ProductListView productListView = mWeakView.get();
        if (productListView != null) {
            productListView.showLoading();
            mProductsRepository.stopAllProductListBy();
            // A fresh callback per search keeps the search query apart from the shared callback.
            // It also lets this search term be saved to history.
            LoadProductsCallback callback = new LoadProductsCallback() {
                @Override
                public void onSuccess(ProductList productList) {
                    // Only searches that returned at least one product are saved to history. The
                    // save happens before the view is updated by the base handler.
                    if (productList != null && CollectionUtils.isNotEmpty(productList.getProducts())) {
                        mHistoryRepository.addRecentItem(new SearchItem(
                                searchString,
                                searchString,
                                SearchItem.SearchItemType.USER_TEXT.toString()));
                    }
                    super.onSuccess(productList);
                }
            };
            // This also clears any tracking id, so only search tracking fires for this load.
            callback.setSearchQuery(searchString);
            mProductsRepository.getProductListBySearchString(searchString, sort, filters, callback);
        }
    }

    /**
     * Loads products by brand.
     *
     * @param brand The brand name to search.
     */
    private void loadProductsByBrand(String brand, String sort, List<Filter> filters) {
        ProductListView productListView = mWeakView.get();
        if (productListView != null) {
            productListView.showLoading();
            mProductsRepository.stopAllProductListBy();
            mLoadProductsCallback.setTrackingId(brand);
            mProductsRepository.getProductListByBrand(brand, sort, filters, mLoadProductsCallback);
        }
    }

    /**
     * Shows a product list.
     *
     * @param productList The {@link ProductList}.
     */
    private void showProductList(ProductList productList, ProductListView productListView) {
        // A null list clears both fields, which turns description filtering into a no-op until the
        // next load.
        mProductList = productList;
        if (productList != null) {
            mOriginalProductListItems = productList.getProducts();
        } else {
            mOriginalProductListItems = null;
        }
        productListView.showProductList(productList);
    }

    /**
     * Shows a product list filtered by a String filterQuery.
     *
     * @param filterQuery The string to filter by.
     */
    public void filterByProductDescription(String filterQuery) {
        // Filtering needs a loaded list. For example, with 10 loaded items, "tv" may narrow the
        // list to 3, and an empty query restores all 10.
        if (mProductList != null && mOriginalProductListItems != null) {
            List<ProductListItem> filteredItems = ProductListPresenterHelper.getItemsFilteredByQuery(
                    mOriginalProductListItems, filterQuery);
            // The shown list is replaced in place, while the original items stay kept for the next
            // filter.
            mProductList.setItems(filteredItems);
            ProductListView productListView = mWeakView.get();
            if (productListView != null) {
                productListView.showFilteredProductList(mProductList, filterQuery);
                productListView.updateDescriptionFilterQuery(filterQuery);
            }
        }
    }

    /**
     * Calls AnsesRepository to set the document number.
     *
     * @param documentNumber The anses document provided by the user.
     */
    public void setAnsesDocumentNumber(String documentNumber) {
        mAnsesRepository.setAnsesDocumentNumber(documentNumber);
        userJustLoadedDocumentNumber = true;
    }

    /**
     * Calls AnsesRepository to set the list id.
     *
     * @param listId The list id.
     */
    public void setListId(String listId) {
        mAnsesRepository.setListId(listId);
    }

    /**
     * Calls AnsesRepository to set the gender.
     *
     * @param womanGenderSelected True for select woman as the gender otherwise is false.
     * @param menGenderSelected True for select man as the gender otherwise is false.
     */
    public void setGender(boolean womanGenderSelected, boolean menGenderSelected) {
        // If both flags are true, woman wins. If neither is true, the stored gender is left
        // unchanged.
        if (womanGenderSelected) {
            mAnsesRepository.setFemale();
        } else if (menGenderSelected) {
            mAnsesRepository.setMale();
        }
    }

    /**
     * Calls the view to display the corresponding data modal.
     */
    public void requestDataForPromotion(ProductListBanner productListBanner) {
        // The banner must not be null. The data is built from whatever document number and gender
        // are currently stored, even if they are empty.
        PromotionData promotionData = new PromotionData(
                mAnsesRepository.getAnsesDocumentNumber(),
                mAnsesRepository.getGender(),
                productListBanner.getId()
        );

        ProductListView productListView = mWeakView.get();
        if (productListView != null) {
            if (productListBanner.isBaproBanner()) {
                productListView.showPromotionDialogWithDocumentNumberAndGender(promotionData);
            } else {
                // Non-Bapro banners only ask for the document number
                productListView.showPromotionDialogWithDocumentNumber(promotionData);
            }
        }
    }

    /**
     * Callback to process responses of loading products.
     */
    private class LoadProductsCallback extends RepositoryCallback<ProductList> {
        private String trackingId;
        private String searchQuery;

        @Override
        public void onSuccess(ProductList productList) {
            ProductListView productListView = mWeakView.get();
            if (productListView != null) {
                showProductList(productList, productListView);

                if (StringUtils.isNotEmpty(trackingId)) {
                    trackProductList(productListView, trackingId);
                }

                if (StringUtils.isNotEmpty(searchQuery)) {
                    // The search counts as having results only when the list is non-null and holds
                    // at least one product.
                    trackSearch(productListView, searchQuery, productList != null && CollectionUtils.isNotEmpty(productList.getProducts()));
                }

                // The banner is tracked only for a non-null list, and only after a document number
                // has been set in this presenter.
                if (productList != null && userJustLoadedDocumentNumber) {
                    trackPromotionBanner(productListView, productList.getBanner());
                }
            }
        }

        @Override
        public void onFailure(RepositoryErrorType errorType, String error) {
            ProductListView productListView = mWeakView.get();
            if (productListView != null) {
                if (errorType == RepositoryErrorType.NETWORK) {
                    productListView.showNetworkErrorProductList();
                } else {
                    productListView.showErrorProductList();
                }

                // The list and the search are still tracked when the load fails. A failed search
                // is always tracked as having no results.
                if (StringUtils.isNotEmpty(trackingId)) {
                    trackProductList(productListView, trackingId);
                }

                if (StringUtils.isNotEmpty(searchQuery)) {
                    trackSearch(productListView, searchQuery, false);
                }
            }
        }

        public void setTrackingId(String trackingId) {
            // The tracking id and the search query are mutually exclusive. Setting one clears the
            // other, so at most one kind of tracking fires per response.
            this.trackingId = trackingId;
            this.searchQuery = null;
        }

        public void setSearchQuery(String searchQuery) {
            this.searchQuery = searchQuery;
            this.trackingId = null;
        }
    }
}
