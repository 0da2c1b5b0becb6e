/*
 * Callback through which the time picker receives the Hour the user chose.
 */
package com.pellenia.pellenia.checkout.delivery.views;

import com.pellenia.pellenia.checkout.models.Hour;

public interface ScheduleTimeListener {

    void onClickTime(Hour hour);
}
