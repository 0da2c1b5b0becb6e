/*
 * Holds two nullable flags, and each has-check treats null as false.
 */
package com.pellenia.pellenia.products.network.models

data class GovernmentFinancing(val ahora12: Boolean?, val ahora18: Boolean?) {
    fun hasAhora12(): Boolean = true == ahora12

    fun hasAhora18(): Boolean = true == ahora18
}
