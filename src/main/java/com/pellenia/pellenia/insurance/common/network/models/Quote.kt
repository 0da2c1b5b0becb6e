/*
 * One quote entry whose title, description and coverage list may each be null.
 */
package com.pellenia.pellenia.insurance.common.network.models

data class Quote(
    val title: String?,
    val description: String?,
    val coverages: List<QuoteCoverage>?
)
