/*
 * Models a cross-selling payload that Gson fills from the "items" and "options" JSON keys and that
 * Android passes between components as a Parcelable. findOption returns the first option whose xid
 * set equals the given one, using OptionCrossSelling.matches. Each list is parcelled as an element
 * count followed by the elements' own raw fields. The Parcel constructor reads them back in
 * exactly the order writeToParcel wrote them, so the two must be changed together.
 */
package com.pellenia.pellenia.products.network.models

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class CrossSelling(
    @SerializedName(value = "items")
    val itemCrossSellingList: List<ItemCrossSelling>,
    @SerializedName(value = "options")
    val optionCrossSellingList: List<OptionCrossSelling>
) : Parcelable {

    /**
     * Find a [OptionCrossSelling] for the current [CrossSelling] options.
     *
     * @param xids the non null set of xids to be compare
     *
     * @return the found [OptionCrossSelling]; null otherwise.
     */
    fun findOption(xids: Set<String>): OptionCrossSelling? =
        optionCrossSellingList.find { it.matches(xids) }

    /**
     * Create an [CrossSelling] instance from a [Parcel]
     */
    constructor(parcel: Parcel) : this(
        parcel.run {
            // The count comes first because writeToParcel writes the size before any element, and
            // it bounds the loop below.
            val itemCrossSellingListSize = readInt()
            val itemCrossSellingList = ArrayList<ItemCrossSelling>(itemCrossSellingListSize)
            for (i in 0 until itemCrossSellingListSize) {
                // Elements are read through the CREATOR directly because writeToParcel stores
                // their bare fields with no class header. A count of 2 reads two consecutive
                // ItemCrossSelling records.
                itemCrossSellingList.add(ItemCrossSelling.CREATOR.createFromParcel(parcel))
            }
            itemCrossSellingList
        },
        parcel.run {
            // Options are read only after every item has been consumed, which matches the write
            // order.
            val optionCrossSellingListSize = readInt()
            val optionCrossSellingList = ArrayList<OptionCrossSelling>(optionCrossSellingListSize)
            for (i in 0 until optionCrossSellingListSize) {
                optionCrossSellingList.add(OptionCrossSelling.CREATOR.createFromParcel(parcel))
            }
            optionCrossSellingList
        }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            itemCrossSellingList.size.let { itemCrossSellingListSize ->
                writeInt(itemCrossSellingListSize)
                // Each item writes its raw fields, with no class name, which is why the
                // constructor reads it through ItemCrossSelling.CREATOR.
                itemCrossSellingList.forEach { it.writeToParcel(parcel, 0) }
            }
            optionCrossSellingList.size.let { optionCrossSellingListSize ->
                writeInt(optionCrossSellingListSize)
                optionCrossSellingList.forEach { it.writeToParcel(parcel, 0) }
            }

        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android looks up this static field by the name CREATOR to rebuild instances from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<CrossSelling> {
        override fun createFromParcel(parcel: Parcel): CrossSelling {
            return CrossSelling(parcel)
        }

        override fun newArray(size: Int): Array<CrossSelling?> {
            return arrayOfNulls(size)
        }
    }
}
