/*
 * Holds the option lists the checkout form is built from, as Gson parses them from the metadata
 * response: activities, nationalities, payment methods, document types and a banner. The getters
 * return each list through CollectionUtils.safeList instead of the raw field. getErrors reports
 * which of the four required lists CollectionUtils.isNullOrEmpty flags; the banner plays no part
 * in that check.
 */
package com.pellenia.pellenia.insurance.checkout.network.models;

import com.pellenia.pellenia.insurance.common.network.models.Banner;
import com.pellenia.pellenia.insurance.common.network.models.Item;
import com.pellenia.pellenia.utils.CollectionUtils;
import com.google.gson.annotations.SerializedName;
import com.mercadopago.model.IdentificationType;
import com.mercadopago.model.PaymentMethod;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unused")
public class FormMetadatas {

    @SerializedName("activities")
    private List<Item> activities;

    @SerializedName("nationalities")
    private List<Item> nationalities;

    @SerializedName("payment_methods")
    private List<PaymentMethod> paymentMethods;

    @SerializedName("document_types")
    private List<IdentificationType> documentTypes;

    @SerializedName("banner")
    private Banner banner;

    public List<Item> getActivities() {
        return CollectionUtils.safeList(activities);
    }

    public List<Item> getNationalities() {
        return CollectionUtils.safeList(nationalities);
    }

    public List<IdentificationType> getDocumentTypes() {
        return CollectionUtils.safeList(documentTypes);
    }

    public List<PaymentMethod> getPaymentMethods() {
        return CollectionUtils.safeList(paymentMethods);
    }

    public Banner getBanner() {
        return banner;
    }

    /**
     * Builds a new list on every call, with one message per check in a fixed order. For example, a
     * response with activities and nationalities, an empty payment_methods array and no
     * document_types key yields [Missing payment methods, Missing document types]. An empty result
     * means all four lists passed the check.
     */
    public List<String> getErrors() {
        List<String> errors = new ArrayList<>();
        if (CollectionUtils.isNullOrEmpty(activities)) {
            errors.add("Missing activities");
        }
        if (CollectionUtils.isNullOrEmpty(nationalities)) {
            errors.add("Missing nationalities");
        }
        if (CollectionUtils.isNullOrEmpty(paymentMethods)) {
            errors.add("Missing payment methods");
        }
        if (CollectionUtils.isNullOrEmpty(documentTypes)) {
            errors.add("Missing document types");
        }
        return errors;
    }
}
