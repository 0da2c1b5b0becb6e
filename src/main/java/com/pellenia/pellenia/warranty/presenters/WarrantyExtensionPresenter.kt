/*
 * Decodes a Base64 payload into JSON warranty extension fields, posts them through the cart
 * repository, and turns each repository outcome into exactly one View call. The public method
 * decodes and parses the payload. The private overload shows loading, builds the request and
 * routes the results: an invalid warranty gives a non-retryable error, a network failure gives a
 * network error, and other failures or a null cart give a retryable error. The view is held
 * weakly, so callbacks that arrive after it is collected are dropped.
 */
package com.pellenia.pellenia.warranty.presenters

import android.util.Base64
import com.pellenia.pellenia.cart.models.ShoppingCart
import com.pellenia.pellenia.cart.network.warrantyExtension.WarrantyExtensionRequest
import com.pellenia.pellenia.cart.repositories.CartRepository
import com.pellenia.pellenia.cart.repositories.WarrantyExtensionRepositoryCallback
import com.pellenia.pellenia.repository.RepositoryErrorType
import com.pellenia.pellenia.utils.Logger
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import java.lang.ref.WeakReference
import kotlin.text.Charsets

class WarrantyExtensionPresenter (view: View, private val repository: CartRepository) {

    interface View {
        fun showWarrantyExtensionLoading()
        fun showWarrantyExtensionError(message: String?, retry: Boolean)
        fun showWarrantyExtensionNetworkError()
        fun showWarrantyExtensionDataError()
        fun showWarrantyExtensionSuccess(shoppingCart: ShoppingCart)
    }

    companion object {
        private val LOG_TAG = WarrantyExtensionPresenter::class.java.simpleName
    }

    /**
     * Every view call goes through get()?, so a collected view silently receives nothing instead
     * of being kept alive by the repository callback.
     */
    private val weakView: WeakReference<View> = WeakReference(view)
    private val gson: Gson = Gson()


    /**
     * The sale, product and garexSha fields read snake_case JSON keys through SerializedName,
     * while email and nvi match their property names directly.
     */
    data class WarrantyExtensionData(
        val email: String,
        val nvi: String,
        @SerializedName("sale_id")
        val saleId: String,
        @SerializedName("product_id")
        val productId: String,
        @SerializedName("garex_sha")
        val garexSha: String
    )

    fun loadCartWithWarranty(encodedData: String) {
        // The try also covers the posting call, so a synchronous exception from the repository is
        // shown as a data error too, not only a Base64, UTF-8 or JSON failure.
        try {
            val decodedBytes = Base64.decode(encodedData, Base64.NO_WRAP)
            val decodedData = decodedBytes.toString(Charsets.UTF_8)
            val data = gson.fromJson(decodedData, WarrantyExtensionData::class.java)
            loadCartWithWarranty(data.email, data.nvi, data.saleId, data.productId, data.garexSha)
        } catch (e: Exception) {
            weakView.get()?.showWarrantyExtensionDataError()
            Logger.exception(LOG_TAG, "Error decoding warranty extension data: $encodedData", e)
        }
    }

    private fun loadCartWithWarranty(email: String, nvi: String, saleId: String, productId: String, garexSha: String) {
        // Loading is shown before the request goes out, and the view stays in that state until one
        // of the callbacks below replaces it.
        weakView.get()?.showWarrantyExtensionLoading()

        val request = WarrantyExtensionRequest(email, nvi, saleId, productId, garexSha)
        repository.postWarrantyExtension(request, object : WarrantyExtensionRepositoryCallback<ShoppingCart>() {
            override fun onInvalidWarrantyFailure(message: String?) {
                // Retry is false because the server rejected the warranty itself, so resending the
                // same data is not offered.
                weakView.get()?.showWarrantyExtensionError(message, false)
            }

            override fun onFailure(type: RepositoryErrorType, message: String?) {
                when (type) {
                    RepositoryErrorType.NETWORK -> weakView.get()?.showWarrantyExtensionNetworkError()
                    else -> weakView.get()?.showWarrantyExtensionError(message, true)
                }
            }

            override fun onSuccess(shoppingCart: ShoppingCart?) {
                shoppingCart?.let {
                    weakView.get()?.showWarrantyExtensionSuccess(it)
                } ?: weakView.get()?.showWarrantyExtensionError(null, true)
            }
        })
    }

}
