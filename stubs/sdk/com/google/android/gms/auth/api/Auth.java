/*
 * Stand-in for Play services' Auth (play-services-auth): the real Credentials API (Smart Lock
 * for Passwords) keeps the user's passwords in the Play services app on a device. Here there is
 * no credential store: a request answers "no saved credential" (SIGN_IN_REQUIRED, no
 * resolution), and a save is not kept (SIGN_IN_REQUIRED as well).
 */
package com.google.android.gms.auth.api;

import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.auth.api.credentials.CredentialRequest;
import com.google.android.gms.auth.api.credentials.CredentialRequestResult;
import com.google.android.gms.auth.api.credentials.CredentialsApi;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

public final class Auth {

    public static final Api CREDENTIALS_API = new Api();

    public static final CredentialsApi CredentialsApi = new CredentialsApi() {
        @Override
        public PendingResult<CredentialRequestResult> request(GoogleApiClient client, CredentialRequest request) {
            return new PendingResult<CredentialRequestResult>(new CredentialRequestResult() {
                @Override
                public Credential getCredential() {
                    return null;
                }

                @Override
                public Status getStatus() {
                    return new Status(CommonStatusCodes.SIGN_IN_REQUIRED);
                }
            });
        }

        @Override
        public PendingResult<Status> save(GoogleApiClient client, Credential credential) {
            return new PendingResult<>(new Status(CommonStatusCodes.SIGN_IN_REQUIRED));
        }

        @Override
        public PendingResult<Status> disableAutoSignIn(GoogleApiClient client) {
            return new PendingResult<>(new Status(CommonStatusCodes.SUCCESS));
        }
    };

    private Auth() {
    }
}
