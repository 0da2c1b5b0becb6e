/*
 * Contract for an asynchronous, stoppable fetch of the category list, delivered through a
 * ServiceCallback.
 */
package com.pellenia.pellenia.categories.network;

import com.pellenia.pellenia.categories.models.Category;
import com.pellenia.pellenia.models.Stoppable;
import com.pellenia.pellenia.network.ServiceCallback;

import java.util.List;

public interface GetCategoriesService extends Stoppable {

    void getCategories(ServiceCallback<List<Category>> callback);

}
