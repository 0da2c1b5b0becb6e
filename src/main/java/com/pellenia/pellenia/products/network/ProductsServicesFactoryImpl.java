/*
 * Builds each product-related service around one service configurator passed in at construction.
 * Every create method returns a new instance on each call, with no caching, so each caller gets
 * its own service object and its own stored call.
 */
package com.pellenia.pellenia.products.network;

import com.pellenia.pellenia.network.CitiesAutocompleteService;
import com.pellenia.pellenia.network.configurator.ServiceConfigurator;
import com.pellenia.pellenia.products.network.mapi.GetProductListByXidsService;
import com.pellenia.pellenia.products.network.mapi.GetProductListByXidsServiceImpl;
import com.pellenia.pellenia.products.network.mapi.GetProductListService;
import com.pellenia.pellenia.products.network.mapi.GetProductListServiceImpl;

public class ProductsServicesFactoryImpl implements ProductsServicesFactory {

	/**
	 * Handed to every service built here, so all of them share the same configurator.
	 */
	private final ServiceConfigurator mapiConfigurator;

	public ProductsServicesFactoryImpl(ServiceConfigurator mapiConfigurator) {
		this.mapiConfigurator = mapiConfigurator;
	}

	@Override
	public GetProductByXidService createGetProductByXidService() {
		return new GetProductByXidServiceImpl(this.mapiConfigurator);
	}

	@Override
	public GetProductListService createGetProductListService() {
		return new GetProductListServiceImpl(this.mapiConfigurator);
	}

	@Override
	public GetProductListByXidsService createGetProductListByXidsService() {
		return new GetProductListByXidsServiceImpl(this.mapiConfigurator);
	}

	@Override
	public GetProductReviewsService createGetProductReviewsService() {
		return new GetProductReviewsServiceImpl(this.mapiConfigurator);
	}

	@Override
	public CitiesAutocompleteService createGetCitiesService() {
		// Also built from this shared configurator, even though the autocomplete service lives
		// outside the products package.
		return new CitiesAutocompleteService(this.mapiConfigurator);
	}

	@Override
	public GetProductAvailabilityByCityService createGetProductAvailabilityByCityService() {
		return new GetProductAvailabilityByCityService(this.mapiConfigurator);
	}
}
