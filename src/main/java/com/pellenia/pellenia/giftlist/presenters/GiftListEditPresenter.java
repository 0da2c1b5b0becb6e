/*
 * Saves edits to a gift list. update sends the edited fields as a patch and, when a file is given,
 * also starts a photo upload, so the two requests run side by side. Because the answers arrive
 * independently, successCounter counts successes, and showGiftListUpdateSuccess reports success
 * only once every request sent has succeeded, with the patched GiftListEdit carrying the right
 * photo URL. A failure from either request goes straight to the view as a network error or a plain
 * error.
 */
package com.pellenia.pellenia.giftlist.presenters;

import com.pellenia.pellenia.giftlist.network.models.GiftListEdit;
import com.pellenia.pellenia.giftlist.network.models.UploadPhotoResponse;
import com.pellenia.pellenia.giftlist.repositories.GiftListRepository;
import com.pellenia.pellenia.repository.RepositoryCallback;
import com.pellenia.pellenia.repository.RepositoryErrorType;

import java.io.File;
import java.lang.ref.WeakReference;

public class GiftListEditPresenter {

    private static final String LOG_TAG = GiftListEditPresenter.class.getSimpleName();

    private final WeakReference<GiftListEditView> weakView;
    private final GiftListRepository giftListRepository;
    /**
     * Filled by the two callbacks and combined only when success is reported.
     */
    private GiftListEdit mGiftListEdit;
    private String mPhotoUrl;

    /**
     * Checked only when an upload is part of the update, where success needs a count of 2; without
     * an upload the counter is ignored.
     */
    private int successCounter;

    private boolean uploadImage;

    public GiftListEditPresenter(GiftListEditView view, GiftListRepository giftListRepository) {
        this.weakView = new WeakReference<>(view);
        this.giftListRepository = giftListRepository;
        uploadImage = false;
        successCounter = 0;
    }

    public void update(GiftListEdit resource, File file) {
        GiftListEditView view = weakView.get();
        if (view != null) {
            view.showLoading();

            // Each update counts its own answers: a retry after a partial failure starts again
            // from zero.
            successCounter = 0;
            // uploadImage must be set before either callback can run, so it is set before the
            // upload starts.
            uploadImage = file != null;
            if (uploadImage) {
                uploadImage(file);
            }
            updateGiftList(resource);
        }
    }

    private void uploadImage(File file) {
        giftListRepository.postGiftListUploadPhoto(file, new RepositoryCallback<UploadPhotoResponse>() {
            @Override
            public void onSuccess(UploadPhotoResponse resource) {
                incrementSuccessCounter();
                // The URL is stored before the success check, so if the patch has already
                // answered, the check that follows sees both a count of 2 and the new URL.
                mPhotoUrl = resource.getPhotoUrl();
                showGiftListUpdateSuccess();
            }

            @Override
            public void onFailure(RepositoryErrorType errorType, String errorMessage) {
                GiftListEditView view = weakView.get();
                if (view != null) {
                    if (errorType == RepositoryErrorType.NETWORK) {
                        view.showGiftListEditNetworkError();
                    } else {
                        view.showGiftListEditError(errorMessage);
                    }
                }
            }
        });
    }

    /**
     * Synchronized so that an increment is not lost if the two callbacks run on different threads.
     */
    private synchronized void incrementSuccessCounter() {
        successCounter++;
    }

    private void updateGiftList(GiftListEdit resource) {
        giftListRepository.patchGiftListUpdate(resource, new RepositoryCallback<GiftListEdit>() {
            @Override
            public void onSuccess(GiftListEdit resource) {
                incrementSuccessCounter();
                mGiftListEdit = resource;
                // With an upload, the new photo's URL comes from the upload's answer instead.
                if (!uploadImage) {
                    mPhotoUrl = resource.getThumbUrl();
                }
                showGiftListUpdateSuccess();
            }

            @Override
            public void onFailure(RepositoryErrorType errorType, String errorMessage) {
                GiftListEditView view = weakView.get();
                if (view != null) {
                    if (errorType == RepositoryErrorType.NETWORK) {
                        view.showGiftListEditNetworkError();
                    } else {
                        view.showGiftListEditError(errorMessage);
                    }
                }
            }
        });
    }

    private synchronized void showGiftListUpdateSuccess() {
        // Example with an upload: if the patch answers first, the count is 1 and nothing is shown;
        // when the upload then answers, the count is 2 and the view gets the edit with the
        // uploaded URL. If the upload answers first, count 1 shows nothing and the patch's answer
        // then makes it 2.
        if (!uploadImage || successCounter == 2) {
            GiftListEditView view = weakView.get();
            if (view != null && mGiftListEdit != null) {
                // The photo URL is copied in last, replacing whatever photoUrl the patch answer
                // carried.
                mGiftListEdit.setPhotoUrl(mPhotoUrl);
                view.showGiftListUpdateSucces(mGiftListEdit);
            }
        }
    }

    public interface GiftListEditView {

        void showLoading();

        void showGiftListUpdateSucces(GiftListEdit giftListEdit);

        void showGiftListEditError(String errorMessage);

        void showGiftListEditNetworkError();
    }
}
