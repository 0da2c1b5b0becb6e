package com.pellenia.pellenia.products.network.models;

/**
 * A sort choice of a product list. The server marks the applied one as selected.
 */
public class Sort implements Selectable {
    private String id;
    private String name;
    private boolean selected;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    @Override
    public void toogleSelected() {
        selected = !selected;
    }

    @Override
    public boolean isSelected() {
        return selected;
    }
}
