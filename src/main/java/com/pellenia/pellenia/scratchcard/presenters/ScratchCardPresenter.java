/*
 * Drives the daily scratch card screen: it checks sign-in, asks the repository for the card,
 * tracks how much of the card has been scratched, and decides when the coupons button is enabled
 * and whether closing needs confirmation. The view is held weakly, so each step first checks that
 * the view is still alive and skips the UI update if it is not. mScratchCard and
 * mScratchedPercentage are shared between the load result, the scratch calls and the close check.
 */
package com.pellenia.pellenia.scratchcard.presenters;

import com.pellenia.pellenia.repository.RepositoryCallback;
import com.pellenia.pellenia.repository.RepositoryErrorType;
import com.pellenia.pellenia.scratchcard.network.models.ScratchCard;
import com.pellenia.pellenia.scratchcard.repositories.ScratchCardRepository;

import java.lang.ref.WeakReference;

public class ScratchCardPresenter {

  private static final String LOG_TAG = ScratchCardPresenter.class.getSimpleName();

  private final WeakReference<View> mWeakView;
  private final ScratchCardRepository mRepository;

  private ScratchCard mScratchCard;
  /**
   * Share of the card scratched, in percent; 50 or more enables the coupons button and lets the
   * screen close without a prompt.
   */
  private float mScratchedPercentage;

  public ScratchCardPresenter(View view, ScratchCardRepository repository) {
    mWeakView = new WeakReference<>(view);
    mRepository = repository;
    mScratchedPercentage = 0f;
  }

  public void loadDailyScratchCard(boolean signedIn) {
    if (!signedIn) {
      View view = mWeakView.get();
      if (view != null) view.showSignIn();
    } else {
      doLoadDailyScratchCard();
    }
  }

  private void doLoadDailyScratchCard() {
    View view = mWeakView.get();
    if (view != null) view.showDailyScratchCardLoading();

    mRepository.getDailyScratchCard(new RepositoryCallback<ScratchCard>() {
      @Override public void onSuccess(ScratchCard response) {
        mScratchCard = response;
        showDailyScratchCard();
      }

      @Override public void onFailure(RepositoryErrorType errorType, String error) {
        showDailyScratchCardError(errorType, error);
      }
    });

  }

  private void showDailyScratchCard() {
    // A card that is already scratched counts as fully scratched, so reopening it gives 100 and
    // closing needs no confirmation; an unscratched or null card starts at 0.
    mScratchedPercentage = mScratchCard != null && mScratchCard.isScratched() ? 100f : 0f;

    View view = mWeakView.get();
    if (view != null) {
      view.showDailyScratchCard(mScratchCard);
      view.enableViewMyCoupons(mScratchCard != null && mScratchCard.isScratched());
    }
  }

  private void showDailyScratchCardError(RepositoryErrorType errorType, String error) {
    View view = mWeakView.get();
    if (view != null) {
      if (errorType == RepositoryErrorType.NETWORK) {
        view.showDailyScratchCardNetworkError();
      } else {
        view.showDailyScratchCardError(error);
      }
    }
  }

  public void scratch(float scratchedPercentage) {
    mScratchedPercentage = scratchedPercentage;
    // Only the first scratch of an unscratched card tracks the event and sends the update; the
    // flag is set before the request, so later scratch calls skip this block.
    if (mScratchCard != null && !mScratchCard.isScratched()) {
      View view = mWeakView.get();
      if (view != null) view.trackScratching();

      mScratchCard.setScratched(true);
      mRepository.updateScratchCard(mScratchCard, new RepositoryCallback<ScratchCard>() {
        @Override public void onSuccess(ScratchCard response) {
          View view = mWeakView.get();
          if (view != null) view.showScratchActionSuccess();
        }

        @Override public void onFailure(RepositoryErrorType errorType, String error) {
          View view = mWeakView.get();
          if (view != null) view.showScratchActionError();
        }
      });
    }

    // Checked on every call, not only the first: scratch(30) sends the update but leaves the
    // button disabled, and a later scratch(55) then enables it.
    if (mScratchedPercentage >= 50f) {
      View view = mWeakView.get();
      if (view != null) {
        view.enableViewMyCoupons(true);
      }
    }
  }

  public void tryCloseDailyScratchCard() {
    View view = mWeakView.get();
    if (view != null) {
      // A card that never loaded closes at once; otherwise, less than 50 percent scratched asks
      // for confirmation first.
      if (mScratchCard == null || mScratchedPercentage >= 50f) {
        view.doCloseDailyScratchCard();
      } else {
        view.showCloseAlertDialog();
      }
    }
  }

  public interface View {
    void trackScratching();

    void showDailyScratchCardLoading();

    void showDailyScratchCard(ScratchCard scratchCard);

    void showDailyScratchCardError(String error);

    void showDailyScratchCardNetworkError();

    void enableViewMyCoupons(boolean enabled);

    void doCloseDailyScratchCard();

    void showCloseAlertDialog();

    void showScratchActionSuccess();

    void showScratchActionError();

    void showSignIn();
  }
}
