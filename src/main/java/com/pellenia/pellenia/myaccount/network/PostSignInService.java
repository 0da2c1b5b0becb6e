package com.pellenia.pellenia.myaccount.network;

import com.pellenia.pellenia.models.Stoppable;
import com.pellenia.pellenia.myaccount.network.models.SessionUser;
import com.pellenia.pellenia.myaccount.repositories.UserSignCredentialsRepository;
import com.pellenia.pellenia.network.ServiceCallback;

/**
 * Contract for email and password sign-in; the repository is passed per call so the implementation
 * can store the credentials after a successful response.
 */
public interface PostSignInService extends Stoppable {
    void postSignIn(UserSignCredentialsRepository userSignCredentialsRepository, String email, String password, ServiceCallback<SessionUser> serviceCallback);
}
