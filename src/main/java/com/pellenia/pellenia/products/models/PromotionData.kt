/*
 * Promotion details whose gender flags match "F" or "M" ignoring case, so a null gender sets
 * neither flag.
 */
package com.pellenia.pellenia.products.models

data class PromotionData(
        val documentNumber: String?,
        val gender: String?,
        val listId: String?
) {
    val isFemale: Boolean
        get() = "F".equals(gender, ignoreCase = true)

    val isMale: Boolean
        get() = "M".equals(gender, ignoreCase = true)
}
