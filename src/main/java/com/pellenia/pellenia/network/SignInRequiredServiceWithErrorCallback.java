package com.pellenia.pellenia.network;

import com.pellenia.pellenia.myaccount.repositories.UserSignCredentialsRepository;

/**
 * Base callback for services that need a signed-in user: when the server says the session is no
 * longer valid (SIGN_IN_REQUIRED) the stored user is removed. Subclasses call super first.
 */
public abstract class SignInRequiredServiceWithErrorCallback<T, E> implements ServiceWithErrorCallback<T, E> {

    private final UserSignCredentialsRepository mCredentialsRepository;

    public SignInRequiredServiceWithErrorCallback(UserSignCredentialsRepository credentialsRepository) {
        mCredentialsRepository = credentialsRepository;
    }

    @Override
    public void onSuccess(T response) {
    }

    @Override
    public void onFailure(ServiceErrorType errorType, E error) {
        if (errorType == ServiceErrorType.SIGN_IN_REQUIRED && mCredentialsRepository != null) {
            mCredentialsRepository.removeSignedInUser();
        }
    }
}
