/*
 * Carries checkout display texts from the cart response (invoice selector reasons, delivery
 * information and phone notification text) and implements Parcelable so an instance can be written
 * into an Android Parcel and rebuilt. Gson fills it from JSON, while the Parcel constructor and
 * writeToParcel rebuild it from a Parcel; those two must handle the four strings in the same
 * order.
 */
package com.pellenia.pellenia.cart.network.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class CheckoutConfiguration implements Parcelable {

    @SerializedName("invoice_type_selector_disable_reason")
    private String invoiceTypeSelectorDisableReason;
    @SerializedName("invoice_type_selector_aerolineas_plus")
    private String invoiceTypeSelectorAerolineasPlus;
    @SerializedName("delivery_information")
    private String deliveryInformation;
    @SerializedName("subscribe_phone_notification")
    private String subscribePhoneNotification;

    /**
     * Reads the strings in exactly the order writeToParcel writes them; a new field must go at the
     * same position in both methods, or values shift into the wrong fields.
     */
    protected CheckoutConfiguration(Parcel in) {
        invoiceTypeSelectorDisableReason = in.readString();
        invoiceTypeSelectorAerolineasPlus = in.readString();
        deliveryInformation = in.readString();
        subscribePhoneNotification = in.readString();
    }

    public String getInvoiceTypeSelectorDisableReason() {
        return invoiceTypeSelectorDisableReason;
    }

    public String getInvoiceTypeSelectorAerolineasPlus() {
        return invoiceTypeSelectorAerolineasPlus;
    }

    public String getDeliveryInformation() {
        return deliveryInformation;
    }

    public String getSubscribePhoneNotification() {
        return subscribePhoneNotification;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(invoiceTypeSelectorDisableReason);
        dest.writeString(invoiceTypeSelectorAerolineasPlus);
        dest.writeString(deliveryInformation);
        dest.writeString(subscribePhoneNotification);
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    public static final Creator<CheckoutConfiguration> CREATOR = new Creator<CheckoutConfiguration>() {
        @Override
        public CheckoutConfiguration createFromParcel(Parcel in) {
            return new CheckoutConfiguration(in);
        }

        @Override
        public CheckoutConfiguration[] newArray(int size) {
            return new CheckoutConfiguration[size];
        }
    };
}
