/*
 * Turns decoded payment-option responses into checkout model objects for subclasses that fetch
 * them. Each level is checked before it is built: an option needs a card id and name, a method
 * needs an id, a name and at least one installment, and an installment needs a description and
 * both installment counts. Parsing runs top-down: parsePayments calls parseMethods, which calls
 * parseInstallments. The nested Api classes are the shapes Gson fills from the JSON. At the method
 * and installment levels, both a null input list and a mapped list of size zero come back as null
 * rather than an empty list.
 */
package com.pellenia.pellenia.checkout.network;

import com.pellenia.pellenia.cart.network.models.Summary;
import com.pellenia.pellenia.checkout.models.AdditionalPaymentInformation;
import com.pellenia.pellenia.checkout.models.CartPaymentOption;
import com.pellenia.pellenia.checkout.models.CartPaymentOptionMethod;
import com.pellenia.pellenia.checkout.models.CartPaymentOptionMethodInstallment;
import com.pellenia.pellenia.checkout.models.CustomerData;
import com.pellenia.pellenia.checkout.models.Message;
import com.pellenia.pellenia.checkout.models.PaymentMethodInvalidReason;
import com.pellenia.pellenia.network.AbstractService;
import com.pellenia.pellenia.utils.BigDecimalUtils;
import com.pellenia.pellenia.utils.CollectionUtils;
import com.pellenia.pellenia.utils.StringUtils;
import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;
import java.util.List;

/**
 * Declares no fields of its own; a subclass makes the request and passes the decoded body to one
 * of the parsePayments overloads.
 */
public abstract class AbstractPaymentMethodsService extends AbstractService {

    /**
     * Builds one option without the null, cardId and cardName checks that the list overload
     * applies, so result must be non-null. The method list from parseMethods may be null and is
     * passed on as it is.
     */
    protected CartPaymentOption parsePayments(final ApiOption result) {

        final List<CartPaymentOptionMethod> parsedMethods = parseMethods(result.paymentMethods);

        return new CartPaymentOption(
            result.cardId,
            result.cardName,
            result.shouldValidateRate,
            result.cardImageUrl,
            parsedMethods,
            parseMessage(result.message),
            result.customerData,
            result.additionalPaymentInformation,
            result.paymentMethodInvalidReason,
            result.description
        );
    }

    /**
     * Returns null when the message is missing or its text is empty, so a message that has only
     * bold texts is discarded; boldTexts is passed through even when null.
     */
    private Message parseMessage(final ApiMessage apiMessage) {
        if (apiMessage == null || StringUtils.isEmpty(apiMessage.text)) {
            return null;
        }

        return new Message(apiMessage.text, apiMessage.boldTexts);
    }

    /**
     * Builds each option the same way as the single-option overload, but yields null for any entry
     * that is null or lacks a card id or a card name.
     */
    protected List<CartPaymentOption> parsePayments(final List<ApiOption> results) {

        return CollectionUtils.mapToList(
            results,
            false,
            new CollectionUtils.Function<ApiOption, CartPaymentOption>() {
                @Override
                public CartPaymentOption apply(final ApiOption result) {
                    if (result == null
                        || StringUtils.isEmpty(result.cardId)
                        || StringUtils.isEmpty(result.cardName)) {
                        return null;
                    }

                    final List<CartPaymentOptionMethod> parsedMethods = parseMethods(result.paymentMethods);

                    return new CartPaymentOption(
                        result.cardId,
                        result.cardName,
                        result.shouldValidateRate,
                        result.cardImageUrl,
                        parsedMethods,
                        parseMessage(result.message),
                        result.customerData,
                        result.additionalPaymentInformation,
                        result.paymentMethodInvalidReason,
                        result.description
                    );
                }
            }
        );
    }

    /**
     * A null input gives null. Otherwise each method is validated and built, and a mapped list of
     * size zero is also turned into null.
     */
    private List<CartPaymentOptionMethod> parseMethods(final List<ApiOptionMethod> results) {

        if (results == null) {
            return null;
        }

        final List<CartPaymentOptionMethod> parsedMethods = CollectionUtils.mapToList(
                results,
                false,
                new CollectionUtils.Function<ApiOptionMethod, CartPaymentOptionMethod>() {
                    @Override
                    public CartPaymentOptionMethod apply(final ApiOptionMethod result) {
                        if (result == null) {
                            return null;
                        }

                        final Long id = result.id;
                        final String name = result.name;
                        final String bankName = result.bankName;
                        final String promotionDescription = result.promotionDescription;
                        final PaymentMethodInvalidReason paymentMethodInvalidReason = result.paymentMethodInvalidReason;
                        // This is a primitive in the JSON model, so an absent key reads as false.
                        final boolean cardSummaryAddressRequired = result.cardSummaryAddressRequired;
                        // A method without an id or a name is rejected before its installments are
                        // parsed at all.
                        if (id == null
                            || StringUtils.isEmpty(name)) {
                            return null;
                        }

                        final List<CartPaymentOptionMethodInstallment> parsedInstallments = parseInstallments(result.paymentMethodDatas);
                        // A method with no usable installments is rejected too, because
                        // parseInstallments returns null both for a missing list and for a mapped
                        // list of size zero.
                        if (parsedInstallments == null
                            || parsedInstallments.size() <= 0) {
                            return null;
                        }

                        return new CartPaymentOptionMethod(
                            id,
                            name,
                            bankName,
                            parsedInstallments,
                            result.merchant,
                            cardSummaryAddressRequired,
                            promotionDescription,
                            paymentMethodInvalidReason
                        );
                    }
                }
        );
        // Returning null here means CartPaymentOption receives a null method list instead of an
        // empty one.
        if (parsedMethods.size() == 0) {
            return null;
        }
        return parsedMethods;
    }

    /**
     * A null input gives null. Each entry becomes an installment with its missing amounts
     * defaulted, and a mapped list of size zero becomes null.
     */
    private List<CartPaymentOptionMethodInstallment> parseInstallments(final List<ApiOptionMethodData> paymentMethodDatas) {
        if (paymentMethodDatas == null) {
            return null;
        }

        final List<CartPaymentOptionMethodInstallment> parsedInstallments = CollectionUtils.mapToList(
                paymentMethodDatas,
                false,
                new CollectionUtils.Function<ApiOptionMethodData, CartPaymentOptionMethodInstallment>() {
                    @Override
                    public CartPaymentOptionMethodInstallment apply(final ApiOptionMethodData data) {
                        // The description and both installment counts are required; the money
                        // fields are not checked here and get defaults below.
                        if (data == null
                                || StringUtils.isEmpty(data.description)
                                || data.installments == null
                                || data.gatewayInstallments == null) {
                            return null;
                        }

                        // A missing base price, surcharge or installment price each defaults to
                        // BigDecimal.ZERO, so the addition below never sees null.
                        final BigDecimal installmentBasePrice = data.installmentBasePrice == null
                                ? BigDecimal.ZERO
                                : data.installmentBasePrice;
                        final BigDecimal installmentSurcharge = data.installmentSurcharge == null
                                ? BigDecimal.ZERO
                                : data.installmentSurcharge;
                        final BigDecimal installmentPrice = data.installmentPrice == null
                                ? BigDecimal.ZERO
                                : data.installmentPrice;
                        // When billingPrice is absent it is derived as base plus surcharge. For
                        // example, base 100 and surcharge 15 with no billing price give 115, and a
                        // missing base with surcharge 15 gives 0 + 15 = 15.
                        final BigDecimal billingPrice = data.billingPrice == null
                                ? installmentBasePrice.add(BigDecimalUtils.safeBigDecimal(installmentSurcharge))
                                : data.billingPrice;
                        // generalCondition is a nullable Boolean, so null and false both become
                        // false and only an explicit true sets eligibility.
                        final boolean eligibleForGeneralCondition = data.generalCondition != null
                                && data.generalCondition;

                        return new CartPaymentOptionMethodInstallment(
                                data.description,
                                billingPrice,
                                installmentBasePrice,
                                installmentSurcharge,
                                installmentPrice,
                                BigDecimalUtils.safeBigDecimal(data.tfc),
                                BigDecimalUtils.safeBigDecimal(data.eapr),
                                data.installments,
                                data.gatewayInstallments,
                                eligibleForGeneralCondition,
                                data.summary
                        );
                    }
                }
        );

        if (parsedInstallments.size() == 0) {
            return null;
        }

        return parsedInstallments;
    }

    /**
     * Gson target for one payment option; its private fields are read only by the parsers in the
     * enclosing class.
     */
    static public class ApiOption {

        @SerializedName("card_id")
        private String cardId;

        @SerializedName("card_name")
        private String cardName;

        /**
         * Primitive, so an absent key leaves this false.
         */
        @SerializedName("should_validate_rate")
        private boolean shouldValidateRate;

        @SerializedName("card_image_url")
        private String cardImageUrl;

        @SerializedName("payment_methods")
        private List<ApiOptionMethod> paymentMethods;

        private ApiMessage message;

        @SerializedName("customer_data")
        private CustomerData customerData;

        @SerializedName("additional_payment_information")
        private AdditionalPaymentInformation additionalPaymentInformation;

        /**
         * Decoded straight into the model's PaymentMethodInvalidReason and passed on without any
         * check.
         */
        @SerializedName("invalid_reason")
        private PaymentMethodInvalidReason paymentMethodInvalidReason;

        private String description;
    }

    /**
     * One payment method inside an option; parseMethods requires only the id, the name and a
     * non-empty installment list.
     */
    static private class ApiOptionMethod {

        private Long id;

        private String name;

        @SerializedName("bank_name")
        private String bankName;

        /**
         * Parsed by parseInstallments; if that yields null, the whole method entry becomes null.
         */
        @SerializedName("payment_method_data")
        private List<ApiOptionMethodData> paymentMethodDatas;

        private String merchant;

        @SerializedName("credit_card_summary_address_required")
        private boolean cardSummaryAddressRequired;

        @SerializedName("promotion_description")
        private String promotionDescription;

        @SerializedName("invalid_reason")
        private PaymentMethodInvalidReason paymentMethodInvalidReason;
    }

    /**
     * Optional message; parseMessage discards it unless its text is non-empty.
     */
    static private class ApiMessage {

        private String text;

        @SerializedName("bold_texts")
        private List<String> boldTexts;
    }

    /**
     * One installment plan. The description, installments and gatewayInstallments are mandatory,
     * and no BigDecimal field is checked for null before construction.
     */
    static private class ApiOptionMethodData {

        private String description;

        private Integer installments;

        @SerializedName("gateway_installments")
        private Integer gatewayInstallments;

        @SerializedName("installment_price")
        private BigDecimal installmentPrice;

        @SerializedName("installment_base_price")
        private BigDecimal installmentBasePrice;

        @SerializedName("installment_surcharge")
        private BigDecimal installmentSurcharge;

        @SerializedName("billing_price")
        private BigDecimal billingPrice;

        /**
         * Boxed, so a missing key differs from an explicit false, though parseInstallments maps
         * both to false.
         */
        @SerializedName("general_condition")
        private Boolean generalCondition;

        private BigDecimal tfc;

        private BigDecimal eapr;

        private Summary.Data summary;
    }
}
