/*
 * Drives a list of the user's coupon exchanges and the actions on one coupon: copying its code to
 * the clipboard and opening its link. loadCoupons shows a container it is given, and only fetches
 * from GamificationRepository when it receives null. The presenter decides what happens, but the
 * View does the clipboard copy and URL opening, and the results of doCopyCodeToClipboard and
 * canOpenUrl choose which message or navigation follows. The view is weakly held, and each method
 * does nothing once it is gone.
 */
package com.pellenia.pellenia.gamification.presenters;

import com.pellenia.pellenia.gamification.network.models.detail.CouponExchangesContainer;
import com.pellenia.pellenia.gamification.repositories.GamificationRepository;
import com.pellenia.pellenia.repository.RepositoryCallback;
import com.pellenia.pellenia.repository.RepositoryErrorType;
import com.pellenia.pellenia.utils.StringUtils;

import java.lang.ref.WeakReference;

public class MyCouponExchangesPresenter {

    private final WeakReference<View> mWeakView;
    private final GamificationRepository mRepository;

    public MyCouponExchangesPresenter(View view, GamificationRepository gamificationRepository) {
        this.mWeakView = new WeakReference<>(view);
        this.mRepository = gamificationRepository;
    }

    public void loadCoupons(CouponExchangesContainer container) {
        View view = mWeakView.get();
        if (view != null) {
            // A non-null container is shown as it is, with no loading state and no request. Only
            // null leads to a fetch.
            if (container != null) {
                view.showCoupons(container);
            } else {
                doLoadCoupons();
            }
        }
    }

    private void doLoadCoupons() {
        View view = mWeakView.get();
        if (view != null) {
            view.showLoadingCoupons();
            mRepository.getCouponExchanges(new RepositoryCallback<CouponExchangesContainer>() {
                @Override
                public void onSuccess(CouponExchangesContainer coupons) {
                    View view = mWeakView.get();
                    if (view != null) {
                        view.showCoupons(coupons);
                    }
                }

                @Override
                public void onFailure(RepositoryErrorType errorType, String errorMessage) {
                    View view = mWeakView.get();
                    if (view != null) {
                        // Network failures get their own view state; all other error types share
                        // showCouponsError.
                        if (errorType == RepositoryErrorType.NETWORK) {
                            view.showCouponsNetworkError();
                        } else {
                            view.showCouponsError();
                        }
                    }
                }
            });
        }
    }

    public void openProductList(String code, String linkUrl) {
        View view = mWeakView.get();
        if (view != null) {
            boolean couponCopied = false;
            // A null code counts as not copied, and the view is not asked to copy it.
            if (code != null && view.doCopyCodeToClipboard(code)) {
                couponCopied = true;
            }
            // There are four outcomes. A valid URL with the code copied opens the URL with the
            // copied message. A valid URL without a copy opens it plainly. An invalid URL with the
            // code copied only shows the copied message. An invalid URL without a copy shows the
            // copy error, which is also the result for a null code with no usable link.
            if (isValidUrl(linkUrl)) {
                if (couponCopied) {
                    view.openUrlWithCouponCopiedMessage(linkUrl);
                } else {
                    view.openUrl(linkUrl);
                }
            } else if (couponCopied) {
                view.showCouponCopiedMessage();
            } else {
                view.showCouponCopiedErrorMessage();
            }
        }
    }

    public void openActions(String code, String linkUrl) {
        View view = mWeakView.get();
        if (view != null) {
            // A code plus an openable link lets the view offer the actions. A code alone is copied
            // at once. A null code does nothing, even when the link is valid.
            if (code != null && isValidUrl(linkUrl)) {
                view.showActions(code, linkUrl);
            } else if (code != null){
                copyCodeToClipboard(code);
            }
        }
    }

    public void copyCodeToClipboard(String code) {
        View view = mWeakView.get();
        if (view != null) {
            if (view.doCopyCodeToClipboard(code)) {
                view.showCouponCopiedMessage();
            } else {
                view.showCouponCopiedErrorMessage();
            }
        }
    }

    private boolean isValidUrl(String linkUrl) {
        View view = mWeakView.get();
        // A link counts as valid only if it is non-empty, the view still exists and the view
        // reports that it can open it, so once the view is gone every link is invalid.
        return StringUtils.isNotEmpty(linkUrl) && view != null && view.canOpenUrl(linkUrl);
    }

    public interface View {
        void showCoupons(CouponExchangesContainer coupons);
        void showCouponsError();
        void showCouponsNetworkError();
        void showLoadingCoupons();

        boolean canOpenUrl(String linkUrl);
        void openUrl(String linkUrl);
        void showCouponCopiedErrorMessage();
        void showCouponCopiedMessage();
        void openUrlWithCouponCopiedMessage(String linkUrl);
        boolean doCopyCodeToClipboard(String code);

        void showActions(String code, String linkUrl);
    }
}
