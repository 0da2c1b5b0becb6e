/*
 * Declares the checkout data contract as an interface extending Repository, covering cart restore,
 * city and fulfillment lookup, delivery, owner, billing and payment updates, risk questions,
 * duplicate-purchase checks, checkout posting, points claiming and sale retrieval. Most methods
 * return void and report their result through a callback argument. A few instead return a value
 * directly, and two take no callback at all.
 */
package com.pellenia.pellenia.checkout.repositories;

import com.pellenia.pellenia.cart.models.ShoppingCart;
import com.pellenia.pellenia.cart.repositories.CartPriceCache;
import com.pellenia.pellenia.checkout.models.CartPaymentOption;
import com.pellenia.pellenia.checkout.models.CustomerData;
import com.pellenia.pellenia.checkout.models.RiskQuestions;
import com.pellenia.pellenia.checkout.models.checkout.CreditCard;
import com.pellenia.pellenia.checkout.models.checkout.DuplicatedPurchase;
import com.pellenia.pellenia.checkout.models.checkout.MyCreditCard;
import com.pellenia.pellenia.checkout.models.checkout.TokenizedCreditCard;
import com.pellenia.pellenia.checkout.models.checkout.UpdatedCartPrices;
import com.pellenia.pellenia.checkout.models.thanks.Thanks;
import com.pellenia.pellenia.checkout.network.models.BillingData;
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
import com.pellenia.pellenia.models.checkout.network.Fulfillment;
import com.pellenia.pellenia.models.checkout.network.Pickup;
import com.pellenia.pellenia.repository.Repository;
import com.pellenia.pellenia.repository.RepositoryCallback;

import java.util.List;

public interface CheckoutRepository extends Repository {
    void restoreCart(RepositoryCallback<ShoppingCart> callback);

    void getCities(String fullText, RepositoryCallback<List<City>> callback);

    void getFulfillment(City destination, Address originPickup, RepositoryCallback<Fulfillment> callback);

    /**
     * These three update methods all produce UpdatedCartPrices, but each passes it through a
     * different callback type, so the interface does not give them a shared callback.
     */
    void updateShippingDelivery(String cityId, Shipping shipping, UpdateShippingRepositoryCallback<UpdatedCartPrices> callback);

    /**
     * Unlike the shipping update, the pickup update takes both the Pickup and the separately
     * chosen OptionPickup, and it reports through a plain RepositoryCallback.
     */
    void updatePickupDelivery(String storeId, Pickup pickup, OptionPickup chosenOptionPickup, RepositoryCallback<UpdatedCartPrices> callback);

    void updateOwnerInformation(Delivery delivery, OwnerInformation ownerInformation, UpdateBillingRepositoryCallback<UpdatedCartPrices> callback);

    void getBillingDataForTaxId(String taxId, RepositoryCallback<BillingData> callback);

    void getPaymentMethods(RepositoryCallback<List<CartPaymentOption>> callback);

    void getMyCreditCards(RepositoryCallback<List<MyCreditCard>> callback);

    void postValidateUser(CustomerData customerData, RepositoryCallback<CartPaymentOption> callback);

    void getRiskQuestions(RepositoryCallback<RiskQuestions> callback);

    /**
     * This method takes no callback, unlike getRiskQuestions, so through this interface the caller
     * receives neither a result nor a failure signal for the posted answers.
     */
    void postRiskAnswers(RiskQuestions riskQuestions);

    void checkProbableDuplicatePurchase(RepositoryCallback<DuplicatedPurchase> callback);

    /**
     * The overloads differ only in card form: none, a raw CreditCard, or a TokenizedCreditCard;
     * the includeDsDeviceProfile flag exists only on the two card forms.
     */
    void postCheckout(CheckoutRepositoryCallback callback);
    void postCheckout(CreditCard creditCard, boolean includeDsDeviceProfile, CheckoutRepositoryCallback callback);
    void postCheckout(TokenizedCreditCard creditCard, boolean includeDsDeviceProfile, CheckoutRepositoryCallback callback);

    void postClaimCartPoints(RepositoryCallback<Gamification> callback);

    void getSale(RepositoryCallback<Thanks> callback);

    /**
     * The payment update returns UpdatedCartPrices through its own callback type, which differs
     * from the ones used for the shipping and owner-information updates.
     */
    void updatePayment(PaymentMethod paymentMethod, DefaultUpdateStepRepositoryCallback<UpdatedCartPrices> callback);

    /**
     * Like postRiskAnswers, this method takes no callback, so its completion or failure cannot be
     * observed through this interface.
     */
    void finishCart();

    /**
     * This is the only method here that takes a list of price-cache entries, and it returns an int
     * synchronously rather than through a callback.
     */
    int putAllPriceCache(List<CartPriceCache.ProductPriceCache> pricesFromCart);

    /**
     * These three accessors return their values directly with no callback, so callers read them on
     * their own thread without waiting for an asynchronous result.
     */
    Fulfillment getLastFulfillment();
    String getSessionId();

    String getCartId();
}
