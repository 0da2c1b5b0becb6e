/*
 * Implements the scratch card repository by creating a fresh network service from the factory for
 * each request and wrapping the caller's callback with the base class helper. The latest service
 * of each kind is kept in a field, so a new request of that kind and stop() can hand it to
 * safeStop.
 */
package com.pellenia.pellenia.scratchcard.repositories;

import android.content.Context;

import com.pellenia.pellenia.R;
import com.pellenia.pellenia.repository.AbstractRepository;
import com.pellenia.pellenia.repository.RepositoryCallback;
import com.pellenia.pellenia.scratchcard.network.GetDailyScratchCardService;
import com.pellenia.pellenia.scratchcard.network.ScratchCardServicesFactory;
import com.pellenia.pellenia.scratchcard.network.UpdateScratchCardService;
import com.pellenia.pellenia.scratchcard.network.models.ScratchCard;

public class ScratchCardRepositoryImpl extends AbstractRepository implements ScratchCardRepository {

  private final ScratchCardServicesFactory factory;
  /**
   * Both messages are read from string resources once, in the constructor, and handed to each new
   * get-daily service.
   */
  private final String genericErrorMessage;
  private final String notFoundMessage;

  private UpdateScratchCardService updateScratchCardService;
  private GetDailyScratchCardService getDailyScratchCardService;

  public ScratchCardRepositoryImpl(Context context, ScratchCardServicesFactory factory) {
    this.factory = factory;
    genericErrorMessage = context.getString(R.string.scratch_card_error);
    notFoundMessage = context.getString(R.string.scratch_card_not_found);
  }

  @Override public void updateScratchCard(ScratchCard scratchCard,
      RepositoryCallback<ScratchCard> callback) {
    // The previous update service goes to safeStop before its reference is replaced; on the first
    // call that reference is still null.
    safeStop(updateScratchCardService);
    updateScratchCardService = factory.createUpdateScratchCardService();
    updateScratchCardService.updateScratchCard(scratchCard, wrapRepositoryCallback(callback));
  }

  @Override public void getDailyScratchCard(RepositoryCallback<ScratchCard> callback) {
    safeStop(getDailyScratchCardService);
    getDailyScratchCardService = factory.createGetDailyScratchCardService(genericErrorMessage,
        notFoundMessage);
    getDailyScratchCardService.getDailyScratchCard(wrapRepositoryCallback(callback));
  }

  @Override public void stop() {
    safeStop(updateScratchCardService);
    safeStop(getDailyScratchCardService);
  }
}
