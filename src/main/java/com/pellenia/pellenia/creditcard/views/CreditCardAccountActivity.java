/*
 * Credit card summary screen. onCreate builds an AccountPresenter over the injected repository,
 * then either redraws an account saved in the instance state or asks the presenter to load one.
 * The presenter answers through the AccountPresenter.View callbacks below, which show the account,
 * loading and error states, send the user to sign in, or replace this screen with a presentation
 * screen. The loaded Account is kept in mAccount, saved across recreation, and read by the click
 * handlers that open purchases, limits, customer support and payment places.
 */
package com.pellenia.pellenia.creditcard.views;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.pellenia.pellenia.R;
import com.pellenia.pellenia.creditcard.network.models.Account;
import com.pellenia.pellenia.creditcard.presenters.AccountPresenter;
import com.pellenia.pellenia.creditcard.repositories.CreditCardRepository;
import com.pellenia.pellenia.creditcard.views.adapters.CreditCardAccountAdapter;
import com.pellenia.pellenia.creditcard.views.adapters.CreditCardAccountListener;
import com.pellenia.pellenia.myaccount.views.SignInActivity;
import com.pellenia.pellenia.utils.BuildTypeUtils;
import com.pellenia.pellenia.utils.StringUtils;

import javax.inject.Inject;

public class CreditCardAccountActivity
        extends CreditCardAbstractPurchaseActivity
        implements CreditCardAccountListener, AccountPresenter.View {

    private static final String LOG_TAG = CreditCardAccountActivity.class.getSimpleName();

    /**
     * Request code that ties the sign-in result back to onActivityResult.
     */
    private static final int REQUEST_CODE_SIGN_IN = 8824;
    /**
     * Extra read only outside release builds, to choose which account to load.
     */
    private static final String EXTRA_ACCOUNT_NUMBER = "EXTRA_ACCOUNT_NUMBER";
    private static final String BUNDLE_ACCOUNT = "BUNDLE_ACCOUNT";

    @Inject CreditCardRepository mRepository;
    private RecyclerView mCreditLimitsView;
    private TextView mAvailableBalanceTitle;
    private TextView mAmount;
    private TextView mLastUpdateDescription;
    private Account mAccount;
    private AccountPresenter mPresenter;
    /**
     * Stays null in release builds; otherwise it holds whatever the launching intent passed, which
     * may also be null.
     */
    private String mDebugAccountNumber;

    /**
     * Debug entry point: the same intent as newIntent plus an account number that loadAccount
     * reads when the build is not a release.
     */
    public static Intent newDebugIntent(final Context context, final String accountNumber) {
        Intent intent = newIntent(context);
        intent.putExtra(EXTRA_ACCOUNT_NUMBER, accountNumber);
        return intent;
    }

    public static Intent newIntent(final Context context) {
        return new Intent(context, CreditCardAccountActivity.class);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_credit_card_main);
        // Injection must come before the presenter is built, or mRepository and mAppRater would
        // still be null when handed over.
        getApplicationComponent().inject(this);
        mPresenter = new AccountPresenter(this, mRepository, mAppRater);

        mCreditLimitsView = (RecyclerView) findViewById(R.id.childContentInnerLayout);
        mAvailableBalanceTitle = (TextView) findViewById(R.id.tvAvailableBalanceTitle);
        mAmount = (TextView) findViewById(R.id.tvAmount);
        mLastUpdateDescription = (TextView) findViewById(R.id.tvLastUpdateDescription);
        hideTitle();
        setErrorTitle(R.string.credit_card_service_error_title);
        setErrorDescription(R.string.credit_card_service_error_message);

        // After recreation the saved account is redrawn directly, without a new request. If null
        // was saved, because no account had loaded yet, the screen loads again.
        if (savedInstanceState != null) {
            mAccount = savedInstanceState.getParcelable(BUNDLE_ACCOUNT);
        }

        if (mAccount != null) {
            showAccount(mAccount);
        } else {
            loadAccount();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the sign-in request is handled. A successful sign-in retries the load; any other
        // result, such as the user backing out, leaves this screen.
        if (requestCode == REQUEST_CODE_SIGN_IN) {
            if (resultCode == RESULT_OK) {
                loadAccount();
            } else {
                safeGoBack();
            }
        }
    }

    @Override
    protected void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);

        // Stores null when nothing has loaded yet; onCreate then reloads instead of redrawing.
        outState.putParcelable(BUNDLE_ACCOUNT, mAccount);
    }

    @Override
    protected void onDestroy() {
        // Stops the repository before the base class runs its own teardown.
        mRepository.stop();
        super.onDestroy();
    }

    @Override
    protected void onNetworkErrorButtonClick() {
        loadAccount();
    }

    @Override
    protected void onErrorButtonClick() {
        loadAccount();
    }

    private void loadAccount() {
        // The extra is re-read on every load, including the retries from the error buttons. In
        // release builds the presenter receives null.
        if (!BuildTypeUtils.isRelease()) {
            mDebugAccountNumber = getIntent().getStringExtra(EXTRA_ACCOUNT_NUMBER);
        }

        mPresenter.loadAccount(mDebugAccountNumber);
    }

    @Override
    public void showPresentation() {
        // The presentation screen replaces this one: it is started first, then this activity goes
        // back.
        startActivity(CreditCardPresentationActivity.newIntent(this));
        safeGoBack();
    }

    @Override
    public void showPresentationToValidateIdentity() {
        startActivity(CreditCardPresentationActivity.newIntentToValidateIdentity(this));
        safeGoBack();
    }

    @Override
    public void showPresentationBlockedIdentity() {
        startActivity(CreditCardPresentationActivity.newIntentBlockedIdentity(this));
        safeGoBack();
    }
    @Override
    public void showAccount(final Account account) {
        // Kept so that onSaveInstanceState can preserve it and the click handlers can read it.
        mAccount = account;

        showContentView();

        final CreditCardAccountAdapter adapter = new CreditCardAccountAdapter(this, this, account);
        mCreditLimitsView.setLayoutManager(new LinearLayoutManager(this));
        mCreditLimitsView.setAdapter(adapter);

        // Without a balance the header views keep their previous text, for example the loading
        // placeholder.
        if (account.getBalance() != null) {
            mAvailableBalanceTitle.setText(account.getBalance().getTitle());
            mAmount.setText(account.getBalance().getAmount());
            String lastUpdateDescription = account.getBalance().getLastUpdateDescription();
            // The last-update line is shown only when non-empty. showLoadingView hides it, so an
            // empty description leaves it hidden.
            if (StringUtils.isNotEmpty(lastUpdateDescription)) {
                mLastUpdateDescription.setText(lastUpdateDescription);
                mLastUpdateDescription.setVisibility(android.view.View.VISIBLE);
            }
        }
    }

    @Override
    public void showLoadingView() {
        super.showLoadingView();
        // Header fields are reset so stale balance data is not shown while a request runs.
        mAvailableBalanceTitle.setText(getString(R.string.credit_card_loading));
        mAmount.setText("");
        mLastUpdateDescription.setText("");
        mLastUpdateDescription.setVisibility(android.view.View.GONE);
    }

    @Override
    public void showErrorView() {
        super.showErrorView();
        mAvailableBalanceTitle.setText("");
    }

    @Override
    public void showNetworkErrorView() {
        super.showNetworkErrorView();
        mAvailableBalanceTitle.setText("");
    }

    @Override
    public void showShowSignIn() {
        Intent intent = new Intent(this, SignInActivity.class);
        startActivityForResult(intent, REQUEST_CODE_SIGN_IN);
    }

    @Override
    public String getTrackingScreenName() {
        return "CreditCardSummary";
    }

    @Override
    public void onSeeAllPurchasesClick() {
        // Checks both the account and its purchase list, since a click can arrive before any
        // account has loaded.
        if (mAccount != null && mAccount.getPurchases() != null) {
            startActivity(CreditCardPurchasesActivity.newIntent(this, mAccount.getPurchases(), mAccount.getLegal()));
        }
    }

    @Override
    public void onLimitsClick() {
        if (mAccount != null) {
            // Needs a loaded account; its credit limits and legal info go straight to the limits
            // screen.
            startActivity(CreditCardLimitsActivity.newIntent(this, mAccount.getCreditLimits(), mAccount.getLegal()));
        }
    }

    @Override
    public void onSummaryClick() {
        // Forwards the same debug account number used here, which is null in release builds.
        startActivity(CreditCardSummaryActivity.newIntent(this, mDebugAccountNumber));
    }

    @Override
    public void onCustomerSupportClick() {
        // Opens support details and legal text taken from the currently loaded account.
        startActivity(CreditCardCustomerSupportActivity.newIntent(this, mAccount.getCustomerSupport(), mAccount.getLegal()));
    }

    @Override
    public void onPlacesOfPaymentClick() {
        startActivity(PlacesOfPaymentActivity.newIntent(this, mAccount.getPaymentInformation()));
    }

}
