/*
 * Runs the checkout payment step. onCreate takes the checkout form from saved state or the
 * launching intent. It builds a MethodsDrawer holding the selected card, payment method and
 * installment, and passes both to a PaymentPresenter. The presenter loads the payment options and
 * drives the screen back through the PaymentPresenter.View methods implemented here. Child
 * fragments for cards, methods, installments, rate validation and additional information report
 * user choices through listener callbacks, and those calls are forwarded to the presenter. The
 * continue button starts the presenter's save, which is checked by the form validator this class
 * fills in. Drawer and form state is written to the bundle on save and read back on the next
 * onCreate.
 */
package com.pellenia.pellenia.checkout.views;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.pellenia.pellenia.R;
import com.pellenia.pellenia.activities.ChildActivity;
import com.pellenia.pellenia.cart.models.ShoppingCart;
import com.pellenia.pellenia.checkout.drawers.MethodsDrawable;
import com.pellenia.pellenia.checkout.drawers.MethodsDrawer;
import com.pellenia.pellenia.checkout.models.AdditionalPaymentInformation;
import com.pellenia.pellenia.checkout.models.CartPaymentOption;
import com.pellenia.pellenia.checkout.models.CartPaymentOptionMethod;
import com.pellenia.pellenia.checkout.models.CartPaymentOptionMethodInstallment;
import com.pellenia.pellenia.checkout.presenters.PaymentPresenter;
import com.pellenia.pellenia.checkout.repositories.CheckoutRepository;
import com.pellenia.pellenia.checkout.views.helpers.ProductDetailFragmentBehaviorHelper;
import com.pellenia.pellenia.external.validator.AbstractValidate;
import com.pellenia.pellenia.external.validator.FormValidator;
import com.pellenia.pellenia.fragments.checkout.OnExpandableProductDetailFragmentInteractionListener;
import com.pellenia.pellenia.fragments.checkout.StepProductDetailFragment;
import com.pellenia.pellenia.fragments.checkout.payment.AdditionalPaymentInformationFragment;
import com.pellenia.pellenia.fragments.checkout.payment.CreditCardsFragment;
import com.pellenia.pellenia.fragments.checkout.payment.InstallmentsFragment;
import com.pellenia.pellenia.fragments.checkout.payment.PaymentMethodsFragment;
import com.pellenia.pellenia.fragments.checkout.payment.RemoveWarrantiesDialogFragment;
import com.pellenia.pellenia.fragments.checkout.payment.ValidateUserRateFragment;
import com.pellenia.pellenia.models.checkout.CheckoutSummaryDrawer;
import com.pellenia.pellenia.models.checkout.form.CheckoutForm;
import com.pellenia.pellenia.models.checkout.form.PaymentMethod;
import com.pellenia.pellenia.trackers.models.TrackingEvent;
import com.pellenia.pellenia.utils.Logger;
import com.pellenia.pellenia.utils.StringUtils;
import com.pellenia.pellenia.utils.ViewUtils;
import com.pellenia.pellenia.views.OverlayDialogFactory;
import com.pellenia.pellenia.views.TopSheetBehavior;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

/**
 * Most callbacks return quietly when mPresenter is null, which is the case when onCreate finished
 * early because there was no checkout form.
 */
public class PaymentActivity extends ChildActivity implements
        InstallmentsFragment.OnCheckoutPaymentDetailInstallmentsFragmentListener,
        PaymentMethodsFragment.OnCheckoutPaymentDetailPaymentMethodsFragmentListener,
        CreditCardsFragment.OnCheckoutPaymentDetailCardsFragmentListener,
        PaymentPresenter.View, OnExpandableProductDetailFragmentInteractionListener, ValidateUserRateFragment.Listener, RemoveWarrantiesDialogFragment.Listener {

    /**
     * Tag for the exception logged when the step starts without a form.
     */
    private static final String LOG_TAG = PaymentActivity.class.getSimpleName();

    //region Bundle keys
    private static final String EXTRA_RESTART_PAYMENT = "EXTRA_RESTART_PAYMENT";
    private static final String BUNDLE_UPDATE_PAYMENT = "BUNDLE_UPDATE_PAYMENT";
    /**
     * Used three ways: as the launching intent extra, as the saved-state key and as the result key
     * in setExtraCheckout.
     */
    private static final String EXTRA_CHECKOUT = "EXTRA_CHECKOUT";
    /**
     * This key and the three selection keys below are read back in createPaymentDrawer to rebuild
     * the drawer after recreation.
     */
    private static final String BUNDLE_PAYMENTS = "BUNDLE_PAYMENTS";
    private static final String BUNDLE_SELECTED_CARD = "BUNDLE_SELECTED_CARD";
    private static final String BUNDLE_SELECTED_PAYMENT_METHOD =
            "BUNDLE_SELECTED_PAYMENT_METHOD";
    private static final String BUNDLE_SELECTED_INSTALLMENT = "BUNDLE_SELECTED_INSTALLMENT";
    //endregion

    private PaymentPresenter mPresenter;

    /**
     * Filled by the injection in onCreate, which must run before the presenter is built because
     * the presenter receives this repository.
     */
    @Inject
    CheckoutRepository mRepository;

    /**
     * Stays null when there is no checkout form, so every view access checks it first.
     */
    private ViewHolder mViewHolder;

    /**
     * The form this step edits. setExtraCheckout resets its payment and returns it to the caller.
     */
    private CheckoutForm checkout = null;

    /**
     * Built once from the form in onCreate and handed out through getDetailDrawer.
     */
    private CheckoutSummaryDrawer mCheckoutSummaryDrawer;

    /**
     * The form travels as a Parcelable extra. If the caller passes null, onCreate logs an
     * exception and closes the screen.
     */
    public static Intent newIntent(Context context, CheckoutForm checkout) {
        return new Intent(context, PaymentActivity.class)
                .putExtra(EXTRA_CHECKOUT, checkout);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must come before presenter creation, since mRepository is passed to the presenter
        // constructor.
        getApplicationComponent().inject(this);

        checkout = onCreateCheckoutForm(savedInstanceState);

        // Without a form, no views, holder or presenter are created, and the activity finishes
        // right away.
        if (checkout != null) {
            mCheckoutSummaryDrawer = CheckoutSummaryDrawer.newDrawerSelectedPaymentAware(checkout);
            setContentView(R.layout.activity_checkout_payment);
            setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
            setTitle(R.string.checkout_payment_title);
            // The holder looks up fragments and views by id, so it needs the layout set just
            // above.
            mViewHolder = new ViewHolder(this);
            initViews(mViewHolder);
            // Reads mViewHolder.behavior, so it has to run after the holder exists.
            configureCartDetailBehavior();

            // On recreation the drawer comes from the bundle; on first start it is seeded from the
            // form's stored payment.
            MethodsDrawable paymentDrawer = createPaymentDrawer(savedInstanceState, checkout);

            mPresenter = new PaymentPresenter(this, mRepository, checkout, paymentDrawer);
            // Starts the presenter only after the views and drawer are ready, because it calls
            // back into them.
            mPresenter.showPaymentForms();
        } else {
            Logger.exception(LOG_TAG, new Throwable("Checkout billing step initiated without checkout models"));
            ActivityCompat.finishAfterTransition(this);
        }
    }

    @Override
    public ViewGroup getAnimationRootView() {
        // Returns null before the holder exists, or when onCreate bailed out for lack of a form.
        return mViewHolder != null ? mViewHolder.animationRoot : null;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // The presenter is notified first. Then the drawer's option list, its three selections,
        // the form and two drawer flags are written under the keys declared above.
        if (mPresenter != null) {
            mPresenter.onSavingForm();
            // Copied into an ArrayList because putParcelableArrayList accepts only that type.
            outState.putParcelableArrayList(BUNDLE_PAYMENTS,
                    new ArrayList<>(mPresenter.getPaymentsDrawer().getCartPaymentOptions()));
            outState.putParcelable(BUNDLE_SELECTED_CARD, mPresenter.getPaymentsDrawer().getSelectedCard());
            outState.putParcelable(BUNDLE_SELECTED_PAYMENT_METHOD, mPresenter.getPaymentsDrawer().getSelectedPaymentMethod());
            outState.putParcelable(BUNDLE_SELECTED_INSTALLMENT, mPresenter.getPaymentsDrawer().getSelectedInstallment());
            outState.putParcelable(EXTRA_CHECKOUT, mPresenter.getCheckout());
            outState.putBoolean(BUNDLE_UPDATE_PAYMENT, mPresenter.getPaymentsDrawer().updatePaymentsForRemoveWarranties());
            outState.putBoolean(EXTRA_RESTART_PAYMENT, mPresenter.getPaymentsDrawer().shouldRestartPayment());
        }
    }

    @Override
    protected void safeGoBack() {
        // When the drawer asks for a payment restart, the reset form is set as the result before
        // leaving, as onBackPressed also does.
        if (mPresenter != null && mPresenter.getPaymentsDrawer().shouldRestartPayment()) {
            setExtraCheckout();
        }

        super.safeGoBack();
    }

    @Override
    protected void onDestroy() {
        safeStop(mRepository);

        if (mViewHolder != null) {
            // Dismissing an open error dialog before the activity is destroyed keeps its window
            // from outliving the activity.
            safeDismiss(mViewHolder.errorDialog);
        }

        super.onDestroy();
    }

    @Override
    protected String getSubtitle() {
        return getString(R.string.checkout_payment_subtitle);
    }

    /**
     * With saved state, all four drawer values are restored, including the option list. On first
     * start only the three selections are seeded from the form's payment, and the option list is
     * left for the presenter to load.
     */
    private MethodsDrawable createPaymentDrawer(Bundle savedInstanceState, CheckoutForm checkout) {
        MethodsDrawable drawer = new MethodsDrawer(this);

        if (savedInstanceState != null) {
            drawer.setCartPaymentOptions(savedInstanceState.<CartPaymentOption>getParcelableArrayList(BUNDLE_PAYMENTS));
            drawer.setSelectedCard(savedInstanceState.<CartPaymentOption>getParcelable(BUNDLE_SELECTED_CARD));
            drawer.setSelectedPaymentMethod(savedInstanceState.<CartPaymentOptionMethod>getParcelable(BUNDLE_SELECTED_PAYMENT_METHOD));
            drawer.setSelectedInstallment(savedInstanceState.<CartPaymentOptionMethodInstallment>getParcelable(BUNDLE_SELECTED_INSTALLMENT));
        } else {
            // Assumes the form always carries a payment object; a null here would throw.
            final PaymentMethod payment = checkout.getPayment();

            drawer.setSelectedCard(payment.getSelectedPaymentOption());
            drawer.setSelectedPaymentMethod(payment.getSelectedPaymentOptionMethod());
            drawer.setSelectedInstallment(payment.getSelectedInstallments());
        }

        return drawer;
    }

    /**
     * Hides all three selection fragments; updateFormInputs shows them again once the presenter
     * has data.
     */
    protected void initViews(ViewHolder viewHolder) {
        setVisibility(viewHolder.cardsFragment, View.GONE);
        setVisibility(viewHolder.methodsFragment, View.GONE);
        setVisibility(viewHolder.installmentsFragment, View.GONE);
        clearErrorViews();
    }

    private void configureCartDetailBehavior() {
        // Wires the collapsible product detail sheet to the content container only when both
        // exist.
        if (mViewHolder != null && getContentContainer() != null) {
            ProductDetailFragmentBehaviorHelper.configureBehavior(mViewHolder.behavior, mViewHolder.productDetailFragment,
                    getContentContainer());
        }
    }

    /**
     * A saved bundle takes priority over the intent extra, so edits made before recreation
     * survive.
     */
    private CheckoutForm onCreateCheckoutForm(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            return getIntent().getParcelableExtra(EXTRA_CHECKOUT);
        }

        return savedInstanceState.getParcelable(EXTRA_CHECKOUT);
    }

    @Override
    public void showUpdatePaymentError(String errorMessage) {
        showContentView();

        if (mViewHolder != null) {
            // The message is shown with the literal prefix "¡Ups!" in bold.
            final Spanned content = StringUtils.asSpannedWithBoldPrefix(errorMessage, "¡Ups!");
            // The dialog is anchored on the window content root. The reference is kept so
            // clearErrorViews and onDestroy can dismiss it.
            mViewHolder.errorDialog = OverlayDialogFactory
                    .buildErrorDialog(findViewById(android.R.id.content), content);

            mViewHolder.errorDialog.show();
        }
    }

    @Override
    public void showSavingPaymentNetworkFailViews() {
        showContentView();
        showUpdatePaymentError(getString(R.string.checkout_update_network_error));
    }

    @Override
    public void showSavingPaymentFailViews() {
        showContentView();
        showUpdatePaymentError(getString(R.string.checkout_update_payments_default_error));
    }

    @Override
    public void returnWithResult(CheckoutForm target) {
        // This result carries the form under a string-resource key, not EXTRA_CHECKOUT, which
        // setExtraCheckout uses.
        setResult(RESULT_OK,
                new Intent()
                        .putExtra(getString(R.string.deeplink_bundle_checkout), target));
        ActivityCompat.finishAfterTransition(this);
    }

    @Override
    protected void onErrorButtonClick() {
        // Both error buttons lead to the same retry of loading payments.
        if (mPresenter != null) {
            mPresenter.onRetryLoadPayments();
        }
    }

    @Override
    protected void onNetworkErrorButtonClick() {
        if (mPresenter != null) {
            mPresenter.onRetryLoadPayments();
        }
    }

    @Override
    public void onCardSelected(CartPaymentOption option) {
        // Four cases, checked in order. (1) A card that needs rate validation gets the validate
        // fragment, and the presenter is not told in this branch. (2) Additional payment
        // information gets its fragment, and the presenter is called with false. (3) Customer data
        // gets the validate fragment, and the presenter is called with true. (4) Otherwise both
        // panels and their container are hidden, and the presenter is called with true.
        if (mPresenter != null && mViewHolder != null) {
            if (option.shouldValidateRate()) {
                showValidateRateFragment(option);
            } else if (option.getAdditionalPaymentInformation() != null) {
                showAdditionalPaymentInformationFragment(option.getAdditionalPaymentInformation());
                mPresenter.onCardSelected(option, false);
            } else if (option.getCustomerData() != null) {
                showValidateRateFragment(option);
                mPresenter.onCardSelected(option, true);
            } else {
                setVisibility(mViewHolder.additionalPaymentInformationFragment, View.GONE);
                mViewHolder.fCheckoutValidateRatePelleniaCredit.setVisibility(View.GONE);
                setVisibility(mViewHolder.validateUserRateFragment, View.GONE);
                mPresenter.onCardSelected(option, true);
            }
        }
    }

    private void showAdditionalPaymentInformationFragment(AdditionalPaymentInformation additionalPaymentInformation) {
        if (mViewHolder != null) {
            // Uses the same container as the rate validation fragment; the replace below leaves
            // only this fragment in it.
            mViewHolder.fCheckoutValidateRatePelleniaCredit.setVisibility(View.VISIBLE);
            setVisibility(mViewHolder.additionalPaymentInformationFragment, View.VISIBLE);
            final FragmentManager supportFragmentManager = getSupportFragmentManager();
            final FragmentTransaction transaction = supportFragmentManager.beginTransaction();
            // A new fragment is built on every call and stored so later visibility changes target
            // the current instance.
            mViewHolder.additionalPaymentInformationFragment =
                    AdditionalPaymentInformationFragment.newInstance(additionalPaymentInformation);
            transaction.replace(R.id.fCheckoutValidateRatePelleniaCredit,
                    mViewHolder.additionalPaymentInformationFragment);
            // commitAllowingStateLoss lets the replace run even after state has been saved,
            // instead of throwing.
            transaction.commitAllowingStateLoss();
        }
    }

    private void showValidateRateFragment(CartPaymentOption option) {
        if (mViewHolder != null) {
            // Shares the container with the additional information fragment; whichever was shown
            // last is the one displayed.
            mViewHolder.fCheckoutValidateRatePelleniaCredit.setVisibility(View.VISIBLE);
            setVisibility(mViewHolder.validateUserRateFragment, View.VISIBLE);
            final FragmentManager supportFragmentManager = getSupportFragmentManager();
            final FragmentTransaction transaction = supportFragmentManager.beginTransaction();
            mViewHolder.validateUserRateFragment =
                    ValidateUserRateFragment.newInstance(option.getCustomerData());
            transaction.replace(R.id.fCheckoutValidateRatePelleniaCredit,
                    mViewHolder.validateUserRateFragment);
            transaction.commitAllowingStateLoss();
        }
    }

    @Override
    public void onCardSelectionReset() {
        // Hides the shared container and both panels before the presenter clears the card.
        if (mPresenter != null && mViewHolder != null) {
            mViewHolder.fCheckoutValidateRatePelleniaCredit.setVisibility(View.GONE);
            setVisibility(mViewHolder.validateUserRateFragment, View.GONE);
            setVisibility(mViewHolder.additionalPaymentInformationFragment, View.GONE);
            mPresenter.onCardSelectionReset();
        }
    }

    @Override
    public List<CartPaymentOptionMethodInstallment> getInstallments() {
        return mPresenter != null ? mPresenter.getInstallments() : null;
    }

    @Override
    public CartPaymentOption getSelectedCard() {
        return mPresenter != null ? mPresenter.getSelectedCard() : null;
    }

    @Override
    public List<CartPaymentOption> getCartPaymentOptions() {
        // Gives an empty list rather than null when there is no presenter, so callers can iterate
        // safely.
        return mPresenter != null ? mPresenter.getCartPaymentOptions() : Collections.<CartPaymentOption>emptyList();
    }

    @Override
    public CartPaymentOption getCardAndPaymentMethods() {
        // Returns the same value as getSelectedCard.
        return mPresenter != null ? mPresenter.getSelectedCard() : null;
    }

    @Override
    public CartPaymentOptionMethodInstallment getSelectedInstallment() {
        return mPresenter != null ? mPresenter.getSelectedInstallment() : null;
    }

    @Override
    public CartPaymentOptionMethod getSelectedPaymentMethod() {
        return mPresenter != null ? mPresenter.getSelectedPaymentMethod() : null;
    }

    @Override
    public void onPaymentMethodSelected(CartPaymentOptionMethod paymentMethod) {
        if (mPresenter != null) {
            // Selections made by the user always pass true to the presenter.
            mPresenter.onPaymentMethodSelected(paymentMethod, true);
        }
    }

    @Override
    public void onPaymentMethodSelectionReset() {
        if (mPresenter != null) {
            mPresenter.onPaymentMethodSelectionReset();
        }
    }

    @Override
    public void onInstallmentSelected(CartPaymentOptionMethodInstallment installment) {
        if (mPresenter != null) {
            mPresenter.onInstallmentSelected(installment, true);
        }
    }

    @Override
    public void onInstallmentSelectionReset() {
        if (mPresenter != null) {
            mPresenter.onInstallmentSelectionReset();
        }
    }

    @Override
    public void updateFormInputs(MethodsDrawable drawer) {
        if (mViewHolder != null) {
            showContentView();
            if (drawer.getSelectedCard() != null && drawer.getSelectedCard().getCustomerData() != null) {
                showValidateRateFragment(drawer.getSelectedCard());
            }
            if (drawer.getSelectedCard() != null
                    && drawer.getSelectedCard().getAdditionalPaymentInformation() != null) {
                showAdditionalPaymentInformationFragment(drawer.getSelectedCard().getAdditionalPaymentInformation());
            } else {
                updateFormCardInputs(mViewHolder);
                updateFormPaymentMethodsInputs(mViewHolder, drawer);
                updateFormInstallmentInputs(mViewHolder, drawer);
            }

            updateFormCardInputs(mViewHolder);
        }
    }

    @Override
    public void showLoadingPaymentsView() {
        showLoadingView();
    }

    @Override
    public void updateCartDetailView() {
        if (mViewHolder != null) {
            // Asks the product detail fragment to redraw, for example after the cart changed.
            mViewHolder.productDetailFragment.updateDetail();
        }
    }

    @Override
    public void scrollDown() {
        if (mViewHolder != null) {
            // Delayed by ViewUtils.SCROLL_DELAY_MILLIS so the scroll happens after pending layout
            // changes, reaching the real bottom.
            mViewHolder.scrollView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Reads mViewHolder when the runnable fires, not when it is posted.
                    mViewHolder.scrollView.fullScroll(View.FOCUS_DOWN);
                }
            }, ViewUtils.SCROLL_DELAY_MILLIS);
        }
    }

    @Override
    public void scrollToCartsViews() {
        // The fragment's view can be null before it is created, so scrolling is skipped then.
        if (mViewHolder != null && mViewHolder.cardsFragment != null &&
                mViewHolder.cardsFragment.getView() != null) {
            ViewUtils.scrollTo(mViewHolder.scrollView, mViewHolder.cardsFragment.getView());
        }
    }

    @Override
    public void scrollToInstallmentsViews() {
        if (mViewHolder != null && mViewHolder.installmentsFragment != null &&
                mViewHolder.installmentsFragment.getView() != null) {
            ViewUtils.scrollTo(mViewHolder.scrollView, mViewHolder.installmentsFragment.getView());
        }
    }

    @Override
    public void showLoadingPaymentsErrorViews() {
        showErrorView();
    }

    @Override
    public void showLoadingPaymentsNetworkErrorViews() {
        showNetworkErrorView();
    }

    @Override
    public void trackOnSavePayments() {
        // Logged under the screen name from getTrackingScreenName.
        trackEvent(new TrackingEvent("Checkout", "NextButtonTap", getTrackingScreenName()));
    }

    @Override
    public void trackOnSavePaymentsWithFormError(List<String> errorViews) {
        trackEvent(new TrackingEvent("Checkout", "NextTapError", getTrackingScreenName()));

        // One extra event per failing validation name. An empty list logs only the summary event.
        for (String error : errorViews) {
            trackEvent(new TrackingEvent("Checkout", "NextTapErrorType", error));
        }
    }

    @Override
    public void scrollToPaymentMethodsViews() {
        if (mViewHolder != null && mViewHolder.methodsFragment != null &&
                mViewHolder.methodsFragment.getView() != null) {
            ViewUtils.scrollTo(mViewHolder.scrollView, mViewHolder.methodsFragment.getView());
        }
    }

    @Override
    public void onVisibleViewClicked() {
        if (mViewHolder != null) {
            ProductDetailFragmentBehaviorHelper.toggleProductDetailState(mViewHolder.behavior);
        }
    }

    @Override
    public void onProductDetailHeightChanged(int height) {
        // mContent is an inherited field; both it and the holder must exist.
        if (mViewHolder != null && mContent != null) {
            ProductDetailFragmentBehaviorHelper.onProductDetailHeightChanged(mViewHolder.behavior, mContent, height);
        }
    }

    @Override
    public CheckoutSummaryDrawer getDetailDrawer() {
        return mCheckoutSummaryDrawer;
    }

    private void updateFormInstallmentInputs(ViewHolder viewHolder, MethodsDrawable paymentDrawer) {
        // The drawer decides visibility. Inputs are refreshed before the section is shown, so it
        // never appears with stale values.
        if (paymentDrawer.shouldShowInstallmentsViews()) {
            viewHolder.installmentsFragment.updateFormInputs();
            setVisibility(viewHolder.installmentsFragment, View.VISIBLE);
        } else {
            setVisibility(viewHolder.installmentsFragment, View.GONE);
        }
    }

    private void updateFormPaymentMethodsInputs(ViewHolder viewHolder, MethodsDrawable paymentDrawer) {
        // Same pattern as installments, gated by the drawer's payment-method flag.
        if (paymentDrawer.shouldShowPaymentMethodViews()) {
            viewHolder.methodsFragment.updateFormInputs();
            setVisibility(viewHolder.methodsFragment, View.VISIBLE);
        } else {
            setVisibility(viewHolder.methodsFragment, View.GONE);
        }
    }

    private void updateFormCardInputs(ViewHolder viewHolder) {
        // The card section is shown whenever form inputs are updated; it has no drawer condition.
        viewHolder.cardsFragment.updateFormInputs();
        setVisibility(viewHolder.cardsFragment, View.VISIBLE);
    }

    private void showError(CharSequence text) {
        if (mViewHolder != null) {
            // Shows the inline error text, separate from the overlay error dialog.
            mViewHolder.errorTextView.setText(text);
            mViewHolder.errorTextView.setVisibility(View.VISIBLE);
        }
    }

    private void hideError() {
        if (mViewHolder != null) {
            mViewHolder.errorTextView.setVisibility(View.GONE);
        }
    }

    /**
     * Skips a missing fragment or a fragment whose view is not yet created, so callers need no
     * null checks.
     */
    private void setVisibility(Fragment fragment, int visibility) {
        if (fragment != null) {
            View view = fragment.getView();
            if (view != null) {
                view.setVisibility(visibility);
            }
        }
    }

    /**
     * Reached from the continue button. Without a presenter there is nothing to save, so the
     * screen closes.
     */
    private void onSavePayments() {
        if (mPresenter != null) {
            mPresenter.onSavePayments();
        } else {
            ActivityCompat.finishAfterTransition(this);
        }
    }

    private PaymentMethod getPayment() {
        return mPresenter != null ? mPresenter.getPayment() : null;
    }

    @Override
    public void updateFormValidator(FormValidator formValidator) {
        // Clears old rules and installs one rule with three checks in order, stopping at the first
        // failure and showing its message inline. Example: a payment with a card description and
        // an id but no installments or gateway installments passes the first two checks. It then
        // shows the missing-installments message and returns false.
        formValidator.removeAllValidates();
        formValidator.addValidates(new AbstractValidate(getTrackingScreenName() + " - Tarjeta y cantidad de cuotas requeridas") {
            @Override
            public boolean isValid() {
                final PaymentMethod payment = getPayment();
                // A card counts as chosen only when the payment's card description is non-empty.
                boolean hasCard = payment != null && StringUtils.isNotEmpty(payment.getCardDescription());

                if (!hasCard) {
                    showError(getText(R.string.checkout_payment_error_missing_card));
                    return false;
                }

                // A plan counts as chosen when the payment has an id.
                boolean planSelected = payment.getId() != null;

                if (!planSelected) {
                    showError(getText(R.string.checkout_payment_error_missing_plan));
                    return false;
                }

                // Either regular or gateway installments satisfy this check.
                boolean isInstalmentsSelected = payment.getInstallments() != null || payment.getGatewayInstallments() != null;

                if (!isInstalmentsSelected) {
                    showError(getText(R.string.checkout_payment_error_missing_installments));
                }
                return isInstalmentsSelected;
            }

            @Override
            public View getSourceView() {
                // The inline error text is reported as the view the failing rule belongs to.
                return mViewHolder != null? mViewHolder.errorTextView : null;
            }
        });
    }

    @Override
    public void clearErrorViews() {
        // Clears both error displays: the inline text and the overlay dialog.
        hideError();
        if (mViewHolder != null) {
            safeDismiss(mViewHolder.errorDialog);
        }
    }

    @Override
    public void onRateValidated(CartPaymentOption cartPaymentOption) {
        if (mPresenter != null) {
            // The validated option goes to the presenter so it can update the stored options.
            mPresenter.updateCartPaymentsOptions(cartPaymentOption);
        }
    }

    @Override
    public void onClickEditButton() {
        if (mViewHolder != null) {
            // Editing collapses the method and installment sections. The card section stays
            // visible.
            setVisibility(mViewHolder.methodsFragment, View.GONE);
            setVisibility(mViewHolder.installmentsFragment, View.GONE);
        }
    }

    @Override
    public void onPaymentsUpdated(CartPaymentOption cartPaymentOption) {
        if (mPresenter != null) {
            mPresenter.onCardSelected(cartPaymentOption, true);
        }
    }

    @Override
    public void onBackPressed() {
        // Same restart check as safeGoBack, covering the system back key.
        if (mPresenter != null && mPresenter.getPaymentsDrawer().shouldRestartPayment()) {
            setExtraCheckout();
        }

        super.onBackPressed();
    }

    /**
     * Clears the payment on the activity's own form, then returns it with the restart flag under
     * EXTRA_RESTART_PAYMENT and EXTRA_CHECKOUT. The caller thereby receives a form whose payment
     * has been reset.
     */
    private void setExtraCheckout() {
        if (mPresenter != null) {
            final Intent intent = new Intent();
            final Bundle bundle = new Bundle();
            checkout.resetPayment();
            bundle.putBoolean(EXTRA_RESTART_PAYMENT, mPresenter.getPaymentsDrawer().shouldRestartPayment());
            bundle.putParcelable(EXTRA_CHECKOUT, checkout);
            intent.putExtras(bundle);
            setResult(RESULT_OK, intent);
        }
    }

    @Override
    public void onDeleteWarrantiesSuccess(ShoppingCart cart, CartPaymentOptionMethod method) {
        if (mPresenter != null) {
            // The flag is set before the model update, so leaving afterwards returns a reset form
            // through setExtraCheckout.
            mPresenter.getPaymentsDrawer().setRestartPayment(true);
            mPresenter.updateCheckoutModel(cart, method);
        }
    }

    @Override
    public String getTrackingScreenName() {
        // Also forms the prefix of the validator's rule name in updateFormValidator.
        return "CheckoutPayment";
    }

    /**
     * Holds references found once after setContentView. Most are final; the dialog and the two
     * dynamic fragments are replaced when they are shown again.
     */
    private static class ViewHolder {
        final StepProductDetailFragment productDetailFragment;
        final TopSheetBehavior<View> behavior;
        final CreditCardsFragment cardsFragment;
        final PaymentMethodsFragment methodsFragment;
        final InstallmentsFragment installmentsFragment;
        final TextView errorTextView;
        private final FrameLayout fCheckoutValidateRatePelleniaCredit;
        private final ScrollView scrollView;
        private final ViewGroup animationRoot;
        /**
         * Replaced by every showUpdatePaymentError call.
         */
        Dialog errorDialog;
        private ValidateUserRateFragment validateUserRateFragment;
        private AdditionalPaymentInformationFragment additionalPaymentInformationFragment;

        ViewHolder(final PaymentActivity activity) {
            // The casts assume the layout declares these fragments with these exact types. The top
            // sheet behavior is taken from the product detail fragment's view.
            productDetailFragment = (StepProductDetailFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fProductDetailCard);
            behavior = TopSheetBehavior.from(productDetailFragment.getView());
            cardsFragment = (CreditCardsFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fCheckoutPaymentDetailCards);
            methodsFragment = (PaymentMethodsFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fCheckoutPaymentDetailPaymentMethods);
            installmentsFragment = (InstallmentsFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fCheckoutPaymentDetailInstallments);
            errorTextView = (TextView) activity.findViewById(R.id.tvCheckoutPaymentDetailError);
            scrollView = (ScrollView) activity.findViewById(R.id.svCheckoutPayment);
            animationRoot = (ViewGroup) activity.findViewById(R.id.vgAnimationGroup);
            fCheckoutValidateRatePelleniaCredit = (FrameLayout) activity.findViewById(R.id.fCheckoutValidateRatePelleniaCredit);
            // The continue button routes through onSavePayments, which starts the presenter's
            // validated save.
            activity.findViewById(R.id.bContinue).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.onSavePayments();
                }
            });
        }
    }
}
