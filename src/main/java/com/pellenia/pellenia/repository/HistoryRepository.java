/*
 * Defines a local history of viewed product ids and recent search items, with add, read and
 * clear-all operations for each, plus single removal for product ids; stop comes from Repository.
 */
package com.pellenia.pellenia.repository;

import com.pellenia.pellenia.search.network.models.SearchItem;

import java.util.List;

public interface HistoryRepository extends Repository {
    void addProductXid(String productXId);

    List<String> getProductXids();

    void addRecentItem(SearchItem searchItem);

    List<SearchItem> getRecentItems();

    void removeAllProductXids();
    void removeProductXid(String productXId);
    void removeAllRecentItems();
}
