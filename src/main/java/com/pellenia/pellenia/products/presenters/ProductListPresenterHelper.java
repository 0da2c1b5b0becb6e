/*
 * Narrows product items to those whose description contains the query, for the presenter's
 * description filter. An empty query skips filtering and returns the same list instance it was
 * given.
 */
package com.pellenia.pellenia.products.presenters;

import com.pellenia.pellenia.products.network.models.ProductListItem;
import com.pellenia.pellenia.utils.CollectionUtils;
import com.pellenia.pellenia.utils.StringUtils;

import java.util.List;

/**
 * Helper class with ProductListPresenter logic not related to view state.
 */
public class ProductListPresenterHelper {

    /**
     * Throws on any construction attempt, so the class is used only through its static method.
     */
    private ProductListPresenterHelper() {
        throw new AssertionError(getClass().toString() + " cannot be instantiated.");
    }

    public static List<ProductListItem> getItemsFilteredByQuery(List<ProductListItem> items, final String query) {
        List<ProductListItem> filteredItems = items;
        if (StringUtils.isNotEmpty(query)) {
            filteredItems = CollectionUtils.filter(items, new CollectionUtils.Filter<ProductListItem>() {
                @Override
                public boolean apply(ProductListItem item) {
                    // Matching is delegated to the item itself, so the way text is compared is
                    // decided there.
                    return item.descriptionContains(query);
                }
            });
        }
        return filteredItems;
    }
}
