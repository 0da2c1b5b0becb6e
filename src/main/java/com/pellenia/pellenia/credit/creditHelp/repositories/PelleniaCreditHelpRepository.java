/*
 * Declares the credit help data source the presenter calls. It inherits the Repository contract,
 * and the activity stops the repository through that contract in onDestroy.
 */
package com.pellenia.pellenia.credit.creditHelp.repositories;

import com.pellenia.pellenia.credit.creditHelp.network.model.PelleniaCreditHelp;
import com.pellenia.pellenia.repository.Repository;
import com.pellenia.pellenia.repository.RepositoryCallback;

public interface PelleniaCreditHelpRepository extends Repository {

    /**
     * @param callback RepositoryCallback<PelleniaCreditHelp>
     */
    void getPelleniaCreditHelp(RepositoryCallback<PelleniaCreditHelp> callback);

}
