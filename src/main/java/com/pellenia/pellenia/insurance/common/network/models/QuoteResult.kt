/*
 * Holds nullable quotes and contact-center data from the contact_center_data key.
 */
package com.pellenia.pellenia.insurance.common.network.models

import com.google.gson.annotations.SerializedName

data class QuoteResult(
    val items: List<Quote>?,
    @SerializedName("contact_center_data")
    val contact: ContactCenter?
)
