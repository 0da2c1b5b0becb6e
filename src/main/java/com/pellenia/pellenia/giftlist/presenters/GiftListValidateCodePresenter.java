/*
 * Runs the code entry step of gift list validation. The constructor builds one GiftListValidate
 * from the stored gift list id and secret email, and that same object is used to show the title,
 * to resend the id and to send the code. sendCode puts the typed pin on the object before posting
 * and, on success, moves the view to the gift list. sendGiftListId posts the id again and shows a
 * success message. logout clears the stored preferences and returns the view to the first
 * validation screen.
 */
package com.pellenia.pellenia.giftlist.presenters;

import com.pellenia.pellenia.R;
import com.pellenia.pellenia.giftlist.network.models.AccessToken;
import com.pellenia.pellenia.giftlist.network.models.GiftListValidate;
import com.pellenia.pellenia.giftlist.repositories.GiftListRepository;
import com.pellenia.pellenia.repository.RepositoryCallback;
import com.pellenia.pellenia.repository.RepositoryErrorType;

import java.lang.ref.WeakReference;

public class GiftListValidateCodePresenter {

    private static final String LOG_TAG = GiftListValidateCodePresenter.class.getSimpleName();

    private final WeakReference<GiftListValidateCodeView> weakView;
    private final GiftListRepository giftListRepository;
    private GiftListValidate giftListValidate;

    public GiftListValidateCodePresenter(GiftListValidateCodeView view,
                                         GiftListRepository giftListRepository) {
        this.weakView = new WeakReference<>(view);
        this.giftListRepository = giftListRepository;
        // The id and email are read once here, so values the repository stores later are not seen
        // by this presenter.
        this.giftListValidate = new GiftListValidate(giftListRepository.getIdeaFixId(), giftListRepository.getSecretEmail());
    }

    public void load() {
        GiftListValidateCodeView view = weakView.get();
        if (view != null) {
            view.showTitle(giftListValidate.getOwnerEmail(), giftListValidate.getIdeafixId());
        }
    }

    public void sendCode(String code) {
        GiftListValidateCodeView view = weakView.get();
        if (view != null) {
            view.showLoading();
            // The pin stays on the shared object after this call, so a later sendGiftListId also
            // carries it.
            giftListValidate.setCode(code);
            giftListRepository.postGiftListValidateCode(giftListValidate, new RepositoryCallback<AccessToken>() {
                @Override
                public void onSuccess(AccessToken accessToken) {
                    GiftListValidateCodeView view = weakView.get();
                    if (view != null) {
                        view.showGiftList();
                    }
                }

                @Override
                public void onFailure(RepositoryErrorType errorType, String errorMessage) {
                    GiftListValidateCodeView view = weakView.get();
                    if (view != null) {
                        // Every code failure shows the same fixed string resource, whatever the
                        // error type or the server's message.
                        view.showErrorCode(R.string.gift_list_error_message);
                    }
                }
            });
        }
    }

    public void sendGiftListId() {
        GiftListValidateCodeView view = weakView.get();
        if (view != null) {
            view.showLoading();
            giftListRepository.postGiftListValidateId(giftListValidate, new RepositoryCallback<GiftListValidate>() {
                @Override
                public void onSuccess(GiftListValidate response) {
                    GiftListValidateCodeView view = weakView.get();
                    if (view != null) {
                        view.showSuccessMessage();
                    }
                }

                @Override
                public void onFailure(RepositoryErrorType errorType, String errorMessage) {
                    GiftListValidateCodeView view = weakView.get();
                    if (view != null) {
                        // Here the server's message is shown as text, through the String overload
                        // of showErrorCode.
                        view.showErrorCode(errorMessage);
                    }
                }
            });
        }
    }

    public void logout() {
        GiftListValidateCodeView view = weakView.get();
        if (view != null) {
            giftListRepository.clearPreferences();

            view.showGiftListValidate();
        }
    }

    public interface GiftListValidateCodeView {

        void showLoading();

        void showGiftList();

        /**
         * One overload takes text from the server and the other a string resource id.
         */
        void showErrorCode(String errorMessage);

        void showErrorCode(int errorResource);

        void showGiftListValidate();

        void showSuccessMessage();

        void showTitle(String ownerEmail, String ideafixId);
    }
}
