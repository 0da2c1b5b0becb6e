/*
 * Posts a warranty-extension request to the carts/warranties endpoint and reports the resulting
 * cart, or an error, through a ServiceWithErrorCallback. The caller's request fields are merged
 * with the sale source, platform and session id into one JSON body. A successful response is
 * converted by GetCartParser, and failures are decoded by WarrantyExtensionCallback before
 * reaching the caller.
 */
package com.pellenia.pellenia.cart.network.warrantyExtension

import android.content.Context
import com.pellenia.pellenia.R
import com.pellenia.pellenia.cart.models.ShoppingCart
import com.pellenia.pellenia.cart.network.models.Cart
import com.pellenia.pellenia.cart.network.parsers.GetCartParser
import com.pellenia.pellenia.network.AbstractService
import com.pellenia.pellenia.network.ServiceErrorType
import com.pellenia.pellenia.network.ServiceWithErrorCallback
import com.pellenia.pellenia.network.configurator.ServiceConfigurator
import com.pellenia.pellenia.utils.Logger
import com.google.gson.annotations.SerializedName
import retrofit2.Call
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

class PostWarrantyExtensionServiceImpl(
        val context: Context,
        val configurator: ServiceConfigurator,
        val saleSource: String,
        val sourcePlatform: String) : AbstractService(), PostWarrantyExtensionService {

    private val LOG_TAG = PostWarrantyExtensionServiceImpl::class.java.simpleName

    private val serviceApi: PostWarrantyExtensionServiceApi = createService(PostWarrantyExtensionServiceApi::class.java, configurator)
    /**
     * Resolved once at construction and used as the error reason for network-kind failures whose
     * body cannot be read.
     */
    private val networkErrorMessage = context.getString(R.string.insurance_network_error)


    override fun postWarrantExtension(sessionId: String, request: WarrantyExtensionRequest, callback: ServiceWithErrorCallback<ShoppingCart, ApiWarrantyExtensionError>) {
        // Assigns the inherited call property to hold the in-flight request, so a new post
        // replaces the previous reference.
        call = serviceApi.postWarrantyExtension(ApiWarrantyExtensionsRequest(saleSource, sourcePlatform, sessionId, request.email, request.nvi, request.saleId, request.productId, request.garexSha ))

        call.enqueue(createCallback(object: WarrantyExtensionCallback<Cart>(networkErrorMessage) {
            override fun onResponse(call: Call<Cart>, response: Response<Cart>) {
                // A successful response whose body the parser cannot turn into a cart goes to the
                // UNKNOWN branch with an error that has no reason.
                val shoppingCart = GetCartParser.convert(response.body())
                if (shoppingCart != null)
                    callback.onSuccess(shoppingCart)
                else
                    callback.onFailure(ServiceErrorType.UNKNOWN, ApiWarrantyExtensionError(null, serviceErrorType = ServiceErrorType.UNKNOWN))
            }

            override fun failure(apiError: ApiWarrantyExtensionError, response: Response<*>?) {
                // The first argument is always UNKNOWN, while the kind mapped from the Retrofit
                // failure travels in apiError.serviceErrorType.
                callback.onFailure(ServiceErrorType.UNKNOWN, apiError)
            }
        }))
    }

    /**
     * Reports HTTP failures as a logged RuntimeException built from the formatted URL and message,
     * and the status code is not included.
     */
    override fun logHttpFailure(url: String?, errorMessage: String?, statusCode: Int) {
        Logger.exception(LOG_TAG, RuntimeException(formatErrorMessage(url, errorMessage)))
    }


    private interface PostWarrantyExtensionServiceApi {
        @POST("carts/warranties")
        fun postWarrantyExtension(@Body request: ApiWarrantyExtensionsRequest): Call<Cart>
    }

    /**
     * Gson serializes this with the annotated snake_case keys, so for example sessionId goes out
     * as session_id, while email and nvi keep their property names.
     */
    private data class ApiWarrantyExtensionsRequest(@SerializedName("sale_source") val saleSource: String,
                                                    @SerializedName("source_platform") val sourcePlatform: String,
                                                    @SerializedName("session_id") val sessionId: String,
                                                    val email: String,
                                                    val nvi: String,
                                                    @SerializedName("sale_id") val saleId: String,
                                                    @SerializedName("product_id") val productId: String,
                                                    @SerializedName("garex_sha") val garexSha: String)

}
