/*
 * Repository-level error kinds that keep the network layer's ServiceErrorType away from callers.
 */
package com.pellenia.pellenia.repository;

import com.pellenia.pellenia.network.ServiceErrorType;

public enum RepositoryErrorType {
    UNKNOWN,
    NETWORK,

    SIGN_IN_REQUIRED,

    HTTP;

    /**
     * Null maps to UNKNOWN. NETWORK and SIGN_IN_REQUIRED map by name, and every other service
     * error also becomes UNKNOWN, so from never returns HTTP.
     */
    public static RepositoryErrorType from(ServiceErrorType errorType) {
        if (errorType == null) {
            return RepositoryErrorType.UNKNOWN;
        }

        switch (errorType) {
            case NETWORK:
                return RepositoryErrorType.NETWORK;

            case SIGN_IN_REQUIRED:
                return RepositoryErrorType.SIGN_IN_REQUIRED;

            default:
                return RepositoryErrorType.UNKNOWN;
        }
    }
}
