package com.pellenia.pellenia.activities;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.pellenia.pellenia.PelleniaApplication;
import com.pellenia.pellenia.R;
import com.pellenia.pellenia.appRater.AppRater;
import com.pellenia.pellenia.cart.viewmodels.CartMenuItemHelper;
import com.pellenia.pellenia.cart.views.CartActivity;
import com.pellenia.pellenia.di.ApplicationComponent;
import com.pellenia.pellenia.models.Meta;
import com.pellenia.pellenia.models.Stoppable;
import com.pellenia.pellenia.models.settings.update.UpdateApp;
import com.pellenia.pellenia.models.settings.update.UpdateAppActionResolver;
import com.pellenia.pellenia.myaccount.repositories.MyAccountRepository;
import com.pellenia.pellenia.presenters.SettingsPresentable;
import com.pellenia.pellenia.repository.Repository;
import com.pellenia.pellenia.trackers.TrackingService;
import com.pellenia.pellenia.trackers.models.TrackingEvent;
import com.pellenia.pellenia.utils.Logger;
import com.pellenia.pellenia.utils.SoundPlayer;
import com.pellenia.pellenia.utils.StringUtils;
import com.pellenia.pellenia.views.OverlayDialogFactory;

import javax.inject.Inject;

/**
 * Base of the app's screens. It injects the shared services, tracks the screen view, refreshes
 * the app settings and offers the forced/suggested update screen, and switches between the
 * screen's content, loading, error and network error containers, which each subclass names.
 * The error containers may hold R.id.errorImage, R.id.errorTitle and R.id.errorDescription; a tap
 * on a container retries through onErrorButtonClick / onNetworkErrorButtonClick.
 */
public abstract class PelleniaActivity extends AppCompatActivity implements CartMenuItemHelper.ShowCartAccessView {

    private static final String LOG_TAG = PelleniaActivity.class.getSimpleName();

    @Inject
    protected SettingsPresentable mPresenter;
    @Inject
    protected MyAccountRepository mMyAccountRepository;
    @Inject
    protected TrackingService mTrackingService;
    @Inject
    protected AppRater mAppRater;
    @Inject
    protected SoundPlayer mSoundPlayer;

    private Dialog mGamificationDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subclasses inject their own fields after this call; the shared ones are set here so that
        // screens without an injector of their own also have them.
        getApplicationComponent().inject(this);
    }

    /**
     * Shows what the screen that opened this one handed on: a message for the user
     * ("EXTRA_USER_MESSAGE": a coupon copied, an expired notification) and the points of a survey
     * ("EXTRA_META"). Once, not again after a recreation.
     */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (savedInstanceState == null) {
            final String userMessage = getIntent().getStringExtra("EXTRA_USER_MESSAGE");
            if (StringUtils.isNotEmpty(userMessage)) {
                // Once the screen is on the window.
                final View content = findViewById(android.R.id.content);
                content.post(new Runnable() {
                    @Override
                    public void run() {
                        Snackbar.make(content, userMessage, Snackbar.LENGTH_LONG).show();
                    }
                });
            }
            showGamificationMeta((Meta) getIntent().getParcelableExtra("EXTRA_META"));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        trackScreenView();
        if (shouldUpdateSettings()) {
            updateSettings();
        }
    }

    @Override
    protected void onDestroy() {
        safeDismiss(mGamificationDialog);
        super.onDestroy();
    }

    public ApplicationComponent getApplicationComponent() {
        return ((PelleniaApplication) getApplication()).getApplicationComponent();
    }

    public TrackingService getTrackingService() {
        return mTrackingService;
    }

    public MyAccountRepository getMyAccountRepository() {
        return mMyAccountRepository;
    }

    // Tracking

    /**
     * The name under which this screen's views are tracked; null or empty tracks nothing.
     */
    public String getTrackingScreenName() {
        return null;
    }

    private void trackScreenView() {
        String screenName = getTrackingScreenName();
        if (StringUtils.isNotEmpty(screenName)) {
            mTrackingService.trackScreenView(screenName);
        }
    }

    public void trackEvent(TrackingEvent event) {
        mTrackingService.trackEvent(event);
    }

    // Settings and app update

    /**
     * Whether this screen refreshes the app settings and offers the update screen when resumed.
     */
    protected boolean shouldUpdateSettings() {
        return true;
    }

    private void updateSettings() {
        mPresenter.updateSettingsIfExpired(new SettingsPresentable.SettingsUpdateListener() {
            @Override
            public void onSettingsUpdated() {
                checkForUpdate();
            }

            @Override
            public void onSettingsUpToDate() {
                checkForUpdate();
            }

            @Override
            public void onSettingsUpdateError(String error) {
                Logger.w(LOG_TAG, "Settings could not be updated: " + error);
            }
        });
    }

    private void checkForUpdate() {
        if (isFinishing()) {
            return;
        }
        mPresenter.checkForUpdate(new SettingsPresentable.CheckForUpdateListener() {
            @Override
            public void onStartUpdateActivity(UpdateApp updateApp) {
                startUpdateActivity(updateApp);
            }

            @Override
            public void onShouldNotStartUpdateActivity(String reason) {
                Logger.d(LOG_TAG, "No update screen: " + reason);
            }
        });
    }

    private void startUpdateActivity(UpdateApp updateApp) {
        Intent intent = new Intent(this, UpdateActivity.class);
        intent.putExtra(UpdateActivity.EXTRA_MESSAGE, updateApp.getTitle());
        intent.putExtra(UpdateActivity.EXTRA_POSITIVE_TITLE, updateApp.getPositiveTitle(this));
        intent.putExtra(UpdateActivity.EXTRA_POSITIVE_ACTION, updateApp.getActionUrl(new UpdateAppActionResolver(this)));
        intent.putExtra(UpdateActivity.EXTRA_NEGATIVE_TITLE, updateApp.getNegativeTitle(this));
        startActivity(intent);
    }

    // Navigation

    @Override
    public void openCart() {
        ActivityCompat.startActivity(this, new Intent(this, CartActivity.class), null);
    }

    // Action bar

    public void setSubtitle(CharSequence subtitle) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setSubtitle(subtitle);
        }
    }

    public void setSubtitle(int subtitleId) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setSubtitle(subtitleId);
        }
    }

    public void hideSoftKeyboard() {
        hideSoftKeyboard(getCurrentFocus());
    }

    /**
     * Hides the keyboard of the window that holds this view.
     */
    public void hideSoftKeyboard(View view) {
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }

    public boolean isUserSignedIn() {
        return mMyAccountRepository.isUserSignedIn();
    }

    // Gamification

    /**
     * Shows the score feedback the backend sent along with an action (the coins sound and a
     * message). Returns whether something was shown.
     */
    public boolean showGamificationMeta(Meta meta) {
        if (meta == null || !meta.hasMessage() || isFinishing()) {
            return false;
        }
        mSoundPlayer.playSound(R.raw.coins);
        safeDismiss(mGamificationDialog);
        mGamificationDialog = OverlayDialogFactory.buildInfoDialog(findViewById(android.R.id.content), meta.getText());
        mGamificationDialog.show();
        return true;
    }

    // Content, loading and error containers

    protected abstract ViewGroup getContentContainer();

    protected abstract View getLoadingContainer();

    protected abstract View getErrorContainer();

    protected abstract View getNetworkErrorContainer();

    /**
     * Wires the retry buttons of the error containers (R.id.errorButton inside each; the whole
     * container when it has none) to onErrorButtonClick / onNetworkErrorButtonClick. Call once the
     * layout is set.
     */
    protected void setupContentViewHolder() {
        setRetryListener(getErrorContainer(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onErrorButtonClick();
            }
        });
        setRetryListener(getNetworkErrorContainer(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onNetworkErrorButtonClick();
            }
        });
    }

    private static void setRetryListener(View container, View.OnClickListener listener) {
        if (container != null) {
            View button = container.findViewById(R.id.errorButton);
            (button != null ? button : container).setOnClickListener(listener);
        }
    }

    /**
     * Retry after an error; by default shows the content again.
     */
    protected void onErrorButtonClick() {
        showContentView();
    }

    protected void onNetworkErrorButtonClick() {
        showContentView();
    }

    protected void showContentView() {
        showOnly(getContentContainer());
    }

    protected void showLoadingView() {
        showOnly(getLoadingContainer());
    }

    protected void showErrorView() {
        showOnly(getErrorContainer());
    }

    protected void showNetworkErrorView() {
        showOnly(getNetworkErrorContainer());
    }

    /**
     * Shows the error view; its retry button runs the given action.
     */
    protected void showErrorView(View.OnClickListener retryListener) {
        setRetryListener(getErrorContainer(), retryListener);
        showErrorView();
    }

    protected void showNetworkErrorView(View.OnClickListener retryListener) {
        setRetryListener(getNetworkErrorContainer(), retryListener);
        showNetworkErrorView();
    }

    /**
     * The text of the error view's retry button.
     */
    protected void setErrorButtonText(int textId) {
        View errorContainer = getErrorContainer();
        View button = errorContainer != null ? errorContainer.findViewById(R.id.errorButton) : null;
        if (button instanceof TextView) {
            ((TextView) button).setText(textId);
        }
    }

    /**
     * Shows or hides the retry button of the error view.
     */
    protected void showErrorButton(boolean show) {
        View errorContainer = getErrorContainer();
        View button = errorContainer != null ? errorContainer.findViewById(R.id.errorButton) : null;
        if (button != null) {
            button.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    private void showOnly(View visible) {
        setVisibility(getContentContainer(), visible);
        setVisibility(getLoadingContainer(), visible);
        setVisibility(getErrorContainer(), visible);
        setVisibility(getNetworkErrorContainer(), visible);
    }

    private static void setVisibility(View view, View visible) {
        if (view != null) {
            view.setVisibility(view == visible ? View.VISIBLE : View.GONE);
        }
    }

    protected void setErrorImage(int drawableId) {
        View errorContainer = getErrorContainer();
        ImageView image = errorContainer != null ? (ImageView) errorContainer.findViewById(R.id.errorImage) : null;
        if (image != null) {
            image.setImageResource(drawableId);
        }
    }

    protected void setErrorTitle(int titleId) {
        setErrorTitle(getText(titleId));
    }

    protected void setErrorTitle(CharSequence title) {
        setErrorText(R.id.errorTitle, title);
    }

    protected void setErrorDescription(int descriptionId) {
        setErrorDescription(getText(descriptionId));
    }

    protected void setErrorDescription(CharSequence description) {
        setErrorText(R.id.errorDescription, description);
    }

    private void setErrorText(int textViewId, CharSequence text) {
        View errorContainer = getErrorContainer();
        TextView textView = errorContainer != null ? (TextView) errorContainer.findViewById(textViewId) : null;
        if (textView != null) {
            textView.setText(text);
            textView.setVisibility(StringUtils.isNotEmpty(text) ? View.VISIBLE : View.GONE);
        }
    }

    // Helpers for subclasses

    protected void safeStop(Stoppable... stoppables) {
        for (Stoppable stoppable : stoppables) {
            if (stoppable != null) {
                stoppable.stop();
            }
        }
    }

    protected void safeStop(Repository... repositories) {
        for (Repository repository : repositories) {
            if (repository != null) {
                repository.stop();
            }
        }
    }

    protected void safeDismiss(Dialog... dialogs) {
        for (Dialog dialog : dialogs) {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }
}
