/*
 * Carries four optional strings describing a payment method and lets Android pass them between
 * components as a Parcelable. writeToParcel and the nested Creator must handle the fields in the
 * same order.
 */
package com.pellenia.pellenia.checkout.models

import android.os.Parcel
import android.os.Parcelable

/**
 * Represents an information for a payment method.
 */
data class AdditionalPaymentInformation(
    val button: String?,
    val message: String?,
    val url: String?,
    val title: String?) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        // Order is button, message, url, title, matching the four readString calls in
        // createFromParcel; swapping either side silently mixes up values.
        writeString(button)
        writeString(message)
        writeString(url)
        writeString(title)
    }

    class Creator : Parcelable.Creator<AdditionalPaymentInformation> {
        override fun createFromParcel(source: Parcel) = AdditionalPaymentInformation(
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString()
        )
        override fun newArray(size: Int): Array<AdditionalPaymentInformation?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<AdditionalPaymentInformation> = Creator()
    }
}
