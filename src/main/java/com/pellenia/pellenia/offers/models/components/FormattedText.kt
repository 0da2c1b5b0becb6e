/*
 * Pairs a piece of text with the color string used to display it.
 */
package com.pellenia.pellenia.offers.models.components

data class FormattedText(
    val text: String,
    val color: String)
