/*
 * Turns checkout and cart data into tracking models and Google Analytics ecommerce objects.
 * fromCheckout runs each cart item through addToTrackingProductList, wraps the resulting list in a
 * TrackingPurchase, and adds delivery, authorized-person, installment and points labels to build
 * ThanksTrackingData. createProductAction and createProduct map a TrackingPurchase and each
 * TrackingProduct onto a ProductAction and a Product. Every member is static and keeps no state,
 * so calls can come in any order.
 */
package com.pellenia.pellenia.trackers;

import com.pellenia.pellenia.cart.models.CartProductWarranty;
import com.pellenia.pellenia.checkout.models.thanks.ThanksTrackingData;
import com.pellenia.pellenia.models.checkout.form.CartSetup;
import com.pellenia.pellenia.models.checkout.form.CheckoutForm;
import com.pellenia.pellenia.models.checkout.form.Delivery;
import com.pellenia.pellenia.trackers.models.TrackableProduct;
import com.pellenia.pellenia.trackers.models.TrackingProduct;
import com.pellenia.pellenia.trackers.models.TrackingPurchase;
import com.pellenia.pellenia.utils.StringUtils;
import com.google.android.gms.analytics.ecommerce.Product;
import com.google.android.gms.analytics.ecommerce.ProductAction;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("WeakerAccess")
public class TrackerServiceHelper {
    /**
     * Sent as the transaction affiliation of every purchase ProductAction.
     */
    protected static final String AFFILIATION = "Android App";

    /**
     * Throws even when reached through reflection, so the class is used only through its static
     * methods.
     */
    private TrackerServiceHelper() {
        throw new AssertionError(getClass().toString() + " cannot be instantiated.");
    }

    public static ProductAction createProductAction(TrackingPurchase purchase) {

        // Tax is always reported as zero, and revenue and shipping are converted to double from
        // the purchase's ARS amounts.
        ProductAction productAction = new ProductAction(ProductAction.ACTION_PURCHASE)
                .setTransactionId(purchase.getSaleId())
                .setTransactionAffiliation(AFFILIATION)
                .setTransactionRevenue(purchase.getRevenueInARS().doubleValue())
                .setTransactionTax(0d)
                .setTransactionShipping(purchase.getShippingCostInARS().doubleValue());
        // The coupon is attached only when StringUtils.isNotEmpty accepts it, so a purchase
        // without a coupon leaves the field unset.
        if (StringUtils.isNotEmpty(purchase.getCouponCode())) {
            productAction.setTransactionCouponCode(purchase.getCouponCode());
        }
        return productAction;
    }

    public static Product createProduct(TrackingProduct trackingProduct) {
        // Quantity is narrowed with intValue, so a quantity outside the int range does not keep
        // its value.
        return new Product()
                .setId(trackingProduct.getXid())
                .setName(trackingProduct.getName())
                .setCategory(trackingProduct.getCategory())
                .setPrice(trackingProduct.getPriceInARS().doubleValue())
                .setQuantity(trackingProduct.getQuantity().intValue());
    }

    /**
     * Returns null when either argument is null. Otherwise it expects the form's cart setup,
     * payment, delivery and shipping to be present, because each is dereferenced without a check.
     */
    public static ThanksTrackingData fromCheckout(CheckoutForm form, String saleId) {

        if ((form != null) && (saleId != null)) {
            String items = String.valueOf(form.getCartSetup().getItemsCount());
            ArrayList<TrackingProduct> products = new ArrayList<>();

            List<CartSetup.Item> cartItems = form.getCartSetup().getItems();
            // Each cart item can add one or two entries, so products may end up longer than
            // cartItems.
            for (CartSetup.Item item : cartItems) {
                TrackerServiceHelper.addToTrackingProductList(products, item);
            }

            TrackingPurchase purchase = new TrackingPurchase(saleId,
                    form.getPayment().getTotalPrice(),
                    form.getDelivery().getShippingCost(),
                    form.getCartSetup().getCouponId(),
                    products);

            // Any delivery type other than PICKUP, null included, is reported as SHIPPING.
            String deliveryType = form.getDeliveryType() == Delivery.DeliveryType.PICKUP ? "PICKUP" :
                    "SHIPPING";

            // Reports YES when at least one authorized person is listed: a list of two gives YES,
            // and an empty list gives NO.
            String authorizedPersonsStatus =
                    form.getDelivery().getShipping().getAuthorizedPersons().size() > 0 ? "YES" : "NO";
            String installments = form.getPayment().getInstallments() != null ? String.valueOf(form
                    .getPayment()
                    .getInstallments()) : null;
            String airlinesPoints = null;

            // Stays null unless points are available. When they are, one of two fixed labels is
            // picked by whether the buyer adds points.
            if (form.getCartSetup().isAirlinesPointsAvailable()) {
                airlinesPoints = form.getCartSetup().addsAirlinesPoints() ? "Con Aerolíneas Plus" :
                        "Sin Aerolíneas Plus";
            }

            return new ThanksTrackingData(items,
                    purchase,
                    deliveryType,
                    authorizedPersonsStatus,
                    installments,
                    airlinesPoints);
        }

        return null;
    }

    public static void addToTrackingProductList(List<TrackingProduct> products,
                                                TrackableProduct trackableProduct) {

        // The warranty entry reuses this quantity, so two units with a non-factory warranty add
        // two entries, each with quantity 2.
        long quantity = trackableProduct.getQuantity();
        products.add(new TrackingProduct(trackableProduct.getProductId(),
                trackableProduct.getProductDescription(),
                StringUtils.safeString(trackableProduct.getCategory()),
                quantity,
                trackableProduct.getPrice()));

        CartProductWarranty warranty = trackableProduct.getWarranty();
        // Only a non-null warranty that is not a factory one is tracked, as its own product with
        // its own id and price under a fixed category.
        if ((warranty != null) && !warranty.isFactory()) {
            products.add(new TrackingProduct(warranty.getXid(),
                    warranty.getCoveragePeriodDescription(),
                    "Garantía",
                    quantity,
                    warranty.getPrice()));
        }
    }
}
