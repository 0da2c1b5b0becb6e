/*
 * Chooses which gift list screen to open from what the repository has stored. A stored access
 * token opens the detail screen; failing that, a stored gift list id opens the code entry screen;
 * with neither, the id validation screen opens. The checks run in this order, so a token wins even
 * when an id is also stored.
 */
package com.pellenia.pellenia.giftlist.presenters;

import com.pellenia.pellenia.giftlist.repositories.GiftListRepository;
import com.pellenia.pellenia.utils.StringUtils;

import java.lang.ref.WeakReference;

public class GiftListTabbedPresenter {

    private final WeakReference<GiftListView> weakView;
    private final GiftListRepository mGiftListRepository;

    public GiftListTabbedPresenter(GiftListView view, GiftListRepository giftListRepository) {
        this.weakView = new WeakReference<>(view);
        this.mGiftListRepository = giftListRepository;
    }

    public void openGiftListIntent() {
        GiftListView view = weakView.get();
        if (view != null) {
            if (StringUtils.isNotEmpty(mGiftListRepository.getAccessToken())) {
                view.showGiftListDetail();

            } else if (StringUtils.isNotEmpty(mGiftListRepository.getIdeaFixId())) {
                view.showGiftListValidateCode();

            } else {
                view.showGiftListValidate();
            }
        }
    }

    public interface GiftListView {
        void showGiftListDetail();

        void showGiftListValidate();

        void showGiftListValidateCode();
    }
}
