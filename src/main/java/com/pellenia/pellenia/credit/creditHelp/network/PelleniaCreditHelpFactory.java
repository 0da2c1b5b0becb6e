/*
 * Declares the single way callers get a credit help network service, so the repository never
 * builds one itself.
 */
package com.pellenia.pellenia.credit.creditHelp.network;

public interface PelleniaCreditHelpFactory {

    /**
     *
     * @return ServiceCreditHelp
     */
    ServiceCreditHelp serviceCreditHelp();

}
