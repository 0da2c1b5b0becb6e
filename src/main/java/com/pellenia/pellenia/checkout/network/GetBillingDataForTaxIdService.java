/*
 * Fetches the billing data the backend holds for a tax id within a cart and turns the raw JSON
 * model into a BillingData. getBillingDataForTaxId stores the Retrofit call in the inherited call
 * field, enqueues it, and on a response maps the body through createModel, which hands the fiscal
 * address and the saved addresses to createFiscalAddress, createMyAccountAddresses and
 * createAddress. On failure the error kind and a reason read from the error body go to the
 * caller's callback. ApiBillingData and ApiAddress mirror the server's JSON keys through Gson
 * annotations.
 */
package com.pellenia.pellenia.checkout.network;

import com.pellenia.pellenia.checkout.network.callbacks.ApiError;
import com.pellenia.pellenia.checkout.network.models.BillingData;
import com.pellenia.pellenia.models.City;
import com.pellenia.pellenia.models.checkout.form.Address;
import com.pellenia.pellenia.models.checkout.form.Phone;
import com.pellenia.pellenia.network.AbstractService;
import com.pellenia.pellenia.network.RetrofitException;
import com.pellenia.pellenia.network.ServiceCallback;
import com.pellenia.pellenia.network.ServiceErrorType;
import com.pellenia.pellenia.network.configurator.ServiceConfigurator;
import com.pellenia.pellenia.utils.CollectionUtils;
import com.pellenia.pellenia.utils.Logger;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Path;

public class GetBillingDataForTaxIdService extends AbstractService {

	private static final String LOG_TAG = GetBillingDataForTaxIdService.class.getSimpleName();

	private final ServiceApi serviceApi;

	public GetBillingDataForTaxIdService(ServiceConfigurator serviceConfigurator) {
		serviceApi = createService(ServiceApi.class, serviceConfigurator);
	}

	public void getBillingDataForTaxId(String cardId, String taxId, final ServiceCallback<BillingData> callback) {
		// The new call replaces whatever the inherited call field held, so the field only ever
		// refers to the latest request.
		call = serviceApi.getBillingDataForTaxIdService(cardId, taxId);
		// A raw Retrofit Callback goes through the inherited createCallback, so the body can be
		// converted to BillingData before it reaches the caller's ServiceCallback.
		call.enqueue(createCallback(new Callback<ApiBillingData>() {
			@Override
			public void onResponse(Call<ApiBillingData> call, Response<ApiBillingData> response) {
				// A missing body reaches the caller as a null success, because createModel returns
				// null for it.
				callback.onSuccess(createModel(response.body()));
			}

			@Override
			public void onFailure(Call call, Throwable t) {
				// The Throwable is cast to RetrofitException to read its kind, which
				// ServiceErrorType.from maps to the error type the caller receives.
				ServiceErrorType serviceErrorType = ServiceErrorType.from(((RetrofitException) t).getKind());
				String errorMessage;
				// The server's reason is preferred; if reading or parsing the error body throws
				// for any reason, including a null ApiError, the throwable's own message is used
				// instead.
				try {
					errorMessage = ((RetrofitException) t).getErrorBodyAs(ApiError.class).getReason();
				} catch (Exception e) {
					errorMessage = t.getMessage();
				}
				callback.onFailure(serviceErrorType, errorMessage);
			}
		}));
	}

	@Override
	protected void logHttpFailure(String url, String message, int statusCode) {
		// Only the URL and message go into the logged exception; the status code is not included.
		Logger.exception(LOG_TAG, new RuntimeException(formatErrorMessage(url, message)));
	}

	/**
	 * Copies the scalar fields one to one and converts the nested addresses; returns null when the
	 * response had no body.
	 */
	private BillingData createModel(ApiBillingData customerData) {
		if (customerData != null) {
			return new BillingData(customerData.taxId, customerData.partyId,
					customerData.partyType, customerData.taxIdType, customerData.companyName,
					customerData.grossIncome, customerData.goodDeclaration,
					createFiscalAddress(customerData.fiscalAddress), createMyAccountAddresses(customerData.myAccountAddresses));
		}

		return null;
	}


	private Address createFiscalAddress(ApiAddress fiscalAddress) {
		if (fiscalAddress != null) {
			return createAddress(fiscalAddress);
		}

		return null;
	}

	/**
	 * Returns null rather than an empty list when the input is null or empty; otherwise it returns
	 * one Address per entry, in the same order. Example: two saved addresses give a two-element
	 * list, and zero give null.
	 */
	private List<Address> createMyAccountAddresses(List<ApiAddress> myAccountAddresses) {
		if (CollectionUtils.isNotEmpty(myAccountAddresses)) {
			List<Address> addresses = new ArrayList<>();
			for (ApiAddress apiAddress : myAccountAddresses) {
				addresses.add(createAddress(apiAddress));
			}

			return addresses;
		}

		return null;
	}

	/**
	 * Builds the Address field by field; the City carries only the id from the response, and
	 * postal_code ends up in zipCode. apiAddress must be non-null.
	 */
	private Address createAddress(ApiAddress apiAddress) {
		Address address = new Address();

		address.setCity(new City(apiAddress.cityId));
		address.setLocation(apiAddress.location);
		address.setStreet(apiAddress.street);
		address.setNumber(apiAddress.number);
		address.setFloor(apiAddress.floor);
		address.setApartment(apiAddress.apartment);
		address.setBetweenStreet1(apiAddress.betweenStreet1);
		address.setBetweenStreet2(apiAddress.betweenStreet2);
		address.setZipCode(apiAddress.postalCode);
		address.setPhone(apiAddress.phone);

		return address;
	}

	/**
	 * The first argument fills the cartId path segment and the second fills the taxId segment.
	 */
	private interface ServiceApi {
		@GET("carts/{cartId}/customers/{taxId}")
		Call<ApiBillingData> getBillingDataForTaxIdService(@Path("cartId") String cardId, @Path("taxId") String taxId);
	}

	/**
	 * Billing data of a particular tax id.
	 */
	private static class ApiBillingData {
		// Tax id (CUIT)
		@SerializedName("cuit")
		private String taxId;

		@SerializedName("party_id")
		private String partyId;

		@SerializedName("party_type")
		private String partyType;

		@SerializedName("cuit_type")
		private String taxIdType;

		@SerializedName("company_name")
		private String companyName;

		// Ingresos Brutos number
		@SerializedName("iibb")
		private String grossIncome;

		@SerializedName("ddjj")
		private String goodDeclaration;

		// Client's fiscal address
		@SerializedName("fiscal_address")
		private ApiAddress fiscalAddress;

		// Client's saved addresses in his account
		@SerializedName("my_account_addresses")
		private List<ApiAddress> myAccountAddresses;
	}

	/**
	 * Gson target for one address entry. Fields without SerializedName use their own names as JSON
	 * keys, and department maps to apartment.
	 */
	private static class ApiAddress {
		@SerializedName("city_id")
		private String cityId;
		private String street;
		@SerializedName("street_number")
		private String number;
		@SerializedName("postal_code")
		private String postalCode;
		@SerializedName("phone_number")
		private Phone phone;
		private String floor;
		@SerializedName("department")
		private String apartment;
		@SerializedName("between_street1")
		private String betweenStreet1;
		@SerializedName("between_street2")
		private String betweenStreet2;
		private String location;
	}
}
