/*
 * Gamification home screen: loads a GamificatioHome through the injected GamificationRepository
 * and renders it with a HomeAdapter. Clicks reported by that adapter open sign-in, history, coupon
 * list, coupon detail and terms screens. The model and adapter are kept in fields so that results
 * from sign-in, coupon detail and coupon list can reload the home or patch the displayed score in
 * place. The model survives recreation through the saved-state bundle; without it, onCreate
 * fetches again, and both error buttons retry the same fetch.
 */
package com.pellenia.pellenia.gamification.views;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.pellenia.pellenia.R;
import com.pellenia.pellenia.activities.ChildActivity;
import com.pellenia.pellenia.activities.WebViewActivity;
import com.pellenia.pellenia.gamification.network.models.detail.CouponExchanged;
import com.pellenia.pellenia.gamification.network.models.home.Account;
import com.pellenia.pellenia.gamification.network.models.home.GamificatioHome;
import com.pellenia.pellenia.gamification.repositories.GamificationRepository;
import com.pellenia.pellenia.gamification.views.adapters.HomeAdapter;
import com.pellenia.pellenia.models.AppPreferences;
import com.pellenia.pellenia.myaccount.views.SignInActivity;
import com.pellenia.pellenia.network.AbstractService;
import com.pellenia.pellenia.repository.RepositoryCallback;
import com.pellenia.pellenia.repository.RepositoryErrorType;
import com.pellenia.pellenia.utils.StringUtils;

import javax.inject.Inject;

public class HomeActivity extends ChildActivity implements HomeAdapter.Listener {

	private static final String BUNDLE_HOME = "BUNDLE_HOME";
	/**
	 * These three request codes only need to differ from each other; onActivityResult compares
	 * against them to tell which launched screen is returning.
	 */
	private static final int COUPON_DETAIL_REQUEST = 285;
	private static final int COUPONS_REQUEST = 286;
	private static final int SIGN_IN_REQUEST = 783;

	@Inject
	GamificationRepository mRepository;

	/**
	 * Null until a home is restored or loaded. updateScore writes into it, so score updates assume
	 * a home is already shown.
	 */
	private GamificatioHome mHome;

	private RecyclerView mListView;

	/**
	 * Rebuilt by showHome; updateScore uses it to refresh the account row after patching mHome.
	 */
	private HomeAdapter mAdapter;

	public static Intent newIntent(Context context) {
		return new Intent(context, HomeActivity.class);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_gamification);

		getWindow().setBackgroundDrawableResource(R.drawable.bg_gamification_gradient);

		// Must precede loadHome, which calls mRepository.
		getApplicationComponent().inject(this);

		mListView = (RecyclerView) findViewById(R.id.childContentInnerLayout);

		setErrorTitle(R.string.gamification_service_error_title);
		setErrorDescription(R.string.gamification_service_error_message);
		getErrorContainer().setBackgroundColor(Color.WHITE);
		getNetworkErrorContainer().setBackgroundColor(Color.WHITE);

		if (savedInstanceState != null) {
			mHome = savedInstanceState.getParcelable(BUNDLE_HOME);
		}

		if (mHome != null) {
			showHome(mHome);

		} else {
			loadHome();
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		outState.putParcelable(BUNDLE_HOME, mHome);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// For the three handled request codes, super.onActivityResult is not called; only other
		// codes reach it.
		if (requestCode == SIGN_IN_REQUEST) {
			// Only a RESULT_OK sign-in triggers a full reload; a cancelled sign-in leaves the
			// current view as it is.
			if (resultCode == RESULT_OK) {
				loadHome();
			}

		} else if (requestCode == COUPON_DETAIL_REQUEST) {
			if (resultCode == RESULT_OK) {
				// With RESULT_OK the returned Intent is read without a null check, so the detail
				// screen must send data back with that result.
				CouponExchanged code = data.getParcelableExtra("EXTRA_COUPON_EXCHANGED");

				// The exchanged-coupon screen opens only when a coupon came back; the score update
				// below runs either way.
				if (code != null) {
					showCouponExchange(code);
				}

				updateScore(data.getStringExtra("EXTRA_USER_AFTER_EXCHANGE_SCORE"));
			}

		} else if (requestCode == COUPONS_REQUEST) {
			if (resultCode == RESULT_OK) {
				updateScore(data.getStringExtra("EXTRA_USER_AFTER_EXCHANGE_SCORE"));
			}

		} else {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * Null or empty scores are ignored. Otherwise the model is patched and the adapter told the
	 * account changed: a returned "120" replaces the shown score without a network call. mHome and
	 * mAdapter must already be set.
	 */
	private void updateScore(String score) {
		if (StringUtils.isNotEmpty(score)) {
			mHome.setAccountScore(score);

			mAdapter.notifyAccountChanged();
		}
	}

	@Override
	protected void onDestroy() {
		safeStop(mRepository);

		super.onDestroy();
	}

	@Override
	protected void onNetworkErrorButtonClick() {
		loadHome();
	}

	@Override
	protected void onErrorButtonClick() {
		loadHome();
	}

	/**
	 * Each call, whether first load, retry or post-sign-in reload, shows the loading view first
	 * and replaces mHome on success.
	 */
	private void loadHome() {
		showLoadingView();

		mRepository.getHome(new RepositoryCallback<GamificatioHome>() {
			@Override
			public void onSuccess(GamificatioHome home) {
				mHome = home;

				showHome(home);
			}

			@Override
			public void onFailure(RepositoryErrorType errorType, String errorMessage) {
				// NETWORK errors get the network error view; any other type, including null, gets
				// the generic one.
				if (errorType == RepositoryErrorType.NETWORK) {
					showNetworkErrorView();

				} else {
					showErrorView();
				}
			}
		});
	}

	/**
	 * Builds a fresh adapter and layout manager, so later updateScore calls patch this newest
	 * model and adapter pair.
	 */
	private void showHome(GamificatioHome home) {
		showContentView();

		mAdapter = new HomeAdapter(this, home);

		mListView.setLayoutManager(new LinearLayoutManager(this));
		mListView.setAdapter(mAdapter);
	}

	@Override
	public void onTermsAndConditionsClick() {
		// The URL is the configured service base URL joined with the gamification terms suffix;
		// the terms string is passed as the page title.
		startActivity(WebViewActivity.newIntent(this, AppPreferences.getMapiBaseServiceUrl(this) + AbstractService.DefaultUrls.getGamificationTermsUrlSuffix(), getString(R.string.terms),
				"GamificationTermsAndConditions", true));
	}

	@Override
	public void onLoginClick() {
		startActivityForResult(new Intent(this, SignInActivity.class), SIGN_IN_REQUEST);
	}

	@Override
	public void onHistoryClick() {
		startActivity(HistoryActivity.newIntent(this));
	}

	@Override
	public void onSeeMoreCouponsClick() {
		startActivityForResult(CouponsActivity.newIntent(this), COUPONS_REQUEST);
	}

	@Override
	public void onCouponClick(Account.Coupon coupon) {
		String couponType = coupon.getCouponType();

		// Coupons whose type is null or empty do nothing, because the detail screen is opened by
		// coupon type.
		if (StringUtils.isNotEmpty(couponType)) {
			startActivityForResult(CouponDetailActivity.newIntent(this, couponType
			), COUPON_DETAIL_REQUEST);
		}
	}

	private void showCouponExchange(CouponExchanged couponExchanged) {
		// Only the exchanged coupon's code is passed on, and no result is awaited from that
		// screen.
		startActivity(CouponExchangedActivity.newIntent(this, couponExchanged.getCode()));
	}

	@Override
	public String getTrackingScreenName() {
		return "GamificationHome";
	}
}
