/*
 * Counts credit events; the first one already requests the rating view.
 */
package com.pellenia.pellenia.appRater;

public class CreditEvent extends CounterEvent {

    public CreditEvent() {
        super("Credit.count", 1);
    }
}
