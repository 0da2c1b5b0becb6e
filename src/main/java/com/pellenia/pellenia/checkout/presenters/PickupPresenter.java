/*
 * Drives the pickup-store step of checkout: it shows pickup points from the repository's last
 * fulfillment, fetching one first when there is none, and lets the user filter the points and
 * choose a store to save. A search drawer owns the pickup lists, query and current selection; the
 * choice is copied into the form's delivery only when saving. The view is held weakly and is
 * looked up again in every callback. A successful save updates cart prices, marks the delivery
 * completed and returns the form through the view.
 */
package com.pellenia.pellenia.checkout.presenters;

import android.content.Context;

import com.pellenia.pellenia.checkout.drawers.PickupSearchDrawable;
import com.pellenia.pellenia.checkout.drawers.PickupSearchDrawer;
import com.pellenia.pellenia.checkout.models.checkout.UpdatedCartPrices;
import com.pellenia.pellenia.checkout.pickup.models.OptionPickup;
import com.pellenia.pellenia.checkout.repositories.CheckoutRepository;
import com.pellenia.pellenia.external.validator.FormValidator;
import com.pellenia.pellenia.models.City;
import com.pellenia.pellenia.models.MarkersMapper;
import com.pellenia.pellenia.models.YearClassTask;
import com.pellenia.pellenia.models.checkout.form.CheckoutForm;
import com.pellenia.pellenia.models.checkout.form.Delivery;
import com.pellenia.pellenia.models.checkout.network.Fulfillment;
import com.pellenia.pellenia.models.checkout.network.Pickup;
import com.pellenia.pellenia.repository.RepositoryCallback;
import com.pellenia.pellenia.repository.RepositoryErrorType;
import com.pellenia.pellenia.utils.StringUtils;

import java.lang.ref.WeakReference;
import java.util.List;

public class PickupPresenter {

    public interface View {

        void showPickupsLoadingView();

        void showPickupsView(List<Pickup> unfilteredPickups, List<Pickup> recentPickups);

        void showPickupsError();

        void showPickupsNetworkError();

        void trackOnSavePickup();

        void trackOnSavePickupWithFormError(List<String> validationErrors);

        void updateFormInputs(PickupSearchDrawable drawer, boolean isMapAvailable);

        void clearErrorViews();

        void showSavingPickupLoadingViews();

        void showSavePickupError();

        void showSavePickupNetworkError();

        void returnWithResult(CheckoutForm checkout);

        void updateFormValidator(FormValidator validator);

        void hideKeyboard();

        void showMapViewsFromList();

        Context getContext();
    }

    /**
     * Weak, so a pending fetch or save does not keep the screen alive; each callback checks get()
     * first.
     */
    private final WeakReference<View> weakView;
    private final CheckoutRepository repository;
    private final CheckoutForm checkout;
    private final FormValidator validator;
    private final PickupSearchDrawable drawer;
    private final MarkersMapper<Pickup> markers;
    /**
     * Fixed at construction from the device class. When false, list picks save at once instead of
     * opening the map, and the flag is passed to every updateFormInputs call.
     */
    private final boolean isMapAvailable;

    /**
     * Reads the view's context right away, so the view must be non-null here even though it is
     * held only weakly afterwards.
     */
    public PickupPresenter(View view, CheckoutRepository repository, CheckoutForm checkout) {
        this.weakView = new WeakReference<>(view);
        this.repository = repository;
        this.checkout = checkout;
        this.validator = new FormValidator();
        this.drawer = new PickupSearchDrawer(view.getContext());
        this.markers = new MarkersMapper<>();
        this.isMapAvailable = !new YearClassTask(view.getContext()).isLowEnd();
    }

    public CheckoutForm getCheckout() {
        return checkout;
    }

    public PickupSearchDrawable getDrawer() {
        return drawer;
    }

    /**
     * With a fulfillment available the step draws at once. With none, loadFulfillment fetches, and
     * its success callback ignores the response and calls this method again, which then reads
     * getLastFulfillment.
     */
    public void showPickups() {
        View view = this.weakView.get();
        if (view != null) {
            Fulfillment fulfillment = this.repository.getLastFulfillment();
            if (fulfillment == null) {
                loadFulfillment(view);
            } else {
                this.drawer.setPickups(fulfillment.getPickupList(), fulfillment.getRecentPickupList());
                // Preselects the pickup that matches the store already saved in the form's
                // delivery.
                Pickup pickup = fulfillment.getPickupForStore(this.checkout.getDelivery().getPickup().getStore());
                this.drawer.setSelectedPickup(pickup);

                view.updateFormValidator(validator);
                view.updateFormInputs(drawer, isMapAvailable);
                view.showPickupsView(this.drawer.getUnfilteredPickups(), this.drawer.getRecentPickups());
            }
        }
    }

    private void loadFulfillment(final View view) {
        view.showPickupsLoadingView();
        this.repository.getFulfillment(this.checkout.getDelivery().getCity(), this.checkout.getDelivery().getShipping().getAddress(),
                new RepositoryCallback<Fulfillment>() {
            @Override
            public void onSuccess(Fulfillment response) {
                showPickups();
            }

            @Override
            public void onFailure(RepositoryErrorType errorType, String error) {
                onLoadFulfillmentError(errorType);
            }
        });
    }

    private void onLoadFulfillmentError(RepositoryErrorType errorType) {
        View view = this.weakView.get();
        if (view != null) {
            if (errorType == RepositoryErrorType.NETWORK) {
                view.showPickupsNetworkError();
            } else {
                view.showPickupsError();
            }
        }
    }

    /**
     * Always sets the delivery type to PICKUP, but writes store, deferred flag and date only when
     * a pickup is selected, so an earlier store stays in place when nothing is selected.
     */
    public void saveInputs() {
        this.checkout.getDelivery().setType(Delivery.DeliveryType.PICKUP);
        Pickup pickup = this.drawer.getSelectedPickup();
        if (pickup != null) {
            this.checkout.getDelivery().getPickup().setStore(pickup.getStore(), pickup.isDeferred(), pickup.getDate());
        }
    }

    public boolean isSelectedStore() {
        return this.checkout.getDelivery().getPickup().getStore() != null;
    }

    /**
     * Tracks the attempt, then copies the drawer's selection into the form before validation.
     */
    public void onSavePickup() {
        View view = this.weakView.get();
        if (view != null) {
            view.trackOnSavePickup();

            saveInputs();

            boolean valid = validator.validate();
            if (valid) {
                onSavePickupValidForm(view);
            } else {
                onSavePickupInvalidForm(view);
            }
        }
    }

    private void onSavePickupInvalidForm(View view) {
        view.trackOnSavePickupWithFormError(validator.getLastErrors());
    }

    private void onSavePickupValidForm(View view) {
        view.showSavingPickupLoadingViews();
        view.clearErrorViews();

        City city = this.checkout.getDelivery().getCity();
        Pickup pickup = this.drawer.getSelectedPickup();
        OptionPickup optionPickup = this.drawer.getOptionPickup();
        // A request is sent only with a city that has a non-empty id and a selected pickup;
        // otherwise no update call is made.
        if (city != null && StringUtils.isNotEmpty(city.getId()) && pickup != null) {
            this.repository.updatePickupDelivery(city.getId(), pickup, optionPickup, new RepositoryCallback<UpdatedCartPrices>() {
                @Override
                public void onSuccess(UpdatedCartPrices updatedCartPrices) {
                    // A null price result still completes the step and leaves the cart setup
                    // unchanged.
                    if (updatedCartPrices != null) {
                        checkout.getCartSetup().update(updatedCartPrices.getItems(), updatedCartPrices.getCheckoutSummary(), updatedCartPrices.getCheckoutConfiguration());
                    }
                    onSavePickupSuccess();
                }

                @Override
                public void onFailure(RepositoryErrorType errorType, String error) {
                    onSavePickupFailed(errorType);
                }
            });
        }
    }

    private void onSavePickupFailed(RepositoryErrorType errorType) {
        View view = this.weakView.get();
        if (view != null) {
            if (errorType == RepositoryErrorType.NETWORK) {
                view.showSavePickupNetworkError();
            } else {
                view.showSavePickupError();
            }
        }
    }

    private void onSavePickupSuccess() {
        this.checkout.getDelivery().setCompleted(true);
        View view = this.weakView.get();
        if (view != null) {
            view.returnWithResult(this.checkout);
        }
    }

    /**
     * Stores the query in the drawer and redraws the inputs from it.
     */
    public void onQueryTextChange(String query) {
        this.drawer.setQuery(query);
        View view = this.weakView.get();
        if (view != null) {
            view.updateFormInputs(this.drawer, isMapAvailable);
        }
    }

    /**
     * The drawer picks first and the query is cleared afterwards. A pickup from the recent list,
     * or any pickup when the map is unavailable, is saved at once; otherwise the map views open
     * instead of saving. When the drawer ends up with no selection, the view is not touched.
     */
    public void onListPickupSelected(Pickup pickup) {
        this.drawer.selectListPickup(pickup);

        Pickup selectedPickup = this.drawer.getSelectedPickup();
        this.drawer.setQuery(null);

        View view = this.weakView.get();
        if (view != null && selectedPickup != null) {
            view.hideKeyboard();
            if (!drawer.isRecentPickup(pickup) && this.isMapAvailable) {
                view.showMapViewsFromList();
            } else {
                onSavePickup();
            }
        }
    }

    /**
     * Redraws the inputs from the drawer's current state.
     */
    public void onQueryFocusChange() {
        View view = this.weakView.get();
        if (view != null) {
            view.updateFormInputs(this.drawer, isMapAvailable);
        }
    }
}
