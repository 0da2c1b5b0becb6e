/*
 * Supplies a ServiceCreditCardHelp instance for fetching help content.
 */
package com.pellenia.pellenia.creditcard.creditCardHelp.network;

public interface CreditCardHelpFactory {
    ServiceCreditCardHelp serviceCreditCardHelp();
}
