/*
 * Purchases header that passes its view type, the credit_card_purchases_header layout and the date
 * string on to HeaderGroup.
 */
package com.pellenia.pellenia.creditcard.views.adapters.groups;

import com.pellenia.pellenia.R;

public class PurchaseHeaderGroup extends HeaderGroup {

    public PurchaseHeaderGroup(int viewType, String dateString) {
        super(viewType, R.layout.credit_card_purchases_header, dateString);
    }
}
