/*
 * Runs the checkout summary screen. It builds a CheckoutForm from saved state, or from the
 * intent's CartSetup prefilled with stored fast-checkout data, and hands that form to
 * MapiCheckoutPresenter. It then acts as the presenter's View and as the listener for the
 * delivery, payment and owner summary fragments. The presenter decides what to show. The activity
 * launches payment screens and step-edit screens for a result and feeds what comes back into the
 * presenter: restoreCart after a payment error or cancel, onUpdatedCheckout after an edit. The
 * presenter and view holder exist only when a form could be built, so most callbacks check them
 * for null.
 */
package com.pellenia.pellenia.checkout.views;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.ViewCompat;
import android.support.v7.app.AlertDialog;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.pellenia.pellenia.R;
import com.pellenia.pellenia.activities.ChildActivity;
import com.pellenia.pellenia.checkout.models.thanks.ThanksTrackingData;
import com.pellenia.pellenia.checkout.network.callbacks.CheckoutError;
import com.pellenia.pellenia.checkout.pickup.models.OptionPickup;
import com.pellenia.pellenia.checkout.presenters.MapiCheckoutPresenter;
import com.pellenia.pellenia.checkout.repositories.CheckoutRepository;
import com.pellenia.pellenia.checkout.repositories.LocalFastCheckoutRepository;
import com.pellenia.pellenia.checkout.views.delivery.DeliveryActivity;
import com.pellenia.pellenia.checkout.views.helpers.ProductDetailFragmentBehaviorHelper;
import com.pellenia.pellenia.fragments.checkout.OnExpandableProductDetailFragmentInteractionListener;
import com.pellenia.pellenia.fragments.checkout.StepProductDetailFragment;
import com.pellenia.pellenia.fragments.checkout.summary.DeliveryFragment;
import com.pellenia.pellenia.fragments.checkout.summary.OwnerInformationFragment;
import com.pellenia.pellenia.fragments.checkout.summary.PaymentFragment;
import com.pellenia.pellenia.models.checkout.CheckoutSummaryDrawer;
import com.pellenia.pellenia.models.checkout.form.CartSetup;
import com.pellenia.pellenia.models.checkout.form.CheckoutForm;
import com.pellenia.pellenia.models.checkout.form.Delivery;
import com.pellenia.pellenia.models.checkout.form.OwnerInformation;
import com.pellenia.pellenia.models.checkout.form.PaymentMethod;
import com.pellenia.pellenia.repository.email.EmailPriorityRepository;
import com.pellenia.pellenia.trackers.models.TrackingEvent;
import com.pellenia.pellenia.utils.AlertDialogUtils;
import com.pellenia.pellenia.utils.Logger;
import com.pellenia.pellenia.utils.ScreenUtils;
import com.pellenia.pellenia.utils.StringUtils;
import com.pellenia.pellenia.utils.TextViewUtils;
import com.pellenia.pellenia.utils.ViewUtils;
import com.pellenia.pellenia.views.TopSheetBehavior;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Inject;
import javax.inject.Named;

/**
 * Fragments in the layout call the getters below to read the presenter's current form, so every
 * getter falls back to null, zero or false when no presenter was created.
 */
public class MapiCheckoutActivity extends ChildActivity implements OnExpandableProductDetailFragmentInteractionListener, MapiCheckoutPresenter.View, DeliveryFragment.Listener, PaymentFragment.Listener, OwnerInformationFragment.Listener {

    /**
     * Set to true in the result Intent, returned with RESULT_OK, when the user chooses not to
     * continue after the probable-duplicate-purchase dialog.
     */
    public static final String RESULT_EXTRA_CHECKOUT_CANCELLED_DUPLICATE_DETECTED = "RESULT_EXTRA_CHECKOUT_CANCELLED_DUPLICATE_DETECTED";

    /**
     * Source-retained marker for int parameters meant to hold one of the STEP_ constants; it lists
     * no allowed values, so nothing checks them.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Step {}

    /**
     * Step identifiers passed to scrollToStep and the presenter; a payment error result without a
     * step extra is read as STEP_NONE, which scrolls to the top.
     */
    public static final int STEP_NONE = 0;
    public static final int STEP_DELIVERY = 1;
    public static final int STEP_PAYMENT = 2;
    public static final int STEP_BILLING = 3;
    public static final int STEP_CONTINUE = 4;

    /**
     * Boolean extra read from edit-step results; when true, the returned form's payment is marked
     * not completed before the presenter receives it.
     */
    private static final String EXTRA_RESTART_PAYMENT = "EXTRA_RESTART_PAYMENT";
    private static final String LOG_TAG = MapiCheckoutActivity.class.getSimpleName();
    /**
     * Both payment request codes share the restoreCart handling in onActivityResult.
     */
    private static final int REQUEST_CODE_PAGOS = 1231;
    private static final int REQUEST_CODE_CREDIT_CARD_INPUT = 1232;
    private static final String EXTRA_CART_SETUP = "EXTRA_CART_SETUP";
    private static final String EXTRA_CHECKOUT = "EXTRA_CHECKOUT";
    private static final String EXTRA_CART_TITLE = "EXTRA_CART_TITLE";
    /**
     * Shared by all three step-edit screens, so their results are handled identically and told
     * apart only by the form they return.
     */
    private static final int REQUEST_EDIT_STEP_CHECKOUT = 645;

    /**
     * Custom result returned to the caller when the user leaves checkout and the cart setup
     * reports updateCart().
     */
    private static final int RESULT_CODE_UPDATE_CART = 1233;

    private ViewHolder mViewHolder;
    protected MapiCheckoutPresenter mPresenter;

    private OptionPickup optionPickup;
    /**
     * Form built in onCreate and replaced by edit results; the close dialog reads it, while saved
     * state stores the presenter's copy instead.
     */
    private CheckoutForm checkout;
    /**
     * Rebuilt on every updateSummary and null until the first call; the product detail fragment
     * reads it through getDetailDrawer.
     */
    private CheckoutSummaryDrawer mCheckoutSummaryDrawer;

    /**
     * Filled by inject in onCreate, which must run before createCheckoutForm reads the
     * fast-checkout repository.
     */
    @Inject CheckoutRepository mCheckoutRepository;
    @Inject LocalFastCheckoutRepository mLocalFastCheckoutRepository;
    @Inject @Named("Tracking") EmailPriorityRepository mEmailRepository;

    public static Intent newIntent(Context context, CartSetup cartSetup) {
        return newIntent(context, cartSetup, null);
    }

    /**
     * The default cart title string is used whenever StringUtils.isNotEmpty rejects the given
     * title, including null.
     */
    public static Intent newIntent(Context context, CartSetup cartSetup, String title) {
        return new Intent(context, MapiCheckoutActivity.class)
                .putExtra(EXTRA_CART_TITLE, !StringUtils.isNotEmpty(title) ? context.getString(R.string.checkout_cart_title) : title)
                .putExtra(EXTRA_CART_SETUP, cartSetup);
    }

    /** Activity Life Cycle **/

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mapi_checkout);

        // Must precede building the form, since createCheckoutForm uses the injected fast-checkout
        // repository.
        getApplicationComponent().inject(this);

        setTitle(getIntent().getStringExtra(EXTRA_CART_TITLE));
        // On recreation the saved form takes precedence and the intent's CartSetup is ignored.
        checkout = onCreateCheckoutForm(savedInstanceState, (CartSetup) getIntent().getParcelableExtra(EXTRA_CART_SETUP));
        if (checkout != null) {
            mPresenter = new MapiCheckoutPresenter(this, mCheckoutRepository, mEmailRepository, mLocalFastCheckoutRepository, checkout);
            // Looks up fragments and views from the layout inflated above, so it must follow
            // setContentView.
            mViewHolder = new ViewHolder(this);
            configureCartDetailBehavior();
            configureContinueButton(mViewHolder.continueView);
            // Called last because the presenter's callbacks write into the view holder's views.
            mPresenter.showCheckout();
        } else {
            // Without a form the presenter and view holder stay null, which every later callback
            // tolerates.
            Logger.exception(LOG_TAG, new Throwable("Checkout initiated without models"));
            ActivityCompat.finishAfterTransition(this);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            closeActivity();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only error and cancel codes from the payment screens are handled; any other result code
        // from them is ignored here.
        if ((requestCode == REQUEST_CODE_PAGOS || requestCode == REQUEST_CODE_CREDIT_CARD_INPUT) && mPresenter != null) {
            // Payment screens report errors with these result codes
            if (resultCode == FinishPurchaseActivity.RESULT_PAYMENT_ERROR_RESULT || resultCode == FinishPurchaseActivity.RESULT_PAYMENT_CANCELED_RESULT) {
                if (data != null) {
                    // An absent step extra defaults to STEP_NONE.
                    int currentStep = data.getIntExtra("RESULT_DATA_PAYMENT_ERROR_INVALIDATE_STEP", STEP_NONE);
                    String message = data.getStringExtra("RESULT_DATA_PAYMENT_ERROR_MESSAGE");
                    CheckoutError.ReasonExtra reasonExtra = data.getParcelableExtra("RESULT_DATA_PAYMENT_ERROR_EXTRA");
                    mPresenter.restoreCart(currentStep, message, reasonExtra);
                } else {
                    // Try to restore cart
                    mPresenter.restoreCart(STEP_NONE, null);
                }
            }
        } else if (requestCode == REQUEST_EDIT_STEP_CHECKOUT) {
            // Any result other than RESULT_OK leaves the current form untouched.
            if (resultCode == RESULT_OK) {
                checkout = data.getParcelableExtra(getString(R.string.deeplink_bundle_checkout));
                boolean restartPayment = data.getBooleanExtra(EXTRA_RESTART_PAYMENT, false);
                if (restartPayment && checkout != null) {
                    // Forces the payment step to be redone when the edit screen asks to restart
                    // payment.
                    checkout.getPayment().setCompleted(false);
                }
                if (mPresenter != null && checkout != null) {
                    mPresenter.onUpdatedCheckout(checkout);
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the presenter's form, which reflects its latest changes; if nothing is saved, a
        // later recreation finds no form and finishes.
        if (mPresenter != null) {
            outState.putParcelable(EXTRA_CHECKOUT, mPresenter.getCheckout());
        }
    }

    @Override
    public void onBackPressed() {
        closeActivity();
    }

    @Override
    protected void onDestroy() {
        // The duplicate alert is kept on the holder so it can be dismissed here before the window
        // goes away.
        if (mViewHolder != null) {
            safeDismiss(mViewHolder.duplicatedPurchaseAlert);
        }
        safeStop(mCheckoutRepository);
        super.onDestroy();
    }

    /** Setup **/

    private CheckoutForm onCreateCheckoutForm(Bundle savedInstanceState, CartSetup cartSetup) {
        // Three cases: a fresh start with a cart builds a new form; a fresh start without one
        // gives null; recreation returns whatever was saved under EXTRA_CHECKOUT, possibly null.
        if (savedInstanceState == null) {
            if (cartSetup != null) {
                return createCheckoutForm(cartSetup);
            }
            return null;
        }
        return savedInstanceState.getParcelable(EXTRA_CHECKOUT);
    }

    private CheckoutForm createCheckoutForm(CartSetup cartSetup) {
        CheckoutForm checkout = new CheckoutForm(cartSetup);
        // A different CheckoutForm type from the fast package; when one is stored, it copies its
        // data into the new form.
        com.pellenia.pellenia.models.checkout.form.fast.CheckoutForm fastCheckoutForm = mLocalFastCheckoutRepository.getFastCheckoutForm();
        if (fastCheckoutForm != null) {
            fastCheckoutForm.fillForm(checkout);
        }
        return checkout;
    }

    private void configureContinueButton(View view) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onContinue();
            }
        });
    }

    private void onContinue() {
        // Tracks the tap and hides the keyboard before the presenter runs its continue logic,
        // which may scroll or launch payment.
        trackEvent(new TrackingEvent("Checkout", "NextButtonTap", getTrackingScreenName()));
        hideSoftKeyboard();
        if (mPresenter != null) {
            mPresenter.onContinue();
        }
    }

    /** Scaffolding **/

    private void closeActivity() {
        // Back and home both come here; the presenter decides whether to ask for confirmation, and
        // without a presenter the activity simply finishes.
        hideSoftKeyboard();
        if (mPresenter != null) {
            mPresenter.closeActivity();
        } else {
            ActivityCompat.finishAfterTransition(this);
        }
    }

    @Override
    protected void onErrorButtonClick() {
        if (mPresenter != null) {
            // The error view is shown by showRestoringCartErrorViews, so its button retries the
            // cart restore.
            mPresenter.retryRestoreCart();
        }
    }

    /** Product Details **/

    private void configureCartDetailBehavior() {
        if (mViewHolder != null && getContentContainer() != null) {
            // Wires the top-sheet behavior of the product detail card to the content container;
            // skipped when either is missing.
            ProductDetailFragmentBehaviorHelper.configureBehavior(mViewHolder.behavior, mViewHolder.productDetailFragment, getContentContainer());
        }
    }

    @Override
    public CheckoutSummaryDrawer getDetailDrawer() {
        return mCheckoutSummaryDrawer;
    }

    @Override
    public ViewGroup getAnimationRootView() {
        return getContentContainer();
    }

    @Override
    public void onVisibleViewClicked() {
        if (mViewHolder != null) {
            // Tapping the visible part of the product detail expands or collapses it through the
            // shared helper.
            ProductDetailFragmentBehaviorHelper.toggleProductDetailState(mViewHolder.behavior);
        }
    }

    @Override
    public void onProductDetailHeightChanged(int detailHeight) {
        if (mViewHolder != null && mContent != null) {
            // Lets the helper adjust the content for the new detail height.
            ProductDetailFragmentBehaviorHelper.onProductDetailHeightChanged(mViewHolder.behavior, mContent, detailHeight);
        }
    }

    /** Views **/

    @Override
    public void showCloseActivityDialog() {
        // The positive button has no listener, so it only dismisses and keeps the user in
        // checkout; the negative button leaves, first setting RESULT_CODE_UPDATE_CART when the
        // cart setup asks for a cart update.
        AlertDialogUtils.showWithButtonsColors(this, new AlertDialog.Builder(this)
                .setTitle(R.string.checkout_logout_alert_title)
                .setPositiveButton(R.string.checkout_logout_alert_positive, null)
                .setNegativeButton(R.string.checkout_logout_alert_negative, new DialogInterface.OnClickListener() {
                    @Override public void onClick(DialogInterface dialog, int which) {
                        if (checkout != null  && checkout.getCartSetup().updateCart()) {
                            setRequestCodeUpdateCart();
                        }
                        ActivityCompat.finishAfterTransition(MapiCheckoutActivity.this);
                    }
                })
                .create());
    }

    private void setRequestCodeUpdateCart() {
        setResult(RESULT_CODE_UPDATE_CART);
    }

    @Override
    public void showLoadingCheckoutViews() {
        showLoadingView();
    }

    @Override
    public void showCheckoutViews() {
        showContentView();
    }

    @Override
    public void showDefaultError(String message) {
        if (mViewHolder != null) {
            mViewHolder.defaultErrorView.setText(message);
            mViewHolder.defaultErrorView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideDefaultError() {
        if (mViewHolder != null) {
            mViewHolder.defaultErrorView.setVisibility(View.GONE);
        }
    }

    @Override
    public void hidePriceChangeFeedback() {
        if (mViewHolder != null) {
            mViewHolder.priceChangeFeedbackView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showPriceChangedUpFeedback() {
        if (mViewHolder != null) {
            mViewHolder.priceChangeFeedbackView.setText(R.string.checkout_price_change_up);
            mViewHolder.priceChangeFeedbackView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showPriceChangedDownFeedback() {
        if (mViewHolder != null) {
            mViewHolder.priceChangeFeedbackView.setText(R.string.checkout_price_change_down);
            mViewHolder.priceChangeFeedbackView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void updateBuyButton(boolean triggereable, boolean shouldShowSubtitle) {
        if (mViewHolder != null) {
            mViewHolder.continueView.setEnabled(triggereable);
            // An enabled button is raised by ScreenUtils.getPixels(this, 2) and a disabled one
            // lies flat at zero elevation.
            ViewCompat.setElevation(mViewHolder.continueView, triggereable ? ScreenUtils.getPixels(this, 2) : 0F);
            mViewHolder.continueSubtitle.setVisibility(shouldShowSubtitle ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void showDuplicatedPurchaseAlert(String docType, String docNumber, String lastPurchaseTime) {
        if (mViewHolder != null) {
            Logger.i(LOG_TAG, "Probable duplicate purchase alert shown");
            // Stored on the holder so onDestroy can dismiss it.
            mViewHolder.duplicatedPurchaseAlert = buildProbableDuplicatePurchaseDialog(docType, docNumber, lastPurchaseTime);
            AlertDialogUtils.showWithButtonsColors(this, mViewHolder.duplicatedPurchaseAlert);
            getTrackingService().trackScreenView("CheckoutProbableDuplicatePurchase");
        }
    }

    private AlertDialog buildProbableDuplicatePurchaseDialog(String docType, String docNumber, String lastPurchaseTime) {
        AlertDialog alertDialog = new AlertDialog.Builder(this)
            .setTitle(R.string.checkout_duplicate_purchase_title)
            .setMessage(TextViewUtils.getText(this, R.string.checkout_duplicate_purchase_message, docType, lastPurchaseTime, docNumber))
            .setNegativeButton(R.string.checkout_duplicate_purchase_negative, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Logger.i(LOG_TAG, "User selected to continue purchasing");
                    if (mPresenter != null) {
                        // The presenter resumes the purchase the duplicate check interrupted.
                        mPresenter.onContinuePurchasingAfterProbableDuplicate();
                    }
                }
            })
            .setPositiveButton(R.string.checkout_duplicate_purchase_positive, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Logger.i(LOG_TAG, "User selected not to continue purchasing");
                    // Finishes with RESULT_OK and the duplicate-detected extra so the caller can
                    // tell this from a normal exit.
                    Intent data = new Intent().putExtra(RESULT_EXTRA_CHECKOUT_CANCELLED_DUPLICATE_DETECTED, true);
                    setResult(RESULT_OK, data);
                    finish();
                }
            })
            .create();

        // Not cancelable, so the user has to pick one of the two buttons.
        alertDialog.setCancelable(false);
        return alertDialog;
    }

    @Override
    public void showPagosWeb(CheckoutForm checkoutForm) {
        if (mPresenter != null) {
            // The outcome comes back through onActivityResult under REQUEST_CODE_PAGOS.
            startActivityForResult(PagosActivity.newIntent(this, checkoutForm), REQUEST_CODE_PAGOS);
        }
    }

    @Override
    public void showCreditCardInput(CheckoutForm checkoutForm) {
        if (mPresenter != null) {
            startActivityForResult(CreditCardInputActivity.newIntent(this, checkoutForm), REQUEST_CODE_CREDIT_CARD_INPUT);
        }
    }

    @Override
    public void showRiskQuestions(ThanksTrackingData trackingData) {
        // Both success screens record the same tracking event, then start with NEW_TASK and
        // CLEAR_TASK, which clears the task's back stack so back cannot return into checkout.
        trackPagosResult("Pagada");
        startActivity(RiskQuestionsActivity.newIntent(this, trackingData)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
    }

    @Override
    public void showThanks(ThanksTrackingData trackingData) {
        trackPagosResult("Pagada");
        startActivity(MapiThanksActivity.newIntent(this, trackingData)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
    }

    private void trackPagosResult(String action) {
        trackEvent(new TrackingEvent("Checkout", "PagosResult", action));
    }

    @Override
    public void scrollToStep(@Step int step) {
        // STEP_NONE posts an immediate jump to the top; the other known steps resolve a target
        // view and smooth-scroll after 400 ms; unknown values, or a fragment with no view yet, do
        // nothing.
        View stepToScroll = null;

        if (mViewHolder != null) {
            switch (step) {
                case STEP_CONTINUE:
                    stepToScroll = mViewHolder.continueView;
                    break;
                case STEP_BILLING:
                    stepToScroll = mViewHolder.billingFragment.getView();
                    break;
                case STEP_PAYMENT:
                    stepToScroll = mViewHolder.paymentFragment.getView();
                    break;
                case STEP_DELIVERY:
                    stepToScroll = mViewHolder.deliveryFragment.getView();
                    break;
                case STEP_NONE:
                    mViewHolder.scrollToTop();
                    break;
                default:
                    break;
            }
        }

        if (stepToScroll != null) {
            scrollTo(mViewHolder.scrollView, stepToScroll, 400L);
        }
    }

    @Override
    public void showRestoringCartErrorViews() {
        // Logged as an exception before switching to the error view, whose retry button reaches
        // onErrorButtonClick.
        Logger.exception(LOG_TAG, new Throwable("Error restoring cart returning from /pagos"));
        showErrorView();
    }

    @Override
    public void updateSteps() {
        if (mViewHolder != null) {
            // Each summary fragment re-reads its data through this activity's getters.
            mViewHolder.deliveryFragment.updateViews();
            mViewHolder.paymentFragment.updateViews();
            mViewHolder.billingFragment.updateViews();
        }
    }

    @Override
    public void updateSummary(CheckoutForm summary) {
        // The drawer is rebuilt before the fragment refreshes, because the fragment reads it back
        // through getDetailDrawer.
        mCheckoutSummaryDrawer = CheckoutSummaryDrawer.newDrawer(summary);
        if (mViewHolder != null) {
            mViewHolder.productDetailFragment.updateDetail();
        }
    }

    protected void scrollTo(final ScrollView scrollView, final View view, long delay) {
        scrollView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The target offset is computed when the runnable runs, after the delay, so it
                // reflects the layout at that moment.
                scrollView.smoothScrollTo(0, ViewUtils.getRelativeTopOnScroll(scrollView, view));
            }
        }, delay);
    }

    private void trackSummaryEvent(String action) {
        trackEvent(new TrackingEvent("Checkout", "EditStepSelected", action));
    }

    @Override
    public void onOpenDeliveryDetailRequested() {
        trackSummaryEvent("DeliveryType");
        if (mPresenter != null) {
            // Each edit request records the step to scroll to once the edit returns: delivery
            // leads to payment, owner information to billing, and payment to continue.
            mPresenter.setScrollToOnStepEdited(STEP_PAYMENT);
            startActivityForResult(DeliveryActivity.newIntent(this, mPresenter.getCheckout()), REQUEST_EDIT_STEP_CHECKOUT);
        }
    }

    @Override
    public void onOpenOwnerInformationDetailRequested() {
        trackSummaryEvent("OwnerInformation");
        if (mPresenter != null) {
            mPresenter.setScrollToOnStepEdited(STEP_BILLING);
            startActivityForResult(OwnerInformationActivity.newIntent(this, mPresenter.getCheckout()), REQUEST_EDIT_STEP_CHECKOUT);
        }
    }

    @Override
    public void onOpenPaymentDetailRequested() {
        trackSummaryEvent("PaymentMethod");
        if (mPresenter != null) {
            mPresenter.setScrollToOnStepEdited(STEP_CONTINUE);
            startActivityForResult(PaymentActivity.newIntent(this, mPresenter.getCheckout()), REQUEST_EDIT_STEP_CHECKOUT);
        }
    }

    @Override
    public OwnerInformation getOwnerInformation() {
        // The getters below serve the summary fragments, each reading from the presenter's current
        // form.
        return mPresenter != null ? mPresenter.getCheckout().getOwner() : null;
    }

    @Override
    public Delivery getDelivery() {
        return mPresenter != null ? mPresenter.getCheckout().getDelivery() : null;
    }

    @Override
    public int getPhysicalProductsCount() {
        return mPresenter != null ? mPresenter.getCheckout().getCartSetup().getPhysicalProductsCount() : 0;
    }

    @Override
    public int getVirtualProductsCount() {
        return mPresenter != null ? mPresenter.getCheckout().getCartSetup().getVirtualProductsCount() : 0;
    }

    @Override
    public int getWarrantyExtensionsCount() {
        return mPresenter != null ? mPresenter.getCheckout().getCartSetup().getWarrantyExtensionsCount() : 0;
    }

    public OptionPickup getOptionPickup() {
        return optionPickup;
    }

    @Override
    public boolean shouldOwnerBeAvailable() {
        // Owner information unlocks only once payment is completed, and payment only once delivery
        // is completed.
        return mPresenter != null && mPresenter.getCheckout().getPayment().isCompleted();
    }

    @Override
    public PaymentMethod getPayment() {
        return mPresenter != null ? mPresenter.getCheckout().getPayment() : null;
    }

    @Override
    public boolean shouldPaymentBeAvailable() {
        return mPresenter != null && mPresenter.getCheckout().getDelivery().isCompleted();
    }

    @Override
    public void onDeclinedPaymentSeeMoreRequested(Intent moreDetailsIntent) {
        startActivity(moreDetailsIntent);
    }

    /**
     * Resolves the layout's fragments and views once, after setContentView, so callbacks avoid
     * repeated lookups.
     */
    private static class ViewHolder {

        final StepProductDetailFragment productDetailFragment;
        final TopSheetBehavior<View> behavior;

        final TextView defaultErrorView;
        final TextView priceChangeFeedbackView;

        final ScrollView scrollView;

        final DeliveryFragment deliveryFragment;
        final PaymentFragment paymentFragment;
        final OwnerInformationFragment billingFragment;

        final View continueView;
        final TextView continueSubtitle;

        AlertDialog duplicatedPurchaseAlert;

        @SuppressWarnings("unchecked")
        private ViewHolder(MapiCheckoutActivity activity) {
            productDetailFragment = (StepProductDetailFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fProductDetailCard);
            // The top-sheet behavior is taken from the product detail fragment's view, so that
            // view must already exist when the holder is built.
            behavior = TopSheetBehavior.from(productDetailFragment.getView());

            defaultErrorView = (TextView) activity.findViewById(R.id.defaultErrorView);
            priceChangeFeedbackView = (TextView) activity.findViewById(R.id.priceChangeFeedbackView);

            scrollView = (ScrollView) activity.findViewById(R.id.childContentInnerLayout);

            deliveryFragment = (DeliveryFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fDeliverySummaryCard);
            paymentFragment = (PaymentFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fPaymentSummaryCard);
            billingFragment = (OwnerInformationFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fBuyerInformationSummaryCard);

            continueView = activity.findViewById(R.id.bContinue);
            continueSubtitle = (TextView) activity.findViewById(R.id.tvContinueSubtitle);
        }

        /**
         * Posted so the scroll runs after pending layout passes, without the delay used for step
         * targets.
         */
        public void scrollToTop() {
            scrollView.post(new Runnable() {
                @Override
                public void run() {
                    scrollView.fullScroll(ScrollView.FOCUS_UP);
                }
            });
        }

    }

    @Override
    public String getTrackingScreenName() {
        // Also sent as the label of the NextButtonTap tracking event.
        return "CheckoutFormsSummary";
    }

}
