/*
 * Describes a tracking event that Gson serializes, with the query under key "q" and a data block
 * holding a status and product pricing. The price fields may be null, but xid may not.
 */
package com.pellenia.pellenia.trackers.network

import com.google.gson.annotations.SerializedName
import java.math.BigDecimal

data class PelleniaTrackingEvent(@SerializedName("q") val query: String, val data: Data) {

    data class Data(val status: Int, val product: Product) {
        data class Product(
            @SerializedName("discount_percentage") val discountPercentage: BigDecimal?,
            @SerializedName("list_price") val listPrice: BigDecimal?,
            @SerializedName("pos") val listPosition: Int?,
            val price: BigDecimal?,
            val xid: String
        )
    }
}
