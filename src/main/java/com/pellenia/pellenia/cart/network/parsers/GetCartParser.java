/*
 * Converts a network Cart response into the app's ShoppingCart model, or into a smaller
 * UpdatedCartPrices holding only items, summary and checkout configuration. convert first requires
 * a cart id and a session id. It then hands each section of the cart to a private parse helper,
 * which either fills in defaults or returns null when required fields are missing. Products go
 * through ItemsMapper, which converts each product's selected warranty and its warranty list
 * through the shared warranty convert overload. Rejected entries are logged as warnings through
 * Logger and never raise an exception, and the class keeps no state between calls.
 */
package com.pellenia.pellenia.cart.network.parsers;

import android.graphics.Color;

import com.pellenia.pellenia.cart.models.CartAirlinesPlus;
import com.pellenia.pellenia.cart.models.CartConfiguration;
import com.pellenia.pellenia.cart.models.CartCoupon;
import com.pellenia.pellenia.cart.models.CartPrices;
import com.pellenia.pellenia.cart.models.CartProduct;
import com.pellenia.pellenia.cart.models.CartProductWarranty;
import com.pellenia.pellenia.cart.models.CheckoutPrices;
import com.pellenia.pellenia.cart.models.ShoppingCart;
import com.pellenia.pellenia.cart.network.models.AerolineasPlus;
import com.pellenia.pellenia.cart.network.models.AlertMessage;
import com.pellenia.pellenia.cart.network.models.Cart;
import com.pellenia.pellenia.cart.network.models.CartAccountCoupon;
import com.pellenia.pellenia.cart.network.models.CartConfigurationCoupon;
import com.pellenia.pellenia.cart.network.models.CheckoutConfiguration;
import com.pellenia.pellenia.cart.network.models.Summary;
import com.pellenia.pellenia.checkout.models.checkout.UpdatedCartPrices;
import com.pellenia.pellenia.utils.BigDecimalUtils;
import com.pellenia.pellenia.utils.CollectionUtils;
import com.pellenia.pellenia.utils.Logger;
import com.pellenia.pellenia.utils.StringUtils;

import java.math.BigDecimal;
import java.util.Collections;
import java.util.List;

public class GetCartParser {

    /**
     * Tag for the Logger.w warnings written whenever a coupon, product or warranty fails
     * validation.
     */
    private static final String LOG_TAG = GetCartParser.class.getSimpleName();

    /**
     * Throwing AssertionError stops even reflective instantiation, so the static methods are the
     * only entry points.
     */
    private GetCartParser() {
        throw new AssertionError(getClass().toString() + " cannot be instantiated.");
    }

    /**
     * Returns null for a null cart or a missing id or session id. Otherwise prices and checkout
     * prices are always non-null, while coupon and airlines plus may be null.
     */
    public static ShoppingCart convert(Cart cart) {
        if (cart == null) {
            return null;
        }

        String cartId = cart.getCartId();
        String sessionId = cart.getSessionId();
        String warrantyDescription = cart.getWarrantyDescription();
        // Missing either identifier discards the whole cart, even when its items and prices are
        // well formed.
        if (StringUtils.isEmpty(cartId) || StringUtils.isEmpty(sessionId)) {
            return null;
        }

        CartPrices prices = parseCartPrices(cart);
        CheckoutPrices checkoutPrices = parseCheckoutPrices(cart);
        CartCoupon coupon = parseCartCoupon(cart);
        // ItemsMapper returns null for every product that fails validation, so the mapped list may
        // hold fewer valid products than the network list.
        List<CartProduct> items =
                CollectionUtils.mapToList(cart.getItems(), false, new ItemsMapper());
        CartAirlinesPlus aerolineasPlus = parseCartAirlinesPlus(cart);
        // Warns only when the network list had entries but mapping produced none, for example when
        // every product lacks an image URL.
        if (CollectionUtils.isNullOrEmpty(items) && CollectionUtils.isNotEmpty(cart.getItems())) {
            String logMessage = String.format("Empty %1$s list parsed from not empty %2$s's item list",
                    CartProduct.class.toString(), Cart.class.toString());
            Logger.w(LOG_TAG, logMessage);
        }

        // The network configuration may be null here; parseCartConfiguration then falls back to
        // its default quantity range and an empty coupon list.
        CartConfiguration cartConfiguration = parseCartConfiguration(cart.getConfiguration());

        Summary summary = cart.getSummary();

        List<AlertMessage> alertMessages = cart.getAlertMessages();

        CheckoutConfiguration checkoutConfiguration = cart.getCheckoutConfiguration();

        // The status string is matched against the enum constant names without regard to case, so
        // "any" maps to ANY. Any other value, such as "SOME", and a null status both leave the
        // field null.
        ShoppingCart.StatusRelationToInvoiceA statusInRelationToInvoiceA = null;
        String relationToInvoiceAStatus = cart.getStatusInRelationToInvoiceA();
        if (relationToInvoiceAStatus != null) {
            if (relationToInvoiceAStatus.equalsIgnoreCase(ShoppingCart.StatusRelationToInvoiceA.ALL.name())) {
                statusInRelationToInvoiceA = ShoppingCart.StatusRelationToInvoiceA.ALL;
            } else if (relationToInvoiceAStatus.equalsIgnoreCase(ShoppingCart.StatusRelationToInvoiceA.ANY.name())) {
                statusInRelationToInvoiceA = ShoppingCart.StatusRelationToInvoiceA.ANY;
            } else if (relationToInvoiceAStatus.equalsIgnoreCase(ShoppingCart.StatusRelationToInvoiceA.NONE.name())) {
                statusInRelationToInvoiceA = ShoppingCart.StatusRelationToInvoiceA.NONE;
            }
        }

        return new ShoppingCart(cartId,
                sessionId,
                warrantyDescription,
                prices,
                checkoutPrices,
                items,
                coupon,
                aerolineasPlus,
                cartConfiguration,
                cart.getGamification(),
                cart.getOffersCarousel(),
                cart.getPolcom(),
                summary,
                alertMessages,
                checkoutConfiguration,
                statusInRelationToInvoiceA);
    }

    /**
     * Unlike convert, this skips the id and session checks and the other sections, but maps items
     * with the same ItemsMapper, so product validation is identical.
     */
    public static UpdatedCartPrices convertToUpdatedCartPrices(Cart cart) {
        if (cart == null) {
            return null;
        }

        List<CartProduct> items = CollectionUtils.mapToList(cart.getItems(), false, new ItemsMapper());
        Summary summary = cart.getSummary();
        CheckoutConfiguration checkoutConfiguration = cart.getCheckoutConfiguration();

        return new UpdatedCartPrices(items, summary, checkoutConfiguration);
    }

    /**
     * The defaults of 1 and 3 apply per field. For example, a min of 2 with a null max gives the
     * range 2..3. Nothing checks that min does not exceed max.
     */
    private static CartConfiguration parseCartConfiguration(com.pellenia.pellenia.cart.network.models.CartConfiguration networkConfiguration) {
        int minQuantity = 1;
        int maxQuantity = 3;
        List<CartConfigurationCoupon> coupons = null;
        if (networkConfiguration != null) {
            if (networkConfiguration.getMinProductQuantity() != null) {
                minQuantity = networkConfiguration.getMinProductQuantity();
            }
            if (networkConfiguration.getMaxProductQuantity() != null) {
                maxQuantity = networkConfiguration.getMaxProductQuantity();
            }
            // This may return null for an empty coupon list, which is why the result is wrapped in
            // safeList before construction.
            coupons = parseCartConfigurationCoupons(networkConfiguration.getCoupons());
        }
        return new CartConfiguration(minQuantity, maxQuantity, CollectionUtils.safeList(coupons));
    }

    /**
     * Returns null rather than an empty list for null or empty input; the only caller relies on
     * safeList to absorb that.
     */
    private static List<CartConfigurationCoupon> parseCartConfigurationCoupons(List<CartAccountCoupon> coupons) {
        if (CollectionUtils.isNullOrEmpty(coupons)) {
            return null;
        }
        // Opaque black is parsed once and shared by every coupon whose own color is missing or
        // cannot be parsed.
        final int defaultBackgroundColor = Color.parseColor("#000000");
        return CollectionUtils.mapToList(coupons, false, new CollectionUtils.Function<CartAccountCoupon, CartConfigurationCoupon>() {
            @Override
            public CartConfigurationCoupon apply(CartAccountCoupon input) {
                // Id, readable id and discount description are required. Image URL, category and
                // valid period may be null and are passed through unchanged.
                if (input == null
                        || StringUtils.isEmpty(input.getId())
                        || StringUtils.isEmpty(input.getReadableId())
                        || StringUtils.isEmpty(input.getDiscountDescription())) {
                    return null;
                }
                return new CartConfigurationCoupon(input.getId(),
                        input.getReadableId(),
                        input.getImageUrl(),
                        input.getDiscountDescription(),
                        input.getDiscountCategory(),
                        input.getValidPeriod(),
                        parseCouponColor(input.getBackgroundColor(), defaultBackgroundColor));
            }
        });
    }

    /**
     * Color.parseColor throws IllegalArgumentException for unknown formats. Catching it means one
     * malformed color falls back to the default instead of failing the whole cart. For example,
     * "#FF0000" parses, while "red-ish", empty or null all yield defaultColor.
     */
    private static int parseCouponColor(String color, int defaultColor) {
        if (StringUtils.isNotEmpty(color)) {
            try {
                return Color.parseColor(color);
            } catch (Exception ex) {
                return defaultColor;
            }
        }
        return defaultColor;
    }

    /**
     * A missing checkout price block yields a default-constructed CheckoutPrices, so ShoppingCart
     * never receives null here. Total, product and warranty subtotals pass through safeBigDecimal,
     * while discount, surcharge and delivery subtotals are passed as received.
     */
    private static CheckoutPrices parseCheckoutPrices(Cart cart) {
        com.pellenia.pellenia.cart.network.models.CheckoutPrices prices = cart.getCheckoutPrices();
        if (prices != null) {
            return new CheckoutPrices(
                    BigDecimalUtils.safeBigDecimal(prices.getCheckoutTotal()),
                    BigDecimalUtils.safeBigDecimal(prices.getProductsSubtotal()),
                    BigDecimalUtils.safeBigDecimal(prices.getWarrantiesSubtotal()),
                    prices.getDiscountsSubtotal(),
                    prices.getSurchargeSubtotal(),
                    prices.getDeliverySubtotal());
        } else {
            return new CheckoutPrices();
        }
    }

    // region private methods
    private static CartPrices parseCartPrices(Cart cart) {
        // Same pattern as the checkout prices. Only the discounts subtotal bypasses
        // safeBigDecimal, and a missing block gives a default CartPrices rather than null.
        com.pellenia.pellenia.cart.network.models.CartPrices prices = cart.getCartPrices();
        if (prices != null) {
            return new CartPrices(BigDecimalUtils.safeBigDecimal(prices.getCartTotal()),
                    BigDecimalUtils.safeBigDecimal(prices.getProductsSubtotal()),
                    BigDecimalUtils.safeBigDecimal(prices.getWarrantiesSubtotal()),
                    prices.getDiscountsSubtotal());
        } else {
            return new CartPrices();
        }
    }

    /**
     * Returns null unless the block exists and has a value. When max digits is absent, 8 is used.
     */
    private static CartAirlinesPlus parseCartAirlinesPlus(Cart cart) {
        AerolineasPlus aerolineasPlus = cart.getAerolineasPlus();
        if (aerolineasPlus != null && aerolineasPlus.getValue() != null) {
            int maxDigits = aerolineasPlus.getMaxAerolineasPlusDigits() != null ? aerolineasPlus.getMaxAerolineasPlusDigits() : 8;
            String status = aerolineasPlus.getStatus();
            // 2 = invalid, 1 = valid, 0 = not processed
            int statusCode;
            // The comparison ignores case, and any other status, including null, falls through to
            // code 0.
            if ("INVALID".equalsIgnoreCase(status)) {
                statusCode = 2;
            } else if ("VALID".equalsIgnoreCase(status)) {
                statusCode = 1;
            } else {
                statusCode = 0;
            }
            return new CartAirlinesPlus(aerolineasPlus.getValue(), aerolineasPlus.getCode(), statusCode, aerolineasPlus.getMessage(), maxDigits);
        }
        return null;
    }

    /**
     * Result starts as VALID and is downgraded by the flags below. The coupon is kept only with a
     * non-empty id and a non-null discount; otherwise a warning is logged and null returned.
     */
    private static CartCoupon parseCartCoupon(Cart cart) {
        if (cart.getCoupon() != null) {
            com.pellenia.pellenia.cart.network.models.CartCoupon networkCoupon = cart.getCoupon();
            String id = networkCoupon.getId(),
                    readableId = networkCoupon.getReadableId(),
                    discountDescription = networkCoupon.getDiscountDescription(),
                    message = networkCoupon.getMessage();
            BigDecimal discount = networkCoupon.getDiscount();
            CartCoupon.Result result = CartCoupon.Result.VALID;
            if (!networkCoupon.isValid()) {
                result = CartCoupon.Result.INVALID;
            }
            // A used coupon is reported as used even when it is also invalid
            if (networkCoupon.isUsed()) {
                result = CartCoupon.Result.USED;
            }
            // Readable id, message and discount description are not validated and may be empty or
            // null in the built coupon.
            if (StringUtils.isNotEmpty(id) && discount != null) {
                return new CartCoupon(id, readableId, result, discount, message, discountDescription);
            } else {
                String logMessage = String.format("%1$s's coupon misses a required field(s). [id, discount] = [%2$s,%3$s]",
                        Cart.class.toString(), id, discount);
                Logger.w(LOG_TAG, logMessage);
            }
        }
        return null;
    }

    /**
     * Shared by the selected-warranty and warranty-list paths. The argument must be non-null; both
     * callers check before calling. Requires an id, a coverage period, a price of zero or more,
     * and a coverage length in months.
     */
    private static CartProductWarranty convert(com.pellenia.pellenia.cart.network.models.CartProductWarranty warranty) {
        String xid = warranty.getId(),
                coveragePeriod = warranty.getCoveragePeriod(),
                priceDescription = warranty.getPriceDescription(),
                listPriceDescription = warranty.getListPriceDescription(),
                catalogId = warranty.getCatalogId(),
                category = warranty.getCategory();
        BigDecimal price = warranty.getPrice(),
                listPrice = warranty.getListPrice();
        boolean factory = warranty.isFactory();
        Integer coveragePeriodInMonths = warranty.getCoveragePeriodInMonths();
        // BigDecimal.ZERO.compareTo(price) <= 0 means price >= 0. compareTo ignores scale, so 0.00
        // is accepted and -1 is rejected.
        if (StringUtils.isNotEmpty(xid) && StringUtils.isNotEmpty(coveragePeriod) && price != null && BigDecimal.ZERO.compareTo(price) <= 0 && coveragePeriodInMonths != null) {
            return new CartProductWarranty(
                    xid,
                    coveragePeriod,
                    coveragePeriodInMonths,
                    price,
                    listPrice,
                    priceDescription,
                    listPriceDescription,
                    catalogId,
                    category,
                    factory);
        } else {
            // The message prints xid, coverage and price but not the month count. A rejection
            // caused only by missing months therefore shows three non-null values.
            String logMessage = String.format("%1$s's item's warranty can not be parsed. It misses a required field(s). [xid,coverage,price] = [%2$s,%3$s,%4$s]",
                    Cart.class.toString(), xid, coveragePeriod, price);
            Logger.w(LOG_TAG, logMessage);
        }
        return null;
    }

    // endregion

    private static class ItemsMapper implements CollectionUtils.Function<com.pellenia.pellenia.cart.network.models.CartProduct, CartProduct> {
        /**
         * Returns null for a null product, or for one missing xid, description or image, or with a
         * negative price. Warranties are parsed before this check, so their warnings can appear
         * even for a product that is then rejected.
         */
        @Override
        public CartProduct apply(com.pellenia.pellenia.cart.network.models.CartProduct networkItem) {
            if (networkItem != null) {
                String xid = networkItem.getXid(),
                        description = networkItem.getDescription(),
                        catalogId = networkItem.getCatalogId(),
                        categoryId = networkItem.getCategoryId(),
                        categoryName = networkItem.getCategory(),
                        image = networkItem.getUrl(),
                        extraDescription = networkItem.getExtraDescription();
                BigDecimal price = networkItem.getPrice();
                CartProductWarranty warranty = parseCartProductWarranty(networkItem);
                List<CartProductWarranty> allWarranties = parseCartProductWarranties(networkItem);
                // Only a status of "VALID", in any case, marks the product valid. An invalid
                // status does not drop the product; it is still built with valid set to false.
                boolean valid = "VALID".equalsIgnoreCase(networkItem.getStatus());
                boolean virtual = networkItem.isVirtual();
                boolean hasWarranty = networkItem.isWarranty();
                boolean isSpecialDiscount = networkItem.isSpecialDiscount();
                // Quantity, catalog id and category are not validated. The category name is
                // preferred, with the category id used only when the name is empty.
                if (StringUtils.isNotEmpty(xid) && StringUtils.isNotEmpty(description) && price != null && BigDecimal.ZERO.compareTo(price) <= 0 && StringUtils.isNotEmpty(image)) {
                    return new CartProduct(
                            xid,
                            description,
                            extraDescription,
                            price,
                            image,
                            catalogId,
                            StringUtils.isNotEmpty(categoryName) ? categoryName : categoryId,
                            networkItem.getQuantity(),
                            warranty,
                            allWarranties,
                            valid,
                            virtual,
                            hasWarranty,
                            isSpecialDiscount);
                } else {
                    // The selected warranty is printed for context but is not a requirement; the
                    // product is built with a null warranty when it is missing or invalid.
                    String logMessage = String.format("%1$s's item can not be parser. It misses a required field(s). [xid,description,price,image,selectedWarranty] = [%2$s,%3$s,%4$s,%5$s,%6$s]", Cart.class.toString(), xid, description, price, image, warranty);
                    Logger.w(LOG_TAG, logMessage);
                }
            }
            return null;
        }

        /**
         * Returns an empty list, not null, when the product has no warranties. Null entries and
         * entries failing warranty validation map to null.
         */
        private List<CartProductWarranty> parseCartProductWarranties(com.pellenia.pellenia.cart.network.models.CartProduct networkItem) {
            if (CollectionUtils.isNotEmpty(networkItem.getWarranties())) {
                return CollectionUtils.mapToList(networkItem.getWarranties(), false, new CollectionUtils.Function<com.pellenia.pellenia.cart.network.models.CartProductWarranty, CartProductWarranty>() {
                    @Override
                    public CartProductWarranty apply(com.pellenia.pellenia.cart.network.models.CartProductWarranty input) {
                        if (input != null) {
                            return GetCartParser.convert(input);
                        }
                        return null;
                    }
                });
            }
            return Collections.emptyList();
        }

        /**
         * Returns null when no warranty is selected or the selected one fails validation in
         * convert; either way the product is still built.
         */
        private CartProductWarranty parseCartProductWarranty(com.pellenia.pellenia.cart.network.models.CartProduct networkItem) {
            com.pellenia.pellenia.cart.network.models.CartProductWarranty warranty = networkItem.getWarranty();
            if (warranty != null) {
                return GetCartParser.convert(warranty);
            }
            return null;
        }
    }
}
