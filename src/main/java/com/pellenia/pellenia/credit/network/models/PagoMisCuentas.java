/*
 * Payment-code text and a how-to-pay URL from the pago_mis_cuentas object, with a public
 * constructor for building one directly and a Parcelable implementation that writes and reads the
 * two strings in the same order.
 */
package com.pellenia.pellenia.credit.network.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class PagoMisCuentas implements Parcelable {

    @SerializedName("payment_code_description")
    private String description;

    @SerializedName("how_to_pay_url")
    private String howToUrl;

    public PagoMisCuentas(String description, String howToUrl) {
        this.description = description;
        this.howToUrl = howToUrl;
    }

    public String getDescription() {
        return description;
    }

    public String getHowToUrl() {
        return howToUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.description);
        dest.writeString(this.howToUrl);
    }

    /**
     * Reads description before howToUrl, the same order writeToParcel uses.
     */
    private PagoMisCuentas(Parcel in) {
        this.description = in.readString();
        this.howToUrl = in.readString();
    }

    public static final Creator<PagoMisCuentas> CREATOR = new Creator<PagoMisCuentas>() {
        public PagoMisCuentas createFromParcel(Parcel source) {
            return new PagoMisCuentas(source);
        }

        public PagoMisCuentas[] newArray(int size) {
            return new PagoMisCuentas[size];
        }
    };
}
