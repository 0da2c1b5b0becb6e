package com.pellenia.pellenia.appRater;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.text.format.DateUtils;

import com.pellenia.pellenia.R;
import com.pellenia.pellenia.gamification.network.models.PostEventResponse;
import com.pellenia.pellenia.gamification.repositories.GamificationRepository;
import com.pellenia.pellenia.myaccount.repositories.MyAccountRepository;
import com.pellenia.pellenia.repository.RepositoryCallback;
import com.pellenia.pellenia.repository.RepositoryErrorType;
import com.pellenia.pellenia.utils.AlertDialogUtils;
import com.pellenia.pellenia.utils.MarketUtils;

/**
 * Simple class to ask user to rate if on Market.
 * Suggestions are not shown again once the market was shown for the current app version.
 */
public class AppRater {

    /**
     * Sticky flag: once any event asks for the rating view, it stays true until the preferences
     * are cleared.
     */
    static final String EVENT_SHOULD_SHOW_RATING_VIEW = "eventShouldShowRatingView";
    static final String RESET_DATE = "resetDate";
    private final SharedPreferences sharedPreferences;
    private static final String PREFS_NAME = "appRater";
    static final String MARKET_WAS_SHOWN_IN_APP_VERSION = "marketWasShownInAppVersion";
    private final String appCurrentVersion;
    private GamificationRepository mGamificationRepository;
    private MyAccountRepository mMyAccountRepository;

    public AppRater(Context context,
                    String appCurrentVersion,
                    GamificationRepository gamificationRepository,
                    MyAccountRepository myAccountRepository) {
        // The event counters share this file, so reset() wipes them along with the flags.
        sharedPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        this.appCurrentVersion = appCurrentVersion;
        this.mGamificationRepository = gamificationRepository;
        this.mMyAccountRepository = myAccountRepository;
    }

    /**
     * Lets the event update its state and remembers whether any event asked to show the rating view.
     */
    public void postEvent(Event event) {
        // The event runs first so its own counter is updated on every call, even when the flag is
        // already set.
        boolean fulfilledOn = event.shouldShowRatingView(sharedPreferences);
        boolean fulfilledOff = sharedPreferences.getBoolean(EVENT_SHOULD_SHOW_RATING_VIEW, false);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // The OR keeps an earlier request from being overwritten by a later event that does not
        // qualify.
        editor.putBoolean(EVENT_SHOULD_SHOW_RATING_VIEW, fulfilledOn || fulfilledOff);
        editor.apply();
    }

    /**
     * true if an event asked for the rating view, more than 10 days passed since the reset date
     * and the market was not shown for the current app version
     */
    public boolean shouldShowRatingSuggestionView() {
        // appCurrentVersion must be non-null here. A version never saved reads as null, which
        // never equals it, so the market counts as not shown.
        return sharedPreferences.getBoolean(EVENT_SHOULD_SHOW_RATING_VIEW, false) &&
                isTodayComparedToResetDateGreaterThan(10 * DateUtils.DAY_IN_MILLIS) &&
                !appCurrentVersion.equals(sharedPreferences.getString(MARKET_WAS_SHOWN_IN_APP_VERSION, null));
    }

    /**
     * return true if the time elapsed since the reset date is greater than time
     */
    private boolean isTodayComparedToResetDateGreaterThan(long time) {
        // With no reset date stored, 0 is used. The elapsed time is then the whole epoch, so the
        // 10-day wait (864,000,000 ms) has already passed.
        long triggerTime = sharedPreferences.getLong(RESET_DATE, 0);
        return(System.currentTimeMillis() - triggerTime) > time;
    }

    /**
     * Displays a rating suggestion dialog whose positive button opens the market.
     */
    public AlertDialog showRatingSuggestionView(final FragmentActivity context, GamificationListener listener) {
        // Clears the flag, the counters and the saved version, and restarts the 10-day wait when
        // the dialog is built, whichever button is picked.
        resetWithDate();
        AlertDialog alertDialog = new AlertDialog.Builder(context)
                .setMessage(context.getString(R.string.app_rater_message))
                .setPositiveButton(context.getString(R.string.app_rater_positive_title), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        showMarketToRateApp(context, listener);
                    }
                })
                .setNegativeButton(context.getString(R.string.app_rater_negative_title), null)
                .create();
        AlertDialogUtils.showWithButtonsColors(context, alertDialog);
        return alertDialog;
    }

    public void showMarketToRateApp(FragmentActivity context, GamificationListener listener) {
        // If no app can handle the market URI, this throws before any state is saved.
        context.startActivity(new Intent(Intent.ACTION_VIEW, MarketUtils.getMarketUri(context)));
        resetWithDateAndSaveMarketWasShown();
        // Only a successful post reaches the listener; a failure stops here.
        mGamificationRepository.postEvent(com.pellenia.pellenia.gamification.network.models.Event.newRateAppEvent(),
                mMyAccountRepository.isUserSignedIn(),
                new RepositoryCallback<PostEventResponse>() {
                    @Override
                    public void onSuccess(PostEventResponse result) {
                        listener.onSuccess(result);
                    }

                    @Override
                    public void onFailure(RepositoryErrorType repositoryErrorType, String message) {
                    }
                }
        );
    }

    private void resetWithDateAndSaveMarketWasShown() {
        // Order matters: the reset clears every key, so saving the version first would erase it.
        resetWithDate();
        saveMarketWasShown();
    }

    private void saveMarketWasShown() {
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putString(MARKET_WAS_SHOWN_IN_APP_VERSION, appCurrentVersion);
        edit.apply();
    }

    /**
     * Resets AppRater to initial state and saves the current time as reset date.
     */
    private void resetWithDate() {
        // Clear first, then save the date. apply updates the in-memory values at once, so the date
        // survives the clear.
        reset();
        saveDate();
    }

    /**
     * Saves the current time as reset date.
     */
    private void saveDate() {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putLong(RESET_DATE, System.currentTimeMillis());
        editor.apply();
    }

    /**
     * Resets AppRater to initial state.
     */
    public void reset() {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Removes every key in the file, including the event counters and the saved app version.
        editor.clear();
        editor.apply();
    }

    public interface GamificationListener {
        void onSuccess(PostEventResponse result);
    }
}
