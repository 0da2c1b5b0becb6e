/*
 * Declares how the account and summary credit-card services are created.
 */
package com.pellenia.pellenia.creditcard.network;

public interface CreditCardServicesFactory {
    GetAccountService createGetAccountService();
    GetSummaryService createGetSummaryService();
}
