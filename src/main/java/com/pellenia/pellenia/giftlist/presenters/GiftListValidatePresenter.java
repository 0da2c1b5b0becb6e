/*
 * Runs the first step of gift list validation. sendGiftListId shows the loading state and posts
 * the given GiftListValidate; on success it moves the view to the code entry screen, and otherwise
 * it shows the server's error message. The view is held through a WeakReference and checked again
 * in each callback, so an answer that arrives after the screen is gone is dropped.
 */
package com.pellenia.pellenia.giftlist.presenters;

import com.pellenia.pellenia.giftlist.network.models.GiftListValidate;
import com.pellenia.pellenia.giftlist.repositories.GiftListRepository;
import com.pellenia.pellenia.repository.RepositoryCallback;
import com.pellenia.pellenia.repository.RepositoryErrorType;

import java.lang.ref.WeakReference;

public class GiftListValidatePresenter {

    private static final String LOG_TAG = GiftListValidatePresenter.class.getSimpleName();

    private final WeakReference<GiftListValidateView> weakView;
    private final GiftListRepository giftListRepository;

    public GiftListValidatePresenter(GiftListValidateView view, GiftListRepository giftListRepository) {
        this.weakView = new WeakReference<>(view);
        this.giftListRepository = giftListRepository;
    }

    public void sendGiftListId(GiftListValidate resource) {
        GiftListValidateView view = weakView.get();
        if (view != null) {
            view.showLoading();
            // Posts the caller's GiftListValidate as built, with no check here on its id.
            giftListRepository.postGiftListValidateId(resource, new RepositoryCallback<GiftListValidate>() {
                @Override
                public void onSuccess(GiftListValidate response) {
                    GiftListValidateView view = weakView.get();
                    if (view != null) {
                        view.showGiftListValidateCode();
                    }
                }

                @Override
                public void onFailure(RepositoryErrorType errorType, String errorMessage) {
                    GiftListValidateView view = weakView.get();
                    if (view != null) {
                        view.showGiftListValidateError(errorMessage);
                    }
                }
            });
        }
    }

    public interface GiftListValidateView {

        void showLoading();

        void showGiftListValidateCode();

        void showGiftListValidateError(String errorMessage);
    }
}
