/*
 * Turns a failed Retrofit call into an ApiWarrantyExtensionError and hands it, along with the raw
 * response, to the subclass's failure method.
 */
package com.pellenia.pellenia.cart.network.warrantyExtension

import com.pellenia.pellenia.network.RetrofitException
import com.pellenia.pellenia.network.ServiceErrorType
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

abstract class WarrantyExtensionCallback<T>(private val networkErrorMessage: String) : Callback<T> {

    override fun onFailure(call: Call<T>, t: Throwable) {
        // Expects the throwable to be a RetrofitException, and its kind is mapped to the
        // ServiceErrorType attached to every error built below.
        val serviceErrorType = ServiceErrorType.from((t as RetrofitException).kind)
        val error = try {
            val getErrorBodyAs = t.getErrorBodyAs(ApiWarrantyExtensionError::class.java)

            if (getErrorBodyAs != null) {
                getErrorBodyAs.serviceErrorType = serviceErrorType
                // A 404 response marks the warranty as invalid
                getErrorBodyAs.isInvalidWarranty = t.response.code() == 404
                getErrorBodyAs
            } else {
                ApiWarrantyExtensionError(if (RetrofitException.Kind.NETWORK == t.kind) networkErrorMessage else t.message, false, serviceErrorType)
            }
        } catch (e: Exception) {
            // Any exception while reading the error body or the response code falls back to the
            // throwable's own message.
            ApiWarrantyExtensionError(t.message, false, serviceErrorType)
        }
        failure(error, t.response)
    }

    abstract fun failure(apiError: ApiWarrantyExtensionError, response: Response<*>?)
}
