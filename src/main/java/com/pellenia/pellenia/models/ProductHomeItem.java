package com.pellenia.pellenia.models;

/**
 * One section of the my-account home list: an icon (with an optional tint color resource, 0 for
 * none), a title and a description (string resources), and the action run when it is tapped.
 */
public class ProductHomeItem {

    private final Runnable runnable;
    private final int image;
    private final int color;
    private final int title;
    private final int description;

    public ProductHomeItem(Runnable runnable, int image, int color, int title, int description) {
        this.runnable = runnable;
        this.image = image;
        this.color = color;
        this.title = title;
        this.description = description;
    }

    public Runnable getRunnable() {
        return runnable;
    }

    public int getImage() {
        return image;
    }

    public int getColor() {
        return color;
    }

    public int getTitle() {
        return title;
    }

    public int getDescription() {
        return description;
    }
}
