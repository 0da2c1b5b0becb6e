/*
 * Runs the billing step of checkout: it loads a CheckoutForm from the launch intent or from saved
 * state and builds a BillingPresenter around it and the injected CheckoutRepository. Form events
 * from the FormFragment are passed to the presenter. The presenter's View callbacks are drawn back
 * onto the fragment, scroll view and error dialog held in the ViewHolder. The continue button
 * saves the inputs and asks the presenter to save the billing data, and on success
 * returnWithResult hands the checkout back to the caller. mPresenter, mViewHolder and mBillingData
 * can all be null, so nearly every callback checks them first.
 */
package com.pellenia.pellenia.checkout.views;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import com.pellenia.pellenia.R;
import com.pellenia.pellenia.activities.ChildActivity;
import com.pellenia.pellenia.cart.models.ShoppingCart;
import com.pellenia.pellenia.checkout.drawers.OwnerInformationDrawable;
import com.pellenia.pellenia.checkout.network.models.BillingData;
import com.pellenia.pellenia.checkout.presenters.BillingPresenter;
import com.pellenia.pellenia.checkout.repositories.CheckoutRepository;
import com.pellenia.pellenia.external.emailsuggestion.custom.SuggestionTrackingEvent;
import com.pellenia.pellenia.external.validator.FormValidator;
import com.pellenia.pellenia.fragments.checkout.owner.FormFragment;
import com.pellenia.pellenia.models.City;
import com.pellenia.pellenia.models.checkout.form.Address;
import com.pellenia.pellenia.models.checkout.form.CheckoutForm;
import com.pellenia.pellenia.network.AbstractService;
import com.pellenia.pellenia.trackers.models.TrackingEvent;
import com.pellenia.pellenia.utils.Logger;
import com.pellenia.pellenia.utils.StringUtils;
import com.pellenia.pellenia.utils.ViewUtils;
import com.pellenia.pellenia.utils.deeplink.DeepLinkingUrisUtils;
import com.pellenia.pellenia.views.OverlayDialogFactory;

import java.util.List;

import javax.inject.Inject;

public class OwnerInformationActivity extends ChildActivity implements FormFragment.Listener, BillingPresenter.View {

    private static final String LOG_TAG = OwnerInformationActivity.class.getSimpleName();

    /**
     * The same key is used for the launch extra and for the saved-state bundle, so
     * onCreateCheckoutForm can read either source the same way.
     */
    private static final String EXTRA_CHECKOUT = "EXTRA_CHECKOUT";

    /**
     * These request codes only need to differ from each other; onActivityResult uses them to tell
     * an added fiscal address from an edited one.
     */
    private final static int REQUEST_ADD_FISCAL_ADDRESS = 11;
    private final static int REQUEST_EDIT_FISCAL_ADDRESS = 22;

    /**
     * Stays null when onCreate finds no checkout and finishes at once.
     */
    private ViewHolder mViewHolder;

    private BillingPresenter mPresenter;
    /**
     * Set only by showBillingData; until then onSelectAddress, onAddAddress, onEditAddress and
     * onActivityResult do nothing.
     */
    private BillingData mBillingData;

    @Inject public CheckoutRepository mRepository;

    public static Intent newIntent(Context context, CheckoutForm checkout) {
        // The CheckoutForm travels as a Parcelable extra under EXTRA_CHECKOUT.
        return new Intent(context, OwnerInformationActivity.class).putExtra(EXTRA_CHECKOUT, checkout);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Injection must run before the presenter is built, because mRepository is passed to its
        // constructor.
        getApplicationComponent().inject(this);

        // After recreation the saved bundle is read instead of the intent, so the checkout saved
        // in onSaveInstanceState replaces the one the screen was launched with.
        CheckoutForm checkout = onCreateCheckoutForm(savedInstanceState);
        // Without a checkout no layout or presenter is created; the failure is logged and the
        // screen finishes, so later callbacks meet null fields.
        if (checkout != null) {
            setContentView(R.layout.activity_checkout_buyer_information);

            setTitle(R.string.checkout_owner_information_title);

            mViewHolder = new ViewHolder(this);

            mPresenter = new BillingPresenter(this, mRepository, checkout);
            mPresenter.showBillingForms();
        } else {
            Logger.exception(LOG_TAG, new Throwable("Checkout billing step initiated without checkout models"));
            ActivityCompat.finishAfterTransition(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        hideSoftKeyboard();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Fragment inputs are saved before the presenter is told and before the checkout is
        // parceled, so the stored checkout is written after the latest inputs have been collected.
        saveInputs();

        if (mPresenter != null) {
            mPresenter.onSavingForm();
            outState.putParcelable(EXTRA_CHECKOUT, mPresenter.getCheckout());
        }
    }

    @Override
    protected void onDestroy() {
        // The error dialog is dismissed here so a failure dialog that is still showing does not
        // outlive the activity.
        safeStop(mRepository);

        if (mViewHolder != null) {
            safeDismiss(mViewHolder.errorDialog);
        }

        super.onDestroy();
    }

    private CheckoutForm onCreateCheckoutForm(Bundle savedInstanceState) {
        // Returns null when the chosen source has no checkout; onCreate treats that as fatal.
        if (savedInstanceState == null)
            return getIntent().getParcelableExtra(EXTRA_CHECKOUT);
        return savedInstanceState.getParcelable(EXTRA_CHECKOUT);
    }

    @Override
    public OwnerInformationDrawable getOwnerInformationDrawer() {
        // Null before the presenter exists; the two hide*FormError methods rely on this check.
        return mPresenter != null ?
               mPresenter.getBillingDrawer() :
               null;
    }

    @Override
    public void showInvoiceTypeSelectorOptions() {
        if (mPresenter != null && mViewHolder != null) {
            // The disable reason and status both come from the current checkout; the fragment
            // decides how to show the selector from them.
            String disableReason = mPresenter.getCheckout().getInvoiceTypeSelectorDisableReason();
            ShoppingCart.StatusRelationToInvoiceA status = mPresenter.getCheckout().getStatusInRelationToInvoiceA();
            mViewHolder.formFragment.showInvoiceTypeSelectorOptions(status, disableReason);
        }
    }

    @Override
    public void showSubscribePhoneNotification() {
        if (mPresenter != null && mViewHolder != null) {
            String message = mPresenter.getCheckout().getSubscribePhoneNotification();
            mViewHolder.formFragment.showSubscribePhoneNotification(message);
        }
    }

    @Override
    public void onOpenTermsAndConditionsRequested() {
        // The page address is the service base URL plus the terms suffix; it opens in the app's
        // own web view through a deep-link URI, with the string title used twice.
        String url = AbstractService.DefaultUrls.getBaseUrl() + AbstractService.DefaultUrls.getTermsAndConditionsUrlSuffix();
        String title = getString(R.string.terms);
        Intent intent = new Intent(Intent.ACTION_VIEW, DeepLinkingUrisUtils.getOpenAppWebViewUri(OwnerInformationActivity.this, url, title, title));
        // SINGLE_TOP reuses the target activity if it is already on top instead of stacking a
        // second copy.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    @Override
    public void onSearchLocation(String keyword) {
        if (mPresenter != null) {
            mPresenter.onSearchLocation(keyword);
        }
    }

    @Override
    public void onCitySelected(City city) {
        hideSoftKeyboard();
        if (mPresenter != null) {
            mPresenter.setSelectedCity(city);
        }
    }

    @Override
    public void onReuseInvoiceChecked(boolean firstCheck) {
        // The first check does not scroll; later checks scroll the reuse-invoice view into sight,
        // if the fragment has one.
        if (!firstCheck && mViewHolder != null && mViewHolder.formFragment != null && mViewHolder.formFragment.getReuseInvoiceView() != null) {
            ViewUtils.scrollTo(mViewHolder.scrollView,  mViewHolder.formFragment.getReuseInvoiceView());
        }
    }

    @Override
    public ViewGroup getAnimationRootView() {
        return mViewHolder != null ?
               mViewHolder.animationRoot :
               null;
    }

    @Override
    public void hideBillingAddressFormError() {
        if (getOwnerInformationDrawer() != null) {
            getOwnerInformationDrawer().clearBillingAddressFormError();
        }
    }

    @Override
    public void hideTitularFormError() {
        if (getOwnerInformationDrawer() != null) {
            getOwnerInformationDrawer().clearTitularFormError();
        }
    }

    @Override
    public void onTaxIdValidationClick(String taxId) {
        if (mPresenter != null) {
            // The loading, data and error states of this lookup are shown by the View callbacks
            // that follow.
            mPresenter.getBillingDataForTaxId(taxId);
        }
    }

    @Override
    public void showBillingDataForTaxIdLoadingView() {
        if (mViewHolder != null) {
            mViewHolder.formFragment.showBillingDataForTaxIdLoadingView();
        }
    }

    @Override
    public void showBillingData(BillingData billingData) {
        // The data is cached even when there is no view holder, because the address actions and
        // onActivityResult need it later.
        mBillingData = billingData;
        if (mViewHolder != null) {
            mViewHolder.formFragment.showBillingData(billingData);
        }
    }

    @Override
    public void showBillingDataError(String errorMessage) {
        if (mViewHolder != null) {
            mViewHolder.formFragment.showBillingDataError(errorMessage);
        }
    }

    @Override
    public void onSelectAddress(Address address) {
        if (mViewHolder != null && mPresenter != null && mBillingData != null) {
            // The chosen address is saved in the presenter, then the address list is redrawn with
            // that address marked.
            mPresenter.saveAddress(address);
            mViewHolder.formFragment.showMyAccountAddresses(mBillingData.getMyAccountAddresses(), address);
        }
    }

    @Override
    public void onAddAddress() {
        if (mBillingData != null) {
            // A null address opens FiscalAddressActivity to add an address; onEditAddress passes
            // the existing one. Both pass the billing company name.
            Intent intent = FiscalAddressActivity.newIntent(this, null, mBillingData.getCompanyName());
            startActivityForResult(intent, REQUEST_ADD_FISCAL_ADDRESS);
        }
    }

    @Override
    public void onEditAddress(Address address) {
        if (mBillingData != null) {
            Intent intent = FiscalAddressActivity.newIntent(this, address, mBillingData.getCompanyName());
            startActivityForResult(intent, REQUEST_EDIT_FISCAL_ADDRESS);
        }
    }

    @Override
    public void showTaxIdContainer() {
        if (mViewHolder != null && mPresenter != null) {
            String value = mPresenter.getCheckout().getInvoiceTypeSelectorAerolineasPlus();
            mViewHolder.formFragment.showTaxIdContainer(mPresenter.getValidator(), value);
        }
    }

    @Override
    public void hideTaxIdContainer() {
        if (mViewHolder != null && mPresenter != null) {
            // Hiding and resetting the tax-id container also drops the presenter's billing data.
            mPresenter.removeBillingData();
            mViewHolder.formFragment.hideTaxIdContainer(mPresenter.getValidator());
        }
    }

    @Override
    public void resetTaxIdContainer() {
        if (mViewHolder != null && mPresenter != null) {
            mPresenter.removeBillingData();
            mViewHolder.formFragment.resetTaxIdContainer();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled. An added address is appended to mBillingData and an
        // edited one replaces its entry, then both are saved and shown as selected. The extra key
        // must match the one FiscalAddressActivity sets.
        if (requestCode == REQUEST_ADD_FISCAL_ADDRESS && resultCode == RESULT_OK) {
            Address address = data.getParcelableExtra("EXTRA_FISCAL_ADDRESS");
            if (mViewHolder != null && mBillingData != null && mPresenter != null && address != null) {
                mBillingData.addAddress(address);
                mPresenter.saveAddress(address);
                mViewHolder.formFragment.showMyAccountAddresses(mBillingData.getMyAccountAddresses(), address);
            }
        } else if (requestCode == REQUEST_EDIT_FISCAL_ADDRESS && resultCode == RESULT_OK) {
            Address address = data.getParcelableExtra("EXTRA_FISCAL_ADDRESS");
            if (mViewHolder != null && mBillingData != null && mPresenter != null && address != null) {
                mBillingData.editAddress(address);
                mPresenter.saveAddress(address);
                mViewHolder.formFragment.showMyAccountAddresses(mBillingData.getMyAccountAddresses(), address);
            }
        }
    }

    @Override
    public void trackSuggestionApplied(String original, String suggest) {
        trackEvent(new SuggestionTrackingEvent(original, suggest));
    }

    @Override
    protected String getSubtitle() {
        return getString(R.string.checkout_owner_information_subtitle);
    }

    private void showSavingInfoError(String errorMessage) {
        if (mViewHolder != null) {
            // The message gets a bold prefix. The dialog is kept in the holder so onDestroy and
            // removeSavingBillingErrorViews can dismiss it.
            Spanned text = StringUtils.asSpannedWithBoldPrefix(errorMessage, "¡Ups!");
            mViewHolder.errorDialog = OverlayDialogFactory.buildErrorDialog(findViewById(android.R.id.content), text);
            mViewHolder.errorDialog.show();
        }
    }

    /**
     * Runs from the continue button; with no presenter the screen simply finishes.
     */
    private void onSaveBilling() {
        saveInputs();

        if (mPresenter != null) {
            mPresenter.onSaveBilling();
        } else {
            ActivityCompat.finishAfterTransition(this);
        }
    }

    @Override
    public void updateFormInputs(FormValidator validator) {
        if (mViewHolder != null && mPresenter != null) {
            // The delivery message is refreshed, and the validator is swapped in before
            // updateInputs redraws the fields.
            mViewHolder.formFragment.updateDeliveryMessage(mPresenter.getCheckout().getDeliveryInformation());

            mViewHolder.formFragment.updateFormValidator(validator);
            mViewHolder.formFragment.updateInputs();
        }
    }

    @Override
    public void saveInputs() {
        if (mViewHolder != null) {
            mViewHolder.formFragment.saveInputs();
        }
    }

    @Override
    public void returnWithResult(CheckoutForm result) {
        // The caller must read the checkout back with the same string-resource key.
        setResult(RESULT_OK, new Intent().putExtra(getString(R.string.deeplink_bundle_checkout), result));
        ActivityCompat.finishAfterTransition(this);
    }

    @Override
    public void trackOnSaveBilling() {
        trackEvent(new TrackingEvent("Checkout", "NextButtonTap", getTrackingScreenName()));
    }

    @Override
    public void trackOnSaveBillingWithFormError(List<String> errorList) {
        // One NextTapError event is sent, then one NextTapErrorType event for each error string;
        // an empty list sends only the first.
        trackEvent(new TrackingEvent("Checkout", "NextTapError", getTrackingScreenName()));

        for (String error : errorList) {
            trackEvent(new TrackingEvent("Checkout", "NextTapErrorType", error));
        }
    }

    @Override
    public void scrollToError(View errorView) {
        // Scrolls only when the error view is not already visible inside the scroll view.
        if (mViewHolder != null && !ViewUtils.isViewVisible(mViewHolder.scrollView, errorView)) {
            ViewUtils.scrollTo(mViewHolder.scrollView,errorView);
        }
    }

    @Override
    public void showSavingBillingViews() {
        showLoadingView();
    }

    @Override
    public void removeSavingBillingErrorViews() {
        if (mViewHolder != null) {
            safeDismiss(mViewHolder.errorDialog);
        }
    }

    @Override
    public void showSavingBillingNetworkFailViews() {
        // The content view is restored over the loading view before the dialog opens; the network
        // and general failures differ only in their message.
        showContentView();
        showSavingInfoError(getString(R.string.checkout_update_network_error));
    }

    @Override
    public void showSavingBillingFailViews() {
        showContentView();
        showSavingInfoError(getString(R.string.checkout_update_owner_information_error));
    }

    @Override
    public void onSaveBillingFormError(int id, String message) {
        showContentView();

        //Show errors

        if (mViewHolder != null) {
            // The fragment redraws its error states first, so the first visible error view can be
            // looked up and scrolled to. Nothing scrolls when there is none.
            mViewHolder.formFragment.updateFormErrorViews();

            View firstFormErrorVisibleView = mViewHolder.formFragment.getFirstFormErrorVisibleView();
            if (firstFormErrorVisibleView != null) {
                ViewUtils.scrollTo(mViewHolder.scrollView, firstFormErrorVisibleView);
            }
        }
    }

    @Override
    public void showRetrievedCities(List<City> cities) {
        if (mViewHolder != null && mViewHolder.formFragment != null) {
            mViewHolder.formFragment.citiesRetrieved(cities);
        }
    }

    /**
     * Looks each view up once after setContentView. errorDialog is the one mutable field and is
     * replaced each time a saving error is shown.
     */
    private static class ViewHolder {
        final ScrollView scrollView;
        final FormFragment formFragment;
        final ViewGroup animationRoot;
        final View continueButton;

        Dialog errorDialog;

        private ViewHolder(final OwnerInformationActivity activity) {
            scrollView = (ScrollView) activity.findViewById(R.id.svCheckoutOwnerInformation);
            // The form is a fragment, so it is found through the support fragment manager by id
            // rather than with findViewById.
            formFragment = (FormFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fBuyerInformationDetailCard);
            animationRoot = (ViewGroup) activity.findViewById(R.id.vgAnimationGroup);
            continueButton = activity.findViewById(R.id.bContinue);
            continueButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Holding the activity in the listener lets the button reach its private
                    // onSaveBilling.
                    activity.onSaveBilling();
                }
            });
        }
    }

    @Override
    public String getTrackingScreenName() {
        return "CheckoutOwnerInformation";
    }


}
