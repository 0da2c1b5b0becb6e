package com.pellenia.pellenia.utils;

import java.math.BigDecimal;

@SuppressWarnings("unused")
public class BigDecimalUtils {

    private BigDecimalUtils() {
        // Preventing class instantiation using reflection.
        throw new AssertionError(getClass().toString() + " cannot be instantiated.");
    }

    /**
     * Returns a non null BigDecimal value, including zero if [other] is null
     *
     * @param other A value
     * @return A BigDecimal value
     */
    public static BigDecimal safeBigDecimal(BigDecimal other) {
        return other != null ? other : BigDecimal.ZERO;
    }

    /**
     * @param multiDecimal As nullable as it can be
     * @return A non null String representation of multiDecimal, empty when it is null
     */
    public static String asParcelableValue(BigDecimal multiDecimal) {
        // Pairs with fromParcelableValue. Null is written as an empty string and read back as
        // null. Other values round-trip through toString with their scale kept.
        return multiDecimal != null ? multiDecimal.toString() : "";
    }

    /**
     * @param asParcelableValue As nullable as it can be
     * @return BigDecimal representation of asParcelableValue, null when it is empty
     */
    public static BigDecimal fromParcelableValue(String asParcelableValue) {
        // A non-numeric string throws NumberFormatException.
        return StringUtils.isNotEmpty(asParcelableValue) ? new BigDecimal(asParcelableValue) : null;
    }
}
