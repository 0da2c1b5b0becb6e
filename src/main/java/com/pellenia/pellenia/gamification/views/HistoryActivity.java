/*
 * Shows the gamification history in a RecyclerView, loading it through the injected
 * GamificationRepository and keeping the result across recreation. onCreate injects dependencies
 * and styles the containers. It then either redraws a history restored from the saved-state bundle
 * or calls loadHistory. loadHistory switches to the loading view, and its callback either stores
 * and displays the result or picks the network or generic error view. Both error buttons retry
 * through loadHistory, and onDestroy hands the repository to safeStop before the base teardown
 * runs.
 */
package com.pellenia.pellenia.gamification.views;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.pellenia.pellenia.R;
import com.pellenia.pellenia.activities.ChildActivity;
import com.pellenia.pellenia.gamification.network.models.history.GamificatioHistory;
import com.pellenia.pellenia.gamification.repositories.GamificationRepository;
import com.pellenia.pellenia.gamification.views.adapters.HistoryAdapter;
import com.pellenia.pellenia.repository.RepositoryCallback;
import com.pellenia.pellenia.repository.RepositoryErrorType;

import javax.inject.Inject;

public class HistoryActivity extends ChildActivity {

	private static final String BUNDLE_HISTORY = "BUNDLE_HISTORY";

	@Inject
	GamificationRepository mRepository;

	/**
	 * Last successfully loaded history. It stays null until a load succeeds, so a bundle saved
	 * during loading or after a failure holds null, and the next onCreate fetches again.
	 */
	private GamificatioHistory mHistory;

	private RecyclerView mListView;

	public static Intent newIntent(Context context) {
		return new Intent(context, HistoryActivity.class);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_gamification);

		// Must run before loadHistory below, which dereferences mRepository.
		getApplicationComponent().inject(this);

		mListView = (RecyclerView) findViewById(R.id.childContentInnerLayout);

		setErrorTitle(R.string.gamification_service_error_title);
		setErrorDescription(R.string.gamification_history_service_error_message);

		findViewById(R.id.root).setBackgroundColor(ContextCompat.getColor(this, R.color.gamification_toolbar_color));
		getErrorContainer().setBackgroundColor(ContextCompat.getColor(this, R.color.grey10));
		getNetworkErrorContainer().setBackgroundColor(ContextCompat.getColor(this, R.color.grey10));
		getContentContainer().setBackgroundColor(ContextCompat.getColor(this, R.color.grey10));

		// On a first launch the bundle is null and mHistory keeps its null default, so the else
		// branch fetches from the repository.
		if (savedInstanceState != null) {
			mHistory = savedInstanceState.getParcelable(BUNDLE_HISTORY);
		}

		if (mHistory != null) {
			showHistory(mHistory);

		} else {
			loadHistory();
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		outState.putParcelable(BUNDLE_HISTORY, mHistory);
	}

	@Override
	protected void onDestroy() {
		safeStop(mRepository);

		super.onDestroy();
	}

	@Override
	protected void onNetworkErrorButtonClick() {
		loadHistory();
	}

	@Override
	protected void onErrorButtonClick() {
		loadHistory();
	}

	private void loadHistory() {
		showLoadingView();

		mRepository.getHistory(new RepositoryCallback<GamificatioHistory>() {
			@Override
			public void onSuccess(GamificatioHistory history) {
				mHistory = history;

				showHistory(history);
			}

			@Override
			public void onFailure(RepositoryErrorType errorType, String errorMessage) {
				// Only the NETWORK type gets the network error view. Every other type, including
				// null, falls to the generic error view whose texts were set in onCreate.
				if (errorType == RepositoryErrorType.NETWORK) {
					showNetworkErrorView();

				} else {
					showErrorView();
				}
			}
		});
	}

	/**
	 * Builds a new adapter and layout manager on each call, so a retry that succeeds replaces the
	 * list instead of adding to it.
	 */
	private void showHistory(GamificatioHistory history) {
		showContentView();

		HistoryAdapter adapter = new HistoryAdapter(history);

		mListView.setLayoutManager(new LinearLayoutManager(this));
		mListView.setAdapter(adapter);
	}

	@Override
	public String getTrackingScreenName() {
		return "GamificationHistory";
	}
}
