/*
 * Parcelable model of a credit card promotion: a title plus an optional list of
 * ItemCreditCardsPromotion entries. writeToParcel and Creator.createFromParcel must use the same
 * field order: title first, then a presence flag, then the list size, then each item's own fields.
 */
package com.pellenia.pellenia.productDetailInstallments.network.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class CreditCardPromotion(val title: String?,
                               @SerializedName("items") val itemList: List<ItemCreditCardsPromotion>?):
        Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CreditCardPromotion?> = Creator()
    }

    class Creator : Parcelable.Creator<CreditCardPromotion?> {
        override fun createFromParcel(source: Parcel): CreditCardPromotion {
            val title = source.readString()
            // A non-zero flag means the list is present, followed by its size and items
            val itemList = if (source.readInt() != 0) {
                val listSize = source.readInt()
                ArrayList<ItemCreditCardsPromotion>(listSize).apply {
                    for (i in 0 until listSize) {
                        // CREATOR is declared with a nullable result type, so the cast narrows
                        // each item to non-null.
                        add(ItemCreditCardsPromotion.CREATOR.createFromParcel(source) as ItemCreditCardsPromotion)
                    }
                }
            } else null
            return CreditCardPromotion(title, itemList)
        }

        override fun newArray(size: Int): Array<CreditCardPromotion?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        if (itemList != null){
            val list = itemList
            parcel.apply {
                // Example: two items write the title, 1, 2, then both strings of each item. A null
                // list writes only the title and 0, so a null list and an empty list stay
                // distinct.
                writeInt(1)
                writeInt(list.size)
                list.forEach { item ->
                    item.writeToParcel(parcel, 0)
                }
            }
        } else {
            parcel.writeInt(0)
        }
    }
}
