/*
 * Keeps a gender code, a list id and a document number in private SharedPreferences, with one
 * shared expiration timestamp deciding whether any of them can be read. Setters go through
 * savePreference, which writes the value and moves that timestamp forward. Getters return null
 * once the timestamp has passed or if it was never written.
 */
package com.pellenia.pellenia.repository

import android.content.Context
import android.content.SharedPreferences
import java.util.concurrent.TimeUnit

class AnsesRepositoryImpl(context: Context) : AnsesRepository {

    private val sharedPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    override fun setMale() = savePreference(PROMOTION_GENDER, GENDER_MALE)

    override fun setFemale() = savePreference(PROMOTION_GENDER, GENDER_FEMALE)

    override fun stop() {}

    /**
     * With no expiry ever written, the default -1 is below the current time, so the gender reads
     * as null.
     */
    override fun getGender(): String? =
        if (sharedPreferences.getLong(EXPIRATION_DATE, -1) > System.currentTimeMillis()) {
            sharedPreferences.getString(PROMOTION_GENDER, null)
        } else {
            null
        }

    override fun getListId(): String? =
        if (sharedPreferences.getLong(EXPIRATION_DATE, -1) > System.currentTimeMillis()) {
            sharedPreferences.getString(LIST_ID, null)
        } else {
            null
        }

    /**
     * A null or empty id removes the key without touching the expiry, so clearing it does not
     * extend the other values.
     */
    override fun setListId(listId: String?) {
        if (listId.isNullOrEmpty()) {
            val editor = sharedPreferences.edit()
            editor.remove(LIST_ID)
            editor.apply()
        } else {
            // listId is non-null in this branch because isNullOrEmpty returned false.
            savePreference(LIST_ID, listId!!)
        }
    }

    override fun getAnsesDocumentNumber(): String? =
        if (sharedPreferences.getLong(EXPIRATION_DATE, -1) > System.currentTimeMillis()) {
            sharedPreferences.getString(ANSES_DOCUMENT_NUMBER, null)
        } else {
            null
        }

    override fun setAnsesDocumentNumber(ansesDocumentNumber: String) = savePreference(ANSES_DOCUMENT_NUMBER, ansesDocumentNumber)

    // Every write renews the 24 hour validity of all stored values
    private fun savePreference(key: String, value: String) {
        with(sharedPreferences.edit()) {
            putString(key, value)
            // Example: a write at time T keeps all three getters returning stored values until T
            // plus 86,400,000 ms.
            putLong(EXPIRATION_DATE, System.currentTimeMillis() + TimeUnit.HOURS.toMillis(24))
            apply()
        }
    }

    companion object {
        private const val PREFS_NAME = "ANSES"
        private const val PROMOTION_GENDER = "PROMOTION_GENDER"
        private const val GENDER_MALE = "M"
        private const val GENDER_FEMALE = "F"
        private const val EXPIRATION_DATE = "EXPIRATION_DATE"
        private const val LIST_ID = "LIST_ID"
        private const val ANSES_DOCUMENT_NUMBER = "ANSES_DOCUMENT_NUMBER"
    }
}
