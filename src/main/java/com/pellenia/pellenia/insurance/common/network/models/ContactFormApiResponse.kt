/*
 * Response body carrying one optional message string, which Gson may leave null.
 */
package com.pellenia.pellenia.insurance.common.network.models

data class ContactFormApiResponse(
    val message: String?
)
