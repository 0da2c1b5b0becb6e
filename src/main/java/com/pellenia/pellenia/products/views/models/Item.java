/*
 * Describes one selectable row with an id, a name and an optional image URL. Selection is not
 * stored here but read from and toggled on the attached Selectable model, so without a model the
 * item never reports selected and toggling does nothing.
 */
package com.pellenia.pellenia.products.views.models;

import com.pellenia.pellenia.products.network.models.Selectable;

public class Item {

    private final String id;
    private final String name;
    private Selectable object;
    private String imageUrl;

    public Item(String id, String name, boolean selected) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isSelected() {
        return (object != null && object.isSelected());
    }

    public Selectable getModel() {
        return object;
    }

    public void setModel(Selectable object) {
        this.object = object;
    }

    public void toggleSelected() {
        if (object != null) {
            object.toogleSelected();
        }
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
