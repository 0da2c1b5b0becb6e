/*
 * One titled group of search items; both getters pass the raw fields through
 * StringUtils.safeString and CollectionUtils.safeList.
 */
package com.pellenia.pellenia.search.network.models;

import com.pellenia.pellenia.utils.CollectionUtils;
import com.pellenia.pellenia.utils.StringUtils;

import java.util.List;

public class SearchSection {
	private String title;
	private List<SearchItem> items;

	public String getTitle() {
		return StringUtils.safeString(title);
	}

	public List<SearchItem> getItems() {
		return CollectionUtils.safeList(items);
	}
}
