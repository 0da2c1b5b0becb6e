/*
 * Factory hiding which implementation of the categories fetch service is used.
 */
package com.pellenia.pellenia.categories.network;

public interface MapiCategoriesServicesFactory {

    GetCategoriesService createGetCategoriesService();

}
