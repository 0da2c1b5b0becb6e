/*
 * Carries out account operations by getting a network service from the factory for each request
 * and adapting its ServiceCallback results into RepositoryCallback results.
 * UserSignCredentialsRepository keeps the signed-in user's email, password, names, session id and
 * token. Each method that starts a service first stops the one of the same kind still held in its
 * field, so a field only points at the latest request of that operation, and stop() halts the
 * latest of every kind. Failures run through a shared mapping that converts the error type and
 * clears the stored user when the result is SIGN_IN_REQUIRED. A few flows add steps: password
 * change signs in again, saved-user sign-in picks token or password, getUser caches the profile
 * and sign-out clears credentials at once.
 */
package com.pellenia.pellenia.myaccount.repositories;

import com.pellenia.pellenia.identityValidation.models.IdentityQuestion;
import com.pellenia.pellenia.identityValidation.models.IdentityValidationAnswer;
import com.pellenia.pellenia.identityValidation.models.IdentityValidationQuestions;
import com.pellenia.pellenia.identityValidation.models.UserIdentity;
import com.pellenia.pellenia.identityValidation.network.GetIdentityValidationQuestionsService;
import com.pellenia.pellenia.identityValidation.network.PostBlockedUserContactFormService;
import com.pellenia.pellenia.identityValidation.network.PostIdentityValidationAnswersService;
import com.pellenia.pellenia.models.Stoppable;
import com.pellenia.pellenia.myaccount.models.Preference;
import com.pellenia.pellenia.myaccount.models.Purchase;
import com.pellenia.pellenia.myaccount.models.PurchaseContainer;
import com.pellenia.pellenia.myaccount.models.RecoverPassword;
import com.pellenia.pellenia.myaccount.models.Session;
import com.pellenia.pellenia.myaccount.models.SignInAccountType;
import com.pellenia.pellenia.myaccount.network.DeleteSessionService;
import com.pellenia.pellenia.myaccount.network.GetConfirmAccountService;
import com.pellenia.pellenia.myaccount.network.GetPreferencesService;
import com.pellenia.pellenia.myaccount.network.GetPurchaseService;
import com.pellenia.pellenia.myaccount.network.GetPurchasesService;
import com.pellenia.pellenia.myaccount.network.GetSessionsService;
import com.pellenia.pellenia.myaccount.network.GetUserService;
import com.pellenia.pellenia.myaccount.network.MyAccountServicesFactory;
import com.pellenia.pellenia.myaccount.network.PostPasswordChangeService;
import com.pellenia.pellenia.myaccount.network.PostPasswordSendService;
import com.pellenia.pellenia.myaccount.network.PostPreferencesService;
import com.pellenia.pellenia.myaccount.network.PostRecoverPasswordService;
import com.pellenia.pellenia.myaccount.network.PostSignInFacebookService;
import com.pellenia.pellenia.myaccount.network.PostSignInService;
import com.pellenia.pellenia.myaccount.network.PostSignOutService;
import com.pellenia.pellenia.myaccount.network.PostSignUpService;
import com.pellenia.pellenia.myaccount.network.PostUserUpdateService;
import com.pellenia.pellenia.myaccount.network.models.ChangePreferencesResult;
import com.pellenia.pellenia.myaccount.network.models.Message;
import com.pellenia.pellenia.myaccount.network.models.PasswordChange;
import com.pellenia.pellenia.myaccount.network.models.PasswordSend;
import com.pellenia.pellenia.myaccount.network.models.SessionUser;
import com.pellenia.pellenia.myaccount.network.models.SignUpUser;
import com.pellenia.pellenia.myaccount.network.models.User;
import com.pellenia.pellenia.network.ServiceCallback;
import com.pellenia.pellenia.network.ServiceErrorType;
import com.pellenia.pellenia.repository.RepositoryCallback;
import com.pellenia.pellenia.repository.RepositoryErrorType;
import com.pellenia.pellenia.utils.StringUtils;

import java.util.List;

public class MyAccountRepositoryImpl implements MyAccountRepository {

    /**
     * Called once per request to obtain the service that performs it; the result replaces the
     * matching field below.
     */
    private final MyAccountServicesFactory factory;
    /**
     * Shared credential store. It is read for sign-in state and saved logins and written by
     * getUser. It is cleared on sign-out, on SIGN_IN_REQUIRED failures and when a recovery sign-in
     * after a password change fails.
     */
    private final UserSignCredentialsRepository credentialsRepository;

    /**
     * Each field holds the most recent service of its kind and stays null until that operation is
     * first used. It is kept so the next call of the same operation, or stop(), can stop it.
     */
    private PostSignInService postSignInService;
    private PostSignInFacebookService postSignInFacebookService;
    private PostSignOutService postSignOutService;
    private GetUserService getUserService;
    private PostSignUpService postSignUpService;
    private PostUserUpdateService userUpdateService;
    private GetPurchasesService getPurchasesService;
    private GetPurchaseService getPurchaseService;
    private PostPasswordChangeService postPasswordChangeService;
    private PostPasswordSendService postPasswordSendService;
    private PostRecoverPasswordService postRecoverPasswordService;
    private GetConfirmAccountService getConfirmAccountService;
    private GetPreferencesService getPreferencesService;
    private PostPreferencesService postPreferencesService;
    private GetSessionsService getSessionsService;
    private DeleteSessionService deleteSessionService;
    private GetIdentityValidationQuestionsService getIdentityValidationquestionsService;
    private PostIdentityValidationAnswersService postIdentityValidationAnswersService;
    private PostBlockedUserContactFormService postBlockedUserContactFormService;

    /**
     * Stores both collaborators without checks; no service is created until its operation is first
     * called.
     */
    public MyAccountRepositoryImpl(final MyAccountServicesFactory factory,
                                   final UserSignCredentialsRepository credentialsRepository) {
        this.factory = factory;
        this.credentialsRepository = credentialsRepository;
    }

    @Override
    public boolean isUserSignedIn() {
        return credentialsRepository.isUserSigned();
    }

    @Override
    public boolean isUserSignedInWithFacebook() {
        // Requires a signed-in user with a non-empty stored token; both values come from the
        // credential store.
        return isUserSignedIn() && StringUtils.isNotEmpty(getToken());
    }

    @Override
    public boolean isUserSignedInWithMissingSessionId() {
        // Reads the store directly, and a signed-in user whose session id StringUtils.isEmpty
        // reports as empty yields true.
        return credentialsRepository.isUserSigned() && StringUtils.isEmpty(credentialsRepository.getSessionId());
    }

    @Override
    public SignInAccountType userSignedInAccountType() {
        return credentialsRepository.userSignedInAccountType();
    }

    @Override
    public void postSignIn(final String email,
                           final String password,
                           final RepositoryCallback<SessionUser> callback) {
        // The old service must be stopped before the field is reassigned, because once the field
        // is overwritten stop() can no longer reach it.
        safeStopService(postSignInService);
        postSignInService = factory.createPostSignInService();
        // The credential store itself is handed to the sign-in service, unlike most requests here,
        // which pass only their payload.
        postSignInService.postSignIn(credentialsRepository, email, password, wrapRepositoryCallback(callback));
    }

    @Override
    public void postSignInFacebook(final String token,
                                   final RepositoryCallback<SessionUser> callback) {

        safeStopService(postSignInFacebookService);
        postSignInFacebookService = factory.createPostSignInFacebookService();
        postSignInFacebookService.postSignInFacebook(credentialsRepository, token, wrapRepositoryCallback(callback));
    }

    @Override
    public void postSignOut(final RepositoryCallback<Void> callback) {
        safeStopService(postSignOutService);
        postSignOutService = factory.createPostSignOutService();
        // The inner callback only forwards, but wrapping it still applies the shared error mapping
        // and the SIGN_IN_REQUIRED cleanup.
        postSignOutService.postSignOut(wrapRepositoryCallback(new RepositoryCallback<Void>() {
            @Override
            public void onSuccess(Void object) {
                callback.onSuccess(object);
            }

            @Override
            public void onFailure(RepositoryErrorType errorType, String message) {
                callback.onFailure(errorType, message);
            }
        }));

        // Runs right after the request starts, not inside a callback. Local credentials are
        // therefore removed whether the server call later succeeds or fails, and before the caller
        // hears either outcome.
        credentialsRepository.removeSignedInUser();
    }

    @Override
    public void getUser(boolean purgue, final RepositoryCallback<User> callback) {

        safeStopService(getUserService);
        getUserService = factory.createGetUserService();
        getUserService.getUser(purgue, wrapRepositoryCallback(new RepositoryCallback<User>() {
            @Override
            public void onSuccess(User info) {
                // The profile is cached before the caller is notified, so reads made in the
                // caller's onSuccess go to a store that has already been updated.
                credentialsRepository.setEmail(info.getEmail());
                credentialsRepository.setName(info.getFirstName(), info.getLastName());

                callback.onSuccess(info);
            }

            @Override
            public void onFailure(RepositoryErrorType errorType, String message) {
                callback.onFailure(errorType, message);
            }
        }));
    }

    @Override
    public void postSignUp(final SignUpUser user,
                           final RepositoryCallback<Message> callback) {
        safeStopService(postSignUpService);
        postSignUpService = factory.createPostSignUpService();
        postSignUpService.postSignUp(user, wrapRepositoryCallback(callback));
    }

    @Override
    public void postUserUpdate(final User user, final RepositoryCallback<Message> callback) {
        safeStopService(userUpdateService);
        userUpdateService = factory.createPostUserUpdateService();
        userUpdateService.postUserUpdate(user, wrapRepositoryCallback(callback));
    }

    @Override
    public void getPurchases(RepositoryCallback<PurchaseContainer> callback) {
        safeStopService(getPurchasesService);
        getPurchasesService = factory.createGetPurchasesService();
        getPurchasesService.getPurchases(wrapRepositoryCallback(callback));
    }

    @Override
    public void getPurchase(String id, RepositoryCallback<Purchase> callback) {
        safeStopService(getPurchaseService);
        getPurchaseService = factory.createGetPurchaseService();
        getPurchaseService.getPurchase(id, wrapRepositoryCallback(callback));
    }

    @Override
    public void postPasswordChange(final PasswordChange passwordChange,
                                   final RepositoryCallback<Message> callback) {
        safeStopService(postPasswordChangeService);
        postPasswordChangeService = factory.createPostPasswordChangeService();
        // Uses its own callback instead of wrapRepositoryCallback because either outcome can start
        // a follow-up sign-in before the caller is told.
        postPasswordChangeService.postPasswordChange(passwordChange, new PostPasswordChangeCallback(passwordChange, callback, this));
    }

    /**
     * Service callback for a password change. On success it signs in with the new password, and on
     * an invalid-password failure it tries the stored login. It is static, so it reaches the
     * repository's private store and postSignIn through the repo reference.
     */
    private static class PostPasswordChangeCallback implements ServiceCallback<Message> {

        private final PasswordChange passwordChange;
        private final RepositoryCallback<Message> callback;
        /**
         * Needed to call postSignIn and to reach credentialsRepository; it is assigned only in the
         * constructor.
         */
        private MyAccountRepositoryImpl repo;

        public PostPasswordChangeCallback(PasswordChange passwordChange, RepositoryCallback<Message> callback, MyAccountRepositoryImpl repo) {
            this.passwordChange = passwordChange;
            this.callback = callback;
            this.repo = repo;
        }

        @Override
        public void onSuccess(final Message successObject) {
            // Signs in with the request's email and new password, and the caller's success waits
            // until this sign-in finishes. Since postSignIn stops whatever sign-in service is
            // currently held, this replaces any sign-in started elsewhere.
            this.repo.postSignIn(passwordChange.getEmail(), passwordChange.getNewPassword(),
                    new RepositoryCallback<SessionUser>() {
                        @Override
                        public void onSuccess(SessionUser user) {
                            // The caller receives the password-change Message, not the SessionUser
                            // from the sign-in.
                            callback.onSuccess(successObject);
                        }

                        @Override
                        public void onFailure(RepositoryErrorType errorType, String message) {
                            // A failed follow-up sign-in is reported as the result of the whole
                            // change. That failure has already passed through postSignIn's
                            // wrapper, which clears the store on SIGN_IN_REQUIRED.
                            callback.onFailure(errorType, message);
                        }
                    });
        }

        @Override
        public void onFailure(final ServiceErrorType errorType, final String message) {
            // Recovery applies only to EPI_INVALID_PASSWORD, and only when both a stored email and
            // a stored password exist. Example: with both stored, EPI_INVALID_PASSWORD triggers a
            // sign-in with the stored pair instead of failing at once. With an empty stored
            // password, the code falls through to the plain mapping below.
            if (errorType == ServiceErrorType.EPI_INVALID_PASSWORD &&
                    StringUtils.isNotEmpty(this.repo.credentialsRepository.getEmail()) && StringUtils.isNotEmpty(this.repo.credentialsRepository.getPassword())) {
                this.repo.postSignIn(this.repo.credentialsRepository.getEmail(), this.repo.credentialsRepository.getPassword(),
                        new RepositoryCallback<SessionUser>() {
                            @Override
                            public void onSuccess(SessionUser user) {
                                // The stored login still works, so the caller gets the original
                                // invalid-password error, mapped from the outer errorType and
                                // message the closure captured.
                                callback.onFailure(RepositoryErrorType.from(errorType), message);
                            }

                            @Override
                            public void onFailure(RepositoryErrorType errorType, String message) {
                                // These parameters shadow the outer ones, so the caller sees the
                                // sign-in error. The stored user is removed because the saved
                                // login was rejected.
                                repo.credentialsRepository.removeSignedInUser();
                                callback.onFailure(errorType, message);
                            }
                        });
                // Without this return the caller would also get the mapped error below and receive
                // two failures.
                return;
            }

            // Every other error gets the same handling as wrapRepositoryCallback: the type is
            // mapped, the stored user is cleared on SIGN_IN_REQUIRED, and the failure is reported.
            final RepositoryErrorType repositoryErrorType = RepositoryErrorType.from(errorType);
            if (repositoryErrorType == RepositoryErrorType.SIGN_IN_REQUIRED) {
                repo.credentialsRepository.removeSignedInUser();
            }

            callback.onFailure(repositoryErrorType, message);
        }
    }

    @Override
    public void postRecoverPassword(final RecoverPassword recoverPassword,
                                    final RepositoryCallback<Void> callback) {
        safeStopService(postRecoverPasswordService);
        postRecoverPasswordService = factory.createPostRecoverPasswordService();
        postRecoverPasswordService.postRecoverPassword(recoverPassword, wrapRepositoryCallback(callback));
    }

    @Override
    public void getConfirmAccount(final String token, final RepositoryCallback<Void> callback) {
        safeStopService(getConfirmAccountService);
        getConfirmAccountService = factory.createPostConfirmAccountService();
        getConfirmAccountService.confirmAccount(token, wrapRepositoryCallback(callback));
    }

    @Override
    public void postSignInWithSavedUser(RepositoryCallback<SessionUser> callback) {
        // A stored token takes precedence, so email and password are ignored even when both are
        // present.
        if (StringUtils.isNotEmpty(credentialsRepository.getToken())) {
            postSignInFacebook(credentialsRepository.getToken(), callback);
        } else if (StringUtils.isNotEmpty(credentialsRepository.getEmail()) && StringUtils.isNotEmpty(credentialsRepository.getPassword())) {
            postSignIn(credentialsRepository.getEmail(), credentialsRepository.getPassword(), callback);
        }
    }

    @Override
    public void getPreferences(RepositoryCallback<List<Preference>> callback) {
        safeStopService(getPreferencesService);
        getPreferencesService = factory.createGetPreferencesService();
        getPreferencesService.getPreferences(wrapRepositoryCallback(callback));
    }

    @Override
    public void postChangePreferences(List<Preference> preferences, RepositoryCallback<ChangePreferencesResult> callback) {
        safeStopService(postPreferencesService);
        postPreferencesService = factory.createPostPreferencesService();
        postPreferencesService.changePreferences(preferences, wrapRepositoryCallback(callback));
    }

    @Override
    public void getSessions(RepositoryCallback<List<Session>> callback) {
        safeStopService(getSessionsService);
        getSessionsService = factory.createGetSessionsService();
        getSessionsService.getSessions(wrapRepositoryCallback(callback));
    }

    @Override
    public void deleteSession(Session session, RepositoryCallback<Void> callback) {
        safeStopService(deleteSessionService);
        deleteSessionService = factory.createDeleteSessionService();
        // Only the session's id is sent, and a null session throws here before any request starts.
        deleteSessionService.deleteSession(session.getId(), wrapRepositoryCallback(callback));
    }

    @Override
    public void getIdentityValidationQuestions(UserIdentity userIdentity, RepositoryCallback<IdentityValidationQuestions> callback) {
        safeStopService(getIdentityValidationquestionsService);
        getIdentityValidationquestionsService = factory.createGetIdentityValidationQuestionsService();
        getIdentityValidationquestionsService.getQuestions(userIdentity, wrapRepositoryCallback(callback));
    }

    @Override
    public void postIdentityValidationAnswers(List<IdentityQuestion> answers,
                                              RepositoryCallback<IdentityValidationAnswer> callback) {
        safeStopService(postIdentityValidationAnswersService);
        postIdentityValidationAnswersService = factory.createPostIdentityValidationAnswersService();
        postIdentityValidationAnswersService.postAnswers(answers, wrapRepositoryCallback(callback));
    }

    @Override
    public void postBlockedUserContactForm(String email, String feedback, String indetityNumber, String name, RepositoryCallback<Void> callback) {
        safeStopService(postBlockedUserContactFormService);
        postBlockedUserContactFormService = factory.createPostBlockedUserContactFormService();
        // The four strings are passed on in the same order they arrive.
        postBlockedUserContactFormService.postContact(email, feedback, indetityNumber, name, wrapRepositoryCallback(callback));
    }

    @Override
    public void postPasswordSend(PasswordSend passwordSend, RepositoryCallback<Message> callback) {
        safeStopService(postPasswordSendService);
        postPasswordSendService = factory.createPostPasswordSendService();
        postPasswordSendService.postPasswordSend(passwordSend, wrapRepositoryCallback(callback));
    }

    @Override
    public String getUserEmail() {
        return credentialsRepository.getEmail();
    }

    @Override
    public String getFirstName() {
        return credentialsRepository.getFirstName();
    }

    @Override
    public String getLastName() {
        return credentialsRepository.getLastName();
    }

    @Override
    public String getSessionId() {
        return credentialsRepository.getSessionId();
    }

    @Override
    public String getToken() {
        return credentialsRepository.getToken();
    }

    /**
     * Stops the latest service of every operation, and fields that were never used are still null
     * and skipped. The fields keep their references afterwards.
     */
    @Override
    public void stop() {
        safeStopService(postSignInService);
        safeStopService(postSignInFacebookService);
        safeStopService(postSignOutService);
        safeStopService(getUserService);
        safeStopService(postSignUpService);
        safeStopService(userUpdateService);
        safeStopService(getPurchasesService);
        safeStopService(getPurchaseService);
        safeStopService(postPasswordChangeService);
        safeStopService(postPasswordSendService);
        safeStopService(postRecoverPasswordService);
        safeStopService(getConfirmAccountService);
        safeStopService(getPreferencesService);
        safeStopService(postPreferencesService);
        safeStopService(getSessionsService);
        safeStopService(deleteSessionService);
        safeStopService(getIdentityValidationquestionsService);
        safeStopService(postIdentityValidationAnswersService);
        safeStopService(postBlockedUserContactFormService);
    }

    /**
     * The null check covers operations never called since construction.
     */
    private void safeStopService(final Stoppable service) {
        if (service != null) {
            service.stop();
        }
    }

    /**
     * Adapts a repository callback to the service layer. Successes pass through untouched, and
     * failures have their ServiceErrorType converted by RepositoryErrorType.from.
     */
    private <T> ServiceCallback<T> wrapRepositoryCallback(final RepositoryCallback<T> callback) {
        return new ServiceCallback<T>() {
            @Override
            public void onSuccess(T object) {
                callback.onSuccess(object);
            }

            @Override
            public void onFailure(ServiceErrorType errorType, String message) {
                final RepositoryErrorType repositoryErrorType = RepositoryErrorType.from(errorType);
                // The store is cleared before forwarding, so it is already empty when the caller
                // handles the failure.
                if (repositoryErrorType == RepositoryErrorType.SIGN_IN_REQUIRED) {
                    credentialsRepository.removeSignedInUser();
                }

                callback.onFailure(repositoryErrorType, message);
            }
        };
    }
}
