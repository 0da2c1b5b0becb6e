/*
 * Hosts the shipping step of checkout: it restores a CheckoutForm from the launch intent or from
 * saved state, hands it to a ShippingPresenter, and acts as that presenter's view and as the
 * listener of the embedded ShippingFormFragment. Actions in the fragment open
 * AuthorizedPersonActivity or AddressActivity for a result. onActivityResult routes the returned
 * parcelables back into the presenter, or into the Shipping object it exposes, and then asks the
 * fragment to redraw. The continue button first copies the fragment's inputs into the model and
 * then asks the presenter to save; the presenter answers through the loading, error and
 * returnWithResult callbacks. mPresenter and mViewHolder stay null when no form arrived, so most
 * methods check them before use.
 */
package com.pellenia.pellenia.checkout.views.delivery;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.Toolbar;
import android.text.Spanned;
import android.view.View;
import android.widget.ScrollView;

import com.pellenia.pellenia.R;
import com.pellenia.pellenia.activities.ChildActivity;
import com.pellenia.pellenia.checkout.models.CheckoutFormError;
import com.pellenia.pellenia.checkout.presenters.ShippingPresenter;
import com.pellenia.pellenia.checkout.repositories.CheckoutRepository;
import com.pellenia.pellenia.checkout.views.AddressActivity;
import com.pellenia.pellenia.checkout.views.AuthorizedPersonActivity;
import com.pellenia.pellenia.external.validator.FormValidator;
import com.pellenia.pellenia.fragments.checkout.delivery.ShippingFormFragment;
import com.pellenia.pellenia.models.City;
import com.pellenia.pellenia.models.checkout.form.Address;
import com.pellenia.pellenia.models.checkout.form.AuthorizedPerson;
import com.pellenia.pellenia.models.checkout.form.CheckoutForm;
import com.pellenia.pellenia.models.checkout.form.Shipping;
import com.pellenia.pellenia.models.checkout.network.Fulfillment;
import com.pellenia.pellenia.trackers.models.TrackingEvent;
import com.pellenia.pellenia.utils.Logger;
import com.pellenia.pellenia.utils.StringUtils;
import com.pellenia.pellenia.utils.ViewUtils;
import com.pellenia.pellenia.views.OverlayDialogFactory;

import java.util.List;

import javax.inject.Inject;

public class ShippingActivity extends ChildActivity implements ShippingFormFragment.Listener, ShippingPresenter.View {

    /**
     * Request codes passed to startActivityForResult. onActivityResult tells the four child
     * screens apart only by these values, so they must stay distinct.
     */
    private static final int REQUEST_ADD_AUTH_PERSON = 1;
    private static final int REQUEST_EDIT_AUTH_PERSON = 2;
    private static final int REQUEST_ADD_ADDRESS = 3;
    private static final int REQUEST_EDIT_ADDRESS = 4;
    /**
     * The same key is used for the launch intent extra and for the saved-state bundle, so
     * onCreateCheckoutForm reads one key from either source.
     */
    private static final String EXTRA_CHECKOUT = "EXTRA_CHECKOUT";
    private static final String LOG_TAG = ShippingActivity.class.getSimpleName();

    /**
     * Filled by getApplicationComponent().inject(this) in onCreate, passed to the presenter and
     * stopped in onDestroy.
     */
    @Inject CheckoutRepository mRepository;

    private ShippingPresenter mPresenter;
    /**
     * Null until the layout is set, and it stays null if onCreate exits early for lack of a form.
     */
    private ViewHolder mViewHolder;

    /**
     * Builds the only supported launch intent; without the form extra, onCreate logs an exception
     * and closes the screen.
     */
    public static Intent newIntent(final Context context, final CheckoutForm checkoutForm) {
        return new Intent(context, ShippingActivity.class)
                .putExtra(EXTRA_CHECKOUT, checkoutForm);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must run before the presenter is built, because the presenter receives
        // mRepository.
        getApplicationComponent().inject(this);
        final CheckoutForm checkout = onCreateCheckoutForm(savedInstanceState);
        // A null form means neither the intent nor the saved state carried one. The layout, view
        // holder and presenter are then never created, which leaves mPresenter and mViewHolder
        // null for every later callback.
        if (checkout != null) {
            setContentView(R.layout.activity_shipping);
            setSupportActionBar((Toolbar)findViewById(R.id.toolbar));
            mViewHolder = new ViewHolder(this);
            mPresenter = new ShippingPresenter(this, mRepository, checkout);
            mPresenter.showShippingForm();
        } else {
            Logger.exception(LOG_TAG, new Throwable("Checkout shipping step initiated without checkout models"));
            ActivityCompat.finishAfterTransition(this);
        }
    }

    @Override
    protected void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mPresenter != null) {
            // Called before getCheckout so that the presenter can update the form before it is
            // parcelled under EXTRA_CHECKOUT, the key that onCreateCheckoutForm reads back on
            // recreation.
            mPresenter.onSavingForm();
            outState.putParcelable(EXTRA_CHECKOUT, mPresenter.getCheckout());
        }
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A new person is added only on RESULT_OK with a non-null extra; a cancelled child screen
        // leaves the form unchanged.
        if (requestCode == REQUEST_ADD_AUTH_PERSON && resultCode == RESULT_OK && mPresenter != null) {
            final AuthorizedPerson authPersonData =
                    data.getParcelableExtra("EXTRA_AUTH_PERSON");
            if (authPersonData != null) {
                mPresenter.addAuthorizedPerson(authPersonData);
            }
        } else if (requestCode == REQUEST_EDIT_AUTH_PERSON && mPresenter != null) {
            if (resultCode == RESULT_OK) {
                final AuthorizedPerson authPersonData =
                        data.getParcelableExtra("EXTRA_AUTH_PERSON");
                // The returned person's own error is cleared before it replaces the old entry, so
                // the corrected person no longer counts in hasAuthorizedPersonWithError.
                authPersonData.clearError();
                editAuthorizedPerson(authPersonData);
                if (getShipping() != null && !getShipping().hasAuthorizedPersonWithError()) {
                    clearAuthorizedPersonsFormErrors();
                    hideErrorAuthorizedPersons();
                }
            }
            // Result code 1 means the authorized person was removed
            if (resultCode == AuthorizedPersonActivity.RESULT_DELETE) {
                final AuthorizedPerson authPersonData = data.getParcelableExtra("EXTRA_AUTH_PERSON");
                removeAuthorizedPerson(authPersonData);
                if (getShipping() != null && !getShipping().hasAuthorizedPersonWithError()) {
                    clearAuthorizedPersonsFormErrors();
                    hideErrorAuthorizedPersons();
                }
            }
        } else if (requestCode == REQUEST_ADD_ADDRESS
                && resultCode == RESULT_OK && mPresenter != null) {
            // The new address goes straight to the presenter, which decides how it joins the form.
            final Address address = data.getParcelableExtra("EXTRA_ADDRESS");
            mPresenter.addNewAddress(address);
        } else if (requestCode == REQUEST_EDIT_ADDRESS && mPresenter != null) {
            if (resultCode == RESULT_OK) {
                final Address address = data.getParcelableExtra("EXTRA_ADDRESS");
                mPresenter.editAddress(address);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the repository shared with the presenter and dismisses any save-error dialog still
        // showing.
        safeStop(mRepository);
        if (mViewHolder != null) {
            safeDismiss(mViewHolder.errorDialog);
        }
        super.onDestroy();
    }

    @Override
    protected String getSubtitle() {
        return getString(R.string.checkout_delivery_shipping_subtitle);
    }

    @Override
    public String getTrackingScreenName() {
        return "CheckoutDeliveryShipping";
    }

    /**
     * Reads the intent on a fresh start and the saved bundle on recreation; either source may
     * yield null.
     */
    private CheckoutForm onCreateCheckoutForm(final Bundle savedInstanceState) {
        final CheckoutForm checkout;
        if (savedInstanceState == null) {
            checkout = getIntent().getParcelableExtra(EXTRA_CHECKOUT);
        } else {
            checkout = savedInstanceState.getParcelable(EXTRA_CHECKOUT);
        }
        return checkout;
    }

    @Override
    public void showShippingFormLoadingView() {
        showLoadingView();
    }

    @Override
    public void showShippingFormNetworkError() {
        // The retry button reloads the form through the presenter.
        showNetworkErrorView(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                mPresenter.showShippingForm();
            }
        });
    }

    @Override
    public void showShippingFormError() {
        showErrorView(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                mPresenter.showShippingForm();
            }
        });
    }

    @Override
    public void showShippingFormView() {
        showContentView();
    }

    /**
     * A null person is ignored. Otherwise the person is removed from the presenter's Shipping, and
     * the fragment redraws its list.
     */
    private void removeAuthorizedPerson(final AuthorizedPerson authPersonData) {
        if (authPersonData != null) {
            if (getShipping() != null) {
                getShipping().removeAuthorizedPerson(authPersonData);
            }
            updateAuthorizedPersons();
        }
    }

    /**
     * Clears the Shipping form error only when that error belongs to the schedule section, so an
     * error in another section stays in place.
     */
    private void clearScheduleFormErrors() {
        // Section 2 is the schedule section of the form
        if (getShipping() != null && getShipping().getFormErrorSection() == CheckoutFormError.CHECKOUT_FORM_ERROR_SHIPPING_SECTION_SCHEDULE) {
            getShipping().clearFormError();
        }
    }

    private void clearAuthorizedPersonsFormErrors() {
        // Section 4 is the authorized persons section of the form
        if (getShipping() != null && getShipping().getFormErrorSection() == CheckoutFormError.CHECKOUT_FORM_ERROR_SHIPPING_SECTION_AUTH_PERSONS) {
            getShipping().clearFormError();
        }
    }

    /**
     * Mirrors removeAuthorizedPerson: the edited person replaces its entry in Shipping, then the
     * fragment's list is redrawn.
     */
    private void editAuthorizedPerson(final AuthorizedPerson authPersonData) {
        if (authPersonData != null) {
            if (getShipping() != null) {
                getShipping().editAuthorizedPerson(authPersonData);
            }
            updateAuthorizedPersons();
        }
    }

    private void updateAuthorizedPersons() {
        if (mViewHolder != null) {
            mViewHolder.formFragment.updateAuthorizedPersons();
        }
    }

    /**
     * Inputs are copied from the fragment into the model before the presenter saves, so the save
     * uses what is on screen.
     */
    private void onSaveShipping() {
        saveInputs();
        if (mPresenter != null) {
            mPresenter.onSaveShipping();
        }
    }

    private void showSavingShippingErrorView(final String message) {
        if (mViewHolder != null) {
            // Builds an overlay dialog over the content view with the message behind a bold
            // prefix. The dialog is kept in the view holder so clearErrorViews and onDestroy can
            // dismiss it.
            final Spanned spannedMessage = StringUtils.asSpannedWithBoldPrefix(message, "\u00a1Ups!");
            mViewHolder.errorDialog = OverlayDialogFactory.buildErrorDialog(findViewById(android.R.id.content), spannedMessage);
            mViewHolder.errorDialog.show();
        }
    }

    @Override
    public void updateFormValidations(final FormValidator formValidator) {
        // Drops every existing validation before the fragment registers its own, so repeated calls
        // do not stack duplicate rules.
        formValidator.removeAllValidates();
        if (mViewHolder != null) {
            mViewHolder.formFragment.updateFormValidator(formValidator);
        }
    }

    @Override
    public void updateFormInputs() {
        if (mViewHolder != null) {
            mViewHolder.formFragment.updateFormInputs();
        }
    }

    @Override
    public void trackOnSaveShipping() {
        trackEvent(new TrackingEvent("Checkout", "NextButtonTap", getTrackingScreenName()));
    }

    @Override
    public void saveInputs() {
        if (mViewHolder != null) {
            mViewHolder.formFragment.saveInputs();
        }
    }

    /**
     * Sends one summary event and then one event per error. A list of three errors yields four
     * events; an empty list yields only the summary.
     */
    @Override
    public void trackOnSaveShippingWithFormError(final List<String> errors) {
        trackEvent(new TrackingEvent("Checkout", "NextTapError", getTrackingScreenName()));
        for (final String error : errors) {
            trackEvent(new TrackingEvent("Checkout", "NextTapErrorType", error));
        }
    }

    @Override
    public void scrollToError(final View error) {
        if (mViewHolder != null) {
            ViewUtils.scrollTo(mViewHolder.scrollView, error);
        }
    }

    @Override
    public void showSavingShippingLoadingViews() {
        showLoadingView();
    }

    @Override
    public void clearErrorViews() {
        if (mViewHolder != null) {
            safeDismiss(mViewHolder.errorDialog);
        }
    }

    /**
     * Returns the updated form under a key taken from string resources, so the caller must read
     * the extra with that same resource.
     */
    @Override
    public void returnWithResult(final CheckoutForm checkoutForm) {
        setResult(RESULT_OK, new Intent().putExtra(getString(R.string.deeplink_bundle_checkout), checkoutForm));
        ActivityCompat.finishAfterTransition(this);
    }

    /**
     * The network and generic failure paths both restore the form, replacing the saving loading
     * view, before showing their error dialog.
     */
    @Override
    public void showSavingShippingNetworkFailViews() {
        showContentView();
        showSavingShippingErrorView(getString(R.string.checkout_update_network_error));
    }

    @Override
    public void showSavingShippingFailViews() {
        showContentView();
        showSavingShippingErrorView(getString(R.string.checkout_update_delivery_shipping_error));
    }

    /**
     * After validation errors, the fragment redraws its error views and the scroll view jumps to
     * the first visible one, if there is one.
     */
    @Override
    public void showSavingShippingFormErrorViews() {
        showContentView();
        if (mViewHolder != null) {
            mViewHolder.formFragment.updateFormErrorViews();
            final View errorView = mViewHolder.formFragment.getFirstFormErrorVisibleView();
            if (errorView != null) {
                ViewUtils.scrollTo(mViewHolder.scrollView, errorView);
            }
        }
    }

    @Override
    public void scrollToBottom() {
        if (mViewHolder != null) {
            ViewUtils.scrollToBottom(mViewHolder.scrollView);
        }
    }

    @Override
    public void showRecentAddressList(final List<Address> addressList, final Address oldPrimaryAddress) {
        if (mViewHolder != null) {
            mViewHolder.formFragment.showRecentAddressList(addressList, oldPrimaryAddress);
        }
    }

    public void hideErrorAuthorizedPersons() {
        if (mViewHolder != null) {
            mViewHolder.formFragment.hideErrorAuthorizedPersons();
        }
    }

    @Override
    public void hideErrorShippingAddress() {
        if (mViewHolder != null) {
            mViewHolder.formFragment.hideErrorShippingAddress();
        }
    }

    /**
     * Null before the presenter exists; the activity-result handlers check for this before
     * touching Shipping.
     */
    @Override
    public Shipping getShipping() {
        return mPresenter != null ? mPresenter.getShipping() : null;
    }

    @Override
    public Fulfillment getFulfillment() {
        return mPresenter != null ? mPresenter.getFulfillment() : null;
    }

    @Override
    public void onAddAuthorizedPerson() {
        hideSoftKeyboard();
        final Intent intent = new Intent(this, AuthorizedPersonActivity.class);
        intent.putExtra("EXTRA_SHOW_AS_EDIT_MODE", false);
        startActivityForResult(intent, REQUEST_ADD_AUTH_PERSON);
    }

    @Override
    public void onEditAuthorizedPerson(final AuthorizedPerson authorizedPerson) {
        hideSoftKeyboard();
        final Intent intent = new Intent(this, AuthorizedPersonActivity.class);
        intent.putExtra("EXTRA_AUTH_PERSON", authorizedPerson);
        intent.putExtra("EXTRA_SHOW_AS_EDIT_MODE", true);
        startActivityForResult(intent, REQUEST_EDIT_AUTH_PERSON);
    }

    @Override
    public void onAddAddress() {
        hideSoftKeyboard();
        // A new address is prefilled with the fulfillment's city when one is available; otherwise
        // null is passed.
        final City city = getFulfillment() != null ? getFulfillment().getCity() : null;
        startActivityForResult(AddressActivity.newIntent(this, city), REQUEST_ADD_ADDRESS);
    }

    @Override
    public void onEditAddress(final Address address) {
        hideSoftKeyboard();
        startActivityForResult(AddressActivity.newIntent(this, address), REQUEST_EDIT_ADDRESS);
    }

    @Override
    public void onSelectAddress(final Address selectedAddress) {
        hideSoftKeyboard();
        if (mPresenter != null) {
            mPresenter.selectAddress(selectedAddress);
        }
    }

    @Override
    public void hideScheduleFormError() {
        clearScheduleFormErrors();
    }

    /**
     * Looks up the scroll view and the form fragment once, wires the continue button to
     * onSaveShipping, and holds the latest save-error dialog.
     */
    private static class ViewHolder {

        final ScrollView scrollView;
        final ShippingFormFragment formFragment;

        /**
         * Replaced each time a save error is shown, and null until the first one.
         */
        Dialog errorDialog;

        ViewHolder(final ShippingActivity activity) {
            scrollView = (ScrollView)activity.findViewById(R.id.svScroll);
            formFragment = (ShippingFormFragment)activity
                    .getSupportFragmentManager().findFragmentById(R.id.fShippingForm);
            // The button calls back into the activity, so saving always goes through saveInputs
            // before the presenter.
            activity.findViewById(R.id.bContinue).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    activity.onSaveShipping();
                }
            });
        }
    }
}
