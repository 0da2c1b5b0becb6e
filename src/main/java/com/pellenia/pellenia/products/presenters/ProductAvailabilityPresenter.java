/*
 * Drives a product-availability screen: it searches cities by a typed query, loads the product's
 * availability for a chosen city, and reports the user's pickup choice back to the view. The view
 * is held weakly and re-read in every method and callback, so results that arrive after the view
 * is gone are dropped. selectedCity and availability are shared state: showCity sets the city and
 * clears the availability, and a successful lookup fills the availability in.
 * onAvailabilitySelected needs both, so it does nothing until the selected city's availability has
 * loaded.
 */
package com.pellenia.pellenia.products.presenters;

import com.pellenia.pellenia.models.City;
import com.pellenia.pellenia.products.models.ProductAvailability;
import com.pellenia.pellenia.products.models.SelectedProductAvailability;
import com.pellenia.pellenia.products.repositories.ProductAvailabilityRepository;
import com.pellenia.pellenia.repository.RepositoryCallback;
import com.pellenia.pellenia.repository.RepositoryErrorType;
import com.pellenia.pellenia.utils.StringUtils;

import java.lang.ref.WeakReference;
import java.util.List;

public class ProductAvailabilityPresenter {

    /**
     * Weak so the presenter does not keep the view alive; each method calls get() and skips its
     * work when the view has been cleared.
     */
    private final WeakReference<ProductAvailabilityView> view;
    private final ProductAvailabilityRepository repository;
    private final String productId;

    /**
     * Availability of selectedCity; null from the moment showCity starts a lookup until that
     * lookup succeeds.
     */
    private ProductAvailability availability;
    private City selectedCity;

    public ProductAvailabilityPresenter(ProductAvailabilityView view, String productId,
                                        ProductAvailabilityRepository repository) {

        this.view = new WeakReference<>(view);
        this.productId = productId;
        this.repository = repository;
    }

    public void searchCities(String query) {
        ProductAvailabilityView view = this.view.get();
        if (view != null) {
            // A null or empty query clears the city results instead of starting a search.
            if (StringUtils.isNotEmpty(query)) {
                view.showAsLoadingCities();
                doSearchCities(query);
            } else {
                view.clearSearchCitiesViews();
            }
        }
    }

    private void doSearchCities(String query) {
        // The failure type and message are not used; any failure shows the same error view.
        repository.getProductAvailabilityCities(query, new RepositoryCallback<List<City>>() {
            @Override
            public void onSuccess(List<City> cities) {
                onCitiesRetrieved(cities);
            }

            @Override
            public void onFailure(RepositoryErrorType type, String message) {
                onCitiesRetrieveError();
            }
        });
    }

    private void onCitiesRetrieved(List<City> cities) {
        ProductAvailabilityView view = this.view.get();
        if (view != null) {
            view.showCities(cities);
        }
    }

    private void onCitiesRetrieveError() {
        ProductAvailabilityView view = this.view.get();
        if (view != null) {
            view.showLoadingCitiesErrorView();
        }
    }

    /**
     * The availability is cleared before the request, so onAvailabilitySelected does nothing while
     * the new city loads. The city is stored as the last city here only when none is stored yet;
     * onAvailabilitySelected overwrites it on every selection.
     */
    public void showCity(City city) {
        ProductAvailabilityView view = this.view.get();
        if (view != null) {
            this.selectedCity = city;
            this.availability = null;
            if (repository.getLastProductAvailabilityCity() == null) {
                repository.setLastProductAvailabilityCity(this.selectedCity);
            }
            view.showLoadingAvailabilityView();
            repository.getProductAvailabilityByCity(productId, city, new RepositoryCallback<ProductAvailability>() {
                @Override
                public void onSuccess(ProductAvailability availability) {
                    // Reference comparison with the current selection: if showCity ran again for
                    // city B before city A's response arrived, A's result is discarded and does
                    // not overwrite B.
                    if (city == selectedCity) {
                        onAvailabilityRetrieved(availability);
                    }
                }

                @Override
                public void onFailure(RepositoryErrorType type, String message) {
                    onAvailabilityRetrieveError();
                }
            });
        }
    }

    private void onAvailabilityRetrieved(ProductAvailability availability) {
        ProductAvailabilityView view = this.view.get();
        if (view != null) {
            this.availability = availability;
            movePreferredPickupUp(availability);
            view.showAvailability(availability);
        }
    }

    /**
     * The stored last pickup id is applied to the availability before the view renders it; a null
     * or empty id leaves the availability unchanged.
     */
    private void movePreferredPickupUp(ProductAvailability availability) {
        String lastAvailabilityPickupId = repository.getLastProductAvailabilityPickupId();

        if (StringUtils.isNotEmpty(lastAvailabilityPickupId)) {
            availability.setPreferredPickup(lastAvailabilityPickupId);
        }
    }

    private void onAvailabilityRetrieveError() {
        ProductAvailabilityView view = this.view.get();
        if (view != null) {
            view.showLoadingAvailabilityErrorView();
        }
    }

    /**
     * A null city falls back to the stored last city; on a first visit with nothing stored, the
     * empty views are shown and no request is made.
     */
    public void startAvailability(City city) {
        ProductAvailabilityView view = this.view.get();
        if (view != null) {

            if (city == null) {
                city = repository.getLastProductAvailabilityCity();
            }

            if (city != null) {
                view.updateCityInput(city.getLabel());
                showCity(city);
            } else {
                view.showEmptyAvailabilityViews();
            }
        }
    }

    /**
     * A null pickup means the first pickup of the loaded availability, which can itself be null.
     * In that case only the city is stored, and the view still receives a selection with the
     * shipping and a null pickup.
     */
    public void onAvailabilitySelected(ProductAvailability.Pickup pickup) {
        ProductAvailabilityView view = this.view.get();
        if (view != null && selectedCity != null && availability != null) {
            if (pickup == null) {
                pickup = availability.getFirstPickup();
            }

            repository.setLastProductAvailabilityCity(selectedCity);
            if (pickup != null) {
                repository.setLastProductAvailabilityPickup(pickup);
            }

            view.onAvailabilitySelected(new SelectedProductAvailability(availability.getShipping(), pickup));
        }
    }

    public City getSelectedCity() {
        return selectedCity;
    }

    public interface ProductAvailabilityView {

        void showAsLoadingCities();
        void clearSearchCitiesViews();
        void showCities(List<City> cities);
        void showLoadingCitiesErrorView();
        void updateCityInput(String cityLabel);
        void showEmptyAvailabilityViews();
        void showLoadingAvailabilityView();
        void showLoadingAvailabilityErrorView();
        void showAvailability(ProductAvailability availability);
        void onAvailabilitySelected(SelectedProductAvailability availability);
    }

}
