package com.pellenia.pellenia.cart.viewmodels;

import java.math.BigDecimal;

/**
 * Minimal pair of member code and points value that an airline miles entry exposes.
 */
public interface AirlinesPlusSetupable {

    String getAirlinesPlusCode();

    BigDecimal getAirlinesPlusPoints();
}
