/*
 * Gson model for a titled block holding a list of requirements. Fields without an annotation map
 * to JSON keys of the same name, and any key absent from the JSON leaves its field null.
 */
package com.pellenia.pellenia.credit.creditHelp.network.model;

import com.pellenia.pellenia.utils.CollectionUtils;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BottomSection {

    private String title;
    private String subtitle;

    /**
     * The JSON key is singular "requirement" while the field is a list; renaming either side
     * breaks the mapping without any error.
     */
    @SerializedName(value = "requirement")
    private List<Requirement> requirementList;


    /**
     * Get title
     *
     * @return String
     */
    public String getTitle() {
        return title;
    }


    /**
     * Get subTitle
     *
     * @return String
     */
    public String getSubtitle() {
        return subtitle;
    }

    /**
     * Get requirement list
     *
     * @return List<Requirement>
     */
    public List<Requirement> getRequirementList() {
        // Goes through CollectionUtils.safeList instead of returning the field itself, as the
        // other list getters in this package do.
        return CollectionUtils.safeList(requirementList);
    }

}
