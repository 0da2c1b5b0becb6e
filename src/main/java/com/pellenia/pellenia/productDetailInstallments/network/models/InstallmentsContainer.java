/*
 * Root Parcelable model of the installments response: a title and subtitle, a product Summary, the
 * list of PaymentMethod cards (JSON key "cards") and an optional credit card promotion. Gson fills
 * it from the network and the presenter hands it whole to the view; nested objects are written and
 * restored through their own Parcelable code.
 */
package com.pellenia.pellenia.productDetailInstallments.network.models;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pellenia.pellenia.utils.CollectionUtils;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class InstallmentsContainer implements Parcelable {

    private String title;
    private String subtitle;
    private Summary summary;
    @SerializedName("cards") private List<PaymentMethod> paymentMethods;
    @SerializedName("credit_card_promotion") private CreditCardPromotion creditCardPromotion;

    protected InstallmentsContainer(Parcel in) {
        title = in.readString();
        subtitle = in.readString();
        // Nested parcelables are read with their own class loader so the Parcel can instantiate
        // the class named in the stream; the order of these reads must match writeToParcel.
        summary = in.readParcelable(Summary.class.getClassLoader());
        paymentMethods = in.createTypedArrayList(PaymentMethod.CREATOR);
        creditCardPromotion = in.readParcelable(CreditCardPromotion.class.getClassLoader());
    }

    public static final Creator<InstallmentsContainer> CREATOR = new Creator<InstallmentsContainer>() {
        @Override
        public InstallmentsContainer createFromParcel(Parcel in) {
            return new InstallmentsContainer(in);
        }

        @Override
        public InstallmentsContainer[] newArray(int size) {
            return new InstallmentsContainer[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(subtitle);
        dest.writeParcelable(summary, flags);
        dest.writeTypedList(paymentMethods);
        dest.writeParcelable(creditCardPromotion, flags);
    }

    @Nullable
    public String getSubtitle() {
        return subtitle;
    }

    @Nullable
    public String getTitle() {
        return title;
    }

    @Nullable
    public Summary getSummary() {
        return summary;
    }

    @NonNull
    public List<PaymentMethod> getPaymentMethods() {
        // Wrapped with CollectionUtils.safeList to honor the @NonNull contract when the "cards"
        // array was absent.
        return CollectionUtils.safeList(paymentMethods);
    }

    @Nullable
    public CreditCardPromotion getCreditCardPromotion() {
        return creditCardPromotion;
    }

}
