/*
 * Models one collapsible group of filter rows: a header row followed by its items, or an indented
 * category row when built without items. Collapsing hides the items from getItems, getRowCount and
 * position lookups without discarding them. This lets Section flatten several groups into
 * consecutive row positions, where position 0 of each group is its header.
 */
package com.pellenia.pellenia.products.views.models;

import com.pellenia.pellenia.utils.CollectionUtils;
import com.pellenia.pellenia.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class Group {

    public static final String ITEM_SEPARATOR = ",";

    private static final String FILTER_ALL = "Todos";

    private final String id;
    private final String name;
    private final List<Item> items;
    private boolean collapsed;
    private Object object;
    private int indentation;

    public Group(String id, String name, List<Item> items, boolean collapsed) {
        this.id = id;
        this.name = name;
        this.items = items;
        this.collapsed = collapsed;
        this.indentation = 0;
    }

    /**
     * Category constructor: it has no items and starts expanded, but without items it counts as
     * one row whether collapsed or not.
     */
    public Group(String id, String name, int indentation) {
        this.id = id;
        this.name = name;
        this.items = null;
        this.collapsed = false;
        this.indentation = indentation;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<Item> getItems() {
        if (isCollapsed()) {
            return new ArrayList<>();
        }
        return CollectionUtils.safeList(items);
    }

    /**
     * Counts the header plus the visible items, for example 4 for an expanded group with three
     * items and 1 once collapsed. A null item list counts as zero.
     */
    public int getRowCount() {
        if (isCollapsed()) {
            return 1;
        }
        return 1 + CollectionUtils.safeSize(items);
    }

    /**
     * Position 0 is the header and positions 1 to getRowCount minus 1 are items. Anything past the
     * end returns -1, so Section can move on to the next group.
     */
    public int getSectionViewType(int subposition) {
        if (subposition >= getRowCount()) {
            return -1;
        } else if (subposition == 0) {
            return FilterViewType.GROUP.ordinal();
        } else {
            return FilterViewType.ITEM.ordinal();
        }
    }

    /**
     * Converts a row position to an item index by skipping the header. Because the bound comes
     * from getItems, a collapsed group yields null for every position.
     */
    public Item getItemByPosition(int subposition) {
        subposition = subposition - 1;
        if (subposition >= 0 && subposition < getItems().size()) {
            Item item = items.get(subposition);
            if (item != null) {
                return item;
            }
        }
        return null;
    }

    public Object getModel() {
        return object;
    }

    public void setModel(Object object) {
        this.object = object;
    }

    public boolean isCollapsed() {
        return collapsed;
    }

    public void setCollapsed(boolean collapsed) {
        this.collapsed = collapsed;
    }

    public void toggleCollapsed() {
        setCollapsed(!collapsed);
    }

    public String getSelectedItems() {
        List<String> items = new ArrayList<>();
        for (Item item : CollectionUtils.safeIterable(this.items)) {
            if (item.isSelected()) {
                items.add(item.getName());
            }
        }
        // Reads the raw item list, so selections inside a collapsed group still appear. With
        // nothing selected the summary falls back to FILTER_ALL.
        if (CollectionUtils.isNotEmpty(items)) {
            return StringUtils.join(items, ", ");
        } else {
            return FILTER_ALL;
        }
    }

    public int getSelectedQuantityItems() {
        int cant = 0;
        for (Item item : CollectionUtils.safeIterable(this.items)) {
            if (item.isSelected()) {
                cant++;
            }
        }
        return cant;
    }

    public int getIndentation() {
        return indentation;
    }

    public boolean hasSelectedItem() {
        for (Item item : items) {
            if (item.isSelected()) {
                return true;
            }
        }
        return false;
    }
}
