/*
 * Builds the JSON request body for the checkout POST from the three completed form steps plus
 * quotation data, a card token and extra text. The constructor copies values once into immutable
 * nested sections, each under a snake_case key. Vehicle details come from step 1, personal and
 * contact details from step 2, payment details from step 3, and quotation data from the direct
 * arguments. The fields have no getters; Gson reads them by reflection when the body is
 * serialized. Multiword names carry explicit @SerializedName keys, so their JSON names stay fixed
 * whatever naming policy the converter has.
 */
package com.pellenia.pellenia.insurance.checkout.network.models;

import com.pellenia.pellenia.insurance.checkout.models.Step1;
import com.pellenia.pellenia.insurance.checkout.models.Step2;
import com.pellenia.pellenia.insurance.checkout.models.Step3;
import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

@SuppressWarnings("unused")
public class Checkout {

    @SerializedName("vehicle_info")
    private final VehicleInfo vehicleInfo;

    @SerializedName("personal_info")
    private final PersonalInfo personalInfo;

    @SerializedName("contact_info")
    private final ContactInfo contactInfo;

    @SerializedName("payment_info")
    private final PaymentInfo paymentInfo;

    @SerializedName("quotation_info")
    private final QuotationInfo quotationInfo;

    @SerializedName("extra_info")
    private final String extraInfo;

    /**
     * All three steps must be non-null, because each is dereferenced right away; a null step
     * throws NullPointerException before any field is set. Two separate emails go out:
     * personal_info.email comes from step 2 and payment_info.email comes from step 3.
     */
    public Checkout(Step1 step1, Step2 step2, Step3 step3, String quotationId, BigDecimal quotationAmount, String companyName, String cardToken, String extraInfo) {
        vehicleInfo = new VehicleInfo(
                step1.getDomain(),
                step1.getEngine(),
                step1.getChassis(),
                step1.isTrackingDeviceEnabled());
        personalInfo = new PersonalInfo(
                step2.getName(),
                step2.getLastName(),
                step2.getDocumentNumber(),
                step2.getNationalityId(),
                step2.getActivityId(),
                step2.getEmail(),
                step2.getBirthplace());
        contactInfo = new ContactInfo(
                new ContactInfo.Address(step2.getAddressStreet(),
                        step2.getAddressNumber(),
                        step2.getAddressFloor(),
                        step2.getAddressApartment()),
                new ContactInfo.Phone(step2.getPhoneArea(),
                        step2.getPhoneNumber()));
        paymentInfo = new PaymentInfo(
                step3.getEmail(),
                cardToken,
                step3.getName(),
                step3.getDocumentTypeId(),
                step3.getDocumentNumber(),
                step3.getPaymentMethodId());
        // The quotation values come straight from the arguments, and Gson writes the BigDecimal
        // amount as a JSON number with its scale intact, so 1520.50 is sent as 1520.50.
        quotationInfo = new QuotationInfo(quotationId, quotationAmount, companyName);
        this.extraInfo = extraInfo;
    }

    /**
     * Serialized under vehicle_info. Domain, engine and chassis keep their Java names, while the
     * flag is written as tracking_devices_enabled, e.g. {domain: ..., engine: ..., chassis: ...,
     * tracking_devices_enabled: true}.
     */
    private static class VehicleInfo {
        private final String domain;
        private final String engine;
        private final String chassis;

        @SerializedName("tracking_devices_enabled")
        private final boolean trackingDeviceEnabled;

        public VehicleInfo(String domain, String engine, String chassis, boolean trackingDeviceEnabled) {
            this.domain = domain;
            this.engine = engine;
            this.chassis = chassis;
            this.trackingDeviceEnabled = trackingDeviceEnabled;
        }
    }

    /**
     * Serialized under personal_info. Only the multiword fields are renamed, so name, email and
     * birthplace appear under their Java names.
     */
    private static class PersonalInfo {

        private final String name;

        @SerializedName("last_name")
        private final String lastName;

        @SerializedName("document_number")
        private final String documentNumber;

        @SerializedName("nationality_id")
        private final String nationalityId;

        @SerializedName("activity_id")
        private final String activityId;

        private final String email;
        private final String birthplace;

        public PersonalInfo(String name, String lastName, String documentNumber, String nationalityId, String activityId, String email, String birthplace) {
            this.name = name;
            this.lastName = lastName;
            this.documentNumber = documentNumber;
            this.nationalityId = nationalityId;
            this.activityId = activityId;
            this.email = email;
            this.birthplace = birthplace;
        }
    }

    /**
     * Nests separate address and phone objects under contact_info. Address.number and Phone.number
     * share a key name without clashing because each sits in its own JSON object.
     */
    private static class ContactInfo {
        private final Address address;
        private final Phone phone;

        public ContactInfo(Address address, Phone phone) {
            this.address = address;
            this.phone = phone;
        }

        private static class Address {
            private final String street;
            private final String number;
            private final String floor;
            private final String apartment;

            public Address(String street, String number, String floor, String apartment) {
                this.street = street;
                this.number = number;
                this.floor = floor;
                this.apartment = apartment;
            }
        }

        private static class Phone {
            private final String area;
            private final String number;

            public Phone(String area, String number) {
                this.area = area;
                this.number = number;
            }
        }
    }

    /**
     * Serialized under payment_info. card_token carries the token passed to the Checkout
     * constructor, not a step value, and owner_fullname holds step 3's name, not step 2's.
     */
    private static class PaymentInfo {
        private final String email;

        @SerializedName("card_token")
        private final String cardToken;

        @SerializedName("owner_fullname")
        private final String ownerFullname;

        @SerializedName("document_type_id")
        private final String documentTypeId;

        @SerializedName("document_number")
        private final String documentNumber;

        @SerializedName("payment_method_id")
        private final String paymentMethodId;

        public PaymentInfo(String email, String cardToken, String ownerFullname, String documentTypeId, String documentNumber, String paymentMethodId) {
            this.email = email;
            this.cardToken = cardToken;
            this.ownerFullname = ownerFullname;
            this.documentTypeId = documentTypeId;
            this.documentNumber = documentNumber;
            this.paymentMethodId = paymentMethodId;
        }
    }

    /**
     * Serialized under quotation_info with the keys id, amount and company_name.
     */
    private static class QuotationInfo {
        private final String id;
        private final BigDecimal amount;

        @SerializedName("company_name")
        private final String companyName;

        public QuotationInfo(String id, BigDecimal amount, String companyName) {
            this.id = id;
            this.amount = amount;
            this.companyName = companyName;
        }
    }
}
