/*
 * Drives a coupon detail screen: loadDetail fetches the detail for one coupon type and exchange
 * redeems that same type, both through GamificationRepository, and every outcome is pushed to the
 * View interface. The view is held through a WeakReference and read again inside every callback,
 * so the presenter does not keep a discarded screen alive and sends it nothing. The detail from
 * the last load is kept in a field that exchange reads to report the score after exchanging, so
 * that score is only present when exchange follows a successful loadDetail.
 */
package com.pellenia.pellenia.gamification.presenters;

import com.pellenia.pellenia.appRater.AppRater;
import com.pellenia.pellenia.appRater.CouponExchangeEvent;
import com.pellenia.pellenia.gamification.network.models.detail.CouponDetail;
import com.pellenia.pellenia.gamification.network.models.detail.CouponExchanged;
import com.pellenia.pellenia.gamification.repositories.GamificationRepository;
import com.pellenia.pellenia.repository.RepositoryCallback;
import com.pellenia.pellenia.repository.RepositoryErrorType;

import java.lang.ref.WeakReference;

public class CouponDetailPresenter {

    private final WeakReference<View> mWeakView;
    private final GamificationRepository mRepository;
    private final String mCouponType;
    private final AppRater appRater;
    /**
     * Holds the detail from the last successful load. A failed load resets it to null, so exchange
     * never reports a score left over from an earlier load.
     */
    private CouponDetail mCouponDetail;

    public CouponDetailPresenter(View view, GamificationRepository repository, String couponType, AppRater appRater) {
        this.mWeakView = new WeakReference<>(view);
        this.mRepository = repository;
        this.mCouponType = couponType;
        this.appRater = appRater;
    }

    public void loadDetail() {
        final View view = mWeakView.get();
        // If the view is already gone, no loading state is shown and no request is made.
        if (view != null) {
            view.showDetailLoading();
            mRepository.getCouponDetail(mCouponType, new RepositoryCallback<CouponDetail>() {
                @Override
                public void onSuccess(CouponDetail couponDetail) {
                    mCouponDetail = couponDetail;
                    // The view is read again because it may have been collected while the request
                    // was running.
                    View view = mWeakView.get();
                    if (view != null) {
                        view.showDetailSuccess(couponDetail);
                    }
                }

                @Override
                public void onFailure(RepositoryErrorType errorType, String errorMessage) {
                    mCouponDetail = null;
                    View view = mWeakView.get();
                    if (view != null) {
                        // Network errors get their own view state; every other error type goes to
                        // showDetailError.
                        if (errorType == RepositoryErrorType.NETWORK) {
                            view.showDetailNetworkError();
                        } else {
                            view.showDetailError();
                        }
                    }
                }
            });
        }
    }

    public void exchange() {
        View view = mWeakView.get();
        if (view != null) {
            view.showExchangeLoading();
            mRepository.exchangeCoupon(mCouponType, new RepositoryCallback<CouponExchanged>() {
                @Override
                public void onSuccess(CouponExchanged couponExchanged) {
                    View view = mWeakView.get();
                    if (view != null) {
                        final String newScore;
                        // Without a loaded detail, for example when exchange runs before
                        // loadDetail has succeeded, the view receives a null newScore and must
                        // handle it.
                        if (mCouponDetail != null) {
                            newScore = mCouponDetail.getUserAfterExchangeScore();
                        } else {
                            newScore = null;
                        }
                        view.showExchangeSuccess(couponExchanged, newScore);
                    }
                    // This call sits outside the view check, so the rating event is posted after
                    // every successful exchange, even when the screen has been discarded.
                    appRater.postEvent(new CouponExchangeEvent());
                }

                @Override
                public void onFailure(RepositoryErrorType errorType, String errorMessage) {
                    View view = mWeakView.get();
                    if (view != null) {
                        view.showExchangeError();
                    }
                }
            });
        }
    }

    public interface View {
        void showDetailLoading();
        void showDetailSuccess(CouponDetail couponDetail);
        void showDetailError();
        void showDetailNetworkError();

        void showExchangeLoading();
        void showExchangeSuccess(CouponExchanged couponExchanged, String newScore);
        void showExchangeError();
    }
}
