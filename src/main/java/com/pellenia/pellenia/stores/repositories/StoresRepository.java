/*
 * Loads the store list as a plain List through a repository callback; the work can be stopped.
 */
package com.pellenia.pellenia.stores.repositories;

import com.pellenia.pellenia.models.Stoppable;
import com.pellenia.pellenia.repository.RepositoryCallback;
import com.pellenia.pellenia.stores.Store;

import java.util.List;

public interface StoresRepository extends Stoppable
{
    void getStores(RepositoryCallback<List<Store>> callback);
}
