/*
 * Error details for warranty-extension failures, either parsed from a response body or built
 * locally.
 */
package com.pellenia.pellenia.cart.network.warrantyExtension

import com.pellenia.pellenia.network.ServiceErrorType

class ApiWarrantyExtensionError(val reason: String?, var isInvalidWarranty: Boolean = false, var serviceErrorType: ServiceErrorType)
