/*
 * Contract for fetching "what's new" content asynchronously and for reading or storing whether it
 * should be shown. Because it extends Repository, instances can be stopped.
 */
package com.pellenia.pellenia.whatsnew.repositories;

import com.pellenia.pellenia.repository.Repository;
import com.pellenia.pellenia.repository.RepositoryCallback;
import com.pellenia.pellenia.whatsnew.model.WhatsNew;

public interface WhatsNewRepository extends Repository {

    void getWhatsNew(RepositoryCallback<WhatsNew> callback);
    boolean shouldShowWhatsNew();
    void setShowWhatsNew( boolean value );
}
