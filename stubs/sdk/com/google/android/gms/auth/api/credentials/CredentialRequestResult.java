/* Stand-in for Play services' CredentialRequestResult (play-services-auth; see Auth.java: no credential store here). */
package com.google.android.gms.auth.api.credentials;

import com.google.android.gms.common.api.Result;

public interface CredentialRequestResult extends Result {
    Credential getCredential();
}
