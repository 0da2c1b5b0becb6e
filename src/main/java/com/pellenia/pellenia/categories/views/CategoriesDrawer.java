/*
 * Holds the data behind the categories list. That data is either a parent category, shown as a
 * header above its children, or the root list loaded from the repository. Both paths push data
 * into the single adapter built in the constructor and call notifyDataSetChanged. fetchCategories
 * turns repository results into FetchCallback outcomes, sending network failures to onNetworkError
 * and all other failures to onError. The header checks, index lookups and navigation decisions
 * compare a category with the current parent by reference.
 */
package com.pellenia.pellenia.categories.views;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;

import com.pellenia.pellenia.categories.models.Category;
import com.pellenia.pellenia.categories.repositories.CategoriesRepository;
import com.pellenia.pellenia.categories.views.adapters.CategoriesAdapter;
import com.pellenia.pellenia.repository.RepositoryCallback;
import com.pellenia.pellenia.repository.RepositoryErrorType;
import com.pellenia.pellenia.utils.CollectionUtils;
import com.pellenia.pellenia.utils.deeplink.DeepLinkingBundlesUtils;
import com.pellenia.pellenia.utils.deeplink.DeepLinkingUrisUtils;

import java.util.List;

public class CategoriesDrawer implements CategoriesDrawable {

    private final CategoriesRepository repository;
    private final CategoriesAdapter adapter;
    private final Context context;
    /**
     * Null until a fetch succeeds. Together with parentCategory it decides shouldFetchCategories.
     */
    private List<Category> categories;
    private Category parentCategory;

    public CategoriesDrawer(@NonNull Context context,
                            @NonNull CategoriesRepository repository) {
        this.context = context;
        this.repository = repository;
        this.adapter = new CategoriesAdapter(context);
    }

    @Override
    public RecyclerView.Adapter getCategoriesAdapter() {
        return adapter;
    }

    @Override
    public void stopTasks() {
        repository.stop();
    }

    @Override
    public void setParentCategory(Category parentCategory) {
        this.parentCategory = parentCategory;

        // A null parent leaves the adapter unchanged. The root list only arrives through
        // fetchCategories.
        if (this.parentCategory != null) {
            adapter.updateCategories(this.parentCategory, this.parentCategory.getChildren());
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public boolean shouldFetchCategories() {
        // True only for the root list before any successful fetch. After a failed fetch,
        // categories is still null, so a retry is allowed.
        return parentCategory == null && categories == null;
    }

    @Override
    public void fetchCategories(@NonNull final FetchCallback callback) {
        repository.getCategories(new RepositoryCallback<List<Category>>() {
            @Override
            public void onSuccess(List<Category> categories) {
                CategoriesDrawer.this.categories = categories;
                // A successful fetch always switches to root mode and clears any parent, so
                // getCategory then indexes the fetched list directly.
                CategoriesDrawer.this.parentCategory = null;
                adapter.updateCategories(CategoriesDrawer.this.parentCategory, categories);
                adapter.notifyDataSetChanged();

                callback.onSuccess();
            }

            @Override
            public void onFailure(RepositoryErrorType errorType, String errorDescription) {
                if (errorType == RepositoryErrorType.NETWORK) {
                    callback.onNetworkError();
                } else {
                    callback.onError();
                }
            }
        });
    }

    @Override
    public  boolean shouldShowParentHeader() {
        return parentCategory != null;
    }

    /**
     * With a parent, position 0 is the parent header and position n maps to child n-1; for
     * example, index 3 returns the third child. Without a parent, the index maps straight into the
     * fetched list, and safeGet handles indexes outside the list.
     */
    @Override
    public Category getCategory(int categoryIndex) {

        List<Category> categories = this.categories;

        if (parentCategory != null) {
            if (categoryIndex == 0 && shouldShowParentHeader()) {
                return parentCategory;
            }

            categoryIndex--;
            categories = parentCategory.getChildren();
        }

        return CollectionUtils.safeGet(categories, categoryIndex);
    }

    @Override
    public boolean shouldOpenProductList(@NonNull final Category category) {

        // Uses reference equality, so tapping the header opens the parent's own product list.
        // Categories with zero or one child also go straight to a product list instead of another
        // level.
        return category == parentCategory
                || CollectionUtils.isNullOrEmpty(category.getChildren())
                || category.getChildren().size() == 1;
    }

    @Override
    public Uri getProductListCategoryDeepLinkUri(@NonNull Category category) {
        return DeepLinkingUrisUtils.getLinkUri(context, category.getLink(), category.getDescription());
    }

    @Override
    public boolean isParent(@NonNull Category category) {
        return category == parentCategory;
    }

    @Override
    public Uri getCategoryDeepLinkUri(@NonNull Category selectedCategory) {
        // The Uri ignores the category. Which category opens is carried only in the bundle from
        // getCategoryDeepLinkBundle.
        return DeepLinkingUrisUtils.getOpenCategoryUri(context);
    }

    @Override
    public Bundle getCategoryDeepLinkBundle(@NonNull Category selectedCategory) {
        return DeepLinkingBundlesUtils.getOpenCategoryBundle(context, selectedCategory);
    }

    @Override
    public void setAdapterListener(CategoriesAdapter.Listener listener) {
        adapter.setClickListener(listener);
    }
}
