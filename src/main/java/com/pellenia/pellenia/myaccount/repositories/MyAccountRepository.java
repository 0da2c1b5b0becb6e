/*
 * Declares the account operations the app calls. These are sign-in state checks answered from
 * stored credentials, requests whose outcome arrives later through a RepositoryCallback, and
 * getters for cached profile and session values. It extends Repository, and the implementation
 * shown answers that contract's stop() by stopping the latest service of every kind. Requests
 * return nothing directly, so callers must wait for onSuccess or onFailure before reading state
 * that a request updates.
 */
package com.pellenia.pellenia.myaccount.repositories;

import com.pellenia.pellenia.identityValidation.models.IdentityQuestion;
import com.pellenia.pellenia.identityValidation.models.IdentityValidationAnswer;
import com.pellenia.pellenia.identityValidation.models.IdentityValidationQuestions;
import com.pellenia.pellenia.identityValidation.models.UserIdentity;
import com.pellenia.pellenia.myaccount.models.Preference;
import com.pellenia.pellenia.myaccount.models.Purchase;
import com.pellenia.pellenia.myaccount.models.PurchaseContainer;
import com.pellenia.pellenia.myaccount.models.RecoverPassword;
import com.pellenia.pellenia.myaccount.models.Session;
import com.pellenia.pellenia.myaccount.models.SignInAccountType;
import com.pellenia.pellenia.myaccount.network.models.ChangePreferencesResult;
import com.pellenia.pellenia.myaccount.network.models.Message;
import com.pellenia.pellenia.myaccount.network.models.PasswordChange;
import com.pellenia.pellenia.myaccount.network.models.PasswordSend;
import com.pellenia.pellenia.myaccount.network.models.SessionUser;
import com.pellenia.pellenia.myaccount.network.models.SignUpUser;
import com.pellenia.pellenia.myaccount.network.models.User;
import com.pellenia.pellenia.repository.Repository;
import com.pellenia.pellenia.repository.RepositoryCallback;

import java.util.List;

public interface MyAccountRepository extends Repository {
    boolean isUserSignedIn();

    /**
     * The implementation returns true for a signed-in user whose stored session id is empty.
     */
    boolean isUserSignedInWithMissingSessionId();

    /**
     * The implementation decides this only from a signed-in user plus a non-empty stored token.
     */
    boolean isUserSignedInWithFacebook();

    SignInAccountType userSignedInAccountType();

    void postSignIn(String email, String password, RepositoryCallback<SessionUser> callback);

    void postSignInFacebook(String token, RepositoryCallback<SessionUser> callback);

    void postSignOut(RepositoryCallback<Void> callback);

    /**
     * purgue is passed to the user service unchanged, and on success the implementation also
     * caches the returned email and names in the credential store.
     */
    void getUser(boolean purgue, RepositoryCallback<User> callback);

    void postSignUp(SignUpUser user, RepositoryCallback<Message> callback);

    void postUserUpdate(User user, RepositoryCallback<Message> callback);

    void getPurchases(RepositoryCallback<PurchaseContainer> callback);

    void getPurchase(String id, RepositoryCallback<Purchase> callback);

    void postPasswordChange(PasswordChange passwordChange, RepositoryCallback<Message> callback);

    void postPasswordSend(PasswordSend passwordSend, RepositoryCallback<Message> callback);

    void postRecoverPassword(RecoverPassword recoverPassword, RepositoryCallback<Void> callback);

    void getConfirmAccount(String token, RepositoryCallback<Void> callback);

    /**
     * Reuses stored credentials. A stored token leads to token sign-in; otherwise the stored email
     * and password are used. With neither, no request is sent and the callback is never called.
     */
    void postSignInWithSavedUser(RepositoryCallback<SessionUser> callback);

    void getPreferences(RepositoryCallback<List<Preference>> callback);

    void postChangePreferences(List<Preference> preferences, RepositoryCallback<ChangePreferencesResult> callback);

    void getSessions(RepositoryCallback<List<Session>> callback);

    void deleteSession(Session session, RepositoryCallback<Void> callback);

    void getIdentityValidationQuestions(UserIdentity userIdentity, RepositoryCallback<IdentityValidationQuestions> callback);

    void postIdentityValidationAnswers(List<IdentityQuestion> answers, RepositoryCallback<IdentityValidationAnswer> callback);

    /**
     * The implementation forwards the four strings in this order to the contact-form service.
     */
    void postBlockedUserContactForm(String email, String feedback, String firstName, String lastName,
                                    RepositoryCallback<Void> callback);

    /**
     * This and the getters below read the credential store as it currently stands, for example
     * names cached by getUser.
     */
    String getUserEmail();

    String getFirstName();

    String getLastName();

    String getSessionId();

    String getToken();
}
