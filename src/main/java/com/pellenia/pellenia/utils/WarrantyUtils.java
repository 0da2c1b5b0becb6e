/*
 * Builds the styled warranty description: the coverage period text, then the list price struck
 * through in grey, then the current price in bold. It returns null unless both price texts are
 * non-blank.
 */
package com.pellenia.pellenia.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;

import com.pellenia.pellenia.R;
import com.pellenia.pellenia.cart.models.Warranty;

public class WarrantyUtils {

    private WarrantyUtils() {
        // private to avoid instantiation
        throw new AssertionError(this.getClass().toString() + " cannot be instantiated.");
    }

    public static CharSequence getListPriceDescription(Context context, Warranty warranty) {
        String priceDescription = warranty.getPriceDescription();
        String listPriceDescription = warranty.getListPriceDescription();

        if (StringUtils.isNotEmpty(priceDescription) &&
                StringUtils.isNotEmpty(listPriceDescription)) {

            Spannable spannedListPrice = new SpannableString(context.getString(R.string.warranty_description_list_price, listPriceDescription));
            // These spans cover the first listPriceDescription.length() characters of the
            // formatted string, so they line up with the price only while the resource text starts
            // with that argument.
            spannedListPrice.setSpan(new StrikethroughSpan(), 0, listPriceDescription.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannedListPrice.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.grey80)), 0, listPriceDescription.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            Spannable priceDescriptionSpannable = new SpannableString(priceDescription);
            priceDescriptionSpannable.setSpan(new StyleSpan(Typeface.BOLD), 0, priceDescription.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            CharSequence description = context.getString(
                    R.string.warranty_description_coverage_period_in_months,
                    warranty.getCoveragePeriodInMonths());
            // TextUtils.concat keeps the spans of each part, which plain string concatenation
            // would drop.
            description = TextUtils.concat(description, spannedListPrice, priceDescriptionSpannable);

            return description;
        }

        return null;
    }

}
