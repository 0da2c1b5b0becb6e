/*
 * Parcelable model, filled by Gson from JSON, for one titled group of installment options inside a
 * payment method; it carries a title, a description and a list of Installment rows, and can be
 * passed through a Parcel.
 */
package com.pellenia.pellenia.productDetailInstallments.network.models;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pellenia.pellenia.utils.CollectionUtils;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Entity implements Parcelable {

    @SerializedName("installment_description") private String installmentDescription;
    private String title;
    private List<Installment> installments;

    /**
     * Fields must be read in the exact order writeToParcel writes them (title, description, list);
     * swapping two reads would put each string into the wrong field.
     */
    protected Entity(Parcel in) {
        title = in.readString();
        installmentDescription = in.readString();
        installments = in.createTypedArrayList(Installment.CREATOR);
    }

    public static final Creator<Entity> CREATOR = new Creator<Entity>() {
        @Override
        public Entity createFromParcel(Parcel in) {
            return new Entity(in);
        }

        @Override
        public Entity[] newArray(int size) {
            return new Entity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(installmentDescription);
        dest.writeTypedList(installments);
    }

    @Nullable
    public String getTitle() {
        return title;
    }

    @Nullable
    public String getInstallmentDescription() {
        return installmentDescription;
    }

    @NonNull
    public List<Installment> getInstallments() {
        return CollectionUtils.safeList(installments);
    }

}
