package com.pellenia.pellenia.offers.models;

/**
 * One legal link of the home footer: the text shown and the web page it opens. Plain fields, so
 * the footer can be written to and read back from the offers cache with Gson.
 */
public class Legal {

    private final String title;
    private final String url;

    public Legal(String title, String url) {
        this.title = title;
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public int hashCode() {
        int result = title != null ? title.hashCode() : 0;
        return 31 * result + (url != null ? url.hashCode() : 0);
    }
}
