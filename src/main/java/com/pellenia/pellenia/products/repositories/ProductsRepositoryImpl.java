/*
 * Implements both the product and availability repositories on top of services built by
 * ProductsServicesFactory, with ProductAvailabilityStorage holding the remembered city and pickup.
 * Each kind of network request keeps its last service in a field. A new request first stops that
 * service, then creates a fresh one and starts it, so a newer request of the same kind supersedes
 * the older one. Service callbacks are adapted to repository callbacks, with ServiceErrorType
 * mapped through RepositoryErrorType.from. stop() stops every stored service.
 */
package com.pellenia.pellenia.products.repositories;

import com.pellenia.pellenia.models.City;
import com.pellenia.pellenia.models.Stoppable;
import com.pellenia.pellenia.network.CitiesAutocompleteService;
import com.pellenia.pellenia.network.ServiceCallback;
import com.pellenia.pellenia.network.ServiceErrorType;
import com.pellenia.pellenia.network.ServiceWithErrorCallback;
import com.pellenia.pellenia.products.models.ProductAvailability;
import com.pellenia.pellenia.products.network.GetProductAvailabilityByCityService;
import com.pellenia.pellenia.products.network.GetProductByXidService;
import com.pellenia.pellenia.products.network.GetProductReviewsService;
import com.pellenia.pellenia.products.network.ProductsServicesFactory;
import com.pellenia.pellenia.products.network.mapi.ApiError;
import com.pellenia.pellenia.products.network.mapi.GetProductListByXidsService;
import com.pellenia.pellenia.products.network.mapi.GetProductListService;
import com.pellenia.pellenia.products.network.mapi.ProductFilterHelper;
import com.pellenia.pellenia.products.network.models.CurrentSearch;
import com.pellenia.pellenia.products.network.models.Filter;
import com.pellenia.pellenia.products.network.models.ProductDetail;
import com.pellenia.pellenia.products.network.models.ProductList;
import com.pellenia.pellenia.products.network.models.Reviews;
import com.pellenia.pellenia.repository.RepositoryCallback;
import com.pellenia.pellenia.repository.RepositoryErrorType;

import java.util.List;
import java.util.Map;

public class ProductsRepositoryImpl implements ProductsRepository, ProductAvailabilityRepository {

    private final ProductsServicesFactory factory;
    private final ProductAvailabilityStorage availabilityStorage;

    /**
     * Holds the last started service for each request kind. Each field is null until its kind is
     * first requested, which safeStop tolerates.
     */
    private GetProductByXidService         lastProductService;
    private GetProductReviewsService       lastProductReviewsService;
    /**
     * Shared by all six sorted and deeplink lookups (current search, category, list id, search
     * text, brand, deeplink). Starting any of them stops a pending one of another kind, while xid
     * lists use their own field.
     */
    private GetProductListService           lastProductListService;
    private GetProductListByXidsService      lastProductListByXidsService;
    private CitiesAutocompleteService          citiesService;
    private GetProductAvailabilityByCityService getProductAvailabilityByCityService;

    /**
     * Both collaborators are required. No services are created here, only on each first request.
     */
    public ProductsRepositoryImpl(ProductsServicesFactory factory,
                                  ProductAvailabilityStorage availabilityStorage) {
        this.factory = factory;
        this.availabilityStorage = availabilityStorage;
    }

    @Override
    public void getProductByXid(String xid, String zone, String salesGarban,
                                RepositoryCallback<ProductDetail> callback) {

        // The stop must come before the field is replaced, because once overwritten the older
        // service can no longer be reached by stop().
        safeStop(lastProductService);
        lastProductService = factory.createGetProductByXidService();
        lastProductService.getProductByXid(xid, zone, salesGarban, wrapRepositoryCallback(callback));
    }

    @Override
    public void getProductReviews(String xid, RepositoryCallback<Reviews> callback) {
        safeStop(lastProductReviewsService);
        lastProductReviewsService = factory.createGetProductReviewsService();
        lastProductReviewsService.getProductReviews(xid, wrapRepositoryCallback(callback));
    }

    @Override
    public void getProductListByCurrentSearch(CurrentSearch currentSearch, String sortBy,
                                              List<Filter> filterList,
                                              RepositoryCallback<ProductList> callback) {

        safeStop(lastProductListService);
        lastProductListService = factory.createGetProductListService();

        // Only this lookup hands currentSearch to the filter helper; the others pass null.
        // currentSearch must be non-null, since its search type and query are read next.
        Map<String, String> queryParams = ProductFilterHelper.getSelectedFilters(filterList, currentSearch);
        lastProductListService.getProductList(currentSearch.getSearchType(),
                currentSearch.getQuery(), sortBy, queryParams, wrapRepositoryCallback(callback));
    }

    @Override
    public void getProductListByCategory(String categoryCxid, String sortBy,
                                         List<Filter> filterList,
                                         RepositoryCallback<ProductList> callback) {
        safeStop(lastProductListService);
        lastProductListService = factory.createGetProductListService();

        // With no current search, the helper builds the query parameters from the filter list
        // alone.
        Map<String, String> queryParams = ProductFilterHelper.getSelectedFilters(filterList, null);
        lastProductListService.getProductListByCategory(categoryCxid, sortBy, queryParams,
                wrapRepositoryCallback(callback));
    }

    @Override
    public void getProductListByProductListId(String productListId, String sortBy,
                                              List<Filter> filterList,
                                              RepositoryCallback<ProductList> callback) {
        safeStop(lastProductListService);
        lastProductListService = factory.createGetProductListService();

        Map<String, String> queryParams = ProductFilterHelper.getSelectedFilters(filterList, null);
        lastProductListService.getProductListByProductListId(productListId, sortBy, queryParams,
                wrapRepositoryCallback(callback));
    }

    @Override
    public void getProductListBySearchString(String searchString, String sortBy,
                                             List<Filter> filterList,
                                             RepositoryCallback<ProductList> callback) {
        safeStop(lastProductListService);
        lastProductListService = factory.createGetProductListService();

        Map<String, String> queryParams = ProductFilterHelper.getSelectedFilters(filterList, null);
        lastProductListService.getProductListBySearchString(searchString, sortBy, queryParams,
                wrapRepositoryCallback(callback));
    }

    @Override
    public void getProductListByBrand(String brand, String sortBy,
                                      List<Filter> filterList,
                                      RepositoryCallback<ProductList> callback) {
        safeStop(lastProductListService);
        lastProductListService = factory.createGetProductListService();

        Map<String, String> queryParams = ProductFilterHelper.getSelectedFilters(filterList, null);
        lastProductListService.getProductListByBrand(brand, sortBy, queryParams,
                wrapRepositoryCallback(callback));
    }

    @Override
    public void getProductListByWebDeeplink(String deeplinkUrl,
                                            final WebDeeplinkRepositoryCallback<ProductList> callback) {
        safeStop(lastProductListService);
        lastProductListService = factory.createGetProductListService();
        // Uses a ServiceWithErrorCallback rather than wrapRepositoryCallback, so the ApiError body
        // reaches the caller alongside the mapped error type.
        lastProductListService.getProductListByWebDeeplink(deeplinkUrl, new ServiceWithErrorCallback<ProductList, ApiError>() {
            @Override
            public void onSuccess(ProductList productList) {
                callback.onSuccess(productList);
            }
            @Override
            public void onFailure(ServiceErrorType error, ApiError data) {
                // The ApiError from the service is passed on unchanged; only the error type is
                // converted.
                RepositoryErrorType errorType = RepositoryErrorType.from(error);
                callback.onFailure(errorType, data);
            }
        });
    }

    @Override
    public void getProductListByXids(List<String> xids,
                                     RepositoryCallback<ProductList> callback) {
        // Xid lists keep a separate service, so a category or search lookup does not stop them,
        // and vice versa.
        safeStop(lastProductListByXidsService);
        lastProductListByXidsService = factory.createGetProductListByXidsService();
        lastProductListByXidsService.getProductListByXids(xids, wrapRepositoryCallback(callback));
    }

    @Override
    public void getProductAvailabilityCities(String productXid, RepositoryCallback<List<City>> callback) {
        // Availability requests follow the same stop-then-replace pattern, with the cities lookup
        // and the per-city lookup tracked independently.
        safeStop(citiesService);
        citiesService = factory.createGetCitiesService();
        citiesService.getCities(productXid, wrapRepositoryCallback(callback));
    }

    @Override
    public void getProductAvailabilityByCity(String productXid, City city, RepositoryCallback<ProductAvailability> callback) {
        safeStop(getProductAvailabilityByCityService);
        getProductAvailabilityByCityService = factory.createGetProductAvailabilityByCityService();
        // This lookup does not save the city; storing it needs a separate
        // setLastProductAvailabilityCity call.
        getProductAvailabilityByCityService.getAvailability(productXid, city, wrapRepositoryCallback(callback));
    }

    @Override
    public City getLastProductAvailabilityCity() {
        // The remembered city and pickup are read and written synchronously through storage, with
        // no service involved. A missing or unreadable city yields null.
        return availabilityStorage.getSelectedCity();
    }

    @Override
    public void setLastProductAvailabilityCity(City city) {
        availabilityStorage.setSelectedCity(city);
    }

    @Override
    public String getLastProductAvailabilityPickupId() {
        return availabilityStorage.getSelectedPickupId();
    }

    @Override
    public void setLastProductAvailabilityPickup(ProductAvailability.Pickup pickup) {
        // Only the pickup's store id is persisted, so getLastProductAvailabilityPickupId returns
        // that id, not the Pickup.
        availabilityStorage.setSelectedPickup(pickup);
    }

    /**
     * Adapts a RepositoryCallback to the ServiceCallback the services expect. Results pass through
     * unchanged, and each ServiceErrorType is converted with RepositoryErrorType.from while the
     * message string is kept.
     */
    private <T> ServiceCallback<T> wrapRepositoryCallback(final RepositoryCallback<T> callback) {
        return new ServiceCallback<T>() {
            @Override
            public void onSuccess(T result) {
                callback.onSuccess(result);
            }

            @Override
            public void onFailure(ServiceErrorType errorType, String message) {
                RepositoryErrorType repositoryErrorType = RepositoryErrorType.from(errorType);
                callback.onFailure(repositoryErrorType, message);
            }
        };
    }

    @Override
    public void stop() {
        // Stops every tracked service, routing the list services through stopAllProductListBy so
        // both paths stay in step. The fields keep their stopped services, and the next request
        // stops them again before replacing them.
        safeStop(lastProductService);
        safeStop(lastProductReviewsService);
        safeStop(citiesService);
        safeStop(getProductAvailabilityByCityService);
        stopAllProductListBy();
    }

    @Override
    public void stopAllProductListBy() {
        // Stops only the list services, leaving detail, review and availability requests running.
        safeStop(lastProductListService);
        safeStop(lastProductListByXidsService);
    }

    /**
     * A null check is needed because each field stays null until its first request.
     */
    private void safeStop(Stoppable stoppable) {
        if (stoppable != null) {
            stoppable.stop();
        }
    }
}
