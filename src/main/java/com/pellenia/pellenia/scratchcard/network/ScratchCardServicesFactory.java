/*
 * Creates the two scratch card services, letting callers supply the error messages the daily-card
 * service reports.
 */
package com.pellenia.pellenia.scratchcard.network;

public interface ScratchCardServicesFactory {
    UpdateScratchCardService createUpdateScratchCardService();
    GetDailyScratchCardService createGetDailyScratchCardService(String genericError, String notFoundMessage);
}
