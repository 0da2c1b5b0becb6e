/*
 * Runs the sign-up flow. It reads an optional SignUpUser from its intent and shows a fast view
 * when that user already has an email, or the full form otherwise. Submissions go to a
 * SignUpPresenter created in onCreate, which reports back through the SignUpView methods: loading,
 * error dialogs, or success. On success the caller receives the message with RESULT_OK. The app
 * bar is collapsed while the full form is on screen and is expanded again when back leads from the
 * form to the fast view.
 */
package com.pellenia.pellenia.myaccount.views;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;

import com.pellenia.pellenia.R;
import com.pellenia.pellenia.activities.ChildActivity;
import com.pellenia.pellenia.external.emailsuggestion.custom.SuggestionTrackingEvent;
import com.pellenia.pellenia.myaccount.network.models.SignUpUser;
import com.pellenia.pellenia.myaccount.presenters.SignUpPresenter;
import com.pellenia.pellenia.myaccount.repositories.MyAccountRepository;
import com.pellenia.pellenia.myaccount.views.fragments.SignUpFastFragment;
import com.pellenia.pellenia.myaccount.views.fragments.SignUpFormFragment;
import com.pellenia.pellenia.utils.AlertDialogUtils;
import com.pellenia.pellenia.utils.StringUtils;

import javax.inject.Inject;

public class SignUpActivity extends ChildActivity implements SignUpPresenter.SignUpView,
        SignUpFastFragment.OnSignUpFastListener, SignUpFormFragment.OnSignUpFormListener {

    /**
     * Kept private, so newIntent is the only way to pass in the starting user.
     */
    private final static String EXTRA_SIGN_UP_USER = "EXTRA_SIGN_UP_USER";
    /**
     * Key under which onSignUpSuccess puts the message on the result intent, for the launching
     * screen to read.
     */
    public final static String EXTRA_SIGN_UP_MESSAGE = "EXTRA_SIGN_UP_MESSAGE";

    private static final String LOG_TAG = SignUpActivity.class.getSimpleName();

    private SignUpPresenter mPresenter;
    private ViewHolder mViewHolder;

    @Inject
    MyAccountRepository mRepository;

    public static Intent newIntent(Context context, SignUpUser user) {
        Intent signUpIntent = new Intent(context, SignUpActivity.class);
        signUpIntent.putExtra(EXTRA_SIGN_UP_USER, user);
        return signUpIntent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signup);
        getWindow().setBackgroundDrawableResource(R.drawable.bg_my_account);
        setTitle(null);
        // Must come before the presenter is built below, because mRepository is handed to it.
        getApplicationComponent().inject(this);
        // ViewHolder looks up its views in its constructor, so it has to be created after
        // setContentView.
        mViewHolder = new ViewHolder();
        mViewHolder.collapsingToolbar.setTitle(getString(R.string.my_account_signup));

        mPresenter = new SignUpPresenter(this, mRepository);
        initializeActivity();
    }

    @Override
    protected void onDestroy() {
        safeStop(mRepository);
        super.onDestroy();
    }

    private void initializeActivity() {
        SignUpUser user = getIntent().getParcelableExtra(EXTRA_SIGN_UP_USER);
        // A missing extra falls back to a new SignUpUser, so setupViews never receives null.
        if (user == null) {
            user = new SignUpUser();
        }
        setupViews(user);
    }

    private void setupViews(SignUpUser user) {
        // Adds a fragment only when the container is empty; after recreation the fragment manager
        // restores the earlier fragment, and replacing it here would restart the flow.
        if (getSupportFragmentManager()
                .findFragmentById(R.id.childContentInnerLayout) == null) {
            if (shouldShowFastSignUpView(user)) {
                // The first fragment is not put on the back stack, so back from it leaves the
                // activity.
                showContentFragment(SignUpFastFragment.newInstance(user),
                        false, SignUpFastFragment.getTrackingScreenName());
            } else {
                setupToolbarForRegisterWithoutFastUser();
                showContentFragment(SignUpFormFragment.newInstance(user),
                        false, SignUpFormFragment.getTrackingScreenName());
            }
        }
    }

    private void showContentFragment(Fragment fragment, boolean addToBackStack, String trackingScreenName) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.childContentInnerLayout, fragment);
        // Only signUpForm passes true, so the back stack holds at most the fast-to-form step.
        if (addToBackStack) {
            transaction.addToBackStack(null);
        }
        transaction.commit();
        // Records a screen view on every fragment change, including the first one.
        getTrackingService().trackScreenView(trackingScreenName);
    }

    private boolean shouldShowFastSignUpView(SignUpUser user) {
        // Picks the fast view only when the user's email is not empty.
        return StringUtils.isNotEmpty(user.getEmail());
    }

    private void setupToolbarForRegisterWithoutFastUser() {
        collapseAppBarLayout(false);
        if (mViewHolder != null) {
            mViewHolder.toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimary));
        }
    }

    private void expandAppBarLayout(boolean animated) {
        updateAppBarLayout(true, animated);
    }

    private void collapseAppBarLayout(boolean animated) {
        updateAppBarLayout(false, animated);
    }

    private void updateAppBarLayout(boolean expand, boolean animated) {
        if (mViewHolder != null) {
            mViewHolder.appBarLayout.setExpanded(expand, animated);
        }
    }

    @Override
    public void signUp(SignUpUser user) {
        if (mPresenter != null) {
            mPresenter.signUp(user);
        }
    }

    @Override
    public void showSignUpLoading() {
        hideSoftKeyboard();
        showLoadingView();
    }

    @Override
    public void onSignUpSuccess(String message) {
        getTrackingService().trackCompleteRegistration();
        // Reuses the launching intent, so the returned extras still carry EXTRA_SIGN_UP_USER
        // alongside the message.
        Intent intent = getIntent();
        intent.putExtra(EXTRA_SIGN_UP_MESSAGE, message);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public void showSignUpErrorMessage(String message) {
        // A null or empty message falls back to the generic error text, so the dialog always has a
        // body.
        message = (StringUtils.isEmpty(message) ? getString(R.string.sign_up_dialog_error_message) : message);
        showSignUpErrorMessage(R.string.sign_up_dialog_error_title, message);
    }

    @Override
    public void showSignUpNetworkErrorMessage() {
        showSignUpErrorMessage(R.string.sign_up_dialog_error_network_title, getString(R.string.sign_up_dialog_error_network_message));
    }

    private void showSignUpErrorMessage(int title, String message) {
        showContentView();
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(R.string.checkout_logout_alert_positive, null)
                .create();
        AlertDialogUtils.showWithButtonsColors(this, dialog);
    }

    @Override
    public void signUpForm(SignUpUser user) {
        // Animates the collapse while the fast view is swapped for the full form; this transaction
        // goes on the back stack, so back reverses it.
        collapseAppBarLayout(true);
        showContentFragment(SignUpFormFragment.newInstance(user), true, SignUpFormFragment.getTrackingScreenName());
    }

    @Override
    public void onBackPressed() {
        // Samples the fragment before and after super.onBackPressed pops the back stack; the bar
        // is expanded only when back moved from the form to the fast view.
        boolean showingForm = getSupportFragmentManager()
                .findFragmentById(R.id.childContentInnerLayout) instanceof SignUpFormFragment;
        super.onBackPressed();
        boolean showingFastSignUp = getSupportFragmentManager()
                .findFragmentById(R.id.childContentInnerLayout) instanceof SignUpFastFragment;
        if (showingForm && showingFastSignUp) {
            expandAppBarLayout(true);
        }
    }

    /**
     * Holds the toolbar views looked up once in onCreate; the helper methods check it for null
     * before use.
     */
    private class ViewHolder {
        private final CollapsingToolbarLayout collapsingToolbar;
        private final Toolbar toolbar;
        private final AppBarLayout appBarLayout;

        ViewHolder() {
            collapsingToolbar = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);
            toolbar = (Toolbar) findViewById(R.id.toolbar);
            appBarLayout = (AppBarLayout) findViewById(R.id.appbar);
        }
    }

    @Override
    public void trackSuggestionApplied(String fromEmail, String toEmail) {
        trackEvent(new SuggestionTrackingEvent(fromEmail, toEmail));
    }

    @Override
    public String getTrackingScreenName() {
        // Returns no name of its own; screen views are tracked with the fragments' names in
        // showContentFragment instead.
        return "";
    }
}
