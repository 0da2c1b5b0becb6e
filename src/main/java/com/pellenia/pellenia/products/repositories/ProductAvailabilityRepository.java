/*
 * Declares product availability operations. Two asynchronous lookups report through a
 * RepositoryCallback: the cities where a product can be checked, and the product's availability in
 * one city. Synchronous getters and setters cover the last chosen city and pickup.
 */
package com.pellenia.pellenia.products.repositories;

import com.pellenia.pellenia.models.City;
import com.pellenia.pellenia.products.models.ProductAvailability;
import com.pellenia.pellenia.repository.Repository;
import com.pellenia.pellenia.repository.RepositoryCallback;

import java.util.List;

public interface ProductAvailabilityRepository extends Repository {

    void getProductAvailabilityCities(String productXid, RepositoryCallback<List<City>> callback);
    void getProductAvailabilityByCity(String productXid, City city, RepositoryCallback<ProductAvailability> callback);
    City getLastProductAvailabilityCity();
    void setLastProductAvailabilityCity(City city);
    String getLastProductAvailabilityPickupId();
    void setLastProductAvailabilityPickup(ProductAvailability.Pickup pickup);
}
