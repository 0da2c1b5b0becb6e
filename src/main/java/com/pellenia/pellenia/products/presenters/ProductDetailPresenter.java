/*
 * Loads a product by xid and turns each optional part of it into a show or hide call on a weakly
 * held view. It also chooses the checkout route when the user buys, loads a related product list,
 * and sends tracking events. getProduct records the xid in history and passes the stored city and
 * pickup ids to the repository, and configureViews renders the result. Warranty and quantity set
 * through the setters are passed back to the view on every render. The product-view tracking flag
 * and the warranty suggestion each take effect at most once per presenter.
 */
package com.pellenia.pellenia.products.presenters;

import com.pellenia.pellenia.R;
import com.pellenia.pellenia.cart.models.Warranty;
import com.pellenia.pellenia.models.City;
import com.pellenia.pellenia.models.ProductResource;
import com.pellenia.pellenia.products.models.ProductDetailCrossSelling;
import com.pellenia.pellenia.products.models.ProductListParams;
import com.pellenia.pellenia.products.models.SelectedProductAvailability;
import com.pellenia.pellenia.products.network.models.CurrentSearch;
import com.pellenia.pellenia.products.network.models.Faq;
import com.pellenia.pellenia.products.network.models.Filter;
import com.pellenia.pellenia.products.network.models.Marketplace;
import com.pellenia.pellenia.products.network.models.OptionCrossSelling;
import com.pellenia.pellenia.products.network.models.ProductDetail;
import com.pellenia.pellenia.products.network.models.ProductList;
import com.pellenia.pellenia.products.network.models.ProductListItem;
import com.pellenia.pellenia.products.network.models.Reviews;
import com.pellenia.pellenia.products.repositories.ProductAvailabilityStorage;
import com.pellenia.pellenia.products.repositories.ProductsRepository;
import com.pellenia.pellenia.products.repositories.WarrantySuggestionRepository;
import com.pellenia.pellenia.repository.HistoryRepository;
import com.pellenia.pellenia.repository.RepositoryCallback;
import com.pellenia.pellenia.repository.RepositoryErrorType;
import com.pellenia.pellenia.trackers.network.PelleniaTrackingEvent;
import com.pellenia.pellenia.trackers.repositories.TrackersRepository;
import com.pellenia.pellenia.utils.CollectionUtils;
import com.pellenia.pellenia.utils.StringUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class ProductDetailPresenter {

    private static final String LOG_TAG = ProductDetailPresenter.class.getSimpleName();
    private final WeakReference<ProductDetailView> weakView;
    private final ProductsRepository mProductsRepository;
    private final HistoryRepository mHistoryRepository;
    private final WarrantySuggestionRepository mWarrantySuggestionRepository;
    private final TrackersRepository mTrackersRepository;

    private final ProductAvailabilityStorage mProductAvailabilityStorage;
    /**
     * Set when the suggestion is shown and never reset, so the next buy goes straight to the
     * native cart.
     */
    private boolean mWarrantySuggestionShown;
    /**
     * Passed to showProductDetail and cleared after the first configureViews, whether that came
     * from getProduct or showProduct. Only the first render asks the view to track.
     */
    private boolean shouldTrackProductView;
    /**
     * Warranty and quantity chosen through the setters; showCartSelection receives them on each
     * render, so they carry over a reload. The quantity is 0 until it is set.
     */
    private String selectedWarrantyXid;
    private int selectedQuantity;

    public ProductDetailPresenter(ProductDetailView view, ProductsRepository productsRepository,
                                  HistoryRepository historyRepository,
                                  WarrantySuggestionRepository warrantySuggestionRepository,
                                  TrackersRepository mTrackersRepository,
                                  ProductAvailabilityStorage productAvailabilityStorage,
                                  boolean shouldTrackProductView) {
        this.weakView = new WeakReference<>(view);
        this.mProductsRepository = productsRepository;
        this.mHistoryRepository = historyRepository;
        this.mWarrantySuggestionRepository = warrantySuggestionRepository;
        this.mTrackersRepository = mTrackersRepository;
        this.mProductAvailabilityStorage = productAvailabilityStorage;

        this.shouldTrackProductView = shouldTrackProductView;
    }

    /**
     * Shows the preloaded product at once, then fetches the full product without the full-screen
     * loader; an empty xid leaves only the preload showing.
     */
    public void getProductFromFastProduct(ProductDetail fastProduct) {
        ProductDetailView view = weakView.get();
        if (view != null) {
            view.hideErrorViews();
            view.showPreLoadProduct();
            if (StringUtils.isNotEmpty(fastProduct.getXid())) {
                getProduct(fastProduct.getXid(), false);
            }
        }

    }

    public void getProductFromXid(String xid) {
        getProduct(xid, true);
    }

    private void getProduct(String xid, boolean showFullLoading) {
        ProductDetailView view = weakView.get();

        if (view != null) {
            view.hideErrorViews();
            if (showFullLoading) {
                view.showFullLoading();
            }

            // Recorded before the request, so the xid enters history even when loading fails.
            mHistoryRepository.addProductXid(xid);

            City currentCity = mProductAvailabilityStorage.getSelectedCity();
            // With no stored city a null city id is sent; the pickup id is passed as stored.
            String cityId = currentCity != null ? currentCity.getId() : null;
            String pickupId = mProductAvailabilityStorage.getSelectedPickupId();

            mProductsRepository.getProductByXid(xid, cityId, pickupId, new RepositoryCallback<ProductDetail>() {
                @Override
                public void onSuccess(ProductDetail product) {
                    ProductDetailView view = weakView.get();
                    if (view != null) {
                        configureViews(product, view);
                    }
                }

                @Override
                public void onFailure(RepositoryErrorType type, String message) {
                    ProductDetailView view = weakView.get();
                    if (view != null) {
                        view.showErrorProductDetail(type);
                    }
                }

            });
        }
    }

    /**
     * Sections that have an else branch are hidden when the product lacks them, so a second render
     * does not leave an earlier product's data showing. The similar-products button, the banner
     * and the cross-selling are only ever shown here.
     */
    private void configureViews(ProductDetail product, ProductDetailView view) {
        view.showProductDetail(product, shouldTrackProductView);
        shouldTrackProductView = false;
        if (product.isEnabledForSale()) {
            view.showProductEnabledForSale();
        } else {
            view.showProductDisabledForSale();
        }
        if (StringUtils.isNotEmpty(product.getCategoryId()) && product.getFirstImage() != null) {
            view.showSimilarProductButton(product.getCategoryId(), product.getFirstImage(), product.getCategory());
        }
        if (product.getBanner() != null && StringUtils.isNotEmpty(product.getBanner().getUrl())) {
            view.showBanner(product.getBanner().getUrl());
        }

        view.showSelectedVariations();

        // The message needs the product to be both virtual and for sale; a virtual product that is
        // not for sale hides it.
        if (product.isVirtual() && product.isEnabledForSale()) {
            view.showVirtualProductMessage();
        } else {
            view.hideVirtualProductMessage();
        }

        if (CollectionUtils.isNotEmpty(product.getItemFeatures())) {
            if (product.isCombo()) {
                view.showComboFeatures();
            } else {
                view.showFeatures();
            }
        } else {
            view.hideFeatures();
        }

        if (product.getFirstFaq() != null) {
            view.showFaqs(product.getFirstFaq());
        } else {
            view.hideFaqs();
        }

        // The catalog row needs the catalog id, origin and units together; if any one is missing,
        // the row is hidden.
        if (StringUtils.isNotEmpty(product.getCatalogId())
                && StringUtils.isNotEmpty(product.getOrigin())
                && product.getUnits() != null) {
            view.showCatalogId(product.getCatalogId(), product.getOrigin(), product.getUnits());
        } else {
            view.hideCatalogId();
        }

        if (CollectionUtils.isNotEmpty(product.getCarousels())) {
            view.showCarousels(product.getCarousels());
        } else {
            view.hideCarousels();
        }

        if (product.getReviews() != null) {
            view.showReviews(product.getReviews());
        } else {
            view.hideReviews();
        }

        if (product.getAirlinesPlus() != null) {
            view.showAirlinesPlus(product.getAirlinesPlus());
        } else {
            view.hideAirlinesPlus();
        }

        // Chosen by the product's flag alone, not by whether getProductAvailability returns a
        // value.
        if (product.isAvailabilityEnable()) {
            view.showAvailability(product.getProductAvailability());
        } else {
            view.hideAvailability();
        }

        view.showCartSelection(product, selectedWarrantyXid, selectedQuantity);

        if (StringUtils.isNotEmpty(product.getSatisfactionDescription())) {
            view.showSatisfaction(product.getSatisfactionDescription());
        } else {
            view.hideSatisfaction();
        }

        if (StringUtils.isNotEmpty(product.getGamificationScore())) {
            view.showGamificationScore(product.getGamificationScore());
        } else {
            view.hideGamificationScore();
        }

        if (product.getMarketplace() != null) {
            view.showMarketplace(product.getMarketplace());
        } else {
            view.hideMarketplace();
        }

        // The first resource is cast to ProductResource for its URL. Cross-selling also needs a
        // non-empty xid, description and URL and a simple price; if any check fails, nothing is
        // shown.
        if (product.getCrossSelling() != null
                && CollectionUtils.isNotEmpty(product.getResources())
                && product.getResources().get(0) != null) {
            String resourceUrl = ((ProductResource) product.getResources().get(0)).getUrl();
            if (StringUtils.isNotEmpty(product.getXid()) && StringUtils.isNotEmpty(product.getDescription())
                    && product.getSimplePrice() != null && StringUtils.isNotEmpty(resourceUrl)) {
                view.showUpsellingCrossSelling(
                        new ProductDetailCrossSelling(product.getXid(), product.getDescription(),
                                resourceUrl, product.getSimplePrice(), product.getCrossSelling())
                );
            }
        }
    }

    /**
     * Checked in order: web checkout comes before the warranty suggestion. When the suggestion is
     * shown the cart does not open, and because the flag is then set, the next call to buy opens
     * the native cart.
     */
    public void buy(ProductDetail product, Warranty selectedWarrantyPlan) {
        ProductDetailView view = weakView.get();
        if (view != null) {
            if (product.isUseWebCheckout()) {
                view.startWebCheckoutActivity();
            } else if (shouldShowWarrantySuggestion(product, selectedWarrantyPlan)) {
                view.showWarrantySuggestion();
                mWarrantySuggestionShown = true;
            } else {
                view.startNativeCartActivity();
            }
        }
    }

    /**
     * The cross-selling id is written onto the product model itself before the view is told.
     */
    public void setPromotionId(OptionCrossSelling crossSelling, ProductDetail product) {
        ProductDetailView view = weakView.get();
        if (view != null) {
            product.setPromotionId(crossSelling.getId());
            view.setPromotionId(product);
        }
    }

    /**
     * All five must hold: the product allows it, a plan is selected, that plan is the factory
     * plan, the repository allows it, and it has not yet been shown by this presenter.
     */
    private boolean shouldShowWarrantySuggestion(ProductDetail product, Warranty selectedWarrantyPlan) {
        return product.shouldShowWarrantySuggestion()
                && selectedWarrantyPlan != null
                && selectedWarrantyPlan.isFactory()
                && mWarrantySuggestionRepository.shouldShowWarrantySuggestion()
                && !mWarrantySuggestionShown;
    }

    /**
     * Renders a product already in hand without a request; it also uses up the one-time tracking
     * flag.
     */
    public void showProduct(ProductDetail product) {
        if (weakView.get() != null) {
            configureViews(product, weakView.get());
        }
    }

    /**
     * Null params or a missing current search removes the list views instead of loading anything.
     * The description filter query goes to the callback and is applied locally to the results.
     */
    public void loadProductList(ProductListParams params) {
        ProductDetailView view = weakView.get();
        if (view != null) {
            if (params != null) {
                ProductListCallback productListCallback =
                    new ProductListCallback(view, params.getDescriptionFilterQuery());
                String appliedSort = params.getAppliedSort();
                ArrayList<Filter> filters = params.getFilters();
                CurrentSearch currentSearch = params.getCurrentSearch();

                if (currentSearch != null) {
                    loadProductsByCurrentSearch(view, currentSearch, appliedSort,
                            filters, productListCallback);
                } else {
                    view.removeProductListViews();
                }
            } else {
                view.removeProductListViews();
            }
        }
    }

    private void loadProductsByCurrentSearch(ProductDetailView view, CurrentSearch currentSearch,
                                             String appliedSort, List<Filter> filters,
                                             RepositoryCallback<ProductList> productListCallback) {

        view.showLoadingProductList();
        // Called before each new list request is issued.
        mProductsRepository.stopAllProductListBy();
        mProductsRepository.getProductListByCurrentSearch(currentSearch, appliedSort, filters,
                    productListCallback);


    }

    public void setSelectedWarrantyXid(String selectedWarrantyXid) {
        this.selectedWarrantyXid = selectedWarrantyXid;
    }

    public void setSelectedQuantity(int selectedQuantity) {
        this.selectedQuantity = selectedQuantity;
    }

    public void removePromotionId(ProductDetail product) {
        ProductDetailView view = weakView.get();
        if (view != null && product != null) {
            product.setPromotionId(null);
            view.removePromotionId(product);
        }
    }

    /**
     * A static class with its own weak reference, so a pending request holds neither the presenter
     * nor the view strongly.
     */
    private static class ProductListCallback extends RepositoryCallback<ProductList> {

        private final WeakReference<ProductDetailView> listener;
        private final String descriptionFilter;

        ProductListCallback(ProductDetailView listener, String descriptionFilter) {
            this.listener = new WeakReference<>(listener);
            this.descriptionFilter = descriptionFilter;
        }

        @Override
        public void onSuccess(ProductList productList) {
            if (listener.get() != null) {
                List<ProductListItem> products = productList.getProducts();

                // Filters the received items locally by the description query. A filter that
                // matches nothing removes the list views, just as an empty response does.
                if (StringUtils.isNotEmpty(descriptionFilter)) {
                    products = ProductListPresenterHelper.getItemsFilteredByQuery(products, descriptionFilter);
                }

                if (CollectionUtils.isNotEmpty(products)) {
                    listener.get().showProductList(products);
                } else {
                    listener.get().removeProductListViews();
                }
            }
        }

        @Override
        public void onFailure(RepositoryErrorType type, String message) {
            if (listener.get() != null) {
                // NETWORK errors get their own message resource; every other error type shares the
                // generic one.
                int errorMessage = type == RepositoryErrorType.NETWORK ?
                        R.string.product_detail_list_error_message_network :
                        R.string.product_detail_list_error_message;
                listener.get().showProductListError(errorMessage);
            }
        }
    }

    /**
     * Tracks the selection of a product after a search
     * @param product The product data with the event data
     * @param event Name of the event
     */
    public void trackProductSelectedAfterSearch(ProductDetail product, String event) {
        // A null xid skips tracking. The third product field is sent as null, and the tracking
        // result is ignored because both callbacks are empty.
        if (product.getXid() != null) {
            PelleniaTrackingEvent.Data.Product trackProduct =
                    new PelleniaTrackingEvent.Data.Product(product.getDiscount(),
                            product.getListPrice(),
                            null, product.getPrice(),
                            product.getXid());
            PelleniaTrackingEvent.Data data = new PelleniaTrackingEvent.Data(200, trackProduct);
            PelleniaTrackingEvent gtmEvent = new PelleniaTrackingEvent(event, data);
            mTrackersRepository.trackEvent(gtmEvent, new RepositoryCallback<Void>() {
                @Override
                public void onSuccess(Void result) {
                }

                @Override
                public void onFailure(RepositoryErrorType type, String message) {
                }
            });
        }
    }

    /**
     * Each optional section has a show and a hide method; configureViews calls exactly one of each
     * pair on every render.
     */
    public interface ProductDetailView {

        void setPromotionId(ProductDetail product);
        void removePromotionId(ProductDetail product);

        void showFullLoading();
        void showErrorProductDetail(RepositoryErrorType errorType);

        void showPreLoadProduct();

        void hideErrorViews();

        void showProductDetail(ProductDetail product, boolean shouldTrackView);

        void showProductEnabledForSale();

        void showProductDisabledForSale();

        void showSimilarProductButton(String categoryId, String image, String breadcrumb);

        void showBanner(String bannerUrl);

        void showSelectedVariations();

        void showVirtualProductMessage();

        void hideVirtualProductMessage();

        void showFeatures();

        void showComboFeatures();

        void hideFeatures();

        void showFaqs(Faq faq);

        void hideFaqs();

        void showCatalogId(String catalogId, String origin, Integer units);

        void hideCatalogId();

        void showCarousels(List<ProductDetail.Carousel> carousels);

        void hideCarousels();

        void showReviews(Reviews reviews);

        void hideReviews();

        void showAirlinesPlus(ProductDetail.AirlinesPlus airlinesPlus);

        void hideAirlinesPlus();

        void showAvailability(SelectedProductAvailability productAvailability);

        void hideAvailability();

        void showCartSelection(ProductDetail product, String warrantyXid, int quantity);

        void showGamificationScore(String gamificationScore);

        void hideGamificationScore();

        void showMarketplace(Marketplace marketplace);

        void hideMarketplace();

        void showSatisfaction(String satisfactionDescription);

        void hideSatisfaction();

        void showLoadingProductList();

        void showProductList(List<ProductListItem> products);

        void removeProductListViews();

        void showProductListError(int messageResId);

        void showUpsellingCrossSelling(ProductDetailCrossSelling productDetailCrossSelling);

        void startWebCheckoutActivity();

        void startNativeCartActivity();

        void showWarrantySuggestion();
    }
}
