/*
 * Pairs a product's xid with its image, and either may be null.
 */
package com.pellenia.pellenia.qr.model

data class QrComparatorProduct(
        val xid: String?,
        val image: String?
)
