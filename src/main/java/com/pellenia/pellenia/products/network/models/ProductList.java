/*
 * Models a product listing response read by Gson: title, breadcrumbs, items, sort and filter
 * options, the current search and an optional banner. List getters go through
 * CollectionUtils.safeList. getBanner converts the raw banner into a ProductListBanner once and
 * caches it. setItems lets callers swap the item list after parsing, and getProductsCount follows
 * whatever list is set.
 */
package com.pellenia.pellenia.products.network.models;

import com.pellenia.pellenia.offers.models.components.FormattedText;
import com.pellenia.pellenia.products.models.ProductListBanner;
import com.pellenia.pellenia.utils.CollectionUtils;
import com.pellenia.pellenia.utils.StringUtils;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ProductList {

    private static final String LOG_TAG = ProductList.class.getSimpleName();

    private String title;
    private List<ProductListCategory> breadcrumbs;
    @SerializedName("web_url")
    private String webUrl;
    private List<ProductListItem> items;
    @SerializedName("sort_by")
    private List<Sort> sortBy;
    private List<Filter> filters;
    @SerializedName("banner")
    private Banner serializedBanner;
    @SerializedName("current_search")
    private CurrentSearch currentSearch;

    /**
     * Cache for getBanner; it stays null until a complete banner has been converted.
     */
    private ProductListBanner listBanner;

    public List<ProductListItem> getProducts() {
        return CollectionUtils.safeList(items);
    }

    /**
     * Replaces the list that both getProducts and getProductsCount read.
     */
    public void setItems(List<ProductListItem> items) {
        this.items = items;
    }

    public int getProductsCount() {
        return getProducts().size();
    }

    public String getTitle() {
        return title;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public List<Sort> getSortBy() {
        return CollectionUtils.safeList(sortBy);
    }

    public List<Filter> getFilters() {
        return CollectionUtils.safeList(filters);
    }

    public List<ProductListCategory> getBreadcrumbs() {
        return CollectionUtils.safeList(breadcrumbs);
    }

    public CurrentSearch getCurrentSearch() {
        return currentSearch;
    }

    /**
     * Converts only when nothing is cached and the raw banner has a non-empty url and type plus a
     * width and a height. If any of these is missing, it returns null and tries again on the next
     * call. Once built, the same object is returned even if the raw banner changes. The status
     * text is mapped through ProductListBanner.Status.getEnum.
     */
    public ProductListBanner getBanner() {
        if (listBanner == null
                && serializedBanner != null
                && StringUtils.isNotEmpty(serializedBanner.url)
                && StringUtils.isNotEmpty(serializedBanner.type)
                && serializedBanner.width != null
                && serializedBanner.height != null) {

            listBanner = new ProductListBanner(serializedBanner.id, serializedBanner.url, serializedBanner.type,
                    serializedBanner.width, serializedBanner.height, serializedBanner.formattedText,
                    serializedBanner.actionMessage, ProductListBanner.Status.getEnum(serializedBanner.status));
        }

        return listBanner;
    }

    /**
     * Raw shape of the banner JSON. It is private and only getBanner reads it.
     */
    private class Banner {
        private String id;
        private String url;
        private String type;
        private Integer width;
        private Integer height;
        @SerializedName("formatted_text")
        private FormattedText formattedText;
        @SerializedName("action_message")
        private String actionMessage;
        private String status;
    }
}
