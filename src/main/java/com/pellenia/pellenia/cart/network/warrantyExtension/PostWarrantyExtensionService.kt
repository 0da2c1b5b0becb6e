/*
 * A stoppable service contract for posting a warranty extension for a session, which answers with
 * the updated ShoppingCart or an ApiWarrantyExtensionError.
 */
package com.pellenia.pellenia.cart.network.warrantyExtension

import com.pellenia.pellenia.cart.models.ShoppingCart
import com.pellenia.pellenia.models.Stoppable
import com.pellenia.pellenia.network.ServiceWithErrorCallback

interface PostWarrantyExtensionService: Stoppable {
    fun postWarrantExtension(sessionId: String,
                             request: WarrantyExtensionRequest,
                             callback: ServiceWithErrorCallback<ShoppingCart, ApiWarrantyExtensionError>)
}
