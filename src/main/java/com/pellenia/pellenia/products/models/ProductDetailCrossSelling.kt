/*
 * Carries a cross-selling product's xid, description, web address, price and cross-selling data
 * across Android parcels. writeToParcel and the CREATOR's createFromParcel must handle the five
 * fields in the same order, because a Parcel is read back strictly in sequence.
 */
package com.pellenia.pellenia.products.models

import android.os.Parcel
import android.os.Parcelable

import com.pellenia.pellenia.products.network.models.CrossSelling
import com.pellenia.pellenia.products.network.models.SimplePrice

data class ProductDetailCrossSelling(
        val xid: String,
        val description: String,
        val webUrl: String,
        val price: SimplePrice,
        val crossSelling: CrossSelling
) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(xid)
        writeString(description)
        writeString(webUrl)
        writeParcelable(price, flags)
        // The cross-selling object writes its fields inline, with no class name in front, so the
        // reader has to call CrossSelling.CREATOR directly rather than readParcelable.
        this@ProductDetailCrossSelling.crossSelling.writeToParcel(dest, 0)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ProductDetailCrossSelling> = object : Parcelable.Creator<ProductDetailCrossSelling> {
            override fun createFromParcel(source: Parcel): ProductDetailCrossSelling = source.run {
                ProductDetailCrossSelling(
                        readString(),
                        readString(),
                        readString(),
                        readParcelable<SimplePrice>(ProductDetailCrossSelling::class.java.classLoader),
                        CrossSelling.CREATOR.createFromParcel(source)
                )
            }

            override fun newArray(size: Int): Array<ProductDetailCrossSelling?> = arrayOfNulls(size)
        }
    }
}
