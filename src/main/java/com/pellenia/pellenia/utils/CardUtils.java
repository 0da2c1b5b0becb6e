/*
 * Holds an unmodifiable table from card or payment-method names to drawable ids, plus a default
 * drawable for unknown cards. The keys are uppercase names. Several keys share one drawable, such
 * as "NARANJA" and "TARJETA NARANJA". The table has the String-to-Integer shape that
 * CardImageMapper accepts.
 */
package com.pellenia.pellenia.utils;

import com.pellenia.pellenia.R;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class CardUtils {

    /**
     * Used as a regular key in the map, so looking up this id yields the new-card drawable like
     * any card name.
     */
    public static final String NEW_CREDIT_CARD_ID = "NEW_CREDIT_CARD_ID";
    private static final Map<String, Integer> CARDS_MAP;
    static {
        Map<String, Integer> aMap = new HashMap<>();
        aMap.put("AMERICAN EXPRESS", R.drawable.ic_cc_amex);
        aMap.put("CABAL", R.drawable.ic_cc_cabal);
        aMap.put("DINERS", R.drawable.ic_cc_diners);
        aMap.put("CREDITO PROPIO", R.drawable.ic_cc_garba);
        aMap.put("CREDITO PELLENIA", R.drawable.ic_cc_garba);
        aMap.put("CREDITO PROPIO COMPUMUNDO", R.drawable.ic_cc_compu);
        aMap.put("CREDITO COMPUMUNDO", R.drawable.ic_cc_compu);
        aMap.put("NATIVA MASTERCARD", R.drawable.ic_cc_masnat);
        aMap.put("MASTERCARD", R.drawable.ic_cc_master);
        aMap.put("NARANJA", R.drawable.ic_cc_naranja);
        aMap.put("TARJETA NARANJA", R.drawable.ic_cc_naranja);
        aMap.put("NATIVA", R.drawable.ic_cc_nativa);
        aMap.put("TARJETA SHOPPING", R.drawable.ic_cc_shop);
        aMap.put("VISA", R.drawable.ic_cc_visa);
        aMap.put("TODOPAGO", R.drawable.ic_cc_todopago);
        aMap.put("VISA DEBITO", R.drawable.ic_cc_visadebito);
        aMap.put("MASTERCARD PELLENIA", R.drawable.ic_cc_master_garba);
        aMap.put("MASTERCARD COMPUMUNDO", R.drawable.ic_cc_master_compu);
        aMap.put("EFECTIVO", R.drawable.ic_cc_cash);
        aMap.put("GIFT CARD", R.drawable.ic_cc_gift);
        aMap.put("TARJETA QIDA", R.drawable.ic_cc_qida);
        aMap.put("CREDIMAS", R.drawable.ic_cc_credimas);
        aMap.put("TARJETA NEVADA", R.drawable.ic_cc_nevada);
        aMap.put("MERCADO PAGO", R.drawable.ic_cc_mercadopago);
        aMap.put("MAESTRO", R.drawable.ic_cc_maestro);
        aMap.put("VISA NARANJA", R.drawable.ic_cc_visa_naranja);
        aMap.put(NEW_CREDIT_CARD_ID, R.drawable.ic_cc_new);
        // The map is wrapped as unmodifiable, so callers of getCardsMap get an exception if they
        // try to add or remove entries.
        CARDS_MAP = Collections.unmodifiableMap(aMap);
    }
    /**
     * Drawable for cards that have no entry in the map.
     */
    private static final int DEFAULT_CARD_IMAGE = R.drawable.ic_cc_default;

    private CardUtils() {
        // Preventing class instantiation using reflection.
        throw new AssertionError(getClass().toString() + " cannot be instantiated.");
    }

    public static Map<String, Integer> getCardsMap() {
        return CARDS_MAP;
    }

    public static int getDefaultCardImageDrawable() {
        return DEFAULT_CARD_IMAGE;
    }
}
