/*
 * Holds one pickup option as parsed by Gson, with the snake_case keys mapped through
 * @SerializedName. It implements Parcelable so it can be passed in bundles. PickupDialogFragment
 * shows its title, description and cost description, and passes it back through the selection
 * callback. The Parcel constructor reads eight fields in the exact order writeToParcel writes
 * them, so adding or moving a field needs the same change in both places.
 */
package com.pellenia.pellenia.checkout.pickup.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;
import java.util.Date;

public class OptionPickup implements Parcelable {

    private boolean deferred;
    private Date date;
    @SerializedName("long_description")
    private String longDescription;
    private String title;
    private String description;
    private BigDecimal cost;
    @SerializedName("cost_description")
    private String costDescription;
    @SerializedName("fulfillment_response")
    private String fulfillmentResponse;

    protected OptionPickup(Parcel in) {
        // The flag is stored as a single byte, 1 for true and 0 for false; any nonzero byte reads
        // back as true.
        deferred = in.readByte() != 0;
        // Date goes through readValue/writeValue as a Serializable, so a missing date comes back
        // as null.
        date = (Date) in.readValue(Date.class.getClassLoader());
        longDescription = in.readString();
        title = in.readString();
        description = in.readString();
        cost = (BigDecimal) in.readValue(BigDecimal.class.getClassLoader());
        costDescription = in.readString();
        fulfillmentResponse = in.readString();
    }

    public boolean isDeferred() {
        return deferred;
    }

    public Date getDate() {
        return date;
    }

    public String getLongDescription() {
        return longDescription;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public BigDecimal getCost() {
        return cost;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must stay in step with the Parcel constructor above: the byte flag first, then date,
        // long description, title, description, cost, cost description and fulfillment response.
        dest.writeByte((byte) (deferred ? 1 : 0));
        dest.writeValue(date);
        dest.writeString(longDescription);
        dest.writeString(title);
        dest.writeString(description);
        dest.writeValue(cost);
        dest.writeString(costDescription);
        dest.writeString(fulfillmentResponse);
    }

    public String getCostDescription() {
        return costDescription;
    }

    public String getFulfillmentResponse() {
        return fulfillmentResponse;
    }

    /**
     * Required static CREATOR that Android uses to rebuild OptionPickup instances and arrays from
     * a Parcel.
     */
    public static final Creator<OptionPickup> CREATOR = new Creator<OptionPickup>() {
        @Override
        public OptionPickup createFromParcel(Parcel in) {
            return new OptionPickup(in);
        }

        @Override
        public OptionPickup[] newArray(int size) {
            return new OptionPickup[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
