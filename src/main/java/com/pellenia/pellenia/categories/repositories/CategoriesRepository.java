/*
 * Declares the single operation for loading categories asynchronously, with the result or failure
 * delivered through a RepositoryCallback.
 */
package com.pellenia.pellenia.categories.repositories;

import android.support.annotation.NonNull;

import com.pellenia.pellenia.categories.models.Category;
import com.pellenia.pellenia.repository.Repository;
import com.pellenia.pellenia.repository.RepositoryCallback;

import java.util.List;

public interface CategoriesRepository extends Repository {
    void getCategories(@NonNull RepositoryCallback<List<Category>> repositoryCallback);
}
