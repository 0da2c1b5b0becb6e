/*
 * Carries a calendar slot's id, dates, type, cost and texts as plain fields, with date_from,
 * date_to, cost_description and fulfillment_response mapped from snake_case keys. It is Parcelable
 * so the slot can be passed between Android components. The dates stay raw strings and are not
 * parsed here.
 */
package com.pellenia.pellenia.checkout.pickup.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

/**
 * The delivery calendar slot behind an hour option, read from JSON by Gson: its id, date range,
 * calendar type, cost and the fulfillment response to send back when it is chosen.
 */
public class Calendar implements Parcelable {

    /**
     * Boxed Long rather than long, so a missing id stays null instead of becoming 0.
     */
    private Long id;
    @SerializedName("date_from")
    private String dateFrom;
    @SerializedName("date_to")
    private String dateTo;
    private String type;
    private BigDecimal cost;
    @SerializedName("cost_description")
    private String costDescription;
    @SerializedName("fulfillment_response")
    private String fulfillmentResponse;

    /**
     * Fields are read in exactly the order writeToParcel writes them.
     */
    protected Calendar(Parcel in) {
        id = (Long) in.readValue(Long.class.getClassLoader());
        dateFrom = in.readString();
        dateTo = in.readString();
        type = in.readString();
        // readValue returns Object, so this cast relies on the matching writeValue of cost at this
        // same position.
        cost = (BigDecimal) in.readValue(BigDecimal.class.getClassLoader());
        costDescription = in.readString();
        fulfillmentResponse = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue is used for the Long and BigDecimal because writeString cannot hold them, and
        // writeValue keeps a null as a typed null marker; the BigDecimal is written as a
        // Serializable.
        dest.writeValue(id);
        dest.writeString(dateFrom);
        dest.writeString(dateTo);
        dest.writeString(type);
        dest.writeValue(cost);
        dest.writeString(costDescription);
        dest.writeString(fulfillmentResponse);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Calendar> CREATOR = new Creator<Calendar>() {
        @Override
        public Calendar createFromParcel(Parcel in) {
            return new Calendar(in);
        }

        @Override
        public Calendar[] newArray(int size) {
            return new Calendar[size];
        }
    };

    public Long getId() {
        return id;
    }

    public String getDateFrom() {
        return dateFrom;
    }

    public String getDateTo() {
        return dateTo;
    }

    public String getType() {
        return type;
    }

    public BigDecimal getCost() {
        return cost;
    }

    public String getCostDescription() {
        return costDescription;
    }

    public String getFulfillmentResponse() {
        return fulfillmentResponse;
    }
}
