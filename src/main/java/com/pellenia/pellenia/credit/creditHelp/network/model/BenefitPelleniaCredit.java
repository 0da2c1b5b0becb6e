package com.pellenia.pellenia.credit.creditHelp.network.model;

import com.google.gson.annotations.SerializedName;

/**
 * One benefit card of the help/credit response: an image, a title and a description.
 */
public class BenefitPelleniaCredit {

    @SerializedName(value = "image")
    private String image;

    @SerializedName(value = "title")
    private String title;

    @SerializedName(value = "description")
    private String description;

    /**
     * Get image url; may be null, and the card then shows no image
     *
     * @return String
     */
    public String getImage() {
        return image;
    }

    /**
     * Get title
     *
     * @return String
     */
    public String getTitle() {
        return title;
    }

    /**
     * Get description
     *
     * @return String
     */
    public String getDescription() {
        return description;
    }

}
