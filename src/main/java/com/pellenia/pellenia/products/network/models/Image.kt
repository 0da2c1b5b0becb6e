/*
 * Holds an image URL with its height and width, filled by Gson from the matching JSON keys and
 * parcelled as three plain values.
 */
package com.pellenia.pellenia.products.network.models

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class Image(
    @SerializedName(value = "url")
    val url: String,
    @SerializedName(value = "height")
    val height: Int,
    @SerializedName(value = "width")
    val width: Int
) : Parcelable {
    /**
     * Fields are read in the write order url, height, width, so reordering either side shifts
     * every later value.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readInt(),
        parcel.readInt())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            parcel.writeString(url)
            parcel.writeInt(height)
            parcel.writeInt(width)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android looks up this static field by the name CREATOR.
     */
    companion object CREATOR : Parcelable.Creator<Image> {
        override fun createFromParcel(parcel: Parcel): Image {
            return Image(parcel)
        }

        override fun newArray(size: Int): Array<Image?> {
            return arrayOfNulls(size)
        }
    }
}
