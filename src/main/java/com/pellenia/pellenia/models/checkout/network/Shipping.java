/*
 * One shipping option with a cost, a type label and the dates it can be delivered on, parcelled in
 * the order cost, type, dates.
 */
package com.pellenia.pellenia.models.checkout.network;

import android.os.Parcel;
import android.os.Parcelable;

import com.pellenia.pellenia.utils.BigDecimalUtils;
import com.pellenia.pellenia.utils.CollectionUtils;

import java.math.BigDecimal;
import java.util.List;

public class Shipping implements Parcelable {

    private BigDecimal cost;
    private String type;

    private List<ShippingDate> dates;

    protected Shipping(Parcel in) {
        // Parcel has no BigDecimal writer, so the cost travels as a string through the matching
        // BigDecimalUtils pair of helpers.
        cost = BigDecimalUtils.fromParcelableValue(in.readString());
        type = in.readString();
        dates = in.createTypedArrayList(ShippingDate.CREATOR);
    }

    public static final Creator<Shipping> CREATOR = new Creator<Shipping>() {
        @Override
        public Shipping createFromParcel(Parcel in) {
            return new Shipping(in);
        }

        @Override
        public Shipping[] newArray(int size) {
            return new Shipping[size];
        }
    };

    public BigDecimal getCost() {
        // A missing cost reads as zero, so callers can add or compare it without a null check; the
        // raw field, possibly null, is what gets parcelled.
        return cost != null ? cost : BigDecimal.ZERO;
    }

    public String getType() {
        return type;
    }

    public List<ShippingDate> getDates() {
        return CollectionUtils.safeList(dates);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(BigDecimalUtils.asParcelableValue(cost));
        dest.writeString(type);
        dest.writeTypedList(dates);
    }
}
