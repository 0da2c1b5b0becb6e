/*
 * Gson model of the whole credit help response: header texts, a list of benefits, a requirements
 * block and an optional phone contact. Every field is filled only by Gson from the JSON keys named
 * in the annotations, with no setters. Missing keys leave a field null. The two list getters pass
 * their fields through CollectionUtils.safeList, while the string and phone getters return the raw
 * field.
 */
package com.pellenia.pellenia.credit.creditHelp.network.model;

import com.pellenia.pellenia.utils.CollectionUtils;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PelleniaCreditHelp {

    @SerializedName(value = "title")
    private String title;

    @SerializedName(value = "subtitle")
    private String subtitle;

    /**
     * Each benefit becomes one card in the activity, in JSON order.
     */
    @SerializedName(value = "benefits")
    private List<BenefitPelleniaCredit> benefitPelleniaCredits;

    @SerializedName(value = "requirements_title")
    private String requirementsTitle;

    @SerializedName(value = "requirements_subtitle")
    private String requirementsSubtitle;

    @SerializedName(value = "requirements")
    private List<Requirement> requirementList;

    /**
     * Null when the key is absent; the activity then hides the whole phone row.
     */
    @SerializedName(value = "phone")
    private Phone phone;


    /**
     * Get Title
     *
     * @return String
     */
    public String getTitle() {
        return title;
    }

    /**
     * Get Subtitle
     *
     * @return String
     */
    public String getSubtitle() {
        return subtitle;
    }

    /**
     * getBenefitPelleniaCredits
     *
     * @return List<BenefitPelleniaCredit>
     */
    public List<BenefitPelleniaCredit> getBenefitPelleniaCredits() {
        // The activity loops over this result directly, with no null check of its own.
        return CollectionUtils.safeList(benefitPelleniaCredits);
    }


    /**
     * Get requirementsTitle
     *
     * @return String
     */
    public String getRequirementsTitle() {
        return requirementsTitle;
    }


    /**
     * Get requirementsSubtitle
     *
     * @return String
     */
    public String getRequirementsSubtitle() {
        return requirementsSubtitle;
    }


    /**
     * Get requirementsList
     *
     * @return List<Requirement>
     */
    public List<Requirement> getRequirementList() {
        // Also looped over directly by the activity, which skips entries whose description is
        // empty.
        return CollectionUtils.safeList(requirementList);
    }


    /**
     * Get phone
     *
     * @return Phone
     */
    public Phone getPhone() {
        return phone;
    }

}
