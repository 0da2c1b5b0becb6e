/*
 * Builds the credit limits screen's row groups: a header and an item group for each limit entry
 * that has items, followed by an optional legal footer. The listener is only given to the footer.
 */
package com.pellenia.pellenia.creditcard.views.adapters;

import com.pellenia.pellenia.creditcard.network.models.CreditLimit;
import com.pellenia.pellenia.creditcard.network.models.Legal;
import com.pellenia.pellenia.creditcard.views.adapters.groups.LimitsFooterGroup;
import com.pellenia.pellenia.creditcard.views.adapters.groups.LimitsGroup;
import com.pellenia.pellenia.creditcard.views.adapters.groups.LimitsHeaderGroup;
import com.pellenia.pellenia.utils.CollectionUtils;
import com.pellenia.pellenia.utils.StringUtils;
import com.pellenia.pellenia.views.GroupsRecyclerViewAdapter;

import java.util.List;

public class CreditCardLimitsAdapter extends GroupsRecyclerViewAdapter {

    private static final int HEADER_VIEW_TYPE = 0;
    private static final int ITEM_VIEW_TYPE = 1;
    private static final int FOOTER_VIEW_TYPE = 2;

    /**
     * creditLimits must not be null, because it is iterated directly.
     */
    public CreditCardLimitsAdapter(CreditCardListener mListener, List<CreditLimit> creditLimits, Legal legal) {

        for (CreditLimit creditLimit : creditLimits) {
            // Limit entries with a null or empty item list add neither a header nor rows.
            if (CollectionUtils.isNotEmpty(creditLimit.getItems())) {
                addGroup(new LimitsHeaderGroup(HEADER_VIEW_TYPE, creditLimit.getTitle()));
                addGroup(new LimitsGroup(ITEM_VIEW_TYPE, creditLimit.getItems()));
            }
        }

        // The footer appears only when legal data exists and has a non-empty description.
        if (legal != null && StringUtils.isNotEmpty(legal.getDescription())) {
            addGroup(new LimitsFooterGroup(FOOTER_VIEW_TYPE, legal, mListener));
        }
    }
}
