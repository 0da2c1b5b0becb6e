/* Stand-in for Play services' CredentialRequest (play-services-auth; see Auth.java: no credential store here). */
package com.google.android.gms.auth.api.credentials;

public final class CredentialRequest {

    private final boolean mPasswordLoginSupported;

    private CredentialRequest(boolean passwordLoginSupported) {
        mPasswordLoginSupported = passwordLoginSupported;
    }

    public static final class Builder {
        private boolean mPasswordLoginSupported;

        public Builder setPasswordLoginSupported(boolean supported) {
            mPasswordLoginSupported = supported;
            return this;
        }

        /**
         * Builds even with password login left off, unlike Play services, which throws
         * IllegalStateException when no sign-in method is set.
         */
        public CredentialRequest build() {
            return new CredentialRequest(mPasswordLoginSupported);
        }
    }
}
