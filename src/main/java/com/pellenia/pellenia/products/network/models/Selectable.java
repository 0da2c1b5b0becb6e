/*
 * Contract for items that flip their own selected state with toogleSelected and report it through
 * isSelected.
 */
package com.pellenia.pellenia.products.network.models;

public interface Selectable {

    void toogleSelected();
    boolean isSelected();
}
