/*
 * Gson model of one landing component: fields are filled from JSON by name, with items, paragraphs
 * and full_image mapped through SerializedName. The list getters pass the stored lists through
 * CollectionUtils.safeList. The other getters return fields as parsed, so a missing key gives
 * null, or false for fullImage.
 */
package com.pellenia.pellenia.landing.models;

import com.pellenia.pellenia.utils.CollectionUtils;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Component {

    private String type;
    private String title;
    private String subtitle;
    private Header header;
    private String description;
    @SerializedName("items")
    private List<ItemLanding> itemLandings;
    @SerializedName("paragraphs")
    private List<Paragraph> paragraphList;
    @SerializedName("full_image")
    private boolean fullImage;
    /**
     * Source of the header item that VintageCarouselGroup builds.
     */
    private Main main;

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public List<ItemLanding> getItemLandings() {
        return CollectionUtils.safeList(itemLandings);
    }

    public String getSubtitle() {
        return subtitle;
    }

    public boolean isFullImage() {
        return fullImage;
    }

    public Header getHeader() {
        return header;
    }

    public String getDescription() {
        return description;
    }

    public List<Paragraph> getParagraphList() {
        return CollectionUtils.safeList(paragraphList);
    }

    public Main getMain() {
        return main;
    }
}
