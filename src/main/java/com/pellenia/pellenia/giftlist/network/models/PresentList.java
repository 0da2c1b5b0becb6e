/*
 * Holds a page of presents inside a report: the items together with the Paging that carries their
 * total.
 */
package com.pellenia.pellenia.giftlist.network.models;

import com.pellenia.pellenia.utils.CollectionUtils;

import java.util.List;

public class PresentList {

    private Paging paging;
    private List<Present> items;

    public List<Present> getItems() {
        return CollectionUtils.safeList(items);
    }

    public Paging getPaging() {
        return paging;
    }
}
