/*
 * A HeaderGroup bound to the limits header layout, showing the supplied title as its single row.
 */
package com.pellenia.pellenia.creditcard.views.adapters.groups;

import android.support.annotation.NonNull;

import com.pellenia.pellenia.R;

public class LimitsHeaderGroup extends HeaderGroup {
    public LimitsHeaderGroup(final int groupId, @NonNull final String title) {
        super(groupId, R.layout.credit_card_limits_header, title);
    }
}
