/*
 * Read-only contract for an item's content type, id, quantity and price in ARS.
 */
package com.pellenia.pellenia.trackers.models;

import java.math.BigDecimal;

public interface ParamsTracker {

    String getContentType();

    String getContentId();

    Long getQuantity();

    BigDecimal getPriceInARS();

}
