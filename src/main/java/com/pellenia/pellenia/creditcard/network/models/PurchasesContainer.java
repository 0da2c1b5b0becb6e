/*
 * Parcelable model that pairs a list of total strings with a list of titled purchase groups. The
 * constructor reads totals and then items, matching the write order in writeToParcel, and changing
 * one order without the other would misread the Parcel.
 */
package com.pellenia.pellenia.creditcard.network.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.pellenia.pellenia.utils.CollectionUtils;

import java.util.List;

public class PurchasesContainer implements Parcelable {

    private List<String> totals;
    private List<PurchaseItemsContainer> items;

    protected PurchasesContainer(Parcel in) {
        totals = in.createStringArrayList();
        items = in.createTypedArrayList(PurchaseItemsContainer.CREATOR);
    }

    public static final Creator<PurchasesContainer> CREATOR = new Creator<PurchasesContainer>() {
        @Override
        public PurchasesContainer createFromParcel(Parcel in) {
            return new PurchasesContainer(in);
        }

        @Override
        public PurchasesContainer[] newArray(int size) {
            return new PurchasesContainer[size];
        }
    };

    public List<String> getTotals() {
        // Both getters pass the field through CollectionUtils.safeList rather than returning it
        // directly.
        return CollectionUtils.safeList(totals);
    }

    public List<PurchaseItemsContainer> getItems() {
        return CollectionUtils.safeList(items);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringList(totals);
        dest.writeTypedList(items);
    }
}
