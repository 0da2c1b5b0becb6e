/*
 * Extends the generic repository callback for a PelleniaCredit result with four extra outcomes,
 * which PelleniaCreditRepository reports instead of a generic failure when the service error
 * matches one.
 */
package com.pellenia.pellenia.credit.repositories;

import com.pellenia.pellenia.credit.network.models.PelleniaCredit;
import com.pellenia.pellenia.repository.RepositoryCallback;

public abstract class GetPelleniaCreditCallback extends RepositoryCallback<PelleniaCredit> {

    public abstract void onValidateIdentity();

    public abstract void onIdentityIsBlocked();

    public abstract void onHasNoPelleniaCredit();

    public abstract void onCreditInfoNotAvailable();

}
