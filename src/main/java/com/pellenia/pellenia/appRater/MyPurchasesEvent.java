/*
 * Counts purchase views; the second one and any later one request the rating view.
 */
package com.pellenia.pellenia.appRater;

public class MyPurchasesEvent extends CounterEvent {

    public MyPurchasesEvent() {
        super("MyPurchasesEvent.count", 2);
    }
}
