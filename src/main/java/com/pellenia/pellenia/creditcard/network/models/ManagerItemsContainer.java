/*
 * Parcelable titled list of ManagerItem entries, nested inside CustomerSupport. The title is
 * parcelled first. The list follows as a typed list rebuilt with ManagerItem.CREATOR. getItems
 * passes the list through CollectionUtils.safeList.
 */
package com.pellenia.pellenia.creditcard.network.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.pellenia.pellenia.utils.CollectionUtils;

import java.util.List;

public class ManagerItemsContainer implements Parcelable {

    private String title;
    private List<ManagerItem> items;

    protected ManagerItemsContainer(Parcel in) {
        title = in.readString();
        // Pairs with writeTypedList; a list written as null reads back as null.
        items = in.createTypedArrayList(ManagerItem.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeTypedList(items);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getTitle() {
        return title;
    }

    public List<ManagerItem> getItems() {
        return CollectionUtils.safeList(items);
    }

    public static final Creator<ManagerItemsContainer> CREATOR = new Creator<ManagerItemsContainer>() {
        @Override
        public ManagerItemsContainer createFromParcel(Parcel in) {
            return new ManagerItemsContainer(in);
        }

        @Override
        public ManagerItemsContainer[] newArray(int size) {
            return new ManagerItemsContainer[size];
        }
    };
}
