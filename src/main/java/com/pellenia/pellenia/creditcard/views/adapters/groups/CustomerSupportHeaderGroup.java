/*
 * A HeaderGroup fixed to the customer-support header layout, showing the given title as its one
 * item.
 */
package com.pellenia.pellenia.creditcard.views.adapters.groups;

import android.support.annotation.NonNull;

import com.pellenia.pellenia.R;

public class CustomerSupportHeaderGroup extends HeaderGroup {
    public CustomerSupportHeaderGroup(final int groupId, @NonNull final String title) {
        super(groupId, R.layout.customer_support_header, title);
    }
}
