/*
 * Contract for fetching today's scratch card and saving changes to it, with each result delivered
 * through a RepositoryCallback.
 */
package com.pellenia.pellenia.scratchcard.repositories;

import com.pellenia.pellenia.repository.Repository;
import com.pellenia.pellenia.repository.RepositoryCallback;
import com.pellenia.pellenia.scratchcard.network.models.ScratchCard;

public interface ScratchCardRepository extends Repository{

  void updateScratchCard(ScratchCard scratchCard, RepositoryCallback<ScratchCard> callback);

  void getDailyScratchCard(RepositoryCallback<ScratchCard> callback);
}
