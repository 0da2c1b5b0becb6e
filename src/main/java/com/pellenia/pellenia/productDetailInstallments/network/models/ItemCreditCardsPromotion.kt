/*
 * Parcelable text-and-color entry nested inside CreditCardPromotion, which writes and reads each
 * item through these methods.
 */
package com.pellenia.pellenia.productDetailInstallments.network.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ItemCreditCardsPromotion(val text: String?, @SerializedName("color_text")val colorText: String?):
        Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ItemCreditCardsPromotion?> = Creator()
    }

    class Creator : Parcelable.Creator<ItemCreditCardsPromotion?> {
        override fun createFromParcel(source: Parcel): ItemCreditCardsPromotion {
            // Reads text before colorText, the same order writeToParcel writes them. Changing the
            // order on only one side would swap the two values.
            return ItemCreditCardsPromotion(source.readString(), source.readString())
        }

        override fun newArray(size: Int): Array<ItemCreditCardsPromotion?> {
            return arrayOfNulls(size)
        }

    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            writeString(text)
            writeString(colorText)
        }
    }

}
