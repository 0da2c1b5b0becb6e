/*
 * Creates an OffersService bound to a given Context.
 */
package com.pellenia.pellenia.offers.network;

import android.content.Context;

public interface OffersServiceFactory {

    OffersService createGetOffersService(Context context);

}
