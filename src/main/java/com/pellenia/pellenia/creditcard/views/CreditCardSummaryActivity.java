/*
 * Loads and shows a credit card summary through the injected CreditCardRepository. onCreate
 * injects dependencies and sets the error texts. It then either redraws a summary restored from
 * saved state or calls loadSummary. The loaded summary is kept in mSummary so onSaveInstanceState
 * can carry it across recreation without another request. Retry buttons on both error views call
 * loadSummary again, and onDestroy stops the repository.
 */
package com.pellenia.pellenia.creditcard.views;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.pellenia.pellenia.R;
import com.pellenia.pellenia.creditcard.network.models.Summary;
import com.pellenia.pellenia.creditcard.repositories.CreditCardRepository;
import com.pellenia.pellenia.creditcard.views.adapters.CreditCardPurchasesAdapter;
import com.pellenia.pellenia.repository.RepositoryCallback;
import com.pellenia.pellenia.repository.RepositoryErrorType;
import com.pellenia.pellenia.utils.BuildTypeUtils;

import javax.inject.Inject;

public class CreditCardSummaryActivity extends CreditCardAbstractPurchaseActivity {

    // Bundle
    private static final String BUNDLE_SUMMARY = "BUNDLE_SUMMARY";

    // Bundle extras
    private static final String EXTRA_ACCOUNT_NUMBER = "EXTRA_ACCOUNT_NUMBER";

    @Inject
    CreditCardRepository mRepository;

    private RecyclerView mCreditLimitsView;

    private Summary mSummary;
    private String mDebugAccountNumber;

    public static Intent newIntent(Context context, String accountNumber) {
        Intent intent = new Intent(context, CreditCardSummaryActivity.class);
        intent.putExtra(EXTRA_ACCOUNT_NUMBER, accountNumber);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_credit_card);
        // Injection must come before loadSummary, which uses mRepository.
        getApplicationComponent().inject(this);
        mCreditLimitsView = (RecyclerView) findViewById(R.id.childContentInnerLayout);
        // The error texts are set before any load so a failed first request already shows them.
        setErrorTitle(R.string.credit_card_service_error_title);
        setErrorDescription(R.string.credit_card_service_error_message);
        if (savedInstanceState != null) {
            mSummary = savedInstanceState.getParcelable(BUNDLE_SUMMARY);
        }
        if (mSummary != null) {
            showSummary(mSummary);
        } else {
            loadSummary();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores mSummary even while it is still null, in which case recreation triggers a fresh
        // load.
        outState.putParcelable(BUNDLE_SUMMARY, mSummary);
    }

    @Override
    protected void onDestroy() {
        // The repository is stopped on every destroy, including configuration changes, before the
        // superclass teardown runs.
        mRepository.stop();
        super.onDestroy();
    }

    @Override
    protected void onNetworkErrorButtonClick() {
        loadSummary();
    }

    @Override
    protected void onErrorButtonClick() {
        loadSummary();
    }

    private void loadSummary() {
        if (!BuildTypeUtils.isRelease()) {
            // Only non-release builds read the account number extra; in release builds
            // mDebugAccountNumber stays null, and null is what getSummary receives.
            mDebugAccountNumber = getIntent().getStringExtra(EXTRA_ACCOUNT_NUMBER);
        }
        showLoadingView();
        mRepository.getSummary(mDebugAccountNumber, new RepositoryCallback<Summary>() {
            @Override
            public void onSuccess(Summary summary) {
                mSummary = summary;
                showSummary(summary);
            }

            @Override
            public void onFailure(RepositoryErrorType errorType, String message) {
                // Network failures get the network error view; every other error type gets the
                // generic one.
                if (errorType == RepositoryErrorType.NETWORK) {
                    showNetworkErrorView();
                } else {
                    showErrorView();
                }
            }
        });
    }

    private void showSummary(Summary summary) {
        showContentView();
        // Unlike the purchases screen, this adapter gets the summary's status as well as its
        // purchases and legal data.
        CreditCardPurchasesAdapter adapter = new CreditCardPurchasesAdapter(this, this, summary.getStatus(), summary.getPurchases(), summary.getLegal());
        mCreditLimitsView.setLayoutManager(new LinearLayoutManager(this));
        mCreditLimitsView.setAdapter(adapter);
    }

    @Override
    public String getTrackingScreenName() {
        return "CreditCardLastSummary";
    }
}
