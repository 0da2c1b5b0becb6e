/*
 * Declares one asynchronous lookup of a landing by id, with the landing or an error delivered
 * through a RepositoryCallback.
 */
package com.pellenia.pellenia.landing.repositories;

import com.pellenia.pellenia.landing.models.Landing;
import com.pellenia.pellenia.repository.Repository;
import com.pellenia.pellenia.repository.RepositoryCallback;

/**
 * Source of campaign landings.
 */
public interface LandingsRepository extends Repository {

    void getLanding(String landingId, RepositoryCallback<Landing> callback);
}
