/*
 * Declares the store for the signed-in user's email, password, names, session id and token, and
 * for whether and how a user is signed in. MyAccountRepositoryImpl reads and updates it, and
 * clears it on sign-out or SIGN_IN_REQUIRED.
 */
package com.pellenia.pellenia.myaccount.repositories;

import com.pellenia.pellenia.myaccount.models.SignInAccountType;

public interface UserSignCredentialsRepository {
    boolean isUserSigned();

    SignInAccountType userSignedInAccountType();

    void setSignedInUser(final String email, final String password);

    void setSignedInUser(final String email, final String password, final String sessionId);

    void removeSignedInUser();

    void setEmail(final String email);

    void setName(final String firstName, final String lastName);

    String getEmail();

    String getPassword();

    String getFirstName();

    String getLastName();

    String getSessionId();

    String getToken();
}
