/*
 * Creates the autocomplete and history products services used by search.
 */
package com.pellenia.pellenia.search.network;

public interface SearchServicesFactory {
	GetAutocompleteService createGetAutocompleteService();
	GetHistoryProductsService createGetHistoryProductsService();
}
