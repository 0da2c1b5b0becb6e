/*
 * Single-method contract: owners call stop, and each implementation decides what stopping means.
 */
package com.pellenia.pellenia.repository;

public interface Repository {

    void stop();
}
