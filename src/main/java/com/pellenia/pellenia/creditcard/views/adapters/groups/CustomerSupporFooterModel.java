/*
 * Pairs the footer's info text with an optional Legal. Both getters return null when there is no
 * Legal instead of throwing.
 */
package com.pellenia.pellenia.creditcard.views.adapters.groups;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pellenia.pellenia.creditcard.network.models.Legal;

class CustomerSupporFooterModel {

    @NonNull final String info;

    @Nullable final Legal legal;

    CustomerSupporFooterModel(@NonNull final String info, @Nullable Legal legal) {
        this.info = info;
        this.legal = legal;
    }

    String getLegalDescription() {
        return legal == null ? null : legal.getDescription();
    }

    String getLegalUrl() {
        return legal == null ? null : legal.getUrl();
    }
}
