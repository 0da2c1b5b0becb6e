/*
 * Serializes the session fields to JSON with Gson and encodes the result as Base64. The JSON uses
 * the SerializedName keys, such as "session_id", and Gson's default settings leave out null
 * fields.
 */
package com.pellenia.pellenia.network.configurator

import android.util.Base64
import com.pellenia.pellenia.utils.Logger
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import java.io.UnsupportedEncodingException
import java.nio.charset.Charset

data class SessionContext(@SerializedName("session_id") val sessionId: String?,
                          @SerializedName("document_number") val documentNumber: String?,
                          @SerializedName("gender") val gender: String?,
                          @SerializedName("list_id") val listId: String?) {

    companion object {
        private val LOG_TAG = SessionContext::class.java.simpleName
        private const val CHAR_SET_NAME: String = "UTF-8"
    }

    fun getEncodedInfo(): String {
        val sessionJson = Gson().toJson(this)
        try {
            val charSet = Charset.forName(CHAR_SET_NAME)
            val sessionJsonBytes = sessionJson.toByteArray(charSet)
            // NO_WRAP keeps the Base64 output on a single line, with no line breaks and no
            // trailing newline.
            return Base64.encodeToString(sessionJsonBytes, Base64.NO_WRAP)
        } catch (e: UnsupportedEncodingException) {
            // When this exception is caught, the plain JSON is returned instead of Base64, so
            // callers may receive either form.
            Logger.exception(LOG_TAG, "Can not encode session-context", e)
            return sessionJson
        }
    }
}
