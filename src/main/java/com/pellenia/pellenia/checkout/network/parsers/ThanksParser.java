/*
 * Converts the checkout "thanks" network response (ApiThanks) into the Thanks model shown after a
 * purchase. parse hands each response section to its own parser, and each parser returns null when
 * required text is missing, so any section of the result may be null. The single delivery object
 * feeds four independent parsers, so virtual, shipping, pickup and calendar-event data can all
 * appear together. The gamification suggestion depends on the parsed gamification result, so it
 * must be built after it.
 */
package com.pellenia.pellenia.checkout.network.parsers;

import android.graphics.Color;
import android.support.annotation.Nullable;

import com.pellenia.pellenia.checkout.models.Message;
import com.pellenia.pellenia.checkout.models.thanks.Thanks;
import com.pellenia.pellenia.checkout.models.thanks.ThanksAerolineasPlus;
import com.pellenia.pellenia.checkout.models.thanks.ThanksDeliveryEvent;
import com.pellenia.pellenia.checkout.models.thanks.ThanksGamification;
import com.pellenia.pellenia.checkout.models.thanks.ThanksGamificationSuggestion;
import com.pellenia.pellenia.checkout.models.thanks.ThanksPayment;
import com.pellenia.pellenia.checkout.models.thanks.ThanksPickup;
import com.pellenia.pellenia.checkout.models.thanks.ThanksPurchaseItems;
import com.pellenia.pellenia.checkout.models.thanks.ThanksSale;
import com.pellenia.pellenia.checkout.models.thanks.ThanksShipping;
import com.pellenia.pellenia.checkout.models.thanks.ThanksVirtualDelivery;
import com.pellenia.pellenia.checkout.network.models.ApiThanks;
import com.pellenia.pellenia.utils.CollectionUtils;
import com.pellenia.pellenia.utils.DateUtils;
import com.pellenia.pellenia.utils.StringUtils;

import java.util.Date;
import java.util.List;

public class ThanksParser {

    /**
     * Throws even when reached through reflection, since the class only offers static parsing.
     */
    private ThanksParser() {
        throw new AssertionError(getClass().toString() + " cannot be instantiated.");
    }

    /**
     * Returns null only for a null response; otherwise it always builds a Thanks whose sections
     * are null wherever their parser rejected the data. Title, subtitle, continuePurchasing and
     * pollQuestions pass through unchecked.
     */
    @Nullable
    public static Thanks parse(@Nullable ApiThanks thanks) {
        if (thanks == null) {
            return null;
        }

        String title = thanks.title;
        String subtitle = thanks.subtitle;
        String continuePurchasing = thanks.continuePurchasing;
        ThanksSale sale = parseSale(thanks.sale);
        ThanksPurchaseItems purchase = parsePurchase(thanks.itemsDetail);
        // The same delivery object goes to four parsers separately; none of them excludes the
        // others, so a response can carry several delivery kinds at once.
        ThanksVirtualDelivery virtualDelivery = parseVirtualDelivery(thanks.delivery);
        ThanksShipping shippingDelivery = parseShippingDelivery(thanks.delivery);
        ThanksPickup pickupDelivery = parsePickupDelivery(thanks.delivery);
        ThanksDeliveryEvent deliveryEvent = parseDeliveryEvent(thanks.delivery);
        ThanksPayment payment = parsePayment(thanks.payment);
        ThanksAerolineasPlus aerolineasPlus = parseAerolineasPlus(thanks.aerolineasPlus);
        ThanksGamification gamification = parseGamification(thanks.gamification);
        // Takes the parsed gamification as well, so the suggestion is built only when the full
        // block was rejected.
        ThanksGamificationSuggestion gamificationSuggestion = parseGamificationSuggestion(thanks.gamification, gamification);

        return new Thanks(title, subtitle, continuePurchasing, sale, purchase, virtualDelivery, shippingDelivery, pickupDelivery, deliveryEvent, payment, aerolineasPlus, gamification, gamificationSuggestion, thanks.pollQuestions);
    }

    /**
     * A sale needs both a non-empty title and subtitle; saleId is copied as is, and a missing or
     * textless message leaves the sale's message null rather than dropping the sale.
     */
    @Nullable
    private static ThanksSale parseSale(@Nullable ApiThanks.Sale sale) {
        if (sale != null && !StringUtils.isEmpty(sale.title) && !StringUtils.isEmpty(sale.subtitle)) {
            Message message = parseMessage(sale.message);
            return new ThanksSale(sale.title, sale.subtitle, sale.saleId, message);
        }
        return null;
    }

    /**
     * A message without text counts as absent; boldTexts is passed through without checks.
     */
    @Nullable
    private static Message parseMessage(@Nullable ApiThanks.Message message) {
        if (message != null && !StringUtils.isEmpty(message.text)) {
            return new Message(message.text, message.boldTexts);
        }
        return null;
    }

    /**
     * Returns null both when the detail is missing and when the item list is null or empty, so a
     * title with no items never produces a section.
     */
    @Nullable
    private static ThanksPurchaseItems parsePurchase(ApiThanks.ItemsDetail itemsDetail) {
        if (itemsDetail == null) {
            return null;
        }

        final List<ThanksPurchaseItems.Item> items = parsePurchaseItems(itemsDetail.items);

        if (CollectionUtils.isNullOrEmpty(items)) {
            return null;
        }

        return new ThanksPurchaseItems(itemsDetail.title, items);
    }

    private static List<ThanksPurchaseItems.Item> parsePurchaseItems(List<ApiThanks.ItemsDetail.Item> items) {
        if (items == null) {
            return null;
        }

        return CollectionUtils.mapToList(items, false, new CollectionUtils.Function<ApiThanks.ItemsDetail.Item, ThanksPurchaseItems.Item>() {
            @Override
            public ThanksPurchaseItems.Item apply(ApiThanks.ItemsDetail.Item input) {
                // Each item needs a description, image URL and quantity, while warranty is
                // optional. Invalid entries map to null, and CollectionUtils.mapToList decides
                // what happens to them.
                if (input == null || StringUtils.isEmpty(input.description) || StringUtils.isEmpty(input.imageUrl) || StringUtils.isEmpty(input.quantity)) {
                    return null;
                }
                return new ThanksPurchaseItems.Item(input.description, input.imageUrl, input.quantity, input.warranty);
            }
        });
    }

    @Nullable
    private static ThanksVirtualDelivery parseVirtualDelivery(@Nullable ApiThanks.Delivery delivery) {
        if (delivery != null && !StringUtils.isEmpty(delivery.virtualTitle)) {
            return new ThanksVirtualDelivery(delivery.virtualTitle, delivery.virtualMessage);
        }
        return null;
    }

    /**
     * Shipping needs description and calendarDescription. Its title and message come from the
     * enclosing delivery, not the shipping block, so shipping and pickup show the same title and
     * message.
     */
    @Nullable
    private static ThanksShipping parseShippingDelivery(@Nullable ApiThanks.Delivery delivery) {
        if (delivery != null && delivery.shipping != null) {
            ApiThanks.Shipping shipping = delivery.shipping;
            if (StringUtils.isEmpty(shipping.description) || StringUtils.isEmpty(shipping.calendarDescription)) {
                return null;
            }
            final List<String> authPersonItems = parseShippingDeliveryAuthPersonItems(shipping.authPersonItems);
            final Message message = parseMessage(delivery.message);
            return new ThanksShipping(delivery.title, shipping.subtitle, shipping.description, message, shipping.staticMapUrl, shipping.calendarTitle, shipping.calendarDescription, shipping.authPersonsTitle, authPersonItems);
        }
        return null;
    }

    private static List<String> parseShippingDeliveryAuthPersonItems(List<ApiThanks.AuthPerson> items) {
        if (items == null) {
            return null;
        }

        return CollectionUtils.mapToList(items, false, new CollectionUtils.Function<ApiThanks.AuthPerson, String>() {
            @Override
            public String apply(ApiThanks.AuthPerson input) {
                // Authorised persons are reduced to their description strings; entries without one
                // map to null.
                if (input != null && StringUtils.isNotEmpty(input.description)) {
                    return input.description;
                }
                return null;
            }
        });
    }

    /**
     * Only the pickup description is required; the deferred-description color always resolves to a
     * usable int through the helper below.
     */
    @Nullable
    private static ThanksPickup parsePickupDelivery(@Nullable ApiThanks.Delivery delivery) {
        if (delivery != null && delivery.pickup != null) {
            ApiThanks.Pickup pickup = delivery.pickup;
            if (StringUtils.isEmpty(pickup.description)) {
                return null;
            }
            final int deferredDescriptionColor = parsePickupDeliveryDeferredDescriptionColor(pickup.deferredDescriptionTextColor);
            final Message message = parseMessage(delivery.message);
            return new ThanksPickup(delivery.title, pickup.subtitle, pickup.description, message, pickup.deferredDescription, deferredDescriptionColor, pickup.staticMapUrl);
        }
        return null;
    }

    /**
     * Any exception from StringUtils.parseColor is swallowed, so an empty or malformed hex gives
     * the fixed fallback color instead of failing the whole response.
     */
    private static int parsePickupDeliveryDeferredDescriptionColor(String hex) {
        if (StringUtils.isNotEmpty(hex)) {
            try {
                return StringUtils.parseColor(hex);
            } catch (Exception ignored) {}
        }
        return Color.parseColor("#f19f15");
    }

    /**
     * All five fields must be present and both timestamps must parse; one unparseable date drops
     * the whole calendar event.
     */
    @Nullable
    private static ThanksDeliveryEvent parseDeliveryEvent(@Nullable ApiThanks.Delivery delivery) {
        if (delivery != null && delivery.calendarEvent != null) {
            ApiThanks.CalendarEvent event = delivery.calendarEvent;

            if (event.from == null || event.to == null || StringUtils.isEmpty(event.title) || StringUtils.isEmpty(event.description) || StringUtils.isEmpty(event.location)) {
                return null;
            }
            Date from = toServerDate(event.from);
            Date to = toServerDate(event.to);

            if (from == null || to == null) {
                return null;
            }
            return new ThanksDeliveryEvent(from, to, event.title, event.description, event.location);
        }
        return null;
    }

    /**
     * Uses one fixed pattern ending in a zone offset; callers treat a null result as a date that
     * could not be read.
     */
    @Nullable
    private static Date toServerDate(String dateString) {
        return DateUtils.serverStringFormat(dateString, "yyyy-MM-dd'T'HH:mm:ssZ");
    }

    /**
     * Only paymentDescription is required; the title and the other price descriptions may be null.
     */
    @Nullable
    private static ThanksPayment parsePayment(@Nullable ApiThanks.Payment payment) {
        if (payment != null && !StringUtils.isEmpty(payment.paymentDescription)) {
            return new ThanksPayment(payment.title, payment.paymentDescription, payment.finalPriceDescriptionRegular, payment.finalPriceDescriptionBold, payment.cftTeaDescription);
        }
        return null;
    }

    /**
     * Requires addedMilesDescription; the title and disclaimer are optional.
     */
    @Nullable
    private static ThanksAerolineasPlus parseAerolineasPlus(@Nullable ApiThanks.AerolienasPlus aerolineasPlus) {
        if (aerolineasPlus != null && !StringUtils.isEmpty(aerolineasPlus.addedMilesDescription)) {
            return new ThanksAerolineasPlus(aerolineasPlus.title, aerolineasPlus.addedMilesDescription, aerolineasPlus.disclaimer);
        }
        return null;
    }

    /**
     * Needs subtitle, purchaseScore and totalScoreDescription; the title may be empty.
     */
    @Nullable
    private static ThanksGamification parseGamification(@Nullable ApiThanks.Gamification gamification) {
        if (gamification != null
                && !StringUtils.isEmpty(gamification.subtitle)
                && !StringUtils.isEmpty(gamification.purchaseScore)
                && !StringUtils.isEmpty(gamification.totalScoreDescription)) {
            return new ThanksGamification(gamification.title, gamification.subtitle, gamification.purchaseScore, gamification.totalScoreDescription);
        }
        return null;
    }

    /**
     * Fallback for a partial block that keeps only the score. Example: score present but subtitle
     * empty gives a null gamification and a suggestion with that score; all three fields present
     * gives a suggestion of null. At most one of the two is ever non-null.
     */
    @Nullable
    private static ThanksGamificationSuggestion parseGamificationSuggestion(@Nullable ApiThanks.Gamification gamification, @Nullable ThanksGamification gamificationParsed) {
        if (gamificationParsed == null && gamification != null
                && StringUtils.isNotEmpty(gamification.purchaseScore)) {
            return new ThanksGamificationSuggestion(gamification.purchaseScore);
        }
        return null;
    }

}
