/*
 * Dagger module for the categories feature: the configurator named "Mapi" builds a services
 * factory, the services factory backs the repository, and the repository plus an Android Context
 * back the drawable. None of these provider methods carries a scope annotation, so each request
 * gets a newly constructed object.
 */
package com.pellenia.pellenia.categories;

import android.content.Context;

import com.pellenia.pellenia.categories.network.MapiCategoriesServicesFactory;
import com.pellenia.pellenia.categories.network.MapiCategoriesServicesFactoryImpl;
import com.pellenia.pellenia.categories.repositories.CategoriesRepository;
import com.pellenia.pellenia.categories.repositories.CategoriesRepositoryImpl;
import com.pellenia.pellenia.categories.views.CategoriesDrawable;
import com.pellenia.pellenia.categories.views.CategoriesDrawer;
import com.pellenia.pellenia.network.configurator.ServiceConfigurator;

import dagger.Provides;

import javax.inject.Named;

@dagger.Module
public class CategoriesModule {

    @Provides
    CategoriesDrawable providesCategoriesDrawable(Context context, CategoriesRepository categoriesRepository) {
        return new CategoriesDrawer(context, categoriesRepository);
    }

    @Provides
    MapiCategoriesServicesFactory providesMapiCategoriesServicesFactory(@Named("Mapi") ServiceConfigurator mapiConfigurator) {
        return new MapiCategoriesServicesFactoryImpl(mapiConfigurator);
    }

    @Provides
    CategoriesRepository providesCategoriesRepository(MapiCategoriesServicesFactory servicesFactory) {
        return new CategoriesRepositoryImpl(servicesFactory);
    }

}
