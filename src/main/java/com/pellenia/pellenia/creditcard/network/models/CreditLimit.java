/*
 * Parcelable credit limit made of a title and a list of CreditLimitItem rows, built in code or
 * restored from a Parcel. writeToParcel writes the title and then the typed list. The Parcel
 * constructor reads them back in that order using CreditLimitItem.CREATOR.
 */
package com.pellenia.pellenia.creditcard.network.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.pellenia.pellenia.utils.CollectionUtils;

import java.util.List;

public class CreditLimit implements Parcelable {

    private String title;
    private List<CreditLimitItem> items;

    public CreditLimit(String title, List<CreditLimitItem> items) {
        this.title = title;
        this.items = items;
    }

    protected CreditLimit(Parcel in) {
        this.title = in.readString();
        this.items = in.createTypedArrayList(CreditLimitItem.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeTypedList(this.items);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getTitle() {
        return title;
    }

    public List<CreditLimitItem> getItems() {
        // items is null if the constructor was given null or the list was absent, so it goes
        // through CollectionUtils.safeList.
        return CollectionUtils.safeList(items);
    }

    public static final Creator<CreditLimit> CREATOR = new Creator<CreditLimit>() {
        @Override
        public CreditLimit createFromParcel(Parcel in) {
            return new CreditLimit(in);
        }

        @Override
        public CreditLimit[] newArray(int size) {
            return new CreditLimit[size];
        }
    };
}
