/*
 * Row kinds of the filter list; their ordinals serve as adapter view types.
 */
package com.pellenia.pellenia.products.views.models;

public enum FilterViewType {
    SECTION, GROUP, CATEGORY, ITEM;
}
