/*
 * Drives the billing step of checkout around one shared CheckoutForm. The presenter keeps a
 * FormValidator and an OwnerInformationDrawer built over that same form, and reports to a View it
 * holds only weakly, so each path first checks that the view is still alive. Saving goes through
 * onSaveBilling, which validates and then asks the repository to update the owner information. The
 * result branches into success, form-error and failure handlers. Separate repository calls search
 * cities for the fiscal address and fetch billing data for a tax id, and write what they get into
 * the form's owner.
 */
package com.pellenia.pellenia.checkout.presenters;

import com.pellenia.pellenia.checkout.drawers.OwnerInformationDrawable;
import com.pellenia.pellenia.checkout.drawers.OwnerInformationDrawer;
import com.pellenia.pellenia.checkout.models.checkout.UpdatedCartPrices;
import com.pellenia.pellenia.checkout.network.models.BillingData;
import com.pellenia.pellenia.checkout.repositories.CheckoutRepository;
import com.pellenia.pellenia.checkout.repositories.callbacks.UpdateBillingRepositoryCallback;
import com.pellenia.pellenia.external.validator.FormValidator;
import com.pellenia.pellenia.models.City;
import com.pellenia.pellenia.models.checkout.form.Address;
import com.pellenia.pellenia.models.checkout.form.CheckoutForm;
import com.pellenia.pellenia.repository.RepositoryCallback;
import com.pellenia.pellenia.repository.RepositoryErrorType;
import com.pellenia.pellenia.utils.Logger;

import java.lang.ref.WeakReference;
import java.util.List;

public class BillingPresenter {
    private static final String LOG_TAG = BillingPresenter.class.getSimpleName();

    /**
     * Held weakly so a pending repository callback does not keep a destroyed screen alive; every
     * path that touches the view fetches it and skips the work when it has been cleared.
     */
    private final WeakReference<View> weakView;
    private final CheckoutRepository repository;
    private final CheckoutForm checkout;

    private final FormValidator validator;
    private final OwnerInformationDrawable billingDrawer;

    public BillingPresenter(View view, CheckoutRepository repository, CheckoutForm checkout) {
        this.weakView = new WeakReference<>(view);
        this.repository = repository;
        this.checkout = checkout;
        validator = new FormValidator();
        // The drawer wraps the same CheckoutForm instance the presenter edits, so owner changes
        // made here and through the drawer land on one object.
        billingDrawer = new OwnerInformationDrawer(checkout);
    }

    /* GETTERS */

    public CheckoutForm getCheckout() {
        return checkout;
    }

    public FormValidator getValidator() {
        return validator;
    }

    public OwnerInformationDrawable getBillingDrawer() {
        return billingDrawer;
    }

    /* SHOWINGS */

    public void showBillingForms() {
        View view = weakView.get();
        if (view != null) {
            // Hands the view the presenter's own validator; onSaveBilling later validates this
            // same instance, so it checks whatever the view registered on it here.
            view.updateFormInputs(validator);
        }
    }

    /* SAVING */

    public void onSavingForm() {
        // Clears the owner's dirty flag at the start of a save, before the inputs are copied and
        // validated, and whether or not validation then passes.
        checkout.getOwner().setDirty(false);
    }

    public void onSaveBilling() {
        View view = weakView.get();
        if (view != null) {
            view.trackOnSaveBilling();
            onSavingForm();
            // The view copies its inputs into the form before validation, so the validator and the
            // repository call both see the latest values.
            view.saveInputs();
            if (validator.validate()) {
                onSaveBillingValidForm(view);
            } else {
                onSaveBillingInvalidForm(view);
            }
        }
    }

    private void onSaveBillingValidForm(View view) {
        view.showSavingBillingViews();
        view.removeSavingBillingErrorViews();
        billingDrawer.clearFormError();
        // Sends the current delivery and owner together, and the callback sorts the reply into a
        // server-side form error, success, or a general failure.
        repository.updateOwnerInformation(checkout.getDelivery(), checkout.getOwner(),
                new UpdateBillingRepositoryCallback<UpdatedCartPrices>() {
                    @Override
                    public void onFormError(int errorCode, String errorText) {
                        onSaveBillingFormError(errorCode, errorText);
                    }

                    @Override
                    public void onSuccess(UpdatedCartPrices model) {
                        // A null price model skips the cart refresh but still counts as success,
                        // so the owner is marked completed either way.
                        if (model != null) {
                            checkout.getCartSetup()
                                    .update(model.getItems(), model.getCheckoutSummary(), model.getCheckoutConfiguration());
                        }
                        onSaveBillingSuccess();
                    }

                    @Override
                    public void onFailure(RepositoryErrorType errorType, String errorMessage) {
                        onSaveBillingFailed(errorType);
                    }
                });
    }

    private void onSaveBillingSuccess() {
        // The owner is marked completed even if the view is already gone, so the stored form
        // records the save regardless of the screen.
        checkout.getOwner().setCompleted(true);
        View view = weakView.get();
        if (view != null) {
            view.returnWithResult(checkout);
        }
    }

    private void onSaveBillingFormError(int errorCode, String errorText) {
        View view = weakView.get();
        if (view != null) {
            // The error is stored in the drawer only while the view exists, and it stays there
            // until the next valid save calls clearFormError.
            billingDrawer.setFormError(errorCode, errorText);
            view.onSaveBillingFormError(errorCode, errorText);
        }
    }

    private void onSaveBillingFailed(RepositoryErrorType errorType) {
        View view = weakView.get();
        if (view != null) {
            // Only the NETWORK error type gets its own views; every other repository error type
            // falls through to the generic failure views.
            if (errorType == RepositoryErrorType.NETWORK) {
                view.showSavingBillingNetworkFailViews();
            } else {
                view.showSavingBillingFailViews();
            }
        }
    }

    private void onSaveBillingInvalidForm(View view) {
        // Reads the errors from the validate call just made in onSaveBilling, so it is meaningful
        // only right after a failed validation.
        List<String> lastErrors = validator.getLastErrors();
        view.trackOnSaveBillingWithFormError(lastErrors);
        android.view.View firstViewWithError = validator.getFirstViewWithError();
        // The validator may report no view for the error, in which case the failure is still
        // tracked but nothing scrolls.
        if (firstViewWithError != null) {
            view.scrollToError(firstViewWithError);
        }
    }

    /* FISCAL ADDRESS */

    public void setSelectedCity(City city) {
        billingDrawer.setSelectedCity(city);
    }

    /**
     * A failed search is only logged, so the cities shown from an earlier search stay on screen.
     */
    public void onSearchLocation(String searchText) {
        repository.getCities(searchText, new RepositoryCallback<List<City>>() {
            @Override
            public void onSuccess(List<City> model) {
                onSearchLocationSuccess(model);
            }

            @Override
            public void onFailure(RepositoryErrorType errorType, String errorMessage) {
                Logger.e(LOG_TAG, errorMessage);
            }
        });
    }

    private void onSearchLocationSuccess(List<City> cities) {
        billingDrawer.setRetrievedCities(cities);
        // The view is looked up again for the call rather than reused from the check, and the
        // cities shown are the list as the drawer stores it, not the raw repository result.
        if (weakView.get() != null) {
            weakView.get().showRetrievedCities(billingDrawer.getRetrievedCities());
        }
    }

    /*
     * TAX ID
     */

    public void getBillingDataForTaxId(String taxId) {
        // The loading view is shown only when a view exists, and otherwise no request is made at
        // all.
        View view = weakView.get();
        if (view != null) {
            view.showBillingDataForTaxIdLoadingView();
            repository.getBillingDataForTaxId(taxId, new RepositoryCallback<BillingData>() {
                @Override
                public void onSuccess(BillingData billingData) {
                    View view = weakView.get();
                    // The owner is updated only while the view is alive, so a reply that arrives
                    // after the screen is gone leaves the form untouched.
                    if (view != null) {
                        checkout.getOwner().setBillingData(billingData);
                        checkout.getOwner().setBillingTypeA();
                        // A fiscal address in the reply is copied into the owner's existing
                        // address through saveAddress; without one, the current address is kept.
                        if (billingData.getFiscalAddress() != null) {
                            saveAddress(billingData.getFiscalAddress());
                        }
                        view.showBillingData(billingData);
                    }
                }

                @Override
                public void onFailure(RepositoryErrorType errorType, String errorMessage) {
                    View view = weakView.get();
                    if (view != null) {
                        view.showBillingDataError(errorMessage);
                    }
                }
            });
        }
    }

    /**
     * Reverses a successful tax-id lookup: it drops the billing data, clears the type-A marking
     * and resets the owner's address that saveAddress may have filled.
     */
    public void removeBillingData() {
        checkout.getOwner().setBillingData(null);
        checkout.getOwner().removeBillingTypeA();
        checkout.getOwner().resetAddress();
    }

    /*
     * ADDRESS
     */

    public void saveAddress(Address address) {
        // Fills the owner's existing Address object in place rather than replacing it, so anything
        // already holding that address sees the new values.
        checkout.getOwner().getAddress().fill(address);
    }

    /**
     * Everything the presenter needs from the screen; all calls reach it through the weak
     * reference, so an implementation is never kept alive by the presenter.
     */
    public interface View {

        void removeSavingBillingErrorViews();

        void onSaveBillingFormError(int errorCode, String errorText);

        void showSavingBillingViews();

        void saveInputs();

        void showSavingBillingNetworkFailViews();

        void showSavingBillingFailViews();

        void showRetrievedCities(List<City> cities);

        void trackOnSaveBillingWithFormError(List<String> lastErrors);

        void scrollToError(android.view.View firstViewWithError);

        void showBillingData(BillingData billingData);

        void showBillingDataForTaxIdLoadingView();

        void returnWithResult(CheckoutForm checkout);

        void trackOnSaveBilling();

        void showBillingDataError(String errorMessage);

        void updateFormInputs(FormValidator validator);
    }
}
