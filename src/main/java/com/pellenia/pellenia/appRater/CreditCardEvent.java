/*
 * Counts credit card events; the first one already requests the rating view.
 */
package com.pellenia.pellenia.appRater;

public class CreditCardEvent extends CounterEvent {

    public CreditCardEvent() {
        super("CreditCard.count", 1);
    }
}
