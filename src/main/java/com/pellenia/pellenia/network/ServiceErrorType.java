package com.pellenia.pellenia.network;

/**
 * Kind of a failed service call as the services report it to their callbacks.
 */
public enum ServiceErrorType {
    UNKNOWN,
    NETWORK,
    SIGN_IN_REQUIRED,
    EPI_INVALID_PASSWORD;

    /**
     * A network failure maps to NETWORK; an HTTP or unexpected failure, or no kind, to UNKNOWN.
     */
    public static ServiceErrorType from(RetrofitException.Kind kind) {
        return kind == RetrofitException.Kind.NETWORK ? NETWORK : UNKNOWN;
    }
}
