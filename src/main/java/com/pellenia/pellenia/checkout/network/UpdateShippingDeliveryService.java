/*
 * Saves a home-delivery choice for a cart by posting it to carts/{id}/delivery, then returns the
 * cart's updated prices. updateShipping builds an ApiDelivery body from the Shipping form:
 * createApiCalendar takes the schedule, createApiDeliveryAddress the address, and
 * createApiAuthPersons the authorized people. The delivery type is fixed to DELIVERY and the store
 * id to "0". The request is enqueued through the inherited createCallback wrapping an
 * UpdateShippingCallback. Its onResponse parses the returned Cart, and its failure hook forwards
 * an UpdateShippingError with a mapped ServiceErrorType. The shipping, its address and its
 * schedule must all be non-null, because each is dereferenced while the body is built.
 */
package com.pellenia.pellenia.checkout.network;

import com.pellenia.pellenia.cart.network.models.Cart;
import com.pellenia.pellenia.cart.network.parsers.GetCartParser;
import com.pellenia.pellenia.checkout.models.checkout.UpdatedCartPrices;
import com.pellenia.pellenia.checkout.network.callbacks.UpdateShippingCallback;
import com.pellenia.pellenia.checkout.network.callbacks.UpdateShippingError;
import com.pellenia.pellenia.models.checkout.form.Address;
import com.pellenia.pellenia.models.checkout.form.AuthorizedPerson;
import com.pellenia.pellenia.models.checkout.form.Schedule;
import com.pellenia.pellenia.models.checkout.form.Shipping;
import com.pellenia.pellenia.network.AbstractService;
import com.pellenia.pellenia.network.RetrofitException;
import com.pellenia.pellenia.network.ServiceErrorType;
import com.pellenia.pellenia.network.ServiceWithErrorCallback;
import com.pellenia.pellenia.network.configurator.ServiceConfigurator;
import com.pellenia.pellenia.utils.CollectionUtils;
import com.pellenia.pellenia.utils.Logger;
import com.pellenia.pellenia.utils.StringUtils;
import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Path;

public class UpdateShippingDeliveryService extends AbstractService {

    private static final String LOG_TAG = UpdateShippingDeliveryService.class.getSimpleName();

    /**
     * Retrofit implementation of ServiceApi, created once in the constructor.
     */
    private final ServiceApi serviceApi;

    /**
     * Passed to every UpdateShippingCallback this service creates.
     */
    private final String networkErrorMessage;


    public UpdateShippingDeliveryService(ServiceConfigurator configurator, String networkErrorMessage) {
        serviceApi = createService(ServiceApi.class, configurator);
        this.networkErrorMessage = networkErrorMessage;
    }

    public void updateShipping(String cartId, String cityId, Shipping shipping,
                               final ServiceWithErrorCallback<UpdatedCartPrices, UpdateShippingError> callback) {

        // The whole body is built before enqueueing, so a null address or schedule throws here,
        // synchronously. Each request also overwrites the inherited call field.
        call = serviceApi.updateShipping(cartId, createApiModel(cityId, shipping));

        call.enqueue(createCallback(new UpdateShippingCallback<Cart>(networkErrorMessage) {

            @Override
            public void onResponse(Call<Cart> call, Response<Cart> response) {
                UpdatedCartPrices updatePrices = GetCartParser.convertToUpdatedCartPrices(response.body());
                // A null conversion result is logged, but null is still delivered to onSuccess.
                if (updatePrices == null) {
                    Logger.exception(LOG_TAG, new RuntimeException("Cannot get updated updatedCartPrices prices"));
                }
                callback.onSuccess(updatePrices);
            }

            @Override
            public void failure(UpdateShippingError error, RetrofitException.Kind kind) {
                // Converts the RetrofitException kind with ServiceErrorType.from and forwards it
                // together with the UpdateShippingError.
                callback.onFailure(ServiceErrorType.from(kind), error);
            }
        }));
    }


    /**
     * cityId is used twice: as the top-level city_id and again inside the address under its own
     * city_id key. The store id is not taken from input, because ApiDelivery always sets it to
     * "0".
     */
    private ApiDelivery createApiModel(String cityId, Shipping shipping) {
        return new ApiDelivery("DELIVERY",
                cityId,
                createApiCalendar(shipping),
                createApiDeliveryAddress(cityId, shipping.getAddress()),
                createApiAuthPersons(shipping.getAuthorizedPersons()),
                shipping.getFulfillmentResponse());
    }

    /**
     * Maps each AuthorizedPerson to its request form. A null entry in the list becomes a null
     * ApiAuthPerson instead of throwing.
     */
    private List<ApiAuthPerson> createApiAuthPersons(List<AuthorizedPerson> persons) {
        return CollectionUtils.mapToList(persons, false, new CollectionUtils.Function<AuthorizedPerson, ApiAuthPerson>() {
            @Override
            public ApiAuthPerson apply(AuthorizedPerson authPerson) {
                ApiAuthPerson apiAuthPerson = null;
                if (authPerson != null) {
                    apiAuthPerson = new ApiAuthPerson(authPerson.getFirstName(), authPerson.getLastName(),
                            authPerson.getDocumentType(), authPerson.getDocumentNumber(), authPerson.getGender());
                }
                return apiAuthPerson;
            }
        });
    }


    /**
     * The parameter receives the cityId from createApiModel. Street, number, postal code and phone
     * fields are sent as given. Floor, apartment and both cross streets go through notEmptyString,
     * so blank optional parts become null.
     */
    private ApiAddress createApiDeliveryAddress(String idProvince, Address address) {

        return new ApiAddress(
                address.getStreet(),
                address.getNumber(),
                notEmptyString(address.getFloor()),
                notEmptyString(address.getApartment()),
                notEmptyString(address.getBetweenStreet1()),
                notEmptyString(address.getBetweenStreet2()),
                address.getPostalCode(),
                address.getPhoneArea(),
                address.getPhoneNumber(),
                idProvince
        );
    }


    /**
     * Turns empty text into null. For example, a floor of "" becomes null while "3" is kept. A
     * null input gives null whatever isNotEmpty returns for it.
     */
    private String notEmptyString(String value) {
        return StringUtils.isNotEmpty(value) ? value : null;
    }

    /**
     * The schedule must be non-null: the calendar id, date range, type and cost are all read from
     * it.
     */
    private ApiCalendar createApiCalendar(Shipping shipping) {
        Schedule schedule = shipping.getSchedule();

        return new ApiCalendar(
                schedule.getCalendarId(),
                schedule.getDateFrom(),
                schedule.getDateTo(),
                schedule.getCalendarType(),
                shipping.getSchedule().getCost()
        );
    }


    @Override
    protected void logHttpFailure(String api, String message, int httpStatus) {
        Logger.exception(LOG_TAG, new RuntimeException(formatErrorMessage(api, message)));
    }


    /**
     * One person allowed to receive the delivery, serialized under snake_case keys; gender keeps
     * its field name. All fields are final and set once in the constructor.
     */
    private static class ApiAuthPerson {

        @SerializedName("first_name")
        private final String firstName;

        @SerializedName("last_name")
        private final String lastName;

        @SerializedName("document_type")
        private final String documentType;

        @SerializedName("document_number")
        private final String documentNumber;

        private final String gender;

        private ApiAuthPerson(String firstName, String lastName, String documentType,
                              String document, String gender) {
            this.firstName = firstName;
            this.lastName = lastName;
            this.documentType = documentType;
            this.documentNumber = document;
            this.gender = gender;
        }
    }

    /**
     * Delivery address as sent to the server. floor and apartment keep their field names, and the
     * other fields use the SerializedName keys.
     */
    private static class ApiAddress {

        @SerializedName("street_name")
        private String street;

        @SerializedName("street_number")
        private String number;

        private String floor;
        private String apartment;

        @SerializedName("street_between1")
        private String betweenStreet1;

        @SerializedName("street_between2")
        private String betweenStreet2;

        @SerializedName("zip_code")
        private String postalCode;

        @SerializedName("phone_area")
        private String phoneArea;

        @SerializedName("phone_number")
        private String phoneNumber;

        @SerializedName("city_id")
        private String cityId;

        private ApiAddress(String street, String number, String floor, String apartment, String betweenStreet1, String betweenStreet2, String postalCode, String phoneArea, String phoneNumber, String cityId) {
            this.street = street;
            this.number = number;
            this.floor = floor;
            this.apartment = apartment;
            this.betweenStreet1 = betweenStreet1;
            this.betweenStreet2 = betweenStreet2;
            this.postalCode = postalCode;
            this.phoneArea = phoneArea;
            this.phoneNumber = phoneNumber;
            this.cityId = cityId;
        }
    }

    /**
     * The dates are passed as the strings the Schedule holds; no parsing or formatting happens
     * here. id, type and cost keep their field names.
     */
    private static class ApiCalendar {

        private Integer id;

        @SerializedName("date_from")
        private String dateFrom;

        @SerializedName("date_to")
        private String dateTo;

        private String type;

        private BigDecimal cost;

        private ApiCalendar(Integer id, String dateFrom, String dateTo, String type, BigDecimal cost) {
            this.id = id;
            this.dateFrom = dateFrom;
            this.dateTo = dateTo;
            this.type = type;
            this.cost = cost;
        }
    }

    /**
     * Top-level JSON body for a home delivery. calendar keeps its field name, and the other fields
     * use the SerializedName keys.
     */
    private static class ApiDelivery {

        @SerializedName("delivery_type")
        private String delivery;

        @SerializedName("city_id")
        private String cityId;

        @SerializedName("store_id")
        private String storeId;

        private ApiCalendar calendar;

        @SerializedName("delivery_address")
        private ApiAddress deliveryAddress;

        @SerializedName("authorized_persons")
        private final List<ApiAuthPerson> authPersons;

        @SerializedName("fulfillment_response")
        private String fulfillmentResponse;

        private ApiDelivery(String delivery, String cityId, ApiCalendar calendar, ApiAddress deliveryAddress,
                            List<ApiAuthPerson> authPersons, String fulfillmentResponse) {
            this.delivery = delivery;
            this.cityId = cityId;
            // Home deliveries carry no store, so the store id is always sent as "0".
            this.storeId = "0";
            this.calendar = calendar;
            this.deliveryAddress = deliveryAddress;
            this.authPersons = authPersons;
            this.fulfillmentResponse = fulfillmentResponse;
        }
    }

    private interface ServiceApi {

        /**
         * Same path as the pickup service's endpoint; only the body shape differs.
         */
        @POST("carts/{id}/delivery")
        Call<Cart> updateShipping(@Path("id") String cartId, @Body ApiDelivery apiDelivery);
    }
}
