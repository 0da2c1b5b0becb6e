/*
 * Counts thanks events; the first one already requests the rating view.
 */
package com.pellenia.pellenia.appRater;

public class ThanksEvent extends CounterEvent {

    public ThanksEvent() {
        super("Thanks.count", 1);
    }

}
