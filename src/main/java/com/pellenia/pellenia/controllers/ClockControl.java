/*
 * Keeps a set of items that are started or cancelled together. startAll and stopAll forward to
 * each item, and removeAll cancels every item before forgetting them all.
 */
package com.pellenia.pellenia.controllers;

import java.util.HashSet;
import java.util.Set;

public class ClockControl {

    /**
     * Adding the same item twice has no effect, as judged by the item's equals and hashCode.
     */
    private final Set<Item> clocks = new HashSet<>();

    public void startAll() {
        for (Item item: clocks) {
            item.startControl();
        }
    }

    public void stopAll() {
        for (Item item: clocks) {
            item.cancelControl();
        }
    }

    public void removeAll() {
        stopAll();
        clocks.clear();
    }

    public void addClock(Item item) {
        clocks.add(item);
    }

    public void removeClock(Item item) {
        clocks.remove(item);
    }

    public interface Item {
        void cancelControl();
        void startControl();
    }
}
