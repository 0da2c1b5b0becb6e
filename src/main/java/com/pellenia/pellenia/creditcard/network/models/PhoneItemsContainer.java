/*
 * Parcelable titled list of PhoneItem entries, nested inside CustomerSupport. The title is
 * parcelled before the list, which is written as a typed list and rebuilt with PhoneItem.CREATOR.
 */
package com.pellenia.pellenia.creditcard.network.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.pellenia.pellenia.utils.CollectionUtils;

import java.util.List;

public class PhoneItemsContainer implements Parcelable {

    private String title;
    private List<PhoneItem> items;

    protected PhoneItemsContainer(Parcel in) {
        title = in.readString();
        items = in.createTypedArrayList(PhoneItem.CREATOR);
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

    public List<PhoneItem> getItems() {
        // Goes through CollectionUtils.safeList instead of exposing the raw field, which is null
        // when the JSON or parcel had no list.
        return CollectionUtils.safeList(items);
    }

    public static final Creator<PhoneItemsContainer> CREATOR = new Creator<PhoneItemsContainer>() {
        @Override
        public PhoneItemsContainer createFromParcel(Parcel in) {
            return new PhoneItemsContainer(in);
        }

        @Override
        public PhoneItemsContainer[] newArray(int size) {
            return new PhoneItemsContainer[size];
        }
    };
}
