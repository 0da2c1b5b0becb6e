/*
 * Builds HTML-styled text made of a label followed by a colored cost or free marker, either from a
 * numeric cost or from text the caller has already formatted.
 */
package com.pellenia.pellenia.utils;

import android.content.Context;
import android.support.annotation.StringRes;
import android.text.Html;
import android.text.Spanned;

import com.pellenia.pellenia.R;

import java.math.BigDecimal;

public class FulfillmentUtils {

    private FulfillmentUtils() {
        throw new AssertionError(this.getClass().toString() + " cannot be instantiated.");
    }

    public static Spanned getSpannedFulfillmentCost(Context context,
                                                    @StringRes int label,
                                                    BigDecimal cost,
                                                    boolean isFree) {
        final String labelText = context.getString(label);
        // A positive cost shows the formatted price in one color. A zero or negative cost with
        // isFree shows the free text in another color. Anything else shows only the label, so a
        // cost of 0 with isFree false yields just the label.
        if (cost.compareTo(BigDecimal.ZERO) > 0) {
            return Html.fromHtml(labelText + " <font color=\"#f19f15\">" + StringUtils.pelleniaPrice(cost) + "</font>");
        } else if (isFree) {
            return Html.fromHtml(labelText + " <font color=\"#5bbe4b\">" + context.getString(R.string.checkout_delivery_free) + "</font>");
        }
        return Html.fromHtml(labelText);
    }

    /**
     * The caller supplies formatted text; isFree only picks the color, and the cost text is shown
     * even when it is free.
     */
    public static Spanned getSpannedFulfillmentCost(String label, String cost, boolean isFree) {
        return Html.fromHtml(label + " <font color=\"" + (isFree ? "#5bbe4b" : "#f19f15") + "\">" + cost + "</font>");
    }
}
