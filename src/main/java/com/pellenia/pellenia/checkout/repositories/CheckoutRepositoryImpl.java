/*
 * Checkout repository that turns each checkout step into a remote service call built by
 * CheckoutServicesFactory, almost always keyed by the cart id held in CartRepository. Each
 * operation keeps its most recent service in a dedicated field and hands the previous one to
 * safeStop before creating the next, and stop() does the same for every field. Card checkouts run
 * as a chain: an optional fraud-detection profile, then a payment-token request, then the checkout
 * post itself, with checkout errors routed to a step-specific callback. Fulfillment results are
 * enriched with locally saved and user-selected addresses and cached in the cart repository before
 * the caller sees them.
 */
package com.pellenia.pellenia.checkout.repositories;

import com.pellenia.pellenia.cart.models.ShoppingCart;
import com.pellenia.pellenia.cart.repositories.CartPriceCache;
import com.pellenia.pellenia.cart.repositories.CartRepository;
import com.pellenia.pellenia.checkout.models.CartPaymentOption;
import com.pellenia.pellenia.checkout.models.CustomerData;
import com.pellenia.pellenia.checkout.models.RiskQuestions;
import com.pellenia.pellenia.checkout.models.checkout.CreditCard;
import com.pellenia.pellenia.checkout.models.checkout.DuplicatedPurchase;
import com.pellenia.pellenia.checkout.models.checkout.MyCreditCard;
import com.pellenia.pellenia.checkout.models.checkout.TokenizedCreditCard;
import com.pellenia.pellenia.checkout.models.checkout.UpdatedCartPrices;
import com.pellenia.pellenia.checkout.models.thanks.Thanks;
import com.pellenia.pellenia.checkout.network.CheckProbableDuplicatePurchaseService;
import com.pellenia.pellenia.checkout.network.CheckoutServicesFactory;
import com.pellenia.pellenia.checkout.network.ClaimCartPointsService;
import com.pellenia.pellenia.checkout.network.FraudDetectionService;
import com.pellenia.pellenia.checkout.network.GetBillingDataForTaxIdService;
import com.pellenia.pellenia.checkout.network.GetFulfillmentService;
import com.pellenia.pellenia.checkout.network.GetMyCreditCardsService;
import com.pellenia.pellenia.checkout.network.GetPaymentMethodsService;
import com.pellenia.pellenia.checkout.network.GetPaymentTokenService;
import com.pellenia.pellenia.checkout.network.GetRiskQuestionsService;
import com.pellenia.pellenia.checkout.network.GetSaleService;
import com.pellenia.pellenia.checkout.network.PostCheckoutService;
import com.pellenia.pellenia.checkout.network.PostRiskQuestionAnswersService;
import com.pellenia.pellenia.checkout.network.PostValidateUserService;
import com.pellenia.pellenia.checkout.network.UpdateOwnerInformationService;
import com.pellenia.pellenia.checkout.network.UpdatePaymentService;
import com.pellenia.pellenia.checkout.network.UpdatePickupDeliveryService;
import com.pellenia.pellenia.checkout.network.UpdateShippingDeliveryService;
import com.pellenia.pellenia.checkout.network.callbacks.ApiError;
import com.pellenia.pellenia.checkout.network.callbacks.CheckoutError;
import com.pellenia.pellenia.checkout.network.callbacks.UpdateBillingError;
import com.pellenia.pellenia.checkout.network.callbacks.UpdateShippingError;
import com.pellenia.pellenia.checkout.network.models.BillingData;
import com.pellenia.pellenia.checkout.network.models.CheckoutResponse;
import com.pellenia.pellenia.checkout.network.models.PaymentTokenRequest;
import com.pellenia.pellenia.checkout.network.models.PaymentTokenResponse;
import com.pellenia.pellenia.checkout.pickup.models.OptionPickup;
import com.pellenia.pellenia.checkout.repositories.callbacks.CheckoutRepositoryCallback;
import com.pellenia.pellenia.checkout.repositories.callbacks.DefaultUpdateStepRepositoryCallback;
import com.pellenia.pellenia.checkout.repositories.callbacks.UpdateBillingRepositoryCallback;
import com.pellenia.pellenia.checkout.repositories.callbacks.UpdateShippingRepositoryCallback;
import com.pellenia.pellenia.gamification.network.models.cart.Gamification;
import com.pellenia.pellenia.models.City;
import com.pellenia.pellenia.models.checkout.form.Address;
import com.pellenia.pellenia.models.checkout.form.Delivery;
import com.pellenia.pellenia.models.checkout.form.OwnerInformation;
import com.pellenia.pellenia.models.checkout.form.PaymentMethod;
import com.pellenia.pellenia.models.checkout.form.Shipping;
import com.pellenia.pellenia.models.checkout.form.fast.CheckoutForm;
import com.pellenia.pellenia.models.checkout.network.Fulfillment;
import com.pellenia.pellenia.models.checkout.network.Pickup;
import com.pellenia.pellenia.network.CitiesAutocompleteService;
import com.pellenia.pellenia.network.ServiceCallback;
import com.pellenia.pellenia.network.ServiceErrorType;
import com.pellenia.pellenia.network.ServiceWithErrorCallback;
import com.pellenia.pellenia.repository.AbstractRepository;
import com.pellenia.pellenia.repository.RepositoryCallback;
import com.pellenia.pellenia.repository.RepositoryErrorType;
import com.pellenia.pellenia.utils.CollectionUtils;
import com.pellenia.pellenia.utils.Logger;
import com.pellenia.pellenia.utils.StringUtils;

import java.util.List;

/**
 * Uses safeStop and wrapRepositoryCallback from AbstractRepository; wrapRepositoryCallback is
 * applied wherever the service result needs no reshaping.
 */
public class CheckoutRepositoryImpl extends AbstractRepository implements CheckoutRepository {

    private static final String LOG_TAG = CheckoutRepositoryImpl.class.getSimpleName();

    /**
     * Produces a new service instance for every call; instances are never reused across requests.
     */
    private final CheckoutServicesFactory factory;
    /**
     * Read only by getFulfillment, to supply a saved address when the server returns no recent
     * addresses.
     */
    private final LocalFastCheckoutRepository localFastCheckoutRepository;
    /**
     * Source of the cart id and session id, and owner of the fulfillment and price caches.
     */
    private final CartRepository cartRepository;

    /**
     * Each field below holds only the newest service of its kind; it starts null and is replaced
     * on each request, so stop() can reach whatever was last started.
     */
    private CitiesAutocompleteService citiesService;
    private GetFulfillmentService fulfillmentService;
    private UpdatePickupDeliveryService updatePickupDeliveryService;
    private UpdateShippingDeliveryService updateShippingDeliveryService;
    private UpdateOwnerInformationService updateOwnerInformationService;
    private CheckProbableDuplicatePurchaseService checkProbableDuplicatePurchaseService;
    private UpdatePaymentService updatePaymentService;
    private GetPaymentMethodsService getPaymentMethodsService;
    private PostValidateUserService postValidateUserService;
    private GetRiskQuestionsService getRiskQuestionsService;
    private PostRiskQuestionAnswersService postRiskQuestionsService;
    private GetPaymentTokenService getPaymentTokenService;
    private PostCheckoutService postCheckoutService;
    private FraudDetectionService fraudDetectionService;
    private GetMyCreditCardsService getMyCreditCardsService;
    private GetSaleService getSaleService;
    private ClaimCartPointsService claimCartPointsService;
    private GetBillingDataForTaxIdService getBillingDataForTaxIdService;

    /**
     * Stores the collaborators only; no service is created until its operation is first called.
     */
    public CheckoutRepositoryImpl(CheckoutServicesFactory factory, CartRepository cartRepository,
                                  LocalFastCheckoutRepository localFastCheckoutRepository) {
        this.factory = factory;
        this.localFastCheckoutRepository = localFastCheckoutRepository;
        this.cartRepository = cartRepository;
    }

    /**
     * Same pattern as most methods here: hand the previous service to safeStop, build a fresh one,
     * and call it with the current cart id.
     */
    @Override
    public void getPaymentMethods(RepositoryCallback<List<CartPaymentOption>> callback) {
        safeStop(getPaymentMethodsService);
        getPaymentMethodsService = factory.createGetPaymentMethodsService();
        getPaymentMethodsService.getPayments(cartRepository.getCartId(), wrapRepositoryCallback(callback));
    }

    @Override
    public void getCities(String query, RepositoryCallback<List<City>> callback) {
        // The only lookup not tied to the cart; the query is passed through unchanged.
        safeStop(citiesService);
        citiesService = factory.createGetCitiesService();
        citiesService.getCities(query, wrapRepositoryCallback(callback));
    }

    /**
     * Uses a hand-written callback instead of wrapRepositoryCallback because the result is
     * modified and cached before it reaches the caller.
     */
    @Override
    public void getFulfillment(final City city, final Address selectedAddress, final RepositoryCallback<Fulfillment> callback) {
        safeStop(fulfillmentService);
        fulfillmentService = factory.createGetFulfillmentService();

        fulfillmentService.getFulfillment(cartRepository.getCartId(), city, new ServiceCallback<Fulfillment>() {
            @Override
            public void onSuccess(Fulfillment fulfillment) {
                // Attaches the requested city to the response, so the cached fulfillment records
                // which city it was fetched for.
                fulfillment.setCity(city);
                // Order matters: the saved fast-checkout address is added only when the server
                // list is empty, and the selected address is added afterwards and skipped if an
                // equal address is already in the list, so the same address is not listed twice.
                addLocalFastCheckoutAddress(fulfillment);
                addSelectedAddress(selectedAddress, fulfillment);
                // Caches the enriched object before notifying the caller, so getLastFulfillment
                // returns the same data inside the success callback.
                cartRepository.putFulfillmentCache(fulfillment);

                callback.onSuccess(fulfillment);
            }

            @Override
            public void onFailure(ServiceErrorType error, String message) {
                // Failures are only translated; nothing is cached, so the previous cached
                // fulfillment stays in place.
                callback.onFailure(RepositoryErrorType.from(error), message);
            }
        });
    }

    /**
     * No request is made; this returns whatever getFulfillment last cached through the cart
     * repository.
     */
    @Override
    public Fulfillment getLastFulfillment() {
        return cartRepository.getFulfillmentCache();
    }

    /**
     * Adds the address only if it is non-null, valid and not already present according to the
     * list's contains check.
     */
    private void addSelectedAddress(Address selectedAddress, Fulfillment fulfillment) {
        if (selectedAddress != null && selectedAddress.isValid() && !fulfillment.getRecentAddressList().contains(selectedAddress)) {
            fulfillment.addRecentAddress(selectedAddress);
        }
    }

    /**
     * Runs only when the server returned a null or empty recent-address list; getFastCheckoutForm
     * returns null when nothing is saved or the saved JSON cannot be parsed.
     */
    private void addLocalFastCheckoutAddress(Fulfillment fulfillment) {
        if (CollectionUtils.isNullOrEmpty(fulfillment.getRecentAddressList())) {
            CheckoutForm fastCheckoutForm = localFastCheckoutRepository.getFastCheckoutForm();
            if (fastCheckoutForm != null) {
                Address localAddress = fastCheckoutForm.getAddress();
                // An invalid saved address is dropped rather than offered as a recent address.
                if (localAddress.isValid()) {
                    fulfillment.addRecentAddress(localAddress);
                }
            }
        }
    }

    /**
     * Pickup updates pass the service result straight through, with no form-level error mapping
     * like the shipping and billing updates have.
     */
    @Override
    public void updatePickupDelivery(String deliveryId, Pickup pickup, OptionPickup timeLimit, final RepositoryCallback<UpdatedCartPrices> callback) {
        safeStop(updatePickupDeliveryService);
        updatePickupDeliveryService = factory.createUpdatePickupDeliveryService();
        updatePickupDeliveryService.updatePickup(cartRepository.getCartId(), deliveryId, pickup, timeLimit, wrapRepositoryCallback(callback));
    }

    /**
     * Unlike pickup, failures are split into generic failures and form errors that point at a
     * specific section of the shipping form.
     */
    @Override
    public void updateShippingDelivery(String deliveryId, Shipping shippingAddress, final UpdateShippingRepositoryCallback<UpdatedCartPrices> callback) {
        safeStop(updateShippingDeliveryService);
        updateShippingDeliveryService = factory.createUpdateShippingDeliveryService();
        updateShippingDeliveryService.updateShipping(cartRepository.getCartId(), deliveryId, shippingAddress, new ServiceWithErrorCallback<UpdatedCartPrices, UpdateShippingError>() {
            @Override
            public void onSuccess(UpdatedCartPrices response) {
                callback.onSuccess(response);
            }

            // The error flags are checked in priority order, so when several are set the
            // highest-priority section wins; for example an error flagged as both address and
            // schedule yields 3, not 2.
            @Override
            public void onFailure(ServiceErrorType serviceErrorType, UpdateShippingError error) {
                // 1: shipping, 2: schedule, 3: address, 4: authorized persons
                int errorType = 1;
                if (error.isAuthorizedPersonsError()) {
                    errorType = 4;
                } else if (error.isAddressError()) {
                    errorType = 3;
                } else if (error.isScheduleError()) {
                    errorType = 2;
                }

                // A network failure is always reported as a generic failure, whatever flags the
                // error carries.
                RepositoryErrorType type = RepositoryErrorType.from(serviceErrorType);
                // A form error is raised only when the error type is not NETWORK, the error is an
                // update error and its reason is non-empty; any other case, such as an update
                // error with an empty reason, becomes a generic failure carrying the reason as the
                // message.
                if (type == RepositoryErrorType.NETWORK || !error.isUpdateError() || !StringUtils.isNotEmpty(error.getReason())) {
                    callback.onFailure(type, error.getReason());
                } else {
                    // Passes the invalid authorized persons along so the form can mark them; this
                    // happens whatever errorType was chosen.
                    callback.onFormError(errorType, error.getReason(), error.getInvalidAuthPersons());
                }
            }
        });
    }

    /**
     * Mirrors updateShippingDelivery with billing-specific sections; note that the owner
     * information is passed to the service before the delivery data.
     */
    @Override
    public void updateOwnerInformation(Delivery deliveryData, OwnerInformation ownerInformation, final UpdateBillingRepositoryCallback<UpdatedCartPrices> callback) {
        safeStop(updateOwnerInformationService);
        updateOwnerInformationService = factory.createUpdateOwnerInformationService();
        updateOwnerInformationService.updateOwnerInformation(cartRepository.getCartId(), ownerInformation, deliveryData, new ServiceWithErrorCallback<UpdatedCartPrices, UpdateBillingError>() {
            @Override
            public void onSuccess(UpdatedCartPrices response) {
                callback.onSuccess(response);
            }

            // Titular info takes priority over address; with neither flag set the error points at
            // section 1.
            @Override
            public void onFailure(ServiceErrorType serviceErrorType, UpdateBillingError error) {
                // 1: owner information, 2: titular info, 3: address
                int errorType = 1;
                if (error.isTitularInfoError()) {
                    errorType = 2;
                } else if (error.isAddressError()) {
                    errorType = 3;
                }

                RepositoryErrorType type = RepositoryErrorType.from(serviceErrorType);
                // Same routing rule as shipping: only a non-network update error with a non-empty
                // reason becomes a form error.
                if (type == RepositoryErrorType.NETWORK || !error.isUpdateError() || !StringUtils.isNotEmpty(error.getReason())) {
                    callback.onFailure(type, error.getReason());
                } else {
                    callback.onFormError(errorType, error.getReason());
                }
            }
        });
    }

    @Override
    public void checkProbableDuplicatePurchase(RepositoryCallback<DuplicatedPurchase> callback) {
        safeStop(checkProbableDuplicatePurchaseService);
        checkProbableDuplicatePurchaseService = factory.createCheckProbableDuplicatePurchaseService();
        checkProbableDuplicatePurchaseService.checkDuplicatedPurchase(cartRepository.getCartId(), wrapRepositoryCallback(callback));
    }

    /**
     * Payment failures have a single form section, so the callback gets only the reason.
     */
    @Override
    public void updatePayment(PaymentMethod paymentMethod, final DefaultUpdateStepRepositoryCallback<UpdatedCartPrices> callback) {
        safeStop(updatePaymentService);
        updatePaymentService = factory.createUpdatePaymentService();
        updatePaymentService.updatePayment(cartRepository.getCartId(), paymentMethod, new ServiceWithErrorCallback<UpdatedCartPrices, ApiError>() {
            @Override
            public void onSuccess(UpdatedCartPrices response) {
                callback.onSuccess(response);
            }

            @Override
            public void onFailure(ServiceErrorType serviceErrorType, ApiError error) {
                RepositoryErrorType type = RepositoryErrorType.from(serviceErrorType);
                // Here any non-network failure with a non-empty reason becomes a form error; there
                // is no separate update-error check as in the shipping and billing updates.
                if (type == RepositoryErrorType.NETWORK || StringUtils.isEmpty(error.getReason())) {
                    callback.onFailure(type, error.getReason());
                } else {
                    callback.onFormError(error.getReason());
                }
            }
        });
    }

    /**
     * Results feed postRiskAnswers, which reads the lote, owner and answers from the same
     * RiskQuestions object.
     */
    @Override
    public void getRiskQuestions(RepositoryCallback<RiskQuestions> callback) {
        safeStop(getRiskQuestionsService);

        getRiskQuestionsService = factory.createGetRiskQuestions();
        getRiskQuestionsService.getQuestions(cartRepository.getCartId(), wrapRepositoryCallback(callback));
    }

    /**
     * Fire-and-forget: no callback is passed, so the caller learns nothing about success or
     * failure.
     */
    @Override
    public void postRiskAnswers(RiskQuestions riskQuestions) {
        safeStop(postRiskQuestionsService);
        postRiskQuestionsService = factory.createPostRiskQuestions();
        postRiskQuestionsService.postAnswers(cartRepository.getCartId(), riskQuestions.getLote(), riskQuestions.getOwner(), riskQuestions.getAnswers());
    }

    /**
     * Checkout without card data: all six payment fields are null and no payment token is
     * requested first.
     */
    @Override
    public void postCheckout(CheckoutRepositoryCallback callback) {
        safeStop(postCheckoutService);

        postCheckoutService = factory.createPostCheckoutService();
        postCheckoutService.postCheckout(cartRepository.getCartId(),
                null, null,
                null, null,
                null, null,
                wrapCheckoutRepositoryCallback(callback));
    }

    /**
     * With includeDsDeviceProfile a fraud-detection profile is gathered before the token request;
     * without it the token request carries a null profile.
     */
    @Override
    public void postCheckout(CreditCard creditCard, boolean includeDsDeviceProfile, CheckoutRepositoryCallback callback) {
        String cartId = cartRepository.getCartId();
        if (includeDsDeviceProfile) {
            postCheckoutWithFraudDetection(cartId, creditCard, callback);
        } else {
            // A plain card has no stored card token, so null is passed for the credit card token
            // further down the chain.
            PaymentTokenRequest paymentTokenRequest = new PaymentTokenRequest(creditCard, null);
            postCheckout(cartId,
                    paymentTokenRequest,
                    null,
                    creditCard.getSummaryAddressStreet(),
                    creditCard.getSummaryAddressNumber(),
                    callback);
        }
    }

    /**
     * Same as the plain card overload, but the stored card token travels through to the final
     * checkout post.
     */
    @Override
    public void postCheckout(TokenizedCreditCard tokenizedCreditCard, boolean includeDsDeviceProfile, CheckoutRepositoryCallback callback) {
        String cartId = cartRepository.getCartId();
        if (includeDsDeviceProfile) {
            postCheckoutWithFraudDetection(cartId, tokenizedCreditCard, callback);
        } else {
            // The token request is built from the tokenized card, and its token is passed
            // separately so it reaches the checkout post alongside the new payment token.
            PaymentTokenRequest paymentTokenRequest = new PaymentTokenRequest(tokenizedCreditCard, null);
            postCheckout(cartId,
                    paymentTokenRequest,
                    tokenizedCreditCard.getToken(),
                    tokenizedCreditCard.getSummaryAddressStreet(),
                    tokenizedCreditCard.getSummaryAddressNumber(),
                    callback);
        }
    }

    /**
     * The card and callback are captured by the anonymous callback, so the whole checkout resumes
     * only after the profile step reports back.
     */
    private void postCheckoutWithFraudDetection(final String cartId,
                                                final CreditCard creditCard,
                                                final CheckoutRepositoryCallback callback) {
        safeStop(fraudDetectionService);
        fraudDetectionService = factory.createFraudDetectionService();
        fraudDetectionService.profile(new FraudDetectionService.Callback() {
            @Override
            public void onSuccess(String sessionProfile) {
                // The session profile from the fraud service goes into the payment-token request,
                // then the normal token-then-checkout chain runs.
                PaymentTokenRequest paymentTokenRequest = new PaymentTokenRequest(creditCard, sessionProfile);
                postCheckout(cartId,
                        paymentTokenRequest,
                        null,
                        creditCard.getSummaryAddressStreet(),
                        creditCard.getSummaryAddressNumber(),
                        callback);
            }

            @Override
            public void onError() {
                // A profiling failure is reported as a credit-card step failure with a null
                // reason; no token or checkout request is made.
                callback.onFailureCreditCardStep(null);
            }
        });
    }

    /**
     * Tokenized twin of the method above; the only difference is that the card token is forwarded
     * to the checkout post.
     */
    private void postCheckoutWithFraudDetection(final String cartId,
                                                final TokenizedCreditCard tokenizedCreditCard,
                                                final CheckoutRepositoryCallback callback) {
        safeStop(fraudDetectionService);
        fraudDetectionService = factory.createFraudDetectionService();
        fraudDetectionService.profile(new FraudDetectionService.Callback() {
            @Override
            public void onSuccess(String sessionProfile) {
                PaymentTokenRequest paymentTokenRequest = new PaymentTokenRequest(tokenizedCreditCard, sessionProfile);
                postCheckout(cartId,
                        paymentTokenRequest,
                        tokenizedCreditCard.getToken(),
                        tokenizedCreditCard.getSummaryAddressStreet(),
                        tokenizedCreditCard.getSummaryAddressNumber(),
                        callback);
            }

            @Override
            public void onError() {
                callback.onFailureCreditCardStep(null);
            }
        });
    }

    /**
     * First link of the card chain: request a payment token, then let wrapPaymentTokenCallback
     * post the checkout with it. The card token and summary address are only carried through for
     * that later call.
     */
    private void postCheckout(final String cartId,
                              PaymentTokenRequest paymentTokenRequest,
                              final String creditCardToken,
                              final String creditCardSummaryAddressStreet,
                              final String creditCardSummaryAddressNumber,
                              final CheckoutRepositoryCallback callback) {
        safeStop(getPaymentTokenService);
        getPaymentTokenService = factory.createGetPaymentTokenService();
        Logger.i(LOG_TAG, "Creating payment token...");
        getPaymentTokenService.getPaymentToken(paymentTokenRequest,
                wrapPaymentTokenCallback(cartId,
                        creditCardToken,
                        creditCardSummaryAddressStreet,
                        creditCardSummaryAddressNumber,
                        callback));
    }

    /**
     * Closes over everything the checkout post needs, because the token response only supplies the
     * payment token id, the bin and the last four digits.
     */
    private ServiceCallback<PaymentTokenResponse> wrapPaymentTokenCallback(final String cartId,
                                                                           final String creditCardToken,
                                                                           final String creditCardSummaryAddressStreet,
                                                                           final String creditCardSummaryAddressNumber,
                                                                           final CheckoutRepositoryCallback callback) {
        return new ServiceCallback<PaymentTokenResponse>() {
            @Override
            public void onSuccess(PaymentTokenResponse response) {
                Logger.i(LOG_TAG, "Payment token created successfully...");
                // The checkout is posted only after a token exists; the response id becomes the
                // payment token.
                postCheckoutWithPaymentToken(cartId,
                        response.getId(),
                        response.getBin(),
                        response.getLastFourDigits(),
                        creditCardToken,
                        creditCardSummaryAddressStreet,
                        creditCardSummaryAddressNumber,
                        callback);
            }

            @Override
            public void onFailure(ServiceErrorType error, String message) {
                Logger.e(LOG_TAG, "Could not create Payment token");
                // A token failure never reaches the checkout service, and it is reported as a
                // generic failure rather than a step-specific one.
                RepositoryErrorType type = RepositoryErrorType.from(error);
                callback.onFailure(type, message);
            }
        };
    }

    /**
     * Final link of the card chain; it shares postCheckoutService with the card-less postCheckout,
     * so starting either one passes the other's request to safeStop.
     */
    private void postCheckoutWithPaymentToken(String cartId,
                                              String paymentToken,
                                              String paymentBin,
                                              String paymentLastDigits,
                                              String creditCardToken,
                                              String creditCardSummaryAddressStreet,
                                              String creditCardSummaryAddressNumber,
                                              final CheckoutRepositoryCallback callback) {
        safeStop(postCheckoutService);

        postCheckoutService = factory.createPostCheckoutService();
        postCheckoutService.postCheckout(cartId,
                paymentToken, paymentBin,
                paymentLastDigits, creditCardToken,
                creditCardSummaryAddressStreet, creditCardSummaryAddressNumber,
                wrapCheckoutRepositoryCallback(callback));
    }

    /**
     * Shared by every checkout path so that all of them route errors the same way.
     */
    private ServiceWithErrorCallback<CheckoutResponse, CheckoutError> wrapCheckoutRepositoryCallback(final CheckoutRepositoryCallback callback) {
        return new ServiceWithErrorCallback<CheckoutResponse, CheckoutError>() {
            @Override
            public void onSuccess(CheckoutResponse response) {
                callback.onSuccess(response);
            }

            @Override
            public void onFailure(ServiceErrorType serviceErrorType, CheckoutError error) {
                // Flags are checked in order delivery, payment, billing, credit card; the first
                // flag that is set picks the callback, so, for example, an error flagged as both
                // payment and billing goes to the payment step.
                if (error.isDelivery()) {
                    callback.onFailureDeliveryStep(error.getReason());
                } else if (error.isPayment()) {
                    // Only the payment step receives the extra reason text as well.
                    callback.onFailurePaymentStep(error.getReason(), error.getReasonExtra());
                } else if (error.isBilling()) {
                    callback.onFailureBillingStep(error.getReason());
                } else if (error.isCreditCard()) {
                    callback.onFailureCreditCardStep(error.getReason());
                } else {
                    // Errors tied to no step fall back to a generic failure typed from the service
                    // error.
                    RepositoryErrorType type = RepositoryErrorType.from(serviceErrorType);
                    callback.onFailure(type, error.getReason());
                }
            }
        };
    }

    /**
     * Fetches the user's stored cards for this cart; the results can be posted through the
     * TokenizedCreditCard overload.
     */
    @Override
    public void getMyCreditCards(RepositoryCallback<List<MyCreditCard>> callback) {
        safeStop(getMyCreditCardsService);
        getMyCreditCardsService = factory.createGetMyCreditCardsService();
        getMyCreditCardsService.getMyCreditCards(cartRepository.getCartId(), wrapRepositoryCallback(callback));
    }

    @Override
    public void getSale(RepositoryCallback<Thanks> callback) {
        safeStop(getSaleService);
        getSaleService = factory.createGetSaleService();
        // getCartId delegates to the cart repository, so this matches the
        // cartRepository.getCartId() calls elsewhere.
        getSaleService.getSale(getCartId(), wrapRepositoryCallback(callback));
    }

    @Override
    public void postClaimCartPoints(RepositoryCallback<Gamification> callback) {
        safeStop(claimCartPointsService);
        claimCartPointsService = factory.createClaimCartPointsService();
        claimCartPointsService.claim(getCartId(), wrapRepositoryCallback(callback));
    }

    /**
     * The methods from here to putAllPriceCache are plain delegations to the cart repository, with
     * no service tracked here.
     */
    @Override
    public void restoreCart(RepositoryCallback<ShoppingCart> callback) {
        cartRepository.restoreCart(callback);
    }

    @Override
    public String getCartId() {
        return cartRepository.getCartId();
    }

    @Override
    public String getSessionId() {
        return cartRepository.getSessionId();
    }

    @Override
    public void finishCart() {
        cartRepository.finishCart();
    }

    @Override
    public int putAllPriceCache(List<CartPriceCache.ProductPriceCache> prices) {
        // Returns the cart repository's count unchanged.
        return cartRepository.putAllPriceCache(prices);
    }

    /**
     * Unlike most lookups, the success value is a single CartPaymentOption rather than a list.
     */
    @Override
    public void postValidateUser(CustomerData customerData, RepositoryCallback<CartPaymentOption> callback) {
        safeStop(postValidateUserService);
        postValidateUserService = factory.createValidateUserService();
        postValidateUserService.postValidateUserService(cartRepository.getCartId(), customerData, wrapRepositoryCallback(callback));
    }

    /**
     * Both the cart id and the tax id are sent; the result is passed through unchanged.
     */
    @Override
    public void getBillingDataForTaxId(String taxId, RepositoryCallback<BillingData> callback) {
        safeStop(getBillingDataForTaxIdService);
        getBillingDataForTaxIdService = factory.createGetBillingDataForTaxIdService();
        getBillingDataForTaxIdService.getBillingDataForTaxId(getCartId(), taxId, wrapRepositoryCallback(callback));
    }

    /**
     * Passes every tracked service to safeStop, including ones never started, which are still
     * null; later calls create new services as usual.
     */
    @Override
    public void stop() {
        safeStop(postValidateUserService);
        safeStop(updatePaymentService);
        safeStop(updateOwnerInformationService);
        safeStop(getRiskQuestionsService);
        safeStop(postRiskQuestionsService);
        safeStop(updateShippingDeliveryService);
        safeStop(updatePickupDeliveryService);
        safeStop(fulfillmentService);
        safeStop(getPaymentMethodsService);
        safeStop(citiesService);
        safeStop(checkProbableDuplicatePurchaseService);
        safeStop(getPaymentTokenService);
        safeStop(postCheckoutService);
        safeStop(fraudDetectionService);
        safeStop(getMyCreditCardsService);
        safeStop(getSaleService);
        safeStop(claimCartPointsService);
        safeStop(getBillingDataForTaxIdService);
    }
}
