/*
 * Gson model of a text paragraph with a title, body text and links from the JSON links key, read
 * by LandingHelper.addParagraphs to build one block.
 */
package com.pellenia.pellenia.landing.models;

import com.pellenia.pellenia.utils.CollectionUtils;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Paragraph {

    private String title;
    private String text;
   @SerializedName("links")
    private List<Link> linkList;

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    public List<Link> getLinkList() {
        return CollectionUtils.safeList(linkList);
    }
}
