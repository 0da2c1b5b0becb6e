/*
 * Drives the sign-in screen: email/password and Facebook sign-in through the account repository, a
 * sign-up user prefilled from stored fast checkout data, and responses to Smart Lock credential
 * requests. The view is held weakly and looked up again inside each callback. connectWithSmartLock
 * starts true and becomes false when credentials are retrieved or resolved, or when a password
 * recovery or account confirmation is set. Those two setters also store a strategy that the next
 * loadSignInForm uses once and then discards.
 */
package com.pellenia.pellenia.myaccount.presenters;

import com.pellenia.pellenia.checkout.repositories.LocalFastCheckoutRepository;
import com.pellenia.pellenia.models.Meta;
import com.pellenia.pellenia.models.checkout.form.fast.CheckoutForm;
import com.pellenia.pellenia.myaccount.models.EmailSignInRepository;
import com.pellenia.pellenia.myaccount.network.models.SessionUser;
import com.pellenia.pellenia.myaccount.network.models.SignUpUser;
import com.pellenia.pellenia.myaccount.repositories.MyAccountRepository;
import com.pellenia.pellenia.repository.RepositoryCallback;
import com.pellenia.pellenia.repository.RepositoryErrorType;
import com.pellenia.pellenia.repository.email.EmailPriorityRepository;
import com.pellenia.pellenia.utils.StringUtils;
import com.pellenia.pellenia.utils.shortcuts.ShortcutHelper;
import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.auth.api.credentials.CredentialRequestResult;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;

import java.lang.ref.WeakReference;

public class SignInPresenter {
    
    private final WeakReference<SignInView> view;
    private final MyAccountRepository repository;
    private final EmailPriorityRepository emailRepository;
    /**
     * Built by loadSignUpUser and passed on by signUp only when it carries an email.
     */
    private SignUpUser signUpUser;
    private final LocalFastCheckoutRepository localFastCheckoutRepository;
    /**
     * Starts true; cleared by the credential retrieval and resolution paths and by the
     * recovered-password and confirmed-account setters.
     */
    private boolean connectWithSmartLock;
    /**
     * One-shot choice of message for the next sign-in form; null when none is pending.
     */
    private ShowSignInFormStrategy showFormStrategy;
    private ShortcutHelper shortcutHelper;

    public SignInPresenter(SignInView view, MyAccountRepository repository,
                           EmailPriorityRepository emailRepository, LocalFastCheckoutRepository localFastCheckoutRepository,
                           ShortcutHelper shortcutHelper) {
        this.view = new WeakReference<>(view);
        this.repository = repository;
        this.emailRepository = emailRepository;
        this.localFastCheckoutRepository = localFastCheckoutRepository;
        connectWithSmartLock = true;
        this.shortcutHelper = shortcutHelper;
    }

    public void signIn(final String email, final String password) {
        final SignInView view = this.view.get();
        if (view != null) {
            view.showSignInLoading();

            // On success, shortcuts are updated and the view is notified only while the view
            // exists, but the email is stored with sign-in priority either way; network failures
            // get a dedicated message and other failures show the server message.
            repository.postSignIn(email, password, new RepositoryCallback<SessionUser>() {
                @Override
                public void onSuccess(SessionUser result) {
                    if (SignInPresenter.this.view.get() != null) {
                        shortcutHelper.updateShortcuts(true);
                        SignInPresenter.this.view.get().onSignInSuccess(email, password, result.getMeta());
                    }
                    emailRepository.setEmail(email, EmailSignInRepository.PRIORITY_SIGN_IN_EMAIL);
                }

                @Override
                public void onFailure(RepositoryErrorType type, String errorMessage) {
                    if (SignInPresenter.this.view.get() != null) {
                        if (type == RepositoryErrorType.NETWORK) {
                            SignInPresenter.this.view.get().showSignInNetworkErrorMessage();
                        } else {
                            SignInPresenter.this.view.get().showSignInErrorMsg(errorMessage);
                        }
                    }
                }
            });
        }
    }

    public void signInFacebook(final String token) {
        SignInView view = this.view.get();
        if (view != null) {
            view.showSignInLoading();

            // Unlike email sign-in, every failure type is shown as the error message text, and no
            // email is stored on success.
            repository.postSignInFacebook(token, new RepositoryCallback<SessionUser>() {
                @Override
                public void onSuccess(SessionUser result) {
                    if (SignInPresenter.this.view.get() != null) {
                        shortcutHelper.updateShortcuts(true);
                        SignInPresenter.this.view.get().onFacebookSignInSuccess(token, result.getMeta());
                    }
                }

                @Override
                public void onFailure(RepositoryErrorType type, String errorMessage) {
                    if (SignInPresenter.this.view.get() != null) {
                        SignInPresenter.this.view.get().showSignInErrorMsg(errorMessage);
                    }
                }
            });
        }
    }
    
    public void loadSignUpUser() {
        // Any earlier sign-up user is replaced before the view check, so without a view the
        // previous data is still discarded.
        signUpUser = new SignUpUser();
        SignInView view = this.view.get();

        if (view != null) {
            CheckoutForm checkoutForm = localFastCheckoutRepository.getFastCheckoutForm();
            if (checkoutForm != null) {
                // When a fast checkout form exists, it fills the user and that email is saved with
                // fast checkout priority.
                checkoutForm.fillSignUpUser(signUpUser);
                emailRepository.setEmail(signUpUser.getEmail(), EmailSignInRepository.PRIORITY_FAST_CHECKOUT);
            }

            view.showSignUpUser();
        }
        
    }

    public void signUp() {
        SignInView view = this.view.get();

        if (view != null) {
            // Falls back to a blank SignUpUser when none was loaded or its email is empty, so the
            // view always receives a non-null user.
            if (signUpUser != null && StringUtils.isNotEmpty(signUpUser.getEmail())) {
                view.signUp(signUpUser);
            } else {
                view.signUp(new SignUpUser());
            }
        }
    }

    public boolean shouldConnectWithSmartLock() {
        return connectWithSmartLock;
    }

    public void onSmartLockCredentialsRequested(CredentialRequestResult result) {
        // A successful status goes straight to the returned credential, and any other status is
        // checked for a resolution.
        if (result.getStatus().isSuccess()) {
            onSmartLockCredentialsRetrievedSuccessfully(result.getCredential());
        } else {
            onSmartLockCredentialsRetrievedWithResolutionRequested(result.getStatus());
        }
    }

    private void onSmartLockCredentialsRetrievedSuccessfully(Credential credential) {
        connectWithSmartLock = false;
        // Only a credential with no account type and a non-empty password is used to sign in
        // automatically, after its id and password fill the form; any other credential just opens
        // the form.
        if (credential.getAccountType() == null && StringUtils.isNotEmpty(credential.getPassword())) {
            if (view.get() != null) {
                view.get().showCredentialsInSignInForm(credential.getId(), credential.getPassword());
            }

            signIn(credential.getId(), credential.getPassword());
        } else {
            if (view.get() != null) {
                view.get().showSignInForm();
            }
        }
    }

    private void onSmartLockCredentialsRetrievedWithResolutionRequested(Status status) {
        // Only RESOLUTION_REQUIRED is handed to the view so credentials can be picked; other
        // statuses fall back to the plain form, and connectWithSmartLock is left unchanged on this
        // path.
        if (status.getStatusCode() == CommonStatusCodes.RESOLUTION_REQUIRED) {
            if (view.get() != null) {
                view.get().resolveSmartLockPickupCredentials(status);
            }
        } else {
            if (view.get() != null) {
                view.get().showSignInForm();
            }
        }
    }

    /**
     * Receives the result of the view's resolution step; a null credential shows the plain form.
     */
    public void onSmartLockCredentialsResolved(Credential credential) {
        connectWithSmartLock = false;
        if (credential != null) {
            onSmartLockCredentialsRetrievedSuccessfully(credential);
        } else {
            if (view.get() != null) {
                view.get().showSignInForm();
            }
        }
    }

    /**
     * Turns off Smart Lock and queues a form that also shows the recovered-password message when
     * showMessage is true.
     */
    public void setPasswordRecovered(boolean showMessage) {
        connectWithSmartLock = false;
        showFormStrategy = new RecoveredPasswordUser(showMessage);
    }

    public void loadSignInForm() {
        // Consumed only when both the view and a strategy exist; otherwise the strategy stays
        // pending for a later call.
        if (view.get() != null && showFormStrategy != null) {
            showFormStrategy.showSignInForm(view.get());
            showFormStrategy = null;
        }
    }
    public void setAccountConfirmed(boolean showMessage) {
        connectWithSmartLock = false;
        showFormStrategy = new VerifiedAccount(showMessage);
    }

    public interface SignInView {
        void showSignInLoading();
        void showSignInErrorMsg(String msg);

        void onSignInSuccess(String email, String password, Meta meta);

        void showSignUpUser();
        void signUp(SignUpUser signUpUser);

        void showCredentialsInSignInForm(String id, String password);

        void resolveSmartLockPickupCredentials(Status credentialResolvableApiException);

        void showSignInForm();

        void showRecoveredPasswordMessage();

        void showVerifiedAccountMessage();

        void showSignInNetworkErrorMessage();

        void onFacebookSignInSuccess(String token, Meta meta);
    }

    /**
     * Template for the queued form: the form is always shown first, and the subclass adds its
     * message after it.
     */
    private abstract class ShowSignInFormStrategy {
        public void showSignInForm(SignInView signInFormView) {
            signInFormView.showSignInForm();
            showMessageIfNeeded(signInFormView);
        }

        abstract void showMessageIfNeeded(SignInView signInFormView);
    }

    private class RecoveredPasswordUser extends ShowSignInFormStrategy {
        private boolean showMessage;

        public RecoveredPasswordUser(boolean showMessage) {
            this.showMessage = showMessage;
        }

        @Override
        void showMessageIfNeeded(SignInView signInFormView) {
            if (showMessage) {
                signInFormView.showRecoveredPasswordMessage();
            }
        }
    }

    /**
     * Same shape as RecoveredPasswordUser, but shows the verified-account message.
     */
    private class VerifiedAccount extends ShowSignInFormStrategy {
        private boolean showMessage;

        public VerifiedAccount(boolean showMessage) {
            this.showMessage = showMessage;
        }

        @Override
        void showMessageIfNeeded(SignInView signInFormView) {
            if (showMessage) {
                signInFormView.showVerifiedAccountMessage();
            }
        }
    }
}
