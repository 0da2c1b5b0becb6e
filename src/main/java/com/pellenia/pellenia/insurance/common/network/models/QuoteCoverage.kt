/*
 * Holds one coverage offer that Gson fills from snake_case JSON keys and that can travel between
 * Android components as a Parcelable. The parcel constructor and writeToParcel must handle fields
 * in the same order, with attributes preceded by a presence flag and a size. Computed getters pass
 * price text through from SimplePrice and turn raw attributes into typed ResultAttribute values,
 * dropping entries they cannot use.
 */
package com.pellenia.pellenia.insurance.common.network.models

import android.os.Parcel
import android.os.Parcelable
import com.pellenia.pellenia.products.network.models.SimplePrice
import com.google.gson.annotations.SerializedName

data class QuoteCoverage(
    @SerializedName("quotation_id")
    val quotationId: String?,
    @SerializedName("company_name")
    val companyName: String?,
    val image: String?,
    val price: SimplePrice?,
    @SerializedName("insured_amount")
    val insuredAmount: String?,
    val attributes: List<Attribute>?
) : Parcelable {
    constructor(parcel: Parcel) : this(
        quotationId = parcel.readString(),
        companyName = parcel.readString(),
        image = parcel.readString(),
        price = parcel.readParcelable(QuoteCoverage::class.java.classLoader),
        insuredAmount = parcel.readString(),
        attributes = if (parcel.readInt() != 0) {
            (0 until parcel.readInt()).map { Attribute.CREATOR.createFromParcel(parcel) }
        } else {
            null
        }
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.let { parcel ->
            parcel.writeString(quotationId)
            parcel.writeString(companyName)
            parcel.writeString(image)
            parcel.writeParcelable(price, flags)
            parcel.writeString(insuredAmount)
            // Writes flag 1 and the size before the items, or only flag 0 for a null list, so the
            // reader can tell null from empty.
            attributes?.let { list ->
                parcel.writeInt(1)
                parcel.writeInt(list.size)
                list.forEach { it.writeToParcel(parcel, 0) }
            } ?: run {
                parcel.writeInt(0)
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<QuoteCoverage> {
        override fun createFromParcel(parcel: Parcel): QuoteCoverage {
            return QuoteCoverage(parcel)
        }

        override fun newArray(size: Int): Array<QuoteCoverage?> {
            return arrayOfNulls(size)
        }
    }

    val priceDescription: String?
        get() = price?.priceDescription

    val listPriceDescription: String?
        get() = price?.listPriceDescription

    val discountDescription: String?
        get() = price?.discountDescription

    /**
     * Returns null when attributes is null; otherwise skips any attribute with a null type or a
     * blank value or title.
     */
    val formattedAttributes: List<ResultAttribute>?
        get() = attributes?.mapNotNull {
            val type = it.type
            val value = it.value
            val title = it.title
            if (
                type == null ||
                value.isNullOrBlank() ||
                title.isNullOrBlank()
            ) {
                return@mapNotNull null
            }

            // Matching ignores case. BOOLEAN with value true or false becomes BOOLEAN_TRUE or
            // BOOLEAN_FALSE, and TEXT becomes READABLE. Anything else, such as BOOLEAN with value
            // "yes", drops the attribute.
            val t = when {
                type.equals("BOOLEAN", true) -> {
                    when {
                        value.equals("TRUE", true) -> {
                            Type.BOOLEAN_TRUE
                        }
                        value.equals("FALSE", true) -> {
                            Type.BOOLEAN_FALSE
                        }
                        else -> {
                            null
                        }
                    }
                }
                type.equals("TEXT", true) -> {
                    Type.READABLE
                }
                else -> {
                    null
                }
            } ?: return@mapNotNull null

            // The raw value is kept, so "True" stays "True" in readableValue.
            ResultAttribute(type = t, title = title, readableValue = value)
        }
}
