/*
 * Caller-supplied warranty fields, which the service merges with session and sale-source data.
 */
package com.pellenia.pellenia.cart.network.warrantyExtension

data class WarrantyExtensionRequest(
        val email: String,
        val nvi: String,
        val saleId: String,
        val productId: String,
        val garexSha: String
)
