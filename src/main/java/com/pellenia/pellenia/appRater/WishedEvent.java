/*
 * Counts wish events; the third one and any later one request the rating view.
 */
package com.pellenia.pellenia.appRater;

public class WishedEvent extends CounterEvent {

    public WishedEvent() {
        super("WishedEvent.count", 3);
    }
}
