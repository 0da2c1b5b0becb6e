/*
 * Shows the daily scratch card screen and acts as the presenter's View. It wires the scratch
 * widget, the terms link and the coupons button to the presenter, and turns presenter calls into
 * loading, content, error, dialog and sign-in states. Loading starts in onCreate and is retried
 * from the error buttons and after a successful sign-in. Back presses go through the presenter,
 * which either closes the screen or asks for confirmation.
 */
package com.pellenia.pellenia.scratchcard.views;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.deeplinkdispatch.DeepLink;
import com.pellenia.pellenia.R;
import com.pellenia.pellenia.activities.PelleniaActivity;
import com.pellenia.pellenia.gamification.views.MyCouponExchangesActivity;
import com.pellenia.pellenia.myaccount.views.SignInActivity;
import com.pellenia.pellenia.network.ImageRequest;
import com.pellenia.pellenia.scratchcard.network.models.ScratchCard;
import com.pellenia.pellenia.scratchcard.presenters.ScratchCardPresenter;
import com.pellenia.pellenia.scratchcard.repositories.ScratchCardRepository;
import com.pellenia.pellenia.trackers.models.TrackingEvent;
import com.pellenia.pellenia.utils.AlertDialogUtils;
import com.pellenia.pellenia.utils.Logger;
import com.pellenia.pellenia.utils.StringUtils;
import com.pellenia.pellenia.utils.deeplink.DeepLinkingUrisUtils;

import javax.inject.Inject;

/**
 * Lets the screen be opened from this deep link URI as well as through newIntent.
 */
@DeepLink("app://store.example/scratch_card")
public class ScratchCardActivity extends PelleniaActivity implements ScratchCardPresenter.View {

  private static final String LOG_TAG = ScratchCardActivity.class.getSimpleName();

  private static final int REQUEST_CODE_SIGN_IN = 8824;

  @Inject ScratchCardRepository mRepository;

  private ScratchCardPresenter mPresenter;

  private TextView mRewardTitle;
  private TextView mRewardSubtitle;
  private ScratchView mScratchView;
  private ImageView mRewardImage;
  private TextView mTerms;
  private TextView mShowCoupons;
  private AlertDialog mAlertDialog;

  public static Intent newIntent(Context context) {
    return new Intent(context, ScratchCardActivity.class);
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_scratch_card);
    setupContentViewHolder();
    // Injection must come before the presenter is built below, because mRepository is passed to
    // its constructor.
    getApplicationComponent().inject(this);

    // Outside taps do not finish the screen.
    setFinishOnTouchOutside(false);

    mRewardImage = (ImageView) findViewById(R.id.ivReward);
    mRewardTitle = (TextView) findViewById(R.id.tvRewardTitle);
    mRewardSubtitle = (TextView) findViewById(R.id.tvRewardSubtitle);
    mScratchView = (ScratchView) findViewById(R.id.scratchView);
    mTerms = (TextView) findViewById(R.id.tvTerms);
    mShowCoupons = (TextView) findViewById(R.id.bShowCoupons);

    // The scratch listener reads mPresenter only when it fires, so it can be registered before the
    // presenter is created below.
    setupListeners();

    mPresenter = new ScratchCardPresenter(this, mRepository);
    mPresenter.loadDailyScratchCard(isUserSignedIn());
  }

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    switch (requestCode) {
      case REQUEST_CODE_SIGN_IN: {
        // A completed sign-in loads the card again; a cancelled or failed one closes the screen,
        // because the presenter only loads for a signed-in user.
        if (resultCode == Activity.RESULT_OK) {
          mPresenter.loadDailyScratchCard(isUserSignedIn());
        } else {
          doCloseDailyScratchCard();
        }
      }
    }
  }

  @Override public void onBackPressed() {
    // super is not called, so the presenter decides between closing and asking for confirmation.
    mPresenter.tryCloseDailyScratchCard();
  }

  @Override protected void onDestroy() {
    // Hands the repository to safeStop and dismisses any dialog still showing before the activity
    // goes away.
    safeStop(mRepository);
    if (mAlertDialog != null) mAlertDialog.dismiss();
    super.onDestroy();
  }

  private void setupListeners() {
    // Starts with no coupon status; showScratchActionSuccess rebinds the button with the success
    // status once the update is saved.
    setupShowCouponsButtonListener(null);

    mScratchView.setOnScratchListener(new ScratchView.OnScratchListener() {
      @Override public void onScratch(float scratchedPercentage) {
        // Holding the static LOG_TAG lock lets only one scratch callback into the presenter at a
        // time.
        synchronized (LOG_TAG) {
          mPresenter.scratch(scratchedPercentage);
        }
      }
    });

    mTerms.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        showTermsAndConditions();
      }
    });
  }

  private void setupShowCouponsButtonListener(final String couponStatus) {
    mShowCoupons.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {

        // Opens the coupon exchanges list with the given status, which is null before a successful
        // scratch, and 1, then finishes this screen so that back does not return to it.
        Intent intent = MyCouponExchangesActivity.newIntent(ScratchCardActivity.this, couponStatus, 1);
        startActivity(intent);
        finish();
      }
    });
  }

  private void showTermsAndConditions() {
    String url = "http://statics.example/mobile/TyC_Raspadita.htm";
    String title = getString(R.string.scratch_card_conditions_title);
    String trackingPath = "DailyScratchTermsAndConditions";
    // The page opens in the app's own web view through a deep link URI that carries the title and
    // the tracking path.
    Intent intent = new Intent(Intent.ACTION_VIEW,
        DeepLinkingUrisUtils.getOpenAppWebViewUri(this, url, title, trackingPath));
    startActivity(intent);
  }

  /**
   * These four overrides give the base activity the views for the network error, error, loading
   * and content states.
   */
  @Override protected View getNetworkErrorContainer() {
    return findViewById(R.id.networkErrorContainer);
  }

  @Override protected View getErrorContainer() {
    return findViewById(R.id.errorContainer);
  }

  @Override protected View getLoadingContainer() {
    return findViewById(R.id.loadingContainer);
  }

  @Override protected ViewGroup getContentContainer() {
    return (ViewGroup) findViewById(R.id.mainContainer);
  }

  /**
   * Both retry buttons rerun the full load, including the sign-in check.
   */
  @Override protected void onErrorButtonClick() {
    mPresenter.loadDailyScratchCard(isUserSignedIn());
  }

  @Override protected void onNetworkErrorButtonClick() {
    mPresenter.loadDailyScratchCard(isUserSignedIn());
  }

  @Override public String getTrackingScreenName() {
    return "DailyScratch";
  }

  @Override public void trackScratching() {
    trackEvent(new TrackingEvent("DailyScratch", "StartScratching"));
  }

  @Override public void showDailyScratchCardLoading() {
    showLoadingView();
  }

  @Override public void showDailyScratchCard(ScratchCard scratchCard) {
    mRewardTitle.setText(scratchCard.getTitle());
    mRewardSubtitle.setText(scratchCard.getSubtitle());

    // An already scratched card hides the scratch layer, so the reward shows straight away.
    if (scratchCard.isScratched()) {
      mScratchView.setVisibility(View.GONE);
    } else {
      mScratchView.setVisibility(View.VISIBLE);
    }

    String imageUrl = scratchCard.getImageUrl();
    if (StringUtils.isNotEmpty(imageUrl)) {
      mRewardImage.setVisibility(View.VISIBLE);
      // SRC_ATOP with white paints over every non-transparent pixel, so the loaded image shows as
      // a white silhouette.
      mRewardImage.setColorFilter(ContextCompat.getColor(this, R.color.white00), PorterDuff.Mode.SRC_ATOP);
      new ImageRequest(this, imageUrl, mRewardImage)
          .scaleType(ImageView.ScaleType.FIT_CENTER)
          .doNotShowPlaceholderWhileRequesting()
          .execute();
    } else {
      mRewardImage.setVisibility(View.GONE);
    }

    showContentView();
    // Content fades from fully transparent to opaque over one second; the error and network error
    // views fade in the same way.
    animateAlpha(getContentContainer());
  }

  private void animateAlpha(View view) {
    view.setAlpha(0);
    ObjectAnimator animator = ObjectAnimator.ofFloat(view, View.ALPHA, 1F);
    animator.setDuration(1000);
    animator.start();
  }

  @Override public void showDailyScratchCardError(String error) {
    // The error text is parsed as HTML, so markup in it is rendered rather than shown as tags.
    setErrorDescription(Html.fromHtml(error));
    showErrorView();
    animateAlpha(getErrorContainer());
  }

  @Override public void showDailyScratchCardNetworkError() {
    showNetworkErrorView();
    animateAlpha(getNetworkErrorContainer());
  }

  @Override public void enableViewMyCoupons(boolean enabled) {
    // Clickability and colours change together: yellow text on the actionable background when
    // enabled, white text on grey otherwise.
    mShowCoupons.setClickable(enabled);
    mShowCoupons.setTextColor(
        ContextCompat.getColor(this, enabled ? R.color.yellow00 : R.color.white00));
    mShowCoupons.setBackgroundResource(
        enabled ? R.drawable.bg_white_actionable_round : R.drawable.bg_grey20_round);
  }

  @Override public void doCloseDailyScratchCard() {
    ActivityCompat.finishAfterTransition(this);
  }

  @Override public void showCloseAlertDialog() {
    // Kept in a field so onDestroy can dismiss it; continue has no listener and only closes the
    // dialog, while exit closes the screen.
    mAlertDialog = new AlertDialog.Builder(this).setMessage(
        getString(R.string.scratch_card_alert_message))
        .setPositiveButton(getString(R.string.scratch_card_continue), null)
        .setNegativeButton(getString(R.string.scratch_card_exit),
            new DialogInterface.OnClickListener() {
              @Override public void onClick(DialogInterface dialog, int which) {
                doCloseDailyScratchCard();
              }
            })
        .create();

    AlertDialogUtils.showWithButtonsColors(this, mAlertDialog);
  }

  @Override public void showScratchActionSuccess() {
    String couponStatus = getString(R.string.scratch_card_scratch_success);
    // setOnClickListener makes the view clickable, so the state set by enableViewMyCoupons is
    // saved before rebinding and restored after.
    boolean clickable = mShowCoupons.isClickable();
    setupShowCouponsButtonListener(couponStatus);
    mShowCoupons.setClickable(clickable);
  }

  @Override public void showScratchActionError() {
    // A failed save is only logged, and the screen stays as it is.
    Logger.d(LOG_TAG, "showScratchActionError");
  }

  @Override public void showSignIn() {
    // The result comes back in onActivityResult under REQUEST_CODE_SIGN_IN.
    startActivityForResult(new Intent(this, SignInActivity.class), REQUEST_CODE_SIGN_IN);
  }
}
