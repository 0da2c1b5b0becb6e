/*
 * Lists the user's coupons from the repository in a RecyclerView and keeps the loaded list across
 * recreation through the saved state. Tapping a coupon that has a type opens CouponDetailActivity
 * for a result. An OK result with an exchanged coupon opens CouponExchangedActivity with its code.
 * The post-exchange score is remembered and handed back to this activity's own caller when it
 * finishes, so the caller can update the displayed score.
 */
package com.pellenia.pellenia.gamification.views;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.pellenia.pellenia.R;
import com.pellenia.pellenia.activities.ChildActivity;
import com.pellenia.pellenia.gamification.network.models.detail.CouponExchanged;
import com.pellenia.pellenia.gamification.network.models.home.Account;
import com.pellenia.pellenia.gamification.repositories.GamificationRepository;
import com.pellenia.pellenia.gamification.views.adapters.CouponsAdapter;
import com.pellenia.pellenia.gamification.views.adapters.CouponsHelperAdapter;
import com.pellenia.pellenia.repository.RepositoryCallback;
import com.pellenia.pellenia.repository.RepositoryErrorType;
import com.pellenia.pellenia.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class CouponsActivity extends ChildActivity implements CouponsAdapter.OnCouponClickListener {

    /**
     * Identifies results from the detail screen; any other request code goes to
     * super.onActivityResult.
     */
    private static final int COUPON_DETAIL_REQUEST = 285;
    private static final String BUNDLE_COUPONS = "BUNDLE_COUPONS";
    private static final String LOG_TAG = CouponsActivity.class.getSimpleName();
    /**
     * Same string as CouponDetailActivity's key, but a separate constant used for this activity's
     * own result.
     */
    public static final String EXTRA_USER_AFTER_EXCHANGE_SCORE = "EXTRA_USER_AFTER_EXCHANGE_SCORE";
    @Inject
    GamificationRepository mRepository;
    private RecyclerView mListView;
    /**
     * Null until a load succeeds or a list is restored; a non-null value means no fetch is needed.
     */
    private List<Account.Coupon> mCoupons;
    /**
     * The score after the most recent exchange; it stays null until an exchange succeeds.
     */
    private String mUserAfterExchangeScore;

    public static Intent newIntent(Context context) {
        return new Intent(context, CouponsActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gamification);
        getWindow().setBackgroundDrawableResource(R.drawable.bg_gamification_gradient);
        getApplicationComponent().inject(this);
        mListView = (RecyclerView) findViewById(R.id.childContentInnerLayout);
        setErrorTitle(R.string.gamification_service_error_title);
        setErrorDescription(R.string.gamification_coupons_service_error_message);
        // The error views get white backgrounds and the content gets grey15, set in code on top of
        // the gradient window background.
        getErrorContainer().setBackgroundColor(Color.WHITE);
        getNetworkErrorContainer().setBackgroundColor(Color.WHITE);
        getContentContainer().setBackgroundColor(ContextCompat.getColor(this, R.color.grey15));

        // If the bundle has no saved list (for example the first load had not finished before
        // rotation), the value is null and the coupons are fetched again.
        if (savedInstanceState != null) {
            mCoupons = savedInstanceState.getParcelableArrayList(BUNDLE_COUPONS);
        }
        if (mCoupons != null) {
            showCoupons(mCoupons);
        } else {
            loadCoupons();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mCoupons != null) {
            // The list is copied into an ArrayList because putParcelableArrayList requires one,
            // while the repository may return any List.
            outState.putParcelableArrayList(BUNDLE_COUPONS, new ArrayList<>(mCoupons));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == COUPON_DETAIL_REQUEST) {
            // Only an OK result counts; a cancelled detail screen leaves the stored score
            // unchanged.
            if (resultCode == RESULT_OK) {
                CouponExchanged couponExchanged = data.getParcelableExtra(CouponDetailActivity.EXTRA_COUPON_EXCHANGED);
                // The score is kept even if the coupon extra is missing, and it only reaches the
                // caller later, in finish.
                mUserAfterExchangeScore = data.getStringExtra(CouponDetailActivity.EXTRA_USER_AFTER_EXCHANGE_SCORE);
                if (couponExchanged != null) {
                    showCouponExchange(couponExchanged);
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        safeStop(mRepository);
        super.onDestroy();
    }

    @Override
    public void finish() {
        // The result is set only after an exchange; otherwise the default result stays. For
        // example, after an exchange and a press of back, the caller receives RESULT_OK with the
        // new score.
        if (StringUtils.isNotEmpty(mUserAfterExchangeScore)) {
            Intent intent = new Intent();
            intent.putExtra(EXTRA_USER_AFTER_EXCHANGE_SCORE, mUserAfterExchangeScore);
            setResult(RESULT_OK, intent);
        }
        super.finish();
    }

    @Override
    protected void onNetworkErrorButtonClick() {
        loadCoupons();
    }

    @Override
    protected void onErrorButtonClick() {
        loadCoupons();
    }

    private void loadCoupons() {
        // The loading view shows first; the callback then replaces it with either the content or
        // an error view.
        showLoadingView();
        mRepository.getCoupons(new RepositoryCallback<List<Account.Coupon>>() {
            @Override
            public void onSuccess(List<Account.Coupon> result) {
                // The result is stored so onSaveInstanceState can keep it across recreation.
                mCoupons = result;
                showCoupons(result);
            }

            @Override
            public void onFailure(RepositoryErrorType error, String errorMessage) {
                // Network failures get the network-error view and its own retry; any other failure
                // type gets the generic error view.
                if (error == RepositoryErrorType.NETWORK) {
                    showNetworkErrorView();
                } else {
                    showErrorView();
                }
            }
        });
    }

    /**
     * Builds a new adapter and layout manager on each call; it serves both the restored list and a
     * freshly loaded one.
     */
    private void showCoupons(List<Account.Coupon> coupons) {
        showContentView();
        CouponsAdapter adapter = new CouponsAdapter(coupons, new CouponsHelperAdapter());
        adapter.setOnItemClickListener(this);
        mListView.setLayoutManager(new LinearLayoutManager(this));
        mListView.setAdapter(adapter);
    }

    @Override
    public void onCouponClick(Account.Coupon card) {
        String couponType = card.getCouponType();
        // Coupons without a type are ignored, since the detail screen would finish at once without
        // one.
        if (StringUtils.isNotEmpty(couponType)) {
            Intent intent = CouponDetailActivity.newIntent(this, couponType);
            startActivityForResult(intent, COUPON_DETAIL_REQUEST);
        }
    }

    private void showCouponExchange(CouponExchanged couponExchanged) {
        // Opens the exchanged-code screen on top of the list, which stays open underneath.
        startActivity(CouponExchangedActivity.newIntent(this, couponExchanged.getCode()));
    }

    @Override
    public String getTrackingScreenName() {
        return "GamificationCouponList";
    }

}
