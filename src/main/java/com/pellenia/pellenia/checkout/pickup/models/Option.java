/*
 * Holds one dated delivery option as parsed by Gson, with the snake_case JSON keys mapped through
 * @SerializedName. It implements Parcelable so it can travel in bundles. The Parcel constructor
 * and writeToParcel must handle the fields in the same order: date, date description, cost, cost
 * description, then the hour list.
 */
package com.pellenia.pellenia.checkout.pickup.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.pellenia.pellenia.checkout.models.Hour;
import com.pellenia.pellenia.utils.CollectionUtils;
import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;
import java.util.List;

public class Option implements Parcelable {

    private String date;
    @SerializedName("date_description")
    private String dateDescription;
    private BigDecimal cost;
    @SerializedName("cost_description")
    private String costDescription;
    @SerializedName("hours")
    private List<Hour> hourList;

    protected Option(Parcel in) {
        date = in.readString();
        dateDescription = in.readString();
        // BigDecimal goes through readValue/writeValue as a Serializable, so a null cost comes
        // back as null.
        cost = (BigDecimal) in.readValue(BigDecimal.class.getClassLoader());
        costDescription = in.readString();
        // Rebuilds each Hour through its CREATOR, matching writeTypedList, which writes a null
        // list as a marker that reads back as null.
        hourList = in.createTypedArrayList(Hour.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(date);
        dest.writeString(dateDescription);
        dest.writeValue(cost);
        dest.writeString(costDescription);
        dest.writeTypedList(hourList);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getDate() {
        return date;
    }

    public String getDateDescription() {
        return dateDescription;
    }

    public BigDecimal getCost() {
        return cost;
    }

    public String getCostDescription() {
        return costDescription;
    }

    public List<Hour> getHourList() {
        return CollectionUtils.safeList(hourList);
    }

    /**
     * Android's Parcelable lookup requires a public static field named CREATOR to rebuild Options
     * from a Parcel.
     */
    public static final Creator<Option> CREATOR = new Creator<Option>() {
        @Override
        public Option createFromParcel(Parcel in) {
            return new Option(in);
        }

        @Override
        public Option[] newArray(int size) {
            return new Option[size];
        }
    };
}
