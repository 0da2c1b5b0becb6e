/*
 * Keeps one Offers result in memory and decides when to fetch it again from the repository.
 * retrieveOffers passes the repository a callback built from the listener, and the cache flag and
 * stored name captured at call time. Both a cache result and a network success go through
 * updateOffers, which stores the offers, prunes expired ones and restamps them.
 * shouldRetrieveOffers then compares that stamp with the clock to decide on a reload.
 */
package com.pellenia.pellenia.offers.viewmodels;

import com.pellenia.pellenia.offers.models.Offer;
import com.pellenia.pellenia.offers.models.Offers;
import com.pellenia.pellenia.offers.repositories.OffersRepository;
import com.pellenia.pellenia.repository.RepositoryCallback;
import com.pellenia.pellenia.repository.RepositoryErrorType;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class OffersDrawer implements OffersDrawable {
  private final OffersRepository repository;
  private Offers offers;
  private Date offersStamp;
  private String offersName;

  public OffersDrawer(OffersRepository repository) {
    this.repository = repository;
  }

  @Override
  public void retrieveOffers(String offersId, final OnOffersRetrievedListener listener) {
    // The cache flag is true only while nothing has been loaded, so later refreshes ask for fresh
    // content only.
    repository.getOffersContent(offersId, this.offersName, shouldUseCache(), createServiceCallback(listener));
  }

  @Override
  public void stopTasks() {
    repository.stop();
  }

  @Override
  public boolean shouldRetrieveOffers() {
    return offers == null || areOffersExpired();
  }

  /**
   * Only the day of year and hour of day are compared. A stamp at 10:59 is expired at 11:00, while
   * stamps at 10:01 and 10:58 on the same day match and stay valid.
   */
  private boolean areOffersExpired() {
    boolean isCacheExpired = false;
    if(offersStamp != null) {
      Calendar calendar = Calendar.getInstance();
      calendar.setTime(new Date());
      int currentDay = calendar.get(Calendar.DAY_OF_YEAR);
      int currentHour = calendar.get(Calendar.HOUR_OF_DAY);
      calendar.setTime(offersStamp);
      int cacheDay = calendar.get(Calendar.DAY_OF_YEAR);
      int cacheHour = calendar.get(Calendar.HOUR_OF_DAY);
      if(currentDay != cacheDay || currentHour != cacheHour) {
        isCacheExpired = true;
      }
    }
    return isCacheExpired;
  }

  @Override
  public Offers getOffers() {
    return offers;
  }

  @Override
  public void onOfferUpdated(Offer offer) {
    offer.filterExpiredElements();
    // Offers can be null when this is called from outside before any load has finished.
    if(offers != null && offer.hasExpired() && offer.shouldRemoveWhenExpired()) {
      offers.removeOffer(offer);
    }
  }

  @Override
  public void setOffersName(String offersName) {
    this.offersName = offersName;
  }

  private RepositoryCallback<Offers> createServiceCallback(final OnOffersRetrievedListener listener) {
    return new RepositoryCallback<Offers>() {
      @Override public void onSuccess(Offers response) {
        updateOffers(response);
        // The stamp is set only after the offers are stored, so the expiry check always measures
        // from the latest stored result.
        offersStamp = new Date();
        listener.onOffersRetrievedSuccessfully();
      }

      @Override public void onFailure(RepositoryErrorType error, String message) {
        if(error == RepositoryErrorType.NETWORK) {
          listener.onNetworkError();
        }
        else {
          listener.onOffersRetrievedError();
        }
      }

      @Override public void onCacheReady(Offers cache) {
        // A cache result is used only if no result is stored yet, for example when the network
        // success arrived first.
        if(shouldUseCache()) {
          updateOffers(cache);
          offersStamp = new Date();
          listener.onOffersCacheReady();
        }
      }
    };
  }

  private void updateOffers(Offers newOffers) {
    offers = newOffers;
    if (offers == null) {
      return;
    }
    // Loops over a copy because onOfferUpdated may remove offers from the stored set during the
    // loop.
    List<Offer> offersCopy = new ArrayList<>(offers.getOffers());
    for (Offer offer : offersCopy) {
      onOfferUpdated(offer);
    }
  }

  /**
   * True only before the first result is stored.
   */
  private boolean shouldUseCache() {
    return offers == null;
  }
}
