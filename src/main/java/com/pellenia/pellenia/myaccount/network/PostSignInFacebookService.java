package com.pellenia.pellenia.myaccount.network;

import com.pellenia.pellenia.models.Stoppable;
import com.pellenia.pellenia.myaccount.network.models.SessionUser;
import com.pellenia.pellenia.myaccount.repositories.UserSignCredentialsRepository;
import com.pellenia.pellenia.network.ServiceCallback;

/**
 * Contract for signing in with a Facebook token; the repository is passed per call so an
 * implementation can record the session once sign-in succeeds.
 */
public interface PostSignInFacebookService extends Stoppable {
    void postSignInFacebook(UserSignCredentialsRepository userSignCredentialsRepository, String token, ServiceCallback<SessionUser> serviceCallback);
}
