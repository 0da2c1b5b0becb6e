/*
 * Removes all warranties from a cart through a Retrofit DELETE on
 * carts/{cartId}/products/warranties, built from the given configurator. The Cart response goes to
 * a GetShoppingCartCallback that wraps the caller's ShoppingCart callback. HTTP failures are
 * logged as exceptions instead.
 */
package com.pellenia.pellenia.checkout

import com.pellenia.pellenia.cart.models.ShoppingCart
import com.pellenia.pellenia.cart.network.cartStartServices.GetShoppingCartCallback
import com.pellenia.pellenia.cart.network.models.Cart
import com.pellenia.pellenia.checkout.network.DeleteWarrantiesService
import com.pellenia.pellenia.network.AbstractService
import com.pellenia.pellenia.network.ServiceCallback
import com.pellenia.pellenia.network.configurator.ServiceConfigurator
import com.pellenia.pellenia.utils.Logger
import retrofit2.Call
import retrofit2.http.DELETE
import retrofit2.http.Path

class DeleteWarrantiesServiceImpl(configurator: ServiceConfigurator) : AbstractService(), DeleteWarrantiesService {
    private val LOG_TAG = DeleteWarrantiesServiceImpl::class.java.simpleName
    private val api: DeleteWarrantiesApi = createService(DeleteWarrantiesApi::class.java, configurator)

    override fun deleteWarrantiesService(cartId: String, callback: ServiceCallback<ShoppingCart>) {
        // The request is kept in the inherited call field before being enqueued asynchronously
        // through createCallback.
        call = api.deleteWarranties(cartId)
        call.enqueue(createCallback(GetShoppingCartCallback(callback)))
    }

    override fun logHttpFailure(url: String, errorMessage: String, statusCode: Int) {
        // The message comes from url and errorMessage only, so statusCode is not logged.
        Logger.exception(LOG_TAG, RuntimeException(formatErrorMessage(url, errorMessage)))
    }

    interface DeleteWarrantiesApi {
        @DELETE("carts/{cartId}/products/warranties")
        fun deleteWarranties(@Path("cartId") cartId: String): Call<Cart>
    }
}
