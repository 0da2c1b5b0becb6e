package com.pellenia.pellenia.models;

/**
 * Work that can be cancelled, such as a request in flight: after stop() no result is delivered.
 */
public interface Stoppable {

    void stop();
}
