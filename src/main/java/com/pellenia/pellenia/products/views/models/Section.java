/*
 * Flattens a titled block of the filter list into row positions: row 0 is the section header,
 * followed either by one row per category or by the rows of each group in turn. Lookups subtract 1
 * for the header, then walk the groups, subtracting each one's row count until the position falls
 * inside one. A value of -1 or null marks a position past the end.
 */
package com.pellenia.pellenia.products.views.models;

import com.pellenia.pellenia.utils.CollectionUtils;
import com.pellenia.pellenia.utils.Logger;

import java.util.List;

public class Section {

    private static final String LOG_TAG = Section.class.getSimpleName();

    private final String name;
    private final List<Group> groups;
    private final List<Group> categories;

    public Section(String name, List<Group> groups, List<Group> categories) {
        this.name = name;
        this.groups = groups;
        this.categories = categories;
    }

    public String getName() {
        return name;
    }

    /**
     * Example: a collapsed group and an expanded group with two items give 1 + 3 rows, plus 1 for
     * the header, so 5 rows in total.
     */
    public int getRowCount() {
        int result = 0;
        for (Group group : CollectionUtils.safeIterable(groups)) {
            result += group.getRowCount();
        }
        result += 1; // Para mostrar el header
        result += CollectionUtils.safeSize(categories);
        return result;
    }

    public int getSectionViewType(int subposition) {
        if (subposition >= getRowCount()) {
            return -1;
        } else if (subposition == 0) {
            return FilterViewType.SECTION.ordinal();
        } else if (CollectionUtils.isNotEmpty(categories)) {
            return FilterViewType.CATEGORY.ordinal();
        } else {
            // In the 5-row example, subposition 3 becomes 2, misses the collapsed group (-1),
            // drops to 1 and lands on the second group's first item.
            subposition -= 1; // Para ajustar al nivel de la sección
            for (Group group : CollectionUtils.safeIterable(groups)) {
                int groupViewType = group.getSectionViewType(subposition);
                if (groupViewType != -1) {
                    return groupViewType;
                }
                subposition -= group.getRowCount();
            }
            return -1;
        }
    }

    public Group getCategoryHeaderByPosition(int subposition) {
        subposition = subposition - 1;
        for (Group category : CollectionUtils.safeIterable(categories)) {
            if (subposition == 0) {
                Logger.d(LOG_TAG, category.getName());
                return category;
            }
            // Category groups have no items and so count one row each, making row n the category
            // at index n minus 1.
            subposition -= category.getRowCount();
        }
        return null;
    }

    public Group getGroupByPosition(int subposition) {
        subposition = subposition - 1;
        for (Group group : CollectionUtils.safeIterable(groups)) {
            if (subposition >= 0 && subposition < group.getRowCount()) {
                return group;
            }
            subposition -= group.getRowCount();
        }
        return null;
    }

    public Group getGroupHeaderByPosition(int subposition) {
        subposition = subposition - 1;
        for (Group group : CollectionUtils.safeIterable(groups)) {
            if (subposition == 0) {
                return group;
            }
            subposition -= group.getRowCount();
        }
        return null;
    }

    /**
     * Passes the group-relative position to Group.getItemByPosition, which in turn drops the group
     * header, so header rows and collapsed groups return null.
     */
    public Item getItemByPosition(int subposition) {
        subposition = subposition - 1;
        for (Group group : CollectionUtils.safeIterable(groups)) {
            Item item = group.getItemByPosition(subposition);
            if (item != null) {
                return item;
            }
            subposition -= group.getRowCount();
        }
        return null;
    }

    public List<Group> getGroups() {
        return CollectionUtils.safeList(groups);
    }

    public boolean hasSelectedItem() {

        for (Group group : CollectionUtils.safeIterable(groups)) {
            if (group.hasSelectedItem()) {
                return true;
            }
        }
        return false;
    }

    public Group getLastCategory() {
        if (CollectionUtils.isNotEmpty(categories)) {
            return categories.get(categories.size() - 1);
        }
        return null;
    }
}
