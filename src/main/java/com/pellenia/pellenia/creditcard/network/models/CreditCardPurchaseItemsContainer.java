/*
 * Parcelable purchase listing for one card: the card (JSON credit_card), its purchase items and a
 * list of total strings. Both lists are returned through CollectionUtils.safeList. The card title
 * and subtitle fall back to null when the card is missing. Parcel reads mirror writeToParcel
 * order: card, items, totals.
 */
package com.pellenia.pellenia.creditcard.network.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.pellenia.pellenia.utils.CollectionUtils;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CreditCardPurchaseItemsContainer implements Parcelable {

    @SerializedName("credit_card")
    private CreditCard creditCard;
    private List<PurchaseItem> items;
    private List<String> totals;

    protected CreditCardPurchaseItemsContainer(Parcel in) {
        // CreditCard's class loader lets readParcelable find its CREATOR.
        this.creditCard = in.readParcelable(CreditCard.class.getClassLoader());
        this.items = in.createTypedArrayList(PurchaseItem.CREATOR);
        this.totals = in.createStringArrayList();
    }

    public CreditCard getCreditCard() {
        return creditCard;
    }

    public List<PurchaseItem> getItems() {
        return CollectionUtils.safeList(items);
    }

    public List<String> getTotals() {
        return CollectionUtils.safeList(totals);
    }

    public int getItemsCount() {
        // Counts through getItems, so it goes through safeList rather than the raw field.
        return getItems().size();
    }

    public String getCreditCardTitle() {
        // A container without a card yields null here rather than throwing.
        return creditCard != null ? creditCard.getTitle() : null;
    }

    public String getCreditCardSubtitle() {
        return creditCard != null ? creditCard.getSubtitle() : null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.creditCard, flags);
        dest.writeTypedList(this.items);
        dest.writeStringList(this.totals);
    }

    public static final Creator<CreditCardPurchaseItemsContainer> CREATOR
            = new Creator<CreditCardPurchaseItemsContainer>() {
        @Override
        public CreditCardPurchaseItemsContainer createFromParcel(Parcel in) {
            return new CreditCardPurchaseItemsContainer(in);
        }

        @Override
        public CreditCardPurchaseItemsContainer[] newArray(int size) {
            return new CreditCardPurchaseItemsContainer[size];
        }
    };
}
