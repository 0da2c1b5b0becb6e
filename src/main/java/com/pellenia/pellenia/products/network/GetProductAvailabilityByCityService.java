/*
 * Fetches which stores can hand over a product and whether it ships to a chosen city, then turns
 * the JSON reply into a ProductAvailability. getAvailability builds a Retrofit call from the
 * product id and the city's id and coordinates, keeps it in the inherited call field, and enqueues
 * it behind the adapter from createCallback. A success is mapped by parseAvailability before it
 * reaches the caller, while a failure's type and message pass through unchanged.
 */
package com.pellenia.pellenia.products.network;

import com.pellenia.pellenia.models.City;
import com.pellenia.pellenia.network.AbstractService;
import com.pellenia.pellenia.network.ServiceCallback;
import com.pellenia.pellenia.network.ServiceErrorType;
import com.pellenia.pellenia.network.configurator.ServiceConfigurator;
import com.pellenia.pellenia.products.models.ProductAvailability;
import com.pellenia.pellenia.utils.CollectionUtils;
import com.pellenia.pellenia.utils.Logger;
import com.pellenia.pellenia.utils.StringUtils;
import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;
import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public class GetProductAvailabilityByCityService extends AbstractService {
	private static final String LOG_TAG = GetProductAvailabilityByCityService.class.getSimpleName();

	@SuppressWarnings({"unused", "PMD.UnusedPrivateField"})
	private class ApiAvailability {
		private List<Pickup> pickups;
		private Shipping delivery;

		@SuppressWarnings({"unused", "PMD.UnusedPrivateField"})
		private class Pickup {
			@SerializedName("store_id")
			private String storeId;
			@SerializedName("store_name")
			private String storeName;
			@SerializedName("store_address")
			private String storeAddress;
			@SerializedName("open_time")
			private String openTime;
			// Primitive, so a missing key reads as false and every pickup mapped from it gets a
			// non-null deferred flag.
			private boolean deferred;
			private String description;
			@SerializedName("date_title")
			private String dateTitle;
			@SerializedName("parking_description")
			private String parkingDescription;
		}

		@SuppressWarnings({"unused", "PMD.UnusedPrivateField"})
		private class Shipping {
			private String city;
			private String cost;
			@SerializedName("free_shipping_min")
			private BigDecimal freeShippingMinCost;
			private String description;
			@SerializedName("free_shipping_description")
			private String freeShippingDescription;
		}
	}

	private interface AvailabilityServiceApi {
		/**
		 * Retrofit leaves a query parameter out of the URL when its value is null, so a city
		 * without coordinates sends only the path.
		 */
		@GET("products/{xid}/delivery_and_pickup/{city_id}")
		Call<ApiAvailability> getAvailability(@Path("xid") String xid,
											  @Path("city_id") String cityId,
											  @Query("latitude") Double latitude,
											  @Query("longitude") Double longitude);
	}

	private AvailabilityServiceApi serviceApi;

	public GetProductAvailabilityByCityService(ServiceConfigurator configurator) {
		this.serviceApi = createService(AvailabilityServiceApi.class, configurator);
	}

	/**
	 * The city must be non-null, since its id and coordinates are read at once.
	 */
	public void getAvailability(String xid, City city, final ServiceCallback<ProductAvailability> callback) {
		this.call = this.serviceApi.getAvailability(xid, city.getId(), city.getLatitude(), city.getLongitude());
		this.call.enqueue(createCallback(new ServiceCallback<ApiAvailability>() {
			@Override
			public void onSuccess(ApiAvailability value) {
				callback.onSuccess(parseAvailability(value));
			}

			@Override
			public void onFailure(ServiceErrorType errorType, String message) {
				callback.onFailure(errorType, message);
			}
		}));
	}

	@Override
	protected void logHttpFailure(String url, String responseErrorMessage, int responseCode) {
		// Reports only the URL and the error message; the response code is left out.
		Logger.exception(LOG_TAG, new RuntimeException(formatErrorMessage(url, responseErrorMessage)));
	}

	/**
	 * Maps the reply to the domain model. Pickups keep every field, with the store name and
	 * address becoming name and address. Shipping is built only when both city and cost are
	 * non-empty; for example, a delivery with city "X" and an empty cost yields no shipping, so
	 * hasShipping returns false.
	 */
	private ProductAvailability parseAvailability(ApiAvailability value) {
		List<ProductAvailability.Pickup> pickups = CollectionUtils.mapToList(CollectionUtils.safeList(value.pickups), false, new CollectionUtils.Function<ApiAvailability.Pickup, ProductAvailability.Pickup>() {
			@Override
			public ProductAvailability.Pickup apply(ApiAvailability.Pickup each) {
				// An entry that is null, or that lacks a store id or store name, maps to null
				// here.
				return each != null && StringUtils.isNotEmpty(each.storeId) && StringUtils.isNotEmpty(each.storeName) ?
						new ProductAvailability.Pickup(each.storeId, each.storeName, each.storeAddress, each.openTime, each.description, each.dateTitle, each.parkingDescription, each.deferred) : null;
			}
		});

		ProductAvailability.Shipping shipping = null;

		if (value.delivery != null) {
			String city = value.delivery.city;
			String cost = value.delivery.cost;
			BigDecimal freeShippingMinCost = value.delivery.freeShippingMinCost;
			String description = value.delivery.description;
			String freeShippingDescription = value.delivery.freeShippingDescription;

			// Description, free-shipping minimum and free-shipping text are optional and may be
			// null in the result.
			if (StringUtils.isNotEmpty(city) && StringUtils.isNotEmpty(cost)) {
				shipping = new ProductAvailability.Shipping(city, cost, freeShippingMinCost, description, freeShippingDescription);
			}
		}

		return new ProductAvailability(pickups, shipping);
	}
}
