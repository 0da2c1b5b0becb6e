/*
 * Supplies per-row display values for a list of payment methods: a title and whether a separator
 * follows the row.
 */
package com.pellenia.pellenia.products.viewmodels;

import com.pellenia.pellenia.products.models.PaymentMethod;
import com.pellenia.pellenia.utils.StringUtils;

import java.util.List;

public class ProductCardMethodsDrawer {

    private final List<PaymentMethod> methods;

    public ProductCardMethodsDrawer(List<PaymentMethod> methods) {
        this.methods = methods;
    }

    public String getPaymentMethodTitle(int position, String itemTitle) {
        PaymentMethod method = methods.get(position);
        String title = method.getDescription();
        // An empty or missing description falls back to the caller's itemTitle, so every row still
        // shows some title.
        return !StringUtils.isNotEmpty(title) ? itemTitle : title;
    }

    public boolean shouldShowSeparator(int position) {
        // Only the last row gets no separator: with three methods, positions 0 and 1 return true
        // and position 2 returns false.
        return position < methods.size() - 1;
    }
}
