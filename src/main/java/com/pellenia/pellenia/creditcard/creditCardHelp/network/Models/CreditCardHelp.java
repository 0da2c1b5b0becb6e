/*
 * Gson model for the credit card help response, mapping JSON keys onto private fields through
 * @SerializedName and exposing them through getters. The benefits and requirements lists are
 * returned through CollectionUtils.safeList. The other getters return their fields as stored, so a
 * key absent from the JSON leaves its field null.
 */
package com.pellenia.pellenia.creditcard.creditCardHelp.network.Models;

import com.pellenia.pellenia.credit.creditHelp.network.model.Phone;
import com.pellenia.pellenia.credit.creditHelp.network.model.Requirement;
import com.pellenia.pellenia.utils.CollectionUtils;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CreditCardHelp {
    @SerializedName("benefits") private List<Benefits> benefitsList;
    /**
     * Requirement and Phone come from the credit help model package, so the two help screens share
     * these shapes.
     */
    @SerializedName("requirements") private List<Requirement> requirementList ;
    @SerializedName("phone") private Phone phone;
    @SerializedName("requirements_subtitle") private String requirementsSubtitle;
    @SerializedName("requirements_title") private String requirementsTitle;
    @SerializedName("payment_method_description") private String paymentMethodDescription;
    @SerializedName("payment_method_title") private String paymentMethodTitle;
    @SerializedName("payment_method_image") private String paymentMethodImage;

    private String title,subtitle;

    public CreditCardHelp() {
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getPaymentMethodImage() {
        return paymentMethodImage;
    }

    public String getPaymentMethodTitle() {
        return paymentMethodTitle;
    }

    public String getPaymentMethodDescription() {
        return paymentMethodDescription;
    }

    public List<Benefits> getBenefitsList() {
        return CollectionUtils.safeList(benefitsList);
    }

    public String getRequirementsTitle() {
        return requirementsTitle;
    }

    public String getRequirementsSubtitle() {
        return requirementsSubtitle;
    }

    public List<Requirement> getRequirementList() {
        return CollectionUtils.safeList(requirementList);
    }

    public Phone getPhone() {
        return phone;
    }
}
