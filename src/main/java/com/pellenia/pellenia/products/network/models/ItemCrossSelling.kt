/*
 * Describes one cross-sold item, with its type, ids, description, image URL, size, price and
 * category, filled by Gson and parcelled field by field. The constructor and writeToParcel must
 * keep the same field order. The nested SimplePrice travels through writeParcelable and
 * readParcelable, unlike the bare elements in CrossSelling's lists.
 */
package com.pellenia.pellenia.products.network.models

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class ItemCrossSelling(
    @SerializedName(value = "type")
    val type: String,
    @SerializedName(value = "id")
    val id: String,
    @SerializedName(value = "description")
    val description: String,
    @SerializedName(value = "url")
    val url: String,
    @SerializedName(value = "width")
    val width: Int,
    @SerializedName(value = "height")
    val height: Int,
    @SerializedName(value = "price")
    val price: SimplePrice,
    @SerializedName(value = "category_id")
    val categoryId: String
) : Parcelable {
    /**
     * Values are read in the order writeToParcel writes them. The price is read with
     * readParcelable, using this class's loader to resolve the class name stored before it.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readParcelable(ItemCrossSelling::class.java.classLoader),
        parcel.readString())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            parcel.writeString(type)
            parcel.writeString(id)
            parcel.writeString(description)
            parcel.writeString(url)
            parcel.writeInt(width)
            parcel.writeInt(height)
            // writeParcelable records the SimplePrice class name ahead of its data, so
            // readParcelable can find the matching creator on the way back.
            parcel.writeParcelable(price, flags)
            parcel.writeString(categoryId)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android looks up this static field by the name CREATOR.
     */
    companion object CREATOR : Parcelable.Creator<ItemCrossSelling> {
        override fun createFromParcel(parcel: Parcel): ItemCrossSelling {
            return ItemCrossSelling(parcel)
        }

        override fun newArray(size: Int): Array<ItemCrossSelling?> {
            return arrayOfNulls(size)
        }
    }
}
