/*
 * Gson-mapped pair of a text and its color, either of which may be null.
 */
package com.pellenia.pellenia.wishlist.network.models

import com.google.gson.annotations.SerializedName

data class OutOfStock(
        val text: String?,
        @SerializedName("text_color") val textColor: String?
)
