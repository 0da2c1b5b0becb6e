/*
 * Drives the gift list detail screen. load first shows the one-time welcome alert, then puts the
 * view in a loading state and asks the repository for the report; the callback routes the result
 * to the view. Every step reaches the view through a WeakReference and does nothing once the view
 * is gone, including when an answer arrives late. logout clears the stored preferences and sends
 * the view back to the validation screen.
 */
package com.pellenia.pellenia.giftlist.presenters;

import com.pellenia.pellenia.giftlist.network.models.Report;
import com.pellenia.pellenia.giftlist.repositories.GiftListRepository;
import com.pellenia.pellenia.repository.RepositoryCallback;
import com.pellenia.pellenia.repository.RepositoryErrorType;
import com.pellenia.pellenia.utils.StringUtils;

import java.lang.ref.WeakReference;

public class GiftListDetailPresenter {

    private static final String LOG_TAG = GiftListDetailPresenter.class.getSimpleName();

    private final WeakReference<GiftListView> weakView;
    private final GiftListRepository giftListRepository;

    public GiftListDetailPresenter(GiftListView view,
                                   GiftListRepository giftListRepository) {
        this.weakView = new WeakReference<>(view);
        this.giftListRepository = giftListRepository;
    }

    private void showWelcomeMessage() {
        GiftListView view = weakView.get();
        if (view != null) {
            // The flag is marked as shown before the alert appears, so a later load does not show
            // it again.
            if (giftListRepository.shouldShowWelcomeMessage()) {
                giftListRepository.setWelcomeMessageShown();
                view.showAlertWelcome();
            }
        }
    }

    public void logout() {
        GiftListView view = weakView.get();
        if (view != null) {
            giftListRepository.clearPreferences();

            view.showGiftListValidate();
        }
    }

    public void load() {
        GiftListView view = weakView.get();
        if (view != null) {
            showWelcomeMessage();

            view.showLoading();

            giftListRepository.getGiftListReportsById(new RepositoryCallback<Report>() {
                @Override
                public void onSuccess(Report commodity) {
                    GiftListView view = weakView.get();
                    if (view != null) {
                        view.showGiftList(commodity);
                    }
                }

                @Override
                public void onFailure(RepositoryErrorType errorType, String errorMessage) {
                    GiftListView view = weakView.get();
                    if (view != null) {
                        // When no authorization token is stored, the failure sends the view to
                        // validation instead of showing an error. With a token, network failures
                        // and other failures get different error screens.
                        String token = giftListRepository.getAuthorizationToken();
                        if (StringUtils.isNotEmpty(token)) {
                            if (errorType == RepositoryErrorType.NETWORK) {
                                view.showGiftListNetworkError();
                            } else {
                                view.showGiftListError();
                            }
                        } else {
                            view.showGiftListValidate();
                        }
                    }
                }
            });
        }
    }

    /**
     * The screen contract the presenter calls back into; the presenter holds it only weakly.
     */
    public interface GiftListView {

        void showLoading();

        void showGiftList(Report report);

        void showGiftListValidate();

        void showGiftListError();

        void showGiftListNetworkError();

        void showAlertWelcome();
    }
}
