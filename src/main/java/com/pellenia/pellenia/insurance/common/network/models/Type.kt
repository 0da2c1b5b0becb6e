/*
 * Kinds produced by QuoteCoverage.formattedAttributes from raw attribute types and values.
 */
package com.pellenia.pellenia.insurance.common.network.models

enum class Type {
    READABLE, BOOLEAN_TRUE, BOOLEAN_FALSE
}
