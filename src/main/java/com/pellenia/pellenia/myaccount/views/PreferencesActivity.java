/*
 * Screen that lists the user's preferences in a three-column grid that does not scroll, and saves
 * changes through PreferencesPresenter. User actions go to the presenter: the save button, the
 * retry buttons, the sign-in result and grid taps, via the presenter acting as the adapter
 * listener. The presenter calls back the PreferencesView methods to switch between loading, error,
 * empty, content and saving states. The preference list and its hash are written to the saved
 * state bundle, so a recreated activity restores them instead of reloading. When the presenter
 * asks for sign-in, SignInActivity is started for a result.
 */
package com.pellenia.pellenia.myaccount.views;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.pellenia.pellenia.R;
import com.pellenia.pellenia.activities.ChildActivity;
import com.pellenia.pellenia.myaccount.models.Preference;
import com.pellenia.pellenia.myaccount.network.models.ChangePreferencesResult;
import com.pellenia.pellenia.myaccount.presenters.PreferencesPresenter;
import com.pellenia.pellenia.myaccount.repositories.MyAccountRepository;
import com.pellenia.pellenia.myaccount.views.adapters.PreferencesAdapter;
import com.pellenia.pellenia.trackers.models.TrackingEvent;
import com.pellenia.pellenia.utils.ScreenUtils;
import com.pellenia.pellenia.views.OverlayDialogFactory;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class PreferencesActivity extends ChildActivity implements PreferencesPresenter.PreferencesView {

    /**
     * Bundle keys for the preference list and its hash; both are written in onSaveInstanceState
     * and read back in onCreate.
     */
    private static final String OUT_STATE_PREFERENCES = "OUT_STATE_PREFERENCES";
    private static final String OUT_STATE_PREFERENCES_HASH = "OUT_STATE_PREFERENCES_HASH";

    /**
     * Identifies the SignInActivity result in onActivityResult; other request codes are left to
     * the superclass.
     */
    private static final int REQUEST_CODE_SIGN_IN = 8824;

    private PreferencesPresenter mPresenter;
    private ViewHolder mViewHolder;

    @Inject
    MyAccountRepository mRepository;


    public static Intent newIntent(Context context) {
        return new Intent(context, PreferencesActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must precede the presenter construction below, which takes mRepository.
        getApplicationComponent().inject(this);

        setContentView(R.layout.activity_preferences);
        setTitle(R.string.title_activity_preferences);
        setErrorDescription(R.string.service_error_preferences_description);

        mPresenter = new PreferencesPresenter(this, mRepository);
        // The presenter is passed as the adapter listener, so grid interactions reach the
        // presenter directly.
        mViewHolder = new ViewHolder(this, mPresenter);
        setupViews(mViewHolder);
        // A fresh start loads from the repository. A recreated activity restores the saved list
        // and hash, and falls back to loading when no list was saved. getInt yields 0 if the hash
        // key is absent.
        if (savedInstanceState == null) {
            mPresenter.loadPreferences();
        } else {
            ArrayList<Preference> preferences = savedInstanceState.getParcelableArrayList(OUT_STATE_PREFERENCES);
            int hash = savedInstanceState.getInt(OUT_STATE_PREFERENCES_HASH);
            if (preferences != null) {
                mPresenter.restorePreferences(preferences, hash);
            } else {
                mPresenter.loadPreferences();
            }
        }
    }

    private void setupViews(final ViewHolder viewHolder) {
        // Starts with the grid container shown and the empty view hidden, until the presenter
        // reports otherwise.
        updateContentVisibility(View.VISIBLE, View.GONE);
        viewHolder.savePreferences.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                savePreferences();
            }
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mPresenter != null) {
            // The hash is always saved, but the list only when the presenter has one; it is copied
            // into an ArrayList because putParcelableArrayList requires that type.
            outState.putInt(OUT_STATE_PREFERENCES_HASH, mPresenter.getPreferencesHash());
            if (mPresenter.getPreferences() != null) {
                outState.putParcelableArrayList(OUT_STATE_PREFERENCES,
                        new ArrayList<>(mPresenter.getPreferences()));
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_SIGN_IN) {
            // Only a successful sign-in with a live presenter reloads. A cancel or any other
            // result code leaves the screen through safeGoBack.
            if (resultCode == RESULT_OK && mPresenter != null) { // SignIn
                mPresenter.loadPreferences();
            } else { // !SignIn
                safeGoBack();
            }
        }
    }

    @Override
    protected void onDestroy() {
        safeStop(mRepository);
        // Dismisses any overlay dialog still showing before the activity goes away.
        hideMessages();
        super.onDestroy();
    }

    @Override
    protected void onErrorButtonClick() {
        if (mPresenter != null) {
            // Both the error and network-error buttons repeat whichever action the presenter last
            // attempted.
            mPresenter.retryAction();
        }
    }

    @Override
    protected void onNetworkErrorButtonClick() {
        if (mPresenter != null) {
            mPresenter.retryAction();
        }
    }

    @Override
    public void showLoadingPreferencesView() {
        showLoadingView();
    }

    @Override
    public void showPreferencesNetworkErrorView() {
        showNetworkErrorView();
    }

    @Override
    public void showLoadingPreferencesErrorView() {
        showErrorView();
    }

    @Override
    public void showSignIn() {
        startActivityForResult(new Intent(this, SignInActivity.class), REQUEST_CODE_SIGN_IN);
    }

    @Override
    public void showSignInRequiredError() {
        SignInRequiredHelper.showSignInRequiredDialog(this);
    }

    @Override
    public void showPreferences(List<Preference> preferences) {
        showContentView();
        updateContentVisibility(View.VISIBLE, View.GONE);
        // Once a list is shown, the save button is enabled and its progress indicator hidden.
        updateSavePreferencesViews(false, true);
        if (mViewHolder != null) {
            mViewHolder.preferencesAdapter.setPreferences(preferences);
            mViewHolder.preferencesAdapter.notifyDataSetChanged();
        }
    }

    private void updateSavePreferencesViews(boolean showProgress, boolean enable) {
        if (mViewHolder != null) {
            // INVISIBLE rather than GONE keeps the progress and description in the layout, so
            // swapping them does not shift the button contents.
            mViewHolder.savePreferencesProgress.setVisibility(showProgress ? View.VISIBLE : View.INVISIBLE);
            mViewHolder.savePreferencesDescription.setVisibility(showProgress ? View.INVISIBLE : View.VISIBLE);
            mViewHolder.savePreferences.setEnabled(enable);
        }
    }

    @Override
    public void showEmptyPreferencesView() {
        showContentView();
        updateContentVisibility(View.GONE, View.VISIBLE);
    }

    @Override
    public void onPreferencesSaved(ChangePreferencesResult changePreferencesResult) {
        showContentView();
        updateContentVisibility(View.VISIBLE, View.GONE);
        // If the result carries meta and showGamificationMeta reports it was shown, the plain
        // success dialog is skipped. A null result always gets the success dialog.
        boolean gamificationShowed = false;
        if (changePreferencesResult != null) {
            gamificationShowed = showGamificationMeta(changePreferencesResult.getMeta());
        }
        if (mViewHolder != null && !gamificationShowed) {
            CharSequence message = getText(R.string.my_preferences_success_save_message);
            mViewHolder.dialog = OverlayDialogFactory.buildInfoDialog(findViewById(android.R.id.content),
                    message);
            mViewHolder.dialog.show();
        }
    }

    @Override
    public void showSavingPreferencesView() {
        // Shows progress and disables the button while a save is in flight, blocking repeated
        // taps.
        updateSavePreferencesViews(true, false);
    }

    @Override
    public void showSavingPreferenceErrorView() {
        if (mViewHolder != null) {
            CharSequence message = getText(R.string.floating_error_message);
            // Always shows the generic floating error text, whatever failed.
            mViewHolder.dialog = OverlayDialogFactory.buildErrorDialog(findViewById(android.R.id.content),
                    message);
            mViewHolder.dialog.show();
        }
    }

    @Override
    public void showSavePreferencesViewDisable() {
        updateSavePreferencesViews(false, false);
    }

    @Override
    public void showSavePreferencesViewEnable() {
        updateSavePreferencesViews(false, true);
    }

    @Override
    public void hideMessages() {
        if (mViewHolder != null) {
            safeDismiss(mViewHolder.dialog);
        }
    }

    @Override
    public void trackSavedPreferences() {
        // Records a MyPreferences/SavedPreferences event, fired when the presenter calls this
        // callback.
        trackEvent(new TrackingEvent("MyPreferences", "SavedPreferences"));
    }

    private void savePreferences() {
        if (mPresenter != null) {
            mPresenter.savePreferences();
        }
    }

    private void updateContentVisibility(int preferencesVisibility, int emptyPreferencesVisibility) {
        if (mViewHolder != null) {
            mViewHolder.preferencesContainer.setVisibility(preferencesVisibility);
            mViewHolder.emptyPreferences.setVisibility(emptyPreferencesVisibility);
        }
    }

    @Override
    public String getTrackingScreenName() {
        return "MyPreferences";
    }

    /**
     * Static, so it holds no implicit activity reference; the activity is passed in explicitly for
     * the view lookups.
     */
    private static class ViewHolder {
        final View preferencesContainer;
        final View emptyPreferences;
        final View savePreferences;
        final View savePreferencesProgress;
        final View savePreferencesDescription;
        final RecyclerView preferences;
        final PreferencesAdapter preferencesAdapter;
        Dialog dialog;

        ViewHolder(PreferencesActivity activity, PreferencesAdapter.Listener listener) {
            preferencesContainer = activity.findViewById(R.id.preferencesContainer);
            emptyPreferences = activity.findViewById(R.id.emptyPreferences);
            savePreferences = activity.findViewById(R.id.savePreferences);
            savePreferencesProgress = activity.findViewById(R.id.savePreferencesProgress);
            savePreferencesDescription = activity.findViewById(R.id.savePreferencesDescription);
            preferences = (RecyclerView) activity.findViewById(R.id.preferencesGrid);

            // Each of the three columns has space on both sides, so six spaces are subtracted per
            // row. For example, with a 1080 px screen and space 4 px: 1080 - 24 = 1056, and 1056 /
            // 3 = 352 px per item. The cast truncates any fraction.
            final int space = ScreenUtils.getPixels(activity, 2);
            int width = ScreenUtils.getScreenWidthInPixels(activity) - (space * 6);
            int preferenceWidth = (int) (width / 3D);
            preferencesAdapter = new PreferencesAdapter(listener, preferenceWidth);

            preferences.setNestedScrollingEnabled(false);
            // Disabling vertical scrolling here and nested scrolling above means the grid itself
            // never scrolls.
            preferences.setLayoutManager(new GridLayoutManager(activity, 3, GridLayoutManager.VERTICAL, false) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });
            preferences.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    // Every item gets space on all four sides, so neighbours sit 2 × space apart,
                    // which matches the six spaces removed in the width calculation.
                    outRect.set(space, space, space, space);
                }
            });
            preferences.setAdapter(preferencesAdapter);
        }


    }
}
