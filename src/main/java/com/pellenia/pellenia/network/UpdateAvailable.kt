/*
 * Holds an update notice's type and its message text.
 */
package com.pellenia.pellenia.network

data class UpdateAvailable(val type: String, val message: String)
