/*
 * Loads an Offers page by name, can deliver a cached copy first, reports through a
 * RepositoryCallback, and can be stopped.
 */
package com.pellenia.pellenia.offers.repositories;

import com.pellenia.pellenia.offers.models.Offers;
import com.pellenia.pellenia.repository.Repository;
import com.pellenia.pellenia.repository.RepositoryCallback;

public interface OffersRepository extends Repository {

    void getOffersContent(String installationId, String offersName, boolean fromCache, RepositoryCallback<Offers> repositoryCallback);

}
