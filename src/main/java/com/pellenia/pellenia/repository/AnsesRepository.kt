/*
 * Declares storage and nullable reads for a gender choice, a list id and a document number.
 */
package com.pellenia.pellenia.repository

interface AnsesRepository : Repository {
    fun setMale()
    fun setFemale()
    fun getGender(): String?
    fun getListId(): String?
    fun setListId(listId: String?)
    fun getAnsesDocumentNumber(): String?
    fun setAnsesDocumentNumber(ansesDocumentNumber: String)
}
