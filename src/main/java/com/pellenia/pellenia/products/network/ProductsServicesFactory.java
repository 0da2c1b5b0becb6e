/*
 * Factory contract for the product network services: product detail, product lists, lists by ids,
 * reviews, city autocomplete and availability by city.
 */
package com.pellenia.pellenia.products.network;

import com.pellenia.pellenia.network.CitiesAutocompleteService;
import com.pellenia.pellenia.products.network.mapi.GetProductListByXidsService;
import com.pellenia.pellenia.products.network.mapi.GetProductListService;

public interface ProductsServicesFactory {
	GetProductByXidService createGetProductByXidService();
	GetProductListService createGetProductListService();
	GetProductListByXidsService createGetProductListByXidsService();
	GetProductReviewsService createGetProductReviewsService();
	CitiesAutocompleteService createGetCitiesService();
	GetProductAvailabilityByCityService createGetProductAvailabilityByCityService();
}
