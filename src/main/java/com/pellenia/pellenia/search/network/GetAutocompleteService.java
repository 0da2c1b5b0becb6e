/*
 * Contract for looking up autocomplete sections for a query string, with the result handed to a
 * ServiceCallback; it also extends Stoppable.
 */
package com.pellenia.pellenia.search.network;

import com.pellenia.pellenia.models.Stoppable;
import com.pellenia.pellenia.network.ServiceCallback;
import com.pellenia.pellenia.search.network.models.SearchContainer;

public interface GetAutocompleteService extends Stoppable {
	void getAutocompleteItems(String query, ServiceCallback<SearchContainer> callback);
}
