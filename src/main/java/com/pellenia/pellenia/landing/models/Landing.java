/*
 * Gson model of a whole landing page: its name, time window strings, cache duration, display
 * colors, title and ordered components. Values are kept as given in the JSON, and
 * getComponentsList passes the list through CollectionUtils.safeList.
 */
package com.pellenia.pellenia.landing.models;

import com.pellenia.pellenia.utils.CollectionUtils;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Landing {

    private String name;
    @SerializedName("server_date_time")
    private String serverDateTime;
    private String since;
    private String to;
    @SerializedName("cache_duration")
    private String cacheDuration;
    @SerializedName("components")
    private List<Component> componentsList;
    @SerializedName("background_color")
    private String backgroundColor;
    @SerializedName("text_color")
    private String textColor;
    private String title;

    public String getName() {
        return name;
    }

    public String getServerDateTime() {
        return serverDateTime;
    }

    public String getSince() {
        return since;
    }

    public String getTo() {
        return to;
    }

    public String getCacheDuration() {
        return cacheDuration;
    }

    public List<Component> getComponentsList() {
        return CollectionUtils.safeList(componentsList);
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public String getTextColor() {
        return textColor;
    }

    public String getTitle() {
        return title;
    }

}
