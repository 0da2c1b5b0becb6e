/*
 * Contract between the categories screen and its list logic. It holds the parent or the loaded
 * categories, exposes the adapter, fetches on demand, and answers navigation questions about a
 * tapped category, such as whether to open a product list and which deep link and bundle to use.
 */
package com.pellenia.pellenia.categories.views;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import com.pellenia.pellenia.categories.models.Category;
import com.pellenia.pellenia.categories.views.adapters.CategoriesAdapter;

public interface CategoriesDrawable {
    void setParentCategory(Category parentCategory);
    boolean shouldFetchCategories();
    void fetchCategories(FetchCallback callback);
    void stopTasks();

    RecyclerView.Adapter getCategoriesAdapter();
    void setAdapterListener(CategoriesAdapter.Listener listener);

    Category getCategory(int categoryIndex);

    boolean shouldShowParentHeader();
    boolean shouldOpenProductList(Category category);
    Uri getProductListCategoryDeepLinkUri(Category category);
    boolean isParent(Category category);
    Uri getCategoryDeepLinkUri(Category category);
    Bundle getCategoryDeepLinkBundle(Category category);

    interface FetchCallback {
        void onSuccess();
        void onError();
        void onNetworkError();
    }
}
