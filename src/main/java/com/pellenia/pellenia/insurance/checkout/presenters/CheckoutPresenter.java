/*
 * Drives the insurance checkout screen through two flows: loading the form metadata that builds
 * the form, and submitting the filled steps. Submission has two stages. The step 3 card data is
 * first turned into a token through MercadoPago. Only when that succeeds is a Checkout carrying
 * the token id posted through the repository, and the response is merged with the init data into
 * the thanks screen. The view is held weakly and fetched again inside every callback, so results
 * that arrive after the screen is gone are dropped without touching it.
 */
package com.pellenia.pellenia.insurance.checkout.presenters;

import com.pellenia.pellenia.gamification.network.models.cart.Gamification;
import com.pellenia.pellenia.insurance.checkout.models.CheckoutInitData;
import com.pellenia.pellenia.insurance.checkout.models.Step1;
import com.pellenia.pellenia.insurance.checkout.models.Step2;
import com.pellenia.pellenia.insurance.checkout.models.Step3;
import com.pellenia.pellenia.insurance.checkout.models.Thanks;
import com.pellenia.pellenia.insurance.checkout.network.models.Checkout;
import com.pellenia.pellenia.insurance.checkout.network.models.FormMetadatas;
import com.pellenia.pellenia.insurance.checkout.network.models.PostCheckoutResponse;
import com.pellenia.pellenia.insurance.checkout.repositories.CheckoutRepository;
import com.pellenia.pellenia.insurance.common.network.models.ApiError;
import com.pellenia.pellenia.network.ServiceErrorType;
import com.pellenia.pellenia.network.ServiceWithErrorCallback;
import com.pellenia.pellenia.repository.RepositoryCallback;
import com.pellenia.pellenia.repository.RepositoryErrorType;
import com.pellenia.pellenia.utils.CollectionUtils;
import com.pellenia.pellenia.utils.Logger;
import com.mercadopago.callbacks.Callback;
import com.mercadopago.core.MercadoPagoServicesAdapter;
import com.mercadopago.model.ApiException;
import com.mercadopago.model.CardToken;
import com.mercadopago.model.Token;

import java.lang.ref.WeakReference;
import java.util.List;

public class CheckoutPresenter {

    private static final String LOG_TAG = CheckoutPresenter.class.getSimpleName();

    public interface CheckoutView {

        void showFormLoading();

        void showFormNetworkError();

        void showFormError();

        void showForm(FormMetadatas formMetadatas);

        void showCheckoutLoading();

        void showCheckoutNetworkError();

        void showCheckoutError(String error);

        void showThanks(Thanks thanks);
    }

    /**
     * Weak so that the presenter does not keep a finished screen reachable; because of that, every
     * callback must fetch the view again and check it for null.
     */
    private final WeakReference<CheckoutView> view;
    private final CheckoutRepository repository;
    private final MercadoPagoServicesAdapter mercadoPago;

    public CheckoutPresenter(CheckoutView view, CheckoutRepository repository, MercadoPagoServicesAdapter mercadoPago) {
        this.view = new WeakReference<>(view);
        this.repository = repository;
        this.mercadoPago = mercadoPago;
    }

    /**
     * If the view is already gone, nothing is requested. Otherwise the loading state is shown
     * before the call, and each outcome ends in at most one of showForm, showFormError or
     * showFormNetworkError.
     */
    public void loadFormMetadatas() {
        final CheckoutView view = this.view.get();
        if (view != null) {
            view.showFormLoading();
            repository.getFormMetadatas(new RepositoryCallback<FormMetadatas>() {
                @Override
                public void onSuccess(FormMetadatas data) {
                    final CheckoutView view = CheckoutPresenter.this.view.get();
                    if (view != null) {
                        // A null payload and a payload whose error list isNotEmpty are both logged
                        // and treated as form errors; only data that passes both checks reaches
                        // showForm.
                        if (data == null) {
                            Logger.exception(LOG_TAG, new RuntimeException("Missing form metadatas"));
                            view.showFormError();
                        } else {
                            final List<String> errors = data.getErrors();
                            if (CollectionUtils.isNotEmpty(errors)) {
                                Logger.exception(LOG_TAG, new RuntimeException(errors.toString()));
                                view.showFormError();
                            } else {
                                view.showForm(data);
                            }
                        }
                    }
                }

                @Override
                public void onFailure(RepositoryErrorType type, String message) {
                    final CheckoutView view = CheckoutPresenter.this.view.get();
                    if (view != null) {
                        // Only the NETWORK type gets the network-specific error; every other
                        // repository error type falls through to the generic form error.
                        if (type == RepositoryErrorType.NETWORK) {
                            view.showFormNetworkError();
                        } else {
                            view.showFormError();
                        }
                    }
                }
            });
        }
    }

    /**
     * step3 is dereferenced right away and initData inside the token callback, so neither may be
     * null. The loading state is shown before tokenizing, and the Checkout receives token.getId()
     * rather than the raw CardToken.
     */
    public void postCheckout(final Step1 step1, final Step2 step2, final Step3 step3, final CheckoutInitData initData) {
        final CheckoutView view = this.view.get();
        if (view != null) {
            view.showCheckoutLoading();
            final CardToken cardToken = step3.getCardToken();
            Logger.d(LOG_TAG, "Creating token with MercadoPago...");
            mercadoPago.createToken(cardToken, new Callback<Token>() {
                @Override
                public void success(Token token) {
                    // The view is not checked here, so the checkout is still posted when the
                    // screen is gone; doPostCheckout's own callbacks do the null check instead.
                    Logger.d(LOG_TAG, "Token created, posting checkout...");
                    final Checkout checkout = new Checkout(
                            step1,
                            step2,
                            step3,
                            initData.getQuotationId(),
                            initData.getAmount(),
                            initData.getCompanyName(),
                            token.getId(),
                            initData.getExtraInfo());

                    doPostCheckout(checkout, initData);
                }

                @Override
                public void failure(ApiException apiException) {
                    // The user sees the error only if the view still exists, but the error is
                    // logged in either case.
                    final CheckoutView view = CheckoutPresenter.this.view.get();
                    if (view != null) {
                        String error = apiException.getMessage();
                        view.showCheckoutError(error);
                    }

                    Logger.exception(LOG_TAG, new RuntimeException("Error: " + apiException.getError() + " Message: " + apiException.getMessage()));
                }
            });
        }
    }

    /**
     * On success, Thanks merges response fields (id, document URL, message texts, gamification)
     * with display data held in initData (description, quantity, price, logo, company), so the
     * thanks screen needs no further request.
     */
    private void doPostCheckout(Checkout checkout, final CheckoutInitData initData) {
        repository.postCheckout(checkout, new ServiceWithErrorCallback<PostCheckoutResponse, ApiError>() {
            @Override
            public void onSuccess(final PostCheckoutResponse data) {
                final CheckoutView view = CheckoutPresenter.this.view.get();
                if (view != null) {
                    final String id = data.getId();
                    final String documentUrl = data.getDocumentUrl();
                    final String messageTitle = data.getMessageTitle();
                    final String messageSubtitle = data.getMessageSubtitle();
                    final Gamification gamification = data.getGamification();
                    final Thanks thanks = new Thanks(id, initData.getInsuranceDescription(), initData.getInsuranceQuantity(),
                            initData.getInsuranceMonthlyPrice(), initData.getQuotationSummary(), documentUrl, initData.getAmount(),
                            initData.getLogoUrl(), initData.getCompanyName(), messageTitle, messageSubtitle, gamification);
                    view.showThanks(thanks);
                }
            }

            @Override
            public void onFailure(ServiceErrorType type, ApiError data) {
                final CheckoutView view = CheckoutPresenter.this.view.get();
                if (view != null) {
                    if (type == ServiceErrorType.NETWORK) {
                        view.showCheckoutNetworkError();
                    } else {
                        // For non-network failures, data.getReason() is called without a null
                        // check, so this path relies on the repository passing an ApiError.
                        view.showCheckoutError(data.getReason());
                    }
                }
            }
        });
    }
}
