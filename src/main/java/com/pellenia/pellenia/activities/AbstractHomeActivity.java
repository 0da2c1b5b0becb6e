/*
 * Base for home screens that combines a navigation drawer, sign-in handling, a gift-list presenter
 * and the app-rating prompt. A subclass must call onCreateWithContentView after setting its
 * content view; that builds the view holder and both presenters, and until then the methods that
 * use them do nothing. Sign-in runs through SignInActivity for a result, and onActivityResult then
 * runs or clears the presenter's pending signed-user command. A Google credentials client hands
 * itself to the signed-in presenter on connect. A gamification response from the rating dialog is
 * kept and shown on the next resume.
 */
package com.pellenia.pellenia.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.NavigationView;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.graphics.drawable.DrawerArrowDrawable;
import android.view.MenuItem;
import android.view.View;

import com.pellenia.pellenia.PelleniaApplication;
import com.pellenia.pellenia.R;
import com.pellenia.pellenia.appRater.AppRater;
import com.pellenia.pellenia.controllers.NavigationController;
import com.pellenia.pellenia.gamification.network.models.PostEventResponse;
import com.pellenia.pellenia.giftlist.presenters.GiftListTabbedPresenter;
import com.pellenia.pellenia.giftlist.repositories.GiftListRepository;
import com.pellenia.pellenia.giftlist.views.GiftListDetailActivity;
import com.pellenia.pellenia.giftlist.views.GiftListValidateActivity;
import com.pellenia.pellenia.giftlist.views.GiftListValidateCodeActivity;
import com.pellenia.pellenia.models.ActionCommand;
import com.pellenia.pellenia.models.home.DrawerUserItem;
import com.pellenia.pellenia.myaccount.network.models.User;
import com.pellenia.pellenia.myaccount.presenters.SignedInUserPresenter;
import com.pellenia.pellenia.myaccount.repositories.MyAccountRepository;
import com.pellenia.pellenia.myaccount.views.SignInActivity;
import com.pellenia.pellenia.repository.RepositoryCallback;
import com.pellenia.pellenia.repository.RepositoryErrorType;
import com.pellenia.pellenia.utils.AlertDialogUtils;
import com.pellenia.pellenia.utils.ClipboardUtils;
import com.pellenia.pellenia.utils.SignOutUtils;
import com.pellenia.pellenia.utils.shortcuts.ShortcutHelper;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.common.api.GoogleApiClient;

import javax.inject.Inject;

@SuppressWarnings("PMD.TooManyMethods")
public abstract class AbstractHomeActivity extends PelleniaActivity implements GiftListTabbedPresenter.GiftListView,
        SignedInUserPresenter.SignedInUserView {

    /**
     * Marks the sign-in result so onActivityResult can tell it apart from other results.
     */
    private static final int REQUEST_CODE_SIGN_IN = 13143;

    /**
     * Name of the private shared-preferences file given to the signed-in presenter.
     */
    private static final String PREFERENCES_OPEN_DRAWER = "PREFERENCES_OPEN_DRAWER";
    private static final String LOG_TAG = AbstractHomeActivity.class.getSimpleName();

    @Inject
    protected MyAccountRepository myAccountRepository;
    @Inject
    ShortcutHelper shortcutHelper;
    @Inject
    GiftListRepository mGiftListRepository;

    private AlertDialog mAppRaterDialog;
    private ViewHolder mViewHolder;

    private SignedInUserPresenter mSignedInPresenter;
    private GiftListTabbedPresenter mGiftListTabbedPresenter;
    private GoogleApiClient mCredentialsApiClient;
    /**
     * Stored by the rating dialog's listener and consumed and cleared in onResume.
     */
    private PostEventResponse mPostEventResponse;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection runs here so the repositories exist before onCreateWithContentView passes them
        // to the presenters.
        getApplicationComponent().inject(this);
    }

    /**
     * Must run after the content view is set: ViewHolder's field initializers look up the drawer
     * and navigation views, and its constructor calls methods on the navigation view, so it would
     * fail if that view were not found.
     */
    protected void onCreateWithContentView() {

        mViewHolder = new ViewHolder();

        // The client is built before the presenter exists, so its connection callbacks check the
        // presenter for null.
        setupCredentialsApiClient();
        mSignedInPresenter = new SignedInUserPresenter(this, myAccountRepository,
                getSharedPreferences(PREFERENCES_OPEN_DRAWER, MODE_PRIVATE), shortcutHelper);
        mGiftListTabbedPresenter = new GiftListTabbedPresenter(this, mGiftListRepository);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The presenter is null until onCreateWithContentView runs, so the call is skipped before
        // then.
        if (mSignedInPresenter != null) {
            mSignedInPresenter.onHomeBecomeVisible();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mSignedInPresenter != null) {
            mSignedInPresenter.requestUserData();
        }

        // The drawer items and header are refreshed on every resume, so a sign-in change made
        // elsewhere shows when the screen returns.
        updateNavigationViews();

        // The rating suggestion, once the AppRater events ask for it; a rating's score feedback
        // arrives in mPostEventResponse.
        if (mAppRater.shouldShowRatingSuggestionView()) {
            mAppRaterDialog = mAppRater.showRatingSuggestionView(this, new AppRater.GamificationListener() {
                @Override
                public void onSuccess(final PostEventResponse result) {
                    mPostEventResponse = result;
                }
            });
        }

        // Checked after the suggestion step, so a response stored during an earlier visit is shown
        // now, then cleared so it is shown once.
        if (mPostEventResponse != null) {
            showGamificationMeta(mPostEventResponse.getMeta());
            mPostEventResponse = null;
        }
    }

    @Override
    protected void onDestroy() {
        // Stops both repositories and dismisses any rating dialog; the credentials client is
        // disconnected only if it is still connected.
        safeStop(myAccountRepository, mGiftListRepository);
        safeDismiss(mAppRaterDialog);

        if (mCredentialsApiClient != null && mCredentialsApiClient.isConnected()) {
            mCredentialsApiClient.disconnect();
        }

        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer; only with the drawer closed does it finish, with the
        // exit transition.
        if (mViewHolder != null && mViewHolder.drawerLayout.isDrawerOpen(mViewHolder.leftDrawer)) {
            closeDrawer();
        } else {
            ActivityCompat.finishAfterTransition(this);
        }
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // When the drawer toggle handles the home button, the soft keyboard is hidden and the
        // event is consumed.
        if (mViewHolder != null && mViewHolder.actionBarDrawerToggle.onOptionsItemSelected(item)) {
            hideSoftKeyboard();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the sign-in request is handled; any other request code leaves this method after the
        // superclass call.
        switch (requestCode) {
            case REQUEST_CODE_SIGN_IN:
                if (mSignedInPresenter != null) {
                    if (resultCode == RESULT_OK) {
                        // On success the drawer views refresh first, then the command that waited
                        // for sign-in runs; a cancel or failure discards pending commands instead.
                        onUserSignChange();
                        mSignedInPresenter.executePendingSignedUserCommand();
                    } else {
                        mSignedInPresenter.cleanPendingCommands();
                    }
                }
                return;
            default:
        }
    }

    private void setupCredentialsApiClient() {
        // The presenter gets the connected client on connect and null on suspension, so it never
        // holds a suspended client.
        final GoogleApiClient.ConnectionCallbacks connectionCallbacks = new GoogleApiClient.ConnectionCallbacks() {
            @Override
            public void onConnected(final Bundle bundle) {
                if (mSignedInPresenter != null) {
                    mSignedInPresenter.setCredentialsApi(mCredentialsApiClient);
                }
            }

            @Override
            public void onConnectionSuspended(final int i) {
                if (mSignedInPresenter != null) {
                    mSignedInPresenter.setCredentialsApi(null);
                }
            }
        };
        mCredentialsApiClient = new GoogleApiClient.Builder(AbstractHomeActivity.this)
                .addConnectionCallbacks(connectionCallbacks)
                .enableAutoManage(AbstractHomeActivity.this, null)
                .addApi(Auth.CREDENTIALS_API)
                .build();
    }

    /**
     * Does nothing before the view holder exists; otherwise it tints the drawer arrow white, lets
     * the toggle follow drawer events and sets the arrow as the up indicator.
     */
    protected void setupDrawer() {
        if (mViewHolder != null) {
            mViewHolder.drawerArrowDrawable.setColor(ContextCompat.getColor(this, android.R.color.white));

            mViewHolder.drawerLayout.addDrawerListener(mViewHolder.actionBarDrawerToggle);
            mViewHolder.drawerLayout.setDrawerShadow(R.drawable.drawer_shadow, GravityCompat.START);
            if (getSupportActionBar() != null) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setHomeButtonEnabled(true);
                getSupportActionBar().setHomeAsUpIndicator(mViewHolder.drawerArrowDrawable);
            }
        }
    }

    /**
     * The opening is handed to the presenter as a command; if it is left pending, onActivityResult
     * runs or clears it after sign-in.
     */
    public void openIntentIfUserIsSignedIn(final Intent intent) {
        if (mSignedInPresenter != null) {
            closeDrawer();
            mSignedInPresenter.executeCommandIfUserSignedIn(new ActionCommand() {
                @Override
                public void execute() {
                    openIntent(intent);
                }
            });
        }
    }

    public void closeDrawer() {
        if (mViewHolder != null) {
            mViewHolder.drawerLayout.closeDrawers();
        }
    }

    public void openIntent(final Intent intent) {
        closeDrawerAndOpenIntent(intent);
    }

    private void closeDrawerAndOpenIntent(final Intent intent) {
        closeDrawer();
        // The activity starts 200 ms after the drawer starts closing, on a handler bound to the
        // calling thread's looper.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                AbstractHomeActivity.this.startActivity(intent);
            }
        }, 200);
    }

    /**
     * Only shows the confirmation dialog; the sign-out itself runs from the dialog's button
     * listener.
     */
    public void requestSignOut() {
        if (mViewHolder != null) {
            AlertDialogUtils.showWithButtonsColors(this, mViewHolder.signOutConfirmationDialog);
        }
    }

    public void signOut() {
        if (mSignedInPresenter != null) {
            mSignedInPresenter.signOut();
        }
    }

    @Override
    public void showGiftListDetail() {
        openIntent(new Intent(AbstractHomeActivity.this, GiftListDetailActivity.class));
    }

    @Override
    public void showGiftListValidateCode() {
        openIntent(new Intent(AbstractHomeActivity.this, GiftListValidateCodeActivity.class));
    }

    @Override
    public void showGiftListValidate() {
        openIntent(new Intent(AbstractHomeActivity.this, GiftListValidateActivity.class));
    }


    public void openGiftListIntent() {
        if (mGiftListTabbedPresenter != null) {
            mGiftListTabbedPresenter.openGiftListIntent();
        }
    }

    @Override
    public void requestSignIn() {
        closeDrawer();

        // Same 200 ms delay after closing the drawer; the result arrives in onActivityResult under
        // REQUEST_CODE_SIGN_IN.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                final Intent intent = new Intent(AbstractHomeActivity.this, SignInActivity.class);
                startActivityForResult(intent, REQUEST_CODE_SIGN_IN);
            }
        }, 200);
    }

    @Override
    public void onSignOutSuccess() {
        onUserSignChange();
    }

    /**
     * Refreshes the drawer at once, then again after a fresh user fetch if someone is signed in.
     */
    private void onUserSignChange() {
        updateNavigationViews();

        getUserAndUpdateViews();
    }

    private void getUserAndUpdateViews() {
        if (myAccountRepository != null && myAccountRepository.isUserSignedIn()) {
            // A failed fetch is ignored, leaving the drawer as refreshed just before the call.
            myAccountRepository.getUser(true, new RepositoryCallback<User>() {
                @Override
                public void onSuccess(final User response) {
                    updateNavigationViews();
                }

                @Override
                public void onFailure(final RepositoryErrorType errorType, final String message) {

                }
            });
        }
    }

    @Override
    public void onUserDataRequested() {
        updateNavigationViews();
    }

    @Override
    public void showDrawer() {
        if (mViewHolder != null) {
            mViewHolder.drawerLayout.openDrawer(mViewHolder.leftDrawer);
        }
    }

    @Override
    public void onNotSignedIn() {
        updateNavigationViews();
    }

    protected void updateNavigationViews() {
        if (mViewHolder != null) {
            // Visible items depend only on sign-in state; the header gets the presenter's user
            // data, or null while no presenter exists.
            NavigationController.updateNavigationVisibleItems(mViewHolder.leftDrawer, myAccountRepository.isUserSignedIn());
            final DrawerUserItem userData = mSignedInPresenter != null ? mSignedInPresenter.getUserData() : null;
            NavigationController.updateNavigationHeader(mViewHolder.leftDrawer, this, userData, myAccountRepository);
        }
    }

    protected boolean doOnNavigationItemSelected(final MenuItem menuItem) {
        // When a subclass asks to close the drawer, the item is not passed on, and returning false
        // keeps it from being shown as selected.
        if (shouldCloseDrawerOnNavegationItemSelected(menuItem)) {
            closeDrawer();
            return false;
        } else {
            return NavigationController.onNavigationItemSelected(this, menuItem);
        }
    }

    /**
     * Hook for subclasses; the default false sends every item to NavigationController.
     */
    protected boolean shouldCloseDrawerOnNavegationItemSelected(final MenuItem menuItem) {
        return false;
    }

    private View.OnLongClickListener getAvatarLongClickListener() {
        return new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(final View v) {
                // A long press on the header avatar copies the application's installation ID to
                // the clipboard and consumes the press.
                final String installationId = ((PelleniaApplication) getApplication()).getInstallationId();
                ClipboardUtils.copyValueToClipboard(AbstractHomeActivity.this, "Installation ID", installationId);
                return true;
            }
        };
    }

    protected View.OnClickListener getHeaderClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                if (mPresenter != null) {
                    // Signed-in users go to the account home screen; others get the delayed
                    // sign-in flow.
                    if (myAccountRepository.isUserSignedIn()) {
                        openIntent(new Intent(AbstractHomeActivity.this,
                                com.pellenia.pellenia.myaccount.views.HomeActivity.class));
                    } else {
                        requestSignIn();
                    }
                }
            }
        };
    }

    /**
     * Field initializers run in declaration order before the constructor body, so the toggle is
     * built after the drawer layout it needs; the holder must be created after the content view.
     */
    private class ViewHolder {

        private final DrawerLayout drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        private final NavigationView leftDrawer = (NavigationView) findViewById(R.id.navigation);
        private final DrawerArrowDrawable drawerArrowDrawable = new DrawerArrowDrawable(getApplicationContext());
        private final ActionBarDrawerToggle actionBarDrawerToggle = new ActionBarDrawerToggle(
                AbstractHomeActivity.this,
                drawerLayout, R.string.drawer_open, R.string.drawer_close) {
            @Override
            public void onDrawerSlide(final View drawerView, final float slideOffset) {
                // The arrow's progress follows the drawer's slide offset, turning the icon as the
                // drawer opens.
                drawerArrowDrawable.setProgress(slideOffset);
            }
        };

        private final AlertDialog signOutConfirmationDialog;

        private ViewHolder() {
            leftDrawer.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
                @Override
                public boolean onNavigationItemSelected(final MenuItem menuItem) {
                    return doOnNavigationItemSelected(menuItem);
                }
            });

            // The dialog is built once here and reused by every requestSignOut call; its button
            // runs signOut.
            signOutConfirmationDialog = SignOutUtils.createSignOutConfirmationDialogBuilder(
                    AbstractHomeActivity.this,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(final DialogInterface dialogInterface, final int i) {
                            signOut();
                        }
                    }
            ).create();

            NavigationController.setNavigationHeaderListeners(leftDrawer, getAvatarLongClickListener(),
                    getHeaderClickListener());
        }
    }

}
