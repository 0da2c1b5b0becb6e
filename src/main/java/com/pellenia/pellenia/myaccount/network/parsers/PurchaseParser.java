/*
 * Converts network-model purchases into account-model purchases. parse runs each element through
 * convertPurchase; an exception in one element is logged and that element becomes null, so one
 * malformed purchase does not abort the rest. A purchase is built only with an id, a state string
 * that resolves to a known State, and a cart holding at least one valid product. Fulfillment,
 * invoice, payments and tracking are optional: each helper returns null when its own minimum
 * fields are missing, and the purchase is still built with those nulls. Invalid payments, products
 * and unrecognised fulfillment types are logged through Logger.exception rather than thrown.
 */
package com.pellenia.pellenia.myaccount.network.parsers;

import com.pellenia.pellenia.myaccount.models.PurchaseAuthorizedPerson;
import com.pellenia.pellenia.myaccount.models.PurchaseCarrier;
import com.pellenia.pellenia.myaccount.models.PurchaseCart;
import com.pellenia.pellenia.myaccount.models.PurchaseCoupon;
import com.pellenia.pellenia.myaccount.models.PurchaseFulfillment;
import com.pellenia.pellenia.myaccount.models.PurchaseFulfillmentPickup;
import com.pellenia.pellenia.myaccount.models.PurchaseFulfillmentShipping;
import com.pellenia.pellenia.myaccount.models.PurchaseFulfillmentToGo;
import com.pellenia.pellenia.myaccount.models.PurchaseInvoice;
import com.pellenia.pellenia.myaccount.models.PurchasePayment;
import com.pellenia.pellenia.myaccount.models.PurchasePayments;
import com.pellenia.pellenia.myaccount.models.PurchaseTracking;
import com.pellenia.pellenia.myaccount.models.PurchaseType;
import com.pellenia.pellenia.myaccount.models.PurchasedProduct;
import com.pellenia.pellenia.myaccount.network.models.Purchase;
import com.pellenia.pellenia.utils.CollectionUtils;
import com.pellenia.pellenia.utils.Logger;
import com.pellenia.pellenia.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class PurchaseParser {
    /**
     * Simple class name used as the tag for every Logger call in this class.
     */
    private static final String LOG_TAG = PurchaseParser.class.getSimpleName();

    private PurchaseParser() {
        throw new AssertionError(getClass().toString() + " cannot be instantiated.");
    }

    /**
     * The input is wrapped in safeList before mapping. Any Exception thrown while converting one
     * element is logged with the target class name, and that element maps to null.
     */
    public static List<com.pellenia.pellenia.myaccount.models.Purchase> parse(List<com.pellenia.pellenia.myaccount.network.models.Purchase> purchases) {
        return CollectionUtils.mapToList(CollectionUtils.safeList(purchases), false, new CollectionUtils.Function<com.pellenia.pellenia.myaccount.network.models.Purchase, com.pellenia.pellenia.myaccount.models.Purchase>() {
            @Override
            public com.pellenia.pellenia.myaccount.models.Purchase apply(com.pellenia.pellenia.myaccount.network.models.Purchase input) {
                try {
                    return convertPurchase(input);
                } catch (Exception e) {
                    Logger.exception(LOG_TAG, "Error parsing " + com.pellenia.pellenia.myaccount.models.Purchase.class.getName(), e);
                }
                return null;
            }
        });
    }

    /**
     * This method is public and does not catch exceptions, so direct callers get raw failures that
     * parse would otherwise log. It returns null when any required part is missing or invalid.
     */
    public static com.pellenia.pellenia.myaccount.models.Purchase convertPurchase(com.pellenia.pellenia.myaccount.network.models.Purchase remotePurchase) {
        if (remotePurchase != null && StringUtils.isNotEmpty(remotePurchase.id) && remotePurchase.cart != null && StringUtils.isNotEmpty(remotePurchase.state)) {
            // An unrecognised state string gives a null State, and the whole purchase is dropped.
            com.pellenia.pellenia.myaccount.models.Purchase.State state = com.pellenia.pellenia.myaccount.models.Purchase.State.getEnum(remotePurchase.state);
            if (state != null) {
                // A cart with no valid products makes parseCart return null, which also drops the
                // purchase.
                PurchaseCart cart = parseCart(remotePurchase.cart);
                if (cart != null) {
                    // These four conversions may each return null, and the purchase is built with
                    // whatever they return.
                    PurchaseFulfillment fulfillment = convertPurchaseFulfillment(remotePurchase.fulfillment);
                    PurchaseInvoice purchaseInvoice = convertPurchasedInvoice(remotePurchase.invoice);
                    PurchasePayments purchasePayment = convertPurchasePayments(remotePurchase.payment);
                    PurchaseTracking purchaseTracking = convertPurchaseTracking(remotePurchase.tracking);
                    // The date, stateDescription and summary fields are passed through unchecked.
                    return new com.pellenia.pellenia.myaccount.models.Purchase(remotePurchase.id, remotePurchase.date, state, remotePurchase.stateDescription,
                            cart, fulfillment, purchasePayment, purchaseInvoice, purchaseTracking, remotePurchase.summary);
                }
            }
        }
        return null;
    }

    /**
     * remoteCart is non-null here because convertPurchase checked it before calling.
     */
    private static PurchaseCart parseCart(final Purchase.Cart remoteCart) {
        List<PurchasedProduct> purchasedProducts = convertPurchasedProduct(remoteCart);
        if (CollectionUtils.isNullOrEmpty(purchasedProducts)) {
            return null;
        } else {
            // A null cart total is shown as "-", while null subtotals are passed through
            // unchanged.
            String total = remoteCart.cartTotal != null ? remoteCart.cartTotal : "-";
            String itemsSubtotal = remoteCart.itemsSubtotal;
            String warrantiesSubtotal = remoteCart.warrantiesSubtotal;
            Integer quantity = parseItemsQuantity(remoteCart, purchasedProducts);
            PurchaseCoupon discount = parseCartDiscount(remoteCart);

            return new PurchaseCart(purchasedProducts, quantity, total, itemsSubtotal,
                    warrantiesSubtotal, discount, remoteCart.virtualItemsShortMessage, remoteCart.virtualItemsLongMessage);
        }
    }

    /**
     * A coupon needs both an id and an amount. A missing readableId falls back to the id, so id
     * "X" with no readableId yields PurchaseCoupon("X", "X", amount).
     */
    private static PurchaseCoupon parseCartDiscount(final Purchase.Cart remoteCart) {
        if (remoteCart.coupon != null && remoteCart.coupon.id != null && remoteCart.coupon.amount != null) {
            String readableId = remoteCart.coupon.readableId != null ? remoteCart.coupon.readableId : remoteCart.coupon.id;
            return new PurchaseCoupon(remoteCart.coupon.id, readableId, remoteCart.coupon.amount);
        }
        return null;
    }

    private static Integer parseItemsQuantity(Purchase.Cart remoteCart, List<PurchasedProduct> purchasedProducts) {
        if (remoteCart.quantity != null) {
            return remoteCart.quantity;
        } else {
            // If api is not returning cart item quantity we need to calculate it manually
            int sum = 0;
            // Products with counts 2 and 3 give 5. Each count was required non-null in the source
            // item when the product was built.
            for (PurchasedProduct purchasedProduct : purchasedProducts) {
                sum += purchasedProduct.getCount().intValue();
            }
            // If every count is 0, the quantity is null rather than 0.
            return sum > 0 ? sum : null;
        }
    }

    /**
     * The payments object is kept if any one of total, surcharge, title or description is
     * non-empty, or if at least one valid method exists. Otherwise it is null, even when the
     * remote object was present.
     */
    private static PurchasePayments convertPurchasePayments(com.pellenia.pellenia.myaccount.network.models.Purchase.Payments payments) {
        if (payments != null) {
            List<PurchasePayment> purchasePayments = convertPurchasePayment(payments.paymentMethods);
            if (StringUtils.isNotEmpty(payments.totalAmount)
                    || StringUtils.isNotEmpty(payments.surcharge)
                    || StringUtils.isNotEmpty(payments.title)
                    || StringUtils.isNotEmpty(payments.description)
                    || CollectionUtils.isNotEmpty(purchasePayments)) {
                return new PurchasePayments(payments.totalAmount, payments.surcharge, payments.title,
                        payments.description, purchasePayments);
            }
        }
        return null;
    }

    /**
     * A method with an empty type is logged and skipped, not thrown. If no valid method remains,
     * the result is null rather than an empty list.
     */
    private static List<PurchasePayment> convertPurchasePayment(List<com.pellenia.pellenia.myaccount.network.models.Purchase.Payment> paymentMethods) {
        if (CollectionUtils.isNotEmpty(paymentMethods)) {
            List<PurchasePayment> purchasePaymentList = new ArrayList<>();
            for (Purchase.Payment payment : paymentMethods) {
                if (StringUtils.isNotEmpty(payment.type)) {
                    purchasePaymentList.add(new PurchasePayment(payment.type, payment.name, payment.title,
                            payment.installmentDescription, payment.installments, payment.installmentAmount, payment.amount));
                } else {
                    Logger.exception(LOG_TAG, new RuntimeException("Invalid payment " + payment));
                }
            }
            if (CollectionUtils.isNotEmpty(purchasePaymentList)) {
                return purchasePaymentList;
            }
        }
        return null;
    }

    private static PurchaseFulfillment convertPurchaseFulfillment(com.pellenia.pellenia.myaccount.network.models.Purchase.Fulfillment fulfillment) {
        if (fulfillment != null) {
            // The type string picks the branch, and each branch also needs its matching
            // sub-object. For example, SHIPPING with a null delivery falls through to null without
            // logging.
            PurchaseType purchaseType = PurchaseType.getEnum(fulfillment.type);

            if (purchaseType == PurchaseType.SHIPPING && fulfillment.delivery != null) {
                return convertPurchaseShippingFulfillment(purchaseType, fulfillment.delivery);

            } else if ((purchaseType == PurchaseType.PICKUP || purchaseType == PurchaseType.PICKUP_DEFERRED) && fulfillment.pickup != null) {
                return convertPurchasePickupFulfillment(purchaseType, fulfillment.pickup);

            } else if (purchaseType == PurchaseType.TO_GO && fulfillment.toGo != null) {
                return convertPurchaseToGoFulfillment(purchaseType, fulfillment.toGo);
            } else if (purchaseType == PurchaseType.UNKNOWN && StringUtils.isNotEmpty(fulfillment.type)) {
                Logger.exception(LOG_TAG, new RuntimeException("Error trying to parse PurchaseFulfillment. Invalid fulfilmentType: (" + fulfillment.type + ")"));
            }
        }
        return null;
    }

    private static PurchaseFulfillment convertPurchasePickupFulfillment(PurchaseType purchaseType, Purchase.Pickup pickup) {
        // Pickup requires a store with a non-empty name and address. The date description,
        // deferred flag, open time and map URL may be missing.
        if (pickup.store != null && StringUtils.isNotEmpty(pickup.store.name) && StringUtils.isNotEmpty(pickup.store.addressDescription)) {
            PurchaseFulfillmentPickup purchaseFulfillmentPickup = new PurchaseFulfillmentPickup(pickup.dateDescription,
                    pickup.deferred, pickup.store.name, pickup.store.addressDescription, pickup.store.openTime, pickup.store.staticMapUrl);
            // PurchaseFulfillment takes pickup, shipping and to-go in that order. Each conversion
            // fills only its own slot and passes null for the other two.
            return new PurchaseFulfillment(purchaseType, purchaseFulfillmentPickup, null, null);
        }
        return null;
    }

    private static PurchaseFulfillment convertPurchaseToGoFulfillment(PurchaseType purchaseType, Purchase.ToGo toGo) {
        // To-go needs only a non-null title; an empty title is accepted, unlike the emptiness
        // checks used elsewhere.
        if (toGo.title != null) {
            PurchaseFulfillmentToGo purchaseFulfillmentToGo = new PurchaseFulfillmentToGo(toGo.title, toGo.description, toGo.staticMapUrl);
            return new PurchaseFulfillment(purchaseType, null, null, purchaseFulfillmentToGo);
        }
        return null;
    }

    private static PurchaseFulfillment convertPurchaseShippingFulfillment(PurchaseType purchaseType, Purchase.Delivery delivery) {
        // Shipping needs a non-empty address. An authorized person is kept only with a non-empty
        // name, idType and idValue. If none qualify, the list passed on is empty, not null.
        if (StringUtils.isNotEmpty(delivery.addressDescription)) {
            List<PurchaseAuthorizedPerson> purchasedAuthorizedPersonList = new ArrayList<>();
            if (CollectionUtils.isNotEmpty(delivery.authorizedPersons)) {
                for (Purchase.AuthorizedPersons authorizedPeople : delivery.authorizedPersons) {
                    PurchaseAuthorizedPerson purchasedAuthorizedPerson = null;
                    if (StringUtils.isNotEmpty(authorizedPeople.name) && StringUtils.isNotEmpty(authorizedPeople.idType) &&
                            StringUtils.isNotEmpty(authorizedPeople.idValue)) {
                        purchasedAuthorizedPerson = new PurchaseAuthorizedPerson(authorizedPeople.name,
                                authorizedPeople.idType, authorizedPeople.idValue);
                    }
                    if (purchasedAuthorizedPerson != null) {
                        purchasedAuthorizedPersonList.add(purchasedAuthorizedPerson);
                    }
                }
            }

            PurchaseFulfillmentShipping purchaseFulfillmentShipping = new PurchaseFulfillmentShipping(delivery.addressDescription,
                    delivery.dateDescription, delivery.cost, purchasedAuthorizedPersonList, delivery.staticMapUrl);
            return new PurchaseFulfillment(purchaseType, null, purchaseFulfillmentShipping, null);
        }
        return null;
    }

    private static List<PurchasedProduct> convertPurchasedProduct(Purchase.Cart cart) {
        if (cart != null && CollectionUtils.isNotEmpty(cart.items)) {
            List<PurchasedProduct> purchasedProductList = new ArrayList<>();
            for (Purchase.CartProductItem item : cart.items) {
                PurchasedProduct purchasedProduct = null;
                // An item needs a non-empty xid, a non-null count and a non-empty price. Items
                // failing any check are logged and skipped.
                if (StringUtils.isNotEmpty(item.xid)
                        && item.count != null
                        && StringUtils.isNotEmpty(item.price)) {
                    // Null combo and virtual flags default to false. A missing image gives the URL
                    // through safeString and a null maxWidth.
                    purchasedProduct = new PurchasedProduct(item.xid, item.description, item.combo != null ? item.combo : false,
                            item.virtual != null ? item.virtual : false, item.price, item.warrantyDescription,
                            StringUtils.safeString(item.image != null ? item.image.url : null),
                            item.image != null ? item.image.maxWidth : null, item.count, item.manuals);
                } else {
                    Logger.exception(LOG_TAG, new RuntimeException("Invalid product " + item));
                }
                if (purchasedProduct != null) {
                    purchasedProductList.add(purchasedProduct);
                }
            }
            // The result is null rather than empty when no item was valid, which parseCart treats
            // as no cart.
            if (CollectionUtils.isNotEmpty(purchasedProductList)) {
                return purchasedProductList;
            }
        }
        return null;
    }

    private static PurchaseInvoice convertPurchasedInvoice(Purchase.Invoice invoice) {
        // An invoice needs a non-empty url; the number may be null.
        if (invoice != null && StringUtils.isNotEmpty(invoice.url)) {
            return new PurchaseInvoice(invoice.number, invoice.url);
        }
        return null;
    }

    private static PurchaseTracking convertPurchaseTracking(Purchase.Tracking tracking) {
        // Tracking needs title, subtitle, step, steps and status. The carrier is optional and may
        // come back null.
        if (tracking != null && StringUtils.isNotEmpty(tracking.title)
                && StringUtils.isNotEmpty(tracking.subtitle) && tracking.step != null
                && tracking.steps != null && StringUtils.isNotEmpty(tracking.status)) {
            PurchaseCarrier carrier = convertPurchaseCarrier(tracking.carrier);
            return new PurchaseTracking(tracking.title, tracking.subtitle, tracking.step, tracking.steps,
                    tracking.status, carrier);
        }
        return null;
    }

    private static PurchaseCarrier convertPurchaseCarrier(Purchase.Carrier carrier) {
        // A carrier is kept if it has either a name or a domain; the image URL is not required.
        if (carrier != null && (StringUtils.isNotEmpty(carrier.name) || StringUtils.isNotEmpty(carrier.domain))) {
            return new PurchaseCarrier(carrier.name, carrier.domain, carrier.imageUrl);
        }
        return null;
    }

}
