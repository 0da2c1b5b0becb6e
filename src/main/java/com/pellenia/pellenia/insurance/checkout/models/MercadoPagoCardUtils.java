/*
 * Static helpers for showing MercadoPago payment methods as card choices. A fixed map links brand
 * keys to drawable resource ids. getItems wraps each PaymentMethod in a
 * CardGroupView.CardGroupItem that reads from the method whenever it is called. getItem maps the
 * whole list and then picks the entry whose id matches. The class holds no mutable state, and the
 * private constructor stops anyone from creating an instance.
 */
package com.pellenia.pellenia.insurance.checkout.models;

import com.pellenia.pellenia.R;
import com.pellenia.pellenia.utils.CollectionUtils;
import com.pellenia.pellenia.views.CardGroupView;
import com.mercadopago.model.PaymentMethod;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MercadoPagoCardUtils {

    /**
     * Thirteen upper-case brand keys mapped to drawable ids, built once in the static block. It is
     * wrapped as unmodifiable, so a put through getCardsMap throws UnsupportedOperationException.
     * Lookups are HashMap lookups, so they are case-sensitive.
     */
    private static final Map<String, Integer> CARDS_MAP;
    static {
        Map<String, Integer> aMap = new HashMap<>();
        aMap.put("VISA", R.drawable.ic_cc_visa);
        aMap.put("AMEX", R.drawable.ic_cc_amex);
        aMap.put("MASTER", R.drawable.ic_cc_master);
        aMap.put("CABAL", R.drawable.ic_cc_cabal);
        aMap.put("DINERS", R.drawable.ic_cc_diners);
        aMap.put("NARANJA", R.drawable.ic_cc_naranja);
        aMap.put("NATIVA", R.drawable.ic_cc_masnat);
        aMap.put("TARSHOP", R.drawable.ic_cc_shop);
        aMap.put("ARGENCARD", R.drawable.ic_cc_argencard);
        aMap.put("CENCOSUD", R.drawable.ic_cc_cencosud);
        aMap.put("CORDOBESA", R.drawable.ic_cc_cordobesa);
        aMap.put("CMR", R.drawable.ic_cc_cmr);
        aMap.put("CORDIAL", R.drawable.ic_cc_cordial);
        CARDS_MAP = Collections.unmodifiableMap(aMap);
    }

    /**
     * Throws rather than staying empty, so that even a reflective instantiation fails.
     */
    private MercadoPagoCardUtils() {
        throw new AssertionError(getClass().toString() + " cannot be instantiated.");
    }

    public static Map<String, Integer> getCardsMap() {
        return CARDS_MAP;
    }

    /**
     * Each item keeps a reference to its PaymentMethod and calls through on every getter, so it
     * reflects the method's current values rather than a copy. getId and getIdForCardImageMapper
     * both return the method id, so the image key is that id as given. The subtitle is always
     * null, and the image comes from the secure thumbnail.
     */
    public static List<CardGroupView.CardGroupItem> getItems(List<PaymentMethod> incomingMethods) {
        return CollectionUtils.mapToList(incomingMethods, false, new CollectionUtils.Function<PaymentMethod, CardGroupView.CardGroupItem>() {
            @Override
            public CardGroupView.CardGroupItem apply(final PaymentMethod paymentMethod) {
                return new CardGroupView.CardGroupItem() {
                    @Override
                    public String getId() {
                        return paymentMethod.getId();
                    }

                    @Override
                    public String getTitle() {
                        return paymentMethod.getName();
                    }

                    @Override
                    public String getSubTitle() {
                        return null;
                    }

                    @Override
                    public String getIdForCardImageMapper() {
                        return paymentMethod.getId();
                    }

                    @Override
                    public String getImageUrl() {
                        return paymentMethod.getSecureThumbnail();
                    }
                };
            }
        });
    }

    /**
     * Maps the entire list and then searches the result, so each call costs one wrapper per
     * payment method. id is the receiver of equals, so a null id throws NullPointerException as
     * soon as an item is compared; the match is exact and case-sensitive.
     */
    public static CardGroupView.CardGroupItem getItem(final String id, List<PaymentMethod> paymentMethods) {
        List<CardGroupView.CardGroupItem> items = getItems(paymentMethods);
        return CollectionUtils.findFirstThatMatches(items, new CollectionUtils.Finder<CardGroupView.CardGroupItem>() {
            @Override
            public boolean find(CardGroupView.CardGroupItem item) {
                return id.equals(item.getId());
            }
        });
    }

}
