/*
 * Contract for a view model that loads a named set of offers by id, caches them, reports load
 * results through a listener, and drops offers as they expire.
 */
package com.pellenia.pellenia.offers.viewmodels;

import com.pellenia.pellenia.offers.models.Offer;
import com.pellenia.pellenia.offers.models.Offers;

public interface OffersDrawable {
  void setOffersName(String offersName);
  boolean shouldRetrieveOffers();
  void retrieveOffers(String offersId, final OnOffersRetrievedListener listener);
  void stopTasks();
  Offers getOffers();
  /**
   * Callbacks for the outcome of one retrieveOffers call.
   */
  interface OnOffersRetrievedListener {
    void onOffersRetrievedSuccessfully();
    void onOffersRetrievedError();
    void onNetworkError();
    void onOffersCacheReady();
  }
  void onOfferUpdated(Offer offer);
}
