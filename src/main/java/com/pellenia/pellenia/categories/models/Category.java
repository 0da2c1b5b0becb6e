/*
 * Parcelable category node holding a link, an optional description, nested child categories and
 * optional decoration parameters, so a whole tree can travel through a Parcel. writeToParcel
 * writes the four fields in a fixed order. The Parcel constructor reads them back in that same
 * order and rebuilds children recursively through CREATOR.
 */
package com.pellenia.pellenia.categories.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.pellenia.pellenia.models.Link;

import java.util.List;

public class Category implements Parcelable {

    public static final Creator<Category> CREATOR = new Creator<Category>() {
        @Override
        public Category createFromParcel(Parcel in) {
            return new Category(in);
        }

        @Override
        public Category[] newArray(int size) {
            return new Category[size];
        }
    };

    private final Link link;
    private final String description;
    private final List<Category> children;
    private final CategoryDecorationParams decorationParams;

    public Category(Link link, String description, List<Category> children, CategoryDecorationParams decorationParams) {
        this.link = link;
        this.description = description;
        this.children = children;
        this.decorationParams = decorationParams;
    }

    /**
     * Must read fields in exactly the order writeToParcel writes them; changing one side alone
     * shifts and corrupts every field read after the change.
     */
    protected Category(Parcel in) {
        link = in.readParcelable(Link.class.getClassLoader());
        description = in.readString();
        // Child categories are rebuilt through this class's own CREATOR, so each nesting level is
        // restored recursively.
        children = in.createTypedArrayList(CREATOR);
        decorationParams = in.readParcelable(CategoryDecorationParams.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(link, flags);
        dest.writeString(description);
        dest.writeTypedList(children);
        dest.writeParcelable(decorationParams, flags);
    }

    public Link getLink() {
        return link;
    }

    public String getDescription() {
        return description;
    }

    public List<Category> getChildren() {
        return children;
    }

    public CategoryDecorationParams getDecorationParams() {
        return decorationParams;
    }

    /**
     * Falls back to the link's string form only when description is null. A category with no
     * description and a null link would throw NullPointerException here.
     */
    public String getLogDescription() {
        return description != null ? description : link.toString();
    }
}
