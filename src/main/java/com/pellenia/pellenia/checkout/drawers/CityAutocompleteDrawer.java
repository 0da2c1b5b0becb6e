/*
 * Wraps a City so its toString returns the city's label; getCity gives back the wrapped object.
 */
package com.pellenia.pellenia.checkout.drawers;

import com.pellenia.pellenia.models.City;

public class CityAutocompleteDrawer {

    private final City city;

    public CityAutocompleteDrawer(City city) {
        this.city = city;
    }

    @Override
    public String toString() {
        return city.getLabel();
    }

    public City getCity() {
        return city;
    }
}
