/*
 * Builds the map of query filters for a product request. Each key is a filter id and each value is
 * that filter's comma-joined selected option ids. The map is filled first from the available
 * filters and then from the current search's filters, where only ids with no available filter of
 * the same id are used. A search's filters are kept this way even when the available list leaves
 * them out. It has only static methods and cannot be instantiated.
 */
package com.pellenia.pellenia.products.network.mapi;

import com.pellenia.pellenia.products.network.models.CurrentSearch;
import com.pellenia.pellenia.products.network.models.Filter;
import com.pellenia.pellenia.utils.CollectionUtils;
import com.pellenia.pellenia.utils.StringUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProductFilterHelper {
    private static final String LOG_TAG = ProductFilterHelper.class.getSimpleName();

    /**
     * Throwing here also blocks instantiation through reflection.
     */
    private ProductFilterHelper() {
        throw new AssertionError(this.getClass().toString() + " cannot be instantiated.");
    }

    /**
     * For example, with available [color: red, blue selected] and a current search of [color:
     * green, size: 42], the result is {color: "red,blue", size: "42"}. The search's color is
     * skipped because an available color exists.
     */
    public static Map<String, String> getSelectedFilters(List<Filter> availableFilters, CurrentSearch currentSearch) {
        final Map<String, String> selectedFilters = new HashMap<>();

        addFilterListToMap(availableFilters, selectedFilters);

        addCurrentSearchToMap(availableFilters, currentSearch, selectedFilters);

        return selectedFilters;
    }

    /**
     * Matching filters are skipped even when the available one has no selected options, so its id
     * stays absent from the map rather than falling back to the search's selection.
     */
    private static void addCurrentSearchToMap(final List<Filter> availableFilters, CurrentSearch currentSearch, final Map<String, String> selectedFilters) {
        if (currentSearch != null) {

            for (final Filter currentSearchFilter : currentSearch.getFilters()) {
                // A filter with an empty or null id is ignored because it could neither be matched
                // nor used as a key.
                if (StringUtils.isNotEmpty(currentSearchFilter.getId())) {
                    // Ids are matched ignoring case, so "Color" in the search counts as the
                    // available "color", and only the available one's key is used.
                    Filter availableFilter = CollectionUtils.findFirstThatMatches(CollectionUtils.safeList(availableFilters), new CollectionUtils.Finder<Filter>() {
                        @Override
                        public boolean find(Filter element) {
                            return currentSearchFilter.getId().equalsIgnoreCase(element.getId());
                        }
                    });

                    if (availableFilter == null) {
                        addFilterToMap(currentSearchFilter, selectedFilters);
                    }
                }
            }
        }
    }

    /**
     * A null list adds nothing, and entries with an empty id are skipped.
     */
    private static void addFilterListToMap(List<Filter> availableFilters, Map<String, String> selectedFilters) {
        for (Filter filter : CollectionUtils.safeIterable(availableFilters)) {
            if (StringUtils.isNotEmpty(filter.getId())) {
                addFilterToMap(filter, selectedFilters);
            }
        }
    }

    /**
     * A filter with no selected option ids is left out entirely rather than mapped to an empty
     * value. A later put for the same id replaces the earlier one.
     */
    private static void addFilterToMap(Filter filter, Map<String, String> selectedFilters) {
        String selectedOptions = filter.getSelectedOptionsAsString(",");

        if (StringUtils.isNotEmpty(selectedOptions)) {
            selectedFilters.put(filter.getId(), selectedOptions);
        }
    }
}
