/*
 * Loads categories by asking the factory for a new GetCategoriesService on each request and
 * passing it the caller's callback wrapped by the base class. Only the latest service is held in a
 * field, so a new request or a call to stop() stops whichever one is still held.
 */
package com.pellenia.pellenia.categories.repositories;

import android.support.annotation.NonNull;

import com.pellenia.pellenia.categories.models.Category;
import com.pellenia.pellenia.categories.network.GetCategoriesService;
import com.pellenia.pellenia.categories.network.MapiCategoriesServicesFactory;
import com.pellenia.pellenia.repository.AbstractRepository;
import com.pellenia.pellenia.repository.RepositoryCallback;

import java.util.List;

public class CategoriesRepositoryImpl extends AbstractRepository implements CategoriesRepository {

    private final MapiCategoriesServicesFactory mapiFactory;

    private GetCategoriesService getCategoriesService;

    public CategoriesRepositoryImpl(@NonNull MapiCategoriesServicesFactory mapiFactory) {
        this.mapiFactory = mapiFactory;
    }

    @Override
    public void getCategories(@NonNull RepositoryCallback<List<Category>> repositoryCallback) {
        // Stops the previous request before the field is replaced. On the very first call the
        // field is still null when it reaches safeStop.
        safeStop(getCategoriesService);

        getCategoriesService = mapiFactory.createGetCategoriesService();
        getCategoriesService.getCategories(wrapRepositoryCallback(repositoryCallback));
    }

    @Override
    public void stop() {
        safeStop(getCategoriesService);
    }
}
