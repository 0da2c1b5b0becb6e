/*
 * Provides the shared ending for checkout purchase screens, which subclasses extend. onCreate
 * injects the checkout repository, reads the CheckoutForm from the EXTRA_CHECKOUT intent extra and
 * builds the summary drawer from it. The screen then ends in one of three ways. finishWithError
 * returns RESULT_PAYMENT_ERROR_RESULT with a message, a reason extra and a step number. Back
 * navigation returns RESULT_PAYMENT_CANCELED_RESULT. showThanks and showRiskQuestions instead
 * start a new screen in a cleared task. Both the error path and the success paths record a
 * "Checkout"/"PagosResult" tracking event. The product detail sheet callbacks do nothing until a
 * subclass calls showCartSummary.
 */
package com.pellenia.pellenia.checkout.views;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;

import com.pellenia.pellenia.R;
import com.pellenia.pellenia.activities.ChildActivity;
import com.pellenia.pellenia.checkout.network.callbacks.CheckoutError;
import com.pellenia.pellenia.checkout.repositories.CheckoutRepository;
import com.pellenia.pellenia.checkout.views.helpers.ProductDetailFragmentBehaviorHelper;
import com.pellenia.pellenia.fragments.checkout.OnExpandableProductDetailFragmentInteractionListener;
import com.pellenia.pellenia.fragments.checkout.StepProductDetailFragment;
import com.pellenia.pellenia.models.checkout.CheckoutSummaryDrawer;
import com.pellenia.pellenia.models.checkout.form.CheckoutForm;
import com.pellenia.pellenia.trackers.TrackerServiceHelper;
import com.pellenia.pellenia.trackers.models.TrackingEvent;
import com.pellenia.pellenia.utils.Logger;
import com.pellenia.pellenia.utils.StringUtils;
import com.pellenia.pellenia.views.TopSheetBehavior;

import javax.inject.Inject;

public abstract class FinishPurchaseActivity extends ChildActivity
        implements OnExpandableProductDetailFragmentInteractionListener {

    /**
     * Payment response
     */
    public static final String RESULT_DATA_PAYMENT_ERROR_MESSAGE = "RESULT_DATA_PAYMENT_ERROR_MESSAGE";

    public static final String RESULT_DATA_PAYMENT_ERROR_EXTRA = "RESULT_DATA_PAYMENT_ERROR_EXTRA";

    /**
     * The step is sent as an int, so the receiver reads it with getIntExtra.
     */
    public static final String RESULT_DATA_PAYMENT_ERROR_INVALIDATE_STEP = "RESULT_DATA_PAYMENT_ERROR_INVALIDATE_STEP";

    /**
     * Both result codes are positive, so they differ from the platform's RESULT_OK (-1) and
     * RESULT_CANCELED (0) and can be told apart in the caller's onActivityResult.
     */
    public static final int RESULT_PAYMENT_ERROR_RESULT = 100;

    public static final int RESULT_PAYMENT_CANCELED_RESULT = 2200;

    /**
     *  Extra and custom fields
     */
    protected static final String EXTRA_CHECKOUT = "EXTRA_CHECKOUT";

    private static final String LOG_TAG = FinishPurchaseActivity.class.getSimpleName();

    /**
     * Assigned by the injector during getApplicationComponent().inject(this) in onCreate, so it is
     * null before that call.
     */
    @Inject
    CheckoutRepository mCheckoutRepository;

    /**
     * Read from the launching intent; getParcelableExtra yields null when the EXTRA_CHECKOUT extra
     * is absent.
     */
    protected CheckoutForm mCheckoutForm;

    protected CheckoutSummaryDrawer mCheckoutSummaryDrawer;

    private TopSheetBehavior<View> mBehavior;

    @Override
    protected void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        // Injection runs before anything else in the class touches mCheckoutRepository, which only
        // showThanks and showRiskQuestions use.
        getApplicationComponent().inject(this);

        mCheckoutForm = getIntent().getParcelableExtra(EXTRA_CHECKOUT);
        // Built once here; getDetailDrawer hands this same drawer to the product detail fragment.
        mCheckoutSummaryDrawer = CheckoutSummaryDrawer.newDrawer(mCheckoutForm);

    }

    //Result error methods

    public void finishWithError(int step, String result) {
        // The reason extra is null here, so the caller gets null under
        // RESULT_DATA_PAYMENT_ERROR_EXTRA.
        finishWithError(step, result, null);
    }

    protected void finishWithError(int step, String result, CheckoutError.ReasonExtra reasonExtra) {
        // The form is appended through string concatenation, and logging happens before the empty
        // check, so the log holds the raw message even when it is empty or null.
        Logger.exception(LOG_TAG, new Throwable("finishWithError - Rejected purchase message: " + result + " - " + mCheckoutForm));

        // We don't want to let the user see an empty message.
        if (StringUtils.isEmpty(result)) {
            result = getString(R.string.checkout_generic_error);
        }
        // The tracked label is the message after substitution, so an empty result is tracked as
        // the generic error text.
        trackPagosResult(result);

        Intent intent = new Intent();
        intent.putExtra(RESULT_DATA_PAYMENT_ERROR_MESSAGE, result);
        intent.putExtra(RESULT_DATA_PAYMENT_ERROR_EXTRA, reasonExtra);
        intent.putExtra(RESULT_DATA_PAYMENT_ERROR_INVALIDATE_STEP, step);
        // The result is set before finishing, so the caller's onActivityResult receives these
        // extras.
        setResult(RESULT_PAYMENT_ERROR_RESULT, intent);
        ActivityCompat.finishAfterTransition(this);
    }

    private void trackPagosResult(String result) {
        trackEvent(new TrackingEvent("Checkout", "PagosResult", result));
    }

    //OnBackEvent methods

    @Override
    public void onBackPressed() {
        // The result must be set before super, because super can finish the activity and a result
        // set afterwards is not delivered.
        setResult(RESULT_PAYMENT_CANCELED_RESULT);

        super.onBackPressed();
    }

    @Override
    protected void safeGoBack() {
        // Same ordering as onBackPressed: a cancel result is set before the parent's go-back runs.
        setResult(RESULT_PAYMENT_CANCELED_RESULT);

        super.safeGoBack();
    }

    //Thanks Handlers methods

    public void showRiskQuestions() {
        // The success label "Pagada" is tracked before leaving, the same way failures are tracked
        // through finishWithError.
        trackPagosResult("Pagada");
        String cartId = mCheckoutRepository.getCartId();
        // NEW_TASK together with CLEAR_TASK removes every activity in the task, this one included,
        // so no result reaches the caller and back cannot return to checkout.
        startActivity(RiskQuestionsActivity.newIntent(this, TrackerServiceHelper.fromCheckout(mCheckoutForm, cartId)).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
    }

    public void showThanks() {
        trackPagosResult("Pagada");
        String cartId = mCheckoutRepository.getCartId();
        startActivity(MapiThanksActivity.newIntent(this, TrackerServiceHelper.fromCheckout(mCheckoutForm, cartId)).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
    }

    //Checkout Summary methods

    protected void showCartSummary() {
        // The layout must contain a StepProductDetailFragment under fProductDetailCard whose view
        // already exists, because its view is used to build the sheet behavior.
        StepProductDetailFragment productDetailFragment = (StepProductDetailFragment) getSupportFragmentManager().findFragmentById(R.id.fProductDetailCard);
        View bottomSheet = productDetailFragment.getView();
        // Stored so the two sheet callbacks below can act; until this runs they are ignored.
        mBehavior = TopSheetBehavior.from(bottomSheet);
        ProductDetailFragmentBehaviorHelper.configureBehavior(mBehavior, productDetailFragment, getContentContainer());
    }


    /* Product detail sheet methods */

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
        // Clicks that arrive before showCartSummary has attached the behavior are dropped.
        if (mBehavior != null) {
            ProductDetailFragmentBehaviorHelper.toggleProductDetailState(mBehavior);
        }
    }

    @Override
    public void onProductDetailHeightChanged(int newHeight) {
        // mContent is inherited; the height change applies only once both it and the behavior
        // exist.
        if (mBehavior != null && mContent != null) {
            ProductDetailFragmentBehaviorHelper.onProductDetailHeightChanged(mBehavior, mContent, newHeight);
        }
    }

}
