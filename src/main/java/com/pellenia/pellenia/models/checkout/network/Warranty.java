/*
 * Wraps a WarrantyDetail with a coverage-period string and orders warranties by the whole number
 * before the " m" suffix in that string. getCoverageIntegerPeriod does that parsing for both
 * getCoveragePeriod, which shows the bare number when there is one, and compareTo. The other
 * getters pass through to the detail and return null when there is no detail. Equality needs equal
 * details and identical period strings.
 */
package com.pellenia.pellenia.models.checkout.network;

import com.pellenia.pellenia.utils.StringUtils;

import java.math.BigDecimal;

public class Warranty implements Comparable<Warranty> {

    private static final String PX_SUFFIX = " m";

    private static final String FACTORY_COVERAGE_PERIOD = "De fábrica";

    /**
     * Shared factory-coverage warranty: its detail has a null xid and a zero price, and its period
     * text has no " m", so it parses as INVALID_PERIOD.
     */
    private static Warranty FactoryStatic = new Warranty(new WarrantyDetail(null, new BigDecimal(0)), FACTORY_COVERAGE_PERIOD);

    private WarrantyDetail warranty;

    private String coveragePeriod;

    public Warranty(WarrantyDetail warranty, String coveragePeriod) {
        this.warranty = warranty;
        this.coveragePeriod = coveragePeriod;
    }

    public WarrantyDetail getWarranty() {
        return warranty;
    }

    /**
     * For "24 m" this returns "24"; for "De fábrica" nothing parses and the stored text comes back
     * unchanged, as it does when the text is null.
     */
    public String getCoveragePeriod() {
        int coverageIntegerPeriod = getCoverageIntegerPeriod();
        return coverageIntegerPeriod != INVALID_PERIOD ?
                Integer.toString(coverageIntegerPeriod)
                :
                coveragePeriod;
    }

    public String getWarrantyCatalogId() {
        return warranty != null ? warranty.getCatalogId() : null;
    }

    public String getWarrantyCategory() {
        return warranty != null ? warranty.getCategory() : null;
    }

    public static Warranty factoryInstance() {
        return FactoryStatic;
    }

    /**
     * Only parsed periods are compared, so a warranty with no numeric period (-1) sorts ahead of
     * any "N m" one, and two warranties with the same number compare as 0 even when their details
     * differ.
     */
    @Override
    public int compareTo(Warranty warranty) {
        if (warranty == null) {
            return -1;
        }
        int thisCoveragePeriod = getCoverageIntegerPeriod();
        int comparedCoveragePeriod = warranty.getCoverageIntegerPeriod();
        if (thisCoveragePeriod < comparedCoveragePeriod) {
            return -1;
        } else if (thisCoveragePeriod == comparedCoveragePeriod) {
            return 0;
        } else {
            return 1;
        }
    }

    private static final int INVALID_PERIOD = -1;

    /**
     * Takes the text before the first " m", so "12 m" gives 12. Null, empty or suffix-free text
     * gives -1, and the prefix must be an integer or Integer.parseInt throws
     * NumberFormatException.
     */
    private int getCoverageIntegerPeriod() {
        int coverage = INVALID_PERIOD;
        if (StringUtils.isNotEmpty(coveragePeriod) && coveragePeriod.contains(Warranty.PX_SUFFIX)) {
            coverage = Integer.parseInt(coveragePeriod.substring(0, coveragePeriod.indexOf(Warranty.PX_SUFFIX)));
        }
        return coverage;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Warranty warranty1 = (Warranty) o;

        if (warranty != null ? !warranty.equals(warranty1.warranty) : warranty1.warranty != null) return false;
        return coveragePeriod != null ? coveragePeriod.equals(warranty1.coveragePeriod) : warranty1.coveragePeriod == null;

    }

    @Override
    public int hashCode() {
        int result = warranty != null ? warranty.hashCode() : 0;
        result = 31 * result + (coveragePeriod != null ? coveragePeriod.hashCode() : 0);
        return result;
    }

    public BigDecimal getPrice() {
        return getWarranty() != null ? getWarranty().getPrice() : null;
    }

    public String getWarrantyId() {
        return getWarranty() != null ? getWarranty().getXid() : null;
    }
}
