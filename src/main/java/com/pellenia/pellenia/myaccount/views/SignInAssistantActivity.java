/*
 * Asks an already signed-in user whether to stay on the current account or sign in to another one.
 * onCreate injects the repository, builds the view holder, fills the account description from the
 * signed-in account type and shows optional banner text from EXTRA_MESSAGE. Each resume schedules
 * that banner to slide away after five seconds. Keeping the session just goes back; choosing
 * another account asks the presenter to start a new session. The presenter answers through view
 * callbacks that show a non-cancelable progress dialog, open the sign-in screen for a result, or
 * show an error dialog that can retry.
 */
package com.pellenia.pellenia.myaccount.views;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.pellenia.pellenia.R;
import com.pellenia.pellenia.activities.ChildActivity;
import com.pellenia.pellenia.myaccount.presenters.SignInAssistantPresenter;
import com.pellenia.pellenia.myaccount.repositories.MyAccountRepository;
import com.pellenia.pellenia.utils.AlertDialogUtils;
import com.pellenia.pellenia.utils.StringUtils;

import javax.inject.Inject;

public class SignInAssistantActivity extends ChildActivity implements SignInAssistantPresenter.SignInAssistantView {
    public static final String EXTRA_MESSAGE = "EXTRA_MESSAGE";
    /**
     * Only compared in onActivityResult to pick out the sign-in result; the value itself carries
     * no meaning.
     */
    private static final int REQUEST_CODE_SIGN_IN = 13143;
    private SignInAssistantPresenter mPresenter;
    @Inject MyAccountRepository mRepository;
    private ViewHolder mViewHolder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getApplicationComponent().inject(this);
        // Clears the default window title; the visible heading is set on the collapsing toolbar
        // below instead.
        setTitle(null);
        setContentView(R.layout.activity_sign_in_assistant);
        // Built after setContentView because its fields look up views and its constructor creates
        // both dialogs.
        mViewHolder = new ViewHolder();
        mViewHolder.collapsingToolbar.setTitle(getString(R.string.my_account_assistant_title));
        setupSignedInAccountDescription(mViewHolder);
        // The presenter needs mRepository, so it is created only after injection above.
        mPresenter = new SignInAssistantPresenter(this, mRepository);
        String message = getIntent().getStringExtra(EXTRA_MESSAGE);
        mViewHolder.messageTextView.setText(message);
        // The banner shows only on a fresh start with a non-empty message. When the activity is
        // recreated, savedInstanceState is non-null and the banner stays hidden, so the message is
        // not shown twice.
        if (savedInstanceState != null || StringUtils.isEmpty(message)) {
            mViewHolder.message.setVisibility(View.GONE);
        }
    }

    private void setupSignedInAccountDescription(ViewHolder viewHolder) {
        // Account types other than the two handled cases leave the layout's default texts and
        // visibility.
        switch (mRepository.userSignedInAccountType()) {
            case PASSWORD_BASED:
                viewHolder.accountDescription.setText(R.string.my_account_assistant_same_account);
                // In this branch getSignedInAccountDescription returns the user's email, since it
                // switches on the same account type.
                viewHolder.email.setText(getSignedInAccountDescription());
                break;
            case TOKEN_BASED:
                viewHolder.accountDescription.setText(R.string.my_account_assistant_same_facebook_account);
                viewHolder.email.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A new delayed hide is posted on every resume; the visibility check in
        // hideMessageIfVisible makes later runs do nothing once the banner is gone.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                hideMessageIfVisible();
            }
        }, 5000);
    }

    private void hideMessageIfVisible() {
        if (mViewHolder != null && mViewHolder.message.getVisibility() == View.VISIBLE) {
            // The view is set to GONE only when the slide ends, so it keeps its space during the
            // animation.
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.slide_top_up);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) { }

                @Override
                public void onAnimationEnd(Animation animation) {
                    if (mViewHolder != null) {
                        mViewHolder.message.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) { }
            });
            mViewHolder.message.startAnimation(animation);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code or a non-OK result is ignored and the assistant stays as it is.
        if (requestCode == REQUEST_CODE_SIGN_IN) {
            if (resultCode == RESULT_OK) {
                safeGoBack();
            }
        }
    }

    @Override
    protected void onDestroy() {
        safeStop(mRepository);
        super.onDestroy();
    }

    private void onStartNewSession() {
        if (mPresenter != null) {
            mPresenter.startNewSession();
        }
    }

    private void onKeepSameSession() {
        safeGoBack();
    }

    @Override
    public void showSignOutViews() {
        if (mViewHolder != null) {
            // The dialog cannot be cancelled by the user, so it stays up until openSignInActivity
            // or onSignOutError dismisses it.
            mViewHolder.signOutProgress.show();
        }
    }

    @Override
    public void openSignInActivity() {
        if (mViewHolder != null && mViewHolder.signOutProgress.isShowing()) {
            mViewHolder.signOutProgress.dismiss();
        }
        Intent intent = new Intent(this, SignInActivity.class);
        // Sends only the recovered flag, not the show-message flag that RecoverPasswordActivity
        // also adds.
        intent.putExtra("EXTRA_IS_PASSWORD_RECOVERED", true);
        startActivityForResult(intent, REQUEST_CODE_SIGN_IN);
        // The assistant finishes with its exit transition right after sign-in has been launched.
        ActivityCompat.finishAfterTransition(this);
    }

    @Override
    public void onSignOutError(int title, int message) {
        if (mViewHolder != null) {
            mViewHolder.signOutProgress.dismiss();
            mViewHolder.signOutErrorDialog.setTitle(title);
            mViewHolder.signOutErrorDialog.setMessage(getString(message));
            AlertDialogUtils.showWithButtonsColors(this, mViewHolder.signOutErrorDialog);
        }
    }

    private String getSignedInAccountDescription() {
        switch (mRepository.userSignedInAccountType()) {
            case PASSWORD_BASED:
                return mRepository.getUserEmail();
            case TOKEN_BASED:
                // Token-based accounts show a fixed label instead of an address; any other type
                // yields null.
                return "Facebook";
            default:
                return null;
        }
    }

    @Override
    public String getTrackingScreenName() {
        return "SignInAssistant";
    }

    private class ViewHolder {
        final CollapsingToolbarLayout collapsingToolbar = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);
        final TextView email = (TextView) findViewById(R.id.email);
        final View sameAccountActionable = findViewById(R.id.sameAccountActionable);
        final View otherAccountActionable = findViewById(R.id.otherAccountActionable);
        /**
         * The banner ids come from the com.pellenia R class, not the app's R imported above, so
         * they must exist in that package's resources.
         */
        final View message = findViewById(com.pellenia.R.id.message);
        final TextView accountDescription = (TextView) findViewById(R.id.accountDescription);
        final TextView messageTextView = (TextView) findViewById(com.pellenia.R.id.tvMessage);
        /**
         * Both dialogs are created once in the constructor and reused for every sign-out attempt.
         */
        final ProgressDialog signOutProgress;
        final AlertDialog signOutErrorDialog;

        ViewHolder() {
            setupListeners();
            signOutProgress = createSigningOutDialog();
            signOutErrorDialog = createSignOutErrorDialog();
        }

        private void setupListeners() {
            sameAccountActionable.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onKeepSameSession();
                }
            });
            otherAccountActionable.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onStartNewSession();
                }
            });
        }

        private ProgressDialog createSigningOutDialog() {
            final ProgressDialog signOutProgress = new ProgressDialog(SignInAssistantActivity.this);
            signOutProgress.setMessage(getString(R.string.sign_out_dialog_progress_message));
            // Back presses and outside taps cannot dismiss it, so the user waits for the sign-out
            // outcome.
            signOutProgress.setCancelable(false);
            return signOutProgress;
        }

        private AlertDialog createSignOutErrorDialog() {
            // The negative button has no listener and only closes the dialog; the positive one
            // retries through onStartNewSession.
            return new AlertDialog.Builder(SignInAssistantActivity.this)
                                       .setNegativeButton(R.string.sign_out_dialog_error_negative, null)
                                       .setPositiveButton(R.string.sign_out_dialog_error_positive, new DialogInterface.OnClickListener() {
                                           @Override
                                           public void onClick(DialogInterface dialog, int which) {
                                               onStartNewSession();
                                           }
                                       })
                                       .create();
        }
    }
}
