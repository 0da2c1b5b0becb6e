/*
 * Holds the sections of an autocomplete response; the getter passes the raw list through
 * CollectionUtils.safeList.
 */
package com.pellenia.pellenia.search.network.models;

import com.pellenia.pellenia.utils.CollectionUtils;

import java.util.List;

public class SearchContainer {

	private List<SearchSection> sections;

	public List<SearchSection> getSections() {
		return CollectionUtils.safeList(sections);
	}
}
