/*
 * Holds a titled group of per-card purchase containers and carries it across Android Parcels, and
 * getAllPurchaseItems flattens every card's items into one list. The constructor must read the
 * title and then the typed list, in the same order that writeToParcel writes them.
 */
package com.pellenia.pellenia.creditcard.network.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.pellenia.pellenia.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class PurchaseItemsContainer implements Parcelable {

    private String title;
    private List<CreditCardPurchaseItemsContainer> items;

    protected PurchaseItemsContainer(Parcel in) {
        title = in.readString();
        // createTypedArrayList needs the element CREATOR to rebuild each
        // CreditCardPurchaseItemsContainer.
        items = in.createTypedArrayList(CreditCardPurchaseItemsContainer.CREATOR);
    }

    public static final Creator<PurchaseItemsContainer> CREATOR = new Creator<PurchaseItemsContainer>() {
        @Override
        public PurchaseItemsContainer createFromParcel(Parcel in) {
            return new PurchaseItemsContainer(in);
        }

        @Override
        public PurchaseItemsContainer[] newArray(int size) {
            return new PurchaseItemsContainer[size];
        }
    };

    public String getTitle() {
        return title;
    }

    public List<CreditCardPurchaseItemsContainer> getItems() {
        return CollectionUtils.safeList(items);
    }

    public int getCreditCardCount() {
        // Returns 0 unless CollectionUtils.isNotEmpty accepts the list, so the raw size is used
        // only for a list that passes that check.
        if (CollectionUtils.isNotEmpty(items)) {
            return items.size();
        } else {
            return 0;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeTypedList(items);
    }

    public List<PurchaseItem> getAllPurchaseItems() {
        final List<PurchaseItem> result = new ArrayList<>();

        // Iterates getItems() rather than the field, so the loop goes through
        // CollectionUtils.safeList. Two cards with three and two items yield five items, kept in
        // card order.
        for (CreditCardPurchaseItemsContainer creditCardPurchaseItemsContainer : getItems()) {
            result.addAll(creditCardPurchaseItemsContainer.getItems());
        }

        return result;
    }
}
