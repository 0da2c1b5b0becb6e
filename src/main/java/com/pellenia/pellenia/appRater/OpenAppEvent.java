/*
 * Counts app openings; the fifth opening and each later one request the rating view.
 */
package com.pellenia.pellenia.appRater;

public class OpenAppEvent extends CounterEvent {
    public OpenAppEvent() {
        super("OpenAppEvent.count", 5);
    }
}
