/*
 * Holds a titled list of pickup options, filled by Gson from JSON in which the key "options" maps
 * to optionList, and passed between components through Parcel.
 */
package com.pellenia.pellenia.checkout.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.pellenia.pellenia.checkout.pickup.models.Option;
import com.pellenia.pellenia.utils.CollectionUtils;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Delivery implements Parcelable {

    @SerializedName("options")
    private List<Option> optionList;

    private String title;

    /**
     * The title is read before the options, matching writeToParcel, and the list is rebuilt
     * element by element through Option.CREATOR.
     */
    protected Delivery(Parcel in) {
        title = in.readString();
        optionList = in.createTypedArrayList(Option.CREATOR);
    }

    public static final Creator<Delivery> CREATOR = new Creator<Delivery>() {
        @Override
        public Delivery createFromParcel(Parcel in) {
            return new Delivery(in);
        }

        @Override
        public Delivery[] newArray(int size) {
            return new Delivery[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeTypedList(optionList);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getTitle() {
        return title;
    }

    public List<Option> getOptionList() {
        // Returns the list through CollectionUtils.safeList instead of the raw field, which stays
        // null when the JSON has no "options" key.
        return CollectionUtils.safeList(optionList);
    }
}
