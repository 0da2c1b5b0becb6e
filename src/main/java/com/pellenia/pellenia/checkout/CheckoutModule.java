/*
 * Provides one named "Checkout" CardImageMapper, built from the card map that CardUtils returns,
 * as a singleton Dagger binding.
 */
package com.pellenia.pellenia.checkout;

import com.pellenia.pellenia.utils.CardImageMapper;
import com.pellenia.pellenia.utils.CardUtils;

import dagger.Module;
import dagger.Provides;

import javax.inject.Named;
import javax.inject.Singleton;

@Module
public class CheckoutModule {

    @Provides
    @Singleton
    @Named("Checkout")
    CardImageMapper providesCardImageMapper() {
        return new CardImageMapper(CardUtils.getCardsMap());
    }

}
