/*
 * Runs the delivery step of checkout: picking a city, loading the fulfillment options for that
 * city and the shipping address, and opening the pickup or shipping screen. State is kept in the
 * shared CheckoutForm's Delivery and in a DeliveryDrawer that remembers the selected city and the
 * loaded fulfillment. A fulfillment request goes out when a city is chosen, and also from
 * showDeliveryForms and retryLoadFulfillment whenever a city is selected but no fulfillment is
 * loaded yet. The View is held weakly, and most paths check that it still exists before acting.
 */
package com.pellenia.pellenia.checkout.presenters;

import com.pellenia.pellenia.checkout.drawers.DeliveryDrawable;
import com.pellenia.pellenia.checkout.drawers.DeliveryDrawer;
import com.pellenia.pellenia.checkout.repositories.CheckoutRepository;
import com.pellenia.pellenia.external.validator.FormValidator;
import com.pellenia.pellenia.models.City;
import com.pellenia.pellenia.models.checkout.form.CheckoutForm;
import com.pellenia.pellenia.models.checkout.form.Delivery;
import com.pellenia.pellenia.models.checkout.network.Fulfillment;
import com.pellenia.pellenia.repository.RepositoryCallback;
import com.pellenia.pellenia.repository.RepositoryErrorType;
import com.pellenia.pellenia.utils.CollectionUtils;
import com.pellenia.pellenia.utils.Logger;

import java.lang.ref.WeakReference;
import java.util.List;

public class DeliveryPresenter {
    private static final String LOG_TAG = DeliveryPresenter.class.getSimpleName();

    /**
     * Weak so that repository replies arriving after the screen is destroyed do not keep it in
     * memory; each use checks get() for null.
     */
    private final WeakReference<View> view;

    private final CheckoutRepository repository;

    private final CheckoutForm checkout;

    private final FormValidator validator;
    private final DeliveryDrawable deliveryDrawer;

    public DeliveryPresenter(View view, CheckoutRepository repository, CheckoutForm checkout,
                             City preselectedCity) {
        this.view = new WeakReference<>(view);
        this.repository = repository;
        this.checkout = checkout;
        validator = new FormValidator();
        deliveryDrawer = new DeliveryDrawer();
        // Runs from the constructor, so the delivery already reflects the preselected city before
        // any view method is called.
        initModels(preselectedCity);
    }

    private void initModels(City prefilledLocation) {
        deliveryDrawer.saveCurrentDeliveryType(checkout);
        deliveryDrawer.setSelectedCity(prefilledLocation);
        Delivery delivery = getDelivery();
        // A null preselected city leaves the delivery without a city; the location then ends up as
        // whatever the drawer reports as selected.
        delivery.setLocation(prefilledLocation != null ? prefilledLocation.getLabel() : null);
        delivery.setCity(prefilledLocation);
        delivery.setLocation(deliveryDrawer.getSelectedLocation());
    }

    /* GETTERS */

    public CheckoutForm getCheckout() {
        return checkout;
    }

    public Delivery getDelivery() {
        return checkout.getDelivery();
    }

    public City getSelectedCity() {
        return deliveryDrawer.getSelectedCity();
    }

    public Fulfillment getFulfillment() {
        return deliveryDrawer.getFulfillment();
    }

    /* VIEWS */

    public void showDeliveryForms() {
        View view = this.view.get();
        if (view != null) {
            view.updateFormValidator(validator);
            view.updateFormInputs(getDelivery());
            // Fetches fulfillment only when a city is chosen and none is loaded yet, so showing
            // the forms again after a load does not repeat the request.
            if (deliveryDrawer.getSelectedCity() != null && deliveryDrawer.getFulfillment() == null) {
                loadFulfillment(view, deliveryDrawer.getSelectedCity());
            }
        }
    }

    private void loadFulfillment(View view, City city) {
        view.showFulfillmentLoadingViews();
        // The request depends on both the city and the current shipping address in the form.
        repository.getFulfillment(city, checkout.getDelivery().getShipping().getAddress(), new
                RepositoryCallback<Fulfillment>() {
                    @Override
                    public void onSuccess(Fulfillment data) {
                        onLoadedFulfillment(data);
                    }

                    @Override
                    public void onFailure(RepositoryErrorType errorType, String errorMessage) {
                        onLoadFulfillmentError();
                    }
                });
    }

    private void onLoadFulfillmentError() {
        // Both the inline error views and the dialog are shown; the user can then call
        // retryLoadFulfillment or cancelLoadFulfillmentAfterError.
        if (view.get() != null) {
            view.get().showFulfillmentErrorViews();
            view.get().showFulfillmentErrorDialog();
        }
    }

    private void onLoadedFulfillment(Fulfillment fulfillment) {
        // The drawer is given the new fulfillment before it updates the delivery, so that update
        // works with the options just loaded.
        deliveryDrawer.setFulfillment(fulfillment);
        deliveryDrawer.updateDelivery(getDelivery());
        if (view.get() != null) {
            view.get().updateFormInputs(getDelivery());
        }
    }

    public void retryLoadFulfillment() {
        if (view.get() != null) {
            // Uses the same guard as showDeliveryForms, so a retry after a successful load does
            // nothing.
            if (deliveryDrawer.getSelectedCity() != null && deliveryDrawer.getFulfillment() == null) {
                loadFulfillment(view.get(), deliveryDrawer.getSelectedCity());
            }
        }
    }

    public void cancelLoadFulfillmentAfterError() {
        View view = this.view.get();
        if (view != null) {
            // Dropping the selected city means showDeliveryForms and retryLoadFulfillment will not
            // request fulfillment again until a new city is chosen.
            deliveryDrawer.setSelectedCity(null);
            view.updateFormInputs(getDelivery());
        }
    }

    public void onOpenPickupActivity() {
        View view = this.view.get();
        Fulfillment fulfillment = getFulfillment();
        // Pickup opens only once fulfillment has loaded; otherwise nothing happens, including
        // tracking.
        if (view != null && fulfillment != null) {
            view.trackOpenPickupView();
            prepareToStartNextActivity(view);
            view.showPickupView(checkout);
        }
    }

    public void onOpenShippingActivity() {
        View view = this.view.get();
        if (view != null) {
            view.trackOpenShippingView();
            // The preparation runs even when fulfillment is missing, but the shipping screen opens
            // only when fulfillment exists.
            prepareToStartNextActivity(view);
            if (deliveryDrawer.getFulfillment() != null) {
                view.showShippingView(checkout);
            }
        }
    }

    /**
     * Before leaving the screen the inputs are saved, the delivery-type error is hidden and the
     * drawer may reset parts of the checkout, so the next screen starts from saved values.
     */
    private void prepareToStartNextActivity(View view) {
        view.clearFocusedViews();
        saveInputs();
        setShowDeliveryTypeError(false);
        view.scrollToFulfillment();
        deliveryDrawer.resetCheckoutIfNeeded(checkout);
    }

    public void setShowDeliveryTypeError(boolean showDeliveryTypeError) {
        deliveryDrawer.setShowDeliveryTypeError(showDeliveryTypeError);
    }

    public boolean shouldShowDeliveryTypeError() {
        return deliveryDrawer.shouldShowDeliveryTypeError();
    }

    public void saveInputs() {
        // The dirty flag is cleared even when the view is gone and its inputs cannot be copied.
        getDelivery().setDirty(false);
        if (view.get() != null) {
            view.get().saveFormInputs();
        }
    }

    public void searchLocationCities(String queryText) {
        repository.getCities(queryText, new RepositoryCallback<List<City>>() {
            @Override
            public void onSuccess(List<City> data) {
                // A null result is passed through safeList before it reaches the drawer; a failed
                // search is only logged, so earlier results stay shown.
                onCitiesLoaded(CollectionUtils.safeList(data));
            }

            @Override
            public void onFailure(RepositoryErrorType errorType, String errorMessage) {
                Logger.e(LOG_TAG, errorMessage);
            }
        });
    }

    private void onCitiesLoaded(List<City> cities) {
        deliveryDrawer.setRetrievedCities(cities);
        if (view.get() != null) {
            view.get().showCities(deliveryDrawer.getRetrievedCities());
        }
    }

    /**
     * The city must not be null, since its label is read; choosing a city always reloads
     * fulfillment, even when one is already loaded.
     */
    public void onCitySelected(City city) {
        View view = this.view.get();
        if (view != null) {
            view.clearFocusedViews();
            deliveryDrawer.setSelectedCity(city);
            Delivery delivery = this.getDelivery();
            delivery.setLocation(city.getLabel());
            delivery.setCity(city);
            // The chosen pickup store is cleared because it belongs to the previous city's
            // fulfillment.
            delivery.clearSelectedPickupStore();
            loadFulfillment(view, city);
        }
    }

    public void resetCheckoutIfNeeded(CheckoutForm checkoutForm) {
        deliveryDrawer.resetCheckoutIfNeeded(checkoutForm);
    }

    public interface View {
        void clearFocusedViews();

        void saveFormInputs();

        void showFulfillmentLoadingViews();

        void showFulfillmentErrorViews();

        void showFulfillmentErrorDialog();

        void showCities(List<City> cities);

        void updateFormValidator(FormValidator validator);

        void updateFormInputs(Delivery delivery);

        void scrollToFulfillment();

        void showPickupView(CheckoutForm checkout);

        void showShippingView(CheckoutForm checkout);

        void trackOpenPickupView();

        void trackOpenShippingView();
    }
}
