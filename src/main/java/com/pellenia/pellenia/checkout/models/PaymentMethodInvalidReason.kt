/*
 * Holds a Gson-mapped type and text explaining why a payment method is unavailable, and tells
 * whether the type is pickup-only. It is Parcelable, written and read as type then text.
 */
package com.pellenia.pellenia.checkout.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class PaymentMethodInvalidReason(
    @SerializedName("type")
    val type: String?,
    @SerializedName("text")
    val text: String?) : Parcelable {

    /**
     * The match ignores case, so "pickup_only" gives true; a null type gives false.
     */
    fun isPickupOnlyType(): Boolean = PICKUP_ONLY.equals(type, true)

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Must stay in the same order as the two readString calls in createFromParcel.
        dest.writeString(type)
        dest.writeString(text)
    }

    class Creator : Parcelable.Creator<PaymentMethodInvalidReason> {
        override fun createFromParcel(parcel: Parcel): PaymentMethodInvalidReason {
            return PaymentMethodInvalidReason(parcel.readString(), parcel.readString())
        }

        override fun newArray(size: Int): Array<PaymentMethodInvalidReason?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        private var PICKUP_ONLY = "PICKUP_ONLY"

        @JvmField val CREATOR: Parcelable.Creator<PaymentMethodInvalidReason> = Creator()
    }
}
