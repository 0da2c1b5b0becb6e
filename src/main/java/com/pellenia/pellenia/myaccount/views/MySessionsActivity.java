/*
 * Shows the session signed in on this device and the sessions on other devices, and lets the user
 * sign out of either one; the activity is the view half of SessionsPresenter. onCreate injects the
 * repository, builds the ViewHolder (views, adapter and dialogs) and the presenter, then either
 * loads sessions or restores them from the saved bundle. The presenter then drives the screen
 * through the show and hide callbacks. Closing a session goes through a confirmation dialog whose
 * button calls the presenter, which answers with progress, error or removal callbacks. Tracked
 * dialogs are dismissed before another is shown and again in onDestroy, so they never stack.
 */
package com.pellenia.pellenia.myaccount.views;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.pellenia.pellenia.R;
import com.pellenia.pellenia.activities.ChildActivity;
import com.pellenia.pellenia.myaccount.models.Session;
import com.pellenia.pellenia.myaccount.presenters.SessionsPresenter;
import com.pellenia.pellenia.myaccount.repositories.MyAccountRepository;
import com.pellenia.pellenia.myaccount.views.adapters.SessionsAdapter;
import com.pellenia.pellenia.utils.AlertDialogUtils;
import com.pellenia.pellenia.utils.CollectionUtils;
import com.pellenia.pellenia.utils.ScreenUtils;
import com.pellenia.pellenia.utils.SignOutUtils;
import com.pellenia.pellenia.utils.StringUtils;
import com.pellenia.pellenia.views.LinearItemDecorator;
import com.pellenia.pellenia.views.OverlayDialogFactory;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class MySessionsActivity extends ChildActivity implements SessionsPresenter.View, SessionsAdapter.Listener {

    /**
     * Bundle keys for the presenter's sessions; onSaveInstanceState writes them and onCreate reads
     * both back.
     */
    private static final String OUT_STATE_CURRENT_SESSION = "OUT_STATE_CURRENT_SESSION";
    private static final String OUT_STATE_OTHER_DEVICES_SESSIONS = "OUT_STATE_OTHER_DEVICES_SESSIONS";

    /**
     * Carries no extras because the screen loads or restores its own data.
     */
    public static Intent newIntent(final Context context) {
        return new Intent(context, MySessionsActivity.class);
    }

    /**
     * Filled by getApplicationComponent().inject(this) in onCreate and still null before that, so
     * the presenter has to be built after injection.
     */
    @Inject
    MyAccountRepository mRepository;

    /**
     * Null until onCreate runs, which is why the retry handlers check it first.
     */
    private SessionsPresenter mPresenter;

    /**
     * Null until onCreate, so every view callback checks it before touching views or dialogs.
     */
    private ViewHolder mViewHolder;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        // setContentView must come before the ViewHolder is built, because its constructor looks
        // views up with findViewById.
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_my_sessions);
        setErrorDescription(R.string.service_error_my_sessions_message);

        getApplicationComponent().inject(this);

        mViewHolder = new ViewHolder(this);
        mPresenter = new SessionsPresenter(this, mRepository);

        // A fresh start always loads from the repository. A restored start reuses the saved
        // sessions unless neither key was stored.
        if (savedInstanceState == null) {
            mPresenter.loadSessions();
        } else {
            final Session currentSession = savedInstanceState.getParcelable(OUT_STATE_CURRENT_SESSION);
            final ArrayList<Session> otherDevicesSessions = savedInstanceState.getParcelableArrayList(OUT_STATE_OTHER_DEVICES_SESSIONS);
            // The other-devices list is stored only when it is non-empty. So a state with a
            // current session and no other devices reads back as (session, null) and is passed to
            // recreateSessions, not reloaded.
            if (currentSession == null && otherDevicesSessions == null) {
                mPresenter.loadSessions();
            } else {
                mPresenter.recreateSessions(currentSession, otherDevicesSessions);
            }
        }
    }

    @Override
    protected void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mPresenter != null) {
            outState.putParcelable(OUT_STATE_CURRENT_SESSION, mPresenter.getCurrentSession());
            // The copy is needed because putParcelableArrayList takes an ArrayList. An empty list
            // is not written, so it later reads back as null.
            final ArrayList<Session> otherDevicesSessions = new ArrayList<>(mPresenter.getOtherDevicesSessions());
            if (CollectionUtils.isNotEmpty(otherDevicesSessions)) {
                outState.putParcelableArrayList(OUT_STATE_OTHER_DEVICES_SESSIONS, otherDevicesSessions);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissing the dialogs here keeps their windows from outliving the finishing activity.
        safeStop(mRepository);
        closeDialogsAndHideMessages();
        super.onDestroy();
    }

    @Override
    protected void onNetworkErrorButtonClick() {
        if (mPresenter != null) {
            mPresenter.loadSessions();
        }
    }

    @Override
    protected void onErrorButtonClick() {
        if (mPresenter != null) {
            mPresenter.loadSessions();
        }
    }

    @Override
    public void showSessionsContentView() {
        showContentView();
    }

    @Override
    public void showLoadingSessionsView() {
        showLoadingView();
    }

    @Override
    public void showSessionsNetworkErrorView() {
        showNetworkErrorView();
    }

    @Override
    public void showSignInRequiredError() {
        // Dismisses the tracked dialogs first, so the sign-in prompt does not sit on top of a
        // confirmation or progress dialog.
        closeDialogsAndHideMessages();
        SignInRequiredHelper.showSignInRequiredDialog(this);
    }

    @Override
    public void showCurrentSession(final Session session) {
        updateCurrentSessionVisibility(View.VISIBLE);

        if (mViewHolder != null) {
            mViewHolder.currentSessionDate.setText(session.getSignInDate());

            // The date row and its title are hidden together when the sign-in date is empty, so no
            // bare title is left showing.
            final int visibility = StringUtils.isNotEmpty(session.getSignInDate()) ?
                    View.VISIBLE : View.GONE;
            mViewHolder.currentSessionDate.setVisibility(visibility);
            mViewHolder.currentSessionDateTitle.setVisibility(visibility);

            mViewHolder.currentSessionDevice.setText(session.getSignInDevice());
            // The listener is set on every call and replaces the earlier one; it opens the
            // prebuilt confirmation dialog.
            mViewHolder.currentSessionClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onCloseCurrentSession();
                }
            });
        }
    }

    @Override
    public void showOtherDevicesSessionsTitle(final int otherDevicesSessionsCount) {
        if (mViewHolder != null) {
            // The prefix depends on the count: 3 gives the plural prefix and 1 the singular one. 0
            // also gets the singular prefix, because the test is strictly greater than 1. The
            // prefix and the count are then passed into the title format.
            final String otherSessionsDeviceTitle = getString(R.string.my_sessions_other_devices_title,
                    getString(otherDevicesSessionsCount > 1 ?
                            R.string.my_sessions_other_devices_title_plural_prefix :
                            R.string.my_sessions_other_devices_title_singular_prefix),
                    otherDevicesSessionsCount);
            mViewHolder.otherDevicesTitle.setText(otherSessionsDeviceTitle);
        }
    }

    @Override
    public void showOtherDevicesSessions(final List<Session> otherDevicesSessions) {
        // Makes the section visible before the adapter gets the list, so the rows land in a shown
        // RecyclerView.
        updateOtherDevicesSessionsVisibility(View.VISIBLE);

        if (mViewHolder != null) {
            mViewHolder.otherDevicesSessionsAdapter.setSessions(otherDevicesSessions);
        }
    }

    @Override
    public void showLoadingSessionsErrorView() {
        showErrorView();
    }

    @Override
    public void hideCurrentSessionViews() {
        updateCurrentSessionVisibility(View.GONE);
    }

    @Override
    public void hideOtherDevicesSessionsViews() {
        updateOtherDevicesSessionsVisibility(View.GONE);
    }

    @Override
    public void removeSessionView(final Session session) {
        if (mViewHolder != null) {
            // Only the adapter row is removed here; hiding the whole section when it empties is
            // left to the presenter's hide callback.
            mViewHolder.otherDevicesSessionsAdapter.removeSession(session);
        }
    }

    @Override
    public void showClosingCurrentSession() {
        if (mViewHolder != null) {
            // The progress dialog stays up until the next closeDialogsAndHideMessages call, for
            // example from the error callback or onDestroy.
            closeDialogsAndHideMessages();
            mViewHolder.signOutProgressDialog.show();
        }
    }

    @Override
    public void showClosingCurrentSessionError() {
        if (mViewHolder != null) {
            closeDialogsAndHideMessages();
            final CharSequence errorMsg = getText(R.string.floating_error_message);
            // The dialog is rebuilt on each error, anchored to the content root. It is kept in the
            // ViewHolder so the next cleanup dismisses it.
            mViewHolder.errorDialog = OverlayDialogFactory.buildErrorDialog(
                    findViewById(android.R.id.content), errorMsg);
            mViewHolder.errorDialog.show();
        }
    }

    private void closeDialogsAndHideMessages() {
        if (mViewHolder != null) {
            // The other-devices confirmation is null until onCloseSession first builds it, and the
            // error dialog is null until the first error.
            safeDismiss(mViewHolder.errorDialog,
                    mViewHolder.signOutCurrentSessionConfirmationDialog,
                    mViewHolder.signOutProgressDialog,
                    mViewHolder.signOutOtherDevicesConfirmationDialog);
        }
    }

    private void updateCurrentSessionVisibility(final int visibility) {
        if (mViewHolder != null) {
            // The section title and its body switch together, so a title never shows without its
            // content.
            mViewHolder.currentSessionTitle.setVisibility(visibility);
            mViewHolder.currentSession.setVisibility(visibility);
        }
    }

    private void updateOtherDevicesSessionsVisibility(final int visibility) {
        if (mViewHolder != null) {
            mViewHolder.otherDevicesTitle.setVisibility(visibility);
            // The title, subtitle and list are switched as one unit.
            mViewHolder.otherDevicesSubtitle.setVisibility(visibility);
            mViewHolder.otherDevicesSessions.setVisibility(visibility);
        }
    }

    /**
     * Runs from the current-session close button and reuses the confirmation dialog built once in
     * the ViewHolder.
     */
    public void onCloseCurrentSession() {
        if (mViewHolder != null) {
            closeDialogsAndHideMessages();
            AlertDialogUtils.showWithButtonsColors(this, mViewHolder.signOutCurrentSessionConfirmationDialog);
        }
    }

    /**
     * Runs from the positive button of the current-session confirmation dialog.
     */
    public void doCloseCurrentSession() {
        if (mPresenter != null) {
            mPresenter.closeCurrentSession();
        }
    }

    @Override
    public void onCloseSession(final Session session) {
        if (mViewHolder != null) {
            closeDialogsAndHideMessages();

            final String title = getString(R.string.sign_out_dialog_confirmation_message_other_devices_format, session.getSignInDevice());
            mViewHolder.signOutOtherDevicesConfirmationDialog = SignOutUtils.createSignOutConfirmationDialogBuilder(this, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    doCloseSession(session);
                }
            }).setMessage(title).create();

            AlertDialogUtils.showWithButtonsColors(this, mViewHolder.signOutOtherDevicesConfirmationDialog);
        }
    }

    private void doCloseSession(final Session session) {
        // The presenter does the removal and later calls removeSessionView or the error callbacks.
        if (mPresenter != null) {
            mPresenter.closeSession(session);
        }
    }

    @Override
    public String getTrackingScreenName() {
        return "MySessions";
    }

    /**
     * Looks up every view once and owns the dialogs. The current-session row is found by the
     * sessionItem ids, while the other sessions come from the adapter.
     */
    private static class ViewHolder {
        final View currentSessionTitle;
        final View currentSession;
        final TextView otherDevicesTitle;
        final View otherDevicesSubtitle;
        final RecyclerView otherDevicesSessions;
        final SessionsAdapter otherDevicesSessionsAdapter;
        final TextView currentSessionDate;
        final View currentSessionDateTitle;
        final TextView currentSessionDevice;
        final View currentSessionClose;
        final ProgressDialog signOutProgressDialog;
        /**
         * Not final because showClosingCurrentSessionError replaces it on each error.
         */
        Dialog errorDialog;
        final AlertDialog signOutCurrentSessionConfirmationDialog;
        /**
         * Not final because onCloseSession replaces it for each session tapped.
         */
        AlertDialog signOutOtherDevicesConfirmationDialog;

        ViewHolder(final MySessionsActivity activity) {
            currentSessionTitle = activity.findViewById(R.id.currentSessionTitle);
            currentSession = activity.findViewById(R.id.currentSession);
            otherDevicesTitle = (TextView) activity.findViewById(R.id.otherDevicesTitle);
            otherDevicesSubtitle = activity.findViewById(R.id.otherDevicesSubtitle);
            otherDevicesSessions = (RecyclerView) activity.findViewById(R.id.otherDevicesSessions);
            otherDevicesSessionsAdapter = new SessionsAdapter(activity);
            currentSessionDate = (TextView) activity.findViewById(R.id.sessionItemDate);
            currentSessionDateTitle = activity.findViewById(R.id.sessionItemDateTitle);
            currentSessionDevice = (TextView) activity.findViewById(R.id.sessionItemDevice);
            currentSessionClose = activity.findViewById(R.id.sessionItemCloseSession);

            // The list reports that it cannot scroll vertically, so it never scrolls on its own.
            otherDevicesSessions.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });
            // The item spacing is converted to pixels by ScreenUtils and handed to the item
            // decorator.
            final int itemsSpace = ScreenUtils.getPixels(activity, 12);
            otherDevicesSessions.addItemDecoration(
                    new LinearItemDecorator(itemsSpace, 1));
            otherDevicesSessions.setAdapter(otherDevicesSessionsAdapter);

            signOutProgressDialog = SignOutUtils.createSigningOutProgressDialog(activity);

            // Built once; its positive button goes back through the activity, so closing the
            // current session always passes the presenter null check.
            signOutCurrentSessionConfirmationDialog = SignOutUtils.createSignOutConfirmationDialogBuilder(activity, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    activity.doCloseCurrentSession();
                }
            }).setTitle(R.string.sign_out_dialog_confirmation_title_current_session).create();
        }
    }
}
