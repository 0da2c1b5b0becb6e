/*
 * Provides static checks that report whether every element in a list lacks one kind of data:
 * prices, savings, a list price, or the polcom and free-shipping texts. Each list check returns
 * false at the first element that has the data and true otherwise. An empty list therefore yields
 * true.
 */
package com.pellenia.pellenia.offers.models.elements;

import java.util.List;

public class BaseElementUtils {

    private BaseElementUtils() {
        // Fails any instantiation, including by reflection, so the class is used only through its
        // static methods.
        throw new AssertionError(getClass().toString() + " cannot be instantiated.");
    }

    private static boolean isPricelessElement(final BaseElement element) {
        return element.getListPrice() == null && element.getPrice() == null;
    }

    public static boolean arePricelessElements(final List<BaseElement> elements) {
        for (final BaseElement element : elements) {
            if (!isPricelessElement(element)) {
                return false;
            }
        }
        return true;
    }

    private static boolean isSavinglessElement(final BaseElement element) {
        // Goes through getDiscount, so a discount whose integer part is 0 or less counts as
        // absent; 0.5 with no description is savingless.
        return element.getDiscountDescription() == null && element.getDiscount() == null;
    }

    public static boolean areSavinglessElements(final List<BaseElement> elements) {
        for (final BaseElement element : elements) {
            if (!isSavinglessElement(element)) {
                return false;
            }
        }
        return true;
    }

    public static boolean isSinglePricedElement(final BaseElement element) {
        // Only listPrice decides; price may or may not be set.
        return element.getListPrice() == null;
    }

    public static boolean areSinglePricedElements(final List<BaseElement> elements) {
        for (final BaseElement element : elements) {
            if (!BaseElementUtils.isSinglePricedElement(element)) {
                return false;
            }
        }
        return true;
    }

    private static boolean isPolcomlessElement(final BaseElement element) {
        return element.getPolcomDescription() == null && element.getFreeShipping() == null;
    }

    public static boolean arePolcomlessElements(final List<BaseElement> elements) {
        for (final BaseElement element : elements) {
            if (!isPolcomlessElement(element)) {
                return false;
            }
        }
        return true;
    }
}
