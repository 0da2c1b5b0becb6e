/*
 * Hides creation of the warranty-extension post service behind one factory method.
 */
package com.pellenia.pellenia.cart.network.warrantyExtension

interface WarrantyExtensionServicesFactory {
    fun createPostWarrantyExtensionService(): PostWarrantyExtensionService
}
