/*
 * Request body for a contact form; Gson maps the phone fields to snake_case JSON keys.
 */
package com.pellenia.pellenia.insurance.common.network.models

import com.google.gson.annotations.SerializedName

data class ContactForm(
    val name: String,
    @SerializedName("phone_area")
    val phoneArea: String,
    @SerializedName("phone_number")
    val phoneNumber: String,
    val email: String,
    val message: String
)
