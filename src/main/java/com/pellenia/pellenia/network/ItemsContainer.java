package com.pellenia.pellenia.network;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A list of items as the backend wraps it: {"items": [...]}.
 */
public class ItemsContainer<T> {

    @SerializedName("items")
    private List<T> items;

    public ItemsContainer(List<T> items) {
        this.items = items;
    }

    public List<T> getItems() {
        return items;
    }

    public boolean hasItems() {
        return items != null && !items.isEmpty();
    }
}
