/*
 * Describes one cross-selling option: an id, a product xid, a set of xids and four price strings,
 * all nullable and filled by Gson. matches returns false for a null argument, and otherwise
 * compares sets without regard to order, so {"a","b"} matches {"b","a"}. CrossSelling.findOption
 * relies on this comparison. The parcel layout puts a presence flag before the xid set so that a
 * null set can be told apart from an empty one.
 */
package com.pellenia.pellenia.products.network.models

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class OptionCrossSelling(
    @SerializedName(value = "id")
    val id: String?,
    @SerializedName(value = "product_xid")
    val productXid: String?,
    @SerializedName(value = "xids")
    val xids: Set<String>?,
    @SerializedName(value = "sub_total")
    val subTotal: String?,
    @SerializedName(value = "total")
    val total: String?,
    @SerializedName(value = "discounted_price")
    val discountedPrice: String?,
    @SerializedName(value = "discount")
    val discount: String?
) : Parcelable {

    /**
     * Match the current [xids] with the parameter's [xids].
     *
     * @param xids other set of [xids] to be check if that matches
     *
     * @return true if that exactly matches the [xids] from the current instance, otherwise return false.
     */
    fun matches(xids: Set<String>?): Boolean = xids?.let { this.xids == it } ?: false

    /**
     * Create an [OptionCrossSelling] instance from a [Parcel]
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.run {
            // A nonzero flag means a size and that many strings follow. Zero means the set was
            // null and nothing more was written for it.
            if (readInt() != 0) {
                val xidsSize = readInt()
                // LinkedHashSet keeps the strings in the order they were read, which is the
                // iteration order they had at write time.
                val xids = LinkedHashSet<String>(xidsSize)
                for (i in 0 until xidsSize) {
                    xids.add(readString())
                }
                xids
            } else null
        },
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            parcel.writeString(id)
            parcel.writeString(productXid)
            // The set {"x","y"} is written as 1, 2, "x", "y". A null set is written as a single 0.
            if (xids != null) {
                writeInt(1)

                writeInt(xids.size)
                for (xid in xids) {
                    writeString(xid)
                }
            } else {
                writeInt(0)
            }
            // The four price strings come after the set, and the constructor reads them in this
            // same order.
            parcel.writeString(subTotal)
            parcel.writeString(total)
            parcel.writeString(discountedPrice)
            parcel.writeString(discount)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<OptionCrossSelling> {
        override fun createFromParcel(parcel: Parcel): OptionCrossSelling {
            return OptionCrossSelling(parcel)
        }

        override fun newArray(size: Int): Array<OptionCrossSelling?> {
            return arrayOfNulls(size)
        }
    }
}
