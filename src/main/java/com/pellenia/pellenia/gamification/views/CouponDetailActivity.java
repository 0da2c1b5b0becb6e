/*
 * Shows the details of one coupon, picked by a type string from the launching intent, and lets the
 * user exchange it in two steps shown as a flipping card. onCreate injects the repository, binds
 * the views and builds a CouponDetailPresenter, which reports back through the View callbacks for
 * loading, success and error. On success the stored CouponDetail fills the header, the first
 * exchange step and the conditions area. Tapping exchange flips to a confirmation step, and
 * confirming asks the presenter to exchange. A successful exchange returns the exchanged coupon
 * and the new score to the caller and finishes; a failure shows an error dialog and re-enables
 * confirmation.
 */
package com.pellenia.pellenia.gamification.views;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pellenia.pellenia.R;
import com.pellenia.pellenia.activities.ChildActivity;
import com.pellenia.pellenia.activities.WebViewActivity;
import com.pellenia.pellenia.gamification.network.models.detail.CouponDetail;
import com.pellenia.pellenia.gamification.network.models.detail.CouponExchanged;
import com.pellenia.pellenia.gamification.presenters.CouponDetailPresenter;
import com.pellenia.pellenia.gamification.repositories.GamificationRepository;
import com.pellenia.pellenia.network.ImageRequest;
import com.pellenia.pellenia.trackers.models.TrackingEvent;
import com.pellenia.pellenia.utils.StringUtils;
import com.pellenia.pellenia.utils.TextViewUtils;
import com.pellenia.pellenia.views.FlipAnimation;
import com.pellenia.pellenia.views.OverlayDialogFactory;

import javax.inject.Inject;

public class CouponDetailActivity extends ChildActivity implements CouponDetailPresenter.View {

    /**
     * Category shared by both exchange tracking events, the intention and the confirmation.
     */
    private static final String TRACKING_CATEGORY = "Gamification";
    /**
     * Private key, so newIntent is the only way to pass the coupon type.
     */
    private static final String EXTRA_COUPON_TYPE = "EXTRA_COUPON_TYPE";
    /**
     * Public result keys; CouponsActivity.onActivityResult reads the exchanged coupon and the
     * score under these names.
     */
    public static final String EXTRA_COUPON_EXCHANGED = "EXTRA_COUPON_EXCHANGED";
    public static final String EXTRA_USER_AFTER_EXCHANGE_SCORE = "EXTRA_USER_AFTER_EXCHANGE_SCORE";
    /**
     * Null until getApplicationComponent().inject(this) runs in onCreate, so the presenter must be
     * built after that call.
     */
    @Inject
    GamificationRepository mRepository;
    /**
     * Set in showDetailSuccess; the header, exchange and conditions helpers all read it, so they
     * only work after a successful load.
     */
    private CouponDetail mCouponDetail;
    private CouponDetailPresenter mPresenter;
    private TextView mTitle;
    private TextView mSubTitle;
    private ImageView mImageView;
    private FlipAnimation mFlipAnimation;
    private View mExchangeContainer;
    private View mExchangeContainerStep1;
    private View mExchangeContainerStep2;
    private TextView mScoreDescription;
    private TextView mExchangeConditions;
    private View mExchangeButton;
    private TextView mUserCurrentScore;
    private TextView mScore;
    private TextView mUserAfterExchangeScore;
    private View mExchangeConfirmButton;
    private View mExchangeConfirmButtonText;
    private View mExchangeLoading;
    private View mConditionsContainer;
    private TextView mConditions;
    private View mTermsAndConditions;
    /**
     * Stays null until the first exchange failure; each failure replaces the reference with a new
     * dialog, and onDestroy dismisses the latest one.
     */
    private Dialog mErrorDialog;

    /**
     * An empty or missing coupon type makes the activity finish at once in onCreate.
     */
    public static Intent newIntent(Context context, String couponType) {
        Intent intent = new Intent(context, CouponDetailActivity.class);
        intent.putExtra(EXTRA_COUPON_TYPE, couponType);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gamification_coupon_detail);
        getApplicationComponent().inject(this);
        String couponType = this.getIntent().getStringExtra(EXTRA_COUPON_TYPE);
        // Without a type, no presenter is built and no views are bound, so every view field stays
        // null while the activity closes.
        if (StringUtils.isNotEmpty(couponType)) {
            onCreateWithCouponType(couponType);
        } else {
            ActivityCompat.finishAfterTransition(this);
        }
    }

    private void onCreateWithCouponType(String couponType) {
        // The activity passes itself as the presenter's View; mAppRater is an inherited field
        // filled during the same injection as mRepository.
        this.mPresenter = new CouponDetailPresenter(this, mRepository, couponType, mAppRater);
        setErrorTitle(R.string.gamification_service_error_title);
        setErrorDescription(R.string.gamification_coupon_detail_service_error_message);

        mTitle = (TextView) findViewById(R.id.tvTitle);
        mSubTitle = (TextView) findViewById(R.id.tvSubtitle);
        mImageView = (ImageView) findViewById(com.pellenia.R.id.image);

        mExchangeContainer = findViewById(R.id.exchangeContainer);
        mExchangeContainerStep1 = findViewById(R.id.exchangeContainerStep1);
        mScoreDescription = (TextView) findViewById(R.id.tvScoreDescription);
        mExchangeConditions = (TextView) findViewById(R.id.tvExchangeConditions);
        mExchangeButton = findViewById(R.id.exchangeButton);

        mExchangeContainerStep2 = findViewById(R.id.exchangeContainerStep2);
        mUserCurrentScore = (TextView) findViewById(R.id.tvUserCurrentScore);
        mScore = (TextView) findViewById(R.id.tvScore);
        mUserAfterExchangeScore = (TextView) findViewById(R.id.tvUserAfterExchangeScore);
        mExchangeConfirmButton = findViewById(R.id.exchangeConfirmButton);
        mExchangeConfirmButtonText = findViewById(R.id.exchangeConfirmButtonText);
        mExchangeLoading = findViewById(R.id.exchangeLoading);

        mConditionsContainer = findViewById(R.id.conditionsContainer);
        mConditions = (TextView) findViewById(R.id.tvConditions);
        mTermsAndConditions = findViewById(R.id.tvTermsAndConditions);

        // The flip swaps the step one and step two views; setDuration takes milliseconds, so one
        // flip lasts 0.8 seconds.
        mFlipAnimation = new FlipAnimation(mExchangeContainerStep1, mExchangeContainerStep2);
        mFlipAnimation.setDuration(800);

        // Loading starts only after every view is bound, because the presenter callbacks write
        // into these fields.
        loadCouponDetail();
    }

    private void loadCouponDetail() {
        this.mPresenter.loadDetail();
    }

    @Override
    protected void onDestroy() {
        // The repository is stopped and the dialog dismissed before super.onDestroy, so the
        // activity does not tear down while its dialog is still showing.
        safeStop(mRepository);
        safeDismiss(mErrorDialog);
        super.onDestroy();
    }

    @Override
    protected void onNetworkErrorButtonClick() {
        // Both retry buttons rerun the whole detail load rather than any exchange.
        loadCouponDetail();
    }

    @Override
    protected void onErrorButtonClick() {
        loadCouponDetail();
    }

    @Override
    public void showDetailLoading() {
        showLoadingView();
    }

    @Override
    public void showDetailSuccess(CouponDetail couponDetail) {
        // The detail is stored before the helpers run, since each helper reads mCouponDetail
        // rather than taking a parameter.
        showContentView();
        this.mCouponDetail = couponDetail;
        showHeader();
        showDetailToExchange();
        showConditionsContainer();
    }

    private void showHeader() {
        mTitle.setText(mCouponDetail.getTitle());
        mSubTitle.setText(mCouponDetail.getSubtitle());
        // The image is only requested for a non-empty URL, but the colour filter below is applied
        // either way.
        if (StringUtils.isNotEmpty(mCouponDetail.getImageUrl())) {
            new ImageRequest(mImageView.getContext(), mCouponDetail.getImageUrl(), mImageView)
                    .scaleType(ImageView.ScaleType.FIT_CENTER)
                    .doNotShowPlaceholderWhileRequesting()
                    .execute();
        }
        // SRC_ATOP keeps the image's alpha and paints its visible pixels in the white00 colour, so
        // the picture shows as a flat silhouette.
        mImageView.setColorFilter(ContextCompat.getColor(mImageView.getContext(), R.color.white00), PorterDuff.Mode.SRC_ATOP);
    }

    /**
     * Resets the card to step one (step one visible, step two gone), so a reload after an error
     * always starts from the first step.
     */
    private void showDetailToExchange() {
        mExchangeContainerStep1.setVisibility(View.VISIBLE);
        mScoreDescription.setText(mCouponDetail.getScoreDescription());
        TextViewUtils.setTextOrVisibilityGoneIfEmpty(mExchangeConditions, mCouponDetail.getExchangeConditions());
        // A disabled coupon gets a grey, unclickable button; an enabled one gets the blue
        // background and a click that opens the confirmation step.
        if (mCouponDetail.isExchangeEnabled()) {
            mExchangeButton.setClickable(true);
            mExchangeButton.setBackgroundResource(R.drawable.bg_blue00_actionable_round);
            mExchangeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDetailToExchangeConfirmation();
                }
            });
        } else {
            mExchangeButton.setClickable(false);
            mExchangeButton.setBackgroundResource(R.drawable.bg_grey20_round);
        }
        mExchangeContainerStep2.setVisibility(View.GONE);
    }

    private void showDetailToExchangeConfirmation() {
        trackEvent(new TrackingEvent(TRACKING_CATEGORY, "ExchangeIntention"));
        // Step two is given step one's measured height so the flip keeps the card the same size;
        // step one is already laid out here because the user just tapped it.
        mExchangeContainerStep2.getLayoutParams().height = mExchangeContainerStep1.getHeight();
        mExchangeContainer.startAnimation(mFlipAnimation);
        // The scores are filled as the animation begins, so they are ready when step two turns
        // into view.
        mUserCurrentScore.setText(mCouponDetail.getUserCurrentScore());
        mScore.setText(mCouponDetail.getScore());
        mUserAfterExchangeScore.setText(mCouponDetail.getUserAfterExchangeScore());
        showExchangeConfirmButton();
    }

    /**
     * Restores the idle confirm state (spinner hidden, text shown, clickable). It runs when step
     * two first shows and again after an exchange failure.
     */
    private void showExchangeConfirmButton() {
        mExchangeLoading.setVisibility(View.GONE);
        mExchangeConfirmButtonText.setVisibility(View.VISIBLE);
        mExchangeConfirmButton.setClickable(true);
        mExchangeConfirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each confirmed tap is tracked before the exchange request; showExchangeLoading
                // makes the button unclickable until showExchangeError restores it.
                trackEvent(new TrackingEvent(TRACKING_CATEGORY, "ExchangeConfirmed"));
                mPresenter.exchange();
            }
        });
    }

    /**
     * The container is hidden only when both values are empty. For example, conditions "Valid
     * once" with an empty URL shows the container and the text, but hides the terms link.
     */
    private void showConditionsContainer() {
        String conditions = mCouponDetail.getConditions();
        String termsAndConditionsUrl = mCouponDetail.getTermsAndConditionsUrl();
        if (StringUtils.isEmpty(conditions) && StringUtils.isEmpty(termsAndConditionsUrl)) {
            mConditionsContainer.setVisibility(View.GONE);
        } else {
            mConditionsContainer.setVisibility(View.VISIBLE);
            showConditions(conditions);
            showTermsAndConditions(termsAndConditionsUrl);
        }
    }

    private void showConditions(String conditions) {
        if (StringUtils.isEmpty(conditions)) {
            mConditions.setVisibility(View.GONE);
        } else {
            mConditions.setVisibility(View.VISIBLE);
            mConditions.setText(conditions);
        }
    }

    /**
     * The URL is final so the click listener can capture it; the link is hidden when the URL is
     * empty.
     */
    private void showTermsAndConditions(final String url) {
        if (StringUtils.isEmpty(url)) {
            mTermsAndConditions.setVisibility(View.GONE);
        } else {
            mTermsAndConditions.setVisibility(View.VISIBLE);
            mTermsAndConditions.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    doShowTermsAndConditions(url);
                }
            });
        }
    }

    private void doShowTermsAndConditions(String url) {
        // Opens the terms URL in WebViewActivity, titled with the terms string and labelled with
        // its own tracking name.
        startActivity(WebViewActivity.newIntent(this, url, getString(R.string.terms),
                "GamificationTermsAndConditions", true));
    }

    @Override
    public void showDetailError() {
        showErrorView();
    }

    @Override
    public void showDetailNetworkError() {
        showNetworkErrorView();
    }

    @Override
    public void showExchangeLoading() {
        mExchangeLoading.setVisibility(View.VISIBLE);
        // INVISIBLE rather than GONE keeps the text's space, so the button does not change size
        // while the spinner shows.
        mExchangeConfirmButtonText.setVisibility(View.INVISIBLE);
        mExchangeConfirmButton.setClickable(false);
    }

    @Override
    public void showExchangeSuccess(CouponExchanged couponExchanged, String userAfterExchangeScore) {
        // The result carries the exchanged coupon and the post-exchange score; the caller needs
        // both to show the code and to update the score.
        Intent result = new Intent();
        result.putExtra(EXTRA_COUPON_EXCHANGED, couponExchanged);
        result.putExtra(EXTRA_USER_AFTER_EXCHANGE_SCORE, userAfterExchangeScore);
        setResult(RESULT_OK, result);
        ActivityCompat.finishAfterTransition(this);
    }

    @Override
    public void showExchangeError() {
        // The dialog is attached to the activity's content root, and the reference is kept so
        // onDestroy can dismiss it; the confirm button is then re-enabled so the user can retry.
        mErrorDialog = OverlayDialogFactory.buildErrorDialog(findViewById(android.R.id.content), getText(R.string.gamification_coupon_detail_action_error));
        mErrorDialog.show();
        showExchangeConfirmButton();
    }

    @Override
    public String getTrackingScreenName() {
        return "GamificationCouponDetail";
    }
}
