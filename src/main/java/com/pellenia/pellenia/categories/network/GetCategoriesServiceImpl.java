/*
 * Fetches the category tree from the menu_items endpoint with Retrofit and converts the raw JSON
 * items into Category objects. getCategories stores the pending request in the inherited call
 * field, enqueues it, and on success runs the response items through sanitizeCategories before
 * passing them on. Failures are forwarded unchanged. Sanitizing maps null items, and items with
 * neither a description nor decoration, to null; it fills missing colors and sizes with defaults
 * and recurses into children. HTTP failures are logged as exceptions.
 */
package com.pellenia.pellenia.categories.network;

import android.graphics.Color;
import android.support.annotation.ColorInt;

import com.pellenia.pellenia.categories.models.Category;
import com.pellenia.pellenia.categories.models.CategoryDecorationParams;
import com.pellenia.pellenia.models.Link;
import com.pellenia.pellenia.network.AbstractService;
import com.pellenia.pellenia.network.ItemsContainer;
import com.pellenia.pellenia.network.ServiceCallback;
import com.pellenia.pellenia.network.ServiceErrorType;
import com.pellenia.pellenia.network.configurator.ServiceConfigurator;
import com.pellenia.pellenia.utils.CollectionUtils;
import com.pellenia.pellenia.utils.Logger;
import com.pellenia.pellenia.utils.StringUtils;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;

public class GetCategoriesServiceImpl extends AbstractService implements GetCategoriesService {

    private final static String LOG_TAG = GetCategoriesServiceImpl.class.getSimpleName();

    private static interface CategoriesServiceApi {

        @GET("menu_items")
        Call<ItemsContainer<CategoryApi>> getCategories();
    }

    /**
     * Raw JSON shape of one menu item, matched by field name or SerializedName. Absent keys leave
     * fields null, and children nest the same shape.
     */
    private static class CategoryApi {

        private String id;
        private String type;
        private String description;
        @SerializedName("description_url")
        private String descriptionUrl;
        @SerializedName("color_description")
        private String colorDescription;
        @SerializedName("background_color")
        private String backgroundColor;
        private Integer width;
        private Integer height;
        private List<CategoryApi> children;
    }

    private CategoriesServiceApi serviceApi;

    public GetCategoriesServiceImpl(ServiceConfigurator serviceConfigurator) {
        serviceApi = createService(CategoriesServiceApi.class, serviceConfigurator);
    }

    @Override
    public void getCategories(final ServiceCallback<List<Category>> callback) {
        // Each getCategories call overwrites the shared call field, so it always refers to the
        // most recent request.
        call = serviceApi.getCategories();
        // The base class's createCallback wraps this inner callback; only the container's items
        // reach sanitizing.
        call.enqueue(createCallback(new ServiceCallback<ItemsContainer<CategoryApi>>() {
            @Override
            public void onSuccess(ItemsContainer<CategoryApi> response) {
                List<Category> categories = sanitizeCategories(response.getItems());
                callback.onSuccess(categories);
            }

            @Override
            public void onFailure(ServiceErrorType errorType, String errorMessage) {
                callback.onFailure(errorType, errorMessage);
            }
        }));
    }

    /**
     * Maps one list level to categories. The default colors are parsed once per invocation, so
     * once for every children list, and captured by the anonymous function. An item yields a
     * Category only if it has decoration (a non-empty description URL) or a non-empty description.
     * For example, an item with description "" and no description_url gives null. An item with
     * description_url "u" and no colors gives the default colors at the fallback size.
     */
    private List<Category> sanitizeCategories(List<CategoryApi> categories) {
        @ColorInt int defaultBackgroundColor = Color.parseColor("#ffffff");
        @ColorInt int defaultTextColor = Color.parseColor("#333333");

        return CollectionUtils.mapToList(CollectionUtils.safeIterable(categories), false, new CollectionUtils.Function<CategoryApi, Category>() {

            @Override
            public Category apply(CategoryApi category) {
                if (category != null) {
                    CategoryDecorationParams decorationParams = createDecoration(category);
                    if (decorationParams != null || StringUtils.isNotEmpty(category.description)) {
                        Link link = createLink(category);
                        String description = category.description;
                        // Recursion applies the same rules and defaults to every nested level.
                        List<Category> children = sanitizeCategories(category.children);
                        return new Category(link, description, children, decorationParams);
                    }
                }
                return null;
            }

            private CategoryDecorationParams createDecoration(CategoryApi category) {
                // Decoration exists only when a description URL is present; without one, any
                // colors or size in the item are ignored.
                if (StringUtils.isNotEmpty(category.descriptionUrl)) {
                    String descriptionUrl = category.descriptionUrl;
                    @ColorInt int backgroundColor;
                    try {
                        // Color.parseColor throws for a null or unparseable string, so a missing
                        // or malformed color falls back to the default.
                        backgroundColor = Color.parseColor(category.backgroundColor);
                    } catch (Exception e) {
                        backgroundColor = defaultBackgroundColor;
                    }
                    @ColorInt int textColor;
                    try {
                        textColor = Color.parseColor(category.colorDescription);
                    } catch (Exception e) {
                        textColor = defaultTextColor;
                    }
                    int width;
                    int height;
                    // Width and height are used only as a pair. If either is missing, both fall
                    // back, so width 200 with no height yields 126 by 34.
                    if (category.width != null && category.height != null) {
                        width = category.width;
                        height = category.height;
                    } else {
                        width = 126;
                        height = 34;
                    }
                    return new CategoryDecorationParams(descriptionUrl, width, height, backgroundColor, textColor);
                }
                return null;
            }

            private Link createLink(CategoryApi category) {
                return new Link(StringUtils.safeString(category.id), StringUtils.safeString(category.type));
            }
        });
    }

    @Override
    protected void logHttpFailure(String url, String message, int statusCode) {
        // Every HTTP failure is logged as an exception. statusCode is not included in the
        // message.
        Logger.exception(LOG_TAG, new RuntimeException(formatErrorMessage(url, message)));
    }

}
