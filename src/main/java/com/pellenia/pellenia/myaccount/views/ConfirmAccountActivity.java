/*
 * Handles an account confirmation deep link. onCreate reads the confirmation code from the intent,
 * sets up the error view, and passes the code and the injected repositories to a
 * ConfirmAccountPresenter. The presenter then moves the screen through loading, network error and
 * error states using the ConfirmAccountView callbacks below. On success the activity opens either
 * SignInActivity or SignInAssistantActivity and finishes. Injection has to run before the
 * presenter is built, because mRepository and mCredentials are handed to it. If there is no code,
 * the activity logs an exception and leaves.
 */
package com.pellenia.pellenia.myaccount.views;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.airbnb.deeplinkdispatch.DeepLink;
import com.pellenia.pellenia.R;
import com.pellenia.pellenia.activities.ChildActivity;
import com.pellenia.pellenia.myaccount.presenters.ConfirmAccountPresenter;
import com.pellenia.pellenia.myaccount.repositories.MyAccountRepository;
import com.pellenia.pellenia.myaccount.repositories.UserSignCredentialsRepository;
import com.pellenia.pellenia.utils.Logger;
import com.pellenia.pellenia.utils.StringUtils;

import javax.inject.Inject;

/**
 * Activity class for confirm an account.
 */
@DeepLink("app://store.example/users/confirmation/{confirmationCode}")
public class ConfirmAccountActivity extends ChildActivity implements ConfirmAccountPresenter.ConfirmAccountView {

    private static final String EXTRA_CONFIRMATION_CODE = "confirmationCode";
    private static final String LOG_TAG = ConfirmAccountActivity.class.getSimpleName();

    @Inject
    MyAccountRepository mRepository;
    @Inject
    UserSignCredentialsRepository mCredentials;
    private ConfirmAccountPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawableResource(R.drawable.bg_my_account);
        setContentView(R.layout.activity_confirm_account);
        getErrorContainer().setBackgroundColor(ContextCompat.getColor(this, R.color.white00));
        getApplicationComponent().inject(this);

        String confirmationCode = getIntent().getStringExtra(EXTRA_CONFIRMATION_CODE);

        setErrorImage(R.drawable.ic_account_confirmation_error);
        setErrorDescription(R.string.confirm_account_error_description);
        setErrorButtonText(android.R.string.ok);

        // A missing or empty code means no presenter is ever created, so mPresenter stays null for
        // the rest of the activity's life.
        if (StringUtils.isNotEmpty(confirmationCode)) {
            mPresenter = new ConfirmAccountPresenter(this, mRepository, mCredentials, confirmationCode);
            mPresenter.confirmAccount();
        } else {
            Logger.exception(LOG_TAG, new RuntimeException(ConfirmAccountActivity.class.getSimpleName() + " started without confirmation code."));
            safeGoBack();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The repository is stopped even on the path where no presenter was created.
        safeStop(mRepository);
    }

    @Override
    protected void onErrorButtonClick() {
        safeGoBack();
    }

    @Override
    protected void onNetworkErrorButtonClick() {
        // mPresenter is null when the activity started without a code, so the retry button does
        // nothing in that case. Otherwise it repeats the whole confirmation request.
        if (mPresenter != null) {
            mPresenter.confirmAccount();
        }
    }

    @Override
    public void showAsLoading() {
        showLoadingView();
    }

    @Override
    public void showConfirmationNetworkErrorView() {
        showNetworkErrorView();
    }

    @Override
    public void showConfirmationErrorView(String errorMessage) {
        // A message supplied by the presenter takes priority, and an empty or null message falls
        // back to the generic title resource.
        if (StringUtils.isNotEmpty(errorMessage)) {
            setErrorTitle(errorMessage);
        } else {
            setErrorTitle(R.string.confirm_account_error_title);
        }
        showErrorView();
    }

    @Override
    public void onAccountConfirmed() {
        final Intent signInIntent = new Intent(this, SignInActivity.class);
        // These string keys must match the ones SignInActivity reads. finishAfterTransition
        // removes this screen so that back does not return to it.
        signInIntent.putExtra("EXTRA_IS_ACCOUNT_CONFIRMED", true);
        signInIntent.putExtra("EXTRA_IS_ACCOUNT_CONFIRMED_SHOW_MESSAGE", true);
        startActivity(signInIntent);
        ActivityCompat.finishAfterTransition(this);
    }

    @Override
    public void onAccountConfirmedSignedIn() {
        Intent signInAssistantIntent = new Intent(this, SignInAssistantActivity.class);
        // The success text is passed as an already resolved string, not as a resource id.
        signInAssistantIntent.putExtra("EXTRA_MESSAGE", getString(R.string.confirm_account_success_message));
        startActivity(signInAssistantIntent);
        ActivityCompat.finishAfterTransition(this);
    }

    @Override
    public String getTrackingScreenName() {
        return "ConfirmAccount";
    }

}
