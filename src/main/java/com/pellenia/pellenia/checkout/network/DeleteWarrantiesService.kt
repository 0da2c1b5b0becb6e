/*
 * Contract for removing a cart's warranties by cart id, with the ShoppingCart result delivered
 * through a callback; implementations are also Stoppable.
 */
package com.pellenia.pellenia.checkout.network

import com.pellenia.pellenia.cart.models.ShoppingCart
import com.pellenia.pellenia.models.Stoppable
import com.pellenia.pellenia.network.ServiceCallback

interface DeleteWarrantiesService : Stoppable {
    fun deleteWarrantiesService(cartId: String, callback: ServiceCallback<ShoppingCart>)
}
