/*
 * Contract to mark the update screen as shown and to read back when that happened, as a long.
 */
package com.pellenia.pellenia.repository;

public interface UpdateRepository {
    void setUpdateScreenAsShown();
    long getUpdateScreenShownTime();
}
