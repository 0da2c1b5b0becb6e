/*
 * Callback through which the date picker receives the Option the user chose.
 */
package com.pellenia.pellenia.checkout.delivery.views;

import com.pellenia.pellenia.checkout.pickup.models.Option;

public interface ScheduleDateListener {

    void onClickDate (Option date);
}
