/*
 * Sends the owner, billing and address details for a cart to carts/{id}/billing and turns the
 * returned Cart into updated prices for the caller. updateOwnerInformation builds the request from
 * OwnerInformation and Delivery. It uses the delivery's shipping address instead of the owner's
 * own when the invoice reuses a shipping delivery. The call is stored in the inherited call field
 * and enqueued through createCallback, wrapping an UpdateBillingCallback. On success the caller
 * gets the converted prices; on failure it gets a ServiceErrorType derived from the exception
 * kind, plus the UpdateBillingError.
 */
package com.pellenia.pellenia.checkout.network;

import com.pellenia.pellenia.cart.network.models.Cart;
import com.pellenia.pellenia.cart.network.parsers.GetCartParser;
import com.pellenia.pellenia.checkout.models.checkout.UpdatedCartPrices;
import com.pellenia.pellenia.checkout.network.callbacks.UpdateBillingCallback;
import com.pellenia.pellenia.checkout.network.callbacks.UpdateBillingError;
import com.pellenia.pellenia.checkout.network.models.AssetDeclaration;
import com.pellenia.pellenia.checkout.network.models.BillingData;
import com.pellenia.pellenia.models.checkout.form.Address;
import com.pellenia.pellenia.models.checkout.form.Delivery;
import com.pellenia.pellenia.models.checkout.form.Owner;
import com.pellenia.pellenia.models.checkout.form.OwnerInformation;
import com.pellenia.pellenia.network.AbstractService;
import com.pellenia.pellenia.network.BirthDate;
import com.pellenia.pellenia.network.RetrofitException;
import com.pellenia.pellenia.network.ServiceErrorType;
import com.pellenia.pellenia.network.ServiceWithErrorCallback;
import com.pellenia.pellenia.network.configurator.ServiceConfigurator;
import com.pellenia.pellenia.utils.Logger;
import com.pellenia.pellenia.utils.StringUtils;
import com.google.gson.annotations.SerializedName;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Path;

public class UpdateOwnerInformationService extends AbstractService {

    private static final String LOG_TAG = UpdateOwnerInformationService.class.getSimpleName();

    private final ServiceApi serviceApi;
    private final String networkErrorMessage;

    /**
     * The network error message comes from the caller and is handed to every UpdateBillingCallback
     * created here.
     */
    public UpdateOwnerInformationService(ServiceConfigurator serviceConfigurator, String networkErrorMessage) {
        this.serviceApi = createService(ServiceApi.class, serviceConfigurator);
        this.networkErrorMessage = networkErrorMessage;
    }

    public void updateOwnerInformation(String loteId, OwnerInformation ownerInformation, Delivery delivery, final ServiceWithErrorCallback<UpdatedCartPrices, UpdateBillingError> callback) {

        call = serviceApi.updateInfo(loteId, createApiModel(ownerInformation, delivery));
        call.enqueue(createCallback(new UpdateBillingCallback<Cart>(networkErrorMessage) {

                         @Override
                         public void onResponse(final Call<Cart> call, final Response<Cart> response) {
                             // GetCartParser turns the returned cart into price data; a null
                             // result is logged but still passed to onSuccess, so callers must
                             // accept null.
                             final UpdatedCartPrices updatedCartPrices = GetCartParser.convertToUpdatedCartPrices(response.body());

                             if (updatedCartPrices == null) {
                                 Logger.exception(LOG_TAG, new RuntimeException("Cannot get updated updatedCartPrices prices"));
                             }

                             callback.onSuccess(updatedCartPrices);
                         }


                         @Override
                         public void failure(final UpdateBillingError error, final RetrofitException.Kind kind) {
                             // The RetrofitException kind is mapped to the service error type the
                             // caller receives along with the parsed error.
                             callback.onFailure(ServiceErrorType.from(kind), error);
                         }
                     }
        ));
    }

    /**
     * ownerInformation and delivery must not be null, and delivery.getShipping() must return a
     * value even when the owner's address is chosen, because both addresses are read before
     * createApiAddress picks one.
     */
    private ApiInfo createApiModel(OwnerInformation ownerInformation, Delivery delivery) {

        // Reuse needs both the owner flag and a SHIPPING delivery; with any other delivery type
        // the owner's own address is sent even if the flag is set.
        boolean isSameAddress = ownerInformation.isInvoiceReusedFromDelivery() && delivery.getType() == Delivery.DeliveryType.SHIPPING;

        return new ApiInfo(
                createApiOwnerInfo(ownerInformation.getOwner()),
                ownerInformation.getBillingType(),
                createApiBillingData(ownerInformation.getBillingData()),
                createApiAddress(isSameAddress, ownerInformation.getAddress(), delivery.getShipping().getAddress()),
                ownerInformation.isSubscribePhoneNotification());
    }

    private ApiAddress createApiAddress(boolean isSameAddress, Address ownerInformationAddress, Address deliveryAddress) {

        // Either way the chosen Address must not be null, since doCreateApiAddress reads it
        // directly.
        return isSameAddress ? doCreateApiAddress(deliveryAddress) : doCreateApiAddress(ownerInformationAddress);
    }

    private ApiAddress doCreateApiAddress(Address address) {

        // An address with no city is sent with a null city_id rather than failing.
        final String cityId = address.getCity() != null ? address.getCity().getId() : null;

        // Only floor, apartment and the two between-street fields are normalised, so an empty
        // floor is sent as null while an empty street is sent as an empty string.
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
                cityId);

    }

    /**
     * Returns the value when StringUtils.isNotEmpty accepts it and null otherwise, so "3B" stays
     * "3B" and an empty optional field is sent as null instead of an empty string.
     */
    private String notEmptyString(String stringToCheck) {

        return StringUtils.isNotEmpty(stringToCheck) ? stringToCheck : null;

    }

    /**
     * Copies the owner field by field into the titular_info block.
     */
    private ApiOwner createApiOwnerInfo(Owner owner) {
        return new ApiOwner(
                owner.getFirstName(),
                owner.getLastName(),
                owner.getEmail(),
                owner.getPhoneArea(),
                owner.getPhoneNumber(),
                owner.getDocumentType(),
                owner.getDocumentNumber(),
                owner.getBirthday(),
                owner.getGenderType()
        );
    }

    private ApiBillingData createApiBillingData(BillingData billingData) {

        // Missing billing data gives a null detail block instead of failing.
        return billingData == null ? null : new ApiBillingData(
                billingData.getTaxId(),
                billingData.getPartyId(),
                billingData.getPartyType(),
                billingData.getTaxIdType(),
                billingData.getCompanyName(),
                billingData.getGrossIncome(),
                billingData.getAssetDeclaration()
        );
    }

    @Override
    protected void logHttpFailure(String url, String message, int statusCode) {
        // Only the message and URL are logged; statusCode is dropped.
        Logger.exception(LOG_TAG, new RuntimeException(formatErrorMessage(url, message)));
    }

    private interface ServiceApi {
        /**
         * Returns the updated Cart, which onResponse turns into UpdatedCartPrices.
         */
        @POST("carts/{id}/billing")
        Call<Cart> updateInfo(@Path("id") String id, @Body ApiInfo body);
    }

    /**
     * Top-level request body: the owner goes under titular_info, the billing type under type, the
     * billing data under detail and the address under its field name.
     */
    private static class ApiInfo {

        @SerializedName("titular_info")
        private ApiOwner owner;
        @SerializedName("type")
        private String billingType;
        @SerializedName("detail")
        private ApiBillingData apiBillingData;
        private ApiAddress address;
        @SerializedName("subscribe_phone_notification")
        private boolean subscribePhoneNotification;

        private ApiInfo(ApiOwner owner, String billingType, ApiBillingData apiBillingData, ApiAddress address, boolean subscribePhoneNotification) {
            this.owner = owner;
            this.billingType = billingType;
            this.apiBillingData = apiBillingData;
            this.address = address;
            this.subscribePhoneNotification = subscribePhoneNotification;
        }
    }

    private static class ApiOwner {

        @SerializedName("first_name")
        private String firstName;
        @SerializedName("last_name")
        private String lastName;
        private String email;
        @SerializedName("phone_area")
        private String phoneArea;
        @SerializedName("phone_number")
        private String phoneNumber;
        @SerializedName("document_type")
        private String documentType;
        @SerializedName("document_number")
        private String documentNumber;
        private BirthDate birthday;
        private String gender;

        private ApiOwner(String firstName, String lastName, String email, String phoneArea, String phoneNumber
                , String documentType, String documentNumber, BirthDate birthday, Owner.Gender gender) {

            this.firstName = firstName;
            this.lastName = lastName;
            this.email = email;
            this.phoneArea = phoneArea;
            this.phoneNumber = phoneNumber;
            this.documentType = documentType;
            this.documentNumber = documentNumber;
            this.birthday = birthday;
            // Sent as the gender's toString() text, so the gender must not be null or construction
            // throws a NullPointerException.
            this.gender = gender.toString();
        }
    }

    /**
     * Every value is copied unchanged, so any null coming from BillingData is sent as null.
     */
    private static class ApiBillingData {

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
        @SerializedName("iibb")
        private String grossIncome;
        @SerializedName("asset_declaration")
        private AssetDeclaration assetDeclaration;


        private ApiBillingData(String taxId, String partyId, String partyType, String taxIdType, String companyName, String grossIncome, AssetDeclaration assetDeclaration) {
            this.taxId = taxId;
            this.partyId = partyId;
            this.partyType = partyType;
            this.taxIdType = taxIdType;
            this.companyName = companyName;
            this.grossIncome = grossIncome;
            this.assetDeclaration = assetDeclaration;
        }
    }

    /**
     * Address block used for both address choices; its phone fields belong to the address, apart
     * from the owner's phone_area and phone_number inside titular_info.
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

}
